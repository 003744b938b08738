/*
 * Reads and writes rows of the siat.inspeccionactividad table, whose three integer columns map
 * onto Inspeccionactividad. Each method that talks to the database opens its own connection
 * through persistencia for the injected server name, and prepares and runs one statement. It
 * closes the statement, result set and connection in finally, and on SQLException logs and returns
 * -1 or null instead of throwing. Most of these methods first reset lastQuery and then fill it
 * with the SQL text and its bound values, so getLastQuery describes the latest such call on this
 * instance. The join variant of findBy hands each row to getMapFromRS, which chains into other
 * DAOs taken from the injector.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Inspeccionactividad;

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

@SuppressWarnings("unused")
public class InspeccionactividadDao implements GenericDao<Inspeccionactividad> {

    /**
     * Source of connections, and the name of the server to connect to; the name comes from the
     * binding named "Server205".
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable form of the last statement, built by DBUtils from the SQL and its parameters. Most
     * methods reset it to "" first; getCurrentDate leaves it untouched, and the join findBy also
     * leaves it untouched when jb is null.
     */
    protected String lastQuery = "";

    @Inject
    public InspeccionactividadDao(Persistencia persistencia
    , @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Inspeccionactividad o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinspeccionactividad());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getMecanico());
            // Set before executing, so the log entry on failure shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Inspeccionactividad obj) {
        lastQuery = "";
        // Loads the stored row first so there is a baseline to diff against. find also rewrites
        // lastQuery, which is why the reset above is followed by a second one here.
        Inspeccionactividad original = find(obj);
        if(original != null){
            Inspeccionactividad o =obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Bound in UPDATE's placeholder order: the two new values, then the id for the
                // WHERE clause.
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getMecanico());
                pp.setInt(i++, o.getIdinspeccionactividad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full statement text is replaced by the changed-columns-only form,
                // or by "" when nothing differed.
                if(key>=0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else
            return -1;
    }
    
    @Override
    public int remove(Inspeccionactividad o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinspeccionactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Inspeccionactividad find(Inspeccionactividad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinspeccionactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        }catch (SQLException ex) {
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
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    // Values are bound positionally from 1 in list order, so they must match the
                    // order of the placeholders in the prepared criteria.
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, with index 1 and no current
                // join. The first join's alias is then taken from the iterator.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    } 
    
    @Override
    public List<Inspeccionactividad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Inspeccionactividad o = null;
        List<Inspeccionactividad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Inspeccionactividad> findAll(){
        // A null criteria means FIND_BY_BASE runs unfiltered, so this returns every row (or null
        // on error).
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows in siat.inspeccionactividad, filtered by cb when given.
        return getCount(cb,GET_COUNT);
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
            if (!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
    public Inspeccionactividad getEntityFromRS(ResultSet rs) throws SQLException {
        Inspeccionactividad o = null;
        if(rs != null) {
            o = new Inspeccionactividad();
            o.setIdinspeccionactividad(rs.getInt("idinspeccionactividad"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setMecanico(rs.getInt("mecanico"));
        
        } else 
            return null;
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Inspeccionactividad o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            } 
            o = new Inspeccionactividad();
            o.setIdinspeccionactividad(rs.getInt(alias + ".idinspeccionactividad"));
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setMecanico(rs.getInt(alias + ".mecanico"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Lists only the columns whose values differ, each followed by ", ". Example: with mecanico
     * 5→7 only, temp ends "mecanico = ?, ", the last two characters are cut, " WHERE
     * idinspeccionactividad = ?" is added, and the values [7, id] are filled in. edit loads before
     * by obj's own id, so the id branch does not fire from that caller.
     */
    private String getShortUpdate(Inspeccionactividad before, Inspeccionactividad after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.inspeccionactividad SET ";
        
        if(before.getIdinspeccionactividad() != after.getIdinspeccionactividad()){
            temp += "idinspeccionactividad = ?, ";
            lista.add(after.getIdinspeccionactividad());
        }
        
        if(before.getIdactividad() != after.getIdactividad()){
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        
        if(before.getMecanico() != after.getMecanico()){
            temp += "mecanico = ?, ";
            lista.add(after.getMecanico());
        }
        
        // Comparing with the bare prefix detects that no column changed; the method then returns
        // "".
        if(!temp.equals("UPDATE siat.inspeccionactividad SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idinspeccionactividad = ?";
            lista.add(after.getIdinspeccionactividad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
    //SQL
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.inspeccionactividad";
    /**
     * Base for findBy; criteria are appended after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.inspeccionactividad";
    private static final String FIND_BY_ID = "SELECT * FROM siat.inspeccionactividad WHERE idinspeccionactividad = ? ";
    /**
     * Positional insert; it depends on the table's columns being ordered id, idactividad,
     * mecanico.
     */
    private static final String INSERT = "INSERT INTO siat.inspeccionactividad VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM siat.inspeccionactividad WHERE idinspeccionactividad = ? ";
    /**
     * The id appears only in WHERE, so edit never changes a row's key.
     */
    private static final String UPDATE = "UPDATE siat.inspeccionactividad SET idactividad = ?, mecanico = ? WHERE idinspeccionactividad = ?";
    
}
