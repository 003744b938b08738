/*
 * Reads and writes rows of the personal.percastores table, where each row is identified by the
 * pair idpersonal and programa. Each database method opens its own connection through persistencia
 * for the injected server name, binds values in placeholder order, runs one statement and closes
 * the statement, result set and connection in finally. All but getCurrentDate record the statement
 * with its values filled in as lastQuery, which the logger receives when a SQLException is caught
 * and turned into -1 or null. edit first loads the stored row with find and, after updating,
 * replaces lastQuery with a statement listing only the changed columns. The join variant of findBy
 * builds one ModelMap per row by chaining getMapFromRS calls across the DAOs named in the
 * JoinBuilder.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Percastores;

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
 * lastQuery is instance state that every call overwrites, so two calls running at once on the same
 * instance can overwrite each other's recorded query text.
 */
@SuppressWarnings("unchecked")
public class PercastoresDao implements GenericDao<Percastores> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty and is reset to "" at the start of each query method, so after a call it holds
     * only that call's statement.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.percastores";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.percastores";
    private static final String FIND_BY_ID = "SELECT * FROM personal.percastores WHERE idpersonal = ? AND programa = ? ";
    /**
     * The six placeholders follow the table's column order, and create binds idpersonal, programa,
     * permiso, fechaalta, horaalta and altapor in that order; both must change together.
     */
    private static final String INSERT = "INSERT INTO personal.percastores VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.percastores WHERE idpersonal = ? AND programa = ? ";
    /**
     * The two key columns come last, so edit binds the four data fields first and the key pair
     * after them.
     */
    private static final String UPDATE = "UPDATE personal.percastores SET permiso = ?, fechaalta = ?, horaalta = ?, altapor = ? WHERE idpersonal = ? AND programa = ?";

    /**
     * The server name injected under Server13 is passed to persistencia.connect on every call; no
     * connection is held between calls.
     */
    @Inject
    public PercastoresDao(
            Persistencia persistencia,
            @Named("Server13") String server
    ) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate, not a generated key, so success gives 1
     * and a SQLException gives -1.
     */
    @Override
    public long create(Percastores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getPrograma());
            pp.setInt(i++, o.getPermiso());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds, and the Time on
            // the next line is built the same way; a null value is bound as SQL NULL.
            pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getAltapor());
            // Set before execution so that, if executeUpdate fails, the logged text is the
            // statement that failed.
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

    @Override
    public int edit(Percastores obj) {
        lastQuery = "";
        // find resets lastQuery and looks up by obj's key; when no row matches, edit returns -1
        // without issuing an UPDATE.
        Percastores original = this.find(obj);
        if (original != null) {
            Percastores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getPermiso());
                pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
                pp.setInt(i++, o.getAltapor());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getPrograma());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After success the full UPDATE text is replaced by the diff from getShortUpdate.
                // If no field differs, lastQuery ends up "". Example: stored permiso 1 and new
                // permiso 2, with everything else equal, yields an UPDATE that sets only permiso.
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
        }
        return -1;
    }

    @Override
    public int remove(Percastores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getPrograma());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, which is 0 when no row has that key.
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
    public Percastores find(Percastores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getPrograma());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and a SQLException both give null, so callers can tell them apart only
            // through the log.
            if (!rs.next()) {
                return null;
            }
            // Reassigning the parameter leaves the caller's object unchanged; the result is a new
            // Percastores filled from the row.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back before any
        // connection is opened.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three query shapes. Without criteria the join SELECT runs as is. With
            // bound values, " WHERE " is inserted before the criteria. Otherwise the criteria text
            // is appended directly, so any separator or clause keyword must come from
            // getPreparedCriteria itself.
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
                    // Values are bound with setObject in list order, so their order must match the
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
                // Each row starts a fresh iterator at column index 1 with no current join, so the
                // first Join's alias names this table's columns in the row.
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
    public List<Percastores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Percastores o = null;
        List<Percastores> list = new ArrayList();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Percastores> findAll() {
        // Passing null criteria runs FIND_BY_BASE unfiltered.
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
        // Counts with GET_COUNT, filtered by cb when it is not null.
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
            // The time comes from the database server's clock, not the JVM's. The Timestamp is
            // returned as a java.util.Date, or null when no row or an error occurs.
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
     * Reads the row the cursor is already on, so the caller must have called next() first. Columns
     * are read unqualified, so this suits single-table queries only.
     */
    @Override
    public Percastores getEntityFromRS(ResultSet rs) throws SQLException {
        Percastores o = null;
        if (rs != null) {
            o = new Percastores();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setPrograma(rs.getInt("programa"));
            o.setPermiso(rs.getInt("permiso"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setAltapor(rs.getInt("altapor"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Percastores o = null;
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
            o = new Percastores();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index grows by one per field read, six in all, and the new value is handed to the
            // next DAO in the chain.
            index++;
            o.setPrograma(rs.getInt(alias + ".programa"));
            index++;
            o.setPermiso(rs.getInt(alias + ".permiso"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class aborts the whole row; the join variant of findBy
                // catches this and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by class, and its getMapFromRS
                // continues with the same iterator and that Join as actual.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map. Each caller then adds its own
                // model while the recursion unwinds, so the models are added from the innermost
                // join outward.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that sets only the fields whose values differ between before and
     * after, with after's values filled in.
     */
    private String getShortUpdate(Percastores before, Percastores after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE personal.percastores SET ";
        // int fields are compared by value with !=.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getPrograma() != after.getPrograma()) {
            temp += "programa = ?, ";
            lista.add(after.getPrograma());
        }
        if (before.getPermiso() != after.getPermiso()) {
            temp += "permiso = ?, ";
            lista.add(after.getPermiso());
        }
        // A non-null before that is not equal to after, including an after of null, marks the
        // column as changed. The else branch covers a null before with a non-null after. When both
        // are null the references match, so nothing is added.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta()) {
            if (before.getFechaalta() == null || after.getFechaalta() == null) {
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
        }
        // Uses the same null-aware comparison as fechaalta.
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta()) {
            if (before.getHoraalta() == null || after.getHoraalta() == null) {
                temp += "horaalta = ?, ";
                lista.add(after.getHoraalta());
            }
        }
        if (before.getAltapor() != after.getAltapor()) {
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        // If the prefix is unchanged, no column differed and an empty string is returned.
        if (!temp.equals("UPDATE personal.percastores SET ")) {
            // Strips the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);
            // The WHERE values come from after's key fields, appended after the changed columns so
            // they match the placeholder order.
            temp += " WHERE idpersonal = ? AND programa = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getPrograma());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
