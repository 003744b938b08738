/*
 * Reads and writes rows of the talones.tipo_incidencia table through JDBC and maps them into
 * Tipo_incidencia objects or join-aware ModelMap results. Each method that talks to the database
 * opens its own connection with persistencia.connect(server), binds parameters, stores the
 * rendered SQL in lastQuery before executing, and closes its resources in finally. SQL errors are
 * logged together with lastQuery and come back as -1 or null rather than being thrown. lastQuery
 * is instance state that each call overwrites, so getLastQuery only reflects the latest operation.
 * edit relies on find and getShortUpdate, and getMapFromRS hands off to other DAOs along a Join
 * chain.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tipo_incidencia;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Tipo_incidenciaDao implements GenericDao<Tipo_incidencia> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Parameter-filled text of the most recent statement. Most methods reset it to "" first, and
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery;

    @Inject
    public Tipo_incidenciaDao(Persistencia persistencia, @Named("Server23") String server) {
        lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }    
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tipo_incidencia";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.tipo_incidencia";
    private static final String FIND_BY_ID = "SELECT * FROM talones.tipo_incidencia WHERE idtipo_incidencia = ? ";
    /**
     * There is no column list, so the five values go in table column order. create binds id,
     * nombre, estatus, idpersonal, fechahoramod in that sequence.
     */
    private static final String INSERT = "INSERT INTO talones.tipo_incidencia VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.tipo_incidencia WHERE idtipo_incidencia = ? ";
    /**
     * The id is the fifth placeholder, so edit binds it after the four SET values.
     */
    private static final String UPDATE = "UPDATE talones.tipo_incidencia SET nombre = ?, estatus = ?, idpersonal = ?, fechahoramod = ? WHERE idtipo_incidencia = ?";

    @Override
    public long create(Tipo_incidencia o) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Holds the executeUpdate row count, not a generated key: 1 when the row is inserted and
        // -1 after an SQLException.
        long key = -1;
        lastQuery = "";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipo_incidencia());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A null date binds SQL NULL. Otherwise the Date is converted to a Timestamp with the
            // same milliseconds.
            pp.setTimestamp(i++, (o.getFechahoramod() != null)?new Timestamp(o.getFechahoramod().getTime()):null);
            // Set before execution so the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Tipo_incidencia obj) {
        int key = -1;
        lastQuery = "";
        // Loads the stored row by id. If no row is found or the lookup fails, the method returns
        // -1 without running the UPDATE. find also overwrites lastQuery, which the next assignment
        // replaces.
        Tipo_incidencia original = find(obj);
        if(original != null){
            Tipo_incidencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, (o.getFechahoramod() != null)?new Timestamp(o.getFechahoramod().getTime()):null);
                pp.setInt(i++, o.getIdtipo_incidencia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // Any non-negative count, including 0 rows matched, swaps lastQuery for the
                // shorter statement with only the changed columns. That statement is "" when
                // nothing differs.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else
            key = -1;
        return key;
    }

    @Override
    public int remove(Tipo_incidencia o) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        lastQuery = "";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipo_incidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, so an id with no matching row gives 0 rather
            // than -1.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Tipo_incidencia find(Tipo_incidencia o) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        lastQuery = "";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipo_incidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped. The result is a new instance, not the
            // argument, and finally still closes resources on the early null return.
            if (rs.next()) 
                o = getEntityFromRS(rs);
            else
                return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        ModelMap mm = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<ModelMap> list = new ArrayList<>();
        // Without a JoinBuilder the method returns an empty list and touches neither the database
        // nor lastQuery.
        if (jb == null) {
            return list;
        }
        lastQuery = "";
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else {
                // " WHERE " is inserted only when the criteria carry values. Otherwise the
                // criteria text is appended as is. For example, criteria "estatus = ?" with values
                // [1] yields "<join SQL> WHERE estatus = ?".
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound positionally starting at 1, in the same order as the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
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
            while (rs.next()) {
                // Each row gets a fresh iterator from the join list, so mapping always restarts at
                // the first join. Rows that map to null are skipped.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }    

    @Override
    public List<Tipo_incidencia> findBy(CriteriaBuilder cb) {
        Tipo_incidencia o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        lastQuery = "";
        List<Tipo_incidencia> list = new ArrayList<Tipo_incidencia>();
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else {
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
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
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }  
    
    @Override
    public List<Tipo_incidencia> findAll() {
        // Delegates with null criteria, which selects the whole table unfiltered.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        int rows = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        lastQuery = "";
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else {
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if ((cb.getValuesList() != null)) {
                    for (Object value : cb.getValuesList()) {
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
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
        Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for its clock, so the value follows the server's time rather than
            // the JVM's. The Timestamp is returned as a Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Tipo_incidencia getEntityFromRS(ResultSet rs) throws SQLException {
        Tipo_incidencia o = null;
        if (rs != null) {
            o = new Tipo_incidencia();            
            o.setIdtipo_incidencia(rs.getInt("idtipo_incidencia"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            return o;
        } else {
            return null;
        }
    }    
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        Tipo_incidencia o = null;
        ModelMap mc = null;
        if((rs!=null)&&(join!=null)){
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Tipo_incidencia();        
            // Columns are read by "alias.column" labels, so the join SQL must expose them under
            // those labels. index counts the five columns read and is passed along, but reads here
            // do not use it.
            o.setIdtipo_incidencia(rs.getInt(alias+".idtipo_incidencia"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias+".fechahoramod"));
            index++;
            
            // With joins [t, p], this instance maps t and obtains p's DAO from the Guice injector.
            // That DAO maps p, finds no more joins and creates the ModelMap; on the way back each
            // level adds its model under its own alias.
            if(join.hasNext()){
                Join j = join.next();
                Class dc = j.getDao();
                if(dc != null){
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(dc);
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);            
        }
        return mc;
    }
    
    /**
     * Builds a rendered UPDATE listing only the columns that differ between before and after, for
     * use as lastQuery. It is never executed. For example, nombre "A"→"B" with the other fields
     * unchanged gives SET nombre = ? WHERE idtipo_incidencia = ?, filled with "B" and the id.
     */
    private String getShortUpdate(Tipo_incidencia before, Tipo_incidencia after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp =  "UPDATE talones.tipo_incidencia SET ";
        if(before.getIdtipo_incidencia() != after.getIdtipo_incidencia()){
            temp += "idtipo_incidencia = ?, ";
            lista.add(after.getIdtipo_incidencia());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A non-null old date is compared with equals. A null old date counts as changed whenever
        // the new date is not null.
        if(before.getFechahoramod() != null){
            if(!before.getFechahoramod().equals(after.getFechahoramod())){
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            }
        } else if (before.getFechahoramod() != after.getFechahoramod()){
                if(before.getFechahoramod() == null || after.getFechahoramod() == null){
                    temp += "fechahoramod = ?, ";
                    lista.add(after.getFechahoramod());
                }
        }
        if(!temp.equals("UPDATE talones.tipo_incidencia SET ")){
            // Drops the trailing ", " left by the last SET entry before appending the WHERE clause
            // keyed on the new id.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idtipo_incidencia = ?";
            lista.add(after.getIdtipo_incidencia());
        } else
            temp = "";
        if(!"".equals(temp))
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        else
            return temp;
    }
    
}
