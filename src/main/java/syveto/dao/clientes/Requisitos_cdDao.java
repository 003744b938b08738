/*
 * Reads and writes rows of the clientes.requisitos_cd table, mapping each row to a Requisitos_cd
 * with id, id_cliente and nombre_requisito. Every public operation that reaches the database opens
 * its own connection through persistencia for the injected server name, runs one prepared
 * statement, and closes the result set, statement and connection in its finally block. The
 * operations that build a statement reset lastQuery first and then store the SQL rendered with its
 * parameter values, so getLastQuery reports only the most recent such call on this instance. SQL
 * errors are logged together with that query and returned as -1 or null rather than thrown. The
 * join variant of findBy builds one ModelMap per row by passing the row from DAO to DAO along the
 * JoinBuilder's join list.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Requisitos_cd;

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
import java.util.Objects;
import java.util.logging.Level;

public class Requisitos_cdDao implements GenericDao<Requisitos_cd> {
    /**
     * Supplies a fresh connection on every call; this class never keeps a connection between
     * calls.
     */
    protected Persistencia persistencia = null;
    protected String server = null;
    /**
     * Shared mutable state, overwritten by each call that builds a statement; concurrent calls on
     * one instance would overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.requisitos_cd";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.requisitos_cd";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.requisitos_cd WHERE id = ? ";
    /**
     * The insert is positional, so it depends on the table's column order being id, id_cliente,
     * nombre_requisito; the null lets the database assign the id.
     */
    private static final String INSERT = "INSERT INTO clientes.requisitos_cd VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM clientes.requisitos_cd WHERE id = ? ";
    private static final String UPDATE = "UPDATE clientes.requisitos_cd SET id_cliente = ?, nombre_requisito = ? WHERE id = ?";

    @Inject
    public Requisitos_cdDao(Persistencia persistencia, @Named("Server23") String server) {
        // The server value is only ever passed to persistencia.connect, so it selects the database
        // that all of these statements run against.
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Requisitos_cd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Generated keys are requested so that create can return the id the database assigned.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente());
            pp.setString(i++, o.getNombre_requisito());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the update count, normally 1, and is replaced by the generated id
            // when the driver returns one; if no key row comes back the caller receives the count
            // instead.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A failed insert yields -1, which callers can tell apart from a real generated id.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Requisitos_cd obj) {
        lastQuery = "";
        // Loads the stored row by obj's id first, so a missing row returns -1 without running an
        // UPDATE; this call also resets lastQuery on its own.
        Requisitos_cd original = find(obj);
        if (original != null) {
            Requisitos_cd o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_cliente());
                pp.setString(i++, o.getNombre_requisito());
                pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the shorter form from getShortUpdate, which
                // holds only changed columns; when nothing changed it becomes an empty string.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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
    public int remove(Requisitos_cd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read; the other fields play no part in the delete.
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, so 0 means no row had that id; -1 means the
            // statement failed.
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
    public Requisitos_cd find(Requisitos_cd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only o's id is used; the method returns a new instance built from the row, or null
            // when no row matches or the query fails.
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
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
        // With no join description there is nothing to select from, so an empty list comes back
        // without opening a connection.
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
            // " WHERE " is inserted only when the criteria carry values; otherwise the criteria
            // text is appended as it stands, so any keyword it needs must be part of that text.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row is decoded with a fresh iterator over the join list, so the first join
                // supplies the alias of this table and later joins are handled by their own DAOs.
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
    public List<Requisitos_cd> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Requisitos_cd o = null;
        List<Requisitos_cd> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three-way choice as the join variant, using the plain table select as base.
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
                // Columns are read by their unqualified names, which matches SELECT * on the
                // single table.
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
    public List<Requisitos_cd> findAll() {
        // A null criteria builder selects every row with no condition appended.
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
            // rows stays 0 if the query returns no row; -1 is returned only when the statement
            // fails.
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
            // Asks the database for its clock rather than the JVM's, so timestamps agree with
            // values the server writes.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A java.sql.Timestamp is a subclass of java.util.Date, so it can be returned
                // without conversion.
                Date o = rs.getTimestamp(1);
                return o;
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
    public Requisitos_cd getEntityFromRS(ResultSet rs) throws SQLException {
        Requisitos_cd o = null;
        // Reads the row under the cursor without moving it, so the caller must already have called
        // next; a null result set gives null.
        if (rs != null) {
            o = new Requisitos_cd();
            o.setId(rs.getInt("id"));
            o.setId_cliente(rs.getInt("id_cliente"));
            o.setNombre_requisito(rs.getString("nombre_requisito"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Requisitos_cd o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain passes this table's join; on the
            // first call the alias is taken from the next entry of the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Requisitos_cd();
            // Columns are read by alias-qualified label, for example "r.id" when the alias is "r",
            // so each joined table's columns stay apart in the combined row.
            o.setId(rs.getInt(alias + ".id"));
            // index counts the three columns this table consumes and is handed on to the next DAO,
            // though the values here are read by label, not by position.
            index++;
            o.setId_cliente(rs.getInt(alias + ".id_cliente"));
            index++;
            o.setNombre_requisito(rs.getString(alias + ".nombre_requisito"));
            index++;
            // Delegate the rest of the row to the DAO of the next joined table
            if (join.hasNext()) {
                // The chain recurses until the iterator runs out; the last DAO creates the empty
                // ModelMap, and on the way back each DAO adds its own model under its alias, so
                // the map ends up holding one model per join.
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained through the Guice injector so that it receives its own
                // injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement with only the columns that changed, for logging
    private String getShortUpdate(Requisitos_cd before, Requisitos_cd after) throws SQLException {
        // Compares each field and adds only the differing ones with their new values; for example,
        // before id_cliente 5 and nombre "A", after id_cliente 5 and nombre "B" gives "UPDATE
        // clientes.requisitos_cd SET nombre_requisito = ? WHERE id = ?" with values ["B", id].
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.requisitos_cd SET ";
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        if (before.getId_cliente() != after.getId_cliente()) {
            temp += "id_cliente = ?, ";
            lista.add(after.getId_cliente());
        }
        if (!Objects.equals(before.getNombre_requisito(), after.getNombre_requisito())) {
            temp += "nombre_requisito = ?, ";
            lista.add(after.getNombre_requisito());
        }
        if (!temp.equals("UPDATE clientes.requisitos_cd SET ")) {
            // Removes the trailing ", " left by the last added column before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differed, so there is nothing to report and an empty string is returned.
        return "";
    }

}
