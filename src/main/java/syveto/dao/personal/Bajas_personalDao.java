/*
 * Reads and writes rows of personal.bajas_personal over JDBC, mapping each row to a Bajas_personal
 * model. Every public method opens its own connection through persistencia for the injected server
 * name, runs one statement, and closes the result set, statement and connection in a finally
 * block. On an SQLException the method logs it and returns a sentinel (-1 for counts and updates,
 * null for lookups) instead of throwing. Before executing, most methods store a parameter-filled
 * copy of the SQL in lastQuery so the error log and getLastQuery can show it. edit first calls
 * find, then rewrites lastQuery to list only the columns that changed; getMapFromRS chains through
 * a join list to other DAOs.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Bajas_personal;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Per-table DAO for the baja (departure) records keyed by idpersonal, one row per person.
 */
public class Bajas_personalDao implements GenericDao<Bajas_personal> {

    /**
     * Connection source; each operation asks it for a new connection rather than holding one.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Text of the most recent statement with parameters filled in, or "" when none applies; it is
     * shared instance state, so concurrent calls on one DAO overwrite each other's value.
     */
    protected String lastQuery = "";

    /**
     * The "Server13" named binding picks which configured server this DAO talks to.
     */
    @Inject
    public Bajas_personalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.bajas_personal";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.bajas_personal";
    private static final String FIND_BY_ID = "SELECT * FROM personal.bajas_personal WHERE idpersonal = ? ";
    /**
     * Positional VALUES with seven placeholders, so the table's column order must be idpersonal,
     * opcion, idmotivo_baja, observaciones, idpersonalmod, fechahoramod, estatus, matching the
     * bind order in create.
     */
    private static final String INSERT = "INSERT INTO personal.bajas_personal VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.bajas_personal WHERE idpersonal = ? ";
    /**
     * idpersonal is bound last because it sits in the WHERE clause; the SET columns are bound
     * first, in this order.
     */
    private static final String UPDATE = "UPDATE personal.bajas_personal SET "
        + "opcion = ?, "
        + "idmotivo_baja = ?, "
        + "observaciones = ?, "
        + "idpersonalmod = ?, "
        + "fechahoramod = ?, "
        + "estatus = ? "
        + "WHERE idpersonal = ?";

