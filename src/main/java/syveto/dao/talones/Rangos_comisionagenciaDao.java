/*
 * Data access for the table talones.rangos_comisionagencia: it inserts, updates, deletes and looks
 * up rows by idrango, runs criteria-filtered selects and counts, and maps joined result sets into
 * ModelMap objects. Each public database method opens its own connection with
 * persistencia.connect(server), runs one prepared statement and closes everything in finally. The
 * instance field lastQuery is shared by all methods: each query method first resets it, then
 * stores the SQL with its values filled in, and the error log uses it. SQL failures are logged and
 * returned as -1 or null instead of being thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Rangos_comisionagencia;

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

/**
 * GenericDao implementation for Rangos_comisionagencia rows. Every method writes the same
 * lastQuery field, so calls that share one instance overwrite each other's recorded SQL.
 */
public class Rangos_comisionagenciaDao implements GenericDao<Rangos_comisionagencia> {

    /**
     * Source of connections. Each call asks it for a new connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement with its values substituted. It is set before execution so
     * that a failure log can show what was attempted.
     */
    protected String lastQuery = "";

    /**
     * Also used as the base query by getCount(CriteriaBuilder); criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.rangos_comisionagencia";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.rangos_comisionagencia";
    private static final String FIND_BY_ID =
        FIND_BY_BASE
        + " WHERE idrango = ? ";
    /**
     * Purely positional: the table's column order must match the order create binds values in
     * (idrango, rango_inicial, rango_final, incentivo, idpersonal, fechamod, horamod).
     */
    private static final String INSERT =
        "INSERT INTO talones.rangos_comisionagencia VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE =
        "DELETE FROM talones.rangos_comisionagencia"
        + " WHERE idrango = ? ";
    /**
     * Binds idrango last, as parameter 7, after the six SET values. getShortUpdate reuses the
     * WHERE clause from this string.
     */
    private static final String UPDATE =
        "UPDATE talones.rangos_comisionagencia SET"
        + " rango_inicial = ?,"
        + " rango_final = ?,"
        + " incentivo = ?,"
        + " idpersonal = ?,"
        + " fechamod = ?,"
        + " horamod = ?"
        + " WHERE idrango = ?";


