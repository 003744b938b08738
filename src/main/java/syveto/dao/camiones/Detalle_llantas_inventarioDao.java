package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Detalle_llantas_inventario;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO for camiones.detalle_llantas_inventario. Every method opens its own connection to the
 * injected server and closes it in finally, so no connection or transaction is shared between
 * calls.
 */
public class Detalle_llantas_inventarioDao implements GenericDao<Detalle_llantas_inventario> {

    
    protected Persistencia persistencia;
    protected String server;
    /**
     * This is overwritten by every call and holds the last statement text for logging. One
     * instance used from several threads mixes these values.
     */
    protected String lastQuery = "";

    

    
    //SELECT COUNT
    private static final String GET_COUNT =
        "SELECT COUNT(*) FROM camiones.detalle_llantas_inventario";
    
    //SELECT
    private static final String FIND_BY_BASE =
        "SELECT * FROM camiones.detalle_llantas_inventario";
    
    
    private static final String FIND_BY_ID =
            "SELECT * FROM camiones.detalle_llantas_inventario WHERE id_detalle_llantas_inventario = ? ";
    
    
    private static final String INSERT =
    "INSERT INTO camiones.detalle_llantas_inventario VALUES (null,?,?,?,?,?)";
    
    
    private static final String DELETE =
            "DELETE FROM camiones.detalle_llantas_inventario WHERE id_detalle_llantas_inventario = ? ";
    
    
    
    
    