    /**
     * Returns the executeUpdate row count (1 for a normal insert), not a generated key, or -1 if
     * the insert fails.
     */
    @Override
    public long create(Bajas_personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getOpcion());
            pp.setInt(i++, o.getIdmotivo_baja());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonalmod());
            // A null fechahoramod is bound as SQL NULL; otherwise the java.util.Date is converted
            // to a Timestamp keeping its millisecond value.
            pp.setTimestamp(i++, (o.getFechahoramod() != null) ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            // lastQuery is built before execution so a failing insert is logged with its full
            // text.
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

    /**
     * Returns the updated row count, or -1 when no row with this idpersonal exists or the update
     * fails.
     */
    @Override
    public int edit(Bajas_personal obj) {
        lastQuery = "";
        // find uses its own connection and also resets lastQuery; the stored row is kept as the
        // "before" image for getShortUpdate.
        Bajas_personal original = find(obj);
        if (original != null) {
            Bajas_personal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getOpcion());
                pp.setInt(i++, o.getIdmotivo_baja());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setTimestamp(i++, (o.getFechahoramod() != null) ? new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by a statement naming only
                // changed columns. If nothing changed, it becomes "" even though the full UPDATE
                // ran.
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

    /**
     * Deletes by idpersonal only; the other fields of o are ignored. Returns rows deleted (0 if
     * none matched) or -1 on error.
     */
    @Override
    public int remove(Bajas_personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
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

    /**
     * Looks up by the idpersonal of o and returns a new model built from the row, or null when no
     * row matches or the query fails.
     */
    @Override
    public Bajas_personal find(Bajas_personal o) {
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
            // idpersonal is used as a unique key here; any further matching rows would be ignored.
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

    /**
     * Runs a join query built by jb and returns one ModelMap per row, holding a model for each
     * joined alias. A null jb yields an empty list, and a failure yields null.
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
            // " WHERE " is inserted only when the criteria carries bound values; with no values
            // the criteria text is appended as is, which suits clauses such as an ORDER BY that
            // bring their own keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()));
            } else {
                ps = conn.prepareStatement((jb.toString() + cb.getPreparedCriteria()));
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object values : cb.getValuesList()) {
                        ps.setObject(i++, values);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for every row, because getMapFromRS consumes the join
                // list as it walks it.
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

    /**
     * Same WHERE and binding rules as the join variant, but over this table alone; returns an
     * empty list when nothing matches and null on error.
     */
    @Override
    public List<Bajas_personal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bajas_personal o = null;
        List<Bajas_personal> list = new ArrayList<>();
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
                    for (Object values : cb.getValuesList()) {
                        ps.setObject(i++, values);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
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

    /**
     * A null criteria makes findBy run the bare SELECT, so every row is returned.
     */
    @Override
    public List<Bajas_personal> findAll() {
        return findBy(null);
    }

    /**
     * Runs query, a SELECT that must return the count in its first column, plus the criteria text
     * under the same WHERE rules as findBy. Returns 0 when no row comes back and -1 on error.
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
                    for (Object values : cb.getValuesList()) {
                        ps.setObject(i++, values);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // COUNT(*) always yields one row, so 0 here only covers custom queries that return
            // nothing.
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

    /**
     * Counts rows of this table matching cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows, since a null criteria adds no WHERE clause.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock rather than the JVM's, so timestamps agree with the
     * database; returns null on failure.
     */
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

    /**
     * Maps the current row by unqualified column names and does not advance the cursor; a null rs
     * gives null. SQL NULL in an int column becomes 0 through getInt.
     */
    @Override
    public Bajas_personal getEntityFromRS(ResultSet rs) throws SQLException {
        Bajas_personal o = null;
        if (rs != null) {
            o = new Bajas_personal();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setOpcion(rs.getInt("opcion"));
            o.setIdmotivo_baja(rs.getInt("idmotivo_baja"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    /**
     * Builds one row's ModelMap across a chain of joins. Each level reads its columns qualified by
     * its alias, asks the next Join's DAO (resolved through the injector) for the map of the
     * remaining joins, then adds its own model under its alias. The last level in the chain
     * creates the empty map.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bajas_personal o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                // actual is set when another DAO passes the join that belongs to this table; on
                // the first call it is null, so the first join in the list supplies the alias.
                if (actual != null) {
                    alias = actual.getAlias();
                } else {
                    if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                    }
                }
                o = new Bajas_personal();
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                // index counts the columns consumed, 7 per model (1 becomes 8 here), and is passed
                // on. Columns are still read by alias-qualified label, not by position.
                index++;
                o.setOpcion(rs.getInt(alias + ".opcion"));
                index++;
                o.setIdmotivo_baja(rs.getInt(alias + ".idmotivo_baja"));
                index++;
                o.setObservaciones(rs.getString(alias + ".observaciones"));
                index++;
                o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
                index++;
                o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
                index++;
                o.setEstatus(rs.getInt(alias + ".estatus"));
                index++;
                // Example with joins [A, B]: the first call takes A's alias, reads A's columns,
                // then takes B and delegates to B's DAO with index 8, iterator and B. The map it
                // returns then receives this model under alias A.
                if (join.hasNext()) {
                    Join j = join.next();
                    if (j.getDao() != null) {
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join, j);
                    } else {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                } else {
                    // End of the join list: this level starts the map that earlier levels fill in
                    // as the calls return.
                    mc = new ModelMap(new HashMap<>());
                }
                // Models are keyed by alias, so two joins with the same alias would overwrite each
                // other in the map.
                mc.addModel(alias, o);
                return mc;
            }
        }
        return null;
    }

    /**
     * Builds an UPDATE text listing only the fields whose values differ between before and after,
     * with the new values filled in. It is used for lastQuery and not executed. Example: opcion 1
     * to 2 with all else equal gives "UPDATE personal.bajas_personal SET opcion = ? WHERE
     * idpersonal = ?" filled with [2, idpersonal].
     */
    private String getShortUpdate(Bajas_personal before, Bajas_personal after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.bajas_personal SET ";
        // Primitive fields compare with !=, and observaciones uses Objects.equals so that two
        // nulls count as unchanged.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getOpcion() != after.getOpcion()) {
            temp += "opcion = ?, ";
            lista.add(after.getOpcion());
        }
        if (before.getIdmotivo_baja() != after.getIdmotivo_baja()) {
            temp += "idmotivo_baja = ?, ";
            lista.add(after.getIdmotivo_baja());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // With a non-null old date, equals also reports a change when the new date is null.
        if (before.getFechahoramod() != null) {
            if (!before.getFechahoramod().equals(after.getFechahoramod())) {
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            }
        } else {
            // Reached only when the old date is null, so any non-null new date counts as a change;
            // null to null is unchanged.
            if (before.getFechahoramod() != after.getFechahoramod()) {
                if (before.getFechahoramod() == null || after.getFechahoramod() == null) {
                    temp += "fechahoramod = ?, ";
                    lista.add(after.getFechahoramod());
                }
            }
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If at least one column was added, the trailing ", " is cut off before the WHERE clause
        // is appended and the idpersonal value is added last.
        if (!temp.equals("UPDATE personal.bajas_personal SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ?";
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differences found, so an empty string signals that nothing changed.
        return "";
    }
}
