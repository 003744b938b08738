/*
 * Reads and writes rows of the personal.jefes_departamento_comp_gastos table over JDBC, mapping
 * its five columns to and from a Jefes_departamento_comp_gastos model. Each public query method
 * gets its own connection from the injected Persistencia for the configured server, runs one
 * prepared statement, and closes the statement, result set and connection in a finally block.
 * Before running, most methods store the SQL text with its parameters filled in into lastQuery, so
 * callers can read it through getLastQuery and the error log can show it. SQL failures are logged
 * and reported as -1 or null rather than thrown. getMapFromRS lets this DAO take part in a chain
 * of joined DAOs that each read their own columns from one shared result set.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Jefes_departamento_comp_gastos;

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
import java.util.logging.Level;

/**
 * Genera el objeto para dar el CRUD y hacer las modificaciones respectivas.
 */
public class Jefes_departamento_comp_gastosDao implements GenericDao<Jefes_departamento_comp_gastos> {

    /**
     * Source of connections; every method asks it for a new connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server key passed to persistencia.connect on every call, injected under the name "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters inlined; it is reset to "" at the
     * start of each CRUD or query call, and edit may leave it "" when nothing changed.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice; the server name comes from the binding named "Server13".
     */
    @Inject
    public Jefes_departamento_comp_gastosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.jefes_departamento_comp_gastos";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.jefes_departamento_comp_gastos";
    private static final String FIND_BY_ID = "SELECT * FROM personal.jefes_departamento_comp_gastos WHERE idjefe_departamento = ? ";
    /**
     * No column list is given, so the five placeholders follow the table's column order; create
     * binds them as id, idpersonal, idpersonalmod, fechahoramod, estatus.
     */
    private static final String INSERT = "INSERT INTO personal.jefes_departamento_comp_gastos VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.jefes_departamento_comp_gastos WHERE idjefe_departamento = ? ";
    /**
     * Placeholders are the four SET columns followed by the key, and edit binds them in exactly
     * that order.
     */
    private static final String UPDATE = "UPDATE personal.jefes_departamento_comp_gastos SET idpersonal = ?, idpersonalmod = ?, fechahoramod = ?, estatus = ? WHERE idjefe_departamento = ?";

