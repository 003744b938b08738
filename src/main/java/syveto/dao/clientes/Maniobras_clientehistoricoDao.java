package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Maniobras_clientehistorico;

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
 * Clase que maneja las operaciones con la tabla 'clientes.maniobras_clientehistorico' de la base de datos.
 */
public class Maniobras_clientehistoricoDao implements GenericDao<Maniobras_clientehistorico>{ 
    
    // Parametros de conexion con la base de datos.
    protected Persistencia persistencia;
    
    // Nombre del servidor de donde se obtendran las conexiones.
    protected String server;
    
    // Ultimo query ejecutado. Se resetea al invocar el metodo correspondiente.
    protected String lastQuery = ""; 
    
    /**
     * Obtiene query ejecutado.
     * @return <code>String</code> Query con los parametros reemplazados por los valores.
     */
    public String getLastQuery() {
        // Every data method overwrites this per-instance field, so concurrent calls on one
        // instance replace each other's value.
        return lastQuery;
    }
    
    // Constantes para ejecucion de queries.
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.maniobras_clientehistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.maniobras_clientehistorico";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.maniobras_clientehistorico "
            + "WHERE idcliente = ? AND idoficina_cte = ? AND fechamod = ? AND horamod = ? ";
    private static final String INSERT = "INSERT INTO clientes.maniobras_clientehistorico VALUES "
                        + "(?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.maniobras_clientehistorico WHERE "
            + "idcliente = ? AND idoficina_cte = ? AND fechamod = ? AND horamod = ? ";
    private static final String UPDATE = "UPDATE clientes.maniobras_clientehistorico "
            + "SET campomaniobra = ?, importemancarga = ?, importemandescarga = ?, estatus = ?, idpersonal = ? WHERE "
            + "idcliente = ? AND idoficina_cte = ? AND fechamod = ? AND horamod = ?";
    
