/*
 * Reads and writes rows of facturacionelectronica.facturanoliquidada, a table keyed by the pair
 * idfacturavales and idpreliquidacion, over JDBC connections taken from the injected Persistencia
 * for one named server. Every data method opens its own connection and closes the statement,
 * result set and connection in finally, so no connection outlives a call. Each call that records
 * SQL first resets lastQuery and then stores the statement with its values filled in, for the
 * error log and getLastQuery. SQL failures are logged and returned as -1 or null rather than
 * thrown. Join queries rebuild each row through getMapFromRS, which passes the same result set on
 * to the next join's DAO.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Facturanoliquidada;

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

public class FacturanoliquidadaDao implements GenericDao<Facturanoliquidada>{

    /**
     * Source of connections; each method asks it for a fresh one for the server below and closes
     * it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and handed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Last SQL text with its parameter values filled in. It is reset to "" at the start of each
     * data method except getCurrentDate, so after a call it describes only that call or stays
     * empty if the call failed before binding.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.facturanoliquidada";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.facturanoliquidada";
    /**
     * Both key columns are needed because the row identity is the pair; the bind order is
     * idfacturavales (long) then idpreliquidacion (int) in every method using this or DELETE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.facturanoliquidada WHERE idfacturavales = ? AND idpreliquidacion = ? ";
    /**
     * Positional VALUES with no column list, so the bind order in create must follow the table's
     * column order: idfacturavales first, then idpreliquidacion.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.facturanoliquidada VALUES (?,?)";
    private static final String DELETE = "DELETE FROM facturacionelectronica.facturanoliquidada WHERE idfacturavales = ? AND idpreliquidacion = ? ";
    private static final String UPDATE = "UPDATE facturacionelectronica.facturanoliquidada SET idfacturavales = idfacturavales WHERE idfacturavales = ? AND idpreliquidacion = ?";

    /**
     * Guice builds this DAO, supplying the shared Persistencia and the server name bound to
     * "Server13".
     */
    @Inject
    public FacturanoliquidadaDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, normally 1, not a generated key; returns -1 when
     * the insert throws SQLException, for example on a duplicate key pair.
     */
    @Override
    public long create(Facturanoliquidada o){
        lastQuery =  "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdfacturavales());
            pp.setInt(i++, o.getIdpreliquidacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,  pp.getParamLIst());
            // The statement is rendered into lastQuery before execution so that the log on failure
            // shows the exact values that were sent.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

  

    /**
     * Loads the stored row first; when no row matches the key pair (or the lookup fails), nothing
     * is executed and -1 is returned.
     */
    @Override
    public int edit(Facturanoliquidada obj) {
        lastQuery =  "";
        // find overwrites lastQuery with its own SELECT, which is why it is replaced again below.
        Facturanoliquidada original = find(obj);
        if(original != null)
        {
            Facturanoliquidada o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setLong(i++, o.getIdfacturavales());
                pp.setInt(i++, o.getIdpreliquidacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,  pp.getParamLIst());
                // On success lastQuery is swapped for the change-only form from getShortUpdate,
                // comparing the stored row with the incoming one.
                int key =  ps.executeUpdate();
                if(key >= 0)
                lastQuery  = getShortUpdate(original, o);
                return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by the full key pair and returns the number of rows removed: 0 when no row matched,
     * -1 on SQLException.
     */
    @Override
    public int remove(Facturanoliquidada o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
           PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setLong(i++, o.getIdfacturavales());
            pp.setInt(i++, o.getIdpreliquidacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,  pp.getParamLIst());
            int key =  ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Returns a new entity built from the first matching row, null when there is no match or on
     * SQLException; the argument is only read for its two key values.
     */
    @Override
    public Facturanoliquidada find(Facturanoliquidada o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
           PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setLong(i++, o.getIdfacturavales());
            pp.setInt(i++, o.getIdpreliquidacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,  pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) { return null; }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Runs a join query whose SELECT comes from jb.toString(), optionally filtered by cb, and
     * returns one ModelMap per row. A null jb gives an empty list; any exception, including those
     * raised while building joined models, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>(); 
        lastQuery = ""; 
        ModelMap mm = null; 
        List<ModelMap> list = new ArrayList<>(); 
        PreparedStatement ps = null; 
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server); 
        try { 
            // With a non-empty values list the criteria text is placed after " WHERE "; otherwise
            // it is appended as it is, so criteria without values must carry their own keywords.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString()); 
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()); 
            else 
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria()); 
            int i = 1; 
            if (cb != null) 
            { 
                if (cb.getValuesList() != null) 
                { 
                    for (Object value : cb.getValuesList()) 
                    { 
                        // Values are bound in list order starting at 1, so their order must match
                        // the placeholders in getPreparedCriteria().
                        ps.setObject(i++, value); 
                    } 
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()); 
                } 
                else 
                    lastQuery = jb.toString() + cb.getPreparedCriteria(); 
            } else 
                lastQuery = jb.toString(); 
            rs = ps.executeQuery(); 
            while (rs.next()) 
            { 
                // A fresh iterator over the join list is started for each row, so every row walks
                // the whole join chain from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null); 
                if (mm != null) 
                    list.add(mm); 
            } 
            return list; 
        } 
        catch (Exception ex) { 
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()); 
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
     * Same filter rules as the join version but over FIND_BY_BASE, mapping each row with
     * getEntityFromRS; a null cb returns every row, and SQLException returns null instead of a
     * list.
     */
    @Override
    public List<Facturanoliquidada> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Facturanoliquidada o  = null;
        List<Facturanoliquidada> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Equivalent to findBy with no criteria, so it reads the whole table.
     */
    @Override
    public List<Facturanoliquidada> findAll() {
        return findBy(null);
    }
    /**
     * Runs any counting query with cb's criteria appended by the same WHERE rules as findBy, and
     * returns the first column of the first row; 0 when the query yields no row, -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match cb, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

  
    /**
     * Counts the whole table, since no criteria are added.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server rather
     * than the JVM; null on failure.
     */
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) { return null; }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
     * Maps the row at the cursor's current position using unqualified column labels; the caller
     * must already have advanced the cursor with next(). A null result set yields null.
     */
    @Override
    public Facturanoliquidada getEntityFromRS(ResultSet rs) throws SQLException {
        Facturanoliquidada o  = null;
        if(rs != null)
        {
            o = new Facturanoliquidada();
            o.setIdfacturavales(rs.getLong("idfacturavales"));
            o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from the current row under a join alias, then either recurses into
     * the next join's DAO or, at the end of the chain, creates the ModelMap. The map is therefore
     * created by the last DAO and each earlier DAO adds its model on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException { 
        ModelMap mc = null; 
        Facturanoliquidada o = null; 
        if (rs == null || join == null) 
            return null; 
        String alias = null; 
        // When called from another DAO, actual is the join just taken from the iterator; on the
        // first call the alias comes from the next element of the iterator instead.
        if (actual != null) 
            alias = actual.getAlias(); 
        else if (join.hasNext()) 
        { 
            Join j = join.next(); 
            alias = j.getAlias(); 
        } 
        o = new Facturanoliquidada(); 
        // Columns are read by alias-qualified label, so the join SELECT must expose them under
        // names like alias.idfacturavales.
        o.setIdfacturavales(rs.getLong(alias + ".idfacturavales")); 
        // index advances once per column read here, and is then passed on to the next DAO.
        index++; 
        o.setIdpreliquidacion(rs.getInt(alias + ".idpreliquidacion")); 
        index++; 
        if (join.hasNext()) 
        { 
            Join j = join.next(); 
            if (j.getDao() == null) 
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            // The next DAO is looked up in the injector by the class stored on the join, and it
            // receives the same result set and iterator so it reads its own columns from this row.
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j); 
        } else 
            mc = new ModelMap(new HashMap<>()); 
        // The model is stored under its alias, so two joins of the same table need different
        // aliases to avoid one overwriting the other.
        mc.addModel(alias, o); 
        return mc; 
    }

    /**
     * Builds a readable UPDATE listing only the columns that differ. For example, before (10, 3)
     * and after (10, 4) produce SET idpreliquidacion = ? WHERE idfacturavales = ? AND
     * idpreliquidacion = ? with values 4, 10, 4 filled in. When nothing differs, it returns "".
     */
    private String getShortUpdate(Facturanoliquidada before, Facturanoliquidada after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE facturacionelectronica.facturanoliquidada SET ";
        // The != comparisons are on the values returned by the getters; the same comparison with
        // boxed types would compare references rather than values.
        if(before.getIdfacturavales()!= after.getIdfacturavales()){
            temp+="idfacturavales = ?, ";lista.add( after.getIdfacturavales());
        }
        if(before.getIdpreliquidacion() != after.getIdpreliquidacion()){
            temp+="idpreliquidacion = ?, ";lista.add( after.getIdpreliquidacion());
        }
        if(!temp.equals("UPDATE facturacionelectronica.facturanoliquidada SET ")) {
            // drop the trailing ", " of the last assignment
            temp = temp.substring(0, temp.length() - 2);
            // The WHERE clause takes its key values from the after object, and they are added to
            // the list after the SET values to match placeholder order.
            temp +=  " WHERE idfacturavales = ? AND idpreliquidacion = ?";
            lista.add(after.getIdfacturavales());
            lista.add(after.getIdpreliquidacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else return "";
    }
}
