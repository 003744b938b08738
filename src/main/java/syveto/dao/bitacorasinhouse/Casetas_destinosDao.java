/*
 * Reads and writes rows of the bitacorasinhouse.casetas_destinos table over JDBC and maps them to
 * Casetas_destinos objects or, for joined queries, to ModelMap entries keyed by alias. Each public
 * operation opens its own connection through persistencia.connect(server), binds parameters in
 * placeholder order, stores the SQL with its values filled in into lastQuery, and closes every
 * resource in a finally block. An SQLException is logged together with lastQuery, and the method
 * then returns a sentinel: -1 for counts and writes, null for lookups. edit first loads the stored
 * row with find, runs a full UPDATE, and then replaces lastQuery with a statement naming only the
 * changed columns. The IGNORE flag, set before calling create, chooses between the plain and the
 * INSERT IGNORE statement.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Casetas_destinos;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Casetas_destinosDao implements GenericDao<Casetas_destinos> {

    /**
     * Supplies a new connection for every call; no connection is kept between operations.
     */
    protected Persistencia persistencia;
    /**
     * Connection target injected under the name "Server23" and passed to every connect call.
     */
    protected String server;
    /**
     * SQL of the most recent operation on this instance, with values filled in; used in failure
     * logs and exposed through getLastQuery. Most operations reset it to "" first, and after a
     * successful edit it holds only the changed-columns statement.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT_IGNORE; it stays set for all later creates until changed.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.casetas_destinos";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.casetas_destinos";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.casetas_destinos WHERE id_negociacion_casetas = ? ";
    /**
     * No column list is given, so the twelve placeholders must follow the table's column order
     * after the key, and the binding order in create must match it. The leading null leaves the
     * key to the database, which create reads back through RETURN_GENERATED_KEYS.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.casetas_destinos VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Same row layout as INSERT; a row that would break a unique key is skipped instead of raising
     * an error, so create then sees zero rows affected.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.casetas_destinos VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.casetas_destinos WHERE id_negociacion_casetas = ? ";
    /**
     * Writes all twelve non-key columns every time; the thirteenth placeholder is the key used in
     * the WHERE clause.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.casetas_destinos SET id_cliente_inhouse = ?, id_lugar_carga = ?, id_ciudad_origen = ?, id_cliente_destino = ?, id_ciudad_destino = ?, distancia_kms = ?, monto_torton = ?, monto_trailer = ?, status = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ? WHERE id_negociacion_casetas = ?";


    @Inject
    public Casetas_destinosDao(Persistencia persistencia,
            @Named("Server23") String server) {
        super();
        this.persistencia = persistencia;
        this.server = server;
        // A new instance always starts with the plain INSERT.
        IGNORE=false;

    }
    
    /**
     * Meaningful only right after an operation on the same instance, because every later call
     * overwrites it.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one, otherwise the affected row count, and
     * -1 on SQLException. Example: an INSERT IGNORE skipped as a duplicate affects 0 rows and
     * yields no key, so the result is 0.
     */
    @Override
    public long create(Casetas_destinos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            // Parameters are bound in the column order of INSERT; moving one line shifts every
            // later value into the wrong column.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente_inhouse());
            pp.setInt(i++, o.getId_lugar_carga());
            pp.setInt(i++, o.getId_ciudad_origen());
            pp.setInt(i++, o.getId_cliente_destino());
            pp.setInt(i++, o.getId_ciudad_destino());
            pp.setDouble(i++, o.getDistancia_kms());
            pp.setDouble(i++, o.getMonto_torton());
            pp.setDouble(i++, o.getMonto_trailer());
            pp.setInt(i++, o.getStatus());
            // Converts the java.util.Date to java.sql.Date through its epoch milliseconds; a null
            // date is bound as null.
            pp.setDate(i++, o.getFecha_mod() != null ? new Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod() != null ? new Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++, o.getId_personal_mod());
            // The SQL text is rendered before execution so that a failing executeUpdate is logged
            // with the exact statement.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Holds the row count until a generated key replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return (key);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return (-1);
    }

    /**
     * Returns -1 without writing when find returns null, whether because no row has that id or
     * because the lookup failed. find opens and closes its own connection before this method opens
     * a second one.
     */
    @Override
    public int edit(Casetas_destinos obj) {
        lastQuery = "";
        Casetas_destinos original = find(obj);
        if (original != null) {
            Casetas_destinos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_cliente_inhouse());
                pp.setInt(i++, o.getId_lugar_carga());
                pp.setInt(i++, o.getId_ciudad_origen());
                pp.setInt(i++, o.getId_cliente_destino());
                pp.setInt(i++, o.getId_ciudad_destino());
                pp.setDouble(i++, o.getDistancia_kms());
                pp.setDouble(i++, o.getMonto_torton());
                pp.setDouble(i++, o.getMonto_trailer());
                pp.setInt(i++, o.getStatus());
                pp.setDate(i++, o.getFecha_mod() != null ? new Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod() != null ? new Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++, o.getId_personal_mod());
                // The key is bound last because it fills the WHERE placeholder after the twelve
                // SET values.
                pp.setInt(i++, o.getId_negociacion_casetas());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count, so this runs after every completed update,
                // including one that matched no row.
                if (key >= 0) {
                    // Replaces the full statement with one that lists only the columns differing
                    // from the loaded row; this is "" when nothing changed.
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
        }
        return (-1);
    }

    /**
     * Only the id of the argument is used. Returns the number of rows deleted, 0 when no row
     * matches, and -1 on SQLException.
     */
    @Override
    public int remove(Casetas_destinos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_negociacion_casetas());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return (key);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return (-1);
    }

    /**
     * Looks up the row by the argument's id and returns a newly built object; the caller's object
     * is not filled in. Returns null when no row matches or the query fails.
     */
    @Override
    public Casetas_destinos find(Casetas_destinos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_negociacion_casetas());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigning the parameter only changes the local reference; the caller keeps its
                // own object.
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
     * A null JoinBuilder returns an empty list without touching the database. The SELECT text
     * comes from jb.toString(), and each row becomes one ModelMap holding an entity per join
     * alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                // Values are present, so the criteria are treated as a condition and joined with
                // WHERE; the placeholders are then bound in list order below.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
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
                // Each row gets a fresh iterator over the joins, so mapping always starts again
                // from the first join.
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
     * Same criteria handling as the join variant, run on FIND_BY_BASE and mapped by column name.
     * Returns null on SQLException.
     */
    @Override
    public List<Casetas_destinos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Casetas_destinos o = null;
        List<Casetas_destinos> list = new ArrayList<Casetas_destinos>();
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

    @Override
    public List<Casetas_destinos> findAll() {
        // A null builder takes the first branch, so the unfiltered SELECT is run.
        return findBy(null);
    }

    /**
     * Appends the criteria to the given base query, returns the integer in the first column of the
     * first row, 0 when no row comes back, and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        lastQuery = "";
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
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
            if (rs.next()) {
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table with the same criteria rules as findBy.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock rather than the JVM's. The Timestamp returned is a
     * java.util.Date subclass. lastQuery is left unchanged, and the failure log uses the literal
     * statement.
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
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is on, so the caller must already have called next(). Columns are
     * read by name, which makes it work with both FIND_BY_ID and SELECT *. A null ResultSet gives
     * null.
     */
    @Override
    public Casetas_destinos getEntityFromRS(final ResultSet rs) throws SQLException {
        Casetas_destinos o = null;
        if (rs != null) {
            o = new Casetas_destinos();
            o.setId_negociacion_casetas(rs.getInt("id_negociacion_casetas"));
            o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
            o.setId_lugar_carga(rs.getInt("id_lugar_carga"));
            o.setId_ciudad_origen(rs.getInt("id_ciudad_origen"));
            o.setId_cliente_destino(rs.getInt("id_cliente_destino"));
            o.setId_ciudad_destino(rs.getInt("id_ciudad_destino"));
            o.setDistancia_kms(rs.getDouble("distancia_kms"));
            o.setMonto_torton(rs.getDouble("monto_torton"));
            o.setMonto_trailer(rs.getDouble("monto_trailer"));
            o.setStatus(rs.getInt("status"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            return o;
        }
        return null;
    }

    /**
     * Maps one joined row recursively: each level consumes one Join, reads its own columns as
     * alias.column, and hands the same iterator to the dao of the next join. The innermost level
     * creates the ModelMap, and each level adds its entity while the calls return. Example: joins
     * [c, l] makes this dao read alias c; the dao for l reads l, finds the iterator empty, creates
     * the map and adds l; this level then adds c.
     */
    @Override
    public ModelMap getMapFromRS(final ResultSet rs, final int index, final Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Casetas_destinos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is null only when this table is the root of the join chain, so its alias
            // comes from the first Join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Casetas_destinos();
            o.setId_negociacion_casetas(rs.getInt(alias + ".id_negociacion_casetas"));
            // indexR counts column positions for the next dao but is never used to read here. With
            // index 1 the thirteen columns take positions 1 to 13, and indexR ends at 14.
            int indexR = index + 1;
            o.setId_cliente_inhouse(rs.getInt(alias + ".id_cliente_inhouse"));
            indexR = indexR + 1;
            o.setId_lugar_carga(rs.getInt(alias + ".id_lugar_carga"));
            indexR = indexR + 1;
            o.setId_ciudad_origen(rs.getInt(alias + ".id_ciudad_origen"));
            indexR = indexR + 1;
            o.setId_cliente_destino(rs.getInt(alias + ".id_cliente_destino"));
            indexR = indexR + 1;
            o.setId_ciudad_destino(rs.getInt(alias + ".id_ciudad_destino"));
            indexR = indexR + 1;
            o.setDistancia_kms(rs.getDouble(alias + ".distancia_kms"));
            indexR = indexR + 1;
            o.setMonto_torton(rs.getDouble(alias + ".monto_torton"));
            indexR = indexR + 1;
            o.setMonto_trailer(rs.getDouble(alias + ".monto_trailer"));
            indexR = indexR + 1;
            o.setStatus(rs.getInt(alias + ".status"));
            indexR = indexR + 1;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            indexR = indexR + 1;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            indexR = indexR + 1;
            o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
            indexR = indexR + 1;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next join's dao is created through the injector, so it must be a class
                    // that the injector can build.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, indexR, join, j);
                } else {
                    // Raised when a join has no dao class; findBy with joins catches it, logs it
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // No joins are left, so this is the innermost level and it starts the empty map
                // that outer levels fill.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose values differ, with values filled in by
     * DBUtils. It is used for lastQuery and is never executed. Returns "" when nothing differs.
     * Example: only status changing from 1 to 2 gives a SET with just status followed by the WHERE
     * on the id.
     */
    private String getShortUpdate(Casetas_destinos before, Casetas_destinos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE bitacorasinhouse.casetas_destinos SET ";
        // Within edit, before was loaded by after's id, so this branch does not fire on that path.
        if (before.getId_negociacion_casetas() != after.getId_negociacion_casetas()) {
            temp += "id_negociacion_casetas = ?, ";
            lista.add(after.getId_negociacion_casetas());
        }
        if (before.getId_cliente_inhouse() != after.getId_cliente_inhouse()) {
            temp += "id_cliente_inhouse = ?, ";
            lista.add(after.getId_cliente_inhouse());
        }
        if (before.getId_lugar_carga() != after.getId_lugar_carga()) {
            temp += "id_lugar_carga = ?, ";
            lista.add(after.getId_lugar_carga());
        }
        if (before.getId_ciudad_origen() != after.getId_ciudad_origen()) {
            temp += "id_ciudad_origen = ?, ";
            lista.add(after.getId_ciudad_origen());
        }
        if (before.getId_cliente_destino() != after.getId_cliente_destino()) {
            temp += "id_cliente_destino = ?, ";
            lista.add(after.getId_cliente_destino());
        }
        if (before.getId_ciudad_destino() != after.getId_ciudad_destino()) {
            temp += "id_ciudad_destino = ?, ";
            lista.add(after.getId_ciudad_destino());
        }
        // Doubles are compared exactly, so any difference in the stored value, however small, is
        // listed.
        if (before.getDistancia_kms() != after.getDistancia_kms()) {
            temp += "distancia_kms = ?, ";
            lista.add(after.getDistancia_kms());
        }
        if (before.getMonto_torton() != after.getMonto_torton()) {
            temp += "monto_torton = ?, ";
            lista.add(after.getMonto_torton());
        }
        if (before.getMonto_trailer() != after.getMonto_trailer()) {
            temp += "monto_trailer = ?, ";
            lista.add(after.getMonto_trailer());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        // Covers a non-null old date that differs from the new one, including a new value of null.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else if (before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        if (before.getId_personal_mod() != after.getId_personal_mod()) {
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        // The text still equal to the bare prefix means no column was added.
        if (!temp.equals("UPDATE bitacorasinhouse.casetas_destinos SET ")) {
            // Removes the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_negociacion_casetas = ?";
            // The id is added last so it fills the WHERE placeholder after all SET values.
            lista.add(after.getId_negociacion_casetas());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Call this before create; the value stays in effect for every later create on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
