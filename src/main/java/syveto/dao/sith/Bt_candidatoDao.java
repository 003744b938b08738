/*
 * Reads and writes rows of the sith.bt_candidato table over JDBC. Each public method opens its own
 * connection through persistencia.connect(server), binds parameters in placeholder order through
 * PreparedParams, runs one statement, and closes the result set, statement and connection in
 * finally. Almost every method first clears lastQuery and then records the SQL with its values
 * filled in, so callers can read it through getLastQuery after the call. Errors are logged and
 * come back as -1 or null rather than being thrown. edit calls find to load the stored row and,
 * after updating, replaces lastQuery with a diff of the changed columns. The join variant of
 * findBy passes each row to getMapFromRS, which walks the join iterator and recurses into the DAO
 * of each joined table.
 */
package syveto.dao.sith;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sith.Bt_candidato;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao so that other DAOs' getMapFromRS can resolve this class from the injector
 * and call it uniformly during a join.
 */
public class Bt_candidatoDao implements GenericDao<Bt_candidato>{

    protected Persistencia persistencia;
    /**
     * Name injected under "Server13"; it is passed to persistencia.connect on every call, and no
     * connection is kept between calls.
     */
    protected String server;
    /**
     * Per-instance state: it holds whatever the most recent method call on this instance recorded,
     * and it starts empty.
     */
    protected String lastQuery = "";
    
    /**
     * Constructor
     * @param persistencia
     * @param server 
     */
    @Inject
    public Bt_candidatoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Se obtiene la ultima query ejecutada, es muy util para debugear y para
     * registrar todos los cambios, create, delete, edit.
     * @return lastQuery.
     */
    public String getLastQuery() {
        // Read this after the operation of interest; any later call on the same instance
        // overwrites it.
        return lastQuery;
    }
    
    /**
     * Base query for getCount(cb); criteria text is appended after it the same way findBy appends
     * to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM sith.bt_candidato";
    private static final String FIND_BY_BASE = "SELECT * FROM sith.bt_candidato";
    private static final String FIND_BY_ID = "SELECT * FROM sith.bt_candidato WHERE id_candidato = ? ";
    /**
     * Has no column list, so values follow the table's column order; the first value is always
     * null and the nine placeholders are bound in create in the same order UPDATE names its
     * columns.
     */
    private static final String INSERT = "INSERT INTO sith.bt_candidato VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM sith.bt_candidato WHERE id_candidato = ? ";
    /**
     * The nine data columns are parameters 1 to 9, and id_candidato is parameter 10 for the WHERE.
     */
    private static final String UPDATE = "UPDATE sith.bt_candidato SET nombre = ?, ap_paterno = ?, ap_materno = ?, contrasenia = ?, correo = ?, sexo = ?, fecha_registro = ?, foto = ?, estatus = ? WHERE id_candidato = ?";
    
