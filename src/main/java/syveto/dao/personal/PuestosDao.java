/*
 * Reads and writes rows of the personal.puestos table as Puestos objects over JDBC, following the
 * GenericDao contract. Each public operation opens its own connection from the injected
 * Persistencia for the configured server and binds parameters through PreparedParams. It runs one
 * statement, then closes the result set, statement and connection in a finally block. Most
 * operations first clear lastQuery and then store the SQL text with its values filled in, so a
 * caller can read it through getLastQuery; edit later swaps it for a statement that lists only the
 * changed columns. SQL errors are logged with that text and returned as -1 or null rather than
 * thrown, while getMapFromRS builds joined results by passing each row along a chain of DAOs.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Puestos;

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

/**
 * Keeps no connection between calls; apart from its injected collaborators, the only state it
 * holds is lastQuery, which every call on the same instance overwrites.
 */
public class PuestosDao
implements GenericDao<Puestos> {
    protected Persistencia persistencia;
    /**
     * Name of the server passed to Persistencia.connect on every call.
     */
    protected String server;
    /**
     * Starts empty and is reset to empty at the top of each operation except getCurrentDate, so it
     * stays empty when connecting or preparing fails before the text is built.
     */
    protected String lastQuery = "";
    /**
     * Any query passed to getCount must likewise put the count in its first column, since getCount
     * reads only column 1.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.puestos";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.puestos";
    private static final String FIND_BY_ID = "SELECT * FROM personal.puestos WHERE idpuesto = ? ";
    /**
     * Ten positional placeholders with no column list, so create must bind values in the table's
     * own column order.
     */
    private static final String INSERT = "INSERT INTO personal.puestos VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.puestos WHERE idpuesto = ? ";
    /**
     * idpuesto comes last because it fills the WHERE placeholder rather than a SET column.
     */
    private static final String UPDATE = "UPDATE personal.puestos SET nombre = ?, descripcion = ?, perfil = ?, personaalta = ?, fecha = ?, hora = ?, estatus = ?, idfamilia = ?, idclasificacionpuestos = ? WHERE idpuesto = ?";

    /**
     * Guice supplies the server name from the binding named "Server13".
     */
    @Inject
    public PuestosDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate cast to long, which is 1 for a single
     * inserted row, or -1 after an SQLException.
     */
    @Override
    public long create(Puestos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            long key;
            ps = conn.prepareStatement("INSERT INTO personal.puestos VALUES (?,?,?,?,?,?,?,?,?,?)");
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The id is bound explicitly as the first column, so the caller must set it before
            // calling.
            pp.setInt(i++, o.getIdpuesto());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setString(i++, o.getPerfil());
            pp.setInt(i++, o.getPersonaalta());
            // A date is converted to java.sql.Date through its epoch milliseconds, and a null date
            // is bound as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            // The time goes through java.sql.Time in the same way, so a null time is also stored
            // as NULL.
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdfamilia());
            pp.setInt(i++, o.getIdclasificacionpuestos());
            // The text is built before execution so that the log written in the catch block shows
            // the actual values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO personal.puestos VALUES (?,?,?,?,?,?,?,?,?,?)", pp.getParamLIst());
            return key = (long)ps.executeUpdate();
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            long l = -1L;
            return l;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the stored row through find before writing and returns -1 without updating when no row
     * has this idpuesto or the lookup fails. The stored copy is kept for getShortUpdate.
     */
    @Override
    public int edit(Puestos update) {
        this.lastQuery = "";
        // find resets lastQuery to its own SELECT text, which the UPDATE text below replaces.
        Puestos original = this.find(update);
        if (original != null) {
            Puestos o = update;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                int key;
                ps = conn.prepareStatement("UPDATE personal.puestos SET nombre = ?, descripcion = ?, perfil = ?, personaalta = ?, fecha = ?, hora = ?, estatus = ?, idfamilia = ?, idclasificacionpuestos = ? WHERE idpuesto = ?");
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setString(i++, o.getPerfil());
                pp.setInt(i++, o.getPersonaalta());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdfamilia());
                pp.setInt(i++, o.getIdclasificacionpuestos());
                // The id goes last to match the WHERE placeholder in the UPDATE.
                pp.setInt(i++, o.getIdpuesto());
                this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE personal.puestos SET nombre = ?, descripcion = ?, perfil = ?, personaalta = ?, fecha = ?, hora = ?, estatus = ?, idfamilia = ?, idclasificacionpuestos = ? WHERE idpuesto = ?", pp.getParamLIst());
                // A count of zero still passes this test, so lastQuery becomes the changed-columns
                // text whenever the statement runs without an exception.
                if ((key = ps.executeUpdate()) >= 0) {
                    // If no field differs, getShortUpdate returns an empty string and lastQuery
                    // ends up empty. This text only records the change and is never executed.
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                int n = key;
                return n;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                int n = -1;
                return n;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idpuesto alone and ignores every other field, returning the number of rows
     * deleted (0 when none matched) or -1 on error.
     */
    @Override
    public int remove(Puestos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            int key;
            ps = conn.prepareStatement("DELETE FROM personal.puestos WHERE idpuesto = ? ");
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuesto());
            this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM personal.puestos WHERE idpuesto = ? ", pp.getParamLIst());
            return key = ps.executeUpdate();
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            int n = -1;
            return n;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the argument's idpuesto is read. On a match it returns a new object built from the
     * first row, leaving the caller's object unchanged, and it returns null when no row exists or
     * the query fails.
     */
    @Override
    public Puestos find(Puestos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT * FROM personal.puestos WHERE idpuesto = ? ");
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuesto());
            this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM personal.puestos WHERE idpuesto = ? ", pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            }
            return null;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs a joined select whose FROM and JOIN text comes from jb.toString() and maps each row
     * into a ModelMap keyed by alias. A null jb returns an empty list without touching the
     * database.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        ArrayList<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            try {
                int i;
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound with setObject in list order to placeholders 1..n, so
                        // the list order must match the order of the placeholders in the criteria.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    this.lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row gets a fresh iterator over the join list and starts at index 1, so
                    // the first join's alias names this table's columns.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm == null) continue;
                    list.add(mm);
                }
                return list;
            }
            catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the same three ways of building the WHERE clause as the joined findBy, but against the
     * plain table select, mapping rows by unqualified column names.
     */
    @Override
    public List<Puestos> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Puestos o = null;
        ArrayList<Puestos> list = new ArrayList<Puestos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            try {
                int i;
                if (cb == null) {
                    ps = conn.prepareStatement("SELECT * FROM personal.puestos");
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement("SELECT * FROM personal.puestos WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement("SELECT * FROM personal.puestos" + cb.getPreparedCriteria());
                }
                i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM personal.puestos WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        this.lastQuery = "SELECT * FROM personal.puestos" + cb.getPreparedCriteria();
                    }
                } else {
                    this.lastQuery = "SELECT * FROM personal.puestos";
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    o = this.getEntityFromRS(rs);
                    if (o == null) continue;
                    list.add(o);
                }
                return list;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                // Returns null on failure, while a query that finds no rows returns an empty list.
                return null;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Puestos> findAll() {
        // Null criteria selects every row with no filter.
        return this.findBy(null);
    }

    /**
     * query must be a complete SELECT whose first column holds the count, and criteria are
     * appended to it as in findBy. Returns 0 when the result has no row and -1 on an SQL error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            int i;
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(query);
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
                i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        this.lastQuery = query + cb.getPreparedCriteria();
                    }
                } else {
                    this.lastQuery = query;
                }
                rs = ps.executeQuery();
                if (rs.next()) {
                    rows = rs.getInt(1);
                }
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            return rows;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of personal.puestos that match the criteria.
        return this.getCount(cb, "SELECT COUNT(*) FROM personal.puestos");
    }

    @Override
    public int getCount() {
        // With null criteria the count covers the whole table.
        return this.getCount(null);
    }

    /**
     * Asks the database server, not the JVM, for the current timestamp and returns it as a
     * java.sql.Timestamp typed as java.util.Date. Returns null when there is no row or an error
     * occurs.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        }
        catch (SQLException ex) {
            // lastQuery is not used here, so the fixed SQL text is logged directly.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column names, so the caller must already have advanced
     * rs with next(). JDBC getInt turns SQL NULL into 0, and the method returns null only when rs
     * itself is null.
     */
    @Override
    public Puestos getEntityFromRS(ResultSet rs) throws SQLException {
        Puestos o = null;
        if (rs != null) {
            o = new Puestos();
            o.setIdpuesto(rs.getInt("idpuesto"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setPerfil(rs.getString("perfil"));
            o.setPersonaalta(rs.getInt("personaalta"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdfamilia(rs.getInt("idfamilia"));
            o.setIdclasificacionpuestos(rs.getInt("idclasificacionpuestos"));
            return o;
        }
        return null;
    }

    /**
     * Builds one joined row as a chain of DAOs. This DAO reads its columns qualified by alias,
     * then asks the next join's DAO to do the same, sharing one iterator so each join is used
     * once. The last DAO in the chain creates the map, and each level adds its model on the way
     * back. For joins [p, f], this reads p.* and passes f to f's DAO, which finds no further join,
     * makes an empty map and adds its model under "f"; this DAO then adds its model under "p".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Puestos o = null;
        if (rs != null && join != null) {
            Join j;
            String alias = null;
            // When called from an earlier DAO in the chain, actual already holds this table's
            // join, so the iterator is not advanced here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Puestos();
            o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
            // index only counts the columns read and is passed on to the next DAO. Starting from
            // 1, it reaches 11 after these ten columns.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setPerfil(rs.getString(alias + ".perfil"));
            index++;
            o.setPersonaalta(rs.getInt(alias + ".personaalta"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdfamilia(rs.getInt(alias + ".idfamilia"));
            index++;
            o.setIdclasificacionpuestos(rs.getInt(alias + ".idclasificacionpuestos"));
            index++;
            if (join.hasNext()) {
                j = join.next();
                // A join without a DAO class stops the whole mapping, and the joined findBy
                // reports this as a failure by returning null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next table is looked up from the shared Guice injector by its
                // class and used through the raw GenericDao interface.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last join in the chain creates the map, and earlier levels add to that
                // same map.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds UPDATE text listing only the columns whose values differ between the stored row and
     * the new object, with values filled in by DBUtils, and returns "" when nothing differs. If
     * only nombre and estatus change, the result comes from "UPDATE personal.puestos SET nombre =
     * ?, estatus = ? WHERE idpuesto = ?" with the values [nombre, estatus, id].
     */
    private String getShortUpdate(Puestos before, Puestos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.puestos SET ";
        if (before.getIdpuesto() != after.getIdpuesto()) {
            temp = temp + "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp = temp + "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (!before.getPerfil().equals(after.getPerfil())) {
            temp = temp + "perfil = ?, ";
            lista.add(after.getPerfil());
        }
        if (before.getPersonaalta() != after.getPersonaalta()) {
            temp = temp + "personaalta = ?, ";
            lista.add(after.getPersonaalta());
        }
        // The first branch covers a stored date that is non-null and differs from the new one,
        // including a new null. The else branch covers a stored null with a new non-null date.
        // When both are null, the references are equal and nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Uses the same two null-aware branches as the date check, applied to the time.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdfamilia() != after.getIdfamilia()) {
            temp = temp + "idfamilia = ?, ";
            lista.add(after.getIdfamilia());
        }
        if (before.getIdclasificacionpuestos() != after.getIdclasificacionpuestos()) {
            temp = temp + "idclasificacionpuestos = ?, ";
            lista.add(after.getIdclasificacionpuestos());
        }
        // The SET prefix is unchanged only when no column differs.
        if (!temp.equals("UPDATE personal.puestos SET ")) {
            // Removes the trailing ", " left by the last column before appending the WHERE clause.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idpuesto = ?";
            // The id is appended last so that it fills the WHERE placeholder.
            lista.add(after.getIdpuesto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
