/*
 * Reads and writes rows of the seguromercancias.catalogodirectoriosucursales table over plain
 * JDBC. Each database method asks persistencia for a connection to the injected server, binds
 * values through PreparedParams or setObject, stores the rendered SQL in lastQuery, runs the
 * statement and closes result set, statement and connection in finally. Failures are logged and
 * reported as -1 or null instead of being thrown. edit calls find first so it can replace
 * lastQuery with an update listing only the changed columns. The join variant of findBy builds one
 * ModelMap per row by chaining getMapFromRS through the DAO of each join.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogodirectoriosucursales;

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

public class CatalogodirectoriosucursalesDao implements GenericDao<Catalogodirectoriosucursales> {
	/**
	 * Source of a fresh connection for every call; no connection is kept between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Key handed to persistencia.connect, injected under the name "Server13".
	 */
	protected String server; 
	/**
	 * Instance state that almost every database method resets to "" and then overwrites, so it
	 * only describes the most recent call on this instance.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogodirectoriosucursales";
	private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogodirectoriosucursales";
	private static final String FIND_BY_ID = ""+
		"SELECT * FROM seguromercancias.catalogodirectoriosucursales "+
	    "WHERE idsucursal = ? ";
	/**
	 * The leading null fills the first column, idsucursal, so the database assigns the key. The
	 * eight placeholders follow the table's column order and must match the bind order in create.
	 */
	private static final String INSERT = ""+
		"INSERT INTO seguromercancias.catalogodirectoriosucursales VALUES (null,?,?,?,?,?,?,?,?)";
	private static final String DELETE = ""+
		"DELETE FROM seguromercancias.catalogodirectoriosucursales "+
	    "WHERE idsucursal = ? ";
	/**
	 * Nine placeholders: the eight data columns in the same order as INSERT, then idsucursal for
	 * the WHERE. The key itself is never changed here.
	 */
	private static final String UPDATE = "" + 
		"UPDATE seguromercancias.catalogodirectoriosucursales "+
		"SET idoficina = ?, email = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ? " +
		"WHERE idsucursal = ?";
	
	/**
	 * Guice supplies both arguments. server is used unchanged on every later connect call.
	 */
	@Inject
	public CatalogodirectoriosucursalesDao (Persistencia persistencia, @Named("Server13") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return this.lastQuery;
	}
	
    /*CREATE*/      
    public long create(Catalogodirectoriosucursales o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
		
		try{
			// RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can report the idsucursal
			// assigned by the database.
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setString(i++,o.getIdoficina());
			pp.setString(i++,o.getEmail());
			pp.setInt(i++, o.getIdpersonalalta());
			// A null date or time is bound as SQL NULL. Otherwise the java.util value is converted
			// to java.sql.Date or Time through its millisecond value.
			pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
			pp.setInt(i++, o.getIdpersonalmod());
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// id first holds the affected row count, for example 1. It stays that value if the
			// driver returns no generated key.
			long id = ps.executeUpdate();

			rs = ps.getGeneratedKeys();
			// Replaces the row count with the new idsucursal whenever a generated key row exists.
			if (rs.next()) { id = rs.getLong(1); }
			
			return id;
			
		} catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 marks failure. Callers must tell it apart from a generated id or row count.
			return -1;
		} finally { DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);  }
    }		
    
    /*EDIT*/       
	public int edit(Catalogodirectoriosucursales obj){ 
		lastQuery = "";
		/* Se obtiene el estado ACTUAL del objeto en la base de datos para armar la sentencia
		   reducida (solo los campos que cambiaron) que queda en lastQuery.*/
		Catalogodirectoriosucursales original = find (obj);
		// A null original means find found no row with this idsucursal or failed. No update is
		// tried then, and -1 is returned.
		if (original != null) {
			Catalogodirectoriosucursales o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
	        Connection conn = this.persistencia.connect(server);
			
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setString(i++,o.getIdoficina());
				pp.setString(i++,o.getEmail());
				pp.setInt(i++, o.getIdpersonalalta());
				pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
				pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				// The last placeholder is the WHERE key, so the row updated is the one whose
				// idsucursal obj carries.
				pp.setInt(i++, o.getIdsucursal());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int modificados = ps.executeUpdate();

				// After the update runs, lastQuery is replaced by getShortUpdate's text. It holds
				// only the columns that differ from the row read before, or "" when nothing
				// changed.
				if(modificados >= 0){ lastQuery = getShortUpdate(original, o); }
				return modificados;
				
			} catch (SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally{ DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn); }
		} else {
			return -1;
		}
	}

    /*DELETE*/     
	public int remove(Catalogodirectoriosucursales o){
		// Only o's idsucursal is read. The result is the number of deleted rows, 0 when none
		// match, or -1 on SQLException.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
		
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdsucursal());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());			
			int modificados = ps.executeUpdate();
						
			return modificados;
			
		} catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally { DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn); }        
    }		

    /*FIND*/
	public Catalogodirectoriosucursales find(Catalogodirectoriosucursales o){
		// Looks up by the argument's idsucursal alone and returns a new object built from the row,
		// not the argument.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
		
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdsucursal());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());			
			rs = ps.executeQuery();
			// No matching row yields null, the same value returned on SQLException.
			if(!rs.next()){ return null; }
			o = getEntityFromRS(rs);

			return o;
			
		} catch (SQLException ex) { 
			LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally { DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn); }
	}
		
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SQL to run, so an empty list is returned and lastQuery
		// keeps its previous value.
		if (jb == null) { return new ArrayList<ModelMap>(); }
		lastQuery = "";		
		ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
		
		try{
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are values to bind. With no values,
				// getPreparedCriteria is appended directly to the base text.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}			
			
			int i = 1;
			if(cb != null){
				if (cb.getValuesList() != null) {
					// Placeholders are filled by position starting at 1, in the order of
					// getValuesList.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();

			while(rs.next()) {
				// Each row gets a fresh iterator from index 1. Its first Join supplies this
				// table's alias, and later joins are handed on to their own DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){ list.add(mm); }
			}	
			
			return list;		
			
		} catch (Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn); }
    }

	
	public List<Catalogodirectoriosucursales> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Catalogodirectoriosucursales o = null;
        List<Catalogodirectoriosucursales> list = new ArrayList<Catalogodirectoriosucursales>();
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
		
		try{
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				// Same WHERE rule as the join variant, applied to a plain SELECT * of this table.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			if(cb != null){
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null){ list.add(o); }
			}
			
			return list;
			
		} catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn); }        
	}
	
	/**
	 * A null criteria selects every row of the table.
	 */
	public List<Catalogodirectoriosucursales> findAll(){
		return findBy(null);
	}

    /*GET COUNT*/    
	public int getCount(CriteriaBuilder cb, String query){
		// query is the base COUNT statement, and criteria are appended with the same WHERE rule as
		// findBy. The result is 0 if no row comes back and -1 on SQLException.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
        Connection conn = this.persistencia.connect(server);
		
		try{
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			if(cb != null){
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}

			rs = ps.executeQuery();
			if(rs.next()){ rows = rs.getInt(1); }
			
			return rows;
			
		} catch (SQLException ex){ 
			LoggerUtils.printLog(this.getClass(), Level.SEVERE , ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{ DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn); }
	}

	/**
	 * Counts rows of this table that match cb.
	 */
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}
	
	public int getCount(){
		return getCount(null);
	}
	
