/*
 * Maps rows of the camiones.tipo_destino table to Tipo_destino objects and back through JDBC, for
 * create, update, delete, lookup by id, filtered lists and counts. Every public operation opens
 * its own connection from the injected Persistencia for the configured server, binds parameters
 * through PreparedParams or setObject, and closes the statement, result set and connection in a
 * finally block. Failures are logged with the rendered SQL and reported as -1, null or a null list
 * instead of being thrown. Each call first resets and then sets the shared lastQuery field, so
 * getLastQuery reflects only the most recent call on this instance. getMapFromRS lets this DAO
 * take part in multi-table joins by reading its columns under an alias and handing the rest of the
 * row to the next join's DAO.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Tipo_destino;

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

public class Tipo_destinoDao implements GenericDao<Tipo_destino>
{
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it selects which database each
     * operation runs against.
     */
    protected String server;    
    /**
     * Rendered SQL of the last operation, used for logging and returned by getLastQuery; it is
     * overwritten by every call except getCurrentDate, so it must be read right after the call it
     * describes.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.tipo_destino";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.tipo_destino";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.tipo_destino WHERE idtipodestino = ? ";    
    /**
     * No column list is given, so the seven placeholders are filled by position and the set calls
     * in create must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.tipo_destino VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.tipo_destino WHERE idtipodestino = ? ";
    /**
     * The key column is the seventh and last placeholder, after the six editable columns.
     */
    private static final String UPDATE = "UPDATE camiones.tipo_destino SET tipodestino = ?, kilometraje = ?, idestatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idtipodestino = ?";

    /**
     * Built by Guice, which supplies the Persistencia and the string bound under the name
     * "Server13".
     */
    @Inject
    public Tipo_destinoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Returns the number of rows executeUpdate reports as inserted, normally 1, not a generated
     * key; returns -1 when the insert throws SQLException.
     */
    public long create(Tipo_destino o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key = -1;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            pp.setInt(i++, o.getIdtipodestino());
            pp.setString(i++, o.getTipodestino());
            pp.setDouble(i++, o.getKilometraje());
            pp.setInt(i++, o.getIdestatus());
            // Null dates and times are bound as SQL NULL; otherwise the millisecond value is
            // copied into a java.sql.Date or java.sql.Time.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // Rendered before execution so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());            
            key = ps.executeUpdate();
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    /**
     * Loads the stored row first; if no row has this id, or the lookup fails, nothing is updated
     * and -1 is returned.
     */
    public int edit(Tipo_destino obj) {
        lastQuery = "";
        Tipo_destino original = this.find(obj);
        if (original != null) {
            Tipo_destino o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key = -1;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTipodestino());
                pp.setDouble(i++, o.getKilometraje());
                pp.setInt(i++, o.getIdestatus());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                // The id is bound last to match the WHERE clause of UPDATE, so the id itself is
                // never changed by this statement.
                pp.setInt(i++, o.getIdtipodestino());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());       
                key = ps.executeUpdate();
                // After a successful update the logged query is replaced by the shorter form
                // naming only changed columns, which is an empty string when nothing changed.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }
    /**
     * Deletes by id only; the other fields of the argument are ignored. Returns the affected row
     * count, 0 if the id does not exist, or -1 on SQLException.
     */
    public int remove(Tipo_destino o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            pp.setInt(i++, o.getIdtipodestino());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());                        
            key = ps.executeUpdate();
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    /**
     * Uses only the id of the argument and returns a new object built from the stored row, or null
     * when no row matches or the query fails.
     */
    public Tipo_destino find(Tipo_destino o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipodestino());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());                        
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    /**
     * A null JoinBuilder gives an empty list without touching the database, while a SQL or mapping
     * error gives null, so callers must handle both results.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }            
            else {
                // " WHERE " is prefixed only when the criteria carries values; otherwise the
                // criteria text is appended as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;   
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally in list order, so they must match the order of
                    // the placeholders in the prepared criteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row, so each row is mapped starting again
                // from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        }
        catch (Exception ex) {
            list = null;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    } 
    /**
     * With null criteria this runs the plain SELECT * and returns every row; on SQLException the
     * result is null rather than an empty list.
     */
    public List<Tipo_destino> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipo_destino o = null;
        List<Tipo_destino> list = new ArrayList<Tipo_destino>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }            
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;   
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        }
        catch (SQLException ex) {
            list = null;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }    
    public List<Tipo_destino> findAll() {
        return this.findBy(null);
    }
    /**
     * The query argument is the base SELECT COUNT statement; criteria are appended the same way as
     * in findBy. Returns 0 if the query yields no row and -1 on SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }            
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;   
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }            
        }
        catch (SQLException ex) {
            rows = -1;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    /**
     * Counts rows of tipo_destino that match the criteria, using GET_COUNT as the base query.
     */
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }
    public int getCount() {
        return this.getCount(null);
    }
    /**
     * Asks the database server, not the local clock, for its current timestamp; returns null when
     * no row comes back or on error, and leaves lastQuery unchanged.
     */
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    /**
     * Reads the current row by plain column names, so it fits queries on this table alone; the
     * caller must already have moved the cursor with next. A null result set gives null.
     */
    public Tipo_destino getEntityFromRS(ResultSet rs) throws SQLException {
        Tipo_destino o = null;
        if (rs != null) {
            o = new Tipo_destino();
            o.setIdtipodestino(rs.getInt("idtipodestino"));
            o.setTipodestino(rs.getString("tipodestino"));
            o.setKilometraje(rs.getDouble("kilometraje"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
        }
        else {
            return null;
        }
        return o;            
    }
    /**
     * Reads this entity's seven columns as alias-qualified labels, then either hands the rest of
     * the row to the next join's DAO or starts a new ModelMap, and finally adds its own object
     * under its alias. The chain unwinds so the last join creates the map and each earlier DAO
     * adds to it. Returns null if the result set or iterator is null.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipo_destino o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO the current join is passed in and already consumed; at
            // the start of a chain the first join is taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }    
            o = new Tipo_destino();
            o.setIdtipodestino(rs.getInt(alias + ".idtipodestino"));
            // index is not used to read columns here; it advances by one per column, seven in all,
            // and is passed on to the next DAO.
            index++;
            o.setTipodestino(rs.getString(alias + ".tipodestino"));
            index++;
            o.setKilometraje(rs.getDouble(alias + ".kilometraje"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            // Delegate the rest of the row to the DAO of the next join, if any
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO class is resolved through the Guice injector, so it must be
                // bound there and implement GenericDao.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o); 
        }
        return mc;
    }
    // Builds an UPDATE statement with only the changed columns, used as the logged query
    private String getShortUpdate(Tipo_destino before, Tipo_destino after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.tipo_destino SET ";
        if (before.getIdtipodestino() != after.getIdtipodestino()) {
            temp += "idtipodestino = ?, ";
            lista.add(after.getIdtipodestino());
        }        
        if (!before.getTipodestino().equals(after.getTipodestino())) {
            temp += "tipodestino = ?, ";
            lista.add(after.getTipodestino());
        }        
        if (before.getKilometraje() != after.getKilometraje()) {
            temp += "kilometraje = ?, ";
            lista.add(after.getKilometraje());
        }        
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }        
        // Dates are compared with equals when the old value is present; the else branch covers the
        // case where exactly one side is null, for example an old null fechamod and a new set one.
        if (before.getFechamod() != null && (!before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && (!before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }        
        // No column differs, so an empty string is returned and edit logs nothing.
        if (temp.equals("UPDATE camiones.tipo_destino SET ")) {
            return "";
        }
        // Drops the trailing ", ". For example, if only kilometraje changed from 10.0 to 12.5, the
        // result renders "UPDATE camiones.tipo_destino SET kilometraje = ? WHERE idtipodestino =
        // ?" with the values 12.5 and the id.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idtipodestino = ?";
        lista.add(after.getIdtipodestino());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
