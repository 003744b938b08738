/*
 * Reads and writes rows of the talones.unidadbodeguero_descarga table as Unidadbodeguero_descarga
 * objects, identified by the pair idoficina_sucursal and idunidadbodeguero. Each method opens its
 * own connection through persistencia.connect(server), binds values in placeholder order, stores
 * the rendered statement in lastQuery, and closes everything in finally. On SQLException the
 * failure is logged with lastQuery and the method returns a sentinel (-1 or null) instead of
 * rethrowing. edit calls find first and, after writing every column, replaces lastQuery with a
 * statement naming only the changed columns. getMapFromRS walks a JoinBuilder's join list, handing
 * the same row to each joined DAO in turn.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Unidadbodeguero_descarga;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao for the unidadbodeguero_descarga table; each public method stands alone
 * and shares only lastQuery between calls on the same instance.
 */
public class Unidadbodeguero_descargaDao implements GenericDao<Unidadbodeguero_descarga> {

    /**
     * Supplies connections; every method opens one per call and closes it in its finally block, so
     * no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name of the data source, injected under the binding "Server23" and passed to every connect
     * call.
     */
    protected String server;
    /**
     * Text of the statement most recently prepared, with its parameter values filled in. Most
     * methods reset it to "" on entry, so after a failure before binding it reads "". A later call
     * on the same instance replaces it.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice, which supplies the persistence object and the server name bound as
     * "Server23".
     */
    @Inject
    public Unidadbodeguero_descargaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
	this.server = server;
    }

    /**
     * Returns what the previous call left behind. After a successful edit this is the
     * changed-columns statement, or "" when no column differed.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Default base query for getCount(cb); criteria text is appended to it the same way as for the
     * finders.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.unidadbodeguero_descarga";
    /**
     * Has no WHERE, so the finder and count methods can append " WHERE " plus criteria, or the
     * criteria text alone.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.unidadbodeguero_descarga";
    /**
     * The two key placeholders are bound in this order, idoficina_sucursal then idunidadbodeguero.
     * DELETE and the tail of UPDATE use the same order.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idoficina_sucursal = ? AND idunidadbodeguero = ? ";
    /**
     * No column list is given, so the placeholders are matched by position to the table's column
     * order. create binds its values in that same order, and adding a column to the table shifts
     * every later position.
     */
    private static final String INSERT = "INSERT INTO talones.unidadbodeguero_descarga VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.unidadbodeguero_descarga WHERE idoficina_sucursal = ? AND idunidadbodeguero = ? ";
    /**
     * Sets the 40 non-key columns in the order edit binds them, then takes the two key values in
     * the WHERE clause, for 42 bound values in all.
     */
    private static final String UPDATE = "UPDATE talones.unidadbodeguero_descarga SET "
        + "unidad = ?, "
        + "idcortina = ?, "
        + "idbodeguero = ?, "
        + "estatus = ?, "
        + "idpersonal = ?, "
        + "fecha = ?, "
        + "hora = ?, "
        + "tipo = ?, "
        + "cargacapacidad = ?, "
        + "fechacierre = ?, "
        + "horacierre = ?, "
        + "idviaje = ?, "
        + "idoficina = ?, "
        + "idoperador = ?, "
        + "tipo_unidad = ?, "
        + "tipo_sucursal = ?, "
        + "origen_viaje = ?, "
        + "flete = ?, "
        + "total_talones = ?, "
        + "total_bultos = ?, "
        + "horario_llegada_programada = ?, "
        + "horario_real_llegada = ?, "
        + "estatus_llegada = ?, "
        + "horario_recuperacion = ?, "
        + "diferencia_asignacion_llegada = ?, "
        + "inicio_fisica = ?, "
        + "fin_fisica = ?, "
        + "diferencia_llegada_fisica = ?, "
        + "diferencia_asignacion_fisica = ?, "
        + "tiempo_fisica = ?, "
        + "estatus_descarga = ?, "
        + "motivo_descarga_tarde = ?, "
        + "diferencia_descarga_fisica_cierre = ?, "
        + "tiempo_total_dercarga = ?, "
        + "estatus_descarga_total = ?, "
        + "tipo_agrupacion = ?, "
        + "procesado = ?, "
        + "fecha_procesamiento = ?, "
        + "dia_llegada_programada = ?, "
        + "no_circuito = ? "
        + "WHERE idoficina_sucursal = ? AND idunidadbodeguero = ?";

    /**
     * Inserts one row from every field of o. The returned value is the affected-row count from
     * executeUpdate, not a generated key. For a single-row INSERT this is 1, and it is -1 when an
     * SQLException was logged.
     */
    @Override
    public long create(Unidadbodeguero_descarga o) {
        // Cleared first, so a failure while preparing the statement leaves "" rather than the
        // previous call's query.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
	// Opened before the try, so an exception from connect escapes the method without reaching the
	// finally block.
	Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // Each setter uses i++, so the order of these calls alone decides which placeholder
            // gets which field. Inserting or moving one line shifts every value after it.
            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getUnidad());
            pp.setInt(i++, o.getIdcortina());
            pp.setInt(i++, o.getIdbodeguero());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are copied by epoch millis into java.sql.Date, Time or
            // Timestamp to match the column kind. A null field is passed on, so the column gets
            // SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getCargacapacidad());
            pp.setDate(i++, o.getFechacierre() != null ? new java.sql.Date(o.getFechacierre().getTime()) : null);
            pp.setTime(i++, o.getHoracierre() != null ? new Time(o.getHoracierre().getTime()) : null);
            // idviaje is the only long field and flete the only double; all other numeric fields
            // go in as int.
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getTipo_unidad());
            pp.setString(i++, o.getTipo_sucursal());
            pp.setString(i++, o.getOrigen_viaje());
            pp.setDouble(i++, o.getFlete());
            pp.setInt(i++, o.getTotal_talones());
            pp.setInt(i++, o.getTotal_bultos());
            pp.setTimestamp(i++, o.getHorario_llegada_programada() != null ? new java.sql.Timestamp(o.getHorario_llegada_programada().getTime()) : null);
            pp.setTimestamp(i++, o.getHorario_real_llegada() != null ? new java.sql.Timestamp(o.getHorario_real_llegada().getTime()) : null);
            pp.setInt(i++, o.getEstatus_llegada());
            pp.setTimestamp(i++, o.getHorario_recuperacion() != null ? new java.sql.Timestamp(o.getHorario_recuperacion().getTime()) : null);
            pp.setInt(i++, o.getDiferencia_asignacion_llegada());
            pp.setTimestamp(i++, o.getInicio_fisica() != null ? new java.sql.Timestamp(o.getInicio_fisica().getTime()) : null);
            pp.setTimestamp(i++, o.getFin_fisica() != null ? new java.sql.Timestamp(o.getFin_fisica().getTime()) : null);
            pp.setInt(i++, o.getDiferencia_llegada_fisica());
            pp.setInt(i++, o.getDiferencia_asignacion_fisica());
            pp.setInt(i++, o.getTiempo_fisica());
            pp.setInt(i++, o.getEstatus_descarga());
            pp.setInt(i++, o.getMotivo_descarga_tarde());
            pp.setInt(i++, o.getDiferencia_descarga_fisica_cierre());
            pp.setInt(i++, o.getTiempo_total_dercarga());
            pp.setInt(i++, o.getEstatus_descarga_total());
            pp.setInt(i++, o.getTipo_agrupacion());
            pp.setInt(i++, o.getProcesado());
            pp.setTimestamp(i++, o.getFecha_procesamiento() != null ? new java.sql.Timestamp(o.getFecha_procesamiento().getTime()) : null);
            pp.setInt(i++, o.getDia_llegada_programada());
            pp.setInt(i++, o.getNo_circuito());

            // Rendered before execution, so the log written in the catch block shows the exact
            // values that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            // The exception is logged with the rendered query and the current stack, then
            // swallowed, so control falls through to return -1.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery , Thread.currentThread().getStackTrace() );
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException. The -1 separates a failure from an insert that
        // affected 0 rows.
        return -1;
    }

    /**
     * Updates the row whose key matches obj. The stored row is read first with find; if none
     * exists, nothing is written and -1 is returned. All 40 non-key columns are overwritten with
     * obj's values, not only those that differ.
     */
    @Override
    public int edit(Unidadbodeguero_descarga obj) {
        this.lastQuery = "";
        // find runs on its own connection and also rewrites lastQuery. It returns a fresh object
        // built from the database row, which getShortUpdate later compares against obj.
        Unidadbodeguero_descarga original = this.find(obj);
        if(original != null){
            Unidadbodeguero_descarga o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
	    // Opened only after find has succeeded, so a missing row costs one connection rather than
	    // two.
	    Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                // Binding order must follow the SET list in UPDATE exactly: 40 column values, then
                // the two key values for WHERE.
                int i = 1;
                pp.setString(i++, o.getUnidad());
                pp.setInt(i++, o.getIdcortina());
                pp.setInt(i++, o.getIdbodeguero());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getCargacapacidad());
                pp.setDate(i++, o.getFechacierre() != null ? new java.sql.Date(o.getFechacierre().getTime()) : null);
                pp.setTime(i++, o.getHoracierre() != null ? new Time(o.getHoracierre().getTime()) : null);
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getTipo_unidad());
                pp.setString(i++, o.getTipo_sucursal());
                pp.setString(i++, o.getOrigen_viaje());
                pp.setDouble(i++, o.getFlete());
                pp.setInt(i++, o.getTotal_talones());
                pp.setInt(i++, o.getTotal_bultos());
                pp.setTimestamp(i++, o.getHorario_llegada_programada() != null ? new java.sql.Timestamp(o.getHorario_llegada_programada().getTime()) : null);
                pp.setTimestamp(i++, o.getHorario_real_llegada() != null ? new java.sql.Timestamp(o.getHorario_real_llegada().getTime()) : null);
                pp.setInt(i++, o.getEstatus_llegada());
                pp.setTimestamp(i++, o.getHorario_recuperacion() != null ? new java.sql.Timestamp(o.getHorario_recuperacion().getTime()) : null);
                pp.setInt(i++, o.getDiferencia_asignacion_llegada());
                pp.setTimestamp(i++, o.getInicio_fisica() != null ? new java.sql.Timestamp(o.getInicio_fisica().getTime()) : null);
                pp.setTimestamp(i++, o.getFin_fisica() != null ? new java.sql.Timestamp(o.getFin_fisica().getTime()) : null);
                pp.setInt(i++, o.getDiferencia_llegada_fisica());
                pp.setInt(i++, o.getDiferencia_asignacion_fisica());
                pp.setInt(i++, o.getTiempo_fisica());
                pp.setInt(i++, o.getEstatus_descarga());
                pp.setInt(i++, o.getMotivo_descarga_tarde());
                pp.setInt(i++, o.getDiferencia_descarga_fisica_cierre());
                pp.setInt(i++, o.getTiempo_total_dercarga());
                pp.setInt(i++, o.getEstatus_descarga_total());
                pp.setInt(i++, o.getTipo_agrupacion());
                pp.setInt(i++, o.getProcesado());
                pp.setTimestamp(i++, o.getFecha_procesamiento() != null ? new java.sql.Timestamp(o.getFecha_procesamiento().getTime()) : null);
                pp.setInt(i++, o.getDia_llegada_programada());
                pp.setInt(i++, o.getNo_circuito());
                // The key values go last because they fill the WHERE placeholders. Changing a key
                // on obj therefore targets a different row instead of renaming this one.
                pp.setString(i++, o.getIdoficina_sucursal());
                pp.setInt(i++, o.getIdunidadbodeguero());

                // Holds the full UPDATE text until execution succeeds, so a logged failure shows
                // the complete statement.
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Rows changed, which is 0 when the row vanished after find ran and 1 for a normal
                // single-row match.
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more, so this branch runs after every normal
                // return, including when 0 rows matched.
                if(key >= 0){
                    // Replaces the full statement with a summary of only the columns whose values
                    // differ between the stored row and obj. Example: if only estatus changed,
                    // lastQuery becomes an UPDATE that sets estatus alone.
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery , Thread.currentThread().getStackTrace() );
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null (no such row, or the lookup failed) or after a logged
        // SQLException.
        return -1;
    }

    /**
     * Deletes by key only; every other field of o is ignored. Returns the number of rows deleted
     * (0 when no row matches) or -1 after a logged SQLException.
     */
    @Override
    public int remove(Unidadbodeguero_descarga o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
	Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdunidadbodeguero());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery , Thread.currentThread().getStackTrace() );
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up one row using only the two key fields of o. The argument is not changed: a new
     * object is built from the result, and the local o is just reassigned.
     */
    @Override
    public Unidadbodeguero_descarga find(Unidadbodeguero_descarga o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
	Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdunidadbodeguero());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // No matching row gives null, which edit treats as "row absent". The finally block
            // still closes the resources on this early return.
            if (!rs.next())
                return null;

            // Only the first row is read. The WHERE covers both key columns, so at most one row is
            // expected.
            o = this.getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery , Thread.currentThread().getStackTrace() );
        }
        finally {
            // Closes in statement-then-result-set order. Under JDBC, closing the statement also
            // closes its result set, so the second close has nothing left to release.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Returned only after a logged SQLException, which callers cannot tell apart from "not
        // found".
        return null;
    }

    /**
     * Runs the SQL produced by jb.toString(), narrowed by cb, and turns each row into a ModelMap
     * with one model per join alias. A null jb returns an empty list without touching the
     * database, while any failure returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();

        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
	Connection conn = persistencia.connect(server);
        try {
            try {
                // There are three shapes. With no criteria, the join SQL runs as is. With criteria
                // but no values, the criteria text is appended directly, so any keyword or
                // separator it needs must come from that text. With values, " WHERE " is placed
                // between them.
                if(cb == null)
                    ps = conn.prepareStatement(jb.toString());
                else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

                // Values are bound to positions 1..n in list order, so their number must equal the
                // placeholders in the criteria text.
                int i = 1;
                if(cb != null) {
                    if(cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList())
                            ps.setObject(i++, value);

                        this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()
                            , cb.getValuesList());
                    }
                    else {
                        this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                }
                else {
                    this.lastQuery = jb.toString();
                }

                rs = ps.executeQuery();
                while(rs.next()){
                    // A fresh iterator is made for each row, so every row walks the join list from
                    // its first entry. index starts at 1 and is passed down the chain of joined
                    // DAOs.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm != null)
                        list.add(mm);
                }
                // An empty list means the query ran and returned no rows, which differs from the
                // null returned after an exception.
                return list;
            }
            catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            }
        }
	finally {
	    DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same criteria handling as the join variant, but over SELECT * on this table alone, with each
     * row mapped by column name. A null cb returns every row. Only SQLException is caught here.
     */
    @Override
    public List<Unidadbodeguero_descarga> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Unidadbodeguero_descarga o = null;
        List<Unidadbodeguero_descarga> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
	Connection conn = persistencia.connect(server);
        try {
            try {
                // Here the base query is FIND_BY_BASE; the branching on cb and its values list
                // matches the join variant.
                if(cb == null)
                    ps = conn.prepareStatement(FIND_BY_BASE);
                else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

                int i = 1;
                if(cb != null) {
                    if(cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList())
                            ps.setObject(i++, value);

                        this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()
                            , cb.getValuesList());
                    }
                    else {
                        this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                }
                else {
                    this.lastQuery = FIND_BY_BASE;
                }

                rs = ps.executeQuery();
                while(rs.next()){
                    // getEntityFromRS returns null only for a null result set, so in this loop
                    // every row is added.
                    o = this.getEntityFromRS(rs);
                    if(o != null)
                        list.add(o);
                }
                return list;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery , Thread.currentThread().getStackTrace() );
            }
        }
	finally {
	    DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Null after a logged failure, whereas a query with no matches gives an empty list.
        return null;
    }

    /**
     * Passes null criteria, so the whole table is read; the result is null if the query fails.
     */
    @Override
    public List<Unidadbodeguero_descarga> findAll() {
        return this.findBy(null);
    }


    /**
     * Runs query with cb's criteria appended and returns the integer in the first column of the
     * first row. The query is expected to produce a count. For example, GET_COUNT with one
     * criteria value becomes "SELECT COUNT(*) FROM talones.unidadbodeguero_descarga WHERE
     * <criteria>" with that value bound.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
	// Stays 0 when the result has no row. -1 is kept for logged failures.
	int rows = 0;
	Connection conn = persistencia.connect(server);
        try {
            try {
                if(cb == null)
                    ps = conn.prepareStatement(query);
                else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());

                int i = 1;
                if(cb != null) {
                    if(cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList())
                            ps.setObject(i++, value);

                        this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria()
                            , cb.getValuesList());
                    }
                    else {
                        this.lastQuery = query + cb.getPreparedCriteria();
                    }
                }
                else {
                    this.lastQuery = query;
                }

                rs = ps.executeQuery();

                if(rs.next())
                    rows = rs.getInt(1);

                return rows;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery , Thread.currentThread().getStackTrace() );
            }
        }
	finally {
	    DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table that match cb, using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table, since null criteria appends nothing.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock
     * rather than the JVM's. It does not touch lastQuery and logs the literal query on failure.
     * Returns null if no row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
	Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();

                if(!rs.next())
                    return null;

                // The returned object is a java.sql.Timestamp seen as a java.util.Date, so it
                // keeps the database's fractional seconds.
                java.util.Date o = rs.getTimestamp(1);
                return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace() );
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	return null;
    }

    /**
     * Maps the current row by unqualified column names, so the caller must already have moved the
     * cursor with next(). This suits single-table queries such as SELECT *. SQL NULL in an int,
     * long or double column arrives as 0, while date and time columns stay null. A null result set
     * returns null.
     */
    @Override
    public Unidadbodeguero_descarga getEntityFromRS(ResultSet rs) throws SQLException {
        Unidadbodeguero_descarga o = null;
        if(rs != null){
            o = new Unidadbodeguero_descarga();
            o.setIdoficina_sucursal(rs.getString("idoficina_sucursal"));
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setUnidad(rs.getString("unidad"));
            o.setIdcortina(rs.getInt("idcortina"));
            o.setIdbodeguero(rs.getInt("idbodeguero"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setTipo(rs.getInt("tipo"));
            o.setCargacapacidad(rs.getInt("cargacapacidad"));
            o.setFechacierre(rs.getDate("fechacierre"));
            o.setHoracierre(rs.getTime("horacierre"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setTipo_unidad(rs.getInt("tipo_unidad"));
            o.setTipo_sucursal(rs.getString("tipo_sucursal"));
            o.setOrigen_viaje(rs.getString("origen_viaje"));
            o.setFlete(rs.getDouble("flete"));
            o.setTotal_talones(rs.getInt("total_talones"));
            o.setTotal_bultos(rs.getInt("total_bultos"));
            o.setHorario_llegada_programada(rs.getTimestamp("horario_llegada_programada"));
            o.setHorario_real_llegada(rs.getTimestamp("horario_real_llegada"));
            o.setEstatus_llegada(rs.getInt("estatus_llegada"));
            o.setHorario_recuperacion(rs.getTimestamp("horario_recuperacion"));
            o.setDiferencia_asignacion_llegada(rs.getInt("diferencia_asignacion_llegada"));
            o.setInicio_fisica(rs.getTimestamp("inicio_fisica"));
            o.setFin_fisica(rs.getTimestamp("fin_fisica"));
            o.setDiferencia_llegada_fisica(rs.getInt("diferencia_llegada_fisica"));
            o.setDiferencia_asignacion_fisica(rs.getInt("diferencia_asignacion_fisica"));
            o.setTiempo_fisica(rs.getInt("tiempo_fisica"));
            o.setEstatus_descarga(rs.getInt("estatus_descarga"));
            o.setMotivo_descarga_tarde(rs.getInt("motivo_descarga_tarde"));
            o.setDiferencia_descarga_fisica_cierre(rs.getInt("diferencia_descarga_fisica_cierre"));
            o.setTiempo_total_dercarga(rs.getInt("tiempo_total_dercarga"));
            o.setEstatus_descarga_total(rs.getInt("estatus_descarga_total"));
            o.setTipo_agrupacion(rs.getInt("tipo_agrupacion"));
            o.setProcesado(rs.getInt("procesado"));
            o.setFecha_procesamiento(rs.getTimestamp("fecha_procesamiento"));
            o.setDia_llegada_programada(rs.getInt("dia_llegada_programada"));
            o.setNo_circuito(rs.getInt("no_circuito"));
            return o;
        }
        return null;
    }

    /**
     * Builds one ModelMap per row across a chain of joins. In the top-level call (actual null),
     * the first join is taken from the iterator for this table's alias. In a recursive call, the
     * caller has already consumed the join and passes it as actual. Columns are read as
     * alias.column. If joins remain, the next one's DAO handles the same row and returns the map,
     * and this level then adds its own model under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidadbodeguero_descarga o = null;
        if(rs != null && join != null){
            String alias = null;
            // Example with joins [a, b]: findBy calls this with actual null, so a is taken here. b
            // is taken at the hasNext check below and handed to its DAO as actual, so that DAO
            // does not advance the iterator again.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Unidadbodeguero_descarga();
            o.setIdoficina_sucursal(rs.getString(alias +".idoficina_sucursal"));
            // index counts the columns this table uses but is not used for reading, since reads go
            // by name. Starting from 1, it reaches 43 after the 42 fields and is then passed to
            // the next DAO.
            ++index;
            o.setIdunidadbodeguero(rs.getInt(alias +".idunidadbodeguero"));
            ++index;
            o.setUnidad(rs.getString(alias +".unidad"));
            ++index;
            o.setIdcortina(rs.getInt(alias +".idcortina"));
            ++index;
            o.setIdbodeguero(rs.getInt(alias +".idbodeguero"));
            ++index;
            o.setEstatus(rs.getInt(alias +".estatus"));
            ++index;
            o.setIdpersonal(rs.getInt(alias +".idpersonal"));
            ++index;
            o.setFecha(rs.getDate(alias +".fecha"));
            ++index;
            o.setHora(rs.getTime(alias +".hora"));
            ++index;
            o.setTipo(rs.getInt(alias +".tipo"));
            ++index;
            o.setCargacapacidad(rs.getInt(alias +".cargacapacidad"));
            ++index;
            o.setFechacierre(rs.getDate(alias +".fechacierre"));
            ++index;
            o.setHoracierre(rs.getTime(alias +".horacierre"));
            ++index;
            o.setIdviaje(rs.getLong(alias +".idviaje"));
            ++index;
            o.setIdoficina(rs.getString(alias +".idoficina"));
            ++index;
            o.setIdoperador(rs.getInt(alias +".idoperador"));
            ++index;
            o.setTipo_unidad(rs.getInt(alias +".tipo_unidad"));
            ++index;
            o.setTipo_sucursal(rs.getString(alias +".tipo_sucursal"));
            ++index;
            o.setOrigen_viaje(rs.getString(alias +".origen_viaje"));
            ++index;
            o.setFlete(rs.getDouble(alias +".flete"));
            ++index;
            o.setTotal_talones(rs.getInt(alias +".total_talones"));
            ++index;
            o.setTotal_bultos(rs.getInt(alias +".total_bultos"));
            ++index;
            o.setHorario_llegada_programada(rs.getTimestamp(alias +".horario_llegada_programada"));
            ++index;
            o.setHorario_real_llegada(rs.getTimestamp(alias +".horario_real_llegada"));
            ++index;
            o.setEstatus_llegada(rs.getInt(alias +".estatus_llegada"));
            ++index;
            o.setHorario_recuperacion(rs.getTimestamp(alias +".horario_recuperacion"));
            ++index;
            o.setDiferencia_asignacion_llegada(rs.getInt(alias +".diferencia_asignacion_llegada"));
            ++index;
            o.setInicio_fisica(rs.getTimestamp(alias +".inicio_fisica"));
            ++index;
            o.setFin_fisica(rs.getTimestamp(alias +".fin_fisica"));
            ++index;
            o.setDiferencia_llegada_fisica(rs.getInt(alias +".diferencia_llegada_fisica"));
            ++index;
            o.setDiferencia_asignacion_fisica(rs.getInt(alias +".diferencia_asignacion_fisica"));
            ++index;
            o.setTiempo_fisica(rs.getInt(alias +".tiempo_fisica"));
            ++index;
            o.setEstatus_descarga(rs.getInt(alias +".estatus_descarga"));
            ++index;
            o.setMotivo_descarga_tarde(rs.getInt(alias +".motivo_descarga_tarde"));
            ++index;
            o.setDiferencia_descarga_fisica_cierre(rs.getInt(alias +".diferencia_descarga_fisica_cierre"));
            ++index;
            o.setTiempo_total_dercarga(rs.getInt(alias +".tiempo_total_dercarga"));
            ++index;
            o.setEstatus_descarga_total(rs.getInt(alias +".estatus_descarga_total"));
            ++index;
            o.setTipo_agrupacion(rs.getInt(alias +".tipo_agrupacion"));
            ++index;
            o.setProcesado(rs.getInt(alias +".procesado"));
            ++index;
            o.setFecha_procesamiento(rs.getTimestamp(alias +".fecha_procesamiento"));
            ++index;
            o.setDia_llegada_programada(rs.getInt(alias +".dia_llegada_programada"));
            ++index;
            o.setNo_circuito(rs.getInt(alias +".no_circuito"));
            ++index;
            // The same iterator is shared down the chain, so each DAO consumes exactly one more
            // join. The recursion ends at the last join.
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class stops the mapping of this row with a
                // RuntimeException. findBy(cb, jb) catches it and returns null.
                if(j.getDao() == null)
                    throw new RuntimeException(
                        "Clase dao no puede ser nula al armar un join, verificar JoinBuilder."
                    );
                // The DAO is obtained from the injector by its class, so it gets the same
                // constructor dependencies this class received.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                // Only the DAO for the last join creates the map. Every earlier level receives
                // that map back and adds to it.
                mc = new ModelMap(new HashMap<>());
            }
            // Each level adds its model under its own alias. For joins [a, b], the final map holds
            // the b model, then the a model.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row (before) with the incoming values (after) field by field. It builds
     * an UPDATE listing only the columns that differ, with after's values, and renders it to text
     * with DBUtils. The statement is never executed; edit uses it only as lastQuery. Primitive
     * fields are compared with !=, strings with equals, and date fields with a null-aware pair of
     * tests.
     */
    private String getShortUpdate(Unidadbodeguero_descarga before, Unidadbodeguero_descarga after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.unidadbodeguero_descarga SET ";
        // The key columns are compared too. edit loaded before using after's keys, so these
        // normally match and are left out.
        if(!before.getIdoficina_sucursal().equals(after.getIdoficina_sucursal())){
            temp += "idoficina_sucursal = ?, ";
            lista.add(after.getIdoficina_sucursal());
        }
        if(before.getIdunidadbodeguero() != after.getIdunidadbodeguero()){
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        if(!before.getUnidad().equals(after.getUnidad())){
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if(before.getIdcortina() != after.getIdcortina()){
            temp += "idcortina = ?, ";
            lista.add(after.getIdcortina());
        }
        if(before.getIdbodeguero() != after.getIdbodeguero()){
            temp += "idbodeguero = ?, ";
            lista.add(after.getIdbodeguero());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first test catches a change when before has a value, including after being null. The
        // second catches before null with after set. Example: before null and after set fails the
        // first test and passes the second; both null fails both, so the column is omitted.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getCargacapacidad() != after.getCargacapacidad()){
            temp += "cargacapacidad = ?, ";
            lista.add(after.getCargacapacidad());
        }
        if(before.getFechacierre() != null && !before.getFechacierre().equals(after.getFechacierre())){
            temp += "fechacierre = ?, ";
            lista.add(after.getFechacierre());
        }
        else if(before.getFechacierre() != after.getFechacierre() && (before.getFechacierre() == null || after.getFechacierre() == null)) {
            temp += "fechacierre = ?, ";
            lista.add(after.getFechacierre());
        }
        if(before.getHoracierre() != null && !before.getHoracierre().equals(after.getHoracierre())){
            temp += "horacierre = ?, ";
            lista.add(after.getHoracierre());
        }
        else if(before.getHoracierre() != after.getHoracierre() && (before.getHoracierre() == null || after.getHoracierre() == null)) {
            temp += "horacierre = ?, ";
            lista.add(after.getHoracierre());
        }
        if(before.getIdviaje() != after.getIdviaje()){
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdoperador() != after.getIdoperador()){
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(before.getTipo_unidad() != after.getTipo_unidad()){
            temp += "tipo_unidad = ?, ";
            lista.add(after.getTipo_unidad());
        }
        if(!before.getTipo_sucursal().equals(after.getTipo_sucursal())){
            temp += "tipo_sucursal = ?, ";
            lista.add(after.getTipo_sucursal());
        }
        if(!before.getOrigen_viaje().equals(after.getOrigen_viaje())){
            temp += "origen_viaje = ?, ";
            lista.add(after.getOrigen_viaje());
        }
        // flete is a double compared with !=, so any difference, however small, lists the column.
        if(before.getFlete() != after.getFlete()){
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if(before.getTotal_talones() != after.getTotal_talones()){
            temp += "total_talones = ?, ";
            lista.add(after.getTotal_talones());
        }
        if(before.getTotal_bultos() != after.getTotal_bultos()){
            temp += "total_bultos = ?, ";
            lista.add(after.getTotal_bultos());
        }
        if(before.getHorario_llegada_programada() != null && !before.getHorario_llegada_programada().equals(after.getHorario_llegada_programada())){
            temp += "horario_llegada_programada = ?, ";
            lista.add(after.getHorario_llegada_programada());
        }
        else if(before.getHorario_llegada_programada() != after.getHorario_llegada_programada() && (before.getHorario_llegada_programada() == null || after.getHorario_llegada_programada() == null)) {
            temp += "horario_llegada_programada = ?, ";
            lista.add(after.getHorario_llegada_programada());
        }
        if(before.getHorario_real_llegada() != null && !before.getHorario_real_llegada().equals(after.getHorario_real_llegada())){
            temp += "horario_real_llegada = ?, ";
            lista.add(after.getHorario_real_llegada());
        }
        else if(before.getHorario_real_llegada() != after.getHorario_real_llegada() && (before.getHorario_real_llegada() == null || after.getHorario_real_llegada() == null)) {
            temp += "horario_real_llegada = ?, ";
            lista.add(after.getHorario_real_llegada());
        }
        if(before.getEstatus_llegada() != after.getEstatus_llegada()){
            temp += "estatus_llegada = ?, ";
            lista.add(after.getEstatus_llegada());
        }
        if(before.getHorario_recuperacion() != null && !before.getHorario_recuperacion().equals(after.getHorario_recuperacion())){
            temp += "horario_recuperacion = ?, ";
            lista.add(after.getHorario_recuperacion());
        }
        else if(before.getHorario_recuperacion() != after.getHorario_recuperacion() && (before.getHorario_recuperacion() == null || after.getHorario_recuperacion() == null)) {
            temp += "horario_recuperacion = ?, ";
            lista.add(after.getHorario_recuperacion());
        }
        if(before.getDiferencia_asignacion_llegada() != after.getDiferencia_asignacion_llegada()){
            temp += "diferencia_asignacion_llegada = ?, ";
            lista.add(after.getDiferencia_asignacion_llegada());
        }
        if(before.getInicio_fisica() != null && !before.getInicio_fisica().equals(after.getInicio_fisica())){
            temp += "inicio_fisica = ?, ";
            lista.add(after.getInicio_fisica());
        }
        else if(before.getInicio_fisica() != after.getInicio_fisica() && (before.getInicio_fisica() == null || after.getInicio_fisica() == null)) {
            temp += "inicio_fisica = ?, ";
            lista.add(after.getInicio_fisica());
        }
        if(before.getFin_fisica() != null && !before.getFin_fisica().equals(after.getFin_fisica())){
            temp += "fin_fisica = ?, ";
            lista.add(after.getFin_fisica());
        }
        else if(before.getFin_fisica() != after.getFin_fisica() && (before.getFin_fisica() == null || after.getFin_fisica() == null)) {
            temp += "fin_fisica = ?, ";
            lista.add(after.getFin_fisica());
        }
        if(before.getDiferencia_llegada_fisica() != after.getDiferencia_llegada_fisica()){
            temp += "diferencia_llegada_fisica = ?, ";
            lista.add(after.getDiferencia_llegada_fisica());
        }
        if(before.getDiferencia_asignacion_fisica() != after.getDiferencia_asignacion_fisica()){
            temp += "diferencia_asignacion_fisica = ?, ";
            lista.add(after.getDiferencia_asignacion_fisica());
        }
        if(before.getTiempo_fisica() != after.getTiempo_fisica()){
            temp += "tiempo_fisica = ?, ";
            lista.add(after.getTiempo_fisica());
        }
        if(before.getEstatus_descarga() != after.getEstatus_descarga()){
            temp += "estatus_descarga = ?, ";
            lista.add(after.getEstatus_descarga());
        }
        if(before.getMotivo_descarga_tarde() != after.getMotivo_descarga_tarde()){
            temp += "motivo_descarga_tarde = ?, ";
            lista.add(after.getMotivo_descarga_tarde());
        }
        if(before.getDiferencia_descarga_fisica_cierre() != after.getDiferencia_descarga_fisica_cierre()){
            temp += "diferencia_descarga_fisica_cierre = ?, ";
            lista.add(after.getDiferencia_descarga_fisica_cierre());
        }
        if(before.getTiempo_total_dercarga() != after.getTiempo_total_dercarga()){
            temp += "tiempo_total_dercarga = ?, ";
            lista.add(after.getTiempo_total_dercarga());
        }
        if(before.getEstatus_descarga_total() != after.getEstatus_descarga_total()){
            temp += "estatus_descarga_total = ?, ";
            lista.add(after.getEstatus_descarga_total());
        }
        if(before.getTipo_agrupacion() != after.getTipo_agrupacion()){
            temp += "tipo_agrupacion = ?, ";
            lista.add(after.getTipo_agrupacion());
        }
        if(before.getProcesado() != after.getProcesado()){
            temp += "procesado = ?, ";
            lista.add(after.getProcesado());
        }
        if(before.getFecha_procesamiento() != null && !before.getFecha_procesamiento().equals(after.getFecha_procesamiento())){
            temp += "fecha_procesamiento = ?, ";
            lista.add(after.getFecha_procesamiento());
        }
        else if(before.getFecha_procesamiento() != after.getFecha_procesamiento() && (before.getFecha_procesamiento() == null || after.getFecha_procesamiento() == null)) {
            temp += "fecha_procesamiento = ?, ";
            lista.add(after.getFecha_procesamiento());
        }
        if(before.getDia_llegada_programada() != after.getDia_llegada_programada()){
            temp += "dia_llegada_programada = ?, ";
            lista.add(after.getDia_llegada_programada());
        }
        if(before.getNo_circuito() != after.getNo_circuito()){
            temp += "no_circuito = ?, ";
            lista.add(after.getNo_circuito());
        }
        // If anything was added, the trailing ", " (two characters) is dropped and the WHERE
        // clause is appended. Example: only estatus changed gives "UPDATE
        // talones.unidadbodeguero_descarga SET estatus = ? WHERE idoficina_sucursal = ? AND
        // idunidadbodeguero = ?" with values [estatus, idoficina_sucursal, idunidadbodeguero].
        if(!temp.equals("UPDATE talones.unidadbodeguero_descarga SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina_sucursal = ? AND idunidadbodeguero = ?";
            lista.add(after.getIdoficina_sucursal());
            lista.add(after.getIdunidadbodeguero());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Returned when no column differs, so after such an edit getLastQuery gives "" even though
        // the full UPDATE ran.
        return "";
    }

}
