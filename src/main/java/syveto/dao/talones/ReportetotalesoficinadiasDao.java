/*
 * Maps rows of the talones.reportetotalesoficinadias table to Reportetotalesoficinadias objects
 * and back using plain JDBC. A row is keyed by idlugar, tipolugar, fecha, idreporte and
 * tiporeporte together. Each public operation opens its own connection for the injected server
 * name, runs one prepared statement, and closes the statement, result set and connection in a
 * finally block. Every call resets lastQuery and then fills it with a printable copy of the SQL it
 * ran; that copy is also what gets logged on failure. Errors are not rethrown but come back as -1
 * or null. Join queries pass each result row along the chain of DAOs listed in a JoinBuilder
 * through getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reportetotalesoficinadias;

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

/**
 * Implements the GenericDao contract for this one table, so join chains can look it up by class
 * and call getMapFromRS on it like any other DAO.
 */
public class ReportetotalesoficinadiasDao implements GenericDao<Reportetotalesoficinadias>{
	
	/**
	 * Source of connections; every method asks it for a fresh one and closes it before returning,
	 * so no connection outlives a call.
	 */
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect on every call, chosen at injection time through the
	 * "Server23" binding.
	 */
	protected String server;
	/**
	 * One field shared by all methods of this instance, so it only ever holds the text from the
	 * latest call; concurrent calls on the same instance overwrite each other's value.
	 */
	protected String lastQuery = "";
	
