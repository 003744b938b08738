/*
 * Reads and writes rows of the bitacorasinhouse.liquidacion_viajes table, whose three int columns
 * map onto Liquidacion_viajes. Each database method opens a connection to the injected server,
 * prepares a statement, stores a readable copy of its SQL in lastQuery, runs it, and then closes
 * the result set, statement and connection in finally. A SQLException is logged together with
 * lastQuery and becomes a sentinel: -1 from writes and counts, null from lookups and lists. edit
 * calls find before it updates, and the join variant of findBy builds ModelMaps through
 * getMapFromRS, which hands off to the next joined DAO obtained from the injector. lastQuery and
 * the IGNORE flag are per-instance state, so calls made in parallel on one instance overwrite each
 * other's lastQuery.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Liquidacion_viajes;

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

public class Liquidacion_viajesDao implements GenericDao<Liquidacion_viajes> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of each database call and set before execution, so a failure log
     * shows the statement with its values; after a successful edit it holds only the changed
     * columns.
     */
    protected String lastQuery = "";
    /**
     * Read only by create to choose between INSERT and INSERT IGNORE; the constructor sets it to
     * false.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.liquidacion_viajes";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.liquidacion_viajes";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.liquidacion_viajes WHERE id_liquidacion_viaje = ? ";
    /**
     * Values are positional, so the table must have exactly these three columns in the order
     * id_liquidacion_viaje, id_liquidacion, id_viaje, as create binds them.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.liquidacion_viajes VALUES (?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.liquidacion_viajes VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.liquidacion_viajes WHERE id_liquidacion_viaje = ? ";
    /**
     * Parameter order is id_liquidacion, id_viaje, then the key, and edit binds them in that
     * order.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.liquidacion_viajes SET id_liquidacion = ?, id_viaje = ? WHERE id_liquidacion_viaje = ?";

    /**
     * Built by Guice; the server name comes from the binding named "Server23" and is passed to
     * persistencia.connect on every call.
     */
    @Inject
    public Liquidacion_viajesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Liquidacion_viajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_liquidacion_viaje());
            pp.setInt(i++, o.getId_liquidacion());
            pp.setInt(i++, o.getId_viaje());

            // The text is rendered after binding so that the logged query includes the three
            // values.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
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
    public int edit(Liquidacion_viajes obj) {
        lastQuery = "";
        Liquidacion_viajes original = find(obj);
        if (original != null) {
            Liquidacion_viajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_liquidacion());
                pp.setInt(i++, o.getId_viaje());
                pp.setInt(i++, o.getId_liquidacion_viaje());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count that is never negative, so this runs whenever the
                // update returns. lastQuery then lists only the differing columns, or is "" when
                // nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Liquidacion_viajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_liquidacion_viaje());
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
    public Liquidacion_viajes find(Liquidacion_viajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_liquidacion_viaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key is expected to be unique, so only the first row is read.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // WHERE is inserted only when there are values to bind; otherwise the criteria text is
            // appended as it is, for example an ordering clause or nothing.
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
                    // Values are bound from index 1 in list order, so they must match the order of
                    // the ? marks in getPreparedCriteria.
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
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join always describes this table's alias.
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
    public List<Liquidacion_viajes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Liquidacion_viajes o = null;
        List<Liquidacion_viajes> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Liquidacion_viajes> findAll() {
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Liquidacion_viajes getEntityFromRS(ResultSet rs) throws SQLException {
        Liquidacion_viajes o = null;
        if (rs != null) {
            o = new Liquidacion_viajes();
            o.setId_liquidacion_viaje(rs.getInt("id_liquidacion_viaje"));
            o.setId_liquidacion(rs.getInt("id_liquidacion"));
            o.setId_viaje(rs.getInt("id_viaje"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Liquidacion_viajes o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Liquidacion_viajes();
            o.setId_liquidacion_viaje(rs.getInt(alias + ".id_liquidacion_viaje"));
            // index moves by one for each column read; columns here are fetched by label, so index
            // is only passed on to the next DAO.
            index++;
            o.setId_liquidacion(rs.getInt(alias + ".id_liquidacion"));
            index++;
            o.setId_viaje(rs.getInt(alias + ".id_viaje"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is instantiated through the injector, so it must
                // be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a statement naming only the columns whose values differ, using the after values.
     * Example: id_viaje 5 becomes 7 with id_liquidacion unchanged, giving "SET id_viaje = ? WHERE
     * id_liquidacion_viaje = ?" rendered with 7 and the key. When called from edit the keys match,
     * because the original was found by that key.
     */
    private String getShortUpdate(Liquidacion_viajes before, Liquidacion_viajes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.liquidacion_viajes SET ";
        if (before.getId_liquidacion_viaje() != after.getId_liquidacion_viaje()) {
            temp += "id_liquidacion_viaje = ?, ";
            lista.add(after.getId_liquidacion_viaje());
        }
        if (before.getId_liquidacion() != after.getId_liquidacion()) {
            temp += "id_liquidacion = ?, ";
            lista.add(after.getId_liquidacion());
        }
        if (before.getId_viaje() != after.getId_viaje()) {
            temp += "id_viaje = ?, ";
            lista.add(after.getId_viaje());
        }
        if (!temp.equals("UPDATE bitacorasinhouse.liquidacion_viajes SET ")) {
            // Drops the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_liquidacion_viaje = ?";
            lista.add(after.getId_liquidacion_viaje());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string signals that no column differs.
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only create calls made later on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
