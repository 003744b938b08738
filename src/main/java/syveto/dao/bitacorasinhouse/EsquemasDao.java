/*
 * Reads and writes rows of bitacorasinhouse.esquemas over JDBC: insert, update, delete, lookup by
 * id, criteria searches, counts and joined-row mapping. Each public data method opens its own
 * connection through persistencia for the injected server, binds parameters, and closes the result
 * set, statement and connection in a finally block. Each data method clears lastQuery first and
 * then stores the executed SQL with parameters inlined, so getLastQuery reports only the latest
 * call on this instance. SQL errors are logged and turned into sentinel results (-1 or null)
 * rather than thrown.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Esquemas;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * <p>Esta clase contiene el DAO de la entidad Esquemas.</p>
 */
public class EsquemasDao implements GenericDao<Esquemas>{

    /**
     * Supplies a fresh connection per call for the server name held in server; this DAO closes
     * every connection it obtains.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the latest statement with values inlined; it is reset to empty at the start of each
     * data method, and stays empty if a call fails before it is built.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE; the flag stays set on this instance for later calls
     * until setIGNORE changes it.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.esquemas";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.esquemas";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.esquemas WHERE id_esquema = ? ";
    /**
     * Values are positional, so they must follow the table's column order; the first column gets
     * null and its generated key is read back in create.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.esquemas VALUES (null,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.esquemas VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.esquemas WHERE id_esquema = ? ";
    /**
     * Binding order is nombre_esquema, estatus, then id_esquema, and edit sets parameters in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.esquemas SET nombre_esquema = ?, estatus = ? WHERE id_esquema = ?";
    
    /**
     * Constructor del DAO de la entidad Esquemas.
     * @param persistencia Es el objeto que permite conectarse a la base de datos.
     */
    @Inject
    public EsquemasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id when the driver reports one; otherwise it returns the executeUpdate
     * row count, which with INSERT IGNORE is 0 when the row was skipped. Returns -1 on
     * SQLException.
     */
    @Override
    public long create(Esquemas o){
        lastQuery = "";
        PreparedStatement ps = null;
        PreparedParams pp;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try{
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setString   (i++, o.getNombre_esquema());
            pp.setInt   (i++, o.getEstatus());
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The row count is kept only as a fallback, for when the generated-keys result set is
            // empty.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Loads the stored row by id first; if none exists it returns -1 without running UPDATE.
     * Otherwise it returns the affected row count, or -1 on SQLException.
     */
    @Override
    public int edit(Esquemas obj){
        lastQuery = "";
        // find resets lastQuery and opens its own connection, so this lookup finishes before the
        // update connection is opened.
        Esquemas original = find(obj);
        if(original != null) {
            //Hago el cast de obj a la entidad Esquemas
            Esquemas o = obj;
            PreparedStatement ps = null;
            PreparedParams pp;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                int i = 1;
                pp.setString   (i++, o.getNombre_esquema());
                pp.setInt   (i++, o.getEstatus());
                
                pp.setInt   (i++, o.getId_esquema());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced with a statement listing only
                // the changed columns, or an empty string if nothing differed.
                if (key>=0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Esquemas o){
        lastQuery = "";
        PreparedStatement ps = null;
        PreparedParams pp;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt   (i++,o.getId_esquema());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Esquemas find(Esquemas o){
        lastQuery = "";
        Esquemas obj = o;
        PreparedStatement ps = null;
        PreparedParams pp;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            int i = 1;
                        
            pp.setInt   (i++,obj.getId_esquema());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            obj = getEntityFromRS(rs);
            return obj;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb==null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // WHERE is added only when there are values to bind; otherwise the criteria text
                // is appended as is, so it must carry its own leading keyword or spacing.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                   ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                else
                   ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList()!=null){
                    // Parameters are bound in list order starting at 1, so the placeholders in the
                    // prepared criteria must follow that same order.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()) {
                // A fresh iterator over the join list is passed for each row, since getMapFromRS
                // consumes it while walking the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null)
                    list.add(mm);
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

    @Override
    public List<Esquemas> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Esquemas o = null;
        List<Esquemas> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                   ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                else
                   ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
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

    /**
     * Devuelve todos los elementos de la entidad Esquemas.
     * @return Elementos de la entidad Esquemas.
     */
    @Override
    public List<Esquemas> findAll(){
        return findBy(null);
    }

    /**
     * Obtiene el número de registros de una entidad Esquemas.
     * @param cb Criterios de la búsqueda.
     * @param query Query de la búsqueda.
     * @return Número de registros que contiene una entidad Esquemas.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                   ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                   ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query+cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Esquemas getEntityFromRS(ResultSet rs) throws SQLException{
        Esquemas o = null;
        if(rs != null){
            o = new Esquemas();
            
            o.setId_esquema(rs.getInt("id_esquema"));
            o.setNombre_esquema(rs.getString("nombre_esquema"));
            o.setEstatus(rs.getInt("estatus"));

            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Esquemas o = null;
        // With a null result set or iterator, nothing is read and null is returned.
        if(rs != null && join!=null){
            String alias = null;
            if(actual!=null)
                alias = actual.getAlias();
            else if(join.hasNext() ){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Esquemas();
            
            o.setId_esquema(rs.getInt(alias+".id_esquema"));
            // index advances by one per column read, three in all, and is passed down to the next
            // DAO in the chain.
            index++;
            o.setNombre_esquema(rs.getString(alias+".nombre_esquema"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            
            if(join.hasNext()){
                Join j = join.next();
                // Every join after the first must name its DAO class, otherwise row mapping stops
                // with this exception.
                if(j.getDao()== null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                // The last join in the chain creates the map that the earlier levels then add to.
                mc =  new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE for changed fields only, for logging. Example: before nombre "A" and
     * estatus 1, after "A" and 0, with id 7, gives "UPDATE bitacorasinhouse.esquemas SET estatus =
     * ? WHERE id_esquema = ?" with 0 and 7 inlined.
     */
    private String getShortUpdate(Esquemas before, Esquemas after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE bitacorasinhouse.esquemas SET ";
        
        //Atributo id_esquema
        if(before.getId_esquema()!=after.getId_esquema()){
            temp+="id_esquema = ?, ";
            lista.add(after.getId_esquema());
        }
        //Atributo nombre_esquema
        if(!before.getNombre_esquema().equals(after.getNombre_esquema())){
            temp+="nombre_esquema = ?, ";
            lista.add(after.getNombre_esquema());
        }
        //Atributo estatus
        if(before.getEstatus()!=after.getEstatus()){
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        if(!temp.equals("UPDATE bitacorasinhouse.esquemas SET ")){
            // Removes the trailing ", " left by the last SET item before the WHERE clause is
            // appended.
            temp = temp.substring(0,temp.length()-2);
            temp+=" WHERE id_esquema = ?";
            // The WHERE value is after's id, which differs from before's id only if the id itself
            // was changed.
            lista.add(after.getId_esquema());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column differed, and edit then stores it as lastQuery.
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes the statement that later create calls on this instance will use.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
