package syveto.serveroficina.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.syveto.Respaldo_bd;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase que se encarga de la interacción entre base de
 * datos y POJO Respaldo_bd. Esta clase implementa la
 * interfaz GenericDao<Respaldo_bd>.
 *
 */
public class Respaldo_bdDao implements GenericDao<Respaldo_bd> {

    /**
     * Objeto para la obtención de la información para la conexión a base de datos.
     */
    protected Persistencia persistencia;
    /**
     * Nombre del servidor al que se conectará la aplicación.
     */
    protected String server;
    /**
     * Propiedad donde se asigna siempre la última consulta SQL
     * ejecutada por algún método de la clase POJO, para poder
     * obtenerse después por si se necesita ver en caso de que
     * exista algún error.
     */
    protected String lastQuery = "";
    /**
     * Propiedad que almacena la consulta para obtener la cantidad de
     * registros de la tabla respaldo_bd.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.respaldo_bd";
    /**
     * Propiedad que almacena la consulta para obtener todos los
     * registros de la tabla respaldo_bd.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.respaldo_bd";
    /**
     * Propiedad que almacena la consulta para obtener un registro
     * de la tabla respaldo_bd, según su clave.
     */
    private static final String FIND_BY_ID = "SELECT * FROM syveto.respaldo_bd WHERE id = ? ";
    /**
     * Propiedad que almacena la consulta para insertar un nuevo
     * registro en la tabla respaldo_bd.
     */
    private static final String INSERT = "INSERT INTO syveto.respaldo_bd VALUES (?,?,?,?,?,?,?)";
    /**
     * Propiedad que almacena la consulta para borrar un
     * registro en la tabla respaldo_bd.
     */
    private static final String DELETE = "DELETE FROM syveto.respaldo_bd WHERE id = ? ";
    /**
     * Propiedad que almacena la consulta para actualizar un
     * registro en la tabla respaldo_bd.
     */
    private static final String UPDATE = "UPDATE syveto.respaldo_bd SET host = ?, user = ?, password = ?, database_name = ?, fechaultimorespaldo = ?, horaultimorespaldo = ? WHERE id = ?";

