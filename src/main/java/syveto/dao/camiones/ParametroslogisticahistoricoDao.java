/*
 * Maps rows of the camiones.parametroslogisticahistorico table to Parametroslogisticahistorico
 * objects and back over JDBC, implementing the GenericDao operations for that table. Each
 * operation opens its own connection from persistencia for the injected server name, binds values
 * by position, runs one statement and closes the statement, result set and connection in a finally
 * block. A row is identified by idparametro, fecha and hora together. Errors are logged and
 * reported through return values: -1 from writes and counts, null from lookups and list queries.
 * lastQuery holds the text of the latest statement with its values filled in, and edit replaces it
 * with an UPDATE that lists only the changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Parametroslogisticahistorico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import static com.syveto.datautilsapi.db.DBUtils.close;
import static com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement;
import static com.syveto.datautilsapi.log.LoggerUtils.printLog;

/**
 * Holds no open connection between calls, so its only state across calls is the three fields
 * below.
 */
public class ParametroslogisticahistoricoDao implements GenericDao<Parametroslogisticahistorico> {

    /**
     * Source of connections; connect(server) is called once per operation.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected under the "Server13" binding; it selects which
     * database every statement runs against.
     */
    protected String server;
    /**
     * Overwritten by every operation, so on an instance shared between threads one caller may read
     * another's statement; it stays empty when a statement fails before its values are bound.
     */
    protected String lastQuery = "";

    /**
     * Guice injects both arguments, and the instance keeps no state besides them and lastQuery.
     */
    @Inject
    public ParametroslogisticahistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base text for getCount(cb); criteria text is appended to it in the same way as for the
     * SELECTs.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.parametroslogisticahistorico";
    /**
     * Base text for findBy(cb) and findAll; a WHERE clause or other criteria text is appended
     * directly to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.parametroslogisticahistorico";

    private static final String FIND_BY_ID
            = "SELECT * FROM camiones.parametroslogisticahistorico"
            + " WHERE idparametro = ? AND fecha = ? AND hora = ? ";

    /**
     * The VALUES list names no columns, so the six bound values must follow the table's column
     * order: idparametro, valorant, valornuevo, idpersonal, fecha, hora.
     */
    private static final String INSERT
            = "INSERT INTO camiones.parametroslogisticahistorico"
            + " VALUES (?,?,?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM camiones.parametroslogisticahistorico"
            + " WHERE idparametro = ? AND fecha = ? AND hora = ? ";

    /**
     * The three key columns appear only in the WHERE clause, so edit can never change them;
     * changing a key means remove followed by create.
     */
    private static final String UPDATE
            = "UPDATE camiones.parametroslogisticahistorico SET"
            + " valorant = ?, valornuevo = ?, idpersonal = ?"
            + " WHERE idparametro = ? AND fecha = ? AND hora = ?";

