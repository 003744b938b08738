/*
 * Reads and writes rows of the talones.talones_decomisados table over plain JDBC and maps them to
 * Talones_decomisados objects, or to ModelMap entries when a JoinBuilder chains several tables.
 * Each public method opens its own connection through persistencia for the injected server name,
 * prepares a statement, binds values, runs it and closes the result set, statement and connection
 * in a finally block. Before running a statement, each method except getCurrentDate writes its SQL
 * with the bound values filled in to the shared lastQuery field, so a failure log shows the
 * statement that failed. SQLExceptions are logged, not thrown, and turn into -1 or null results.
 * edit first loads the stored row with find, runs a full UPDATE, and then replaces lastQuery with
 * a shorter UPDATE that lists only the columns that changed.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talones_decomisados;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/*

 DAO para la tabla talones.talones_decomisados

 */
public class Talones_decomisadosDao implements GenericDao<Talones_decomisados> {

    /**
     * Source of connections; every method asks it for a fresh one with server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server23" key and passed to persistencia.connect on each
     * call.
     */
    protected String server;
    /**
     * SQL text of the latest statement with its parameters substituted, used in log messages and
     * returned by getLastQuery; each method resets it to "" on entry, so it is instance state that
     * every call overwrites.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talones_decomisados";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.talones_decomisados";
    private static final String FIND_BY_ID = "SELECT * FROM talones.talones_decomisados WHERE iddecomiso = ? ";
    /**
     * The leading null fills the first column, and the 18 placeholders take the remaining columns
     * in table order, so the bindings in create must follow that column order exactly; the first
     * column's value is read back through the generated keys.
     */
    private static final String INSERT = "INSERT INTO talones.talones_decomisados VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.talones_decomisados WHERE iddecomiso = ? ";
    /**
     * Eighteen SET placeholders followed by the key in the WHERE clause as the 19th; edit binds
     * them in this exact order, so adding a column means changing both this text and the binding
     * list.
     */
    private static final String UPDATE = "UPDATE talones.talones_decomisados SET "
            + "cla_talon = ?, "
            + "unidad = ?, "
            + "remitente = ?, "
            + "destinatario = ?, "
            + "contiene = ?, "
            + "bultos = ?, "
            + "oficinorigen = ?, "
            + "ciudaddestino = ?, "
            + "esMP = ?, "
            + "condicionpago = ?, "
            + "idpersonal = ?, "
            + "idmotivo_decomiso = ?, "
            + "tipo_decomiso = ?, "
            + "origendecomiso = ?, "
            + "observaciones = ?, "
            + "fechahora_decomiso = ?, "
            + "estatus = ?, "
            + "oficinadecomiso = ? "
            + "WHERE iddecomiso = ?";

