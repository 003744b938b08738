/*
 * Stores and reads rows of the camiones.subzonainfluencia table over JDBC, mapping each row to a
 * Subzonainfluencia. Each public operation opens its own connection through
 * Persistencia.connect(server), binds parameters, stores a readable copy of the statement in
 * lastQuery and closes the result set, statement and connection in a finally block. SQL failures
 * are logged and turned into -1 or null rather than thrown. edit calls find first and, after a
 * successful update, replaces lastQuery with a statement listing only the changed columns. The
 * join-aware findBy hands each row to getMapFromRS, which chains through the DAO of every joined
 * table to build one ModelMap per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Subzonainfluencia;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * GenericDao implementation for Subzonainfluencia. An instance keeps no open connection between
 * calls; lastQuery is its only state that changes from call to call.
 */
public class SubzonainfluenciaDao implements GenericDao<Subzonainfluencia> {

    protected Persistencia persistencia;
    /**
     * Connection target passed to persistencia.connect on every call; injected under the name
     * Server13.
     */
    protected String server;
    /**
     * Reset to "" at the start of most operations and then set to the statement text with its
     * values filled in, so it holds only the most recent call's query (or the short diff after
     * edit). getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.subzonainfluencia";
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.subzonainfluencia";
    private final static String FIND_BY_ID = "SELECT * FROM camiones.subzonainfluencia WHERE idsubzona = ? ";
    /**
     * The eight placeholders follow the table's own column order with no column list, so create
     * must bind idsubzona, idzona, deptocapturo, nombre, descripcion, idpersonal, fechamod,
     * horamod in exactly that order.
     */
    private final static String INSERT = "INSERT INTO camiones.subzonainfluencia VALUES (?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.subzonainfluencia WHERE idsubzona = ? ";
    /**
     * idsubzona is the WHERE key and comes last, so it is bound as parameter 8, after the seven
     * SET values.
     */
    private final static String UPDATE = "UPDATE camiones.subzonainfluencia SET idzona = ?, deptocapturo = ?, nombre = ?, descripcion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idsubzona = ?";

    @Inject
    public SubzonainfluenciaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Subzonainfluencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsubzona());
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getDeptocapturo());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdpersonal());
            // The util Date is converted through its millisecond value into java.sql.Date and
            // java.sql.Time; a null field is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Built before execution, so a failing insert still logs the full statement with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            return ps.executeUpdate();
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
    public int edit(Subzonainfluencia obj) {
        lastQuery = "";
        // Loads the stored row on a separate connection before updating. It serves as an existence
        // check and as the "before" side of the diff that getShortUpdate builds.
        Subzonainfluencia original = this.find(obj);
        if (original != null) {
            Subzonainfluencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdzona());
                pp.setInt(i++, o.getDeptocapturo());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdsubzona());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // If the WHERE clause matches nothing, executeUpdate returns 0. That still counts
                // as success here, so lastQuery becomes the short diff.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Example: if only nombre changed from "A" to "B", lastQuery becomes UPDATE
                    // camiones.subzonainfluencia SET nombre = ? WHERE idsubzona = ? with the
                    // values filled in. If nothing differs, it becomes "".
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
    public int remove(Subzonainfluencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsubzona());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            return ps.executeUpdate();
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
    public Subzonainfluencia find(Subzonainfluencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsubzona());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // idsubzona is assumed unique, so only the first row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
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
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SQL is jb's text plus cb's criteria. " WHERE " is added only when cb carries
            // bound values. With no values, the criteria text is appended as is, so it must supply
            // its own leading keyword or spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb != null && (cb.getValuesList() == null || cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, starting at 1, so getValuesList
                    // must match the order of the ? marks in getPreparedCriteria.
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
                // Every row gets a fresh iterator over the join list, so the first Join is
                // consumed again for this table's alias and the rest feed the chained DAOs.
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
    public List<Subzonainfluencia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Subzonainfluencia o = null;
        List<Subzonainfluencia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb != null && (cb.getValuesList() == null || cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
    public List<Subzonainfluencia> findAll() {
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
                if (cb != null && (cb.getValuesList() == null || cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
                o = null;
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
    public Subzonainfluencia getEntityFromRS(ResultSet rs) throws SQLException {
        Subzonainfluencia o = null;
        if (rs != null) {
            o = new Subzonainfluencia();
            o.setIdsubzona(rs.getInt("idsubzona"));
            o.setIdzona(rs.getInt("idzona"));
            o.setDeptocapturo(rs.getInt("deptocapturo"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Subzonainfluencia o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means a previous DAO has already taken this join from the
            // iterator. Otherwise this is the first table in the chain and takes the next join
            // itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Subzonainfluencia();
            // With alias "s", for example, the labels read are s.idsubzona, s.idzona and so on.
            // Those names must exist as labels in the result set.
            o.setIdsubzona(rs.getInt(alias + ".idsubzona"));
            index++;
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            o.setDeptocapturo(rs.getInt(alias + ".deptocapturo"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Without a DAO class the chain cannot go on, so a misconfigured JoinBuilder
                    // stops the whole row rather than returning a partial map.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is obtained from the Guice injector, using the class
                // that Join reports.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The shared iterator is passed down, so each level uses up exactly one Join and
                // the chain ends when the list runs out.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * filled in with after's values. It is used only as log text in lastQuery and is never
     * executed.
     */
    private String getShortUpdate(Subzonainfluencia before, Subzonainfluencia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.subzonainfluencia SET ";
        // Si hay cambios se agregan los valores a la instrucción sql
        if (before.getIdsubzona() != after.getIdsubzona()) {
            temp += "idsubzona = ?, ";
            lista.add(after.getIdsubzona());
        }

        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }

        if (before.getDeptocapturo() != after.getDeptocapturo()) {
            temp += "deptocapturo = ?, ";
            lista.add(after.getDeptocapturo());
        }

        // Objects.equals treats two nulls as equal, so setting a null text field to null adds
        // nothing.
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Together with the else branch, this works as a null-aware inequality test. The first
        // branch catches a non-null before that differs from after, including when after is null.
        // The second catches a null before with a non-null after.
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

        // Si el update inicial no tiene cambios entonces se devuelve una cadena vacía
        if (temp.equals("UPDATE camiones.subzonainfluencia SET ")) {
            return "";
        }

        // Se elimina la última coma del query
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idsubzona = ?";
        // The key value is added last, so its position matches the WHERE placeholder after the SET
        // values.
        lista.add(after.getIdsubzona());

        // Se retorna un cadena con formato
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
