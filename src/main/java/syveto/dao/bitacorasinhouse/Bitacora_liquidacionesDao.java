/*
 * Inserts, updates, deletes and queries rows of the bitacorasinhouse.bitacora_liquidaciones table,
 * mapping each row to a Bitacora_liquidaciones object with seventeen fields. Each method that runs
 * SQL opens its own connection from the injected Persistencia for the configured server, runs one
 * prepared statement, and closes the result set, statement and connection in a finally block.
 * Failures are logged and turned into sentinel results: -1 for counts and writes, null for lookups
 * and lists. Most calls leave the rendered SQL in lastQuery, and edit first reads the stored row
 * through find so it can replace lastQuery with a statement listing only the columns that changed.
 * Joined reads pass one shared join iterator down a chain of getMapFromRS calls across the DAOs
 * that a JoinBuilder names.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Bitacora_liquidaciones;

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

/**
 * Implements GenericDao, the type through which getMapFromRS obtains and calls the next DAO in a
 * join chain; lastQuery and IGNORE are per-instance mutable state, so callers sharing one instance
 * share their values.
 */
public class Bitacora_liquidacionesDao implements GenericDao<Bitacora_liquidaciones> {
    
    /**
     * Supplies connections: connect(server) is called once per operation, and that connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to every connect call, injected under the name "Server23".
     */
    protected String server;
    /**
     * SQL with parameter values substituted by DBUtils; each statement method resets it to ""
     * first, so a failure before rendering leaves it empty, and it is what the error log prints.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT.
     */
    protected boolean IGNORE = false;

