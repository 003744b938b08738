/*
 * Reads and writes rows of a siat.actividadorden table whose full name is completed at run time by
 * a suffix passed to setTabla, which the table-bound operations require first. Each public
 * operation opens its own connection to the injected server through Persistencia, binds values
 * with PreparedParams in the exact order of the SQL placeholders, and closes statement, result set
 * and connection in finally. Before executing, an operation stores a rendered copy of its
 * statement in lastQuery, which is logged on failure and returned by getLastQuery; edit then
 * replaces it with a statement naming only the changed columns, built by getShortUpdate.
 * getEntityFromRS maps plain rows, while getMapFromRS maps alias-qualified join rows and hands the
 * rest of the join chain to other DAOs. SQL failures are logged and turned into -1 or null instead
 * of being thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.ActividadordenMA;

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
 * Instances hold tabla and lastQuery between calls, so one instance keeps its table suffix across
 * operations and each call overwrites the statement text left by the previous one.
 */
public class ActividadordenMADao implements GenericDao<ActividadordenMA>{
    
    /**
     * Source of connections; connect(server) is called once per operation, and that same operation
     * closes the connection in its finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of most operations and filled before execution, so the catch blocks
     * can log the statement that failed.
     */
    protected String lastQuery = "";
    /**
     * Stays null until setTabla runs; create, edit, remove, find, findBy(CriteriaBuilder), findAll
     * and the getCount overloads throw a RuntimeException while it is null, whereas the join-based
     * findBy and getCurrentDate never read it.
     */
    protected String tabla;

    /**
     * The marker #&tabla&# is swapped for tabla with replaceFirst before preparing; with tabla
     * "S1" this becomes SELECT COUNT(*) FROM siat.actividadordenS1. replaceFirst applies regex
     * replacement rules, so a $ or backslash in the suffix is interpreted rather than copied.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.actividadorden#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.actividadorden#&tabla&#";

    /**
     * The three key columns select one row; find, remove and the UPDATE WHERE clause all bind them
     * in the order idordenservicio, idactividad, folio.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idordenservicio = ? AND idactividad = ? AND folio = ? ";

    /**
     * With no column list, the values fill the table's own column order, so create must bind its
     * parameters in exactly that order.
     */
    private static final String INSERT = "INSERT INTO siat.actividadorden#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM siat.actividadorden#&tabla&# WHERE idordenservicio = ? AND idactividad = ? AND folio = ? ";

    /**
     * Sets the 21 non-key columns and takes the three keys in the WHERE clause, 24 parameters in
     * all; the key columns themselves are never changed by this statement.
     */
    private static final String UPDATE = "UPDATE siat.actividadorden#&tabla&# SET " +
                                         "idmecanico = ?, " +
                                         "fechainicio = ?, " +
                                         "horainicio = ?, " +
                                         "fechafin = ?, " +
                                         "horafin = ?, " +
                                         "costomo = ?, " +
                                         "descuentomo = ?, " +
                                         "estatus = ?, " +
                                         "observaciones = ?, " +
                                         "cantidad = ?, " +
                                         "costoexterno = ?, " +
                                         "costorefaccion = ?, " +
                                         "costomanodeobra = ?, " +
                                         "costobandera = ?, " +
                                         "costototal = ?, " +
                                         "factura = ?, " +
                                         "atenciona = ?, " +
                                         "idunidadcargo = ?, " +
                                         "idtipounidadcargo = ?, " +
                                         "idtipofolio = ?, " +
                                         "iva = ? " +
                                         "WHERE idordenservicio = ? AND idactividad = ? AND folio = ?";

