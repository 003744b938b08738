/*
 * Reads and writes rows of the table talones.detarmadodeviajes_central_anterior through plain
 * JDBC, and maps each row to a Detarmadodeviajes_central_anterior object and back. Every data
 * method opens a fresh connection with persistencia.connect(server) and closes it, along with the
 * statement and result set, in its finally block. Before it runs, each statement is rendered with
 * its values filled in and stored in lastQuery, so a failure log and callers of getLastQuery can
 * see the exact SQL. edit depends on find: it reads the stored row first, writes every non-key
 * column, then overwrites lastQuery with a shorter UPDATE that lists only the changed columns. The
 * join variant of findBy walks a JoinBuilder's join list, and getMapFromRS hands the same row on
 * to the next join's DAO, so each row becomes one ModelMap holding one model per alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detarmadodeviajes_central_anterior;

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
 * Implements the GenericDao contract for this model, so it can also be instantiated by class
 * through InjectorContainer when another DAO's getMapFromRS reaches a join that names it. Failures
 * are reported by return value rather than by exceptions: -1 for counts and row counts, null for
 * objects and lists.
 */
public class Detarmadodeviajes_central_anteriorDao implements GenericDao<Detarmadodeviajes_central_anterior> {

    /**
     * Supplies connections. Each method asks it for a new one with the server name and never keeps
     * a connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Injected under the name "Server23" and passed unchanged to every connect call.
     */
    protected String server;
    /**
     * Holds the rendered text of the most recent statement. It is instance state, so each call
     * overwrites whatever the previous call left, and the data methods reset it to "" before they
     * start. getCurrentDate does not reset or set it.
     */
    protected String lastQuery = "";
    /**
     * Chooses between the INSERT and INSERT IGNORE statements in create. The constructor sets it
     * to false, and only setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    /**
     * Base text used by getCount(cb) and getCount(), with criteria appended to it when a
     * CriteriaBuilder is given.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detarmadodeviajes_central_anterior";

    /**
     * Base SELECT used by findBy(cb) and findAll. Criteria text is concatenated directly after the
     * table name.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.detarmadodeviajes_central_anterior";

    /**
     * The row key is the pair idoficina and cla_talon. find binds the two values in that order.
     */
    private static final String FIND_BY_ID
                = "SELECT * FROM talones.detarmadodeviajes_central_anterior WHERE idoficina = ? AND cla_talon = ? ";

    /**
     * Has no column list, so the values bind to the table's columns by position in the table's
     * definition order. create binds 68 values, and that order must match the column order
     * exactly.
     */
    private static final String INSERT
                = "INSERT INTO talones.detarmadodeviajes_central_anterior VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Same positional insert with the MySQL IGNORE keyword. With it, errors such as a duplicate
     * key become warnings, so a row that is skipped makes executeUpdate return 0 instead of
     * throwing.
     */
    private static final String INSERT_IGNORE
                = "INSERT IGNORE INTO talones.detarmadodeviajes_central_anterior VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Deletes by the same two-column key as FIND_BY_ID. No other field of the object matters here.
     */
    private static final String DELETE
                = "DELETE FROM talones.detarmadodeviajes_central_anterior WHERE idoficina = ? AND cla_talon = ? ";

    /**
     * Sets the 66 non-key columns and puts the two key columns last in the WHERE. The key columns
     * are never in the SET list, so edit cannot change a row's key.
     */
    private static final String UPDATE = "UPDATE talones.detarmadodeviajes_central_anterior"
                + " SET idarmado = ?, fechadoc = ?, oficinadoc = ?, remitente = ?, destinatario = ?,"
                + " destinotalon = ?, bultos = ?, peso = ?, contiene = ?, esocurre = ?, suma_flete = ?,"
                + " recoleccion = ?, maniobras = ?, cdp = ?, total = ?, fleteajustado = ?, recoleccionajustado = ?,"
                + " maniobrasajustado = ?, cdpajustado = ?, totalajustado = ?, no_guia = ?, tipoguia = ?, unidad = ?,"
                + " idtipounidad = ?, oficinaguia = ?, fechaingresobodega = ?, idzona = ?, oficinazona = ?,"
                + " ciudadzona = ?, idzonaviaje = ?, oficinazonaviaje = ?, ciudadzonaviaje = ?, almacen = ?,"
                + " estatusviaje = ?, deptocapturo = ?, deptocapturoviaje = ?, idpersonal = ?, fechamod = ?, horamod = ?,"
                + " coloniadestino = ?, cpdestino = ?, conquimico = ?, idbahia = ?, tipozona = ?, tipozonaviaje = ?,"
                + " idsubzona = ?, idsubzonaviaje = ?, coordenada = ?, enalmacen = ?, tipo_guia = ?,"
                + " idoficinadestino = ?, idoficinaajusta = ?, idoficinaviaje = ?, idviaje = ?, guia_viaje = ?,"
                + " idoficinaguia = ?, tabla_talon = ?, tipoguia_viaje = ?, porcentajeajuste = ?, idoficinaocurre = ?,"
                + " tp_dc = ?, agenciade = ?, idclasificaciondoc = ?, poliza = ?, idofiservinterno = ?,"
                + " tipoguia_agencia = ?"
                + " WHERE idoficina = ? AND cla_talon = ?";

