/*
 * Reads and writes rows of the talones.detev table, each addressed by cla_talon and idevidencia,
 * and maps them to Detev objects or, for joined queries, into ModelMap entries. Every public
 * operation opens its own connection through Persistencia for the injected server name, prepares a
 * statement, and closes the result set, statement and connection in a finally block. Before
 * running, each operation except getCurrentDate clears lastQuery and then records a readable form
 * of its SQL with the values filled in, which is what gets logged when an exception is caught.
 * Failures come back as return values instead of exceptions: -1 for counts and updates, null for
 * lookups and lists. Joined reads chain through other DAOs, each one consuming the next Join and
 * adding its own model to a ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detev;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class DetevDao implements GenericDao<Detev> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the readable SQL of the most recent call on this instance; each call overwrites it,
     * and edit replaces it after a successful update with a shorter UPDATE naming only the changed
     * columns.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detev";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.detev";
    private static final String FIND_BY_ID = "SELECT * FROM talones.detev WHERE cla_talon = ? AND idevidencia = ? ";
    /**
     * Has no column list, so the six placeholders must be bound in the table's own column order,
     * which create follows: cla_talon, idevidencia, valor, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO talones.detev VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.detev WHERE cla_talon = ? AND idevidencia = ? ";
    /**
     * The four SET values come first and the two key values last, so edit binds them in that
     * order.
     */
    private static final String UPDATE = "UPDATE talones.detev SET valor = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE cla_talon = ? AND idevidencia = ?";

    /**
     * Guice supplies both arguments; the server name is the binding named "Server23" and is handed
     * to Persistencia.connect on every call.
     */
    @Inject
    public DetevDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Detev o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdevidencia());
            pp.setString(i++, o.getValor());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date fields are narrowed to java.sql.Date and java.sql.Time through
            // their millisecond value, and a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The readable SQL is built before execution so that a failing executeUpdate still
            // logs the statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The value returned is the affected-row count from executeUpdate, so inserting one
            // row yields 1, not a generated key.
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
    public int edit(Detev obj) {
        lastQuery = "";
        // Loads the stored row first; find resets lastQuery and opens its own connection, and if
        // it finds no row or fails, edit returns -1 without running the UPDATE.
        Detev original = find(obj);
        if (original != null) {
            Detev o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getValor());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getIdevidencia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more, so whenever the statement completes, the
                // full text in lastQuery is replaced by the short form from getShortUpdate, which
                // is empty when no field differs from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the number of rows updated; 0 can occur if the row no longer matches
                // between the lookup and the update.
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

    @Override
    public int remove(Detev o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdevidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the count of deleted rows: 0 when no row has this key, -1 on SQLException.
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
    public Detev find(Detev o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdevidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read; with no match the result is null, the same as
            // on error.
            if (rs.next() == false) {
                return null;
            }
            // A new Detev is built from the row; the argument object only supplies the key and is
            // left unchanged.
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
        // A missing JoinBuilder yields an empty list without touching the database or lastQuery,
        // whereas a failure later on yields null.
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
                // " WHERE " is inserted only when the criteria carry values; with no values the
                // criteria text is appended as it stands, so it must supply its own leading space
                // or keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position from 1 in list order, so the list order must
                    // match the placeholders in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the join list at column index 1 with no
                // current join, so the first Join's alias applies to this table.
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
    public List<Detev> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detev o = null;
        List<Detev> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Example: criteria "idpersonal = ?" with values [7] yields "SELECT * FROM
                // talones.detev WHERE idpersonal = ?" with 7 bound to the first placeholder.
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
                // getEntityFromRS returns a Detev for any non-null result set, so each row adds
                // one entry.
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
    public List<Detev> findAll() {
        // Null criteria select the plain FIND_BY_BASE query with no parameters.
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
                // The caller's query must return the count in its first column; criteria are
                // appended to it the same way as in findBy.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {                if (cb.getValuesList() != null) {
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
            // With no row the count stays 0; -1 signals an SQLException, so callers should check
            // for a negative result.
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
        // For example, criteria "valor = ?" with one value runs "SELECT COUNT(*) FROM
        // talones.detev WHERE valor = ?".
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
            // The time comes from the database server, not the JVM clock; the Timestamp read below
            // is returned as a java.util.Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next() == false) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            // This method leaves lastQuery untouched, so the literal query text is logged instead.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Detev getEntityFromRS(ResultSet rs) throws SQLException {
        Detev o = null;
        // Reads columns by name from the row the cursor already points at, so the caller must have
        // called next first.
        if (rs != null) {
            o = new Detev();
            o.setCla_talon(rs.getString("cla_talon"));
            // getInt yields 0 for SQL NULL, so a null idevidencia or idpersonal reads the same as
            // 0.
            o.setIdevidencia(rs.getInt("idevidencia"));
            o.setValor(rs.getString("valor"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detev o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO in a join chain, the current Join is passed in and its
            // alias is used; when called first, the alias comes from the next Join in the
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detev();
            // Columns are looked up as alias.column, so the joined SELECT must expose labels in
            // that form.
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index counts the six columns consumed and is passed on to the next DAO; it is not
            // used for reading here.
            index++;
            o.setIdevidencia(rs.getInt(alias + ".idevidencia"));
            index++;
            o.setValor(rs.getString(alias + ".valor"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The same iterator is shared down the chain, so each DAO consumes one Join; the next
            // Join's DAO class is obtained through the injector and called recursively.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the ModelMap, and each level adds its own
                // model under its alias as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE listing only the columns that changed, used as lastQuery after an edit.
    private String getShortUpdate(Detev before, Detev after) throws SQLException {
        // Values are collected in placeholder order: changed columns first, then the two key
        // values.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.detev SET ";
        // A column is listed only when its value differs between the stored row and the edited
        // object.
        if (before.getCla_talon().equals(after.getCla_talon()) == false) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getIdevidencia() != after.getIdevidencia()) {
            temp += "idevidencia = ?, ";
            lista.add(after.getIdevidencia());
        }
        if (before.getValor().equals(after.getValor()) == false) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates are compared in two steps: the first covers a non-null stored value that differs,
        // the second covers exactly one side being null; when both are null nothing is added.
        if (before.getFechamod() != null && before.getFechamod().equals(after.getFechamod()) == false) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && before.getHoramod().equals(after.getHoramod()) == false) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // An unchanged prefix means no column differed, so an empty string is returned.
        if (temp.equals("UPDATE talones.detev SET ")) {
            return "";
        } else {
            // Drops the trailing ", " left by the last column; for example, if only valor changed
            // from "a" to "b", the result is "UPDATE talones.detev SET valor = ? WHERE cla_talon =
            // ? AND idevidencia = ?" filled with "b" and the key values.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND idevidencia = ?";
            // The key values are taken from the edited object, matching the key the UPDATE used.
            lista.add(after.getCla_talon());
            lista.add(after.getIdevidencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
    }

}
