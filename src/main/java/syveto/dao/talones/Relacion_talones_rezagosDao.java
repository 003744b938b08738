/*
 * Reads and writes rows of talones.relacion_talones_rezagos, whose rows are matched by the three
 * columns cla_talonrezagos, cla_talon and estatus. Each method that runs SQL opens its own
 * connection for the injected server name, binds parameters by position, and closes the result
 * set, statement and connection in a finally block. The SQL-running methods log SQL errors instead
 * of throwing them: writes and counts then return -1 and lookups return null. The write, find and
 * count methods reset lastQuery and then fill it with the executed SQL text, so getLastQuery
 * reports only the latest such call on this instance. Rows become entities through
 * getEntityFromRS, or alias-keyed ModelMap entries through getMapFromRS when a JoinBuilder drives
 * the query.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Relacion_talones_rezagos;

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
 * DAO para TABLA TALONES.RELACION_TALONES_REZAGOS
 */
public class Relacion_talones_rezagosDao implements GenericDao<Relacion_talones_rezagos> {

    //<editor-fold defaultstate="collapsed" desc="ATRIBUTOS DAO">
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every query; the constructor receives the value bound
     * under the name "Server13".
     */
    protected String server;
    /**
     * Holds the SQL text, with parameter values filled in, of whichever call on this instance set
     * it last, so concurrent calls on a shared instance overwrite each other's value.
     */
    protected String lastQuery = "";
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="CONSULTAS BASICAS DAO">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.relacion_talones_rezagos";
    /**
     * Base SELECT that findBy(cb) extends with criteria; findAll uses it unchanged.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.relacion_talones_rezagos";
    /**
     * The three placeholders are bound in this order: cla_talonrezagos, cla_talon, estatus. The
     * same key order is used by DELETE and by the WHERE of UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.relacion_talones_rezagos WHERE cla_talonrezagos = ? AND cla_talon = ? AND estatus = ? ";
    /**
     * Positional insert with no column list, so create must bind the six values in the table's own
     * column order.
     */
    private static final String INSERT = "INSERT INTO talones.relacion_talones_rezagos VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.relacion_talones_rezagos WHERE cla_talonrezagos = ? AND cla_talon = ? AND estatus = ? ";
    /**
     * Only idpersonal, fechamod and horamod can change here, because the three key columns appear
     * only in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE talones.relacion_talones_rezagos SET idpersonal = ?, fechamod = ?, horamod = ? WHERE cla_talonrezagos = ? AND cla_talon = ? AND estatus = ?";
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="CONSTRUCTOR DAO">
    @Inject
    public Relacion_talones_rezagosDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    //</editor-fold>

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the executeUpdate row count, not a generated key. Null fechamod
     * or horamod values are stored as SQL NULL. Returns -1 if the driver raises SQLException.
     */
    @Override
    public long create(Relacion_talones_rezagos o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            pp = new PreparedParams(ps);
            i = 1;
            pp.setString(i++, o.getCla_talonrezagos());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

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
     * Loads the stored row by key first and returns -1 without touching the database when none
     * matches. Otherwise it updates the three non-key columns and returns the affected row count.
     */
    @Override
    public int edit(Relacion_talones_rezagos obj) {
        lastQuery = "";
        Relacion_talones_rezagos original = find(obj);
        if (original != null) {
            Relacion_talones_rezagos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            PreparedParams pp;
            int i;

            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getCla_talonrezagos());
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getEstatus());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery is replaced by a statement that lists
                    // only the changed columns, built by getShortUpdate from the row read before
                    // the update.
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
        }
        return -1;
    }

    /**
     * Deletes the row matching the three key values and returns the number of rows removed: 0 if
     * none matched, -1 on SQLException.
     */
    @Override
    public int remove(Relacion_talones_rezagos o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            i = 1;
            pp.setString(i++, o.getCla_talonrezagos());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEstatus());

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
     * Looks up by the three key values of the argument and returns a new entity built from the
     * first row. Returns null when there is no row or a SQLException occurs.
     */
    @Override
    public Relacion_talones_rezagos find(Relacion_talones_rezagos o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            i = 1;
            pp.setString(i++, o.getCla_talonrezagos());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEstatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
                return o;
            }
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
     * Runs the SELECT text produced by the JoinBuilder, optionally narrowed by criteria, and turns
     * each row into a ModelMap. A null JoinBuilder gives an empty list without any database
     * access. Any exception, including the RuntimeException from getMapFromRS, is logged and gives
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        } else {
            lastQuery = "";

            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Criteria with bound values get " WHERE " inserted before them. Criteria with a
                // null or empty value list are appended directly to the base query with no WHERE.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }

                // Placeholders are numbered from 1 in the order getValuesList returns them, which
                // must match their order in getPreparedCriteria.
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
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
                    // Each row gets a fresh iterator over the join list, so the alias chain starts
                    // again at the first join for every row.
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
    }

    /**
     * Same criteria handling as the join variant, but over FIND_BY_BASE and returning plain
     * entities. The result is an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Relacion_talones_rezagos> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Relacion_talones_rezagos o = null;
        List<Relacion_talones_rezagos> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria selects FIND_BY_BASE with no WHERE clause, so every row in the table is
     * returned.
     */
    @Override
    public List<Relacion_talones_rezagos> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied count query with the same criteria rules as findBy and returns the
     * first column of the first row. The result is 0 if no row comes back and -1 on SQLException.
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
            // Reads the count as int; with no result row, rows keeps its initial 0.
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
    
    /**
     * Counts with GET_COUNT; the no-argument overload below passes null, so it counts the whole
     * table.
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
     * Returns the database server's CURRENT_TIMESTAMP, not the JVM clock, as a java.sql.Timestamp.
     * Returns null on error. It does not touch lastQuery.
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
            } else {
                java.util.Date o = rs.getTimestamp(1);
                return o;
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
     * Maps the current row by unqualified column name and does not advance the cursor, so callers
     * must call rs.next() first. Under JDBC, a SQL NULL in estatus or idpersonal comes back as 0.
     */
    @Override
    public Relacion_talones_rezagos getEntityFromRS(ResultSet rs) throws SQLException {
        Relacion_talones_rezagos o = null;
        if (rs != null) {
            o = new Relacion_talones_rezagos();
            o.setCla_talonrezagos(rs.getString("cla_talonrezagos"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain. It reads this table's columns using the alias prefix, then
     * lets the next join's DAO fill the rest of the map, and finally adds its own entity under its
     * alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Relacion_talones_rezagos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call, actual is null and the alias comes from the first join in the
            // iterator. Recursive calls pass the join already taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Relacion_talones_rezagos();
            o.setCla_talonrezagos(rs.getString(alias+".cla_talonrezagos"));
            // The column reads use qualified names rather than positions, so index only counts
            // this table's six columns and is passed on to the next DAO.
            index++;
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            
            // The shared iterator moves forward one join per level. For example, with three joins
            // the first call takes join 1 and then join 2, join 2's DAO takes join 3, and join 3's
            // DAO finds no more joins and creates the empty map that all three models are added
            // to.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class named in the Join is created through the Guice injector, so it
                    // must be bound there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The entity is keyed by its alias. On the first call with a null actual and no joins,
            // the alias stays null.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the two
     * entities, with values substituted by DBUtils. It returns "" when nothing differs. The key
     * columns are compared with equals, so null keys are not expected.
     */
    private String getShortUpdate(Relacion_talones_rezagos before, Relacion_talones_rezagos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.relacion_talones_rezagos SET ";
        if (!before.getCla_talonrezagos().equals(after.getCla_talonrezagos())) {
            temp += "cla_talonrezagos = ?, ";
            lista.add(after.getCla_talonrezagos());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Two branches cover all null cases for dates. The first catches a non-null old value that
        // differs from the new one, including a new null. The second catches an old null becoming
        // non-null. Two nulls add nothing.
        if (before.getFechamod() != null
                && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null
                && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Example: if only idpersonal changed from 5 to 7, temp is "...SET idpersonal = ?, ".
        // Cutting the last two characters drops the trailing ", " before the WHERE is appended.
        // The parameters are then 7 followed by the three key values.
        if (!temp.equals("UPDATE talones.relacion_talones_rezagos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talonrezagos = ? AND cla_talon = ? AND estatus = ?";
            // The WHERE values come from the new entity, appended after the SET values so they
            // match the placeholder order.
            lista.add(after.getCla_talonrezagos()); lista.add(after.getCla_talon()); lista.add(after.getEstatus());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
