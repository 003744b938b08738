/*
 * Reads and writes rows of the talones.tr<suffix> tables, one TrMA per row keyed by cla_talon,
 * over JDBC connections obtained from Persistencia for the injected server name. The table-bound
 * methods need setTabla first: they splice its suffix into each SQL template by replacing the
 * #&tabla&# marker, and they throw if it was never set. Each call opens its own connection, binds
 * values through PreparedParams or CriteriaBuilder, stores the rendered SQL in lastQuery before
 * executing, and closes statement, result set and connection in finally. edit chains find, the
 * full UPDATE and getShortUpdate, while getMapFromRS walks a JoinBuilder's join list recursively
 * through other injected DAOs to fill one ModelMap per row. SQL errors are logged and returned as
 * -1 or null rather than thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.TrMA;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO de las tablas talones.tr&lt;tabla&gt;: renglones de los talones (TrMA), uno por talon
 * 
*/

public class TrMADao implements GenericDao<TrMA> {

	// Objeto de conexion a la base de datos
	protected Persistencia persistencia;
	/**
	 * Name of the database server passed to persistencia.connect on every call; no connection is
	 * held between calls, each method opens and closes its own with this name.
	 */
	protected String server;
	
	// Ultima consulta generada por el dao, sirve para comprobar que se ejecuto 
	protected String lastQuery = "";
	
	// Mes y año de la tabla, se asigna con setTabla
	protected String tabla;

	/**************************************************
	 *             	   CONSULTAS SQL                  *
	 **************************************************/
	
	// El parametro #&tabla& se reemplaza por el valor de tabla al ocupar el dao
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tr#&tabla&#";
	/**
	 * Base SELECT for findBy(CriteriaBuilder); criteria text is appended directly after it, with
	 * or without a WHERE keyword depending on whether the criteria carry bound values.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM talones.tr#&tabla&#";
	/**
	 * Looks up rows by cla_talon; find maps only the first row returned, so if several rows shared
	 * a key it would get whichever the database lists first.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.tr#&tabla&# WHERE cla_talon = ? ";
	// Sin lista de columnas: los 94 valores van en el orden de las columnas de la tabla
	private static final String INSERT = "INSERT INTO talones.tr#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Deletes every row whose cla_talon equals the single bound value; remove returns the affected
	 * count, so 0 means no row had that key.
	 */
	private static final String DELETE = "DELETE FROM talones.tr#&tabla&# WHERE cla_talon = ? ";
	/**
	 * Rewrites the 93 non-key columns; the binding order in edit must follow this SET list
	 * exactly, with cla_talon bound last as parameter 94 for the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE talones.tr#&tabla&# SET tp_dc = ?, reembarque = ?, fecha = ?, hora = ?, remision = ?, no_guia = ?, fecha_envio = ?, idpersonal = ?, rfcorigen = ?, nomorigen = ?, calleorigen = ?, coloniaorigen = ?, cporigen = ?, telorigen = ?, cdorigen = ?, depenorigen = ?, rfcdestino = ?, nomdestino = ?, calledestino = ?, coloniadestino = ?, cpdestino = ?, teldestino = ?, cddestino = ?, dependestino = ?, serecogera = ?, seentregara = ?, cpt = ?, val_decl = ?, porseguro = ?, tipopago = ?, talon_a_sust = ?, idconvenio = ?, suma_flete = ?, por_descuento = ?, iva_ret = ?, poliza = ?, casetas = ?, recoleccion = ?, entrega = ?, maniobras = ?, otroscargos = ?, gps = ?, iva = ?, otras_lineas = ?, observaciones = ?, idoficina = ?, callerec = ?, noextrec = ?, nointrec = ?, colrec = ?, delrec = ?, cprec = ?, telrec = ?, calledes = ?, noextdes = ?, nointdes = ?, coldes = ?, deldes = ?, cpdes = ?, teldes = ?, ubicacion = ?, serie = ?, tiporemitente = ?, idremitente = ?, tipodestinatario = ?, iddestinatario = ?, completo = ?, obsotros = ?, ocurre = ?, noextrte = ?, nointrte = ?, noextdest = ?, nointdest = ?, idcdrec = ?, idcddes = ?, cmt = ?, tipounidad = ?, idprecio_diesel = ?, cpac = ?, ferry = ?, idofirte = ?, idofidest = ?, idsucrte = ?, idsucdest = ?, revac = ?, importeseguro = ?, importesubtotal = ?, importeiva = ?, importeiva_ret = ?, importetotal = ?, estatussat = ?, iddocumentosat = ?, idclasificaciondoc = ? WHERE cla_talon = ?";

	/**
	 * Guice builds the DAO, supplying the shared Persistencia and the string bound under the name
	 * Server23; tabla is left null here, so setTabla must run before any table-bound method.
	 */
	@Inject
	public TrMADao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Returns the SQL rendered by the most recent call, with parameter values substituted by
	 * DBUtils; after a successful edit it holds only the changed-column UPDATE, and it is empty if
	 * a call failed before rendering.
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Sets the suffix that completes talones.tr<suffix> in every template; null or empty input
	 * becomes the literal text NULL, so after any call here the field is never null and the guards
	 * in the other methods stop throwing, e.g. setTabla("") targets talones.trNULL.
	 */
	public void setTabla(String tabla) {
		// The null test comes first so that equals cannot be reached on a null argument;
		// whitespace-only input is kept exactly as given.
		if (tabla == null || tabla.equals("")) {
			this.tabla = "NULL";
		} else {
			this.tabla = tabla;
		}
	}
	
	/**
	 * Inserta un registro en la base de datos
	 * 
	 * @param Objeto a guardar en la base de datos
	 * @return cantidad de registros insertados o -1 en caso de error
	 */
	@Override
	public long create(TrMA o) {
		
		// Fails fast with a message when setTabla was never called, instead of reaching
		// replaceFirst with a null suffix further down.
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		}
		
		// Resetting before preparing means that if prepareStatement throws, the log shows an empty
		// query rather than the SQL of an earlier call.
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		// The connection is obtained before the try so the finally block always has it to close;
		// anything thrown by connect itself is outside the try and reaches the caller without the
		// -1 fallback.
		Connection conn = persistencia.connect(server);
			
