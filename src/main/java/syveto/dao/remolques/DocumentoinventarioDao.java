package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Documentoinventario;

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
 * Clase de Acceso a datos de tabla: documentoinventario
 *
 */
public class DocumentoinventarioDao implements GenericDao<Documentoinventario> {

    /**
     * Objeto de persistencia (acceso a BD)
     */
    protected Persistencia persistencia;
    /**
     * Objeto de configuracion de datos del server
     */
    protected String server;
    /**
     * Query de la última operación ejecutada en objeto Dao
     */
    protected String lastQuery = "";
    /**
     * QUERY encargado de obtener el count
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.documentoinventario";
    /**
     * QUERY encargado de obtener la busqueda
     */
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.documentoinventario";
    /**
     * QUERY encargado de obtener un objeto por su ID
     */
    private static final String FIND_BY_ID = "SELECT * FROM remolques.documentoinventario WHERE folio = ? ";
    /**
     * QUERY encargado de insertar un registro
     */
    private static final String INSERT = "INSERT INTO remolques.documentoinventario VALUES (?,?,?,?)";
    /**
     * QUERY encargado de eliminar un registro
     */
    private static final String DELETE = "DELETE FROM remolques.documentoinventario WHERE folio = ? ";
    /**
     * QUERY encargado actualizar un registro
     */
    private static final String UPDATE = "UPDATE remolques.documentoinventario SET iddocumento = ?, documento = ?, detalle = ? WHERE folio = ?";

