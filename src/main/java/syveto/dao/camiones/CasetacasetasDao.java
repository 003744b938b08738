/*
 * Maps rows of the camiones.casetacasetas table to Casetacasetas objects and back, giving insert,
 * update, delete, lookup by idcaseta, filtered and joined searches, counts and the database clock.
 * Each public method opens its own connection from Persistencia for the injected server name,
 * binds values through PreparedParams or setObject, and closes statement, result set and
 * connection in a finally block. Before running, each method except getCurrentDate stores the
 * parameter-filled SQL text in lastQuery, and that text is what gets logged on failure. Errors are
 * not thrown to callers: they are logged and turned into -1 or null.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Casetacasetas;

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

public class CasetacasetasDao implements GenericDao<Casetacasetas>{

    protected Persistencia persistencia;
    /**
     * Server name bound under "Server13" by the injector; every method passes it to
     * persistencia.connect to get a new connection.
     */
    protected String server;
    /**
     * Instance state shared by all methods: reset to "" at the start of most calls and overwritten
     * by each call on the same object, so it only describes the most recent statement.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.casetacasetas";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.casetacasetas";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.casetacasetas WHERE idcaseta = ? ";
    /**
     * The insert has no column list, so the four values are bound by position in the order
     * idcaseta, idcasetaefectivotrailer, idcasetaefectivotorton, idcasetaiave and must match the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.casetacasetas VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.casetacasetas WHERE idcaseta = ? ";
    private static final String UPDATE = "UPDATE camiones.casetacasetas SET idcasetaefectivotrailer = ?, idcasetaefectivotorton = ?, idcasetaiave = ? WHERE idcaseta = ?";

    @Inject
    public CasetacasetasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Casetacasetas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getIdcasetaefectivotrailer());
            pp.setInt(i++, o.getIdcasetaefectivotorton());
            pp.setInt(i++, o.getIdcasetaiave());
            // Built before execution so that a failing insert is logged with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Casetacasetas obj) {
        lastQuery = "";
        // Reads the stored row by idcaseta first; if no row exists, or the lookup fails, nothing
        // is updated and -1 is returned. The row it reads is also the "before" state for
        // getShortUpdate.
        Casetacasetas original = find(obj);
        if(original != null){
            Casetacasetas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcasetaefectivotrailer());
                pp.setInt(i++, o.getIdcasetaefectivotorton());
                pp.setInt(i++, o.getIdcasetaiave());
                // idcaseta is bound last because it fills the fourth placeholder, the one in the
                // WHERE clause.
                pp.setInt(i++, o.getIdcaseta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by a statement naming only the
                // changed columns, or by "" when every value was already equal.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Casetacasetas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcaseta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Casetacasetas find(Casetacasetas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcaseta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, and the result is a new object built from that row, not
            // the argument; no row gives null, as does an SQLException.
            if(rs.next()){
                o = getEntityFromRS(rs);
            }else
                return null;
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list without opening a connection.
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);;
        try {
            // When the criteria carry at least one value, " WHERE " is inserted before the
            // criteria text; with a null or empty value list the criteria text is appended
            // directly. For example, criteria "idcaseta = ?" with values [7] gives the join SQL +
            // " WHERE idcaseta = ?".
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        // Values are bound in list order starting at 1, so the list must line up
                        // with the placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // A new iterator over the join list is taken for each row, so every row walks the
                // join chain from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Casetacasetas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Casetacasetas o = null;
        List<Casetacasetas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);;
        try {
            // Same WHERE assembly and binding as the join search, but against the plain SELECT *
            // of this table, with rows mapped by getEntityFromRS.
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
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Casetacasetas> findAll() {
        // A null criteria builder selects every row with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);;
        try {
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
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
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

    /**
     * Asks the database server for CURRENT_TIMESTAMP, so the time comes from the server rather
     * than the local JVM; the Timestamp is returned as a Date, or null on failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);;
        String queryCTS = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(queryCTS);
            rs = ps.executeQuery();
            if(rs.next()){
                Date o = rs.getTimestamp(1);
                return o;
            }else
                return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, queryCTS, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Casetacasetas getEntityFromRS(ResultSet rs) throws SQLException{
        Casetacasetas o = null;
        if(rs != null){
            o = new Casetacasetas();
            o.setIdcaseta(rs.getInt("idcaseta"));
            o.setIdcasetaefectivotrailer(rs.getInt("idcasetaefectivotrailer"));
            o.setIdcasetaefectivotorton(rs.getInt("idcasetaefectivotorton"));
            o.setIdcasetaiave(rs.getInt("idcasetaiave"));
        }else
            return null;
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Casetacasetas o = null;
        if(rs != null && join != null){
            String alias = null;
            // For a nested call the current join is passed in as actual; only the first call takes
            // its alias by advancing the iterator.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            o = new Casetacasetas();
            o.setIdcaseta(rs.getInt(alias + ".idcaseta"));
            // index counts the columns consumed and is passed to the next dao even though columns
            // are read by label here: starting at 1, this entity moves it to 5.
            index++;
            o.setIdcasetaefectivotrailer(rs.getInt(alias + ".idcasetaefectivotrailer"));
            index++;
            o.setIdcasetaefectivotorton(rs.getInt(alias + ".idcasetaefectivotorton"));
            index++;
            o.setIdcasetaiave(rs.getInt(alias + ".idcasetaiave"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                // A join with no dao class stops the mapping with a RuntimeException instead of
                // skipping that table.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else{
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }else
                mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, o);
        }else
            return null;
        return mc;
    }
    
    /**
     * Builds a log-only UPDATE listing just the columns whose values differ. For example, if
     * trailer goes from 3 to 5 and nothing else changes, the result is "UPDATE
     * camiones.casetacasetas SET idcasetaefectivotrailer = ? WHERE idcaseta = ?" filled with [5,
     * idcaseta].
     */
    private String getShortUpdate(Casetacasetas before, Casetacasetas after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.casetacasetas SET ";
        if(before.getIdcaseta() != after.getIdcaseta()){
            temp += "idcaseta = ?, ";
            lista.add(after.getIdcaseta());
        }
        if(before.getIdcasetaefectivotrailer() != after.getIdcasetaefectivotrailer()){
            temp += "idcasetaefectivotrailer = ?, ";
            lista.add(after.getIdcasetaefectivotrailer());
        }
        if(before.getIdcasetaefectivotorton() != after.getIdcasetaefectivotorton()){
            temp += "idcasetaefectivotorton = ?, ";
            lista.add(after.getIdcasetaefectivotorton());
        }
        if(before.getIdcasetaiave() != after.getIdcasetaiave()){
            temp += "idcasetaiave = ?, ";
            lista.add(after.getIdcasetaiave());
        }
        // An unchanged prefix means no column differed, so the method returns "" instead of an
        // UPDATE with an empty SET.
        if(!temp.equals("UPDATE camiones.casetacasetas SET ")){
            // Drops the trailing ", " left by the last changed column before appending the WHERE
            // clause.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcaseta = ?";
            lista.add(after.getIdcaseta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
