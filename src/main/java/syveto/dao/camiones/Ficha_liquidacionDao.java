/*
 * Reads and writes rows of the camiones.ficha_liquidacion table through JDBC, mapping each row to
 * a Ficha_liquidacion object field by field. Each method that talks to the database gets its own
 * Connection from the injected Persistencia for the configured server and runs one prepared
 * statement. It closes result set, statement and connection in a finally block, and all but
 * getCurrentDate store a readable copy of the SQL in lastQuery. Failures in these methods are
 * logged and turned into -1, null or a null list instead of being thrown, while getEntityFromRS
 * and getMapFromRS let exceptions reach their callers. Query methods hand rows to getEntityFromRS,
 * or for joins to getMapFromRS, which chains into other DAOs through the injector. edit first
 * loads the stored row with find and afterwards logs only the changed columns via getShortUpdate,
 * and the IGNORE flag, set before create, switches the insert to its IGNORE form.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ficha_liquidacion;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Ficha_liquidacion; lastQuery and IGNORE live on the
 * instance, so every call on the same instance reads or overwrites that shared state.
 */
public class Ficha_liquidacionDao implements GenericDao<Ficha_liquidacion>{

    /**
     * Supplies one Connection per call through connect(server); no connection is kept between
     * calls, and each one obtained is closed in the method that opened it.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it is injected from the binding named
     * Server13, so all operations of one instance go to the same server.
     */
    protected String server;
    /**
     * Readable rendering of the most recent statement with its parameters filled in; most
     * operations reset it to empty first, so it stays empty if a failure happens before the text
     * is rendered.
     */
    protected String lastQuery = "";
    
    /**
     * When true, create prepares INSERT_IGNORE instead of INSERT; only create reads it, through
     * isIGNORE.
     */
    protected boolean IGNORE = false;
    
    /**
     * Default count statement for getCount(cb) and getCount(); criteria text is appended after it,
     * so it carries no WHERE of its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ficha_liquidacion";    

    /**
     * Base select of all columns; findBy appends either " WHERE " plus the prepared criteria or
     * the criteria text directly, depending on whether criteria values exist.
     */
    private static final String FIND_BY_BASE        =   "SELECT " + 
            "* " +
            "FROM camiones.ficha_liquidacion";
                        
    /**
     * Single-row lookup by id_ficha, used by find and, through find, by edit to load the stored
     * version of a record.
     */
    private static final String FIND_BY_ID          =   "SELECT " +
            "* FROM camiones.ficha_liquidacion WHERE " +
            "id_ficha = ? ";
    
    /**
     * The VALUES list names no columns, so the bind order in create must follow the table's column
     * order exactly; the leading null is written to the first column and the remaining
     * placeholders take the 41 values create binds, starting with idunidad.
     */
    private static final String INSERT      =   "INSERT INTO camiones.ficha_liquidacion VALUES " +
            "(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    /**
     * Same shape as INSERT, but with MySQL's IGNORE keyword a row that would break a unique key is
     * not inserted and no error is raised; chosen when IGNORE is true.
     */
    private static final String INSERT_IGNORE      =   "INSERT IGNORE INTO camiones.ficha_liquidacion VALUES " +
            "(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    /**
     * Deletes by id_ficha alone; remove reads no other field of the object it receives.
     */
    private static final String DELETE      =   "DELETE FROM camiones.ficha_liquidacion WHERE " + 
            "id_ficha = ? ";
        
    /**
     * Rewrites all 41 non-key columns in one statement with the id in the 42nd placeholder; edit
     * always sends every column, whatever getShortUpdate later reports as changed.
     */
    private static final String UPDATE      =   "UPDATE camiones.ficha_liquidacion SET " + 
            "idunidad = ?, " +
            "idpreliquidacion = ?, " +
            "fhi_bajadainfo = ?, " +
            "fhf_bajadainfo = ?, " +
            "fechahora_entregaunidad = ?, " +
            "estatus_verificacion = ?, " +
            "fhi_iniciopreliq = ?, " +
            "fhf_iniciopreliq = ?, " +
            "fhi_adminunidades = ?, " +
            "fhf_adminunidades = ?, " +
            "fhi_rendimiento = ?, " +
            "fhf_rendimiento = ?, " +
            "obsv_rendimiento = ?, " +
            "fhi_cierrepreliq = ?, " +
            "fhf_cierrepreliq = ?, " +
            "obsv_cierrepreliq = ?, " +
            "fhi_antidopign = ?, " +
            "fhf_antidopign = ?, " +
            "obsv_antidopign = ?, " +
            "fhi_capacitacion = ?, " +
            "fhf_capacitacion = ?, " +
            "fhi_trafico = ?, " +
            "fhf_trafico = ?, " +
            "obsv_trafico = ?, " +
            "fhi_liquidacion = ?, " +
            "fhf_liquidacion = ?, " +
            "fhi_revisionliq = ?, " +
            "fhf_revisionliq = ?, " +
            "fhi_conciliacion = ?, " +
            "fhf_conciliacion = ?, " +
            "fhi_caja = ?, " +
            "fhf_caja = ?, " +
            "documentosfirmados_caja = ?, " +
            "fhsalida_logistica = ?, " +
            "fhsalida_segpatrimonial = ?, " +
            "fisicomecanica_verificacion = ?, " +
            "humo_verificacion = ?, " +
            "preventiva_verificacion = ?, " +
            "tarjetabancaria_trafico = ?, " +
            "vencimientotarjeta_trafico = ?, " +
            "rendimientodiario_liquidacion = ? " +
            "WHERE " +
                        "id_ficha = ?";
         
	
    /**
     * Constructor para inyectar el objeto de persistencia de datos
     *
     * @param persistencia objeto que proporciona la conexion a la base de datos
     * @param server
     */
    @Inject
    public Ficha_liquidacionDao(Persistencia persistencia,
            @Named("Server13") String server) {
        // Only stores the injected collaborators; no connection is opened here, only inside each
        // operation.
        this.persistencia = persistencia;
        this.server = server;
        
        // Each new instance starts with plain inserts; setIGNORE must be called after construction
        // to change that.
        IGNORE = false;
    }    

    /**
     * Regresa el valor del ultimo query ejecutado por el component.
     * <p>
     * Util para leer en el objeto Result las sentencias ejecutadas
     * en caso de querer ser desplegadas en los logs de las aplicaciones
     *
     * @return Query ejecutado por el dao en su ultima operacion
     */
    public String getLastQuery() {
        // Returns whatever the last operation on this instance stored, which after a failure may
        // be empty or the text of the failing statement.
        return lastQuery;
    } 
    
    /**
     * Genera un query insert con el objeto que se recibe como parametro,
     * ejecuta la sentencia y regresa si el insert fue exitoso.
     * 
     * @param o objeto a insertar
     * @return Regrea un long >= 0 con el id del registro ingresado, -1 cuando hubo algun error
     */
    @Override
    public long create(Ficha_liquidacion o) {
        // Cleared first so a failure while preparing the statement does not leave the text of an
        // earlier call behind.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        // A fresh connection for this insert alone; the finally block closes it whether or not the
        // insert succeeds.
        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS asks the driver to keep the key assigned by the database so
            // getGeneratedKeys can return it after execution; the flag is read again when
            // lastQuery is rendered, so the logged text names the same statement.
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }else{
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }

            // PreparedParams binds each value onto ps and also keeps the list of bound values,
            // which DBUtils later uses to render lastQuery.
            PreparedParams pp = new PreparedParams(ps);

