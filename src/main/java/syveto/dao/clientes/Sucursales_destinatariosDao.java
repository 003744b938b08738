/*
 * Reads and writes rows of the clientes.sucursales_destinatarios table, keyed by the pair
 * iddestinatario and idsucursal, through JDBC prepared statements. Each database operation opens
 * its own connection from persistencia for the injected server name, binds values by position, and
 * closes its resources in a finally block. Most operations also record the executed SQL, with
 * values filled in, into lastQuery. An SQLException is logged with that text and turned into -1 or
 * null rather than thrown. Row mapping is shared: getEntityFromRS serves the single-table queries,
 * while getMapFromRS reads alias-qualified columns and hands the same result-set row to the next
 * joined DAO in a chain.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Sucursales_destinatarios;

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
import java.util.logging.Level;

/**
 * Implements the GenericDao contract so that a join chain can obtain this class from the injector
 * and call getMapFromRS on it.
 */
public class Sucursales_destinatariosDao implements GenericDao<Sucursales_destinatarios> {

    /**
     * Source of connections; connect(server) is called once per operation, and that same operation
     * closes the connection.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect; the injector binds it under the name Server13.
     */
    protected String server;
    /**
     * SQL text of the latest statement with its bound values substituted. Operations that run SQL,
     * except getCurrentDate, reset it to an empty string first, so after a call it reflects only
     * that call.
     */
    protected String lastQuery = "";

    /**
     * Count query with no WHERE; getCount(cb, query) appends the criteria when cb is given.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.sucursales_destinatarios";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.sucursales_destinatarios";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.sucursales_destinatarios WHERE iddestinatario = ? AND idsucursal = ? ";
    /**
     * There is no column list, so the 13 values are bound in the table's own column order; create
     * must keep its binding sequence matching that order.
     */
    private static final String INSERT = "INSERT INTO clientes.sucursales_destinatarios VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.sucursales_destinatarios WHERE iddestinatario = ? AND idsucursal = ? ";
    /**
     * Eleven SET placeholders come first, then the two key placeholders; edit binds in exactly
     * this order, so the key values land at positions 12 and 13.
     */
    private static final String UPDATE = "UPDATE clientes.sucursales_destinatarios SET nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, telefono = ?, fechaalta = ?, altapor = ? WHERE iddestinatario = ? AND idsucursal = ?";