    @Inject
    public Detalle_llantas_inventarioDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }

     private static final String UPDATE = "UPDATE camiones.detalle_llantas_inventario SET "+
        "posicion = ?, "+ 
        "eje = ?, "+ 
        "numero_serie_real = ?, "+ 
        "numero_serie_inventario = ?, "+ 
        "id_inventario_taller = ? "+ 
        "WHERE id_detalle_llantas_inventario = ?";

    /**
     * Metodo para crear un elemento en la base de datos
     * @param o Objeto a insertar
     * @return La llave autogenerada por la db, si la tiene; si no, la cantidad de registros insertados. En caso de error, regresa -1.
     */
    public long create(Detalle_llantas_inventario o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
                 
            pp.setInt(i++, o.getPosicion());
            pp.setInt(i++, o.getEje());
            pp.setString(i++, o.getNumero_serie_real());
            pp.setString(i++, o.getNumero_serie_inventario());
            pp.setInt(i++, o.getId_inventario_taller());
            // lastQuery is filled before execution so a failing insert is logged with its
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This holds the row count until a generated key replaces it. The method returns the
            // key when the driver gives one, otherwise the count, and -1 on SQLException.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Metodo para editar el objeto o registro completamente en la db(se toma el id)
     * @param obj Datos con los que se va a actualizar en la base de datos.
     * @return 1 si se realizo exitosamente, 0 si no se realizo, y -1 en caso de excepcion.
     */
    public int edit(Detalle_llantas_inventario obj){
        lastQuery = "";
        int key = -1;
        int i;
        Detalle_llantas_inventario original = find(obj);
        if(original != null){
            final Detalle_llantas_inventario o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                i = 1;
                
                pp.setInt(i++, o.getPosicion());
                pp.setInt(i++, o.getEje());
                pp.setString(i++, o.getNumero_serie_real());
                pp.setString(i++, o.getNumero_serie_inventario());
                pp.setInt(i++, o.getId_inventario_taller());

                // The id is bound last to match the WHERE placeholder after the five SET columns.
                pp.setInt(i++, o.getId_detalle_llantas_inventario());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so lastQuery is swapped for the
                // changed-columns statement after every completed update. That statement is an
                // empty string when nothing differed.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Metodo para eliminar el elemento, en la base de datos (se toma el id).
     * @param o Dato a eliminar.
     * @return La cantidad de elementos eliminados en la tabla.
     */
    public int remove(Detalle_llantas_inventario o){
        lastQuery = "";
        int i;
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getId_detalle_llantas_inventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }    
    }
    
    /**
     * Metodo para traer el objeto especificado, solo con su ID, con los demas campos vacios.
     * @param o Debe tener definido el ID de la tabla para usar en el query.
     * @return El objeto solicitado con todos sus datos que estan en la db.
     */
    public Detalle_llantas_inventario find(Detalle_llantas_inventario o){
        lastQuery = "";
        int i;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getId_detalle_llantas_inventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            // getEntityFromRS reads unqualified column names, which matches the SELECT * here.
            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Metodo para traer objetos de la base de datos segun criterios/joins especificados.
     * @param cb El constructor de criterios (ponerle el alias correspondiente a la tabla principal)
     * @param jb Joins a usar en el query.
     * @return Lista de Mapas contenedores de Objetos (HashMap<String, Object>), con los alias como
     * llave (se usa el gettor de alias correspondiente al dao), para la identificacion del Objeto.
     * Si hubo un error regresa null.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        int i;
        ModelMap mc;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // lastQuery always shows " WHERE " here, even when the value list is empty and
                    // the executed SQL had none.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator for each row makes every row start from the first join.
                mc = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mc != null) {
                    list.add(mc);
                }
            }
            return list;
        } catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Metodo para traer objetos de la base de datos segun criterios/joins especificados.
     * @param cb El constructor de criterios
     * @return Lista de Objetos. Si hubo un error regresa null.
     */
    public List<Detalle_llantas_inventario> findBy(CriteriaBuilder cb){
        lastQuery = "";
        int i;
        Detalle_llantas_inventario o;
        List<Detalle_llantas_inventario> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Metodo para traer todos los Objetos.
     * @return La lista con todos los objetos..
     */
    public List<Detalle_llantas_inventario> findAll(){
        return findBy(null);
    }
    
    
    

     /**
     * Metodo para obtener la cantidad de resultados de una consulta si es exitosa, sino regresa -1.
     * @param cb Constructor de criterios que define el WHERE del query.
     * @param query El query que se va a realizar.
     * @return La cantidad de resultados.
     */
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        int i;
        int rows = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
            if(rs.next()) rows = rs.getInt(1);
            return rows;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
     /**
     * Metodo para obtener la cantidad de resultados de una consulta especifica, si es exitosa, sino regresa -1.
     * @param cb Constructor de criterios que define el WHERE del query.
     * @return La cantidad de resultados.
     */    
    public int getCount(CriteriaBuilder cb){
        // GET_COUNT counts over the whole table, narrowed only by cb.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Metodo para obtener la cantidad de resultados del query generico basto.
     * @return La cantidad de resultados.
     */    
    public int getCount(){
        return getCount(null);
    }
    
     /**
     * Metodo para obtener la fecha del servidor.
     * @return Fecha y hora actual del servidor, o null si no se pudo obtener.
     */
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The database clock is used instead of the JVM's. The Timestamp is returned as a
            // Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Metodo para asignar los datos del objeto de la consulta sin Joins.
     * @param rs ResultSet posicionado en el registro a leer.
     * @return El objeto armado con los datos del registro, o null si rs es null.
     * @throws java.sql.SQLException
     */
    public Detalle_llantas_inventario getEntityFromRS(ResultSet rs) throws SQLException{
        Detalle_llantas_inventario o = null;
        if(rs != null){
            o = new  Detalle_llantas_inventario();
            o.setId_detalle_llantas_inventario(rs.getInt("id_detalle_llantas_inventario"));
            o.setPosicion(rs.getInt("posicion"));
            o.setEje(rs.getInt("eje"));
            o.setNumero_serie_real(rs.getString("numero_serie_real"));
            o.setNumero_serie_inventario(rs.getString("numero_serie_inventario"));
            o.setId_inventario_taller(rs.getInt("id_inventario_taller"));
            return o;
        }
        return null;        
    }
    
    /**
     * Metodo para regresar un Objeto ModelMap con los Objetos que se ordenaron en el query, esto es para identificar los alias y llaves.
     * @param rs ResultSet que se recorrio y que tiene el registro con el que se armara el objeto.
     * @param index Indice del resultset donde inicia a obtener los datos, se incrementa por cada valor leido del resultset.
     * @param join Iterador donde se obtiene los datos de la clase actual y el nombre del objeto que contendra. Cada vez que se lea un dao se hace un next para usar el siguiente join.
     * @param actual Join actual de la clase, para el caso de herencia hay que pasarlo porque este no necesariamente es el siguiente en el iterator.
     * @return Objeto con la informacion de los datos leidos del resultset.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Detalle_llantas_inventario o = null;
        if(rs != null && join != null){
            String alias = null;
            // A caller passes actual when this dao's join was already consumed from the iterator.
            // Otherwise the next join supplies the alias. If both are missing, alias stays null
            // and the column names start with "null.".
            if(actual != null){
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new  Detalle_llantas_inventario();
            o.setId_detalle_llantas_inventario(rs.getInt(alias + "." + "id_detalle_llantas_inventario"));
            index++;
            o.setPosicion(rs.getInt(alias + "." + "posicion"));
            index++;
            o.setEje(rs.getInt(alias + "." + "eje"));
            index++;
            o.setNumero_serie_real(rs.getString(alias + "." + "numero_serie_real"));
            index++;
            o.setNumero_serie_inventario(rs.getString(alias + "." + "numero_serie_inventario"));
            index++;
            o.setId_inventario_taller(rs.getInt(alias + "." + "id_inventario_taller"));
            index++;
            
            
            //Preguntamos si hay otro join.
            if(join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Builds the UPDATE text for only the columns that differ, with values bound in. For example,
     * if only eje changed from 2 to 3, the result sets just eje, keyed by the row's id. It returns
     * "" when nothing changed.
     */
    private String getShortUpdate(Detalle_llantas_inventario before, Detalle_llantas_inventario after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.detalle_llantas_inventario SET ";
        // edit loads before by after's id, so this branch is not taken from there.
        if (before.getId_detalle_llantas_inventario() != after.getId_detalle_llantas_inventario()) {
            temp = temp + "id_detalle_llantas_inventario = ?, ";
            lista.add(after.getId_detalle_llantas_inventario());
        }
        if (before.getPosicion() != after.getPosicion()) {
            temp = temp + "posicion = ?, ";
            lista.add(after.getPosicion());
        }
        if (before.getEje() != after.getEje()) {
            temp = temp + "eje = ?, ";
            lista.add(after.getEje());
        }
        // Objects.equals keeps the comparison null-safe for the string columns. The int columns
        // use plain !=.
        if (Objects.equals(before.getNumero_serie_real(), after.getNumero_serie_real()) == false) {
            temp = temp + "numero_serie_real = ?, ";
            lista.add(after.getNumero_serie_real());
        }
        if (Objects.equals(before.getNumero_serie_inventario(), after.getNumero_serie_inventario()) == false) {
            temp = temp + "numero_serie_inventario = ?, ";
            lista.add(after.getNumero_serie_inventario());
        }
        if (before.getId_inventario_taller() != after.getId_inventario_taller()) {
            temp = temp + "id_inventario_taller = ?, ";
            lista.add(after.getId_inventario_taller());
        }
        if (temp.equals("UPDATE camiones.detalle_llantas_inventario SET ") == false) {
            // Strips the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE id_detalle_llantas_inventario = ?";
            lista.add(after.getId_detalle_llantas_inventario());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
