/*
 * Reads and writes rows of the seminuevos.conceptorecepcion table through JDBC prepared
 * statements, with each row keyed by the pair idrecepcion and idconceptochecklist. Every public
 * method gets its own connection from the injected Persistencia for the injected server name,
 * binds parameters by position, and hands the statement, result set and connection to
 * DBUtils.close in a finally block. Most methods first reset lastQuery and then store the SQL text
 * with its bound values, so getLastQuery describes only the latest call on this instance. SQL
 * errors are logged and become sentinel results (-1 or null) rather than exceptions. Join queries
 * chain getMapFromRS across DAOs obtained from the injector, one DAO per join.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Conceptorecepcion;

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
 * Holds no connection between calls, only the server name passed to Persistencia.connect and the
 * text of the last query.
 */
public class ConceptorecepcionDao implements GenericDao<Conceptorecepcion>{

    protected Persistencia persistencia;    
    protected String server;
    /**
     * Reset to empty at the start of every method except getCurrentDate, which leaves it as it
     * was.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.conceptorecepcion";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.conceptorecepcion";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.conceptorecepcion WHERE idrecepcion = ? AND idconceptochecklist = ? ";
    /**
     * No column list is given, so the five values bind in the table's own column order, and the
     * setters in create must follow that order.
     */
    private static final String INSERT = "INSERT INTO seminuevos.conceptorecepcion VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.conceptorecepcion WHERE idrecepcion = ? AND idconceptochecklist = ? ";
    /**
     * Changes only the three non-key columns; the key pair comes last, in the WHERE clause, and
     * edit binds it last to match.
     */
    private static final String UPDATE = "UPDATE seminuevos.conceptorecepcion SET observaciones = ?, fechamod = ?, horamod = ? WHERE idrecepcion = ? AND idconceptochecklist = ?";    

    /**
     * The value named "Server13" is what every method passes to persistencia.connect to choose the
     * database.
     */
    @Inject
    public ConceptorecepcionDao( Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }    
            
    @Override    
    public long create(Conceptorecepcion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrecepcion()); 
            pp.setInt(i++, o.getIdconceptochecklist()); 
            pp.setString(i++, o.getObservaciones()); 
            // Converts the java.util.Date to java.sql.Date through its milliseconds; a null date
            // is bound as null.
            pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Set before the statement runs so that the log in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = (long) ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }        
        return key;
    }

    @Override
    public int edit(Conceptorecepcion obj) {
        lastQuery = "";
        int key = -1;
        // The row loaded here is kept so getShortUpdate can compare the old values with the new
        // ones after the update.
        Conceptorecepcion original = find(obj);
        if(original != null){
            Conceptorecepcion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server); 
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getObservaciones()); 
                pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdrecepcion()); 
                pp.setInt(i++, o.getIdconceptochecklist()); 
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                if(key >= 0){
                    // Replaces the full statement in lastQuery with one that lists only the
                    // changed columns; if nothing changed, lastQuery becomes the empty string.
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return key;
    }

    @Override
    public int remove(Conceptorecepcion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server); 
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrecepcion());
            pp.setInt(i++, o.getIdconceptochecklist());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Conceptorecepcion find(Conceptorecepcion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrecepcion());
            pp.setInt(i++, o.getIdconceptochecklist());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read; any further rows are ignored.
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection.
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
            // Three shapes of SQL: no criteria runs the join text alone; criteria with values add
            // " WHERE " before the prepared criteria; criteria with a null or empty values list
            // append the criteria text directly, so that text must carry its own leading keyword.
            // Example: values [5] and criteria "a.idrecepcion = ?" give the join text + " WHERE
            // a.idrecepcion = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());                
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    // Values bind from index 1 in list order, so they must match the order of the
                    // ? markers in the criteria.
                    for (Object value : cb.getValuesList()) {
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
                // A fresh iterator over the join list is passed for every row, so mapping starts
                // again at the first join with index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    @Override
    public List<Conceptorecepcion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Conceptorecepcion o = null;
        List<Conceptorecepcion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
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
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Null, not an empty list, signals that the query failed.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    @Override
    public List<Conceptorecepcion> findAll() {
        // Null criteria make findBy run the base SELECT with no WHERE clause, returning every row.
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
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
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
                // Reads the first column of the first row; rows stays 0 when the result set is
                // empty and becomes -1 on SQLException.
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public java.util.Date getCurrentDate() {
        java.util.Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Takes the time from the database server, so values follow the database clock rather
            // than the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            // The loop keeps the value of the last row; this query returns a single row, so that
            // row's timestamp is returned.
            while (rs.next()) {
                o = rs.getTimestamp(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;

    }
    
    @Override
    public Conceptorecepcion getEntityFromRS(ResultSet rs) throws SQLException {
        Conceptorecepcion o = null; 
        if (rs != null) {
            o = new Conceptorecepcion();
            o.setIdrecepcion(rs.getInt("idrecepcion"));
            o.setIdconceptochecklist(rs.getInt("idconceptochecklist"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        }else{
            return null;
        }
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Conceptorecepcion o = null;        
        if(rs != null && join != null){
            String alias = null;
            // A DAO called from an earlier level receives its Join in actual; the first call takes
            // the first join from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Conceptorecepcion();            
            // Columns are read by the label alias.column, so the join SQL must expose them under
            // those labels.
            o.setIdrecepcion(rs.getInt(alias+"."+"idrecepcion"));
            // The index moves forward by one per column, five in all, and is handed to the next
            // DAO; for example, 1 on entry becomes 6 for the second join.
            index++;
            o.setIdconceptochecklist(rs.getInt(alias+"."+"idconceptochecklist"));
            index++;
            o.setObservaciones(rs.getString(alias+"."+"observaciones"));
            index++;
            o.setFechamod(rs.getDate(alias+"."+"fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+"."+"horamod"));
            index++;
            // The next join's DAO class is resolved through the injector and continues the mapping
            // with the same iterator; its ModelMap comes back here and this level adds its own
            // model to it.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last join in the chain creates the empty ModelMap that every earlier level
                // adds into on the way back.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);            
        }
        return mc;
    }

    // Builds an UPDATE statement listing only the columns that changed, for logging
    private String getShortUpdate(Conceptorecepcion before, Conceptorecepcion after) throws SQLException {
        // Holds the values for the ? markers in the order the SET clauses are appended, followed
        // by the two key values.
        ArrayList<Object> lista = new ArrayList<>();        
        String temp = "UPDATE seminuevos.conceptorecepcion SET ";
        if(before.getIdrecepcion() != after.getIdrecepcion()){
            temp += "idrecepcion = ?, ";
            lista.add(after.getIdrecepcion());
        }
        if(before.getIdconceptochecklist() != after.getIdconceptochecklist()){
            temp += "idconceptochecklist = ?, ";
            lista.add(after.getIdconceptochecklist());
        }
        // Objects.equals treats two nulls as equal and a single null as a change.
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null; the second covers an old null with a new non-null date. Two nulls add nothing.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch comparison as fechamod, applied to the time column.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Comparing with the bare prefix detects that no column changed, in which case the empty
        // string is returned.
        if(!temp.equals("UPDATE seminuevos.conceptorecepcion SET ")){
            // Removes the trailing ", " of the last SET clause. Example: only observaciones
            // changed gives "... SET observaciones = ? WHERE idrecepcion = ? AND
            // idconceptochecklist = ?" with values [new observaciones, idrecepcion,
            // idconceptochecklist].
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idrecepcion = ? AND idconceptochecklist = ?";
            lista.add(after.getIdrecepcion());
            lista.add(after.getIdconceptochecklist());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }

    }   

}
