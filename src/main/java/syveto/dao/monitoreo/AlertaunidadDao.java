/*
 * Maps rows of the monitoreo.alertaunidad table to Alertaunidad objects over JDBC, and back. Every
 * operation gets a new connection from the injected Persistencia for the configured server and
 * closes the statement, the result set and the connection in a finally block. Most operations
 * first clear lastQuery and then store the statement with its bound values, so getLastQuery
 * afterwards shows what ran. edit is the exception: it reads the stored row through find, and
 * after the update it swaps in a shorter UPDATE that getShortUpdate builds from only the changed
 * columns. Plain selects map rows through getEntityFromRS, while joined selects go through
 * getMapFromRS, which walks a Join iterator and hands each joined table to its own DAO. SQL errors
 * are logged and returned as -1 or null rather than thrown.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Alertaunidad;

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

public class AlertaunidadDao implements GenericDao<Alertaunidad> {

    /**
     * Source of connections; the server value picks which one and is injected under the name
     * "Server13".
     */
    protected Persistencia persistencia;
    protected String server;

    /**
     * Rendered text of the most recent statement, values included, for logging and for callers.
     * Every operation writes this one instance field, so it holds whatever the latest call stored.
     * An empty value means the call failed before the text was built, or edit found nothing
     * changed.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM monitoreo.alertaunidad";
    private static final String FIND_BY_BASE
            = "SELECT * FROM monitoreo.alertaunidad";
    private static final String FIND_BY_ID
            = "SELECT * FROM monitoreo.alertaunidad WHERE idalertaunidad = ? ";
    /**
     * The insert has no column list, so its thirteen placeholders follow the table's column order.
     * create binds them in the same order that getEntityFromRS reads the columns.
     */
    private static final String INSERT
            = "INSERT INTO monitoreo.alertaunidad VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM monitoreo.alertaunidad WHERE idalertaunidad = ? ";
    /**
     * Twelve SET columns, then the id as the final placeholder for the WHERE clause.
     * getShortUpdate reuses the text up to "SET " and from "WHERE" onward, so those two keywords
     * must stay in this string.
     */
    private static final String UPDATE
            = "UPDATE monitoreo.alertaunidad SET idunidad = ?, idtipounidad = ?, "
            + "idalerta = ?, observaciones = ?, idpersonal = ?, "
            + "fechahoracaptura = ?, noeconomico = ?, idviaje = ?, "
            + "idoficinaviaje = ?, idgeocerca = ?, estatus = ?, tipo = ? WHERE "
            + "idalertaunidad = ?";

    @Inject
    public AlertaunidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds all thirteen fields, including idalertaunidad, so the caller supplies the id. The
     * result is the affected-row count from executeUpdate, for example 1 for a single inserted
     * row, or -1 after a logged SQLException. A null capture time is stored as SQL NULL.
     */
    @Override
    public long create(Alertaunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdalertaunidad());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdalerta());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, o.getFechahoracaptura() != null
                    ? new Timestamp(o.getFechahoracaptura().getTime())
                    : null);
            pp.setString(i++, o.getNoeconomico());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getIdgeocerca());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipo());

            // Set before execution so that the log entry in the catch block shows the exact
            // statement and values that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * First loads the stored row by id through find, which opens its own connection and resets
     * lastQuery. It returns -1 when no row matches or the lookup fails. Otherwise it binds the
     * twelve editable columns, with the id last for the WHERE clause, and returns the affected-row
     * count. This is 0 if the row disappeared between the read and the write.
     */
    @Override
    public int edit(Alertaunidad obj) {
        lastQuery = "";
        // The previous state is needed only for getShortUpdate, which compares it field by field
        // with the new values.
        Alertaunidad original = find(obj);
        if (original != null) {
            Alertaunidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdalerta());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, o.getFechahoracaptura() != null
                        ? new Timestamp(o.getFechahoracaptura().getTime())
                        : null);
                pp.setString(i++, o.getNoeconomico());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getIdgeocerca());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIdalertaunidad());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate reports zero or more rows here, so any completed update replaces
                // the full statement text with the changed-columns version. That version is empty
                // when no field differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        getClass(),
                        Level.SEVERE,
                        ex,
                        lastQuery,
                        Thread.currentThread().getStackTrace()
                );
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
     * Only idalertaunidad of the argument is used, and the other fields are ignored. Returns the
     * number of deleted rows, which is 0 when the id does not exist, or -1 on error.
     */
    @Override
    public int remove(Alertaunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdalertaunidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by idalertaunidad only and returns a new object built from the row. The argument
     * itself is not modified, because o is just reassigned locally. Returns null both when no row
     * exists and when the query fails.
     */
    @Override
    public Alertaunidad find(Alertaunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdalertaunidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text that JoinBuilder renders, optionally filtered by the criteria, and
     * returns one ModelMap per row. A null JoinBuilder returns an empty list without connecting. A
     * null result, by contrast, signals an error.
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
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended directly after the base select with no separator added.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1, in list order, so their order must
                    // match the placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList()
                    );
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // A new iterator is taken for each row, because getMapFromRS consumes one Join per
                // table while it maps a row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same statement assembly as the join variant, but over the plain select of this table. A null
     * CriteriaBuilder selects every row. An empty list means no rows matched, while null means the
     * query failed.
     */
    @Override
    public List<Alertaunidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Alertaunidad o = null;
        List<Alertaunidad> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList()
                    );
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
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Alertaunidad> findAll() {
        // A null criteria takes the unfiltered branch of findBy, so the whole table is returned.
        return findBy(null);
    }

    /**
     * The query parameter is the base counting select, and criteria are added the same way as in
     * findBy. For example, if the criteria were "idunidad = ?" with values [5], the statement
     * would become "SELECT COUNT(*) FROM monitoreo.alertaunidad WHERE idunidad = ?" with 5 bound.
     * Returns the first column of the first row, 0 if no row comes back, or -1 on error.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList()
                    );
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
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace()
            );
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over this table using the default COUNT(*) select.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria, so the whole table is counted.
        return getCount(null);
    }

    /**
     * Reads the clock from the database server rather than from the JVM, so timestamps line up
     * with values the database stores. It leaves lastQuery untouched and logs the literal query on
     * failure.
     */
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
            // A Timestamp is a java.util.Date, so it is returned as is, keeping its nanosecond
            // part.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace()
            );
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is currently on, so the caller must already have called next().
     * Columns are read by name, and JDBC getInt/getLong return 0 for SQL NULL, so missing numeric
     * values come back as 0 rather than null.
     */
    @Override
    public Alertaunidad getEntityFromRS(ResultSet rs) throws SQLException {
        Alertaunidad o = null;
        if (rs != null) {
            o = new Alertaunidad();
            o.setIdalertaunidad(rs.getInt("idalertaunidad"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdalerta(rs.getInt("idalerta"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setIdgeocerca(rs.getInt("idgeocerca"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTipo(rs.getInt("tipo"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads this table's columns qualified by the join alias; for example, alias "a" reads
     * "a.idunidad". When actual is null this is the first table, and its alias comes from the next
     * Join in the iterator. The iterator must therefore hold at least one entry. index advances
     * once per column (13 here) and is passed on, although columns are looked up by name.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Alertaunidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Alertaunidad();
            o.setIdalertaunidad(rs.getInt(alias + ".idalertaunidad"));
            index++;

            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;

            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;

            o.setIdalerta(rs.getInt(alias + ".idalerta"));
            index++;

            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            o.setFechahoracaptura(rs.getTimestamp(alias + ".fechahoracaptura"));
            index++;

            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;

            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;

            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;

            o.setIdgeocerca(rs.getInt(alias + ".idgeocerca"));
            index++;

            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;

            // If joins remain, the next Join's DAO maps its own alias's columns from the same row
            // and consumes the iterator further. The recursion ends by creating a fresh ModelMap.
            // On the way back, each level adds its model under its alias, so the map holds one
            // object per joined table.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class aborts mapping of the whole row set. findBy catches
                // this and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The DAO is obtained from the injector by its class, and the raw GenericDao type
                // lets any entity's DAO continue the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed.
    private String getShortUpdate(Alertaunidad before, Alertaunidad after) throws SQLException {
        // Collects the new values in the same order their placeholders are appended, so that
        // DBUtils can render them into the text.
        ArrayList<Object> lista = new ArrayList<>();
        // Keeps "UPDATE monitoreo.alertaunidad SET ", including the trailing space. Each changed
        // column then appends "col = ?, " and its new value.
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 4);
        if (before.getIdalertaunidad() != after.getIdalertaunidad()) {
            temp += "idalertaunidad = ?, ";
            lista.add(after.getIdalertaunidad());
        }

        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }

        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }

        if (before.getIdalerta() != after.getIdalerta()) {
            temp += "idalerta = ?, ";
            lista.add(after.getIdalerta());
        }

        // Objects.equals treats two nulls as equal and handles a null on either side, which is why
        // the string columns use it instead of !=.
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Two branches cover the nullable capture time. The first catches a non-null old value
        // that differs, including a new null. The second catches an old null replaced by a value.
        // For example, if the old value is null and the new one is set, the first test fails and
        // the second holds. If both are null, neither branch applies.
        if ((before.getFechahoracaptura() != null && !before.getFechahoracaptura().equals(after.getFechahoracaptura()))) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        } else if (before.getFechahoracaptura() != after.getFechahoracaptura() && (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        }

        if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }

        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }

        if (!Objects.equals(before.getIdoficinaviaje(), after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }

        if (before.getIdgeocerca() != after.getIdgeocerca()) {
            temp += "idgeocerca = ?, ";
            lista.add(after.getIdgeocerca());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }

        // Runs only when at least one column was appended. The trailing ", " is cut, the original
        // WHERE clause is added, and the id is bound last. For example, if only estatus changed
        // from 1 to 2 on id 7, the result is "UPDATE monitoreo.alertaunidad SET estatus = ? WHERE
        // idalertaunidad = ?" rendered with [2, 7].
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 4))) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " " + UPDATE.substring(UPDATE.indexOf("WHERE"));
            lista.add(after.getIdalertaunidad());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differences gives an empty string, which edit then stores as lastQuery.
        return "";
    }

}
