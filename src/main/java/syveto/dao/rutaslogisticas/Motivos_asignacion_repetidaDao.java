/*
 * Provides JDBC create, read, update, delete, query and count operations on the
 * rutaslogisticas.motivos_asignacion_repetida table. Each public method opens its own connection
 * through persistencia for the injected server and builds a prepared statement. It stores a
 * readable form of the SQL in lastQuery and closes the result set, statement and connection in
 * finally. SQL errors are logged with lastQuery and returned as -1 or null rather than thrown.
 * edit calls find to load the stored row before updating. findBy with a JoinBuilder hands each row
 * along a chain of DAOs through getMapFromRS, so the entities of all joined tables end up in one
 * ModelMap.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Motivos_asignacion_repetida;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Dao de la tabla motivos_asignacion_repetida
 *
 * Clase para realizar tareas de persistencia en la tabla motivos_asignacion_repetida de la base de datos. 
 */
public class Motivos_asignacion_repetidaDao implements GenericDao<Motivos_asignacion_repetida>{

    /*
	 * Declaracion de variables
	 */
    protected Persistencia persistencia;
    /**
     * Server name bound under "Server23" by the injector, passed to persistencia.connect on every
     * call.
     */
    protected String server;
    /**
     * Readable SQL of the most recent call, reset to "" at the start of most methods; concurrent
     * calls on one instance share and overwrite this single field.
     */
    protected String lastQuery = "";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT; the value stays on the instance
     * until setIGNORE changes it.
     */
    protected boolean IGNORE = false;


    /*
     * Inyector de dependencias.
     */
    @Inject
    public Motivos_asignacion_repetidaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /*
     * Regresa la ultima consulta ejecutada por el dao
     */
    public String getLastQuery(){
        // After a successful edit this holds only the changed-columns statement from
        // getShortUpdate, or "" when no column changed.
        return this.lastQuery;
    }