//	---------------------------------------
// 	Helpers
//	---------------------------------------
			
	public java.util.Date getCurrentDate() {
		// The time comes from the database server's clock, not the JVM's. null is returned on
		// failure or when no row comes back.
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the row at the cursor's current position using unqualified column names, so the caller
	 * must already have called next(). SQL NULL in an int column arrives as 0 through getInt.
	 */
	public Catalogodirectoriosucursales getEntityFromRS(ResultSet rs) throws SQLException{
		Catalogodirectoriosucursales o = null;
		
		// A null result set yields null instead of an exception.
		if(rs != null){
			o = new Catalogodirectoriosucursales();
			
			o.setIdsucursal(rs.getInt("idsucursal"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setEmail(rs.getString("email"));
			o.setIdpersonalalta(rs.getInt("idpersonalalta"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Alias lookup: when another DAO calls this with actual, that join's alias is used. Otherwise
	 * the iterator's first Join is taken as this table's own alias. Columns are read as
	 * alias.column. index rises by one per column, so a call with 1 passes 10 to the next DAO;
	 * here it is not used for reading.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogodirectoriosucursales o = null;
		String alias = null;
		
		if(rs != null && join != null){
			if(actual != null){ alias = actual.getAlias(); 
			} else { if(join.hasNext()){ Join j = join.next(); alias = j.getAlias(); } }
			
			o = new Catalogodirectoriosucursales();
			o.setIdsucursal(rs.getInt(alias +".idsucursal"));index++;
			o.setIdoficina(rs.getString(alias +".idoficina"));index++;
			o.setEmail(rs.getString(alias +".email"));index++;
			o.setIdpersonalalta(rs.getInt(alias +".idpersonalalta"));index++;
			o.setFechaalta(rs.getDate(alias +".fechaalta"));index++;
			o.setHoraalta(rs.getTime(alias +".horaalta"));index++;
			o.setIdpersonalmod(rs.getInt(alias +".idpersonalmod"));index++;
			o.setFechamod(rs.getDate(alias +".fechamod"));index++;
			o.setHoramod(rs.getTime(alias +".horamod"));index++;
			
			
			// Any remaining join is handed to its DAO, resolved through the Guice injector,
			// together with the same iterator. The chain recurses until the iterator is exhausted.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join,j);
			} else {
				// The last level of the chain creates the map. Each level adds its own model while
				// the recursion unwinds, so every alias ends up in one ModelMap.
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/* GENERATE SMALL UPDATE METHOD */
	/* Devuelve la sentencia reducida, es decir, solo con los campos que cambiaron.*/ 		
	private String getShortUpdate(Catalogodirectoriosucursales before, Catalogodirectoriosucursales after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE seguromercancias.catalogodirectoriosucursales SET ";
		
		// In edit the original was loaded by the same idsucursal, so this branch does not fire on
		// that path.
		if(before.getIdsucursal() != after.getIdsucursal()){ temp += "idsucursal = ?, "; lista.add(after.getIdsucursal()); }
		if(!before.getIdoficina().equals(after.getIdoficina())){ temp += "idoficina = ?, "; lista.add(after.getIdoficina()); }
		if(!before.getEmail().equals(after.getEmail())){ temp += "email = ?, "; lista.add(after.getEmail()); }
		if(before.getIdpersonalalta() != after.getIdpersonalalta()){ temp += "idpersonalalta = ?, "; lista.add(after.getIdpersonalalta()); }
		if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){ temp += "fechaalta = ?, "; lista.add(after.getFechaalta()); }
		else if( before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){ temp += "fechaalta = ?, "; lista.add(after.getFechaalta()); }
		if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){ temp += "horaalta = ?, "; lista.add(after.getHoraalta()); }
		else if( before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){ temp += "horaalta = ?, "; lista.add(after.getHoraalta()); }
		if(before.getIdpersonalmod() != after.getIdpersonalmod()){ temp += "idpersonalmod = ?, "; lista.add(after.getIdpersonalmod()); }
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){ temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
		else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){ temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){ temp += "horamod = ?, "; lista.add(after.getHoramod()); }
		else if( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){ temp += "horamod = ?, "; lista.add(after.getHoramod()); }
			
		// An unchanged prefix means no column differed, and the method returns "".
		if(!temp.equals("UPDATE seguromercancias.catalogodirectoriosucursales SET ")){
			// Removes the trailing ", " left by the last appended column before the WHERE is
			// added.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idsucursal = ?";
			lista.add(after.getIdsucursal()); 
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
		
}
