/*
 * Maps rows of camiones.ciudades to Ciudades entities and back, using JDBC prepared statements.
 * Each public query method opens its own connection from persistencia for the injected server,
 * binds parameters in placeholder order, stores the rendered SQL in lastQuery, and closes
 * everything in finally. SQL failures are logged together with that SQL and come back as -1 or
 * null rather than being thrown. Plain selects build entities through getEntityFromRS. Joined
 * selects go through getMapFromRS, which chains into other DAOs resolved by the injector. edit
 * relies on find to load the stored row first, so lastQuery can end up holding only the changed
 * columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ciudades;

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

public class CiudadesDao implements GenericDao<Ciudades>{	
	/**
	 * Source of connections; each query method calls connect itself and closes the connection in
	 * its own finally block.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name handed to persistencia.connect by every method that touches the database;
	 * injected under the name Server13.
	 */
	protected String server;

	/**
	 * Rendered SQL of the latest statement. Most methods reset it and then overwrite it, so read
	 * it right after the call it should describe; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";
	public String getLastQuery(){ return lastQuery; }

	/**
	 * Default count query for getCount(cb) and getCount(); criteria are appended to it the same
	 * way findBy appends them.
	 */
	private static final String GET_COUNT ="SELECT COUNT(*) FROM camiones.ciudades";	
	
	//Constructores:
	@Inject public CiudadesDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	//Metodos basicos optimizados:
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.ciudades";
	/**
	 * Positional statements, so parameters must be bound in exactly the order of their question
	 * marks.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM camiones.ciudades WHERE idciudad = ? ";
	/**
	 * No column list is given, so the fifteen values must follow the table's own column order,
	 * starting with idciudad, as create binds them.
	 */
	private static final String INSERT = "INSERT INTO camiones.ciudades VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.ciudades WHERE idciudad = ? ";
	/**
	 * idciudad is the last placeholder, which is why edit binds it after all fourteen other
	 * fields.
	 */
	private static final String UPDATE = "UPDATE camiones.ciudades SET idestado = ?, nombre = ?, abreviacion = ?, idoficina = ?, latitud = ?, altitud = ?, entrega = ?, longitud = ?, estatus = ?, lada = ?, fechamod = ?, horamod = ?, conexion = ?, tipounidad = ? WHERE idciudad = ?";

	/**
	 * Inserts one row and returns the update count from executeUpdate, not a generated key; -1
	 * means an SQLException was caught and logged.
	 */
	@Override
	public long create(Ciudades o){
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn= persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdciudad());
			pp.setString(i++,o.getIdestado());
			pp.setString(i++,o.getNombre());
			pp.setString(i++,o.getAbreviacion());
			pp.setString(i++,o.getIdoficina());
			pp.setDouble(i++,o.getLatitud());
			pp.setDouble(i++,o.getAltitud());
			pp.setInt(i++,o.getEntrega());
			pp.setDouble(i++,o.getLongitud());
			pp.setInt(i++,o.getEstatus());
			pp.setString(i++,o.getLada());
			// java.util.Date values are converted through their millisecond value into
			// java.sql.Date and java.sql.Time; a null field is bound as null.
			pp.setDate(i++, (o.getFechamod() != null)? new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, (o.getHoramod() != null)? new Time(o.getHoramod().getTime()):null);
			pp.setInt(i++,o.getConexion());
			pp.setInt(i++,o.getTipounidad());
			// lastQuery is set before executing so the log in the catch block shows the statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row first; if find returns null (no match or a failed lookup) nothing is
	 * updated and -1 is returned. Otherwise every non-key column is overwritten with obj's values,
	 * keyed by obj's idciudad.
	 */
	@Override
	public int edit(Ciudades obj){
		lastQuery="";
		// find resets and rewrites lastQuery here; the UPDATE below replaces it again.
		Ciudades original = find(obj);
		if(original!=null){
			Ciudades o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn= persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++,o.getIdestado());
				pp.setString(i++,o.getNombre());
				pp.setString(i++,o.getAbreviacion());
				pp.setString(i++,o.getIdoficina());
				pp.setDouble(i++,o.getLatitud());
				pp.setDouble(i++,o.getAltitud());
				pp.setInt(i++,o.getEntrega());
				pp.setDouble(i++,o.getLongitud());
				pp.setInt(i++,o.getEstatus());
				pp.setString(i++,o.getLada());
				pp.setDate(i++, (o.getFechamod() != null)? new Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, (o.getHoramod() != null)? new Time(o.getHoramod().getTime()):null);
				pp.setInt(i++,o.getConexion());
				pp.setInt(i++,o.getTipounidad());
				pp.setInt(i++,o.getIdciudad());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update, lastQuery is replaced by the short form listing only columns
				// whose values differ from the stored row; if only nombre changed, it is an UPDATE
				// that sets nombre alone.
				if(key>=0)lastQuery = getShortUpdate(original, o);
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else return -1;
	}

	/**
	 * Deletes by idciudad only, ignoring the other fields of o; returns rows deleted, so 0 for an
	 * unknown id, or -1 on error.
	 */
	@Override
	public int remove(Ciudades o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdciudad());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Looks up by o's idciudad and returns a new entity built from the first row; the argument is
	 * not filled in. Null means no match or a failed query.
	 */
	@Override
	public Ciudades find(Ciudades o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn= persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdciudad());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
				return o;
			}else return null;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the select built by jb and turns each row into a ModelMap with one entity per join
	 * alias. A null jb returns an empty list without a connection; any exception, including those
	 * from the reflective DAO lookup, returns null.
	 */
	@Override
	public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb==null)return new ArrayList<ModelMap>();
		lastQuery ="";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// With criteria values the prepared criteria follow a WHERE keyword; without values
			// the criteria text is appended as is, so it must carry its own leading keyword and
			// spacing.
			if(cb==null)ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			else ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values are bound in list order from parameter 1, matching the placeholders
					// produced by getPreparedCriteria.
					for(Object value: cb.getValuesList())ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = jb.toString()+cb.getPreparedCriteria();
			}else lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row restarts the chain with a fresh iterator and no current join, so the
				// first join supplies this DAO's alias.
				mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
				if(mm!=null)list.add(mm);
			}
			return list;
		}catch(Exception e){
			LoggerUtils.printLog(getClass(),Level.SEVERE,e,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same criteria handling as the join variant, but over FIND_BY_BASE and returning one Ciudades
	 * per row; null criteria select every row, and an SQLException gives null rather than an empty
	 * list.
	 */
	@Override
	public java.util.List<Ciudades> findBy(CriteriaBuilder cb){
		lastQuery ="";
		Ciudades o = null;
		List<Ciudades> list = new ArrayList<Ciudades>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn= persistencia.connect(server);
		try{
			if(cb==null) ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() !=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			else ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			int i= 1;
			if(cb!=null) {
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList())ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}else lastQuery = FIND_BY_BASE;
			rs= ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o!=null) list.add(o);
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public java.util.List<Ciudades> findAll(){
		return findBy(null);
	}

	/**
	 * Runs query with the criteria appended and returns the integer in the first column of the
	 * first row: 0 when no row comes back, -1 on an SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn= persistencia.connect(server);
		try{
			if(cb==null) ps = conn.prepareStatement(query);
			else if(cb.getValuesList() !=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			else ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			int i= 1;
			if(cb!=null) {
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList())ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else lastQuery = query+cb.getPreparedCriteria();
			}else lastQuery = query;
			rs= ps.executeQuery();
			if(rs.next()) rows = rs.getInt(1);
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	@Override
	public int getCount(CriteriaBuilder cb){ return getCount(cb, GET_COUNT); }
	@Override
	public int getCount(){ return getCount(null); }
	/**
	 * Reads CURRENT_TIMESTAMP from the database, so the time follows the server's clock, not the
	 * JVM's; null on no row or on error.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn= persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}else return null;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	 * Reads the current row by unqualified column names without moving the cursor, so callers must
	 * call next() first. Numeric SQL NULLs become 0, as JDBC getters return; null comes back only
	 * for a null result set.
	 */
	@Override
	public Ciudades getEntityFromRS(ResultSet rs) throws SQLException{
		Ciudades o = null;
		if(rs!=null){
			o = new Ciudades();
			o.setIdciudad(rs.getInt("idciudad"));
			o.setIdestado(rs.getString("idestado"));
			o.setNombre(rs.getString("nombre"));
			o.setAbreviacion(rs.getString("abreviacion"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setLatitud(rs.getDouble("latitud"));
			o.setAltitud(rs.getDouble("altitud"));
			o.setEntrega(rs.getInt("entrega"));
			o.setLongitud(rs.getDouble("longitud"));
			o.setEstatus(rs.getInt("estatus"));
			o.setLada(rs.getString("lada"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setConexion(rs.getInt("conexion"));
			o.setTipounidad(rs.getInt("tipounidad"));
			return o;
		}else return null;
	}

	/**
	 * Builds this DAO's entity from alias-qualified columns, then hands the remaining joins to the
	 * next join's DAO and adds its own entity to the map that comes back. With actual null, the
	 * alias comes from the next join in the iterator; otherwise the caller already took that join
	 * and passes it in.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Ciudades o = null;
		if(rs!=null && join!=null){
			String alias = null;
			if(actual!=null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Ciudades();
			// Columns are read by the label alias.column, so alias c reads c.idciudad; index only
			// advances, by fifteen in all, and is passed on to the next DAO.
			o.setIdciudad(rs.getInt(alias+".idciudad"));index++;
			o.setIdestado(rs.getString(alias+".idestado"));index++;
			o.setNombre(rs.getString(alias+".nombre"));index++;
			o.setAbreviacion(rs.getString(alias+".abreviacion"));index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));index++;
			o.setLatitud(rs.getDouble(alias+".latitud"));index++;
			o.setAltitud(rs.getDouble(alias+".altitud"));index++;
			o.setEntrega(rs.getInt(alias+".entrega"));index++;
			o.setLongitud(rs.getDouble(alias+".longitud"));index++;
			o.setEstatus(rs.getInt(alias+".estatus"));index++;
			o.setLada(rs.getString(alias+".lada"));index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));index++;
			o.setHoramod(rs.getTime(alias+".horamod"));index++;
			o.setConexion(rs.getInt(alias+".conexion"));index++;
			o.setTipounidad(rs.getInt(alias+".tipounidad"));index++;
			// Recursion ends when the iterator runs out: the last DAO creates the empty map and
			// each level on the way back adds its alias, so the map holds every entity of the row.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null)throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next join's DAO class is resolved through the injector and receives the same
				// iterator, so each level takes one join from it.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else mc = new ModelMap(new HashMap<String,Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}

	//Arma el UPDATE solo con los campos que cambiaron, para dejarlo en lastQuery
	private String getShortUpdate(Ciudades before,Ciudades after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		// Each differing field appends "column = ?, " and its new value together, keeping the
		// placeholders and lista in the same order.
		String temp="UPDATE camiones.ciudades SET ";
		if(before.getIdciudad()!=after.getIdciudad()){ temp+="idciudad = ?, ";lista.add(after.getIdciudad());}
		if(!before.getIdestado().equals(after.getIdestado())){ temp+="idestado = ?, ";lista.add(after.getIdestado());}
		if(!before.getNombre().equals(after.getNombre())){ temp+="nombre = ?, ";lista.add(after.getNombre());}
		if(!before.getAbreviacion().equals(after.getAbreviacion())){ temp+="abreviacion = ?, ";lista.add(after.getAbreviacion());}
		if(!before.getIdoficina().equals(after.getIdoficina())){ temp+="idoficina = ?, ";lista.add(after.getIdoficina());}
		if(before.getLatitud()!=after.getLatitud()){ temp+="latitud = ?, ";lista.add(after.getLatitud());}
		if(before.getAltitud()!=after.getAltitud()){ temp+="altitud = ?, ";lista.add(after.getAltitud());}
		if(before.getEntrega()!=after.getEntrega()){ temp+="entrega = ?, ";lista.add(after.getEntrega());}
		if(before.getLongitud()!=after.getLongitud()){ temp+="longitud = ?, ";lista.add(after.getLongitud());}
		if(before.getEstatus()!=after.getEstatus()){ temp+="estatus = ?, ";lista.add(after.getEstatus());}
		if(!before.getLada().equals(after.getLada())){ temp+="lada = ?, ";lista.add(after.getLada());}
		// The first branch covers a stored date that differs, including a new null; the second
		// covers a stored null replaced by a value. The same pattern applies to horamod below.
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){ temp+="fechamod = ?, ";lista.add(after.getFechamod());
		}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){ temp+="fechamod = ?, ";lista.add(after.getFechamod()); }
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){ temp+="horamod = ?, ";lista.add(after.getHoramod());
		}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){ temp+="horamod = ?, ";lista.add(after.getHoramod()); }
		if(before.getConexion()!=after.getConexion()){ temp+="conexion = ?, ";lista.add(after.getConexion());}
		if(before.getTipounidad()!=after.getTipounidad()){ temp+="tipounidad = ?, ";lista.add(after.getTipounidad());}
		// If anything changed, the trailing ", " is cut and the WHERE uses the new idciudad;
		// changed nombre and estatus give SET nombre = ?, estatus = ? WHERE idciudad = ? rendered
		// with their values. No changes give an empty string.
		if(!temp.equals("UPDATE camiones.ciudades SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp+= " WHERE idciudad = ?";lista.add(after.getIdciudad());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}else return "";
 	}
}
