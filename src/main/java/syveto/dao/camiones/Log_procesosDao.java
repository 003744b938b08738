/*
 * Reads and writes rows of the camiones.log_procesos table over plain JDBC. Each database method
 * opens its own connection with persistencia.connect(server), prepares a statement, binds values
 * through PreparedParams and closes the result set, statement and connection in its finally block.
 * Before each statement runs, the SQL with its values filled in is stored in lastQuery, and that
 * text goes into the log when an SQLException is caught. Errors are turned into -1 or null return
 * values instead of being thrown. edit calls find before it updates, and the join query hands each
 * row along a chain of DAOs obtained from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Log_procesos;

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

public class Log_procesosDao implements GenericDao<Log_procesos>{
    
    /**
     * Source of connections; every method asks it for a new connection and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection key passed to persistencia.connect; it is injected under the name "Server13".
     */
    protected String server;
    /**
     * Printable form of the last statement with its values filled in. Most methods reset it to ""
     * on entry, and the catch blocks log it, so after a failure it shows the statement that
     * failed.
     */
    protected String lastQuery = "";
    /**
     * Instance-wide switch read by create: when true, the row is written with INSERT IGNORE
     * instead of INSERT.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.log_procesos" ;
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.log_procesos" ;    
    private static final String FIND_BY_ID = "SELECT * FROM camiones.log_procesos WHERE id_log_procesos = ? " ;
    /**
     * The leading null fills the generated key column. The seven placeholders follow the table's
     * column order and must match the bind order in create: id_proceso, metodo, alias, consulta,
     * valor, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO camiones.log_procesos VALUES (null,?,?,?,?,?,?,?)" ;
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.log_procesos VALUES (null,?,?,?,?,?,?,?)" ;
    private static final String DELETE = "DELETE FROM camiones.log_procesos WHERE id_log_procesos = ? " ;
    /**
     * The eighth placeholder is the key in the WHERE clause. This statement always writes all
     * seven data columns, never only the changed ones.
     */
    private static final String UPDATE = "UPDATE camiones.log_procesos SET id_proceso = ?, metodo = ?, alias = ?, consulta = ?, valor = ?, fecha = ?, hora = ? WHERE id_log_procesos = ?";
    
    @Inject
    public Log_procesosDao(Persistencia persistencia, @Named("Server13")  String server) {
        this.persistencia = persistencia;
        this.server=server;
        IGNORE = false;
    }    
        
    /**
     * Lets callers see the exact statement run by the last call on this instance, including after
     * a failure.
     */
    public String getLastQuery(){    
        return lastQuery;
    }
    
    /**
     * Returns the generated id when the driver reports one, otherwise the affected-row count from
     * executeUpdate. For example, a row inserted with id 42 returns 42, and an empty key result
     * set returns the count (0 or 1). Returns -1 if an SQLException was logged.
     */
    @Override
    public long create(Log_procesos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if( isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);          
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getId_proceso());
            pp.setString(i++, o.getMetodo());
            pp.setString(i++, o.getAlias());
            pp.setString(i++, o.getConsulta());
            pp.setString(i++, o.getValor());
            // fecha and hora are rebuilt from their millisecond values as SQL date and time types,
            // and a null is bound as a null value.
            pp.setDate(i++, o.getFecha()!= null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora()!= null ? new java.sql.Time(o.getHora().getTime()) : null);
            
            // lastQuery is filled before execution so that the catch block can log the statement
            // that failed.
            if( isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());    
            
            // This row count is only a fallback; a generated key from the next step replaces it.
            long key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);                    
            
            return key;
        } catch (SQLException ex) {
            // The exception is not rethrown. The finally block closes resources and the method
            // then returns -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    } 
    
    /**
     * Loads the stored row by id with find, which uses its own connection. If no row is found,
     * nothing is executed and -1 is returned. Otherwise it runs the full UPDATE and returns the
     * affected-row count, then rewrites lastQuery to list only the columns that changed.
     */
    @Override
    public int edit(Log_procesos obj) {
        lastQuery = "";
        Log_procesos original = find(obj);
        
        if( original != null ){
            Log_procesos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getId_proceso());
                pp.setString(i++, o.getMetodo());
                pp.setString(i++, o.getAlias());
                pp.setString(i++, o.getConsulta());
                pp.setString(i++, o.getValor());
                pp.setDate(i++, o.getFecha()!= null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora()!= null ? new java.sql.Time(o.getHora().getTime()) : null);
                // The id only selects the row, so this statement cannot change a row's key.
                pp.setLong(i++, o.getId_log_procesos());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // After a successful update, lastQuery holds the shorter statement from
                // getShortUpdate, or "" when no field differed from the stored row.
                if( key >= 0 )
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
    
    /**
     * Only the id of the argument is used. Returns the number of rows deleted (0 when the id is
     * not found) or -1 after a logged error.
     */
    @Override
    public int remove(Log_procesos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getId_log_procesos());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return (key);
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
     * Only the id of the argument is read. A new entity is built from the first matching row; the
     * caller's object is not filled in. Returns null both when no row matches and when an error
     * was logged.
     */
    @Override
    public Log_procesos find(Log_procesos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setLong(i++, o.getId_log_procesos());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());            
           
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
     * A null JoinBuilder returns an empty list without connecting. Its toString supplies the
     * SELECT with its joins. When the criteria have no values, their text is appended as is and
     * must carry its own keyword. When there are values, " WHERE " is inserted first and the
     * values are bound in list order starting at 1.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if( jb == null )
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if( cb == null )
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());                      
            
            int i = 1;
            if( cb != null ){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                     lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                    
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts from a fresh iterator over the joins, so the first join's alias
                // names this DAO's entity and the later joins are mapped by the DAOs they name.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm!= null)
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
    public List<Log_procesos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Log_procesos o = null;
        List<Log_procesos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if( cb == null )
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());                      
            
            int i = 1;
            if( cb != null ){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                     lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                    
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
                        
            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o!= null)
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
     * Passes null criteria, so this is a plain SELECT of the whole table.
     */
    @Override
    public List<Log_procesos> findAll() {
        return findBy(null);
    }

    /**
     * query must be a complete count statement; the criteria are appended with the same WHERE
     * rules as in findBy. Returns the first column of the first row, 0 when no row comes back, or
     * -1 after a logged error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if( cb == null )
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());                      
            
            int i = 1;
            if( cb != null ){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                     lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                    
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;
                        
            rs = ps.executeQuery();

            if (rs.next()) 
                rows = rs.getInt(1);        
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
        
    /**
     * Reads the database server's clock rather than the JVM's. It leaves lastQuery untouched and
     * returns null after a logged error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next())  {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } 
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }    
        
    /**
     * Reads the current row by unqualified column names, so the caller must already have moved the
     * cursor with next. A null result set returns null.
     */
    @Override
    public Log_procesos getEntityFromRS(ResultSet rs) throws SQLException {
        Log_procesos o = null;

        if (rs != null) {
            o = new Log_procesos();
            o.setId_log_procesos(rs.getLong("id_log_procesos"));
            o.setId_proceso(rs.getString("id_proceso"));
            o.setMetodo(rs.getString("metodo"));
            o.setAlias(rs.getString("alias"));
            o.setConsulta(rs.getString("consulta"));
            o.setValor(rs.getString("valor"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }       
        
    /**
     * The alias comes from actual when another DAO has passed its join along, otherwise from the
     * next join in the iterator. Eight alias-qualified columns are read and index moves forward by
     * eight. If joins remain, the next join's DAO maps its own columns and returns the map, and
     * this entity is added to that map. For joins A then B, A's fields are read, B's DAO adds B,
     * and A is added last. A null rs or join returns null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Log_procesos o = null;

       if (rs != null && join != null) {            
            String alias = null;
            if( actual != null ) 
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Log_procesos();
            o.setId_log_procesos(rs.getLong(alias + ".id_log_procesos"));
            index++;
            o.setId_proceso(rs.getString(alias + ".id_proceso"));
            index++;
            o.setMetodo(rs.getString(alias + ".metodo"));
            index++;
            o.setAlias(rs.getString(alias + ".alias"));
            index++;
            o.setConsulta(rs.getString(alias + ".consulta"));
            index++;
            o.setValor(rs.getString(alias + ".valor"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if( j.getDao() == null )
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    
                // The DAO is resolved from the injector by the class that the join carries, so any
                // registered GenericDao can continue the chain.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            } else
                mc = new ModelMap(new HashMap<>());
                
                mc.addModel (alias, o);
        }
        return mc;
    }
        
    /**
     * Builds an UPDATE that lists only the columns whose values differ between the stored row and
     * the new object, and fills in its values for logging only; it is never executed. Text fields
     * are compared with equals on the stored value. Date and time fields also count a change from
     * null to a value or from a value to null.
     */
    private String getShortUpdate(Log_procesos before, Log_procesos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE camiones.log_procesos SET ";
        if( before.getId_log_procesos() != after.getId_log_procesos() ){
            temp += "id_log_procesos = ?, ";
            lista.add(after.getId_log_procesos());
        }
        if( ! before.getId_proceso().equals(after.getId_proceso()) ){
            temp += "id_proceso = ?, ";
            lista.add(after.getId_proceso());
        }
        if( ! before.getMetodo().equals(after.getMetodo()) ){
            temp += "metodo = ?, ";
            lista.add(after.getMetodo());
        }
        if( ! before.getAlias().equals(after.getAlias()) ){
            temp += "alias = ?, ";
            lista.add(after.getAlias());
        }
        if( ! before.getConsulta().equals(after.getConsulta()) ){
            temp += "consulta = ?, ";
            lista.add(after.getConsulta());
        }
        if( ! before.getValor().equals(after.getValor()) ){
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if( before.getFecha() != null && ! before.getFecha().equals(after.getFecha()) ){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && ( before.getFecha() == null || after.getFecha() == null) ) {
			temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if( before.getHora() != null && ! before.getHora().equals(after.getHora()) ){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && ( before.getHora() == null || after.getHora() == null) ) {
			temp += "hora = ?, ";
            lista.add(after.getHora());
        }
            
        // Drops the trailing ", " from the last column. For example "SET metodo = ?, " becomes
        // "SET metodo = ?", then the WHERE clause and the id as its last value are added. If no
        // column changed, "" is returned.
        if( ! temp.equals("UPDATE camiones.log_procesos SET ")){
            temp   = temp.substring(0,temp.length()-2);
            temp   += " WHERE id_log_procesos = ?";
            lista.add(after.getId_log_procesos());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else
            return "";
    }    

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes how every later create call on this instance writes rows until the flag is set
     * again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
}
