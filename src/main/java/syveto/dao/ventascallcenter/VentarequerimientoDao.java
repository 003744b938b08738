/*
 * Maps rows of the ventascallcenter.ventarequerimiento table (an id plus idrequerimiento and
 * idfolio integers) to Ventarequerimiento objects, with insert, update, delete, lookup by id,
 * criteria searches, counts and join-aware mapping. Each public method opens its own connection
 * through persistencia.connect(server), builds and runs one prepared statement, and closes the
 * result set, statement and connection in a finally block. Every method that logs SQL resets
 * lastQuery first and then stores a readable rendering of the statement, so it can be read after
 * the call. SQL errors are logged and turned into -1 or null rather than thrown.
 */
package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Ventarequerimiento;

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

public class VentarequerimientoDao implements GenericDao<Ventarequerimiento> {

    /**
     * Supplies the connections; each operation obtains a fresh one and closes it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server23" and passed to every connect call.
     */
    protected String server;    
    /**
     * Holds the SQL text of the most recent operation; each call overwrites it, so it reflects
     * only the last call made on this instance.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = 
            "SELECT COUNT(*) FROM ventascallcenter.ventarequerimiento";
    private static final String FIND_BY_BASE =
            "SELECT * FROM ventascallcenter.ventarequerimiento";
    private static final String FIND_BY_ID =
            "SELECT * FROM ventascallcenter.ventarequerimiento WHERE idventa_requerimiento = ? ";
    /**
     * The first column is given as null so the database fills it in; create reads that value back
     * through the generated keys.
     */
    private static final String INSERT =
            "INSERT INTO ventascallcenter.ventarequerimiento VALUES (null,?,?)";
    private static final String DELETE =
            "DELETE FROM ventascallcenter.ventarequerimiento WHERE idventa_requerimiento = ? ";
    /**
     * The WHERE id is bound last, after the two SET values, and edit sets parameters in that same
     * order.
     */
    private static final String UPDATE =
            "UPDATE ventascallcenter.ventarequerimiento SET idrequerimiento = ?, idfolio = ? WHERE idventa_requerimiento = ?";

    @Inject
    public VentarequerimientoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;    
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the generated id when the driver reports one, otherwise the executeUpdate row count,
     * or -1 on SQLException.
     */
    @Override
    public long create(Ventarequerimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys to return the new id below.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdrequerimiento());
            pp.setInt(i++, o.getIdfolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected row count and is replaced only if a generated key row
            // comes back.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }

        } catch (SQLException ex) {
            key = -1;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Looks up the stored row first; if none is found (or the lookup fails) nothing is executed
     * and -1 is returned, else the update row count or -1 on error.
     */
    @Override
    public int edit(Ventarequerimiento obj) {
        lastQuery = "";
        int key;
        // find opens and closes its own connection and resets lastQuery, so this runs before the
        // update's connection is opened.
        Ventarequerimiento original = find(obj);

        if (original != null) {
            Ventarequerimiento o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getIdrequerimiento());
                pp.setInt(i++, o.getIdfolio());
                pp.setInt(i++, o.getIdventa_requerimiento());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After a successful update lastQuery is replaced by a statement listing only the
                // changed columns, which is empty text when no field differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                key = -1;
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            key = -1;
        }

        return key;
    }

    /**
     * Deletes by idventa_requerimiento only; returns the affected row count, 0 when no row had
     * that id, or -1 on SQLException.
     */
    @Override
    public int remove(Ventarequerimiento o) {
        lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdventa_requerimiento());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            key = -1;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Returns a new entity built from the matching row, null when no row matches, or null on
     * SQLException; the argument supplies only the id.
     */
    @Override
    public Ventarequerimiento find(Ventarequerimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdventa_requerimiento());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (!rs.next()) {
                // Returning inside try still runs the finally block, so the connection is closed
                // on this path too.
                return null;
            }

