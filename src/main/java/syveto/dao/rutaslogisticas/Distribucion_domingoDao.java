/*
 * Reads and writes rows of the rutaslogisticas.distribucion_domingo table as Distribucion_domingo
 * objects, using plain JDBC prepared statements. Each public method gets its own connection from
 * Persistencia using the injected server name. It binds parameters in column order and closes the
 * result set, statement and connection in a finally block. Before executing, most methods record a
 * rendered form of their SQL in lastQuery, which getLastQuery exposes and which is passed to the
 * logger on failure. Errors are logged and signalled by -1 or null instead of being thrown, so
 * callers must check return values.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Distribucion_domingo;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Generic DAO for one table. getMapFromRS also lets it take part in join queries by handing off to
 * the DAOs of the other joined tables.
 */
public class Distribucion_domingoDao implements GenericDao<Distribucion_domingo>{

    /**
     * Source of connections: connect(server) is called once per operation, and that same operation
     * closes the connection.
     */
    protected Persistencia persistencia;
    /**
     * Server key passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Text of the latest statement, shared by all calls on this instance. Most methods reset it to
     * empty first, and edit replaces it with a shorter form that lists only the changed columns.
     */
    protected String lastQuery = "";

    /**
     * When true, create uses INSERT IGNORE. A row the database skips then reports 0 affected rows
     * and no generated key, so create returns 0.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.distribucion_domingo";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.distribucion_domingo";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.distribucion_domingo WHERE id_carga = ? ";
    /**
     * Positional insert, so values follow the table's column order. The first column receives
     * null, and the nine placeholders match the bind order in create.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.distribucion_domingo "
            + "VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.distribucion_domingo "
            + "VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.distribucion_domingo WHERE id_carga = ? ";
    /**
     * Ten placeholders: nine column values in the order edit binds them, then id_carga for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.distribucion_domingo SET tipo_unidad = ?, quimico = ?, hora_salida = ?, orden = ?, estatus = ?, observaciones = ?, motivos = ?, id_personal = ?, id_oficina = ? WHERE id_carga = ?";

    @Inject
    public Distribucion_domingoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * INSERT - Guarda un objeto en base de datos @param o - Objeto a insertar
     * @return Id autogenerado en base de datos
     */
    @Override
    public long create(Distribucion_domingo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            // PreparedParams wraps the statement, so each set call also feeds the parameter list
            // that is later rendered into lastQuery.
            PreparedParams pp = new PreparedParams(ps);

            // Indexes run 1 to 9 in the same order as the columns after the leading null in
            // INSERT.
            int i = 1;
            pp.setInt(i++, o.getTipo_unidad());
            pp.setInt(i++, o.getQuimico());
            // The java.util.Date is converted to java.sql.Time through its millisecond value, and
            // a null hora_salida is bound as SQL null.
            pp.setTime(i++, (o.getHora_salida() != null) ? new Time(o.getHora_salida().getTime()) : null);
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getMotivos());
            pp.setInt(i++, o.getId_personal());
            pp.setString(i++, o.getId_oficina());

