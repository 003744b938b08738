package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Detalleestatus;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Objeto DAO para la tabla Detalleestatus
 */
public class DetalleestatusDao implements GenericDao<Detalleestatus> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the query of the most recent call on this instance, with parameters filled in for
     * logging. Each public method resets it first.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM ventascallcenter.detalleestatus";

    private static final String FIND_BY_BASE = "SELECT * FROM ventascallcenter.detalleestatus";

    private static final String FIND_BY_ID = "SELECT * FROM ventascallcenter.detalleestatus WHERE iddetalleestatus = ? ";

    /**
     * The leading null lets the database assign iddetalleestatus. The four placeholders follow the
     * table's column order, because no column list is given. The setters in create() must stay in
     * that order.
     */
    private static final String INSERT = "INSERT INTO ventascallcenter.detalleestatus VALUES (null,?,?,?,?)";

    private static final String DELETE = "DELETE FROM ventascallcenter.detalleestatus WHERE iddetalleestatus = ? ";

    private static final String UPDATE = "UPDATE ventascallcenter.detalleestatus SET idfolio = ?, idstatus = ?, fecha = ?, tiempo = ? WHERE iddetalleestatus = ?";

    /**
     * Constructor para injeccion de los objetos persistencia y server
     * @param persistencia
     * @param server
     */
    @Inject
    public DetalleestatusDao(Persistencia persistencia, @Named("Server23") String server) {
        // server is the connection name passed to persistencia on every call. Each method opens
        // and closes its own connection.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Getter del ultimo query ejecutado
     * @return lastQuery
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Metodo para crear un nuevo registro
     * @param o objeto
     * @return any number > 0 en caso de exito y -1 en caso de error
     *
     */
    @Override
    public long create(Detalleestatus o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            // Parameter order must match INSERT: idfolio, idstatus, fecha, tiempo.
            int i = 1;
            pp.setInt(i++, o.getIdfolio());
            pp.setInt(i++, o.getIdstatus());
            // The Date is copied into a Timestamp so milliseconds are kept. A null fecha is handed
            // to setTimestamp as null.
            pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getTiempo());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected row count. It is replaced by the generated
            // iddetalleestatus only when the driver returns a generated key.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Resources are closed in the finally block whether the statement succeeded or failed.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo para modificar un registro existente no sobreponerlo
     * @param obj nuevo objeto
     * @return any number > 0 en caso de exito y -1 en caso de error
     */
    @Override
    public int edit(Detalleestatus obj) {

        lastQuery = "";

        // Re-reads the row on its own connection before updating. It returns -1 without touching
        // the table when the id does not exist. The row it reads is the baseline for
        // getShortUpdate.
        Detalleestatus original = find(obj);
        if (original == null) {
            return -1;
        }
        Detalleestatus o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdfolio());
            pp.setInt(i++, o.getIdstatus());
            pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getTiempo());

            // The id is bound last because it fills the WHERE placeholder after the four SET
            // columns.
            pp.setInt(i++, o.getIddetalleestatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0) {
                // After a successful update, lastQuery holds only the changed fields. It is an
                // empty string when obj matches the stored row.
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

    /**
     * Metodo para borrar un registro
     * @param o objeto
     * @return any number > 0 en caso de exito y -1 en caso de error
     */
    @Override
    public int remove(Detalleestatus o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIddetalleestatus());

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
     * Metodo para consultar un objeto por su ID
     * @param o objeto
     * @return objeto si lo encontro y null si no lo encontro o hubo un error
     */
    @Override
    public Detalleestatus find(Detalleestatus o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIddetalleestatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                // Returns a new object built from the row, not the argument passed in.
                o = getEntityFromRS(rs);
                return o;
            }
            // No matching row and an SQL error both return null, so callers cannot tell them
            // apart.
            return null;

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
     * Metodo para consultar con joins
     * @param cb criterio
     * @param jb atributos de la tabla a llenar el objeto
     * @return lista de objeto ModelMap si las encontro y empty list no las encontro o null si hubo un error
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            // Three forms of query. With no criteria, the base query runs alone. With criteria but
            // no values, the criteria text is appended as-is, so it must carry its own clause.
            // Otherwise " WHERE " is inserted before the prepared criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                } else {
                    // Values are bound in list order to the placeholders of the prepared criteria,
                    // starting at 1.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list, so every row walks the
                // whole chain from the first join.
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
     * Metodo para consultar objetos por un criterio ya implementado
     * @param cb criterio
     * @return lista de objetos si los encontro, empty list si no los encontro o null si hubo un error
     */
    @Override
    public List<Detalleestatus> findBy(CriteriaBuilder cb) {

        lastQuery = "";

        Detalleestatus o = null;
        List<Detalleestatus> list = new ArrayList();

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
                if (cb.getValuesList() == null) {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo para consultar todos los registros
     * @return lista de objetos si las encontro y una empty list sino los encontro o null si hubo error
     */
    @Override
    public List<Detalleestatus> findAll() {
        return findBy(null);
    }

    /**
     * Metodo para obtener el conteo de registros
     * @param cb criterio
     * @param query query a ejecutar
     * @return int > 0 si hubo datos, 0 si no hubo datos o -1 si hubo un error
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
                // query must be a complete SELECT COUNT statement. The criteria are appended the
                // same way as in findBy.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = query + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            // rows stays 0 when the query returns no row.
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
     * Metodo para obtener el conteo de un criterio ya implementado
     * @param cb criterio
     * @return int > 0 si hubo datos, 0 si no hubo datos o -1 si hubo un error
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Metodo para obtener el conteo de todos los registros
     * @return int > 0 si hubo datos, 0 si no hubo datos o -1 si hubo un error
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Metodo para obtener la fecha del servidor
     * @return date
     */
    @Override
    public Date getCurrentDate() {
        // Reads the database server's clock rather than the JVM's. It returns null on error or
        // when no row comes back.
        final String CURRENT_TS = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(CURRENT_TS);
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, CURRENT_TS, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Metodo para llenar un objeto segun el ResultSet
     * @param rs resultset
     * @return object
     * @throws SQLException
     */
    @Override
    public Detalleestatus getEntityFromRS(ResultSet rs) throws SQLException {
        Detalleestatus o = null;
        // A null ResultSet gives null. Otherwise the current row is read by plain column names,
        // without an alias.
        if (rs != null) {
            o = new Detalleestatus();
            o.setIddetalleestatus(rs.getInt("iddetalleestatus"));
            o.setIdfolio(rs.getInt("idfolio"));
            o.setIdstatus(rs.getInt("idstatus"));
            o.setFecha(rs.getTimestamp("fecha"));
            o.setTiempo(rs.getInt("tiempo"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Metodo para llenar un ModelMap segun el RS y el Join correspondiente
     * @param rs ResultSet de donde se obtienen los datos
     * @param index index de referencia
     * @param join lista de joins
     * @param actual join actual
     * @return ModelMap con los modelos correspondientes; null si rs o join son null
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Detalleestatus o = null;

        if (rs != null && join != null) {

            String alias = null;
            // The first call in a chain takes its alias from the next join in the iterator. Later
            // calls receive the join already taken by the previous DAO.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Detalleestatus();
            // Columns are read by "alias.column" name, so the alias must match the one used in the
            // JoinBuilder SQL.
            o.setIddetalleestatus(rs.getInt(alias + ".iddetalleestatus"));
            // index is advanced once per column read, five in all. It is passed on to the next
            // DAO, although the reads here use column names.
            index++;
            o.setIdfolio(rs.getInt(alias + ".idfolio"));
            index++;
            o.setIdstatus(rs.getInt(alias + ".idstatus"));
            index++;
            o.setFecha(rs.getTimestamp(alias + ".fecha"));
            index++;
            o.setTiempo(rs.getInt(alias + ".tiempo"));
            index++;

            // The chain is recursive. The last DAO creates the ModelMap, and each DAO adds its own
            // model while returning. The map ends up holding one model per alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is obtained from the injector, so it uses that DAO's
                // own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Metodo para obtener el query de actualizacion solo con los campos que cambiaron entre dos objetos
     *
     * @param before anterior
     * @param after nueva
     * @throws SQLException Excepcion de SQL
     * @return query de actualizacion o cadena vacia si no hubo cambios
     */
    private String getShortUpdate(Detalleestatus before, Detalleestatus after) throws SQLException {
        ArrayList lista = new ArrayList<>();
        String temp = "UPDATE ventascallcenter.detalleestatus SET ";

        // Comparing iddetalleestatus can only flag a change if find() returned a row with a
        // different id from the one it was asked for. In the normal case the two ids match, so the
        // id never appears in the SET list.
        if (before.getIddetalleestatus() != after.getIddetalleestatus()) {
            temp += "iddetalleestatus = ?, ";
            lista.add(after.getIddetalleestatus());
        }
        if (before.getIdfolio() != after.getIdfolio()) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (before.getIdstatus() != after.getIdstatus()) {
            temp += "idstatus = ?, ";
            lista.add(after.getIdstatus());
        }
        // Null-aware comparison of fecha. This branch covers an old non-null value that differs,
        // including a new null. The else branch covers an old null with a new non-null value. When
        // both are null, nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        if (before.getTiempo() != after.getTiempo()) {
            temp += "tiempo = ?, ";
            lista.add(after.getTiempo());
        }

        if (!temp.equals("UPDATE ventascallcenter.detalleestatus SET ")) {
            // Drops the trailing ", " left by the last field. For example, "SET idfolio = ?,
            // tiempo = ?, " becomes "SET idfolio = ?, tiempo = ?" before the WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddetalleestatus = ?";
            lista.add(after.getIddetalleestatus());

            // This text is only stored in lastQuery for logging and is never executed. The real
            // UPDATE always writes all four columns.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
