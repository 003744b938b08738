package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Unidad_segurohistorico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for seguromercancias.unidad_segurohistorico. Every method opens its own connection to the
 * configured server and closes it in finally. lastQuery is one field per instance, overwritten by
 * each call.
 */
public class Unidad_segurohistoricoDao implements GenericDao<Unidad_segurohistorico> {

    /*
     * Instancia de la clase persistencia.
     */
    protected Persistencia persistencia;
    /*
     * Variable para guardar el servidor.
     */
    protected String server;
    /*
     * Variable para guardar la última query ejecutada.
     */
    protected String lastQuery = "";
    /*
     * Constante que contiene la query para obtener el contador de registros.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.unidad_segurohistorico";
    /*
     * Constante que contiene la query base para buscar registros.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.unidad_segurohistorico";
    /*
     * Constante que contiene la query para buscar una entidad por la llave primaria.
     */
    private static final String FIND_BY_ID
	= "SELECT * FROM seguromercancias.unidad_segurohistorico WHERE idunidad_segurohistorico = ? ";
    /*
     * Constante que contiene la query para insertar registros.
     */
    private static final String INSERT
	= "INSERT INTO seguromercancias.unidad_segurohistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /*
     * Constante que contiene la query para eliminar registros.
     */
    private static final String DELETE
	= "DELETE FROM seguromercancias.unidad_segurohistorico WHERE idunidad_segurohistorico = ? ";
    /*
     * Constante que contiene la query para actualizar registros.
     */
    private static final String UPDATE
	= "UPDATE seguromercancias.unidad_segurohistorico SET "
	+ "idsolicitud_seguro = ?, idoficinadocpen = ?, noeconomico = ?, "
	+ "idunidad = ?, idtipounidad = ?, noremolque = ?, idoperador = ?, "
	+ "telefono = ?, estatustelefono = ?, estatusgps = ?, idpersonal = ?, fechamod = ?, "
	+ "horamod = ?, idmotivo = ? "
	+ "WHERE idunidad_segurohistorico = ?";

