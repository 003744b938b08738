/*
 * Reads and writes rows of the contabilidad.cuentasmovimientosoficinas table, whose columns are
 * idcuenta, descripcion and tipocuenta, through plain JDBC prepared statements. Each public method
 * opens its own connection with persistencia.connect(server), binds parameters, stores a readable
 * copy of the SQL in lastQuery, executes it, and closes the statement, result set and connection
 * in a finally block. SQL errors are logged together with lastQuery and come back as -1 or null
 * instead of being thrown. edit runs find before its UPDATE. findBy(cb, jb) chains getMapFromRS
 * through the DAO of each join, so every entity in a joined row ends up in one ModelMap keyed by
 * its alias.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Cuentasmovimientosoficinas;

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

public class CuentasmovimientosoficinasDao implements GenericDao<Cuentasmovimientosoficinas> {

    /**
     * Connection source; every method asks it for a fresh connection and closes that connection
     * itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * Text of the latest statement with its values filled in by DBUtils. It is shared by all
     * methods of one instance, reset to "" at the start of most of them, and used as the log
     * message when an SQLException occurs.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.cuentasmovimientosoficinas";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.cuentasmovimientosoficinas";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.cuentasmovimientosoficinas WHERE idcuenta = ? ";
    /**
     * Positional insert, so create must bind values in table column order: idcuenta, descripcion,
     * tipocuenta.
     */
    private static final String INSERT = "INSERT INTO contabilidad.cuentasmovimientosoficinas VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.cuentasmovimientosoficinas WHERE idcuenta = ? ";
    /**
     * idcuenta is only the row selector here; this statement never changes it.
     */
    private static final String UPDATE = "UPDATE contabilidad.cuentasmovimientosoficinas SET descripcion = ?, tipocuenta = ? WHERE idcuenta = ?";
    
    

    /**
     * Guice supplies both constructor arguments.
     */
    @Inject
    public CuentasmovimientosoficinasDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Cuentasmovimientosoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcuenta());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getTipocuenta());
                // Set before execution so that a failing executeUpdate logs the exact statement
                // that was sent.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                long key = ps.executeUpdate();
                return key;
        } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Cuentasmovimientosoficinas obj) {
        lastQuery = "";
        // Only idcuenta of obj is used for the lookup; if no stored row matches, the method
        // returns -1 without running the UPDATE, the same value it returns on an SQL error.
        Cuentasmovimientosoficinas original = find(obj);
        if (original != null){
            Cuentasmovimientosoficinas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server );
            try {
                        ps = conn.prepareStatement(UPDATE );
                        PreparedParams pp = new PreparedParams(ps);
                        int i = 1;
                        pp.setString(i++, o.getDescripcion());
                        pp.setInt(i++, o.getTipocuenta());
                        pp.setInt(i++, o.getIdcuenta());
                        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                        int key = ps.executeUpdate();
                        // On success, lastQuery is replaced by a statement that lists only the
                        // changed columns; if nothing changed, lastQuery becomes "".
                        if (key >= 0) {
                            lastQuery = getShortUpdate(original, o);
                        }
                                return key;
                    } catch (SQLException ex) {
                        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                        return -1;            
                    }finally{
                        DBUtils.close(rs);
                        DBUtils.close(ps);
                        DBUtils.close(conn);
                    }

        }
        return -1;
    }

    @Override
    public int remove(Cuentasmovimientosoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                    ps = conn.prepareStatement(DELETE );
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getIdcuenta());
                    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    return key;
                }
                catch(SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }finally{
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
    }


    @Override
    public Cuentasmovimientosoficinas find(Cuentasmovimientosoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcuenta());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();

                if ( !rs.next() )
                    return null;
                o = getEntityFromRS(rs);
                return o;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;            
            }
            finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }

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
            // Three cases: no criteria, criteria with bound values prefixed by " WHERE ", or
            // criteria text with no values appended as is, so that text must bring its own spacing
            // and keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so their order must match the ?
                    // placeholders in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a new iterator over the join list and starts at index 1;
                // getMapFromRS uses the first join as this table's alias and hands the remaining
                // joins on.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Cuentasmovimientosoficinas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuentasmovimientosoficinas o = null;
        List<Cuentasmovimientosoficinas> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE );
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;            
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Cuentasmovimientosoficinas> findAll() {
        // A null builder yields the base SELECT * with no WHERE clause.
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
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb; a null cb counts every row.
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
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Cuentasmovimientosoficinas getEntityFromRS(ResultSet rs) throws SQLException {
        Cuentasmovimientosoficinas o = null;
        if (rs != null) {
            o = new Cuentasmovimientosoficinas();
            o.setIdcuenta(rs.getInt("idcuenta"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setTipocuenta(rs.getInt("tipocuenta"));
            return o;
        }
        return null;    
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuentasmovimientosoficinas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Cuentasmovimientosoficinas();
            o.setIdcuenta(rs.getInt(alias+".idcuenta") );
            index++;
            o.setDescripcion(rs.getString(alias+".descripcion") );
            index++;
            o.setTipocuenta(rs.getInt(alias+".tipocuenta") );
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The raw GenericDao is used because the class of the joined DAO is known only
                    // at runtime through Join.getDao().
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }    
    
    /**
     * Builds the logged UPDATE text from the before and after values, listing only the columns
     * whose values differ.
     */
    private String getShortUpdate(Cuentasmovimientosoficinas before, Cuentasmovimientosoficinas after) throws SQLException {
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.cuentasmovimientosoficinas SET ";
        if (before.getIdcuenta()!= after.getIdcuenta()) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta() );
        }
        // Compares through before's description with equals, so the stored description read by
        // find must be non-null.
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion() );
        }
        if (before.getTipocuenta()!= after.getTipocuenta()) {
            temp += "tipocuenta = ?, ";
            lista.add(after.getTipocuenta() );
        }
        // A change exists when text was added after the fixed prefix; the last two characters (",
        // ") are trimmed. Example: if descripcion and tipocuenta both changed, "SET descripcion =
        // ?, tipocuenta = ?, " becomes "... tipocuenta = ? WHERE idcuenta = ?", and lista holds
        // [descripcion, tipocuenta, idcuenta] in placeholder order.
        if (!temp.equals("UPDATE contabilidad.cuentasmovimientosoficinas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcuenta = ?";
            lista.add(after.getIdcuenta() );
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differs, so there is no statement to report.
        return "";
    }
}
