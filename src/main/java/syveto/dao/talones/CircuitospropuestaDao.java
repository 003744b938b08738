/*
 * Reads and writes rows of the talones.circuitospropuesta table. Each operation gets a new
 * Connection for the injected server name, runs one prepared statement, maps rows into
 * Circuitospropuesta objects or ModelMap entries, and closes everything in finally. The CRUD and
 * query methods record the filled-in SQL in lastQuery, which is shared instance state that callers
 * read back through getLastQuery, and they turn SQLExceptions into a log entry plus -1 or null.
 * edit calls find first to load the stored row, and getMapFromRS hands off to other DAOs for each
 * further join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Circuitospropuesta;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * @see syveto.model.talones.Circuitospropuesta
 */
public class CircuitospropuestaDao implements GenericDao<Circuitospropuesta> {

    /**
     * Supplies connections: every operation asks it for a fresh Connection to server and closes
     * that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound as "Server23" by the injector, passed to connect on each operation.
     */
    protected String server;
    /**
     * Holds the last statement with its values filled in, for logging and getLastQuery. After a
     * successful edit it holds only the changed columns, or "" when nothing differed. Concurrent
     * calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.circuitospropuesta";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.circuitospropuesta";
    private static final String FIND_BY_ID = "SELECT * FROM talones.circuitospropuesta WHERE idbitacora = ? ";
    /**
     * Positional insert with no column list, so create must bind all six values in the table's own
     * column order.
     */
    private static final String INSERT = "INSERT INTO talones.circuitospropuesta VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.circuitospropuesta WHERE idbitacora = ? ";
    /**
     * idbitacora is only the WHERE key here and is bound last, so an edit can never change a row's
     * id.
     */
    private static final String UPDATE = "UPDATE talones.circuitospropuesta SET venta = ?, objetivo = ?, beneficios = ?, estatus = ?, observacion = ? WHERE idbitacora = ?";

