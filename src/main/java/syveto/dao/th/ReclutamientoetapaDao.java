/*
 * Reads and writes rows of the th.reclutamientoetapa table, whose row key is the pair
 * idreclutamiento and idetapa and whose other columns are four int values. Each query method opens
 * its own connection through persistencia for the injected server name, runs one prepared
 * statement, and closes the result set, statement and connection in finally. SQL errors are logged
 * and turned into -1 or null instead of being thrown. Most methods record the statement with its
 * values filled in as lastQuery, which callers read through getLastQuery right after the call. The
 * join variant of findBy builds each row's map by chaining getMapFromRS through the DAOs named in
 * the JoinBuilder.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Reclutamientoetapa;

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

public class ReclutamientoetapaDao implements GenericDao<Reclutamientoetapa> {
    
    /**
     * Supplies connections; server is the name handed to connect on every call.
     */
    protected Persistencia persistencia;

    protected String server;

    /**
     * Holds the executed statement with its values filled in. Most methods reset it to "" first,
     * so it describes only the latest call, and concurrent calls on one instance overwrite each
     * other's value.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.reclutamientoetapa";

    private static final String FIND_BY_BASE = "SELECT * FROM th.reclutamientoetapa";

    private static final String FIND_BY_ID = "SELECT * FROM th.reclutamientoetapa WHERE idreclutamiento = ? AND idetapa = ? ";

    /**
     * No column list is given, so the six placeholders fill the table's columns in table order,
     * and create must bind them in that same order.
     */
    private static final String INSERT = "INSERT INTO th.reclutamientoetapa VALUES (?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM th.reclutamientoetapa WHERE idreclutamiento = ? AND idetapa = ? ";

    /**
     * Only the four non-key columns are set. The two key columns in the WHERE clause pick the row
     * and are never changed by this statement.
     */
    private static final String UPDATE = "UPDATE th.reclutamientoetapa SET orden = ?, adjunto = ?, competencia = ?, referencia = ? WHERE idreclutamiento = ? AND idetapa = ?";

    @Inject
    public ReclutamientoetapaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Reclutamientoetapa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdreclutamiento());
            pp.setInt(i++, o.getIdetapa());
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getAdjunto());
            pp.setInt(i++, o.getCompetencia());
            pp.setInt(i++, o.getReferencia());

            // lastQuery is set before executing, so the log in the catch block shows the statement
            // that failed.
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

    @Override
    public int edit(Reclutamientoetapa obj) {
        lastQuery = "";
        // The current row is loaded first. This needs its own connection, and find resets
        // lastQuery itself. If no row matches the key, edit returns -1 without running the UPDATE.
        Reclutamientoetapa original = find(obj);

        if (original != null) {
            Reclutamientoetapa o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setInt(i++, o.getOrden());
                pp.setInt(i++, o.getAdjunto());
                pp.setInt(i++, o.getCompetencia());
                pp.setInt(i++, o.getReferencia());

                pp.setInt(i++, o.getIdreclutamiento());
                pp.setInt(i++, o.getIdetapa());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                
                // A successful executeUpdate returns zero or more, so lastQuery is replaced by an
                // UPDATE listing only the changed columns. It becomes "" when nothing changed.
                if (key >= 0) {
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Reclutamientoetapa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdreclutamiento());
            pp.setInt(i++, o.getIdetapa());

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

    @Override
    public Reclutamientoetapa find(Reclutamientoetapa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdreclutamiento());
            pp.setInt(i++, o.getIdetapa());
            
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back and no
        // connection is opened.
        if (jb == null) {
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at index 1, so they must follow
                        // the order of the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, so mapping always starts at
                // the first join. For example, a builder with two joins gives one ModelMap per row
                // holding two models.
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

    @Override
    public List<Reclutamientoetapa> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Reclutamientoetapa o = null;
        List<Reclutamientoetapa> list = new ArrayList<Reclutamientoetapa>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Reclutamientoetapa> findAll() {
        // A null criteria means no WHERE clause, so every row is returned.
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
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
    public Reclutamientoetapa getEntityFromRS(ResultSet rs) throws SQLException {
        Reclutamientoetapa o = null;
        
        if (rs != null) {
            o = new Reclutamientoetapa();

            o.setIdreclutamiento(rs.getInt("idreclutamiento"));
            o.setIdetapa(rs.getInt("idetapa"));
            o.setOrden(rs.getInt("orden"));
            o.setAdjunto(rs.getInt("adjunto"));
            o.setCompetencia(rs.getInt("competencia"));
            o.setReferencia(rs.getInt("referencia"));
            
            return o;
        }
        
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Reclutamientoetapa o = null;
        
        if (rs != null && join != null) {
            String alias = null;
            
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Reclutamientoetapa();

            o.setIdreclutamiento(rs.getInt(alias + ".idreclutamiento"));
            
            // index rises by one per column read, for example from 1 to 7. Only its final value
            // matters, because it is passed to the next DAO in the chain.
            index++;
            
            o.setIdetapa(rs.getInt(alias + ".idetapa"));
            
            index++;
            
            o.setOrden(rs.getInt(alias + ".orden"));
            
            index++;

            o.setAdjunto(rs.getInt(alias + ".adjunto"));
            
            index++;
            
            o.setCompetencia(rs.getInt(alias + ".competencia"));
            
            index++;
            
            o.setReferencia(rs.getInt(alias + ".referencia"));
            
            index++;

            // Let the next joined DAO read its columns and build the map, then add this model to it
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This exception reaches findBy's catch block, which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                
                // The next join's DAO comes from the injector and fills the rest of the chain
                // first. The last link creates the empty map, and each earlier link then adds its
                // own model under its alias. For example, with aliases a and b, b creates the map,
                // and a adds itself after b returns.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);

            return mc;
        }
        
        return null;
    }

    // Builds a readable UPDATE containing only the columns that changed, or "" if none did
    private String getShortUpdate(Reclutamientoetapa before, Reclutamientoetapa after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE th.reclutamientoetapa SET ";

        // original was found using after's key fields, so its key fields normally equal after's,
        // and these first two checks normally add nothing.
        if (before.getIdreclutamiento() != after.getIdreclutamiento()) {
            temp += "idreclutamiento = ?, ";
            lista.add(after.getIdreclutamiento());
        }
        if (before.getIdetapa() != after.getIdetapa()) {
            temp += "idetapa = ?, ";
            lista.add(after.getIdetapa());
        }
        if (before.getOrden() != after.getOrden()) {
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        if (before.getAdjunto() != after.getAdjunto()) {
            temp += "adjunto = ?, ";
            lista.add(after.getAdjunto());
        }
        if (before.getCompetencia() != after.getCompetencia()) {
            temp += "competencia = ?, ";
            lista.add(after.getCompetencia());
        }
        if (before.getReferencia() != after.getReferencia()) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        
        // If the text still equals the bare prefix, no column changed. Otherwise the trailing ", "
        // is cut off, so "SET orden = ?, " becomes "SET orden = ?".
        if (!temp.equals("UPDATE th.reclutamientoetapa SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idreclutamiento = ? AND idetapa = ?";
            // The key values are added after the changed values so they line up with the two
            // placeholders in the WHERE clause.
            lista.add(after.getIdreclutamiento());
            lista.add(after.getIdetapa());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // When no column changed, edit leaves lastQuery as "".
            return "";
        }
    }
    
}
