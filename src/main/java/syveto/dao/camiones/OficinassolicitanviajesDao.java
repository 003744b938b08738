/*
 * Reads and writes rows of the camiones.oficinassolicitanviajes table, each keyed by idoficina and
 * carrying idpersonal, fechamod, horamod and correo. Each method that runs SQL opens its own
 * connection from the injected Persistencia for the configured server, prepares one statement and
 * closes the result set, statement and connection in a finally block. Every such method except
 * getCurrentDate stores the SQL it ran, with parameters filled in, in lastQuery; that text is
 * passed to the logger when a SQLException occurs, and the method returns -1 or null instead of
 * throwing. edit reads the current row through find before updating it, then replaces lastQuery
 * with a statement naming only the changed columns. The join variant of findBy maps each row
 * through getMapFromRS, which walks the join list and hands the rest of the row to other DAOs
 * taken from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Oficinassolicitanviajes;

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

/**
 * lastQuery is one field per instance and each call overwrites it, so getLastQuery reflects only
 * the most recent call made on this instance.
 */
public class OficinassolicitanviajesDao implements GenericDao<Oficinassolicitanviajes> {
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; Guice supplies it from the binding
     * named "Server13".
     */
    protected String server;
    /**
     * Reset to "" at the start of each SQL method, so a failure before the statement text is built
     * logs an empty query.
     */
    protected String lastQuery = "";
    
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.oficinassolicitanviajes";
    
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.oficinassolicitanviajes";
    
    private static final String FIND_BY_ID = "SELECT * FROM camiones.oficinassolicitanviajes WHERE idoficina = ? ";
    
    /**
     * Positional insert with five values, so it depends on the table's column order matching the
     * binding order in create: idoficina, idpersonal, fechamod, horamod, correo.
     */
    private static final String INSERT = "INSERT INTO camiones.oficinassolicitanviajes VALUES (?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM camiones.oficinassolicitanviajes WHERE idoficina = ? ";
    
    /**
     * Sets the four non-key columns only; idoficina appears solely in the WHERE clause, so edit
     * cannot change a row's key.
     */
    private static final String UPDATE = "UPDATE camiones.oficinassolicitanviajes SET idpersonal = ?, fechamod = ?, horamod = ?, correo = ? WHERE idoficina = ?";

    @Inject
    public OficinassolicitanviajesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    
    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Oficinassolicitanviajes o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            // The model's date and time are converted to their JDBC types through epoch
            // milliseconds; a null value is bound as null.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setString(i++, o.getCorreo());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Oficinassolicitanviajes obj) {
        this.lastQuery = "";
        // find opens its own connection and resets lastQuery; the returned copy is the "before"
        // state that getShortUpdate compares against.
        Oficinassolicitanviajes original = find(obj);
        if(original != null){
            Oficinassolicitanviajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setString(i++, o.getCorreo());
                // idoficina is bound last because it fills the fifth placeholder, the one in the
                // WHERE clause.
                pp.setString(i++, o.getIdoficina());
                
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more, so on any successful run
                // lastQuery becomes the short form, which is "" when no column differs.
                if(key >= 0){
                    this.lastQuery = getShortUpdate(original, o);
                }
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

    @Override
    public int remove(Oficinassolicitanviajes o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++, o.getIdoficina());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Oficinassolicitanviajes find(Oficinassolicitanviajes o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++, o.getIdoficina());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows with the same idoficina are ignored.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when the criteria carry bound values; otherwise the
            // criteria text is appended as is and must bring its own leading space and keyword.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at index 1, so they must match the
                    // order of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for each row so that every row's mapping walks the
                // joins from the first one, starting at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Oficinassolicitanviajes> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Oficinassolicitanviajes o = null;
        List<Oficinassolicitanviajes> list = new ArrayList<Oficinassolicitanviajes>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Oficinassolicitanviajes> findAll() {
        // With null criteria the plain SELECT * runs with no WHERE clause.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
    public Oficinassolicitanviajes getEntityFromRS(ResultSet rs) throws SQLException {
        Oficinassolicitanviajes o = null;
        if (rs != null) {
            o = new Oficinassolicitanviajes();
            
            o.setIdoficina(rs.getString("idoficina"));
            
            o.setIdpersonal(rs.getInt("idpersonal"));
            
            o.setFechamod(rs.getDate("fechamod"));
            
            o.setHoramod(rs.getTime("horamod"));
            
            o.setCorreo(rs.getString("correo"));
            
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Oficinassolicitanviajes o = null;
        if(rs != null && join != null){
            String alias = null;
            // A non-null actual means another DAO in the chain called this one with its join; a
            // top-level call takes the first join from the iterator instead. If the iterator is
            // empty and actual is null, alias stays null and the labels become "null.idoficina"
            // and so on.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Oficinassolicitanviajes();
            
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index advances once per column, five per entity, so the next DAO receives the
            // position where its columns begin; this method itself reads by label, not by index.
            index++;
            
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            
            o.setCorreo(rs.getString(alias + ".correo"));
            index++;
            
            
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    // The next join's DAO class is instantiated through the Guice injector and
                    // receives the same iterator, so the recursion ends when the iterator runs
                    // out.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    // A join with no DAO class stops the mapping; in the join variant of findBy
                    // this exception is caught and the whole result becomes null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                // Only the last DAO in the chain creates the map; each earlier DAO adds its entity
                // under its alias as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE statement containing only the columns that changed, for logging.
    private String getShortUpdate(Oficinassolicitanviajes before, Oficinassolicitanviajes after) throws SQLException {
        // Collects the new values in the same order as the placeholders appended to temp.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.oficinassolicitanviajes SET ";
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        } 
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        } 
        // The first branch covers before set and after different, including after null; the
        // else-if covers before null and after set. Both null fails the != test, so nothing is
        // added.
        if ((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if((before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod()==null))){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if((before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod()==null))){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // A null before counts as changed only if after is non-null; otherwise the values are
        // compared with equals.
        if (before.getCorreo() == null ? after.getCorreo() != null : !before.getCorreo().equals(after.getCorreo())) {
            temp += "correo = ?, ";
            lista.add(after.getCorreo());
        } 
        // If no column was added, temp still equals the bare prefix and "" is returned. Otherwise
        // the trailing ", " is cut off: with only correo changed the result is "UPDATE
        // camiones.oficinassolicitanviajes SET correo = ? WHERE idoficina = ?" with values [new
        // correo, idoficina].
        if (!temp.equals("UPDATE camiones.oficinassolicitanviajes SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ?";
            lista.add(after.getIdoficina());
            // The placeholders are filled in for the log text only; this statement is never
            // executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
