/*
 * Reads and writes rows of the callcenter.call_center_llamada table over JDBC, in the shape of the
 * GenericDao contract. Each method opens its own connection from persistencia for the injected
 * server name, runs one prepared statement and closes the result set, statement and connection in
 * a finally block. Errors are logged with the rendered SQL and reported as -1 or null instead of
 * being thrown. Most methods first reset and then fill lastQuery, so getLastQuery describes only
 * the latest call on the instance. edit relies on find to load the stored row, and the join form
 * of findBy relies on getMapFromRS chaining into the DAOs named by each Join.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Call_center_llamada;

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

public class Call_center_llamadaDao implements GenericDao<Call_center_llamada> {

    /**
     * Source of connections; connect(server) is called once per operation and never held between
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * Name of the database server passed to persistencia.connect, injected under the name
     * "Server13".
     */
    protected String server;
    /**
     * Readable SQL with parameter values substituted, kept for logging and for callers of
     * getLastQuery; starts empty and is overwritten by each operation.
     */
    protected String lastQuery = "";
    /**
     * Default base statement for getCount; criteria text is appended to it at run time.
     */
    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM callcenter.call_center_llamada";
    private static final String FIND_BY_BASE
            = "SELECT * FROM callcenter.call_center_llamada";
    private static final String FIND_BY_ID
            = "SELECT * FROM callcenter.call_center_llamada WHERE idcall_center_llamada = ? ";
    /**
     * Passes null for the first column so the database assigns the key; the three placeholders
     * follow the table's column order after that key.
     */
    private static final String INSERT
            = "INSERT INTO callcenter.call_center_llamada VALUES (null,?,?,?)";
    private static final String DELETE
            = "DELETE FROM callcenter.call_center_llamada WHERE idcall_center_llamada = ? ";
    /**
     * The key comes last, so it is bound as the fourth parameter after the three data columns.
     */
    private static final String UPDATE
            = "UPDATE callcenter.call_center_llamada SET idllamada = ?, idcliente_cas = ?, idcall_center_cliente = ? "
            + "WHERE idcall_center_llamada = ?";

    /**
     * Built by Guice, which supplies both the persistence helper and the named server string.
     */
    @Inject
    public Call_center_llamadaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }


    @Override
    public long create(Call_center_llamada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdllamada());
            pp.setInt(i++, o.getIdcliente_cas());
            pp.setInt(i++, o.getIdcall_center_cliente());
            // Rendered before execution so that a failing statement still appears in the log and
            // in lastQuery.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Call_center_llamada obj) {
        lastQuery = "";
        Call_center_llamada original = find(obj);
        if (original != null) {
            Call_center_llamada o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdllamada());
                pp.setInt(i++, o.getIdcliente_cas());
                pp.setInt(i++, o.getIdcall_center_cliente());
                pp.setInt(i++, o.getIdcall_center_llamada());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement with one naming only the changed columns. For
                    // example, if only idllamada changed from 5 to 7, lastQuery becomes an UPDATE
                    // of idllamada = 7 for that key. It becomes "" if no field differs, even
                    // though the full UPDATE still ran.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                        lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Call_center_llamada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcall_center_llamada());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Call_center_llamada find(Call_center_llamada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcall_center_llamada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for every row, so each row's mapping walks the join
                // list from the start at column 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Call_center_llamada> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Call_center_llamada o = null;
        List<Call_center_llamada> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Call_center_llamada> findAll() {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Call_center_llamada getEntityFromRS(ResultSet rs) throws SQLException {
        Call_center_llamada o = null;
        if (rs != null) {
            o = new Call_center_llamada();
            o.setIdcall_center_llamada(rs.getInt("idcall_center_llamada"));
            o.setIdllamada(rs.getInt("idllamada"));
            o.setIdcliente_cas(rs.getInt("idcliente_cas"));
            o.setIdcall_center_cliente(rs.getInt("idcall_center_cliente"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Call_center_llamada o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Call_center_llamada();
            // The column order of the joined SELECT must match this field order. For example, with
            // this table first, columns 1 to 4 are read here and the next DAO starts at 5.
            o.setIdcall_center_llamada(rs.getInt(index++));
            o.setIdllamada(rs.getInt(index++));
            o.setIdcliente_cas(rs.getInt(index++));
            o.setIdcall_center_cliente(rs.getInt(index++));
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved from the Guice injector by class and continues at the
                // advanced index with the same iterator. This builds the map recursively, and the
                // last DAO in the chain creates the empty ModelMap.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Each level adds its own entity after the recursive call returns, so the deepest
            // join's model is added first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement listing only the columns that changed
    private String getShortUpdate(Call_center_llamada before, Call_center_llamada after) throws SQLException {
        // The resulting SQL only feeds lastQuery and is never executed. lista collects values in
        // placeholder order, with the key last for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.call_center_llamada SET ";
        // When called from edit, before was loaded by after's key, so this column matches unless
        // the stored key differs from the requested one.
        if (before.getIdcall_center_llamada() != after.getIdcall_center_llamada()) {
            temp += "idcall_center_llamada = ?, ";
            lista.add(after.getIdcall_center_llamada());
        }
        if (before.getIdllamada() != after.getIdllamada()) {
            temp += "idllamada = ?, ";
            lista.add(after.getIdllamada());
        }
        if (before.getIdcliente_cas() != after.getIdcliente_cas()) {
            temp += "idcliente_cas = ?, ";
            lista.add(after.getIdcliente_cas());
        }
        if (before.getIdcall_center_cliente() != after.getIdcall_center_cliente()) {
            temp += "idcall_center_cliente = ?, ";
            lista.add(after.getIdcall_center_cliente());
        }
        // Finding the bare prefix means no field differed, so "" is returned. Otherwise the
        // trailing ", " is cut before WHERE is added. For example, "SET idllamada = ?, " becomes
        // "SET idllamada = ? WHERE idcall_center_llamada = ?".
        if (!temp.equals("UPDATE callcenter.call_center_llamada SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcall_center_llamada = ?";
            lista.add(after.getIdcall_center_llamada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