    @Inject
    public ActividadordenMADao(Persistencia persistencia, @Named("Server205") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text recorded by the latest operation: the rendered SQL, the changed-columns
     * UPDATE after a completed edit, or "" when an edit changed nothing.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * null and "" are both stored as the text "NULL", so after any call tabla is non-null and the
     * guards pass; setTabla("") makes every statement target siat.actividadordenNULL.
     */
    public void setTabla(String tabla){
        if(tabla == null || tabla.equals("")){
            this.tabla = "NULL";
        }
        else{
            this.tabla = tabla;
        }
    }

    /**
     * Inserts one row built from every field of o and returns the row count from executeUpdate,
     * normally 1, or -1 after an SQLException, which is logged along with lastQuery.
     */
    @Override
    public long create(ActividadordenMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            // The suffix goes into the SQL text itself rather than into a bound parameter, because
            // JDBC placeholders can stand only for values, not table names.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getIdmecanico());
            // java.util.Date values are narrowed to java.sql.Date or Time through their
            // millisecond value; a null date or time is handed to PreparedParams as null.
            pp.setDate(i++, o.getFechainicio() != null ? new Date(o.getFechainicio().getTime()) : null);
            pp.setTime(i++, o.getHorainicio() != null ? new Time(o.getHorainicio().getTime()) : null);
            pp.setDate(i++, o.getFechafin() != null ? new Date(o.getFechafin().getTime()) : null);
            pp.setTime(i++, o.getHorafin() != null ? new Time(o.getHorafin().getTime()) : null);
            pp.setDouble(i++, o.getCostomo());
            pp.setDouble(i++, o.getDescuentomo());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getCantidad());
            pp.setDouble(i++, o.getCostoexterno());
            pp.setDouble(i++, o.getCostorefaccion());
            pp.setDouble(i++, o.getCostomanodeobra());
            pp.setDouble(i++, o.getCostobandera());
            pp.setDouble(i++, o.getCostototal());
            pp.setInt(i++, o.getFactura());
            pp.setString(i++, o.getAtenciona());
            pp.setInt(i++, o.getIdunidadcargo());
            pp.setInt(i++, o.getIdtipounidadcargo());
            pp.setInt(i++, o.getIdtipofolio());
            pp.setDouble(i++, o.getIva());
            // Rendered before execution so that, if executeUpdate throws, the catch block has this
            // statement to log.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;

        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row keyed by obj's three key fields and returns the row count from
     * executeUpdate, or -1 when find returns no row or an SQLException occurs.
     */
    @Override
    public int edit(ActividadordenMA obj) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // find runs first, on its own connection, so original holds the row as it was before this
        // update and getShortUpdate can compare against it; a null here, from a missing row or a
        // failed lookup, skips the update entirely.
        ActividadordenMA original = find(obj);
        if(original != null){
            ActividadordenMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try{
                // Placeholders are bound in SET order from idmecanico to iva, then the three keys
                // for the WHERE clause; moving a column in UPDATE requires moving its setter here
                // as well.
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdmecanico());
                pp.setDate(i++, o.getFechainicio() != null ? new Date(o.getFechainicio().getTime()) : null);
                pp.setTime(i++, o.getHorainicio() != null ? new Time(o.getHorainicio().getTime()) : null);
                pp.setDate(i++, o.getFechafin() != null ? new Date(o.getFechafin().getTime()) : null);
                pp.setTime(i++, o.getHorafin() != null ? new Time(o.getHorafin().getTime()) : null);
                pp.setDouble(i++, o.getCostomo());
                pp.setDouble(i++, o.getDescuentomo());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getCantidad());
                pp.setDouble(i++, o.getCostoexterno());
                pp.setDouble(i++, o.getCostorefaccion());
                pp.setDouble(i++, o.getCostomanodeobra());
                pp.setDouble(i++, o.getCostobandera());
                pp.setDouble(i++, o.getCostototal());
                pp.setInt(i++, o.getFactura());
                pp.setString(i++, o.getAtenciona());
                pp.setInt(i++, o.getIdunidadcargo());
                pp.setInt(i++, o.getIdtipounidadcargo());
                pp.setInt(i++, o.getIdtipofolio());
                pp.setDouble(i++, o.getIva());
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdactividad());
                pp.setString(i++, o.getFolio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a row count of zero or more, so after any completed update
                // lastQuery is replaced by the changed-columns statement, which is "" when obj
                // matched original in every compared field.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else{
            return -1;
        }
    }

    /**
     * Deletes by the three key fields and returns the number of deleted rows, 0 when nothing
     * matched, or -1 on an SQLException.
     */
    @Override
    public int remove(ActividadordenMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setString(i++, o.getFolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;

        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * o only supplies the key values; the returned object is newly built by getEntityFromRS, or
     * null when no row matches or the query fails.
     */
    @Override
    public ActividadordenMA find(ActividadordenMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setString(i++, o.getFolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows in the result are ignored.
            if(rs.next()){
                o = getEntityFromRS(rs);
            }
            else{
                o = null;
            }
            return o;

        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs a join query whose SELECT text is jb.toString() and maps each row into a ModelMap
     * through getMapFromRS; tabla is not used, so it works before setTabla. A null jb gives an
     * empty list and any exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){ 
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try{
            try{
                // Without criteria the join statement runs as it is; with a non-empty value list
                // the criteria are joined with " WHERE ", and otherwise they are appended
                // directly, so such criteria must supply their own leading keyword and spacing.
                if(cb == null){ 
                    ps = conn.prepareStatement(jb.toString());
                }
                else{
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ 
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());                    
                    }
                    else{ 
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                i = 1;
                if(cb != null){ 
                    if(cb.getValuesList() != null){
                        // Values are bound from index 1 in list order, matching the order of the ?
                        // marks produced by getPreparedCriteria.
                        for(Object value: cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else{
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                }
                else{
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // A fresh iterator over the join list is passed for each row, so every row is
                    // mapped starting from the first join, with index starting at 1.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm!= null){
                        list.add(mm);
                    }
                }
                return list;
            }
            catch(Exception ex){ 
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the rows of the suffixed table that match cb, or all rows when cb is null; an
     * SQLException yields null, while no matching rows yields an empty list.
     */
    @Override
    public List<ActividadordenMA> findBy(CriteriaBuilder cb) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        ActividadordenMA o = null;
        List<ActividadordenMA> list = new ArrayList<ActividadordenMA>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            }
            else{
                // Same rule as the join query: " WHERE " is inserted only when the criteria carry
                // values; otherwise the criteria text is appended as it is.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o!= null){
                    list.add(o);
                }
            }
            return list;

        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passes null criteria to findBy, which then selects the whole table named by tabla.
     */
    @Override
    public List<ActividadordenMA> findAll() {
        return findBy(null);
    }

    /**
     * Counts rows with a caller-supplied query that needs the #&tabla&# marker; without it
     * replaceFirst leaves the text unchanged and no suffix is applied. Criteria are attached by
     * the same WHERE rule as findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            }
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                     for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // Reads the first column of the first row; rows stays 0 if the query returns no row,
            // and an SQLException gives -1 instead.
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;

        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses GET_COUNT, so the count covers the table named by tabla, filtered by cb when it is
     * given.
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
     * Asks the database server, not the local JVM, for its current timestamp; tabla is not needed,
     * and the result is null on an empty result or an SQLException.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                // The Timestamp from getTimestamp is a java.util.Date subclass, so it is returned
                // as is, still carrying its nanosecond part.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            else{
                return null;
            }

        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row, which the caller must already have positioned with next(), by plain
     * column names; a null rs yields null. JDBC getInt and getDouble return 0 and 0.0 for SQL
     * NULL, so null numbers cannot be told apart from stored zeros.
     */
    @Override
    public ActividadordenMA getEntityFromRS(ResultSet rs) throws SQLException {
        ActividadordenMA o = null;
        if(rs != null){
            o = new ActividadordenMA();
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setFolio(rs.getString("folio"));
            o.setIdmecanico(rs.getInt("idmecanico"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setHorainicio(rs.getTime("horainicio"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setHorafin(rs.getTime("horafin"));
            o.setCostomo(rs.getDouble("costomo"));
            o.setDescuentomo(rs.getDouble("descuentomo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setCantidad(rs.getInt("cantidad"));
            o.setCostoexterno(rs.getDouble("costoexterno"));
            o.setCostorefaccion(rs.getDouble("costorefaccion"));
            o.setCostomanodeobra(rs.getDouble("costomanodeobra"));
            o.setCostobandera(rs.getDouble("costobandera"));
            o.setCostototal(rs.getDouble("costototal"));
            o.setFactura(rs.getInt("factura"));
            o.setAtenciona(rs.getString("atenciona"));
            o.setIdunidadcargo(rs.getInt("idunidadcargo"));
            o.setIdtipounidadcargo(rs.getInt("idtipounidadcargo"));
            o.setIdtipofolio(rs.getInt("idtipofolio"));
            o.setIva(rs.getDouble("iva"));
            return o;
        }
        else{
            return null;
        }
    }

    /**
     * Maps one link of a join row and recurses along the join chain: each level reads its columns
     * as alias.column, asks the next Join's DAO for the rest, and adds its own model to the map
     * returned from deeper levels, so the last link creates the ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        // Stays null, and is returned as null, when rs or join is null at this level.
        ModelMap mc = null;
        ActividadordenMA o = null;
        if(rs != null && join != null){
            String alias = null;
            // When called from another DAO, actual is the Join already taken for this level; at
            // the head of the chain it is null and this level consumes the first Join from the
            // iterator. If neither applies, alias stays null and the labels read become
            // "null.<column>".
            if(actual!= null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new ActividadordenMA();
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            // index rises once per column read, 24 times in all, so starting from 1 the next DAO
            // receives 25; the reads here go by label, not by index.
            index++;    
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;    
            o.setFolio(rs.getString(alias + ".folio"));
            index++;    
            o.setIdmecanico(rs.getInt(alias + ".idmecanico"));
            index++;    
            o.setFechainicio(rs.getDate(alias + ".fechainicio"));
            index++;    
            o.setHorainicio(rs.getTime(alias + ".horainicio"));
            index++;    
            o.setFechafin(rs.getDate(alias + ".fechafin"));
            index++;    
            o.setHorafin(rs.getTime(alias + ".horafin"));
            index++;    
            o.setCostomo(rs.getDouble(alias + ".costomo"));
            index++;    
            o.setDescuentomo(rs.getDouble(alias + ".descuentomo"));
            index++;    
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;    
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;    
            o.setCantidad(rs.getInt(alias + ".cantidad"));
            index++;    
            o.setCostoexterno(rs.getDouble(alias + ".costoexterno"));
            index++;    
            o.setCostorefaccion(rs.getDouble(alias + ".costorefaccion"));
            index++;    
            o.setCostomanodeobra(rs.getDouble(alias + ".costomanodeobra"));
            index++;    
            o.setCostobandera(rs.getDouble(alias + ".costobandera"));
            index++;    
            o.setCostototal(rs.getDouble(alias + ".costototal"));
            index++;    
            o.setFactura(rs.getInt(alias + ".factura"));
            index++;    
            o.setAtenciona(rs.getString(alias + ".atenciona"));
            index++;    
            o.setIdunidadcargo(rs.getInt(alias + ".idunidadcargo"));
            index++;    
            o.setIdtipounidadcargo(rs.getInt(alias + ".idtipounidadcargo"));
            index++;    
            o.setIdtipofolio(rs.getInt(alias + ".idtipofolio"));
            index++;    
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;    
            // Example: with joins [ao, m], this level reads ao.* and calls m's DAO with actual m
            // and an iterator now exhausted; that DAO creates the map and adds m, then this level
            // adds ao.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the Join is built through the shared Guice injector, so
                // it gets whatever the injector binds for that class.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    } 

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after, for lastQuery; it executes nothing. Example: if only costomo changed from 100.0 to
     * 120.0, the result renders "UPDATE siat.actividadorden<tabla> SET costomo = ? WHERE
     * idordenservicio = ? AND idactividad = ? AND folio = ?" with values [120.0, idordenservicio,
     * idactividad, folio].
     */
    private String getShortUpdate(ActividadordenMA before, ActividadordenMA after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        // The table name is built by concatenation rather than replaceFirst; this same prefix is
        // compared at the end to detect that no column changed.
        String temp = "UPDATE siat.actividadorden" + tabla + " SET ";
        if(before.getIdordenservicio() != after.getIdordenservicio()){ 
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if(before.getIdactividad() != after.getIdactividad()){ 
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        // String fields are compared by calling equals on before's value, so before's folio,
        // observaciones and atenciona need to be non-null here.
        if(!before.getFolio().equals(after.getFolio())){ 
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if(before.getIdmecanico() != after.getIdmecanico()){ 
            temp += "idmecanico = ?, ";
            lista.add(after.getIdmecanico());
        }
        // The first branch covers a non-null old value that differs from the new one; the else-if
        // covers exactly one side null, such as old null and new set. Both null matches neither
        // branch, so the column is left out.
        if(before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())){ 
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        else if(before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)){
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        if(before.getHorainicio() != null && !before.getHorainicio().equals(after.getHorainicio())){ 
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        }
        else if(before.getHorainicio() != after.getHorainicio() && (before.getHorainicio() == null || after.getHorainicio() == null)){
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        }
        if(before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())){ 
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        else if(before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null)){
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        if(before.getHorafin() != null && !before.getHorafin().equals(after.getHorafin())){ 
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }
        else if(before.getHorafin() != after.getHorafin() && (before.getHorafin() == null || after.getHorafin() == null)){
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }
        // Numeric fields use != directly, so doubles count as changed on any difference in value,
        // such as 0.1 + 0.2 against 0.3.
        if(before.getCostomo() != after.getCostomo()){ 
            temp += "costomo = ?, ";
            lista.add(after.getCostomo());
        }
        if(before.getDescuentomo() != after.getDescuentomo()){ 
            temp += "descuentomo = ?, ";
            lista.add(after.getDescuentomo());
        }
        if(before.getEstatus() != after.getEstatus()){ 
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(!before.getObservaciones().equals(after.getObservaciones())){ 
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getCantidad() != after.getCantidad()){ 
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if(before.getCostoexterno() != after.getCostoexterno()){ 
            temp += "costoexterno = ?, ";
            lista.add(after.getCostoexterno());
        }
        if(before.getCostorefaccion() != after.getCostorefaccion()){ 
            temp += "costorefaccion = ?, ";
            lista.add(after.getCostorefaccion());
        }
        if(before.getCostomanodeobra() != after.getCostomanodeobra()){ 
            temp += "costomanodeobra = ?, ";
            lista.add(after.getCostomanodeobra());
        }
        if(before.getCostobandera() != after.getCostobandera()){ 
            temp += "costobandera = ?, ";
            lista.add(after.getCostobandera());
        }
        if(before.getCostototal() != after.getCostototal()){ 
            temp += "costototal = ?, ";
            lista.add(after.getCostototal());
        }
        if(before.getFactura() != after.getFactura()){ 
            temp += "factura = ?, ";
            lista.add(after.getFactura());
        }
        if(!before.getAtenciona().equals(after.getAtenciona())){ 
            temp += "atenciona = ?, ";
            lista.add(after.getAtenciona());
        }
        if(before.getIdunidadcargo() != after.getIdunidadcargo()){ 
            temp += "idunidadcargo = ?, ";
            lista.add(after.getIdunidadcargo());
        }
        if(before.getIdtipounidadcargo() != after.getIdtipounidadcargo()){ 
            temp += "idtipounidadcargo = ?, ";
            lista.add(after.getIdtipounidadcargo());
        }
        if(before.getIdtipofolio() != after.getIdtipofolio()){ 
            temp += "idtipofolio = ?, ";
            lista.add(after.getIdtipofolio());
        }
        if(before.getIva() != after.getIva()){ 
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        // Each changed column adds ", " after its placeholder; the substring drops the last two
        // characters, so "costomo = ?, " ends as "costomo = ?" before the WHERE clause is
        // appended.
        if(!temp.equals("UPDATE siat.actividadorden" + tabla + " SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idordenservicio = ? AND idactividad = ? AND folio = ?";
            // Key values are added after the SET values so the list order matches the placeholders
            // from left to right.
            lista.add(after.getIdordenservicio());
            lista.add(after.getIdactividad());
            lista.add(after.getFolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{
            // No difference was found, so edit leaves lastQuery as "".
            return "";
        }
    }
}