    /**
     * Constructor para inyectar dependencias.
     *
     */
    @Inject
    public Unidad_segurohistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
	this.persistencia = persistencia;
	this.server = server;
    }

    /**
     * Método para obtener la query que fué ejecutada por el último método que se invoco.
     *
     * @return Cadena con la query que se ah ejecutado.
     */
    public String getLastQuery() {
	return this.lastQuery;
    }

    /**
     * Método para insertar la información de un registro en la base de datos a partir de un objeto.
     *
     * @param unidad La entidad a insertar.
     * @return la última PK insertada cuando fue correcto, en caso de exception -1.
     */
    @Override
    public long create(final Unidad_segurohistorico unidad) {
	/*
	 * Se reinicia el valor de last query.
	 */
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
	    PreparedParams pp = new PreparedParams(ps);
	    // INSERT names no columns, so these setters must follow the table's column order exactly.
	    // The leading null in INSERT leaves the primary key to the database.
	    int i = 1;
	    pp.setInt(i++, unidad.getIdsolicitud_seguro());
	    pp.setString(i++, unidad.getIdoficinadocpen());
	    pp.setString(i++, unidad.getNoeconomico());
	    pp.setInt(i++, unidad.getIdunidad());
	    pp.setInt(i++, unidad.getIdtipounidad());
	    pp.setString(i++, unidad.getNoremolque());
	    pp.setInt(i++, unidad.getIdoperador());
	    pp.setString(i++, unidad.getTelefono());
	    pp.setInt(i++, unidad.getEstatustelefono());
	    pp.setInt(i++, unidad.getEstatusgps());
	    pp.setInt(i++, unidad.getIdpersonal());
	    // java.util.Date values are converted to java.sql.Date and java.sql.Time for the driver. A
	    // null stays null.
	    pp.setDate(i++, (unidad.getFechamod() != null ? new java.sql.Date(unidad.getFechamod().getTime()) : null));
	    pp.setTime(i++, (unidad.getHoramod() != null ? new java.sql.Time(unidad.getHoramod().getTime()) : null));
	    pp.setInt(i++, unidad.getIdmotivo());
	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	    // The key starts as the affected row count from executeUpdate and is replaced only when
	    // the driver returns a generated key. A successful insert with generated id 57 returns 57;
	    // with no generated key row it returns the count, 1.
	    long key = ps.executeUpdate();
	    rs = ps.getGeneratedKeys();
	    if (rs.next()) {
		key = rs.getLong(1);
	    }
	    return key;
	} catch (SQLException ex) {
	    // On failure the error is logged with the query text built so far and -1 is returned after
	    // the resources close.
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	}
	finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
	return -1;
    }

    /**
     * Método para actualizar un registro en la base de datos a partir de un objeto.
     *
     * @param obj La entidad a actualizar.
     * @return el número de registros actualizados, -1 si no existe el registro o en caso de exception.
     */
    @Override
    public int edit(Unidad_segurohistorico obj) {
	/*
	 * Se reinicia el valor de last query.
	 */
	lastQuery = "";
	// The stored row is read first. If it does not exist, no UPDATE is sent and -1 is returned.
	// The row read here is the baseline for the partial UPDATE logged below.
	Unidad_segurohistorico original = find(obj);
	if (original != null) {
	    Unidad_segurohistorico updated = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try {
		ps = conn.prepareStatement(UPDATE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++, updated.getIdsolicitud_seguro());
		pp.setString(i++, updated.getIdoficinadocpen());
		pp.setString(i++, updated.getNoeconomico());
		pp.setInt(i++, updated.getIdunidad());
		pp.setInt(i++, updated.getIdtipounidad());
		pp.setString(i++, updated.getNoremolque());
		pp.setInt(i++, updated.getIdoperador());
		pp.setString(i++, updated.getTelefono());
		pp.setInt(i++, updated.getEstatustelefono());
		pp.setInt(i++, updated.getEstatusgps());
		pp.setInt(i++, updated.getIdpersonal());
		// Same conversion as in create: the date and the time are stored in separate columns.
		pp.setDate(i++, (updated.getFechamod() != null)
			? new java.sql.Date(updated.getFechamod().getTime())
			: null);
		pp.setTime(i++, (updated.getHoramod() != null)
			? new java.sql.Time(updated.getHoramod().getTime())
			: null);
		pp.setInt(i++, updated.getIdmotivo());
		// The primary key is bound last because it fills the WHERE placeholder, the 15th parameter
		// of UPDATE.
		pp.setInt(i++, updated.getIdunidad_segurohistorico());
		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
		int key = ps.executeUpdate();
		if (key >= 0) {
		    // On success lastQuery is replaced by an UPDATE that lists only the columns that
		    // differ from the stored row, or by an empty string when none differ. executeUpdate
		    // does not return a negative count, so any successful run reaches this.
		    lastQuery = getShortUpdate(original, updated);
		}
		return key;
	    } catch (SQLException ex) {
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
			Thread.currentThread().getStackTrace());
	    }
	    finally {
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	    }
	}
	// Reached when the row was not found or the UPDATE threw. Both cases return -1.
	return -1;
    }

    /**
     * Método para eliminar un registro en la base de datos a partir de un objeto.
     *
     * @param unidad La entidad a eliminar.
     * @return el número de registros eliminados, en caso de exception -1.
     */
    @Override
    public int remove(final Unidad_segurohistorico unidad) {
	/*
	 * Se reinicia el valor de last query.
	 */
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, unidad.getIdunidad_segurohistorico());
	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
	    int key = ps.executeUpdate();
	    // Returns the number of rows deleted, 0 when the key does not exist.
	    return key;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	}
	finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
	return -1;
    }

    /**
     * Método para obtener una entidad a partir de su PK recibiendo un objeto.
     *
     * @param unidad La entidad a filtrar.
     * @return Objeto con la información del registro, null si no existe o en caso de exception.
     */
    @Override
    public Unidad_segurohistorico find(Unidad_segurohistorico unidad) {
	/*
	 * Se reinicia el valor de last query.
	 */
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, unidad.getIdunidad_segurohistorico());
	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
	    rs = ps.executeQuery();
	    // Only the first matching row is mapped. With no match, or on SQLException, find returns
	    // null.
	    if (rs.next()) {
		unidad = getEntityFromRS(rs);
		return unidad;
	    }
	} catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	}
	finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return null;
    }

    /**
     * Método para obtener registros a partir de un criterio de busqueda.
     *
     * @param cb Clase con el criterio de busqueda.
     * @param jb Clase con la definición para hacer join de tablas.
     * @return Lista con la información de los registros, en caso de exception null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
	// A null join definition returns an empty list before lastQuery is reset, so lastQuery still
	// holds the previous call's query.
	if (jb == null) {
	    return new ArrayList<>();
	}
	/*
	 * Se reinicia el valor de last query.
	 */
	lastQuery = "";
	ModelMap mm = null;
	List<ModelMap> list = new ArrayList<>();
	/* Declare the variables for the connection */
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    // WHERE is added only when there are bound values. Otherwise the criteria text is appended
	    // with no separator, so it must carry its own leading space and keyword.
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
		    for (Object val : cb.getValuesList()) {
			ps.setObject(i++, val);
		    }
		    lastQuery = DBUtils
			    .getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
				    cb.getValuesList());
		} else {
		    lastQuery = jb.toString() + cb.getPreparedCriteria();
		}
	    } else {
		lastQuery = jb.toString();
	    }
	    rs = ps.executeQuery();
	    /*
	     * Loop through the records found and retrieve the fields from the record.
	     */
	    while (rs.next()) {
		// Each row gets a fresh iterator over the join list, so the first Join supplies this
		// table's alias again. The column index restarts at 1 for every row.
		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		if (mm != null) {
		    list.add(mm);
		}
	    }
	    return list;
	} catch (Exception ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    // Callers must tell null, meaning failure, apart from an empty list, meaning no rows or no
	    // join definition.
	    return null;
	}
	finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    /**
     * Método para obtener una lista de entidades a partir de un criterio de
     * busqueda. Se le pueden anexar restricciones usando el CriteriaBuilder.
     *
     * @param cb Clase con el criterio de busqueda.
     * @return Retorna una lista de entidades si la consulta es
     *         correcta, en caso de exception null.
     */
    @Override
    public List<Unidad_segurohistorico> findBy(CriteriaBuilder cb) {
	/*
	 * Se reinicia el valor de last query.
	 */
	lastQuery = "";
	Unidad_segurohistorico unidad = null;
	List<Unidad_segurohistorico> list = new ArrayList<>();
	/* Declare the variables for the connection */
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
		    for (Object val : cb.getValuesList()) {
			ps.setObject(i++, val);
		    }
		    lastQuery = DBUtils
			    .getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
				    cb.getValuesList());
		} else {
		    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
		}
	    } else {
		lastQuery = FIND_BY_BASE;
	    }
	    rs = ps.executeQuery();
	    /*
	     * Loop through the records found and retrieve the fields from the record.
	     */
	    while (rs.next()) {
		unidad = getEntityFromRS(rs);
		if (unidad != null) {
		    list.add(unidad);
		}
	    }
	    return list;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	}
	finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return null;
    }

    /**
     * Método para obtener una lista de entidades en su totalidad.
     *
     * @return Retorna una lista de las entidades.
     */
    @Override
    public List<Unidad_segurohistorico> findAll() {
	// A null criterion runs the base select with no filter or suffix.
	return findBy(null);
    }

    /**
     * Método para encontrar el numero de registros que regresaría el select basado en el
     * criterio de busqueda.
     *
     * @param cb    Clase con el criterio de busqueda.
     * @param query Query base para contar los registros.
     * @return Numero de registros, en caso de exception -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
	/*
	 * Se reinicia el valor de last query.
	 */
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	int rows = 0;
	Connection conn = persistencia.connect(server);
	try {
	    /*
	     * Get the total numbers of records
	     */
	    if (cb == null) {
		// The query argument is the base statement. Criteria are appended to it just as findBy
		// appends them to its base select.
		ps = conn.prepareStatement(query);
	    } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
		ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
	    } else {
		ps = conn.prepareStatement(query + cb.getPreparedCriteria());
	    }
	    int i = 1;
	    if (cb != null) {
		if (cb.getValuesList() != null) {
		    for (Object val : cb.getValuesList()) {
			ps.setObject(i++, val);
		    }
		    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
			    cb.getValuesList());
		} else {
		    lastQuery = query + cb.getPreparedCriteria();
		}
	    } else {
		lastQuery = query;
	    }
	    rs = ps.executeQuery();
	    if (rs.next()) {
		rows = rs.getInt(1);
	    }
	    // Returns 0 when the query yields no row, and -1 only on SQLException.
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
     * Método para encontrar el numero de registros que regresaría el select basado en el
     * criterio de busqueda.
     *
     * @param cb Clase con el criterio de busqueda.
     * @return Numero de registros.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
	return getCount(cb, GET_COUNT);
    }

    /**
     * Método para encontrar el numero de registros que regresaría el select.
     *
     * @return Numero de registros.
     */
    @Override
    public int getCount() {
	return getCount(null);
    }

    /**
     * Método para obtener la fecha y hora actual proporcionado por el gestor de la
     * base de datos.
     *
     * @return Objeto con la fecha actual.
     */
    @Override
    public java.util.Date getCurrentDate() {
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    // The timestamp comes from the database server's clock, not the JVM's.
	    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	    rs = ps.executeQuery();
	    if (rs.next()) {
		java.util.Date fecha = rs.getTimestamp(1);
		return fecha;
	    }
	} catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
		    Thread.currentThread().getStackTrace());
	}
	finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return null;
    }

    /**
     * Método para mapear un registro a partir del result set, esto ayuda tener el código
     * de manera centralizada para no redundar.
     *
     * @param rs Result set obtenido desde un query.
     * @return Un objeto con la información, null si el result set es nulo.
     * @throws SQLException Excepción tipo SQL.
     */
    @Override
    public Unidad_segurohistorico getEntityFromRS(ResultSet rs) throws SQLException {
	Unidad_segurohistorico unidad = null;
	// Returns null only for a null result set. Otherwise the cursor must already be on a row,
	// since every column is read from the current row.
	if (rs != null) {
	    unidad = new Unidad_segurohistorico();
	    unidad.setIdunidad_segurohistorico(rs.getInt("idunidad_segurohistorico"));
	    unidad.setIdsolicitud_seguro(rs.getInt("idsolicitud_seguro"));
	    unidad.setIdoficinadocpen(rs.getString("idoficinadocpen"));
	    unidad.setNoeconomico(rs.getString("noeconomico"));
	    unidad.setIdunidad(rs.getInt("idunidad"));
	    unidad.setIdtipounidad(rs.getInt("idtipounidad"));
	    unidad.setNoremolque(rs.getString("noremolque"));
	    unidad.setIdoperador(rs.getInt("idoperador"));
	    unidad.setTelefono(rs.getString("telefono"));
	    unidad.setEstatustelefono(rs.getInt("estatustelefono"));
	    unidad.setEstatusgps(rs.getInt("estatusgps"));
	    unidad.setIdpersonal(rs.getInt("idpersonal"));
	    unidad.setFechamod(rs.getDate("fechamod"));
	    unidad.setHoramod(rs.getTime("horamod"));
	    unidad.setIdmotivo(rs.getInt("idmotivo"));
	    return unidad;
	}
	return null;
    }

    /**
     * Método para mapear un registro a partir del result set, esto ayuda tener el código
     * de manera centralizada para no redundar, incluye el manejo de joins.
     *
     * @param rs     Result set obtenido desde un query.
     * @param index  Indice actual del ResultSet. Se inicia generalmente con 1 el
     *               cual representa el primer objeto a mapear.
     * @param join   Estructura para controlar el mapeo de los objetos.
     * @param actual Indica cual es el join en el que se encuentra el mapeo.
     * @return Un objeto con la información, null si el result set o el join son nulos.
     * @throws SQLException Excepción tipo SQL.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
	    throws SQLException, InstantiationException, IllegalAccessException {
	ModelMap mc = null;
	Unidad_segurohistorico unidad = null;
	if (rs != null && join != null) {
	    String alias = null;
	    // When called from a previous DAO in a join chain, the alias comes from the Join handed
	    // over. Otherwise this is the head of the chain and the first Join is taken from the
	    // iterator.
	    if (actual != null) {
		alias = actual.getAlias();
	    } else if (join.hasNext()) {
		Join j = join.next();
		alias = j.getAlias();
	    }
	    unidad = new Unidad_segurohistorico();
	    // Columns are read by the label alias.column, so the joined query must expose them under
	    // that qualified name.
	    unidad.setIdunidad_segurohistorico(rs.getInt(alias + ".idunidad_segurohistorico"));
	    index = index + 1;
	    unidad.setIdsolicitud_seguro(rs.getInt(alias + ".idsolicitud_seguro"));
	    index = index + 1;
	    unidad.setIdoficinadocpen(rs.getString(alias + ".idoficinadocpen"));
	    index = index + 1;
	    unidad.setNoeconomico(rs.getString(alias + ".noeconomico"));
	    index = index + 1;
	    unidad.setIdunidad(rs.getInt(alias + ".idunidad"));
	    index = index + 1;
	    unidad.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
	    index = index + 1;
	    unidad.setNoremolque(rs.getString(alias + ".noremolque"));
	    index = index + 1;
	    unidad.setIdoperador(rs.getInt(alias + ".idoperador"));
	    index = index + 1;
	    unidad.setTelefono(rs.getString(alias + ".telefono"));
	    index = index + 1;
	    unidad.setEstatustelefono(rs.getInt(alias + ".estatustelefono"));
	    index = index + 1;
	    unidad.setEstatusgps(rs.getInt(alias + ".estatusgps"));
	    index = index + 1;
	    unidad.setIdpersonal(rs.getInt(alias + ".idpersonal"));
	    index = index + 1;
	    unidad.setFechamod(rs.getDate(alias + ".fechamod"));
	    index = index + 1;
	    unidad.setHoramod(rs.getTime(alias + ".horamod"));
	    index = index + 1;
	    unidad.setIdmotivo(rs.getInt(alias + ".idmotivo"));
	    index = index + 1;
	    // With no further Join, this DAO is the end of the chain and starts the result map.
	    if (join.hasNext()) {
		Join j = join.next();
		if (j.getDao() == null) {
		    // A Join without a DAO class cannot be mapped, so this stops the whole row.
		    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		}
		GenericDao<?> dao = (GenericDao<?>) InjectorContainer.getInject().getInstance(j.getDao());
		// The same iterator is passed down, so each DAO in the chain consumes the next Join in
		// list order. The index now points past this table's 15 columns: starting at 1 it arrives
		// as 16.
		mc = dao.getMapFromRS(rs, index, join, j);
	    } else {
		mc = new ModelMap(new HashMap<>());
	    }
	    // Models are added after the recursive call returns, so the last DAO in the chain creates
	    // the map and each earlier one adds its model under its own alias.
	    mc.addModel(alias, unidad);
	}
	return mc;
    }

    /**
     * Obtiene un update de manera parcial.
     *
     * @param before Clase antes de realizar el update.
     * @param after  Clase después de realizar el update.
     * @return Retorna una cadena con el update parcial, o vacía si no hubo cambios.
     * @throws SQLException Excepción tipo SQL.
     */
    private String getShortUpdate(Unidad_segurohistorico before, Unidad_segurohistorico after) throws SQLException {
	ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE seguromercancias.unidad_segurohistorico SET ";
	if (before.getIdunidad_segurohistorico() != after.getIdunidad_segurohistorico()) {
	    temp += "idunidad_segurohistorico = ?, ";
	    lista.add(after.getIdunidad_segurohistorico());
	}
	if (before.getIdsolicitud_seguro() != after.getIdsolicitud_seguro()) {
	    temp += "idsolicitud_seguro = ?, ";
	    lista.add(after.getIdsolicitud_seguro());
	}
	// String fields of the stored row are dereferenced directly, so they must be non-null here.
	// The new values may be null; equals then reports a change.
	if (!before.getIdoficinadocpen().equals(after.getIdoficinadocpen())) {
	    temp += "idoficinadocpen = ?, ";
	    lista.add(after.getIdoficinadocpen());
	}
	if (!before.getNoeconomico().equals(after.getNoeconomico())) {
	    temp += "noeconomico = ?, ";
	    lista.add(after.getNoeconomico());
	}
	if (before.getIdunidad() != after.getIdunidad()) {
	    temp += "idunidad = ?, ";
	    lista.add(after.getIdunidad());
	}
	if (before.getIdtipounidad() != after.getIdtipounidad()) {
	    temp += "idtipounidad = ?, ";
	    lista.add(after.getIdtipounidad());
	}
	if (!before.getNoremolque().equals(after.getNoremolque())) {
	    temp += "noremolque = ?, ";
	    lista.add(after.getNoremolque());
	}
	if (before.getIdoperador() != after.getIdoperador()) {
	    temp += "idoperador = ?, ";
	    lista.add(after.getIdoperador());
	}
	if (!before.getTelefono().equals(after.getTelefono())) {
	    temp += "telefono = ?, ";
	    lista.add(after.getTelefono());
	}
	if (before.getEstatustelefono() != after.getEstatustelefono()) {
	    temp += "estatustelefono = ?, ";
	    lista.add(after.getEstatustelefono());
	}
	if (before.getEstatusgps() != after.getEstatusgps()) {
	    temp += "estatusgps = ?, ";
	    lista.add(after.getEstatusgps());
	}
	if (before.getIdpersonal() != after.getIdpersonal()) {
	    temp += "idpersonal = ?, ";
	    lista.add(after.getIdpersonal());
	}
	// The first branch handles a non-null stored date that differs. The second catches a null
	// stored date with a non-null new one. Two nulls count as unchanged.
	if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
	    temp += "fechamod = ?, ";
	    lista.add(after.getFechamod());
	} else if (before.getFechamod() != after.getFechamod()
		&& (before.getFechamod() == null || after.getFechamod() == null)) {
	    temp += "fechamod = ?, ";
	    lista.add(after.getFechamod());
	}
	if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
	    temp += "horamod = ?, ";
	    lista.add(after.getHoramod());
	} else if (before.getHoramod() != after.getHoramod()
		&& (before.getHoramod() == null || after.getHoramod() == null)) {
	    temp += "horamod = ?, ";
	    lista.add(after.getHoramod());
	}
	if (before.getIdmotivo() != after.getIdmotivo()) {
	    temp += "idmotivo = ?, ";
	    lista.add(after.getIdmotivo());
	}
	// Compared against the bare prefix: if nothing was appended, no column changed.
	if (!temp.equals("UPDATE seguromercancias.unidad_segurohistorico SET ")) {
	    // Removes the trailing ", " left by the last column. "SET idunidad = ?, " becomes "SET
	    // idunidad = ?".
	    temp = temp.substring(0, temp.length() - 2);
	    temp += " WHERE idunidad_segurohistorico = ?";
	    // The key goes last so it matches the WHERE placeholder appended just before.
	    lista.add(after.getIdunidad_segurohistorico());
	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	} else {
	    return "";
	}
    }
}
