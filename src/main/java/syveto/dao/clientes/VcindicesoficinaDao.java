/*
 * Reads and writes rows of the clientes.vcindicesoficina table through JDBC prepared statements.
 * Each row is keyed by idoficina and carries indice and capacidad. Each method that runs SQL opens
 * its own connection from Persistencia for the injected server name, and closes the result set,
 * statement and connection in finally. Most of these methods first clear lastQuery, then store the
 * SQL with its values filled in, which is what gets logged when an exception is caught. Failures
 * come back as -1 or null return values. Joined reads build a ModelMap by chaining getMapFromRS
 * across the DAOs listed in a JoinBuilder.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Vcindicesoficina;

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

public class VcindicesoficinaDao implements GenericDao<Vcindicesoficina> {

    protected Persistencia persistencia;
    /**
     * Name handed to Persistencia.connect on every call; injected from the binding named Server13.
     */
    protected String server;
    /**
     * Per-instance record of the last statement built, with parameters substituted. It is reset at
     * the start of each operation, so it always reflects the most recent call.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.vcindicesoficina";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.vcindicesoficina";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.vcindicesoficina WHERE idoficina = ? ";
    /**
     * Positional VALUES, so the bind order in create (idoficina, indice, capacidad) must match the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO clientes.vcindicesoficina VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.vcindicesoficina WHERE idoficina = ? ";
    /**
     * idoficina appears only in the WHERE clause, so edit can change indice and capacidad but
     * never the key.
     */
    private static final String UPDATE = "UPDATE clientes.vcindicesoficina SET indice = ?, capacidad = ? WHERE idoficina = ?";

    @Inject
    public VcindicesoficinaDao(Persistencia persistencia,@Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Vcindicesoficina o) {
// Returns the row count from executeUpdate (1 when one row is inserted), not a generated key.
// Returns -1 when a SQLException occurs.
lastQuery = "";
long key = -1;
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
ps = conn.prepareStatement(INSERT);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
pp.setString(i++, o.getIdoficina());
pp.setLong(i++, o.getIndice());
pp.setInt(i++, o.getCapacidad());
// Built before execution so that the catch block can log the exact statement that failed.
lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
key = ps.executeUpdate();
} catch (SQLException ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
key = -1;
} finally {
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
return key;
    }

    @Override
    public int edit(Vcindicesoficina obj) {
lastQuery = "";
int key = -1;
// Loads the stored row first. If no row has this idoficina, nothing is executed and -1 is
// returned. The loaded row also supplies the before-values for getShortUpdate.
Vcindicesoficina original = find(obj);
if (original != null) {
Vcindicesoficina o = obj;
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia .connect(server);
try {
ps = conn.prepareStatement(UPDATE);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
// Bind order follows UPDATE: indice, then capacidad, then idoficina for the WHERE clause.
pp.setLong(i++, o.getIndice());
pp.setInt(i++, o.getCapacidad());
pp.setString(i++, o.getIdoficina());
lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
key = ps.executeUpdate();
if (key >=0) {
// On success, lastQuery is replaced by a statement listing only the columns that differ from the
// stored row. It becomes an empty string when no column changed.
lastQuery = getShortUpdate(original, o);
}
} catch (SQLException ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
key = -1;
} finally {
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
}
return key;
    }

    @Override
    public int remove(Vcindicesoficina o) {
// Returns the number of rows deleted: 0 when no row matched idoficina, -1 on a SQLException.
lastQuery = "";
int key = -1;
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
ps = conn.prepareStatement(DELETE);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
pp.setString(i++, o.getIdoficina());
lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
key = ps.executeUpdate();
} catch (SQLException ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
key = -1;
} finally {
DBUtils.close(rs);
DBUtils.close(ps);
DBUtils.close(conn);
}
return key;
    }

    @Override
    public Vcindicesoficina find(Vcindicesoficina o) {
// Reads only the idoficina of the argument. Returns a new entity built from the first matching
// row, or null when there is no match or a SQLException occurs.
lastQuery = "";
PreparedStatement ps = null;
ResultSet rs = null;
Connection conn = persistencia.connect(server);
try {
ps = conn.prepareStatement(FIND_BY_ID);
PreparedParams pp = new PreparedParams(ps);
int i = 1;
pp.setString(i++, o.getIdoficina());
lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
pp.getParamLIst());
rs = ps.executeQuery();
if (rs.next()) {
o = getEntityFromRS(rs);
} else {
o = null;
}
} catch (SQLException ex) {
LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
o = null;
} finally {
DBUtils.close(ps);
DBUtils.close(rs);
DBUtils.close(conn);
}
return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without touching the database or lastQuery.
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
            // If cb is null, the SQL is used alone. If cb has at least one value, " WHERE " plus
            // the prepared criteria is appended. Otherwise the criteria text is appended directly,
            // so it must supply its own leading space and keyword.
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // This rendered text is only kept for logging; the statement actually executed
                    // is the prepared one built above.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row restarts the walk at the first join and column index 1, producing one
                // ModelMap per row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            // Exception rather than SQLException is caught because getMapFromRS can throw
            // reflective and runtime exceptions. Any failure drops the rows gathered so far and
            // returns null, while an empty result still gives an empty list.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Vcindicesoficina> findBy(CriteriaBuilder cb) {
        // Uses the same WHERE branching as the join variant, applied to FIND_BY_BASE. It returns
        // an empty list when no rows match and null on a SQLException.
        lastQuery = "";
        Vcindicesoficina o = null;
        List<Vcindicesoficina> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Vcindicesoficina> findAll() {
        // Null criteria means the unfiltered FIND_BY_BASE query.
        return (findBy(null));
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base statement, and the count is read from the first column of the first
        // row. Returns 0 when no row comes back and -1 on error. For example, getCount() passes
        // null to getCount(cb), which calls getCount(null, GET_COUNT) and runs SELECT COUNT(*)
        // unchanged.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
        // Reads the timestamp from the database server rather than the JVM clock. Leaves lastQuery
        // untouched and returns null if the query fails or yields no row.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Vcindicesoficina getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by plain column names, so the caller must already have called
        // next(). Returns null only when rs itself is null.
        Vcindicesoficina o = null;
        if (rs != null) {
            o = new Vcindicesoficina();
            o.setIdoficina(rs.getString("idoficina"));
            o.setIndice(rs.getLong("indice"));
            o.setCapacidad(rs.getInt("capacidad"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Fills this table's entity from the current row using alias-qualified columns. It then
        // recurses into the DAO of the next join, and the innermost call creates the ModelMap. As
        // the calls return, each level adds its entity under its alias, so the outermost call
        // returns one map holding every joined model.
        ModelMap mc = null;
        Vcindicesoficina o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual is the join the previous DAO already consumed for this level. On
            // the first call, the alias is taken from the next entry in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Vcindicesoficina();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index advances once per column read, three per entity, so the next DAO receives the
            // position after these columns. Columns here are still looked up by name, not by
            // index.
            index++;
            o.setIndice(rs.getLong(alias + ".indice"));
            index++;
            o.setCapacidad(rs.getInt(alias + ".capacidad"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be resolved, so the whole findBy call fails
                // and is logged.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector, so it must be bound there. It
                // shares the same iterator and so continues from the following join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain starts the empty map that every outer level adds its
                // model to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE containing only the columns whose values changed. For example,
     * before (indice 5, capacidad 10) and after (indice 7, capacidad 10) give "UPDATE
     * clientes.vcindicesoficina SET indice = ? WHERE idoficina = ?" with values [7, idoficina],
     * rendered by DBUtils.
     */
    private String getShortUpdate(Vcindicesoficina before, Vcindicesoficina after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.vcindicesoficina SET ";
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIndice() != after.getIndice()) {
            temp += "indice = ?, ";
            lista.add(after.getIndice());
        }
        if (before.getCapacidad() != after.getCapacidad()) {
            temp += "capacidad = ?, ";
            lista.add(after.getCapacidad());
        }
        // If the text still equals the bare prefix, nothing changed and "" is returned. Otherwise
        // the trailing ", " is cut before the WHERE clause is added.
        if (!temp.equals("UPDATE clientes.vcindicesoficina SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ?";
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
        
}
