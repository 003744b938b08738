/*
 * Maps rows of the syveto.respaldo_bd table to Respaldo_bd objects and back through JDBC: create,
 * edit, remove, lookup by key, criteria searches, joined searches, counts and a read of the
 * database clock. Most operations clear lastQuery, build a prepared statement, store the rendered
 * SQL in lastQuery, and on an SQLException log it and return -1 or null. edit relies on find to
 * load the stored row first. findAll and the short getCount overloads delegate to the criteria
 * versions. Joined searches pass each row on to other DAOs taken from the injector, which share
 * one join iterator and one column index.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Respaldo_bd;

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

/**
 * DAO for syveto.respaldo_bd, keyed by the pair (id, idoficina); every method opens its own
 * connection on the injected server and closes it in finally.
 */
public class Respaldo_bdDao  implements GenericDao<Respaldo_bd> {


    /**
     * Source of JDBC connections; every operation asks it for a new connection to the server named
     * by the server field.
     */
    protected Persistencia persistencia;
    /**
     * Name of the database server passed to persistencia.connect, bound through the injector under
     * the name Server13.
     */
    protected String server;
    /**
     * Shared by all calls on this instance, so it reflects only the most recent one; it stays
     * empty when a call fails before its statement text is rendered.
     */
    protected String lastQuery = "";


    /**
     * The injector calls this constructor, supplying the Persistencia binding and the String bound
     * under Server13.
     */
    @Inject
    public Respaldo_bdDao(Persistencia persistencia, @Named( "Server13" ) String server ){
		this.persistencia = persistencia;
		this.server = server;
    }


