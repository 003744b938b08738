package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Publicidad;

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

/**
 *
 * <p>Descripcion: PublicidadDao es la clase que se encarga manejar todas las operaciones de manipulacion de datos con la base, de la tabla/entidad <b>publicidad</b></p>
 * 
 */
public class PublicidadDao implements GenericDao<Publicidad>{
    /**
     * Each DAO call opens a connection from persistencia for server and closes it in its finally
     * block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * lastQuery is overwritten by every call, so it reflects only the most recent operation on
     * this instance. It is an empty string before any call.
     */
    protected String lastQuery;

   /**
    * Constructor
    * @param persistencia Clase con el connection para obtener los sources
    * @param server Fuente principal que se utilizará a la hora de hacer operaciones con la base de datos
    */
    @Inject
    public PublicidadDao(Persistencia persistencia, @Named("Server13") String server){
        lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

   /**
    *
    * @return Ultimo query SQL que se ejecuto
    */
    public String getLastQuery() {
        return lastQuery;
    }
    
    private static final String GET_COUNT = 
		    "SELECT COUNT(*) FROM clientes.publicidad";	
    private static final String FIND_BY_BASE = 
		    "SELECT * FROM clientes.publicidad";	
    private static final String FIND_BY_ID = 
        "SELECT * FROM clientes.publicidad WHERE idpublicidad = ? ";	
    private static final String INSERT = 
        "INSERT INTO clientes.publicidad VALUES (null,?,?,?,?,?,?,?,?,?)";	
    private static final String DELETE = 
        "DELETE FROM clientes.publicidad WHERE idpublicidad = ? ";	
    private static final String UPDATE = 
        "UPDATE clientes.publicidad SET encabezado = ?, descripcion = ?, estatus = ?, fondo_inicio = ?, ruta_imagen = ?, ubicacion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idpublicidad = ?";
        
    /**
    * Inserta un registro <b>publicidad</b>
    * @param o Parametro (POJO) que insertará el registro
    * @return Identificador unico del objeto insertado, en caso de error el valor de retorno será = -1
    */
    @Override
    public long create(Publicidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Result set, statement and connection are closed in finally on both the success and the
        // error path.
        Connection conn = persistencia.connect(server);
        try{
            // The generated keys are read after executeUpdate.
            ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);            
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1.
            int i=1;
                        pp.setString(i++, o.getEncabezado());
                        pp.setString(i++, o.getDescripcion());
                        pp.setInt(i++, o.getEstatus());
                        pp.setInt(i++, o.getFondo_inicio());
                        pp.setString(i++, o.getRuta_imagen());
                        pp.setInt(i++, o.getUbicacion());
                        pp.setInt(i++, o.getIdpersonal());
                        // java.util.Date values are converted to java.sql types. A null date or
                        // time is passed on as null.
                        pp.setDate(i++, (o.getFechamod()!=null)?(new java.sql.Date(o.getFechamod().getTime())):null);
                        pp.setTime(i++, (o.getHoramod()!=null)?(new java.sql.Time(o.getHoramod().getTime())):null);
            {
                // lastQuery is filled before execution so that a failure logs the statement with
                // its bound values.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count. It is replaced by the generated idpublicidad
            // when the driver returns one; otherwise the count itself is returned, e.g. 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()); 
            // Errors are logged with lastQuery and the current stack, then reported as -1 instead
            // of being thrown.
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Actualiza la entidad <b>publicidad</b> usando como criterio de busqueda su identificador unico (ID)
    * @param obj Parametro (POJO) que actualizará la entidad
    * @return Numero de registros actualizados, en caso de error el valor de retorno será = -1
    */
    @Override
    public int edit(Publicidad obj) {
        lastQuery = "";
        Publicidad o = obj;
        PreparedStatement ps = null;
        // The stored row is loaded first. If it is missing, or the lookup fails, no UPDATE is sent
        // and -1 is returned. The loaded copy is the baseline for getShortUpdate, and this call
        // also resets lastQuery.
        Publicidad original = find(o);
        if(original!=null){
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try{            
                
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                                                        pp.setString(i++, o.getEncabezado());
                                    pp.setString(i++, o.getDescripcion());
                                    pp.setInt(i++, o.getEstatus());
                                    pp.setInt(i++, o.getFondo_inicio());
                                    pp.setString(i++, o.getRuta_imagen());
                                    pp.setInt(i++, o.getUbicacion());
                                    pp.setInt(i++, o.getIdpersonal());
                                    pp.setDate(i++, (o.getFechamod()!=null)?(new java.sql.Date(o.getFechamod().getTime())):null);
                                    pp.setTime(i++, (o.getHoramod()!=null)?(new java.sql.Time(o.getHoramod().getTime())):null);
                                    // The tenth placeholder is the WHERE id. It must stay last to
                                    // match UPDATE.
                                    pp.setInt(i++, o.getIdpublicidad());
                {
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                }
                int key = ps.executeUpdate();
                if(key>=0){
                    // lastQuery is replaced by a form listing only the changed columns. It is an
                    // empty string when nothing differed from the stored row.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()); 
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }            
        }else{
            return -1;
        }
    }    
    
    /**
    * Elimina un registro de la entidad <b>publicidad</b>
    * @param o Parametro (POJO) que identificará el registro a eliminar
    * @return Numero de registros eliminados, en caso de error el valor de retorno será = -1
    */
    @Override
    public int remove(Publicidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);            
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
                        pp.setInt(i++, o.getIdpublicidad());
            {
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            }
            int key = ps.executeUpdate();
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
    
    /**
    * Busca un registro <b>publicidad</b>
    * @param o Parametro (POJO) que identificará el registro
    * @return Objeto con el mismo tipo que el parametro o, en caso de error el valor de retorno sera nulo 
    */
    @Override
    public Publicidad find(Publicidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);            
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
                        // Only the id of o is used; its other fields are ignored. A new object is
                        // returned, and null means either no row or an error.
                        pp.setInt(i++, o.getIdpublicidad());
            {
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            }
            rs = ps.executeQuery();        
            if(rs.next()){
                o = getEntityFromRS(rs);
            }else{
                o = null;
            }
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()); 
            return null;
        }finally{
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);
        }
    }
    
