/*
 * Reads and writes rows of the personal.fechasasueto table, keyed by the fecha column. Each method
 * that talks to the database opens its own connection to the injected server through persistencia,
 * runs one prepared statement, and closes the statement, result set and connection in finally. SQL
 * errors are logged with the current lastQuery and become -1 or null instead of being thrown.
 * Every query method except getCurrentDate resets lastQuery, which then holds the statement text
 * with its values filled in. getMapFromRS is called in a chain across DAOs to build one ModelMap
 * per joined row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Fechasasueto;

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

public class FechasasuetoDao implements GenericDao<Fechasasueto>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every call on this instance; it is reset to empty at the start of most methods, so
     * it only describes the most recent call and stays empty if the failure happens before the
     * statement text is built.
     */
    protected String lastQuery = "";

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Guice supplies the server name bound under that name; it is passed unchanged to
     * persistencia.connect on every database call.
     */
    @Inject
    public FechasasuetoDao(Persistencia persistencia,
                   @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    //Constants
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.fechasasueto";
    /**
     * Base for findBy; criteria are appended to it, and a WHERE keyword is added only when there
     * are values to bind.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.fechasasueto";
    private static final String FIND_BY_ID = "SELECT * FROM personal.fechasasueto WHERE fecha = ? ";
    /**
     * The insert gives no column list, so the four values are bound by position and create must
     * bind them in table column order: fecha, descripcion, idpersonal, fechamod.
     */
    private static final String INSERT = "INSERT INTO personal.fechasasueto VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.fechasasueto WHERE fecha = ? ";
    /**
     * fecha is the last parameter because it is the key in the WHERE clause, so this statement can
     * never change fecha itself.
     */
    private static final String UPDATE = "UPDATE personal.fechasasueto SET descripcion = ?, idpersonal = ?, fechamod = ? WHERE fecha = ?";

    @Override
    public long create(Fechasasueto o) {
        
        lastQuery = "";        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
            ps = conn.prepareStatement(INSERT);
                        
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            // A null fecha is bound as SQL NULL rather than throwing; the same ternary is used for
            // every date and timestamp in this class.
            pp.setDate(i++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, (o.getFechamod() != null)?new java.sql.Timestamp(o.getFechamod().getTime()):null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, not a generated key, so a
            // successful insert yields 1.
            long key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returns -1 on an SQL failure, so callers can tell a failure apart from a count of
            // zero rows.
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        
    }
    @Override
    public int edit(Fechasasueto obj) {
         lastQuery = "";
        // find uses only the fecha of obj to load the current row. If no row exists, or find
        // fails, edit returns -1 without running the update, and lastQuery is left holding the
        // select.
        Fechasasueto original = find(obj); //Obtenemos la Entidad completa anterior a la edicion para poder sacar lo que se actualizo
        
        if (original != null) { //Verifica si existe el Select Previo a la edicion
            Fechasasueto o = obj;        
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {                
                ps = conn.prepareStatement(UPDATE);
                            
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;            
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, (o.getFechamod() != null)?new java.sql.Timestamp(o.getFechamod().getTime()):null);
                // Bound last to match the position of fecha in the WHERE clause of UPDATE.
                pp.setDate(i++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null); //Primary Key
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this branch runs after every
                // update that did not throw, even one that matched zero rows. lastQuery then
                // becomes the short form, which is empty when no field differed.
                if (key >= 0) { //Si la query fue exitosa guardar el short update en el lastquery de la clase
                    lastQuery = this.getShortUpdate(original, o);
                }
                
                return key;
            } catch (SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Fechasasueto o) {
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Deletes by fecha only. The result is the number of rows deleted, so 0 means no row
            // had that date.
            pp.setDate(i++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Fechasasueto find(Fechasasueto o) {
        // The argument is only read for its fecha. The result is a new entity built from the row,
        // or null when no row matches. An SQL error also returns null, so callers cannot tell "not
        // found" from "failed".
        Fechasasueto entidad = o;      
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++, (entidad.getFecha() != null)?new java.sql.Date(entidad.getFecha().getTime()):null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                entidad = this.getEntityFromRS(rs);
            } else {
                entidad = null;
            }
            return entidad;
        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            // Under JDBC, closing a statement also closes its result set, so the order of these
            // two closes does not matter.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        

    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so this returns an empty list and never
        // connects.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {            
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when there are values to bind. Otherwise the criteria text
                // is appended as is, directly after the join text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {                
                    // Values are bound from index 1 in list order, so they must follow the order
                    // of the ? marks in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, so every row is read starting
                // from the first join.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Fechasasueto> findBy(CriteriaBuilder cb) {
                
        lastQuery = "";
        Fechasasueto o = null;
        List<Fechasasueto> list = new ArrayList<Fechasasueto>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {            
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same WHERE rule as the join variant: with criteria values [x], the text becomes
                // FIND_BY_BASE + " WHERE " + criteria, with x bound to the first ?.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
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
                // Rows are mapped by plain column names, so this works only for the unjoined base
                // SELECT.
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            
            return list;            
        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }

    @Override
    public List<Fechasasueto> findAll() {        
        // A null criteria runs FIND_BY_BASE alone, returning every row of the table.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
                
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try {            
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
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
        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }  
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
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            // Reads the time from the database server, not from the JVM clock, and leaves
            // lastQuery untouched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");            
            rs = ps.executeQuery();

            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so the value is returned without
                // conversion.
                java.util.Date o = rs.getTimestamp(1);                
                return o;
            }
            return null;
                    
        } catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }

    @Override
    public Fechasasueto getEntityFromRS(ResultSet rs) throws SQLException {
        
        Fechasasueto o = null;
        if (rs != null) {
 
            o = new Fechasasueto();
            o.setFecha(rs.getDate("fecha"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getTimestamp("fechamod"));

            return o;
        }
        return null;
        
    }
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException  {
        ModelMap mc = null;
        Fechasasueto o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set only when a previous DAO in the chain called this one. On the first
            // call the alias comes from the next join in the iterator, and stays null if the
            // iterator is empty.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }           
            o = new Fechasasueto();
            o.setFecha(rs.getDate(alias + ".fecha"));
            // index advances once per column read, four per table, and is passed on down the
            // chain. The columns themselves are read by alias label, not by index.
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
            index++;
            
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown when a Join has no DAO class to resolve. findBy catches it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by the Join's class and consumes
                // exactly one join from the shared iterator.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            
            mc.addModel(alias, o);
        }
        return mc;        
    }
    
    //Short Update
    private String getShortUpdate(Fechasasueto before, Fechasasueto after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE personal.fechasasueto SET ";

        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        // idpersonal is a primitive int, so == compares values.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if (!temp.equals("UPDATE personal.fechasasueto SET ")) { //Si se detecto por lo menos un campo modificado se genera la query con ?'s
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2); //borrar las ultimas 2 caracteres de la cadena(", ")
            temp += " WHERE fecha = ?"; //agregar el where con el primary key
            lista.add(after.getFecha()); //guardar su valor en la lista para que se setee

            //Buscar la query con los ?'s para setear los parametros y generar la query completa con los datos
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // Returned when no column differed; edit then stores this empty string in lastQuery.
        return "";    
    }

}
