/*
 * Reads and writes rows of the rutaslogisticas.metas table and maps them to Metas objects or to
 * ModelMap entries for joined queries. Each operation opens its own connection through
 * Persistencia for the injected server name, runs one prepared statement, and closes the result
 * set, statement and connection in its finally block. The CRUD, find and count methods first clear
 * lastQuery and then store the SQL text with its values inlined, so getLastQuery and the error log
 * show what ran or failed. SQL errors are logged and reported as -1 or null instead of being
 * thrown. The IGNORE flag chooses which insert statement create uses.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Metas;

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
import java.util.Objects;
import java.util.logging.Level;

public class MetasDao implements GenericDao<Metas> {

    /**
     * Source of connections; connect(server) is called once per operation and that connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all methods of this instance and overwritten by each call, so it reflects only the
     * most recent statement.
     */
    protected String lastQuery = "";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT; it stays in effect for every later
     * create on this instance until changed.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.metas";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.metas";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.metas " + "WHERE id_meta = ? ";
    /**
     * Positional VALUES with no column list, so the binding order in create must match the table's
     * column order; the leading null leaves id_meta for the database to generate, which create
     * reads back as a generated key.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.metas " + "VALUES (null,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.metas " + "VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.metas WHERE id_meta = ? ";
    /**
     * Always writes all four data columns; the fifth placeholder is the id that selects the row.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.metas SET "
            + "meta_asignacion = ?, "
            + "meta_confirmacion = ?, "
            + "id_personal = ?, "
            + "id_oficina = ? "
            + "WHERE id_meta = ?";

    @Inject
    public MetasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Metas o) {
        // Cleared first so a failure before the statement text is built does not log a previous
        // call's query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions are 1-based in JDBC; each setter advances i so the four values
            // land on placeholders 1 to 4 in order.
            int i = 1;
            pp.setFloat(i++, o.getMeta_asignacion());
            pp.setFloat(i++, o.getMeta_confirmacion());
            pp.setInt(i++, o.getId_personal());
            pp.setString(i++, o.getId_oficina());
            // The statement text is captured before execution so that, if executeUpdate fails, the
            // log shows the query that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Starts as the affected-row count and is replaced by the generated id when the driver
            // returns one; for example, inserting one row gives 1, then a generated key of 57
            // replaces it and 57 is returned. If no key row comes back, the count is returned
            // instead.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());

            // -1 marks a failed insert; callers cannot otherwise tell failure from a returned key
            // or count.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Metas obj) {
        lastQuery = "";
        // Loads the stored row by obj's id; a null result, either because no row matches or
        // because the lookup failed, makes edit return -1 without sending an update.
        Metas original = find(obj);
        if (original != null) {
            Metas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setFloat(i++, o.getMeta_asignacion());
                pp.setFloat(i++, o.getMeta_confirmacion());
                pp.setInt(i++, o.getId_personal());
                pp.setString(i++, o.getId_oficina());
                // The id goes last because it fills the WHERE placeholder after the four SET
                // values.
                pp.setInt(i++, o.getId_meta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate returns a non-negative count, so after success
                // lastQuery is replaced by a statement that lists only the changed columns, or by
                // an empty string when nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        this.getClass(),
                        Level.SEVERE,
                        ex,
                        lastQuery,
                        Thread.currentThread().getStackTrace());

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
    public int remove(Metas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Deletes by id only; the result is the number of rows removed, 0 when the id is
            // absent and -1 on an SQL error.
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_meta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());

            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the argument's id_meta is read; on a match a new Metas built from the row is returned
     * in place of the argument.
     */
    @Override
    public Metas find(Metas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_meta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // No matching row gives null, the same value as an SQL error, so callers see both
                // cases alike.
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder and splits each row into one model per join
     * alias; without a JoinBuilder there is no query, so an empty list is returned.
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
                    // Values are bound positionally in list order, so the list must follow the
                    // order of placeholders in the criteria text.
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
                // A fresh iterator from the start of the join list is passed with no current join
                // for each row, so this DAO takes the first join's alias and hands the remaining
                // joins down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Metas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Metas o = null;
        List<Metas> list = new ArrayList<>();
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
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Metas> findAll() {
        // A null criteria skips both the WHERE clause and parameter binding, returning every row
        // or null on error.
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
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());

            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's COUNT(*) query as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp rather than the JVM clock; it leaves
     * lastQuery untouched and logs the literal query on failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Metas getEntityFromRS(ResultSet rs) throws SQLException {
        Metas o = null;
        if (rs != null) {
            o = new Metas();
            o.setId_meta(rs.getInt("id_meta"));
            o.setMeta_asignacion(rs.getFloat("meta_asignacion"));
            o.setMeta_confirmacion(rs.getFloat("meta_confirmacion"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setId_oficina(rs.getString("id_oficina"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Metas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO called this one as part of the chain; at the head of
            // the chain the alias comes from the first join taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Metas();
            o.setId_meta(rs.getInt(alias + (".id_meta")));
            // index counts the five columns consumed and is passed on to the next DAO; this class
            // itself reads by label, not by position.
            index++;
            o.setMeta_asignacion(rs.getFloat(alias + (".meta_asignacion")));
            index++;
            o.setMeta_confirmacion(rs.getFloat(alias + (".meta_confirmacion")));
            index++;
            o.setId_personal(rs.getInt(alias + (".id_personal")));
            index++;
            o.setId_oficina(rs.getString(alias + (".id_oficina")));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO class is resolved through the Guice injector, so it must be
                // bindable there.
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
     * Builds an UPDATE naming only the columns whose values differ between the stored row and the
     * new object, with values inlined, for use as lastQuery. Floats are compared with != and
     * id_oficina with the null-tolerant Objects.equals. For example, if only meta_asignacion
     * changes from 10.0 to 12.5, the result is the SET meta_asignacion clause with 12.5 followed
     * by the WHERE clause with the id.
     */
    private String getShortUpdate(Metas before, Metas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE rutaslogisticas.metas SET ";
        // When called from edit, the stored row was found by after's id, so this branch does not
        // add anything there.
        if (before.getId_meta() != after.getId_meta()) {
            temp += "id_meta = ?, ";
            lista.add(after.getId_meta());
        }
        if (before.getMeta_asignacion() != after.getMeta_asignacion()) {
            temp += "meta_asignacion = ?, ";
            lista.add(after.getMeta_asignacion());
        }
        if (before.getMeta_confirmacion() != after.getMeta_confirmacion()) {
            temp += "meta_confirmacion = ?, ";
            lista.add(after.getMeta_confirmacion());
        }
        if (before.getId_personal() != after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        if (!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }
        // An unchanged prefix means no column differed, and an empty string is returned.
        if (!temp.equals("UPDATE rutaslogisticas.metas SET ")) {
            // Drops the trailing comma and space left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_meta = ?";
            lista.add(after.getId_meta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes only which insert statement later create calls use; edit and remove are unaffected.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
