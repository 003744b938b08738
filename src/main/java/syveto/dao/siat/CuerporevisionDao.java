/*
 * Reads and writes rows of the siat.cuerporevision table, each identified by four int keys
 * (idfolio, unidad, idtipounidad, idllanta), and maps them to Cuerporevision objects. Each method
 * that runs SQL gets a fresh connection from persistencia for server, binds parameters, records
 * the rendered statement in lastQuery and closes everything in finally. SQL errors are logged
 * together with lastQuery and returned as -1 or null rather than thrown. edit first reads the
 * stored row through find and, after updating, replaces lastQuery with an UPDATE listing only the
 * changed columns. getMapFromRS hands each row to the other DAOs named by a JoinBuilder so one
 * joined row becomes one ModelMap.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Cuerporevision;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao so that other DAOs can resolve it through the injector and call
 * getMapFromRS on it when building a joined row.
 */
public class CuerporevisionDao implements GenericDao<Cuerporevision> {

    /**
     * Source of connections. Each call connects anew and closes the connection before returning.
     */
    protected Persistencia persistencia;

    /**
     * Connection target passed to persistencia.connect, bound by the injector to the name
     * Server205.
     */
    protected String server;

    /**
     * Rendered text of the last statement built here. Most methods reset it to "" on entry, so
     * after a failure it holds the failing statement, or "" if preparing failed before it was
     * rendered. It is per instance and shared by all calls on that instance.
     */
    protected String lastQuery = "";

    /**
     * Base query for getCount(cb). Criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.cuerporevision";
    /**
     * Base query for findBy(cb) and findAll. Criteria text is appended to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.cuerporevision";

    /**
     * Full-key lookup. find and remove bind the four keys in exactly this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.cuerporevision " +
                                                "WHERE idfolio = ? " +
                                                "AND unidad = ? " +
                                                "AND idtipounidad = ? " +
                                                "AND idllanta = ? ";
    /**
     * Has no column list, so the 16 values bound in create must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO siat.cuerporevision VALUES " +
                                                "(?,?,?,?,?," +
                                                "?,?,?,?,?," +
                                                "?,?,?,?,?,?)";
    /**
     * Deletes by full key, bound in the same order as FIND_BY_ID.
     */
    private static final String DELETE = "DELETE FROM siat.cuerporevision " +
                                                "WHERE idfolio = ? " +
                                                "AND unidad = ? " +
                                                "AND idtipounidad = ? " +
                                                "AND idllanta = ? ";

    /**
     * Twelve SET placeholders followed by four key placeholders. Key columns are never changed by
     * this statement.
     */
    private static final String UPDATE = "UPDATE siat.cuerporevision SET " +
                                                "idquehacer = ?, " +
                                                "causa = ?, " +
                                                "precio = ?, " +
                                                "milimetraje = ?, " +
                                                "parches = ?, " +
                                                "tipo = ?, " +
                                                "km = ?, " +
                                                "idsocio = ?, " +
                                                "idpersonal = ?, " +
                                                "fecha = ?, " +
                                                "hora = ?, " +
                                                "identrada = ? " +
                                                "WHERE idfolio = ? AND unidad = ? AND idtipounidad = ? AND idllanta = ?";

