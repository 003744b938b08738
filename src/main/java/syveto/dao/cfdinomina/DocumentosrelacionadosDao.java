package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Documentosrelacionados;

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
import java.util.logging.Level;

/**
 * Clase DAO para la tabla documentosrelacionados
 *
 */
public class DocumentosrelacionadosDao implements GenericDao<Documentosrelacionados> {

    // Instance variables
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect, injected under "Server13". Every method
     * opens its own connection and closes it in its finally block, so no connection outlives a
     * call.
     */
    protected String server;
    /**
     * Holds the SQL of the latest call on this instance with parameter values inlined, for logging
     * and getLastQuery. Each method resets it to empty first, so concurrent calls on one instance
     * overwrite each other's value.
     */
    protected String lastQuery = "";

   
    /**
     * getCount(cb) appends criteria directly after this text, so it must not carry its own WHERE
     * clause.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.documentosrelacionados";

    /**
     * findBy(cb) appends criteria directly after this text, so it must not carry its own WHERE
     * clause.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.documentosrelacionados";
    private static final String FIND_BY_ID;
    private static final String INSERT;
    private static final String DELETE;
    private static final String UPDATE;
    static {
    	// These seven columns form the lookup key. find, remove, UPDATE and getShortUpdate all
    	// bind them in this same order, so reordering them here means reordering every binding
    	// list.
    	FIND_BY_ID = FIND_BY_BASE + " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? "
				+ "AND idtipo = ? AND idnomina_liq = ? AND idcomplementopago = ? "
				+ "AND iddocumentosrelacionados = ? ";
		// Values are positional with no column list, so they follow the table's column order. The
		// seventh position is a literal null, so create binds 16 parameters and never binds
		// getIddocumentosrelacionados. Adding or reordering a table column breaks this statement.
		INSERT = "INSERT INTO cfdinomina.documentosrelacionados VALUES "
				+ "(?,?,?,?,?,?,null,?,?,?,?,?,?,?,?,?,?)";
		DELETE = "DELETE FROM cfdinomina.documentosrelacionados " + "WHERE idper_fac = ? AND idempresa = ? AND tabla = ? "
				+ "AND idtipo = ? AND idnomina_liq = ? AND idcomplementopago = ? "
				+ "AND iddocumentosrelacionados = ? ";
		// Ten SET placeholders are followed by seven key placeholders, 17 in all, and edit binds
		// them in exactly that order. Key columns are not in the SET list, so edit never changes a
		// row's key.
		UPDATE = "UPDATE cfdinomina.documentosrelacionados " + "SET documento_uuid = ?, monedadr = ?, metodopagodr = ?, numeroparcialidad = ?, "
				+ "saldoanterior = ?, saldoinsoluto = ?, importepagado = ?, folio = ?, "
				+ "serie = ?, tipocambio = ? "
				+ "WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idcomplementopago = ? AND iddocumentosrelacionados = ?";
    }
    
    @Inject
    public DocumentosrelacionadosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Devuelve la última sentencia SQL
     *
     * @return String con sentencia SQL
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * INSERTA UN REGISTRO EN LA BASE DE DATOS
     *
     * @param o Objeto a insertar en la base de datos
     * @return key    Entero que puede indicar los siguientes eventos: >0: Se insertó el
     * registro, el valor de retorno es el número de la llave que lo identifica
     * de manera única. = 0 : No se insertó el registro debido a un error, se
     * devuelve un entero igual a cero Si ocurre una excepción se devuelve un
     * entero igual a -1
     */
    @Override
    public long create(Documentosrelacionados o) {
        lastQuery = "";
        /**
         * DECLARACION DE VARIABLES
         *
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            /**
             * SE PREPARA LA SENTENCIA
             *
             */
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            /**
             * SE ENVIAN LOS PARAMETROS
             */
            pp = new PreparedParams(ps);
            // Binding order follows the INSERT placeholders. Parameters 1 to 6 fill columns 1 to
            // 6, and parameters 7 to 16 fill columns 8 to 17.
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setInt(i++, o.getIdcomplementopago());
            pp.setString(i++, o.getDocumento_uuid());
            pp.setInt(i++, o.getMonedadr());
            pp.setInt(i++, o.getMetodopagodr());
            pp.setInt(i++, o.getNumeroparcialidad());
            pp.setDouble(i++, o.getSaldoanterior());
            pp.setDouble(i++, o.getSaldoinsoluto());
            pp.setDouble(i++, o.getImportepagado());
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getSerie());
            pp.setDouble(i++, o.getTipocambio());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the affected row count and is replaced only when the driver returns a
            // generated key row. An insert that yields no such row therefore returns the count,
            // typically 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            /**
             * CERRAR RECURSOS
             */
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException has been logged.
        return -1;
    }

    /**
     * EDITA UN REGISTRO EN LA BASE DE DATOS
     *
     * @param obj Objeto a editar en la base de datos
     * @return key    Número de registros actualizados. Si ocurre una excepción
     * se devuelve un entero igual a -1. Nota: Si no se ejecuto el update porque
     * no se encuentra el registro se devuelve el número -1
     */
    @Override
    public int edit(Documentosrelacionados obj) {
        lastQuery = "";
        /**
         * SE BUSCA EL OBJETO
         */
        Documentosrelacionados original = find(obj);
        // The lookup runs on its own connection before the update. A missing row returns -1, the
        // same value as an SQL failure, so callers cannot tell the two apart. original is used
        // only to build the short log text.
        if (original != null) {
            Documentosrelacionados o = obj;
            /**
             * DECLARACION DE VARIABLES
             *
             */
            PreparedStatement ps = null;
            ResultSet rs = null;
            PreparedParams pp;
            Connection conn = persistencia.connect(server);
            try {
                /**
                 * SE PREPARA LA SENTENCIA
                 *
                 */
                ps = conn.prepareStatement(UPDATE);
                /**
                 * SE ENVIAN LOS PARAMETROS
                 */
                pp = new PreparedParams(ps);
                // The ten SET values come first, then the seven key values, matching the
                // placeholder order in UPDATE.
                int i = 1;
                pp.setString(i++, o.getDocumento_uuid());
                pp.setInt(i++, o.getMonedadr());
                pp.setInt(i++, o.getMetodopagodr());
                pp.setInt(i++, o.getNumeroparcialidad());
                pp.setDouble(i++, o.getSaldoanterior());
                pp.setDouble(i++, o.getSaldoinsoluto());
                pp.setDouble(i++, o.getImportepagado());
                pp.setString(i++, o.getFolio());
                pp.setString(i++, o.getSerie());
                pp.setDouble(i++, o.getTipocambio());

                pp.setString(i++, o.getIdper_fac());
                pp.setInt(i++, o.getIdempresa());
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getIdtipo());
                pp.setInt(i++, o.getIdnomina_liq());
                pp.setInt(i++, o.getIdcomplementopago());
                pp.setInt(i++, o.getIddocumentosrelacionados());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A JDBC update count is never negative, so after a successful update lastQuery is
                // always replaced by the short form. When no field differed, that form is an empty
                // string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                /**
                 * CERRAR RECURSOS
                 */
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * BORRA UN REGISTRO EN LA BASE DE DATOS
     *
     * @param o Objeto a borrar de la base de datos
     * @return Número de registros borrados, o -1 si ocurre una excepción.
     */
    @Override
    public int remove(Documentosrelacionados o) {
        lastQuery = "";
        /**
         * DECLARACION DE VARIABLES
         *
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            /**
             * SE PREPARA LA SENTENCIA
             *
             */
            ps = conn.prepareStatement(DELETE);
            /**
             * SE ENVIAN LOS PARAMETROS
             */
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setInt(i++, o.getIdcomplementopago());
            pp.setInt(i++, o.getIddocumentosrelacionados());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row matches the key.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            /**
             * CERRAR RECURSOS
             */
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * BUSCA UN OBJETO EN LA BASE DE DATOS
     *
     * @param o Objeto a buscar en la base de datos
     * @return devuelve el objeto encontrado, si no encuentra nada regresa null
     */
    @Override
    public Documentosrelacionados find(Documentosrelacionados o) {
        lastQuery = "";
        /**
         * DECLARACION DE VARIABLES
         *
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            /**
             * SE ENVIAN LOS PARAMETROS
             */
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setInt(i++, o.getIdcomplementopago());
            pp.setInt(i++, o.getIddocumentosrelacionados());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read. The result is a new object built from the row;
            // the argument is not filled in.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * REALIZA UNA CONSULTA CON OBJETOS RELACIONADOS BASADO EN UNA CONDICION
     *
     * @param cb
     * @param jb
     * @return devuelve un listado de instancias del objeto : "documentosrelacionados"
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run. The empty list returned here is
        // distinct from the null returned on error.
        if (jb == null) {
            return new ArrayList<>();
        }
        /**
         * SE IGUALA LA ULTIMA QUERY A VACIO
         */
        lastQuery = "";
        /**
         * SE DECLARA EL OBJETO A REGRESAR
         */
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        /**
         * SE DECLARAN LAS VARIABLES NECESARIAS PARA LA BASE DE DATOS
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // The SQL is the join text, plus " WHERE " and the criteria only when the criteria carry
        // values. Otherwise the criteria text is appended as is, so it must bring its own leading
        // space and keyword.
        try {
            /**
             * SE PREPARA LA SENTENCIA SQL
             */
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Placeholders are bound from 1 in list order. getPreparedCriteria must contain
            // exactly as many ? as there are values.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    /**
                     * Se genera la cadena final con la consulta
                     */
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    /**
                     * No se generará un prepared statement debido a que no se
                     * añadió nada dentro del criteria
                     */
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                /**
                 * No se generará un prepared statement debido a que no criteria
                 * es nulo
                 */
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is created for each row, so every row starts again at the first
                // join. getMapFromRS consumes the iterator while it recurses.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);/* No olvidar cerrar el prepared statement */
            DBUtils.close(rs);/* No olvidar cerrar el resultset */
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * REALIZA UNA CONSULTA SOBRE LA ENTIDAD DE DOCUMENTOSRELACIONADOS.
     *
     * @param cb Instancia que encapsula las condiciones SQL. Utilía
     * CriteriaBuilder para crear comparativas de valores.
     * @return Lista de instancias coincidentes del objeto "Documentosrelacionados". En
     * caso de error regresa null.
     */
    @Override
    public List<Documentosrelacionados> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        /**
         * SE DECLARA EL OBJETO A REGRESAR
         */
        Documentosrelacionados o = null;
        List<Documentosrelacionados> list = new ArrayList<>();
        /**
         * SE DECLARAN LAS VARIABLES NECESARIAS PARA LA BASE DE DATOS
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // Builds the query the same way as the join variant, but over FIND_BY_BASE. Returns an
        // empty list when nothing matches and null on error.
        try {
            /**
             * SE PREPARA LA SENTENCIA SQL
             */
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    /**
                     * Se genera la cadena final con la consulta
                     */
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    /**
                     * No se generará un prepared statement debido a que no se
                     * añadió nada dentro del criteria
                     */
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                /**
                 * No se generará un prepared statement debido a que no criteria
                 * es nulo
                 */
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS returns null only for a null ResultSet, so every row read here
                // is added.
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);/* No olvidar cerrar el prepared statement */
            DBUtils.close(rs);/* No olvidar cerrar el resultset */
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * REALIZA UNA CONSULTA SOBRE LA ENTIDAD DE DOCUMENTOSRELACIONADOS.
     *
     * @return Lista de todas las instancias del objeto
     * "Documentosrelacionados". En caso de error regresa null.
     */
    @Override
    public List<Documentosrelacionados> findAll() {
        // Null criteria select the whole table. An empty table gives an empty list, while an error
        // gives null.
        return this.findBy(null);
    }

    /**
     * Ejecuta una consulta de conteo con las condiciones dadas. Regresa -1 si
     * hubo error
     *
     * @param cb
     * @param query
     * @return 
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must be a SELECT whose first column holds the count. Criteria are appended the
        // same way as in findBy.
        lastQuery = "";
        PreparedStatement ps = null;/* declaración del PreparedStatement */
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server); /* Se genera una conexión a la base de datos */
        try {
            /* Para realizar una consulta es necesario crear un PreparedStatement */
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    /**
                     * Se genea una cadena con la consulta resultante
                     */
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    /**
                     * No se generará un prepared statement debido a que no se
                     * añadió nada dentro del criteria
                     */
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                /**
                 * No se generará un prepared statement debido a que no criteria
                 * es nulo
                 */
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // A query that returns no row yields 0; only an SQLException yields -1.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);/* No olvidar cerrar el prepared statement */
            DBUtils.close(rs);/* No olvidar cerrar el resultset */
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Metodo para obtener el conteo de datos Regresa -1 si hubo error
     *
     * @param cb
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el número de registros totales en la entidad
     *
     * @return
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Obtiene la fecha actual de la base de datos
     *
     * @return regresa un objeto de tipo Date con la fecha actual de la base de
     * datos
     */
    @Override
    public Date getCurrentDate() {
        /**
         * DECLARACION DE VARIABLES
         *
         */
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // Reads the database server's clock, not the JVM's. Timestamp is a subclass of Date, so it
        // is returned as is.
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            /**
             * SE PREPARA LA SENTENCIA
             *
             */
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            /**
             * CERRAR RECURSOS
             */
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * GENERA UNA INSTANCIA DEL OBJETO Documentosrelacionados USANDO EL REGISTRO ACTUAL DE
     * UN RESULSET
     *
     * @param rs El cursor que permite leer las filas del Resulset
     * @return Regresa una instancia de tipo Documentosrelacionados
     * @throws SQLException Si algún campo no coincide con lo que se espera se
     * generará una excepción
     */
    @Override
    public Documentosrelacionados getEntityFromRS(ResultSet rs) throws SQLException {
        Documentosrelacionados o = null;
        if (rs != null) {
            o = new Documentosrelacionados();
            // Columns are read by label, so their position in SELECT * does not matter. JDBC
            // getInt and getDouble return 0 for SQL NULL, so a NULL numeric column arrives as 0.
            o.setIdper_fac(rs.getString("idper_fac"));
            o.setIdempresa(rs.getInt("idempresa"));
            o.setTabla(rs.getString("tabla"));
            o.setIdtipo(rs.getInt("idtipo"));
            o.setIdnomina_liq(rs.getInt("idnomina_liq"));
            o.setIdcomplementopago(rs.getInt("idcomplementopago"));
            o.setIddocumentosrelacionados(rs.getInt("iddocumentosrelacionados"));
            o.setDocumento_uuid(rs.getString("documento_uuid"));
            o.setMonedadr(rs.getInt("monedadr"));
            o.setMetodopagodr(rs.getInt("metodopagodr"));
            o.setNumeroparcialidad(rs.getInt("numeroparcialidad"));
            o.setSaldoanterior(rs.getDouble("saldoanterior"));
            o.setSaldoinsoluto(rs.getDouble("saldoinsoluto"));
            o.setImportepagado(rs.getDouble("importepagado"));
            o.setFolio(rs.getString("folio"));
            o.setSerie(rs.getString("serie"));
            o.setTipocambio(rs.getDouble("tipocambio"));
            return o;
        }
        return null;
    }

    /**
     * GENERA UN MAPA DE LOS OBJETOS OBTENIDOS A PARTIR DE LA SALIDA GENERADA
     * POR UN RESULSET
     *
     * @param rs Objeto resultante de una consulta.
     * @param index Indica en que posición se encuentra el puntero del RS en sus
     * campos.
     * @return Devuelve una instancia de ModelMap.
     * @throws SQLException Si el resultset no es el esperado se devuelve una
     * excepción.
     * @throws InstantiationException Si ocurre algún error al crear el mapa
     * @throws IllegalAccessException Si ocurre algún error de acceso a los
     * objetos mapeados.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Documentosrelacionados o = null;
        if (rs != null && join != null) {
            // actual is set when another DAO in the join chain calls this method. Otherwise the
            // first join is taken from the iterator and its alias is used. Column labels are alias
            // + "." + column; for example, alias "d" reads "d.idper_fac".
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Documentosrelacionados();
            o.setIdper_fac(rs.getString(alias + ".idper_fac"));
            // index counts the columns consumed, 17 for this entity, so a call that starts at 1
            // hands 18 to the next DAO. Reading is by label, so index does not affect which column
            // is read here.
            index++;
            o.setIdempresa(rs.getInt(alias + ".idempresa"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setIdtipo(rs.getInt(alias + ".idtipo"));
            index++;
            o.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq"));
            index++;
            o.setIdcomplementopago(rs.getInt(alias + ".idcomplementopago"));
            index++;
            o.setIddocumentosrelacionados(rs.getInt(alias + ".iddocumentosrelacionados"));
            index++;
            o.setDocumento_uuid(rs.getString(alias + ".documento_uuid"));
            index++;
            o.setMonedadr(rs.getInt(alias + ".monedadr"));
            index++;
            o.setMetodopagodr(rs.getInt(alias + ".metodopagodr"));
            index++;
            o.setNumeroparcialidad(rs.getInt(alias + ".numeroparcialidad"));
            index++;
            o.setSaldoanterior(rs.getDouble(alias + ".saldoanterior"));
            index++;
            o.setSaldoinsoluto(rs.getDouble(alias + ".saldoinsoluto"));
            index++;
            o.setImportepagado(rs.getDouble(alias + ".importepagado"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setTipocambio(rs.getDouble(alias + ".tipocambio"));
            index++;
            // Remaining joins are handled recursively. The next join's DAO, obtained through
            // InjectorContainer, reads its own columns from the same row and returns the map. The
            // last DAO in the chain creates the empty ModelMap, and each level adds its model
            // under its alias as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                   
                    @SuppressWarnings({ "unchecked", "rawtypes" })
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds UPDATE text that lists only the columns whose values differ between before and after;
     * it is used only as log text. String fields are compared with before's equals, so before's
     * string fields must be non-null. Doubles are compared exactly. For example, if only
     * saldoanterior changed from 100.0 to 80.5, the result is "UPDATE
     * cfdinomina.documentosrelacionados SET saldoanterior = 80.5 WHERE idper_fac = ..." with the
     * key values inlined.
     */
    private String getShortUpdate(Documentosrelacionados before, Documentosrelacionados after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.documentosrelacionados SET ";
        if (!before.getIdper_fac().equals(after.getIdper_fac())) {
            temp += "idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }
        if (before.getIdempresa() != after.getIdempresa()) {
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getIdtipo() != after.getIdtipo()) {
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }
        if (before.getIdnomina_liq() != after.getIdnomina_liq()) {
            temp += "idnomina_liq = ?, ";
            lista.add(after.getIdnomina_liq());
        }
        if (before.getIdcomplementopago() != after.getIdcomplementopago()) {
            temp += "idcomplementopago = ?, ";
            lista.add(after.getIdcomplementopago());
        }
        if (before.getIddocumentosrelacionados() != after.getIddocumentosrelacionados()) {
            temp += "iddocumentosrelacionados = ?, ";
            lista.add(after.getIddocumentosrelacionados());
        }
        if (!before.getDocumento_uuid().equals(after.getDocumento_uuid())) {
            temp += "documento_uuid = ?, ";
            lista.add(after.getDocumento_uuid());
        }
        if (before.getMonedadr() != after.getMonedadr()) {
            temp += "monedadr = ?, ";
            lista.add(after.getMonedadr());
        }
        if (before.getMetodopagodr() != after.getMetodopagodr()) {
            temp += "metodopagodr = ?, ";
            lista.add(after.getMetodopagodr());
        }
        if (before.getNumeroparcialidad() != after.getNumeroparcialidad()) {
            temp += "numeroparcialidad = ?, ";
            lista.add(after.getNumeroparcialidad());
        }
        if (before.getSaldoanterior() != after.getSaldoanterior()) {
            temp += "saldoanterior = ?, ";
            lista.add(after.getSaldoanterior());
        }
        if (before.getSaldoinsoluto() != after.getSaldoinsoluto()) {
            temp += "saldoinsoluto = ?, ";
            lista.add(after.getSaldoinsoluto());
        }
        if (before.getImportepagado() != after.getImportepagado()) {
            temp += "importepagado = ?, ";
            lista.add(after.getImportepagado());
        }
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (before.getTipocambio() != after.getTipocambio()) {
            temp += "tipocambio = ?, ";
            lista.add(after.getTipocambio());
        }

        // If no column was added, the text still equals the bare prefix and "" is returned.
        // Otherwise the trailing ", " (2 characters) is cut before the WHERE clause is appended.
        if (!temp.equals("UPDATE cfdinomina.documentosrelacionados SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? "
					+ "AND idnomina_liq = ? AND idcomplementopago = ? AND iddocumentosrelacionados = ?";
            // Key values come from after and are appended after the SET values, matching the
            // placeholder order of the text built above.
            lista.add(after.getIdper_fac());lista.add(after.getIdempresa());lista.add(after.getTabla());
            lista.add(after.getIdtipo());lista.add(after.getIdnomina_liq());lista.add(after.getIdcomplementopago());
            lista.add(after.getIddocumentosrelacionados());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
