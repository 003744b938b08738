/*
 * Reads and writes rows of the contasucursales.catcuentas table, keyed by idcuenta plus idoficina,
 * using plain JDBC. Each data-access method opens a connection for the injected server name,
 * prepares either a fixed statement or one assembled from criteria, keeps the rendered SQL text in
 * lastQuery, and closes its resources in finally. SQL failures are logged and reported as -1 or
 * null instead of being thrown. edit first loads the stored row through find, then replaces
 * lastQuery with an UPDATE that lists only the changed columns. The join variant of findBy chains
 * getMapFromRS through other DAOs obtained from the injector, one per join.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Catcuentas;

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

public class CatcuentasDao implements GenericDao<Catcuentas>{
    
    /**
     * Supplies connections through connect(server); every data-access method asks it for a new
     * connection and closes that connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * One field shared by every method on this instance; each call overwrites it, so read it right
     * after the call whose SQL text you need.
     */
    protected String lastQuery = "";

private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.catcuentas";
private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.catcuentas";
private static final String FIND_BY_ID = "SELECT * FROM contasucursales.catcuentas WHERE idcuenta = ? AND idoficina = ? ";
/**
 * No column list is given, so the seven placeholders must follow the table's column order:
 * idcuenta, idoficina, nivelcuenta, tipocuenta, nombrecuenta, fechaalta, horaalta.
 */
private static final String INSERT = "INSERT INTO contasucursales.catcuentas VALUES (?,?,?,?,?,?,?)";
private static final String DELETE = "DELETE FROM contasucursales.catcuentas WHERE idcuenta = ? AND idoficina = ? ";
/**
 * Placeholders 1 to 5 are the new values and 6 to 7 are the key, which is the order edit binds
 * them in.
 */
