/*
 * Reads and writes rows of the camiones.estados_eslabon table over JDBC, mapping each row to an
 * Estados_eslabon entity or, for join queries, to a ModelMap keyed by table alias. Each method
 * opens its own connection with persistencia.connect(server), binds values in placeholder order,
 * and records the rendered SQL in lastQuery before running the statement. The finally block closes
 * the statement, result set and connection, and a logged exception turns into a -1 or null return.
 * edit calls find first and, after a successful update, replaces lastQuery with an UPDATE naming
 * only the changed columns. getMapFromRS walks a shared join iterator, handing the same ResultSet
 * to the DAO of the next join that the injector resolves.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Estados_eslabon;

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
 * Implements GenericDao for Estados_eslabon. The class keeps no connection between calls, only the
 * injected settings and the text of the last statement.
 */
public class Estados_eslabonDao implements GenericDao<Estados_eslabon>{
    
    /**
     * Supplies a fresh Connection on every call. The DAO closes that connection in each method's
     * finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect. It is injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Instance state that each call overwrites, so getLastQuery reflects only the most recent call
     * on this object. Most methods reset it to "" first. getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    
    /**
     * Base text for getCount(cb). getCount appends criteria to it the same way findBy does.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.estados_eslabon";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.estados_eslabon";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.estados_eslabon WHERE idestado = ? ";
    /**
     * The seven placeholders have no column list, so the table's column order must match the
     * binding order in create: idestado, nombre, abreviacion, fechaalta, idpais, fechamod,
     * horamod.
     */
    private static final String INSERT = "INSERT INTO camiones.estados_eslabon VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.estados_eslabon WHERE idestado = ? ";
    /**
     * The key idestado is the seventh and last placeholder. The six SET values come before it, so
     * edit binds idestado at the end.
     */
    private static final String UPDATE = "UPDATE camiones.estados_eslabon SET nombre = ?, abreviacion = ?, fechaalta = ?, idpais = ?, fechamod = ?, horamod = ? WHERE idestado = ?";

    /**
     * Built by Guice, which supplies the Persistencia and the named server string.
     */
    @Inject
    public Estados_eslabonDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Returns the affected-row count from executeUpdate, not a generated key. A successful insert
     * yields 1, and an SQLException yields -1 after logging.
     */
    @Override
    public long create(Estados_eslabon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdestado());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getAbreviacion());
            // Converts the entity's java.util.Date into a java.sql.Date by epoch millis. A null
            // date is passed through as null, and fechamod and horamod below follow the same rule.
            pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
            pp.setInt(i++, o.getIdpais());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new  Time(o.getHoramod().getTime()) : null);
            // Set before execution, so the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return -1L;
    }

    /**
     * Updates every non-key column of the row whose idestado matches obj. It returns the row
     * count, or -1 when the row does not exist or the update fails.
     */
    @Override
    public int edit(Estados_eslabon obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery. The update below
        // therefore runs on a second connection, with no transaction linking the read and the
        // write.
        Estados_eslabon original = this.find(obj);
        if(original != null){
            Estados_eslabon o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getAbreviacion());
                pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
                pp.setInt(i++, o.getIdpais());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new  Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getIdestado());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                // executeUpdate returns a count of zero or more, so this branch runs after any
                // successful execution, even when no row matched.
                int key = ps.executeUpdate();
                if(key >= 0){
                    // Replaces the full UPDATE text with the diff from getShortUpdate. The diff is
                    // "" when no field differs from the stored row.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Deletes by idestado only and ignores the entity's other fields. It returns the number of
     * rows deleted, which is 0 when the key is absent, or -1 on an SQLException.
     */
    @Override
    public int remove(Estados_eslabon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdestado());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return -1;
    }

    /**
     * Looks up by o.getIdestado(). On a hit it returns a new entity built from the row rather than
     * the argument, and it returns null when no row matches or the query fails.
     */
    @Override
    public Estados_eslabon find(Estados_eslabon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdestado());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                o = null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }
    
    /**
     * Runs the join SELECT produced by jb.toString() and returns one ModelMap per row. A null jb
     * returns an empty list without connecting, while a failure returns null, so callers can tell
     * an empty result from an error.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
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
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1. The count must match
                    // the number of ? in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and a null current join, so
                // the first join's alias names this table's columns. The index starts at 1 each
                // time.
                mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }
    
    @Override
    public List<Estados_eslabon> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estados_eslabon o = null;
        List<Estados_eslabon> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }

    @Override
    public List<Estados_eslabon> findAll() {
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
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String get_date = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(get_date);
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public Estados_eslabon getEntityFromRS(ResultSet rs) throws SQLException {
        Estados_eslabon o = null;
        if (rs != null) {
            o = new Estados_eslabon();
            o.setIdestado(rs.getString("idestado"));
            o.setNombre(rs.getString("nombre"));
            o.setAbreviacion(rs.getString("abreviacion"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setIdpais(rs.getInt("idpais"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Estados_eslabon o = null;
        if(rs != null && join != null){
            String alias = null;
            // A caller that has already taken this join from the iterator passes it as actual. The
            // top-level call from findBy passes null, so the alias comes from the first join in
            // the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Estados_eslabon();
            o.setIdestado(rs.getString(alias+".idestado"));
            // The index advances once per column, seven in total. Starting at 1, the next DAO
            // receives 8, although the reads here go by label rather than position.
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setAbreviacion(rs.getString(alias+".abreviacion"));
            index++;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            index++;
            o.setIdpais(rs.getInt(alias+".idpais"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // Example with joins [A, B]: the first call takes A as its alias, then takes B and
            // calls B's DAO with actual B and index 8. That call returns a map, and A's entity is
            // added to it under "A".
            if (join.hasNext()) {
            Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class stored on the join is instantiated through the shared injector.
                // The raw GenericDao type lets any entity type continue the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the map that every earlier call adds its
                // entity to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
            
        }
        return mc;
    }
    
    /**
     * Compares the stored row with the edited entity and renders an UPDATE that sets only the
     * differing columns, with values already substituted. For example, if only nombre changed from
     * "X" to "Y", the result is the rendered form of "UPDATE camiones.estados_eslabon SET nombre =
     * ? WHERE idestado = ?" with "Y" and the key.
     */
    private String getShortUpdate(Estados_eslabon before, Estados_eslabon after) throws SQLException {
        
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.estados_eslabon SET ";
        if (!before.getIdestado().equals(after.getIdestado())) {
            temp = temp + "idestado = ?, ";
            lista.add(after.getIdestado());
        }if (!before.getNombre().equals(after.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }if (!before.getAbreviacion().equals(after.getAbreviacion())) {
            temp = temp + "abreviacion = ?, ";
            lista.add(after.getAbreviacion());
        }if((before.getFechaalta() != null) && !before.getFechaalta().equals(after.getFechaalta())) {
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }else if((before.getFechaalta() != after.getFechaalta()) && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }if (before.getIdpais() != after.getIdpais()) {
            temp = temp + "idpais = ?, ";
            lista.add(after.getIdpais());
        }if((before.getFechamod() != null) && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if((before.getFechamod() != after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }if((before.getHoramod() != null) && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if((before.getHoramod() != after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If the text still equals the bare prefix, no column differed and the method returns "".
        if (!temp.equals("UPDATE camiones.estados_eslabon SET ")) {
            // Drops the trailing ", " left by the last appended column before adding the WHERE
            // clause.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idestado = ?";
            // The key value is appended last to match the final placeholder in WHERE idestado = ?.
            lista.add(after.getIdestado());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else{
            return "";
        }
    }
}
