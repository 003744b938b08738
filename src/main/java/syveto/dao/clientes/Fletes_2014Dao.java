/*
 * Reads and writes rows of the clientes.fletes_2014 table, where each row is keyed by idrango_peso
 * and idrango_km and holds a flete value plus idpersonal, fechamod and horamod. Each query method
 * opens its own connection from persistencia for the injected server name and binds parameters by
 * position. It also stores the SQL with its values in lastQuery, and closes everything in finally.
 * SQL failures are logged along with lastQuery and returned as -1 or null instead of being thrown.
 * edit calls find to load the stored row first, then rewrites lastQuery to list only the changed
 * columns. The join-aware findBy passes the remaining columns of each row along a chain of other
 * daos through getMapFromRS.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Fletes_2014;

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

/**
 * Every method here except getEntityFromRS and getMapFromRS writes lastQuery on the shared
 * instance. Two threads sharing one instance would therefore overwrite each other's lastQuery.
 */
public class Fletes_2014Dao implements GenericDao<Fletes_2014> {

    /**
     * Acceso a base de datos.
     */
    protected Persistencia persistencia;

    /**
     * Servidor al que se conecta.
     */
    protected String server;
    
    /**
     * Última consulta ejecutada en la base de datos.
     */
    protected String lastQuery = "";
    
    /**
     * Used as the default prefix for getCount, so criteria are appended straight after the table
     * name.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.fletes_2014";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.fletes_2014";
    /**
     * The two placeholders form the composite key. They are bound peso first and km second, and
     * DELETE and the tail of UPDATE use the same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.fletes_2014 WHERE idrango_peso = ? AND idrango_km = ? ";
    /**
     * The six positional values must follow the table's column order. create binds them in that
     * order, and getMapFromRS reads columns in that same order.
     */
    private static final String INSERT = "INSERT INTO clientes.fletes_2014 VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.fletes_2014 WHERE idrango_peso = ? AND idrango_km = ? ";
    /**
     * The key columns come last in the statement, so edit binds the four data columns first and
     * the two key values fifth and sixth.
     */
    private static final String UPDATE = "UPDATE clientes.fletes_2014 SET flete = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idrango_peso = ? AND idrango_km = ?";

