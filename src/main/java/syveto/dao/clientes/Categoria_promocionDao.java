/*
 * Reads and writes rows of the clientes.categoria_promocion table over JDBC: insert, update,
 * delete, lookup by id, criteria searches, counts, the database clock, and mapping of joined rows.
 * Each public operation opens its own connection for the injected server name, prepares a
 * statement, records the SQL with its values filled in as lastQuery before running it, and closes
 * the statement, result set and connection in finally. SQL failures are logged together with
 * lastQuery and reported to the caller as -1 or null instead of being thrown. lastQuery is
 * instance state that most calls reset and then overwrite, so getLastQuery reflects only the
 * latest call. edit first calls find to get the stored row, and getMapFromRS can hand a result row
 * on to other DAOs obtained from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Categoria_promocion;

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

public class Categoria_promocionDao implements GenericDao<Categoria_promocion>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last SQL text with parameter values filled in by DBUtils, used in log messages;
     * after a successful edit it holds the changed-columns UPDATE from getShortUpdate, or "" when
     * no column differed.
     */
    protected String lastQuery = "";
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.categoria_promocion";
    private final static String FIND_BY_BASE = "SELECT * FROM clientes.categoria_promocion";
    private final static String FIND_BY_ID = "SELECT * FROM clientes.categoria_promocion WHERE idcategoria = ? ";
    /**
     * The INSERT has no column list, so values go in by the table's column order; create must bind
     * idcategoria, nombre and aplica in that same order.
     */
    private final static String INSERT = "INSERT INTO clientes.categoria_promocion VALUES (?,?,?)";
    private final static String DELETE = "DELETE FROM clientes.categoria_promocion WHERE idcategoria = ? ";
    private final static String UPDATE = "UPDATE clientes.categoria_promocion SET nombre = ?, aplica = ? WHERE idcategoria = ?";

    /**
     * The server name bound as "Server13" is handed to persistencia.connect on every call, so all
     * operations of one instance go to that server.
     */
    @Inject
    public Categoria_promocionDao(Persistencia persistencia,  
        @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Categoria_promocion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        
        try {
            ps = conn.prepareStatement(INSERT);

            pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt  (i++,o.getIdcategoria());
            pp.setString(i++,o.getNombre());
            pp.setInt  (i++,o.getAplica());
            
            // lastQuery is set before executing so that the catch block logs the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Categoria_promocion obj) {
        lastQuery = "";
        // find resets and overwrites lastQuery and loads the stored row by obj's id; with no such
        // row edit returns -1 and never runs the UPDATE.
        Categoria_promocion original = find(obj);
        if (original != null) {
            Categoria_promocion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            PreparedParams pp;
            try {
                ps = conn.prepareStatement(UPDATE);

                pp = new PreparedParams(ps);

                int i = 1;

                pp.setString(i++,o.getNombre());
                pp.setInt  (i++,o.getAplica());
                // The id is bound last to match the WHERE placeholder; idcategoria itself is never
                // changed by this UPDATE.
                pp.setInt  (i++,o.getIdcategoria());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more on success, so lastQuery is
                // then replaced by the short diff text instead of the full UPDATE.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally{
               DBUtils.close(rs);
               DBUtils.close(ps);
               DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Categoria_promocion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        try {
            ps = conn.prepareStatement(DELETE);

            pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++,o.getIdcategoria());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Categoria_promocion find(Categoria_promocion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++,o.getIdcategoria());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                    o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without touching the database, while a failure
        // later returns null.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With criteria values present the clause is joined with " WHERE "; with no values the
            // criteria text is appended with no separator, so it must begin with its own spacing
            // or keyword.
            if(cb==null){
                ps=conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }
            else{
                ps=conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            int i=1;
            if (cb != null) {
            if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                // This log text uses " WHERE " whenever the values list is non-null, so for an
                // empty list it can differ from the statement actually prepared.
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                   
            }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins and starts at index 1, so every
                // row walks the whole join chain from its first entry.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
           LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
        }                      
    }

    @Override
    public List<Categoria_promocion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Categoria_promocion o = null;
        List<Categoria_promocion> list = new ArrayList<Categoria_promocion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps=conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }
            else{
                ps=conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i=1;
            if (cb != null) {
            if (cb.getValuesList()!=null) {
                for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
            }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally{
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
        }             
    }

    @Override
    public List<Categoria_promocion> findAll() {
        // A null criteria prepares FIND_BY_BASE unchanged, returning every row of the table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps=conn.prepareStatement(query);
            }else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }
            else{
                ps=conn.prepareStatement(query + cb.getPreparedCriteria());
            }           
            int i=1;
            if (cb != null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }             
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses COUNT(*) over this table as the base query for the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }      
    }

    @Override
    public Categoria_promocion getEntityFromRS(ResultSet rs) throws SQLException {
        Categoria_promocion o = null;
        if (rs != null) {
            o = new Categoria_promocion();
            o.setIdcategoria(rs.getInt("idcategoria"));
            o.setNombre(rs.getString("nombre"));
            o.setAplica(rs.getInt("aplica"));
            return o;
        }
        return null;
    }

    // Reads this table's columns by alias, then hands the rest of the join chain to the next dao.
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, 
            Iterator<Join> join, Join actual) throws SQLException, 
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Categoria_promocion o = null;
        // Returns null when rs or join is null.
        if (rs != null && join != null) {
        String alias = null;
            // actual is set when a previous dao in the chain already consumed this join; otherwise
            // the first join is taken here to supply this table's alias.
            if (actual != null){
                alias = actual.getAlias();
            }else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Categoria_promocion();
            // Columns are read by label, alias plus column name; for alias c the labels are
            // c.idcategoria, c.nombre and c.aplica.
            o.setIdcategoria(rs.getInt(alias + ".idcategoria"));
            // index is advanced once per column read, three in all, and only passed on to the next
            // dao: called with 1, the next dao receives 4.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setAplica(rs.getInt(alias + ".aplica"));
            index++;
            // The next dao maps the rest of the chain and returns the ModelMap; this model is
            // added under its alias on the way back, so one map ends up holding every table's
            // model.
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao()!= null) {
                    GenericDao dao = (GenericDao)InjectorContainer.
                        getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{                                      
                    // A join lacking a dao class stops the mapping; findBy with a JoinBuilder
                    // catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE text containing only the changed columns, for logging.
    private String getShortUpdate(Categoria_promocion before, Categoria_promocion after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.categoria_promocion SET ";
        // Called from edit, before was found by after's id, so the ids match there and this branch
        // does not add a column.
        if (before.getIdcategoria() != after.getIdcategoria()) {
            temp += "idcategoria = ?, ";
            lista.add(after.getIdcategoria());
        }
        // Requires before's name to be non-null, since equals is called on it.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getAplica() != after.getAplica()) {
            temp += "aplica = ?, ";
            lista.add(after.getAplica());
        }

        // If no column changed the method returns ""; otherwise the trailing ", " is cut. Example:
        // only aplica changed gives "UPDATE clientes.categoria_promocion SET aplica = ? WHERE
        // idcategoria = ?" with values [aplica, id].
        if(!temp.equals("UPDATE clientes.categoria_promocion SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcategoria = ?";
            lista.add(after.getIdcategoria());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
