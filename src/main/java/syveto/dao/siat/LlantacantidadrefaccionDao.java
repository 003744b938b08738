/*
 * Reads and writes rows of the siat.llantacantidadrefaccion table over JDBC, mapping each row to a
 * Llantacantidadrefaccion with its id plus eleven data columns. Each method that touches the
 * database opens its own connection through Persistencia for the injected server name, binds
 * values in a fixed column order, stores a rendered copy of its SQL in lastQuery, and closes its
 * statement, result set and connection in a finally block. SQL errors are logged and turned into
 * -1 or null instead of being thrown; only the two row-mapping methods propagate exceptions. edit
 * loads the stored row with find before updating, then replaces lastQuery with a statement that
 * names only the changed columns, built by getShortUpdate. Joined searches chain getMapFromRS
 * through the DAO of each Join, so one result row fills a ModelMap keyed by table alias.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Llantacantidadrefaccion;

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
import java.util.logging.Level;

/**
 * DAO para syveto.model.siat.Llantacantidadrefaccion
 */
public class LlantacantidadrefaccionDao implements GenericDao<Llantacantidadrefaccion> {

    /**
     * Source of connections; every database call asks it for a fresh connection to the server
     * below and closes that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server205" binding and passed on every connect call, so all
     * of this DAO's statements go to that one server.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call, with parameter values filled in; it is reset to empty
     * at the start of most operations and used as the log message when an SQLException is caught.
     */
    protected String lastQuery = "";

    /**
     * Guice builds this DAO with the shared Persistencia and the named server string; both stay
     * the same for the life of the instance.
     */
    @Inject
    public LlantacantidadrefaccionDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Base text for getCount(cb); any criteria are appended to it in the same way as for the
     * SELECT queries.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.llantacantidadrefaccion";
    private final static String FIND_BY_BASE = "SELECT * FROM siat.llantacantidadrefaccion";
    private final static String FIND_BY_ID = "SELECT * FROM siat.llantacantidadrefaccion WHERE idllantacantidadrefaccion = ? ";
    /**
     * No column list is given, so the values must follow the table's physical column order: null
     * for the first column, which the generated key returned by create stands for, then eleven
     * placeholders in the same order as the setters in create.
     */
    private final static String INSERT = "INSERT INTO siat.llantacantidadrefaccion VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM siat.llantacantidadrefaccion WHERE idllantacantidadrefaccion = ? ";
    /**
     * Twelve placeholders: the eleven data columns in the same order as INSERT, then the primary
     * key in the WHERE clause, bound last in edit.
     */
    private final static String UPDATE = "UPDATE siat.llantacantidadrefaccion SET idinspeccionllanta = ?, "
            + "idordenservicio = ?, "
            + "idllanta = ?, "
            + "idunidad = ?, "
            + "idtipounidad = ?, "
            + "idrefaccion = ?, "
            + "cantidad = ?, "
            + "idactividad = ?, "
            + "idpersonal = ?, "
            + "fechamod = ?, "
            + "horamod = ? WHERE idllantacantidadrefaccion = ?";

    /**
     * Returns whatever the latest operation on this instance stored: the rendered SQL, the
     * shortened change-only UPDATE after a successful edit, or an empty string.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta un objeto Llantacantidadrefaccion en la BD.
     *
     * @return El ID del insert o -1 si existe algun error.
     *
     */
    @Override
    public long create(Llantacantidadrefaccion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        // The connection is opened before the try, so it is also closed in the finally block
        // whether the insert succeeds or fails.
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS asks the driver to report the key created for the null first
            // column.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdinspeccionllanta());
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdllanta());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setDouble(i++, o.getCantidad());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time by epoch
            // millis, and a null date or time is passed on as null.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // The rendered SQL is stored before execution, so the log entry in the catch block
            // shows the exact values that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count; if the driver returns no generated key row,
            // this count is what the method returns.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // With one inserted row the first key column holds the new id, for example 57, which
            // then replaces the row count of 1.
            if (rs.next()) {
                key = rs.getLong(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the error signal to callers, distinct from any valid id or row count.
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Actualiza un objeto Llantacantidadrefaccion en la BD buscandolo por su
     * llave primaria.
     *
     * @param obj Objeto Llantacantidadrefaccion con los datos a actualizar en
     * la BD.
     * @return El numero de registros afectados o -1 si no existe el registro
     * o si existe algun error sql.
     *
     */
    @Override
    public int edit(Llantacantidadrefaccion obj) {
        this.lastQuery = "";
        // The stored row is loaded first for two reasons: a missing id makes edit return -1
        // without running the UPDATE, and the loaded values let getShortUpdate list only the
        // columns that change.
        Llantacantidadrefaccion original = find(obj);
        if (original != null) {
            // Only an alias; the caller's object supplies every value written by the UPDATE.
            Llantacantidadrefaccion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdinspeccionllanta());
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdllanta());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdrefaccion());
                pp.setDouble(i++, o.getCantidad());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

                // The primary key fills the twelfth placeholder, the WHERE clause, and is never
                // changed by this UPDATE.
                pp.setInt(i++, o.getIdllantacantidadrefaccion());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful statement
                // lastQuery always becomes the change-only text instead of the full UPDATE.
                if (key >= 0) {
                    // getShortUpdate returns an empty string when no column differs, so an edit
                    // that writes identical values leaves lastQuery empty even though the UPDATE
                    // ran.
                    this.lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        } else {
            // -1 here means the row with this id was not found, or find hit an SQL error; both
            // cases are indistinguishable from a failed UPDATE.
            return -1;
        }
    }

