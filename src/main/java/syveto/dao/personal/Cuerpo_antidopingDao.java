/*
 * Reads and writes rows of personal.cuerpo_antidoping, keyed by the pair idantidoping and
 * idanalisis with a text resultado, and turns them into Cuerpo_antidoping objects over JDBC. Each
 * public operation opens its own connection from persistencia for the injected server name and
 * binds values positionally through PreparedParams or setObject. It closes result set, statement
 * and connection in a finally block. SQL errors are logged together with the recorded query and
 * returned as -1 or null instead of being thrown. Criteria reads append CriteriaBuilder text to a
 * base query, and join reads chain getMapFromRS across DAOs taken from the injector. lastQuery is
 * instance state overwritten by every call except getCurrentDate, so it only describes the most
 * recent operation.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Cuerpo_antidoping;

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

public class Cuerpo_antidopingDao implements GenericDao<Cuerpo_antidoping> {

    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect on every call.
     */
    protected String server;

    //almacena la ultima sentencia enviada a la base de datos.
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.cuerpo_antidoping";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.cuerpo_antidoping";
    /**
     * The primary key is composite, so both idantidoping and idanalisis must be bound to reach a
     * single row.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.cuerpo_antidoping WHERE idantidoping = ? AND idanalisis = ? ";
    /**
     * The three placeholders take idantidoping, idanalisis and then resultado, in that order.
     */
    private static final String INSERT = "INSERT INTO personal.cuerpo_antidoping VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM personal.cuerpo_antidoping WHERE idantidoping = ? AND idanalisis = ? ";
    /**
     * Only resultado is in SET and the keys sit in WHERE, so edit can change resultado but never a
     * row's key columns.
     */
    private static final String UPDATE = "UPDATE personal.cuerpo_antidoping SET resultado = ? WHERE idantidoping = ? AND idanalisis = ?";

    @Inject
    public Cuerpo_antidopingDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds "" right after a call starts, a rendered statement once parameters are bound, or the
     * short diff written by edit.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Cuerpo_antidoping cuerpo) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, cuerpo.getIdantidoping());
            pp.setInt(i++, cuerpo.getIdanalisis());
            pp.setString(i++, cuerpo.getResultado());
            // lastQuery is rendered before execution so that a failing insert is logged with its
            // actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // Without a generated-key row, key keeps the update count, so callers cannot always
            // tell a key from a count.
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

    @Override
    public int edit(Cuerpo_antidoping obj) {
        lastQuery = "";
        // find overwrites lastQuery with the SELECT, and the code below replaces it again.
        Cuerpo_antidoping original = find(obj);
        if (original != null) {
            Cuerpo_antidoping cuerpo = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The binding order resultado, idantidoping, idanalisis must match the
                // placeholders in UPDATE.
                pp.setString(i++, cuerpo.getResultado());
                pp.setInt(i++, cuerpo.getIdantidoping());
                pp.setInt(i++, cuerpo.getIdanalisis());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate is never negative, so after every successful update
                // lastQuery is replaced by getShortUpdate's output, which is "" when resultado did
                // not change.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, cuerpo);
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
    public int remove(Cuerpo_antidoping cuerpo) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, cuerpo.getIdantidoping());
            pp.setInt(i++, cuerpo.getIdanalisis());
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
    public Cuerpo_antidoping find(Cuerpo_antidoping cuerpo) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, cuerpo.getIdantidoping());
            pp.setInt(i++, cuerpo.getIdanalisis());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                cuerpo = getEntityFromRS(rs);
                return cuerpo;
            }
            return null;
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
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        list = new ArrayList<ModelMap>();
        Connection conn = persistencia.connect(server);
        try {
            // Null criteria runs the join SQL as is, and a non-empty value list inserts " WHERE ".
            // Otherwise the criteria text is appended verbatim, so it must carry its own leading
            // space and keyword.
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
                    // Placeholders are filled in the order of getValuesList, starting at 1, so
                    // that order must match the order of '?' in the criteria text.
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
                // A fresh iterator is taken for each row so that every row's mapping starts again
                // at the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returning null here, instead of an empty list, lets callers tell a failure from a
            // query with no matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Cuerpo_antidoping> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuerpo_antidoping cuerpo = null;
        List<Cuerpo_antidoping> list = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        list = new ArrayList<Cuerpo_antidoping>();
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
                cuerpo = getEntityFromRS(rs);
                if (cuerpo != null) {
                    list.add(cuerpo);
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
    public List<Cuerpo_antidoping> findAll() {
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
                Date fecha = rs.getTimestamp(1);
                return fecha;
            }
            return null;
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
    public Cuerpo_antidoping getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerpo_antidoping cuerpo = null;
        if (rs != null) {
            cuerpo = new Cuerpo_antidoping();
            cuerpo.setIdantidoping(rs.getInt("idantidoping"));
            cuerpo.setIdanalisis(rs.getInt("idanalisis"));
            cuerpo.setResultado(rs.getString("resultado"));
            return cuerpo;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mm = null;
        Cuerpo_antidoping cuerpo = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO called this method, the Join it already consumed is passed in as
            // actual; at the start of a chain the first Join is taken from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            cuerpo = new Cuerpo_antidoping();
            // Columns are read by the label alias.column, so an alias "c" reads "c.idantidoping";
            // the join SQL must expose columns under those labels.
            cuerpo.setIdantidoping(rs.getInt(alias + ".idantidoping"));
            // index is not used for reading here; it advances by one per column (1 becomes 4 after
            // three) and is passed on to the next DAO.
            index++;
            cuerpo.setIdanalisis(rs.getInt(alias + ".idanalisis"));
            index++;
            cuerpo.setResultado(rs.getString(alias + ".resultado"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO class is resolved through the injector and shares the same
                // iterator, so each Join is consumed exactly once along the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mm = dao.getMapFromRS(rs, index, join, j);
            } else {
                mm = new ModelMap(new HashMap<>());
            }
            mm.addModel(alias, cuerpo);
        }
        return mm;
    }

    /**
     * Renders an UPDATE that lists only the columns that differ between before and after, with the
     * values filled in; returns "" when nothing differs.
     */
    private String getShortUpdate(Cuerpo_antidoping before, Cuerpo_antidoping after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.cuerpo_antidoping SET ";
        // Because edit loads before by the same key pair it updates, the key comparisons match in
        // that flow and only resultado can produce a SET clause.
        if (before.getIdantidoping() != after.getIdantidoping()) {
            temp += "idantidoping = ?, ";
            lista.add(after.getIdantidoping());
        }
        if (before.getIdanalisis() != after.getIdanalisis()) {
            temp += "idanalisis = ?, ";
            lista.add(after.getIdanalisis());
        }
        // For example, resultado changing from "A" to "B" gives "SET resultado = ? WHERE
        // idantidoping = ? AND idanalisis = ?" with three values.
        if (!before.getResultado().equals(after.getResultado())) {
            temp += "resultado = ?, ";
            lista.add(after.getResultado());
        }
        if (!temp.equals("UPDATE personal.cuerpo_antidoping SET ")) {
            // Drops the trailing ", " left by the last SET fragment before appending the WHERE
            // clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idantidoping = ? AND idanalisis = ?";
            lista.add(after.getIdantidoping());
            lista.add(after.getIdanalisis());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
