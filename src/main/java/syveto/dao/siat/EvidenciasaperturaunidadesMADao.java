/*
 * Reads and writes rows of a siat.evidenciasaperturaunidades table whose full name is that prefix
 * plus a suffix chosen through setTabla. Each operation asks persistencia for a connection to the
 * injected server and fills the #&tabla&# placeholder in a SQL template. It binds values in column
 * order, keeps a readable copy of the statement in lastQuery and closes the result set, statement
 * and connection in finally. An SQLException is logged together with lastQuery and turned into a
 * -1 or null return. setTabla must run first: create, edit, remove, find, findBy(cb) and getCount
 * throw while tabla is null. findBy with a JoinBuilder and getMapFromRS pass one result row
 * through a chain of DAOs obtained from the injector, one DAO per join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.EvidenciasaperturaunidadesMA;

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
import java.util.Objects;
import java.util.logging.Level;

public class EvidenciasaperturaunidadesMADao implements GenericDao<EvidenciasaperturaunidadesMA> {

    /**
     * Supplies a fresh connection for each operation; every method closes that connection itself
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call; injected under the "Server205"
     * binding.
     */
    protected String server;
    /**
     * Set to "" at the start of each operation, so if a failure comes before the statement text is
     * built, the logged query is empty.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to the table name. It stays null until setTabla is called, and that null is
     * what the guard in each method tests.
     */
    protected String tabla;
    /**
     * Every template carries #&tabla&# once, and the methods fill it with replaceFirst. Because
     * replaceFirst reads its replacement as a regex replacement string, a '$' or '\' in tabla is
     * not copied literally.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.evidenciasaperturaunidades#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.evidenciasaperturaunidades#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM siat.evidenciasaperturaunidades#&tabla&# WHERE idevidencia = ? ";
    /**
     * The first column receives null, and the five placeholders follow the order idordenservicio,
     * idpersonal, imagen, fecha, hora used in create; the new key is read back through
     * getGeneratedKeys.
     */
    private static final String INSERT = "INSERT INTO siat.evidenciasaperturaunidades#&tabla&# VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.evidenciasaperturaunidades#&tabla&# WHERE idevidencia = ? ";
    /**
     * Six parameters; idevidencia is bound last because it sits in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE siat.evidenciasaperturaunidades#&tabla&# SET idordenservicio = ?, idpersonal = ?, imagen = ?, fecha = ?, hora = ? WHERE idevidencia = ?";
    
    @Inject
    public EvidenciasaperturaunidadesMADao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Null or empty input becomes the literal "NULL". For example, setTabla("") makes every query
     * target siat.evidenciasaperturaunidadesNULL, and the null guards no longer throw.
     */
    public void setTabla(String tabla) {
        if(tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        }
        else {
            this.tabla = "NULL";
        }
    }

    /**
     * Returns the first generated key when the driver reports one, otherwise the affected-row
     * count from executeUpdate, and -1 after a logged SQLException.
     */
    @Override
    public long create(EvidenciasaperturaunidadesMA o) {
        if(tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required; without it getGeneratedKeys would not supply the
            // new idevidencia.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), PreparedStatement.RETURN_GENERATED_KEYS);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getImagen());
            // java.util dates are copied into java.sql Date and Time through their epoch
            // milliseconds; a null fecha or hora is passed on as null.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            
            // The placeholder is filled again here so the logged text names the same table as the
            // executed statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            
            // key first holds the row count, for example 1. If the driver returns a generated key
            // such as 57, key becomes 57 and that value is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            return key;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), 
                    Level.SEVERE, 
                    ex, 
                    lastQuery,
                    Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when the try block threw an SQLException that was caught and logged.
        return -1L;
    }

    /**
     * Loads the stored row through find before updating. If no row matches idevidencia, or find
     * fails, no update runs and -1 is returned. On success lastQuery holds only the columns that
     * changed.
     */
    @Override
    public int edit(EvidenciasaperturaunidadesMA obj) {
        if(tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        
        // find only uses obj's idevidencia; original keeps the stored values that getShortUpdate
        // compares against.
        EvidenciasaperturaunidadesMA original = this.find(obj);
        if(original != null) {
            EvidenciasaperturaunidadesMA o = obj;
        
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Every column is written from obj, even columns whose values did not change.
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
            
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getImagen());
                pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdevidencia());
            
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            
                int key = ps.executeUpdate();
                // A JDBC update count is never negative, so after any successful execute lastQuery
                // is replaced by the short diff, or by "" when nothing differed.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(
                        getClass(), 
                        Level.SEVERE, 
                        ex, 
                        lastQuery, 
                        Thread.currentThread().getStackTrace());
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    /**
     * Deletes by idevidencia alone and returns the number of rows removed. The result is 0 when no
     * row matched and -1 after a logged SQLException.
     */
    @Override
    public int remove(EvidenciasaperturaunidadesMA o) {
        if(tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevidencia());
            
            // Querystring
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), 
                    Level.SEVERE, 
                    ex, 
                    lastQuery, 
                    Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Uses only the argument's idevidencia. It returns a new entity built from the row, or null
     * when no row matches or the query fails; reassigning o does not change the caller's object.
     */
    @Override
    public EvidenciasaperturaunidadesMA find(EvidenciasaperturaunidadesMA o) {
        if(tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevidencia());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor must be advanced once before getEntityFromRS, because that method reads
            // the current row.
            if(!rs.next())
                return null;
            
            o = getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), 
                    Level.SEVERE, 
                    ex, 
                    lastQuery, 
                    Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the SQL text produced by the JoinBuilder, not the table templates, so tabla is neither
     * checked nor used. A null JoinBuilder gives an empty list, while any failure gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when the criteria carry bound values. Otherwise the
            // prepared criteria text is appended directly after the base query.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } 
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } 
            else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1; // Número de preparedparam
            if(cb != null) {
                if(cb.getValuesList() != null){
                    // Values are bound positionally in list order starting at 1, so they must
                    // match the placeholder order in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    // Querystring
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } 
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row gets a fresh iterator over the join list and a null current join, so
                // mapping always starts from the first join's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch(Exception ex) {
            LoggerUtils.printLog(
                    getClass(), 
                    Level.SEVERE, 
                    ex, 
                    lastQuery, 
                    Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Selects whole rows of the suffixed table, optionally filtered. For example, criteria with
     * the single value 5 produce the base query plus " WHERE " plus the criteria text, with 5
     * bound to parameter 1. The result is an empty list when nothing matches and null after a
     * logged SQLException.
     */
    @Override
    public List<EvidenciasaperturaunidadesMA> findBy(CriteriaBuilder cb) {
        if(tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        
        lastQuery = "";
        EvidenciasaperturaunidadesMA o = null;
        List<EvidenciasaperturaunidadesMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } 
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } 
            else{
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1; // Número de preparedparam
            if(cb != null) {
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    // Querystring
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } 
            else{
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // getEntityFromRS returns null only for a null result set, so in this loop every
                // row is added.
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), 
                    Level.SEVERE, 
                    ex, 
                    lastQuery, 
                    Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<EvidenciasaperturaunidadesMA> findAll() {
        // A null criteria skips the WHERE step, so every row of the suffixed table is returned.
        return findBy(null);
    }

    /**
     * query is a template that must contain #&tabla&#. The count is read from the first column of
     * the first row: 0 if there is no row, -1 after a logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if(tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                // A null query would throw NullPointerException here; that exception is not caught
                // by the SQLException handler.
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } 
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } 
            else{
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1; // Número de preparedparam
            if(cb != null) {
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    // Querystring
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } 
            else{
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), 
                    Level.SEVERE, 
                    ex, 
                    lastQuery, 
                    Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the COUNT(*) template with the same WHERE rules as findBy.
        return getCount(cb, GET_COUNT);
    }
    @Override
    public int getCount() {
        // Counts every row of the suffixed table.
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
            if(!rs.next())
                return null;
            // The java.sql.Timestamp is returned as its java.util.Date supertype without
            // conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(
                    getClass(), 
                    Level.SEVERE, 
                    ex, "SELECT CURRENT_TIMESTAMP", 
                    Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public EvidenciasaperturaunidadesMA getEntityFromRS(ResultSet rs) throws SQLException {
        EvidenciasaperturaunidadesMA o = null;
        if(rs != null) {
            o = new EvidenciasaperturaunidadesMA();
            o.setIdevidencia(rs.getInt("idevidencia"));
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setImagen(rs.getString("imagen"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        EvidenciasaperturaunidadesMA o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            }
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            // Mapea los valores del modelo en el mapa
            o = new EvidenciasaperturaunidadesMA();
            // Columns are read by alias-qualified label, so the join SQL must expose labels such
            // as "e.idevidencia" for alias "e".
            o.setIdevidencia(rs.getInt(alias + ".idevidencia"));
            // index counts the six columns consumed; this method reads by label, but the advanced
            // index is passed to the next DAO in the chain.
            index ++;
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            index ++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index ++;
            o.setImagen(rs.getString(alias + ".imagen"));
            index ++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index ++;
            o.setHora(rs.getTime(alias + ".hora"));
            index ++;

            // Verifica si existe más joins debajo 
            if(join.hasNext()){
                // Mapea los joins debajo del actual
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the chain is stopped with an
                // exception rather than a partial map.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }   
                // The DAO for the next join comes from the Guice injector by class, so that DAO
                // must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ between before and
     * after. Int fields are compared with != and imagen with Objects.equals. The table name is
     * concatenated directly instead of using the placeholder.
     */
    private String getShortUpdate(EvidenciasaperturaunidadesMA before, EvidenciasaperturaunidadesMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        
        String temp = "UPDATE siat.evidenciasaperturaunidades" + tabla + " SET ";
        if (before.getIdevidencia()!= after.getIdevidencia()) {
            temp += "idevidencia = ?, ";
            lista.add(after.getIdevidencia());
        }
        
        if (before.getIdordenservicio()!= after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        if (!Objects.equals(before.getImagen(), after.getImagen())) {
            temp += "imagen = ?, ";
            lista.add(after.getImagen());
        }
        
        // The first branch handles a non-null before that differs, including after being null. The
        // second branch catches before null with after non-null. When both are null, neither
        // branch fires.
        if (before.getFecha() != null &&!before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        
        if (before.getHora() != null &&!before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        
        // If some column was added, the trailing ", " is cut off. For example, when only imagen
        // changed, the result is "UPDATE siat.evidenciasaperturaunidadesX SET imagen = ? WHERE
        // idevidencia = ?" filled with the new imagen and the id.
        if(!temp.equals("UPDATE siat.evidenciasaperturaunidades" + tabla + " SET ")) {
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idevidencia = ?";
            lista.add(after.getIdevidencia());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        // An empty string means no column changed, and edit stores it as lastQuery.
        return "";
    }
}
