/*
 * Reads and writes rows of clientes.origenes_promocionconvMensajeria_tyc, where each row is
 * identified by four integer key columns (idconvenio, versionconv, idpromocion, idciudadorigen)
 * and carries one more integer, idzona. Every public operation asks the injected Persistencia for
 * its own connection to the configured server, binds parameters in key order, stores a readable
 * copy of the statement in lastQuery, and closes statement, result set and connection in finally.
 * SQL failures are logged together with lastQuery and reported as -1 or null rather than thrown.
 * edit reads the current row through find before updating it, and getMapFromRS hands control to
 * the next DAO in a join chain to build joined results.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Origenes_promocionconvMensajeria_tyc;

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

public class Origenes_promocionconvMensajeria_tycDao  implements GenericDao<Origenes_promocionconvMensajeria_tyc>{

   /**
    * Source of connections; each operation opens a fresh one from it for server and closes it
    * before returning.
    */
   protected Persistencia persistencia;
   /**
    * Server name bound to the "Server13" name in the injector; passed to connect on every call.
    */
   protected String server;
   /**
    * Readable text of the most recent statement with its parameter values filled in, used in error
    * logs and exposed through getLastQuery; it is instance state, so it only reflects the latest
    * call made on this object.
    */
   protected String lastQuery = "";
   /**
    * When true, create uses INSERT IGNORE, which in MySQL skips a row whose key already exists
    * instead of failing with an error.
    */
   protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.origenes_promocionconvMensajeria_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.origenes_promocionconvMensajeria_tyc";
    /**
     * The four key columns in the order that every keyed statement here binds them.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.origenes_promocionconvMensajeria_tyc "
                                             +"WHERE idconvenio = ? "
                                             + "AND versionconv = ? "
                                             + "AND idpromocion = ? "
                                             + "AND idciudadorigen = ? ";

    /**
     * No column list is given, so the five placeholders follow the table's column order; create
     * binds them as idconvenio, versionconv, idpromocion, idciudadorigen, idzona.
     */
    private static final String INSERT = "INSERT INTO clientes.origenes_promocionconvMensajeria_tyc VALUES (?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.origenes_promocionconvMensajeria_tyc VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.origenes_promocionconvMensajeria_tyc "
            + "WHERE idconvenio = ? "
            + "AND versionconv = ? "
            + "AND idpromocion = ? "
            + "AND idciudadorigen = ? ";
    /**
     * Only idzona is set; the key columns appear solely in the WHERE clause, so edit cannot move a
     * row to a different key.
     */
    private static final String UPDATE = "UPDATE clientes.origenes_promocionconvMensajeria_tyc SET idzona = ? "
            + "WHERE idconvenio = ? "
            + "AND versionconv = ? "
            + "AND idpromocion = ? "
            + "AND idciudadorigen = ?";

    /**
     * Starts with IGNORE off, so create issues a plain INSERT until setIGNORE(true) is called.
     */
    @Inject
    public Origenes_promocionconvMensajeria_tycDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }


    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate, not a generated key: 1 when the row is
     * inserted, 0 when INSERT IGNORE skips a duplicate, and -1 when an SQLException is caught and
     * logged.
     */
    @Override
    public long create(Origenes_promocionconvMensajeria_tyc o){

        lastQuery="";
        
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = this.persistencia.connect(this.server);

        try{
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE);
            }else{
                ps = conn.prepareStatement(INSERT);
            }

            PreparedParams pp = new PreparedParams(ps);
            
            // Placeholders are numbered from 1 and i++ advances once per bound value, so the
            // setInt calls must stay in the table's column order.
            int i = 1;

            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdzona());

            // The query text is built before execution so that a failing insert is logged with the
            // statement that was attempted.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            long key = ps.executeUpdate();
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

    /**
     * Looks up the stored row by obj's key first and returns -1 when none exists, without issuing
     * an UPDATE. When the update runs, its row count is returned and lastQuery is replaced by the
     * shorter statement from getShortUpdate, which lists only the columns that differ from the
     * stored row. Example: stored idzona 3 and obj idzona 7 gives an UPDATE that sets idzona = 7;
     * an unchanged idzona leaves lastQuery empty.
     */
    @Override
    public int edit(Origenes_promocionconvMensajeria_tyc obj){

        lastQuery="";
        Origenes_promocionconvMensajeria_tyc original = find(obj);
        if(original!= null){
            
            Origenes_promocionconvMensajeria_tyc o = obj; 
            int i;
            PreparedStatement ps = null;
            ResultSet rs = null;
            
            Connection conn = this.persistencia.connect(this.server);

            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                i=1;
                // idzona fills the single SET placeholder, so it has to be bound before the four
                // WHERE key values.
                pp.setInt(i++, o.getIdzona());
                
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdciudadorigen());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if(key >= 0){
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

        return -1;
    }

    /**
     * Deletes by the four key fields of o only; returns the number of rows removed (0 when no row
     * has that key) or -1 after a logged SQLException.
     */
    @Override
    public int remove(Origenes_promocionconvMensajeria_tyc o){

        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = this.persistencia.connect(this.server);

        try{
           
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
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

    /**
     * Only the key fields of o are read. A match yields a new object built from the row, not the
     * argument itself; a missing row and a logged SQLException both return null, so callers cannot
     * tell the two apart.
     */
    @Override
    public Origenes_promocionconvMensajeria_tyc find(Origenes_promocionconvMensajeria_tyc o){

        lastQuery="";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = this.persistencia.connect(this.server);

        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());

            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if(rs.next()){
                o = this.getEntityFromRS(rs);
                return o;
            }else{
                return null;
            }

        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Runs the SQL text produced by the JoinBuilder and turns each result row into a ModelMap
     * keyed by join alias. A null JoinBuilder returns an empty list without opening a connection.
     * Any exception, including instantiation failures raised while walking the join chain, is
     * logged and returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){

        if(jb == null ){
            return new ArrayList<>();        
        }else{

            lastQuery="";
            int i;
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            
            Connection conn = this.persistencia.connect(this.server);

            try{

                // Criteria text is prefixed with " WHERE " only when the builder holds at least
                // one value; with no values it is appended as is. Example: values [5] and criteria
                // "a.idconvenio = ?" give "<join sql> WHERE a.idconvenio = ?".
                if(cb == null){
                    ps = conn.prepareStatement(jb.toString());
                }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                  ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());  
                }else{
                  ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());                      
                }

                i = 1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        for(Object value : cb.getValuesList())
                          ps.setObject(i++, value);

                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()); 
                    }else{
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }    
                }else{
                    lastQuery = jb.toString();
                }

                rs = ps.executeQuery();
                while(rs.next()){
                    // A fresh iterator is taken for every row, so each row walks the join chain
                    // from the first join, starting with column index 1.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm!=null) list.add(mm);
                }
                return list;
                
            }catch(Exception ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
                
            }

        }

    }

    /**
     * Same criteria rules as the join variant, applied to a plain SELECT * on this table; a null
     * builder selects every row. Returns an empty list when nothing matches and null after a
     * logged SQLException.
     */
    @Override
    public List<Origenes_promocionconvMensajeria_tyc> findBy(CriteriaBuilder cb){

        lastQuery="";
        int i;
        Origenes_promocionconvMensajeria_tyc o = null;
        List<Origenes_promocionconvMensajeria_tyc> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = this.persistencia.connect(this.server);

        try{

            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE );
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            i = 1;
            
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList())
                      ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }    
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            
            while(rs.next()){
                o = this.getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
            
        }catch(SQLException ex){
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
     * A null criteria builder makes findBy run FIND_BY_BASE with no WHERE clause.
     */
    @Override
    public List<Origenes_promocionconvMensajeria_tyc> findAll(){
        return findBy(null);
    }

    /**
     * query is the SELECT prefix that the criteria text is appended to. The result is the integer
     * in the first column of the first row, 0 when no row comes back, or -1 after a logged
     * SQLException. Example: getCount(cb) with values [5] and criteria "idconvenio = ?" runs
     * "SELECT COUNT(*) FROM ... WHERE idconvenio = ?".
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){

        lastQuery = "";
        int i;
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        
        Connection conn = this.persistencia.connect(this.server);
        
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
              ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());  
            }else{
              ps = conn.prepareStatement(query + cb.getPreparedCriteria());                      
            }
            
            i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList())
                      ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }    
            }else{
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            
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
    public int getCount(CriteriaBuilder cb){
        // Uses the table-wide COUNT(*) as the prefix that the criteria text is added to.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp rather than the JVM clock, as a
     * java.sql.Timestamp, which is a subclass of Date. It leaves lastQuery untouched and returns
     * null if no row comes back or an error is logged.
     */
    @Override
    public Date getCurrentDate() {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = this.persistencia.connect(this.server);
        
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }

        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
            
        }
        
    }

    /**
     * Maps the row the cursor is on, so the caller must already have called next(). Columns are
     * read by name, and JDBC getInt yields 0 for SQL NULL. A null result set gives null.
     */
    @Override
    public Origenes_promocionconvMensajeria_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Origenes_promocionconvMensajeria_tyc o = null;
        if(rs!=null){
            o = new Origenes_promocionconvMensajeria_tyc();
            
             o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdciudadorigen(rs.getInt("idciudadorigen"));
            o.setIdzona(rs.getInt("idzona"));
            
            return o;
        }else
            return null;
        
    }

    /**
     * Builds one link of a join chain. The alias comes from actual when a previous DAO passed it
     * in, otherwise from the first Join taken from the iterator. Columns are read as
     * alias-qualified labels, so the join SQL must expose them that way. index is advanced once
     * per column read and handed on. If joins remain, the next Join's DAO class is obtained from
     * the Guice injector and recurses with the same iterator; the last DAO creates the map, and
     * each level adds its model on the way back. Example: joins [a, b] read a's five columns, move
     * index from 1 to 6, then b adds b's model and a adds a's.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Origenes_promocionconvMensajeria_tyc o = null;
        GenericDao dao;
        Join j;
        String alias;

        if(rs!=null && join!=null){
            alias=null;
            if(actual!=null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                j = join.next();
                alias = j.getAlias();
            }

            o = new Origenes_promocionconvMensajeria_tyc();
            
            o.setIdconvenio(rs.getInt(alias+".idconvenio"));
             index++;
            o.setVersionconv(rs.getInt(alias+".versionconv"));
             index++;
            o.setIdpromocion(rs.getInt(alias+".idpromocion"));
             index++;
            o.setIdciudadorigen(rs.getInt(alias+".idciudadorigen"));
             index++;
            o.setIdzona(rs.getInt(alias+".idzona"));
             index++;
            
            if(join.hasNext()){
                j = join.next();
                // A Join without a DAO class cannot continue the chain, so it fails with a
                // RuntimeException instead of skipping that join.
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                 dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                 mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that contains only the fields whose values differ between before
     * and after, using after's values, followed by a WHERE clause on after's key. Returns "" when
     * every field is equal. Example: only idzona goes from 3 to 7, so the text "SET idzona = ?, "
     * becomes "SET idzona = ?" and the values are bound as [7, idconvenio, versionconv,
     * idpromocion, idciudadorigen].
     */
    private String getShortUpdate(Origenes_promocionconvMensajeria_tyc before, Origenes_promocionconvMensajeria_tyc after) throws SQLException{
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.origenes_promocionconvMensajeria_tyc SET ";
        if(before.getIdconvenio() != after.getIdconvenio()){
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }            
        if(before.getVersionconv() != after.getVersionconv()){
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }            
        if(before.getIdpromocion() != after.getIdpromocion()){
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }            
        if(before.getIdciudadorigen() != after.getIdciudadorigen()){
            temp += "idciudadorigen = ?, ";
            lista.add(after.getIdciudadorigen());
        }            
        if(before.getIdzona() != after.getIdzona()){
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }            
        // If the text still equals the bare prefix, no field differed. Otherwise the last two
        // characters, the trailing ", ", are cut before the WHERE clause is appended.
        if(!temp.equals("UPDATE clientes.origenes_promocionconvMensajeria_tyc SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudadorigen = ?";
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdciudadorigen());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    }

    /**
     * Read by create both when choosing the statement and when building lastQuery.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance; edit and remove do not read it.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
