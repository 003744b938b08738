/*
 * Maps rows of the contabilidad.relacion_solicitud_transferencia table to
 * Relacion_solicitud_transferencia objects and back through plain JDBC, implementing GenericDao
 * for insert, update, delete, lookup by a four-column key, criteria searches, counts and joined
 * searches. Each database operation opens its own connection from the injected Persistencia for
 * the configured server. It binds parameters through PreparedParams or setObject, and closes
 * result set, statement and connection in a finally block. Before executing, most operations
 * record their SQL, with the values filled in, in lastQuery, and that text is logged when an
 * SQLException is caught. Statement failures in the operations are logged rather than thrown:
 * writes and counts return -1, and reads return null.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Relacion_solicitud_transferencia;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Relacion_solicitud_transferenciaDao implements GenericDao<Relacion_solicitud_transferencia> {

    /**
     * Source of connections. connect(server) is called once per operation, and that operation
     * closes the connection in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name "Server13" and passed to every connect call, so all
     * operations of one instance target the same server.
     */
    protected String server;
    /**
     * Shared by all methods of the instance. Each operation except getCurrentDate resets it to ""
     * on entry and then overwrites it, so it only describes the most recent call.
     */
    protected String lastQuery = "";

    /**
     * Guice calls this constructor, supplying the Persistencia binding and the string bound as
     * "Server13".
     */
    @Inject
    public Relacion_solicitud_transferenciaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text of the latest call with parameters substituted. After a successful edit
     * it holds the shorter change-only UPDATE, or "" if no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base query for getCount(cb); getCount(cb, query) appends the criteria text.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.relacion_solicitud_transferencia";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.relacion_solicitud_transferencia";
    /**
     * The four columns idrelacion_solicitud_transferencia, idoficina, idtipotransferencia and
     * estatusviaje together form the key used by find, remove and the WHERE clause of UPDATE, so
     * all four must match to select a row.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.relacion_solicitud_transferencia WHERE idrelacion_solicitud_transferencia = ? AND idoficina = ? AND idtipotransferencia = ? AND estatusviaje = ? ";

    /**
     * Inserts all ten fields. Because INSERT lists no column names, the bind order here must match
     * the physical column order of the table. The returned value is the update count from
     * executeUpdate, normally 1, not a generated key; -1 means an SQLException was logged.
     */
    @Override
    public long create(Relacion_solicitud_transferencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdrelacion_solicitud_transferencia());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdtipotransferencia());
            pp.setLong(i++, o.getIdcuerpodep());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getEstatusviaje());
            pp.setString(i++, o.getObservaciones());
            // The java.util dates are converted to java.sql.Date and java.sql.Time for JDBC
            // binding; a null field binds null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setDouble(i++, o.getImporte());

            // Built before executing, so the log in the catch block shows the statement that
            // failed.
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
     * Updates the non-key columns of the row whose four key columns match o. It first loads the
     * stored row with find, which opens its own connection and resets lastQuery. When no row
     * matches, or that lookup fails, it returns -1 without running UPDATE. Otherwise it returns
     * the update count, or -1 on SQLException.
     */
    @Override
    public int edit(Relacion_solicitud_transferencia o) {
        lastQuery = "";
        Relacion_solicitud_transferencia original = this.find(o);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // The six SET values come first and the four key values last, matching the
                // placeholder order of UPDATE; swapping the groups would bind key values into SET
                // columns.
                pp.setLong(i++, o.getIdcuerpodep());
                pp.setString(i++, o.getIdvale());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setDouble(i++, o.getImporte());

                pp.setLong(i++, o.getIdrelacion_solicitud_transferencia());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdtipotransferencia());
                pp.setInt(i++, o.getEstatusviaje());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count on success, so this branch runs
                // whenever no exception occurred. It replaces lastQuery with the change-only
                // statement built from the stored row and the new values; for example, if only
                // importe changed, lastQuery names just importe.
                if (key >= 0) {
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
        // Reached when find returned null, meaning no row has this key or the lookup failed.
        return -1;
    }

    /**
     * Uses the same key predicate as FIND_BY_ID.
     */
    private static final String DELETE = "DELETE FROM contabilidad.relacion_solicitud_transferencia WHERE idrelacion_solicitud_transferencia = ? AND idoficina = ? AND idtipotransferencia = ? AND estatusviaje = ? ";

    /**
     * Deletes by the four-column key and reads only the key getters of o. Returns the number of
     * rows removed (0 when none matched), or -1 after a logged SQLException.
     */
    @Override
    public int remove(Relacion_solicitud_transferencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdrelacion_solicitud_transferencia());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdtipotransferencia());
            pp.setInt(i++, o.getEstatusviaje());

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
     * Looks up one row by the four key columns of o and returns a new object built from it; the
     * other fields of o are ignored and only the first row is read. Returns null both when no row
     * matches and when an SQLException occurs, so the return value alone does not tell these
     * apart.
     */
    @Override
    public Relacion_solicitud_transferencia find(Relacion_solicitud_transferencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdrelacion_solicitud_transferencia());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdtipotransferencia());
            pp.setInt(i++, o.getEstatusviaje());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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

    /**
     * Runs the SELECT produced by jb with optional criteria and returns one ModelMap per row, each
     * holding one model per join keyed by alias. A null jb gives an empty list without touching
     * the database. Any exception, including the RuntimeException from getMapFromRS when a join
     * has no DAO class, is logged and null is returned.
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
            // There are three cases. With no criteria the join SQL runs as is. A non-empty value
            // list puts " WHERE " before the prepared criteria. An empty or null value list
            // appends the criteria text directly, with no WHERE inserted.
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
                    // Values are bound positionally from 1 in list order, so they must follow the
                    // order of the ? marks in getPreparedCriteria.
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
                // Index starts at 1 and a fresh iterator is taken for each row, so every row is
                // mapped starting from the first join.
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
     * Handles criteria the same three ways as the joined findBy, but against FIND_BY_BASE and
     * mapped with getEntityFromRS. A null cb returns every row, and rows that map to null are
     * skipped. Returns null after a logged SQLException.
     */
    @Override
    public List<Relacion_solicitud_transferencia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Relacion_solicitud_transferencia o = null;
        List<Relacion_solicitud_transferencia> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same as findBy(null): every row of the table, with no filtering.
     */
    @Override
    public List<Relacion_solicitud_transferencia> findAll() {
        return findBy(null);
    }

    /**
     * Runs a count query, appending optional criteria the same way as findBy, and returns the
     * first column of the first row. Returns 0 if the query yields no row and -1 after a logged
     * SQLException. The query must have an integer count as its first column, as GET_COUNT does.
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result comes from the database server's
     * clock rather than the JVM's. Returns null if no row comes back or on SQLException; lastQuery
     * is not changed.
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds an object from the row the cursor is on now. It does not call next, so the caller
     * must position rs first. Columns are read by unqualified name, which suits FIND_BY_BASE and
     * FIND_BY_ID. For SQL NULL, JDBC's getLong, getInt and getDouble yield 0, while strings and
     * dates stay null.
     */
    @Override
    public Relacion_solicitud_transferencia getEntityFromRS(ResultSet rs) throws SQLException {
        Relacion_solicitud_transferencia o = null;
        if (rs != null) {
            o = new Relacion_solicitud_transferencia();
            o.setIdrelacion_solicitud_transferencia(rs.getLong("idrelacion_solicitud_transferencia"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdtipotransferencia(rs.getInt("idtipotransferencia"));
            o.setIdcuerpodep(rs.getLong("idcuerpodep"));
            o.setIdvale(rs.getString("idvale"));
            o.setEstatusviaje(rs.getInt("estatusviaje"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setImporte(rs.getDouble("importe"));

            return o;
        }
        return null;
    }

    /**
     * Maps this entity's columns of a joined row, then hands the same row to the DAO of the next
     * join, recursively. The alias comes from actual when another DAO calls in, otherwise from the
     * first join in the iterator, and columns are read as alias.column. index advances once per
     * column, ten in all, so a call starting at 1 passes 11 to the next DAO. The innermost call
     * creates the ModelMap, and each level adds its model under its alias on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Relacion_solicitud_transferencia o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Relacion_solicitud_transferencia();
            o.setIdrelacion_solicitud_transferencia(rs.getLong(alias + ".idrelacion_solicitud_transferencia"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdtipotransferencia(rs.getInt(alias + ".idtipotransferencia"));
            index++;
            o.setIdcuerpodep(rs.getLong(alias + ".idcuerpodep"));
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setEstatusviaje(rs.getInt(alias + ".estatusviaje"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Resolves the next join's DAO class through the Guice injector, so that class
                // must be bound there and must read columns from the same ResultSet.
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
     * Ten positional placeholders with no column list; create binds them in the table's column
     * order.
     */
    private static final String INSERT = "INSERT INTO contabilidad.relacion_solicitud_transferencia VALUES (?,?,?,?,?,?,?,?,?,?)";
    /**
     * Key columns appear only in the WHERE clause, so edit cannot change them; the SET part lists
     * the six other columns.
     */
    private static final String UPDATE = "UPDATE contabilidad.relacion_solicitud_transferencia SET idcuerpodep = ?, idvale = ?, observaciones = ?, fechamod = ?, horamod = ?, importe = ? WHERE idrelacion_solicitud_transferencia = ? AND idoficina = ? AND idtipotransferencia = ? AND estatusviaje = ?";

    /**
     * Builds an UPDATE, with values substituted, naming only the columns that differ between
     * before (the stored row) and after; it is used only to set lastQuery. Returns "" when nothing
     * differs. Example: with before.importe 100.0, after.importe 150.0 and all else equal, temp
     * becomes "... SET importe = ?, ". The trailing ", " is then cut and the key WHERE added, and
     * the values are 150.0 followed by the four key values of after.
     */
    private String getShortUpdate(Relacion_solicitud_transferencia before, Relacion_solicitud_transferencia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.relacion_solicitud_transferencia SET ";

        if (before.getIdrelacion_solicitud_transferencia() != after.getIdrelacion_solicitud_transferencia()) {
            temp += "idrelacion_solicitud_transferencia = ?, ";
            lista.add(after.getIdrelacion_solicitud_transferencia());
        }

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (before.getIdtipotransferencia() != after.getIdtipotransferencia()) {
            temp += "idtipotransferencia = ?, ";
            lista.add(after.getIdtipotransferencia());
        }

        if (before.getIdcuerpodep() != after.getIdcuerpodep()) {
            temp += "idcuerpodep = ?, ";
            lista.add(after.getIdcuerpodep());
        }

        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }

        if (before.getEstatusviaje() != after.getEstatusviaje()) {
            temp += "estatusviaje = ?, ";
            lista.add(after.getEstatusviaje());
        }

        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }

        // A date counts as changed if a non-null before value differs from after, or if exactly
        // one of the two is null; both null means no change.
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

        // Compares the primitive doubles with !=, so any difference in value, however small,
        // counts as a change.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }

        // An unchanged SET prefix means no column differed. Otherwise the final ", " (two
        // characters) is removed before the WHERE is added.
        if (!temp.equals("UPDATE contabilidad.relacion_solicitud_transferencia SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrelacion_solicitud_transferencia = ? AND idoficina = ? AND idtipotransferencia = ? AND estatusviaje = ?";

            // Key values come from after. In edit they equal before's key values, because find
            // located before using after's key.
            lista.add(after.getIdrelacion_solicitud_transferencia());
            lista.add(after.getIdoficina());
            lista.add(after.getIdtipotransferencia());
            lista.add(after.getEstatusviaje());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";

    }
}
