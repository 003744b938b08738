package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestro_oficina;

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
 * DAO for monitoreo.siniestro_oficina, whose rows are keyed by idsiniestro_unidad together with
 * idoficina. Every method opens its own connection to the injected server and closes it before
 * returning.
 */
public class Siniestro_oficinaDao implements GenericDao<Siniestro_oficina>{
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds only the statement of the most recent call on this instance. Each method resets it
     * first, so a failure before the statement is formatted logs an empty string.
     */
    protected String lastQuery = "";

    
      /**
       * Has no WHERE clause, so getCount can append " WHERE " plus criteria. Any replacement query
       * passed to getCount(cb, query) must follow the same rule.
       */
      private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.siniestro_oficina";
      private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.siniestro_oficina";
      private static final String FIND_BY_ID = "SELECT * FROM monitoreo.siniestro_oficina WHERE idsiniestro_unidad = ? AND idoficina = ? ";
      /**
       * Positional VALUES, so the table's column order must be idsiniestro_unidad, then idoficina,
       * matching the bind order in create.
       */
      private static final String INSERT = "INSERT INTO monitoreo.siniestro_oficina VALUES (?,?)";
      private static final String DELETE = "DELETE FROM monitoreo.siniestro_oficina WHERE idsiniestro_unidad = ? AND idoficina = ? ";
      private static final String UPDATE = "UPDATE monitoreo.siniestro_oficina SET idsiniestro_unidad = idsiniestro_unidad WHERE idsiniestro_unidad = ? AND idoficina = ?";
      