		try {
			// replaceFirst treats the marker as a regex, but # and & have no special meaning
			// there, so it matches literally; e.g. tabla "X" turns the template into INSERT INTO
			// talones.trX VALUES (...).
			ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
			
			// Values are bound through PreparedParams, whose getParamLIst is later passed with the
			// SQL text to DBUtils to render lastQuery.
			PreparedParams pp = new PreparedParams(ps);
			// JDBC parameters are 1-based; i advances after each bind so positions follow the line
			// order without hard-coded numbers, ending at 95 after the 94th value.
			int i = 1;
		
			// Values go in table column order because the INSERT names no columns; cla_talon is
			// first here, unlike the UPDATE where it is bound last. Inserting or moving a line
			// shifts every following parameter.
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getTp_dc());
			pp.setInt(i++, o.getReembarque());
			// The java.util.Date is converted to java.sql.Date through its millisecond value; a
			// null date is passed through as null instead of being converted.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			// Same millisecond conversion for hora, into java.sql.Time for the time column.
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setString(i++, o.getRemision());
			pp.setString(i++, o.getNo_guia());
			pp.setDate(i++, o.getFecha_envio() != null ? new java.sql.Date(o.getFecha_envio().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getRfcorigen());
			pp.setString(i++, o.getNomorigen());
			pp.setString(i++, o.getCalleorigen());
			pp.setString(i++, o.getColoniaorigen());
			pp.setString(i++, o.getCporigen());
			pp.setString(i++, o.getTelorigen());
			pp.setInt(i++, o.getCdorigen());
			pp.setInt(i++, o.getDepenorigen());
			pp.setString(i++, o.getRfcdestino());
			pp.setString(i++, o.getNomdestino());
			pp.setString(i++, o.getCalledestino());
			pp.setString(i++, o.getColoniadestino());
			pp.setString(i++, o.getCpdestino());
			pp.setString(i++, o.getTeldestino());
			pp.setInt(i++, o.getCddestino());
			pp.setInt(i++, o.getDependestino());
			pp.setString(i++, o.getSerecogera());
			pp.setString(i++, o.getSeentregara());
			pp.setDouble(i++, o.getCpt());
			pp.setDouble(i++, o.getVal_decl());
			pp.setDouble(i++, o.getPorseguro());
			pp.setInt(i++, o.getTipopago());
			pp.setString(i++, o.getTalon_a_sust());
			pp.setInt(i++, o.getIdconvenio());
			pp.setDouble(i++, o.getSuma_flete());
			pp.setDouble(i++, o.getPor_descuento());
			pp.setDouble(i++, o.getIva_ret());
			pp.setString(i++, o.getPoliza());
			pp.setDouble(i++, o.getCasetas());
			pp.setDouble(i++, o.getRecoleccion());
			pp.setDouble(i++, o.getEntrega());
			pp.setDouble(i++, o.getManiobras());
			pp.setDouble(i++, o.getOtroscargos());
			pp.setDouble(i++, o.getGps());
			pp.setDouble(i++, o.getIva());
			pp.setDouble(i++, o.getOtras_lineas());
			pp.setString(i++, o.getObservaciones());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getCallerec());
			pp.setString(i++, o.getNoextrec());
			pp.setString(i++, o.getNointrec());
			pp.setString(i++, o.getColrec());
			pp.setString(i++, o.getDelrec());
			pp.setString(i++, o.getCprec());
			pp.setString(i++, o.getTelrec());
			pp.setString(i++, o.getCalledes());
			pp.setString(i++, o.getNoextdes());
			pp.setString(i++, o.getNointdes());
			pp.setString(i++, o.getColdes());
			pp.setString(i++, o.getDeldes());
			pp.setString(i++, o.getCpdes());
			pp.setString(i++, o.getTeldes());
			pp.setString(i++, o.getUbicacion());
			pp.setString(i++, o.getSerie());
			pp.setInt(i++, o.getTiporemitente());
			pp.setInt(i++, o.getIdremitente());
			pp.setInt(i++, o.getTipodestinatario());
			pp.setInt(i++, o.getIddestinatario());
			pp.setInt(i++, o.getCompleto());
			pp.setString(i++, o.getObsotros());
			pp.setInt(i++, o.getOcurre());
			pp.setString(i++, o.getNoextrte());
			pp.setString(i++, o.getNointrte());
			pp.setString(i++, o.getNoextdest());
			pp.setString(i++, o.getNointdest());
			pp.setInt(i++, o.getIdcdrec());
			pp.setInt(i++, o.getIdcddes());
			pp.setDouble(i++, o.getCmt());
			pp.setInt(i++, o.getTipounidad());
			pp.setInt(i++, o.getIdprecio_diesel());
			pp.setDouble(i++, o.getCpac());
			pp.setDouble(i++, o.getFerry());
			pp.setString(i++, o.getIdofirte());
			pp.setString(i++, o.getIdofidest());
			pp.setInt(i++, o.getIdsucrte());
			pp.setInt(i++, o.getIdsucdest());
			pp.setDouble(i++, o.getRevac());
			pp.setDouble(i++, o.getImporteseguro());
			pp.setDouble(i++, o.getImportesubtotal());
			pp.setDouble(i++, o.getImporteiva());
			pp.setDouble(i++, o.getImporteiva_ret());
			pp.setDouble(i++, o.getImportetotal());
			pp.setInt(i++, o.getEstatussat());
			pp.setInt(i++, o.getIddocumentosat());
			// Last of the 94 values; the number of binds above must equal the 94 placeholders in
			// INSERT, otherwise the statement cannot run with every placeholder set.
			pp.setInt(i++, o.getIdclasificaciondoc());
		
			// Rendered before executing so that, if executeUpdate throws, the catch block logs the
			// exact statement and values that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			
			// executeUpdate returns the number of rows inserted, normally 1; the value is a row
			// count, no generated key is read.
			long key  = ps.executeUpdate();
			
