/*
 * Stores and reads rows of camiones.remolquesdedicados_historico over JDBC, mapping each row to
 * and from a Remolquesdedicados_historico. Every public operation opens its own connection to the
 * injected server through Persistencia, runs one prepared statement, and closes the result set,
 * statement and connection in a finally block. The per-instance lastQuery field is reset at the
 * start of most calls and then holds the SQL text with its parameters filled in. That text goes to
 * the error logger and is returned by getLastQuery. The query methods catch SQL failures and
 * report them through return values (-1 or null), and getMapFromRS chains across DAOs to build the
 * joined results of findBy with a JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Remolquesdedicados_historico;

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
import java.util.Objects;
import java.util.logging.Level;

public class Remolquesdedicados_historicoDao implements syveto.core.GenericDao<Remolquesdedicados_historico> {

    /**
     * Connection source; connect(server) is called once per operation, and that same operation
     * closes the returned connection.
     */
    protected syveto.core.Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected under the name Server13.
     */
    protected String server;
    /**
     * Latest statement text with its parameter values substituted, kept for logging and for
     * callers. It is not synchronized, so concurrent calls on one instance overwrite each other's
     * value.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount; criteria from a CriteriaBuilder are appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.remolquesdedicados_historico";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.remolquesdedicados_historico";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.remolquesdedicados_historico WHERE idremolquesdedicadoshistorico = ? ";
    /**
     * No column list, so values bind in table column order: the leading null goes to the generated
     * key column, and the twelve placeholders follow the order of the setters in create.
     */
    private static final String INSERT = "INSERT INTO camiones.remolquesdedicados_historico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.remolquesdedicados_historico WHERE idremolquesdedicadoshistorico = ? ";
    /**
     * The key column is the thirteenth parameter, bound last in edit.
     */
    private static final String UPDATE = "UPDATE camiones.remolquesdedicados_historico SET idremolquesdedicados = ?, idremolque = ?, idoficina = ?, observaciones = ?, fecharegistro = ?, horaregistro = ?, dias = ?, totaldias = ?, idcatalogoestatusunidades = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idremolquesdedicadoshistorico = ?";

    @Inject
    public Remolquesdedicados_historicoDao(syveto.core.Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds "" after a failure that happens before the SQL text is built, and after an edit that
     * changed no column.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns its generated key, for example 57 if the database numbers the
     * new row 57. If the driver returns no generated key, the result is the executeUpdate row
     * count instead; on SQLException it is -1.
     */
    @Override
    public long create(Remolquesdedicados_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdremolquesdedicados());
            pp.setInt(i++, o.getIdremolque());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getObservaciones());
            // Converts through epoch milliseconds; a null date is passed on as null instead of
            // being dereferenced.
            pp.setDate(i++, (o.getFecharegistro() != null ? new java.sql.Date(o.getFecharegistro().getTime()) : null));
            pp.setTime(i++, (o.getHoraregistro() != null ? new java.sql.Time(o.getHoraregistro().getTime()) : null));
            pp.setInt(i++, o.getDias());
            pp.setInt(i++, o.getTotaldias());
            pp.setInt(i++, o.getIdcatalogoestatusunidades());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            // Built before execution so that the log entry on failure shows the exact statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the affected-row count until the generated key, if one comes back, replaces
            // it.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Updates the row whose id matches obj, writing all twelve columns from obj. Returns -1 if no
     * row has that id or on SQLException, otherwise the row count from executeUpdate.
     */
    @Override
    public int edit(Remolquesdedicados_historico obj) {
        lastQuery = "";
        // Loads the stored row first, both to confirm it exists and to compare it with obj
        // afterwards. This call also sets lastQuery to its SELECT.
        Remolquesdedicados_historico original = find(obj);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Remolquesdedicados_historico o = obj;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdremolquesdedicados());
                pp.setInt(i++, o.getIdremolque());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, (o.getFecharegistro() != null ? new java.sql.Date(o.getFecharegistro().getTime()) : null));
                pp.setTime(i++, (o.getHoraregistro() != null ? new java.sql.Time(o.getHoraregistro().getTime()) : null));
                pp.setInt(i++, o.getDias());
                pp.setInt(i++, o.getTotaldias());
                pp.setInt(i++, o.getIdcatalogoestatusunidades());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdremolquesdedicadoshistorico());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // Replaces the full UPDATE text with one that lists only the changed columns, or
                // with "" when obj matches the stored row. For example, changing only dias from 3
                // to 5 gives a statement that sets only dias, with 5 substituted.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;

        } else {
            return -1;
        }
    }

    /**
     * Deletes by primary key only; the other fields of o are ignored. Returns the affected-row
     * count (0 when no row had that id) or -1 on SQLException.
     */
    @Override
    public int remove(Remolquesdedicados_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdremolquesdedicadoshistorico());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Looks up one row by o's id and returns a new entity built from it, not o itself. Returns
     * null when no row matches or the query fails.
     */
    @Override
    public Remolquesdedicados_historico find(Remolquesdedicados_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdremolquesdedicadoshistorico());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the query text produced by the JoinBuilder and returns one ModelMap per row, each
     * holding one entity per join alias. A null jb returns an empty list without touching the
     * database. Any exception, including one raised while mapping joins in getMapFromRS, returns
     * null.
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
                } else {
                    // Criteria with bound values are placed after " WHERE ". Criteria without
                    // values are appended as they are, so any separator they need must come from
                    // getPreparedCriteria itself.
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Placeholders are bound in the order of getValuesList, which must match
                        // the order of the ? marks in getPreparedCriteria.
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
                    // Takes a fresh iterator for each row so every row walks the join list from
                    // the first join; index 1 starts the chain.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                list = null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return list;
        }
    }

    /**
     * Same criteria handling as the join overload, but reads plain entities from SELECT *. A null
     * cb selects every row, and an SQLException returns null instead of a list.
     */
    @Override
    public List<Remolquesdedicados_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Remolquesdedicados_historico o = null;
        List<Remolquesdedicados_historico> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Every row of the table, unfiltered.
     */
    @Override
    public List<Remolquesdedicados_historico> findAll() {
        return findBy(null);
    }

    /**
     * query is the SELECT COUNT base that criteria are appended to. Returns the first column of
     * the first row, 0 if no row comes back, or -1 on SQLException.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts with GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database rather than the JVM, so the result follows the database's
     * clock. Returns null if the query yields no row or fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Maps the current row by column name, so the caller must already have moved the cursor with
     * next(). A null rs returns null, and an SQL error on any column propagates to the caller.
     */
    @Override
    public Remolquesdedicados_historico getEntityFromRS(ResultSet rs) throws SQLException {
        Remolquesdedicados_historico o;
        if (rs != null) {
            o = new Remolquesdedicados_historico();
            o.setIdremolquesdedicadoshistorico(rs.getInt("idremolquesdedicadoshistorico"));
            o.setIdremolquesdedicados(rs.getInt("idremolquesdedicados"));
            o.setIdremolque(rs.getInt("idremolque"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFecharegistro(rs.getDate("fecharegistro"));
            o.setHoraregistro(rs.getTime("horaregistro"));
            o.setDias(rs.getInt("dias"));
            o.setTotaldias(rs.getInt("totaldias"));
            o.setIdcatalogoestatusunidades(rs.getInt("idcatalogoestatusunidades"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            o = null;
        }
        return o;
    }

    /**
     * Builds one entity from the columns prefixed by its join alias, then hands the shared
     * iterator to the DAO of the next join, which adds its own entity and recurses further. The
     * last DAO in the chain creates the empty ModelMap, and each level adds its model on the way
     * back, so the map fills from the last join to the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc;
        String alias;
        Remolquesdedicados_historico o;
        Join j;
        if (rs != null && join != null) {
            alias = null;
            // The first call in a chain gets actual == null and takes its alias from the first
            // join; later calls receive the join that selected them.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Remolquesdedicados_historico();
            o.setIdremolquesdedicadoshistorico(rs.getInt(alias + ".idremolquesdedicadoshistorico"));
            // index counts the 13 columns read here and is passed on, even though columns are read
            // by alias label rather than by position. Starting at 1, the next DAO receives 14.
            index++;
            o.setIdremolquesdedicados(rs.getInt(alias + ".idremolquesdedicados"));
            index++;
            o.setIdremolque(rs.getInt(alias + ".idremolque"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFecharegistro(rs.getDate(alias + ".fecharegistro"));
            index++;
            o.setHoraregistro(rs.getTime(alias + ".horaregistro"));
            index++;
            o.setDias(rs.getInt(alias + ".dias"));
            index++;
            o.setTotaldias(rs.getInt(alias + ".totaldias"));
            index++;
            o.setIdcatalogoestatusunidades(rs.getInt(alias + ".idcatalogoestatusunidades"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Consuming the next join here is what advances the chain. The same iterator object is
            // passed down, so each level sees only the joins that remain.
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the whole row fails; findBy
                    // catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance comes from the Guice injector for the class named in the join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Keyed by alias, so callers fetch each table's entity by the alias used in the
            // JoinBuilder.
            mc.addModel(alias, o);
            return mc;
        }
        return null;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ between the stored row
     * and the edited one, with the new values substituted. It is used only for lastQuery and never
     * executed, and it returns "" when nothing differs.
     */
    private String getShortUpdate(Remolquesdedicados_historico before, Remolquesdedicados_historico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.remolquesdedicados_historico SET ";
        // Primitive int fields compare with !=. Strings use Objects.equals, so a null on one side
        // counts as a change, while null on both sides does not.
        if (before.getIdremolquesdedicadoshistorico() != after.getIdremolquesdedicadoshistorico()) {
            temp += "idremolquesdedicadoshistorico = ?, ";
            lista.add(after.getIdremolquesdedicadoshistorico());
        }
        if (before.getIdremolquesdedicados() != after.getIdremolquesdedicados()) {
            temp += "idremolquesdedicados = ?, ";
            lista.add(after.getIdremolquesdedicados());
        }
        if (before.getIdremolque() != after.getIdremolque()) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // Dates compare by equals when before is non-null, and the else branch catches a null
        // before with a non-null after. If both are null they are the same reference and there is
        // no change. Example: before null and after set takes the second branch and adds
        // fecharegistro.
        if (before.getFecharegistro() != null && !before.getFecharegistro().equals(after.getFecharegistro())) {
            temp += "fecharegistro = ?, ";
            lista.add(after.getFecharegistro());
        } else if (before.getFecharegistro() != after.getFecharegistro() && (before.getFecharegistro() == null || after.getFecharegistro() == null)) {
            temp += "fecharegistro = ?, ";
            lista.add(after.getFecharegistro());
        }
        if (before.getHoraregistro() != null && !before.getHoraregistro().equals(after.getHoraregistro())) {
            temp += "horaregistro = ?, ";
            lista.add(after.getHoraregistro());
        } else if (before.getHoraregistro() != after.getHoraregistro() && (before.getHoraregistro() == null || after.getHoraregistro() == null)) {
            temp += "horaregistro = ?, ";
            lista.add(after.getHoraregistro());
        }
        if (before.getDias() != after.getDias()) {
            temp += "dias = ?, ";
            lista.add(after.getDias());
        }
        if (before.getTotaldias() != after.getTotaldias()) {
            temp += "totaldias = ?, ";
            lista.add(after.getTotaldias());
        }
        if (before.getIdcatalogoestatusunidades() != after.getIdcatalogoestatusunidades()) {
            temp += "idcatalogoestatusunidades = ?, ";
            lista.add(after.getIdcatalogoestatusunidades());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Runs only when at least one column was added: it drops the trailing ", " and appends the
        // key condition, with after's id as the last value.
        if (!temp.equals("UPDATE camiones.remolquesdedicados_historico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idremolquesdedicadoshistorico = ?";
            lista.add(after.getIdremolquesdedicadoshistorico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