    /**
    * Obtiene el ultimo query ejecutado.
    */ 
    public String getLastQuery(){
        // After a successful edit this holds the shorter statement from getShortUpdate rather than
        // the full UPDATE, and it is an empty string when no field changed.
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.respaldo_bd";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.respaldo_bd";
    /**
     * Both key parts are required; find, edit (through find) and remove all bind id first and
     * idoficina second.
     */
    private static final String FIND_BY_ID = "SELECT * FROM syveto.respaldo_bd WHERE id = ? AND idoficina = ? ";
    /**
     * Positional insert with no column list, so the eight values must follow the table's column
     * order; create binds id, host, user, password, database_name, fechaultimorespaldo,
     * horaultimorespaldo, idoficina.
     */
    private static final String INSERT = "INSERT INTO syveto.respaldo_bd VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.respaldo_bd WHERE id = ? AND idoficina = ? ";
    /**
     * The key columns come last here, so edit binds the six data columns first and id and
     * idoficina as parameters seven and eight.
     */
    private static final String UPDATE = "UPDATE syveto.respaldo_bd SET host = ?, user = ?, password = ?, database_name = ?, fechaultimorespaldo = ?, horaultimorespaldo = ? WHERE id = ? AND idoficina = ?";


    /**
     * Returns the row count from executeUpdate, which is 1 for a single inserted row and is not a
     * generated key; -1 signals an SQLException.
     */
    @Override
    public long create(Respaldo_bd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try  {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            pp.setString(i++, o.getHost());
            pp.setString(i++, o.getUser());
            pp.setString(i++, o.getPassword());
            pp.setString(i++, o.getDatabase_name());
            // The java.util.Date values are converted to java.sql.Date and java.sql.Time, so only
            // the date part reaches the date column and only the time of day reaches the time
            // column; a null is passed on as null.
            pp.setDate(i++, o.getFechaultimorespaldo()!=null?  new java.sql.Date(o.getFechaultimorespaldo().getTime()) : null);
            pp.setTime(i++, o.getHoraultimorespaldo()!=null? new java.sql.Time(o.getHoraultimorespaldo().getTime()) : null);
            pp.setString(i++, o.getIdoficina());
            // Rendered before execution, so lastQuery holds the statement even when executeUpdate
            // then throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Closing in finally releases the statement and connection whether the insert
            // succeeded or failed.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }  
    }
    
    
    /**
     * Loads the stored row through find, which opens its own connection, and returns -1 without
     * any UPDATE when no row has this id and idoficina; otherwise it returns the executeUpdate
     * count, or -1 on an SQLException.
     */
    @Override
    public int edit(Respaldo_bd obj) {
        lastQuery = "";
        Respaldo_bd original = find(obj);
        if( original != null){
            Respaldo_bd o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try  {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getHost());
            pp.setString(i++, o.getUser());
            pp.setString(i++, o.getPassword());
            pp.setString(i++, o.getDatabase_name());
            pp.setDate(i++, o.getFechaultimorespaldo()!=null?  new java.sql.Date(o.getFechaultimorespaldo().getTime()) : null);
            pp.setTime(i++, o.getHoraultimorespaldo()!=null? new java.sql.Time(o.getHoraultimorespaldo().getTime()) : null);
            pp.setInt(i++, o.getId());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate does not return a negative count, so every successful update replaces
            // lastQuery with the diff statement. Example: if only user changed, lastQuery becomes
            // an UPDATE that sets just user, keyed by id and idoficina.
            if( key >= 0 ){
                lastQuery = getShortUpdate( original,  o);
            }
            return key;
            } catch (SQLException ex) {
                // Log the statement without parameter values so the password is not written to the log
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, UPDATE,  Thread.currentThread().getStackTrace());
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
     * Deletes by the composite key and returns the number of rows removed: 0 when nothing matched
     * and -1 on an SQLException; no other field of o is read.
     */
    @Override
    public int remove(Respaldo_bd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try  {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }  
    }
    
    
    /**
     * Only id and idoficina of the argument are used. The result is a new object built by
     * getEntityFromRS, not the argument; null means either no matching row or an SQLException.
     */
    @Override
    public Respaldo_bd find(Respaldo_bd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
            try  {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                // Only the first row is mapped; any later rows are ignored.
                if (!rs.next()) {
                    return null;
                }
                o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }      
    }
    
    
    /**
     * Runs the SELECT text from jb, optionally filtered by cb, and builds one ModelMap per row
     * through getMapFromRS. A null jb returns an empty list before lastQuery is cleared. Any
     * exception, including runtime ones thrown while mapping joins, is logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)  {
        if( jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
	try {
            try {
                // There are three query shapes. With no criteria the join text runs alone. With a
                // non-empty values list, " WHERE " goes before the prepared criteria. Otherwise
                // the criteria text is appended directly, so any spacing or keyword has to be part
                // of that text.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                	if( cb.getValuesList()!=null ){
                            // Placeholders are bound in list order starting at 1, so the values
                            // must match the order of the ? marks in the criteria text.
                            for (Object value : cb.getValuesList()) {
                                ps.setObject(i++, value);
                            }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		    } else{
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }	
            	} else{
		    lastQuery = jb.toString();
		}
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row gets a new iterator over the join list and no current join, so
                    // mapping restarts from the first join on every row.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
        return list;
        } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
        }
	} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }      
    }
    

    /**
     * Uses the same three query shapes as the join search, but over the bare table, and maps each
     * row with getEntityFromRS. An empty list means no row matched; null means an SQLException.
     */
    @Override
    public List<Respaldo_bd> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Respaldo_bd o = null;
        List<Respaldo_bd> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
	try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                	if( cb.getValuesList()!=null ){
                            for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else{
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }	
                } else{
                    lastQuery = FIND_BY_BASE;
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                        o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }
            return list;
            } catch ( SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }      
    }
    
    
    @Override
    public List<Respaldo_bd> findAll() {
        // Null criteria runs the unfiltered SELECT over the whole table.
        return findBy(null);
    }


    /**
     * Runs any counting query whose first column holds the count and adds cb the same way the
     * searches do. Returns 0 when the query yields no row and -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try  {
            try {
                if( cb == null ){
                    ps = conn.prepareStatement( query );
                } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
                }else{
                    ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
                }
                int i =1;
                if( cb != null ){
                	if(cb.getValuesList() != null){
	                    for (Object value: cb.getValuesList() ) {
	                        ps.setObject( i++ , value );
	                    }
	                    lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                	} else{
                            lastQuery = query + cb.getPreparedCriteria();
                        }	
                } else {
                    lastQuery = query;
                }

                rs = ps.executeQuery();
                // Only column 1 of the first row is read, so the query must put the count first.
                if (rs.next()) {
                    rows = rs.getInt(1);
                }
                return rows;    
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
	} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }      
    }
    

    @Override
    public int getCount( CriteriaBuilder cb ) {
        // Uses GET_COUNT as the base, so cb filters a count over respaldo_bd.
        return getCount( cb, GET_COUNT );
    }
    

    @Override
    public int getCount() {
        // Null criteria counts every row in the table.
        return getCount( null );
    }
    
    /**
     * Reads the clock of the database server rather than the JVM's. The Timestamp is returned as a
     * java.util.Date, or null when no row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try  {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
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
     * Reads the row the cursor is already on, by unqualified column label, so the caller must have
     * called next() first; a null result set gives null.
     */
    @Override
    public Respaldo_bd getEntityFromRS(ResultSet rs) throws SQLException{
        Respaldo_bd o = null;
        if (rs != null) {
            o = new Respaldo_bd();
            o.setId(rs.getInt("id"));
            o.setHost(rs.getString("host"));
            o.setUser(rs.getString("user"));
            o.setPassword(rs.getString("password"));
            o.setDatabase_name(rs.getString("database_name"));
            o.setFechaultimorespaldo(rs.getDate("fechaultimorespaldo"));
            o.setHoraultimorespaldo(rs.getTime("horaultimorespaldo"));
            o.setIdoficina(rs.getString("idoficina"));
            return o;
        }
        return null;
    }

    /**
     * Builds one Respaldo_bd from the current row using column labels prefixed with the join
     * alias, then hands the row to the next join's DAO. The iterator is shared along the chain:
     * the first call, with actual null, takes its alias from the next join, and each later call
     * receives its join as actual. The last DAO creates the ModelMap, and each DAO adds its model
     * under its alias as the calls return. Models are therefore added from the last join back to
     * the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Respaldo_bd o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Respaldo_bd();
            // index goes up by one per column, eight in all, and is passed to the next DAO; this
            // method itself looks columns up by label. Example: called with index 1, the next DAO
            // receives 9.
            o.setId(rs.getInt(alias + ".id")); 	index ++;
            o.setHost(rs.getString(alias + ".host")); 	index ++;
            o.setUser(rs.getString(alias + ".user")); 	index ++;
            o.setPassword(rs.getString(alias + ".password")); 	index ++;
            o.setDatabase_name(rs.getString(alias + ".database_name")); 	index ++;
            o.setFechaultimorespaldo(rs.getDate(alias + ".fechaultimorespaldo")); 	index ++;
            o.setHoraultimorespaldo(rs.getTime(alias + ".horaultimorespaldo")); 	index ++;
            o.setIdoficina(rs.getString(alias + ".idoficina")); 	index ++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so this RuntimeException ends the
                // search, and findBy(cb, jb) turns it into null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by the class named in the join and
                // continues with the same iterator and the advanced index.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS( rs, index, join, j );
            } else {
                mc = new ModelMap(new HashMap<String,ArrayList<?>>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

                            
    /**
     * Renders an UPDATE that sets only the columns whose values differ between before and after,
     * with values filled in by DBUtils, for use as lastQuery. Returns an empty string when nothing
     * differs and never touches the database.
     */
    private String getShortUpdate(Respaldo_bd before, Respaldo_bd after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE syveto.respaldo_bd SET ";
        if(before.getId() != after.getId() ){
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        // The string fields are compared by calling equals on before's values, so host, user,
        // password, database_name and idoficina must be non-null in the stored row.
        if(!before.getHost().equals(after.getHost()) ){
            temp += "host = ?, ";
            lista.add(after.getHost());
        }
        if(!before.getUser().equals(after.getUser()) ){
            temp += "user = ?, ";
            lista.add(after.getUser());
        }
        if(!before.getPassword().equals(after.getPassword()) ){
            temp += "password = ?, ";
            lista.add(after.getPassword());
        }
        if(!before.getDatabase_name().equals(after.getDatabase_name()) ){
            temp += "database_name = ?, ";
            lista.add(after.getDatabase_name());
        }
        // Together the two branches add the column whenever the values differ. The first covers a
        // non-null date in before that is unequal to after's; the second covers exactly one side
        // being null. Example: before null and after set takes the second branch, while both null
        // adds nothing.
        if( before.getFechaultimorespaldo()!= null && !before.getFechaultimorespaldo().equals(after.getFechaultimorespaldo()) ){
            temp += "fechaultimorespaldo = ?, ";
            lista.add(after.getFechaultimorespaldo());
        }else if( before.getFechaultimorespaldo() != after.getFechaultimorespaldo() &&
                ( before.getFechaultimorespaldo() == null || after.getFechaultimorespaldo() == null) ){
            temp += "fechaultimorespaldo = ?, ";
            lista.add(after.getFechaultimorespaldo());
        }        
        // Applies the same null-aware comparison to the time column.
        if( before.getHoraultimorespaldo()!= null && !before.getHoraultimorespaldo().equals(after.getHoraultimorespaldo()) ){
            temp += "horaultimorespaldo = ?, ";
            lista.add(after.getHoraultimorespaldo());
        }else if( before.getHoraultimorespaldo() != after.getHoraultimorespaldo() &&
                ( before.getHoraultimorespaldo() == null || after.getHoraultimorespaldo() == null) ){
            temp += "horaultimorespaldo = ?, ";
            lista.add(after.getHoraultimorespaldo());
        }        
        if(!before.getIdoficina().equals(after.getIdoficina()) ){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if( !temp.equals("UPDATE syveto.respaldo_bd SET ") ){
            // Drops the trailing ", " of the last SET entry. Example: only host changed gives
            // "UPDATE syveto.respaldo_bd SET host = ? WHERE id = ? AND idoficina = ?" with
            // values [host, id, idoficina].
            temp = temp.substring(0, temp.length() - 2);
            // The WHERE key is taken from after, matching the id and idoficina that edit used in
            // its UPDATE.
            temp += " WHERE id = ? AND idoficina = ?";
            lista.add( after.getId() );
            lista.add( after.getIdoficina() );
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
      
 }
