/*
 * Reads and writes rows of the monitoreo.parametros table, mapping each row to a Parametros that
 * holds an id, a name and a value. Each public operation gets its own connection from the injected
 * Persistencia for the configured server, runs one prepared statement, and closes result set,
 * statement and connection in a finally block. Before executing, the query methods store the SQL
 * with its values filled in as lastQuery, which is logged on error and readable through
 * getLastQuery. Errors are logged and returned as -1 or null rather than thrown. The join-aware
 * findBy builds one ModelMap per row by chaining getMapFromRS through the DAOs named in the
 * JoinBuilder.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Parametros;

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

public class ParametrosDao implements GenericDao<Parametros>{

    /**
     * Connection source: connect is called once per operation, and that connection is closed when
     * the operation ends.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to empty at the start of most operations and overwritten as each statement is built,
     * so after a successful edit it holds the shortened update text rather than the full
     * statement.
     */
    protected String lastQuery ="";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.parametros";
    private static final String FIND_BY_BASE ="SELECT * FROM monitoreo.parametros";
    private static final String FIND_BY_ID ="SELECT * FROM monitoreo.parametros WHERE IdParametro = ? ";
    /**
     * Passes null for the first column and leaves the id to the database, which create reads back
     * as a generated key. The values are positional, so they must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO monitoreo.parametros VALUES (null,?,?)";
    private static final String DELETE ="DELETE FROM monitoreo.parametros WHERE IdParametro = ? ";
    private static final String UPDATE = "UPDATE monitoreo.parametros SET Nombre = ?, Valor = ? WHERE IdParametro = ?";

    
    //Constructores
    @Inject
    public ParametrosDao(Persistencia persistencia, @Named("Server13") String server){
        // The server name comes from the Guice binding named Server13 and is passed to every
        // connect call.
        this.persistencia= persistencia;
        this.server= server;
    }
    //Getters
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Inserts one row and returns the generated id. Returns -1 on SQLException.
     */
    @Override
    public long create(Parametros o) {
        lastQuery="";

        PreparedStatement ps= null;
        ResultSet rs=null;
        Connection conn= persistencia.connect(server);

        try {

            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
                  int i=1;            
            		pp.setString(i++, o.getNombre());
		pp.setString(i++, o.getValor());

            // Built before execution so the catch block can log the statement that failed.
            lastQuery= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            

            // The update count stays as the result only when no generated key comes back. For
            // example, one inserted row with no key returned gives 1 instead of an id.
            long key = ps.executeUpdate();
            rs= ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;

        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return (long)-1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Updates Nombre and Valor by id and returns the affected row count. Returns -1, without
     * updating, when find returns null because no row has that id or the lookup failed.
     */
    @Override
    public int edit(Parametros obj) {
        lastQuery="";
        // find resets lastQuery and opens and closes its own connection, so the lookup and the
        // update run on separate connections.
        Parametros original = this.find(obj);
        if(original != null){
            Parametros o = obj;

            PreparedStatement ps= null;
            ResultSet rs= null;
            Connection conn= persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                  int i=1;            
		pp.setString(i++, o.getNombre());
		pp.setString(i++, o.getValor());
		pp.setInt(i++, o.getIdParametro());
		
		lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more. This therefore replaces
                // lastQuery with the form listing only the changed columns, or with an empty
                // string when nothing changed.
                if(key >= 0){
                    // getShortUpdate calls equals on the stored Nombre and Valor, so it expects
                    // both to be non-null.
                    lastQuery= this.getShortUpdate(original, o);
                }
                return key;

            }catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * Deletes by id only. Returns the number of rows deleted, so 0 when the id is absent and -1 on
     * SQLException.
     */
    @Override
    public int remove(Parametros o) {
        lastQuery="";
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
                  int i=1;            
		pp.setInt(i++, o.getIdParametro());
		
		lastQuery= DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;

        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only the argument's id. Returns a new Parametros built from the first matching row, or
     * null when no row matches or an error occurs.
     */
    @Override
    public Parametros find(Parametros o) {
        lastQuery="";
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);

        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
                  int i=1;            
		pp.setInt(i++, o.getIdParametro());
		
		lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());


            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }

            o = this.getEntityFromRS(rs);

            return o;

        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;

        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is nothing to select, so this returns an empty list before
        // connecting.
        if(jb==null) return new ArrayList<ModelMap>();
        lastQuery= "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();

        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);

        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i=1;
            if(cb!= null){
                 if(cb.getValuesList()!= null){
                     // Values are bound in list order to placeholders 1 to n, so the list must
                     // match the placeholder order in getPreparedCriteria.
                     for(Object value : cb.getValuesList()){
                          ps.setObject(i++, value);
                     }
                     lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                 }else{
                    lastQuery= jb.toString() + cb.getPreparedCriteria();
                 }
            }
            else{
                lastQuery= jb.toString();
            }

            rs = ps.executeQuery();
            while(rs.next()){

                // Each row starts a new chain at column index 1 with a fresh iterator over the
                // join list. The first join's alias qualifies this DAO's columns, and later joins
                // pass the row on to their own DAOs.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if(mm != null){
                    list.add(mm);
                }
            }

            return list;

        }catch(Exception ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
       }
    }

    @Override
    public List<Parametros> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Parametros o = null;
        List<Parametros> list= new ArrayList<Parametros>();

        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn= persistencia.connect(server);        
        try{

            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i=1;
            if(cb!= null){
                if(cb.getValuesList()!= null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery= FIND_BY_BASE  + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery=FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while(rs.next()){
                
                o = this.getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }

        }catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
       }
        return list;
    }

    @Override
    public List<Parametros> findAll() {
        // A null criteria makes findBy run the unfiltered select over the whole table.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery= "";
        PreparedStatement ps= null;
        ResultSet rs=null;
        int rows = 0;
        Connection conn= persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery=query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery=query;
            }

            rs= ps.executeQuery();
            if(rs.next()){
                rows= rs.getInt(1);
            }
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
        // Counts rows of this table, filtered by cb when cb is non-null.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn = persistencia.connect(server);

        try{
            ps= conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs= ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            Date o = rs.getTimestamp(1);

            return o;
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
       }
    }

    @Override
    public Parametros getEntityFromRS(ResultSet rs) throws SQLException{
        
        Parametros o = null;
        if(rs != null){
            o = new Parametros();

            o.setIdParametro(rs.getInt("IdParametro"));
            o.setNombre(rs.getString("Nombre"));
            o.setValor(rs.getString("Valor"));

            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Parametros o = null;

        if(rs != null && join != null){
            String alias = null;
            // A non-null actual means another DAO in the chain already took this join from the
            // iterator. Otherwise this DAO starts the chain and takes the first join itself.
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j= join.next();
                alias= j.getAlias();
            }
                   
            o = new Parametros();
            
		// Columns are read by the label alias plus column name, so the joined query must label its
		// columns that way.
		o.setIdParametro(rs.getInt(alias + ".IdParametro"));
	// index goes up once per column read and is passed to the next DAO, although the reads here
	// use labels, not positions.
	index++;
		o.setNombre(rs.getString(alias + ".Nombre"));
	index++;
		o.setValor(rs.getString(alias + ".Valor"));
	index++;

            //Recursion y creacion del modelo
            if(join.hasNext()){

                Join j = join.next();
                // A join without a DAO class cannot be resolved through the injector, so the chain
                // stops with an exception that findBy logs.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("unchecked")
				GenericDao dao= (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The recursion ends at the last join, whose DAO creates the empty map. Each level
                // then adds its model on the way back. For example, joins [p, x] return a map
                // holding the x model, to which this adds its own under p.
                mc = dao.getMapFromRS(rs, index, join, j);

            }else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the fields that differ, with values filled in by
     * DBUtils. Returns "" when nothing differs. When called from edit the ids always match,
     * because original was loaded by after's id, so the IdParametro branch adds nothing there.
     */
    private String getShortUpdate(Parametros before, Parametros after) throws SQLException{
        ArrayList<Object> lista= new ArrayList<Object>();
        String temp = "UPDATE monitoreo.parametros SET ";
        if(before.getIdParametro() != after.getIdParametro()){
                temp+= "IdParametro = ?, ";
                lista.add(after.getIdParametro());
        }                
        if(!before.getNombre().equals(after.getNombre())){
                temp+= "Nombre = ?, ";
                lista.add(after.getNombre());
        }                
        if(!before.getValor().equals(after.getValor())){
                temp+= "Valor = ?, ";
                lista.add(after.getValor());
        }                

        if(!temp.equals("UPDATE monitoreo.parametros SET ")){
            // Removes the trailing ", " left by the last SET entry before the WHERE clause is
            // appended.
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE IdParametro = ?";
            lista.add(after.getIdParametro());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
