/*
 * Reads and writes rows of the cfdinomina.tipocadenapago_sat table over JDBC, turning each row
 * into a Tipocadenapago_sat entity or, for joined queries, into a ModelMap keyed by table alias.
 * Each public method opens its own connection through persistencia for the configured server,
 * builds and binds a prepared statement, records the rendered SQL in lastQuery, executes it, and
 * closes result set, statement and connection in finally. SQL failures are logged and turned into
 * -1 or null return values instead of being thrown. edit calls find first, and getMapFromRS hands
 * off to other DAOs obtained from the injector for each further join.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Tipocadenapago_sat;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Tipocadenapago_satDao implements GenericDao<Tipocadenapago_sat> {

    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it is injected under the name
     * "Server13".
     */
    protected String server;
    /**
     * Rendered SQL of the most recent operation, with parameters filled in. Every method except
     * getCurrentDate resets it to "" first. It is assigned before execution so the failure log
     * shows the statement.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.tipocadenapago_sat";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.tipocadenapago_sat";
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.tipocadenapago_sat WHERE idtipocadenapago_sat = ? ";
    /**
     * The first value is null and the key is read back through generated keys in create. The five
     * placeholders are positional, so the table's column order must match the bind order in
     * create: tipocadena, descripcion, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.tipocadenapago_sat VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.tipocadenapago_sat WHERE idtipocadenapago_sat = ? ";
    /**
     * The key is the sixth and last placeholder, so edit binds it after the five data columns.
     */
    private static final String UPDATE = "UPDATE cfdinomina.tipocadenapago_sat SET tipocadena = ?, descripcion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipocadenapago_sat = ?";

    @Inject
    public Tipocadenapago_satDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the shortened UPDATE text from getShortUpdate, or "" when no column
     * changed, rather than the statement that was actually run.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one. Otherwise it returns the affected row
     * count left in key, for example 1. It returns -1 on SQLException.
     */
    @Override
    public long create(Tipocadenapago_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getTipocadena());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdpersonal());
            // Dates are converted through their milliseconds into java.sql.Date and java.sql.Time.
            // A null value is passed on as null and never reaches getTime.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the executeUpdate row count and is overwritten only if a generated
            // key row exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 when find yields null, which covers both a missing id and a failed lookup.
     * Otherwise it returns the executeUpdate row count, or -1 on SQLException.
     */
    @Override
    public int edit(Tipocadenapago_sat obj) {
        lastQuery = "";
        // The stored row is read in its own connection before the update, so getShortUpdate can
        // compare old and new values. This call also overwrites lastQuery with the SELECT text.
        Tipocadenapago_sat original = find(obj);
        if (original != null) {
            Tipocadenapago_sat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTipocadena());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdtipocadenapago_sat());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // executeUpdate does not return a negative count, so after a successful update
                    // lastQuery is always replaced by the diff-only text.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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

    /**
     * Only the id of o is used. The method returns the number of rows deleted, which is 0 when the
     * id does not exist, or -1 on SQLException.
     */
    @Override
    public int remove(Tipocadenapago_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipocadenapago_sat());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the id of o is read. The method returns a new entity built from the row, or null both
     * when no row matches and when the query fails.
     */
    @Override
    public Tipocadenapago_sat find(Tipocadenapago_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipocadenapago_sat());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns an empty list when jb is null, and null on any exception. This method catches
     * Exception because getMapFromRS can also throw reflection exceptions and a RuntimeException.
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
                // " WHERE " is inserted only when the criteria carry bound values. Otherwise the
                // criteria text is appended directly after the join SQL with no separator.
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
                // Each row restarts the iteration over jb's join list at index 1 with no current
                // join. This makes the first join supply the alias for this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds the same statement as the join variant but on FIND_BY_BASE. It returns an empty list
     * when no row matches and null when the query fails.
     */
    @Override
    public List<Tipocadenapago_sat> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipocadenapago_sat o = null;
        List<Tipocadenapago_sat> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipocadenapago_sat> findAll() {
        // A null criteria skips all WHERE logic and runs the plain SELECT *.
        return this.findBy(null);
    }

    /**
     * query must be a statement whose first column of the first row is the count. The criteria are
     * appended as in findBy. The method returns 0 when no row comes back and -1 on SQLException.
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
                if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, through GET_COUNT.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database, not the JVM, for its current timestamp. The Timestamp is returned as a
     * java.util.Date. lastQuery is left untouched here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor already points to, using unqualified column names, so the caller
     * must have called next. Per JDBC, SQL NULL in idtipocadenapago_sat or idpersonal is read as
     * 0.
     */
    @Override
    public Tipocadenapago_sat getEntityFromRS(ResultSet rs) throws SQLException {
        Tipocadenapago_sat o = null;
        if (rs != null) {
            o = new Tipocadenapago_sat();
            o.setIdtipocadenapago_sat(rs.getInt("idtipocadenapago_sat"));
            o.setTipocadena(rs.getString("tipocadena"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads columns by alias-qualified label such as alias + ".tipocadena". The alias comes from
     * actual when another DAO passes this join in, and otherwise from the next element of join.
     * When more joins remain, the next join's DAO class is instantiated through the injector and
     * the call recurses. The deepest call creates the ModelMap, and each level adds its entity
     * under its alias on the way back. For example, joins [t, p] read t's columns here, then p's
     * DAO creates the map and adds p, and this level adds t.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipocadenapago_sat o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipocadenapago_sat();
            o.setIdtipocadenapago_sat(rs.getInt(alias + ".idtipocadenapago_sat"));
            // index advances once per column read and is passed to the next DAO, although the
            // reads themselves go by label rather than position.
            index++;
            o.setTipocadena(rs.getString(alias + ".tipocadena"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // This is not an SQLException, so findBy(cb, jb) catches it through its
                    // Exception handler, logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds log text for an UPDATE that lists only the columns whose value differs, using the new
     * values, and returns "" when nothing differs. Ints are compared with != and strings with
     * equals called on the stored value, so the stored tipocadena and descripcion must be
     * non-null. The text is only returned and never executed.
     */
    private String getShortUpdate(Tipocadenapago_sat before, Tipocadenapago_sat after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.tipocadenapago_sat SET ";
        // When called from edit, before was fetched by after's id, so this branch does not fire
        // there.
        if (before.getIdtipocadenapago_sat() != after.getIdtipocadenapago_sat()) {
            temp += "idtipocadenapago_sat = ?, ";
            lista.add(after.getIdtipocadenapago_sat());
        }
        if (!before.getTipocadena().equals(after.getTipocadena())) {
            temp += "tipocadena = ?, ";
            lista.add(after.getTipocadena());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null stored value that differs, including a new value of
        // null. The else branch covers a stored null with a non-null new value. When both are
        // null, the reference test is false and the column is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Comparing against the bare prefix detects that no column was added.
        if (!temp.equals("UPDATE cfdinomina.tipocadenapago_sat SET ")) {
            // Drops the trailing ", " left by the last column. For example, "SET descripcion = ?,
            // " becomes "SET descripcion = ?" before the WHERE is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipocadenapago_sat = ?";
            lista.add(after.getIdtipocadenapago_sat());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