    /**
     * The caller supplies the id, since it is bound as the first value. The result is the
     * affected-row count from executeUpdate, not a generated key: 1 when the row is inserted, -1
     * on SQLException.
     */
    @Override
    public long create(Jefes_departamento_comp_gastos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdjefe_departamento());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdpersonalmod());
            // A null date is bound as SQL NULL; otherwise the java.util.Date is converted to a
            // Timestamp through its millisecond value.
            pp.setTimestamp(i++, (o.getFechahoramod() != null ? new java.sql.Timestamp(o.getFechahoramod().getTime()) : null));
            pp.setInt(i++, o.getEstatus());
            // lastQuery is set before executing, so the log written in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    /**
     * Loads the stored row first. If no row has this id, or the lookup fails, it returns -1
     * without updating. Otherwise it returns the updated-row count, or -1 on SQLException.
     */
    @Override
    public int edit(Jefes_departamento_comp_gastos o) {
        lastQuery = "";
        // find opens and closes its own connection, so the read and the update run on separate
        // connections. find also overwrites lastQuery with its SELECT.
        Jefes_departamento_comp_gastos original = find(o);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setTimestamp(i++, (o.getFechahoramod() != null ? new java.sql.Timestamp(o.getFechahoramod().getTime()) : null));
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdjefe_departamento());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by an UPDATE listing only the columns
                // that differ from the row read earlier.
                if (key >= 0) {
                    // Example: if only estatus changed from 1 to 2, the logged text sets just
                    // estatus and keeps the WHERE on the id. If nothing changed it is "".
                    lastQuery = getShortUpdate(original, o);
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
        return -1;
    }

    /**
     * Deletes by id only; the other fields of o are ignored. It returns the deleted-row count, 0
     * when no row matches, or -1 on SQLException.
     */
    @Override
    public int remove(Jefes_departamento_comp_gastos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdjefe_departamento());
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

    /**
     * Only the id of o is read. The result is a new object built from the row, or null when no row
     * matches or on SQLException. The argument itself is not modified.
     */
    @Override
    public Jefes_departamento_comp_gastos find(Jefes_departamento_comp_gastos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdjefe_departamento());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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

    /**
     * Runs the join SQL produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row. A null jb gives an empty list, while any failure gives null.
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
            // When cb has no bound values, its criteria text is appended directly, so any WHERE it
            // needs must be in that text. With values, " WHERE " is inserted before the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            // Values are bound positionally from 1 in list order, so they must match the ?
            // placeholders in getPreparedCriteria one for one.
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
                // For each row, a fresh iterator over jb's joins starts the chain at index 1. The
                // returned map holds one model per join alias.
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

    /**
     * Same criteria handling as the join variant, applied to SELECT * on this table. Each row is
     * mapped with getEntityFromRS, and the method returns null on SQLException.
     */
    @Override
    public List<Jefes_departamento_comp_gastos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Jefes_departamento_comp_gastos o = null;
        List<Jefes_departamento_comp_gastos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With null criteria the plain SELECT runs, returning every row of the table.
     */
    @Override
    public List<Jefes_departamento_comp_gastos> findAll() {
        return findBy(null);
    }

    /**
     * query is the base count statement, such as GET_COUNT, and criteria are joined to it as in
     * findBy. The result is the first column of the first row, 0 if no row comes back, or -1 on
     * SQLException.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts the rows of this table that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows, because null criteria leave GET_COUNT unfiltered.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database clock rather than the JVM. It returns null on error or when
     * no row comes back, and leaves lastQuery untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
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
     * Reads the current row by column name, so the caller must already have moved the cursor with
     * next(). A null rs gives null.
     */
    @Override
    public Jefes_departamento_comp_gastos getEntityFromRS(ResultSet rs) throws SQLException {
        Jefes_departamento_comp_gastos o = null;
        if (rs != null) {
            o = new Jefes_departamento_comp_gastos();
            o.setIdjefe_departamento(rs.getInt("idjefe_departamento"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            // A NULL fechahoramod stays null, while NULL integer columns come back as 0 through
            // getInt.
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    /**
     * Builds this DAO's model from aliased columns and then hands the same result set and iterator
     * to the next join's DAO. The map is therefore created by the last DAO in the chain, and each
     * DAO adds its model to it on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Jefes_departamento_comp_gastos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO called this one, actual is the join that chose it; at the head of
            // the chain, the alias is taken from the iterator's next join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Jefes_departamento_comp_gastos();
            // Columns are read by the label "alias.column", so the join SQL must expose them under
            // those names.
            o.setIdjefe_departamento(rs.getInt(alias + ".idjefe_departamento"));
            // index counts the columns consumed: starting at 1, it is 6 after these five reads and
            // is passed that way to the next DAO.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            // The next join in the chain builds the map; this model is added to it
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by its class and keeps consuming the
                // same iterator, so each join is visited once, in list order.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The end of the chain creates the empty map that every DAO earlier in the chain
                // adds its model to.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE with only the columns that changed, for logging
    private String getShortUpdate(Jefes_departamento_comp_gastos before, Jefes_departamento_comp_gastos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        // temp starts as the UPDATE text up to and including "SET " (indexOf plus the three
        // letters and the space). Changed columns are appended as "col = ?, " with the new value
        // added to lista.
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 4);
        if (before.getIdjefe_departamento() != after.getIdjefe_departamento()) {
            temp += "idjefe_departamento = ?, ";
            lista.add(after.getIdjefe_departamento());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // When the stored date is present, equals decides. When it is null, any non-null new date
        // counts as a change, and both null counts as no change.
        if (before.getFechahoramod() != null) {
            if (!before.getFechahoramod().equals(after.getFechahoramod())) {
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            }
        } else if (before.getFechahoramod() != after.getFechahoramod()) {
            if (before.getFechahoramod() == null || after.getFechahoramod() == null) {
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            }
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If any column was added, the trailing ", " is cut and the WHERE is appended with the new
        // id as the last parameter. Example: idpersonal 3→5 gives "SET idpersonal = ? WHERE
        // idjefe_departamento = ?" with values [5, id].
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 4))) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idjefe_departamento = ?";
            lista.add(after.getIdjefe_departamento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differed, so nothing is logged as changed.
        return "";
    }
}
