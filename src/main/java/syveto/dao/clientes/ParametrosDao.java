/*
 * Reads and writes rows of the clientes.parametros table through JDBC and maps each row to a
 * Parametros object. Each statement-running method gets a connection from persistencia for the
 * injected server name, binds values through PreparedParams or setObject, runs one statement, and
 * closes the result set, statement and connection in its finally block. Most of these methods
 * first clear lastQuery and then store a rendering of the statement with its values, which is
 * logged when an SQLException is caught and can be read afterwards through getLastQuery. Failure
 * is reported by return value (-1 for writes and counts, null for lookups), and edit runs find
 * before updating.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Parametros;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ParametrosDao implements GenericDao<Parametros> {

    /**
     * Source of connections; each operation asks it for a fresh connection and closes that
     * connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; its value comes from the injection
     * binding.
     */
    protected String server;
    /**
     * Holds the rendered text of the most recent statement built by this instance and is shared by
     * every call on it; methods reset it to an empty string first, so a failure before binding
     * leaves it empty.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.parametros";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.parametros";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.parametros WHERE idparametro = ?";
    /**
     * Gives no column list, so the seven values bound in create must follow the table's own column
     * order.
     */
    private static final String INSERT = "INSERT INTO clientes.parametros VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.parametros WHERE idparametro = ?";
    /**
     * Has eight placeholders: the first seven set the new values, idparametro included, and the
     * eighth picks the row by its stored id, so an update can change the id.
     */
    private static final String UPDATE = "UPDATE clientes.parametros SET "
            + "idparametro = ?, "
            + "nombre = ?, "
            + "estatus = ?, "
            + "observaciones = ?, "
            + "idpersonal = ?, "
            + "fechamod = ?, "
            + "horamod = ? "
            + "WHERE idparametro = ?";

    /**
     * Built by Guice; the server string is the value bound under the name "Server13".
     */
    @Inject
    public ParametrosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds the seven fields in table column order and returns the affected-row count reported by
     * executeUpdate, or -1L when an SQLException is caught.
     */
    @Override
    public long create(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, o.getIdparametro());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setDouble(i++, o.getIdpersonal());
            // Dates are converted through their millisecond value into java.sql.Date and
            // java.sql.Time; a null date or time is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so that the log entry for a failing insert shows the
            // actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Parametros obj) {
        // The update only runs when find locates the current row by obj's id; if it finds none, or
        // fails, edit returns -1 and sends no update.
        lastQuery = "";
        Parametros original = find(obj);
        if (original != null) {
            Parametros o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getIdparametro());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getObservaciones());
                pp.setDouble(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                // The WHERE value comes from the stored row, which matches obj's id because find
                // looked it up by that id.
                pp.setDouble(i++, original.getIdparametro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Any successful executeUpdate returns at least 0, so lastQuery is replaced by the
                // short form, listing only the changed columns, even when no row was touched.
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

    @Override
    public int remove(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, o.getIdparametro());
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
    public Parametros find(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, o.getIdparametro());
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
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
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
                    // Values are bound by setObject in list order starting at position 1, so the
                    // list order must match the placeholder order in the criteria.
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
                // Each row is mapped with a fresh iterator over the join list and starting column
                // 1, so the first join's alias qualifies this table's columns.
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
    public List<Parametros> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametros o = null;
        List<Parametros> list = new ArrayList<Parametros>();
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
    public List<Parametros> findAll() {
        // Passing null criteria makes the statement FIND_BY_BASE with nothing appended, so every
        // row is returned.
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
        // Counts rows of clientes.parametros that satisfy the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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

    @Override
    public Parametros getEntityFromRS(ResultSet rs) throws SQLException {
        Parametros o = null;
        if (rs != null) {
            o = new Parametros();
            o.setIdparametro(rs.getDouble("idparametro"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getDouble("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametros o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Parametros();
            o.setIdparametro(rs.getDouble(alias + ".idparametro"));
            // The index grows by one per column, seven in all, and is passed on so the next DAO
            // knows how far this table reached. Example: a call with 1 hands 8 to the next join's
            // DAO. Reads here go by label, not by index.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonal(rs.getDouble(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The remaining joins are mapped by the dao of the next join
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the chain stops; findBy with
                    // joins catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is instantiated through the Guice injector, so it gets its own
                // injected persistence and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each earlier DAO adds its model
                // while the calls return, giving one entry per join keyed by alias.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE listing only the columns that changed, for logging
    private String getShortUpdate(Parametros before, Parametros after) throws SQLException {
        // Holds the new values in the same order as the placeholders appended to temp, so DBUtils
        // can render them in place.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.parametros SET ";
        // Numbers are compared with !=, while nombre and observaciones are compared with equals
        // called on the stored value.
        if (before.getIdparametro() != after.getIdparametro()) {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A stored date that is not null and not equal to the new one counts as changed, the new
        // one being null included. When the stored date is null, the field counts only if the new
        // one is not null; when both are null it is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same rule as for fechamod: a stored null counts as a change only when the new time is
        // set.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // Removes the trailing ", " and adds the id condition. Example: if only estatus went from
        // 1 to 2, the text is "UPDATE clientes.parametros SET estatus = ? WHERE idparametro = ?"
        // with values [2, id].
        if (!temp.equals("UPDATE clientes.parametros SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idparametro = ?";
            lista.add(after.getIdparametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // When no column differs the result is empty, so after edit lastQuery is empty.
        return "";
    }
    
}
