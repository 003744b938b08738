/*
 * Reads and writes rows of talones.unidadbodeguero_agencia through JDBC, turning each row into a
 * Unidadbodeguero_agencia object and back. Every data method follows the same sequence: it clears
 * lastQuery, gets a connection from persistencia for the injected server name, binds parameters,
 * records the SQL with its values inlined in lastQuery, executes, and closes the result set,
 * statement and connection in finally. Failures are logged with lastQuery and reported as -1 or
 * null rather than thrown. edit first loads the stored row through find, then rewrites lastQuery
 * to list only the columns that changed. getMapFromRS walks a shared join iterator, calling other
 * DAOs recursively so that each adds its model to one ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Unidadbodeguero_agencia;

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
 * Clase Dao para la la tabla unidadbodeguero_agencia de la base de datos talones Implementa la interfaz
 * GenericDao para controlar la entrada/salida de hacia la base de datos.
 *
 *
 */
public class Unidadbodeguero_agenciaDao implements GenericDao<Unidadbodeguero_agencia> {

    /**
     * Connection source; each method calls connect(server) on it and closes the connection it
     * receives in its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect, set from the Guice binding named "Server23".
     */
    protected String server;
    /**
     * Instance state shared by all methods: each data method resets it to "" and then stores the
     * statement it ran, so after a call it holds that call's SQL; if a call fails before building
     * the text, it stays "".
     */
    protected String lastQuery = "";

    // Querys de la tabla
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.unidadbodeguero_agencia";
    /**
     * Criteria text from findBy(cb) is concatenated directly after this string.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM talones.unidadbodeguero_agencia";
    /**
     * A row is addressed by the pair idunidadbodeguero_agencia and idcortina; find and remove bind
     * them in that order.
     */
    private final static String FIND_BY_ID = "SELECT * FROM talones.unidadbodeguero_agencia WHERE idunidadbodeguero_agencia = ? AND idcortina = ? ";
    /**
     * No column list is given, so the twelve placeholders plus the leading null follow the table's
     * physical column order; create binds noeconomico first and idcortina second to match, then
     * reads back the generated key.
     */
    private final static String INSERT = "INSERT INTO talones.unidadbodeguero_agencia VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM talones.unidadbodeguero_agencia WHERE idunidadbodeguero_agencia = ? AND idcortina = ? ";
    /**
     * Eleven SET placeholders followed by the two key placeholders, 13 in all; edit binds them in
     * exactly this order, so the key columns themselves are never changed by this statement.
     */
    private final static String UPDATE = "UPDATE talones.unidadbodeguero_agencia SET noeconomico = ?, tipo = ?, estatus = ?, fecha_asignacion = ?, hora_asignacion = ?, fecha_cierre = ?, hora_cierre = ?, idviaje = ?, idoficina_viaje = ?, idpersonal = ?, remolque = ? WHERE idunidadbodeguero_agencia = ? AND idcortina = ?";

