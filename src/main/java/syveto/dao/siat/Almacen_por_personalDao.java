/*
 * Maps rows of the siat.almacen_por_personal table, keyed by idpersonal and holding an idalmacen,
 * a fecha and a hora, to Almacen_por_personal objects over plain JDBC. Each public operation opens
 * its own connection from the injected Persistencia for the configured server, runs one prepared
 * statement and closes everything in finally, so no connection outlives a call. SQL failures are
 * logged together with the statement text and returned as -1 or null instead of being thrown.
 * Filtered reads append a CriteriaBuilder fragment to a base query, and joined reads pass each row
 * down a chain of DAOs that each add one aliased model to a shared ModelMap.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Almacen_por_personal;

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

public class Almacen_por_personalDao implements GenericDao<Almacen_por_personal> {

    /**
     * Source of connections; every operation calls connect with the server name below and closes
     * what it gets before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the connection target, injected under the "Server205" binding and passed unchanged
     * to every connect call.
     */
    protected String server;
    /**
     * Text of the most recent statement with its values filled in, shared by all methods: each
     * operation resets it first, it goes into the error log, and getLastQuery exposes it to
     * callers afterwards.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.almacen_por_personal";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.almacen_por_personal";
    private static final String FIND_BY_ID = "SELECT * FROM siat.almacen_por_personal WHERE idpersonal = ? ";
    /**
     * Placeholders are positional, so the four values bound in create must follow the table's
     * column order: idalmacen, idpersonal, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO siat.almacen_por_personal VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.almacen_por_personal WHERE idpersonal = ? ";
    private static final String UPDATE = "UPDATE siat.almacen_por_personal SET idalmacen = ?, fecha = ?, hora = ? WHERE idpersonal = ?";

    @Inject
    public Almacen_por_personalDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override

    public long create(final Almacen_por_personal o) {
        // Reset before anything else, so a failure to prepare the statement logs an empty query
        // instead of the previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdalmacen());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the java.util.Date to a java.sql.Date through its millisecond value; a null
            // fecha is bound as null rather than failing.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Returns the update count reported by the driver, or -1 from the catch block when the
            // insert throws.
            long key = ps.executeUpdate();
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

    @Override
    public int edit(Almacen_por_personal obj) {
        lastQuery = "";

        // Reads the stored row first; it is both the existence check and the "before" image used
        // to describe the change afterwards.
        Almacen_por_personal original = find(obj);
        if (original != null) {

            Almacen_por_personal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdalmacen());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                // The key goes last because the WHERE placeholder follows the three SET
                // placeholders in UPDATE.
                pp.setInt(i++, o.getIdpersonal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success the full statement text is replaced by a shorter UPDATE that
                    // lists only changed columns; when nothing differs it becomes an empty string.
                    lastQuery = this.getShortUpdate(original, o);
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
        // Reached when find returns null, which covers both a missing row and a failed lookup, so
        // callers cannot tell these apart.
        return -1;

    }

    @Override
    public int remove(Almacen_por_personal o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Deletes by idpersonal alone; the other fields of the argument are ignored.
            pp.setInt(i++, o.getIdpersonal());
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

    @Override
    public Almacen_por_personal find(Almacen_por_personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used; no row yields null, the same result a SQL error
            // produces.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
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
        // A null JoinBuilder gives an empty list without touching the database, while a failure
        // later on gives null.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when the criteria carry bound values; otherwise the
                // prepared criteria text is appended directly to the join query, so it has to
                // supply its own leading space or keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at parameter 1, so their order
                        // must match the placeholders in getPreparedCriteria.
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
                // Each row starts a fresh pass over the join list at index 1, so every ModelMap
                // holds one model per join alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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

    @Override
    public List<Almacen_por_personal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Almacen_por_personal o = null;
        List<Almacen_por_personal> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null CriteriaBuilder reads the whole table; findAll relies on this.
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
                // getEntityFromRS returns null only for a null ResultSet, so in this loop every
                // row is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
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

    @Override
    public List<Almacen_por_personal> findAll() {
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
            // An empty result leaves rows at 0, while a SQL error returns -1, so a negative value
            // marks failure.
            if (rs.next()) {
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
        // Counts over the whole table using GET_COUNT; the no-argument getCount reaches this with
        // a null criteria, giving an unfiltered count.
        return getCount(cb, GET_COUNT);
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
            // Takes the time from the database server rather than from the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Almacen_por_personal getEntityFromRS(ResultSet rs) throws SQLException {
        Almacen_por_personal o = null;

        if (rs != null) {
            o = new Almacen_por_personal();
            o.setIdalmacen(rs.getInt("idalmacen"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Almacen_por_personal o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO called from another DAO receives its own Join as actual; the first DAO in the
            // chain takes the next element of the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Almacen_por_personal();
            o.setIdalmacen(rs.getInt(alias + ".idalmacen"));
            // Four columns are consumed here, so index grows by four; called with index 1, the
            // next DAO gets 5.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            // The iterator is shared along the chain: the next Join's DAO is obtained from the
            // injector and fills in the rest of the map before this model is added under its
            // alias. With aliases a and b, a's DAO passes b's Join to b's DAO, which creates the
            // map and adds b, and then a is added to it.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each earlier DAO adds its model
                // to it as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE holding only the columns whose values differ between the stored row
     * and the new object, used only as the logged description of an edit.
     */
    private String getShortUpdate(Almacen_por_personal before, Almacen_por_personal after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.almacen_por_personal SET ";
        // idalmacen and idpersonal are compared by value with !=, so an unchanged number adds
        // nothing.
        if (before.getIdalmacen() != after.getIdalmacen()) {
            temp += "idalmacen = ?, ";
            lista.add(after.getIdalmacen());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored date that is set and differs, including a new value of
        // null; the second covers a stored null replaced by a date. For before null and after set,
        // the first test fails on null, while the second sees different references with one null
        // and adds the column.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // If no column was added, the text still equals the bare prefix, so an empty string is
        // returned.
        if (!temp.equals("UPDATE siat.almacen_por_personal SET ")) {
            // Removes the trailing ", " left by the last added column before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ?";
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
