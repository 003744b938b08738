/*
 * Reads and writes rows of the cfdinomina.percepciones_deducciones table through JDBC, keyed by
 * the pair idtipoper_ded and tipo. Each operation opens its own connection from the injected
 * Persistencia for the configured server, binds parameters, runs one statement and closes result
 * set, statement and connection in a finally block. Each operation except getCurrentDate first
 * resets lastQuery and then stores the rendered SQL there, so callers can read getLastQuery
 * afterwards and the logger receives it on failure. Rows become entities through getEntityFromRS,
 * or, for join queries, through getMapFromRS, which passes the same result set along a chain of
 * DAOs, one per Join.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Percepciones_deducciones;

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

public class Percepciones_deduccionesDao implements GenericDao<Percepciones_deducciones>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to empty at the start of each operation except getCurrentDate; after a completed edit
     * it holds the shorter statement built by getShortUpdate instead of the full UPDATE.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice; server is the string bound under the name "Server13" and is passed to every
     * connect call.
     */
    @Inject
    public Percepciones_deduccionesDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.percepciones_deducciones";

    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.percepciones_deducciones";

    /**
     * The key is composite, so both parameters are bound in this order, idtipoper_ded as a string
     * and then tipo as an int; DELETE uses the same order.
     */
    private static final String FIND_BY_ID = 
        "SELECT * FROM cfdinomina.percepciones_deducciones WHERE " +
        "idtipoper_ded = ? " +
        "AND tipo = ? ";

    /**
     * There is no column list, so the three values bind by table column order; create sets
     * idtipoper_ded, tipo and descripcion in that order.
     */
    private static final String INSERT = 
        "INSERT INTO cfdinomina.percepciones_deducciones VALUES " +
        "(?,?,?)";

    private static final String DELETE =
        "DELETE FROM cfdinomina.percepciones_deducciones WHERE " +
        "idtipoper_ded = ? " +
        "AND tipo = ? ";

    /**
     * Only descripcion is written; the key columns appear only in the WHERE clause, so edit cannot
     * move a row to another key.
     */
    private static final String UPDATE = 
        "UPDATE cfdinomina.percepciones_deducciones SET " +
        "descripcion = ? " +
        "WHERE idtipoper_ded = ? AND tipo = ?";

    @Override
    public long create(Percepciones_deducciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getIdtipoper_ded());
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getDescripcion());
            // Rendered before execution so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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

    @Override
    public int edit(Percepciones_deducciones obj) {
        lastQuery = "";
        Percepciones_deducciones original = find(obj);
        if(original != null)
        {
            Percepciones_deducciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setString(i++, o.getDescripcion());
                pp.setString(i++, o.getIdtipoper_ded());
                pp.setInt(i++, o.getTipo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A completed executeUpdate never returns a negative count, so this branch runs
                // for any update that did not throw, including one that touched 0 rows.
                if(key >= 0)
                {
                    // Since find looked up the row by obj's own key, only descripcion can differ
                    // here; for example, stored "A" and new "B" give an UPDATE setting descripcion
                    // to "B" for that key, and equal descriptions give an empty string.
                    lastQuery = getShortUpdate(original, o);
                }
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
        return -1;
    }

    @Override
    public int remove(Percepciones_deducciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getIdtipoper_ded());
            pp.setInt(i++, o.getTipo());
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

    @Override
    public Percepciones_deducciones find(Percepciones_deducciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getIdtipoper_ded());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next())
            {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){return new ArrayList<>();}
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            // A null cb runs the join SQL alone; a cb with no values has its criteria text
            // appended as is, with no WHERE; a cb with values gets " WHERE " inserted before the
            // criteria.
            if(cb == null){ps = conn.prepareStatement(jb.toString());}
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());}
            else{ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());}
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null){
                    // Values bind positionally from 1 in list order, so they must match the order
                    // of the placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                // Each row gets a fresh iterator over the join list, so alias resolution restarts
                // at the first Join for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Percepciones_deducciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Percepciones_deducciones o = null;
        List<Percepciones_deducciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            if(cb == null){ps = conn.prepareStatement(FIND_BY_BASE);}
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());}
            else{ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());}
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Percepciones_deducciones> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            if(cb == null){ps = conn.prepareStatement(query);}
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){ps = conn.prepareStatement(query + cb.getPreparedCriteria());}
            else{ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());}
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query  + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match cb, or all rows when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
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
        Connection conn = this.persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next())
            {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Percepciones_deducciones getEntityFromRS(ResultSet rs) throws SQLException{
        Percepciones_deducciones o = null;
        if(rs != null)
        {
            o = new Percepciones_deducciones();
            o.setIdtipoper_ded(rs.getString("idtipoper_ded"));
            o.setTipo(rs.getInt("tipo"));
            o.setDescripcion(rs.getString("descripcion"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null; Percepciones_deducciones o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Percepciones_deducciones();
            o.setIdtipoper_ded(rs.getString(alias + ".idtipoper_ded"));
            // index counts the three columns read here and is handed on to the next DAO in the
            // chain, although columns are fetched by name.
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            
            if(join.hasNext()){
                Join j = join.next();
                // A Join with no DAO class stops the chain; findBy with a JoinBuilder catches this
                // exception, logs it and returns null.
                if(j.getDao() == null){ throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }            

            // Added after the recursive call returns, so the map built at the end of the chain
            // collects every entity under its own alias.
            mc.addModel(alias, o);                
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns that differ between before and after, rendered with
     * values for lastQuery; it is never executed.
     */
    private String getShortUpdate(Percepciones_deducciones before, Percepciones_deducciones after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE cfdinomina.percepciones_deducciones SET ";
        if(!before.getIdtipoper_ded().equals(after.getIdtipoper_ded()))
        {
            temp += "idtipoper_ded = ?, ";
            lista.add(after.getIdtipoper_ded());
        }
        if(before.getTipo() != after.getTipo())
        {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(!before.getDescripcion().equals(after.getDescripcion()))
        {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if(!temp.equals("UPDATE cfdinomina.percepciones_deducciones SET "))
        {
            // Drops the trailing ", " left by the last column appended, two characters.
            temp = temp.substring(0, temp.length()-2);
            // The WHERE values come from after, bound in the same key order as the other
            // statements.
            temp += " WHERE idtipoper_ded = ? AND tipo = ?";
            lista.add(after.getIdtipoper_ded());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column differed.
        return "";
    }

}
