/*
 * Reads and writes rows of the talones.cuerpo_ruta table, which are keyed by the pair idruta and
 * consecutivo, and maps them to Cuerpo_ruta objects or to joined ModelMap results. Each database
 * method opens its own connection through persistencia.connect(server) and runs a single prepared
 * statement. It closes the result set, statement and connection in its finally block, so nothing
 * is held between calls. Except for getCurrentDate, those methods first reset lastQuery and then
 * store a readable copy of the SQL with its values, which is logged when a call fails. Failures
 * are logged and then returned as -1 or null instead of being thrown. edit first calls find to
 * load the stored row, and after the update it replaces lastQuery with a statement naming only the
 * changed columns, built by getShortUpdate.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cuerpo_ruta;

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

public class Cuerpo_rutaDao implements GenericDao<Cuerpo_ruta> {

    /**
     * Supplies a fresh connection for the server name on every call; this class never keeps a
     * connection open across calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by every method, so read it right after the call whose SQL you want,
     * since the next call on the same DAO overwrites it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cuerpo_ruta";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cuerpo_ruta";
    private static final String FIND_BY_ID = "SELECT * FROM talones.cuerpo_ruta WHERE idruta = ? AND consecutivo = ? ";
    /**
     * The nine placeholders are positional and carry no column names, so create must bind values
     * in the table's own column order.
     */
    private static final String INSERT = "INSERT INTO talones.cuerpo_ruta VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.cuerpo_ruta WHERE idruta = ? AND consecutivo = ? ";
    /**
     * Every non-key column is overwritten; the key goes in the last two placeholders, so edit
     * binds idruta and consecutivo after idtipoficha.
     */
    private static final String UPDATE = "UPDATE talones.cuerpo_ruta SET tipo = ?, valor = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, idtipoficha = ? WHERE idruta = ? AND consecutivo = ?";

    @Inject
    public Cuerpo_rutaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, not a generated key, and -1 when the insert throws
     * SQLException.
     */
    @Override
    public long create(Cuerpo_ruta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getConsecutivo());
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getValor());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date values are converted to java.sql.Date and java.sql.Time by taking
            // their millisecond value; a null field is handed to PreparedParams as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdtipoficha());
            // Built before execution so that a failure logs the exact statement and values that
            // were attempted.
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
     * Returns -1 without issuing any UPDATE when find returns null, which covers both a missing
     * key and a failed lookup. find uses its own connection, so the read and the write run on
     * separate connections.
     */
    @Override
    public int edit(Cuerpo_ruta obj) {
        lastQuery = "";
        Cuerpo_ruta original = find(obj);
        if (original != null) {
            Cuerpo_ruta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getValor());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdtipoficha());
                pp.setInt(i++, o.getIdruta());
                pp.setInt(i++, o.getConsecutivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns zero or more on success, so lastQuery is then replaced by
                // the short form, which is an empty string when no field differs from the stored
                // row.
                int key = ps.executeUpdate();//resultado ejecucion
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
        } else {
            return -1;
        }
    }

    /**
     * Only the key fields of o are read; the result is the number of rows deleted, which is 0 when
     * nothing matches the key and -1 on SQLException.
     */
    @Override
    public int remove(Cuerpo_ruta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getConsecutivo());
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
     * Reads only idruta and consecutivo from o and returns a new entity built from the row, not o
     * filled in. null is returned both when no row matches and when the query fails, so callers
     * cannot tell these cases apart.
     */
    @Override
    public Cuerpo_ruta find(Cuerpo_ruta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getConsecutivo());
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
     * A null JoinBuilder returns an empty list without touching the database; a query error
     * returns null, which differs from an empty result.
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
                // With no bound values, the criteria text is appended right after the base SQL
                // with no WHERE, so it must supply any keyword it needs itself; with values, "
                // WHERE " is inserted before it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from parameter 1, so their order must match
                    // the placeholders in getPreparedCriteria.
                    for (Object valuesList : cb.getValuesList()) {
                        ps.setObject(i++, valuesList);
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
                // A new iterator is taken for each row, so every row walks the join chain from its
                // first alias and starts at column index 1.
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
     * Same criteria handling as the join overload, but against the whole table with plain column
     * names, so each row becomes one Cuerpo_ruta.
     */
    @Override
    public List<Cuerpo_ruta> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuerpo_ruta o = null;
        List<Cuerpo_ruta> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object valuesList : cb.getValuesList()) {
                        ps.setObject(i++, valuesList);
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
     * A null criteria builder selects every row of the table with no WHERE clause.
     */
    @Override
    public List<Cuerpo_ruta> findAll() {
        return findBy(null);
    }

    /**
     * The caller's query must put an integer count in the first column. The result is 0 when the
     * query returns no row and -1 on SQLException.
     */
    @Override
    /**
     * Obtiene la cantidad de registros que devuelve una consulta con COUNT
     * @param cb
     * @param query Consulta COUNT a ejecutar
     * @return Cantidad de registros
     */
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object valuesList : cb.getValuesList()) {
                        ps.setObject(i++, valuesList);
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

    /**
     * Counts rows of talones.cuerpo_ruta that match cb, or all rows when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server for its own clock rather than using the JVM time; it returns the
     * timestamp as a java.util.Date, or null on no row or error, and leaves lastQuery unchanged.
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
            } else {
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
     * Reads unqualified column labels from the current row, so the caller must already have called
     * rs.next(). By JDBC rules, a SQL NULL in an int column comes back as 0.
     */
    @Override
    public Cuerpo_ruta getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerpo_ruta o = null;
        if (rs != null) {
            o = new Cuerpo_ruta();
            o.setIdruta(rs.getInt("idruta"));
            o.setConsecutivo(rs.getInt("consecutivo"));
            o.setTipo(rs.getInt("tipo"));
            o.setValor(rs.getString("valor"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdtipoficha(rs.getInt("idtipoficha"));
            return o;
        }
        return null;
    }

    /**
     * Builds one joined row recursively. The alias comes from actual when given, otherwise from
     * the next Join. Columns are read as alias.column, and then the next Join's DAO is fetched
     * from the injector and called with the same iterator. The deepest DAO creates the empty
     * ModelMap, and each level adds its model while unwinding. For example, with joins [cr, p],
     * this DAO reads the cr columns and moves index from 1 to 10. It passes 10 to p's DAO, which
     * creates the map and adds p, and then this DAO adds cr.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuerpo_ruta o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuerpo_ruta();
            o.setIdruta(rs.getInt(alias + ".idruta"));
            // index counts the columns this table takes up, nine in total, and is passed on to the
            // next DAO even though this method reads columns by label.
            index++;
            o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setValor(rs.getString(alias + ".valor"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdtipoficha(rs.getInt(alias + ".idtipoficha"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown inside findBy's try, where it is caught, logged and turned into a
                    // null result.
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
     * Compares the stored row with the new values field by field and adds "column = ?, " plus the
     * new value for each difference. The result records only what actually changed.
     */
    private String getShortUpdate(Cuerpo_ruta before, Cuerpo_ruta after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.cuerpo_ruta SET ";
        if (before.getIdruta() != after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // Null-safe String comparison: null to null counts as unchanged, and null to a value, or a
        // value to null, counts as changed.
        if (before.getValor() == null ? after.getValor() != null : !before.getValor().equals(after.getValor())) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null stored date that is no longer equal, including a
        // change to null. The else-if is reached for null to non-null, or for equal values held in
        // distinct objects, and the empty inner branch leaves the latter unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() != null && after.getFechamod() != null) {
            } else {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same three-way null handling as fechamod, applied to the time field.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() != null && after.getHoramod() != null) {
            } else {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getIdtipoficha() != after.getIdtipoficha()) {
            temp += "idtipoficha = ?, ";
            lista.add(after.getIdtipoficha());
        }

        // If no clause was added, the text still equals the prefix and "" is returned. Otherwise
        // the trailing ", " is cut and the key is appended. For example, if only tipo changes from
        // 1 to 2, the text becomes "UPDATE talones.cuerpo_ruta SET tipo = ? WHERE idruta = ? AND
        // consecutivo = ?" and lista holds [2, idruta, consecutivo].
        if (!temp.equals("UPDATE talones.cuerpo_ruta SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idruta = ? AND consecutivo = ?";
            lista.add(after.getIdruta());
            lista.add(after.getConsecutivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }

}
