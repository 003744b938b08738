/*
 * Maps rows of syveto.mensajes to Mensajes objects and back through prepared statements, built
 * either from the fixed SQL constants below or from a CriteriaBuilder and JoinBuilder pair. Values
 * are bound in the column order of each statement, and the bound text is rendered into lastQuery,
 * which errors are logged with and getLastQuery returns. edit first loads the stored row through
 * find, runs the full UPDATE, and then replaces lastQuery with a shorter UPDATE naming only the
 * changed columns. getMapFromRS walks one Join iterator recursively, passing the same result set
 * to the DAO of each following join so that every aliased entity ends up in one ModelMap.
 * lastQuery is a single field written by every method except getCurrentDate, so it only reflects
 * the latest such call.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Mensajes;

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
 * DAO for syveto.mensajes, keyed by idmensaje plus idsistema. Every call opens its own
 * connection and closes it in finally. SQL errors are logged and turned into -1 or null instead of
 * being thrown.
 */
public class MensajesDao implements GenericDao<Mensajes>{
	/**
	 * Source of connections; the injected server name picks which one connect opens.
	 */
	protected Persistencia persistencia;
protected String server;
		
/**
 * Holds the last statement with its parameters inlined; each method resets it to "" first, so a
 * failure before rendering is logged with an empty query.
 */
protected String lastQuery = "";

	private static final String GET_COUNT="SELECT COUNT(*) FROM syveto.mensajes";
	private static final String FIND_BY_BASE="SELECT * FROM syveto.mensajes";
	private static final String FIND_BY_ID="SELECT * FROM syveto.mensajes WHERE idmensaje = ? AND idsistema = ? ";
	/**
	 * No column list is given, so the eight binds in create must follow the table's column order:
	 * idmensaje, idsistema, mensaje, titulo, tipomensaje, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT="INSERT INTO syveto.mensajes VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE="DELETE FROM syveto.mensajes WHERE idmensaje = ? AND idsistema = ? ";
	/**
	 * Six data columns are bound first and the two key columns last, so the keys select the row
	 * and are never changed by this statement.
	 */
	private static final String UPDATE="UPDATE syveto.mensajes SET mensaje = ?, titulo = ?, tipomensaje = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmensaje = ? AND idsistema = ?";
	
	/**
	 * Constructor por default 
	 * @param persistencia objeto de persistencia de Guice
	 */
	@Inject
	public MensajesDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

public String getLastQuery(){ return lastQuery; }
	