    /**
     * Remueve un objeto Llantacantidadrefaccion en la BD buscandolo por su
     * llave primaria.
     *
     * @param o Objeto Llantacantidadrefaccion con los datos a remover de la BD.
     * @return El numero de registros afectados o -1 si existe algun error sql.
     *
     */
    @Override
    public int remove(Llantacantidadrefaccion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the primary key of the given object is used; its other fields are ignored.
            pp.setInt(i++, o.getIdllantacantidadrefaccion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row had that id, 1 when the row was deleted.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Trae un objeto Llantacantidadrefaccion de la BD buscandolo por su llave
     * primaria.
     *
     * @param o Objeto Llantacantidadrefaccion con el id a buscar en la BD.
     * @return Objeto Llantacantidadrefaccion con los datos de la BD.
     *
     */
    @Override
    public Llantacantidadrefaccion find(Llantacantidadrefaccion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The argument only supplies the id to look up; its other fields are neither read nor
            // changed.
            pp.setInt(i++, o.getIdllantacantidadrefaccion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The parameter is reassigned to a new object built from the row, so the caller's
                // instance is left untouched and a separate object is returned.
                o = getEntityFromRS(rs);
            } else {
                // null means no row has that id; edit relies on this value to decide that the
                // record does not exist.
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Busqueda dinamica de uno o mas ModelMap.
     *
     * @param cb Objeto CriteriaBuilder con los filtros de la consulta.
     * @param jb Objeto JoinBuilder con las llaves foraneas de la consulta.
     * @return List de resultados.
     *
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned and
        // no connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL shapes: the join query alone, the query plus " WHERE " and the criteria
            // when there are values to bind, or the criteria appended directly when there are
            // none.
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
                    // Values are bound to the placeholders in list order starting at index 1, so
                    // the criteria text must list its placeholders in that same order.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // With a values list, the logged text always includes " WHERE ", even when the
                    // list is empty and the executed SQL had none.
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is made for every row, so each row is mapped
                // starting at the first join; this DAO's getMapFromRS reads its own columns and
                // hands the rest of the row to the DAOs of the later joins.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // A null map is skipped rather than stored, so the list holds only mapped rows.
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // null, unlike an empty list, tells the caller that the query failed rather than that
            // nothing matched.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Trae una lista de objetos Llantacantidadrefaccion de la BD buscandolos
     * por las propiedades del CriteriaBuilder.
     *
     * @param cb Objeto CriteriaBuilder con las propiedades a buscar de la
     * tabla donde esta mapeada el objeto.
     * @return Lista de objetos Llantacantidadrefaccion de la BD.
     *
     */
    @Override
    public List<Llantacantidadrefaccion> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Llantacantidadrefaccion o = null;
        List<Llantacantidadrefaccion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three SQL shapes as the join search, but based on SELECT * from this table
            // alone.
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Rows are read by plain column names, so this works only on queries over this
                // table without aliases.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // null means a failed query; an empty list means a successful query that matched no
            // rows.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Trae la lista de todos los objetos Llantacantidadrefaccion en la BD.
     *
     * @return Lista de todos los objetos Llantacantidadrefaccion en la BD.
     *
     */
    @Override
    public List<Llantacantidadrefaccion> findAll() {
        // A null CriteriaBuilder runs the bare SELECT * with no WHERE clause, so every row is
        // returned.
        return findBy(null);
    }

    /**
     * Trae el total de Registros en la tabla de
     * siat.llantacantidadrefaccion.
     *
     * @param cb Objeto CriteriaBuilder con las propiedades a buscar.
     * @param query consulta principal de COUNT.
     * @return int con el numero de registros.
     *
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The query parameter is a base COUNT statement supplied by the caller; the criteria are
        // appended to it exactly as in findBy.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row; it becomes -1 only on an SQL error.
        int rows = 0;
        Connection conn = persistencia.connect(server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is read, which is the single COUNT(*)
                // value.
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Trae el total de Registros en la tabla de
     * siat.llantacantidadrefaccion.
     *
     * @param cb Objeto CriteriaBuilder con las propiedades a buscar.
     * @return int con el numero de registros.
     *
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows in this table alone, using the fixed COUNT(*) statement as the base.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Trae el total de Registros en la tabla de
     * siat.llantacantidadrefaccion.
     *
     * @return int con el numero de registros.
     *
     */
    @Override
    public int getCount() {
        // A null CriteriaBuilder counts every row of the table.
        return getCount(null);
    }

    /**
     * Trae la fecha actual del servidor de BD.
     *
     * @return Date con la fecha.
     *
     */
    @Override
    public java.util.Date getCurrentDate() {
        // lastQuery is not touched here, so after this call getLastQuery still reports the
        // previous operation.
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server's clock, not the JVM's, so values computed
            // from it agree with timestamps the database itself sets.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // The java.sql.Timestamp is returned as a java.util.Date, its superclass, and
                // keeps the database server's time.
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Maps the current row by unqualified column names; it is used by find and by findBy(cb) and
     * does not move the cursor, so the caller must have called next first. A null ResultSet yields
     * null.
     */
    @Override
    public Llantacantidadrefaccion getEntityFromRS(ResultSet rs) throws SQLException {
        Llantacantidadrefaccion o = null;
        if (rs != null) {
            o = new Llantacantidadrefaccion();

            o.setIdllantacantidadrefaccion(rs.getInt("idllantacantidadrefaccion"));
            o.setIdinspeccionllanta(rs.getInt("idinspeccionllanta"));
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdllanta(rs.getInt("idllanta"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            // cantidad is the only fractional column and is read with getDouble; the remaining ids
            // are read with getInt.
            o.setCantidad(rs.getDouble("cantidad"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            // getDate and getTime return null for SQL NULL, so fechamod and horamod can be null on
            // the model.
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

        }
        return o;
    }

    /**
     * Fills this table's model from a joined row using alias-qualified labels, then recurses into
     * the DAO of the next Join; the innermost call creates the ModelMap and each level adds its
     * model on the way back. For joins [a, b], the first call takes a from the iterator, reads the
     * a.* columns, asks b's DAO to read b.*, receives a map holding b, and adds a to it.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Llantacantidadrefaccion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is passed when a previous DAO has already taken this table's Join off the
            // iterator; on the first call it is null, so the Join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            // A model is built whenever rs and join are non-null, so every call on a valid row
            // returns a map.
            o = new Llantacantidadrefaccion();

            o.setIdllantacantidadrefaccion(rs.getInt(alias + ".idllantacantidadrefaccion"));
            // index counts the columns read and is passed to the next DAO; starting at 1, it
            // reaches 13 after this table's twelve columns. The reads themselves use labels, not
            // this index.
            ++index;
            o.setIdinspeccionllanta(rs.getInt(alias + ".idinspeccionllanta"));
            ++index;
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            ++index;
            o.setIdllanta(rs.getInt(alias + ".idllanta"));
            ++index;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            ++index;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            ++index;
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            ++index;
            o.setCantidad(rs.getDouble(alias + ".cantidad"));
            ++index;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;

            // The shared iterator advances one Join per table, so each later DAO sees only the
            // joins that follow its own.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be mapped, so the whole row fails instead
                    // of dropping that table from the map.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained through the injector by its class, so each joined table
                // is mapped by its own DAO with its own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Last Join in the chain: the map is created here and every earlier level adds its
                // model to it as the calls return.
                mc = new ModelMap(new HashMap<>());
            }

            // Models are keyed by alias, so callers look up each table's object by the alias given
            // in the JoinBuilder.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a logging UPDATE that sets only the columns whose value differs between before and
     * after, with the values rendered in. For example, if only cantidad goes from 2.0 to 3.5, it
     * yields UPDATE ... SET cantidad = 3.5 WHERE idllantacantidadrefaccion = id.
     */
    private String getShortUpdate(Llantacantidadrefaccion before, Llantacantidadrefaccion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.llantacantidadrefaccion SET ";
        // edit loads before by the same id as after, so this comparison normally finds them equal
        // and the key is left out.
        if (before.getIdllantacantidadrefaccion() != after.getIdllantacantidadrefaccion()) {
            temp += "idllantacantidadrefaccion = ?, ";
            lista.add(after.getIdllantacantidadrefaccion());
        }
        if (before.getIdinspeccionllanta() != after.getIdinspeccionllanta()) {
            temp += "idinspeccionllanta = ?, ";
            lista.add(after.getIdinspeccionllanta());
        }
        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (before.getIdllanta() != after.getIdllanta()) {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        // Doubles are compared with !=, so any bit difference counts as a change, while 2.0 and
        // 2.0 match.
        if (before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Covers before non-null and after either null or not equal; when after is null, equals
        // returns false, so the column is listed with a null value.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            // Reached when before is null or equal to after; only the case of before null and
            // after non-null adds the column, and two nulls add nothing.
            if (before.getFechamod() != after.getFechamod()) {
                if (before.getFechamod() == null || after.getFechamod() == null) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod()) {
                if (before.getHoramod() == null || after.getHoramod() == null) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }
        // If no column was added, the prefix is unchanged and the method returns an empty string
        // instead of an UPDATE with no SET list.
        if (!temp.equals("UPDATE siat.llantacantidadrefaccion SET ")) {
            // Drops the trailing ", " left by the last SET entry before adding the WHERE clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idllantacantidadrefaccion = ?";
            // The key is appended last, so its value lines up with the final placeholder when
            // DBUtils renders the text.
            lista.add(after.getIdllantacantidadrefaccion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
