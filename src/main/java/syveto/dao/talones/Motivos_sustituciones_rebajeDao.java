/*
 * Maps rows of the talones.motivos_sustituciones_rebaje table to Motivos_sustituciones_rebaje
 * objects and back, covering insert, update, delete, lookup by id, criteria searches, counts and
 * the database clock. Every public operation opens its own connection from the injected
 * Persistencia for the configured server and runs one prepared statement. It then closes the
 * result set, statement and connection in a finally block. Before executing, most operations
 * record in lastQuery the SQL text with parameters filled in, and that text is what gets logged if
 * an exception is caught. Failures are logged and returned as -1 or null rather than thrown. Join
 * searches pass the same result-set row from DAO to DAO along a JoinBuilder's join list through
 * getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Motivos_sustituciones_rebaje;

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

public class Motivos_sustituciones_rebajeDao implements GenericDao<Motivos_sustituciones_rebaje> {

    /**
     * Source of connections; connect is called with server at the start of each operation.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, supplied by Guice from the binding named
     * "Server23".
     */
    protected String server;
    /**
     * Text of the latest statement with its parameters inlined. Most operations reset it to ""
     * first and every later call overwrites it, so it only ever describes the most recent call on
     * this instance.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT
            = "SELECT COUNT(*) FROM talones.motivos_sustituciones_rebaje";
    private final static String FIND_BY_BASE
            = "SELECT * FROM talones.motivos_sustituciones_rebaje";
    private final static String FIND_BY_ID
            = "SELECT * FROM talones.motivos_sustituciones_rebaje WHERE idmotivo_sustitucion = ? ";
    /**
     * The first column receives null and the id is read back through the generated keys. The five
     * placeholders follow the order nombremotivo, estatus, idpersonal, fechamod, horamod, which
     * the setters in create must keep.
     */
    private final static String INSERT
            = "INSERT INTO talones.motivos_sustituciones_rebaje VALUES (null,?,?,?,?,?)";
    private final static String DELETE
            = "DELETE FROM talones.motivos_sustituciones_rebaje WHERE idmotivo_sustitucion = ? ";
    /**
     * Placeholder order must match edit: the five data columns come first, then the id in the
     * WHERE clause as the sixth parameter.
     */
    private final static String UPDATE
            = "UPDATE talones.motivos_sustituciones_rebaje SET nombremotivo = ?, estatus = ?, "
            + "idpersonal = ?, fechamod = ?, horamod = ? WHERE idmotivo_sustitucion = ?";

    @Inject
    public Motivos_sustituciones_rebajeDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the object and returns its new id. The affected-row count from executeUpdate is
     * stored in key first and is replaced by the first generated key when the driver returns one,
     * so without a key row the caller gets the row count. A null fechamod or horamod becomes SQL
     * NULL, and other values are converted through their millisecond value. Returns -1 after
     * logging if any SQL step fails.
     */
    @Override
    public long create(Motivos_sustituciones_rebaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombremotivo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++,
                    o.getFechamod() != null
                    ? new java.sql.Date(o.getFechamod().getTime())
                    : null);
            pp.setTime(i++,
                    o.getHoramod() != null
                    ? new java.sql.Time(o.getHoramod().getTime())
                    : null);
            // Built before execution so the log entry in the catch block shows the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Loads the stored row by id through find first; if no row exists, nothing is written and -1
     * is returned. Otherwise returns the affected-row count and replaces lastQuery with a
     * statement naming only the changed columns, or with "" when none changed.
     */
    @Override
    public int edit(Motivos_sustituciones_rebaje obj) {
        lastQuery = "";
        Motivos_sustituciones_rebaje original = find(obj);
        if (original != null) {
            Motivos_sustituciones_rebaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombremotivo());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdmotivo_sustitucion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // original holds the values read before the update and o holds the new ones;
                    // the diff is only built after executeUpdate has returned.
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
     * Deletes by idmotivo_sustitucion only, and the other fields of o are ignored. Returns the
     * number of rows deleted, which is 0 when the id does not exist, or -1 after logging an SQL
     * error.
     */
    @Override
    public int remove(Motivos_sustituciones_rebaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo_sustitucion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Uses only the id of o as the key and returns a new object built from the stored row. Returns
     * null both when no row matches and when the query fails, so callers cannot tell the two
     * apart.
     */
    @Override
    public Motivos_sustituciones_rebaje find(Motivos_sustituciones_rebaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo_sustitucion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Returns an empty list without touching the database when jb is null, and returns null if
     * anything fails. The SQL is jb's text plus the criteria, and WHERE is inserted only when cb
     * has bind values, so criteria without values are appended as they stand. Values are bound in
     * list order to placeholders 1, 2, 3 and so on. Each row becomes a ModelMap keyed by join
     * alias, and every row starts with a fresh iterator over the join list.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Builds the query from FIND_BY_BASE the same way as the join variant and maps each row with
     * getEntityFromRS. Example: criteria "estatus = ?" with values [1] runs SELECT * FROM
     * talones.motivos_sustituciones_rebaje WHERE estatus = ? with 1 bound. A null cb selects every
     * row, and null is returned on error.
     */
    @Override
    public List<Motivos_sustituciones_rebaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivos_sustituciones_rebaje o = null;
        List<Motivos_sustituciones_rebaje> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Passes a null criteria, so the whole table is read without a WHERE clause.
     */
    @Override
    public List<Motivos_sustituciones_rebaje> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied count query with the criteria appended the same way findBy does, and
     * returns the first column of the first row. Returns 0 if the query yields no row and -1 after
     * logging an SQL error, so an empty result and a failure give different values.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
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
     * Reads the time from the database server instead of the local JVM clock, so stored timestamps
     * can agree with the database. Returns the Timestamp as a java.util.Date, or null if no row
     * comes back or the query fails. It does not touch lastQuery.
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
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by unqualified column names, which suits single-table queries such as
     * find and findBy(cb). The caller must already have moved rs onto a row with next. Returns
     * null only when rs is null.
     */
    @Override
    public Motivos_sustituciones_rebaje getEntityFromRS(ResultSet rs) throws SQLException {
        Motivos_sustituciones_rebaje o = null;
        if (rs != null) {
            o = new Motivos_sustituciones_rebaje();
            o.setIdmotivo_sustitucion(rs.getInt("idmotivo_sustitucion"));
            o.setNombremotivo(rs.getString("nombremotivo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds one model from the current row using column labels qualified by a join alias, then
     * lets the rest of the join chain produce the map. The alias comes from actual when another
     * DAO passes this join in; when this DAO starts the chain, it comes from the next join in the
     * iterator. Example with aliases "m" then "p": the first call takes "m", reads
     * m.idmotivo_sustitucion through m.horamod and raises index from 1 to 7. It then takes "p",
     * gets that join's DAO from the injector and calls it with index 7 and actual "p". The
     * returned map then receives this model under "m".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Motivos_sustituciones_rebaje o = null;
        if (rs != null && join != null) {
            String alias = null;

            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Motivos_sustituciones_rebaje();
            o.setIdmotivo_sustitucion(rs.getInt(alias + ".idmotivo_sustitucion"));
            // index counts the six columns consumed so the next DAO receives the position after
            // them. The reads in this method use labels and never use index.
            index++;
            o.setNombremotivo(rs.getString(alias + ".nombremotivo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The next join in the chain builds the map and receives this model too
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the whole row mapping, because the chain
                    // cannot continue past it.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last link in the chain creates the empty map, and each earlier call adds its
                // model to it as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE with only the columns that changed, for logging
    private String getShortUpdate(Motivos_sustituciones_rebaje before, Motivos_sustituciones_rebaje after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.motivos_sustituciones_rebaje SET ";

        // Primitive fields are compared with !=. Each changed column appends its assignment to
        // temp and its new value to lista in the same order, so the placeholders and values line
        // up.
        if (before.getIdmotivo_sustitucion() != after.getIdmotivo_sustitucion()) {
            temp += "idmotivo_sustitucion = ?, ";
            lista.add(after.getIdmotivo_sustitucion());
        }
        if (!before.getNombremotivo().equals(after.getNombremotivo())) {
            temp += "nombremotivo = ?, ";
            lista.add(after.getNombremotivo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates are checked in two steps. The first branch catches a non-null old value that
        // differs from the new one. The second catches a change from null to non-null, which
        // equals cannot test on a null old value. When both values are null, no entry is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If at least one column changed, the trailing ", " is cut off, the id is appended as the
        // last parameter and the values are inlined. Example: only nombremotivo changed from "A"
        // to "B" for id 7, giving UPDATE talones.motivos_sustituciones_rebaje SET nombremotivo = ?
        // WHERE idmotivo_sustitucion = ? filled with "B" and 7. With no changes, "" is returned.
        if (!temp.equals("UPDATE talones.motivos_sustituciones_rebaje SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmotivo_sustitucion = ?";
            lista.add(after.getIdmotivo_sustitucion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
