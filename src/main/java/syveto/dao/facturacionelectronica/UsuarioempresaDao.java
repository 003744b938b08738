package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Usuarioempresa;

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
 * Dao de la tabla facturacionelectronica.usuarioempresa.
 * @see ModelMap
 */
public class UsuarioempresaDao implements GenericDao<Usuarioempresa> {

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.usuarioempresa";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.usuarioempresa";
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.usuarioempresa WHERE idempresa = ? AND idusuario = ? ";
    private static final String INSERT = "INSERT INTO facturacionelectronica.usuarioempresa VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM facturacionelectronica.usuarioempresa WHERE idempresa = ? AND idusuario = ? ";
    private static final String UPDATE = "UPDATE facturacionelectronica.usuarioempresa SET idpersonal = ?, fechamod = ?, horamod = ? "
	+ "WHERE idempresa = ? AND idusuario = ?";
    
    /**
     * Constructor, setea Persistencia y nombre del servidor con lo que se armará el dataSource
     * a la base de datos.
     * @param persistencia
     * @param server
     */
    @Inject
    public UsuarioempresaDao(Persistencia persistencia, @Named("Server13") String server) {
	// server names the data source that persistencia connects to, taken from the "Server13"
	// binding.
	this.persistencia = persistencia;
	this.server = server;
    }

    /**
     * Regresa el último query utilizado, ya con valores.
     * @return Último query seteado, cadena vacía si no se ha hecho una consulta
     */
    public String getLastQuery() {
	return lastQuery;
    }

