/*
 * Reads and writes rows of personal.sucursales_reporte_mensual_comisiones, keyed by idoficina, and
 * can also assemble joined rows into ModelMaps. Each public method opens its own connection from
 * persistencia for the injected server name, binds values by position, runs one statement and
 * closes its resources in finally. SQL errors are logged with the rendered query and become -1 or
 * null instead of being thrown. edit calls find before updating, and joined reads chain
 * getMapFromRS through the DAO of each join. lastQuery is shared instance state that most methods
 * overwrite, so getLastQuery reflects only the most recent such call.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Sucursales_reporte_mensual_comisiones;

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
import java.util.logging.Level;

/**
 * Each entity maps one-to-one onto the four table columns idoficina, idpersonal, fechahora and
 * estatus_reporte.
 */
public class Sucursales_reporte_mensual_comisionesDao implements GenericDao<Sucursales_reporte_mensual_comisiones>{
	/**
	 * Connection source; connect(server) is called anew in every method, and the connection is
	 * closed in the same method.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL text with its values filled in; it is reset to "" at the start of most methods
	 * and kept after a failure, so the log and getLastQuery show the statement that failed.
	 */
	protected String lastQuery = "";
	/**
	*query's 
	*/
	private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.sucursales_reporte_mensual_comisiones";
	/**
	 * Prefix that findBy(cb) extends with criteria; findAll runs it alone.
	 */
	private final static String FIND_BY_BASE = "SELECT * FROM personal.sucursales_reporte_mensual_comisiones";
	private final static String FIND_BY_ID = "SELECT * FROM personal.sucursales_reporte_mensual_comisiones WHERE idoficina = ? ";
	/**
	 * With no column list, the placeholders follow the table's column order, which is the order
	 * create binds: idoficina, idpersonal, fechahora, estatus_reporte.
	 */
	private final static String INSERT = "INSERT INTO personal.sucursales_reporte_mensual_comisiones VALUES (?,?,?,?)";
	private final static String DELETE = "DELETE FROM personal.sucursales_reporte_mensual_comisiones WHERE idoficina = ? ";
	/**
	 * The key comes last here, so edit binds idoficina after the three data columns.
	 */
	private final static String UPDATE = "UPDATE personal.sucursales_reporte_mensual_comisiones SET "
		+ "idpersonal = ?, fechahora = ?, estatus_reporte = ? WHERE idoficina = ?";

	/**
	 * Guice supplies the Persistencia and the string bound under the name "Server13".
	 */
	@Inject
	public Sucursales_reporte_mensual_comisionesDao(Persistencia pers, @Named("Server13")String server){
		this.persistencia = pers;
		this.server = server;
	}

	/**
	 * Ultima sentencia ejecutada
	 * @return Ultima sentencia ejecutada
	 */
	public String getLastQuery()
	{
		return this.lastQuery;
	}

