/*
 * Reads and writes rows of the monitoreo.personalgestoria table over JDBC, keyed by the pair
 * idpersonal and tipopersonal. Each public method opens its own connection for the injected server
 * name through persistencia, binds values through PreparedParams or setObject, and closes its
 * statement, result set and connection in finally. Most methods first store a literal rendering of
 * their SQL in lastQuery so a failure can be logged with it. An SQLException is logged and becomes
 * -1 or null instead of being thrown. edit calls find before updating, and findBy with a
 * JoinBuilder hands each row along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Personalgestoria;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Each call overwrites lastQuery on this instance, so getLastQuery reports only the most recent
 * statement that set it.
 */
public class PersonalgestoriaDao implements GenericDao<Personalgestoria> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to empty at the start of most operations; getCurrentDate leaves it untouched, and
     * findBy with a null JoinBuilder returns before resetting it.
     */
    protected String lastQuery="";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.personalgestoria";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.personalgestoria";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.personalgestoria WHERE idpersonal = ? AND tipopersonal = ? ";
    /**
     * No column list is given, so the table's column order must match the binding order in create:
     * idpersonal, idpersonal_alta, estatus, fechahoramod, tipopersonal.
     */
    private static final String INSERT = "INSERT INTO monitoreo.personalgestoria VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.personalgestoria WHERE idpersonal = ? AND tipopersonal = ? ";
    /**
     * The key columns appear only in the WHERE clause, so this statement cannot move a row to
     * another key.
     */
    private static final String UPDATE = "UPDATE monitoreo.personalgestoria SET idpersonal_alta = ?, estatus = ?, fechahoramod = ? WHERE idpersonal = ? AND tipopersonal = ?";

    @Inject
    public PersonalgestoriaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, widened to long, or -1 after a logged
     * SQLException.
     */
    public long create(Personalgestoria o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdpersonal());
            pp.setInt(i++,o.getIdpersonal_alta());
            pp.setInt(i++,o.getEstatus());
            // A null fechahoramod is bound as SQL NULL; otherwise the Date is converted to a
            // Timestamp with the same milliseconds.
            pp.setTimestamp(i++,o.getFechahoramod()!=null?new Timestamp(o.getFechahoramod().getTime()):null);
            pp.setInt(i++,o.getTipopersonal());
            // Built before execution, so the log entry for a failing insert shows the values that
            // were sent.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE , ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the number of rows updated, or -1 when the key is not found or the update fails.
     */
    public int edit(Personalgestoria obj) {
        lastQuery="";
        // find overwrites lastQuery with its SELECT, so when no row exists edit returns -1 and
        // lastQuery still holds that SELECT.
        Object original = find(obj);
        if (original != null) {
            Personalgestoria o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getIdpersonal_alta());
                pp.setInt(i++,o.getEstatus());
                pp.setTimestamp(i++,o.getFechahoramod()!=null?new Timestamp(o.getFechahoramod().getTime()):null);
                pp.setInt(i++,o.getIdpersonal());
                pp.setInt(i++,o.getTipopersonal());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced with a statement naming only the changed
                // columns. For example, if only estatus goes from 1 to 2, it becomes the SET
                // estatus = 2 form; if nothing changed, it is empty.
                if(key>=0)
                    lastQuery = getShortUpdate((Personalgestoria)original, obj);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE , ex, lastQuery,
                        Thread.currentThread().getStackTrace());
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
     * Returns the number of rows deleted; this is 0 when no row has the given idpersonal and
     * tipopersonal.
     */
    public int remove(Personalgestoria o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdpersonal());
            pp.setInt(i++,o.getTipopersonal());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE , ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the two key fields of the argument are read. The result is a new object built from the
     * stored row, or null when no row matches or the query fails.
     */
    public Personalgestoria find(Personalgestoria o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdpersonal());
            pp.setInt(i++,o.getTipopersonal());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE , ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder yields an empty list. A query failure yields null, so callers can tell
     * "no rows" from "error".
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when there are bound values. Otherwise the criteria text is
                // appended directly after the base SQL, so it must carry its own leading space and
                // keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1..n, which must match the
                    // order of ? in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery=jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is used for every row, so each row is mapped starting from the
                // first join in the builder.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE , ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same query assembly as the join version, but it uses FIND_BY_BASE and maps each row with
     * getEntityFromRS.
     */
    public List<Personalgestoria> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Personalgestoria o = null;
        List<Personalgestoria> list = new ArrayList<>();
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
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else {
                lastQuery=FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE , ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With a null builder, findBy runs FIND_BY_BASE unfiltered and returns every row.
     */
    public List<Personalgestoria> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT whose first column of the first row is returned. It returns 0 if
     * there is no row and -1 on an SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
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
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery=query+cb.getPreparedCriteria();
                }
            } else {
                lastQuery=query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE , ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row because the builder is null.
     */
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp, not the JVM clock, or null on failure.
     */
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE , ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row under the cursor by unqualified column names, so the caller must have already
     * called next(). Per JDBC, SQL NULL in an int column comes back as 0.
     */
    public Personalgestoria getEntityFromRS(ResultSet rs) throws SQLException {
        Personalgestoria o = null;
        if (rs != null) {
            o = new Personalgestoria();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdpersonal_alta(rs.getInt("idpersonal_alta"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setTipopersonal(rs.getInt("tipopersonal"));
            return o;
        }
        return null;
    }

    /**
     * Columns are read by "alias.column" labels. A non-null actual means a previous DAO in the
     * chain has already taken this join from the iterator; otherwise this call takes the first
     * join itself.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Personalgestoria o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Personalgestoria();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                // index advances by one per column read, five in all, and is passed to the next
                // DAO in the chain; this method itself reads by label only.
                index++;
            o.setIdpersonal_alta(rs.getInt(alias + ".idpersonal_alta"));
                index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
                index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
                index++;
            o.setTipopersonal(rs.getInt(alias + ".tipopersonal"));
                index++;
            // When more joins remain, the next join's DAO fills the map first, then this model is
            // added under its alias. Models are therefore inserted from the last join back to the
            // first.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance comes from the shared Guice injector, so it is built with that
                // DAO's own bindings, including its server name.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last entity in the chain creates the empty map that every earlier DAO adds
                // its model to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a literal UPDATE for logging that lists only the fields whose values differ, using
     * the values from after.
     */
    private String getShortUpdate(Personalgestoria before, Personalgestoria after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.personalgestoria SET ";
        // edit only calls this after find matched the same idpersonal and tipopersonal, so in that
        // path the key comparisons here and at tipopersonal do not differ.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdpersonal_alta() != after.getIdpersonal_alta()) {
            temp += "idpersonal_alta = ?, ";
            lista.add(after.getIdpersonal_alta());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null before that differs from after, including an after of
        // null. The else branch covers a null before with a non-null after. When both are null,
        // nothing is added.
        if (before.getFechahoramod()!= null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null) ) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        if (before.getTipopersonal() != after.getTipopersonal()) {
            temp += "tipopersonal = ?, ";
            lista.add(after.getTipopersonal());
        }
        // If the text still equals the bare prefix, no field changed and "" is returned. Otherwise
        // the trailing ", " is cut by two characters before the WHERE is added.
        if (!temp.equals("UPDATE monitoreo.personalgestoria SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND tipopersonal = ?";
            // The WHERE values are appended after the SET values so the list order matches the
            // placeholders. For example, a change of estatus to 2 on key 7 and 1 gives [2, 7, 1].
            lista.add(after.getIdpersonal());
            lista.add(after.getTipopersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