            // lastQuery is built after binding, so the logged text carries the actual values,
            // using whichever of the two statements was prepared above.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // executeUpdate returns the affected-row count. That count is the result only when no
            // generated key comes back, for example 0 when INSERT IGNORE skips the row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            // With RETURN_GENERATED_KEYS, the first column of the first key row is the new id, for
            // example 42 for the row just created, and it replaces the row count.
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failed insert; the exception is only logged.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            // The connection is closed within this same call, so the only state that lasts between
            // operations is lastQuery and IGNORE.
            DBUtils.close(conn);
        }
    }

    /**
     * UPDATE - Actualiza un objeto en base de datos @param obj - Objeto a
     * actualizar @return Numero de registros actualizados, -1 si fallo
     * update
     */
    @Override
    public int edit(Distribucion_domingo obj) {
        lastQuery = "";
        //Se obtiene el objeto existente en bd para comparar valores al actualizar
        Distribucion_domingo original = find(obj);
        // If no row has obj's id_carga, edit returns -1 without issuing the UPDATE. find also
        // overwrites lastQuery, which is rebuilt below.
        if (original == null) {
            return -1;
        }
        Distribucion_domingo o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getTipo_unidad());
            pp.setInt(i++, o.getQuimico());
            pp.setTime(i++, (o.getHora_salida() != null) ? new Time(o.getHora_salida().getTime()) : null);
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getMotivos());
            pp.setInt(i++, o.getId_personal());
            pp.setString(i++, o.getId_oficina());
            // id_carga is bound last because it fills the WHERE placeholder. All nine other
            // columns are written, not only the ones that changed.
            pp.setInt(i++, o.getId_carga());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();

            // A successful executeUpdate returns 0 or more, so lastQuery becomes the compact form
            // from getShortUpdate. If only orden changed, it lists just orden. If no field
            // differs, it becomes an empty string.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            // Rows affected as counted by the driver. A missing original row or an SQLException
            // both give -1.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * DELETE - Elimina registros de base de datos @param o - Objeto a
     * eliminar
     * @return Numero de registros eliminados, -1 si no logro eliminarlo
     */
    @Override
    public int remove(Distribucion_domingo o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only id_carga is read from o. The result is the deleted-row count: 0 when the id
            // does not exist, -1 on SQLException.
            pp.setInt(i++, o.getId_carga());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * SELECT - Busca e instancia un El objeto de la entidad en base a su
     * PrimaryKey @param o - El objeto necesita tener instanciados los valores
     * del primaryKey @return El objeto instanciado con valores en caso de
     * hacerle match, o null si no existe
     */
    @Override
    public Distribucion_domingo find(Distribucion_domingo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only the argument's id_carga is used as the lookup key.
            pp.setInt(i++, o.getId_carga());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The argument reference is replaced by a new instance built from the row, so the
                // caller's own object is not filled in; the returned object must be used.
                o = getEntityFromRS(rs);
            } else {
                // No matching row gives null, and so does an SQLException, so the two cases cannot
                // be told apart from the result.
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * SELECT - Select abierto, regresa mapa de objetos de acuerdo al criteria
     * armado @param cb - CriteriaBuilder armado desde servicios
     * @param jb - JoinBuilder con las relaciones a consultar
     * @return Mapa de objetos de acuerdo a Query
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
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
            // The statement is jb's SELECT plus the criteria. WHERE is inserted only when cb has
            // bound values; otherwise the criteria text is appended directly and must supply its
            // own leading spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Values are bound in list order from index 1, so their order must match the ? markers
            // in the prepared criteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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

            // Each row becomes one ModelMap. A fresh iterator over the join list is passed for
            // each row because getMapFromRS uses up one Join per table.
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * ADVANCE SELECT - Busqueda avanzada de acuerdo al criteria armado @param
     * cb - CriteriaBuilder armado desde servicios @return list de objetos
     * de acuerdo a Query
     */
    @Override
    public List<Distribucion_domingo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Distribucion_domingo o = null;
        List<Distribucion_domingo> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            // Same criteria assembly as the join variant, applied to SELECT * on this table alone.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            // Each row is mapped with getEntityFromRS, so the column names must be the table's
            // unqualified names.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returns null on SQLException and an empty list when nothing matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Distribucion_domingo> findAll() {
        // Null criteria selects the whole table through FIND_BY_BASE.
        return findBy(null);
    }

    /**
     * COUNT: Cuenta el total de registros de acuerdo al criteria armado
     * @param cb - CriteriaBuilder armado desde servicios
     * @param query - Query base
     * @return El total de registros de acuerdo a criteria
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(server);
        try {
            // query must be a SELECT that returns the count in its first column; criteria are
            // appended the same way as in findBy.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();

            // With no result row, rows stays 0; -1 is reserved for SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * COUNT: Cuenta el total de registros de acuerdo al criteria armado
     * @param cb - CriteriaBuilder armado desde servicios
     * @return El total de registros de acuerdo a criteria
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT counts every row of the table before any criteria are appended.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Cuenta la cantidad de registros
     * @return Total registros
     */
    @Override
    public int getCount() {
        // Null criteria leaves GET_COUNT without a WHERE clause, so the whole table is counted.
        return getCount(null);
    }

    /**
     * SELECT CK - Solicita el CURRENT_TIMESTAMP actual en el servidor
     * @return CURRENT_TIMESTAMP / null
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database server for its clock instead of using the JVM's, and does not
            // touch lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // Timestamp extends java.util.Date, so it is returned as is. The method gives null
                // when the value is null, no row comes back, or the query fails.
                Date o = rs.getTimestamp(1);
                if (o == null) {
                    return null;
                }
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Rellena un objeto de la entidad, en base a un RS
     * @param rs - Resultset con datos
     * @return Objeto con datos del RS
     * @throws SQLException Excepcion al leer el RS
     */
    @Override
    public Distribucion_domingo getEntityFromRS(ResultSet rs) throws SQLException {
        Distribucion_domingo o = null;
        if (rs != null) {
            // Reads the current row by unqualified column names, so the caller must already have
            // advanced rs with next(). As JDBC defines, getInt gives 0 for SQL NULL, so null
            // integer columns come back as 0.
            o = new Distribucion_domingo();
            o.setId_carga(rs.getInt("id_carga"));
            o.setTipo_unidad(rs.getInt("tipo_unidad"));
            o.setQuimico(rs.getInt("quimico"));
            o.setHora_salida(rs.getTime("hora_salida"));
            o.setOrden(rs.getInt("orden"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setMotivos(rs.getInt("motivos"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setId_oficina(rs.getString("id_oficina"));
            return o;
        }
        return null;

    }

    /**
     * Regresa mapa de objetos de acuerdo al query que se ejecuta, retorna los
     * objetos dependiendo de los Joins armados desde los servicios con el
     * JoinBuilder
     * @param rs - Resultset con datos
     * @param index - Index a leer del RS, se inicia desde el 1
     * @param join - Iterator de todas las relaciones que se abren en DAO
     * @param actual - Relacion actual del Iterator que se debe leer
     * @return Mapa de objetos de acuerdo a Query
     * @throws SQLException Excepcion al leer una columna del RS
     * @throws InstantiationException Excepcion al crear instancia de objeto
     * @throws IllegalAccessException Excepcion no hariamos acceso a metodos del
     * objeto
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Distribucion_domingo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when the previous DAO in the chain has already taken this Join from
            // the iterator. On the first call it is null, and this DAO takes the next Join itself;
            // that Join's alias becomes the table qualifier.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Distribucion_domingo();
            // Columns are read by alias-qualified label, for example d.id_carga for alias d. index
            // goes up once per column, ten in all, and the new value is handed to the next DAO.
            o.setId_carga(rs.getInt(alias + ".id_carga"));
            index++;
            o.setTipo_unidad(rs.getInt(alias + ".tipo_unidad"));
            index++;
            o.setQuimico(rs.getInt(alias + ".quimico"));
            index++;
            o.setHora_salida(rs.getTime(alias + ".hora_salida"));
            index++;
            o.setOrden(rs.getInt(alias + ".orden"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setMotivos(rs.getInt(alias + ".motivos"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;

            // Remaining joins are delegated. The next Join's DAO class is obtained from the
            // injector and called with that Join as actual, so each DAO reads its own alias and
            // passes on the same iterator.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each DAO adds its model as the
                // calls return. With joins d and p, p's model goes in before d's.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE, for logging only, that lists just the columns whose values differ between
     * before and after, filled with after's values. int fields compare with !=, and Strings with
     * Objects.equals, so two nulls count as equal.
     */
    private String getShortUpdate(Distribucion_domingo before, Distribucion_domingo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.distribucion_domingo SET ";

        if (before.getId_carga() != after.getId_carga()) {
            temp = temp + "id_carga = ?, ";
            lista.add(after.getId_carga());
        }
        if (before.getTipo_unidad() != after.getTipo_unidad()) {
            temp = temp + "tipo_unidad = ?, ";
            lista.add(after.getTipo_unidad());
        }
        if (before.getQuimico() != after.getQuimico()) {
            temp = temp + "quimico = ?, ";
            lista.add(after.getQuimico());
        }
        // When before is non-null, hora_salida is compared with equals. The else branch covers a
        // null before: null then 08:00 adds the column, while both null adds nothing because the
        // references are equal.
        if (before.getHora_salida() != null && !before.getHora_salida().equals(after.getHora_salida())) {
            temp = temp + "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        } else if (before.getHora_salida() != after.getHora_salida()) {
            if (before.getHora_salida() == null || after.getHora_salida() == null) {
                temp = temp + "hora_salida = ?, ";
                lista.add(after.getHora_salida());
            }
        }
        if (before.getOrden() != after.getOrden()) {
            temp = temp + "orden = ?, ";
            lista.add(after.getOrden());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getMotivos() != after.getMotivos()) {
            temp = temp + "motivos = ?, ";
            lista.add(after.getMotivos());
        }
        if (before.getId_personal() != after.getId_personal()) {
            temp = temp + "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        if (!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
            temp = temp + "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }

        // If no field changed, the text is still the bare prefix and an empty string is returned.
        // Otherwise the trailing comma and space are cut, so SET orden = ?, estatus = ?,  becomes
        // SET orden = ?, estatus = ?, and after's id_carga fills the WHERE placeholder added last.
        if (!temp.equals("UPDATE rutaslogisticas.distribucion_domingo SET ")) {
            //Se quita la ultima ", " del SB
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE id_carga = ?";
            lista.add(after.getId_carga());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * create reads this flag every time it runs, so setIGNORE(true) applies to every later insert
     * on this instance until it is set back to false.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
