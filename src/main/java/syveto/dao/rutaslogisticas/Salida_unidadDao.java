/*
 * Reads and writes rows of the rutaslogisticas.salida_unidad table, where four columns
 * (idbitacora, fechaperiodo, idunidad, idtipounidad) identify a row and fechasalida is the only
 * other column. Each public method gets its own connection from persistencia for the injected
 * server name, runs one prepared statement and closes everything in finally. Most operations first
 * reset lastQuery and then fill it with the statement and its bound values, so it appears in the
 * error log and can be read through getLastQuery; edit overwrites it with a statement listing only
 * the changed fields. SQL errors are logged and turned into -1 or null rather than thrown. Join
 * queries build a ModelMap per row by chaining getMapFromRS across the DAOs named in the
 * JoinBuilder.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Salida_unidad;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Salida_unidadDao implements GenericDao<Salida_unidad>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the text of the most recent statement; it belongs to the instance, so every call on
	 * the same DAO overwrites it.
	 */
	protected String lastQuery="";

	@Inject
	public Salida_unidadDao(Persistencia persistencia, @Named("Server23") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	//Consultas
	private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.salida_unidad";
	/**
	 * Also used by getShortUpdate, which rewrites its prefix into "UPDATE
	 * rutaslogisticas.salida_unidad".
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.salida_unidad";

	private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.salida_unidad WHERE idbitacora = ? AND fechaperiodo = ? AND idunidad = ? AND idtipounidad = ? ";
	/**
	 * The placeholders have no column list, so they follow the table's column order; create binds
	 * them as idbitacora, fechaperiodo, idunidad, idtipounidad, fechasalida.
	 */
	private static final String INSERT = "INSERT INTO rutaslogisticas.salida_unidad VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM rutaslogisticas.salida_unidad WHERE idbitacora = ? AND fechaperiodo = ? AND idunidad = ? AND idtipounidad = ? ";
	/**
	 * Only fechasalida is set; the four identifying columns sit in the WHERE, so fechasalida is
	 * bound first and the key values follow.
	 */
	private static final String UPDATE = "UPDATE rutaslogisticas.salida_unidad SET fechasalida = ? WHERE idbitacora = ? AND fechaperiodo = ? AND idunidad = ? AND idtipounidad = ?";

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Salida_unidad o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(server);
		try{
			ps=conn.prepareStatement(INSERT);
			PreparedParams pp= new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdbitacora());
			// java.util.Date values are converted to java.sql.Date through their millisecond time;
			// a null date is bound as null.
			pp.setDate(i++, o.getFechaperiodo()!=null?new Date(o.getFechaperiodo().getTime()):null );
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setDate(i++, o.getFechasalida()!=null?new Date(o.getFechasalida().getTime()):null );
			// lastQuery is filled before execution so that a failing statement is logged with its
			// values.
			lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key= ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1l;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

@Override
	public int edit(Salida_unidad obj) {
		lastQuery="";
		Salida_unidad original=find(obj);
		if(original!=null){
		Salida_unidad o=obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		try {
		ps = conn.prepareStatement(UPDATE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
			pp.setDate(i++, o.getFechasalida()!=null?new Date(o.getFechasalida().getTime()):null );
			pp.setInt(i++, o.getIdbitacora());
		pp.setDate(i++, o.getFechaperiodo()!=null?new Date(o.getFechaperiodo().getTime()):null );
		pp.setInt(i++, o.getIdunidad());
		pp.setInt(i++, o.getIdtipounidad());
		lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
		int key = ps.executeUpdate();
			// executeUpdate returns a non-negative count for this statement, so after a successful
			// update lastQuery is replaced by the difference statement, which is "" when no field
			// differs.
			if(key>=0){
				lastQuery=getShortUpdate(original,o);
			}
		return key;
		} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Salida_unidad o) {
		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(server);
		try{
			ps=conn.prepareStatement(DELETE);
			PreparedParams pp= new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdbitacora());
			pp.setDate(i++, o.getFechaperiodo()!=null?new Date(o.getFechaperiodo().getTime()):null );
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key= ps.executeUpdate();
				return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Salida_unidad find(Salida_unidad o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn=persistencia.connect(server);
		try {
			ps=conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp= new PreparedParams(ps);
		int i=1;
		pp.setInt(i++, o.getIdbitacora());
		pp.setDate(i++, o.getFechaperiodo()!=null?new Date(o.getFechaperiodo().getTime()):null );
		pp.setInt(i++, o.getIdunidad());
		pp.setInt(i++, o.getIdtipounidad());
		lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
		rs=ps.executeQuery();
		if(!rs.next()){
			return null;
		}
		o=getEntityFromRS(rs);
		return o;
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null){
			return new ArrayList<ModelMap>();
		}
		lastQuery="";
		ModelMap mm=null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps =null;
		ResultSet rs= null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// " WHERE " is inserted only when the criteria carry values; otherwise the
				// prepared criteria text is appended directly to the join SQL.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				}
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=jb.toString()+ cb.getPreparedCriteria();
				}
			}else{
				lastQuery=jb.toString();
			}
			rs=ps.executeQuery();
			while(rs.next()){
					// Each row starts a fresh iterator over the join list and index 1, so every
					// row is mapped through the whole join chain.
					mm=getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
				if(mm!=null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Salida_unidad> findBy(CriteriaBuilder cb) {
		lastQuery="";
		Salida_unidad o=null;
		List<Salida_unidad> list = new ArrayList<>();
		PreparedStatement ps =null;
		ResultSet rs= null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=FIND_BY_BASE+ cb.getPreparedCriteria();
				}
			}else{
				lastQuery=FIND_BY_BASE;
			}
			rs=ps.executeQuery();
			while(rs.next()){
				o=getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Salida_unidad> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps=conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps=conn.prepareStatement(query+cb.getPreparedCriteria());
				}
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=query+ cb.getPreparedCriteria();
				}
			}else{
				lastQuery=query;
			}
			rs=ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =  persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs= ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Salida_unidad getEntityFromRS(ResultSet rs) throws SQLException {
		Salida_unidad o = null;
		if (rs != null) {
			o=new Salida_unidad();
			o.setIdbitacora(rs.getInt("idbitacora"));
			o.setFechaperiodo(rs.getDate("fechaperiodo"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setFechasalida(rs.getDate("fechasalida"));
			return o;
		}else{
			return null;
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)  throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc=null;
		Salida_unidad o = null;
		if(rs!=null && join!=null){
			String alias=null;
			if(actual!=null){
				alias=actual.getAlias();
			}else if(join.hasNext()){
				Join j=join.next();
				alias=j.getAlias();
			}
			o = new Salida_unidad();
			o.setIdbitacora(rs.getInt(alias+".idbitacora"));
			index++;
			o.setFechaperiodo(rs.getDate(alias+".fechaperiodo"));
			index++;
			o.setIdunidad(rs.getInt(alias+".idunidad"));
			index++;
			o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
			index++;
			o.setFechasalida(rs.getDate(alias+".fechasalida"));
			index++;
			// If joins remain, the next Join's DAO class is obtained from the Guice injector and
			// called with the same iterator, so each link consumes one Join. The last link creates
			// the ModelMap, and each link adds its own model as the calls return. Example: joins A
			// then B give a map with B's model added first, then A's under A's alias.
			if(join.hasNext()){
				Join j=join.next();
				if(j.getDao()!=null){
					GenericDao dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc=dao.getMapFromRS(rs, index, join, j);
				}else{
					// Every Join after the first must name a DAO class, or the chain cannot
					// continue.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}else{
				mc=new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a readable UPDATE that lists only the fields that differ between before and after,
	 * for logging; it is never executed. Integer fields are compared with !=, dates with equals.
	 * Example: before idunidad 5 and after idunidad 7, with nothing else changed, gives "SET
	 * idunidad = ?" followed by the four-key WHERE, with values 7 and then after's keys.
	 */
	private String getShortUpdate(Salida_unidad before, Salida_unidad after) throws SQLException{
		ArrayList<Object> lista=new ArrayList<Object>();
		String temp=FIND_BY_BASE.replace("SELECT * FROM", "UPDATE")+" SET ";
		       
	       if (before.getIdbitacora()!=after.getIdbitacora()){
	           temp+="idbitacora = ?, ";
	           lista.add(after.getIdbitacora());
	       } 
	       if (before.getFechaperiodo()!=null && !before.getFechaperiodo().equals(after.getFechaperiodo())){
	           temp+="fechaperiodo = ?, ";
	           lista.add(after.getFechaperiodo());
	       } else if (before.getFechaperiodo()!=after.getFechaperiodo() && (before.getFechaperiodo()==null || after.getFechaperiodo()==null)){
	           temp+="fechaperiodo = ?, ";
	           lista.add(after.getFechaperiodo());
	       } 
	       if (before.getIdunidad()!=after.getIdunidad()){
	           temp+="idunidad = ?, ";
	           lista.add(after.getIdunidad());
	       } 
	       if (before.getIdtipounidad()!=after.getIdtipounidad()){
	           temp+="idtipounidad = ?, ";
	           lista.add(after.getIdtipounidad());
	       } 
	       if (before.getFechasalida()!=null && !before.getFechasalida().equals(after.getFechasalida())){
	           temp+="fechasalida = ?, ";
	           lista.add(after.getFechasalida());
	       } else if (before.getFechasalida()!=after.getFechasalida() && (before.getFechasalida()==null || after.getFechasalida()==null)){
	           temp+="fechasalida = ?, ";
	           lista.add(after.getFechasalida());
	       } 
	       // An unchanged prefix means no field differed, so "" is returned. Otherwise the
	       // trailing ", " is cut and the WHERE is filled from after's key values.
	       if(!temp.equals(FIND_BY_BASE.replace("SELECT * FROM", "UPDATE")+" SET ")){
	           temp=temp.substring(0,temp.length() -2);
	           temp+=" WHERE idbitacora = ? AND fechaperiodo = ? AND idunidad = ? AND idtipounidad = ?";
	           lista.add(after.getIdbitacora());
	           lista.add(after.getFechaperiodo());
	           lista.add(after.getIdunidad());
	           lista.add(after.getIdtipounidad());
	           return DBUtils.getQueryFromprepareStatement(temp,lista);
	       }
	       return "";
	}
}
