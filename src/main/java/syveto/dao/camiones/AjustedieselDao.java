/*
 * Maps rows of the camiones.ajustediesel table to Ajustediesel objects and back over JDBC. Every
 * method that reaches the database opens a connection through persistencia for the injected server
 * name, and closes its statement, result set and connection in a finally block. Writes bind the
 * model's thirty fields by position. Reads rebuild models either with getEntityFromRS or, for
 * joined queries, with getMapFromRS, which hands the same row to the DAO of each following join.
 * create, edit, remove, find, both findBy methods and getCount clear lastQuery and then store a
 * copy of the statement with its values filled in; this is what gets logged on SQLException and
 * what getLastQuery returns. Failures come back as return values: -1 from writes and counts, null
 * from lookups and lists.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ajustediesel;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Clase tipo DAO generado para la tabla ajustediesel que se encarga de realizar
 * todas las operaciones de alta, baja, modificación y consulta sobre dicha
 * tabla usando los modelos generados.
 *
 */
public class AjustedieselDao implements GenericDao<Ajustediesel> {

    /**
     * Source of connections; each call to connect(server) yields a connection that the calling
     * method closes itself in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it is injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Statement of the latest call with parameters filled in by DBUtils. It is instance state that
     * every call overwrites, so it only describes the most recent call made on this object.
     */
    protected String lastQuery = "";
    /**
     * Base count statement for getCount(cb); criteria text is appended to it the same way findBy
     * appends criteria.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ajustediesel";
    /**
     * Shared prefix for FIND_BY_ID and findBy(cb); any criteria text is concatenated after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.ajustediesel";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idajuste = ? ";
    /**
     * Positional insert with no column list, so create must bind its 30 values in the table's own
     * column order; a new column needs a setter at the matching position.
     */
    private static final String INSERT = "INSERT INTO camiones.ajustediesel VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.ajustediesel WHERE idajuste = ? ";
    /**
     * Sets every column except idajuste, which is bound last for the WHERE clause; edit binds its
     * values in exactly this order.
     */
    private static final String UPDATE = "UPDATE camiones.ajustediesel SET idlectura = ?, ajuste_au_kilometros = ?, ajuste_au_litros = ?, ajuste_au_rendimiento = ?, autoriza_au = ?, fechaautoriza_au = ?, horaautoriza_au = ?, ajuste_t_kilometros = ?, ajuste_t_litros = ?, ajuste_t_rendimiento = ?, registra_t = ?, fecharegistra_t = ?, horaregistra_t = ?, autoriza_t = ?, fechaautoriza_t = ?, horaautoriza_t = ?, litrosinicio = ?, justificion_t = ?, ultimapreliquidacion = ?, diastranscurridos = ?, justificaajuste = ?, estatus = ?, litrostanque = ?, bajapto = ?, bajarelenti = ?, req_revision_facturas = ?, observaciones_t = ?, bajapto_t = ?, bajaralenti_t = ? WHERE idajuste = ?";

