package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Observacionesdesbloqueocalendario;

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
 * Dao class camiones.observacionesdesbloqueocalendario
 */
public class ObservacionesdesbloqueocalendarioDao implements GenericDao<Observacionesdesbloqueocalendario>{

     
    /**
     * Objeto que gestiona la conexion con base de datos
     */
    protected Persistencia persistencia;

    /**
     * Name of the connection passed to persistencia.connect on every call.
     */
    protected String server;

    /**
     * Utilizado para registrar en log cuando hay un error del que no se puede recuperar el sistema.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.observacionesdesbloqueocalendario";
    
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.observacionesdesbloqueocalendario";
    
    /**
     * The key is idoperador + fecha + hora. FIND_BY_ID, DELETE and UPDATE all bind those three, in
     * that order, last.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.observacionesdesbloqueocalendario WHERE idoperador = ? AND fecha = ? AND hora = ? ";
    
    /**
     * Positional VALUES with no column list, so the bind order in create (idoperador,
     * observaciones, fecha, hora, idpersonal) must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.observacionesdesbloqueocalendario VALUES (?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM camiones.observacionesdesbloqueocalendario WHERE idoperador = ? AND fecha = ? AND hora = ? ";
    
    /**
     * Only observaciones and idpersonal are written. The key columns select the row and are never
     * changed by edit.
     */
    private static final String UPDATE = "UPDATE camiones.observacionesdesbloqueocalendario SET observaciones = ?, idpersonal = ? WHERE idoperador = ? AND fecha = ? AND hora = ?";


    /**
     * Constructor principal
     * @param persistencia
     * @param server
     */
    @Inject
    public ObservacionesdesbloqueocalendarioDao(Persistencia persistencia, @Named ("Server13") String server) {
            this.persistencia = persistencia;
            this.server = server;
    }

