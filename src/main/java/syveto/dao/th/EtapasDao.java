/*
 * Reads and writes rows of the th.etapas table as Etapas objects through JDBC. Each public
 * operation opens its own connection from persistencia for the injected server name, prepares a
 * statement and binds parameters in column order. It then executes the statement and closes the
 * result set, statement and connection in its finally block. The instance field lastQuery holds
 * the rendered SQL of the latest call, is logged on failure, and can be read with getLastQuery;
 * errors come back as -1 or null. edit first loads the stored row with find, and getMapFromRS
 * passes one joined row along a chain of DAOs obtained from the injector to build a ModelMap keyed
 * by alias.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Etapas;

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
import java.util.logging.Level;

public class EtapasDao implements GenericDao<Etapas> {

    /**
     * Supplies a new connection for every operation; each method closes it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    /**
     * SQL of the latest statement with its values filled in. Each operation resets it to empty
     * before doing anything else, so a failure that happens before binding is logged with an empty
     * query.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.etapas";
    private static final String FIND_BY_BASE = "SELECT * FROM th.etapas";
    private static final String FIND_BY_ID = "SELECT * FROM th.etapas WHERE idetapa = ? ";
    /**
     * No column list is given, so the values follow the table's physical column order: the first
     * column gets null, then come etapa, fechamod, horamod, estatus, registradopor, nom_archivo
     * and abreviatura.
     */
    private static final String INSERT = "INSERT INTO th.etapas VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM th.etapas WHERE idetapa = ? ";
    /**
     * The id placeholder comes last, after the seven data columns, so edit binds it last.
     */
    private static final String UPDATE = "UPDATE th.etapas SET etapa = ?, fechamod = ?, horamod = ?, estatus = ?, registradopor = ?, nom_archivo = ?, abreviatura = ? "
            + "WHERE idetapa = ?";

    @Inject
    public EtapasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Etapas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the id that the database assigns to the null first column
            // be read back.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getEtapa());
            // The java.util.Date values are copied into java.sql.Date and Time through their
            // millisecond value, and null stays null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getRegistradopor());
            pp.setString(i++, o.getNom_archivo());
            pp.setString(i++, o.getAbreviatura());
            // lastQuery is set before execution so that an SQLException raised by executeUpdate is
            // logged with the statement that caused it.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    @Override
    public int edit(Etapas obj) {
        lastQuery = "";
        // The stored row is kept as the "before" state that getShortUpdate compares against.
        Etapas original = this.find(obj);
        if (original != null) {
            Etapas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getEtapa());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getRegistradopor());
                pp.setString(i++, o.getNom_archivo());
                pp.setString(i++, o.getAbreviatura());
                // The id is bound to the eighth placeholder, which is the WHERE condition.
                pp.setInt(i++, o.getIdetapa());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After execution, lastQuery is replaced by a statement that lists only the
                    // columns that differ from the stored row. It becomes an empty string when no
                    // field changed.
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
    public int remove(Etapas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdetapa());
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
    public Etapas find(Etapas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdetapa());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                return null;
            }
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
                // " WHERE " is inserted only when the criteria carry values. Otherwise the
                // criteria text is appended directly, so that text needs its own leading space or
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
                    // Values bind in list order to placeholders 1 to n, so their order must match
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts over with a fresh iterator over the join list and column index
                // 1. getMapFromRS takes the first join for its own alias and passes the rest of
                // the chain along.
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
    public List<Etapas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Etapas o = null;
        List<Etapas> list = new ArrayList<Etapas>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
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
    public List<Etapas> findAll() {
        // A null criteria makes findBy run the bare base query.
        return this.findBy(null);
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is read.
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
        // Uses COUNT(*) over th.etapas as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            // The empty branch moves on when a row exists; when there is no row the method returns
            // null.
            if (rs.next()) {
            } else {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Etapas getEntityFromRS(ResultSet rs) throws SQLException {
        Etapas o = null;
        if (rs != null) {
            o = new Etapas();
            o.setIdetapa(rs.getInt("idetapa"));
            o.setEtapa(rs.getString("etapa"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            o.setRegistradopor(rs.getInt("registradopor"));
            o.setNom_archivo(rs.getString("nom_archivo"));
            o.setAbreviatura(rs.getString("abreviatura"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Etapas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Etapas();
            o.setIdetapa(rs.getInt(alias + ".idetapa"));
            // index counts the columns this entity uses, so 1 becomes 9 before it is handed to the
            // next DAO. Columns here are read by label, not by index.
            index++;
            o.setEtapa(rs.getString(alias + ".etapa"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setRegistradopor(rs.getInt(alias + ".registradopor"));
            index++;
            o.setNom_archivo(rs.getString(alias + ".nom_archivo"));
            index++;
            o.setAbreviatura(rs.getString(alias + ".abreviatura"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name a DAO class, because that class is
                // instantiated through InjectorContainer.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Appends "col = ?, " and the new value for each field that differs. It then removes the
     * trailing separator and adds the id condition. Example: if only estatus changed from 1 to 2
     * on id 7, the result is "UPDATE th.etapas SET estatus = ? WHERE idetapa = ?" rendered with
     * [2, 7].
     */
    private String getShortUpdate(Etapas before, Etapas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE th.etapas SET ";
        if (before.getIdetapa() != after.getIdetapa()) {
            temp += "idetapa = ?, ";
            lista.add(after.getIdetapa());
        }
        if (!before.getEtapa().equals(after.getEtapa())) {
            temp += "etapa = ?, ";
            lista.add(after.getEtapa());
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
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getRegistradopor() != after.getRegistradopor()) {
            temp += "registradopor = ?, ";
            lista.add(after.getRegistradopor());
        }
        if (!before.getNom_archivo().equals(after.getNom_archivo())) {
            temp += "nom_archivo = ?, ";
            lista.add(after.getNom_archivo());
        }
        if (!before.getAbreviatura().equals(after.getAbreviatura())) {
            temp += "abreviatura = ?, ";
            lista.add(after.getAbreviatura());
        }
        // If temp still equals the bare prefix, nothing differed and the method returns an empty
        // string.
        if (!temp.equals("UPDATE th.etapas SET ")) {
            // Removes the final ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idetapa = ?";
            lista.add(after.getIdetapa());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
