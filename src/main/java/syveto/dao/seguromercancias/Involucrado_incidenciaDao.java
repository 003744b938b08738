package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Involucrado_incidencia;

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
 * DAO for seguromercancias.involucrado_incidencia, whose key is folioincidencia_almacen plus
 * fechahora. Each method opens its own connection to server and closes the statement, result set
 * and connection in finally. SQL errors are logged with lastQuery and reported as -1 or null
 * rather than thrown.
 */
public class Involucrado_incidenciaDao implements GenericDao<Involucrado_incidencia>{
    //Clase que le permite realizar peticiones a la base de datos
    protected Persistencia persistencia;
    //Variable que almacena la base de datos a la cual se conecta
    protected String server;
    
    /**
     * Holds the SQL of the latest call on this instance with its values filled in, for logging.
     * Each method resets it to "" first, so a failure before rendering leaves it empty.
     */
    protected String lastQuery = "";
         
    /** Constructor de la clase
    * @param persistencia Clase que le permite realizar peticiones a la base de datos
     * @param server nombre del servidor de base de datos al cual se conecta
    */
    @Inject
    public Involucrado_incidenciaDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
    * String de la consulta SQL para obtener La cantidad de registros en Involucrado_incidencia
    */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.involucrado_incidencia";
    /**
    * String de la consulta SQL para obtener Involucrado_incidencia base sin condiciones
    */
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.involucrado_incidencia";
    /**
    * String de la consulta SQL para obtener Involucrado_incidencia seleccionado por su Primary Key
    */
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.involucrado_incidencia WHERE folioincidencia_almacen = ? AND fechahora = ? ";
    /**
    * String de la consulta SQL para insertar Involucrado_incidencia modo PreparedStatement
    */
    private static final String INSERT = "INSERT INTO seguromercancias.involucrado_incidencia VALUES (?,?,?,?,?,?)";
    /**
    * String de la consulta SQL para eliminar Involucrado_incidencia seleccionado por su Primary Key
    */
    private static final String DELETE = "DELETE FROM seguromercancias.involucrado_incidencia WHERE folioincidencia_almacen = ? AND fechahora = ? ";
    /**
    * String de la consulta SQL para actualizar Involucrado_incidencia seleccionado por su Primary Key
    */
    private static final String UPDATE = "UPDATE seguromercancias.involucrado_incidencia SET idpersonal = ?, firma = ?, idoperador = ?, firmaoperador = ? WHERE folioincidencia_almacen = ? AND fechahora = ?";
    
