/*
 * Maps rows of the personal.solicitudprestamoaval table to Solicitudprestamoaval objects and back
 * over JDBC, implementing the GenericDao contract. Each public method opens its own connection
 * from the injected Persistencia for the configured server name, runs a single prepared statement
 * and closes result set, statement and connection in finally. SQL errors are logged, not thrown,
 * so callers see -1 or null instead. The lastQuery field is shared state that each call resets and
 * then fills with the SQL it ran. The join variant of findBy hands row decoding to getMapFromRS,
 * which chains through the DAO named by each Join.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Solicitudprestamoaval;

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

public class SolicitudprestamoavalDao implements GenericDao<Solicitudprestamoaval> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL text of the latest statement with its parameters filled in. It is passed to the logger
     * on failure and exposed by getLastQuery, and it stays empty when a call fails before the text
     * is built.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice; server is the string bound under the name Server13 and is passed to
     * persistencia.connect on every call.
     */
    @Inject
    public SolicitudprestamoavalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.solicitudprestamoaval";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.solicitudprestamoaval";
    private static final String FIND_BY_ID = "SELECT * FROM personal.solicitudprestamoaval WHERE idsolicitudprestamo = ? ";
    /**
     * No column list is given, so the eight placeholders bind by the table's declared column
     * order, which must match the order create binds them, starting with idsolicitudprestamo.
     */
    private static final String INSERT = "INSERT INTO personal.solicitudprestamoaval VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.solicitudprestamoaval WHERE idsolicitudprestamo = ? ";
    /**
     * The key column is the last placeholder, so edit binds idsolicitudprestamo after the seven
     * value columns.
     */
    private static final String UPDATE = "UPDATE personal.solicitudprestamoaval SET idpersonalaval = ?, "
            + "idpuestoaval = ?, "
            + "antiguedad = ?, "
            + "sueldoneto = ?, "
            + "tiponomina = ?, "
            + "cajaahorro = ?, "
            + "acumuladocajaahorro = ? "
            + "WHERE idsolicitudprestamo = ?";

    @Override
    public long create(Solicitudprestamoaval o) {
        // Reset first so a failure before the query text is built logs an empty string rather than
        // the previous call's SQL.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1; the post-increment keeps each bind tied to the
            // next placeholder, so reordering these lines reorders the columns.
            int i = 1;

            pp.setInt(i++, o.getIdsolicitudprestamo());
            pp.setInt(i++, o.getIdpersonalaval());
            pp.setInt(i++, o.getIdpuestoaval());
            pp.setDouble(i++, o.getAntiguedad());
            pp.setDouble(i++, o.getSueldoneto());
            pp.setInt(i++, o.getTiponomina());
            pp.setDouble(i++, o.getCajaahorro());
            pp.setDouble(i++, o.getAcumuladocajaahorro());

            // Built before executing so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The value is the affected row count from executeUpdate, not a generated key; -1 is
            // returned only after a caught SQLException.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Solicitudprestamoaval obj) {
        lastQuery = "";

        // Loads the stored row by id, and this call replaces lastQuery. When no row exists nothing
        // is updated and -1 is returned.
        Solicitudprestamoaval original = find(obj);

        if (original != null) {
            Solicitudprestamoaval o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdpersonalaval());
                pp.setInt(i++, o.getIdpuestoaval());
                pp.setDouble(i++, o.getAntiguedad());
                pp.setDouble(i++, o.getSueldoneto());
                pp.setInt(i++, o.getTiponomina());
                pp.setDouble(i++, o.getCajaahorro());
                pp.setDouble(i++, o.getAcumuladocajaahorro());
                pp.setInt(i++, o.getIdsolicitudprestamo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a shorter statement listing only the changed
                // columns. For example, if only sueldoneto went from 9000.0 to 9500.0 for id 7, it
                // carries just sueldoneto and the values 9500.0 and 7. If nothing changed,
                // lastQuery becomes empty.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    @Override
    public int remove(Solicitudprestamoaval o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdsolicitudprestamo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Solicitudprestamoaval find(Solicitudprestamoaval o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdsolicitudprestamo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // Only the first row is read. The early return still runs the finally block, so the
            // connection is closed.
            if (!rs.next()) {
                return null;
            }

            o = this.getEntityFromRS(rs);
            return o;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // There are three SQL shapes. With no criteria the join SQL runs alone. When criteria
            // have values, " WHERE " is inserted before them. When criteria have no values, the
            // criteria text is appended directly, so it has to supply its own leading space.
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
                    // Values are bound in list order with setObject, so the placeholders produced
                    // by getPreparedCriteria must appear in the same order as getValuesList.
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
                // A fresh iterator is created for each row, so every row walks the join list from
                // its first alias; column counting starts at 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    @Override
    public List<Solicitudprestamoaval> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitudprestamoaval o = null;
        List<Solicitudprestamoaval> list = new ArrayList<>();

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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

            // No matches give an empty list, while an SQLException gives null, so callers can tell
            // the two apart.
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
    public List<Solicitudprestamoaval> findAll() {
        // Null criteria take the no-filter branch of findBy, returning all rows.
        return this.findBy(null);
    }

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

            // Reads column 1 of the first row only; any further rows are ignored.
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
    public int getCount(CriteriaBuilder cb) {
        // Combines the table-wide COUNT(*) with the given criteria, so a null cb counts every row.
        return getCount(cb, GET_COUNT);

    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Solicitudprestamoaval getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitudprestamoaval o = null;

        if (rs != null) {
            o = new Solicitudprestamoaval();

            o.setIdsolicitudprestamo(rs.getInt("idsolicitudprestamo"));
            o.setIdpersonalaval(rs.getInt("idpersonalaval"));
            o.setIdpuestoaval(rs.getInt("idpuestoaval"));
            o.setAntiguedad(rs.getDouble("antiguedad"));
            o.setSueldoneto(rs.getDouble("sueldoneto"));
            o.setTiponomina(rs.getInt("tiponomina"));
            o.setCajaahorro(rs.getDouble("cajaahorro"));
            o.setAcumuladocajaahorro(rs.getDouble("acumuladocajaahorro"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudprestamoaval o = null;

        // When rs or join is null, mc stays null and the join variant of findBy skips the row.
        if (rs != null && join != null) {
            String alias = null;
            // A DAO reached through the chain receives its own Join as actual. Only the first DAO
            // consumes an element from the iterator to learn its alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Solicitudprestamoaval();

            o.setIdsolicitudprestamo(rs.getInt(alias + ".idsolicitudprestamo"));
            // index counts the columns this entity occupies; reads here go by label, not position.
            // Starting from 1, it reaches 9 after the eight columns and is passed to the next DAO.
            index++;
            o.setIdpersonalaval(rs.getInt(alias + ".idpersonalaval"));
            index++;
            o.setIdpuestoaval(rs.getInt(alias + ".idpuestoaval"));
            index++;
            o.setAntiguedad(rs.getDouble(alias + ".antiguedad"));
            index++;
            o.setSueldoneto(rs.getDouble(alias + ".sueldoneto"));
            index++;
            o.setTiponomina(rs.getInt(alias + ".tiponomina"));
            index++;
            o.setCajaahorro(rs.getDouble(alias + ".cajaahorro"));
            index++;
            o.setAcumuladocajaahorro(rs.getDouble(alias + ".acumuladocajaahorro"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class stops the chain with a RuntimeException. The join
                // variant of findBy logs it and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a logging-only UPDATE that lists just the columns whose values differ, comparing ints
     * and doubles exactly with !=. Each changed column appends "col = ?, " and its new value, so
     * the column list and the value list stay aligned.
     */
    private String getShortUpdate(Solicitudprestamoaval before, Solicitudprestamoaval after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.solicitudprestamoaval SET ";

        // In edit, the original was found by this same id, so this branch does not add a column
        // there.
        if (before.getIdsolicitudprestamo() != after.getIdsolicitudprestamo()) {
            temp = temp + "idsolicitudprestamo = ?, ";
            lista.add(after.getIdsolicitudprestamo());
        }
        if (before.getIdpersonalaval() != after.getIdpersonalaval()) {
            temp = temp + "idpersonalaval = ?, ";
            lista.add(after.getIdpersonalaval());
        }
        if (before.getIdpuestoaval() != after.getIdpuestoaval()) {
            temp = temp + "idpuestoaval = ?, ";
            lista.add(after.getIdpuestoaval());
        }
        if (before.getAntiguedad() != after.getAntiguedad()) {
            temp = temp + "antiguedad = ?, ";
            lista.add(after.getAntiguedad());
        }
        if (before.getSueldoneto() != after.getSueldoneto()) {
            temp = temp + "sueldoneto = ?, ";
            lista.add(after.getSueldoneto());
        }
        if (before.getTiponomina() != after.getTiponomina()) {
            temp = temp + "tiponomina = ?, ";
            lista.add(after.getTiponomina());
        }
        if (before.getCajaahorro() != after.getCajaahorro()) {
            temp = temp + "cajaahorro = ?, ";
            lista.add(after.getCajaahorro());
        }
        if (before.getAcumuladocajaahorro() != after.getAcumuladocajaahorro()) {
            temp = temp + "acumuladocajaahorro = ?, ";
            lista.add(after.getAcumuladocajaahorro());
        }

        // If the text still equals the bare prefix, no column differed and an empty string is
        // returned.
        if (!temp.equals("UPDATE personal.solicitudprestamoaval SET ")) {
            // Removes the trailing ", " left by the last appended column, e.g. "SET sueldoneto =
            // ?, " becomes "SET sueldoneto = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idsolicitudprestamo = ?";
            // The key value is added last to match the placeholder in the WHERE clause appended
            // just above.
            lista.add(after.getIdsolicitudprestamo());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
