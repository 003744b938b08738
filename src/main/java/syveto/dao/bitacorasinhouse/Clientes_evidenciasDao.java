/*
 * Reads and writes rows of the bitacorasinhouse.clientes_evidencias table, which links a client id
 * to an evidence id. Each public operation opens its own connection from the injected Persistencia
 * for the configured server, binds parameters through PreparedParams, records a rendered copy of
 * the SQL in lastQuery, and closes the result set, statement and connection in a finally block.
 * Failures are logged with that rendered SQL and reported by return value rather than by
 * exception: -1 for writes and counts, null for lookups. The join-aware findBy hands each result
 * row to getMapFromRS, which passes the row along a chain of DAOs, one for each join.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Clientes_evidencias;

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

public class Clientes_evidenciasDao implements GenericDao<Clientes_evidencias> {

    /**
     * Source of connections; every call asks it for a fresh connection to the server and does not
     * keep it.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the SQL run by the most recent call on this instance, with parameters
     * filled in, so a caller can read it back through getLastQuery. Each operation overwrites it.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT. It keeps its value across calls
     * until setIGNORE changes it.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.clientes_evidencias";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.clientes_evidencias";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.clientes_evidencias WHERE id_cliente_evidencia = ? ";
    /**
     * The VALUES list has no column names, so it follows the table's column order: the first
     * column gets null so the database assigns the id, then id_cliente_inhouse and id_evidencia.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.clientes_evidencias VALUES (null,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.clientes_evidencias VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.clientes_evidencias WHERE id_cliente_evidencia = ? ";
    private static final String UPDATE = "UPDATE bitacorasinhouse.clientes_evidencias SET "
            + "id_cliente_inhouse = ?, id_evidencia = ? WHERE id_cliente_evidencia = ?";

    /**
     * The server name comes from the injector binding named Server23.
     */
    @Inject
    public Clientes_evidenciasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Clientes_evidencias o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same flag is checked again when lastQuery is built, so the logged text always
            // matches the statement that was prepared.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente_inhouse());
            pp.setInt(i++, o.getId_evidencia());
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the row count and is replaced by the generated id only if
            // getGeneratedKeys yields a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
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
    public int edit(Clientes_evidencias obj) {
        this.lastQuery = "";
        // Loads the stored row first. A missing row stops the update, and the loaded copy is
        // needed later to work out which columns changed. This call also resets lastQuery.
        Clientes_evidencias original = this.find(obj);
        if (original == null) {
            return -1;
        }
        Clientes_evidencias o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente_inhouse());
            pp.setInt(i++, o.getId_evidencia());
            // The id is bound last because it fills the WHERE placeholder after the two SET
            // values.
            pp.setInt(i++, o.getId_cliente_evidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // On success, the full UPDATE text is replaced by one that lists only the changed
            // columns. If no column changed, lastQuery ends up empty.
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
    public int remove(Clientes_evidencias o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente_evidencia());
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
    public Clientes_evidencias find(Clientes_evidencias o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente_evidencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null criteria object means no filter. A criteria object with no bound values has
            // its text appended directly, with no WHERE. Otherwise WHERE and the criteria text
            // follow, and the values are bound in list order starting at placeholder 1.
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
                // Passes a fresh iterator over the joins for each row, so every row walks the
                // whole join chain from the first table.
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
    public List<Clientes_evidencias> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Clientes_evidencias o = null;
        List<Clientes_evidencias> list = new ArrayList<Clientes_evidencias>();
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
    public List<Clientes_evidencias> findAll() {
        // A null criteria object selects every row with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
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
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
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
    public Clientes_evidencias getEntityFromRS(ResultSet rs) throws SQLException {
        Clientes_evidencias o;
        if (rs == null) {
            return null;
        }
        o = new Clientes_evidencias();
        o.setId_cliente_evidencia(rs.getInt("id_cliente_evidencia"));
        o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
        o.setId_evidencia(rs.getInt("id_evidencia"));
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientes_evidencias o;
        if (rs == null || join == null) {
            return mc;
        }
        String alias = null;
        // When another DAO called this one, actual is the Join it already took for this table. On
        // the first call actual is null, so this table's Join is taken from the iterator.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Clientes_evidencias();
        // Columns are read by alias-qualified labels, for example alias c gives
        // c.id_cliente_evidencia, so the JoinBuilder's SELECT has to expose them under those
        // labels.
        o.setId_cliente_evidencia(rs.getInt(alias + ".id_cliente_evidencia"));
        // index moves past the three columns read here and is passed on to the next DAO. Starting
        // from 1, it reaches 4.
        index++;
        o.setId_cliente_inhouse(rs.getInt(alias + ".id_cliente_inhouse"));
        index++;
        o.setId_evidencia(rs.getInt(alias + ".id_evidencia"));
        index++;
        if (join.hasNext()) {
            // Delegate the next joined table to its own DAO
            Join j = join.next();
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un"
                        + " join, verificar JoinBuilder.");
            }
            // The next DAO is created by the injector from the class stored in the Join, so it
            // receives its own injected connection settings.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().
                    getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            // Only the last DAO in the chain creates the map, and every DAO before it adds its
            // model to that same map.
            mc = new ModelMap(new HashMap<String, Object>());
        }
        mc.addModel(alias, o);
        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed
    private String getShortUpdate(Clientes_evidencias before, Clientes_evidencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE bitacorasinhouse.clientes_evidencias SET ";
        if (before.getId_cliente_evidencia() != after.getId_cliente_evidencia()) {
            temp += "id_cliente_evidencia = ?, ";
            lista.add(after.getId_cliente_evidencia());
        }
        if (before.getId_cliente_inhouse() != after.getId_cliente_inhouse()) {
            temp += "id_cliente_inhouse = ?, ";
            lista.add(after.getId_cliente_inhouse());
        }
        if (before.getId_evidencia() != after.getId_evidencia()) {
            temp += "id_evidencia = ?, ";
            lista.add(after.getId_evidencia());
        }
        // If the text still equals the bare prefix, no column differed and an empty string is
        // returned. Otherwise the trailing comma and space are cut before the WHERE clause is
        // added.
        if (!temp.equals("UPDATE bitacorasinhouse.clientes_evidencias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_cliente_evidencia = ?";
            // The WHERE value is added last so its placeholder order matches the list order.
            lista.add(after.getId_cliente_evidencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
