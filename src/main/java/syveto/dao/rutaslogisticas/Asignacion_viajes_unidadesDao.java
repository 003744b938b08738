/*
 * Reads and writes rows of the rutaslogisticas.asignacion_viajes_unidades table over JDBC. Each
 * public method opens its own connection with persistencia.connect(server), binds values in
 * placeholder order, records the SQL text with the values filled in as lastQuery, runs it, and
 * closes the result set, statement and connection in a finally block. SQL failures are logged
 * together with lastQuery and returned as -1 or null instead of being thrown. getEntityFromRS maps
 * plain column names to an entity. getMapFromRS maps alias-qualified columns and hands off to
 * other DAOs along a join chain. edit loads the current row first, so that afterwards lastQuery
 * names only the columns that changed.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Asignacion_viajes_unidades;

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

public class Asignacion_viajes_unidadesDao  implements GenericDao<Asignacion_viajes_unidades>{

	/**
	 * Supplies connections for the server named by server; every method asks for a new connection
	 * and closes it before returning.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset to "" at the start of most methods and then set to the statement text with values
	 * substituted, so getLastQuery reflects the latest call on this instance; getCurrentDate does
	 * not touch it.
	 */
	protected String lastQuery ="";
	
	/**
	 * Default count query for getCount(cb) and getCount(); the overload that takes a from string
	 * accepts any query whose first column is the count.
	 */
	private final static String GET_COUNT ="SELECT COUNT(*) FROM rutaslogisticas.asignacion_viajes_unidades";
	private final static String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.asignacion_viajes_unidades";
	private final static String FIND_BY_ID ="SELECT * FROM rutaslogisticas.asignacion_viajes_unidades WHERE idasignacion = ? ";

	/**
	 * No column list is given, so the values go to the table's columns by position: the leading
	 * null fills idasignacion, and the 14 placeholders must follow the table's column order
	 * exactly as create binds them.
	 */
	private final static String INSERT
	="INSERT INTO rutaslogisticas.asignacion_viajes_unidades VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private final static String DELETE 
	="DELETE FROM rutaslogisticas.asignacion_viajes_unidades WHERE idasignacion = ? ";
	
	/**
	 * The 14 SET placeholders are bound in the same order as the INSERT's, and idasignacion is the
	 * 15th and last parameter.
	 */
	private final static String UPDATE  
	="UPDATE rutaslogisticas.asignacion_viajes_unidades SET idUnidad = ?, noeconomico = ?, idViaje = ?, fechaViaje = ?, idcatalogo_viajes = ?, "
	+ "estatus = ?, fechaConfirmacion = ?, idCancelacion = ?, idviaje_relacionado = ?,"
	+ " tipoViaje = ?, idOficina = ?, idPersonal = ?, fechaMod = ?, horaMod = ? WHERE idasignacion = ?";


	/**
	 * Built by Guice; the server string is the value bound under the name "Server23".
	 */
	@Inject
	public Asignacion_viajes_unidadesDao(
		Persistencia persistencia,
		@Named("Server23") String server)
	{
		this.persistencia=persistencia;
		this.server=server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Asignacion_viajes_unidades o) {
		lastQuery ="";
		PreparedStatement ps =null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(server);
		
		try{
			  ps =conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
			  PreparedParams pp = new PreparedParams(ps);
			  
			  int i=1;
			  	pp.setInt(i++,o.getIdUnidad());
			  	pp.setString(i++,o.getNoeconomico());
			  	pp.setInt(i++,o.getIdViaje());
			  	// The milliseconds from getTime() are wrapped into a java.sql.Date, and the same
			  	// pattern gives Timestamp and Time below.
			  	pp.setDate(i++,o.getFechaViaje()!=null? new Date(o.getFechaViaje().getTime()):null);
			  	pp.setInt(i++,o.getIdcatalogo_viajes());
			  	pp.setInt(i++,o.getEstatus());
			  	pp.setTimestamp(i++,o.getFechaConfirmacion()!=null?new Timestamp(o.getFechaConfirmacion().getTime()):null);
			  	pp.setInt(i++,o.getIdCancelacion());
			  	pp.setInt(i++,o.getIdviaje_relacionado());
			  	pp.setInt(i++,o.getTipoViaje());
			  	pp.setString(i++,o.getIdOficina());
			  	pp.setInt(i++,o.getIdPersonal());
			  	pp.setDate(i++,o.getFechaMod()!=null? new Date(o.getFechaMod().getTime()):null);
			  	pp.setTime(i++,o.getHoraMod()!=null? new Time(o.getHoraMod().getTime()):null);
			  
			  	lastQuery =DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
					
			  // key first holds the update count, for example 1 for a one-row insert, and is
			  // replaced by the generated id when the key result set has a row, so an insert that
			  // creates id 57 returns 57.
			  long key =ps.executeUpdate();
			  rs = ps.getGeneratedKeys();
			  if(rs.next()){
				  key=rs.getLong(1);
			  }
			  return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Asignacion_viajes_unidades obj) {
		lastQuery ="";
		Asignacion_viajes_unidades original =find(obj);
		if(original!=null)
		{
			Asignacion_viajes_unidades o  =obj;
			PreparedStatement ps =null;
			ResultSet rs =null;
			Connection conn = persistencia.connect(server);
			try{
				ps =conn.prepareStatement(UPDATE);
				 PreparedParams pp = new PreparedParams(ps);
				
				 int i=1;
				pp.setInt(i++,o.getIdUnidad());
				pp.setString(i++,o.getNoeconomico());
				pp.setInt(i++,o.getIdViaje());
				pp.setDate(i++,o.getFechaViaje()!=null? new Date(o.getFechaViaje().getTime()):null);
				pp.setInt(i++,o.getIdcatalogo_viajes());
				pp.setInt(i++,o.getEstatus());
				pp.setTimestamp(i++,o.getFechaConfirmacion()!=null? new Timestamp(o.getFechaConfirmacion().getTime()):null);
				pp.setInt(i++,o.getIdCancelacion());
				pp.setInt(i++,o.getIdviaje_relacionado());
				pp.setInt(i++,o.getTipoViaje());
				pp.setString(i++,o.getIdOficina());
				pp.setInt(i++,o.getIdPersonal());
				pp.setDate(i++,o.getFechaMod()!=null? new Date(o.getFechaMod().getTime()):null);
				pp.setTime(i++,o.getHoraMod()!=null? new Time(o.getHoraMod().getTime()):null);
				// The final parameter, idasignacion, chooses which row the UPDATE changes.
				pp.setInt(i++,o.getIdasignacion());
				  
				 lastQuery =DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
					
				 int key =ps.executeUpdate();
				 if(key>=0){
					 // Replaces the full UPDATE text with a diff of original and o that names only
					 // the changed columns; it becomes "" when no column differs.
					 lastQuery =getShortUpdate(original,o);
				 }
				return key;
			}
			catch(SQLException ex){
				LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
			}
			finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		
		return -1;
	}

	@Override
	public int remove(Asignacion_viajes_unidades o) {
		lastQuery ="";
		PreparedStatement ps =null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(server);
		
		try{
			  ps =conn.prepareStatement(DELETE);
			  PreparedParams pp = new PreparedParams(ps);
			  
			  int i=1;
				pp.setInt(i++,o.getIdasignacion());
			  
			  lastQuery =DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
					
			  int key =ps.executeUpdate();
			  
			  return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);

		}
		return -1;
	}

	@Override
	public Asignacion_viajes_unidades find(Asignacion_viajes_unidades o){

		lastQuery ="";
		PreparedStatement ps =null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(server);	
		try{
			 ps =conn.prepareStatement(FIND_BY_ID);
			 
			 PreparedParams pp = new PreparedParams(ps);
			 
			 int i =1;
			 pp.setInt(i++,o.getIdasignacion());
		
			 lastQuery =DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
					
			 rs = ps.executeQuery();
			 if(rs.next()){
				 o =getEntityFromRS(rs);
				 return o;
			 }
			 else return null;

		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null)
			return new ArrayList<>();
		
		lastQuery="";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		
		Connection conn =persistencia.connect(server);

		try{
			
			// " WHERE " is inserted only when cb carries values. For example, values [5] with
			// criteria "idUnidad = ?" yields "<join text> WHERE idUnidad = ?". Without values, the
			// criteria text is appended directly, so it must supply its own spacing and keyword.
			if(cb ==null)
				ps = conn.prepareStatement(jb.toString());
			else
				ps = (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())?
					    conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria()):
					    conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			
			int i =1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value :cb.getValuesList()){
						// Values are bound by position in list order, so the order of ? in the
						// criteria must match the list.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}
				else lastQuery = jb.toString()+cb.getPreparedCriteria();
			}
			else lastQuery = jb.toString();
			
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator is made for each row, so every row walks the join chain from
				// the first join with column index 1.
				mm=getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null) list.add(mm);
			}
			return list;
		}
		catch(Exception ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Asignacion_viajes_unidades> findBy(CriteriaBuilder cb) {
		lastQuery ="";
		Asignacion_viajes_unidades o =null;
		List<Asignacion_viajes_unidades> list = new ArrayList<>();
		
		PreparedStatement ps =null;
		ResultSet rs =null;
		Connection conn =persistencia.connect(server);
		
		try{
			if(cb==null)
				ps =conn.prepareStatement(FIND_BY_BASE);
			else
				ps =(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())? conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria()) : conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			
			int i =1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery =DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}
				else lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}
			else lastQuery = FIND_BY_BASE;
			rs =ps.executeQuery();
			
			while(rs.next()){
				o =getEntityFromRS(rs);
				if(o!=null) list.add(o);
			}
			return list;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Asignacion_viajes_unidades> findAll() {
		// Passing null means no criteria, so every row of the table is read.
		return findBy(null);
	}

	
	@Override
	public int getCount(CriteriaBuilder cb, String from) {
		lastQuery ="";
		PreparedStatement ps =null;
		ResultSet rs =null;
		int rows =0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null)
				ps = conn.prepareStatement(from);
			else 
				ps =(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())? conn.prepareStatement(from+" WHERE "+cb.getPreparedCriteria()) : conn.prepareStatement(from+cb.getPreparedCriteria());
		
			int i =1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(from+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}
				else lastQuery = from+cb.getPreparedCriteria();
				
			}
			else lastQuery  = from;
			rs =ps.executeQuery();
			if(rs.next())
				rows =rs.getInt(1);
			return rows;
			
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate() {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
		
			
			String query = "SELECT CURRENT_TIMESTAMP";
			
		
			ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
           	if (rs.next()) {
   				java.util.Date o = rs.getTimestamp(1);
   				return o;
   			}else return null;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		 return null;
	}
	
	@Override
	public Asignacion_viajes_unidades getEntityFromRS(ResultSet rs)  throws SQLException {
		Asignacion_viajes_unidades o = null;
		if(rs!=null){
			
			o=new Asignacion_viajes_unidades();
			
			o.setIdasignacion(rs.getInt("idasignacion"));
			o.setIdUnidad(rs.getInt("idUnidad"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdViaje(rs.getInt("idViaje"));
			o.setFechaViaje(rs.getDate("fechaViaje"));
			o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechaConfirmacion(rs.getTimestamp("fechaConfirmacion"));
			o.setIdCancelacion(rs.getInt("idCancelacion"));
			o.setIdviaje_relacionado(rs.getInt("idviaje_relacionado"));
			o.setTipoViaje(rs.getInt("tipoViaje"));
			o.setIdOficina(rs.getString("idOficina"));
			o.setIdPersonal(rs.getInt("idPersonal"));
			o.setFechaMod(rs.getDate("fechaMod"));
			o.setHoraMod(rs.getTime("horaMod"));

			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc=null;
		Asignacion_viajes_unidades o =null;
		
		if(rs !=null && join !=null){
			String alias =null;
			if(actual !=null){
				alias =actual.getAlias();
			}
			else if(join.hasNext()){
				Join j =join.next();	
				alias =j.getAlias();
			}
			
			o = new Asignacion_viajes_unidades();
			// Labels are built as alias + "." + column, so alias "a" reads "a.idasignacion". The
			// SELECT produced by JoinBuilder must expose its columns under those labels.
			o.setIdasignacion(rs.getInt(alias+".idasignacion"));
			index++;
			o.setIdUnidad(rs.getInt(alias+".idUnidad"));
			index++;
			o.setNoeconomico(rs.getString(alias+".noeconomico"));
			index++;
			o.setIdViaje(rs.getInt(alias+".idViaje"));
			index++;
			o.setFechaViaje(rs.getDate(alias+".fechaViaje"));
			index++;
			o.setIdcatalogo_viajes(rs.getInt(alias+".idcatalogo_viajes"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setFechaConfirmacion(rs.getTimestamp(alias+".fechaConfirmacion"));
			index++;
			o.setIdCancelacion(rs.getInt(alias+".idCancelacion"));
			index++;
			o.setIdviaje_relacionado(rs.getInt(alias+".idviaje_relacionado"));
			index++;
			o.setTipoViaje(rs.getInt(alias+".tipoViaje"));
			index++;
			o.setIdOficina(rs.getString(alias+".idOficina"));
			index++;
			o.setIdPersonal(rs.getInt(alias+".idPersonal"));
			index++;
			o.setFechaMod(rs.getDate(alias+".fechaMod"));
			index++;
			o.setHoraMod(rs.getTime(alias+".horaMod"));
			index++;
			
			// The next join's DAO maps its own columns and, in turn, those of later joins. The
			// last DAO in the chain creates the ModelMap, and each level adds its model while the
			// calls return, so the map ends with one entry per alias.
			if(join.hasNext()){
				Join j =join.next();	
				if(j.getDao()!=null){
					GenericDao dao =(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc= dao.getMapFromRS(rs,index,join,j);
				}else{
					// A join without a DAO class stops the whole row's mapping; findBy(cb, jb)
					// catches this and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}
			else mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE naming only the columns whose values differ between before and after, with
	 * after's values substituted. For example, if only estatus changes from 1 to 3 on id 10, the
	 * text is "UPDATE ... SET estatus = ? WHERE idasignacion = ?" rendered with 3 and 10. Returns
	 * "" when nothing differs.
	 */
	private String getShortUpdate(Asignacion_viajes_unidades before,Asignacion_viajes_unidades after) throws SQLException {
		
		ArrayList<Object> lista = new ArrayList<>();
		String temp ="UPDATE rutaslogisticas.asignacion_viajes_unidades SET ";
		
		
			if(before.getIdasignacion()!=after.getIdasignacion())
			{
				temp =temp+"idasignacion = ?, ";
				lista.add(after.getIdasignacion());
			}
			if(before.getIdUnidad()!=after.getIdUnidad())
			{
				temp =temp+"idUnidad = ?, ";
				lista.add(after.getIdUnidad());
			}
			if(!before.getNoeconomico().equals(after.getNoeconomico()))
			{
				temp =temp+"noeconomico = ?, ";
				lista.add(after.getNoeconomico());
			}
			if(before.getIdViaje()!=after.getIdViaje())
			{
				temp =temp+"idViaje = ?, ";
				lista.add(after.getIdViaje());
			}
			// For nullable fields, the first branch catches a non-null before that differs from
			// after. The else-if catches a null before with a non-null after. Two nulls count as
			// unchanged.
			if(before.getFechaViaje()!=null && !before.getFechaViaje().equals(after.getFechaViaje()))
			{
				temp =temp+"fechaViaje = ?, ";
				lista.add(after.getFechaViaje());
			}
			else if(before.getFechaViaje()!=after.getFechaViaje()&& (before.getFechaViaje()==null || after.getFechaViaje()==null))
			{
				temp =temp+"fechaViaje = ?, ";
				lista.add(after.getFechaViaje());
			}
			if(before.getIdcatalogo_viajes()!=after.getIdcatalogo_viajes())
			{
				temp =temp+"idcatalogo_viajes = ?, ";
				lista.add(after.getIdcatalogo_viajes());
			}
			if(before.getEstatus()!=after.getEstatus())
			{
				temp =temp+"estatus = ?, ";
				lista.add(after.getEstatus());
			}
			if(before.getFechaConfirmacion()!=null && !before.getFechaConfirmacion().equals(after.getFechaConfirmacion()))
			{
				temp =temp+"fechaConfirmacion = ?, ";
				lista.add(after.getFechaConfirmacion());
			}
			else if(before.getFechaConfirmacion()!=after.getFechaConfirmacion() && (before.getFechaConfirmacion()==null || after.getFechaConfirmacion()==null))
			{
				temp =temp+"fechaConfirmacion = ?, ";
				lista.add(after.getFechaConfirmacion());
			}
			if(before.getIdCancelacion()!=after.getIdCancelacion())
			{
				temp =temp+"idCancelacion = ?, ";
				lista.add(after.getIdCancelacion());
			}
			if(before.getIdviaje_relacionado()!=after.getIdviaje_relacionado())
			{
				temp =temp+"idviaje_relacionado = ?, ";
				lista.add(after.getIdviaje_relacionado());
			}
			if(before.getTipoViaje()!=after.getTipoViaje())
			{
				temp =temp+"tipoViaje = ?, ";
				lista.add(after.getTipoViaje());
			}
			if(!before.getIdOficina().equals(after.getIdOficina()))
			{
				temp =temp+"idOficina = ?, ";
				lista.add(after.getIdOficina());
			}
			if(before.getIdPersonal()!=after.getIdPersonal())
			{
				temp =temp+"idPersonal = ?, ";
				lista.add(after.getIdPersonal());
			}
			if(before.getFechaMod()!=null && !before.getFechaMod().equals(after.getFechaMod()))
			{
				temp =temp+"fechaMod = ?, ";
				lista.add(after.getFechaMod());
			}
			else if(before.getFechaMod()!=after.getFechaMod()&& (before.getFechaMod()==null || after.getFechaMod()==null))
			{
				temp =temp+"fechaMod = ?, ";
				lista.add(after.getFechaMod());
			}
			if(before.getHoraMod()!=null && !before.getHoraMod().equals(after.getHoraMod()))
			{
				temp =temp+"horaMod = ?, ";
				lista.add(after.getHoraMod());
			}
			else if(before.getHoraMod()!=after.getHoraMod() && (before.getHoraMod()==null || after.getHoraMod()==null))
			{
				temp =temp+"horaMod = ?, ";
				lista.add(after.getHoraMod());
			}

		// If temp still equals the bare prefix, no column was appended and there is nothing to
		// report.
		if(!temp.equals("UPDATE rutaslogisticas.asignacion_viajes_unidades SET "))
		{
			// Removes the ", " left after the last column that was appended.
			temp =temp.substring(0, temp.length()-2);
			temp =temp+" WHERE idasignacion = ?";
			// The id is added last so its value fills the final ? of the WHERE clause.
			lista.add(after.getIdasignacion());

			temp =DBUtils.getQueryFromprepareStatement(temp,lista);
			return temp;
		}
		else return "";
	}
}
