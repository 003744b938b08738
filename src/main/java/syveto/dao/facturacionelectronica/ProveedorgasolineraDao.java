/*
 * JDBC data access for the facturacionelectronica.proveedorgasolinera table, whose rows are
 * identified by the pair idproveedor and idgasolinera. The query methods open their own connection
 * from persistencia for the injected server name, bind values through PreparedParams or setObject,
 * and close the statement, result set and connection in finally. Before executing, they render the
 * SQL with its values into lastQuery so that a failure is logged with that text; SQL errors become
 * -1 or null rather than exceptions. Joined reads chain through getMapFromRS: each DAO reads its
 * own aliased columns from the shared ResultSet, hands the rest of the join list to the next DAO,
 * and adds its model to one ModelMap keyed by alias.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Proveedorgasolinera;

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

public class ProveedorgasolineraDao implements GenericDao<Proveedorgasolinera> {
    //<editor-fold defaultstate="collapsed" desc="Constructor e Inyeccion de Dependencia">
    
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it comes from the Guice binding named
     * Server13.
     */
    protected String server;
    /**
     * Per-instance text of the latest statement. Most methods reset it to empty and then overwrite
     * it, so callers sharing this DAO see whichever call finished last.
     */
    protected String lastQuery = "";
    
    /**
     * Built by Guice; no connection is opened here, since each method connects on demand.
     */
    @Inject
    public ProveedorgasolineraDao(Persistencia persistencia, @Named("Server13")String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Holds the rendered SQL of the most recent call. After a successful edit it holds the
     * changed-columns text from getShortUpdate, or an empty string when that method finds no
     * difference.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }
    
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="DataMapping">
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.proveedorgasolinera";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.proveedorgasolinera";
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.proveedorgasolinera WHERE idproveedor = ? AND idgasolinera = ? ";
    /**
     * Values are positional, so this relies on the table having exactly two columns in the order
     * idproveedor, idgasolinera.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.proveedorgasolinera VALUES (?,?)";
    private static final String DELETE = "DELETE FROM facturacionelectronica.proveedorgasolinera WHERE idproveedor = ? AND idgasolinera = ? ";
    /**
     * Assigns idproveedor its own value, so running it leaves the row's data as it is, and the
     * update count only shows whether the key pair matched.
     */
    private static final String UPDATE = "UPDATE facturacionelectronica.proveedorgasolinera SET idproveedor = idproveedor WHERE idproveedor = ? AND idgasolinera = ?";
    
    /**
     * Returns the JDBC update count, not a generated key, or -1 when the insert throws
     * SQLException.
     */
    @Override
    public long create(Proveedorgasolinera o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getIdgasolinera());
            
            // Rendered before executeUpdate so that a failing insert, for example a duplicate
            // pair, is logged with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the update count, or -1 both when no matching row exists and when the statement
     * fails, so callers cannot tell those two cases apart.
     */
    @Override
    public int edit(Proveedorgasolinera obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery. It looks up by obj's
        // own ids, so original always carries the same idproveedor and idgasolinera as obj.
        Proveedorgasolinera original = find(obj); 
        if(original != null){
            Proveedorgasolinera o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
            
                pp.setInt(i++, o.getIdproveedor());
                pp.setInt(i++, o.getIdgasolinera());
            
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key =  ps.executeUpdate();
                // executeUpdate never returns a negative count, so this runs after every
                // successful execute, including a count of 0. Because original and o share both
                // ids, getShortUpdate returns an empty string here.
                if(key>=0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally 
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the two key values and returns the number of rows removed. This is 0 when nothing
     * matched and -1 on SQLException.
     */
    @Override
    public int remove(Proveedorgasolinera o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
    
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getIdgasolinera());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key =  ps.executeUpdate();
            
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the two id fields of o are read. The parameter is then reassigned to a freshly mapped
     * entity, so the caller's object is left unchanged.
     */
    @Override
    public Proveedorgasolinera find(Proveedorgasolinera o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getIdgasolinera());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            // No match returns null, which is the same result a SQL error gives.
            if (!rs.next())
                return null;
            
            o = getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder yields an empty list without connecting. Otherwise jb.toString() supplies
     * the SELECT with its joins, and each row becomes one ModelMap.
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
        
        try 
        {
            if (cb == null) {
                // Three shapes: no criteria runs the join text alone; criteria with values get "
                // WHERE " inserted; criteria without values are appended directly, so that text
                // must bring its own leading separator.
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Placeholders are filled in list order starting at 1, so the order of
                        // values must match the order of "?" in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            while(rs.next())
            {
                // A fresh iterator is created for every row, so each row's mapping starts again at
                // the first join, whose alias applies to this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Builds its SQL the same way as the join variant, using FIND_BY_BASE, and maps each row by
     * plain column name through getEntityFromRS.
     */
    @Override
    public List<Proveedorgasolinera> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        
        Proveedorgasolinera o = null;
        List<Proveedorgasolinera> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try 
        {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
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
            }else{
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if (o != null)
                {
                    list.add(o);
                }
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null CriteriaBuilder takes the first branch below, selecting every row with no WHERE.
     */
    @Override
    public List<Proveedorgasolinera> findAll() {
        return findBy(null);
    }

    /**
     * The query argument is the base SELECT to count with. The result is the first column of the
     * first row, 0 if no row comes back, and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try 
        {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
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
            if(rs.next())
            {
                rows = rs.getInt(1);
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts through GET_COUNT, so criteria apply to this table only, with no joins.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * Reads the time from the database server rather than from the JVM. It returns null when no
     * row comes back or on error, and leaves lastQuery untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if (!rs.next())
                return null;
            
            // java.sql.Timestamp extends java.util.Date, so the value is returned without
            // conversion.
            Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column name, so the caller must already have moved the
     * cursor with next(). A null ResultSet gives null.
     */
    @Override
    public Proveedorgasolinera getEntityFromRS(ResultSet rs) throws SQLException {
        Proveedorgasolinera o = null;
        
        if(rs!=null){
            o = new Proveedorgasolinera();                    
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setIdgasolinera(rs.getInt("idgasolinera"));
            return o;
        }
        return null;
    }

    /**
     * actual is non-null when a previous DAO in the chain passes this table's Join. Otherwise this
     * DAO is first and takes its Join from the iterator.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Proveedorgasolinera o = null;
        
        if (rs != null && join != null)
        {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }            
            
            o = new Proveedorgasolinera();
            // Columns are read by the label alias + ".idproveedor", so the join SQL must expose
            // columns under those qualified labels. index is advanced once per column read but is
            // only handed on to the next DAO.
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setIdgasolinera(rs.getInt(alias + ".idgasolinera"));
            index++;
            
            // The iterator is shared with the next DAO, so recursion uses up the joins in order.
            // With joins [a, b], this reads a's columns, pulls b, and b's DAO finds no more joins,
            // creates the map and adds its model; this level then adds a.
            if (join.hasNext()) {
                Join j = join.next();             
                if(j.getDao()==null){
                    // The message reads, in Spanish, that the dao class cannot be null when
                    // building a join and asks to check the JoinBuilder.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }             
                // The next DAO is obtained from the Guice injector by the class stored on the
                // Join, so it gets its own injected Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the changed columns, for lastQuery; it is never
     * executed. For example, before (5,7) and after (5,9) give "SET idgasolinera = ? WHERE
     * idproveedor = ? AND idgasolinera = ?", rendered with 9, 5, 9.
     */
    private String getShortUpdate(Proveedorgasolinera before, Proveedorgasolinera after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE facturacionelectronica.proveedorgasolinera SET ";
        if(before.getIdproveedor() != after.getIdproveedor()){
            temp += "idproveedor = ?, " ;
            lista.add(after.getIdproveedor());            
        }
        if(before.getIdgasolinera() != after.getIdgasolinera()){
            temp += "idgasolinera = ?, " ;
            lista.add(after.getIdgasolinera());            
        }
        if(!temp.equals("UPDATE facturacionelectronica.proveedorgasolinera SET ")){
            // Drops the trailing ", " that follows the last column added.
            temp = temp.substring(0, temp.length()-2);
            // The WHERE values come from after, not before.
            temp += " WHERE idproveedor = ? AND idgasolinera = ?";
            lista.add(after.getIdproveedor());            
            lista.add(after.getIdgasolinera());            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column differed.
        return "";
    }
    
    //</editor-fold>

}
