/*
 * Reads and writes rows of the personal.curso_operadores table over JDBC. Each method that reaches
 * the database takes a connection from persistencia for the injected server name, prepares and
 * binds a statement, runs it and closes everything in a finally block. The field lastQuery holds
 * the rendered SQL of the latest call and is used as context when errors are logged. Errors are
 * logged and reported as -1 or null instead of being thrown. The join variant of findBy builds one
 * ModelMap per row by chaining getMapFromRS through the DAOs of each join, taken from the
 * injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Curso_operadores;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Every call overwrites the instance field lastQuery, so getLastQuery describes only the most
 * recent call made on this instance.
 */
public class Curso_operadoresDao implements GenericDao<Curso_operadores> {
    /**
     * Source of connections, looked up by the server name on each call; each connection is closed
     * in the same method that opened it.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the latest statement; most methods reset it to "" first, so a failure before
     * rendering logs an empty query.
     */
    protected String lastQuery = "";

    // QUERYS GENERICOS
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.curso_operadores";
    /**
     * Base select that findBy extends with criteria text, with or without an inserted WHERE.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.curso_operadores";
    private static final String FIND_BY_ID = "SELECT * FROM personal.curso_operadores WHERE idoperador = ? ";
    /**
     * Has no column list, so the four values must follow the table's column order: idoperador,
     * estatus, fechaalta, idpersonal_modifica.
     */
    private static final String INSERT = "INSERT INTO personal.curso_operadores VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.curso_operadores WHERE idoperador = ? ";
    /**
     * Writes every column except idoperador, which serves only as the row key.
     */
    private static final String UPDATE = "UPDATE personal.curso_operadores SET estatus = ?, fechaalta = ?, idpersonal_modifica = ? WHERE idoperador = ?";

    // FIN DE QUERYS GENERICOS
    @Inject
    public Curso_operadoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns "" when a call failed before rendering, or when an edit changed no column.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Curso_operadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // columns
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getEstatus());
            // A null fechaalta is bound as SQL NULL; otherwise the Date becomes a Timestamp with
            // the same milliseconds.
            pp.setTimestamp(i++, (o.getFechaalta() != null ? new java.sql.Timestamp(o.getFechaalta().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal_modifica());
            // end columns
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of rows inserted, normally 1, not a generated id.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                .getStackTrace());
            // -1 tells the caller the insert failed; the cause is only in the log.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Curso_operadores obj) {
        lastQuery = "";
        // Loads the stored row to diff against later; this find also writes lastQuery, which is
        // reset again below. When no row exists, nothing is updated.
        Curso_operadores original = find(obj);
        if (original != null) {
            Curso_operadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // columns
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setTimestamp(i++, (o.getFechaalta() != null ? new java.sql.Timestamp(o.getFechaalta().getTime()) : null));
                pp.setInt(i++, o.getIdpersonal_modifica());
                // where
                pp.setInt(i++, o.getIdoperador());
                // The full update text stays in lastQuery if execution throws.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // keep only the changed columns as the last query
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // A missing row gives -1, the same value as an SQL failure.
        return -1;
    }

    @Override
    public int remove(Curso_operadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // where
            pp.setInt(i++, o.getIdoperador());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                .getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Curso_operadores find(Curso_operadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // where
            pp.setInt(i++, o.getIdoperador());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; no row gives null, just as an error does.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no select source, so an empty list is returned without
        // touching the database.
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
            // jb.toString() is the select source. When cb has values, " WHERE " goes before the
            // criteria; otherwise the criteria text is appended as is. With values [3] and
            // criteria "estatus = ?", the SQL is the join text, then " WHERE estatus = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList()
                    .isEmpty()) {
                    // criteria api
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            // Values are bound by position in list order, starting at 1, matching the ? marks in
            // the criteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                        + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is made for each row, so every row walks the
                // chain from its first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList()
                    .iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Curso_operadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Curso_operadores o = null;
        List<Curso_operadores> list = new ArrayList<Curso_operadores>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else // CRITERIA API
            {
                // Builds the SQL the same way as the join variant, but over FIND_BY_BASE.
                if (cb.getValuesList() != null && !cb.getValuesList()
                    .isEmpty()) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                        + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                .getStackTrace());
            // null on SQL failure, as opposed to an empty list when nothing matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Curso_operadores> findAll() {
        // Null criteria select the whole table with the bare base query.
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
                if (cb.getValuesList() != null && !cb.getValuesList()
                    .isEmpty()) {
                    // criteria api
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                        + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                .getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows matching cb using the COUNT(*) base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria count the whole table.
        return getCount(null);
    }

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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                Thread.currentThread()
                .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Curso_operadores getEntityFromRS(ResultSet rs) throws SQLException {
        Curso_operadores o = null;
        if (rs != null) {
            o = new Curso_operadores();
            o.setIdoperador(rs.getInt("idoperador"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechaalta(rs.getTimestamp("fechaalta"));
            o.setIdpersonal_modifica(rs.getInt("idpersonal_modifica"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
        throws SQLException,
        InstantiationException,
        IllegalAccessException {
        ModelMap mc = null;
        Curso_operadores o = null;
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
            o = new Curso_operadores();
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            // index grows by one per column read, four in all, so the next DAO gets the position
            // after this entity's columns, although lookups here are by name.
            index ++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index ++;
            o.setFechaalta(rs.getTimestamp(alias + ".fechaalta"));
            index ++;
            o.setIdpersonal_modifica(rs.getInt(alias + ".idpersonal_modifica"));
            index ++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the whole findBy call fails and
                // returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject()
                    .getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so the map ends up holding the models of
            // this join and all later ones, each under its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Curso_operadores before, Curso_operadores after)
        throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.curso_operadores SET ";
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Date values are compared with equals when before is non-null. The else branch catches a
        // null before with a non-null after; both null counts as unchanged. For example, a null
        // stored fechaalta with a new value set is included.
        if (before.getFechaalta() != null && !before.getFechaalta()
            .equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else {
            if (before.getFechaalta() != after.getFechaalta()
                && (before.getFechaalta() == null || after.getFechaalta() == null)) {
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
        }
        if (before.getIdpersonal_modifica() != after.getIdpersonal_modifica()) {
            temp += "idpersonal_modifica = ?, ";
            lista.add(after.getIdpersonal_modifica());
        }
        // If no column was appended, the prefix is unchanged and "" is returned.
        if (!temp.equals("UPDATE personal.curso_operadores SET ")) {
            // Removes the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoperador = ?";
            // The key is added last because it binds the final ? in the WHERE clause.
            lista.add(after.getIdoperador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
