/*
 * Reads and writes rows of the contabilidad.metodopago table over JDBC, mapping each row to a
 * Metodopago with seven columns. Each public database operation opens its own connection from
 * persistencia for the injected server name and runs one prepared statement. It then closes result
 * set, statement and connection in a finally block, and SQL errors are logged and returned as -1
 * or null rather than thrown. Before executing, most methods record a rendered form of their
 * statement in lastQuery, which getLastQuery exposes and the error log prints. edit calls find
 * first to load the stored row, then afterwards replaces lastQuery with a statement naming only
 * the changed columns.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Metodopago;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class MetodopagoDao implements GenericDao<Metodopago> {

    /**
     * Source of connections; each connect call yields one that the calling method closes itself.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, bound by the injector under the name
     * "Server13".
     */
    protected String server;
    /**
     * Shared by all methods and overwritten at the start of most calls, so it only reflects the
     * latest operation on this instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.metodopago";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.metodopago";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.metodopago WHERE idtipometodopago = ? ";
    /**
     * Has no column list, so the seven values must follow the table's column order; create binds
     * them as idtipometodopago, nombre, estatus, posicion, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO contabilidad.metodopago VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.metodopago WHERE idtipometodopago = ? ";
    /**
     * The key is the seventh placeholder, so edit binds it after the six SET values.
     */
    private static final String UPDATE = "UPDATE contabilidad.metodopago SET nombre = ?, estatus = ?, posicion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipometodopago = ?";

    @Inject
    public MetodopagoDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * May be an empty string, for example after an edit that changed no column.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o using its own idtipometodopago. The value returned is executeUpdate's affected-row
     * count, 1 for one inserted row, not a generated key; -1 means an SQLException was logged.
     */
    @Override
    public long create(Metodopago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC placeholders start at 1; i++ moves each setter to the next ? in order.
            int i = 1;

            pp.setInt(i++, o.getIdtipometodopago());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getPosicion());
            pp.setInt(i++, o.getIdpersonal());
            // Converts through epoch milliseconds to the java.sql type; a null field is bound as
            // null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Recorded before execution so a failing statement is still logged with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
     * Returns -1 without writing when find gives null, either because no row has obj's id or
     * because the lookup failed. Otherwise all six non-key columns are overwritten from obj and
     * the affected-row count is returned.
     */
    @Override
    public int edit(Metodopago obj) {
        lastQuery = "";
        // find runs on its own connection and resets lastQuery itself, so the read and the update
        // use separate connections.
        Metodopago original = find(obj);
        if (original != null) {
            Metodopago o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getPosicion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdtipometodopago());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate returns a count of zero or more on success, so after any
                // successful update lastQuery is rewritten to list only changed columns. If stored
                // estatus is 1 and obj has 0 with all else equal, it becomes an UPDATE setting
                // only estatus, filtered by the id.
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
        return -1;
    }

    /**
     * Only idtipometodopago of o is used. Returns rows deleted, 0 when the id is absent, -1 on
     * error.
     */
    @Override
    public int remove(Metodopago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipometodopago());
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

    /**
     * Only the id of o is read; the result is a new instance built from the first matching row.
     * Returns null when no row matches or on SQLException.
     */
    @Override
    public Metodopago find(Metodopago o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdtipometodopago());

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

    /**
     * jb provides the base SELECT with its joins; a null jb gives an empty list without
     * connecting. Each row becomes one ModelMap through getMapFromRS. Any Exception, including the
     * RuntimeException from getMapFromRS, is logged and yields null.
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
            } else {
                // " WHERE " is inserted only when cb has bound values; with a null or empty value
                // list the criteria text is appended straight after the base query with no
                // separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must line up with the ? placeholders
                    // in getPreparedCriteria.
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
                // A fresh iterator per row restarts the join walk at the first join; passing null
                // as actual makes getMapFromRS take its alias from that first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            // An empty list means no row matched; null is reserved for a logged failure.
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

    /**
     * Builds the statement on FIND_BY_BASE with the same WHERE rule as the join variant and maps
     * each row through getEntityFromRS. Returns an empty list when nothing matches, null on
     * SQLException.
     */
    @Override
    public List<Metodopago> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Metodopago o = null;
        List<Metodopago> list = new ArrayList<Metodopago>();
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

    /**
     * A null criteria skips all WHERE handling, so the whole table is read.
     */
    @Override
    public List<Metodopago> findAll() {
        return findBy(null);
    }
    
    
    /**
     * query is the SELECT that criteria are appended to, using the same WHERE rule as findBy. The
     * integer in the first column of the first row is returned; 0 when no row comes back, -1 on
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
    
    /**
     * Counts rows of contabilidad.metodopago matching cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }    
    
    /**
     * Counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }    
    
    /**
     * Takes the time from the database server's clock rather than the JVM's. The Timestamp
     * returned is a java.util.Date subclass; null on no row or error. lastQuery is not touched, so
     * the log gets the literal SQL.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);            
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
    
    /**
     * Reads unqualified column names from the row the cursor is on, so the caller must already
     * have called next. A null rs gives null.
     */
    @Override
    public Metodopago getEntityFromRS(ResultSet rs) throws SQLException {
        Metodopago o = null;
        if (rs != null) {
            o = new Metodopago();
            o.setIdtipometodopago(rs.getInt("idtipometodopago"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setPosicion(rs.getInt("posicion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds the ModelMap for one row of a joined query. The alias comes from actual when given,
     * else from the next Join in the iterator, and columns are read as alias.column. Further joins
     * are handled by recursing into the next Join's DAO with the same iterator and row.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Metodopago o = null;
        // With a null rs or iterator nothing is read and null is returned; findBy(cb, jb) then
        // drops that row.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Metodopago();
            o.setIdtipometodopago(rs.getInt(alias + ".idtipometodopago"));
            // index counts the columns consumed, seven here, and is passed to the next DAO, though
            // reads here go by name.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setPosicion(rs.getInt(alias + ".posicion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // With joins [m, p], this call takes m, the DAO for p takes p, finds none left and
            // creates the map. It adds its model under p, and on return this call adds its own
            // under m.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class aborts the walk; findBy(cb, jb) catches this, logs it
                // and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance comes from the shared injector; the raw GenericDao type lets
                // any Join's DAO continue the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }
    
    // Arma un UPDATE solo con las columnas que cambiaron, para registrarlo en lastQuery
        private String getShortUpdate(Metodopago before, Metodopago after) throws SQLException {
        // before is the stored row from find and after the object just written. Only columns whose
        // values differ get a SET entry, each bound to after's value.
        java.util.ArrayList<Object> lista = new java.util.ArrayList<>();
        String temp = "UPDATE contabilidad.metodopago SET ";
        // Normally equal, since edit loaded before by after's id.
        if (before.getIdtipometodopago() != after.getIdtipometodopago()) {
            temp += "idtipometodopago = ?, ";
            lista.add(after.getIdtipometodopago());
        }
        // Strings are compared with equals, while the int columns above and below use !=.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getPosicion() != after.getPosicion()) {
            temp += "posicion = ?, ";
            lista.add(after.getPosicion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs. The else branch covers exactly
        // one side being null: before null and after set, or the reverse. Two nulls share the same
        // reference and are skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as fechamod.
        if (before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod()== null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Unchanged prefix means no column differed.
        if (!temp.equals("UPDATE contabilidad.metodopago SET ")) {
            // Drops the trailing ", " left by the last SET entry before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipometodopago = ?";
            // The id is added last to match the final placeholder.
            lista.add(after.getIdtipometodopago());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // edit then leaves lastQuery empty for an update that changed nothing.
        return "";
    }
}
