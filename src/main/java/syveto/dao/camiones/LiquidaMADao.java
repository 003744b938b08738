/*
 * Data access for LiquidaMA records stored in month-specific tables of the camiones schema,
 * implementing the project's GenericDao contract with plain JDBC. Every SQL template carries a
 * #&tabla&# placeholder that is replaced with the suffix set through setTabla, so setTabla must be
 * called before any method that checks tabla. Each public operation opens its own connection from
 * Persistencia, binds parameters through PreparedParams or setObject, records a readable copy of
 * the statement in lastQuery for logging, and closes everything in finally. Rows become entities
 * through getEntityFromRS, or through getMapFromRS, which chains across other DAOs for joined
 * queries. edit reads the stored row first so it can turn lastQuery into a statement listing only
 * the changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.LiquidaMA;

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
import java.util.Objects;
import java.util.logging.Level;

public class LiquidaMADao implements GenericDao<LiquidaMA> {
    
    /**
     * Source of connections; each operation asks it for a new connection to the named server and
     * closes that connection before returning.
     */
    protected Persistencia persistencia;    
    /**
     * Server name handed to persistencia.connect, injected under the binding name "Server13".
     */
    protected String server;   
    /**
     * Readable form of the last statement built, with values filled in; each operation resets it,
     * and after a successful edit it holds the changed-columns form from getShortUpdate, or an
     * empty string if nothing changed.
     */
    protected String lastQuery = "";
    /**
     * Table suffix appended to "camiones.liquida"; null until setTabla is called, and most
     * operations throw a RuntimeException while it is null.
     */
    protected String tabla;

    /**
     * Default counting query used by getCount(cb); criteria, when present, are appended after the
     * table name.
     */
    private static final String GET_COUNT = 
        "SELECT COUNT(*) FROM camiones.liquida#&tabla&#";
    
    private static final String FIND_BY_BASE = 
        "SELECT * FROM camiones.liquida#&tabla&#";
    
    private static final String FIND_BY_ID = 
        "SELECT * FROM camiones.liquida#&tabla&# WHERE idliquidacion = ? ";
    
    /**
     * No column list is given, so the 25 values bound in create must follow the table's physical
     * column order exactly.
     */
    private static final String INSERT = 
        "INSERT INTO camiones.liquida#&tabla&# " +
        "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = 
        "DELETE FROM camiones.liquida#&tabla&# WHERE idliquidacion = ? ";
    
    /**
     * Binds 24 SET values followed by the id in the WHERE clause as the 25th parameter; edit must
     * keep that order.
     */
    private static final String UPDATE =
        "UPDATE camiones.liquida#&tabla&# SET fechainicio = ?, horainicio = ?, fechafin = ?," +
        " horafin = ?, idoperador = ?, unidad = ?, remolque = ?, tipounidad = ?, socio = ?," +
        " nolicencia = ?, fexplic = ?, fecadlic = ?, cuentabancaria = ?, " +
        "ultimaliq = ?, liquidador = ?, kmts = ?, litros = ?, imss = ?, iscas = ?," +
        " infonavit = ?, cheque = ?, saldo = ?, nextel = ?, horacheque = ? " +
        "WHERE idliquidacion = ?";
    
    /**
     * Built by Guice injection; the server string comes from a named binding, not from the caller.
     */
    @Inject
    public LiquidaMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Gives callers the SQL text of the latest operation, which is useful for auditing after edit
     * or for logging after a failure.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * A null or empty argument becomes the literal suffix "NULL", so later queries target
     * camiones.liquidaNULL instead of failing the null-tabla check.
     */
    public void setTabla(String tabla){
        if(tabla == null || tabla.equals(""))
            this.tabla = "NULL";
        else
            this.tabla = tabla;
    }

    /**
     * Inserts one row with every field of the entity and returns the affected-row count from
     * executeUpdate (normally 1), or -1 if an SQLException is logged.
     */
    @Override
    public long create(LiquidaMA o) {
        // Guard shared by the tabla-dependent methods: the placeholder cannot be filled without a
        // suffix, so the call stops before any connection is opened.
        if(tabla == null)
            throw new RuntimeException(
                    "Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained outside the try block, so a failure here escapes before the
        // finally block that closes resources.
        Connection conn = persistencia.connect(server);
        
        try {
            // replaceFirst treats its replacement as a regex replacement string, so a suffix
            // containing $ or \ would be altered; a suffix "X1" yields "camiones.liquidaX1".
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;            
            
            // Parameter index i starts at 1 and increases once per column, so the order of these
            // calls is what maps values to the positional placeholders.
            pp.setInt(i++, o.getIdliquidacion());
            // java.util.Date fields are converted to java.sql.Date or Time through their epoch
            // milliseconds; a null field stays null and is passed to PreparedParams as is.
            pp.setDate(i++, o.getFechainicio() != null? new java.sql.Date(o.getFechainicio().getTime()) : null);
            pp.setTime(i++, o.getHorainicio() != null? new java.sql.Time(o.getHorainicio().getTime()) : null);
            pp.setDate(i++, o.getFechafin() != null? new java.sql.Date(o.getFechafin().getTime()) : null);
            pp.setTime(i++, o.getHorafin() != null? new java.sql.Time(o.getHorafin().getTime()) : null);
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getRemolque());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getSocio());
            pp.setString(i++, o.getNolicencia());
            pp.setDate(i++, o.getFexplic() != null? new java.sql.Date(o.getFexplic().getTime()) : null);
            pp.setDate(i++, o.getFecadlic() != null? new java.sql.Date(o.getFecadlic().getTime()) : null);
            pp.setString(i++, o.getCuentabancaria());
            pp.setDate(i++, o.getUltimaliq() != null? new java.sql.Date(o.getUltimaliq().getTime()) : null);
            pp.setInt(i++, o.getLiquidador());
            pp.setDouble(i++, o.getKmts());
            pp.setDouble(i++, o.getLitros());
            pp.setDouble(i++, o.getImss());
            pp.setDouble(i++, o.getIscas());
            pp.setDouble(i++, o.getInfonavit());
            pp.setString(i++, o.getCheque());
            pp.setDouble(i++, o.getSaldo());
            pp.setDouble(i++, o.getNextel());
            pp.setTime(i++, o.getHoracheque() != null? new java.sql.Time(o.getHoracheque().getTime()) : null);
            // The readable query is built before execution, so a failing insert still logs the
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            
            long key = ps.executeUpdate();
            return key;
            
        } catch (SQLException ex) {
            // SQL errors are logged with the last query and the stack, not rethrown; callers learn
            // of failure only through the -1 result.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }        
        return -1;
    }

    /**
     * Updates every column of the row matching the entity's id, returning the affected-row count,
     * or -1 when no such row exists or an SQLException is logged.
     */
    @Override
    public int edit(LiquidaMA obj) {
        if(tabla == null)
            throw new RuntimeException(
                    "Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        // Reads the stored row first, through find, on a separate connection; the copy serves as
        // the existence check and as the baseline for the changed-columns text.
        LiquidaMA original = find(obj);        
        // When find returns null (no row, or a logged error), nothing is updated and the method
        // falls through to -1.
        if(original != null){
            LiquidaMA o = obj;            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);            
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                // The id is not in the SET list; it is bound last to the WHERE placeholder, so the
                // update cannot change the key.
                pp.setDate(i++, o.getFechainicio() != null? new java.sql.Date(o.getFechainicio().getTime()) : null);
                pp.setTime(i++, o.getHorainicio() != null? new java.sql.Time(o.getHorainicio().getTime()) : null);
                pp.setDate(i++, o.getFechafin() != null? new java.sql.Date(o.getFechafin().getTime()) : null);
                pp.setTime(i++, o.getHorafin() != null? new java.sql.Time(o.getHorafin().getTime()) : null);
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getRemolque());
                pp.setInt(i++, o.getTipounidad());
                pp.setInt(i++, o.getSocio());
                pp.setString(i++, o.getNolicencia());
                pp.setDate(i++, o.getFexplic() != null? new java.sql.Date(o.getFexplic().getTime()) : null);
                pp.setDate(i++, o.getFecadlic() != null? new java.sql.Date(o.getFecadlic().getTime()) : null);
                pp.setString(i++, o.getCuentabancaria());
                pp.setDate(i++, o.getUltimaliq() != null? new java.sql.Date(o.getUltimaliq().getTime()) : null);
                pp.setInt(i++, o.getLiquidador());
                pp.setDouble(i++, o.getKmts());
                pp.setDouble(i++, o.getLitros());
                pp.setDouble(i++, o.getImss());
                pp.setDouble(i++, o.getIscas());
                pp.setDouble(i++, o.getInfonavit());
                pp.setString(i++, o.getCheque());
                pp.setDouble(i++, o.getSaldo());
                pp.setDouble(i++, o.getNextel());
                pp.setTime(i++, o.getHoracheque() != null? new java.sql.Time(o.getHoracheque().getTime()) : null);
                pp.setInt(i++, o.getIdliquidacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(
                        UPDATE.replaceFirst("#&tabla&#", tabla),
                        pp.getParamLIst());
                // executeUpdate returns the number of rows matched; with the id predicate that is
                // 0 or 1.
                int key = ps.executeUpdate();                
                if(key>=0){
                    // Replaces the full statement in lastQuery with one naming only the columns
                    // whose values differ from the stored row.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
                
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } 
        return -1;
    }

    /**
     * Deletes the row whose idliquidacion matches the entity's; only the id is read, and the
     * result is the deleted-row count, or -1 if an SQLException is logged.
     */
    @Override
    public int remove(LiquidaMA o) {
        if(tabla == null)
            throw new RuntimeException(
                    "Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdliquidacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    DELETE.replaceFirst("#&tabla&#", tabla),
                    pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }        
        return -1;
    }

    /**
     * Looks up one row by idliquidacion and returns a new entity built from it; the argument only
     * supplies the id and is not modified.
     */
    @Override
    public LiquidaMA find(LiquidaMA o) {
        if(tabla == null)
            throw new RuntimeException(
                    "Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdliquidacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(
                    FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row returns null, which edit relies on to skip updating.
            if(!rs.next()){
                return null;
            }
            // Only the first row is mapped; the id predicate is expected to match at most one.
            o = getEntityFromRS(rs);
            return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs a joined query whose SQL text comes entirely from the JoinBuilder, so it does not check
     * tabla, and returns one ModelMap per row holding each joined model under its alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no query text, so an empty list is returned without
        // opening a connection.
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is added only when the criteria have values to bind; otherwise the
                // prepared criteria text is appended directly after the join SQL.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            
            // Criteria values are bound with setObject in list order starting at 1, so their order
            // must match the ? marks in getPreparedCriteria.
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();            
            while(rs.next()){
                // A fresh iterator over the join list is passed for each row; starting index 1
                // lets getMapFromRS track column positions across the chained DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;            
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Any logged failure yields null, not an empty list, so callers must tell null (error)
        // from empty (no rows).
        return null;
    }

    /**
     * Selects whole rows of the month table, optionally filtered, and maps each through
     * getEntityFromRS; returns an empty list when no row matches and null after a logged
     * SQLException.
     */
    @Override
    public List<LiquidaMA> findBy(CriteriaBuilder cb) {
        if(tabla == null)
            throw new RuntimeException(
                    "Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        lastQuery = "";
        LiquidaMA o = null;
        List<LiquidaMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            }else{
                // Same WHERE rule as the join variant: a non-empty value list adds " WHERE ",
                // otherwise the criteria text is appended as is.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) 
                            + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) 
                            + cb.getPreparedCriteria());
            }
            
            int i=1;
            if(cb != null){
                // The readable query is built with " WHERE " whenever the value list is non-null,
                // including when it is empty.
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) 
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            rs = ps.executeQuery();            
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            // Rows keep database order; with no ordering in the criteria, that order is not fixed.
            return list;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Passing null criteria means no filtering, so this returns every row of the current month
     * table.
     */
    @Override
    public List<LiquidaMA> findAll() {
        return findBy(null);
    }

    /**
     * Runs a count query whose text must contain the #&tabla&# placeholder; the first column of
     * the first row is returned, 0 if no row comes back, and -1 after a logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if(tabla == null)
            throw new RuntimeException(
                    "Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        try {
            if(cb == null){
                // A query without the placeholder is used unchanged, since replaceFirst finds
                // nothing to replace.
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + 
                            cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + 
                            cb.getPreparedCriteria());
            }
            
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query.replaceFirst("#&tabla&#", tabla) + " WHERE " + 
                                    cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + 
                            cb.getPreparedCriteria();
            }else
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            rs = ps.executeQuery();            
            // rs.getInt(1) reads the COUNT(*) value; a count above Integer.MAX_VALUE would not fit
            // the int result.
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows matching the criteria using GET_COUNT, for example SELECT COUNT(*) FROM
     * camiones.liquidaX1 WHERE plus the criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows of the current month table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp so callers use server time instead of the local
     * clock; it does not depend on tabla and returns null on failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        java.util.Date o = null;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            // The java.sql.Timestamp is returned as its java.util.Date supertype.
            o = rs.getTimestamp(1);
            return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row by unqualified column label into a new LiquidaMA, without advancing the
     * cursor; a null result set yields null.
     */
    @Override
    public LiquidaMA getEntityFromRS(ResultSet rs) throws SQLException {
        LiquidaMA o = null;
        // Primitive getters return 0 or 0.0 for SQL NULL, so null numeric columns cannot be told
        // apart from zero once mapped.
        if(rs != null){
            o = new LiquidaMA();
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setHorainicio(rs.getTime("horainicio"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setHorafin(rs.getTime("horafin"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setUnidad(rs.getInt("unidad"));
            o.setRemolque(rs.getInt("remolque"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setSocio(rs.getInt("socio"));
            o.setNolicencia(rs.getString("nolicencia"));
            o.setFexplic(rs.getDate("fexplic"));
            o.setFecadlic(rs.getDate("fecadlic"));
            o.setCuentabancaria(rs.getString("cuentabancaria"));
            o.setUltimaliq(rs.getDate("ultimaliq"));
            o.setLiquidador(rs.getInt("liquidador"));
            o.setKmts(rs.getDouble("kmts"));
            o.setLitros(rs.getDouble("litros"));
            o.setImss(rs.getDouble("imss"));
            o.setIscas(rs.getDouble("iscas"));
            o.setInfonavit(rs.getDouble("infonavit"));
            o.setCheque(rs.getString("cheque"));
            o.setSaldo(rs.getDouble("saldo"));
            o.setNextel(rs.getDouble("nextel"));
            o.setHoracheque(rs.getTime("horacheque"));
            return o;
        }
        return null;
    }

    /**
     * Maps this DAO's columns from the current joined row under an alias, then passes the rest of
     * the row to the next join's DAO, so one ModelMap collects the models of all joined tables.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        LiquidaMA o = null;
        if(rs != null && join != null){
            String alias = null;
            // The alias comes from the Join handed in by the previous DAO; at the head of the
            // chain it comes from the first join in the iterator, which consumes that entry.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new LiquidaMA();
            o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
            // index moves once per column read, 25 in all, so a call starting at 1 passes 26 to
            // the next DAO even though values are read by qualified label.
            index++;
            o.setFechainicio(rs.getDate(alias + ".fechainicio"));
            index++;
            o.setHorainicio(rs.getTime(alias + ".horainicio"));
            index++;
            o.setFechafin(rs.getDate(alias + ".fechafin"));
            index++;
            o.setHorafin(rs.getTime(alias + ".horafin"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setRemolque(rs.getInt(alias + ".remolque"));
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setSocio(rs.getInt(alias + ".socio"));
            index++;
            o.setNolicencia(rs.getString(alias + ".nolicencia"));
            index++;
            o.setFexplic(rs.getDate(alias + ".fexplic"));
            index++;
            o.setFecadlic(rs.getDate(alias + ".fecadlic"));
            index++;
            o.setCuentabancaria(rs.getString(alias + ".cuentabancaria"));
            index++;
            o.setUltimaliq(rs.getDate(alias + ".ultimaliq"));
            index++;
            o.setLiquidador(rs.getInt(alias + ".liquidador"));
            index++;
            o.setKmts(rs.getDouble(alias + ".kmts"));
            index++;
            o.setLitros(rs.getDouble(alias + ".litros"));
            index++;
            o.setImss(rs.getDouble(alias + ".imss"));
            index++;
            o.setIscas(rs.getDouble(alias + ".iscas"));
            index++;
            o.setInfonavit(rs.getDouble(alias + ".infonavit"));
            index++;
            o.setCheque(rs.getString(alias + ".cheque"));
            index++;
            o.setSaldo(rs.getDouble(alias + ".saldo"));
            index++;
            o.setNextel(rs.getDouble(alias + ".nextel"));
            index++;
            o.setHoracheque(rs.getTime(alias + ".horacheque"));
            index++;
            // Each remaining Join names the DAO class for its table; that DAO is taken from the
            // injector and continues with the same iterator and the updated index.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The recursion ends with the last join's DAO, which creates the ModelMap that
                // each earlier DAO then adds its own model to on the way back.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain starts an empty map backed by a new HashMap.
                mc = new ModelMap(new HashMap());
            }
            // The model is stored under the alias, so two joins sharing an alias would keep only
            // one of their models.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the columns whose values differ between the stored row
     * and the new entity, for lastQuery; it does not run any SQL and returns an empty string when
     * nothing differs.
     */
    private String getShortUpdate(LiquidaMA before, LiquidaMA after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.liquida" + tabla + " SET ";
        // Primitive fields are compared with != on their values; for example, saldo 100.0 before
        // and 120.5 after adds "saldo = ?, " with 120.5 as its value.
        if (before.getIdliquidacion()!= after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        
        // Nullable dates use two branches: the first catches a non-null before that differs from
        // after (after null included), and the else-if catches a null before with a non-null
        // after; both null adds nothing.
        if(before.getFechainicio() != null
                && !before.getFechainicio().equals(after.getFechainicio())){
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }else if(before.getFechainicio() != after.getFechainicio() 
                && (before.getFechainicio() == null || after.getFechainicio() == null)){
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        
        if(before.getHorainicio() != null
                && !before.getHorainicio().equals(after.getHorainicio())){
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        }else if(before.getHorainicio() != after.getHorainicio() 
                && (before.getHorainicio() == null || after.getHorainicio() == null)){
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        }
        
        if(before.getFechafin() != null
                && !before.getFechafin().equals(after.getFechafin())){
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }else if(before.getFechafin() != after.getFechafin() 
                && (before.getFechafin() == null || after.getFechafin() == null)){
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        
        if(before.getHorafin() != null
                && !before.getHorafin().equals(after.getHorafin())){
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }else if(before.getHorafin() != after.getHorafin() 
                && (before.getHorafin() == null || after.getHorafin() == null)){
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }
        if (before.getIdoperador()!= after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getUnidad()!= after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getRemolque()!= after.getRemolque()) {
            temp += "remolque = ?, ";
            lista.add(after.getRemolque());
        }
        if (before.getTipounidad()!= after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getSocio()!= after.getSocio()) {
            temp += "socio = ?, ";
            lista.add(after.getSocio());
        }
        // Strings use Objects.equals, which handles null on either side in one check.
        if(!Objects.equals(before.getNolicencia(), after.getNolicencia())){
            temp += "nolicencia = ?, ";
            lista.add(after.getNolicencia());
        }
        
        if(before.getFexplic() != null
                && !before.getFexplic().equals(after.getFexplic())){
            temp += "fexplic = ?, ";
            lista.add(after.getFexplic());
        }else if(before.getFexplic() != after.getFexplic() 
                && (before.getFexplic() == null || after.getFexplic() == null)){
            temp += "fexplic = ?, ";
            lista.add(after.getFexplic());
        }
        
        if(before.getFecadlic() != null
                && !before.getFecadlic().equals(after.getFecadlic())){
            temp += "fecadlic = ?, ";
            lista.add(after.getFecadlic());
        }else if(before.getFecadlic() != after.getFecadlic() 
                && (before.getFecadlic() == null || after.getFecadlic() == null)){
            temp += "fecadlic = ?, ";
            lista.add(after.getFecadlic());
        }
        if(!Objects.equals(before.getCuentabancaria(), after.getCuentabancaria())){
            temp += "cuentabancaria = ?, ";
            lista.add(after.getCuentabancaria());
        }
        
        if(before.getUltimaliq() != null
                && !before.getUltimaliq().equals(after.getUltimaliq())){
            temp += "ultimaliq = ?, ";
            lista.add(after.getUltimaliq());
        }else if(before.getUltimaliq() != after.getUltimaliq() 
                && (before.getUltimaliq() == null || after.getUltimaliq() == null)){
            temp += "ultimaliq = ?, ";
            lista.add(after.getUltimaliq());
        }
        if (before.getLiquidador()!= after.getLiquidador()) {
            temp += "liquidador = ?, ";
            lista.add(after.getLiquidador());
        }
        if (before.getKmts()!= after.getKmts()) {
            temp += "kmts = ?, ";
            lista.add(after.getKmts());
        }
        if (before.getLitros()!= after.getLitros()) {
            temp += "litros = ?, ";
            lista.add(after.getLitros());
        }
        if (before.getImss()!= after.getImss()) {
            temp += "imss = ?, ";
            lista.add(after.getImss());
        }
        if (before.getIscas()!= after.getIscas()) {
            temp += "iscas = ?, ";
            lista.add(after.getIscas());
        }
        if (before.getInfonavit()!= after.getInfonavit()) {
            temp += "infonavit = ?, ";
            lista.add(after.getInfonavit());
        }
        if(!Objects.equals(before.getCheque(), after.getCheque())){
            temp += "cheque = ?, ";
            lista.add(after.getCheque());
        }
        if (before.getSaldo()!= after.getSaldo()) {
            temp += "saldo = ?, ";
            lista.add(after.getSaldo());
        }
        if (before.getNextel()!= after.getNextel()) {
            temp += "nextel = ?, ";
            lista.add(after.getNextel());
        }
        
        if(before.getHoracheque() != null
                && !before.getHoracheque().equals(after.getHoracheque())){
            temp += "horacheque = ?, ";
            lista.add(after.getHoracheque());
        }else if(before.getHoracheque() != after.getHoracheque() 
                && (before.getHoracheque() == null || after.getHoracheque() == null)){
            temp += "horacheque = ?, ";
            lista.add(after.getHoracheque());
        }
        // Comparing against the bare prefix shows whether any column was added.
        if(!temp.equals("UPDATE camiones.liquida" + tabla + " SET ")){
            // Drops the trailing ", " left by the last column, so "SET saldo = ?, " becomes "SET
            // saldo = ?" before the WHERE clause and its id value are appended.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idliquidacion = ?";
            lista.add(after.getIdliquidacion());            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string here means the edit changed no column, and edit stores it in lastQuery.
        return "";
    }
}
