/*
 * JDBC data access for the contasucursales.catalogo_cuentas table, whose rows are keyed by the
 * pair idcuenta and idoficina. Each database method opens its own connection through Persistencia
 * for the injected server name, binds a prepared statement, and closes every resource in finally.
 * SQL errors are logged and reported to the caller as -1 or null. Before executing, each method
 * except getCurrentDate stores a readable copy of its statement in the shared lastQuery field.
 * edit first calls find to load the stored row, then replaces lastQuery with an UPDATE that lists
 * only the changed columns. The join variant of findBy passes each row through getMapFromRS, which
 * hands the rest of the join chain to other DAOs taken from the injector and collects one model
 * per alias in a ModelMap.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Catalogo_cuentas;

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
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Catalogo_cuentas rows; each instance keeps one piece of
 * mutable state, lastQuery, which every database call except getCurrentDate overwrites.
 */
public class Catalogo_cuentasDao implements GenericDao<Catalogo_cuentas> {

    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, so all methods of an instance work
     * against the same server.
     */
    protected String server;
    /**
     * Reset to "" at the start of each call and filled before execution, so after a failure it
     * still holds the statement that failed and can be sent to the log.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.catalogo_cuentas";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.catalogo_cuentas";
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.catalogo_cuentas WHERE idcuenta = ? AND idoficina = ? ";
    /**
     * Positional insert with ten placeholders and no column list, so the table's column order must
     * match the order create binds: idcuenta, idoficina, tipocuenta, nivel, separador,
     * nombrecuenta, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO contasucursales.catalogo_cuentas VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.catalogo_cuentas WHERE idcuenta = ? AND idoficina = ? ";

    /**
     * Key columns come last, so edit binds the eight data fields first and idcuenta and idoficina
     * at positions 9 and 10.
     */
    private static final String UPDATE = "UPDATE contasucursales.catalogo_cuentas SET tipocuenta = ?, nivel = ?, separador = ?, nombrecuenta = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcuenta = ? AND idoficina = ?";

    /**
     * Guice supplies the server string from the binding named "Server13".
     */
    @Inject
    public Catalogo_cuentasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Catalogo_cuentas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getTipocuenta());
            pp.setInt(i++, o.getNivel());
            pp.setInt(i++, o.getSeparador());
            pp.setString(i++, o.getNombrecuenta());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date values through their millisecond value; a null date or time
            // is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Rendered before executeUpdate so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Catalogo_cuentas obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery; if no row has this key,
        // edit returns -1 without opening a connection of its own.
        Catalogo_cuentas original = find(obj);
        if (original != null) {
            Catalogo_cuentas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTipocuenta());
                pp.setInt(i++, o.getNivel());
                pp.setInt(i++, o.getSeparador());
                pp.setString(i++, o.getNombrecuenta());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getIdcuenta());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more when it does not throw, so every completed
                // update, even one that matched no row, replaces lastQuery with the
                // changed-columns form, which is "" when no field differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Catalogo_cuentas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Catalogo_cuentas find(Catalogo_cuentas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The WHERE clause covers the full key, so only the first row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
            } else {
                // " WHERE " is inserted only when there are bound values; otherwise the criteria
                // text is appended directly, so it must carry its own spacing. Example: values [5]
                // and criteria "idcuenta = ?" give "<join select> WHERE idcuenta = ?".
                ps = (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ? conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()) : conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order, so the order of the placeholders in
                        // getPreparedCriteria must match the values list.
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
                // Each row starts a fresh iterator over the join list at index 1 with no current
                // join, so getMapFromRS takes the first join's alias for this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogo_cuentas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_cuentas o = null;
        List<Catalogo_cuentas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                ps = (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ? conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()) : conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogo_cuentas> findAll() {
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
                ps = (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ? conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria()) : conn.prepareStatement(query + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
    public Catalogo_cuentas getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_cuentas o = null;
        if (rs != null) {
            o = new Catalogo_cuentas();
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setTipocuenta(rs.getString("tipocuenta"));
            o.setNivel(rs.getInt("nivel"));
            o.setSeparador(rs.getInt("separador"));
            o.setNombrecuenta(rs.getString("nombrecuenta"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_cuentas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_cuentas();
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            // Each column read advances index by one, so a call that starts at 1 passes 11 to the
            // next join's DAO.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setTipocuenta(rs.getString(alias + ".tipocuenta"));
            index++;
            o.setNivel(rs.getInt(alias + ".nivel"));
            index++;
            o.setSeparador(rs.getInt(alias + ".separador"));
            index++;
            o.setNombrecuenta(rs.getString(alias + ".nombrecuenta"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Any further join is handed to its own DAO, which fills the rest of the row and
            // returns the map. Maps are created at the last join and filled in from the last join
            // back to the first.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class named in the Join is created through the shared Guice injector
                    // and used as a raw GenericDao.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the whole mapping; findBy catches this and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last join in the chain creates the map that the earlier calls add their
                // models to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed, for logging.
    private String getShortUpdate(Catalogo_cuentas before, Catalogo_cuentas after) throws SQLException {
        // Collects the new value of each changed column in placeholder order, then the two key
        // values for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.catalogo_cuentas SET ";
        // Strings are compared with equals and ints with !=, so a column is listed only when its
        // value actually differs.
        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getTipocuenta().equals(after.getTipocuenta())) {
            temp += "tipocuenta = ?, ";
            lista.add(after.getTipocuenta());
        }
        if (before.getNivel() != after.getNivel()) {
            temp += "nivel = ?, ";
            lista.add(after.getNivel());
        }
        if (before.getSeparador() != after.getSeparador()) {
            temp += "separador = ?, ";
            lista.add(after.getSeparador());
        }
        if (!before.getNombrecuenta().equals(after.getNombrecuenta())) {
            temp += "nombrecuenta = ?, ";
            lista.add(after.getNombrecuenta());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch handles a non-null before that differs from after, including after
        // being null. The else branch covers a null before with a non-null after. Both null adds
        // nothing. Example: before null, after 2024 date → second branch.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // An unchanged prefix means no column differed, so "" is returned. Otherwise the trailing
        // ", " is cut off. Example: nivel only, 3→4, gives "... SET nivel = ? WHERE idcuenta = ?
        // AND idoficina = ?" with values [4, idcuenta, idoficina].
        if (!temp.equals("UPDATE contasucursales.catalogo_cuentas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcuenta = ? AND idoficina = ?";
            lista.add(after.getIdcuenta());
            lista.add(after.getIdoficina());
        } else {
            return "";
        }
        // Rendered with the same DBUtils helper that builds lastQuery in the other methods, so
        // edit's log entry looks like theirs.
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
