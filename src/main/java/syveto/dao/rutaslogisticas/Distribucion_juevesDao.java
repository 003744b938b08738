/*
 * Reads and writes rows of the rutaslogisticas.distribucion_jueves table over JDBC. Each operation
 * opens its own connection through persistencia for the injected server name, binds parameters
 * with PreparedParams, and closes the result set, statement and connection in finally. A rendered
 * copy of the SQL is kept in lastQuery for logging. SQL failures are logged and returned as -1 or
 * null instead of being thrown. Plain queries map rows through getEntityFromRS. Join queries chain
 * getMapFromRS across the DAOs that the injector resolves for each Join. An edit reads the stored
 * row first, so that lastQuery can afterwards list only the columns that changed.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Distribucion_jueves;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Distribucion_juevesDao implements GenericDao<Distribucion_jueves> {

    /**
     * Source of a new connection on every call; server is the name handed to connect, injected
     * from the "Server23" binding.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest operation on this instance, with parameters inlined by DBUtils.
     * Most methods reset it to "" on entry, so the value reflects whichever call set it last on
     * this shared instance.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE rather than INSERT; the flag persists on the instance
     * until setIGNORE changes it.
     */
    protected boolean IGNORE = false;
    // Constants ---
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.distribucion_jueves";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.distribucion_jueves";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.distribucion_jueves WHERE id_carga = ? ";
    /**
     * The values are positional with no column list, so the nine placeholders must follow the
     * table's column order after id_carga, and create must bind them in that order. The leading
     * null lets the database assign id_carga.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.distribucion_jueves VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.distribucion_jueves VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.distribucion_jueves WHERE id_carga = ? ";
    /**
     * Ten placeholders: the nine data columns in the same order as INSERT, then id_carga for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.distribucion_jueves SET tipo_unidad = ?, quimico = ?, hora_salida = ?, orden = ?, estatus = ?, observaciones = ?, motivos = ?, id_personal = ?, id_oficina = ? WHERE id_carga = ?";
    // Constructores ---

    @Inject
    public Distribucion_juevesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    // Propiedades ---
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id_carga when the driver reports one, otherwise the affected-row
     * count, and -1 on SQLException.
     */
    @Override
    public long create(Distribucion_jueves o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (this.isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getTipo_unidad());
            pp.setInt(i++, o.getQuimico());
            // hora_salida is rewrapped as java.sql.Time from its epoch milliseconds; a null value
            // is bound as null.
            pp.setTime(i++, (o.getHora_salida() != null ? new Time(o.getHora_salida().getTime()) : null));
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getMotivos());
            pp.setInt(i++, o.getId_personal());
            pp.setString(i++, o.getId_oficina());
            if (this.isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the row count from executeUpdate and is replaced only if a generated
            // key exists. For example, one row inserted with id 57 returns 57; a driver returning
            // no keys yields 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return (long) -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the stored row by id_carga before updating. If no row exists, or find fails, it
     * returns -1 without opening a connection, so callers cannot tell that case from an SQL error.
     */
    @Override
    public int edit(Distribucion_jueves obj) {
        lastQuery = "";
        Distribucion_jueves original = find(obj);
        if (original != null) {
            Distribucion_jueves o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo_unidad());
                pp.setInt(i++, o.getQuimico());
                pp.setTime(i++, (o.getHora_salida() != null ? new Time(o.getHora_salida().getTime()) : null));
                pp.setInt(i++, o.getOrden());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getMotivos());
                pp.setInt(i++, o.getId_personal());
                pp.setString(i++, o.getId_oficina());
                // id_carga is bound last to match the WHERE placeholder in UPDATE.
                pp.setInt(i++, o.getId_carga());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so on success lastQuery is always
                // replaced by the changed-columns form, which is "" when no field differs.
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
     * Deletes by id_carga alone and returns the number of rows removed, 0 when none matched, or -1
     * on SQLException.
     */
    @Override
    public int remove(Distribucion_jueves o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_carga());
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
     * Only getId_carga of the argument is used. It returns a freshly built entity, or null when no
     * row matches or the query fails.
     */
    @Override
    public Distribucion_jueves find(Distribucion_jueves o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_carga());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
     * A null JoinBuilder yields an empty list without touching the database. Any exception,
     * including the RuntimeException from getMapFromRS, is logged and turns into null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
                // WHERE is prefixed only when there are bound values. Otherwise the criteria text
                // is appended as is, so it must carry its own leading space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order starting at 1, so they must match the order of the
                    // ? marks in getPreparedCriteria.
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
                // Each row starts a new iterator over the join list and index 1, so the chain of
                // DAOs begins again at the first join for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Builds the statement the same way as the join variant, but on SELECT * of this table,
     * mapping rows with getEntityFromRS. It returns null on SQLException.
     */
    @Override
    public List<Distribucion_jueves> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Distribucion_jueves o = null;
        List<Distribucion_jueves> list = new ArrayList<>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria gives FIND_BY_BASE unchanged, i.e. every row of the table.
     */
    @Override
    public List<Distribucion_jueves> findAll() {
        return findBy(null);
    }

    /**
     * query is the caller's base SELECT, extended with criteria as in findBy. The result is the
     * int in column 1 of the first row: 0 if no row comes back, -1 on SQLException.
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
        // Counts through GET_COUNT, so the criteria filter this table only.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock, not the JVM's. It leaves lastQuery untouched and logs the
     * fixed SQL text on failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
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
     * Reads the cursor's current row by unqualified column names, so the caller must already have
     * called next. Per JDBC, getInt gives 0 for SQL NULL, so null integer columns arrive as 0.
     */
    @Override
    public Distribucion_jueves getEntityFromRS(ResultSet rs) throws SQLException {
        Distribucion_jueves o = null;
        if (rs != null) {
            o = new Distribucion_jueves();
            o.setId_carga(rs.getInt("id_carga"));
            o.setTipo_unidad(rs.getInt("tipo_unidad"));
            o.setQuimico(rs.getInt("quimico"));
            o.setHora_salida(rs.getTime("hora_salida"));
            o.setOrden(rs.getInt("orden"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setMotivos(rs.getInt("motivos"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setId_oficina(rs.getString("id_oficina"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Uses the alias of actual when a caller in the chain passes one; otherwise it takes the next
     * Join from the iterator, as on the first call from findBy. Columns are read by
     * alias-qualified label, and index only advances by one per column before being passed on.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Distribucion_jueves o = null;
        // With a null result set or iterator it returns null, which findBy treats as a row to
        // skip.
        if (rs != null && join != null) {
            // If actual is null and the iterator is already exhausted, alias stays null and the
            // labels become "null.id_carga" and so on.
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Distribucion_jueves();
            o.setId_carga(rs.getInt(alias + ".id_carga"));
            index++;
            o.setTipo_unidad(rs.getInt(alias + ".tipo_unidad"));
            index++;
            o.setQuimico(rs.getInt(alias + ".quimico"));
            index++;
            o.setHora_salida(rs.getTime(alias + ".hora_salida"));
            index++;
            o.setOrden(rs.getInt(alias + ".orden"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setMotivos(rs.getInt(alias + ".motivos"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;
            // The iterator is shared down the chain, so each DAO consumes one Join. For joins [a,
            // b], this DAO maps alias a and hands b to b's DAO, which continues or creates the
            // map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Propagates out of findBy's caught Exception, making that call return null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Resolves the next DAO through the shared injector from the class that the Join
                // names.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Adds this entity under its alias after the deeper DAOs return, into the map created
            // by the last DAO in the chain.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between the stored row and
     * the edited one, rendered with values inlined. For example, if only estatus goes from 1 to 2
     * on row 9, it gives "UPDATE ... SET estatus = ? WHERE id_carga = ?" with 2 and 9 filled in.
     */
    private String getShortUpdate(Distribucion_jueves before, Distribucion_jueves after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE rutaslogisticas.distribucion_jueves SET ";
        // Because edit looks up the original by the edited object's id_carga, this branch is
        // normally false there.
        if (before.getId_carga() != after.getId_carga()) {
            temp += "id_carga = ?, ";
            lista.add(after.getId_carga());
        }
        if (before.getTipo_unidad()!= after.getTipo_unidad()) {
            temp += "tipo_unidad = ?, ";
            lista.add(after.getTipo_unidad());
        }
        if (before.getQuimico()!= after.getQuimico()) {
            temp += "quimico = ?, ";
            lista.add(after.getQuimico());
        }
        // Compares hora_salida in two cases. The first branch handles a non-null before with
        // equals. The else branch catches a null before with a non-null after: for example, null
        // to 08:00 fails the first test but passes the second. Two nulls add nothing.
        if (before.getHora_salida() != null && !before.getHora_salida().equals(after.getHora_salida())) {
            temp += "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        } else if (before.getHora_salida() != after.getHora_salida() && (before.getHora_salida() == null || after.getHora_salida() == null)) {
            temp += "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        }
        if (before.getOrden()!= after.getOrden()) {
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        if (before.getEstatus()!= after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Objects.equals treats two nulls as equal and a null against text as a change.
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getMotivos()!= after.getMotivos()) {
            temp += "motivos = ?, ";
            lista.add(after.getMotivos());
        }
        if (before.getId_personal()!= after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        if (!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }
        // The SET prefix alone means no column differed.
        if (!temp.equals("UPDATE rutaslogisticas.distribucion_jueves SET ")) {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_carga = ?";
            // id_carga is added last so that it fills the WHERE placeholder after the SET values.
            lista.add(after.getId_carga());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects every later create on this instance, including calls from other users of the same
     * object.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
