/*
 * Data access for rows of the contacastor.fianzaoperador table, each keyed by idpersonal plus
 * idcuenta, converting rows to and from Fianzaoperador objects. Every public operation opens its
 * own connection from persistencia for the injected server name, runs one prepared statement and
 * closes everything in finally. Failures are logged and turned into -1 or null rather than thrown.
 * Each call overwrites lastQuery with a readable rendering of the SQL it ran, which callers read
 * back through getLastQuery. The join-aware findBy and getMapFromRS cooperate with other
 * GenericDao implementations to assemble one ModelMap per joined row.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.Fianzaoperador;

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

public class FianzaoperadorDao implements GenericDao<Fianzaoperador> {

    /**
     * Supplies a fresh Connection on every call via connect(server); this class never keeps a
     * connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, fixed at construction by the injector's named binding.
     */
    protected String server;
    /**
     * One field per instance, overwritten by each data call, so it only describes the most recent
     * call on this object; getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contacastor.fianzaoperador";
    private static final String FIND_BY_BASE = "SELECT * FROM contacastor.fianzaoperador";
    private static final String FIND_BY_ID = "SELECT * FROM contacastor.fianzaoperador WHERE idpersonal = ? AND idcuenta = ? ";
    /**
     * No column list is given, so the six bound values must follow the table's own column order:
     * idpersonal, idcuenta, cantidad, cantidadabo, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO contacastor.fianzaoperador VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contacastor.fianzaoperador WHERE idpersonal = ? AND idcuenta = ? ";
    /**
     * The key columns appear only in WHERE, so this statement never changes a row's idpersonal or
     * idcuenta.
     */
    private static final String UPDATE = "UPDATE contacastor.fianzaoperador SET cantidad = ?, cantidadabo = ?, fechamod = ?, horamod = ? WHERE idpersonal = ? AND idcuenta = ?";

    @Inject
    public FianzaoperadorDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Fianzaoperador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdcuenta());
            pp.setDouble(i++, o.getCantidad());
            pp.setDouble(i++, o.getCantidadabo());
            // Converts the model's java.util.Date to java.sql.Date through its millisecond value;
            // a null date is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The rendered text is stored before executing, so if executeUpdate fails the log and
            // lastQuery still show the attempted insert.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return (long) -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Fianzaoperador obj) {
        lastQuery = "";

        // find resets and overwrites lastQuery, which is then overwritten again below; the
        // returned copy is the before image used for the change comparison.
        final Fianzaoperador original = find(obj);
        if (original != null) {
            Fianzaoperador o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // SET values are bound first and the two key values last, matching the placeholder
                // order in UPDATE.
                pp.setDouble(i++, o.getCantidad());
                pp.setDouble(i++, o.getCantidadabo());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdcuenta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so any completed update rewrites
                // lastQuery; when no column differs getShortUpdate yields "" and lastQuery ends up
                // empty.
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

    @Override
    public int remove(Fianzaoperador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdcuenta());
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
    public Fianzaoperador find(Fianzaoperador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdcuenta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
     * Unlike the single-table findBy, the FROM/JOIN text comes from jb.toString(), and each row
     * becomes a ModelMap filled by walking the join list. A null jb gives an empty list; any
     * exception, including those from other DAOs during mapping, is logged and gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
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
                    for (Object value : cb.getValuesList()) {
                        // Placeholders are numbered from 1 in the order of cb.getValuesList().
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
                // A fresh iterator is taken for every row, so each row's mapping starts again at
                // the first join.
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
    public List<Fianzaoperador> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Fianzaoperador o = null;
        List<Fianzaoperador> list = new ArrayList<>();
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
            // An empty list means no rows matched; null is reserved for a logged SQLException, so
            // callers must tell the two apart.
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
    public List<Fianzaoperador> findAll() {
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
        // Counts rows of this table by using GET_COUNT as the base text for the criteria.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
    public Fianzaoperador getEntityFromRS(ResultSet rs) throws SQLException {
        Fianzaoperador o = null;
        if (rs != null) {
            o = new Fianzaoperador();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setCantidad(rs.getDouble("cantidad"));
            o.setCantidadabo(rs.getDouble("cantidadabo"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Fianzaoperador o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Fianzaoperador();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index counts the columns consumed, six per table, and is passed to the next DAO;
            // this method itself reads columns by label, not by position.
            index++;
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            index++;
            o.setCantidad(rs.getDouble(alias + ".cantidad"));
            index++;
            o.setCantidadabo(rs.getDouble(alias + ".cantidadabo"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Each following join must name a DAO class so the injector can create the
                // instance that maps its columns.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The recursive call advances the shared iterator further, so once it returns no
                // later join remains for this level to process.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call, so when tables are nested the outer model is placed
            // in the map returned by the inner DAOs.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE text holding only the columns that changed, or "" when nothing changed.
    private String getShortUpdate(Fianzaoperador before, Fianzaoperador after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contacastor.fianzaoperador SET ";
        // Primitive fields are compared with != and boxed into lista in SET order; the key values
        // for WHERE are appended after all SET values.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if (before.getCantidadabo() != after.getCantidadabo()) {
            temp += "cantidadabo = ?, ";
            lista.add(after.getCantidadabo());
        }
        // A date counts as changed when before is non-null and not equal to after, including after
        // being null; the else branch catches before null with after non-null. Both null means no
        // change, for example before null and after null adds nothing.
        if ((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as fechamod: before 10:00 and after null adds "horamod = ?" with a
        // null value.
        if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // For example, if only cantidad moved from 100.0 to 150.0, temp is "...SET cantidad = ?,
        // "; the trailing ", " is cut and the WHERE clause appended, giving one SET value and two
        // key values.
        if (!temp.equals("UPDATE contacastor.fianzaoperador SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND idcuenta = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getIdcuenta());
        } else {
            return "";
        }
        // The WHERE values come from the new object, so when a key field changed the text targets
        // the row under its new key.
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
