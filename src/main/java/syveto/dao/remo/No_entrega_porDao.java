/*
 * Reads and writes rows of the remo.no_entrega_por table over JDBC and maps them to No_entrega_por
 * objects or, for joined queries, to ModelMap entries keyed by alias. Each method that runs SQL
 * opens its own connection through Persistencia for the injected server name, runs one prepared
 * statement and closes result set, statement and connection in its finally block. SQL errors are
 * logged with the current query and reported to the caller as -1 or null rather than thrown. The
 * only shared state is lastQuery, which the statement-running methods other than getCurrentDate
 * clear and then refill with the rendered SQL, readable afterwards through getLastQuery.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.No_entrega_por;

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

/**
 * Implements the GenericDao contract for No_entrega_por; an instance keeps no connection between
 * calls, only the Persistencia that opens connections, the server name and the text of the last
 * query.
 */
public class No_entrega_porDao implements GenericDao<No_entrega_por> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Each query method overwrites this before executing, so after a failure it still holds the
     * statement that failed; edit may then replace it with the diff built by getShortUpdate.
     */
    protected String lastQuery = "";
    /**
     * These base statements carry no WHERE clause because findBy and getCount append the criteria
     * text themselves.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM remo.no_entrega_por";
    private final static String FIND_BY_BASE = "SELECT * FROM remo.no_entrega_por";
    private final static String FIND_BY_ID = "SELECT * FROM remo.no_entrega_por WHERE idno_entrega_por = ? ";
    /**
     * Values are positional: the first column receives null and the four placeholders follow, so
     * create must bind nombre_corto, descripcion, foto and estatus in exactly that order and read
     * the id back from the generated keys.
     */
    private final static String INSERT = "INSERT INTO remo.no_entrega_por VALUES (null,?,?,?,?)";
    private final static String DELETE = "DELETE FROM remo.no_entrega_por WHERE idno_entrega_por = ? ";
    /**
     * The id placeholder comes last, so edit binds it fifth, after the four column values.
     */
    private final static String UPDATE = "UPDATE remo.no_entrega_por SET nombre_corto = ?, descripcion = ?, foto = ?, estatus = ? WHERE idno_entrega_por = ?";

    /**
     * Guice supplies both arguments; the named server string is what every method passes to
     * persistencia.connect.
     */
    @Inject
    public No_entrega_porDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(No_entrega_por o) {
        // Cleared first so a query from an earlier call is never logged if preparing this
        // statement fails.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the driver hand back the id the database assigned to the
            // new row.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre_corto());
            pp.setString(i++, o.getDescripcion());
            pp.setString(i++, o.getFoto());
            pp.setInt(i++, o.getEstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count; if the driver returns a generated key it is
            // replaced by that id, so the caller gets the new id (for example 42) or, when no key
            // comes back, the count (normally 1).
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells the caller the insert failed; the exception itself is only logged.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(No_entrega_por obj) {
        lastQuery = "";
        // The current row is loaded first so a missing id makes edit return -1 without issuing the
        // UPDATE, and so getShortUpdate has old values to compare against.
        No_entrega_por original = this.find(obj);
        if (original != null) {
            No_entrega_por o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre_corto());
                pp.setString(i++, o.getDescripcion());
                pp.setString(i++, o.getFoto());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdno_entrega_por());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // An UPDATE count is never negative, so after success lastQuery is replaced by a
                // statement naming only the changed columns, or by an empty string when nothing
                // changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(No_entrega_por o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is read from the argument; its other fields play no part in the delete.
            pp.setInt(i++, o.getIdno_entrega_por());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // The deleted-row count: 0 when no row has that id.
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
    public No_entrega_por find(No_entrega_por o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdno_entrega_por());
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
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no criteria runs the join SELECT as is; criteria with bound values are
            // attached with WHERE; criteria without values are appended directly, so any keyword
            // they need must already be in getPreparedCriteria.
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
                    // Values are bound with setObject in list order starting at 1, so they must
                    // match the order of the ? marks in getPreparedCriteria.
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
                // A fresh iterator is needed per row because getMapFromRS consumes it while
                // walking the joins; index 1 is the first column.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    @Override
    public List<No_entrega_por> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        No_entrega_por o = null;
        List<No_entrega_por> list = new ArrayList<No_entrega_por>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<No_entrega_por> findAll() {
        // A null CriteriaBuilder takes the plain FIND_BY_BASE branch, so every row of the table is
        // returned.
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
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public No_entrega_por getEntityFromRS(ResultSet rs) throws SQLException {
        No_entrega_por o = null;
        if (rs != null) {
            o = new No_entrega_por();
            o.setIdno_entrega_por(rs.getInt("idno_entrega_por"));
            o.setNombre_corto(rs.getString("nombre_corto"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setFoto(rs.getString("foto"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        No_entrega_por o = null;
        String alias;
        GenericDao dao;
        if (rs != null && join != null) {
            alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new No_entrega_por();
            o.setIdno_entrega_por(rs.getInt(alias + ".idno_entrega_por"));
            index++;
            o.setNombre_corto(rs.getString(alias + ".nombre_corto"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setFoto(rs.getString(alias + ".foto"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a dao class cannot be resolved through the injector, so
                    // mapping stops here; findBy logs the exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only fields that differ between before and after, used
     * solely as lastQuery text and not executed. Example: id 7 with nombre_corto changing from A
     * to B and estatus from 1 to 2 gives SET nombre_corto = ?, estatus = ? WHERE idno_entrega_por
     * = ? with values B, 2 and 7 rendered into it.
     */
    private String getShortUpdate(No_entrega_por before, No_entrega_por after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE remo.no_entrega_por SET ";
        if (before.getIdno_entrega_por() != after.getIdno_entrega_por()) {
            temp += "idno_entrega_por = ?, ";
            lista.add(after.getIdno_entrega_por());
        }
        if (!before.getNombre_corto().equals(after.getNombre_corto())) {
            temp += "nombre_corto = ?, ";
            lista.add(after.getNombre_corto());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (!before.getFoto().equals(after.getFoto())) {
            temp += "foto = ?, ";
            lista.add(after.getFoto());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Still equal to the bare prefix means no field changed; otherwise the trailing comma and
        // space are cut before WHERE is added and the id is appended as the last value.
        if (!temp.equals("UPDATE remo.no_entrega_por SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idno_entrega_por = ?";
            lista.add(after.getIdno_entrega_por());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