    /**
     * The server name comes from the Guice binding named "Server13" and is passed to
     * persistencia.connect on every query.
     */
    @Inject
    public Fletes_2014Dao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Holds the SQL of the latest call on this instance, with its values filled in. It is "" when
     * that call set nothing, for example after an edit that changed no column.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the count of rows reported by executeUpdate, which is 1 for a single inserted row
     * and not a generated key. It returns -1 on SQLException.
     */
    @Override
    public long create(Fletes_2014 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdrango_peso());
            pp.setInt(i++, o.getIdrango_km());
            pp.setDouble(i++, o.getFlete());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds. A null fechamod
            // or horamod is bound as SQL null.
            pp.setDate(i++, (o.getFechamod()!=null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod()!=null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // lastQuery is set before execution so that a failing insert is logged with its real
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
     * Returns -1 both when no row has the key and when find hit an SQL error, because find returns
     * null in both cases. The key columns only appear in the WHERE clause, so edit cannot move a
     * row to a different key.
     */
    @Override
    public int edit(Fletes_2014 obj) {
        lastQuery = "";
        Fletes_2014 original = find(obj);
        if (original==null) {
            return -1;
        }

        Fletes_2014 o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, o.getFlete());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod()!=null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod()!=null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdrango_peso());
            pp.setInt(i++, o.getIdrango_km());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // After success, lastQuery is replaced by the diff from getShortUpdate. Because
            // original was loaded by the same key, only data columns can differ, and lastQuery
            // becomes "" when nothing changed.
            if (key >= 0)
                lastQuery = getShortUpdate(original, o);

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
     * Returns the number of deleted rows, so 0 means no row had that key, and -1 means an SQL
     * error.
     */
    @Override
    public int remove(Fletes_2014 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdrango_peso());
            pp.setInt(i++, o.getIdrango_km());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * row, and the argument itself is left unchanged.
     */
    @Override
    public Fletes_2014 find(Fletes_2014 o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdrango_peso());
          pp.setInt(i++, o.getIdrango_km());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, which is also what an SQL error gives.
            if (!rs.next()) {
                return null;
            }
            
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

    /**
     * Returns an empty list when jb is null and null on any exception. Catching Exception here
     * also catches the reflection exceptions and the RuntimeException that getMapFromRS can raise.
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
        Connection conn = this.persistencia.connect(this.server);
        try {
            
            
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind. Otherwise the criteria
                // text is appended as is, so it must carry its own leading space or keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound as objects at positions 1..n, in list order, which must
                    // match the order of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
           
                
            rs = ps.executeQuery();
            
            while (rs.next()) {
               // Each row starts at column 1 with a fresh iterator over the join list. The first
               // join's alias names this table's model in the map.
               mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    /**
     * Uses the same criteria rules as the join version, over SELECT * of this table. Example:
     * criteria "idrango_km = ?" with values [3] prepares "SELECT * FROM clientes.fletes_2014 WHERE
     * idrango_km = ?" with 3 bound to position 1.
     */
    @Override
    public List<Fletes_2014> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Fletes_2014 o = null;
        List<Fletes_2014> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
           
                
            rs = ps.executeQuery();
            while (rs.next()) {
               o = getEntityFromRS(rs);
               if (o != null)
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

    /**
     * A null builder takes the cb == null path, so every row is returned, or null on error.
     */
    @Override
    public List<Fletes_2014> findAll() {
        return this.findBy(null);
    }

    /**
     * query is the SELECT prefix that the criteria are appended to. The result is column 1 of the
     * first row, 0 if there is no row, and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
           
                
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
        // Counts rows of this table, optionally filtered by cb.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads CURRENT_TIMESTAMP from the database, so the result follows the database server's clock
     * rather than the JVM's. It returns null on error or when no row comes back.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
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
    public Fletes_2014 getEntityFromRS(ResultSet rs) throws SQLException {
    	Fletes_2014 o = null;
    	if (rs != null) {
            o = new Fletes_2014();
            
            o.setIdrango_peso(rs.getInt("idrango_peso"));
            o.setIdrango_km(rs.getInt("idrango_km"));
            o.setFlete(rs.getDouble("flete"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            
			return o;
        }
        
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    	ModelMap mc = null;
        Fletes_2014 o = null;
        if (rs != null && join != null) { 
           String alias = null; 
           if (actual != null) { 
               alias = actual.getAlias();
           } else if (join.hasNext()) { 
              Join j = join.next();
              alias = j.getAlias();
          }
            
          o = new Fletes_2014();
            // index++ moves past each column read. Example: a call with index 1 reads columns 1 to
            // 6 and hands column 7 onward to the next dao.
            o.setIdrango_peso(rs.getInt(index++));
            o.setIdrango_km(rs.getInt(index++));
            o.setFlete(rs.getDouble(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setFechamod(rs.getDate(index++));
            o.setHoramod(rs.getTime(index++));
             
        
            // If more joins remain, the next join's dao is fetched from the injector and continues
            // the chain on the same row. The last link creates the empty map, and each link adds
            // its own model under its alias as the calls return.
            if (join.hasNext()) {
               Join j = join.next();
               if (j.getDao() == null) {
                  // A join declared without a dao class stops the whole chain. findBy catches this
                  // and returns null.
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
     * Builds a readable UPDATE that lists only the fields that differ between before and after. It
     * is used solely as the text of lastQuery after an edit.
     */
    private String getShortUpdate(Fletes_2014 before, Fletes_2014 after) throws SQLException {
    	ArrayList<Object> lista = new ArrayList<>();
    	String temp = "UPDATE clientes.fletes_2014 SET ";
    	if (before.getIdrango_peso() != after.getIdrango_peso()) {
           temp += "idrango_peso = ?, ";
           lista.add(after.getIdrango_peso());
        }
     
        if (before.getIdrango_km() != after.getIdrango_km()) {
           temp += "idrango_km = ?, ";
           lista.add(after.getIdrango_km());
        }
        
        // Doubles are compared with !=, so any bit-level change in flete counts as a change.
        if (before.getFlete()!= after.getFlete()) {
           temp += "flete = ?, ";
           lista.add(after.getFlete());
        }
     
        if (before.getIdpersonal() != after.getIdpersonal()) {
           temp += "idpersonal = ?, ";
           lista.add(after.getIdpersonal());
        }
     
        // The first branch handles a non-null old value that differs. The second branch catches a
        // null that changes to a value. Example: a null old fechamod with a set new one fails the
        // first test and passes the second, while null on both sides fails both and is left out.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
           temp += "fechamod = ?, ";
           lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() 
                        && (before.getFechamod() == null || after.getFechamod() == null)) { 
           temp += "fechamod = ?, ";
           lista.add(after.getFechamod());
        }
     
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
           temp += "horamod = ?, ";
           lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() 
                        && (before.getHoramod() == null || after.getHoramod() == null)) { 
           temp += "horamod = ?, ";
           lista.add(after.getHoramod());
        }
        
        if (!temp.equals("UPDATE clientes.fletes_2014 SET ")) {
           // Drops the trailing ", " left by the last SET item before the WHERE clause is
           // appended.
           temp = temp.substring(0, temp.length() - 2);
        
           temp += " WHERE idrango_peso = ? AND idrango_km = ?";
           // The key values come from after and are added last, so they line up with the two WHERE
           // placeholders.
           lista.add(after.getIdrango_peso());
           lista.add(after.getIdrango_km());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        // No changed column yields "", which edit then stores as lastQuery.
        return "";
    }
}
