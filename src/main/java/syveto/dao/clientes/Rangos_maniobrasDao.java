/*
 * Reads and writes rows of the clientes.rangos_maniobras table over JDBC, mapping each row to a
 * Rangos_maniobras object or, for joined queries, to a ModelMap. Every data method opens its own
 * connection through persistencia for the injected server name and closes statement, result set
 * and connection in a finally block. Most methods first reset the shared lastQuery field and then
 * fill it with the rendered SQL, so a failure log shows the statement that was running. Failures
 * are logged and reported to the caller as -1 or null rather than thrown. Joined reads chain
 * through other DAOs via getMapFromRS, each consuming its own block of columns.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Rangos_maniobras;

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
import java.util.logging.Level;

public class Rangos_maniobrasDao implements GenericDao<Rangos_maniobras> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance-level record of the last rendered statement, shared by every call on this object;
     * getCurrentDate is the one data method that neither resets nor sets it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.rangos_maniobras";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.rangos_maniobras";
    private static final String FIND_BY_ID = FIND_BY_BASE+ " WHERE idrango_maniobras = ? ";
    /**
     * The ten placeholders are bound by position in table column order, so the sequence of setX
     * calls in create must follow the table's column order exactly.
     */
    private static final String INSERT = "INSERT INTO clientes.rangos_maniobras VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.rangos_maniobras WHERE idrango_maniobras = ? ";
    /**
     * The key is the last placeholder, so edit binds the nine data columns first and the id tenth.
     */
    private static final String UPDATE = "UPDATE clientes.rangos_maniobras SET rangoinicial = ?, rangofinal = ?, maniobrascarga = ?, maniobrasdescarga = ?, entrega = ?, multiplicarpor = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idrango_maniobras = ?";

    /**
     * Guice constructor injection; server is the string bound under the name "Server13" and is the
     * only argument passed to persistencia.connect.
     */
    @Inject
    public Rangos_maniobrasDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Rangos_maniobras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Opened before the try, so each call uses a fresh connection that the finally block
        // closes whether the statement succeeds or fails.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdrango_maniobras());
            pp.setDouble(i++,o.getRangoinicial());
            pp.setDouble(i++,o.getRangofinal());
            pp.setDouble(i++,o.getManiobrascarga());
            pp.setDouble(i++,o.getManiobrasdescarga());
            pp.setDouble(i++,o.getEntrega());
            pp.setInt(i++,o.getMultiplicarpor());
            pp.setInt(i++,o.getIdpersonal());
            // A null date or time is bound as SQL NULL; otherwise the millisecond value is wrapped
            // in the matching java.sql type.
            pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Rendered before executing so that, if executeUpdate throws, the catch block logs the
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count rather than a generated key, so a
            // successful single insert yields 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when an SQLException was caught and logged.
        return -1;
    }
    
    @Override
    public int edit(Rangos_maniobras obj) {
        lastQuery = "";
        // The stored row is loaded first; if no row has this id, nothing is executed and -1 is
        // returned, and the loaded copy is kept for the diff built after the update.
        Rangos_maniobras original = find(obj);
        if(original != null){
            Rangos_maniobras o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++,o.getRangoinicial());
                pp.setDouble(i++,o.getRangofinal());
                pp.setDouble(i++,o.getManiobrascarga());
                pp.setDouble(i++,o.getManiobrasdescarga());
                pp.setDouble(i++,o.getEntrega());
                pp.setInt(i++,o.getMultiplicarpor());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++,o.getIdrango_maniobras());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a normal return lastQuery is replaced by a statement listing only changed
                // columns; for example, if only rangofinal moved from 10.0 to 20.0, it becomes the
                // rendered form of "UPDATE clientes.rangos_maniobras SET rangofinal = ? WHERE
                // idrango_maniobras = ?", and "" if nothing differed.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    @Override
    public int remove(Rangos_maniobras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is read from the argument; the other fields play no part in the delete.
            pp.setInt(i++,o.getIdrango_maniobras());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
        
    @Override
    public Rangos_maniobras find(Rangos_maniobras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdrango_maniobras());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; no matching row and a caught SQLException both end in
            // the null return below.
            if (rs.next()) {
                // The result is a new object built from the row; the caller's argument is not
                // filled in.
                o=getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
 
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is nothing to select from, so an empty list is returned
        // without touching the database.
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
               ps=conn.prepareStatement(jb.toString());
            }else{
               // When values are present the criteria text is joined with " WHERE "; otherwise it
               // is appended directly and must carry its own leading separator.
               if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at 1, so they must match the
                        // order of the placeholders in the criteria text.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{  
                    lastQuery = jb.toString() + cb.getPreparedCriteria(); 
                }
            }else lastQuery = jb.toString(); 
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column 1 with a fresh iterator over the join list, so every
                // row walks the same chain of DAOs from the start.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Null signals a failure, whereas a query that matches no rows returns the empty list
        // built above.
        return null;
    }
    
    @Override
    public List<Rangos_maniobras> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rangos_maniobras o = null;
        List<Rangos_maniobras> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
               ps=conn.prepareStatement(FIND_BY_BASE);
            }else{
               if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    // Same criteria rules as the joined variant, applied to a plain SELECT * on
                    // this table.
                    ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{  
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria(); 
                }
            }else lastQuery = FIND_BY_BASE; 
            rs = ps.executeQuery();
            while (rs.next()) {
                // Columns are read by name here, so the row mapping does not depend on the column
                // order returned by SELECT *.
                o=getEntityFromRS(rs);
                if(o!= null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Rangos_maniobras> findAll() {
        // Null criteria leads findBy to run the base SELECT with no filter.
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
               ps=conn.prepareStatement(query);
            }else{
               if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{  
                    lastQuery = query+cb.getPreparedCriteria(); 
                }
            }else lastQuery = query; 
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, using GET_COUNT as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria count every row of the table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        // Asks the database, not the JVM, for the current time, so the value follows the server's
        // clock.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                // A java.sql.Timestamp is a java.util.Date subclass, so it is returned as is; null
                // is returned if no row comes back or an SQLException is caught.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Rangos_maniobras getEntityFromRS(ResultSet rs) throws SQLException {
        Rangos_maniobras o = null;
        if(rs != null){
            o = new Rangos_maniobras();
            o.setIdrango_maniobras(rs.getInt ("idrango_maniobras"));
            o.setRangoinicial(rs.getDouble ("rangoinicial"));
            o.setRangofinal(rs.getDouble ("rangofinal"));
            o.setManiobrascarga(rs.getDouble ("maniobrascarga"));
            o.setManiobrasdescarga(rs.getDouble ("maniobrasdescarga"));
            o.setEntrega(rs.getDouble ("entrega"));
            o.setMultiplicarpor(rs.getInt ("multiplicarpor"));
            o.setIdpersonal(rs.getInt ("idpersonal"));
            o.setFechamod(rs.getDate ("fechamod"));
            o.setHoramod(rs.getTime ("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rangos_maniobras o = null;
        if(rs != null && join != null){
            String alias = null;
            // actual is non-null when a previous DAO in the chain already took this join from the
            // iterator; on the first call this DAO takes the first join itself to get its alias.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            // If both the join iterator and actual yield nothing, alias stays null and the model
            // is still stored under that null alias.
            o = new Rangos_maniobras();
            o.setIdrango_maniobras(rs.getInt (index++));
            o.setRangoinicial(rs.getDouble (index++));
            o.setRangofinal(rs.getDouble (index++));
            o.setManiobrascarga(rs.getDouble (index++));
            o.setManiobrasdescarga(rs.getDouble (index++));
            o.setEntrega(rs.getDouble (index++));
            o.setMultiplicarpor(rs.getInt (index++));
            o.setIdpersonal(rs.getInt (index++));
            o.setFechamod(rs.getDate (index++));
            o.setHoramod(rs.getTime (index++));
            // The next join, if any, names the DAO for the following block of columns, which keeps
            // the iterator and the advanced index.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the shared injector by class, so it is built with its
                // own injected persistence and server name.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }else{
                // The last DAO in the chain starts the empty map that earlier levels fill.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a statement for logging only, never executed, containing just the columns whose
     * values differ between the stored row and the edited object, followed by the id condition.
     */
    private String getShortUpdate(Rangos_maniobras before, Rangos_maniobras after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.rangos_maniobras SET ";
        // In edit both objects carry the same id, because the stored row was loaded by the edited
        // object's id.
        if(before.getIdrango_maniobras() != after.getIdrango_maniobras()){
            temp +="idrango_maniobras = ?, ";
            lista.add(after.getIdrango_maniobras());
        }
        // Numeric fields are primitives compared with !=, so any change in value, however small,
        // lists the column.
        if(before.getRangoinicial() != after.getRangoinicial()){
            temp +="rangoinicial = ?, ";
            lista.add(after.getRangoinicial());
        }
        if(before.getRangofinal() != after.getRangofinal()){
            temp +="rangofinal = ?, ";
            lista.add(after.getRangofinal());
        }
        if(before.getManiobrascarga() != after.getManiobrascarga()){
            temp +="maniobrascarga = ?, ";
            lista.add(after.getManiobrascarga());
        }
        if(before.getManiobrasdescarga() != after.getManiobrasdescarga()){
            temp +="maniobrasdescarga = ?, ";
            lista.add(after.getManiobrasdescarga());
        }
        if(before.getEntrega() != after.getEntrega()){
            temp +="entrega = ?, ";
            lista.add(after.getEntrega());
        }
        if(before.getMultiplicarpor() != after.getMultiplicarpor()){
            temp +="multiplicarpor = ?, ";
            lista.add(after.getMultiplicarpor());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp +="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A non-null stored date that differs from the new value, including a new null, is listed
        // here; the else branch covers a null stored date with a non-null new value, and both null
        // lists nothing.
        if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
            temp +="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!= after.getFechamod() && (before.getFechamod()== null || after.getFechamod()== null)){
            temp +="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null-aware comparison as fechamod, applied to the time column.
        if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
            temp +="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!= after.getHoramod() && (before.getHoramod()== null || after.getHoramod()== null)){
            temp +="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Text still equal to the bare prefix means no column changed; otherwise the trailing ", "
        // (two characters) is cut before the WHERE clause is added.
        if(!temp.equals("UPDATE clientes.rangos_maniobras SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrango_maniobras = ?";
            lista.add(after.getIdrango_maniobras());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Empty text is what edit records in lastQuery when the update changed no values.
        return "";
    }
    
}
