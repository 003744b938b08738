package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Serviciosespecializados;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Data access for clientes.serviciosespecializados. Each method gets its own connection from
 * persistencia under the server key and closes it in finally. Errors are logged, and callers see
 * -1 or null instead of an exception. lastQuery is overwritten by every call, so it only reflects
 * the most recent call on this instance.
 */
public class ServiciosespecializadosDao implements GenericDao<Serviciosespecializados>{
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.serviciosespecializados";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.serviciosespecializados";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.serviciosespecializados WHERE idservicio = ? ";
    /**
     * No column names are listed, so the five placeholders follow the table's column order. create
     * binds them as idservicio, nombre, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO clientes.serviciosespecializados VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.serviciosespecializados WHERE idservicio = ? ";
    /**
     * idservicio is the last placeholder and only identifies the row, so edit must bind it fifth,
     * after the four columns being set.
     */
    private static final String UPDATE = "UPDATE clientes.serviciosespecializados SET nombre = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idservicio = ?";
    /**constructor
    *
    * @param persistencia instancia de la clase Persistencia  
    * @param server key con el que se añadió la conexión en el objeto Persistencia
    */
    @Inject
    public ServiciosespecializadosDao(Persistencia persistencia, @Named("Server13") String server){
             this.persistencia = persistencia;
             this.server = server;
    }
    
    /**
     * Obtiene el último query ejecutado
     * @return último query ejecutado
     */
    
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * inserta una nueva entrada
     * @param o objeto que se desea insertar
     * @return 1 si se insertó corerctamente en caso de error un número menor a 0
     */
     
