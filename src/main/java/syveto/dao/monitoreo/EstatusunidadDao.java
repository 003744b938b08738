/*
 * Data access for the monitoreo.estatusunidad table: inserts, updates, deletes, single-row lookup
 * by idestatusunidad, criteria-filtered lists, counts and multi-table joined reads. Every public
 * method opens its own connection from Persistencia for the injected server name, runs one
 * prepared statement, and closes the statement, result set and connection in a finally block.
 * Before executing, each method (except getCurrentDate) records the statement with its parameters
 * filled in as lastQuery, which the SQLException handler passes to the logger. Row mapping is
 * shared: getEntityFromRS serves find and findBy(cb), while getMapFromRS serves joined queries and
 * chains into other DAOs. edit depends on find to load the stored row so it can build a
 * changed-columns summary.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Estatusunidad;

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

public class EstatusunidadDao implements GenericDao<Estatusunidad> {

    /**
     * Source of connections; connect(server) is called once per public method, so no connection is
     * held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name of the database server that Persistencia connects to, supplied by the injector under
     * the name Server13.
     */
    protected String server;
    /**
     * SQL text of the most recent statement with its parameters substituted; each method resets it
     * to "" on entry and overwrites it, so it describes only the last call made on this instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM "
            + "monitoreo.estatusunidad";
    private static final String FIND_BY_BASE = "SELECT * FROM "
            + "monitoreo.estatusunidad";
    private static final String FIND_BY_ID = "SELECT * FROM "
            + "monitoreo.estatusunidad"
            + " WHERE idestatusunidad = ? ";
    /**
     * No column list is given, so the 17 placeholders are filled in the table's own column order;
     * create must bind values in exactly that order.
     */
    private static final String INSERT = "INSERT INTO "
            + "monitoreo.estatusunidad"
            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM "
            + "monitoreo.estatusunidad"
            + " WHERE idestatusunidad = ? ";
    /**
     * Sixteen SET placeholders followed by the key in the WHERE clause, so edit binds
     * idestatusunidad last, as parameter 17.
     */
    private static final String UPDATE = "UPDATE "
            + "monitoreo.estatusunidad"
            + " SET idunidad = ?, idtipounidad = ?, idestatus = ?, "
            + "fechahoraini = ?, fechahorafin = ?, idorigen = ?, iddestino = ?, observaciones = ?, "
            + "consecutivo = ?, fechahoracaptura = ?, idpersonal = ?, noeconomico = ?, "
            + "esautomatico = ?, idviaje = ?, idoficinaviaje = ?, estatus = ? WHERE idestatusunidad = ?";

    /**
     * Constructed by the injector, which supplies the Persistencia instance and the server name
     * bound as Server13.
     */
    @Inject
    public EstatusunidadDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text recorded by the latest call, or "" if that call reset it and failed
     * before recording, or if edit found no changed column.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the value of executeUpdate, which is the affected row count (1
     * on success), not a generated key; returns -1 after logging when a SQLException occurs.
     */
    @Override
    public long create(Estatusunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The caller supplies the primary key, since the first placeholder is idestatusunidad
            // and no sequence value is requested.
            pp.setInt(i++, o.getIdestatusunidad());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdestatus());
            // java.util.Date is converted to java.sql.Timestamp keeping its milliseconds; a null
            // date is bound as null instead of throwing.
            pp.setTimestamp(i++, o.getFechahoraini() != null ? new Timestamp(
                    o.getFechahoraini().getTime()) : null);
            pp.setTimestamp(i++, o.getFechahorafin() != null ? new Timestamp(
                    o.getFechahorafin().getTime()) : null);
            pp.setInt(i++, o.getIdorigen());
            pp.setInt(i++, o.getIddestino());
            pp.setString(i++, o.getObservaciones());
            pp.setLong(i++, o.getConsecutivo());
            pp.setTimestamp(i++,
                    o.getFechahoracaptura() != null ? new Timestamp(o
                            .getFechahoracaptura().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getEsautomatico());
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getEstatus());

            // Recorded before executing so that the log written in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
                    pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every non-key column of the row whose idestatusunidad matches obj, returning the
     * affected row count, or -1 when no such row exists or a SQLException occurs.
     */
    @Override
    public int edit(Estatusunidad obj) {
        lastQuery = "";
        // The stored row is loaded first, both to confirm it exists and to keep its values for
        // getShortUpdate; find resets lastQuery, which is why it is overwritten below.
        Estatusunidad original = find(obj);
        if (original != null) {
            Estatusunidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdestatus());
                pp.setTimestamp(i++, o.getFechahoraini() != null ? new Timestamp(
                        o.getFechahoraini().getTime()) : null);
                pp.setTimestamp(i++, o.getFechahorafin() != null ? new Timestamp(
                        o.getFechahorafin().getTime()) : null);
                pp.setInt(i++, o.getIdorigen());
                pp.setInt(i++, o.getIddestino());
                pp.setString(i++, o.getObservaciones());
                pp.setLong(i++, o.getConsecutivo());
                pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(
                        o.getFechahoracaptura().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getEsautomatico());
                pp.setInt(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setInt(i++, o.getEstatus());
                // The key goes last because it fills the WHERE placeholder after the sixteen SET
                // columns.
                pp.setInt(i++, o.getIdestatusunidad());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
                        pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update lastQuery is replaced by the shorter statement listing
                // only the columns that changed, or by "" when none changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                        lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by idestatusunidad alone, ignoring the other fields of o; returns the number of rows
     * removed (0 if the id is not present) or -1 on SQLException.
     */
    @Override
    public int remove(Estatusunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatusunidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
                    pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the row by o's idestatusunidad and returns a new Estatusunidad built from it; the
     * argument is only used for its id and is not filled in. Returns null when no row matches or a
     * SQLException occurs, and edit treats both cases as missing.
     */
    @Override
    public Estatusunidad find(Estatusunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatusunidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
                    pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT produced by the JoinBuilder, optionally filtered by cb, and turns each row
     * into a ModelMap holding one model per joined table. Returns an empty list when jb is null,
     * and null when any exception is thrown.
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
            // Filter values decide how criteria are attached: with at least one value, the
            // prepared criteria follow " WHERE "; otherwise they are appended directly to the base
            // SQL, which suits criteria that only carry clauses such as ordering.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null
                    && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()
                        + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally in list order, so they must match the order of
                    // the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for every row so the chain of DAOs walks the join list
                // from its first entry each time; the starting column index is 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the joined findBy, but against SELECT * on this table alone,
     * mapping each row with getEntityFromRS; returns null on SQLException.
     */
    @Override
    public List<Estatusunidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estatusunidad o = null;
        List<Estatusunidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null
                    && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE
                        + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria object makes findBy run the base SELECT with no WHERE clause, returning
     * every row.
     */
    @Override
    public List<Estatusunidad> findAll() {
        return findBy(null);
    }

    /**
     * Counts rows with the supplied query, which must select the count in its first column,
     * applying cb the same way as findBy. Returns 0 if the query yields no row and -1 on
     * SQLException.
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
            } else if (cb.getValuesList() != null
                    && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the table's SELECT COUNT(*) as the base query.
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
     * Returns the database server's current timestamp rather than the local clock, or null on
     * error; lastQuery is not touched here.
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
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
                    .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by unqualified column names into a new Estatusunidad; the cursor must
     * already be on a row. Returns null only when rs is null.
     */
    @Override
    public Estatusunidad getEntityFromRS(ResultSet rs) throws SQLException {
        Estatusunidad o = null;
        if (rs != null) {
            o = new Estatusunidad();
            o.setIdestatusunidad(rs.getInt("idestatusunidad"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdestatus(rs.getInt("idestatus"));
            // Timestamp is a subclass of java.util.Date, so the driver value is stored directly
            // and a SQL NULL stays null.
            o.setFechahoraini(rs.getTimestamp("fechahoraini"));
            o.setFechahorafin(rs.getTimestamp("fechahorafin"));
            o.setIdorigen(rs.getInt("idorigen"));
            o.setIddestino(rs.getInt("iddestino"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setConsecutivo(rs.getLong("consecutivo"));
            o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setEsautomatico(rs.getInt("esautomatico"));
            o.setIdviaje(rs.getInt("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setEstatus(rs.getInt("estatus"));

            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns from a joined row and hands the rest of the row to the DAO of the
     * next join. The innermost DAO creates the ModelMap, and each DAO adds its model under its
     * alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,
            Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatusunidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The alias comes from the Join passed in by the previous DAO; on the first call
            // (actual is null) this DAO consumes the first Join from the iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatusunidad();
            // Columns are read by alias-qualified name, so the joined SQL must expose them under
            // labels such as alias.idestatusunidad.
            o.setIdestatusunidad(rs.getInt(alias + ".idestatusunidad"));
            // index advances once per column read, 17 in all; starting from 1 it reaches 18 when
            // passed to the next DAO, although lookups here go by name rather than position.
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setFechahoraini(rs.getTimestamp(alias + ".fechahoraini"));
            index++;
            o.setFechahorafin(rs.getTimestamp(alias + ".fechahorafin"));
            index++;
            o.setIdorigen(rs.getInt(alias + ".idorigen"));
            index++;
            o.setIddestino(rs.getInt(alias + ".iddestino"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setConsecutivo(rs.getLong(alias + ".consecutivo"));
            index++;
            o.setFechahoracaptura(rs.getTimestamp(alias + ".fechahoracaptura"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setEsautomatico(rs.getInt(alias + ".esautomatico"));
            index++;
            o.setIdviaje(rs.getInt(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            // Example: with joins [e, u], this call reads the e columns, takes Join u, asks the
            // injector for u's DAO class and recurses; that DAO finds no further join, creates the
            // map and adds u, then this method adds e.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject()
                            .getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A Join without a DAO class would leave its columns unmapped, so the walk
                    // stops with an unchecked exception, which the joined findBy catches and logs.
                    throw new RuntimeException(
                            "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Last entry in the chain: the map that every earlier DAO adds its model to is
                // created here.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that sets only the columns whose values differ between the stored
     * row and the new one, with parameters filled in; used only to replace lastQuery after edit.
     */
    private String getShortUpdate(Estatusunidad before, Estatusunidad after)
            throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE " + "monitoreo.estatusunidad"
                + " SET ";

        // The stored row was fetched by this same id, so this column is normally unchanged and
        // left out.
        if (before.getIdestatusunidad() != after.getIdestatusunidad()) {
            temp += "idestatusunidad = ?, ";
            lista.add(after.getIdestatusunidad());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        // Dates take two branches: the first catches a non-null old value that differs, including
        // a new null; the second catches a null old value replaced by a non-null one. Both null
        // counts as unchanged.
        if (before.getFechahoraini() != null
                && !before.getFechahoraini().equals(after.getFechahoraini())) {
            temp += "fechahoraini = ?, ";
            lista.add(after.getFechahoraini());
        } else if (before.getFechahoraini() != after.getFechahoraini()
                && (before.getFechahoraini() == null || after.getFechahoraini() == null)) {
            temp += "fechahoraini = ?, ";
            lista.add(after.getFechahoraini());
        }
        if (before.getFechahorafin() != null
                && !before.getFechahorafin().equals(after.getFechahorafin())) {
            temp += "fechahorafin = ?, ";
            lista.add(after.getFechahorafin());
        } else if (before.getFechahorafin() != after.getFechahorafin()
                && (before.getFechahorafin() == null || after.getFechahorafin() == null)) {
            temp += "fechahorafin = ?, ";
            lista.add(after.getFechahorafin());
        }
        if (before.getIdorigen() != after.getIdorigen()) {
            temp += "idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        if (before.getIddestino() != after.getIddestino()) {
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        // Objects.equals treats two nulls as equal and never throws on a null old value, so text
        // columns need only one check.
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if (before.getFechahoracaptura() != null
                && !before.getFechahoracaptura().equals(
                        after.getFechahoracaptura())) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        } else if (before.getFechahoracaptura() != after.getFechahoracaptura()
                && (before.getFechahoracaptura() == null || after
                        .getFechahoracaptura() == null)) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getEsautomatico() != after.getEsautomatico()) {
            temp += "esautomatico = ?, ";
            lista.add(after.getEsautomatico());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!Objects.equals(before.getIdoficinaviaje(), after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // Anything beyond the bare prefix means at least one column changed.
        if (!temp.equals("UPDATE " + "monitoreo.estatusunidad"
                + " SET ")) {
            // Removes the trailing ", " left by the last column. Example: if only observaciones
            // changed, the text becomes "UPDATE monitoreo.estatusunidad SET observaciones = ?
            // WHERE idestatusunidad = ?" with values [new text, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestatusunidad = ?";
            lista.add(after.getIdestatusunidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No differing column yields "", which edit stores as lastQuery.
            return "";
        }
    }
}