    @Inject
    public Sucursales_destinatariosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Lets callers read the SQL recorded by the latest call; an empty string means the call
     * recorded nothing further after its reset, as edit does when no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the count from executeUpdate, which is the number of rows inserted, not a generated
     * key. Returns -1 when the insert raises SQLException, for example on a constraint violation.
     */
    @Override
    /**
     * Guarda un objeto de tipo Sucursales_destinatarios en la base de datos
     * @param o
     * @return 
     */
    public long create(Sucursales_destinatarios o) {
        // Reset first so that a failure before the statement is built logs an empty query rather
        // than the previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try, so an exception thrown by connect itself is not
        // caught or logged here.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIddestinatario());
            pp.setInt(i++, o.getIdsucursal());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getDelegacion());
            pp.setString(i++, o.getCp());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getTelefono());
            // java.util.Date is narrowed to java.sql.Date from its millisecond value; a null date
            // binds as null.
            pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
            pp.setInt(i++, o.getAltapor());
            // Recorded before execution so that the log call in the catch block shows the failing
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
     * Runs find first and returns -1 without issuing the UPDATE when no row has the key pair, or
     * when that lookup fails. The key fields are used only in the WHERE clause, so this method
     * cannot move a row to another key.
     */
    @Override
    /**
     * Actualiza un objeto de tipo Sucursales_destinatarios en la base de datos
     * @param obj
     * @return int
     */
    public int edit(Sucursales_destinatarios obj) {
        lastQuery = "";
        // find also resets lastQuery and fills it with its SELECT; the UPDATE text assigned below
        // replaces that.
        Sucursales_destinatarios original = find(obj);
        if (original != null) {
            Sucursales_destinatarios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getCalle());
                pp.setString(i++, o.getNoexterior());
                pp.setString(i++, o.getNointerior());
                pp.setString(i++, o.getColonia());
                pp.setString(i++, o.getDelegacion());
                pp.setString(i++, o.getCp());
                pp.setInt(i++, o.getIdciudad());
                pp.setString(i++, o.getTelefono());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setInt(i++, o.getAltapor());
                pp.setLong(i++, o.getIddestinatario());
                pp.setInt(i++, o.getIdsucursal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update completes, lastQuery becomes getShortUpdate's statement, which
                // names only the changed columns. For example, if only telefono differs, it is an
                // UPDATE with one SET clause plus the two key values; if nothing changed, it is an
                // empty string.
                if (key >= 0) lastQuery = getShortUpdate(original, o);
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
     * Deletes by the key pair only; the other fields of o are ignored. Returns the number of rows
     * deleted: 0 when none matched, and -1 on SQLException.
     */
    @Override
    /**
     * Elimina un objeto de tipo Sucursales_destinatarios de la base de datos
     * @param o
     * @return 
     */
    public int remove(Sucursales_destinatarios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIddestinatario());
            pp.setInt(i++, o.getIdsucursal());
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
     * Uses only the key pair from o and returns a new object built from the row. It returns null
     * both when no row matches and when the query fails, so the result alone does not tell the two
     * apart.
     */
    @Override
    /**
     * Busca el objeto de tipo Sucursales_destinatarios con el id proveniente en el objeto
     * @param o
     * @return 
     */
    public Sucursales_destinatarios find(Sucursales_destinatarios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIddestinatario());
            pp.setInt(i++, o.getIdsucursal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped.
            if (!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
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
     * Returns an empty list, without connecting, when jb is null. Otherwise the SQL starts from
     * jb.toString() with the criteria appended. Any exception, including one from a join DAO
     * lookup or a missing join DAO, is logged and yields null instead of a list.
     */
    @Override
    /**
     * Mapea los objetos relacionados por Join
     * con la clase principal en Sucursales_destinatarios
     * @param cb
     * @param jb
     * @return 
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) ps = conn.prepareStatement(jb.toString());
            else {
                // Without bound values the criteria text is appended as is, with no WHERE keyword
                // added; with values, WHERE is inserted before the criteria.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order starting at 1, so the order of getValuesList must
                    // match the placeholder order in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so the first join's alias is read again for every row; a null map is skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) { list.add(mm); }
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
     * A null cb selects every row. Otherwise the criteria are appended to FIND_BY_BASE as in the
     * join variant, and each row goes through getEntityFromRS. Returns an empty list when nothing
     * matched and null on SQLException.
     */
    @Override
    /**
     * Busca todos los objetos de tipo Sucursales_destinatarios a partir del criterio de busqueda
     * @param cb
     * @return 
     */
    public List<Sucursales_destinatarios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Sucursales_destinatarios o = null;
        List<Sucursales_destinatarios> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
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
                if (o != null) list.add(o);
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
    /**
     * Busca todos los objetos de tipo Sucursales_destinatarios
     * @return 
     */
    public List<Sucursales_destinatarios> findAll() {
        // Passes null criteria, so it selects the whole table and shares findBy's null-on-failure
        // result.
        return findBy(null);
    }

    /**
     * query must yield the count in the first column of its first row, and the criteria are
     * appended to it as in findBy. Returns 0 when the result has no row and -1 on SQLException, so
     * failure is distinguishable from an empty count.
     */
    @Override
    /**
     * Cuenta el numero de coincidencias para un objeto Sucursales_destinatarios
     * si se le envia criteria
     * y el numero total de objetos de tipo Sucursales_destinatarios
     * @param cb
     * @param query
     * @return
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) ps = conn.prepareStatement(query);
            else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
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
    /**
     * Cuenta todos los objetos de tipo Sucursales_destinatarios
     * @param cb
     * @return 
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    /**
     * Obtiene el count(*) de todos los elementos
     * de tipo Sucursales_destinatarios
     * @return 
     */
    public int getCount() {
        // Chains to getCount(null), which runs GET_COUNT with nothing appended.
        return getCount(null);
    }

    /**
     * Reads CURRENT_TIMESTAMP so the time comes from the database clock rather than the JVM's.
     * Because getTimestamp is used, the time of day is kept. lastQuery is left untouched; on
     * failure the literal query is logged and null is returned.
     */
    @Override
    /**
     * Permite obtener la fecha actual desde el servidor de persistencia
     * @return 
     */
    public java.util.Date getCurrentDate() {
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unaliased column names, so the caller must already have positioned
     * it with rs.next(); a null rs yields null. Integer columns holding SQL NULL come back as 0
     * from getLong and getInt.
     */
    @Override
    /**
     * Obtiene el objeto Sucursales_destinatarios desde el ResultSet fila actual
     * @param rs
     * @return
     * @throws SQLException
     */
    public Sucursales_destinatarios getEntityFromRS(ResultSet rs) throws SQLException {
        Sucursales_destinatarios o = null;
        if (rs != null) {
            o = new Sucursales_destinatarios();
            o.setIddestinatario(rs.getLong("iddestinatario"));
            o.setIdsucursal(rs.getInt("idsucursal"));
            o.setNombre(rs.getString("nombre"));
            o.setCalle(rs.getString("calle"));
            o.setNoexterior(rs.getString("noexterior"));
            o.setNointerior(rs.getString("nointerior"));
            o.setColonia(rs.getString("colonia"));
            o.setDelegacion(rs.getString("delegacion"));
            o.setCp(rs.getString("cp"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setTelefono(rs.getString("telefono"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setAltapor(rs.getInt("altapor"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain. The alias comes from actual when the previous DAO passed it
     * in, otherwise from the next join in the iterator. index advances once per column, 13 in all,
     * so a chain started at 1 hands 14 to the next DAO. The innermost call creates the ModelMap,
     * and each level adds its own model under its alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Sucursales_destinatarios o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Sucursales_destinatarios();
            o.setIddestinatario(rs.getLong(alias + ".iddestinatario"));
            index++;
            o.setIdsucursal(rs.getInt(alias + ".idsucursal"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setCalle(rs.getString(alias + ".calle"));
            index++;
            o.setNoexterior(rs.getString(alias + ".noexterior"));
            index++;
            o.setNointerior(rs.getString(alias + ".nointerior"));
            index++;
            o.setColonia(rs.getString(alias + ".colonia"));
            index++;
            o.setDelegacion(rs.getString(alias + ".delegacion"));
            index++;
            o.setCp(rs.getString(alias + ".cp"));
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setTelefono(rs.getString(alias + ".telefono"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;
            // The same iterator is passed down, so each DAO consumes one join and the chain ends
            // when the iterator is exhausted.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be resolved through the injector, so the
                    // chain stops here.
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
     * Compares the stored row with the edited object field by field and builds an UPDATE naming
     * only the changed columns, with their new values substituted by DBUtils. String fields are
     * compared by calling equals on the stored value. Returns an empty string when no field
     * differs.
     */
    private String getShortUpdate(Sucursales_destinatarios before, Sucursales_destinatarios after) throws SQLException {
        ArrayList lista = new ArrayList<>();
        String temp = "UPDATE clientes.sucursales_destinatarios SET ";
        if (before.getIddestinatario() != after.getIddestinatario()) {
            temp += "iddestinatario = ?, ";
            lista.add(after.getIddestinatario());
        }
        if (before.getIdsucursal() != after.getIdsucursal()) {
            temp += "idsucursal = ?, ";
            lista.add(after.getIdsucursal());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getCalle().equals(after.getCalle())) {
            temp += "calle = ?, ";
            lista.add(after.getCalle());
        }
        if (!before.getNoexterior().equals(after.getNoexterior())) {
            temp += "noexterior = ?, ";
            lista.add(after.getNoexterior());
        }
        if (!before.getNointerior().equals(after.getNointerior())) {
            temp += "nointerior = ?, ";
            lista.add(after.getNointerior());
        }
        if (!before.getColonia().equals(after.getColonia())) {
            temp += "colonia = ?, ";
            lista.add(after.getColonia());
        }
        if (!before.getDelegacion().equals(after.getDelegacion())) {
            temp += "delegacion = ?, ";
            lista.add(after.getDelegacion());
        }
        if (!before.getCp().equals(after.getCp())) {
            temp += "cp = ?, ";
            lista.add(after.getCp());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (!before.getTelefono().equals(after.getTelefono())) {
            temp += "telefono = ?, ";
            lista.add(after.getTelefono());
        }
        // Either date may be null. The first branch catches a non-null stored date that differs,
        // including an edited null. The second catches a null stored date replaced by a value. Two
        // nulls add no clause.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta()) {
            if (before.getFechaalta() == null || after.getFechaalta() == null) {
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
        }
        if (before.getAltapor() != after.getAltapor()) {
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        if (!temp.equals("UPDATE clientes.sucursales_destinatarios SET ")) {
            // Drops the trailing comma and space left by the last clause before appending the key
            // condition. For example, with only cp changed the text ends "cp = ? WHERE
            // iddestinatario = ? AND idsucursal = ?", and lista holds three values.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddestinatario = ? AND idsucursal = ?";
            lista.add(after.getIddestinatario());
            lista.add(after.getIdsucursal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
