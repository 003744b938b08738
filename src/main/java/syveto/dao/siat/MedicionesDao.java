/*
 * Reads and writes rows of the siat.mediciones table as Mediciones objects through plain JDBC:
 * insert, update, delete, lookup by idmedicion, criteria searches, counts and multi-table joins.
 * Each public method opens its own connection from the injected Persistencia for the configured
 * server. It binds parameters through PreparedParams or setObject, and closes the result set,
 * statement and connection in a finally block. Most methods first store a readable form of the
 * statement in lastQuery, which is logged on SQLException and can be read back through
 * getLastQuery. Most SQL failures are logged and reported as -1 or null rather than thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Mediciones;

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
 * Implements GenericDao for Mediciones; an instance holds only its injected dependencies and the
 * text of the last query, so no rows are cached between calls.
 */
public class MedicionesDao implements GenericDao<Mediciones> {
 
    protected Persistencia persistencia;
    /**
     * Name of the database target passed to persistencia.connect on every call, injected from the
     * binding named "Server205".
     */
    protected String server;
    /**
     * Reset to "" at the start of every method except getCurrentDate, so it describes the latest
     * call that touched it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.mediciones";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.mediciones";
    private static final String FIND_BY_ID = "SELECT * FROM siat.mediciones WHERE idmedicion = ? ";
    /**
     * Lists no column names, so the six values go in table column order: idmedicion,
     * medida_actual, idcatmedicion, idpersonal, fecha, hora, the same order create binds them.
     */
    private static final String INSERT = "INSERT INTO siat.mediciones VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.mediciones WHERE idmedicion = ? ";
    /**
     * The key idmedicion is the sixth placeholder, so edit binds it last.
     */
    private static final String UPDATE = "UPDATE siat.mediciones SET medida_actual = ?, idcatmedicion = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idmedicion = ?";

    @Inject
    public MedicionesDao(Persistencia persistencia,@Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Mediciones o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdmedicion());
            pp.setDouble(i++,o.getMedida_actual());
            pp.setInt(i++,o.getIdcatmedicion());
            pp.setInt(i++,o.getIdpersonal());
            // Copies the millisecond value of fecha into a java.sql.Date for JDBC date binding; a
            // null fecha is passed on as null, and hora is handled the same way as a
            // java.sql.Time.
            pp.setDate(i++,o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
            pp.setTime(i++,o.getHora()!=null?new Time(o.getHora().getTime()):null);
            // Set before executing so the log written on SQLException shows the statement with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, so a
            // successful single insert returns 1, while an SQLException makes the method return
            // -1.
            long key = ps.executeUpdate();
            return key;            
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }

    @Override
    public int edit(Mediciones obj) {
        lastQuery = "";
        // Loads the stored row first; when no row has this idmedicion, or the lookup fails, no
        // UPDATE runs and -1 is returned. find also resets and sets lastQuery.
        Mediciones original = find(obj);
        if(original != null){
            Mediciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {      
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++,o.getMedida_actual());
                pp.setInt(i++,o.getIdcatmedicion());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
                pp.setTime(i++,o.getHora()!=null?new Time(o.getHora().getTime()):null);
                pp.setInt(i++,o.getIdmedicion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A row count from executeUpdate is zero or more, so the full statement in
                // lastQuery is then replaced by the shorter form listing only changed columns,
                // which is "" when nothing differs.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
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
    public int remove(Mediciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idmedicion of the argument is used; a missing row gives a count of 0, and -1
            // means an SQLException.
            pp.setInt(i++,o.getIdmedicion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Mediciones find(Mediciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdmedicion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()){
                return null;
            }
            
            // Reads only the first matching row into a new instance; the caller's object is not
            // filled in.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is nothing to select from, so an empty list is returned
        // without opening a connection.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else{
                // WHERE is added only when there are values to bind; otherwise the criteria text
                // is appended with no separator, so its own spacing and keywords must stand on
                // their own.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!= null){
                    for(Object value : cb.getValuesList()){
                        // Values are bound from index 1 in list order, which must match the order
                        // of the ? placeholders in the prepared criteria.
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()){
                // Each row starts at index 1 with a fresh iterator over the join list, so this DAO
                // takes the first join's alias and the remaining joins map the rest of the same
                // row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if ( mm != null ){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Mediciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Mediciones o = null;
        List<Mediciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!= null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()){
                o = getEntityFromRS(rs);
                if ( o != null ){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Mediciones> findAll() {
        // Null criteria selects every row of the table.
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
            if(cb == null){
                ps = conn.prepareStatement(query);
            } else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!= null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()){
             rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of siat.mediciones matching the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()){
                return null;
            }
            // A Timestamp is a java.util.Date subclass, so it is returned as is, keeping its
            // sub-second part.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Mediciones getEntityFromRS(ResultSet rs) throws SQLException {
        Mediciones o = null;
        if(rs != null){
            o = new Mediciones();
            o.setIdmedicion(rs.getInt("idmedicion"));
            o.setMedida_actual(rs.getDouble("medida_actual"));
            o.setIdcatmedicion(rs.getInt("idcatmedicion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index , Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Mediciones o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Mediciones();
            o.setIdmedicion(rs.getInt(alias + ".idmedicion"));
            index++;
            o.setMedida_actual(rs.getDouble(alias + ".medida_actual"));
            index++;
            o.setIdcatmedicion(rs.getInt(alias + ".idcatmedicion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            // The iterator has already been advanced past this DAO's own join, so hasNext asks
            // whether another table follows.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class comes from the Join and is built by the injector, so it must be
                // bound there and implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap(new HashMap());
            }
            // Added after the recursive call, so models enter the map from the last join back to
            // the first.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE listing only the columns that changed, used as the logged query.
    private String getShortUpdate(Mediciones before, Mediciones after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.mediciones SET ";
        if(before.getIdmedicion()!=after.getIdmedicion()){
            temp+="idmedicion = ?, ";
            lista.add(after.getIdmedicion());
        }
        // Each scalar column is included only when its stored and new values differ, and the new
        // value is the one logged.
        if(before.getMedida_actual()!=after.getMedida_actual()){
            temp+="medida_actual = ?, ";
            lista.add(after.getMedida_actual());
        }
        if(before.getIdcatmedicion()!=after.getIdcatmedicion()){
            temp+="idcatmedicion = ?, ";
            lista.add(after.getIdcatmedicion());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The two branches together cover every change: the first handles a non-null stored fecha
        // that differs, including a new null; the second handles a null stored fecha with a
        // non-null new one. When both are null, neither branch adds the column.
        if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same two-branch comparison as fecha, applied to hora.
        if(before.getHora()!=null && !before.getHora().equals(after.getHora())){
            temp+="hora = ?, ";
            lista.add(after.getHora());
        } else if(before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null)){
            temp+="hora = ?, ";
            lista.add(after.getHora());
        }
        // When any column was added, the trailing ", " is cut off and the key is bound last; for
        // example, if only hora changed, the result renders "UPDATE siat.mediciones SET hora = ?
        // WHERE idmedicion = ?" with the new hora and the id.
        if(!temp.equals("UPDATE siat.mediciones SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idmedicion = ?";
            lista.add(after.getIdmedicion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Nothing changed, so an edit that alters no column leaves lastQuery empty.
        return "";
    }
}
