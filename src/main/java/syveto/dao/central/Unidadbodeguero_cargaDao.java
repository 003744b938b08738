/*
 * Maps rows of talones.unidadbodeguero_carga, keyed by idoficina_sucursal plus idunidadbodeguero,
 * to Unidadbodeguero_carga objects and back through plain JDBC. Each public database method opens
 * its own connection from the injected Persistencia for the configured server, binds parameters
 * through PreparedParams or setObject, and hands statement, result set and connection to
 * DBUtils.close in a finally block. SQL errors are logged with the rendered query and become -1 or
 * null for the caller instead of propagating. Most calls reset and then rewrite the shared
 * lastQuery field, and edit finally replaces it with a changed-columns-only UPDATE produced by
 * getShortUpdate. getEntityFromRS maps plain rows, while getMapFromRS maps alias-qualified columns
 * and passes the same result set down a chain of DAOs for joined queries.
 */
package syveto.dao.central;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.central.Unidadbodeguero_carga;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * The only mutable state is lastQuery, so getLastQuery reports whatever the most recent call on
 * this instance wrote, whichever method that was.
 */
public class Unidadbodeguero_cargaDao implements GenericDao<Unidadbodeguero_carga> {	
	
	/**
	 * Source of connections; every database method asks it for a fresh connection and gives that
	 * connection to DBUtils.close before returning.
	 */
	protected Persistencia persistencia = null;
    /**
     * Passed unchanged to persistencia.connect on every call, so all statements from one instance
     * go to the same configured server.
     */
    protected String server = null;

