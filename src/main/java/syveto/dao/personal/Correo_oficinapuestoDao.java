/*
 * Reads and writes rows of the personal.correo_oficinapuesto table over plain JDBC. Each database
 * method opens its own connection through Persistencia for the injected server name, runs one
 * statement, and closes the result set, statement and connection in finally. On a SQLException it
 * logs the error with lastQuery and returns a sentinel: -1 for writes and counts, null for lookups
 * and lists. lastQuery is shared state: most methods clear it first, then store the executed SQL
 * with its parameters inlined, and edit replaces that with an UPDATE naming only the changed
 * columns. getEntityFromRS and getMapFromRS turn rows into entities, and getMapFromRS chains
 * through other DAOs to map joined rows.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Correo_oficinapuesto;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Because lastQuery and IGNORE are instance fields written by calls, getLastQuery reports only the
 * most recent call made on this instance.
 */
public class Correo_oficinapuestoDao implements GenericDao<Correo_oficinapuesto> {

    /**
     * Supplies a new Connection on every call to connect(server); every method here closes that
     * connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect; it is fixed by the constructor.
     */
    protected String server;
    /**
     * Holds the last SQL text with parameters filled in, used for the error log and for
     * getLastQuery; getCurrentDate never changes it.
     */
    protected String lastQuery = "";

    /**
     * Read only by create, where it selects INSERT IGNORE over plain INSERT.
     */
    protected boolean IGNORE = false;

    /**
     * Default base query for getCount(cb); criteria are appended to it the same way as for the
     * find queries.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.correo_oficinapuesto";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.correo_oficinapuesto";
    private static final String FIND_BY_ID = "SELECT * FROM personal.correo_oficinapuesto WHERE id_correo_oficina_puesto = ? ";
    /**
     * VALUES has no column list, so the values follow the table's column order: null for the first
     * column, whose generated key create reads back, then six placeholders bound in the order
     * create sets them.
     */
    private static final String INSERT = "INSERT INTO personal.correo_oficinapuesto VALUES (null,?,?,?,?,?,?)";
    /**
     * With INSERT IGNORE, MySQL turns errors such as duplicate keys into warnings, so
     * executeUpdate can report 0 rows instead of throwing.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.correo_oficinapuesto VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.correo_oficinapuesto WHERE id_correo_oficina_puesto = ? ";
    /**
     * The row id is the seventh and last placeholder, so edit must bind it after the six data
     * columns.
     */
    private static final String UPDATE = "UPDATE personal.correo_oficinapuesto SET idoficinapuesto = ?, id_correo = ?, estatus = ?, id_personal_mod = ?, fecha_mod = ?, hora_mod = ? WHERE id_correo_oficina_puesto = ?";

