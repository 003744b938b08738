/*
 * Reads and writes rows of the monitoreo.incidencias_agrupadas table over JDBC, mapping each row
 * to an Incidencias_agrupadas object and back. Each public database method gets its own connection
 * from persistencia.connect(server), runs one prepared statement and closes everything in finally,
 * so no connection or transaction spans two calls. Most methods first reset the shared lastQuery
 * field and then fill it with the rendered SQL, so getLastQuery only describes the latest such
 * call. SQL errors are logged and turned into -1 or null instead of being thrown. edit calls find
 * first to load the stored row, and after the update it logs a statement that names only the
 * changed columns.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Incidencias_agrupadas;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Incidencias_agrupadasDao implements GenericDao<Incidencias_agrupadas> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the last call, kept for getLastQuery and for error logs; it is an instance
     * field written by every query method, so one instance shared across threads can show another
     * call's text.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.incidencias_agrupadas";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.incidencias_agrupadas";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.incidencias_agrupadas WHERE idincidencias_agrupadas = ? ";
    /**
     * Nine placeholders in the table's column order; create must bind the values in exactly this
     * order, key first, because the statement names no columns.
     */
    private static final String INSERT = "INSERT INTO monitoreo.incidencias_agrupadas VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.incidencias_agrupadas WHERE idincidencias_agrupadas = ? ";
    /**
     * The key is the ninth and last placeholder, so edit binds it after the eight data columns.
     */
    private static final String UPDATE = "UPDATE monitoreo.incidencias_agrupadas SET idavisounidad = ?, fechahoracaptura = ?, idpersonal = ?, consecutivo_sancion = ?, idunidad = ?, idtipounidad = ?, noeconomico = ?, idoperador = ? WHERE idincidencias_agrupadas = ?";

    /**
     * Built by Guice; server is the value bound under the name "Server13" and is what every method
     * passes to persistencia.connect to choose the database.
     */
    @Inject
    public Incidencias_agrupadasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts all nine columns, so the caller must set the key itself. The result is the
     * affected-row count from executeUpdate, 1 for one inserted row, or -1 after an SQLException.
     */
    @Override
    public long create(Incidencias_agrupadas o
    ) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdincidencias_agrupadas());
            pp.setInt(i++, o.getIdavisounidad());
            // A null capture date is bound as SQL NULL; otherwise the java.util.Date is turned
            // into a Timestamp through its millisecond value.
            pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setLong(i++, o.getConsecutivo_sancion());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdoperador());

            // lastQuery is set before execution so that a failing statement is the one written to
            // the log.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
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
     * Loads the stored row through find, which opens its own connection and resets lastQuery, and
     * gives -1 when no row has this key. Otherwise every data column is overwritten with obj's
     * values, unchanged ones included. The result is the affected-row count, or -1 on error.
     */
    @Override
    public int edit(Incidencias_agrupadas obj) {
        lastQuery = "";
        final Incidencias_agrupadas original = find(obj);

        if (original != null) {
            final Incidencias_agrupadas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdavisounidad());
                pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setLong(i++, o.getConsecutivo_sancion());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdoperador());

                pp.setInt(i++, o.getIdincidencias_agrupadas());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                final int key = ps.executeUpdate();

                // executeUpdate returns a count of zero or more, so whenever the statement runs
                // lastQuery is replaced by the column diff. It becomes an empty string if no
                // column differs from the stored row.
                if (key >= 0) {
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
        }
        return -1;
    }

    /**
     * Deletes by key alone and ignores the other fields of o. It returns 0 when no row has that
     * key and -1 on an SQLException.
     */
    @Override
    public int remove(Incidencias_agrupadas o
    ) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdincidencias_agrupadas());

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
     * Only o's key is read, and o is not changed. A match gives a new object built from the first
     * row, while no row or an SQLException gives null.
     */
    @Override
    public Incidencias_agrupadas find(Incidencias_agrupadas o
    ) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdincidencias_agrupadas());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);

                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder and turns each row into a ModelMap that
     * holds one model per join alias. A null builder gives an empty list without touching the
     * database, and any exception, including the RuntimeException from getMapFromRS, gives null.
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
            // " WHERE " is inserted only when the criteria carry bound values. Otherwise the
            // prepared criteria text is appended as is, so it has to supply any leading space or
            // keyword it needs.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of the ? marks
                    // in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Whenever the values list is non-null, the logged text always contains "
                    // WHERE ", even for an empty list.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts a fresh iterator over the join list at column index 1; the first
                // Join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Same three ways of building the statement as the join variant, on top of SELECT * for this
     * table. No matching rows give an empty list, and an SQLException gives null.
     */
    @Override
    public List<Incidencias_agrupadas> findBy(CriteriaBuilder cb
    ) {
        lastQuery = "";
        Incidencias_agrupadas o = null;
        List<Incidencias_agrupadas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Incidencias_agrupadas> findAll() {
        // Null criteria choose the plain SELECT * with no WHERE clause.
        return findBy(null);
    }

    /**
     * query must return the count in its first column, because only column 1 of the first row is
     * read. No row gives 0 and an SQLException gives -1. Criteria are attached the same way as in
     * findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query
    ) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb
    ) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the clock of the database server rather than the JVM's, and gives null if the query
     * fails; lastQuery is left untouched.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);

                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row where the cursor already sits, so the caller must have called rs.next().
     * Columns are found by name, so column order does not matter. Under JDBC, SQL NULL in an int
     * or long column reads as 0.
     */
    @Override
    public Incidencias_agrupadas getEntityFromRS(ResultSet rs) throws SQLException {
        Incidencias_agrupadas o = null;
        if (rs != null) {
            o = new Incidencias_agrupadas();
            o.setIdincidencias_agrupadas(rs.getInt("idincidencias_agrupadas"));
            o.setIdavisounidad(rs.getInt("idavisounidad"));
            o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setConsecutivo_sancion(rs.getLong("consecutivo_sancion"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdoperador(rs.getInt("idoperador"));

            return o;
        }
        return null;
    }

    /**
     * Fills one step of a join chain. The alias comes from actual when a caller passed it,
     * otherwise from the next Join in the iterator. Columns are read by labels of the form
     * alias.column. If more joins remain, the next Join's DAO is fetched from the injector and
     * called recursively; the deepest call creates the ModelMap, and each level adds its own model
     * on the way back. Example: joins [a, b] read a's nine columns, then b's DAO adds b, then this
     * call adds a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Incidencias_agrupadas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Incidencias_agrupadas();
            o.setIdincidencias_agrupadas(rs.getInt(alias + ".idincidencias_agrupadas"));
            // index is not used for reading here; it moves forward by nine, the number of columns
            // this table adds, and is then passed to the next DAO.
            index++;
            o.setIdavisounidad(rs.getInt(alias + ".idavisounidad"));
            index++;
            o.setFechahoracaptura(rs.getTimestamp(alias + ".fechahoracaptura"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setConsecutivo_sancion(rs.getLong(alias + ".consecutivo_sancion"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join with no DAO class cannot be resolved; this exception ends the whole
                    // findBy call, which returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The injector gives a DAO for the joined table, which continues with the same
                // iterator, so each Join is used exactly once per row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Reached only at the last join, so one map collects the models of every level.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a logging-only UPDATE that lists just the columns whose values differ between the
     * stored row and the new object. Example: if only idunidad changes from 3 to 5, the text
     * becomes "UPDATE ... SET idunidad = ?" plus the key condition, rendered with parameters [5,
     * key]. It returns an empty string when nothing differs.
     */
    private String getShortUpdate(Incidencias_agrupadas before, Incidencias_agrupadas after) throws SQLException {
        ArrayList lista = new ArrayList();

        String temp = "UPDATE monitoreo.incidencias_agrupadas SET ";
        if (before.getIdincidencias_agrupadas() != after.getIdincidencias_agrupadas()) {
            temp += "idincidencias_agrupadas = ?, ";
            lista.add(after.getIdincidencias_agrupadas());
        }
        if (before.getIdavisounidad() != after.getIdavisounidad()) {
            temp += "idavisounidad = ?, ";
            lista.add(after.getIdavisounidad());
        }
        // The first branch covers a non-null stored date that differs from the new one. The second
        // covers a stored null that is now set, so a null on both sides records nothing.
        if (before.getFechahoracaptura() != null && !before.getFechahoracaptura().equals(after.getFechahoracaptura())) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        } else if (before.getFechahoracaptura() != after.getFechahoracaptura() && (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getConsecutivo_sancion() != after.getConsecutivo_sancion()) {
            temp += "consecutivo_sancion = ?, ";
            lista.add(after.getConsecutivo_sancion());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        // Objects.equals treats two nulls as equal and does not throw on one null.
        if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }

        // Text still equal to the bare prefix means no column was added.
        if (!temp.equals("UPDATE monitoreo.incidencias_agrupadas SET ")) {
            // Removes the trailing ", " left by the last column added before the key condition is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idincidencias_agrupadas = ?";
            lista.add(after.getIdincidencias_agrupadas());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";

    }

}
