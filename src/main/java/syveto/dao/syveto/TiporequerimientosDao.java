package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Tiporequerimientos;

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
 * Clase que proporciona los métodos para realizar el crud y obtención de datos
 * en la base de datos para la tabla Tiporequerimientos.
 */
public class TiporequerimientosDao implements GenericDao<Tiporequerimientos> {

    /**
     * Instancia de la clase persistencia, la cual proporciona métodos para
     * obtener una conexión a la base de datos y regenerarla en caso de fallo.
     */
    protected Persistencia persistencia;

    /**
     * Abreviación del servidor en donde se almacenan los datos.
     */
    protected String server;

    /**
     * Última consulta SQL ejecutada, enviada al log en caso de error,
     * útil para reportar o depurar la aplicación.
     */
    protected String lastQuery = "";

    /**
     * Query utilizado para obtener el conteo de todos los registro de la tabla
     * Tiporequerimientos.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.tiporequerimientos";

    /**
     * Query utilizado para obtener todos los registros de la tabla
     * Tiporequerimientos.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.tiporequerimientos";

    /**
     * Query utilizado para buscar fácilmente por su PK referente al objeto
     * Tiporequerimientos.
     */
    private static final String FIND_BY_ID = "SELECT * FROM syveto.tiporequerimientos WHERE idtiporeq = ? ";

    /**
     * Query utilizado para insertar en la base de datos, referente a la entidad
     * tiporequerimientos.
     */
    private static final String INSERT = "INSERT INTO syveto.tiporequerimientos VALUES (?,?,?,?,?,?,?,?,?,?)";

    /**
     * Query utilizado para eliminar en la base de datos, referente a la entidad
     * Tiporequerimientos.
     */
    private static final String DELETE = "DELETE FROM syveto.tiporequerimientos WHERE idtiporeq = ? ";

    /**
     * Query utilizado para actualizar, referente a la entida Tiporequerimientos.
     */
    private static final String UPDATE = "UPDATE syveto.tiporequerimientos SET nombre = ?, tipoentrada = ?, status = ?, clase = ?, extarchivo = ?, tamarchivo = ?, fecha = ?, hora = ?, idpersonal = ? WHERE idtiporeq = ?";

