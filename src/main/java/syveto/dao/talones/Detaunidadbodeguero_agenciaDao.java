/*
 * Reads and writes rows of talones.detaunidadbodeguero_agencia, turning each row into a
 * Detaunidadbodeguero_agencia or, for join queries, into a ModelMap keyed by alias. Each public
 * method opens its own connection through persistencia for the injected server name and runs one
 * prepared statement. It closes the result set, statement and connection in a finally block. Most
 * methods first reset the shared lastQuery field and then fill it with the query text and its
 * bound values, which is logged on SQLException and can be read back through getLastQuery. Errors
 * are logged and reported as -1 or null rather than thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detaunidadbodeguero_agencia;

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

public class Detaunidadbodeguero_agenciaDao implements GenericDao<Detaunidadbodeguero_agencia> {
    
    /**
     * Source of connections; connect(server) is called once per public method call.
     */
    protected Persistencia persistencia;
    /**
     * Connection key handed to persistencia.connect on every call, injected under the name
     * "Server13".
     */
    protected String server;
    /**
     * Shared by every method of this instance, so the value reflects only the most recent call
     * that set it.
     */
    protected String lastQuery = "";

    @Inject
    public Detaunidadbodeguero_agenciaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    
    /**
     * After edit this holds the shortened update listing only the changed columns, or an empty
     * string when no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detaunidadbodeguero_agencia";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.detaunidadbodeguero_agencia";
    private static final String FIND_BY_ID = "SELECT * FROM talones.detaunidadbodeguero_agencia WHERE idunidadbodeguero_agencia = ? ";
    /**
     * The five values are positional, so the table's column order must match the order create
     * binds them: id, idcatalogo_viajes, esagencia_destino, carga_automatica, mostrar_mensaje.
     */
    private static final String INSERT = "INSERT INTO talones.detaunidadbodeguero_agencia VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.detaunidadbodeguero_agencia WHERE idunidadbodeguero_agencia = ? ";
    /**
     * The id is the fifth parameter and appears only in the WHERE clause, so edit never changes a
     * row's key.
     */
    private static final String UPDATE = "UPDATE talones.detaunidadbodeguero_agencia SET idcatalogo_viajes = ?, esagencia_destino = ?, carga_automatica = ?, mostrar_mensaje = ? WHERE idunidadbodeguero_agencia = ?";

    @Override
    public long create(Detaunidadbodeguero_agencia o) {
        // Resetting first means a failure before the parameters are bound logs an empty query
        // instead of one left over from an earlier call.
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            // The key is bound from the object, so the caller must supply
            // idunidadbodeguero_agencia; this statement does not let the database assign it.
            pp.setInt(i++, o.getIdunidadbodeguero_agencia());
            pp.setInt(i++, o.getIdcatalogo_viajes());
            pp.setInt(i++, o.getEsagencia_destino());
            pp.setInt(i++, o.getCarga_automatica());
            pp.setInt(i++, o.getMostrar_mensaje());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, so a successful
            // single-row insert returns 1.
            long key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return -1;
    }

    @Override
    public int edit(Detaunidadbodeguero_agencia obj) {
        lastQuery = "";
        
        // Reads the stored row by id on its own connection before updating; a missing row or a
        // failed read makes edit return -1 without touching the table.
        Detaunidadbodeguero_agencia original = this.find(obj);
        if(original == null) return -1;
        
        Detaunidadbodeguero_agencia o = obj;
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo_viajes());
            pp.setInt(i++, o.getEsagencia_destino());
            pp.setInt(i++, o.getCarga_automatica());
            pp.setInt(i++, o.getMostrar_mensaje());
            pp.setInt(i++, o.getIdunidadbodeguero_agencia());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // Replaces the full UPDATE text with one that names only the columns that differ from
            // the row read by find, which gives a compact record of what the edit changed.
            if(key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            
            // Returns the number of rows updated, which is 0 if the row was deleted between the
            // find and the update.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return -1;
    }

    @Override
    public int remove(Detaunidadbodeguero_agencia o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero_agencia());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return -1;
    }

    @Override
    public Detaunidadbodeguero_agencia find(Detaunidadbodeguero_agencia o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero_agencia());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            o = getEntityFromRS(rs);
            if(o == null) return null;
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            // A null JoinBuilder gives an empty list, while a failure during the query gives null.
            return new ArrayList<ModelMap>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            // " WHERE " is added only when the criteria carry values; otherwise the criteria text
            // is appended unchanged. For example, values [5] with criteria "a.x = ?" give jb + "
            // WHERE a.x = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so they must follow the
                    // order of the ? marks in the prepared criteria.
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
                // Each row gets a fresh iterator over the join list and starts at index 1, so the
                // first join's alias always names this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;

    }

    @Override
    public List<Detaunidadbodeguero_agencia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        
        Detaunidadbodeguero_agencia o = null;
        List<Detaunidadbodeguero_agencia> list = new ArrayList<Detaunidadbodeguero_agencia>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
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
            while(rs.next()) {
                o = getEntityFromRS(rs);
                // Rows that getEntityFromRS cannot map are skipped rather than added as null.
                if(o == null) continue;
                
                list.add(o);
            }
            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }

    @Override
    public List<Detaunidadbodeguero_agencia> findAll() {
        // Null criteria select every row of the table with no WHERE clause.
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
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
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
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            
            return rows;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table, filtered by cb when it is not null.
        return getCount(cb, Detaunidadbodeguero_agenciaDao.GET_COUNT);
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
            if(!rs.next()) return null;
            Date o = rs.getTimestamp(1);
            if(o == null) return null;
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }

    @Override
    public Detaunidadbodeguero_agencia getEntityFromRS(ResultSet rs) throws SQLException {
        Detaunidadbodeguero_agencia o = null;
        if (rs != null) {
            o = new Detaunidadbodeguero_agencia();
            o.setIdunidadbodeguero_agencia(rs.getInt("idunidadbodeguero_agencia"));
            o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
            o.setEsagencia_destino(rs.getInt("esagencia_destino"));
            o.setCarga_automatica(rs.getInt("carga_automatica"));
            o.setMostrar_mensaje(rs.getInt("mostrar_mensaje"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detaunidadbodeguero_agencia o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain passes its join down; on the first
            // call the alias comes from the next entry in the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detaunidadbodeguero_agencia();
            // Columns are read as alias.column, so the join query must expose them under those
            // names.
            o.setIdunidadbodeguero_agencia(rs.getInt(alias + ".idunidadbodeguero_agencia"));
            // index is advanced once per column read and is not used for reading here; it is
            // passed on, so a call starting at 1 hands 6 to the next DAO.
            index++;
            o.setIdcatalogo_viajes(rs.getInt(alias + ".idcatalogo_viajes"));
            index++;
            o.setEsagencia_destino(rs.getInt(alias + ".esagencia_destino"));
            index++;
            o.setCarga_automatica(rs.getInt(alias + ".carga_automatica"));
            index++;
            o.setMostrar_mensaje(rs.getInt(alias + ".mostrar_mensaje"));
            index++;
            
            // If more joins remain, the DAO class of the next join is taken from the injector and
            // continues the recursion on the same iterator.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so this throws rather than
                    // return a partial map.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each level adds its own model to
                // it as the recursion returns.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            // Models are stored under their join alias, so two joins that share an alias would
            // overwrite each other in the map.
            mc.addModel(alias, o);
        } else {
            return null;
        }
        return mc;
    }

    /**
     * Compares the row read before the update with the values written, field by field. For
     * example, if only carga_automatica went from 0 to 1, it yields "UPDATE
     * talones.detaunidadbodeguero_agencia SET carga_automatica = ? WHERE idunidadbodeguero_agencia
     * = ?" with 1 and the id filled in.
     */
    private String getShortUpdate(Detaunidadbodeguero_agencia before, Detaunidadbodeguero_agencia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        
        String temp = "UPDATE talones.detaunidadbodeguero_agencia SET ";
        
        
        if(before.getIdunidadbodeguero_agencia() != after.getIdunidadbodeguero_agencia()) {
            temp += "idunidadbodeguero_agencia = ?, ";
            lista.add(after.getIdunidadbodeguero_agencia());
        }
        
        if(before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes()) {
            temp += "idcatalogo_viajes = ?, ";
            lista.add(after.getIdcatalogo_viajes());
        }
        
        if(before.getEsagencia_destino() != after.getEsagencia_destino()) {
            temp += "esagencia_destino = ?, ";
            lista.add(after.getEsagencia_destino());
        }
        
        if(before.getCarga_automatica() != after.getCarga_automatica()) {
            temp += "carga_automatica = ?, ";
            lista.add(after.getCarga_automatica());
        }
        
        if(before.getMostrar_mensaje() != after.getMostrar_mensaje()) {
            temp += "mostrar_mensaje = ?, ";
            lista.add(after.getMostrar_mensaje());
        }
        
        
        // The text still equals the bare prefix only when no field differed, and in that case an
        // empty string is returned.
        if(!temp.equals("UPDATE talones.detaunidadbodeguero_agencia SET ")) {
            // Removes the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE idunidadbodeguero_agencia = ?";
            // The id of the new values fills the WHERE clause, after all the SET values, to match
            // the order of the ? marks.
            lista.add(after.getIdunidadbodeguero_agencia());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