    @Inject
    public CircuitospropuestaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Reflects only the most recent call on this instance, so read it right after the operation of
     * interest.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, not a generated key: 1 when the insert succeeds,
     * -1 on SQLException. connect runs outside try, so a failure there is not caught here.
     */
    @Override
    public long create(Circuitospropuesta o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdbitacora());
            pp.setDouble(i++, o.getVenta());
            pp.setString(i++, o.getObjetivo());
            pp.setString(i++, o.getBeneficios());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservacion());
            // Rendered before execution so that the catch block logs the exact statement that
            // failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without running an UPDATE when find sees no stored row for obj's idbitacora. find
     * uses its own connection, so the row read and the update are separate round trips with no
     * transaction between them.
     */
    @Override
    public int edit(Circuitospropuesta obj) {
        this.lastQuery = "";
        // find resets lastQuery and sets it to the SELECT; the lines below overwrite it with the
        // UPDATE.
        Circuitospropuesta o, original = find(obj);
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getVenta());
                pp.setString(i++, o.getObjetivo());
                pp.setString(i++, o.getBeneficios());
                pp.setInt(i++, o.getEstatus());
                // Binding order must match the SET list in UPDATE: venta, objetivo, beneficios,
                // estatus, observacion, then the key.
                pp.setString(i++, o.getObservacion());
                // WHERE
                pp.setLong(i++, o.getIdbitacora());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more, so this runs after every normal
                // return, even when no row matched. lastQuery then lists only the columns that
                // changed against the stored row.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by idbitacora alone; the other fields of o are ignored. Returns the affected count,
     * 0 when no row matched, -1 on error.
     */
    @Override
    public int remove(Circuitospropuesta o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdbitacora());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only o's idbitacora is read, and a new object built from the row is returned. No row and an
     * SQL error both give null, so callers cannot tell them apart.
     */
    @Override
    public Circuitospropuesta find(Circuitospropuesta o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdbitacora());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows with the same id are ignored.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * jb's text supplies the SELECT with its joins; a null jb gives an empty list without touching
     * the database.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        int i;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            // " WHERE " is added only when the criteria carry bound values. Otherwise the criteria
            // text is appended as is, so it must bring its own leading space and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must follow the order of the ? marks
                    // in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a new iterator over the join list, so every row is split across
                // the same DAOs in the same order, beginning at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same statement assembly as the join variant, but over FIND_BY_BASE; a null cb selects every
     * row.
     */
    @Override
    public List<Circuitospropuesta> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        int i;
        Circuitospropuesta o = null;
        List<Circuitospropuesta> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                // With no bound values the criteria are appended without " WHERE ". For example,
                // criteria text " ORDER BY idbitacora" gives "SELECT * FROM
                // talones.circuitospropuesta ORDER BY idbitacora".
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Circuitospropuesta> findAll() {
        // A null CriteriaBuilder takes the unfiltered FIND_BY_BASE branch.
        return this.findBy(null);
    }

    /**
     * query is the base COUNT statement, and criteria are attached the same way as in findBy.
     * Returns the first column of the first row, 0 if no row comes back, -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows matching cb in this table.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // null criteria counts the whole table.
        return this.getCount(null);
    }

    /**
     * Reads the database server's clock rather than the JVM's. It leaves lastQuery untouched and
     * returns the Timestamp as a Date, or null on error.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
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
     * Reads the current row by plain column names, so the caller must already have moved the
     * cursor with next. A null ResultSet gives null.
     */
    @Override
    public Circuitospropuesta getEntityFromRS(ResultSet rs) throws SQLException {
        Circuitospropuesta o = null;
        if (rs != null) {
            o = new Circuitospropuesta();
            o.setIdbitacora(rs.getLong("idbitacora"));
            o.setVenta(rs.getDouble("venta"));
            o.setObjetivo(rs.getString("objetivo"));
            o.setBeneficios(rs.getString("beneficios"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservacion(rs.getString("observacion"));
            return o;
        }
        return null;
    }

    /**
     * Reads one entity from a joined row using alias-qualified labels. Without actual (the first
     * call for a row), the alias comes from the next Join in the iterator; when a preceding DAO
     * makes the call, actual is the Join it just took. If another Join remains, that Join's DAO is
     * fetched from the injector and called with the same iterator and the advanced index. The last
     * DAO in the chain creates the ModelMap, and each level adds its model as the calls return.
     * For joins [c, d], d's model is added first, then c's.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Circuitospropuesta o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Circuitospropuesta();
            o.setIdbitacora(rs.getLong(alias + ".idbitacora"));
            // index rises by six, one per column read; the columns are looked up by label, so
            // index is only passed on to the next DAO.
            index++;
            o.setVenta(rs.getDouble(alias + ".venta"));
            index++;
            o.setObjetivo(rs.getString(alias + ".objetivo"));
            index++;
            o.setBeneficios(rs.getString(alias + ".beneficios"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Without a DAO class the joined columns cannot be mapped, so the whole query
                // fails through findBy's catch.
                if (j.getDao() == null) {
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
     * Builds a statement text listing only the fields that differ between the stored row and the
     * new values. Primitive fields are compared with != and strings with Objects.equals, so a null
     * matching a null is not a change. For example, if only estatus goes from 1 to 2, the result
     * is "UPDATE talones.circuitospropuesta SET estatus = ? WHERE idbitacora = ?" rendered with 2
     * and the id.
     */
    private String getShortUpdate(Circuitospropuesta before, Circuitospropuesta after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.circuitospropuesta SET ";
        if (before.getIdbitacora() != after.getIdbitacora()) {
            temp += "idbitacora = ?, ";
            lista.add(after.getIdbitacora());
        }
        if (before.getVenta() != after.getVenta()) {
            temp += "venta = ?, ";
            lista.add(after.getVenta());
        }
        if (!Objects.equals(before.getObjetivo(), after.getObjetivo())) {
            temp += "objetivo = ?, ";
            lista.add(after.getObjetivo());
        }
        if (!Objects.equals(before.getBeneficios(), after.getBeneficios())) {
            temp += "beneficios = ?, ";
            lista.add(after.getBeneficios());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!Objects.equals(before.getObservacion(), after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        // An unchanged prefix means no field differed, so "" is returned instead of an UPDATE with
        // an empty SET list.
        if (!temp.equals("UPDATE talones.circuitospropuesta SET ")) {
            // Cuts the trailing ", " left by the last appended column before the WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbitacora = ?";
            lista.add(after.getIdbitacora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
