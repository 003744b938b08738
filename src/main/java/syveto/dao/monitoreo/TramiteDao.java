/*
 * Provides JDBC access to the monitoreo.tramite table, mapping each row to a Tramite through
 * getEntityFromRS, or into a ModelMap keyed by join alias through getMapFromRS. Each public method
 * opens its own connection from persistencia for the injected server, runs one statement, and
 * closes the result set, statement and connection in finally. Before running, each method except
 * getCurrentDate stores a rendered copy of the SQL in lastQuery, so getLastQuery reports the most
 * recent statement from this instance. Failures are logged and turned into -1 or null rather than
 * thrown, except that getEntityFromRS and getMapFromRS propagate exceptions to their callers.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Tramite;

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

public class TramiteDao implements GenericDao<Tramite> {

    /**
     * Supplies a new Connection on every call; this class closes every connection it obtains.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding and passed to every persistencia.connect
     * call.
     */
    protected String server;
    /**
     * Shared, unsynchronized state overwritten by nearly every call, so concurrent use of one
     * instance can mix up the reported query.
     */
    protected String lastQuery = "";

    @Inject
    public TramiteDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds the query text from the latest call, or "" when that call cleared it and failed before
     * building the text.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    //<editor-fold defaultstate="collapsed" desc="Consultas">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.tramite";

    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.tramite";

    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.tramite WHERE id_tramite = ? ";

    /**
     * The first column gets null and the generated key is read back afterwards; the four
     * placeholders follow the table's column order, so the setters in create must keep this order.
     */
    private static final String INSERT = "INSERT INTO monitoreo.tramite VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.tramite WHERE id_tramite = ?";
    /**
     * Parameter order is description, two flags, status, then the id for the WHERE clause,
     * matching the setters in edit.
     */
    private static final String UPDATE = "UPDATE monitoreo.tramite SET tramite_descripcion=?, noeconomico_validacion=?, matricula_validacion=?, estatus_tramite=? where id_tramite=?";
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Crud">
    @Override
    public long create(Tramite obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required so that getGeneratedKeys can return the new id
            // below.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, obj.getTramite_descripcion());
            pp.setBoolean(i++, obj.isNoeconomico_validacion());
            pp.setBoolean(i++, obj.isMatricula_validacion());
            pp.setInt(i++, obj.getEstatus_tramite());
            // Renders the statement with its values filled in so that the log and getLastQuery
            // show the full SQL.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is kept only if the driver returns no
            // generated key.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals failure, because a real row count or key is never negative.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Tramite obj) {
        lastQuery = "";
        // Loads the stored row first; a missing row or a failed lookup returns -1 without running
        // the UPDATE. find also resets lastQuery, so it is rendered again below.
        Tramite original = this.find(obj);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, obj.getTramite_descripcion());
                pp.setBoolean(i++, obj.isNoeconomico_validacion());
                pp.setBoolean(i++, obj.isMatricula_validacion());
                pp.setInt(i++, obj.getEstatus_tramite());
                pp.setInt(i++, obj.getId_tramite());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced with only the changed columns;
                // it becomes "" when no field differed from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, obj);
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

    @Override
    public int remove(Tramite obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binds the int id with setLong, which fits the BIGINT or INT parameter of the DELETE.
            pp.setLong(i++, obj.getId_tramite());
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

    @Override
    public Tramite find(Tramite obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used; its other fields are ignored.
            pp.setInt(i++, obj.getId_tramite());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The id is the lookup key, so at most the first row is mapped; no row gives null,
            // which cannot be told apart from the null returned on error.
            if (rs.next()) {
                obj = getEntityFromRS(rs);
            } else {
                obj = null;
            }
            return obj;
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
        //Regresa null si ocurre un error
        //Regresa una lista vacia si el query no tuvo ningun resultado

        if (jb == null) {
            // A missing JoinBuilder returns an empty list without touching the database, which
            // looks the same as a query with no results.
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            // The join builder's text is the full SELECT; criteria are appended with the same
            // WHERE rules as the single-table findBy.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no values, the prepared criteria are appended raw, so they may only be a
                // clause such as ORDER BY; with values, " WHERE " is inserted first.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally in list order, so they must match the order of
                    // the ? marks in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the joins at column index 1, so
                // getMapFromRS walks the whole join chain for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // This overload catches every Exception, including reflection failures from
            // getMapFromRS, and returns null to mark an error.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Tramite> findBy(CriteriaBuilder cb) {
        //Regresa null si ocurre un error
        //Regresa una lista vacia si el query no tuvo ningun resultado

        lastQuery = "";
        Tramite o = null;
        List<Tramite> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // For example, criteria "id_tramite = ?" with one value gives "SELECT * FROM
                // monitoreo.tramite WHERE id_tramite = ?", while a value-less "ORDER BY
                // id_tramite" is appended directly after the table name.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            i = 1;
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
                // getEntityFromRS only returns null for a null ResultSet, so in practice every row
                // is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Tramite> findAll() {
        // A null CriteriaBuilder selects FIND_BY_BASE with no filter, so every row is returned.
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
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            if (rs.next()) {
                // Reads the single COUNT(*) value; rows stays 0 if the query produces no row.
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failure, distinct from a real count of zero.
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
        // Counts matching rows of monitoreo.tramite using the fixed COUNT(*) query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    //</editor-fold>

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database, not the JVM, for the current time, so the result follows the
            // server clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached when the query returns no row or throws; in both cases the caller gets null.
        return null;
    }

    //<editor-fold defaultstate="collapsed" desc="MapaRS">
    @Override
    public Tramite getEntityFromRS(ResultSet rs) throws SQLException {
        Tramite o = null;
        if (rs != null) {
            o = new Tramite();
            // Columns are read by plain name, so the ResultSet must come from an unaliased
            // single-table query such as FIND_BY_BASE or FIND_BY_ID.
            o.setId_tramite(rs.getInt("id_tramite"));
            o.setTramite_descripcion(rs.getString("tramite_descripcion"));
            o.setNoeconomico_validacion(rs.getBoolean("noeconomico_validacion"));
            o.setMatricula_validacion(rs.getBoolean("matricula_validacion"));
            o.setEstatus_tramite(rs.getInt("estatus_tramite"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tramite o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called by a previous dao, actual already holds this level's join because that
            // dao consumed it from the shared iterator; only the first call takes it from the
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tramite();
            // Columns are looked up by "alias.column" labels, so the join query must expose them
            // under those names.
            o.setId_tramite(rs.getInt(alias + ".id_tramite"));
            // index counts the five columns read here and is passed to the next dao; reads at this
            // level use column labels, not index.
            index++;
            o.setTramite_descripcion(rs.getString(alias + ".tramite_descripcion"));
            index++;
            o.setNoeconomico_validacion(rs.getBoolean(alias + ".noeconomico_validacion"));
            index++;
            o.setMatricula_validacion(rs.getBoolean(alias + ".matricula_validacion"));
            index++;
            o.setEstatus_tramite(rs.getInt(alias + ".estatus_tramite"));
            index++;
            // Any join left in the shared iterator belongs to a later table, so the rest of the
            // chain is delegated before this level's model is added.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao class named by the join is created through the injector so that it gets
                // its own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the map that every earlier level adds its
                // model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The alias is the map key, so two joins with the same alias would overwrite each
            // other.
            mc.addModel(alias, o);
        }
        return mc;
    }
    //</editor-fold>

    private String getShortUpdate(Tramite before, Tramite after) throws SQLException {
        // Builds a readable UPDATE listing only the columns that differ between before and after,
        // used for lastQuery after edit. Changed values are collected in column order, then the id
        // is appended. For example, if only the status changes from 1 to 2, the result is "UPDATE
        // monitoreo.tramite SET estatus_tramite = ? WHERE id_tramite=?" rendered with [2, id].
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE monitoreo.tramite SET ";
        // Objects.equals treats two null descriptions as equal and does not throw when either side
        // is null.
        if (!java.util.Objects.equals(before.getTramite_descripcion(), after.getTramite_descripcion())) {
            temp += "tramite_descripcion = ?, ";
            lista.add(after.getTramite_descripcion());
        }
        if (before.isNoeconomico_validacion() != after.isNoeconomico_validacion()) {
            temp += "noeconomico_validacion = ?, ";
            lista.add(after.isNoeconomico_validacion());
        }
        if (before.isMatricula_validacion() != after.isMatricula_validacion()) {
            temp += "matricula_validacion = ?, ";
            lista.add(after.isMatricula_validacion());
        }
        if (before.getEstatus_tramite() != after.getEstatus_tramite()) {
            temp += "estatus_tramite = ?, ";
            lista.add(after.getEstatus_tramite());
        }
        // If the text still equals the bare prefix, no field changed, and "" is returned instead
        // of an invalid statement.
        if (!temp.equals("UPDATE monitoreo.tramite SET ")) {
            // Removes the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_tramite=?";
            lista.add(after.getId_tramite());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
