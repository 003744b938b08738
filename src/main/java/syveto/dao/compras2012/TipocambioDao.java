/*
 * Reads and writes rows of compras2012.tipocambio, which are keyed by the pair fecha and idmoneda,
 * over plain JDBC. Each public method opens its own connection to the configured server and
 * prepares a statement. It binds values in placeholder order and stores the rendered SQL in
 * lastQuery before running it. It closes the result set, statement and connection in a finally
 * block, and turns a database error into a logged -1 or null. edit first calls find to load the
 * stored row, then, on success, replaces lastQuery with an UPDATE that lists only the changed
 * columns. The join variant of findBy builds one ModelMap per row by chaining getMapFromRS through
 * the DAO of each join. lastQuery is instance state that every call overwrites, so getLastQuery
 * reflects only the most recent call on this instance.
 */
package syveto.dao.compras2012;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.compras2012.Tipocambio;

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

public class TipocambioDao implements GenericDao<Tipocambio>{
    
    /**
     * Source of connections; every method passes it the server name and closes the returned
     * connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding and handed to persistencia.connect on each
     * call.
     */
    protected String server;
    
    /**
     * Rendered text of the last statement prepared by this instance, used in error logs and
     * exposed through getLastQuery; methods reset it to "" on entry, except getCurrentDate.
     */
    protected String lastQuery = "";
    

    /**
     * Prefix for getCount(cb); criteria text or a WHERE clause is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM compras2012.tipocambio";
    
    
    /**
     * Base SELECT for findBy(cb) and findAll, extended the same way as GET_COUNT.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM compras2012.tipocambio";
    
    private static final String FIND_BY_ID = "SELECT * FROM compras2012.tipocambio "
        + "WHERE fecha = ? AND idmoneda = ? ";
    /**
     * Has no column list, so the eight values bound in create must follow the table's own column
     * order.
     */
    private static final String INSERT = "INSERT INTO compras2012.tipocambio VALUES "
        + "(?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM compras2012.tipocambio "
        + "WHERE fecha = ? AND idmoneda = ? ";
    
