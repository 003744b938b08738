package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Autorizaiave;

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
* Clase AutorizaiaveDao.
* @see GenericDao
*/
public class AutorizaiaveDao implements GenericDao<Autorizaiave> {

//Variables para Persistencia de los datos
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement built by this instance, with its bound values written in, for
     * logging and getLastQuery. Every public query method resets it at the start.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT ="SELECT COUNT(*) FROM camiones.autorizaiave";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.autorizaiave";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.autorizaiave WHERE idpreliq = ? ";
    /**
     * The INSERT has no column list, so the seven placeholders follow the table's own column
     * order; create binds them in the order idpreliq, idautoriza, fecha, hora, estatus,
     * montonoautorizado, montoautorizado, and the table must keep that order.
     */
    private static final String INSERT = "INSERT INTO camiones.autorizaiave VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.autorizaiave WHERE idpreliq = ? ";
    /**
     * idpreliq is only the key in the WHERE clause and is bound last, so edit never changes it.
     */
    private static final String UPDATE = "UPDATE camiones.autorizaiave SET idautoriza = ?, fecha = ?, hora = ?, estatus = ?, montonoautorizado = ?, montoautorizado = ? WHERE idpreliq = ?";
    /**
    * Contructor para la clase AutorizaiaveDao.
    * Este constructor se encarga de inicializar las variables para la persistencia de los datos. 
    * Tambien configura el servidor donde se hace el request.
    * @param persistencia Persistencia ( Clase de persistencia para los datos ).
    * @param server String ( Servidor de datos donde se hacen las peticiones ).
    * @see syveto.core.Persistencia
    */
    @Inject
    public AutorizaiaveDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
                this.server = server;
    }
    
    /**
     * Devuelve la última consulta realizada.
     * @return String
     */
    public String getLastQuery() {
        return this.lastQuery;
    }
    
    /**
    * Método para crear la entidad Autorizaiave en la base de datos.
    * Este método se encarga de recopilar los parametros de la clase para crear el 
    * registro en la base de datos.
    * @param o Autorizaiave ( Objeto de la clase con los datos a guardar )
    * @see Autorizaiave
    * @return long
    */
    @Override
    public long create(Autorizaiave o) {
        lastQuery = "";
        PreparedStatement ps  = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 

    
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdpreliq());
            pp.setInt(i++, o.getIdautoriza());
            // A java.util.Date from the model is turned into java.sql.Date or java.sql.Time by its
            // milliseconds, and a null field is passed on as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); 
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null); 
            pp.setInt(i++, o.getEstatus());
            pp.setDouble(i++, o.getMontonoautorizado());
            pp.setDouble(i++, o.getMontoautorizado());
            
            lastQuery =  DBUtils.getQueryFromprepareStatement(INSERT,  pp.getParamLIst());
            
            // executeUpdate returns the count of inserted rows, not a generated key, so a normal
            // insert returns 1 and an SQLException returns -1.
            long key = ps.executeUpdate();
           
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Método para actualizar la entidad Autorizaiave en la base de datos.
    * Este método se encarga de actualizar el registro en la base de datos usando los datos de la clase.
    * @param obj Autorizaiave ( Objeto de la clase con los datos a guardar )
    * @see Autorizaiave
    * @return int
    */
    @Override
    public int edit(Autorizaiave obj){
        lastQuery = "";
        
        // The stored row is loaded first, both to confirm it exists and to compare it with obj
        // when building the short update text. find opens its own connection and resets lastQuery,
        // so this must run before the UPDATE text is built.
        Autorizaiave original = find(obj);
        
        if(original != null){
            Autorizaiave o = obj;
            PreparedStatement ps  = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getIdautoriza());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setDouble(i++, o.getMontonoautorizado());
                pp.setDouble(i++, o.getMontoautorizado());
                pp.setInt(i++, o.getIdpreliq());
                lastQuery =  DBUtils.getQueryFromprepareStatement(UPDATE,  pp.getParamLIst());

                int key = ps.executeUpdate();
                
                // After a successful update, lastQuery is replaced by a statement naming only the
                // columns that changed. It is an empty string when nothing differed.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);

                return key;
            }
            catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        
        // Reached when no row has obj's idpreliq, or when find hit an SQLException. In both cases
        // no UPDATE is run.
        return -1;
    }
    
    /**
    * Método para remover la entidad Autorizaiave de la base de datos.
    * Este método se encarga de remover el registro en la base de datos con los datos de la clase.
    * @param o Autorizaiave ( Objeto de la clase con los datos a guardar )
    * @see Autorizaiave
    * @return int
    */
    @Override
    public int remove(Autorizaiave o) {
        lastQuery = "";
        PreparedStatement ps  = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 

        try{
            ps  = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdpreliq());
            lastQuery =  DBUtils.getQueryFromprepareStatement(DELETE,  pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Método para buscar la entidad Autorizaiave en la base de datos.
    * Este método se encarga de buscar el registro en la base de datos usando el parametro referencial del objeto clase.
    * 
    * @param o Autorizaiave ( Objeto de la clase con los datos a guardar )
    * @see Autorizaiave
    * @see syveto.model.camiones.Autorizaiave
    * @return Autorizaiave
    */    
    @Override
    public Autorizaiave find(Autorizaiave o) {
        lastQuery = "";
        PreparedStatement ps  = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 

    
        try{
            ps  = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdpreliq());
            lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_ID,  pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped. No match gives null, the same value an
            // SQLException gives.
            if (!rs.next()) return null;

            o = getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return null;
        }  finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Método para buscar los registros relacionados a la entidad Autorizaiave en la base de datos.
    * Este método se encarga de devolver una lista de objetos pobladas con los datos obtenidos en la base de datos.
    * El punto de diferencia con la función findBy es que esta devuelve todas las entidades relacionadas a la entidad principal.
    * 
    * @param cb CriteriaBuilder ( Filtro de consulta para la base de datos )
    * @see CriteriaBuilder
    * @param jb JoinBuilder ( Estrutura del join que se pimplementará en la consulta )
    * @see JoinBuilder
    * @return List<ModelMap>
    * @see GenericDao
    * @see syveto.model.camiones.Autorizaiave 
    */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder yields an empty list, while a failed query yields null, so callers
        // can tell the two apart.
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new  ArrayList<>();
        PreparedStatement ps  = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server); 

    
        try{
            if(cb == null)
                ps = conn.prepareStatement(jb.toString() );
            else{
                // WHERE is added only when there are values to bind. Otherwise the criteria text
                // is appended as it is, so it has to start with its own separator and keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()  );
                else
                    ps =conn.prepareStatement(jb.toString() + cb.getPreparedCriteria()  );
            }
            int i=1;
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    Iterator<Object> item = cb.getValuesList().iterator();
                    while(item.hasNext())
                    {
                        // Values are bound in list order from index 1, so the list must match the
                        // placeholders in the criteria one to one.
                        ps.setObject(i++,  item.next());
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()  + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            

            rs = ps.executeQuery();

            while(rs.next()) {
                // Each row starts at index 1 with a new iterator over the join list, so the first
                // join's alias always names this entity's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
            return list;
        }
        catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return null;
        }  finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Método para buscar la entidad Autorizaiave en la base de datos.
    * Este método se encarga de devolver una lista de objetos pobladas con los datos obtenidos en la base de datos.
    * 
    * @param cb CriteriaBuilder ( Filtro de consulta para la base de datos )
    * @see CriteriaBuilder
    * @return List<Autorizaiave>
    * @see GenericDao
    * @see syveto.model.camiones.Autorizaiave 
    */
    @Override
    public List<Autorizaiave> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizaiave o = null;
        List<Autorizaiave> list = new  ArrayList<>();
        PreparedStatement ps  = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server); 

    
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()  );
                else
                    ps =conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria()  );
            }
            int i=1;
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    Iterator<Object> item = cb.getValuesList().iterator();
                    while(item.hasNext())
                    {
                        ps.setObject(i++,  item.next());
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE  + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
            }
            return list;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return null;
        }  finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Método para obtener todos los registros de la entidad Autorizaiave en la base de datos.
    * Este método se encarga de devolver una lista de objetos de la misma clase esta poblada con los datos de la base de datos.
    * 
    * @see GenericDao
    * @see syveto.model.camiones.Autorizaiave 
    * @return List<Autorizaiave>
    */
    @Override
    public List<Autorizaiave> findAll() {
        // With no criteria the base SELECT runs unfiltered and returns every row.
        return findBy(null);
    }
    
    /**
    * Método para obtener cuantos registros de la entidad Autorizaiave existen en la base de datos.
    * Este método se encarga de buscar la cuenta de todos los registros en la base de datos usando el analizador de criterios y query base.
    * Este método se usa en las vistas filtradas para saber cuantos datos entran en el filtro aplicado.
    * 
    * @param cb CriteriaBuilder ( Filtro de consulta para la base de datos )
    * @see CriteriaBuilder
    * @param query String ( Query base de la cuenta de los registros a buscar)
    * @return int
    * @see GenericDao
    * @see syveto.model.camiones.Autorizaiave 
    */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps  = null;
        ResultSet rs = null;
        int rows = 0;
        
        Connection conn = persistencia.connect(server); 

    
        try{
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria()  );
                else
                    ps =conn.prepareStatement(query + cb.getPreparedCriteria()  );
            }
            int i=1;
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    Iterator<Object> item = cb.getValuesList().iterator();
                    while(item.hasNext())
                    {
                        ps.setObject(i++,  item.next());
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query  + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            // An empty result leaves the count at 0. An SQLException returns -1 instead.
            if(rs.next()) rows = rs.getInt(1);
            
            return rows;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Método para obtener cuantos registros de la entidad Autorizaiave existen en la base de datos.
    * Este método se encarga de buscar la cuenta de todos los registros en la base de datos usando el analizador de criterios.
    * Este método se usa en las vistas filtradas para saber cuantos datos entran en el filtro aplicado.
    * 
    * @param cb CriteriaBuilder ( Filtro de consulta para la base de datos )
    * @see CriteriaBuilder
    * @return int
    * @see GenericDao
    * @see syveto.model.camiones.Autorizaiave 
    */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
    * Método para obtener cuantos registros de la entidad Autorizaiave existen en la base de datos.
    * Este método se encarga de buscar la cuenta de todos los registros en la base de datos usando el analizador de criterios.
    * 
    * @return int
    * @see GenericDao
    * @see syveto.model.camiones.Autorizaiave 
    */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
    * Método para obtener la fecha actual de la base de datos.
    * 
    * @return Date
    */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps  = null;
        ResultSet rs = null;
        // The time comes from the database server, not from the JVM clock.
        final String QUERY = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server); 

    
        try{
            ps = conn.prepareStatement(QUERY);
            rs = ps.executeQuery();
            if (!rs.next()) return null;

            // The Timestamp is returned as a java.util.Date and keeps the time of day.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, QUERY,  Thread.currentThread().getStackTrace());
            return null;
        }  finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Método para obtener una entidad Autorizaiave de un ResultSet.
    * Este método se encarga de recoger los datos devueltos en un ResultSet para poblar un objeto
    * del tipo Autorizaiave con los resultados obtenidos de la base de datos.
    * 
    * @param rs ResultSet ( Arreglo de datos obtenidos de una consulta en la base a través de sentencias SQL)
    * @see ResultSet 
    * @see GenericDao
    * @see syveto.model.camiones.Autorizaiave 
    * @return Autorizaiave
    * @throws SQLException Error retornado en la base de datos.
    */
    @Override
    public Autorizaiave getEntityFromRS(ResultSet rs) throws SQLException {
        Autorizaiave o = null;
        // A null ResultSet gives null. Otherwise the current row is read by column name, so the
        // cursor must already be on a row.
        if(rs != null){
            o = new Autorizaiave();
            o.setIdpreliq(rs.getInt("idpreliq"));
            o.setIdautoriza(rs.getInt("idautoriza"));
            o.setFecha(rs.getDate("fecha")); 
            o.setHora(rs.getTime("hora")); 
            o.setEstatus(rs.getInt("estatus"));
            o.setMontonoautorizado(rs.getDouble("montonoautorizado"));
            o.setMontoautorizado(rs.getDouble("montoautorizado"));
            
            return o;
        }
        return null;
    }
    
    /**
    * Método para obtener un ModelMap de un ResultSet.
    * Este método se encarga de recoger los datos devueltos en un ResultSet para poblar un objeto
    * del tipo ModelMap con los resultados obtenidos de la base de datos. Permite una jerarquia de mapas cargando informacion de entidades tomadas de join
    * 
    * @param rs ResultSet ( Arreglo de datos obtenidos de una consulta en la base a través de sentencias SQL)
    * @param index int ( Índice o posición del identificador del objetos dentro del resultset)
    * @param join Iterator<Join> ( Iterador de los join relacionados a la entidad dentro de la consulta)
    * @param actual Join ( Join que se está procesando )
    * @see Join 
    * @see GenericDao
    * @see syveto.model.camiones.Autorizaiave 
    * @return ModelMap
    * @throws SQLException Error retornado en la base de datos.
    * @throws InstantiationException Error retornado al instanciar una entidad.
    * @throws IllegalAccessException Error retornado al acceder a una entidad recursivamente.
    */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizaiave o = null;
        if(rs != null && join != null){
            String alias = null;
            // In a nested call the alias comes from the join handed in. At the top level it comes
            // from the first join, which consumes that element of the shared iterator.
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Autorizaiave();
            // Columns are read by the label "alias.column", so the join query must expose its
            // columns under those labels. index is counted up once per column even though reads go
            // by label.
            o.setIdpreliq(rs.getInt(alias +".idpreliq"));
            index++;
            o.setIdautoriza(rs.getInt(alias +".idautoriza"));
            index++;
            o.setFecha(rs.getDate(alias +".fecha")); 
            index++;
            o.setHora(rs.getTime(alias +".hora")); 
            index++;
            o.setEstatus(rs.getInt(alias +".estatus"));
            index++;
            o.setMontonoautorizado(rs.getDouble(alias +".montonoautorizado"));
            index++;
            o.setMontoautorizado(rs.getDouble(alias +".montoautorizado"));
            // index now points past this entity's seven columns. For example, a top-level call
            // starting at 1 hands 8 to the next DAO.
            index++;
            
            // The same iterator is passed down, so each joined DAO maps its own entity and
            // recurses. The deepest call creates the ModelMap, and each level adds its entity on
            // the way back.
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class stops mapping of the whole row. findBy turns this
                // into a null result.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The joined DAO is looked up in the Guice injector by the class set on the join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Each entity is stored under its join alias, so aliases must be distinct within one
            // join chain.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds the logged text of an UPDATE limited to the fields that differ between the stored row
     * and the new one. The text is returned, never executed.
     */
    private String getShortUpdate(Autorizaiave before, Autorizaiave after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.autorizaiave SET ";
        // When called from edit, both objects share idpreliq because the original was loaded by
        // it, so this column does not show up there.
        if(before.getIdpreliq() != after.getIdpreliq()){
            temp += "idpreliq = ?, ";
            lista.add(after.getIdpreliq());
        }
        
        if(before.getIdautoriza()!= after.getIdautoriza()){
            temp += "idautoriza = ?, ";
            lista.add(after.getIdautoriza());
        }
        
        // This branch covers a stored non-null date that differs from the new one, including a new
        // null.
        if(before.getFecha()!= null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null) ) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        
        if(before.getHora()!= null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        
        if(before.getEstatus()!= after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        // Amounts are compared exactly, so any difference in the double value, however small, is
        // listed.
        if(before.getMontonoautorizado()!= after.getMontonoautorizado()){
            temp += "montonoautorizado = ?, ";
            lista.add(after.getMontonoautorizado());
        }
        
        if(before.getMontoautorizado()!= after.getMontoautorizado()){
            temp += "montoautorizado = ?, ";
            lista.add(after.getMontoautorizado());
        }
        
        
        // If no field changed, the SET clause stays empty and "" is returned in place of an
        // invalid statement.
        if (!temp.equals("UPDATE camiones.autorizaiave SET ")) {
            
            // Drops the trailing ", " left by the last column. For example, "... estatus = ?, "
            // becomes "... estatus = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpreliq = ?";
            // The key is added last so that it fills the WHERE placeholder after the SET values.
            lista.add(after.getIdpreliq());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
    
}
