package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Tarifasconvenio2009;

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
 *
 * Clase que implementa las operaciones sobre Tarifasconvenio2009 en DB.
 * 
 */
public class Tarifasconvenio2009Dao implements GenericDao<Tarifasconvenio2009> {

    
    protected Persistencia persistencia;//Variable que contiene acceso a la DB
    protected String server;//Variable que almacena el servidor actual
    /**
     * Every operation that runs a query overwrites this field, and getCurrentDate does not. It
     * reflects only the latest call on this instance. After a successful edit it holds the reduced
     * UPDATE built by getShortUpdate, not the statement that actually ran.
     */
    protected String lastQuery = "";//Variable que almacena el último query ejecutado con objetivos de monitoreo
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.tarifasconvenio2009";//Query para obtener número de registros
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.tarifasconvenio2009";//Query base para las búsquedas con criterio
    //Query para la búsqueda por id (Primary Key)
    private static final String FIND_BY_ID = "SELECT * FROM clientes.tarifasconvenio2009 WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ? ";
    //Query para la inserción de nuevos registros en DB
    private static final String INSERT = "INSERT INTO clientes.tarifasconvenio2009 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    //Query para la eliminación de registros (Según el ID)
    private static final String DELETE = "DELETE FROM clientes.tarifasconvenio2009 WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ? ";
    //Query para la actualización de registros en DB
    private static final String UPDATE = "UPDATE clientes.tarifasconvenio2009 SET cita = ?, aplicacontiene = ?, rangosfletes = ?, flete = ?, fleteexpress = ?, rangosmaniobras = ?, maniobrascarga = ?, maniobrasdescarga = ?, costoentrega = ?, costorecoleccion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ?";

