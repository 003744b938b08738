/*
 * Maps rows of the siat.tipoautorizacion table to Tipoautorizacion objects and back using plain
 * JDBC, and can also take part in multi-table joins driven by a JoinBuilder. Each public data
 * method gets its own connection from Persistencia for the injected server name, runs one
 * statement, and closes the statement, result set and connection in a finally block. Errors are
 * logged together with the last SQL text and reported as -1 or null instead of being thrown. The
 * create, edit, remove, find, findBy and getCount methods reset lastQuery and then fill it with
 * the SQL text with its values inlined, so getLastQuery reports only the most recent of those
 * calls. Joined queries pass each row through getMapFromRS, which hands the same result set on to
 * the DAO of each following join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Tipoautorizacion;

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
import java.util.logging.Level;

public class TipoautorizacionDao implements GenericDao<Tipoautorizacion>{
    /**
     * Source of connections; connect(server) is called once per operation, and the connection is
     * closed again in the same method.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected by Guice and passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * SQL of the most recent call with parameters inlined, used as log context on failure; after a
     * successful edit it holds the shorter changed-columns form from getShortUpdate instead.
     */
    protected String lastQuery = "";        
    private static final String  GET_COUNT = "SELECT COUNT(*) FROM siat.tipoautorizacion";
    private static final String  FIND_BY_BASE = "SELECT * FROM siat.tipoautorizacion";
    private static final String  FIND_BY_ID = "SELECT * FROM siat.tipoautorizacion WHERE idtipoautorizacion = ? ";
    /**
     * The INSERT has no column list, so the six values bound in create must follow the table's
     * column order: id, tipoautorizacion, permisopedido, idpersonal, fecha, hora.
     */
    private static final String  INSERT = "INSERT INTO siat.tipoautorizacion VALUES (?,?,?,?,?,?)";
    private static final String  DELETE = "DELETE FROM siat.tipoautorizacion WHERE idtipoautorizacion = ? ";
    /**
     * The id is the sixth placeholder, in the WHERE clause, so edit binds it last.
     */
    private static final String  UPDATE = "UPDATE siat.tipoautorizacion SET tipoautorizacion = ?, permisopedido = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idtipoautorizacion = ?";

    @Inject
    public TipoautorizacionDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }    

    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Inserts every field, including the id taken from the object. Returns the affected row count
     * from executeUpdate, so 1 for one inserted row, or -1 after a logged SQLException.
     */
    @Override
    public long create(Tipoautorizacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {     
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdtipoautorizacion());
            pp.setString(i++,o.getTipoautorizacion());
            pp.setInt(i++,o.getPermisopedido());
            pp.setInt(i++,o.getIdpersonal());
            // A null date or time is bound as SQL NULL; otherwise the value is converted through
            // its epoch milliseconds into the java.sql type.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);           
            //Para lastQuery
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());            
            
            // lastQuery is built before executing so that a failing insert is logged with its full
            // text.
            long key = ps.executeUpdate();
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
     * Loads the stored row first with find, which uses its own connection and resets lastQuery. If
     * no row matches, or the lookup fails, it returns -1 without running the UPDATE. Otherwise it
     * returns the row count, or -1 on SQLException.
     */
    @Override
    public int edit(Tipoautorizacion obj) {
        lastQuery = "";
        Tipoautorizacion original = this.find(obj);
        if(original != null){
            Tipoautorizacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                
                pp.setString(i++,o.getTipoautorizacion());
                pp.setInt(i++,o.getPermisopedido());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                // The id goes last to match the WHERE placeholder of UPDATE.
                pp.setInt(i++,o.getIdtipoautorizacion());               
                //Para lastQuery
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more, so this replaces lastQuery after
                // every statement that runs without error, including one that changed 0 rows.
                if(key >= 0){
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;                
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            return -1;
        }
    }
    
    /**
     * Deletes by id alone; the other fields of the argument are ignored. Returns the number of
     * rows deleted (0 when the id is absent) or -1 on error.
     */
    @Override
	public int remove(Tipoautorizacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {   
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdtipoautorizacion());
            //Para lastQuery
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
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
     * Only the argument's id is read. The result is a new object built from the row, not the
     * argument itself. Null means either no match or a logged SQLException.
     */
    @Override
    public Tipoautorizacion find(Tipoautorizacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdtipoautorizacion());
            //Para lastQuery
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // Only the first row is read.
            if(rs.next()){
                o = this.getEntityFromRS(rs);
            }else{
                return null;
            }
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
	 * Runs the JoinBuilder's SQL text plus optional criteria and returns one ModelMap per row. A
	 * null JoinBuilder returns an empty list without touching the database; any exception returns
	 * null.
	 */
	@Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();               
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: without criteria the join text runs as is; with a null or empty value
            // list the criteria text is appended directly, so it must carry its own leading
            // clause; otherwise " WHERE " is inserted. Example: criteria "t.id = ?" with values
            // [5] gives "<join> WHERE t.id = ?" with 5 bound at position 1.
            if(cb == null)
                ps=conn.prepareStatement(jb.toString());
            else
                if((cb.getValuesList()==null) ||(cb.getValuesList().isEmpty()))
                    ps=conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps=conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                int i = 1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        // Values are bound 1-based in list order, so they must line up with the
                        // placeholders in the criteria.
                        for(Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        //Para lastQuery
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else{
                        lastQuery = (jb.toString() + cb.getPreparedCriteria());
                    }
                }else{
                    lastQuery = (jb.toString());
                }
            rs=ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is made for every row so the chain starts at the first join
                // each time; actual is null so this DAO takes its alias from that first join.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same clause building as the join variant, but on FIND_BY_BASE, with each row read by plain
     * column names through getEntityFromRS. Returns null on SQLException.
     */
    @Override
    public List<Tipoautorizacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipoautorizacion o = null;
        List<Tipoautorizacion> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps=conn.prepareStatement(FIND_BY_BASE);
            else
                if((cb.getValuesList()==null) ||(cb.getValuesList().isEmpty()))
                    ps=conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps=conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    //Para lastQuery
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }else{
                lastQuery = (FIND_BY_BASE);
            }                   
            rs=ps.executeQuery();
            while(rs.next()){
                o = this.getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * With null criteria findBy runs FIND_BY_BASE unfiltered, returning every row.
     */
    @Override
    public List<Tipoautorizacion> findAll() {
        return findBy(null);
    }    

    /**
     * The query is expected to select a count; the first column of the first row is returned, 0 if
     * there is no row, and -1 on SQLException. The criteria are appended under the same three
     * cases as findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
               ps=conn.prepareStatement(query);              
            else if((cb.getValuesList()==null) || (cb.getValuesList().isEmpty()))
                ps=conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps=conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i=1;
            if(cb != null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    //Para lastQuery
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                   
                } else{
                    lastQuery = (query + cb.getPreparedCriteria());  
                }
            }else{                
                lastQuery = (query);  
            }
            rs=ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }    

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return this.getCount(null);
    }
    
    //Metodo adicional
    @Override
    public java.util.Date getCurrentDate(){
        // Reads the database server's clock rather than the JVM's and returns the Timestamp, which
        // is a java.util.Date. It does not touch lastQuery and logs the literal SQL on failure.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	String CURRENT_TIME = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(CURRENT_TIME);            
            rs = ps.executeQuery();
            java.util.Date o;
            if(rs.next()){
                o = rs.getTimestamp(1);
            }else{
                return null;
            }
            return o;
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
     * Reads the current row by unaliased column names, so the caller must already have moved the
     * cursor with next. SQL NULL in an int column comes back as 0, as JDBC getInt does.
     */
    @Override
    public Tipoautorizacion getEntityFromRS(ResultSet rs) throws SQLException {
        Tipoautorizacion o = null;
        if(rs != null){
            o = new Tipoautorizacion();
            o.setIdtipoautorizacion(rs.getInt("idtipoautorizacion"));
            o.setTipoautorizacion(rs.getString("tipoautorizacion"));
            o.setPermisopedido(rs.getInt("permisopedido"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
        }else{
            return null;
        }
        return o;
    }  
    
    // Reads this entity by alias, then hands the result set on to the DAO of the next join
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException {
        // The alias comes from actual when another DAO passed the join in, otherwise from the next
        // join taken from the iterator. index grows by one for each of the six columns and is
        // handed on but is not used for reading here.
        ModelMap mc = null;
        Tipoautorizacion o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipoautorizacion();
            o.setIdtipoautorizacion(rs.getInt(alias + "." + "idtipoautorizacion"));
            index++;
            o.setTipoautorizacion(rs.getString(alias + "." + "tipoautorizacion"));
            index++;
            o.setPermisopedido(rs.getInt(alias + "." + "permisopedido"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + "." + "fecha"));
            index++;
            o.setHora(rs.getTime(alias + "." + "hora"));
            index++;
            // The shared iterator carries the chain: each DAO takes the next join and calls that
            // join's DAO. The last one creates the empty ModelMap, and models are added while the
            // calls return. Example: joins [t, p] means this reads t.*, p's DAO reads p.* and
            // creates the map, p is added, then t.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // A join without a DAO class cannot continue the chain; when reached from
                    // findBy this is caught there, logged, and findBy returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector by the class the Join names.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call, so this entity is added to the map after those of
            // the later joins.
            mc.addModel(alias, o);
        }else{
            return null;
        }
        return mc;
    }
    
    /**
     * Builds log text, never executed, naming only the columns whose values differ, with the after
     * values inlined by DBUtils. Example: only permisopedido changed from 0 to 1 gives "UPDATE
     * siat.tipoautorizacion SET permisopedido = ? WHERE idtipoautorizacion = ?" with 1 and the id
     * filled in. Returns "" when nothing differs.
     */
    private String getShortUpdate(Tipoautorizacion before, Tipoautorizacion after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.tipoautorizacion SET ";
		// edit loads the stored row by the new object's id, so the two ids match when called from
		// there.
		if(before.getIdtipoautorizacion()!=after.getIdtipoautorizacion()){ 
			temp += "idtipoautorizacion = ?, "; 
			lista.add(after.getIdtipoautorizacion()); 
		}
        
		if(!before.getTipoautorizacion().equals(after.getTipoautorizacion())){ 
			temp += "tipoautorizacion = ?, "; 
			lista.add(after.getTipoautorizacion()); 
		}
        
		if(before.getPermisopedido()!=after.getPermisopedido()){ 
			temp += "permisopedido = ?, "; 
			lista.add(after.getPermisopedido()); 
		}
        
		if(before.getIdpersonal()!=after.getIdpersonal()){ 
			temp += "idpersonal = ?, "; 
			lista.add(after.getIdpersonal()); 
		}
        
		// The first branch covers a non-null old date that differs, including a new null. The
		// second covers an old null with a new value. Two nulls are equal by reference and add
		// nothing.
		if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){ 
			temp += "fecha = ?, "; 
			lista.add(after.getFecha()); 
		}else if(before.getFecha() != after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){ 
			temp += "fecha = ?, "; 
			lista.add(after.getFecha()); 
		}
        
		if(before.getHora()!=null && !before.getHora().equals(after.getHora())){ 
			temp += "hora = ?, "; 
			lista.add(after.getHora()); 
		}else if(before.getHora() != after.getHora() && (before.getHora()==null || after.getHora()==null)){ 
			temp += "hora = ?, "; 
			lista.add(after.getHora()); 
		}
        
		// If the text is still the bare prefix, no column changed.
		if(!temp.equals("UPDATE siat.tipoautorizacion SET ")){
			// Drops the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length() - 2);
			
			temp += " WHERE idtipoautorizacion = ?";
			lista.add(after.getIdtipoautorizacion());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
