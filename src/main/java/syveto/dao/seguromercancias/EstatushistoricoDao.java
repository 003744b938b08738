/*
 * Reads and writes rows of the seguromercancias.estatushistorico table over JDBC and maps them to
 * Estatushistorico objects, or to ModelMap entries when the query is a join. Each method gets its
 * own connection from persistencia using the injected server name, runs one prepared statement,
 * and closes the result set, statement and connection in its finally block. Most methods first
 * clear lastQuery and then store a rendered copy of the SQL with its bound values, which is passed
 * to the log when a SQLException is caught. Failures are logged and not rethrown; they come back
 * as -1 or null.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Estatushistorico;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class EstatushistoricoDao implements GenericDao<Estatushistorico> {

    /**
     * Supplies a new connection on every call; no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server key passed to persistencia.connect on every call, bound by Guice from the "Server13"
     * name.
     */
    protected String server;
    /**
     * Shared by all calls on this instance and overwritten by each one, so getLastQuery only
     * reflects the most recent call made on this object.
     */
    protected String lastQuery = "";

    // Query
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.estatushistorico";

    private final static String FIND_BY_BASE = "SELECT * FROM seguromercancias.estatushistorico";
    private final static String FIND_BY_ID = "SELECT * FROM seguromercancias.estatushistorico WHERE idestatus = ? ";
    /**
     * Positional insert with no column list: the leading null lets the database assign idestatus,
     * and the six placeholders must follow the table's column order, matching the bind order in
     * create.
     */
    private final static String INSERT = "INSERT INTO seguromercancias.estatushistorico VALUES (null,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM seguromercancias.estatushistorico WHERE idestatus = ? ";
    /**
     * Seven placeholders; the six data columns come first and idestatus is bound last for the
     * WHERE.
     */
    private final static String UPDATE = "UPDATE seguromercancias.estatushistorico SET idfolio = ?, idmodulo = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idestatus = ?";

    
    // Metodo Constructor
    @Inject
    public EstatushistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
    	
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Estatushistorico o) {

        // Cleared first so a failure before the SQL is rendered logs an empty query and not the
        // previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS is requested so the id assigned by the database can be read
            // back after the insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdfolio());

            pp.setInt(i++, o.getIdmodulo());

            pp.setInt(i++, o.getEstatus());

            pp.setInt(i++, o.getIdpersonal());

            // Converts java.util.Date to java.sql.Date; a null date is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);

            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the update count. If the driver returns a generated key it is
            // replaced, so a new row with id 42 returns 42, and with no key row the count (1) is
            // returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 stands for any SQL failure, including a failed connection or statement.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    @Override
    public int edit(Estatushistorico o) {

        lastQuery = "";
        // Loads the stored row by idestatus before updating. If there is no such row, edit returns
        // -1 without running the UPDATE. The loaded copy is later compared with o to build the
        // logged statement.
        Estatushistorico original = find(o);
        if (original == null) {
            return -1;
        }

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdfolio());

            pp.setInt(i++, o.getIdmodulo());

            pp.setInt(i++, o.getEstatus());

            pp.setInt(i++, o.getIdpersonal());

            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);

            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // The key comes last because it fills the WHERE placeholder of UPDATE.
            pp.setInt(i++, o.getIdestatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();

            // After a successful update, lastQuery is replaced by a statement listing only the
            // changed columns. If no field differs, it becomes an empty string.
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
   
    @Override
    public int remove(Estatushistorico o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only idestatus of the argument is used; its other fields are ignored. The result is
            // the number of deleted rows, so 0 means no match.
            pp.setInt(i++, o.getIdestatus());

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
    public Estatushistorico find(Estatushistorico o) {
    	
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idestatus is read from the argument; the other fields play no part in the
            // lookup.
            pp.setInt(i++, o.getIdestatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                // Returns a new object built from the row; the argument itself is not filled in.
                o = getEntityFromRS(rs);
            } else {
                // A missing row and a SQL error both return null.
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

    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        // Without a JoinBuilder there is no select to run, so an empty list is returned and no
        // connection is opened.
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

            // With a non-empty values list, the criteria are joined to the query with " WHERE ".
            // Otherwise they are appended as they are, so value-free criteria must bring their own
            // leading space and keyword. For example, values [5] and "idmodulo = ?" give "...
            // WHERE idmodulo = ?".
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
                    // Values are bound in list order, so they must match the order of the ? marks
                    // in the prepared criteria.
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
                // Each row is mapped from a fresh iterator over the join list, so the first Join
                // must describe this table's alias.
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
    public List<Estatushistorico> findBy(CriteriaBuilder cb) {

        lastQuery = "";
       Estatushistorico o = null;
        List<Estatushistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // The criteria are attached to FIND_BY_BASE with the same WHERE rule as the join
            // variant, and each row is mapped by column name through getEntityFromRS.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estatushistorico> findAll() {
        // With null criteria, findBy runs the plain FIND_BY_BASE select over every row.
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
        // Counts over this table using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Takes the timestamp from the database server's clock, not the JVM's, and does not
            // touch lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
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
    public Estatushistorico getEntityFromRS(ResultSet rs) throws SQLException {

        Estatushistorico o = null;
        if (rs != null) {
            o = new Estatushistorico();
            o.setIdestatus(rs.getInt("idestatus"));
            o.setIdfolio(rs.getString("idfolio"));
            o.setIdmodulo(rs.getInt("idmodulo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }

    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
       Estatushistorico o = null;
        // Both the result set and the iterator are needed; if either is null, null is returned and
        // the caller skips the row.
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when an earlier DAO in the chain has already taken this Join from the
            // iterator. On the first call, the alias comes from the next Join instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Estatushistorico();

            // Columns are read by labels of the form alias.column, so the join select must expose
            // them under those names.
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            // index counts the seven columns read here, so a call starting at 1 passes 8 to the
            // next DAO; the reads themselves use labels, not this index.
            index = index + 1;

            o.setIdfolio(rs.getString(alias + ".idfolio"));
            index = index + 1;

            o.setIdmodulo(rs.getInt(alias + ".idmodulo"));
            index = index + 1;

            o.setEstatus(rs.getInt(alias + ".estatus"));
            index = index + 1;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index = index + 1;

            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index = index + 1;

            o.setHoramod(rs.getTime(alias + ".horamod"));
            index = index + 1;

            // If more joins follow, the next Join's DAO class is fetched from the Guice injector
            // and called with the same row and iterator. That call fills the ModelMap from the
            // remaining joins, and this object is added afterwards. The last DAO in the chain
            // creates the empty ModelMap.
            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // The object is stored under its alias, so each Join in one JoinBuilder needs a
            // distinct alias.
            mc.addModel(alias, o);
            return mc;
        } else {
            return null;
        }
    }

    
    /**
     * Builds a readable UPDATE, used only as lastQuery, that lists just the columns whose values
     * differ between the stored row and the edited object; it is never executed.
     */
    private String getShortUpdate(Estatushistorico before, Estatushistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE seguromercancias.estatushistorico SET ";

        // before was looked up by after's idestatus, so the two ids match when called from edit
        // and this column is not listed.
        if (before.getIdestatus() != after.getIdestatus()) {
            temp = temp + "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }

        if (!before.getIdfolio().equals(after.getIdfolio())) {
            temp = temp + "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }

        if (before.getIdmodulo() != after.getIdmodulo()) {
            temp = temp + "idmodulo = ?, ";
            lista.add(after.getIdmodulo());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch covers a non-null old date that differs, including a new null. The
        // else-if covers a null old date with a non-null new one. Two nulls add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // If any column was added, the trailing ", " is cut off and the key condition is appended.
        // For example, estatus changed from 1 to 2 on idestatus 7 gives "... SET estatus = ? WHERE
        // idestatus = ?" rendered with [2, 7].
        if (!temp.equals("UPDATE seguromercancias.estatushistorico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idestatus = ?";
            lista.add(after.getIdestatus());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";

    }
}