	/**
	 * Built by the injector, which supplies the Persistencia and the string bound under the name
	 * "Server23".
	 */
	@Inject
	public ReportetotalesoficinadiasDao(Persistencia persistencia, @Named("Server23") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Default base query for getCount(cb); criteria text is appended to it the same way findBy
	 * appends to FIND_BY_BASE.
	 */
	private static final String GET_COUNT = 
			"SELECT COUNT(*) FROM talones.reportetotalesoficinadias";
	private static final String FIND_BY_BASE = 
			"SELECT * FROM talones.reportetotalesoficinadias";
	/**
	 * The five key columns appear in the same order that find and remove bind them: idlugar,
	 * tipolugar, fecha, idreporte, tiporeporte.
	 */
	private static final String FIND_BY_ID = 
			"SELECT * FROM talones.reportetotalesoficinadias WHERE idlugar = ? AND tipolugar = ? AND fecha = ? AND idreporte = ? AND tiporeporte = ? ";
	/**
	 * Has 29 placeholders and no column list, so the binding order in create must follow the
	 * table's column order exactly.
	 */
	private static final String INSERT = 
			"INSERT INTO talones.reportetotalesoficinadias VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = 
			"DELETE FROM talones.reportetotalesoficinadias WHERE idlugar = ? AND tipolugar = ? AND fecha = ? AND idreporte = ? AND tiporeporte = ? ";
	/**
	 * The key columns appear only in the WHERE clause, so edit can change the 24 data columns but
	 * never the key of a row.
	 */
	private static final String UPDATE = 
			"UPDATE talones.reportetotalesoficinadias SET recoleccion = ?, maniobras = ?, cdp = ?, flete = ?, talones = ?, total = ?, seguro = ?, capufe = ?, entrega = ?, ferry = ?, descuento = ?, olrvc = ?, gps = ?, subtotal = ?, iva = ?, retenciones = ?, otraslineas = ?, talonesocurre = ?, otros = ?, talonesdistribucion = ?, talonesconexion = ?, importedistribucion = ?, importeocurre = ?, importeconexion = ? WHERE idlugar = ? AND tipolugar = ? AND fecha = ? AND idreporte = ? AND tiporeporte = ?";
	


	@Override
	public long create(Reportetotalesoficinadias o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try so the finally block can close it along with
        // the statement.
        Connection conn = persistencia.connect(this.server);
		try{
			 
			 ps = conn.prepareStatement(INSERT);
			 PreparedParams pp = new PreparedParams(ps);
			 int i = 1;
 
			 pp.setString(i++, o.getIdlugar());
			 pp.setInt(i++, o.getTipolugar());
			 // The java.util.Date is converted to java.sql.Date through its millisecond value; a
			 // null fecha is bound as null instead of being converted.
			 pp.setDate(i++, (o.getFecha() != null)?new Date(o.getFecha().getTime()):null);
			 pp.setInt(i++, o.getIdreporte());
			 pp.setDouble(i++, o.getRecoleccion());
			 pp.setDouble(i++, o.getManiobras());
			 pp.setDouble(i++, o.getCdp());
			 pp.setDouble(i++, o.getFlete());
			 pp.setInt(i++, o.getTalones());
			 pp.setDouble(i++, o.getTotal());
			 pp.setDouble(i++, o.getSeguro());
			 pp.setDouble(i++, o.getCapufe());
			 pp.setDouble(i++, o.getEntrega());
			 pp.setDouble(i++, o.getFerry());
			 pp.setDouble(i++, o.getDescuento());
			 pp.setDouble(i++, o.getOlrvc());
			 pp.setDouble(i++, o.getGps());
			 pp.setDouble(i++, o.getSubtotal());
			 pp.setDouble(i++, o.getIva());
			 pp.setDouble(i++, o.getRetenciones());
			 pp.setDouble(i++, o.getOtraslineas());
			 pp.setInt(i++, o.getTalonesocurre());
			 pp.setDouble(i++, o.getOtros());
			 // tiporeporte is bound 24th, between otros and talonesdistribucion, not with the
			 // other key columns; moving it would shift every later value by one column.
			 pp.setInt(i++, o.getTiporeporte());
			 pp.setInt(i++, o.getTalonesdistribucion());
			 pp.setInt(i++, o.getTalonesconexion());
			 pp.setDouble(i++, o.getImportedistribucion());
			 pp.setDouble(i++, o.getImporteocurre());
			 pp.setDouble(i++, o.getImporteconexion());
			 

 			 // Built before execution so that the catch block can log the exact statement that
 			 // failed.
 			 lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			 // executeUpdate returns the number of rows inserted, normally 1, widened to long; it
			 // is not a generated key.
			 long key = ps.executeUpdate();
			 
			 return key;
		 }catch(SQLException ex){
			 LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			 // -1 tells the caller that the insert failed, as opposed to a count of 0 rows.
			 return -1; 
		 }finally{
			 DBUtils.close(rs);
			 DBUtils.close(ps);
			 DBUtils.close(conn);
		 }
	}

	@Override
	public int edit(Reportetotalesoficinadias o) {
		lastQuery = "";
		// The current row is read first; find resets lastQuery and opens and closes its own
		// connection before this method opens a second one. If no row has the key, the method
		// returns -1 without issuing the UPDATE.
		Reportetotalesoficinadias original = find(o);
		if(original != null){
			PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = persistencia.connect(this.server);
			try{
				 ps = conn.prepareStatement(UPDATE);
				 PreparedParams pp = new PreparedParams(ps);
				 int i = 1;
 
				 // The 24 SET values are bound in the column order of the UPDATE string, ending
				 // with importeconexion at position 24.
				 pp.setDouble(i++, o.getRecoleccion());
				 pp.setDouble(i++, o.getManiobras());
				 pp.setDouble(i++, o.getCdp());
				 pp.setDouble(i++, o.getFlete());
				 pp.setInt(i++, o.getTalones());
				 pp.setDouble(i++, o.getTotal());
				 pp.setDouble(i++, o.getSeguro());
				 pp.setDouble(i++, o.getCapufe());
				 pp.setDouble(i++, o.getEntrega());
				 pp.setDouble(i++, o.getFerry());
				 pp.setDouble(i++, o.getDescuento());
				 pp.setDouble(i++, o.getOlrvc());
				 pp.setDouble(i++, o.getGps());
				 pp.setDouble(i++, o.getSubtotal());
				 pp.setDouble(i++, o.getIva());
				 pp.setDouble(i++, o.getRetenciones());
				 pp.setDouble(i++, o.getOtraslineas());
				 pp.setInt(i++, o.getTalonesocurre());
				 pp.setDouble(i++, o.getOtros());
				 pp.setInt(i++, o.getTalonesdistribucion());
				 pp.setInt(i++, o.getTalonesconexion());
				 pp.setDouble(i++, o.getImportedistribucion());
				 pp.setDouble(i++, o.getImporteocurre());
				 pp.setDouble(i++, o.getImporteconexion());

				 // The key values fill positions 25 to 29 in the WHERE clause, in the same order
				 // as FIND_BY_ID.
				 pp.setString(i++, o.getIdlugar());
				 pp.setInt(i++, o.getTipolugar());
				 pp.setDate(i++, (o.getFecha() != null)?new Date(o.getFecha().getTime()):null);
				 pp.setInt(i++, o.getIdreporte());
				 pp.setInt(i++, o.getTiporeporte());
 
				 lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				 int key = ps.executeUpdate();
				 
				 // executeUpdate returns a row count, which is never negative, so after a
				 // successful run lastQuery always holds the shorter diff-only statement. If
				 // nothing changed, that statement is the empty string.
				 if(key>=0){
					 lastQuery = getShortUpdate(original, o);
				 }
				 
				 return key;
	         }catch(SQLException ex){
	        	 LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        	 return -1;
	         }finally{
	        	 DBUtils.close(rs);
	        	 DBUtils.close(ps);
	        	 DBUtils.close(conn);
	         }          
		}
		// Reached only when find returned null, meaning no matching row or a failed lookup.
		return -1;
	}

	@Override
	public int remove(Reportetotalesoficinadias o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
		try{
	        
			 ps = conn.prepareStatement(DELETE);
			 PreparedParams pp = new PreparedParams(ps);
			 int i = 1;
 
			 // Binds the five key columns in the order of DELETE's WHERE clause.
			 pp.setString(i++, o.getIdlugar());
			 pp.setInt(i++, o.getTipolugar());
			 pp.setDate(i++, (o.getFecha() != null)?new Date(o.getFecha().getTime()):null);
			 pp.setInt(i++, o.getIdreporte());
			 pp.setInt(i++, o.getTiporeporte());

 			 lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			 int key = ps.executeUpdate();
			 
			 // The number of deleted rows; 0 when no row matched the key.
			 return key;
		 }catch(SQLException ex){
			 LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			 return -1; 
		 }finally{
			 DBUtils.close(rs);
			 DBUtils.close(ps);
			 DBUtils.close(conn);
		 }
	}

	@Override
	public Reportetotalesoficinadias find(Reportetotalesoficinadias o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
		try{
	        
			 ps = conn.prepareStatement(FIND_BY_ID);
			 PreparedParams pp = new PreparedParams(ps);
			 int i = 1;
 
			 pp.setString(i++, o.getIdlugar());
			 pp.setInt(i++, o.getTipolugar());
			 pp.setDate(i++, (o.getFecha() != null)?new Date(o.getFecha().getTime()):null);
			 pp.setInt(i++, o.getIdreporte());
			 pp.setInt(i++, o.getTiporeporte());

 			 lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			 rs = ps.executeQuery();
		    
		    // Only the first row is read, because the full composite key is expected to match at
		    // most one row.
		    if(!rs.next()){
		    	return null;
		    }
	    	// A new object read from the row replaces the local reference; the caller's argument
	    	// is not changed.
	    	o = getEntityFromRS(rs);
		    return o;
		 }catch(SQLException ex){
			 LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			 // The caller gets null both for "no such row" and for a database error, and must
			 // check lastQuery or the log to tell them apart.
			 return null;
		 }finally{
			 DBUtils.close(ps);
			 DBUtils.close(rs);
			 DBUtils.close(conn);
		 }
	}
	
	/**
	 * Runs a join query whose SELECT text comes from the JoinBuilder. Each row becomes a ModelMap
	 * that holds one model per join alias.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		
		// Without a join description there is no SQL to run, so an empty list is returned and no
		// connection is opened.
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
	    try{	        
	        // The SQL is built in one of three ways: with no criteria the builder text runs
	        // unchanged; with bound values, " WHERE " and the prepared criteria are appended; with
	        // no values, the criteria text is appended directly with no WHERE, so it must carry
	        // its own leading keyword or spacing.
	        if(cb == null){
	        	ps = conn.prepareStatement(jb.toString());	            
	        }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
	        	ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
	        }else{
	        	ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	        }
	        int i = 1;
	         
	        if(cb != null){
	        	if(cb.getValuesList() != null){
	        		// Values are bound with setObject in list order, starting at position 1, so
	        		// their order must match the ? markers in getPreparedCriteria.
	        		for(Object value: cb.getValuesList()){
	        			ps.setObject(i++, value);
	        		}
		        		
	        		lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	        	}else{
	        		lastQuery = jb.toString()+ cb.getPreparedCriteria();
	        	}
	        }else{
	        	lastQuery = jb.toString();
	        }
	        rs = ps.executeQuery();
	        
	        while(rs.next()){
	        	// Each row starts the join chain from a new iterator, with index 1 and no current
	        	// join, so this DAO takes the first Join's alias.
	        	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	        	if(mm != null){
	        		list.add(mm);
	        	}
	        }
	        return list;
	      }catch(Exception ex){
	    	  LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    	  // Failure returns null, while a missing JoinBuilder returns an empty list; callers
	    	  // must handle both.
	    	  return null;
	      }finally{
	    	  DBUtils.close(ps);
	    	  DBUtils.close(rs);
	    	  DBUtils.close(conn);
	      }
	}
	
	@Override
	public List<Reportetotalesoficinadias> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Reportetotalesoficinadias o = null;
		List<Reportetotalesoficinadias> list = new ArrayList<Reportetotalesoficinadias>();	
			
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
	    try{	        
	        // Builds the SQL the same way as the join version, with FIND_BY_BASE as the base: no
	        // criteria runs the bare SELECT, bound values get " WHERE ", and otherwise the
	        // criteria text is appended as-is.
	        if(cb == null){
	        	ps = conn.prepareStatement(FIND_BY_BASE);	            
	        }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
	        	ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
	        }else{
	        	ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
	        }
	        int i = 1;
	         
	        if(cb != null){
	        	if(cb.getValuesList() != null){
	        		for(Object value: cb.getValuesList()){
	        			ps.setObject(i++, value);
	        		}
		        		
	        		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	        	}else{
	        		lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
	        	}
	        }else{
	        	lastQuery = FIND_BY_BASE;
	        }
	        rs = ps.executeQuery();
	        
	        while(rs.next()){
	        	// Columns are read by name, so the order of SELECT * does not matter here.
	        	o = getEntityFromRS(rs);
	        	if(o != null){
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
	public List<Reportetotalesoficinadias> findAll() {
		
		// A null criteria builder selects every row of the table.
		return findBy(null);
	}

	/**
	 * Runs any count query given by the caller, adding criteria the same way as findBy, and
	 * returns the first column of the first row.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try{	        
		     // With no criteria, the caller's query must already be complete SQL.
		     if(cb == null){
		         ps = conn.prepareStatement(query);	            
		     }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
		         ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
		     }else{
		         ps = conn.prepareStatement(query + cb.getPreparedCriteria());
		     }
		     int i = 1;
		     
		     if(cb != null){
		         if(cb.getValuesList() != null){
		        	 for(Object value: cb.getValuesList()){
		        		 ps.setObject(i++, value);
		        	 }
		
    		        lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		         }else{
		        	 lastQuery = query + cb.getPreparedCriteria();
		         }
		     }else{
		         lastQuery = query;
		     }
		     rs = ps.executeQuery();
		     // If the query returns no rows, the result stays 0; on error it is -1, so callers can
		     // tell "none" from "failed".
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

		// Counts rows of this table that match the criteria. For example, a builder with one bound
		// value runs "SELECT COUNT(*) FROM talones.reportetotalesoficinadias WHERE " followed by
		// the criteria.
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		// A null builder counts every row.
		return getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate() {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try{
		     // Asks the database for its own clock, so the result follows the database server's
		     // time, not the JVM's.
		     ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
		     rs = ps.executeQuery();
		     if(!rs.next()){
		         return null;
		     }
		     // java.sql.Timestamp extends java.util.Date, so the value is returned without
		     // conversion.
		     java.util.Date o = rs.getTimestamp(1);
		     return o;
		   }catch(SQLException ex){
		    // This method never sets lastQuery, so the fixed SQL text is logged directly.
		    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		    return null;
		   }finally{
		    DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		   }
	}

	@Override
	public Reportetotalesoficinadias getEntityFromRS(ResultSet rs) throws SQLException {
		Reportetotalesoficinadias o = null;
		// A null result set gives a null entity; otherwise the caller must already have moved the
		// cursor to a row.
		if(rs!=null){
			o = new Reportetotalesoficinadias();
			o.setIdlugar(rs.getString("idlugar"));
			// JDBC getInt and getDouble return 0 for SQL NULL, so a null numeric column becomes 0
			// in the entity.
			o.setTipolugar(rs.getInt("tipolugar"));
			o.setFecha(rs.getDate("fecha"));
			o.setIdreporte(rs.getInt("idreporte"));
			o.setRecoleccion(rs.getDouble("recoleccion"));
			o.setManiobras(rs.getDouble("maniobras"));
			o.setCdp(rs.getDouble("cdp"));
			o.setFlete(rs.getDouble("flete"));
			o.setTalones(rs.getInt("talones"));
			o.setTotal(rs.getDouble("total"));
			o.setSeguro(rs.getDouble("seguro"));
			o.setCapufe(rs.getDouble("capufe"));
			o.setEntrega(rs.getDouble("entrega"));
			o.setFerry(rs.getDouble("ferry"));
			o.setDescuento(rs.getDouble("descuento"));
			o.setOlrvc(rs.getDouble("olrvc"));
			o.setGps(rs.getDouble("gps"));
			o.setSubtotal(rs.getDouble("subtotal"));
			o.setIva(rs.getDouble("iva"));
			o.setRetenciones(rs.getDouble("retenciones"));
			o.setOtraslineas(rs.getDouble("otraslineas"));
			o.setTalonesocurre(rs.getInt("talonesocurre"));
			o.setOtros(rs.getDouble("otros"));
			o.setTiporeporte(rs.getInt("tiporeporte"));
			o.setTalonesdistribucion(rs.getInt("talonesdistribucion"));
			o.setTalonesconexion(rs.getInt("talonesconexion"));
			o.setImportedistribucion(rs.getDouble("importedistribucion"));
			o.setImporteocurre(rs.getDouble("importeocurre"));
			o.setImporteconexion(rs.getDouble("importeconexion"));
 
		}
		return o;
	}
	
	/**
	 * Reads this table's columns for one join alias from the current row, then hands the same row
	 * and iterator to the DAO of the next Join. Each DAO in the chain adds its model to the map
	 * returned by the last one.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Reportetotalesoficinadias o = null;
		if(rs != null && join != null){
			
			// The first call in a chain has no current Join and takes the next one from the
			// iterator. Later calls receive their Join as actual, so each Join is consumed only
			// once.
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Reportetotalesoficinadias();
			// Columns are read by the label "alias.column", so the join SELECT must expose columns
			// under exactly those qualified names.
			o.setIdlugar(rs.getString(alias + ".idlugar"));
			// index counts the 29 columns read, so a call that starts at 1 passes 30 to the next
			// DAO; this method itself reads by label, not by index.
			index ++;
			o.setTipolugar(rs.getInt(alias + ".tipolugar"));
			index ++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index ++;
			o.setIdreporte(rs.getInt(alias + ".idreporte"));
			index ++;
			o.setRecoleccion(rs.getDouble(alias + ".recoleccion"));
			index ++;
			o.setManiobras(rs.getDouble(alias + ".maniobras"));
			index ++;
			o.setCdp(rs.getDouble(alias + ".cdp"));
			index ++;
			o.setFlete(rs.getDouble(alias + ".flete"));
			index ++;
			o.setTalones(rs.getInt(alias + ".talones"));
			index ++;
			o.setTotal(rs.getDouble(alias + ".total"));
			index ++;
			o.setSeguro(rs.getDouble(alias + ".seguro"));
			index ++;
			o.setCapufe(rs.getDouble(alias + ".capufe"));
			index ++;
			o.setEntrega(rs.getDouble(alias + ".entrega"));
			index ++;
			o.setFerry(rs.getDouble(alias + ".ferry"));
			index ++;
			o.setDescuento(rs.getDouble(alias + ".descuento"));
			index ++;
			o.setOlrvc(rs.getDouble(alias + ".olrvc"));
			index ++;
			o.setGps(rs.getDouble(alias + ".gps"));
			index ++;
			o.setSubtotal(rs.getDouble(alias + ".subtotal"));
			index ++;
			o.setIva(rs.getDouble(alias + ".iva"));
			index ++;
			o.setRetenciones(rs.getDouble(alias + ".retenciones"));
			index ++;
			o.setOtraslineas(rs.getDouble(alias + ".otraslineas"));
			index ++;
			o.setTalonesocurre(rs.getInt(alias + ".talonesocurre"));
			index ++;
			o.setOtros(rs.getDouble(alias + ".otros"));
			index ++;
			o.setTiporeporte(rs.getInt(alias + ".tiporeporte"));
			index ++;
			o.setTalonesdistribucion(rs.getInt(alias + ".talonesdistribucion"));
			index ++;
			o.setTalonesconexion(rs.getInt(alias + ".talonesconexion"));
			index ++;
			o.setImportedistribucion(rs.getDouble(alias + ".importedistribucion"));
			index ++;
			o.setImporteocurre(rs.getDouble(alias + ".importeocurre"));
			index ++;
			o.setImporteconexion(rs.getDouble(alias + ".importeconexion"));
			index ++;

			
			GenericDao dao;
			// The next DAO is resolved through the injector from the Join's dao class. A Join
			// without a dao class stops the whole row with a RuntimeException, which findBy
			// catches and turns into a null result.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				// The last DAO in the chain creates the empty map that every earlier DAO then
				// fills on the way back.
				mc = new ModelMap(new HashMap<>());
			}
			// Models are stored under their alias, so two Joins with the same alias would leave
			// only one model in the map.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a readable UPDATE that lists only the columns whose values differ between the stored
	 * row and the new one. edit stores it as lastQuery. For example, if only iva changes from 16.0
	 * to 17.0, the result binds [17.0, idlugar, tipolugar, fecha, idreporte, tiporeporte] into
	 * "... SET iva = ? WHERE ...".
	 */
	private String getShortUpdate(Reportetotalesoficinadias before, Reportetotalesoficinadias after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.reportetotalesoficinadias SET ";
		
		{  // IdLugar 
			// Key columns are compared too, although edit found before by after's key, so they
			// normally match.
			if(!before.getIdlugar().equals(after.getIdlugar())){
				temp += "idlugar = ?, ";
				lista.add(after.getIdlugar());
			}
		}
		{  // TipoLugar 
			if(before.getTipolugar() != after.getTipolugar()){
				temp += "tipolugar = ?, ";
				lista.add(after.getTipolugar());
			}
		}
		{  // Fecha 
			// Handles null fecha in three cases. If before is non-null and not equal to after, the
			// change is listed, including when after is null. The else branch then catches before
			// null with after non-null. If both are null, nothing is listed.
			if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){ 
					 temp+="fecha = ?, "; 
					 lista.add(after.getFecha());
					 
			 }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
					 temp+="fecha = ?, "; 
					 lista.add(after.getFecha());
					 
			 }
		}
		
