package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Asignacion_viajes;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO for camiones.asignacion_viajes, whose rows are identified by idruta, fecha and consecutivo
 * together. Failures are logged and reported through return values, -1 or null, rather than
 * thrown.
 */
public class Asignacion_viajesDao implements GenericDao<Asignacion_viajes> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the last statement with its values filled in, used in error logs and by
     * getLastQuery. Each operation resets it to "", while getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    /*Queries para la construccion de los prepared statements*/
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.asignacion_viajes";
    /**
     * There is no trailing space, so callers append " WHERE " or the criteria text directly.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.asignacion_viajes";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.asignacion_viajes WHERE idruta = ? AND fecha = ? AND consecutivo = ? ";
    /**
     * There is no column list, so the 17 values bind to the table's columns in their defined
     * order. create must keep binding idruta first and fecha, consecutivo last to match that
     * order.
     */
    private static final String INSERT = "INSERT INTO camiones.asignacion_viajes VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.asignacion_viajes WHERE idruta = ? AND fecha = ? AND consecutivo = ? ";
    /**
     * The three key columns appear only in the WHERE clause, as parameters 15 to 17, so an edit
     * can change every column except idruta, fecha and consecutivo.
     */
    private static final String UPDATE = "UPDATE camiones.asignacion_viajes SET idoficina = ?, idunidad = ?, idtipounidad = ?, "
            + "turno = ?, ultimaasignacion = ?, diassinliq = ?, opcion_viaje = ?, fletemovido = ?, fleteoptimo = ?, diferencia = ?, "
            + "fleteminimo = ?, asignador = ?, recoleccion = ?, asignadorrecoleccion = ? WHERE idruta = ? AND fecha = ? AND consecutivo = ?";

    /**
     * The injected server name is passed to every connect call. Each method opens its own
     * connection and hands it to DBUtils.close in finally, so no connection is kept between calls.
     */
    @Inject
    public Asignacion_viajesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Metodo para realizar el insert de datos generico a la base de datos
     *
     * @param o: Entidad con los datos a guardar
     * @return Un valor mayor o igual que 0 si se inserto, -1 si no se pudo
     * insertar
     */
    @Override
    public long create(Asignacion_viajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdruta());
            pp.setString(i++, o.getIdoficina());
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
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of rows inserted, not a generated key. -1 is returned
            // only after an SQLException.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // lastQuery is logged as far as it was built, which is "" if preparing the statement
            // failed.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Metodo para realizar los updates de datos generico a la base de datos
     *
     * @param obj: Entidad con los datos a actualizar.
     * @return Valor entero que representa el resultado del update. Mayor o igual que 0,
     * si se actualizó correctamente. Menor que 0, si no se pudo actualizar.
     */
    @Override
    public int edit(Asignacion_viajes obj) {
        lastQuery = "";

        // The current row is read first for two reasons: to reject a key that matches no row,
        // returning -1 without running the UPDATE, and to keep the old values for the change
        // summary written to lastQuery.
        Asignacion_viajes original = find(obj);
        if (original == null) {
            return -1;
        }

        Asignacion_viajes o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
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
            pp.setInt(i++, o.getIdruta());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0) {
                // After a successful update, lastQuery holds only the changed columns with their
                // new values, or "" when nothing differed.
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Metodo generico para eliminar un registro por su ID.
     *
     * @param o: Entidad con los datos a borrar
     * @return El numero de registros eliminados, en caso de error -1.
     */
    @Override
    public int remove(Asignacion_viajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdruta());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // This is the number of rows deleted, which is 0 when no row has that key.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Metodo generico para obetener un registro de la base de datos utilizando
     * su principal llave.
     *
     * @param o: Llave Primaria de la tabla.
     * @return Si hay registros con esas caracteristicas, entonces regresa un
     * objeto con la informacion almacenada en la base de datos. En caso
     * contrario se regresa un objeto null.
     */
    @Override
    public Asignacion_viajes find(Asignacion_viajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdruta());
            // With a null fecha the condition fecha = NULL is never true in SQL, so no row matches
            // and null is returned. The same holds for remove and for the lookup at the start of
            // edit.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The three key columns together identify the row, and only the first row returned is
            // read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;//devolver el objeto en null
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;//devolver el objeto en null
    }

    /**
     * Usa criteria builder para devolver datos utilizando un join determinado.
     *
     * @param cb: Criteria builder para generar el query
     * @param jb: Join builder, contiene los joins que se utilizaran en el
     * query.
     * @return Una lista con los registros encontrados en formato ModelMap, el
     * cual permite regresar mas cantidad de datos.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection.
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
            // WHERE is added only when the criteria carries values. A criteria with no values is
            // appended as is, so its text must bring its own leading space and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            //Prepare the parameters of the Query String with the PreparedStatement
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
                // Every row starts at column 1 with a fresh iterator over the join list, so the
                // first join's alias always names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null signals a failure, while no matching rows give an empty list.
        return null;
    }

    /**
     * Metodo generico para obtener un lista de registros de la base de datos
     * filtrada por el CriteriaBuilder.
     *
     * @param cb: CriteriaBuilder con los datos a comparar para realizar el
     * query.
     * @return Una lista de registros de la base de datos.
     */
    @Override
    public List<Asignacion_viajes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Asignacion_viajes o = null;
        List<Asignacion_viajes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            //Prepare the parameters of the Query String with the PreparedStatement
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null signals a failure, and an empty list means no row matched.
        return null;
    }

    /**
     * Devuelve una lista de todos los registros de la base de datos.
     *
     * @return Lista de registros de la base de datos tipo Asignacion_viajes.
     */
    @Override
    public List<Asignacion_viajes> findAll() {
        // A null criteria runs FIND_BY_BASE with no condition, returning every row.
        return findBy(null);
    }

    /**
     * Metodo que utiliza CriteriaBuilder para generar el query y obtener un
     * determinado numero de columnas de un query ejecutando en la base de
     * datos.
     *
     * @param cb: CriteriaBuilder con los datos a comparar para realizar el
     * query
     * @param query: Query previamente generado con las columnas a devolver.
     * Este query se concatena con el criteria builder.
     * @return Un numero entero con el valor resultado del query.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // rows stays 0 when the query returns no row, and -1 is returned only after an
        // SQLException.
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
            //Prepare the parameters of the Query String with the PreparedStatement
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
            if (rs.next()) {
                // The first column of the first row is taken as the result, so a query passed in
                // must place the number to return there.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Devuelve en el numero de registros en la tabla utilizando el CriteriaBuidler.
     *
     * @param cb: CriteriaBuilder para generar el query
     * @return Numero de registros encontrados con CriteriaBuilder.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Consigue el numero total de registro en la base de datos, esto segun lo
     * que se haya configurado en la clase que entra por generico.
     *
     * @return Numero total de reigstros en la base de datos
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Metodo para obtener la fecha actual de DB en formato java.util.Date
     *
     * @return fecha en formato java.util.Date
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database clock, not the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // The Timestamp is returned as it is, keeping the time of day.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;//devolver el objeto en null
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;//devolver el objeto en null
    }

    /**
     * Metodo para obtener la entidad Asignacion_viajes de un resultset, evita tener que programas repetidamente la obtencion de valores de un ResulstSet.
     *
     * @param rs: ResultSet previamente ejecutado
     * @return Entidad Asignacion_viajes con datos de la base. Si el ResultSet es null devuelve null.
     */
    @Override
    public Asignacion_viajes getEntityFromRS(ResultSet rs) throws SQLException {
        Asignacion_viajes o = null;
        if (rs != null) {
            o = new Asignacion_viajes();
            // Columns are read by name, so their order in the SELECT doesn't matter. JDBC gives 0
            // for a NULL in an int or double column, so a NULL cannot be told apart from a stored
            // zero.
            o.setIdruta(rs.getInt("idruta"));
            o.setIdoficina(rs.getString("idoficina"));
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
            o.setFecha(rs.getDate("fecha"));
            o.setConsecutivo(rs.getInt("consecutivo"));
            return o;
        }
        return null;
    }

    /**
     * Metodo para obtener un ModelMap con los valores del resultset anteriormente ejecutado.
     *
     * @param rs: Resultset previamente ejecutado
     * @param index: int donde empezara a leer columnas.
     * @param join: Iterator de joins para obtener DAO's inyectados y utilizarlos correctamtne en caso de joins anidados.
     * @param actual: Join actual donde se encuentra posicionado el index del resultset.
     * @return ModelMap con los datos leidos del resulset, si esque hay un join, se leen todos en un solo ModelMap Con sus respectivos modelos.
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asignacion_viajes o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO called from an earlier one in the chain receives its Join in actual, while the
            // first call takes the first Join from the iterator. With neither, alias stays null
            // and every label becomes "null.idruta" and so on.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Asignacion_viajes();
            o.setIdruta(rs.getInt(alias + ".idruta"));
            // index counts the 17 columns this entity consumes, so a call starting at 1 hands 18
            // to the next DAO. The values themselves are read by alias-qualified label, not by
            // index.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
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
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
            index++;
            // Each join in the chain is handled by its own DAO. The next join's DAO reads its
            // columns from the same row and builds the map, and this method adds its own model
            // afterwards. So the last DAO in the chain creates the ModelMap, and models are added
            // from the last join back to the first.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This RuntimeException is caught by findBy(CriteriaBuilder, JoinBuilder),
                    // which then returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Metodo para obtener el update resumido de la entidad utilizando los datos previamente obtenidos de la base (before)
     *
     * @param before: Objeto con datos previamente almacenados en la base
     * @param after: Objeto con nuevos datos a realizar el update.
     * @return String con el query de update resumido con solo los campos que cambiaron y sus nuevos datos. Si no hubo cambios devuelve un String vacio.
     * @throws SQLException
     */
    private String getShortUpdate(Asignacion_viajes before, Asignacion_viajes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // This text only goes into lastQuery and is never executed. Each changed column adds "col
        // = ?, " and its new value to lista in the same order, so placeholders and values stay
        // aligned.
        String temp = "UPDATE camiones.asignacion_viajes SET ";
        if (before.getIdruta() != after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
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
        if (!Objects.equals(before.getUltimaasignacion(), after.getUltimaasignacion())) {
            temp += "ultimaasignacion = ?, ";
            lista.add(after.getUltimaasignacion());
        }
        if (before.getDiassinliq() != after.getDiassinliq()) {
            temp += "diassinliq = ?, ";
            lista.add(after.getDiassinliq());
        }
        if (!Objects.equals(before.getOpcion_viaje(), after.getOpcion_viaje())) {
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
        // Together the two branches flag fecha when exactly one side is null, or when both are set
        // but unequal. Both null counts as no change.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        // An unchanged prefix means no column differed, and the result is "".
        if (!temp.equals("UPDATE camiones.asignacion_viajes SET ")) {
            /*Borramos la ultima coma en el string*/
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idruta = ? AND fecha = ? AND consecutivo = ?";
            // The WHERE values come from after, whose key is the one edit looked up.
            lista.add(after.getIdruta());
            lista.add(after.getFecha());
            lista.add(after.getConsecutivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
