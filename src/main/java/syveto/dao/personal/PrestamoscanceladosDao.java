package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Prestamoscancelados;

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
 * DAO for personal.prestamoscancelados, keyed by idprestamo. Every operation opens its own
 * connection to the server injected as "Server13" and closes it in finally, so no connection
 * outlives a call. Each call overwrites lastQuery with the loggable text of its statement, which
 * is what gets logged when an SQLException is caught.
 */
public class PrestamoscanceladosDao implements GenericDao<Prestamoscancelados>{
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.prestamoscancelados";
    
    private static final String FIND_BY_BASE = "SELECT * FROM personal.prestamoscancelados";
    
    private static final String FIND_BY_ID = "SELECT * FROM personal.prestamoscancelados WHERE "
        + "idprestamo = ? ";
    
    /**
     * Values are positional, so the bind order in create (idprestamo, fechacancelacion,
     * horacancelacion, idpersonal) must match the column order of the table.
     */
    private static final String INSERT = "INSERT INTO personal.prestamoscancelados VALUES (?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM personal.prestamoscancelados WHERE "
        + "idprestamo = ? ";
    
    /**
     * The three SET values are bound first and idprestamo last for the WHERE, so the key itself is
     * never changed by this statement.
     */
    private static final String UPDATE = "UPDATE personal.prestamoscancelados SET fechacancelacion = ?, horacancelacion = ?, idpersonal = ? WHERE idprestamo = ?";
    
    @Inject
    public PrestamoscanceladosDao(Persistencia p, @Named("Server13") String server) {
        this.persistencia = p;
        this.server = server;
    }
    
    
    
