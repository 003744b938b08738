/*
 * Maps rows of the camiones.dispensador_tothem table to Dispensador_tothem objects and back over
 * JDBC, with each row identified by the pair tothem and idoficina. Each public query method opens
 * its own connection for the injected server name and prepares either a fixed SQL string or one
 * built from a CriteriaBuilder. It closes the statement, result set and connection in a finally
 * block. Most methods store a readable copy of the statement, with its values filled in, in
 * lastQuery. SQL errors are logged and reported as -1 or null, not thrown. edit calls find first
 * so it can record only the changed columns, and the join form of findBy chains several DAOs
 * through getMapFromRS.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Dispensador_tothem;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * All calls on one instance share lastQuery and IGNORE, so concurrent calls overwrite each other's
 * lastQuery and the flag applies to every later create.
 */
public class Dispensador_tothemDao implements GenericDao<Dispensador_tothem> {

    /**
     * Supplies connections via connect(server); each method closes the one it gets.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the statement text of the latest call; the methods reset it to "" at their start.
     */
    protected String lastQuery = "";

    /**
     * When true, create uses INSERT IGNORE instead of INSERT; set through setIGNORE.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.dispensador_tothem";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.dispensador_tothem";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.dispensador_tothem WHERE tothem = ? AND idoficina = ? ";
    /**
     * Positional VALUES with eleven placeholders and no column list, so the binding order in
     * create must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.dispensador_tothem VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.dispensador_tothem VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.dispensador_tothem WHERE tothem = ? AND idoficina = ? ";
    /**
     * Sets the nine non-key columns; placeholders 10 and 11 are the key pair, which edit binds
     * last.
     */
    private static final String UPDATE = "UPDATE camiones.dispensador_tothem SET idalmacen = ?, idGasolinera = ?, fechahoramod = ?, estatus = ?, idrefaccion = ?, centro = ?, almacen = ?, idmaterial = ?, tipomaterial = ? WHERE tothem = ? AND idoficina = ?";

    /**
     * Guice supplies Persistencia and the String bound under the name "Server13", which picks the
     * database each connect call uses.
     */
    @Inject
    public Dispensador_tothemDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, not a generated key: 1 when the row is
     * inserted, 0 when INSERT IGNORE skips it, and -1 after a logged SQLException.
     */
    @Override
    public long create(Dispensador_tothem o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE);
            else
                ps = conn.prepareStatement(INSERT);