		{  // IdReporte 
			if(before.getIdreporte() != after.getIdreporte()){
				temp += "idreporte = ?, ";
				lista.add(after.getIdreporte());
			}
		}
		{  // Recoleccion
			// The numeric columns are compared with != on their values, and a difference adds
			// "column = ?, " and the new value, in the same order as the text.
			if(before.getRecoleccion() != after.getRecoleccion()){
				temp += "recoleccion = ?, ";
				lista.add(after.getRecoleccion());
			}
		}
		{  // Maniobras
			if(before.getManiobras() != after.getManiobras()){
				temp += "maniobras = ?, ";
				lista.add(after.getManiobras());
			}
		}
		{  // CDP
			if(before.getCdp() != after.getCdp()){
				temp += "cdp = ?, ";
				lista.add(after.getCdp());
			}
		}
		{  // Flete
			if(before.getFlete() != after.getFlete()){
				temp += "flete = ?, ";
				lista.add(after.getFlete());
			}
		}
		{  // Talones
			if(before.getTalones() != after.getTalones()){
				temp += "talones = ?, ";
				lista.add(after.getTalones());
			}
		}
		{  // Total
			if(before.getTotal() != after.getTotal()){
				temp += "total = ?, ";
				lista.add(after.getTotal());
			}
		}
		{  // Seguro
			if(before.getSeguro() != after.getSeguro()){
				temp += "seguro = ?, ";
				lista.add(after.getSeguro());
			}
		}
		{  // Capufe
			if(before.getCapufe() != after.getCapufe()){
				temp += "capufe = ?, ";
				lista.add(after.getCapufe());
			}
		}
		{  // Entrega
			if(before.getEntrega() != after.getEntrega()){
				temp += "entrega = ?, ";
				lista.add(after.getEntrega());
			}
		}
		{  // Ferry
			if(before.getFerry() != after.getFerry()){
				temp += "ferry = ?, ";
				lista.add(after.getFerry());
			}
		}
		{  // Descuento
			if(before.getDescuento() != after.getDescuento()){
				temp += "descuento = ?, ";
				lista.add(after.getDescuento());
			}
		}
		{  // OLRVC
			if(before.getOlrvc() != after.getOlrvc()){
				temp += "olrvc = ?, ";
				lista.add(after.getOlrvc());
			}
		}
		{  // GPS
			if(before.getGps() != after.getGps()){
				temp += "gps = ?, ";
				lista.add(after.getGps());
			}
		}
		{  // Subtotal
			if(before.getSubtotal() != after.getSubtotal()){
				temp += "subtotal = ?, ";
				lista.add(after.getSubtotal());
			}
		}
		{  // IVA
			if(before.getIva() != after.getIva()){
				temp += "iva = ?, ";
				lista.add(after.getIva());
			}
		}
		{  // Retenciones
			if(before.getRetenciones() != after.getRetenciones()){
				temp += "retenciones = ?, ";
				lista.add(after.getRetenciones());
			}
		}
		{  // Otraslineas
			if(before.getOtraslineas() != after.getOtraslineas()){
				temp += "otraslineas = ?, ";
				lista.add(after.getOtraslineas());
			}
		}
		{  // TalonesOcurre
			if(before.getTalonesocurre() != after.getTalonesocurre()){
				temp += "talonesocurre = ?, ";
				lista.add(after.getTalonesocurre());
			}
		}
		{  // Otros
			if(before.getOtros() != after.getOtros()){
				temp += "otros = ?, ";
				lista.add(after.getOtros());
			}
		}
		{  // TipoReporte
			if(before.getTiporeporte() != after.getTiporeporte()){
				temp += "tiporeporte = ?, ";
				lista.add(after.getTiporeporte());
			}
		}

