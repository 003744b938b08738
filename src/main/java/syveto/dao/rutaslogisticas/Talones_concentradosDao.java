/*
 * Data access for the rutaslogisticas.talones_concentrados table over plain JDBC: insert, update,
 * delete, lookup by id, filtered lists, counts and the database clock. Each query method gets its
 * own connection from persistencia for the injected server name and closes the statement, result
 * set and connection in its finally block. Before running, each method except getCurrentDate
 * stores the statement text with its parameters filled in into lastQuery, so the error log can
 * show the SQL that failed. Failures are logged and reported as -1 or null instead of thrown.
 * findBy with a JoinBuilder builds one ModelMap per row by chaining getMapFromRS through the DAO
 * of each join, which it takes from the injector.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Talones_concentrados;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Instances carry mutable state (lastQuery and IGNORE) that every call reads or overwrites, so
 * what getLastQuery returns reflects only the most recent call on this instance.
 */
public class Talones_concentradosDao implements GenericDao<Talones_concentrados>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Most methods reset this to "" on entry. They then set it to the filled-in SQL before
     * executing. After a successful edit it holds a shortened UPDATE that lists only the changed
     * columns.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT. The constructor always starts it as
     * false.
     */
    protected boolean IGNORE = false;

    private final static String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.talones_concentrados";
    private final static String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.talones_concentrados";
    private final static String FIND_BY_ID = "SELECT * FROM rutaslogisticas.talones_concentrados WHERE id = ? ";
    /**
     * There is no column list, so the values map to the table's columns by position. The leading
     * null fills the id column, and the five placeholders are bound in the order cla_talon, folio,
     * id_personal, id_oficina, fecha_mod.
     */
    private final static String INSERT = "INSERT INTO rutaslogisticas.talones_concentrados VALUES (null,?,?,?,?,?)";
    private final static String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.talones_concentrados VALUES (null,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM rutaslogisticas.talones_concentrados WHERE id = ? ";
    /**
     * getShortUpdate cuts this string at "SET " and at " WHERE", so both tokens must stay in it.
     * The sixth placeholder is the id.
     */
    private final static String UPDATE = "UPDATE rutaslogisticas.talones_concentrados "
            + "SET cla_talon = ?, folio = ?, id_personal = ?, id_oficina = ?, fecha_mod = ? WHERE id = ?";

    @Inject
    public Talones_concentradosDao (
            Persistencia persistencia,
            @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery(){
        return this.lastQuery;
    }

    @Override
    public long create(Talones_concentrados o) {
        lastQuery = "";
        int i = 1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else    
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getId_personal());
            pp.setString(i++, o.getId_oficina());
            // A null fecha_mod is bound as SQL NULL. Otherwise the Date is converted to a
            // Timestamp with the same millisecond value.
            pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
            
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else    
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count and is replaced only if getGeneratedKeys
            // yields a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Talones_concentrados obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Talones_concentrados original = find(obj);
        if(original!=null){
            Talones_concentrados o = obj;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getId_personal());
                pp.setString(i++, o.getId_oficina());
                pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);

                pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more for an UPDATE, so this branch
                // runs after every successful execution. It replaces lastQuery with the diff
                // against the stored row, which is "" when nothing changed.
                if(key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Talones_concentrados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Talones_concentrados find(Talones_concentrados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            int i=1;
        
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound positionally in list order, so they must follow the order
                    // of the placeholders in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at index 1. The
                // first join supplies the alias for this table's columns, and the remaining joins
                // are handled down the getMapFromRS chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm!=null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Talones_concentrados> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talones_concentrados o = null;
        List<Talones_concentrados> list = new ArrayList<Talones_concentrados>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o!=null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Talones_concentrados> findAll() {
        // A null criteria runs FIND_BY_BASE with no filter.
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
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Talones_concentrados getEntityFromRS(ResultSet rs) throws SQLException {
        Talones_concentrados o = null;
        if (rs != null) {
            o = new Talones_concentrados();

            o.setId(rs.getInt("id"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setFolio(rs.getString("folio"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Talones_concentrados o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            //ENTIDAD ACTUAL
            o = new Talones_concentrados();

            // Columns are read by alias-qualified label, so the result set labels must be in
            // alias.column form. index only counts the six columns for the DAOs further down the
            // chain.
            o.setId(rs.getInt(alias+".id"));
            index++;
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            index++;
            o.setFolio(rs.getString(alias+".folio"));
            index++;
            o.setId_personal(rs.getInt(alias+".id_personal"));
            index++;
            o.setId_oficina(rs.getString(alias+".id_oficina"));
            index++;
            o.setFecha_mod(rs.getTimestamp(alias+".fecha_mod"));
            index++;


            //MAPEO DE JOINS
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class stops the whole mapping with a RuntimeException,
                // which findBy logs before returning null.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is taken from the injector at run time and receives the same
                // iterator, so each join is consumed exactly once per row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE for the log that lists only the columns that differ between the stored row
     * and the new values, with the values filled in by DBUtils. Example: if only folio changes to
     * "A2" for id 5, it yields the base "UPDATE ... SET " followed by folio = 'A2' and the WHERE
     * id = 5 clause. The string columns are compared by calling equals on before's values, so
     * those values must be non-null.
     */
    private String getShortUpdate(Talones_concentrados before, Talones_concentrados after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        // The prefix is everything up to and including "SET ", that is, "UPDATE
        // rutaslogisticas.talones_concentrados SET ".
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET ") + 4);
        if(before.getId() != after.getId())
        {
            temp += "id" + " = " + "?" + ", ";
            lista.add(after.getId());
        }
        if(!before.getCla_talon().equals(after.getCla_talon()))
        {
            temp += "cla_talon" + " = " + "?" + ", ";
            lista.add(after.getCla_talon());
        }
        if(!before.getFolio().equals(after.getFolio()))
        {
            temp += "folio" + " = " + "?" + ", ";
            lista.add(after.getFolio());
        }
        if(before.getId_personal() != after.getId_personal())
        {
            temp += "id_personal" + " = " + "?" + ", ";
            lista.add(after.getId_personal());
        }
        if(!before.getId_oficina().equals(after.getId_oficina()))
        {
            temp += "id_oficina" + " = " + "?" + ", ";
            lista.add(after.getId_oficina());
        }
        // This branch covers a non-null old date that differs from the new one, including a new
        // value of null. The else-if covers a null old date with a non-null new date. When both
        // are null, no fecha_mod entry is added.
        if((before.getFecha_mod() != null) && !before.getFecha_mod().equals(after.getFecha_mod()))
        {
            temp += "fecha_mod" + " = " + "?" + ", ";
            lista.add(after.getFecha_mod());
        }
        else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null))
        {
            temp += "fecha_mod" + " = " + "?" + ", ";
            lista.add(after.getFecha_mod());
        }
        // If no column was appended, temp still equals the prefix, and the method returns "".
        // Otherwise it drops the trailing ", ", appends " WHERE id = ?" and binds after.getId() as
        // the last value.
        if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET ") + 4)))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += UPDATE.substring(UPDATE.indexOf(" WHERE"), UPDATE.length());
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Once set to true, every later create on this instance uses INSERT IGNORE until it is set
     * back to false.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
