/*
 * Reads and writes rows of the rutaslogisticas.unidades_liberadas table, identified by the pair
 * idunidad and idtipounidad, over plain JDBC. Each public method asks Persistencia for a fresh
 * connection to the injected server name, runs one prepared statement, and closes result set,
 * statement and connection in its finally block. SQL errors are logged and turned into -1, null or
 * an empty result instead of being thrown. The lastQuery field is shared by all methods: each call
 * clears it and then stores the statement text with its parameter values, so getLastQuery only
 * describes the most recent call on this instance. edit runs find before updating, and the join
 * variant of findBy chains getMapFromRS through the DAOs named in a JoinBuilder.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Unidades_liberadas;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Unidades_liberadasDao implements GenericDao<Unidades_liberadas> {

    /**
     * Source of connections; each method opens one through connect(server) and closes it itself.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect; it is fixed at construction by the injector.
     */
    protected String server;
    /**
     * Text of the last statement with parameters filled in, also passed to the logger when a call
     * fails.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.unidades_liberadas";
    private static final String FIND_BY_BASE = "SELECT * " + "FROM rutaslogisticas.unidades_liberadas";
    private static final String FIND_BY_ID = "SELECT * " + "FROM rutaslogisticas.unidades_liberadas "
            + "WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * No column list, so the four placeholders follow the table's column order; create binds them
     * as idunidad, idtipounidad, estatus, fechahoramod.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.unidades_liberadas VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.unidades_liberadas "
            + "WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * Only estatus and fechahoramod are written; the key pair is used only to select the row.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.unidades_liberadas "
            + "SET estatus = ?, fechahoramod = ? "
            + "WHERE idunidad = ? AND idtipounidad = ?";

    /**
     * Guice supplies both arguments, with server bound under the name "Server23".
     */
    @Inject
    public Unidades_liberadasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate (normally 1), not a generated key; -1 means the
     * insert threw SQLException.
     */
    @Override
    public long create(Unidades_liberadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key = -1;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getEstatus());
            // A null date is bound as SQL NULL; otherwise it is copied into a Timestamp with the
            // same milliseconds.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new java.sql.Timestamp(o.getFechahoramod().getTime()) : null);
            // Set before execution so the failure log below shows the statement that was
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Returns -1 without touching the table when find gives no row for the key pair, 0 or more
     * rows updated on success, and -1 on SQLException.
     */
    @Override
    public int edit(Unidades_liberadas obj) {
        lastQuery = "";
        // The stored row is kept so getShortUpdate can compare old and new values after the
        // update.
        Unidades_liberadas original = find(obj);
        if (original != null) {
            Unidades_liberadas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int id = -1;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new java.sql.Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                id = ps.executeUpdate();
                // executeUpdate does not return a negative count, so every successful update swaps
                // lastQuery for the shorter statement listing only changed columns, or "" when
                // nothing differed.
                if (id >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                id = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return id;
        }
        return -1;
    }

    /**
     * Returns the number of rows deleted: 0 when no row has this key pair, -1 on SQLException.
     */
    @Override
    public int remove(Unidades_liberadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int id = -1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            id = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return id;
    }

    /**
     * Only the key fields of the argument are used; the result is a new object built from the
     * first matching row, or null when there is none or the query fails.
     */
    @Override
    public Unidades_liberadas find(Unidades_liberadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            o = null;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Returns an empty list for a null JoinBuilder and null when any exception occurs, including
     * reflection errors from building joined models.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            // Three cases: no criteria runs the join SQL as is; criteria with no values is
            // appended directly with no WHERE added, so its text must supply any clause it needs;
            // criteria with values gets " WHERE " inserted before it.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                // Placeholders are bound with setObject in list order starting at 1, so the list
                // order must match the order of the ? marks in the criteria.
                if (cb.getValuesList() != null) {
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
                // A new iterator per row makes each row's chain start again at the first join; the
                // index starts at 1 and grows by four per table.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same three criteria cases as the join variant, applied to the plain SELECT of this table;
     * returns null on SQLException.
     */
    @Override
    public List<Unidades_liberadas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Unidades_liberadas o = null;
        List<Unidades_liberadas> list = new ArrayList<>();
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
                // Rows are read by unqualified column name, so the base query must not rename
                // these columns.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * With null criteria findBy runs the bare SELECT and returns every row of the table.
     */
    @Override
    public List<Unidades_liberadas> findAll() {
        return findBy(null);
    }

    /**
     * The query is a count prefix that the criteria are appended to; the result is the first
     * column of the first row, 0 if no row comes back, -1 on SQLException.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
     * Reads the clock of the database server, not the JVM, and returns its Timestamp as a Date;
     * lastQuery is left unchanged here.
     */
    @Override
    public Date getCurrentDate() {
        Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            o = null;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Maps the row the cursor is currently on; the caller must already have called next(). Integer
     * columns that are SQL NULL come back as 0 from getInt.
     */
    @Override
    public Unidades_liberadas getEntityFromRS(ResultSet rs) throws SQLException {
        Unidades_liberadas o = null;
        if (rs != null) {
            o = new Unidades_liberadas();
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
        }
        return o;
    }

    /**
     * Builds this table's model from columns prefixed by a join alias, then hands the same
     * iterator to the next join's DAO so each DAO consumes one join. The last DAO in the chain
     * creates an empty ModelMap, and on the way back each one adds its model under its alias.
     * Example with joins u then t: this DAO takes alias u, reads u.idunidad through
     * u.fechahoramod, index goes from 1 to 5, then t's DAO is called with index 5 and, having no
     * further join, returns a map holding t, to which u is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidades_liberadas o = null;
        // With a null result set or iterator nothing is built and null is returned; findBy skips
        // null maps.
        if (rs != null && join != null) {
            String alias = null;
            // When called from a previous DAO in the chain, actual is the join already taken for
            // this table; otherwise the first join is pulled here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Unidades_liberadas();
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class stored in the join is created through the shared injector, so
                    // it must be bound there and must also implement getMapFromRS.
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
     * Builds a readable UPDATE listing only the columns whose values differ between the stored and
     * new objects, with the new values filled in by DBUtils; it is used only as the text left in
     * lastQuery.
     */
    private String getShortUpdate(Unidades_liberadas before, Unidades_liberadas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE rutaslogisticas.unidades_liberadas SET ";
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null old date that is not equal to the new one, including
        // a new null. The second covers an old null with a new non-null date. Both null means no
        // change, so nothing is added.
        if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }

        // If no column was appended the text still equals the bare prefix and "" is returned;
        // otherwise the trailing ", " is cut off.
        if (!temp.equals("UPDATE rutaslogisticas.unidades_liberadas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidad = ? AND idtipounidad = ?";
            // The WHERE values come from the new object; in edit they equal the stored ones,
            // because find located the stored row by these same keys.
            lista.add(after.getIdunidad());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
