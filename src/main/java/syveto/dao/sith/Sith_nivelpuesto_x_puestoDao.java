/*
 * Reads and writes rows of sith.sith_nivelpuesto_x_puesto, each pairing an id_nivel_puesto with an
 * id_puesto, through JDBC. Every public method that queries opens its own connection from
 * persistencia for the injected server name, runs one prepared statement and closes the statement,
 * result set and connection in a finally block. Most methods first clear lastQuery and then store
 * a readable copy of the SQL they run, with parameters filled in, so callers can read it through
 * getLastQuery and logged errors carry it. SQL failures are logged and returned as -1 or null
 * instead of being thrown. getMapFromRS lets a chain of DAOs fill one ModelMap from a single
 * joined row.
 */
package syveto.dao.sith;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sith.Sith_nivelpuesto_x_puesto;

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

public class Sith_nivelpuesto_x_puestoDao  implements GenericDao<Sith_nivelpuesto_x_puesto>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance state overwritten by most calls, so it describes only the latest operation and
     * is not separated between threads sharing one instance.
     */
    protected String lastQuery="";
    /**
     * id_puesto is the key used by every lookup, delete and update below.
     */
    private static final String
	GET_COUNT = "SELECT COUNT(*) FROM sith.sith_nivelpuesto_x_puesto",
	 FIND_BY_BASE = "SELECT * FROM sith.sith_nivelpuesto_x_puesto",
	 FIND_BY_ID = "SELECT * FROM sith.sith_nivelpuesto_x_puesto WHERE id_puesto = ? ";

	/**
	 * INSERT gives no column list, so the parameter order in create must follow the table's column
	 * order: id_nivel_puesto first, then id_puesto.
	 */
	private static final String
		INSERT = "INSERT INTO sith.sith_nivelpuesto_x_puesto VALUES (?,?)",
        DELETE = "DELETE FROM sith.sith_nivelpuesto_x_puesto WHERE id_puesto = ? ",
        UPDATE = "UPDATE sith.sith_nivelpuesto_x_puesto SET id_nivel_puesto = ? WHERE id_puesto = ?";

    
    /**
     * The server name is bound by the injector under the name Server13 and passed to
     * persistencia.connect on every call.
     */
    @Inject
    public Sith_nivelpuesto_x_puestoDao(Persistencia persistencia, @Named("Server13") String server){
	this.persistencia = persistencia;
	this.server = server;
    }
    
    public String getLastQuery(){ return lastQuery;}

    public long create(Sith_nivelpuesto_x_puesto o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(INSERT);
	    PreparedParams pp = new PreparedParams(ps);
	    // Parameter positions are 1-based and advanced with i++, so the order of the setInt calls
	    // must match the placeholders.
	    int i = 1;
	    pp.setInt(i++, o.getId_nivel_puesto());
	    pp.setInt(i++, o.getId_puesto());
        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());        
	    // executeUpdate returns the number of inserted rows, not a generated key, so a normal
	    // insert yields 1 and a SQL error yields -1.
	    long key = ps.executeUpdate();
	    return key;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	}finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    public int edit(Sith_nivelpuesto_x_puesto obj) {
	lastQuery = "";
	// Loads the current row by id_puesto first; if none exists the update is skipped and -1 is
	// returned, and the loaded copy is later compared with obj to build the short query.
	Sith_nivelpuesto_x_puesto original = find(obj);	
	if(original == null) return -1;
	Sith_nivelpuesto_x_puesto o = obj;	
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(UPDATE);
	    PreparedParams pp = new PreparedParams(ps);	
        int i = 1;
	    // The first placeholder is the new id_nivel_puesto in SET, the second is the id_puesto in
	    // WHERE.
	    pp.setInt(i++, o.getId_nivel_puesto());
	    pp.setInt(i++, o.getId_puesto());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	    int key = ps.executeUpdate();
	    // For example, changing id_nivel_puesto from 3 to 5 leaves lastQuery as the update of
	    // id_nivel_puesto alone; if nothing differs getShortUpdate returns an empty string.
	    if(key >= 0) {//Deja en lastQuery solo los campos que cambiaron
		lastQuery = getShortUpdate(original, o); 
	    }
	    return key;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	}finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }
    
    public int remove(Sith_nivelpuesto_x_puesto o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
			int i = 1;
	    // Only id_puesto is bound, so every row with that id_puesto is removed and the count
	    // returned.
	    pp.setInt(i++, o.getId_puesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
	    int key = ps.executeUpdate();
	    return key;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	}finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    public Sith_nivelpuesto_x_puesto find(Sith_nivelpuesto_x_puesto o) {	
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setInt(i++, o.getId_puesto());
        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
	    rs = ps.executeQuery();	    
	    // Only the first matching row is read; with no match the method returns null, the same as
	    // on a SQL error.
	    if (!rs.next()) return null;
	    o = getEntityFromRS(rs);
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    o = null;
	}finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return o;
    }
    
    /**
     * Runs the join statement produced by jb and turns each row into a ModelMap; a null jb gives
     * an empty list without touching the database.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
	if(jb == null) return new ArrayList<ModelMap>();
	lastQuery = "";
	ModelMap mm = null;
	List<ModelMap> list = new ArrayList<ModelMap>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try{
	    // With bound values the criteria are joined by WHERE; with an empty or absent value list
	    // the criteria text is appended as-is.
	    if(cb == null)
		ps = conn.prepareStatement(jb.toString());
	    else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
	    else
		ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	    // Values are bound from position 1 in list order, so they must line up with the
	    // placeholders in getPreparedCriteria.
	    int i = 1;
        if(cb != null) {
            if(cb.getValuesList() != null){
            for(Object value : cb.getValuesList()) {
                ps.setObject(i++, value);
            }
            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = jb.toString() + cb.getPreparedCriteria();
        } else lastQuery = jb.toString();
	    rs = ps.executeQuery();
	    while(rs.next()) {
		// Each row restarts the join iterator so the chain of DAOs reads that row from its first
		// join.
		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
	    }
	}catch(Exception ex){
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    // Any exception, including reflection failures from the join chain, makes the result null
	    // rather than an empty list.
	    list = null;
	} finally{
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return list;
    }

    /**
     * Same WHERE and binding rules as the join variant, but on the base table only, mapping rows
     * with getEntityFromRS; a SQL error returns null.
     */
    public List<Sith_nivelpuesto_x_puesto> findBy(CriteriaBuilder cb) {	
	lastQuery = "";
	Sith_nivelpuesto_x_puesto o = null;
	List<Sith_nivelpuesto_x_puesto> list = new ArrayList<Sith_nivelpuesto_x_puesto>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    if(cb == null)
		ps = conn.prepareStatement(FIND_BY_BASE);
	    else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
	    else
		ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
	    int i = 1;
        if(cb != null) {
            if(cb.getValuesList() != null){
            for(Object value : cb.getValuesList()) {
                ps.setObject(i++, value);
            }
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        } else  lastQuery = FIND_BY_BASE;
	    rs = ps.executeQuery();
	    while(rs.next()) {
		o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
	    }	
	}catch(SQLException ex){
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    list = null;
	} finally{
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return list;
    }		

    public List<Sith_nivelpuesto_x_puesto> findAll(){
	return findBy(null);
    }	
    
    /**
     * The query text is supplied by the caller and must select the count in its first column;
     * criteria are appended by the same rules as findBy.
     */
    public int getCount(CriteriaBuilder cb, String query) {	
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	int rows = 0;
	Connection conn = persistencia.connect(server);
	try {
	    if(cb == null)
		ps = conn.prepareStatement(query);
	    else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
	    else
		ps = conn.prepareStatement(query + cb.getPreparedCriteria());
	    int i = 1;
        if(cb != null) {
            if(cb.getValuesList() != null){
            for(Object value : cb.getValuesList()) {
                ps.setObject(i++, value);
            }
            lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = query + cb.getPreparedCriteria();
        } else lastQuery = query;
	    rs = ps.executeQuery();	    
	    // With no row the count stays 0; an error gives -1.
	    if (rs.next()) rows = rs.getInt(1);	    
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    rows = -1;
	}finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return rows;
    }
    
    public int getCount(CriteriaBuilder cb){
	return getCount(cb, GET_COUNT);
    }
    
    public int getCount(){
	return getCount(null);
    }
    
    /**
     * Asks the database for its current timestamp and returns null on an empty result or error;
     * this method does not touch lastQuery.
     */
    public Date getCurrentDate() {
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	    rs = ps.executeQuery();	    
	    if(!rs.next()) return null;
	    Date o;
	    o = rs.getTimestamp(1);
	    return o;
	} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	    return null;
	}finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
    }

    /**
     * Reads columns by plain name, so it fits statements over the base table such as FIND_BY_ID
     * and FIND_BY_BASE.
     */
    public Sith_nivelpuesto_x_puesto getEntityFromRS(ResultSet rs) throws SQLException {
	Sith_nivelpuesto_x_puesto o = null;
        if(rs != null){
	o = new Sith_nivelpuesto_x_puesto();
	o.setId_nivel_puesto(rs.getInt("id_nivel_puesto"));
			o.setId_puesto(rs.getInt("id_puesto"));
        return o;
        }
        return null;
    }
    
    /**
     * Builds one link of a join chain: reads this table's columns through its alias, hands the
     * rest of the row to the next join's DAO and finally adds its own model to the map that comes
     * back.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Sith_nivelpuesto_x_puesto o = null;
        if(rs != null && join != null){
            String alias = null;
            // The first DAO takes its join from the iterator; later ones receive it as actual from
            // the previous link.
            if(actual != null) alias = actual.getAlias();
            else if(join.hasNext()){ Join j = join.next(); alias = j.getAlias(); }
            o = new Sith_nivelpuesto_x_puesto();
            // index counts the columns read so far, so after these two reads it has grown by 2
            // before being passed on; for example it goes from 1 to 3.
            o.setId_nivel_puesto(rs.getInt(alias+"."+"id_nivel_puesto"));index++;
			o.setId_puesto(rs.getInt(alias+"."+"id_puesto"));index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is obtained from the injector by class and called recursively with
                // the same iterator, so each join is consumed once.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE with only the columns whose values differ between before and after,
     * keyed by after's id_puesto.
     */
    private String getShortUpdate(Sith_nivelpuesto_x_puesto before, Sith_nivelpuesto_x_puesto after)throws SQLException{
	ArrayList<Object> lista = new ArrayList<Object>();
	String temp = "UPDATE sith.sith_nivelpuesto_x_puesto SET ";
	if(before.getId_nivel_puesto() != after.getId_nivel_puesto()) {
	    temp += "id_nivel_puesto = ?, ";
	    lista.add(after.getId_nivel_puesto());
	}
	if(before.getId_puesto() != after.getId_puesto()) {
	    temp += "id_puesto = ?, ";
	    lista.add(after.getId_puesto());
	}
	// If no column differed the SET clause is still bare and an empty string is returned.
	if(!temp.equals("UPDATE sith.sith_nivelpuesto_x_puesto SET ")) {
	    // Removes the trailing comma and space left by the last column appended.
	    temp = temp.substring(0, temp.length() - 2);
	    temp += " WHERE id_puesto = ?";
	    lista.add(after.getId_puesto());
	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	return  "";
    }

    
    
}
