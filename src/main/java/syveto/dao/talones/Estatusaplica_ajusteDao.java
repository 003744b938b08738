/*
 * Reads and writes rows of the talones.estatusaplica_ajuste table over JDBC and maps them to
 * Estatusaplica_ajuste objects or, for joined queries, to ModelMap entries keyed by alias. Each
 * database method opens its own connection through persistencia for the injected server name and
 * closes the statement, result set and connection in its finally block. Before executing, these
 * methods store the SQL with its parameters filled in into lastQuery, so the failure log and
 * getLastQuery show the statement that ran. Errors are logged and reported as -1 or null instead
 * of being thrown. For joins, getMapFromRS reads this table's columns and then hands the remaining
 * joins to the next DAO, which it resolves through the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Estatusaplica_ajuste;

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

public class Estatusaplica_ajusteDao implements GenericDao<Estatusaplica_ajuste>{
    protected Persistencia persistencia;
    protected String server; 
    /**
     * Instance state that every call overwrites, so it only describes the most recent call on this
     * object; most methods reset it to "" first.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.estatusaplica_ajuste";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.estatusaplica_ajuste";
        private static final String FIND_BY_ID = "SELECT * FROM talones.estatusaplica_ajuste WHERE idestatus = ? ";
    /**
     * There is no column list, so the three values bind in the table's column order, which create
     * fills as idestatus, descripcion, sistema.
     */
    private static final String INSERT = "INSERT INTO talones.estatusaplica_ajuste VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM talones.estatusaplica_ajuste WHERE idestatus = ? ";
    /**
     * The key goes last because it is the WHERE parameter; getShortUpdate also reuses the text of
     * this constant up to and including SET.
     */
    private static final String UPDATE = "UPDATE talones.estatusaplica_ajuste SET descripcion = ?, sistema = ? WHERE idestatus = ?";

    @Inject
    public Estatusaplica_ajusteDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After a successful edit this holds the shorter UPDATE listing only the changed columns, or
     * "" when nothing differed.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Estatusaplica_ajuste o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatus());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getSistema());
            // This is set before execution so the catch block logs the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Estatusaplica_ajuste obj){
        lastQuery = "";
        // The current row is loaded first; it is needed both to confirm the row exists and to
        // compare old and new values for lastQuery. If no row is found, or find fails, the method
        // returns -1 without sending an UPDATE.
        Estatusaplica_ajuste original = find(obj);
        if(original!=null){
            Estatusaplica_ajuste o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getSistema());
                pp.setInt(i++, o.getIdestatus());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so this branch runs on every
                // completed update, replacing the full statement text with the changed-columns
                // form.
                if(key>=0){
                    lastQuery = getShortUpdate(original, o);
                }
                // A result of 0 means no row matched the id when the UPDATE ran, even though find
                // had seen one a moment earlier.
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
    public int remove(Estatusaplica_ajuste o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatus());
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
    public Estatusaplica_ajuste find(Estatusaplica_ajuste o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
        PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // This rebinds the local parameter only; the caller's object is left unchanged.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended as given, with no keyword added.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                } else{
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Every row gets a fresh iterator starting at index 1 with no current join. With
                // joins [alias e, alias x], this DAO takes e, reads e.idestatus, e.descripcion and
                // e.sistema, then passes x and index 4 to x's DAO.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Estatusaplica_ajuste> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Estatusaplica_ajuste o = null;
        List<Estatusaplica_ajuste> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                } else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Estatusaplica_ajuste> findAll(){
        // Null criteria select the whole table with no WHERE clause.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                } else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()){
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }


    
    @Override
    public Estatusaplica_ajuste getEntityFromRS(ResultSet rs) throws SQLException{
        Estatusaplica_ajuste o = null;
        if(rs!=null){
            o = new Estatusaplica_ajuste();
                        o.setIdestatus(rs.getInt("idestatus"));
                        o.setDescripcion(rs.getString("descripcion"));
                        o.setSistema(rs.getInt("sistema"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Estatusaplica_ajuste o = null;
        if(rs!= null && join!=null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatusaplica_ajuste();
            o.setIdestatus(rs.getInt(alias+".idestatus"));
            // index is moved past this table's three columns only so the next DAO receives the
            // running position; the reads here use alias-qualified names, not the index.
            index++;
            o.setDescripcion(rs.getString(alias+".descripcion"));
            index++;
            o.setSistema(rs.getInt(alias+".sistema"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // findBy(cb, jb) catches this as an Exception, logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is created through the injector, so it gets its
                // own injected Persistencia and server.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc =  dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a text-only UPDATE that lists just the changed columns, for lastQuery; it is never
     * executed. For example, a descripcion change from "A" to "B" with sistema unchanged gives
     * "UPDATE talones.estatusaplica_ajuste SET descripcion = ? WHERE idestatus = ?" with values
     * "B" and the id.
     */
    private String getShortUpdate(Estatusaplica_ajuste before, Estatusaplica_ajuste after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = UPDATE.substring(0,UPDATE.indexOf("SET")+3)+" ";
                if(before.getIdestatus()!=(after.getIdestatus())){
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if(before.getSistema()!=(after.getSistema())){
            temp += "sistema = ?, ";
            lista.add(after.getSistema());
        }
        // If temp still equals the bare "UPDATE ... SET " prefix, no column differed and "" is
        // returned.
        if (!temp.equals(UPDATE.substring(0,UPDATE.indexOf("SET")+3)+" ")){
            // This drops the trailing ", " left after the last changed column.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idestatus = ?";
            lista.add(after.getIdestatus());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
