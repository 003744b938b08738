/*
 * Reads and writes rows of table talones.lecturabodeguero_2 as Lecturabodeguero_2 objects over
 * JDBC, keyed by the pair idunidadbodeguero and cla_talon. Each public operation opens its own
 * connection from Persistencia for the injected server name and binds parameters through
 * PreparedParams. It records the filled-in SQL in lastQuery and closes statement, result set and
 * connection in a finally block. SQL errors are logged with that query and returned as -1 or null
 * instead of being thrown. edit reads the stored row first so that, after updating, lastQuery
 * lists only the columns that changed. The JoinBuilder variant of findBy chains getMapFromRS
 * through the DAO of each join to build one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Lecturabodeguero_2;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Lecturabodeguero_2Dao implements GenericDao<Lecturabodeguero_2>{

    //Dependencias
    protected Persistencia persistencia;
    /**
     * Data-source name handed to persistencia.connect on every call; Guice supplies it from the
     * binding named Server13.
     */
    protected String server;
    /**
     * Shared by all methods and read back through getLastQuery, so it reflects only the most
     * recent call on this instance; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    //Querys
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.lecturabodeguero_2";
    /**
     * Base of findBy(cb) and therefore of findAll.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.lecturabodeguero_2";
    /**
     * Key lookup; parameter 1 is idunidadbodeguero and parameter 2 is cla_talon, the same order
     * used by DELETE and by the tail of UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.lecturabodeguero_2 WHERE idunidadbodeguero = ? AND cla_talon = ? ";
    /**
     * No column list is given, so the 14 placeholders take the table's own column order and create
     * must bind the fields in exactly that order.
     */
    private static final String INSERT = "INSERT INTO talones.lecturabodeguero_2 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.lecturabodeguero_2 WHERE idunidadbodeguero = ? AND cla_talon = ? ";
    /**
     * The 12 non-key columns come first as parameters 1 to 12, then the key pair as 13 and 14;
     * edit binds in this order.
     */
    private static final String UPDATE = "UPDATE talones.lecturabodeguero_2 SET conincidencia = ?, fechalectura = ?, enbodegavirtual = ?, idciudadorigen = ?, idciudaddestino = ?, valdecltalon = ?, idbahia = ?, idpersonal = ?, fechamod = ?, horamod = ?, no_guia = ?, idbodeguero = ? WHERE idunidadbodeguero = ? AND cla_talon = ?";

    @Inject
    public Lecturabodeguero_2Dao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return this.lastQuery;
    }

    @Override
    public long create(Lecturabodeguero_2 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);;
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Each setter call post-increments i, so parameters run 1 to 14 in INSERT's column
            // order; a new column needs a setter at the matching position.
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getConincidencia());
            // Nullable java.util.Date fields are converted to the matching java.sql type
            // (Timestamp, Date, Time), and null is passed on as null.
            pp.setTimestamp(i++, o.getFechalectura() != null ? new Timestamp(o.getFechalectura().getTime()) : null);
            pp.setInt(i++, o.getEnbodegavirtual());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setDouble(i++, o.getValdecltalon());
            pp.setInt(i++, o.getIdbahia());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getIdbodeguero());
            // Set before execution so the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Lecturabodeguero_2 o) {
        lastQuery = "";
        // find overwrites lastQuery with its SELECT; a missing row ends the method with -1 without
        // opening a second connection.
        Lecturabodeguero_2 original = find(o);
        if(original != null){
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);;
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Parameters 1 to 12 are the SET columns; the key pair goes last as 13 and 14 for
                // the WHERE clause.
                int i = 1;
                pp.setInt(i++, o.getConincidencia());
                pp.setTimestamp(i++, o.getFechalectura() != null ? new Timestamp(o.getFechalectura().getTime()) : null);
                pp.setInt(i++, o.getEnbodegavirtual());
                pp.setInt(i++, o.getIdciudadorigen());
                pp.setInt(i++, o.getIdciudaddestino());
                pp.setDouble(i++, o.getValdecltalon());
                pp.setInt(i++, o.getIdbahia());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getNo_guia());
                pp.setInt(i++, o.getIdbodeguero());
                pp.setInt(i++, o.getIdunidadbodeguero());
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the short form from getShortUpdate; if no
                // field differs from the stored row it becomes an empty string.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Lecturabodeguero_2 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);;
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Lecturabodeguero_2 find(Lecturabodeguero_2 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);;
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder the method returns an empty list without connecting.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A non-empty values list gets " WHERE " before the criteria; a null or empty list
            // appends the criteria text directly, so that text must carry its own leading space
            // and keyword.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound with setObject in list order from parameter 1, so their
                    // order must match the placeholders produced by getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts at column index 1 with a fresh iterator over the join list and
                // no current join, so the first join's alias names this table's columns; rows
                // yielding null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Lecturabodeguero_2> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Lecturabodeguero_2 o = null;
        List<Lecturabodeguero_2> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);;
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Lecturabodeguero_2> findAll(){
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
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
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;

        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Lecturabodeguero_2 getEntityFromRS(ResultSet rs) throws SQLException{
        Lecturabodeguero_2 o = null;
        if(rs != null){
            o = new Lecturabodeguero_2();
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setConincidencia(rs.getInt("conincidencia"));
            o.setFechalectura(rs.getTimestamp("fechalectura"));
            o.setEnbodegavirtual(rs.getInt("enbodegavirtual"));
            o.setIdciudadorigen(rs.getInt("idciudadorigen"));
            o.setIdciudaddestino(rs.getInt("idciudaddestino"));
            o.setValdecltalon(rs.getDouble("valdecltalon"));
            o.setIdbahia(rs.getInt("idbahia"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setIdbodeguero(rs.getInt("idbodeguero"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lecturabodeguero_2 o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Lecturabodeguero_2();
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            // Each of the 14 columns advances index by one; starting from 1 the value passed to
            // the next DAO is 15.
            index++;o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;o.setConincidencia(rs.getInt(alias + ".conincidencia"));
            index++;o.setFechalectura(rs.getTimestamp(alias + ".fechalectura"));
            index++;o.setEnbodegavirtual(rs.getInt(alias + ".enbodegavirtual"));
            index++;o.setIdciudadorigen(rs.getInt(alias + ".idciudadorigen"));
            index++;o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino"));
            index++;o.setValdecltalon(rs.getDouble(alias + ".valdecltalon"));
            index++;o.setIdbahia(rs.getInt(alias + ".idbahia"));
            index++;o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;o.setIdbodeguero(rs.getInt(alias + ".idbodeguero"));
            index++;
            // The next join's DAO class is fetched from the Guice injector and fills the rest of
            // the row; the last DAO in the chain creates the ModelMap, and each caller adds its
            // own model while the calls unwind.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            // Stores this table's object under its alias in the map shared by the whole chain.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text listing only the columns whose values differ between the stored row
     * and the new object, with the new values bound. It is only assigned to lastQuery by edit and
     * never executed. Returns an empty string when nothing changed.
     */
    private String getShortUpdate(Lecturabodeguero_2 before, Lecturabodeguero_2 after)throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.lecturabodeguero_2 SET ";
        // edit looked up before by after's key, so the two key comparisons normally find no
        // difference.
        if(before.getIdunidadbodeguero() != after.getIdunidadbodeguero()){
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        if(!before.getCla_talon().equals(after.getCla_talon())){
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(before.getConincidencia() != after.getConincidencia()){
            temp += "conincidencia = ?, ";
            lista.add(after.getConincidencia());
        }
        // The first branch covers a non-null stored value that differs, including a new null; the
        // else-if covers a stored null replaced by a value. Both null counts as unchanged.
        if(before.getFechalectura() != null && !before.getFechalectura().equals(after.getFechalectura())){
            temp += "fechalectura = ?, ";
            lista.add(after.getFechalectura());
        }
        else if(before.getFechalectura() != after.getFechalectura() && (before.getFechalectura() == null || after.getFechalectura() == null)){
            temp += "fechalectura = ?, ";
            lista.add(after.getFechalectura());
        }
        if(before.getEnbodegavirtual() != after.getEnbodegavirtual()){
            temp += "enbodegavirtual = ?, ";
            lista.add(after.getEnbodegavirtual());
        }
        if(before.getIdciudadorigen() != after.getIdciudadorigen()){
            temp += "idciudadorigen = ?, ";
            lista.add(after.getIdciudadorigen());
        }
        if(before.getIdciudaddestino() != after.getIdciudaddestino()){
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }
        // Doubles are compared with !=, so any difference in the binary value, however small,
        // marks the column as changed.
        if(before.getValdecltalon() != after.getValdecltalon()){
            temp += "valdecltalon = ?, ";
            lista.add(after.getValdecltalon());
        }
        if(before.getIdbahia() != after.getIdbahia()){
            temp += "idbahia = ?, ";
            lista.add(after.getIdbahia());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Null-safe comparison: null to null is unchanged, and null on one side only is a change.
        if(before.getNo_guia() == null ? after.getNo_guia() != null : !before.getNo_guia().equals(after.getNo_guia())){
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if(before.getIdbodeguero() != after.getIdbodeguero()){
            temp += "idbodeguero = ?, ";
            lista.add(after.getIdbodeguero());
        }
        // Nothing was appended after SET, meaning no column differs.
        if(temp.equals("UPDATE talones.lecturabodeguero_2 SET "))
            return "";
        // Drops the trailing ", ": "SET idbahia = ?, " becomes "SET idbahia = ?".
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idunidadbodeguero = ? AND cla_talon = ?";
        // Key values are added last to match the two WHERE placeholders that follow the SET
        // values.
        lista.add(after.getIdunidadbodeguero());
        lista.add(after.getCla_talon());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
