package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Asignacion_viajes_adicionales;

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
 * DAO for camiones.asignacion_viajes_adicionales, whose primary key is idadicional, idoficina and
 * fecha together. Every method opens its own connection from persistencia and closes it in
 * finally, so no connection is held between calls.
 */
public class Asignacion_viajes_adicionalesDao implements GenericDao<Asignacion_viajes_adicionales> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the statement run by the latest call on this instance, with parameters filled in. It
     * is used in error logs and returned by getLastQuery.
     */
    protected String lastQuery = "";
    //Cadena constante para obtener el total de registros de una consulta.
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.asignacion_viajes_adicionales";
    //Cadena constante para obtener todos los registros de la tabla base.
    private static final String FIND_BY_BASE
            = "SELECT * FROM camiones.asignacion_viajes_adicionales";
    //Cadena constante para buscar un registro por la llave primaria.
    private static final String FIND_BY_ID
            = "SELECT * FROM camiones.asignacion_viajes_adicionales WHERE idadicional = ? AND idoficina = ? AND fecha = ? ";
    //Cadena constante para insertar un registro. 
    private static final String INSERT
            = "INSERT INTO camiones.asignacion_viajes_adicionales VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    //Cadena constante para eliminar un registro.
    private static final String DELETE
            = "DELETE FROM camiones.asignacion_viajes_adicionales WHERE idadicional = ? AND idoficina = ? AND fecha = ? ";
    //Cadena constante para editar un registro.
    private static final String UPDATE
            = "UPDATE camiones.asignacion_viajes_adicionales SET destino = ?, horasalida = ?, idunidad = ?,"
            + " idtipounidad = ?, turno = ?, ultimaasignacion = ?, diassinliq = ?, opcion_viaje = ?,"
            + " fletemovido = ?, fleteoptimo = ?, diferencia = ?, fleteminimo = ?, asignador = ?, recoleccion = ?,"
            + " asignadorrecoleccion = ?, tipo_circuito = ? WHERE idadicional = ? AND idoficina = ? AND fecha = ?";

    /**
     * The server name is injected under the name "Server13" and passed to persistencia on every
     * connect.
     */
    @Inject
    public Asignacion_viajes_adicionalesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la última cadena SQL usada.
     *
     * @return Última instrucción SQL usada.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Método para insertar un registro en la base de datos.
     *
     * @param o Representación del registro a insertar.
     * @return Valor long con la llave primaria generada.
     */
    @Override
    public long create(Asignacion_viajes_adicionales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // The first VALUES entry is null so the database assigns idadicional. The statement
            // names no columns, so the 18 placeholders follow the table's column order, and the
            // setters below must stay in that order with fecha last.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getDestino());
            pp.setString(i++, o.getHorasalida());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getTurno());
            pp.setString(i++, o.getUltimaasignacion());
            pp.setInt(i++, o.getDiassinliq());
            pp.setString(i++, o.getOpcion_viaje());
            pp.setDouble(i++, o.getFletemovido());
            pp.setDouble(i++, o.getFleteoptimo());
            pp.setDouble(i++, o.getDiferencia());
            pp.setDouble(i++, o.getFleteminimo());
            pp.setInt(i++, o.getAsignador());
            pp.setInt(i++, o.getRecoleccion());
            pp.setInt(i++, o.getAsignadorrecoleccion());
            pp.setInt(i++, o.getTipo_circuito());

            // A null fecha is bound as SQL NULL. Otherwise the java.util.Date is converted to
            // java.sql.Date from its millisecond value.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the number of affected rows. That number is replaced by the
            // generated key when the driver returns one. If no key comes back, the row count
            // (normally 1) is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 means an SQL error and is kept apart from any key or row count.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Método para editar un registro en la base de datos. La última consulta
     * guardada contiene sólo los campos que son diferentes al registro
     * original.
     *
     * @param obj Referencia del regsitro a modificar.
     * @return Valor int con número de registros afectados.
     */
    @Override
    public int edit(Asignacion_viajes_adicionales obj) {
        lastQuery = "";
        // The current row is read first so the logged statement can list only the columns that
        // changed. If the row is missing, -1 is returned, the same value as an SQL error, and
        // nothing is updated. find also resets lastQuery.
        Asignacion_viajes_adicionales original = find(obj);
        if (original == null) {
            return -1; //No se encontró el registro.
        }
        Asignacion_viajes_adicionales o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            // Parameter order must match UPDATE: the 16 SET columns first, then the three key
            // columns of the WHERE clause, 19 in all.
            int i = 1;
            pp.setString(i++, o.getDestino());
            pp.setString(i++, o.getHorasalida());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getTurno());
            pp.setString(i++, o.getUltimaasignacion());
            pp.setInt(i++, o.getDiassinliq());
            pp.setString(i++, o.getOpcion_viaje());
            pp.setDouble(i++, o.getFletemovido());
            pp.setDouble(i++, o.getFleteoptimo());
            pp.setDouble(i++, o.getDiferencia());
            pp.setDouble(i++, o.getFleteminimo());
            pp.setInt(i++, o.getAsignador());
            pp.setInt(i++, o.getRecoleccion());
            pp.setInt(i++, o.getAsignadorrecoleccion());
            pp.setInt(i++, o.getTipo_circuito());

            pp.setInt(i++, o.getIdadicional());
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();
            if (key >= 0) {
                // After the update, lastQuery holds only the changed columns instead of the full
                // statement. It is empty when nothing differed.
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

    /**
     * Método para eliminar un registro en la base de datos.
     *
     * @param o Representación del registro a eliminar.
     * @return Valor int con número de registros afectados.
     */
    @Override
    public int remove(Asignacion_viajes_adicionales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdadicional());
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);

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
     * Búsqueda de un registro por la llave primaria en la base de datos.
     *
     * @param o referencia o clase con la llave primaria establecida.
     * @return Valor con la información del registro o null si no se encontró el
     * registro.
     */
    @Override
    public Asignacion_viajes_adicionales find(Asignacion_viajes_adicionales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdadicional());
            pp.setString(i++, o.getIdoficina());
            // The key has three parts, and all three are bound. Under SQL comparison rules a null
            // fecha bound to "fecha = ?" matches no row, so find returns null.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null; //No se encontró el registro.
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
     * Búsqueda de registros en la base de datos.
     *
     * @param cb Clase con la información de criterios de búsqueda.
     * @param jb Clase con la información de tablas relacionadas por medio de
     * joins "LEFT JOIN".
     * @return Valor lista de ModelMap con los registros encontrados o null si
     * ocurrió un error.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is no query text to run, so an empty list is returned before
        // any connection is opened.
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
            } else {
                // " WHERE " is added only when there are values to bind. Otherwise the prepared
                // criteria text is appended as it is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must follow the order of the
                    // placeholders in getPreparedCriteria.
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
                // Each row starts with a fresh iterator over the join list and index 1, because
                // getMapFromRS uses up the iterator as it recurses.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Búsqueda de registros en la tabla base.
     *
     * @param cb Clase con la información de criterios de búsqueda.
     * @return Valor lista de Asignacion_viajes_adicionales con los
     * registros encontrados o null si ocurrió un error.
     */
    @Override
    public List<Asignacion_viajes_adicionales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Asignacion_viajes_adicionales o = null;
        List<Asignacion_viajes_adicionales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Búsqueda de todos los registros en la tabla base. (No recomendado para
     * consultas de alto volumen).
     *
     * @return Valor lista de Asignacion_viajes_adicionales con los
     * registros encontrados o null si ocurrió un error.
     */
    @Override
    public List<Asignacion_viajes_adicionales> findAll() {
        // Runs FIND_BY_BASE with no filter, which loads every row of the table into memory.
        return findBy(null);
    }

    /**
     * Obtiene el total de registros encontrados.
     *
     * @param cb Clase con la información de criterios de búsqueda.
     * @param query Consulta a ejecutar.
     * @return Valor int con el número de registros encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {

            // query is the base statement, and cb only adds filtering to it. For example,
            // getCount(cb) passes GET_COUNT.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // The count is the first column of the first row. No row gives 0, and an SQL error
            // gives -1.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el total de registros encontrados.
     *
     * @param cb Clase con la información de criterios de búsqueda.
     * @return Valor int con el número de registros encontrados.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        String query = GET_COUNT;
        return getCount(cb, query);
    }

    /**
     * Obtiene el total de registros en la tabla.
     *
     * @return Valor int con el número de registros encontrados.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual en la base de datos.
     *
     * @return Fecha actual.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database clock, not the JVM. This method does not
            // change lastQuery.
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
     * Genera un Asignacion_viajes_adicionales a partir de la información de
     * la tabla de la base de datos.
     *
     * @param rs Registro de la tabla asignacion_viajes_adicionales.
     * @return Asignacion_viajes_adicionales con la información.
     */
    @Override
    public Asignacion_viajes_adicionales getEntityFromRS(ResultSet rs) throws SQLException {
        Asignacion_viajes_adicionales o = null;
        // Columns are read by name, so their order in the result does not matter. Under JDBC,
        // getInt and getDouble return 0 for SQL NULL, so a null numeric column becomes 0. Null is
        // returned only when rs itself is null.
        if (rs != null) {
            o = new Asignacion_viajes_adicionales();
            o.setIdadicional(rs.getInt("idadicional"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setDestino(rs.getString("destino"));
            o.setHorasalida(rs.getString("horasalida"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setTurno(rs.getInt("turno"));
            o.setUltimaasignacion(rs.getString("ultimaasignacion"));
            o.setDiassinliq(rs.getInt("diassinliq"));
            o.setOpcion_viaje(rs.getString("opcion_viaje"));
            o.setFletemovido(rs.getDouble("fletemovido"));
            o.setFleteoptimo(rs.getDouble("fleteoptimo"));
            o.setDiferencia(rs.getDouble("diferencia"));
            o.setFleteminimo(rs.getDouble("fleteminimo"));
            o.setAsignador(rs.getInt("asignador"));
            o.setRecoleccion(rs.getInt("recoleccion"));
            o.setAsignadorrecoleccion(rs.getInt("asignadorrecoleccion"));
            o.setTipo_circuito(rs.getInt("tipo_circuito"));
            o.setFecha(rs.getDate("fecha"));
            return o;
        }
        return null;
    }

    /**
     * Genera un ModelMap a partir de la información de un registro con joins
     * "LEFT JOIN".
     *
     * @param rs Registro en la consulta.
     * @param index Índice actual, evitar usar en la llamada inicial. (Se
     * incrementa automáticamente por cada campo usado).
     * @param join Iterator con lista de Joins.
     * @param actual Join actual a usar, evitar usar en la llamada inicial.
     * @return ModelMap con los datos del registro.
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asignacion_viajes_adicionales o = null;
        // Each call reads one table's 19 columns, named with that table's alias, and all levels of
        // the recursion share one Join iterator. On the first call actual is null, so the first
        // Join is taken from the iterator to get this table's alias. On nested calls the caller
        // has already taken the Join and passes it in as actual.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Asignacion_viajes_adicionales();
            o.setIdadicional(rs.getInt(alias + ".idadicional"));
            // Columns are read by alias-qualified name, not by position, so index is only a
            // running count handed on to the next dao. Starting from 1, it leaves this method as
            // 20 after the 19 columns.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setDestino(rs.getString(alias + ".destino"));
            index++;
            o.setHorasalida(rs.getString(alias + ".horasalida"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setTurno(rs.getInt(alias + ".turno"));
            index++;
            o.setUltimaasignacion(rs.getString(alias + ".ultimaasignacion"));
            index++;
            o.setDiassinliq(rs.getInt(alias + ".diassinliq"));
            index++;
            o.setOpcion_viaje(rs.getString(alias + ".opcion_viaje"));
            index++;
            o.setFletemovido(rs.getDouble(alias + ".fletemovido"));
            index++;
            o.setFleteoptimo(rs.getDouble(alias + ".fleteoptimo"));
            index++;
            o.setDiferencia(rs.getDouble(alias + ".diferencia"));
            index++;
            o.setFleteminimo(rs.getDouble(alias + ".fleteminimo"));
            index++;
            o.setAsignador(rs.getInt(alias + ".asignador"));
            index++;
            o.setRecoleccion(rs.getInt(alias + ".recoleccion"));
            index++;
            o.setAsignadorrecoleccion(rs.getInt(alias + ".asignadorrecoleccion"));
            index++;
            o.setTipo_circuito(rs.getInt(alias + ".tipo_circuito"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;

            // The next Join in the iterator belongs to the following table. Its dao builds the
            // ModelMap, and this level adds its own model to it on the way back. With no joins
            // left an empty map is created here, so the innermost table creates the map and every
            // outer table adds to it.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao is obtained from the injector using the class stored on the Join, so
                // that class must be a GenericDao bound in the container.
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
     * Genera una cadena SQL con los cambios de una actualización hecha en la
     * base de datos.
     *
     * @param before Dato original.
     * @param after Datos Actualizados.
     * @return Cadena con instrucción SQL.
     */
    private String getShortUpdate(Asignacion_viajes_adicionales before, Asignacion_viajes_adicionales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.asignacion_viajes_adicionales SET ";
        // A column is added only when its value changed, and its new value goes into lista in the
        // same order as its placeholder. Primitive fields are compared with != and strings with
        // equals, so a double that differs in any bit counts as a change.
        if (before.getIdadicional() != after.getIdadicional()) {
            temp += "idadicional = ?, ";
            lista.add(after.getIdadicional());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getDestino().equals(after.getDestino())) {
            temp += "destino = ?, ";
            lista.add(after.getDestino());
        }
        if (!before.getHorasalida().equals(after.getHorasalida())) {
            temp += "horasalida = ?, ";
            lista.add(after.getHorasalida());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getTurno() != after.getTurno()) {
            temp += "turno = ?, ";
            lista.add(after.getTurno());
        }
        if (!before.getUltimaasignacion().equals(after.getUltimaasignacion())) {
            temp += "ultimaasignacion = ?, ";
            lista.add(after.getUltimaasignacion());
        }
        if (before.getDiassinliq() != after.getDiassinliq()) {
            temp += "diassinliq = ?, ";
            lista.add(after.getDiassinliq());
        }
        if (!before.getOpcion_viaje().equals(after.getOpcion_viaje())) {
            temp += "opcion_viaje = ?, ";
            lista.add(after.getOpcion_viaje());
        }
        if (before.getFletemovido() != after.getFletemovido()) {
            temp += "fletemovido = ?, ";
            lista.add(after.getFletemovido());
        }
        if (before.getFleteoptimo() != after.getFleteoptimo()) {
            temp += "fleteoptimo = ?, ";
            lista.add(after.getFleteoptimo());
        }
        if (before.getDiferencia() != after.getDiferencia()) {
            temp += "diferencia = ?, ";
            lista.add(after.getDiferencia());
        }
        if (before.getFleteminimo() != after.getFleteminimo()) {
            temp += "fleteminimo = ?, ";
            lista.add(after.getFleteminimo());
        }
        if (before.getAsignador() != after.getAsignador()) {
            temp += "asignador = ?, ";
            lista.add(after.getAsignador());
        }
        if (before.getRecoleccion() != after.getRecoleccion()) {
            temp += "recoleccion = ?, ";
            lista.add(after.getRecoleccion());
        }
        if (before.getAsignadorrecoleccion() != after.getAsignadorrecoleccion()) {
            temp += "asignadorrecoleccion = ?, ";
            lista.add(after.getAsignadorrecoleccion());
        }
        if (before.getTipo_circuito() != after.getTipo_circuito()) {
            temp += "tipo_circuito = ?, ";
            lista.add(after.getTipo_circuito());
        }
        // fecha may be null, so it is compared in two steps. The first branch handles a non-null
        // original that differs from the new value. The second handles a null original with a
        // non-null new value. When both are null the references are equal and no column is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()
                && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // The builder string is unchanged only when no column differs, and then an empty string is
        // returned. Otherwise the trailing ", " is cut before the WHERE clause is appended. For
        // example, "SET turno = ?, " becomes "SET turno = ?".
        if (!temp.equals("UPDATE camiones.asignacion_viajes_adicionales SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idadicional = ? AND idoficina = ? AND fecha = ?";
            // The WHERE values are taken from after, in placeholder order: idadicional, idoficina,
            // fecha.
            lista.add(after.getIdadicional());
            lista.add(after.getIdoficina());
            lista.add(after.getFecha());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
