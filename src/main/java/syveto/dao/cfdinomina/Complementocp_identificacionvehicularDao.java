/*
 * Data access for the table cfdinomina.complementocp_identificacionvehicular, whose rows are keyed
 * by idper_fac. Every method that runs SQL gets a new connection from persistencia for the
 * injected server. It prepares and binds a statement, stores the filled-in SQL text in lastQuery,
 * executes it, and closes the result set, statement and connection in finally. SQL failures are
 * logged and returned as -1 or null rather than thrown. Rows become entities through
 * getEntityFromRS, which reads plain column names, or through getMapFromRS, which reads
 * alias-qualified columns and chains into other DAOs along a join list.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp_identificacionvehicular;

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
 * Because this class implements GenericDao, getMapFromRS can be called through the raw interface
 * when this table appears later in a join chain started by another DAO.
 */
public class Complementocp_identificacionvehicularDao implements GenericDao<Complementocp_identificacionvehicular>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the most recent statement text with its parameters filled in. Each SQL method clears
	 * it first, then sets it before executing, so a logged failure shows the statement that
	 * failed. It is shared instance state, so every call overwrites it.
	 */
	protected String lastQuery = "";
	/**
	 * Read only by create, where it chooses between INSERT and INSERT_IGNORE.
	 */
	protected boolean IGNORE = false; 

	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.complementocp_identificacionvehicular";
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.complementocp_identificacionvehicular";
	/**
	 * FIND_BY_ID, DELETE and UPDATE all match rows on idper_fac alone.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.complementocp_identificacionvehicular WHERE idper_fac = ? ";
	/**
	 * There is no column list, so the five placeholders bind in the table's declared column order.
	 * create binds idper_fac, cons_ccp, configvehicular, placavm, aniomodelovm, and that sequence
	 * must match the table.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.complementocp_identificacionvehicular VALUES (?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO cfdinomina.complementocp_identificacionvehicular VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM cfdinomina.complementocp_identificacionvehicular WHERE idper_fac = ? ";
	/**
	 * The key placeholder comes last, so edit binds idper_fac as the fifth parameter.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.complementocp_identificacionvehicular SET cons_ccp = ?, configvehicular = ?, placavm = ?, aniomodelovm = ? WHERE idper_fac = ?";

	/**
	 * Guice supplies the persistence helper and the server name bound as "Server13". That name is
	 * passed to every connect call.
	 */
	@Inject
	public Complementocp_identificacionvehicularDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}
		
	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Returns the executeUpdate count: 1 for an inserted row, or 0 when an ignoring insert skips a
	 * conflicting row. Returns -1 on SQLException.
	 */
	public long create(Complementocp_identificacionvehicular o) {
	  	lastQuery = "";
    	PreparedStatement ps = null;
		ResultSet rs = null;

    	int i;
    	int key;
    	
		// The connection is obtained before try, so the finally block closes it on every path
		// after this point.
		Connection conn = persistencia.connect(server);
 
        try {
        	if(isIGNORE())
        	   ps = conn.prepareStatement(INSERT_IGNORE);
        	else
        	   ps = conn.prepareStatement(INSERT);

        	PreparedParams pp = new PreparedParams(ps);

        	// Binding order follows the INSERT column order, with the key first.
        	i = 1;    	
        	pp.setString(i++, o.getIdper_fac());
        	pp.setInt(i++, o.getCons_ccp());
        	pp.setString(i++, o.getConfigvehicular());
        	pp.setString(i++, o.getPlacavm());
        	pp.setInt(i++, o.getAniomodelovm());
        	

           // lastQuery is built before execution so that a failing insert is logged with its full
           // text.
           if(isIGNORE())
        	   lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
           else
        	   lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
       	
        	key = ps.executeUpdate();
        	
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
	
	/**
	 * Loads the stored row first, using only obj's idper_fac. If find returns null (no row, or an
	 * error), edit returns -1 without issuing the UPDATE. Otherwise it rewrites all four non-key
	 * columns and returns the affected-row count, or -1 on SQLException.
	 */
	public int edit(Complementocp_identificacionvehicular obj) {
	    lastQuery = "";
    	PreparedStatement ps = null;
		ResultSet rs = null;		

    	int i;
    	int key;

    	// find opens and closes its own connection, so edit uses two connections one after the
    	// other.
    	Complementocp_identificacionvehicular original = this.find(obj);

    	if (original != null) {
    		final Complementocp_identificacionvehicular o = obj;
    	
			
			Connection conn = persistencia.connect(server);
	 
	        try {
	            ps = conn.prepareStatement(UPDATE);
	        	PreparedParams pp = new PreparedParams(ps);

	        	i = 1;
	        	pp.setInt(i++, o.getCons_ccp());
	        	pp.setString(i++, o.getConfigvehicular());
	        	pp.setString(i++, o.getPlacavm());
	        	pp.setInt(i++, o.getAniomodelovm());
	        	pp.setString(i++, o.getIdper_fac());
	        	
	    		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

	    		key = ps.executeUpdate();
	        
	    		// On success lastQuery is replaced by a diff-only statement listing just the
	    		// changed columns. It becomes "" when nothing differs from the stored row.
	    		if(key >= 0)
	    		   lastQuery = getShortUpdate(original, o);
	        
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

	/**
	 * Deletes by idper_fac only; the other fields of o are ignored. Returns the number of rows
	 * removed (0 when the key is absent), or -1 on SQLException.
	 */
	public int remove(Complementocp_identificacionvehicular o) {
	    lastQuery = "";
    	PreparedStatement ps = null;
		ResultSet rs = null;

    	int i;
    	int key;
    	
		Connection conn = persistencia.connect(server);
 
        try {
           ps = conn.prepareStatement(DELETE);
    	
           PreparedParams pp = new PreparedParams(ps);
    	
           i = 1;
           pp.setString(i++, o.getIdper_fac());
    	
           lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
    	
		   key = ps.executeUpdate();
        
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

	/**
	 * Only o's key is used. A new entity is built from the first matching row, and the argument
	 * object itself is left unchanged. Returns null when no row matches or on SQLException.
	 */
	public Complementocp_identificacionvehicular find(Complementocp_identificacionvehicular o) {
		lastQuery = "";
    	PreparedStatement ps = null;
		ResultSet rs = null;

    	int i;
    	
		Connection conn = persistencia.connect(server);
 
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
        	PreparedParams pp = new PreparedParams(ps);

        	i = 1;    	
        	pp.setString(i++, o.getIdper_fac());
        	
    		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

        	rs = ps.executeQuery();

        	if (rs.next())
        		o = getEntityFromRS(rs);
        	else
        		return null;
	        
        	return o;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        }finally{
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }    	
	}

	/**
	 * A null JoinBuilder gives an empty list without touching the database. Any Exception is
	 * caught, including reflection errors raised while mapping joins, and the method then returns
	 * null.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
        ModelMap mm = null;
		final List<ModelMap> list = new ArrayList<ModelMap>();
    	PreparedStatement ps = null;
		ResultSet rs = null;

    	int i;
    	
		Connection conn = persistencia.connect(server);
 
        try {
        	// Three cases. Without criteria the join SQL runs bare. When criteria have no values,
        	// the criteria text is appended exactly as written, so it must carry its own leading
        	// space and keyword. When values are present, " WHERE " is inserted before the
        	// criteria.
        	if(cb == null)
        		ps = conn.prepareStatement(jb.toString());
        	else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
        		ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        	else
        		ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

        	i = 1;
        	
        	// Values are bound positionally from 1 in list order, so their order must match the
        	// placeholders in getPreparedCriteria.
        	if(cb != null){
        		if(cb.getValuesList() != null){
        			for(Object value : cb.getValuesList())
        				ps.setObject(i++, value);

        			lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        		}
        		else
        			lastQuery = jb.toString() + cb.getPreparedCriteria();
        	}
        	else
        		lastQuery = jb.toString();

        	
        	rs = ps.executeQuery();

        	while (rs.next()) {
        		// A new iterator is taken for each row, so alias resolution restarts at the first
        		// join every time.
        		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        		if (mm != null)
        			list.add(mm);
        	}

        	return list;
        } catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        }finally{
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }    
        
	}
		
	/**
	 * Same query building as the join variant, but it runs against FIND_BY_BASE and maps rows with
	 * getEntityFromRS. Returns an empty list when nothing matches and null on SQLException.
	 */
	public List<Complementocp_identificacionvehicular> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Complementocp_identificacionvehicular o = null;
		final List<Complementocp_identificacionvehicular> list = new ArrayList<Complementocp_identificacionvehicular>();
    	PreparedStatement ps = null;
		ResultSet rs = null;

    	int i;
    	
		Connection conn = persistencia.connect(server);
 
        try {
        	if(cb == null)
        		ps = conn.prepareStatement(FIND_BY_BASE);
        	else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
        		ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        	else
        		ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

        	i = 1;
        	
        	if(cb != null){
        		if(cb.getValuesList() != null){
        			for(Object value : cb.getValuesList())
        				ps.setObject(i++, value);

        			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        		}
        		else
        			lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        	}
        	else
        		lastQuery = FIND_BY_BASE;

        	
        	rs = ps.executeQuery();

        	while (rs.next()) {
        		o = getEntityFromRS(rs);
        		if (o != null)
        			list.add(o);
        	}

        	return list;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        }finally{
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }    
        
	}

	/**
	 * Null criteria select every row of the table.
	 */
	public List<Complementocp_identificacionvehicular> findAll() {
		return findBy(null);
	}

	/**
	 * query is the SQL prefix, and criteria are appended exactly as in findBy. Returns the first
	 * column of the first row, 0 if no row comes back, or -1 on SQLException.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
    	PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		
		int i;
		
		Connection conn = persistencia.connect(server);
 
        try {
        	if(cb == null)
        		ps = conn.prepareStatement(query);
        	else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
        		ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        	else
        		ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());

        	i = 1;
        	
        	if(cb != null){
        		if(cb.getValuesList() != null){
        			for(Object value : cb.getValuesList())
        				ps.setObject(i++, value);

        			lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        		}
        		else
        			lastQuery = query + cb.getPreparedCriteria();
        	}
        	else
        		lastQuery = query;
        	

        	rs = ps.executeQuery();
        
        	if (rs.next())
        		rows = rs.getInt(1);
	                        	        		        		
        	return rows;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
        }finally{
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }    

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

	/**
	 * The time comes from the database server's clock, not the JVM's. Returns null if no row comes
	 * back or on SQLException. lastQuery is not touched.
	 */
	public Date getCurrentDate(){
    	PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
 
        try {
        	ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
        	
        	rs = ps.executeQuery();
        	
        	if (rs.next()){
        		Date o = rs.getTimestamp(1);
        	
        		return o;
        	}
        
        	return null;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
        }finally{
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }    
		
	}
	
	/**
	 * Reads the current row by unqualified column names, so it suits single-table selects. Per
	 * JDBC, getInt gives 0 for a SQL NULL. Returns null only when rs is null.
	 */
	public Complementocp_identificacionvehicular getEntityFromRS(ResultSet rs) throws SQLException{
	 	Complementocp_identificacionvehicular o = null;
		if(rs != null){
			o = new Complementocp_identificacionvehicular();
			o.setIdper_fac(rs.getString("idper_fac"));
			o.setCons_ccp(rs.getInt("cons_ccp"));
			o.setConfigvehicular(rs.getString("configvehicular"));
			o.setPlacavm(rs.getString("placavm"));
			o.setAniomodelovm(rs.getInt("aniomodelovm"));

			return o;
		}
		return null;
	}
	
	/**
	 * Without actual, this is the first DAO in the chain, and it takes the first join's alias from
	 * the iterator. When called from a preceding DAO, it uses the alias of the join that was
	 * passed in. index is advanced once per column read, five in all, and passed along to the next
	 * DAO.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
	 	ModelMap mc = null;
	 	Complementocp_identificacionvehicular o = null;

		if(rs != null && join != null){
			String alias = null;			
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			
			o = new Complementocp_identificacionvehicular();
			o.setIdper_fac(rs.getString(alias + ".idper_fac"));
			index++;
			o.setCons_ccp(rs.getInt(alias + ".cons_ccp"));
			index++;
			o.setConfigvehicular(rs.getString(alias + ".configvehicular"));
			index++;
			o.setPlacavm(rs.getString(alias + ".placavm"));
			index++;
			o.setAniomodelovm(rs.getInt(alias + ".aniomodelovm"));
			index++;
	
			// If joins remain, the next join's DAO is obtained from the injector and recurses with
			// the same iterator, then returns the map it built. This entity is added to that map
			// under its own alias. Example with joins A (this table) then B: A reads its columns,
			// takes B, and B's DAO creates the map and adds B. A then adds itself, so the map
			// holds both models.
			if(join.hasNext()){
				Join j = join.next();
				// A join without a DAO class stops the mapping with a RuntimeException. findBy
				// catches it and returns null.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds the text of an UPDATE covering only the fields that differ, with the new values
	 * filled in. It is used just for lastQuery and is never executed. Example: cons_ccp changes
	 * from 3 to 4 and nothing else differs. The result is the SET clause "cons_ccp = ?" with
	 * parameters [4, key].
	 */
	private String getShortUpdate(Complementocp_identificacionvehicular before, Complementocp_identificacionvehicular after) throws SQLException{
    	ArrayList<Object> lista = new ArrayList<Object>();
    	String temp = "UPDATE cfdinomina.complementocp_identificacionvehicular SET ";

	    
	    if(!before.getIdper_fac().equals(after.getIdper_fac())){ 
	    	temp+= "idper_fac = ?, ";
	    	lista.add(after.getIdper_fac());
	    }
	    if(before.getCons_ccp() != after.getCons_ccp()){ 
	    	temp+= "cons_ccp = ?, ";
	    	lista.add(after.getCons_ccp());
	    }
	    if(!before.getConfigvehicular().equals(after.getConfigvehicular())){ 
	    	temp+= "configvehicular = ?, ";
	    	lista.add(after.getConfigvehicular());
	    }
	    if(!before.getPlacavm().equals(after.getPlacavm())){ 
	    	temp+= "placavm = ?, ";
	    	lista.add(after.getPlacavm());
	    }
	    if(before.getAniomodelovm() != after.getAniomodelovm()){ 
	    	temp+= "aniomodelovm = ?, ";
	    	lista.add(after.getAniomodelovm());
	    }

	    
	    // If the text still equals the bare prefix, no field changed.
	    if(!temp.equals("UPDATE cfdinomina.complementocp_identificacionvehicular SET ")){
	    	// Drops the trailing ", " left by the last appended column.
	    	temp = temp.substring(0, temp.length() - 2);
	    	temp+= " WHERE idper_fac = ?";
   	    	lista.add(after.getIdper_fac());
   	    	return DBUtils.getQueryFromprepareStatement(temp, lista);
	    }
	    return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}

}
