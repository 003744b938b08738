/*
 * Reads and writes rows of the contasucursales.cuentapadre table over JDBC, each row identified by
 * the composite key idcuentapadre, idclientepadre and idoficinapadre. Every method that runs SQL
 * asks Persistencia for a new connection to the injected server name, binds values through
 * PreparedParams and closes the result set, statement and connection in its finally block. Before
 * executing, each of these methods except getCurrentDate stores the SQL with its values filled in
 * as lastQuery, so the log written on failure shows that statement. Failures are logged and
 * returned as -1 or null instead of thrown. The JoinBuilder variant of findBy passes each row
 * along a chain of DAOs through getMapFromRS, and each DAO adds its own entity to one shared
 * ModelMap.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Cuentapadre;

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
import java.util.Objects;
import java.util.logging.Level;

public class CuentapadreDao implements GenericDao<Cuentapadre> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL with values filled in from the most recent call on this instance; each call
     * overwrites it, so read it right after the call it describes.
     */
    protected String lastQuery = "";
    /**
     * Base query for getCount(cb); criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*)"
            + " FROM contasucursales.cuentapadre";
    private static final String FIND_BY_BASE = "SELECT *"
            + " FROM contasucursales.cuentapadre";
    /**
     * Binds in the order idcuentapadre, idclientepadre, idoficinapadre; find and remove set their
     * parameters in that same order.
     */
    private static final String FIND_BY_ID = "SELECT *"
            + " FROM contasucursales.cuentapadre"
            + " "
            + "WHERE idcuentapadre = ? AND idclientepadre = ? AND idoficinapadre = ? ";
    /**
     * Depends on the table's column order: the first column gets null and the other seven
     * placeholders follow idclientepadre, idoficinapadre, idcuentamaestra, estatus, idpersonal,
     * fechamod and horamod. The value of the first column is read back in create through the
     * generated keys.
     */
    private static final String INSERT = "INSERT INTO contasucursales.cuentapadre"
            + " VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.cuentapadre"
            + " "
            + "WHERE idcuentapadre = ? AND idclientepadre = ? AND idoficinapadre = ? ";
    /**
     * The key columns appear only in the WHERE clause, so edit cannot change a row's key; the five
     * SET values are bound first and the three key values after them.
     */
    private static final String UPDATE = "UPDATE contasucursales.cuentapadre"
            + " "
            + "SET idcuentamaestra = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? "
            + "WHERE idcuentapadre = ? AND idclientepadre = ? AND idoficinapadre = ?";

    /**
     * The name bound as Server13 decides which database persistencia.connect opens for every call
     * on this DAO.
     */
    @Inject
    public CuentapadreDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one. Otherwise it returns the update count
     * from executeUpdate, for example 1. It returns -1 on SQLException.
     */
    @Override
    public long create(Cuentapadre o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required, or getGeneratedKeys below would have no keys to
            // return.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdclientepadre());
            pp.setString(i++, o.getIdoficinapadre());
            pp.setInt(i++, o.getIdcuentamaestra());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds; a null date is
            // bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Set before executeUpdate so that if the statement fails, the catch block logs the
            // exact SQL that was sent.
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

    /**
     * Looks the row up first and returns -1 without updating if it is not found. Otherwise it
     * returns the row count from executeUpdate, or -1 on SQLException. After a successful update,
     * lastQuery holds only the changed columns, or "" when nothing differed.
     */
    @Override
    public int edit(Cuentapadre obj) {
        lastQuery = "";
        // find opens and closes its own connection before this method opens a second one. It also
        // resets lastQuery, and the old row it returns is the baseline that getShortUpdate
        // compares against.
        Cuentapadre original = find(obj);
        if (original != null) {
            Cuentapadre o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcuentamaestra());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdcuentapadre());
                pp.setInt(i++, o.getIdclientepadre());
                pp.setString(i++, o.getIdoficinapadre());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more for an UPDATE, so every
                // completed update replaces the full statement in lastQuery with the reduced one.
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
        }
        return -1;
    }

    /**
     * Only the three key getters of o are read. It returns the number of rows deleted, which is 0
     * when no row matches, or -1 on SQLException.
     */
    @Override
    public int remove(Cuentapadre o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcuentapadre());
            pp.setInt(i++, o.getIdclientepadre());
            pp.setString(i++, o.getIdoficinapadre());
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

    /**
     * Only the key fields of o are used. The result is a new object built from the row, not o
     * filled in. It returns null when no row matches or when an SQLException occurs.
     */
    @Override
    public Cuentapadre find(Cuentapadre o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcuentapadre());
            pp.setInt(i++, o.getIdclientepadre());
            pp.setString(i++, o.getIdoficinapadre());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Only the first row of the result is read.
            o = getEntityFromRS(rs);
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

    /**
     * jb.toString() supplies the SELECT with its joins. A null jb returns an empty list without
     * touching the database. Because the catch takes any Exception, including the RuntimeException
     * from getMapFromRS, a broken join chain returns null.
     */
    @Override
    public List<ModelMap> findBy(com.syveto.criteriaapi.core.CriteriaBuilder cb, JoinBuilder jb) {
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position starting at 1, in list order, so the list must
                    // follow the order of the ? marks in getPreparedCriteria().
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
                // A fresh iterator for each row makes every row walk the join chain from the first
                // Join. With actual null, getMapFromRS takes its alias from that first Join.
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

    /**
     * Uses the same criteria rules as the join variant, against SELECT * on the table. For
     * example, values [5] with criteria "idclientepadre = ?" run "... FROM
     * contasucursales.cuentapadre WHERE idclientepadre = ?" with 5 bound. It returns null on
     * SQLException.
     */
    @Override
    public List<Cuentapadre> findBy(com.syveto.criteriaapi.core.CriteriaBuilder cb
    ) {
        lastQuery = "";
        Cuentapadre o = null;
        List<Cuentapadre> list = new ArrayList<Cuentapadre>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Cuentapadre> findAll() {
        // A null CriteriaBuilder takes the branch that runs the base query with no WHERE, so every
        // row is returned.
        return findBy(null);
    }

    /**
     * query must return the count in its first column. The criteria are appended under the same
     * rules as findBy. The result is 0 if no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(com.syveto.criteriaapi.core.CriteriaBuilder cb, String query
    ) {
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
    public int getCount(com.syveto.criteriaapi.core.CriteriaBuilder cb
    ) {
        // Counts the rows of contasucursales.cuentapadre that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the clock of the database server, not the JVM. The Timestamp is returned as a
     * java.util.Date, and lastQuery is left unchanged.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by plain column name, so the caller must already have called
     * next(). Aliased columns from a join are read by getMapFromRS instead.
     */
    @Override
    public Cuentapadre getEntityFromRS(ResultSet rs
    ) throws SQLException {
        Cuentapadre o = null;
        if (rs != null) {
            o = new Cuentapadre();
            o.setIdcuentapadre(rs.getInt("idcuentapadre"));
            o.setIdclientepadre(rs.getInt("idclientepadre"));
            o.setIdoficinapadre(rs.getString("idoficinapadre"));
            o.setIdcuentamaestra(rs.getInt("idcuentamaestra"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Takes the alias from actual, or else from the next Join, and reads the eight columns as
     * alias.column. index goes up once per column, 8 in total, and is passed on to the next DAO,
     * though the reads here use names rather than positions. If rs or join is null it returns
     * null, and findBy skips that row.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuentapadre o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Cuentapadre();
            o.setIdcuentapadre(rs.getInt(alias + "." + "idcuentapadre"));
            index++;
            o.setIdclientepadre(rs.getInt(alias + "." + "idclientepadre"));
            index++;
            o.setIdoficinapadre(rs.getString(alias + "." + "idoficinapadre"));
            index++;
            o.setIdcuentamaestra(rs.getInt(alias + "." + "idcuentamaestra"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;

            // If more joins follow, the next DAO builds the map first and this entity is added
            // afterwards. The last DAO in the chain creates the HashMap-backed ModelMap, so the
            // result holds one model per join, keyed by its alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This propagates up to findBy(cb, jb), whose catch logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the Join is taken from the injector, so that DAO must be
                // bound there and must implement GenericDao.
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
     * Builds an UPDATE, for logging only, that lists just the columns whose value differs between
     * before and after, filled in with after's values and keyed by after's key. For example, a
     * change of only estatus from 1 to 2 gives "UPDATE contasucursales.cuentapadre SET estatus = 2
     * WHERE ..." with the three key values filled in. It returns "" when nothing differs.
     */
    private String getShortUpdate(Cuentapadre before, Cuentapadre after
    ) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE" + " " + "contasucursales.cuentapadre" + " SET ";
        if (before.getIdcuentapadre() != after.getIdcuentapadre()) {
            temp += "idcuentapadre = ?, ";
            lista.add(after.getIdcuentapadre());
        }
        if (before.getIdclientepadre() != after.getIdclientepadre()) {
            temp += "idclientepadre = ?, ";
            lista.add(after.getIdclientepadre());
        }
        // idoficinapadre is a String, so it is compared with equals rather than !=; the int fields
        // above and below use !=.
        if (!before.getIdoficinapadre().equals(after.getIdoficinapadre())) {
            temp += "idoficinapadre = ?, ";
            lista.add(after.getIdoficinapadre());
        }
        if (before.getIdcuentamaestra() != after.getIdcuentamaestra()) {
            temp += "idcuentamaestra = ?, ";
            lista.add(after.getIdcuentamaestra());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null old date that changed, including a change to null.
        // The else-if catches a null old date that became non-null. Together they flag any
        // difference, and a null that stays null is not flagged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (!Objects.equals(before.getFechamod(), after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (!Objects.equals(before.getHoramod(), after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Compares against the bare prefix to tell whether any column was added.
        if (!temp.equals("UPDATE" + " " + "contasucursales.cuentapadre" + " SET ")) {
            // Drops the trailing ", " left by the last SET entry.
            temp = temp.substring(0, temp.length() - 2);
            temp += " "
                    + "WHERE idcuentapadre = ? AND idclientepadre = ? AND idoficinapadre = ?";
            lista.add(after.getIdcuentapadre());
            lista.add(after.getIdclientepadre());
            lista.add(after.getIdoficinapadre());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
