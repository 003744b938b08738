package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Actividadlogistica;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for camiones.actividadlogistica on the server injected as "Server13". Each call opens its
 * own connection and closes it in finally. Errors are logged and reported as -1 or null instead of
 * being thrown.
 */
public class ActividadlogisticaDao implements GenericDao<Actividadlogistica> {
    //** ====================================================================================
    // * Atributos
    // * ===================================================================================

    protected Persistencia persistencia; /** Conexion */
    protected String server; /** Servidor */
    /**
     * Reset to "" at the start of most calls. It holds the last statement with its values filled
     * in, for logging, and reflects only the latest call on this instance.
     */
    protected String lastQuery = ""; /** Ultima consulta ejecutada */

    /** Consulta para contar el total de objetos */
    private static final String GET_COUNT
            = "SELECT COUNT(*) "
            + "FROM camiones.actividadlogistica";
    
    /** Consulta base para el buscador */
    private static final String FIND_BY_BASE
            = "SELECT * "
            + "FROM camiones.actividadlogistica";
    
    /** Query para buscar por el id */
    private static final String FIND_BY_ID
            = FIND_BY_BASE+ " WHERE idactividad = ? ";

    /** Query para hacer un insert */
    private static final String INSERT
            = "INSERT INTO camiones.actividadlogistica "
            + "VALUES (null,?,?,?,?,?)";

    /** Query para eliminar mediante el id */
    private static final String DELETE
            = "DELETE "
            + "FROM camiones.actividadlogistica "
            + "WHERE idactividad = ? ";

    /** Query para hacer un update */
    private static final String UPDATE
            = "UPDATE camiones.actividadlogistica "
            + "SET nombre = ?, "
            + "prioridad = ?, "
            + "estatus = ?, "
            + "idpersonal = ?, "
            + "fechamod = ? WHERE idactividad = ?";

    
    //** ====================================================================================
    // * Constructores
    // * ===================================================================================

