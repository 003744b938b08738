/*
 * Reads and writes rows of a seguromercancias.siniestrosgeneral table whose name ends in a suffix
 * supplied through setTabla, and every entity method that depends on that suffix throws until it
 * has been set. Each SQL template carries the #&tabla&# marker, which is swapped for the suffix
 * just before the statement is prepared. Every call opens its own connection to the injected
 * server, binds parameters, and stores a readable copy of the statement in lastQuery so failures
 * can be logged. Resources are closed in finally blocks, and SQL errors are logged and returned as
 * -1 or null instead of being thrown. Joined reads hand the same result row on to other DAOs
 * through getMapFromRS, one join at a time.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.SiniestrosgeneralMA;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class SiniestrosgeneralMADao implements GenericDao<SiniestrosgeneralMA>{

    /**
     * Source of connections; each method asks it for a fresh connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected under the name Server13.
     */
    protected String server;
    /**
     * Readable text of the most recent statement with its values filled in, reset to empty at the
     * start of each method so a failure never reports an earlier query.
     */
    protected String lastQuery = "";
    /**
     * Suffix put in place of #&tabla&#, appended straight after siniestrosgeneral with no
     * separator; it stays null until setTabla runs, and the guarded methods throw while it is
     * null.
     */
    protected String tabla;

    /**
     * Default counting query for getCount; optional criteria get appended after the table name.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.siniestrosgeneral#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.siniestrosgeneral#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.siniestrosgeneral#&tabla&# WHERE idsiniestrogeneral = ? ";
    /**
     * There is no column list, so the leading null and the 16 placeholders must follow the table's
     * physical column order, and create binds them in that same order.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.siniestrosgeneral#&tabla&# VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.siniestrosgeneral#&tabla&# WHERE idsiniestrogeneral = ? ";
    /**
     * The 16 SET placeholders are bound in the same order as INSERT, and the id used in WHERE is
     * bound seventeenth.
     */
    private static final String UPDATE = "UPDATE seguromercancias.siniestrosgeneral#&tabla&# SET tiposiniestro = ?, ciudad = ?, idunidad = ?, idpersonalalta = ?, idunidadtransbordo = ?, estatus = ?, fecharegistro = ?, horaregistro = ?, fechasiniestro = ?, horasiniestro = ?, folio = ?, idoficinaorigen = ?, idoficinadestino = ?, idremolque = ?, observaciones = ?, tipoviaje = ? WHERE idsiniestrogeneral = ?";

    /**
     * Guice supplies both arguments; the server string is the value bound under the name Server13.
     */
    @Inject
    public SiniestrosgeneralMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    public void setTabla(String tabla) {
        // A null or empty argument does not leave the suffix unset: it becomes the text NULL, so
        // the guards pass and queries then target siniestrosgeneralNULL.
        if(tabla!=null && !tabla.equals(""))
            this.tabla = tabla;
        else
            this.tabla = "NULL";
    }
    
    @Override
    public long create(SiniestrosgeneralMA o) {
        // The guard needs only tabla; the message text points the caller to the setter.
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS makes the key that the database gives to the leading null
            // column readable after the insert.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTiposiniestro());
            pp.setInt(i++, o.getCiudad());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdpersonalalta());
            pp.setInt(i++, o.getIdunidadtransbordo());
            pp.setInt(i++, o.getEstatus());
            // Date and time fields are rebuilt as java.sql.Date and java.sql.Time from the same
            // epoch milliseconds, and a null field is passed on to PreparedParams as null.
            pp.setDate(i++, o.getFecharegistro() != null ? new Date(o.getFecharegistro().getTime()) : null);
            pp.setTime(i++, o.getHoraregistro() != null ? new Time(o.getHoraregistro().getTime()) : null);
            pp.setDate(i++, o.getFechasiniestro() != null ? new Date(o.getFechasiniestro().getTime()) : null);
            pp.setTime(i++, o.getHorasiniestro() != null ? new Time(o.getHorasiniestro().getTime()) : null);
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getIdoficinaorigen());
            pp.setString(i++, o.getIdoficinadestino());
            pp.setInt(i++, o.getIdremolque());
            pp.setString(i++, o.getObservaciones());
            pp.setString(i++, o.getTipoviaje());
            // The query text is stored before execution, so the log in the catch block shows the
            // exact insert that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // key first holds the update count; if the driver returns no generated key row, that
            // count is returned, so a one-row insert without a key gives 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any SQLException gives -1, which a caller cannot tell apart from a real key.
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(SiniestrosgeneralMA obj) {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        // The current row is loaded first, both to confirm it exists and to hold the old values
        // for getShortUpdate; find runs on its own connection and overwrites lastQuery.
        SiniestrosgeneralMA original = find(obj);
        if(original!=null){
            SiniestrosgeneralMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTiposiniestro());
                pp.setInt(i++, o.getCiudad());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setInt(i++, o.getIdunidadtransbordo());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecharegistro() != null ? new Date(o.getFecharegistro().getTime()) : null);
                pp.setTime(i++, o.getHoraregistro() != null ? new Time(o.getHoraregistro().getTime()) : null);
                pp.setDate(i++, o.getFechasiniestro() != null ? new Date(o.getFechasiniestro().getTime()) : null);
                pp.setTime(i++, o.getHorasiniestro() != null ? new Time(o.getHorasiniestro().getTime()) : null);
                pp.setString(i++, o.getFolio());
                pp.setString(i++, o.getIdoficinaorigen());
                pp.setString(i++, o.getIdoficinadestino());
                pp.setInt(i++, o.getIdremolque());
                pp.setString(i++, o.getObservaciones());
                pp.setString(i++, o.getTipoviaje());
                // Only the id picks the row, so every other field of obj is written even when it
                // did not change.
                pp.setInt(i++, o.getIdsiniestrogeneral());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();

                if(key>=0){
                    // After the statement runs, lastQuery is replaced by the shorter statement
                    // listing only the changed columns, or by an empty string when none changed.
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the number of rows updated; -1 means either that no row with this id
                // exists or that the statement failed.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            // Returns this when find returned null, which covers both a missing id and a failed
            // read, and no update is attempted.
            return -1;
        }
    }

    @Override
    public int remove(SiniestrosgeneralMA o) {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of o is used; the other fields are ignored.
            pp.setInt(i++, o.getIdsiniestrogeneral());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            // Returns the rows deleted, so an id that is not present gives 0 rather than -1.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public SiniestrosgeneralMA find(SiniestrosgeneralMA o) {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is read from the argument; the result is a new object built from the
            // row, and o itself is never changed.
            pp.setInt(i++, o.getIdsiniestrogeneral());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same value an SQL error gives.
            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,  JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list comes back and no
        // connection is opened.
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The FROM and JOIN text comes entirely from jb, so tabla is never used and this
            // method does not require setTabla.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order, starting at position 1, so the placeholders
                    // in the criteria must follow the same order.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // A new iterator is taken for every row so each row starts again at the first
                // join; getMapFromRS then advances it through the chain of DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A failure gives null, while a query with no matching rows gives an empty list.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<SiniestrosgeneralMA> findBy(CriteriaBuilder cb) {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        
        lastQuery = "";
        SiniestrosgeneralMA o = null;
        List<SiniestrosgeneralMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SQL is built the same way as in the joined findBy, except that the base SELECT
            // points at the suffixed table.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            }else
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null){
                    list.add(o);
                }
            }
            // An empty list means no rows matched; null is returned only after an SQLException.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<SiniestrosgeneralMA> findAll() {
        // Passing no criteria selects every row of the suffixed table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if(tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            }else
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            rs = ps.executeQuery();
            // The first column of the first row is taken as the count; an empty result leaves 0.
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failure, so it can be told apart from a real count of 0.
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the built-in COUNT(*) template, so only the criteria vary.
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            // The timestamp is returned as a java.sql.Timestamp typed as java.util.Date.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public SiniestrosgeneralMA getEntityFromRS(ResultSet rs) throws SQLException {
        SiniestrosgeneralMA o = null;
        
        if(rs!=null){
            o = new SiniestrosgeneralMA();
            o.setIdsiniestrogeneral(rs.getInt("idsiniestrogeneral"));
            o.setTiposiniestro(rs.getInt("tiposiniestro"));
            o.setCiudad(rs.getInt("ciudad"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setIdunidadtransbordo(rs.getInt("idunidadtransbordo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecharegistro(rs.getDate("fecharegistro"));
            o.setHoraregistro(rs.getTime("horaregistro"));
            o.setFechasiniestro(rs.getDate("fechasiniestro"));
            o.setHorasiniestro(rs.getTime("horasiniestro"));
            o.setFolio(rs.getString("folio"));
            o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
            o.setIdoficinadestino(rs.getString("idoficinadestino"));
            o.setIdremolque(rs.getInt("idremolque"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setTipoviaje(rs.getString("tipoviaje"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        SiniestrosgeneralMA o = null;
        
        if(rs!=null && join != null){
            String alias = null;
            // A caller that receives actual from an earlier DAO reuses that join's alias; the
            // first call in a chain takes the first Join from the iterator instead.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new SiniestrosgeneralMA();
            // Columns are read by the label alias.column, so the join SQL has to expose them under
            // those qualified labels; index moves forward once per column, 17 in all, and is
            // passed on without being used to read anything here.
            o.setIdsiniestrogeneral(rs.getInt(alias + ".idsiniestrogeneral"));index++;
            o.setTiposiniestro(rs.getInt(alias + ".tiposiniestro"));index++;
            o.setCiudad(rs.getInt(alias + ".ciudad"));index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));index++;
            o.setIdunidadtransbordo(rs.getInt(alias + ".idunidadtransbordo"));index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));index++;
            o.setFecharegistro(rs.getDate(alias + ".fecharegistro"));index++;
            o.setHoraregistro(rs.getTime(alias + ".horaregistro"));index++;
            o.setFechasiniestro(rs.getDate(alias + ".fechasiniestro"));index++;
            o.setHorasiniestro(rs.getTime(alias + ".horasiniestro"));index++;
            o.setFolio(rs.getString(alias + ".folio"));index++;
            o.setIdoficinaorigen(rs.getString(alias + ".idoficinaorigen"));index++;
            o.setIdoficinadestino(rs.getString(alias + ".idoficinadestino"));index++;
            o.setIdremolque(rs.getInt(alias + ".idremolque"));index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));index++;
            o.setTipoviaje(rs.getString(alias + ".tipoviaje"));index++;
            
            // Example: joins s then u; this DAO reads the s columns, takes u, asks the injector
            // for u's DAO, and that DAO reads the u columns, finds no more joins, creates the map
            // and adds its model; this DAO then adds s under its own alias.
            if(join.hasNext()){
                Join j = join.next();
                // Every join after the first must name a DAO class, because the injector builds
                // that class to read its columns.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<>());
            // The model is added under the alias after the deeper DAOs return, so the map holds
            // one model for every alias in the chain.
            mc.addModel(alias, o);
            return mc;
        }
        return null;
    }
    
    // Builds an UPDATE with only the columns that changed, used as the logged query
    private String getShortUpdate(SiniestrosgeneralMA before, SiniestrosgeneralMA after) throws SQLException{
        // lista collects the new values in the same order the SET placeholders are added, followed
        // by the id for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        // The suffix is joined on directly here rather than through the #&tabla&# marker, and the
        // same prefix is rebuilt at the end to check whether any column was added.
        String temp = "UPDATE seguromercancias.siniestrosgeneral" + tabla + " SET ";
        
        // Numeric fields are compared by value; each column that differs adds a fragment ending in
        // a comma and space, plus its new value.
        if(before.getIdsiniestrogeneral() != after.getIdsiniestrogeneral()){
            temp += "idsiniestrogeneral = ?, ";
            lista.add(after.getIdsiniestrogeneral());
        }
        
        if(before.getTiposiniestro() != after.getTiposiniestro()){
            temp += "tiposiniestro = ?, ";
            lista.add(after.getTiposiniestro());
        }
        
        if(before.getCiudad() != after.getCiudad()){
            temp += "ciudad = ?, ";
            lista.add(after.getCiudad());
        }
        
        if(before.getIdunidad() != after.getIdunidad()){
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        
        if(before.getIdpersonalalta() != after.getIdpersonalalta()){
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        
        if(before.getIdunidadtransbordo() != after.getIdunidadtransbordo()){
            temp += "idunidadtransbordo = ?, ";
            lista.add(after.getIdunidadtransbordo());
        }
        
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        // The first branch covers a non-null old value that differs, including a new null; the
        // second covers a null old value with a non-null new one. Example: old null, new D: the
        // first branch is skipped, null != D holds and the old value is null, so the column is
        // added; when both are null, nothing is added.
        if(before.getFecharegistro() != null && !before.getFecharegistro().equals(after.getFecharegistro())){
            temp += "fecharegistro = ?, ";
            lista.add(after.getFecharegistro());
        }else if(before.getFecharegistro() != after.getFecharegistro() && (before.getFecharegistro() == null || after.getFecharegistro() == null)){
            temp += "fecharegistro = ?, ";
            lista.add(after.getFecharegistro());
        }
        
        if(before.getHoraregistro() != null && !before.getHoraregistro().equals(after.getHoraregistro())){
            temp += "horaregistro = ?, ";
            lista.add(after.getHoraregistro());
        }else if(before.getHoraregistro() != after.getHoraregistro() && (before.getHoraregistro() == null || after.getHoraregistro() == null)){
            temp += "horaregistro = ?, ";
            lista.add(after.getHoraregistro());
        }
        
        if(before.getFechasiniestro() != null && !before.getFechasiniestro().equals(after.getFechasiniestro())){
            temp += "fechasiniestro = ?, ";
            lista.add(after.getFechasiniestro());
        }else if(before.getFechasiniestro() != after.getFechasiniestro() && (before.getFechasiniestro() == null || after.getFechasiniestro() == null)){
            temp += "fechasiniestro = ?, ";
            lista.add(after.getFechasiniestro());
        }
        
        if(before.getHorasiniestro() != null && !before.getHorasiniestro().equals(after.getHorasiniestro())){
            temp += "horasiniestro = ?, ";
            lista.add(after.getHorasiniestro());
        }else if(before.getHorasiniestro() != after.getHorasiniestro() && (before.getHorasiniestro() == null || after.getHorasiniestro() == null)){
            temp += "horasiniestro = ?, ";
            lista.add(after.getHorasiniestro());
        }
        
        // Text fields are compared with equals, called on the old value.
        if(!before.getFolio().equals(after.getFolio())){
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        
        if(!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())){
            temp += "idoficinaorigen = ?, ";
            lista.add(after.getIdoficinaorigen());
        }
        
        if(!before.getIdoficinadestino().equals(after.getIdoficinadestino())){
            temp += "idoficinadestino = ?, ";
            lista.add(after.getIdoficinadestino());
        }
        
        if(before.getIdremolque() != after.getIdremolque()){
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        
        if(!before.getObservaciones().equals(after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        
        if(!before.getTipoviaje().equals(after.getTipoviaje())){
            temp += "tipoviaje = ?, ";
            lista.add(after.getTipoviaje());
        }
        
        // If any column was added, the trailing comma and space are cut off and the id condition
        // appended. Example: only ciudad changed from 3 to 5, giving SET ciudad = ? WHERE
        // idsiniestrogeneral = ? with values 5 and the id.
        if(!temp.equals("UPDATE seguromercancias.siniestrosgeneral" + tabla + " SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsiniestrogeneral = ?";
            lista.add(after.getIdsiniestrogeneral());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column changed, and edit then stores that as lastQuery.
        return "";
    }
    
}
