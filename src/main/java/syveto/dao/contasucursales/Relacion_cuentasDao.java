/*
 * Reads and writes rows of the contasucursales.relacion_cuentas table, whose rows are identified
 * by the pair idcuenta and idcuenta_sucursal. Each method that touches the database opens its own
 * connection from persistencia for the injected server name. It binds parameters through
 * PreparedParams or setObject, stores a readable copy of the SQL in lastQuery before running it,
 * and closes statement, result set and connection in finally. Database errors are logged together
 * with lastQuery and returned as -1 or null instead of being thrown. edit reads the stored row
 * through find first, so it can replace lastQuery with a shorter statement listing only the
 * changed columns. The JoinBuilder variant of findBy passes each row down a chain of DAOs, and
 * each DAO in the chain adds its own alias to one shared ModelMap.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Relacion_cuentas;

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

public class Relacion_cuentasDao implements GenericDao<Relacion_cuentas> {

    /**
     * Supplies a fresh connection on every call; server is the name handed to connect each time.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by all methods: reset to empty at the start of each data operation and
     * overwritten as it runs, so concurrent calls on one instance overwrite each other's text.
     * getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    /**
     * Default counting query used by getCount(cb) and getCount().
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.relacion_cuentas";
    private final static String FIND_BY_BASE = "SELECT * FROM contasucursales.relacion_cuentas";
    private final static String FIND_BY_ID = "SELECT * "
            + "FROM contasucursales.relacion_cuentas WHERE idcuenta = ? AND idcuenta_sucursal = ? ";
    /**
     * Relies on the table's column order; the six placeholders are bound as idcuenta,
     * idcuenta_sucursal, estatus, idpersonal, fechamod, horamod.
     */
    private final static String INSERT = "INSERT INTO contasucursales.relacion_cuentas VALUES (?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM contasucursales.relacion_cuentas WHERE idcuenta = ? AND idcuenta_sucursal = ? ";
    /**
     * Only the four non-key columns are updated; the two key values are the last two placeholders,
     * so edit binds them at positions 5 and 6.
     */
    private final static String UPDATE = "UPDATE contasucursales.relacion_cuentas "
            + "SET estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcuenta = ? AND idcuenta_sucursal = ?";

    /**
     * Built by Guice, which supplies the String bound under the name "Server13".
     */
    @Inject
    public Relacion_cuentasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Relacion_cuentas relacion) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, relacion.getIdcuenta());
            pp.setString(i++, relacion.getIdcuenta_sucursal());
            pp.setInt(i++, relacion.getEstatus());
            pp.setInt(i++, relacion.getIdpersonal());
            // java.util.Date values are converted through their epoch milliseconds into JDBC date
            // and time types; a null field is bound as null rather than failing.
            pp.setDate(i++, relacion.getFechamod() != null ? new java.sql.Date(relacion.getFechamod().getTime()) : null);
            pp.setTime(i++, relacion.getHoramod() != null ? new java.sql.Time(relacion.getHoramod().getTime()) : null);

            // Built before executing so that a failed insert is logged with the exact statement
            // that was attempted.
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
    public int edit(Relacion_cuentas obj) {
        lastQuery = "";
        // When no row matches obj's key, the method returns -1 without issuing any UPDATE. find
        // also rewrites lastQuery, which the lines below overwrite.
        Relacion_cuentas original = find(obj);
        if (original != null) {
            Relacion_cuentas relacion = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, relacion.getEstatus());
                pp.setInt(i++, relacion.getIdpersonal());
                pp.setDate(i++, relacion.getFechamod() != null ? new java.sql.Date(relacion.getFechamod().getTime()) : null);
                pp.setTime(i++, relacion.getHoramod() != null ? new java.sql.Time(relacion.getHoramod().getTime()) : null);
                pp.setString(i++, relacion.getIdcuenta());
                pp.setString(i++, relacion.getIdcuenta_sucursal());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns zero or more, so this runs whenever the update completes,
                // even if it matched no row. If no column differs, lastQuery ends up empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, relacion);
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
    public int remove(Relacion_cuentas relacion) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, relacion.getIdcuenta());
            pp.setString(i++, relacion.getIdcuenta_sucursal());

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
    public Relacion_cuentas find(Relacion_cuentas relacion) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, relacion.getIdcuenta());
            pp.setString(i++, relacion.getIdcuenta_sucursal());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                relacion = getEntityFromRS(rs);
                return relacion;
            } else {
                return null;
            }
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

        ModelMap map = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values, " WHERE " is inserted before the criteria. Otherwise the
                // criteria text is appended as is, so any spacing or keyword it needs must come
                // from the criteria itself.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so they must match the order
                    // of the ? marks in getPreparedCriteria.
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
                // Each row starts a new pass over the join list at index 1. The first join
                // supplies this DAO's alias, and the remaining joins are handled by their own
                // DAOs.
                map = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (map != null) {
                    list.add(map);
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
    public List<Relacion_cuentas> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Relacion_cuentas relacion = null;
        List<Relacion_cuentas> list = new ArrayList<>();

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
                relacion = getEntityFromRS(rs);
                if (relacion != null) {
                    list.add(relacion);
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
    public List<Relacion_cuentas> findAll() {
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
            if (rs.next()) {
                java.util.Date fecha = rs.getTimestamp(1);
                return fecha;
            } else {
                return null;
            }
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
    public Relacion_cuentas getEntityFromRS(ResultSet rs) throws SQLException {
        Relacion_cuentas relacion = null;
        if (rs != null) {
            relacion = new Relacion_cuentas();
            relacion.setIdcuenta(rs.getString("idcuenta"));
            relacion.setIdcuenta_sucursal(rs.getString("idcuenta_sucursal"));
            relacion.setEstatus(rs.getInt("estatus"));
            relacion.setIdpersonal(rs.getInt("idpersonal"));
            relacion.setFechamod(rs.getDate("fechamod"));
            relacion.setHoramod(rs.getTime("horamod"));
            return relacion;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap modelMap = null;
        Relacion_cuentas relacion = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join next = join.next();
                alias = next.getAlias();
            }

            relacion = new Relacion_cuentas();
            relacion.setIdcuenta(rs.getString(alias + ".idcuenta"));
            // Advanced once per column read (six in all) and passed on to the next DAO, although
            // this DAO itself reads columns by label and not by position.
            index++;
            relacion.setIdcuenta_sucursal(rs.getString(alias + ".idcuenta_sucursal"));
            index++;
            relacion.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            relacion.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            relacion.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            relacion.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // Recursion with the shared iterator: for joins [r, c], this DAO reads r, takes c, and
            // calls c's DAO with actual set to c. c's DAO is last, so it creates the map and adds
            // c, and this DAO then adds r on the way back.
            if (join.hasNext()) {
                Join next = join.next();
                if (next.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is obtained from the Guice injector, so it must
                // be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(next.getDao());
                modelMap = dao.getMapFromRS(rs, index, join, next);
            } else {
                modelMap = new ModelMap(new HashMap<>());
            }

            modelMap.addModel(alias, relacion);
        }
        return modelMap;
    }

    /**
     * Builds a log-only UPDATE text that names just the columns whose value differs, using the
     * after values, and returns "" when nothing changed. before's key fields are dereferenced, so
     * they must be non-null; in edit they come from a row that find read by those same keys.
     */
    private String getShortUpdate(Relacion_cuentas before, Relacion_cuentas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.relacion_cuentas SET ";

        if (!before.getIdcuenta().equals(after.getIdcuenta())) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }

        if (!before.getIdcuenta_sucursal().equals(after.getIdcuenta_sucursal())) {
            temp += "idcuenta_sucursal = ?, ";
            lista.add(after.getIdcuenta_sucursal());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Null-aware comparison. The first branch covers a non-null before value that differs. The
        // else branch covers exactly one side being null: before null and after set passes, while
        // both null fails the reference check and is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod()!= after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod()!= after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Still equal to the prefix means no column was added. Example: if only estatus changes
        // from 1 to 2, temp is "... SET estatus = ?, ", the trailing ", " is cut, the WHERE is
        // appended, and the parameters become [2, idcuenta, idcuenta_sucursal].
        if (!temp.equals("UPDATE contasucursales.relacion_cuentas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcuenta = ? AND idcuenta_sucursal = ?";
            lista.add(after.getIdcuenta());
            lista.add(after.getIdcuenta_sucursal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }

}