    /**
     * Guice constructor injection; the server string comes from the named binding.
     */
    @Inject
    public Unidadbodeguero_agenciaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds the twelve INSERT values from o, runs the insert and returns the generated key. If the
     * driver returns no key, the affected-row count is returned instead, and -1 is returned on
     * SQLException.
     */
    @Override
    public long create(Unidadbodeguero_agencia o) {
        // Borrar la ultima query ejecutada.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtener la conexión definida como server.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // Indice del prepareStatement.

            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdcortina());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getEstatus());
            // Converts through epoch milliseconds so that any java.util.Date value can be bound; a
            // null date or time is passed to PreparedParams as null.
            pp.setDate(i++, (o.getFecha_asignacion() != null) ? new java.sql.Date(o.getFecha_asignacion().getTime()) : null);
            pp.setTime(i++, (o.getHora_asignacion() != null) ? new java.sql.Time(o.getHora_asignacion().getTime()) : null);
            pp.setDate(i++, (o.getFecha_cierre() != null) ? new java.sql.Date(o.getFecha_cierre().getTime()) : null);
            pp.setTime(i++, (o.getHora_cierre() != null) ? new java.sql.Time(o.getHora_cierre().getTime()) : null);
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina_viaje());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getRemolque());

            // Query para ser almacenado en el log. Solo para fines de "debug".
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Sólo en caso de ser un obj. autoincrementable
            long key = ps.executeUpdate();
            // Works only because the statement was prepared with RETURN_GENERATED_KEYS.
            rs = ps.getGeneratedKeys();
            // Recuperar la llave.
            if (rs.next()) {
                key = rs.getLong(1);
                return key;
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Closed in reverse order of opening; each close is reached even when the try block
            // returns early.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without updating when find cannot load a row with obj's key pair; otherwise
     * overwrites all eleven non-key columns with obj's values and returns the affected-row count,
     * or -1 on SQLException.
     */
    @Override
    public int edit(Unidadbodeguero_agencia obj) {
        // Borrar la ultima query ejecutada.
        lastQuery = "";
        // find opens and closes its own connection, so the stored row is read before the update's
        // connection is opened; it also resets lastQuery.
        Unidadbodeguero_agencia original = this.find(obj);
        if (original == null) {
            return -1;
        }
        Unidadbodeguero_agencia o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtener la conexión definida como server.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // Indice del prepareStatement.

            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, (o.getFecha_asignacion() != null) ? new java.sql.Date(o.getFecha_asignacion().getTime()) : null);
            pp.setTime(i++, (o.getHora_asignacion() != null) ? new java.sql.Time(o.getHora_asignacion().getTime()) : null);
            pp.setDate(i++, (o.getFecha_cierre() != null) ? new java.sql.Date(o.getFecha_cierre().getTime()) : null);
            pp.setTime(i++, (o.getHora_cierre() != null) ? new java.sql.Time(o.getHora_cierre().getTime()) : null);
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina_viaje());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getRemolque());
            pp.setInt(i++, o.getIdunidadbodeguero_agencia());
            pp.setInt(i++, o.getIdcortina());

            // Query para ser almacenado en el log. Solo para fines de "debug".
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // The count is 0 when no row matches the key pair at update time, for example if the
            // row was deleted after find ran.
            int key = ps.executeUpdate();
            // En caso de que si haya hecho edit, generar el lastQuery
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

    /**
     * Deletes by the key pair taken from o; returns the number of rows removed (0 when nothing
     * matched), or -1 after a logged SQLException.
     */
    @Override
    public int remove(Unidadbodeguero_agencia o) {
        // Borrar la ultima query ejecutada.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtener la conexión definida como server.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // Indice del prepareStatement.

            pp.setInt(i++, o.getIdunidadbodeguero_agencia());
            pp.setInt(i++, o.getIdcortina());

            // Query para ser almacenado en el log. Solo para fines de "debug".
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after the catch block has run, because the try block always returns.
        return -1;
    }

    /**
     * Reads only the two key fields of o and returns a new object built from the matching row.
     * Returns null when there is no match or on SQLException; the caller's object is not modified.
     */
    @Override
    public Unidadbodeguero_agencia find(Unidadbodeguero_agencia o) {
        // Borrar la ultima query ejecutada.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtener la conexión definida como server.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // Indice del prepareStatement.

            pp.setInt(i++, o.getIdunidadbodeguero_agencia());
            pp.setInt(i++, o.getIdcortina());

            // Query para ser almacenado en el log. Solo para fines de "debug".
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first returned row is mapped.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
     * jb supplies the SELECT text through toString and the ordered join list, and a null jb
     * returns an empty list before any connection is opened. A null cb runs jb's SQL as is. A cb
     * with a null or empty value list has its criteria appended directly, so that text must carry
     * its own leading separator. Otherwise " WHERE " and the criteria are added and the values are
     * bound in order. Returns null on any exception.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        // Borrar la ultima query ejecutada.
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtener la conexión definida como server.
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || (cb.getValuesList() != null && cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {

                // The number of placeholders in the criteria must equal the size of the value
                // list, since values are bound from index 1 in list order.
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                // Query para ser almacenado en el log. Solo para fines de "debug".
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb != null) {
                // Query para ser almacenado en el log. Solo para fines de "debug".
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else {
                // Query para ser almacenado en el log. Solo para fines de "debug".
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator from getJoinList, so the join walk restarts at
                // the first join for every row; the column index starts at 1.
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
        return null;

    }

    /**
     * Builds SQL from FIND_BY_BASE using the same three cases as the join variant, maps each row
     * with getEntityFromRS, and returns an empty list when nothing matches or null on
     * SQLException.
     */
    @Override
    public List<Unidadbodeguero_agencia> findBy(CriteriaBuilder cb) {
        // Borrar la ultima query ejecutada.
        lastQuery = "";
        Unidadbodeguero_agencia o = null;
        List<Unidadbodeguero_agencia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtener la conexión definida como server.
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || (cb.getValuesList() != null && cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {

                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                // Query para ser almacenado en el log. Solo para fines de "debug".
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb != null) {
                // Query para ser almacenado en el log. Solo para fines de "debug".
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else {
                // Query para ser almacenado en el log. Solo para fines de "debug".
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // getEntityFromRS returns null only for a null result set, so every fetched row is
                // added.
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
        return null;

    }

    /**
     * Passing null criteria runs FIND_BY_BASE without a WHERE clause.
     */
    @Override
    public List<Unidadbodeguero_agencia> findAll() {
        return this.findBy(null);
    }

    /**
     * query must return the count in its first column; cb is handled with the same three cases as
     * findBy. Returns 0 when no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // Borrar la ultima query ejecutada.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        // Obtener la conexión definida como server.
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || (cb.getValuesList() != null && cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {

                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                // Query para ser almacenado en el log. Solo para fines de "debug".
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb != null) {
                // Query para ser almacenado en el log. Solo para fines de "debug".
                lastQuery = query + cb.getPreparedCriteria();
            } else {
                // Query para ser almacenado en el log. Solo para fines de "debug".
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is read.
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
     * Counts the rows of this table that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * With null criteria GET_COUNT runs unfiltered and counts the whole table.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the clock from the database rather than the JVM and returns it as a Timestamp, or null
     * on failure. It neither clears nor sets lastQuery, so lastQuery still holds the previous
     * call's SQL.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtener la conexión definida como server.
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            java.util.Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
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
     * Maps the row the cursor currently points to by plain column label; the caller must have
     * called next() first. Under JDBC rules, an SQL NULL in an int or long column comes back as 0,
     * while dates, times and strings stay null.
     */
    @Override
    public Unidadbodeguero_agencia getEntityFromRS(ResultSet rs) throws SQLException {
        Unidadbodeguero_agencia o = null;
        if (rs != null) {
            o = new Unidadbodeguero_agencia();

            o.setIdunidadbodeguero_agencia(rs.getInt("idunidadbodeguero_agencia"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdcortina(rs.getInt("idcortina"));
            o.setTipo(rs.getInt("tipo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha_asignacion(rs.getDate("fecha_asignacion"));
            o.setHora_asignacion(rs.getTime("hora_asignacion"));
            o.setFecha_cierre(rs.getDate("fecha_cierre"));
            o.setHora_cierre(rs.getTime("hora_cierre"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina_viaje(rs.getString("idoficina_viaje"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setRemolque(rs.getString("remolque"));
            return o;
        }
        return null;
    }

    /**
     * For join queries, reads columns as alias.column. The alias comes from actual when another
     * DAO calls this method, otherwise from the first join in the iterator. After its 13 columns
     * are read, the next join's DAO is called with the same iterator, and that DAO builds the map.
     * Example: with joins [a, b], this DAO reads a.*, advances to b, b's DAO reads b.* and creates
     * the map, and a is added last. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidadbodeguero_agencia o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                if (actual != null) {
                    alias = actual.getAlias();
                } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new Unidadbodeguero_agencia();

                o.setIdunidadbodeguero_agencia(rs.getInt(alias + ".idunidadbodeguero_agencia"));
                // index is advanced once per column read, ending 13 above the value passed in, and
                // is handed to the next DAO in the join chain.
                index++;
                o.setNoeconomico(rs.getString(alias + ".noeconomico"));
                index++;
                o.setIdcortina(rs.getInt(alias + ".idcortina"));
                index++;
                o.setTipo(rs.getInt(alias + ".tipo"));
                index++;
                o.setEstatus(rs.getInt(alias + ".estatus"));
                index++;
                o.setFecha_asignacion(rs.getDate(alias + ".fecha_asignacion"));
                index++;
                o.setHora_asignacion(rs.getTime(alias + ".hora_asignacion"));
                index++;
                o.setFecha_cierre(rs.getDate(alias + ".fecha_cierre"));
                index++;
                o.setHora_cierre(rs.getTime(alias + ".hora_cierre"));
                index++;
                o.setIdviaje(rs.getLong(alias + ".idviaje"));
                index++;
                o.setIdoficina_viaje(rs.getString(alias + ".idoficina_viaje"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                o.setRemolque(rs.getString(alias + ".remolque"));
                index++;
                if (join.hasNext()) {
                    Join j = join.next();
                    if (j.getDao() != null) {
                        // The Join names a DAO class, and the Guice injector supplies an instance
                        // of it; the raw GenericDao type lets any entity's DAO continue the chain.
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join, j);
                    } else {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                } else {
                    // The last DAO in the chain creates the map; every earlier DAO adds its own
                    // model to this map after the recursive call returns.
                    mc = new ModelMap(new HashMap());
                }
                mc.addModel(alias, o);
            }
        }

        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose values differ between before and after, with
     * values inlined by DBUtils, and returns "" when nothing differs. When called from edit,
     * before was loaded with after's own key pair, so the two key comparisons find no difference.
     */
    private String getShortUpdate(Unidadbodeguero_agencia before, Unidadbodeguero_agencia after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.unidadbodeguero_agencia SET ";

        if (before.getIdunidadbodeguero_agencia() != after.getIdunidadbodeguero_agencia()) {
            temp += "idunidadbodeguero_agencia = ?, ";
            lista.add(after.getIdunidadbodeguero_agencia());
        }

        // Compares strings with equals on before's value.
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }

        if (before.getIdcortina() != after.getIdcortina()) {
            temp += "idcortina = ?, ";
            lista.add(after.getIdcortina());
        }

        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // The first branch covers a non-null before value that differs, including an after value
        // of null; the second covers before null with after set. When both are null, neither
        // branch matches and the column is left out.
        if (before.getFecha_asignacion() != null && !before.getFecha_asignacion().equals(after.getFecha_asignacion())) {
            temp += "fecha_asignacion = ?, ";
            lista.add(after.getFecha_asignacion());
        } else if (before.getFecha_asignacion() != after.getFecha_asignacion() && (before.getFecha_asignacion() == null || after.getFecha_asignacion() == null)) {
            temp += "fecha_asignacion = ?, ";
            lista.add(after.getFecha_asignacion());
        }

        if (before.getHora_asignacion() != null && !before.getHora_asignacion().equals(after.getHora_asignacion())) {
            temp += "hora_asignacion = ?, ";
            lista.add(after.getHora_asignacion());
        } else if (before.getHora_asignacion() != after.getHora_asignacion() && (before.getHora_asignacion() == null || after.getHora_asignacion() == null)) {
            temp += "hora_asignacion = ?, ";
            lista.add(after.getHora_asignacion());
        }

        if (before.getFecha_cierre() != null && !before.getFecha_cierre().equals(after.getFecha_cierre())) {
            temp += "fecha_cierre = ?, ";
            lista.add(after.getFecha_cierre());
        } else if (before.getFecha_cierre() != after.getFecha_cierre() && (before.getFecha_cierre() == null || after.getFecha_cierre() == null)) {
            temp += "fecha_cierre = ?, ";
            lista.add(after.getFecha_cierre());
        }

        if (before.getHora_cierre() != null && !before.getHora_cierre().equals(after.getHora_cierre())) {
            temp += "hora_cierre = ?, ";
            lista.add(after.getHora_cierre());
        } else if (before.getHora_cierre() != after.getHora_cierre() && (before.getHora_cierre() == null || after.getHora_cierre() == null)) {
            temp += "hora_cierre = ?, ";
            lista.add(after.getHora_cierre());
        }

        // idviaje is a primitive long, so != compares values directly.
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }

        // Compares strings with equals on before's value.
        if (!before.getIdoficina_viaje().equals(after.getIdoficina_viaje())) {
            temp += "idoficina_viaje = ?, ";
            lista.add(after.getIdoficina_viaje());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (!before.getRemolque().equals(after.getRemolque())) {
            temp += "remolque = ?, ";
            lista.add(after.getRemolque());
        }

        // Any appended column leaves a trailing ", ", which the substring removes; for example,
        // "SET tipo = ?, estatus = ?, " becomes "SET tipo = ?, estatus = ?".
        if (!temp.equals("UPDATE talones.unidadbodeguero_agencia SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidadbodeguero_agencia = ? AND idcortina = ?";
            // The key values go last to fill the two WHERE placeholders, after the changed-column
            // values in the order they were added.
            lista.add(after.getIdunidadbodeguero_agencia());
            lista.add(after.getIdcortina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }

}