            o = this.getEntityFromRS(rs);
        } catch (SQLException ex) {
            o = null;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the join query described by jb with optional criteria and maps each row into a ModelMap
     * keyed by join alias; returns an empty list when jb is null and null when any exception
     * occurs.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are bound values; with none, the criteria
                // text is appended as is, so it must carry its own leading space or clause.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Parameters are bound in list order starting at 1, so the value list must
                    // match the placeholder order in getPreparedCriteria.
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
                // A fresh iterator is passed per row because getMapFromRS consumes joins from it
                // while walking the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            list = null;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria handling as the join variant but over the plain table, mapping each row with
     * getEntityFromRS; null cb selects every row, and an SQLException yields null.
     */
    @Override
    public List<Ventarequerimiento> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ventarequerimiento o = null;
        List<Ventarequerimiento> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            list = null;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Ventarequerimiento> findAll() {
        return findBy(null);
    }

    /**
     * query must return the count in its first column, as GET_COUNT does; criteria are appended
     * the same way as in findBy. Returns 0 when no row comes back and -1 on SQLException.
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

            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            rows = -1;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads CURRENT_TIMESTAMP from the database, so the time comes from the server rather than the
     * local clock; null when no row or on error.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
            Date o;
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            o = rs.getTimestamp(1);
        } catch (SQLException ex) {
            o = null;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    @Override
    public Ventarequerimiento getEntityFromRS(ResultSet rs) throws SQLException {
        Ventarequerimiento o = null;
        if (rs != null) {
            o = new Ventarequerimiento();
// Columns are read by plain name, so this suits queries over this table alone, such as
// FIND_BY_BASE and FIND_BY_ID.
o.setIdventa_requerimiento(rs.getInt("idventa_requerimiento"));o.setIdrequerimiento(rs.getInt("idrequerimiento"));o.setIdfolio(rs.getInt("idfolio"));
            return o;
        }
        return null;
    }

    /**
     * Builds one ModelMap per row by walking the join chain recursively: this level reads its
     * three columns under its alias, hands the rest of the iterator to the next join's dao, and
     * adds its own model once the deeper levels return. The last level creates the map.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ventarequerimiento o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so this level takes the first join from the
            // iterator as its own; deeper calls receive their join as actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next(); 
                alias = j.getAlias();
            }
            o = new Ventarequerimiento();
// Columns are read as alias.column, e.g. alias "v" reads "v.idfolio", so the query must expose
// labels in that form; index is advanced by the three columns read and passed on, though this
// method itself reads by name.
o.setIdventa_requerimiento(rs.getInt(alias + "." + "idventa_requerimiento"));index++;o.setIdrequerimiento(rs.getInt(alias + "." + "idrequerimiento"));index++;o.setIdfolio(rs.getInt(alias + "." + "idfolio"));index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a dao class, because that class is obtained
                // from the injector to map its own columns.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // No joins remain, so this is the innermost level and the shared map is created
                // here for the outer levels to add to.
                mc = new ModelMap(new HashMap<>());
            }   
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Produces a readable UPDATE listing only the columns whose values differ between before and
     * after, or empty text when none differ. Example: before idrequerimiento 5, idfolio 7 and
     * after 5, 9 give "... SET idfolio = ? WHERE idventa_requerimiento = ?" rendered with values 9
     * and the id.
     */
    private String getShortUpdate(Ventarequerimiento before, Ventarequerimiento after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE ventascallcenter.ventarequerimiento SET ";

        if (before.getIdventa_requerimiento() != after.getIdventa_requerimiento()){
            temp += "idventa_requerimiento = ?, ";
            lista.add(after.getIdventa_requerimiento());
        }
        if (before.getIdrequerimiento() != after.getIdrequerimiento()){
            temp += "idrequerimiento = ?, ";
            lista.add(after.getIdrequerimiento());
        }
        if (before.getIdfolio() != after.getIdfolio()){
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        // The text only differs from the bare prefix when at least one column was added; the last
        // two characters cut here are the trailing ", ".
        if (!temp.equals("UPDATE ventascallcenter.ventarequerimiento SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idventa_requerimiento = ?";
            // The id value is added last to match the WHERE placeholder that follows the SET
            // placeholders.
            lista.add(after.getIdventa_requerimiento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
