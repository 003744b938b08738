/*
 * Reads and writes rows of the remolques.refaccion table as Refaccion objects over JDBC, including
 * joined queries that build a ModelMap across several DAOs. Each public operation opens its own
 * connection through persistencia for the injected server name, prepares one statement, and closes
 * the result set, statement and connection in its finally block. The instance keeps one lastQuery
 * string holding the SQL of the latest operation with its values filled in, so concurrent calls on
 * one instance overwrite each other's text. edit calls find first to load the stored row, and
 * joined reads chain getMapFromRS through the DAO named by each Join.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Refaccion;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

/**
 * DAO for Refaccion; every method catches its own SQL errors and reports them through a sentinel
 * return value (-1 or null) after logging.
 */
public class RefaccionDao implements GenericDao<Refaccion> {

    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed when that operation ends.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * SQL of the most recent operation with its parameters substituted, used as the log message on
     * failure and exposed through getLastQuery.
     */
    protected String lastQuery;

    /**
     * The server name is bound under the name "Server13" in the injector; lastQuery starts empty
     * rather than null.
     */
    @Inject
    public RefaccionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds an empty string when the latest operation failed before its SQL text was built; after
     * a successful edit it holds only the changed columns.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Base text for getCount; criteria are appended after it, with or without a WHERE keyword.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.refaccion";
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.refaccion";
    private static final String FIND_BY_ID = "SELECT * FROM remolques.refaccion WHERE idrefaccion = ? ";
    /**
     * Column values are given by position, so the eight placeholders must follow the table's
     * column order, which create binds as id, nombre, descripcion, idtipounidad, estatus,
     * idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO remolques.refaccion VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remolques.refaccion WHERE idrefaccion = ? ";
    /**
     * The id is the eighth placeholder and is bound last in edit.
     */
    private static final String UPDATE = "UPDATE remolques.refaccion SET nombre = ?, descripcion = ?, idtipounidad = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idrefaccion = ?";

    /**
     * The id is supplied by the caller, not generated; the result is the executeUpdate row count
     * (1 for one inserted row), or -1 on SQLException.
     */
    @Override
    public long create(Refaccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdrefaccion());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Copies the millisecond value into a java.sql.Date; a null date stays null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Built before execution so the failing statement's text is available to the log in
            // the catch block.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 when find yields null, which covers both a missing row and a failed lookup;
     * otherwise returns the update count or -1 on SQLException.
     */
    @Override
    public int edit(Refaccion obj) {
        lastQuery = "";
        // find overwrites lastQuery with its own SELECT; the UPDATE text replaces it below.
        Refaccion original = this.find(obj);
        if (original != null) {
            Refaccion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // Bound last to match the WHERE placeholder after the seven SET columns.
                pp.setInt(i++, o.getIdrefaccion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful update replaces lastQuery with a statement naming only the changed
                // columns; for example, if only nombre differs it becomes UPDATE
                // remolques.refaccion SET nombre = 'x' WHERE idrefaccion = 5, with the values
                // filled in by DBUtils, and it is an empty string when nothing changed.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }

    }

    /**
     * Only the id of the argument is used; returns the number of deleted rows, 0 when no row has
     * that id, or -1 on SQLException.
     */
    @Override
    public int remove(Refaccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdrefaccion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the id of the argument is read; a matching row yields a new Refaccion built from the
     * result set, while no row or an SQLException yields null.
     */
    @Override
    public Refaccion find(Refaccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdrefaccion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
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
     * A null JoinBuilder returns an empty list without connecting; the SELECT text comes from
     * jb.toString() followed by the criteria.
     */
    @Override
    public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new java.util.ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        java.util.List<ModelMap> list = new java.util.ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, matching the order of
                    // placeholders in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the joins with index 1 and no current
                // join, so the first join supplies the alias for this table's columns.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three-way query building as the join variant but over FIND_BY_BASE; returns an empty
     * list when no rows match and null on SQLException.
     */
    @Override
    public java.util.List<Refaccion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Refaccion o = null;
        java.util.List<Refaccion> list = new java.util.ArrayList<Refaccion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            return list;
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
     * Null criteria make findBy run FIND_BY_BASE unchanged, returning every row.
     */
    @Override
    public java.util.List<Refaccion> findAll() {
        return this.findBy(null);
    }

    /**
     * query is the base count text that criteria are appended to; the result is the first column
     * of the first row, 0 if no row comes back, or -1 on SQLException.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over remolques.refaccion with the given criteria.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Returns the database server's timestamp rather than the JVM clock, null when no row or on
     * SQLException; lastQuery is left untouched.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Reads the row the cursor is already on by unqualified column names, so the caller must call
     * next first; a null result set gives null.
     */
    @Override
    public Refaccion getEntityFromRS(ResultSet rs) throws SQLException {
        Refaccion o = null;
        if (rs != null) {
            o = new Refaccion();
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds one level of a joined row: the alias comes from actual when given, otherwise from the
     * next Join in the iterator, and the eight columns are read as alias.column. index advances
     * once per column read, so it leaves at index + 8 and is handed to the next DAO. For joins r
     * then t, this DAO reads r's columns moving index from 1 to 9, then t's DAO is called with
     * index 9 and join t, and the map it returns gets this entity added under r.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, java.util.Iterator<syveto.core.Join> join, syveto.core.Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Refaccion o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                syveto.core.Join j = join.next();
                alias = j.getAlias();
            }
            o = new Refaccion();
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Remaining joins are resolved recursively through the DAO class each Join names,
            // created by the injector; the shared iterator moves forward so each join is consumed
            // once.
            if (join.hasNext()) {
                syveto.core.Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the whole row build; findBy catches this
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last join in the chain creates the map that every earlier level adds its
                // entity to.
                mc = new ModelMap(new java.util.HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored and edited objects field by field, using != for ints and equals for
     * strings and dates, and builds an UPDATE listing only differing columns with values taken
     * from after.
     */
    private String getShortUpdate(Refaccion before, Refaccion after) throws SQLException {
        java.util.ArrayList<Object> lista = new java.util.ArrayList<Object>();
        String temp = "UPDATE remolques.refaccion SET ";
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null stored date that differs, including an edited value
        // of null; the second covers a null stored date with a non-null edited one; two nulls
        // count as unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Any change leaves a trailing ", " that the substring drops by two characters; the id is
        // added as the last value for the WHERE placeholder.
        if (!temp.equals("UPDATE remolques.refaccion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrefaccion = ?";
            lista.add(after.getIdrefaccion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
