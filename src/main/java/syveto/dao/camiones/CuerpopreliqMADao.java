/*
 * Reads and writes rows of a monthly table in the camiones schema whose name is "cuerpopreliq"
 * followed by a suffix chosen at run time, keyed by the pair idpreliquidacion and idgasto.
 * setTabla must be called before any method that fills the "#&tabla&#" placeholder, or those
 * methods throw. Each public method opens its own connection from the injected Persistencia for
 * the configured server and closes the result set, statement and connection in a finally block.
 * Each query also stores its SQL, with parameters inlined by DBUtils, in lastQuery, which is
 * logged on failure and can be read afterwards through getLastQuery.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.CuerpopreliqMA;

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

public class CuerpopreliqMADao implements GenericDao<CuerpopreliqMA> {

    /**
     * Supplies a fresh connection on each call to connect(server); no connection is kept between
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * Name of the injected "Server13" binding, passed unchanged to every connect call.
     */
    protected String server;
    /**
     * Holds the most recent SQL text with parameters inlined. It is reset to "" at the start of
     * most operations, so after an SQLException it shows the statement that failed. edit replaces
     * it with a reduced update listing only the changed columns.
     */
    protected String lastQuery="";
    /**
     * Table suffix appended to "camiones.cuerpopreliq". It stays null until setTabla runs, and
     * that null is what the guard clauses check.
     */
    protected String tabla;

    @Inject
    public CuerpopreliqMADao(Persistencia persistencia,
                             @Named("Server13") String server) {
                this.persistencia = persistencia;
                this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty argument stores the literal text "NULL" instead of null. The guard clauses
     * therefore pass, and the SQL names a table ending in "NULL". The value is used as a regex
     * replacement in replaceFirst, so a '$' or '\' in it would be read as a replacement escape,
     * not as plain text.
     */
    public void setTabla(String tabla) {
        if(tabla!=null && !tabla.equals("")) {
            this.tabla = tabla;
        }
        else {
            this.tabla = "NULL";
        }
    }

    // "#&tabla&#" is replaced with the table suffix set through setTabla()
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.cuerpopreliq#&tabla&#";

	private static final String FIND_BY_BASE =
        "SELECT * FROM camiones.cuerpopreliq#&tabla&#";

    /**
     * The row is identified by both key columns, so a lookup needs both ids set on the probe
     * object.
     */
    private static final String FIND_BY_ID =
        "SELECT * FROM camiones.cuerpopreliq#&tabla&# WHERE idpreliquidacion = ? AND idgasto = ? ";

    /**
     * Values are positional, so the order of setter calls in create must match the table's column
     * order: idpreliquidacion, idgasto, importe, comprobante.
     */
    private static final String INSERT =
        "INSERT INTO camiones.cuerpopreliq#&tabla&# VALUES (?,?,?,?)";

    private static final String DELETE =
        "DELETE FROM camiones.cuerpopreliq#&tabla&# WHERE idpreliquidacion = ? AND idgasto = ? ";

    /**
     * The two SET values come before the two key values, which fixes the parameter order used in
     * edit.
     */
    private static final String UPDATE =
        "UPDATE camiones.cuerpopreliq#&tabla&# SET importe = ?, comprobante = ? " +
           "WHERE idpreliquidacion = ? AND idgasto = ?";

    /**
     * Returns the affected-row count from executeUpdate, not a generated key. It returns -1 when
     * an SQLException is caught and logged.
     */
    @Override
    public long create(CuerpopreliqMA o) {
        if(tabla==null) {
            throw new RuntimeException("Debe especificar el mes y "
                            + "año de la consulta usando el metodo setTaba()");
        }
        lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setInt(i++, o.getIdgasto());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getComprobante());
            // The query text is built after all four parameters are bound, so the log shows the
            // full insert.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst(
                                                       "#&tabla&#", tabla), pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
    }

    @Override
    public int edit(CuerpopreliqMA obj) {
        if(tabla==null) {
            throw new RuntimeException("Debe especificar el mes y "
                            + "año de la consulta usando el metodo setTaba()");
        }
        lastQuery="";
        CuerpopreliqMA original=find(obj);
		if(original!=null) {
			CuerpopreliqMA o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getComprobante());
                pp.setInt(i++, o.getIdpreliquidacion());
                pp.setInt(i++, o.getIdgasto());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst(
                                                           "#&tabla&#", tabla), pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update, lastQuery is replaced by a statement listing only the
				// changed columns, built from the pre-update row. If nothing changed, lastQuery
				// becomes "".
				if(key >= 0) {
					lastQuery=getShortUpdate(original, o);
				}
				return key;
			} catch(SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(CuerpopreliqMA o) {
        if(tabla==null) {
            throw new RuntimeException("Debe especificar el mes y "
                            + "año de la consulta usando el metodo setTaba()");
        }
        lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setInt(i++, o.getIdgasto());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst(
                                                       "#&tabla&#", tabla), pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
    }

    @Override
    public CuerpopreliqMA find(CuerpopreliqMA o) {
        if(tabla==null) {
            throw new RuntimeException("Debe especificar el mes y "
                            + "año de la consulta usando el metodo setTaba()");
        }
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setInt(i++, o.getIdgasto());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst(
                                                       "#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null) {
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria have bound values. Criteria without
                // values are appended as they come, so their text must carry its own keyword or
                // clause if it needs one.
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " +
                                                          cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for(Object value:cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // When the values list exists but is empty, this logged text includes " WHERE
                    // " while the prepared statement above did not add it.
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() +
                                                    " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery=jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row starts a fresh iterator from the beginning of the join list, so every
                // row is walked from the first join.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null) list.add(mm);
            }
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<CuerpopreliqMA> findBy(CriteriaBuilder cb) {
        if(tabla==null) {
            throw new RuntimeException("Debe especificar el mes y "
                            + "año de la consulta usando el metodo setTabla()");
        }
        lastQuery="";
        CuerpopreliqMA o = null;
        List<CuerpopreliqMA> list = new ArrayList<CuerpopreliqMA>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) +
                                                                cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) +
                                                      " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for(Object value:cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst(
                                                             "#&tabla&#", tabla) +
                                                           " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery=FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery=FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<CuerpopreliqMA> findAll() {
        // A null criteria makes findBy run the bare SELECT with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if(tabla==null) {
            throw new RuntimeException("Debe especificar el mes y "
                            + "año de la consulta usando el metodo setTaba()");
        }
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) +
                                                          cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) +
                                                                                " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for(Object value:cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query.replaceFirst(
                                                                "#&tabla&#", tabla) +
                                                            " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery=query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery=query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex) {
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
		// Uses the COUNT(*) template, so the result is the number of rows that match the criteria.
		return getCount(cb, GET_COUNT);
	}

    @Override
    public int getCount() {
        // Counts every row of the suffixed table, because null criteria add no filter.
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
            if(!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public CuerpopreliqMA getEntityFromRS(ResultSet rs) throws SQLException {
        CuerpopreliqMA o = null;
        if(rs==null) return null;
        o = new CuerpopreliqMA();
        o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));
        o.setIdgasto(rs.getInt("idgasto"));
        o.setImporte(rs.getDouble("importe"));
        o.setComprobante(rs.getInt("comprobante"));
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
                                 Join actual) throws SQLException,
                                         InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        CuerpopreliqMA o = null;
        if(rs==null || join==null) return mc;
        String alias = null;
        if(actual!=null) {
            alias=actual.getAlias();
        } else if(join.hasNext()) {
            Join j=join.next();
            alias=j.getAlias();
        }
        o = new CuerpopreliqMA();
        // index is advanced once per column read, four in all. The new value is passed only to the
        // next DAO in the chain, since it is not used for reading here.
        o.setIdpreliquidacion(rs.getInt(alias+".idpreliquidacion")); index++;
        o.setIdgasto(rs.getInt(alias+".idgasto")); index++;
        o.setImporte(rs.getDouble(alias+".importe")); index++;
        o.setComprobante(rs.getInt(alias+".comprobante")); index++;
        if(join.hasNext()) {
            Join j=join.next();
            if(j.getDao()==null) throw new  RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            // The injector creates the DAO for the next join. That DAO continues the recursion
            // with the same iterator, so each join is consumed once per row.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            // The last join in the chain creates the empty map that earlier entities are added to
            // as the recursion unwinds.
            mc = new ModelMap(new HashMap<String,Object>());
        }
        mc.addModel(alias, o);
        return mc;
    }

    /**
     * Rebuilds an UPDATE that lists only the columns whose values differ between before and after,
     * and returns its text with the values inlined. Example: before has importe 100.0 and
     * comprobante 5, and after has importe 150.0 and comprobante 5. The result sets only importe =
     * 150.0, followed by the WHERE clause with the two keys. In edit, before was looked up by the
     * same keys as after, so only importe and comprobante can differ there.
     */
    private String getShortUpdate(CuerpopreliqMA before, CuerpopreliqMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.cuerpopreliq" + tabla + " SET ";
        if(before.getIdpreliquidacion()!=after.getIdpreliquidacion()) {
            temp += "idpreliquidacion = ?, ";
            lista.add(after.getIdpreliquidacion());
        }
        if(before.getIdgasto()!=after.getIdgasto()) {
            temp += "idgasto = ?, ";
            lista.add(after.getIdgasto());
        }
        // The double values are compared with !=, so any difference, however small, counts as a
        // change.
        if(before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if(before.getComprobante() != after.getComprobante()) {
            temp += "comprobante = ?, ";
            lista.add(after.getComprobante());
        }
        // If any column was added, the trailing ", " is cut off by removing two characters, and
        // the key condition is appended. The key values come from after, in the same order as the
        // placeholders.
        if(!temp.equals("UPDATE camiones.cuerpopreliq" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idpreliquidacion = ? AND idgasto = ?";
            lista.add(after.getIdpreliquidacion());
            lista.add(after.getIdgasto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
