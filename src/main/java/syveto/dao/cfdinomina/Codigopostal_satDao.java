package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Codigopostal_sat;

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
 * This is the DAO for cfdinomina.codigopostal_sat. Every method opens its own connection to the
 * injected server and closes it in finally.
 */
public class Codigopostal_satDao implements GenericDao<Codigopostal_sat> {
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * This holds the rendered SQL of the most recent call on this instance, for logging. Every
     * operation resets and overwrites it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.codigopostal_sat";
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.codigopostal_sat";
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.codigopostal_sat WHERE idcodigopostal = ? ";
	/**
	 * There is no column list, so the eleven placeholders follow the table's column order after
	 * the id. Null in the id column lets the database assign it. The setters in create must keep
	 * this same order.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.codigopostal_sat VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM cfdinomina.codigopostal_sat WHERE idcodigopostal = ? ";
	/**
	 * This has twelve placeholders. The eleven data columns are bound in this order and
	 * idcodigopostal is bound last, as in edit.
	 */
	private static final String UPDATE ="UPDATE cfdinomina.codigopostal_sat SET codigopostal = ?, idestado = ?, municipio = ?, localidad = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcodigopostal = ?";

    /**
     * Constructor, se inyecta la instancia de la clase Persistencia
     * y el objeto con la ubicacion para extraer la informacion de conexion
     * @param persistencia Instancia de la clase persistencia
     * @param server Objeto server
     */
    @Inject
    public Codigopostal_satDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Metodo para guardar un objeto en la base de datos
	 * 
	 * @param o
	 *            objeto que deseas guardar a la base de datos
	 * @return el id generado del objeto ingresado, -1 si existe una excepcion
	 *         de SQL
	 */
	@Override
	public long create(Codigopostal_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(
					INSERT,
					Statement.RETURN_GENERATED_KEYS);
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setString(i++, o.getCodigopostal());
			pp.setString(i++, o.getIdestado());
			pp.setString(i++, o.getMunicipio());
			pp.setString(i++, o.getLocalidad());
			// A null date is bound as SQL NULL. Otherwise its millisecond value is wrapped as
			// java.sql.Date, and horamod as java.sql.Time.
			pp.setDate(i++, o.getFechaini_vigencia()!=null?new java.sql.Date(o.getFechaini_vigencia().getTime()):null);
			pp.setDate(i++, o.getFechafin_vigencia()!=null?new java.sql.Date(o.getFechafin_vigencia().getTime()):null);
			pp.setString(i++, o.getVersion_reg());
			pp.setString(i++, o.getRevision());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
		
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// If the driver returns no generated key, the value returned is the affected-row count
			// from executeUpdate rather than an id. Callers see -1 only when a SQLException is
			// caught.
			long key =  ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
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
	 * Metodo para modificar un registro en la base de datos
	 * 
	 * @param obj
	 *            Objeto con los parametros a modificar y por el cual se buscara
	 *            el registro
	 * @return el numero de registros modificados, -1 si no existe el registro
	 *         o si existe una excepcion de SQL
	 */
	@Override
	public int edit(Codigopostal_sat obj) {
		lastQuery = "";
		// The current row is read first. If no row has this idcodigopostal, -1 is returned and no
		// UPDATE runs. The loaded row is the "before" side of getShortUpdate.
		Codigopostal_sat original = find(obj);
		if (original != null) {
			Codigopostal_sat o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setString(i++, o.getCodigopostal());
				pp.setString(i++, o.getIdestado());
				pp.setString(i++, o.getMunicipio());
				pp.setString(i++, o.getLocalidad());
				pp.setDate(i++, o.getFechaini_vigencia()!=null?new java.sql.Date(o.getFechaini_vigencia().getTime()):null);
				pp.setDate(i++, o.getFechafin_vigencia()!=null?new java.sql.Date(o.getFechafin_vigencia().getTime()):null);
				pp.setString(i++, o.getVersion_reg());
				pp.setString(i++, o.getRevision());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
				pp.setInt(i++, o.getIdcodigopostal());
			
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is replaced by the short form with the changed columns
				// only, so it is "" when the object matched the stored row.
				if (key >= 0) 
					lastQuery = getShortUpdate(original, o);
				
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
		return -1;
	}

	/**
	 * Metodo para eliminar un registro a la base de datos por medio del objeto
	 * 
	 * @param o
	 *            Objeto con los parametros de busqueda
	 * @return El numero de procesos realizados -1 si hubo alguna excepcion de
	 *         SQL
	 * 
	 */
	@Override
	public int remove(Codigopostal_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			
			// Rows are deleted by idcodigopostal only. The result is the number of rows removed, 0
			// when the id does not exist.
			pp.setInt(i++, o.getIdcodigopostal());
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
	 * Metodo para encontrar el registro en la base de datos
	 * 
	 * @param o
	 *            Objeto con los parametros requeridos de busqueda
	 * @return El objeto con los datos requeridos, null si no se encontro o si
	 *         existe una excepcion de sql
	 */
	@Override
	public Codigopostal_sat find(Codigopostal_sat o) {
		// Only idcodigopostal of the argument is used. A new object built from the row is returned
		// and the argument itself is not filled in.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			
			pp.setInt(i++, o.getIdcodigopostal());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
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
    * Metodo para encontrar una lista de objetos en la base de datos
    * 
    * @param cb
    *            Objeto CriteriaBuilder con el objeto con los criterios de
    *            busqueda
    * @param jb
    *            Objeto JoinBuilder
    * @return Lista de objetos ModelMap con los joins Null si existe una
    *         excepcion
    */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder yields an empty list without opening a connection. An error yields
		// null.
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
		    // With no bound values, the criteria text is appended without " WHERE ", so it must
		    // carry any keyword it needs itself. Values are bound in list order starting at index
		    // 1.
		    if (cb == null)
		    	ps = conn.prepareStatement(jb.toString());
		    else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
		    	ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
		    else 
		    	ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
		    int i = 1;
		    if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
		    rs = ps.executeQuery();
		    while(rs.next()) {
		    	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		    	if(mm != null) list.add(mm);
		    }
		    return list;
		} catch(Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}
	}

	/**
	 * Metodo para encontrar una lista de la clase Codigopostal_sat en la base de datos
	 * 
	 * @param cb
	 *            Objeto CriteriaBuilder para construir la busqueda
	 * @return Una lista con los objetos de la clase Codigopostal_sat Null si existe
	 *         una excepcion de SQL
	 *
	 */
	@Override
	public List<Codigopostal_sat> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Codigopostal_sat o = null;
		List<Codigopostal_sat> list = new ArrayList<Codigopostal_sat>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
		    // The same criteria handling as findBy(cb, jb), with FIND_BY_BASE as the base query. A
		    // null cb returns every row.
		    if (cb == null)
		    	ps = conn.prepareStatement(FIND_BY_BASE);
		    else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
		    	ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
		    else 
		    	ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
		    int i = 1;
		    if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
		    rs = ps.executeQuery();
		    while(rs.next()) {
		    	o = getEntityFromRS(rs);
		        if(o!=null)
		        	list.add(o);
		    }
		    return list;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}
	}

	
	/**
	 * Metodo para encontrar todos los objetos de tipo Codigopostal_sat
	 * @return Una lista con todos los objetos de tipo Codigopostal_sat, si ocurre
	 *         una excepcion SQL devuelve Null
	 */
	@Override
	public List<Codigopostal_sat> findAll() {
		// A null CriteriaBuilder runs FIND_BY_BASE with no WHERE, returning every row.
		return findBy(null);
	}

