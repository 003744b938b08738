/*
 * Reads and writes rows of the talones.rangoregionesguiasprepagadas table over JDBC. Every
 * database method takes a connection from persistencia under the injected server name and binds
 * values through PreparedParams. It records the statement text with its values in lastQuery and
 * closes the statement, result set and connection in finally. A SQLException is logged and becomes
 * -1 or null instead of being thrown. edit calls find first and, on success, replaces lastQuery
 * with an update that lists only the changed columns. The join variant of findBy builds a ModelMap
 * per row by chaining getMapFromRS through the DAO of each join.
 */
import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Rangoregionesguiasprepagadas;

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

public class RangoregionesguiasprepagadasDao implements GenericDao<Rangoregionesguiasprepagadas> {

    /**
     * Supplies a connection per call; connections are opened and closed inside each method, never
     * kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Shared by all calls on one instance, so it reflects only the most recent call; most methods
     * reset it to "" first, and on failure it holds the text that was logged.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.rangoregionesguiasprepagadas";

    private static final String FIND_BY_BASE = "SELECT * FROM talones.rangoregionesguiasprepagadas";

    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idrango = ? ";

    /**
     * Has no column list, so the six values must be bound in the table's own column order, which
     * create follows.
     */
    private static final String INSERT = "INSERT INTO talones.rangoregionesguiasprepagadas VALUES (?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.rangoregionesguiasprepagadas WHERE idrango = ? ";

    /**
     * idrango is the last placeholder, so edit binds it after the five data columns.
     */
    private static final String UPDATE = "UPDATE talones.rangoregionesguiasprepagadas SET"
            + " claveregion = ?, nombreregion = ?, idestado = ?, codigoinicial = ?, codigofinal = ?"
            + " WHERE idrango = ?";

    @Inject
    public RangoregionesguiasprepagadasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate (1 for one inserted row), not a generated key; any
     * SQLException yields -1.
     */
    public long create(Rangoregionesguiasprepagadas o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdrango());
            pp.setString(i++, o.getClaveregion());
            pp.setString(i++, o.getNombreregion());
            pp.setInt(i++, o.getIdestado());
            pp.setString(i++, o.getCodigoinicial());
            pp.setString(i++, o.getCodigofinal());

