/*
 * Reads and writes rows of the talones.impresiones table, each identified by the trio cla_talon,
 * impresora and tipo. Every public method opens its own connection for the injected server name,
 * runs one prepared statement and closes the statement, result set and connection in finally. SQL
 * failures are logged together with lastQuery and reported to the caller as -1 or null rather than
 * thrown. lastQuery is per-instance state that most methods reset at their start and fill with the
 * rendered SQL, so a caller reads it through getLastQuery right after a call, and concurrent calls
 * on one instance overwrite each other's value. The join variant of findBy builds one ModelMap per
 * row by chaining getMapFromRS through the DAOs named in the JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Impresiones;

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

/**
 * Implements the GenericDao contract for Impresiones, so the join machinery can obtain it from the
 * injector and call getMapFromRS on it like any other DAO.
 */
public class ImpresionesDao implements GenericDao<Impresiones> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the most recent statement with parameters filled in, for logging and
     * debugging; getCurrentDate never writes it, so after that call it still shows the previous
     * query.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.impresiones";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.impresiones";
    private static final String FIND_BY_ID = "SELECT * FROM talones.impresiones WHERE cla_talon = ? AND impresora = ? AND tipo = ? ";
    /**
     * Without a column list the four placeholders map to the table's columns by position, and
     * create binds cla_talon, tabla, impresora, tipo in that order.
     */
    private static final String INSERT = "INSERT INTO talones.impresiones VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.impresiones WHERE cla_talon = ? AND impresora = ? AND tipo = ? ";
    /**
     * Only tabla is written here; the three key columns serve solely to locate the row.
     */
    private static final String UPDATE = "UPDATE talones.impresiones SET tabla = ? WHERE cla_talon = ? AND impresora = ? AND tipo = ?";

    @Inject
    public ImpresionesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Impresiones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Post-increment hands out 1, 2, 3, 4 in the order of the setter calls, so reordering
            // these lines changes which value fills which placeholder.
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getImpresora());
            pp.setInt(i++, o.getTipo());
            // Line for debug, this is the final generated prepeared
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Returns the number of affected rows
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Use defined method to print errors, use lastQuery
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Impresiones obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so an edit uses two
        // connections in sequence and only proceeds when a row with the same key already exists.
        Impresiones original = find(obj);
        if (original != null) {
            Impresiones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTabla());
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getImpresora());
                pp.setInt(i++, o.getTipo());
                // Line for debug, this is the final generated prepeared
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports zero or more rows whenever it does not throw, so lastQuery
                // is then replaced by a statement listing only the columns that differ. For
                // example, original tabla "A" and new tabla "B" with equal keys yield "UPDATE
                // talones.impresiones SET tabla = ? WHERE cla_talon = ? AND impresora = ? AND tipo
                // = ?" rendered with B and the keys; with no differences it becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                // Use defined method to print errors, use lastQuery
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when no row matches the key, which callers see as the same -1 used for an SQL
        // failure.
        return -1;
    }

    @Override
    public int remove(Impresiones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getImpresora());
            pp.setInt(i++, o.getTipo());
            // Line for debug, this is the final generated prepeared
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Use defined method to print errors, use lastQuery
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Impresiones find(Impresiones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getImpresora());
            pp.setInt(i++, o.getTipo());
            // Line for debug, this is the final generated prepeared
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            // Use resultset to evaluate the structure of the QResultsSet
            rs = ps.executeQuery();
            // Only the first matching row is read, since the query filters on all three key
            // columns.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            // Use defined method to print errors, use lastQuery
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
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Evaluate if the criteriabuilder is null and add the where clause
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Set PreparedStatement Parameters
            int i = 1;
            // Set where clausule conditions
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound from index 1 in list order, so the placeholders in the
                        // criteria text must appear in the same order as the values.
                        ps.setObject(i++, value);
                    }
                    // Line for debug, this is the final generated prepeared
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            // Use resultset to evaluate the structure of the QResultsSet
            rs = ps.executeQuery();
            // For each row result, the getMapFromRS method is called to construct a new ModelMap
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list and index 1, so the first
                // join's alias always labels this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            // Use defined method to print errors, use lastQuery
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Impresiones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Impresiones o = null;
        List<Impresiones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Evaluate if the criteriabuilder is null and add the where clause
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            // Set PreparedStatement Parameters
            int i = 1;
            // Set where clausule conditions
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Line for debug, this is the final generated prepeared
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            // Use resultset to evaluate the structure of the QResultsSet
            rs = ps.executeQuery();
            // For each row result, the getEntityFromRS method is called to construct a new Impresiones
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            // Use defined method to print errors, use lastQuery
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Impresiones> findAll() {
        // Null criteria make findBy run the bare SELECT with no WHERE, so this returns every row,
        // or null on failure.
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
            // Evaluate if the criteriabuilder is null and add the where clause
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            // Set PreparedStatement Parameters
            int i = 1;
            // Set where clausule conditions
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Line for debug, this is the final generated prepeared
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            // Use resultset to evaluate the structure of the QResultsSet
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            // Use defined method to print errors, use lastQuery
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
        // Counts only the rows matching cb in talones.impresiones.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria count the whole table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            // Use resultset to evaluate the structure of the QResultsSet
            rs = ps.executeQuery();
            Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            // Use defined method to print errors
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Impresiones getEntityFromRS(ResultSet rs) throws SQLException {
        Impresiones o = null;
        if (rs != null) {
            o = new Impresiones();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setTabla(rs.getString("tabla"));
            o.setImpresora(rs.getInt("impresora"));
            o.setTipo(rs.getInt("tipo"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Impresiones o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Impresiones();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setImpresora(rs.getInt(alias + ".impresora"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class stops the whole row mapping; inside findBy(cb, jb)
                // this is caught, logged and turned into a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved from the injector by class, so it receives its own
                // constructor dependencies, including its server name.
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
     * Builds a log-only statement naming just the changed columns; it is never executed. before's
     * cla_talon and tabla must be non-null, since equals is called on them.
     */
    private String getShortUpdate(Impresiones before, Impresiones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.impresiones SET ";
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getImpresora() != after.getImpresora()) {
            temp += "impresora = ?, ";
            lista.add(after.getImpresora());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // The comparison detects that no column was added; when columns were added, the last two
        // characters, the trailing ", ", are dropped before the WHERE, whose key values are taken
        // from after.
        if (!temp.equals("UPDATE talones.impresiones SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND impresora = ? AND tipo = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getImpresora());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
