/*
 * Reads and writes rows of the remo.checklist_garantia table over JDBC and maps them to
 * Checklist_garantia objects or to ModelMap entries for joined queries. Each method that runs SQL
 * opens its own connection through persistencia for the injected server name, runs one prepared
 * statement and closes the result set, statement and connection in finally. lastQuery is reset at
 * the start of those methods, except getCurrentDate, and holds a readable rendering of the
 * statement, so a failure log can show it. SQL errors are logged and turned into a sentinel
 * return, -1 or null, instead of being thrown. edit calls find to load the stored row, and
 * afterwards replaces lastQuery with a shorter UPDATE that lists only the columns that changed.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Checklist_garantia;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Checklist_garantiaDao implements GenericDao<Checklist_garantia> {

    /**
     * Source of connections; connect(server) is called once per operation, so no connection is
     * kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; it comes from the named binding in the
     * constructor.
     */
    protected String server;
    /**
     * Instance state shared by all methods, so interleaved calls on one instance from several
     * threads overwrite each other's text.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.checklist_garantia";
    private static final String FIND_BY_BASE = "SELECT * FROM remo.checklist_garantia";
    private static final String FIND_BY_ID = "SELECT * FROM remo.checklist_garantia WHERE idcatalogo_garantia = ? ";
    /**
     * The first column gets null and the six placeholders follow the table's column order; create
     * binds them in the same order, nombre through horamod.
     */
    private static final String INSERT = "INSERT INTO remo.checklist_garantia VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remo.checklist_garantia WHERE idcatalogo_garantia = ? ";
    /**
     * Seven placeholders: six column values, then the key in the WHERE clause as the last one.
     */
    private static final String UPDATE = "UPDATE remo.checklist_garantia SET nombre = ?, descripcion = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogo_garantia = ?";

    /**
     * Guice supplies both arguments; the server string is the one bound under the given name.
     */
    @Inject
    public Checklist_garantiaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one, otherwise the row count from
     * executeUpdate, and -1 on SQLException. The id field of o is not read.
     */
    @Override
    public long create(Checklist_garantia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds; a null date is
            // bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Set before execution so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the affected row count, typically 1, until a generated key replaces it below.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // Capturamos el ID de base de datos
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 without touching the database beyond the lookup when no row has the object's id,
     * and also when the update throws.
     */
    @Override
    public int edit(Checklist_garantia obj) {
        lastQuery = "";
        // find only uses the id of obj, and it resets lastQuery itself.
        Checklist_garantia original = find(obj);
        if (original != null) {
            Checklist_garantia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // Seventh parameter: the key that selects the row to update.
                pp.setInt(i++, o.getIdcatalogo_garantia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after a successful run
                // lastQuery always becomes the short form, and it is an empty string when nothing
                // differs from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by id only; returns the number of rows removed (0 when the id is not found) or -1 on
     * SQLException.
     */
    @Override
    public int remove(Checklist_garantia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo_garantia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the id of the argument is used; the result is a new object built from the first
     * matching row, or null when there is no row or the query fails.
     */
    @Override
    public Checklist_garantia find(Checklist_garantia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo_garantia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The local reference is replaced, so the caller's object is left unchanged.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder gives an empty list without connecting; any exception, not just
     * SQLException, is logged and gives null, so callers must tell null apart from an empty list.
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
            if (cb != null) {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended to the join SQL as it is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                ps = conn.prepareStatement(jb.toString());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally in list order, so they must match the order of
                    // the placeholders in the criteria text.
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
                // Each row starts a fresh iterator over the join list with index 1 and no current
                // join, so the first join supplies this DAO's alias and the rest are handled down
                // the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same SQL assembly as the join variant but on the plain table query; a null builder selects
     * every row. Returns null on SQLException and an empty list when nothing matches.
     */
    @Override
    public List<Checklist_garantia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Checklist_garantia o = null;
        List<Checklist_garantia> list = new ArrayList<>();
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
                // getEntityFromRS reads columns by their plain names, which works here because the
                // base query selects * from one table.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null builder means no WHERE clause, so every row is returned.
     */
    @Override
    public List<Checklist_garantia> findAll() {
        return findBy(null);
    }

    /**
     * query must be a statement whose first column of the first row is the count. For example, if
     * getPreparedCriteria() returned "estatus = ?" with one value, the SQL becomes GET_COUNT + "
     * WHERE estatus = ?". Returns 0 when no row comes back and -1 on SQLException.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts over the table with GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its clock instead of using the JVM time; the Timestamp is returned as
     * a java.util.Date subclass. lastQuery is not changed, and failures are logged with the
     * literal SQL and give null.
     */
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
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row, so the caller must already have advanced the cursor. Per JDBC, SQL
     * NULL comes back as 0 for the int fields and as null for the date and time.
     */
    @Override
    public Checklist_garantia getEntityFromRS(ResultSet rs) throws SQLException {
        Checklist_garantia o = null;
        if (rs != null) {
            o = new Checklist_garantia();
            o.setIdcatalogo_garantia(rs.getInt("idcatalogo_garantia"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one level of a join row and recurses through the DAOs of the following joins, sharing
     * the same iterator. Example with joins [a, b]: the first call takes a, reads a.* columns,
     * then b's DAO reads b.* with index 8. The iterator is then exhausted, so that call creates
     * the empty ModelMap and adds its model under b. Back here, this model is added under a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Checklist_garantia o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller in the chain passes the join it just consumed, so the iterator is not
            // advanced twice for the same alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Checklist_garantia();
            o.setIdcatalogo_garantia(rs.getInt(alias + ".idcatalogo_garantia"));
            // Counts one per column read, seven in all, so the next DAO receives the position
            // after these columns; this method reads by label, not by index.
            ++index;
            o.setNombre(rs.getString(alias + ".nombre"));
            ++index;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            ++index;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, since that class is resolved
                // through the injector to read its columns.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao= (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map; every earlier level adds its model to
                // it on the way back.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Renders an UPDATE that lists only the columns whose values differ between before and after,
     * with values inlined by DBUtils, or returns "" when none differ. Example: only nombre changed
     * gives "UPDATE remo.checklist_garantia SET nombre = ? WHERE idcatalogo_garantia = ?" filled
     * with the new name and the id.
     */
    private String getShortUpdate(Checklist_garantia before, Checklist_garantia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remo.checklist_garantia SET ";
        if (before.getIdcatalogo_garantia() != after.getIdcatalogo_garantia()) {
            temp += "idcatalogo_garantia = ?, ";
            lista.add(after.getIdcatalogo_garantia());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs; the else-if covers exactly one
        // side being null, such as a null old date and a set new one.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // An unchanged prefix means no column was added, so there is nothing to report.
        if (!temp.equals("UPDATE remo.checklist_garantia SET ")) {
            // Drops the trailing ", " left by the last column added before appending the WHERE
            // clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcatalogo_garantia = ?";
            lista.add(after.getIdcatalogo_garantia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