    /**
     * The server name arrives through injection under the name "Server13". Every operation below
     * opens its own connection to that server and closes it in its finally block, so no connection
     * is held between calls.
     */
    @Inject
    public Tarifasconvenio2009Dao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     *
     * Obtener último query ejecutado.
     * 
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     *
     * Insertar un registro de Tarifasconvenio2009 en DB.
     * 
     */
    @Override
    public long create(Tarifasconvenio2009 o) {
        lastQuery = "";
        PreparedStatement ps = null;//Objeto que permite la ejecución de sentencias SQL
        ResultSet rs = null;//Objeto que contiene los resultados
        // This holds the row count from executeUpdate, not a generated key. It stays -1 when an
        // SQLException is caught and logged.
        long key = -1;//Variable que contiene el número de filas insertadas en DB
        Connection conn = persistencia.connect(server);//Obtener conexión del pool
        try {
            ps = conn.prepareStatement(INSERT);//Realizar el query
            PreparedParams pp = new PreparedParams(ps);//Objeto SetParam
            //Parametros
            int i = 1;
            // INSERT lists no column names, so these 17 parameters must follow the table's
            // physical column order: the four key columns first, then the rest. Reordering either
            // side shifts values into the wrong columns.
            pp.setInt(i++, o.getIddestinoconvenio());
            pp.setInt(i++, o.getTipomedida());
            pp.setInt(i++, o.getIdempaque());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getCita());
            pp.setInt(i++, o.getAplicacontiene());
            pp.setInt(i++, o.getRangosfletes());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getFleteexpress());
            pp.setInt(i++, o.getRangosmaniobras());
            pp.setDouble(i++, o.getManiobrascarga());
            pp.setDouble(i++, o.getManiobrasdescarga());
            pp.setDouble(i++, o.getCostoentrega());
            pp.setDouble(i++, o.getCostorecoleccion());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date is converted through its millisecond value. A null date or time
            // is bound as SQL NULL instead of throwing.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // The readable query is built before execution so the error log in the catch block can
            // show the failing statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());//Generar query
            key = ps.executeUpdate();//Ejecutar transacción
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//Log de errores
        } finally {
            DBUtils.close(rs);//Cerrar resultset
            DBUtils.close(ps);//Cerrar prepared statement
            DBUtils.close(conn);//Cerrar conexión            
        }
        return key;
    }

    /**
     *
     * Actualizar un registro de Tarifasconvenio2009 en DB.
     * 
     */
    @Override
    public int edit(Tarifasconvenio2009 obj) {
        lastQuery = "";
        int key = -1;//Variable que contiene el número de filas modificadas en DB
        // find replaces lastQuery with the lookup query. If no row matches, edit returns -1
        // without running UPDATE, and lastQuery keeps that lookup.
        Tarifasconvenio2009 original = find(obj);//Obtener registro original antes de la modificación.
        if (original != null) {//Si existe el registro a modificar...
            Tarifasconvenio2009 o = obj;//Referencia al registro
            PreparedStatement ps = null;//Objeto que permite la ejecución de sentencias SQL
            ResultSet rs = null;//Objeto que contiene los resultados
            Connection conn = persistencia.connect(server);////Obtener conexión del pool

            try {
                ps = conn.prepareStatement(UPDATE);//Realizar el query
                PreparedParams pp = new PreparedParams(ps);//Objeto SetParam
                //Parametros
                int i = 1;
                // The SET values come first, in UPDATE's column order. The four key values follow
                // for the WHERE clause. The key columns are never in SET, so edit cannot change a
                // row's key.
                pp.setInt(i++, o.getCita());
                pp.setInt(i++, o.getAplicacontiene());
                pp.setInt(i++, o.getRangosfletes());
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getFleteexpress());
                pp.setInt(i++, o.getRangosmaniobras());
                pp.setDouble(i++, o.getManiobrascarga());
                pp.setDouble(i++, o.getManiobrasdescarga());
                pp.setDouble(i++, o.getCostoentrega());
                pp.setDouble(i++, o.getCostorecoleccion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIddestinoconvenio());
                pp.setInt(i++, o.getTipomedida());
                pp.setInt(i++, o.getIdempaque());
                pp.setInt(i++, o.getTipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());//Generar query                
                key = ps.executeUpdate();//Ejecutar transacción
                // Once the UPDATE has run, lastQuery is replaced with an UPDATE that names only
                // the changed columns. It becomes an empty string when nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);//Generar el último query
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//Log de errores
                // A failed UPDATE returns -1 directly. The finally block still closes the
                // statement and connection.
                return -1;
            } finally {
                DBUtils.close(rs);//Cerrar resultset
                DBUtils.close(ps);//Cerrar prepared statement
                DBUtils.close(conn);//Cerrar conexión                               
            }
        }
        return key;
    }

    /**
     *
     * Elimina un registro Tarifasconvenio2009 del DB.
     * 
     */
    @Override
    public int remove(Tarifasconvenio2009 o) {
        // Only the four key fields of the argument are used. The result is the deleted row count:
        // 0 when no row matched, -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;//Objeto que permite la ejecución de sentencias SQL
        ResultSet rs = null;//Objeto que contiene los resultados
        int key = -1;//Variable que contiene el número de filas eliminadas de la DB
        Connection conn = persistencia.connect(server);//Conexión desde el pool    
        try {
            ps = conn.prepareStatement(DELETE);//Realizar query
            PreparedParams pp = new PreparedParams(ps);//Objeto que contiene los parámetros
            //Parametros
            int i = 1;
            pp.setInt(i++, o.getIddestinoconvenio());
            pp.setInt(i++, o.getTipomedida());
            pp.setInt(i++, o.getIdempaque());
            pp.setInt(i++, o.getTipounidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());//Generar query                        
            key = ps.executeUpdate();//Ejecutar transacción
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//Log de errores                
        } finally {
            DBUtils.close(rs);//Cerrar resultset
            DBUtils.close(ps);//Cerrar prepared statement
            DBUtils.close(conn);//Cerrar conexión            
        }
        return key;
    }

    
    /**
     *
     * Encontrar un registro Tarifasconvenio2009 en DB. 
     * 
     *
     */
    @Override
    public Tarifasconvenio2009 find(Tarifasconvenio2009 o) {
        lastQuery = "";
        PreparedStatement ps = null;//Objeto que permite la ejecución de sentencias SQL
        ResultSet rs = null;//Objeto que contiene los resultados
        Connection conn = persistencia.connect(server);//Conexión desde el pool            
        try {
            ps = conn.prepareStatement(FIND_BY_ID);//Realizar el query
            PreparedParams pp = new PreparedParams(ps);//Objeto que contiene los parámetros
            //Parametros
            int i = 1;
            // Only the four key fields of the argument are read. On a match the method returns a
            // new object built from the row, not the argument.
            pp.setInt(i++, o.getIddestinoconvenio());
            pp.setInt(i++, o.getTipomedida());
            pp.setInt(i++, o.getIdempaque());
            pp.setInt(i++, o.getTipounidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());//Generar query
            rs = ps.executeQuery();//Ejecutar query
            if (rs.next()) {
                o = getEntityFromRS(rs);//Generar el objeto con los datos obtenidos
            } else {
                // A missing row and an SQLException both give null, so callers cannot tell them
                // apart. The finally block still runs after this return.
                return null;//Si no hay resultados, regresar nulo
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//Log de errores 
            return null;
        } finally {
            DBUtils.close(ps);//Cerrar prepared statement
            DBUtils.close(rs);//Cerrar resultset
            DBUtils.close(conn);//Cerrar conexión            
        }
        return o;//Retornar el objeto encontrado
    }
    
    /**
     * Encontrar uno o varios registros Tarifasconvenio2009 en la DB mediante
     * un selecto de joins que regresará un ModelMap con los objetos seleccionados.
     * @see syveto.core.JoinBuilder
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A null JoinBuilder yields an empty list without opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;//Mapa de modelo, contiene los objetos obtenidos mediante join
        List<ModelMap> list = new ArrayList<>();//Lista que contiene todas los registros obtenidos mediante join
        PreparedStatement ps = null;//Objeto que permite la ejecución de sentencias SQL
        ResultSet rs = null;//Objeto que contiene los resultados
        Connection conn = persistencia.connect(server);////Obtener conexión del pool
        try {
            // " WHERE " is inserted only when the criteria carry at least one value. Otherwise the
            // criteria text is appended as is and must bring its own prefix, or be empty.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());//Realizar el query
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());//Realizar el query concatenando el criterio
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());//Realizar el query obteniendo el criterio con prefijo
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {//Setear parametros si el criterio los tiene
                    for (Object value : cb.getValuesList()) {
                        // JDBC parameters are 1-based and bound in the order of getValuesList.
                        // That order must match the placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());//Generar query
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();//Generar query
                }
            } else {
                lastQuery = jb.toString();//Generar query
            }
            rs = ps.executeQuery();//Ejecutar query
            while (rs.next()) {//Obtener objetos del resultset mediante recursividad
                // Each row starts at column index 1 with a fresh iterator over the join list. The
                // first call passes no current join, so this DAO takes its alias from the first
                // join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);//Añadir objetos a la lista
                }
            }
            return list;//Regresar lista
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//Log de errores                
        } finally {
            DBUtils.close(ps);//Cerrar prepared statement
            DBUtils.close(rs);//Cerrar resultset
            DBUtils.close(conn);//Cerrar conexión            
        }
        // null is reached only after an exception. A query with no rows returns an empty list.
        return null;
    }
    
    /**
     *
     * Encontrar uno o varios registros Tarifasconvenio2009 en la DB. Se genera
     * automáticamente uno o varias búsquedas en base a criterios.
     * 
     */
    @Override
    public List<Tarifasconvenio2009> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tarifasconvenio2009 o = null;//Objeto que se encontro en la DB
        List<Tarifasconvenio2009> list = new ArrayList<>();//Lista de objetos encontrados
        PreparedStatement ps = null;//Objeto que permite la ejecución de sentencias SQL
        ResultSet rs = null;//Objeto que contiene los resultados
        Connection conn = persistencia.connect(server);//Conexión desde el pool            
        try {
            // With no criteria the base query returns every row. This is the path findAll uses.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);//Realizar query base
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());//Realizar query base + criterio
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());////Realizar query base + criterio con prefijo
            }
            int i = 1;
            if (cb != null) {//Setear parametros si el criterio los tiene
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());//Generar query
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();//Generar query
                }
            } else {
                lastQuery = FIND_BY_BASE;//Generar query
            }
            rs = ps.executeQuery();//Ejecutar query
            while (rs.next()) {//Obtener objetos del resultset
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);//Añadir objetos a la lista
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//Log de errores                
            // null signals an SQLException. An empty list means the query ran and matched nothing.
            return null;
        } finally {
            DBUtils.close(ps);//Cerrar prepared statement
            DBUtils.close(rs);//Cerrar resultset
            DBUtils.close(conn);//Cerrar conexión            
        }
        return list;
    }

    /**
     *
     * Encontra todos los registros de la tabla Tarifasconvenio2009
     * 
     */
    @Override
    public List<Tarifasconvenio2009> findAll() {
        // findAll passes null criteria, so the query has no WHERE clause.
        return findBy(null);
    } 
    
    /**
     *
     * Obtiene el número de registros de la tabla Tarifasconvenio2009 segun criterio, 
     * query y parametros serán preparados automaticamente y ejecutados en la 
     * clase Dao correspondiente.
     * 
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {        
        // The query argument supplies the SELECT part. Criteria are appended the same way as in
        // findBy.
        lastQuery = "";
        PreparedStatement ps = null;//Objeto que permite la ejecución de sentencias SQL
        ResultSet rs = null;//Objeto que contiene los resultados
        int rows = 0;//Variable que contiene el número de registros de la tabla
        Connection conn = persistencia.connect(server);//Conexión desde el pool            
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);//Realizar query base
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());//Realizar query base + criterio
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());//Realizar query base + criterio con prefijo
            }
            int i = 1;
            if (cb != null) {//Setear parametros si el criterio los tiene
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());//Generar query
                } else {
                    lastQuery = query + cb.getPreparedCriteria();//Generar query
                }
            } else {
                lastQuery = query;//Generar query
            }
            rs = ps.executeQuery();//Ejecutar query
            // rows stays 0 if the query returns no row. -1 is reserved for an SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);//Obtener el número de registros de la tabla segun el criterio
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//Log de errores                
            return -1;
        } finally {
            DBUtils.close(ps);//Cerrar prepared statement
            DBUtils.close(rs);//Cerrar resultset
            DBUtils.close(conn);//Cerrar conexión            
        }
        return rows;
    }
    
    /**
     *
     * Obtiene el número de registros de la tabla Tarifasconvenio2009 segun criterio, 
     * el query será preparado automaticamente y ejecutado en la clase Dao 
     * correspondiente.
     * 
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT has no WHERE clause of its own, so the criteria complete it.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     *
     * Obtiene el número de registros de la tabla Tarifasconvenio2009.
     * 
     */
    @Override
    public int getCount() {
        return getCount(null);
    }        

    /**
     *
     * Obtiene fecha actual desde el servidor de DB.
     * 
     */
    @Override
    public java.util.Date getCurrentDate() {
        // The time comes from the database server's clock, not the JVM's. The value returned is a
        // java.sql.Timestamp. lastQuery is not touched.
        PreparedStatement ps = null;//Objeto que permite la ejecución de sentencias SQL
        ResultSet rs = null;//Objeto que contiene los resultados
        java.util.Date o = null;//Fecha actual del servidor
        Connection conn = persistencia.connect(server);//Conexión desde el pool            
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");//Realizar query
            rs = ps.executeQuery();//Ejecutar query
            if (rs.next()) {
                o = rs.getTimestamp(1);//Obtener fecha actual
            } else {
                return null;//Si no hay resultados, regresar nulo
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());//Log de errores 
            return null;
        } finally {
            DBUtils.close(ps);//Cerrar prepared statement
            DBUtils.close(rs);//Cerrar resultset
            DBUtils.close(conn);//Cerrar conexión            
        }
        return o;
    }

    
    /**
     * Obtener un objeto Tarifasconvenio2009 desde el RS(Resultset).
     * @param rs
     * @return
     * @throws SQLException
     */
    @Override
    public Tarifasconvenio2009 getEntityFromRS(ResultSet rs) throws SQLException {
        Tarifasconvenio2009 o = null;
        // A null ResultSet gives null. Columns are read by plain name, so the row must come from a
        // query without table aliases.
        if (rs != null) {
            o = new Tarifasconvenio2009();
            // By JDBC rules, getInt and getDouble return 0 for SQL NULL. A NULL numeric column
            // therefore reads as 0, while NULL dates and times stay null.
            o.setIddestinoconvenio(rs.getInt("iddestinoconvenio"));
            o.setTipomedida(rs.getInt("tipomedida"));
            o.setIdempaque(rs.getInt("idempaque"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setCita(rs.getInt("cita"));
            o.setAplicacontiene(rs.getInt("aplicacontiene"));
            o.setRangosfletes(rs.getInt("rangosfletes"));
            o.setFlete(rs.getDouble("flete"));
            o.setFleteexpress(rs.getDouble("fleteexpress"));
            o.setRangosmaniobras(rs.getInt("rangosmaniobras"));
            o.setManiobrascarga(rs.getDouble("maniobrascarga"));
            o.setManiobrasdescarga(rs.getDouble("maniobrasdescarga"));
            o.setCostoentrega(rs.getDouble("costoentrega"));
            o.setCostorecoleccion(rs.getDouble("costorecoleccion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

        } else {
            o = null;
        }
        return o;
    }

    /**
     * Obtener un mapa de modelo con objetos Tarifasconvenio2009 según el RS(Resultset) y el selecto(Join) obtenido.
     * Obtiene objetos de forma secuencial y recursiva para mapearlos de forma correcta al
     * objeto ModelMap.
     * 
     * @see syveto.core.JoinBuilder
     * @param rs
     * @param index
     * @param join
     * @return
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tarifasconvenio2009 o = null;
        // This DAO is one link in a chain: each DAO maps its own columns, then hands the same row
        // to the next join's DAO, and the results are gathered into one ModelMap.
        if ((rs != null) && (join != null)) {//Asegurarse de que el resultset y los joins están proporcionados
            String alias = null;
            // On a recursive call the caller passes in the join it already took from the iterator.
            // Only the first level advances the iterator to find its own alias.
            if (actual != null) {//Si hay un join, obtener su alias
                alias = actual.getAlias();
            } else if (join.hasNext()) {//Si el join es null, obtener el alias del siguiente object en la colección
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tarifasconvenio2009();//Nueva instancia
            //Seteo atributos del objeto
            o.setIddestinoconvenio(rs.getInt(alias + ".iddestinoconvenio"));
            // index counts the columns this entity uses: 17 here. A call starting at 1 passes 18
            // to the next DAO. The reads themselves go by label, not by index.
            index++;
            o.setTipomedida(rs.getInt(alias + ".tipomedida"));
            index++;
            o.setIdempaque(rs.getInt(alias + ".idempaque"));
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setCita(rs.getInt(alias + ".cita"));
            index++;
            o.setAplicacontiene(rs.getInt(alias + ".aplicacontiene"));
            index++;
            o.setRangosfletes(rs.getInt(alias + ".rangosfletes"));
            index++;
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++;
            o.setFleteexpress(rs.getDouble(alias + ".fleteexpress"));
            index++;
            o.setRangosmaniobras(rs.getInt(alias + ".rangosmaniobras"));
            index++;
            o.setManiobrascarga(rs.getDouble(alias + ".maniobrascarga"));
            index++;
            o.setManiobrasdescarga(rs.getDouble(alias + ".maniobrasdescarga"));
            index++;
            o.setCostoentrega(rs.getDouble(alias + ".costoentrega"));
            index++;
            o.setCostorecoleccion(rs.getDouble(alias + ".costorecoleccion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            
            // The next join's DAO comes from the injector, so every Join in the builder must name
            // a DAO class the injector can build. A missing class fails the whole row with a
            // RuntimeException.
            if (join.hasNext()) {//Si hay siguiente elemento en la colección de Joins
                Join j = join.next();//Recuperar siguiente elemento en la colección de joins
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());//Recuperar instancia Dao sobre la que se hará el join
                mc = dao.getMapFromRS(rs, index, join, j);//Realizar el join y obtención del objeto mediante recursividad
            } else {
                // Only the last link creates the map. Each level then adds its object on the way
                // back, so the deepest join's model is added first.
                mc = new ModelMap(new HashMap<>());//Instancia vacia de ModelMap
            }
            // The model is stored under its join alias. Two joins with the same alias would
            // overwrite each other in the map.
            mc.addModel(alias, o);//Añadir objeto Tarifasconvenio2009
        }
        return mc;
    }

    /**
     *
     * Genera un query UPDATE que contiene solo los campos modificados
     * entre el registro original y el actualizado.
     * 
     * @param before
     * @param after
     * @return
     * @throws SQLException
     */
    private String getShortUpdate(Tarifasconvenio2009 before, Tarifasconvenio2009 after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.tarifasconvenio2009 SET ";
        // edit looks up the original by these same four key values, so these comparisons normally
        // find no difference. The key columns still appear in WHERE below.
        if (before.getIddestinoconvenio() != after.getIddestinoconvenio()) {
            temp += "iddestinoconvenio = ?, ";
            lista.add(after.getIddestinoconvenio());
        }
        if (before.getTipomedida() != after.getTipomedida()) {
            temp += "tipomedida = ?, ";
            lista.add(after.getTipomedida());
        }
        if (before.getIdempaque() != after.getIdempaque()) {
            temp += "idempaque = ?, ";
            lista.add(after.getIdempaque());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (before.getCita() != after.getCita()) {
            temp += "cita = ?, ";
            lista.add(after.getCita());
        }
        if (before.getAplicacontiene() != after.getAplicacontiene()) {
            temp += "aplicacontiene = ?, ";
            lista.add(after.getAplicacontiene());
        }
        if (before.getRangosfletes() != after.getRangosfletes()) {
            temp += "rangosfletes = ?, ";
            lista.add(after.getRangosfletes());
        }
        // The double fields are compared with != and no tolerance, so even the smallest numeric
        // difference counts as a change.
        if (before.getFlete() != after.getFlete()) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if (before.getFleteexpress() != after.getFleteexpress()) {
            temp += "fleteexpress = ?, ";
            lista.add(after.getFleteexpress());
        }
        if (before.getRangosmaniobras() != after.getRangosmaniobras()) {
            temp += "rangosmaniobras = ?, ";
            lista.add(after.getRangosmaniobras());
        }
        if (before.getManiobrascarga() != after.getManiobrascarga()) {
            temp += "maniobrascarga = ?, ";
            lista.add(after.getManiobrascarga());
        }
        if (before.getManiobrasdescarga() != after.getManiobrasdescarga()) {
            temp += "maniobrasdescarga = ?, ";
            lista.add(after.getManiobrasdescarga());
        }
        if (before.getCostoentrega() != after.getCostoentrega()) {
            temp += "costoentrega = ?, ";
            lista.add(after.getCostoentrega());
        }
        if (before.getCostorecoleccion() != after.getCostorecoleccion()) {
            temp += "costorecoleccion = ?, ";
            lista.add(after.getCostorecoleccion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // This first branch covers an original date that is set and not equal to the new one,
        // including a new value of null. The else branch covers only a null original with a set
        // new value. Two nulls count as unchanged.
        if ((before.getFechamod() != null) && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if ((before.getFechamod() != after.getFechamod()) && ((before.getFechamod() == null) || (after.getFechamod() == null))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ((before.getHoramod() != null) && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if ((before.getHoramod() != after.getHoramod()) && ((before.getHoramod() == null) || (after.getHoramod() == null))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If no column changed, the text still equals the bare prefix and the method returns "".
        // Otherwise the trailing ", " (2 characters) is cut off, for example "SET cita = ?, "
        // becomes "SET cita = ?".
        if (!temp.equals("UPDATE clientes.tarifasconvenio2009 SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ?";
            // The key values are added after the SET values so they line up with the four WHERE
            // placeholders that follow them.
            lista.add(after.getIddestinoconvenio());
            lista.add(after.getTipomedida());
            lista.add(after.getIdempaque());
            lista.add(after.getTipounidad());            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