    /**
     * The "Server13" binding chooses which server persistencia connects to. Every method opens and
     * closes its own connection.
     */
    @Inject
    public DocumentoinventarioDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene el último query ejecutado
     *
     * @return String del último query ejecutado
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Implementación del método para la creación del Insert
     *
     * @param o Objeto Documentoinventario a insertar
     * @return Número de registros insertados o -1 en caso de error
     */
    @Override
    public long create(Documentoinventario o) {
        // lastQuery is cleared first, so a failure before the statement is built leaves it empty
        // instead of showing the previous operation.
        lastQuery = "";
        long key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // INSERT has no column list, so the four values must follow the table's column order:
            // folio, iddocumento, documento, detalle.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getIddocumento());
            pp.setInt(i++, o.getDocumento());
            pp.setString(i++, o.getDetalle());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This returns the number of rows inserted, not a generated key.
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failure, as distinct from a count of 0.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Implementación del método para realizar un Update
     *
     * @param obj Objeto Documentoinventario a actualizar
     * @return Número de registros afectados
     */
    @Override
    public int edit(Documentoinventario obj) {
        lastQuery = "";
        // The current row is read first so the changed columns can be computed. If no row has this
        // folio, or the read fails, nothing is updated and -1 is returned.
        Documentoinventario original = find(obj);
        if (original != null) {
            int key;
            Documentoinventario o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIddocumento());
                pp.setInt(i++, o.getDocumento());
                pp.setString(i++, o.getDetalle());
                // folio is bound last because it fills the WHERE placeholder of UPDATE.
                pp.setString(i++, o.getFolio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update, lastQuery holds only the columns that changed. If
                    // nothing changed, getShortUpdate returns "" and lastQuery is left empty.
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
        } else {
            return -1;
        }
    }

    /**
     * Implementación del método para la eliminación de un registro
     *
     * @param o objeto Documentoinventario a eliminar
     * @return Número de registros eliminados o -1 en caso de error
     */
    @Override
    public int remove(Documentoinventario o) {
        lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows: 0 when no row has this folio, -1 on an
            // SQLException.
            key = ps.executeUpdate();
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
     * Implementación del método para la busqueda de un registro por ID
     *
     * @param o Objeto Documentoinventario con los elementos de búsqueda
     * @return objeto Documentoinventario encontrado
     */
    @Override
    public Documentoinventario find(Documentoinventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is used; folio is expected to identify at most one row.
            if (rs.next()) {
                // The argument is replaced by a new object built from the row, so the caller's
                // instance is not modified.
                o = getEntityFromRS(rs);
            } else {
                // "Not found" and a failed query (below) both return null, so callers cannot tell
                // them apart.
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Implementación del método para encontrar una lista de
     * <ModelMap> de acuerdo al criterio seleccionado
     *
     * @param cb Objeto CriteriaBuilder con los criterios de la búsqueda
     * @param jb Objeto JoinBuilder con las referencias a ser incluidas en la
     * consulta
     * @return Lista de <ModelMap> correspondientes a la búsqueda
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder gives an empty list without touching the database, unlike an
        // error, which gives null.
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
            // With no values, the criteria text is appended without " WHERE ", so it must carry
            // its own clause. With values, " WHERE " is inserted before the criteria.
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
                    // Values are bound in list order from index 1, so they must match the order of
                    // the ? marks in the prepared criteria.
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
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returning null instead of an empty list lets callers tell a failed query from one
            // with no matches.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Implementación del método para realizar la búsqueda de una lista de
     * <Documentoinventario> por criterios
     *
     * @param cb Referencia a objeto CriteriaBuilder con la información de la
     * consulta
     * @return Lista de objetos <Documentoinventario> resultado de la búsqueda
     */
    @Override
    public List<Documentoinventario> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Documentoinventario o = null;
        List<Documentoinventario> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals a failed query; an empty list means no rows matched.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Obtiene todos los registro de la tabla
     *
     * @return lista de <Documentoinventario> correspondiente a la tabla
     */
    @Override
    public List<Documentoinventario> findAll() {
        // Passing null runs FIND_BY_BASE with no criteria and reads the whole table.
        return findBy(null);
    }

    /**
     * Obtiene el número de registros por criterio
     *
     * @param cb Referencia a objeto CriteriaBuilder con la información de la
     * búsqueda
     * @param query Query con el que se desea obtener el Count
     * @return numero de registros obtenidos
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
                // query is used as the base text, so it follows the same WHERE rule as findBy.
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
            if (rs.next()) {
                // Only the first column of the first row is read, as in a COUNT(*) result.
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failure, so it is not confused with a count of 0.
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Implementación del método para retornar el número de registros por
     * criterio
     *
     * @param cb Referencia a objeto CriteriaBuilder con la información de la
     * búsqueda
     * @return numero de registros obtenidos
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el número de registros contenidos en la tabla
     *
     * @return numero de registros obtenidos
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual de BD
     *
     * @return objeto Date de la fecha actual
     */
    @Override
    public Date getCurrentDate() {
        Date o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server, not from the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Implementación del método para cargar un Result al objeto Documentoinventario
     *
     * @param rs Objeto ResultSet con los datos de la base de datos
     * @return Objeto Documentoinventario con los datos del ResultSet
     * @throws SQLException En caso de generarse alguna excepción
     */
    @Override
    public Documentoinventario getEntityFromRS(ResultSet rs) throws SQLException {
        Documentoinventario o;
        // A null ResultSet gives null instead of an empty entity.
        if (rs != null) {
            o = new Documentoinventario();
            o.setFolio(rs.getString("folio"));
            // For integer columns, JDBC getInt returns 0 for SQL NULL, so a NULL iddocumento or
            // documento is read as 0.
            o.setIddocumento(rs.getInt("iddocumento"));
            o.setDocumento(rs.getInt("documento"));
            o.setDetalle(rs.getString("detalle"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Implementación del método para obtener un objeto Documentoinventario de un ResultSet
     *
     * @param rs Objeto ResultSet con los datos de la base de datos
     * @param join Iterador de la lista de tablas referenciadas existentes en la consulta
     * @param actual Tabla referenciada actual en la consulta
     * @param index Número de columna en el ResulSet
     * @return Objeto ModelMap con los datos del ResultSet
     * @throws SQLException En caso de generarse alguna excepción
     * @throws InstantiationException En caso de generarse alguna excepción a causa de un dao de tablas referenciadas
     * @throws IllegalAccessException En caso de generarse alguna excepción a causa de un dao de tablas referenciadas
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Documentoinventario o;
        String alias;
        if ((rs != null) && (join != null)) {
            alias = null;
            // The first call gets actual as null and takes its alias from the first join;
            // recursive calls pass the join they already consumed.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Documentoinventario();
            // Columns are read by the label "alias.column", so the joined query must expose them
            // under that exact alias.
            o.setFolio(rs.getString(alias + ".folio"));
            // index moves past the four columns this table contributes, so the next DAO in the
            // chain starts reading after them, for example from 1 to 5.
            index++;
            o.setIddocumento(rs.getInt(alias + ".iddocumento"));
            index++;
            o.setDocumento(rs.getInt(alias + ".documento"));
            index++;
            o.setDetalle(rs.getString(alias + ".detalle"));
            index++;
            if (join.hasNext()) {
                //crea dao
                Join j = join.next();
                // A join without a DAO class cannot be mapped; the RuntimeException is caught by
                // findBy(cb, jb), which then returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Each joined table is read by its own DAO from the injector, which recurses with
                // the same iterator, so the joins are consumed in JoinBuilder order.
                GenericDao dao = ((GenericDao) InjectorContainer.getInject().getInstance(j.getDao()));
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // There are no more joins, so this table is the end of the chain.
                mc = new ModelMap(new HashMap<>());
            }
            // The map is created only by the last table in the chain and passed back up, so each
            // level adds its model after the deeper ones and every alias ends up in one map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Obtiene un objeto String con el Query de Update
     *
     * @param before Objeto Documentoinventario contenido los valores originales
     * @param after Objeto Documentoinventario contenido los valores modificados
     * @return Objeto String con el query actualizado
     * @throws SQLException En caso de generarse alguna excepción
     */
    private String getShortUpdate(Documentoinventario before, Documentoinventario after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remolques.documentoinventario SET ";
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (before.getIddocumento() != after.getIddocumento()) {
            temp += "iddocumento = ?, ";
            lista.add(after.getIddocumento());
        }
        if (before.getDocumento() != after.getDocumento()) {
            temp += "documento = ?, ";
            lista.add(after.getDocumento());
        }
        // detalle is compared with Objects.equals so that a null value on either side counts as a
        // change instead of throwing.
        if (!Objects.equals(before.getDetalle(), after.getDetalle())) {
            temp += "detalle = ?, ";
            lista.add(after.getDetalle());
        }
        // The SET text is unchanged only when no column differs. In that case "" is returned
        // instead of an UPDATE with an empty SET list.
        if (!temp.equals("UPDATE remolques.documentoinventario SET ")) {
            // Drops the trailing ", ". For example, iddocumento 3→5 plus a new detalle gives "SET
            // iddocumento = ?, detalle = ? WHERE folio = ?" with values [5, detalle, folio].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE folio = ?";
            lista.add(after.getFolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
