/*
 * Reads and writes rows of the siat.llantashistorico table through plain JDBC, where each row is
 * identified by the four columns idllanta, kilometraje, fechamod and horamod. Every database
 * method opens its own connection from Persistencia for the injected server name, binds values in
 * a fixed order, runs the statement and closes the statement, result set and connection in a
 * finally block. Most methods record the SQL they ran, with values filled in, in the shared
 * lastQuery field, and edit replaces that text with an UPDATE that lists only the changed columns.
 * The join-based findBy builds one ModelMap per row by chaining getMapFromRS across the DAOs of
 * the joined tables, taking each DAO from the Guice injector. SQL errors are logged and turned
 * into -1 or null instead of being thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Llantashistorico;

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
 *
 * Clase DAO para Llantashistorico
 *
 */
public class LlantashistoricoDao implements GenericDao<Llantashistorico> {

    /**
     * Source of connections; each operation calls connect(server) once and closes that connection
     * before returning, so nothing is held open between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Filled with the rendered SQL before each statement runs, so a failure can be logged with the
     * text that failed; one instance keeps only the text from its most recent call.
     */
    protected String lastQuery = "";

    /**
     * Default count query used by getCount(cb); any criteria are appended after it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.llantashistorico";
    /**
     * Query without a WHERE clause; both findBy variants and findAll append criteria to it or use
     * it as is.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM siat.llantashistorico";
    /**
     * Lookup by the full four-column key, bound in the order idllanta, kilometraje, fechamod,
     * horamod; DELETE and the WHERE part of UPDATE use the same key and order.
     */
    private final static String FIND_BY_ID = "SELECT * FROM siat.llantashistorico "
            + "WHERE idllanta = ? "
            + "AND kilometraje = ? "
            + "AND fechamod = ? "
            + "AND horamod = ? ";
    /**
     * Has no column list, so the values are matched by position to the table's columns, and the
     * binding order in create must follow the table's column order exactly.
     */
    private final static String INSERT = "INSERT INTO siat.llantashistorico VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Deletes by the same four-column key as FIND_BY_ID.
     */
    private final static String DELETE = "DELETE FROM siat.llantashistorico "
            + "WHERE idllanta = ? "
            + "AND kilometraje = ? "
            + "AND fechamod = ? "
            + "AND horamod = ? ";
    /**
     * Sets the 18 columns that are not part of the key and matches the row by the four key
     * columns, so edit cannot change idllanta, kilometraje, fechamod or horamod.
     */
    private final static String UPDATE = "UPDATE siat.llantashistorico SET "
            + "serie = ?, "
            + "idrefaccion = ?, "
            + "unidad = ?, "
            + "tipounidad = ?, "
            + "posicion = ?, "
            + "milimetraje = ?, "
            + "parches = ?, "
            + "idestatus = ?, "
            + "precio = ?, "
            + "idoperacion = ?, "
            + "idpersonal = ?, "
            + "eje = ?, "
            + "idoficina = ?, "
            + "idactividad = ?, "
            + "idordenservicio = ?, "
            + "tipollanta = ?, "
            + "fechakilometraje = ?, "
            + "idmovimiento = ? "
            + "WHERE idllanta = ? "
            + "AND kilometraje = ? "
            + "AND fechamod = ? "
            + "AND horamod = ?";

