/*
 * Reads and writes rows of the callcenter.catalogo_actividad table over JDBC: insert, update,
 * delete, lookup by id, criteria-based lists, counts, the database server's current time, and
 * mapping rows either to Catalogo_actividad entities or to ModelMaps built across several joined
 * DAOs. Each public operation opens its own connection through persistencia.connect(server), binds
 * parameters through PreparedParams, stores the rendered SQL in lastQuery and closes the result
 * set, statement and connection in finally. Failures are logged and reported as -1 or null rather
 * than thrown. edit calls find first and uses that row to rewrite lastQuery as an update that
 * lists only the changed columns.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Catalogo_actividad;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Clase que genera el CRUD de la tabla Catalogo_actividad.
 */
public class Catalogo_actividadDao implements GenericDao<Catalogo_actividad> {

    /**
     * Connection source; every operation asks it for a new connection and closes that connection
     * itself in finally.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, injected from the binding named
     * "Server13".
     */
    protected String server;

    /**
     * Shared per instance and overwritten by each call except getCurrentDate, so it must be read
     * right after the call whose SQL is wanted; concurrent calls on one instance overwrite each
     * other's value.
     */
    protected String lastQuery = "";

    /**
     * Default base for getCount(cb); criteria are appended to it in the same way as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.catalogo_actividad";
    /**
     * Base for findBy(cb) and findAll; " WHERE " is inserted only when the criteria carry bound
     * values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.catalogo_actividad";
    /**
     * Also used by edit, through find, both to check that the row exists and to load its stored
     * state.
     */
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.catalogo_actividad WHERE idcatalogo_actividad = ? ";
    // INSERT
    private static final String INSERT = "INSERT INTO callcenter.catalogo_actividad VALUES (null,?,?,?,?,?,?)";

    // DELETE
    private static final String DELETE = "DELETE FROM callcenter.catalogo_actividad WHERE idcatalogo_actividad = ? ";

    // UPDATE
    private static final String UPDATE = "UPDATE callcenter.catalogo_actividad SET nombre = ?, estatus = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogo_actividad = ?";

    /**
     * Guice calls this constructor and supplies the connection source and the server name bound
     * under "Server13".
     */
    @Inject
    public Catalogo_actividadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     *
     * @return Retorna el último query armado.
     */
    public String getLastQuery() {
        // After a successful edit this holds the short update from getShortUpdate, which is empty
        // when no column differed from the stored row.
        return lastQuery;
    }

