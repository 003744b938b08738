/*
 * Reads and writes rows of the camiones.lecturaunidadesurea table through JDBC, mapping each row
 * to a Lecturaunidadesurea with columns idlecturaurea, idlectura and urea. Every database method
 * asks persistencia for a fresh connection to the configured server, prepares a statement, stores
 * the rendered SQL in lastQuery before executing, and closes everything in a finally block.
 * Failures are logged with that SQL and reported as -1 or null instead of being thrown. edit calls
 * find first and, after updating, swaps lastQuery for a statement listing only the changed
 * columns. The join variant of findBy builds a ModelMap per row by chaining getMapFromRS through
 * the DAOs of each join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Lecturaunidadesurea;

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

public class LecturaunidadesureaDao implements GenericDao<Lecturaunidadesurea>{

    /**
     * Source of connections; every call passes server to connect, so all statements of this DAO go
     * to that one target.
     */
    protected Persistencia persistencia;
    
    protected String server;

    /**
     * Reset to an empty string at the start of each CRUD or query call and filled with the SQL
     * before it runs, so a failure log shows the statement that failed; exposed through
     * getLastQuery.
     */
    protected String lastQuery = "";
    

    
    /**
     * Default base for getCount(cb); criteria text is appended to it, so it carries no WHERE of
     * its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.lecturaunidadesurea";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.lecturaunidadesurea";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.lecturaunidadesurea WHERE idlecturaurea = ? ";
    /**
     * No column list is given, so the three values bind by the table's column order:
     * idlecturaurea, idlectura, urea.
     */
    private static final String INSERT = "INSERT INTO camiones.lecturaunidadesurea VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.lecturaunidadesurea WHERE idlecturaurea = ? ";
    /**
     * The key column is only used in WHERE, so an update here never changes a row's idlecturaurea.
     */
    private static final String UPDATE = "UPDATE camiones.lecturaunidadesurea SET idlectura = ?, urea = ? WHERE idlecturaurea = ?";
    
        

    /**
     * Built by Guice; the server name is the string bound under the name "Server13".
     */
    @Inject
    public LecturaunidadesureaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After a successful edit this holds the reduced diff statement, which is an empty string when
     * no field changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    
    /**
     * The caller supplies idlecturaurea, which is bound as the first value, so no key is generated
     * here. The result is the affected row count from executeUpdate (1 for one inserted row), or
     * -1 on SQLException.
     */
    @Override
    public long create(Lecturaunidadesurea o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdlecturaurea());
            pp.setLong(i++, o.getIdlectura());
            pp.setDouble(i++, o.getUrea());
            
            // Set before executeUpdate so the log call in the catch block can include the
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {     
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Closing in finally returns the connection even when preparing or executing fails.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns -1 without running UPDATE when find yields null, which happens both for a missing id
     * and for a failed lookup.
     */
    @Override
    public int edit(Lecturaunidadesurea obj) {
        lastQuery = "";
        Lecturaunidadesurea original = find(obj);
        if (original != null) {
    
            Lecturaunidadesurea o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Bind order follows the placeholders: idlectura, urea, then the key for WHERE.
                pp.setLong(i++, o.getIdlectura());
                pp.setDouble(i++, o.getUrea());
                pp.setLong(i++, o.getIdlecturaurea());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // executeUpdate never returns a negative count, so after any completed update
                // lastQuery becomes the diff. Example: original urea 12.5 and new urea 13.0 with
                // idlectura unchanged gives an UPDATE that sets only urea, followed by the WHERE
                // on the id.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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

    /**
     * Only idlecturaurea is read from the argument. Returns the number of deleted rows, 0 when the
     * id is absent, or -1 on error.
     */
    @Override
    public int remove(Lecturaunidadesurea o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdlecturaurea());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {    
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * The argument only supplies the id. The result is a new entity read from the database, not
     * the object passed in, or null when no row matches or the query fails.
     */
    @Override
    public Lecturaunidadesurea find(Lecturaunidadesurea o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdlecturaurea());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, since a lookup by key is expected to match at most one
            // row.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }   
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder returns an empty list without opening a connection. Otherwise
     * jb.toString() provides the SELECT with its joins and cb adds the filter.
     */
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
        Connection conn = persistencia.connect(server);
        try {                        
            // With bound values the criteria go after " WHERE ". Without values the criteria text
            // is appended as-is with no separator, so it must supply its own leading space and
            // keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
           
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    // Values bind to placeholders 1..n in list order, so getValuesList must match
                    // the order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }             

            } else {
                lastQuery = jb.toString();
            }           
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list at index 1, so the first
                // join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Lecturaunidadesurea> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Lecturaunidadesurea o = null;
        List<Lecturaunidadesurea> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }            
            
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }             
            } else {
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
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Lecturaunidadesurea> findAll() {
        // A null criteria selects every row with the bare FIND_BY_BASE.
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
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }       
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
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
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Lecturaunidadesurea getEntityFromRS(ResultSet rs) throws SQLException {
        Lecturaunidadesurea o = null;
        if (rs != null) {
            o = new Lecturaunidadesurea();
            o.setIdlecturaurea(rs.getLong("idlecturaurea"));
            o.setIdlectura(rs.getLong("idlectura"));
            o.setUrea(rs.getDouble("urea"));
            
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lecturaunidadesurea o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Lecturaunidadesurea();            
            o.setIdlecturaurea(rs.getLong(alias + ".idlecturaurea"));
            // index advances once per column read, three in total, before it is passed to the next
            // DAO in the chain.
            index++;
            o.setIdlectura(rs.getLong(alias + ".idlectura"));
            index++;
            o.setUrea(rs.getDouble(alias + ".urea"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // Each join after the current one must name a DAO class to read its columns.
                    // The exception aborts the whole findBy, which then returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        } 
        return mc;
    }


    /**
     * Builds a SET clause with only the fields whose values differ, trims the trailing ", ", and
     * binds the new values plus after's id through DBUtils. Example: if only idlectura changes
     * from 3 to 4, it yields "idlectura = ?" with 4 and then the id. Doubles are compared exactly
     * with !=.
     */
    private String getShortUpdate(Lecturaunidadesurea before, Lecturaunidadesurea after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.lecturaunidadesurea SET ";
        if(before.getIdlecturaurea() != after.getIdlecturaurea()){
            temp += "idlecturaurea = ?, ";
            lista.add(after.getIdlecturaurea());
        }
        if(before.getIdlectura() != after.getIdlectura()){
            temp += "idlectura = ?, ";
            lista.add(after.getIdlectura());
        }
        if(before.getUrea() != after.getUrea()){
            temp += "urea = ?, ";
            lista.add(after.getUrea());
        }
        // Equality with the untouched prefix means no field was added, so there is nothing to
        // report.
        if (temp.equals("UPDATE camiones.lecturaunidadesurea SET ")) {
            return "";
        } else {
            // Drops the two characters of the ", " left after the last changed column before WHERE
            // is appended.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idlecturaurea = ?";
            lista.add(after.getIdlecturaurea());
            return DBUtils.getQueryFromprepareStatement(temp, lista);       
        }   
    }

    
}