    /**
     * Guice builds this DAO and injects the connection source and the server bound under the name
     * "Server13"; IGNORE always starts false.
     */
    @Inject
    public Correo_oficinapuestoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Correo_oficinapuesto o) {
        // Cleared first so that a failure before the SQL is built does not log the SQL of an
        // earlier call.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);

            // Placeholder positions are 1-based and must match the column order of INSERT /
            // INSERT_IGNORE.
            int i = 1;
            pp.setInt(i++, o.getIdoficinapuesto());
            pp.setInt(i++, o.getId_correo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getId_personal_mod());
            // Model dates become java.sql.Date and java.sql.Time; a null model value is passed on
            // as null.
            pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod() != null ? new Time(o.getHora_mod().getTime()) : null);

            // The logged text is built from the same statement string that was prepared, so it
            // matches what runs.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // key starts as the affected-row count and is replaced by the first generated key if
            // one comes back. For example, one row inserted with new id 57 gives 1, then 57. If no
            // key row comes back, the row count, for example 0, is returned instead.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // After logging, control leaves the try and the method returns -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Correo_oficinapuesto o) {
        this.lastQuery = "";
        // The current row is loaded by id first. If it is missing, or the lookup fails, nothing is
        // updated and -1 is returned. The loaded copy is the "before" side of getShortUpdate.
        Correo_oficinapuesto other = find(o);
        if (other != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdoficinapuesto());
                pp.setInt(i++, o.getId_correo());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getId_personal_mod());
                pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod() != null ? new Time(o.getHora_mod().getTime()) : null);
                // The row id fills the WHERE placeholder; the other fields of o fill the SET list.
                pp.setInt(i++, o.getId_correo_oficina_puesto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // For an UPDATE, executeUpdate returns a non-negative row count. So on success
                // lastQuery becomes the shorter statement naming only the changed columns, or ""
                // if none differ.
                if (key >= 0) {
                    lastQuery = getShortUpdate(other, o);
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
    public int remove(Correo_oficinapuesto o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_correo_oficina_puesto());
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
    public Correo_oficinapuesto find(Correo_oficinapuesto o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_correo_oficina_puesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SQL as is. Bound values add " WHERE " before
            // the criteria text. With no values, the criteria text is appended with no separator,
            // so it must bring its own leading space or keyword.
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
                    // Values are bound in list order from position 1, so the list must line up
                    // with the ? marks in getPreparedCriteria.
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

            // A fresh iterator over the join list is passed for every row, because getMapFromRS
            // consumes one Join per DAO in the chain; the first Join must describe this table.
            while (rs.next()) {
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
    public List<Correo_oficinapuesto> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Correo_oficinapuesto o = null;
        List<Correo_oficinapuesto> list = new ArrayList<>();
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
    public List<Correo_oficinapuesto> findAll() {
        // Null criteria means the unfiltered SELECT * over the whole table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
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
        // Counts rows of this table that match cb; null cb counts every row.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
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
    public Correo_oficinapuesto getEntityFromRS(ResultSet rs) throws SQLException {
        Correo_oficinapuesto o = null;
        if (rs != null) {
            o = new Correo_oficinapuesto();
            o.setId_correo_oficina_puesto(rs.getInt("id_correo_oficina_puesto"));
            o.setIdoficinapuesto(rs.getInt("idoficinapuesto"));
            o.setId_correo(rs.getInt("id_correo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Correo_oficinapuesto o = null;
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
            o = new Correo_oficinapuesto();
            o.setId_correo_oficina_puesto(rs.getInt(alias + ".id_correo_oficina_puesto"));
            // Columns are read by label, so index is only carried forward: starting from 1 it
            // reaches 8 after these seven columns and is passed to the next DAO.
            index++;
            o.setIdoficinapuesto(rs.getInt(alias + ".idoficinapuesto"));
            index++;
            o.setId_correo(rs.getInt(alias + ".id_correo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Without a DAO class the chain cannot map the joined table's columns, so
                    // mapping stops with an exception, which findBy catches and logs.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Builds a log-only UPDATE containing just the columns whose values differ between before and
     * after; it is never executed. Integers are compared with !=. A date or time is included when
     * before is non-null and not equal to after, or when exactly one side is null. Two nulls are
     * treated as unchanged.
     */
    private String getShortUpdate(Correo_oficinapuesto before, Correo_oficinapuesto after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.correo_oficinapuesto SET ";
        if (before.getId_correo_oficina_puesto() != after.getId_correo_oficina_puesto()) {
            temp += "id_correo_oficina_puesto = ?, ";
            lista.add(after.getId_correo_oficina_puesto());
        }
        if (before.getIdoficinapuesto() != after.getIdoficinapuesto()) {
            temp += "idoficinapuesto = ?, ";
            lista.add(after.getIdoficinapuesto());
        }
        if (before.getId_correo() != after.getId_correo()) {
            temp += "id_correo = ?, ";
            lista.add(after.getId_correo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getId_personal_mod() != after.getId_personal_mod()) {
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() != after.getFecha_mod()) {
            if (before.getFecha_mod() == null || after.getFecha_mod() == null) {
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        }
        if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else if (before.getHora_mod() != after.getHora_mod()) {
            if (before.getHora_mod() == null || after.getHora_mod() == null) {
                temp += "hora_mod = ?, ";
                lista.add(after.getHora_mod());
            }
        }
        // If no column was appended, the text still equals the bare prefix and "" is returned.
        // Otherwise the trailing ", " (two characters) is cut and the id is added as the last
        // parameter. Example: only estatus changed to 0 gives "... SET estatus = ? WHERE
        // id_correo_oficina_puesto = ?" with values [0, id].
        if (!temp.equals("UPDATE personal.correo_oficinapuesto SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_correo_oficina_puesto = ?";

            lista.add(after.getId_correo_oficina_puesto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance; the constructor resets it to false.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