    /**
     * Constructor, inicializa objetos necesarios para conectarse a la base de datos.
     * @param persistencia 
     *                  <code>Persistencia</code> Objeto con parametros de conexión a la base de datos.
     * @param server 
     *                  <code>String</code> con el nombre del servidor.
     */
    @Inject
    public Maniobras_clientehistoricoDao(Persistencia persistencia, @Named("Server13")String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Inserta fila en la tabla.
     * @param o 
     *                  Objeto <code>Maniobras_clientehistorico</code> con los datos a insertar en la base de datos.
     * @return <code>long</code> Registros afectados por el insert, -1 si fallo el insert.
     */
    @Override
    public long create(Maniobras_clientehistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // INSERT names no columns, so values bind by the table's column position.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The nine setters must follow the table's column order. Reordering them stores values
            // in the wrong columns.
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina_cte());
            pp.setInt(i++, o.getCampomaniobra());
            pp.setDouble(i++, o.getImportemancarga());
            pp.setDouble(i++, o.getImportemandescarga());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date is converted to java.sql.Date through its epoch milliseconds. A null
            // date binds SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // lastQuery is filled before execution so that a failure log shows the statement with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This is the affected-row count from executeUpdate, 1 for one inserted row.
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn); 
        }
    }

    /**
     * Edita registro en la tabla. Primero se busca el registro en la base de datos y si existe se actualiza; el
     * original se compara con el nuevo para producir un query que solo contiene los datos distintos.
     * @param obj 
     *                  Objeto <code>Maniobras_clientehistorico</code> con datos a actualizar en la base de datos.
     * @return <code>int</code> Registros afectados por el update, -1 si no existe o fallo el update.
     */
    @Override
    public int edit(Maniobras_clientehistorico obj) {
        lastQuery = "";
        // The row must already exist under the key of obj. If it does not, -1 is returned without
        // opening a connection. find also resets lastQuery.
        Maniobras_clientehistorico original = find(obj);
        if(original != null){
            Maniobras_clientehistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                // Only non-key columns are set. The four key fields only select the row, so edit
                // cannot change them.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order must match UPDATE: the five SET values, then idcliente,
                // idoficina_cte, fechamod, horamod.
                pp.setInt(i++, o.getCampomaniobra());
                pp.setDouble(i++, o.getImportemancarga());
                pp.setDouble(i++, o.getImportemandescarga());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina_cte());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0){
                    // After execution, lastQuery is replaced by the shorter form that lists only
                    // changed columns, or "" when nothing changed.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn); 
            }
        }
        else{
            return -1;
        }
    }

    /**
     * Elimina un registro de la base de datos.
     * @param o 
     *                  Objeto <code>Maniobras_clientehistorico</code> por borrar en la base de datos.
     * @return <code>int</code> Registros afectados por el delete.
     */
    @Override
    public int remove(Maniobras_clientehistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina_cte());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // 0 when no row matches the key; -1 is returned on an SQL error.
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca un registro en la base de datos, la busqueda se realiza por la llave primaria compuesta del objeto pasado.
     * @param o 
     *                  Objeto <code>Maniobras_clientehistorico</code> por buscar en la base de datos.
     * @return <code>Maniobras_clientehistorico</code> Objeto encontrado en la base de datos, null si no existe.
     */
    @Override
    public Maniobras_clientehistorico find(Maniobras_clientehistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina_cte());
            // A null fechamod or horamod binds SQL NULL. Since "= NULL" matches no row in SQL, the
            // lookup then returns null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read.
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
}

    /**
     * Metodo para usar en caso de que se necesite hacer join con tablas externas.
     * @return <code>List<ModelMap></code> Lista con los registros del join, null si fallo la consulta.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without running a query, while a failed query
        // yields null. Callers must tell these two apart.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }
            else{
                // " WHERE " is added only when the criteria carry bound values. Otherwise the
                // criteria text is appended as it is and must supply its own leading space or
                // keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        // Values bind in list order, which must match the order of the ? marks in
                        // getPreparedCriteria().
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo con criteria API que realiza un 'select * from' con las condiciones definidas.
     * @param cb 
     *                  <code>CriteriaBuilder</code> Objeto de criteria API que contiene las condiciones del select *.
     * @return <code>List<Maniobras_clientehistorico></code> List con todos los registros que cumplan con las condiciones.
     */
    @Override
    public List<Maniobras_clientehistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Maniobras_clientehistorico o = null;
        List<Maniobras_clientehistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null cb selects every row; findAll depends on this.
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else{
                // Same WHERE rule as in findBy with a join.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene todas los registros de la tabla.
     * @return <code>List<Maniobras_clientehistorico></code> Lista con todos los registros de la tabla.
     */
    @Override
    public List<Maniobras_clientehistorico> findAll() {
        return findBy(null);
    }

    /**
     * Obtiene número de registros que cumplen con las condiciones definidas por el <code>CriteriaBuilder</code>.
     * @param cb
     *                  <code>CriteriaBuilder</code> Objeto con los criterios definidos para el 'select count()'.
     * @param query 
     *                  <code>String</code> Que representa el query inicial del select count.
     * @return <code>int</code> Numero de registros que cumplen con las condiciones definidas.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row; -1 marks an SQL error.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                // query is the full base statement. Criteria are appended with the same WHERE rule
                // as in findBy.
                ps = conn.prepareStatement(query);
            }
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } 
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene número de registros que cumplen con las condiciones definidas por el criteriaBuilder, este metodo
     * utiliza el query default 'SELECT COUNT(*) FROM clientes.maniobras_clientehistorico'.
     * @param cb 
     *                  <code>CriteriaBuilder</code> Objeto con los criterios definidos para el 'select count()'.
     * @return <code>int</code> Numero de registros que cumplen con las condiciones definidas.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    /**
     * Obtiene número de registros que cumplen con las condiciones definidas por el criteriaBuilder, este metodo
     * utiliza el query default 'SELECT COUNT(*) FROM clientes.maniobras_clientehistorico' y condiciones nulas para 
     * obtener el número total de registros de la tabla.
     * @return <code>int</code> Cantidad de registros en la base de datos de la tabla.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * El método retorna la fecha actual de la base de datos.
     * @return <code>java.util.Date</code> Fecha y hora actual de la base de datos, null si fallo la consulta.
     */
    @Override
    public java.util.Date getCurrentDate(){
    PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database clock, not the JVM's. lastQuery is left unchanged.
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(rs.next()){
                // Timestamp extends java.util.Date, so the time of day is kept.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Este metodo se encarga de leer los datos del <code>ResultSet</code> y armar un objeto con los mismos.
     * @param rs 
     *                  <code>ResultSet</code> La fila en la que se debe leer la columna debe estar actualmente 
     *                              accesible en el <code>ResultSet</code>, esto es, se debe llamar el metodo next().
     * @return <code>Maniobras_clientehistorico</code> Objeto que se armo con los datos del <code>ResultSet</code>,
     * null si el resultset es nulo.
     * @throws SQLException 
     */
    @Override
    public Maniobras_clientehistorico getEntityFromRS(ResultSet rs) throws SQLException{
        Maniobras_clientehistorico o = null;
        if (rs != null) {
            o = new Maniobras_clientehistorico();
            // Columns are read by name, so the column order of SELECT * does not matter. SQL NULL
            // reads as 0 in numeric columns and as null in date or time columns.
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina_cte(rs.getString("idoficina_cte"));
            o.setCampomaniobra(rs.getInt("campomaniobra"));
            o.setImportemancarga(rs.getDouble("importemancarga"));
            o.setImportemandescarga(rs.getDouble("importemandescarga"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    /**
     * Este metodo se encarga de armar un ModelMap con los datos del ResultSet, el POJO base se almacenará en la
     * llave que tenga como string el valor del alias del Join. Si se tienen nuevos Joins que se deban agregar 
     * como parte del ModelMap se deben llenar estos tambien en su llave correspondiente.
     * @param rs
     *                  <code>ResultSet</code> La fila en la que se debe leer la columna debe estar actualmente
     *                          accesible en el <code>ResultSet</code>, esto es, se debe llamar el metodo next().
     * @param index
     *                  <code>int</code> columna inicial de la cual se esta realizando la lectura.
     * @param join
     *                  <code>Iterator<Join></code> Joins que se deben obtener de la tabla.
     * @param actual
     *                  <code>Join</code> Join que se esta procesando en el ciclo actual.
     * @return <code>ModelMap</code> Mapa con llave el String alias y el valor al cual se le hace el join.
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Maniobras_clientehistorico o = null;
        // Each DAO in a join chain reads its own columns and then takes the next Join from the
        // shared iterator. The iterator must therefore list joins in the order their DAOs are to
        // read.
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Maniobras_clientehistorico();
            // Columns are read by the label alias.column, so the join query must expose them under
            // those qualified names.
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            // index counts the nine columns read here. A call with index 1 hands 10 to the next
            // DAO.
            index++;
            o.setIdoficina_cte(rs.getString(alias + ".idoficina_cte"));
            index++;
            o.setCampomaniobra(rs.getInt(alias + ".campomaniobra"));
            index++;
            o.setImportemancarga(rs.getDouble(alias + ".importemancarga"));
            index++;
            o.setImportemandescarga(rs.getDouble(alias + ".importemandescarga"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Se llama al dao con Guice
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The recursion ends with a fresh map at the last join. Each level adds its own
                // model on the way back, so this table's model is added after all the joined ones.
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
   
    
    // Arma un update solo con los campos que cambiaron entre ambos objetos, "" si no hay cambios.
    private String getShortUpdate(Maniobras_clientehistorico before, Maniobras_clientehistorico after) throws SQLException{
        // This only builds text for lastQuery and executes nothing. Example: if only estatus
        // changed from 1 to 2, the result is "UPDATE clientes.maniobras_clientehistorico SET
        // estatus = ? WHERE idcliente = ? AND idoficina_cte = ? AND fechamod = ? AND horamod = ?"
        // with five values: 2, then the four key values of after.
        java.util.ArrayList<Object> lista = new java.util.ArrayList();
        String temp = "UPDATE clientes.maniobras_clientehistorico SET ";
        if(before.getIdcliente() != after.getIdcliente()){
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!before.getIdoficina_cte().equals(after.getIdoficina_cte())){
            temp += "idoficina_cte = ?, ";
            lista.add(after.getIdoficina_cte());
        }
        if(before.getCampomaniobra() != after.getCampomaniobra()){
            temp += "campomaniobra = ?, ";
            lista.add(after.getCampomaniobra());
        }
        // Amounts are compared exactly as doubles, so any difference, however small, counts as a
        // change.
        if(before.getImportemancarga() != after.getImportemancarga()){
            temp += "importemancarga = ?, ";
            lista.add(after.getImportemancarga());
        }
        if(before.getImportemandescarga() != after.getImportemandescarga()){
            temp += "importemandescarga = ?, ";
            lista.add(after.getImportemandescarga());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If the text still equals the bare prefix, no column differs and the method returns "".
        if(!temp.equals("UPDATE clientes.maniobras_clientehistorico SET ")){
            // Drops the trailing ", " left by the last SET item.
            temp = temp.substring(0, temp.length() -2);
            // The WHERE clause is cut from UPDATE, so it keeps the same four key placeholders. The
            // four key values below must be added in that order, after all SET values.
            temp += " " + UPDATE.substring(UPDATE.indexOf("WHERE", 1));
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina_cte());
            lista.add(after.getFechamod());
            lista.add(after.getHoramod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
