/*
 * Maps rows of the talones.impuestos table (id, name, percentage, sign) to Impuestos objects and
 * back through JDBC prepared statements. Each public method gets its own connection from the
 * injected Persistencia for the configured server, runs one statement, and closes the result set,
 * statement and connection in finally, so no connection is kept between calls. Before executing,
 * each method except getCurrentDate stores the statement with its values filled in as lastQuery;
 * that text is what gets logged on failure and what getLastQuery returns. Errors come back as -1
 * or null rather than exceptions. The join variant of findBy and getMapFromRS pass one result set
 * along a chain of DAOs to build one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Impuestos;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ImpuestosDao implements GenericDao<Impuestos>{

	/**
	 * Source of connections; each connect(server) call opens one that the calling method closes
	 * itself.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name injected from the "Server23" binding and passed to every connect call.
	 */
	protected String server;
	
	/**
	 * Holds the text of the latest statement with its values. It is reset to empty at the start of
	 * each method except getCurrentDate, so after a failure it holds the failed statement, or
	 * stays empty if preparing failed before it was set.
	 */
	protected String lastQuery = "";
	
   	
	/**
	 * getCount(cb) appends the criteria clause to this count query.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.impuestos";
	
	
	/**
	 * findBy(cb) and findAll use this base select and append criteria after it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM talones.impuestos";
	
	
	private static final String FIND_BY_ID = "SELECT * FROM talones.impuestos WHERE idimpuesto = ? ";
	
	/**
	 * Positional insert, so values must be bound in table column order: idimpuesto, nombre,
	 * porcentaje, signo.
	 */
	private static final String INSERT = "INSERT INTO talones.impuestos VALUES (?,?,?,?)";
	
				
	private static final String DELETE = "DELETE FROM talones.impuestos WHERE idimpuesto = ? ";

	
	/**
	 * The id is the last placeholder here, so edit binds it fourth.
	 */
	private static final String UPDATE = "UPDATE talones.impuestos SET nombre = ?, porcentaje = ?, signo = ? WHERE idimpuesto = ?";
	
	@Inject
    public ImpuestosDao(Persistencia persistencia,@Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;        
    }

	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Binds all four fields including the id, so the caller supplies the key. The result is the
	 * row count from executeUpdate (1 for one inserted row) rather than a generated key, or -1 on
	 * SQLException.
	 */
	@Override
	public long create(Impuestos o) {	
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
			pp.setInt(i++, o.getIdimpuesto());
			pp.setString(i++, o.getNombre());
			pp.setDouble(i++, o.getPorcentaje());
			pp.setString(i++, o.getSigno());
			
			// Set before executing, so a failed insert is logged together with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);            
		}
	}
	
	/**
	 * Loads the stored row by id first. If there is none, or the lookup fails, it returns -1
	 * without updating. Otherwise it rewrites nombre, porcentaje and signo and returns the
	 * affected row count.
	 */
	@Override
	public int edit(Impuestos obj) {
		lastQuery = "";
		// find resets lastQuery and uses its own connection, separate from the one opened below.
		Impuestos original = find(obj);
		if (original != null) {
			Impuestos o = obj;
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = persistencia.connect(server);
	        try {
	            ps = conn.prepareStatement(UPDATE);
	            PreparedParams pp = new PreparedParams(ps);
	            int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setDouble(i++, o.getPorcentaje());
				pp.setString(i++, o.getSigno());
	            pp.setInt(i++, o.getIdimpuesto());		
	            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());	            
	            int key = ps.executeUpdate();
	            // On success, lastQuery becomes the shorter text from getShortUpdate, which lists
	            // only changed columns. For example, if only porcentaje moved from 16.0 to 8.0, it
	            // sets just porcentaje to 8.0 for that id; if nothing changed, it becomes empty.
	            if (key >= 0){
	            	lastQuery = getShortUpdate(original, o);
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
			
		}else{
			return -1;			
		}
	}	

	/**
	 * Deletes by id alone and ignores the other fields. Returns the deleted row count: 0 when the
	 * id is absent, -1 on SQLException.
	 */
	@Override
	public int remove(Impuestos o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;  
			pp.setInt(i++, o.getIdimpuesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);            
        }
	}

	/**
	 * Looks up by the argument's id and returns a new object built from the first row. It returns
	 * null both when no row matches and when the query fails.
	 */
	@Override
	public Impuestos find(Impuestos o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;   
			pp.setInt(i++, o.getIdimpuesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);            
        }
	}
	
	/**
	 * Runs the JoinBuilder's select text with optional criteria and turns each row into a
	 * ModelMap. A null jb gives an empty list; any exception gives null.
	 */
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
 			// When cb has bound values, " WHERE " is put before its prepared criteria. Otherwise
 			// the criteria text is appended as is, so it must bring its own leading space and
 			// keyword, e.g. " ORDER BY nombre".
 			if (cb == null){
 	 			ps = conn.prepareStatement(jb.toString());
 			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
 	 			ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
 			} else {
 	 			ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
 			}
 			int i = 1;
 			if (cb != null) {
 				if (cb.getValuesList() != null) {
 					// Values bind in list order to placeholders 1..n, so the list must follow the
 					// order of the ? marks in getPreparedCriteria.
 					for (Object value : cb.getValuesList()) {
 						ps.setObject(i++, value);
 					}
 					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
 							cb.getValuesList());
 				} else {
 					lastQuery = jb.toString() + cb.getPreparedCriteria();
 				}
 			} else {
 				lastQuery = jb.toString();
 			}
 			rs = ps.executeQuery();
 			while (rs.next()) {
 				// A fresh join iterator and a null actual for each row make getMapFromRS start
 				// again from the first join's alias.
 				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
 				if (mm != null) {
 					list.add(mm);
 				}
 			} 	
 			return list;
 		} catch (Exception ex) {
 			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
 			return null;
 		} finally {
 			DBUtils.close(ps);
 		    DBUtils.close(rs);
 			DBUtils.close(conn);
 		}   				
	}

 	
	/**
	 * Uses the same criteria-clause rules as the join variant, over FIND_BY_BASE, and maps each
	 * row with getEntityFromRS. A null cb selects every row; SQLException yields null.
	 */
	@Override
	public List<Impuestos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Impuestos o = null;
		List<Impuestos> list = new ArrayList<Impuestos>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
		} finally {
			DBUtils.close(ps);
		    DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	
	@Override
	public List<Impuestos> findAll() {
		return findBy(null);
	}

	
	@Override
	public int getCount(CriteriaBuilder cb,String query) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }else if ((cb.getValuesList() != null && !cb.getValuesList().isEmpty())){
    			ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
    		} else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
            	if (cb.getValuesList() != null) {
            		for (Object value : cb.getValuesList()) {
            			ps.setObject(i++, value);
            		}
            		lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
            	} else {
                	lastQuery = query  + cb.getPreparedCriteria();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	@Override
	public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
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
	public Impuestos getEntityFromRS(ResultSet rs) throws SQLException {
        Impuestos o = null;
        if (rs != null) {
            o = new Impuestos();
			o.setIdimpuesto(rs.getInt("idimpuesto"));
			o.setNombre(rs.getString("nombre"));
			o.setPorcentaje(rs.getDouble("porcentaje"));
			o.setSigno(rs.getString("signo"));
			
            return o;
        }
        return null;
	}
	

	
	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Impuestos o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is set when a previous DAO in the chain calls in; on the first call it is
			// null, so the first join is consumed here for this alias.
			if (actual != null){
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();  
			}
			o = new Impuestos();
			o.setIdimpuesto(rs.getInt(alias + ".idimpuesto"));	index++;	
			o.setNombre(rs.getString(alias + ".nombre"));	index++;	
			o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));	index++;	
			o.setSigno(rs.getString(alias + ".signo"));	index++;	
			if (join.hasNext()) {
				Join j = join.next();
	            // Throws when a join in the chain has no DAO class set.
	            if (j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
	            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
	            mc = dao.getMapFromRS(rs, index, join, j);
			} else {
               mc = new ModelMap(new HashMap<String, Object>());
			}
            // This runs after the recursive call returns, so models are added from the end of the
            // chain back to the start.
            mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds text for lastQuery only and is never executed. Each differing field adds "col = ?, "
	 * and its new value; the trailing ", " is then cut and the id condition added. For example,
	 * nombre going from "A" to "B" with nothing else changed gives SET nombre = ? WHERE idimpuesto
	 * = ? with values ["B", id].
	 */
	private String getShortUpdate(Impuestos before, Impuestos after)throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.impuestos SET ";		
		if (before.getIdimpuesto() != after.getIdimpuesto()){
			temp += "idimpuesto = ?, ";
			lista.add(after.getIdimpuesto());
		}		
		if (!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}		
		if (before.getPorcentaje() != after.getPorcentaje()){
			temp += "porcentaje = ?, ";
			lista.add(after.getPorcentaje());
		}		
		if (!before.getSigno().equals(after.getSigno())){
			temp += "signo = ?, ";
			lista.add(after.getSigno());
		}		
		// An unchanged prefix means no field differed, so it returns an empty string.
		if (!temp.equals("UPDATE talones.impuestos SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idimpuesto = ?";
			lista.add(after.getIdimpuesto());	
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
	
}//End class