    /**
     * Constructor que sirve para mandar a llamar la clase DAO y
     * asignarle el servidor de conexión para la persistencia de
     * datos.
     *
     * @param persistencia Es el objeto para la obtención
     * de datos para para la persistencia
     * de datos.
     * @param server Es el nombre del servidor al que se
     * conectará la aplicación
     */
    @Inject
    public Respaldo_bdDao(Persistencia persistencia, @Named("ServerOficina")String server) {
        // server selects which connection persistencia opens. Every method opens its own
        // connection and closes it in finally.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la última consulta SQL ejecutada.
     *
     * @return Devuelve una cadena que contiene la última consulta SQL.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Método para insertar un registro de Respaldo_bd en la tabla respaldo_bd de la base
     * de datos.
     *
     * @param o Objeto de tipo Respaldo_bd que va a ser
     * insertado.
     * @return Devuelve el número de registros insertados.
     */
    @Override
    public long create(Respaldo_bd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The INSERT names no columns, so the seven parameters must follow the table's column
            // order exactly, starting with id.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            pp.setString(i++, o.getHost());
            pp.setString(i++, o.getUser());
            pp.setString(i++, o.getPassword());
            pp.setString(i++, o.getDatabase_name());
            // Null date and time values stay null. Other values are converted through their
            // millisecond value into the JDBC date and time types.
            pp.setDate(i++, o.getFechaultimorespaldo() != null ? new Date(o.getFechaultimorespaldo().getTime()) : null);
            pp.setTime(i++, o.getHoraultimorespaldo() != null ? new Time(o.getHoraultimorespaldo().getTime()) : null);
            // lastQuery is set before executing. It is an instance field, so concurrent calls on one
            // DAO overwrite each other's text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of rows inserted, not a generated key. A successful
            // insert therefore returns 1, and a SQLException returns -1.
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
            return -1L;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Método para actualizar un registro de Respaldo_bd en la tabla respaldo_bd de la base de datos.
     *
     * @param obj Objeto de tipo Respaldo_bd que va a ser actualizado.
     * @return Devuelve el número de registros actualizados.
     */
    @Override
    public int edit(Respaldo_bd obj) {
        lastQuery = "";
        // The stored row is read first so the logged statement can list only the changed columns.
        // If the row is absent or the read fails, no UPDATE runs and -1 is returned.
        Respaldo_bd original = find(obj);
        if (original != null) {
            Respaldo_bd o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getHost());
                pp.setString(i++, o.getUser());
                pp.setString(i++, o.getPassword());
                pp.setString(i++, o.getDatabase_name());
                pp.setDate(i++, o.getFechaultimorespaldo() != null ? new Date(o.getFechaultimorespaldo().getTime()) : null);
                pp.setTime(i++, o.getHoraultimorespaldo() != null ? new Time(o.getHoraultimorespaldo().getTime()) : null);
                // The id is bound last because it fills the WHERE placeholder that follows the six
                // SET values.
                pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery holds only the changed columns rather
                    // than the full statement. It is an empty string when no column changed.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                // Log the statement without parameter values so the password is not written to the log
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else {
            return -1;
        }
    }

    /**
     * Método para eliminar un registro de Respaldo_bd en la tabla respaldo_bd de la base de datos.
     *
     * @param o Objeto de tipo Respaldo_bd que va a ser eliminado.
     * @return Devuelve el número de registros eliminados.
     */
    @Override
    public int remove(Respaldo_bd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Método para obtener un registro de Respaldo_bd de la tabla respaldo_bd de la base de
     * datos, por medio de la clave.
     *
     * @param o Objeto de tipo Respaldo_bd que va a ser obtenido de la base de datos.
     * @return Devuelve el objeto de tipo Respaldo_bd obtenido por la clave.
     */
    @Override
    public Respaldo_bd find(Respaldo_bd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            // No row with this id gives null, the same value returned after a SQLException.
            return null;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene varios registros por medio del criteria y join proporcionados.
     *
     * @param cb Contiene los criterios de búsqueda la selección de los registros de la
     * tabla respaldo_bd.
     * @param jb Contiene la información necesaria para generar uno o más joins a las
     * diferentes tablas que se requieran.
     * @return Devuelve la lista de ModelMap en la que cada uno tiene los POJO
     * correspondientes obtenidos según la cantidad de joins.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            // Without a JoinBuilder there is nothing to select, so an empty list is returned
            // without touching the database.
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
            }
            else {
                // WHERE is added only when there are values to bind. Otherwise the criteria text
                // is appended as is, so it must begin with its own separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, which must match the order of
                    // the ? marks in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // An error returns null, while no matching rows give an empty list, so callers must
            // tell the two apart.
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene varios registros por medio del criteria proporcionado.
     *
     * @param cb Contiene los criterios de búsqueda para la selección de los registros de
     * la tabla respaldo_bd.
     * @return Devuelve la lista de objetos de tipo Respaldo_bd obtenidos en la
     * consulta.
     */
    @Override
    public List<Respaldo_bd> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Respaldo_bd o = null;
        List<Respaldo_bd> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                // As with joins, WHERE is added only when there are values to bind. Otherwise the
                // criteria text must bring its own separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else {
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
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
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
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // An error returns null, while no matching rows give an empty list.
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene todos los registros de la tabla respaldo_bd en la base de datos.
     *
     * @return Devuelve la lista de objetos de tipo Respaldo_bd obtenidos en la
     * consulta.
     */
    @Override
    public List<Respaldo_bd> findAll() {
        // Passing no criteria selects every row. The result is null on error.
        return findBy(null);
    }

    /**
     * Obtiene el conteo de registros según el criterio proporcionado y el query.
     *
     * @param cb Contiene los criterios de búsqueda para la consulta de conteo de
     * registros de la tabla respaldo_bd.
     * @param query Contiene la consulta principal que se usará para construir la
     * consulta que obtendrá el número de registros.
     * @return Devuelve el número de registros, según los criterios
     * proporcionados.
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
                ps = conn.prepareStatement(query);
            }
            else {
                // The criteria are appended to the given query, so that query must be a SELECT
                // whose first column is the count.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else {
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
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            // With no row returned the count stays 0. Only -1 signals an error.
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el conteo de registros según el criterio proporcionado.
     *
     * @param cb Contiene los criterios de búsqueda para la consulta de
     * conteo de registros
     * de la tabla respaldo_bd.
     * @return Devuelve el número de registros, según los criterios
     * proporcionados.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // The criteria are appended to the plain COUNT(*) over the whole table.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el conteo de registros de la tabla respaldo_bd.
     *
     * @return Devuelve el número de registros de la tabla respaldo_bd.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Método para obtener la fecha actual del servidor.
     *
     * @return Devuelve la fecha actual del servidor de la base de datos.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // The time comes from the database server, not from the JVM clock.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene un registro de la tabla respaldo_bd a partir de un
     * objeto de tipo ResultSet.
     *
     * @param rs Objeto de tipo ResultSet el cual contendrá
     * todos los
     * datos obtenidos de la tabla respaldo_bd de la
     * consulta realizada.
     * @return Devuelve el objeto Respaldo_bd generado a
     * partir del objeto de tipo ResultSet
     * proporcionado.
     */
    @Override
    public Respaldo_bd getEntityFromRS(ResultSet rs) throws SQLException {
        Respaldo_bd o = null;
        if (rs != null) {
            o = new Respaldo_bd();
            // Plain column names are read here, which fits SELECT * on this table alone. Join
            // results go through getMapFromRS with qualified labels instead.
            o.setId(rs.getInt("id"));
            o.setHost(rs.getString("host"));
            o.setUser(rs.getString("user"));
            o.setPassword(rs.getString("password"));
            o.setDatabase_name(rs.getString("database_name"));
            o.setFechaultimorespaldo(rs.getDate("fechaultimorespaldo"));
            o.setHoraultimorespaldo(rs.getTime("horaultimorespaldo"));
            return o;
        }
        return null;
    }

    /**
     * Obtiene un objeto de tipo ModelMap que contiene los registros obtenidos de
     * un ResultSet.
     *
     * @param rs Objeto de tipo ResultSet el cual contendrá todos
     * los datos obtenidos de la
     * tabla respaldo_bd de la consulta realizada.
     * @param index Indica el número de campo obtenido y que se está
     * procesando. Al llamar por primera vez el
     * método desde el método findBy(...), se recomienda
     * establecer el valor 1.
     * @param join Es un iterador que es utilizado para controlar
     * el proceso para la obtención de los diferentes
     * POJO del ModelMap es el valor obtenido desde el
     * iterator (Iterator) desde el método findBy.
     * @param actual Contiene la información actual que se está
     * procesando. El valor proporcionado es el
     * obtenido desde la llamada recursiva de este método.
     * Al llamar por primera vez el método desde el
     * método findBY, se recomienda establecer el valor
     * <code>null</code>.
     * @return Devuelve el objeto de tipo ModelMap cargado con los
     * registros obtenidos del ResultSet
     * proporcionado.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Respaldo_bd o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On a recursive call the alias comes from the Join the caller already took from the
            // iterator. On the first call this level takes the first Join itself.
            if (actual != null) {
                alias = actual.getAlias();
            }
            else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Respaldo_bd();
            // Columns are read by the label alias.column, so the statement built by the
            // JoinBuilder must expose every column of this table under that qualified name. The
            // index only counts the seven columns read here, so a first call with 1 hands 8 on to
            // the next DAO.
            o.setId(rs.getInt(alias + "." + "id"));
            index++;
            o.setHost(rs.getString(alias + "." + "host"));
            index++;
            o.setUser(rs.getString(alias + "." + "user"));
            index++;
            o.setPassword(rs.getString(alias + "." + "password"));
            index++;
            o.setDatabase_name(rs.getString(alias + "." + "database_name"));
            index++;
            o.setFechaultimorespaldo(rs.getDate(alias + "." + "fechaultimorespaldo"));
            index++;
            o.setHoraultimorespaldo(rs.getTime(alias + "." + "horaultimorespaldo"));
            index++;
            // The iterator is shared along the whole chain and each level consumes one Join. The
            // DAO of the next Join builds its part first, so the deepest level creates the
            // ModelMap and every level adds its own model on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class aborts the whole row. findBy(cb, jb) catches this as
                // Exception and returns null for the whole query.
                if (j.getDao()== null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar "
                    + "JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Se crea una consulta de actualización a partir de los dos objetos POJO
     * Respaldo_bd para poder compararlos y obtener los datos que se modificaron de
     * ambos objetos.
     *
     * @param before Objeto POJO que contiene datos antes
     * de modificarse.
     * @param after Objeto POJO el cual contiene los datos con
     * cambios realizados y está dispuesto para
     * ser actualizado.
     * @return Devuelve una cadena que contiene la consulta SQL
     * desarrollada a partir de los objetos
     * proporcionados.
     */
    private String getShortUpdate(Respaldo_bd before, Respaldo_bd after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.respaldo_bd SET ";
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        // Host, user, password and database name of before are dereferenced with equals, so they
        // must be non-null in the stored row.
        if (!before.getHost().equals(after.getHost())) {
            temp += "host = ?, ";
            lista.add(after.getHost());
        }
        if (!before.getUser().equals(after.getUser())) {
            temp += "user = ?, ";
            lista.add(after.getUser());
        }
        if (!before.getPassword().equals(after.getPassword())) {
            temp += "password = ?, ";
            lista.add(after.getPassword());
        }
        if (!before.getDatabase_name().equals(after.getDatabase_name())) {
            temp += "database_name = ?, ";
            lista.add(after.getDatabase_name());
        }
        // The first branch covers before non-null and differing, including after being null. The
        // else branch covers before null with after non-null. Two nulls or equal values add
        // nothing.
        if (before.getFechaultimorespaldo() != null && !before.getFechaultimorespaldo().equals(after.getFechaultimorespaldo())) {
            temp += "fechaultimorespaldo = ?, ";
            lista.add(after.getFechaultimorespaldo());
        }
        else if (before.getFechaultimorespaldo() != after.getFechaultimorespaldo() && (before.getFechaultimorespaldo() == null || after.getFechaultimorespaldo() == null)) {
            temp += "fechaultimorespaldo = ?, ";
            lista.add(after.getFechaultimorespaldo());
        }
        // The time column follows the same null rules as the date column above.
        if (before.getHoraultimorespaldo() != null && !before.getHoraultimorespaldo().equals(after.getHoraultimorespaldo())) {
            temp += "horaultimorespaldo = ?, ";
            lista.add(after.getHoraultimorespaldo());
        }
        else if (before.getHoraultimorespaldo() != after.getHoraultimorespaldo() && (before.getHoraultimorespaldo() == null || after.getHoraultimorespaldo() == null)) {
            temp += "horaultimorespaldo = ?, ";
            lista.add(after.getHoraultimorespaldo());
        }
        if (!temp.equals("UPDATE syveto.respaldo_bd SET ")) {
            // This drops the trailing ", " of the last column. For example, "host = ?, user = ?, "
            // becomes "host = ?, user = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column differs between the two objects.
        return "";
    }
}
