package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Servicioporllamada;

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
 * Dao de la tabla servicioporllamada
 */
public class ServicioporllamadaDao implements GenericDao<Servicioporllamada> {

    /** clase de persistencia para conexión */
    protected Persistencia persistencia;
    /** servidor al que se conecta de persistencia*/
    protected String server;
    /** ultimo query ejecutado, para propositos de Debug*/
    protected String lastQuery = ""; 
    /**SELECT COUNT(*) FROM callcenter.servicioporllamada**/
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.servicioporllamada";
    /**SELECT * FROM callcenter.servicioporllamada**/
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.servicioporllamada";
    /**SELECT * FROM callcenter.servicioporllamada WHERE idservicioporllamada = ? **/
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.servicioporllamada WHERE idservicioporllamada = ? ";
    /**INSERT INTO callcenter.servicioporllamada VALUES (null,?,?,?)**/
    private static final String INSERT = "INSERT INTO callcenter.servicioporllamada VALUES (null,?,?,?)";
    /**DELETE FROM callcenter.servicioporllamada WHERE idservicioporllamada = ? **/
    private static final String DELETE = "DELETE FROM callcenter.servicioporllamada WHERE idservicioporllamada = ? ";
    /**UPDATE callcenter.servicioporllamada SET idservicio = ?, idllamada = ?, idfolio_callcenter = ? WHERE idservicioporllamada = ?**/
    private static final String UPDATE = "UPDATE callcenter.servicioporllamada SET idservicio = ?, idllamada = ?, idfolio_callcenter = ? WHERE idservicioporllamada = ?";
    /**
     * Constructor de la clase
     * @param persistencia clase encargada de manejar conexiones 
     * @param server servidor al cual conectarse
     */
    @Inject
    public ServicioporllamadaDao(Persistencia persistencia, @Named("Server13") String server) {
        // server names the connection that persistencia opens anew for each method call.
        this.persistencia = persistencia;
        this.server = server;        
    }
    
    /**
     * Obtiene el ultimo query ejecutado, útil para propósitos de debug
     * @return query ejecutado
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Crea una nueva entrada en la tabla servicioporllamada
     * @param o servicioporllamada a agregar
     * @return id del registro insertado o -1 en caso de error
     */
    @Override
    public long create(Servicioporllamada o) {
        // lastQuery is per instance, so it shows only the latest call made through this DAO.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The null fills the first column, so the database generates the id. The three
            // placeholders must stay in the table's column order: idservicio, idllamada,
            // idfolio_callcenter.
            ps = conn.prepareStatement(INSERT, java.sql.Statement.RETURN_GENERATED_KEYS);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdservicio());
            pp.setInt(i++, o.getIdllamada());
            pp.setInt(i++, o.getIdfolio_callcenter());
            
            // The text with inlined values is stored before execution, so the log in the catch
            // shows the failing statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // This holds the affected-row count. It is replaced only when the driver returns a
            // generated key, so without one the method returns the count (1), not an id.
            long key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();           
            
            if (rs.next()) {
                key = rs.getLong(1);
            }
            
