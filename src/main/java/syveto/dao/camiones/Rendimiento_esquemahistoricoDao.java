/*
 * Maps the camiones.rendimiento_esquemahistorico table to Rendimiento_esquemahistorico objects
 * over JDBC. It covers inserts, updates, deletes, lookup by idhistorico, criteria searches and
 * counts, and it reads rows either into entities or into ModelMap results built along a join
 * chain. Every operation opens its own connection from persistencia for the injected server name
 * and closes it, with its statement and result set, in a finally block. The CRUD, search and count
 * methods record the SQL they run, with parameters filled in, in lastQuery, which getLastQuery
 * exposes and the logger receives on failure; they return -1 or null instead of throwing. edit
 * calls find first and afterwards rewrites lastQuery through getShortUpdate so it lists only the
 * changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Rendimiento_esquemahistorico;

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

public class Rendimiento_esquemahistoricoDao implements GenericDao<Rendimiento_esquemahistorico> {

    /**
     * Source of connections; each method asks it for a new connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement with its parameters substituted, reset to "" at the start
     * of each CRUD, search and count call. It is shared by every caller of this instance, so
     * concurrent calls overwrite each other's value.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT. It starts false and changes only
     * through setIGNORE, so once set it stays in force for every later create on this instance.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.rendimiento_esquemahistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.rendimiento_esquemahistorico";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.rendimiento_esquemahistorico WHERE idhistorico = ? ";
    /**
     * The leading null leaves the first column for the database to generate; create reads it back
     * as the generated key. No column list is given, so the 16 placeholders must follow the
     * table's column order, and create binds them in that same order.
     */
    private static final String INSERT = "INSERT INTO camiones.rendimiento_esquemahistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Same shape as INSERT; with MySQL's INSERT IGNORE, errors such as duplicate keys become
     * warnings, so a row can be skipped without an SQLException.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.rendimiento_esquemahistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.rendimiento_esquemahistorico WHERE idhistorico = ? ";
    /**
     * Seventeen placeholders: the 16 data columns in insert order, then idhistorico for the WHERE
     * clause; edit binds exactly this order.
     */
    private static final String UPDATE = "UPDATE camiones.rendimiento_esquemahistorico SET idrendimiento = ?, idesquema = ?, tipounidad = ?, rendimiento = ?, idinhouse = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, fecha_historico = ?, hora_historico = ?, ip_instruccion = ?, tipomovimiento = ? WHERE idhistorico = ?";

    @Inject
    public Rendimiento_esquemahistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key of the new row. If the driver returns no key row, the value is the
     * affected-row count from executeUpdate; on SQLException it is -1.
     */
    @Override
    public long create(Rendimiento_esquemahistorico o) {
        lastQuery = "";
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
            // i advances by one per bind so the 16 calls line up with the placeholders in order;
            // inserting or reordering a call shifts every later parameter.
            int i = 1;
            pp.setInt(i++, o.getIdrendimiento());
            pp.setInt(i++, o.getIdesquema());
            pp.setInt(i++, o.getTipounidad());
            pp.setDouble(i++, o.getRendimiento());
            pp.setInt(i++, o.getIdinhouse());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonalalta());
            // Converts each java.util.Date value to java.sql.Date or java.sql.Time through its
            // millisecond value, passing null through instead of dereferencing it.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setDate(i++, o.getFecha_historico() != null ? new java.sql.Date(o.getFecha_historico().getTime()) : null);
            pp.setTime(i++, o.getHora_historico() != null ? new java.sql.Time(o.getHora_historico().getTime()) : null);
            pp.setString(i++, o.getIp_instruccion());
            pp.setInt(i++, o.getTipomovimiento());

            // lastQuery is built before executing so the logger in the catch block sees the
            // statement that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count and is replaced only when a generated key
            // comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // The failing SQL text and the current thread's stack trace go to the logger together
            // with the exception.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Rendimiento_esquemahistorico obj) {
        lastQuery = "";
        // Loads the stored row by obj's idhistorico. It serves as the existence check, since a
        // missing row gives -1 without any update, and as the before-image for getShortUpdate.
        Rendimiento_esquemahistorico original = this.find(obj);
        if (original != null) {
            Rendimiento_esquemahistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdrendimiento());
                pp.setInt(i++, o.getIdesquema());
                pp.setInt(i++, o.getTipounidad());
                pp.setDouble(i++, o.getRendimiento());
                pp.setInt(i++, o.getIdinhouse());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setDate(i++, o.getFecha_historico() != null ? new java.sql.Date(o.getFecha_historico().getTime()) : null);
                pp.setTime(i++, o.getHora_historico() != null ? new java.sql.Time(o.getHora_historico().getTime()) : null);
                pp.setString(i++, o.getIp_instruccion());
                pp.setInt(i++, o.getTipomovimiento());
                // Last parameter is the WHERE key, matching the placeholder order in UPDATE.
                pp.setInt(i++, o.getIdhistorico());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after any run that does not
                // throw, the full UPDATE text is replaced by the diff of changed columns; it
                // becomes "" when obj matches the stored row.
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
        } else {
            return -1;
        }
    }

    /**
     * Deletes by idhistorico only; the other fields of o are ignored. Returns the affected-row
     * count, 0 when no row has that id, and -1 on SQLException.
     */
    @Override
    public int remove(Rendimiento_esquemahistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdhistorico());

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
     * Looks up by o's idhistorico and returns a new entity built from the row, leaving the
     * caller's object unchanged. Returns null when no row matches or on SQLException.
     */
    @Override
    public Rendimiento_esquemahistorico find(Rendimiento_esquemahistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdhistorico());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
     * Runs the join SQL from jb and turns each row into a ModelMap that holds one entity per join
     * alias, via getMapFromRS. Returns an empty list when jb is null or no rows match, and null on
     * any exception, including the RuntimeException thrown for a join without a dao class.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb != null) {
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
                    // " WHERE " is added only when the criteria carry bound values; with no values
                    // the prepared criteria text is appended directly, so that text must bring its
                    // own leading space and keyword if it has any.
                    if ((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                int i = 1;

                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values bind by position in list order, so they must match the order of
                        // the "?" markers in getPreparedCriteria.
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
                    // A fresh iterator for each row restarts the join chain at the first join,
                    // whose alias labels this table's columns.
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
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same criteria handling as the join variant, applied to FIND_BY_BASE; a null cb selects the
     * whole table. Returns every matching row as an entity, an empty list if none match, and null
     * on SQLException.
     */
    @Override
    public List<Rendimiento_esquemahistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rendimiento_esquemahistorico o = null;
        List<Rendimiento_esquemahistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Whole table, through findBy with no criteria.
     */
    @Override
    public List<Rendimiento_esquemahistorico> findAll() {
        return this.findBy(null);
    }

    /**
     * query is the base SELECT, and the first column of its first row is returned; criteria are
     * attached as in findBy. Returns 0 when no row comes back and -1 on SQLException. Example: if
     * cb holds the value 5 and getPreparedCriteria gives "estatus = ?", getCount(cb) runs the
     * COUNT(*) query plus " WHERE estatus = ?" with 5 bound.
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
                if ((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the database server's clock rather than the JVM's; the Timestamp returned is a
     * java.util.Date subclass. It leaves lastQuery as it is and returns null on failure.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column label, so the caller must already have moved rs onto a row.
     * JDBC getters return 0 or 0.0 for SQL NULL in the numeric columns, while null dates, times
     * and ip_instruccion stay null. Returns null only when rs is null.
     */
    @Override
    public Rendimiento_esquemahistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Rendimiento_esquemahistorico o = null;
        if (rs != null) {
            o = new Rendimiento_esquemahistorico();
            o.setIdhistorico(rs.getInt("idhistorico"));
            o.setIdrendimiento(rs.getInt("idrendimiento"));
            o.setIdesquema(rs.getInt("idesquema"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setRendimiento(rs.getDouble("rendimiento"));
            o.setIdinhouse(rs.getInt("idinhouse"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setFecha_historico(rs.getDate("fecha_historico"));
            o.setHora_historico(rs.getTime("hora_historico"));
            o.setIp_instruccion(rs.getString("ip_instruccion"));
            o.setTipomovimiento(rs.getInt("tipomovimiento"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns under the alias of the current join, then hands the same row to
     * the dao of the next join, recursing until the iterator runs out.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rendimiento_esquemahistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous dao forwarded its join here; on the first call actual
            // is null, so the first join is taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Rendimiento_esquemahistorico();
            o.setIdhistorico(rs.getInt(alias + ".idhistorico"));
            // index counts the columns this table consumes; it starts at the caller's value and
            // grows by 17, so a first call with 1 passes 18 to the next dao. The reads themselves
            // use alias-qualified labels, not index.
            index++;
            o.setIdrendimiento(rs.getInt(alias + ".idrendimiento"));
            index++;
            o.setIdesquema(rs.getInt(alias + ".idesquema"));
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setRendimiento(rs.getDouble(alias + ".rendimiento"));
            index++;
            o.setIdinhouse(rs.getInt(alias + ".idinhouse"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setFecha_historico(rs.getDate(alias + ".fecha_historico"));
            index++;
            o.setHora_historico(rs.getTime(alias + ".hora_historico"));
            index++;
            o.setIp_instruccion(rs.getString(alias + ".ip_instruccion"));
            index++;
            o.setTipomovimiento(rs.getInt(alias + ".tipomovimiento"));
            index++;


            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a dao class stops the whole mapping; findBy catches the
                    // exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's dao comes from the injector and receives that join as actual, so
                // it reads its own columns under its own alias from the same row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last dao in the chain creates the map; each level then adds its entity under
                // its alias as the calls return, so the map ends up with one model per join.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE that lists just the columns whose values differ between
     * before and after. Primitive fields compare with !=, rendimiento as a double, and
     * ip_instruccion with Objects.equals.
     */
    private String getShortUpdate(Rendimiento_esquemahistorico before, Rendimiento_esquemahistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.rendimiento_esquemahistorico SET ";
        if (before.getIdhistorico() != after.getIdhistorico()) {
            temp += "idhistorico = ?, ";
            lista.add(after.getIdhistorico());
        }
        if (before.getIdrendimiento() != after.getIdrendimiento()) {
            temp += "idrendimiento = ?, ";
            lista.add(after.getIdrendimiento());
        }
        if (before.getIdesquema() != after.getIdesquema()) {
            temp += "idesquema = ?, ";
            lista.add(after.getIdesquema());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getRendimiento() != after.getRendimiento()) {
            temp += "rendimiento = ?, ";
            lista.add(after.getRendimiento());
        }
        if (before.getIdinhouse() != after.getIdinhouse()) {
            temp += "idinhouse = ?, ";
            lista.add(after.getIdinhouse());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // Date and time fields need two tests: the first catches a non-null value that changed or
        // became null, and the else branch catches null becoming a value. Example: before null and
        // after set makes the references differ with before null, so the column is listed; both
        // null skips it.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta()) {
            if (before.getFechaalta() == null || after.getFechaalta() == null) {
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
        }
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta()) {
            if (before.getHoraalta() == null || after.getHoraalta() == null) {
                temp += "horaalta = ?, ";
                lista.add(after.getHoraalta());
            }
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getFecha_historico() != null && !before.getFecha_historico().equals(after.getFecha_historico())) {
            temp += "fecha_historico = ?, ";
            lista.add(after.getFecha_historico());
        } else if (before.getFecha_historico() != after.getFecha_historico()) {
            if (before.getFecha_historico() == null || after.getFecha_historico() == null) {
                temp += "fecha_historico = ?, ";
                lista.add(after.getFecha_historico());
            }
        }
        if (before.getHora_historico() != null && !before.getHora_historico().equals(after.getHora_historico())) {
            temp += "hora_historico = ?, ";
            lista.add(after.getHora_historico());
        } else if (before.getHora_historico() != after.getHora_historico()) {
            if (before.getHora_historico() == null || after.getHora_historico() == null) {
                temp += "hora_historico = ?, ";
                lista.add(after.getHora_historico());
            }
        }
        if (!java.util.Objects.equals(before.getIp_instruccion(), after.getIp_instruccion())) {
            temp += "ip_instruccion = ?, ";
            lista.add(after.getIp_instruccion());
        }
        if (before.getTipomovimiento() != after.getTipomovimiento()) {
            temp += "tipomovimiento = ?, ";
            lista.add(after.getTipomovimiento());
        }

        // Unchanged text means nothing differed, so the result is "". Otherwise the trailing ", "
        // is cut off and the WHERE key is added last, matching the order of lista. Example: if
        // only estatus goes from 1 to 2, the result is "SET estatus = ? WHERE idhistorico = ?"
        // rendered with 2 and the id.
        if (!temp.equals("UPDATE camiones.rendimiento_esquemahistorico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idhistorico = ?";
            lista.add(after.getIdhistorico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
