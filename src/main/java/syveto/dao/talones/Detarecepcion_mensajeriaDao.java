/*
 * Reads and writes rows of talones.detarecepcion_mensajeria, where each row is identified by the
 * pair no_guia and cla_talon. Each public method opens its own connection from the injected
 * Persistencia for the configured server, binds values in placeholder order and closes everything
 * in finally. SQL errors are logged, and the method returns -1 or null instead of throwing. Most
 * methods first reset lastQuery and then set it to the statement with its values filled in.
 * getMapFromRS hands each row of a join query along a chain of DAOs to build one ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detarecepcion_mensajeria;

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

public class Detarecepcion_mensajeriaDao implements GenericDao<Detarecepcion_mensajeria> {

    /**
     * Supplies a new connection on every call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect each time, injected from the "Server23" binding.
     */
    protected String server;
    /**
     * Rendered text of the latest statement, used in error logs and returned by getLastQuery;
     * calls on the same instance overwrite it, so read it right after the call you care about.
     */
    protected String lastQuery = "";

    @Inject
    public Detarecepcion_mensajeriaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Default base for getCount; criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detarecepcion_mensajeria";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.detarecepcion_mensajeria";
    private static final String FIND_BY_ID = "SELECT * FROM talones.detarecepcion_mensajeria WHERE no_guia = ? AND cla_talon = ? ";
    /**
     * No column list is given, so the seven values bound in create must follow the table's own
     * column order.
     */
    private static final String INSERT = "INSERT INTO talones.detarecepcion_mensajeria VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.detarecepcion_mensajeria WHERE no_guia = ? AND cla_talon = ? ";
    /**
     * The five non-key columns are bound first and the two key columns last, for the WHERE.
     */
    private static final String UPDATE = "UPDATE talones.detarecepcion_mensajeria SET estatus = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE no_guia = ? AND cla_talon = ?";

    @Override
    public long create(Detarecepcion_mensajeria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getNo_guia());

            pp.setString(i++, o.getCla_talon());

            pp.setInt(i++, o.getEstatus());

            pp.setString(i++, o.getObservaciones());

            pp.setInt(i++, o.getIdpersonal());

            // The java.util.Date is rebuilt as java.sql.Date from its epoch millis; a null date is
            // passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);

            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // Set before execution so that the catch block logs the statement that failed.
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
    public int edit(Detarecepcion_mensajeria obj) {
        lastQuery = "";
        // find reassigns only its own parameter, so obj keeps the caller's new values and original
        // holds the database values.
        Detarecepcion_mensajeria original = find(obj);
        if (original != null) {
            Detarecepcion_mensajeria o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getEstatus());

                pp.setString(i++, o.getObservaciones());

                pp.setInt(i++, o.getIdpersonal());

                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);

                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

                pp.setString(i++, o.getNo_guia());

                pp.setString(i++, o.getCla_talon());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // JDBC returns zero or more for an UPDATE, so a successful statement always
                // reaches this branch, including one that matched no row.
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
        }
        return -1;
    }

    @Override
    public int remove(Detarecepcion_mensajeria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getNo_guia());

            pp.setString(i++, o.getCla_talon());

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
    public Detarecepcion_mensajeria find(Detarecepcion_mensajeria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getNo_guia());

            pp.setString(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; any further matches are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended as is, so such text must bring its own leading space or
                // keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound from position 1 in list order, so the placeholders in
                        // getPreparedCriteria must appear in that same order.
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
                // Each row gets a fresh iterator starting at the first Join and index 1; the first
                // Join supplies this DAO's alias, and the rest are passed down the chain.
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
    public List<Detarecepcion_mensajeria> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detarecepcion_mensajeria o = null;
        List<Detarecepcion_mensajeria> list = new ArrayList<Detarecepcion_mensajeria>();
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
    public List<Detarecepcion_mensajeria> findAll() {
        // A null CriteriaBuilder yields the bare SELECT with no WHERE.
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
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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
    public Detarecepcion_mensajeria getEntityFromRS(ResultSet rs) throws SQLException {
        Detarecepcion_mensajeria o = null;
        if (rs != null) {
            o = new Detarecepcion_mensajeria();

            o.setNo_guia(rs.getString("no_guia"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detarecepcion_mensajeria o = null;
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
            o = new Detarecepcion_mensajeria();

            // Each label is alias plus "." plus the column name, so the join query must expose
            // these columns under those labels.
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;

            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;

            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;

            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next Join's DAO class is resolved through the injector, and it continues
                    // with the same ResultSet and the shared iterator.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A Join without a DAO class cannot be mapped; when called from findBy(cb, jb)
                    // this is caught there and logged.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds loggable UPDATE text whose SET lists only the columns where after differs from
     * before, using after's values in SET order, then after's key for the WHERE. The key columns
     * appear in SET only if they differ; edit looks up by obj's key, so they normally match.
     */
    private String getShortUpdate(Detarecepcion_mensajeria before, Detarecepcion_mensajeria after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.detarecepcion_mensajeria SET ";
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";

            lista.add(after.getNo_guia());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";

            lista.add(after.getCla_talon());
        }
        // Primitive ints are compared by value and boxed when added to the list.
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";

            lista.add(after.getEstatus());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";

            lista.add(after.getObservaciones());
        }
        if (!(before.getIdpersonal() == after.getIdpersonal())) {
            temp += "idpersonal = ?, ";

            lista.add(after.getIdpersonal());
        }
        // The first test covers a non-null old date that differs, including a null new one. The
        // else branch covers an old null with a non-null new value, where the references differ
        // and one side is null. Two nulls list nothing.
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
        // An unchanged prefix means no column differs, so "" is returned. Otherwise the trailing
        // ", " (two characters) is cut before the WHERE is appended.
        if (!temp.equals("UPDATE talones.detarecepcion_mensajeria SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE no_guia = ? AND cla_talon = ?";

            lista.add(after.getNo_guia());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
