package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Rendimiento_esquema;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO para representar la tabla <b>rendimiento_esquema</b>.
 * <br>Esta clase es implementación de <b>GenericDao</b>, por lo tanto tiene la mayoría de métodos necesarios para realizar CRUD sobre el modelo y algunos más.
 * <br>Para hacer uso del DAO es necesario instanciar el objeto con <b>@Inject</b> o <b>new</b>. Si se usa <b>@Inject</b> debe indicarse un servidor <b>@Named(SERVER)</b> para conectarse.
 * <br>El constructor debe recibir los siguientes parámetros: 
 * <br><b>Persistencia</b> persistencia, imprescindible para conectarse a la base de datos.
 * <br><b>String</b> server, el servidor uilizado, si se usa @Inject este parámetro debe indicarse o el INJECTOR no sabrá qué servidor utilizar y lanzará una excepción.
 *
 */
public class Rendimiento_esquemaDao implements GenericDao<Rendimiento_esquema>{
    
    /**
     * Objeto de tipo Persistencia que se utilizará para conectar con la BD.
     */
    protected Persistencia persistencia;
    /**
     * El servidor al cual conectarse.
     */
    protected String server;
    /**
     * Ultimo query ejecutado por el dao, es llenado en cada operacion, se incluyen valores de atributos.
     */
    protected String lastQuery = "";
    
    /**
     * Permite cambiar el tipo de insert que va ejecutar, usar insert ignore o insert normal. 
     */
    protected boolean IGNORE = false;

    
    // CONSTANTES
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.rendimiento_esquema";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.rendimiento_esquema";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.rendimiento_esquema WHERE idrendimiento = ? ";
    /**
     * Values are positional. The leading null lets the database assign idrendimiento, and the
     * eleven placeholders must follow the table's column order from idesquema to horamod, matching
     * the setter order in create.
     */
    private static final String INSERT = "INSERT INTO camiones.rendimiento_esquema VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.rendimiento_esquema VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.rendimiento_esquema WHERE idrendimiento = ? ";
    /**
     * Twelve placeholders: the eleven data columns in the same order create uses, then
     * idrendimiento for the WHERE, which is why edit binds the id last.
     */
    private static final String UPDATE = "UPDATE camiones.rendimiento_esquema SET idesquema = ?, tipounidad = ?, rendimiento = ?, idinhouse = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idrendimiento = ?";
    //fin constantes

