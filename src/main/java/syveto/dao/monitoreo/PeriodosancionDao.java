/*
 * Reads and writes rows of monitoreo.periodosancion, keyed by the pair (idsancion, tipo) and
 * carrying a double valor. Each public method opens its own connection through persistencia for
 * the injected server, prepares and binds a statement, and closes everything in finally. Most
 * methods reset lastQuery and then store the rendered SQL in it for logging. SQL failures are
 * logged and turned into -1 or null, not thrown. edit runs find before its UPDATE, and the join
 * variant of findBy chains through getMapFromRS into other DAOs resolved from the injector.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Periodosancion;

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

/**
 * Implementación de la clase GenericDao para la tabla monitoreo.periodosancion.
 * A la clase se le debe de inyectar una instancia de Persistencia conteniendo
 * los datos de la conexión a base de datos.
 */
public class PeriodosancionDao implements GenericDao<Periodosancion> {

    /**
     * Gives out connections by server name; no connection is kept between calls.
     */
    protected Persistencia persistencia;

    protected String server;

    /**
     * Holds the SQL of the latest call on this instance with its parameters filled in, and
     * getLastQuery returns it; getCurrentDate never writes it.
     */
    protected String lastQuery = "";

    /**
     * Used as the base query by getCount(cb), so criteria are appended to it.
     */
    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM monitoreo.periodosancion";

    private static final String FIND_BY_BASE
            = "SELECT * FROM monitoreo.periodosancion";

    /**
     * Binds idsancion and then tipo, the same order used by find and remove.
     */
    private static final String FIND_BY_ID
            = "SELECT * FROM monitoreo.periodosancion "
            + "WHERE idsancion = ? AND tipo = ? ";

    /**
     * Has no column list, so create must bind in the table's column order: idsancion, tipo, valor.
     */
    private static final String INSERT
            = "INSERT INTO monitoreo.periodosancion "
            + "VALUES (?,?,?)";

    private static final String DELETE
            = "DELETE FROM monitoreo.periodosancion "
            + "WHERE idsancion = ? AND tipo = ? ";

    /**
     * Sets only valor; the key columns are used only in WHERE, so edit cannot change idsancion or
     * tipo.
     */
    private static final String UPDATE
            = "UPDATE monitoreo.periodosancion "
            + "SET valor = ? "
            + "WHERE idsancion = ? AND tipo = ?";

    /**
     * The server name comes from the binding named "Server13".
     */
    @Inject
    public PeriodosancionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server=server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Periodosancion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsancion());
            pp.setInt(i++, o.getTipo());
            pp.setDouble(i++, o.getValor());
            // Recorded before execution so the log entry for a failed insert shows the exact
            // statement.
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

    @Override
    public int edit(Periodosancion obj) {
        // find overwrites lastQuery, and then this method overwrites it again once the UPDATE is
        // prepared.
        lastQuery = "";
        Periodosancion original = this.find(obj);
        // With no existing row (or an error inside find) nothing is sent and the method falls
        // through to return -1.
        if (original != null) {
            Periodosancion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            // The outer try exists only so its finally closes the resources; SQLException is
            // handled by the inner catch.
            try {
                
            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getValor());
                pp.setInt(i++, o.getIdsancion());
                pp.setInt(i++, o.getTipo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative value, so every completed update swaps
                // the full statement for the short form. If valor is unchanged that short form is
                // the empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        }
        return -1;
    }

    @Override
    public int remove(Periodosancion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsancion());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row has that key and -1 on SQLException.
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
    public Periodosancion find(Periodosancion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsancion());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read. The caller's object is not modified; a new
            // entity is returned.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
        // A null JoinBuilder gives an empty list and leaves lastQuery untouched.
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
            // Three shapes: without criteria the join query runs as is; with bound values " WHERE
            // " is inserted; otherwise the criteria text is appended directly, so it must carry
            // its own leading space.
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
                    // Values bind positionally from 1, in list order, matching the placeholders in
                    // the criteria.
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
                // A fresh iterator per row makes each row's chain start again at the first join,
                // and index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Periodosancion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Periodosancion o = null;
        List<Periodosancion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // Same criteria handling as the join variant, applied to the plain table select.
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals an error; a query with no matches returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Periodosancion> findAll() {
        // Null criteria select every row through FIND_BY_BASE.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) query plus any criteria.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria count the whole table.
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reads the database server's clock, not the JVM's. The returned value is a
            // java.sql.Timestamp, which is a Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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

    @Override
    public Periodosancion getEntityFromRS(ResultSet rs) throws SQLException {
        Periodosancion o = null;
        if (rs != null) {
            o = new Periodosancion();
            o.setIdsancion(rs.getInt("idsancion"));
            o.setTipo(rs.getInt("tipo"));
            o.setValor(rs.getDouble("valor"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Periodosancion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is non-null when the previous DAO in the chain already took this Join from
            // the iterator. The first call takes the next join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Periodosancion();
            // Columns are read by the label alias.column, so the join query must expose them under
            // those labels. index advances per column but is only passed along, not used for
            // reading.
            o.setIdsancion(rs.getInt(alias + ".idsancion"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setValor(rs.getDouble(alias + ".valor"));
            index++;
            // If joins remain, the next Join's DAO class is looked up in the injector and
            // recursion continues on the same iterator. The map is therefore created by the last
            // DAO and filled on the way back: with joins A then B, B's DAO creates the map and
            // adds its model first, then this DAO adds its entity under A's alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped. This exception reaches findBy's
                    // catch and makes it return null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // This DAO is the last in the chain, so it creates the map the earlier DAOs will
                // add to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Arma la sentencia UPDATE solo con las columnas que cambiaron, para
     * registrarla como última consulta. Devuelve cadena vacía si no hubo cambios.
     */
    private String getShortUpdate(Periodosancion before, Periodosancion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.periodosancion SET ";
        // When called from edit, both key fields come from a row found by that same key, so in
        // practice only valor can differ.
        if (before.getIdsancion() != after.getIdsancion()) {
            temp += "idsancion = ?, ";
            lista.add(after.getIdsancion());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // Doubles are compared exactly, so any bit-level change in valor counts as a change.
        if (before.getValor() != after.getValor()) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (!temp.equals("UPDATE monitoreo.periodosancion SET ")) {
            // Drops the trailing ", ". Example: only valor changed from 2.5 to 3.0 gives "UPDATE
            // monitoreo.periodosancion SET valor = ? WHERE idsancion = ? AND tipo = ?" rendered
            // with 3.0 and the two key values.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsancion = ? AND tipo = ?";
            lista.add(after.getIdsancion());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No column differs, so there is no statement to log.
            return "";
        }
    }
}
