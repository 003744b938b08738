/*
 * Maps rows of the monitoreoseg.clientes table to Clientes objects and back, giving create, read,
 * update, delete, count and criteria search through the GenericDao contract. Each method that
 * talks to the database opens its own connection from persistencia for the injected server name,
 * binds parameters through PreparedParams or setObject, and closes result set, statement and
 * connection in a finally block. Before running, each of these methods except getCurrentDate
 * stores the SQL with its values filled in into lastQuery, which getLastQuery exposes and the
 * logger receives on failure. Join searches chain this class with other DAOs through getMapFromRS,
 * each one reading its own aliased columns from the same row.
 */
package syveto.dao.monitoreoseg;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreoseg.Clientes;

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
import java.util.Objects;
import java.util.logging.Level;

public class ClientesDao implements syveto.core.GenericDao<Clientes> {

    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect; Guice fills it from the String bound under the name
     * Server13.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, reset to "" at the start of each operation so a
     * failed call does not leave an older query behind.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice, which supplies both the persistence helper and the named server string.
     */
    @Inject
    public ClientesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreoseg.clientes";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreoseg.clientes";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idcliente = ? ";
    /**
     * The VALUES list has no column names, so the three parameters must follow the table's column
     * order after the first column, which receives null.
     */
    private static final String INSERT = "INSERT INTO monitoreoseg.clientes VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreoseg.clientes WHERE idcliente = ? ";
    private static final String UPDATE = "UPDATE monitoreoseg.clientes SET rfc = ?, razonsocial = ?, idemp = ? WHERE idcliente = ?";

    @Override
    public long create(Clientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);

            // Parameter positions are 1-based and must match the placeholder order in INSERT: rfc,
            // razonsocial, idemp.
            int i = 1;

            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getRazonsocial());
            pp.setInt(i++, o.getIdemp());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
            }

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

    @Override
    public int edit(Clientes obj) {
        lastQuery = "";

        // Loading the stored row first serves two purposes: it rejects updates of ids that do not
        // exist, and it gives the before values used to build the short log text.
        Clientes original = this.find(obj);

        if (original == null) {
            return -1;
        }

        Clientes o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getRazonsocial());
            pp.setInt(i++, o.getIdemp());
            // The id goes last because it fills the WHERE placeholder of UPDATE, after the three
            // SET values.
            pp.setLong(i++, o.getIdcliente());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();
            // executeUpdate returns a count of zero or more, so after a successful update
            // lastQuery becomes the shorter statement listing only changed columns, or "" when
            // nothing changed.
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

    @Override
    public int remove(Clientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdcliente());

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
    public Clientes find(Clientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setLong(i++, o.getIdcliente());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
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

            // The base SQL comes from jb.toString(). Without criteria it runs as is; criteria with
            // no values are appended directly with no WHERE; criteria with values get " WHERE "
            // placed before them.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so the placeholders in getPreparedCriteria
                    // must appear in the same order as getValuesList.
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
                // Each row gets a fresh iterator over the join list, starting at the first join,
                // so every row is decoded through the same chain of DAOs from the beginning.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Clientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clientes o = null;
        List<Clientes> list = new ArrayList<Clientes>();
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

    @Override
    public List<Clientes> findAll() {
        // A null builder selects every row with no WHERE clause.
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
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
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
    public Clientes getEntityFromRS(ResultSet rs) throws SQLException {
        Clientes o = null;
        if (rs != null) {
            o = new Clientes();

            o.setIdcliente(rs.getLong("idcliente"));
            o.setRfc(rs.getString("rfc"));
            o.setRazonsocial(rs.getString("razonsocial"));
            o.setIdemp(rs.getInt("idemp"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientes o = null;
        if (rs != null && join != null) {

            String alias = null;
            // When this DAO is reached as a continuation, the caller has already taken this DAO's
            // Join from the iterator and passes it as actual. Only the first DAO in the chain
            // takes its Join from the iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Clientes();
            // Columns are read by alias-qualified label, for example alias c gives "c.idcliente",
            // so the join SQL must expose the columns under those labels.
            o.setIdcliente(rs.getLong(alias + ".idcliente"));
            // index moves past the four columns read here and is passed to the next DAO, but the
            // lookups themselves use column labels, not index.
            index++;
            o.setRfc(rs.getString(alias + ".rfc"));
            index++;
            o.setRazonsocial(rs.getString(alias + ".razonsocial"));
            index++;
            o.setIdemp(rs.getInt(alias + ".idemp"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created from the Join's class through the injector and continues
                // with the same iterator, so each Join in the list is used exactly once per row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, java.io.Serializable>());
            }

            // Added after the recursive call returns, so the entries are placed from the last join
            // back to the first.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a log-only UPDATE naming just the fields that differ, compared with Objects.equals
     * for strings and != for numbers. For example, a before value with rfc A, an after value with
     * rfc B and idcliente 7, and nothing else changed gives "UPDATE monitoreoseg.clientes SET rfc
     * = ? WHERE idcliente = ?" with B and 7 filled in.
     */
    private String getShortUpdate(Clientes before, Clientes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE monitoreoseg.clientes SET ";
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += ("idcliente = ?, ");
            lista.add(after.getIdcliente());
        }
        if (!Objects.equals(before.getRfc(), after.getRfc())) {
            temp += ("rfc = ?, ");
            lista.add(after.getRfc());
        }
        if (!Objects.equals(before.getRazonsocial(), after.getRazonsocial())) {
            temp += ("razonsocial = ?, ");
            lista.add(after.getRazonsocial());
        }
        if (before.getIdemp() != after.getIdemp()) {
            temp += ("idemp = ?, ");
            lista.add(after.getIdemp());
        }
        // An unchanged prefix means no field differed, so "" is returned instead of an UPDATE with
        // an empty SET list.
        if (!temp.equals("UPDATE monitoreoseg.clientes SET ")) {
            // Drops the trailing ", " that each SET fragment appends, before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcliente = ?";
            // The WHERE value is after's id, which is the same id the real UPDATE used.
            lista.add(after.getIdcliente());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