    @Inject
    public CuerporevisionDao(Persistencia persistencia,
                                 @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Lets callers read the statement text after a call. After a successful edit this is the
     * changed-columns form, or "" when nothing differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, which is 1 for one inserted row, or -1
     * after an SQLException.
     */
    @Override
    public long create(Cuerporevision o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(CuerporevisionDao.INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // Positional index runs from 1 to 16 and must line up with the table columns in
            // INSERT.
            int i = 1;
                pp.setInt(i++, o.getIdfolio());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdllanta());
                pp.setInt(i++, o.getIdquehacer());
                pp.setString(i++, o.getCausa());
                pp.setDouble(i++, o.getPrecio());
                pp.setDouble(i++, o.getMilimetraje());
                pp.setDouble(i++, o.getParches());
                pp.setString(i++, o.getTipo());
                pp.setDouble(i++, o.getKm());
                pp.setInt(i++, o.getIdsocio());
                pp.setInt(i++, o.getIdpersonal());
                // Converts the util Date to java.sql.Date through its epoch milliseconds. A null
                // date is bound as null.
                pp.setDate(i++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null);
                pp.setTime(i++, (o.getHora() != null)?new java.sql.Time(o.getHora().getTime()):null);
                pp.setInt(i++, o.getIdentrada());
            // Rendered before executing so that the log in the catch shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(CuerporevisionDao.INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The exception is swallowed. finally still closes resources, and control falls
            // through to return -1.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Reads the stored row by obj's keys first. If there is none, it returns -1 without running
     * the update. Otherwise it writes all twelve non-key columns from obj and returns the
     * updated-row count. find resets lastQuery on its own connection.
     */
    @Override
    public int edit(Cuerporevision obj) {
        lastQuery = "";
        Cuerporevision original = find(obj);
        if (original != null) {
            Cuerporevision o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(CuerporevisionDao.UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                        // Binding order must match UPDATE: the twelve SET values first, then the
                        // four keys for WHERE.
                        pp.setInt(i++, o.getIdquehacer());
                        pp.setString(i++, o.getCausa());
                        pp.setDouble(i++, o.getPrecio());
                        pp.setDouble(i++, o.getMilimetraje());
                        pp.setDouble(i++, o.getParches());
                        pp.setString(i++, o.getTipo());
                        pp.setDouble(i++, o.getKm());
                        pp.setInt(i++, o.getIdsocio());
                        pp.setInt(i++, o.getIdpersonal());
                        pp.setDate(i++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null);
                        pp.setTime(i++, (o.getHora() != null)?new java.sql.Time(o.getHora().getTime()):null);
                        pp.setInt(i++, o.getIdentrada());
                        pp.setInt(i++, o.getIdfolio());
                        pp.setInt(i++, o.getUnidad());
                        pp.setInt(i++, o.getIdtipounidad());
                        pp.setInt(i++, o.getIdllanta());
                lastQuery = DBUtils.getQueryFromprepareStatement(CuerporevisionDao.UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of at least 0, so any update without an exception
                // replaces lastQuery with the diff. For example, if only precio went from 100.0 to
                // 120.0, lastQuery becomes UPDATE siat.cuerporevision SET precio = ? WHERE ...,
                // rendered with 120.0 and the keys.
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
     * Returns the number of rows deleted: 0 when no row matches the four keys, -1 after an
     * SQLException.
     */
    @Override
    public int remove(Cuerporevision o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(CuerporevisionDao.DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
                pp.setInt(i++, o.getIdfolio());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdllanta());
            lastQuery = DBUtils.getQueryFromprepareStatement(CuerporevisionDao.DELETE, pp.getParamLIst());
            int key= ps.executeUpdate();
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
     * Only the four key getters of o are used. The result is a new object built from the first
     * matching row, or null when no row matches or on error. Reassigning the parameter leaves the
     * caller's object untouched.
     */
    @Override
    public Cuerporevision find(Cuerporevision o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(CuerporevisionDao.FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdfolio());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdllanta());

            lastQuery = DBUtils.getQueryFromprepareStatement(CuerporevisionDao.FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // next() must run before getEntityFromRS, which reads the row the cursor is on.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
     * Runs the join SQL given by jb plus any criteria and turns each row into a ModelMap. A null
     * jb returns an empty list without connecting. An error returns null, which callers can tell
     * apart from an empty result.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else {
                // WHERE is inserted only when there are values to bind. Otherwise the criteria
                // text is appended as is. For example, values [7] with criteria "idfolio = ?" give
                // "<join sql> WHERE idfolio = ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so the list order must match
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for each row so the chain starts again at the first
                // join, whose alias names this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Applies the same criteria rules as the join version, but over FIND_BY_BASE, and maps each
     * row with getEntityFromRS. It returns an empty list when nothing matches and null after an
     * SQLException.
     */
    @Override
    public List<Cuerporevision> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuerporevision o = null;
        List<Cuerporevision> list = new ArrayList<Cuerporevision>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else {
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
                }else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else {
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
     * A null criteria makes findBy run FIND_BY_BASE with no filter, returning every row.
     */
    @Override
    public List<Cuerporevision> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column holds the count. Criteria are appended as in
     * findBy. Returns that number, 0 when the result has no row, or -1 after an SQLException.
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
            }else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else {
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
                }else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // Only the first row's first column is read, so for a grouped query only the first
            // group's count is returned.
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
     * Counts the rows of siat.cuerporevision that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows, because a null criteria sends GET_COUNT unchanged.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own current time instead of using the JVM clock. The result is the
     * Timestamp, a java.util.Date subclass, or null if no row came back or on error. lastQuery is
     * left as it was.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by plain column names, so the caller must already have moved the
     * cursor with next(). Through JDBC getInt and getDouble, SQL NULL numbers become 0, while NULL
     * dates and times stay null. A null rs gives null.
     */
    @Override
    public Cuerporevision getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerporevision o = null;
        if (rs != null) {
            o = new Cuerporevision();
                o.setIdfolio(rs.getInt("idfolio"));
                o.setUnidad(rs.getInt("unidad"));
                o.setIdtipounidad(rs.getInt("idtipounidad"));
                o.setIdllanta(rs.getInt("idllanta"));
                o.setIdquehacer(rs.getInt("idquehacer"));
                o.setCausa(rs.getString("causa"));
                o.setPrecio(rs.getDouble("precio"));
                o.setMilimetraje(rs.getDouble("milimetraje"));
                o.setParches(rs.getDouble("parches"));
                o.setTipo(rs.getString("tipo"));
                o.setKm(rs.getDouble("km"));
                o.setIdsocio(rs.getInt("idsocio"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setFecha(rs.getDate("fecha"));
                o.setHora(rs.getTime("hora"));
                o.setIdentrada(rs.getInt("identrada"));
            return o;
        }
        return null;
    }

    /**
     * One link in the join chain. The alias comes from actual when a previous DAO passes it, or
     * from the next join on the first call. This DAO reads its 16 columns as alias.column. If
     * joins remain, it calls the next DAO, which returns the map. Example: joins [c, x] means this
     * DAO reads c.*, x's DAO creates the map and adds x, then c is added here.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuerporevision o = null;
        // With a null rs or null iterator nothing is read and null is returned, which findBy then
        // skips.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Cuerporevision();
                o.setIdfolio(rs.getInt(alias + ".idfolio"));
                // index goes up by one per column, ending 16 higher, and is handed to the next
                // DAO. Reads here are by alias name, not by index.
                index++;
                o.setUnidad(rs.getInt(alias + ".unidad"));
                index++;
                o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
                index++;
                o.setIdllanta(rs.getInt(alias + ".idllanta"));
                index++;
                o.setIdquehacer(rs.getInt(alias + ".idquehacer"));
                index++;
                o.setCausa(rs.getString(alias + ".causa"));
                index++;
                o.setPrecio(rs.getDouble(alias + ".precio"));
                index++;
                o.setMilimetraje(rs.getDouble(alias + ".milimetraje"));
                index++;
                o.setParches(rs.getDouble(alias + ".parches"));
                index++;
                o.setTipo(rs.getString(alias + ".tipo"));
                index++;
                o.setKm(rs.getDouble(alias + ".km"));
                index++;
                o.setIdsocio(rs.getInt(alias + ".idsocio"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                o.setFecha(rs.getDate(alias + ".fecha"));
                index++;
                o.setHora(rs.getTime(alias + ".hora"));
                index++;
                o.setIdentrada(rs.getInt(alias + ".identrada"));
                index++;

            if (join.hasNext()) {
                Join j = join.next();

                // The next DAO class is needed to continue the chain, so a join without one stops
                // mapping with an exception.
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // Each DAO is obtained from the Guice injector, so it gets its own injected
                // Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else {
                // The last link creates the map. Each earlier link adds its model on the way back
                // up the recursion.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
        
    /**
     * Builds an UPDATE naming only columns whose values differ between before (the stored row) and
     * after, rendered with after's values. It returns "" when nothing differs. Numbers are
     * compared exactly with != and Strings with null-safe Objects.equals. Within edit, before was
     * found by after's keys, so the four key branches do not fire there.
     */
    private String getShortUpdate(Cuerporevision before, Cuerporevision after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE siat.cuerporevision SET ";
        if (before.getIdfolio() != after.getIdfolio()) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdllanta() != after.getIdllanta()) {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        if (before.getIdquehacer() != after.getIdquehacer()) {
            temp += "idquehacer = ?, ";
            lista.add(after.getIdquehacer());
        }
        if (!Objects.equals(before.getCausa(), after.getCausa())) {
            temp += "causa = ?, ";
            lista.add(after.getCausa());
        }
        if (before.getPrecio() != after.getPrecio()) {
            temp += "precio = ?, ";
            lista.add(after.getPrecio());
        }
        if (before.getMilimetraje() != after.getMilimetraje()) {
            temp += "milimetraje = ?, ";
            lista.add(after.getMilimetraje());
        }
        if (before.getParches() != after.getParches()) {
            temp += "parches = ?, ";
            lista.add(after.getParches());
        }
        if (!Objects.equals(before.getTipo(), after.getTipo())) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getKm() != after.getKm()) {
            temp += "km = ?, ";
            lista.add(after.getKm());
        }
        if (before.getIdsocio() != after.getIdsocio()) {
            temp += "idsocio = ?, ";
            lista.add(after.getIdsocio());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs, including after being null. The
        // else branch covers before null with after non-null. Both null means no change. For
        // example, before null and after set adds fecha = ? with after's date.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same three-way null handling as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getIdentrada() != after.getIdentrada()) {
            temp += "identrada = ?, ";
            lista.add(after.getIdentrada());
        }
        // Comparing with the bare prefix detects that no column was added. Otherwise the trailing
        // ", " is cut off and the four after keys fill the WHERE placeholders, appended last to
        // match their position.
        if (!temp.equals("UPDATE siat.cuerporevision SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfolio = ? AND unidad = ? AND idtipounidad = ? AND idllanta = ?";
            lista.add(after.getIdfolio());
            lista.add(after.getUnidad());
            lista.add(after.getIdtipounidad());
            lista.add(after.getIdllanta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else {
            return "";
        }
    }

}
