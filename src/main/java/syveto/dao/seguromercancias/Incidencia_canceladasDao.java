package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Incidencia_canceladas;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO for the seguromercancias.incidencia_canceladas table, keyed by folioincidencia_almacen.
 * Every operation opens its own connection to the injected server and closes it in finally.
 */
public class Incidencia_canceladasDao implements GenericDao<Incidencia_canceladas> {

    /**
     * Instancia de la clase que creará las conexiones hacia la base de datos.
     */
    protected Persistencia persistencia;

    /**
     * Ubicación (nombre) del servidor de la base de datos.
     */
    protected String server;

    /**
     * Query utilizado en la última operación.
     */
    protected String lastQuery = "";

    /**
     * Constructor de la clase
     *
     * @param persistencia Instancia de la clase que creará las conexiones hacia
     * la base de datos.
     * @param server Ubicación (nombre) del servidor de la base de datos.
     */
    @Inject
    public Incidencia_canceladasDao(Persistencia persistencia, @Named("Server13") String server) {
        // The server name comes from the "Server13" binding and is passed to persistencia.connect
        // on every call.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene el último query utilizado en este dao, este método es útil para
     * debugeo.
     *
     * @return Último query utilizado en este dao.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.incidencia_canceladas";

    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.incidencia_canceladas";

    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.incidencia_canceladas WHERE folioincidencia_almacen = ? ";

    /**
     * VALUES has no column list, so the five parameters bind by table column order. The setters in
     * create must stay in the order folio, idpersonal, idmotivocancelacion, observacion,
     * fechahora.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.incidencia_canceladas VALUES (?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM seguromercancias.incidencia_canceladas WHERE folioincidencia_almacen = ? ";

    private static final String UPDATE = "UPDATE seguromercancias.incidencia_canceladas SET idpersonal = ?, idmotivocancelacion = ?, observacion = ?, fechahora = ? WHERE folioincidencia_almacen = ?";

    /**
     * Agrega registros a la base de datos basándose en el objeto.
     *
     * @param entity Objeto con los registros que se desean agregar a la base de
     * datos.
     * @return Número de filas afectadas.
     */
    @Override
    public long create(Incidencia_canceladas entity) {
        // The reset ensures that a failure before the text is built logs "" rather than a previous
        // call's query. lastQuery is an instance field, so calls sharing this instance overwrite
        // one another's value.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // realizar la conexión a la base de datos.
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, entity.getFolioincidencia_almacen());
            pp.setInt(i++, entity.getIdpersonal());
            pp.setInt(i++, entity.getIdmotivocancelacion());
            pp.setString(i++, entity.getObservacion());
            // A null fechahora is bound as SQL NULL. Otherwise the Date is converted to a
            // Timestamp with the same milliseconds.
            pp.setTimestamp(i++, entity.getFechahora() != null ? new Timestamp(entity.getFechahora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The value is the affected-row count from executeUpdate, not a generated key. It is 1
            // when the insert succeeds and -1 on SQLException.
            long key = ps.executeUpdate();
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
     * Modifica los valores de los atributos del objeto para la base de datos.
     *
     * @param obj Objeto con los atributos modificados a editar en la base de
     * datos.
     * @return Número de filas afectadas.
     */
    @Override
    public int edit(Incidencia_canceladas obj) {
        lastQuery = "";
        // Updates only a row that already exists. If no row matches the folio, or the lookup
        // fails, nothing is executed and -1 is returned.
        Incidencia_canceladas original = find(obj);
        if (original != null) {
            Incidencia_canceladas entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            // realizar la conexión a la base de datos.
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, entity.getIdpersonal());
                pp.setInt(i++, entity.getIdmotivocancelacion());
                pp.setString(i++, entity.getObservacion());
                pp.setTimestamp(i++, entity.getFechahora() != null ? new Timestamp(entity.getFechahora().getTime()) : null);
                // The folio is bound last because it fills the WHERE placeholder after the four
                // SET values.
                pp.setString(i++, entity.getFolioincidencia_almacen());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) // si el resultado no fue correcto, no imprimir el query, ya que la tabla no fue modificada.
                {
                    // After a run, lastQuery lists only the columns whose values differ from the
                    // stored row. It is "" when nothing changed.
                    lastQuery = getShortUpdate(original, entity);
                }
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
        return -1;
    }

    /**
     * Elimina los registros de la base de datos basándose en el objeto.
     * Solamente se necesita colocar los datos en el atributo que se usará para
     * filtrar.
     *
     * @param entity Objeto con el dato que se va a usar como filtro, el objeto
     * contiene el valor de filtrado.
     * @return Número de filas afectadas.
     */
    @Override
    public int remove(Incidencia_canceladas entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // realizar la conexión a la base de datos.
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, entity.getFolioincidencia_almacen());
            // The delete targets only the folio. The other fields of the entity are ignored.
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
     * Busca un registro en la base de datos según la llave principal.
     *
     * @param entity Objeto con el registro a buscar con los datos obtenidos.
     * @return La entidad con el registro.
     */
    @Override
    public Incidencia_canceladas find(Incidencia_canceladas entity) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // realizar la conexión a la base de datos.
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, entity.getFolioincidencia_almacen());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // null means either that no row has this folio or, through the catch, that the query
            // failed.
            if (!rs.next()) {
                return null;
            }
            // The entity passed in serves only as the key. The returned object is a new instance
            // built from the row.
            entity = getEntityFromRS(rs);
            return entity;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca, filtra y agrega registros en la base de datos basándose en los
     * criterios y joins enviados.
     *
     * @param cb Criterios que determinan el filtrado de los registros del
     * objeto.
     * @param jb Joins con las clases a realizar el join con esta clase.
     * @return Una lista de entidades en formato ModelMap con los registros
     * obtenidos.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list, while a failure during the query yields null.
        // Callers must handle both.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap map = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        // realizar la conexión a la base de datos.
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // " WHERE " is added only when the criteria carry bound values. Otherwise
                // getPreparedCriteria() is appended unchanged and must supply its own leading
                // text.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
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
            while (rs.next()) {
                // Each row starts again at column index 1 with the join list's first element, and
                // rows that produce no map are skipped.
                map = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (map != null) {
                    list.add(map);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca y filtra los registros de la base de datos basándose en los
     * criterios enviados.
     *
     * @param cb Criterios que determinan el filtrado de los registros del
     * objeto.
     * @return Una lista con la entidad de los registros.
     */
    @Override
    public List<Incidencia_canceladas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Incidencia_canceladas entity = null;
        List<Incidencia_canceladas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        // realizar la conexión a la base de datos.
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // Same WHERE rule as the join search: with no bound values, the criteria text is
                // appended directly to the base SELECT.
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
            while (rs.next()) {
                entity = getEntityFromRS(rs);
                if (entity != null) {
                    list.add(entity);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca todos los registros de la base de datos.
     *
     * @return Una lista con la entidad con todos los registros.
     */
    @Override
    public List<Incidencia_canceladas> findAll() {
        // Passing null criteria runs the base SELECT with no WHERE clause.
        return findBy(null);
    }

    /**
     * Obtiene el número de filas de la tabla en la base de datos, esto se basa
     * en los registros resultantes de un query en base a criterios.
     *
     * @param cb Criterios que determinan el filtrado de los registros del
     * objeto.
     * @param query Query o query (con los joins) que se desean usar para
     * realizar el conteo de registros.
     * @return Número de filas resultantes.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        // realizar la conexión a la base de datos.
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // query is used verbatim as the prefix, so it must be a complete SELECT that
                // returns the count in its first column.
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
            // If the query returns no row, the count stays 0. A SQL error returns -1.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el número de filas de la tabla en la base de datos, esto se basa
     * en los registros resultantes de un query en base a criterios.
     *
     * @param cb Criterios que determinan el filtrado de los registros del
     * objeto.
     * @return Número de filas resultantes.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counting with criteria is done by appending them to the COUNT(*) query on the same
        // table.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el número de filas de la tabla en la base de datos.
     *
     * @return Número de filas resultantes.
     */
    @Override
    public int getCount() {
        // With null criteria, the count covers the whole table.
        return getCount(null);
    }

    /**
     * Obtiene la fecha del sistema directamente desde el servidor de base de
     * datos.
     *
     * @return Fecha y hora actual del servidor de base de datos.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The time comes from the database server's clock, not the JVM's. It is null if the
            // query returns no row or fails.
            Date date = rs.getTimestamp(1);
            return date;
        } catch (SQLException ex) {
            // This method does not touch lastQuery, so the logged text is passed in directly.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

   /**
     * Llena los atributos de la entidad con el apoyo de la representación en el
     * ResultSet.
     *
     * @param rs ResultSet con el resultados de la consulta.
     * @return Entidad con los atributos llenos.
     */
    @Override
    public Incidencia_canceladas getEntityFromRS(ResultSet rs) throws SQLException {
        Incidencia_canceladas entity = null;
        // Reads the current row by plain column name and does not advance the ResultSet. The
        // caller positions it with next().
        if (rs != null) {
            entity = new Incidencia_canceladas();
            entity.setFolioincidencia_almacen(rs.getString("folioincidencia_almacen"));
            entity.setIdpersonal(rs.getInt("idpersonal"));
            entity.setIdmotivocancelacion(rs.getInt("idmotivocancelacion"));
            entity.setObservacion(rs.getString("observacion"));
            entity.setFechahora(rs.getTimestamp("fechahora"));
            return entity;
        }
        return null;
    }

    /**
     * Obtiene el mapeo de las entidades en un mismo registro, se pueden obtener
     * los registros completos de clases que se relacionaron en un join.
     *
     * @param rs ResultSet con los registros regresados según el query hecho en
     * la búsqueda (en un join), este método se vuelve recursivo con los
     * "results" de los daos de las clases con join.
     * @param index Índice actual de la entidad que se desea obtener del
     * ResultSet.
     * @return ModelMap con esta entidad y, si tiene Joins, las entidades de los
     * joins realizados.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap result = null;
        Incidencia_canceladas entity = null;
        // With a null ResultSet or iterator, null is returned and no entity is read.
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, the Join that DAO consumed supplies this entity's
            // alias. At the start of the chain, the first Join from the iterator supplies it.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            entity = new Incidencia_canceladas();
            entity.setFolioincidencia_almacen(rs.getString(alias + ".folioincidencia_almacen"));
            // index is advanced once per column read, so it ends five past where it started (1
            // becomes 6). The next DAO in the join chain receives that position, although columns
            // here are read by alias-qualified name rather than by index.
            index++;
            entity.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            entity.setIdmotivocancelacion(rs.getInt(alias + ".idmotivocancelacion"));
            index++;
            entity.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            entity.setFechahora(rs.getTimestamp(alias + ".fechahora"));
            index++;
            // The shared iterator moves forward one Join per entity, so each DAO in the chain
            // reads the next join's alias. The recursion builds the ModelMap at the end of the
            // chain and each level adds its own entity on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved through the injector from the Join's DAO class, so it
                // receives its own injected Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                result = dao.getMapFromRS(rs, index, join, j);
            } else {
                result = new ModelMap(new HashMap<>());
            }
            result.addModel(alias, entity);
        }
        return result;
    }

    /**
     *
     * Genera el query UPDATE con los atributos modificados
     *
     * SOLAMENTE PARA USO INTERNO DEL DAO
     *
     *
     * @param before Entidad con los datos previos a la modificación
     * @param after Entidad con los nuevos datos
     * @return query UPDATE con los atributos modificados
     * @throws SQLException
     */
    private String getShortUpdate(Incidencia_canceladas before, Incidencia_canceladas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.incidencia_canceladas SET ";

        // The original row was fetched by this same folio, so this clause appears only when the
        // stored and supplied folio strings are not equal.
        if (!before.getFolioincidencia_almacen().equals(after.getFolioincidencia_almacen())) {
            temp += "folioincidencia_almacen = ?, ";
            lista.add(after.getFolioincidencia_almacen());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdmotivocancelacion() != after.getIdmotivocancelacion()) {
            temp += "idmotivocancelacion = ?, ";
            lista.add(after.getIdmotivocancelacion());
        }
        if (!Objects.equals(before.getObservacion(), after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        // The two branches together add fechahora whenever the dates differ, including when only
        // one side is null. The first covers a non-null old value whose new value differs or is
        // null. The second covers a null old value with a non-null new one. When both are null, no
        // clause is added.
        if (before.getFechahora() != null && !before.getFechahora().equals(after.getFechahora())) {
            temp += "fechahora = ?, ";
            lista.add(after.getFechahora());
        } else if (before.getFechahora() != after.getFechahora() && (before.getFechahora() == null || after.getFechahora() == null)) {
            temp += "fechahora = ?, ";
            lista.add(after.getFechahora());
        }

        // The text still equals the bare prefix only when no column changed. In that case "" is
        // returned instead of an UPDATE with an empty SET.
        if (!temp.equals("UPDATE seguromercancias.incidencia_canceladas SET ")) {
            // Drops the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folioincidencia_almacen = ?";
            lista.add(after.getFolioincidencia_almacen());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