    /*
     * CRUD :: CREATE
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.motivos_asignacion_repetida VALUES (null,?,?,?,?,?)";
    /**
     * Both inserts pass null for the first column so the database assigns the key, and they list
     * no column names, so the five placeholders must follow the table's column order: motivo,
     * descripcion, estatus, id_personal, fecha_mod.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.motivos_asignacion_repetida VALUES (null,?,?,?,?,?)";
    @Override
    public long create(Motivos_asignacion_repetida o){

        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(isIGNORE()){
            	ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }else{
            	ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }

            PreparedParams pp = new PreparedParams(ps);
            // The index increments after each set, so the order of the calls below must match the
            // placeholder order in the statement.
            int i = 1;
            pp.setString(i++, o.getMotivo());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getId_personal());
            // A null fecha_mod is bound as SQL NULL; otherwise the Date is converted to a
            // Timestamp with the same milliseconds.
            pp.setTimestamp(i++, (o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null));
            if(isIGNORE()){
            	lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
            	lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // key first holds the affected-row count; if the driver returns no generated key, that
            // count is returned, e.g. 0 when an ignored insert adds no row.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells the caller the insert failed; the exception is only logged.
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    /*
     * CRUD :: UPDATE
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.motivos_asignacion_repetida SET motivo = ?, descripcion = ?, estatus = ?, id_personal = ?, fecha_mod = ? WHERE id_motivo = ?";
    @Override
    public int edit(Motivos_asignacion_repetida obj){

        this.lastQuery = "";
        // Loads the stored row by id on a separate connection so that getShortUpdate can compare
        // old and new values; a missing row or a failed lookup both give -1.
        Motivos_asignacion_repetida original = find(obj);
        if(original == null) return -1;
        Motivos_asignacion_repetida o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(UPDATE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getMotivo());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getId_personal());
            pp.setTimestamp(i++, (o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null));
            
            // The id fills the WHERE placeholder, so it must be bound last.
            pp.setInt(i++, o.getId_motivo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            
            // executeUpdate returns a row count, never negative, so after any successful update
            // lastQuery is replaced. For example, if only motivo changed it becomes UPDATE ... SET
            // motivo = ? WHERE id_motivo = ? with the values filled in.
            if(key >= 0){
                lastQuery = this.getShortUpdate(original, o);
            }
            
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException was caught and logged.
        return -1;
    }

    /*
     * CRUD :: DELETE
     */
    private static final String DELETE = "DELETE FROM rutaslogisticas.motivos_asignacion_repetida WHERE id_motivo = ? ";
    @Override
    public int remove(Motivos_asignacion_repetida o){

        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only id_motivo from the argument is used; the other fields are ignored.
            pp.setInt(i++, o.getId_motivo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // Number of deleted rows, 0 when no row has that id.
            return key;

        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    /*
     * CRUD :: SELECT Seleccionar todas las columnas
     */
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.motivos_asignacion_repetida WHERE id_motivo = ? ";
    @Override
    public Motivos_asignacion_repetida find(Motivos_asignacion_repetida o){

        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_motivo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            // No row with this id gives null, as a failure does at the end, so callers cannot tell
            // the two apart.
            if(!rs.next()) return null;

            o = this.getEntityFromRS(rs);
            if(o != null)
                return o;
            else 
                return null;

        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }


    /**
     * Metodo que regrega la lista de entidades que cumple con el criterio
     * pasado como parametro y dependiendo de la base 
     * Acepta null como valor de entrada 
     * <p>
     * select campo1, campo2 from tabla1
     * 
     * select t1.campo1, t1.campo2, join.campo3, join.campo4 from tabla1 as t1
     * inner join validadores.datoscreditos on join.campo as join on t1.campo1 = join.campo2 where campo1 between ? and ?
     * 
     * @param cb objeto con la lista de criterios
     * @param jb base de construccion de la consulta
     * @return lista de enteidades que cumplen con los criterios
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        
        // A null JoinBuilder returns an empty list without opening a connection.
        if(jb == null) return new ArrayList<ModelMap>();
        
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{

            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is added only when there are bound values; otherwise the criteria text is
                // appended with no separator and must carry its own leading space and keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else 
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
	        if(cb != null){
	            if(cb.getValuesList() != null){
	                for(Object value : cb.getValuesList()){
	                    // Values are bound positionally in list order, so they must match the
	                    // order of the ? marks in getPreparedCriteria.
	                    ps.setObject(i++, value);
	                }
	                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	            }else{
	                lastQuery = jb.toString() + cb.getPreparedCriteria();
	            }
	        }else{
	            lastQuery = jb.toString();
	        }
	        
            rs = ps.executeQuery();
            
            while(rs.next()){
                
                // Each row starts a new iterator from the join list at index 1 with no current
                // join, so the first join supplies this table's alias and the rest are handled
                // down the DAO chain.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }               
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null signals an error; a query with no matching rows returns an empty list instead.
        return null;
    }


    /**
     * Metodo que regresa la lista de entidades que cumplen con el criterio
     * acepta null como valor de entrada
     * 
     * @param cb objeto con la lista de criterios
     * @return Lista de valores que concuerdan con el criterio de cb
     */
    @Override
    public List<Motivos_asignacion_repetida> findBy(CriteriaBuilder cb){

        this.lastQuery = "";
        Motivos_asignacion_repetida o = null;
        List<Motivos_asignacion_repetida> list = new ArrayList<Motivos_asignacion_repetida>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{

            if(cb == null){
                // With no criteria every row of the table is selected.
                ps = conn.prepareStatement("SELECT * FROM rutaslogisticas.motivos_asignacion_repetida");
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                    ps = conn.prepareStatement("SELECT * FROM rutaslogisticas.motivos_asignacion_repetida WHERE "+ cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement("SELECT * FROM rutaslogisticas.motivos_asignacion_repetida" + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM rutaslogisticas.motivos_asignacion_repetida WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = "SELECT * FROM rutaslogisticas.motivos_asignacion_repetida" + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = "SELECT * FROM rutaslogisticas.motivos_asignacion_repetida";
            }           

            rs = ps.executeQuery();
            
            while(rs.next()){
                
                o = this.getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
                
            }

            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /*
     * Regresa todos los valores de la base de datos
     */
    @Override
    public List<Motivos_asignacion_repetida> findAll(){
        // Delegates to findBy with null criteria, so it returns all rows, or null on an SQL error.
        return this.findBy(null);
    }

    /*
     * Regresa el numero de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){

        this.lastQuery = "";
	    PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();

            if(rs.next()){
                rows = rs.getInt(1);             
            }
            return rows;
                
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    /*
     * Regresa el numero de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        // GET_COUNT is declared below, which is fine for a static constant; this counts the whole
        // table filtered by cb.
        return this.getCount(cb, GET_COUNT);
    }


    /*
     * Regresa el numero de registros
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.motivos_asignacion_repetida";
    @Override
    public int getCount(){
        // Null criteria yield SELECT COUNT(*) over the whole table.
        return this.getCount(null);
    }
    
    
    /*
     * Regresa la fecha actual de la base de datos
     */
    @Override
    public Date getCurrentDate(){
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Reads the database server's clock, not the JVM's; this method leaves lastQuery
            // untouched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            
            if(!rs.next()) return null;

            // Timestamp extends Date, so it is returned directly; a NULL value or a missing row
            // gives null.
            Date o = rs.getTimestamp(1);
            if(o != null)
                return o;
            else 
                return null;

        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }


    /*
     * Regresa un objeto de tipo Motivos_asignacion_repetida a partir de un objecto ResultSet de Java
     */
    @Override
    public Motivos_asignacion_repetida getEntityFromRS(ResultSet rs) throws SQLException{

        Motivos_asignacion_repetida o = null;
        // Columns are read by their bare names, which suits the SELECT * queries of find and
        // findBy(cb); a null result set gives null.
        if(rs !=null){
            o = new Motivos_asignacion_repetida();
            o.setId_motivo(rs.getInt("id_motivo"));
            o.setMotivo(rs.getString("motivo"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            
            return o;
        }else{
            return null;
        }
    }


    /*
     * Regresa un objeto ModelMap a partir de un objecto ResultSet de Java
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join>join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        
        ModelMap mc = null;
        Motivos_asignacion_repetida o = null;
        // Returns null when either the result set or the iterator is null.
        if(rs !=null && join != null){
            
            String alias = null;
            // actual is set when a preceding DAO in the chain passes its join along; otherwise the
            // first join in the iterator supplies the alias. With an empty iterator alias stays
            // null and the labels become "null.id_motivo" and so on.
            if(actual != null) alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Motivos_asignacion_repetida();
            // Each column is read by the label alias plus "." plus its name, so the joined query
            // must expose columns under those labels.
            o.setId_motivo(rs.getInt(alias + ".id_motivo"));
            // index advances once per column read, six in all, and is passed on; called with 1, it
            // reaches the next DAO as 7, although the reads here go by label rather than position.
            index++;
            o.setMotivo(rs.getString(alias + ".motivo"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            index++;
            
            // The next join's DAO is built by the injector and continues the recursion; the last
            // DAO creates the ModelMap, and each level adds its entity on the way back, giving one
            // entry per alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // This exception is not caught here; in findBy it is logged and the whole
                    // result becomes null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String,Object>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }
    
    
    /*
     * Regresa un script de update con los campos que se cambiaron
     */
    private String getShortUpdate(Motivos_asignacion_repetida before, Motivos_asignacion_repetida after) throws SQLException{
        
        // lista collects the new values in the same order as the placeholders appended to temp.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.motivos_asignacion_repetida SET ";
        // edit looks up the stored row by after's id, so the ids normally match and this column is
        // rarely included.
        if(before.getId_motivo() != after.getId_motivo()){
                temp += "id_motivo = ?, ";
                lista.add(after.getId_motivo());
        }
        // equals is called on the stored value, so a null stored motivo or descripcion raises a
        // NullPointerException that edit does not catch, after the update has already run.
        if(!before.getMotivo().equals(after.getMotivo())){
                temp += "motivo = ?, ";
                lista.add(after.getMotivo());
        }
        if(!before.getDescripcion().equals(after.getDescripcion())){
                temp += "descripcion = ?, ";
                lista.add(after.getDescripcion());
        }
        if(before.getEstatus() != after.getEstatus()){
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
        }
        if(before.getId_personal() != after.getId_personal()){
                temp += "id_personal = ?, ";
                lista.add(after.getId_personal());
        }
        // Covers all null cases. If the stored date is non-null and differs, it is included; if
        // exactly one side is null, the second branch includes it. For example, stored null and
        // new non-null takes the else branch, while both null adds nothing.
        if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
        }else if(before.getFecha_mod() != after.getFecha_mod()){
                if(before.getFecha_mod() == null || after.getFecha_mod() == null){
                    temp += "fecha_mod = ?, ";
                    lista.add(after.getFecha_mod());
               }
        }
        // If temp is still the bare prefix, no column changed and "" is returned.
        if(!temp.equals("UPDATE rutaslogisticas.motivos_asignacion_repetida SET ")){
            // Removes the trailing ", " left by the last SET entry before adding the WHERE clause.
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE id_motivo = ?";
            // The id is added last to fill the WHERE placeholder.
            lista.add(after.getId_motivo());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else{
            return "";
        }
    }


    public boolean isIGNORE() {
        return IGNORE;
    }


    /**
     * Affects every later create call on this instance until it is reset.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
