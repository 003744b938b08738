/*
 * Reads and writes rows of the monitoreo.alertas table, mapping each row to and from an Alertas
 * object through JDBC prepared statements. Every public database operation opens its own
 * connection from the injected Persistencia for the configured server name and closes result set,
 * statement and connection in a finally block. Most methods first record a readable form of their
 * SQL, with values filled in, in lastQuery; edit then replaces that with a shorter statement
 * naming only the changed columns. Query methods build SQL from a fixed base or a JoinBuilder plus
 * CriteriaBuilder criteria, and join rows are mapped recursively through getMapFromRS, which hands
 * off to other DAOs. Database errors in the public operations are logged and reported as -1 or
 * null instead of being thrown.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Alertas;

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
 * DAO para la tabla Monitoreo.Alertas
 * **/
public class AlertasDao implements GenericDao<Alertas>{
    
    /**
     * Source of connections; each method asks it for a new connection with connect(server) and
     * closes that connection itself before returning.
     */
    protected Persistencia  persistencia;
    
    /**
     * Server name passed to every connect call, so all operations of one instance go to the same
     * server.
     */
    protected String server;
        
    /**
     * Shared by all calls on this instance: each method that sets it clears it first, so it holds
     * the statement of the most recent call, or an empty string if that call failed before its SQL
     * was built.
     */
    protected String lastQuery = "";
    
     /**
      * Both values come from the injector; the server string is the one bound under the given
      * name.
      */
     @Inject
    public AlertasDao (Persistencia persistencia, @Named("Server13") String server){
        this.persistencia=persistencia;
        this.server=server;
    }
    
    /**
    * Nos devuelve la ultima query ejecutada para hacer debug
    * **/
    public String getLastQuery(){
        return lastQuery;
    }
    
    //GET COUNT
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo."
            + "alertas";
    
    //FIND BY
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.alertas";
    //FIND BY ID 
    private static final String FIND_BY_ID =
    "SELECT * FROM monitoreo.alertas WHERE idalerta = ? ";
    //INSERT CON KEY
    private static final String INSERT = "INSERT INTO monitoreo.alertas VALU"
     + "ES (null,?,?,?,?,?,?,?,?,?,?,?)";
    //DELETE
    private static final String DELETE 
    = "DELETE FROM monitoreo.alertas WHERE idalerta = ? ";
    
    //UPDATE
    private static final String UPDATE = "UPDATE monitoreo.alertas SET"
        + " activo = ?, fechahoramod = ?, idpersonal = ?, idprioridadalerta"
        + " = ?, idtipoalerta = ?, requiereatencion = ?, nombre = ?, ti"
        + "empoactiva = ?, tipo = ?, descripcion = ?, estatus = ? WHERE idalerta = ?";
    
    /**
    * Método para crear un nuevo objeto en la bd
    * @param o  syveto.model.monitoreo.Alertas a persistir en BD
    * @return Llave generada al insertar el objeto en la bd
    * **/
    @Override
    public long create(Alertas o) {
        this.lastQuery="";
        PreparedStatement ps = null;     
        ResultSet rs = null;
        long key;
           // The connection is opened before the try, and the finally block below closes it on
           // success and on SQLException.
           Connection conn=this.persistencia.connect(server);
        try {
            
            // RETURN_GENERATED_KEYS asks the driver for the key the database assigns to the first
            // column, which the INSERT leaves as null.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Parameters are positional and must follow the INSERT column order after the key:
            // activo, fechahoramod, idpersonal, idprioridadalerta, idtipoalerta, requiereatencion,
            // nombre, tiempoactiva, tipo, descripcion, estatus, for eleven placeholders.
            int i=1;            
            pp.setInt(i++, o.getActivo());
            // A missing date is bound as SQL NULL; otherwise the Date is converted to a Timestamp
            // so its time of day is kept.
            if(o.getFechahoramod()!=null)pp.setTimestamp(i++, new 
                Timestamp(o.getFechahoramod().getTime()));
            else pp.setTimestamp(i++, null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdprioridadalerta());
            pp.setInt(i++, o.getIdtipoalerta());
            pp.setInt(i++, o.getRequiereatencion());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getTiempoactiva());
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getEstatus());
            // The readable SQL is stored before executing so the log in the catch block can show
            // the statement that failed.
            this.lastQuery = 
            DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys(); 
            
