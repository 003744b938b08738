/*
 * Maps rows of the seguromercancias.catalogocierreproceso table to Catalogocierreproceso objects
 * and back through plain JDBC prepared statements. Each data operation opens its own connection
 * from the injected Persistencia for the injected server name, binds values in placeholder order,
 * records the SQL with values filled in as lastQuery, and closes result set, statement and
 * connection in a finally block. SQL failures are logged with that recorded query and reported as
 * -1 or null instead of being thrown. getEntityFromRS reads plain column names for single-table
 * reads, while getMapFromRS reads alias-qualified columns and passes the same row on to the next
 * Join's DAO, so one joined row becomes a ModelMap of several models. edit reads the stored row
 * first so lastQuery can describe only the columns that changed.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogocierreproceso;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Acts as one GenericDao implementation; the joined findBy depends on every DAO in a JoinBuilder
 * chain also implementing getMapFromRS.
 */
public class CatalogocierreprocesoDao implements GenericDao<Catalogocierreproceso> {

    protected Persistencia persistencia;
    /**
     * Connection target handed to persistencia.connect at the start of every database method.
     */
    protected String server;
    /**
     * Per-instance record of the last statement with values inlined; create, edit, remove, find,
     * findBy and getCount reset it to empty first, so it stays empty if a call fails before
     * building it.
     */
    protected String lastQuery = "";

    /**
     * Default query for getCount; criteria text is appended to it, so it carries no WHERE of its
     * own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogocierreproceso";
    /**
     * Left without a WHERE so both findBy variants and FIND_BY_ID can append conditions.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogocierreproceso";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idcierreproceso = ? ";
    /**
     * Relies on the table's column order: the first column gets null and the key is read back
     * through getGeneratedKeys, followed by the eight values bound in create.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.catalogocierreproceso VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.catalogocierreproceso WHERE idcierreproceso = ? ";
    /**
     * Nine placeholders; the last one is the id, bound after the eight data columns in edit.
     */
    private static final String UPDATE = "UPDATE seguromercancias.catalogocierreproceso SET criterio = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idcierreproceso = ?";

    /**
     * Guice supplies the Persistencia and the server string bound under the name "Server13".
     */
    @Inject
    public CatalogocierreprocesoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Lets callers read the SQL of the most recent operation, for example the change-only UPDATE
     * produced by edit.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver returns one, otherwise the executeUpdate row
     * count, and -1 on SQLException; an insert of one row with no key row returned gives 1.
     */
    @Override
    public long create(Catalogocierreproceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // i moves forward after each bind, so the order of the following calls must match the
            // column order in INSERT.
            int i = 1;
            pp.setString(i++, o.getCriterio());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonalalta());
            // The model's java.util.Date values are rewrapped as java.sql types from their
            // millisecond time; a null field is passed on as null.
            pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setDate(i++, o.getHoramod() != null ? new Date(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            // Built before execution so a failure log shows the statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the affected row count until a generated key replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
    }

    /**
     * Returns -1 without running UPDATE when find gives null, either because no row has this id or
     * because the lookup failed; in that case lastQuery keeps the lookup query that find recorded.
     */
    @Override
    public int edit(Catalogocierreproceso obj) {
        lastQuery = "";
        // The stored row is kept only to compare against obj when building the shorter lastQuery
        // afterwards.
        Catalogocierreproceso original = this.find(obj);
        if (original != null) {
            Catalogocierreproceso o = obj;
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
                pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setDate(i++, o.getHoramod() != null ? new Date(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                // The id fills the WHERE placeholder, so the row to change is chosen by obj's
                // idcierreproceso.
                pp.setInt(i++, o.getIdcierreproceso());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // For any non-negative count, including zero matched rows, lastQuery becomes the
                // change-only statement, which is empty when no column differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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
     * Deletes by idcierreproceso alone; returns the number of rows removed, 0 when none match, or
     * -1 on SQLException.
     */
    @Override
    public int remove(Catalogocierreproceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcierreproceso());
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

    @Override
    public Catalogocierreproceso find(Catalogocierreproceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcierreproceso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row yields null, the same result as a SQL failure.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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
     * Returns an empty list when jb is null, null when any exception occurs, and otherwise one
     * ModelMap per row for which getMapFromRS returned non-null.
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

            // SQL starts from jb.toString(); a non-empty values list puts " WHERE " before the
            // criteria, otherwise the criteria text is appended with no separator.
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
                    // Values are bound to the placeholders in list order, starting at index 1.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (jb.toString());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row because the chain of getMapFromRS calls
                // consumes it; index starts at 1 and actual is null so the first join supplies the
                // alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    @Override
    public List<Catalogocierreproceso> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogocierreproceso o = null;
        List<Catalogocierreproceso> list = new ArrayList<>();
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
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = (FIND_BY_BASE);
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogocierreproceso> findAll() {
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
                // With no criteria the caller's query runs unchanged.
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
                lastQuery = (query);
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Catalogocierreproceso getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogocierreproceso o = null;
        if (rs != null) {
            o = new Catalogocierreproceso();
            o.setIdcierreproceso(rs.getInt("idcierreproceso"));
            o.setCriterio(rs.getString("criterio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getDate("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogocierreproceso o = null;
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
            o = new Catalogocierreproceso();
            o.setIdcierreproceso(rs.getInt(alias + ".idcierreproceso"));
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
            o.setHoramod(rs.getDate(alias + ".horamod"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            // More joins remain, so the next DAO reads its own columns from the same row and
            // returns the map this model is added to.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be resolved, so the whole read is stopped.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The DAO class is resolved through the shared Guice injector, so it gets its own
                // constructor dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map; each caller then adds its model
                // on the way back, so models go in from last join to first.
                mc = new ModelMap(new HashMap());
            }
            // The model is stored under its SQL alias, which callers use to look it up.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose values differ, for lastQuery. Ints compare
     * with != and criterio with Objects.equals; each date field uses two branches, the first for a
     * non-null before value that differs, the second for a null before with a non-null after.
     * Example: before criterio "A", estatus 1 and after criterio "A", estatus 2 gives SET estatus
     * = ? with values 2 and the id.
     */
    private String getShortUpdate(Catalogocierreproceso before, Catalogocierreproceso after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seguromercancias.catalogocierreproceso SET ";
        if (before.getIdcierreproceso() != after.getIdcierreproceso()) {
            temp += "idcierreproceso = ?, ";
            lista.add(after.getIdcierreproceso());
        }
        if (!Objects.equals(before.getCriterio(), after.getCriterio())) {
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
        // An unchanged prefix means no column differed, and "" is returned; otherwise the trailing
        // ", " (two characters) is cut and the WHERE bound to after's id is added.
        if (!temp.equals("UPDATE seguromercancias.catalogocierreproceso SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcierreproceso = ?";
            lista.add(after.getIdcierreproceso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
