/*
 * Reads and writes rows of the talones.guiasporbodeguero table over JDBC, mapping each row to a
 * Guiasporbodeguero by column name. Each database method opens its own connection from
 * persistencia for the injected server name, runs one prepared statement and closes result set,
 * statement and connection in finally. SQL failures are logged with lastQuery and turned into -1
 * or null instead of being thrown. lastQuery is shared state that most methods reset and refill
 * with the executed text, so it must be read right after the call that produced it. For joined
 * queries, getMapFromRS passes one join iterator from DAO to DAO, and each DAO adds its own model
 * to the map.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Guiasporbodeguero;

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

public class GuiasporbodegueroDao implements GenericDao<Guiasporbodeguero> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement text, with parameters filled in by DBUtils; getCurrentDate never
     * touches it, so after that call it still shows the previous query.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.guiasporbodeguero";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.guiasporbodeguero";
    private static final String FIND_BY_ID = "SELECT * FROM talones.guiasporbodeguero WHERE no_guia = ? ";
    /**
     * VALUES has no column list, so the seven parameters bound in create must follow the table's
     * physical column order: no_guia, status, idpersonal, fecha, hora, noeconomico, tipoguia.
     */
    private static final String INSERT = "INSERT INTO talones.guiasporbodeguero VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.guiasporbodeguero WHERE no_guia = ? ";
    /**
     * no_guia appears only in the WHERE clause, so it is bound last and this statement can never
     * change a row's key.
     */
    private static final String UPDATE = "UPDATE talones.guiasporbodeguero SET status = ?, idpersonal = ?, fecha = ?, hora = ?, noeconomico = ?, tipoguia = ? WHERE no_guia = ?";

    /**
     * Guice supplies the persistence helper and the server name bound as "Server23"; that name is
     * passed to persistencia.connect on every database call.
     */
    @Inject
    public GuiasporbodegueroDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Guiasporbodeguero o) {
        lastQuery = "";
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try, so a failure inside connect is not caught or
        // logged here.
        java.sql.Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date is converted to java.sql.Date through its epoch milliseconds; a null
            // fecha is handed to setDate as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getTipoguia());
            // lastQuery is set before execution so the log entry for a failing insert shows the
            // full statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, so a successful single insert yields
            // 1, not a generated key; -1 signals an SQLException.
            long id = ps.executeUpdate();
            return id;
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
    public int edit(Guiasporbodeguero obj) {
        lastQuery = "";
        // The stored row is loaded first so getShortUpdate can diff against it; if no row has this
        // no_guia, or the lookup fails, no update is attempted.
        Guiasporbodeguero original = find(obj);
        if (original != null) {
            Guiasporbodeguero o = obj;
            java.sql.PreparedStatement ps = null;
            ResultSet rs = null;
            java.sql.Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Binding order mirrors UPDATE: the six SET columns first, then no_guia as the
                // seventh parameter for the WHERE clause.
                pp.setInt(i++, o.getStatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getTipoguia());
                pp.setString(i++, o.getNo_guia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int id = ps.executeUpdate();
                // executeUpdate never returns a negative count, so every successful run replaces
                // lastQuery with the diff-only statement, which is an empty string when no column
                // changed.
                if (id >= 0) {
                    lastQuery = getShortUpdate(original, obj);
                }
                return id;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // A missing row and an SQL error both yield -1, so callers cannot tell them apart from the
        // return value.
        return -1;

    }

    @Override
    public int remove(Guiasporbodeguero o) {
        lastQuery = "";
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, 0 when no row has this no_guia.
            int id = ps.executeUpdate();
            return id;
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
    public Guiasporbodeguero find(Guiasporbodeguero o) {
        lastQuery = "";
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped; any further rows are ignored.
            if (!rs.next()) {
                return null;
            }
            // Reassigning the parameter leaves the caller's object untouched; a fresh instance
            // built from the row is returned.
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
    public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list at once, without connecting or resetting
        // lastQuery.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        java.util.List<ModelMap> list = new ArrayList<ModelMap>();
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when there are values to bind; otherwise the criteria
                // text is appended as it stands. Example: values [2] with criteria "status = ?"
                // gives "<join select> WHERE status = ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position from 1 in list order, so their order must match
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row, so the chain restarts at the first join
                // each time; this DAO starts at column index 1, and rows mapping to null are
                // skipped.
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
    public java.util.List<Guiasporbodeguero> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Guiasporbodeguero o = null;
        java.util.List<Guiasporbodeguero> list = new ArrayList<Guiasporbodeguero>();
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same WHERE rule as the join variant: the keyword is added only when the criteria
                // carry bound values.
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
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());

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
            // An empty list means no matching rows, while null (from the catch) means the query
            // failed.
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
    public java.util.List<Guiasporbodeguero> findAll() {
        // Passing null criteria runs the bare SELECT * with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        java.sql.Connection conn = persistencia.connect(server);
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
                    lastQuery = (query + cb.getPreparedCriteria());

                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is read, which is the COUNT(*) value.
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
    public java.util.Date getCurrentDate() {
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);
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
    public Guiasporbodeguero getEntityFromRS(ResultSet rs) throws SQLException {
        Guiasporbodeguero o;
        if (rs != null) {
            o = new Guiasporbodeguero();

            o.setNo_guia(rs.getString("no_guia"));
            o.setStatus(rs.getInt("status"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setTipoguia(rs.getInt("tipoguia"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, java.util.Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Guiasporbodeguero o;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Guiasporbodeguero();
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            // index advances once per mapped column and is only passed on to the next DAO.
            // Example: it enters as 1, and after the seven columns the next DAO receives 8.
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setTipoguia(rs.getInt(alias + ".tipoguia"));
            index++;

            // The next join's DAO maps its own columns and collects this model too
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved through the global Guice injector from the class stored
                // in the join. Because the recursion consumes the shared iterator, each join is
                // visited once, the last DAO creates the ModelMap, and each model is added on the
                // way back.
                com.google.inject.Injector inject = InjectorContainer.getInject();
                @SuppressWarnings("unchecked")
                GenericDao dao = (GenericDao) inject.getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between the stored row and
     * the edited object. Primitive fields are compared with != and object fields with equals. The
     * result is used only as the logged lastQuery text.
     */
    private String getShortUpdate(Guiasporbodeguero before, Guiasporbodeguero after) throws SQLException {
        java.util.ArrayList<Object> lista = new java.util.ArrayList<Object>();
        String temp = "UPDATE talones.guiasporbodeguero SET ";

        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }

        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Two branches cover nullable dates. The first handles a non-null stored value that
        // differs, including a new null; the second handles a stored null replaced by a value.
        // Example: stored null and new date take the second branch; both null take neither.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }

        if (before.getTipoguia() != after.getTipoguia()) {
            temp += "tipoguia = ?, ";
            lista.add(after.getTipoguia());
        }

        // When at least one column changed, the trailing ", " (two characters) is cut and the key
        // filter appended, with no_guia as the last parameter. Example: status and tipoguia
        // changed give "SET status = ?, tipoguia = ? WHERE no_guia = ?" with three values.
        if (!temp.equals("UPDATE talones.guiasporbodeguero SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE no_guia = ?";
            lista.add(after.getNo_guia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No changed column yields an empty string, which edit then stores as lastQuery.
            return "";
        }

    }
}
