/*
 * Maps rows of the camiones.segobservaciones table to Segobservaciones objects and back over plain
 * JDBC. Each data method opens a connection for the injected server name, binds parameters by
 * position, records the rendered SQL in lastQuery, and closes the result set, statement and
 * connection in its finally block. SQL errors are logged together with lastQuery and reported to
 * the caller as -1 or null instead of being thrown. edit reads the stored row first, so after a
 * successful update lastQuery holds a statement that lists only the changed columns. findBy with a
 * JoinBuilder passes each row along a chain of DAOs through getMapFromRS, and lastQuery is one
 * field shared by every call on the instance.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Segobservaciones;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * A row is identified by the composite key idobservacion, idseguimiento and idestatus, which find,
 * edit and remove all bind in that order.
 */
public class SegobservacionesDao implements GenericDao<Segobservaciones> {

    /**
     * Supplies a new connection on every call, and each method closes it in finally, so no
     * connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected under "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent statement. Each data method resets it to "" first, but
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    //Constantes con las sentencias sql
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.segobservaciones";

    /**
     * Base query for findBy and findAll. Any criteria text is appended directly after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.segobservaciones";

    /**
     * The placeholder order here must match the binding order in find.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.segobservaciones WHERE idobservacion = ? AND idseguimiento = ? AND idestatus = ? ";

    /**
     * Values are positional. The first column gets null and the other seven are bound in create's
     * order, so this statement depends on the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.segobservaciones VALUES (null,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.segobservaciones WHERE idobservacion = ? AND idseguimiento = ? AND idestatus = ? ";

    /**
     * The key columns appear only in the WHERE clause, so an edit can never change a row's key
     * through this statement.
     */
    private static final String UPDATE = "UPDATE camiones.segobservaciones SET fecha = ?, observacion = ?, idpersonal = ?, IMPORTANCIA = ?, postergaciones = ? WHERE idobservacion = ? AND idseguimiento = ? AND idestatus = ?";

    @Inject
    public SegobservacionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Read it right after the call whose SQL you need, because the next call on this DAO
     * overwrites it.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Segobservaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets getGeneratedKeys below report the value the database
            // assigned to the row.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The bind order idseguimiento, fecha, observacion, idpersonal, IMPORTANCIA,
            // idestatus, postergaciones must follow INSERT's column order after the leading null.
            int i = 1;
            //Atributos
            pp.setInt(i++, o.getIdseguimiento());
            // Keeps the millisecond value of the date. A null fecha is bound as SQL NULL.
            pp.setTimestamp(i++, o.getFecha() != null ? new java.sql.Timestamp(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getObservacion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIMPORTANCIA());
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getPostergaciones());
            // Rendered before execution so that a failing insert is logged with its full SQL.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count, which is 1 for this single insert. If the
            // driver returns a generated key such as 57, the method returns 57. With no key row it
            // returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // Any SQLException is logged and reported as -1, which callers must check before using
            // the value as an id.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Segobservaciones obj) {
        lastQuery = "";
        // Loads the stored row by obj's key. It is needed later to compute the changed columns,
        // and its absence makes the method return -1 without running UPDATE.
        Segobservaciones original = find(obj);
        if (original != null) {
            Segobservaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                //Atributos
                pp.setTimestamp(i++, o.getFecha() != null ? new java.sql.Timestamp(o.getFecha().getTime()) : null);
                pp.setString(i++, o.getObservacion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIMPORTANCIA());
                pp.setInt(i++, o.getPostergaciones());
                // The last three parameters fill the WHERE clause with the composite key.
                pp.setInt(i++, o.getIdobservacion());
                pp.setInt(i++, o.getIdseguimiento());
                pp.setInt(i++, o.getIdestatus());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // The number of rows updated. It is 0 if the row was deleted after the find above.
                int key = ps.executeUpdate();
                // On any non-negative count, lastQuery is replaced with the shortened UPDATE. If
                // nothing differed from the stored row, it becomes "".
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
        // A missing row gives the same -1 as an SQL failure, so callers cannot tell the two apart
        // from the result.
        return -1;
    }

