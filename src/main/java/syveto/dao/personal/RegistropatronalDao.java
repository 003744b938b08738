/*
 * Maps rows of personal.registropatronal to Registropatronal objects and back over JDBC. Each call
 * opens its own connection on the injected server name and closes the statement, result set and
 * connection in finally. Most methods clear lastQuery, bind parameters through PreparedParams,
 * keep the rendered SQL in lastQuery for logging, and on SQLException log it and return -1 or null
 * instead of throwing. edit reads the stored row through find first, so that lastQuery can end up
 * naming only the changed columns. getMapFromRS walks a Join iterator, passing the same row to
 * each joined DAO so that one row fills one ModelMap.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Registropatronal;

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
 * Acceso a datos de la tabla personal.registropatronal.
 */
public class RegistropatronalDao implements GenericDao<Registropatronal> {
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery="";
	private static final String GET_COUNT	 = "SELECT COUNT(*) FROM personal.registropatronal";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.registropatronal";
	private static final String FIND_BY_ID = "SELECT * FROM personal.registropatronal WHERE idregistropatronal = ? ";
	/**
	 * No column list is given, so the eight placeholders fill the table's columns in their
	 * declared order; create binds them as id, nombre, registro, idpersonal, estatus, fechamod,
	 * horamod, claveriesgopuesto.
	 */
	private static final String INSERT ="INSERT INTO personal.registropatronal VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.registropatronal WHERE idregistropatronal = ? ";
	/**
	 * The key is the eighth placeholder, after the seven SET values, so edit binds it last.
	 */
	private static final String UPDATE = "UPDATE personal.registropatronal SET nombre = ?, registro = ?, idpersonal = ?, estatus = ?, fechamod = ?, horamod = ?, claveriesgopuesto = ? WHERE idregistropatronal = ?";
	/**
	 * Constructor que inyecta el servicio de persistencia y el nombre del servidor de datos
	 * @param persistencia Servicio de persistencia principal
	 * @param server Nombre del servidor de datos a utilizar
	 */
	@Inject
	public RegistropatronalDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	/**
	 * Obtiene el ultimo query que se ejecuto.
	 * @return Query ejecutado
	 */
	public String getLastQuery(){
		return this.lastQuery;
	}

	@Override
	public long create(Registropatronal o){
		lastQuery="";
		PreparedStatement ps = null;	
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			// The primary key is bound from the object, so the caller must supply it before
			// calling create.
			pp.setInt( i++, o.getIdregistropatronal() ); 
			pp.setString( i++, o.getNombre() ); 
			pp.setString( i++, o.getRegistro() ); 
			pp.setInt( i++, o.getIdpersonal() ); 
			pp.setInt( i++, o.getEstatus() ); 
			// The java.util.Date is rebuilt as java.sql.Date from its epoch milliseconds, and a
			// null date is passed on as null; horamod is handled the same way with java.sql.Time.
			pp.setDate( i++, o.getFechamod()!=null ? new java.sql.Date( o.getFechamod().getTime() ) :null ); 
			pp.setTime( i++, o.getHoramod()!=null ? new java.sql.Time( o.getHoramod().getTime() ) : null ); 
			pp.setInt( i++, o.getClaveriesgopuesto() ); 
			
			lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());


