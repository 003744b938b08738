package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Pre_tg;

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
 *
 * Clase para tener todos los metodos de acceso a la base de datos que involucre la tabla pre_tg del esquema talones
 *
 */
public class Pre_tgDao implements GenericDao<Pre_tg>{
    
    /*
     * Implementación de la interfaz de persistencia para la conexión a los servidores
     * de base de datos
    */
    protected Persistencia persistencia;
    
    // Propiedad para definir a que servidor se debera de conectar
    protected String server;
    
    // Propiedad para almacenar el Statement completo con sus valores
    protected String lastQuery = "";
    
    /*
     * Definición de constantes con los strings de los queries que retornan toda
     * la informacion de los elementos
    */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.pre_tg";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.pre_tg";
    private static final String FIND_BY_ID = "SELECT * FROM talones.pre_tg WHERE cla_talon = ? AND no_guia = ? ";
    private static final String INSERT = "INSERT INTO talones.pre_tg VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.pre_tg WHERE cla_talon = ? AND no_guia = ? ";
    private static final String UPDATE = "UPDATE talones.pre_tg SET norenglon = ?, es_virtual = ? WHERE cla_talon = ? AND no_guia = ?";
    
    @Inject
    public Pre_tgDao(Persistencia persistencia,@Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /*
     * Método para obtener el query que se ahya ejecutado en la operación más reciente,
     * dentro de los atributos de esta clase esta definida la variable lastQuery que
     * almacena el query completo armado con todos los valores, se usa principalmente
     * cuando se necesitar alguno de los segmentos del string compelto dentro del código
     * de metodos que usan esta clase
     * No debe de usarse para mostrar el query en logs, utilzar LoggerUtils
    */
    public String getLastQuery() {
        // Every operation except getCurrentDate resets this value at its start, so it describes
        // only the latest such operation on this instance.
        return this.lastQuery;
    }
    
    /*
     * Método para crear un registro en la base de datos con la informacion del objeto
     * @params - Objeto con la informacion que se desea almacenar.
     * return - el número de filas afectadas por la operación, -1 indica error
    */
    @Override
    public long create(Pre_tg o) {
        // Cleared first so a failure before the statement is built logs an empty query rather than
        // the previous one.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            //aqui esta el queyr escrito sin valores "INSERT INTO talones.pre_tg VALUES (?,?,?,?)"
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Definir los valores en el Query, el orden de los valores debe de hacerse
            // en el mismo orden de la tabla correspondiente
            pp.setString(i++,o.getCla_talon());
            pp.setString(i++,o.getNo_guia());
            pp.setInt(i++,o.getNorenglon());
            pp.setInt(i++,o.getEs_virtual());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Variable que indica el resultado de la operacion
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /*
     * Método para modificar en la base de datos la información de un objeto, si se desea editar 
     * el Id del registro se debe de hacer como una eliminación e inserción.
     * @params - obj - el objeto con la información que se desea tenga el registro en base de datos
     * @return - el número de filas modificadas por la operación
    */
    @Override
    public int edit(Pre_tg obj) {
        lastQuery = "";
        // The current row is read first so the short update can list only changed columns. A
        // missing row or a failed lookup returns -1 without running the update. This read also
        // overwrites lastQuery before the update sets it again.
        Pre_tg original = find(obj);
        if(original != null){
            Pre_tg o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                //aqui esta el queyr escrito sin valores "UPDATE talones.pre_tg SET norenglon = ?, es_virtual = ? WHERE cla_talon = ? AND no_guia = ?"
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Definir los valores en el Query, el orden de los valores debe de hacerse
                // en el mismo orden de los parametros del query
                pp.setInt(i++,o.getNorenglon());
                pp.setInt(i++,o.getEs_virtual());
                pp.setString(i++,o.getCla_talon());
                pp.setString(i++,o.getNo_guia());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Variable que indica el resultado de la operacion
                int key = ps.executeUpdate();
                // After a successful update, lastQuery holds only the changed columns, and it is
                // an empty string when no column changed.
                if(key >= 0){
                    //Funcion para crear el short lastQuery
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }
    
    /*
     * Método para eliminar de la base de datos un registro
     * @params - o - objeto con la información del registro que se desea eliminar
     * @return - el número de filas afectadas por la operación
    */
    @Override
    public int remove(Pre_tg o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            //aqui esta el queyr escrito sin valores "DELETE FROM talones.pre_tg WHERE cla_talon = ? AND no_guia = ? "
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Definir los valores en el Query, el orden de los valores debe de hacerse
            // en el mismo orden de los parametros del query
            pp.setString(i++,o.getCla_talon());
            pp.setString(i++,o.getNo_guia());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Variable que indica el resultado de la operacion
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /*
     * Método para obtener información de un objeto en particular validando contra todos los valores
     * de su clave primaria
     * @params - o - objeto con las claves que se desea obtenera de la base de datos
     * @return - el mismo objeto solo que con todos sus valores llenos con la información de la base de datos.
    */
    @Override
    public Pre_tg find(Pre_tg o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Definir los valores en el Query, el orden de los valores debe de hacerse
            // en el mismo orden de los parametros del query
            pp.setString(i++,o.getCla_talon());
            pp.setString(i++,o.getNo_guia());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is used, since the key pair is expected to identify at most one
            // row. No row returns null, the same as a failed query, so callers cannot tell the two
            // apart.
            if(rs.next()){
                o = getEntityFromRS(rs);
            }else{
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    /*
     * Método para obtener una lista de todos aquellos registros en base de datos que cumplen con
     * la información definida dentro del Query generado por el constructor.
     * @params - cb - el criterio dentro del where que se desea definir para filtrar los elementos
     * @params - jb - la informacion de los joins que se tengan que realizar para obtener la informacion
     * de esta tabla y las subsuquientes relacionadas, si el objeto es nulo se devuelve un ArrayList vacio
     * @return - una lista con HashMaps con toda la información obtenida de la base de datos
    */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list before anything runs, and lastQuery keeps the
        // value from the previous call.
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps=conn.prepareStatement(jb.toString());
            // En caso de que el query tenga un WHERE agregar el Criteria Builder a la busqueda
            else{
                // The criteria text gets a WHERE only when there are bound values. With none it is
                // appended right after the base text with no separator, so it must carry its own
                // leading space and keyword, for example an ordering clause.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() +  " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() +                cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null && cb.getValuesList() != null){
                for(Object value: cb.getValuesList()) {
                    // Values are bound in list order to placeholders numbered from 1, so the
                    // criteria text must hold exactly as many placeholders, in the same order.
                    ps.setObject(i++, value);
                }
            }
            if(cb != null){
                if(cb.getValuesList() != null)
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +  " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                else
                    lastQuery =                  jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery =                        jb.toString();
            
            rs = ps.executeQuery();
            while (rs.next()) {
                //Llamar al metodo recursivo del map 
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            // An empty list means no rows matched; null means the query failed and was logged.
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /*
     * Método para obtener una lista con la informacion del tipo pre_tg completa de la base de datos
     * con un criterio definido mediante el criteria Builder
     * @params - cb - el criteria con el cual se desea definir los valores que obtener de la base de datos
     * @return - una lista con todos los objetos de la tabla
    */
    @Override
    public List<Pre_tg> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        //Objeto a llenar con la informacion
        Pre_tg o = null;
        // Rows are mapped in the order the database returns them. Null means failure, and an empty
        // list means no match.
        List<Pre_tg> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps=conn.prepareStatement(FIND_BY_BASE);
            // En caso de que el query tenga un WHERE agregar el Criteria Builder a la busqueda
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE +              cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null && cb.getValuesList() != null){
                for(Object value: cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
            }
            if(cb != null){
                if(cb.getValuesList() != null)
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                else
                    lastQuery =                  FIND_BY_BASE +              cb.getPreparedCriteria();
            }else
                lastQuery =                        FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /*
     * Método para obtener todos los reegistros de la tabla pre_tg en la base de datos
     * @return - una lista con todos los objetos de la tabla
    */
    @Override
    public List<Pre_tg> findAll() {
        // A null criteria reads the whole table with no WHERE.
        return findBy(null);
    }
    
    /*
     * Método para obtener la cantidad de elementos de la tabla que cumplen con los definidos en el CriteriaBuilder
     * o en todo caso la cantidad de elementos de la tabla completa
     * @params - cb - el criteria a utilzar si se desea obteneer la cantidad de un grupo de registros
     * @params - query - el query que se desea utilizar para obtener la cantidad de reigstros
     * @return - el número de elementos obteneidos de la base de datos, menos -1 indica error
    */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // The query passed in is the base text, and criteria are appended the same way as in
            // findBy, so it should end before any WHERE.
            if(cb == null)
                ps = conn.prepareStatement(query);
            // En caso de que el query tenga un WHERE agregar el Criteria Builder a la busqueda
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query +              cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null && cb.getValuesList() != null){
                for(Object value: cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
            }
            if(cb != null){
                if(cb.getValuesList() != null)
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                else
                    lastQuery =                  query + cb.getPreparedCriteria();
            }else
                lastQuery =                        query;
            
            rs = ps.executeQuery();
            // No row leaves the count at 0; -1 is kept for a caught SQLException.
            if(rs.next()){
                rows = rs.getInt(1);
            }
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    /*
     * Método para obtener la cantidad de elementos de la tabla que cumplen con los definidos en el CriteriaBuilder
     * o en todo caso la cantidad de elementos de la tabla completa
     * @params - cb - el criteria a utilzar si se desea obteneer la cantidad de un grupo de registros
     * @return - el número de elementos obteneidos de la base de datos, menos -1 indica error
    */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the whole table when cb is null.
        return getCount(cb, GET_COUNT);
    }
    
    /*
     * Método para obtener la cantidad de elementos de la tabla completa
     * @return - el número de elementos obteneidos de la base de datos, menos -1 indica error
    */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /*
     * Método para obtener la fecha del servidor donde esta la base de datos
     * @return - fecha de tipo Date con la fecha del servidor
    */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // This reads the database server's clock, not the local one, and does not touch
            // lastQuery. The Timestamp is returned as a Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if(rs.next()){
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
   
    /*
     * Metodo parar transformar un ResultSet en el objeto de tipo Pre_tg con la informacion de este
     * @params - rs - resulset con al menos toda la informacion de un objeto de tipo Pre_tg
     * @return - objeto Pre_tg con todos sus miembros getters y setters seteados
    */
    @Override
    public Pre_tg getEntityFromRS(ResultSet rs) throws SQLException{
        Pre_tg o = null;
        // Columns are read by plain name from the current row, so the caller must already have
        // moved the cursor with next.
        if(rs != null){
            o = new Pre_tg();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setNorenglon(rs.getInt("norenglon"));
            o.setEs_virtual(rs.getInt("es_virtual"));
            return o;
        }else
            return null;
    }
    
    /*
     * Método para llenar un HashMap con toda la información obteneida de la base de datos,
     * para realizar esto se implementa el concepto de recursividad.
     * @params - rs - el result set completo resultado de un JoinBuilder sin importar su complejidad
     * @params - index - el indice de la columna en el result set comenzando por 1 según la base de datos
     * @params - join - iterador del join bulder que hizo la búsqueda para obtener el result set
     * @params - actual - join actual del dao que debe de cargar por default el dao que lo invoco
     * @return - HashMap con todos los elementos cargados con la información del dao recursivo que se realizo,
     * nulo si el result set o el iterador son nulos
    */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Pre_tg o = null;
        if(rs != null && join != null){
            String alias = null;
            // With actual set, this call is a link in a join chain and uses the alias chosen by
            // its caller. With actual null it is the first call and takes the first join from the
            // iterator as its own, so the iterator must list this table's join first.
            if(actual != null){
                // Significa que no fue llamado de forma inicial por tal moriset el actual tiene el alias
                // que se debe de uitlziar.
                alias = actual.getAlias();
            }else if(join.hasNext()){
                // En este caso se le esta llamando por primera vez, la primera ocasion tiene que ser el 
                // Dao con el cual se hizo el join
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Pre_tg();
            // Labels are the alias plus the column name; for alias t this reads t.cla_talon. The
            // query built by the JoinBuilder must expose the columns under those qualified labels.
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // Each column read moves index on by one, four in all, so a call starting at 1 hands 5
            // to the next dao. The values themselves are read by alias-qualified label, not by
            // this index.
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            o.setNorenglon(rs.getInt(alias + ".norenglon"));
            index++;
            o.setEs_virtual(rs.getInt(alias + ".es_virtual"));
            index++;

            //Debe de verificarse en este punto si hay joins pendientes o hacer nuevo mapa
            if(join.hasNext()){
                //Proceso recursivo para obtener la informacion de los joins hechos en el query
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The dao class comes from the join and is obtained through the injector, so it
                // must be bound there. A null class throws; inside findBy with a join that
                // exception is caught and the method returns null.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<>());
            
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /*
     * Generar el query acortado de las modificaciones que se realizaron en una modificacion
     * @params - borre - el objeto antes de edicion
     * @params - after - el objeto despues de la edición
     * @return - el queyr con solo las modificaciones en un string
    */
    private String getShortUpdate(Pre_tg before, Pre_tg after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.pre_tg SET ";
        // Keys are compared as strings with equals and the two int columns by value. Each
        // difference adds one placeholder and one value, in the same order.
        if(!before.getCla_talon().equals(after.getCla_talon())){
            temp = temp + "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(!before.getNo_guia().equals(after.getNo_guia())){
            temp = temp + "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if(before.getNorenglon() != after.getNorenglon()){
            temp = temp + "norenglon = ?, ";
            lista.add(after.getNorenglon());
        }
        if(before.getEs_virtual() != after.getEs_virtual()){
            temp = temp + "es_virtual = ?, ";
            lista.add(after.getEs_virtual());
        }
        
        // The SET text stays unchanged only when nothing differs; otherwise the trailing comma and
        // space are trimmed. If only norenglon changed, the result is UPDATE talones.pre_tg SET
        // norenglon = ? WHERE cla_talon = ? AND no_guia = ? with its three values filled in.
        if(!temp.equals("UPDATE talones.pre_tg SET ")){
            temp = temp.substring(0, temp.length() - 2);
            // The WHERE values come from the edited object, the same keys the update itself used.
            temp = temp + " WHERE cla_talon = ? AND no_guia = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getNo_guia());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
