package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Unidades_dedicadas;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase de acceso a datos para la entidad Unidades_dedicadas.
 */
public class Unidades_dedicadasDao implements GenericDao<Unidades_dedicadas> {

//  Propiedades.
    protected Persistencia persistencia;
    protected String server;

    /**
     * Holds only the query from the most recent call on this instance, and is cleared at the start
     * of each operation.
     */
    protected String lastQuery = "";
    protected boolean IGNORE = false;

//  Consultas SQL.
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.unidades_dedicadas";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.unidades_dedicadas";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.unidades_dedicadas WHERE id_unidades_dedicadas = ? ";
    /**
     * The leading null lets the database assign the key; the five placeholders must follow the
     * table's column order, since no column list is given.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.unidades_dedicadas VALUES (null,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.unidades_dedicadas VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.unidades_dedicadas WHERE id_unidades_dedicadas = ? ";
    /**
     * The five SET values are bound first and the key last, matching the parameter order in edit.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.unidades_dedicadas SET idunidad = ?, idoficina = ?, estatus = ?, id_personal = ?, fecha_mod = ? WHERE id_unidades_dedicadas = ?";

    /**
     * Constructor de la clase.
     * 
     * @param persistencia Clase que gestiona las conexiones con la base de datos.
     * @param server Servidor asignado a esta clase.
     */
    @Inject
    public Unidades_dedicadasDao(Persistencia persistencia,
            @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Obtiene la ultima consulta SQL ejecutada.
     * @return Cadena de la última consulta SQL.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta a la base de datos la entidad especificada.
     *
     * @param o La entidad a insertar.
     *
     * @return Las llaves primarias generadas en la operación, en caso de existir, en caso de error regresará -1
     */
    @Override
    public long create(Unidades_dedicadas o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The flag is per instance and set only through setIGNORE, so it affects every later
            // create on this DAO until reset.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdunidad());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getId_personal());
            // A null date is bound as SQL NULL; otherwise the milliseconds are carried into a
            // java.sql.Timestamp.
            pp.setTimestamp(i++, (o.getFecha_mod() != null) ? new Timestamp(o.getFecha_mod().getTime()) : null);

            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // Without a generated key, for example when INSERT IGNORE skips a duplicate row, the
            // affected row count is returned instead, which is 0 in that case.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;

        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        // Reached only after a SQLException; the connection and statement are already closed by
        // the finally block.
        return -1;
    }

    /**
     * Actualiza la entidad especificada en la base de datos.
     * <p>
     * La actualización solo se realiza si la entidad original existe.
     * </p>
     * @param obj Entidad con los datos actualizados.
     * 
     * @return Total del filas modificadas.
     */
    @Override
    public int edit(Unidades_dedicadas obj) {
        lastQuery = "";

        // The row is read first both to refuse edits of missing rows and to compare old against
        // new values for lastQuery; -1 is returned both here and on a SQL error.
        Unidades_dedicadas original = find(obj);

        if (original == null) {
            return -1;
        }

        Unidades_dedicadas o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdunidad());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getId_personal());
            pp.setTimestamp(i++, (o.getFecha_mod() != null) ? new Timestamp(o.getFecha_mod().getTime()) : null);

            pp.setInt(i++, o.getId_unidades_dedicadas());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();

            // executeUpdate never returns a negative count, so after any successful update
            // lastQuery holds the short form of the change rather than the full statement.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }

            return key;

        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Elimina un registro en la base de datos.
     * <p>
     * <b>PRECAUCIÓN</b> Esta operación no tiene marcha atras una vez aplicada
     * y no puede ser deshecha.
     * </p>
     * @param o Registro a eliminar con la llave primaria.
     *
     * @return Total de filas eliminadas.
     */
    @Override
    public int remove(Unidades_dedicadas o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getId_unidades_dedicadas());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Obtiene la entidad que coincida con la clave primaria o index de la tabla
     * en la base de datos.
     * <p>
     * Para obtener el objeto es necesario asignar la llave primaria.
     * </p>
     * @param o Clave que servira para búscar en la base de datos.
     *
     * @return El objeto que coincida con la clave, en caso de no existir tal objeto
     * retornará <code>null</code>.
     */
    @Override
    public Unidades_dedicadas find(Unidades_dedicadas o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getId_unidades_dedicadas());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                // The found row replaces the local reference only; the caller's object keeps its
                // values, and the returned entity must be used.
                o = getEntityFromRS(rs);
            } else {
                // Both a missing row and a SQL error end in null.
                return null;
            }

            return o;
        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Obtiene una lista de mapas de la base de datos, los mapas están construidos
     * de los datos retornados con el parámetro <code>cb</code>.
     * <p>Los modelos almacenados representan tablas en la base de datos
     * respectivamente por medio del parámetro <code>jb</code>. Las tablas unidas, o joins
     * especificados, serán agrupadas en mapas en donde cada modelo se puede obtener 
     * por el alias asignado al join.<p>
     * <p>
     * <code>jb</code> no puede ser nulo, si lo es retornará una lista vacía.
     * </p>
     * @param cb Objeto que representa el WHERE en una consulta SQL.
     * @param jb Objeto que representan los JOIN en una consulta SQL.
     *
     * @return Una lista de los mapas contruídos de los datos obtenidos.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // A missing join builder yields an empty list, while a failed query yields null.
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";

        ModelMap mm = null;

        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of the "?"
                    // marks in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator from the join list, so every
                // row is split into the same sequence of entities.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Obtiene una lista de todos los registros que coincidan con el criterio.
     *
     * @param cb El criterio de búsqueda.
     * @return La lista de objetos que coinciden con el criterio.
     */
    @Override
    public List<Unidades_dedicadas> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Unidades_dedicadas o = null;

        List<Unidades_dedicadas> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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

        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Obtiene una lista de todos los registros en la tabla.
     * 
     * @return La lista con todos los objetos persistidos hasta el momento.
     */
    @Override
    public List<Unidades_dedicadas> findAll() {
        // Passing null selects every row with no criteria.
        return findBy(null);
    }

    /**
     * Obtiene el total de registros de acuerdo al criterio.
     *
     * @param cb El criterio de búsqueda.
     * @param query La consulta que calculará los registros, especificar
     * COUNT y column, ej: COUNT(*).
     * @return El total de registros.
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
                // The query must be a complete SELECT COUNT statement on its own, since criteria
                // are appended directly after it.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // An empty result gives 0 and an error gives -1, so callers can tell them apart.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Obtiene el total de registros de acuerdo al criterio.
     *
     * @param cb El criterio de búsqueda.
     * @return El total de registros.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el total de registros de todos los objetos en la tabla.
     * 
     * @return El total de registros.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora actual del servidor en el objeto Date.
     *
     * @return El objeto con la fecha actualizada.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server's clock, not from the JVM running this code.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Convierte una fila de un <code>ResultSet</code> en un modelo.
     *
     * @param rs El ResultSet obtenido.
     * @return La entidad obtenida.
     * @throws java.sql.SQLException Error de sql al procesar el <code>ResultSet</code>.
     */
    @Override
    public Unidades_dedicadas getEntityFromRS(ResultSet rs) throws SQLException {

        Unidades_dedicadas o = null;

        if (rs != null) {
            o = new Unidades_dedicadas();

            // Columns are read by name, so the order of columns in the SELECT does not matter
            // here; under JDBC a NULL integer column becomes 0.
            o.setId_unidades_dedicadas(rs.getInt("id_unidades_dedicadas"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            return o;
        }
        return null;
    }

    /**
     * Obtiene el mapa de la fila del RS procesada, en forma recursiva
     * utilizando el iterador de join para obtener las entidades anidadas.
     *
     * @param rs Fila obtenida.
     * @param index Índice del último campo de la entidad procesada.
     * @param join Iterador con la información de las clases de entidades anidadas.
     * @param actual Información de la entidad actual, nula en la primera entidad.
     * @return El mapa procesado de la fila.
     * @throws java.sql.SQLException Error de sql al procesar el <code>ResultSet</code>.
     * @throws java.lang.InstantiationException Error al crear la instancia de una de las clases, revisar.
     * {@link JoinBuilder}
     * @throws java.lang.IllegalAccessException Error al obtener una de las clases, revisar. {@link JoinBuilder}
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, 
            InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Unidades_dedicadas o = null;

        if (rs != null && join != null) {

            String alias = null;

            // Only the first call arrives with actual null; it consumes the first join to learn
            // its own alias, and deeper calls receive their join already taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Unidades_dedicadas();

            // Columns are read by label "alias.column", so the joined query must expose this
            // table's columns under that label; each read also advances index, six in all, so a
            // call entering with index 1 hands index 7 to the next entity's DAO.
            o.setId_unidades_dedicadas(rs.getInt(alias + ".id_unidades_dedicadas"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            index++;

            // Each further join is resolved by its own DAO instance from the injector, which
            // recurses with the same iterator; the innermost call creates the shared ModelMap and
            // every level adds its model on the way back out.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // When this is reached from findBy(cb, jb), the exception is caught there and
                    // the whole result becomes null rather than a partial list.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns that differ. For example, if only estatus
     * changed from 1 to 2 on id 7, the result is "UPDATE rutaslogisticas.unidades_dedicadas SET
     * estatus = 2 WHERE id_unidades_dedicadas = 7" after parameter substitution, and an empty
     * string if nothing changed.
     */
    private String getShortUpdate(Unidades_dedicadas before, Unidades_dedicadas after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE rutaslogisticas.unidades_dedicadas SET ";

        if (before.getId_unidades_dedicadas() != after.getId_unidades_dedicadas()) {
            temp += "id_unidades_dedicadas = ?, ";
            lista.add(after.getId_unidades_dedicadas());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getId_personal() != after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        // A null fecha_mod cannot call equals, so the null-to-value case is handled in the else
        // branch, and null to null adds no column.
        if (before.getFecha_mod() != null) {
            if (!before.getFecha_mod().equals(after.getFecha_mod())) {
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        } else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if (!temp.equals("UPDATE rutaslogisticas.unidades_dedicadas SET ")) {
            // Strips the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE id_unidades_dedicadas = ?";
            lista.add(after.getId_unidades_dedicadas());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    /**
     * @return El estado de la instrucción IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Define el estado de la instrucción de INSERT IGNORE en las consultas agregadas.
     * @param IGNORE <code>true</code> para usar INSERT IGNORE.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
