/*
 * Reads and writes rows of the cfdinomina.usocfdi_sat table through JDBC, mapping each row to a
 * Usocfdi_sat and back. Each public database operation opens its own connection from the injected
 * Persistencia for the configured server and binds parameters by position. It closes the result
 * set, statement and connection in a finally block. Before executing, an operation stores its SQL
 * with the parameters rendered into lastQuery; this text goes to the logger on failure and callers
 * can read it through getLastQuery. SQL errors in the write, lookup and count methods are logged
 * rather than thrown, returning -1 or null instead. getMapFromRS builds one model per join alias
 * and passes the same row on to the next join's DAO, so several DAOs can fill one ModelMap from a
 * single joined row.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Usocfdi_sat;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Usocfdi_satDao implements GenericDao<Usocfdi_sat> {

    /**
     * Source of connections: connect(server) is called once per operation, and that connection is
     * closed before the same operation returns.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Rendered SQL of the latest operation on this instance, reset to empty at the start of each
     * one; being a single field, it only ever reflects the most recent call.
     */
    protected String lastQuery = "";
    
    /**
     * Used by getCount(cb) and getCount(); any criteria text is concatenated right after the table
     * name.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.usocfdi_sat";
    /**
     * Base select for the criteria-only findBy and for FIND_BY_ID; criteria are concatenated
     * directly onto it, so it must end right after the table name.
     */
    private static final String FIND_BY_BASE = "SELECT " + "*"
            + " FROM cfdinomina.usocfdi_sat";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idusocfdi = ? ";
    /**
     * The first column receives null so the database assigns the key; the eleven placeholders must
     * follow the table's remaining column order, which is the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.usocfdi_sat VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.usocfdi_sat WHERE idusocfdi = ? ";
    /**
     * Eleven SET placeholders followed by the key in the WHERE clause as the twelfth; edit binds
     * in exactly this order.
     */
    private static final String UPDATE = "UPDATE cfdinomina.usocfdi_sat "
            + "SET usocfdi = ?, descripcion = ?, aplica_personafisica = ?, aplica_personalmoral = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idusocfdi = ?";

    /**
     * Both values are supplied by Guice; no connection is opened until an operation runs.
     */
    @Inject
    public Usocfdi_satDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the short change-only UPDATE, or the lookup SELECT when no stored row
     * was found.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds the eleven column values in INSERT order, executes, and returns the generated key when
     * the driver reports one; otherwise it returns the affected-row count, e.g. 1. Returns -1 on
     * SQLException. Date fields become java.sql.Date and horamod a java.sql.Time built from the
     * same millisecond value, and null fields stay null.
     */
    @Override
    public long create(Usocfdi_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getUsocfdi());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getAplica_personafisica());
            pp.setInt(i++, o.getAplica_personalmoral());
            pp.setDate(i++, (o.getFechaini_vigencia() != null) ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);
            pp.setDate(i++, (o.getFechafin_vigencia() != null) ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);
            pp.setString(i++, o.getVersion_reg());
            pp.setString(i++, o.getRevision());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the row count and is overwritten only when getGeneratedKeys yields a
            // row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Loads the stored row by id first; if none is found, or the lookup fails, nothing is executed
     * and -1 is returned. Otherwise every column is overwritten from obj, not only the changed
     * ones, and the affected-row count is returned (0 if the row vanished in between).
     */
    @Override
    public int edit(Usocfdi_sat obj) {
        lastQuery = "";
        // find resets and then overwrites lastQuery, so when no row exists lastQuery is left
        // holding the SELECT.
        Usocfdi_sat original = this.find(obj);
        if (original != null) {
            Usocfdi_sat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getUsocfdi());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getAplica_personafisica());
                pp.setInt(i++, o.getAplica_personalmoral());
                pp.setDate(i++, (o.getFechaini_vigencia() != null) ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);
                pp.setDate(i++, (o.getFechafin_vigencia() != null) ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);
                pp.setString(i++, o.getVersion_reg());
                pp.setString(i++, o.getRevision());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The id is bound last because it fills the WHERE placeholder after the eleven SET
                // values.
                pp.setInt(i++, o.getIdusocfdi());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Once the update has run, lastQuery is replaced by getShortUpdate's text listing
                // only the columns that differed from the stored row; if none differed it becomes
                // empty.
                if(key>=0) 
                    lastQuery = this.getShortUpdate(original, o);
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
     * Deletes by idusocfdi alone; the other fields of o are ignored. Returns the deleted-row
     * count, which is 0 when no row had that id, or -1 on SQLException.
     */
    @Override
    public int remove(Usocfdi_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdusocfdi());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Looks up the row by o's id and returns a new entity built from the first matching row; the
     * object passed in is not modified. Returns null both when no row matches and when the query
     * fails.
     */
    @Override
    public Usocfdi_sat find(Usocfdi_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdusocfdi());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder, optionally narrowed by criteria, and turns
     * each row into a ModelMap with getMapFromRS. A null jb returns an empty list without
     * connecting, while any failure returns null rather than a partial list, so callers can tell
     * the two apart.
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
            // The SQL is built in one of three ways. Without criteria, the join text runs alone.
            // Criteria with no bound values are appended as-is with no WHERE inserted, so that
            // text must supply its own clause. Criteria that have values get " WHERE " before
            // them.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so their order must match the ?
                    // placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator because getMapFromRS consumes joins as it walks
                // them; reusing one iterator would leave later rows with no aliases.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Follows the same SQL-building and binding rules as the join variant, but against
     * FIND_BY_BASE, mapping rows by plain column name through getEntityFromRS. A null cb selects
     * every row.
     */
    @Override
    public List<Usocfdi_sat> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Usocfdi_sat o = null;
        List<Usocfdi_sat> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passes null criteria, so every row of the table is returned, or null if the query fails.
     */
    @Override
    public List<Usocfdi_sat> findAll() {
        return findBy(null);
    }

    /**
     * Runs the supplied query with the same criteria handling as findBy and reads the first column
     * of the first row as an int, so query must select the count first. Returns 0 if no row comes
     * back and -1 on SQLException.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts with GET_COUNT narrowed by cb; getCount() below passes null to count every row.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database server rather than the JVM for the current timestamp; returns null if no
     * row comes back or the query fails.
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

    /**
     * Maps the current row by unqualified column names and does not move the cursor; integer
     * columns holding SQL NULL come back as 0, as getInt does. Returns null only when rs is null.
     */
    @Override
    public Usocfdi_sat getEntityFromRS(ResultSet rs) throws SQLException {
        Usocfdi_sat o = null;
        if (rs != null) {
            o = new Usocfdi_sat();
            o.setIdusocfdi(rs.getInt("idusocfdi"));
            o.setUsocfdi(rs.getString("usocfdi"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setAplica_personafisica(rs.getInt("aplica_personafisica"));
            o.setAplica_personalmoral(rs.getInt("aplica_personalmoral"));
            o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
            o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
            o.setVersion_reg(rs.getString("version_reg"));
            o.setRevision(rs.getString("revision"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        }
        return o;
    }

    /**
     * Builds this table's model from columns labelled alias.column. alias comes from actual when a
     * previous DAO passed one, or else from the next join in the iterator. index then advances by
     * twelve, one per column, so 1 becomes 13. If joins remain, that join's DAO is obtained from
     * the injector and called on the same row. The innermost call creates the ModelMap, and each
     * level adds its model under its alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Usocfdi_sat o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Usocfdi_sat();
            o.setIdusocfdi(rs.getInt(alias + ".idusocfdi"));
            index++;
            o.setUsocfdi(rs.getString(alias + ".usocfdi"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setAplica_personafisica(rs.getInt(alias + ".aplica_personafisica"));
            index++;
            o.setAplica_personalmoral(rs.getInt(alias + ".aplica_personalmoral"));
            index++;
            o.setFechaini_vigencia(rs.getDate(alias + ".fechaini_vigencia"));
            index++;
            o.setFechafin_vigencia(rs.getDate(alias + ".fechafin_vigencia"));
            index++;
            o.setVersion_reg(rs.getString(alias + ".version_reg"));
            index++;
            o.setRevision(rs.getString(alias + ".revision"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so building the row stops with an
                // exception instead of returning a partial map.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO type is resolved through the shared injector, so the joined table's DAO
                // must be bound there.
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
         * Builds a rendered UPDATE listing only the columns whose value in after differs from
         * before; it is stored in lastQuery by edit and never executed. For example, if only
         * descripcion changed, temp becomes "...SET descripcion = ?, " and the trailing two
         * characters are cut. " WHERE idusocfdi = ?" is then added, and the list holds the new
         * description followed by the id. Returns an empty string when nothing differs.
         */
        private String getShortUpdate(Usocfdi_sat before, Usocfdi_sat after) throws SQLException  {
         ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.usocfdi_sat SET ";    
        if (before.getIdusocfdi() != after.getIdusocfdi()) 
        {
            temp += "idusocfdi = ?, ";
            lista.add(after.getIdusocfdi());    
        }
        if (! before.getUsocfdi().equals(after.getUsocfdi())) 
        {
            temp += "usocfdi = ?, ";
            lista.add(after.getUsocfdi());    
        }
        if (! before.getDescripcion().equals(after.getDescripcion())) 
        {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());    
        }
        if (before.getAplica_personafisica() != after.getAplica_personafisica()) 
        {
            temp += "aplica_personafisica = ?, ";
            lista.add(after.getAplica_personafisica());    
        }
        if (before.getAplica_personalmoral() != after.getAplica_personalmoral()) 
        {
            temp += "aplica_personalmoral = ?, ";
            lista.add(after.getAplica_personalmoral());    
        }
        // For dates, the first branch catches a non-null old value that changed, including to
        // null, since equals(null) is false. The else-if only fires when null became non-null.
        // Both null counts as unchanged.
        if (before.getFechaini_vigencia() !=null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia()) ) 
        {
            temp += "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());    
        }
        else if (before.getFechaini_vigencia() != after.getFechaini_vigencia() && (before.getFechaini_vigencia() ==null || after.getFechaini_vigencia() ==null)) 
        {
            temp += "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());    
        }
        // Same null-aware comparison as fechaini_vigencia above.
        if (before.getFechafin_vigencia() !=null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia()) ) 
        {
            temp += "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());    
        }
        else if (before.getFechafin_vigencia() != after.getFechafin_vigencia() && (before.getFechafin_vigencia() ==null || after.getFechafin_vigencia() ==null)) 
        {
            temp += "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());    
        }
        if (! before.getVersion_reg().equals(after.getVersion_reg())) 
        {
            temp += "version_reg = ?, ";
            lista.add(after.getVersion_reg());    
        }
        if (! before.getRevision().equals(after.getRevision())) 
        {
            temp += "revision = ?, ";
            lista.add(after.getRevision());    
        }
        if (before.getIdpersonal() != after.getIdpersonal()) 
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());    
        }
        // Same null-aware comparison, applied to the modification date.
        if (before.getFechamod() !=null && !before.getFechamod().equals(after.getFechamod()) ) 
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());    
        }
        else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() ==null || after.getFechamod() ==null)) 
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());    
        }
        // Same null-aware comparison, applied to the modification time.
        if (before.getHoramod() !=null && !before.getHoramod().equals(after.getHoramod()) ) 
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());    
        }
        else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() ==null || after.getHoramod() ==null)) 
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());    
        }
        // An unchanged prefix means no column was appended; otherwise substring drops the final ",
        // " before the WHERE clause is added.
        if (!temp.equals("UPDATE cfdinomina.usocfdi_sat SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idusocfdi = ?";
            // The id is added after every SET value so it lines up with the WHERE placeholder.
            lista.add(after.getIdusocfdi());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
