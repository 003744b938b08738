/*
 * Provides create, read, update, delete and count access to the siat.estatusllantas table through
 * JDBC. Each query method opens its own connection from the injected Persistencia for the
 * configured server and closes the statement, result set and connection in finally. Rows map to
 * Estatusllantas by column name or, in joined queries, by alias-qualified labels, with
 * getMapFromRS passing the remaining joins down a chain of DAOs taken from the injector. Criteria
 * queries append the CriteriaBuilder's prepared criteria to a base statement and bind its values
 * in order. The statement methods record their SQL with inlined values in lastQuery, and SQL
 * failures are logged and returned as -1 or null instead of being thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Estatusllantas;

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

public class EstatusllantasDao implements GenericDao<Estatusllantas> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the statement most recently run, with values inlined, used in log messages and
     * returned by getLastQuery; it is per instance, so calls on one instance overwrite each
     * other's value.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT= "SELECT COUNT(*) FROM siat.estatusllantas";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.estatusllantas";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idestatus = ? ";
    /**
     * No column list is given, so the five values must be bound in the table's own column order:
     * idestatus, nombre, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO siat.estatusllantas VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.estatusllantas WHERE idestatus = ? ";
    /**
     * idestatus is bound last, as the WHERE key, after the four SET values.
     */
    private static final String UPDATE = "UPDATE siat.estatusllantas SET nombre = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idestatus = ?";

    @Inject
    public EstatusllantasDao(Persistencia persistencia, @Named("Server205") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Estatusllantas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before the try, so it is still closed in finally if
        // prepareStatement throws.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdestatus());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time for JDBC, and
            // a null date or time passes through as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!= null ? new Time(o.getHoramod().getTime()) : null);

            // Built before execution so the log in the catch block shows the failing statement
            // with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the count of rows affected, so a single insert yields 1; -1
            // from the catch marks an SQL failure.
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
    public int edit(Estatusllantas obj) {
        lastQuery = "";
        // find reads the current row by obj's idestatus over its own connection; if no row exists,
        // or the lookup fails, no update runs and -1 is returned.
        Estatusllantas original = find(obj);
        if(original != null){
            Estatusllantas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!= null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdestatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();
            // After the update runs, the full UPDATE text in lastQuery is replaced by a statement
            // listing only the columns that differ from the row read earlier, or by "" when
            // nothing changed.
            if(key >= 0){
               lastQuery = getShortUpdate(original, o);
            }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Estatusllantas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idestatus is read from the argument; the other fields are ignored.
            pp.setInt(i++, o.getIdestatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Estatusllantas find(Estatusllantas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idestatus of the argument is used, and the result is a new object built from
            // the row rather than the argument filled in.
            pp.setInt(i++, o.getIdestatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // A missing row and an SQL error both return null, so callers cannot tell them apart.
            if(!rs.next()){
                return null;
            }

            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no select list to run, so an empty list is returned
        // without opening a connection.
        if(jb == null){
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                 if(cb.getValuesList() != null) {
                    // Values are bound by position starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for(Object value: cb.getValuesList()){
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
            while(rs.next()){
                // Each row gets a fresh iterator over the join list and a starting index of 1, so
                // the DAO chain is rebuilt per row and the first join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
        } catch(Exception ex){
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
    public List<Estatusllantas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estatusllantas o = null;
        List<Estatusllantas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                 if(cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList()){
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
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on SQL failure, unlike the empty list returned when no rows match.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Estatusllantas> findAll() {
        // A null CriteriaBuilder runs FIND_BY_BASE unchanged and returns every row.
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
            if(cb == null){
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                 if(cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList()){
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
            // With no row, the count stays 0; -1 is returned only on SQL failure.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }  finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts this table with the criteria applied; a null cb counts all rows.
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
        String SQL = "SELECT CURRENT_TIMESTAMP";
        try{
            ps = conn.prepareStatement(SQL);
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }

            // The java.sql.Timestamp is returned as its java.util.Date supertype.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, SQL, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }


    @Override
    public Estatusllantas getEntityFromRS(ResultSet rs) throws SQLException {
        Estatusllantas o = null;
        if(rs != null){
            o = new Estatusllantas();
            o.setIdestatus(rs.getInt("idestatus"));
            o.setNombre(rs.getString("nombre"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{

        ModelMap mc = null;
        Estatusllantas o = null;

        if(rs != null && join != null){
            String alias = null;
            // A caller in the chain passes its Join as actual; the first call passes null, and the
            // alias is taken from the first Join in the iterator.
            if(actual != null){
                alias = actual.getAlias();
            } else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Estatusllantas();
            // Columns are read by alias-qualified labels such as "e.idestatus" for alias "e", so
            // the join SQL must expose columns under these labels.
            o.setIdestatus(rs.getInt(alias + "." + "idestatus"));
// index moves past the five columns of this entity and is handed to the next DAO; starting at 1,
// the next DAO receives 6.
index++;
            o.setNombre(rs.getString(alias + "." + "nombre"));
index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
index++;
            // The next Join's DAO class is resolved through the injector and called recursively;
            // the last DAO in the chain creates the empty map, and every level adds its entity
            // under its alias on the way back.
            if(join.hasNext()){
                Join j = join.next();
                // A Join without a DAO class cannot be mapped, so the whole row fails with a
                // RuntimeException, which findBy catches.
                if(j.getDao() == null)  {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }
    
    /**
     * Builds a log statement holding only the changed columns; for example, if only nombre goes
     * from "A" to "B", the result renders "UPDATE siat.estatusllantas SET nombre = ? WHERE
     * idestatus = ?" with values B and the id.
     */
    private String getShortUpdate(Estatusllantas before, Estatusllantas after) throws SQLException{
        ArrayList lista = new ArrayList();
        String temp = "UPDATE siat.estatusllantas SET ";
        // When called from edit, before was fetched by after's idestatus, so this branch adds no
        // column there.
        if(before.getIdestatus() != after.getIdestatus()) {
 temp += "idestatus = ?, ";
lista.add(after.getIdestatus());
 }
// equals is called on before's nombre, so it must not be null here.
if(!before.getNombre().equals(after.getNombre())) {
 temp += "nombre = ?, ";
lista.add(after.getNombre());
 }
if(before.getIdpersonal() != after.getIdpersonal()) {
 temp += "idpersonal = ?, ";
lista.add(after.getIdpersonal());
 }
// A date counts as changed when before is non-null and not equal, or when exactly one side is
// null; two nulls or two equal dates add nothing.
if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
 temp += "fechamod = ?, ";
lista.add(after.getFechamod());
 } else if(before.getFechamod() != after.getFechamod()){
     if(before.getFechamod() == null  || after.getFechamod() == null){
        temp += "fechamod = ?, ";
        lista.add(after.getFechamod());
     }
 }
if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
 temp += "horamod = ?, ";
lista.add(after.getHoramod());
 } else if(before.getHoramod() != after.getHoramod()){
     if(before.getHoramod() == null  || after.getHoramod() == null){
        temp += "horamod = ?, ";
        lista.add(after.getHoramod());
     }
 }
        // The trailing ", " left by the last added column is cut off before the WHERE clause; with
        // no changed columns, "" is returned.
        if(!temp.equals("UPDATE siat.estatusllantas SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idestatus = ?";
            lista.add(after.getIdestatus());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
