/*
 * Reads and writes rows of the talones.lecturabultodescarga table over JDBC, turning each row into
 * a Lecturabultodescarga entity and back. Each query or update method opens its own connection to
 * the injected server through Persistencia, binds its parameters, runs one statement, and closes
 * the result set, statement and connection in finally. Caught exceptions are logged, and failure
 * is returned as -1 or null instead of being rethrown. The lastQuery field is the only state
 * shared between calls: most operations clear it, then store the rendered SQL, which goes to the
 * logger on error and can be read afterwards through getLastQuery. Joined queries are mapped
 * through getMapFromRS, which passes one shared Join iterator along a chain of DAOs.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Lecturabultodescarga;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class LecturabultodescargaDao implements GenericDao<Lecturabultodescarga> {

    /**
     * Source of connections; every operation calls connect(server) and closes the connection
     * before it returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound under "Server13"; it is passed unchanged to every connect call.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, kept per instance and overwritten by the next
     * call, so concurrent callers on one instance see each other's value.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.lecturabultodescarga";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.lecturabultodescarga";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE noregistro = ? ";
    /**
     * Seven placeholders follow the leading null, bound in the same column order used by create;
     * the first column receives null and any generated key is read back afterwards.
     */
    private static final String INSERT = "INSERT INTO talones.lecturabultodescarga VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.lecturabultodescarga WHERE noregistro = ? ";
    /**
     * noregistro is the eighth and last placeholder, so edit binds it after the seven data
     * columns.
     */
    private static final String UPDATE = "UPDATE talones.lecturabultodescarga SET cla_talon = ?, etiqueta = ?, totaletiquetas = ?, escaneado = ?, fecha_escaneo = ?, idunidadbodeguero = ?, tieneincidencia = ? WHERE noregistro = ?";

    /**
     * Guice supplies both arguments; the server string must be bound with the name "Server13" for
     * injection to succeed.
     */
    @Inject
    public LecturabultodescargaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one, otherwise the affected-row count from
     * executeUpdate (for example 1), and -1 after a logged SQLException.
     */
    @Override
    public long create(Lecturabultodescarga o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEtiqueta());
            pp.setInt(i++, o.getTotaletiquetas());
            pp.setInt(i++, o.getEscaneado());
            // A null date is bound as SQL NULL; otherwise the java.util.Date is converted by its
            // millisecond value.
            pp.setTimestamp(i++, o.getFecha_escaneo() != null ? new Timestamp(o.getFecha_escaneo().getTime()) : null);
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setInt(i++, o.getTieneincidencia());
            // The query is rendered before execution so that a failure is logged with the exact
            // statement and values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // getGeneratedKeys is only asked for because the statement was prepared with
            // RETURN_GENERATED_KEYS.
            if (rs.next()) {
                key = rs.getLong(1);
            }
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

    /**
     * Returns the update count, or -1 when no stored row has obj's noregistro or the statement
     * fails.
     */
    @Override
    public int edit(Lecturabultodescarga obj) {
        lastQuery = "";
        // Loads the current row first; it both guards against updating a missing row and supplies
        // the before-values for getShortUpdate. find also resets lastQuery, which is why it is
        // reassigned below.
        Lecturabultodescarga original = find(obj);
        if (original != null) {
            Lecturabultodescarga o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            PreparedParams pp;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getEtiqueta());
                pp.setInt(i++, o.getTotaletiquetas());
                pp.setInt(i++, o.getEscaneado());
                pp.setTimestamp(i++, o.getFecha_escaneo() != null ? new Timestamp(o.getFecha_escaneo().getTime()) : null);
                pp.setInt(i++, o.getIdunidadbodeguero());
                pp.setInt(i++, o.getTieneincidencia());
                pp.setInt(i++, o.getNoregistro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Every column is written, even unchanged ones; only the logged text is narrowed
                // to the changed columns.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery holds only the changed columns, or ""
                    // when obj matched the stored row exactly.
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

    /**
     * Deletes by noregistro alone, ignoring every other field of o; returns the number of rows
     * removed (0 when none matched) or -1 on error.
     */
    @Override
    public int remove(Lecturabultodescarga o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getNoregistro());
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

    /**
     * Looks up by o's noregistro and returns a new entity built from the first matching row, or
     * null when none exists or the query fails; o itself is not modified.
     */
    @Override
    public Lecturabultodescarga find(Lecturabultodescarga o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getNoregistro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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

    /**
     * Runs the join SQL produced by jb and maps each row into a ModelMap keyed by alias. A null jb
     * yields an empty list without touching the database, while a failure yields null.
     */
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
                // With a non-empty values list the criteria are added after " WHERE "; otherwise
                // the criteria text is appended as is, so it must supply its own leading space or
                // clause keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator from the join list, so getMapFromRS always starts
                // from the first join.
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

    /**
     * Same WHERE-building and binding rules as the join variant, but over the plain table with
     * rows mapped by getEntityFromRS; a null cb selects every row.
     */
    @Override
    public List<Lecturabultodescarga> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Lecturabultodescarga o;
        List<Lecturabultodescarga> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Lecturabultodescarga> findAll() {
        // A null criteria skips both the WHERE clause and the binding, so every row is returned.
        return findBy(null);
    }

    /**
     * query must return the count in its first column; the criteria are appended to it by the same
     * rules as findBy. Returns 0 when no row comes back and -1 on error.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // For example, a criteria with values [5] and criteria text "etiqueta = ?" runs "SELECT
        // COUNT(*) FROM talones.lecturabultodescarga WHERE etiqueta = ?" with 5 bound.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the server clock, not the
     * JVM's. The Timestamp returned is a Date subclass; null means no row came back or the query
     * failed. lastQuery is left unchanged.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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

    /**
     * Reads the cursor's current row by unqualified column name; the caller must already have
     * called next. Integer columns that are SQL NULL come back as 0, as JDBC getInt does, while a
     * null fecha_escaneo stays null.
     */
    @Override
    public Lecturabultodescarga getEntityFromRS(ResultSet rs) throws SQLException {
        Lecturabultodescarga o;
        if (rs != null) {
            o = new Lecturabultodescarga();
            o.setNoregistro(rs.getInt("noregistro"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setEtiqueta(rs.getInt("etiqueta"));
            o.setTotaletiquetas(rs.getInt("totaletiquetas"));
            o.setEscaneado(rs.getInt("escaneado"));
            o.setFecha_escaneo(rs.getTimestamp("fecha_escaneo"));
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setTieneincidencia(rs.getInt("tieneincidencia"));
            return o;
        }
        return null;
    }

    /**
     * Builds one entity from columns labelled "alias.column", then lets the DAO of the next join
     * fill the map before adding this entity under its alias. The iterator is shared and advanced
     * along the chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lecturabultodescarga o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called by another DAO, actual is the join already taken from the iterator for
            // this entity. At the root it is null, so the first join is taken here instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Lecturabultodescarga();
            o.setNoregistro(rs.getInt(alias + ".noregistro"));
            // index advances once per column, eight in all, so the next DAO receives the position
            // after this entity's columns; this class itself reads by label, not by index.
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setEtiqueta(rs.getInt(alias + ".etiqueta"));
            index++;
            o.setTotaletiquetas(rs.getInt(alias + ".totaletiquetas"));
            index++;
            o.setEscaneado(rs.getInt(alias + ".escaneado"));
            index++;
            o.setFecha_escaneo(rs.getTimestamp(alias + ".fecha_escaneo"));
            index++;
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            index++;
            o.setTieneincidencia(rs.getInt(alias + ".tieneincidencia"));
            index++;
            // Example: joins [l, t]. The root call takes l and reads l.noregistro through
            // l.tieneincidencia, with index going from 1 to 9. It then takes t and calls t's DAO
            // with index 9. That DAO returns a map holding t's model, and "l" is added to it.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is created through the Guice injector, so it
                // must be bindable there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the empty map that the earlier DAOs add their
                // models to as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed, or "" if none did.
    private String getShortUpdate(Lecturabultodescarga before, Lecturabultodescarga after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.lecturabultodescarga SET ";
        // Each numeric field is compared by value. A difference appends "column = ?, " and the new
        // value, keeping SQL and values in the same order.
        if (before.getNoregistro() != after.getNoregistro()) {
            temp += "noregistro = ?, ";
            lista.add(after.getNoregistro());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getEtiqueta() != after.getEtiqueta()) {
            temp += "etiqueta = ?, ";
            lista.add(after.getEtiqueta());
        }
        if (before.getTotaletiquetas() != after.getTotaletiquetas()) {
            temp += "totaletiquetas = ?, ";
            lista.add(after.getTotaletiquetas());
        }
        if (before.getEscaneado() != after.getEscaneado()) {
            temp += "escaneado = ?, ";
            lista.add(after.getEscaneado());
        }
        // Covers a non-null old date that differs from the new one, including a new date of null.
        if (before.getFecha_escaneo() != null && !before.getFecha_escaneo().equals(after.getFecha_escaneo())) {
            temp += "fecha_escaneo = ?, ";
            lista.add(after.getFecha_escaneo());
        } else if (before.getFecha_escaneo() != after.getFecha_escaneo() && (before.getFecha_escaneo() == null || after.getFecha_escaneo() == null)) {
            temp += "fecha_escaneo = ?, ";
            lista.add(after.getFecha_escaneo());
        }
        if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        if (before.getTieneincidencia() != after.getTieneincidencia()) {
            temp += "tieneincidencia = ?, ";
            lista.add(after.getTieneincidencia());
        }
        // Example: only etiqueta changed from 3 to 5. temp ends in "etiqueta = ?, ", the substring
        // drops the trailing comma and space, and the result renders "... SET etiqueta = ? WHERE
        // noregistro = ?" with [5, noregistro].
        if (!temp.equals("UPDATE talones.lecturabultodescarga SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE noregistro = ?";
            // The WHERE value is added last so that it lines up with the final placeholder.
            lista.add(after.getNoregistro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