            // When the driver returns a generated key row, its first column replaces the value
            // held in key, and that id is what callers receive.
            if (rs.next()) {            
                key=rs.getLong(1);
            } 
            return key;
        } catch (SQLException ex) {
            // Any SQLException is logged with the last query and turned into -1.
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,
                    ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally { 
            DBUtils.close(rs); 
            DBUtils.close(ps);
            DBUtils.close(conn); 
        }
    }

    
    
    /**
    * Método para editar un objeto en la bd 
    * @param obj  syveto.model.monitoreo.Alertas a persistir en BD
    * 
    * **/
    @Override
    public int edit(Alertas obj) {
        this.lastQuery="";
        // Loads the stored row by the id of obj before updating; find opens its own connection and
        // resets lastQuery, and the copy it returns is later compared with obj to build the short
        // update text.
        Alertas original = this.find(obj);
        Alertas o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        // If no row has that id, or the lookup failed, no UPDATE is sent and the method returns
        // -1.
        if(original!=null){
            o=obj;
           Connection conn=this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
            
                PreparedParams pp = new PreparedParams(ps);
                // Binding order follows the UPDATE text: the eleven SET columns in table order,
                // then idalerta as the twelfth parameter for the WHERE clause.
                int i=1;
                pp.setInt(i++, o.getActivo());
                if(o.getFechahoramod()!=null)pp.setTimestamp(i++, new
                    Timestamp(o.getFechahoramod().getTime()));
                else pp.setTimestamp(i++, null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdprioridadalerta());
                pp.setInt(i++, o.getIdtipoalerta());
                pp.setInt(i++, o.getRequiereatencion());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getTiempoactiva());
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getEstatus());
                pp.setLong(i++, o.getIdalerta());
                
                this.lastQuery = 
                DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so whenever the update runs,
                // lastQuery ends up as the shortened statement with only the columns that differ
                // from the stored row.
                if(key>= 0){
                    this.lastQuery = getShortUpdate(original,o);
                }
                // Returns the number of rows updated, 0 when the row vanished between the lookup
                // and the update.
                return key;
            } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,
                ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }  
        }
        return -1;
    }

   
    /**
    * Método para borrar un registro en la bd 
    * @param o  syveto.model.monitoreo.Alertas a persistir en BD
    * @return Int Afectado en resultados 
    * **/
    @Override
    public int remove(Alertas o) {
        this.lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn=this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);       
            PreparedParams pp = new PreparedParams(ps);
            int i=1;            
            // Only the id of the given Alertas is used; its other fields are ignored.
            pp.setLong(i++, o.getIdalerta());
            this.lastQuery = 
            DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, 0 when no row had that id; -1 only comes from a
            // SQLException.
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,
                ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
    * Método para encontrar un valor especifico con llave primaria 
    * @param o  syveto.model.monitoreo.Alertas que tiene la llave 
    * @return Alertas encontrada o null si no existe
    * **/
    @Override
    public Alertas find(Alertas o) {
        this.lastQuery="";
        PreparedStatement ps = null;     
        ResultSet rs = null;
        Connection conn =this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1; 
            // Only idalerta of the argument is read; the result is a fresh object built from the
            // stored row, not the argument filled in.
            pp.setLong(i++, o.getIdalerta());
            this.lastQuery = 
            DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());            
            rs = ps.executeQuery();
            // Not finding the id and a database error both give null, so callers cannot tell them
            // apart by the result.
            if(!rs.next())return null;
            o=this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,
                ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

   
    /**
    * Método para hacer un query usando criteria builder
    * @param cb  CriteriaBuilder a persistir en BD
    * @param jb JoinBuilder para usar Joins
    * @return ModelMap del select
    * **/
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without connecting.
        if(jb==null)
            return new ArrayList<>();
        this.lastQuery="";        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;     
        ResultSet rs = null;
        int i;
        Connection conn=this.persistencia.connect(server);
        try {
            
            // Three forms of SQL: no criteria runs the join SELECT as is; criteria with values get
            // a WHERE keyword inserted; criteria with no values are appended directly, so their
            // text must bring its own leading keyword and spacing.
            if(cb==null) ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(
             jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            i=1;
            
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound in list order starting at index 1, so their order must
                    // match the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = 
                    DBUtils.getQueryFromprepareStatement(jb.toString() + 
                    " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                }else {
                    this.lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else this.lastQuery = jb.toString();
            rs = ps.executeQuery(); 
            
            while(rs.next()){
                // Each row starts with a fresh iterator over the join list and index 1, so every
                // row is mapped from the first join onward.
                mm=this.getMapFromRS(rs, 1, jb.getJoinList().iterator(),
                    null);
                if(mm!=null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            // The catch takes Exception because row mapping can also throw reflection errors or
            // the RuntimeException for a join without a DAO class; any of them yields null, unlike
            // the empty list for a null JoinBuilder.
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,
            ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally{
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
        }
    }

    
    /**
    * Método para hacer un query usando criteria builder sin joins
    * @param cb  CriteriaBuilder a persistir en BD
    * @return List de Alertas
    * **/
    @Override
    public List<Alertas> findBy(CriteriaBuilder cb) {
        this.lastQuery="";
        Alertas o = null;
        List<Alertas> list = new ArrayList<>();
        PreparedStatement ps = null;     
        ResultSet rs = null; 
        int i;
        Connection conn=this.persistencia.connect(server);
        try {
            
            // Same three SQL forms as the join variant, based on the plain select of the whole
            // table.
            if(cb==null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(
             FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            i=1;
            
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = 
                    DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                    + cb.getPreparedCriteria(), cb.getValuesList() );
                }else {
                    this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else this.lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery(); 
            
            while(rs.next()){
                // Rows are mapped by unqualified column names, which match since the base query
                // selects only this table.
                o=this.getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,
            ex,lastQuery,Thread.currentThread().getStackTrace());
            // A database error gives null, while a query with no matching rows gives an empty
            // list.
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    /**
    * Método para hacer select a la bd
    * @return List de Alertas hacer query base
    * **/
    @Override
    public List<Alertas> findAll() {
        // A null CriteriaBuilder runs the base select with no WHERE clause, returning every row.
        return this.findBy(null);
    }
    
    /**
    * Método para obtener conteo y aplicar cn Criteria Builder
    * @param cb  CriteriaBuilder a persistir en BD
    * @param query Query Parametrizado
    * @return cantidad de elementos insertados en la bd
    * **/
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery="";
        PreparedStatement ps = null;     
        ResultSet rs = null;
        int i, rows = 0;
        Connection conn= this.persistencia.connect(server);
        try {
            
            // The given query is expected to be a count select; criteria are attached with the
            // same three rules as in findBy.
            if(cb==null) ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(
             query + " WHERE " + cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(
                    query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                }else {
                    this.lastQuery = query+cb.getPreparedCriteria();
                }
            }else this.lastQuery = query;
            rs = ps.executeQuery();           
            // The count is read from the first column of the first row; if no row comes back the
            // result stays 0.
            if(rs.next())
                rows =rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,
            ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Método para obtener conteo y aplicar cn Criteria Builder
    * @param cb  CriteriaBuilder a persistir en BD
    * @return cantidad de elementos insertados en la bd
    * **/
    @Override
    public int getCount(CriteriaBuilder cb){
        // Uses the COUNT(*) over monitoreo.alertas as the base query.
        return this.getCount(cb, GET_COUNT);
    }
    
    /**
    * Método para obtener el count de una tabla
    * @return cantidad de elementos insertados en la bd
    * **/
    @Override
    public int getCount() {
        // Counts all rows, since null criteria run the count query unfiltered.
        return this.getCount(null);
    }

    /**
    * Método para obtener la respuesta de la fecha actual en el server
    * @return Date con la respuesta
    * **/
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;     
        ResultSet rs = null;
        Timestamp o;
        Connection conn=this.persistencia.connect(server);
        try {
        // Asks the database rather than the local clock, so the time is the database server's;
        // lastQuery is not touched here.
        ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");       
        rs = ps.executeQuery();
        if(!rs.next())return null;
                o=rs.getTimestamp(1);
        // The Timestamp is returned as a Date, since Timestamp extends java.util.Date.
        return o;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,
                ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }
    
    /**
    * Arma la entidad con el RS directo
    * @param rs  ResultSet para rellenar el modelo
    * @return modelo del rs
    * **/
    @Override
    public Alertas getEntityFromRS(ResultSet rs)throws SQLException{
         Alertas o = null;
        // Reads the row the cursor is on now; the caller must already have advanced it with
        // next(). Only a null ResultSet gives null.
        if(rs!=null){
            o = new Alertas();
            o.setIdalerta (rs.getLong("idalerta"));
            o.setActivo (rs.getInt("activo"));
            o.setFechahoramod (rs.getTimestamp("fechahoramod"));
            o.setIdpersonal (rs.getInt("idpersonal"));
            o.setIdprioridadalerta (rs.getInt("idprioridadalerta"));
            o.setIdtipoalerta (rs.getInt("idtipoalerta"));
            o.setRequiereatencion (rs.getInt("requiereatencion"));
            o.setNombre (rs.getString("nombre"));
            o.setTiempoactiva (rs.getInt("tiempoactiva"));
            o.setTipo (rs.getInt("tipo"));
            o.setDescripcion (rs.getString("descripcion"));
            o.setEstatus (rs.getInt("estatus"));
            return o;
        }
        return null;        
    }

    /**
    * Arma mapa del rs completo recursivo para joins excesivos.
    * @param rs  ResultSet para rellenar el modelo
    * @param index indica el indice de inicio de la tabla actual
    * @param join identifica los joins del mismo nivel 
    * @param actual informacion de la tabla actual
    * @return modelo del rs
    * **/
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, 
        Iterator<Join> join, Join actual) throws SQLException, 
        InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Alertas o = null;
        String alias=null;
        Join j;
        GenericDao dao;
        if(rs!=null && join != null) {
            // At the top level actual is null and the first Join is taken from the iterator to get
            // this table's alias; at deeper levels the caller has already taken it and passes it
            // in.
            if(actual!=null)alias=actual.getAlias();
            else if(join.hasNext()){
                j=join.next();
                alias=j.getAlias();
            }
            
            o = new Alertas();
            
            // Columns are read by label as alias plus column name, so the join SELECT must expose
            // labels in that form, for example a.idalerta for alias a.
            o.setIdalerta(rs.getLong(alias+".idalerta"));
            // index is advanced once for each of the twelve columns read, so a call starting at 1
            // passes 13 to the next level; the reads here go by label, not by index.
            index++;
            o.setActivo(rs.getInt(alias+".activo"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias+".fechahoramod"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setIdprioridadalerta(rs.getInt(alias+".idprioridadalerta"));
            index++;
            o.setIdtipoalerta(rs.getInt(alias+".idtipoalerta"));
            index++;
            o.setRequiereatencion(rs.getInt(alias+".requiereatencion"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setTiempoactiva(rs.getInt(alias+".tiempoactiva"));
            index++;
            o.setTipo(rs.getInt(alias+".tipo"));
            index++;
            o.setDescripcion(rs.getString(alias+".descripcion"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;

            // The iterator is shared across levels, so each level consumes one Join and passes the
            // next to the DAO named in it.
            if(join.hasNext()){
                j = join.next();
                if(j.getDao() == null) 
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class named in the Join is instantiated through the injector returned by
                // InjectorContainer.getInject(), so it receives its own constructor dependencies.
                dao = (GenericDao) InjectorContainer.getInject()
                    .getInstance(j.getDao());
                
                // The callee gets the same ResultSet row, the advanced index, the shared iterator
                // and its own Join, and returns the map this level adds to.
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last level creates the empty map; as the recursion unwinds each level adds
                // its model, so with joins a and b the map ends with entries for both.
                mc = new ModelMap(new HashMap<>()) ;        
            }
            // Models are stored under their aliases, so two joins with the same alias would share
            // one key in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds readable SQL holding only the columns whose value differs between the stored row and
     * the edited object, with after's values; the result is used for logging only and is never
     * executed.
     */
    private String getShortUpdate(Alertas before, Alertas after)throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.alertas SET ";
        // Integer and long fields compare by value; since edit looks the row up by the same id,
        // this branch normally does not fire there.
        if(before.getIdalerta() != after.getIdalerta()){
            temp+="idalerta = ?, ";
            lista.add(after.getIdalerta());
        }
        if( before.getActivo() != after.getActivo() ){
            temp+="activo = ?, ";
            lista.add(after.getActivo());
        }
        // Dates compare with equals when the stored one exists; the next branch covers a stored
        // null with a non-null new date. Both null adds nothing.
        if( before.getFechahoramod() != null && !before.getFechahoramod()
            .equals(after.getFechahoramod()) ){
            temp+="fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }else if(before.getFechahoramod()!=after.getFechahoramod() && 
                (before.getFechahoramod() == null || after.getFechahoramod()== null)){
            temp+="fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        if( before.getIdpersonal() != after.getIdpersonal() ){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if( before.getIdprioridadalerta() != after.getIdprioridadalerta() ){
            temp+="idprioridadalerta = ?, ";
            lista.add(after.getIdprioridadalerta());
        }
        if( before.getIdtipoalerta() != after.getIdtipoalerta() ){
            temp+="idtipoalerta = ?, ";
            lista.add(after.getIdtipoalerta());
        }
        if( before.getRequiereatencion() != after.getRequiereatencion() ){
            temp+="requiereatencion = ?, ";
            lista.add(after.getRequiereatencion());
        }
        if( !before.getNombre().equals(after.getNombre()) ){
            temp+="nombre = ?, ";
            lista.add(after.getNombre());
        }
        if( before.getTiempoactiva() != after.getTiempoactiva() ){
            temp+="tiempoactiva = ?, ";
            lista.add(after.getTiempoactiva());
        }
        if( before.getTipo() != after.getTipo() ){
            temp+="tipo = ?, ";
            lista.add(after.getTipo());
        }
        if( !before.getDescripcion().equals(after.getDescripcion()) ){
            temp+="descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if( before.getEstatus() != after.getEstatus() ){
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If no field changed the text still equals the bare prefix; otherwise, for example only
        // estatus changing from 1 to 2, the trailing comma and space are cut and the result is
        // estatus = ? WHERE idalerta = ? with values 2 and the id.
        if(!temp.equals("UPDATE monitoreo.alertas SET ")){
            temp=temp.substring(0,temp.length()-2);
            temp+=" WHERE idalerta = ?";
            lista.add(after.getIdalerta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
    // An empty string signals that nothing differs, and edit then leaves lastQuery empty.
    return "";        
    }
    
}
