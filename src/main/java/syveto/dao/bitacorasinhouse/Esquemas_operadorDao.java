/*
 * Reads and writes rows of the bitacorasinhouse.esquemas_operador table, each an integer id and an
 * integer nombre_esquema, over JDBC connections opened from the injected Persistencia for the
 * configured server. Every public operation opens its own connection, prepares a statement,
 * records a readable copy of the SQL in lastQuery, executes it and closes the result set,
 * statement and connection in a finally block. SQL errors are logged together with lastQuery and
 * come back as -1 or null instead of being thrown. Criteria reads append the CriteriaBuilder's
 * prepared fragment to a base query and bind its values in order. Join reads chain getMapFromRS
 * across the DAOs named in the JoinBuilder.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Esquemas_operador;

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

public class Esquemas_operadorDao implements GenericDao<Esquemas_operador> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its parameters filled in, for logging and for callers via
     * getLastQuery. Each operation except getCurrentDate resets it to empty first, so after a
     * failure before any SQL is built it stays empty.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; no other operation reads it.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT =
        "SELECT COUNT(*) FROM bitacorasinhouse.esquemas_operador";
    private static final String FIND_BY_BASE =
        "SELECT * FROM bitacorasinhouse.esquemas_operador";
    private static final String FIND_BY_ID =
        "SELECT * FROM bitacorasinhouse.esquemas_operador WHERE id_esquema_operador = ? ";
    /**
     * The first column gets null so the database assigns the id, and the single parameter is
     * nombre_esquema. The statement has no column list, so it depends on the table having exactly
     * these two columns in this order.
     */
    private static final String INSERT =
        "INSERT INTO bitacorasinhouse.esquemas_operador VALUES (null,?)";
    private static final String INSERT_IGNORE =
        "INSERT IGNORE INTO bitacorasinhouse.esquemas_operador VALUES (null,?)";
    private static final String DELETE =
        "DELETE FROM bitacorasinhouse.esquemas_operador WHERE id_esquema_operador = ? ";
    private static final String UPDATE =
        "UPDATE bitacorasinhouse.esquemas_operador SET nombre_esquema = ? WHERE id_esquema_operador = ?";

    /**
     * Guice supplies both arguments; the string bound under the given name is the server key
     * passed to every connect call.
     */
    @Inject
    public Esquemas_operadorDao(
        Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id when the driver reports one, otherwise the affected-row count from
     * executeUpdate, and -1 on SQLException.
     */
    @Override
    public long create(Esquemas_operador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE,
                    PreparedStatement.RETURN_GENERATED_KEYS);
            }
            else {
                ps =
                        conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getNombre_esquema());
            // Built after binding so the logged text matches whichever statement was prepared
            // above.
            if (isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,
                    pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
                    pp.getParamLIst());
            // Holds the row count until a generated-key row, if present, replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks the row up by id first; if find returns null, whether the row is missing or the lookup
     * failed, no UPDATE runs and the result is -1.
     */
    @Override
    public int edit(Esquemas_operador obj) {
        lastQuery = "";
        // find resets lastQuery itself, which is why lastQuery is rebuilt below once the UPDATE is
        // bound.
        Esquemas_operador original = find(obj);
        if (original != null) {
            Esquemas_operador o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getNombre_esquema());
                pp.setInt(i++, o.getId_esquema_operador());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
                    pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the logged text becomes a shorter UPDATE naming only the changed
                // columns, or "" when nothing differs from the stored row.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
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
     * Only the id of the argument is used; returns the affected-row count, so 0 means no row had
     * that id, and -1 on error.
     */
    @Override
    public int remove(Esquemas_operador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_esquema_operador());
            lastQuery =
                    DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the argument's id is read; the result is a new instance built from the row, or null
     * when no row matches or the query fails.
     */
    @Override
    public Esquemas_operador find(Esquemas_operador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_esquema_operador());
            lastQuery =
                    DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder gives an empty list without opening a connection. On failure the result
     * is null, which callers can tell apart from an empty result.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // The JoinBuilder's text is the whole base SELECT; the criteria fragment is appended
            // to it.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                // With no values the fragment is appended as is, with no WHERE added; with values,
                // " WHERE " goes in front of it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps =
                            conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps =
                            conn.prepareStatement(jb.toString() + " WHERE " +
                                cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are numbered from 1 in the order of the values list, so the
                    // fragment's question marks must follow that order.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery =
                            DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +
                                cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and a null current join, so
                // the chain restarts at the first join's alias for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant but over the plain table SELECT; a null builder
     * reads every row.
     */
    @Override
    public List<Esquemas_operador> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Esquemas_operador o = null;
        List<Esquemas_operador> list = new ArrayList<Esquemas_operador>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps =
                            conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps =
                            conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery =
                            DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +
                                cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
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
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria selects every row with no WHERE clause.
     */
    @Override
    public List<Esquemas_operador> findAll() {
        return findBy(null);
    }

    /**
     * The query argument is the base COUNT statement. The result is the first column of the first
     * row, 0 if no row comes back, and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // For example, values [5] with fragment "id_esquema_operador = ?" yield the base count
            // followed by " WHERE id_esquema_operador = ?" with 5 bound to the first placeholder.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps =
                            conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery =
                            DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                                cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server's clock, not the
     * JVM's. It neither resets nor sets lastQuery.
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
            Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by unqualified column names, so the caller must already have
     * called next. A null result set gives null.
     */
    @Override
    public Esquemas_operador getEntityFromRS(ResultSet rs) throws SQLException {
        Esquemas_operador o = null;
        if (rs != null) {
            o = new Esquemas_operador();
            o.setId_esquema_operador(rs.getInt("id_esquema_operador"));
            o.setNombre_esquema(rs.getInt("nombre_esquema"));
            return o;
        }
        else {
            return null;
        }
    }

    /**
     * Builds one ModelMap per row for a chain of joins. Each DAO in the chain takes one entry from
     * the shared iterator, reads its own columns under that alias, and passes the iterator on. The
     * last DAO creates the map, and each adds its model on the way back. A null result set or
     * iterator gives null, which findBy skips.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,
                                 Iterator<Join> join, Join actual) throws SQLException, InstantiationException,
                                                                          IllegalAccessException {
        ModelMap mc = null;
        Esquemas_operador o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO called from an earlier link gets its join as actual. At the head of the chain,
            // actual is null and the alias is taken from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Esquemas_operador();
            // Columns are read by alias-qualified name, so the join SQL must expose them under
            // those labels.
            o.setId_esquema_operador(rs.getInt(alias +
                ".id_esquema_operador"));
            // index advances once per column read, here from n to n+2, and goes to the next DAO.
            // Columns in this class are read by name, not by position.
            ++index;
            o.setNombre_esquema(rs.getInt(alias + ".nombre_esquema"));
            ++index;
            if (join.hasNext()) {
                Join j = join.next();
                // The join's DAO class is resolved through the injector, so it must be bound there
                // and implement GenericDao.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                @SuppressWarnings("unchecked")
                GenericDao<Object> dao = (GenericDao<Object>)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so models enter the map from the last join
            // back to the first.
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds a display-only UPDATE listing just the columns whose values differ. For example, with
     * the same id and nombre_esquema changing from 3 to 7, it gives SET nombre_esquema = ? WHERE
     * id_esquema_operador = ? with values [7, id].
     */
    private String getShortUpdate(Esquemas_operador before, Esquemas_operador after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE bitacorasinhouse.esquemas_operador SET ";
        if (before.getId_esquema_operador() !=
            after.getId_esquema_operador()) {
            temp += "id_esquema_operador = ?, ";
            lista.add(after.getId_esquema_operador());
        }
        if (before.getNombre_esquema() !=
            after.getNombre_esquema()) {
            temp += "nombre_esquema = ?, ";
            lista.add(after.getNombre_esquema());
        }
        // Still equal to the bare prefix means no column differed, so an empty string is returned.
        if (!temp.equals("UPDATE bitacorasinhouse.esquemas_operador SET ")) {
            // Strips the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_esquema_operador = ?";
            // The WHERE value comes from the edited object, matching the id the real UPDATE was
            // bound with.
            lista.add(after.getId_esquema_operador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Takes effect on the next create call on this instance and stays set until changed.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