     /**
     * Constructor de la clase con parametro {@link Persistencia}
     *
     * @param persistencia Conexion que utilizara el objeto
     * @param server Servidor al que se conectara
     */
    @Inject
    public ActividadlogisticaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the shortened UPDATE with the changed columns only, not the statement
     * that was executed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crea un nuevo registro en la tabla actividadlogistica
     *
     * @param o El objeto a crear
     * @return 'El id del objeto, -1 si error'
     */
    @Override
    public long create(Actividadlogistica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // INSERT has no column list, so these five values must follow the table's column order
            // after idactividad. The leading null lets the database assign the id.
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getPrioridad());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A null fechamod is bound as SQL NULL. Otherwise it is converted to java.sql.Date.
            pp.setDate(i++, ((o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // If the driver returns no generated key, the affected row count (normally 1) stays in
            // key and is returned instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            // Closed in reverse order of opening, whether the insert succeeded or failed.
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza el registro vinculado al objeto actividadlogistica
     *
     * @param obj El objeto a actualizar
     * @return 'Numero de registros actualizados, -1 si error'
     */
    @Override
    public int edit(Actividadlogistica obj) {
        lastQuery = "";
        // The current row is read first, on its own connection, so that the logged query can list
        // only the changed columns. If no row has this id, or the read fails, nothing is updated
        // and -1 is returned.
        Actividadlogistica original = find(obj);
        if (original != null) {
            Actividadlogistica o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getPrioridad());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, ((o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null));
                // The id is bound last because its placeholder is in the WHERE clause after the
                // five SET columns.
                pp.setLong(i++, o.getIdactividad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0){
                    // On success, lastQuery is replaced by an UPDATE naming only the columns that
                    // changed. If nothing changed it becomes an empty string. executeUpdate never
                    // returns a negative count, so this always runs after a successful update.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null, so a missing record gives the same -1 as an SQL error.
        return -1;
    }

    /**
     * Elimina el registro vinculado al objeto actividadlogistica
     *
     * @param o El objeto a remover
     * @return 'Numero de registros eliminados, -1 si error'
     */
    @Override
    public int remove(Actividadlogistica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca el registro vinculado al objeto actividadlogistica
     *
     * @param o El objeto a buscar
     * @return 'actividadlogistica o null si no lo encontro'
     */
    @Override
    public Actividadlogistica find(Actividadlogistica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Not found returns null, the same as an SQL error.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca los objetos actividadlogistica por criterio y con joins
     *
     * @param cb Criteria con los criterios
     * @param jb JoinBuilder con los joins
     * @return 'Lista de ModelMap con los objetos o null si hubo un error'
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list, not null, and returns before lastQuery is
        // reset, so lastQuery keeps the previous call's value.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            /** Si tiene criterios los concatenamos con el query */
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                /** Si tiene criterios los concatenamos con el query dentro de prepareStatement */
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                // With no values, the criteria text is appended without a separator, so it must
                // bring its own leading space and keyword. " WHERE " is added only when values are
                // present.
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                /** Setteamos el valor de los parametros si tiene criterios */
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so the list order must match
                    // the order of the placeholders in getPreparedCriteria.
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
            /** Definimos la posicion inicial */
            int startInt = 1;
            /** Ejecutamos el query */
            rs = ps.executeQuery();
            /** Recorremos todos objetos obtenidos */
            while (rs.next()) {
                /** Setteamos el objeto y designamos el alias al actividadlogistica */
                mm = getMapFromRS(rs, startInt, jb.getJoinList().iterator(), null);
                /** Si el metodo anterior devuelve un objeto lo agregamos a la lista */
                if (mm != null) {
                    // getMapFromRS is given a fresh join iterator for every row because it
                    // consumes the iterator while recursing through the joins.
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            // This catches Exception rather than SQLException. The reflective errors from
            // getMapFromRS and the RuntimeException for a join without dao also end here, logged
            // and turned into null.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Busca los objetos actividadlogistica segun el criterio especificado
     *
     * @param cb Criteria con los criterios
     * @return 'List<actividadlogistica> o null si hubo un error'
     */
    @Override
    public List<Actividadlogistica> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Actividadlogistica o = null;
        List<Actividadlogistica> list = new ArrayList<Actividadlogistica>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            /** Si tiene criterios los concatenamos con el query */
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                /** Si tiene criterios los concatenamos con el query dentro de prepareStatement */
                ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                /** Setteamos el valor de los parametros si tiene criterios */
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            /** Ejecutamos el query */
            rs = ps.executeQuery();
            /** Recorremos todos objetos obtenidos */
            while (rs.next()) {
                o = getEntityFromRS(rs);
                /** Si el metodo anterior devuelve un objeto lo agregamos a la lista */
                if (o != null) {
                    list.add(o);
                }
            }
            /** Retornamos la lista */
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo que busca todos los objetos 'actividadlogistica' de la tabla 'actividadlogistica en la
     * base de datos
     *
     * @return 'List<actividadlogistica> o null si hubo un error'
     */
    @Override
    public List<Actividadlogistica> findAll() {
        // A null criteria runs FIND_BY_BASE unfiltered, so this loads the whole table.
        return findBy(null);
    }

    /**
     * Metodo que obtiene el total de registros de la consulta que coinciden con el
     * criterio especificado
     *
     * @param cb {@link CriteriaBuilder} El criterio ya preparado y listo para ser utilizado
     * @param query Consulta de conteo a ejecutar
     * @return '-1 si hubo un error, 0 si no se encontro resultado o el total de resultados'
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            /** Si tiene criterios los concatenamos con el query */
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                /** Si tiene criterios los concatenamos con el query dentro de prepareStatement */
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                /** Setteamos el valor de los parametros si tiene criterios */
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
            /** Ejecutamos el query */
            rs = ps.executeQuery();
            // The query must return the count in its first column. If it returns no row, 0 is
            // returned.
            if (rs.next()) {
                rows = rs.getInt(1); // Obtenemos el total de registros
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Metodo que obtiene el total de registros de la tabla actividadlogistica que coinciden con el
     * criterio especificado
     *
     * @param cb {@link CriteriaBuilder} El criterio ya preparado y listo para ser utilizado
     * @return '-1 si hubo un error o el total de resultados'
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT already lacks a WHERE clause, so the criteria are appended to it as in findBy.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Metodo que obtiene el total de registros de la tabla actividadlogistica
     *
     * @return '-1 si hubo un error o el total de registros'
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Metodo que busca la fecha y hora actual del servidor de BD
     *
     * @return 'Fecha y hora del servidor'
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server's clock, not the JVM's. lastQuery is not
            // touched here, so the log carries the literal SQL.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo que se utiliza para obtener un objeto de la tabla actividadlogistica apartir del
     * {@link ResultSet}
     *
     * @param rs {@link ResultSet} Con apuntador en el registro deseado
     * @return 'Objeto actividadlogistica correspondiente al registro'
     * @throws SQLException
     */
    @Override
    public Actividadlogistica getEntityFromRS(ResultSet rs) throws SQLException {
        Actividadlogistica o = null;
        // The caller must already have moved the cursor onto the row. Only a null rs gives null.
        if (rs != null) {
            o = new Actividadlogistica();
            // Columns are read by name, so this works with SELECT * in any column order. Per JDBC,
            // a NULL in a numeric column reads as 0 and a NULL date reads as null.
            o.setIdactividad(rs.getLong("idactividad"));
            o.setNombre(rs.getString("nombre"));
            o.setPrioridad(rs.getInt("prioridad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Metodo que obtiene un modelmap con el actividadlogistica y los joins que especificara.El
     * metodo se llama recursivamente mientras haga join con otro objeto
     *
     * @param rs {@link ResultSet} Con apuntador en el registro deseado
     * @param index Se usa para definir la columna de inicio, como está se cambia según se vaya
     * necesitando definir
     * @param join El join actual que se va a realizar
     * @param actual Si es distinto de null significa que se realizará join con 'actividadlogistica'
     * @return 'ModelMap con key 'actividadlogistica' con su respectivo objeto o 'actividadlogistica, key2,
     * modelo2(se agregará el alias) etc...'
     * @throws SQLException Si hay algún error en la base de datos
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // When actual is null, the first join in the iterator supplies this table's alias, so the
        // join list must start with the entry for actividadlogistica. Columns are read by the
        // label "alias.column", not by position.
        ModelMap mc = null;
        Actividadlogistica o = null;
        if (rs != null && join != null) {
            String alias = null;
            /** Si tiene información en join actual implicará que se realizará join con este actividadlogistica */
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            /** Se setea el actividadlogistica del resultset */
            o = new Actividadlogistica();
            o.setIdactividad(rs.getLong(alias + ".idactividad"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setPrioridad(rs.getInt(alias + ".prioridad"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            // index has advanced by the six columns read. Starting at 1, the next dao receives 7.
            index++;

            /** Si tiene otro join se obtiene el otro modelmap recursivamente */
            if (join.hasNext()) {
                Join j = join.next();
                /** El campo dao no puede ser nulo */
                if (j.getDao() == null) {
                    // A join without a dao class cannot be resolved through the injector, so the
                    // whole row mapping is aborted.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao for the joined table is obtained from the Guice injector by its class.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The next dao builds the ModelMap first and this object is added on the way back.
                // The innermost join creates the map, and each alias is added as the recursion
                // returns.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            /** Se agrega el actividadlogistica al modelmap */
            mc.addModel(alias, o);
        }
        // null when rs or join is null.
        return mc;
    }

    /**
     * Compara los objetos y genera un query sin ejecutar con los campos distintos entre los
     * mismos
     *
     * @param before Objeto actividadlogistica original
     * @param after Objeto actividadlogistica modificado
     * @throws SQLException Excepción de campo
     * @return Query sin ejecutar con los campos distintos entre los objetos
     */
    private String getShortUpdate(Actividadlogistica before, Actividadlogistica after) throws SQLException {
        // Builds a query for logging only and never executes it. Values are added to lista in the
        // same order as the placeholders, with the id last for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.actividadlogistica SET ";
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getPrioridad() != after.getPrioridad()) {
            temp += "prioridad = ?, ";
            lista.add(after.getPrioridad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Worked cases for fechamod. If before is non-null and differs, including when after is
        // null, the column is logged. If before is null and after is not, the else branch logs it.
        // If both are null they are the same reference, so nothing is logged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if(before.getFechamod() == null || after.getFechamod() == null){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }        }
        if (!temp.equals("UPDATE camiones.actividadlogistica SET ")) {
            // Drops the trailing ", " left by the last changed column. Example: if only prioridad
            // changed to 3, this builds "UPDATE camiones.actividadlogistica SET prioridad = ?
            // WHERE idactividad = ?" with values [3, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " " + "WHERE idactividad = ?";
            lista.add(after.getIdactividad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differed, so edit leaves lastQuery empty.
        return "";
    }
}
