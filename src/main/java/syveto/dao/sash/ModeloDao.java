/*
 * Reads and writes rows of table sash.modelo over JDBC for Modelo objects. Each call opens a
 * connection from the injected Persistencia on the configured server and closes the result set,
 * statement and connection in finally blocks. Each data operation first clears lastQuery, then
 * sets it to the SQL text with bound values filled in, so both the failure log and getLastQuery
 * show the last statement attempted. Failures are logged rather than thrown: writes and counts
 * report them as -1, lookups as null. Plain queries map rows through getEntityFromRS, while joined
 * queries build a ModelMap by chaining getMapFromRS through the DAO of each join in order.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Modelo;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase Dao para {@link Modelo}. 
 */
public class ModeloDao implements GenericDao<Modelo>{
    
    /**
    * Objeto de persistencia requerida para acceder a las distintas BD Syveto.
    */
    protected Persistencia persistencia;
    /**
     * Servidor de base de datos al que se hara la conexion.
     */
    protected String server;
    /**
    * Ultima sentencia sql.
    */
    protected String lastQuery = "";
    
    /**
     * Default base query for getCount; criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.modelo";
    /**
     * Base select shared by findBy(CriteriaBuilder) and findAll; criteria are appended after it,
     * with or without WHERE depending on whether there are bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM sash.modelo";
    private static final String FIND_BY_ID = "SELECT * FROM sash.modelo WHERE idmodelo = ? ";
    /**
     * The first column is given null so the database assigns the key. The six placeholders follow
     * the order idmarca, nombre, estatus, idpersonal, fechamod, horamod, which must match the
     * table's column order because no column list is named.
     */
    private static final String INSERT = "INSERT INTO sash.modelo VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM sash.modelo WHERE idmodelo = ? ";
    /**
     * The seven placeholders are bound in this order in edit, with idmodelo last for the WHERE
     * condition.
     */
    private static final String UPDATE = "UPDATE sash.modelo SET idmarca = ?, nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmodelo = ?";
    
    
    /**
     * Constructor con inyeccion de repositorio y servidor.
     * @param persistencia Interfaz de persistencia para establecer la conexion.
     * @param server Nombre del servidor al que queremos conectarnos.
     */
    @Inject
    public ModeloDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL text of whichever operation ran last on this instance, or an empty string if
     * that operation had not reached the point of building it.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o and returns the generated idmodelo when the driver reports one. Otherwise it
     * returns the update count from executeUpdate, and -1 on SQLException.
     */
    @Override
    public long create(Modelo o) {        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below can supply the new
            // id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //Como comienza con null, estamos omitiendo ese indice.
            pp.setInt(i++,o.getIdmarca());
            pp.setString(i++,o.getNombre());
            pp.setInt(i++,o.getEstatus());            
            pp.setInt(i++,o.getIdpersonal());
            // Date and time are converted to java.sql types through their epoch milliseconds; a
            // null value binds as null.
            pp.setDate(i++,(o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,(o.getHoramod() != null)? new java.sql.Time(o.getHoramod().getTime()):null);
            
            // lastQuery is set before executing so that the log written on failure shows the
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // key starts as the update count and is replaced by the first generated-key column
            // when one is present; e.g. a new row with id 57 returns 57.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                 key = rs.getLong(1);
            }
            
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
     * Loads the stored row first through find. If no row has obj's idmodelo, or the lookup fails,
     * nothing is executed and -1 is returned. Otherwise all six columns are overwritten with obj's
     * values.
     */
    @Override
    public int edit(Modelo obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so this lookup completes
        // before the update's connection is taken.
        Modelo original = find(obj);
        if(original!=null){
            Modelo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1; //El primer indice es null o autonumerico(No aparece en e update)
                pp.setInt(i++,o.getIdmarca());
                pp.setString(i++,o.getNombre());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,(o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++,(o.getHoramod() != null)? new java.sql.Time(o.getHoramod().getTime()):null);
                // idmodelo fills the seventh placeholder, the WHERE key.
                pp.setInt(i++,o.getIdmodelo());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                // The result is the number of matched rows, 0 if the row was deleted between find
                // and this update.
                int key = ps.executeUpdate();
                
                if(key>=0){
                    // lastQuery is replaced by a statement listing only the columns that differ
                    // between the stored row and obj, or by an empty string if nothing changed.
                    // Example: if only nombre changed from "A" to "B", it becomes UPDATE
                    // sash.modelo SET nombre = ? WHERE idmodelo = ? rendered with those values.
                    lastQuery = getShortUpdate(original, o);
                }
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
     * Deletes by o's idmodelo alone and returns the number of deleted rows: 0 if none matched, -1
     * on SQLException.
     */
    @Override
    public int remove(Modelo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdmodelo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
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
     * Looks up by o's idmodelo and returns a new Modelo built from the row. Returns null when no
     * row matches or on SQLException; the argument itself is not filled in.
     */
    @Override
    public Modelo find(Modelo o) { 
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmodelo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
            }else{
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the JoinBuilder's SQL, optionally filtered by criteria, and returns one ModelMap per
     * row holding every joined entity under its alias. A null jb yields an empty list without
     * touching the database; an exception of any type yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is prepended only when there are bound values. Criteria without values are
                // appended as they are, so their text must carry its own leading clause.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound by position from 1, in list order, matching the ?
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the chain restarts at this
                // DAO's own alias; the column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()); 
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same criteria handling as the join variant, but over FIND_BY_BASE, mapping each row to a
     * Modelo. Returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Modelo> findBy(CriteriaBuilder cb) { 
        lastQuery = "";
        Modelo o = null;
        List<Modelo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {                    
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Modelo> findAll() {
        // A null criteria selects every row with no filter.
        return findBy(null);
    }

    /**
     * Runs query, which is expected to return a count in its first column, with criteria appended
     * the same way as in findBy. Returns that first column, 0 if no row comes back, and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query+ " WHERE " + cb.getPreparedCriteria());
            }else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {                   
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the rows of sash.modelo that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row of the table.
        return getCount(null);
    }
    
    /**
     * Asks the database server, not the JVM, for its current timestamp. Returns null if no row
     * comes back or on SQLException, and leaves lastQuery unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }    
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row by unqualified column names; the caller must already have positioned rs
     * with next(). Returns null only when rs is null.
     */
    @Override
    public Modelo getEntityFromRS(ResultSet rs) throws SQLException {      
        Modelo o = null;
        if(rs!=null){
            o = new Modelo();
            o.setIdmodelo(rs.getInt("idmodelo"));
            o.setIdmarca(rs.getInt("idmarca"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            
            
            return o;
        }
        return null;
    }

    /**
     * Reads this entity's columns qualified by its alias, then passes the same row to the DAO of
     * the next join, recursively, so the ModelMap returned from the deepest DAO collects every
     * entity. When actual is null, as on the first call from findBy, the alias comes from
     * advancing the iterator; otherwise the caller has already consumed actual from it.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Modelo o = null;
        if(rs!=null && join!=null){
            String alias = null;
            if(actual!=null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Modelo();
            // Columns are looked up by labels of the form alias.column, so the join SQL must
            // expose its columns under those labels.
            o.setIdmodelo(rs.getInt(alias+".idmodelo"));
            // index counts the seven columns read here and is passed on to the next DAO, while the
            // lookups themselves go by label; starting at 1, it reaches 8.
            index++;
            o.setIdmarca(rs.getInt(alias+".idmarca"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            
            
            // Advancing the shared iterator consumes the next join. The next DAO receives that
            // join as actual, which keeps it from advancing the iterator again for its own alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO comes from the Guice injector, so its own constructor dependencies, such
                // as Persistencia, are injected there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link in the chain creates the map, and entities are added as the
                // recursion unwinds, so this one is added after those of later joins.
                mc = new ModelMap(new HashMap<>());
            }
            
            mc.addModel(alias, o);
        }
        
        return mc;
    }    
    
    /**
     * Builds an UPDATE that lists only the fields whose values differ between before and after,
     * using the values from after, rendered as readable SQL through DBUtils. Its result is only
     * stored as text and is not executed. before's nombre must be non-null because it is compared
     * with equals.
     */
    private String getShortUpdate(Modelo before, Modelo after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE sash.modelo SET ";
        
        if(before.getIdmodelo()!=(after.getIdmodelo())){
            temp += "idmodelo = ?, ";
            lista.add(after.getIdmodelo());
        }
        if(before.getIdmarca()!=(after.getIdmarca())){
            temp += "idmarca = ?, ";
            lista.add(after.getIdmarca());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus()!=(after.getEstatus())){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal()!=(after.getIdpersonal())){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs by equals, including one
        // replaced by null. The second covers a null old date replaced by a non-null one. Two
        // nulls match neither branch.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch comparison as fechamod, applied to the time of modification.
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        // If nothing was appended, the text is unchanged. Otherwise the trailing ", " is cut and
        // the key condition added, e.g. "SET estatus = ?, " becomes "SET estatus = ? WHERE
        // idmodelo = ?".
        if(!temp.equals("UPDATE sash.modelo SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idmodelo = ?";
            lista.add(after.getIdmodelo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means no field changed.
            return "";
        }
    }    
}
