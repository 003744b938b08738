/*
 * Reads and writes rows of the seguromercancias.catalogofijacion table as Catalogofijacion
 * objects. Each public method opens its own connection from persistencia for the injected server
 * name, runs one prepared statement, and closes the result set, statement and connection in
 * finally. SQL errors are logged and become -1 or null rather than exceptions. Most methods first
 * reset lastQuery and then store the rendered SQL with values filled in, so a caller reads
 * getLastQuery after the call it cares about. edit runs find before its update, and the join
 * variant of findBy builds each row through getMapFromRS, which passes the rest of the join chain
 * to other DAOs taken from the injector.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogofijacion;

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
 * lastQuery is per instance, so after several calls on one instance it holds only the value left
 * by the last call that set it.
 */
public class CatalogofijacionDao implements GenericDao<Catalogofijacion>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the readable SQL of the latest call, empty until a call sets it; getCurrentDate leaves
     * it unchanged.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogofijacion";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogofijacion";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.catalogofijacion WHERE idfijacion = ? ";
    /**
     * The first column gets null and the eight placeholders follow the table's column order, which
     * create must match when binding; the new id is read back through the generated keys.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.catalogofijacion VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.catalogofijacion WHERE idfijacion = ? ";
    /**
     * Every column except idfijacion is set; the ninth placeholder is the id used in the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE seguromercancias.catalogofijacion SET "
        + "criterio = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ?, idpersonalmod = ? "
        + "WHERE idfijacion = ?";

    /**
     * Guice supplies the persistence service and the server name bound as "Server13"; every method
     * passes that name to persistencia.connect.
     */
    @Inject
    public CatalogofijacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    //Comandos CRUD (Create - Read - Update - Delete) y funcionalidad relacionada

    public long create(Catalogofijacion o) {
        // Clearing first means a failure before the statement is rendered logs an empty query
        // rather than one left from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys return the id assigned to the
            // new row.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            // Binding order must match the INSERT column order; each java.util date or time is
            // turned into its java.sql type by its millisecond value, and null stays null.
            int i = 1;
            pp.setString(i++, o.getCriterio());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonalalta());
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());

            // Rendering before execution lets the catch block log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key starts as the affected-row count, 1 for a single insert, and is replaced by the
            // generated id when the driver returns one; without generated keys the method returns
            // 1, not an id.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if(rs.next()) {
                key = rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, so callers must not treat a negative result as an id.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the row count from the UPDATE, or -1 when the row is not found or on an SQL error.
     */
    public int edit(Catalogofijacion obj) {
        lastQuery = "";
        // Loads the stored row by obj's id both to confirm it exists and to give getShortUpdate
        // the values to compare; find also resets lastQuery.
        Catalogofijacion original = find(obj);

        // A missing row, or a failed lookup, stops here without touching the database.
        if (original == null) return -1;

        Catalogofijacion o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getCriterio());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonalalta());
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());

            // The id is bound last because it fills the WHERE placeholder after the eight SET
            // values.
            pp.setInt(i++, o.getIdfijacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();

            // A successful executeUpdate returns zero or more, so after success lastQuery becomes
            // the shorter UPDATE with only the changed columns, or "" when no column changed.
            if (key >= 0) lastQuery = getShortUpdate(original, o);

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
     * Deletes by idfijacion alone; returns the rows deleted, 0 when the id does not exist, or -1
     * on an SQL error.
     */
    public int remove(Catalogofijacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdfijacion());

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
     * Only the argument's idfijacion is used; the argument itself is not changed because o is
     * reassigned to a fresh entity built from the row.
     */
    public Catalogofijacion find(Catalogofijacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdfijacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // No matching row yields null, the same value returned on an SQL error, so callers
            // cannot tell the two apart by the result.
            if(!rs.next()) return null;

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
     * A null JoinBuilder gives an empty list, while any exception during the query gives null.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            // Three forms: no criteria runs the join SQL alone; criteria without values is
            // appended directly with no WHERE added; criteria with values gets " WHERE " inserted
            // before it.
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
                    // Values are bound in list order from index 1, so their order must match the
                    // placeholders in the prepared criteria.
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

            while(rs.next()) {
                // Each row starts a fresh iterator over the join list with index 1, so every row
                // is assembled through the whole chain of joined DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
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
     * Same three query forms as the join variant, but over the plain table, with each row mapped
     * by column name into a Catalogofijacion.
     */
    public List<Catalogofijacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogofijacion o = null;
        List<Catalogofijacion> list = new ArrayList<>();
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

            while(rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Null on error, while a query with no matches returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    public List<Catalogofijacion> findAll() {
        // A null builder selects every row with no WHERE clause.
        return findBy(null);
    }

    //Funcionalidad específica relacionada al model
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base SELECT; criteria are appended to it with the same three forms used by
        // findBy.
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

            // The count is the first column of the first row; no row leaves 0, and an SQL error
            // returns -1.
            if(rs.next()) {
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

    public int getCount(CriteriaBuilder cb) {
        // Applies the criteria to the COUNT(*) over the whole table.
        return getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not the JVM clock; returns null if the query yields
     * no row or fails.
     */
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;

            // The returned value is a java.sql.Timestamp, which is a subclass of java.util.Date.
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
     * Maps the row the cursor is on, so the caller must have called next first; by JDBC rules a
     * SQL NULL integer column becomes 0 here.
     */
    public Catalogofijacion getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogofijacion o = null;

        if (rs != null) {
            o = new Catalogofijacion();

            o.setIdfijacion(rs.getInt("idfijacion"));
            o.setCriterio(rs.getString("criterio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));

            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one entity from the current row and chains to the DAO of the next join, which adds
     * its own model into the same ModelMap; returns null when rs or join is null.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogofijacion o = null;

        if (rs != null && join != null) {
            String alias = null;

            // A DAO further down the chain gets its Join as actual; the first DAO has actual null
            // and takes its alias from the first element of the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Catalogofijacion();
            // Columns are read by "alias.column" label, so the join SQL must expose them under
            // those labels; index is only counted, never used to read.
            o.setIdfijacion(rs.getInt(alias + ".idfijacion"));
            index++;
            o.setCriterio(rs.getString(alias + ".criterio"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            // index has grown by nine, one per column, so a call starting at 1 hands 10 to the
            // next DAO.
            index++;

            // The next DAO shares the same iterator and consumes the remaining joins itself, so
            // this level makes at most one call onward.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join with no DAO class stops the whole row with a runtime exception, which
                    // the join findBy catches and turns into null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map that each earlier level then
                // adds its model to as the calls return.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /* Obtiene una sentencia UPDATE con un método de 'slim dirty checking' incluyendo
    /* únicamente aquellos campos que cambiaron su valor a partir de lo obtenido de la BD */
    private String getShortUpdate(Catalogofijacion before, Catalogofijacion after) throws SQLException {
        // Each changed column adds "column = ?, " to temp and its new value to lista in the same
        // order, keeping placeholders and values aligned.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.catalogofijacion SET ";

        // When called from edit both ids are equal, because before was loaded by after's id, so
        // this branch adds nothing there.
        if (before.getIdfijacion() != after.getIdfijacion()) {
            temp += "idfijacion = ?, ";
            lista.add(after.getIdfijacion());
        }

        if (!before.getCriterio().equals(after.getCriterio())) {
            temp += "criterio = ?, ";
            lista.add(after.getCriterio());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }

        // The first branch catches a non-null old value that differs, including a new null; the
        // else covers an old null with a new value. Both null matches neither, so the column is
        // left out.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }

        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }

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

        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }

        // temp still equal to the bare prefix means no column changed, and the result is "".
        if (!temp.equals("UPDATE seguromercancias.catalogofijacion SET ")) {
            // Cuts the trailing ", "; if only estatus changed from 1 to 2 on id 7, temp becomes
            // "...SET estatus = ? WHERE idfijacion = ?" with values [2, 7].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfijacion = ?";
            lista.add(after.getIdfijacion());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
