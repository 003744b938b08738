package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Periodo_bitacora;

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
 * Periodo_bitacoraDao provee los metodos necesarios para efectuar operaciones
 * en la tabla periodo_bitacora de la base de datos rutaslogisticas.
 *
 * @see syveto.core.GenericDao
 * @see syveto.model.rutaslogisticas.Periodo_bitacora
 */
public class Periodo_bitacoraDao implements GenericDao<Periodo_bitacora> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Most operations reset lastQuery when they start, so it holds only the SQL of the latest
     * call. getCurrentDate, and findBy with a null jb, leave it as it was.
     */
    protected String lastQuery = "";

    /**
     * Constructor usado por Google Guice, que asigna la instancia a usar de
     * la conexion y el servidor a usar.
     *
     * @param persistencia Instancia de una conexion existente.
     * @param server Cadena de texto que indica el servidor a usar.
     */
    @Inject
    public Periodo_bitacoraDao(Persistencia persistencia,
            @Named("Server23") String server) {
        this.persistencia = persistencia;
        // Each operation opens its own connection through persistencia using this server name,
        // which comes from the "Server23" binding.
        this.server = server;
    }

    /**
     * Devuelve la última consulta utilizada en los metodos de esta clase.
     *
     * @return Cadena de texto que contiene la SQL ejecutada anteriormente por
     * la clase.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.periodo_bitacora";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.periodo_bitacora";
    /**
     * Both key columns are required, and find, remove and edit bind them in this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.periodo_bitacora WHERE idbitacora = ? AND fechaperiodo = ? ";
    /**
     * No column list is given, so the two values bind in the table's column order: idbitacora
     * first, then fechaperiodo, as create sets them.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.periodo_bitacora VALUES (?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.periodo_bitacora WHERE idbitacora = ? AND fechaperiodo = ? ";
    private static final String UPDATE = "UPDATE rutaslogisticas.periodo_bitacora SET idbitacora = idbitacora WHERE idbitacora = ? AND fechaperiodo = ?";

    /**
     * Inserta el objeto o en la tabla correspondiente de la base de datos.
     *
     * @return Cantidad de registros insertados, o -1 si ocurrio un error en la
     * operacion.
     */
    @Override
    public long create(Periodo_bitacora o) {
        /**
         * Inicializa lastQuery para utilizarlo mas adelante
         */
        lastQuery = "";
        /**
         * Enlista los objetos que se utilizaran, es decir statement, result set
         * y conexion
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try, so the finally block closes it on every path
        // after this point.
        Connection conn = persistencia.connect(server);
        try {
            /**
             * Obtiene el statement del query con el query definido en las
             * constantes
             */
            ps = conn.prepareStatement(INSERT);
            /**
             * Se utiliza la clase PreparedParams, que nos apoya a mantener
             * cierto orden y simplificar el codigo
             */
            PreparedParams pp = new PreparedParams(ps);
            /**
             * Se fijan los parametros, el numero se incrementa cada vez que se
             * ponga un variable nueva, utilizando la clase PreparedParams (pp)
             */
            int i = 1;
            /**
             * setInt, setString, etc son correspondientes al tipo de
             * dato(int/String) que sera fijado (Debe ser el tipo de dato
             * correcto del campo correspondiente en la base de datos)
             */
            pp.setInt(i++, o.getIdbitacora());
            // setDate needs java.sql.Date, so the java.util.Date is converted through its
            // millisecond value. A null date is bound as SQL NULL.
            pp.setDate(i++, o.getFechaperiodo() != null ? new java.sql.Date(o.getFechaperiodo().getTime()) : null);
            /**
             * getQueryFromprepareStatement guarda en la variable lastQuery la
             * consulta con los parametros sustituidos. El primer parametro es
             * la constante correspondiente y el segundo la lista que guarda la
             * clase PreparedParams.
             */
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            /**
             * executeUpdate devuelve la cantidad de registros afectados
             */
            long key = ps.executeUpdate();
            // executeUpdate returns the number of rows inserted. On error the method returns -1,
            // which no row count can equal.
            return key;
        } catch (SQLException ex) {
            /**
             * LoggerUtils registra la excepcion con la clase actual
             * (getClass()), el nivel (Level.SEVERE), la consulta ejecutada y
             * la traza de la pila.
             */
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure. The exception is logged with whatever lastQuery held when it was
            // thrown.
            return -1;
        } finally {
            /**
             * Se cierran todos los objetos enlistados, SIEMPRE se cierran; los
             * metodos close() de DBUtils aceptan objetos nulos, así que no es
             * necesario preguntar
             */
            DBUtils.close(rs);
            DBUtils.close(ps);
            // The connection is closed on each call and is never kept between operations.
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza el objeto o en la tabla correspondiente de la base de datos.
     *
     * @return Entero que indica la cantidad de registros afectados en la base
     * de datos, con base al objeto o, en 0 indica que ningun registro ha sido
     * cambiado, un numero positivo indica la cantida de registros cambiados, y
     * -1 indica que ocurrio un error en la operacion.
     */
    @Override
    public int edit(Periodo_bitacora o) {
        /**
         * Inicializa lastQuery para utilizarlo mas adelante
         */
        lastQuery = "";
        /**
         * Comprueba primero que el elemento a editar exista
         */
        Periodo_bitacora original = find(o);
        // A missing row and an SQL error both return -1, so callers cannot tell them apart from
        // the return value.
        if (original == null) {
            return -1;
        }
        /**
         * Enlista los objetos que se utilizaran, es decir statement, result set
         * y conexion
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            /**
             * Obtiene el statement del query con el query definido en las
             * constantes
             */
            ps = conn.prepareStatement(UPDATE);
            /**
             * Se utiliza la clase PreparedParams, que nos apoya a mantener
             * cierto orden y simplificar el codigo
             */
            PreparedParams pp = new PreparedParams(ps);
            /**
             * Se fijan los parametros, el numero se incrementa cada vez que se
             * ponga un variable nueva, utilizando la clase PreparedParams (pp)
             */
            int i = 1;
            /**
             * setInt, setString, etc son correspondientes al tipo de
             * dato(int/String) que sera fijado (Debe ser el tipo de dato
             * correcto del campo correspondiente en la base de datos)
             */
            pp.setInt(i++, o.getIdbitacora());
            pp.setDate(i++, o.getFechaperiodo() != null ? new java.sql.Date(o.getFechaperiodo().getTime()) : null);
            /**
             * getQueryFromprepareStatement guarda en la variable lastQuery la
             * consulta con los parametros sustituidos. El primer parametro es
             * la constante correspondiente y el segundo la lista que guarda la
             * clase PreparedParams.
             */
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            /**
             * executeUpdate devuelve la cantidad de registros afectados
             */
            int key = ps.executeUpdate();
            // On success, lastQuery is replaced by the statement from getShortUpdate, which lists
            // only the changed fields. It is an empty string when no field changed.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            /**
             * LoggerUtils registra la excepcion con la clase actual
             * (getClass()), el nivel (Level.SEVERE), la consulta ejecutada y
             * la traza de la pila.
             */
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            /**
             * Se cierran todos los objetos enlistados, SIEMPRE se cierran; los
             * metodos close() de DBUtils aceptan objetos nulos, así que no es
             * necesario preguntar
             */
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Elimina el objeto o de la base de datos, con base en la llave primaria
     * (idbitacora y fechaperiodo).
     *
     * @param o objeto con la llave del registro que se desea eliminar
     * @return Entero que indica la cantidad de registros afectados en la base
     * de datos, con base al objeto o, en 0 indica que ningun registro ha sido
     * removido, un numero positivo indica la cantida de registros removidos, y
     * -1 indica que ocurrio un error en la operacion.
     * @see syveto.core.Persistencia
     */
    @Override
    public int remove(Periodo_bitacora o) {
        /**
         * Inicializa lastQuery para utilizarlo mas adelante
         */
        lastQuery = "";
        /**
         * Enlista los objetos que se utilizaran, es decir statement, result set
         * y conexion
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            /**
             * Obtiene el statement del query con el query definido en las
             * constantes
             */
            ps = conn.prepareStatement(DELETE);
            /**
             * Se utiliza la clase PreparedParams, que nos apoya a mantener
             * cierto orden y simplificar el codigo
             */
            PreparedParams pp = new PreparedParams(ps);
            /**
             * Se fijan los parametros, el numero se incrementa cada vez que se
             * ponga un variable nueva, utilizando la clase PreparedParams (pp)
             */
            int i = 1;
            /**
             * setInt, setString, etc son correspondientes al tipo de
             * dato(int/String) que sera fijado (Debe ser el tipo de dato
             * correcto del campo correspondiente en la base de datos)
             */
            pp.setInt(i++, o.getIdbitacora());
            pp.setDate(i++, o.getFechaperiodo() != null ? new java.sql.Date(o.getFechaperiodo().getTime()) : null);
            /**
             * getQueryFromprepareStatement guarda en la variable lastQuery la
             * consulta con los parametros sustituidos. El primer parametro es
             * la constante correspondiente y el segundo la lista que guarda la
             * clase PreparedParams.
             */
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            /**
             * executeUpdate devuelve la cantidad de registros afectados
             */
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            /**
             * LoggerUtils registra la excepcion con la clase actual
             * (getClass()), el nivel (Level.SEVERE), la consulta ejecutada y
             * la traza de la pila.
             */
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            /**
             * Se cierran todos los objetos enlistados, SIEMPRE se cierran; los
             * metodos close() de DBUtils aceptan objetos nulos, así que no es
             * necesario preguntar
             */
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca en la base de datos el periodo_bitacora correspondiente al objeto o
     * con base a la llave primaria (idbitacora y fechaperiodo).
     *
     * @return Periodo_bitacora encontrado con base a la llave primaria, el
     * objeto sera nulo si no se encontro en la base de datos o si ocurrio un
     * error en la operacion.
     */
    @Override
    public Periodo_bitacora find(Periodo_bitacora o) {
        /**
         * Inicializa lastQuery para utilizarlo mas adelante
         */
        lastQuery = "";
        /**
         * Enlista los objetos que se utilizaran, es decir statement, result set
         * y conexion
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            /**
             * Obtiene el statement del query con el query definido en las
             * constantes
             */
            ps = conn.prepareStatement(FIND_BY_ID);
            /**
             * Se utiliza la clase PreparedParams, que nos apoya a mantener
             * cierto orden y simplificar el codigo
             */
            PreparedParams pp = new PreparedParams(ps);
            /**
             * Se fijan los parametros, el numero se incrementa cada vez que se
             * ponga un variable nueva, utilizando la clase PreparedParams (pp)
             */
            int i = 1;
            /**
             * setInt, setString, etc son correspondientes al tipo de
             * dato(int/String) que sera fijado (Debe ser el tipo de dato
             * correcto del campo correspondiente en la base de datos)
             */
            pp.setInt(i++, o.getIdbitacora());
            pp.setDate(i++, o.getFechaperiodo() != null ? new java.sql.Date(o.getFechaperiodo().getTime()) : null);
            /**
             * getQueryFromprepareStatement guarda en la variable lastQuery la
             * consulta con los parametros sustituidos. El primer parametro es
             * la constante correspondiente y el segundo la lista que guarda la
             * clase PreparedParams.
             */
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped. The lookup uses both key columns, idbitacora and
            // fechaperiodo.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            /**
             * LoggerUtils registra la excepcion con la clase actual
             * (getClass()), el nivel (Level.SEVERE), la consulta ejecutada y
             * la traza de la pila.
             */
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // An SQL error returns null, the same value as a missing row.
            return null;
        } finally {
            /**
             * Se cierran todos los objetos enlistados, SIEMPRE se cierran; los
             * metodos close() de DBUtils aceptan objetos nulos, así que no es
             * necesario preguntar
             */
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca en la base de datos con base al criterio cb y los join proveidos en
     * jb, el cb y jb determinan todos los parametros de una consulta SQL, y se
     * devuelven objetos mapeados con los elementos incluidos en la consulta.
     *
     * @return lista de ModelMap, esta clase mantiene un HashMap con todos los
     * objetos encontrados durante el join; vacia si jb es nulo y nula si
     * ocurrio un error.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        /**
         * Si es null, se retornara una lista vacia.
         */
        if (jb == null) {
            // A null jb returns an empty list before any connection is opened, and lastQuery is
            // left unchanged.
            return new ArrayList<>();
        }
        /**
         * Inicializa lastQuery para utilizarlo mas adelante
         */
        lastQuery = "";
        /**
         * Crea el objeto ModelMap con la lista donde se guardaran los ModelMap,
         * en esta lista se guardaran todos los elementos encontrados.
         */
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        /**
         * Enlista los objetos que se utilizaran, es decir statement, result set
         * y conexion
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // When the values list is empty, the criteria text is appended to the query with no
        // separator. It must therefore begin with its own whitespace and keyword.
        try {
            /**
             * cb es nulo si ninguna clausula de where, having o paginacion se
             * obtuvo desde la parte superior a esta clase.
             */
            if (cb == null) {
                /**
                 * Se prepara un statement comun utilizando el contenido actual
                 * del join builder
                 */
                ps = conn.prepareStatement(jb.toString());
            } else {
                /**
                 * La cantidad de parametros en cb se dicta en el tamaño del
                 * arreglo values.
                 */
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    /**
                     * Sin valores, el criterio se concatena directamente sin
                     * la clausula where.
                     */
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    /**
                     * El where pertenece a este query, se construye el query.
                     */
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            /**
             * Indice del siguiente parametro a fijar en el statement.
             */
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    /**
                     * Se fijan en el statement los valores del criterio.
                     */
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at 1. The placeholders in
                        // getPreparedCriteria must match them in number and order.
                        ps.setObject(i++, value);
                    }
                    /**
                     * Se guarda en lastQuery la consulta con los valores
                     * sustituidos.
                     */
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    // With a null values list nothing is bound, and lastQuery records the query
                    // without a WHERE clause.
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at index 1 with no current join, so the first join's alias names
                // this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            /**
             * LoggerUtils registra la excepcion con la clase actual
             * (getClass()), el nivel (Level.SEVERE), la consulta ejecutada y
             * la traza de la pila.
             */
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            /**
             * Se cierran todos los objetos enlistados, SIEMPRE se cierran; los
             * metodos close() de DBUtils aceptan objetos nulos, así que no es
             * necesario preguntar
             */
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca en la base de datos con base al criterio cb, los resultados se
     * devuelven mapeados como objetos Periodo_bitacora, no existen joins.
     *
     * @return lista de Periodo_bitacora, o nula si ocurrio un error en la
     * operacion.
     */
    @Override
    public List<Periodo_bitacora> findBy(CriteriaBuilder cb) {
        /**
         * Inicializa lastQuery para utilizarlo mas adelante
         */
        lastQuery = "";
        /**
         * Crea el objeto Periodo_bitacora con la lista donde se guardaran los
         * Periodo_bitacora, en esta lista se guardaran todos los elementos
         * encontrados.
         */
        Periodo_bitacora o = null;
        List<Periodo_bitacora> list = new ArrayList<>();
        /**
         * Enlista los objetos que se utilizaran, es decir statement, result set
         * y conexion
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            /**
             * cb es nulo si ninguna clausula de where, having o paginacion se
             * obtuvo desde la parte superior a esta clase.
             */
            if (cb == null) {
                /**
                 * Se prepara un statement comun con la consulta base de la
                 * tabla
                 */
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                /**
                 * La cantidad de parametros en cb se dicta en el tamaño del
                 * arreglo values.
                 */
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    /**
                     * Sin valores, el criterio se concatena directamente sin
                     * la clausula where.
                     */
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    /**
                     * El where pertenece a este query, se construye el query.
                     */
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            /**
             * Indice del siguiente parametro a fijar en el statement.
             */
            int i = 1;
            // A null cb runs the base query with no filter.
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else {
                    /**
                     * Se fijan en el statement los valores del criterio.
                     */
                    for (Object value : cb.getValuesList()) {
                        // Values are bound from index 1 in list order, matching the placeholders
                        // in the criteria.
                        ps.setObject(i++, value);
                    }
                    /**
                     * Se guarda en lastQuery la consulta con los valores
                     * sustituidos.
                     */
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            // The list may be empty when no rows match. Null is returned only on an SQL error.
            return list;
        } catch (SQLException ex) {
            /**
             * LoggerUtils registra la excepcion con la clase actual
             * (getClass()), el nivel (Level.SEVERE), la consulta ejecutada y
             * la traza de la pila.
             */
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            /**
             * Se cierran todos los objetos enlistados, SIEMPRE se cierran; los
             * metodos close() de DBUtils aceptan objetos nulos, así que no es
             * necesario preguntar
             */
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca todos los registros de la base de datos y los devuelve con base a
     * la clase del DAO.
     *
     * @return lista de la clase correspondiente al DAO.
     */
    @Override
    public List<Periodo_bitacora> findAll() {
        // A null criteria selects every row. The result is null on error.
        return findBy(null);
    }

    /**
     * Ejecuta en la base de datos la consulta de conteo baseQuery con base a
     * la clausula de criterio cb. Si cb es nulo se ejecuta baseQuery sin
     * criterio.
     *
     * @return numero de registros contados, o -1 si ocurrio un error en la
     * operacion.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String baseQuery) {
        /**
         * Inicializa lastQuery para utilizarlo mas adelante
         */
        lastQuery = "";
        /**
         * Enlista los objetos que se utilizaran, es decir statement, result set
         * y conexion
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        // rows stays 0 if the count query returns no row.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            /**
             * cb es nulo si ninguna clausula de where, having o paginacion se
             * obtuvo desde la parte superior a esta clase.
             */
            if (cb == null) {
                // baseQuery is run exactly as given. getCount(cb) passes GET_COUNT.
                ps = conn.prepareStatement(baseQuery);
            } else {
                /**
                 * La cantidad de parametros en cb se dicta en el tamaño del
                 * arreglo values.
                 */
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    /**
                     * Sin valores, el criterio se concatena directamente sin
                     * la clausula where.
                     */
                    ps = conn.prepareStatement(baseQuery + cb.getPreparedCriteria());
                } else {
                    // The criteria is joined to baseQuery with " WHERE " only when there are
                    // values to bind.
                    ps = conn.prepareStatement(baseQuery + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = baseQuery + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(baseQuery + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }

            } else {
                lastQuery = baseQuery;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // The count is read from the first column of the first row.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            /**
             * LoggerUtils registra la excepcion con la clase actual
             * (getClass()), el nivel (Level.SEVERE), la consulta ejecutada y
             * la traza de la pila.
             */
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates an error from a real count of 0.
            return -1;
        } finally {
            /**
             * Se cierran todos los objetos enlistados, SIEMPRE se cierran; los
             * metodos close() de DBUtils aceptan objetos nulos, así que no es
             * necesario preguntar
             */
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * @see #getCount(CriteriaBuilder, String)
     *
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // This counts over the whole periodo_bitacora table, filtered by cb.
        return getCount(cb, GET_COUNT);
    }

    /**
     * @see #getCount(CriteriaBuilder)
     *
     */
    @Override
    public int getCount() {
        // With a null cb the count covers every row.
        return getCount(null);
    }

    /**
     * Devuelve el CURRENT_TIMESTAMP de la base de datos en la conexion actual.
     *
     * @return Fecha Date con base al current_timestamp de la base de datos.
     */
    @Override
    public Date getCurrentDate() {
        /**
         * Enlista los objetos que se utilizaran, es decir statement, result set
         * y conexion
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                // An empty result gives null, the same value as an SQL error.
                return null;
            }
            // Timestamp extends java.util.Date, so it is returned directly and keeps sub-second
            // precision.
            Date o =  rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            /**
             * LoggerUtils registra la excepcion con la clase actual
             * (getClass()), el nivel (Level.SEVERE), la consulta ejecutada y
             * la traza de la pila.
             */
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            /**
             * Se cierran todos los objetos enlistados, SIEMPRE se cierran; los
             * metodos close() de DBUtils aceptan objetos nulos, así que no es
             * necesario preguntar
             */
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Mapea los objetos provenientes de un ResultSet (rs) con el objeto
     * Periodo_bitacora actual, este metodo es utilizado por find y findBy para
     * obtener los objetos provenientes de su ResultSet con base a la consulta
     * SQL.
     *
     * @return Periodo_bitacora mapeado con los objetos, o nulo si rs es nulo.
     */
    @Override
    public Periodo_bitacora getEntityFromRS(ResultSet rs) throws SQLException {
        Periodo_bitacora o = null;
        // A null rs yields null instead of an empty entity.
        if (rs != null) {
            o = new Periodo_bitacora();
            // getInt yields 0 for SQL NULL, while getDate yields null, so a missing idbitacora
            // reads as 0.
            o.setIdbitacora(rs.getInt("idbitacora"));
            o.setFechaperiodo(rs.getDate("fechaperiodo"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Mapea los objetos provenientes de un ResultSet (rs) con todos los objetos
     * mapeados en la iteracion de joins en donde esta clase es el punto de
     * inicio. Devuelve un ModelMap con cada objeto mapeado, incluido el objeto
     * principal (El objeto periodo_bitacora actual), guardado con el alias de
     * su join. Si quedan joins por iterar, se delega al dao del siguiente
     * join. Es utilizado por el metodo findBy dentro de esta misma clase.
     *
     * @return ModelMap con el objetos mapeados al interior.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int lastIndexFromParent, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Periodo_bitacora o = null;
        // With a null rs or a null join iterator, the method returns null and maps nothing.
        if (rs != null && join != null) {
            String alias = null;
            // When a parent dao calls this method, actual carries the alias. When this table is
            // the root, its alias comes from the first join in the iterator, which is consumed
            // here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Periodo_bitacora();
            // Columns are read by the label "alias.column", so the join SQL must expose this
            // table's columns under the alias of its own join.
            o.setIdbitacora(rs.getInt(alias + ".idbitacora"));
            // The index moves forward once for each column this table reads. With two columns, a
            // parent index of 1 reaches the next dao as 3.
            lastIndexFromParent ++;
            o.setFechaperiodo(rs.getDate(alias + ".fechaperiodo"));
            lastIndexFromParent ++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This RuntimeException is not a SQLException. findBy(cb, jb) catches it
                    // through its general Exception handler and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(
                        j.getDao());
                // The same iterator is passed on, so every dao in the chain consumes the next join
                // in order. The ModelMap is created by the last dao, and each level adds its own
                // model as the calls return.
                mc = dao.getMapFromRS(rs, lastIndexFromParent, join, j);
            } else {
                // Only the final dao in the chain creates the map. All earlier levels add their
                // object to this same instance.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Construye la consulta UPDATE solo con los campos que cambiaron entre
     * before y after; devuelve cadena vacia si no hubo cambios.
     */
    private String getShortUpdate(Periodo_bitacora before, Periodo_bitacora after) throws SQLException {
        // This holds the values in the same order as the placeholders added to temp. The WHERE
        // keys are appended last.
        ArrayList lista = new ArrayList();
        String temp = "UPDATE rutaslogisticas.periodo_bitacora SET ";
        if (before.getIdbitacora() != after.getIdbitacora()) {
            temp += "idbitacora = ?, ";
            lista.add(after.getIdbitacora());
        }
        // fechaperiodo is listed only when the two values differ, and a null on either side
        // counts. If before is null, the field is listed only when after is not null. If before
        // equals after, the inner test fails even when they are different objects, because neither
        // side is null. Any other case is listed, including after being null.
        if (before.getFechaperiodo() == null || before.getFechaperiodo().equals(after.getFechaperiodo())) {
            if (before.getFechaperiodo() != after.getFechaperiodo() && (before.getFechaperiodo() == null || after.getFechaperiodo() == null)) {
                temp += "fechaperiodo = ?, ";
                lista.add(after.getFechaperiodo());
            }
        } else {
            temp += "fechaperiodo = ?, ";
            lista.add(after.getFechaperiodo());
        }
        // If the text still equals the bare prefix, no field changed, and the method returns an
        // empty string instead of building a statement.
        if (!temp.equals("UPDATE rutaslogisticas.periodo_bitacora SET ")) {
            // This drops the trailing ", " left by the last field. For example, "SET idbitacora =
            // ?, " becomes "SET idbitacora = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbitacora = ? AND fechaperiodo = ?";
            // The two key values bound to the WHERE clause are taken from after, in the order
            // idbitacora and then fechaperiodo.
            lista.add(after.getIdbitacora());
            lista.add(after.getFechaperiodo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