    /**
     * The key columns sit at the end, so edit binds the six SET values first and fecha and
     * idmoneda last, as parameters 7 and 8.
     */
    private static final String UPDATE = "UPDATE compras2012.tipocambio SET compra = ?, venta = ?, doficial = ?, interno = ?, idpersonal = ?, hora = ? WHERE fecha = ? AND idmoneda = ?";
    @Inject
    public TipocambioDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    @Override
    public long create(Tipocambio o) {
        // Cleared first so a failure before rendering logs an empty query rather than the previous
        // call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn= persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            // A java.util.Date is narrowed to java.sql.Date through its millisecond value; a null
            // fecha is bound as SQL NULL.
            pp.setDate(i++, (o.getFecha()!= null) ? ( new java.sql.Date(o.getFecha().getTime()) ) : null);
            pp.setDouble(i++, o.getCompra());
            pp.setDouble(i++, o.getVenta());
            pp.setDouble(i++, o.getDoficial());
            pp.setDouble(i++, o.getInterno());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTime(i++, (o.getHora()!= null) ? (new java.sql.Time(o.getHora().getTime())) : null);
            pp.setInt(i++, o.getIdmoneda());
            // Rendered before execution so the log entry written on an SQLException shows the
            // actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // executeUpdate returns the number of inserted rows, so a successful call yields 1
            // here and -1 comes only from the catch.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Tipocambio obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so the stored row is
        // loaded before this method connects.
        Tipocambio original = find(obj);
        
        // With no stored row for this fecha and idmoneda, the method returns -1 without issuing
        // the UPDATE, the same value used for an SQL error.
        if(original != null){
            Tipocambio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                	pp.setDouble(i++, o.getCompra());
                	pp.setDouble(i++, o.getVenta());
                	pp.setDouble(i++, o.getDoficial());
                	pp.setDouble(i++, o.getInterno());
                	pp.setInt(i++, o.getIdpersonal());
                	// hora and fecha are converted like in create; a null fecha makes the WHERE
                	// match nothing and the call return 0.
                	pp.setTime(i++, (o.getHora()!= null ) ? (new java.sql.Time(o.getHora().getTime())) : null);
                	pp.setDate(i++, (o.getFecha()!= null) ? ( new java.sql.Date(o.getFecha().getTime()) ) : null);
                	pp.setInt(i++, o.getIdmoneda());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
               // A row count is never negative, so after every successful update lastQuery becomes
               // the diff against the stored row, which is "" when no column changed.
               if(key >= 0) lastQuery = this.getShortUpdate(original, o);
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }        
        }
        return -1;
    }
    
    @Override
    public int remove(Tipocambio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn= persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++, (o.getFecha()!= null) ? ( new java.sql.Date(o.getFecha().getTime()) ) : null);
            pp.setInt(i++, o.getIdmoneda());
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
    
    @Override
    public Tipocambio find(Tipocambio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++, (o.getFecha()!= null) ? ( new java.sql.Date(o.getFecha().getTime()) ) : null);
            pp.setInt(i++, o.getIdmoneda());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            // Only the first row of the result is mapped.
            if(!rs.next())
               return null;
            
            o = getEntityFromRS(rs);
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }     
    }
             
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder yields an empty list without connecting, while a failure later
        // yields null.
        if(jb == null) return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values; otherwise the criteria
                // text is appended as is. For example, values [3] with criteria "m.id = ?" give
                // "<join select> WHERE m.id = ?".
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Placeholders are bound in list order starting at 1, so the values list
                        // must follow the "?" order in the criteria.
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

            while (rs.next()) {
                // Each row gets a fresh iterator over the joins, so the first join again supplies
                // this table's alias; null maps are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm!= null) {
                    list.add(mm);
                }
            }

            return list;
                
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }
    
    @Override
    public List<Tipocambio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipocambio o = null;
        List<Tipocambio> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn= persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
            // Each row is mapped with getEntityFromRS by unqualified column names.
            rs = ps.executeQuery();
            
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
            }
            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }              
    }
    
    @Override
    public List<Tipocambio> findAll(){
        // A null builder takes the branch that runs FIND_BY_BASE unchanged.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn= persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
            
            if(rs.next()){
                rows = rs.getInt(1);
            }
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's COUNT(*) prefix.
        return getCount(cb, GET_COUNT);
    }
    
    
      
    @Override
    public int getCount() {
        // A null builder counts every row of the table.
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    

    @Override
    public Tipocambio getEntityFromRS(ResultSet rs) throws SQLException {
        Tipocambio o = null;
        if(rs != null){
            o = new Tipocambio();
            o.setFecha(rs.getDate("fecha"));
            o.setCompra(rs.getDouble("compra"));
            o.setVenta(rs.getDouble("venta"));
            o.setDoficial(rs.getDouble("doficial"));
            o.setInterno(rs.getDouble("interno"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setHora(rs.getTime("hora"));
            o.setIdmoneda(rs.getInt("idmoneda"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, final Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipocambio o = null;
        if(rs != null && join != null){
            String alias = null;
            // A previous DAO passes the join it consumed as actual; only the first call takes its
            // join from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipocambio();
            o.setFecha(rs.getDate(alias + ".fecha"));
            // index is advanced once per column read (8 in all, e.g. 1 becomes 9), but values are
            // fetched by label; index is only passed on to the next DAO.
            index++;
            o.setCompra(rs.getDouble(alias + ".compra"));
            index++;
            o.setVenta(rs.getDouble(alias + ".venta"));
            index++;
            o.setDoficial(rs.getDouble(alias + ".doficial"));
            index++;
            o.setInterno(rs.getDouble(alias + ".interno"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdmoneda(rs.getInt(alias + ".idmoneda"));
            index++;
            
            
            if(join.hasNext()){
                Join j = join.next();
                // Every join after the first must name a DAO class, since that class is looked up
                // in the injector.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the map that the earlier ones fill as the
                // recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            
            // Added after the recursive call, so deeper join models are already in the map.
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    /**
     * Genera un query UPDATE con los datos que cambiaron en el objeto
     *
     * @param before objeto con datos originales
     * @param after objeto con datos nuevos
     * @return Query UPDATE resultante "UPDATE schema.tabla SET campo1 = 'valor
     * nuevo', campo2 = 'valor nuevo' WHERE PK = -X".
     * @throws SQLException
     */
    private String getShortUpdate(Tipocambio before, Tipocambio after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE compras2012.tipocambio SET ";
        
        // A non-null old fecha is compared with equals; the else branch catches exactly one side
        // being null, and two nulls count as unchanged.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        	
        // Numeric columns are compared with != and, when different, the new value is queued in
        // placeholder order.
        if(before.getCompra() != after.getCompra()){
        	temp += "compra = ?, ";
        	lista.add(after.getCompra());
        }
        	
        if(before.getVenta() != after.getVenta()){
        	temp += "venta = ?, ";
        	lista.add(after.getVenta());
        }
        	
        if(before.getDoficial() != after.getDoficial()){
        	temp += "doficial = ?, ";
        	lista.add(after.getDoficial());
        }
        	
        if(before.getInterno() != after.getInterno()){
        	temp += "interno = ?, ";
        	lista.add(after.getInterno());
        }
        	
        if(before.getIdpersonal() != after.getIdpersonal()){
        	temp += "idpersonal = ?, ";
        	lista.add(after.getIdpersonal());
        }
        	
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        	
        if(before.getIdmoneda() != after.getIdmoneda()){
        	temp += "idmoneda = ?, ";
        	lista.add(after.getIdmoneda());
        }
                
        // An unchanged prefix means no column differed, which yields "". Otherwise the trailing ",
        // " is cut and the key is appended. If only venta changed, the result is "UPDATE
        // compras2012.tipocambio SET venta = ? WHERE fecha = ? AND idmoneda = ?" with values
        // [venta, fecha, idmoneda], rendered as text and not executed.
        if (!temp.equals("UPDATE compras2012.tipocambio SET ")) {
            temp = temp.substring(0, temp.length() - 2);
                	temp += " WHERE fecha = ? AND idmoneda = ?";
        	lista.add(after.getFecha());
        	lista.add(after.getIdmoneda());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
    
}
