/*
 * Provides JDBC create, read, update, delete and count access to the personal.oficinapuesto table,
 * mapping each row to an Oficinapuesto with five fields. Each database method opens its own
 * connection from the injected Persistencia for the configured server, runs one prepared statement
 * and closes the statement, result set and connection in a finally block. Most methods reset
 * lastQuery and then store the SQL with its parameters filled in, so a caller can read it through
 * getLastQuery after the call; this field is shared mutable state on the instance. Failures are
 * logged and reported as -1 or null rather than thrown. getMapFromRS joins a chain in which each
 * DAO maps its own aliased columns and passes the remaining joins to the next DAO.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Oficinapuesto;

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

public class OficinapuestoDao implements GenericDao<Oficinapuesto> {

    /**
     * Source of connections; each call asks it for a new connection to the server named below.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the key "Server13" and passed to persistencia.connect on every
     * call.
     */
    protected String server;
    /**
     * Holds the SQL of the most recent call with its parameters substituted; each call that resets
     * it leaves it empty if it fails before the text is built.
     */
    protected String lastQuery = "";

    /**
     * Default base for getCount(cb); criteria text is appended directly after the table name.
     */
    private final static String GET_COUNT
            = "SELECT COUNT(*) FROM personal.oficinapuesto";
    private final static String FIND_BY_BASE
            = "SELECT * FROM personal.oficinapuesto";
    private final static String FIND_BY_ID
            = "SELECT * FROM personal.oficinapuesto WHERE idoficinapuesto = ? ";
    /**
     * Has no column list, so the five values must follow the table's column order, and create
     * binds them in that order.
     */
    private final static String INSERT
            = "INSERT INTO personal.oficinapuesto VALUES (?,?,?,?,?)";
    private final static String DELETE
            = "DELETE FROM personal.oficinapuesto WHERE idoficinapuesto = ? ";
    /**
     * The key is the fifth parameter, so edit binds idoficinapuesto last.
     */
    private final static String UPDATE
            = "UPDATE personal.oficinapuesto SET idoficina = ?, idpuesto = ?, idpersonal = ?, idcaptura = ? WHERE idoficinapuesto = ?";

    @Inject
    public OficinapuestoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Oficinapuesto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoficinapuesto());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpuesto());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdcaptura());
            // Built before execution so the log entry on failure shows the statement that was
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Oficinapuesto obj) {
        lastQuery = "";
        Oficinapuesto original = find(obj);
        if (original != null) {
            Oficinapuesto o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdpuesto());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdcaptura());
                pp.setInt(i++, o.getIdoficinapuesto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement that lists only the changed
                // columns. If nothing changed, getShortUpdate returns "" and lastQuery ends empty
                // even though the update ran.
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
    public int remove(Oficinapuesto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoficinapuesto());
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

    @Override
    public Oficinapuesto find(Oficinapuesto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoficinapuesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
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
        // A null JoinBuilder yields an empty list without touching the database.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // A non-empty values list means the criteria is a condition, so " WHERE " is
                // inserted. Otherwise the criteria text is appended as-is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally in list order, so they must match the ?
                    // markers in getPreparedCriteria.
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
            // Catches Exception rather than SQLException because getMapFromRS can also throw
            // reflection and runtime exceptions. On any error it returns null, not an empty list.
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator for each row restarts the join chain at its first join, and
                // column counting starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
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
    public List<Oficinapuesto> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Oficinapuesto o = null;
        List<Oficinapuesto> list = new ArrayList<Oficinapuesto>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Oficinapuesto> findAll() {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Oficinapuesto getEntityFromRS(ResultSet rs) throws SQLException {
        Oficinapuesto o = null;
        if (rs != null) {
            o = new Oficinapuesto();
            o.setIdoficinapuesto(rs.getInt("idoficinapuesto"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpuesto(rs.getInt("idpuesto"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdcaptura(rs.getInt("idcaptura"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Oficinapuesto o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Oficinapuesto();
            // Columns are read by alias-qualified label, such as "o.idpuesto" for alias "o", so
            // the join SQL must expose them under those labels.
            o.setIdoficinapuesto(rs.getInt(alias + ".idoficinapuesto"));
            // index counts the columns consumed, five per entity; a call with index 1 passes 6 to
            // the next DAO.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdcaptura(rs.getInt(alias + ".idcaptura"));
            index++;
            // If joins remain, the next one's DAO maps its own columns from the same row and
            // continues the chain; the last DAO creates the empty ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the Guice injector by the class stored in the Join, so
                // that class must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Each DAO adds its entity after the rest of the chain returns, so the single map ends
            // up holding every joined entity keyed by its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(Oficinapuesto before, Oficinapuesto after) throws SQLException {
        // Collects the new values of the changed columns in the same order as their ? markers,
        // with the key added last.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.oficinapuesto SET ";
        if (before.getIdoficinapuesto() != after.getIdoficinapuesto()) {
            temp += "idoficinapuesto = ?, ";
            lista.add(after.getIdoficinapuesto());
        }
        // idoficina is a String compared with equals, so before.getIdoficina() must be non-null.
        // The other fields are ints compared with !=.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdpuesto() != after.getIdpuesto()) {
            temp += "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdcaptura() != after.getIdcaptura()) {
            temp += "idcaptura = ?, ";
            lista.add(after.getIdcaptura());
        }
        // If no column was appended, the text still equals the prefix and "" is returned.
        if (!temp.equals("UPDATE personal.oficinapuesto SET ")) {
            // Removes the trailing ", ". For example, if only idpuesto changed from 2 to 5 for id
            // 10, the result is "UPDATE personal.oficinapuesto SET idpuesto = ? WHERE
            // idoficinapuesto = ?" rendered with 5 and 10.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficinapuesto = ?";
            lista.add(after.getIdoficinapuesto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
