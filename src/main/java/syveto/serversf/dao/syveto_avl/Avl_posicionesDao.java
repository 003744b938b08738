/*
 * Stores and loads rows of the syveto_avl.avl_posiciones table as Avl_posiciones objects, using
 * prepared statements on a connection that the injected Persistencia opens for the configured
 * server. Each operation opens its own connection, binds parameters through PreparedParams, writes
 * a readable copy of the SQL with its values into lastQuery, executes, and closes the statement,
 * result set and connection in finally. An SQLException is logged together with lastQuery, and the
 * method then returns -1 or null. edit first loads the stored row through find, and after a
 * successful update it replaces lastQuery with a statement that lists only the changed columns.
 * The join variant of findBy builds one ModelMap per row by passing the row from one dao's
 * getMapFromRS to the next along the JoinBuilder's join list.
 */
package syveto.serversf.dao.syveto_avl;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serversf.model.syveto_avl.Avl_posiciones;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Avl_posicionesDao implements GenericDao<Avl_posiciones>{ 
	
	/**
	 * Gives each operation a new connection for server; the finally blocks close it again, so no
	 * connection is kept between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection name passed to persistencia.connect, injected from the binding named "ServerSF".
	 */
	protected String server;
	
	/**
	 * Readable text of the most recent statement with its parameter values filled in. Every
	 * operation except getCurrentDate resets it first, so a call that fails early leaves an empty
	 * string and not the previous call's SQL. The value belongs to the instance, so calls that
	 * overlap on one instance overwrite each other's text.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto_avl.avl_posiciones";
	private static final String FIND_BY_BASE = "SELECT * FROM syveto_avl.avl_posiciones";
	private static final String FIND_BY_ID = "SELECT * FROM syveto_avl.avl_posiciones WHERE pos_id = ? ";
	/**
	 * No column list is given, so values bind in the table's own column order; the leading null
	 * lets the database assign pos_id, and the placeholders must match the setter calls in create
	 * one for one.
	 */
	private static final String INSERT = "INSERT INTO syveto_avl.avl_posiciones VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM syveto_avl.avl_posiciones WHERE pos_id = ? ";
	/**
	 * pos_id is the last placeholder because it sits in the WHERE clause, and edit binds it after
	 * the 25 SET values.
	 */
	private static final String UPDATE = "UPDATE syveto_avl.avl_posiciones SET pos_tipo = ?, pos_nserie = ?, pos_uposicion = ?, pos_latitud = ?, pos_longitud = ?, pos_ignicion = ?, pos_combtot = ?, pos_comboci = ?, pos_odometro = ?, pos_ralenti = ?, pos_taceite = ?, pos_rpm = ?, pos_utmotor = ?, pos_velcruc = ?, pos_descolgada = ?, pos_pto = ?, pos_velocidad = ?, pos_orientacion = ?, pos_presion_aceite = ?, pos_coderr = ?, pos_rendimiento = ?, pos_modo_avl = ?, pos_id_msg = ?, pos_cadena = ?, pos_timercv = ? WHERE pos_id = ?";

	/**
	 * Guice calls this constructor and supplies the server name from the "ServerSF" binding.
	 */
	@Inject
	public Avl_posicionesDao(
			Persistencia persistencia, @Named("ServerSF") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated pos_id, or -1 when an SQLException occurs.
	 */
	public long create(Avl_posiciones o) {
		lastQuery = "";
		PreparedStatement ps=null; ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			// RETURN_GENERATED_KEYS is needed here, or getGeneratedKeys has no keys to return.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getPos_tipo());
			pp.setString(i++, o.getPos_nserie());
			pp.setString(i++, o.getPos_uposicion());
			pp.setDouble(i++, o.getPos_latitud());
			pp.setDouble(i++, o.getPos_longitud());
			pp.setInt(i++, o.getPos_ignicion());
			pp.setString(i++, o.getPos_combtot());
			pp.setString(i++, o.getPos_comboci());
			pp.setString(i++, o.getPos_odometro());
			pp.setString(i++, o.getPos_ralenti());
			pp.setString(i++, o.getPos_taceite());
			pp.setString(i++, o.getPos_rpm());
			pp.setString(i++, o.getPos_utmotor());
			pp.setString(i++, o.getPos_velcruc());
			pp.setString(i++, o.getPos_descolgada());
			pp.setString(i++, o.getPos_pto());
			pp.setString(i++, o.getPos_velocidad());
			pp.setString(i++, o.getPos_orientacion());
			pp.setString(i++, o.getPos_presion_aceite());
			pp.setString(i++, o.getPos_coderr());
			pp.setString(i++, o.getPos_rendimiento());
			pp.setInt(i++, o.getPos_modo_avl());
			pp.setInt(i++, o.getPos_id_msg());
			pp.setString(i++, o.getPos_cadena());
			pp.setString(i++, o.getPos_timercv());
			// lastQuery is built before execution so that a failed insert is logged with its full
			// text.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count and is replaced only if the driver returns a
			// key; when no key comes back, the caller gets the count (1 for this single-row
			// insert) and not an id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()) key = rs.getLong(1);
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);}
		return -1;
	}

	/**
	 * Returns the affected-row count, or -1 when no row has this pos_id, when that lookup fails,
	 * or when the update throws.
	 */
	public int edit(Avl_posiciones obj) {
		lastQuery = "";
		// find reads only pos_id and overwrites lastQuery with its SELECT; the update below then
		// overwrites it again.
		Avl_posiciones original = this.find(obj);
		if(original!=null){
			Avl_posiciones o = obj;
			PreparedStatement ps = null; ResultSet rs=null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getPos_tipo());
				pp.setString(i++, o.getPos_nserie());
				pp.setString(i++, o.getPos_uposicion());
				pp.setDouble(i++, o.getPos_latitud());
				pp.setDouble(i++, o.getPos_longitud());
				pp.setInt(i++, o.getPos_ignicion());
				pp.setString(i++, o.getPos_combtot());
				pp.setString(i++, o.getPos_comboci());
				pp.setString(i++, o.getPos_odometro());
				pp.setString(i++, o.getPos_ralenti());
				pp.setString(i++, o.getPos_taceite());
				pp.setString(i++, o.getPos_rpm());
				pp.setString(i++, o.getPos_utmotor());
				pp.setString(i++, o.getPos_velcruc());
				pp.setString(i++, o.getPos_descolgada());
				pp.setString(i++, o.getPos_pto());
				pp.setString(i++, o.getPos_velocidad());
				pp.setString(i++, o.getPos_orientacion());
				pp.setString(i++, o.getPos_presion_aceite());
				pp.setString(i++, o.getPos_coderr());
				pp.setString(i++, o.getPos_rendimiento());
				pp.setInt(i++, o.getPos_modo_avl());
				pp.setInt(i++, o.getPos_id_msg());
				pp.setString(i++, o.getPos_cadena());
				pp.setString(i++, o.getPos_timercv());
				// Binds the WHERE parameter last, after the 25 SET values, in the same order as
				// UPDATE.
				pp.setLong(i++, o.getPos_id());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after every update that does
				// not throw, lastQuery becomes the changed-columns statement, or "" when no column
				// differed from the stored row.
				if(key>=0) lastQuery = getShortUpdate(original, o);
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}finally{DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);}
			return -1;
		}
		return -1;
	}

	/**
	 * Deletes by pos_id alone and returns the affected-row count: 0 when no row matches, -1 on an
	 * SQLException.
	 */
	public int remove(Avl_posiciones o) {
		lastQuery = "";
		PreparedStatement ps=null; ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i =1;
			pp.setLong(i++, o.getPos_id());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);}
		return -1;
	}

	/**
	 * Only pos_id of the argument is read. The parameter is reassigned, so the caller's object is
	 * left unchanged; the result is a new entity, or null when no row matches or the query fails.
	 */
	public Avl_posiciones find(Avl_posiciones o) {
		lastQuery = "";
		PreparedStatement ps=null; ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getPos_id());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
			}else{o=null;}
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);}
		return null;
	}
	
	/**
	 * A null JoinBuilder returns an empty list without opening a connection; on any exception the
	 * result is null.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb==null) return new ArrayList<ModelMap>();
		lastQuery = ""; 
		ModelMap mm=null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps=null; ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null) ps = conn.prepareStatement(jb.toString());
			else{
				// WHERE is added only when the criteria has bound values; otherwise the criteria
				// text is appended straight after the join query.
				if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				else ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values bind from index 1 in list order, so the list must match the order of
					// the placeholders in getPreparedCriteria.
					for(Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(
							jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = jb.toString()+cb.getPreparedCriteria();
			}else lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row starts at column 1 with a new iterator, so the join chain starts again
				// from the first join for every row. Each dao reads its own columns, then hands
				// the rest of the row to the next join's dao.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null) list.add(mm);
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);}
		return null;
	}

	/**
	 * Same criteria handling as the join variant, applied to FIND_BY_BASE. Columns are read by
	 * name, so the result gives an empty list when no row matches and null on an SQLException.
	 */
	public List<Avl_posiciones> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Avl_posiciones o=null;
		List<Avl_posiciones> list = new ArrayList<Avl_posiciones>();
		PreparedStatement ps=null; ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null) ps = conn.prepareStatement(FIND_BY_BASE);
			else{
				if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				else ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(
							FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}else lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery(); 
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o!=null) list.add(o);
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);}
		return null;
	}
	
	/**
	 * With no criteria the statement is the bare FIND_BY_BASE, so every row of the table is
	 * loaded.
	 */
	public List<Avl_posiciones> findAll() {
		return this.findBy(null);
	}

	/**
	 * query is the base statement and receives the same WHERE handling as findBy. The count comes
	 * from the first column of the first row, 0 if no row is returned, and -1 on an SQLException.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps=null; ResultSet rs=null;
		int rows=0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null) ps = conn.prepareStatement(query);
			else{
				if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				else ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(
							query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = query+cb.getPreparedCriteria();
			}else lastQuery = query;
			rs = ps.executeQuery(); 
			if(rs.next()) rows = rs.getInt(1);
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);}
		return -1;
	}
	
	/**
	 * Counts the rows of avl_posiciones that match cb, or all rows when cb is null.
	 */
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * The time is read from the database, so it follows the database clock and not the JVM's. The
	 * result is null when no row is returned or the query fails, and lastQuery is left as it was.
	 */
	public Date getCurrentDate(){
		PreparedStatement ps=null; ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				Date o = rs.getTimestamp(1);
				return o;
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}finally{DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);}
		return null;
	}
	
	/**
	 * Reads by column name from the row the caller has already moved to with next(). For SQL NULL,
	 * getInt and getDouble give 0, so such columns cannot be told apart from a stored zero.
	 */
	public Avl_posiciones getEntityFromRS(ResultSet rs) throws SQLException {
		Avl_posiciones o=null;
		if(rs!=null){
			o = new Avl_posiciones();
			o.setPos_id(rs.getLong("pos_id"));
			o.setPos_tipo(rs.getString("pos_tipo"));
			o.setPos_nserie(rs.getString("pos_nserie"));
			o.setPos_uposicion(rs.getString("pos_uposicion"));
			o.setPos_latitud(rs.getDouble("pos_latitud"));
			o.setPos_longitud(rs.getDouble("pos_longitud"));
			o.setPos_ignicion(rs.getInt("pos_ignicion"));
			o.setPos_combtot(rs.getString("pos_combtot"));
			o.setPos_comboci(rs.getString("pos_comboci"));
			o.setPos_odometro(rs.getString("pos_odometro"));
			o.setPos_ralenti(rs.getString("pos_ralenti"));
			o.setPos_taceite(rs.getString("pos_taceite"));
			o.setPos_rpm(rs.getString("pos_rpm"));
			o.setPos_utmotor(rs.getString("pos_utmotor"));
			o.setPos_velcruc(rs.getString("pos_velcruc"));
			o.setPos_descolgada(rs.getString("pos_descolgada"));
			o.setPos_pto(rs.getString("pos_pto"));
			o.setPos_velocidad(rs.getString("pos_velocidad"));
			o.setPos_orientacion(rs.getString("pos_orientacion"));
			o.setPos_presion_aceite(rs.getString("pos_presion_aceite"));
			o.setPos_coderr(rs.getString("pos_coderr"));
			o.setPos_rendimiento(rs.getString("pos_rendimiento"));
			o.setPos_modo_avl(rs.getInt("pos_modo_avl"));
			o.setPos_id_msg(rs.getInt("pos_id_msg"));
			o.setPos_cadena(rs.getString("pos_cadena"));
			o.setPos_timercv(rs.getString("pos_timercv"));
			return o;
		}
		return null;
	}
	
	/**
	 * Reads 26 columns by position from index onward, so the join query must select this table's
	 * columns in exactly this order. For example, with index 1 this entity takes columns 1 to 26
	 * and the next dao starts at 27. When actual is null, the first join is taken from the
	 * iterator only for its alias, so that join must describe this entity. The last entity creates
	 * an empty ModelMap, each earlier one adds itself under its alias on the way back, and the
	 * result is null if rs or join is null.
	 */
	@SuppressWarnings("rawtypes")
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc=null; Avl_posiciones o=null; 
		if(rs!=null&&join!=null){
			String alias = null;
			if(actual!=null) alias = actual.getAlias();
			else if(join.hasNext()){ Join j = join.next(); alias = j.getAlias();}
			o = new Avl_posiciones();
			o.setPos_id(rs.getLong(index++));
			o.setPos_tipo(rs.getString(index++));
			o.setPos_nserie(rs.getString(index++));
			o.setPos_uposicion(rs.getString(index++));
			o.setPos_latitud(rs.getDouble(index++));
			o.setPos_longitud(rs.getDouble(index++));
			o.setPos_ignicion(rs.getInt(index++));
			o.setPos_combtot(rs.getString(index++));
			o.setPos_comboci(rs.getString(index++));
			o.setPos_odometro(rs.getString(index++));
			o.setPos_ralenti(rs.getString(index++));
			o.setPos_taceite(rs.getString(index++));
			o.setPos_rpm(rs.getString(index++));
			o.setPos_utmotor(rs.getString(index++));
			o.setPos_velcruc(rs.getString(index++));
			o.setPos_descolgada(rs.getString(index++));
			o.setPos_pto(rs.getString(index++));
			o.setPos_velocidad(rs.getString(index++));
			o.setPos_orientacion(rs.getString(index++));
			o.setPos_presion_aceite(rs.getString(index++));
			o.setPos_coderr(rs.getString(index++));
			o.setPos_rendimiento(rs.getString(index++));
			o.setPos_modo_avl(rs.getInt(index++));
			o.setPos_id_msg(rs.getInt(index++));
			o.setPos_cadena(rs.getString(index++));
			o.setPos_timercv(rs.getString(index++));
			// Any remaining join's dao class is looked up through the Guice injector and continues
			// reading the same row from the advanced index.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds readable UPDATE text that lists only the columns whose value in after differs from
	 * before; it is used only for lastQuery and is never executed. Primitive fields are compared
	 * with != and strings with equals.
	 */
	private String getShortUpdate(Avl_posiciones before, Avl_posiciones after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE syveto_avl.avl_posiciones SET ";
		// When called from edit, before was loaded by after's pos_id, so this comparison normally
		// finds no difference.
		if(before.getPos_id()!=after.getPos_id()){
			temp += "pos_id = ?, ";
			lista.add(after.getPos_id());
		}
		if(!before.getPos_tipo().equals(after.getPos_tipo())){
			temp += "pos_tipo = ?, ";
			lista.add(after.getPos_tipo());
		}
		if(!before.getPos_nserie().equals(after.getPos_nserie())){
			temp += "pos_nserie = ?, ";
			lista.add(after.getPos_nserie());
		}
		if(!before.getPos_uposicion().equals(after.getPos_uposicion())){
			temp += "pos_uposicion = ?, ";
			lista.add(after.getPos_uposicion());
		}
		if(before.getPos_latitud()!=after.getPos_latitud()){
			temp += "pos_latitud = ?, ";
			lista.add(after.getPos_latitud());
		}
		if(before.getPos_longitud()!=after.getPos_longitud()){
			temp += "pos_longitud = ?, ";
			lista.add(after.getPos_longitud());
		}
		if(before.getPos_ignicion()!=after.getPos_ignicion()){
			temp += "pos_ignicion = ?, ";
			lista.add(after.getPos_ignicion());
		}
		if(!before.getPos_combtot().equals(after.getPos_combtot())){
			temp += "pos_combtot = ?, ";
			lista.add(after.getPos_combtot());
		}
		if(!before.getPos_comboci().equals(after.getPos_comboci())){
			temp += "pos_comboci = ?, ";
			lista.add(after.getPos_comboci());
		}
		if(!before.getPos_odometro().equals(after.getPos_odometro())){
			temp += "pos_odometro = ?, ";
			lista.add(after.getPos_odometro());
		}
		if(!before.getPos_ralenti().equals(after.getPos_ralenti())){
			temp += "pos_ralenti = ?, ";
			lista.add(after.getPos_ralenti());
		}
		if(!before.getPos_taceite().equals(after.getPos_taceite())){
			temp += "pos_taceite = ?, ";
			lista.add(after.getPos_taceite());
		}
		if(!before.getPos_rpm().equals(after.getPos_rpm())){
			temp += "pos_rpm = ?, ";
			lista.add(after.getPos_rpm());
		}
		if(!before.getPos_utmotor().equals(after.getPos_utmotor())){
			temp += "pos_utmotor = ?, ";
			lista.add(after.getPos_utmotor());
		}
		if(!before.getPos_velcruc().equals(after.getPos_velcruc())){
			temp += "pos_velcruc = ?, ";
			lista.add(after.getPos_velcruc());
		}
		if(!before.getPos_descolgada().equals(after.getPos_descolgada())){
			temp += "pos_descolgada = ?, ";
			lista.add(after.getPos_descolgada());
		}
		if(!before.getPos_pto().equals(after.getPos_pto())){
			temp += "pos_pto = ?, ";
			lista.add(after.getPos_pto());
		}
		if(!before.getPos_velocidad().equals(after.getPos_velocidad())){
			temp += "pos_velocidad = ?, ";
			lista.add(after.getPos_velocidad());
		}
		if(!before.getPos_orientacion().equals(after.getPos_orientacion())){
			temp += "pos_orientacion = ?, ";
			lista.add(after.getPos_orientacion());
		}
		if(!before.getPos_presion_aceite().equals(after.getPos_presion_aceite())){
			temp += "pos_presion_aceite = ?, ";
			lista.add(after.getPos_presion_aceite());
		}
		if(!before.getPos_coderr().equals(after.getPos_coderr())){
			temp += "pos_coderr = ?, ";
			lista.add(after.getPos_coderr());
		}
		if(!before.getPos_rendimiento().equals(after.getPos_rendimiento())){
			temp += "pos_rendimiento = ?, ";
			lista.add(after.getPos_rendimiento());
		}
		if(before.getPos_modo_avl()!=after.getPos_modo_avl()){
			temp += "pos_modo_avl = ?, ";
			lista.add(after.getPos_modo_avl());
		}
		if(before.getPos_id_msg()!=after.getPos_id_msg()){
			temp += "pos_id_msg = ?, ";
			lista.add(after.getPos_id_msg());
		}
		if(!before.getPos_cadena().equals(after.getPos_cadena())){
			temp += "pos_cadena = ?, ";
			lista.add(after.getPos_cadena());
		}
		if(!before.getPos_timercv().equals(after.getPos_timercv())){
			temp += "pos_timercv = ?, ";
			lista.add(after.getPos_timercv());
		}
		// The text still equals the bare prefix only when nothing changed, and in that case the
		// result is "".
		if(!temp.equals("UPDATE syveto_avl.avl_posiciones SET ")){
			// Removes the final ", " and adds the key condition. For example, if only pos_rpm
			// changed on row 7, the placeholders are filled with the new pos_rpm value and then 7.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE pos_id = ?";
			lista.add(after.getPos_id());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
