/*
 * Reads and writes rows of syveto.servicios as Servicios objects through JDBC prepared statements,
 * and also builds ModelMap rows for join queries. create, remove, find, the findBy variants and
 * getCount each render their statement into lastQuery before running it, so a failure is logged
 * together with that text. edit first calls find to load the stored row, runs a full UPDATE, and
 * then replaces lastQuery with the shorter form from getShortUpdate. findBy with a JoinBuilder
 * hands each row to getMapFromRS, which passes the remaining joins on to the DAO of the next join.
 * findAll and the getCount overloads delegate to the criteria-based versions.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Servicios;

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
 * Data access for syveto.servicios on the connection selected by the injected server name. Every
 * method opens and closes its own connection, and SQL errors are logged and returned as -1 or null
 * instead of being thrown.
 */
public class ServiciosDao implements GenericDao<Servicios> {
 
    /**
     * Supplies a new connection for the given server name each time a method starts; that method
     * closes it in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect; its value comes from the injector binding named
     * Server23.
     */
    protected String server;
    /**
     * Holds the readable SQL of the most recent call on this instance, with its parameters filled
     * in. Most methods reset it to "" first, so a failure before rendering logs an empty string.
     */
    protected String lastQuery = "";

    @Inject
    public ServiciosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the short UPDATE listing only changed columns, or "" when nothing
     * differed; it is not the statement actually executed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.servicios";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.servicios";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.servicios WHERE idservicio = ? ";
    /**
     * Six placeholders in the table's column order, so create must bind all six fields in exactly
     * that order, idservicio included.
     */
    private static final String INSERT = "INSERT INTO syveto.servicios VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.servicios WHERE idservicio = ? ";
    /**
     * idservicio is the last placeholder because it fills the WHERE clause; edit binds it after
     * the five SET values.
     */
    private static final String UPDATE = "UPDATE syveto.servicios SET nombreservicio = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idservicio = ?";

    /**
     * Inserts all six fields of o. The result is the row count from executeUpdate, normally 1, and
     * not a generated key; an SQLException gives -1.
     */
    @Override
    public long create(Servicios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i counts placeholder positions from 1; each i++ moves to the next ? in INSERT.
            int i = 1;
            pp.setInt(i++, o.getIdservicio());
            pp.setString(i++, o.getNombreservicio());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds; a null field is
            // bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 when no row with obj's idservicio exists or an SQLException occurs, and the
     * affected row count otherwise. find runs first on its own connection and sets lastQuery
     * itself.
     */
    @Override
    public int edit(Servicios obj) {
        lastQuery = "";
        Servicios original = find(obj);
        if (original != null) {
            Servicios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombreservicio());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // WHERE key bound last to match UPDATE's placeholder order.
            pp.setInt(i++, o.getIdservicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Once the update has run, lastQuery is replaced by the short form. For example,
                // if only estatus changed from 1 to 2, it reads as an UPDATE that sets only
                // estatus.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idservicio alone; other fields of o are ignored. Returns 0 when no row matched
     * and -1 on SQLException.
     */
    @Override
    public int remove(Servicios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdservicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only o's idservicio is used. The result is a new Servicios built from the first matching
     * row, or null when there is no match or an error occurs.
     */
    @Override
    public Servicios find(Servicios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdservicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
     * A null JoinBuilder returns an empty list without opening a connection. The result is null on
     * any exception and an empty list when no rows match.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With values, " WHERE " is inserted before the criteria. Without values the criteria
            // text is appended directly, so it must bring its own leading space and keywords, such
            // as " ORDER BY ...".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                // Values are bound in list order starting at 1, so their order must match the ?
                // marks in getPreparedCriteria.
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
                // A fresh iterator over the join list is passed for every row, so the mapping
                // chain starts again at the first join. Index 1 is the first column position.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same query composition as the join version, applied to SELECT * on the table. Returns null
     * on SQLException.
     */
    @Override
    public List<Servicios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Servicios o = null;
        List<Servicios> list = new ArrayList<Servicios>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria selects every row of the table.
     */
    @Override
    public List<Servicios> findAll() {
        return findBy(null);
    }

    /**
     * query must return the count in its first column. For example, criteria "estatus = ?" with
     * values [3] runs "SELECT COUNT(*) FROM syveto.servicios WHERE estatus = ?". An empty result
     * leaves rows at 0, and an SQLException gives -1.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
     * Asks the database for its current timestamp, so the result reflects the server clock rather
     * than the JVM's. lastQuery is left untouched.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row under the cursor by unqualified column names, so the caller must already have
     * called next(). Per JDBC, SQL NULL in an int column reads as 0.
     */
    @Override
    public Servicios getEntityFromRS(ResultSet rs) throws SQLException {
        Servicios o = null;
        if (rs != null) {
            o = new Servicios();
            o.setIdservicio(rs.getInt("idservicio"));
            o.setNombreservicio(rs.getString("nombreservicio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of the join chain. actual is non-null when a previous DAO handed over this
     * join; otherwise the first Join is taken from the iterator. Columns are read qualified by
     * that alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Servicios o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Servicios();
            o.setIdservicio(rs.getInt(alias + ".idservicio"));
            // index advances by one per column read, six in all. A call that starts at 1 passes 7
            // to the next DAO.
            index++;
            o.setNombreservicio(rs.getString(alias + ".nombreservicio"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // If joins remain, the next Join's DAO class is obtained from the injector and
            // continues on the same iterator. The last DAO in the chain creates the empty map, and
            // each level adds its own model while the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Without a DAO class the next alias cannot be mapped, so the join
                    // configuration is rejected here.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE listing only the columns that changed between both records.
    private String getShortUpdate(Servicios before, Servicios after) throws SQLException {
        // Returns an empty string when nothing differs. For example, if only estatus changes from
        // 1 to 2 on idservicio 7, the template is "UPDATE syveto.servicios SET estatus = ? WHERE
        // idservicio = ?" with values [2, 7].
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE syveto.servicios SET ";
        // Compared like any other column; the WHERE clause still uses after's idservicio.
        if (before.getIdservicio() != after.getIdservicio()) {
            temp += "idservicio = ?, ";
            lista.add(after.getIdservicio());
        }
        if (!before.getNombreservicio().equals(after.getNombreservicio())) {
            temp += "nombreservicio = ?, ";
            lista.add(after.getNombreservicio());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // This first branch covers a non-null before value that differs, including after being
        // null. The else branch covers a null before with a non-null after. When both are null,
        // neither branch adds the column.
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
        // Still equal to the starting prefix only when no column was appended.
        if (!temp.equals("UPDATE syveto.servicios SET ")) {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idservicio = ?";
            lista.add(after.getIdservicio());
            // Only renders readable text with the values filled in; nothing is executed here.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