    /**
    * Metodo para extraer el tamaño de filas el cual se encontro en la base de
    * datos
    * 
    * @param cb
    *            Objeto CriteriaBuilder con los parametros que se soliciten si
    *            el valor es null, entonces ubicara todos los datos
    * @param query
    *            Consulta base de conteo
    * @return Devuelve un entero con el tamaño de filas, un valor menor a cero
    *         si existe una excepcion de SQL
    */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
		    // query is the prefix for the criteria, as GET_COUNT is in getCount(cb). It returns 0
		    // when no row comes back and -1 on a SQL error.
		    if (cb == null)
		    	ps = conn.prepareStatement(query);
		    else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
		    	ps = conn.prepareStatement(query+cb.getPreparedCriteria());
		    else 
		    	ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
		    int i = 1;
		    if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;

		    rs = ps.executeQuery();
		    if(rs.next()) {
		    	rows = rs.getInt(1);
		    }
		    return rows;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}
	}

    /**
    * Metodo para obtener la cantidad de filas de una busqueda
    * 
    * @param cb
    *            Objeto CriteriaBuilder para construir la busqueda de la
    *            cantidad de filas
    * @return devuelve la cantidad de filas, -1 si existe una excepcion de SQL
    */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

    /**
     * Metodo para obtener todas las filas de la base de datos para la
     * clase Codigopostal_sat
     *
     * @return Devuelve la cantidad de filas si existe una excepcion SQL sera -1
     */
    @Override
    public int getCount() {
        // Counts every row via GET_COUNT with no criteria.
        return getCount(null);
    }

	/**
	 * Metodo para extraer el timestamp de la base de datos
	 * 
	 * @return el timestamp de la base de datos, null si existe una excepcion de
	 *         SQL
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The timestamp comes from the database server's clock, not from the JVM.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
    
	 /**
     * Convierte el resultset a un objeto de la clase Codigopostal_sat,
     * no maneja atributos de tipo blob y clob
     * @param rs
     *            Resultset con los resultados de la busqueda
     * @return Objeto con los datos del Resultset
     * @throws SQLException SQLException
     */
    @Override
	public Codigopostal_sat getEntityFromRS(ResultSet rs) throws SQLException {
		Codigopostal_sat o = null;
		if (rs != null) {
			o = new Codigopostal_sat();
			// By JDBC rules, getInt returns 0 for an SQL NULL, so a null idpersonal reads as 0. A
			// null ResultSet gives null.
			o.setIdcodigopostal(rs.getInt("idcodigopostal"));
			o.setCodigopostal(rs.getString("codigopostal"));
			o.setIdestado(rs.getString("idestado"));
			o.setMunicipio(rs.getString("municipio"));
			o.setLocalidad(rs.getString("localidad"));
			o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
			o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
			o.setVersion_reg(rs.getString("version_reg"));
			o.setRevision(rs.getString("revision"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}
    
    /**
     * Devuelve un ModelMap con el objeto principal de la clase Codigopostal_sat
     * y
     * sus join
     * @param rs
     *            ResultSet con los resultados de la busqueda
     * @param index
     *            indice de la posicion de la columna
     * @param join
     *            lista de sus joins
     * @param actual
     *            join actual, null si es el objeto principal
     * @return ModelMap con los objetos de la clase y sus join
     * @throws SQLException SQLException
     * @throws InstantiationException InstantiationException
     * @throws IllegalAccessException IllegalAccessException
     */
    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
    		InstantiationException, IllegalAccessException{
    	// Reads this table's columns by "alias.column" labels for the current join. index rises by
    	// one per column, twelve in all, and is passed on to the next join's DAO. The ModelMap is
    	// created by the last join in the chain. Each level adds its own model on the way back,
    	// keyed by its alias.
    	ModelMap mc = null;
    	Codigopostal_sat o = null;
    	if (rs != null && join != null) {
    		String alias = null;
    		// Only the first level (actual == null) takes the next Join from the iterator for its
    		// own alias.
    		if (actual != null) {
    			alias = actual.getAlias();
    		} else {
    			if (join.hasNext()) {
    				Join j = join.next();
    				alias = j.getAlias();
    			}
    		}
    		o = new Codigopostal_sat();
    			o.setIdcodigopostal(rs.getInt(alias + ".idcodigopostal"));
    			index++;
    			o.setCodigopostal(rs.getString(alias + ".codigopostal"));
    			index++;
    			o.setIdestado(rs.getString(alias + ".idestado"));
    			index++;
    			o.setMunicipio(rs.getString(alias + ".municipio"));
    			index++;
    			o.setLocalidad(rs.getString(alias + ".localidad"));
    			index++;
    			o.setFechaini_vigencia(rs.getDate(alias + ".fechaini_vigencia"));
    			index++;
    			o.setFechafin_vigencia(rs.getDate(alias + ".fechafin_vigencia"));
    			index++;
    			o.setVersion_reg(rs.getString(alias + ".version_reg"));
    			index++;
    			o.setRevision(rs.getString(alias + ".revision"));
    			index++;
    			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
    			index++;
    			o.setFechamod(rs.getDate(alias + ".fechamod"));
    			index++;
    			o.setHoramod(rs.getTime(alias + ".horamod"));
    			index++;
    		// Any remaining join is handed to the DAO class named in it, obtained from the
    		// injector. That DAO consumes the same iterator.
    		if (join.hasNext()) {
    			Join j = join.next();
    			if (j.getDao() == null)
    				throw new RuntimeException(
    						"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
    			GenericDao dao = (GenericDao) InjectorContainer.getInject()
    					.getInstance(j.getDao());
    			mc = dao.getMapFromRS(rs, index, join, j);
    		} else {
    			mc = new ModelMap(new HashMap<String, Object>());
    		}
    		mc.addModel(alias, o);
    	}
    	return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the columns that differ between the stored row and
     * the new object. It is used for the log text only and is never executed. It returns "" when
     * nothing differs.
     */
    private String getShortUpdate(Codigopostal_sat before, Codigopostal_sat after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE cfdinomina.codigopostal_sat SET ";

		if (before.getIdcodigopostal() != after.getIdcodigopostal()) {
			temp += "idcodigopostal = ?, ";
			lista.add(after.getIdcodigopostal());
		}
		if (!before.getCodigopostal().equals(after.getCodigopostal())) {
			temp += "codigopostal = ?, ";
			lista.add(after.getCodigopostal());
		}
		if (!before.getIdestado().equals(after.getIdestado())) {
			temp += "idestado = ?, ";
			lista.add(after.getIdestado());
		}
		if (!before.getMunicipio().equals(after.getMunicipio())) {
			temp += "municipio = ?, ";
			lista.add(after.getMunicipio());
		}
		if (!before.getLocalidad().equals(after.getLocalidad())) {
			temp += "localidad = ?, ";
			lista.add(after.getLocalidad());
		}
		// A date column counts as changed when the stored value is non-null and not equal to the
		// new one. The else-if covers a stored null against a new non-null value. Both null counts
		// as unchanged.
		if(before.getFechaini_vigencia() != null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia())) {
			temp += "fechaini_vigencia = ?, ";
			lista.add(after.getFechaini_vigencia());
		} else if (before.getFechaini_vigencia() != after.getFechaini_vigencia() && (before.getFechaini_vigencia() == null || after.getFechaini_vigencia() == null)) {
			temp += "fechaini_vigencia = ?, ";
			lista.add(after.getFechaini_vigencia());
		}
		if(before.getFechafin_vigencia() != null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia())) {
			temp += "fechafin_vigencia = ?, ";
			lista.add(after.getFechafin_vigencia());
		} else if (before.getFechafin_vigencia() != after.getFechafin_vigencia() && (before.getFechafin_vigencia() == null || after.getFechafin_vigencia() == null)) {
			temp += "fechafin_vigencia = ?, ";
			lista.add(after.getFechafin_vigencia());
		}
		if (!before.getVersion_reg().equals(after.getVersion_reg())) {
			temp += "version_reg = ?, ";
			lista.add(after.getVersion_reg());
		}
		if (!before.getRevision().equals(after.getRevision())) {
			temp += "revision = ?, ";
			lista.add(after.getRevision());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// The unchanged prefix means no column differed. Otherwise the trailing ", " is cut, so
		// "SET codigopostal = ?, " becomes "SET codigopostal = ?" before the WHERE is added.
		if (!temp.equals("UPDATE cfdinomina.codigopostal_sat SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcodigopostal = ?";
			lista.add(after.getIdcodigopostal());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
