/*
 * Reads and writes rows of the webmexic_monitor.ctg_posiciones table through JDBC, turning each
 * row into a Ctg_posiciones object identified by veh_eco. Each database method opens its own
 * connection from the injected Persistencia for the configured server, prepares one statement, and
 * closes the statement, result set and connection in its finally block. SQL failures are logged
 * together with the lastQuery text and reported as -1 or null rather than thrown. lastQuery is
 * per-instance state: most methods clear it on entry and refill it with the statement text after
 * parameter substitution, so getLastQuery reports only the latest call. edit calls find first and
 * replaces lastQuery with a changed-columns-only statement built by getShortUpdate.
 */
package syveto.serversf.dao.webmexic_monitor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serversf.model.webmexic_monitor.Ctg_posiciones;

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

public class Ctg_posicionesDao implements GenericDao<Ctg_posiciones>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the most recent statement with its parameters filled in, for logging and
     * for getLastQuery; getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT;
    private static final String FIND_BY_BASE;
    private static final String FIND_BY_ID;
    private static final String INSERT;
    private static final String DELETE;
    private static final String UPDATE;

    static{
        GET_COUNT = "SELECT COUNT(*) FROM webmexic_monitor.ctg_posiciones";
        FIND_BY_BASE = "SELECT * FROM webmexic_monitor.ctg_posiciones";
        FIND_BY_ID = "SELECT * FROM webmexic_monitor.ctg_posiciones WHERE veh_eco = ? ";
        // The seven placeholders are filled in create in a fixed order, so the table's column
        // order must match veh_eco, veh_uposicion, veh_latitud, veh_longitud, veh_uposicion_ant,
        // veh_latitud_ant, veh_longitud_ant.
        INSERT = "INSERT INTO webmexic_monitor.ctg_posiciones VALUES (?,?,?,?,?,?,?)";
        DELETE = "DELETE FROM webmexic_monitor.ctg_posiciones WHERE veh_eco = ? ";
        // The six SET placeholders come first and veh_eco is the seventh, which is why edit binds
        // veh_eco last.
        UPDATE = "UPDATE webmexic_monitor.ctg_posiciones SET veh_uposicion = ?, veh_latitud = ?, veh_longitud = ?, veh_uposicion_ant = ?, veh_latitud_ant = ?, veh_longitud_ant = ? WHERE veh_eco = ?";
    }

    /**
     * Guice supplies the Persistencia and the string bound under the name ServerSF; that string is
     * passed to persistencia.connect on every call.
     */
    @Inject
    public Ctg_posicionesDao(Persistencia persistencia, @Named("ServerSF") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return this.lastQuery;
    }

    @Override
    public long create(Ctg_posiciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i is advanced after each bind, so placeholder positions follow the order of these
            // calls; swapping two lines would put values in the wrong columns.
            int i = 1;
            pp.setString(i++, o.getVeh_eco());
            pp.setString(i++, o.getVeh_uposicion());
            pp.setDouble(i++, o.getVeh_latitud());
            pp.setDouble(i++, o.getVeh_longitud());
            pp.setString(i++, o.getVeh_uposicion_ant());
            pp.setDouble(i++, o.getVeh_latitud_ant());
            pp.setDouble(i++, o.getVeh_longitud_ant());
            // lastQuery is set before execution so that a failing insert is logged with its full
            // text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Ctg_posiciones obj) {
        lastQuery = "";
        // The stored row is fetched first so getShortUpdate can compare it with the new values
        // after the update succeeds.
        Ctg_posiciones original = this.find(obj);
        if(original!=null){
            Ctg_posiciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getVeh_uposicion());
                pp.setDouble(i++, o.getVeh_latitud());
                pp.setDouble(i++, o.getVeh_longitud());
                pp.setString(i++, o.getVeh_uposicion_ant());
                pp.setDouble(i++, o.getVeh_latitud_ant());
                pp.setDouble(i++, o.getVeh_longitud_ant());
                pp.setString(i++, o.getVeh_eco());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so any update that does not throw
                // replaces lastQuery with the changed-columns text, which is "" when no value
                // differs.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Ctg_posiciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getVeh_eco());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Ctg_posiciones find(Ctg_posiciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getVeh_eco());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Get this entity with its relationships.
     * @param cb
     * @param jb
     * @return list of ModelMaps.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection.
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Without criteria the join SQL runs as is. With bound values, " WHERE " is inserted
            // before the criteria; with a null or empty value list, the criteria text is appended
            // directly and must carry its own leading separator.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            // Values are bound to placeholders 1..n in list order, so the placeholders in the
            // criteria must appear in the same order as getValuesList.
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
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
            while(rs.next()){
                // Each row gets a fresh iterator over the join list, so the first join's alias
                // always labels this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null){
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Ctg_posiciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ctg_posiciones o = null;
        List<Ctg_posiciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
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
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null){
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Ctg_posiciones> findAll() {
        // A null CriteriaBuilder makes findBy run the unfiltered base query.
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
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's COUNT(*) query as the base, so criteria limit which rows are counted.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Ctg_posiciones getEntityFromRS(ResultSet rs) throws SQLException{
        Ctg_posiciones o = null;
        if(rs!=null){
            o = new Ctg_posiciones();
            o.setVeh_eco(rs.getString("veh_eco"));
            o.setVeh_uposicion(rs.getString("veh_uposicion"));
            o.setVeh_latitud(rs.getDouble("veh_latitud"));
            o.setVeh_longitud(rs.getDouble("veh_longitud"));
            o.setVeh_uposicion_ant(rs.getString("veh_uposicion_ant"));
            o.setVeh_latitud_ant(rs.getDouble("veh_latitud_ant"));
            o.setVeh_longitud_ant(rs.getDouble("veh_longitud_ant"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ctg_posiciones o = null;
        if(rs!=null && join!=null){
            String alias = null;
            // A recursive caller passes the join it already consumed as actual; only the top-level
            // call pulls its own join from the iterator.
            if(actual!=null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Ctg_posiciones();
            o.setVeh_eco(rs.getString(alias + ".veh_eco"));
            // index is raised once for each of the seven columns and passed on to the next dao,
            // although the columns here are read by label.
            index++;
            o.setVeh_uposicion(rs.getString(alias + ".veh_uposicion"));
            index++;
            o.setVeh_latitud(rs.getDouble(alias + ".veh_latitud"));
            index++;
            o.setVeh_longitud(rs.getDouble(alias + ".veh_longitud"));
            index++;
            o.setVeh_uposicion_ant(rs.getString(alias + ".veh_uposicion_ant"));
            index++;
            o.setVeh_latitud_ant(rs.getDouble(alias + ".veh_latitud_ant"));
            index++;
            o.setVeh_longitud_ant(rs.getDouble(alias + ".veh_longitud_ant"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null){
                    // This exception passes up into findBy's catch, which logs it and returns
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next dao is taken from the Guice injector by the class named in the join, so
                // each joined table's dao builds its own part of the map.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds, only as text for lastQuery, an UPDATE listing just the columns whose values differ
     * between before and after; nothing here is executed. Strings are compared with equals and
     * doubles with !=, so a NaN coordinate always counts as changed.
     */
    private String getShortUpdate(Ctg_posiciones before, Ctg_posiciones after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE webmexic_monitor.ctg_posiciones SET ";

        if(!before.getVeh_eco().equals(after.getVeh_eco())){
            temp += "veh_eco = ?, ";
            lista.add(after.getVeh_eco());
        }

        if(!before.getVeh_uposicion().equals(after.getVeh_uposicion())){
            temp += "veh_uposicion = ?, ";
            lista.add(after.getVeh_uposicion());
        }

        if(before.getVeh_latitud() != after.getVeh_latitud()){
            temp += "veh_latitud = ?, ";
            lista.add(after.getVeh_latitud());
        }

        if(before.getVeh_longitud() != after.getVeh_longitud()){
            temp += "veh_longitud = ?, ";
            lista.add(after.getVeh_longitud());
        }

        if(!before.getVeh_uposicion_ant().equals(after.getVeh_uposicion_ant())){
            temp += "veh_uposicion_ant = ?, ";
            lista.add(after.getVeh_uposicion_ant());
        }

        if(before.getVeh_latitud_ant() != after.getVeh_latitud_ant()){
            temp += "veh_latitud_ant = ?, ";
            lista.add(after.getVeh_latitud_ant());
        }

        if(before.getVeh_longitud_ant() != after.getVeh_longitud_ant()){
            temp += "veh_longitud_ant = ?, ";
            lista.add(after.getVeh_longitud_ant());
        }

        // An unchanged prefix means no column differed, so "" is returned.
        if(!temp.equals("UPDATE webmexic_monitor.ctg_posiciones SET ")){
            // Drops the trailing ", ". For example, if only veh_latitud changed to 19.5, the text
            // becomes "... SET veh_latitud = ? WHERE veh_eco = ?" with values [19.5, veh_eco].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE veh_eco = ?";
            // veh_eco is added last because the WHERE placeholder follows all SET placeholders.
            lista.add(after.getVeh_eco());

            return DBUtils.getQueryFromprepareStatement(temp, lista);

        }
        
        return "";
    }


}