            // JDBC parameters are 1-based; the i++ after each bind walks positions 1 through 41 in
            // the order of the table's columns.
            int i = 1;

            // idunidad is bound first because the first column already receives the literal null
            // in the VALUES list.
            pp.setInt(i++,o.getIdunidad());
				
            pp.setInt(i++,o.getIdpreliquidacion());	
            // Each date is copied into a java.sql.Timestamp from its millisecond value; a null
            // date is bound as null instead of being dereferenced, which would throw a
            // NullPointerException.
            pp.setTimestamp(i++,o.getFhi_bajadainfo() != null ? new Timestamp(o.getFhi_bajadainfo().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhf_bajadainfo() != null ? new Timestamp(o.getFhf_bajadainfo().getTime()) : null);	
            pp.setTimestamp(i++,o.getFechahora_entregaunidad() != null ? new Timestamp(o.getFechahora_entregaunidad().getTime()) : null);	
            // Numeric fields are bound with setInt straight from the getter, with no null check,
            // unlike the date fields around them.
            pp.setInt(i++,o.getEstatus_verificacion());	
            pp.setTimestamp(i++,o.getFhi_iniciopreliq() != null ? new Timestamp(o.getFhi_iniciopreliq().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhf_iniciopreliq() != null ? new Timestamp(o.getFhf_iniciopreliq().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhi_adminunidades() != null ? new Timestamp(o.getFhi_adminunidades().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhf_adminunidades() != null ? new Timestamp(o.getFhf_adminunidades().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhi_rendimiento() != null ? new Timestamp(o.getFhi_rendimiento().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhf_rendimiento() != null ? new Timestamp(o.getFhf_rendimiento().getTime()) : null);	
            // Text fields go through setString unchanged; a null string is handed to
            // PreparedParams as it is.
            pp.setString(i++,o.getObsv_rendimiento());
				
            pp.setTimestamp(i++,o.getFhi_cierrepreliq() != null ? new Timestamp(o.getFhi_cierrepreliq().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhf_cierrepreliq() != null ? new Timestamp(o.getFhf_cierrepreliq().getTime()) : null);	
            pp.setString(i++,o.getObsv_cierrepreliq());
				
            pp.setTimestamp(i++,o.getFhi_antidopign() != null ? new Timestamp(o.getFhi_antidopign().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhf_antidopign() != null ? new Timestamp(o.getFhf_antidopign().getTime()) : null);	
            pp.setString(i++,o.getObsv_antidopign());
				
            pp.setTimestamp(i++,o.getFhi_capacitacion() != null ? new Timestamp(o.getFhi_capacitacion().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhf_capacitacion() != null ? new Timestamp(o.getFhf_capacitacion().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhi_trafico() != null ? new Timestamp(o.getFhi_trafico().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhf_trafico() != null ? new Timestamp(o.getFhf_trafico().getTime()) : null);	
            pp.setString(i++,o.getObsv_trafico());
				
            pp.setTimestamp(i++,o.getFhi_liquidacion() != null ? new Timestamp(o.getFhi_liquidacion().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhf_liquidacion() != null ? new Timestamp(o.getFhf_liquidacion().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhi_revisionliq() != null ? new Timestamp(o.getFhi_revisionliq().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhf_revisionliq() != null ? new Timestamp(o.getFhf_revisionliq().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhi_conciliacion() != null ? new Timestamp(o.getFhi_conciliacion().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhf_conciliacion() != null ? new Timestamp(o.getFhf_conciliacion().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhi_caja() != null ? new Timestamp(o.getFhi_caja().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhf_caja() != null ? new Timestamp(o.getFhf_caja().getTime()) : null);	
            // Another plain integer column between the date pairs; moving any bind line shifts
            // every later position out of step with the table.
            pp.setInt(i++,o.getDocumentosfirmados_caja());	
            pp.setTimestamp(i++,o.getFhsalida_logistica() != null ? new Timestamp(o.getFhsalida_logistica().getTime()) : null);	
            pp.setTimestamp(i++,o.getFhsalida_segpatrimonial() != null ? new Timestamp(o.getFhsalida_segpatrimonial().getTime()) : null);	
            pp.setInt(i++,o.getFisicomecanica_verificacion());	
            pp.setInt(i++,o.getHumo_verificacion());	
            pp.setInt(i++,o.getPreventiva_verificacion());	
            pp.setInt(i++,o.getTarjetabancaria_trafico());	
            // This field alone is bound with setDate, as a SQL DATE instead of a TIMESTAMP,
            // matching the getDate used when reading it back.
            pp.setDate(i++,o.getVencimientotarjeta_trafico() != null ? new Date(o.getVencimientotarjeta_trafico().getTime()) : null);	
            // Position 41, the last value; a double bound with setDouble.
            pp.setDouble(i++,o.getRendimientodiario_liquidacion());	

            // The rendered text comes from the same constant and the values PreparedParams
            // recorded, so the log shows what is about to be sent.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            }

            // executeUpdate returns the affected-row count; it is kept as the result in case no
            // generated key comes back, so the method returns 0 if no row was inserted.
            key = ps.executeUpdate();
            // Reads the keys the driver collected because the statement was prepared with
            // RETURN_GENERATED_KEYS.
            rs = ps.getGeneratedKeys();

            // Only the first column of the first key row is used; it replaces the row count, so a
            // successful insert returns the generated key.
            if (rs.next()) {
                key = rs.getLong(1);
            }
        } catch (SQLException ex) {
            // Logs the exception with lastQuery, which is still empty if the failure happened
            // before the statement was rendered.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            // -1 marks failure; success yields either the generated key or a row count, both at
            // least 0.
            key = -1;
        } finally {
            // Runs on every path, including failures where rs or ps were never assigned and are
            // still null when passed to DBUtils.close.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    
    /**
     * Consulta la base de datos para recuperar los campos amacenados del objeto
     * original y lo compara con el objeto proporcionado como argumento, en caso
     * de encontrar diferencias, genera un query update de manera dinamica para
     * actualizar.
     * <p>
     * Una vez que el query es ejecutado, se regresa el numero de registros
     * update exitosos, o -1 si hubo algun error. Si no se encuentra el original,
     * se regresa un -1.
     * 
     * @param obj objeto con los valores a aplicar
     * @return Int con el numero de registros update 1 = se actualizo ok, 0 = el registro ya existe pero no tiene diferencias, -1 = algun error
     */
    @Override
    public int edit(Ficha_liquidacion obj) {
        // Cleared here, though find overwrites it right away with its SELECT text.
        lastQuery = "";
        // Loads the stored row by obj's id_ficha; a null result, because no row matches or because
        // the lookup failed, makes edit return -1 without touching the table.
        Ficha_liquidacion original = find(obj);
        Ficha_liquidacion o;
        
        if(original != null){
            // The incoming object supplies every column value; original is kept only to compute
            // the logged difference afterwards.
            o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            // A second connection, separate from the one find already opened and closed.
            Connection conn = persistencia.connect(server);

            try {
                // Full-row UPDATE; unlike create, no generated keys are requested.
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
					
                // Same 41-value order as create, which must match the SET list in UPDATE position
                // by position.
                pp.setInt(i++,o.getIdunidad());	
					
                pp.setInt(i++,o.getIdpreliquidacion());	
                pp.setTimestamp(i++,o.getFhi_bajadainfo() != null ? new Timestamp(o.getFhi_bajadainfo().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhf_bajadainfo() != null ? new Timestamp(o.getFhf_bajadainfo().getTime()) : null);	
                pp.setTimestamp(i++,o.getFechahora_entregaunidad() != null ? new Timestamp(o.getFechahora_entregaunidad().getTime()) : null);	
                pp.setInt(i++,o.getEstatus_verificacion());	
                pp.setTimestamp(i++,o.getFhi_iniciopreliq() != null ? new Timestamp(o.getFhi_iniciopreliq().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhf_iniciopreliq() != null ? new Timestamp(o.getFhf_iniciopreliq().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhi_adminunidades() != null ? new Timestamp(o.getFhi_adminunidades().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhf_adminunidades() != null ? new Timestamp(o.getFhf_adminunidades().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhi_rendimiento() != null ? new Timestamp(o.getFhi_rendimiento().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhf_rendimiento() != null ? new Timestamp(o.getFhf_rendimiento().getTime()) : null);	
                pp.setString(i++,o.getObsv_rendimiento());	
					
                pp.setTimestamp(i++,o.getFhi_cierrepreliq() != null ? new Timestamp(o.getFhi_cierrepreliq().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhf_cierrepreliq() != null ? new Timestamp(o.getFhf_cierrepreliq().getTime()) : null);	
                pp.setString(i++,o.getObsv_cierrepreliq());	
					
                pp.setTimestamp(i++,o.getFhi_antidopign() != null ? new Timestamp(o.getFhi_antidopign().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhf_antidopign() != null ? new Timestamp(o.getFhf_antidopign().getTime()) : null);	
                pp.setString(i++,o.getObsv_antidopign());	
					
                pp.setTimestamp(i++,o.getFhi_capacitacion() != null ? new Timestamp(o.getFhi_capacitacion().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhf_capacitacion() != null ? new Timestamp(o.getFhf_capacitacion().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhi_trafico() != null ? new Timestamp(o.getFhi_trafico().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhf_trafico() != null ? new Timestamp(o.getFhf_trafico().getTime()) : null);	
                pp.setString(i++,o.getObsv_trafico());	
					
                pp.setTimestamp(i++,o.getFhi_liquidacion() != null ? new Timestamp(o.getFhi_liquidacion().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhf_liquidacion() != null ? new Timestamp(o.getFhf_liquidacion().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhi_revisionliq() != null ? new Timestamp(o.getFhi_revisionliq().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhf_revisionliq() != null ? new Timestamp(o.getFhf_revisionliq().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhi_conciliacion() != null ? new Timestamp(o.getFhi_conciliacion().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhf_conciliacion() != null ? new Timestamp(o.getFhf_conciliacion().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhi_caja() != null ? new Timestamp(o.getFhi_caja().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhf_caja() != null ? new Timestamp(o.getFhf_caja().getTime()) : null);	
                pp.setInt(i++,o.getDocumentosfirmados_caja());	
                pp.setTimestamp(i++,o.getFhsalida_logistica() != null ? new Timestamp(o.getFhsalida_logistica().getTime()) : null);	
                pp.setTimestamp(i++,o.getFhsalida_segpatrimonial() != null ? new Timestamp(o.getFhsalida_segpatrimonial().getTime()) : null);	
                pp.setInt(i++,o.getFisicomecanica_verificacion());	
                pp.setInt(i++,o.getHumo_verificacion());	
                pp.setInt(i++,o.getPreventiva_verificacion());	
                pp.setInt(i++,o.getTarjetabancaria_trafico());	
                pp.setDate(i++,o.getVencimientotarjeta_trafico() != null ? new Date(o.getVencimientotarjeta_trafico().getTime()) : null);	
                pp.setDouble(i++,o.getRendimientodiario_liquidacion());	

                // Position 42 is the WHERE id_ficha placeholder, bound from the incoming object
                // whose id find already located.
                pp.setInt(i++, o.getId_ficha());

                // Rendered before execution so a failure is logged with the complete statement.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

                // Holds the count the driver reports for the update.
                key = ps.executeUpdate();
                
                // On success executeUpdate returns a count of 0 or more, so this branch always
                // runs after a completed update and replaces lastQuery with a statement naming
                // only the changed columns, or with an empty string when nothing differs.
                if(key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }
            }catch (SQLException ex) {
                // On failure lastQuery still holds the full UPDATE rendered before execution, so
                // that is what gets logged.
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            
            // The update count, or -1 after an exception.
            return key;            
        }else{
            // Reached when find returned null, either for a missing id or a failed lookup;
            // lastQuery keeps the SELECT that find rendered.
            return -1;
        }
    }
    
    /**
     * Genera un query delete con el objeto que se recibe como parametro,
     * ejecuta la sentencia y regresa si el delete fue exitoso.
     * 
     * @param o objeto a eliminar
     * @return int con el numero de registros afectados, -1 si hubo algun error
     */
    @Override
    public int remove(Ficha_liquidacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);

        try {
            // Only the id of o is used, so the other fields may hold any value.
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
					
            // The single bound value, at position 1.
            pp.setInt(i++, o.getId_ficha());

            // Rendered before execution so the log shows the DELETE even when it fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

            // Affected-row count: 0 when no row has that id, which is returned as is and not
            // treated as an error.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            // -1 is returned only when JDBC threw.
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    
    /**
     * Genera un query select con el objeto que se recibe como parametro,
     * ejecuta la sentencia y regresa el objeto con los datos de la base
     * de datos. Si fue posible localizar el registro en la base de datos, 
     * se regresa el objeto con los datos, si no exite el objeto en la 
     * base de datos, se regresa un null.
     * 
     * @param o objeto a consultar
     * @return Object con los datos de la base de datos, si no existe el registro se regresa un null
     */
    @Override
    public Ficha_liquidacion find(Ficha_liquidacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
					
            // The lookup key is o's id_ficha; the other fields of o are ignored, and o is replaced
            // by a new object read from the database.
            pp.setInt(i++, o.getId_ficha());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

            // Executes the single-row lookup prepared above.
            rs = ps.executeQuery();

            // No row for that id: returns null, and the finally block still closes ps, rs and conn
            // before the method returns.
            if (!rs.next()) {
                return null;
            }

            // Builds a new object from the current row; only the first row is read even if more
            // were returned.
            o = getEntityFromRS(rs);
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            // An SQL failure also yields null, so callers can tell a missing row from an error
            // only through the log.
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }    
    
    /**
     * Consulta la base de datos con respecto a los criterios proporcionados
     * y regresa la lista de objetos que cumplen con la criteria, ademas
     * tambien cargara aquellas clases definidas en la lista de join, cada uno
     * de estos objetos sera guardado en el HashMap interno del objeto ModelMap;
     * usar el mismo nombre del modelo como llave no es obligatorio, pero se
     * recomienda utilizarlo para looguear los resultados.
     * 
     * 
     * @param cb
     * @param jb que contiene las entidades requeridas en la respuesta.
     * @return Lista de hashmaps con los objetos cargados que cumplen con la criteria proporcionada
     */    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no SQL to run, so an empty list is returned and
        // lastQuery keeps its earlier value.
        if(jb == null){
            return new ArrayList<>();
        }else{
            lastQuery = "";
            ModelMap mm = null;

            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try {
                // jb.toString() supplies the select text with its joins; with no criteria it runs
                // unchanged.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    // Values missing or empty: the criteria text is placed right after the select
                    // with no separator, so it must supply its own spacing and keywords.
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }

                int i = 1;

                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound in list order with setObject, letting the driver pick
                        // the SQL type from each Java object; their order must match the
                        // placeholders in getPreparedCriteria.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        // Whenever a values list exists, the logged text is rendered with " WHERE
                        // " and the values substituted.
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }

                // Executes the joined select built above.
                rs = ps.executeQuery();

                while (rs.next()) {
                    // A new iterator over the join list is taken for each row, so each row starts
                    // again from the first join; actual is null here, so getMapFromRS consumes
                    // that first join for this table's alias.
                    mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                    // getMapFromRS returns null only when rs or the iterator is null, so in
                    // practice every row is added.
                    if (mm != null) {
                        list.add(mm);
                    }
                }
            } catch (Exception ex) {
                // Catches Exception, not only SQLException, because mapping can also throw
                // InstantiationException, IllegalAccessException and the RuntimeException for a
                // join without a DAO class.
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                // A null list signals failure, unlike the empty list returned when jb is null.
                list = null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }

            return list;              
        }
    }
    
    /**
     * Consulta la base de datos con respecto a los criterios proporcionados
     * y regresa la lista de objetos que cumplen con la criteria.
     * 
     * @param cb
     * @return Lista de objetos que cumplen con la criteria proporcionada
     */    
    @Override
    public List<Ficha_liquidacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ficha_liquidacion o = null;

        List<Ficha_liquidacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            // No criteria: every row of the table, which is how findAll works.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                // Values missing or empty: the criteria text follows FIND_BY_BASE directly, and
                // FIND_BY_BASE ends without a space, so the criteria must start with its own.
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Bound in list order; the count and order must match the placeholders in
                        // the criteria text.
                        ps.setObject(i++, value);
                    }
                    // With a values list present, the logged text carries " WHERE " and the
                    // substituted values.
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            // Executes the select built above.
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row is mapped by column name; getEntityFromRS returns null only for a null
                // result set, so every row is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            // null on failure; an empty list instead means the query ran and matched nothing.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }    
    
    /**
     * Consulta la base de datos y regresa la lista de todos los objetos.
     * 
     * @return Lista de objetos encontrados en la base de datos
     */    
    @Override
    public List<Ficha_liquidacion> findAll() {
        // Passes null criteria, so findBy runs FIND_BY_BASE with no WHERE and returns every row,
        // or null on error.
        return findBy(null);
    }
    
    /**
     * Genera una consulta select count(*) con respecto al query proporcionado,
     * ejecuta la sentencia y regresa el valor del conteo.
     * 
     * @param cb objeto que encapsula el criteria y los parametros de la consulta
     * @param query string con la sentencia a ejecutar, no se tiene que especificar los parentesis de la instruccion count
     * @return int con el numero de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row at all.
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if(cb == null){
                // query runs as given, so it must be a complete statement such as GET_COUNT.
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                // Placeholder criteria are joined to query with " WHERE ", as in findBy.
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                // Without values the criteria text is appended directly, with no WHERE added.
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Bound in list order with setObject, matching the placeholders in the
                        // criteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // Only the first column of the first row is read, so query must put the count there.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            // -1 separates a failure from a real count of 0.
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return rows;
    }
    
    /**
     * Regresa el conteo de registros de la tabla con respecto a los criterios
     * proporcionados.
     * 
     * @param cb
     * @return int con el conteo de registros, -1 si hubo algun error
     */    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows by appending the criteria to GET_COUNT; a null criteria counts the whole
        // table.
        return getCount(cb,GET_COUNT);
    }
    
    /**
     * Regresa el conteo de todos los registros de la tabla.
     * 
     * @return int con el conteo de registros, -1 si hubo algun error
     */    
    @Override
    public int getCount() {
        // Passes null criteria, so GET_COUNT runs unchanged over the whole table.
        return getCount(null);
    }
    
    /**
     * Recupera la fecha actual en la base de datos
     * 
     * @return java.util.Date con la fecha actual en la base de datos
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        
        Connection conn = persistencia.connect(server);
        
        try{
            // The time comes from the database server, not from the application's own clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            // A missing row returns null; the finally block still closes everything.
            if(!rs.next()){
                return null;
            }
            
            // getTimestamp returns a java.sql.Timestamp, a java.util.Date subclass, so it is
            // returned as the result without conversion.
            o = rs.getTimestamp(1);
        }catch (SQLException ex) {
            // This method never sets lastQuery; the log call uses the literal statement instead.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Convierte los datos de un resultset en un objeto del modelo
     * Los datos se cargan con respecto al nombre de las columnas que presenta
     * la tabla, por lo tanto, las columnas deben tener el mismo nombre que
     * los atributos del modelo.
     * 
     * @param rs
     * @return objeto del modelo convertido a partir de la informacion del resultset
     * @throws SQLException
     */    
    @Override
    public Ficha_liquidacion getEntityFromRS(ResultSet rs) throws SQLException {
        Ficha_liquidacion o = null;
        
        // A null result set yields null; otherwise a new object is returned for the current row.
        if(rs != null){
            // Reads the row the cursor already points at and never advances it, so callers must
            // call rs.next() first, as find and findBy do.
            o = new Ficha_liquidacion();
			
            // Columns are read by bare name, as produced by SELECT * on this table; joined results
            // go through getMapFromRS, which prefixes each name with an alias.
            o.setId_ficha(rs.getInt("id_ficha"));					
            o.setIdunidad(rs.getInt("idunidad"));					
            o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));					
            // getTimestamp gives null for a SQL NULL, so date fields come back null, while the
            // getInt reads yield 0 for a NULL column.
            o.setFhi_bajadainfo(rs.getTimestamp("fhi_bajadainfo"));					
            o.setFhf_bajadainfo(rs.getTimestamp("fhf_bajadainfo"));					
            o.setFechahora_entregaunidad(rs.getTimestamp("fechahora_entregaunidad"));					
            o.setEstatus_verificacion(rs.getInt("estatus_verificacion"));					
            o.setFhi_iniciopreliq(rs.getTimestamp("fhi_iniciopreliq"));					
            o.setFhf_iniciopreliq(rs.getTimestamp("fhf_iniciopreliq"));					
            o.setFhi_adminunidades(rs.getTimestamp("fhi_adminunidades"));					
            o.setFhf_adminunidades(rs.getTimestamp("fhf_adminunidades"));					
            o.setFhi_rendimiento(rs.getTimestamp("fhi_rendimiento"));					
            o.setFhf_rendimiento(rs.getTimestamp("fhf_rendimiento"));					
            o.setObsv_rendimiento(rs.getString("obsv_rendimiento"));					
            o.setFhi_cierrepreliq(rs.getTimestamp("fhi_cierrepreliq"));					
            o.setFhf_cierrepreliq(rs.getTimestamp("fhf_cierrepreliq"));					
            o.setObsv_cierrepreliq(rs.getString("obsv_cierrepreliq"));					
            o.setFhi_antidopign(rs.getTimestamp("fhi_antidopign"));					
            o.setFhf_antidopign(rs.getTimestamp("fhf_antidopign"));					
            o.setObsv_antidopign(rs.getString("obsv_antidopign"));					
            o.setFhi_capacitacion(rs.getTimestamp("fhi_capacitacion"));					
            o.setFhf_capacitacion(rs.getTimestamp("fhf_capacitacion"));					
            o.setFhi_trafico(rs.getTimestamp("fhi_trafico"));					
            o.setFhf_trafico(rs.getTimestamp("fhf_trafico"));					
            o.setObsv_trafico(rs.getString("obsv_trafico"));					
            o.setFhi_liquidacion(rs.getTimestamp("fhi_liquidacion"));					
            o.setFhf_liquidacion(rs.getTimestamp("fhf_liquidacion"));					
            o.setFhi_revisionliq(rs.getTimestamp("fhi_revisionliq"));					
            o.setFhf_revisionliq(rs.getTimestamp("fhf_revisionliq"));					
            o.setFhi_conciliacion(rs.getTimestamp("fhi_conciliacion"));					
            o.setFhf_conciliacion(rs.getTimestamp("fhf_conciliacion"));					
            o.setFhi_caja(rs.getTimestamp("fhi_caja"));					
            o.setFhf_caja(rs.getTimestamp("fhf_caja"));					
            o.setDocumentosfirmados_caja(rs.getInt("documentosfirmados_caja"));					
            o.setFhsalida_logistica(rs.getTimestamp("fhsalida_logistica"));					
            o.setFhsalida_segpatrimonial(rs.getTimestamp("fhsalida_segpatrimonial"));					
            o.setFisicomecanica_verificacion(rs.getInt("fisicomecanica_verificacion"));					
            o.setHumo_verificacion(rs.getInt("humo_verificacion"));					
            o.setPreventiva_verificacion(rs.getInt("preventiva_verificacion"));					
            o.setTarjetabancaria_trafico(rs.getInt("tarjetabancaria_trafico"));					
            // Read as a java.sql.Date, matching the setDate used on write.
            o.setVencimientotarjeta_trafico(rs.getDate("vencimientotarjeta_trafico"));					
            // getDouble yields 0 for a SQL NULL.
            o.setRendimientodiario_liquidacion(rs.getDouble("rendimientodiario_liquidacion"));					
        }
        
        return o;
    }
    
    /**
     * Convierte los datos de un resultset en un ModelMap con el objeto del modelo 
     * generado con base al join como clave, y a cada uno de los objetos relacionados
     * con el objeto principal del modelo, se les colocara como llave el nombre de
     * la clase asi como fue usado el join, pero manteniendo la estructura de la
     * clase presentada en la tabla relacionada en la base de datos, es decir el
     * modelo ya va cargado con sus hijos.
     * Los datos son cargados en el modelo con respecto al nombre de las columnas
     * que presenta la tabla, por lo tanto, las columnas deben tener el mismo
     * nombre que los atributos del modelo.
     *
     * @param index
     * @param rs
     * @param join
     * Lista de join que permite identificar a quien se debe de asignar la clase
     * @return objeto del modelo convertido a partir de la informacion del resultset
     * @throws java.sql.SQLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ficha_liquidacion o= null;
        
        // Both the result set and the join iterator are required; with either one null the method
        // returns null.
        if(rs != null && join != null){
            String alias = null;
            
            // When another DAO in the chain calls this one, actual is the join already taken for
            // this table, so its alias is used without advancing the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

			
            // A new model object for each row and each call.
            o = new Ficha_liquidacion();
            // Columns are read by alias-qualified label; with alias "f" the first read is
            // "f.id_ficha".
            o.setId_ficha(rs.getInt(alias + ".id_ficha"));		
            // index counts the columns this table occupies: it rises by one after each of the 42
            // reads, so a call that starts at 1 passes 43 to the next DAO; the reads themselves
            // use labels, not index.
            index++;		
            o.setIdunidad(rs.getInt(alias + ".idunidad"));		
            index++;		
            o.setIdpreliquidacion(rs.getInt(alias + ".idpreliquidacion"));		
            index++;		
            o.setFhi_bajadainfo(rs.getTimestamp(alias + ".fhi_bajadainfo"));		
            index++;		
            o.setFhf_bajadainfo(rs.getTimestamp(alias + ".fhf_bajadainfo"));		
            index++;		
            o.setFechahora_entregaunidad(rs.getTimestamp(alias + ".fechahora_entregaunidad"));		
            index++;		
            o.setEstatus_verificacion(rs.getInt(alias + ".estatus_verificacion"));		
            index++;		
            o.setFhi_iniciopreliq(rs.getTimestamp(alias + ".fhi_iniciopreliq"));		
            index++;		
            o.setFhf_iniciopreliq(rs.getTimestamp(alias + ".fhf_iniciopreliq"));		
            index++;		
            o.setFhi_adminunidades(rs.getTimestamp(alias + ".fhi_adminunidades"));		
            index++;		
            o.setFhf_adminunidades(rs.getTimestamp(alias + ".fhf_adminunidades"));		
            index++;		
            o.setFhi_rendimiento(rs.getTimestamp(alias + ".fhi_rendimiento"));		
            index++;		
            o.setFhf_rendimiento(rs.getTimestamp(alias + ".fhf_rendimiento"));		
            index++;		
            o.setObsv_rendimiento(rs.getString(alias + ".obsv_rendimiento"));		
            index++;		
            o.setFhi_cierrepreliq(rs.getTimestamp(alias + ".fhi_cierrepreliq"));		
            index++;		
            o.setFhf_cierrepreliq(rs.getTimestamp(alias + ".fhf_cierrepreliq"));		
            index++;		
            o.setObsv_cierrepreliq(rs.getString(alias + ".obsv_cierrepreliq"));		
            index++;		
            o.setFhi_antidopign(rs.getTimestamp(alias + ".fhi_antidopign"));		
            index++;		
            o.setFhf_antidopign(rs.getTimestamp(alias + ".fhf_antidopign"));		
            index++;		
            o.setObsv_antidopign(rs.getString(alias + ".obsv_antidopign"));		
            index++;		
            o.setFhi_capacitacion(rs.getTimestamp(alias + ".fhi_capacitacion"));		
            index++;		
            o.setFhf_capacitacion(rs.getTimestamp(alias + ".fhf_capacitacion"));		
            index++;		
            o.setFhi_trafico(rs.getTimestamp(alias + ".fhi_trafico"));		
            index++;		
            o.setFhf_trafico(rs.getTimestamp(alias + ".fhf_trafico"));		
            index++;		
            o.setObsv_trafico(rs.getString(alias + ".obsv_trafico"));		
            index++;		
            o.setFhi_liquidacion(rs.getTimestamp(alias + ".fhi_liquidacion"));		
            index++;		
            o.setFhf_liquidacion(rs.getTimestamp(alias + ".fhf_liquidacion"));		
            index++;		
            o.setFhi_revisionliq(rs.getTimestamp(alias + ".fhi_revisionliq"));		
            index++;		
            o.setFhf_revisionliq(rs.getTimestamp(alias + ".fhf_revisionliq"));		
            index++;		
            o.setFhi_conciliacion(rs.getTimestamp(alias + ".fhi_conciliacion"));		
            index++;		
            o.setFhf_conciliacion(rs.getTimestamp(alias + ".fhf_conciliacion"));		
            index++;		
            o.setFhi_caja(rs.getTimestamp(alias + ".fhi_caja"));		
            index++;		
            o.setFhf_caja(rs.getTimestamp(alias + ".fhf_caja"));		
            index++;		
            o.setDocumentosfirmados_caja(rs.getInt(alias + ".documentosfirmados_caja"));		
            index++;		
            o.setFhsalida_logistica(rs.getTimestamp(alias + ".fhsalida_logistica"));		
            index++;		
            o.setFhsalida_segpatrimonial(rs.getTimestamp(alias + ".fhsalida_segpatrimonial"));		
            index++;		
            o.setFisicomecanica_verificacion(rs.getInt(alias + ".fisicomecanica_verificacion"));		
            index++;		
            o.setHumo_verificacion(rs.getInt(alias + ".humo_verificacion"));		
            index++;		
            o.setPreventiva_verificacion(rs.getInt(alias + ".preventiva_verificacion"));		
            index++;		
            o.setTarjetabancaria_trafico(rs.getInt(alias + ".tarjetabancaria_trafico"));		
            index++;		
            o.setVencimientotarjeta_trafico(rs.getDate(alias + ".vencimientotarjeta_trafico"));		
            index++;		
            o.setRendimientodiario_liquidacion(rs.getDouble(alias + ".rendimientodiario_liquidacion"));		
            // After this last increment index sits 42 past its starting value, the position handed
            // to the next DAO in the chain.
            index++;		
			
            // The shared iterator drives the recursion: if a join remains, the next DAO maps its
            // part of the same row before this object is added.
            if (join.hasNext()){
                Join j = join.next();
                // A join without a DAO class stops mapping with a RuntimeException, which
                // findBy(cb, jb) catches and turns into a null list.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO comes from the application's injector, so it gets its own injected
                // dependencies; the raw GenericDao type is used because the joined model type
                // varies along the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // Passes the join just taken as actual, so the next DAO uses its alias without
                // advancing the iterator again, and hands the advanced index along.
                mc = dao.getMapFromRS(rs, index, join,j);
            }else{
                // The innermost call, with no joins left, creates the map that each outer call
                // then adds to.
                mc = new ModelMap(new HashMap<String,Object>());
            }
            
            // Each level adds its object under its alias as the recursion unwinds; with joins f
            // then u, u's DAO creates the map and adds u, and this DAO then adds f.
            mc.addModel(alias, o);
        }
        
        // Null only when rs or join was null.
        return mc;
    }        
        
    private String getShortUpdate(Ficha_liquidacion before,Ficha_liquidacion after) throws SQLException{
        // Collects the new values in the same order their placeholders are appended to temp, so
        // DBUtils can fill them in sequence.
        ArrayList<Object> lista = new ArrayList<>();
        // Starting text, compared again at the end to detect that no column changed.
        String temp = "UPDATE camiones.ficha_liquidacion SET ";

                    // Integer fields are compared with !=; a difference appends "column = ?, " to
                    // temp and the new value to lista.
                    if(before.getId_ficha() != after.getId_ficha()){	
                        temp += "id_ficha = ?, ";
                        lista.add(after.getId_ficha());
                    }			
                    if(before.getIdunidad() != after.getIdunidad()){	
                        temp += "idunidad = ?, ";
                        lista.add(after.getIdunidad());
                    }			
                    if(before.getIdpreliquidacion() != after.getIdpreliquidacion()){	
                        temp += "idpreliquidacion = ?, ";
                        lista.add(after.getIdpreliquidacion());
                    }			
                    // A non-null old date is compared with equals; with an old value of 10:00 and
                    // a new one of 11:00, fhi_bajadainfo is appended with the 11:00 value, and a
                    // new null also counts as a change here.
                    if(before.getFhi_bajadainfo() != null && !before.getFhi_bajadainfo().equals(after.getFhi_bajadainfo())){
                        temp += "fhi_bajadainfo = ?, ";
                        lista.add(after.getFhi_bajadainfo());
                    }else if(before.getFhi_bajadainfo() != after.getFhi_bajadainfo() && (before.getFhi_bajadainfo() == null || after.getFhi_bajadainfo() == null)){
                        temp += "fhi_bajadainfo = ?, ";
                        lista.add(after.getFhi_bajadainfo());
                    }			
                    if(before.getFhf_bajadainfo() != null && !before.getFhf_bajadainfo().equals(after.getFhf_bajadainfo())){
                        temp += "fhf_bajadainfo = ?, ";
                        lista.add(after.getFhf_bajadainfo());
                    }else if(before.getFhf_bajadainfo() != after.getFhf_bajadainfo() && (before.getFhf_bajadainfo() == null || after.getFhf_bajadainfo() == null)){
                        temp += "fhf_bajadainfo = ?, ";
                        lista.add(after.getFhf_bajadainfo());
                    }			
                    if(before.getFechahora_entregaunidad() != null && !before.getFechahora_entregaunidad().equals(after.getFechahora_entregaunidad())){
                        temp += "fechahora_entregaunidad = ?, ";
                        lista.add(after.getFechahora_entregaunidad());
                    }else if(before.getFechahora_entregaunidad() != after.getFechahora_entregaunidad() && (before.getFechahora_entregaunidad() == null || after.getFechahora_entregaunidad() == null)){
                        temp += "fechahora_entregaunidad = ?, ";
                        lista.add(after.getFechahora_entregaunidad());
                    }			
                    // Same integer comparison for the status column; each changed column adds
                    // exactly one placeholder and one value.
                    if(before.getEstatus_verificacion() != after.getEstatus_verificacion()){	
                        temp += "estatus_verificacion = ?, ";
                        lista.add(after.getEstatus_verificacion());
                    }			
                    if(before.getFhi_iniciopreliq() != null && !before.getFhi_iniciopreliq().equals(after.getFhi_iniciopreliq())){
                        temp += "fhi_iniciopreliq = ?, ";
                        lista.add(after.getFhi_iniciopreliq());
                    }else if(before.getFhi_iniciopreliq() != after.getFhi_iniciopreliq() && (before.getFhi_iniciopreliq() == null || after.getFhi_iniciopreliq() == null)){
                        temp += "fhi_iniciopreliq = ?, ";
                        lista.add(after.getFhi_iniciopreliq());
                    }			
                    if(before.getFhf_iniciopreliq() != null && !before.getFhf_iniciopreliq().equals(after.getFhf_iniciopreliq())){
                        temp += "fhf_iniciopreliq = ?, ";
                        lista.add(after.getFhf_iniciopreliq());
                    }else if(before.getFhf_iniciopreliq() != after.getFhf_iniciopreliq() && (before.getFhf_iniciopreliq() == null || after.getFhf_iniciopreliq() == null)){
                        temp += "fhf_iniciopreliq = ?, ";
                        lista.add(after.getFhf_iniciopreliq());
                    }			
                    if(before.getFhi_adminunidades() != null && !before.getFhi_adminunidades().equals(after.getFhi_adminunidades())){
                        temp += "fhi_adminunidades = ?, ";
                        lista.add(after.getFhi_adminunidades());
                    }else if(before.getFhi_adminunidades() != after.getFhi_adminunidades() && (before.getFhi_adminunidades() == null || after.getFhi_adminunidades() == null)){
                        temp += "fhi_adminunidades = ?, ";
                        lista.add(after.getFhi_adminunidades());
                    }			
                    if(before.getFhf_adminunidades() != null && !before.getFhf_adminunidades().equals(after.getFhf_adminunidades())){
                        temp += "fhf_adminunidades = ?, ";
                        lista.add(after.getFhf_adminunidades());
                    }else if(before.getFhf_adminunidades() != after.getFhf_adminunidades() && (before.getFhf_adminunidades() == null || after.getFhf_adminunidades() == null)){
                        temp += "fhf_adminunidades = ?, ";
                        lista.add(after.getFhf_adminunidades());
                    }			
                    if(before.getFhi_rendimiento() != null && !before.getFhi_rendimiento().equals(after.getFhi_rendimiento())){
                        temp += "fhi_rendimiento = ?, ";
                        lista.add(after.getFhi_rendimiento());
                    }else if(before.getFhi_rendimiento() != after.getFhi_rendimiento() && (before.getFhi_rendimiento() == null || after.getFhi_rendimiento() == null)){
                        temp += "fhi_rendimiento = ?, ";
                        lista.add(after.getFhi_rendimiento());
                    }			
                    if(before.getFhf_rendimiento() != null && !before.getFhf_rendimiento().equals(after.getFhf_rendimiento())){
                        temp += "fhf_rendimiento = ?, ";
                        lista.add(after.getFhf_rendimiento());
                    }else if(before.getFhf_rendimiento() != after.getFhf_rendimiento() && (before.getFhf_rendimiento() == null || after.getFhf_rendimiento() == null)){
                        temp += "fhf_rendimiento = ?, ";
                        lista.add(after.getFhf_rendimiento());
                    }			
                    // Text fields are compared with equals called on the old value.
                    if(!before.getObsv_rendimiento().equals(after.getObsv_rendimiento())){
                        temp += "obsv_rendimiento = ?, ";
                        lista.add(after.getObsv_rendimiento());
                    }			
                    if(before.getFhi_cierrepreliq() != null && !before.getFhi_cierrepreliq().equals(after.getFhi_cierrepreliq())){
                        temp += "fhi_cierrepreliq = ?, ";
                        lista.add(after.getFhi_cierrepreliq());
                    }else if(before.getFhi_cierrepreliq() != after.getFhi_cierrepreliq() && (before.getFhi_cierrepreliq() == null || after.getFhi_cierrepreliq() == null)){
                        temp += "fhi_cierrepreliq = ?, ";
                        lista.add(after.getFhi_cierrepreliq());
                    }			
                    if(before.getFhf_cierrepreliq() != null && !before.getFhf_cierrepreliq().equals(after.getFhf_cierrepreliq())){
                        temp += "fhf_cierrepreliq = ?, ";
                        lista.add(after.getFhf_cierrepreliq());
                    }else if(before.getFhf_cierrepreliq() != after.getFhf_cierrepreliq() && (before.getFhf_cierrepreliq() == null || after.getFhf_cierrepreliq() == null)){
                        temp += "fhf_cierrepreliq = ?, ";
                        lista.add(after.getFhf_cierrepreliq());
                    }			
                    if(!before.getObsv_cierrepreliq().equals(after.getObsv_cierrepreliq())){
                        temp += "obsv_cierrepreliq = ?, ";
                        lista.add(after.getObsv_cierrepreliq());
                    }			
                    if(before.getFhi_antidopign() != null && !before.getFhi_antidopign().equals(after.getFhi_antidopign())){
                        temp += "fhi_antidopign = ?, ";
                        lista.add(after.getFhi_antidopign());
                    }else if(before.getFhi_antidopign() != after.getFhi_antidopign() && (before.getFhi_antidopign() == null || after.getFhi_antidopign() == null)){
                        temp += "fhi_antidopign = ?, ";
                        lista.add(after.getFhi_antidopign());
                    }			
                    if(before.getFhf_antidopign() != null && !before.getFhf_antidopign().equals(after.getFhf_antidopign())){
                        temp += "fhf_antidopign = ?, ";
                        lista.add(after.getFhf_antidopign());
                    }else if(before.getFhf_antidopign() != after.getFhf_antidopign() && (before.getFhf_antidopign() == null || after.getFhf_antidopign() == null)){
                        temp += "fhf_antidopign = ?, ";
                        lista.add(after.getFhf_antidopign());
                    }			
                    if(!before.getObsv_antidopign().equals(after.getObsv_antidopign())){
                        temp += "obsv_antidopign = ?, ";
                        lista.add(after.getObsv_antidopign());
                    }			
                    if(before.getFhi_capacitacion() != null && !before.getFhi_capacitacion().equals(after.getFhi_capacitacion())){
                        temp += "fhi_capacitacion = ?, ";
                        lista.add(after.getFhi_capacitacion());
                    }else if(before.getFhi_capacitacion() != after.getFhi_capacitacion() && (before.getFhi_capacitacion() == null || after.getFhi_capacitacion() == null)){
                        temp += "fhi_capacitacion = ?, ";
                        lista.add(after.getFhi_capacitacion());
                    }			
                    if(before.getFhf_capacitacion() != null && !before.getFhf_capacitacion().equals(after.getFhf_capacitacion())){
                        temp += "fhf_capacitacion = ?, ";
                        lista.add(after.getFhf_capacitacion());
                    }else if(before.getFhf_capacitacion() != after.getFhf_capacitacion() && (before.getFhf_capacitacion() == null || after.getFhf_capacitacion() == null)){
                        temp += "fhf_capacitacion = ?, ";
                        lista.add(after.getFhf_capacitacion());
                    }			
                    if(before.getFhi_trafico() != null && !before.getFhi_trafico().equals(after.getFhi_trafico())){
                        temp += "fhi_trafico = ?, ";
                        lista.add(after.getFhi_trafico());
                    }else if(before.getFhi_trafico() != after.getFhi_trafico() && (before.getFhi_trafico() == null || after.getFhi_trafico() == null)){
                        temp += "fhi_trafico = ?, ";
                        lista.add(after.getFhi_trafico());
                    }			
                    if(before.getFhf_trafico() != null && !before.getFhf_trafico().equals(after.getFhf_trafico())){
                        temp += "fhf_trafico = ?, ";
                        lista.add(after.getFhf_trafico());
                    }else if(before.getFhf_trafico() != after.getFhf_trafico() && (before.getFhf_trafico() == null || after.getFhf_trafico() == null)){
                        temp += "fhf_trafico = ?, ";
                        lista.add(after.getFhf_trafico());
                    }			
                    if(!before.getObsv_trafico().equals(after.getObsv_trafico())){
                        temp += "obsv_trafico = ?, ";
                        lista.add(after.getObsv_trafico());
                    }			
                    if(before.getFhi_liquidacion() != null && !before.getFhi_liquidacion().equals(after.getFhi_liquidacion())){
                        temp += "fhi_liquidacion = ?, ";
                        lista.add(after.getFhi_liquidacion());
                    }else if(before.getFhi_liquidacion() != after.getFhi_liquidacion() && (before.getFhi_liquidacion() == null || after.getFhi_liquidacion() == null)){
                        temp += "fhi_liquidacion = ?, ";
                        lista.add(after.getFhi_liquidacion());
                    }			
                    if(before.getFhf_liquidacion() != null && !before.getFhf_liquidacion().equals(after.getFhf_liquidacion())){
                        temp += "fhf_liquidacion = ?, ";
                        lista.add(after.getFhf_liquidacion());
                    }else if(before.getFhf_liquidacion() != after.getFhf_liquidacion() && (before.getFhf_liquidacion() == null || after.getFhf_liquidacion() == null)){
                        temp += "fhf_liquidacion = ?, ";
                        lista.add(after.getFhf_liquidacion());
                    }			
                    if(before.getFhi_revisionliq() != null && !before.getFhi_revisionliq().equals(after.getFhi_revisionliq())){
                        temp += "fhi_revisionliq = ?, ";
                        lista.add(after.getFhi_revisionliq());
                    }else if(before.getFhi_revisionliq() != after.getFhi_revisionliq() && (before.getFhi_revisionliq() == null || after.getFhi_revisionliq() == null)){
                        temp += "fhi_revisionliq = ?, ";
                        lista.add(after.getFhi_revisionliq());
                    }			
                    if(before.getFhf_revisionliq() != null && !before.getFhf_revisionliq().equals(after.getFhf_revisionliq())){
                        temp += "fhf_revisionliq = ?, ";
                        lista.add(after.getFhf_revisionliq());
                    }else if(before.getFhf_revisionliq() != after.getFhf_revisionliq() && (before.getFhf_revisionliq() == null || after.getFhf_revisionliq() == null)){
                        temp += "fhf_revisionliq = ?, ";
                        lista.add(after.getFhf_revisionliq());
                    }			
                    if(before.getFhi_conciliacion() != null && !before.getFhi_conciliacion().equals(after.getFhi_conciliacion())){
                        temp += "fhi_conciliacion = ?, ";
                        lista.add(after.getFhi_conciliacion());
                    }else if(before.getFhi_conciliacion() != after.getFhi_conciliacion() && (before.getFhi_conciliacion() == null || after.getFhi_conciliacion() == null)){
                        temp += "fhi_conciliacion = ?, ";
                        lista.add(after.getFhi_conciliacion());
                    }			
                    if(before.getFhf_conciliacion() != null && !before.getFhf_conciliacion().equals(after.getFhf_conciliacion())){
                        temp += "fhf_conciliacion = ?, ";
                        lista.add(after.getFhf_conciliacion());
                    }else if(before.getFhf_conciliacion() != after.getFhf_conciliacion() && (before.getFhf_conciliacion() == null || after.getFhf_conciliacion() == null)){
                        temp += "fhf_conciliacion = ?, ";
                        lista.add(after.getFhf_conciliacion());
                    }			
                    if(before.getFhi_caja() != null && !before.getFhi_caja().equals(after.getFhi_caja())){
                        temp += "fhi_caja = ?, ";
                        lista.add(after.getFhi_caja());
                    }else if(before.getFhi_caja() != after.getFhi_caja() && (before.getFhi_caja() == null || after.getFhi_caja() == null)){
                        temp += "fhi_caja = ?, ";
                        lista.add(after.getFhi_caja());
                    }			
                    if(before.getFhf_caja() != null && !before.getFhf_caja().equals(after.getFhf_caja())){
                        temp += "fhf_caja = ?, ";
                        lista.add(after.getFhf_caja());
                    }else if(before.getFhf_caja() != after.getFhf_caja() && (before.getFhf_caja() == null || after.getFhf_caja() == null)){
                        temp += "fhf_caja = ?, ";
                        lista.add(after.getFhf_caja());
                    }			
                    if(before.getDocumentosfirmados_caja() != after.getDocumentosfirmados_caja()){	
                        temp += "documentosfirmados_caja = ?, ";
                        lista.add(after.getDocumentosfirmados_caja());
                    }			
                    if(before.getFhsalida_logistica() != null && !before.getFhsalida_logistica().equals(after.getFhsalida_logistica())){
                        temp += "fhsalida_logistica = ?, ";
                        lista.add(after.getFhsalida_logistica());
                    }else if(before.getFhsalida_logistica() != after.getFhsalida_logistica() && (before.getFhsalida_logistica() == null || after.getFhsalida_logistica() == null)){
                        temp += "fhsalida_logistica = ?, ";
                        lista.add(after.getFhsalida_logistica());
                    }			
                    if(before.getFhsalida_segpatrimonial() != null && !before.getFhsalida_segpatrimonial().equals(after.getFhsalida_segpatrimonial())){
                        temp += "fhsalida_segpatrimonial = ?, ";
                        lista.add(after.getFhsalida_segpatrimonial());
                    }else if(before.getFhsalida_segpatrimonial() != after.getFhsalida_segpatrimonial() && (before.getFhsalida_segpatrimonial() == null || after.getFhsalida_segpatrimonial() == null)){
                        temp += "fhsalida_segpatrimonial = ?, ";
                        lista.add(after.getFhsalida_segpatrimonial());
                    }			
                    if(before.getFisicomecanica_verificacion() != after.getFisicomecanica_verificacion()){	
                        temp += "fisicomecanica_verificacion = ?, ";
                        lista.add(after.getFisicomecanica_verificacion());
                    }			
                    if(before.getHumo_verificacion() != after.getHumo_verificacion()){	
                        temp += "humo_verificacion = ?, ";
                        lista.add(after.getHumo_verificacion());
                    }			
                    if(before.getPreventiva_verificacion() != after.getPreventiva_verificacion()){	
                        temp += "preventiva_verificacion = ?, ";
                        lista.add(after.getPreventiva_verificacion());
                    }			
                    if(before.getTarjetabancaria_trafico() != after.getTarjetabancaria_trafico()){	
                        temp += "tarjetabancaria_trafico = ?, ";
                        lista.add(after.getTarjetabancaria_trafico());
                    }			
                    // The date-only field follows the same two-branch null handling as the
                    // timestamps.
                    if(before.getVencimientotarjeta_trafico() != null && !before.getVencimientotarjeta_trafico().equals(after.getVencimientotarjeta_trafico())){
                        temp += "vencimientotarjeta_trafico = ?, ";
                        lista.add(after.getVencimientotarjeta_trafico());
                    }else if(before.getVencimientotarjeta_trafico() != after.getVencimientotarjeta_trafico() && (before.getVencimientotarjeta_trafico() == null || after.getVencimientotarjeta_trafico() == null)){
                        temp += "vencimientotarjeta_trafico = ?, ";
                        lista.add(after.getVencimientotarjeta_trafico());
                    }			
                    // The double is compared with !=, so any difference in value, however small,
                    // counts as a change.
                    if(before.getRendimientodiario_liquidacion() != after.getRendimientodiario_liquidacion()){	
                        temp += "rendimientodiario_liquidacion = ?, ";
                        lista.add(after.getRendimientodiario_liquidacion());
                    }			

        // Differs from the starting text only if at least one column was appended.
        if(!temp.equals("UPDATE camiones.ficha_liquidacion SET ")){
            // Drops the trailing ", " of the last column; "SET idunidad = ?, " becomes "SET
            // idunidad = ?".
            temp = temp.substring(0, temp.length() - 2);
            // The id placeholder comes last, matching the id value added to the end of lista on
            // the next line.
            temp += " WHERE id_ficha = ?";
            lista.add(after.getId_ficha());
            // Returns a readable statement with the values filled in; it serves only as lastQuery
            // text and is never executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // No column differs: an empty string, which edit then stores as lastQuery.
        return "";
    }    
    
    /**
     * Para especificar si se desea que el insert se realice con la palabra ignore
     * de MySql, se usa este metodo para poner la bandera en el valor true, de
     * lo contrario, se usa false. Siempre que el objeto sea instanciado la bandera
     * IGNORE quedara se utilizara como false en el insert para que la base de
     * datos responda un error cuando el registro ya exista, si se desea que no
     * se reporte el error en caso de que el registro ya exita, se tiene que 
     * cambiar esta bandera a true antes de invocar al metodo create.
     * 
     * @param IGNORE 
     */
    public void setIGNORE(boolean IGNORE){
        // Takes effect on the next create call and stays until set again; each instance keeps its
        // own setting.
        this.IGNORE = IGNORE;
    }
    
    /**
     * Si el insert sera efectuado con la clausula IGNORE para evitar que la 
     * base de datos regrese el error por registro duplicado.
     * 
     * @return con el valor de true si sera generado con IGNORE, false de lo contrario
     */
    public boolean isIGNORE(){
        // create reads this twice, once to choose the statement and once to render lastQuery.
        return IGNORE;
    }
}
