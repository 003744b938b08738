/*
 * Reads and writes rows of camiones.estados, each call opening its own connection for the injected
 * server through Persistencia, binding values with PreparedParams, running one statement and
 * closing result set, statement and connection in its finally block. SQL errors are logged
 * together with the rendered query and come back as -1 or null instead of an exception. The shared
 * lastQuery field is overwritten by every data method except getCurrentDate, so it only reflects
 * the most recent call. edit depends on find to load the stored row and on getShortUpdate to log
 * only the changed columns, while getMapFromRS walks a join chain across several DAOs.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Estados;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class EstadosDao implements GenericDao<Estados>{	
    protected Persistencia persistencia;
    protected String server;
    /**
     * Each data method first resets this to "", so an error raised before a statement is rendered
     * is logged with an empty query.
     */
    protected String lastQuery = "";
    
    @Inject
    public EstadosDao(Persistencia persistencia, @Named("Server13")String server){
        this.persistencia = persistencia;
        this.server = server;
    }

	public String getLastQuery() {
        return lastQuery;
	}
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.estados";
	
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.estados";
	
	private static final String FIND_BY_ID = "SELECT * FROM camiones.estados WHERE idestado = ? ";
	
	/**
	 * No column list is given, so the seven values in create are bound in the table's own column
	 * order: idestado, nombre, abreviacion, fechaalta, idpais, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO camiones.estados VALUES (?,?,?,?,?,?,?)";
	
	private static final String DELETE = "DELETE FROM camiones.estados WHERE idestado = ? ";
	
	/**
	 * idestado appears only in the WHERE clause, so edit locates a row by its key but never
	 * rewrites that key.
	 */
	private static final String UPDATE = "UPDATE camiones.estados SET nombre = ?,"
										+ " abreviacion = ?, fechaalta = ?,"
										+ " idpais = ?, fechamod = ?,"
										+ " horamod = ? WHERE idestado = ?";
	
	@Override
	public long create(Estados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdestado());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getAbreviacion());
			// java.util.Date values are converted to java.sql.Date by their millisecond time, and
			// a null date is passed on as null.
			pp.setDate(i++, o.getFechaalta()!= null?new java.sql.Date(o.getFechaalta().getTime()):null);
			pp.setInt(i++, o.getIdpais());
			pp.setDate(i++, o.getFechamod()!= null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!= null?new java.sql.Time(o.getHoramod().getTime()):null);

            // The query is rendered before it runs so that the log written by the catch block
            // shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count rather than a generated key, so a
			// single inserted row yields 1.
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Estados obj) {
		lastQuery = "";
		// The stored row is loaded first. If no row has this idestado, -1 is returned without any
		// update, and otherwise the loaded row is the baseline for getShortUpdate.
		Estados original = find(obj);
		if(original != null){
			Estados o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getAbreviacion());
				pp.setDate(i++, o.getFechaalta()!= null?new java.sql.Date(o.getFechaalta().getTime()):null);
				pp.setInt(i++, o.getIdpais());
				pp.setDate(i++, o.getFechamod()!= null?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!= null?new java.sql.Time(o.getHoramod().getTime()):null);

				// The key is bound last because it fills the seventh placeholder, the one in the
				// WHERE clause.
				pp.setString(i++, o.getIdestado());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();

                // executeUpdate does not return a negative count, so after any update that
                // completes, lastQuery is replaced by the changed-columns statement, or by "" when
                // nothing differed.
                if (key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{
			return -1;
		}
	}

	@Override
	public int remove(Estados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdestado());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of deleted rows, which is 0 when no row matches the idestado.
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Estados find(Estados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdestado());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// Only the first row is mapped, and the result is a new Estados built by
			// getEntityFromRS rather than the argument that was passed in.
			if(rs.next()) o = getEntityFromRS(rs);
			else return null;
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null join builder yields an empty list without opening a connection.
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
            if (cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // With no values, the criteria text is appended with no WHERE added. With values,
                // " WHERE " goes between them, so values [5] and criteria "idpais = ?" give "<join
                // sql> WHERE idpais = ?".
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
			        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }else{
			        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }

			int i = 1;
            if (cb != null)
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        // Values are bound by position from 1 in list order, so the placeholders
                        // in getPreparedCriteria must follow the same order as getValuesList.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            else {
                lastQuery = jb.toString();
            }

			rs = ps.executeQuery();

			while(rs.next()){
				// Every row starts at index 1 with a fresh iterator over the join list, so the
				// first join supplies the alias for this DAO's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) list.add(mm);
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Estados> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Estados o = null;
		List<Estados> list = new ArrayList<Estados>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
            if (cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
			        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }else{
			        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }

			int i = 1;
            if (cb != null)
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            else {
                lastQuery = FIND_BY_BASE;
            }

			rs = ps.executeQuery();

			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null) list.add(o);
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	public List<Estados> findAll(){
		// Null criteria make findBy run FIND_BY_BASE unchanged, returning every row.
		return findBy(null);
	}
    
	@Override
    public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
            if (cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
			        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }else{
			        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }

			int i = 1;
            if (cb != null)
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            else {
                lastQuery = query;
            }

			rs = ps.executeQuery();

			if(rs.next()) rows = rs.getInt(1);
			else return 0;
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }
    
	public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }
    
	public int getCount(){
        return getCount(null);
    }
    
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// Asks the database rather than the JVM for the current time. lastQuery is left
			// untouched and the literal query is logged on error.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			java.util.Date o = null;
			if(rs.next()) o = rs.getTimestamp(1);
			else return null;
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Reads unqualified column labels, so it suits FIND_BY_BASE and FIND_BY_ID results. A null
	 * result set gives null, and getInt turns an SQL NULL idpais into 0.
	 */
	public Estados getEntityFromRS(ResultSet rs) throws SQLException{
		Estados o = null;
		if(rs != null){
			o = new Estados();
		
		o.setIdestado(rs.getString("idestado"));
		
		o.setNombre(rs.getString("nombre"));
		
		o.setAbreviacion(rs.getString("abreviacion"));
		
		o.setFechaalta(rs.getDate("fechaalta"));
		
		o.setIdpais(rs.getInt("idpais"));
		
		o.setFechamod(rs.getDate("fechamod"));
		
		o.setHoramod(rs.getTime("horamod"));
		
			return o;
		}
		else return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Estados o = null;
		if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
			o = new Estados();
		
				o.setIdestado(rs.getString(alias + ".idestado"));
			index++;
		
				o.setNombre(rs.getString(alias + ".nombre"));
			index++;
		
				o.setAbreviacion(rs.getString(alias + ".abreviacion"));
			index++;
		
				o.setFechaalta(rs.getDate(alias + ".fechaalta"));
			index++;
		
				o.setIdpais(rs.getInt(alias + ".idpais"));
			index++;
		
				o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
		
				o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
		
            if(join.hasNext()){
                Join j = join.next();
                // Without a DAO class the next join cannot be mapped, so the whole findBy call
                // fails and is logged.
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap());
            }
			mc.addModel(alias, o);
			return mc;
		}
		else return null;
	}
    
	/**
	 * Builds a rendered UPDATE that lists only the columns whose values differ between before and
	 * after. idestado, nombre and abreviacion are compared by calling equals on before's values,
	 * so those must be non-null in before.
	 */
	private String getShortUpdate(Estados before, Estados after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.estados SET ";
		
		if(!before.getIdestado().equals(after.getIdestado())){
			temp += "idestado = ?, ";
			lista.add(after.getIdestado());
		}
		
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		
		if(!before.getAbreviacion().equals(after.getAbreviacion())){
			temp += "abreviacion = ?, ";
			lista.add(after.getAbreviacion());
		}
		
		// The first branch covers a non-null before that differs, including an after of null. The
		// else branch covers a null before with a non-null after. Both null counts as no change.
		if(before.getFechaalta() != null &&
                !before.getFechaalta().equals(after.getFechaalta())){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}else if(before.getFechaalta() != after.getFechaalta() && (
                before.getFechaalta() == null ||
                after.getFechaalta() == null)){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
        }
		
			// idpais is compared directly, without equals.
			if(before.getIdpais() != after.getIdpais()){
			temp += "idpais = ?, ";
			lista.add(after.getIdpais());
		}
		
		if(before.getFechamod() != null &&
                !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (
                before.getFechamod() == null ||
                after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
        }
		
		if(before.getHoramod() != null &&
                !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (
                before.getHoramod() == null ||
                after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
        }

		// If any column was added, the trailing ", " (two characters) is cut and the key condition
		// appended. With only nombre changed, the result is "UPDATE camiones.estados SET nombre =
		// ? WHERE idestado = ?" with values [nombre, idestado]. With no changes it returns "".
		if(!temp.equals("UPDATE camiones.estados SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idestado = ?";
			lista.add(after.getIdestado());
        }else{
			return "";
        }
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
