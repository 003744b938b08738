/*
 * Reads and writes rows of the camiones.foliosvales table, keyed by idoficina, tipo and anio with
 * idfolio as the stored value, and maps each row to a Foliosvales. Every public operation opens
 * its own connection through persistencia for the injected server name, binds parameters in order,
 * and closes the statement, result set and connection in finally. Before executing, each call
 * except getCurrentDate rewrites lastQuery with the SQL rendered with its values; that text is
 * logged on SQLException and returned by getLastQuery. Failures are not thrown but come back as -1
 * or null. getMapFromRS chains through other DAOs to build joined results.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Foliosvales;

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

/**
 * Implements the GenericDao contract for Foliosvales; every query string below targets the same
 * table and shares the three-column key.
 */
public class FoliosvalesDao implements GenericDao<Foliosvales>{
	protected Persistencia persistencia;
	
	protected String server;
	
	/**
	 * Rendered text of the most recent statement. It is reset to empty at the start of each call,
	 * so after a failure it holds the statement that failed, or stays empty if the failure came
	 * before rendering.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT="SELECT COUNT(*) FROM camiones.foliosvales";
	private static final String FIND_BY_BASE="SELECT * FROM camiones.foliosvales";
	/**
	 * The WHERE clauses of FIND_BY_ID, DELETE and UPDATE all bind idoficina, tipo and anio in that
	 * order, and the binding code in each method follows that order.
	 */
	private static final String FIND_BY_ID="SELECT * FROM camiones.foliosvales WHERE idoficina = ? AND tipo = ? AND anio = ? ";
	/**
	 * Positional insert of four values; create binds idfolio, idoficina, tipo and anio in that
	 * order, so the table's column order has to match.
	 */
	private static final String INSERT="INSERT INTO camiones.foliosvales VALUES (?,?,?,?)";
	private static final String DELETE="DELETE FROM camiones.foliosvales WHERE idoficina = ? AND tipo = ? AND anio = ? ";
	private static final String UPDATE="UPDATE camiones.foliosvales SET idfolio = ? WHERE idoficina = ? AND tipo = ? AND anio = ?";

