/*
 * Maps rows of facturacionelectronica.csd, keyed by no_serie, to and from Csd objects through
 * plain JDBC prepared statements. Each public method opens its own connection with
 * persistencia.connect(server) and closes the statement, result set and connection in finally. SQL
 * errors are logged together with lastQuery and come back as -1 or null instead of being thrown.
 * The data methods clear lastQuery, then set it to the statement text with its parameters filled
 * in, so getLastQuery describes the most recent call. edit first calls find and, after a
 * successful update, overwrites lastQuery with a shorter UPDATE naming only the changed columns.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Csd;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CsdDao implements GenericDao<Csd>{
	
	/**
	 * Supplies a new connection on every call for the server name held in server, so no connection
	 * is kept between calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Starts as "" from the instance initializer, so getLastQuery returns an empty string rather
	 * than null before any query runs.
	 */
	protected String lastQuery;
	
	{
		lastQuery = "";
	}
	
	/**
	 * Guice supplies both arguments, and server comes from the binding named "Server13".
	 */
	@Inject
	public CsdDao(Persistencia persistencia,@Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.csd"; 
	
	private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.csd"; 
	
	private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.csd WHERE no_serie = ? ";
	
	/**
	 * create binds no_serie, the two dates, RFC and edo_certificado in that order, so this
	 * column-less INSERT relies on the table declaring its columns in the same order.
	 */
	private static final String INSERT = "INSERT INTO facturacionelectronica.csd VALUES (?,?,?,?,?)";
	
	private static final String DELETE = "DELETE FROM facturacionelectronica.csd WHERE no_serie = ? ";
	
	/**
	 * no_serie is the final placeholder and is only matched, never set, so edit cannot change a
	 * key. getShortUpdate cuts this text at "SET" and " WHERE", so both tokens must stay.
	 */
	private static final String UPDATE = "UPDATE facturacionelectronica.csd SET fecha_inicial_cert = ?, fecha_final_cert = ?, RFC = ?, edo_certificado = ? WHERE no_serie = ?";
	
	@Override
	public long create(Csd o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, (o.getNo_serie()));
			// Dates are wrapped as Timestamp so the time of day is stored, and a null date is
			// bound as SQL NULL.
			pp.setTimestamp(i++, (o.getFecha_inicial_cert() != null)? new Timestamp(o.getFecha_inicial_cert().getTime()):null);
			pp.setTimestamp(i++, (o.getFecha_final_cert() != null)? new Timestamp(o.getFecha_final_cert().getTime()):null);
			pp.setString(i++, (o.getRFC()));
			pp.setString(i++, (o.getEdo_certificado()));
			// lastQuery is built before execution so that a failure logs the exact statement that
			// was attempted.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int remove(Csd o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++,(o.getNo_serie()));
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Csd obj) {
		lastQuery = "";
		Csd original = find(obj);
		if (original != null) {
			Csd o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setTimestamp(i++, (o.getFecha_inicial_cert() != null)? new Timestamp(o.getFecha_inicial_cert().getTime()):null);
				pp.setTimestamp(i++, (o.getFecha_final_cert() != null)? new Timestamp(o.getFecha_final_cert().getTime()):null);
				pp.setString(i++, (o.getRFC()));
				pp.setString(i++, (o.getEdo_certificado()));
				
				pp.setString(i++, (o.getNo_serie()));
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful executeUpdate the count is 0 or more, so lastQuery becomes
				// the reduced form. If no column differs it becomes "".
				if (key >= 0) {
					lastQuery = getShortUpdate(original,o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else {
			return -1;
		}
	}
	
	@Override
	public Csd find(Csd o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, (o.getNo_serie()));
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are values to bind. Otherwise the criteria
				// text is appended as it stands, for clauses that need no WHERE.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null){
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a new iterator at index 1, so the first Join in the builder
				// supplies the alias for this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Csd> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Csd o = null;
		List<Csd> list = new ArrayList<Csd>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null){
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Csd> findAll() {
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb,String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null){
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts through GET_COUNT, so a null cb counts the whole table.
		return this.getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            Date o = null;
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}
	
	@Override
    public Csd getEntityFromRS(ResultSet rs) throws SQLException {
        Csd o = null;
        if (rs != null) {
            o = new Csd();
            o.setNo_serie(rs.getString("no_serie"));
            o.setFecha_inicial_cert(rs.getTimestamp("fecha_inicial_cert"));
            o.setFecha_final_cert(rs.getTimestamp("fecha_final_cert"));
            o.setRFC(rs.getString("RFC"));
            o.setEdo_certificado(rs.getString("edo_certificado"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator <Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Csd o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Csd();
            
            o.setNo_serie(rs.getString(alias + ".no_serie"));
            // index advances once per column read, five in all. Here it is only passed on so the
            // next DAO in the chain gets the position after this table's columns.
            index++; 
            o.setFecha_inicial_cert(rs.getTimestamp(alias + ".fecha_inicial_cert"));
            index++; 
            o.setFecha_final_cert(rs.getTimestamp(alias + ".fecha_final_cert"));
            index++; 
            o.setRFC(rs.getString(alias + ".RFC"));
            index++; 
            o.setEdo_certificado(rs.getString(alias + ".edo_certificado"));
            index++; 
            // With joins a then b, this DAO reads a.* and calls b's DAO with index 6 and the same
            // iterator. The last DAO in the chain creates the empty ModelMap, and each DAO adds
            // its model under its alias as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Resolves the DAO class named by the Join through the injector, so it must be
                // bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE text holding only the columns that changed, used as the logged query
    private String getShortUpdate(Csd before,Csd after) throws SQLException {
    	ArrayList<Object> lista = new ArrayList<Object>();
    	// The prefix keeps everything up to and including "SET ", that is "UPDATE
    	// facturacionelectronica.csd SET ".
    	String temp = UPDATE.substring(0,UPDATE.indexOf("SET")+4);
    	
    	if(!before.getNo_serie().equals(after.getNo_serie())){
    		temp+="no_serie = ?, ";
    		lista.add(after.getNo_serie());
    	}
    	// The first branch covers a non-null old date that differs, including a new null. The else
    	// branch covers a null old date with a non-null new one. Two nulls count as unchanged.
    	if(before.getFecha_inicial_cert() != null && !before.getFecha_inicial_cert().equals(after.getFecha_inicial_cert())){
    		temp+="fecha_inicial_cert = ?, ";
    		lista.add(after.getFecha_inicial_cert());
    	} else if(before.getFecha_inicial_cert() != after.getFecha_inicial_cert()
    			&& (before.getFecha_inicial_cert() == null || after.getFecha_inicial_cert() == null)){
    		temp+="fecha_inicial_cert = ?, ";
    		lista.add(after.getFecha_inicial_cert());
    	}
    	if(before.getFecha_final_cert() != null && !before.getFecha_final_cert().equals(after.getFecha_final_cert())){
    		temp+="fecha_final_cert = ?, ";
    		lista.add(after.getFecha_final_cert());
    	} else if(before.getFecha_final_cert() != after.getFecha_final_cert()
    			&& (before.getFecha_final_cert() == null || after.getFecha_final_cert() == null)){
    		temp+="fecha_final_cert = ?, ";
    		lista.add(after.getFecha_final_cert());
    	}
    	if(!before.getRFC().equals(after.getRFC())){
    		temp+="RFC = ?, ";
    		lista.add(after.getRFC());
    	}
    	if(!before.getEdo_certificado().equals(after.getEdo_certificado())){
    		temp+="edo_certificado = ?, ";
    		lista.add(after.getEdo_certificado());
    	}

    	// The text only differs from the bare prefix when at least one column was added. In that
    	// case the trailing ", " is dropped, the WHERE clause is appended and the key is bound
    	// last. Example: only RFC changed gives "UPDATE ... SET RFC = ? WHERE no_serie = ?" with
    	// [newRFC, no_serie].
    	if(!temp.equals(UPDATE.substring(0,UPDATE.indexOf("SET")+4))){
    		temp = temp.substring(0,temp.length()-2);
    		temp+=UPDATE.substring(UPDATE.indexOf(" WHERE"));
    		lista.add(after.getNo_serie());

    		return DBUtils.getQueryFromprepareStatement(temp, lista);
    	}
    	// No column changed, so the empty string becomes edit's lastQuery.
    	return "";
    }

}