            // Values go through PreparedParams so that getParamLIst can later render them into
            // lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            // i is the 1-based JDBC parameter position; it ends at 12 after the eleven values,
            // matching the eleven placeholders.
            int i = 1;
            pp.setString(i++, o.getTothem());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdalmacen());
            pp.setInt(i++, o.getIdGasolinera());
            // Converts the java.util.Date by milliseconds; a null date binds SQL NULL instead of
            // failing on getTime.
            pp.setTimestamp(i++, (o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null));
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setString(i++, o.getCentro());
            pp.setString(i++, o.getAlmacen());
            pp.setLong(i++, o.getIdmaterial());
            pp.setInt(i++, o.getTipomaterial());

            // Built before execution so that, if executeUpdate fails, the catch block logs the
            // exact statement that failed.
            if (isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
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
     * Checks that the row exists and then overwrites every non-key column from obj. Returns -1
     * without updating if find yields null, whether the row is missing or the lookup failed.
     */
    @Override
    public int edit(Dispensador_tothem obj) {
        lastQuery = "";
        // find reads only the key pair of obj and leaves its own SELECT in lastQuery, which this
        // method overwrites below.
        Dispensador_tothem original = find(obj);
        if (original != null) {
            Dispensador_tothem o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdalmacen());
                pp.setInt(i++, o.getIdGasolinera());
                pp.setTimestamp(i++, (o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null));
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdrefaccion());
                pp.setString(i++, o.getCentro());
                pp.setString(i++, o.getAlmacen());
                pp.setLong(i++, o.getIdmaterial());
                pp.setInt(i++, o.getTipomaterial());

                // The key pair fills the WHERE placeholders, so edit cannot change tothem or
                // idoficina; those two values only locate the row.
                pp.setString(i++, o.getTothem());
                pp.setString(i++, o.getIdoficina());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Replaces the full statement with one naming only the columns that differ from
                // original, or with "" when nothing changed.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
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

    /**
     * Deletes by the key pair only; returns the number of rows removed (0 if none matched) or -1
     * on error.
     */
    @Override
    public int remove(Dispensador_tothem o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getTothem());
            pp.setString(i++, o.getIdoficina());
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
     * Looks up by o's tothem and idoficina. Returns a new object built from the first matching
     * row, or null when there is no match or an SQLException occurs.
     */
    @Override
    public Dispensador_tothem find(Dispensador_tothem o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getTothem());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the key pair is expected to match at most one row.
            if (!rs.next()) {
                return null;
            }
            // Reassigns the parameter only; the caller's object is not filled in.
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
     * Runs the SELECT text given by the JoinBuilder and returns one ModelMap per row. The map
     * holds one entity per joined alias. With no JoinBuilder it returns an empty list and skips
     * the database.
     */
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
                // " WHERE " is inserted only when the criteria carry bound values. Otherwise the
                // prepared criteria text is appended as is and must carry its own leading text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1..n; setObject lets the
                    // driver pick the SQL type.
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
                // Each row gets a fresh iterator so the chain of joins starts over at the first
                // Join, which this DAO consumes for its own alias.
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
     * Same criteria handling as the join form, run against SELECT * on the table. Returns an empty
     * list when nothing matches and null on an SQL error.
     */
    @Override
    public List<Dispensador_tothem> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Dispensador_tothem o = null;
        List<Dispensador_tothem> list = new ArrayList<>();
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
                    for(Object value : cb.getValuesList()) {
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
            // getEntityFromRS reads unqualified column names, which match the plain SELECT * used
            // here.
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

    /**
     * Null criteria make findBy run the bare SELECT * with no WHERE clause.
     */
    @Override
    public List<Dispensador_tothem> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count; criteria are appended as in findBy.
     * Returns 0 when no row comes back and -1 on error.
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
                    for(Object value : cb.getValuesList()) {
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
            // Only the first column of the first row is read.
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

    /**
     * For example, getCount() calls getCount(null), which runs SELECT COUNT(*) FROM
     * camiones.dispensador_tothem unchanged.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads the clock of the database server rather than the JVM, so the time matches the server's
     * timestamps. It does not touch lastQuery.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A java.sql.Timestamp is a java.util.Date, so it is returned without conversion.
            Date o = rs.getTimestamp(1);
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
     * Maps the current row by unqualified column names; the caller must already have moved the
     * cursor with next. Per JDBC, SQL NULL in the numeric columns becomes 0.
     */
    @Override
    public Dispensador_tothem getEntityFromRS(ResultSet rs) throws SQLException {
        Dispensador_tothem o = null;
        if (rs != null) {
            o = new Dispensador_tothem();
            o.setTothem(rs.getString("tothem"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdalmacen(rs.getInt("idalmacen"));
            o.setIdGasolinera(rs.getInt("idGasolinera"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setCentro(rs.getString("centro"));
            o.setAlmacen(rs.getString("almacen"));
            o.setIdmaterial(rs.getLong("idmaterial"));
            o.setTipomaterial(rs.getInt("tipomaterial"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain and recurses. It reads this table's columns under its alias,
     * then passes the same iterator to the DAO of the next Join. The last link creates the empty
     * ModelMap, and each level adds its entity as the calls return, so one map holds every alias
     * of the row.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Dispensador_tothem o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means an earlier DAO already took this Join from the iterator;
            // otherwise this is the head of the chain and it takes the first Join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Dispensador_tothem();
            // Columns are read by the label alias.column, so the JoinBuilder's SELECT must expose
            // them under those names.
            o.setTothem(rs.getString(alias + ".tothem"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdalmacen(rs.getInt(alias + ".idalmacen"));
            index++;
            o.setIdGasolinera(rs.getInt(alias + ".idGasolinera"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;
            o.setCentro(rs.getString(alias + ".centro"));
            index++;
            o.setAlmacen(rs.getString(alias + ".almacen"));
            index++;
            o.setIdmaterial(rs.getLong(alias + ".idmaterial"));
            index++;
            o.setTipomaterial(rs.getInt(alias + ".tipomaterial"));
            // index goes up once per column and is passed on unread; for example, entering with 1
            // passes 12 to the next DAO.
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created by the Guice injector from the class recorded on the
                // Join, and it reads the same row with the same iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the deeper levels return, so entities from later joins are already in
            // mc.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * using after's values, and renders it with the values filled in. For example, if only estatus
     * goes from 1 to 2, the result is the SET estatus clause plus the key WHERE clause, with 2 and
     * the two keys inlined.
     */
    private String getShortUpdate(Dispensador_tothem before, Dispensador_tothem after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.dispensador_tothem SET ";
        {
            // String fields are compared by calling equals on before's value, so before must hold
            // non-null tothem, idoficina, centro and almacen.
            if (!before.getTothem().equals(after.getTothem())) {
                temp += "tothem = ?, ";
                lista.add(after.getTothem());
            }
            if (!before.getIdoficina().equals(after.getIdoficina())) {
                temp += "idoficina = ?, ";
                lista.add(after.getIdoficina());
            }
            if (before.getIdalmacen() != after.getIdalmacen()) {
                temp += "idalmacen = ?, ";
                lista.add(after.getIdalmacen());
            }
            if (before.getIdGasolinera() != after.getIdGasolinera()) {
                temp += "idGasolinera = ?, ";
                lista.add(after.getIdGasolinera());
            }
            // The first branch catches a changed non-null date. The second catches a change from
            // null to a value. When both are null, neither branch fires because the references are
            // equal.
            if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            } else if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            }
            if (before.getEstatus() != after.getEstatus()) {
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            if (before.getIdrefaccion() != after.getIdrefaccion()) {
                temp += "idrefaccion = ?, ";
                lista.add(after.getIdrefaccion());
            }
            if (!before.getCentro().equals(after.getCentro())) {
                temp += "centro = ?, ";
                lista.add(after.getCentro());
            }
            if (!before.getAlmacen().equals(after.getAlmacen())) {
                temp += "almacen = ?, ";
                lista.add(after.getAlmacen());
            }
            if (before.getIdmaterial() != after.getIdmaterial()) {
                temp += "idmaterial = ?, ";
                lista.add(after.getIdmaterial());
            }
            if (before.getTipomaterial() != after.getTipomaterial()) {
                temp += "tipomaterial = ?, ";
                lista.add(after.getTipomaterial());
            }
        }
        // Text still equal to the prefix means no column differed, and "" is returned. Otherwise
        // substring drops the trailing ", " left by the last SET item.
        if (!temp.equals("UPDATE camiones.dispensador_tothem SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE tothem = ? AND idoficina = ?";
            // The WHERE values come from after; edit binds the same pair, so they name the row
            // just updated.
            lista.add(after.getTothem());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only create calls made after this on the same instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