private static final String UPDATE = "UPDATE contasucursales.catcuentas SET nivelcuenta = ?, tipocuenta = ?, nombrecuenta = ?, fechaalta = ?, horaalta = ? WHERE idcuenta = ? AND idoficina = ?";

    /**
     * Guice injects the String bound under the name "Server13", and every connect call passes that
     * value.
     */
    @Inject
    public CatcuentasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the affected-row count from executeUpdate, not a generated key, and returns -1 when
     * an SQLException is caught.
     */
    @Override
    public long create(Catcuentas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNivelcuenta());
            pp.setString(i++, o.getTipocuenta());
            pp.setString(i++, o.getNombrecuenta());
            // The java.util date is rebuilt as java.sql.Date from its millisecond value; a null
            // date is bound as null.
            pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, (o.getHoraalta() != null) ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            // Set before execution so that, if executeUpdate fails, the logged message carries the
            // statement text with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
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
    
    /**
     * Returns -1 without touching the table when no row matches the key. Note that the find call
     * also overwrites lastQuery.
     */
    @Override
    public int edit(Catcuentas obj) {
        lastQuery = "";
        Catcuentas original = find(obj);
        if (original != null) {
            // Holds the caller's object, whose fields become the new column values; original keeps
            // the stored values for the comparison below.
            Catcuentas o = obj;            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;                    
                pp.setString(i++, o.getNivelcuenta());
                pp.setString(i++, o.getTipocuenta());
                pp.setString(i++, o.getNombrecuenta());
                pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, (o.getHoraalta() != null) ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                // The key comes last to match the WHERE placeholders; edit cannot change idcuenta
                // or idoficina, because they only select the row.
                pp.setString(i++, o.getIdcuenta());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // For a DML statement JDBC returns a count of zero or more, so this branch runs
                // whenever execution succeeds. lastQuery becomes the changed-columns form, or ""
                // when no field differed.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached both when find returned null and when the update threw an SQLException.
        return -1;
    }
    
    /**
     * Returns the number of rows deleted, 0 when the key matches nothing, or -1 on an
     * SQLException.
     */
    @Override
    public int remove(Catcuentas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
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
    
    /**
     * Only the two key fields of the argument are read. The result is a new object built from the
     * first matching row, or null when there is no row or an error occurs.
     */
    @Override
    public Catcuentas find(Catcuentas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) 
                o = getEntityFromRS(rs); 
            else
                return null;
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

    /**
     * A null JoinBuilder yields an empty list, while an exception yields null, so callers can tell
     * the two apart.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no bound values the criteria text is appended directly, with no WHERE
                // keyword; with values present, " WHERE " is inserted before it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1, 2, and so on, so their
                    // order must match the "?" markers in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text uses the WHERE form whenever the values list is non-null,
                    // including when that list is empty.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());                    
                } else 
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else 
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts with a fresh iterator over the join list, index 1 and no current
                // join, so this DAO takes its alias from the first join.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                // getMapFromRS returns null only when rs or the iterator is null; such rows are
                // skipped.
                if (mm != null)
                    list.add(mm);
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
    public List<Catcuentas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catcuentas o = null;
        List<Catcuentas> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) 
                ps = conn.prepareStatement(FIND_BY_BASE);
            else {
                // Worked case: with one value and a getPreparedCriteria of "idoficina = ?", the
                // statement is "SELECT * FROM contasucursales.catcuentas WHERE idoficina = ?".
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());                    
                } else 
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else 
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);                
                if ( o != null )                     
                    list.add(o);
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
    public List<Catcuentas> findAll() {
        // A null builder selects FIND_BY_BASE unchanged, so every row is returned.
        return findBy(null);
    }
        
    /**
     * query is the caller's SELECT prefix; criteria are appended to it the same way findBy does.
     * The result is column 1 of the first row, 0 if no row comes back, or -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else 
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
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
        // Counts rows of the table that match the criteria, using the fixed COUNT(*) statement as
        // the prefix.
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for its current timestamp instead of reading the JVM clock; lastQuery is
     * left unchanged. The Timestamp is returned as its java.util.Date supertype.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else 
                return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the row the cursor is already on, by unqualified column name, so the caller must have
     * called next() first. A null rs gives null.
     */
    @Override
    public Catcuentas getEntityFromRS(ResultSet rs) throws SQLException {                   
        Catcuentas o = null;
        if (rs != null) { 
            o = new Catcuentas();                   
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNivelcuenta(rs.getString("nivelcuenta"));
            o.setTipocuenta(rs.getString("tipocuenta"));
            o.setNombrecuenta(rs.getString("nombrecuenta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));          
            return o;
        }    
        return null;
    }
         
    /**
     * Builds one Catcuentas from alias-qualified columns, so alias "c" reads "c.idcuenta" and so
     * on. When actual is given, as in a chained call, its alias is used; otherwise the next join
     * from the iterator supplies it.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catcuentas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual!=null) 
                alias = actual.getAlias();
            else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }               
            }
            o = new Catcuentas();
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            // index advances by one for each of the seven columns, although the reads go by name;
            // the advanced value is handed to the next DAO in the chain.
            index ++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index ++;
            o.setNivelcuenta(rs.getString(alias + ".nivelcuenta"));
            index ++;
            o.setTipocuenta(rs.getString(alias + ".tipocuenta"));
            index ++;
            o.setNombrecuenta(rs.getString(alias + ".nombrecuenta"));
            index ++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index ++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index ++;
            // With more joins left, the next join's DAO continues the chain on the same row and
            // iterator. The last DAO in the chain creates the ModelMap, and each caller then adds
            // its own model on the way back. For joins [c, o], this DAO reads c, the DAO of o
            // builds the map, then "c" is added.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs,index,join,j);
                } else
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            } else
                mc = new ModelMap(new HashMap());
            mc.addModel(alias,o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE whose SET clause names only the fields that differ between before and
     * after, with values taken from after. The key for the WHERE clause also comes from after.
     * Returns "" when nothing changed.
     */
    private String getShortUpdate(Catcuentas before, Catcuentas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contasucursales.catcuentas SET ";
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp = temp + "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getNivelcuenta().equals(after.getNivelcuenta())) {
            temp = temp + "nivelcuenta = ?, ";
            lista.add(after.getNivelcuenta());
        }
        if (!before.getTipocuenta().equals(after.getTipocuenta())) {
            temp = temp + "tipocuenta = ?, ";
            lista.add(after.getTipocuenta());
        }
        if (!before.getNombrecuenta().equals(after.getNombrecuenta())) {
            temp = temp + "nombrecuenta = ?, ";
            lista.add(after.getNombrecuenta());
        }
        // The first branch covers a non-null before that differs from after, including a null
        // after. The else-if catches the remaining mismatch, a null before with a non-null after,
        // because == differs only when exactly one side is null at that point.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (!(before.getFechaalta() == after.getFechaalta())) {
            if (before.getFechaalta() == null || after.getFechaalta() == null) {
                temp = temp + "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
        }
        // Same null-aware comparison as for fechaalta, applied to horaalta.
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp = temp + "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (!(before.getHoraalta() == after.getHoraalta())) {
            if (before.getHoraalta() == null || after.getHoraalta() == null) {
                temp = temp + "horaalta = ?, ";
                lista.add(after.getHoraalta());
            }
        }
        if (!temp.equals("UPDATE contasucursales.catcuentas SET ")) {
            // Removes the trailing ", " left by the last SET entry. If only nombrecuenta changed,
            // the text becomes "UPDATE contasucursales.catcuentas SET nombrecuenta = ? WHERE
            // idcuenta = ? AND idoficina = ?" before the values are rendered in.
            temp = temp.substring(0, temp.length()-2);
            temp = temp+ " WHERE idcuenta = ? AND idoficina = ?";
            lista.add(after.getIdcuenta());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);            
        } else
            return "";
    }
    
}
