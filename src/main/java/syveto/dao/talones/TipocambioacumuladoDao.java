/*
 * Stores, updates, deletes and reads rows of the talones.tipocambioacumulado table through JDBC,
 * mapping each row to a Tipocambioacumulado and back. Every database method opens its own
 * connection from Persistencia for the injected server name and closes its statement, result set
 * and connection in a finally block. Most methods first reset lastQuery and then fill it with the
 * SQL they built, so a caller can read getLastQuery() after a call. Failures are logged and turned
 * into sentinel results (-1 or null) instead of exceptions. findBy with a JoinBuilder hands each
 * row to getMapFromRS, which can chain into other DAOs to build a joined ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tipocambioacumulado;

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

public class TipocambioacumuladoDao implements GenericDao<Tipocambioacumulado> {

    /**
     * Both fields are set once by the constructor; server is the name every method passes to
     * persistencia.connect.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance-wide and overwritten by each call, so it only describes the most recent operation
     * on this DAO object.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.tipocambioacumulado";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.tipocambioacumulado";
    private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE idtipocambio = ? ";
    /**
     * Positional insert: the leading null fills the first column and the eight placeholders must
     * follow the table's column order, mes through horamod, exactly as create binds them.
     */
    private final static String INSERT = "INSERT INTO talones.tipocambioacumulado VALUES (null,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM talones.tipocambioacumulado WHERE idtipocambio = ? ";
    /**
     * The nine parameters are bound in this order by edit, with idtipocambio last for the WHERE
     * clause.
     */
    private final static String UPDATE = "UPDATE talones.tipocambioacumulado SET " +
               "mes = ?, anio = ?, valor = ?, valor_otraslineas = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipocambio = ?";


    @Inject
    public TipocambioacumuladoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text recorded by the last call; after edit it holds only the changed-column
     * summary from getShortUpdate, or "" when nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one, otherwise the executeUpdate row
     * count. Example: a successful insert whose keys row holds 42 returns 42; with no keys row it
     * returns 1. Any SQLException is logged and gives -1.
     */
    @Override
    public long create(Tipocambioacumulado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed here or getGeneratedKeys below has no key to read.
            ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getMes());
            pp.setInt(i++, o.getAnio());
            pp.setDouble(i++, o.getValor());
            pp.setDouble(i++, o.getValor_otraslineas());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted through getTime() into java.sql.Date and
            // java.sql.Time; null stays null so the column is written as NULL.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // key starts as the row count, so it is only replaced when the keys result set has a
            // row.
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every column of the row whose idtipocambio matches obj. Returns -1 without opening a
     * connection when no such row exists, the affected-row count on success, or -1 after logging
     * an SQLException.
     */
    @Override
    public int edit(Tipocambioacumulado obj) {
        lastQuery = "";
        // Loading the current row first is what lets getShortUpdate compare old and new values; it
        // also resets lastQuery through find.
        Tipocambioacumulado original = find(obj);
        if (original != null) {
            Tipocambioacumulado o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getMes());
                pp.setInt(i++, o.getAnio());
                pp.setDouble(i++, o.getValor());
                pp.setDouble(i++, o.getValor_otraslineas());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                // The ninth parameter binds the WHERE idtipocambio = ? of UPDATE, so the id itself
                // is never changed by this statement.
                pp.setInt(i++, o.getIdtipocambio());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after a successful run
                // lastQuery is swapped for the short form listing only changed columns.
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

    /**
     * Deletes by idtipocambio alone; the other fields of o are ignored. Returns the deleted-row
     * count, so 0 means no row had that id, and -1 on SQLException.
     */
    @Override
    public int remove(Tipocambioacumulado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipocambio());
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

    /**
     * Looks up by o's idtipocambio and returns a new object built from the row; o itself is not
     * filled in. Returns null both when no row matches and when an SQLException is logged.
     */
    @Override
    public Tipocambioacumulado find(Tipocambioacumulado o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipocambio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // FIND_BY_ID filters on the key, so only the first row is read.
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

    /**
     * Runs the JoinBuilder's SELECT and maps each row into a ModelMap keyed by join alias. Returns
     * an empty list for a null JoinBuilder, and null when any exception is caught, including the
     * RuntimeException and reflection exceptions getMapFromRS can throw.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Returns before lastQuery is reset, so it keeps the previous call's text in this case.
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
            // " WHERE " is inserted only when the criteria carry values; otherwise the criteria
            // text is appended as is, so it must bring its own leading space and keywords.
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
                // A fresh iterator is taken for every row because getMapFromRS consumes joins from
                // it as it recurses.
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

    /**
     * Same WHERE-building rules as the join variant, but over FIND_BY_BASE, mapping each row with
     * getEntityFromRS. Returns an empty list when nothing matches and null after a logged
     * SQLException.
     */
    @Override
    public List<Tipocambioacumulado> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipocambioacumulado o = null;
        List<Tipocambioacumulado> list = new ArrayList<Tipocambioacumulado>();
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

    /**
     * A null CriteriaBuilder takes the branch that runs FIND_BY_BASE unchanged, returning every
     * row.
     */
    @Override
    public List<Tipocambioacumulado> findAll() {
        return findBy(null);
    }

    /**
     * Appends the criteria to the given COUNT query with the same WHERE rules as findBy and reads
     * the first column of the first row. Returns 0 if the query yields no row and -1 after a
     * logged SQLException.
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
            // A COUNT(*) query returns one row; rows keeps its initial 0 otherwise.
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

    /**
     * Uses GET_COUNT, so counts rows of tipocambioacumulado matching cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Delegates with null criteria, which ends at getCount(null, GET_COUNT) and counts the whole
     * table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the server's clock rather than
     * the JVM's. Does not touch lastQuery; errors are logged with the fixed SQL and return null.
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the result set is already positioned on, so callers must call next() first. By
     * JDBC rules an SQL NULL in an int or double column comes back as 0, while NULL dates and
     * times come back as null.
     */
    @Override
    public Tipocambioacumulado getEntityFromRS(ResultSet rs) throws SQLException {
        Tipocambioacumulado o = null;
        if (rs != null) {
            o = new Tipocambioacumulado();
            o.setIdtipocambio(rs.getInt("idtipocambio"));
            o.setMes(rs.getInt("mes"));
            o.setAnio(rs.getInt("anio"));
            o.setValor(rs.getDouble("valor"));
            o.setValor_otraslineas(rs.getDouble("valor_otraslineas"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns using "alias.column" labels, then hands the remaining joins to
     * the next DAO in the chain. Example with joins [t, p]: here alias is t, the next join p is
     * taken and its DAO is called with index 10; that DAO builds the ModelMap, adds its model
     * under p, and on return this method adds its object under t.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipocambioacumulado o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the join already taken for this table, so
            // the iterator is not advanced again here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipocambioacumulado();
            o.setIdtipocambio(rs.getInt(alias + ".idtipocambio"));
            // index counts the nine columns consumed; it is not used for reads here but is passed
            // on to the next DAO.
            index++;
            o.setMes(rs.getInt(alias + ".mes"));
            index++;
            o.setAnio(rs.getInt(alias + ".anio"));
            index++;
            o.setValor(rs.getDouble(alias + ".valor"));
            index++;
            o.setValor_otraslineas(rs.getDouble(alias + ".valor_otraslineas"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Each DAO in the chain takes exactly one join, so the join list order decides which
            // DAO reads which alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class comes from the Join and is instantiated through the shared
                // injector; raw GenericDao is used because the joined entity type differs.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that all earlier DAOs add their models
                // to as the recursion unwinds.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE statement text naming only columns whose values differ, for logging in
     * lastQuery. Example: mes changes from 3 to 4 and nothing else changes, giving "UPDATE
     * talones.tipocambioacumulado SET mes = ? WHERE idtipocambio = ?" rendered with [4, id].
     * Parameters are added in clause order, which puts idpersonal after fechamod here.
     */
    private String getShortUpdate(Tipocambioacumulado before, Tipocambioacumulado after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.tipocambioacumulado SET ";
        if (before.getIdtipocambio() != after.getIdtipocambio()) {
            temp += "idtipocambio = ?, ";
            lista.add(after.getIdtipocambio());
        }
        if (before.getMes() != after.getMes()) {
            temp += "mes = ?, ";
            lista.add(after.getMes());
        }
        if (before.getAnio() != after.getAnio()) {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
        if (before.getValor() != after.getValor()) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (before.getValor_otraslineas() != after.getValor_otraslineas()) {
            temp += "valor_otraslineas = ?, ";
            lista.add(after.getValor_otraslineas());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null old date that differs; the second catches a change
        // from null to a value. Both null gives identical references, so neither branch runs.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Comparing with the unchanged prefix detects that no column differed; then "" is
        // returned. Otherwise the trailing ", " is cut off by removing two characters before the
        // WHERE clause is added.
        if (!temp.equals("UPDATE talones.tipocambioacumulado SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipocambio = ?";
            lista.add(after.getIdtipocambio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