    /**
     * 
     * @param cb Objeto con filtros de busqueda
     * @param jb Objeto que contendrá sentencias de uniones con otras tablas/entidad JOIN
     * @return Lista de objetos que satisfacen los criteriosa indicados en cb y que contienen la misma informacion de las entidades propietarias que indica jb
     */

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without touching the database.
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is added only when there are bound values. Otherwise the criteria text
                // is appended as is, so it must carry its own leading space or keyword.
                if(cb.getValuesList()!=null && !(cb.getValuesList().isEmpty())){
                    // The join text from jb forms the SELECT, and the criteria follow it directly.
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value:cb.getValuesList()){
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
                // A fresh iterator is taken for every row, so each row walks the join chain from
                // the start. Column counting begins at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null){list.add(mm);}
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);
        }
    }
    
    /**
    * Busca que objetos de tipo <b>publicidad</b> cumplen con los parametros de CriteriaBuilder (cb)
    * @param cb Parametros de busqueda
    * @return Lista de objetos que satisfacen los criteriosa indicados en cb, en caso de error el valor de retorno sera nulo 
    */
    @Override    
    public List<Publicidad> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Publicidad o = null;
        List<Publicidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !(cb.getValuesList().isEmpty())){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null){list.add(o);}
            }
            // An empty list means no rows matched. A null return means the query failed.
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);
        }
    }

    /**
     * 
     * @return Lista de todos los registros <b>publicidad</b> utilizando findBy(null)
     */
    @Override 
    public List<Publicidad> findAll(){
        // A null CriteriaBuilder selects every row with no WHERE clause.
        return findBy(null);
    }
    
    /**
     * 
     * @param cb Criterios de busqueda
     * @param query Query para encontrar los objetos
     * @return Numero de registros (resultado de operacion COUNT) que satisfen los criterios indicados en cb
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        // query must return the count in its first column. The same WHERE rules as findBy apply to
        // cb.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query returns no row, so 0 means none found and -1 means error.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()!=null && !(cb.getValuesList().isEmpty())){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value:cb.getValuesList()){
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
    
    /**
     * 
     * @param cb Criterios de busqueda
     * @return Numero de registros (resultado de operacion COUNT) que satisfen los criterios indicados en cb
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * 
     * @return Numero de registros de la entidad <b>publicidad</b>
     */
    @Override
    public int getCount() {
        return getCount(null);
    }    
    
    /**
     * 
     * @return Fecha y hora actual del servidor de base de datos
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // The timestamp comes from the database server clock, not the JVM. lastQuery is left
            // untouched here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");            
            rs = ps.executeQuery();        
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace()); 
            return null;
        }finally{
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);
        }
    }

    /**
     * 
     * @param rs objeto con la fila que contiene la información de un registro en la base de datos (resultado de un query)
     * @return Objeto <b>publicidad</b> con la informacion de la fila, o nulo si rs es nulo
     * @throws SQLException
     */
    @Override
    public Publicidad getEntityFromRS(ResultSet rs) throws SQLException{
        Publicidad o = null;
        // Reads the current row by column name, so the caller must already have moved rs onto a
        // row.
        if(rs!=null){

        o = new Publicidad();
                o.setIdpublicidad(rs.getInt("idpublicidad"));
            o.setEncabezado(rs.getString("encabezado"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFondo_inicio(rs.getInt("fondo_inicio"));
            o.setRuta_imagen(rs.getString("ruta_imagen"));
            o.setUbicacion(rs.getInt("ubicacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        return o;
        }else{
            return null;
        }
    }
    /**
     * 
     * @param rs objeto con la fila que contiene la información de un registro en la base de datos (resultado de un query)
     * @param index Posicion o index de la columna o campo que se convertira en objeto
     * @param join Object que contiene el join a entidades relacionadas 
     * @param actual Join actual cuyo alias se usa para leer las columnas; si es nulo se toma el siguiente de join
     * @return Objeto ModelMap que contiene la informacion de la entidad <b>publicidad</b> en un objeto de tipo java.util.HashMap y 
     * la informacion de las entidades propietarias, si es que se hizo uso de JOIN
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Publicidad o = null;
        if(rs!=null && join!=null){

        // The alias comes from actual when a caller passes it. Otherwise this DAO consumes the
        // next Join from the iterator, which moves the iterator forward for every later DAO.
        String alias = null;
        if(actual!=null){
            alias = actual.getAlias();
        }else{
            if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
        }

        o = new Publicidad();
                // Columns are read by alias-qualified name. index only counts them and is passed
                // on to the next DAO, e.g. called with 1 it passes 11 after these ten columns.
                o.setIdpublicidad(rs.getInt(alias+".idpublicidad"));index++;
            o.setEncabezado(rs.getString(alias+".encabezado"));index++;
            o.setDescripcion(rs.getString(alias+".descripcion"));index++;
            o.setEstatus(rs.getInt(alias+".estatus"));index++;
            o.setFondo_inicio(rs.getInt(alias+".fondo_inicio"));index++;
            o.setRuta_imagen(rs.getString(alias+".ruta_imagen"));index++;
            o.setUbicacion(rs.getInt(alias+".ubicacion"));index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));index++;
            o.setHoramod(rs.getTime(alias+".horamod"));index++;

            // Each DAO in a join chain reads its own columns, then hands the same iterator to the
            // next DAO. The last one creates the ModelMap, and each DAO adds its model on the way
            // back, so every entity in the chain ends up in one map.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the joined entity is obtained from the injector by the class stored
                // in the Join, so that class must be bound there.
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
     * Builds a readable UPDATE containing only the columns whose values differ between before and
     * after. It is used for lastQuery only and is never executed. Returns "" when no column
     * changed.
     */
    private String getShortUpdate(Publicidad before, Publicidad after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.publicidad SET ";
                if(before.getIdpublicidad() != after.getIdpublicidad()){
                    temp += "idpublicidad = ?, ";
                    lista.add(after.getIdpublicidad());
                }
                    if(!Objects.equals(before.getEncabezado(), after.getEncabezado())){
                    temp += "encabezado = ?, ";
                    lista.add(after.getEncabezado());
                }
                    if(!Objects.equals(before.getDescripcion(), after.getDescripcion())){
                    temp += "descripcion = ?, ";
                    lista.add(after.getDescripcion());
                }
                    if(before.getEstatus() != after.getEstatus()){
                    temp += "estatus = ?, ";
                    lista.add(after.getEstatus());
                }
                    if(before.getFondo_inicio() != after.getFondo_inicio()){
                    temp += "fondo_inicio = ?, ";
                    lista.add(after.getFondo_inicio());
                }
                    if(!Objects.equals(before.getRuta_imagen(), after.getRuta_imagen())){
                    temp += "ruta_imagen = ?, ";
                    lista.add(after.getRuta_imagen());
                }
                    if(before.getUbicacion() != after.getUbicacion()){
                    temp += "ubicacion = ?, ";
                    lista.add(after.getUbicacion());
                }
                    if(before.getIdpersonal() != after.getIdpersonal()){
                    temp += "idpersonal = ?, ";
                    lista.add(after.getIdpersonal());
                }
                    // The first branch catches a non-null before that differs, including an after
                    // of null. The second catches a null before with a non-null after. Two nulls
                    // add nothing.
                    if(before.getFechamod()!=null  && !before.getFechamod().equals(after.getFechamod())){
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null||after.getFechamod()==null)){
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());                
                }
                    if(before.getHoramod()!=null  && !before.getHoramod().equals(after.getHoramod())){
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null||after.getHoramod()==null)){
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());                
                }
                // Comparing against the bare prefix detects that no column was added.
                if(!temp.equals("UPDATE clientes.publicidad SET ") ){
        // Drops the trailing ", " (two characters) left by the last column clause.
        temp = temp.substring(0, temp.length()-2);
        temp = temp + " WHERE idpublicidad = ?";
        lista.add(after.getIdpublicidad());
        return DBUtils.getQueryFromprepareStatement(temp, lista);    
        }else{
            return "";
        }
    }
    
}
