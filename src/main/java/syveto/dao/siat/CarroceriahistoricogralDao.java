package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Carroceriahistoricogral;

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

public class CarroceriahistoricogralDao implements GenericDao<Carroceriahistoricogral>{
	protected Persistencia persistencia;
	protected String server;
        /**
         * Holds the text of the last statement built by this instance. Every data method resets it
         * first, so the value belongs to whichever call ran last on this DAO.
         */
        protected String lastQuery = "";
	// Querys de la tabla
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.carroceriahistoricogral";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.carroceriahistoricogral";
	private static final String FIND_BY_ID = "SELECT * FROM siat.carroceriahistoricogral WHERE idmovimiento = ? ";
	/**
	 * The first value is null so the database assigns idmovimiento. There is no column list, so
	 * the placeholders must follow the table's physical column order. The setters in create must
	 * keep exactly that order.
	 */
	private static final String INSERT = "INSERT INTO siat.carroceriahistoricogral VALUES "
			+ "(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.carroceriahistoricogral WHERE idmovimiento = ? ";
	/**
	 * Must have the same column order as the setters in edit, with idmovimiento bound last as the
	 * WHERE parameter.
	 */
	private static final String UPDATE = "UPDATE siat.carroceriahistoricogral SET "
			+ "idcarroceria = ?, nserie = ?, idunidad = ?, idsocio = ?, idclasificacioncarroceria = ?, tipo_carroceria = ?, estatus = "
			+ "?, idmarca = ?, modelo = ?, serie_prov = ?, idactividad = ?, idinterior = ?, idexterior = ?, idtoldo = ?, idmarco_trasero"
			+ " = ?, largo_e = ?, ancho_e = ?, alto_e = ?, largo_i = ?, ancho_i = ?, alto_i = ?, idpersonal = ?, fechamod = ?, horamod "
			+ "= ?, idtipounidad = ?, socio_prestamo = ?, noeconomico_unidad = ?, ubicacion = ?, coplargo_e = ?, copancho_e = ?, copalto"
			+ "_e = ?, coplargo_i = ?, copancho_i = ?, copalto_i = ?, observaciones = ? WHERE idmovimiento = ?";