            // Built before execution so a failing insert is logged with its bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Returns -1 without touching the table when no row has obj's idrango; otherwise returns the
     * updated row count, or -1 on SQLException.
     */
    public int edit(Rangoregionesguiasprepagadas obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery; original keeps the stored
        // values for the diff below.
        Rangoregionesguiasprepagadas original = find(obj);
        if (original != null) {
            Rangoregionesguiasprepagadas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getClaveregion());
                pp.setString(i++, o.getNombreregion());
                pp.setInt(i++, o.getIdestado());
                pp.setString(i++, o.getCodigoinicial());
                pp.setString(i++, o.getCodigofinal());
                pp.setInt(i++, o.getIdrango());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so any completed update reaches
                // this branch.
                if (key >= 0) {
                    // If only nombreregion changed, lastQuery becomes the UPDATE with just
                    // nombreregion and idrango filled in; if nothing changed it becomes "".
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idrango alone, ignoring the other fields; returns 0 when no row matches and -1 on
     * SQLException.
     */
    public int remove(Rangoregionesguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdrango());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Only the argument's idrango is used; the result is a new object built from the row, or null
     * when no row matches or the query fails.
     */
    public Rangoregionesguiasprepagadas find(Rangoregionesguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdrango());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // Only the first row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Returns an empty list when jb is null, the mapped rows on success, and null after any
     * exception.
     */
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
            } else {
                // " WHERE " is inserted only when there are values to bind; with no values the
                // criteria text is appended as is, so it must bring its own leading space or
                // keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            // JDBC parameters are 1-based, and values are bound in the iteration order of the
            // criteria's value list, which must match the placeholders' order.
            int i = 1;
            if (cb != null) {
                Iterator value_keys;
                if (cb.getValuesList() != null) {
                    value_keys = cb.getValuesList().iterator();
                    while (value_keys.hasNext()) {
                        Object value = value_keys.next();
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils
                            .getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                                    cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (jb.toString());
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row makes each row's mapping start again from the first
                // join, at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Same statement assembly as the join variant, against the plain SELECT *; returns an empty
     * list when nothing matches and null on SQLException.
     */
    public List<Rangoregionesguiasprepagadas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rangoregionesguiasprepagadas o = null;
        List<Rangoregionesguiasprepagadas> list = new ArrayList<>();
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
                Iterator value_keys;
                if (cb.getValuesList() != null) {
                    value_keys = cb.getValuesList().iterator();
                    while (value_keys.hasNext()) {
                        Object value = value_keys.next();
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (FIND_BY_BASE);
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * A null criteria selects every row with no WHERE clause.
     */
    public List<Rangoregionesguiasprepagadas> findAll() {
        return findBy(null);
    }

    /**
     * query is a base SELECT to which the criteria are appended as in findBy; the count is read
     * from the first column of the first row, 0 if there is no row, -1 on SQLException.
     */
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
                Iterator value_keys;
                if (cb.getValuesList() != null) { 
                    value_keys = cb.getValuesList().iterator();
                    while (value_keys.hasNext()) {
                        Object value = value_keys.next();
                        ps.setObject(i++, value);
                    }
                   
                    lastQuery = DBUtils
                            .getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                                    cb.getValuesList());
                } else {
                    lastQuery = (query + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (query);
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Counts with the table's COUNT(*) query as the base.
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }

    /**
     * Uses the database server's clock rather than the JVM's; the returned Date is the Timestamp
     * from the driver. It leaves lastQuery untouched, so that field keeps the previous call's
     * text.
     */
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Reads the row the caller has already positioned with next(), using unqualified column names;
     * returns null only for a null result set.
     */
    public Rangoregionesguiasprepagadas getEntityFromRS(ResultSet rs) throws SQLException {
        Rangoregionesguiasprepagadas o = null;
        if (rs != null) {

            o = new Rangoregionesguiasprepagadas();

            o.setIdrango(rs.getInt("idrango"));
            o.setClaveregion(rs.getString("claveregion"));
            o.setNombreregion(rs.getString("nombreregion"));
            o.setIdestado(rs.getInt("idestado"));
            o.setCodigoinicial(rs.getString("codigoinicial"));
            o.setCodigofinal(rs.getString("codigofinal"));

            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns under the alias of the current join and passes any remaining
     * joins on to their DAOs. Returns null when rs or join is null.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rangoregionesguiasprepagadas o = null;

        if (rs != null && join != null) {
            String alias = null;

            // actual is set when a previous DAO in the chain already took this join from the
            // iterator; on the first call the alias comes from the next join instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Rangoregionesguiasprepagadas();

            // Column labels are qualified as alias.column, so the join query must expose its
            // columns under such labels.
            o.setIdrango(rs.getInt(alias + "." + "idrango"));
            // index counts the six columns consumed and is passed on to the next DAO; reads here
            // go by label, not position.
            index++;
            o.setClaveregion(rs.getString(alias + "." + "claveregion"));
            index++;
            o.setNombreregion(rs.getString(alias + "." + "nombreregion"));
            index++;
            o.setIdestado(rs.getInt(alias + "." + "idestado"));
            index++;
            o.setCodigoinicial(rs.getString(alias + "." + "codigoinicial"));
            index++;
            o.setCodigofinal(rs.getString(alias + "." + "codigofinal"));
            index++;

            // With joins [a, b], the call for a builds its entity and takes b. It asks b's DAO,
            // which finds no more joins and creates the map with b. Control returns here and adds
            // a under its alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, "
                            + "verificar JoinBuilder.");
                }

                // The next DAO is obtained from the injector by class, so it must be bindable
                // there and receives the same iterator and result set.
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
     * Compares the stored row with the edited object and renders an UPDATE listing only the
     * changed columns, filled with their new values. String fields are compared with equals on the
     * stored values, so a null string in before throws NullPointerException.
     */
    private String getShortUpdate(Rangoregionesguiasprepagadas before, Rangoregionesguiasprepagadas after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.rangoregionesguiasprepagadas SET ";

        // In edit, before comes from find by after's idrango, so the ids match and this column is
        // not added on that path.
        if (before.getIdrango() != after.getIdrango()) {
            temp += "idrango = ?, ";
            lista.add(after.getIdrango());
        }

        if (!before.getClaveregion().equals(after.getClaveregion())) {
            temp += "claveregion = ?, ";
            lista.add(after.getClaveregion());
        }

        if (!before.getNombreregion().equals(after.getNombreregion())) {
            temp += "nombreregion = ?, ";
            lista.add(after.getNombreregion());
        }

        if (before.getIdestado() != after.getIdestado()) {
            temp += "idestado = ?, ";
            lista.add(after.getIdestado());
        }

        if (!before.getCodigoinicial().equals(after.getCodigoinicial())) {
            temp += "codigoinicial = ?, ";
            lista.add(after.getCodigoinicial());
        }

        if (!before.getCodigofinal().equals(after.getCodigofinal())) {
            temp += "codigofinal = ?, ";
            lista.add(after.getCodigofinal());
        }

        // Text still equal to the prefix means no column changed, and the empty string is returned
        // instead.
        if (!temp.equals("UPDATE talones.rangoregionesguiasprepagadas SET ")) {
            // Drops the trailing ", " left by the last changed column, e.g. "SET claveregion = ?,
            // " becomes "SET claveregion = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrango = ?";
            lista.add(after.getIdrango());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }

}
