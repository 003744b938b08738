/*
 * Reads and writes rows of the contabilidad.cargosp table over JDBC, using a connection that
 * Persistencia opens for the injected server name. Each public method opens its own connection and
 * closes the statement, result set and connection in its finally block. The lastQuery field is
 * shared by the methods: most reset it, fill it with the rendered SQL before running it, and pass
 * it to the logger when an SQLException occurs. On failure they return -1 or null rather than
 * throwing. edit calls find before updating, and the finders map rows through getEntityFromRS or,
 * for joins, through getMapFromRS, which chains into other DAOs.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Cargosp;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CargospDao implements GenericDao<Cargosp>{
  protected Persistencia persistencia;
    
    /**
     * Name passed to persistencia.connect on every call, so it selects the database that all
     * statements run against.
     */
    protected String server;
    
    /**
     * Rendered text of the most recent statement, read through getLastQuery; it is an instance
     * field, so every call on the same DAO overwrites it.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.cargosp";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.cargosp";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.cargosp WHERE  ";
    /**
     * The insert lists no columns, so the six values bound in create must follow the table's
     * column order: nodocto, fecha, idcuenta, remitente, importe and saldo.
     */
    private static final String INSERT="INSERT INTO contabilidad.cargosp VALUES (?,?,?,?,?,?)";
    private static final String DELETE="DELETE FROM contabilidad.cargosp WHERE  ";
    private static final String UPDATE="UPDATE contabilidad.cargosp SET nodocto = ?, fecha = ?, idcuenta = ?, remitente = ?, importe = ?, saldo = ? WHERE ";

    /**
     * Built by Guice, which supplies the Persistencia binding and the string bound under the name
     * "Server13".
     */
    @Inject
    public CargospDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the affected-row count from executeUpdate (held in a variable named key), or -1 when
     * the statement fails.
     */
    @Override
    public long create(Cargosp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            i=1;
            pp.setLong(i++, o.getNodocto());
            // A null fecha is sent as SQL NULL; otherwise the java.util.Date is turned into a
            // java.sql.Date built from the same milliseconds.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getRemitente());
            pp.setDouble(i++, o.getImporte());
            pp.setDouble(i++, o.getSaldo());
            // The text is recorded before execution so that, if executeUpdate throws, the log call
            // in the catch block shows the statement that failed.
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
    
    /**
     * Only updates when find returns a row for obj; if find yields null, whether because no row
     * matched or because it failed, edit returns -1 without opening its own connection.
     */
    @Override
    public int edit(Cargosp obj) {
        lastQuery = "";
        // find resets lastQuery itself, so after this call lastQuery holds the find statement
        // until it is overwritten further down.
        Cargosp original = find(obj);
        if (original != null) {
            int i;
            Cargosp o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                i=1;
            pp.setLong(i++, o.getNodocto());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getRemitente());
            pp.setDouble(i++, o.getImporte());
            pp.setDouble(i++, o.getSaldo());
                // The full six-column UPDATE is recorded before execution, so the log shows it if
                // the statement throws.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Once the update succeeds, lastQuery is replaced with a shorter UPDATE that lists
                // only the columns that differ from the stored row; if no column differs,
                // lastQuery ends up as an empty string.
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
     * Runs DELETE exactly as prepared, with no values bound, and returns the affected-row count or
     * -1 on SQLException.
     */
    @Override
    public int remove(Cargosp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            i=1;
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

    /**
     * The argument is not read; the variable is only reused to hold the mapped result. The method
     * returns the first row read, or null when there is no row or an SQLException occurs.
     */
    @Override
    public Cargosp find(Cargosp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            i=1;
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
                return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * A null JoinBuilder yields an empty list without connecting. Otherwise a null result means
     * the query threw, while an empty list means no rows matched.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList();
        lastQuery = "";
        int i;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else {
                // " WHERE " is inserted only when there are bound values; otherwise the criteria
                // text is appended directly to the join SQL, so it must then supply any keyword it
                // needs.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }i=1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so they must line up with the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so getMapFromRS starts again
                // from the first join's alias, with the column counter starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) 
                    list.add(mm);
            }
                return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Builds the SELECT the same way as the join variant, on the plain table. Example: values [5]
     * with criteria "nodocto = ?" give "SELECT * FROM contabilidad.cargosp WHERE nodocto = ?" with
     * 5 bound at index 1.
     */
    @Override
    public List<Cargosp> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        int i;
        Cargosp o = null;
        List<Cargosp> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }i=1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) 
                    list.add(o);
            }
                // Rows come back in whatever order the database returns them, since FIND_BY_BASE
                // has no ORDER BY.
                return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Cargosp> findAll() {
        return findBy(null);
    }

    /**
     * Counts with a caller-supplied base query, adding criteria the same way as findBy. The result
     * is read from the first column of the first row; it is 0 if no row comes back and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        int i;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }i=1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next()) 
                rows = rs.getInt(1);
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
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock, not from the JVM's. This method leaves
     * lastQuery unchanged and logs the fixed SQL text on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Maps the row the cursor is currently on, reading columns by name, so the caller must already
     * have called next. Following JDBC, SQL NULL in nodocto, importe or saldo comes back as 0.
     */
    @Override
    public Cargosp getEntityFromRS(ResultSet rs) throws SQLException {
        Cargosp o = null;
        if (rs != null) {
            o = new Cargosp();
            o.setNodocto(rs.getLong("nodocto"));
            o.setFecha(rs.getDate("fecha"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setRemitente(rs.getString("remitente"));
            o.setImporte(rs.getDouble("importe"));
            o.setSaldo(rs.getDouble("saldo"));
            return o;
        }
        return null;
    }
    
    /**
     * Builds one entry of a joined row and recurses along the join iterator. The alias comes from
     * actual when given, otherwise from the next join. Columns are read as alias plus ".column",
     * so with alias "c" the first read is "c.nodocto".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cargosp o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                 alias = j.getAlias();
            }
            o = new Cargosp();
            o.setNodocto(rs.getLong(alias + ".nodocto"));
            // index advances once per column read, six in total, and the updated value is handed
            // to the next DAO in the chain.
            ++index;
            o.setFecha(rs.getDate(alias + ".fecha"));
            ++index;
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            ++index;
            o.setRemitente(rs.getString(alias + ".remitente"));
            ++index;
            o.setImporte(rs.getDouble(alias + ".importe"));
            ++index;
            o.setSaldo(rs.getDouble(alias + ".saldo"));
            ++index;
            // While joins remain, the next one's DAO class is fetched from the Guice injector and
            // fills the rest of the map; the last link in the chain creates the empty ModelMap.
            // Each link then adds its own model under its alias as the recursion unwinds.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares the stored row with the new values and lists only the changed columns, for logging.
     * Example: before saldo 10.0, after 7.5, with everything else equal, gives "UPDATE
     * contabilidad.cargosp SET saldo = ?, ".
     */
    private String getShortUpdate(Cargosp before, Cargosp after) throws SQLException{
        ArrayList<Object> lista= new ArrayList();
        String temp= "UPDATE contabilidad.cargosp SET ";
        
        if (before.getNodocto()!= after.getNodocto()){
            temp += "nodocto = ?, ";
            lista.add(after.getNodocto());
        }
        
        // The first branch catches a changed non-null date; the else branch catches a change
        // between null and non-null in either direction. Two nulls add nothing.
        if (before.getFecha()!= null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        
        // Strings are compared with equals on the stored value, so a null stored idcuenta or
        // remitente makes this call throw.
        if (!before.getIdcuenta().equals(after.getIdcuenta())){
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        
        if (!before.getRemitente().equals(after.getRemitente())){
            temp += "remitente = ?, ";
            lista.add(after.getRemitente());
        }
        
        if (before.getImporte()!= after.getImporte()){
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        
        if (before.getSaldo()!= after.getSaldo()){
            temp += "saldo = ?, ";
            lista.add(after.getSaldo());
        }
        // The last two characters removed are the trailing ", ". The example becomes "... SET
        // saldo = ? WHERE " and is rendered with [7.5]; when nothing changed, the method returns
        // an empty string.
        if (!temp.equals("UPDATE contabilidad.cargosp SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp+=" WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }
    
}