    /**
     * Guice builds this DAO and injects the persistence layer together with the server name bound
     * as "Server23".
     */
    @Inject
    public Detarmadodeviajes_central_anteriorDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        // Each new instance starts with plain INSERT semantics until setIGNORE(true) is called.
        this.IGNORE = false;
    }

    /**
     * After a successful edit this holds the short diff UPDATE, or "" if no field differed. After
     * the other methods it holds the full rendered statement.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row built from every field of o. Despite the variable name key, the result is
     * executeUpdate's affected-row count: 1 for an inserted row, possibly 0 when IGNORE skipped
     * it, and -1 after an SQLException. No generated key is read.
     */
    @Override
    public long create(Detarmadodeviajes_central_anterior o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try, so the finally block can close it together with
        // the statement.
        Connection conn = persistencia.connect(server);
        try {
            // The flag is read at call time, so a setIGNORE call affects every later create on
            // this instance.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            // PreparedParams sets each value on ps and records it, so getParamLIst can later
            // render the statement text for lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            // Each setter uses i and then increments it. Adding or moving a setter shifts every
            // later position, and because INSERT has no column list, the values would then land in
            // the wrong columns.
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdarmado());
            pp.setString(i++, o.getCla_talon());
            // Converts the model's java.util.Date to java.sql.Date by its epoch milliseconds. A
            // null date is passed on as null rather than dereferenced.
            pp.setDate(i++, o.getFechadoc() != null ? new java.sql.Date(o.getFechadoc().getTime()) : null);
            pp.setString(i++, o.getOficinadoc());
            pp.setString(i++, o.getRemitente());
            pp.setString(i++, o.getDestinatario());
            pp.setInt(i++, o.getDestinotalon());
            pp.setInt(i++, o.getBultos());
            // Numeric fields are primitives read from the model, so they are always bound as
            // values and never as SQL NULL.
            pp.setDouble(i++, o.getPeso());
            pp.setString(i++, o.getContiene());
            pp.setString(i++, o.getEsocurre());
            pp.setDouble(i++, o.getSuma_flete());
            pp.setDouble(i++, o.getRecoleccion());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getCdp());
            pp.setDouble(i++, o.getTotal());
            pp.setDouble(i++, o.getFleteajustado());
            pp.setDouble(i++, o.getRecoleccionajustado());
            pp.setDouble(i++, o.getManiobrasajustado());
            pp.setDouble(i++, o.getCdpajustado());
            pp.setDouble(i++, o.getTotalajustado());
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getTipoguia());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getOficinaguia());
            pp.setDate(i++, o.getFechaingresobodega() != null ? new java.sql.Date(o.getFechaingresobodega().getTime()) : null);
            pp.setInt(i++, o.getIdzona());
            pp.setString(i++, o.getOficinazona());
            pp.setInt(i++, o.getCiudadzona());
            pp.setInt(i++, o.getIdzonaviaje());
            pp.setString(i++, o.getOficinazonaviaje());
            pp.setInt(i++, o.getCiudadzonaviaje());
            pp.setInt(i++, o.getAlmacen());
            pp.setInt(i++, o.getEstatusviaje());
            pp.setInt(i++, o.getDeptocapturo());
            pp.setInt(i++, o.getDeptocapturoviaje());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // horamod is converted to java.sql.Time from its epoch milliseconds, in the same way
            // the date fields are converted.
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getColoniadestino());
            pp.setString(i++, o.getCpdestino());
            pp.setInt(i++, o.getConquimico());
            pp.setInt(i++, o.getIdbahia());
            pp.setInt(i++, o.getTipozona());
            pp.setInt(i++, o.getTipozonaviaje());
            pp.setInt(i++, o.getIdsubzona());
            pp.setInt(i++, o.getIdsubzonaviaje());
            pp.setString(i++, o.getCoordenada());
            pp.setInt(i++, o.getEnalmacen());
            pp.setInt(i++, o.getTipo_guia());
            pp.setString(i++, o.getIdoficinadestino());
            pp.setString(i++, o.getIdoficinaajusta());
            pp.setString(i++, o.getIdoficinaviaje());
            // idviaje is the only long column and is bound with setLong.
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getGuia_viaje());
            pp.setString(i++, o.getIdoficinaguia());
            pp.setString(i++, o.getTabla_talon());
            pp.setInt(i++, o.getTipoguia_viaje());
            pp.setDouble(i++, o.getPorcentajeajuste());
            pp.setString(i++, o.getIdoficinaocurre());
            pp.setInt(i++, o.getTp_dc());
            pp.setString(i++, o.getAgenciade());
            pp.setInt(i++, o.getIdclasificaciondoc());
            pp.setString(i++, o.getPoliza());
            pp.setString(i++, o.getIdofiservinterno());
            // This is the 68th and last value; it must line up with the table's last column.
            pp.setInt(i++, o.getTipoguia_agencia());
            // The text is rendered from the same statement constant that was prepared, so the
            // logged SQL matches what actually ran.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // executeUpdate returns the number of rows affected. It is widened to long only to fit
            // the interface's return type.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // rs is never assigned in this method and stays null here.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs in three steps: find the stored row by obj's key, write all 66 non-key columns from
     * obj, then replace lastQuery with the diff produced by getShortUpdate. If no row has that
     * key, it returns -1 without opening a second connection. For example, an obj whose idoficina
     * and cla_talon match no row gives -1 and leaves lastQuery as find's SELECT text.
     */
    @Override
    public int edit(Detarmadodeviajes_central_anterior obj) {
        lastQuery = "";
        // find resets lastQuery and then sets it to its own SELECT. It also opens and closes its
        // own connection before the update's connection is opened.
        Detarmadodeviajes_central_anterior original = find(obj);
        if (original != null) {
            Detarmadodeviajes_central_anterior o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Every non-key column is written, even those that did not change. The short diff
                // only affects the logged text, not the SQL that is executed.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding starts at idarmado because the key columns are not in the SET list. The
                // order follows the column order of the UPDATE string, not the insert order.
                pp.setInt(i++, o.getIdarmado());
                pp.setDate(i++, o.getFechadoc() != null ? new java.sql.Date(o.getFechadoc().getTime()) : null);
                pp.setString(i++, o.getOficinadoc());
                pp.setString(i++, o.getRemitente());
                pp.setString(i++, o.getDestinatario());
                pp.setInt(i++, o.getDestinotalon());
                pp.setInt(i++, o.getBultos());
                pp.setDouble(i++, o.getPeso());
                pp.setString(i++, o.getContiene());
                pp.setString(i++, o.getEsocurre());
                pp.setDouble(i++, o.getSuma_flete());
                pp.setDouble(i++, o.getRecoleccion());
                pp.setDouble(i++, o.getManiobras());
                pp.setDouble(i++, o.getCdp());
                pp.setDouble(i++, o.getTotal());
                pp.setDouble(i++, o.getFleteajustado());
                pp.setDouble(i++, o.getRecoleccionajustado());
                pp.setDouble(i++, o.getManiobrasajustado());
                pp.setDouble(i++, o.getCdpajustado());
                pp.setDouble(i++, o.getTotalajustado());
                pp.setString(i++, o.getNo_guia());
                pp.setInt(i++, o.getTipoguia());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setString(i++, o.getOficinaguia());
                pp.setDate(i++, o.getFechaingresobodega() != null ? new java.sql.Date(o.getFechaingresobodega().getTime()) : null);
                pp.setInt(i++, o.getIdzona());
                pp.setString(i++, o.getOficinazona());
                pp.setInt(i++, o.getCiudadzona());
                pp.setInt(i++, o.getIdzonaviaje());
                pp.setString(i++, o.getOficinazonaviaje());
                pp.setInt(i++, o.getCiudadzonaviaje());
                pp.setInt(i++, o.getAlmacen());
                pp.setInt(i++, o.getEstatusviaje());
                pp.setInt(i++, o.getDeptocapturo());
                pp.setInt(i++, o.getDeptocapturoviaje());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getColoniadestino());
                pp.setString(i++, o.getCpdestino());
                pp.setInt(i++, o.getConquimico());
                pp.setInt(i++, o.getIdbahia());
                pp.setInt(i++, o.getTipozona());
                pp.setInt(i++, o.getTipozonaviaje());
                pp.setInt(i++, o.getIdsubzona());
                pp.setInt(i++, o.getIdsubzonaviaje());
                pp.setString(i++, o.getCoordenada());
                pp.setInt(i++, o.getEnalmacen());
                pp.setInt(i++, o.getTipo_guia());
                pp.setString(i++, o.getIdoficinadestino());
                pp.setString(i++, o.getIdoficinaajusta());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getGuia_viaje());
                pp.setString(i++, o.getIdoficinaguia());
                pp.setString(i++, o.getTabla_talon());
                pp.setInt(i++, o.getTipoguia_viaje());
                pp.setDouble(i++, o.getPorcentajeajuste());
                pp.setString(i++, o.getIdoficinaocurre());
                pp.setInt(i++, o.getTp_dc());
                pp.setString(i++, o.getAgenciade());
                pp.setInt(i++, o.getIdclasificaciondoc());
                pp.setString(i++, o.getPoliza());
                pp.setString(i++, o.getIdofiservinterno());
                pp.setInt(i++, o.getTipoguia_agencia());
                // The key values go last, at positions 67 and 68, matching the WHERE clause. They
                // come from obj, which has the same key that find used.
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getCla_talon());
                // The full statement is stored first, so if executeUpdate throws, the log shows
                // the complete UPDATE with its values.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more whenever it does not throw, so
                // this branch runs after every successful update. If getShortUpdate finds no
                // differing field it returns "", and lastQuery then becomes empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the affected-row count reported by the driver for the single keyed row.
                return key;
            } catch (SQLException ex) {
                // This also catches an SQLException declared by getShortUpdate, so a failure while
                // building the diff is logged with the full UPDATE text as well.
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // A missing row is reported with the same -1 that a database error produces.
            return -1;
        }
    }

    /**
     * Deletes the row with o's key and returns the number of rows removed: 0 when nothing matched,
     * or -1 on an SQLException.
     */
    @Override
    public int remove(Detarmadodeviajes_central_anterior o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the two key getters of o are read. The rest of the object can be empty.
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCla_talon());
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
     * Looks up a row by o's idoficina and cla_talon and returns a newly built object from that
     * row, not the object that was passed in. It returns null both when no row matches and when an
     * SQLException occurs.
     */
    @Override
    public Detarmadodeviajes_central_anterior find(Detarmadodeviajes_central_anterior o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read. Any other row with the same key pair would be ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached when the query succeeds but returns no rows.
        return null;
    }

    /**
     * Runs the join query text produced by jb with optional criteria and maps each row to a
     * ModelMap keyed by join alias. A null jb returns an empty list without opening a connection.
     * Any Exception, including the RuntimeException from getMapFromRS, is logged and turned into
     * null, so callers must handle both null and empty.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SQL takes three shapes. With no cb, the join text alone is used. With a
            // non-empty values list, " WHERE " and the prepared criteria are added. With a null or
            // empty list, the criteria text is appended directly, so that text has to carry its
            // own leading space and keyword.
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
                    // Values are bound with setObject in list order, starting at 1. The number and
                    // order of placeholders in getPreparedCriteria must match them.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged form is rendered from the WHERE form of the query together with
                    // the criteria values.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                                + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            // Execution happens only after all values are bound and lastQuery is set, so a failure
            // here is logged with the full text.
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts with a fresh iterator over the join list, index 1, and no
                // current join. As a result, the first join's alias is taken from the iterator for
                // every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // getMapFromRS returns null only when rs or the iterator is null, so under normal
                // use every row yields a map.
                if (mm != null) {
                    list.add(mm);
                }
            }
            // An empty list means the query ran and matched nothing. This is different from the
            // null returned on error.
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds its SQL from FIND_BY_BASE with the same three cases as the join variant and maps each
     * row with getEntityFromRS. Unlike the join variant, only SQLException is caught here, so a
     * runtime exception propagates to the caller.
     */
    @Override
    public List<Detarmadodeviajes_central_anterior> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detarmadodeviajes_central_anterior o = null;
        List<Detarmadodeviajes_central_anterior> list = new ArrayList<>();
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
                        // Binds the criteria values in list order, starting at position 1.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                                + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS returns null only for a null result set, so each row of the
                // result becomes one entity.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals a failed query. An empty list instead means the query ran and found no
            // rows.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null selects every row of the table with the plain SELECT *.
     */
    @Override
    public List<Detarmadodeviajes_central_anterior> findAll() {
        return findBy(null);
    }

    /**
     * Counts rows with a caller-supplied base query, using the same three cases as findBy for
     * criteria. It reads column 1 of the first row as an int. It returns 0 if the query yields no
     * rows and -1 on an SQLException.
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
                // With no criteria, query runs as given. It can therefore be any statement whose
                // first column of the first row holds the number to return.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query
                                + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is used. Any further rows, such as those
                // from a grouped count, are ignored.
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

    /**
     * Uses the fixed COUNT(*) over this table as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Delegates to getCount(null), which in turn calls getCount(null, GET_COUNT), giving the row
     * count of the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server rather
     * than the JVM clock. It leaves lastQuery unchanged. It returns null if the query fails or
     * returns no row.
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
                // getTimestamp returns a java.sql.Timestamp, a subclass of java.util.Date, so it
                // is returned without conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Builds one object from the current row using unqualified column names, so the caller must
     * already have moved the cursor with next. A null rs gives null. By JDBC rules, getInt,
     * getLong and getDouble return 0 for SQL NULL, so null numeric columns become 0, while
     * strings, dates and times stay null.
     */
    @Override
    public Detarmadodeviajes_central_anterior getEntityFromRS(ResultSet rs) throws SQLException {
        Detarmadodeviajes_central_anterior o = null;
        if (rs != null) {
            o = new Detarmadodeviajes_central_anterior();
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdarmado(rs.getInt("idarmado"));
            o.setCla_talon(rs.getString("cla_talon"));
            // getDate returns java.sql.Date, which the model stores as a date value. A SQL NULL
            // gives null here.
            o.setFechadoc(rs.getDate("fechadoc"));
            o.setOficinadoc(rs.getString("oficinadoc"));
            o.setRemitente(rs.getString("remitente"));
            o.setDestinatario(rs.getString("destinatario"));
            o.setDestinotalon(rs.getInt("destinotalon"));
            o.setBultos(rs.getInt("bultos"));
            o.setPeso(rs.getDouble("peso"));
            o.setContiene(rs.getString("contiene"));
            o.setEsocurre(rs.getString("esocurre"));
            o.setSuma_flete(rs.getDouble("suma_flete"));
            o.setRecoleccion(rs.getDouble("recoleccion"));
            o.setManiobras(rs.getDouble("maniobras"));
            o.setCdp(rs.getDouble("cdp"));
            o.setTotal(rs.getDouble("total"));
            o.setFleteajustado(rs.getDouble("fleteajustado"));
            o.setRecoleccionajustado(rs.getDouble("recoleccionajustado"));
            o.setManiobrasajustado(rs.getDouble("maniobrasajustado"));
            o.setCdpajustado(rs.getDouble("cdpajustado"));
            o.setTotalajustado(rs.getDouble("totalajustado"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setTipoguia(rs.getInt("tipoguia"));
            o.setUnidad(rs.getInt("unidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setOficinaguia(rs.getString("oficinaguia"));
            o.setFechaingresobodega(rs.getDate("fechaingresobodega"));
            o.setIdzona(rs.getInt("idzona"));
            o.setOficinazona(rs.getString("oficinazona"));
            o.setCiudadzona(rs.getInt("ciudadzona"));
            o.setIdzonaviaje(rs.getInt("idzonaviaje"));
            o.setOficinazonaviaje(rs.getString("oficinazonaviaje"));
            o.setCiudadzonaviaje(rs.getInt("ciudadzonaviaje"));
            o.setAlmacen(rs.getInt("almacen"));
            o.setEstatusviaje(rs.getInt("estatusviaje"));
            o.setDeptocapturo(rs.getInt("deptocapturo"));
            o.setDeptocapturoviaje(rs.getInt("deptocapturoviaje"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            // horamod is read with getTime, so only the time-of-day part is kept.
            o.setHoramod(rs.getTime("horamod"));
            o.setColoniadestino(rs.getString("coloniadestino"));
            o.setCpdestino(rs.getString("cpdestino"));
            o.setConquimico(rs.getInt("conquimico"));
            o.setIdbahia(rs.getInt("idbahia"));
            o.setTipozona(rs.getInt("tipozona"));
            o.setTipozonaviaje(rs.getInt("tipozonaviaje"));
            o.setIdsubzona(rs.getInt("idsubzona"));
            o.setIdsubzonaviaje(rs.getInt("idsubzonaviaje"));
            o.setCoordenada(rs.getString("coordenada"));
            o.setEnalmacen(rs.getInt("enalmacen"));
            o.setTipo_guia(rs.getInt("tipo_guia"));
            o.setIdoficinadestino(rs.getString("idoficinadestino"));
            o.setIdoficinaajusta(rs.getString("idoficinaajusta"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setGuia_viaje(rs.getString("guia_viaje"));
            o.setIdoficinaguia(rs.getString("idoficinaguia"));
            o.setTabla_talon(rs.getString("tabla_talon"));
            o.setTipoguia_viaje(rs.getInt("tipoguia_viaje"));
            o.setPorcentajeajuste(rs.getDouble("porcentajeajuste"));
            o.setIdoficinaocurre(rs.getString("idoficinaocurre"));
            o.setTp_dc(rs.getInt("tp_dc"));
            o.setAgenciade(rs.getString("agenciade"));
            o.setIdclasificaciondoc(rs.getInt("idclasificaciondoc"));
            o.setPoliza(rs.getString("poliza"));
            o.setIdofiservinterno(rs.getString("idofiservinterno"));
            o.setTipoguia_agencia(rs.getInt("tipoguia_agencia"));
            return o;
        }
        return null;
    }

    /**
     * Maps this table's part of a joined row and passes the row on to the rest of the join chain.
     * The last DAO in the chain creates the ModelMap, and each earlier DAO adds its model to it as
     * the calls return. It returns null if rs or the iterator is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detarmadodeviajes_central_anterior o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means an earlier DAO already took this join from the iterator, so
            // its alias is used without advancing the iterator. At the head of the chain the next
            // join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are looked up by alias-qualified labels such as alias + ".peso", so the join
            // query must expose its columns under those labels.
            o = new Detarmadodeviajes_central_anterior();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // Columns are read by label, not by position, but index is still advanced once for
            // each of the 68 columns. For example, a call with index 1 passes 69 to the next DAO.
            index++;
            o.setIdarmado(rs.getInt(alias + ".idarmado"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setFechadoc(rs.getDate(alias + ".fechadoc"));
            index++;
            o.setOficinadoc(rs.getString(alias + ".oficinadoc"));
            index++;
            o.setRemitente(rs.getString(alias + ".remitente"));
            index++;
            o.setDestinatario(rs.getString(alias + ".destinatario"));
            index++;
            o.setDestinotalon(rs.getInt(alias + ".destinotalon"));
            index++;
            o.setBultos(rs.getInt(alias + ".bultos"));
            index++;
            o.setPeso(rs.getDouble(alias + ".peso"));
            index++;
            o.setContiene(rs.getString(alias + ".contiene"));
            index++;
            o.setEsocurre(rs.getString(alias + ".esocurre"));
            index++;
            o.setSuma_flete(rs.getDouble(alias + ".suma_flete"));
            index++;
            o.setRecoleccion(rs.getDouble(alias + ".recoleccion"));
            index++;
            o.setManiobras(rs.getDouble(alias + ".maniobras"));
            index++;
            o.setCdp(rs.getDouble(alias + ".cdp"));
            index++;
            o.setTotal(rs.getDouble(alias + ".total"));
            index++;
            o.setFleteajustado(rs.getDouble(alias + ".fleteajustado"));
            index++;
            o.setRecoleccionajustado(rs.getDouble(alias + ".recoleccionajustado"));
            index++;
            o.setManiobrasajustado(rs.getDouble(alias + ".maniobrasajustado"));
            index++;
            o.setCdpajustado(rs.getDouble(alias + ".cdpajustado"));
            index++;
            o.setTotalajustado(rs.getDouble(alias + ".totalajustado"));
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            o.setTipoguia(rs.getInt(alias + ".tipoguia"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setOficinaguia(rs.getString(alias + ".oficinaguia"));
            index++;
            o.setFechaingresobodega(rs.getDate(alias + ".fechaingresobodega"));
            index++;
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            o.setOficinazona(rs.getString(alias + ".oficinazona"));
            index++;
            o.setCiudadzona(rs.getInt(alias + ".ciudadzona"));
            index++;
            o.setIdzonaviaje(rs.getInt(alias + ".idzonaviaje"));
            index++;
            o.setOficinazonaviaje(rs.getString(alias + ".oficinazonaviaje"));
            index++;
            o.setCiudadzonaviaje(rs.getInt(alias + ".ciudadzonaviaje"));
            index++;
            o.setAlmacen(rs.getInt(alias + ".almacen"));
            index++;
            o.setEstatusviaje(rs.getInt(alias + ".estatusviaje"));
            index++;
            o.setDeptocapturo(rs.getInt(alias + ".deptocapturo"));
            index++;
            o.setDeptocapturoviaje(rs.getInt(alias + ".deptocapturoviaje"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setColoniadestino(rs.getString(alias + ".coloniadestino"));
            index++;
            o.setCpdestino(rs.getString(alias + ".cpdestino"));
            index++;
            o.setConquimico(rs.getInt(alias + ".conquimico"));
            index++;
            o.setIdbahia(rs.getInt(alias + ".idbahia"));
            index++;
            o.setTipozona(rs.getInt(alias + ".tipozona"));
            index++;
            o.setTipozonaviaje(rs.getInt(alias + ".tipozonaviaje"));
            index++;
            o.setIdsubzona(rs.getInt(alias + ".idsubzona"));
            index++;
            o.setIdsubzonaviaje(rs.getInt(alias + ".idsubzonaviaje"));
            index++;
            o.setCoordenada(rs.getString(alias + ".coordenada"));
            index++;
            o.setEnalmacen(rs.getInt(alias + ".enalmacen"));
            index++;
            o.setTipo_guia(rs.getInt(alias + ".tipo_guia"));
            index++;
            o.setIdoficinadestino(rs.getString(alias + ".idoficinadestino"));
            index++;
            o.setIdoficinaajusta(rs.getString(alias + ".idoficinaajusta"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setGuia_viaje(rs.getString(alias + ".guia_viaje"));
            index++;
            o.setIdoficinaguia(rs.getString(alias + ".idoficinaguia"));
            index++;
            o.setTabla_talon(rs.getString(alias + ".tabla_talon"));
            index++;
            o.setTipoguia_viaje(rs.getInt(alias + ".tipoguia_viaje"));
            index++;
            o.setPorcentajeajuste(rs.getDouble(alias + ".porcentajeajuste"));
            index++;
            o.setIdoficinaocurre(rs.getString(alias + ".idoficinaocurre"));
            index++;
            o.setTp_dc(rs.getInt(alias + ".tp_dc"));
            index++;
            o.setAgenciade(rs.getString(alias + ".agenciade"));
            index++;
            o.setIdclasificaciondoc(rs.getInt(alias + ".idclasificaciondoc"));
            index++;
            o.setPoliza(rs.getString(alias + ".poliza"));
            index++;
            o.setIdofiservinterno(rs.getString(alias + ".idofiservinterno"));
            index++;
            o.setTipoguia_agencia(rs.getInt(alias + ".tipoguia_agencia"));
            index++;
            // If more joins remain, the next join's DAO continues with the same row, index and
            // iterator. That DAO receives the join as actual, so it uses the join's alias without
            // advancing the iterator again.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class stops mapping with this exception. findBy(cb, jb)
                // catches it, logs it and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Obtains the DAO for the join from the Guice injector by class. The raw
                // GenericDao type allows any entity type in the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: an empty map is created, and each DAO adds its model into it
                // as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the recursive call returns, so models from later joins are
            // already in the map. The model is stored under this join's alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * with the new values, and renders it through DBUtils. edit uses it only as text for
     * lastQuery; it is never executed. For example, if only bultos changes from 3 to 5, the result
     * is the UPDATE with "bultos = ?" filled with 5 and the WHERE filled with after's key. It
     * returns "" when nothing differs.
     */
    private String getShortUpdate(Detarmadodeviajes_central_anterior before, Detarmadodeviajes_central_anterior after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.detarmadodeviajes_central_anterior SET ";
        // Strings are compared with equals on before, so each string getter of before must return
        // a non-null value to reach the next check.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // int and long fields are compared by value with !=.
        if (before.getIdarmado() != after.getIdarmado()) {
            temp += "idarmado = ?, ";
            lista.add(after.getIdarmado());
        }
        // The key columns are included in the comparison. Because edit fetched before using
        // after's key, they normally match.
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        // The two branches cover every case in which the dates differ. The first catches a
        // non-null before that differs from after, including a null after. The second catches a
        // null before with a non-null after. When both are null they are the same reference, so
        // neither branch fires.
        if (before.getFechadoc() != null && !before.getFechadoc().equals(after.getFechadoc())) {
            temp += "fechadoc = ?, ";
            lista.add(after.getFechadoc());
        } else if (before.getFechadoc() != after.getFechadoc() && (before.getFechadoc() == null || after.getFechadoc() == null)) {
            temp += "fechadoc = ?, ";
            lista.add(after.getFechadoc());
        }
        if (!before.getOficinadoc().equals(after.getOficinadoc())) {
            temp += "oficinadoc = ?, ";
            lista.add(after.getOficinadoc());
        }
        if (!before.getRemitente().equals(after.getRemitente())) {
            temp += "remitente = ?, ";
            lista.add(after.getRemitente());
        }
        if (!before.getDestinatario().equals(after.getDestinatario())) {
            temp += "destinatario = ?, ";
            lista.add(after.getDestinatario());
        }
        if (before.getDestinotalon() != after.getDestinotalon()) {
            temp += "destinotalon = ?, ";
            lista.add(after.getDestinotalon());
        }
        if (before.getBultos() != after.getBultos()) {
            temp += "bultos = ?, ";
            lista.add(after.getBultos());
        }
        // Doubles are compared exactly with !=. For example, a stored 0.30000000000000004 against
        // 0.3 counts as a change and appears in the diff.
        if (before.getPeso() != after.getPeso()) {
            temp += "peso = ?, ";
            lista.add(after.getPeso());
        }
        if (!before.getContiene().equals(after.getContiene())) {
            temp += "contiene = ?, ";
            lista.add(after.getContiene());
        }
        if (!before.getEsocurre().equals(after.getEsocurre())) {
            temp += "esocurre = ?, ";
            lista.add(after.getEsocurre());
        }
        if (before.getSuma_flete() != after.getSuma_flete()) {
            temp += "suma_flete = ?, ";
            lista.add(after.getSuma_flete());
        }
        if (before.getRecoleccion() != after.getRecoleccion()) {
            temp += "recoleccion = ?, ";
            lista.add(after.getRecoleccion());
        }
        if (before.getManiobras() != after.getManiobras()) {
            temp += "maniobras = ?, ";
            lista.add(after.getManiobras());
        }
        if (before.getCdp() != after.getCdp()) {
            temp += "cdp = ?, ";
            lista.add(after.getCdp());
        }
        if (before.getTotal() != after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if (before.getFleteajustado() != after.getFleteajustado()) {
            temp += "fleteajustado = ?, ";
            lista.add(after.getFleteajustado());
        }
        if (before.getRecoleccionajustado() != after.getRecoleccionajustado()) {
            temp += "recoleccionajustado = ?, ";
            lista.add(after.getRecoleccionajustado());
        }
        if (before.getManiobrasajustado() != after.getManiobrasajustado()) {
            temp += "maniobrasajustado = ?, ";
            lista.add(after.getManiobrasajustado());
        }
        if (before.getCdpajustado() != after.getCdpajustado()) {
            temp += "cdpajustado = ?, ";
            lista.add(after.getCdpajustado());
        }
        if (before.getTotalajustado() != after.getTotalajustado()) {
            temp += "totalajustado = ?, ";
            lista.add(after.getTotalajustado());
        }
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (before.getTipoguia() != after.getTipoguia()) {
            temp += "tipoguia = ?, ";
            lista.add(after.getTipoguia());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (!before.getOficinaguia().equals(after.getOficinaguia())) {
            temp += "oficinaguia = ?, ";
            lista.add(after.getOficinaguia());
        }
        if (before.getFechaingresobodega() != null && !before.getFechaingresobodega().equals(after.getFechaingresobodega())) {
            temp += "fechaingresobodega = ?, ";
            lista.add(after.getFechaingresobodega());
        } else if (before.getFechaingresobodega() != after.getFechaingresobodega() && (before.getFechaingresobodega() == null || after.getFechaingresobodega() == null)) {
            temp += "fechaingresobodega = ?, ";
            lista.add(after.getFechaingresobodega());
        }
        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if (!before.getOficinazona().equals(after.getOficinazona())) {
            temp += "oficinazona = ?, ";
            lista.add(after.getOficinazona());
        }
        if (before.getCiudadzona() != after.getCiudadzona()) {
            temp += "ciudadzona = ?, ";
            lista.add(after.getCiudadzona());
        }
        if (before.getIdzonaviaje() != after.getIdzonaviaje()) {
            temp += "idzonaviaje = ?, ";
            lista.add(after.getIdzonaviaje());
        }
        if (!before.getOficinazonaviaje().equals(after.getOficinazonaviaje())) {
            temp += "oficinazonaviaje = ?, ";
            lista.add(after.getOficinazonaviaje());
        }
        if (before.getCiudadzonaviaje() != after.getCiudadzonaviaje()) {
            temp += "ciudadzonaviaje = ?, ";
            lista.add(after.getCiudadzonaviaje());
        }
        if (before.getAlmacen() != after.getAlmacen()) {
            temp += "almacen = ?, ";
            lista.add(after.getAlmacen());
        }
        if (before.getEstatusviaje() != after.getEstatusviaje()) {
            temp += "estatusviaje = ?, ";
            lista.add(after.getEstatusviaje());
        }
        if (before.getDeptocapturo() != after.getDeptocapturo()) {
            temp += "deptocapturo = ?, ";
            lista.add(after.getDeptocapturo());
        }
        if (before.getDeptocapturoviaje() != after.getDeptocapturoviaje()) {
            temp += "deptocapturoviaje = ?, ";
            lista.add(after.getDeptocapturoviaje());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // horamod uses the same null-aware two-branch test as the date fields.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!before.getColoniadestino().equals(after.getColoniadestino())) {
            temp += "coloniadestino = ?, ";
            lista.add(after.getColoniadestino());
        }
        if (!before.getCpdestino().equals(after.getCpdestino())) {
            temp += "cpdestino = ?, ";
            lista.add(after.getCpdestino());
        }
        if (before.getConquimico() != after.getConquimico()) {
            temp += "conquimico = ?, ";
            lista.add(after.getConquimico());
        }
        if (before.getIdbahia() != after.getIdbahia()) {
            temp += "idbahia = ?, ";
            lista.add(after.getIdbahia());
        }
        if (before.getTipozona() != after.getTipozona()) {
            temp += "tipozona = ?, ";
            lista.add(after.getTipozona());
        }
        if (before.getTipozonaviaje() != after.getTipozonaviaje()) {
            temp += "tipozonaviaje = ?, ";
            lista.add(after.getTipozonaviaje());
        }
        if (before.getIdsubzona() != after.getIdsubzona()) {
            temp += "idsubzona = ?, ";
            lista.add(after.getIdsubzona());
        }
        if (before.getIdsubzonaviaje() != after.getIdsubzonaviaje()) {
            temp += "idsubzonaviaje = ?, ";
            lista.add(after.getIdsubzonaviaje());
        }
        if (!before.getCoordenada().equals(after.getCoordenada())) {
            temp += "coordenada = ?, ";
            lista.add(after.getCoordenada());
        }
        if (before.getEnalmacen() != after.getEnalmacen()) {
            temp += "enalmacen = ?, ";
            lista.add(after.getEnalmacen());
        }
        if (before.getTipo_guia() != after.getTipo_guia()) {
            temp += "tipo_guia = ?, ";
            lista.add(after.getTipo_guia());
        }
        if (!before.getIdoficinadestino().equals(after.getIdoficinadestino())) {
            temp += "idoficinadestino = ?, ";
            lista.add(after.getIdoficinadestino());
        }
        if (!before.getIdoficinaajusta().equals(after.getIdoficinaajusta())) {
            temp += "idoficinaajusta = ?, ";
            lista.add(after.getIdoficinaajusta());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        // idviaje is a long and is compared by value.
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getGuia_viaje().equals(after.getGuia_viaje())) {
            temp += "guia_viaje = ?, ";
            lista.add(after.getGuia_viaje());
        }
        if (!before.getIdoficinaguia().equals(after.getIdoficinaguia())) {
            temp += "idoficinaguia = ?, ";
            lista.add(after.getIdoficinaguia());
        }
        if (!before.getTabla_talon().equals(after.getTabla_talon())) {
            temp += "tabla_talon = ?, ";
            lista.add(after.getTabla_talon());
        }
        if (before.getTipoguia_viaje() != after.getTipoguia_viaje()) {
            temp += "tipoguia_viaje = ?, ";
            lista.add(after.getTipoguia_viaje());
        }
        if (before.getPorcentajeajuste() != after.getPorcentajeajuste()) {
            temp += "porcentajeajuste = ?, ";
            lista.add(after.getPorcentajeajuste());
        }
        if (!before.getIdoficinaocurre().equals(after.getIdoficinaocurre())) {
            temp += "idoficinaocurre = ?, ";
            lista.add(after.getIdoficinaocurre());
        }
        if (before.getTp_dc() != after.getTp_dc()) {
            temp += "tp_dc = ?, ";
            lista.add(after.getTp_dc());
        }
        if (!before.getAgenciade().equals(after.getAgenciade())) {
            temp += "agenciade = ?, ";
            lista.add(after.getAgenciade());
        }
        if (before.getIdclasificaciondoc() != after.getIdclasificaciondoc()) {
            temp += "idclasificaciondoc = ?, ";
            lista.add(after.getIdclasificaciondoc());
        }
        if (!before.getPoliza().equals(after.getPoliza())) {
            temp += "poliza = ?, ";
            lista.add(after.getPoliza());
        }
        if (!before.getIdofiservinterno().equals(after.getIdofiservinterno())) {
            temp += "idofiservinterno = ?, ";
            lista.add(after.getIdofiservinterno());
        }
        if (before.getTipoguia_agencia() != after.getTipoguia_agencia()) {
            temp += "tipoguia_agencia = ?, ";
            lista.add(after.getTipoguia_agencia());
        }
        // If no clause was appended, temp still equals the bare prefix, and the method returns ""
        // without building a WHERE.
        if (!temp.equals("UPDATE talones.detarmadodeviajes_central_anterior SET ")) {
            // Removes the trailing ", " left by the last appended clause. For example, "... SET
            // bultos = ?, " becomes "... SET bultos = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ? AND cla_talon = ?";
            // The key values are added after all SET values, so the list order matches the
            // placeholder order of the finished statement.
            lista.add(after.getIdoficina());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read twice in create: once to pick which statement to prepare and once to pick which text to
     * render.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag stays set on this instance for all later create calls until it is changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