    @Override
    public int remove(Segobservaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdobservacion());
            pp.setInt(i++, o.getIdseguimiento());
            pp.setInt(i++, o.getIdestatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, which is 0 when no row has this key.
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
    public Segobservaciones find(Segobservaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdobservacion());
            pp.setInt(i++, o.getIdseguimiento());
            pp.setInt(i++, o.getIdestatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read. The full key should match at most one row.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // Returns null when no row matches, the same result as an SQL error.
                o = null;
            }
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
        // Without a JoinBuilder, the method returns an empty list without querying the database.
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
            } else {
                // " WHERE " is inserted only when there are bound values. Otherwise the criteria
                // text is appended directly, so it must start with its own separator, for example
                // a leading space before ORDER BY.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, which must match the order of the ? marks in
                    // the criteria text.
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
                // Every row gets a fresh iterator from the join list, a column index of 1 and no
                // current join. The first join's alias therefore applies to this table's columns.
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
    public List<Segobservaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Segobservaciones o = null;
        List<Segobservaciones> list = new ArrayList<Segobservaciones>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // This builds the query the same way as the join version above, with FIND_BY_BASE
                // as the base.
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
                // getEntityFromRS returns null only for a null ResultSet, so every fetched row is
                // added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // On failure the method returns null, not an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Segobservaciones> findAll() {
        // A null criteria selects FIND_BY_BASE with no filter.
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
        // Counts rows of camiones.segobservaciones, optionally filtered by cb.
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
            // Asks the database for its own clock rather than the JVM's, so the result is on the
            // same clock as values the database stores.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // Timestamp extends java.util.Date, so the value is returned as it is.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Segobservaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Segobservaciones o = null;
        if (rs != null) {
            o = new Segobservaciones();
            o.setIdobservacion(rs.getInt("idobservacion"));
            o.setIdseguimiento(rs.getInt("idseguimiento"));
            o.setFecha(rs.getTimestamp("fecha"));
            o.setObservacion(rs.getString("observacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIMPORTANCIA(rs.getInt("IMPORTANCIA"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setPostergaciones(rs.getInt("postergaciones"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Segobservaciones o = null;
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
            o = new Segobservaciones();
            o.setIdobservacion(rs.getInt(alias + ".idobservacion"));
            index++;
            o.setIdseguimiento(rs.getInt(alias + ".idseguimiento"));
            index++;
            o.setFecha(rs.getTimestamp(alias + ".fecha"));
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIMPORTANCIA(rs.getInt(alias + ".IMPORTANCIA"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setPostergaciones(rs.getInt(alias + ".postergaciones"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next join's DAO class is instantiated through the injector and continues
                    // the chain with the same ResultSet and iterator.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class aborts the whole mapping. findBy catches this
                    // error and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The end of the chain creates the map that every earlier DAO adds its entity to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The entity is stored under its join alias, so two joins on the same table need
            // distinct aliases to both appear.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns that differ, for lastQuery only; the
     * statement is never executed. When called from edit, the three key columns always match,
     * because the stored row was found by those keys.
     */
    private String getShortUpdate(Segobservaciones before, Segobservaciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.segobservaciones SET ";
        //Atributos
        if (before.getIdobservacion() != after.getIdobservacion()) {
            temp += "idobservacion = ?, ";
            lista.add(after.getIdobservacion());
        }
        if (before.getIdseguimiento() != after.getIdseguimiento()) {
            temp += "idseguimiento = ?, ";
            lista.add(after.getIdseguimiento());
        }
        // The first branch covers a non-null old fecha that differs, including a new value of
        // null. The second branch covers a null old fecha with a non-null new one. Two nulls count
        // as unchanged.
        if ((before.getFecha() != null) && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Compared with equals on the old value.
        if (!before.getObservacion().equals(after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIMPORTANCIA() != after.getIMPORTANCIA()) {
            temp += "IMPORTANCIA = ?, ";
            lista.add(after.getIMPORTANCIA());
        }
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if (before.getPostergaciones() != after.getPostergaciones()) {
            temp += "postergaciones = ?, ";
            lista.add(after.getPostergaciones());
        }
        // If any column was added, the trailing ", " is removed and the WHERE clause takes the new
        // object's keys. For example, if only postergaciones changed from 2 to 3, the result is
        // "SET postergaciones = ? WHERE ..." rendered with 3 and the three keys.
        if (!temp.equals("UPDATE camiones.segobservaciones SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idobservacion = ? AND idseguimiento = ? AND idestatus = ?";
            lista.add(after.getIdobservacion());
            lista.add(after.getIdseguimiento());
            lista.add(after.getIdestatus());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // When no column differs, the result is "", and edit stores that in lastQuery.
            return "";
        }
    }
}
