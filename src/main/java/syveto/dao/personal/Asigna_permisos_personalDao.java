/*
 * Reads and writes rows of personal.asigna_permisos_personal, whose rows are keyed by the pair
 * idpersonal and iddepto, through plain JDBC. Each method that runs SQL opens its own connection
 * through the injected Persistencia, binds parameters in a fixed order, and closes the result set,
 * statement and connection in its finally block. SQL failures in the query methods are logged, not
 * rethrown, so callers get -1 or null instead. Most operations overwrite the shared lastQuery
 * field with a readable rendering of their SQL, and edit replaces that text with a shorter UPDATE
 * naming only changed columns. getEntityFromRS maps flat rows, while getMapFromRS walks a chain of
 * joins across several DAOs.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Asigna_permisos_personal;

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

public class Asigna_permisos_personalDao implements GenericDao<Asigna_permisos_personal> {

    /**
     * Source of connections; connect(server) is called once per operation and that connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    protected String server; //Server al cuál me voy a conectar    
    /**
     * Readable text of the last SQL built on this instance, with parameters filled in by DBUtils.
     * It is reset at the start of each CRUD, find and count call. It is set before execution, so a
     * failing execute logs that statement.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text is appended after it the same way findBy appends to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.asigna_permisos_personal";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.asigna_permisos_personal";
    /**
     * Composite-key lookup, bound as an int and then a string, the same order DELETE and the tail
     * of UPDATE use.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.asigna_permisos_personal WHERE idpersonal = ? AND iddepto = ? ";
    /**
     * No column list, so the placeholders bind by position; create fills them as idpersonal,
     * iddepto, estatus, fechamod, horamod, idpersonalmod, which has to match the table's column
     * order.
     */
    private static final String INSERT = "INSERT INTO personal.asigna_permisos_personal VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.asigna_permisos_personal WHERE idpersonal = ? AND iddepto = ? ";
    /**
     * Only status and the three audit columns are set; the key columns appear only in WHERE, so
     * edit cannot move a row to another key.
     */
    private static final String UPDATE = "UPDATE personal.asigna_permisos_personal SET estatus = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idpersonal = ? AND iddepto = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name Server13, which names
     * the server every connection targets.
     */
    @Inject
    public Asigna_permisos_personalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Reflects only the most recent call on this instance, so read it right after the call of
     * interest.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, so 1 for a stored row. It returns -1 on SQL
     * failure, because the catch falls through to the final return.
     */
    @Override
    public long create(Asigna_permisos_personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIddepto());
            pp.setInt(i++, o.getEstatus());
            // Each java.util.Date value is rebuilt as a java.sql.Date or java.sql.Time from its
            // millisecond value; a null field is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            // Rendered before executing, so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    /**
     * Returns the updated row count. It returns -1 when no stored row has the object's key or when
     * the update fails.
     */
    @Override
    public int edit(Asigna_permisos_personal obj) {
        lastQuery = "";
        // Loads the stored row first; it both guards the update and serves as the before image for
        // getShortUpdate.
        Asigna_permisos_personal original = find(obj);
        if (original != null) {
            Asigna_permisos_personal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                // Key values are bound last to match the WHERE clause of UPDATE.
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIddepto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the reduced UPDATE from getShortUpdate; if
                // no column differed it becomes an empty string.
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

    /**
     * Deletes by composite key and returns the number of rows removed, 0 when none matched, or -1
     * on SQL failure.
     */
    @Override
    public int remove(Asigna_permisos_personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIddepto());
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
     * Only idpersonal and iddepto of the argument are used. The result is a new object read from
     * the database, or null when no row matches or the query fails.
     */
    @Override
    public Asigna_permisos_personal find(Asigna_permisos_personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIddepto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Only the first matching row is read.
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

    /**
     * Runs a joined query whose SELECT and FROM text come from jb, optionally filtered by cb, and
     * returns one ModelMap per row with each model stored under its join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is nothing to select, so an empty list is returned
        // before any connection is opened.
        if (jb == null) {
            return new ArrayList<>();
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
                    // Placeholders are filled in list order, so the values must follow the order
                    // of the ? markers in getPreparedCriteria.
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
                // This DAO reads its columns under the first join's alias. A fresh iterator per
                // row restarts the chain, so every row is walked from the first join.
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
     * Same WHERE handling as the joined variant, against FIND_BY_BASE; returns an empty list when
     * nothing matches and null on SQL failure.
     */
    @Override
    public List<Asigna_permisos_personal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Asigna_permisos_personal o = null;
        List<Asigna_permisos_personal> list = new ArrayList<Asigna_permisos_personal>();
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

    /**
     * A null criteria runs FIND_BY_BASE alone, so every row is loaded.
     */
    @Override
    public List<Asigna_permisos_personal> findAll() {
        return findBy(null);
    }

    /**
     * Appends criteria to query exactly as findBy does and returns the first column of the first
     * row. It returns 0 when no row comes back and -1 on SQL failure. For example, if cb holds the
     * value 5 and the criteria idpersonal = ?, it runs GET_COUNT WHERE idpersonal = ? with 5
     * bound.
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

    /**
     * Asks the database, not the JVM, for the current timestamp, so the result follows the
     * server's clock. lastQuery is left untouched, and null is returned if no row comes back or
     * the query fails.
     */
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the row the cursor is on by unqualified column names, so the caller must already have
     * called next(). Per JDBC getInt, SQL NULL in the int columns arrives as 0; null is returned
     * only for a null ResultSet.
     */
    @Override
    public Asigna_permisos_personal getEntityFromRS(ResultSet rs) throws SQLException {
        Asigna_permisos_personal o = null;
        if (rs != null) {
            o = new Asigna_permisos_personal();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIddepto(rs.getString("iddepto"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            return o;
        }
        return null;
    }
    
    /**
     * Builds one link of a chain across DAOs: it reads this table's six columns under its alias,
     * hands the shared iterator to the DAO of the next join, and adds its own model to the
     * ModelMap that comes back. The last DAO in the chain creates the empty map, so all models of
     * one row end up in one ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asigna_permisos_personal o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller further up the chain passes the join it already took from the iterator; the
            // first call has none and takes the next join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Asigna_permisos_personal();
            // Columns are read by alias-qualified label, e.g. p.idpersonal for alias p. index
            // grows by one per column, so a call entered with 1 passes 7 on.
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setIddepto(rs.getString(alias + "." + "iddepto"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + "." + "idpersonalmod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class cannot be mapped, so the whole row fails with this
                // exception.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector by its class and continues with
                // the same iterator, so each join is consumed once per row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are added as the recursion unwinds, so the last join's model enters the map
            // first.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Arma una consulta de registro solo con los campos que cambiaron
    private String getShortUpdate(Asigna_permisos_personal before, Asigna_permisos_personal after) throws SQLException {
        // Bound values are collected in the same order as the SET fragments are appended, followed
        // by the two key values for WHERE.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.asigna_permisos_personal SET ";
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getIddepto().equals(after.getIddepto())) {
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a stored date that differs from the new one or became null. The
        // else branch covers a stored null replaced by a value. Two nulls or two equal dates add
        // nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null-aware comparison as for fechamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // Something changed only if text was appended after SET; the trailing comma and space are
        // cut and WHERE is added. For example, if only estatus goes from 1 to 2, the result is
        // UPDATE personal.asigna_permisos_personal SET estatus = ? WHERE idpersonal = ? AND
        // iddepto = ? with 2, the id and the depto filled in.
        if (!temp.equals("UPDATE personal.asigna_permisos_personal SET ")) {
            temp = temp.substring(0, (temp.length() - 2));
            temp += " WHERE idpersonal = ? AND iddepto = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getIddepto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differed, so edit leaves lastQuery empty.
        return "";
    }
}
