/*
 * Reads and writes rows of the clientes.promocionhistorico table through JDBC, turning each row
 * into a Promocionhistorico model or into a ModelMap when tables are joined. Each public method
 * opens its own connection from the injected Persistencia for the configured server, binds values
 * through PreparedParams, and closes the result set, statement and connection in a finally block.
 * Before running SQL, most methods store the filled-in query text in lastQuery so a caller can
 * read it for the log. edit instead leaves a shorter UPDATE that names only the changed columns.
 * SQL errors are logged and returned as -1 or null rather than thrown, and getMapFromRS joins in
 * other tables by passing the same row to the DAO of the next join.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocionhistorico;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Promocionhistorico. The only mutable state is lastQuery,
 * which every query method resets and then rewrites, so calls made on one shared instance from
 * several threads overwrite each other's recorded query.
 */
public class PromocionhistoricoDao implements GenericDao<Promocionhistorico> {

    /**
     * Source of connections; each method that calls connect also releases that connection with
     * DBUtils.close in its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected from the string bound
     * under the name "Server13".
     */
    protected String server;

    // Ultima query ejecutada, usada para la bitacora
    protected String lastQuery = "";

    /**
     * Guice supplies both arguments: the Persistencia binding and the named server string.
     */
    @Inject
    public PromocionhistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        super();
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text of the most recent call. It is empty when that call failed before the
     * text was built, or when edit found no changed field; getCurrentDate leaves it untouched.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base query for getCount(cb); any criteria are appended after it in the same way findBy does.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocionhistorico";
    /**
     * Unfiltered select; findBy appends " WHERE " and the criteria text, or the criteria text
     * alone.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocionhistorico";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocionhistorico WHERE idpromocionhistorico = ? ";

    /**
     * With no column list, the values go to the table's columns in order. The leading null is for
     * idpromocionhistorico, so the database assigns the key. The 18 placeholders must follow the
     * same order as the setters in create.
     */
    private static final String INSERT = "INSERT INTO clientes.promocionhistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Deletes by primary key only.
     */
    private static final String DELETE = "DELETE FROM clientes.promocionhistorico WHERE idpromocionhistorico = ? ";

    /**
     * Writes all 18 data columns whatever changed; the 19th placeholder is the key in the WHERE
     * clause, bound last in edit.
     */
    private static final String UPDATE = "UPDATE clientes.promocionhistorico SET idpromocion = ?, idempaque = ?, "
            + "idcategoria = ?, contiene = ?, fechainicio = ?, fechafin = ?, tipopromocion = ?, minimopiezas = ?, "
            + "maximopiezas = ?, minimopeso = ?, maximopeso = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ?, "
            + "nombre = ?, tiporecorrido = ?, esquimico = ? WHERE idpromocionhistorico = ?";

    /**
     * Returns the key generated for the new row, or -1 on SQLException. For example, if the insert
     * affects 1 row and the driver reports key 57, it returns 57. If the driver returns no key
     * row, the affected-row count of 1 is returned instead.
     */
    @Override
    public long create(Promocionhistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter positions start at 1; each setter uses i and then increments it, so
            // the call order must match the column order of INSERT.
            int i = 1;
            // Asignar Parametros a la consulta preparada

            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdempaque());
            pp.setInt(i++, o.getIdcategoria());
            pp.setString(i++, o.getContiene());
            // The model's date is converted through getTime into java.sql.Date; a null date is
            // passed on as null instead of being dereferenced. The same pattern applies to
            // fechafin and fechamod.
            pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
            pp.setDate(i++, o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
            pp.setInt(i++, o.getTipopromocion());
            pp.setInt(i++, o.getMinimopiezas());
            pp.setInt(i++, o.getMaximopiezas());
            pp.setDouble(i++, o.getMinimopeso());
            pp.setDouble(i++, o.getMaximopeso());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // horamod is sent as java.sql.Time, so only the time-of-day part is meant for the
            // column.
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getTiporecorrido());
            pp.setInt(i++, o.getEsquimico());

