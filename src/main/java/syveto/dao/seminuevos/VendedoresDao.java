/*
 * Reads and writes rows of the seminuevos.vendedores table over JDBC, turning each row into a
 * Vendedores object. Every data method opens its own connection from Persistencia for the injected
 * server name, binds values through PreparedParams or setObject, and closes result set, statement
 * and connection in a finally block. Before executing, the SQL-building methods store the
 * statement with its values inlined in lastQuery, which their catch blocks hand to the logger and
 * callers can read afterwards. After a successful update, edit and editnombre replace lastQuery
 * with an UPDATE that lists only the columns that changed. The join variant of findBy chains into
 * other DAOs' getMapFromRS so that one joined row becomes one ModelMap keyed by alias.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Vendedores;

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
import java.util.Objects;
import java.util.logging.Level;

public class VendedoresDao implements GenericDao<Vendedores> {

    /**
     * Source of connections; each call to connect(server) yields a connection that the calling
     * method closes itself.
     */
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect, bound by Guice from the "Server13" name.
     */
    protected String server;
    /**
     * Holds the text of the most recent statement built on this instance; each SQL-building method
     * clears it first and then overwrites it, so it is shared state across calls.
     */
    protected String lastQuery = "";
    /**
     * Base count query; getCount(cb) appends the criteria to it, with " WHERE " added when
     * criteria values exist.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.vendedores";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.vendedores";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.vendedores WHERE idvendedor = ? ";
    /**
     * The leading null fills the id column so the database supplies it, and create reads it back
     * as a generated key; the seven placeholders are bound in the order nombre, vidpersonal,
     * idpuesto, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.vendedores VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.vendedores WHERE idvendedor = ? ";
    /**
     * Writes only estatus plus the audit columns idpersonal, fechamod and horamod; nombre is
     * written by UPDATE_NOMBRE instead.
     */
    private static final String UPDATE = "UPDATE seminuevos.vendedores SET estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idvendedor = ?";
    private static final String UPDATE_NOMBRE = "UPDATE seminuevos.vendedores SET nombre = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idvendedor = ?";

    /**
     * Guice supplies both arguments; the server string comes from the binding named "Server13".
     */
    @Inject
    public VendedoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id when the driver reports one, otherwise the affected-row count from
     * executeUpdate, and -1 after logging an SQLException.
     */
    @Override
    public long create(Vendedores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre() == "" && o.getNombre() == null ? null : o.getNombre());
            // A vidpersonal of 0 is stored as SQL NULL; any other value is sent as its decimal
            // string, e.g. 25 becomes "25".
            pp.setString(i++, o.getVidpersonal() != 0 ? String.valueOf(o.getVidpersonal()) : null);
            pp.setInt(i++, o.getIdpuesto());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted through their epoch milliseconds to
            // java.sql.Date and java.sql.Time; a null field stays NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Set before execution so that a failure logs the statement with its bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the row count (normally 1) and is replaced only if the driver returns
            // a generated-key row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Updates by idvendedor only if find locates that row first; otherwise it returns -1 without
     * touching the table.
     */
    @Override
    public int edit(Vendedores obj) {
        lastQuery = "";
        // find runs on its own connection and overwrites lastQuery; its result is the before-state
        // that getShortUpdate compares against.
        Vendedores original = find(obj);
        if (original != null) {
            Vendedores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdvendedor());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after any successful run
                // lastQuery becomes the changed-columns UPDATE, or "" when no field differs; e.g.
                // estatus moving from 1 to 2 for id 7 gives an UPDATE of estatus with a WHERE on
                // idvendedor 7.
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
        } else {
            return -1;
        }
    }
    
    /**
     * Same flow as edit (existence check through find, update, then the diff in lastQuery) but
     * writes nombre instead of estatus.
     */
    public int editnombre(Vendedores obj){
        lastQuery = "";
        Vendedores original = find(obj);
        if (original != null) {
            Vendedores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE_NOMBRE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdvendedor());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE_NOMBRE, pp.getParamLIst());
                int key = ps.executeUpdate();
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
        } else {
            return -1;
        }
    }

    /**
     * Deletes by idvendedor alone and returns the affected-row count, 0 when no row has that id,
     * or -1 after logging an SQLException.
     */
    @Override
    public int remove(Vendedores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvendedor());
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
     * Looks up only by the idvendedor of the argument and returns a new object built from the
     * first row; it returns null when no row matches or an SQLException was logged.
     */
    @Override
    public Vendedores find(Vendedores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvendedor());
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

    /**
     * Runs the SELECT produced by the JoinBuilder, optionally filtered by the criteria, and maps
     * each row through the join chain into a ModelMap.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // Without a join description there is no SQL to run, so an empty list is returned and no
        // connection is opened.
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

            // Three forms: no criteria uses the join SQL as is; criteria with values are added
            // after " WHERE "; criteria without values are appended directly, so that text must
            // carry its own leading space or keyword.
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
                    // Values fill the placeholders in list order starting at index 1, so their
                    // order must match the placeholders in getPreparedCriteria.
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
                // A fresh iterator per row makes every row start the chain at the first join, with
                // column index 1.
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

    /**
     * Same criteria handling as the join variant, but over FIND_BY_BASE, with each row mapped by
     * getEntityFromRS; returns null after logging an SQLException.
     */
    @Override
    public List<Vendedores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Vendedores o = null;
        List<Vendedores> list = new ArrayList<>();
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

    /**
     * Passing null criteria takes the branch that runs FIND_BY_BASE unfiltered, returning every
     * row.
     */
    @Override
    public List<Vendedores> findAll() {
        return findBy(null);
    }

    /**
     * Appends the criteria to the given count query and returns the first column of the first row,
     * 0 when no row comes back, or -1 after logging an SQLException.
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own clock instead of the JVM's; a Timestamp is a java.util.Date,
     * so it is returned directly, and null is returned when the query fails.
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

    /**
     * Reads the row the cursor is currently on by unqualified column names, so the caller must
     * already have called next(); per JDBC, SQL NULL in an int column comes back as 0.
     */
    @Override
    public Vendedores getEntityFromRS(ResultSet rs) throws SQLException {

        Vendedores o = null;
        if (rs != null) {
            o = new Vendedores();
            o.setIdvendedor(rs.getInt("idvendedor"));
            o.setNombre(rs.getString("nombre"));
            o.setVidpersonal(rs.getInt("vidpersonal"));
            o.setIdpuesto(rs.getInt("idpuesto"));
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
     * Returns null when rs or join is null; otherwise builds one Vendedores from alias-qualified
     * columns and either continues the join chain or starts a new ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Join j;
        Vendedores o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain already consumed this join; on the
            // first call the alias comes from consuming the iterator's first join instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Vendedores();
            // index goes up once per column read (eight in all), and the advanced value is passed
            // to the next DAO in the chain.
            o.setIdvendedor(rs.getInt(alias + ".idvendedor"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setVidpersonal(rs.getInt(alias + ".vidpersonal"));
            index++;
            o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The next join's DAO is resolved through Guice and recurses, so the last DAO in the
            // chain creates the map and each level adds its model while returning; with joins v
            // then p, the p-level DAO creates the map and adds p, then this method adds v.
            if (join.hasNext()) {
                j = join.next();
                // A join that names no DAO class cannot be mapped, so this stops the whole row
                // with a RuntimeException.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE listing only the columns that differ between both records
    private String getShortUpdate(Vendedores before, Vendedores after) throws SQLException {
        // lista collects the new values in the same order as the placeholders appended to temp,
        // with the id added last for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.vendedores SET ";
        if (before.getIdvendedor() != after.getIdvendedor()) {
            temp += "idvendedor = ?, ";
            lista.add(after.getIdvendedor());
        }
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getVidpersonal() != after.getVidpersonal()) {
            temp += "vidpersonal = ?, ";
            lista.add(after.getVidpersonal());
        }
        if (before.getIdpuesto() != after.getIdpuesto()) {
            temp += "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When before has a date, equals decides; when it is null, the else branch catches a
        // change to or from null, e.g. before null and after set lists fechamod, while both null
        // lists nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch null handling as fechamod, applied to the time of modification.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If no column was appended the prefix is unchanged and "" is returned, meaning nothing
        // differs.
        if (!temp.equals("UPDATE seminuevos.vendedores SET ")) {
            // Removes the trailing ", " left by the last appended column before the WHERE clause
            // is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idvendedor = ?";
            lista.add(after.getIdvendedor());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
