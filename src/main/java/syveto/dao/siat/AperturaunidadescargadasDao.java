/*
 * Maps rows of the siat.aperturaunidadescargadas table to Aperturaunidadescargadas objects and
 * back over plain JDBC, identifying a row by the four columns idnotificacion, idordenservicio,
 * idunidad and idtipounidad. Each operation that touches the database opens its own connection
 * from the injected Persistencia for the configured server, runs one prepared statement, and
 * closes the statement, result set and connection in a finally block. Before running, most
 * operations record a rendered copy of their SQL with parameter values in lastQuery, which the
 * error log entries use and callers can read back. The CRUD and query methods log SQL errors and
 * return -1 or null rather than throwing. edit loads the stored row through find first and
 * afterwards swaps lastQuery for a changed-columns statement built by getShortUpdate, while the
 * join form of findBy walks a join list through getMapFromRS, handing each later table to its own
 * DAO.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Aperturaunidadescargadas;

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
 * Implements GenericDao for this one entity; apart from lastQuery an instance keeps no per-call
 * state, so calls made on one shared instance from several threads all write the same lastQuery
 * field.
 */
public class AperturaunidadescargadasDao implements GenericDao<Aperturaunidadescargadas> {

    /**
     * Source of connections; each operation asks it for a fresh connection to server and closes
     * that connection itself when done.
     */
    protected Persistencia persistencia;

    /**
     * Name of the connection target, injected under the Server205 binding and passed to
     * persistencia.connect on every call.
     */
    protected String server;

    /**
     * SQL text of the latest operation with its parameter values filled in; reset to empty at the
     * start of each operation that records it, so a failure before rendering leaves it empty.
     */
    protected String lastQuery = "";

    /**
     * Returns the query recorded by the most recent call on this instance; after a completed edit
     * this is the changed-columns form from getShortUpdate, not the full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Guice builds this DAO, supplying the shared Persistencia and the string bound by name as
     * Server205.
     */
    @Inject
    public AperturaunidadescargadasDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    /**
     * Base counting query; getCount(cb) appends the criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.aperturaunidadescargadas";
    /**
     * Base select of whole rows; findBy(cb) appends the criteria to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.aperturaunidadescargadas";
    /**
     * Looks up one row by its four key columns, which find binds in exactly this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.aperturaunidadescargadas WHERE idnotificacion = ? AND idordenservicio = ? AND idunidad = ? AND idtipounidad = ? ";
    /**
     * A literal null fills the first value, followed by 18 placeholders that create binds starting
     * with idordenservicio, so idnotificacion from the object is never sent here and create reads
     * back any generated key instead.
     */
    private static final String INSERT = "INSERT INTO siat.aperturaunidadescargadas VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by the same four-column key, bound in this order by remove.
     */
    private static final String DELETE = "DELETE FROM siat.aperturaunidadescargadas WHERE idnotificacion = ? AND idordenservicio = ? AND idunidad = ? AND idtipounidad = ? ";
    /**
     * Sets the 15 non-key columns and matches the row on the four key columns; edit binds the SET
     * values first and the key last, so the order of its setters must follow this string.
     */
    private static final String UPDATE = "UPDATE siat.aperturaunidadescargadas SET idtipodaño = ?, tiemporeparacion = ?, rompersellos = ?, movermercancia = ?, idpersonalemisor = ?, idpersonalreceptor = ?, fechae = ?, horae = ?, mensaje = ?, fechar = ?, horar = ?, countcorreo = ?, fechacorreo = ?, horacorreo = ?, estatus = ? WHERE idnotificacion = ? AND idordenservicio = ? AND idunidad = ? AND idtipounidad = ?";