    /**
     *
     * @param o Entidad de catalogo actividad
     * @return Retorna el ID generado si existe, si no el número de registros
     * insertados; "-1" cuando falla al insertar.
     */
    @Override
    public long create(Catalogo_actividad o) {
        // Reset first, so that after a failure before rendering the log receives an empty query
        // instead of the previous call's SQL.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained outside the try block so that the finally block can reference
        // it and close it.
        Connection conn = persistencia.connect(server);

        try {
            // The null first value lets the database assign the id, and RETURN_GENERATED_KEYS
            // makes that id readable afterwards.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Bind order must match the table's column order after the id: nombre, estatus,
            // observaciones, idpersonal, fechamod, horamod.
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date is converted through its millisecond value, and a null date is
            // bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The SQL is rendered before execution so that the catch block can log the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the update count and is replaced by the generated id when the driver
            // returns one; for example, an insert given id 57 returns 57, but returns 1 if no key
            // comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells callers the insert failed; the exception itself appears only in the log.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     *
     * @param obj Entidad de catalogo actividad
     * @return Retorna el número de registros editados; "-1" cuando no existe
     * el registro o falla al editar.
     */
    @Override
    public int edit(Catalogo_actividad obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery. It returns null both when
        // the row is missing and when the lookup fails, so edit reports -1 in either case.
        Catalogo_actividad original = find(obj);

        if (original == null) {
            return -1;
        }
        // Only a second name for obj; obj is not copied or changed.
        Catalogo_actividad o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The id is bound last because it fills the WHERE placeholder that follows the six SET
            // columns.
            pp.setInt(i++, o.getIdcatalogo_actividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // A successful executeUpdate never returns a negative count, so after any update that
            // does not throw, lastQuery is replaced by the short form.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            // Can be 0 if the row was deleted between the find call and this update.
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
     *
     * @param o Entidad de catalogo actividad
     * @return Retorna el número de registros eliminados; "-1" cuando falla al
     * eliminar.
     */
    @Override
    public int remove(Catalogo_actividad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used; the other fields are ignored.
            pp.setInt(i++, o.getIdcatalogo_actividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns 0, not -1, when no row has that id.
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
     * @param o Entidad de catalogo actividad
     * @return Retorna una entidad catalogo actividad que coincide con la busqueda
     * o null si no existe o falla.
     */
    @Override
    public Catalogo_actividad find(Catalogo_actividad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used as the lookup key.
            pp.setInt(i++, o.getIdcatalogo_actividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row returns null, the same value a failure returns; only the log tells the
            // two apart.
            if (!rs.next()) {
                return null;
            }

            // This rebinds the parameter to a new entity, so the caller's object is left
            // unchanged.
            o = getEntityFromRS(rs);
            return o;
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
     * @param cb  Instancia del CriteriaBuilder
     * @param jb  Instancia del JoinBuilder
     * @return Recibe instancia del CriteriaBuilder y JoinBuilder retorna una lista
     * de ModelMap de catalogo actividad que coincidan con la búsqueda, en caso de fallar
     * retorna null. En caso que no existan datos retorna un ArrayList vacío.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder returns an empty list without querying, and lastQuery keeps its
        // previous value.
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
            // With no criteria the join SQL runs as is. With bound values, " WHERE " joins the
            // criteria. When the values list is null or empty, the criteria text is appended with
            // no separator, so it must supply its own leading keyword or space.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // Values are bound by position starting at 1, in list order, so they must match the
            // order of the placeholders in the criteria.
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
                // Each row starts a fresh iterator over the join list with index 1 and no current
                // join, so the first join's alias applies to this DAO's columns and later joins go
                // to their own DAOs.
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
     * @param cb Instancia del CriteriaBuilder
     * @return Recibe instancia del CriteriaBuilder retorna una lista de catalogo actividad
     * que coincidan con la búsqueda, en caso de fallar retorna null. En caso que
     * no existan datos retorna una lista vacía.
     */
    @Override
    public List<Catalogo_actividad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_actividad o = null;
        List<Catalogo_actividad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Uses the same three cases as the join-based findBy, with FIND_BY_BASE as the base
            // query.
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

            while (rs.next()) {
                // getEntityFromRS reads columns by plain names, which match the columns of this
                // table's SELECT *.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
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
     *
     * @return Retorna una lista de catalogo actividad con todos sus datos
     * o null en caso de error.
     */
    @Override
    public List<Catalogo_actividad> findAll() {
        // Passing null skips every criteria branch, so the plain SELECT * runs; the result is null
        // on error and an empty list for an empty table.
        return findBy(null);
    }

    /**
     *
     * @param cb            Instancia del CriteriaBuilder
     * @param queryAlterno  Query de conteo sobre el que se arma la consulta
     * @return Cantidad de registros en la tabla catalogo_actividad o -1 en caso de fallo.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String queryAlterno) {
        // queryAlterno must be a complete count query, because criteria are appended to it in the
        // same way as in findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(queryAlterno);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(queryAlterno + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(queryAlterno + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(queryAlterno + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = queryAlterno + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = queryAlterno;
            }
            rs = ps.executeQuery();

            // Reads the first column of the first row; a query that returns no rows leaves the
            // result at 0.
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
     *
     * @param cb  Instancia del CriteriaBuilder
     * @return Cantidad de registros en la tabla catalogo_actividad o -1 en caso de fallo.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the default GET_COUNT base plus any criteria.
        return getCount(cb, GET_COUNT);
    }

    /**
     *  Ejecuta el conteo de registros en la tabla catalogo_actividad
     * @return Cantidad de registros en la tabla catalogo_actividad o -1 en caso de fallo.
     */
    @Override
    public int getCount() {
        // Passes through getCount(null, GET_COUNT), which counts the whole table.
        return getCount(null);
    }

    /**
     *
     * @return Retorna la fecha y hora actual del servidor de BASE DE DATOS o null si falla.
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Leaves lastQuery untouched and logs the literal query instead.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            // The Timestamp is returned as is, since it is a subclass of java.util.Date.
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
     * Maps the row the cursor is on without moving the cursor, so callers must call next() first;
     * returns null only when rs is null.
     */
    @Override
    public Catalogo_actividad getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_actividad o = null;
        if (rs != null) {
            o = new Catalogo_actividad();
            o.setIdcatalogo_actividad(rs.getInt("idcatalogo_actividad"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    /**
     *
     * @param rs    ResultSet de una query
     * @param index index del ResultSet(Por si es necesario saltar columnas)
     *              Comúnmente 1 para no saltar.
     * @param join  Lista de join que se usaron en la consulta
     * @param actual Join al que se hace el primer request para controlarse
     *               mediante recursividad, este debe ser null para su primera llamada.
     *
     * @return Retorna un ModelMap con todos los objetos de su composición,
     *  cada uno bajo el alias de su join; null si rs o join son null.
     *
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Each DAO in a join chain builds its own entity, hands the same ResultSet and iterator to
        // the next join's DAO, then adds its entity to the map that comes back.
        ModelMap mc = null;
        Catalogo_actividad o = null;

        if (rs != null && join != null) {
            String alias = null;
            // Recursive calls get the alias from actual. The first call takes the first join from
            // the iterator; if that iterator is empty, alias stays null and the labels read become
            // "null.idcatalogo_actividad" and so on.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Catalogo_actividad();
            // Columns are read by alias-qualified labels; for example, alias "ca" reads
            // "ca.nombre", so the join SQL must expose labels in that form.
            o.setIdcatalogo_actividad(rs.getInt(alias + ".idcatalogo_actividad"));
            // index advances once per column read, seven per entity, so a call that starts at 1
            // passes 8 to the next DAO; the reads here use labels, not index.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The deepest DAO in the chain creates the empty ModelMap, and each level adds its
            // entity as the recursion unwinds, giving one entry per join alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named in the join is instantiated through the shared injector, so
                // it needs a binding there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The entity is added after the recursive call returns, so the deeper joins' entities
            // are already in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between the stored row and
     * the new one, and returns it rendered with values for lastQuery. For example, if only nombre
     * changed, the template is "UPDATE callcenter.catalogo_actividad SET nombre = ? WHERE
     * idcatalogo_actividad = ?".
     */
    private String getShortUpdate(Catalogo_actividad before, Catalogo_actividad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.catalogo_actividad SET ";
        if (before.getIdcatalogo_actividad() != after.getIdcatalogo_actividad()) {
            temp += "idcatalogo_actividad = ?, ";
            lista.add(after.getIdcatalogo_actividad());
        }
        // Objects.equals treats two null strings as equal and a single null as a change.
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null stored date that differs from the new one, including
        // a new null. The second covers a null stored date with a non-null new one. Two nulls
        // match neither branch.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Uses the same two-branch null handling as fechamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Comparing against the untouched prefix shows whether any column was added. If so, the
        // trailing ", " (two characters) is cut and the id is added as the last parameter;
        // otherwise "" is returned.
        if (!temp.equals("UPDATE callcenter.catalogo_actividad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcatalogo_actividad = ?";
            lista.add(after.getIdcatalogo_actividad());
        } else {
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