            // Obtenemos la consulta final para guardar la bitacora
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Ejecutamos la consulta y esperamos el resultado. el resultado es el
            // número de registros afectados en la tabla
            long key = ps.executeUpdate();
            // Obtener las llave primaria generada
            rs = ps.getGeneratedKeys();
            // The first column of the generated-keys row replaces the row count held in key; with
            // no such row the count is returned unchanged.
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // lastQuery is still "" here if prepareStatement or a parameter setter failed, so the
            // log then carries no SQL.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Releases resources in reverse order of acquisition: result set, statement, then
            // connection.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first, then runs the full UPDATE with obj's values. Returns -1 without
     * touching the table if no row has obj's id or an SQLException occurs; otherwise returns the
     * affected-row count. On success lastQuery holds only the differences, e.g. "... SET nombre =
     * ? WHERE idpromocionhistorico = ?" with the new name and key filled in.
     */
    @Override
    public int edit(Promocionhistorico obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery with its SELECT. It
        // must run before the UPDATE text is built so the later assignments win, and its result is
        // the "before" side of the diff.
        Promocionhistorico original = find(obj);
        if (original != null) {
            Promocionhistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Asignar Parametros a la consulta preparada
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdempaque());
                pp.setInt(i++, o.getIdcategoria());
                pp.setString(i++, o.getContiene());
                pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
                pp.setDate(i++, o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
                pp.setInt(i++, o.getTipopromocion());
                pp.setInt(i++, o.getMinimopiezas());
                pp.setInt(i++, o.getMaximopiezas());
                pp.setDouble(i++, o.getMinimopeso());
                pp.setDouble(i++, o.getMaximopeso());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getTiporecorrido());
                pp.setInt(i++, o.getEsquimico());
                // The key goes last because it fills the WHERE placeholder after the 18 SET
                // columns.
                pp.setInt(i++, o.getIdpromocionhistorico());
                // Obtenemos la consulta final para guardar la bitacora
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Ejecutamos la consulta y esperamos el resultado. el resultado es el
                // número de registros afectados en la tabla
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more after a completed update, so the full UPDATE
                // text is always replaced by the diff. When no field differs, the diff is "" and
                // lastQuery ends up empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Normally 1; 0 if the row was deleted between the find and the UPDATE.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // A missing row gives the same -1 as an SQL error, so callers cannot tell the two
            // cases apart from the result.
            return -1;
        }
    }

    /**
     * Reads only getIdpromocionhistorico from the argument. Returns the number of rows deleted, 0
     * when no row has that key, or -1 on SQLException.
     */
    @Override
    public int remove(Promocionhistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Asignar Parametros a la consulta preparada
            pp.setInt(i++, o.getIdpromocionhistorico());
            // Obtenemos la consulta final para guardar la bitacora
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Ejecutamos la consulta y esperamos el resultado. el resultado es el
            // número de registros afectados en la tabla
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
     * Looks up a single row by idpromocionhistorico and returns a new object built from it, not
     * the argument. Returns null when no row matches or on SQLException.
     */
    @Override
    public Promocionhistorico find(Promocionhistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            // Parámetros de la consulta preparada
            int i = 1;

            // Asignar Parametro (s) de la consulta preparada
            pp.setInt(i++, o.getIdpromocionhistorico());

            // Obtenemos la consulta final para mostrar en pantalla y/o guardar la
            // bitacora
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            // Ejecutamos la consulta y esperamos el resultado.
            rs = ps.executeQuery();
            // Only the first row is read; the key is unique, so at most one row is expected.
            if (rs.next()) {
                // Llenamos el modelo con los datos retornados de la base de datos.
                o = getEntityFromRS(rs);
            } else {
                // Si falla la lectura igualamos a null
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            // Here the statement is closed before its result set, the reverse of create; all three
            // closes are still attempted.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SQL produced by jb.toString(), optionally filtered by cb, and builds one
     * ModelMap per row. Returns an empty list when jb is null, and null on any exception. The
     * catch covers Exception because getMapFromRS also throws reflective exceptions and a
     * RuntimeException.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }

        // Cambiar valor de la función ultima función ejecutada para guardar la
        // bitacora
        lastQuery = "";
        ModelMap mm = null;

        List<ModelMap> list = new ArrayList<>();

        // Consultas SQL
        PreparedStatement ps = null;
        ResultSet rs = null;

        // Obtener conexion
        Connection conn = this.persistencia.connect(this.server);
        try {

            // " WHERE " is inserted only when cb has bound values; otherwise its criteria text is
            // appended directly, so that text must carry its own leading space or keyword.
            // Example: values [5] and criteria "idpromocion = ?" give "<join sql> WHERE
            // idpromocion = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            // Values are bound in list order starting at position 1, so the placeholders in the
            // criteria text must appear in the same order as the values list.
            if (cb != null) {
                if (cb.getValuesList() != null) {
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

            // Ejecutamos la consulta y esperamos el resultado.
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator, so the mapping walks the join chain from the
                // first join again. Starting at index 1, this DAO maps the first join's alias
                // itself.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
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
     * Same criteria handling as the join variant, but over FIND_BY_BASE, with each row mapped by
     * getEntityFromRS. A null cb returns every row. No match gives an empty list, and an
     * SQLException gives null.
     */
    @Override
    public List<Promocionhistorico> findBy(CriteriaBuilder cb) {
        // Cambiar valor de la función ultima función ejecutada para guardar la
        // bitacora
        lastQuery = "";
        Promocionhistorico o = null;
        List<Promocionhistorico> list = new ArrayList<Promocionhistorico>();

        // Consultas SQL
        PreparedStatement ps = null;
        ResultSet rs = null;

        // Obtener conexion
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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

            // Ejecutamos la consulta y esperamos el resultado.
            rs = ps.executeQuery();
            // getEntityFromRS returns null only for a null result set, so in practice every
            // fetched row is added.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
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
     * Null criteria means the whole table, with no WHERE clause.
     */
    @Override
    public List<Promocionhistorico> findAll() {
        return findBy(null);
    }

    /**
     * query must select the count as its first column; criteria are appended exactly as in findBy.
     * Returns that value from the first row, 0 if the query yields no row (rows starts at 0), or
     * -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // Cambiar valor de la función ultima función ejecutada para guardar la
        // bitacora
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        int rows = 0;
        // Obtener conexion
        Connection conn = this.persistencia.connect(this.server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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

            // Ejecutamos la consulta y esperamos el resultado.
            rs = ps.executeQuery();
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
     * Counts rows of clientes.promocionhistorico that match cb, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtener el número de registros de la tabla clientes.promocionhistorico
     */
    @Override
    public int getCount() {
        // Chains to getCount(null, GET_COUNT), i.e. a count of every row.
        return getCount(null);
    }

    /**
     * Obtener la fecha del servidor
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Takes the time from the database server with CURRENT_TIMESTAMP rather than from the JVM
        // clock. It returns the Timestamp, which is a java.util.Date, or null on no row or an
        // error. It does not reset or set lastQuery and logs the literal query instead.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            final String GET_CURRENT_DATE = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(GET_CURRENT_DATE);
            // Ejecutamos la consulta y esperamos el resultado.
            rs = ps.executeQuery();
            // The single-row result is read only if present; otherwise null is returned.
            if (rs.next()) {
                // Llenamos el modelo con los datos retornados de la base de datos.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
     * Método que obtiene una entidad con la información recibida en un Result Set.
     */
    @Override
    public Promocionhistorico getEntityFromRS(ResultSet rs) throws SQLException {
        // Maps the row the cursor currently points at, so the caller must already have called
        // rs.next(). Columns are read by their bare names; a missing column raises an SQLException
        // that goes to the caller. A null rs gives null.
        Promocionhistorico o = null;
        if (rs != null) {
            // Invocar al constructor de la clase
            o = new Promocionhistorico();
            // Asignar get en el result set al respectivo setmethod
            o.setIdpromocionhistorico(rs.getInt("idpromocionhistorico"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdempaque(rs.getInt("idempaque"));
            o.setIdcategoria(rs.getInt("idcategoria"));
            o.setContiene(rs.getString("contiene"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setTipopromocion(rs.getInt("tipopromocion"));
            o.setMinimopiezas(rs.getInt("minimopiezas"));
            o.setMaximopiezas(rs.getInt("maximopiezas"));
            o.setMinimopeso(rs.getDouble("minimopeso"));
            o.setMaximopeso(rs.getDouble("maximopeso"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            o.setNombre(rs.getString("nombre"));
            o.setTiporecorrido(rs.getInt("tiporecorrido"));
            o.setEsquimico(rs.getInt("esquimico"));
            return o;
        }
        return null;
    }

    /**
     * Maps one joined row. If actual is null, this is the top-level call and the first join is
     * taken from the iterator for this table's alias; otherwise the alias comes from the join
     * chosen by the previous DAO. Columns are read as alias.column. If another join follows, that
     * join's DAO fills the map from the same row; otherwise an empty map is created. Returns null
     * if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException,
            IllegalAccessException {
        ModelMap mc = null;
        Promocionhistorico o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            // A DAO that is called from another DAO receives its join in actual, so it does not
            // advance the shared iterator for itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Invocar al constructor de la clase
            o = new Promocionhistorico();
            // Asignar get en el result set al respectivo setmethod
            o.setIdpromocionhistorico(rs.getInt(alias + ".idpromocionhistorico"));
            // index is advanced once per column read, 18 times in all, but values are read by
            // label, not by index. For example, index 1 on entry reaches 19 before being passed to
            // the next DAO.
            index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            o.setIdempaque(rs.getInt(alias + ".idempaque"));
            index++;
            o.setIdcategoria(rs.getInt(alias + ".idcategoria"));
            index++;
            o.setContiene(rs.getString(alias + ".contiene"));
            index++;
            o.setFechainicio(rs.getDate(alias + ".fechainicio"));
            index++;
            o.setFechafin(rs.getDate(alias + ".fechafin"));
            index++;
            o.setTipopromocion(rs.getInt(alias + ".tipopromocion"));
            index++;
            o.setMinimopiezas(rs.getInt(alias + ".minimopiezas"));
            index++;
            o.setMaximopiezas(rs.getInt(alias + ".maximopiezas"));
            index++;
            o.setMinimopeso(rs.getDouble(alias + ".minimopeso"));
            index++;
            o.setMaximopeso(rs.getDouble(alias + ".maximopeso"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setTiporecorrido(rs.getInt(alias + ".tiporecorrido"));
            index++;
            o.setEsquimico(rs.getInt(alias + ".esquimico"));
            index++;
            // Substraer el objeto de la tabla 2 ( 1er nivel de join)
            // Primero obtener el objeto join que sigue en la lista
            if (join.hasNext()) {
                Join j = join.next();
                // Se obtiene el DAO de la relacion a buscar
                if (j.getDao() == null) {
                    // This RuntimeException is caught by findBy(cb, jb) as an Exception, so that
                    // call then returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("unchecked")
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // This model is added after the deeper DAOs have returned, so the map ends up with one
            // model per alias along the chain, keyed by alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose value in after differs from before, using
     * after's values, and returns it with the placeholders filled in by DBUtils. For example, if
     * only idpromocion changes from 3 to 4, the result is the SET clause for idpromocion with 4
     * and the key substituted. Returns "" when nothing differs.
     */
    private String getShortUpdate(Promocionhistorico before, Promocionhistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.promocionhistorico SET ";
        // Primitive fields are compared with !=. edit loads before by after's id, so the key
        // normally matches and is left out.
        if (before.getIdpromocionhistorico() != after.getIdpromocionhistorico()) {
            temp = temp + "idpromocionhistorico = ?, ";
            lista.add(after.getIdpromocionhistorico());
        }
        if (before.getIdpromocion() != after.getIdpromocion()) {
            temp = temp + "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }
        if (before.getIdempaque() != after.getIdempaque()) {
            temp = temp + "idempaque = ?, ";
            lista.add(after.getIdempaque());
        }
        if (before.getIdcategoria() != after.getIdcategoria()) {
            temp = temp + "idcategoria = ?, ";
            lista.add(after.getIdcategoria());
        }
        // contiene is compared with before's equals, so a value that differs only in case still
        // counts as a change.
        if (!before.getContiene().equals(after.getContiene())) {
            temp = temp + "contiene = ?, ";
            lista.add(after.getContiene());
        }
        // Nullable dates take two branches. The first catches a non-null before that differs,
        // including after being null. The else branch catches before null with after non-null.
        // Both null are equal references and add nothing.
        if ((before.getFechainicio() != null) && !before.getFechainicio().equals(after.getFechainicio())) {
            temp = temp + "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        } else if ((before.getFechainicio() != after.getFechainicio())
                && ((before.getFechainicio() == null) || (after.getFechainicio() == null))) {
            temp = temp + "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        if ((before.getFechafin() != null) && !before.getFechafin().equals(after.getFechafin())) {
            temp = temp + "fechafin = ?, ";
            lista.add(after.getFechafin());
        } else if ((before.getFechafin() != after.getFechafin()) && ((before.getFechafin() == null) || (after.getFechafin() == null))) {
            temp = temp + "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        if (before.getTipopromocion() != after.getTipopromocion()) {
            temp = temp + "tipopromocion = ?, ";
            lista.add(after.getTipopromocion());
        }
        if (before.getMinimopiezas() != after.getMinimopiezas()) {
            temp = temp + "minimopiezas = ?, ";
            lista.add(after.getMinimopiezas());
        }
        if (before.getMaximopiezas() != after.getMaximopiezas()) {
            temp = temp + "maximopiezas = ?, ";
            lista.add(after.getMaximopiezas());
        }
        // The doubles are compared exactly, so even 1.0 versus 1.0000001 is logged as a change.
        if (before.getMinimopeso() != after.getMinimopeso()) {
            temp = temp + "minimopeso = ?, ";
            lista.add(after.getMinimopeso());
        }
        if (before.getMaximopeso() != after.getMaximopeso()) {
            temp = temp + "maximopeso = ?, ";
            lista.add(after.getMaximopeso());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if ((before.getFechamod() != null) && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if ((before.getFechamod() != after.getFechamod()) && ((before.getFechamod() == null) || (after.getFechamod() == null))) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ((before.getHoramod() != null) && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if ((before.getHoramod() != after.getHoramod()) && ((before.getHoramod() == null) || (after.getHoramod() == null))) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getTiporecorrido() != after.getTiporecorrido()) {
            temp = temp + "tiporecorrido = ?, ";
            lista.add(after.getTiporecorrido());
        }
        if (before.getEsquimico() != after.getEsquimico()) {
            temp = temp + "esquimico = ?, ";
            lista.add(after.getEsquimico());
        }
        // Any change leaves text beyond the bare prefix. The trailing ", " (2 characters) is cut
        // before the WHERE clause is added, and the key is appended last to fill its placeholder.
        if (!temp.equals("UPDATE clientes.promocionhistorico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idpromocionhistorico = ?";
            lista.add(after.getIdpromocionhistorico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differences: the empty string becomes edit's lastQuery.
        return "";
    }
}