            return key;
        } catch (SQLException ex) {
            // Errors are logged and turned into -1. No SQLException reaches the caller.
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Closed in reverse order of opening, whether the method returned or failed.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Actualiza un servicioporllamada
     * @param obj servicioporllamada con los datos nuevos
     * @return cantidad de rows afectadas, -1 en caso de error
     */
    @Override
    public int edit(Servicioporllamada obj){
        lastQuery = ""; 
        
        // This looks up the current row by id and opens and closes its own connection before the
        // update's connection is opened. It also resets lastQuery.
        Servicioporllamada original = find(obj);
        
        if(original!=null) {
            Servicioporllamada o = obj;
        
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getIdservicio());
                pp.setInt(i++, o.getIdllamada());
                pp.setInt(i++, o.getIdfolio_callcenter());
                // The id goes last, matching the WHERE placeholder after the three SET columns.
                pp.setLong(i++, o.getIdservicioporllamada());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();

                // executeUpdate returns a count of zero or more, so after any successful update
                // lastQuery holds the shortened query. That is an empty string when no field
                // changed.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }                
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // No row with this id. The caller gets the same -1 as on an SQL error.
            return -1;
        }
    }
    
    /**
     * Elimina un servicioporllamada
     * @param o servicioporllamada a eliminar
     * @return cantidad de rows afectadas, -1 en caso de error
     */
    @Override
    public int remove(Servicioporllamada o) { 
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            // Only the id is used. The result is 0 when no row has that id.
            pp.setLong(i++, o.getIdservicioporllamada());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtiene un servicioporllamada por su id
     * @param o servicioporllamada con id's
     * @return servicioporllamada, null en caso de error o no existencia
     */
    @Override
    public Servicioporllamada find(Servicioporllamada o) { 
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setLong(i++, o.getIdservicioporllamada());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Only the first matching row is mapped. The argument is replaced by a new instance,
            // so the caller's object is not filled.
            o = getEntityFromRS(rs);
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca servicioporllamadas por un jointbuilder
     * @param cb criteriabuilder para where
     * @param jb jointbuilder para inner joins
     * @return {@code List<ModelMap>} lista de servicioporllamada, lista vacia si jb es nulo o no hay resultados, null en caso de error
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // No join means no SELECT to run. The result is an empty list, not null.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList()!= null) {
                    // Values are bound in list order from index 1 and must match the ?
                    // placeholders of getPreparedCriteria one to one.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una lista de servicioporllamadas, limitado por un criteriabuilder, puede ser nulo
     * @param cb criteriabuilder de donde obtendremos una cadena preparada
     * @return {@code List<Servicioporllamada>} lista de servicioporllamadas, lista vacia en caso de no existencia, null en caso de error
     */
    @Override
    public List<Servicioporllamada> findBy(CriteriaBuilder cb) {   
        lastQuery = "";

        Servicioporllamada o = null;
        List<Servicioporllamada> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // Same WHERE rule as in findBy(cb, jb): the keyword is added only when values will
                // be bound.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }             
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Busca todas las servicioporllamadas
     * @return {@code List<Servicioporllamada>} lista de servicioporllamadas, lista vacia en caso de no existencia, null en caso de error
     */
    @Override
    public List<Servicioporllamada> findAll(){
        // A null criteria builder gives FIND_BY_BASE with no WHERE, so every row is read.
        return findBy(null);
    }    
    
    /**
     * Busca la cantidad de elementos que existen en la tabla servicioporllamada
     * @param cb criteriabuilder, puede ser nulo
     * @param query query a ejecutar
     * @return cantidad de resultados, -1 en caso de error
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // query is used verbatim as the statement head. With cb it is followed by WHERE
                // and the criteria, or the bare criteria when there are no values.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // rows stays 0 when the query returns no row.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca la cantidad de elementos que existen en la tabla servicioporllamada
     * @param cb criteriabuilder, puede ser nulo
     * @return cantidad de resultados, -1 en caso de error
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // COUNT(*) over the whole table, narrowed only by cb.
        return getCount(cb, GET_COUNT);
    }    

    /**
     * Busca todos los resultados
     * @return int cantidad de resultados, -1 en caso de error
     */
    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Obtiene el timestamp del servidor
     * @return timestamp, null en caso de error
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // This reads the database server's clock, not the JVM's. It does not touch lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A Timestamp is returned as a java.util.Date, keeping its nanosecond field.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }  
    
    /**
     * Obtiene un servicioporllamada por un ResultSet
     * @param rs resultset teniendo el parametro de servicioporllamada
     * @return servicioporllamada, null si el result set es nulo
     * @throws SQLException Error en caso de fallo
     */
    @Override
    public Servicioporllamada getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads by column name from the row rs is already on. The caller must have called next().
        Servicioporllamada o = null;
        if (rs != null) {
            o = new Servicioporllamada();
            // Column types must match the getters used: the id is long, the other three are int.
            o.setIdservicioporllamada(rs.getLong("idservicioporllamada"));
            o.setIdservicio(rs.getInt("idservicio"));
            o.setIdllamada(rs.getInt("idllamada"));
            o.setIdfolio_callcenter(rs.getInt("idfolio_callcenter"));
            
            return o;
        }
        return null;
    }
    
    /**
     * Obtiene un modelmap compuesto de todos los datos involucrados en el parametro join del servicioporllamada
     * @param rs resultset teniendo el parametro ya mencionado
     * @return modelmap, null si rs o join son nulos
     * @param index indicación del inicio de la extracción de información
     * @param join indicación de los datos que tienen que estar presentes en el rs
     * @param actual join actual que está revisando
     * @throws SQLException En caso de que una columna no exista u obtenga diferente tipo de dato al esperado
     * @throws InstantiationException No puede instanciar el dao
     * @throws IllegalAccessException No tiene los permisos necesarios
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // The iterator is shared by every DAO in the chain. Each level takes the next Join, and
        // the last level creates the ModelMap. Each level then adds its own model on the way back,
        // so models are added from the last join to the first.
        ModelMap mc = null;
        Servicioporllamada o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller passing actual has already taken that Join from the iterator. Without
            // actual, the first Join is taken here. Every column is read by its "alias.column"
            // label, so the SELECT from JoinBuilder must expose those labels.
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Servicioporllamada();
            o.setIdservicioporllamada(rs.getLong(alias+".idservicioporllamada"));
            // index moves past the four columns of this table and is handed on to the next DAO,
            // though the reads here go by label, not by position.
            index++;
            o.setIdservicio(rs.getInt(alias+".idservicio"));
            index++;
            o.setIdllamada(rs.getInt(alias+".idllamada"));
            index++;
            o.setIdfolio_callcenter(rs.getInt(alias+".idfolio_callcenter"));
            index++;
            
            if (join.hasNext()) {
                Join j = join.next();
                
                if(j.getDao() == null){
                    // Unchecked, so it passes through getMapFromRS. findBy(cb, jb) catches
                    // Exception, logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }            

                // The DAO for the next join is built by the injector from the class held in the
                // Join, so it gets its own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
            return mc;
        }
        return null;
    }
    /**
     * Obtiene el ultimo query de actualizaci&oacute;n realizado
     * @param before Entidad antes de la actualizaci&oacute;n
     * @param after Entidad luego de la actualizaci&oacute;n
     * @return query con solo los campos modificados, cadena vacia si no hubo cambios
     * @throws SQLException Error en caso de fallo
     */
    private String getShortUpdate(Servicioporllamada before, Servicioporllamada after) throws SQLException {
        // This builds a log-only UPDATE that lists just the changed columns. It is never executed.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.servicioporllamada SET ";
        
        // The original row was fetched by this same id, so this branch adds nothing unless the ids
        // differ.
        if (before.getIdservicioporllamada() != after.getIdservicioporllamada()) {
            temp += "idservicioporllamada = ?, ";
            lista.add(after.getIdservicioporllamada());
        }            
        if (before.getIdservicio() != after.getIdservicio()) {
            temp += "idservicio = ?, ";
            lista.add(after.getIdservicio());
        }
        if (before.getIdllamada() != after.getIdllamada()) {
            temp += "idllamada = ?, ";
            lista.add(after.getIdllamada());
        }
        if (before.getIdfolio_callcenter() != after.getIdfolio_callcenter()) {
            temp += "idfolio_callcenter = ?, ";
            lista.add(after.getIdfolio_callcenter());
        }
        
        // Example: only idllamada changes from 5 to 7 on id 12. The text becomes "UPDATE
        // callcenter.servicioporllamada SET idllamada = ? WHERE idservicioporllamada = ?" with
        // values [7, 12], after the trailing ", " is cut.
        if(!temp.equals("UPDATE callcenter.servicioporllamada SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idservicioporllamada = ?";
            lista.add(after.getIdservicioporllamada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No field differs, so there is nothing to record.
            return "";
        }
    }

}
