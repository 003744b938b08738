/*
 * Maps rows of the sash.catalogo_refacciones table to Catalogo_refacciones objects and back
 * through plain JDBC. Each method that touches the database opens its own connection from the
 * injected Persistencia for the configured server, binds parameters through PreparedParams, and
 * closes result set, statement and connection in a finally block, so no connection is held between
 * calls. Failures are logged and turned into sentinel returns (-1 or null) instead of being
 * thrown. Most operations first clear lastQuery and then record the query text with its values
 * filled in, which callers read through getLastQuery; after an edit that runs, it instead holds a
 * statement listing only the changed columns.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Catalogo_refacciones;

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

public class Catalogo_refaccionesDao implements GenericDao<Catalogo_refacciones>{
    
    /**
     * Source of connections; each connect(server) call yields a connection that the calling method
     * closes itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the Server13 binding and passed to every connect call.
     */
    protected String server;
    /**
     * Text of the last statement built, with parameter values filled in for logging and for
     * callers; it stays empty if a failure happens before the statement is formatted.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = 
        "SELECT COUNT(*) FROM sash.catalogo_refacciones";    
    /**
     * Base select that the criteria-based queries extend, either with WHERE plus the prepared
     * criteria or by appending the criteria text directly.
     */
    private static final String FIND_BY_BASE = 
        "SELECT * FROM sash.catalogo_refacciones";
    private static final String FIND_BY_ID = 
        FIND_BY_BASE + " WHERE idcatalogo_refacciones = ? ";
    /**
     * The null first value leaves the key column to the database; the five placeholders follow in
     * the order nombre, estatus, idpersonal, fechamod, horamod, which the binding in create must
     * match.
     */
    private static final String INSERT = 
        "INSERT INTO sash.catalogo_refacciones VALUES (null,?,?,?,?,?)";
    private static final String DELETE = 
        "DELETE FROM sash.catalogo_refacciones WHERE idcatalogo_refacciones = ? ";
    /**
     * The key placeholder comes last, so edit binds idcatalogo_refacciones as the sixth parameter.
     */
    private static final String UPDATE = 
        "UPDATE sash.catalogo_refacciones SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogo_refacciones = ?";
    
    /**
     * 
     * @param p Clase persistencia
     * @param server Nombre del servidor. 
     */
    @Inject
    public Catalogo_refaccionesDao(Persistencia p, 
            @Named("Server13") String server) {
        this.persistencia = p;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserta un registro en la tabla.
     * @param o
     * @return La clave autogenerada por la base de datos.
     * En caso de error regresa -1.
     */
    @Override
    public long create(Catalogo_refacciones o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);                
        try{            
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to yield the new id.
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getNombre());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // Converts the java.util date to java.sql.Date through its millisecond value; a null
            // date is passed on as null instead of being dereferenced.
            pp.setDate(i++, o.getFechamod()!=null? 
                    new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!=null? 
                    new Time(o.getHoramod().getTime()) : null);
            // Formatted before execution so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // Holds the affected row count until a generated key replaces it; if the driver
            // returns no key row, that count (for example 1) is what the caller gets back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }          
            return key;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            // Runs on both the success and the error path, closing in reverse order of opening.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Actualiza un registro.
     * @param obj
     * @return el número de filas afectadas. -1 en caso de error.
     */
    @Override
    public int edit(Catalogo_refacciones obj){
        lastQuery = "";
        // Loads the current row by id first; if it does not exist nothing is updated and -1 is
        // returned, the same value as an SQL failure. The loaded copy is kept to describe the
        // column-level changes afterwards.
        Catalogo_refacciones original = find(obj);
        if (original != null) {
            Catalogo_refacciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getNombre());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++, o.getFechamod()!=null? 
                        new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod()!=null? 
                        new Time(o.getHoramod().getTime()) : null);
                // The id binds last to match the WHERE clause of UPDATE.
                pp.setInt(i++,o.getIdcatalogo_refacciones());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // An update count is not negative, so after execution lastQuery is replaced by a
                // statement listing only the columns that differ from the loaded row, or by an
                // empty string if none differ.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            }
            catch (SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                        lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when no row with the given id exists.
        return -1;
    }
    
    /**
     * Elimina un registro.
     * @param o
     * @return Registros eliminados. -1 en caso de error.
     */
    @Override
    public int remove(Catalogo_refacciones o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the passed object is used; its other fields are ignored.
            pp.setInt(i++,o.getIdcatalogo_refacciones());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());      
            // Zero means no row had that id.
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Looks up the row whose id equals the argument's idcatalogo_refacciones and returns a new
     * object built from it, leaving the argument unchanged. It returns null both when no row
     * matches and after a logged SQLException, so callers cannot tell the two apart.
     */
    @Override
    public Catalogo_refacciones find(Catalogo_refacciones o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);        
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdcatalogo_refacciones());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()){
                return null;
            }
            // Only the first returned row is read.
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Busca una lista de objetos que tengan relación con otros objetos.
     * Para crear el join es necesario hacerlo a través del JoinBuilder.
     * @param cb
     * @param jb
     * @return Lista de objetos ModelMap. En caso de no encontrar resultados 
     * devuelve List vacío. En caso de error devuelve null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        
        // Without a join description there is nothing to select from, so an empty list is returned
        // without opening a connection and lastQuery keeps its previous value.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Three query shapes: no criteria runs the join text as is; criteria with values get
            // an explicit WHERE; criteria without values are appended directly, so any keyword or
            // separator must come from the criteria text itself.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(
                        jb.toString()+" WHERE "+cb.getPreparedCriteria() );
            }
            else{                
                ps = conn.prepareStatement(
                        jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    // Values bind in list order starting at index 1, so they must match the
                    // placeholder order in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString()+" WHERE "+cb.getPreparedCriteria(),
                            cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();            
            while (rs.next()){
                // Each row gets a fresh iterator over the join list, so the recursion in
                // getMapFromRS starts from the first join every time; 1 is the first column.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after a logged failure; a query with no matches returns the empty list
        // above instead.
        return null;
    }
    
    /**
     * Devuelve una lista de registros.
     * @param cb
     * @return List de Catalogo_refacciones.
     * Si no hay ningun resultado regresa un List vacío. 
     * En caso de error regresa null.
     */
    @Override
    public List<Catalogo_refacciones> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Catalogo_refacciones o = null;
        List<Catalogo_refacciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Same three-way construction as the join variant, with FIND_BY_BASE as the base; if
            // getPreparedCriteria returned "estatus = ?" with values [1], the query becomes SELECT
            // * FROM sash.catalogo_refacciones WHERE estatus = ? with 1 bound.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(
                        FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria() );
            }
            else{                
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),
                            cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()){
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null signals an error, distinct from the empty list returned for no matches.
        return null;
    }
    
    /**
     * Devuelve todos los registros.
     * @return List de Catalogo_refacciones.
     * Si no hay ningun resultado regresa un List vacío. 
     * En caso de error regresa null.
     */
    @Override
    public List<Catalogo_refacciones> findAll(){
        // A null criteria selects the whole table through FIND_BY_BASE.
        return findBy(null);
    }
    
    /**
     * Devuelve el numero de registros que cumplen con un criterio de búsqueda.
     * @param cb
     * @param query Query a ejecutar
     * @return el número de registros.
     * En caso de error devuelve -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The given query must return the count in the first column of its first row; criteria are
        // appended to it the same way as in findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(
                        query+" WHERE "+cb.getPreparedCriteria() );
            }
            else{                
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query+" WHERE "+cb.getPreparedCriteria(),
                            cb.getValuesList());
                }
                else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException.
        return -1;
    }
    
    /**
     * Devuelve el numero de registros que cumplen con un criterio de búsqueda.
     * @param cb
     * @return el número de registros.
     * En caso de error devuelve -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses COUNT(*) over the table as the base query.
        return getCount(cb,GET_COUNT);
    }
    
    /**
     * Devuelve el número total de registros.
     * @return el número de registros.
     * En caso de error devuelve -1.
     */
    @Override
    public int getCount() {
        // A null criteria counts every row.
        return getCount(null);
    }
    
    /**
     * Devuelve la fecha y hora del momento de la consulta del servidor.
     * @return Fecha y hora. En caso de error devuelve null.
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Asks the database for its own clock, so the value is server time; lastQuery is not
        // touched here.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);        
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()){
                return null;
            }
            // The Timestamp is returned as its java.util.Date supertype, keeping its sub-second
            // part.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        }
        finally {            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }  
    
    /**
     * Retorna un objeto Catalogo_refacciones a partir del ResultSet
     * @param rs
     * @return Objeto Catalogo_refacciones.
     * Si el ResultSet es null devuelve null.
     * @throws SQLException Si ocurre algún error con los datos. 
     * Manejo del error se asigna a cada dao.
     */    
    @Override
    public Catalogo_refacciones getEntityFromRS(ResultSet rs)
            throws SQLException{
        Catalogo_refacciones o = null;
        if (rs != null){
            o = new Catalogo_refacciones();
            // Reads the current row by column name, so the caller must already have positioned rs
            // with next(); an SQL NULL in the integer columns comes back as 0 per getInt.
            o.setIdcatalogo_refacciones(rs.getInt("idcatalogo_refacciones"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));            
        }
        else{
            return null;
        }
        return o;
    }
    
    /**
     * Recursivamente devuelve el arbol completo de todos los objetos 
     * relacionados. El mapa puede contener el objeto principal.
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return Devuelve arbol completo de objetos en un mapa.
     * @throws SQLException 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join, 
            Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_refacciones o = null;
        // Builds this table's object from columns qualified by its alias, then hands the same row
        // to the dao of the next join, which adds its own object; the deepest level creates the
        // map, and objects are added on the way back up.
        if (rs != null && join != null) {
            String alias = null;
            // actual is null only at the top call, where the first join in the iterator describes
            // this table; nested calls pass the join they already consumed.
            if (actual!=null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_refacciones();
            o.setIdcatalogo_refacciones(rs.getInt(alias+".idcatalogo_refacciones"));
            // index counts the six columns consumed here and is passed to the next level, while
            // the reads themselves go by alias-qualified name; starting from 1, the next dao
            // receives 7.
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));            
            index++;
            // The iterator is shared across the recursion, so each level consumes exactly one
            // further join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null){
                    throw new RuntimeException
                        ("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao is obtained from the injector by its class, so it gets its own injected
                // dependencies.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().
                        getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap(new HashMap<>());
            }            
            // Added after the recursion returns, into the map created at the deepest level.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE holding only the columns whose value changed between the loaded row
     * and the new object, with the new values filled in, or returns an empty string when nothing
     * changed. For example, if only estatus went from 1 to 2 on id 5, it formats UPDATE
     * sash.catalogo_refacciones SET estatus = ? WHERE idcatalogo_refacciones = ? with 2 and 5.
     */
    private String getShortUpdate(Catalogo_refacciones before, 
            Catalogo_refacciones after)
            throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE sash.catalogo_refacciones SET ";
        if (before.getIdcatalogo_refacciones()!=after.getIdcatalogo_refacciones()){
            temp += "idcatalogo_refacciones = ?, ";
            lista.add(after.getIdcatalogo_refacciones());
        }
        if (!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus()!=after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal()!=after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates and times take two branches: equals handles a non-null before value, and the
        // second branch covers a null before with a non-null after. Two nulls are equal by
        // reference and add nothing.
        if (before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod() && 
                (before.getFechamod()==null||after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod() && 
                (before.getHoramod()==null||after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!temp.equals("UPDATE sash.catalogo_refacciones SET ")){
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcatalogo_refacciones = ?";
            // The id is added last to match the WHERE placeholder.
            lista.add(after.getIdcatalogo_refacciones());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{
            return "";
        }
    }
}
