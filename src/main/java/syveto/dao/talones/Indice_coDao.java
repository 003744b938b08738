/*
 * Reads and writes rows of the talones.indice_co table over JDBC. Each call opens its own
 * connection from Persistencia for the injected server name, prepares one statement, binds
 * parameters by position through PreparedParams, and closes the result set, statement and
 * connection in finally. Rows become Indice_co objects through getEntityFromRS, or ModelMap
 * entries through getMapFromRS when a JoinBuilder chains several DAOs over one joined row. Most
 * public methods first clear lastQuery and then store a rendered copy of the statement they run,
 * which getLastQuery returns. SQL errors are logged and turned into -1 or null rather than thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Indice_co;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao so that other DAOs in a join chain can obtain this class from
 * InjectorContainer and call its getMapFromRS.
 */
public class Indice_coDao implements GenericDao<Indice_co>{

    protected Persistencia persistencia;
    /**
     * Name bound as "Server13" in the injector; it is passed to every persistencia.connect call.
     */
    protected String server;
    /**
     * Instance state shared by all methods: each call overwrites it, so it only describes the most
     * recent call on this instance.
     */
    protected String lastQuery = "";
    
    @Inject
    public Indice_coDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return this.lastQuery;
    }
    
    /**
     * Default count query for getCount(cb); criteria text is appended to it the same way as in
     * findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.indice_co";
    
    /**
     * Base select that findBy(cb) extends with criteria; findAll runs it unchanged.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.indice_co";
    
    private static final String FIND_BY_ID = "SELECT * FROM talones.indice_co WHERE " +
            "idindice_co = ? ";
    
    /**
     * No column list is given, so the ten placeholders follow the table's column order, and create
     * must bind values in that same order.
     */
    private static final String INSERT = "INSERT INTO talones.indice_co VALUES " +
            "(?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.indice_co WHERE " +
            "idindice_co = ? ";
    
    /**
     * The nine SET columns come first and the key comes last, matching the order of the binds in
     * edit.
     */
    private static final String UPDATE = "UPDATE talones.indice_co SET " +
            "idunidadbodeguero = ?, " +
            "cla_talon = ?, " +
            "bultos = ?, " +
            "empaque = ?, " +
            "que_contiene = ?, " +
            "bultoscapturados = ?, " +
            "idpersonal = ?, " +
            "fechamod = ?, " +
            "horamod = ? " +
            "WHERE " +
            "idindice_co = ?";

    @Override
    public long create(Indice_co o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes are 1-based, and i++ advances one placeholder per bind.
            int i = 1;
            pp.setInt(i++,o.getIdindice_co());
            pp.setInt(i++,o.getIdunidadbodeguero());
            pp.setString(i++,o.getCla_talon());
            pp.setInt(i++,o.getBultos());
            pp.setString(i++,o.getEmpaque());
            pp.setString(i++,o.getQue_contiene());
            pp.setInt(i++,o.getBultoscapturados());
            pp.setInt(i++,o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date through epoch millis; a null date is bound
            // as null.
            pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()):null);
            // Rendered before execution, so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Indice_co obj) {
        lastQuery = "";
        Indice_co original = find(obj);
        if(original != null){
            Indice_co o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getIdunidadbodeguero());
                pp.setString(i++,o.getCla_talon());
                pp.setInt(i++,o.getBultos());
                pp.setString(i++,o.getEmpaque());
                pp.setString(i++,o.getQue_contiene());
                pp.setInt(i++,o.getBultoscapturados());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()):null);
                // The key is bound last because it fills the WHERE placeholder after the nine SET
                // values.
                pp.setInt(i++,o.getIdindice_co());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this runs after every
                // successful execution, even when no row matched. lastQuery is then replaced by a
                // statement listing only the changed columns; for example, if only bultos went
                // from 3 to 5, it is built from "UPDATE talones.indice_co SET bultos = ? WHERE
                // idindice_co = ?" with 5 and the id.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Indice_co o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdindice_co());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Indice_co find(Indice_co o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdindice_co());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Only the first row is mapped, since the lookup is an equality match on idindice_co.
            o = getEntityFromRS(rs);
            return (o);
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
            // With values present, " WHERE " joins the select to the criteria. Otherwise the
            // criteria text is appended directly, so it must carry its own leading space and
            // keyword.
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
                    // Values are bound in list order, so they must match the order of the ? marks
                    // in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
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
                // Each row starts a fresh iterator over the join list, with index 1 and no current
                // Join, so the first Join supplies the alias of the first DAO.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Indice_co> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Indice_co o = null;
        List<Indice_co> list = new ArrayList<>();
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
                    for(Object value : cb.getValuesList()){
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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Indice_co> findAll() {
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
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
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
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return (o);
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
    public Indice_co getEntityFromRS(ResultSet rs) throws SQLException {
        Indice_co o = null;
        if (rs != null) {
            o = new Indice_co();
            o.setIdindice_co(rs.getInt("idindice_co"));
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setBultos(rs.getInt("bultos"));
            o.setEmpaque(rs.getString("empaque"));
            o.setQue_contiene(rs.getString("que_contiene"));
            o.setBultoscapturados(rs.getInt("bultoscapturados"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Indice_co o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Indice_co();
            o.setIdindice_co(rs.getInt(alias + ".idindice_co"));
            // index counts the ten columns read here and is passed on to the next DAO; this method
            // itself reads by name, not by index.
            index++;
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setBultos(rs.getInt(alias + ".bultos"));
            index++;
            o.setEmpaque(rs.getString(alias + ".empaque"));
            index++;
            o.setQue_contiene(rs.getString(alias + ".que_contiene"));
            index++;
            o.setBultoscapturados(rs.getInt(alias + ".bultoscapturados"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    // A Join without a DAO class stops the mapping; findBy(cb, jb) catches this
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares old and new values field by field: ints with !=, strings with Objects.equals so two
     * nulls count as equal, and dates with explicit null handling. Each differing field adds "col
     * = ?, " and its new value. The result renders only the changed columns, or "" when nothing
     * differs.
     */
    private String getShortUpdate(Indice_co before, Indice_co after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.indice_co SET ";
        if(before.getIdindice_co() != after.getIdindice_co()){
            temp += "idindice_co = ?, ";
            lista.add(after.getIdindice_co());
        }
        if(before.getIdunidadbodeguero() != after.getIdunidadbodeguero()){
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        if(!Objects.equals(before.getCla_talon(), after.getCla_talon())){
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(before.getBultos() != after.getBultos()){
            temp += "bultos = ?, ";
            lista.add(after.getBultos());
        }
        if(!Objects.equals(before.getEmpaque(), after.getEmpaque())){
            temp += "empaque = ?, ";
            lista.add(after.getEmpaque());
        }
        if(!Objects.equals(before.getQue_contiene(), after.getQue_contiene())){
            temp += "que_contiene = ?, ";
            lista.add(after.getQue_contiene());
        }
        if(before.getBultoscapturados() != after.getBultoscapturados()){
            temp += "bultoscapturados = ?, ";
            lista.add(after.getBultoscapturados());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs, including a new null. The
        // second covers an old null with a new non-null value: references differ and one is null.
        // Two nulls match neither branch.
        if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() &&
                (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() &&
                (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Text still equal to the prefix means no field was added, so the method falls through and
        // returns "".
        if(!temp.equals("UPDATE talones.indice_co SET ")){
            // Drops the trailing ", " left by the last added column before appending the WHERE
            // clause and its key value.
            temp = temp.substring(0,(temp.length() - 2));
            temp += " WHERE idindice_co = ?";
            lista.add(after.getIdindice_co());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
        
}
