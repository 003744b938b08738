/*
 * Reads and writes rows of the bitacorasinhouse.clientes_accesorios table over JDBC, mapping each
 * row to a Clientes_accesorios with five fields: row id, two integer references, an amount and an
 * active status. Each database operation opens its own connection from the injected Persistencia
 * for the injected server name, binds parameters positionally and closes result set, statement and
 * connection in a finally block. Before executing, every operation except getCurrentDate stores a
 * readable form of its SQL in lastQuery, which callers can read afterwards and which goes to the
 * log on failure. Caught SQLExceptions become -1 or null returns instead of being thrown. Joined
 * reads go through getMapFromRS, which walks a shared Join iterator and passes the same result set
 * to the DAO of each following join.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Clientes_accesorios;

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

public class Clientes_accesoriosDao implements GenericDao<Clientes_accesorios> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance text of the most recent statement; every operation resets it to empty first, so
     * it reflects whichever call on this instance wrote it last.
     */
    protected String lastQuery = "";
    /**
     * When true, create issues INSERT IGNORE instead of INSERT; the flag stays set on this
     * instance for every later create until changed.
     */
    protected boolean IGNORE = false;

    /**
     * Guice supplies both arguments; the server name is passed to persistencia.connect on every
     * call, so all operations of one instance use the same server.
     */
    @Inject
    public Clientes_accesoriosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM bitacorasinhouse.clientes_accesorios";
    private static final String FIND_BY_BASE =
            "SELECT * FROM bitacorasinhouse.clientes_accesorios";
    private static final String FIND_BY_ID =
            FIND_BY_BASE + " WHERE id_cliente_accesorio = ? ";
    /**
     * Values are positional, so the four parameters must follow the table's column order after the
     * first column, which gets null so the key is produced by the database.
     */
    private static final String INSERT =
            "INSERT INTO bitacorasinhouse.clientes_accesorios VALUES (null,?,?,?,?)";
    private static final String INSERT_IGNORE =
            "INSERT IGNORE INTO bitacorasinhouse.clientes_accesorios VALUES (null,?,?,?,?)";
    private static final String DELETE =
            "DELETE FROM bitacorasinhouse.clientes_accesorios WHERE id_cliente_accesorio = ? ";
    /**
     * The id is the fifth and last parameter, after the four updatable columns.
     */
    private static final String UPDATE =
            "UPDATE bitacorasinhouse.clientes_accesorios SET "
            + "id_cliente_inhouse = ?, id_accesorio = ?, monto_accesorio = ?, estatus_activo = ? "
            + "WHERE id_cliente_accesorio = ?";

    /**
     * Returns the generated key of the new row, or the affected-row count when no key comes back,
     * or -1 on a SQLException.
     */
    @Override
    public long create(Clientes_accesorios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The flag is read twice in this method, once to choose the statement and once to log
            // it, so it must not change between the two reads.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente_inhouse());
            pp.setInt(i++, o.getId_accesorio());
            pp.setDouble(i++, o.getMonto_accesorio());
            pp.setInt(i++, o.getEstatus_activo());
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Holds the affected-row count until a generated key replaces it; for example an
            // ignored duplicate that writes nothing and yields no key returns 0.
            long key = ps.executeUpdate();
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

    /**
     * Loads the stored row first; if no row has obj's id (or the lookup fails) nothing is updated
     * and -1 is returned.
     */
    @Override
    public int edit(Clientes_accesorios obj) {
        lastQuery = "";
        // find opens and closes its own connection, so the read and the update run on two separate
        // connections, one after the other.
        Clientes_accesorios original = find(obj);
        if (original != null) {
            Clientes_accesorios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // All four columns are written even if unchanged; only the logged text is reduced
                // to the changed ones.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_cliente_inhouse());
                pp.setInt(i++, o.getId_accesorio());
                pp.setDouble(i++, o.getMonto_accesorio());
                pp.setInt(i++, o.getEstatus_activo());
                pp.setInt(i++, o.getId_cliente_accesorio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the diff from getShortUpdate, which is empty
                // when no column differs from the stored row.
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
     * Deletes by id only; returns the affected-row count, 0 when no row had that id, or -1 on
     * error.
     */
    @Override
    public int remove(Clientes_accesorios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente_accesorio());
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
     * Only the id of the argument is used; on a hit a new object built from the row is returned,
     * not the argument.
     */
    @Override
    public Clientes_accesorios find(Clientes_accesorios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente_accesorio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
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

    /**
     * The SQL starts from the JoinBuilder's text, so a null jb yields an empty list without
     * touching the database.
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
            // Three forms: no criteria runs the join text alone; criteria with values get " WHERE
            // " before the prepared criteria; criteria without values have their text appended
            // directly, with no WHERE.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Placeholders are bound with setObject in list order starting at 1, so the criteria
            // text and value list must match in count and order.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list starting at column index 1, so
                // the chain of DAOs restarts from the first join for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            // Catches any Exception, including those from instantiating join DAOs and the
            // RuntimeException for a join without DAO, and returns null, which callers must tell
            // apart from an empty list.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same three-way SQL building as the join variant, but on the single table and mapped with
     * getEntityFromRS; only SQLException is caught, giving null.
     */
    @Override
    public List<Clientes_accesorios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clientes_accesorios o = null;
        List<Clientes_accesorios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing null criteria selects every row with no WHERE clause.
     */
    @Override
    public List<Clientes_accesorios> findAll() {
        return findBy(null);
    }

    /**
     * query is the base COUNT statement; criteria are added the same way as in findBy, e.g. values
     * [5] with criteria "id_accesorio = ?" run "SELECT COUNT(*) FROM
     * bitacorasinhouse.clientes_accesorios WHERE id_accesorio = ?".
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row; -1 is reserved for a SQLException.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts with the table's own COUNT statement; null criteria count every row.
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
     * Asks the database for its current timestamp, so the time comes from the database server's
     * clock, not the JVM's; null if no row or on error.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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

    /**
     * Reads the row under the cursor by unqualified column names, so the caller must already have
     * called next(); a null result set gives null.
     */
    @Override
    public Clientes_accesorios getEntityFromRS(ResultSet rs) throws SQLException {
        Clientes_accesorios o = null;
        if (rs != null) {
            o = new Clientes_accesorios();
            o.setId_cliente_accesorio(rs.getInt("id_cliente_accesorio"));
            o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
            o.setId_accesorio(rs.getInt("id_accesorio"));
            o.setMonto_accesorio(rs.getDouble("monto_accesorio"));
            o.setEstatus_activo(rs.getInt("estatus_activo"));
            return o;
        }
        return null;
    }

    /**
     * One link of a join chain: builds this table's model from the alias-qualified columns, lets
     * the next join's DAO build the ModelMap, then adds its own model to that map under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientes_accesorios o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain calls in; a top-level call passes
            // null and consumes the first join from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Clientes_accesorios();
            o.setId_cliente_accesorio(rs.getInt(alias + ".id_cliente_accesorio"));
            // index advances by one per column read (five here) and is only passed on to the next
            // DAO; columns here are read by label, not by index.
            index++;
            o.setId_cliente_inhouse(rs.getInt(alias + ".id_cliente_inhouse"));
            index++;
            o.setId_accesorio(rs.getInt(alias + ".id_accesorio"));
            index++;
            o.setMonto_accesorio(rs.getDouble(alias + ".monto_accesorio"));
            index++;
            o.setEstatus_activo(rs.getInt(alias + ".estatus_activo"));
            index++;
            // The iterator is shared down the chain, so each link consumes exactly one Join; with
            // joins A then B, the top call reads A's columns, moves index from 1 to 6 and calls
            // B's DAO with index 6.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class named by the join is taken from the Guice injector, so every
                    // DAO in a chain must be bound there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last link creates the empty map; models are then added on the way back, so
                // the map is filled from the last join to the first.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ, for storing in
     * lastQuery; it is not executed.
     */
    private String getShortUpdate(Clientes_accesorios before, Clientes_accesorios after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.clientes_accesorios SET ";
        // When called from edit the ids always match, because the stored row was looked up by that
        // id, so this branch adds nothing there.
        if (before.getId_cliente_accesorio() != after.getId_cliente_accesorio()) {
            temp += "id_cliente_accesorio = ?, ";
            lista.add(after.getId_cliente_accesorio());
        }
        if (before.getId_cliente_inhouse() != after.getId_cliente_inhouse()) {
            temp += "id_cliente_inhouse = ?, ";
            lista.add(after.getId_cliente_inhouse());
        }
        if (before.getId_accesorio() != after.getId_accesorio()) {
            temp += "id_accesorio = ?, ";
            lista.add(after.getId_accesorio());
        }
        // The amount is a double compared exactly, so any difference, however small, counts as a
        // change.
        if (before.getMonto_accesorio() != after.getMonto_accesorio()) {
            temp += "monto_accesorio = ?, ";
            lista.add(after.getMonto_accesorio());
        }
        if (before.getEstatus_activo() != after.getEstatus_activo()) {
            temp += "estatus_activo = ?, ";
            lista.add(after.getEstatus_activo());
        }
        if (!temp.equals("UPDATE bitacorasinhouse.clientes_accesorios SET ")) {
            // Drops the trailing ", " of the last column; e.g. only the amount changing from 10.0
            // to 12.5 gives "SET monto_accesorio = ?" plus the WHERE clause, with parameters
            // [12.5, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_cliente_accesorio = ?";
            lista.add(after.getId_cliente_accesorio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differs, so there is no statement to show.
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only create calls made on this instance afterwards.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
