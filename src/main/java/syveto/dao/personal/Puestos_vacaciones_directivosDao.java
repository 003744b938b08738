/*
 * Reads and writes rows of the personal.puestos_vacaciones_directivos table, keyed by idpuesto, as
 * Puestos_vacaciones_directivos objects through plain JDBC. Each public method that talks to the
 * database opens its own connection to the injected server through Persistencia, runs one prepared
 * statement and closes the result set, statement and connection in finally. On a failure it logs
 * and returns a sentinel (-1 or null) instead of throwing. Most methods first reset lastQuery and
 * then store a readable rendering of the SQL they built, which getLastQuery exposes. edit calls
 * find before it updates, and getMapFromRS hands off to other DAOs to fill joined rows.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Puestos_vacaciones_directivos;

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

public class Puestos_vacaciones_directivosDao implements GenericDao<Puestos_vacaciones_directivos> {

    /**
     * Source of connections; every method calls connect(server) once and closes what it gets back.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * Text of the last statement built. Because it is set before execution, after a failure it
     * holds the statement that failed, which is also what gets logged.
     */
    protected String lastQuery = "";
    /**
     * Default query for getCount(cb). Criteria are appended to it, so it must not end in its own
     * WHERE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.puestos_vacaciones_directivos";
    /**
     * Has no WHERE clause; the findBy methods and find append their conditions to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.puestos_vacaciones_directivos";
    private static final String FIND_BY_ID = "SELECT * FROM personal.puestos_vacaciones_directivos WHERE idpuesto = ? ";
    /**
     * Positional insert, so values are bound in table column order: idpuesto, idpersonal, estatus,
     * fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO personal.puestos_vacaciones_directivos VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.puestos_vacaciones_directivos WHERE idpuesto = ? ";
    /**
     * idpuesto is never changed here; it is bound last as the row selector.
     */
    private static final String UPDATE = "UPDATE personal.puestos_vacaciones_directivos SET idpersonal = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idpuesto = ?";

    @Inject
    public Puestos_vacaciones_directivosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate, which is 1 for a successful insert and is
     * not a generated key. Returns -1 if the insert throws.
     */
    @Override
    public long create(Puestos_vacaciones_directivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuesto());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // Converts the model's date to java.sql types through getTime(). A null stays null so
            // the column is written as SQL NULL.
            pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
            // Rendered before execution so the log on failure shows the actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Updates the row only if find locates it by idpuesto; otherwise returns -1 without issuing an
     * UPDATE. The loaded row is kept so the changed columns can be reported afterwards.
     */
    @Override
    public int edit(Puestos_vacaciones_directivos obj) {
        lastQuery = "";
        Puestos_vacaciones_directivos original = find(obj);
        if (original != null) {
            Puestos_vacaciones_directivos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdpuesto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Returns the number of rows updated; 0 is possible if the row vanished between
                // find and this statement.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full UPDATE text with one listing only the changed columns. For
                    // example, if only estatus went from 1 to 2 on idpuesto 7, it becomes an
                    // UPDATE setting just estatus for idpuesto 7. It becomes "" when nothing
                    // differs.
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

    /**
     * Deletes by idpuesto alone; the other fields of o are ignored. Returns the deleted row count
     * (0 if absent) or -1 on error.
     */
    @Override
    public int remove(Puestos_vacaciones_directivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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
     * Only o's idpuesto is read. A new object built from the row is returned, and the argument is
     * left unchanged.
     */
    @Override
    public Puestos_vacaciones_directivos find(Puestos_vacaciones_directivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_BASE + " WHERE idpuesto = ? ");
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE idpuesto = ? ", pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row returns null, the same value returned after a logged SQL error.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * With jb null it returns an empty list without touching the database or lastQuery. The SELECT
     * text comes from jb and must alias each table so getMapFromRS can read alias-qualified
     * columns.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // Without bound values the criteria text is appended as is, so it must supply its
                // own keyword if it needs one. With values, " WHERE " is inserted before it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to placeholders in list order starting at 1, so their order must
                    // match the placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the join chain. Column reading starts at index 1.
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

    /**
     * The same criteria handling as the join variant, but over FIND_BY_BASE. A null cb selects
     * every row. Each row becomes one entity, and null is returned on an SQL error.
     */
    @Override
    public List<Puestos_vacaciones_directivos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Puestos_vacaciones_directivos o = null;
        List<Puestos_vacaciones_directivos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
    public List<Puestos_vacaciones_directivos> findAll() {
        // Passing null makes findBy run FIND_BY_BASE with no condition.
        return findBy(null);
    }

    /**
     * query must yield the count in its first column. Criteria are appended exactly as in findBy.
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            // An empty result leaves rows at 0. A logged SQL error returns -1 instead.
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

    /**
     * Returns the database server's clock, not the JVM's, and does not update lastQuery.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is already on, by unqualified column name, and never advances the
     * cursor. Callers must call next() first. Per JDBC, a NULL integer column reads as 0, while
     * the dates stay null.
     */
    @Override
    public Puestos_vacaciones_directivos getEntityFromRS(ResultSet rs) throws SQLException {
        Puestos_vacaciones_directivos o = null;
        if (rs != null) {
            o = new Puestos_vacaciones_directivos();
            o.setIdpuesto(rs.getInt("idpuesto"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Recursive step of a join. This DAO reads its own columns prefixed by its alias, then asks
     * the next Join's DAO to continue. The last DAO creates the ModelMap, and each level adds its
     * model on the way back. Example: joins A (alias p) then B (alias q). The first call takes p
     * from the iterator and reads p.idpuesto and the others. It then passes B to B's DAO, which
     * reads q columns and finds the iterator empty. It creates the map and adds q, and p is added
     * after it returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Puestos_vacaciones_directivos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO in the chain called in. On the first call it is null,
            // so the first Join is taken from the iterator for its alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Puestos_vacaciones_directivos();
            o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
            // index counts the columns read so far and is passed on to the next DAO in the chain.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is looked up by class through the shared injector, so every Join
                // after the first must carry a DAO class.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement with only the columns that changed, or "" when nothing changed
    private String getShortUpdate(Puestos_vacaciones_directivos before, Puestos_vacaciones_directivos after) throws SQLException {
        // Holds the new values in the same order as the placeholders appended to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.puestos_vacaciones_directivos SET ";
        // idpuesto differs only when the two objects come from different rows. From edit they
        // share it, since original was found by that id.
        if (before.getIdpuesto() != after.getIdpuesto()) {
            temp += "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // When before has a date, equals decides. When before is null, the column is included only
        // if after has a date; two nulls are the same reference and are skipped.
        if (before.getFechamod() != null) {
            if (!before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null-aware comparison as fechamod, applied to horamod.
        if (before.getHoramod() != null) {
            if (!before.getHoramod().equals(after.getHoramod())) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // Something changed: the trailing ", " (2 characters) is cut, and the WHERE on idpuesto is
        // added with after's id as the last value.
        if (!temp.equals("UPDATE personal.puestos_vacaciones_directivos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE " + "idpuesto" + " = ?";
            lista.add(after.getIdpuesto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Empty string signals that no column changed.
        return "";
    }
}
