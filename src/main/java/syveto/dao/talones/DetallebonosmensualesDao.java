package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detallebonosmensuales;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Data access for talones.detallebonosmensuales, where a row is identified by idbonomensual plus
 * idpersonal. Every operation catches SQL errors, logs them with lastQuery, and reports failure as
 * -1 or null instead of throwing.
 */
public class DetallebonosmensualesDao implements GenericDao<Detallebonosmensuales> {

    /**
     * Patrón de inyección que obtiene una instancia de Persistencia con acceso
     */
    protected Persistencia persistencia;
    /**
     * Patrón de inyección que obtiene la base de datos con la que se usará esta
     * clase
     */
    protected String server;
    /**
     * Última consulta realizada por esta clase que puede ser usada para debug
     */
    protected String lastQuery = "";
    /**
     * Constructores donde se inyectan los campos {@link DetallebonosmensualesDao#persistencia}
     * y {@link DetallebonosmensualesDao#server}
     * @param persistencia
     * @param server
     */
    @Inject
    public DetallebonosmensualesDao(Persistencia persistencia,
            @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds the last statement built by this instance, with its values filled in, for logging.
     * Most methods reset it to "" first, so it stays empty when a call fails before building its
     * statement.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Consulta utilizada por
     * {@link DetallebonosmensualesDao#getCount(CriteriaBuilder)}
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detallebonosmensuales";

    /**
     * Consulta que se concatena con un PreparedCriteria perteneciente a un
     * CriteriaBuilder para volver dinámica la consulta en
     * {@link DetallebonosmensualesDao#findBy(CriteriaBuilder)}
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.detallebonosmensuales";

    /**
     * Consulta usada en {@link DetallebonosmensualesDao#find(Detallebonosmensuales)}
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.detallebonosmensuales"
            + " WHERE idbonomensual = ? AND idpersonal = ? ";

    /**
     * Consulta usada en {@link DetallebonosmensualesDao#create(Detallebonosmensuales)}
     */
    private static final String INSERT = "INSERT INTO talones.detallebonosmensuales VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Consulta usada en {@link DetallebonosmensualesDao#remove(Detallebonosmensuales)}
     */
    private static final String DELETE = "DELETE FROM talones.detallebonosmensuales"
            + " WHERE idbonomensual = ? AND idpersonal = ? ";

    /**
     * Consulta usada en {@link DetallebonosmensualesDao#edit(Detallebonosmensuales)}
     */
    private static final String UPDATE = "UPDATE talones.detallebonosmensuales"
            + " SET idpuesto = ?, unidadescarga = ?, atiempocarga = ?, tardecarga = ?, "
            + "porcentajecarga = ?, unidadesdescarga = ?, atiempodescarga = ?, "
            + "tardedescarga = ?, porcentajedescarga = ?, incidencias = ?, faltas = ?, "
            + "limpieza = ?, estatus_obs = ?, pagototal = ?, comentarios = ?, tarjeta = ?, "
            + "idbanco = ?, idtipotarjeta = ? "
            + "WHERE idbonomensual = ? AND idpersonal = ?";

    /**
     * Realiza una inserción a la base de datos del parámetro o
     * @param o Objeto con la información a agregar
     * @return el número de registros insertados
     */
    @Override
    public long create(Detallebonosmensuales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each method opens its own connection through persistencia and closes it in finally.
        // Nothing is held between calls.
        Connection conn = persistencia.connect(server);
        long key;
        try {
            // INSERT names no columns, so the 20 values are bound by position and must follow the
            // table's column order. Adding, removing or reordering a table column breaks this
            // statement.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdbonomensual());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdpuesto());
            pp.setInt(i++, o.getUnidadescarga());
            pp.setInt(i++, o.getAtiempocarga());
            pp.setInt(i++, o.getTardecarga());
            pp.setDouble(i++, o.getPorcentajecarga());
            pp.setInt(i++, o.getUnidadesdescarga());
            pp.setInt(i++, o.getAtiempodescarga());
            pp.setInt(i++, o.getTardedescarga());
            pp.setDouble(i++, o.getPorcentajedescarga());
            pp.setInt(i++, o.getIncidencias());
            pp.setInt(i++, o.getFaltas());
            pp.setInt(i++, o.getLimpieza());
            pp.setInt(i++, o.getEstatus_obs());
            pp.setDouble(i++, o.getPagototal());
            pp.setString(i++, o.getComentarios());
            pp.setString(i++, o.getTarjeta());
            pp.setInt(i++, o.getIdbanco());
            pp.setInt(i++, o.getIdtipotarjeta());
            // lastQuery is filled before executing so that the log in the catch shows the
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The result is the affected row count, not a generated key; -1 means the insert
            // raised SQLException.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Realiza una actualización en la base de datos, utiliza el objeto original
     * para hacer las comparaciones campo por campo y dejar en lastQuery solo
     * los campos que tienen cambios.
     * @param obj Objeto con la información nueva
     * @return el número de registros actualizados
     */
    @Override
    public int edit(Detallebonosmensuales obj) {
        lastQuery = "";
        // The existing row is read first, on its own connection, for two reasons: to return -1
        // when no row has these keys, and to keep the old values for the change summary. The read
        // and the update do not share a connection.
        Detallebonosmensuales original = find(obj);
        if (original == null) {
            return -1;
        }
        Detallebonosmensuales o = obj;
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding order must follow UPDATE: the 18 SET columns come first, then the two keys
            // for the WHERE at positions 19 and 20.
            pp.setInt(i++, o.getIdpuesto());
            pp.setInt(i++, o.getUnidadescarga());
            pp.setInt(i++, o.getAtiempocarga());
            pp.setInt(i++, o.getTardecarga());
            pp.setDouble(i++, o.getPorcentajecarga());
            pp.setInt(i++, o.getUnidadesdescarga());
            pp.setInt(i++, o.getAtiempodescarga());
            pp.setInt(i++, o.getTardedescarga());
            pp.setDouble(i++, o.getPorcentajedescarga());
            pp.setInt(i++, o.getIncidencias());
            pp.setInt(i++, o.getFaltas());
            pp.setInt(i++, o.getLimpieza());
            pp.setInt(i++, o.getEstatus_obs());
            pp.setDouble(i++, o.getPagototal());
            pp.setString(i++, o.getComentarios());
            pp.setString(i++, o.getTarjeta());
            pp.setInt(i++, o.getIdbanco());
            pp.setInt(i++, o.getIdtipotarjeta());
            pp.setLong(i++, o.getIdbonomensual());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate returns zero or more, so on success lastQuery is replaced by the
            // summary of changed fields. It becomes empty when the row already held these values.
            // A result of -1 means either no such row or an SQL error.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Elimina un registro de la base de datos relacionado al objeto, si no
     * existe ningún registro que eliminar se mantendrá inactivo.
     * @param o Objeto con los parámetros de busqueda
     * @return el número de registros eliminados
     */
    @Override
    public int remove(Detallebonosmensuales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdbonomensual());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // The count is zero when no row matched both keys; -1 only when SQLException is
            // raised.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Busca en la base de datos un registro relacionado al objeto solicitado y
     * en caso de existir regresa un objeto con los campos poblados del
     * registro.
     * @param o Objeto a ser buscado
     * @return un objeto con los campos poblados del registro encontrado,
     * de lo contrario null
     */
    @Override
    public Detallebonosmensuales find(Detallebonosmensuales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdbonomensual());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The entity is fully built before returning, because finally closes the result set
            // and connection as soon as the method returns.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after an SQL error. The caller gets null here just as when no row matches,
        // and the failure is visible only in the log.
        return null;
    }

    /**
     * Realiza una consulta donde incluye en el resultado el registro principal
     * y de forma opcional todos los registros relacionados basando los
     * parámetros de la consulta en los arreglos contenidos en los objetos
     * CriteriaBuilder y JoinBuilder
     * @param cb Contiene los parámetros dinámicos necesarios para la búsqueda
     * @param jb Contiene las relaciones utilizadas en la consulta
     * @return un List con los resultados encontrados
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned. null is
        // returned only on a failure below.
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
            try {
                // " WHERE " is added only when the criteria has values. Otherwise the prepared
                // criteria is appended as it stands, so it must carry its own leading text or be
                // empty.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound from position 1 in list order, so they must match the
                        // order of the "?" marks in the prepared criteria.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Passing null as the current join makes getMapFromRS take this table's alias
                    // from the first join.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
            } catch (Exception ex) {
                // Exception is caught, not only SQLException, because building the map can throw
                // reflection exceptions or the unchecked one for a join without a dao. Any of them
                // makes the result null and discards rows already read.
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Realiza una consulta relacionada a la tabla con los filtros existentes en
     * el objeto CriteriaBuilder
     * @param cb Contiene el WHERE a utilizar para realizar la búsqueda.
     * @return un List con todos los registros encontrados que cumplan con los
     * criterios.
     */
    @Override
    public List<Detallebonosmensuales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detallebonosmensuales o = null;
        List<Detallebonosmensuales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                // The WHERE rule is the same as in findBy(cb, jb): " WHERE " is added only when
                // the criteria has values.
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
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                // null signals an SQL error, while an empty list means nothing matched.
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Regresa todos los registros relacionados a esta entidad
     * @return un List con todos los registros
     */
    @Override
    public List<Detallebonosmensuales> findAll() {
        // A null criteria runs SELECT * with no WHERE, returning every row.
        return findBy(null);
    }

    /**
     * Obtiene el número de registros relacionados a esta entidad por medio de
     * una cláusula COUNT
     * @param cb Contiene el WHERE a utilizar para realizar la búsqueda.
     * @param query Consulta COUNT base
     * @return Con el número total de registros relacionados a esta entidad
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base COUNT text, and the criteria is appended with the same WHERE rule as
        // findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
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
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = query + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = query;
                }
                rs = ps.executeQuery();
                // The count is zero when no row comes back and -1 on an SQL error, so callers can
                // tell a failure from an empty count.
                if (rs.next()) {
                    rows = rs.getInt(1);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the fixed GET_COUNT text for this table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reads the database server's clock, not the JVM's, and returns the Timestamp as a
            // java.util.Date. The result is null when no row comes back or on error.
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
     * Regresa un objeto relacionado a la fila a la que apunta el puntero que
     * contiene el objeto ResultSet.
     * @param rs Contiene el puntero a la información requerida.
     * @return el objeto con la información de la fila actual
     * @throws SQLException
     */
    @Override
    public Detallebonosmensuales getEntityFromRS(ResultSet rs) throws SQLException {
        Detallebonosmensuales o = null;
        // A null result set yields null rather than an empty entity.
        if (rs != null) {
            o = new Detallebonosmensuales();
            // Columns are read by name, so the column order of SELECT * does not matter here.
            // getInt and getDouble return 0 for SQL NULL, so a null column reads the same as zero.
            o.setIdbonomensual(rs.getLong("idbonomensual"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdpuesto(rs.getInt("idpuesto"));
            o.setUnidadescarga(rs.getInt("unidadescarga"));
            o.setAtiempocarga(rs.getInt("atiempocarga"));
            o.setTardecarga(rs.getInt("tardecarga"));
            o.setPorcentajecarga(rs.getDouble("porcentajecarga"));
            o.setUnidadesdescarga(rs.getInt("unidadesdescarga"));
            o.setAtiempodescarga(rs.getInt("atiempodescarga"));
            o.setTardedescarga(rs.getInt("tardedescarga"));
            o.setPorcentajedescarga(rs.getDouble("porcentajedescarga"));
            o.setIncidencias(rs.getInt("incidencias"));
            o.setFaltas(rs.getInt("faltas"));
            o.setLimpieza(rs.getInt("limpieza"));
            o.setEstatus_obs(rs.getInt("estatus_obs"));
            o.setPagototal(rs.getDouble("pagototal"));
            o.setComentarios(rs.getString("comentarios"));
            o.setTarjeta(rs.getString("tarjeta"));
            o.setIdbanco(rs.getInt("idbanco"));
            o.setIdtipotarjeta(rs.getInt("idtipotarjeta"));
            return o;
        }
        return null;
    }

    /**
     * Regresa un objeto con todos los resultados relacionados a esta clase y de
     * las clases relacionadas con {@link JoinBuilder}.
     * @param rs Obtiene el puntero a la información que se desea obtener
     * @param index Índice de columna, se incrementa por cada columna leída
     * @param join Contiene los joins realizados para obtener la información
     * relacionada con esta clase para rellenar la entidad dentro del mapa
     * @param actual Contiene el join actual el cual sirve para obtener el alias
     * de la tabla a utilizar
     * @return El objeto {@link ModelMap} con la información relacionada a
     * la clase y los joins agregados en este mismo
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
            Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detallebonosmensuales o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                // With no current join, the first entry of the iterator supplies this table's
                // alias. The JoinBuilder must therefore list this entity first. The same iterator
                // is handed down, and each nested dao consumes the next entry.
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detallebonosmensuales();
            o.setIdbonomensual(rs.getLong(alias + ".idbonomensual"));
            // Columns are read by their "alias.column" label, so index does not select a column.
            // It only counts this table's 20 columns and is passed on to the next dao. Starting at
            // 1, it reaches 21 after the last read.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
            index++;
            o.setUnidadescarga(rs.getInt(alias + ".unidadescarga"));
            index++;
            o.setAtiempocarga(rs.getInt(alias + ".atiempocarga"));
            index++;
            o.setTardecarga(rs.getInt(alias + ".tardecarga"));
            index++;
            o.setPorcentajecarga(rs.getDouble(alias + ".porcentajecarga"));
            index++;
            o.setUnidadesdescarga(rs.getInt(alias + ".unidadesdescarga"));
            index++;
            o.setAtiempodescarga(rs.getInt(alias + ".atiempodescarga"));
            index++;
            o.setTardedescarga(rs.getInt(alias + ".tardedescarga"));
            index++;
            o.setPorcentajedescarga(rs.getDouble(alias + ".porcentajedescarga"));
            index++;
            o.setIncidencias(rs.getInt(alias + ".incidencias"));
            index++;
            o.setFaltas(rs.getInt(alias + ".faltas"));
            index++;
            o.setLimpieza(rs.getInt(alias + ".limpieza"));
            index++;
            o.setEstatus_obs(rs.getInt(alias + ".estatus_obs"));
            index++;
            o.setPagototal(rs.getDouble(alias + ".pagototal"));
            index++;
            o.setComentarios(rs.getString(alias + ".comentarios"));
            index++;
            o.setTarjeta(rs.getString(alias + ".tarjeta"));
            index++;
            o.setIdbanco(rs.getInt(alias + ".idbanco"));
            index++;
            o.setIdtipotarjeta(rs.getInt(alias + ".idtipotarjeta"));
            index++;
            // The chain recurses to the end of the join list. Only the last dao creates the
            // ModelMap, and each level adds its own model on the way back, so one map holds every
            // joined entity under its alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join"
                        + ", verificar JoinBuilder.");
                }
                // The dao class named by the join is resolved through the injector, so it must be
                // bound there. A join without a dao class fails the whole query with an unchecked
                // exception, which findBy(cb, jb) catches.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Obtiene un string con el UPDATE que contiene solo los campos que
     * cambiaron entre la información original y la información nueva.
     *
     * @param before Objeto con la información original
     * @param after Objeto con la información nueva
     * @return texto con el UPDATE de los cambios, o cadena vacía si no hay
     * cambios
     * @throws SQLException
     */
    private String getShortUpdate(Detallebonosmensuales before, Detallebonosmensuales after)
            throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // This builds text for lastQuery only and is never executed. For example, if only faltas
        // and limpieza changed, the result is the UPDATE with "faltas = ?, limpieza = ?" and the
        // WHERE on both keys, with the four values filled in.
        String temp = "UPDATE talones.detallebonosmensuales SET ";
        // The original was read with these same keys, so the two key comparisons normally match
        // and the keys seldom appear in the SET list.
        if (before.getIdbonomensual() != after.getIdbonomensual()) {
            temp += "idbonomensual = ?, ";
            lista.add(after.getIdbonomensual());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdpuesto() != after.getIdpuesto()) {
            temp += "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        if (before.getUnidadescarga() != after.getUnidadescarga()) {
            temp += "unidadescarga = ?, ";
            lista.add(after.getUnidadescarga());
        }
        if (before.getAtiempocarga() != after.getAtiempocarga()) {
            temp += "atiempocarga = ?, ";
            lista.add(after.getAtiempocarga());
        }
        if (before.getTardecarga() != after.getTardecarga()) {
            temp += "tardecarga = ?, ";
            lista.add(after.getTardecarga());
        }
        if (before.getPorcentajecarga() != after.getPorcentajecarga()) {
            temp += "porcentajecarga = ?, ";
            lista.add(after.getPorcentajecarga());
        }
        if (before.getUnidadesdescarga() != after.getUnidadesdescarga()) {
            temp += "unidadesdescarga = ?, ";
            lista.add(after.getUnidadesdescarga());
        }
        if (before.getAtiempodescarga() != after.getAtiempodescarga()) {
            temp += "atiempodescarga = ?, ";
            lista.add(after.getAtiempodescarga());
        }
        if (before.getTardedescarga() != after.getTardedescarga()) {
            temp += "tardedescarga = ?, ";
            lista.add(after.getTardedescarga());
        }
        if (before.getPorcentajedescarga() != after.getPorcentajedescarga()) {
            temp += "porcentajedescarga = ?, ";
            lista.add(after.getPorcentajedescarga());
        }
        if (before.getIncidencias() != after.getIncidencias()) {
            temp += "incidencias = ?, ";
            lista.add(after.getIncidencias());
        }
        if (before.getFaltas() != after.getFaltas()) {
            temp += "faltas = ?, ";
            lista.add(after.getFaltas());
        }
        if (before.getLimpieza() != after.getLimpieza()) {
            temp += "limpieza = ?, ";
            lista.add(after.getLimpieza());
        }
        if (before.getEstatus_obs() != after.getEstatus_obs()) {
            temp += "estatus_obs = ?, ";
            lista.add(after.getEstatus_obs());
        }
        if (before.getPagototal() != after.getPagototal()) {
            temp += "pagototal = ?, ";
            lista.add(after.getPagototal());
        }
        // Text fields are compared with Objects.equals, so a null on either side counts as a
        // change without throwing. The numeric fields are primitives compared with !=.
        if (!Objects.equals(before.getComentarios(), after.getComentarios())) {
            temp += "comentarios = ?, ";
            lista.add(after.getComentarios());
        }
        if (!Objects.equals(before.getTarjeta(), after.getTarjeta())) {
            temp += "tarjeta = ?, ";
            lista.add(after.getTarjeta());
        }
        if (before.getIdbanco() != after.getIdbanco()) {
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if (before.getIdtipotarjeta() != after.getIdtipotarjeta()) {
            temp += "idtipotarjeta = ?, ";
            lista.add(after.getIdtipotarjeta());
        }
        // If the text is unchanged, no field differed. An empty string is then returned and no
        // WHERE is appended.
        if (!temp.equals("UPDATE talones.detallebonosmensuales SET ")) {
            // quita la última ", "
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbonomensual = ? AND idpersonal = ?";
            lista.add(after.getIdbonomensual());
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
