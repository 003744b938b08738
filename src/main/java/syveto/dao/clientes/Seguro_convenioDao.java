package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Seguro_convenio;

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
 * Clase para el acceso a datos
 */
public class Seguro_convenioDao implements GenericDao<Seguro_convenio>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Every call overwrites this per-instance field, so concurrent calls on one instance replace
     * each other's value.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.seguro_convenio";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.seguro_convenio";
    	
    private static final String FIND_BY_ID = "SELECT * FROM clientes.seguro_convenio WHERE idconvenio = ? AND versionconv = ? ";
    	
    private static final String INSERT = "INSERT INTO clientes.seguro_convenio VALUES (?,?,?,?,?,?,?,?)";
    	
    private static final String DELETE = "DELETE FROM clientes.seguro_convenio WHERE idconvenio = ? AND versionconv = ? ";
    	
    private static final String UPDATE = "UPDATE clientes.seguro_convenio SET idcliente = ?, idoficina = ?, porcentaje = ?, valordeclarado = ?, fechamod = ?, horamod = ? WHERE idconvenio = ? AND versionconv = ?";
    	
    /**
     * Constructor
     * @param p Objeto para manejo de conexiones a bases de datos
     * @param s Nombre del servidor a utilizar
     */
    @Inject
    public Seguro_convenioDao(Persistencia p, @Named("Server13") String s) {
        persistencia = p;
        server = s;
    }

    /**
     * Regresa la última sentencia SQL en texto plano utilizada para obtener los datos, para efectos de debug
     * @return La sentencia utilizada
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserta un registro en la base de datos
     * @param o Objeto del registro a insertar
     * @return El número de registros afectados, -1 si ocurrió un error
     */
    @Override
    public long create(Seguro_convenio o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A new connection is opened for each call and closed in finally, together with the
        // statement.
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // INSERT has no column list, so these eight values must follow the table's column
            // order exactly.
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setDouble(i++, o.getValordeclarado());
            // The java.util.Date values are converted to java.sql.Date and Time through their
            // milliseconds. A null is passed on as null.
            pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This is the affected-row count from executeUpdate, not a generated key.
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
     * Actualiza un registro en la base de datos
     * @param obj Objeto del registro a actualizar
     * @return el número de registros afectados (1 si fue exitoso, -1 si ocurrió un error)
     */
    @Override
    public int edit(Seguro_convenio obj){
        lastQuery = "";
        // The UPDATE runs only when a row with this key exists. find returns null both for a
        // missing row and for a SQL error, so either case makes edit return -1 without touching
        // the table. find also overwrites lastQuery with its SELECT.
        Seguro_convenio original = find(obj);
        if(original != null){
            Seguro_convenio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The binding order must follow the UPDATE placeholders: the six SET columns
                // first, then idconvenio and versionconv for the WHERE.
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                pp.setDouble(i++, o.getPorcentaje());
                pp.setDouble(i++, o.getValordeclarado());
                pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so after a successful update
                // lastQuery holds the short form. That is an empty string when no column value
                // changed.
                if (key >= 0){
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
     * Elimina un registro de la base de datos
     * @param o Objeto del registro a eliminar
     * @return El número de registros afectados (1 si fue exitoso, -1 si ocurrió un error)
     */
    @Override
    public int remove(Seguro_convenio o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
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
     * Consulta un registro por llave primaria
     * @param o Objeto del registro a consultar
     * @return El objeto del registro consultado (o null si no se encontraron datos, o si ocurrió una excepción)
     */
    @Override
    public Seguro_convenio find(Seguro_convenio o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key is idconvenio plus versionconv. Only the first row is mapped.
            if(!rs.next()){
                return null;
            }
            // The returned object is a new instance built from the row, not the argument.
            o = getEntityFromRS(rs);
            return o;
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
     * Regresa datos de la base de datos que coinciden con un criterio de búsqueda, e incluye datos relacionados
     * @param cb Criterio a utilizar
     * @param jb Construcción de join de tablas a utilizar
     * @return Objeto encapsulado relacionado a cada registro
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection.
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else{
                // When the criteria has no bound values, its text is appended directly with no
                // WHERE keyword. When it has values, " WHERE " is inserted before it. The same
                // rule is repeated in findBy(cb) and getCount.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to the placeholders of the prepared criteria,
                    // starting at 1.
                    for(Object value : cb.getValuesList()){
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
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }      
    }
    
    /**
     * Regresa datos de la base de datos que coinciden con un criterio de búsqueda
     * @param cb Criterio a utilizar
     * @return Lista de resultados
     */
    @Override
    public List<Seguro_convenio> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Seguro_convenio o = null;
        List<Seguro_convenio> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()){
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
                if (o != null) list.add(o);
            }
            // An empty list means no rows. A null means a SQLException occurred.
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
     * Regresa todos los registros de la tabla
     * @return Lista de resultados
     */
    @Override
    public List<Seguro_convenio> findAll(){
        return findBy(null);
    }

    /**
     * Consulta el numero de registros que coinciden con uno o más criterios, y que traería si se hiciera la consulta
     * @param cb Criterio a utilizar, puede ser null
     * @param query Cadena que funciona como base/prefijo del comando a ejecutar
     * @return El número de filas que coinciden, 0 si no se encontró ninguno, -1 si ocurrió una excepcion
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is used as the prefix, and the count is read from the first column of the first
        // row. It stays 0 if the result has no rows.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }else{
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
            if (rs.next()) rows = rs.getInt(1);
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
     * Consulta el numero de registros que coinciden con uno o más criterios, y que traería si se hiciera la consulta
     * @param cb Criterio a utilizar, puede ser null
     * @return El número de filas que coinciden, 0 si no se encontró ninguno, -1 si ocurrió una excepcion
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Consulta el numero de registros en la tabla,
     * @return El número de registros en la tabla, 0 si no se encontró ninguno, -1 si ocurrió una excepcion
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    
    /**
     * Consulta la fecha actual en el servidor
     * @return La fecha actual en el servidor, null si ocurrio un error
     */
    @Override
    public java.util.Date getCurrentDate(){
        // The date comes from the database server's clock, not the JVM's. The Timestamp is
        // returned as a java.util.Date.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Crea (instancia) un objeto a partir de un registro obtenido de la base de datos
     * @param rs Conjunto de datos de la base de datos
     * @return El objeto, null si falló
     * @throws SQLException 
     */
    @Override
    public Seguro_convenio getEntityFromRS(ResultSet rs) throws SQLException{
        // Column reads by plain name expect the unaliased SELECT * of this table. Use getMapFromRS
        // for joined results.
        Seguro_convenio o = null;
        if (rs != null) {
            o = new Seguro_convenio();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setValordeclarado(rs.getDouble("valordeclarado"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    /**
     * Crea (instancia) un objeto a partir de un registro obtenido de la base de datos
     * @param rs Conjunto de datos de la base de datos
     * @param index Número de columna en el RS correspondiente al campo
     * @param join Información del join con la tabla relacionada
     * @param actual Contiene los datos de la clase instanciada en esta función
     * @return Objeto con referencias relacionadas
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one joined row. The join iterator is shared across the recursive calls, so each
        // DAO consumes the next Join in JoinBuilder order. The last DAO creates the ModelMap, and
        // every earlier one adds its model under its alias as the recursion unwinds.
        ModelMap mc = null;
        Seguro_convenio o = null;
        if (rs != null && join != null) {
            String alias = null;
            // At the top call actual is null, so the first Join taken from the iterator names this
            // table's alias. Nested calls receive their Join as actual.
            if (actual != null) {
                alias = actual.getAlias();
            }else{
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Seguro_convenio();
            // Columns are read by the "alias.column" label, not by position. index only advances
            // by the eight columns of this table before it is passed to the next DAO.
            o.setIdconvenio(rs.getInt(alias + "." + "idconvenio"));
            index++;
            o.setVersionconv(rs.getInt(alias + "." + "versionconv"));
            index++;
            o.setIdcliente(rs.getInt(alias + "." + "idcliente"));
            index++;
            o.setIdoficina(rs.getString(alias + "." + "idoficina"));
            index++;
            o.setPorcentaje(rs.getDouble(alias + "." + "porcentaje"));
            index++;
            o.setValordeclarado(rs.getDouble(alias + "." + "valordeclarado"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every Join after the first must carry a DAO class. Otherwise the whole findBy
                // call fails and returns null.
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that lists just the columns whose values differ between the stored
     * row and the new object, with the new values filled in. It is never executed. Example: if
     * only porcentaje changed from 5.0 to 7.5, the result reads SET porcentaje = 7.5 WHERE
     * idconvenio = ... AND versionconv = ... for the key of after.
     */
    private String getShortUpdate(Seguro_convenio before, Seguro_convenio after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.seguro_convenio SET ";
        // Because edit loads before by this same key, idconvenio and versionconv normally match
        // here. Only the non-key columns end up in the SET list.
        if (before.getIdconvenio() != after.getIdconvenio()) {
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if (before.getVersionconv() != after.getVersionconv()) {
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getPorcentaje() != after.getPorcentaje()) {
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }
        if (before.getValordeclarado() != after.getValordeclarado()) {
            temp += "valordeclarado = ?, ";
            lista.add(after.getValordeclarado());
        }
        // fechamod is compared null-aware. A stored value that differs from the new one, including
        // a new null, takes the first branch. A stored null with a new non-null value takes the
        // else branch. Two nulls add nothing.
        if (before.getFechamod() != null 
                && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else{
            if (before.getFechamod() != after.getFechamod() 
                    && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null 
                && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else{
            if (before.getHoramod() != after.getHoramod() 
                    && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // At least one column was appended. Drop the trailing ", " before adding the key
        // condition. If nothing changed, the method returns an empty string.
        if (!temp.equals("UPDATE clientes.seguro_convenio SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idconvenio = ? AND versionconv = ?";
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
     
}
