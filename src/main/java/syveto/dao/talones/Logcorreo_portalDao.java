/*
 * Reads and writes rows of the talones.logcorreo_portal table over plain JDBC, with rows
 * identified by the composite key cla_talon, fecha and hora. Each public operation opens its own
 * connection through persistencia for the injected server name, binds parameters through
 * PreparedParams or setObject, and closes everything in finally. Before running a statement it
 * stores the SQL with its parameters filled in into lastQuery, so the catch block can log it and
 * callers can read it afterwards. SQL errors are logged and turned into sentinel results: -1 for
 * counts and updates, null for lookups and lists. The join variant of findBy builds one ModelMap
 * per row by passing a shared Join iterator from DAO to DAO through getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Logcorreo_portal;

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

/**
 * Implements GenericDao so that other DAOs can obtain it from the injector and call its
 * getMapFromRS while they build a joined row.
 */
public class Logcorreo_portalDao implements GenericDao<Logcorreo_portal> {

    /**
     * Supplies a new connection on each call; every method closes that connection before it
     * returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server23" and passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Holds the text of the most recent statement, with its parameters filled in. Most methods
     * reset it to "" on entry; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    @Inject
    public Logcorreo_portalDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Used as the base query by getCount(cb); criteria are appended to it the same way findBy
     * appends them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.logcorreo_portal";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.logcorreo_portal";
    private static final String FIND_BY_ID = "SELECT * FROM talones.logcorreo_portal WHERE cla_talon = ? AND fecha = ? AND hora = ? ";
    /**
     * No column list is given, so the six placeholders are bound by the table's column order:
     * cla_talon, cliente, correo, observaciones, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO talones.logcorreo_portal VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.logcorreo_portal WHERE cla_talon = ? AND fecha = ? AND hora = ? ";
    /**
     * Only the three non-key columns are set; the key columns appear in the WHERE clause, so this
     * statement cannot change them.
     */
    private static final String UPDATE = "UPDATE talones.logcorreo_portal SET cliente = ?, correo = ?, observaciones = ? WHERE cla_talon = ? AND fecha = ? AND hora = ?";

    @Override
    public long create(Logcorreo_portal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getCliente());
            pp.setString(i++, o.getCorreo());
            pp.setString(i++, o.getObservaciones());
            // fecha and hora are turned into java.sql.Date and java.sql.Time from their epoch
            // milliseconds; a null value is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // Set before execution so that the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Logcorreo_portal obj) {
        lastQuery = "";
        Logcorreo_portal original = find(obj);
        if (original != null) {
            Logcorreo_portal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCliente());
                pp.setString(i++, o.getCorreo());
                pp.setString(i++, o.getObservaciones());

                // The key parameters come after the three SET values, matching the placeholder
                // order in UPDATE.
                pp.setString(i++, o.getCla_talon());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after each completed update,
                // including one that matched 0 rows, lastQuery is replaced by the shorter
                // statement that names only the columns that differ from the stored row.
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
        }
        return -1;
    }

    @Override
    public int remove(Logcorreo_portal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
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
    public Logcorreo_portal find(Logcorreo_portal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
            }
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
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended to the query as it stands.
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
                // Each row gets a fresh iterator over the join list, so each row walks the join
                // chain from its first element, starting at column index 1.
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
    public List<Logcorreo_portal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Logcorreo_portal o = null;
        List<Logcorreo_portal> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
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
    public List<Logcorreo_portal> findAll() {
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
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
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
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
    public Logcorreo_portal getEntityFromRS(ResultSet rs) throws SQLException {
        Logcorreo_portal o = null;
        if (rs != null) {
            o = new Logcorreo_portal();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setCliente(rs.getString("cliente"));
            o.setCorreo(rs.getString("correo"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Logcorreo_portal o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Logcorreo_portal();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setCliente(rs.getString(alias + ".cliente"));
            index++;
            o.setCorreo(rs.getString(alias + ".correo"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            // The iterator is shared along the chain, so each DAO consumes exactly one Join before
            // passing the rest on.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be resolved through the injector, so the
                    // join is refused.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map; each earlier DAO adds its model to it
                // as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a statement for the log only and never runs it. It compares the stored row with the
     * submitted one field by field and keeps only the columns that differ. Example: cliente goes
     * from "A" to "B" and nothing else changes; the result is UPDATE ... SET cliente = ? WHERE
     * cla_talon = ? AND fecha = ? AND hora = ?, filled with "B" and the three key values.
     */
    private String getShortUpdate(Logcorreo_portal before, Logcorreo_portal after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.logcorreo_portal SET ";
        // The four text fields are compared with equals called on the stored values.
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getCliente().equals(after.getCliente())) {
            temp += "cliente = ?, ";
            lista.add(after.getCliente());
        }
        if (!before.getCorreo().equals(after.getCorreo())) {
            temp += "correo = ?, ";
            lista.add(after.getCorreo());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // fecha and hora may be null, so the first branch handles a non-null stored value that
        // differs from the new one.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            // Reached when the stored value is null or equal to the new one; it adds the column
            // only when exactly one of the two values is null, so two nulls count as unchanged.
            if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else {
            if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        // If the text still equals the bare prefix, no column differed and an empty string is
        // returned. Otherwise the trailing ", " is cut off before the WHERE clause is added.
        if (!temp.equals("UPDATE talones.logcorreo_portal SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND fecha = ? AND hora = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