		{  // TalonesDistribucion
			if(before.getTalonesdistribucion() != after.getTalonesdistribucion()){
				temp += "talonesdistribucion = ?, ";
				lista.add(after.getTalonesdistribucion());
			}
		}
		
		
		{  // TalonesConexion
			if(before.getTalonesconexion() != after.getTalonesconexion()){
				temp += "talonesconexion = ?, ";
				lista.add(after.getTalonesconexion());
			}
		}
		
		
		{  // ImporteDistribucion
			if(before.getImportedistribucion() != after.getImportedistribucion()){
				temp += "importedistribucion = ?, ";
				lista.add(after.getImportedistribucion());
			}
		}
		
		{  // ImporteOcurre
			if(before.getImporteocurre() != after.getImporteocurre()){
				temp += "importeocurre = ?, ";
				lista.add(after.getImporteocurre());
			}
		}
		
		
		{  // ImporteConexion
			if(before.getImporteconexion() != after.getImporteconexion()){
				temp += "importeconexion = ?, ";
				lista.add(after.getImporteconexion());
			}
		}
						
		// If the SET list is still empty, no column changed. Otherwise the final ", " is cut off
		// and the five key values are appended for the WHERE placeholders.
		if(!temp.equals("UPDATE talones.reportetotalesoficinadias SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idlugar = ? AND tipolugar = ? AND fecha = ? AND idreporte = ? AND tiporeporte = ?" ;
			lista.add(after.getIdlugar());
			lista.add(after.getTipolugar());
			lista.add(after.getFecha());
			lista.add(after.getIdreporte());
			lista.add(after.getTiporeporte());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// An empty string means the UPDATE matched but changed no values, and it replaces
		// lastQuery in edit.
		return "";
	}

}
