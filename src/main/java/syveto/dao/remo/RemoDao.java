/*
 * Reads and writes rows of the remo.remo table, whose rows are identified by the three text
 * columns no_guia, unidad and talon. Each public data method gets its own connection from
 * persistencia for the injected server name, binds its parameters, and stores the rendered SQL in
 * lastQuery before running it. It closes statement, result set and connection in a finally block.
 * SQL errors are logged together with lastQuery and returned as -1 or null instead of being
 * thrown. edit first loads the stored row through find, and findBy with a JoinBuilder builds one
 * ModelMap per row by chaining getMapFromRS through the DAOs named in the join list.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Remo;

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

public class RemoDao implements GenericDao<Remo> {

    /**
     * Source of connections; every call passes it the server name.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected through the named binding on the constructor.
     */
    protected String server;
    /**
     * Rewritten by every data method, so concurrent calls on one instance overwrite each other's
     * value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.remo";
    private static final String FIND_BY_BASE = "SELECT * FROM remo.remo";
    private static final String FIND_BY_ID = "SELECT * FROM remo.remo WHERE no_guia = ? AND unidad = ? AND talon = ? ";
    /**
     * No column list, so the nine placeholders must follow the table's own column order, which is
     * the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO remo.remo VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remo.remo WHERE no_guia = ? AND unidad = ? AND talon = ? ";
    /**
     * Sets the six non-key columns and matches on the key, so edit binds the values first and the
     * three keys last.
     */
    private static final String UPDATE = "UPDATE remo.remo SET sincronizado = ?, quehacer = ?, estatus = ?, "
        + "fecha = ?, hora = ?, crc = ? WHERE no_guia = ? AND unidad = ? AND talon = ?";

    @Inject
    public RemoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Text of the statement the latest call built, or an empty string when it reset the field and
     * failed before building one.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, normally 1, or -1 after logging an
     * SQLException.
     */
    @Override
    public long create(Remo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getUnidad());
            pp.setString(i++, o.getTalon());
            pp.setInt(i++, o.getSincronizado());
            pp.setInt(i++, o.getQuehacer());
            pp.setInt(i++, o.getEstatus());
            // A null date is bound as SQL NULL, and any other java.util.Date is converted through
            // its epoch milliseconds; hora is handled the same way.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setLong(i++, o.getCrc());
            // Built before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without touching the table when find yields no row for obj's key, since find
     * returns null both for no match and for an error.
     */
    @Override
    public int edit(Remo obj) {
        lastQuery = "";
        Remo original = find(obj);
        if (original != null) {
            Remo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getSincronizado());
                pp.setInt(i++, o.getQuehacer());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setLong(i++, o.getCrc());
                pp.setString(i++, o.getNo_guia());
                pp.setString(i++, o.getUnidad());
                pp.setString(i++, o.getTalon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // On success executeUpdate never returns a negative count, so lastQuery is then
                // replaced by the shorter statement that lists only the changed columns. If
                // nothing differs, lastQuery becomes an empty string.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        this.getClass(),
                        Level.SEVERE,
                        ex,
                        lastQuery,
                        Thread.currentThread().getStackTrace());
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
     * Returns how many rows were deleted, which is 0 when no row has this key, or -1 on error.
     */
    @Override
    public int remove(Remo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getUnidad());
            pp.setString(i++, o.getTalon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the three key fields of o are read. The result is a new Remo built from the first
     * matching row, or null both when nothing matches and when the query fails.
     */
    @Override
    public Remo find(Remo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getUnidad());
            pp.setString(i++, o.getTalon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigns the local parameter only; the caller's object keeps its old values.
                o = this.getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder gives an empty list, while a query failure gives null, so callers can
     * tell the two apart.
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
            // Three statement shapes: without criteria, the join SQL alone. With a non-empty
            // values list, the criteria are appended after " WHERE ". Otherwise the criteria text
            // is appended with no separator, so it must carry its own leading space and keyword.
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
                    // Values are bound in list order to placeholders 1, 2 and so on, so the list
                    // must follow the order of the "?" marks in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list and a start index of 1, so
                // every row walks the whole join chain from its first entry.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three statement shapes as the join variant, applied to the plain SELECT * on remo.remo.
     * The result is a list of entities, or null on error.
     */
    @Override
    public List<Remo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Remo o = null;
        List<Remo> list = new ArrayList<>();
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria select every row.
     */
    @Override
    public List<Remo> findAll() {
        return findBy(null);
    }

    /**
     * query is the base counting SQL and gets the criteria appended as in findBy. The result is
     * the first column of the first row, 0 if no row comes back, or -1 on error.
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
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of remo.remo that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database for its clock rather than using the JVM's. The Timestamp it returns is a
     * java.util.Date subclass. This method leaves lastQuery untouched and logs its fixed SQL on
     * error.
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
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column name, so the caller must already have advanced the cursor
     * with next(). By JDBC rules a NULL int or long column comes back as 0, and a NULL date or
     * time comes back as null.
     */
    @Override
    public Remo getEntityFromRS(ResultSet rs) throws SQLException {
        Remo o = null;
        if (rs != null) {
            o = new Remo();
            o.setNo_guia(rs.getString("no_guia"));
            o.setUnidad(rs.getString("unidad"));
            o.setTalon(rs.getString("talon"));
            o.setSincronizado(rs.getInt("sincronizado"));
            o.setQuehacer(rs.getInt("quehacer"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setCrc(rs.getLong("crc"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Returns null when rs or join is null. The alias is the one from actual when another DAO
     * passes it in; otherwise it is taken from the first join in the iterator.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Remo o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Remo();
            // Reads columns by the label alias + ".column", so the join SQL must expose each
            // column under that qualified label.
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            // index is not used for reading; it only advances once per column, so a call starting
            // at 1 hands 10 to the next DAO in the chain.
            index++;
            o.setUnidad(rs.getString(alias + ".unidad"));
            index++;
            o.setTalon(rs.getString(alias + ".talon"));
            index++;
            o.setSincronizado(rs.getInt(alias + ".sincronizado"));
            index++;
            o.setQuehacer(rs.getInt(alias + ".quehacer"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setCrc(rs.getLong(alias + ".crc"));
            index++;
            // Consumes the next join and resolves its DAO class through the injector, then
            // recurses. The last level creates an empty ModelMap, and each level adds its own
            // model on the way back, which gives one entry per alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the logging text of an UPDATE that names only the columns whose values differ between
     * before and after, with after's key in the WHERE clause. before's three key strings must be
     * non-null, or equals throws NullPointerException.
     */
    private String getShortUpdate(Remo before, Remo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remo.remo SET ";
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp = temp + "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (!before.getUnidad().equals(after.getUnidad())) {
            temp = temp + "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (!before.getTalon().equals(after.getTalon())) {
            temp = temp + "talon = ?, ";
            lista.add(after.getTalon());
        }
        if (before.getSincronizado() != after.getSincronizado()) {
            temp = temp + "sincronizado = ?, ";
            lista.add(after.getSincronizado());
        }
        if (before.getQuehacer() != after.getQuehacer()) {
            temp = temp + "quehacer = ?, ";
            lista.add(after.getQuehacer());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null old date that differs, including a new value of null.
        // The second covers a null old date with a non-null new one. Two nulls count as unchanged,
        // and hora below uses the same logic.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getCrc() != after.getCrc()) {
            temp = temp + "crc = ?, ";
            lista.add(after.getCrc());
        }
        // Only true when at least one column was added; otherwise an empty string is returned.
        if (!temp.equals("UPDATE remo.remo SET ")) {
            // Drops the trailing ", ", so "SET estatus = ?, crc = ?, " becomes "SET estatus = ?,
            // crc = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE no_guia = ? AND unidad = ? AND talon = ?";
            lista.add(after.getNo_guia());
            lista.add(after.getUnidad());
            lista.add(after.getTalon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