	/**
	 * Constructor con todos sus argumentos de la clase.
	 *
	 * @param persistencia Referencia utilizada como forma de acceso al dataSource.
	 * @param server Nombre del servidor al que se conectara la clase.
	 */
	@Inject
	public CarroceriahistoricogralDao(Persistencia persistencia, @Named("Server205") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

    public String getLastQuery() {
        return lastQuery;
    }
        
	/**
	 * Ejecuta el procedimiento para insertar un nuevo registro en la tabla
	 * carroceriahistoricogral de la base de datos. La consulta que ejecuta la
	 * forma dinamica es el enunciado INSERT de la clase.
	 *
	 * @param o El objeto de ser insertado en la base.
	 * @return El identificador del nuevo registro.
	 */
	@Override
	public long create(Carroceriahistoricogral o) {
            lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Every method opens its own connection and closes it in finally, so the DAO holds no
		// connection between calls.
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// Guardar en statement los objetos para el INSERT
			int i = 1;
pp.setInt(i++, o.getIdcarroceria());
pp.setString(i++, o.getNserie());
pp.setInt(i++, o.getIdunidad());
pp.setInt(i++, o.getIdsocio());
pp.setInt(i++, o.getIdclasificacioncarroceria());
pp.setString(i++, o.getTipo_carroceria());
pp.setInt(i++, o.getEstatus());
pp.setInt(i++, o.getIdmarca());
pp.setString(i++, o.getModelo());
pp.setString(i++, o.getSerie_prov());
pp.setInt(i++, o.getIdactividad());
pp.setInt(i++, o.getIdinterior());
pp.setInt(i++, o.getIdexterior());
pp.setInt(i++, o.getIdtoldo());
pp.setInt(i++, o.getIdmarco_trasero());
pp.setString(i++, o.getLargo_e());
pp.setString(i++, o.getAncho_e());
pp.setString(i++, o.getAlto_e());
pp.setString(i++, o.getLargo_i());
pp.setString(i++, o.getAncho_i());
pp.setString(i++, o.getAlto_i());
pp.setInt(i++, o.getIdpersonal());

// java.util.Date values become java.sql.Date and Time through their millisecond value. A null
// field is bound as SQL NULL.
pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
pp.setInt(i++, o.getIdtipounidad());
pp.setInt(i++, o.getSocio_prestamo());
pp.setInt(i++, o.getNoeconomico_unidad());
pp.setString(i++, o.getUbicacion());
pp.setString(i++, o.getCoplargo_e());
pp.setString(i++, o.getCopancho_e());
pp.setString(i++, o.getCopalto_e());
pp.setString(i++, o.getCoplargo_i());
pp.setString(i++, o.getCopancho_i());
pp.setString(i++, o.getCopalto_i());
pp.setString(i++, o.getObservaciones());


			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate gives the affected row count (1). That count is returned unchanged if
			// the driver gives back no generated key, so a caller cannot always tell an id from a
			// count.
			long key = ps.executeUpdate(); // Retorna 1 si se inserto.
			rs = ps.getGeneratedKeys(); // Regresa la llave con la que se guardo el registro.
			if(rs.next()){
			    key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			// On an SQL error, the failure is logged with the statement text and -1 is returned
			// instead of a key.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Guarda los cambios efectuados en un objeto de la clase Carroceriahistoricogral en la tabla
	 * de la base de datos. La consulta que ejecuta la forma
	 * dinamica definida en la clase.
	 *
	 * @param obj El objeto con las modificaciones para ser insertado en la base.
	 * @return El numero de registros afectados en la base de datos.
	 */
	@Override
	public int edit(Carroceriahistoricogral obj) {
            lastQuery = "";
		// The current row is read before the update for two reasons. If it is missing, edit
		// returns -1 without running UPDATE, the same value as an SQL error. It is also the
		// before-state used to build the change-only text in lastQuery.
		Carroceriahistoricogral original = find(obj);
                if( original != null ){
                    Carroceriahistoricogral o = obj;
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try {
                        ps = conn.prepareStatement(UPDATE);
                        PreparedParams pp = new PreparedParams(ps);
                        // Guardar en statement los objetos para el UPDATE
                        int i = 1;
// The order here must match the SET list in UPDATE, one parameter per column.
pp.setInt(i++, o.getIdcarroceria());
pp.setString(i++, o.getNserie());
pp.setInt(i++, o.getIdunidad());
pp.setInt(i++, o.getIdsocio());
pp.setInt(i++, o.getIdclasificacioncarroceria());
pp.setString(i++, o.getTipo_carroceria());
pp.setInt(i++, o.getEstatus());
pp.setInt(i++, o.getIdmarca());
pp.setString(i++, o.getModelo());
pp.setString(i++, o.getSerie_prov());
pp.setInt(i++, o.getIdactividad());
pp.setInt(i++, o.getIdinterior());
pp.setInt(i++, o.getIdexterior());
pp.setInt(i++, o.getIdtoldo());
pp.setInt(i++, o.getIdmarco_trasero());
pp.setString(i++, o.getLargo_e());
pp.setString(i++, o.getAncho_e());
pp.setString(i++, o.getAlto_e());
pp.setString(i++, o.getLargo_i());
pp.setString(i++, o.getAncho_i());
pp.setString(i++, o.getAlto_i());
pp.setInt(i++, o.getIdpersonal());

pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
pp.setInt(i++, o.getIdtipounidad());
pp.setInt(i++, o.getSocio_prestamo());
pp.setInt(i++, o.getNoeconomico_unidad());
pp.setString(i++, o.getUbicacion());
pp.setString(i++, o.getCoplargo_e());
pp.setString(i++, o.getCopancho_e());
pp.setString(i++, o.getCopalto_e());
pp.setString(i++, o.getCoplargo_i());
pp.setString(i++, o.getCopancho_i());
pp.setString(i++, o.getCopalto_i());
pp.setString(i++, o.getObservaciones());

// This is the 36th parameter, after the 35 SET values, and it selects the row to change.
pp.setInt(i++, o.getIdmovimiento());

                        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                        int key = ps.executeUpdate(); // Retorna el numero de registros afectados.
                        if( key >= 0 ){
                            // After a successful update, lastQuery holds only the changed columns
                            // instead of the full statement. It is empty when no field changed.
                            lastQuery = getShortUpdate(original, o);
                        }
                        return key;
                    } catch (SQLException ex) {
                            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                            return -1;
                    }finally{
                            DBUtils.close(rs);
                            DBUtils.close(ps);
                            DBUtils.close(conn);
                    }
                }
		return -1;
	}

	/**
	 * Ejecuta el procedimiento para eliminar un registro en la tabla
	 * carroceriahistoricogral. La consulta que ejecuta la
	 * forma dinamica definida en la clase.
	 *
	 * @param o El objeto de la entidad que se desea eliminar.
	 * @return El numero de registros afectados.
	 */
	@Override
	public int remove(Carroceriahistoricogral o) {
                // Deletes by idmovimiento only. The other fields of o are ignored, and 0 is
                // returned when no row has that key.
                lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			// Guardar en statement los objetos para el DELETE
			int i = 1;

pp.setInt(i++, o.getIdmovimiento());


			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate(); // Retorna el numero de registros afectados.
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Ejecuta el procedimiento para encontrar un registro en la tabla
	 * carroceriahistoricogral. La consulta que ejecuta la
	 * forma dinamica definida en la clase.
	 *
	 * @param o Objeto de la entidad a encontrar.
	 * @return Objeto de la entidad encontrado.
	 */
	@Override
	public Carroceriahistoricogral find(Carroceriahistoricogral o) {
            lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			// Guardar en statement los objetos para el SELECT.
			int i = 1;

// Only idmovimiento is used for the lookup. The result is a new object read from the row, not the
// argument.
pp.setInt(i++, o.getIdmovimiento());


			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
                                    o = getEntityFromRS(rs);
			}else{
				// A missing row gives null. An SQL error also gives null.
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Ejecuta el procedimiento para encontrar una lista de registros en la
	 * tabla carroceriahistoricogral en base a un conjunto de parametros. La consulta que ejecuta la
	 * forma dinamica definida en la clase.
	 *
	 * @param cb El objeto CriteriaBuilder que contiene los parametros para encontrar un conjunto de registros.
	 * @param jb El objeto JoinBuilder que contiene los parametros para los joins de la consulta.
	 * @return Lista de objetos de la clase que cumpla con los parametros.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
            // Without a JoinBuilder there is no SELECT to run, so an empty list is returned
            // without opening a connection.
            if( jb == null )
                return new ArrayList<>();
            lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The criteria text is placed after the base query. WHERE is inserted only when there
			// are bound values. Otherwise the criteria fragment is appended exactly as it comes.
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
					// Values are bound in list order, so getValuesList must line up with the ?
					// marks in getPreparedCriteria.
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
				mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
		}finally{
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
		}
	}

	/**
	 * Ejecuta el procedimiento para obtener una lista de objetos de la
	 * entidad en un rango especifico. La consulta que ejecuta la
	 * forma dinamica definida en la clase.
	 *
	 * @param cb El objeto CriteriaBuilder que contiene los parametros para el rango.
	 * @return Lista de objetos de la clase que cumpla con el rango.
	 */
	@Override
	public List<Carroceriahistoricogral> findBy(CriteriaBuilder cb){
            lastQuery = "";
		Carroceriahistoricogral o = null;
		List<Carroceriahistoricogral> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// A null cb reads the whole table. findAll relies on this.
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
			// The list is empty when no row matches. It is null only after an SQL error.
			return list;
		} catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Lista de objetos de la clase Carroceriahistoricogral.
	 *
	 * @return Lista de objetos Carroceriahistoricogral de todos los registros de la tabla.
	 */
	@Override
	public List<Carroceriahistoricogral> findAll() {
		return findBy(null);
	}

	/**
	 * Ejecuta el procedimiento para saber cuantos registros encuentra en la tabla
	 * carroceriahistoricogral. La consulta que ejecuta la forma
	 * dinamica definida en la clase.
	 *
	 * @param cb El objeto CriteriaBuilder que contiene los parametros para el rango.
	 * @param query El query utilizado para obtener el conteo.
	 * @return El conteo de la cantidad de registros encontrados.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, final String query){
            lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			// query is the base SELECT COUNT. The criteria are added after it the same way as in
			// findBy.
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if( cb != null ){
				if( cb.getValuesList() != null ){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
		             lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
	             lastQuery = query;
			}

			rs = ps.executeQuery();
			// If the count query returns no row, the result is 0. It is -1 only after an SQL
			// error.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Ejecuta el procedimiento para saber cuantos registros encuentra en la tabla
	 * carroceriahistoricogral. La consulta que ejecuta la forma
	 * dinamica definida en la clase.
	 *
	 * @param cb El objeto CriteriaBuilder que contiene los parametros para el rango.
	 * @return el conteo de la cantidad de registros encontrados.
	 */
	@Override
	public int getCount(CriteriaBuilder cb){
		// Uses the COUNT(*) over this table as the base query.
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtiene el total de registros en una tabla.
	 *
	 * @return el total de registros en una tabla.
	 */
	@Override
	public int getCount(){
		// A null criteria counts every row in the table.
		return getCount(null);
	}

	/**
	 * Retorna la fecha actual del servidor donde reside la base de datos.
	 *
	 * @return Fecha actual del servidor
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		// The time comes from the database server's clock, not the JVM's. Null is returned if
		// there is no row or an error.
		final String SELECT = "SELECT CURRENT_TIMESTAMP";
		try {
			ps = conn.prepareStatement(SELECT);
			rs = ps.executeQuery();
			if (rs.next()) {
			    java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, SELECT, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene un objeto de tipo Carroceriahistoricogral en base a una
	 * consulta ResultSet.
	 *
	 * @param rs El ResultSet que contiene los registros para armar el objeto.
	 * @return Un objeto Carroceriahistoricogral con los campos de la base de datos armados.
	 */
	@Override
	public Carroceriahistoricogral getEntityFromRS(final ResultSet rs)
			throws SQLException {
		// Reads the current row by plain column name. For int columns, SQL NULL becomes 0, as JDBC
		// getInt does.
		Carroceriahistoricogral o = null;
		if (rs != null) {
			o = new Carroceriahistoricogral();
			// Asignar a o todos los valores del ResultSet.

o.setIdmovimiento(rs.getInt("idmovimiento"));
o.setIdcarroceria(rs.getInt("idcarroceria"));
o.setNserie(rs.getString("nserie"));
o.setIdunidad(rs.getInt("idunidad"));
o.setIdsocio(rs.getInt("idsocio"));
o.setIdclasificacioncarroceria(rs.getInt("idclasificacioncarroceria"));
o.setTipo_carroceria(rs.getString("tipo_carroceria"));
o.setEstatus(rs.getInt("estatus"));
o.setIdmarca(rs.getInt("idmarca"));
o.setModelo(rs.getString("modelo"));
o.setSerie_prov(rs.getString("serie_prov"));
o.setIdactividad(rs.getInt("idactividad"));
o.setIdinterior(rs.getInt("idinterior"));
o.setIdexterior(rs.getInt("idexterior"));
o.setIdtoldo(rs.getInt("idtoldo"));
o.setIdmarco_trasero(rs.getInt("idmarco_trasero"));
o.setLargo_e(rs.getString("largo_e"));
o.setAncho_e(rs.getString("ancho_e"));
o.setAlto_e(rs.getString("alto_e"));
o.setLargo_i(rs.getString("largo_i"));
o.setAncho_i(rs.getString("ancho_i"));
o.setAlto_i(rs.getString("alto_i"));
o.setIdpersonal(rs.getInt("idpersonal"));
o.setFechamod(rs.getDate("fechamod"));
o.setHoramod(rs.getTime("horamod"));
o.setIdtipounidad(rs.getInt("idtipounidad"));
o.setSocio_prestamo(rs.getInt("socio_prestamo"));
o.setNoeconomico_unidad(rs.getInt("noeconomico_unidad"));
o.setUbicacion(rs.getString("ubicacion"));
o.setCoplargo_e(rs.getString("coplargo_e"));
o.setCopancho_e(rs.getString("copancho_e"));
o.setCopalto_e(rs.getString("copalto_e"));
o.setCoplargo_i(rs.getString("coplargo_i"));
o.setCopancho_i(rs.getString("copancho_i"));
o.setCopalto_i(rs.getString("copalto_i"));
o.setObservaciones(rs.getString("observaciones"));


		} else {
			// A null ResultSet gives a null entity instead of an exception.
			return null;
		}
		return o;
	}

	/**
	 * Builds one entity from a joined row and then hands the rest of the join chain to the next
	 * join's DAO. Columns are read by the label "alias.column", so the join query must expose its
	 * columns under those qualified labels. The models are added to the map as the calls return,
	 * so the last join in the chain is added first.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Carroceriahistoricogral o = null;
		if (rs != null && join != null) {
			String alias = null;
			// When this DAO is called as a later link in the chain, actual is the join already
			// taken from the iterator. On the first call, the first join is taken here, so the
			// iterator must not have been advanced before.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			// Asignar a o todos los valores del ResultSet.
			o = new Carroceriahistoricogral();

// index is never used to read a value here. It only counts this entity's 36 columns, so a call
// starting at 1 passes 37 to the next DAO.
o.setIdmovimiento( rs.getInt( alias + ".idmovimiento") );
index++;
o.setIdcarroceria( rs.getInt( alias + ".idcarroceria") );
index++;
o.setNserie( rs.getString( alias + ".nserie") );
index++;
o.setIdunidad( rs.getInt( alias + ".idunidad") );
index++;
o.setIdsocio( rs.getInt( alias + ".idsocio") );
index++;
o.setIdclasificacioncarroceria( rs.getInt( alias + ".idclasificacioncarroceria") );
index++;
o.setTipo_carroceria( rs.getString( alias + ".tipo_carroceria") );
index++;
o.setEstatus( rs.getInt( alias + ".estatus") );
index++;
o.setIdmarca( rs.getInt( alias + ".idmarca") );
index++;
o.setModelo( rs.getString( alias + ".modelo") );
index++;
o.setSerie_prov( rs.getString( alias + ".serie_prov") );
index++;
o.setIdactividad( rs.getInt( alias + ".idactividad") );
index++;
o.setIdinterior( rs.getInt( alias + ".idinterior") );
index++;
o.setIdexterior( rs.getInt( alias + ".idexterior") );
index++;
o.setIdtoldo( rs.getInt( alias + ".idtoldo") );
index++;
o.setIdmarco_trasero( rs.getInt( alias + ".idmarco_trasero") );
index++;
o.setLargo_e( rs.getString( alias + ".largo_e") );
index++;
o.setAncho_e( rs.getString( alias + ".ancho_e") );
index++;
o.setAlto_e( rs.getString( alias + ".alto_e") );
index++;
o.setLargo_i( rs.getString( alias + ".largo_i") );
index++;
o.setAncho_i( rs.getString( alias + ".ancho_i") );
index++;
o.setAlto_i( rs.getString( alias + ".alto_i") );
index++;
o.setIdpersonal( rs.getInt( alias + ".idpersonal") );
index++;
o.setFechamod( rs.getDate( alias + ".fechamod") );
index++;
o.setHoramod( rs.getTime( alias + ".horamod") );
index++;
o.setIdtipounidad( rs.getInt( alias + ".idtipounidad") );
index++;
o.setSocio_prestamo( rs.getInt( alias + ".socio_prestamo") );
index++;
o.setNoeconomico_unidad( rs.getInt( alias + ".noeconomico_unidad") );
index++;
o.setUbicacion( rs.getString( alias + ".ubicacion") );
index++;
o.setCoplargo_e( rs.getString( alias + ".coplargo_e") );
index++;
o.setCopancho_e( rs.getString( alias + ".copancho_e") );
index++;
o.setCopalto_e( rs.getString( alias + ".copalto_e") );
index++;
o.setCoplargo_i( rs.getString( alias + ".coplargo_i") );
index++;
o.setCopancho_i( rs.getString( alias + ".copancho_i") );
index++;
o.setCopalto_i( rs.getString( alias + ".copalto_i") );
index++;
o.setObservaciones( rs.getString( alias + ".observaciones") );
index++;

			// Each level takes exactly one join from the shared iterator. The DAO for it is looked
			// up in the injector and takes the following join itself, which is how one row is
			// split across all the joined entities.
			if (join.hasNext()) {
				Join j = join.next();
				if( j.getDao() != null ){
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				// The last link creates the map that every earlier level then adds its model to.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

    /**
     * Builds a statement that lists only the columns whose values differ between before and after,
     * so the text kept in lastQuery shows what the edit actually changed. It is built for that
     * text only and never run. Int fields are compared with != and the other fields with equals.
     * The statement's parameters are collected in lista in the same order as the placeholders,
     * with the key added last.
     */
    private String getShortUpdate(Carroceriahistoricogral before, Carroceriahistoricogral after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.carroceriahistoricogral SET ";
        if( before.getIdmovimiento() != after.getIdmovimiento() ){
            temp += "idmovimiento = ?, ";
            lista.add(after.getIdmovimiento());
        }
        if( before.getIdcarroceria() != after.getIdcarroceria() ){
            temp += "idcarroceria = ?, ";
            lista.add(after.getIdcarroceria());
        }
        if( !before.getNserie().equals(after.getNserie()) ){
            temp += "nserie = ?, ";
            lista.add(after.getNserie());
        }
        if( before.getIdunidad() != after.getIdunidad() ){
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if( before.getIdsocio() != after.getIdsocio() ){
            temp += "idsocio = ?, ";
            lista.add(after.getIdsocio());
        }
        if( before.getIdclasificacioncarroceria() != after.getIdclasificacioncarroceria() ){
            temp += "idclasificacioncarroceria = ?, ";
            lista.add(after.getIdclasificacioncarroceria());
        }
        if( !before.getTipo_carroceria().equals(after.getTipo_carroceria()) ){
            temp += "tipo_carroceria = ?, ";
            lista.add(after.getTipo_carroceria());
        }
        if( before.getEstatus() != after.getEstatus() ){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if( before.getIdmarca() != after.getIdmarca() ){
            temp += "idmarca = ?, ";
            lista.add(after.getIdmarca());
        }
        if( !before.getModelo().equals(after.getModelo()) ){
            temp += "modelo = ?, ";
            lista.add(after.getModelo());
        }
        if( !before.getSerie_prov().equals(after.getSerie_prov()) ){
            temp += "serie_prov = ?, ";
            lista.add(after.getSerie_prov());
        }
        if( before.getIdactividad() != after.getIdactividad() ){
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if( before.getIdinterior() != after.getIdinterior() ){
            temp += "idinterior = ?, ";
            lista.add(after.getIdinterior());
        }
        if( before.getIdexterior() != after.getIdexterior() ){
            temp += "idexterior = ?, ";
            lista.add(after.getIdexterior());
        }
        if( before.getIdtoldo() != after.getIdtoldo() ){
            temp += "idtoldo = ?, ";
            lista.add(after.getIdtoldo());
        }
        if( before.getIdmarco_trasero() != after.getIdmarco_trasero() ){
            temp += "idmarco_trasero = ?, ";
            lista.add(after.getIdmarco_trasero());
        }
        if( !before.getLargo_e().equals(after.getLargo_e()) ){
            temp += "largo_e = ?, ";
            lista.add(after.getLargo_e());
        }
        if( !before.getAncho_e().equals(after.getAncho_e()) ){
            temp += "ancho_e = ?, ";
            lista.add(after.getAncho_e());
        }
        if( !before.getAlto_e().equals(after.getAlto_e()) ){
            temp += "alto_e = ?, ";
            lista.add(after.getAlto_e());
        }
        if( !before.getLargo_i().equals(after.getLargo_i()) ){
            temp += "largo_i = ?, ";
            lista.add(after.getLargo_i());
        }
        if( !before.getAncho_i().equals(after.getAncho_i()) ){
            temp += "ancho_i = ?, ";
            lista.add(after.getAncho_i());
        }
        if( !before.getAlto_i().equals(after.getAlto_i()) ){
            temp += "alto_i = ?, ";
            lista.add(after.getAlto_i());
        }
        if( before.getIdpersonal() != after.getIdpersonal() ){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Date and time can be null on either side. The first branch covers a non-null before that
        // differs. The second covers exactly one side being null. Both null counts as unchanged.
        if( (before.getFechamod() != null) && !before.getFechamod().equals(after.getFechamod()) ){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if( (before.getHoramod() != null) && !before.getHoramod().equals(after.getHoramod()) ){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if( before.getIdtipounidad() != after.getIdtipounidad() ){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if( before.getSocio_prestamo() != after.getSocio_prestamo() ){
            temp += "socio_prestamo = ?, ";
            lista.add(after.getSocio_prestamo());
        }
        if( before.getNoeconomico_unidad() != after.getNoeconomico_unidad() ){
            temp += "noeconomico_unidad = ?, ";
            lista.add(after.getNoeconomico_unidad());
        }
        if( !before.getUbicacion().equals(after.getUbicacion()) ){
            temp += "ubicacion = ?, ";
            lista.add(after.getUbicacion());
        }
        if( !before.getCoplargo_e().equals(after.getCoplargo_e()) ){
            temp += "coplargo_e = ?, ";
            lista.add(after.getCoplargo_e());
        }
        if( !before.getCopancho_e().equals(after.getCopancho_e()) ){
            temp += "copancho_e = ?, ";
            lista.add(after.getCopancho_e());
        }
        if( !before.getCopalto_e().equals(after.getCopalto_e()) ){
            temp += "copalto_e = ?, ";
            lista.add(after.getCopalto_e());
        }
        if( !before.getCoplargo_i().equals(after.getCoplargo_i()) ){
            temp += "coplargo_i = ?, ";
            lista.add(after.getCoplargo_i());
        }
        if( !before.getCopancho_i().equals(after.getCopancho_i()) ){
            temp += "copancho_i = ?, ";
            lista.add(after.getCopancho_i());
        }
        if( !before.getCopalto_i().equals(after.getCopalto_i()) ){
            temp += "copalto_i = ?, ";
            lista.add(after.getCopalto_i());
        }
        if( !before.getObservaciones().equals(after.getObservaciones()) ){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // The prefix alone means nothing changed, so no WHERE clause is added and "" is returned.
        if( !temp.equals("UPDATE siat.carroceriahistoricogral SET ") ){
            // Drops the trailing ", " left by the last matched column.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idmovimiento = ?";
        lista.add(after.getIdmovimiento());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
