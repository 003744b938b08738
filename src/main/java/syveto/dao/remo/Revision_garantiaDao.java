/*
 * Reads and writes rows of the remo.revision_garantia table, mapping each row to a
 * Revision_garantia and back through JDBC. Each database method opens its own connection with
 * persistencia.connect(server), runs one prepared statement and closes the result set, statement
 * and connection in its finally block. An SQLException is logged and turned into -1 or null
 * instead of being thrown. The instance field lastQuery is shared by every call: each method
 * except getCurrentDate first clears it, then fills it with the statement text and its parameters
 * so that the log and getLastQuery can show it. edit calls find and getShortUpdate, and the joined
 * findBy passes each row through a chain of getMapFromRS calls across other DAOs.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Revision_garantia;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Revision_garantiaDao implements GenericDao<Revision_garantia>{
	
	/**
	 * Supplies connections; server is the name passed to connect on every call and is injected
	 * from the binding named "Server13".
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL text of the most recent statement with its parameters filled in. It is per
	 * instance, not per call, so concurrent calls on the same DAO overwrite each other's value.
	 */
	protected String lastQuery = "";
	
        /**
         * Base statement for getCount(cb). When criteria are given they are appended after it, so
         * it must stay free of its own WHERE clause.
         */
        private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.revision_garantia";

	/**
	 * Base for findBy(cb) and findAll. Criteria are appended after it, either behind " WHERE " or
	 * as they are.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM remo.revision_garantia";
	private static final String FIND_BY_ID = "SELECT * FROM remo.revision_garantia WHERE idrevision = ? ";
	/**
	 * The first column gets null and create reads the generated key back afterwards. The nine
	 * placeholders are bound in table column order, so any change to the table's columns needs the
	 * same change to the binding order in create.
	 */
	private static final String INSERT = "INSERT INTO remo.revision_garantia VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM remo.revision_garantia WHERE idrevision = ? ";
	/**
	 * Overwrites all nine non-key columns from the object. The tenth placeholder is the key, so
	 * edit binds idrevision last.
	 */
	private static final String UPDATE = "UPDATE remo.revision_garantia SET idgarantia = ?, checklist = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idrevision = ?";

	@Inject
	public Revision_garantiaDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	 
	@Override
	public long create(Revision_garantia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
                long key;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
                        PreparedParams pp = new PreparedParams(ps);
                        int i = 1;
                        pp.setInt(i++,o.getIdgarantia());
                        pp.setString(i++,o.getChecklist());
                        pp.setInt(i++,o.getEstatus());
                        pp.setInt(i++,o.getIdpersonalalta());
                        // Converts java.util.Date to java.sql.Date through its millisecond value.
                        // A null date is bound as SQL NULL, and the time fields below are handled
                        // the same way.
                        pp.setDate(i++,o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                        pp.setTime(i++,o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                        pp.setInt(i++,o.getIdpersonalmod());
                        pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                        pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                        // Rendered before execution so that a failing insert is still logged with
                        // its full text.
                        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
                        key = ps.executeUpdate();
                        rs = ps.getGeneratedKeys();
                        if(rs.next()){
                            key =  rs.getLong(1);
                        }
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}		
	}

	@Override
	public int edit(Revision_garantia obj) {
		lastQuery = "";
		int key;
		Revision_garantia original = find(obj);
		if (original != null){
			Revision_garantia o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
                                PreparedParams pp = new PreparedParams(ps);
                                int i = 1;
                                pp.setInt(i++,o.getIdgarantia());
                                pp.setString(i++,o.getChecklist());
                                pp.setInt(i++,o.getEstatus());
                                pp.setInt(i++,o.getIdpersonalalta());
                                pp.setDate(i++,o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                                pp.setTime(i++,o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                                pp.setInt(i++,o.getIdpersonalmod());
                                pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                                pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                                pp.setInt(i++,o.getIdrevision());
                                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                                key = ps.executeUpdate();
                                // executeUpdate does not return a negative count, so this branch
                                // runs after every update that succeeds. lastQuery then becomes
                                // the shorter statement that lists only the columns whose values
                                // differ. If no column differs, getShortUpdate returns "" and
                                // lastQuery is left empty.
                                if(key >= 0){
                                    lastQuery = getShortUpdate(original,o);
                                }
                                return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
            }
		}
        return -1;
	}

	@Override
	public int remove(Revision_garantia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		int key;
                ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdrevision());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
	}

	@Override
	public Revision_garantia find(Revision_garantia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
                        PreparedParams pp = new PreparedParams(ps);
                        int i = 1;
                        pp.setInt(i++,o.getIdrevision());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next())return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}finally{
                        DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The WHERE keyword is added only when the criteria have bound values. For example,
			// values [5] with criteria "r.idgarantia = ?" produce "... WHERE r.idgarantia = ?"
			// with 5 bound. With no values, or a null values list, the criteria text is appended
			// as it is.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					Iterator itr = cb.getValuesList().iterator();
					while(itr.hasNext())
					ps.setObject(i++,itr.next());
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row starts a fresh iterator over the join list at index 1, so every row
				// walks the whole chain of DAOs from the first join. Rows that map to null are
				// skipped.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
         } 
        catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
      		return null;
         }
        finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
      	}
	}

	@Override
	public List<Revision_garantia> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Revision_garantia o = null;
		List<Revision_garantia> list = new ArrayList<>();
		PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					Iterator itr = cb.getValuesList().iterator();
					while(itr.hasNext()) ps.setObject(i++,itr.next());
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
			return list;
        } catch (SQLException ex) {
             LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
             return null;
        }finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
        }
	}
	
	@Override
	public List<Revision_garantia> findAll() {
		return findBy(null);
	}

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					Iterator itr = cb.getValuesList().iterator();
					while(itr.hasNext()) ps.setObject(i++,itr.next());
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()){
            	rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
        }finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the rows of this table that match cb by reusing the generic counter with
        // GET_COUNT.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

	@Override
	public Revision_garantia getEntityFromRS(ResultSet rs) throws SQLException{
		Revision_garantia o = null;
		if(rs != null){
			o = new Revision_garantia();
                        o.setIdrevision(rs.getInt("idrevision"));
                        o.setIdgarantia(rs.getInt("idgarantia"));
                        o.setChecklist(rs.getString("checklist"));
                        o.setEstatus(rs.getInt("estatus"));
                        o.setIdpersonalalta(rs.getInt("idpersonalalta"));
                        o.setFechaalta(rs.getDate("fechaalta"));
                        o.setHoraalta(rs.getTime("horaalta"));
                        o.setIdpersonalmod(rs.getInt("idpersonalmod"));
                        o.setFechamod(rs.getDate("fechamod"));
                        o.setHoramod(rs.getTime("horamod"));
                        return o;
		}
		return null;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
        @Override
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Revision_garantia o = null;
		if(rs != null && join != null){
			String alias = null;
			// A recursive call passes its Join as actual. The first call in a chain takes its
			// alias from the first entry of the iterator, which makes this DAO the root of the
			// chain.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
            o = new Revision_garantia();
                    // Columns are read by labels qualified with the alias, such as "r.idgarantia",
                    // not by position. index is only advanced, once per column, and passed on, so
                    // a call that starts at 1 hands 11 to the next DAO.
                    o.setIdrevision(rs.getInt(alias + ".idrevision"));
                    index++;
                    o.setIdgarantia(rs.getInt(alias + ".idgarantia"));
                    index++;
                    o.setChecklist(rs.getString(alias + ".checklist"));
                    index++;
                    o.setEstatus(rs.getInt(alias + ".estatus"));
                    index++;
                    o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
                    index++;
                    o.setFechaalta(rs.getDate(alias + ".fechaalta"));
                    index++;
                    o.setHoraalta(rs.getTime(alias + ".horaalta"));
                    index++;
                    o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
                    index++;
                    o.setFechamod(rs.getDate(alias + ".fechamod"));
                    index++;
                    o.setHoramod(rs.getTime(alias + ".horamod"));
                    index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next DAO is created by the injector from the class that the Join holds, and
				// it reads its own columns from the same row.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join,j);
			}else{
				mc = new ModelMap(new HashMap<String,Object>());
			}
			mc.addModel(alias,o);
		}
		return mc;
	}
	
	/**
	 * Compares the stored row with the edited object field by field and renders an UPDATE that
	 * covers only the columns that differ. Integers are compared with !=, checklist with
	 * Objects.equals, and dates and times with a null-aware test. For example, estatus changed
	 * from 1 to 2 on idrevision 7 yields "SET estatus = ? WHERE idrevision = ?" with the
	 * parameters [2, 7].
	 */
	private String getShortUpdate(Revision_garantia before,Revision_garantia after)throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remo.revision_garantia SET ";
        if(before.getIdrevision() != after.getIdrevision()){
            temp += "idrevision = ?, ";
            lista.add(after.getIdrevision());
        }
        if(before.getIdgarantia() != after.getIdgarantia()){
            temp += "idgarantia = ?, ";
            lista.add(after.getIdgarantia());
        }
        if(!Objects.equals(before.getChecklist(), after.getChecklist())){
            temp += "checklist = ?, ";
            lista.add(after.getChecklist());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonalalta() != after.getIdpersonalalta()){
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // The first test catches a non-null old value that differs from the new one, including a
        // new value of null. The else branch catches an old null with a new non-null value,
        // because its check that one side is null rules out two equal non-null values. The same
        // pattern repeats for the three time and date fields below.
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if(before.getIdpersonalmod() != after.getIdpersonalmod()){
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Removes the trailing ", " and appends the key condition only when at least one column
        // changed; otherwise it returns "". Because find loaded before by after's idrevision, the
        // idrevision check above does not fire when called from edit.
        if(!temp.equals("UPDATE remo.revision_garantia SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrevision = ?";
            lista.add(after.getIdrevision());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }
	
}