    /**
     * Guice constructor injection; the server name comes from the named binding, not from the
     * caller.
     */
    @Inject
    public AjustedieselDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the changed-columns statement from getShortUpdate, or ""
     * when nothing differed; after a failure before rendering it is "".
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the whole object, including the caller-supplied idajuste. Returns what executeUpdate
     * reports, which is the number of rows inserted, or -1 when an SQLException is caught and
     * logged.
     */
    @Override
    public long create(Ajustediesel o) {
        // Cleared first so that a failure in prepareStatement leaves "" instead of the previous
        // call's statement.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // 1-based JDBC parameter index, advanced after each bind; moving any line below shifts
            // every later value onto the wrong column.
            int i = 1;
            pp.setInt(i++, o.getIdajuste());
            pp.setLong(i++, o.getIdlectura());
            pp.setDouble(i++, o.getAjuste_au_kilometros());
            pp.setDouble(i++, o.getAjuste_au_litros());
            pp.setDouble(i++, o.getAjuste_au_rendimiento());
            pp.setInt(i++, o.getAutoriza_au());
            // Dates and times are copied into java.sql types by their millisecond value, for
            // example a java.util.Date with getTime() = t becomes new java.sql.Date(t); a null
            // field is handed to PreparedParams as null.
            pp.setDate(i++, (o.getFechaautoriza_au() != null) ? new java.sql.Date(o.getFechaautoriza_au().getTime()) : null);
            pp.setTime(i++, (o.getHoraautoriza_au() != null) ? new java.sql.Time(o.getHoraautoriza_au().getTime()) : null);
            pp.setDouble(i++, o.getAjuste_t_kilometros());
            pp.setDouble(i++, o.getAjuste_t_litros());
            pp.setDouble(i++, o.getAjuste_t_rendimiento());
            pp.setInt(i++, o.getRegistra_t());
            pp.setDate(i++, (o.getFecharegistra_t() != null) ? new java.sql.Date(o.getFecharegistra_t().getTime()) : null);
            pp.setTime(i++, (o.getHoraregistra_t() != null) ? new java.sql.Time(o.getHoraregistra_t().getTime()) : null);
            pp.setInt(i++, o.getAutoriza_t());
            pp.setDate(i++, (o.getFechaautoriza_t() != null) ? new java.sql.Date(o.getFechaautoriza_t().getTime()) : null);
            pp.setTime(i++, (o.getHoraautoriza_t() != null) ? new java.sql.Time(o.getHoraautoriza_t().getTime()) : null);
            pp.setDouble(i++, o.getLitrosinicio());
            pp.setString(i++, o.getJustificion_t());
            pp.setInt(i++, o.getUltimapreliquidacion());
            pp.setInt(i++, o.getDiastranscurridos());
            pp.setString(i++, o.getJustificaajuste());
            pp.setInt(i++, o.getEstatus());
            pp.setDouble(i++, o.getLitrostanque());
            pp.setDouble(i++, o.getBajapto());
            pp.setDouble(i++, o.getBajarelenti());
            pp.setInt(i++, o.getReq_revision_facturas());
            pp.setString(i++, o.getObservaciones_t());
            pp.setDouble(i++, o.getBajapto_t());
            pp.setDouble(i++, o.getBajaralenti_t());
            // Rendered before execution so that a failing executeUpdate still logs the complete
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns an affected-row count, and that count is what create returns.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Logs the error with the rendered statement and the current stack trace, then signals
            // failure with -1.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the stored row through find first; if there is no row, or find fails, it returns -1
     * without writing. Otherwise it rewrites every column from obj, returns the update count, and
     * replaces lastQuery with a statement that lists only the columns that differ between the
     * stored row and obj.
     */
    @Override
    public int edit(Ajustediesel obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery with its SELECT; the
        // update below then uses a second connection.
        Ajustediesel original = find(obj);
        if (original != null) {
            Ajustediesel o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdlectura());
                pp.setDouble(i++, o.getAjuste_au_kilometros());
                pp.setDouble(i++, o.getAjuste_au_litros());
                pp.setDouble(i++, o.getAjuste_au_rendimiento());
                pp.setInt(i++, o.getAutoriza_au());
                pp.setDate(i++, (o.getFechaautoriza_au() != null) ? new java.sql.Date(o.getFechaautoriza_au().getTime()) : null);
                pp.setTime(i++, (o.getHoraautoriza_au() != null) ? new java.sql.Time(o.getHoraautoriza_au().getTime()) : null);
                pp.setDouble(i++, o.getAjuste_t_kilometros());
                pp.setDouble(i++, o.getAjuste_t_litros());
                pp.setDouble(i++, o.getAjuste_t_rendimiento());
                pp.setInt(i++, o.getRegistra_t());
                pp.setDate(i++, (o.getFecharegistra_t() != null) ? new java.sql.Date(o.getFecharegistra_t().getTime()) : null);
                pp.setTime(i++, (o.getHoraregistra_t() != null) ? new java.sql.Time(o.getHoraregistra_t().getTime()) : null);
                pp.setInt(i++, o.getAutoriza_t());
                pp.setDate(i++, (o.getFechaautoriza_t() != null) ? new java.sql.Date(o.getFechaautoriza_t().getTime()) : null);
                pp.setTime(i++, (o.getHoraautoriza_t() != null) ? new java.sql.Time(o.getHoraautoriza_t().getTime()) : null);
                pp.setDouble(i++, o.getLitrosinicio());
                pp.setString(i++, o.getJustificion_t());
                pp.setInt(i++, o.getUltimapreliquidacion());
                pp.setInt(i++, o.getDiastranscurridos());
                pp.setString(i++, o.getJustificaajuste());
                pp.setInt(i++, o.getEstatus());
                pp.setDouble(i++, o.getLitrostanque());
                pp.setDouble(i++, o.getBajapto());
                pp.setDouble(i++, o.getBajarelenti());
                pp.setInt(i++, o.getReq_revision_facturas());
                pp.setString(i++, o.getObservaciones_t());
                pp.setDouble(i++, o.getBajapto_t());
                pp.setDouble(i++, o.getBajaralenti_t());
                // Last placeholder, the WHERE idajuste = ? of UPDATE.
                pp.setInt(i++, o.getIdajuste());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so whenever it returns, lastQuery
                // is replaced by the diff, even if zero rows matched.
                if (key >= 0) {
                    // original is the stored row and o the requested state, so the diff names only
                    // the fields the caller changed.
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
        // Reached only when find returned null, meaning no stored row or a failed lookup.
        return -1;
    }

    /**
     * Deletes by idajuste alone; every other field of o is ignored. Returns the number of rows
     * deleted (0 if the id is absent) or -1 on SQLException.
     */
    @Override
    public int remove(Ajustediesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdajuste());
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
     * Only o.getIdajuste() is used as the key. Returns a new object built from the row, null when
     * no row matches, and null as well when an SQLException is caught.
     */
    @Override
    public Ajustediesel find(Ajustediesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdajuste());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            //<editor-fold defaultstate="collapsed" desc="Generar Objeto y retornar"> 
            if (rs.next()) {
                // The parameter is reassigned to a fresh entity, so the caller's object is never
                // modified.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            //</editor-fold>             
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
     * Runs the SELECT produced by jb.toString(), optionally filtered by cb, and turns each row
     * into a ModelMap that holds one model per join alias, built by the getMapFromRS chain. Any
     * Exception returns null, including instantiation errors from joined DAOs and the
     * RuntimeException for a join without a DAO class.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            // A null JoinBuilder yields an empty list before lastQuery is cleared, so lastQuery
            // keeps the previous call's text.
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no cb runs the base SQL; a non-empty values list adds " WHERE " before
            // the criteria; otherwise the criteria text is appended with no separator, so in that
            // case it must carry its own spacing and keyword.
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
                    // Values are bound in list order with setObject, so their order must match the
                    // placeholders in getPreparedCriteria.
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
            //<editor-fold defaultstate="collapsed" desc="Generar lista de objetos y retornar"> 
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is made for each row, so every row walks the joins from the
                // first one; passing null as actual makes this DAO take the alias of the first
                // join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            //</editor-fold>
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
     * Same three-way SQL construction as the join variant, but over FIND_BY_BASE, with each row
     * mapped by getEntityFromRS. Returns an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Ajustediesel> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ajustediesel o = null;
        List<Ajustediesel> list = new ArrayList<>();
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
            //<editor-fold defaultstate="collapsed" desc="Generar lista de objetos y retornar">            
            rs = ps.executeQuery();
            // getEntityFromRS only returns null for a null ResultSet, so in this loop every row is
            // added.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
            //</editor-fold>                       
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
     * A null criteria makes findBy run FIND_BY_BASE unfiltered, so every row of the table is
     * loaded; it still returns null on failure.
     */
    @Override
    public List<Ajustediesel> findAll() {
        return findBy(null);
    }

    /**
     * query must be a complete SELECT whose first column of the first row is the count; criteria
     * are appended the same way as in findBy. Returns 0 when no row comes back and -1 on
     * SQLException. For example, cb = null with GET_COUNT runs "SELECT COUNT(*) FROM
     * camiones.ajustediesel" unchanged.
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
            // Only the first row's first column is read; any further rows are ignored.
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
        // Applies the criteria to this table's COUNT(*) statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria means the count covers the whole table.
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server's clock, not the
     * JVM's. The Timestamp is returned as a java.util.Date, or null on failure. lastQuery is not
     * touched; the literal statement is what gets logged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //<editor-fold defaultstate="collapsed" desc="Generar objeto y retornar"> 
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            //</editor-fold>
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
     * Reads the row the cursor currently points to, so the caller must already have called
     * rs.next(). Columns are read by unqualified name. For SQL NULL, JDBC's getInt, getLong and
     * getDouble give 0, while dates, times and strings come back as null. Returns null only when
     * rs itself is null.
     */
    @Override
    public Ajustediesel getEntityFromRS(ResultSet rs) throws SQLException {
        Ajustediesel o = null;
        if (rs != null) {
            o = new Ajustediesel();
            o.setIdajuste(rs.getInt("idajuste"));
            o.setIdlectura(rs.getLong("idlectura"));
            o.setAjuste_au_kilometros(rs.getDouble("ajuste_au_kilometros"));
            o.setAjuste_au_litros(rs.getDouble("ajuste_au_litros"));
            o.setAjuste_au_rendimiento(rs.getDouble("ajuste_au_rendimiento"));
            o.setAutoriza_au(rs.getInt("autoriza_au"));
            o.setFechaautoriza_au(rs.getDate("fechaautoriza_au"));
            o.setHoraautoriza_au(rs.getTime("horaautoriza_au"));
            o.setAjuste_t_kilometros(rs.getDouble("ajuste_t_kilometros"));
            o.setAjuste_t_litros(rs.getDouble("ajuste_t_litros"));
            o.setAjuste_t_rendimiento(rs.getDouble("ajuste_t_rendimiento"));
            o.setRegistra_t(rs.getInt("registra_t"));
            o.setFecharegistra_t(rs.getDate("fecharegistra_t"));
            o.setHoraregistra_t(rs.getTime("horaregistra_t"));
            o.setAutoriza_t(rs.getInt("autoriza_t"));
            o.setFechaautoriza_t(rs.getDate("fechaautoriza_t"));
            o.setHoraautoriza_t(rs.getTime("horaautoriza_t"));
            o.setLitrosinicio(rs.getDouble("litrosinicio"));
            o.setJustificion_t(rs.getString("justificion_t"));
            o.setUltimapreliquidacion(rs.getInt("ultimapreliquidacion"));
            o.setDiastranscurridos(rs.getInt("diastranscurridos"));
            o.setJustificaajuste(rs.getString("justificaajuste"));
            o.setEstatus(rs.getInt("estatus"));
            o.setLitrostanque(rs.getDouble("litrostanque"));
            o.setBajapto(rs.getDouble("bajapto"));
            o.setBajarelenti(rs.getDouble("bajarelenti"));
            o.setReq_revision_facturas(rs.getInt("req_revision_facturas"));
            o.setObservaciones_t(rs.getString("observaciones_t"));
            o.setBajapto_t(rs.getDouble("bajapto_t"));
            o.setBajaralenti_t(rs.getDouble("bajaralenti_t"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * One link of the join chain. The alias comes from actual, or, on the first call, from the
     * next join taken off the iterator. Columns are read as "alias.column", so the joined SELECT
     * must expose labels in that form. If more joins remain, the next join's DAO builds the rest
     * of the chain and returns the ModelMap; this model is then added under its alias. Returns
     * null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ajustediesel o = null;
        if (rs != null && join != null) {

            //<editor-fold defaultstate="collapsed" desc="Generar objeto y retornar"> 
            String alias = null;
            //Obteniendo el alias actual
            if (actual != null) {
                // Nested links receive their own Join as actual, so they do not consume another
                // iterator entry for their alias.
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            // index rises once per column, 30 in all, and is passed to the next DAO; this class
            // itself reads by label and never by index.
            o = new Ajustediesel();
            o.setIdajuste(rs.getInt(alias + ".idajuste"));
            index++;
            o.setIdlectura(rs.getLong(alias + ".idlectura"));
            index++;
            o.setAjuste_au_kilometros(rs.getDouble(alias + ".ajuste_au_kilometros"));
            index++;
            o.setAjuste_au_litros(rs.getDouble(alias + ".ajuste_au_litros"));
            index++;
            o.setAjuste_au_rendimiento(rs.getDouble(alias + ".ajuste_au_rendimiento"));
            index++;
            o.setAutoriza_au(rs.getInt(alias + ".autoriza_au"));
            index++;
            o.setFechaautoriza_au(rs.getDate(alias + ".fechaautoriza_au"));
            index++;
            o.setHoraautoriza_au(rs.getTime(alias + ".horaautoriza_au"));
            index++;
            o.setAjuste_t_kilometros(rs.getDouble(alias + ".ajuste_t_kilometros"));
            index++;
            o.setAjuste_t_litros(rs.getDouble(alias + ".ajuste_t_litros"));
            index++;
            o.setAjuste_t_rendimiento(rs.getDouble(alias + ".ajuste_t_rendimiento"));
            index++;
            o.setRegistra_t(rs.getInt(alias + ".registra_t"));
            index++;
            o.setFecharegistra_t(rs.getDate(alias + ".fecharegistra_t"));
            index++;
            o.setHoraregistra_t(rs.getTime(alias + ".horaregistra_t"));
            index++;
            o.setAutoriza_t(rs.getInt(alias + ".autoriza_t"));
            index++;
            o.setFechaautoriza_t(rs.getDate(alias + ".fechaautoriza_t"));
            index++;
            o.setHoraautoriza_t(rs.getTime(alias + ".horaautoriza_t"));
            index++;
            o.setLitrosinicio(rs.getDouble(alias + ".litrosinicio"));
            index++;
            o.setJustificion_t(rs.getString(alias + ".justificion_t"));
            index++;
            o.setUltimapreliquidacion(rs.getInt(alias + ".ultimapreliquidacion"));
            index++;
            o.setDiastranscurridos(rs.getInt(alias + ".diastranscurridos"));
            index++;
            o.setJustificaajuste(rs.getString(alias + ".justificaajuste"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setLitrostanque(rs.getDouble(alias + ".litrostanque"));
            index++;
            o.setBajapto(rs.getDouble(alias + ".bajapto"));
            index++;
            o.setBajarelenti(rs.getDouble(alias + ".bajarelenti"));
            index++;
            o.setReq_revision_facturas(rs.getInt(alias + ".req_revision_facturas"));
            index++;
            o.setObservaciones_t(rs.getString(alias + ".observaciones_t"));
            index++;
            o.setBajapto_t(rs.getDouble(alias + ".bajapto_t"));
            index++;
            o.setBajaralenti_t(rs.getDouble(alias + ".bajaralenti_t"));
            index++;
            //</editor-fold>

            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class aborts the whole row; findBy(cb, jb) catches the
                // exception, logs it and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO is requested from the Guice injector for every row and
                // handed the same ResultSet and iterator, so the chain continues through the
                // remaining joins.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last link creates the map; each earlier link receives it from its
                // nested call.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the nested call returns, so models enter the map from the last join back
            // to the first, and the map ends up holding every alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a rendered UPDATE that lists only the columns where after differs from before, for
     * lastQuery only; it is never executed. Returns "" when no field differs.
     */
    private String getShortUpdate(Ajustediesel before, Ajustediesel after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String UPDATE1 = "UPDATE camiones.ajustediesel SET ";
        String temp = UPDATE1;
        // In edit's flow these are always equal, because find reads the row by after's idajuste,
        // so this column never appears there.
        if (before.getIdajuste() != after.getIdajuste()) {
            temp += "idajuste = ?, ";
            lista.add(after.getIdajuste());
        }
        if (before.getIdlectura() != after.getIdlectura()) {
            temp += "idlectura = ?, ";
            lista.add(after.getIdlectura());
        }
        // Doubles are compared exactly: 10.5 against 10.50000001 counts as a change.
        if (before.getAjuste_au_kilometros() != after.getAjuste_au_kilometros()) {
            temp += "ajuste_au_kilometros = ?, ";
            lista.add(after.getAjuste_au_kilometros());
        }
        if (before.getAjuste_au_litros() != after.getAjuste_au_litros()) {
            temp += "ajuste_au_litros = ?, ";
            lista.add(after.getAjuste_au_litros());
        }
        if (before.getAjuste_au_rendimiento() != after.getAjuste_au_rendimiento()) {
            temp += "ajuste_au_rendimiento = ?, ";
            lista.add(after.getAjuste_au_rendimiento());
        }
        if (before.getAutoriza_au() != after.getAutoriza_au()) {
            temp += "autoriza_au = ?, ";
            lista.add(after.getAutoriza_au());
        }
        // The first branch covers a non-null before value that differs, including an after value
        // of null; the second covers null before and non-null after. When both are null, no column
        // is added.
        if (before.getFechaautoriza_au() != null && !before.getFechaautoriza_au().equals(after.getFechaautoriza_au())) {
            temp += "fechaautoriza_au = ?, ";
            lista.add(after.getFechaautoriza_au());
        } else if (before.getFechaautoriza_au() != after.getFechaautoriza_au() && (before.getFechaautoriza_au() == null || after.getFechaautoriza_au() == null)) {
            temp += "fechaautoriza_au = ?, ";
            lista.add(after.getFechaautoriza_au());
        }
        if (before.getHoraautoriza_au() != null && !before.getHoraautoriza_au().equals(after.getHoraautoriza_au())) {
            temp += "horaautoriza_au = ?, ";
            lista.add(after.getHoraautoriza_au());
        } else if (before.getHoraautoriza_au() != after.getHoraautoriza_au() && (before.getHoraautoriza_au() == null || after.getHoraautoriza_au() == null)) {
            temp += "horaautoriza_au = ?, ";
            lista.add(after.getHoraautoriza_au());
        }
        if (before.getAjuste_t_kilometros() != after.getAjuste_t_kilometros()) {
            temp += "ajuste_t_kilometros = ?, ";
            lista.add(after.getAjuste_t_kilometros());
        }
        if (before.getAjuste_t_litros() != after.getAjuste_t_litros()) {
            temp += "ajuste_t_litros = ?, ";
            lista.add(after.getAjuste_t_litros());
        }
        if (before.getAjuste_t_rendimiento() != after.getAjuste_t_rendimiento()) {
            temp += "ajuste_t_rendimiento = ?, ";
            lista.add(after.getAjuste_t_rendimiento());
        }
        if (before.getRegistra_t() != after.getRegistra_t()) {
            temp += "registra_t = ?, ";
            lista.add(after.getRegistra_t());
        }
        if (before.getFecharegistra_t() != null && !before.getFecharegistra_t().equals(after.getFecharegistra_t())) {
            temp += "fecharegistra_t = ?, ";
            lista.add(after.getFecharegistra_t());
        } else if (before.getFecharegistra_t() != after.getFecharegistra_t() && (before.getFecharegistra_t() == null || after.getFecharegistra_t() == null)) {
            temp += "fecharegistra_t = ?, ";
            lista.add(after.getFecharegistra_t());
        }
        if (before.getHoraregistra_t() != null && !before.getHoraregistra_t().equals(after.getHoraregistra_t())) {
            temp += "horaregistra_t = ?, ";
            lista.add(after.getHoraregistra_t());
        } else if (before.getHoraregistra_t() != after.getHoraregistra_t() && (before.getHoraregistra_t() == null || after.getHoraregistra_t() == null)) {
            temp += "horaregistra_t = ?, ";
            lista.add(after.getHoraregistra_t());
        }
        if (before.getAutoriza_t() != after.getAutoriza_t()) {
            temp += "autoriza_t = ?, ";
            lista.add(after.getAutoriza_t());
        }
        if (before.getFechaautoriza_t() != null && !before.getFechaautoriza_t().equals(after.getFechaautoriza_t())) {
            temp += "fechaautoriza_t = ?, ";
            lista.add(after.getFechaautoriza_t());
        } else if (before.getFechaautoriza_t() != after.getFechaautoriza_t() && (before.getFechaautoriza_t() == null || after.getFechaautoriza_t() == null)) {
            temp += "fechaautoriza_t = ?, ";
            lista.add(after.getFechaautoriza_t());
        }
        if (before.getHoraautoriza_t() != null && !before.getHoraautoriza_t().equals(after.getHoraautoriza_t())) {
            temp += "horaautoriza_t = ?, ";
            lista.add(after.getHoraautoriza_t());
        } else if (before.getHoraautoriza_t() != after.getHoraautoriza_t() && (before.getHoraautoriza_t() == null || after.getHoraautoriza_t() == null)) {
            temp += "horaautoriza_t = ?, ";
            lista.add(after.getHoraautoriza_t());
        }
        if (before.getLitrosinicio() != after.getLitrosinicio()) {
            temp += "litrosinicio = ?, ";
            lista.add(after.getLitrosinicio());
        }
        // Objects.equals treats two nulls as equal and a null against a value as a change.
        if (!Objects.equals(before.getJustificion_t(), after.getJustificion_t())) {
            temp += "justificion_t = ?, ";
            lista.add(after.getJustificion_t());
        }
        if (before.getUltimapreliquidacion() != after.getUltimapreliquidacion()) {
            temp += "ultimapreliquidacion = ?, ";
            lista.add(after.getUltimapreliquidacion());
        }
        if (before.getDiastranscurridos() != after.getDiastranscurridos()) {
            temp += "diastranscurridos = ?, ";
            lista.add(after.getDiastranscurridos());
        }
        if (!Objects.equals(before.getJustificaajuste(), after.getJustificaajuste())) {
            temp += "justificaajuste = ?, ";
            lista.add(after.getJustificaajuste());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getLitrostanque() != after.getLitrostanque()) {
            temp += "litrostanque = ?, ";
            lista.add(after.getLitrostanque());
        }
        if (before.getBajapto() != after.getBajapto()) {
            temp += "bajapto = ?, ";
            lista.add(after.getBajapto());
        }
        if (before.getBajarelenti() != after.getBajarelenti()) {
            temp += "bajarelenti = ?, ";
            lista.add(after.getBajarelenti());
        }
        if (before.getReq_revision_facturas() != after.getReq_revision_facturas()) {
            temp += "req_revision_facturas = ?, ";
            lista.add(after.getReq_revision_facturas());
        }
        if (!Objects.equals(before.getObservaciones_t(), after.getObservaciones_t())) {
            temp += "observaciones_t = ?, ";
            lista.add(after.getObservaciones_t());
        }
        if (before.getBajapto_t() != after.getBajapto_t()) {
            temp += "bajapto_t = ?, ";
            lista.add(after.getBajapto_t());
        }
        if (before.getBajaralenti_t() != after.getBajaralenti_t()) {
            temp += "bajaralenti_t = ?, ";
            lista.add(after.getBajaralenti_t());
        }
        // If no clause was added, temp still equals the prefix. Otherwise the trailing ", " (two
        // characters) is removed and the id is appended last to match the WHERE placeholder. For
        // example, if only estatus changed from 1 to 2, the text is "UPDATE camiones.ajustediesel
        // SET estatus = ? WHERE idajuste = ?" rendered with [2, id].
        if (!temp.equals(UPDATE1)) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idajuste = ?";
            lista.add(after.getIdajuste());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differing field means nothing to report, so edit leaves lastQuery as "".
        return "";
    }

}
