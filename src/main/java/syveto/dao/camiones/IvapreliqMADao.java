/*
 * Reads and writes rows of a table whose name is camiones.ivapreliq followed by a suffix chosen at
 * run time, keyed by idpreliquidacion, idgasto and ivaal, with caniva as the only non-key value.
 * setTabla must run before create, edit, remove, find, findBy(cb) and getCount, because each of
 * them substitutes that suffix into its SQL template and throws while it is still null. Every
 * database method opens its own connection through Persistencia on the injected server, binds
 * parameters in column order, and stores a readable copy of the statement in lastQuery before
 * executing. It closes the result set, statement and connection in finally, and it logs SQL
 * failures and returns -1 or null instead of throwing. findBy with a JoinBuilder hands each row to
 * getMapFromRS, which passes the same join iterator from DAO to DAO so that one ModelMap holds one
 * model per join alias.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.IvapreliqMA;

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

/**
 * Holds mutable state in lastQuery and tabla, so one instance serves one table suffix at a time,
 * and concurrent calls overwrite each other's lastQuery.
 */
public class IvapreliqMADao implements GenericDao<IvapreliqMA>{
	
	/**
	 * Connection source; every method calls connect(server) itself and closes that connection
	 * before returning, so no connection outlives a call.
	 */
	protected Persistencia persistencia;
	protected String server;
        /**
         * Reset to an empty string at the start of each tabla-checked method, then set to the
         * statement text with values inlined, so it always describes only the most recent call.
         */
        protected String lastQuery;
        /**
         * Suffix appended to the table name; it stays null until setTabla is called, and the
         * guarded methods test exactly that null.
         */
        protected String tabla;
	
    /**
     * The marker #&tabla&# is swapped for tabla with replaceFirst, which reads tabla as a regex
     * replacement string, so a '$' or '\' in the suffix is interpreted rather than copied.
     */
    private static final String GET_COUNT = 
        "SELECT COUNT(*) FROM camiones.ivapreliq#&tabla&#";

    private static final String FIND_BY_BASE = 
		"SELECT * FROM camiones.ivapreliq#&tabla&#";

    /**
     * Matches the three-column key; ivaal is bound as a double, so a row is found only when its
     * stored value compares equal to the given one.
     */
    private static final String FIND_BY_ID = 
		FIND_BY_BASE + " WHERE idpreliquidacion = ? AND idgasto = ? AND ivaal = ? ";

    /**
     * Positional insert, so create must bind idpreliquidacion, idgasto, ivaal and caniva in the
     * table's column order.
     */
    private static final String INSERT =
    	"INSERT INTO camiones.ivapreliq#&tabla&# VALUES (?,?,?,?)";
    
    private static final String DELETE =
		"DELETE FROM camiones.ivapreliq#&tabla&# WHERE idpreliquidacion = ? AND idgasto = ? AND ivaal = ? ";
    
    /**
     * Changes caniva only; the key columns appear only in the WHERE clause, so edit cannot move a
     * row to another key.
     */
    private static final String UPDATE = 
        "UPDATE camiones.ivapreliq#&tabla&# SET caniva = ? WHERE idpreliquidacion = ? AND idgasto = ? AND ivaal = ?";
    
    /**
     * Leaves tabla null, so callers get the setTabla exception until they choose a suffix.
     */
    @Inject
	public IvapreliqMADao(Persistencia persistencia, @Named("Server13") String server){
		lastQuery = "";
		this.persistencia = persistencia;
		this.server = server;
	}
     
        public String getLastQuery(){
            return lastQuery;
        }

        /**
         * A null or empty argument stores the literal text NULL, so the name becomes
         * camiones.ivapreliqNULL; after any call tabla is non-null and the guards pass. For
         * example, setTabla("X") makes every template target camiones.ivapreliqX.
         */
        public void setTabla(String tabla){
            if (tabla != null && !tabla.equals("")) {
                    this.tabla = tabla;
            } else {
                this.tabla = "NULL";
            }
        }
	
	@Override
	public long create(IvapreliqMA o) {
		if (tabla == null) {
                    throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
                }
                lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpreliquidacion());
			pp.setInt(i++, o.getIdgasto());
			pp.setDouble(i++, o.getIvaal());
			pp.setDouble(i++, o.getCaniva());
			
                        // lastQuery is filled before execution so that the log written on failure
                        // shows the exact failing statement.
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                            INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                        
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                            lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(IvapreliqMA obj) {
		if (tabla == null) {
                    throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
                }
                lastQuery = "";
		IvapreliqMA original = find(obj);
		if (original != null) {
			// Because find matched on obj's own key, original and obj can differ only in caniva.
			IvapreliqMA o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDouble(i++, o.getCaniva());
				pp.setInt(i++, o.getIdpreliquidacion());
				pp.setInt(i++, o.getIdgasto());
				pp.setDouble(i++, o.getIvaal());
				
	                        lastQuery = DBUtils.getQueryFromprepareStatement(
	                            UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
				
				int key = ps.executeUpdate();
				// After a successful update lastQuery is replaced by the changed-fields form,
				// which is empty when caniva did not change. For example, caniva going from 10.0
				// to 12.5 leaves an UPDATE that sets caniva alone.
				if (key >= 0) {
	                                lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
                                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                                    lastQuery, Thread.currentThread().getStackTrace());
                                return -1;
			} finally {
                            DBUtils.close(rs);
                            DBUtils.close(ps);
                            DBUtils.close(conn);
			}
		}
		return -1;
	}
	
