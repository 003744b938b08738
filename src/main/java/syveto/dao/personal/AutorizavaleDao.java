/*
 * Maps rows of personal.autorizavale to Autorizavale objects over plain JDBC. Each public
 * operation opens its own connection from persistencia for the injected server name, binds
 * parameters, runs one statement and closes the result set, statement and connection in a finally
 * block. Every data operation first clears lastQuery and then records a readable form of its SQL,
 * so a caller can read it through getLastQuery afterwards. Because lastQuery is one shared field,
 * it holds only the latest call's text. Rows become entities through getEntityFromRS, or, for
 * joined queries, through getMapFromRS, which hands the same row along the chain of DAOs named in
 * a JoinBuilder.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Autorizavale;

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

public class AutorizavaleDao implements GenericDao<Autorizavale> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent operation with its values filled in, for logging and for
     * callers. It is reset to empty at the start of each data operation, and edit replaces it with
     * a shorter statement.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies the connection source and the server name bound as "Server13", which every
     * operation passes to connect.
     */
    @Inject
    public AutorizavaleDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Default base query for getCount; criteria text is appended to it the same way as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.autorizavale";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.autorizavale";
    private static final String FIND_BY_ID = "SELECT * FROM personal.autorizavale WHERE idpersonalvale = ? ";
    /**
     * Binds by position with no column list, so create must set its five values in the table's own
     * column order.
     */
    private static final String INSERT = "INSERT INTO personal.autorizavale VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.autorizavale WHERE idpersonalvale = ? ";
    /**
     * The key placeholder comes last, so edit binds idpersonalvale fifth, after the four updated
     * columns.
     */
    private static final String UPDATE = "UPDATE personal.autorizavale SET estatus = ?, fecha = ?, hora = ?, idpersonal = ? WHERE idpersonalvale = ?";

    @Override
    public long create(Autorizavale o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonalvale());
            pp.setInt(i++, o.getEstatus());
            // Converts to java.sql.Date keeping the same millisecond value; a null fecha is bound
            // as SQL null. The hora line below does the same with Time.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // Built before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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

    @Override
    public int edit(Autorizavale obj) {
        lastQuery = "";
        Autorizavale original = find(obj);
        if (original != null) {
            Autorizavale o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getEstatus());
                    pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                    pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setInt(i++, o.getIdpersonalvale());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    if (key >= 0) {
                        // After the update, lastQuery is replaced by a statement that names only
                        // the columns that differ from the stored row. For example, if only
                        // estatus changes from 1 to 2, the text becomes an UPDATE that sets
                        // estatus to 2 where the row's id matches. If nothing changed, lastQuery
                        // is "".
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Autorizavale o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonalvale());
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

    @Override
    public Autorizavale find(Autorizavale o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonalvale());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
                    // Values are bound in list order starting at index 1, so their order must
                    // match the placeholders produced by getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, so the chain of DAOs reads
                // every alias of that row from the start. Column counting begins at 1.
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

    @Override
    public List<Autorizavale> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizavale o = null;
        List<Autorizavale> list = new ArrayList<>();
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

    @Override
    public List<Autorizavale> findAll() {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Autorizavale getEntityFromRS(ResultSet rs) throws SQLException {
        Autorizavale o = null;
        if (rs != null) {
            o = new Autorizavale();
            o.setIdpersonalvale(rs.getInt("idpersonalvale"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizavale o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Autorizavale();
            o.setIdpersonalvale(rs.getInt(alias + ".idpersonalvale"));
            // index is only advanced here, never read. Five columns per entity means a start of 1
            // reaches the next DAO as 6.
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next join's DAO continues reading the same row and returns the shared map
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class aborts the read of the whole row; the exception
                    // reaches findBy's catch.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Lists each column whose value differs between the stored row and the new object. ints are
     * compared with !=, and dates and times with equals plus null checks. The first branch handles
     * a non-null old value; the else-if covers an old null with a new non-null value, while two
     * nulls count as equal. For example, with fecha null before and set after, only the second
     * branch applies.
     */
    private String getShortUpdate(Autorizavale before, Autorizavale after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.autorizavale SET ";
        if (before.getIdpersonalvale() != after.getIdpersonalvale()) {
            temp = temp + "idpersonalvale = ?, ";
            lista.add(after.getIdpersonalvale());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When at least one column changed, the trailing ", " is cut off by dropping the last two
        // characters, and the row is targeted by the new object's id. Since edit looked up the
        // stored row by that same id, idpersonalvale never differs when called from edit.
        if (!temp.equals("UPDATE personal.autorizavale SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idpersonalvale = ?";
            lista.add(after.getIdpersonalvale());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
