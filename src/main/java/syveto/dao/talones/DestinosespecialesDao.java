/*
 * Reads and writes rows of the talones.destinosespeciales table and maps them to and from
 * Destinosespeciales objects; idviaje, idoficina, destino and tipo together pick out a row. Each
 * public method opens its own connection through the injected Persistencia for the configured
 * server name. It binds parameters by position through PreparedParams or setObject and closes the
 * result set, statement and connection in finally. Most methods store their SQL, with values
 * filled in, in the shared lastQuery field, so getLastQuery shows only the latest call. Errors are
 * logged with that text and returned as -1 or null rather than thrown; the join variant of findBy
 * chains getMapFromRS calls across DAOs to build one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Destinosespeciales;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class DestinosespecialesDao implements GenericDao<Destinosespeciales> {

    /**
     * Supplies connections; connect is called once per operation with server as its argument.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its values inlined, used in error logs and by getLastQuery;
     * most operations reset it to empty first, so a failure before binding leaves it empty.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.destinosespeciales";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.destinosespeciales";
    /**
     * The four key columns; every keyed statement binds them in this order: idviaje as long,
     * idoficina and destino as strings, tipo as int.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idviaje = ? AND idoficina = ?" +
            " AND destino = ? AND tipo = ?" +
            " ";
    /**
     * Sixteen positional placeholders with no column list, so create must bind values in the
     * table's column order, the same order getEntityFromRS reads them in.
     */
    private static final String INSERT = "INSERT INTO talones.destinosespeciales VALUES" +
            " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.destinosespeciales WHERE idviaje = ?" +
            " AND idoficina = ? AND destino = ? AND tipo = ?" +
            " ";
    /**
     * Sets the twelve non-key columns and matches on the four key columns, so edit binds 16 values
     * with the key last; this statement never changes the key itself.
     */
    private static final String UPDATE = "UPDATE talones.destinosespeciales SET recargar = ?, estatus = ?" +
            ", idpersonal = ?, fechamod = ?, horamod = ?, cita = ?, visitada = ?" +
            ", porcentajenormal = ?, porcentajeocurre = ?, porcentajequimico = ?, idoficinadestino = ?, tipoguia = ?" +
            " WHERE idviaje = ?" +
            " AND idoficina = ? AND destino = ? AND tipo = ?";

    /**
     * The server name, bound under the name Server23, is stored and handed to persistencia.connect
     * on every operation.
     */
    @Inject
    public DestinosespecialesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds all sixteen columns and runs the INSERT, returning the affected-row count from
     * executeUpdate (1 for one inserted row), not a generated id; on SQLException it logs
     * lastQuery and returns -1.
     */
    @Override
    public long create(Destinosespeciales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getDestino());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getRecargar());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Date-like fields are copied into the matching java.sql type by millisecond value; a
            // null field is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setTimestamp(i++, o.getCita() != null ? new java.sql.Timestamp(o.getCita().getTime()) : null);
            pp.setInt(i++, o.getVisitada());
            pp.setDouble(i++, o.getPorcentajenormal());
            pp.setDouble(i++, o.getPorcentajeocurre());
            pp.setDouble(i++, o.getPorcentajequimico());
            pp.setString(i++, o.getIdoficinadestino());
            pp.setInt(i++, o.getTipoguia());
            // Built before executing, so the log in the catch block carries the full statement if
            // the insert fails.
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
     * Loads the stored row by key first; if none is found, or the lookup fails, it returns -1
     * without running UPDATE. Otherwise it writes every non-key column from obj and returns the
     * affected-row count, or -1 on SQLException.
     */
    @Override
    public int edit(Destinosespeciales obj) {
        lastQuery = "";
        // find resets lastQuery and sets it to its SELECT; the UPDATE text replaces it once the
        // parameters below are bound.
        Destinosespeciales original = find(obj);
        if (original != null) {
            Destinosespeciales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getRecargar());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setTimestamp(i++, o.getCita() != null ? new java.sql.Timestamp(o.getCita().getTime()) : null);
                pp.setInt(i++, o.getVisitada());
                pp.setDouble(i++, o.getPorcentajenormal());
                pp.setDouble(i++, o.getPorcentajeocurre());
                pp.setDouble(i++, o.getPorcentajequimico());
                pp.setString(i++, o.getIdoficinadestino());
                pp.setInt(i++, o.getTipoguia());
                // Key parameters come last, filling positions 13 to 16 of UPDATE.
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getDestino());
                pp.setInt(i++, o.getTipo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by a compact UPDATE listing only
                // the changed columns, or by an empty string when obj matches the stored row.
                // Example: if only estatus went from 1 to 2, lastQuery sets only estatus to 2,
                // with the four key values in its WHERE clause.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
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
     * Deletes by the four key fields of o and ignores its other fields; returns the number of rows
     * deleted (0 if none matched) or -1 on SQLException.
     */
    @Override
    public int remove(Destinosespeciales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getDestino());
            pp.setInt(i++, o.getTipo());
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
     * Only the key fields of o are read, and the result is built from the first matching row. It
     * returns null both when no row matches and when the query fails, so the return value alone
     * cannot tell these apart.
     */
    @Override
    public Destinosespeciales find(Destinosespeciales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getDestino());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // o now points to the loaded row; the caller's object is left unchanged.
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
     * Uses the join builder's text as the head of the SELECT and the optional criteria as its
     * filter, then turns each row into a ModelMap through getMapFromRS. A null jb yields an empty
     * list with no database call; any exception, including the RuntimeException thrown by
     * getMapFromRS, yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<>();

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
                // WHERE is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended as is, so it must supply its own leading keyword and
                // spacing, if any.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so their count and order must match the
                    // placeholders in getPreparedCriteria.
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
                // A fresh iterator is needed for each row because getMapFromRS consumes joins from
                // it as it walks the chain; index starts at 1 and grows by sixteen for each model
                // mapped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;

    }

    /**
     * Applies the same filter rules as the join variant to a plain SELECT * on this table, turning
     * each row into one Destinosespeciales. A null cb returns every row; an SQLException returns
     * null rather than an empty list.
     */
    @Override
    public List<Destinosespeciales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Destinosespeciales o = null;
        List<Destinosespeciales> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing no criteria runs the bare SELECT, so this loads the whole table.
     */
    @Override
    public List<Destinosespeciales> findAll() {
        return findBy(null);
    }

    /**
     * The count is read from the first column of the first row that query returns, as GET_COUNT
     * provides, and criteria attach under the same WHERE rule as findBy. Returns 0 if no row comes
     * back and -1 on SQLException.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts the rows of this table that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, with no filter.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock,
     * not the JVM's; returns null if no row comes back or on error, and leaves lastQuery
     * untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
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
     * Reads the current row by plain column name and does not move the cursor, so the caller must
     * already have called next. SQL NULL in a numeric column reads as 0 through the JDBC primitive
     * getters, while date columns stay null; null is returned only when rs is null.
     */
    @Override
    public Destinosespeciales getEntityFromRS(ResultSet rs) throws SQLException {
        Destinosespeciales o = null;
        if (rs != null) {
            o = new Destinosespeciales();
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setDestino(rs.getString("destino"));
            o.setTipo(rs.getInt("tipo"));
            o.setRecargar(rs.getInt("recargar"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setCita(rs.getTimestamp("cita"));
            o.setVisitada(rs.getInt("visitada"));
            o.setPorcentajenormal(rs.getDouble("porcentajenormal"));
            o.setPorcentajeocurre(rs.getDouble("porcentajeocurre"));
            o.setPorcentajequimico(rs.getDouble("porcentajequimico"));
            o.setIdoficinadestino(rs.getString("idoficinadestino"));
            o.setTipoguia(rs.getInt("tipoguia"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from columns named alias.column, then hands the same row to the
     * DAO of the next join, so one call on the first DAO fills one model per join through
     * recursion. When actual is null, as on the first call, the alias comes from the next join in
     * the iterator; later calls receive the join they belong to.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Destinosespeciales o = null;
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
            o = new Destinosespeciales();
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            // index counts the columns consumed; values are read by alias-qualified name, not by
            // index, but the count is passed on. Example: entering with 1, it leaves as 17 after
            // the sixteen columns.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setDestino(rs.getString(alias + ".destino"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setRecargar(rs.getInt(alias + ".recargar"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setCita(rs.getTimestamp(alias + ".cita"));
            index++;
            o.setVisitada(rs.getInt(alias + ".visitada"));
            index++;
            o.setPorcentajenormal(rs.getDouble(alias + ".porcentajenormal"));
            index++;
            o.setPorcentajeocurre(rs.getDouble(alias + ".porcentajeocurre"));
            index++;
            o.setPorcentajequimico(rs.getDouble(alias + ".porcentajequimico"));
            index++;
            o.setIdoficinadestino(rs.getString(alias + ".idoficinadestino"));
            index++;
            o.setTipoguia(rs.getInt(alias + ".tipoguia"));
            index++;
            // If more joins remain, the next join's DAO class is resolved through the injector and
            // builds the map from the rest of the chain; the last DAO creates the empty ModelMap.
            // On the way back each level adds its own model under its alias, so the map ends up
            // holding every join's model.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the whole findBy call fails
                    // and returns null.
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

    // Builds the UPDATE text with only the columns that changed, used for logging.
    private String getShortUpdate(Destinosespeciales before, Destinosespeciales after) throws SQLException {
        // lista collects the new values in placeholder order; the key values are appended last to
        // fill the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.destinosespeciales SET ";

        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (!before.getDestino().equals(after.getDestino())) {
            temp += "destino = ?, ";
            lista.add(after.getDestino());
        }

        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }

        if (before.getRecargar() != after.getRecargar()) {
            temp += "recargar = ?, ";
            lista.add(after.getRecargar());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Nullable dates need two checks: the first catches a non-null old value that differs,
        // including one cleared to null, and the else branch catches a null old value that became
        // non-null. Example: before is null and after is set, so the first test fails on null, the
        // second sees two different references with one null, and fechamod is listed; when both
        // are null it is left out.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }


        // Same two-step null handling as fechamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }


        // Same two-step null handling as fechamod, applied to the timestamp.
        if (before.getCita() != null && !before.getCita().equals(after.getCita())) {
            temp += "cita = ?, ";
            lista.add(after.getCita());
        } else {
            if (before.getCita() != after.getCita() && (before.getCita() == null || after.getCita() == null)) {
                temp += "cita = ?, ";
                lista.add(after.getCita());
            }
        }


        if (before.getVisitada() != after.getVisitada()) {
            temp += "visitada = ?, ";
            lista.add(after.getVisitada());
        }

        // Percentages compare by exact double value, so any change in the stored value is listed.
        if (before.getPorcentajenormal() != after.getPorcentajenormal()) {
            temp += "porcentajenormal = ?, ";
            lista.add(after.getPorcentajenormal());
        }

        if (before.getPorcentajeocurre() != after.getPorcentajeocurre()) {
            temp += "porcentajeocurre = ?, ";
            lista.add(after.getPorcentajeocurre());
        }

        if (before.getPorcentajequimico() != after.getPorcentajequimico()) {
            temp += "porcentajequimico = ?, ";
            lista.add(after.getPorcentajequimico());
        }

        if (!before.getIdoficinadestino().equals(after.getIdoficinadestino())) {
            temp += "idoficinadestino = ?, ";
            lista.add(after.getIdoficinadestino());
        }

        if (before.getTipoguia() != after.getTipoguia()) {
            temp += "tipoguia = ?, ";
            lista.add(after.getTipoguia());
        }

        // Nothing differs, so an empty string is returned, which edit then stores as lastQuery.
        if (temp.equals("UPDATE talones.destinosespeciales SET "))
            return "";

        // Drops the trailing comma and space left by the last column appended.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idviaje = ? AND idoficina = ? AND destino = ? AND tipo = ?";
        lista.add(after.getIdviaje());
        lista.add(after.getIdoficina());
        lista.add(after.getDestino());
        lista.add(after.getTipo());

        // Fills the placeholders from lista in order, with the same helper that builds lastQuery
        // elsewhere.
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