    /**
     * Built by Guice; server receives the value bound under the name "Server205" and is passed to
     * every connect call.
     */
    @Inject
    public LlantashistoricoDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text kept by the last operation that set it; getCurrentDate leaves it
     * unchanged.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Método que da de alta un Llantashistorico en la tabla
     *
     * @param o Llantashistorico a alta
     * @return número de registros afectados, -1 en caso de error
     */
    @Override
    public long create(Llantashistorico o) {
        // Cleared first so that an error before rendering logs an empty query rather than text
        // from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter indexes are 1-based; each i++ moves to the next placeholder, so adding or
            // moving a line shifts every later value.
            int i = 1;
            pp.setInt(i++, o.getIdllanta());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getPosicion());
            pp.setDouble(i++, o.getKilometraje());
            pp.setDouble(i++, o.getMilimetraje());
            pp.setInt(i++, o.getParches());
            pp.setInt(i++, o.getIdestatus());
            pp.setDouble(i++, o.getPrecio());
            pp.setInt(i++, o.getIdoperacion());
            pp.setInt(i++, o.getIdpersonal());
            // fechamod is turned into java.sql.Date through its millisecond value; a null date is
            // bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // horamod is turned into java.sql.Time in the same way, and null stays null.
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getTipollanta());
            pp.setDate(i++, o.getFechakilometraje() != null ? new java.sql.Date(o.getFechakilometraje().getTime()) : null);
            pp.setInt(i++, o.getIdmovimiento());
            // Rendered before execution so the catch block below can log the full statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The value returned is the affected-row count from executeUpdate, which is 1 when one
            // row is inserted; it is not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Only SQLException is caught and mapped to -1; other exceptions leave the method
            // after the finally block closes the resources.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Método que modifica los datos del Llantashistorico en la tabla
     *
     * @param obj Llantashistorico a actualizar
     * @return
     - 1: Tupla existente y actualizada
     - -1: No encontrado o error
     - cualquier otro número positivo = número de registros afectados
     */
    @Override
    public int edit(Llantashistorico obj) {
        lastQuery = "";
        //Verificar que exista el Llantashistorico
        Llantashistorico original = find(obj);
        if (original != null) {
            Llantashistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // The binding order below must match UPDATE: the 18 SET values first, then the
                // four key values for the WHERE clause.
                int i = 1;

                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getIdrefaccion());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getTipounidad());
                pp.setInt(i++, o.getPosicion());
                pp.setDouble(i++, o.getMilimetraje());
                pp.setInt(i++, o.getParches());
                pp.setInt(i++, o.getIdestatus());
                pp.setDouble(i++, o.getPrecio());
                pp.setInt(i++, o.getIdoperacion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEje());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getTipollanta());
                pp.setDate(i++, o.getFechakilometraje() != null ? new java.sql.Date(o.getFechakilometraje().getTime()) : null);
                pp.setInt(i++, o.getIdmovimiento());
                // The key values come from obj, which is the same key find used, so the statement
                // targets the row just found.
                pp.setInt(i++, o.getIdllanta());
                pp.setDouble(i++, o.getKilometraje());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                // Full UPDATE text, kept so an error from executeUpdate logs the complete
                // statement.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after a successful run
                // lastQuery becomes the diff-only UPDATE from getShortUpdate. For example, if only
                // precio changed from 100.0 to 120.0, it lists just precio plus the key; it is ""
                // if nothing differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Usually 1; it is 0 if the row was deleted between the find call and this update.
                return key;
            } catch (SQLException ex) {
                // At this point lastQuery still holds the full UPDATE text.
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            //No se encontró el Llantashistorico
            return -1;
        }
    }

    /**
     * Método que elimina un Llantashistorico en la tabla
     *
     * @param o Llantashistorico a eliminar
     * @return
     - 1: Tupla eliminada
     - 0: Valor no encontrado
     - < 0, no éxitoso, verificar para más detalle
     - cualquier otro número positivo = número de registros afectados
     */
    @Override
    public int remove(Llantashistorico o) {
        // Returns the number of rows deleted: 0 when no row has this key, and -1 on a SQL error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdllanta());
            pp.setDouble(i++, o.getKilometraje());
            // In SQL, comparing with NULL matches nothing, so a null fechamod or horamod in the
            // key means no row is deleted; the same holds in find and edit.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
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
     * Método que encuentra los datos de un Llantashistorico en la tabla
     *
     * @param o Llantashistorico objeto a encontrar
     * @return Si lo encuentra regresa el objeto completo, null de otro modo
     */
    @Override
    public Llantashistorico find(Llantashistorico o) {
        // The argument supplies only the key; on a match a new object built from the row is
        // returned, and the caller's object is not changed.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdllanta());
            pp.setDouble(i++, o.getKilometraje());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read; any further rows with the same key are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
     * Encuentra los LLANTASHISTORICOs en la tabla
     *
     * @param cb CriteriaBuilder de CriteriaApi con los criterios de búsqueda
     * @param jb JoinBuilder a generar.
     * @return List de ModelMap de LLANTASHISTORICO cargadas en un mapa.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
        // opening a connection.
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
            // Three cases: with no criteria the join SQL runs unchanged; with bound values " WHERE
            // " and the criteria are appended; otherwise the criteria text is appended directly,
            // so it must begin with its own spacing or keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Values are bound with setObject in list order starting at index 1, so their order
            // must match the ? markers in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
            // Each row gets a new iterator over the join list, a starting index of 1 and no
            // current join, so the first join's alias names this table's columns.
            while (rs.next()) {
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
     *
     * Encuentra los LLANTASHISTORICOs en la tabla
     *
     * @param cb CriteriaBuilder de CriteriaApi con los criterios de búsqueda
     * @return List de LLANTASHISTORICO cargadas en memoria.
     */
    @Override
    public List<Llantashistorico> findBy(CriteriaBuilder cb) {
        // Same criteria handling as the join version, but it reads unprefixed columns of
        // siat.llantashistorico and maps each row with getEntityFromRS.
        lastQuery = "";
        Llantashistorico o = null;
        List<Llantashistorico> list = new ArrayList<>();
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
     *
     * Encuentra todos las LLANTASHISTORICOs en la tabla
     *
     * @return List de LLANTASHISTORICO cargado en memoria.
     */
    @Override
    public List<Llantashistorico> findAll() {
        // With a null CriteriaBuilder, findBy runs FIND_BY_BASE unchanged, which returns every row
        // of the table.
        return findBy(null);
    }

    /**
     * Counts rows with a query supplied by the caller, adding criteria in the same three ways as
     * findBy. It returns the first column of the first row, 0 if no row comes back, and -1 on a
     * SQL error.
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
                // A count query returns a single row, so only column 1 of that row is read.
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
        // Uses the table's own COUNT(*) as the base query.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Conteo de registros en la tabla.
     *
     * @return int con los registros en la tabla.
     */
    @Override
    public int getCount() {
        // Without criteria, GET_COUNT runs as is and counts every row.
        return getCount(null);
    }

    /**
     * Obtener la fecha actual de la base de datos.
     *
     * @return Date fecha actual.
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Asks the database, not the JVM, for the current time; lastQuery is not touched, and the
        // literal SQL is what gets logged.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A java.sql.Timestamp is a subclass of java.util.Date, so it is returned without
                // conversion, keeping the full date and time.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
     * Método que obtiene la entidad de un RS.
     *
     * @param rs ResultSet.
     * @return Entidad del RS.
     * @throws SQLException
     */
    @Override
    public Llantashistorico getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is on by bare column name, so the caller must have called
        // rs.next() first. By the JDBC contract, getInt and getDouble return 0 for SQL NULL, so
        // null numeric columns come back as 0.
        Llantashistorico o = null;
        if (rs != null) {
            o = new Llantashistorico();
            o.setIdllanta(rs.getInt("idllanta"));
            o.setSerie(rs.getString("serie"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setUnidad(rs.getInt("unidad"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setPosicion(rs.getInt("posicion"));
            o.setKilometraje(rs.getDouble("kilometraje"));
            o.setMilimetraje(rs.getDouble("milimetraje"));
            o.setParches(rs.getInt("parches"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setPrecio(rs.getDouble("precio"));
            o.setIdoperacion(rs.getInt("idoperacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEje(rs.getInt("eje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setTipollanta(rs.getInt("tipollanta"));
            o.setFechakilometraje(rs.getDate("fechakilometraje"));
            o.setIdmovimiento(rs.getInt("idmovimiento"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Método que obtiene la entidad de un RS JOIN.
     *
     * @param rs ResultSet.
     * @param index Índice en caso de llamadas recursivas para referencia.
     * @param join Iterator de Join a los que pertenece el objeto.
     * @param actual Join actual en proceso para sacar el objeto solicitado.
     * @return ModelMap con todas las entidades solicitadas del rs.
     * @throws SQLException SQLException SQLException
     * @throws java.lang.InstantiationException Exception
     * @throws java.lang.IllegalAccessException Exception
     */
    @Override

    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
        // Returns null when rs or join is null; otherwise it returns a ModelMap that holds this
        // table's entity under its alias together with the entities of every later join.
        ModelMap mc = null;
        Llantashistorico o = null;
        // SE NECESITA rs, join.
        if(rs != null && join != null){
            String alias = null;
            // SE UTILIZA ACTUAL PARA VALIDAR SI VIENE DEL MISMO OBJETO O POR NUEVO.
            if(actual != null){
                // A non-null actual means the calling DAO already took this join from the
                // iterator, so its alias is used; otherwise the next join is taken here. If
                // neither applies, alias stays null and the column labels start with "null.".
                alias= actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }       
            //Inicio validacion de objetos
            o= new Llantashistorico();
            // Columns are read by the label alias + "." + column, so the join SQL must expose
            // columns under those qualified labels.
            o.setIdllanta(rs.getInt(alias + ".idllanta"));
            // index goes up once for each of the 22 columns read. Starting from 1, the next DAO
            // receives 23; index is passed along and not used to read columns here.
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setPosicion(rs.getInt(alias + ".posicion"));
            index++;
            o.setKilometraje(rs.getDouble(alias + ".kilometraje"));
            index++;
            o.setMilimetraje(rs.getDouble(alias + ".milimetraje"));
            index++;
            o.setParches(rs.getInt(alias + ".parches"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setPrecio(rs.getDouble(alias + ".precio"));
            index++;
            o.setIdoperacion(rs.getInt(alias + ".idoperacion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setEje(rs.getInt(alias + ".eje"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            index++;
            o.setTipollanta(rs.getInt(alias + ".tipollanta"));
            index++;
            o.setFechakilometraje(rs.getDate(alias + ".fechakilometraje"));
            index++;
            o.setIdmovimiento(rs.getInt(alias + ".idmovimiento"));
            index++;
                
            //Termina validacion de objeto.
            //MUY IMPORTANTE, SE EJECUTA PENDIENTE DE JOINS PARA SU OBJETO CORRESPONDIENTE.
            if (join.hasNext()) {
                Join j = join.next();
                // Each join after the first must name a DAO class to build from, otherwise mapping
                // stops with this exception.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // Takes a DAO instance from the shared Guice injector using the class stored in
                // the join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }            
            // Adds this table's entity under its alias after the deeper joins have been filled in.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text listing only the columns whose values differ between before (the row
     * read from the database) and after (the values just written). It compares primitives with !=,
     * strings with Objects.equals, and dates and times with a null-aware two-branch test. The
     * result is used only as the text stored in lastQuery.
     */
    private String getShortUpdate(Llantashistorico before, Llantashistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.llantashistorico SET ";
        //Todas las columnas de una vez :)
        if (before.getIdllanta() != after.getIdllanta()) {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        if (!Objects.equals(before.getSerie(), after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getPosicion() != after.getPosicion()) {
            temp += "posicion = ?, ";
            lista.add(after.getPosicion());
        }
        if (before.getKilometraje() != after.getKilometraje()) {
            temp += "kilometraje = ?, ";
            lista.add(after.getKilometraje());
        }
        if (before.getMilimetraje() != after.getMilimetraje()) {
            temp += "milimetraje = ?, ";
            lista.add(after.getMilimetraje());
        }
        if (before.getParches() != after.getParches()) {
            temp += "parches = ?, ";
            lista.add(after.getParches());
        }
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if (before.getPrecio() != after.getPrecio()) {
            temp += "precio = ?, ";
            lista.add(after.getPrecio());
        }
        if (before.getIdoperacion() != after.getIdoperacion()) {
            temp += "idoperacion = ?, ";
            lista.add(after.getIdoperacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs from after, including an after of
        // null. The second branch covers a null before with a non-null after. For example, before
        // null and after set: the first test is false, the references differ and before is null,
        // so fechamod is listed.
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

        if (before.getEje() != after.getEje()) {
            temp += "eje = ?, ";
            lista.add(after.getEje());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (before.getTipollanta() != after.getTipollanta()) {
            temp += "tipollanta = ?, ";
            lista.add(after.getTipollanta());
        }
        if (before.getFechakilometraje() != null && !before.getFechakilometraje().equals(after.getFechakilometraje())) {
            temp += "fechakilometraje = ?, ";
            lista.add(after.getFechakilometraje());
        } else if (before.getFechakilometraje() != after.getFechakilometraje() && (before.getFechakilometraje() == null || after.getFechakilometraje() == null)) {
            temp += "fechakilometraje = ?, ";
            lista.add(after.getFechakilometraje());
        }

        if (before.getIdmovimiento() != after.getIdmovimiento()) {
            temp += "idmovimiento = ?, ";
            lista.add(after.getIdmovimiento());
        }

        // If any column was added, the trailing ", " is cut off with length-2 and the key WHERE
        // clause is appended. For example, "SET precio = ?, " becomes "SET precio = ?" followed by
        // the WHERE clause.
        if (!temp.equals("UPDATE siat.llantashistorico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idllanta = ? AND kilometraje = ? AND fechamod = ? AND horamod = ?";
            // The key values come from after and are added after all SET values, so the list order
            // matches the ? order in temp.
            lista.add(after.getIdllanta());
            lista.add(after.getKilometraje());
            lista.add(after.getFechamod());
            lista.add(after.getHoramod());
            // Renders the statement with the collected values filled in, using the same helper as
            // the other methods.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // Returns an empty string when before and after match in every compared column.
            return "";
        }
    }
    
}
