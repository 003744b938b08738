/*
 * Reads and writes rows of the contasucursales.movimientos table through JDBC, mapping each row to
 * a Movimientos object or, for joined queries, into a ModelMap keyed by alias. Each query method
 * gets its own connection from persistencia for the injected server name, binds values in the same
 * order as the columns in its SQL text, and closes the result set, statement and connection in a
 * finally block. Before running, each query method stores the SQL with its values filled in as
 * lastQuery, which is passed to the log when an SQLException is caught. Failures come back as -1
 * or null rather than as exceptions. edit calls find first to load the stored row, and after
 * updating it replaces lastQuery with a statement that lists only the columns that changed.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Movimientos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class MovimientosDao implements GenericDao<Movimientos> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text, with values substituted, from the most recent call; query methods reset
     * it to "" on entry, and one instance shares it across all calls, so it reflects whichever
     * call set it last.
     */
    protected String lastQuery = "";
    
    // Queries
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM contasucursales.movimientos";
    
    /**
     * Has no WHERE of its own: findBy adds " WHERE " only when the criteria carry values, and
     * otherwise appends the criteria text directly, so that text needs its own leading space and
     * keyword.
     */
    private static final String FIND_BY_BASE =
            "SELECT * FROM contasucursales.movimientos";
    
    private static final String FIND_BY_ID =
            "SELECT * FROM contasucursales.movimientos WHERE idmovimiento = ? ";
    
    /**
     * Gives no column list, so the values follow the table's column order; the first column is
     * passed as null and create reads the generated key back, so the eleven bindings in create
     * must keep this order.
     */
    private static final String INSERT =
            "INSERT INTO contasucursales.movimientos VALUES "
                    + "(null,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE =
            "DELETE FROM contasucursales.movimientos WHERE idmovimiento = ? ";
    
    /**
     * Eleven SET placeholders followed by the id in the WHERE clause, so edit binds twelve values
     * with idmovimiento last.
     */
    private static final String UPDATE =
            "UPDATE contasucursales.movimientos SET idpoliza = ?, idcuenta = ?, concepto = ?, "
                    + "idoficina = ?, tipo_movimiento = ?, importe = ?, referencia = ?, "
                    + "tipo_referencia = ?, iddocumento = ?, num_conciliacion = ?, anio = ? "
                    + "WHERE idmovimiento = ?";
    
    /**
     * Guice supplies both arguments; the value bound to the name "Server13" is the key every
     * method passes to persistencia.connect.
     */
    @Inject
    public MovimientosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Movimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdpoliza());
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getConcepto());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getTipo_movimiento());
            pp.setDouble(i++, o.getImporte());
            pp.setString(i++, o.getReferencia());
            pp.setString(i++, o.getTipo_referencia());
            pp.setInt(i++, o.getIddocumento());
            pp.setInt(i++, o.getNum_conciliacion());
            pp.setInt(i++, o.getAnio());
            // Set before execution so that a failing insert is logged with its full statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected row count (1 for this insert); that count is
            // returned only when the driver hands back no generated key, otherwise the new id
            // replaces it.
            long key = ps.executeUpdate();
            // Get Inserted Key
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
    
    @Override
    public int edit(Movimientos obj) {
        lastQuery = "";
        // Loads the stored row by obj's id; if none exists the method returns -1 without opening a
        // connection for the update. This call also overwrites lastQuery with its SELECT, which
        // the lines below replace.
        Movimientos original = find(obj);
        
        if (original != null) {
            Movimientos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdpoliza());
                pp.setString(i++, o.getIdcuenta());
                pp.setString(i++, o.getConcepto());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getTipo_movimiento());
                pp.setDouble(i++, o.getImporte());
                pp.setString(i++, o.getReferencia());
                pp.setString(i++, o.getTipo_referencia());
                pp.setInt(i++, o.getIddocumento());
                pp.setInt(i++, o.getNum_conciliacion());
                pp.setInt(i++, o.getAnio());
                pp.setLong(i++, o.getIdmovimiento());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                // A JDBC update count is never negative, so whenever no exception occurs lastQuery
                // becomes the changed-columns statement, even when 0 rows matched; when no field
                // differs it becomes "".
                int key = ps.executeUpdate();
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
        } else {
            return -1;
        }
    }
    
    @Override
    public int remove(Movimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is bound, so the other fields of o play no part in which row is deleted.
            pp.setLong(i++, o.getIdmovimiento());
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
    
    @Override
    public Movimientos find(Movimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdmovimiento());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Returns null when no row has the id; SQL errors also return null, so callers cannot
            // tell the two apart.
            if (!rs.next()) {
                return null;
            }
            // Rebinds the local parameter to a new object; the caller's instance is left
            // unchanged.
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
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no join description there is nothing to map, so an empty list is returned without
        // touching the database.
        if (jb == null) {
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SQL as is; criteria without values append
            // their text directly; criteria with values go after " WHERE ". Example: criteria
            // "idcuenta = ?" with values ["105"] gives joinSql + " WHERE idcuenta = ?" with "105"
            // bound at index 1.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order starting at 1, so they must match the order of the
                    // ? marks in the criteria text.
                    for (Object value : cb.getValuesList()) {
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
            
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list at index 1, so every
                // ModelMap gets one model per alias in the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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
    
    @Override
    public List<Movimientos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Movimientos o = null;
        List<Movimientos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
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
            
            while (rs.next()) {
                // getEntityFromRS reads unprefixed column names, which matches the SELECT * on
                // this single table.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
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
    public List<Movimientos> findAll() {
        // Passing null criteria runs FIND_BY_BASE with no filter.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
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
            
            if (rs.next()) {
                rows = rs.getInt(1);
            }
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
        // Counts rows of movimientos matching the criteria; null criteria counts the whole table.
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
            // The time comes from the database server's clock, not from the JVM.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            // No lastQuery is set here, so the fixed SQL text is logged directly.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Movimientos getEntityFromRS(ResultSet rs) throws SQLException {
        Movimientos o = null;
        if (rs != null) {
            o = new Movimientos();
            o.setIdmovimiento(rs.getLong("idmovimiento"));
            o.setIdpoliza(rs.getLong("idpoliza"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setConcepto(rs.getString("concepto"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setTipo_movimiento(rs.getString("tipo_movimiento"));
            o.setImporte(rs.getDouble("importe"));
            o.setReferencia(rs.getString("referencia"));
            o.setTipo_referencia(rs.getString("tipo_referencia"));
            o.setIddocumento(rs.getInt("iddocumento"));
            o.setNum_conciliacion(rs.getInt("num_conciliacion"));
            o.setAnio(rs.getInt("anio"));
            
            return o;
        } else {
            return null;
        }
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Movimientos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Movimientos();
            o.setIdmovimiento(rs.getLong(alias + ".idmovimiento"));
            index++;
            o.setIdpoliza(rs.getLong(alias + ".idpoliza"));
            index++;
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            index++;
            o.setConcepto(rs.getString(alias + ".concepto"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setTipo_movimiento(rs.getString(alias + ".tipo_movimiento"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setReferencia(rs.getString(alias + ".referencia"));
            index++;
            o.setTipo_referencia(rs.getString(alias + ".tipo_referencia"));
            index++;
            o.setIddocumento(rs.getInt(alias + ".iddocumento"));
            index++;
            o.setNum_conciliacion(rs.getInt(alias + ".num_conciliacion"));
            index++;
            o.setAnio(rs.getInt(alias + ".anio"));
            index++;
            // A join without a DAO class cannot be mapped, so the whole row fails with a
            // RuntimeException, which findBy catches and turns into null.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the fields that differ between before and after,
     * with values filled in. Numbers are compared with == and strings with equals called on
     * before's value. Example: if only concepto and importe changed, the result is "UPDATE
     * contasucursales.movimientos SET concepto = ?, importe = ? WHERE idmovimiento = ?" with
     * after's values substituted for the marks.
     */
    private String getShortUpdate(Movimientos before, Movimientos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.movimientos SET ";
        
        if (!(before.getIdmovimiento() == after.getIdmovimiento())) {
            temp += "idmovimiento = ?, ";
            lista.add(after.getIdmovimiento());
        }
        if (!(before.getIdpoliza() == after.getIdpoliza())) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (!before.getConcepto().equals(after.getConcepto())) {
            temp += "concepto = ?, ";
            lista.add(after.getConcepto());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getTipo_movimiento().equals(after.getTipo_movimiento())) {
            temp += "tipo_movimiento = ?, ";
            lista.add(after.getTipo_movimiento());
        }
        // importe is a double compared exactly, so any difference in its stored value counts as a
        // change.
        if (!(before.getImporte() == after.getImporte())) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (!before.getReferencia().equals(after.getReferencia())) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        if (!before.getTipo_referencia().equals(after.getTipo_referencia())) {
            temp += "tipo_referencia = ?, ";
            lista.add(after.getTipo_referencia());
        }
        if (!(before.getIddocumento() == after.getIddocumento())) {
            temp += "iddocumento = ?, ";
            lista.add(after.getIddocumento());
        }
        if (!(before.getNum_conciliacion() == after.getNum_conciliacion())) {
            temp += "num_conciliacion = ?, ";
            lista.add(after.getNum_conciliacion());
        }
        if (!(before.getAnio() == after.getAnio())) {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
        
        // If the prefix is unchanged no field differed, and "" is returned; otherwise the trailing
        // ", " (two characters) is cut off before the WHERE clause, and the id is added last to
        // match its mark.
        if (!temp.equals("UPDATE contasucursales.movimientos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmovimiento = ?";
            lista.add(after.getIdmovimiento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
