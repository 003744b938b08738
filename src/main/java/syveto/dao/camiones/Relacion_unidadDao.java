/*
 * Reads and writes rows of the camiones.relacion_unidad table, which are identified by the key
 * pair idunidad and idtipounidad. Each database call gets its own connection from persistencia for
 * the injected server name, binds parameters in order and runs the statement. It then closes the
 * result set, statement and connection in a finally block. Before running, each call stores a
 * readable copy of the SQL in lastQuery, so that logs of a SQLException can include it; failures
 * become -1 or null instead of exceptions. edit reads the stored row through find before updating,
 * and findBy with a JoinBuilder assembles joined rows by chaining getMapFromRS across DAOs.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Relacion_unidad;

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

public class Relacion_unidadDao implements GenericDao<Relacion_unidad> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all methods of this instance and reset at the start of most calls. After a call,
     * it holds the SQL text of the latest statement made on this instance, so concurrent calls on
     * one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.relacion_unidad";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.relacion_unidad";
    /**
     * The two placeholders are bound idunidad first, then idtipounidad, in find.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * There is no column list, so the seven values must be bound in the table's own column order,
     * which create follows.
     */
    private static final String INSERT = "INSERT INTO camiones.relacion_unidad VALUES " + "(?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.relacion_unidad WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * The key columns sit only in the WHERE clause and are bound last, so this statement cannot
     * change a row's key.
     */
    private static final String UPDATE = "UPDATE camiones.relacion_unidad SET noeconomico_ant = ?, noeconomico_nue = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idunidad = ? AND idtipounidad = ?";

    @Inject
    public Relacion_unidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, normally 1 for this single-row insert, not a
     * generated key. Returns -1 if a SQLException is logged.
     */
    @Override
    public long create(Relacion_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            int i;
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getNoeconomico_ant());
            pp.setString(i++, o.getNoeconomico_nue());
            pp.setInt(i++, o.getEstatus());
            // Null dates and times are bound as SQL NULL; non-null java.util values are converted
            // through their epoch milliseconds.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Set before execution, so a failure log still shows the statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 without writing anything when no row exists for obj's key or when the update
     * fails. Otherwise it returns the affected row count.
     */
    @Override
    public int edit(Relacion_unidad obj) {
        lastQuery = "";
        // find overwrites lastQuery with its SELECT; the UPDATE text replaces it further down.
        Relacion_unidad original = find(obj);
        if (original != null) {
            Relacion_unidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                int i;
                PreparedParams pp = new PreparedParams(ps);
                i = 1;
                pp.setString(i++, o.getNoeconomico_ant());
                pp.setString(i++, o.getNoeconomico_nue());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this runs after every update
                // that does not throw. lastQuery then holds only the changed columns, or "" when
                // nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Relacion_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Relacion_unidad find(Relacion_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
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
            // " WHERE " is prepended only when the criteria carry bound values. Otherwise the
            // criteria text is appended unchanged, e.g. for ordering alone. Example: values [5]
            // with criteria "r.idunidad = ?" gives "<join SQL> WHERE r.idunidad = ?".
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
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so the criteria's placeholders must appear
                    // in the same order.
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
                // A new iterator is taken for every row, so each row's assembly restarts at the
                // first join. The index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Relacion_unidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Relacion_unidad o = null;
        List<Relacion_unidad> list = new ArrayList<Relacion_unidad>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Relacion_unidad> findAll() {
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Relacion_unidad getEntityFromRS(ResultSet rs) throws SQLException {
        Relacion_unidad o = null;
        if (rs != null) {
            o = new Relacion_unidad();
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setNoeconomico_ant(rs.getString("noeconomico_ant"));
            o.setNoeconomico_nue(rs.getString("noeconomico_nue"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Relacion_unidad o = null;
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
            o = new Relacion_unidad();
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            // index counts this entity's seven columns but is not used for lookup here; it is only
            // passed on to the next DAO in the chain.
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setNoeconomico_ant(rs.getString(alias + ".noeconomico_ant"));
            index++;
            o.setNoeconomico_nue(rs.getString(alias + ".noeconomico_nue"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Recursion runs to the end of the join list. The last level creates the ModelMap, and
            // each level adds its model under its alias on the way back. Example: joins [r, t]
            // means this DAO reads r.*, t's DAO reads t.* and creates the map, then r's model is
            // added.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO class is resolved through the Guice injector, so every DAO
                // in a join chain must be bound there.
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
     * Builds readable SQL for lastQuery only; it is never executed. It lists just the columns
     * whose values differ. Example: if only estatus goes from 1 to 2, it yields "UPDATE
     * camiones.relacion_unidad SET estatus = ? WHERE idunidad = ? AND idtipounidad = ?" with 2 and
     * the key pair filled in.
     */
    private String getShortUpdate(Relacion_unidad before, Relacion_unidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.relacion_unidad SET ";
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (!before.getNoeconomico_ant().equals(after.getNoeconomico_ant())) {
            temp += "noeconomico_ant = ?, ";
            lista.add(after.getNoeconomico_ant());
        }
        if (!before.getNoeconomico_nue().equals(after.getNoeconomico_nue())) {
            temp += "noeconomico_nue = ?, ";
            lista.add(after.getNoeconomico_nue());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch handles a non-null old date that changed, including a change to null.
        // The else branch catches a change from null to a value. When both are null, nothing is
        // added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // An unchanged prefix means no column differed. Otherwise the trailing ", " (two
        // characters) is cut before the key condition is appended.
        if (!temp.equals("UPDATE camiones.relacion_unidad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidad = ? AND idtipounidad = ?";
            lista.add(after.getIdunidad());
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string signals that the stored row and the new object match in every compared
        // field.
        return "";
    }
}