    /**
     * Consturctor para inyección de dependencias.
     *
     * @param persistencia
     * @param server
     */
    @Inject
    public Siniestro_oficinaDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Regresa la última sentencia sql que se ejecutó en este dao
     *
     * @return
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crea una nueva entrada en la base de datos.
     *
     * @param o Objeto a insertar
     * @return Número de registros insertados, -1 si ocurrió un error.
     */
    @Override
    public long create(Siniestro_oficina o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Bind order follows the placeholders: 1 is idsiniestro_unidad, 2 is idoficina.
            int i = 1; pp.setInt(i++, o.getIdsiniestro_unidad()); pp.setString(i++, o.getIdoficina()); 
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This is the affected-row count from executeUpdate, not a generated key. A successful
            // insert gives 1.
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza los datos de un elemento
     *
     * @param obj
     * @return Número de resultados afectados, 0 si no se afectó ninguno, -1 si
     * ocurrió un error.
     */
    @Override
    public int edit(Siniestro_oficina obj){
        lastQuery = "";
        // The row must already exist. A missing row and a failed lookup both end in -1 below, with
        // no statement run.
        Siniestro_oficina original = find(obj);
        if (original != null) {
            Siniestro_oficina o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Only the two key columns are bound, matching the two placeholders of UPDATE's
                // WHERE clause.
                int i = 1; pp.setInt(i++, o.getIdsiniestro_unidad()); pp.setString(i++, o.getIdoficina()); 
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the changed-fields statement. Because
                // original was found by obj's own key, both fields usually match and the result is
                // an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Elimina un elemento
     *
     * @param o
     * @return  Número de resultados afectados, 0 si no se afectó ninguno, -1 si
     * ocurrió un error.
     */
    @Override
    public int remove(Siniestro_oficina o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; pp.setInt(i++, o.getIdsiniestro_unidad()); pp.setString(i++, o.getIdoficina()); 
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Consulta la información de un elemento de base de datos a partir de un
     * modelo que contiene los datos de búsqueda (generalmente una llave
     * primaria)
     *
     * @param o
     * @return Una instancia con información de base de datos, o null si no se
     * encontró ningún elemento, o ocurrió algún error.
     */
    @Override
    public Siniestro_oficina find(Siniestro_oficina o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; pp.setInt(i++, o.getIdsiniestro_unidad()); pp.setString(i++, o.getIdoficina()); 
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used. The caller's object is not filled in; a new
            // instance is returned instead, and null means either no row or an error.
            if(rs.next()){
                o = getEntityFromRS(rs);
            }else{
                return null;
            }
            return o;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Realiza una consulta de uno o más elementos resultantes a través de un
     * JoinBuilder y un CriteriaBuilder. Se utiliza básicamente para realizar
     * joins a la tabla que esta clase representa
     *
     * @param cb Criterios para el where
     * @param jb Builder de Joins
     * @return Una lista de elementos obtenidos por el JoinBuilder. Si un elemento no trae
     * ningún Join, el objeto que contiene será únicamente una instancia de la clase Siniestro_oficina
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a JoinBuilder there is no base query, so an empty list is returned and lastQuery
        // is left untouched.
        if(jb == null)
            return new ArrayList<>();
        
         lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // With no bound values, the criteria text is appended with no " WHERE ", so it must
            // carry its own clause (for example an ORDER BY) or be empty. With values, " WHERE "
            // is inserted before it.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString()); 
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria()); 
            }else{
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        // Parameters are numbered from 1 in list order, so the values list must
                        // follow the order of the '?' marks in getPreparedCriteria().
                        ps.setObject(i++, value); 
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else{
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is needed for every row, because getMapFromRS consumes the join
                // list while it recurses.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returns null here, unlike the empty list for a null JoinBuilder, so callers must
            // handle both.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Realiza una consulta por medio de un CriteriaBuilder. 
     *
     * @param cb Criterios para el where
     * @return Una lista de elementos obtenidos por el CriteriaBuilder.
     */
    @Override
    public List<Siniestro_oficina> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Siniestro_oficina o = null;
        List<Siniestro_oficina> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE); 
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria()); 
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value); 
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else{
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Consulta todos los elementos de la tabla
     * @return De igual manera, regreso sólo instancias de Siniestro_oficina sin Join
     */
    @Override
    public List<Siniestro_oficina> findAll(){
        return findBy(null);
    }
    
    
    /**
     * Retorna el número total de registros que se encuentran con la consulta 
     * específica
     *
     *
     * @param cb Modelo de criterios que estén realacionados con la base de consulta, en
     * caso de tenerlos
     * @param query Consulta base, se debe utilizar GET_COUNT si se realiza una
     * consulta básica, o si se desea contar el resultado de una consulta que no
     * incluya join, o la consulta equivalente si se realiza una consulta más compleja
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query yields no row. A SQL failure gives -1 instead.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query); 
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + cb.getPreparedCriteria()); 
            }else{
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value); 
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    

    
    /**
     * Retorna el número total de registros que se encuentran con la consulta 
     * específica
     *
     *
     * @param cb Modelo de criterios que estén realacionados con la base de consulta, en
     * @return 
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts on the base table only. For joined queries, call getCount(cb, query) with the
        // matching count query.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Retorna el número total de registros de la tabla
     *
     * @return
     */
    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Retorna la fecha del servidor de base de datos.
     *
     * @return
     */
    @Override
    public Date getCurrentDate(){
       // Does not touch lastQuery. On failure this literal query is logged.
       String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(rs.next()){
                Date o = rs.getTimestamp(1);
                return o;
            }else
                return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una instancia de la clase Siniestro_oficina a partir del resultset
     * @param rs
     * @return
     * @throws SQLException 
     */
    @Override
    public Siniestro_oficina getEntityFromRS(ResultSet rs) throws SQLException{
        Siniestro_oficina o = null;
        if(rs != null){
            o = new Siniestro_oficina();
            // Columns are read by their plain names, so the query must return them unprefixed. A
            // null result set yields null rather than an exception.
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
			o.setIdoficina(rs.getString("idoficina"));
			
            return o;
        }else
            return null;
    }

    /**
     * Graba un mapa en caso de tener más de un objeto en la ejecución. Este método es llamando de manera recursiva
     * en el método findby(cb, jb) y se utliza bajo criterio propio de cada dao
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Siniestro_oficina o = null;
        // One link in a recursive chain. Each DAO reads its own columns under its alias, then
        // hands the same result set and iterator to the DAO of the next Join.
        if(rs != null && join != null){
            String alias = null;
            // On the first call actual is null, so this DAO takes its alias from the first Join.
            // Deeper calls receive their Join from the caller, which has already advanced the
            // iterator.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Siniestro_oficina();
            o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
            // index advances once per column read (here 2). It is passed on for the next DAO, but
            // this class reads by label, not by position.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw  new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is resolved through the injector from the Join's class, so that
                // class must be bound and implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            
            // The innermost call creates the map and each level adds its model on the way back.
            // With joins A then B, the map holds both aliases, and duplicate aliases overwrite
            // each other.
            mc.addModel(alias,o);
        }
        return mc;
    }
    
    /**
     * Arma la sentencia de update con los campos modificados, para registro
     * @param before
     * @param after
     * @return La sentencia, o cadena vacía si no hubo cambios
     * @throws SQLException 
     */
    private String getShortUpdate(Siniestro_oficina before, Siniestro_oficina after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.siniestro_oficina SET ";
        // Only changed fields are listed, with the new values taken from after.
        if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()){
            temp = temp + "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }
        // before.getIdoficina() must be non-null, since equals is called on it.
        if (!before.getIdoficina().equals(after.getIdoficina())){
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // If no field was appended the text still equals the bare prefix, meaning nothing changed,
        // so an empty string is returned.
        if (temp.equals("UPDATE monitoreo.siniestro_oficina SET ")) {
            return "";
        }else{
            // Removes the trailing ", ". For example "SET idoficina = ?, " becomes "SET idoficina
            // = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idsiniestro_unidad = ? AND idoficina = ?";
            // The WHERE values come from after, so they are the new key values, not the ones that
            // identified the row before the change.
            lista.add(after.getIdsiniestro_unidad());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
    }
     
}