    /**
     * Crear Bt_candidato en la BD.
     * @param o
     * @return Llave generada, o el número de elementos afectados si no se
     * genera llave; -1 si ocurre un error.
     */
    @Override
    public long create(Bt_candidato o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // RETURN_GENERATED_KEYS lets getGeneratedKeys below return the key the database
            // produced for the inserted row.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // i is post-incremented after every bind, so the calls must stay in INSERT placeholder
            // order; swapping two lines would store values in the wrong columns.
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getAp_paterno());
            pp.setString(i++, o.getAp_materno());
            pp.setString(i++, o.getContrasenia());
            pp.setString(i++, o.getCorreo());
            pp.setString(i++, o.getSexo());
            // Converts the java.util.Date through its millisecond value into a java.sql.Date; a
            // null date is bound as null.
            pp.setDate(i++, o.getFecha_registro() != null ? new java.sql.Date(o.getFecha_registro().getTime()) : null);
            pp.setString(i++, o.getFoto());
            pp.setInt(i++, o.getEstatus());
            // Recorded before execution, so lastQuery holds the statement even when executeUpdate
            // throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count, for example 1, and is replaced by the
            // generated key only if the driver returns a key row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
               key = rs.getLong(1);
            }
            return key;
        } catch(SQLException ex){
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            //Cerramos cualquier recurso DBUtils.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }        
    }

    /**
     * Guarda los cambios relacionados con el Bt_candidato, comprueba que exista el
     * registro antes de guardar los cambios.
     * @param obj Bt_candidato a actualizar, se debe asegurar que la información que
     *            tiene es correcta.
     * @return Retorna el numero de elementos afectados en la BD, -1 si no existe
     * o si ocurre un error.
     */
    @Override    
    public int edit(Bt_candidato obj) {
        lastQuery = "";
        //Obtenemos el objeto, si no lo encontramos, regresamos -1.
        Bt_candidato original = find(obj);
        if(original != null){
            // o is the same object as obj; nothing is copied, so getShortUpdate compares the
            // stored row with the caller's instance.
            Bt_candidato o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getAp_paterno());
                pp.setString(i++, o.getAp_materno());
                pp.setString(i++, o.getContrasenia());
                pp.setString(i++, o.getCorreo());
                pp.setString(i++, o.getSexo());
                pp.setDate(i++, o.getFecha_registro() != null ? new java.sql.Date(o.getFecha_registro().getTime()) : null);
                pp.setString(i++, o.getFoto());
                pp.setInt(i++, o.getEstatus());
                // The id is bound last, as parameter 10, to match the WHERE clause of UPDATE.
                pp.setInt(i++, o.getId_candidato());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Yields 0 when the row no longer matches the id at update time, for example if it
                // was deleted after find.
                int key = ps.executeUpdate();
                //Si no hay problemas, guardamos en lastQuery solo los campos cambiados.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch(SQLException ex){
                // Log the statement without parameter values so the password is not written to the log
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                //Cerramos cualquier recurso DBUtiles.
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }            
        }
        // Reached when find returned null, either because no row has that id or because find hit
        // an SQL error.
        return -1;
    }

    /**
     * Borra un Bt_candidato de la BD.
     * @param o Objeto Bt_candidato que se quiere borrar.
     * @return Regresa el número de updates sin importar si fueron a uno
     * o mas elementos en la BD.
     */
    @Override
    public int remove(Bt_candidato o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is read from o; the other fields are ignored.
            pp.setInt(i++, o.getId_candidato());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // Returns 0 when no row had that id, and -1 only on an SQL error.
            return key;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            //Cerramos cualquier recurso DBUtiles.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene un objeto Bt_candidato en base a la llave primaria de otro Bt_candidato.
     * @param o Objeto Bt_candidato en base al cual se quiere obtener otro Bt_candidato.
     * @return Bt_candidato encontrado en la BD o null.
     */
    @Override
    public Bt_candidato find(Bt_candidato o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of o is used; o is then reassigned to a freshly mapped entity, so the
            // argument itself is never modified.
            pp.setInt(i++, o.getId_candidato());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows are ignored.
            if(rs.next()){
                o = getEntityFromRS(rs);
            } else{
                return null;
            }
            return o;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            //Cerramos cualquier recurso DBUtiles.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtiene una lista de ModelMap en base a un CriteriaBuilder y un JoinBuilder.
     * Para el uso de CriteriaBuilder ver el uso de la librería criteriaapi.
     * @param cb CriteriaBuilder.
     * @param jb JoinBuilder.
     * @return Regresa el listado de ModelMap, una lista vacía si no hay JoinBuilder,
     * o null si ocurre una excepción y se guarda el error en los logs.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Returns before lastQuery is cleared, so after this early exit getLastQuery still shows
        // the previous call's query.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            //Si no se tienen criterios, se obtendrán todos los Bt_candidatos.
            if(cb == null){
                // jb.toString() supplies the whole SELECT, including its joins; no criteria text
                // is added.
                ps = conn.prepareStatement(jb.toString());
            } //Si no se tienen valores, el criterio se concatena sin WHERE.
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, so they must match the order
                    // of the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                
                } else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }                
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()){
               // Every row starts at index 1 with a fresh iterator over the join list and actual
               // set to null, which is what getMapFromRS requires for each new row.
               mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
               if(mm != null){
                    list.add(mm);
               }
            }
            return list;
        } catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            //Cerramos cualquier recurso DBUtiles.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtiene una lista de Bt_candidatos en base a  un CriteriaBuilder.  Para el uso
     * de CriteriaBuilder ver el uso de la librería criteriaapi.
     * @param cb CriteriaBuilder.
     * @return Regresa el listado de Bt_candidatos, si ocurre una excepción, regresara
     * null y se guarda el error en los logs.    
     */
    @Override
    public List<Bt_candidato> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bt_candidato o = null;
        List<Bt_candidato> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            //Si no se tienen criterios, se obtendrán todos los Bt_candidatos.
            if(cb == null){
                // Same three-way query building as the join variant, but over FIND_BY_BASE and
                // mapped with getEntityFromRS using unqualified column names.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } //Si no se tienen valores, el criterio se concatena sin WHERE.
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()){
                        // Binds the criteria values in list order, starting at position 1.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                
                } else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }                
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // getEntityFromRS only returns null for a null result set, so every row read here
                // is added to the list.
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            //Cerramos cualquier recurso DBUtiles.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene todos los Bt_candidatos de la BD.
     * @return 
     */
    @Override
    public List<Bt_candidato> findAll() {
        // Passing null criteria selects every row; the result is null, not an empty list, if the
        // query fails.
        return findBy(null);
    }

    /**
     * Obtiene un número de regsitros en base a un criteria.
     * @param cb CriteriaBuilder o Null para obtener todos los regsitros.
     * @param query Query base de conteo.
     * @return El número de registros encontrados, -1 si existe un error en la 
     * BD.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the count query returns no row.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            //Si no se tienen criterios, se obtendrán todos los Bt_candidatos.
            if(cb == null){
                // query must be a SELECT whose first column is the count, because the result is
                // read with getInt(1).
                ps = conn.prepareStatement(query);
            } //Si no se tienen valores, el criterio se concatena sin WHERE.
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else{
                // Same WHERE rule as findBy: " WHERE " is inserted only when the criteria carry
                // values.
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                
                } else{
                    lastQuery = query + cb.getPreparedCriteria();
                }                
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                // Reads column 1 of the first row, which is the count from GET_COUNT or from the
                // caller's query.
                rows = rs.getInt(1);
            } 
            return rows;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            //Cerramos cualquier recurso DBUtiles.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtiene el número de regsitros encontrados en base a un CriteriaBuilder.
     * @param cb CriteriaBuilder o null para obtener todos los registros.
     * @return Número de registros o -1 si ocurre un error en la BD.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses GET_COUNT as the base; a null cb counts every row in the table.
        return getCount(cb,GET_COUNT);
    }
    
    /**
     * Obtiene el número total de registros en la BD.
     * @return Número de Bt_candidatos en la BD.
     */
    @Override
    public int getCount() {
        // Counts every row with no criteria, and returns -1 on an SQL error.
        return getCount(null);
    }

    /**
     * Nos da la fecha actual de la BD.
     * @return Date si existe algún error, null.
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Does not touch lastQuery, so it keeps whatever the previous call recorded.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                // Timestamp is a subclass of java.util.Date, so it is returned directly and keeps
                // the time of day.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else{
                return null;
            }
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            //Cerramos cualquier recurso DBUtiles.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
    }
    
    /**
     * Mapea un ResultSet en un Bt_candidato.
     * @param rs ResultSet mapear.
     * @return Bt_candidato mapeado o null si el ResultSet es null.
     * @throws SQLException 
     */
    @Override
    public Bt_candidato getEntityFromRS(ResultSet rs) throws SQLException {
        Bt_candidato o = null;
        // The caller must already have moved the cursor to a row; this method never calls next().
        if (rs != null) {
            o = new Bt_candidato();
            // getInt returns 0 for an SQL NULL, so a NULL id_candidato or estatus is read as 0.
            o.setId_candidato(rs.getInt("id_candidato"));
            o.setNombre(rs.getString("nombre"));
            o.setAp_paterno(rs.getString("ap_paterno"));
            o.setAp_materno(rs.getString("ap_materno"));
            o.setContrasenia(rs.getString("contrasenia"));
            o.setCorreo(rs.getString("correo"));
            o.setSexo(rs.getString("sexo"));
            // getDate returns a java.sql.Date, which is a java.util.Date, and null for an SQL
            // NULL.
            o.setFecha_registro(rs.getDate("fecha_registro"));
            o.setFoto(rs.getString("foto"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }
    
    /**
     * Mapea los objetos y lo transforma en el ModelMap, se debe de mandar la 
     * variable actual nula para cada inicio, ya que es una variable que va definiendo la
     * tabla en la cual esta trabajando.
     * @param rs ResultSet con la información devuelta por la BD.
     * @param index Indice del ResultSet.
     * @param join Listado de Joins.
     * @param actual Join por el cual ser guía, siempre debe ser null la primera vez
     * @return ModelMap con el índice en donde se quedo.
     * @throws SQLException Errores de la BD.
     * @throws InstantiationException Existen problemas al crear una clase.
     * @throws IllegalAccessException Existen problemas al acceder a los constructores
     * de la clase.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Bt_candidato o = null;
        // Returns null when either rs or join is null, and findBy then skips that row.
        if (rs != null && join != null) {
            //GASTAMOS LA VARIABLE ACTUAL, SIEMPRE DEBE SER NULL LA PRIMERA VEZ.
            String alias = null;
            // actual is non-null only in a recursive call, where the calling DAO has already taken
            // this table's Join from the iterator; at the root this method takes the first Join
            // itself.
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            /*
             * Obtenemos todos los datos para crear todos los objetos, 
             * generando una guia espejo del ModelMap con los Join, por
             * lo tanto, los métodos mapearan y crean objetos de la 
             * misma forma.
             */
            o = new Bt_candidato();
            // Columns are read by the label "alias.column", so the JoinBuilder query must expose
            // the columns under those qualified names.
            o.setId_candidato(rs.getInt(alias+".id_candidato"));
            // index is not used for reading here; it advances once per column, ten in all, for
            // example from 1 to 11, and is passed on to the next DAO.
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setAp_paterno(rs.getString(alias+".ap_paterno"));
            index++;
            o.setAp_materno(rs.getString(alias+".ap_materno"));
            index++;
            o.setContrasenia(rs.getString(alias+".contrasenia"));
            index++;
            o.setCorreo(rs.getString(alias+".correo"));
            index++;
            o.setSexo(rs.getString(alias+".sexo"));
            index++;
            o.setFecha_registro(rs.getDate(alias+".fecha_registro"));
            index++;
            o.setFoto(rs.getString(alias+".foto"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            //LLENAMOS LOS JOINS SI ESQ EXISTEN.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else{
                    //RECIBIMOS LA INJECCIÓN
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else{
                //SI NO EXISTE MAS JOIN SOLO SE SIGUE CREANDO EL MODEL MAP.
                mc = new ModelMap(new HashMap<>());
            }
            //AGREGAMOS EL MODELO LUEGO DEL JOIN PARA IR COMPLETANDO EL MODEL MAP.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Obtiene una query UPDATE corta, solo tomando en consideración aquellos campos
     * que fueron cambiados.  Esto se hace para hacer un log renglón por renglón
     * de todos los cambios o sentencias encontradas.
     * @param before Elemento antes de ser persistido en la BD.
     * @param after Elemento despues de cambios.
     * @return Cadena simulando (NO ES SQL ÉSTA REAL) el cambio que se genero.
     * @throws SQLException 
     */
    private String getShortUpdate(Bt_candidato before, Bt_candidato after) throws SQLException{
        // lista collects the new values in the same order as the placeholders appended to temp.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE sith.bt_candidato SET ";
        // Primitive ints are compared with !=; the String fields below use Objects.equals, which
        // treats two nulls as equal.
        if (before.getId_candidato() != (after.getId_candidato())) {
            temp = temp + "id_candidato = ?, ";
            lista.add(after.getId_candidato());
        }
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!Objects.equals(before.getAp_paterno(), after.getAp_paterno())) {
            temp = temp + "ap_paterno = ?, ";
            lista.add(after.getAp_paterno());
        }
        if (!Objects.equals(before.getAp_materno(), after.getAp_materno())) {
            temp = temp + "ap_materno = ?, ";
            lista.add(after.getAp_materno());
        }
        if (!Objects.equals(before.getContrasenia(), after.getContrasenia())) {
            temp = temp + "contrasenia = ?, ";
            lista.add(after.getContrasenia());
        }
        if (!Objects.equals(before.getCorreo(), after.getCorreo())) {
            temp = temp + "correo = ?, ";
            lista.add(after.getCorreo());
        }
        if (!Objects.equals(before.getSexo(), after.getSexo())) {
            temp = temp + "sexo = ?, ";
            lista.add(after.getSexo());
        }
        // The date gets two branches. A non-null old date that differs from the new one is
        // included. Otherwise it is included only when exactly one side is null: old null and new
        // set counts as a change, while both null does not.
        if (before.getFecha_registro() != null && !before.getFecha_registro().equals(after.getFecha_registro())) {
            temp = temp + "fecha_registro = ?, ";
            lista.add(after.getFecha_registro());
        }else{
            if (before.getFecha_registro() != after.getFecha_registro()) {
                if((before.getFecha_registro() == null || after.getFecha_registro() == null)){
                    temp = temp + "fecha_registro = ?, ";
                    lista.add(after.getFecha_registro());
                }
            }
        }
        if (!Objects.equals(before.getFoto(), after.getFoto())) {
            temp = temp + "foto = ?, ";
            lista.add(after.getFoto());
        }
        // estatus is compared as an int, so a stored NULL read as 0 equals a new value of 0.
        if (before.getEstatus()!= (after.getEstatus())) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If no column changed, temp is still just the prefix and the method returns "", which
        // edit stores as lastQuery.
        if(!temp.equals("UPDATE sith.bt_candidato SET ")){
            // Removes the trailing ", " left by the last appended column, so "SET nombre = ?, "
            // becomes "SET nombre = ?".
            temp = temp.substring(0, temp.length() -2);
            temp += " WHERE id_candidato = ?";
            // The id is appended last, to fill the WHERE placeholder after all the SET values.
            lista.add(after.getId_candidato());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
