/*
 * Provides JDBC create, read, update, delete and count operations for the th.puestohabilidades
 * table, whose rows pair an int idpuesto with a long idhabilidad that together identify a row.
 * Every public method opens its own connection through the injected Persistencia for the
 * configured server name, runs one prepared statement and closes the statement, result set and
 * connection in a finally block. Before executing, most methods store the parameter-filled SQL
 * text in lastQuery, which is logged on SQLException and exposed by getLastQuery. SQL failures are
 * not thrown: they are logged and turned into -1, null or an empty result. getMapFromRS chains
 * with other DAOs through a join list to build one ModelMap per joined row.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Puestohabilidades;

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
 * Implements the generic DAO contract for Puestohabilidades; lastQuery is instance state, so the
 * value read after a call belongs to whichever call on the same instance ran last.
 */
public class PuestohabilidadesDao implements GenericDao<Puestohabilidades> {

    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, bound through the named injection
     * "Server13".
     */
    protected String server;
    /**
     * Reset to empty at the start of create, edit, remove, find, both findBy overloads and
     * getCount; getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";

    @Inject
    public PuestohabilidadesDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    /**
     * The count and base select queries carry no WHERE clause; criteria from callers are appended
     * to them at run time.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.puestohabilidades";
    private static final String FIND_BY_BASE = "SELECT * FROM th.puestohabilidades";
    /**
     * Both key columns are bound in this order: parameter 1 is idpuesto as int, parameter 2 is
     * idhabilidad as long; DELETE, UPDATE and INSERT bind in the same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM th.puestohabilidades WHERE idpuesto = ? AND idhabilidad = ? ";
    /**
     * Values are positional, so the insert relies on the table's column order being idpuesto then
     * idhabilidad.
     */
    private static final String INSERT = "INSERT INTO th.puestohabilidades VALUES (?,?)";
    private static final String DELETE = "DELETE FROM th.puestohabilidades WHERE idpuesto = ? AND idhabilidad = ? ";
    /**
     * The SET clause assigns idpuesto to itself, so no column takes a new value; only the two
     * WHERE parameters are bound.
     */
    private static final String UPDATE = "UPDATE th.puestohabilidades SET idpuesto = idpuesto WHERE idpuesto = ? AND idhabilidad = ?";

    public String getLastQuery() {
        return lastQuery;
    }