    /**
    * Inserta Involucrado_incidencia.
    * @param o instancia de Involucrado_incidencia con datos a insertar.
    * @return cantidad de registros insertados. -1 en caso de error.
    */
    @Override
    public long create(Involucrado_incidencia o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // INSERT has no column list, so the six values must be bound in table column order:
            // folioincidencia_almacen, idpersonal, fechahora, firma, idoperador, firmaoperador.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getFolioincidencia_almacen());
            pp.setInt(i++, o.getIdpersonal());
            // A null fechahora is bound as SQL NULL. Otherwise the Date becomes a Timestamp with
            // the same millisecond value.
            pp.setTimestamp(i++, o.getFechahora()!=null?new java.sql.Timestamp(o.getFechahora().getTime()) : null);
            pp.setInt(i++, o.getFirma());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getFirmaoperador());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This is the affected row count, not a generated key, so success returns 1.
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog((this.getClass()), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
    * Actualiza Involucrado_incidencia.
    * @param obj instancia de Involucrado_incidencia con datos a actualizar, identificado por su primary key.
    * @return cantidad de registros actualizados. -1 en caso de error o si no existe el registro.
    */
    @Override
    public int edit(Involucrado_incidencia obj){
        lastQuery = "";
        // The current row is loaded first. If it does not exist, no UPDATE is issued and -1 is
        // returned. The loaded row is also the "before" side for getShortUpdate. The lookup uses
        // its own connection, separate from the one opened below.
        Involucrado_incidencia original = find(obj);
        if(original!=null){
            Involucrado_incidencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The four SET values come first and the two key columns last, matching the
                // placeholders in UPDATE.
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getFirma());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getFirmaoperador());
                pp.setInt(i++, o.getFolioincidencia_almacen());
                pp.setTimestamp(i++, o.getFechahora()!=null?new java.sql.Timestamp(o.getFechahora().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after success lastQuery always
                // holds the shortened form. It is "" when no column changed.
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog((this.getClass()), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
    * Elimina Involucrado_incidencia.
    * @param o instancia de Involucrado_incidencia
    * @return cantidad de registros eliminados. -1 en caso de error.
    */
    @Override
    public int remove(Involucrado_incidencia o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getFolioincidencia_almacen());
            pp.setTimestamp(i++, o.getFechahora()!=null?new java.sql.Timestamp(o.getFechahora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog((this.getClass()), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
    * Obtiene la instancia de Involucrado_incidencia que corresponde al valor de su Primary Key especificado.
    * @param o instancia de Involucrado_incidencia con el identificador Involucrado_incidencia
    * @return Entidad Involucrado_incidencia
    */
    @Override
    public Involucrado_incidencia find(Involucrado_incidencia o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getFolioincidencia_almacen());
            pp.setTimestamp(i++, o.getFechahora()!=null?new java.sql.Timestamp(o.getFechahora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // With no match the result is null. If several rows share the key, only the first is
            // used.
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog((this.getClass()), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
    * Obtiene una lista de modelMap que corresponde al map del dao entre ModelNames y las entidades construidas a través de los Criteria especificados.
    * @param cb instancia de CriteriaBuilder
    * @param jb instancia de JoinBuilder
    * @return Lista de instancias de Modelmap
    */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
        // A null JoinBuilder returns an empty list without opening a connection.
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
            // When the value list is non-empty, " WHERE " is put before the criteria. When it is
            // null or empty, the criteria text is appended with no separator, so it must start
            // with its own spacing and keyword.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so the list must follow the
                    // order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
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
                // Each row starts a fresh pass over the join list from column index 1. The first
                // Join's alias selects this entity's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog((this.getClass()), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
    * Obtiene una lista de Involucrado_incidencias que corresponde a las entidades que hacen match con los criterios aplicados.
    * @param cb instancia de CriteriaBuilder
    * @return Lista de instancias de Involucrado_incidencia
    */
    @Override
    public List<Involucrado_incidencia> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Involucrado_incidencia o = null;
        List<Involucrado_incidencia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // The same three-way WHERE rule as the join variant applies here, against
            // FIND_BY_BASE.
            if(cb == null){
                ps = conn.prepareStatement(Involucrado_incidenciaDao.FIND_BY_BASE);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(Involucrado_incidenciaDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(Involucrado_incidenciaDao.FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(Involucrado_incidenciaDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = Involucrado_incidenciaDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = Involucrado_incidenciaDao.FIND_BY_BASE;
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
            LoggerUtils.printLog((this.getClass()), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
    * Obtiene una lista de todas las entidades en Involucrado_incidencia.
    * @return Lista de instancias de Involucrado_incidencia
    */
    @Override
    public List<Involucrado_incidencia> findAll(){
        // A null builder means FIND_BY_BASE with no filter, so every row is read.
        return findBy(null);
    }
    
    /**
    * Obtiene la cantidad de registros en Involucrado_incidencia que hacen match con los criterios especificos.
    * @param cb Instancia de CriteriaBuilder
    * @param query String de la consulta a ejecutarse, default value: "SELECT COUNT(*) FROM seguromercancias.involucrado_incidencia"
    * @return cantidad de registros en Involucrado_incidencia.
    */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                // The caller's query must return the count as an integer in its first column. The
                // criteria are attached under the same WHERE rule as findBy.
                ps = conn.prepareStatement(query);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if (cb.getValuesList() != null) {   
                    for (Object value : cb.getValuesList()) {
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
            // With no result row the count stays 0. -1 only signals an SQL error.
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch (SQLException ex) {
            LoggerUtils.printLog((this.getClass()), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
    * Obtiene la cantidad de registros en Involucrado_incidencia que hacen match con los criterios especificos.
    * @param cb Instancia de CriteriaBuilder
    * @return cantidad de registros en Involucrado_incidencia.
    */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb,GET_COUNT);
    }
    
    /**
    * Obtiene la cantidad total de registros en Involucrado_incidencia.
    * @return cantidad de registros en Involucrado_incidencia.
    */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
    * Obtiene la fecha del servidor de base de datos.
    * @return timeStamp de la base de datos
    */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            // A Timestamp is a Date, so it is returned as read. null is returned when there is no
            // row or on error.
            Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog((this.getClass()), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
    * Obtiene una instancia de Involucrado_incidencia desde un resultSet.
    * @param rs ResultSet abierto desde donde se extraen los datos que construiran a la entidad solicitada.
    * @return Instancia de Involucrado_incidencia
    */
    @Override
    public Involucrado_incidencia getEntityFromRS(ResultSet rs) throws SQLException {
        // Columns are read by name, so their order in the result set does not matter. A null
        // ResultSet yields null.
        Involucrado_incidencia o = null;
        if(rs!=null){
            o = new Involucrado_incidencia();
            o.setFolioincidencia_almacen(rs.getInt("folioincidencia_almacen"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahora(rs.getTimestamp("fechahora"));
            o.setFirma(rs.getInt("firma"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setFirmaoperador(rs.getInt("firmaoperador"));
            return o;
        }
        return null;
    }
    
    /**
    * Obtiene una instancia de modelMap desde un resultSet.
    * @param rs ResultSet abierto desde donde se extraen los datos que construiran a la entidad solicitada.
    * @param index para indicar el indice desde dónde comenzar a obtener las columnas, 
    * debido a que puede existir un modelMap que ya empezo a construir la entidad. 
    * @param join iterador de Join para determinar qué campos se deben tomar por el alias.
    * @param actual si previamente se construyo una entidad, se debe de tomar en cuenta el Join actual para poder leer el identificador del alias y tomar las columnas correspondientes.
    * @return Instancia de modelMap
    */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Involucrado_incidencia o = null;
        if(rs!=null&&join!=null){
            String alias = null;
            // A previous dao in the chain passes its Join as actual. Otherwise this call takes the
            // next Join from the iterator to get its alias.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Involucrado_incidencia();
            o.setFolioincidencia_almacen(rs.getInt(alias+".folioincidencia_almacen"));
            // index is advanced once per column read, six in total, and handed to the next dao.
            // The columns themselves are read by alias-qualified name, not by index.
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechahora(rs.getTimestamp(alias+".fechahora"));
            index++;
            o.setFirma(rs.getInt(alias+".firma"));
            index++;
            o.setIdoperador(rs.getInt(alias+".idoperador"));
            index++;
            o.setFirmaoperador(rs.getInt(alias+".firmaoperador"));
            index++;
            // The rest of the chain is built first by the dao of the next Join. The last dao
            // creates the ModelMap, and each level adds its own model on the way back, under its
            // alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao is obtained from the injector by the class the Join names, so it must be
                // bound there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                //Delega al dao del siguiente Join la construccion del resto del mapa
                mc = (dao.getMapFromRS(rs, index, join, j));
            }else{
                mc=new ModelMap(new HashMap());
            }
          mc.addModel(alias,o);
        }
        return mc;
    }
    
    //Personalizados
    
    private String getShortUpdate(Involucrado_incidencia before,Involucrado_incidencia after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.involucrado_incidencia SET ";
        if(before.getFolioincidencia_almacen()!=after.getFolioincidencia_almacen()){
            temp+="folioincidencia_almacen = ?, ";
            lista.add(after.getFolioincidencia_almacen());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When the stored fechahora is non-null, equals decides, and a null new value also counts
        // as a change. When the stored value is null, the column is listed only if the new value
        // is non-null. Both null means no change.
        if(before.getFechahora()!=null){
            if(!before.getFechahora().equals(after.getFechahora())){
                temp+="fechahora = ?, ";
                lista.add(after.getFechahora());
            }
        }else if(before.getFechahora()!=after.getFechahora()){
            if(before.getFechahora()==null||after.getFechahora()==null){
                temp+="fechahora = ?, ";
                lista.add(after.getFechahora());
            }
        }
        if(before.getFirma()!=after.getFirma()){
            temp+="firma = ?, ";
            lista.add(after.getFirma());
        }
        if(before.getIdoperador()!=after.getIdoperador()){
            temp+="idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(before.getFirmaoperador()!=after.getFirmaoperador()){
            temp+="firmaoperador = ?, ";
            lista.add(after.getFirmaoperador());
        }
        // If no column differs, the method returns "" and edit leaves lastQuery empty. Otherwise
        // the trailing ", " (two characters) is cut. For example, if only firma changed, the
        // result is "UPDATE ... SET firma = ? WHERE folioincidencia_almacen = ? AND fechahora = ?"
        // with the values [new firma, folio, fechahora].
        if(!temp.equals("UPDATE seguromercancias.involucrado_incidencia SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE folioincidencia_almacen = ? AND fechahora = ?";
            lista.add(after.getFolioincidencia_almacen());
            lista.add(after.getFechahora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
   
}