			// executeUpdate gives the affected row count, not a generated key, so a completed
			// insert returns 1 and an SQLException returns -1.
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}


	@Override
	public int edit(Registropatronal obj) {

		lastQuery="";
		// The stored row is loaded first; if no row has this id, -1 comes back without an UPDATE,
		// and otherwise the row is kept for the comparison done by getShortUpdate.
		Registropatronal original = this.find(obj);
		if(original!=null){
			Registropatronal o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setString( i++, o.getNombre() ); 
				pp.setString( i++, o.getRegistro() ); 
				pp.setInt( i++, o.getIdpersonal() ); 
				pp.setInt( i++, o.getEstatus() ); 
				pp.setDate( i++, o.getFechamod()!=null ? new java.sql.Date( o.getFechamod().getTime() ) :null ); 
				pp.setTime( i++, o.getHoramod()!=null ? new java.sql.Time( o.getHoramod().getTime() ) : null ); 
				pp.setInt( i++, o.getClaveriesgopuesto() ); 
				pp.setInt( i++, o.getIdregistropatronal() ); 
			
				lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				// This test holds for every completed update, even one that matched 0 rows, so
				// lastQuery is then replaced by the short form, which is empty when no field
				// differs.
				if(key>=0){
					lastQuery=this.getShortUpdate(original, o);
				}
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{
			return -1;
		}
	}


	@Override
	public int remove(Registropatronal o) {

		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt( i++, o.getIdregistropatronal() ); 
			lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			// Returns the number of deleted rows: 0 when the id does not exist and -1 on
			// SQLException.
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}


	@Override
	public Registropatronal find(Registropatronal o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try{

			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt( i++, o.getIdregistropatronal() ); 
			lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());


			rs = ps.executeQuery();
			// Only the first row is read. Null means either no match or a caught SQLException, so
			// callers cannot tell the two apart.
			if(!rs.next()) return null;
			// The parameter is reassigned to a new entity, so the object passed in keeps its own
			// field values.
			o = this.getEntityFromRS(rs);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}


	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
		// Without a JoinBuilder, an empty list is returned before any connection is opened.
		if(jb==null){
			return new ArrayList<ModelMap>();
		}
		lastQuery="";
		ModelMap mm=null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try{

			// There are three SQL shapes. With no criteria, the join SQL runs alone. With bound
			// values, " WHERE " plus the criteria is appended. Otherwise the criteria text is
			// appended directly, so it must carry its own leading space or keyword.
			if(cb==null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
			}
			int i=1;
			if(cb!=null){//para debuguear el query completo
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						// Values bind by position from 1 in list order, so they must follow the
						// order of the placeholders in getPreparedCriteria.
						ps.setObject( i++, value );
					}
					lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery=jb.toString();
			}

			rs = ps.executeQuery();
			while(rs.next()){
				// Each row gets a fresh iterator over the join list, so the first join's alias
				// names this table's columns and the later joins fill the other models of the same
				// ModelMap.
				mm=this.getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
				if(mm!=null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Registropatronal> findBy(CriteriaBuilder cb) {

		lastQuery="";
		Registropatronal o=null;
		List<Registropatronal> list = new ArrayList<Registropatronal>(); 
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try{

			if(cb==null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				// These are the same three branches as the join version, built on SELECT * of this
				// table.
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
			}
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject( i++, value );
					}
					lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery=FIND_BY_BASE;
			}

			rs = ps.executeQuery();
			while(rs.next()){
				o=this.getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// A failure yields null, while a query with no matching rows yields an empty list.
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Registropatronal> findAll() {
		// Null criteria take the first branch in findBy, which reads every row of the table.
		return this.findBy(null);
	}


	/**
	 * query is the base count statement and gets the same three-way criteria handling as findBy.
	 * The first column of the first row is returned, 0 if no row comes back and -1 on
	 * SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb,String query) {

		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(server);
		try{

			if(cb==null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query+" WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
			}
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject( i++, value );
					}
					lastQuery= DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery=query;
			}
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// The count runs over this table with the optional criteria.
		return this.getCount(cb,GET_COUNT);
	}


	@Override
	public int getCount() {
		return this.getCount(null);
	}


	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try{
			// The time comes from the database clock, not the JVM, and the Timestamp is returned
			// as a java.util.Date.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs=ps.executeQuery();
			if(!rs.next()) return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}


	@Override
	public Registropatronal getEntityFromRS(ResultSet rs) throws SQLException{

		Registropatronal o=null;

		// Columns are read by unqualified name from the current row, so the caller must already
		// have called next. JDBC getInt turns SQL NULL into 0.
		if(rs!=null){
			o= new Registropatronal();
			o.setIdregistropatronal(rs.getInt("idregistropatronal")); 
			o.setNombre(rs.getString("nombre")); 
			o.setRegistro(rs.getString("registro")); 
			o.setIdpersonal(rs.getInt("idpersonal")); 
			o.setEstatus(rs.getInt("estatus")); 
			o.setFechamod(rs.getDate("fechamod")); 
			o.setHoramod(rs.getTime("horamod")); 
			o.setClaveriesgopuesto(rs.getInt("claveriesgopuesto")); 
			return o;
		}else{
			return null;
		}
	}


	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Registropatronal o = null;
		if(rs!=null && join!=null){
			String alias = null;
			// An alias handed in by the previous DAO in the chain wins; only at the head of the
			// chain is the next join taken from the iterator.
			if(actual!=null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();	
			}
			o = new Registropatronal();
			// Columns are read as alias.column. index grows by eight, one per column, but it is
			// only passed on to the next DAO and is not used to read here.
			o.setIdregistropatronal(rs.getInt(alias+".idregistropatronal"));index++; 
			o.setNombre(rs.getString(alias+".nombre"));index++; 
			o.setRegistro(rs.getString(alias+".registro"));index++; 
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++; 
			o.setEstatus(rs.getInt(alias+".estatus"));index++; 
			o.setFechamod(rs.getDate(alias+".fechamod"));index++; 
			o.setHoramod(rs.getTime(alias+".horamod"));index++; 
			o.setClaveriesgopuesto(rs.getInt(alias+".claveriesgopuesto"));index++; 
			
			// If more joins remain, the next join's DAO class is obtained from the Guice injector
			// and called with the same row, iterator and join. The last DAO creates the empty map,
			// and each level adds its own model on the way back. Example: joins A then B give B's
			// model added first, then A's, so the map holds both aliases.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc=new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds, for lastQuery only, an UPDATE listing just the columns whose values differ between
	 * the stored and new object, with the new values rendered in. Example: only estatus changes
	 * from 1 to 2 on id 5, giving SET estatus = 2 WHERE idregistropatronal = 5 with those values
	 * filled in.
	 */
	private String getShortUpdate(Registropatronal before, Registropatronal after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp ="UPDATE personal.registropatronal SET ";
		if(before.getIdregistropatronal()!=after.getIdregistropatronal())
		{temp+="idregistropatronal = ?, ";lista.add(after.getIdregistropatronal());}
		if(!before.getNombre().equals(after.getNombre()))
		{temp+="nombre = ?, ";lista.add(after.getNombre());}
		if(!before.getRegistro().equals(after.getRegistro()))
		{temp+="registro = ?, ";lista.add(after.getRegistro());}
		if(before.getIdpersonal()!=after.getIdpersonal())
		{temp+="idpersonal = ?, ";lista.add(after.getIdpersonal());}
		if(before.getEstatus()!=after.getEstatus())
		{temp+="estatus = ?, ";lista.add(after.getEstatus());}
		// The first test covers a non-null stored date that differs, including a new null. The
		// second covers a null stored date with a non-null new one. Two nulls add nothing.
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod()))
		{temp+="fechamod = ?, ";lista.add(after.getFechamod());}
		else if( before.getFechamod()!=after.getFechamod() && ( before.getFechamod()==null || after.getFechamod()==null) )
		{temp+="fechamod = ?, ";lista.add(after.getFechamod());}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod()))
		{temp+="horamod = ?, ";lista.add(after.getHoramod());}
		else if( before.getHoramod()!=after.getHoramod() && ( before.getHoramod()==null || after.getHoramod()==null) )
		{temp+="horamod = ?, ";lista.add(after.getHoramod());}
		if(before.getClaveriesgopuesto()!=after.getClaveriesgopuesto())
		{temp+="claveriesgopuesto = ?, ";lista.add(after.getClaveriesgopuesto());}
		// If nothing was appended, the text still equals the bare prefix and "" is returned.
		if(!temp.equals("UPDATE personal.registropatronal SET ")){
			// This drops the trailing ", " left by the last appended column.
			temp=temp.substring(0, temp.length()-2);
			temp+=" WHERE idregistropatronal = ?";
			// The key is added last so that it fills the WHERE placeholder after all the SET
			// values.
			lista.add(after.getIdregistropatronal());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
