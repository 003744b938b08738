package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestro_talon;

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
import java.util.logging.Level;

public class Siniestro_talonDao implements GenericDao<Siniestro_talon> {

    protected Persistencia persistencia;
    //Variable para identificar el servidor al cual conectará el DAO
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance with its parameters filled in, for
     * logging. Every method except getCurrentDate resets it, so concurrent calls on one DAO
     * overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.siniestro_talon";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.siniestro_talon";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idsiniestro_unidad = ? AND cla_talon = ? ";
    private static final String INSERT = "INSERT INTO monitoreo.siniestro_talon VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.siniestro_talon WHERE idsiniestro_unidad = ? AND cla_talon = ? ";
    private static final String UPDATE = "UPDATE monitoreo.siniestro_talon SET tipo = ? WHERE idsiniestro_unidad = ? AND cla_talon = ?";

    /**
     * Constructor de DAO
     *
     * @param persistencia instancia de la clase persistencia
     * @param server nombre del servidor al que se conectará
     */
    @Inject
    public Siniestro_talonDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Realiza la consulta para crear un nuevo registro en la base de datos a
     * partir de un objeto
     *
     * @param o objeto Java que será agregado a la base de datos
     * @return el número de registros afectados, -1 de no haberse podido
     * crear el registro
     */
    @Override
    public long create(Siniestro_talon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call opens its own connection to the configured server and closes it in finally, so
        // no connection outlives a call.
        Connection conn = persistencia.connect(server);
        try {
            // The INSERT has no column list, so the three parameters must follow the table's
            // column order, which this code takes to be idsiniestro_unidad, cla_talon, tipo.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This is the affected row count, 1 on success, not a generated key.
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
     * Realiza la edición del registro con el objeto proporcionado
     *
     * @param obj El objeto Java con el objeto a editar en la base de datos
     * @return <code>1</code> si el query encontro el registro; <code>0</code>
     * si no se actualizó el registro; <code>-1</code> si el registro no existe
     * o si ocurrio algún error
     */
    @Override
    public int edit(Siniestro_talon obj) {
        lastQuery = "";
        // The row must exist before updating. A missing row returns -1 without opening a second
        // connection, and lastQuery keeps the SELECT run by find.
        Siniestro_talon original = find(obj);
        if (original != null) {
            Siniestro_talon o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Only tipo is written. The two key columns only select the row, so edit cannot
                // move a record to another key.
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIdsiniestro_unidad());
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so the logged full UPDATE is
                // always replaced by the shorter one listing only changed columns.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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
     * Elimina el registro con la información proporcionada en el objeto
     *
     * @param o Objeto con la información a ser eliminada en la base de datos
     * @return <code>1</code> si el query encontro el registro; <code>0</code>
     * no se actualizó el registro (porque el registro no existe);
     * <code>-1</code> si ocurrio algún error
     */
    @Override
    public int remove(Siniestro_talon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setString(i++, o.getCla_talon());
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
     * Obtiene un objeto relacionado al objeto proporcionado
     *
     * @param o objeto que será consultado por un objeto similar en la base de
     * datos
     * @return objeto relacionado al objeto proporcionado, null si no encuentra
     * ninguno o si ocurre algún error
     */
    @Override
    public Siniestro_talon find(Siniestro_talon o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key pair is expected to match at most one row, and only the first is read.
            // Callers see the same null for a missing row and for an error.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            else {
                return null;
            }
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
     * Obtiene todos los objetos que coincidan con los criterios proporcionados
     *
     * @param cb objeto Contiene la STRING parametrizada con los parametros de
     * filtro y los atributos a filtrar
     * @param jb objeto Contiene la lista de joins a generar para la consulta
     *
     * @return lista de objetos que coincidan con los criterios proporcionados,
     * null si ocurre algún error. Si la lista de Joins (jb) es nula, se
     * regresará un lista vacía, para una obtención completa de los datos se
     * recomienda usar el método <code>findBy( CriteriaBuilder cb )</code>
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list before any connection is opened. Otherwise the
        // SELECT text comes from jb.toString(), with the same WHERE rule as
        // findBy(CriteriaBuilder).
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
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
                    Iterator<? extends Object> values = cb.getValuesList().iterator();
                    while (values.hasNext()) {
                        Object value = values.next();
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
                // Each row starts from a fresh iterator over the join list, because the previous
                // row's chain consumed the old one.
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
     * Obtiene todos los objetos que coincidan con los criterios proporcionados
     *
     * @param cb objeto Contiene la STRING parametrizada con los parametros de
     * filtro y los atributos a filtrar 
     * @return lista de todos los objetos que coincidan con los criterios
     * proporcionados, null si ocurre algún error
     */
    @Override
    public List<Siniestro_talon> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Siniestro_talon o = null;
        List<Siniestro_talon> list = new ArrayList<Siniestro_talon>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                // " WHERE " is added only when there are bound values. With none, the criteria
                // text is appended unchanged and must bring its own leading space and clause.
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
                    Iterator<? extends Object> values = cb.getValuesList().iterator();
                    // Values are bound in list order, so that order must match the ? placeholders
                    // in the prepared criteria.
                    while (values.hasNext()) {
                        Object value = values.next();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Siniestro_talon> findAll() {
        // Null criteria selects the whole table with no WHERE.
        return findBy(null);
    }

    /**
     * Obtiene el número de registros que cumplen el criterio proporcionado.
     * Este metodo puede manchar los registros del ultimo elemento
     * solicitado de la base de datos
     *
     * @param cb Objeto PreparedCriteria con el criterio a aplicar para la
     * consulta. Es posible mandar un objeto nulo si no se quiere aplicar
     * ningún filtro (El método regresará el número total de registros del
     * catalogo)
     * @param query query con el cual se desea conocer el numero de registros,
     * por default se puede usar getCount(CriteriaBuilder cb)
     *
     * @return número de registros encontrados
     *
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
                // query is the base SELECT that produces the count in its first column. cb follows
                // the same WHERE rule as findBy.
                ps = conn.prepareStatement(query);
            }
            else {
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
                    Iterator<? extends Object> values = cb.getValuesList().iterator();
                    while (values.hasNext()) {
                        Object value = values.next();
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
            // No row leaves the count at 0. -1 is returned only on an SQL error.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el número total de registros de la tabla sin aplicar ningún
     * criterio. Este metodo puede manchar los registros del ultimo elemento
     * solicitado de la base de datos
     *
     * @return número de registros encontrados
     */
    @Override
    public int getCount() {
        // With null criteria this counts every row of monitoreo.siniestro_talon.
        return getCount(null);
    }

    /**
     * Obtiene el Timestamp del servidor de Base de Datos
     *
     * @return Timestamp del servidor, null si ocurre algún error
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Does not touch lastQuery, so it keeps the SQL of the previous call.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            else {
                return null;
            }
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
     * Genera un objeto Siniestro_talon a partir de un registro resultante
     * del query
     *
     * @param rs Resulset que contiene la información resultante del query
     * @return objeto Siniestro_talon con la información de la base de datos;
     * retorna null si el Resultset (rs) es null
     * @throws SQLException en caso de ocurrir algún error con las columnas en
     * el query
     */
    @Override
    public Siniestro_talon getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads by column name, so rs must already be positioned on a row, and column order in the
        // SELECT does not matter.
        Siniestro_talon o = null;
        if (rs != null) {
            o = new Siniestro_talon();
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setTipo(rs.getInt("tipo"));
            return o;
        }
        else {
            return null;
        }
    }

    /**
     * Regresa un objeto de la clase ModelMap con el objeto y los joins
     * (si se requieren) resultantes de la consulta
     *
     * @param rs Resulset que contiene la información resultante del query
     * @param index Numero de la columna a partir de la cual se va a generar el
     * objeto base
     * @param join iterador de la lista de Joins a realizar para realizar
     * el ModelMap resultante
     * @param actual Join del cual se quiere obtener un objeto; si es nulo, se
     * obtendrá del primer join
     *
     * @return ModelMap con el objeto y Joins correspondientes
     *
     * @throws SQLException En caso de ocurrir algún error con las columnas del
     * query
     * @throws InstantiationException en caso de que no se pueda instanciar el
     * DAO de acuerdo con el Join proporcionado
     * @throws IllegalAccessException en caso de que no se pueda acceder al DAO
     * de acuerdo con el Join proporcionado
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds this table's model from the columns prefixed with the join alias, then hands the
        // same iterator to the DAO of the next join. Each DAO consumes one join in list order, and
        // the last one creates the ModelMap that every earlier DAO adds its model to on the way
        // back.
        ModelMap mc = null;
        Siniestro_talon o = null;
        if (rs != null && join != null) {
            String alias = null;
            // An explicit join comes from the calling DAO, which already took it from the
            // iterator. Only the first call in the chain takes its own join here.
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Siniestro_talon();
            o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
            // index advances once per column read, three in all, so a call with index 1 passes 4
            // to the next DAO. The columns themselves are read by alias-qualified name, not by
            // this position.
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else {
                    // This exception is undeclared, but findBy(CriteriaBuilder, JoinBuilder)
                    // catches Exception, so there it ends as a logged error and a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
            else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * The result only goes into lastQuery and is not executed. It lists just the columns whose
     * values differ between the two objects.
     */
    private String getShortUpdate(Siniestro_talon before, Siniestro_talon after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE monitoreo.siniestro_talon SET ";
        // edit found the original by the same idsiniestro_unidad and cla_talon it updates, so the
        // key columns normally match and only tipo lands in the SET list.
        if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
            temp += "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (!temp.equals("UPDATE monitoreo.siniestro_talon SET ")) {
            // Drops the trailing ", " left by the last appended column, so "SET tipo = ?, "
            // becomes "SET tipo = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsiniestro_unidad = ? AND cla_talon = ?";
            lista.add(after.getIdsiniestro_unidad());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column changed, so after an edit that keeps the same tipo,
        // lastQuery is empty.
        return "";
    }

}
