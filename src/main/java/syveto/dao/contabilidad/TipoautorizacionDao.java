/*
 * Reads and writes rows of the contabilidad.tipoautorizacion table, mapping each row to a
 * Tipoautorizacion with an integer id, a name and an integer type. Every public operation opens
 * its own connection from the injected Persistencia, runs one prepared statement, and closes the
 * statement, result set and connection in a finally block. Before executing, each operation stores
 * a readable rendering of its statement and parameters in lastQuery. That field is shared by all
 * methods, so it reflects only the most recent call on this instance. SQL failures are logged and
 * returned as -1 or null rather than thrown.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Tipoautorizacion;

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

public class TipoautorizacionDao implements GenericDao<Tipoautorizacion> {

    /**
     * Source of connections; each method calls connect(server) once and closes the returned
     * connection itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to empty at the start of each operation, so a failure before the statement is rendered
     * logs an empty query.
     */
    protected String lastQuery = "";

    @Inject
    public TipoautorizacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds only the changed columns, not the full UPDATE that ran.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    //<editor-fold defaultstate="collapsed" desc="Querys">

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.tipoautorizacion";
    /**
     * Base select for findBy(CriteriaBuilder); criteria text is appended directly after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.tipoautorizacion";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.tipoautorizacion WHERE idautorizacion = ? ";
    /**
     * Values are positional in table column order (idautorizacion, nombre, tipo), so the parameter
     * order in create must match it.
     */
    private static final String INSERT = "INSERT INTO contabilidad.tipoautorizacion VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.tipoautorizacion WHERE idautorizacion = ? ";
    /**
     * Parameters are nombre, tipo, then the id for the WHERE, and edit binds them in that order.
     */
    private static final String UPDATE = "UPDATE contabilidad.tipoautorizacion SET nombre = ?, tipo = ? "
            + "WHERE idautorizacion = ?";
    //</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Métodos">
    //<editor-fold defaultstate="collapsed" desc="Metodos GenericDao">

    @Override
    public long create(Tipoautorizacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained outside the try, so a failure inside connect is not handled
        // by this method's catch.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The insert supplies all three columns, including the key, taken from the object.
            pp.setInt(i++, o.getIdautorizacion());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate yields the affected-row count, so one inserted row returns 1 rather
            // than a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 cannot be a row count, so callers can tell an error from a result.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Tipoautorizacion obj) {
        lastQuery = "";
        // The current row is read first, through its own connection. If no row has this id, or the
        // lookup fails, nothing is updated and -1 is returned.
        Tipoautorizacion original = this.find(obj);
        if (original != null) {
            Tipoautorizacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIdautorizacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Any non-negative count, including 0, replaces lastQuery with a statement listing
                // only the changed fields. For example, if tipo went from 1 to 2 for id 5, it
                // records tipo = 2 WHERE idautorizacion = 5. If no field differs, lastQuery
                // becomes empty.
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

    @Override
    public int remove(Tipoautorizacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is read from the argument; its other fields are ignored.
            pp.setInt(i++, o.getIdautorizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Rows deleted: 0 when no row had this id.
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
    public Tipoautorizacion find(Tipoautorizacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdautorizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, because the id is the lookup key.
            if (rs.next()) {
                // A new object is built from the row; the argument itself is not modified.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
        // Without a join description there is nothing to select or map, so an empty list is
        // returned before any connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SQL is the join's text followed by the criteria. " WHERE " is inserted only when
            // the criteria carry bound values; otherwise the criteria text is appended as it is.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so they must match the order of
                    // the ? placeholders in the criteria.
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
                // Each row starts a fresh iterator over the join list, at index 1 with no current
                // join. The first join therefore supplies this table's alias, and the remaining
                // joins are passed down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Both SQL errors and injection or reflection errors return null instead of an empty
            // list, so callers must check for null.
            return null;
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
    public List<Tipoautorizacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipoautorizacion o = null;
        List<Tipoautorizacion> list = new ArrayList<Tipoautorizacion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Builds the clause the same way as the join variant, but over the unaliased base
            // select, and maps each row with getEntityFromRS.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // An error gives null, while no matching rows gives an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipoautorizacion> findAll() {
        // Null criteria adds no clause, so every row is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must select a single value in its first column; the criteria are appended to it
        // the same way as in findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
            // Reads the first column of the first row; if there is no row, rows stays 0.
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
        // Counts using the table's COUNT(*) statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Takes the time from the database server, not the local clock. A Timestamp is a
            // java.util.Date, so it is returned directly.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
    public Tipoautorizacion getEntityFromRS(ResultSet rs) throws SQLException {
        Tipoautorizacion o = null;
        if (rs != null) {
            o = new Tipoautorizacion();
            o.setIdautorizacion(rs.getInt("idautorizacion"));
            o.setNombre(rs.getString("nombre"));
            o.setTipo(rs.getInt("tipo"));
            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipoautorizacion o = null;

        // Called from findBy, actual is null and the alias comes from the next join in the
        // iterator. Called from a preceding DAO in the chain, actual is the join that DAO already
        // took from the iterator for this table.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipoautorizacion();
            // Column labels are qualified by the alias; for example, alias t reads
            // t.idautorizacion.
            o.setIdautorizacion(rs.getInt(alias + ".idautorizacion"));
            // index counts the three columns consumed and is passed to the next DAO; values here
            // are read by label, not by position.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            // If joins remain, the next join's DAO class is resolved through the injector and
            // reads the same row, returning the map it built. This table's model is then added
            // under its own alias. The last DAO in the chain creates the empty map, so each join
            // contributes one entry per row.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class aborts the row; findBy(cb, jb) catches this and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Auxiliares">
    private String getShortUpdate(Tipoautorizacion before, Tipoautorizacion after) throws SQLException {
        // Builds a readable UPDATE for logging, listing only the columns whose values differ
        // between before and after; the statement is rendered, not executed.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contabilidad.tipoautorizacion SET ";
        if (before.getIdautorizacion() != after.getIdautorizacion()) {
            temp += "idautorizacion = ?, ";
            lista.add(after.getIdautorizacion());
        }
        // The comparison calls equals on before's name, which is the value read from the database.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // Each added clause ends in ", ", so the last two characters are cut. For example, "SET
        // nombre = ?, tipo = ?, " becomes "SET nombre = ?, tipo = ?" before the WHERE is appended.
        if (!temp.equals("UPDATE contabilidad.tipoautorizacion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idautorizacion = ?";
            lista.add(after.getIdautorizacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // When no column differs, the result is an empty string, which edit stores as lastQuery.
        return "";
    }
//</editor-fold>
//</editor-fold>

}
