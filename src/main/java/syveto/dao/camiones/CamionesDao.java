/*
 * Reads and writes rows of the camiones.camiones table as Camiones objects over plain JDBC, keyed
 * by the unidad column. Every method that runs SQL opens its own connection through
 * persistencia.connect(server) and closes statement, result set and connection in a finally block,
 * so no connection outlives a call. Single-row operations bind unidad, while the findBy and
 * getCount variants append a CriteriaBuilder's prepared criteria and bind its values in list
 * order. Most methods reset the shared lastQuery field and fill it with a rendered form of their
 * statement, which is logged on SQLException and exposed through getLastQuery. The CRUD and query
 * methods catch failures, log them and return -1 or null instead of throwing.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Camiones;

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

public class CamionesDao implements GenericDao<Camiones> {

    /**
     * Source of JDBC connections; connect(server) is called once per operation, and that
     * connection is closed through DBUtils.close before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name injected under "Server13"; passed unchanged to persistencia.connect on every call to
     * choose the target database.
     */
    protected String server;
    /**
     * Text of the last statement prepared by this instance, overwritten at the start of most
     * calls, logged on failure and, after a successful edit, replaced by the reduced UPDATE built
     * from the changed fields. There is one field per instance, so it only describes the most
     * recent call and should be read right after the call of interest.
     */
    protected String lastQuery = "";

    //Este parametro es para indicar si se debe incluir el IGNORE en el INSERT
    //Esto no asegura nada mas solo para lograr concatenar el IGNORE
    protected boolean IGNORE = false;

    /**
     * Default base query for getCount(cb); getCount reads the first column of the first row, so
     * any other query passed in must put the count there.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.camiones";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.camiones";

    /**
     * The single placeholder binds unidad; find uses it as the lookup key, and edit depends on
     * find to check that the row exists.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.camiones WHERE unidad = ? ";

    /**
     * No column list is given, so the 41 values must follow the table's own column order exactly;
     * create binds them from unidad through sinpermiso in that order.
     */
    private static final String INSERT = "INSERT INTO camiones.camiones VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Same 41 placeholders and order as INSERT; chosen by create when isIGNORE() is true.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.camiones VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Deletes by unidad alone; remove binds only that value.
     */
    private static final String DELETE = "DELETE FROM camiones.camiones WHERE unidad = ? ";

    /**
     * Forty SET placeholders followed by unidad as the forty-first, in the WHERE clause; edit
     * binds in exactly this order, so adding a column means changing both this text and edit's
     * binding sequence.
     */
    private static final String UPDATE = "UPDATE camiones.camiones SET marca = ?, status = ?, noejes = ?, modelo = ?, kilometraje = ?, fechakilo = ?, placas = ?, seriechasis = ?, seriemotor = ?, clave_socio = ?, fechacompra = ?, idremolque = ?, operador = ?, preciocompra = ?, foto = ?, fechafoto = ?, suspencion = ?, velocidades = ?, tipo = ?, electronico = ?, seriecpl = ?, caballos = ?, tipomotor = ?, fechaalta = ?, idpersonal = ?, ensr = ?, marcamotor = ?, noeconomico = ?, idconjunto = ?, accion = ?, fechamod = ?, horamod = ?, idtipounidad = ?, idoficina = ?, idusounidad = ?, idclase = ?, idclasificacion = ?, esrabon = ?, esespecial = ?, sinpermiso = ? WHERE unidad = ?";

    /**
     * Guice builds the DAO through this constructor, supplying the Persistencia binding and the
     * string bound under "Server13"; IGNORE starts false on each new instance.
     */
    @Inject
    public CamionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Returns what the latest call stored: the empty string if that call reset it and failed
     * before building its statement, or if an edit found no field that changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds every field of o to the 41 placeholders and runs the insert. The value returned is the
     * affected-row count from executeUpdate, not a generated key: usually 1, possibly 0 when
     * INSERT IGNORE skips the row, and -1 after a logged SQLException.
     */
    @Override
    public long create(Camiones o) {
        // Cleared first so that a failure in prepareStatement logs an empty query rather than the
        // text left by a previous call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A fresh connection per call, closed in the finally block whether the insert succeeds or
        // fails.
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            // Values are set through the PreparedParams wrapper, whose getParamLIst result is then
            // used to render lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1; i++ keeps each value aligned with its
            // placeholder, so adding or removing one line shifts every later value onto the wrong
            // column.
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getMarca());
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getNoejes());
            pp.setInt(i++, o.getModelo());
            pp.setDouble(i++, o.getKilometraje());
            // Null dates become SQL NULL; non-null ones are copied into java.sql.Date from their
            // epoch milliseconds because setDate takes the SQL type.
            pp.setDate(i++, (o.getFechakilo() != null) ? new java.sql.Date(o.getFechakilo().getTime()) : null);
            pp.setString(i++, o.getPlacas());
            pp.setString(i++, o.getSeriechasis());
            pp.setString(i++, o.getSeriemotor());
            pp.setInt(i++, o.getClave_socio());
            pp.setDate(i++, (o.getFechacompra() != null) ? new java.sql.Date(o.getFechacompra().getTime()) : null);
            pp.setInt(i++, o.getIdremolque());
            pp.setInt(i++, o.getOperador());
            pp.setDouble(i++, o.getPreciocompra());
            pp.setString(i++, o.getFoto());
            pp.setDate(i++, (o.getFechafoto() != null) ? new java.sql.Date(o.getFechafoto().getTime()) : null);
            pp.setString(i++, o.getSuspencion());
            pp.setInt(i++, o.getVelocidades());
            pp.setString(i++, o.getTipo());
            pp.setInt(i++, o.getElectronico());
            pp.setString(i++, o.getSeriecpl());
            pp.setDouble(i++, o.getCaballos());
            pp.setString(i++, o.getTipomotor());
            pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEnsr());
            pp.setString(i++, o.getMarcamotor());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdconjunto());
            pp.setInt(i++, o.getAccion());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // horamod is the only time-of-day field and goes through java.sql.Time instead of
            // java.sql.Date.
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdusounidad());
            pp.setInt(i++, o.getIdclase());
            pp.setInt(i++, o.getIdclasificacion());
            pp.setInt(i++, o.getEsrabon());
            pp.setInt(i++, o.getEsespecial());
            pp.setInt(i++, o.getSinpermiso());
            // The text is rendered before executeUpdate so that the catch block can log the
            // statement that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The caller only sees -1; the logged entry carries lastQuery and the current stack
            // trace.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row matching obj.getUnidad() with every field of obj, but only after find
     * confirms the row exists. Returns -1 when the row is missing or on SQLException, otherwise
     * the affected-row count. On success lastQuery holds a shorter UPDATE listing only the columns
     * whose values differ from the stored row.
     */
    @Override
    public int edit(Camiones obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery; its result is the
        // stored state used later by getShortUpdate to work out what changed.
        Camiones original = this.find(obj);
        if (original != null) {
            Camiones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getMarca());
                pp.setInt(i++, o.getStatus());
                pp.setInt(i++, o.getNoejes());
                pp.setInt(i++, o.getModelo());
                pp.setDouble(i++, o.getKilometraje());
                pp.setDate(i++, (o.getFechakilo() != null) ? new java.sql.Date(o.getFechakilo().getTime()) : null);
                pp.setString(i++, o.getPlacas());
                pp.setString(i++, o.getSeriechasis());
                pp.setString(i++, o.getSeriemotor());
                pp.setInt(i++, o.getClave_socio());
                pp.setDate(i++, (o.getFechacompra() != null) ? new java.sql.Date(o.getFechacompra().getTime()) : null);
                pp.setInt(i++, o.getIdremolque());
                pp.setInt(i++, o.getOperador());
                pp.setDouble(i++, o.getPreciocompra());
                pp.setString(i++, o.getFoto());
                pp.setDate(i++, (o.getFechafoto() != null) ? new java.sql.Date(o.getFechafoto().getTime()) : null);
                pp.setString(i++, o.getSuspencion());
                pp.setInt(i++, o.getVelocidades());
                pp.setString(i++, o.getTipo());
                pp.setInt(i++, o.getElectronico());
                pp.setString(i++, o.getSeriecpl());
                pp.setDouble(i++, o.getCaballos());
                pp.setString(i++, o.getTipomotor());
                pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEnsr());
                pp.setString(i++, o.getMarcamotor());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdconjunto());
                pp.setInt(i++, o.getAccion());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdtipounidad());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdusounidad());
                pp.setInt(i++, o.getIdclase());
                pp.setInt(i++, o.getIdclasificacion());
                pp.setInt(i++, o.getEsrabon());
                pp.setInt(i++, o.getEsespecial());
                pp.setInt(i++, o.getSinpermiso());
                // unidad goes last because it fills the WHERE placeholder at the end of UPDATE.
                pp.setInt(i++, o.getUnidad());
                // The full statement is kept so it can be logged if executeUpdate throws.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more here, so this runs after every successful
                // update; if getShortUpdate finds no changed field, lastQuery becomes the empty
                // string.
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
        }
        // Reached when find returned null, either because no row has obj's unidad or because its
        // query failed; no update is attempted.
        return -1;
    }

    /**
     * Deletes by unidad only; the other fields of o are ignored. Returns the deleted-row count, 0
     * when nothing matched, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Camiones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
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
     * Only o.getUnidad() is read from the argument; the result is a new Camiones built from the
     * first matching row. It is null both when no row matches and when the query fails, so the
     * return value alone doesn't tell the two apart.
     */
    @Override
    public Camiones find(Camiones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is mapped; any further rows are ignored.
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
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
     * Runs the SELECT rendered by jb, optionally followed by cb's criteria, and turns each row
     * into a ModelMap holding one model per join alias through getMapFromRS. A null jb returns an
     * empty list without touching the database or lastQuery; any exception, including the
     * RuntimeException for a join without a DAO class, is logged and yields null.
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
                //Primero tratar con el criteriaBuilder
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
                        // Values are bound in list order from index 1, so their order must match
                        // the question marks in getPreparedCriteria.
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
                    // Each row gets a fresh iterator because getMapFromRS consumes it while
                    // walking the join chain; actual is null so the first join supplies this DAO's
                    // alias. Rows whose map comes back null are dropped.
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
        }
        // A null JoinBuilder gives an empty list, unlike a failed query, which gives null.
        return new ArrayList<>();
    }

    /**
     * Same criteria handling as the join variant but over camiones.camiones alone, mapping each
     * row with getEntityFromRS. A null cb selects every row; a failed query is logged and ends in
     * the null return after the finally block.
     */
    @Override
    public List<Camiones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Camiones o = null;
        List<Camiones> list = new ArrayList<>();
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
        // Reached only through the catch block, since a successful try returns the list directly.
        return null;
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE with no WHERE clause, so every row is loaded.
     */
    @Override
    public List<Camiones> findAll() {
        return findBy(null);
    }

    /**
     * query is a base SELECT whose first column of the first row is read as an int, with criteria
     * appended the same way as in findBy. Returns 0 when the query yields no row and -1 after a
     * logged SQLException, so -1 must not be read as a count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            //Primero tratar con el criteriaBuilder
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
            // With no row, rows keeps its initial 0.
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

    /**
     * Counts camiones.camiones rows matching cb through GET_COUNT.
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
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the server's clock rather than
     * the JVM's; the java.sql.Timestamp returned is a java.util.Date. Null when no row comes back
     * or on SQLException, and lastQuery is left untouched.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row by unqualified column name; the caller must already have positioned the
     * result set with next(). A null rs gives null. JDBC getInt and getDouble return 0 for SQL
     * NULL, so null numeric columns arrive as 0, while strings, dates and the time come back as
     * null.
     */
    @Override
    public Camiones getEntityFromRS(ResultSet rs) throws SQLException {
        Camiones o = null;
        if (rs != null) {
            o = new Camiones();
            o.setUnidad(rs.getInt("unidad"));
            o.setMarca(rs.getString("marca"));
            o.setStatus(rs.getInt("status"));
            o.setNoejes(rs.getInt("noejes"));
            o.setModelo(rs.getInt("modelo"));
            o.setKilometraje(rs.getDouble("kilometraje"));
            o.setFechakilo(rs.getDate("fechakilo"));
            o.setPlacas(rs.getString("placas"));
            o.setSeriechasis(rs.getString("seriechasis"));
            o.setSeriemotor(rs.getString("seriemotor"));
            o.setClave_socio(rs.getInt("clave_socio"));
            o.setFechacompra(rs.getDate("fechacompra"));
            o.setIdremolque(rs.getInt("idremolque"));
            o.setOperador(rs.getInt("operador"));
            o.setPreciocompra(rs.getDouble("preciocompra"));
            o.setFoto(rs.getString("foto"));
            o.setFechafoto(rs.getDate("fechafoto"));
            o.setSuspencion(rs.getString("suspencion"));
            o.setVelocidades(rs.getInt("velocidades"));
            o.setTipo(rs.getString("tipo"));
            o.setElectronico(rs.getInt("electronico"));
            o.setSeriecpl(rs.getString("seriecpl"));
            o.setCaballos(rs.getDouble("caballos"));
            o.setTipomotor(rs.getString("tipomotor"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEnsr(rs.getInt("ensr"));
            o.setMarcamotor(rs.getString("marcamotor"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdconjunto(rs.getInt("idconjunto"));
            o.setAccion(rs.getInt("accion"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdusounidad(rs.getInt("idusounidad"));
            o.setIdclase(rs.getInt("idclase"));
            o.setIdclasificacion(rs.getInt("idclasificacion"));
            o.setEsrabon(rs.getInt("esrabon"));
            o.setEsespecial(rs.getInt("esespecial"));
            o.setSinpermiso(rs.getInt("sinpermiso"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from columns labeled alias plus "." plus column name, then hands
     * the same row to the DAO of the next join, recursing down the chain. The last DAO in the
     * chain creates the ModelMap, and on the way back each level adds its own model under its
     * alias, so the map ends with one model per join. A null rs or join gives null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Camiones o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the join that named this DAO, so its alias
            // is used without advancing the iterator; on the first call the iterator's first join
            // supplies it.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Camiones();
            o.setUnidad(rs.getInt(alias + ".unidad"));
            // index counts consumed columns and rises once per each of the 41 reads, so a call
            // entered with 1 hands 42 to the next DAO, even though the reads here go by label, not
            // by position.
            index++;
            o.setMarca(rs.getString(alias + ".marca"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setNoejes(rs.getInt(alias + ".noejes"));
            index++;
            o.setModelo(rs.getInt(alias + ".modelo"));
            index++;
            o.setKilometraje(rs.getDouble(alias + ".kilometraje"));
            index++;
            o.setFechakilo(rs.getDate(alias + ".fechakilo"));
            index++;
            o.setPlacas(rs.getString(alias + ".placas"));
            index++;
            o.setSeriechasis(rs.getString(alias + ".seriechasis"));
            index++;
            o.setSeriemotor(rs.getString(alias + ".seriemotor"));
            index++;
            o.setClave_socio(rs.getInt(alias + ".clave_socio"));
            index++;
            o.setFechacompra(rs.getDate(alias + ".fechacompra"));
            index++;
            o.setIdremolque(rs.getInt(alias + ".idremolque"));
            index++;
            o.setOperador(rs.getInt(alias + ".operador"));
            index++;
            o.setPreciocompra(rs.getDouble(alias + ".preciocompra"));
            index++;
            o.setFoto(rs.getString(alias + ".foto"));
            index++;
            o.setFechafoto(rs.getDate(alias + ".fechafoto"));
            index++;
            o.setSuspencion(rs.getString(alias + ".suspencion"));
            index++;
            o.setVelocidades(rs.getInt(alias + ".velocidades"));
            index++;
            o.setTipo(rs.getString(alias + ".tipo"));
            index++;
            o.setElectronico(rs.getInt(alias + ".electronico"));
            index++;
            o.setSeriecpl(rs.getString(alias + ".seriecpl"));
            index++;
            o.setCaballos(rs.getDouble(alias + ".caballos"));
            index++;
            o.setTipomotor(rs.getString(alias + ".tipomotor"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEnsr(rs.getInt(alias + ".ensr"));
            index++;
            o.setMarcamotor(rs.getString(alias + ".marcamotor"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdconjunto(rs.getInt(alias + ".idconjunto"));
            index++;
            o.setAccion(rs.getInt(alias + ".accion"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdusounidad(rs.getInt(alias + ".idusounidad"));
            index++;
            o.setIdclase(rs.getInt(alias + ".idclase"));
            index++;
            o.setIdclasificacion(rs.getInt(alias + ".idclasificacion"));
            index++;
            o.setEsrabon(rs.getInt(alias + ".esrabon"));
            index++;
            o.setEsespecial(rs.getInt(alias + ".esespecial"));
            index++;
            o.setSinpermiso(rs.getInt(alias + ".sinpermiso"));
            index++;
            // The next join names the DAO class for the following table; an instance comes from
            // the injector container and continues with the same result set, iterator and advanced
            // index.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Every join after the first must carry a DAO class, otherwise the chain
                    // cannot continue and the whole row fails.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // End of the chain: an empty map that each returning level fills.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so the deeper joins' models are already in
            // the map when this one goes in.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the edited object field by field and renders an UPDATE that
     * sets only the differing columns to after's values, ending in WHERE unidad. It only fills
     * lastQuery after edit and is never executed here; it returns the empty string when nothing
     * differs.
     */
    private String getShortUpdate(Camiones before, Camiones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.camiones SET ";
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (!before.getMarca().equals(after.getMarca())) {
            temp += "marca = ?, ";
            lista.add(after.getMarca());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (before.getNoejes() != after.getNoejes()) {
            temp += "noejes = ?, ";
            lista.add(after.getNoejes());
        }
        if (before.getModelo() != after.getModelo()) {
            temp += "modelo = ?, ";
            lista.add(after.getModelo());
        }
        // Doubles are compared with !=, so any difference between stored and edited value, however
        // small, lists the column.
        if (before.getKilometraje() != after.getKilometraje()) {
            temp += "kilometraje = ?, ";
            lista.add(after.getKilometraje());
        }
        // The first branch catches a non-null before that differs from after, including after
        // being null; the second catches before null with after non-null, since the references
        // then differ and one side is null. With both null the references match and nothing is
        // added.
        if (before.getFechakilo() != null && !before.getFechakilo().equals(after.getFechakilo())) {
            temp += "fechakilo = ?, ";
            lista.add(after.getFechakilo());
        } else if (before.getFechakilo() != after.getFechakilo() && (before.getFechakilo() == null || after.getFechakilo() == null)) {
            temp += "fechakilo = ?, ";
            lista.add(after.getFechakilo());
        }
        if (!before.getPlacas().equals(after.getPlacas())) {
            temp += "placas = ?, ";
            lista.add(after.getPlacas());
        }
        if (!before.getSeriechasis().equals(after.getSeriechasis())) {
            temp += "seriechasis = ?, ";
            lista.add(after.getSeriechasis());
        }
        if (!before.getSeriemotor().equals(after.getSeriemotor())) {
            temp += "seriemotor = ?, ";
            lista.add(after.getSeriemotor());
        }
        if (before.getClave_socio() != after.getClave_socio()) {
            temp += "clave_socio = ?, ";
            lista.add(after.getClave_socio());
        }
        if (before.getFechacompra() != null && !before.getFechacompra().equals(after.getFechacompra())) {
            temp += "fechacompra = ?, ";
            lista.add(after.getFechacompra());
        } else if (before.getFechacompra() != after.getFechacompra() && (before.getFechacompra() == null || after.getFechacompra() == null)) {
            temp += "fechacompra = ?, ";
            lista.add(after.getFechacompra());
        }
        if (before.getIdremolque() != after.getIdremolque()) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        if (before.getOperador() != after.getOperador()) {
            temp += "operador = ?, ";
            lista.add(after.getOperador());
        }
        if (before.getPreciocompra() != after.getPreciocompra()) {
            temp += "preciocompra = ?, ";
            lista.add(after.getPreciocompra());
        }
        if (!before.getFoto().equals(after.getFoto())) {
            temp += "foto = ?, ";
            lista.add(after.getFoto());
        }
        if (before.getFechafoto() != null && !before.getFechafoto().equals(after.getFechafoto())) {
            temp += "fechafoto = ?, ";
            lista.add(after.getFechafoto());
        } else if (before.getFechafoto() != after.getFechafoto() && (before.getFechafoto() == null || after.getFechafoto() == null)) {
            temp += "fechafoto = ?, ";
            lista.add(after.getFechafoto());
        }
        if (!before.getSuspencion().equals(after.getSuspencion())) {
            temp += "suspencion = ?, ";
            lista.add(after.getSuspencion());
        }
        if (before.getVelocidades() != after.getVelocidades()) {
            temp += "velocidades = ?, ";
            lista.add(after.getVelocidades());
        }
        if (!before.getTipo().equals(after.getTipo())) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getElectronico() != after.getElectronico()) {
            temp += "electronico = ?, ";
            lista.add(after.getElectronico());
        }
        if (!before.getSeriecpl().equals(after.getSeriecpl())) {
            temp += "seriecpl = ?, ";
            lista.add(after.getSeriecpl());
        }
        if (before.getCaballos() != after.getCaballos()) {
            temp += "caballos = ?, ";
            lista.add(after.getCaballos());
        }
        if (!before.getTipomotor().equals(after.getTipomotor())) {
            temp += "tipomotor = ?, ";
            lista.add(after.getTipomotor());
        }
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEnsr() != after.getEnsr()) {
            temp += "ensr = ?, ";
            lista.add(after.getEnsr());
        }
        if (!before.getMarcamotor().equals(after.getMarcamotor())) {
            temp += "marcamotor = ?, ";
            lista.add(after.getMarcamotor());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdconjunto() != after.getIdconjunto()) {
            temp += "idconjunto = ?, ";
            lista.add(after.getIdconjunto());
        }
        if (before.getAccion() != after.getAccion()) {
            temp += "accion = ?, ";
            lista.add(after.getAccion());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // horamod uses the same two-branch null handling as the date fields.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdusounidad() != after.getIdusounidad()) {
            temp += "idusounidad = ?, ";
            lista.add(after.getIdusounidad());
        }
        if (before.getIdclase() != after.getIdclase()) {
            temp += "idclase = ?, ";
            lista.add(after.getIdclase());
        }
        if (before.getIdclasificacion() != after.getIdclasificacion()) {
            temp += "idclasificacion = ?, ";
            lista.add(after.getIdclasificacion());
        }
        if (before.getEsrabon() != after.getEsrabon()) {
            temp += "esrabon = ?, ";
            lista.add(after.getEsrabon());
        }
        if (before.getEsespecial() != after.getEsespecial()) {
            temp += "esespecial = ?, ";
            lista.add(after.getEsespecial());
        }
        if (before.getSinpermiso() != after.getSinpermiso()) {
            temp += "sinpermiso = ?, ";
            lista.add(after.getSinpermiso());
        }
        // Example: if only marca changed, temp is "UPDATE camiones.camiones SET marca = ?, ";
        // cutting two characters drops the trailing ", ", then " WHERE unidad = ?" is appended and
        // unidad is added last to the list so it fills that final placeholder.
        if (!temp.equals("UPDATE camiones.camiones SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE unidad = ?";
            lista.add(after.getUnidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column changed, so edit leaves lastQuery as the empty string.
        return "";
    }

    /**
     * Read twice by create, once to choose the statement and once to render lastQuery, so the two
     * always pick the same text within a call.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag stays set on this instance for every later create until changed again; the
     * constructor starts it false.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