    /**
     * Text of the last statement run by this dao, with values filled in. It is "" right after a
     * reset and holds the short form after a successful edit.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta un registro en la base de datos
     * @param o
     * @return long con el numero de registros insertados. Regresa -1 si hubo algun error con la base de datos.
     */
    public long create(Observacionesdesbloqueocalendario o){
        // Reset so that an error log never shows the statement of an earlier call.
        lastQuery = "";
        PreparedStatement ps = null; 
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Placeholder positions start at 1, as in JDBC.
            int i = 1;
            pp.setInt(i++,o.getIdoperador());
            pp.setString(i++,o.getObservaciones());
            // The java.util.Date value is copied into a java.sql.Date through its millisecond
            // value.
            pp.setDate(i++,(o.getFecha()!=null)? new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++,(o.getHora()!=null)? new java.sql.Time(o.getHora().getTime()):null);
            pp.setInt(i++,o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
   
    /**
     * Si existe en la base de datos un registro con la misma llave primaria que el objeto <code>obj</code>
     * entonces se actualizan todos los demas campos del registro, si no existe no se realiza ninguna accion en la base de datos.
     * @param obj
     * @return Numero de registros afectados. Regresa -1 si hubo algun error con la base de datos.
     */
    public int edit(Observacionesdesbloqueocalendario obj){
        lastQuery = "";
        // Reads the current row first, on its own connection. If the key is not found, or the read
        // fails, nothing is updated and -1 is returned, so those two cases cannot be told apart
        // from the result.
        Observacionesdesbloqueocalendario original = this.find(obj);
        if(original != null){
            Observacionesdesbloqueocalendario o = obj;
            PreparedStatement ps = null; 
            ResultSet rs = null; 
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getObservaciones());
                pp.setInt(i++,o.getIdpersonal());
                pp.setInt(i++,o.getIdoperador());
                pp.setDate(i++,(o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++,(o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the short form from getShortUpdate. That
                // form lists only the columns whose values differ from the stored row, or it is ""
                // if none differ.
                if(key >= 0 )
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Elimina un registro de la base de datos basado en todos los campos de la llave primaria
     * @param o
     * @return int con los registros eliminados. Regresa -1 si hubo algun error con la base de datos.
     */
    public int remove(Observacionesdesbloqueocalendario o){
        lastQuery = "";
        PreparedStatement ps = null; 
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdoperador());
            // A null fecha or hora is passed as null. In SQL, "= NULL" matches no row, so such a
            // key deletes nothing.
            pp.setDate(i++,(o.getFecha()!=null)? new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++,(o.getHora()!=null)? new java.sql.Time(o.getHora().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtiene un Observacionesdesbloqueocalendario a partir de todos los campos de la llave primaria
     * @param o
     * @return Observacionesdesbloqueocalendario con el registro encontrado.
     * Regresa null si no existe el registro o si hubo algun error con la base de datos.
     */
    public Observacionesdesbloqueocalendario find(Observacionesdesbloqueocalendario o){
        lastQuery = "";
        PreparedStatement ps = null; 
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdoperador());
            pp.setDate(i++,(o.getFecha()!=null)? new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++,(o.getHora()!=null)? new java.sql.Time(o.getHora().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // Only the first row is read. No row returns null, the same value as a database error.
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            
            // Closed in the finally block so the connection is released on every return path,
            // including early returns.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);                
        }
    }
    
    /**
     * Realiza una consulta en la base de datos a partir del <code>jb</code>, agregando opcionalmente
     * el WHERE armado con el <code>cb</code>, y arma un ModelMap por cada fila con los modelos de cada join.
     * @param cb
     * @param jb
     * @return List ModelMap de Observacionesdesbloqueocalendario con los registro encontrados.
     * Regresa null si hubo algun error con la base de datos.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A null JoinBuilder yields an empty list, not null. null is kept for database errors.
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null; 
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
            // A WHERE is added only when the criteria carries bound values. Otherwise the criteria
            // text is appended as it is, so it must bring its own leading space and keyword.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());                   
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order and must match the order of the ?
                    // placeholders in getPreparedCriteria().
                    for (Object value: cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }

                    lastQuery =  DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());

                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while(rs.next()) {
                // Each row starts from a fresh iterator over the join list, so every row is mapped
                // from the first join.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);                
        }
    }

    /**
     * Para construir el <code>cb</code> principalmente se utiliza el generado por la clase Criteria
     * Genera en tiempo de ejecución un SELECT con WHERE para buscar y obtener todos los registros de Observacionesdesbloqueocalendario
     * que cumplan con el WHERE armado a partir de <code>cb</code> 
     * @param cb
     * @return List Observacionesdesbloqueocalendario con los registro encontrados.
     * Regresa null si hubo algun error con la base de datos.
     */
    public List<Observacionesdesbloqueocalendario> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Observacionesdesbloqueocalendario o = null;
        List<Observacionesdesbloqueocalendario> list = new ArrayList<Observacionesdesbloqueocalendario>();
        PreparedStatement ps = null; 
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());                   
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value: cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }

                    lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());

                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);                
        }
    }
    
    /**
     * Obtiene todos los registros de la tabla Observacionesdesbloqueocalendario
     * @return List Observacionesdesbloqueocalendario con los registro encontrados.
     * Regresa null si hubo algun error con la base de datos.
     */
    public List<Observacionesdesbloqueocalendario> findAll(){
        // A null criteria runs FIND_BY_BASE with no WHERE, so every row is returned.
        return findBy(null);
    }
    
    /**
     * Obtiene la cantidad de registros afectados para SELECT COUNT() 
     * @param cb
     * @param query cadena para ejecutar el SELECT COUNT() mas detalle  
     * @return resultado del COUNT. Regresa -1 si hubo algun error con la base de datos.
     */
    public int getCount(CriteriaBuilder cb, String query){
        // query must be a full SELECT COUNT statement. The criteria is appended exactly as in
        // findBy.
        lastQuery = "";
        PreparedStatement ps = null; 
        ResultSet rs = null; 
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());                   
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value: cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }

                    lastQuery =  DBUtils.getQueryFromprepareStatement(query +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());

                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();

            // rows stays 0 if the statement returns no row. -1 is kept for errors.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);                
        }
    }
    
    /**
     * Obtiene la cantidad de registros afectados para SELECT COUNT(*) FROM
     * @param cb criteria opcional
     * @return resultado del COUNT
     */
    public int getCount(CriteriaBuilder cb){
        // Counts over the whole table, filtered only by cb when it is given.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Obtiene la cantidad de registros afectados para SELECT COUNT(*) FROM
     * @return resultado del COUNT
     */    
    public int getCount(){
        return getCount(null);
    }

    /**    
     * Obtiene la fecha actual de la base de datos
     * @return java.util.Date con la fecha actual
     */
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null; 
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database server, not from the JVM clock. It is null on
            // error or when no row is returned.
            String sql = 
            "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            
            if(!rs.next()){
                return null;
            }
            
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);                
        }
    }
    
    /**
     * Convierte la fila actual de <code>rs</code> en Observacionesdesbloqueocalendario
     * @param rs
     * @return Observacionesdesbloqueocalendario con los datos de la fila, o null si <code>rs</code> es null
     */
    public Observacionesdesbloqueocalendario getEntityFromRS(ResultSet rs) throws  SQLException{
        Observacionesdesbloqueocalendario o = null;
        // Reads columns by plain name, for the unjoined SELECT *. It returns null only when rs is
        // null.
        if(rs != null){
            o = new Observacionesdesbloqueocalendario();
            o.setIdoperador(rs.getInt("idoperador"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    /**
     * Builds one ModelMap from the current row. Columns are read by the label "alias.column", so
     * the SELECT built by JoinBuilder must expose them under those labels. index advances by one
     * per column read (five here) and is passed on to the next dao.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Observacionesdesbloqueocalendario o = null;
        if(rs != null && join != null){
            String alias=null;
            GenericDao dao;
            // A recursive call passes its own Join as actual. The first call passes null and takes
            // the first join from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Observacionesdesbloqueocalendario();
            o.setIdoperador(rs.getInt(alias+".idoperador"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            if(join.hasNext()){
                // El siguiente join lo arma su propio dao de forma recursiva
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // Each later join's model is filled by the dao registered for it, which keeps
                // consuming the same iterator. So the innermost call creates the ModelMap, and
                // every level adds its own model on the way back out.
                dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
            return mc;
        }
        return null;
    }

/**
 * Builds log text only and never executes it. Each differing field becomes "col = ?" with its new
 * value. Example: if only observaciones changed, the result is "UPDATE ... SET observaciones = ?
 * WHERE idoperador = ? AND fecha = ? AND hora = ?" with four values.
 */
private String getShortUpdate(Observacionesdesbloqueocalendario before, Observacionesdesbloqueocalendario after) throws SQLException{
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE camiones.observacionesdesbloqueocalendario SET ";
    if(before.getIdoperador() != after.getIdoperador()){
        temp += "idoperador = ?, ";
        lista.add(after.getIdoperador());
    }
    
    // Null-safe comparison: a field that goes from null to a value, or from a value to null, also
    // counts as changed.
    if(before.getObservaciones() != null ? !before.getObservaciones().equals(after.getObservaciones()) : after.getObservaciones() != null){
        temp += "observaciones = ?, ";
        lista.add(after.getObservaciones());
    }
    
    if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
        temp += "fecha = ?, ";
        lista.add(after.getFecha());
    }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
        temp += "fecha = ?, ";
        lista.add(after.getFecha());
    }
    
    if(before.getHora() != null && !before.getHora().equals(after.getHora())){
        temp += "hora = ?, ";
        lista.add(after.getHora());
    }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
        temp += "hora = ?, ";
        lista.add(after.getHora());
    }
    
    if(before.getIdpersonal() != after.getIdpersonal()){
        temp += "idpersonal = ?, ";
        lista.add(after.getIdpersonal());
    }
    
    
    if(!temp.equals("UPDATE camiones.observacionesdesbloqueocalendario SET ")){
        // Drops the trailing ", " (two characters) left by the last "col = ?, ".
        temp = temp.substring(0, temp.length()-2);
        temp += " WHERE idoperador = ? AND fecha = ? AND hora = ?";
        lista.add(after.getIdoperador());
        lista.add(after.getFecha());
        lista.add(after.getHora());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // An empty string means no field differed, and that is what edit leaves in lastQuery.
    return "";
    
}
}