    /**
     * Returns the row count from executeUpdate widened to long, normally 1, or -1 when the driver
     * throws SQLException.
     */
    @Override
    public long create(Parametroslogisticahistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setString(i++, o.getValorant());
            pp.setString(i++, o.getValornuevo());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time through their
            // millisecond value; a null date or time is passed on as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns an int, which is cast to long and then boxed, so key is the
            // number of rows inserted.
            java.lang.Long key = (java.lang.Long) (long) ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            close(rs);
            close(ps);
            close(conn);
        }
    }

    /**
     * Looks up the stored row first; it returns -1 when no row matches the key or the lookup
     * fails, and otherwise returns the number of rows updated.
     */
    @Override
    public int edit(Parametroslogisticahistorico obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so the update below runs
        // on a second connection with no transaction spanning both.
        Parametroslogisticahistorico original = find(obj);
        if (original != null) {
            Parametroslogisticahistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getValorant());
                pp.setString(i++, o.getValornuevo());
                pp.setInt(i++, o.getIdpersonal());

                // The key values come from the same object as the new values, so obj must carry
                // the exact idparametro, fecha and hora of the row being edited.
                pp.setInt(i++, o.getIdparametro());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                lastQuery = getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success the full UPDATE text is replaced by the shorter form that lists
                    // only the changed columns, or by an empty string when nothing changed.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                close(rs);
                close(ps);
                close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by the three key columns and returns the affected row count: 0 when nothing matched,
     * or -1 on SQLException.
     */
    @Override
    public int remove(Parametroslogisticahistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            close(rs);
            close(ps);
            close(conn);
        }
    }

    /**
     * Only the key fields of the argument are read. The first matching row is returned as a new
     * object, and null covers both "not found" and a failed query.
     */
    @Override
    public Parametroslogisticahistorico find(Parametroslogisticahistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key is unique per row, so only the first row is read.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            close(ps);
            close(rs);
            close(conn);
        }
    }

    /**
     * Runs the SELECT built by the JoinBuilder and turns each row into a ModelMap holding one
     * model per joined table, keyed by alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no SQL to run, so an empty list is returned instead
        // of null.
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
            } else {
                // WHERE is added only when there are values to bind. Otherwise the criteria text
                // is appended as it is, so it must supply its own leading space and keyword, such
                // as an ORDER BY.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are filled in the order of getValuesList, which must match the
                    // order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for every row because getMapFromRS uses up the join list
                // as it recurses; index starts at 1 and actual is null, so the first join supplies
                // the first alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            close(ps);
            close(rs);
            close(conn);
        }
    }

    /**
     * Same criteria handling as the join form, but on the single table, and it maps rows with
     * getEntityFromRS.
     */
    @Override
    public List<Parametroslogisticahistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametroslogisticahistorico o = null;
        List<Parametroslogisticahistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
                    lastQuery = getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            // Every row matched by the criteria is added in database order; getEntityFromRS gives
            // null only for a null result set, so in practice no row is skipped.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            close(ps);
            close(rs);
            close(conn);
        }
    }

    /**
     * A null criteria selects the base query with no filter, so every row of the table is loaded.
     */
    @Override
    public List<Parametroslogisticahistorico> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT COUNT text, and the criteria are appended as in findBy; it returns
     * the first column of the first row, 0 when no row comes back, or -1 on SQLException.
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
                    lastQuery = getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // An aggregate COUNT(*) always returns one row, so the 0 default applies only to a
            // custom query that returns none.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            close(ps);
            close(rs);
            close(conn);
        }
    }

    /**
     * Counts rows matching cb on this table; a null cb counts every row.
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
     * Reads the time from the database server rather than the JVM clock. The Timestamp is returned
     * as a java.util.Date, or null if the query fails or gives no row.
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
            printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            close(ps);
            close(rs);
            close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on, by column name; the caller must have called next()
     * first. getInt gives 0 for a SQL NULL, so a NULL idparametro or idpersonal cannot be told
     * apart from 0.
     */
    @Override
    public Parametroslogisticahistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Parametroslogisticahistorico o = null;
        if (rs != null) {
            o = new Parametroslogisticahistorico();
            o.setIdparametro(rs.getInt("idparametro"));
            o.setValorant(rs.getString("valorant"));
            o.setValornuevo(rs.getString("valornuevo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds a ModelMap for one row of a joined SELECT by recursion: each DAO in the chain reads
     * its own columns under its alias, passes the same iterator on to the next join's DAO, then
     * adds its model on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametroslogisticahistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the join that was just taken from the
            // iterator; at the top level the first join is taken here to supply this table's
            // alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Parametroslogisticahistorico();
            // Columns are read by alias-qualified label, so the join SQL must expose them as
            // alias.column.
            o.setIdparametro(rs.getInt(alias + ".idparametro"));
            // index only counts the six columns this table has read and is passed down the chain;
            // for example, a first call with index 1 hands 7 to the next DAO.
            index++;
            o.setValorant(rs.getString(alias + ".valorant"));
            index++;
            o.setValornuevo(rs.getString(alias + ".valornuevo"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class stored in the join is resolved through the injector, so that it
                // gets the same constructor injection as this one.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The shared iterator moves forward one join per level, so each join in the list
                // is visited exactly once for this row.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last table in the chain creates the map, and each enclosing call adds its
                // own model to it as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            // Models are keyed by alias, so two joins with the same alias would overwrite each
            // other.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE listing only the columns that changed, for lastQuery.
    private String getShortUpdate(Parametroslogisticahistorico before, Parametroslogisticahistorico after) throws SQLException {
        // temp grows with one "column = ?, " entry per changed field, and lista collects the
        // matching new values in the same order.
        String temp;
        ArrayList<Object> lista = new ArrayList<>();
        temp = "UPDATE camiones.parametroslogisticahistorico SET ";
        // The int fields are compared with !=, and the String fields with equals called on the
        // stored value.
        if (before.getIdparametro() != after.getIdparametro()) {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (!before.getValorant().equals(after.getValorant())) {
            temp += "valorant = ?, ";
            lista.add(after.getValorant());
        }
        if (!before.getValornuevo().equals(after.getValornuevo())) {
            temp += "valornuevo = ?, ";
            lista.add(after.getValornuevo());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a change from a non-null date. The else branch catches only the
        // case where exactly one side is null: before null and after set is recorded, and both
        // null is not.
        if (null != before.getFecha() && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (null != before.getHora() && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        // If temp still equals the bare prefix, no column changed and the method returns an empty
        // string.
        if (!temp.equals("UPDATE camiones.parametroslogisticahistorico SET ")) {
            // Drops the trailing ", " left by the last column entry.
            temp = temp.substring(0, temp.length() - 2);
            // The key values come from after, the object whose key the UPDATE used, and are added
            // after the changed values so they match the three ? marks here.
            temp += " WHERE idparametro = ? AND fecha = ? AND hora = ?";
            lista.add(after.getIdparametro());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            return getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
