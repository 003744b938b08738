/*
 * Reads and writes rows of clientes.lugar_carga_cliente. Each operation opens its own connection
 * through persistencia for the configured server, binds parameters, runs one statement, and closes
 * the result set, statement and connection in a finally block. SQL errors are logged together with
 * lastQuery and turned into -1 or null returns. Plain rows become entities through
 * getEntityFromRS, and joined rows become ModelMaps through getMapFromRS, which hands the
 * remaining joins on to the DAOs of the other tables. The IGNORE flag decides which INSERT
 * statement create runs.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Lugar_carga_cliente;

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

/**
 * Most calls overwrite lastQuery, so concurrent calls on one instance overwrite each other's
 * recorded statement.
 */
public class Lugar_carga_clienteDao implements GenericDao<Lugar_carga_cliente> {

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; it is injected under the name "Server13".
     */
    protected String server;
    /**
     * Statement text with its parameter values filled in, used in error logs and exposed through
     * getLastQuery; most operations reset it to "" first, so a failure before binding logs an
     * empty query.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT.
     */
    protected boolean IGNORE = false;

    @Inject
    public Lugar_carga_clienteDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

// <editor-fold defaultstate="collapsed" desc="static queries region"> 
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.lugar_carga_cliente";
    /**
     * Base SELECT that findBy(CriteriaBuilder) extends with criteria text.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.lugar_carga_cliente";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.lugar_carga_cliente WHERE id = ? ";
    /**
     * The VALUES list is positional, so it relies on the table's column order; the first column
     * gets null, and create fills the three placeholders as id_cliente, id_oficina, orden.
     */
    private static final String INSERT = "INSERT INTO clientes.lugar_carga_cliente VALUES (null,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.lugar_carga_cliente VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.lugar_carga_cliente WHERE id = ? ";
    /**
     * The id goes last, in the WHERE clause, so edit binds it as the fourth parameter.
     */
    private static final String UPDATE = "UPDATE clientes.lugar_carga_cliente SET id_cliente = ?, id_oficina = ?, orden = ? WHERE id = ?";
    // </editor-fold>

    @Override
    public long create(Lugar_carga_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With INSERT IGNORE, a row that would break a unique key is skipped instead of
            // raising an error, so no key is generated and create returns the affected count, 0.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1; the post-increment keeps the binding order equal
            // to the placeholder order.
            int i = 1;
            pp.setInt(i++, o.getId_cliente());
            pp.setString(i++, o.getId_oficina());
            pp.setInt(i++, o.getOrden());
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected row count and is replaced by the generated key when the
            // driver returns one; for example, a new row with id 57 makes create return 57.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // After logging, execution falls through the finally block to the -1 return.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Lugar_carga_cliente obj) {
        lastQuery = "";
        // Loads the stored row by id first; if no row has that id, no UPDATE runs and -1 is
        // returned. The stored copy is then compared with obj to build the logged statement.
        Lugar_carga_cliente original = this.find(obj);
        if (original != null) {
            Lugar_carga_cliente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_cliente());
                pp.setString(i++, o.getId_oficina());
                pp.setInt(i++, o.getOrden());
                // The id is bound last to match WHERE id = ?.
                pp.setInt(i++, o.getId());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement listing only the changed
                // columns, or by "" when nothing differed.
                if (key >= 0) {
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

    @Override
    public int remove(Lugar_carga_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // Only the id is used, so the return is the number of rows deleted: 1, or 0 when the
            // id does not exist.
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());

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

    @Override
    public Lugar_carga_cliente find(Lugar_carga_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; a missing id or an SQLException gives null.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection.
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
                // " WHERE " is inserted only when there are bound values; otherwise the criteria
                // text is appended as it is, so it must supply its own leading space and keyword,
                // for example " ORDER BY orden".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so their order must match the
                    // placeholders in getPreparedCriteria.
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
                // Each row starts with a fresh iterator over the join list, index 1 and no current
                // join, so the first join's alias names this table's columns.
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

    @Override
    public List<Lugar_carga_cliente> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Lugar_carga_cliente o = null;
        List<Lugar_carga_cliente> list = new ArrayList<>();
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
            // No matching rows give an empty list, while a failure gives null, so callers can tell
            // the two apart.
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

    @Override
    public List<Lugar_carga_cliente> findAll() {
        // Null criteria select every row with the plain base query.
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
            // rows stays 0 when the query returns no row.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT, filtered by the given criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria count every row of the table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database's clock, not the JVM's, and lastQuery is left
            // untouched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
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

    @Override
    public Lugar_carga_cliente getEntityFromRS(ResultSet rs) throws SQLException {
        Lugar_carga_cliente o;
        if (rs != null) {
            o = new Lugar_carga_cliente();
            o.setId(rs.getInt("id"));
            o.setId_cliente(rs.getInt("id_cliente"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setOrden(rs.getInt("orden"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lugar_carga_cliente o;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Lugar_carga_cliente();
            o.setId(rs.getInt(alias + ".id"));
            index++;
            o.setId_cliente(rs.getInt(alias + ".id_cliente"));
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;
            o.setOrden(rs.getInt(alias + ".orden"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class stops the mapping of the row, and findBy then
                    // logs and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Builds a logged UPDATE containing only the changed columns. For example, id 10 with orden
     * changing from 2 to 3 gives "UPDATE clientes.lugar_carga_cliente SET orden = ? WHERE id = ?"
     * filled with [3, 10].
     */
    private String getShortUpdate(Lugar_carga_cliente before, Lugar_carga_cliente after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.lugar_carga_cliente SET ";
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        if (before.getId_cliente() != after.getId_cliente()) {
            temp += "id_cliente = ?, ";
            lista.add(after.getId_cliente());
        }
        // Objects.equals compares the text column even when one side is null.
        if (!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }
        if (before.getOrden() != after.getOrden()) {
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        // An unchanged prefix means no column differed, so "" is returned.
        if (!temp.equals("UPDATE clientes.lugar_carga_cliente SET ")) {
            // Removes the trailing ", " left by the last SET clause before the WHERE is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The setting holds for every later create call on this instance until it is changed.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
