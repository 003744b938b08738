/*
 * Reads and writes the two integer columns of clientes.detaempaques: idempaque, which every WHERE
 * uses to pick a row, and cotizadorclientes. Most methods open their own connection from
 * Persistencia for the injected server name, prepare a statement, store a readable copy of the SQL
 * with its bound values in lastQuery, execute it, and close the result set, statement and
 * connection in finally. SQL failures are logged with lastQuery and returned as -1 or null rather
 * than thrown. Plain queries map rows through getEntityFromRS. Join queries go through
 * getMapFromRS, which passes the same row on to other DAOs taken from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Detaempaques;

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

public class DetaempaquesDao  implements GenericDao<Detaempaques>{

    /**
     * Source of connections; each call asks it for a new connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Value of the "Server13" binding; passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Readable SQL of the most recent call, with its values filled in; most methods reset it to ""
     * first, and each call on the same instance overwrites it.
     */
    protected String lastQuery = "";
    
    /**
     * Base for getCount(cb); criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.detaempaques";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.detaempaques";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.detaempaques WHERE idempaque = ? ";
    /**
     * Two positional values relying on the table's column order: idempaque first, then
     * cotizadorclientes.
     */
    private static final String INSERT = "INSERT INTO clientes.detaempaques VALUES (?,?)";
    private static final String DELETE = "DELETE FROM clientes.detaempaques WHERE idempaque = ? ";
    /**
     * Only cotizadorclientes is set here; idempaque is used only to find the row.
     */
    private static final String UPDATE = "UPDATE clientes.detaempaques SET cotizadorclientes = ? WHERE idempaque = ?";

    @Inject
    public DetaempaquesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The returned value is the affected-row count from executeUpdate, not a generated key; -1
     * means the insert threw.
     */
    @Override
    public long create(Detaempaques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(this.INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Bind order must match the INSERT column order.
            int i = 1;            pp.setInt(i++,o.getIdempaque());
            pp.setInt(i++,o.getCotizadorclientes());
            lastQuery = DBUtils.getQueryFromprepareStatement(this.INSERT, pp.getParamLIst());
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

    /**
     * Loads the stored row first so the old and new values can be compared; if no row has this
     * idempaque it returns -1 without running the update. Note that find opens and closes its own
     * connection and also rewrites lastQuery.
     */
    @Override
    public int edit(Detaempaques obj) {
        lastQuery = "";
        Detaempaques original = find(obj);
        if (original != null) {
            Detaempaques o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(this.UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Order follows the UPDATE text: new value first, key second.
                int i = 1;                pp.setInt(i++, o.getCotizadorclientes());
                pp.setInt(i++, o.getIdempaque());
                lastQuery = DBUtils.getQueryFromprepareStatement(this.UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // For DML, executeUpdate returns zero or more, so after any update that ran,
                // lastQuery is replaced by the changed-columns form. For example, with stored
                // cotizadorclientes 3 and new value 5, only that column appears; with no change it
                // becomes "".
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
        } else {
            return -1;
        }
    }

    /**
     * Deletes by idempaque alone and ignores the object's other field; returns the rows deleted (0
     * if none matched) or -1 on error.
     */
    @Override
    public int remove(Detaempaques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(this.DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            pp.setInt(i++, o.getIdempaque());
            lastQuery = DBUtils.getQueryFromprepareStatement(this.DELETE, pp.getParamLIst());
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

    /**
     * Uses only the argument's idempaque and returns a new object built from the first matching
     * row; null means no row or an error, and the caller's object is not changed.
     */
    @Override
    public Detaempaques find(Detaempaques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(this.FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;           pp.setInt(i++, o.getIdempaque());
            lastQuery = DBUtils.getQueryFromprepareStatement(this.FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * With no JoinBuilder it returns an empty list without querying; jb.toString() supplies the
     * SELECT with its joins. If cb has bound values, " WHERE " is inserted before the criteria. If
     * cb has a null or empty value list, its criteria text is appended as is, so it must carry its
     * own keyword. It catches any Exception because getMapFromRS can also throw reflection errors,
     * and returns null on failure as opposed to an empty list when nothing matches.
     */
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if ((cb != null) && (cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to placeholders starting at 1, so their number
                    // must match the ? marks in getPreparedCriteria.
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
                // A new iterator is taken for each row so that the join chain is walked from its
                // first Join every time.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Detaempaques> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detaempaques o = null;
        List<Detaempaques> list = new ArrayList<Detaempaques>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(this.FIND_BY_BASE);
            } else if ((cb != null) && (cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(this.FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = this.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = this.FIND_BY_BASE;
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Detaempaques> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column holds the count, with criteria appended as in
     * findBy. It returns 0 when no row comes back and -1 on error.
     */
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
            } else if ((cb != null) && (cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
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
            return -1;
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

    /**
     * The time comes from the database server, not the JVM clock, as a Timestamp typed as Date;
     * null on failure. It leaves lastQuery untouched.
     */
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

    /**
     * Reads the current row by column name, so the caller must already have moved rs onto a row
     * with next(); a null rs gives null.
     */
    @Override
    public Detaempaques getEntityFromRS(ResultSet rs) throws SQLException {
        Detaempaques o = null;
        if (rs != null) {
            o = new Detaempaques();
            o.setIdempaque(rs.getInt("idempaque"));
            o.setCotizadorclientes(rs.getInt("cotizadorclientes"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Fills one entity from the alias-prefixed columns, then hands the same row to the DAO of the
     * next Join, recursively. The last DAO in the chain creates the ModelMap, and each level adds
     * its entity as the calls return, giving one entry per alias. actual is non-null when a
     * previous DAO has already taken this Join from the iterator; at the top level the first Join
     * is taken here. It returns null if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detaempaques o = null;
        if ((rs != null) && (join != null)) {
            Join j;
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Detaempaques();
            // Columns are read by the label alias.column; with alias "d" this is "d.idempaque", so
            // the join SQL must expose them under that label.
            o.setIdempaque(rs.getInt(alias+".idempaque"));
            // index counts the columns consumed and is passed to the next DAO; reads here use
            // labels, not positions.
            index++;
            o.setCotizadorclientes(rs.getInt(alias+".cotizadorclientes"));
            index++;
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class comes from the Join and is built by the injector, so it gets its
                // own Persistencia and server binding.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the rest of the chain returns, under this table's alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE listing only the columns that changed, or "" when nothing changed.
    private String getShortUpdate(Detaempaques before, Detaempaques after) throws SQLException {
        // Values are collected in placeholder order, with the key last for the WHERE.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.detaempaques SET ";
        // When called from edit, before was loaded by after's idempaque, so in practice only
        // cotizadorclientes can differ.
        if(before.getIdempaque() != after.getIdempaque()){
            temp +="idempaque = ?, ";
            lista.add(after.getIdempaque());
        }
        if(before.getCotizadorclientes() != after.getCotizadorclientes()){
            temp +="cotizadorclientes = ?, ";
            lista.add(after.getCotizadorclientes());
        }
        if(!temp.equals("UPDATE clientes.detaempaques SET ")){
            // Cuts the trailing ", " after the last assignment: "SET cotizadorclientes = ?, "
            // becomes "SET cotizadorclientes = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idempaque = ?";
            lista.add(after.getIdempaque());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
