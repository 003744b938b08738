/*
 * Reads and writes rows of the table contabilidad.transaccionaautespestancias, where a row is
 * identified by four columns (idautorizacion, idpersonal, idvale, idvalepersonal) and
 * fechascalendario is the only column that edit changes. Each public method opens its own
 * connection through persistencia.connect(server), binds parameters in a fixed column order, runs
 * one statement, and closes the result set, statement and connection in finally. lastQuery is
 * shared instance state: most methods clear it first and then set it to the rendered SQL so the
 * logger can report it when an SQLException occurs. Failures come back as -1 or null instead of
 * exceptions. edit relies on find to load the current row, and the JoinBuilder variant of findBy
 * hands each row along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Transaccionaautespestancias;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TransaccionaautespestanciasDao implements GenericDao<Transaccionaautespestancias>{
    /**
     * Source of connections. Each method calls connect once with server and releases the
     * connection itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance. Concurrent calls on the same
     * instance overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.transaccionaautespestancias";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.transaccionaautespestancias";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.transaccionaautespestancias WHERE idautorizacion = ? AND idpersonal = ? AND idvale = ? AND idvalepersonal = ? ";
    /**
     * Without a column list the five placeholders bind by table column position. create binds them
     * as idautorizacion, idpersonal, idvale, idvalepersonal, fechascalendario, so that order must
     * match the table.
     */
    private static final String INSERT = "INSERT INTO contabilidad.transaccionaautespestancias VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.transaccionaautespestancias WHERE idautorizacion = ? AND idpersonal = ? AND idvale = ? AND idvalepersonal = ? ";
    /**
     * Placeholder order is the new fechascalendario first, then the four key columns. The binding
     * order in edit depends on this.
     */
    private static final String UPDATE = "UPDATE contabilidad.transaccionaautespestancias SET fechascalendario = ? WHERE idautorizacion = ? AND idpersonal = ? AND idvale = ? AND idvalepersonal = ?";
    
    /**
     * Guice builds the DAO and supplies the server name bound under "Server13", which every
     * connect call then uses.
     */
    @Inject
    public TransaccionaautespestanciasDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    
    /**
    * Obtiene la última consulta sql realizada con el DAO
    * 
    * @return String
    */
    public String getLastQuery(){ return lastQuery; }

    /**
     * Regresa el número de registros insertados en la base de datos, -1 en caso de que no se pueda insertar.
     * 
     * @param o
     * @return long
     */
    @Override
    public long create(Transaccionaautespestancias o) {
        
        // Cleared so that a failure before the query text is rendered logs an empty string rather
        // than the text of an earlier call.
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        // The connection is taken outside the try, and finally closes it on every path, including
        // when prepareStatement throws.
        Connection conn = persistencia.connect(server);
        
        try{
            
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            
            // JDBC parameter indexes are 1-based. Each i++ moves to the next placeholder.
            int i = 1;
            
            pp.setLong(i++, o.getIdautorizacion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdvalepersonal());
            pp.setString(i++, o.getFechascalendario());
        
            
            // The query text is rendered before execution so the catch block can log it if
            // executeUpdate fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // executeUpdate returns the number of affected rows, not a generated key, so a
            // successful single-row insert gives 1.
            long key = ps.executeUpdate();
            
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 lets callers tell a failure apart from a statement that affected 0 rows.
            return -1;
        }
        finally{
            // Resources are released in the reverse order of acquisition. rs is never opened here.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Regresa el número de registros actualizados, -1 en caso de fallo o si no existe.
     * 
     * @param obj
     * @return int
     */
    @Override
    public int edit(Transaccionaautespestancias obj) {
        
        lastQuery = "";
        
        // Loads the stored row by the same four key values. When it is absent, the method returns
        // -1 without opening a second connection, and the loaded row is later compared against obj
        // for the summary.
        Transaccionaautespestancias original = find(obj);
        
        if(original != null){
	
            final Transaccionaautespestancias o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try{
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
            	
                int i = 1;
            	
                // The binding order follows the UPDATE placeholders: the SET value first, then the
                // WHERE keys.
                pp.setString(i++, o.getFechascalendario());
                pp.setLong(i++, o.getIdautorizacion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdvale());
                pp.setInt(i++, o.getIdvalepersonal());

                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                
                // executeUpdate never returns a negative value, so after any successful run
                // lastQuery becomes the summary from getShortUpdate. original was fetched by the
                // same keys, so the summary normally lists only fechascalendario and is "" when
                // the date did not change.
                if(key >= 0)lastQuery = getShortUpdate(original,o);
            	
                return key;
            }
            catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // A missing row and a database failure both give -1.
        return -1;
    }
	
    /**
     * Regresa el número de registros eliminados, -1 en caso de fallo.
     * 
     * @param o
     * @return int
     */
    @Override
    public int remove(Transaccionaautespestancias o) {
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        try{
            
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            
            // Only the four key columns are bound, in the order of the WHERE clause in DELETE.
            pp.setLong(i++, o.getIdautorizacion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdvalepersonal());
        
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            // Gives 0 when no row has that key, and 1 when one matching row was deleted.
            int key = ps.executeUpdate();
            
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
     /**
     * Regresa un null si no se encontró o un objeto Transaccionaautespestancias si fue encontrado.
     * 
     * @param o
     * @return Transaccionaautespestancias
     */
    @Override
    public Transaccionaautespestancias find(Transaccionaautespestancias o) {
    	
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        try{

            // Uses the full four-column key, so at most the first matching row is used.
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            
            pp.setLong(i++, o.getIdautorizacion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdvalepersonal());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();

            // No matching row gives null.
            if(!rs.next()){
            	return null;
            }
            
            // The row is mapped by unqualified column names. The argument is only used for its key
            // values and is not modified.
            o = getEntityFromRS(rs);
        	
            return o;

        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null is also the not-found result, so callers cannot tell an error from a missing
            // row.
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Regresa un listado de clases ModelMap que puede contener anidaciones de objetos anidados.
     * 
     * Esta clase puede ser instanciada de la siguiente manera:
     * 
     * CriteriaBuilder cb = new CriteriaBuilder()
     * .addCriteria("m.idmodelo", 1, Criteria.EQUALS, true)
     * .addCriteria("m.estatus", 1, Criteria.EQUALS, true)
     * .addOrderBy("m.idmodelo", Order.DESC);
     * 
     * JoinBuilder jb = new JoinBuilder("m", Transaccionaautespestancias.class)
     * .addJoin("IZQ", "v", Transaccionaautespestancias.class, TransaccionaautespestanciasDao.class, "m.idmarca", "v.idmarca");
     * 
     * List<ModelMap> list = DaoMarca.findBy(cb, jb);
     * 
     * Una vez obtenida la lista, se puede trabajar de la siguiente manera:
     * 
     * ModelMap mc= (ModelMap)list.get(0);
     * 
     * Transaccionaautespestancias m1 = (Transaccionaautespestancias)mc.get("m");
     * Transaccionaautespestancias v1 = (Transaccionaautespestancias)mc.get("v");   
     * 
     * 
     * @param cb
     * @param jb
     * @return List<ModelMap>
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without touching the database or lastQuery.
        if(jb == null)return new ArrayList<ModelMap>();
        
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        try{

            // There are three forms. With no criteria, the join SQL runs alone. With bound values,
            // " WHERE " is placed before the prepared criteria. With a null or empty value list,
            // the criteria text is appended directly, so it must supply its own clause keywords.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
            }
            else{
                ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
            }

            int i = 1;
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind in list order from index 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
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

            while(rs.next()){
                // Each row starts a fresh iterator over the join list with a null current join.
                // The first join therefore supplies the root alias, and index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)list.add(mm);
            }

            return list;

        }
        catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // On failure the result is null rather than an empty list, so callers must check for
            // null.
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Regresa una lista vacía o poblada con objetos Transaccionaautespestancias.
     * 
     * @param cb
     * @return List<Transaccionaautespestancias>
     */
    @Override
    public List<Transaccionaautespestancias> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        
        Transaccionaautespestancias o = null;
        List<Transaccionaautespestancias> list = new ArrayList<Transaccionaautespestancias>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        try{

            // This builds the query the same way as the join variant, but the base is SELECT *
            // over this table alone.
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
            }
            else{
                ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
            }

            int i = 1;
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }
            
            
            rs = ps.executeQuery();

            while(rs.next()){
                // getEntityFromRS reads unqualified column names, which fits SELECT * over this
                // single table.
                o = getEntityFromRS(rs);
                if(o != null)list.add(o);
            }
            
            return list;
        }
        catch(SQLException ex){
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
     * Regresa una lista vacía o poblada con objetos Transaccionaautespestancias.
     * 
     * @return List<Transaccionaautespestancias>
     */
    @Override
    public List<Transaccionaautespestancias> findAll() {
        // Null criteria makes findBy run the bare FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }
    
    /**
     * Regresa el total de registros insertados en la tabla.
     * 
     * @param cb
     * @param query
     * @return int
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        // Stays 0 if the query returns no row.
        int rows = 0;
        
        Connection conn = persistencia.connect(server);
        
        try{

            // Same three-way assembly as findBy, with the caller's query as the base. The query
            // must return the count in its first column.
            if(cb == null){
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
            }
            else{
                ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
            }

            int i = 1;
            
            if(cb != null){
                
                if(cb.getValuesList() != null ){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            
            rs = ps.executeQuery();

            if(rs.next()){
                // Only the first column of the first row is read. For GET_COUNT that is COUNT(*).
                rows = rs.getInt(1);
            }

            return rows;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, because a real count is never negative.
            return -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Regresa el total de registros insertados en la tabla.
     * 
     * @param cb
     * @return int 
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts rows of this table, filtered by cb when it is non-null.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Regresa el total de registros insertados en la tabla.
     * 
     * @return int 
     */
    @Override
    public int getCount(){
        // Counts every row, since null criteria adds no WHERE.
        return getCount(null);
    }
    
    /**
     * Regresa la fecha actual del servidor, null si ocurre un error en la conexión o en la consulta.
     * 
     * @return Date
     */
    @Override
    public Date getCurrentDate(){
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        try{
            // Asks the database for its clock, so the value follows the server's time rather than
            // the JVM's. lastQuery is not touched here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();
            
            if(!rs.next()){
                return null;
            }
        	
            // A java.sql.Timestamp is returned as java.util.Date, since it is a subclass.
            Date o =  rs.getTimestamp(1);
            
            return o;
        }
        catch(SQLException ex){
            // The log receives the literal query because lastQuery is not set by this method.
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
     * Instancia una clase Transaccionaautespestancias con los datos de un ResultSet.
     * 
     * Este método asume que el ResultSet ya tiene una llamada a next().
     *
     * @param rs
     * @return Transaccionaautespestancias
     */
    @Override
    public Transaccionaautespestancias getEntityFromRS(ResultSet rs) throws SQLException{

        Transaccionaautespestancias o = null;

        // A null ResultSet gives null. Otherwise the caller must already have positioned the
        // cursor on a row.
        if(rs != null) {

            o = new Transaccionaautespestancias();
            
            
            // Columns are read by label. Under JDBC, SQL NULL comes back as 0 from getLong and
            // getInt and as null from getString.
            o.setIdautorizacion(rs.getLong("idautorizacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdvale(rs.getString("idvale"));
            o.setIdvalepersonal(rs.getInt("idvalepersonal"));
            o.setFechascalendario(rs.getString("fechascalendario"));
            return o;
        }

        return null;
    }
    
    /**
     * Instancia una clase Transaccionaautespestancias desde un ResultSet y regresa un map con objetos anidados.
     *
     * Utilizado para findBy con JoinBuilder
     * 
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return ModelMap
     * @throws SQLException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException{

        ModelMap mc = null;
        String alias = null;
        Transaccionaautespestancias o = null;
        Join j = null;

        // With a null ResultSet or iterator nothing is built and null is returned.
        if(rs != null && join != null){

            // A non-null actual means a previous DAO in the chain already consumed this join, so
            // its alias is used. On the root call the first join is taken from the iterator here.
            if(actual != null)alias = actual.getAlias();
            else if(join.hasNext()){
                j = join.next();     
                alias = j.getAlias();
            }

            o = new Transaccionaautespestancias();

            
            // Each column is read by the label alias.column, for example "m.idautorizacion", so
            // the SQL from JoinBuilder must expose columns under those qualified labels.
            o.setIdautorizacion(rs.getLong(alias+".idautorizacion")); 
            // index moves one step per column read, five in all: a root call starting at 1 passes
            // 6 to the next DAO. The reads themselves use labels, not index.
            index++;
            
            o.setIdpersonal(rs.getInt(alias+".idpersonal")); 
            index++;
            
            o.setIdvale(rs.getString(alias+".idvale")); 
            index++;
            
            o.setIdvalepersonal(rs.getInt(alias+".idvalepersonal")); 
            index++;
            
            o.setFechascalendario(rs.getString(alias+".fechascalendario")); 
            index++;
            

            // If joins remain, the next join's DAO class is resolved through the Guice injector,
            // and that DAO continues with the same row, iterator and index. The last DAO in the
            // chain creates an empty ModelMap, and each level adds its own model on the way back,
            // so the map holds one entry per alias.
            if(join.hasNext()){
                j = join.next();
                if(j.getDao() == null){
                    // Raised when a join has no DAO class. findBy with a JoinBuilder catches it,
                    // logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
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
     * Metodo utilizado para obtener el último update realizado con el DAO, de forma resumida. -
     * No representa una consulta real. 
     * 
     * Este método solo es utilizado por el método edit() con el fin de documentar la última consulta regresada por lastQuery.
     * 
     * @param before
     * @param after
     * @return String
     */
    private String getShortUpdate(Transaccionaautespestancias before, Transaccionaautespestancias after) throws SQLException{
            
        // Collects the values in the same order as the placeholders added to temp, so the
        // rendering can pair them up.
        ArrayList<Object> lista = new ArrayList();
        
        String temp = "UPDATE contabilidad.transaccionaautespestancias SET ";
            
        // The numeric ids are compared with != because the getters are compared as primitives,
        // while the string fields use equals.
        if(before.getIdautorizacion() != after.getIdautorizacion()){
            temp += "idautorizacion = ?, ";
            lista.add(after.getIdautorizacion());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(!before.getIdvale().equals(after.getIdvale())){
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if(before.getIdvalepersonal() != after.getIdvalepersonal()){
            temp += "idvalepersonal = ?, ";
            lista.add(after.getIdvalepersonal());
        }
        if(!before.getFechascalendario().equals(after.getFechascalendario())){
            temp += "fechascalendario = ?, ";
            lista.add(after.getFechascalendario());
        }

        // If at least one column changed, the trailing ", " is cut off and the WHERE keys from
        // after are appended. For example, fechascalendario changed from "a" to "b" gives "UPDATE
        // … SET fechascalendario = ? WHERE …", with values [b, idautorizacion, idpersonal, idvale,
        // idvalepersonal].
        if(!temp.equals("UPDATE contabilidad.transaccionaautespestancias SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idautorizacion = ? AND idpersonal = ? AND idvale = ? AND idvalepersonal = ?";
            lista.add(after.getIdautorizacion());
            lista.add(after.getIdpersonal());
            lista.add(after.getIdvale());
            lista.add(after.getIdvalepersonal());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{
            // When no column differs, the summary is empty, and edit then leaves lastQuery as "".
            return "";
        }
    }  
    
}