    /**
     * Base for getCount(cb); criteria text is appended after it, with or without " WHERE "
     * depending on the values list.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.bitacora_liquidaciones";
    /**
     * Base for findBy(cb); a null criteria builder leaves it as a select of every row.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.bitacora_liquidaciones";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.bitacora_liquidaciones WHERE id_liquidacion = ? ";

    /**
     * No column list is named, so the leading null goes to the table's first column and the
     * sixteen placeholders must follow the table's column order exactly; create then reads back
     * the key the database generated.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.bitacora_liquidaciones VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * With MySQL's INSERT IGNORE a row that would raise an error such as a duplicate key is
     * skipped with a warning, so executeUpdate returns 0 and create returns 0 instead of -1.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.bitacora_liquidaciones VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.bitacora_liquidaciones WHERE id_liquidacion = ? ";
    /**
     * Writes all sixteen non-key columns whether or not they changed; the seventeenth placeholder
     * is the id used in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.bitacora_liquidaciones SET id_viaje = ?, fecha_documentacion = ?, cla_talon_casetas = ?, no_guia_casetas = ?, cla_talon_fletefijo = ?, no_guia_fletefijo = ?, cla_talon_kmsadicionales = ?, no_guia_kmsadicionales = ?, cla_talon_complementocasetas = ?, no_guia_complementocasetas = ?, observaciones = ?, id_personal_auditor = ?, estatus_liquidacion = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ? WHERE id_liquidacion = ?";
    
    /**
     * Guice constructor injection; IGNORE always starts false, so a new instance inserts with the
     * plain INSERT.
     */
    @Inject
    public Bitacora_liquidacionesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false; 
    }

    /**
     * Reflects only the latest call on this instance; after edit it is the changed-columns
     * statement from getShortUpdate, or "" when nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts every field of o except its id and returns the generated key; when the driver
     * returns no key the result is the affected row count from executeUpdate, and an SQLException
     * yields -1.
     */
    @Override
    public long create(Bitacora_liquidaciones o) {
        lastQuery = "";
        long key = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The flag is read again below to render lastQuery from the same SQL text that was
            // prepared.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // Positions start at 1 and rise in the INSERT's placeholder order; reordering these
            // calls would shift values into the wrong columns.
            int i = 1;
            pp.setInt(i++, o.getId_viaje());
            // A null date is bound as null; otherwise its millisecond value is wrapped in
            // java.sql.Date so it binds as an SQL DATE.
            pp.setDate(i++, o.getFecha_documentacion() != null ? new java.sql.Date(o.getFecha_documentacion().getTime()) : null);
            pp.setString(i++, o.getCla_talon_casetas());
            pp.setString(i++, o.getNo_guia_casetas());
            pp.setString(i++, o.getCla_talon_fletefijo());
            pp.setString(i++, o.getNo_guia_fletefijo());
            pp.setString(i++, o.getCla_talon_kmsadicionales());
            pp.setString(i++, o.getNo_guia_kmsadicionales());
            pp.setString(i++, o.getCla_talon_complementocasetas());
            pp.setString(i++, o.getNo_guia_complementocasetas());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getId_personal_auditor());
            pp.setInt(i++, o.getEstatus_liquidacion());
            pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            // Same conversion for the time of modification, wrapped as java.sql.Time.
            pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++, o.getId_personal_mod());
            // Rendered before execution so the log in the catch block shows the statement that
            // failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Holds the affected row count until a generated key, if any, replaces it.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // Only the first column of the first generated-key row is read.
            if (rs.next()) {
                key = rs.getLong(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    } 

    /**
     * Overwrites every column of the row whose id matches obj with obj's values and returns the
     * updated row count; returns -1 when find locates no such row (no update is attempted) or on
     * SQLException.
     */
    @Override
    public int edit(Bitacora_liquidaciones obj) {
        lastQuery = "";
        int key = 0;
        // find opens and closes its own connection and builds a fresh object, so original holds
        // the stored values needed for the diff below.
        Bitacora_liquidaciones original = find(obj);
        if (original != null) {
            Bitacora_liquidaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Binding order must match the UPDATE text: sixteen column values, then the id.
                pp.setInt(i++, o.getId_viaje());
                pp.setDate(i++, o.getFecha_documentacion() != null ? new java.sql.Date(o.getFecha_documentacion().getTime()) : null);
                pp.setString(i++, o.getCla_talon_casetas());
                pp.setString(i++, o.getNo_guia_casetas());
                pp.setString(i++, o.getCla_talon_fletefijo());
                pp.setString(i++, o.getNo_guia_fletefijo());
                pp.setString(i++, o.getCla_talon_kmsadicionales());
                pp.setString(i++, o.getNo_guia_kmsadicionales());
                pp.setString(i++, o.getCla_talon_complementocasetas());
                pp.setString(i++, o.getNo_guia_complementocasetas());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getId_personal_auditor());
                pp.setInt(i++, o.getEstatus_liquidacion());
                pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++, o.getId_personal_mod());
                // Position 17 is the id in the WHERE clause.
                pp.setInt(i++, o.getId_liquidacion());
 
                // The full statement is kept first so that a failing execution logs it.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // Replaces the full statement with one naming only changed columns; for example,
                // changing only id_viaje from 10 to 12 gives "UPDATE ... SET id_viaje = 12 WHERE
                // id_liquidacion = <id>" as rendered by DBUtils.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // The id did not match a stored row (or find failed), so no connection is opened here.
            key = -1;
        }
        return key;
    }

    /**
     * Deletes by id alone, ignoring the other fields of o; returns the deleted row count, which is
     * 0 when no row matches, or -1 on SQLException.
     */
    @Override
    public int remove(Bitacora_liquidaciones o) {
        lastQuery = "";
        int key = 0;  
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId_liquidacion());
 
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Looks up a row by the id of o and returns a new object built from it, or null when no row
     * matches or on error; assigning o only rebinds the local, so the caller's object is
     * unchanged.
     */
    @Override
    public Bitacora_liquidaciones find(Bitacora_liquidaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId_liquidacion());
 
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o; 
    }
              
    /**
     * Runs the select produced by jb.toString() plus optional criteria and returns one ModelMap
     * per row holding one model per join alias; a null jb returns an empty list without
     * connecting, and any exception returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null; 

        ModelMap mm = null; 
        List<ModelMap> list = new ArrayList<>();

        Connection conn = persistencia.connect(server);
        try {

            // Without criteria the JoinBuilder text runs as is.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // When the values list is null or empty the criteria text is appended directly
                // with no " WHERE ", so it must carry any keyword it needs; with values, criteria
                // "id_viaje = ?" becomes "<join select> WHERE id_viaje = ?".
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                } else {
                    // Values bind in list order to placeholders 1..n, so their order must match
                    // the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins because getMapFromRS consumes it
                // as it walks the chain; a null map is skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null, not an empty list, tells the caller the query failed.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Same statement building as the join variant but on FIND_BY_BASE, mapping rows with
     * getEntityFromRS; a null cb returns every row, and an SQLException returns null.
     */
    @Override
    public java.util.List<Bitacora_liquidaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null; 

        Bitacora_liquidaciones o = null; 
        List<Bitacora_liquidaciones> list = new ArrayList<>();

        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Every row of the table, or null on error.
     */
    @Override
    public java.util.List<Bitacora_liquidaciones> findAll() {    
        return findBy(null);
    }

    /**
     * query must select the count as its first column; returns that column of the first row, 0
     * when no row comes back, -1 on SQLException; criteria are appended by the same rules as
     * findBy.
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = query + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;  
    }

    /**
     * Counts rows matching cb using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {    
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows, since a null cb adds no criteria.
     */
    @Override
    public int getCount() {    
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock via CURRENT_TIMESTAMP rather than the JVM's;
     * returns null on error and leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null; 
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE,  ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;  
    } 
    
    
    /**
     * Reads the current row by unqualified column labels, so the caller must already have moved rs
     * onto a row; JDBC getInt gives 0 for SQL NULL, so null integer columns come back as 0, and a
     * null rs yields null.
     */
    @Override
    public Bitacora_liquidaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Bitacora_liquidaciones o = null;        
        if (rs != null) {
            o = new Bitacora_liquidaciones();
            o.setId_liquidacion(rs.getInt("id_liquidacion"));
            o.setId_viaje(rs.getInt("id_viaje"));
            o.setFecha_documentacion(rs.getDate("fecha_documentacion"));
            o.setCla_talon_casetas(rs.getString("cla_talon_casetas"));
            o.setNo_guia_casetas(rs.getString("no_guia_casetas"));
            o.setCla_talon_fletefijo(rs.getString("cla_talon_fletefijo"));
            o.setNo_guia_fletefijo(rs.getString("no_guia_fletefijo"));
            o.setCla_talon_kmsadicionales(rs.getString("cla_talon_kmsadicionales"));
            o.setNo_guia_kmsadicionales(rs.getString("no_guia_kmsadicionales"));
            o.setCla_talon_complementocasetas(rs.getString("cla_talon_complementocasetas"));
            o.setNo_guia_complementocasetas(rs.getString("no_guia_complementocasetas"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setId_personal_auditor(rs.getInt("id_personal_auditor"));
            o.setEstatus_liquidacion(rs.getInt("estatus_liquidacion"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
        }
        return o;
    }

    /**
     * Builds one model from the current row for the join alias it is given, then recurses into the
     * next join's DAO; the chain shares a single iterator, so each level consumes exactly one
     * join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bitacora_liquidaciones o = null;
        String alias = null;
        
        // A null result set or iterator returns null, which findBy skips.
        if(rs != null && join != null){
            // A previous DAO in the chain passes its join as actual; the top-level call passes
            // null and takes the first join from the iterator.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Bitacora_liquidaciones();
            // Columns are looked up by the label alias.column, so the select built by JoinBuilder
            // must yield labels of that form.
            o.setId_liquidacion(rs.getInt(alias+".id_liquidacion"));
            // index counts the seventeen columns read and is passed to the next DAO; reads here go
            // by label, not by index.
            index++;
            o.setId_viaje(rs.getInt(alias+".id_viaje"));
            index++;
            o.setFecha_documentacion(rs.getDate(alias+".fecha_documentacion"));
            index++;
            o.setCla_talon_casetas(rs.getString(alias+".cla_talon_casetas"));
            index++;
            o.setNo_guia_casetas(rs.getString(alias+".no_guia_casetas"));
            index++;
            o.setCla_talon_fletefijo(rs.getString(alias+".cla_talon_fletefijo"));
            index++;
            o.setNo_guia_fletefijo(rs.getString(alias+".no_guia_fletefijo"));
            index++;
            o.setCla_talon_kmsadicionales(rs.getString(alias+".cla_talon_kmsadicionales"));
            index++;
            o.setNo_guia_kmsadicionales(rs.getString(alias+".no_guia_kmsadicionales"));
            index++;
            o.setCla_talon_complementocasetas(rs.getString(alias+".cla_talon_complementocasetas"));
            index++;
            o.setNo_guia_complementocasetas(rs.getString(alias+".no_guia_complementocasetas"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            o.setId_personal_auditor(rs.getInt(alias+".id_personal_auditor"));
            index++;
            o.setEstatus_liquidacion(rs.getInt(alias+".estatus_liquidacion"));
            index++;
            o.setFecha_mod(rs.getDate(alias+".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias+".hora_mod"));
            index++;
            o.setId_personal_mod(rs.getInt(alias+".id_personal_mod"));
            index++;          
            // With joins [a, b], the top call takes a, then hands b to b's DAO, which finds the
            // iterator empty, creates the map and adds b; back here a is added, so the map holds
            // both models.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    // The next DAO is obtained from the injector by the class the join names and
                    // is called with this same iterator and the advanced index.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao()); 
                    mc = dao.getMapFromRS(rs, index, join, j); 
                } else {
                    // A join without a DAO class stops the whole row mapping; findBy(cb, jb)
                    // catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last level in the chain creates the map that every level adds to on the way
                // back out.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Each level registers its own model under its alias after the deeper levels return.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE naming just the columns whose values differ between
     * before and after, with after's values, and returns "" when none differ; for example,
     * changing only observaciones gives "... SET observaciones = ? WHERE id_liquidacion = ?" with
     * [new text, id].
     */
    private String getShortUpdate(Bitacora_liquidaciones before, Bitacora_liquidaciones after) throws SQLException {
        /*UPDATE [tableName] SET [keyField]=?, [updateField1]=? WHERE [idField]=?*/
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.bitacora_liquidaciones SET ";
        // In edit, before is loaded by after's id, so this clause does not appear there.
        if (before.getId_liquidacion() != after.getId_liquidacion()) {
            temp += "id_liquidacion = ?, ";
            lista.add(after.getId_liquidacion());
        }
        if (before.getId_viaje() != after.getId_viaje()) {
            temp += "id_viaje = ?, ";
            lista.add(after.getId_viaje());
        }
        // The first branch catches a non-null before that differs (including a null after); the
        // else branch catches a null before with a non-null after; two nulls count as unchanged.
        if (before.getFecha_documentacion() != null && (!before.getFecha_documentacion().equals(after.getFecha_documentacion()))) {
            temp += "fecha_documentacion = ?, ";
            lista.add(after.getFecha_documentacion());
        } else if (before.getFecha_documentacion() != after.getFecha_documentacion() && (before.getFecha_documentacion() == null || after.getFecha_documentacion() == null)) {
            temp += "fecha_documentacion = ?, ";
            lista.add(after.getFecha_documentacion());
        }
        // Strings are compared with equals called on before's value.
        if (!before.getCla_talon_casetas().equals(after.getCla_talon_casetas())) {
            temp += "cla_talon_casetas = ?, ";
            lista.add(after.getCla_talon_casetas());
        }
        if (!before.getNo_guia_casetas().equals(after.getNo_guia_casetas())) {
            temp += "no_guia_casetas = ?, ";
            lista.add(after.getNo_guia_casetas());
        }
        if (!before.getCla_talon_fletefijo().equals(after.getCla_talon_fletefijo())) {
            temp += "cla_talon_fletefijo = ?, ";
            lista.add(after.getCla_talon_fletefijo());
        }
        if (!before.getNo_guia_fletefijo().equals(after.getNo_guia_fletefijo())) {
            temp += "no_guia_fletefijo = ?, ";
            lista.add(after.getNo_guia_fletefijo());
        }
        if (!before.getCla_talon_kmsadicionales().equals(after.getCla_talon_kmsadicionales())) {
            temp += "cla_talon_kmsadicionales = ?, ";
            lista.add(after.getCla_talon_kmsadicionales());
        }
        if (!before.getNo_guia_kmsadicionales().equals(after.getNo_guia_kmsadicionales())) {
            temp += "no_guia_kmsadicionales = ?, ";
            lista.add(after.getNo_guia_kmsadicionales());
        }
        if (!before.getCla_talon_complementocasetas().equals(after.getCla_talon_complementocasetas())) {
            temp += "cla_talon_complementocasetas = ?, ";
            lista.add(after.getCla_talon_complementocasetas());
        }
        if (!before.getNo_guia_complementocasetas().equals(after.getNo_guia_complementocasetas())) {
            temp += "no_guia_complementocasetas = ?, ";
            lista.add(after.getNo_guia_complementocasetas());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getId_personal_auditor() != after.getId_personal_auditor()) {
            temp += "id_personal_auditor = ?, ";
            lista.add(after.getId_personal_auditor());
        }
        if (before.getEstatus_liquidacion() != after.getEstatus_liquidacion()) {
            temp += "estatus_liquidacion = ?, ";
            lista.add(after.getEstatus_liquidacion());
        }
        // Same two-branch null handling as the documentation date.
        if (before.getFecha_mod() != null && (!before.getFecha_mod().equals(after.getFecha_mod()))) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if (before.getHora_mod() != null && (!before.getHora_mod().equals(after.getHora_mod()))) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else if (before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        if (before.getId_personal_mod() != after.getId_personal_mod()) {
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        // If the text still equals the prefix, no column changed and "" is returned.
        if (!temp.equals("UPDATE bitacorasinhouse.bitacora_liquidaciones SET ")) {
            // Drops the trailing ", " left by the last SET clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_liquidacion = ?";
            // The id is added last so it fills the WHERE placeholder after all SET values.
            lista.add(after.getId_liquidacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read twice by create, once to choose the statement and once to render lastQuery.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag stays set on this instance until reset, so it affects every later create through
     * the same object.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