    /**
     * Utiliza PreparedParams para llenar los valores en el query, llena el query con dichos valores
     * y lo guarda en la variable lastQuery.
     * @param o Usuarioempresa
     * @return regresa -1 si no se pudo hacer el query, de lo contrario regresa el número de registros afectados
     */
    @Override
    public long create(Usuarioempresa o) {
	// lastQuery is cleared first, so a failure before the query text is built leaves an empty
	// string to log.
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	//Saca la connexion del metodo connect
	Connection conn = persistencia.connect(server);
	// Each call opens its own connection, and the finally block closes it even after an early
	// return.
	try {
	    //Utiliza el try para guardar los valores en un preparedStatment
	    ps = conn.prepareStatement(INSERT);
	    //Crea una lista de campos que se pondran en el preparedStatement
	    PreparedParams pp = new PreparedParams(ps);
	    //Contador de los campos de los cuales se compone la clase 
	    int i = 1;
	    // The INSERT has no column list, so these five values must keep the table's column order:
	    // idempresa, idusuario, idpersonal, fechamod, horamod.
	    pp.setInt(i++, o.getIdempresa());
	    pp.setInt(i++, o.getIdusuario());
	    pp.setInt(i++, o.getIdpersonal());
	    // A null date or time is sent as SQL NULL. Otherwise its milliseconds are copied into the
	    // java.sql type.
	    pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
	    pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	    //Guarda la varible key que es el numero de registros afectados
	    long key = ps.executeUpdate();
	    return key;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    //Se utiliza siempre para cerrar todos los statments que se utilizaron para guardarlo en la base de datos
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    /**
     * Utiliza el UPDATE declarado, el cual hace un update a Usuarioempresa
     * @param obj Usuarioempresa a realizar el update
     * @return regresa -1 si no se pudo hacer el query, de lo contrario regresa el número de registros afectados
     */
    @Override
    public int edit(Usuarioempresa obj) {
	lastQuery = "";
	//Hace un find de la clase a editar para que en caso de que no exista la información a editar no sea afectada.
	Usuarioempresa original = find(obj);
	if (original != null) {
	    Usuarioempresa o = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try {
		ps = conn.prepareStatement(UPDATE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		// Parameter order follows the UPDATE text: the three SET columns first, then the two keys
		// of the WHERE.
		pp.setInt(i++, o.getIdpersonal());
		pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
		pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
		pp.setInt(i++, o.getIdempresa());
		pp.setInt(i++, o.getIdusuario());

		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
		int key = ps.executeUpdate();

		// executeUpdate never returns a negative count, so after a successful update lastQuery
		// always holds the short form, or "" if no column changed.
		if (key >= 0) {
		    this.lastQuery = getShortUpdate(original, o);
		}
		return key;
	    } catch (SQLException ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		return -1;
	    } finally {
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);

	    }
	}
	// The caller gets -1 both when the row does not exist and when the UPDATE fails.
	return -1;
    }

    /**
     * Utiliza el DELETE declarado, el cual borra un registro de Usuarioempresa
     * @param o Usuarioempresa con la id a borrar
     * @return regresa -1 si no se pudo hacer el query, de lo contrario regresa el número de registros afectados
     */
    @Override
    public int remove(Usuarioempresa o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdempresa());
	    pp.setInt(i++, o.getIdusuario());

	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
	    int key = ps.executeUpdate();
	    return key;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    /**
     * Busca y regresa una Usuarioempresa por id. Utiliza el query declarado FIND_BY_ID
     * @param o Usuarioempresa a buscar
     * @return null si no se encontró ningún resultado, de lo contrario regresará el registro encontrado.
     */
    @Override
    public Usuarioempresa find(Usuarioempresa o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getIdempresa());
	    pp.setInt(i++, o.getIdusuario());

	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
	    rs = ps.executeQuery();
	    // Only the first row is read. Null means either not found or a failed query.
	    if (!rs.next()) {
		return null;
	    }
	    // The result is a new object read from the database; the argument is not filled in place.
	    o = getEntityFromRS(rs);
	    return o;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    /**
     * Busca utilizando el CriteriaBuilder para armar el query. Utiliza un JoinBuilder para armar
     * el property chain y regresa la Lista de mapas con el resultado.
     * @param cb criteria builder para armar el query
     * @param jb joinbuilder con el que se arma el propertyChain
     * @return List de ModelMap
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
	// Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
	// connecting.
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
	    //Si el criteria builder o values son nulos, utilizan las consultas que trae mapped criteria sin ellos. 
	    if (cb == null) {
		ps = conn.prepareStatement(jb.toString());
	    } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
		// WHERE is added only when there are values to bind. Criteria without parameters are
		// appended exactly as given, so they must carry their own keyword or leading space.
		ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
	    } else {
		ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	    }
	    int i = 1;
	    //mapea cada apartado del criteriaBuilder e irá armando los query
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
	    //se guardan los resultados en una lista
	    while (rs.next()) {
		// Each row starts a fresh walk of the join list, with index 1 and no current join.
		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		if (mm != null) {
		    list.add(mm);
		}
	    }
	    return list;
	} catch (Exception ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
	    // A failed query returns null, while no matching rows returns an empty list.
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    /**
     * Busca utilizando el CriteriaBuilder para armar el query. Utiliza una query base para armar
     * el query y regresar la lista con los resultados
     * @param cb criteria builder para armar el query
     * @return List de Usuarioempresa
     */
    @Override
    public List<Usuarioempresa> findBy(CriteriaBuilder cb) {
	this.lastQuery = "";
	Usuarioempresa o = null;
	List<Usuarioempresa> list = new ArrayList();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = this.persistencia.connect(server);
	try {
	    //Si el criteria builder o values son nulos, utilizan las consultas que trae mapped criteria sin ellos. 
	    if (cb == null) {
		ps = conn.prepareStatement(FIND_BY_BASE);
	    } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
		// Same WHERE rule as the join version: it is added only when there are values to bind.
		ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
	    } else {
		ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
	    }
	    int i = 1;
	    //mapea cada apartado del criteriaBuilder e irá armando los query
	    if (cb != null) {
		if (cb.getValuesList() != null) {
		    for (Object value : cb.getValuesList()) {
			ps.setObject(i++, value);
		    }
		    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		} else {
		    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
		}
	    } else {
		this.lastQuery = FIND_BY_BASE;
	    }
	    rs = ps.executeQuery();
	    //se guardan los resultados en una lista
	    while (rs.next()) {
		o = getEntityFromRS(rs);
		if (o != null) {
		    list.add(o);
		}
	    }
	    return list;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
	    // On error the result is null, not an empty list.
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    /**
     * Busca todos los Usuarioempresa en base de datos
     * @return List de Usuarioempresa
     */
    @Override
    public List<Usuarioempresa> findAll() {
	// A null criteria runs FIND_BY_BASE with no filter.
	return findBy(null);
    }

    /**
     * Obtienes el número total de registros apartir de un query especificado, en caso de necesitar
     * crear uno nuevo.
     * @param cb CriteriaBuilder para armar los filtros de búsqueda
     * @param query query con el que se va hacer la cuenta de registros
     * @return número de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	int rows = 0;
	Connection conn = persistencia.connect(server);
	try {
	    //Si el criteria builder o values son nulos, utilizan las consultas que trae mapped criteria sin ellos. 
	    if (cb == null) {
		ps = conn.prepareStatement(query);
	    } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
		// The given query must be able to take a WHERE or criteria suffix directly, as GET_COUNT
		// can.
		ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
	    } else {
		ps = conn.prepareStatement(query + cb.getPreparedCriteria());
	    }
	    int i = 1;
	    //mapea cada apartado del criteriaBuilder e irá armando los query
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
	    // If the query returns no row the count stays 0, and -1 means the query failed.
	    if (rs.next()) {
		rows = rs.getInt(1);
	    }

	    return rows;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }
    /**
     * Obtienes el número total de registros, se pasa el CriteraBuilder como filtro y se utiliza la
     * query declarada GET_COUNT apartir de esa se cuentan y se retoran los registros.
     * @param cb CriteriaBuilder para armar los filtros de búsqueda
     * @return número de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
	// Counts only rows of this table that match the criteria.
	return getCount(cb, GET_COUNT);
    }
    /**
     * @return número total de registros
     */
    @Override
    public int getCount() {
	// A null criteria counts every row with no filter.
	return getCount(null);
    }
    /**
     * Obtiene la fecha del servidor actual
     * @return Date 
     */
    @Override
    public java.util.Date getCurrentDate() {
	PreparedStatement ps = null;
	ResultSet rs = null;
	//Saca la connexion del metodo connect
	Connection conn = persistencia.connect(server);
	try {
	    // The time comes from the database server, not from the JVM.
	    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	    rs = ps.executeQuery();
	    if (!rs.next()) {
		return null;
	    }
	    java.util.Date o = rs.getTimestamp(1);
	    return o;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    //Cierra todas las conecciones
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    /**
     * Extract entity data from RS and maps it to entity class file.
     * @param rs ResultSet en posicion de lectura
     * @return Usuarioempresa con los valores seteados
     * @throws SQLException
     */
    @Override
    public Usuarioempresa getEntityFromRS(ResultSet rs) throws SQLException {
	Usuarioempresa o = null;
	//Si el resultset no es nulo sigue con la ejecución del método
	if (rs != null) {
	    o = new Usuarioempresa();
	    //Setea todos los valores de la clase y el lo que regresa el resultset. 
	    o.setIdempresa(rs.getInt("idempresa"));
	    o.setIdusuario(rs.getInt("idusuario"));
	    o.setIdpersonal(rs.getInt("idpersonal"));
	    o.setFechamod(rs.getDate("fechamod"));
	    o.setHoramod(rs.getTime("horamod"));
	    return o;
	} //regresa null si el ResultSet es nulo
	else {
	    return null;
	}
    }

    /**
     * Gets a ModelMap from the ResultSet based on the List with all every join foreign key
     * and reads the columns of the current Join alias to add an Usuarioempresa
     * into the ModelMap.
     *
     * @param rs ResultSet in the current reading position
     * @param index position number to start reading from the current rs
     * @param join List of join objects with the foreign key and alias name to create the ModelMap.
     * @param actual the join element to keep track in the process
     * @return the current ModelMap array with the Usuarioempresa added.
     * @throws SQLException if the rs weren't able to cast throws an exception
     * @throws InstantiationException InstantiationException
     * @throws IllegalAccessException IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException,
    IllegalAccessException {
	ModelMap mc = null;
	Usuarioempresa o = null;
	//validacion para que sigue hasta no recibir un null para el rs o el join
	if (rs != null && join != null) {
	    String alias = null;
	    //Comprovación de existencia de join
	    if (actual != null) {
		alias = actual.getAlias();
	    } else {
		// On the first call no Join is passed, so the first element of the iterator supplies this
		// entity's alias.
		if (join.hasNext()) {
		    Join j = join.next();
		    alias = j.getAlias();
		}
	    }
	    o = new Usuarioempresa();
	    //Se setean los valores del join a ModelMap
	    o.setIdempresa(rs.getInt(alias + "." + "idempresa"));
	    // Five columns are consumed per entity, so index grows by 5. Starting at 1, the next join
	    // receives 6.
	    index++;
	    o.setIdusuario(rs.getInt(alias + "." + "idusuario"));
	    index++;
	    o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
	    index++;
	    o.setFechamod(rs.getDate(alias + "." + "fechamod"));
	    index++;
	    o.setHoramod(rs.getTime(alias + "." + "horamod"));
	    index++;
	    //Se hace un recursividad para crear un modelo mapa dependiendo de numero de joins existentes
	    if (join.hasNext()) {
		Join j = join.next();
		if (j.getDao() == null) {
		    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		}
		//Obtiene del injector el dao del siguiente join
		GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
		mc = dao.getMapFromRS(rs, index, join, j);
	    } else {
		// The last join in the chain creates the empty map that every level then fills.
		mc = new ModelMap(new HashMap<>());
	    }
	    //Crea un MM con el alias y la info de la entidad
	    mc.addModel(alias, o);
	}
	return mc;
    }

    /**
     * Builds the logged form of an update: only columns whose value changed between the stored row
     * and the new object are listed, followed by the key filter.
     */
    private String getShortUpdate(Usuarioempresa before, Usuarioempresa after) throws SQLException {
	ArrayList<Object> lista = new ArrayList();
	String temp = "UPDATE facturacionelectronica.usuarioempresa SET ";

	if (before.getIdempresa() != after.getIdempresa()) {
	    temp += "idempresa = ?, ";
	    lista.add(after.getIdempresa());
	}

	if (before.getIdusuario() != after.getIdusuario()) {
	    temp += "idusuario = ?, ";
	    lista.add(after.getIdusuario());
	}

	if (before.getIdpersonal() != after.getIdpersonal()) {
	    temp += "idpersonal = ?, ";
	    lista.add(after.getIdpersonal());
	}

	// A stored date that differs from the new one, including a new null, marks the column as
	// changed. Dates are compared with equals, not by reference.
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

	if (!temp.equals("UPDATE facturacionelectronica.usuarioempresa SET ")) {
	    // Drops the trailing ", " left by the last column. For example, "SET idpersonal = ?, "
	    // becomes "SET idpersonal = ?" before the WHERE is appended.
	    temp = temp.substring(0, temp.length() - 2);
	    temp += " WHERE idempresa = ? AND idusuario = ?";

	    lista.add(after.getIdempresa());
	    lista.add(after.getIdusuario());

	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	}

	// Nothing changed, so the logged query becomes an empty string.
	return "";
    }

}
