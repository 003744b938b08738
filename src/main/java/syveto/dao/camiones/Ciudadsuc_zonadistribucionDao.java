/*
 * Reads and writes rows of the camiones.ciudadsuc_zonadistribucion table, whose rows are
 * identified by the pair idzona and idciudad. Each query method opens its own connection through
 * Persistencia for the injected server name, binds parameters, stores a parameter-filled copy of
 * the SQL in lastQuery, runs it, and closes resources in finally. SQLExceptions are logged with
 * that text and turned into -1 or null instead of being thrown. edit first calls find to load the
 * stored row, then getShortUpdate turns the differences into a shorter lastQuery. getMapFromRS
 * walks a JoinBuilder's joins, handing each later join to that join's own DAO to fill one shared
 * ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ciudadsuc_zonadistribucion;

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

public class Ciudadsuc_zonadistribucionDao implements GenericDao<Ciudadsuc_zonadistribucion>{
	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect on every call; it comes from the Guice binding named
	 * "Server13".
	 */
	protected String server;
	/**
	 * Text of the most recent statement with its parameters filled in, read back through
	 * getLastQuery; each call on this instance replaces it, usually starting from "".
	 */
	protected String lastQuery;

	public String getLastQuery(){
		return this.lastQuery;
	}

	@Inject
	public Ciudadsuc_zonadistribucionDao(Persistencia persistencia, @Named("Server13") String server){
		this.lastQuery = "";
		this.persistencia = persistencia;
		this.server = server;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ciudadsuc_zonadistribucion";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.ciudadsuc_zonadistribucion";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.ciudadsuc_zonadistribucion WHERE idzona = ? AND idciudad = ? ";                       
	/**
	 * Seven placeholders in table column order, so the bindings in create must follow that same
	 * order.
	 */
	private static final String INSERT = "INSERT INTO camiones.ciudadsuc_zonadistribucion VALUES (?,?,?,?,?,?,?)";   
	private static final String DELETE = "DELETE FROM camiones.ciudadsuc_zonadistribucion WHERE idzona = ? AND idciudad = ? ";       
	/**
	 * The five changeable columns come first and the two key columns last, which is the order edit
	 * binds them in.
	 */
	private static final String UPDATE = "UPDATE camiones.ciudadsuc_zonadistribucion SET idoficina = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idzona = ? AND idciudad = ?"; 

	@Override
	public long create(Ciudadsuc_zonadistribucion o){
		this.lastQuery = "";
		PreparedStatement ps = null; ResultSet rs = null ; Connection conn  = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp =  new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdciudad());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// A null date is bound as SQL NULL; otherwise the value is rebuilt as java.sql.Date
			// from its millisecond value, and horamod is handled the same way as java.sql.Time.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			this.lastQuery =  DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());				        
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Ciudadsuc_zonadistribucion o){
		this.lastQuery = "";
		// The stored row is loaded first; if it does not exist or the lookup fails, edit returns
		// -1 without running the UPDATE, and the loaded copy is what getShortUpdate compares
		// against.
		Ciudadsuc_zonadistribucion original = this.find(o);
		if(original != null){
			PreparedStatement ps = null; ResultSet rs = null ; Connection conn  = persistencia.connect(this.server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp =  new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdzona());
				pp.setInt(i++, o.getIdciudad());
				this.lastQuery =  DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());				
				int key = ps.executeUpdate();
				// On success executeUpdate never returns a negative count, so lastQuery is always
				// replaced by the change-only text, which is "" when no column differed.
				if(key >=  0){
					this.lastQuery = getShortUpdate(original,o);
				}				
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Ciudadsuc_zonadistribucion o){
		this.lastQuery = "";
		PreparedStatement ps = null; ResultSet rs = null ; Connection conn  = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp =  new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdciudad());
			this.lastQuery =  DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());			
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Ciudadsuc_zonadistribucion find(Ciudadsuc_zonadistribucion o){
		this.lastQuery = "";
		PreparedStatement ps = null; ResultSet rs = null ; Connection conn  = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp =  new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdciudad());
			this.lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());			
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
			}else{
				return null;
			}
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null; ResultSet rs = null ; Connection conn  = persistencia.connect(this.server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// " WHERE " is inserted only when there are bound values; with an empty or null
				// value list the criteria text is appended as it stands, so it must carry its own
				// leading space or keyword.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery =  DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());				        
				}else{
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator over the joins and index 1 are used for every row, so the first
				// join supplies this table's alias each time.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Ciudadsuc_zonadistribucion> findBy(CriteriaBuilder cb){
		this.lastQuery = "";
		Ciudadsuc_zonadistribucion o = null;
		List<Ciudadsuc_zonadistribucion> list = new ArrayList<Ciudadsuc_zonadistribucion>();
		PreparedStatement ps = null; ResultSet rs = null ; Connection conn  = persistencia.connect(this.server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());				        
				}else{
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Ciudadsuc_zonadistribucion> findAll(){
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String GET_COUNT){
		this.lastQuery = "";
		PreparedStatement ps = null; ResultSet rs = null; int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(GET_COUNT);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(GET_COUNT + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(GET_COUNT + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery =  DBUtils.getQueryFromprepareStatement(GET_COUNT + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());				        
				}else{
					this.lastQuery = GET_COUNT + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = GET_COUNT;
			}
			rs = ps.executeQuery();
			// Returns 0 if the query gives no row and -1 on SQLException, so a negative result
			// signals failure, not a count.
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}  

	@Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount(){
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null; ResultSet rs = null ; Connection conn = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			java.util.Date o = null;
			if(rs.next()){
				o = rs.getTimestamp(1);
			}else{
				return null;
			}
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Ciudadsuc_zonadistribucion getEntityFromRS(ResultSet rs) throws SQLException{
		Ciudadsuc_zonadistribucion o = null;
		if(rs != null){
			o= new Ciudadsuc_zonadistribucion();
			o.setIdzona(rs.getInt("idzona"));
			o.setIdciudad(rs.getInt("idciudad"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));

			return o;
		}
		return null;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Ciudadsuc_zonadistribucion o = null;
		if(rs != null && join != null)
		{  
			String alias = null;
			if(actual != null)
			{
				alias = actual.getAlias();
			}
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Ciudadsuc_zonadistribucion();
			o.setIdzona(rs.getInt(alias + ".idzona"));
			index++;
			o.setIdciudad(rs.getInt(alias + ".idciudad"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;            
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() == null)
				{
					// A join without a DAO class cannot be mapped, so the row fails and findBy
					// logs the error and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());  
				mc = dao.getMapFromRS(rs,index,join,j);
			}
			else
			{
				mc = new ModelMap(new HashMap<String,Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// ************* Metodos de soporte **********/

	private String getShortUpdate(Ciudadsuc_zonadistribucion before, Ciudadsuc_zonadistribucion after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.ciudadsuc_zonadistribucion SET ";
		if(before.getIdzona() != after.getIdzona()){
			temp += "idzona = ?, ";
			lista.add(after.getIdzona());
		}
		if(before.getIdciudad() != after.getIdciudad()){
			temp += "idciudad = ?, ";
			lista.add(after.getIdciudad());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs, including a new null; the else
		// branch is reached only when the old value is null or equal, and its null check keeps
		// equal but distinct Date objects from counting as a change.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod())
		{
			if(before.getFechamod() == null || after.getFechamod() == null)
			{
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod() != after.getHoramod())
		{
			if(before.getHoramod() == null || after.getHoramod() == null)
			{
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		// If nothing was appended the prefix is unchanged and "" is returned; otherwise the
		// trailing ", " is cut. For example, estatus going from 1 to 2 alone gives "UPDATE
		// camiones.ciudadsuc_zonadistribucion SET estatus = ? WHERE idzona = ? AND idciudad = ?",
		// filled with 2 and the two keys.
		if(!temp.equals("UPDATE camiones.ciudadsuc_zonadistribucion SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idzona = ? AND idciudad = ?";
			lista.add(after.getIdzona());
			lista.add(after.getIdciudad());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}

		return "";
	}

}