	/**
	 * Agrega una nueva sucursales_reporte_mensual_comisiones
	 *@param o objeto a agregar 
	 *@return id llave primaria 
	 */
	@Override
	public long create(Sucursales_reporte_mensual_comisiones o){
		this.lastQuery = "";	
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i =1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpersonal());
			// A java.util.Date is turned into a Timestamp through its milliseconds; a null date is
			// bound as SQL NULL.
			pp.setTimestamp(i++, o.getFechahora()!=null? new java.sql.Timestamp(o.getFechahora().getTime()):null);
			pp.setInt(i++, o.getEstatus_reporte());
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// The value returned is the affected-row count from executeUpdate, for example 1 after
			// inserting one row.
			long key= ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 marks a failure, since a row count is never negative.
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Actualiza el sucursales_reporte_mensual_comisiones ID = X
	 *@param obj objeto a actualizar 
	 *@return >=0 si no hay error
	 */
	@Override
	public int edit(Sucursales_reporte_mensual_comisiones obj){
		this.lastQuery = "";
		// Looks up the stored row by idoficina first; if there is none, or the lookup failed, no
		// UPDATE is run and -1 is returned. This call also overwrites lastQuery.
		Sucursales_reporte_mensual_comisiones original = find(obj);
		if(original!=null){
			Sucursales_reporte_mensual_comisiones o =obj;	
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i =1;
				pp.setInt(i++, o.getIdpersonal());
				pp.setTimestamp(i++, o.getFechahora()!=null? new java.sql.Timestamp(o.getFechahora().getTime()):null);
				pp.setInt(i++, o.getEstatus_reporte());
				pp.setString(i++, o.getIdoficina());
				
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key= ps.executeUpdate();
				// On success lastQuery is replaced by the shorter UPDATE that lists only changed
				// columns; if nothing changed it becomes "".
				if(key>=0)// si se ejecuto correctamente el query obtengo mi query armado, este query solo sera con fines de log.
				{
					this.lastQuery = getShortUpdate(original, o);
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
	 * Elimina el/la sucursales_reporte_mensual_comisiones ID = X
	 *@param o objeto a eliminar 
	 *@return >= 0 si no hay error
	 */
	@Override
	public int remove(Sucursales_reporte_mensual_comisiones o){
		// Only idoficina is read from the argument; the other fields are ignored.
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i =1;
			pp.setString(i++, o.getIdoficina());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns 0 when no row has that idoficina, and -1 only on an SQL error.
			int key= ps.executeUpdate();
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
	 * Obtiene una sucursales_reporte_mensual_comisiones a partir del valor de su llave primaria
	 * @param o  sucursales_reporte_mensual_comisiones que contiene la llave primaria
	 * @return  sucursales_reporte_mensual_comisiones encontrado
	 */
	@Override
	public Sucursales_reporte_mensual_comisiones find(Sucursales_reporte_mensual_comisiones o){
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i =1;
			pp.setString(i++, o.getIdoficina());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row and an SQL error both give null, so callers cannot tell them apart by
			// the result.
			if(!rs.next()){
				return null;
			}
			// Only the first row is read.
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Obtiene una lista de Sucursales_reporte_mensual_comisiones y sus tablas relacionadas a partir de los criterios y uniones especificados
	 * @param cb Criterios de busqueda
	 * @param jb Uniones Join
	 * @return lista
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A null JoinBuilder yields an empty list without touching the database or lastQuery.
		if(jb==null)
			return new ArrayList<ModelMap>();
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// There are three SQL shapes. No criteria gives the join SQL alone. Criteria with
			// values give " WHERE " plus the prepared criteria, so values [5] with "a.x = ?"
			// become "... WHERE a.x = ?". Criteria without values are appended directly, so their
			// text must bring its own leading space and keyword.
			if(cb==null){
				ps= conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			
			// Values are bound from index 1 in list order and must line up with the placeholders
			// in the criteria.
			int i =1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = jb.toString();	
			}
			
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row starts with a fresh iterator over the joins and no current join, so
				// this DAO takes the first join's alias and hands the remaining joins to their
				// DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// null signals an error, while a query with no rows returns an empty list.
		return null;
	}

	/**
	 * Obtiene una lista de sucursales_reporte_mensual_comisiones a partir de los criterios especificados
	 * @param cb Criterios de busqueda
	 * @return lista
	 */
	@Override
	public List<Sucursales_reporte_mensual_comisiones> findBy(CriteriaBuilder cb){
		this.lastQuery = "";
		Sucursales_reporte_mensual_comisiones o = null;
		List<Sucursales_reporte_mensual_comisiones> list = new ArrayList<Sucursales_reporte_mensual_comisiones>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Statement shape and binding work as in the join variant, but are applied to
			// FIND_BY_BASE.
			if(cb==null){
				ps= conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}
			
			int i =1;
			if(cb!=null ){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = FIND_BY_BASE;	
			}
			
			rs = ps.executeQuery();
			while(rs.next()){
				// getEntityFromRS reads the columns by their unqualified names.
				o = getEntityFromRS(rs);
				if(o!=null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	/**
	 * Obtiene todos las sucursales_reporte_mensual_comisiones existentes
	 * @return Lista de sucursales_reporte_mensual_comisiones
	 */
	@Override
	public List<Sucursales_reporte_mensual_comisiones> findAll(){
		// Passing null means no criteria, so every row of the table is returned.
		return findBy(null);
	}

	/**
	 * Regresa la cuenta de Sucursales_reporte_mensual_comisiones ajustandose al criterio
	 * @param cb Condicion para el filtro de información
	 * @param query sentencia query
	 * @return Cuenta encontrada
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
		// query is a caller-supplied SELECT whose first column of the first row is taken as the
		// count; criteria are attached as in findBy.
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null){
				ps= conn.prepareStatement(query);
			} else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			
			int i =1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = query+cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery =query;	
			}
			
			rs = ps.executeQuery();
			// If the query yields no row, the count stays 0.
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// -1 is reached only after an SQLException was logged.
		return -1;
	}
	
	/**
	 * Obtiene la cuenta de sucursales_reporte_mensual_comisiones
	 * @param cb Condicion para el filtro de información
	 * @return Cuenta encontrada
	 */
	@Override
	public int getCount(CriteriaBuilder cb)
	{
		// Counts with the fixed COUNT(*) query on this table.
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * Obtiene la cuenta de sucursales_reporte_mensual_comisiones
	 * @return Cuenta encontrada
	 */
	@Override
	public int getCount()
	{
		return getCount(null);
	}
	
	/**
	 * Obtiene la fecha del servidor
	 * @return Fecha del servidor
	 */
	@Override
	public Date  getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database clock, not from the JVM.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			// This method leaves lastQuery untouched and logs the literal statement instead.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * Obtiene una sucursales_reporte_mensual_comisiones a partir de un ResultSet
	 * @param rs ResltSet a obtener datos
	 * @return objeto sucursales_reporte_mensual_comisiones obtenido del ResultSet
	 */
	@Override
	public Sucursales_reporte_mensual_comisiones getEntityFromRS(ResultSet rs) throws SQLException
	{
		Sucursales_reporte_mensual_comisiones o = null;
		// A null ResultSet gives null; otherwise the current row is mapped without moving the
		// cursor.
		if (rs!=null) {
			o = new Sucursales_reporte_mensual_comisiones();
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechahora(rs.getTimestamp("fechahora"));
			o.setEstatus_reporte(rs.getInt("estatus_reporte"));
			return o;
		}
		return null;
	}
	
	/**
	 * Obtiene una lista de sucursales_reporte_mensual_comisiones y sus tablas relacionadas a partir de un ResultSet
	 * @param rs ResltSet a obtener datos
	 * @param index del resultset para obtener columnas
	 * @param join Iterator for joins
	 * @param actual Join actual
	 * @return objetos del ResultSet
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
		throws SQLException, InstantiationException, IllegalAccessException
	{
		// Works as one link in a chain: the alias comes from actual when another DAO called in, or
		// otherwise from the next join. Columns are read by alias-qualified label, and index moves
		// forward by four for the next DAO. If more joins remain, that join's DAO fills the rest
		// of the row recursively and returns the map; the last link creates the map. On the way
		// back each DAO adds its entity under its alias. For example, with joins a and b, a reads
		// a.*, index goes from 1 to 5, b reads b.*, creates the map and adds b, then a adds a.
		ModelMap mc = null;
		Sucursales_reporte_mensual_comisiones o = null;
		if (rs!=null && join!=null)
		{
			String alias = null;
			if (actual!=null)
			{
				alias = actual.getAlias();
			}
			else if (join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Sucursales_reporte_mensual_comisiones();
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechahora(rs.getTimestamp(alias+".fechahora"));
			index++;
			o.setEstatus_reporte(rs.getInt(alias+".estatus_reporte"));
			index++;
			
			if (join.hasNext())
			{
				Join j = join.next();
				if (j.getDao()!=null)
				{
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
				else
				{
					// A join with no DAO class aborts the whole row; the joined findBy catches the
					// exception and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}
			else
			{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Obtiene el query ejecutado para actualizar
	 * @param before Objeto antes de actualizar
	 * @param after Objeto después de actualizar
	 * @return Query generado
	 */
	private String getShortUpdate(Sucursales_reporte_mensual_comisiones before, Sucursales_reporte_mensual_comisiones after) throws SQLException{
		// Builds a logging-only UPDATE that lists just the changed columns, then renders it with
		// the values through DBUtils. For example, if estatus_reporte changes from 1 to 2 and
		// nothing else changes, the result is "... SET estatus_reporte = ? WHERE idoficina = ?"
		// filled with [2, key].
		ArrayList <Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.sucursales_reporte_mensual_comisiones SET ";
		if(!before.getIdoficina().equals(after.getIdoficina()))
		{
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getIdpersonal() != after.getIdpersonal())
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs from the new one, including a
		// new null. The second covers a null old date with a non-null new one. Two nulls count as
		// unchanged.
		if (before.getFechahora()!=null && !before.getFechahora().equals(after.getFechahora()))
		{
			temp += "fechahora = ?, ";
			lista.add(after.getFechahora());
		}
		else if(before.getFechahora()!=after.getFechahora() && (before.getFechahora()==null || after.getFechahora()==null))
		{
			temp += "fechahora = ?, ";
			lista.add(after.getFechahora());
		}
		if(before.getEstatus_reporte() != after.getEstatus_reporte())
		{
			temp += "estatus_reporte = ?, ";
			lista.add(after.getEstatus_reporte());
		}

		// If nothing was appended, the result is "". Otherwise the trailing ", " is cut by two
		// characters before the WHERE is added.
		if(!temp.equals("UPDATE personal.sucursales_reporte_mensual_comisiones SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp+=" WHERE idoficina = ?";
			// The key value is taken from the updated object and bound last, matching the final
			// placeholder.
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
		{
			return "";
		}
	}
}