    /**
     * Inserts o and returns the generated key when the driver returns one, otherwise the
     * affected-row count from executeUpdate; -1 means a SQLException was caught and logged.
     */
    @Override
    public long create(Aperturaunidadescargadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets getGeneratedKeys below return the key the database
            // assigns to the new row.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter indexes are 1-based and advanced by i++, so the setter order must match
            // the placeholder order in INSERT exactly; inserting or removing one setter shifts
            // every later value into the wrong column.
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdtipodaño());
            pp.setInt(i++, o.getTiemporeparacion());
            pp.setInt(i++, o.getRompersellos());
            pp.setInt(i++, o.getMovermercancia());
            pp.setInt(i++, o.getIdpersonalemisor());
            pp.setInt(i++, o.getIdpersonalreceptor());
            // java.util dates and times are converted to java.sql types through their millisecond
            // value; a null value is passed on as null rather than dereferenced.
            pp.setDate(i++, (o.getFechae() != null) ? new java.sql.Date(o.getFechae().getTime()) : null);
            pp.setTime(i++, (o.getHorae() != null) ? new java.sql.Time(o.getHorae().getTime()) : null);
            pp.setString(i++, o.getMensaje());
            pp.setDate(i++, (o.getFechar() != null) ? new java.sql.Date(o.getFechar().getTime()) : null);
            pp.setTime(i++, (o.getHorar() != null) ? new java.sql.Time(o.getHorar().getTime()) : null);
            pp.setInt(i++, o.getCountcorreo());
            pp.setDate(i++, (o.getFechacorreo() != null) ? new java.sql.Date(o.getFechacorreo().getTime()) : null);
            pp.setTime(i++, (o.getHoracorreo() != null) ? new java.sql.Time(o.getHoracorreo().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            // Rendered before executing so a failing statement is still logged with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced only if a generated-key row
            // comes back; e.g. one inserted row whose generated id is 57 returns 57, while one
            // inserted row with no key returned yields 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates the row matched by obj's four key columns with all of obj's other fields; returns
     * the executeUpdate row count, or -1 when no stored row matched or a SQLException was logged.
     */
    @Override
    public int edit(Aperturaunidadescargadas obj) {
        lastQuery = "";
        // The stored row is loaded first both to refuse edits of missing rows and to serve as the
        // before image for getShortUpdate; find resets lastQuery itself, which is why it is
        // rendered again below.
        Aperturaunidadescargadas original = find(obj);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Aperturaunidadescargadas o = obj;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdtipodaño());
                pp.setInt(i++, o.getTiemporeparacion());
                pp.setInt(i++, o.getRompersellos());
                pp.setInt(i++, o.getMovermercancia());
                pp.setInt(i++, o.getIdpersonalemisor());
                pp.setInt(i++, o.getIdpersonalreceptor());
                pp.setDate(i++, (o.getFechae() != null) ? new java.sql.Date(o.getFechae().getTime()) : null);
                pp.setTime(i++, (o.getHorae() != null) ? new java.sql.Time(o.getHorae().getTime()) : null);
                pp.setString(i++, o.getMensaje());
                pp.setDate(i++, (o.getFechar() != null) ? new java.sql.Date(o.getFechar().getTime()) : null);
                pp.setTime(i++, (o.getHorar() != null) ? new java.sql.Time(o.getHorar().getTime()) : null);
                pp.setInt(i++, o.getCountcorreo());
                pp.setDate(i++, (o.getFechacorreo() != null) ? new java.sql.Date(o.getFechacorreo().getTime()) : null);
                pp.setTime(i++, (o.getHoracorreo() != null) ? new java.sql.Time(o.getHoracorreo().getTime()) : null);
                // Key columns go last because they fill the WHERE placeholders that follow the 15
                // SET values.
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdnotificacion());
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so any completed update replaces
                // the full rendered UPDATE with the shorter statement listing only changed
                // columns, which is empty when nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes the row matching o's four key columns and returns the number of rows deleted, so 0
     * means no match and -1 signals a logged SQLException; only the key fields of o are read.
     */
    @Override
    public int remove(Aperturaunidadescargadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdnotificacion());
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns a new object built from the first row matching o's four key columns, or null when
     * none matches or a SQLException was logged; the caller's object is not modified, only the
     * local reference is reassigned.
     */
    @Override
    public Aperturaunidadescargadas find(Aperturaunidadescargadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdnotificacion());
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the SELECT text produced by jb, optionally followed by cb's criteria, and turns each
     * result row into a ModelMap holding one model per joined table keyed by alias; returns an
     * empty list when jb is null and null when any exception, not only SQLException, was caught
     * and logged.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With values present the criteria are joined by WHERE; with a null or empty value
            // list the criteria text is appended directly, so any keyword it needs must already be
            // part of that text.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of the ? marks
                    // in getPreparedCriteria.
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
                // A fresh iterator is needed for every row because getMapFromRS consumes joins
                // from it while walking across the joined tables, the first join giving this
                // table's alias; the starting index of 1 is only counted forward, since columns
                // are read by alias-qualified name.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                    mm = null;
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Selects whole rows filtered by cb, or every row when cb is null, mapping each through
     * getEntityFromRS; returns null rather than a partial list when a SQLException is logged.
     */
    @Override
    public List<Aperturaunidadescargadas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Aperturaunidadescargadas o = null;
        List<Aperturaunidadescargadas> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // WHERE is added only when there are values to bind; otherwise the criteria text
                // is appended directly.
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
                    o = null;
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null criteria makes findBy run the bare FIND_BY_BASE select.
     */
    @Override
    public List<Aperturaunidadescargadas> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given count query, extended by cb the same way findBy does, and returns the integer
     * in the first column of the first row; 0 when no row comes back and -1 after a logged
     * SQLException, so query must yield the count in column 1, as GET_COUNT does.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row; the null criteria leaves GET_COUNT unchanged.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database's CURRENT_TIMESTAMP, read as a java.sql.Timestamp and handed back as
     * java.util.Date, or null on an empty result or a logged error; unlike the other queries it
     * leaves lastQuery untouched.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Copies the current row of rs into a new object by unqualified column name, which fits the
     * single-table selects; it does not advance rs, so the caller must already have positioned it
     * with next. SQL NULL integers come back as 0 through getInt, while null dates, times and text
     * stay null; null is returned only when rs itself is null.
     */
    @Override
    public Aperturaunidadescargadas getEntityFromRS(ResultSet rs) throws SQLException {
        Aperturaunidadescargadas o = null;
        if (rs != null) {
            o = new Aperturaunidadescargadas();
            o.setIdnotificacion(rs.getInt("idnotificacion"));
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdtipodaño(rs.getInt("idtipodaño"));
            o.setTiemporeparacion(rs.getInt("tiemporeparacion"));
            o.setRompersellos(rs.getInt("rompersellos"));
            o.setMovermercancia(rs.getInt("movermercancia"));
            o.setIdpersonalemisor(rs.getInt("idpersonalemisor"));
            o.setIdpersonalreceptor(rs.getInt("idpersonalreceptor"));
            o.setFechae(rs.getDate("fechae"));
            o.setHorae(rs.getTime("horae"));
            o.setMensaje(rs.getString("mensaje"));
            o.setFechar(rs.getDate("fechar"));
            o.setHorar(rs.getTime("horar"));
            o.setCountcorreo(rs.getInt("countcorreo"));
            o.setFechacorreo(rs.getDate("fechacorreo"));
            o.setHoracorreo(rs.getTime("horacorreo"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns from a joined result row by alias-qualified names, then recurses
     * into the DAO of the next Join so each joined table adds its own model to one shared
     * ModelMap. actual is this table's join when called from another DAO; on the first call it is
     * null and the alias comes from the first element of join. The last table in the chain creates
     * the ModelMap and each level adds its model on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Aperturaunidadescargadas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // If actual is null and join has no elements left, alias stays null and the lookups
            // below use column names prefixed with null.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Aperturaunidadescargadas();
            o.setIdnotificacion(rs.getInt(alias + ".idnotificacion"));
            // index counts the 19 columns read for this table so the next DAO receives the
            // position after them, e.g. entering at 1 it passes on 20.
            index++;
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdtipodaño(rs.getInt(alias + ".idtipodaño"));
            index++;
            o.setTiemporeparacion(rs.getInt(alias + ".tiemporeparacion"));
            index++;
            o.setRompersellos(rs.getInt(alias + ".rompersellos"));
            index++;
            o.setMovermercancia(rs.getInt(alias + ".movermercancia"));
            index++;
            o.setIdpersonalemisor(rs.getInt(alias + ".idpersonalemisor"));
            index++;
            o.setIdpersonalreceptor(rs.getInt(alias + ".idpersonalreceptor"));
            index++;
            o.setFechae(rs.getDate(alias + ".fechae"));
            index++;
            o.setHorae(rs.getTime(alias + ".horae"));
            index++;
            o.setMensaje(rs.getString(alias + ".mensaje"));
            index++;
            o.setFechar(rs.getDate(alias + ".fechar"));
            index++;
            o.setHorar(rs.getTime(alias + ".horar"));
            index++;
            o.setCountcorreo(rs.getInt(alias + ".countcorreo"));
            index++;
            o.setFechacorreo(rs.getDate(alias + ".fechacorreo"));
            index++;
            o.setHoracorreo(rs.getTime(alias + ".horacorreo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            // The next Join names the DAO class to use; it is obtained from the Guice injector
            // held by InjectorContainer and called with that Join as actual, continuing on the
            // same iterator so joins are consumed in order.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be mapped, so the chain stops with a
                // RuntimeException, which the join form of findBy catches and logs before
                // returning null.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // No joins remain, so this table is the last in the chain and creates the map that
                // the earlier tables add to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Adding after the recursive call means models are added from the last table back to
            // the first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE for logging that lists only the columns whose value differs between
     * before and after, with after's values filled in, and matches the row on after's key columns;
     * returns an empty string when nothing differs. Int fields are compared with !=, object fields
     * with equals plus null checks.
     */
    private String getShortUpdate(Aperturaunidadescargadas before, Aperturaunidadescargadas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE siat.aperturaunidadescargadas SET ";
        if (before.getIdnotificacion() != after.getIdnotificacion()) {
            temp += "idnotificacion = ?, ";
            lista.add(after.getIdnotificacion());
        }
        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdtipodaño() != after.getIdtipodaño()) {
            temp += "idtipodaño = ?, ";
            lista.add(after.getIdtipodaño());
        }
        if (before.getTiemporeparacion() != after.getTiemporeparacion()) {
            temp += "tiemporeparacion = ?, ";
            lista.add(after.getTiemporeparacion());
        }
        if (before.getRompersellos() != after.getRompersellos()) {
            temp += "rompersellos = ?, ";
            lista.add(after.getRompersellos());
        }
        if (before.getMovermercancia() != after.getMovermercancia()) {
            temp += "movermercancia = ?, ";
            lista.add(after.getMovermercancia());
        }
        if (before.getIdpersonalemisor() != after.getIdpersonalemisor()) {
            temp += "idpersonalemisor = ?, ";
            lista.add(after.getIdpersonalemisor());
        }
        if (before.getIdpersonalreceptor() != after.getIdpersonalreceptor()) {
            temp += "idpersonalreceptor = ?, ";
            lista.add(after.getIdpersonalreceptor());
        }
        // Two-step null-aware comparison: the first branch catches a non-null before that differs,
        // including when after is null; the else catches a null before with a non-null after. E.g.
        // before null and after a date: the first test fails, the second sees different references
        // with one of them null, so fechae is listed.
        if (before.getFechae() != null && !before.getFechae().equals(after.getFechae())) {
            temp += "fechae = ?, ";
            lista.add(after.getFechae());
        } else {
            if (before.getFechae() != after.getFechae() && (before.getFechae() == null || after.getFechae() == null)) {
                temp += "fechae = ?, ";
                lista.add(after.getFechae());
            }
        }
        if (before.getHorae() != null && !before.getHorae().equals(after.getHorae())) {
            temp += "horae = ?, ";
            lista.add(after.getHorae());
        } else {
            if (before.getHorae() != after.getHorae() && (before.getHorae() == null || after.getHorae() == null)) {
                temp += "horae = ?, ";
                lista.add(after.getHorae());
            }
        }
        // Same null-aware test written as one expression: a non-null before is compared with
        // equals, and a null before counts as changed only when after is non-null.
        if (before.getMensaje() != null ? !before.getMensaje().equals(after.getMensaje()) : after.getMensaje() != null) {
            temp += "mensaje = ?, ";
            lista.add(after.getMensaje());
        }
        if (before.getFechar() != null && !before.getFechar().equals(after.getFechar())) {
            temp += "fechar = ?, ";
            lista.add(after.getFechar());
        } else {
            if (before.getFechar() != after.getFechar() && (before.getFechar() == null || after.getFechar() == null)) {
                temp += "fechar = ?, ";
                lista.add(after.getFechar());
            }
        }
        if (before.getHorar() != null && !before.getHorar().equals(after.getHorar())) {
            temp += "horar = ?, ";
            lista.add(after.getHorar());
        } else {
            if (before.getHorar() != after.getHorar() && (before.getHorar() == null || after.getHorar() == null)) {
                temp += "horar = ?, ";
                lista.add(after.getHorar());
            }
        }
        if (before.getCountcorreo() != after.getCountcorreo()) {
            temp += "countcorreo = ?, ";
            lista.add(after.getCountcorreo());
        }
        if (before.getFechacorreo() != null && !before.getFechacorreo().equals(after.getFechacorreo())) {
            temp += "fechacorreo = ?, ";
            lista.add(after.getFechacorreo());
        } else {
            if (before.getFechacorreo() != after.getFechacorreo() && (before.getFechacorreo() == null || after.getFechacorreo() == null)) {
                temp += "fechacorreo = ?, ";
                lista.add(after.getFechacorreo());
            }
        }
        if (before.getHoracorreo() != null && !before.getHoracorreo().equals(after.getHoracorreo())) {
            temp += "horacorreo = ?, ";
            lista.add(after.getHoracorreo());
        } else {
            if (before.getHoracorreo() != after.getHoracorreo() && (before.getHoracorreo() == null || after.getHoracorreo() == null)) {
                temp += "horacorreo = ?, ";
                lista.add(after.getHoracorreo());
            }
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Comparing with the untouched prefix tells whether any column was added to the SET list.
        if (!temp.equals("UPDATE siat.aperturaunidadescargadas SET ")) {
            // Drops the trailing comma and space left by the last SET entry; e.g. a change only to
            // estatus, set to 3, renders "UPDATE siat.aperturaunidadescargadas SET estatus = 3
            // WHERE ..." with the four key values after it.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idnotificacion = ? AND idordenservicio = ? AND idunidad = ? AND idtipounidad = ?";
            // Key values are appended last so they line up with the WHERE placeholders that follow
            // the SET list.
            lista.add(after.getIdnotificacion());
            lista.add(after.getIdordenservicio());
            lista.add(after.getIdunidad());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
