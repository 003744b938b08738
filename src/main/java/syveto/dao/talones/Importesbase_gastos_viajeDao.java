/*
 * Data access object for the table talones.importesbase_gastos_viaje, whose rows are keyed by the
 * pair idviaje and idoficina. Each public method opens its own connection through persistencia for
 * the configured server, runs one statement, and closes the result set, statement and connection
 * in a finally block. SQL errors are logged and turned into a sentinel return (-1 or null) instead
 * of being thrown. Most methods record the rendered SQL of their statement in lastQuery, and edit
 * overwrites it with a diff-only UPDATE built by getShortUpdate. getEntityFromRS and getMapFromRS
 * turn result-set rows into models, and getMapFromRS hands off to other DAOs to read joined
 * tables.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Importesbase_gastos_viaje;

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

/**
 * Implements the generic CRUD contract for Importesbase_gastos_viaje, so the join machinery in
 * getMapFromRS can reach it through the GenericDao interface.
 */
public class Importesbase_gastos_viajeDao implements GenericDao<Importesbase_gastos_viaje> {

    /**
     * Supplies a new connection on each call; this DAO never keeps a connection between calls.
     */
    protected Persistencia persistencia;

    /**
     * Server name passed to persistencia.connect on every call, injected under the binding name
     * shown on the constructor.
     */
    protected String server;

    /**
     * Instance-wide record of the last SQL text, shared by all methods of this object. Most
     * methods reset it to an empty string at the start, then set it to the rendered statement, so
     * after a failure it holds whatever was built before the exception.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.importesbase_gastos_viaje";

    private final static String FIND_BY_BASE = "SELECT * FROM talones.importesbase_gastos_viaje";

    /**
     * Both placeholders are the composite key, bound in the order idviaje then idoficina; DELETE
     * uses the same binding order.
     */
    private final static String FIND_BY_ID = "SELECT * FROM talones.importesbase_gastos_viaje WHERE idviaje = ? AND idoficina = ? ";

    /**
     * There is no column list, so the nine values must be bound in the table's own column order,
     * which create follows.
     */
    private final static String INSERT = "INSERT INTO talones.importesbase_gastos_viaje VALUES (?,?,?,?,?,?,?,?,?)";

    private final static String DELETE = "DELETE FROM talones.importesbase_gastos_viaje WHERE idviaje = ? AND idoficina = ? ";

    /**
     * Only the seven non-key columns are set; the key columns appear only in the WHERE clause, so
     * edit cannot move a row to a different key.
     */
    private final static String UPDATE = "UPDATE talones.importesbase_gastos_viaje SET excedente = ?, creditod = ?, creditoe = ?, idpersonal = ?, fechamod = ?, horamod = ?, importeredondeo = ? WHERE idviaje = ? AND idoficina = ?";