    @Override
    public long create(Serviciosespecializados o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdservicio());//entero
            pp.setString(i++,o.getNombre());//varchar
            pp.setInt(i++,o.getIdpersonal());//entero
            // The java.util.Date is converted to java.sql.Date so it binds as an SQL DATE. A null
            // date is bound as null.
            pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);//date
            pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);//time
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, so this is 1 for a successful insert,
            // not a generated key.
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * 
     * @param obj objeto al que se le agregaran los cambios
     * @return 1 si se actualizó el registro correctamente en caso de error un número menor a 0
     */
     
    @Override
    public int edit(Serviciosespecializados obj) {
        this.lastQuery = "";
        // The current row is read first. If it is missing or the lookup fails, nothing is updated
        // and -1 is returned.
        Serviciosespecializados original = find(obj);
        if(original!=null){
            Serviciosespecializados o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getNombre());//varchar
                pp.setInt(i++,o.getIdpersonal());//entero
                pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);//date
                pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);//time
                pp.setInt(i++,o.getIdservicio());//entero
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns 0 when no row matched, and that still counts here. On
                // success lastQuery is replaced by an UPDATE that lists only the changed columns;
                // it is empty when nothing differed.
                if(key>=0){
                    this.lastQuery = getShortUpdate(original,o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Realiza una eliminación física
     * @param o objeto a eliminar
     * @return 1 si se elimnó el registro correctamente en caso de error un número menor a 0
     */
     
    @Override
    public int remove(Serviciosespecializados o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdservicio());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una entrada específica 
     * @param o objeto a buscar
     * @return objeto encontrado
     */
     
    @Override
    public Serviciosespecializados find(Serviciosespecializados o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdservicio());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped, since idservicio is looked up as a single key.
            if(rs.next()){
                // Reassigning o does not change the caller's object. The returned instance is
                // newly built from the row.
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
     /**
     * Obtiene todos los registros que conincidan con el criterio usando join a otras tablas
     * @param cb CriteriaBuilder con los criterios para la consulta.
     * @param jb JoinBuilder con la configuración join para las tablas relacionadas.
     * @return List<ModelMap> List con ModelMap que obtiene todas las tablas especificadas en el objeto
     * JoinBuilder junto con el registro de la tabla actual.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without touching the database.
        if(jb == null)
            return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is inserted only when the criteria carry bound values. Otherwise
                // getPreparedCriteria is appended exactly as given.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound in list order starting at 1, so they must match the order
                    // of the ? marks in the prepared criteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator because getMapFromRS consumes it while walking
                // the join chain.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Devuelve todos los objetos que concuerden con los filtros dados 
     * @param cb objeto de tipo CriteriaBuilder el cual tendrá todos los filtros necesarios para la búsqueda
     * @return Lista completa correspondiente a los filtros
     */
     
    @Override
    public List<Serviciosespecializados> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Serviciosespecializados o = null;
        List<Serviciosespecializados> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null){
                    list.add(o);
                }
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene todos los objetos
     * @return List con los objetos de la tabla 
     */
    
    @Override
    public List<Serviciosespecializados> findAll() {
        // With null criteria the whole table is selected with no WHERE.
        return findBy(null);
    }
    
    /**
     * Ejecuta un select count(*)
     * @param cb objeto de tipo CriteriaBuilder con filtros o null.
     * @param query String con la consulta para el count por ejemplo SELECT COUNT(*) FROM tabla
     * se puede especificar tambiém un JOIN.
     * @return entero con el número de elementos.
     */
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // rows stays 0 if the query returns no row; -1 is returned only on an SQLException.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    this.lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    /**
     * Obtiene la fecha y hora del servidor.
     * @return objeto con la fecha y hora.
     */
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // The time comes from the database server, not from the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
     * Obtiene el objeto a partir de un objeto ResultSet
     * @param rs ResultSet con el objeto
     * @return objeto de la tabla con los datos del ResultSet
     * @throws SQLException
     */
    
    @Override
    public Serviciosespecializados getEntityFromRS(ResultSet rs) throws SQLException{
        Serviciosespecializados o = null;
        if(rs!=null){
           o = new Serviciosespecializados();
            o.setIdservicio(rs.getInt("idservicio"));
            o.setNombre(rs.getString("nombre"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
           return o;
        }
        return null;
    }
     /**
     * Obtiene el conjunto de datos de un join de tablas 
     * @param rs Conjunto de datos con la busqueda establecida al hacer las operaciones join.
     * @param index indice del primer objeto dentro del ResultSet por default es 1.
     * @param join Iterator con los joins a realizar.
     * @param actual join actual para obtener la clase dao.
     * @return ModelMap con un conjunto de objetos con la información de todos los joins agarregados.
     * @throws SQLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Serviciosespecializados o = null;
        // Returns null when rs or join is null; findBy skips null maps.
        if(rs!=null && join!=null){
            String alias = null;
            // The head of the chain takes its alias from the first Join in the iterator. A nested
            // call receives the Join its caller already consumed.
            if(actual!=null){
                alias=actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias=j.getAlias();
            }
            o = new Serviciosespecializados();
            // Columns are read by alias-qualified labels, so the join query must expose them as
            // "alias.column". index is not used for reading here; it only moves past this table's
            // five columns before being passed to the next DAO.
            o.setIdservicio(rs.getInt(alias+".idservicio"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            //JOIN
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                //obtiene el mapa del siguiente
                mc = dao.getMapFromRS(rs, index, join,j);
            }else{
                mc = new ModelMap(new HashMap());
            }
            // Models are keyed by alias, so two joins with the same alias would leave only one
            // model in the map.
            mc.addModel(alias,o);
        }
        return mc;
    }  
     /**
     * Obtiene el update con los dátos actualizados
     * @param before objeto con los datos antes de la acutalización
     * @param after objeto con los datos después de la actualización
     * @return query con los datos actualizados
     */
    private String getShortUpdate(Serviciosespecializados before,Serviciosespecializados after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE clientes.serviciosespecializados SET ";
                        // Primitive fields are compared by value and object fields with equals.
                        // The result lists only the columns whose values differ.
                        if(before.getIdservicio()!=after.getIdservicio()){
                             temp+="idservicio = ?, ";
                            lista.add(after.getIdservicio());
                        }
                        if(!before.getNombre().equals(after.getNombre())){
                             temp+="nombre = ?, ";
                            lista.add(after.getNombre());
                        }
                        if(before.getIdpersonal()!=after.getIdpersonal()){
                             temp+="idpersonal = ?, ";
                            lista.add(after.getIdpersonal());
                        }
                        // When before holds a date, equals detects the change. The else-if branch
                        // covers the case where before is null and after is not. Example: null to
                        // a date adds "fechamod = ?" with the new date; null to null adds nothing.
                        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
                             temp+="fechamod = ?, ";
                            lista.add(after.getFechamod());
                        }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
                            temp+="fechamod = ?, ";
                            lista.add(after.getFechamod());
                        }
                        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
                             temp+="horamod = ?, ";
                            lista.add(after.getHoramod());
                        }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
                            temp+="horamod = ?, ";
                            lista.add(after.getHoramod());
                        }
        if(!temp.equals("UPDATE clientes.serviciosespecializados SET ")){
            // Removes the trailing ", " left by the last column. Example: only nombre changed
            // gives "UPDATE clientes.serviciosespecializados SET nombre = ? WHERE idservicio = ?"
            // with values [nombre, idservicio].
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idservicio = ?";
            // The row is identified by after's idservicio, which is the same key edit bound in its
            // WHERE clause.
            lista.add(after.getIdservicio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }
}
