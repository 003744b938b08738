/*
 * Maps rows of the rutaslogisticas.recargas_agencia table to Recargas_agencia objects and back,
 * through the GenericDao operations of insert, update, delete, lookup by key, criteria searches,
 * counts and joined reads. Each operation that runs SQL opens its own connection from persistencia
 * for the configured server. It binds values into one of the fixed SQL strings, or into one built
 * from a CriteriaBuilder or JoinBuilder, and closes the result set, statement and connection in a
 * finally block. SQL failures in these methods are logged with the text held in lastQuery and
 * returned as -1 or null instead of being thrown. lastQuery is the only state kept between calls,
 * and the IGNORE flag changes only how create inserts.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Recargas_agencia;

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

public class Recargas_agenciaDao implements GenericDao<Recargas_agencia> {

    /**
     * Source of connections. Every SQL method asks it for a new one by server name and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;

    /**
     * Server key passed to persistencia.connect, injected under the name Server23.
     */
    protected String server;
    /**
     * SQL text last built by this instance, with parameter values filled in by DBUtils. Most
     * operations reset it to empty at the start. All calls on the instance share it, so under
     * concurrent use it shows whichever call wrote last.
     */
    protected String lastQuery = ""; 
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT. No other method reads it.
     */
    protected boolean IGNORE = false;
    
    /**
     * Base statement for getCount(cb). Criteria text from a CriteriaBuilder may be appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.recargas_agencia";
    /**
     * Base statement for findBy(CriteriaBuilder) and, through it, findAll.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.recargas_agencia";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.recargas_agencia WHERE idrecarga_agencia = ? ";
    /**
     * The leading null fills the first column, the key, so the database generates it. The eleven
     * placeholders follow the table's column order, and create must bind them in that order, from
     * idCircuito to horaMod.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.recargas_agencia VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Same column layout as INSERT. With IGNORE, errors the database can ignore, such as a
     * duplicate key, skip the row instead of failing, so create can then return 0.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.recargas_agencia VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.recargas_agencia WHERE idrecarga_agencia = ? ";
    /**
     * Eleven SET placeholders, plus the key in the WHERE as the twelfth. edit binds them in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.recargas_agencia SET idCircuito = ?, flete_agencia = ?, recargaDestino = ?, observaciones = ?, estatus = ?, fecha_recarga = ?, id_motivo = ?, idOficina = ?, idPersonal = ?, fechaMod = ?, horaMod = ? WHERE idrecarga_agencia = ?";
    
    /**
     * Guice constructor injection. IGNORE starts false, so inserts are plain until setIGNORE(true)
     * is called.
     */
    @Inject
    public Recargas_agenciaDao(Persistencia persistencia,  @Named("Server23") String server) {
            this.persistencia = persistencia;
            this.server = server;
            this.IGNORE = false;
    }
    
    /**
     * Returns the SQL text of the most recent operation. After edit this is the short
     * changed-columns form, not the full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns its generated key. If the driver returns no key row, the
     * affected-row count from executeUpdate is returned instead (1 for an inserted row, 0 for
     * none). An SQLException gives -1. The object's own idrecarga_agencia is neither sent nor
     * updated with the new key.
     */
    @Override
    public long create(Recargas_agencia o) {
        this.lastQuery = "";
        PreparedStatement ps = null;  
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The IGNORE check is repeated below for lastQuery so the logged text matches the
            // statement prepared here. Both checks must change together.
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }else{
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdCircuito());
            pp.setFloat(i++, o.getFlete_agencia());
            pp.setInt(i++, o.getRecargaDestino());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            // java.util dates are converted to java.sql.Date or Time through their epoch
            // milliseconds. A null date or time binds SQL null.
            pp.setDate(i++, o.getFecha_recarga() != null ? new Date(o.getFecha_recarga().getTime()) : null);
            pp.setInt(i++, o.getId_motivo());
            pp.setString(i++, o.getIdOficina());
            pp.setInt(i++, o.getIdPersonal());
            pp.setDate(i++, o.getFechaMod() != null ? new Date(o.getFechaMod().getTime()) : null);
            pp.setTime(i++, o.getHoraMod() != null ? new Time(o.getHoraMod().getTime()) : null);
            
            if(isIGNORE()){
                lastQuery =  DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery =  DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Holds the affected-row count first. It is overwritten below only when a generated
            // key comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // The error is logged before the finally block closes the resources, and the caller
            // sees only -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row by key first. If that row is absent or the lookup fails, nothing is
     * updated and -1 is returned. Otherwise all eleven columns are overwritten from obj, and the
     * affected-row count is returned.
     */
    @Override
    public int edit(Recargas_agencia obj) {
        this.lastQuery = "";
        // find writes its own lastQuery, which is replaced again when the UPDATE is built below.
        // find also opens and closes its own connection, so the read and the update run on
        // separate connections.
        Recargas_agencia original = find(obj);
        if(original != null){
            Recargas_agencia o = obj;
            PreparedStatement ps = null;  
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdCircuito());
                pp.setFloat(i++, o.getFlete_agencia());
                pp.setInt(i++, o.getRecargaDestino());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha_recarga() != null ? new Date(o.getFecha_recarga().getTime()) : null);
                pp.setInt(i++, o.getId_motivo());
                pp.setString(i++, o.getIdOficina());
                pp.setInt(i++, o.getIdPersonal());
                pp.setDate(i++, o.getFechaMod() != null ? new Date(o.getFechaMod().getTime()) : null);
                pp.setTime(i++, o.getHoraMod() != null ? new Time(o.getHoraMod().getTime()) : null);
                // The key goes last, matching the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdrecarga_agencia());
                lastQuery =  DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful run, lastQuery is replaced by the shorter statement listing
                // only columns that differ from the stored row, or by "" when none differ. The
                // full UPDATE text is held only until this point, so it is what gets logged if
                // executeUpdate throws.
                if(key >= 0 ) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by idrecarga_agencia only, ignoring the other fields of o. Returns the number of
     * rows deleted (0 if the key is absent), or -1 on SQLException.
     */
    @Override
    public int remove(Recargas_agencia o) {
        this.lastQuery = "";
        PreparedStatement ps = null;  
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdrecarga_agencia());
            lastQuery =  DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up a row by idrecarga_agencia and returns a new object built from it. Returns null
     * when no row matches or the query fails. Only the argument's key is read, and the argument
     * itself is not modified.
     */
    @Override
    public Recargas_agencia find(Recargas_agencia o) {
        this.lastQuery = "";
        PreparedStatement ps = null;  
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdrecarga_agencia());
            this.lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){ return null; }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap holding one model per join alias. A null jb yields an empty list without touching
     * the database. Any exception, including those thrown from the join chain, yields null. Rows
     * whose map comes back null are skipped.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {     
        if(jb == null){return new ArrayList<ModelMap>();}
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;  
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            // When cb has values, its criteria follow " WHERE ". With a null or empty values list,
            // the criteria are appended to the base text as they are, with no WHERE added.
            if(cb == null){ 
                ps = conn.prepareStatement(jb.toString()); 
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " +  cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());
                }
            }
            
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Placeholders are bound from 1 in the order of cb's values list. That order
                    // must match the order of the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery =  DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts at index 1 with a fresh iterator. When actual is null, the first
                // join in jb supplies the alias under which this table's columns are read.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
        

    /**
     * Uses the same criteria handling as the join version, but over FIND_BY_BASE, producing
     * Recargas_agencia objects. A null cb returns every row. An SQLException returns null rather
     * than an empty list.
     */
    @Override
    public List<Recargas_agencia> findBy(CriteriaBuilder cb) {     
        this.lastQuery = "";
        Recargas_agencia o = null;
        List<Recargas_agencia> list = new ArrayList<>();
        PreparedStatement ps = null;  
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            if(cb == null){ 
                ps = conn.prepareStatement(FIND_BY_BASE); 
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE +  cb.getPreparedCriteria());
                }
            }
            
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery= FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with a null builder, so the unfiltered base SELECT runs.
     */
    @Override
    public List<Recargas_agencia> findAll() {
        return findBy(null);
    }

    /**
     * query is the base statement, and the first column of its first result row is returned. For
     * example, GET_COUNT with no criteria yields the table's row count. No result row gives 0, and
     * an SQLException gives -1. The WHERE handling matches findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;  
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            
            if(cb == null){ 
                ps = conn.prepareStatement(query); 
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " +  cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query +  cb.getPreparedCriteria());
                }
            }
            
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery =  DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery= query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return  -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Chains getCount() to getCount(null), then to getCount(null, GET_COUNT), counting the whole
     * table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the database server's clock,
     * not the JVM's. Returns null if no row comes back or on error. lastQuery is left unchanged
     * here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;  
        java.sql.ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){ return null; }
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
     * Reads the current row by bare column name, which suits FIND_BY_ID and FIND_BY_BASE results.
     * The caller must already have positioned rs with next(). SQL NULL in a numeric column comes
     * back as 0 from getInt or getFloat, while null dates and strings stay null. A null rs gives
     * null.
     */
    @Override
    public Recargas_agencia getEntityFromRS(java.sql.ResultSet rs) throws SQLException {
        Recargas_agencia o = null;
        if(rs != null){
            o = new Recargas_agencia();
            o.setIdrecarga_agencia(rs.getInt("idrecarga_agencia"));
            o.setIdCircuito(rs.getInt("idCircuito"));
            o.setFlete_agencia(rs.getFloat("flete_agencia"));
            o.setRecargaDestino(rs.getInt("recargaDestino"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha_recarga(rs.getDate("fecha_recarga"));
            o.setId_motivo(rs.getInt("id_motivo"));
            o.setIdOficina(rs.getString("idOficina"));
            o.setIdPersonal(rs.getInt("idPersonal"));
            o.setFechaMod(rs.getDate("fechaMod"));
            o.setHoraMod(rs.getTime("horaMod"));
            return o;
        }
        return null;
    }  
    
    /**
     * One link in a recursive chain across the joins of a JoinBuilder. Columns are read by labels
     * of the form alias.column. The alias comes from actual when one is given, otherwise from the
     * next join taken off the iterator. index advances once per column, twelve times here, and is
     * passed on, but this class never reads columns by it.
     */
    @Override
    public ModelMap getMapFromRS(java.sql.ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Recargas_agencia o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias =  actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias =  j.getAlias();
            }
            o = new Recargas_agencia();
            o.setIdrecarga_agencia(rs.getInt(alias + ".idrecarga_agencia"));
            index++;
            o.setIdCircuito(rs.getInt(alias + ".idCircuito"));
            index++;
            o.setFlete_agencia(rs.getFloat(alias + ".flete_agencia"));
            index++;
            o.setRecargaDestino(rs.getInt(alias + ".recargaDestino"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha_recarga(rs.getDate(alias + ".fecha_recarga"));
            index++;
            o.setId_motivo(rs.getInt(alias + ".id_motivo"));
            index++;
            o.setIdOficina(rs.getString(alias + ".idOficina"));
            index++;
            o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
            index++;
            o.setFechaMod(rs.getDate(alias + ".fechaMod"));
            index++;
            o.setHoraMod(rs.getTime(alias + ".horaMod"));
            index++;
            // If another join remains, its DAO is fetched from the injector and continues the
            // chain with the same iterator and result set. The innermost call creates the
            // ModelMap, and each level adds its own model as the calls return, so the map ends
            // with one entry per alias. A join with no DAO class aborts with a RuntimeException,
            // which findBy(cb, jb) turns into null.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao()); 
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
	
	/**
	 * Builds an UPDATE naming only the columns whose values differ between before and after, using
	 * the values from after, as a record for lastQuery; the statement is never executed. Example:
	 * stored estatus 1, new estatus 2, key 7 and nothing else changed. That gives "UPDATE
	 * rutaslogisticas.recargas_agencia SET estatus = ? WHERE idrecarga_agencia = ?", with 2 and 7
	 * passed to DBUtils.
	 */
	private String getShortUpdate(Recargas_agencia before, Recargas_agencia after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.recargas_agencia SET ";
        // Primitive fields are compared with !=. Strings are compared with Objects.equals, so two
        // nulls count as equal.
        if(before.getIdrecarga_agencia() != after.getIdrecarga_agencia()){
            temp += "idrecarga_agencia = ?, ";
            lista.add(after.getIdrecarga_agencia());
        }
        if(before.getIdCircuito() != after.getIdCircuito()){
            temp += "idCircuito = ?, ";
            lista.add(after.getIdCircuito());
        }
        if(before.getFlete_agencia() != after.getFlete_agencia()){
            temp += "flete_agencia = ?, ";
            lista.add(after.getFlete_agencia());
        }
        if(before.getRecargaDestino() != after.getRecargaDestino()){
            temp += "recargaDestino = ?, ";
            lista.add(after.getRecargaDestino());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch catches a non-null old value that differs, including a change to null.
        // The second catches only a change from null to non-null, since two nulls fail the != test
        // and add no column. fechaMod and horaMod follow the same pattern.
        if(before.getFecha_recarga() != null  && !before.getFecha_recarga().equals(after.getFecha_recarga())){
            temp += "fecha_recarga = ?, ";
            lista.add(after.getFecha_recarga());
        }else if(before.getFecha_recarga() != after.getFecha_recarga() && (before.getFecha_recarga() == null || after.getFecha_recarga() == null ) ){
            temp += "fecha_recarga = ?, ";
            lista.add(after.getFecha_recarga());
        }
        if(before.getId_motivo() != after.getId_motivo()){
            temp += "id_motivo = ?, ";
            lista.add(after.getId_motivo());
        }
        if(!Objects.equals(before.getIdOficina(), after.getIdOficina())){
            temp += "idOficina = ?, ";
            lista.add(after.getIdOficina());
        }
        if(before.getIdPersonal() != after.getIdPersonal()){
            temp += "idPersonal = ?, ";
            lista.add(after.getIdPersonal());
        }
        if(before.getFechaMod() != null  && !before.getFechaMod().equals(after.getFechaMod())){
            temp += "fechaMod = ?, ";
            lista.add(after.getFechaMod());
        }else if(before.getFechaMod() != after.getFechaMod() && (before.getFechaMod() == null || after.getFechaMod() == null ) ){
            temp += "fechaMod = ?, ";
            lista.add(after.getFechaMod());
        }
        if(before.getHoraMod() != null  && !before.getHoraMod().equals(after.getHoraMod())){
            temp += "horaMod = ?, ";
            lista.add(after.getHoraMod());
        }else if(before.getHoraMod() != after.getHoraMod() && (before.getHoraMod() == null || after.getHoraMod() == null ) ){
            temp += "horaMod = ?, ";
            lista.add(after.getHoraMod());
        }
        // Each clause ends in ", ", so the last two characters are cut before the WHERE is added.
        // If no clause was added, "" is returned, and edit stores that as lastQuery.
        if(!temp.equals("UPDATE rutaslogisticas.recargas_agencia SET ")){
            temp = temp.substring(0, temp.length() -2);
            temp += " WHERE idrecarga_agencia = ?";
            lista.add(after.getIdrecarga_agencia());
            return  DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }

    /**
     * setIGNORE affects only later create calls on this instance.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