	@Override
	public int remove(IvapreliqMA o) {
		if (tabla == null) {
                    throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
                }
                lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpreliquidacion());
			pp.setInt(i++, o.getIdgasto());
			pp.setDouble(i++, o.getIvaal());
			
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                            DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                            lastQuery, Thread.currentThread().getStackTrace());
                        return -1;
		} finally {
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
		}
	}
	 
	@Override
	public IvapreliqMA find(IvapreliqMA o) {
		if (tabla == null) {
                    throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
                }
                lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpreliquidacion());
			pp.setInt(i++, o.getIdgasto());
			pp.setDouble(i++, o.getIvaal());
			
                        lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			
			rs = ps.executeQuery();
			// Only the first row is read; the key columns are expected to identify at most one
			// row.
			if (!rs.next())
                            return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
                            lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
		}
	}
        
        @Override
        public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
            if (jb == null)
                return new ArrayList<>();
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound in list order to the placeholders, starting at index 1.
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
                    // A fresh iterator for each row restarts the chain, so the first join's alias
                    // names this entity's columns on every row.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                        lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }
	
	@Override
	public List<IvapreliqMA> findBy(CriteriaBuilder cb) {
		if (tabla == null) {
                    throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
                }
                lastQuery = "";
		IvapreliqMA o = null;
		List<IvapreliqMA> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
	        }
			int i = 1;
	        if (cb != null) {
		        if (cb.getValuesList() != null) {
		        	for (Object value : cb.getValuesList()) {
		        		ps.setObject(i++, value);
		        	}
                                lastQuery = DBUtils.getQueryFromprepareStatement(
                                    FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " 
                                        + cb.getPreparedCriteria(), cb.getValuesList());
		        } else {
		            lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) 
		            	+ cb.getPreparedCriteria();
		        }
	        } else {
	            lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                            lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
		}
	}
	
	@Override
	public List<IvapreliqMA> findAll() {
		// Passing null criteria selects the whole table for the current suffix.
		return this.findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		if (tabla == null) {
                    throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
                }
                lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
	                }
			int i = 1;
	                if (cb != null) {
		                if (cb.getValuesList() != null) {
		                	for (Object value : cb.getValuesList()) {
		                		ps.setObject(i++, value);
		                	}
		                	lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " 
		                		+ cb.getPreparedCriteria(), cb.getValuesList());
		                } else {
		                	lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
		                }
	                } else {
	                	lastQuery = query.replaceFirst("#&tabla&#", tabla);
	                }
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                            lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Applies the default COUNT(*) template to the current suffix.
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
                    if (!rs.next())
                            return null;
                    Date o = rs.getTimestamp(1);
                    return o;
		}catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                        "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                    return null;
		} finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
		}
	}

	@Override
	public IvapreliqMA getEntityFromRS(ResultSet rs) throws SQLException {
		IvapreliqMA o = null;
		if (rs != null) {
			o =  new IvapreliqMA();
			o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));
			o.setIdgasto(rs.getInt("idgasto"));
			o.setIvaal(rs.getDouble("ivaal"));
			o.setCaniva(rs.getDouble("caniva"));
			return o;
		}
		return null;
	}
        
	@Override
        public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
            ModelMap mc = null;
            IvapreliqMA o = null;
            if (rs != null && join != null) {
                String alias = null;
                if (actual != null) {
                    alias = actual.getAlias();
                } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new IvapreliqMA();
                o.setIdpreliquidacion(rs.getInt(alias + ".idpreliquidacion"));
                // index counts consumed columns, so starting at 1 it reaches 5 here; it is only
                // passed on to the next DAO and is not used for reading.
                index++;
                o.setIdgasto(rs.getInt(alias + ".idgasto"));
                index++;
                o.setIvaal(rs.getDouble(alias + ".ivaal"));
                index++;
                o.setCaniva(rs.getDouble(alias + ".caniva"));
                index++;
                // For joins [a: this DAO, b: another DAO], this DAO reads a.* and calls the other
                // with b; that one finds no further joins, creates the empty map and adds b, then
                // this level adds a.
                if (join.hasNext()) {
                    Join j = join.next();
                    if (j.getDao() == null) {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    // The DAO class is resolved through the Guice injector, so each joined DAO is
                    // built with its own injected dependencies.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    mc = new ModelMap(new HashMap<String, Object>());
                }
                mc.addModel(alias, o);
            }
            return mc;
        }
    
    /**
     * Builds a SET clause that lists only the fields whose before and after values differ,
     * comparing doubles with !=. The WHERE clause uses after's key values. If before caniva is
     * 10.0 and after caniva is 12.5 with equal keys, the text is SET caniva = ? with values [12.5,
     * idpreliquidacion, idgasto, ivaal].
     */
    private String getShortUpdate(IvapreliqMA before, IvapreliqMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.ivapreliq" + tabla + " SET ";
        if (before.getIdpreliquidacion() != after.getIdpreliquidacion()) {
            temp += "idpreliquidacion = ?, ";
            lista.add(after.getIdpreliquidacion());
        }
        if (before.getIdgasto() != after.getIdgasto()) {
            temp += "idgasto = ?, ";
            lista.add(after.getIdgasto());
        }
        if (before.getIvaal() != after.getIvaal()) {
            temp += "ivaal = ?, ";
            lista.add(after.getIvaal());
        }
        if (before.getCaniva() != after.getCaniva()) {
            temp += "caniva = ?, ";
            lista.add(after.getCaniva());
        }
        // Text still equal to the bare prefix means no field changed, and an empty string is
        // returned; otherwise substring drops the trailing ", " left by the last SET item.
        if (!temp.equals("UPDATE camiones.ivapreliq" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpreliquidacion = ? AND idgasto = ? AND ivaal = ?";
            lista.add(after.getIdpreliquidacion());
            lista.add(after.getIdgasto());
            lista.add(after.getIvaal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