    /**
     * Guice builds this DAO, and getMapFromRS also fetches DAO instances through the injector when
     * it follows joins.
     */
    @Inject
    public Importesbase_gastos_viajeDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text of the most recent call, for logging or audit. After a successful edit
     * this is the diff-only UPDATE, or an empty string if nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, not a generated key, so a successful
     * insert gives 1 and a failure gives -1.
     */
    @Override
    public long create(Importesbase_gastos_viaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //idviaje
            pp.setLong(i++, o.getIdviaje());
            //idoficina
            pp.setString(i++, o.getIdoficina());
            //excedente
            pp.setDouble(i++, o.getExcedente());
            //creditod
            pp.setDouble(i++, o.getCreditod());
            //creditoe
            pp.setDouble(i++, o.getCreditoe());
            //idpersonal
            pp.setInt(i++, o.getIdpersonal());
            //fechamod
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            //horamod
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            //importeredondeo
            pp.setDouble(i++, o.getImporteredondeo());
            // The rendered SQL is stored before execution so the catch block can log the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Any SQLException, such as a duplicate key, ends up here and is reported as -1 rather
            // than thrown.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first and updates only if it exists. Returns -1 when the row is missing
     * or the update fails, otherwise the updated-row count.
     */
    @Override
    public int edit(Importesbase_gastos_viaje obj) {
        lastQuery = "";
        // find also resets lastQuery and uses its own connection. Its result is the "before" image
        // that getShortUpdate compares against.
        Importesbase_gastos_viaje original = find(obj);
        if (original != null) {
            Importesbase_gastos_viaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Binding order follows the UPDATE text: the seven SET values first, then idviaje
                // and idoficina for the WHERE clause.
                int i = 1;
                //excedente
                pp.setDouble(i++, o.getExcedente());
                //creditod
                pp.setDouble(i++, o.getCreditod());
                //creditoe
                pp.setDouble(i++, o.getCreditoe());
                //idpersonal
                pp.setInt(i++, o.getIdpersonal());
                //fechamod
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                //horamod
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                //importeredondeo
                pp.setDouble(i++, o.getImporteredondeo());
                //idviaje
                pp.setLong(i++, o.getIdviaje());
                //idoficina
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so this branch runs on every
                // successful update. It replaces the full statement in lastQuery with one that
                // lists only the changed columns.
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
        } else {
            // A missing row is reported with the same -1 as an SQL failure, so callers cannot tell
            // the two apart from the return value.
            return -1;
        }
    }

    /**
     * Deletes by composite key and returns the number of rows removed: 0 if no row matched, -1 on
     * error.
     */
    @Override
    public int remove(Importesbase_gastos_viaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //idviaje
            pp.setLong(i++, o.getIdviaje());
            //idoficina
            pp.setString(i++, o.getIdoficina());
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
     * Only the key fields of the argument are read. The result is a new object built from the
     * stored row, or null when no row matches or the query fails.
     */
    @Override
    public Importesbase_gastos_viaje find(Importesbase_gastos_viaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //idviaje
            pp.setLong(i++, o.getIdviaje());
            //idoficina
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The key is unique, so only the first row is read; the argument reference is
            // reassigned, not modified.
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
     * Runs a caller-built join query and maps each row to a ModelMap that holds one model per
     * joined alias. A null JoinBuilder gives an empty list, and any exception gives null.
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
                // " WHERE " is added only when there are bound values. With an empty or null value
                // list, the criteria text is appended as-is, so it must supply its own leading
                // keyword or spacing if it is not empty.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound positionally in list order, so the list must match the
                        // order of the placeholders in getPreparedCriteria.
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
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join's alias names this table's columns in that row.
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
     * Same WHERE-building rules as the join variant, but against a plain SELECT * of this table,
     * with each row mapped to an entity.
     */
    @Override
    public List<Importesbase_gastos_viaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Importesbase_gastos_viaje o = null;
        List<Importesbase_gastos_viaje> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria leaves the base query without a WHERE clause, so every row of the table is
     * returned.
     */
    @Override
    public List<Importesbase_gastos_viaje> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SQL that the criteria is appended to. The result is the integer in the
     * first column of the first row, 0 if the query returns no row, and -1 on error.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match the criteria, or all rows when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's current timestamp rather than the JVM clock. This method does
     * not change lastQuery.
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
            // java.sql.Timestamp is a subclass of java.util.Date, so it is returned without
            // conversion.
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
     * Maps the row the cursor is currently on, so the caller must already have called next().
     * Columns are read by plain name, which suits unaliased SELECT * results.
     */
    @Override
    public Importesbase_gastos_viaje getEntityFromRS(ResultSet rs) throws SQLException {
        //idviaje
        //idoficina
        //excedente
        //creditod
        //creditoe
        //idpersonal
        //fechamod
        //horamod
        //importeredondeo
        Importesbase_gastos_viaje o = null;
        if (rs != null) {
            o = new Importesbase_gastos_viaje();
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setExcedente(rs.getDouble("excedente"));
            o.setCreditod(rs.getDouble("creditod"));
            o.setCreditoe(rs.getDouble("creditoe"));
            // Under JDBC, getLong, getInt and getDouble return 0 for SQL NULL, so null numeric
            // columns come back as zero. getDate and getTime return null.
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setImporteredondeo(rs.getDouble("importeredondeo"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads this table's columns under an alias, then recurses through the remaining joins. For
     * joins [A, B], the first call takes A from the iterator and reads A.idviaje and the other A
     * columns, raising index from 1 to 10. B's DAO is then called with index 10 and B. It finds
     * the iterator exhausted, creates the map, adds B's model and returns, and this call then adds
     * A's model.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        //idviaje
        //idoficina
        //excedente
        //creditod
        //creditoe
        //idpersonal
        //fechamod
        //horamod
        //importeredondeo
        ModelMap mc = null;
        Importesbase_gastos_viaje o = null;
        if (rs != null && join != null) {
            // A join passed in by a caller in the chain takes priority. Only the first call, with
            // actual null, takes its join from the iterator itself.
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Importesbase_gastos_viaje();
            o.setIdviaje(rs.getLong(alias + "." + "idviaje"));
            // index counts the columns consumed, nine per table, and is passed on to the next DAO.
            // The column reads here use alias-qualified names, not the index.
            ++index;
            o.setIdoficina(rs.getString(alias + "." + "idoficina"));
            ++index;
            o.setExcedente(rs.getDouble(alias + "." + "excedente"));
            ++index;
            o.setCreditod(rs.getDouble(alias + "." + "creditod"));
            ++index;
            o.setCreditoe(rs.getDouble(alias + "." + "creditoe"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            ++index;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            ++index;
            o.setImporteredondeo(rs.getDouble(alias + "." + "importeredondeo"));
            ++index;
            // The iterator is shared across the whole recursion, so each DAO in the chain consumes
            // exactly one join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector by the class recorded in the
                // join, so it receives its own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each caller adds its model as the
                // recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are keyed by alias, so two joins with the same alias would leave only the one
            // added last.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the audit SQL for edit, listing only columns whose values differ between the stored
     * row and the requested one. For example, if only excedente changes from 10.0 to 12.5, the
     * result is the rendered form of "UPDATE talones.importesbase_gastos_viaje SET excedente = ?
     * WHERE idviaje = ? AND idoficina = ?" with 12.5 and the two key values.
     */
    private String getShortUpdate(Importesbase_gastos_viaje before, Importesbase_gastos_viaje after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.importesbase_gastos_viaje SET ";
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getExcedente() != after.getExcedente()) {
            temp += "excedente = ?, ";
            lista.add(after.getExcedente());
        }
        if (before.getCreditod() != after.getCreditod()) {
            temp += "creditod = ?, ";
            lista.add(after.getCreditod());
        }
        if (before.getCreditoe() != after.getCreditoe()) {
            temp += "creditoe = ?, ";
            lista.add(after.getCreditoe());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value that differs, including an after value
        // of null. The else-if covers before null with after non-null. When both are null, neither
        // branch adds the column.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null handling as fechamod: a change from a time to null, or from null to a time,
        // both produce "horamod = ?".
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getImporteredondeo() != after.getImporteredondeo()) {
            temp += "importeredondeo = ?, ";
            lista.add(after.getImporteredondeo());
        }
        // Comparing against the bare prefix shows whether any column was added.
        if (!temp.equals("UPDATE talones.importesbase_gastos_viaje SET ")) {
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idviaje = ? AND idoficina = ?";
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column changed, so edit leaves lastQuery empty even though the
        // UPDATE ran.
        return "";
    }

}
