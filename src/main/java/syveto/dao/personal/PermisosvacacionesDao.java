/*
 * Reads and writes rows of the personal.permisosvacaciones table over JDBC and maps them to and
 * from Permisosvacaciones objects. Each database method opens its own connection with
 * persistencia.connect(server), binds parameters in placeholder order, and closes the result set,
 * statement and connection in finally. Failures are logged with the last rendered SQL and come
 * back as -1 or null instead of being thrown. For joined queries, getMapFromRS hands the same row
 * and Join iterator from one DAO to the next, and each DAO adds its own object to one ModelMap.
 * edit reads the stored row first, so after a successful update lastQuery shows only the columns
 * that changed.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Permisosvacaciones;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class PermisosvacacionesDao implements GenericDao<Permisosvacaciones> {

	/**
	 * Source of connections; every database method asks it for a new connection to the server held
	 * in the next field.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Readable SQL of the latest call, with parameters filled in, used in error logs and returned
	 * by getLastQuery; most methods reset it to "" first.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.permisosvacaciones";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.permisosvacaciones";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idpermisosvacaciones = ? ";
	/**
	 * No column list is given, so the six placeholders must follow the table's column order; the
	 * leading null leaves the id for the database to assign.
	 */
	private static final String INSERT = "INSERT INTO personal.permisosvacaciones VALUES (null,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.permisosvacaciones WHERE idpermisosvacaciones = ? ";
	/**
	 * The seventh placeholder, the id in the WHERE clause, is bound last in edit.
	 */
	private static final String UPDATE = "UPDATE personal.permisosvacaciones SET idpersonalvacaciones = ?, idpersonalautoriza = ?, idpersonalcaptura = ?, estatus = ?, fecha_autorizacion = ?, hora_autorizacion = ? WHERE idpermisosvacaciones = ?";

	/**
	 * The server name is injected under the name "Server13", so that binding decides which
	 * database every method uses.
	 */
	@Inject
	public PermisosvacacionesDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * Gives "" when the last call was reset and then failed before building its query text, or
	 * when edit found nothing changed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}
			
	/**
	 * Returns the generated id of the new row, or -1 on SQLException; the object passed in is not
	 * given the new id.
	 */
	@Override
	public long create(Permisosvacaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setInt(i++, o.getIdpersonalvacaciones());
				pp.setInt(i++, o.getIdpersonalautoriza());
				pp.setInt(i++, o.getIdpersonalcaptura());
				pp.setInt(i++, o.getEstatus());
				// A null date or time is bound as SQL NULL; otherwise its milliseconds become a
				// java.sql value of the matching type.
				pp.setDate(i++, (o.getFecha_autorizacion() != null)? new java.sql.Date(o.getFecha_autorizacion().getTime()) : null);
				pp.setTime(i++, (o.getHora_autorizacion() != null)? new java.sql.Time(o.getHora_autorizacion().getTime()) : null);

				// Set before executing so the catch block can log the statement that failed.
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
				
				// key starts as the affected-row count and is replaced by the generated key when
				// the driver returns one; with id 57 it returns 57, and with no key row it returns
				// the count, 1.
				long key = ps.executeUpdate(); 
				rs = ps.getGeneratedKeys();
				if (rs.next()) {
					key = rs.getLong(1); 
				}
	            return key;
	        } catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	            return -1;
	        } finally {
	        	DBUtils.close(rs);
            	DBUtils.close(ps);
            	DBUtils.close(conn);
	        } 
	}		

	/**
	 * Updates all six data columns by id and returns the affected-row count, or -1 when the row is
	 * not found or the update fails.
	 */
	@Override
	public int edit(Permisosvacaciones obj) {
		lastQuery = "";
		// A missing row or a failed lookup both give null here, so no UPDATE is sent in either
		// case.
		Permisosvacaciones original = find(obj);
		if(original != null) {
			Permisosvacaciones o = obj; 
			PreparedStatement ps = null;
		    ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setInt(i++, o.getIdpersonalvacaciones());
				pp.setInt(i++, o.getIdpersonalautoriza());
				pp.setInt(i++, o.getIdpersonalcaptura());
				pp.setInt(i++, o.getEstatus());
				pp.setDate(i++, (o.getFecha_autorizacion() != null)? new java.sql.Date(o.getFecha_autorizacion().getTime()) : null);
				pp.setTime(i++, (o.getHora_autorizacion() != null)? new java.sql.Time(o.getHora_autorizacion().getTime()) : null);

				pp.setInt(i++, o.getIdpermisosvacaciones());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
	            // executeUpdate returns a count of zero or more, so the next check passes whenever
	            // no exception is raised; lastQuery then becomes the changed-columns form and may
	            // be "".
	            int key = ps.executeUpdate();
	            if(key >=0)
	            	lastQuery = getShortUpdate(original,o);
	            return key;
	        } catch (SQLException ex) {
	        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        	return -1;
	        } finally {
	        	DBUtils.close(rs);
	        	DBUtils.close(ps);
	        	DBUtils.close(conn);
	        }
		}
		return -1;
	}

	/**
	 * Deletes by id only and ignores the other fields; returns 0 when no row matches and -1 on
	 * error.
	 */
	@Override
	public int remove(Permisosvacaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdpermisosvacaciones());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

		    int key = ps.executeUpdate();
		    return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
		    DBUtils.close(ps);
		    DBUtils.close(conn);
		}
    }

	/**
	 * Looks up by the argument's id and returns a new object built from the first row; the
	 * argument itself is not filled in.
	 */
	@Override
	public Permisosvacaciones find(Permisosvacaciones o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
	    
	    try {
	        ps = conn.prepareStatement(FIND_BY_ID);
	        PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdpermisosvacaciones());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

	        rs = ps.executeQuery();
	        // No matching row gives null, the same result as a SQL error, so callers cannot tell
	        // the two apart.
	        if (!rs.next()) { return null; }
        	o = getEntityFromRS(rs); 
	    } catch (SQLException ex) {
	        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        return null;
	    } finally {
	        DBUtils.close(ps);
	        DBUtils.close(rs);
	        DBUtils.close(conn);
	    }
	    return o;
	}

    /**
     * Runs the join SQL from jb with optional criteria and returns one ModelMap per row; a null jb
     * gives an empty list without touching the database.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
    	if(jb == null) 
    		return new ArrayList<ModelMap>();
    	
    	lastQuery = "";
    	ModelMap mm = null;
    	List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// " WHERE " is added only when the criteria carry values; otherwise the criteria text
			// is appended as is, so it must bring its own leading space or keyword.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Values are bound in list order, so they must match the order of the
						// placeholders in getPreparedCriteria.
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
				// A fresh iterator for each row makes every row start again at the first Join,
				// with the column index starting at 1.
				mm = getMapFromRS(rs,1, jb.getJoinList().iterator(),null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
    
	/**
	 * Same criteria handling as the join version, but against the plain table select, mapping each
	 * row with getEntityFromRS; gives null on error and an empty list when no rows match.
	 */
	@Override
	public List<Permisosvacaciones> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Permisosvacaciones o = null;
		List<Permisosvacaciones> list = new ArrayList<Permisosvacaciones>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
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
				if (o != null)
					list.add(o);
			}
			return list; 
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * With null criteria the query is the unfiltered table select.
	 */
	@Override
	public List<Permisosvacaciones> findAll() {
		return findBy(null);
	}

	/**
	 * query is the base count statement, and criteria are appended the same way as in findBy;
	 * returns the first column of the first row, 0 if there is no row, -1 on error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try {
	        if (cb == null) {
	            ps = conn.prepareStatement(query);
	        }else{
	        	 if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
	 	            ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
	 	        }else{
	 	        	ps = conn.prepareStatement(query + cb.getPreparedCriteria());
	 	        }	
	        } 
	        		
	        int i = 1;
	        if (cb != null) {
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
	        if (rs.next()){
	            rows = rs.getInt(1);
	        } 
	        return rows;
	    } catch (SQLException ex) {
	        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        return -1;
	    } finally {
	        DBUtils.close(ps);
	        DBUtils.close(rs);
	        DBUtils.close(conn);
	    }
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table only, with optional criteria.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Takes the time from the database server, not the JVM clock, and leaves lastQuery unchanged;
	 * null on error or when no row comes back.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
	    
		String query = "SELECT CURRENT_TIMESTAMP";
	    try {
	        ps = conn.prepareStatement(query);
	        
	        rs = ps.executeQuery();
	        java.util.Date o;
	        if (!rs.next()) { return null; }
        	o = rs.getTimestamp(1);
			return o; 
	    } catch (SQLException ex) {
	        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
	        return null;
	    } finally {
	        DBUtils.close(ps);
	        DBUtils.close(rs);
	        DBUtils.close(conn);
	    }
	}

    /**
     * Reads the current row by unqualified column names, so the caller must have moved the cursor
     * onto a row first; a null result set gives null.
     */
    @Override
    public Permisosvacaciones getEntityFromRS(ResultSet rs) throws SQLException {
    	Permisosvacaciones o = null;
    	if (rs != null) {
    		o = new Permisosvacaciones();
	 		o.setIdpermisosvacaciones(rs.getInt("idpermisosvacaciones"));
	 		o.setIdpersonalvacaciones(rs.getInt("idpersonalvacaciones"));
	 		o.setIdpersonalautoriza(rs.getInt("idpersonalautoriza"));
	 		o.setIdpersonalcaptura(rs.getInt("idpersonalcaptura"));
	 		o.setEstatus(rs.getInt("estatus"));
	 		o.setFecha_autorizacion(rs.getDate("fecha_autorizacion"));
	 		o.setHora_autorizacion(rs.getTime("hora_autorizacion"));
			return o; 
	    } 
	    return null;
    }
    
    /**
     * Maps this table's aliased columns from the row, then passes the row on to the DAO of the
     * next Join; the last DAO in the chain creates the ModelMap, and each DAO adds its object on
     * the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    	ModelMap mc = null;
    	Permisosvacaciones o = null;
    	if (rs != null && join!=null) {
    		String alias = null;
			
    		// A non-null actual means the previous DAO already took this Join from the iterator;
    		// on the first call the alias comes from the next Join.
    		if(actual != null){
				alias = actual.getAlias();
			}else if (join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}	
    		
    		o= new Permisosvacaciones();
    		o.setIdpermisosvacaciones(rs.getInt(alias + ".idpermisosvacaciones"));
    		// Columns are read by alias label, but index still moves past this table's seven
    		// columns before it is passed to the next DAO.
    		index ++;
    		o.setIdpersonalvacaciones(rs.getInt(alias + ".idpersonalvacaciones"));
    		index ++;
    		o.setIdpersonalautoriza(rs.getInt(alias + ".idpersonalautoriza"));
    		index ++;
    		o.setIdpersonalcaptura(rs.getInt(alias + ".idpersonalcaptura"));
    		index ++;
    		o.setEstatus(rs.getInt(alias + ".estatus"));
    		index ++;
    		o.setFecha_autorizacion(rs.getDate(alias + ".fecha_autorizacion"));
    		index ++;
    		o.setHora_autorizacion(rs.getTime(alias + ".hora_autorizacion"));
    		index ++;
    		
	    	if (join.hasNext()) {
	    		Join j = join.next();
	    		if(j.getDao() != null){
	    			// The next Join names a DAO class, and that DAO is taken from the Guice
	    			// injector.
	    			GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
		    		mc = dao.getMapFromRS(rs, index, join, j);
	    		}else{
	    			throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
	    		}	
			}else{
				// End of the chain; the empty map is filled as the recursion returns.
				mc = new ModelMap(new HashMap<String, Object>());
			}	
			mc.addModel(alias, o);
			return mc;
	    } 
	    return mc;
    }		
    
    /**
     * Builds readable SQL listing only the fields that differ between the stored and new objects,
     * each with its new value, for lastQuery after an edit.
     */
    private String getShortUpdate(Permisosvacaciones before, Permisosvacaciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
    	String temp = "UPDATE personal.permisosvacaciones SET ";
    		    
    			    if (before.getIdpermisosvacaciones() != after.getIdpermisosvacaciones()) {
    					temp += "idpermisosvacaciones = ?, ";
    					lista.add(after.getIdpermisosvacaciones());
    				}
    				if (before.getIdpersonalvacaciones() != after.getIdpersonalvacaciones()) {
    					temp += "idpersonalvacaciones = ?, ";
    					lista.add(after.getIdpersonalvacaciones());
    				}
    				if (before.getIdpersonalautoriza() != after.getIdpersonalautoriza()) {
    					temp += "idpersonalautoriza = ?, ";
    					lista.add(after.getIdpersonalautoriza());
    				}
    				if (before.getIdpersonalcaptura() != after.getIdpersonalcaptura()) {
    					temp += "idpersonalcaptura = ?, ";
    					lista.add(after.getIdpersonalcaptura());
    				}
    				if (before.getEstatus() != after.getEstatus()) {
    					temp += "estatus = ?, ";
    					lista.add(after.getEstatus());
    				}
    				// The first branch covers a stored date that differs, including a new value of
    				// null; the second covers a stored null replaced by a value. When both are
    				// null, neither branch adds the column.
    				if (before.getFecha_autorizacion() != null && (!before.getFecha_autorizacion().equals(after.getFecha_autorizacion()))) {
    				      temp += "fecha_autorizacion = ?, ";
    				      lista.add(after.getFecha_autorizacion());
    				}
    				else if (before.getFecha_autorizacion() != after.getFecha_autorizacion() && (before.getFecha_autorizacion() == null || after.getFecha_autorizacion() == null))
    				{
    					temp += "fecha_autorizacion = ?, ";
    					lista.add(after.getFecha_autorizacion());
    				}
    				if (before.getHora_autorizacion() != null && (!before.getHora_autorizacion().equals(after.getHora_autorizacion()))) {
    				      temp += "hora_autorizacion = ?, ";
    				      lista.add(after.getHora_autorizacion());
    				}
    				else if (before.getHora_autorizacion() != after.getHora_autorizacion() && (before.getHora_autorizacion() == null || after.getHora_autorizacion() == null))
    				{
    					temp += "hora_autorizacion = ?, ";
    					lista.add(after.getHora_autorizacion());
    				}

    	// When nothing changed the text is still the bare prefix, and "" is returned.
    	if (!temp.equals("UPDATE personal.permisosvacaciones SET ")) {
    		// Drops the trailing ", "; with estatus and hora_autorizacion changed the text becomes
    		// "SET estatus = ?, hora_autorizacion = ?" plus the WHERE clause, and the values are
    		// estatus, then hora_autorizacion, then the id.
    		temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpermisosvacaciones = ?";
			lista.add(after.getIdpermisosvacaciones());
		 	return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
    }
}