	/**
	 * Guice supplies the persistence layer and the server name bound as Server13; every query in
	 * this class connects to that server.
	 */
	@Inject
	public FoliosvalesDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia=persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return this.lastQuery;
	}
	
	
	/**
	 * Inserts one row and returns the row count from executeUpdate (1 on success), not a generated
	 * key. Returns -1 after logging an SQLException.
	 */
	@Override
	public long create(Foliosvales o){

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdfolio());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getTipo());
			pp.setString(i++, o.getAnio());
	
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());	
			
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Changes idfolio for the row with the same key. It reads the current row first, and if none
	 * exists it returns -1 without running the update. find and the update each open their own
	 * connection.
	 */
	@Override
	public int edit(Foliosvales obj){
		lastQuery = "";
		Foliosvales original;
		original = find(obj);
		if( original != null ){
			Foliosvales o = obj; 
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdfolio());
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getTipo());
				pp.setString(i++, o.getAnio());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				// executeUpdate returns a row count that is never negative. A successful update
				// therefore always replaces lastQuery with the short form, which lists only the
				// changed columns or is empty when nothing changed.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}
			catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by key and returns the number of rows removed: 0 when the key is absent, -1 on
	 * SQLException.
	 */
	@Override
	public int remove(Foliosvales o){

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getTipo());
			pp.setString(i++, o.getAnio());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Looks up one row using idoficina, tipo and anio from o; the idfolio of o is ignored. Returns
	 * a new entity built from the first row, or null when no row matches or the query fails.
	 */
	@Override
	public Foliosvales find(Foliosvales o){

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getTipo());
			pp.setString(i++, o.getAnio());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());	
			
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}			
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Runs the join's SELECT with optional criteria and turns each row into a ModelMap keyed by
	 * join alias. A null join yields an empty list. Any exception, including the RuntimeException
	 * from getMapFromRS, is logged and yields null, so callers must tell null (failure) apart from
	 * empty (no rows).
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder criteria, JoinBuilder join){
		if(join == null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null; 
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		
		try {
			// The WHERE keyword is added only when there are values to bind; otherwise the
			// criteria text is appended unchanged after the base query.
			if (criteria == null) {
				ps  = conn.prepareStatement(join.toString());
			}else if (criteria.getValuesList() != null && !criteria.getValuesList().isEmpty()){
				ps  = conn.prepareStatement(join.toString() + " WHERE "+ criteria.getPreparedCriteria());
			}else{
				ps  = conn.prepareStatement(join.toString() + criteria.getPreparedCriteria());
			}
			
			int i=1;
			if (criteria != null) {
				if(criteria.getValuesList() != null){
					for (Object object : criteria.getValuesList()) {
						ps.setObject(i++, object);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(join.toString() + " WHERE " +criteria.getPreparedCriteria(), criteria.getValuesList());
				} else {
					lastQuery = join.toString() + criteria.getPreparedCriteria();
				}
			} else {
				lastQuery = join.toString();
			}
			rs  = ps.executeQuery();
            while(rs.next()) {
            	// Each row restarts from a fresh iterator over the join list, with the column
            	// index starting at 1.
            	mm = this.getMapFromRS(rs, 1 ,join.getJoinList().iterator() ,null);
            	if(mm != null)
                	list.add(mm);
            }
            
        }
        catch (Exception ex) {
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        return null;
	    } finally {
        	DBUtils.close(ps);
	        DBUtils.close(rs);
	        DBUtils.close(conn);
	    }
        return list;
	}
	
	/**
	 * Uses the same criteria handling as the join variant, but on FIND_BY_BASE, with values bound
	 * by setObject from position 1 in list order. Example: criteria text "tipo = ?" with values
	 * [3] runs "SELECT * FROM camiones.foliosvales WHERE tipo = ?" with 3 bound. Returns null on
	 * SQLException.
	 */
	@Override
	public List<Foliosvales> findBy(CriteriaBuilder criteria){
		lastQuery = "";
		Foliosvales o = null;
		List<Foliosvales> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			if (criteria == null) {
				ps  = conn.prepareStatement(FIND_BY_BASE);
			}else if (criteria.getValuesList() != null && !criteria.getValuesList().isEmpty()){
				ps  = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ criteria.getPreparedCriteria());
			}else{
				ps  = conn.prepareStatement(FIND_BY_BASE + criteria.getPreparedCriteria());
			}
			
			int i=1;
			if (criteria != null) {
				if(criteria.getValuesList() != null){
					for (Object object : criteria.getValuesList()) {
						ps.setObject(i++, object);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +criteria.getPreparedCriteria(), criteria.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + criteria.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs  = ps.executeQuery();
            while(rs.next()) {
            	o  = getEntityFromRS(rs);
            	if(o != null)
                	list.add(o);
            }
        } 
        catch (SQLException ex) {
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        return null;
	    } finally {
        	DBUtils.close(ps);
	        DBUtils.close(rs);
	        DBUtils.close(conn);
	    }
        return list;
	}
	
	@Override
	public List<Foliosvales> findAll(){
		// A null criteria selects the whole table.
		return findBy(null);
	}

	/**
	 * Counts rows using the given base query plus criteria, built the same way as findBy. Returns
	 * the first column of the first row, 0 if there is no row, and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder criteria, String query){

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try {
			if (criteria == null) {
				ps  = conn.prepareStatement(query);
			}else if(criteria.getValuesList() != null && !criteria.getValuesList().isEmpty()){
				ps  = conn.prepareStatement(query + " WHERE "+ criteria.getPreparedCriteria());
			}else{
				ps  = conn.prepareStatement(query + criteria.getPreparedCriteria());
			}
			int i=1;
			if (criteria != null) {
				if(criteria.getValuesList() != null){
					for (Object object : criteria.getValuesList()) {
						ps.setObject(i++, object);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +  criteria.getPreparedCriteria(), criteria.getValuesList());
				} else {
					lastQuery = query + criteria.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs  = ps.executeQuery();
		    if (rs.next()) {
		    	rows = rs.getInt(1);
		    }
	    } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        	return -1;
        }
        finally {
        	DBUtils.close(ps);
	        DBUtils.close(rs);
	        DBUtils.close(conn);
        }
        return rows;
	}
	
	@Override
	public int getCount(CriteriaBuilder criteria){
		return getCount(criteria, GET_COUNT);
	}
	
	@Override
	public int getCount(){
		return getCount(null);
	}
	
	/**
	 * Reads the database server's current timestamp rather than the local clock. Returns null when
	 * there is no row or on error, and leaves lastQuery unchanged.
	 */
	@Override
	public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}			
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Maps the current row by column name; the caller must already have advanced rs with next(). A
	 * null rs gives null.
	 */
	@Override
	public Foliosvales getEntityFromRS(ResultSet rs) throws SQLException{
		Foliosvales o = null;
		if(rs != null){
			o = new Foliosvales();
			o.setIdfolio(rs.getInt("idfolio"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setTipo(rs.getInt("tipo"));
			o.setAnio(rs.getString("anio"));
		}else{
			return null;
		}
		return o;
	}

	/**
	 * Builds the ModelMap for one row of a join by recursion. This DAO reads its four columns
	 * prefixed with its alias, then hands the same row and iterator to the DAO of the next Join,
	 * taken from the injector, and adds its own entity to the map that comes back. The last link
	 * in the chain creates the map. index advances by four, one per column read, and is passed on,
	 * although columns are read by name.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Foliosvales o = null;
		if(rs != null && join != null){
			String alias = null;
			// actual is set when another DAO called this one as the next link. At the start of the
			// chain, the first Join in the iterator gives the alias.
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j =  join.next();
					alias = j.getAlias();
				}
			}
			
			o = new Foliosvales();
			
			o.setIdfolio(rs.getInt(alias + ".idfolio"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setTipo(rs.getInt(alias + ".tipo"));
			index++;
			o.setAnio(rs.getString(alias + ".anio"));
			index++;
			
			if(join.hasNext()){
				Join j =  join.next();
				if(j.getDao() != null){
					GenericDao dao =(GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
		            mc = dao.getMapFromRS(rs, index, join, j);
				}else{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Renders an UPDATE that names only the columns whose values differ between before and after,
	 * for logging. Example: before with idfolio 5 and after with idfolio 6, other fields equal,
	 * gives "UPDATE camiones.foliosvales SET idfolio = ? WHERE idoficina = ? AND tipo = ? AND anio
	 * = ?" rendered with 6 followed by after's three key values.
	 */
	private String getShortUpdate(Foliosvales before, Foliosvales after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.foliosvales SET ";
		if(!(before.getIdfolio() == after.getIdfolio())){
			temp = temp + "idfolio = ?, ";
			lista.add(after.getIdfolio());		
		}
		if(!(before.getIdoficina().equals(after.getIdoficina()))){
			temp = temp + "idoficina = ?, ";
			lista.add(after.getIdoficina());		
		}
		if(!(before.getTipo() == after.getTipo())){
			temp = temp + "tipo = ?, ";
			lista.add(after.getTipo());		
		}
		if(!(before.getAnio().equals(after.getAnio()))){
			temp = temp + "anio = ?, ";
			lista.add(after.getAnio());		
		}
		
		
		// An unchanged prefix means no column differed, so an empty string is returned. Otherwise
		// the trailing ", " is cut before the WHERE clause is added.
		if(!temp.equals("UPDATE camiones.foliosvales SET ")){
			temp = temp.substring(0, temp.length()-2);
			
			temp = temp + " WHERE idoficina = ? AND tipo = ? AND anio = ?";
			
			lista.add(after.getIdoficina());
			lista.add(after.getTipo());
			lista.add(after.getAnio());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista );
		}else{
			return "";
		}		
	}
	
}