    /**
     * Rendered SQL text with parameter values filled in, used for the SEVERE log entries and
     * exposed through getLastQuery; it starts as an empty string and is reset to empty at the
     * start of most calls.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies both values; the server string comes from the binding named in the annotation
     * and is fixed for the life of the instance.
     */
    @Inject
    public Unidadbodeguero_cargaDao(Persistencia persistencia, @Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the text written by the latest call; after a successful edit this is the short diff
     * UPDATE, and it is empty when edit found no changed column.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base for getCount; a criteria suffix may be appended, so it must stay without a trailing
     * WHERE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.unidadbodeguero_carga";

    /**
     * Base for findBy and findAll; criteria text is concatenated directly after it, so it must
     * stay free of any WHERE or ORDER BY clause.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.unidadbodeguero_carga";

    /**
     * Both key columns are required to select a single row; find and edit depend on this exact
     * placeholder order, string office first, integer unit second.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.unidadbodeguero_carga"
                                    + " WHERE idoficina_sucursal = ? AND idunidadbodeguero = ? ";

    /**
     * Carries no column list, so its 50 placeholders bind by table column position; create must
     * set parameters in exactly the table's column order, and adding a column to the table breaks
     * the insert until both sides change.
     */
    private static final String INSERT = "INSERT INTO talones.unidadbodeguero_carga VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Deletes by the full composite key, so at most the one matching row is affected under that
     * key.
     */
    private static final String DELETE = "DELETE FROM talones.unidadbodeguero_carga"
            			+ " WHERE idoficina_sucursal = ? AND idunidadbodeguero = ? ";

    /**
     * Sets 48 non-key columns followed by the two key columns in the WHERE clause, giving 50
     * placeholders; the key columns themselves are never changed by this statement.
     */
    private static final String UPDATE = "UPDATE talones.unidadbodeguero_carga SET "
                   	+ "unidad = ?, idcortina = ?, idbodeguero = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, "
                   	+ "tipo = ?, cargacapacidad = ?, fechacierre = ?, horacierre = ?, idviaje = ?, idoficina = ?, "
                   	+ "idoperador = ?, tipo_unidad = ?, no_circuito = ?, destino_viaje = ?, hora_salida_ficha = ?, "
                   	+ "flete_optimo = ?, total_talones = ?, flete_total = ?, total_bultos = ?, almacenistas = ?, "
                   	+ "horario_establecido_entrega_preg = ?, horario_real_entrega_preg = ?, dia_real_entrega_preg = ?, "
                   	+ "diferencia_entrega = ?, estatus_entrega = ?, inicio_carga_fisica = ?, "
                   	+ "diferencia_asignacion_carga_fisica = ?, fin_carga_fisica = ?, motivo_carga_tarde = ?, "
                   	+ "diferencia_carga_fisica_cierre = ?, tiempo_carga_fisica = ?, "
                   	+ "horario_establecido_entrega_gui_operador = ?, horario_real_entrega_gui_operador = ?, "
                   	+ "inicio_cuadre = ?, diferencia_cierre_fin_cuadre = ?, fin_cuadre = ?, "
                   	+ "estatus_entrega_guia = ?, tiempo_total = ?, salida_real = ?, estatus_salida = ?, "
                   	+ "total_anexos = ?, tipo_agrupacion = ?, tipo_viaje = ?, procesado = ?, fecha_procesamiento = ? "
                   	+ "WHERE idoficina_sucursal = ? AND idunidadbodeguero = ?";

    /**
     * Inserts one row built from every field of o and returns the affected-row count from
     * executeUpdate widened to long, or -1 when an SQLException is thrown; it does not return a
     * generated key.
     */
    @Override
    @SuppressWarnings("unused")
	public long create(Unidadbodeguero_carga o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtained outside the try block, so a failure inside connect itself is not caught by the
        // SQLException handler below.
        Connection conn = persistencia.connect(server);
        long temp;
        try {
            // PreparedParams wraps the statement and records each bound value so the full query
            // text can be rendered for logging afterwards.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			// The running index i starts at 1 as JDBC requires and ends at 51 after the 50 binds;
			// the trailing numbers in the existing comments equal the parameter index here because
			// INSERT binds every column in order.
			pp.setString(i++, o.getIdoficina_sucursal()); //idoficina_sucursal 1
			pp.setInt(i++, o.getIdunidadbodeguero()); //idunidadbodeguero 2
			pp.setString(i++, o.getUnidad()); //unidad 3
			pp.setInt(i++, o.getIdcortina()); //idcortina 4
			pp.setInt(i++, o.getIdbodeguero()); //idbodeguero 5
			pp.setInt(i++, o.getEstatus()); //estatus 6
			pp.setInt(i++, o.getIdpersonal()); //idpersonal 7
			// Date-typed fields are converted through getTime into java.sql.Date, Time or
			// Timestamp matching the column type, and a null field is passed on as null rather
			// than converted.
			pp.setDate(i++, o.getFecha()!= null ? new java.sql.Date(o.getFecha().getTime()) : null); //fecha 8
			pp.setTime(i++, o.getHora()!= null ? new java.sql.Time(o.getHora().getTime()) : null); //hora 9
			pp.setInt(i++, o.getTipo()); //tipo 10
			pp.setInt(i++, o.getCargacapacidad()); //cargacapacidad 11
			pp.setDate(i++, o.getFechacierre()!= null ? new java.sql.Date(o.getFechacierre().getTime()) : null); //fechacierre 12
			pp.setTime(i++, o.getHoracierre()!= null ? new java.sql.Time(o.getHoracierre().getTime()) : null); //horacierre 13
			// idviaje is bound as a long, unlike the other numeric ids, and is read back with
			// getLong in both mappers.
			pp.setLong(i++, o.getIdviaje()); //idviaje 14
			pp.setString(i++, o.getIdoficina()); //idoficina 15
			pp.setInt(i++, o.getIdoperador()); //idoperador 16
			pp.setInt(i++, o.getTipo_unidad()); //tipo_unidad 17
			pp.setInt(i++, o.getNo_circuito()); //no_circuito 18
			pp.setString(i++, o.getDestino_viaje()); //destino_viaje 19
			pp.setTime(i++, o.getHora_salida_ficha()!= null ? new java.sql.Time(o.getHora_salida_ficha().getTime()) : null); //hora_salida_ficha 20
			pp.setDouble(i++, o.getFlete_optimo()); //flete_optimo 21
			pp.setInt(i++, o.getTotal_talones()); //total_talones 22
			pp.setDouble(i++, o.getFlete_total()); //flete_total 23
			pp.setInt(i++, o.getTotal_bultos()); //total_bultos 24
			pp.setString(i++, o.getAlmacenistas()); //almacenistas 25
			pp.setTimestamp(i++, o.getHorario_establecido_entrega_preg()!= null ? new java.sql.Timestamp(o.getHorario_establecido_entrega_preg().getTime()) : null); //horario_establecido_entrega_preg 26
			pp.setTimestamp(i++, o.getHorario_real_entrega_preg()!= null ? new java.sql.Timestamp(o.getHorario_real_entrega_preg().getTime()) : null); //horario_real_entrega_preg 27
			pp.setInt(i++, o.getDia_real_entrega_preg()); //dia_real_entrega_preg 28
			pp.setInt(i++, o.getDiferencia_entrega()); //diferencia_entrega 29
			pp.setInt(i++, o.getEstatus_entrega()); //estatus_entrega 30
			pp.setTimestamp(i++, o.getInicio_carga_fisica()!= null ? new java.sql.Timestamp(o.getInicio_carga_fisica().getTime()) : null); //inicio_carga_fisica 31
			pp.setInt(i++, o.getDiferencia_asignacion_carga_fisica()); //diferencia_asignacion_carga_fisica 32
			pp.setTimestamp(i++, o.getFin_carga_fisica()!= null ? new java.sql.Timestamp(o.getFin_carga_fisica().getTime()) : null); //fin_carga_fisica 33
			pp.setInt(i++, o.getMotivo_carga_tarde()); //motivo_carga_tarde 34
			pp.setInt(i++, o.getDiferencia_carga_fisica_cierre()); //diferencia_carga_fisica_cierre 35
			pp.setInt(i++, o.getTiempo_carga_fisica()); //tiempo_carga_fisica 36
			pp.setTimestamp(i++, o.getHorario_establecido_entrega_gui_operador()!= null ? new java.sql.Timestamp(o.getHorario_establecido_entrega_gui_operador().getTime()) : null); //horario_establecido_entrega_gui_operador 37
			pp.setTimestamp(i++, o.getHorario_real_entrega_gui_operador()!= null ? new java.sql.Timestamp(o.getHorario_real_entrega_gui_operador().getTime()) : null); //horario_real_entrega_gui_operador 38
			pp.setTimestamp(i++, o.getInicio_cuadre()!= null ? new java.sql.Timestamp(o.getInicio_cuadre().getTime()) : null); //inicio_cuadre 39
			pp.setInt(i++, o.getDiferencia_cierre_fin_cuadre()); //diferencia_cierre_fin_cuadre 40
			pp.setTimestamp(i++, o.getFin_cuadre()!= null ? new java.sql.Timestamp(o.getFin_cuadre().getTime()) : null); //fin_cuadre 41
			pp.setInt(i++, o.getEstatus_entrega_guia()); //estatus_entrega_guia 42
			pp.setInt(i++, o.getTiempo_total()); //tiempo_total 43
			pp.setTimestamp(i++, o.getSalida_real()!= null ? new java.sql.Timestamp(o.getSalida_real().getTime()) : null); //salida_real 44
			pp.setInt(i++, o.getEstatus_salida()); //estatus_salida 45
			pp.setInt(i++, o.getTotal_anexos()); //total_anexos 46
			pp.setInt(i++, o.getTipo_agrupacion()); //tipo_agrupacion 47
			pp.setInt(i++, o.getTipo_viaje()); //tipo_viaje 48
			pp.setInt(i++, o.getProcesado()); //procesado 49
			pp.setTimestamp(i++, o.getFecha_procesamiento()!= null ? new java.sql.Timestamp(o.getFecha_procesamiento().getTime()) : null); //fecha_procesamiento 50

			// Rendered before execution so that the log entry in the catch block already contains
			// the full statement with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // For a single-row INSERT the count is normally 1; the int result widens to the long
            // return type.
            temp = ps.executeUpdate();
        } catch (SQLException ex) {
        	// Logs with the rendered INSERT text; if preparation failed before rendering,
        	// lastQuery is still the empty string set at the top.
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            temp = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Callers can tell success from failure only by comparing against -1, since a thrown
        // SQLException never escapes this method.
        return temp;
    }

    /**
     * Updates the row named by obj's key, returning the affected-row count or -1; it first loads
     * the stored row so it can compute the changed-column summary afterwards.
     */
    @Override
    @SuppressWarnings("unused")
    public int edit(Unidadbodeguero_carga obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so this lookup is a
        // separate round trip from the update that follows.
        Unidadbodeguero_carga original = find(obj);
        int temp;
        // A missing row, or a lookup that failed with an SQLException, both leave original null
        // and make edit return -1 without issuing any UPDATE.
        if (original != null) {
            Unidadbodeguero_carga o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Here the parameter index is one less than the column number in the trailing
                // comments, because the two key columns are skipped in the SET list: unidad is
                // parameter 1 although its comment says 3.
                pp.setString(i++, o.getUnidad()); //unidad 3
    			pp.setInt(i++, o.getIdcortina()); //idcortina 4
    			pp.setInt(i++, o.getIdbodeguero()); //idbodeguero 5
    			pp.setInt(i++, o.getEstatus()); //estatus 6
    			pp.setInt(i++, o.getIdpersonal()); //idpersonal 7
    			pp.setDate(i++, o.getFecha()!= null ? new java.sql.Date(o.getFecha().getTime()) : null); //fecha 8
    			pp.setTime(i++, o.getHora()!= null ? new java.sql.Time(o.getHora().getTime()) : null); //hora 9
    			pp.setInt(i++, o.getTipo()); //tipo 10
    			pp.setInt(i++, o.getCargacapacidad()); //cargacapacidad 11
    			pp.setDate(i++, o.getFechacierre()!= null ? new java.sql.Date(o.getFechacierre().getTime()) : null); //fechacierre 12
    			pp.setTime(i++, o.getHoracierre()!= null ? new java.sql.Time(o.getHoracierre().getTime()) : null); //horacierre 13
    			pp.setLong(i++, o.getIdviaje()); //idviaje 14
    			pp.setString(i++, o.getIdoficina()); //idoficina 15
    			pp.setInt(i++, o.getIdoperador()); //idoperador 16
    			pp.setInt(i++, o.getTipo_unidad()); //tipo_unidad 17
    			pp.setInt(i++, o.getNo_circuito()); //no_circuito 18
    			pp.setString(i++, o.getDestino_viaje()); //destino_viaje 19
    			pp.setTime(i++, o.getHora_salida_ficha()!= null ? new java.sql.Time(o.getHora_salida_ficha().getTime()) : null); //hora_salida_ficha 20
    			pp.setDouble(i++, o.getFlete_optimo()); //flete_optimo 21
    			pp.setInt(i++, o.getTotal_talones()); //total_talones 22
    			pp.setDouble(i++, o.getFlete_total()); //flete_total 23
    			pp.setInt(i++, o.getTotal_bultos()); //total_bultos 24
    			pp.setString(i++, o.getAlmacenistas()); //almacenistas 25
    			pp.setTimestamp(i++, o.getHorario_establecido_entrega_preg()!= null ? new java.sql.Timestamp(o.getHorario_establecido_entrega_preg().getTime()) : null); //horario_establecido_entrega_preg 26
    			pp.setTimestamp(i++, o.getHorario_real_entrega_preg()!= null ? new java.sql.Timestamp(o.getHorario_real_entrega_preg().getTime()) : null); //horario_real_entrega_preg 27
    			pp.setInt(i++, o.getDia_real_entrega_preg()); //dia_real_entrega_preg 28
    			pp.setInt(i++, o.getDiferencia_entrega()); //diferencia_entrega 29
    			pp.setInt(i++, o.getEstatus_entrega()); //estatus_entrega 30
    			pp.setTimestamp(i++, o.getInicio_carga_fisica()!= null ? new java.sql.Timestamp(o.getInicio_carga_fisica().getTime()) : null); //inicio_carga_fisica 31
    			pp.setInt(i++, o.getDiferencia_asignacion_carga_fisica()); //diferencia_asignacion_carga_fisica 32
    			pp.setTimestamp(i++, o.getFin_carga_fisica()!= null ? new java.sql.Timestamp(o.getFin_carga_fisica().getTime()) : null); //fin_carga_fisica 33
    			pp.setInt(i++, o.getMotivo_carga_tarde()); //motivo_carga_tarde 34
    			pp.setInt(i++, o.getDiferencia_carga_fisica_cierre()); //diferencia_carga_fisica_cierre 35
    			pp.setInt(i++, o.getTiempo_carga_fisica()); //tiempo_carga_fisica 36
    			pp.setTimestamp(i++, o.getHorario_establecido_entrega_gui_operador()!= null ? new java.sql.Timestamp(o.getHorario_establecido_entrega_gui_operador().getTime()) : null); //horario_establecido_entrega_gui_operador 37
    			pp.setTimestamp(i++, o.getHorario_real_entrega_gui_operador()!= null ? new java.sql.Timestamp(o.getHorario_real_entrega_gui_operador().getTime()) : null); //horario_real_entrega_gui_operador 38
    			pp.setTimestamp(i++, o.getInicio_cuadre()!= null ? new java.sql.Timestamp(o.getInicio_cuadre().getTime()) : null); //inicio_cuadre 39
    			pp.setInt(i++, o.getDiferencia_cierre_fin_cuadre()); //diferencia_cierre_fin_cuadre 40
    			pp.setTimestamp(i++, o.getFin_cuadre()!= null ? new java.sql.Timestamp(o.getFin_cuadre().getTime()) : null); //fin_cuadre 41
    			pp.setInt(i++, o.getEstatus_entrega_guia()); //estatus_entrega_guia 42
    			pp.setInt(i++, o.getTiempo_total()); //tiempo_total 43
    			pp.setTimestamp(i++, o.getSalida_real()!= null ? new java.sql.Timestamp(o.getSalida_real().getTime()) : null); //salida_real 44
    			pp.setInt(i++, o.getEstatus_salida()); //estatus_salida 45
    			pp.setInt(i++, o.getTotal_anexos()); //total_anexos 46
    			pp.setInt(i++, o.getTipo_agrupacion()); //tipo_agrupacion 47
    			pp.setInt(i++, o.getTipo_viaje()); //tipo_viaje 48
    			pp.setInt(i++, o.getProcesado()); //procesado 49
    			pp.setTimestamp(i++, o.getFecha_procesamiento()!= null ? new java.sql.Timestamp(o.getFecha_procesamiento().getTime()) : null); //fecha_procesamiento 50

    			// The key values fill placeholders 49 and 50 of the WHERE clause, after the 48 SET
    			// values, matching the order written in the UPDATE constant.
    			pp.setString(i++, o.getIdoficina_sucursal()); // where idoficina_sucursal = ?
    			pp.setInt(i++, o.getIdunidadbodeguero()); // where idunidadbodeguero = ?
                // This full rendering is what the catch block logs if executeUpdate fails.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                temp = ps.executeUpdate();
                // executeUpdate reports a row count that is zero or more, so on any normal return
                // lastQuery is replaced with the diff against the row loaded before the update; a
                // count of 0 means the row vanished between the find and the update.
                if(temp>=0){
                	lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                temp = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // Same sentinel as an SQL failure, so callers cannot distinguish a missing row from an
            // error by the return value alone.
            temp = -1;
        }
        return temp;
    }

    /**
     * Deletes by the composite key only; other fields of o are ignored. Returns the number of
     * deleted rows, 0 when nothing matched, or -1 on an SQLException.
     */
    @Override
    @SuppressWarnings("unused")
	public int remove(Unidadbodeguero_carga o) {
        lastQuery = "";
        int temp;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdunidadbodeguero());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // A result of 0 is not an error here: it just means no row had that key pair.
            temp = ps.executeUpdate();
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            temp = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return temp;
    }
    
    /**
     * Looks up one row by the composite key in o and returns a newly mapped object, or null when
     * no row matches or an SQLException occurs; the argument itself is not modified.
     */
    @Override
    @SuppressWarnings("unused")
	public Unidadbodeguero_carga find(Unidadbodeguero_carga o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdunidadbodeguero());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // This early return still runs the finally block, so statement, result set and
            // connection are closed even on the no-match path.
            if (!rs.next()) {
                   return null;
            }
            // Only the first row is mapped; with the full key in the WHERE clause there should be
            // at most one.
            o = getEntityFromRS(rs);
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Clears the local reference so the caller receives null rather than the key-only
            // object it passed in.
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    

 	/**
 	 * Runs a joined query built by jb and maps each row into a ModelMap keyed by join alias;
 	 * returns an empty list when jb is null and null on any exception while building or mapping.
 	 */
 	@Override
	@SuppressWarnings("unused")
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Checked before the connection is opened, so a null join builder costs no database round
		// trip.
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
            // Three shapes of SQL: jb alone; jb plus " WHERE " and the criteria when there are
            // bound values; or jb with the criteria text appended directly, in which case that
            // text must carry its own leading space and keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // Values are bound in list order with setObject, so the placeholder order in
            // getPreparedCriteria must match the order of getValuesList.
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

            // Each row gets a fresh iterator over the join list and starts at column index 1, so
            // the chain of DAOs is walked again from the first join for every row.
            while (rs.next()) {
                // Passing null for the current join makes this DAO take its alias from the first
                // element of the iterator.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
        	// Catches Exception rather than only SQLException, so failures thrown while mapping,
        	// such as a join without a DAO class or a failed instantiation, also end up here and
        	// yield null.
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
	}

    /**
     * Same SQL-building rules as the joined variant, but against FIND_BY_BASE and mapped with
     * getEntityFromRS; returns an empty list when nothing matches and null on an SQLException.
     */
    @Override
    @SuppressWarnings("unused")
	public List<Unidadbodeguero_carga> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Unidadbodeguero_carga o = null;

        List<Unidadbodeguero_carga> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the whole table is read, which is how findAll works.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                // Reached when the values list is null or empty; the criteria text is appended
                // without a WHERE, so it should begin with a space and hold only clauses that need
                // no parameters, such as ordering.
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

            // Every row produces an object because getEntityFromRS only returns null for a null
            // result set, so the null check does not filter rows in practice here.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A null return marks failure, while an empty list means the query ran and matched
            // nothing.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing null criteria selects every row of the table through FIND_BY_BASE.
     */
    @Override
    public List<Unidadbodeguero_carga> findAll() {
        return findBy(null);
    }

    /**
     * Runs a count query: query supplies the base SELECT and cb optionally adds criteria by the
     * same three rules as findBy. Returns the first column of the first row, 0 if no row comes
     * back, or -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the result set has no row, which is distinct from the -1 error value.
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
            // Only the first column of the first row is read, so query must put the count in its
            // first column.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // The finally block still runs after this return, releasing statement, result set and
            // connection.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of this table using GET_COUNT as the base, optionally filtered by cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row: getCount(null) reaches getCount(cb, GET_COUNT) with no criteria, so the
     * plain SELECT COUNT(*) runs.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result comes from the server's clock rather
     * than this JVM's; returns null if no row or an SQLException occurs.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        java.util.Date o;
        try {
            // This method does not touch lastQuery; its fixed query text is passed to the logger
            // directly on failure.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                   return null;
            }
            o = rs.getTimestamp(1);
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Maps the row the result set currently points at, by plain column name, into a new object;
     * the caller must already have called next, and the result set is neither advanced nor closed
     * here.
     */
    @Override
    public Unidadbodeguero_carga getEntityFromRS(ResultSet rs) throws SQLException {
    	Unidadbodeguero_carga o = null;
        // A null result set yields null; any non-null one always yields an object, even if columns
        // hold SQL NULL.
        if (rs != null) {	
			o = new Unidadbodeguero_carga();
		
				// Columns are read by label, not position, so the column order of the SELECT does
				// not matter as long as every one of the 50 names is present.
				o.setIdoficina_sucursal(rs.getString("idoficina_sucursal")); //idoficina_sucursal 1
				o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero")); //idunidadbodeguero 2
				o.setUnidad(rs.getString("unidad")); //unidad 3
				o.setIdcortina(rs.getInt("idcortina")); //idcortina 4
				o.setIdbodeguero(rs.getInt("idbodeguero")); //idbodeguero 5
				// For integer, long and double columns, JDBC getters return 0 when the column is
				// SQL NULL, so a stored NULL and a stored 0 look the same after mapping; only the
				// String and date-time fields keep null.
				o.setEstatus(rs.getInt("estatus")); //estatus 6
				o.setIdpersonal(rs.getInt("idpersonal")); //idpersonal 7
				o.setFecha(rs.getDate("fecha")); //fecha 8
				o.setHora(rs.getTime("hora")); //hora 9
				o.setTipo(rs.getInt("tipo")); //tipo 10
				o.setCargacapacidad(rs.getInt("cargacapacidad")); //cargacapacidad 11
				o.setFechacierre(rs.getDate("fechacierre")); //fechacierre 12
				o.setHoracierre(rs.getTime("horacierre")); //horacierre 13
				o.setIdviaje(rs.getLong("idviaje")); //idviaje 14
				o.setIdoficina(rs.getString("idoficina")); //idoficina 15
				o.setIdoperador(rs.getInt("idoperador")); //idoperador 16
				o.setTipo_unidad(rs.getInt("tipo_unidad")); //tipo_unidad 17
				o.setNo_circuito(rs.getInt("no_circuito")); //no_circuito 18
				o.setDestino_viaje(rs.getString("destino_viaje")); //destino_viaje 19
				o.setHora_salida_ficha(rs.getTime("hora_salida_ficha")); //hora_salida_ficha 20
				o.setFlete_optimo(rs.getDouble("flete_optimo")); //flete_optimo 21
				o.setTotal_talones(rs.getInt("total_talones")); //total_talones 22
				o.setFlete_total(rs.getDouble("flete_total")); //flete_total 23
				o.setTotal_bultos(rs.getInt("total_bultos")); //total_bultos 24
				o.setAlmacenistas(rs.getString("almacenistas")); //almacenistas 25
				o.setHorario_establecido_entrega_preg(rs.getTimestamp("horario_establecido_entrega_preg")); //horario_establecido_entrega_preg 26
				o.setHorario_real_entrega_preg(rs.getTimestamp("horario_real_entrega_preg")); //horario_real_entrega_preg 27
				o.setDia_real_entrega_preg(rs.getInt("dia_real_entrega_preg")); //dia_real_entrega_preg 28
				o.setDiferencia_entrega(rs.getInt("diferencia_entrega")); //diferencia_entrega 29
				o.setEstatus_entrega(rs.getInt("estatus_entrega")); //estatus_entrega 30
				o.setInicio_carga_fisica(rs.getTimestamp("inicio_carga_fisica")); //inicio_carga_fisica 31
				o.setDiferencia_asignacion_carga_fisica(rs.getInt("diferencia_asignacion_carga_fisica")); //diferencia_asignacion_carga_fisica 32
				o.setFin_carga_fisica(rs.getTimestamp("fin_carga_fisica")); //fin_carga_fisica 33
				o.setMotivo_carga_tarde(rs.getInt("motivo_carga_tarde")); //motivo_carga_tarde 34
				o.setDiferencia_carga_fisica_cierre(rs.getInt("diferencia_carga_fisica_cierre")); //diferencia_carga_fisica_cierre 35
				o.setTiempo_carga_fisica(rs.getInt("tiempo_carga_fisica")); //tiempo_carga_fisica 36
				o.setHorario_establecido_entrega_gui_operador(rs.getTimestamp("horario_establecido_entrega_gui_operador")); //horario_establecido_entrega_gui_operador 37
				o.setHorario_real_entrega_gui_operador(rs.getTimestamp("horario_real_entrega_gui_operador")); //horario_real_entrega_gui_operador 38
				o.setInicio_cuadre(rs.getTimestamp("inicio_cuadre")); //inicio_cuadre 39
				o.setDiferencia_cierre_fin_cuadre(rs.getInt("diferencia_cierre_fin_cuadre")); //diferencia_cierre_fin_cuadre 40
				o.setFin_cuadre(rs.getTimestamp("fin_cuadre")); //fin_cuadre 41
				o.setEstatus_entrega_guia(rs.getInt("estatus_entrega_guia")); //estatus_entrega_guia 42
				o.setTiempo_total(rs.getInt("tiempo_total")); //tiempo_total 43
				o.setSalida_real(rs.getTimestamp("salida_real")); //salida_real 44
				o.setEstatus_salida(rs.getInt("estatus_salida")); //estatus_salida 45
				o.setTotal_anexos(rs.getInt("total_anexos")); //total_anexos 46
				o.setTipo_agrupacion(rs.getInt("tipo_agrupacion")); //tipo_agrupacion 47
				o.setTipo_viaje(rs.getInt("tipo_viaje")); //tipo_viaje 48
				o.setProcesado(rs.getInt("procesado")); //procesado 49
				o.setFecha_procesamiento(rs.getTimestamp("fecha_procesamiento")); //fecha_procesamiento 50

        } else {
            o = null;
        }
        return o;
    }

    /**
     * Maps this table's part of a joined row and then hands the same result set and iterator to
     * the DAO of the next join, building the ModelMap from the innermost join outward.
     */
    @SuppressWarnings("unused")
	@Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
                                                            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidadbodeguero_carga o = null;
        // Without both a result set and an iterator nothing is mapped and null is returned, which
        // findBy then skips.
        if (rs != null && join != null) {
            String alias = null;
            // The alias comes from the join chosen by the caller when one is given; only the first
            // DAO in the chain, called with actual null, consumes an element of the iterator for
            // itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Columns are read by alias-qualified labels such as alias plus ".unidad", so the SQL
            // from the JoinBuilder must expose columns under those labels.
            o = new Unidadbodeguero_carga();
            
				o.setIdoficina_sucursal(rs.getString(alias + ".idoficina_sucursal")); //idoficina_sucursal 1
				// index is advanced once per column, 50 times in all; starting from 1 it reaches
				// 51 and is passed on so the next DAO knows how many columns precede its own.
				index++;
				o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero")); //idunidadbodeguero 2
				index++;
				o.setUnidad(rs.getString(alias + ".unidad")); //unidad 3
				index++;
				o.setIdcortina(rs.getInt(alias + ".idcortina")); //idcortina 4
				index++;
				o.setIdbodeguero(rs.getInt(alias + ".idbodeguero")); //idbodeguero 5
				index++;
				o.setEstatus(rs.getInt(alias + ".estatus")); //estatus 6
				index++;
				o.setIdpersonal(rs.getInt(alias + ".idpersonal")); //idpersonal 7
				index++;
				o.setFecha(rs.getDate(alias + ".fecha")); //fecha 8
				index++;
				o.setHora(rs.getTime(alias + ".hora")); //hora 9
				index++;
				o.setTipo(rs.getInt(alias + ".tipo")); //tipo 10
				index++;
				o.setCargacapacidad(rs.getInt(alias + ".cargacapacidad")); //cargacapacidad 11
				index++;
				o.setFechacierre(rs.getDate(alias + ".fechacierre")); //fechacierre 12
				index++;
				o.setHoracierre(rs.getTime(alias + ".horacierre")); //horacierre 13
				index++;
				o.setIdviaje(rs.getLong(alias + ".idviaje")); //idviaje 14
				index++;
				o.setIdoficina(rs.getString(alias + ".idoficina")); //idoficina 15
				index++;
				o.setIdoperador(rs.getInt(alias + ".idoperador")); //idoperador 16
				index++;
				o.setTipo_unidad(rs.getInt(alias + ".tipo_unidad")); //tipo_unidad 17
				index++;
				o.setNo_circuito(rs.getInt(alias + ".no_circuito")); //no_circuito 18
				index++;
				o.setDestino_viaje(rs.getString(alias + ".destino_viaje")); //destino_viaje 19
				index++;
				o.setHora_salida_ficha(rs.getTime(alias + ".hora_salida_ficha")); //hora_salida_ficha 20
				index++;
				o.setFlete_optimo(rs.getDouble(alias + ".flete_optimo")); //flete_optimo 21
				index++;
				o.setTotal_talones(rs.getInt(alias + ".total_talones")); //total_talones 22
				index++;
				o.setFlete_total(rs.getDouble(alias + ".flete_total")); //flete_total 23
				index++;
				o.setTotal_bultos(rs.getInt(alias + ".total_bultos")); //total_bultos 24
				index++;
				o.setAlmacenistas(rs.getString(alias + ".almacenistas")); //almacenistas 25
				index++;
				o.setHorario_establecido_entrega_preg(rs.getTimestamp(alias + ".horario_establecido_entrega_preg")); //horario_establecido_entrega_preg 26
				index++;
				o.setHorario_real_entrega_preg(rs.getTimestamp(alias + ".horario_real_entrega_preg")); //horario_real_entrega_preg 27
				index++;
				o.setDia_real_entrega_preg(rs.getInt(alias + ".dia_real_entrega_preg")); //dia_real_entrega_preg 28
				index++;
				o.setDiferencia_entrega(rs.getInt(alias + ".diferencia_entrega")); //diferencia_entrega 29
				index++;
				o.setEstatus_entrega(rs.getInt(alias + ".estatus_entrega")); //estatus_entrega 30
				index++;
				o.setInicio_carga_fisica(rs.getTimestamp(alias + ".inicio_carga_fisica")); //inicio_carga_fisica 31
				index++;
				o.setDiferencia_asignacion_carga_fisica(rs.getInt(alias + ".diferencia_asignacion_carga_fisica")); //diferencia_asignacion_carga_fisica 32
				index++;
				o.setFin_carga_fisica(rs.getTimestamp(alias + ".fin_carga_fisica")); //fin_carga_fisica 33
				index++;
				o.setMotivo_carga_tarde(rs.getInt(alias + ".motivo_carga_tarde")); //motivo_carga_tarde 34
				index++;
				o.setDiferencia_carga_fisica_cierre(rs.getInt(alias + ".diferencia_carga_fisica_cierre")); //diferencia_carga_fisica_cierre 35
				index++;
				o.setTiempo_carga_fisica(rs.getInt(alias + ".tiempo_carga_fisica")); //tiempo_carga_fisica 36
				index++;
				o.setHorario_establecido_entrega_gui_operador(rs.getTimestamp(alias + ".horario_establecido_entrega_gui_operador")); //horario_establecido_entrega_gui_operador 37
				index++;
				o.setHorario_real_entrega_gui_operador(rs.getTimestamp(alias + ".horario_real_entrega_gui_operador")); //horario_real_entrega_gui_operador 38
				index++;
				o.setInicio_cuadre(rs.getTimestamp(alias + ".inicio_cuadre")); //inicio_cuadre 39
				index++;
				o.setDiferencia_cierre_fin_cuadre(rs.getInt(alias + ".diferencia_cierre_fin_cuadre")); //diferencia_cierre_fin_cuadre 40
				index++;
				o.setFin_cuadre(rs.getTimestamp(alias + ".fin_cuadre")); //fin_cuadre 41
				index++;
				o.setEstatus_entrega_guia(rs.getInt(alias + ".estatus_entrega_guia")); //estatus_entrega_guia 42
				index++;
				o.setTiempo_total(rs.getInt(alias + ".tiempo_total")); //tiempo_total 43
				index++;
				o.setSalida_real(rs.getTimestamp(alias + ".salida_real")); //salida_real 44
				index++;
				o.setEstatus_salida(rs.getInt(alias + ".estatus_salida")); //estatus_salida 45
				index++;
				o.setTotal_anexos(rs.getInt(alias + ".total_anexos")); //total_anexos 46
				index++;
				o.setTipo_agrupacion(rs.getInt(alias + ".tipo_agrupacion")); //tipo_agrupacion 47
				index++;
				o.setTipo_viaje(rs.getInt(alias + ".tipo_viaje")); //tipo_viaje 48
				index++;
				o.setProcesado(rs.getInt(alias + ".procesado")); //procesado 49
				index++;
				o.setFecha_procesamiento(rs.getTimestamp(alias + ".fecha_procesamiento")); //fecha_procesamiento 50
				index++;

            
            // The iterator is shared by the whole chain, so each DAO consumes exactly the next
            // join and the recursion stops when the list is exhausted.
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, otherwise mapping aborts with
                // a RuntimeException that findBy catches and turns into a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector, so it gets its own injected
                // Persistencia and server; it reads from the same open result set and does not
                // open a connection here.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each DAO on the way back out adds
                // its own model to it.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are stored under their alias, so two joins sharing an alias would leave only
            // the entry added last, which is the one nearest the front of the chain.
            mc.addModel(alias, o);
        }
        return mc;
    }
	
	/**
	 * Builds the rendered text of an UPDATE that sets only the columns whose values differ between
	 * before and after; it is used for lastQuery only and never executed. Returns an empty string
	 * when no column differs.
	 */
	@SuppressWarnings("unused")
	private String getShortUpdate(Unidadbodeguero_carga before, Unidadbodeguero_carga after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.unidadbodeguero_carga SET ";

        // String fields are compared with Objects.equals, which treats two nulls as equal and
        // counts a change between null and a value.
        if (!Objects.equals(before.getIdoficina_sucursal(), after.getIdoficina_sucursal())) {
            temp += "idoficina_sucursal = ?, ";
            lista.add(after.getIdoficina_sucursal());
        }
		// The key columns are compared too; because edit loads the original by the same key, these
		// normally match and add nothing.
		if(before.getIdunidadbodeguero()!=after.getIdunidadbodeguero()){
			temp+="idunidadbodeguero = ?, ";
			lista.add(after.getIdunidadbodeguero());
		}
		if (!Objects.equals(before.getUnidad(), after.getUnidad())) {
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if(before.getIdcortina()!=after.getIdcortina()){
			temp+="idcortina = ?, ";
			lista.add(after.getIdcortina());
		}
		if(before.getIdbodeguero()!=after.getIdbodeguero()){
			temp+="idbodeguero = ?, ";
			lista.add(after.getIdbodeguero());
		}
		if(before.getEstatus()!=after.getEstatus()){
			temp+="estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal()!=after.getIdpersonal()){
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Date-time fields use two branches: the first catches a non-null before that differs from
		// after, including after being null; the second catches before being null while after is
		// not. Example: before null and after set gives false in the first test, then true in the
		// second.
		if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){
			temp+="fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){
			temp+="fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora()!=null && !before.getHora().equals(after.getHora())){
			temp+="hora = ?, ";
			lista.add(after.getHora());
		}else if(before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null)){
			temp+="hora = ?, ";
			lista.add(after.getHora());
		}
		if(before.getTipo()!=after.getTipo()){
			temp+="tipo = ?, ";
			lista.add(after.getTipo());
		}
		if(before.getCargacapacidad()!=after.getCargacapacidad()){
			temp+="cargacapacidad = ?, ";
			lista.add(after.getCargacapacidad());
		}
		if(before.getFechacierre()!=null && !before.getFechacierre().equals(after.getFechacierre())){
			temp+="fechacierre = ?, ";
			lista.add(after.getFechacierre());
		}else if(before.getFechacierre()!=after.getFechacierre() && (before.getFechacierre()==null || after.getFechacierre()==null)){
			temp+="fechacierre = ?, ";
			lista.add(after.getFechacierre());
		}
		if(before.getHoracierre()!=null && !before.getHoracierre().equals(after.getHoracierre())){
			temp+="horacierre = ?, ";
			lista.add(after.getHoracierre());
		}else if(before.getHoracierre()!=after.getHoracierre() && (before.getHoracierre()==null || after.getHoracierre()==null)){
			temp+="horacierre = ?, ";
			lista.add(after.getHoracierre());
		}
		if(before.getIdviaje()!=after.getIdviaje()){
			temp+="idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getIdoperador()!=after.getIdoperador()){
			temp+="idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
		if(before.getTipo_unidad()!=after.getTipo_unidad()){
			temp+="tipo_unidad = ?, ";
			lista.add(after.getTipo_unidad());
		}
		if(before.getNo_circuito()!=after.getNo_circuito()){
			temp+="no_circuito = ?, ";
			lista.add(after.getNo_circuito());
		}
		if (!Objects.equals(before.getDestino_viaje(), after.getDestino_viaje())) {
			temp += "destino_viaje = ?, ";
			lista.add(after.getDestino_viaje());
		}
		if(before.getHora_salida_ficha()!=null && !before.getHora_salida_ficha().equals(after.getHora_salida_ficha())){
			temp+="hora_salida_ficha = ?, ";
			lista.add(after.getHora_salida_ficha());
		}else if(before.getHora_salida_ficha()!=after.getHora_salida_ficha() && (before.getHora_salida_ficha()==null || after.getHora_salida_ficha()==null)){
			temp+="hora_salida_ficha = ?, ";
			lista.add(after.getHora_salida_ficha());
		}

		// Doubles are compared with != on their primitive values, so any difference in the value
		// counts as a change, for example 10.0 against 10.5.
		if(before.getFlete_optimo()!=after.getFlete_optimo()){
			temp+="flete_optimo = ?, ";
			lista.add(after.getFlete_optimo());
		}
		if(before.getTotal_talones()!=after.getTotal_talones()){
			temp+="total_talones = ?, ";
			lista.add(after.getTotal_talones());
		}
		if(before.getFlete_total()!=after.getFlete_total()){
			temp+="flete_total = ?, ";
			lista.add(after.getFlete_total());
		}
		if(before.getTotal_bultos()!=after.getTotal_bultos()){
			temp+="total_bultos = ?, ";
			lista.add(after.getTotal_bultos());
		}
		if (!Objects.equals(before.getAlmacenistas(), after.getAlmacenistas())) {
			temp += "almacenistas = ?, ";
			lista.add(after.getAlmacenistas());
		}
		if(before.getHorario_establecido_entrega_preg()!=null && !before.getHorario_establecido_entrega_preg().equals(after.getHorario_establecido_entrega_preg())){
			temp+="horario_establecido_entrega_preg = ?, ";
			lista.add(after.getHorario_establecido_entrega_preg());
		}else if(before.getHorario_establecido_entrega_preg()!=after.getHorario_establecido_entrega_preg() && (before.getHorario_establecido_entrega_preg()==null || after.getHorario_establecido_entrega_preg()==null)){
			temp+="horario_establecido_entrega_preg = ?, ";
			lista.add(after.getHorario_establecido_entrega_preg());
		}
		if(before.getHorario_real_entrega_preg()!=null && !before.getHorario_real_entrega_preg().equals(after.getHorario_real_entrega_preg())){
			temp+="horario_real_entrega_preg = ?, ";
			lista.add(after.getHorario_real_entrega_preg());
		}else if(before.getHorario_real_entrega_preg()!=after.getHorario_real_entrega_preg() && (before.getHorario_real_entrega_preg()==null || after.getHorario_real_entrega_preg()==null)){
			temp+="horario_real_entrega_preg = ?, ";
			lista.add(after.getHorario_real_entrega_preg());
		}
		if(before.getDia_real_entrega_preg()!=after.getDia_real_entrega_preg()){
			temp+="dia_real_entrega_preg = ?, ";
			lista.add(after.getDia_real_entrega_preg());
		}
		if(before.getDiferencia_entrega()!=after.getDiferencia_entrega()){
			temp+="diferencia_entrega = ?, ";
			lista.add(after.getDiferencia_entrega());
		}
		if(before.getEstatus_entrega()!=after.getEstatus_entrega()){
			temp+="estatus_entrega = ?, ";
			lista.add(after.getEstatus_entrega());
		}
		if(before.getInicio_carga_fisica()!=null && !before.getInicio_carga_fisica().equals(after.getInicio_carga_fisica())){
			temp+="inicio_carga_fisica = ?, ";
			lista.add(after.getInicio_carga_fisica());
		}else if(before.getInicio_carga_fisica()!=after.getInicio_carga_fisica() && (before.getInicio_carga_fisica()==null || after.getInicio_carga_fisica()==null)){
			temp+="inicio_carga_fisica = ?, ";
			lista.add(after.getInicio_carga_fisica());
		}
		if(before.getDiferencia_asignacion_carga_fisica()!=after.getDiferencia_asignacion_carga_fisica()){
			temp+="diferencia_asignacion_carga_fisica = ?, ";
			lista.add(after.getDiferencia_asignacion_carga_fisica());
		}
		if(before.getFin_carga_fisica()!=null && !before.getFin_carga_fisica().equals(after.getFin_carga_fisica())){
			temp+="fin_carga_fisica = ?, ";
			lista.add(after.getFin_carga_fisica());
		}else if(before.getFin_carga_fisica()!=after.getFin_carga_fisica() && (before.getFin_carga_fisica()==null || after.getFin_carga_fisica()==null)){
			temp+="fin_carga_fisica = ?, ";
			lista.add(after.getFin_carga_fisica());
		}
		if(before.getMotivo_carga_tarde()!=after.getMotivo_carga_tarde()){
			temp+="motivo_carga_tarde = ?, ";
			lista.add(after.getMotivo_carga_tarde());
		}
		if(before.getDiferencia_carga_fisica_cierre()!=after.getDiferencia_carga_fisica_cierre()){
			temp+="diferencia_carga_fisica_cierre = ?, ";
			lista.add(after.getDiferencia_carga_fisica_cierre());
		}
		if(before.getTiempo_carga_fisica()!=after.getTiempo_carga_fisica()){
			temp+="tiempo_carga_fisica = ?, ";
			lista.add(after.getTiempo_carga_fisica());
		}
		if(before.getHorario_establecido_entrega_gui_operador()!=null && !before.getHorario_establecido_entrega_gui_operador().equals(after.getHorario_establecido_entrega_gui_operador())){
			temp+="horario_establecido_entrega_gui_operador = ?, ";
			lista.add(after.getHorario_establecido_entrega_gui_operador());
		}else if(before.getHorario_establecido_entrega_gui_operador()!=after.getHorario_establecido_entrega_gui_operador() && (before.getHorario_establecido_entrega_gui_operador()==null || after.getHorario_establecido_entrega_gui_operador()==null)){
			temp+="horario_establecido_entrega_gui_operador = ?, ";
			lista.add(after.getHorario_establecido_entrega_gui_operador());
		}
		if(before.getHorario_real_entrega_gui_operador()!=null && !before.getHorario_real_entrega_gui_operador().equals(after.getHorario_real_entrega_gui_operador())){
			temp+="horario_real_entrega_gui_operador = ?, ";
			lista.add(after.getHorario_real_entrega_gui_operador());
		}else if(before.getHorario_real_entrega_gui_operador()!=after.getHorario_real_entrega_gui_operador() && (before.getHorario_real_entrega_gui_operador()==null || after.getHorario_real_entrega_gui_operador()==null)){
			temp+="horario_real_entrega_gui_operador = ?, ";
			lista.add(after.getHorario_real_entrega_gui_operador());
		}
		if(before.getInicio_cuadre()!=null && !before.getInicio_cuadre().equals(after.getInicio_cuadre())){
			temp+="inicio_cuadre = ?, ";
			lista.add(after.getInicio_cuadre());
		}else if(before.getInicio_cuadre()!=after.getInicio_cuadre() && (before.getInicio_cuadre()==null || after.getInicio_cuadre()==null)){
			temp+="inicio_cuadre = ?, ";
			lista.add(after.getInicio_cuadre());
		}
		if(before.getDiferencia_cierre_fin_cuadre()!=after.getDiferencia_cierre_fin_cuadre()){
			temp+="diferencia_cierre_fin_cuadre = ?, ";
			lista.add(after.getDiferencia_cierre_fin_cuadre());
		}
		if(before.getFin_cuadre()!=null && !before.getFin_cuadre().equals(after.getFin_cuadre())){
			temp+="fin_cuadre = ?, ";
			lista.add(after.getFin_cuadre());
		}else if(before.getFin_cuadre()!=after.getFin_cuadre() && (before.getFin_cuadre()==null || after.getFin_cuadre()==null)){
			temp+="fin_cuadre = ?, ";
			lista.add(after.getFin_cuadre());
		}
		if(before.getEstatus_entrega_guia()!=after.getEstatus_entrega_guia()){
			temp+="estatus_entrega_guia = ?, ";
			lista.add(after.getEstatus_entrega_guia());
		}
		if(before.getTiempo_total()!=after.getTiempo_total()){
			temp+="tiempo_total = ?, ";
			lista.add(after.getTiempo_total());
		}
		if(before.getSalida_real()!=null && !before.getSalida_real().equals(after.getSalida_real())){
			temp+="salida_real = ?, ";
			lista.add(after.getSalida_real());
		}else if(before.getSalida_real()!=after.getSalida_real() && (before.getSalida_real()==null || after.getSalida_real()==null)){
			temp+="salida_real = ?, ";
			lista.add(after.getSalida_real());
		}
		if(before.getEstatus_salida()!=after.getEstatus_salida()){
			temp+="estatus_salida = ?, ";
			lista.add(after.getEstatus_salida());
		}
		if(before.getTotal_anexos()!=after.getTotal_anexos()){
			temp+="total_anexos = ?, ";
			lista.add(after.getTotal_anexos());
		}
		if(before.getTipo_agrupacion()!=after.getTipo_agrupacion()){
			temp+="tipo_agrupacion = ?, ";
			lista.add(after.getTipo_agrupacion());
		}
		if(before.getTipo_viaje()!=after.getTipo_viaje()){
			temp+="tipo_viaje = ?, ";
			lista.add(after.getTipo_viaje());
		}
		if(before.getProcesado()!=after.getProcesado()){
			temp+="procesado = ?, ";
			lista.add(after.getProcesado());
		}
		if(before.getFecha_procesamiento()!=null && !before.getFecha_procesamiento().equals(after.getFecha_procesamiento())){
			temp+="fecha_procesamiento = ?, ";
			lista.add(after.getFecha_procesamiento());
		}else if(before.getFecha_procesamiento()!=after.getFecha_procesamiento() && (before.getFecha_procesamiento()==null || after.getFecha_procesamiento()==null)){
			temp+="fecha_procesamiento = ?, ";
			lista.add(after.getFecha_procesamiento());
		}

        // Still equal to the opening text means no column was appended, so the caller gets an
        // empty string and lastQuery becomes empty after edit.
        if (temp.equals("UPDATE talones.unidadbodeguero_carga SET ")) {
            return "";
        }
        // Removes the trailing comma and space left by the last appended assignment, for example
        // turning "estatus = ?, " into "estatus = ?".
        temp = temp.substring(0, temp.length() - 2);
        // With only estatus changed from 1 to 2, the template becomes the SET of estatus plus this
        // WHERE, and the values list holds 2 followed by the two key values.
        temp += " WHERE idoficina_sucursal = ? AND idunidadbodeguero = ?";
        // The key values are appended last so that they fill the two WHERE placeholders after all
        // SET values when DBUtils renders the text.
        lista.add(after.getIdoficina_sucursal());
		lista.add(after.getIdunidadbodeguero());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
