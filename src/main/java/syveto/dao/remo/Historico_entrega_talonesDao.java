/*
 * Maps rows of the remo.historico_entrega_talones table to Historico_entrega_talones objects and
 * back through JDBC prepared statements, on the connection Persistencia opens for the injected
 * server name. Each public method opens its own connection and closes it in a finally block,
 * logging any SQLException and returning -1 or null instead of throwing. Before a statement runs,
 * its SQL with parameters filled in is rendered into lastQuery for logs and getLastQuery. edit
 * reads the stored row through find first, then swaps lastQuery for an UPDATE naming only changed
 * columns, and getMapFromRS reads one aliased row before passing the rest of a join chain on.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Historico_entrega_talones;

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

public class Historico_entrega_talonesDao implements GenericDao<Historico_entrega_talones> {
	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect on every call; injected under the "Server13" binding.
	 */
	protected String server;
	
	/**
	 * Reset to "" at the start of most methods and overwritten during each call, so it only
	 * describes the latest operation run on this instance; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery= "";
	
	public String getLastQuery(){ return lastQuery; }
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.historico_entrega_talones";
	
	private static final String
		FIND_BY_BASE 			= "SELECT * FROM remo.historico_entrega_talones",
		
		FIND_BY_ID				= FIND_BY_BASE + " WHERE identrega_talones = ? ",
		
		FIND_BY_talon			= FIND_BY_BASE + " WHERE talon = ? ",
		
		INSERT		= "INSERT INTO remo.historico_entrega_talones VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
		
		DELETE		= "DELETE FROM remo.historico_entrega_talones WHERE identrega_talones = ? ",
		
		UPDATE		= "UPDATE remo.historico_entrega_talones "
					+ "SET "
					+ "talon = ?, "
					+ "fecha_entrega = ?, "
					+ "hora_entrega= ?, "
					+ "fecha_registro = ?, "
					+ "hora_registro = ?, "
					+ "recibe = ?, "
					+ "idtipo_pago = ?, "
					+ "bultos = ?, "
					+ "observaciones = ?,"
					+ "idtipo_pago_mod = ?, "
					+ "idpersonal_mod = ?, "
					+ "idpersonal_peticion = ?, "
					+ "fechamod = ?, "
					+ "horamod= ?, "
					+ "estatus = ? "
					+ "WHERE "
					+ "identrega_talones = ?";
	
	@Inject
	public Historico_entrega_talonesDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia 	= persistencia;
		this.server 		= server;
	}
	
	/**
	 * Inserts every field of o, including the caller-supplied identrega_talones; the result is the
	 * executeUpdate row count (1 for one inserted row), or -1 when an SQLException was logged.
	 */
	@Override
	public long create(Historico_entrega_talones o){
		lastQuery= "";
		PreparedStatement 	ps	= null;
		ResultSet			rs 	= null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++ ,o.getIdentrega_talones());
			pp.setString(i++ ,o.getTalon());
			// java.util.Date values are converted to java.sql.Date/Time by their millisecond
			// value; a null field is bound as null rather than failing on getTime.
			pp.setDate(i++ ,o.getFecha_entrega()!= null ? new java.sql.Date((o.getFecha_entrega()).getTime())	: null);
			pp.setTime(i++ ,o.getHora_entrega()!= null ? new java.sql.Time((o.getHora_entrega()).getTime())	: null);
			pp.setDate(i++ ,o.getFecha_registro()!= null ? new java.sql.Date((o.getFecha_registro()).getTime())	: null);
			pp.setTime(i++ ,o.getHora_registro()!= null ? new java.sql.Time((o.getHora_registro()).getTime())	: null);
			pp.setString(i++ ,o.getRecibe());
			pp.setInt(i++ ,o.getIdtipo_pago());
			pp.setInt(i++ ,o.getBultos());
			pp.setString(i++ ,o.getObservaciones());
			pp.setInt(i++ ,o.getIdtipo_pago_mod());
			pp.setInt(i++ ,o.getIdpersonal_mod());
			pp.setInt(i++ ,o.getIdpersonal_peticion());
			pp.setDate(i++ ,o.getFechamod() 	!= null ? new java.sql.Date((o.getFechamod()).getTime()) 	: null);
			pp.setTime(i++ ,o.getHoramod() 	!= null ? new java.sql.Time((o.getHoramod()).getTime()) 	: null);
			pp.setInt(i++ ,o.getEstatus());
			
			//Termina de armar los datos para la consulta
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass() ,Level.SEVERE ,ex ,lastQuery , Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}
	
	/**
	 * Returns -1 without touching the database when no row with obj's identrega_talones exists, or
	 * when the update fails; otherwise the updated row count.
	 */
	@Override
	public int edit(Historico_entrega_talones obj){
		lastQuery= "";
		// The stored copy is kept to compute the short change-only UPDATE once the full update
		// succeeds.
		Historico_entrega_talones original = find(obj);
		
		if(original!=null){
			Historico_entrega_talones o =  obj;
			PreparedStatement 	ps	= null;
			ResultSet			rs 	= null;
			Connection conn = persistencia.connect(server);
			
			try {
				ps = conn.prepareStatement(UPDATE);
				
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setString(i++ ,o.getTalon());
				pp.setDate(i++ ,o.getFecha_entrega()!= null ? new java.sql.Date((o.getFecha_entrega()).getTime())	: null);
				pp.setTime(i++ ,o.getHora_entrega()!= null ? new java.sql.Time((o.getHora_entrega()).getTime())	: null);
				pp.setDate(i++ ,o.getFecha_registro()!= null ? new java.sql.Date((o.getFecha_registro()).getTime())	: null);
				pp.setTime(i++ ,o.getHora_registro()!= null ? new java.sql.Time((o.getHora_registro()).getTime())	: null);
				pp.setString(i++ ,o.getRecibe());
				pp.setInt(i++ ,o.getIdtipo_pago());
				pp.setInt(i++ ,o.getBultos());
				pp.setString(i++ ,o.getObservaciones());
				pp.setInt(i++ ,o.getIdtipo_pago_mod());
				pp.setInt(i++ ,o.getIdpersonal_mod());
				pp.setInt(i++ ,o.getIdpersonal_peticion());
				pp.setDate(i++ ,o.getFechamod() 	!= null ? new java.sql.Date((o.getFechamod()).getTime()) 	: null);
				pp.setTime(i++ ,o.getHoramod() 	!= null ? new java.sql.Time((o.getHoramod()).getTime()) 	: null);
				pp.setInt(i++ ,o.getEstatus());
				// Bound last to match the WHERE placeholder; the previous fifteen follow the SET
				// order of UPDATE exactly.
				pp.setInt(i++ ,o.getIdentrega_talones());
				
				//Termina de armar los datos para la consulta
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
						
				// executeUpdate returns a non-negative count on success, so after any successful
				// update lastQuery becomes the change-only form, which is "" when nothing differed
				// from the stored row.
				if(key >= 0)
					lastQuery= getShortUpdate(original, o);
				
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass() ,Level.SEVERE ,ex ,lastQuery , Thread.currentThread().getStackTrace());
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
	 * Deletes by identrega_talones alone; the other fields of o are ignored. Returns the number of
	 * rows deleted (0 when the id is absent) or -1 after a logged error.
	 */
	@Override
	public int remove(Historico_entrega_talones o ) {
		lastQuery= "";
		PreparedStatement 	ps	= null;
		ResultSet			rs 	= null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++ ,o.getIdentrega_talones());
			
			//Termina de armar los datos para la consulta
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass() ,Level.SEVERE ,ex ,lastQuery , Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	/**
	 * Returns only the first row matching talon, with no ordering, so when several rows share a
	 * talon which one comes back depends on the database; null when none match or on error.
	 */
	public Historico_entrega_talones findBytalon(java.lang.String talon){
		lastQuery= "";
		PreparedStatement	ps 	= null;
		ResultSet			rs 	= null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(FIND_BY_talon);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++ ,talon);
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_talon, pp.getParamLIst());
			rs = ps.executeQuery();
			
			if (rs.next()) 
				return getEntityFromRS(rs); 
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass() ,Level.SEVERE ,ex ,lastQuery , Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}
	/**
	 * Looks up by identrega_talones only and returns a fresh object built from the stored row, not
	 * the argument; null when the id is absent or the query fails.
	 */
	@Override
	public Historico_entrega_talones find(Historico_entrega_talones o){
		lastQuery= "";
		PreparedStatement	ps 	= null;
		ResultSet			rs 	= null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++ ,o.getIdentrega_talones());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o; 
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass() ,Level.SEVERE ,ex ,lastQuery , Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
		
	}
	
	/**
	 * Runs the join query built by jb and turns each row into a ModelMap holding one model per
	 * join alias. A null jb yields an empty list without connecting; any exception, including the
	 * InstantiationException or IllegalAccessException from getMapFromRS, is logged and gives
	 * null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) return new ArrayList<>();
		lastQuery= "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			// " WHERE " is inserted only when the criteria carry bound values; with no values the
			// prepared criteria text is appended directly to the query.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			
			int i = 1;
			
			if (cb != null) {
				if (cb.getValuesList()!=null) {
					// Values are bound positionally from 1 in the order getValuesList returns
					// them, which must match the placeholder order in getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
				
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				
				else lastQuery = jb.toString()+cb.getPreparedCriteria();
			}
			
			else
				lastQuery =  jb.toString();
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				// A new iterator per row restarts the join chain at its first Join, so each row is
				// read with the same alias sequence.
				mm =  this.getMapFromRS(rs, 1, jb.getJoinList().iterator() , null);
				
				if (mm != null)
					list.add(mm);
			}
			
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass() ,Level.SEVERE ,ex ,lastQuery , Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}
	
	/**
	 * Same criteria handling as the join variant, but over the plain table query; a null cb
	 * selects all rows. An empty list means no match, while null means a logged SQLException.
	 */
	@Override
	public List<Historico_entrega_talones> findBy(CriteriaBuilder cb){
		lastQuery= "";
		Historico_entrega_talones o =  null;
		List<Historico_entrega_talones> list = new ArrayList<Historico_entrega_talones>();
		PreparedStatement 	ps	= null;
		ResultSet			rs 	= null;
		Connection conn = persistencia.connect(server);
		
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			
			int i = 1;
			
			if (cb != null) {
				if (cb.getValuesList()!=null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
				
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				
				else lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}
			
			else
				lastQuery =  FIND_BY_BASE;
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				o = getEntityFromRS(rs);
				
				if (o != null) 
					list.add(o);
			}
			
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass() ,Level.SEVERE ,ex ,lastQuery , Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}
	
	/**
	 * Delegates with null criteria, so the query is FIND_BY_BASE with no filter.
	 */
	@Override
	public List<Historico_entrega_talones> findAll(){
		return findBy(null);
	}
	
	/**
	 * query is the statement the criteria are appended to, such as GET_COUNT. The count is read
	 * from the first column of the first row; it stays 0 if no row comes back, and -1 signals a
	 * logged error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery= "";
		PreparedStatement	ps 	= null;
		ResultSet 			rs 	= null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			
			int i = 1;
			
			if (cb != null) {
				if (cb.getValuesList()!=null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
				
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				
				else lastQuery = query+cb.getPreparedCriteria();
			}
			else
				lastQuery =  query;
			
			rs = ps.executeQuery();
			
			if (rs.next()) 
				rows = rs.getInt(1);
			
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass() ,Level.SEVERE ,ex ,lastQuery , Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return -1;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb){
		// Counts table rows matching cb; with null cb this is the whole table.
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount(){
		return  getCount(null);
	}
	
	@Override
	public Date getCurrentDate(){
		PreparedStatement 	ps	= null;
		ResultSet			rs 	= null;
		Connection			conn 	= persistencia.connect(server);
		
		try {
			String query = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o; 
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass() ,Level.SEVERE, ex ,"SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}
	
	/**
	 * Reads columns by name, so it works with any result set that includes this table's columns
	 * under their plain names. Returns null only when rs is null; the caller must already have
	 * advanced rs to a row.
	 */
	@Override
	public Historico_entrega_talones getEntityFromRS(ResultSet rs) throws SQLException {
		Historico_entrega_talones o = null;
		
		if (rs != null) {
			o =  new Historico_entrega_talones();
o.setIdentrega_talones(rs.getInt("identrega_talones"));
o.setTalon(rs.getString("talon"));
o.setFecha_entrega(rs.getDate("fecha_entrega"));
o.setHora_entrega(rs.getTime("hora_entrega"));
o.setFecha_registro(rs.getDate("fecha_registro"));
o.setHora_registro(rs.getTime("hora_registro"));
o.setRecibe(rs.getString("recibe"));
o.setRecibe(rs.getString("recibe"));
o.setIdtipo_pago(rs.getInt("idtipo_pago"));
o.setBultos(rs.getInt("bultos"));
o.setObservaciones(rs.getString("observaciones"));
o.setIdtipo_pago_mod(rs.getInt("idtipo_pago_mod"));
o.setIdpersonal_mod(rs.getInt("idpersonal_mod"));
o.setIdpersonal_peticion(rs.getInt("idpersonal_peticion"));
o.setFechamod(rs.getDate("fechamod"));
o.setHoramod(rs.getTime("horamod"));
o.setEstatus(rs.getInt("estatus"));
			
			return o;
		}
		
		return null;
	}
	
	/**
	 * Builds one link of a join chain: actual supplies this table's alias when another DAO called
	 * in, otherwise the first Join from the iterator does. The sixteen columns are read as
	 * alias-qualified labels, index advances once per column, and the next Join's DAO continues
	 * with the same iterator. For aliases h then x, this DAO reads h.*, moves index from 1 to 17,
	 * and passes x to its DAO; the last DAO creates the ModelMap, and each level adds its model
	 * while returning.
	 */
	@Override
	public ModelMap  getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Historico_entrega_talones o = null;
		
		// Returns null when rs or join is null, which findBy treats as a row to skip.
		if (rs != null && join != null) {
			String alias = null;
			
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new  Historico_entrega_talones();
o.setIdentrega_talones(rs.getInt(alias + ".identrega_talones"));
index++;
o.setTalon(rs.getString(alias + ".talon"));
index++;
o.setFecha_entrega(rs.getDate(alias + ".fecha_entrega"));
index++;
o.setHora_entrega(rs.getTime(alias + ".hora_entrega"));
index++;
o.setFecha_registro(rs.getDate(alias + ".fecha_registro"));
index++;
o.setHora_registro(rs.getTime(alias + ".hora_registro"));
index++;
o.setRecibe(rs.getString(alias + ".recibe"));
index++;
o.setIdtipo_pago(rs.getInt(alias + ".idtipo_pago"));
index++;
o.setBultos(rs.getInt(alias + ".bultos"));
index++;
o.setObservaciones(rs.getString(alias + ".observaciones"));
index++;
o.setIdtipo_pago_mod(rs.getInt(alias + ".idtipo_pago_mod"));
index++;
o.setIdpersonal_mod(rs.getInt(alias + ".idpersonal_mod"));
index++;
o.setIdpersonal_peticion(rs.getInt(alias + ".idpersonal_peticion"));
index++;
o.setFechamod(rs.getDate(alias + ".fechamod"));
index++;
o.setHoramod(rs.getTime(alias + ".horamod"));
index++;
o.setEstatus(rs.getInt(alias + ".estatus"));
index++;

			// Iterator state is shared across the recursion, so each DAO consumes exactly one Join
			// and the chain ends when the iterator is exhausted.
			if (join.hasNext()) {
				Join j = join.next();
				
				if (j.getDao() == null)
					throw
					new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				// The next DAO comes from the Guice injector by the class stored in the Join, so
				// it gets its own injected Persistencia and server.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<>());
			
			// Added after the recursive call returns, so models enter the map from the last alias
			// back to the first.
			mc.addModel(alias, o);
		}

		return mc;
	}
	
	/**
	 * Renders an UPDATE listing only the fields that differ between the stored and the edited
	 * object, with after's values, for use as lastQuery. Returns "" when no field changed. For
	 * example, if only bultos goes from 3 to 5 on id 42, the SQL is "UPDATE
	 * remo.historico_entrega_talones SET bultos = ? WHERE identrega_talones = ?" rendered with 5
	 * and 42.
	 */
	private String getShortUpdate(Historico_entrega_talones before, Historico_entrega_talones after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE remo.historico_entrega_talones SET ";
		
		if (!(before.getIdentrega_talones() == after.getIdentrega_talones())) {
			temp += "identrega_talones = ?, ";
			lista.add(after.getIdentrega_talones());
		}
if (!(before.getTalon().equals(after.getTalon()))) {
			temp += "talon = ?, ";
			lista.add(after.getTalon());
		}
// Nullable date and time fields use two tests: equals when before has a value, and a reference
// check when exactly one side is null. Before null and after set hits the second branch; both null
// are the same reference and are skipped.
if (before.getFecha_entrega() != null && !(before.getFecha_entrega().equals(after.getFecha_entrega()))) {
			temp += "fecha_entrega = ?, ";
			lista.add(after.getFecha_entrega());
		} else if (before.getFecha_entrega() != after.getFecha_entrega() && (before.getFecha_entrega() == null || after.getFecha_entrega() == null)) {
			temp += "fecha_entrega = ?, ";
			lista.add(after.getFecha_entrega());
}
if (before.getHora_entrega() != null && !(before.getHora_entrega().equals(after.getHora_entrega()))) {
			temp += "hora_entrega = ?, ";
			lista.add(after.getHora_entrega());
		} else if (before.getHora_entrega() != after.getHora_entrega() && (before.getHora_entrega() == null || after.getHora_entrega() == null)) {
			temp += "hora_entrega = ?, ";
			lista.add(after.getHora_entrega());
}
if (before.getFecha_registro() != null && !(before.getFecha_registro().equals(after.getFecha_registro()))) {
			temp += "fecha_registro = ?, ";
			lista.add(after.getFecha_registro());
		} else if (before.getFecha_registro() != after.getFecha_registro() && (before.getFecha_registro() == null || after.getFecha_registro() == null)) {
			temp += "fecha_registro = ?, ";
			lista.add(after.getFecha_registro());
}
if (before.getHora_registro() != null && !(before.getHora_registro().equals(after.getHora_registro()))) {
			temp += "hora_registro = ?, ";
			lista.add(after.getHora_registro());
		} else if (before.getHora_registro() != after.getHora_registro() && (before.getHora_registro() == null || after.getHora_registro() == null)) {
			temp += "hora_registro = ?, ";
			lista.add(after.getHora_registro());
}
if (!(before.getRecibe().equals(after.getRecibe()))) {
			temp += "recibe = ?, ";
			lista.add(after.getRecibe());
		}
if (!(before.getIdtipo_pago() == after.getIdtipo_pago())) {
			temp += "idtipo_pago = ?, ";
			lista.add(after.getIdtipo_pago());
		}
if (!(before.getBultos() == after.getBultos())) {
			temp += "bultos = ?, ";
			lista.add(after.getBultos());
		}
if (!(before.getObservaciones().equals(after.getObservaciones()))) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
if (!(before.getIdtipo_pago_mod() == after.getIdtipo_pago_mod())) {
			temp += "idtipo_pago_mod = ?, ";
			lista.add(after.getIdtipo_pago_mod());
		}
if (!(before.getIdpersonal_mod() == after.getIdpersonal_mod())) {
			temp += "idpersonal_mod = ?, ";
			lista.add(after.getIdpersonal_mod());
		}
if (!(before.getIdpersonal_peticion() == after.getIdpersonal_peticion())) {
			temp += "idpersonal_peticion = ?, ";
			lista.add(after.getIdpersonal_peticion());
		}
if (before.getFechamod() != null && !(before.getFechamod().equals(after.getFechamod()))) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
}
if (before.getHoramod() != null && !(before.getHoramod().equals(after.getHoramod()))) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
}
if (!(before.getEstatus() == after.getEstatus())) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		
		// The prefix alone means no field was appended, so there is no SET list to trim.
		if (!(temp.equals("UPDATE remo.historico_entrega_talones SET "))) {
			// drop the trailing ", "
			temp = temp.substring(0, temp.length() - 2);
			// The WHERE value is added last so it follows every SET value in lista, matching the
			// placeholder order.
			temp += " WHERE identrega_talones = ?";
			lista.add(after.getIdentrega_talones());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		return "";
	}
}
