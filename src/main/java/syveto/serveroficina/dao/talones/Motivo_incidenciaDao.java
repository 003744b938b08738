/*
 * Maps rows of talones.motivo_incidencia to Motivo_incidencia objects and back over JDBC,
 * implementing the shared GenericDao contract. Each public method opens its own connection through
 * persistencia.connect(server), runs one statement and closes statement, result set and connection
 * in its finally block, so no JDBC resource outlives a call. A SQLException is logged and turned
 * into -1 or null instead of being thrown. The lastQuery field receives the SQL text with its
 * parameters inlined, which getLastQuery exposes afterwards. In findBy with a JoinBuilder,
 * getMapFromRS chains through the DAO of each join, each one reading its columns from a running
 * column index.
 */
package syveto.serveroficina.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.talones.Motivo_incidencia;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Motivo_incidenciaDao implements GenericDao<Motivo_incidencia> {

    /**
     * Connection source and the server name handed to connect on every call; both are set once by
     * the constructor.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * One field shared by every method of the instance, so it reflects whichever call on this
     * instance last assigned it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.motivo_incidencia";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.motivo_incidencia";
    private static final String FIND_BY_ID = "SELECT * FROM talones.motivo_incidencia WHERE idmotivo_incidencia = ? ";
    /**
     * No column list is given, so the seven placeholders follow the table's own column order,
     * which must match the bind order in create: id, tipo, nombre, descripcionmotivo, estatus,
     * idpersonal, fechahoramod.
     */
    private static final String INSERT
            = "INSERT INTO talones.motivo_incidencia "
            + "VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM talones.motivo_incidencia "
            + "WHERE idmotivo_incidencia = ? ";
    /**
     * Six SET placeholders followed by the key in the WHERE clause, so edit binds the id seventh
     * and last.
     */
    private static final String UPDATE
            = "UPDATE talones.motivo_incidencia SET "
            + "idtipo_incidencia = ?, "
            + "nombre = ?, "
            + "descripcionmotivo = ?, "
            + "estatus = ?, "
            + "idpersonal = ?, "
            + "fechahoramod = ? "
            + "WHERE idmotivo_incidencia = ?";

    /**
     * Guice builds the DAO, supplying the server name from the binding named "ServerOficina".
     */
    @Inject
    public Motivo_incidenciaDao(Persistencia persistencia, @Named("ServerOficina") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the reduced statement from getShortUpdate, which is empty
     * when no field differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count reported by executeUpdate (1 for a single inserted row), not a
     * generated key, or -1 on SQLException.
     */
    @Override
    public long create(Motivo_incidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo_incidencia());
            pp.setInt(i++, o.getIdtipo_incidencia());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcionmotivo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A null date is bound as SQL NULL; otherwise the java.util.Date is copied into a
            // Timestamp by its millisecond value.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);

            // Set before execution so that, if executeUpdate fails, the log line shows the
            // statement that was attempted.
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
     * Reads the stored row first; -1 results both when no row has this id and when that lookup
     * fails, since find returns null in either case.
     */
    @Override
    public int edit(Motivo_incidencia obj) {
        lastQuery = "";
        Motivo_incidencia original = find(obj);

        if (original != null) {
            Motivo_incidencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdtipo_incidencia());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcionmotivo());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                // The key is bound last to fill the WHERE placeholder that follows the six SET
                // columns.
                pp.setInt(i++, o.getIdmotivo_incidencia());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // On success the full statement in lastQuery is replaced by one listing only the
                // columns whose values differ between the stored row and obj.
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
     * Only the id of o is read; the result is the number of deleted rows, 0 when no row has that
     * id, or -1 on SQLException.
     */
    @Override
    public int remove(Motivo_incidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo_incidencia());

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
     * Looks up by id alone and returns a new object built from the row rather than the argument;
     * null means either no row or a logged error.
     */
    @Override
    public Motivo_incidencia find(Motivo_incidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo_incidencia());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
     * With no JoinBuilder, returns an empty list without touching the database or lastQuery. The
     * join text is the base query. " WHERE " is inserted only when the criteria carry values;
     * otherwise the criteria text is appended directly, so it must start with its own separator.
     * Example: values [5] and criteria "x = ?" give "<join> WHERE x = ?" with 5 bound at position
     * 1.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        } else {
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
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
                        // Values are bound in list order starting at 1, so their order must match
                        // the placeholders in the prepared criteria.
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
                    // Each row starts at column 1 with a fresh iterator, because getMapFromRS
                    // consumes the join list as it walks across the columns.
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
    }

    /**
     * Same WHERE rules as the join variant, applied to SELECT * on this table, with every row
     * mapped by column name through getEntityFromRS.
     */
    @Override
    public List<Motivo_incidencia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivo_incidencia o = null;
        List<Motivo_incidencia> list = new ArrayList<>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria select the plain SELECT * with no clause, returning every row, or null on
     * error.
     */
    @Override
    public List<Motivo_incidencia> findAll() {
        return this.findBy(null);
    }

    /**
     * query is the base counting statement; criteria are attached by the same WHERE rules as
     * findBy. The count comes from column 1 of the first row, giving 0 when no row comes back and
     * -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int rows = 0;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table using the fixed COUNT(*) statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria count the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * The time comes from the database server's clock, not the JVM's; null when no row is returned
     * or on error. lastQuery is left as it was, and the log shows this literal query instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
     * Reads the row the cursor currently points at, so the caller must already have called next. A
     * SQL NULL in an int column becomes 0 through getInt; a null ResultSet yields null.
     */
    @Override
    public Motivo_incidencia getEntityFromRS(ResultSet rs) throws SQLException {
        Motivo_incidencia o = null;
        if (rs != null) {
            o = new Motivo_incidencia();
            o.setIdmotivo_incidencia(rs.getInt("idmotivo_incidencia"));
            o.setIdtipo_incidencia(rs.getInt("idtipo_incidencia"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcionmotivo(rs.getString("descripcionmotivo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));

            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads seven columns positionally from index, so the joined SELECT must list this table's
     * columns in that order. The alias comes from actual when an earlier DAO in the chain passed
     * its join, otherwise from the first join taken off the iterator. Example: index 1 reads
     * columns 1 to 7, and the next DAO starts at 8. The innermost DAO creates the ModelMap, and
     * each level adds its model under its alias as the recursion unwinds.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Motivo_incidencia o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Motivo_incidencia();
            o.setIdmotivo_incidencia(rs.getInt(index++));
            o.setIdtipo_incidencia(rs.getInt(index++));
            o.setNombre(rs.getString(index++));
            o.setDescripcionmotivo(rs.getString(index++));
            o.setEstatus(rs.getInt(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setFechahoramod(rs.getTimestamp(index++));

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Every join after the first needs a DAO class; the exception ends the whole
                    // findBy call, which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO is resolved through the injector and continues reading from
                // the advanced index with the same iterator.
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
     * Builds a text-only UPDATE holding only the changed fields, with values inlined by DBUtils,
     * for lastQuery; it is never executed. Because edit loads before using after's id, the id
     * comparison does not differ when called from edit.
     */
    private String getShortUpdate(Motivo_incidencia before, Motivo_incidencia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.motivo_incidencia SET ";
        if (before.getIdmotivo_incidencia() != after.getIdmotivo_incidencia()) {
            temp += "idmotivo_incidencia = ?, ";
            lista.add(after.getIdmotivo_incidencia());
        }
        if (before.getIdtipo_incidencia() != after.getIdtipo_incidencia()) {
            temp += "idtipo_incidencia = ?, ";
            lista.add(after.getIdtipo_incidencia());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getDescripcionmotivo().equals(after.getDescripcionmotivo())) {
            temp += "descripcionmotivo = ?, ";
            lista.add(after.getDescripcionmotivo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null; the second covers a stored null replaced by a date, where the references differ
        // and one side is null. Two nulls match neither branch.
        if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        // An unchanged prefix means no field differed, giving "". Otherwise the trailing ", " is
        // cut and the key added: only estatus changed from 1 to 2 on id 7 gives "SET estatus = ?
        // WHERE idmotivo_incidencia = ?" with values [2, 7].
        if (!temp.equals("UPDATE talones.motivo_incidencia SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmotivo_incidencia = ?";
            lista.add(after.getIdmotivo_incidencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
