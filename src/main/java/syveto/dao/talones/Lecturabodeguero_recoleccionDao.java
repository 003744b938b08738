/*
 * Reads and writes rows of talones.lecturabodeguero_recoleccion, whose rows are identified by the
 * pair idunidadbodeguero and cla_talon. Every data method follows the same cycle: open a
 * connection with persistencia.connect(server), bind values through PreparedParams or setObject,
 * store the rendered SQL in lastQuery, execute, then close everything in finally. Failures are
 * logged with that SQL and turned into -1 or null rather than thrown. edit depends on find to load
 * the stored row first, and the join variant of findBy builds each result row through
 * getMapFromRS, which passes one shared Join iterator from DAO to DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Lecturabodeguero_recoleccion;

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

public class Lecturabodeguero_recoleccionDao implements GenericDao<Lecturabodeguero_recoleccion> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its parameters filled in, kept for logging and for callers.
     * Each data method except getCurrentDate resets it to "", so it only describes the most recent
     * call on this instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.lecturabodeguero_recoleccion";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.lecturabodeguero_recoleccion";
    private static final String FIND_BY_ID = "SELECT * FROM talones.lecturabodeguero_recoleccion WHERE idunidadbodeguero = ? AND cla_talon = ? ";
    /**
     * The five placeholders are positional and carry no column list, so the table's column order
     * must be idunidadbodeguero, idbodeguero, cla_talon, fechamod, horamod to match the binding
     * order in create.
     */
    private static final String INSERT = "INSERT INTO talones.lecturabodeguero_recoleccion VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.lecturabodeguero_recoleccion WHERE idunidadbodeguero = ? AND cla_talon = ? ";
    /**
     * The key columns appear only in the WHERE clause, so edit can change the other three columns
     * but never moves a row to a different key.
     */
    private static final String UPDATE = "UPDATE talones.lecturabodeguero_recoleccion SET idbodeguero = ?, fechamod = ?, horamod = ? WHERE idunidadbodeguero = ? AND cla_talon = ?";

    /**
     * Guice supplies both arguments; the string bound as "Server13" is the name handed to
     * persistencia.connect on every call.
     */
    @Inject
    public Lecturabodeguero_recoleccionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Lecturabodeguero_recoleccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setInt(i++, o.getIdbodeguero());
            pp.setString(i++, o.getCla_talon());
            // Converts through epoch milliseconds into java.sql.Date and java.sql.Time; a null
            // field is bound as a null parameter.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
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
    public int edit(Lecturabodeguero_recoleccion obj) {
        lastQuery = "";
        // find replaces lastQuery with its SELECT, so on the not-found path lastQuery still holds
        // that SELECT when -1 is returned.
        Lecturabodeguero_recoleccion original = find(obj);
        if (original != null) {
            Lecturabodeguero_recoleccion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdbodeguero());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdunidadbodeguero());
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After any non-negative count, including 0, the full UPDATE text is replaced by a
                // version that lists only the changed columns, or "" when nothing changed. Because
                // original was loaded with the same key values, in practice the differences are
                // limited to idbodeguero, fechamod and horamod.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Lecturabodeguero_recoleccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero());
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
    public Lecturabodeguero_recoleccion find(Lecturabodeguero_recoleccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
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
            // " WHERE " is inserted only when the criteria carries bound values. Otherwise the
            // criteria text is appended directly, so it must begin with whatever separator it
            // needs.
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
                    // Values are bound in list order, so the placeholders in getPreparedCriteria
                    // must appear in the same order.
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
                // Each row gets a fresh iterator over the join list and a null current join, so
                // getMapFromRS starts again from the first join for every row.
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

    @Override
    public List<Lecturabodeguero_recoleccion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Lecturabodeguero_recoleccion o = null;
        List<Lecturabodeguero_recoleccion> list = new ArrayList<>();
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

    @Override
    public List<Lecturabodeguero_recoleccion> findAll() {
        // A null criteria skips the WHERE step, so every row of the table is returned.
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

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Lecturabodeguero_recoleccion getEntityFromRS(ResultSet rs) throws SQLException {
        Lecturabodeguero_recoleccion o = null;
        if (rs != null) {
            o = new Lecturabodeguero_recoleccion();
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setIdbodeguero(rs.getInt("idbodeguero"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lecturabodeguero_recoleccion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, the join for this table has already been taken from
            // the iterator and arrives as actual. Otherwise this is the head of the chain and
            // takes the next join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Lecturabodeguero_recoleccion();
            // Columns are read by the label "alias.column". index only counts the five columns and
            // is passed on as the next DAO's starting position.
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            index++;
            o.setIdbodeguero(rs.getInt(alias + ".idbodeguero"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next join's DAO class is resolved through the Guice injector and handed
                    // the same iterator, so each DAO consumes exactly one join.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last link in the chain creates the map, and each caller adds its own model
                // on the way back.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Produces a logging-only UPDATE that lists just the columns whose values differ. Example: if
     * only idbodeguero changes from 3 to 7, the result is the UPDATE with "SET idbodeguero = ?"
     * and the values [7, idunidadbodeguero, cla_talon] filled in.
     */
    private String getShortUpdate(Lecturabodeguero_recoleccion before, Lecturabodeguero_recoleccion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.lecturabodeguero_recoleccion SET ";
        if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        if (before.getIdbodeguero() != after.getIdbodeguero()) {
            temp += "idbodeguero = ?, ";
            lista.add(after.getIdbodeguero());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        // The date check takes two steps. The first catches a non-null old value that differs from
        // the new one, and the else branch catches null to non-null. Both null is the same
        // reference and is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod()) {
                if (before.getFechamod() == null || after.getFechamod() == null) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod()) {
                if (before.getHoramod() == null || after.getHoramod() == null) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }
        // If the text still equals the bare prefix, no column changed and "" is returned.
        // Otherwise substring removes the trailing ", " before the key WHERE clause is appended.
        if (!temp.equals("UPDATE talones.lecturabodeguero_recoleccion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidadbodeguero = ? AND cla_talon = ?";
            lista.add(after.getIdunidadbodeguero());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
