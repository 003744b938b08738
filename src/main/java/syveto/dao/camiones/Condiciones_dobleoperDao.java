/*
 * Reads and writes rows of the camiones.condiciones_dobleoper table over JDBC. Each operation gets
 * a connection from persistencia for the injected server name, binds values into a prepared
 * statement and closes the result set, statement and connection in finally. Most operations first
 * reset lastQuery, the per-instance record of the last SQL with values filled in, which is used
 * for error logging and exposed through getLastQuery. SQL errors are logged and returned as -1 or
 * null rather than thrown. edit calls find first and then rewrites lastQuery to list only the
 * changed columns; getMapFromRS chains through the DAOs of a join to build one ModelMap per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Condiciones_dobleoper;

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

public class Condiciones_dobleoperDao implements GenericDao<Condiciones_dobleoper> {

    protected Persistencia persistencia;
    protected String server;
    
    /**
     * Overwritten by each statement-building method so that a failure log, or a later getLastQuery
     * call, shows the SQL with its bound values; it is shared by every caller of this instance.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.condiciones_dobleoper";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.condiciones_dobleoper";

    /**
     * idcatalogo is the key column: find, remove and the WHERE of UPDATE all match on it alone.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.condiciones_dobleoper WHERE " + "idcatalogo" + " = ? ";

    /**
     * No column list is given, so the six placeholders follow the table's column order; create
     * binds idcatalogo, nombre, estatus, idpersonal, fechamod, horamod in that order.
     */
    private static final String INSERT = "INSERT INTO camiones.condiciones_dobleoper VALUES (?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.condiciones_dobleoper WHERE " + "idcatalogo" + " = ? ";

    /**
     * Five SET placeholders come first and the idcatalogo key comes last, and edit binds in
     * exactly that order.
     */
    private static final String UPDATE = "UPDATE camiones.condiciones_dobleoper SET " + "nombre"+ " = ?, " + "estatus"+ " = ?, " +
    		 "idpersonal"+ " = ?, " + "fechamod"+ " = ?, " + "horamod"+ " = ? WHERE " + "idcatalogo" + " = ?";

    /**
     * The server name bound as "Server13" is the only thing passed to persistencia.connect, so it
     * selects the database every method uses.
     */
    @Inject
    public Condiciones_dobleoperDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate widened to long (1 when the row is inserted), not a
     * generated key, or -1 on SQLException.
     */
    @Override
    public long create(Condiciones_dobleoper o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted through their millisecond time; a null date or
            // time is bound as null.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            // Built before execution so that the catch block logs the statement with the values
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = (long)ps.executeUpdate();
            
            return key;
        }
        catch (java.sql.SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without touching the table when no stored row has obj's idcatalogo, or when that
     * lookup fails, because find returns null in both cases.
     */
    @Override
    public int edit(Condiciones_dobleoper obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so an edit uses two
        // connections in sequence.
        Condiciones_dobleoper original = find(obj);
        
        if (original != null) {
            Condiciones_dobleoper o = obj;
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
          pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
          pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            // The key is bound last to fill the WHERE placeholder of UPDATE.
            pp.setInt(i++, o.getIdcatalogo());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
                // A successful executeUpdate returns a count of zero or more, so lastQuery becomes
                // the diff-only form; for example, if only estatus changed from 1 to 2 on
                // idcatalogo 7, it holds just the estatus clause and the key, and it is "" when
                // nothing changed.
                if (key >= 0) 
                    lastQuery = getShortUpdate(original, o);
            return key;
            }
            catch (java.sql.SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null.
        return -1;
    }

    /**
     * Deletes by idcatalogo alone, so other fields of o are ignored; returns the number of rows
     * deleted, 0 when none matched, or -1 on SQLException.
     */
    @Override
    public int remove(Condiciones_dobleoper o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (java.sql.SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns a new entity built from the stored row, not the argument, and returns null both when
     * no row matches and on SQLException.
     */
    @Override
    public Condiciones_dobleoper find(Condiciones_dobleoper o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // Only the first row is read, since idcatalogo is matched as a key.
            if (!rs.next())
                return null;
            else
                o = getEntityFromRS(rs);
            
            return o;
        }
        catch (java.sql.SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * The JoinBuilder's toString supplies the SELECT with its joins, and without it an empty list
     * is returned before any connection is opened.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            // There are three SQL shapes: no criteria runs the join as it is, criteria with values
            // are added after " WHERE ", and criteria with a null or empty value list are appended
            // with no separator, so that text must bring its own leading keyword and spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }        
            
            // Values are bound to placeholders 1, 2, 3… in the order of the criteria's value list.
            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null) {
                    for (Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            else
                lastQuery =  jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the joins, at column index 1 with no
                // current join, so this DAO reads its own columns under the first join's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) 
                    list.add(mm);
            }
        }
        catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Builds SQL the same way as the join variant but over a plain SELECT of this table, and maps
     * each row through getEntityFromRS; returns null on SQLException.
     */
    @Override
    public List<Condiciones_dobleoper> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Condiciones_dobleoper o = null;
        List<Condiciones_dobleoper> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }        
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+
                            cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) 
                    list.add(o);
            }
        }
        catch (java.sql.SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Null criteria select the base query, so every row is returned.
     */
    @Override
    public List<Condiciones_dobleoper> findAll() {
        return findBy(null);
    }
    
    /**
     * The caller's query must put the count in the first column of the first row; the method
     * returns 0 when no row comes back and -1 on SQLException, and criteria are appended in the
     * same three shapes used by findBy.
     */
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
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }        
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+
                            cb.getPreparedCriteria(), cb.getValuesList());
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
        catch (java.sql.SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
       return rows;
    }
    
    /**
     * Counts rows of this table with GET_COUNT.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp instead of the JVM clock; this method does not
     * touch lastQuery and logs the literal query on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch (java.sql.SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by column label, so the caller must already have advanced
     * with next(). By JDBC rules an SQL NULL in an int column comes back as 0.
     */
    @Override
    public Condiciones_dobleoper getEntityFromRS(ResultSet rs) throws SQLException {
        Condiciones_dobleoper o = null;
        if (rs != null) {
            o = new Condiciones_dobleoper();            
            o.setIdcatalogo(rs.getInt("idcatalogo"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

     /**
      * The alias comes from actual when another DAO in a join chain calls this one, otherwise from
      * the first join taken from the iterator. Each column is read under the label alias plus "."
      * plus the column name.
      */
     @Override
    public ModelMap getMapFromRS(
            ResultSet rs, 
            int index, 
            Iterator<Join> join, 
            Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc  = null;
        Condiciones_dobleoper o = null;
        
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }
            else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Condiciones_dobleoper();
              
		// Propiedades de syveto.model.camiones.Condiciones_dobleoper
            o.setIdcatalogo(rs.getInt(alias + ".idcatalogo"));
            // index is not used for reading here; it advances once per column of this table, so a
            // chain that starts at 1 hands 7 to the next DAO.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));            
            index++;

            // The next join's DAO is fetched from the Guice injector by its class and continues
            // with the same iterator. The last DAO in the chain creates the ModelMap, and each
            // level adds its model under its alias as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the whole row fails.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<>()); 
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE containing only the columns that differ between the stored row and the new
     * values, with the values filled in, for lastQuery. When called from edit both objects share
     * idcatalogo, because the stored row was found by it, so the idcatalogo clause does not
     * appear.
     */
    private String getShortUpdate(Condiciones_dobleoper before, Condiciones_dobleoper after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.condiciones_dobleoper SET ";
        if (before.getIdcatalogo()!= after.getIdcatalogo()) {
            temp += "idcatalogo = ?, ";
            lista.add(after.getIdcatalogo());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A non-null old value is compared with equals. The else branch catches a change between
        // null and a value, such as a null stored fechamod being set; two nulls, or two equal
        // non-null values, add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod()== null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null-aware comparison as fechamod, applied to the time.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod()== null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // If no clause was added, nothing changed and "" is returned; otherwise the trailing ", "
        // is cut off and the key condition is added.
        if (!temp.equals("UPDATE camiones.condiciones_dobleoper SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE " + "idcatalogo" + " = ?";
            // The key value is added last to match the WHERE placeholder that follows the SET
            // values.
            lista.add(after.getIdcatalogo());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
