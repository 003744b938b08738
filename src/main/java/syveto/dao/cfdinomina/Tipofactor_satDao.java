/*
 * Reads and writes rows of the cfdinomina.tipofactor_sat table. Each public method opens its own
 * connection from Persistencia for the injected server name, prepares one statement, binds values,
 * and closes the result set, statement and connection in a finally block. Before running, most
 * methods store the SQL with its values filled in as lastQuery, which callers can read through
 * getLastQuery. SQL failures are logged and returned as -1 or null, not thrown. edit first loads
 * the stored row through find, and afterwards replaces lastQuery with an UPDATE that lists only
 * the changed columns; getMapFromRS hands off across DAOs to fill one ModelMap per joined row.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Tipofactor_sat;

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

public class Tipofactor_satDao implements GenericDao<Tipofactor_sat> {

    /**
     * Source of connections; every method asks it for a new connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Most methods reset this to "" on entry and set it to the rendered SQL before executing, so
     * after a call it holds that call's statement; getCurrentDate never touches it.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.tipofactor_sat";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.tipofactor_sat";
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.tipofactor_sat WHERE idtipofactor = ? ";
    /**
     * The leading null fills the first column, leaving it to the database to generate the id; the
     * eight placeholders must be bound in the order create uses.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.tipofactor_sat VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.tipofactor_sat WHERE idtipofactor = ? ";
    /**
     * Every non-key column is overwritten; the id is the ninth placeholder, bound last in edit.
     */
    private static final String UPDATE = "UPDATE cfdinomina.tipofactor_sat SET tipofactor = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version = ?, version_reg = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipofactor = ?";

    @Inject
    public Tipofactor_satDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Tipofactor_sat o) {
        // Cleared first so that, if connecting or preparing fails, the log gets an empty string
        // and not a statement from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS lets getGeneratedKeys below return the id the database
            // assigned.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based; i++ walks the placeholders in the same order as the
            // INSERT column list.
            int i = 1;
            
            pp.setString(i++, o.getTipofactor());
            // java.util.Date values are converted to java.sql.Date through their epoch
            // milliseconds; a null date is bound as null.
            pp.setDate(i++, o.getFechaini_vigencia() != null ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);
            pp.setDate(i++, o.getFechafin_vigencia() != null ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);
            pp.setString(i++, o.getVersion());
            pp.setString(i++, o.getVersion_reg());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            
            // Rendered before execution so that a failure log shows the statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected row count and is replaced by the generated id when the
            // driver returns one; for example, one inserted row with id 57 returns 57, while
            // without a generated key row it returns the count 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the only failure signal; the exception is logged, not rethrown.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Tipofactor_sat obj) {
        lastQuery = "";
        // The current row is loaded by id; find returns null when no row matches or its query
        // fails, and then edit returns -1 without updating. find opens and closes its own
        // connection and resets lastQuery.
        Tipofactor_sat original = find(obj);
        if (original != null) {
            Tipofactor_sat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setString(i++, o.getTipofactor());
                pp.setDate(i++, o.getFechaini_vigencia() != null ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);
                pp.setDate(i++, o.getFechafin_vigencia() != null ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);
                pp.setString(i++, o.getVersion());
                pp.setString(i++, o.getVersion_reg());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The id fills the WHERE placeholder, so it must be bound after the eight SET
                // values.
                pp.setInt(i++, o.getIdtipofactor());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Affected row count; it is 0 when the row was deleted between find and this
                // update.
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so lastQuery is always swapped for
                // the short diff form, which is "" when no column changed.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Tipofactor_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            // Only the id of the argument is read; its other fields play no part in the delete.
            pp.setInt(i++, o.getIdtipofactor());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Number of deleted rows; 0 when no row has this id.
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
    public Tipofactor_sat find(Tipofactor_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            // Only idtipofactor is used as the key; the other fields of the argument are ignored.
            pp.setInt(i++, o.getIdtipofactor());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            // The returned object is freshly built from the row; the argument itself is never
            // modified.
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
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned before any
        // connection is opened.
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
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    // " WHERE " is added only when the criteria carry values; otherwise
                    // getPreparedCriteria is appended directly with no separator, so it must start
                    // with its own spacing.
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order, so their count must match the
                        // placeholders in the prepared criteria.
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
                // Each row starts with a fresh iterator over the joins, index 1 and no current
                // join, so this DAO reads its columns under the first join's alias and hands the
                // remaining joins on.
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
    public List<Tipofactor_sat> findBy(CriteriaBuilder cb) {
        // Same flow as the join version, but on the plain SELECT of this table, with each row
        // built through getEntityFromRS.
        lastQuery = "";
        Tipofactor_sat o = null;
        List<Tipofactor_sat> list = new ArrayList<>();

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
    public List<Tipofactor_sat> findAll() {
        // With null criteria findBy runs the bare SELECT with no WHERE.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base SQL; criteria are attached to it exactly as in findBy.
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
                // Only the first column of the first row is read; rows stays 0 when the result is
                // empty.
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
        // Counts over COUNT(*) on this table, filtered by the criteria when given.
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
            // The timestamp comes from the database server, not from the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            // A java.sql.Timestamp is a java.util.Date, so it is returned as it is.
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

    @Override
    public Tipofactor_sat getEntityFromRS(ResultSet rs) throws SQLException {
        Tipofactor_sat o = null;
        if (rs != null) {            
            o = new Tipofactor_sat();
            o.setIdtipofactor(rs.getInt("idtipofactor"));
            o.setTipofactor(rs.getString("tipofactor"));
            o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
            o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
            o.setVersion(rs.getString("version"));
            o.setVersion_reg(rs.getString("version_reg"));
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
        Tipofactor_sat o = null;
        if (rs != null && join != null) {
            
            String alias = null;

            // A non-null actual means another DAO already took this Join from the iterator; at the
            // top level the next Join is taken here. With neither, alias stays null and the labels
            // become "null.idtipofactor" and so on.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Tipofactor_sat();
            
            
            // Each value is read by the label "alias.column", so the joined SELECT must expose its
            // columns under those labels.
            o.setIdtipofactor(rs.getInt(alias + ".idtipofactor"));
            // index advances once per column read, nine in all, so a call with 1 passes 10 on;
            // this method itself reads by label, not by position.
            index++;
            
            o.setTipofactor(rs.getString(alias + ".tipofactor"));
            index++;
            
            o.setFechaini_vigencia(rs.getDate(alias + ".fechaini_vigencia"));
            index++;
            
            o.setFechafin_vigencia(rs.getDate(alias + ".fechafin_vigencia"));
            index++;
            
            o.setVersion(rs.getString(alias + ".version"));
            index++;
            
            o.setVersion_reg(rs.getString(alias + ".version_reg"));
            index++;
            
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            
       
            if (join.hasNext()) {
                // The next DAO is resolved through the Guice injector and continues with the same
                // iterator, so each DAO in the chain takes one Join; the last one creates the
                // empty ModelMap, and models are added as the calls return, innermost first.
                Join j = join.next();

                // A Join without a DAO class cannot be followed, so building stops with a
                // RuntimeException.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Produces a display-only UPDATE that names only the columns whose values differ between
     * before and after, with values filled in; edit stores it in lastQuery and it is never
     * executed.
     */
    private String getShortUpdate(Tipofactor_sat before, Tipofactor_sat after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.tipofactor_sat SET ";

        // Primitive int fields are compared with !=; since edit loads before by after's id, this
        // branch normally adds nothing.
        if (before.getIdtipofactor()!= after.getIdtipofactor()) {
            temp += "idtipofactor = ?, ";
            lista.add(after.getIdtipofactor());
        }
        
        // Strings are compared with equals called on the stored value.
        if (!before.getTipofactor().equals(after.getTipofactor())) {
            temp += "tipofactor = ?, ";
            lista.add(after.getTipofactor());
        }
        
        // Nullable dates take two branches: the first covers a stored value that differs,
        // including a null new value; the second covers a null stored value with a non-null new
        // one. When both are null, nothing is added.
        if (before.getFechaini_vigencia() != null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia())) {
            temp += "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        } else if (before.getFechaini_vigencia() != after.getFechaini_vigencia() && (before.getFechaini_vigencia() == null || after.getFechaini_vigencia() == null)) {
            temp += "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        }
        
        if (before.getFechafin_vigencia() != null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia())) {
            temp += "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        } else if (before.getFechafin_vigencia() != after.getFechafin_vigencia() && (before.getFechafin_vigencia() == null || after.getFechafin_vigencia() == null)) {
            temp += "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        }
        
        if (!before.getVersion().equals(after.getVersion())) {
            temp += "version = ?, ";
            lista.add(after.getVersion());
        }
        
        if (!before.getVersion_reg().equals(after.getVersion_reg())) {
            temp += "version_reg = ?, ";
            lista.add(after.getVersion_reg());
        }
        
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        
        // Time values follow the same two-branch null handling as the dates above.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        
        // When any column was added, the trailing ", " is removed and the WHERE on the id
        // appended; for example, if only version changed the result is the rendered form of
        // "UPDATE cfdinomina.tipofactor_sat SET version = ? WHERE idtipofactor = ?" with the new
        // version and id. When nothing changed, it returns "".
        if (!temp.equals("UPDATE cfdinomina.tipofactor_sat SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipofactor = ?";
            lista.add(after.getIdtipofactor());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
