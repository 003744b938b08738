package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Lectura_talones;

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
   Dao para la tabla <b>talones.lectura_talones</b>
  
**/
public class Lectura_talonesDao implements GenericDao<Lectura_talones> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every call on this instance and reset at the start of most methods. With
     * concurrent use, it holds whatever the last writer stored.
     */
    protected String lastQuery = "";    
    /**QUERYS**/
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.lectura_talones";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.lectura_talones";
    private static final String FIND_BY_ID = "SELECT * FROM talones.lectura_talones WHERE cla_talon = ? AND etiqueta = ? ";
    /**
     * There is no column list, so the seven values in create must be bound in the table's column
     * order.
     */
    private static final String INSERT = "INSERT INTO talones.lectura_talones VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.lectura_talones WHERE cla_talon = ? AND etiqueta = ? ";
    private static final String UPDATE = "UPDATE talones.lectura_talones SET folio = ?, escaneado = ?, fecha_escaneo = ?, "
                                      + "hora_escaneo = ?, bultos_totales = ? WHERE cla_talon = ? AND etiqueta = ?";        
    
    /**
        Constructor con inyección de dependencias y persistencia
        @param persistencia {@link Persistencia}
        @param server Servidor de base de datos SQL
    **/
    @Inject
    public Lectura_talonesDao(Persistencia persistencia, @Named("Server23")String server){
       // server is the name that persistencia.connect uses to pick the database. Here it is
       // injected under the name "Server23".
       this.persistencia = persistencia;  
       this.server = server;
    }
    
    /**
    * Obtener última query ejecutada.
    * @return String con la última query ejecutada 
    **/
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
    * Método para insertar un nuevo registro en {@link Lectura_talones}
    * @param lectura {@link Lectura_talones} a insertar
    * @return Número de registros afectados
    **/
    @Override
    public long create(Lectura_talones lectura) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Every method opens its own connection to server and closes it in finally.
        Connection conn = persistencia.connect(server);        
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps); 
            int i = 1;            
            pp.setString(i++, lectura.getCla_talon());
            pp.setInt(i++, lectura.getEtiqueta());
            pp.setString(i++, lectura.getFolio());
            pp.setInt(i++, lectura.getEscaneado());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time by their
            // millisecond value. A null date or time is bound as null.
            pp.setDate(i++, lectura.getFecha_escaneo()!=null?new java.sql.Date(lectura.getFecha_escaneo().getTime()):null);
            pp.setTime(i++, lectura.getHora_escaneo()!=null?new java.sql.Time(lectura.getHora_escaneo().getTime()):null);
            pp.setInt(i++, lectura.getBultos_totales());            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Returns the affected-row count from executeUpdate, not a generated key. -1 means the
            // insert failed with an SQLException.
            long key = ps.executeUpdate();            
            return key;
        }catch( SQLException ex){
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, 
                                lastQuery, Thread.currentThread().getStackTrace());
             return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);            
        }        
    }

    /**
    * Método para actualizar un registro 
    * @param obj {@link Lectura_talones} a actualizar
    * @return -1 Si no se encontró ningún registro para actualizar, otro valor si se actualizó correctamente
    **/
    @Override
    public int edit(Lectura_talones obj) {
         lastQuery = "";
         // The row is read first to confirm that it exists and to keep its old values for the
         // change summary. If no row has these keys, nothing is executed and -1 is returned.
         Lectura_talones original = find(obj);
         if (original!=null) {
                Lectura_talones lectura = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);        
                try{
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps); 
                    int i = 1;                            
                    // The binding order must follow UPDATE: the five SET columns first, then
                    // cla_talon and etiqueta for the WHERE clause. Key columns are never changed
                    // here.
                    pp.setString(i++, lectura.getFolio());
                    pp.setInt(i++, lectura.getEscaneado());
                    pp.setDate(i++, lectura.getFecha_escaneo()!=null?new java.sql.Date(lectura.getFecha_escaneo().getTime()):null);
                    pp.setTime(i++, lectura.getHora_escaneo()!=null?new java.sql.Time(lectura.getHora_escaneo().getTime()):null);
                    pp.setInt(i++, lectura.getBultos_totales());                
                    pp.setString(i++, lectura.getCla_talon());
                    pp.setInt(i++, lectura.getEtiqueta());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    if (key>=0) {                        
                        // On success, lastQuery is replaced by a statement listing only the
                        // columns that differ from the stored row. It is not the statement that
                        // actually ran.
                        lastQuery = getShortUpdate(original, lectura);
                    }
                    return key;
                }catch( SQLException ex){
                     LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, 
                                        lastQuery, Thread.currentThread().getStackTrace());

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
    * Método para eliminar un registro {@link Lectura_talones}
    * @param lectura {@link Lectura_talones} a eliminar
    * @return Número de registros afectados
    **/
    @Override
    public int remove(Lectura_talones lectura) {          
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);        
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps); 
            int i = 1;            
            
            pp.setString(i++, lectura.getCla_talon());pp.setInt(i++, lectura.getEtiqueta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch( SQLException ex){
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                        Thread.currentThread().getStackTrace());            
            // -1 marks a failure. 0 means no row matched the keys.
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }                 
    }
    
    /**
    * Método que obtiene el {@link Lectura_talones} de base de datos
    * a partir de una entidad con los campos llave (Primary Keys) asignados
    * @param lectura {@link Lectura_talones} con los campos llave asignados ({@code getters/setters} de los campos llave)
    * @return {@link Lectura_talones} de base datos.
    **/
    @Override
    public Lectura_talones find(Lectura_talones lectura) {         
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);  
        try{
            ps = conn.prepareStatement(FIND_BY_ID);           
            PreparedParams pp = new PreparedParams(ps); 
            int i = 1;
            
            pp.setString(i++, lectura.getCla_talon());pp.setInt(i++, lectura.getEtiqueta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is used. null means either no row with these keys or an
            // SQLException.
            if (rs.next()) {
                lectura = getEntityFromRS(rs);
            } else  lectura = null;
            return lectura;
        }catch( SQLException ex){
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                        Thread.currentThread().getStackTrace());            
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }              
    }
    
    /**
    * Método que obtiene el {@link ModelMap} de base de datos a partir de la condición y join especificado como parámetro
    * @param cb {@link CriteriaBuilder} con la condición del query (Criteria)
    * @param jb {@link JoinBuilder} con las asociaciones entre tablas (Join)
    * @return Lista de {@link ModelMap}
    **/
     @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) { 
        // A null JoinBuilder returns an empty list without opening a connection.
        if (jb==null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);            
        try{
            if (cb==null) ps = conn.prepareStatement(jb.toString());
            else { if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                           ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());                   
                   } else ps = conn.prepareStatement(jb.toString()+ ( cb.getPreparedCriteria()));      
            }
            int i=1;
            if (cb!=null){
                if (cb.getValuesList()!=null) {
                     // Values are bound in list order to the placeholders in the prepared
                     // criteria, starting at 1.
                     for (Object value : cb.getValuesList()) ps.setObject(i++, value); 
                     lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = (jb.toString()+ ( cb.getPreparedCriteria()));
            } else lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // Rows for which getMapFromRS returns null are skipped.
                if (mm!=null) list.add(mm);
            }
            return list;
        }catch(Exception ex){
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, 
                        lastQuery, Thread.currentThread().getStackTrace());            
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }

    /**
    * Método que obtiene la lista de registros de {@link Lectura_talones} a partir del 
    * @link CriteraBuilder que contiene la condición
    * @param cb {@link CriteraBuilder} que contiene la condición
    * @return Lista de {@link Lectura_talones}
    **/
    @Override
    public List<Lectura_talones> findBy(CriteriaBuilder cb) { 
        lastQuery = "";
        Lectura_talones lectura = null;
        List<Lectura_talones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);            
        try{
            if (cb==null) ps = conn.prepareStatement(FIND_BY_BASE);
            else { if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                          ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());                   
                    } else ps = conn.prepareStatement(FIND_BY_BASE+ ( cb.getPreparedCriteria()));    
            }
            int i=1;
            if (cb!=null){
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = FIND_BY_BASE+ ( cb.getPreparedCriteria());
            } else lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                lectura = getEntityFromRS(rs);
                if (lectura!=null) list.add(lectura);
            }
            return list;
        }catch( SQLException ex){
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, 
                        lastQuery, Thread.currentThread().getStackTrace());            
            // A failure returns null, while a query with no matching rows returns an empty list.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }              
    } 

 
    /**
    * Método que obtiene la lista de registros de la tabla Lectura_talones
    * @return Lista de {@link Lectura_talones}
    **/
    @Override
    public List<Lectura_talones> findAll() {
        // A null criteria selects every row of the table.
        return findBy(null);
    } 

     /**
     * Método que obtiene el total de registros de la tabla {@link Lectura_talones}
     * @param cb {@link CriteriaBuilder} con el criteria ({@code where query}) de la sentencia
     * @param query Query es string.
     * @return # Registros de la tabla
     **/
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);            
        try{
            // query must select the count in its first column. criteria are appended after it in
            // the same way as in findBy.
            if (cb==null) ps = conn.prepareStatement(query);
            else {
                    if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                            ps = conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());                   
                    } else ps = conn.prepareStatement( query+(cb.getPreparedCriteria()));
            }
            int i=1;
            if (cb!=null){
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);  
                    lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = query+cb.getPreparedCriteria();
            } else lastQuery = query;
            rs = ps.executeQuery();
            // 0 if the query returns no row, -1 on SQLException.
            if (rs.next()) rows = rs.getInt(1);
            return rows;
        }catch( SQLException ex){
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, 
                        lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }         
    }

    /**
     * Método que obtiene el total de registros de la tabla {@link Lectura_talonesDao}
     * @param cb {@link CriteriaBuilder} con el criteria ({@code where query}) de la sentencia
     * @return # Registros de la tabla
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

     /**
     * Método que obtiene el total de registros de la tabla {@link Lectura_talonesDao}
     * @return # Registros de la tabla
     */
    @Override
    public int getCount() { 
        // Counts the whole table with no criteria.
        return getCount(null);
    } 

    /**
    * Método que obtiene la fecha actual de base de datos
    * @return Fecha actual de base de datos ({@link java.util.Date})
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);              
        try{
            // Reads the database clock, not the JVM's. lastQuery is not changed by this method.
            String q = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(q);        
            rs = ps.executeQuery();
            if (rs.next()) {
                // The Timestamp is returned as a java.util.Date.
                java.util.Date fecha = rs.getTimestamp(1);
                return fecha;
            } else return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, 
                        "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    
    }

    /**
    * Método que construye la entidad syveto.model.talones.Lectura_talones a partir del {@link ResultSet} 
    * @param rs {@link ResultSet} con los datos a leer
    * @return {@link Lectura_talones} con todos los datos cargados
    * @throws SQLException 
     */
    @Override
    public Lectura_talones getEntityFromRS(ResultSet rs) throws SQLException {      
        Lectura_talones lectura = null;
        // Reads only the current row, and the caller must already have called next. null is
        // returned only when rs is null.
        if (rs!=null) {
            lectura = new Lectura_talones();
            lectura.setCla_talon(rs.getString("cla_talon"));

            // JDBC getInt returns 0 for SQL NULL, so a null etiqueta, escaneado or bultos_totales
            // is read as 0.
            lectura.setEtiqueta(rs.getInt("etiqueta"));

            lectura.setFolio(rs.getString("folio"));

            lectura.setEscaneado(rs.getInt("escaneado"));

            lectura.setFecha_escaneo(rs.getDate("fecha_escaneo"));

            lectura.setHora_escaneo(rs.getTime("hora_escaneo"));

            lectura.setBultos_totales(rs.getInt("bultos_totales"));

            return lectura;
        } else return null;
    }
    
    /**
    * Mètodo que construye el {@link ModelMap} mediante el {@link ResultSet}
    * Recibe el String {@link Join} que contiene todos los datos necesarios
    * para construir el query, por esa misma razón se recibe el {@link Iterator} que apunta
    * al siguiente {@link Dao} a procesar.
    * @param rs {@link ResultSet}
    * @param join {@link Iterator} del objeto {@link Join} que contiene la colección de {@link DaoModel}
    * @return {@link ModelMap} 
    **/
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException,  
                                                                                                 InstantiationException, 
                                                                                                 IllegalAccessException{
        ModelMap map = null;
        Lectura_talones lectura = null;
        if (rs!=null && join!=null){            
            String alias = null;
            // The first DAO in a chain receives actual as null and takes its alias from the first
            // join. Nested DAOs receive their join directly, because the iterator has already
            // moved past it.
            if (actual!=null){
                alias = actual.getAlias();
            } else {
                if (join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
             //Se crea el objeto de acuerdo al DAO
            lectura = new Lectura_talones();
	    // Columns are read by the qualified name alias.column, so the join SQL must expose them
	    // under those names.
	    lectura.setCla_talon(rs.getString(alias+(".cla_talon")));
	    // index advances once per column read, seven in all. A call that starts at 1 hands 8 to
	    // the next DAO in the join chain.
	    index++;
	    lectura.setEtiqueta(rs.getInt(alias+(".etiqueta")));
	    index++;
	    lectura.setFolio(rs.getString(alias+(".folio")));
	    index++;
	    lectura.setEscaneado(rs.getInt(alias+(".escaneado")));
	    index++;
	    lectura.setFecha_escaneo(rs.getDate(alias+(".fecha_escaneo")));
	    index++;
	    lectura.setHora_escaneo(rs.getTime(alias+(".hora_escaneo")));
	    index++;
	    lectura.setBultos_totales(rs.getInt(alias+(".bultos_totales")));
	    index++;
            if (join.hasNext()){
                Join j = join.next();
                // Each join after the first is built by the DAO class named in that join. Calling
                // recursion goes down the chain, the last DAO creates the empty ModelMap, and each
                // level adds its own model under its alias as the calls return. A join with no DAO
                // class stops the whole query with a RuntimeException.
                if (j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                map = dao.getMapFromRS(rs, index, join, j);                 
            } else {
                map = new ModelMap(new HashMap<>());
            }
            map.addModel(alias, lectura);
        }
        return map;
    }
    
    /**
     * Este método construye un query tipo update.
     * Compara los dos objetos e identifica campos que hayan sufrido cambios.
     * Con base a eso se crea un query con esos campos modificados.
     * @param before {@link Lectura_talones} Objeto con los datos viejos.
     * @param after {@link Lectura_talones} Objeto con los datos nuevos.
     * @return Query tipo string
     * @throws SQLException
     */
    private String getShortUpdate(Lectura_talones before, Lectura_talones after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.lectura_talones SET ";
         if(!before.getCla_talon().equals(after.getCla_talon())) {
            temp+="cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(before.getEtiqueta()!=after.getEtiqueta()) {
            temp+="etiqueta = ?, ";
            lista.add(after.getEtiqueta());
        }
        if(!before.getFolio().equals(after.getFolio())) {
            temp+="folio = ?, ";
            lista.add(after.getFolio());
        }
        if(before.getEscaneado()!=after.getEscaneado()) {
            temp+="escaneado = ?, ";
            lista.add(after.getEscaneado());
        }
        // The first branch catches a non-null old date that differs, including a new value of
        // null. The second catches a null old date with a non-null new one. When both are null
        // they are the same reference, so no change is recorded.
        if (before.getFecha_escaneo()!=null && !before.getFecha_escaneo().equals(after.getFecha_escaneo())){
            temp +="fecha_escaneo = ?, ";
            lista.add(after.getFecha_escaneo());
        } else if (before.getFecha_escaneo()!=after.getFecha_escaneo() && (before.getFecha_escaneo()==null || after.getFecha_escaneo()==null)){
            temp +="fecha_escaneo = ?, ";
            lista.add(after.getFecha_escaneo());
        }
        if (before.getHora_escaneo()!=null && !before.getHora_escaneo().equals(after.getHora_escaneo())){
            temp +="hora_escaneo = ?, ";
            lista.add(after.getHora_escaneo());
        } else if (before.getHora_escaneo()!=after.getHora_escaneo() && (before.getHora_escaneo()==null || after.getHora_escaneo()==null)){
            temp +="hora_escaneo = ?, ";
            lista.add(after.getHora_escaneo());
        }
        if(before.getBultos_totales()!=after.getBultos_totales()) {
            temp+="bultos_totales = ?, ";
            lista.add(after.getBultos_totales());
        }
        // If no field changed, the result is "", and edit leaves that in lastQuery.
        if (!temp.equals("UPDATE talones.lectura_talones SET ")){
            // Drops the trailing ", " of the last assignment. "SET folio = ?, " becomes "SET folio
            // = ?" before the WHERE clause is added.
            temp = temp.substring(0, temp.length()-2);
            temp+= " WHERE cla_talon = ? AND etiqueta = ?";
            // The key values are added last so they bind to the two placeholders in the WHERE
            // clause, after all the SET values.
            lista.add(after.getCla_talon());
            lista.add(after.getEtiqueta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }        
        return "";
    
    }
}
