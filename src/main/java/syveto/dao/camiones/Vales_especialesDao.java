/*
 * Reads and writes rows of the camiones.vales_especiales table over JDBC for the generic DAO
 * contract: insert, update, delete, lookup by idVale, criteria and join searches, counts and the
 * database clock. Each public method opens its own connection through
 * persistencia.connect(server), binds parameters, and closes statement, result set and connection
 * in its finally block. The rendered SQL is stored in lastQuery before execution, so the SEVERE
 * log written on failure shows the statement that failed. Failures are reported as -1 or null
 * instead of being thrown. edit runs find first and then replaces lastQuery with a statement that
 * lists only the changed columns, while the join search builds one ModelMap per row by chaining
 * getMapFromRS across the DAOs named in the JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Vales_especiales;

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

public class Vales_especialesDao implements GenericDao<Vales_especiales>{
    
     //Dependencia  
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect on every call; it comes from the binding
     * named "Server13".
     */
    protected String server;
    /**
     * Every call except getCurrentDate overwrites this, so it holds the SQL of the most recent
     * call on this instance, or "" when that call set nothing.
     */
    protected String lastQuery = "";

    //Prepared Queries     
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.vales_especiales";
    /**
     * Base for the criteria searches; the criteria text is appended directly after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.vales_especiales";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.vales_especiales WHERE idVale = ? ";
    /**
     * Positional insert, so the table's column order must be idVale, idAutoriza, idOficinaImprime,
     * fecha, hora, estatus, the order in which create binds them.
     */
    private static final String INSERT = "INSERT INTO camiones.vales_especiales VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.vales_especiales WHERE idVale = ? ";
    /**
     * idVale is the last placeholder because it is the key in the WHERE clause; edit binds it last
     * to match.
     */
    private static final String UPDATE = "UPDATE camiones.vales_especiales SET idAutoriza = ?, idOficinaImprime = ?, fecha = ?, hora = ?, estatus = ? WHERE idVale = ?";

    /**
     * Constructor
     *
     * @param persistencia
     * @param server
     */
    @Inject
    public Vales_especialesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtener la ultima query ejecutada en el dao
     *
     * @return
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crear registro
     *
     * @param o
     * @return number of rows created
     */
    @Override
    public long create(Vales_especiales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

                pp.setString(i++, o.getIdVale());
                pp.setInt(i++, o.getIdAutoriza());
                pp.setString(i++, o.getIdOficinaImprime());
                // The entity's java.util.Date is converted to java.sql.Date, and a null date is
                // passed through as null.
                pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
                // The same conversion to java.sql.Time, with null passed through.
                pp.setTime(i++, (o.getHora()!= null) ? new Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getEstatus());

            // Rendered before executing, so the catch block logs the exact insert that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, not a generated key, for example
            // 1 for a successful insert; -1 means an SQLException was logged.
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());  
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Editar registro
     *
     * @param obj
     * @return number of rows affected
     */
    @Override
    public int edit(Vales_especiales obj) {
        lastQuery = "";
        
        // find opens its own connection and overwrites lastQuery. It returns null when no row has
        // this idVale or when the lookup fails, and in both cases edit returns -1 without running
        // the update. The row it returns is kept so it can be compared with the new values.
        Vales_especiales original = find(obj);        
        
        if(original != null){
            Vales_especiales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {        
                ps = conn.prepareStatement(UPDATE);        
                PreparedParams pp = new PreparedParams(ps);     
                int i = 1;
                
                    // Binding order follows UPDATE: the five data columns first, then idVale for
                    // the WHERE clause.
                    pp.setInt(i++, o.getIdAutoriza());
                    pp.setString(i++, o.getIdOficinaImprime());
                    pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
                    pp.setTime(i++, (o.getHora()!= null) ? new Time(o.getHora().getTime()) : null);
                    pp.setString(i++, o.getEstatus());
                    pp.setString(i++, o.getIdVale());
                    
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());        
                int key = ps.executeUpdate();
                // executeUpdate returns a row count that is never negative, so after any
                // successful update lastQuery is replaced by the changed-columns statement from
                // getShortUpdate, which is "" when no value differed.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Eliminar un registro
     *
     * @param o
     * @return number of rows affected
     */
    @Override
    public int remove(Vales_especiales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i=1;

               // Only idVale is read from the argument; the other fields play no part in the
               // delete.
               pp.setString(i++, o.getIdVale());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Number of rows deleted, 0 when no row has this idVale.
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());  
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Encontrar por id
     *
     * @param o
     * @return entidad o null de lo contrario
     */
    @Override
    public Vales_especiales find(Vales_especiales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
           ps = conn.prepareStatement(FIND_BY_ID);
           PreparedParams pp = new PreparedParams(ps);
           
           int i=1;
           
               // Only idVale is taken from the argument to locate the row.
               pp.setString(i++, o.getIdVale());   
           
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                // The local variable is reassigned to a new entity built from the row; the
                // caller's object is left as it was.
                o = getEntityFromRS(rs);
            } else {
                // null means no matching row; the catch block also returns null, so callers cannot
                // tell a missing row from a failed query.
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());  
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Buscar por condicionales con joins
     *
     *
     * @param cb condicionales
     * @param jb joins
     * @return listado de entidades
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without touching the database.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values. Otherwise the criteria
                // text is appended as is and must bring its own keyword and spacing. For example,
                // values [5] with criteria "v.idAutoriza = ?" give the join SQL + " WHERE
                // v.idAutoriza = ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
             
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join's alias labels this table's columns and later joins are consumed
                // by the chained DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {                
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace()); 
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Buscar por condicionales
     *
     * @param cb condicionales
     * @return listado de entidades
     */
    @Override
    public List<Vales_especiales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Vales_especiales o = null;
        List<Vales_especiales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same assembly as the join search, but on FIND_BY_BASE: " WHERE " only when the
                // values list is non-empty.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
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
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
             
                // Columns are read by their plain names, since this query has no aliases.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtener todos los elementos de un objeto
     *
     * @return listado de entidades
     */
    @Override
    public List<Vales_especiales> findAll() {
        // With no criteria this runs FIND_BY_BASE alone and returns every row, or null on failure.
        return findBy(null);
    }

    /**
     * Obtener el total de elementos de un objeto
     *
     * @param cb condicionales
     * @param query el query con el count
     * @return total de entidades
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The supplied query must return the count in its first column. The result is 0 when the
        // query yields no row and -1 when it fails.
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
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
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtener el total de elementos de un objeto
     *
     * @param cb condicionales
     * @return total de entidades
     */
    @Override
    public int getCount(CriteriaBuilder cb) {        
        // Counts rows of camiones.vales_especiales, restricted by cb when it is given.
        return getCount(cb, GET_COUNT);        
    }

    /**
     * Obtener el total de elementos de un objeto
     *
     * @return total de entidades
     */
    @Override
    public int getCount() {
        // Total rows with no criteria.
        return getCount(null);
    }        

    /**
     * Obtener la fecha y hora del servidor
     *
     * @return fecha y hora del servidor
     */
    @Override
    public java.util.Date getCurrentDate() {        
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Asks the database server for its timestamp, so the value follows the server clock rather
        // than the JVM's. lastQuery is left untouched, and the query text is logged directly on
        // failure.
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();            
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);                
                return o;
            } else {
                return null;
            }            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);            
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    /**
     * Conversión de ResultSet a una entidad
     *
     * @param rs el resultset
     * @return la entidad o null de lo contrario
     */
    @Override
    public Vales_especiales getEntityFromRS(ResultSet rs) throws SQLException {
        Vales_especiales o = null;
        
        // Reads the row the cursor is already on; the caller must have called next() first. By
        // JDBC rules getInt gives 0 for a NULL idAutoriza.
        if (rs != null) {
            o = new Vales_especiales();
                
                o.setIdVale(rs.getString("idVale"));
                o.setIdAutoriza(rs.getInt("idAutoriza"));
                o.setIdOficinaImprime(rs.getString("idOficinaImprime"));
                o.setFecha(rs.getDate("fecha"));
                o.setHora(rs.getTime("hora"));
                o.setEstatus(rs.getString("estatus"));
            return o;
        }
        return null;
    }

    /**
     * Conversión de ResultSet a un modelmap
     *
     * @param rs el resultset
     * @param index el indice del objeto de una entidad
     * @param join el listado de joins
     * @return la entidad o null de lo contrario
     * @throws SQLException excepción de la conexión
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Vales_especiales o = null;
        
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO in the chain calls this method and has already
            // consumed this join; on the first call the alias comes from the next join in the
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Vales_especiales();
            
                // Columns are read by the label "alias.column". index advances by six, one per
                // column read, and is passed on to the next DAO, but this method itself never
                // reads by index.
                o.setIdVale(rs.getString(alias + ".idVale"));
                index++;
                o.setIdAutoriza(rs.getInt(alias + ".idAutoriza"));
                index++;
                o.setIdOficinaImprime(rs.getString(alias + ".idOficinaImprime"));
                index++;
                o.setFecha(rs.getDate(alias + ".fecha"));
                index++;
                o.setHora(rs.getTime(alias + ".hora"));
                index++;
                o.setEstatus(rs.getString(alias + ".estatus"));
                index++;

            // Recursion shares one iterator, so each DAO consumes one join. The last DAO creates
            // the ModelMap and each level adds its entity while returning. For example, joins [v,
            // a] make a's DAO create the map and add "a", and then this level adds "v".
            if (join.hasNext()) {                                    
                Join j = join.next();
                // A join without a DAO class stops the mapping with a RuntimeException, which
                // findBy(cb, jb) catches, logs and turns into null.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");  

                }
                // The DAO class named in the join is instantiated through the Guice injector and
                // called through the raw GenericDao type.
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
     * Builds, for lastQuery only and never executed, an UPDATE that lists just the columns whose
     * stored value differs from the new one. Each changed value is collected in lista in
     * placeholder order for rendering.
     */
    private String getShortUpdate(Vales_especiales before, Vales_especiales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.vales_especiales SET ";
            if(!before.getIdVale().equals(after.getIdVale())){
            temp += "idVale = ?, ";
            lista.add(after.getIdVale());
        }
            // idAutoriza is compared as a primitive int, so != compares values here.
            if(before.getIdAutoriza() != after.getIdAutoriza()){
            temp += "idAutoriza = ?, ";
            lista.add(after.getIdAutoriza());
        }
            if(!before.getIdOficinaImprime().equals(after.getIdOficinaImprime())){
            temp += "idOficinaImprime = ?, ";
            lista.add(after.getIdOficinaImprime());
        }
            // Nullable comparison: this branch covers a non-null old date that differs from the
            // new one, including a new null. The else branch covers a null old date with a
            // non-null new date, and when both are null nothing is added.
            if((before.getFecha() != null) && (!before.getFecha().equals(after.getFecha()))){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha()){
            if(before.getFecha() == null || after.getFecha() == null){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }    
        }
            // The same nullable comparison as fecha, applied to hora.
            if((before.getHora() != null) && (!before.getHora().equals(after.getHora()))){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if(before.getHora() != after.getHora()){
            if(before.getHora() == null || after.getHora() == null){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }    
        }
            if(!before.getEstatus().equals(after.getEstatus())){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // For example, if only estatus changed, temp is "...SET estatus = ?, ". The substring
        // removes the trailing ", ", the WHERE clause is added, and lista becomes [new estatus,
        // idVale] for rendering.
        if(!temp.equals("UPDATE camiones.vales_especiales SET ")) { //Si hubo al menos una modificación
            temp = temp.substring(0, temp.length() -2);
            temp += " WHERE idVale = ?";
            lista.add(after.getIdVale());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differed, so edit leaves lastQuery as "".
        return "";
    }    
}