    /**
     * Guice supplies both values. The string is the name of the bound server that is handed to
     * persistencia.connect on every call.
     */
    @Inject
    public Rangos_comisionagenciaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns "" when the last call recorded nothing, for example an edit that changed no column
     * or a getCurrentDate call that followed a reset.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count reported by executeUpdate (1 for a successful single-row insert), not
     * a generated key. It returns -1 if preparing or executing fails.
     */
    @Override
    public long create(Rangos_comisionagencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango());
            pp.setDouble(i++, o.getRango_inicial());
            pp.setDouble(i++, o.getRango_final());
            pp.setDouble(i++, o.getIncentivo());
            pp.setInt(i++, o.getIdpersonal());
            // Converts through epoch milliseconds into the JDBC date and time types; a null field
            // is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Works in two steps. It first loads the stored row with find, and if none matches idrango it
     * returns -1 without running an UPDATE, so -1 means either "not found" or "SQL error".
     * Otherwise it overwrites every non-key column with obj's values.
     */
    @Override
    public int edit(Rangos_comisionagencia obj) {
        lastQuery = "";
        // Uses its own connection, opened and closed before the update's connection is opened. It
        // also resets lastQuery.
        Rangos_comisionagencia original = find(obj);
        if(original != null) {
            Rangos_comisionagencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setDouble(i++, o.getRango_inicial());
                    pp.setDouble(i++, o.getRango_final());
                    pp.setDouble(i++, o.getIncentivo());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                    // idrango goes into the WHERE placeholder, so the key itself is never changed
                    // by this statement.
                    pp.setInt(i++, o.getIdrango());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // After it succeeds, the full statement in lastQuery is replaced by one that
                    // lists only the changed columns. Example: if only incentivo went from 5.0 to
                    // 7.5, lastQuery becomes the UPDATE with just incentivo = 7.5 and the idrango
                    // condition. If nothing differed, it becomes "".
                    if(key >= 0) lastQuery = getShortUpdate(original, o);
                    return key;
                }
                catch(SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idrango only and ignores the other fields of o. It returns 0 when no row matched
     * and -1 on error.
     */
    @Override
    public int remove(Rangos_comisionagencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads only o's idrango and returns a new object built from the first matching row, not the
     * argument. Returns null both when no row exists and when the query fails.
     */
    @Override
    public Rangos_comisionagencia find(Rangos_comisionagencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds the SELECT from jb's text and the optional criteria, then maps each row through the
     * chain of joins. A null jb gives an empty list without touching the database. Any exception,
     * including mapping errors, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if(cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                }
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null) {
                    if(cb.getValuesList() != null) {
                        // Values are bound in list order to placeholders 1..n, so the list order
                        // must match the placeholder order in the criteria text.
                        for (Object value : cb.getValuesList())  {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                }
                else {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while(rs.next()) {
                    // A fresh iterator is passed for every row so that each row's mapping starts
                    // again from the first join.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm != null) list.add(mm);
                }
                return list;
            }
            catch(Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same way of assembling the query as the join variant, over FIND_BY_BASE, with each row
     * mapped by column name. Gives an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Rangos_comisionagencia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rangos_comisionagencia o = null;
        List<Rangos_comisionagencia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if(cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null) {
                    if(cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList())  {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else {
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                }
                else {
                    lastQuery = FIND_BY_BASE;
                }
                rs = ps.executeQuery();
                while(rs.next()) {
                    o = getEntityFromRS(rs);
                    if(o != null) list.add(o);
                }
                return list;
            }
            catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Rangos_comisionagencia> findAll() {
        // A null builder means a plain SELECT * with no filter.
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column of the first row is the count. The criteria are
     * appended the same way as in findBy. Returns 0 if no row comes back and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if(cb == null) {
                    ps = conn.prepareStatement(query);
                }
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null) {
                    if(cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList())  {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else {
                        lastQuery = query + cb.getPreparedCriteria();
                    }
                }
                else {
                    lastQuery = query;
                }
                rs = ps.executeQuery();
                if(rs.next()) rows = rs.getInt(1);
                return rows;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts table rows that match cb, or all rows when cb is null.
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
            if(!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Rangos_comisionagencia getEntityFromRS(ResultSet rs) throws SQLException {
        Rangos_comisionagencia o = null;
        if(rs != null) {
            o = new Rangos_comisionagencia();
            o.setIdrango(rs.getInt("idrango"));
            o.setRango_inicial(rs.getDouble("rango_inicial"));
            o.setRango_final(rs.getDouble("rango_final"));
            o.setIncentivo(rs.getDouble("incentivo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rangos_comisionagencia o = null;
        if(rs != null && join != null) {
            String alias = null;
            // During recursion the caller passes the Join it already consumed. On the first call,
            // actual is null and the first join is taken from the iterator.
            if(actual != null) {
                alias = actual.getAlias();
            }
            else if(join.hasNext())  {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Rangos_comisionagencia();
            // index is advanced once per column (7 in total) so that the next dao receives the
            // position after this table's columns, even though this method reads columns by label.
            o.setIdrango(rs.getInt(alias + ".idrango")); index++;
            o.setRango_inicial(rs.getDouble(alias + ".rango_inicial")); index++;
            o.setRango_final(rs.getDouble(alias + ".rango_final")); index++;
            o.setIncentivo(rs.getDouble(alias + ".incentivo")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
            o.setHoramod(rs.getTime(alias + ".horamod")); index++;
            if(join.hasNext()) {
                Join j = join.next();
                // A join without a dao class stops the mapping; findBy catches this, logs it and
                // returns null.
                if(j.getDao() == null) throw new RuntimeException ("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The dao is resolved through the Guice injector, so each joined table's dao class
                // needs a binding there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an audit-style UPDATE that names only the columns whose values differ between before
     * and after, with after's values and idrango substituted in.
     */
    private String getShortUpdate(Rangos_comisionagencia before, Rangos_comisionagencia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.rangos_comisionagencia SET ";
        if(before.getIdrango() != after.getIdrango()) {
            temp += "idrango = ?, ";
            lista.add(after.getIdrango());
        }
        // Doubles are compared with exact !=, so any change in value, however small, counts as a
        // change.
        if(before.getRango_inicial() != after.getRango_inicial()) {
            temp += "rango_inicial = ?, ";
            lista.add(after.getRango_inicial());
        }
        if(before.getRango_final() != after.getRango_final()) {
            temp += "rango_final = ?, ";
            lista.add(after.getRango_final());
        }
        if(before.getIncentivo() != after.getIncentivo()) {
            temp += "incentivo = ?, ";
            lista.add(after.getIncentivo());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Null-safe comparison: if before is set, equals decides; if before is null, the column is
        // included only when after is non-null; when both are null it is skipped.
        if(before.getFechamod() != null) {
            if(!before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        else if(before.getFechamod() != after.getFechamod()) {
            if(before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if(before.getHoramod() != null) {
            if(!before.getHoramod().equals(after.getHoramod())) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        else if(before.getHoramod() != after.getHoramod()) {
            if(before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // Runs only if at least one column was appended. Example: "SET rango_final = ?, incentivo
        // = ?, " loses its trailing ", " and gets " WHERE idrango = ?", with values [rango_final,
        // incentivo, idrango].
        if(!temp.equals("UPDATE talones.rangos_comisionagencia SET ")) {
            temp = temp.substring(0, temp.length()-2);
            // Reuses UPDATE's WHERE clause, so idrango must be added as the final value.
            temp += UPDATE.substring(UPDATE.indexOf(" WHERE "));
            lista.add(after.getIdrango());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
