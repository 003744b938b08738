/*
 * A data access object for the talones.tipocarga table, each of whose five integer columns maps to
 * a Tipocarga field. Each query method asks persistencia for a fresh connection to the injected
 * server, binds parameters through a prepared statement, and closes the statement, result set and
 * connection in a finally block. Before it runs, that method stores a readable copy of the SQL in
 * lastQuery, and a failure logs that text. Failures are reported by returning -1 or null rather
 * than by throwing. The edit method calls find before it updates, and the join query chains
 * getMapFromRS across the DAOs named by each Join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tipocarga;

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

public class TipocargaDao implements GenericDao<Tipocarga> {

    /**
     * Source of connections; server is the key passed to connect on every call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the most recent call on this instance, with its parameter values
     * filled in. Methods reset and overwrite it, so a caller must read it right after the call it
     * cares about.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tipocarga";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.tipocarga";
    /**
     * The DELETE and UPDATE statements key on the same column, idunidadbodeguero.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.tipocarga WHERE idunidadbodeguero = ? ";
    /**
     * No column list is given, so the five placeholders bind in the table's own column order,
     * which create follows.
     */
    private static final String INSERT = "INSERT INTO talones.tipocarga VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.tipocarga WHERE idunidadbodeguero = ? ";
    /**
     * The key column is only in the WHERE clause, so an update never changes idunidadbodeguero.
     */
    private static final String UPDATE = "UPDATE talones.tipocarga SET idbodeguero = ?, tipo_carga = ?, unidad = ?, estatus = ? WHERE idunidadbodeguero = ?";

    /**
     * Guice supplies both arguments; the server name comes from the binding named Server13.
     */
    @Inject
    public TipocargaDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, not a generated key: 1 for one inserted row, or -1
     * after an SQLException.
     */
    @Override
    public long create(Tipocarga o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions run from 1 to 5, in the same order as the table columns that
            // INSERT relies on.
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setInt(i++, o.getIdbodeguero());
            pp.setInt(i++, o.getTipo_carga());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getEstatus());
            // The text is built before execution, so a failing insert is logged with the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first, which opens its own connection and overwrites lastQuery. If no
     * row has this key, nothing is updated and -1 is returned.
     */
    @Override
    public int edit(Tipocarga obj) {
        lastQuery = "";
        Tipocarga original = this.find(obj);
        if (original != null) {
            Tipocarga o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The four SET values take positions 1 to 4, and the key takes position 5,
                // matching the WHERE placeholder.
                pp.setInt(i++, o.getIdbodeguero());
                pp.setInt(i++, o.getTipo_carga());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getEstatus());

                pp.setInt(i++, o.getIdunidadbodeguero());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Any non-negative count, including 0, counts as success. lastQuery is then
                // replaced by a statement that lists only the changed columns. For example, if
                // unidad goes from 3 to 5 and nothing else changes, it becomes the UPDATE with
                // just unidad = 5 for that key.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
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
        return -1;
    }

    /**
     * Only the key of o is used. Returns the number of rows deleted, which is 0 when no row
     * matches, or -1 on error.
     */
    @Override
    public int remove(Tipocarga o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero());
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
     * Only the key of o is read, and the result is a new object built from the first row. Null
     * means either that no row was found or that an SQLException occurred; callers cannot tell
     * which.
     */
    @Override
    public Tipocarga find(Tipocarga o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned before any
        // connection is opened.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // The WHERE keyword is added only when the criteria carry bound values. Otherwise the
            // criteria text is appended straight after the join query and must be valid SQL in
            // that position.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null
                    && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()
                        + " WHERE " + cb.getPreparedCriteria());

            } else {
                ps = conn.prepareStatement(jb.toString()
                        + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order from position 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString()
                            + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first Join gives this
                // table's alias. Reading starts at column index 1.
                mm = this.getMapFromRS(rs, 1,
                        jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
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
     * Builds its SQL the same three ways as the join version, but on SELECT * from this table
     * alone. Rows are mapped by plain column name, and null is returned on SQLException.
     */
    @Override
    public List<Tipocarga> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipocarga o = null;
        List<Tipocarga> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null
                    && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE
                        + " WHERE " + cb.getPreparedCriteria());

            } else {
                ps = conn.prepareStatement(FIND_BY_BASE
                        + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE
                            + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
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
     * A null criteria makes findBy run the bare SELECT with no WHERE clause.
     */
    @Override
    public List<Tipocarga> findAll() {
        return this.findBy(null);
    }

    /**
     * The query argument is the base count statement, and criteria are appended as in findBy.
     * Returns the first column of the first row, 0 if there is no row, or -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
        // Uses the default COUNT(*) over the whole table, narrowed by cb when it is given.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the time from the database server rather than from the JVM clock. lastQuery is left
     * unchanged, and the log uses the local SQL text.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        String sql = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on, so the caller must already have called next. JDBC getInt
     * returns 0 for SQL NULL, so a null column and a real 0 look the same here.
     */
    @Override
    public Tipocarga getEntityFromRS(ResultSet rs) throws SQLException {
        Tipocarga o = null;
        if (rs != null) {
            o = new Tipocarga();

            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setIdbodeguero(rs.getInt("idbodeguero"));
            o.setTipo_carga(rs.getInt("tipo_carga"));
            o.setUnidad(rs.getInt("unidad"));
            o.setEstatus(rs.getInt("estatus"));

            return o;
        } else {
            return null;
        }
    }

    /**
     * Fills one Tipocarga from the current row and recurses into the DAO of the next Join. This
     * DAO is called with actual null when it starts the chain, or with its own Join when another
     * DAO hands over. Every call shares one iterator, so each Join is used once.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,
            Iterator<Join> join, Join actual) throws SQLException, InstantiationException,
            IllegalAccessException {

        ModelMap mc = null;
        Tipocarga o = null;
        if (rs != null && join != null) {

            String alias = null;
            // Inside a chain, the caller has already taken this DAO's Join from the iterator and
            // passes it as actual. At the head of the chain, the first Join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Tipocarga();
            // Columns are read by the label alias plus "." plus the column name, so the join SQL
            // must expose labels in that form.
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            // index moves past the five columns read here and goes to the next DAO in the chain.
            // This method reads nothing by position itself.
            index++;
            o.setIdbodeguero(rs.getInt(alias + ".idbodeguero"));
            index++;
            o.setTipo_carga(rs.getInt(alias + ".tipo_carga"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            GenericDao dao = null;
            // Example with joins for alias t and then alias b: this call reads t's columns and
            // moves index from 1 to 6. It then calls the b DAO with index 6. That DAO finds the
            // iterator empty, creates the map and adds its model under b. When the call returns,
            // this level adds its own model under t.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                } else {
                    // A Join with no DAO class stops the whole row with this exception, and
                    // findBy(cb, jb) then returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map, and every level adds its model
                // to it as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that lists only the columns whose int values differ between before
     * and after. The values are taken from after.
     */
    private String getShortUpdate(Tipocarga before, Tipocarga after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.tipocarga SET ";
        if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        if (before.getIdbodeguero() != after.getIdbodeguero()) {
            temp += "idbodeguero = ?, ";
            lista.add(after.getIdbodeguero());
        }
        if (before.getTipo_carga() != after.getTipo_carga()) {
            temp += "tipo_carga = ?, ";
            lista.add(after.getTipo_carga());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // When no field changed, the result is an empty string rather than an UPDATE with an empty
        // SET list.
        if (temp.equals("UPDATE talones.tipocarga SET ") == false) {
            temp = temp.substring(0, temp.length() - 2); //quita la ultima coma
            temp += " WHERE idunidadbodeguero = ?";
            // The key goes last so that it fills the WHERE placeholder, after all the SET values.
            lista.add(after.getIdunidadbodeguero());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