	@Override
	public long create(Mensajes o) {		
		lastQuery = "";
		
		PreparedStatement ps = null ;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);			
		try {	
			// Separacion
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// Parameter positions start at 1 and follow the placeholder order of INSERT.
			int i = 1;
		    pp.setLong(i++, o.getIdmensaje());
		    pp.setInt(i++, o.getIdsistema());
		    pp.setString(i++, o.getMensaje());
		    pp.setString(i++, o.getTitulo());
		    pp.setInt(i++, o.getTipomensaje());
		    pp.setInt(i++, o.getIdpersonal());
		    // Rebuilds the value as java.sql.Date from its millisecond value; a null date is bound
		    // as null.
		    pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
		    pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			// Rendered before execution so that a failing executeUpdate is logged with the full
			// statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Separacion
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) { 
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace()); 							
			return -1; 
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Mensajes obj) {
		lastQuery = "";
		// The stored row is needed to compute the changed columns; if find returns null, because
		// no row matches or the lookup failed, the UPDATE is skipped and -1 is returned.
		Mensajes original = find(obj);
		if(original != null) {
			Mensajes o = obj;

		PreparedStatement ps = null ;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);			
		try {	
			// Separacion
			ps = conn.prepareStatement(UPDATE);						
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
		    pp.setString(i++, o.getMensaje());
		    pp.setString(i++, o.getTitulo());
		    pp.setInt(i++, o.getTipomensaje());
		    pp.setInt(i++, o.getIdpersonal());
		    pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
		    pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			// Keys go in positions 7 and 8 to match the WHERE clause of UPDATE.
			pp.setLong(i++, o.getIdmensaje());
			pp.setInt(i++, o.getIdsistema());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			// Separacion
			int key = ps.executeUpdate();
			// executeUpdate does not return a negative count, so after any successful run,
			// including 0 rows, lastQuery becomes the short form, or "" when no column differed.
			if(key >= 0) {
				lastQuery = getShortUpdate(original,o);
			}
			return key;
		}	catch (SQLException ex) {   
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace()); 			
			return -1;  
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		}
		// Reached only when find found no stored row for the keys.
		return -1;
	}

	@Override
	public int remove(Mensajes o) {
		lastQuery = "";

		PreparedStatement ps = null ;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);			
		try {	
			// Separacion
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
		    pp.setLong(i++, o.getIdmensaje());
		    pp.setInt(i++, o.getIdsistema());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Separacion			
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {   
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace()); 		
			return -1; 
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}	
	}

	@Override
	public Mensajes find(Mensajes o) {
		lastQuery = "";

		PreparedStatement ps = null ;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);			
		try {	
			// Separacion
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
		    pp.setLong(i++, o.getIdmensaje());
		    pp.setInt(i++, o.getIdsistema());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			// Separacion		
			rs = ps.executeQuery();
			// The two key columns identify at most one row, so only the first row is read.
			if(!rs.next() ) { return null; }	
			o = getEntityFromRS(rs);
			return o;
		}catch (SQLException ex) {   
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace()); 
			return null;  			
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A missing join builder yields an empty list without opening a connection.
		if(jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";	
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();

		PreparedStatement ps = null ;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {	
			// Separacion
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
				// Without bound values the criteria text is appended as is, with no WHERE keyword
				// added.
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}else {
				// Example: jb text + " WHERE " + "idsistema = ?" with values [3] binds 3 at
				// position 1.
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}			
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}			
			}else {
				lastQuery = jb.toString();
			}
			// Separacion
			rs = ps.executeQuery();
			while(rs.next()) {
				// Each row starts at column index 1 with a fresh iterator over the joins, so the
				// first join's alias labels this table's columns.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm != null) {
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace()); 	
			// null signals failure; an empty list means no rows or no join builder.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	
	@Override
	public List<Mensajes> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Mensajes o = null;
		List<Mensajes> list = new ArrayList<>();

		PreparedStatement ps = null ;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);				
		try {	
			// Separacion
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}			
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}			
			}else {
				lastQuery = FIND_BY_BASE;
			}
			// Separacion
			rs = ps.executeQuery();
			while(rs.next()) {
				// Reads the current row by unqualified column names.
				o = getEntityFromRS(rs);
				if(o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {   
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace()); 		
			return null;  
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	
	@Override
	public List<Mensajes> findAll() {
		// A null builder runs FIND_BY_BASE with no criteria.
		return findBy(null);
	}		

	/**
	 * query must return the count in its first column; 0 is returned if it yields no row and -1 on
	 * an SQL error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		
		PreparedStatement ps = null ;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);			
		try {	
			// Separacion
			if(cb == null) {
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}else {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					lastQuery = query+cb.getPreparedCriteria();
				}			
			}else {
				lastQuery = query;
			}			
			// Separacion	
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {   
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace()); 			
			return -1;  
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Example: criteria "idsistema = ?" with values [3] runs SELECT COUNT(*) FROM
		// syveto.mensajes WHERE idsistema = ? with 3 bound.
		return getCount(cb,GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Returns the database clock as a Timestamp, which is a java.util.Date; lastQuery is left
	 * untouched.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null ;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);			
		try {	
			// Separacion
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) { return null; }	
			java.util.Date o = rs.getTimestamp(1);			
			return o;
		}catch (SQLException ex) {   
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace()); 
			return null;  			
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads whichever row the cursor is on, so callers must call next first; a null result set
	 * gives null.
	 */
	@Override
	public Mensajes getEntityFromRS(ResultSet rs) throws SQLException {
		Mensajes o = null;

		if(rs != null) {
		o = new Mensajes();
		o.setIdmensaje(rs.getLong("idmensaje"));
		o.setIdsistema(rs.getInt("idsistema"));
		o.setMensaje(rs.getString("mensaje"));
		o.setTitulo(rs.getString("titulo"));
		o.setTipomensaje(rs.getInt("tipomensaje"));
		o.setIdpersonal(rs.getInt("idpersonal"));
		o.setFechamod(rs.getDate("fechamod"));
		o.setHoramod(rs.getTime("horamod"));
	}
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Mensajes o = null;
		
		if(rs != null && join != null) {
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Mensajes();
			// Columns are read by their "alias.column" labels, such as "m.titulo" for alias m.
			o.setIdmensaje(rs.getLong(alias + ".idmensaje"));
// index counts the eight columns consumed, 1 becoming 9, and is passed on to the next DAO; the
// reads here use labels, not index.
index++;
			o.setIdsistema(rs.getInt(alias + ".idsistema"));
index++;
			o.setMensaje(rs.getString(alias + ".mensaje"));
index++;
			o.setTitulo(rs.getString(alias + ".titulo"));
index++;
			o.setTipomensaje(rs.getInt(alias + ".tipomensaje"));
index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
index++;
			// Si se tiene un join se obtiene el modelo mapeado para agregarlo a la lista ya que se puede tener o no otra entidad
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO class named by the join is resolved through the Guice injector and
				// called through the raw GenericDao type.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else {
				mc = new ModelMap(new HashMap<>());
			}
			// The model is added after the recursive call returns, so entities of later joins are
			// added before this one.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds the logged form of an update with only the columns that differ; since edit looks up
	 * before by after's keys, the key branches do not fire from edit.
	 */
	private String getShortUpdate(Mensajes before,Mensajes after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE syveto.mensajes SET ";
		
	    if(before.getIdmensaje() != after.getIdmensaje()) {
			temp += "idmensaje = ?, ";
			lista.add(after.getIdmensaje());
		}
	    if(before.getIdsistema() != after.getIdsistema()) {
			temp += "idsistema = ?, ";
			lista.add(after.getIdsistema());
		}
	    if(!before.getMensaje().equals(after.getMensaje())) {
			temp += "mensaje = ?, ";
			lista.add(after.getMensaje());
		}
	    if(!before.getTitulo().equals(after.getTitulo())) {
			temp += "titulo = ?, ";
			lista.add(after.getTitulo());
		}
	    if(before.getTipomensaje() != after.getTipomensaje()) {
			temp += "tipomensaje = ?, ";
			lista.add(after.getTipomensaje());
		}
	    if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
	    // The first branch covers a non-null old value that differs, including a new null; the
	    // second covers a null old value with a non-null new one; both null counts as unchanged.
	    if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
	    }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
	    }
	    if( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
	    }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
	    }

		// No differing column gives "", which edit stores as lastQuery.
		if(temp.equals("UPDATE syveto.mensajes SET ")) {
			return "";
		}
		// Drops the trailing ", "; example: only titulo changed gives UPDATE syveto.mensajes SET
		// titulo = ? WHERE idmensaje = ? AND idsistema = ? with [new titulo, idmensaje,
		// idsistema].
		temp = temp.substring(0,temp.length()-2);
		temp += " WHERE idmensaje = ? AND idsistema = ?";
		lista.add(after.getIdmensaje());
		lista.add(after.getIdsistema());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	
}