    /**
     * Para hacer uso del DAO es necesario instanciar el objeto con <b>@Inject</b> o <b>new</b>. 
     * <br>Si se utilizá @Inject, se debe configurar el servidor, a menos que se indique el servidor el <b>INJECTOR</b> lanzará una excepción y no podrá instanciar el objeto.
     * @param persistencia Objeto imprescindible para conectarse a la base de datos.
     * @param server El servidor a utilizar si se usa @Inject, debe indicarse con @Named de lo contrario el INJECTOR no sabrá qué servidor utilizar y lanzará una excepción.
     */
    @Inject
    public Rendimiento_esquemaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server; 
        // Every new instance starts with a plain INSERT, and setIGNORE must be called after
        // construction to switch.
        this.IGNORE = false;        
    }

    /**
     * Devuelve el último query ejecutado por el DAO.
     * @return El último query ejecutado por el DAO.
     */
    public String getLastQuery() {
        // Holds only the text of the most recent operation on this instance, with the bound values
        // filled in. It is reset to empty at the start of each operation.
        return lastQuery;
    }    

    /**
     * Inserta un Rendimiento_esquema.
     * @param o Objeto a insertar en la base de datos.
     * @return El id autogenerado, -1 si hubo alguna excepción.
     */
    @Override
    public long create(Rendimiento_esquema o) {
        //el query es llenado en cada operación
        this.lastQuery = "";
        // Each call opens its own connection and closes it in finally, together with the statement
        // and result set.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {
            // The same flag picks the text for lastQuery below, so the logged statement matches
            // the one prepared.
            if(isIGNORE()){
                 ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }else{
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            //aqui se llenan todos los parametros del query
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdesquema());
            pp.setInt(i++,o.getTipounidad());
            pp.setDouble(i++,o.getRendimiento());
            pp.setInt(i++,o.getIdinhouse());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonalalta());
            // A null date or time is passed on as null. Otherwise the java.util.Date is converted
            // through its millisecond value.
            pp.setDate(i++, o.getFechaalta()!= null?new java.sql.Date(o.getFechaalta().getTime()):null);
            pp.setTime(i++, o.getHoraalta()!= null?new java.sql.Time(o.getHoraalta().getTime()):null);
            pp.setInt(i++,o.getIdpersonalmod());
            pp.setDate(i++, o.getFechamod()!= null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!= null?new java.sql.Time(o.getHoramod().getTime()):null);
            //fin llenado de parametros
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // executeUpdate gives the row count, and that count is returned unchanged only when no
            // generated key comes back. So a caller can receive 0 or 1 instead of an id, such as 0
            // when nothing was inserted.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // The error is logged with the filled query, and the method falls through to return
            // -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Actualiza un Rendimiento_esquema.
     * @param obj Objeto que contiene los nuevos valores, se toma la llave primaria para buscar el objeto que desea ser editado.
     * @return El número de filas afectadas por la operación, -1 si se lanzó una excepción.
     */
    @Override
    public int edit(Rendimiento_esquema obj) {        
        //el query es llenado en cada operación
        this.lastQuery = "";        
        //obligatorio actualizar si y solo si existe
        Rendimiento_esquema original = find(obj);
        // A missing row and a failed update both return -1. find has already overwritten lastQuery
        // with its SELECT, and the update text replaces it below.
        if(original!=null){
            final Rendimiento_esquema o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                //aqui se llenan todos los parametros del query
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++,o.getIdesquema());
                pp.setInt(i++,o.getTipounidad());
                pp.setDouble(i++,o.getRendimiento());
                pp.setInt(i++,o.getIdinhouse());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonalalta());
                pp.setDate(i++, o.getFechaalta()!= null?new java.sql.Date(o.getFechaalta().getTime()):null);
                pp.setTime(i++, o.getHoraalta()!= null?new java.sql.Time(o.getHoraalta().getTime()):null);
                pp.setInt(i++,o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod()!= null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!= null?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getIdrendimiento());
                //fin llenado de parametros
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so lastQuery always ends as the
                // short update. That is an empty string when no field differs from the stored row.
                if (key >= 0) {
                    //obligatorio crear un update corto
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }        
        return -1;
    }

    /**
     * Elimina un Rendimiento_esquema de la base de datos.
     * @param o Objeto a eliminar, mediante los ID se busca el objeto que se desea eliminar.
     * @return El número de filas afectadas por la operación, -1 si se lanzó una excepción.
     */
    @Override
    public int remove(Rendimiento_esquema o) {
        //el query es llenado en cada operación
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            //aqui se llenan todos los parametros del query
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // Only idrendimiento identifies the row, and the other fields of o are ignored.
            pp.setInt(i++,o.getIdrendimiento());
            //fin llenado de parametros
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Busca un Rendimiento_esquema de la base datos.
     * @param o Objeto a buscar, mediante las llaves primarias se consulta el objeto en la base de datos.
     * @return Un Rendimiento_esquema, null en el caso de no haberlo encontrado o si se lanzó una excepción.
     */
    @Override
    public Rendimiento_esquema find(Rendimiento_esquema o) {
        //el query es llenado en cada operación
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(FIND_BY_ID);
            //aqui se llenan todos los parametros del query
            PreparedParams pp = new PreparedParams(ps);
                int i=1;
                // Only idrendimiento of o is used for the lookup.
                pp.setInt(i++,o.getIdrendimiento());
            //fin llenado de parametros
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used, and the argument is replaced by a new object
            // rather than filled in.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Realiza una consulta sobre la tabla con la configuración de un <b>CriteriaBuilder</b> y un <b>JoinBuilder</b>.
     * <br>La búsqueda inicia sobre la tabla Rendimiento_esquema, si se necesitan tablas que tengan relación se debe agregar un Join en jb, con jb indicar de qué tipo de JOIN se hará y el intercambio de identificadores entre tablas.
     * <br>La diferencia con el método <i>findBy(CriteriaBuilder cb)</i> es que se devuelve una lista de <b>ModelMap</b> con las clases de las que depende el Modelo. Un ModelMap contiene todos los objetos mapeados a su alias.
     * <br>Esta lista de ModelMap es indicada para obtener todas las relaciones del Modelo Rendimiento_esquema (incluyendo las relaciones de las relaciones), y operar con los objetos.
     * @param cb CriteriaBuilder con la configuración del criterio.
     * @param jb JoinBuilder con la configuración de los Joins, si este objeto es nulo se devuelve una lista vacía.
     * @return Una lista de ModelMap conteniendo las relaciones de Rendimiento_esquema, dependerá del jb indicado para la cantidad de objetos en cada ModelMap y de la cantidad de ModelMap, null si ocurrió algún problema.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder gives an empty list, not null, and no query runs.
        if(jb == null){
            return new ArrayList<>();
        }
        //el query es llenado en cada operación
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }     
            //aqui se llenan todos los parametros del query
            int i=1;
            if(cb != null && cb.getValuesList()!=null){
                for(Object value:cb.getValuesList()){
                    // Values are bound in list order, which must match the placeholder order in
                    // getPreparedCriteria.
                    ps.setObject(i++,value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }else if(cb != null){
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else{
                lastQuery = jb.toString();
            }
            //fin llenado de parametros
            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                // Rows for which no ModelMap could be built are left out of the list.
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Realiza una consulta sobre la tabla con la configuración de un <b>CriteriaBuilder</b>.
     * <br>La búsqueda solo es sobre la tabla Rendimiento_esquema, no se realiza ningún <b>JOIN</b> con otras tablas.
     * @param cb CriteriaBuilder con la configuración del criterio.
     * @return Una lista de Rendimiento_esquema, dependerá del criterio indicado para la cantidad de objetos devueltos, null si ocurrió algún problema.
     */
    @Override
    public List<Rendimiento_esquema> findBy(CriteriaBuilder cb) {
        //el query es llenado en cada operación
        this.lastQuery = "";
        Rendimiento_esquema o = null;
        List<Rendimiento_esquema> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }     
            //aqui se llenan todos los parametros del query
            int i=1;
            if(cb != null && cb.getValuesList()!=null){
                for(Object value:cb.getValuesList()){
                    ps.setObject(i++,value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }else if(cb != null){
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else{
                lastQuery = FIND_BY_BASE;
            }
            //fin llenado de parametros
            rs = ps.executeQuery();
            while (rs.next()) {
                //obligatorio no null
                o = getEntityFromRS(rs);
                // getEntityFromRS returns null only for a null ResultSet, so every row read here
                // is kept.
                if(o!=null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Devuelve todos los Rendimiento_esquema de la base datos.
     * @return Una lista de Rendimiento_esquema, null si ocurrió algún problema.
     */        
    @Override
    public List<Rendimiento_esquema> findAll() {
        // A null criteria runs FIND_BY_BASE with no WHERE and returns every row.
        return findBy(null);
    }    
    
    /**
     * Realiza un <b>SELECT COUNT(*) ...</b> con el <b>CriteriaBuilder</b> indicado y el query(pre-armado) indicado. 
     * <br>Esta función permite obtener el total de registros de una tabla de acuerdo a un criterio de búsqueda.
     * @param cb El CriteriaBuilder se usa como parámetro, aquí se define el WHERE.
     * @param query El query que será ejecutado antes del WHERE, este query debe ser un SELECT COUNT(*).
     * @return El total de registros de una tabla de acuerdo a un criterio de búsqueda, -1 si se lanzó alguna exepcion al estar buscando.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        //el query es llenado en cada operación
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server); 
        try {
            if(cb == null){
                // query must be a complete statement up to the WHERE, normally GET_COUNT. With cb
                // null it runs unchanged.
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }     
            //aqui se llenan todos los parametros del query
            int i=1;
            if(cb != null && cb.getValuesList()!=null){
                for(Object value:cb.getValuesList()){
                    ps.setObject(i++,value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }else if(cb != null){
                lastQuery = query + cb.getPreparedCriteria();
            }else{
                lastQuery = query;
            }
            //fin llenado de parametros
            rs = ps.executeQuery();
            // No row gives 0, while -1 is kept for errors, so callers can tell an empty count from
            // a failure.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
        return -1;       
    }
    
    /**
     * Realiza un <b>SELECT COUNT(*) FROM camiones.rendimiento_esquema</b> con el CriteriaBuilder especificado para obtener el total de registros de una tabla de acuerdo a dicho criterio.
     * @param cb El CriteriaBuilder se usa como parámetro, aquí se define el WHERE.
     * @return El total de registros de una tabla de acuerdo a un criterio de búsqueda, -1 si se lanzó alguna exepcion al estar buscando.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Realiza un <b>SELECT COUNT(*) FROM camiones.rendimiento_esquema</b> para obtener el total de registros de una tabla.
     * @return El total de registros de la tabla, -1 si se lanzó alguna exepcion al estar buscando.
     */
    @Override
    public int getCount() {
        // With cb null this counts every row of the table.
        return getCount(null);
    }  
    
    /**
     * Obtiene la fecha actual reportada por el motor de base de datos.
     * @return Un objeto Date con la fecha actual del motor de base de datos, null si no se pudo obtener.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // This method leaves lastQuery as it was, and the log receives the literal statement
            // instead.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");            
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The Timestamp keeps both date and time and is returned as a java.util.Date.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Devuelve el objeto que se encuentra actualmente apuntado por el ResultSet sobre la tabla Rendimiento_esquema.
     * @param rs El ResultSet retornado por el query al ejecutarse.
     * @return Un objeto Rendimiento_esquema con todos sus valores obtenidos, es posible que tenga valores null; null si rs es null.
     * @throws SQLException Si se lanza alguna SQLException esta será redirigida al método que lo invoca.
     */
    @Override
    public Rendimiento_esquema getEntityFromRS(ResultSet rs) throws SQLException {        
        Rendimiento_esquema o = null;
        if (rs != null) {
            o = new Rendimiento_esquema();
            // Reads unqualified column labels, which fits FIND_BY_BASE and FIND_BY_ID. Joined
            // results go through getMapFromRS with alias.column labels instead. getInt returns 0
            // for SQL NULL, so a null integer column reads as 0, while dates and times stay null.
            o.setIdrendimiento(rs.getInt("idrendimiento"));
            o.setIdesquema(rs.getInt("idesquema"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setRendimiento(rs.getDouble("rendimiento"));
            o.setIdinhouse(rs.getInt("idinhouse"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    
    /**
    * Devuelve un mapa conteniendo todos los objetos que son relacionados por JOIN, registrados con el alias de su Join.
    * <br>Cada Join siguiente se resuelve con su propio DAO, que agrega su objeto al mismo ModelMap.
    * <br><b>NO</b> llamar a este método desde afuera, es llamado desde <i>findBy(CriteriaBuilder cb, JoinBuilder jb)</i>.
    * @param rs El ResultSet retornado por el query al ejecutarse.
    * @param index El índice actual del ResultSet.
    * @param join El iterador contiene todas las relaciones de esta clase con otras, cada relación indica qué DAO se usará para leerla.
    * @param actual El Join actual con el que se obtendrá la información, debe ser null para comenzar a leer desde el primer Join o una instancia de Join para obtener una nueva relación.
    * @return Un mapa conteniendo las relaciones indicadas en el Join, es posible que tenga valores null.
    * @throws SQLException Se redirige cualquier <b>SQLException</b> al método <i>findBy(CriteriaBuilder cb, JoinBuilder jb)</i> y devuelve <b>null</b>.
    * @throws InstantiationException  Se redirige cualquier <b>InstantiationException</b> al método <i>findBy(CriteriaBuilder cb, JoinBuilder jb)</i> y devuelve <b>null</b>.
    * @throws IllegalAccessException  Se redirige cualquier <b>IllegalAccessException</b> al método <i>findBy(CriteriaBuilder cb, JoinBuilder jb)</i> y devuelve <b>null</b>.
    */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Rendimiento_esquema o = null;
        if (rs != null && join!=null) {
            String alias = null;
            // When called from findBy, actual is null and the first Join supplies this table's
            // alias. When called from another DAO, actual is the Join that DAO already took from
            // the iterator for this table.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){//si actual es null entonces se tomará el siguiente Join 
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Rendimiento_esquema();
            o.setIdrendimiento(rs.getInt(alias + ".idrendimiento"));
            // Columns are read by the label alias.column, not by position. index only counts the
            // twelve columns of this table, so a call that starts at 1 hands 13 to the next DAO.
            index++;
            o.setIdesquema(rs.getInt(alias + ".idesquema"));
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setRendimiento(rs.getDouble(alias + ".rendimiento"));
            index++;
            o.setIdinhouse(rs.getInt(alias + ".idinhouse"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Each DAO in the chain takes the next Join and recurses, so only the last one creates
            // the ModelMap. Every level adds its own object after the call returns, so with three
            // joins the deepest table's object goes in first and this one goes in last.
            if(join.hasNext()){//el siguiente Join se arma con su propio DAO
                Join j = join.next();
                if(j.getDao() == null){
                    // Every Join after the first must name its DAO class, because that class is
                    // fetched from the injector to read its columns. findBy catches this
                    // exception, logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else{
                    com.google.inject.Injector injector = InjectorContainer.getInject();
                    // A DAO instance is requested from the injector for every row and every join
                    // level.
                    GenericDao dao = (GenericDao) injector.getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Genera un query corto, incluyendo únicamente los campos modificados.
     * @param before El objeto original antes de ser actualizado.
     * @param after El nuevo objeto que ha sido actualizado sobre la base de datos.
     * @return Query formado por los campos que cambiaron con sus nuevos valores, cadena vacía si no cambió ninguno.
     * @throws SQLException Se redirige cualquier <b>SQLException</b> al metodo <i>edit(Rendimiento_esquema obj)</i> y devuelve <b>-1</b>.
    */   
    private String getShortUpdate(Rendimiento_esquema before, Rendimiento_esquema after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.rendimiento_esquema SET ";
                // before comes from find using after's id, so the ids match and this branch adds
                // nothing when called from edit.
                if(before.getIdrendimiento() != after.getIdrendimiento()){
                    temp += "idrendimiento = ?, ";
                    lista.add(after.getIdrendimiento());
                }
                if(before.getIdesquema() != after.getIdesquema()){
                    temp += "idesquema = ?, ";
                    lista.add(after.getIdesquema());
                }
                if(before.getTipounidad() != after.getTipounidad()){
                    temp += "tipounidad = ?, ";
                    lista.add(after.getTipounidad());
                }
                // Numeric fields are compared by value with !=. The date and time fields below
                // need equals plus separate null handling instead.
                if(before.getRendimiento() != after.getRendimiento()){
                    temp += "rendimiento = ?, ";
                    lista.add(after.getRendimiento());
                }
                if(before.getIdinhouse() != after.getIdinhouse()){
                    temp += "idinhouse = ?, ";
                    lista.add(after.getIdinhouse());
                }
                if(before.getEstatus() != after.getEstatus()){
                    temp += "estatus = ?, ";
                    lista.add(after.getEstatus());
                }
                if(before.getIdpersonalalta() != after.getIdpersonalalta()){
                    temp += "idpersonalalta = ?, ";
                    lista.add(after.getIdpersonalalta());
                }
                // The first branch covers a non-null before value that differs, including a null
                // after. The else branch covers before null with after non-null. Both null adds
                // nothing.
                if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
                    temp += "fechaalta = ?, ";
                    lista.add(after.getFechaalta());
                }else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null) ){
                    temp += "fechaalta = ?, ";
                    lista.add(after.getFechaalta());
                }
                if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
                    temp += "horaalta = ?, ";
                    lista.add(after.getHoraalta());
                }else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null) ){
                    temp += "horaalta = ?, ";
                    lista.add(after.getHoraalta());
                }
                if(before.getIdpersonalmod() != after.getIdpersonalmod()){
                    temp += "idpersonalmod = ?, ";
                    lista.add(after.getIdpersonalmod());
                }
                if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ){
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
                if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ){
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
        // When no column changed, an empty string is returned and no WHERE is built.
        if(temp.equals("UPDATE camiones.rendimiento_esquema SET ")){
            return "";
        }
        // Drops the trailing ", " of the last column; for example "SET estatus = ?, " becomes "SET
        // estatus = ?" before the WHERE is appended.
        temp = temp.substring(0, temp.length()-2);
        temp += " WHERE idrendimiento = ?";
        lista.add(after.getIdrendimiento());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }      

    /**
     * Permite determinar si se usará un insert ignore o un insert normal.
     * @return El valor de IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Modifica el query a ser utilizado en el insert.
     * @param IGNORE true para insert ignore, false para insert normal.
     */
    public void setIGNORE(boolean IGNORE) {
        // Affects every later create on this instance until it is changed again.
        this.IGNORE = IGNORE;
    }    
    
}