    /**
     * Returns the row count from executeUpdate (1 for a single inserted row), not a generated key,
     * or -1 if the insert raises SQLException.
     */
    @Override
    public long create(Puestohabilidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuesto());
            pp.setLong(i++, o.getIdhabilidad());
            // Captured before execution so that the log written in the catch block shows the exact
            // values that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first with find; if no row has the same key pair it returns -1 without
     * opening a second connection. Otherwise it returns the update's row count, or -1 on
     * SQLException.
     */
    @Override
    public int edit(Puestohabilidades obj) {
        lastQuery = "";
        
        // find replaces lastQuery with its own select text; the update below overwrites it again.
        Puestohabilidades original = this.find(obj);
        
        if (original != null) {
            Puestohabilidades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpuesto());
                pp.setLong(i++, o.getIdhabilidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // An UPDATE's row count is never negative, so this branch runs after every
                // successful update and replaces the logged text with the shorter form built from
                // the differences between original and obj; when no field differs, lastQuery ends
                // up empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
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

    /**
     * Deletes the row matching both key columns; returns the number of rows deleted, 0 when none
     * matched, or -1 on SQLException.
     */
    @Override
    public int remove(Puestohabilidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuesto());
            pp.setLong(i++, o.getIdhabilidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only the two key fields of the argument; returns a new Puestohabilidades built from the
     * first matching row, or null when nothing matches or the query fails. The argument object
     * itself is not modified, only the local reference is replaced.
     */
    @Override
    public Puestohabilidades find(Puestohabilidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuesto());
            pp.setLong(i++, o.getIdhabilidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // getEntityFromRS reads the row the cursor sits on, so rs.next() must run first.
                o = this.getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Returns an empty list without touching the database when jb is null, and null when any
     * exception occurs, including reflection failures while building joined models. Each row
     * becomes one ModelMap holding one model per join alias.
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
            // The select text comes from jb.toString(); with criteria that have bind values, "
            // WHERE " is inserted before the prepared criteria, while criteria without values are
            // appended with no separator, so that text must bring its own leading space and
            // keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            // Values are bound in list order starting at parameter 1, so their order must match
            // the ? markers in getPreparedCriteria.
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
                // A fresh iterator over the join list is passed for each row because getMapFromRS
                // consumes it as it walks the joins; index 1 marks the first column.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria handling as the join overload, but selects whole rows from the table and maps
     * each with getEntityFromRS; an empty result gives an empty list and an SQLException gives
     * null.
     */
    @Override
    public List<Puestohabilidades> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Puestohabilidades o = null;
        List<Puestohabilidades> list = new ArrayList<Puestohabilidades>();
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing null skips criteria, so the plain base select runs and every row is returned.
     */
    @Override
    public List<Puestohabilidades> findAll() {
        return this.findBy(null);
    }

    /**
     * Prepares the given query with the same criteria rules as findBy and reads the first column
     * of the first row as the count; the result stays 0 if no row comes back and becomes -1 on
     * SQLException.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of th.puestohabilidades that match the criteria, using the fixed COUNT query as
     * the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * With null criteria the COUNT query runs unchanged and counts the whole table.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database, not the JVM, for its current timestamp; returns null if no row comes back
     * or the query fails. The value is a java.sql.Timestamp typed as Date.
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
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row by plain column name without moving the cursor; returns null only when
     * rs is null.
     */
    @Override
    public Puestohabilidades getEntityFromRS(ResultSet rs) throws SQLException {
        Puestohabilidades o = null;
        if (rs != null) {
            o = new Puestohabilidades();
                    o.setIdpuesto(rs.getInt("idpuesto"));
                    o.setIdhabilidad(rs.getLong("idhabilidad"));
            return o;
        }
        return null;
    }

    /**
     * Builds one level of a joined row and recurses into the DAO of the next join. The alias comes
     * from actual when a caller passes it, otherwise from the next element of the iterator, and
     * columns are read as alias.idpuesto and alias.idhabilidad. For a join list [p, h] the first
     * call takes p, reads two columns, moves index from 1 to 3, then takes h, gets h's DAO from
     * the injector and calls it with index 3 and actual h; the innermost level creates the empty
     * ModelMap and each level adds its model under its alias on return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException,
            IllegalAccessException {
        ModelMap mc = null;
        Puestohabilidades o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Puestohabilidades();
                    o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
            // index counts the columns this model consumed, one per field, so the next DAO learns
            // where its columns begin.
            index++;
                    o.setIdhabilidad(rs.getLong(alias + ".idhabilidad"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be resolved through the injector, so it stops
                // with a RuntimeException rather than building a partial map.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Builds a logging string of an UPDATE that sets only the fields whose values differ between
     * before and after, with parameters filled in; returns an empty string when both fields match.
     * Example: before (3, 7) and after (4, 7) give SET idpuesto = ? WHERE idpuesto = ? AND
     * idhabilidad = ? with values 4, 4, 7, since the WHERE values also come from after.
     */
    private String getShortUpdate(Puestohabilidades before, Puestohabilidades after)  throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE th.puestohabilidades SET ";
        if (before.getIdpuesto() != after.getIdpuesto()){
            temp += "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        if (before.getIdhabilidad() != after.getIdhabilidad()){
            temp += "idhabilidad = ?, ";
            lista.add(after.getIdhabilidad());
        }
        if(!temp.equals("UPDATE th.puestohabilidades SET ")){
            // Strips the trailing ", " left by the last added assignment before the WHERE clause
            // is appended.
            temp=temp.substring(0, temp.length()-2);
            temp+=" WHERE idpuesto = ? AND idhabilidad = ?";
            lista.add(after.getIdpuesto());
            lista.add(after.getIdhabilidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