    /**
     * Obtiene la última consulta ejecutada.
     *
     * @return Última consulta ejecutada.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserta en la base de datos el objeto y regresa un número identificar de
     * si hubo error al intentar insertar (-1) y el mismo si todo esta correcto (<b>o</b> != -1)
     * @param o Objeto a insertar.
     * @return Número identificador de resultado.
     */
    @Override
    public long create(Prestamoscancelados o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            //Se empieza en 1 por que args empieza en 1
            int i = 1;pp.setInt(i++, o.getIdprestamo());pp.setDate(i++, o.getFechacancelacion() != null ? new Date(o.getFechacancelacion().getTime()) : null);pp.setTime(i++, o.getHoracancelacion() != null ? new Time(o.getHoracancelacion().getTime()) : null);pp.setInt(i++, o.getIdpersonal());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Función encargada de comprobar los diferentes campos y saber si modificarlos o no
     * la base de datos solo afectará las filas con registros modificados
     * @param obj Objeto a actualizar.
     * @return Número identificador de resultado.
     */
    @Override
    public int edit(Prestamoscancelados obj) {
        this.lastQuery = "";
        // The stored row is read before the update so getShortUpdate can compare old and new
        // values afterwards.
        Prestamoscancelados original = find(obj);
        if(original != null) {
            Prestamoscancelados o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                //Se empieza en 1 por que args empieza en 1
                int i = 1;pp.setDate(i++, o.getFechacancelacion() != null ? new Date(o.getFechacancelacion().getTime()) : null);pp.setTime(i++, o.getHoracancelacion() != null ? new Time(o.getHoracancelacion().getTime()) : null);pp.setInt(i++, o.getIdpersonal());pp.setInt(i++, o.getIdprestamo());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful update
                // lastQuery always holds the changed-columns form, which is "" when no field
                // differed.
                if(key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**
     * Borra el registro en la DB con las claves iguales a los atributos del objteto enviado a borrar
     *
     * @param o Objeto el cual se tomarán los valores de sus identificadores para poder borrar
     * @return int número identificador del resultado.
     */
    @Override
    public int remove(Prestamoscancelados o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            //Se empieza en 1 por que args empieza en 1
            int i = 1;pp.setInt(i++, o.getIdprestamo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Función usada para buscar en la base de datos si existe el registro con esas claves dadas en el objeto enviado.
     * En realidad envía una consulta que busca los registros de la DB
     * comparandolos con sus claves, si no encuentra nada devuelve null
     * pero si todo esta correcto devuelve el objeto original encontrado en la DB
     * por lo que se recomienda hacer una verificación con los datos originales
     * y modificados (siempre y cuando se modifique algun campo normal)
     * @param o Comprobar si existe el objeto en la base de datos
     * @return Objeto encontrado.
     */
    @Override
    public Prestamoscancelados find(Prestamoscancelados o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        String query;
        try {
            query = FIND_BY_ID;
            ps = conn.prepareStatement(query);
            PreparedParams pp = new PreparedParams(ps);
            //Se empieza en 1 por que args empieza en 1
            int i = 1;pp.setInt(i++, o.getIdprestamo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(query, pp.getParamLIst());
            rs = ps.executeQuery();
            
            if (!rs.next()) {
                return null;
            }
            
            // Only the first row is used; the parameter is replaced by a new object built from the
            // database, not filled in.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Se usa solo para hacer consultas en modo mapa
     * Devuelve una lista de mapas con los objetos encontrados por la consulta, puede regresar nulo en caso
     * de error/excepción.
     * Si lo que se quiere es extraer objetos especificos del mapa, leer la
     * documentación de ModelMap acerca de sus funciones o leer el método ModelMap.extractValuesByType
     * El uso correcto es buscar tu objeto modelo y se almacena en un arraylist donde el resto
     * de las columnas que no obtuvieron modelo se agrupan en un hashmap<Object,Object> la clave
     * es el nombre de la columna/alias de la columna y su valor es el objeto que almacena
     * Si algún modelo tiene un atributo de tipo objeto modelo, escribe su clase y no el dao
     * El método getMapFromRS añade los modelos encontrados dentro del atributo del modelo
     * si se tomo el cuideado y se declaro el campo del objeto con su clase y no su dao en el
     * modelo. Esto evitará el problema de dependencias circulares y muchos problemas con guice
     * al momento de inyectar dependencias.
     * @Examples
     * List<ModelMap> result = dao.findBy(cb, jb);
     * ModelMap mm = result.get(0);
     * User user = mm.extractModel("user",User.class);
     * Person person = mm.extractModel("person",Person.class);
     *
     * @param cb CriteriaBuilder
     * @param jb JoinsBuilder
     * @return List<ModelMap> si todo esta bien devuelve la
     * lista de mapas, o un arraylist vacio si no hay datos y null si hubo algun error
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
    /*Si no hay joins el dao deberia ejecutar sin que jb == null*/
        if(jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bind values the criteria text is treated as a condition and gets " WHERE ";
                // with none it is appended as-is, so it must carry its own leading space or
                // keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // Each row restarts at column position 1 with a fresh iterator over the joins, so
                // every row is mapped through the same join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Devuelve una lista con los objetos encontrados por la consulta, puede regresar nulo en caso
     * de error/excepción.
     * @param cb CriteriaBuilder con el listado de criterios a buscar
     * @return List<Prestamoscancelados> si todo esta bien devuelve la
     * lista, o un arraylist vacio si no hay datos y null si hubo algun error
     */
    @Override
    public List<Prestamoscancelados> findBy(CriteriaBuilder cb){
        this.lastQuery = "";
        Prestamoscancelados o = null;
        List<Prestamoscancelados> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // With no criteria the whole table is read.
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Devuelve una lista con todos los objetos encontrados, puede regresar nulo en caso
    de error/excepción.
     * @return List<Prestamoscancelados> si todo esta bien devuelve la
     * lista, o un arraylist vacio si no hay datos y null si hubo algun error
     */
    @Override
    public List<Prestamoscancelados> findAll(){
        return findBy(null);
    }
    
    /**
     * Método generico para buscar y contar registros, puede llevar criterios de búsqueda
     * o un texto simple de consulta.
     * @param cb CriteriaBuilder con los criterios de búsqueda
     * @param query consulta/cadena de texto a ejecutar
     * @return int el número de registros encontrados
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    /**
     * Usado cuando la consulta lleve un criteria builder
     * @param cb CriteriaBuilder con los criterios de búsqueda
     * @return int el número de registros encontrados
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT has no WHERE of its own, so the criteria can be appended directly.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * @return int el número total de registros
     */
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * Devuelve la fecha de la base de datos.
     *
     * @return Fecha del servidor.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            
            if (!rs.next()) {
                return null;
            }
            
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Extrae un objeto del tipo del model modificado
     * @param rs resulset proveniente de una consulta a la base de datos
     * @return Objeto con los datos seteados del resultset
     * @throws SQLException - si la columna no existe
     */
    @Override
    public Prestamoscancelados getEntityFromRS(ResultSet rs) throws SQLException {
        Prestamoscancelados o = null;
        if(rs != null) {
            o = new Prestamoscancelados();
            o.setIdprestamo(rs.getInt("idprestamo"));
            o.setFechacancelacion(rs.getDate("fechacancelacion"));
            o.setHoracancelacion(rs.getTime("horacancelacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }
    
    /**
     * Si la fila enviada contiene una llave foranea pues hacer funcion recursiva tomando en cuenta
     * que se haga el join correcto.
     * @param rs ResultSet con los datos encontrados
     * @param index índice/posición con valor inicial 1 (Numero real en la base de datos)
     * @param join Lista de iteradores de joins
     * @param actual Join actual
     * @return ModelMap con todos los datos encontrados
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Prestamoscancelados o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Prestamoscancelados();
            // Columns are read by "alias.column" label, so the joined SELECT must expose them
            // under those labels.
            o.setIdprestamo(rs.getInt(alias + ".idprestamo"));/* Campo asignado de tipo: int */
            // index moves one step per column read. Starting at 1, the next DAO receives 5 after
            // these four columns.
            index++;
            o.setFechacancelacion(rs.getDate(alias + ".fechacancelacion"));/* Campo asignado de tipo: java.sql.Date */
            index++;
            o.setHoracancelacion(rs.getTime(alias + ".horacancelacion"));/* Campo asignado de tipo: java.sql.Time */
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));/* Campo asignado de tipo: int */
            index++;
            if(join.hasNext()){
                Join j = join.next();
                // Fails fast with an unchecked exception, which findBy(cb, jb) catches and turns
                // into a null result.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<Object,Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds only the log text of an UPDATE listing the fields that differ between before and
     * after; it is never executed. Example: if only idpersonal changes from 5 to 7 for loan 12,
     * the result is the rendered form of "UPDATE personal.prestamoscancelados SET idpersonal = ?
     * WHERE idprestamo = ?" with [7, 12]. Returns "" when nothing differs.
     */
    private String getShortUpdate(Prestamoscancelados before, Prestamoscancelados after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE personal.prestamoscancelados SET ";
        if(before.getIdprestamo() != after.getIdprestamo()) {
            temp += "idprestamo = ?, ";
            lista.add(after.getIdprestamo());
        }
        // The first branch covers a non-null old value that differs, including a new null. The
        // else branch covers a null old value with a non-null new one. Two nulls match neither
        // branch.
        if(before.getFechacancelacion() != null && !before.getFechacancelacion().equals(after.getFechacancelacion())) {
            temp += "fechacancelacion = ?, ";
            lista.add(after.getFechacancelacion());
        } else if(before.getFechacancelacion() != after.getFechacancelacion() && (before.getFechacancelacion() == null || after.getFechacancelacion() == null)) {
            temp += "fechacancelacion = ?, ";
            lista.add(after.getFechacancelacion());
        }
        if(before.getHoracancelacion() != null && !before.getHoracancelacion().equals(after.getHoracancelacion())) {
            temp += "horacancelacion = ?, ";
            lista.add(after.getHoracancelacion());
        } else if(before.getHoracancelacion() != after.getHoracancelacion() && (before.getHoracancelacion() == null || after.getHoracancelacion() == null)) {
            temp += "horacancelacion = ?, ";
            lista.add(after.getHoracancelacion());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Still equal to the prefix means no column was added. Otherwise the trailing ", " (2
        // characters) is cut before the WHERE is appended.
        if(!temp.equals("UPDATE personal.prestamoscancelados SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idprestamo = ?";
            lista.add(after.getIdprestamo());
            String queryTemp = DBUtils.getQueryFromprepareStatement(temp, lista);
            return queryTemp;
        }
        return "";
    }
}
