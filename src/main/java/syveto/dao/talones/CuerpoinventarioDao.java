/*
 * Reads and writes rows of the talones.cuerpoinventario table, each identified by the pair
 * idinventario and cla_talon, and maps them to Cuerpoinventario objects. Each data method opens
 * its own connection through persistencia.connect(server), binds values on a PreparedStatement,
 * renders the SQL into lastQuery, and closes the statement, result set and connection in a finally
 * block. SQL failures are logged with that rendered SQL, and the method then returns -1 or null
 * instead of throwing. edit first loads the stored row with find, so that after the update it can
 * replace lastQuery with a statement holding only the changed columns. The join variant of findBy
 * walks a JoinBuilder's join list, and getMapFromRS hands each row on to the next join's DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cuerpoinventario;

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

public class CuerpoinventarioDao implements GenericDao<Cuerpoinventario> {

    protected Persistencia persistencia;
    /**
     * Server name injected under the name "Server23", and passed to every persistencia.connect
     * call.
     */
    protected String server;
    /**
     * Shared mutable state: most data methods reset it to an empty string, then fill it with
     * rendered SQL before executing, so a failure log and getLastQuery both show the statement
     * that was attempted.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.cuerpoinventario";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.cuerpoinventario";
    private static final String FIND_BY_ID = "SELECT * FROM talones.cuerpoinventario WHERE idinventario = ? AND cla_talon = ? ";
    /**
     * The fifteen positional placeholders depend on the table's column order matching the bind
     * order in create, with the two key columns first.
     */
    private static final String INSERT = "INSERT INTO talones.cuerpoinventario VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.cuerpoinventario WHERE idinventario = ? AND cla_talon = ? ";
    /**
     * The thirteen SET columns come first and the two key columns last, and edit binds its values
     * in exactly this order.
     */
    private static final String UPDATE = "UPDATE talones.cuerpoinventario SET idcliente = ?, idoficinacliente = ?, conincidencia = ?, idciudaddestino = ?, fechaentradaalmacen = ?, suma_flete = ?, idciudadorigen = ?, fechadoc = ?, horadoc = ?, fecharec = ?, horarec = ?, idbahia = ?, idzona = ? WHERE idinventario = ? AND cla_talon = ?";

    @Inject
    public CuerpoinventarioDao(Persistencia db, @Named("Server23") String server) {
        this.persistencia = db;
        this.server = server;
    }

    /**
     * Holds the SQL rendered by the most recent data call; after a successful edit it holds only
     * the changed-column statement, or an empty string if nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, so a single inserted row gives 1; -1
     * means an SQLException was caught and logged.
     */
    @Override
    public long create(Cuerpoinventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getConincidencia());
            pp.setInt(i++, o.getIdciudaddestino());
            // Dates are rebuilt as java.sql.Date from their epoch millis, and a null getter passes
            // null through; the time fields below work the same way with java.sql.Time.
            pp.setDate(i++, o.getFechaentradaalmacen() != null ? new Date(o.getFechaentradaalmacen().getTime()) : null);
            pp.setDouble(i++, o.getSuma_flete());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setDate(i++, o.getFechadoc() != null ? new Date(o.getFechadoc().getTime()) : null);
            pp.setTime(i++, o.getHoradoc() != null ? new Time(o.getHoradoc().getTime()) : null);
            pp.setDate(i++, o.getFecharec() != null ? new Date(o.getFecharec().getTime()) : null);
            pp.setTime(i++, o.getHorarec() != null ? new Time(o.getHorarec().getTime()) : null);
            pp.setInt(i++, o.getIdbahia());
            pp.setInt(i++, o.getIdzona());
            // Rendered before execution, so that if the statement fails the catch block logs the
            // exact insert that was sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();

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
     * Returns -1 without running an UPDATE when find returns null, either because no row has this
     * key or because the lookup failed; find also overwrites lastQuery along the way.
     */
    @Override
    public int edit(Cuerpoinventario obj) {
        lastQuery = "";
        // The stored row is kept so that getShortUpdate can compare it with the new values once
        // the update has run.
        Cuerpoinventario original = find(obj);
        if (original != null) {
            Cuerpoinventario o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getConincidencia());
                pp.setInt(i++, o.getIdciudaddestino());
                pp.setDate(i++, o.getFechaentradaalmacen() != null ? new Date(o.getFechaentradaalmacen().getTime()) : null);
                pp.setDouble(i++, o.getSuma_flete());
                pp.setInt(i++, o.getIdciudadorigen());
                pp.setDate(i++, o.getFechadoc() != null ? new Date(o.getFechadoc().getTime()) : null);
                pp.setTime(i++, o.getHoradoc() != null ? new Time(o.getHoradoc().getTime()) : null);
                pp.setDate(i++, o.getFecharec() != null ? new Date(o.getFecharec().getTime()) : null);
                pp.setTime(i++, o.getHorarec() != null ? new Time(o.getHorarec().getTime()) : null);
                pp.setInt(i++, o.getIdbahia());
                pp.setInt(i++, o.getIdzona());
                // The key values are bound last to fill the WHERE placeholders of UPDATE.
                pp.setLong(i++, o.getIdinventario());
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more on success, so this branch runs on
                // every successful update and replaces the full statement with the diff, which is
                // empty when no column changed.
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
        }
        return -1;
    }

    /**
     * Returns the number of deleted rows, which is 0 when no row has this key, or -1 after a
     * logged SQLException.
     */
    @Override
    public int remove(Cuerpoinventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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
     * Only the key fields of the argument are used; the result is a new object built from the
     * first matching row, or null when there is no match or the query failed.
     */
    @Override
    public Cuerpoinventario find(Cuerpoinventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null JoinBuilder returns an empty list without connecting; a logged failure returns null
     * instead, so callers can tell the two outcomes apart.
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
            // With no criteria the join SQL runs as is; with bound values " WHERE " is inserted
            // before the criteria; otherwise the criteria text is appended directly, so it must
            // bring its own leading space and clause.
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
                    // Parameters are bound from position 1 in the order of the values list, which
                    // must match the order of the placeholders in the prepared criteria.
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
                // Every row gets a fresh iterator over the join list, starting at column index 1
                // with no current join, so the first Join's alias is applied to this table's
                // columns.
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
     * Uses the same three-way criteria branching as the join variant, on SELECT * from the table;
     * it returns an empty list when no rows match and null after a logged SQLException.
     */
    @Override
    public List<Cuerpoinventario> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuerpoinventario o = null;
        List<Cuerpoinventario> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Null criteria select every row of the table with no WHERE clause.
     */
    @Override
    public List<Cuerpoinventario> findAll() {
        return findBy(null);
    }

    /**
     * The query must be a count statement whose first column of the first row holds the total; the
     * result is 0 if no row comes back and -1 after a logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            // Criteria are appended with the same rules as findBy: " WHERE " only when there are
            // bound values, otherwise the criteria text is added as is.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the table with GET_COUNT, filtered by the criteria when given.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock with CURRENT_TIMESTAMP rather than the JVM's; the value is
     * a java.sql.Timestamp, and lastQuery is left untouched.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by unqualified column names, so the caller must already have moved the
     * cursor with next(); under JDBC, SQL NULL in the numeric columns comes back as 0, while NULL
     * dates and times stay null.
     */
    @Override
    public Cuerpoinventario getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerpoinventario o = null;
        if (rs != null) {
            o = new Cuerpoinventario();
            o.setIdinventario(rs.getLong("idinventario"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setConincidencia(rs.getInt("conincidencia"));
            o.setIdciudaddestino(rs.getInt("idciudaddestino"));
            o.setFechaentradaalmacen(rs.getDate("fechaentradaalmacen"));
            o.setSuma_flete(rs.getDouble("suma_flete"));
            o.setIdciudadorigen(rs.getInt("idciudadorigen"));
            o.setFechadoc(rs.getDate("fechadoc"));
            o.setHoradoc(rs.getTime("horadoc"));
            o.setFecharec(rs.getDate("fecharec"));
            o.setHorarec(rs.getTime("horarec"));
            o.setIdbahia(rs.getInt("idbahia"));
            o.setIdzona(rs.getInt("idzona"));
            return o;
        }
        return null;
    }

    /**
     * The column counter i starts at index and goes up by one for each of the fifteen columns, so
     * a call with index 1 hands 16 to the next DAO; the columns themselves are read by
     * alias-qualified label, not by position.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, final int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuerpoinventario o = null;
        if (rs != null && join != null) {
            int i = index;
            String alias = null;
            // When another DAO called in with its Join, that Join's alias is used; at the head of
            // the chain the next Join is taken from the iterator, which also advances it for the
            // later hasNext check.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuerpoinventario();
            // Labels take the form alias.column, so the join SQL must expose this table's columns
            // under those qualified names.
            o.setIdinventario(rs.getLong(alias + ".idinventario"));
            i++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            i++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            i++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            i++;
            o.setConincidencia(rs.getInt(alias + ".conincidencia"));
            i++;
            o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino"));
            i++;
            o.setFechaentradaalmacen(rs.getDate(alias + ".fechaentradaalmacen"));
            i++;
            o.setSuma_flete(rs.getDouble(alias + ".suma_flete"));
            i++;
            o.setIdciudadorigen(rs.getInt(alias + ".idciudadorigen"));
            i++;
            o.setFechadoc(rs.getDate(alias + ".fechadoc"));
            i++;
            o.setHoradoc(rs.getTime(alias + ".horadoc"));
            i++;
            o.setFecharec(rs.getDate(alias + ".fecharec"));
            i++;
            o.setHorarec(rs.getTime(alias + ".horarec"));
            i++;
            o.setIdbahia(rs.getInt(alias + ".idbahia"));
            i++;
            o.setIdzona(rs.getInt(alias + ".idzona"));
            i++;
            // If more joins remain, the next Join's DAO class is resolved through the injector and
            // fills the map first; only the last DAO in the chain creates the empty ModelMap, and
            // each DAO adds its model on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The same iterator is passed along, so each DAO in the chain takes exactly one
                // Join from it.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, i, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose values differ between the stored row and the
     * new object, rendered with the new values through DBUtils; it returns "" when nothing
     * differs.
     */
    private String getShortUpdate(Cuerpoinventario before, Cuerpoinventario after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.cuerpoinventario SET ";

        if (before.getIdinventario() != after.getIdinventario()) {
            temp += "idinventario = ?, ";
            lista.add(after.getIdinventario());
        }
        // String fields are compared with equals on the stored value, so the stored cla_talon and
        // idoficinacliente must not be null here.
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if (before.getConincidencia() != after.getConincidencia()) {
            temp += "conincidencia = ?, ";
            lista.add(after.getConincidencia());
        }
        if (before.getIdciudaddestino() != after.getIdciudaddestino()) {
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }
        // The first branch catches a non-null stored date that changed, including a change to
        // null; the else branch catches null becoming non-null; two nulls, or two equal dates, add
        // nothing.
        if (before.getFechaentradaalmacen() != null && !before.getFechaentradaalmacen().equals(after.getFechaentradaalmacen())) {
            temp += "fechaentradaalmacen = ?, ";
            lista.add(after.getFechaentradaalmacen());
        } else {
            if (before.getFechaentradaalmacen() != after.getFechaentradaalmacen() && (before.getFechaentradaalmacen() == null || after.getFechaentradaalmacen() == null)) {
                temp += "fechaentradaalmacen = ?, ";
                lista.add(after.getFechaentradaalmacen());
            }
        }
        // The double is compared with !=, so 10.0 against 10.0 is unchanged, while any difference
        // in the stored value, however small, adds the column.
        if (before.getSuma_flete() != after.getSuma_flete()) {
            temp += "suma_flete = ?, ";
            lista.add(after.getSuma_flete());
        }
        if (before.getIdciudadorigen() != after.getIdciudadorigen()) {
            temp += "idciudadorigen = ?, ";
            lista.add(after.getIdciudadorigen());
        }
        if (before.getFechadoc() != null && !before.getFechadoc().equals(after.getFechadoc())) {
            temp += "fechadoc = ?, ";
            lista.add(after.getFechadoc());
        } else {
            if (before.getFechadoc() != after.getFechadoc() && (before.getFechadoc() == null || after.getFechadoc() == null)) {
                temp += "fechadoc = ?, ";
                lista.add(after.getFechadoc());
            }
        }
        if (before.getHoradoc() != null && !before.getHoradoc().equals(after.getHoradoc())) {
            temp += "horadoc = ?, ";
            lista.add(after.getHoradoc());
        } else {
            if (before.getHoradoc() != after.getHoradoc() && (before.getHoradoc() == null || after.getHoradoc() == null)) {
                temp += "horadoc = ?, ";
                lista.add(after.getHoradoc());
            }
        }
        if (before.getFecharec() != null && !before.getFecharec().equals(after.getFecharec())) {
            temp += "fecharec = ?, ";
            lista.add(after.getFecharec());
        } else {
            if (before.getFecharec() != after.getFecharec() && (before.getFecharec() == null || after.getFecharec() == null)) {
                temp += "fecharec = ?, ";
                lista.add(after.getFecharec());
            }
        }
        if (before.getHorarec() != null && !before.getHorarec().equals(after.getHorarec())) {
            temp += "horarec = ?, ";
            lista.add(after.getHorarec());
        } else {
            if (before.getHorarec() != after.getHorarec() && (before.getHorarec() == null || after.getHorarec() == null)) {
                temp += "horarec = ?, ";
                lista.add(after.getHorarec());
            }
        }
        if (before.getIdbahia() != after.getIdbahia()) {
            temp += "idbahia = ?, ";
            lista.add(after.getIdbahia());
        }
        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        // The "SET " prefix alone means no column differed; otherwise the trailing ", " is cut
        // off, so "SET idzona = ?, " becomes "SET idzona = ?" before the key clause is added.
        if (!temp.equals("UPDATE talones.cuerpoinventario SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinventario = ? AND cla_talon = ?";
            // The key values of the new object are appended last, matching the two WHERE
            // placeholders after the SET values in the list.
            lista.add(after.getIdinventario());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
