/*
 * Reads and writes rows of camiones.guia_caja, each identified by the triple idliquidacion, tabla
 * and noguia, through plain JDBC. Every method that runs SQL opens its own connection for the
 * injected server name, binds parameters through PreparedParams, records a readable copy of the
 * statement in lastQuery, executes it, and closes the statement, result set and connection in a
 * finally block. SQL errors are logged together with lastQuery and turned into -1 or null instead
 * of being thrown. edit first loads the stored row through find, and after updating it replaces
 * lastQuery with a statement that lists only the changed columns, built by getShortUpdate. The
 * join variant of findBy walks a chain of Join entries through getMapFromRS, handing each later
 * entry to a DAO taken from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Guia_caja;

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

public class Guia_cajaDao implements GenericDao<Guia_caja> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement with its values filled in, so it can be logged on failure and read
     * through getLastQuery. It is reset to "" at the start of most calls. After edit it holds the
     * short diff rather than the full UPDATE, and getCurrentDate never changes it.
     */
    protected String lastQuery = "";
    /**
     * Base query for the getCount(cb) overload. Criteria are appended in the same way findBy
     * appends them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.guia_caja";
    /**
     * Base query for findBy(cb). " WHERE " plus the criteria is appended when the criteria carry
     * values; otherwise the criteria text is appended as it is.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.guia_caja";
    private static final String FIND_BY_ID = 
		"SELECT * FROM camiones.guia_caja " +
		"WHERE idliquidacion = ? " +
		"AND tabla = ? " +
		"AND noguia = ? ";
    /**
     * Positional insert with no column list, so it depends on the table's column order. create
     * binds in this order: idliquidacion, tabla, noguia, importe1, importe2, importe3, fechamod,
     * horamod, idpersonal.
     */
    private static final String INSERT = 
		"INSERT INTO camiones.guia_caja VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = 
		"DELETE FROM camiones.guia_caja " +
		"WHERE idliquidacion = ? " +
		"AND tabla = ? " +
		"AND noguia = ? ";
    /**
     * The three key columns come last, so edit must bind them at positions 7, 8 and 9, after the
     * six SET values.
     */
    private static final String UPDATE = 
		"UPDATE camiones.guia_caja " +
		"SET " +
		"importe1 = ?, " +
		"importe2 = ?, " +
		"importe3 = ?, " +
		"fechamod = ?, " +
		"horamod = ?, " +
		"idpersonal = ? " +
		"WHERE " +
		"idliquidacion = ? " +
		"AND tabla = ? " +
		"AND noguia = ?";

    /**
     * The server name stored here is passed to persistencia.connect on every call, so all
     * statements go to that one server.
     */
    @Inject
    public Guia_cajaDao(Persistencia persistencia,
                       @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate (1 when a row is inserted), not a generated key.
     * Returns -1 when an SQLException occurs.
     */
    @Override
    public long create(Guia_caja o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key = 0;
        int i = 1;

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getNoguia());
            pp.setDouble(i++, o.getImporte1());
            pp.setDouble(i++, o.getImporte2());
            pp.setDouble(i++, o.getImporte3());
            // The date and time fields are rebuilt as java.sql types from their millisecond value.
            // A null field is passed through as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());

            // Built before execution so that, if executeUpdate fails, the log shows the statement
            // that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            key = ps.executeUpdate();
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
     * Returns -1 when no stored row matches the key (find gives null) or when an SQLException
     * occurs; otherwise it returns the row count. The key fields of obj serve both for the lookup
     * and for the WHERE clause, so this method cannot change a row's key.
     */
    @Override
    public int edit(Guia_caja obj) {
        lastQuery = "";
        Guia_caja original = find(obj);
        if (original != null) {
            Guia_caja o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key = 0;
            int i = 1;

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                pp.setDouble(i++, o.getImporte1());
                pp.setDouble(i++, o.getImporte2());
                pp.setDouble(i++, o.getImporte3());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdliquidacion());
                pp.setString(i++, o.getTabla());
                pp.setString(i++, o.getNoguia());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                
                // executeUpdate reports a count of zero or more, so after a successful update
                // lastQuery becomes the diff against the row read earlier. It becomes "" when
                // nothing differs.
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
        }

        return -1;
    }

    /**
     * Returns the number of rows deleted: 0 when no row has this key, -1 on an SQLException.
     */
    @Override
    public int remove(Guia_caja o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = 0;
        int i = 1;

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getNoguia());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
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
     * Only the three key fields of o are read. The result is a new entity built from the first
     * matching row, or null when there is no row or an SQLException occurs.
     */
    @Override
    public Guia_caja find(Guia_caja o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 1;

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setString(i++, o.getNoguia());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * A null JoinBuilder gives an empty list. Any Exception, including a reflection or injector
     * failure raised inside getMapFromRS, is logged and returns null. The SELECT text comes from
     * jb.toString().
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;

        Connection conn = persistencia.connect(server);

        try {
            try {
                // Three cases. With no criteria the base text runs alone. With values present, "
                // WHERE " joins the base text and the criteria: for example, values [5] and
                // criteria "idliquidacion = ?" give "... WHERE idliquidacion = ?". With a null or
                // empty values list the criteria text is appended directly, so it must carry its
                // own leading keyword and spacing.
                if (cb == null)
                    ps = conn.prepareStatement(jb.toString());
                else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

                i = 1;
                if (cb != null)
                    if (cb.getValuesList() != null) {
                        // Values are bound from position 1, in list order, to match the
                        // placeholders in getPreparedCriteria.
                        for (Object value: cb.getValuesList())
                            ps.setObject(i++, value);

                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    } else {
                        lastQuery = jb.toString();
                    }

                rs = ps.executeQuery();

                while (rs.next()) {
                    // Each row starts at index 1 with a fresh iterator over the join list, so the
                    // first Join in the list supplies this table's alias.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) list.add(mm);
                }

            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Uses the same three-way clause building against FIND_BY_BASE. It returns an empty list when
     * no rows match and null when an SQLException occurs.
     */
    @Override
    public List<Guia_caja> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Guia_caja o = null;
        List<Guia_caja> list = new ArrayList<Guia_caja>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;

        Connection conn = persistencia.connect(server);

        try {
            try {
                if (cb == null)
                    ps = conn.prepareStatement(FIND_BY_BASE);
                else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

                i = 1;
                if (cb != null)
                    if (cb.getValuesList() != null) {
                        for (Object value: cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }

                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    } else {
                        lastQuery = FIND_BY_BASE;
                    }

                rs = ps.executeQuery();

                while (rs.next()) {
                    o = getEntityFromRS(rs);
                    if (o != null) list.add(o);
                }

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    @Override
    public List<Guia_caja> findAll() {
        // With null criteria the clause building picks the bare FIND_BY_BASE, so every row is
        // returned.
        return findBy(null);
    }

    /**
     * query must be a base SELECT whose first column of the first row is the count. The criteria
     * are appended as in findBy. Returns 0 when no row comes back and -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        int rows = 0;

        Connection conn = persistencia.connect(server);

        try {
            try {
                if (cb == null)
                    ps = conn.prepareStatement(query);
                else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());

                i = 1;
                if (cb != null)
                    if (cb.getValuesList() != null) {
                        for (Object value: cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }

                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = query + cb.getPreparedCriteria();
                    } else {
                        lastQuery = query;
                    }

                rs = ps.executeQuery();

                if (rs.next()) rows = rs.getInt(1);

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over camiones.guia_caja, filtered by cb when cb is given.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server for CURRENT_TIMESTAMP, so the time is the server's clock, not the
     * JVM's. A Timestamp is a java.util.Date. Returns null on failure.
     */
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Reads the row the caller has already moved to, using plain column names, so it only works
     * for queries that select this table without alias prefixes. Under standard JDBC, SQL NULL in
     * the int and double columns comes back as 0.
     */
    @Override
    public Guia_caja getEntityFromRS(ResultSet rs) throws SQLException {
        Guia_caja o = null;

        if (rs != null) {
            o = new Guia_caja();
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setTabla(rs.getString("tabla"));
            o.setNoguia(rs.getString("noguia"));
            o.setImporte1(rs.getDouble("importe1"));
            o.setImporte2(rs.getDouble("importe2"));
            o.setImporte3(rs.getDouble("importe3"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }

        return null;
    }

    /**
     * Builds one link of a join chain. The alias comes from actual when another DAO passed this
     * Join in; otherwise it comes from the next entry of the iterator. Columns are read by
     * alias-qualified label. index is advanced once per column, nine times in total, and then
     * passed on to the next DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Guia_caja o = null;

        if (rs != null && join != null) {
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
               // All nine columns are read under the same alias prefix. For example, with alias
               // "g" the first label read is "g.idliquidacion".
               o = new Guia_caja();
               o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
               index++;
               o.setTabla(rs.getString(alias + ".tabla"));
               index++;
               o.setNoguia(rs.getString(alias + ".noguia"));
               index++;
               o.setImporte1(rs.getDouble(alias + ".importe1"));
               index++;
               o.setImporte2(rs.getDouble(alias + ".importe2"));
               index++;
               o.setImporte3(rs.getDouble(alias + ".importe3"));
               index++;
               o.setFechamod(rs.getDate(alias + ".fechamod"));
               index++;
               o.setHoramod(rs.getTime(alias + ".horamod"));
               index++;
               o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
               index++;

            // The remaining joins share this same iterator. The next Join's DAO class is created
            // by the Guice injector and recurses with that Join as actual. The last link in the
            // chain creates the ModelMap. For example, with joins [g, l]: this DAO reads g, the
            // DAO for l reads l, creates the map and adds l, then this DAO adds g.
            if (join.hasNext()) {
                Join j = join.next();
                // This RuntimeException is not caught here. The join variant of findBy catches it
                // and returns null.
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
                // The model is added after the recursive call returns, so models enter the map
                // from the last join back to the first.
                mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Produces text for logging only; the statement is never executed. Columns whose values differ
     * between the stored row and the new object become SET entries, and the key values of the new
     * object form the WHERE clause. Doubles are compared exactly with !=. Example: if only
     * importe2 changes from 10.0 to 12.5, the text is "SET importe2 = ?" with 12.5 bound, followed
     * by the three keys. The result is "" when nothing differs.
     */
    private String getShortUpdate(Guia_caja before, Guia_caja after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.guia_caja SET ";

        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (!before.getNoguia().equals(after.getNoguia())) {
            temp += "noguia = ?, ";
            lista.add(after.getNoguia());
        }
        if (before.getImporte1() != after.getImporte1()) {
            temp += "importe1 = ?, ";
            lista.add(after.getImporte1());
        }
        if (before.getImporte2() != after.getImporte2()) {
            temp += "importe2 = ?, ";
            lista.add(after.getImporte2());
        }
        if (before.getImporte3() != after.getImporte3()) {
            temp += "importe3 = ?, ";
            lista.add(after.getImporte3());
        }
        // The first branch covers a non-null old value that differs from the new one, including a
        // null new value. The else branch covers an old null with a non-null new value. When both
        // are null, neither branch adds the column.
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
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        

        // An unchanged prefix means no column was added, so no statement is built.
        if (!temp.equals("UPDATE camiones.guia_caja SET ")) {
            // Removes the trailing ", " left by the last SET entry before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idliquidacion = ? AND tabla = ? AND noguia = ?";

            lista.add(after.getIdliquidacion());
            lista.add(after.getTabla());
            lista.add(after.getNoguia());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
