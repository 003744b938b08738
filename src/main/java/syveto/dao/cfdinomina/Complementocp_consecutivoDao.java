package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp_consecutivo;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for cfdinomina.complementocp_consecutivo, whose rows are keyed by cla_talon plus cons_ccp.
 * Every method opens its own connection to the database named by server and closes it in finally.
 */
public class Complementocp_consecutivoDao implements GenericDao<Complementocp_consecutivo>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the most recent call on this instance, with parameters filled in, for
	 * logging. Each method resets it first, so it never carries over from an earlier call.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create uses INSERT IGNORE. The setting stays on this instance for every later
	 * create until it is changed.
	 */
	protected boolean IGNORE = false;

	/**
	 * Constructor de clase, se inyectan todas las dependencias necesarias
	 * @param  persistencia Persistencia: Clase que cache y conecta con todas las dbs
	 * @param  server String: Nombre de la db que se usará
	 */
	@Inject
	public Complementocp_consecutivoDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	/**
	 * Obtiene la última consulta que se ejecutó
	 * @return Query de la última consulta ejecutada
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	//Prepared statements para cada una de las querys

	/** Consulta del método getCount */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.complementocp_consecutivo";

	/** Consulta que regresa todas los campos de todos los registros de la tabla*/
	private static final String FIND_BY_BASE="SELECT * FROM cfdinomina.complementocp_consecutivo";
	/** Consulta que regresa todos los campos del registro que concuerda con el id de la tabla */
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.complementocp_consecutivo WHERE cla_talon = ? AND cons_ccp = ? ";
	/** Consulta que inserta un registro a la tabla */
	private static final String INSERT="INSERT INTO cfdinomina.complementocp_consecutivo VALUES (?,?,?,?,?,?,?,?)";
	/** Consulta que inserta un registro a la tabla ignorando si ocurre un duplicado */
	private static final String INSERT_IGNORE="INSERT IGNORE INTO cfdinomina.complementocp_consecutivo VALUES (?,?,?,?,?,?,?,?)";
	/** Consulta que puede eliminar el registro que concuerde con el id de la tabla */
	private static final String DELETE = "DELETE FROM cfdinomina.complementocp_consecutivo WHERE cla_talon = ? AND cons_ccp = ? ";
	/** Consulta que puede actualizar el registro que concuerde con el id de la tabla */
	private static final String UPDATE="UPDATE cfdinomina.complementocp_consecutivo SET idoficinaorigen = ?, idoficinadestino = ?, estatus_recuperado = ?, estatus_timbrado = ?, fechamod = ?, horamod = ? WHERE cla_talon = ? AND cons_ccp = ?";

	/**
	 * Inserta un registro de complementocp_consecutivo en la DB
	 * @param   o  Objeto que servirá de base para el registro
	 */
	@Override
	public long create(Complementocp_consecutivo o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE);
			else
				ps = conn.prepareStatement(INSERT);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++,o.getCla_talon());
			pp.setInt(i++,o.getCons_ccp());
			pp.setString(i++,o.getIdoficinaorigen());
			pp.setString(i++,o.getIdoficinadestino());
			pp.setInt(i++,o.getEstatus_recuperado());
			pp.setInt(i++,o.getEstatus_timbrado());
			// A null fechamod or horamod is bound as SQL NULL. Otherwise only the millisecond
			// value is carried into the java.sql type.
			pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);

			// The SQL is rendered before execution so the failure log shows the statement that
			// failed.
			if (isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Actualiza un registro existente de la DB, tomando el id proporcionado por el objeto base y editando el resto de la info
	 * @param   obj  Objeto que servirá de base para el registro existente y el nuevo
	 */
	@Override
	public int edit(Complementocp_consecutivo obj)
	{
		lastQuery = "";
		Complementocp_consecutivo original = find(obj);
		if (original!=null)
		{
			Complementocp_consecutivo o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				// The SET columns are bound first and the two key columns last, matching the
				// placeholder order in UPDATE.
				pp.setString(i++,o.getIdoficinaorigen());
				pp.setString(i++,o.getIdoficinadestino());
				pp.setInt(i++,o.getEstatus_recuperado());
				pp.setInt(i++,o.getEstatus_timbrado());
				pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
				pp.setString(i++,o.getCla_talon());
				pp.setInt(i++,o.getCons_ccp());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
			// After the update, lastQuery is replaced by a form listing only the columns that
			// differ from the stored row. It is empty when nothing changed.
			if(key>=0)
				lastQuery=getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
	 * Elimina un registro existente de la DB, tomando el id proporcionado por el objeto base
	 * @param   o  Objeto que servirá de base para el registro que se eliminará
	 */
	@Override
	public int remove(Complementocp_consecutivo o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++,o.getCla_talon());
			pp.setInt(i++,o.getCons_ccp());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene un Objeto de la bd, tomando el id proporcionado por el objeto base
	 * @param   o  Objeto de la clase complementocp_consecutivo que servirá de base para la búsqueda
	 * @return  Devuelve un objeto con la información de la DB que es igual al proporcionado
	 */
	@Override
	public Complementocp_consecutivo find(Complementocp_consecutivo o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++,o.getCla_talon());
			pp.setInt(i++,o.getCons_ccp());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

			if (!rs.next())
				return null;

			o = getEntityFromRS(rs);

			return o;
		}

		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);

		}
	}

	/**
	 * Obtiene una lista en forma de mapa con las clases involucradas en un join
	 * @param   cb  Usado para recibir un objeto criteria que filtre la información obtenida por la query
	 * @param   jb Usado para recibir un objeto builder que permita la construcción de un join
	 * @return  Devuelve una lista con la información de la query
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if (jb==null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// " WHERE " is added only when the criteria has bound values. Otherwise
			// getPreparedCriteria is appended as is and must bring its own leading keyword or
			// space.
			if (cb==null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());


			int i = 1;
			if (cb!=null)
			{
				if (cb.getValuesList()!=null)
				{
					for(Object value:cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString()+cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next())
			{
				// A fresh iterator is taken for each row so the join chain is walked from its
				// first entry every time.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm!=null)
				{
					list.add(mm);
				}
			}
			return list;
		}
		catch (Exception ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene una lista del dao después de aplicar un criteria_builder
	 * @param   cb  Objeto del cual tomara los filtros aplicados para mostrar la información requerida
	 * @return  Devuelve una lista con la información del criteria
	 */
	@Override
	public List<Complementocp_consecutivo> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Complementocp_consecutivo o = null;
		List<Complementocp_consecutivo> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb==null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());

			int i = 1;
			if (cb!=null)
			{
				if (cb.getValuesList()!=null)
				{
					for(Object value:cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next())
			{
				o = getEntityFromRS(rs);
				if (o!=null)
					list.add(o);
			}
			return list;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene una lista del dao con todos los campos
	 * @return  Devuelve una lista de complementocp_consecutivo con todos los registros de la tabla
	 */
	@Override
	public List<Complementocp_consecutivo> findAll()
	{
		return findBy(null);
	}

	/**
	 * Obtiene el total de registros de acuerdo al criteria y a la query proporcionada
	 * @param   cb  Objeto del cual tomara los filtros aplicados para mostrar la información requerida
	 * @param   query  Consulta base a la que se le aplicará el criteria para filtrar
	 * @return  Devuelve un entero con el total de registros de acuerdo al criteria proporcionado
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb==null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());

			int i = 1;

			if (cb!=null)
			{
				if (cb.getValuesList()!=null)
				{
					for(Object value:cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query+cb.getPreparedCriteria();
			}
			else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		}
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Obtiene el total de registros de acuerdo al criteria proporcionado, para ingresar a la query puede tomar el campo GET_COUNT
	 * @param   cb  Objeto del cual tomara los filtros aplicados para mostrar la información requerida
	 * @return  Devuelve un entero con el total de registros de acuerdo al criteria proporcionado
	 */
	@Override
	public int getCount(CriteriaBuilder cb)
	{
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Obtiene el total de registros de la tabla
	 * @return  Devuelve un entero con el total de registros
	 */
	@Override
	public int getCount()
	{
		return getCount(null);
	}

	/**
	 * Obtiene la fecha actual del servidor
	 * @return Devuelve un objeto Date con la fecha y hora del servidor
	 */
	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}

		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Columns are read by name. For SQL NULL in estatus_recuperado, estatus_timbrado or cons_ccp,
	 * JDBC getInt yields 0.
	 */
	@Override
	public Complementocp_consecutivo getEntityFromRS(ResultSet rs) throws SQLException
	{
		Complementocp_consecutivo o = null;
		if (rs != null)
		{
			o = new Complementocp_consecutivo();
			o.setCla_talon(rs.getString("cla_talon"));
			o.setCons_ccp(rs.getInt("cons_ccp"));
			o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
			o.setIdoficinadestino(rs.getString("idoficinadestino"));
			o.setEstatus_recuperado(rs.getInt("estatus_recuperado"));
			o.setEstatus_timbrado(rs.getInt("estatus_timbrado"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	/**
	 * Builds one row of a join. The alias comes from actual when this DAO was reached through the
	 * chain, or else from the first Join in the iterator. Columns are read as alias.column.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Complementocp_consecutivo o = null;
		if(rs!=null && join!=null)
		{
			String alias = null;
			if (actual!=null)
				alias = actual.getAlias();
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Complementocp_consecutivo();
		o.setCla_talon(rs.getString(alias+".cla_talon"));
			// index counts the eight columns consumed here and is passed to the next DAO. The
			// reads themselves go by label, not by index.
			index++;
		o.setCons_ccp(rs.getInt(alias+".cons_ccp"));
			index++;
		o.setIdoficinaorigen(rs.getString(alias+".idoficinaorigen"));
			index++;
		o.setIdoficinadestino(rs.getString(alias+".idoficinadestino"));
			index++;
		o.setEstatus_recuperado(rs.getInt(alias+".estatus_recuperado"));
			index++;
		o.setEstatus_timbrado(rs.getInt(alias+".estatus_timbrado"));
			index++;
		o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
		o.setHoramod(rs.getTime(alias+".horamod"));
			index++;

			// Recursion: the next Join's DAO builds the map from the rest of the chain, and this
			// model is added under its alias on the way back. The last DAO in the chain creates
			// the empty ModelMap.
			if (join.hasNext())
			{
				Join j = join.next();
				// A Join without a DAO class aborts the whole row with a RuntimeException, which
				// findBy turns into a null result.
				if (j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a log-only UPDATE with the changed columns only. For example, if just
	 * estatus_timbrado went from 0 to 1, the result is "UPDATE … SET estatus_timbrado = 1 WHERE
	 * cla_talon = … AND cons_ccp = …".
	 */
	private String getShortUpdate(Complementocp_consecutivo before, Complementocp_consecutivo after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE cfdinomina.complementocp_consecutivo SET ";
		if(!before.getCla_talon().equals(after.getCla_talon())){
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(before.getCons_ccp() != after.getCons_ccp()){
			temp += "cons_ccp = ?, ";
			lista.add(after.getCons_ccp());
		}
		if(!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())){
			temp += "idoficinaorigen = ?, ";
			lista.add(after.getIdoficinaorigen());
		}
		if(!before.getIdoficinadestino().equals(after.getIdoficinadestino())){
			temp += "idoficinadestino = ?, ";
			lista.add(after.getIdoficinadestino());
		}
		if(before.getEstatus_recuperado() != after.getEstatus_recuperado()){
			temp += "estatus_recuperado = ?, ";
			lista.add(after.getEstatus_recuperado());
		}
		if(before.getEstatus_timbrado() != after.getEstatus_timbrado()){
			temp += "estatus_timbrado = ?, ";
			lista.add(after.getEstatus_timbrado());
		}
		// The first branch covers a non-null old value that differs, including a new null. The
		// second covers an old null replaced by a value.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// The SQL is only produced if some column was appended. The final two characters removed
		// are the trailing ", ".
		if(!temp.equals("UPDATE cfdinomina.complementocp_consecutivo SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE cla_talon = ? AND cons_ccp = ?";
			lista.add(after.getCla_talon());
			lista.add(after.getCons_ccp());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}else
			return "";
	}
	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
