/*
 * Reads and writes rows of talones.motivoautorizaciontalon over JDBC. Each public method opens its
 * own connection through persistencia using the injected server name, binds values through
 * PreparedParams, and records a readable copy of the statement in lastQuery before running it.
 * Statement, result set and connection are closed in finally, and SQL errors are logged and turned
 * into -1 or null instead of being thrown. edit first loads the stored row with find, runs the
 * full UPDATE, then swaps lastQuery for a statement holding only the changed columns. The
 * JoinBuilder form of findBy passes each row along a chain of DAOs through getMapFromRS, and each
 * DAO adds its own entity to one shared ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Motivoautorizaciontalon;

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
import java.util.Objects;
import java.util.logging.Level;

public class MotivoautorizaciontalonDao implements GenericDao<Motivoautorizaciontalon>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Set to the statement text with its values filled in, so the log in each catch block shows
	 * what failed. Most methods reset it to "" first, so it reflects the latest call on this
	 * instance.
	 */
	protected String lastQuery = "";
	private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.motivoautorizaciontalon";	
	private final static String FIND_BY_BASE = "SELECT * FROM talones.motivoautorizaciontalon";	
	private final static String FIND_BY_ID = "SELECT * FROM talones.motivoautorizaciontalon WHERE idmotivoautorizacion = ? ";	
	/**
	 * The statement names no columns, so the seven binds in create must follow the table's column
	 * order: id, motivo, descripcion, idpersonal, fechamod, horamod, estatus.
	 */
	private final static String INSERT = "INSERT INTO talones.motivoautorizaciontalon VALUES (?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM talones.motivoautorizaciontalon WHERE idmotivoautorizacion = ? ";
	/**
	 * The key column comes last here, so edit binds the id at position 7, after the six SET
	 * values.
	 */
	private final static String UPDATE = "UPDATE talones.motivoautorizaciontalon SET motivoautorizacion = ?, descripcionmotivo = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idmotivoautorizacion = ?";

	/**
	 * Guice supplies both arguments; the value named Server13 picks the database that every
	 * persistencia.connect call in this class opens.
	 */
	@Inject
	public MotivoautorizaciontalonDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * After a successful edit this is the short diff statement, which can be "" when no column
	 * changed.
	 */
	public String getLastQuery() {
		return this.lastQuery;
	}
	
	/**
	 * Returns the executeUpdate row count, 1 for a single inserted row, not a generated key; the
	 * id is taken from the entity. Returns -1 on SQLException.
	 */
	@Override
	public long create(Motivoautorizaciontalon entity) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
        Connection conn = persistencia.connect(server);
        
        try {
        	
        	ps = conn.prepareStatement(INSERT);
        	
			PreparedParams pp = new PreparedParams(ps);
						
			int i = 1;
			
			pp.setInt(i++, entity.getIdmotivoautorizacion());
			pp.setString(i++, entity.getMotivoautorizacion());
			pp.setString(i++, entity.getDescripcionmotivo());
			pp.setInt(i++, entity.getIdpersonal());
			// A null date is passed through as null; otherwise its milliseconds are copied into a
			// java.sql.Date so the driver receives an SQL type.
			pp.setDate(i++, entity.getFechamod() != null ? new java.sql.Date(entity.getFechamod().getTime()) : null);
			pp.setTime(i++, entity.getHoramod() != null ? new java.sql.Time(entity.getHoramod().getTime()) : null);
			pp.setInt(i++, entity.getEstatus());
			
			// Built before execution so that a failure logged in the catch block still shows the
			// full statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
			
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
	 * Returns -1 both when no row has the entity's id (find returned null) and when the update
	 * fails, so callers cannot tell the two apart.
	 */
	@Override
	public int edit(Motivoautorizaciontalon entity) {
	
		lastQuery = "";
		// find also overwrites lastQuery; the row it returns is the before-image that
		// getShortUpdate compares against.
		Motivoautorizaciontalon original = find(entity);
		
		if(original != null){
		
			Motivoautorizaciontalon o = entity;
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			
	        Connection conn = persistencia.connect(server);
	        
	        try {
	        	
	        	ps = conn.prepareStatement(UPDATE);
	        	
				PreparedParams pp = new PreparedParams(ps);
							
				int i = 1;
				
				pp.setString(i++, o.getMotivoautorizacion());
				pp.setString(i++, o.getDescripcionmotivo());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdmotivoautorizacion());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				
				// executeUpdate returns a row count of zero or more, so after any completed run
				// lastQuery becomes the diff. For example, with id 5 and only estatus changed from
				// 1 to 2, it sets only estatus, with 2 and then 5 bound.
				if(key >= 0) {
					
					lastQuery = this.getShortUpdate(original, o);
				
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
	 * Deletes by id alone; the other fields of the entity are ignored. Returns the number of rows
	 * deleted, 0 when nothing matched.
	 */
	@Override
	public int remove(Motivoautorizaciontalon entity) {

		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
        Connection conn = persistencia.connect(server);
        
        try {
        	
        	ps = conn.prepareStatement(DELETE);
        	
			PreparedParams pp = new PreparedParams(ps);
						
			int i = 1;
			
			pp.setInt(i++, entity.getIdmotivoautorizacion());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			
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
	 * Only the id of the argument is read. The result is a new entity built from the first
	 * matching row, or null when no row matches or on error.
	 */
	@Override
	public Motivoautorizaciontalon find(Motivoautorizaciontalon entity) {

		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
        Connection conn = persistencia.connect(server);
        
        try {
        	
        	ps = conn.prepareStatement(FIND_BY_ID);
        	
			PreparedParams pp = new PreparedParams(ps);
						
			int i = 1;
			
			pp.setInt(i++, entity.getIdmotivoautorizacion());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
	    
			if(!rs.next()) return null;
			
			entity = getEntityFromRS(rs);
		    
		    return entity;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null JoinBuilder gives an empty list without touching the database. The SELECT text comes
	 * from jb.toString().
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		
		if(jb == null) return new ArrayList<ModelMap>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{	
				
				// " WHERE " is inserted only when there are values to bind; criteria text without
				// values is appended directly after the base text.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
					
				}else{
					
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
	
			if(cb != null) {

				if(cb.getValuesList() != null){
					// Values are bound from position 1 in list order, so their order must match
					// the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) ps.setObject(i++, value);
					
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
							cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = jb.toString();

			}
		
			rs = ps.executeQuery();
	    
			while (rs.next()) {
		    	  
				// Each row starts at column index 1 with a fresh iterator, so the first join's
				// alias is applied to this table's columns.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		    	  
		    	  if(mm != null) list.add(mm);
			}
	    
			return list;
			
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
	}

	/**
	 * Same criteria handling as the join version, but over SELECT * with columns read by their
	 * plain names.
	 */
	@Override
	public List<Motivoautorizaciontalon> findBy(CriteriaBuilder cb) {
		
		lastQuery = "";
		Motivoautorizaciontalon o = null;
		List<Motivoautorizaciontalon> list = new ArrayList<Motivoautorizaciontalon>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{	
				
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
					
				}else{
					
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
	
			if(cb != null) {

				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) ps.setObject(i++, value);
					
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), 
							cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = FIND_BY_BASE;

			}
		
			rs = ps.executeQuery();
	    
			while (rs.next()) {
		    	  
		    		o = getEntityFromRS(rs);
		    	  
		    		if(o != null) list.add(o);
			}
	    
			return list;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
	}

	/**
	 * Null criteria means the plain SELECT * with no WHERE; returns null on error.
	 */
	@Override
	public List<Motivoautorizaciontalon> findAll() {
		return findBy(null);
	}

	/**
	 * query is the base statement, and the criteria are appended to it as in findBy. The count is
	 * the first column of the first row: 0 if no row comes back, -1 on error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try {
			
			if(cb == null){
				
				ps = conn.prepareStatement(query);
				
			}else{	
				
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
					
				}else{
					
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
					
				}
				
			}
			
			int i = 1;
	
			if(cb != null) {

				if(cb.getValuesList() != null) {
					
					for (Object value : cb.getValuesList()) ps.setObject(i++, value);					
					
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), 
							cb.getValuesList());
					
				}else{
					
					lastQuery = query + cb.getPreparedCriteria();
				
				}
				
			}else{
				
				lastQuery = query;

			}
		
			rs = ps.executeQuery();
	    
			if (rs.next()) rows = rs.getInt(1);
			
			return rows;
			
		} catch (SQLException ex) {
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
		return this.getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return this.getCount(null);
	}

	/**
	 * Takes the time from the database server rather than the JVM clock. lastQuery is left
	 * untouched, and the fixed SQL text is logged on failure.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
	
		try {
		
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			
			rs = ps.executeQuery();
		    
			if(rs.next()){
			
				java.util.Date o = rs.getTimestamp(1);
			
				return o;
				
			}else{
				
				return null;
				
			}
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
	}

	/**
	 * Maps the current row by plain column names without moving the cursor. SQL NULL comes back as
	 * 0 for the int columns and as null for date and time.
	 */
	@Override
	public Motivoautorizaciontalon getEntityFromRS(ResultSet rs) throws SQLException {
		Motivoautorizaciontalon o = null;
		if(rs != null){
			o = new Motivoautorizaciontalon();
			o.setIdmotivoautorizacion(rs.getInt("idmotivoautorizacion"));
			o.setMotivoautorizacion(rs.getString("motivoautorizacion"));
			o.setDescripcionmotivo(rs.getString("descripcionmotivo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}else{
			return null;
		}
	}

	/**
	 * Alias comes from actual when a previous DAO in the chain passed its join, otherwise from the
	 * first join in the iterator. Columns are read as alias.column. The next join's DAO then fills
	 * the map, and this entity is added last. Example with joins A (this table) and B: A reads its
	 * columns, resolves B's DAO, B reads its own columns, finds no further join, creates the map
	 * and adds itself, and then A adds its entity.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		
		ModelMap mc = null;
		Motivoautorizaciontalon o = null;
			
		if(rs != null && join != null){
			
			String alias = null;
			
			if(actual != null) {
				
				alias = actual.getAlias();
				
			}else if(join.hasNext()){
				
				Join j = join.next();
				alias = j.getAlias();
				
			}
			
			o = new Motivoautorizaciontalon();
			o.setIdmotivoautorizacion(rs.getInt(alias + ".idmotivoautorizacion"));
			// index counts the columns taken: starting from 1, it is 8 after the seven reads, and
			// that value is handed to the next DAO.
			index ++;
			o.setMotivoautorizacion(rs.getString(alias + ".motivoautorizacion"));
			index ++;
			o.setDescripcionmotivo(rs.getString(alias + ".descripcionmotivo"));
			index ++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index ++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index ++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index ++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index ++;
			
			
			if(join.hasNext()) {
				
				Join j = join.next();			
				
				if(j.getDao() == null) {
					
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				}
				
				// The DAO class given in the join is resolved through the Guice injector, so it
				// must be bound there.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());				
				
				mc = dao.getMapFromRS(rs, index, join, j);				
			
			}else {
				
				// The last DAO in the chain creates the map that every earlier DAO adds to as the
				// calls return.
				mc = new ModelMap(new HashMap<String, Object>());
				
			}			
			
			mc.addModel(alias, o);
			
		}
		
		return mc;
		
	}
	
	/**
	 * Builds an UPDATE that lists only the columns that differ, with the new values, rendered
	 * through DBUtils; returns "" when nothing differs. Ints are compared with !=, and strings
	 * with Objects.equals, so two nulls count as equal.
	 */
	private String getShortUpdate(Motivoautorizaciontalon before, Motivoautorizaciontalon after) throws SQLException {
		
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.motivoautorizaciontalon SET ";
		
		// When called from edit, before was found by after's id, so this branch does not fire
		// there.
		if(before.getIdmotivoautorizacion() != after.getIdmotivoautorizacion()) {
			
			temp += "idmotivoautorizacion = ?, ";
			lista.add(after.getIdmotivoautorizacion());
			
		}
		
		if(!Objects.equals(before.getMotivoautorizacion(), after.getMotivoautorizacion())) {
			
			temp += "motivoautorizacion = ?, ";
			lista.add(after.getMotivoautorizacion());
			
		}
		
		if(!Objects.equals(before.getDescripcionmotivo(), after.getDescripcionmotivo())) {
			
			temp += "descripcionmotivo = ?, ";
			lista.add(after.getDescripcionmotivo());
			
		}
		
		if(before.getIdpersonal() != after.getIdpersonal()) {
			
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
			
		}
		
		// The first branch covers a non-null before that differs, including a null after. The
		// second covers a null before with a non-null after. Both null counts as unchanged.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
			
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
			
		}
		
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
			
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
			
		}
		
		if(before.getEstatus() != after.getEstatus()) {
			
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
			
		}
		
		// When at least one column was added, the trailing ", " is cut off (two characters) and
		// the id is bound last for the WHERE clause.
		if(!temp.equals("UPDATE talones.motivoautorizaciontalon SET ")) {
			
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idmotivoautorizacion = ?";
			lista.add(after.getIdmotivoautorizacion());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
			
		}
		
		return "";
		
	} 

}
