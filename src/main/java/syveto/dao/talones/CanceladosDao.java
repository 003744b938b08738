/*
 * Reads and writes rows of talones.cancelados, each identified by the pair cla_talon and tabla,
 * through a connection that Persistencia opens for the injected server name. Each public method
 * opens its own connection, binds parameters, runs one statement and closes the statement, result
 * set and connection in finally. SQL errors are logged with the text in lastQuery and become -1 or
 * null. edit calls find first and, after a successful update, getShortUpdate to record only the
 * changed columns. getMapFromRS hands each join row on to the other tables' DAOs to build one
 * ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cancelados;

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

public class CanceladosDao implements GenericDao<Cancelados> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds a readable copy of the latest statement for this instance. Every method but
     * getCurrentDate clears it first, so it shows whichever call last set it.
     */
    protected String lastQuery="";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cancelados";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cancelados";
    private static final String FIND_BY_ID = "SELECT * FROM talones.cancelados WHERE cla_talon = ? AND tabla = ? ";
    /**
     * The four values have no column list, so create binds them in table column order: cla_talon,
     * tabla, fecha, time.
     */
    private static final String INSERT = "INSERT INTO talones.cancelados VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.cancelados WHERE cla_talon = ? AND tabla = ? ";
    /**
     * Only fecha and time are set; the two key columns appear only in the WHERE clause, so edit
     * cannot move a row to another key.
     */
    private static final String UPDATE = "UPDATE talones.cancelados SET fecha = ?, time = ? WHERE cla_talon = ? AND tabla = ?";

    @Inject
    public CanceladosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create (Cancelados o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before the try, so the finally block closes it after both
        // success and SQLException.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getTabla());
            // Converts the model's java.util.Date values to java.sql.Date and Time for binding,
            // and passes null through unchanged.
            pp.setDate(i++, (o.getFecha() != null?new Date(o.getFecha().getTime()):null));
            pp.setTime(i++, (o.getTime() != null?new Time(o.getTime().getTime()):null));
            // lastQuery is filled before execution so that the catch block logs the statement that
            // failed.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // executeUpdate returns the count of affected rows, not a generated key: 1 for an
            // inserted row, -1 from the catch on failure.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Cancelados obj) {
        lastQuery="";
        // Loads the stored row by key to compare against later. If it is missing, the method
        // returns -1 and lastQuery keeps the SELECT text that find set.
        Cancelados original = find(obj);
        if (original == null) {
            return -1;
        }
        Cancelados o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++, (o.getFecha() != null?new Date(o.getFecha().getTime()):null));
            pp.setTime(i++, (o.getTime() != null?new Time(o.getTime().getTime()):null));
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getTabla());
            lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
            int key = ps.executeUpdate();
            // After a successful update, the full statement is replaced by one listing only the
            // changed columns. If nothing changed, lastQuery becomes "".
            if(key >= 0){
                lastQuery=getShortUpdate(original, o);
            }
            // Row count from the update; 0 if the row was gone between find and the update.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int remove(Cancelados o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getTabla());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            // Returns the number of deleted rows: 0 when no row matches the key pair, -1 on
            // SQLException.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Cancelados find(Cancelados o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getTabla());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // An empty result returns null, the same value the catch returns on SQLException.
            if (!rs.next()) {
                return null;
            }
            // Only the first matching row is mapped; later rows are ignored.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
        // A null JoinBuilder returns an empty list without opening a connection.
        if(jb==null)
            return new ArrayList<>();
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no criteria runs the join SQL as is; criteria with values adds " WHERE
            // " and the prepared criteria; criteria without values appends the criteria text
            // directly, with no separator.
            if(cb==null){
                ps=conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Fills the values into the text for logging only; the statement already has
                    // them bound by position.
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery=jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator starts at the first join for every row, with column index 1, so
                // each row is mapped across all joined tables.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public List<Cancelados> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Cancelados o = null;
        List<Cancelados> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps=conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery=FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Cancelados> findAll() {
        // Null criteria makes findBy run the base SELECT with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps=conn.prepareStatement(query);
            } else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps=conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
            if(cb.getValuesList()!=null){
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
            }else{
                lastQuery=query+cb.getPreparedCriteria();
            }
            }else{
            lastQuery=query;
        }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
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
        // Counts with the fixed COUNT(*) query; getCount() below passes null criteria, so it
        // counts the whole table.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Cancelados getEntityFromRS(ResultSet rs) throws SQLException {
        Cancelados o = null;
        if (rs != null) {
            o = new Cancelados();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setTabla(rs.getString("tabla"));
            o.setFecha(rs.getDate("fecha"));
            o.setTime(rs.getTime("time"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cancelados o = null;
        if (rs != null && join != null) {
            String alias=null;
            if(actual!=null)
                alias=actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias=j.getAlias();
            }
            o = new Cancelados();
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            // index grows by one per column read, 4 per table, and is passed on to the next DAO;
            // this method itself reads columns by name.
            index++;
            o.setTabla(rs.getString(alias+".tabla"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setTime(rs.getTime(alias+".time"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index,join, j);
            }else{
                mc=new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds the UPDATE text with only the changed columns, for the query log
    private String getShortUpdate(Cancelados before,Cancelados after) throws SQLException{
        // Collects the values of changed columns in statement order, then the key values for the
        // WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.cancelados SET ";
        if(!before.getCla_talon().equals(after.getCla_talon())){
            temp+= "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(!before.getTabla().equals(after.getTabla())){
            temp+= "tabla = ?, ";
            lista.add(after.getTabla());
        }
        // For fecha and time, the first branch catches a non-null old value that differs by
        // equals; the else-if catches exactly one side null. Example: old fecha null, new set: the
        // first test fails, the references differ and the old value is null, so fecha is listed.
        // Both null: the references are equal, so it is skipped.
        if(before.getFecha()!=null&&!before.getFecha().equals(after.getFecha())){
            temp+= "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getTime()!=null&&!before.getTime().equals(after.getTime())){
            temp+= "time = ?, ";
            lista.add(after.getTime());
        }else if(before.getTime() != after.getTime() && (before.getTime()==null || after.getTime()==null)){
            temp+="time = ?, ";
            lista.add(after.getTime());
        }
        // If no column changed, the text still equals the prefix and "" is returned. Otherwise the
        // trailing ", " is cut, two characters, and the key clause is added with the new values of
        // cla_talon and tabla.
        if(!temp.equals("UPDATE talones.cancelados SET ")){
            temp=temp.substring(0, temp.length()-2);
            temp += " WHERE cla_talon = ? AND tabla = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getTabla());
            // The values are put into the text for the log only; this statement is never executed.
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else{
            return "";
        }
    }



}
