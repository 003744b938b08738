package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Personal_departemento_requisiciones;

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

/**
 * DAO for contabilidad.personal_departemento_requisiciones, whose rows are addressed by the pair
 * idpersonal and iddepto. Every method opens its own connection to the injected server and closes
 * it in finally, so no connection outlives a call. lastQuery is one per instance, so concurrent
 * calls on the same instance overwrite each other's value.
 */
public class Personal_departemento_requisicionesDao implements GenericDao<Personal_departemento_requisiciones>{
    
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    
    
private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.personal_departemento_requisiciones";
private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.personal_departemento_requisiciones";
private static final String FIND_BY_ID = "SELECT * FROM contabilidad.personal_departemento_requisiciones WHERE idpersonal = ? AND iddepto = ? ";
/**
 * Positional VALUES with no column list. The table must have exactly these two columns in this
 * order, because idpersonal is bound first and iddepto second.
 */
private static final String INSERT = "INSERT INTO contabilidad.personal_departemento_requisiciones VALUES (?,?)";
private static final String DELETE = "DELETE FROM contabilidad.personal_departemento_requisiciones WHERE idpersonal = ? AND iddepto = ? ";
private static final String UPDATE = "UPDATE contabilidad.personal_departemento_requisiciones SET idpersonal = idpersonal WHERE idpersonal = ? AND iddepto = ?";   
    
    
    @Inject
    public Personal_departemento_requisicionesDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }   
    
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    /**
     * Genera el query necesario para insertar la nueva personal_departemento_requisiciones en la base de datos.
     * @param o Recibe como parametro un objeto de la clase Personal_departemento_requisiciones con los datos de la personal_departemento_requisiciones que se va a insertar.
     * @return Regresa el número de registros insertados, -1 en caso de que no se pudo hacer la insercion.
    */
    @Override
    public long create(Personal_departemento_requisiciones o) {
        // Reset first, so an error raised before the SQL is built logs an empty string instead of
        // the previous call's query.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);

        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIddepto());

            // lastQuery is filled before execution so the catch block can log the exact statement
            // that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The value returned is the affected row count, 1 for one inserted row, not a
            // generated key.
            long key = ps.executeUpdate();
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
     * Busca el objeto pasado como parametro en la base de datos y lo actualiza con los valores del mismo objeto.
     * @param obj Recibe como parametro el objeto a modificar.
     * @return -1 si no se encontró el objeto o no se pudo actualizar; el número de registros actualizados de lo contrario.
     */
    @Override
    public int edit(Personal_departemento_requisiciones obj) {
        this.lastQuery = "";
        // The row is looked up by the same two values the statement would write. If no row
        // matches, -1 is returned before any update is prepared.
        Personal_departemento_requisiciones original = this.find(obj);
        if(original == null)
            return -1;
                
        Personal_departemento_requisiciones o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        
        try{
            
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIddepto());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // After a successful update, lastQuery is replaced by a statement listing only the
            // changed columns. When the stored values equal obj's values, lastQuery ends up empty.
            if(key >= 0)
                this.lastQuery = getShortUpdate(original, o);
            return key;            
        }catch(SQLException ex){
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
     * Remueve el objeto personal_departemento_requisiciones con el id pasado como parametro.
     * @param o objeto de personal_departemento_requisiciones con el dato a borrar
     * @return Entero mayor a 0 si se pudo eliminar la personal_departemento_requisiciones; 0 si no se encontró; -1 en caso de error.
     */
    @Override
    public int remove(Personal_departemento_requisiciones o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIddepto());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Busca el registro de la personal_departemento_requisiciones con el id especificado.
     * @param o objeto de personal_departemento_requisiciones con el el idpersonal a buscar
     * @return Objeto de personal_departemento_requisiciones con el registro encotrado.
     */
    @Override
    public Personal_departemento_requisiciones find(Personal_departemento_requisiciones o) {
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIddepto());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An absent row and an SQL error both return null, so callers cannot tell them apart.
            if(!rs.next())
                return null;
           
            // Only the first matching row is mapped.
            o = getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection.
        if(jb == null)
            return new ArrayList<>();
        
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        
        try{
            // There are three forms. A null cb means no filter. A non-empty values list gets "
            // WHERE " prepended. Otherwise the criteria text is appended as-is, so it must bring
            // its own leading space and keyword.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());               
            
            int i = 1;
            
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);

                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria() , cb.getValuesList());
                }
                else
                {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
                this.lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while(rs.next()){
                // Arma el mapa del registro recorriendo la lista de joins
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null );
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca todas los registros de personal_departemento_requisiciones en la base de datos que coincidan con el CriteriaBuilder.
     * @param cb
     * @return Lista de personal_departemento_requisiciones con todos los registros encontrados.
     */
    @Override
    public List<Personal_departemento_requisiciones> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Personal_departemento_requisiciones o = null;
        List<Personal_departemento_requisiciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
            int i = 1;
            
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {                   
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);

                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria() , cb.getValuesList());
                    
                }
                else
                {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
                this.lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // Returns null on error, which is distinct from the empty list returned when nothing
            // matches.
            return null;
        }
        finally{

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    
    /**
     * Regresa todos los registros de la tabla personal_departemento_requisiciones
     * @return Lista con todos los registros de la tabla personal_departemento_requisiciones.
     */
    @Override
    public List<Personal_departemento_requisiciones> findAll() {
        // A null criterion runs FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }
    
    /**
     * Regresa el numero de registros en la bd que haya con el criterio especificado.
     * @param cb Criterio de búsqueda.
     * @param query Query con la información de la consulta.
     * @return -1 si no se pudieron contar los registros; el número de registros en caso contrario.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the count query returns no row.
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            
            int i = 1;
            
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);

                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                    
                }
                else
                {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
                this.lastQuery = query;
            
            rs = ps.executeQuery();
            if(rs.next()) 
                rows = rs.getInt(1);
            return rows;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    /**
     * Devuelve el numero de registro en la bd con el criterio especificado.
     * @param cb Criterio para filtrar la búsqueda.
     * @return -1 si ocurrió un error, de lo contrario devuelve el número de registros con ese criterio
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);        
    }

    /**
     * Devuelve el numero de registro en la bd.
     * @return -1 si ocurrió un error, de lo contrario devuelve el número de registros.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate()
    { 
    
        // Variables para abrir la conexion a la base de datos.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try
        {
            // Se prepara el query a realizar
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            // Ejecuta el query creado
            rs = ps.executeQuery();
            // Si no hay resultados regresa null.
            if(!rs.next())
                return null;

            // The timestamp comes from the database server's clock, not the JVM's.
            Date o  = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            // Cerrar las conexiones de base de datos utilizadas
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    /**
     * Procesa el ResultSet regresando el objeto.
     * @throws SQLException
     */
    @Override
    public Personal_departemento_requisiciones getEntityFromRS(ResultSet rs) throws SQLException {
        Personal_departemento_requisiciones o = null;
        // Reads columns by plain name, so the query must return unaliased idpersonal and iddepto
        // columns.
        if(rs!=null)
        {
            o = new Personal_departemento_requisiciones();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIddepto(rs.getString("iddepto"));

            return o;
        }
        return null;  
    }
    
    /**
     * Procesa el ResultSet regresando el mapa de modelos del registro y sus joins.
     * @throws SQLException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
                                                                                                                InstantiationException, 
                                                                                                                IllegalAccessException
    {
        ModelMap mc = null;
        Personal_departemento_requisiciones o = null;
        if(rs == null || join == null)
            return null;
        
        // Metodo para obtener el nombre de la clase alias, si no viene un join
        // Actual, entonces se genera a partir del join
        String alias = null;
        // A non-null actual means another DAO is calling this one as part of a join chain, so its
        // alias is used. Otherwise the first join is consumed here to get the alias. Columns are
        // read by the label alias.column, so the joined SELECT must expose labels in that form.
        if(actual != null)
            alias = actual.getAlias();
        else if(join.hasNext())
        {
            Join j = join.next();
            alias = j.getAlias();
        }

         o = new Personal_departemento_requisiciones();
         o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
         // index is not used to read columns here. It counts the two columns this entity occupies
         // and is passed on, so a call that starts at 1 hands 3 to the next DAO.
         index++;
         o.setIddepto(rs.getString(alias + ".iddepto"));
         index++;
         
        if(join.hasNext())
        {
            Join j = join.next();
            
            // A join without a DAO class cannot be mapped, so building the map is aborted.
            if(j.getDao() == null)
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            
            // The DAO for the next join is resolved from the injector by its class, so it must be
            // bound there.
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        }
        else
            mc = new ModelMap(new HashMap<>());   
        
        mc.addModel(alias, o);
        
        return mc;
    }
    
    
    /**
     * Builds the text recorded in lastQuery; it is never executed. Example: before (5,'A') and
     * after (7,'A') gives "... SET idpersonal = ? WHERE idpersonal = ? AND iddepto = ?" with
     * values [7, 7, 'A']. The WHERE clause uses the new key values.
     */
    private String getShortUpdate(Personal_departemento_requisiciones before, Personal_departemento_requisiciones after) throws SQLException{
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.personal_departemento_requisiciones SET ";
        
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        // A null iddepto stored in before throws NullPointerException. edit does not catch it,
        // because its catch block only handles SQLException.
        if(!before.getIddepto().equals(after.getIddepto())){
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        
        
        // If no column differs, the method returns an empty string instead of an UPDATE.
        if(!temp.equals("UPDATE contabilidad.personal_departemento_requisiciones SET ")){
            
            // Removes the trailing ", " left by the last SET item.
            temp = temp.substring(0, temp.length() - 2); // Remover la ultima comita
            temp += " WHERE idpersonal = ? AND iddepto = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getIddepto());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