    @Inject
    public Talones_decomisadosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key of the new row when the driver reports one, otherwise the update
     * count, and -1 after a logged SQLException.
     */
    @Override
    public long create(Talones_decomisados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getUnidad());
            pp.setString(i++, o.getRemitente());
            pp.setString(i++, o.getDestinatario());
            pp.setString(i++, o.getContiene());
            pp.setString(i++, o.getBultos());
            pp.setString(i++, o.getOficinorigen());
            pp.setString(i++, o.getCiudaddestino());
            pp.setString(i++, o.getEsMP());
            pp.setString(i++, o.getCondicionpago());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdmotivo_decomiso());
            pp.setInt(i++, o.getTipo_decomiso());
            pp.setString(i++, o.getOrigendecomiso());
            pp.setString(i++, o.getObservaciones());
            // A null date is bound as a null timestamp; otherwise its millisecond value is wrapped
            // in a java.sql.Timestamp.
            pp.setTimestamp(i++, o.getFechahora_decomiso() != null ? new Timestamp(o.getFechahora_decomiso().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getOficinadecomiso());
            // lastQuery is set before execution so that the catch block can log the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key starts as the affected-row count (1 for one inserted row) and is replaced by the
            // generated key if the driver returns one.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a caught SQLException, because the try block returns on every normal
        // path.
        return -1;
    }

    /**
     * Returns the number of rows updated, or -1 when no stored row has the object's iddecomiso or
     * when the update throws an SQLException.
     */
    @Override
    public int edit(Talones_decomisados obj) {
        int key;
        lastQuery = "";
        // find resets lastQuery and uses its own connection, so the read and the update run on
        // separate connections; its result is the snapshot that getShortUpdate compares against.
        Talones_decomisados original = find(obj);
        Talones_decomisados o;
        if (original != null) {
            o = obj;
        } else {
            return -1;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        try {
            ps = conn.prepareStatement(UPDATE);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getUnidad());
            pp.setString(i++, o.getRemitente());
            pp.setString(i++, o.getDestinatario());
            pp.setString(i++, o.getContiene());
            pp.setString(i++, o.getBultos());
            pp.setString(i++, o.getOficinorigen());
            pp.setString(i++, o.getCiudaddestino());
            pp.setString(i++, o.getEsMP());
            pp.setString(i++, o.getCondicionpago());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdmotivo_decomiso());
            pp.setInt(i++, o.getTipo_decomiso());
            pp.setString(i++, o.getOrigendecomiso());
            pp.setString(i++, o.getObservaciones());
            pp.setTimestamp(i++, o.getFechahora_decomiso() != null ? new Timestamp(o.getFechahora_decomiso().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getOficinadecomiso());
            // The 19th parameter, the key of the WHERE clause, is bound last to match UPDATE.
            pp.setInt(i++, o.getIddecomiso());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            key = ps.executeUpdate();
            // A JDBC row count is zero or more, so after every successful update lastQuery holds
            // the changed-columns statement, or "" if no field differed from the stored row.
            if (key >= 0) {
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
        return -1;
    }

    /**
     * Deletes by the object's iddecomiso and returns the deleted-row count (0 when nothing
     * matched) or -1 after an SQLException; no result set is opened here.
     */
    @Override
    public int remove(Talones_decomisados o) {
        lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddecomiso());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the argument's iddecomiso is read; the result is a new object built from the stored
     * row, or null when no row matches or the query fails.
     */
    @Override
    public Talones_decomisados find(Talones_decomisados o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddecomiso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first matching row is read, since the lookup is by key.
                o = this.getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Returns an empty list without querying when jb is null. The SQL is jb's text, followed by "
     * WHERE " plus the criteria when there are values to bind, or by the criteria text alone
     * otherwise. Values are bound with setObject in list order. Any Exception, including the
     * reflective ones thrown by getMapFromRS, is logged and gives null.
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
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
                // Each row starts at column index 1 with a fresh iterator over the joins, so the
                // first join's alias maps this table and the later joins pass on to the DAOs they
                // name.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // Rows for which getMapFromRS returns null are left out of the list.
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
     * Same query assembly as the join variant, but on FIND_BY_BASE; a null cb selects every row.
     * The result is null after an SQLException and otherwise a list that may be empty.
     */
    @Override
    public List<Talones_decomisados> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talones_decomisados o = null;
        List<Talones_decomisados> list = new ArrayList<Talones_decomisados>();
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Talones_decomisados> findAll() {
        // Null criteria make findBy run FIND_BY_BASE without a WHERE clause, so all rows of the
        // table are loaded.
        return findBy(null);
    }

    /**
     * query is the base count statement, and criteria are added the same way as in findBy. For
     * example, with criteria text "estatus = ?" and values [2], the statement becomes GET_COUNT +
     * " WHERE estatus = ?" with 2 bound. The result is the first column of the first row, 0 if no
     * row comes back, and -1 after an SQLException.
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
        // Counts with the table's own COUNT(*) statement as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria count every row in the table.
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the value comes from the server's clock
     * rather than the JVM's; returns null if no row comes back or the query fails, and does not
     * touch lastQuery.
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
                // The java.sql.Timestamp is returned as a java.util.Date, keeping its millisecond
                // value.
                Date o = rs.getTimestamp(1);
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
     * Reads the row the cursor is on, by unqualified column names, so the caller must have called
     * next first; JDBC getInt gives 0 for a SQL NULL integer column.
     */
    @Override
    public Talones_decomisados getEntityFromRS(ResultSet rs) throws SQLException {
        Talones_decomisados o = null;
        if (rs != null) {
            o = new Talones_decomisados();
            o.setIddecomiso(rs.getInt("iddecomiso"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setUnidad(rs.getString("unidad"));
            o.setRemitente(rs.getString("remitente"));
            o.setDestinatario(rs.getString("destinatario"));
            o.setContiene(rs.getString("contiene"));
            o.setBultos(rs.getString("bultos"));
            o.setOficinorigen(rs.getString("oficinorigen"));
            o.setCiudaddestino(rs.getString("ciudaddestino"));
            o.setEsMP(rs.getString("esMP"));
            o.setCondicionpago(rs.getString("condicionpago"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdmotivo_decomiso(rs.getInt("idmotivo_decomiso"));
            o.setTipo_decomiso(rs.getInt("tipo_decomiso"));
            o.setOrigendecomiso(rs.getString("origendecomiso"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechahora_decomiso(rs.getTimestamp("fechahora_decomiso"));
            o.setEstatus(rs.getInt("estatus"));
            o.setOficinadecomiso(rs.getString("oficinadecomiso"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Fills one Talones_decomisados from the columns labelled with this table's alias and then
     * passes the same row to the DAO of the next join. The innermost call creates the ModelMap,
     * and each level adds its model under its alias as the calls return. The alias comes from
     * actual when a caller passes the current join; otherwise the next join is taken from the
     * iterator, which is the first one on the initial call.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Talones_decomisados o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Talones_decomisados();
            o.setIddecomiso(rs.getInt(alias + ".iddecomiso"));
            // index counts the columns this table takes up: starting from 1, it is 20 after the 19
            // fields and is passed on as the first column of the next join, although the reads
            // here go by label, not by position.
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setUnidad(rs.getString(alias + ".unidad"));
            index++;
            o.setRemitente(rs.getString(alias + ".remitente"));
            index++;
            o.setDestinatario(rs.getString(alias + ".destinatario"));
            index++;
            o.setContiene(rs.getString(alias + ".contiene"));
            index++;
            o.setBultos(rs.getString(alias + ".bultos"));
            index++;
            o.setOficinorigen(rs.getString(alias + ".oficinorigen"));
            index++;
            o.setCiudaddestino(rs.getString(alias + ".ciudaddestino"));
            index++;
            o.setEsMP(rs.getString(alias + ".esMP"));
            index++;
            o.setCondicionpago(rs.getString(alias + ".condicionpago"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdmotivo_decomiso(rs.getInt(alias + ".idmotivo_decomiso"));
            index++;
            o.setTipo_decomiso(rs.getInt(alias + ".tipo_decomiso"));
            index++;
            o.setOrigendecomiso(rs.getString(alias + ".origendecomiso"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFechahora_decomiso(rs.getTimestamp(alias + ".fechahora_decomiso"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setOficinadecomiso(rs.getString(alias + ".oficinadecomiso"));
            index++;

            // The iterator is shared by the whole chain, so each DAO uses the next join in the
            // order the JoinBuilder holds them.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Message: the DAO class cannot be null when building a join; check the
                    // JoinBuilder.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the joined table is built by the Guice injector from the class named
                // in the join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last table in the chain starts an empty map, which the earlier levels then
                // fill as the calls return.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the edited object field by field and lists only the columns
     * whose values differ, with the new values. The result is text for lastQuery and is not
     * executed. For example, if only estatus changes from 1 to 2 on row 7, it yields the statement
     * "... SET estatus = ? WHERE iddecomiso = ?" with 2 and 7 filled in.
     */
    private String getShortUpdate(Talones_decomisados before, Talones_decomisados after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.talones_decomisados SET ";
        if (before.getIddecomiso() != after.getIddecomiso()) {
            temp += "iddecomiso = ?, ";
            lista.add(after.getIddecomiso());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getUnidad().equals(after.getUnidad())) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (!before.getRemitente().equals(after.getRemitente())) {
            temp += "remitente = ?, ";
            lista.add(after.getRemitente());
        }
        if (!before.getDestinatario().equals(after.getDestinatario())) {
            temp += "destinatario = ?, ";
            lista.add(after.getDestinatario());
        }
        if (!before.getContiene().equals(after.getContiene())) {
            temp += "contiene = ?, ";
            lista.add(after.getContiene());
        }
        if (!before.getBultos().equals(after.getBultos())) {
            temp += "bultos = ?, ";
            lista.add(after.getBultos());
        }
        if (!before.getOficinorigen().equals(after.getOficinorigen())) {
            temp += "oficinorigen = ?, ";
            lista.add(after.getOficinorigen());
        }
        if (!before.getCiudaddestino().equals(after.getCiudaddestino())) {
            temp += "ciudaddestino = ?, ";
            lista.add(after.getCiudaddestino());
        }
        if (!before.getEsMP().equals(after.getEsMP())) {
            temp += "esMP = ?, ";
            lista.add(after.getEsMP());
        }
        if (!before.getCondicionpago().equals(after.getCondicionpago())) {
            temp += "condicionpago = ?, ";
            lista.add(after.getCondicionpago());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdmotivo_decomiso() != after.getIdmotivo_decomiso()) {
            temp += "idmotivo_decomiso = ?, ";
            lista.add(after.getIdmotivo_decomiso());
        }
        if (before.getTipo_decomiso() != after.getTipo_decomiso()) {
            temp += "tipo_decomiso = ?, ";
            lista.add(after.getTipo_decomiso());
        }
        if (!before.getOrigendecomiso().equals(after.getOrigendecomiso())) {
            temp += "origendecomiso = ?, ";
            lista.add(after.getOrigendecomiso());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // The first branch covers a non-null stored date, including the case where the new one is
        // null, since equals(null) is false. The second covers a null stored date with a non-null
        // new one, and two nulls add nothing.
        if (before.getFechahora_decomiso() != null && !before.getFechahora_decomiso().equals(after.getFechahora_decomiso())) {
            temp += "fechahora_decomiso = ?, ";
            lista.add(after.getFechahora_decomiso());
        } else if (before.getFechahora_decomiso() != after.getFechahora_decomiso() && (before.getFechahora_decomiso() == null || after.getFechahora_decomiso() == null)) {
            temp += "fechahora_decomiso = ?, ";
            lista.add(after.getFechahora_decomiso());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getOficinadecomiso().equals(after.getOficinadecomiso())) {
            temp += "oficinadecomiso = ?, ";
            lista.add(after.getOficinadecomiso());
        }
        // Any change has lengthened the prefix, so an unchanged prefix means no column differs.
        if (!temp.equals("UPDATE talones.talones_decomisados SET ")) {
            // Cuts the trailing ", " left by the last added column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddecomiso = ?";
            lista.add(after.getIddecomiso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
