/*
 * Reads and writes rows of the clientes.promocion table through JDBC prepared statements and maps
 * them to Promocion objects or, for joined queries, into a ModelMap keyed by alias. Each database
 * method opens its own connection from persistencia for the injected server name and releases it
 * in a finally block, so no connection is shared between calls. The lastQuery field is shared
 * state: most methods clear it, then store the statement text with its parameter values filled in,
 * and failures log that text. Errors are logged and reported as -1 or null instead of being
 * thrown. edit calls find first, and after a successful update replaces lastQuery with a statement
 * naming only the changed columns.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion;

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

public class PromocionDao implements GenericDao<Promocion> {    

    /**
     * Supplies a fresh connection on each connect(server) call; every operation asks for one and
     * closes it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the target server, injected under the "Server13" qualifier and passed unchanged to
     * every connect call.
     */
    protected String server;
    /**
     * Holds the text of the most recent statement with its values filled in. Each CRUD, find and
     * count method clears it at the start. If prepareStatement fails before the text is built, the
     * log receives the empty string.
     */
    protected String lastQuery="";
    /**
     * Base text for getCount(cb); criteria are appended to it the same way findBy appends them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion WHERE idpromocion = ? ";
    /**
     * The 22 placeholders are positional, so create must set them in the table's own column order
     * with idpromocion first.
     */
    private static final String INSERT = "INSERT INTO clientes.promocion VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.promocion WHERE idpromocion = ? ";
    /**
     * 21 SET placeholders followed by the WHERE placeholder, 22 in all; edit binds them in exactly
     * this order, so a column added here needs a matching pp.set call at the same position.
     */
    private static final String UPDATE = "UPDATE clientes.promocion SET idempaque = ?, idcategoria = ?, contiene = ?, fechainicio = ?, fechafin = ?, tipopromocion = ?, minimopiezas = ?, maximopiezas = ?, minimopeso = ?, maximopeso = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ?, nombre = ?, tiporecorrido = ?, esquimico = ?, aplicaempaques = ?, multiplica = ?, valordeclarado = ?, porcentajeseguro = ? WHERE idpromocion = ?";

    /**
     * Constructor injection by Guice; the Named qualifier selects which server string is bound.
     */
    @Inject
    public PromocionDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }   
    

    /**
     * Returns the text recorded by the last call on this instance; after edit this is the
     * shortened diff statement, not the full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }
   
    
    /**
     * Inserts the whole object with the caller-supplied idpromocion and returns the affected-row
     * count from executeUpdate, normally 1, or -1 if an SQLException is caught. No generated key
     * is read back, despite the variable name key.
     */
    @Override
    public long create(Promocion o) {    
        lastQuery="";
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indices start at 1; each i++ moves to the next placeholder, so the
            // order of the set calls below is what binds each value to its column.
            int i=1;
            			
            pp.setInt(i++, o.getIdpromocion());  
            pp.setInt(i++, o.getIdempaque());  
            pp.setInt(i++, o.getIdcategoria());  
            pp.setString(i++, o.getContiene());      
            // Converts java.util.Date to java.sql.Date through epoch milliseconds, and passes null
            // through so a missing date is stored as SQL NULL.
            pp.setDate(i++, o.getFechainicio()!=null?new java.sql.Date(o.getFechainicio().getTime()):null);
            pp.setDate(i++, o.getFechafin()!=null?new java.sql.Date(o.getFechafin().getTime()):null);
            pp.setInt(i++, o.getTipopromocion());  
            pp.setInt(i++, o.getMinimopiezas());  
            pp.setInt(i++, o.getMaximopiezas());  
            pp.setDouble(i++, o.getMinimopeso());  
            pp.setDouble(i++, o.getMaximopeso());  
            pp.setInt(i++, o.getIdpersonal());  
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            // Same conversion for the time column, producing java.sql.Time from the millisecond
            // value.
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getEstatus());  
            pp.setString(i++, o.getNombre());      
            pp.setInt(i++, o.getTiporecorrido());  
            pp.setInt(i++, o.getEsquimico());  
            pp.setInt(i++, o.getAplicaempaques());  
            pp.setInt(i++, o.getMultiplica());  
            pp.setDouble(i++, o.getValordeclarado());  
            pp.setDouble(i++, o.getPorcentajeseguro());  

            
            // Built before execution so that, if executeUpdate throws, the log carries the
            // statement with its values.
            lastQuery= DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {            
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    

    /**
     * Updates every non-key column for obj's idpromocion. It first loads the stored row, and
     * returns -1 without touching the database again when no row is found or the lookup fails.
     */
    @Override
    public int edit(Promocion obj) {
        lastQuery="";
        // find opens and closes its own connection, and also resets lastQuery, before this method
        // opens a second one for the update.
        Promocion original = find(obj);
        if (original != null) {
             Promocion o = obj;
            PreparedStatement ps = null; 
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getIdempaque());  
                pp.setInt(i++, o.getIdcategoria());  
                pp.setString(i++, o.getContiene());      
                pp.setDate(i++, o.getFechainicio()!=null?new java.sql.Date(o.getFechainicio().getTime()):null);
                pp.setDate(i++, o.getFechafin()!=null?new java.sql.Date(o.getFechafin().getTime()):null);
                pp.setInt(i++, o.getTipopromocion());  
                pp.setInt(i++, o.getMinimopiezas());  
                pp.setInt(i++, o.getMaximopiezas());  
                pp.setDouble(i++, o.getMinimopeso());  
                pp.setDouble(i++, o.getMaximopeso());  
                pp.setInt(i++, o.getIdpersonal());  
                pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getEstatus());  
                pp.setString(i++, o.getNombre());      
                pp.setInt(i++, o.getTiporecorrido());  
                pp.setInt(i++, o.getEsquimico());  
                pp.setInt(i++, o.getAplicaempaques());  
                pp.setInt(i++, o.getMultiplica());  
                pp.setDouble(i++, o.getValordeclarado());  
                pp.setDouble(i++, o.getPorcentajeseguro());  

                // The last parameter fills the WHERE clause, so the key itself is never changed by
                // this statement.
                pp.setInt(i++, o.getIdpromocion());
                
                // Set before execution so a failing update logs the full statement.
                lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful run
                // lastQuery becomes the diff of original against o. If no column differs that diff
                // is "", even when rows were updated.
                if(key>=0)
                lastQuery=getShortUpdate(original,o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by idpromocion only; the other fields of o are ignored. Returns the number of rows
     * removed, 0 when the id does not exist, or -1 on SQLException.
     */
    @Override
    public int remove(Promocion o) {
        lastQuery="";
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
           ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            
            pp.setInt(i++, o.getIdpromocion());
            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
 
    /**
     * Looks up the row whose idpromocion matches obj and returns a new Promocion built from it.
     * obj is not modified; the local o is simply reassigned. Returns null both when no row matches
     * and when an SQLException occurs.
     */
    @Override
    public Promocion find(Promocion obj) {
        lastQuery="";
        Promocion o =obj;
            PreparedStatement ps = null; 
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                
                pp.setInt(i++, o.getIdpromocion());
                lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
                rs = ps.executeQuery();
                // Only the first row is read; idpromocion is treated as a unique key.
                if (rs.next()) {
                    o=getEntityFromRS(rs);
                    return o;
                }
                return null;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                // Statement, result set and connection are all closed in finally, so they are
                // released on every exit path from the try block, including the early returns.
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
    }
    
    

    /**
     * Runs the join SQL produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap. A null jb yields an empty list without touching the database.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {        
        if(jb==null)
            return new ArrayList<>();
        lastQuery="";
        ModelMap mm = null; 
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // WHERE is inserted only when there are bound values. Otherwise the criteria text
                // is appended as is, which lets cb contribute clauses that need no keyword or
                // nothing at all.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i=1;    
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()){
                        // Values are bound in list order, so the placeholders in
                        // getPreparedCriteria must appear in that same order.
                        ps.setObject(i++, value);
                    }  
                    lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                lastQuery= jb.toString()+cb.getPreparedCriteria();
            }
            else
            lastQuery= jb.toString();
            
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row restarts mapping at index 1 with a fresh iterator over the join list
                // and no current Join, so the first Join supplies this table's alias and the rest
                // are consumed down the chain.
                mm=getMapFromRS(rs,1, jb.getJoinList().iterator(),null);
                if(mm!=null)
                list.add(mm);
            }
            return list;
        }  catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                 DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
    }            

    /**
     * Same criteria handling as the join variant, but over FIND_BY_BASE and mapped with
     * getEntityFromRS. Returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Promocion> findBy(CriteriaBuilder cb) {        
        lastQuery="";
        Promocion o = null; 
        List<Promocion> list = new ArrayList<>();
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i=1;    
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }  
                    lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                lastQuery= FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else
            lastQuery= FIND_BY_BASE;
            
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o=getEntityFromRS(rs);
                if(o!=null)
                list.add(o);
            }
            return list;
        }  catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                 DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
    }            

    /**
     * Null criteria select the bare FIND_BY_BASE query, so every row in the table is returned.
     */
    @Override
    public List<Promocion> findAll() {
        return findBy(null);    
    }

    
    
    
    /**
     * Runs a caller-supplied counting query, with criteria appended exactly as findBy appends
     * them, and returns the first column of the first row. Returns 0 when the query yields no row
     * and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null; 
        ResultSet rs = null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i=1;    
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }  
                    lastQuery= DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                lastQuery= query+cb.getPreparedCriteria();
            }
            else
            lastQuery= query;
            
            rs = ps.executeQuery();
            if (rs.next())
                 rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of clientes.promocion matching cb; a null cb counts the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    
    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock
     * rather than the JVM's. The Timestamp returned is a java.util.Date subclass. This method
     * leaves lastQuery untouched and logs the literal query on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row under the cursor by unqualified column name; the caller must already have
     * advanced the cursor with next. Per JDBC, getInt and getDouble return 0 for SQL NULL, so null
     * numeric columns arrive as 0. getDate and getTime return null.
     */
    @Override
    public Promocion getEntityFromRS(ResultSet rs) throws SQLException {
        Promocion o=null;
        if(rs!=null){
            o = new Promocion();                       
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdempaque(rs.getInt("idempaque"));
            o.setIdcategoria(rs.getInt("idcategoria"));
            o.setContiene(rs.getString("contiene"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setTipopromocion(rs.getInt("tipopromocion"));
            o.setMinimopiezas(rs.getInt("minimopiezas"));
            o.setMaximopiezas(rs.getInt("maximopiezas"));
            o.setMinimopeso(rs.getDouble("minimopeso"));
            o.setMaximopeso(rs.getDouble("maximopeso"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            o.setNombre(rs.getString("nombre"));
            o.setTiporecorrido(rs.getInt("tiporecorrido"));
            o.setEsquimico(rs.getInt("esquimico"));
            o.setAplicaempaques(rs.getInt("aplicaempaques"));
            o.setMultiplica(rs.getInt("multiplica"));
            o.setValordeclarado(rs.getDouble("valordeclarado"));
            o.setPorcentajeseguro(rs.getDouble("porcentajeseguro"));
            return o;
        }
        return null;
    }

    /**
     * Maps one table's share of a joined row, reading columns named alias.column. It then hands
     * the same result set and iterator to the DAO of the next Join, so the chain walks the join
     * list once per row. Returns null if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Promocion o=null;
        if(rs!=null && join!=null){
            // alias comes from actual when a previous DAO passed this Join in. On the first call
            // actual is null, so the alias is taken by consuming the first Join from the iterator.
            String alias=null;
            if(actual!=null)
            alias=actual.getAlias();
            else
            {  if(join.hasNext()){ 
                   Join e = join.next();
                   alias=e.getAlias();
               }
            }
            
            o = new Promocion();    
                   
            o.setIdpromocion(rs.getInt(alias+".idpromocion"));
            // index is not used for reading here, since columns are fetched by name. It is
            // advanced once per column, 22 times, so a call entering with 1 passes 23 to the next
            // DAO.
            index++;
            o.setIdempaque(rs.getInt(alias+".idempaque"));
            index++;
            o.setIdcategoria(rs.getInt(alias+".idcategoria"));
            index++;
            o.setContiene(rs.getString(alias+".contiene"));
            index++;
            o.setFechainicio(rs.getDate(alias+".fechainicio"));
            index++;
            o.setFechafin(rs.getDate(alias+".fechafin"));
            index++;
            o.setTipopromocion(rs.getInt(alias+".tipopromocion"));
            index++;
            o.setMinimopiezas(rs.getInt(alias+".minimopiezas"));
            index++;
            o.setMaximopiezas(rs.getInt(alias+".maximopiezas"));
            index++;
            o.setMinimopeso(rs.getDouble(alias+".minimopeso"));
            index++;
            o.setMaximopeso(rs.getDouble(alias+".maximopeso"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setTiporecorrido(rs.getInt(alias+".tiporecorrido"));
            index++;
            o.setEsquimico(rs.getInt(alias+".esquimico"));
            index++;
            o.setAplicaempaques(rs.getInt(alias+".aplicaempaques"));
            index++;
            o.setMultiplica(rs.getInt(alias+".multiplica"));
            index++;
            o.setValordeclarado(rs.getDouble(alias+".valordeclarado"));
            index++;
            o.setPorcentajeseguro(rs.getDouble(alias+".porcentajeseguro"));
            index++;
            
            
             // A remaining Join names the DAO class for the next table. It is obtained from the
             // Guice injector and continues the mapping with the same iterator, so each Join is
             // handled by exactly one DAO.
             if(join.hasNext()){
                 Join j=join.next();
                 if(j.getDao()==null)
                     throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                 GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                 // The ModelMap is created by the last DAO in the chain and returned back up. Each
                 // DAO then adds its model as the calls unwind, so the map is filled from the last
                 // join to the first.
                 mc=dao.getMapFromRS(rs,index, join,j);
             }
             else{
                mc = new ModelMap(new HashMap<>());
             }
             // Registers this Promocion under its alias in whichever map came back, shared or
             // newly created.
             mc.addModel(alias, o);
        }
        return mc;
    }

    
    /**
     * Builds, for logging only, an UPDATE that lists just the columns whose value differs between
     * before and after, with values taken from after, then renders it with DBUtils. The result is
     * never executed.
     */
    private String getShortUpdate(Promocion before, Promocion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp= "UPDATE clientes.promocion SET ";
// idpromocion is compared too, although edit loaded before by the same id, so it normally matches.
if(before.getIdpromocion() !=after.getIdpromocion()){
                    temp +="idpromocion = ?, ";
                    lista.add(after.getIdpromocion());
                }
if(before.getIdempaque() !=after.getIdempaque()){
                    temp +="idempaque = ?, ";
                    lista.add(after.getIdempaque());
                }
if(before.getIdcategoria() !=after.getIdcategoria()){
                    temp +="idcategoria = ?, ";
                    lista.add(after.getIdcategoria());
                }
// The string comparison calls equals on the value from before, the row read back by find.
if(!before.getContiene().equals(after.getContiene())){
                    temp +="contiene = ?, ";
                    lista.add(after.getContiene());
                }

// Date columns need two branches. The first catches a non-null before that differs from after,
// including after being null. The else-if catches before null and after non-null: for example,
// before null and after set gives before != after true and before == null true, so the column is
// listed. When both are null, != is false and the column is skipped.
if(before.getFechainicio()!=null && !before.getFechainicio().equals(after.getFechainicio())){
                        temp +="fechainicio = ?, ";
                        lista.add(after.getFechainicio());
                    }
else if(before.getFechainicio()!=after.getFechainicio() && (before.getFechainicio()==null || after.getFechainicio()==null)){
                        temp +="fechainicio = ?, ";
                        lista.add(after.getFechainicio());
                    }
if(before.getFechafin()!=null && !before.getFechafin().equals(after.getFechafin())){
                        temp +="fechafin = ?, ";
                        lista.add(after.getFechafin());
                    }
else if(before.getFechafin()!=after.getFechafin() && (before.getFechafin()==null || after.getFechafin()==null)){
                        temp +="fechafin = ?, ";
                        lista.add(after.getFechafin());
                    }
if(before.getTipopromocion() !=after.getTipopromocion()){
                    temp +="tipopromocion = ?, ";
                    lista.add(after.getTipopromocion());
                }
if(before.getMinimopiezas() !=after.getMinimopiezas()){
                    temp +="minimopiezas = ?, ";
                    lista.add(after.getMinimopiezas());
                }
if(before.getMaximopiezas() !=after.getMaximopiezas()){
                    temp +="maximopiezas = ?, ";
                    lista.add(after.getMaximopiezas());
                }
// Doubles are compared with exact !=, so any difference at all, however small, lists the column.
if(before.getMinimopeso() !=after.getMinimopeso()){
                    temp +="minimopeso = ?, ";
                    lista.add(after.getMinimopeso());
                }
if(before.getMaximopeso() !=after.getMaximopeso()){
                    temp +="maximopeso = ?, ";
                    lista.add(after.getMaximopeso());
                }
if(before.getIdpersonal() !=after.getIdpersonal()){
                    temp +="idpersonal = ?, ";
                    lista.add(after.getIdpersonal());
                }

if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
                        temp +="fechamod = ?, ";
                        lista.add(after.getFechamod());
                    }
else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
                        temp +="fechamod = ?, ";
                        lista.add(after.getFechamod());
                    }
if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
                        temp +="horamod = ?, ";
                        lista.add(after.getHoramod());
                    }
else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
                        temp +="horamod = ?, ";
                        lista.add(after.getHoramod());
                    }
if(before.getEstatus() !=after.getEstatus()){
                    temp +="estatus = ?, ";
                    lista.add(after.getEstatus());
                }
if(!before.getNombre().equals(after.getNombre())){
                    temp +="nombre = ?, ";
                    lista.add(after.getNombre());
                }
if(before.getTiporecorrido() !=after.getTiporecorrido()){
                    temp +="tiporecorrido = ?, ";
                    lista.add(after.getTiporecorrido());
                }
if(before.getEsquimico() !=after.getEsquimico()){
                    temp +="esquimico = ?, ";
                    lista.add(after.getEsquimico());
                }
if(before.getAplicaempaques() !=after.getAplicaempaques()){
                    temp +="aplicaempaques = ?, ";
                    lista.add(after.getAplicaempaques());
                }
if(before.getMultiplica() !=after.getMultiplica()){
                    temp +="multiplica = ?, ";
                    lista.add(after.getMultiplica());
                }
if(before.getValordeclarado() !=after.getValordeclarado()){
                    temp +="valordeclarado = ?, ";
                    lista.add(after.getValordeclarado());
                }
if(before.getPorcentajeseguro() !=after.getPorcentajeseguro()){
                    temp +="porcentajeseguro = ?, ";
                    lista.add(after.getPorcentajeseguro());
                }


        // If at least one column was added, the trailing ", " is cut off, which is 2 characters.
        // For example, "SET estatus = ?, " becomes "SET estatus = ?". The key condition is then
        // appended and its value added last to match the final placeholder. If nothing changed,
        // the result is the empty string.
        if(!temp.equals("UPDATE clientes.promocion SET ")){
            temp= temp.substring(0, temp.length()-2);
            temp+=" WHERE idpromocion = ?";
            lista.add(after.getIdpromocion());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }

}