    /**
     * Constructor que inicializa el objeto, así como su persistencia y
     * abreviación del servidor para obtener un conexión con la base de datos.
     *
     * @param persistencia Objeto que continene métodos para obtener una
     * conexión con la base de datos.
     * @param server Abreviación del servidor en donde se almacenan los datos.
     */
    @Inject
    public TiporequerimientosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Metodo de acceso que obtiene la ultima consulta ejecuta en la base de
     * datos.
     *
     * @return String que representa la ultima consulta sql ejecutada.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Método que realiza una inserción de un objeto en la base de datos,
     * referente a la entidad Tiporequerimientos.
     *
     * @param o Objeto que se desea insertar en base de datos.
     * @return Número de filas insertadas o {@code -1} en caso de fallos.
     */
    @Override
    public long create(Tiporequerimientos o) {
        // lastQuery is shared by all calls on this instance and is reset at the start of each one,
        // so it reflects only the most recent call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameters are bound by position and INSERT lists no column names, so this order
            // must match the table's column order: ten values for ten placeholders.
            int i = 1;
            pp.setInt(i++, o.getIdtiporeq());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getTipoentrada());
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getClase());
            pp.setString(i++, o.getExtarchivo());
            pp.setDouble(i++, o.getTamarchivo());
            // The entity holds java.util.Date values, which are converted to java.sql.Date and
            // java.sql.Time for JDBC. A null date or time is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // lastQuery is filled before executing so that the catch block logs the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of inserted rows, not a generated key, so a single
            // inserted row gives 1 and an error gives -1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Every call opens its own connection, and here closes the result set, statement and
            // connection on all paths.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Método que actualiza un objeto Tiporequerimientos, buscando por la PK.
     *
     * @param obj Objeto con los datos modificados que se desea actualizar.
     * @return Número de filas afectadas o {@code -1} en caso de no encontrar un
     * elemento o de algún error.
     */
    @Override
    public int edit(Tiporequerimientos obj) {
        lastQuery = "";
        // The stored row is read first so the short UPDATE can compare old and new values. find
        // opens and closes its own connection and resets lastQuery. When no row has this key, no
        // UPDATE runs and -1 is returned.
        Tiporequerimientos original = find(obj);
        if (original != null) {
            Tiporequerimientos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getNombre());
                    pp.setInt(i++, o.getTipoentrada());
                    pp.setInt(i++, o.getStatus());
                    pp.setInt(i++, o.getClase());
                    pp.setString(i++, o.getExtarchivo());
                    pp.setDouble(i++, o.getTamarchivo());
                    pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                    pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                    pp.setInt(i++, o.getIdpersonal());
                    // The key is bound last because it fills the WHERE placeholder that follows
                    // the nine SET placeholders.
                    pp.setInt(i++, o.getIdtiporeq());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // On success, the full statement in lastQuery is replaced by the short form
                    // listing only the changed columns, or by an empty string when nothing
                    // changed.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Método que elimina un elemento Tiporequerimientos en la base de datos.
     *
     * @param o Objeto que se desea eliminar.
     * @return Número de filas elimandas o {@code -1} en caso de algún error.
     */
    @Override
    public int remove(Tiporequerimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key is used; the other fields of o are ignored.
            pp.setInt(i++, o.getIdtiporeq());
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
     * Método que busca un objeto en base a su PK, para este caso la PK se
     * identifica como "idtiporeq".
     *
     * @param o Objeto que se desea buscar.
     * @return Objeto encontrado en la base de datos o {@code null} si no se
     * encontró o algún error.
     */
    @Override
    public Tiporequerimientos find(Tiporequerimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtiporeq());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used. The returned object is a new instance, not the
            // argument.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // The finally block still closes the statement, result set and connection on this
                // path.
                return null;
            }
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
     * Metodo que busca por criterios y relaciones (joins) proporcionados por
     * objetos CriteriaBuilder y JoinBuilder.
     *
     * @param cb Objeto CriteriaBuilder con los criterios.
     * @param jb Objeto JoinBuilder con las relaciones de la consulta.
     * @return Lista de ModelMap resultado de la consulta, vacía si no se
     * proporcionó JoinBuilder, o {@code null} si hubo algún error.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no query to run, so an empty list is returned and
        // lastQuery keeps its previous value.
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
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound in list order starting at index 1, so their order must
                        // match the "?" placeholders in the criteria text.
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
                    // Each row gets a fresh iterator over the join list, so every row is mapped
                    // starting from the first join. Rows for which the chain returns null are
                    // skipped.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo que busca por criterios proporcionadas por un objeto CriteriaBuilder
     * proporcionado por el exterior.
     *
     * @param cb Objeto CriteriaBuilder con los criterios.
     * @return Lista resultado de la consulta, o {@code null} si hubo algún error,
     * puede regresar la lista vacía en caso de no haber encontrado algún dato.
     */
    @Override
    public List<Tiporequerimientos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tiporequerimientos o = null;
        List<Tiporequerimientos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo que obtiene todos los datos de la tabla Tiporequerimientos.
     *
     * @return Lista resultado de la consulta, o {@code null} si hubo algún error,
     * puede regresar la lista vacía en caso de no haber encontrado algún dato.
     */
    @Override
    public List<Tiporequerimientos> findAll() {
        // Null criteria make findBy run the base SELECT without a WHERE clause.
        return this.findBy(null);
    }

    /**
     * Método que cuenta el número de elementos resultado de una consulta.
     * Realiza una consulta de conteo, sin necesidad de obtener todos los
     * elementos.
     *
     * @param cb Objeto CriteriaBuilder con los criterios.
     * @param query Query SQL para contar los elementos.
     * @return Número de elementos que cumple con los criterios o {@code -1} en
     * caso de algún error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
                // query is used as given, so it must be a count statement that criteria can
                // follow.
                if (cb == null) {
                    ps = conn.prepareStatement(query);
                } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
                // rows stays 0 when the query returns no row. The first column of the first row
                // must hold the count.
                if (rs.next()) {
                    rows = rs.getInt(1);
                }
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Método que cuenta los elementos de una consulta, utilizando la query
     * default de la clase.
     *
     * @param cb Objeto CriteriaBuilder con los criterios.
     * @return Número de elementos que cumplen con los criterios o {@code -1} en
     * caso de algún error.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Método que retorna el número de filas en la tabla Tiporequerimientos.
     *
     * @return Número de elementos de la tabla o {@code -1} en caso de algún
     * error.
     */
    @Override
    public int getCount() {
        // Null criteria count every row of the table.
        return getCount(null);
    }

    /**
     * Metodo que obtiene la fecha y horario de la base de datos.
     *
     * @return Fecha del sistema o {@code null} si hubo algún fallo.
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
                // The timestamp comes from the database server clock, not the JVM clock.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached when the query returns no row or fails.
        return null;
    }

    /**
     * Método que obtiene una entidad poblada en base al resultado de una
     * consulta a la tabla Tiporequerimientos.
     *
     * @param rs Resultado de una consulta a la base de datos.
     * @return Objeto poblado Tiporequerimientos, puede regresar {@code null} si
     * no se encontró o hubo algún error.
     * @throws SQLException No se encontro el campo requerido en el
     * {@code ResultSet}.
     */
    @Override
    public Tiporequerimientos getEntityFromRS(ResultSet rs) throws SQLException {
        Tiporequerimientos o = null;
        // Reads by column name from the current row, so the caller must already have positioned rs
        // with next(). Numeric columns holding SQL NULL come back as 0, as JDBC getters do.
        if (rs != null) {
            o = new Tiporequerimientos();
            o.setIdtiporeq(rs.getInt("idtiporeq"));
            o.setNombre(rs.getString("nombre"));
            o.setTipoentrada(rs.getInt("tipoentrada"));
            o.setStatus(rs.getInt("status"));
            o.setClase(rs.getInt("clase"));
            o.setExtarchivo(rs.getString("extarchivo"));
            o.setTamarchivo(rs.getDouble("tamarchivo"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Método que obtiene un ModelMap con los diferentes modelos necesarios para
     * realizar relaciones (joins) a través de las clases DAO de otros modelos.
     *
     * @param rs Resultado de una consulta SQL.
     * @param index Indice de procesado para el resultado ResultSet
     * @param join Iterador de todos los joins para extraer los siguientes
     * modelos.
     * @param current Join actual a ser procesado.
     * @return Un ModelMap con todos los modelos de la consulta, o {@code null}
     * si algún modelo no estuviera relacionado.
     * @throws SQLException Nombre de la columna o alias incorrecto o bien, no se
     * encontró.
     * @throws InstantiationException Error en instanciar alguno de los modelos.
     * @throws IllegalAccessException Error en instanciar alguno de los modelos.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join current) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tiporequerimientos o = null;
        // A null result set or iterator yields null.
        if (rs != null && join != null) {
            String alias = null;
            // A caller that passes current has already taken that join from the iterator. At the
            // top level, the first join gives the alias for this table.
            if (current != null) {
                alias = current.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tiporequerimientos();
            // Columns are read as alias.column, so the same table can appear under several aliases
            // in one join query.
            o.setIdtiporeq(rs.getInt(alias + ".idtiporeq"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setTipoentrada(rs.getInt(alias + ".tipoentrada"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setClase(rs.getInt(alias + ".clase"));
            index++;
            o.setExtarchivo(rs.getString(alias + ".extarchivo"));
            index++;
            o.setTamarchivo(rs.getDouble(alias + ".tamarchivo"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index advances once per column read, ten in all, so the next DAO receives the
            // position where its columns begin. For example, a call starting at 1 passes 11.
            index++;
            // The chain recurses through the remaining joins. The deepest call creates the
            // ModelMap, and each level adds its model under its alias on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Metodo que obtiene un query reducido que realiza el equivalente al método
     * edit(), sin embargo, el query es menos pesado y legible, en comparación
     * del query principal para este método.
     *
     * @param before Objeto Tiporequerimientos anterior al nuevo.
     * @param after Objeto Tiporequerimientos modificado.
     * @return String que representa el query UPDATE lo más reducido posible.
     * @throws SQLException Error al transformar el preparstatement a un query
     * legible.
     */
    private String getShortUpdate(Tiporequerimientos before, Tiporequerimientos after) throws SQLException {
        // Builds a readable UPDATE that names only the columns whose values differ between before
        // and after, for logging. Parameters are collected in the same order as the placeholders
        // appended to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.tiporequerimientos SET ";
        if (before.getIdtiporeq() != (after.getIdtiporeq())) {
            temp += "idtiporeq = ?, ";
            lista.add(after.getIdtiporeq());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getTipoentrada() != (after.getTipoentrada())) {
            temp += "tipoentrada = ?, ";
            lista.add(after.getTipoentrada());
        }
        if (before.getStatus() != (after.getStatus())) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (before.getClase() != (after.getClase())) {
            temp += "clase = ?, ";
            lista.add(after.getClase());
        }
        if (!before.getExtarchivo().equals(after.getExtarchivo())) {
            temp += "extarchivo = ?, ";
            lista.add(after.getExtarchivo());
        }
        if (before.getTamarchivo() != (after.getTamarchivo())) {
            temp += "tamarchivo = ?, ";
            lista.add(after.getTamarchivo());
        }
        // The first branch covers an old date that is not null and differs, including a new null.
        // The second covers an old null with a new value; the reference inequality holds there
        // only because exactly one side is null. When both are null, nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null handling as fecha: both null means unchanged, and exactly one null means
        // changed.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getIdpersonal() != (after.getIdpersonal())) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Each appended column ends in ", ", so the last two characters are cut before the WHERE.
        // For example, "SET status = ?, " becomes "SET status = ?", and the key is appended as the
        // final parameter.
        if (!temp.equals("UPDATE syveto.tiporequerimientos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtiporeq = ?";
            lista.add(after.getIdtiporeq());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No column changed, so an empty string is returned and edit leaves lastQuery empty.
            return "";
        }
    }

}