			return key;
			
		} catch (SQLException ex) {
			// Only SQLException is caught; the failure is logged with lastQuery and the current
			// stack, then turned into -1, so callers must check the return value rather than
			// catch.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
			// A successful insert count is never negative, so -1 cannot be confused with a real
			// result.
			return -1L; // Error devolver -1
			
		} finally {
			// Closing in finally covers both the return inside try and the -1 path; the connection
			// is closed after the statement.
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Aactualiza los valores de un registro
	 * 
	 * @param Objeto con la informacion a reemplazar en el registro de base de datos
	 * @return cantidad de registros modificados o -1 en caso de error o si no existe el registro
	 */
	@Override
	public int edit(TrMA obj) {
		
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		}
		
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		// -1 is shared by the not-found path and the SQL-error path, so the return value alone
		// does not tell them apart.
		int key = -1;		
		// find runs first on its own connection and overwrites lastQuery with its SELECT; it
		// returns null both when no row has obj's cla_talon and when the lookup fails, and either
		// case ends in -1 below. The row it returns is kept as the before-image for
		// getShortUpdate.
		TrMA original = find(obj);
		
		if (original != null) {
			// Only a second reference; no copy is made, so the bound values are those of the
			// caller's object at this moment.
			TrMA o = obj;
			 	 
			PreparedStatement ps = null;
			ResultSet rs = null;
			
			Connection conn = persistencia.connect(server);
					
			try {
				ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
		
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
			
				// SET values start at parameter 1 with tp_dc; the order mirrors the UPDATE
				// template's column list, not the INSERT's, so both lists and both binding blocks
				// must be kept in step when a column is added.
				pp.setInt(i++, o.getTp_dc());
				pp.setInt(i++, o.getReembarque());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				pp.setString(i++, o.getRemision());
				pp.setString(i++, o.getNo_guia());
				pp.setDate(i++, o.getFecha_envio() != null ? new java.sql.Date(o.getFecha_envio().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getRfcorigen());
				pp.setString(i++, o.getNomorigen());
				pp.setString(i++, o.getCalleorigen());
				pp.setString(i++, o.getColoniaorigen());
				pp.setString(i++, o.getCporigen());
				pp.setString(i++, o.getTelorigen());
				pp.setInt(i++, o.getCdorigen());
				pp.setInt(i++, o.getDepenorigen());
				pp.setString(i++, o.getRfcdestino());
				pp.setString(i++, o.getNomdestino());
				pp.setString(i++, o.getCalledestino());
				pp.setString(i++, o.getColoniadestino());
				pp.setString(i++, o.getCpdestino());
				pp.setString(i++, o.getTeldestino());
				pp.setInt(i++, o.getCddestino());
				pp.setInt(i++, o.getDependestino());
				pp.setString(i++, o.getSerecogera());
				pp.setString(i++, o.getSeentregara());
				pp.setDouble(i++, o.getCpt());
				pp.setDouble(i++, o.getVal_decl());
				pp.setDouble(i++, o.getPorseguro());
				pp.setInt(i++, o.getTipopago());
				pp.setString(i++, o.getTalon_a_sust());
				pp.setInt(i++, o.getIdconvenio());
				pp.setDouble(i++, o.getSuma_flete());
				pp.setDouble(i++, o.getPor_descuento());
				pp.setDouble(i++, o.getIva_ret());
				pp.setString(i++, o.getPoliza());
				pp.setDouble(i++, o.getCasetas());
				pp.setDouble(i++, o.getRecoleccion());
				pp.setDouble(i++, o.getEntrega());
				pp.setDouble(i++, o.getManiobras());
				pp.setDouble(i++, o.getOtroscargos());
				pp.setDouble(i++, o.getGps());
				pp.setDouble(i++, o.getIva());
				pp.setDouble(i++, o.getOtras_lineas());
				pp.setString(i++, o.getObservaciones());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getCallerec());
				pp.setString(i++, o.getNoextrec());
				pp.setString(i++, o.getNointrec());
				pp.setString(i++, o.getColrec());
				pp.setString(i++, o.getDelrec());
				pp.setString(i++, o.getCprec());
				pp.setString(i++, o.getTelrec());
				pp.setString(i++, o.getCalledes());
				pp.setString(i++, o.getNoextdes());
				pp.setString(i++, o.getNointdes());
				pp.setString(i++, o.getColdes());
				pp.setString(i++, o.getDeldes());
				pp.setString(i++, o.getCpdes());
				pp.setString(i++, o.getTeldes());
				pp.setString(i++, o.getUbicacion());
				pp.setString(i++, o.getSerie());
				pp.setInt(i++, o.getTiporemitente());
				pp.setInt(i++, o.getIdremitente());
				pp.setInt(i++, o.getTipodestinatario());
				pp.setInt(i++, o.getIddestinatario());
				pp.setInt(i++, o.getCompleto());
				pp.setString(i++, o.getObsotros());
				pp.setInt(i++, o.getOcurre());
				pp.setString(i++, o.getNoextrte());
				pp.setString(i++, o.getNointrte());
				pp.setString(i++, o.getNoextdest());
				pp.setString(i++, o.getNointdest());
				pp.setInt(i++, o.getIdcdrec());
				pp.setInt(i++, o.getIdcddes());
				pp.setDouble(i++, o.getCmt());
				pp.setInt(i++, o.getTipounidad());
				pp.setInt(i++, o.getIdprecio_diesel());
				pp.setDouble(i++, o.getCpac());
				pp.setDouble(i++, o.getFerry());
				pp.setString(i++, o.getIdofirte());
				pp.setString(i++, o.getIdofidest());
				pp.setInt(i++, o.getIdsucrte());
				pp.setInt(i++, o.getIdsucdest());
				pp.setDouble(i++, o.getRevac());
				pp.setDouble(i++, o.getImporteseguro());
				pp.setDouble(i++, o.getImportesubtotal());
				pp.setDouble(i++, o.getImporteiva());
				pp.setDouble(i++, o.getImporteiva_ret());
				pp.setDouble(i++, o.getImportetotal());
				pp.setInt(i++, o.getEstatussat());
				pp.setInt(i++, o.getIddocumentosat());
				pp.setInt(i++, o.getIdclasificaciondoc());
			
				// WHERE
				pp.setString(i++, o.getCla_talon());
				
				// Rendered before execution for error logging; on success it is replaced below by
				// the shorter change-only form.
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());	
				
				// Row count of the UPDATE; 0 means the row found by find a moment earlier no
				// longer matched the key when the UPDATE ran.
				key = ps.executeUpdate();
				
				// executeUpdate does not return a negative count, so this runs after every
				// successful execution, even a 0-row one; e.g. if only tp_dc changed from 1 to 2,
				// lastQuery becomes UPDATE talones.tr<suffix> SET tp_dc = ? WHERE cla_talon = ?
				// rendered with 2 and the key.
				if (key >= 0) {
					// If no field differed between the stored row and obj, getShortUpdate returns
					// an empty string, so lastQuery ends up empty even though the full UPDATE ran.
					lastQuery = getShortUpdate(original, o);
				}
				
				return key;
					
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				
				return -1; // Error devolver -1
			
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else {
			// Reached when find returned null; no connection is opened for the UPDATE and
			// lastQuery keeps whatever find left in it.
			return -1; // No se encontro el registro a editar
		}
	}
	
	/**
	 * Elimina un registro en la base de datos
	 * 
	 * @param objeto a elimiar de la base de datos
	 * @return cantidad de registros eliminados o -1 en caso de error
	 */
	@Override
	public int remove(TrMA o) {
		
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		}
		
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
		
			// Only cla_talon is bound and the other fields of o are ignored, so a TrMA carrying
			// just the key is enough to delete.
			pp.setString(i++, o.getCla_talon());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			
			// Returns how many rows matched the key, 0 when none did; -1 below is reserved for SQL
			// errors.
			int key = ps.executeUpdate();
			
			return key;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
			return -1; // Error devolver -1
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Retorna el elemento que coincida con el argumento
	 * 
	 * @param objeto a buscar
	 * @return el elemento que se busco
	 */
	@Override
	public TrMA find(TrMA o) {
		
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		}
				
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try {
			
			// Only the key is bound, so the other fields of o play no part in the lookup.
			ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setString(i++, o.getCla_talon());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			
			rs = ps.executeQuery();
			
			// rs.next positions the cursor on the first row, which getEntityFromRS needs because
			// it reads the current row without advancing.
			if (rs.next()) {
				// The parameter is reassigned to a new object built from the row; the caller's
				// instance is left untouched, which lets edit compare the stored row with the
				// caller's values afterwards.
				o = getEntityFromRS(rs);
				
				return o;
			} else {
				return null; // no se encontro
			}		
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
			// Null stands both for a missing key and for a failed query; only the log
			// distinguishes them.
			return null;
		
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
	}

	/**
	 * Buscar un elemento (join) que coincida con los argumentos
	 * 
	 * @param el criterio a buscar
	 * @param join en las tablas a buscar
	 * @return Lista con los elementos, lista vacia si no hay join o null en caso de error
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		
		// Without a JoinBuilder there is no FROM clause to run, so an empty list is returned
		// before any connection is opened; this method never checks tabla because the table names
		// come from jb.
		if (jb == null) {
			return new ArrayList<>();
		}
				
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try {
			
			// The SQL text comes entirely from jb.toString(); this DAO's own templates and tabla
			// are not used on the join path.
			if (cb == null) {
				// Sin criterios, buscar todo, se usa solo join
				ps = conn.prepareStatement(jb.toString());
			} else {
				// The WHERE keyword is added only when the criteria carry bound values; otherwise
				// getPreparedCriteria is appended as is, so criteria without values must supply
				// their own leading space and keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					// Contiene parametros para consulta preparada
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					// Solo codigo SQL sin parametros
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			
			// The parameter index counts from 1 across all criteria values, whichever SQL branch
			// was prepared above.
			int i = 1;
			
			if (cb != null) {
				// A non-null but empty list binds nothing, matching the branch above that prepared
				// the statement without WHERE.
				if (cb.getValuesList() != null) {
					// Values are bound positionally in list order, so they must appear in the same
					// order as the ? markers in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					// Cadena de texto que contiene la consulta
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					
				} else {
					// Cadena con la consulta usando CriteriaBuilder
					lastQuery = jb.toString() + cb.getPreparedCriteria(); 
				}
			} else {
				// Cadena con la consulta usando solo JoinBuilder sin condiciones.
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				// A fresh iterator is taken for every row because getMapFromRS consumes it while
				// walking the joins; reusing one would leave later rows with no FROM entry left to
				// read.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				// getMapFromRS yields null here when rs or the iterator is null, and such rows are
				// left out of the list.
				if (mm != null) {
					list.add(mm);
				}
			}
			
			return list;
		} catch (Exception ex) {
			// Exception rather than SQLException is caught so that InstantiationException and
			// IllegalAccessException from the join chain also end in a logged null result.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
			return null;
		
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Buscar los elementos que coincidan con el argumento
	 * 
	 * @param el criterio a buscar
	 * @return Lista con los elementos encontrados o null en caso de error
	 */
	@Override
	public List<TrMA> findBy(CriteriaBuilder cb) {
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		}
		
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		TrMA o = null;
		List<TrMA> list = new ArrayList<>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try {
			
			// Null criteria select the whole table; findAll relies on this path.
			if (cb == null) {
				// Sin criterios, buscar todo
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
			} else {
				// Same rule as the join search: " WHERE " is inserted only when there are values
				// to bind.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					// Contiene parametros para consulta preparada
					ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
				} else {
					// Solo codigo SQL sin parametros
					ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			
			// Values are bound whenever the list exists, in list order, before executeQuery runs.
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					// Cadena de texto que contiene la consulta
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					
				} else {
					// Cadena con la consulta usando CriteriaBuilder
					lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria(); 
				}
			} else {
				// Cadena con la consulta
				lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
			}
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				// Each row is mapped by bare column name, so this relies on the base SELECT *
				// returning the table's own column labels.
				o = getEntityFromRS(rs);
				
				if (o != null) {
					list.add(o);
				}
			}
			
			// An empty list means no rows matched; null is kept for failures.
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
			// Null signals an SQL failure, distinct from an empty list.
			return null;
		
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Buscar todos los elemento
	 * 
	 * @return Lista con todos los elementos de la tabla
	 */
	@Override
	public List<TrMA> findAll() {
		// Passing null selects the no-criteria branch, so this returns every row of
		// talones.tr<suffix>, or null on error; it still needs setTabla.
		return findBy(null);
	}
	
	/**
	 * Cantidad de filas que coinciden con la busqueda
	 * 
	 * @param CriteriaBuilder con las condiciones de la busqueda SQL
	 * @param query personalizado
	 * @return cantidad de filas que indica la consulta
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		}
		
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		PreparedStatement ps = null;
		ResultSet rs = null;
		// rows stays 0 if the query returns no row at all, so 0 covers both an empty match and a
		// query without a result row; -1 is reserved for SQL errors.
		int rows = 0;

		Connection conn = persistencia.connect(server);
		
		try {
			
			// query should contain the #&tabla&# marker for the suffix to be applied; if the
			// marker is absent, replaceFirst leaves the text unchanged and the query runs as
			// written.
			if (cb == null) {
				// Sin criterios, buscar todo
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					// Contiene parametros para consulta preparada
					ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
				} else {
					// Solo codigo SQL sin parametros
					ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					// Cadena de texto que contiene la consulta
					lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					
				} else {
					// Cadena con la consulta usando CriteriaBuilder
					lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria(); 
				}
			} else {
				// Cadena con la consulta
				lastQuery = query.replaceFirst("#&tabla&#", tabla);
			}
			
			rs = ps.executeQuery();

			// Only the first column of the first row is read, so a custom query must put the count
			// first; e.g. GET_COUNT with one bound value runs SELECT COUNT(*) FROM
			// talones.tr<suffix> WHERE <criteria> and returns that single number.
			if (rs.next()){
				rows = rs.getInt(1);
			}

			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
			// -1 cannot be a real count, so it marks an SQL failure unambiguously.
			return -1; // Error devolver -1
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Cantidad de filas que coinciden con la busqueda
	 * 
	 * @param CriteriaBuilder con las condiciones de la busqueda SQL
	 * @return cantidad de filas que indica la consulta
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Supplies the built-in COUNT(*) template, so the criteria apply to the whole
		// talones.tr<suffix> table.
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * Cantidad de elementos que contiene la tabla
	 * 
	 * @return  cantidad de filas que indica la consulta
	 */
	@Override
	public int getCount() {
		// Chains to getCount(null, GET_COUNT), counting every row of the selected table.
		return getCount(null);
	}

	/**
	 * Realiza una consulta y obtiene la fecha actual de la base de datos
	 * 
	 * @return la fecha actual leida de la base de datos
	 */
	@Override
	public Date getCurrentDate() {
		// Uses neither tabla nor lastQuery; it only asks the server for its clock, so it can run
		// before setTabla.
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try {
			// The value comes from the database server's clock, not from the JVM running this
			// code.
			ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
	        rs = ps.executeQuery();
	        
	        // Null is returned both when no row comes back and when the query fails.
	        if ( ! rs.next( ) )
	            return null;
	        // getTimestamp returns java.sql.Timestamp, a subclass of java.util.Date, so it is
	        // returned without conversion and keeps the time of day.
	        Date o = rs.getTimestamp( 1 );

	        return o;
	    } catch ( SQLException ex ) {
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	    	
	        return null;
	    } finally {
	    	DBUtils.close(ps);
	    	DBUtils.close(rs);
	    	DBUtils.close(conn);
	    }
	}

	/**
	 * Crea un objeto con los valores de la fila actual del ResultSet. 
	 * 
	 * @param rs ResultSet de la consulta
	 * @return Objeto con los valores de la base de datos, o null si rs es nulo
	 * @throws SQLException Si ocurre un error en la lectura de la informacion
	 */
	@Override
	public TrMA getEntityFromRS( ResultSet rs ) throws SQLException {
		// Reads the row the cursor is already on; callers must call rs.next() first. The result is
		// null only when rs itself is null.
		TrMA o = null;
		
		if (rs != null) {
			o = new TrMA();
			
			// Columns are read by unqualified label, which fits single-table queries such as
			// FIND_BY_ID and FIND_BY_BASE; join results go through getMapFromRS, which prefixes an
			// alias instead.
			o.setCla_talon(rs.getString("cla_talon"));
			// By JDBC rules getInt and getDouble return 0 for SQL NULL, so a null numeric column
			// arrives as 0 in the model.
			o.setTp_dc(rs.getInt("tp_dc"));
			o.setReembarque(rs.getInt("reembarque"));
			// getDate and getTime return null for SQL NULL, which is why getShortUpdate compares
			// these fields with Objects.equals.
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setRemision(rs.getString("remision"));
			o.setNo_guia(rs.getString("no_guia"));
			o.setFecha_envio(rs.getDate("fecha_envio"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setRfcorigen(rs.getString("rfcorigen"));
			o.setNomorigen(rs.getString("nomorigen"));
			o.setCalleorigen(rs.getString("calleorigen"));
			o.setColoniaorigen(rs.getString("coloniaorigen"));
			o.setCporigen(rs.getString("cporigen"));
			o.setTelorigen(rs.getString("telorigen"));
			o.setCdorigen(rs.getInt("cdorigen"));
			o.setDepenorigen(rs.getInt("depenorigen"));
			o.setRfcdestino(rs.getString("rfcdestino"));
			o.setNomdestino(rs.getString("nomdestino"));
			o.setCalledestino(rs.getString("calledestino"));
			o.setColoniadestino(rs.getString("coloniadestino"));
			o.setCpdestino(rs.getString("cpdestino"));
			o.setTeldestino(rs.getString("teldestino"));
			o.setCddestino(rs.getInt("cddestino"));
			o.setDependestino(rs.getInt("dependestino"));
			o.setSerecogera(rs.getString("serecogera"));
			o.setSeentregara(rs.getString("seentregara"));
			o.setCpt(rs.getDouble("cpt"));
			o.setVal_decl(rs.getDouble("val_decl"));
			o.setPorseguro(rs.getDouble("porseguro"));
			o.setTipopago(rs.getInt("tipopago"));
			o.setTalon_a_sust(rs.getString("talon_a_sust"));
			o.setIdconvenio(rs.getInt("idconvenio"));
			o.setSuma_flete(rs.getDouble("suma_flete"));
			o.setPor_descuento(rs.getDouble("por_descuento"));
			o.setIva_ret(rs.getDouble("iva_ret"));
			o.setPoliza(rs.getString("poliza"));
			o.setCasetas(rs.getDouble("casetas"));
			o.setRecoleccion(rs.getDouble("recoleccion"));
			o.setEntrega(rs.getDouble("entrega"));
			o.setManiobras(rs.getDouble("maniobras"));
			o.setOtroscargos(rs.getDouble("otroscargos"));
			o.setGps(rs.getDouble("gps"));
			o.setIva(rs.getDouble("iva"));
			o.setOtras_lineas(rs.getDouble("otras_lineas"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setCallerec(rs.getString("callerec"));
			o.setNoextrec(rs.getString("noextrec"));
			o.setNointrec(rs.getString("nointrec"));
			o.setColrec(rs.getString("colrec"));
			o.setDelrec(rs.getString("delrec"));
			o.setCprec(rs.getString("cprec"));
			o.setTelrec(rs.getString("telrec"));
			o.setCalledes(rs.getString("calledes"));
			o.setNoextdes(rs.getString("noextdes"));
			o.setNointdes(rs.getString("nointdes"));
			o.setColdes(rs.getString("coldes"));
			o.setDeldes(rs.getString("deldes"));
			o.setCpdes(rs.getString("cpdes"));
			o.setTeldes(rs.getString("teldes"));
			o.setUbicacion(rs.getString("ubicacion"));
			o.setSerie(rs.getString("serie"));
			o.setTiporemitente(rs.getInt("tiporemitente"));
			o.setIdremitente(rs.getInt("idremitente"));
			o.setTipodestinatario(rs.getInt("tipodestinatario"));
			o.setIddestinatario(rs.getInt("iddestinatario"));
			o.setCompleto(rs.getInt("completo"));
			o.setObsotros(rs.getString("obsotros"));
			o.setOcurre(rs.getInt("ocurre"));
			o.setNoextrte(rs.getString("noextrte"));
			o.setNointrte(rs.getString("nointrte"));
			o.setNoextdest(rs.getString("noextdest"));
			o.setNointdest(rs.getString("nointdest"));
			o.setIdcdrec(rs.getInt("idcdrec"));
			o.setIdcddes(rs.getInt("idcddes"));
			o.setCmt(rs.getDouble("cmt"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setIdprecio_diesel(rs.getInt("idprecio_diesel"));
			o.setCpac(rs.getDouble("cpac"));
			o.setFerry(rs.getDouble("ferry"));
			o.setIdofirte(rs.getString("idofirte"));
			o.setIdofidest(rs.getString("idofidest"));
			o.setIdsucrte(rs.getInt("idsucrte"));
			o.setIdsucdest(rs.getInt("idsucdest"));
			o.setRevac(rs.getDouble("revac"));
			o.setImporteseguro(rs.getDouble("importeseguro"));
			o.setImportesubtotal(rs.getDouble("importesubtotal"));
			o.setImporteiva(rs.getDouble("importeiva"));
			o.setImporteiva_ret(rs.getDouble("importeiva_ret"));
			o.setImportetotal(rs.getDouble("importetotal"));
			o.setEstatussat(rs.getInt("estatussat"));
			o.setIddocumentosat(rs.getInt("iddocumentosat"));
			o.setIdclasificaciondoc(rs.getInt("idclasificaciondoc"));
		 
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Asigna los valores de un JOIN a un ModelMap. 
	 * 
	 * @param rs ResultSet de la consulta
	 * @return ModelMap con los modelos del join
	 * @throws SQLException Si ocurre un error en la lectura de la informacion
	 */
	@Override
	public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		TrMA o = null;
		
		// Both inputs must be non-null, otherwise the method returns null without touching the
		// iterator.
		if (rs != null && join != null) {
			String alias = null;
			GenericDao dao;
			
			// Si actual es nulo se entendera que el objeto DAO es el principal
			if (actual != null) {
				// When called from another DAO in the chain, actual is this table's Join and
				// supplies the alias; the iterator has already moved past it.
				alias = actual.getAlias();
			} else {
				// Obtener join principal, siempre es el primero en la lista
				if (join.hasNext()) {
					// On the first call the first Join is the FROM table and is consumed here, so
					// the next one fetched below is the first JOIN.
					Join j = join.next(); // FROM
					alias = j.getAlias();
				}
			}

			// A new TrMA is built on every call, so models in different ModelMaps never share an
			// instance.
			o = new TrMA();
			
			// Each column is fetched by the label alias.column, e.g. alias t gives t.cla_talon;
			// the join query must expose its columns under those qualified labels.
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			o.setTp_dc(rs.getInt(alias + ".tp_dc"));
			o.setReembarque(rs.getInt(alias + ".reembarque"));
			o.setFecha(rs.getDate(alias + ".fecha"));
			o.setHora(rs.getTime(alias + ".hora"));
			o.setRemision(rs.getString(alias + ".remision"));
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			o.setFecha_envio(rs.getDate(alias + ".fecha_envio"));
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			o.setRfcorigen(rs.getString(alias + ".rfcorigen"));
			o.setNomorigen(rs.getString(alias + ".nomorigen"));
			o.setCalleorigen(rs.getString(alias + ".calleorigen"));
			o.setColoniaorigen(rs.getString(alias + ".coloniaorigen"));
			o.setCporigen(rs.getString(alias + ".cporigen"));
			o.setTelorigen(rs.getString(alias + ".telorigen"));
			o.setCdorigen(rs.getInt(alias + ".cdorigen"));
			o.setDepenorigen(rs.getInt(alias + ".depenorigen"));
			o.setRfcdestino(rs.getString(alias + ".rfcdestino"));
			o.setNomdestino(rs.getString(alias + ".nomdestino"));
			o.setCalledestino(rs.getString(alias + ".calledestino"));
			o.setColoniadestino(rs.getString(alias + ".coloniadestino"));
			o.setCpdestino(rs.getString(alias + ".cpdestino"));
			o.setTeldestino(rs.getString(alias + ".teldestino"));
			o.setCddestino(rs.getInt(alias + ".cddestino"));
			o.setDependestino(rs.getInt(alias + ".dependestino"));
			o.setSerecogera(rs.getString(alias + ".serecogera"));
			o.setSeentregara(rs.getString(alias + ".seentregara"));
			o.setCpt(rs.getDouble(alias + ".cpt"));
			o.setVal_decl(rs.getDouble(alias + ".val_decl"));
			o.setPorseguro(rs.getDouble(alias + ".porseguro"));
			o.setTipopago(rs.getInt(alias + ".tipopago"));
			o.setTalon_a_sust(rs.getString(alias + ".talon_a_sust"));
			o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
			o.setSuma_flete(rs.getDouble(alias + ".suma_flete"));
			o.setPor_descuento(rs.getDouble(alias + ".por_descuento"));
			o.setIva_ret(rs.getDouble(alias + ".iva_ret"));
			o.setPoliza(rs.getString(alias + ".poliza"));
			o.setCasetas(rs.getDouble(alias + ".casetas"));
			o.setRecoleccion(rs.getDouble(alias + ".recoleccion"));
			o.setEntrega(rs.getDouble(alias + ".entrega"));
			o.setManiobras(rs.getDouble(alias + ".maniobras"));
			o.setOtroscargos(rs.getDouble(alias + ".otroscargos"));
			o.setGps(rs.getDouble(alias + ".gps"));
			o.setIva(rs.getDouble(alias + ".iva"));
			o.setOtras_lineas(rs.getDouble(alias + ".otras_lineas"));
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			o.setCallerec(rs.getString(alias + ".callerec"));
			o.setNoextrec(rs.getString(alias + ".noextrec"));
			o.setNointrec(rs.getString(alias + ".nointrec"));
			o.setColrec(rs.getString(alias + ".colrec"));
			o.setDelrec(rs.getString(alias + ".delrec"));
			o.setCprec(rs.getString(alias + ".cprec"));
			o.setTelrec(rs.getString(alias + ".telrec"));
			o.setCalledes(rs.getString(alias + ".calledes"));
			o.setNoextdes(rs.getString(alias + ".noextdes"));
			o.setNointdes(rs.getString(alias + ".nointdes"));
			o.setColdes(rs.getString(alias + ".coldes"));
			o.setDeldes(rs.getString(alias + ".deldes"));
			o.setCpdes(rs.getString(alias + ".cpdes"));
			o.setTeldes(rs.getString(alias + ".teldes"));
			o.setUbicacion(rs.getString(alias + ".ubicacion"));
			o.setSerie(rs.getString(alias + ".serie"));
			o.setTiporemitente(rs.getInt(alias + ".tiporemitente"));
			o.setIdremitente(rs.getInt(alias + ".idremitente"));
			o.setTipodestinatario(rs.getInt(alias + ".tipodestinatario"));
			o.setIddestinatario(rs.getInt(alias + ".iddestinatario"));
			o.setCompleto(rs.getInt(alias + ".completo"));
			o.setObsotros(rs.getString(alias + ".obsotros"));
			o.setOcurre(rs.getInt(alias + ".ocurre"));
			o.setNoextrte(rs.getString(alias + ".noextrte"));
			o.setNointrte(rs.getString(alias + ".nointrte"));
			o.setNoextdest(rs.getString(alias + ".noextdest"));
			o.setNointdest(rs.getString(alias + ".nointdest"));
			o.setIdcdrec(rs.getInt(alias + ".idcdrec"));
			o.setIdcddes(rs.getInt(alias + ".idcddes"));
			o.setCmt(rs.getDouble(alias + ".cmt"));
			o.setTipounidad(rs.getInt(alias + ".tipounidad"));
			o.setIdprecio_diesel(rs.getInt(alias + ".idprecio_diesel"));
			o.setCpac(rs.getDouble(alias + ".cpac"));
			o.setFerry(rs.getDouble(alias + ".ferry"));
			o.setIdofirte(rs.getString(alias + ".idofirte"));
			o.setIdofidest(rs.getString(alias + ".idofidest"));
			o.setIdsucrte(rs.getInt(alias + ".idsucrte"));
			o.setIdsucdest(rs.getInt(alias + ".idsucdest"));
			o.setRevac(rs.getDouble(alias + ".revac"));
			o.setImporteseguro(rs.getDouble(alias + ".importeseguro"));
			o.setImportesubtotal(rs.getDouble(alias + ".importesubtotal"));
			o.setImporteiva(rs.getDouble(alias + ".importeiva"));
			o.setImporteiva_ret(rs.getDouble(alias + ".importeiva_ret"));
			o.setImportetotal(rs.getDouble(alias + ".importetotal"));
			o.setEstatussat(rs.getInt(alias + ".estatussat"));
			o.setIddocumentosat(rs.getInt(alias + ".iddocumentosat"));
			o.setIdclasificaciondoc(rs.getInt(alias + ".idclasificaciondoc"));
			// index advances by this table's 94 columns before being handed to the next DAO, e.g.
			// from 1 to 95; this method itself reads by label and does not use index.
			index += 94;

			// The chain is recursive: each DAO reads its own columns, asks the next Join's DAO to
			// read the rest, then adds its model to the map that DAO returns. The map is therefore
			// created by the last table and filled from the end backwards.
			if (join.hasNext()) {
				// Solicitar la siguiente acción (JOIN)
				Join j = join.next(); // JOIN
				
				// A Join with no DAO class cannot be mapped, so this throws a RuntimeException
				// rather than returning a partial map.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				// The DAO for each joined table is obtained by class from the shared Guice
				// injector, so it is built with its own injected dependencies.
				dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				
				// Pasar a la siguiente tabla
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Unica clase DAO a cargar informacion
				mc = new ModelMap(new HashMap<>());
			}
			
			// The model is stored under its alias, so callers look up this row's TrMA by the same
			// alias used in the JoinBuilder.
			mc.addModel(alias, o);
		}
		
		return mc;
	}
	
	// Genera la consulta UPDATE solo con las columnas que cambiaron
	private String getShortUpdate(TrMA before, TrMA after) throws SQLException {
		// Values are collected in the same order as the SET clauses appended to temp, so DBUtils
		// can substitute them positionally; the key is added last for the WHERE.
		ArrayList<Object> lista = new ArrayList<>();
		// Built with tabla directly rather than through the marker; the same prefix is compared at
		// the end to tell whether any column changed.
		String temp = "UPDATE talones.tr" + tabla + " SET ";
		
		// Each check appends "column = ?, " and the new value only when after differs from before,
		// so unchanged columns never appear in the result.
		if (!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		
		if (before.getTp_dc() != after.getTp_dc()) {
			temp += "tp_dc = ?, ";
			lista.add(after.getTp_dc());
		}
		
		if (before.getReembarque() != after.getReembarque()) {
			temp += "reembarque = ?, ";
			lista.add(after.getReembarque());
		}
		
		// Dates use Objects.equals so that a null on one side counts as a change and nulls on both
		// sides count as equal.
		if (!Objects.equals(before.getFecha(), after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		
		if (!Objects.equals(before.getHora(), after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		
		if (!before.getRemision().equals(after.getRemision())) {
			temp += "remision = ?, ";
			lista.add(after.getRemision());
		}
		
		if (!before.getNo_guia().equals(after.getNo_guia())) {
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		
		if (!Objects.equals(before.getFecha_envio(), after.getFecha_envio())) {
			temp += "fecha_envio = ?, ";
			lista.add(after.getFecha_envio());
		}
		
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		
		if (!before.getRfcorigen().equals(after.getRfcorigen())) {
			temp += "rfcorigen = ?, ";
			lista.add(after.getRfcorigen());
		}
		
		if (!before.getNomorigen().equals(after.getNomorigen())) {
			temp += "nomorigen = ?, ";
			lista.add(after.getNomorigen());
		}
		
		if (!before.getCalleorigen().equals(after.getCalleorigen())) {
			temp += "calleorigen = ?, ";
			lista.add(after.getCalleorigen());
		}
		
		if (!before.getColoniaorigen().equals(after.getColoniaorigen())) {
			temp += "coloniaorigen = ?, ";
			lista.add(after.getColoniaorigen());
		}
		
		if (!before.getCporigen().equals(after.getCporigen())) {
			temp += "cporigen = ?, ";
			lista.add(after.getCporigen());
		}
		
		if (!before.getTelorigen().equals(after.getTelorigen())) {
			temp += "telorigen = ?, ";
			lista.add(after.getTelorigen());
		}
		
		if (before.getCdorigen() != after.getCdorigen()) {
			temp += "cdorigen = ?, ";
			lista.add(after.getCdorigen());
		}
		
		if (before.getDepenorigen() != after.getDepenorigen()) {
			temp += "depenorigen = ?, ";
			lista.add(after.getDepenorigen());
		}
		
		if (!before.getRfcdestino().equals(after.getRfcdestino())) {
			temp += "rfcdestino = ?, ";
			lista.add(after.getRfcdestino());
		}
		
		if (!before.getNomdestino().equals(after.getNomdestino())) {
			temp += "nomdestino = ?, ";
			lista.add(after.getNomdestino());
		}
		
		if (!before.getCalledestino().equals(after.getCalledestino())) {
			temp += "calledestino = ?, ";
			lista.add(after.getCalledestino());
		}
		
		if (!before.getColoniadestino().equals(after.getColoniadestino())) {
			temp += "coloniadestino = ?, ";
			lista.add(after.getColoniadestino());
		}
		
		if (!before.getCpdestino().equals(after.getCpdestino())) {
			temp += "cpdestino = ?, ";
			lista.add(after.getCpdestino());
		}
		
		if (!before.getTeldestino().equals(after.getTeldestino())) {
			temp += "teldestino = ?, ";
			lista.add(after.getTeldestino());
		}
		
		if (before.getCddestino() != after.getCddestino()) {
			temp += "cddestino = ?, ";
			lista.add(after.getCddestino());
		}
		
		if (before.getDependestino() != after.getDependestino()) {
			temp += "dependestino = ?, ";
			lista.add(after.getDependestino());
		}
		
		if (!before.getSerecogera().equals(after.getSerecogera())) {
			temp += "serecogera = ?, ";
			lista.add(after.getSerecogera());
		}
		
		if (!before.getSeentregara().equals(after.getSeentregara())) {
			temp += "seentregara = ?, ";
			lista.add(after.getSeentregara());
		}
		
		if (before.getCpt() != after.getCpt()) {
			temp += "cpt = ?, ";
			lista.add(after.getCpt());
		}
		
		if (before.getVal_decl() != after.getVal_decl()) {
			temp += "val_decl = ?, ";
			lista.add(after.getVal_decl());
		}
		
		if (before.getPorseguro() != after.getPorseguro()) {
			temp += "porseguro = ?, ";
			lista.add(after.getPorseguro());
		}
		
		if (before.getTipopago() != after.getTipopago()) {
			temp += "tipopago = ?, ";
			lista.add(after.getTipopago());
		}
		
		if (!before.getTalon_a_sust().equals(after.getTalon_a_sust())) {
			temp += "talon_a_sust = ?, ";
			lista.add(after.getTalon_a_sust());
		}
		
		if (before.getIdconvenio() != after.getIdconvenio()) {
			temp += "idconvenio = ?, ";
			lista.add(after.getIdconvenio());
		}
		
		if (before.getSuma_flete() != after.getSuma_flete()) {
			temp += "suma_flete = ?, ";
			lista.add(after.getSuma_flete());
		}
		
		if (before.getPor_descuento() != after.getPor_descuento()) {
			temp += "por_descuento = ?, ";
			lista.add(after.getPor_descuento());
		}
		
		if (before.getIva_ret() != after.getIva_ret()) {
			temp += "iva_ret = ?, ";
			lista.add(after.getIva_ret());
		}
		
		if (!before.getPoliza().equals(after.getPoliza())) {
			temp += "poliza = ?, ";
			lista.add(after.getPoliza());
		}
		
		if (before.getCasetas() != after.getCasetas()) {
			temp += "casetas = ?, ";
			lista.add(after.getCasetas());
		}
		
		if (before.getRecoleccion() != after.getRecoleccion()) {
			temp += "recoleccion = ?, ";
			lista.add(after.getRecoleccion());
		}
		
		if (before.getEntrega() != after.getEntrega()) {
			temp += "entrega = ?, ";
			lista.add(after.getEntrega());
		}
		
		if (before.getManiobras() != after.getManiobras()) {
			temp += "maniobras = ?, ";
			lista.add(after.getManiobras());
		}
		
		if (before.getOtroscargos() != after.getOtroscargos()) {
			temp += "otroscargos = ?, ";
			lista.add(after.getOtroscargos());
		}
		
		if (before.getGps() != after.getGps()) {
			temp += "gps = ?, ";
			lista.add(after.getGps());
		}
		
		if (before.getIva() != after.getIva()) {
			temp += "iva = ?, ";
			lista.add(after.getIva());
		}
		
		if (before.getOtras_lineas() != after.getOtras_lineas()) {
			temp += "otras_lineas = ?, ";
			lista.add(after.getOtras_lineas());
		}
		
		if (!before.getObservaciones().equals(after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		
		if (!before.getCallerec().equals(after.getCallerec())) {
			temp += "callerec = ?, ";
			lista.add(after.getCallerec());
		}
		
		if (!before.getNoextrec().equals(after.getNoextrec())) {
			temp += "noextrec = ?, ";
			lista.add(after.getNoextrec());
		}
		
		if (!before.getNointrec().equals(after.getNointrec())) {
			temp += "nointrec = ?, ";
			lista.add(after.getNointrec());
		}
		
		if (!before.getColrec().equals(after.getColrec())) {
			temp += "colrec = ?, ";
			lista.add(after.getColrec());
		}
		
		if (!before.getDelrec().equals(after.getDelrec())) {
			temp += "delrec = ?, ";
			lista.add(after.getDelrec());
		}
		
		if (!before.getCprec().equals(after.getCprec())) {
			temp += "cprec = ?, ";
			lista.add(after.getCprec());
		}
		
		if (!before.getTelrec().equals(after.getTelrec())) {
			temp += "telrec = ?, ";
			lista.add(after.getTelrec());
		}
		
		if (!before.getCalledes().equals(after.getCalledes())) {
			temp += "calledes = ?, ";
			lista.add(after.getCalledes());
		}
		
		if (!before.getNoextdes().equals(after.getNoextdes())) {
			temp += "noextdes = ?, ";
			lista.add(after.getNoextdes());
		}
		
		if (!before.getNointdes().equals(after.getNointdes())) {
			temp += "nointdes = ?, ";
			lista.add(after.getNointdes());
		}
		
		if (!before.getColdes().equals(after.getColdes())) {
			temp += "coldes = ?, ";
			lista.add(after.getColdes());
		}
		
		if (!before.getDeldes().equals(after.getDeldes())) {
			temp += "deldes = ?, ";
			lista.add(after.getDeldes());
		}
		
		if (!before.getCpdes().equals(after.getCpdes())) {
			temp += "cpdes = ?, ";
			lista.add(after.getCpdes());
		}
		
		if (!before.getTeldes().equals(after.getTeldes())) {
			temp += "teldes = ?, ";
			lista.add(after.getTeldes());
		}
		
		if (!before.getUbicacion().equals(after.getUbicacion())) {
			temp += "ubicacion = ?, ";
			lista.add(after.getUbicacion());
		}
		
		if (!before.getSerie().equals(after.getSerie())) {
			temp += "serie = ?, ";
			lista.add(after.getSerie());
		}
		
		if (before.getTiporemitente() != after.getTiporemitente()) {
			temp += "tiporemitente = ?, ";
			lista.add(after.getTiporemitente());
		}
		
		if (before.getIdremitente() != after.getIdremitente()) {
			temp += "idremitente = ?, ";
			lista.add(after.getIdremitente());
		}
		
		if (before.getTipodestinatario() != after.getTipodestinatario()) {
			temp += "tipodestinatario = ?, ";
			lista.add(after.getTipodestinatario());
		}
		
		if (before.getIddestinatario() != after.getIddestinatario()) {
			temp += "iddestinatario = ?, ";
			lista.add(after.getIddestinatario());
		}
		
		if (before.getCompleto() != after.getCompleto()) {
			temp += "completo = ?, ";
			lista.add(after.getCompleto());
		}
		
		if (!before.getObsotros().equals(after.getObsotros())) {
			temp += "obsotros = ?, ";
			lista.add(after.getObsotros());
		}
		
		if (before.getOcurre() != after.getOcurre()) {
			temp += "ocurre = ?, ";
			lista.add(after.getOcurre());
		}
		
		if (!before.getNoextrte().equals(after.getNoextrte())) {
			temp += "noextrte = ?, ";
			lista.add(after.getNoextrte());
		}
		
		if (!before.getNointrte().equals(after.getNointrte())) {
			temp += "nointrte = ?, ";
			lista.add(after.getNointrte());
		}
		
		if (!before.getNoextdest().equals(after.getNoextdest())) {
			temp += "noextdest = ?, ";
			lista.add(after.getNoextdest());
		}
		
		if (!before.getNointdest().equals(after.getNointdest())) {
			temp += "nointdest = ?, ";
			lista.add(after.getNointdest());
		}
		
		if (before.getIdcdrec() != after.getIdcdrec()) {
			temp += "idcdrec = ?, ";
			lista.add(after.getIdcdrec());
		}
		
		if (before.getIdcddes() != after.getIdcddes()) {
			temp += "idcddes = ?, ";
			lista.add(after.getIdcddes());
		}
		
		if (before.getCmt() != after.getCmt()) {
			temp += "cmt = ?, ";
			lista.add(after.getCmt());
		}
		
		if (before.getTipounidad() != after.getTipounidad()) {
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		
		if (before.getIdprecio_diesel() != after.getIdprecio_diesel()) {
			temp += "idprecio_diesel = ?, ";
			lista.add(after.getIdprecio_diesel());
		}
		
		if (before.getCpac() != after.getCpac()) {
			temp += "cpac = ?, ";
			lista.add(after.getCpac());
		}
		
		if (before.getFerry() != after.getFerry()) {
			temp += "ferry = ?, ";
			lista.add(after.getFerry());
		}
		
		if (!before.getIdofirte().equals(after.getIdofirte())) {
			temp += "idofirte = ?, ";
			lista.add(after.getIdofirte());
		}
		
		if (!before.getIdofidest().equals(after.getIdofidest())) {
			temp += "idofidest = ?, ";
			lista.add(after.getIdofidest());
		}
		
		if (before.getIdsucrte() != after.getIdsucrte()) {
			temp += "idsucrte = ?, ";
			lista.add(after.getIdsucrte());
		}
		
		if (before.getIdsucdest() != after.getIdsucdest()) {
			temp += "idsucdest = ?, ";
			lista.add(after.getIdsucdest());
		}
		
		if (before.getRevac() != after.getRevac()) {
			temp += "revac = ?, ";
			lista.add(after.getRevac());
		}
		
		if (before.getImporteseguro() != after.getImporteseguro()) {
			temp += "importeseguro = ?, ";
			lista.add(after.getImporteseguro());
		}
		
		if (before.getImportesubtotal() != after.getImportesubtotal()) {
			temp += "importesubtotal = ?, ";
			lista.add(after.getImportesubtotal());
		}
		
		if (before.getImporteiva() != after.getImporteiva()) {
			temp += "importeiva = ?, ";
			lista.add(after.getImporteiva());
		}
		
		if (before.getImporteiva_ret() != after.getImporteiva_ret()) {
			temp += "importeiva_ret = ?, ";
			lista.add(after.getImporteiva_ret());
		}
		
		if (before.getImportetotal() != after.getImportetotal()) {
			temp += "importetotal = ?, ";
			lista.add(after.getImportetotal());
		}
		
		if (before.getEstatussat() != after.getEstatussat()) {
			temp += "estatussat = ?, ";
			lista.add(after.getEstatussat());
		}
		
		if (before.getIddocumentosat() != after.getIddocumentosat()) {
			temp += "iddocumentosat = ?, ";
			lista.add(after.getIddocumentosat());
		}
		
		if (before.getIdclasificaciondoc() != after.getIdclasificaciondoc()) {
			temp += "idclasificaciondoc = ?, ";
			lista.add(after.getIdclasificaciondoc());
		}
		
		// If no clause was appended, temp still equals the bare prefix and the result is an empty
		// string.
		if (!temp.equals("UPDATE talones.tr" + tabla + " SET ")) {
			// substring drops the trailing ", " of the last clause; e.g. "SET tp_dc = ?, iva = ?,
			// " becomes "SET tp_dc = ?, iva = ? WHERE cla_talon = ?".
			temp = temp.substring(0, temp.length() - 2) + " WHERE cla_talon = ?";
			
			// The key goes after all changed values so that it lines up with the final ? of the
			// WHERE clause.
			lista.add(after.getCla_talon());
			
			// The text is only returned for lastQuery and never executed, since edit has already
			// run the full UPDATE.
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}

