/*
 * Reads and writes rows of talones.maniobras_especiales_guias through JDBC, keyed by the three
 * columns idmaniobras_especiales, no_guia and cla_talon. Each public method that runs SQL opens
 * its own connection from persistencia for the injected server name, binds parameters in the order
 * its SQL text expects, and closes the statement, result set and connection in finally. Before
 * executing, each of these methods except getCurrentDate stores the SQL with its values inlined in
 * lastQuery, which getLastQuery exposes and the error log reuses. Failures are logged and turned
 * into -1 or null instead of exceptions. getEntityFromRS maps plain rows, while getMapFromRS
 * chains through other DAOs to map joined rows under their aliases.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobras_especiales_guias;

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

public class Maniobras_especiales_guiasDao implements GenericDao<Maniobras_especiales_guias> {

    /**
     * Source of connections; every method asks it for a fresh connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the connection target passed to persistencia.connect, bound by the injector to the
     * value named Server23.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in, or an empty string; each
     * call overwrites it, so on one shared instance it reflects whichever call ran last.
     */
    protected String lastQuery = "";

    // <editor-fold defaultstate="collapsed" desc="Queries">
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobras_especiales_guias";
    /**
     * Base for findBy(cb); criteria text from the CriteriaBuilder is appended to it, with a WHERE
     * only when there are bound values.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM talones.maniobras_especiales_guias";
    private final static String FIND_BY_ID = "SELECT * FROM talones.maniobras_especiales_guias WHERE "
            + "idmaniobras_especiales = ? AND no_guia = ? AND cla_talon = ? ";
    /**
     * No column list is given, so the 13 placeholders follow the table's own column order; create
     * binds cla_talon last to match.
     */
    private final static String INSERT = "INSERT INTO talones.maniobras_especiales_guias VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM talones.maniobras_especiales_guias WHERE "
            + "idmaniobras_especiales = ? AND no_guia = ? AND cla_talon = ? ";
    /**
     * The key columns appear only in the WHERE clause, so edit cannot change a row's key with this
     * statement.
     */
    private final static String UPDATE = "UPDATE talones.maniobras_especiales_guias SET "
            + "idciudaddestino = ?, porcentaje = ?, flete = ?, monto = ?, maniobras = ?, total = ?, idpersonal = ?, "
            + "fechamod = ?, horamod = ?, peso_guia = ? WHERE idmaniobras_especiales = ? AND no_guia = ? AND cla_talon = ?";
    // </editor-fold> 

    @Inject
    public Maniobras_especiales_guiasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Lets callers see the SQL of the previous call; after a successful edit it holds the reduced
     * form from getShortUpdate instead of the full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Maniobras_especiales_guias o) {
        // Cleared first so that a failure before the statement text is built logs an empty query
        // rather than one from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            pp = new PreparedParams(ps);
            i = 1;
            pp.setLong(i++, o.getIdmaniobras_especiales());
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getMonto());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getTotal());
            pp.setInt(i++, o.getIdpersonal());
            // A null modification date or time is bound as SQL NULL; otherwise its millisecond
            // value is wrapped in java.sql.Date or java.sql.Time as JDBC setters expect.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            pp.setDouble(i++, o.getPeso_guia());
            pp.setString(i++, o.getCla_talon());
            // Built before executing so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of inserted rows, not a generated key, so a
            // successful single-row insert gives 1 and any SQLException gives -1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Maniobras_especiales_guias obj) {
        lastQuery = "";
        // Loads the stored row by obj's key first; this also overwrites lastQuery, and a missing
        // row or a failed lookup makes edit return -1 without running the UPDATE.
        Maniobras_especiales_guias original = find(obj);
        if (original != null) {
            Maniobras_especiales_guias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            PreparedParams pp;
            int i;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                i = 1;
                // Binding follows UPDATE: the ten SET columns first, then the three key columns
                // for the WHERE clause.
                pp.setInt(i++, o.getIdciudaddestino());
                pp.setDouble(i++, o.getPorcentaje());
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getMonto());
                pp.setDouble(i++, o.getManiobras());
                pp.setDouble(i++, o.getTotal());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setDouble(i++, o.getPeso_guia());
                pp.setLong(i++, o.getIdmaniobras_especiales());
                pp.setString(i++, o.getNo_guia());
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                //si hay error al actualizar no se genera la consulta de actualizacion
                if (key >= 0) {
                    // On success the full UPDATE text is replaced by one listing only the columns
                    // that differ from original; if nothing differs it becomes an empty string.
                    lastQuery = this.getShortUpdate(original, o);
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

    @Override
    public int remove(Maniobras_especiales_guias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            i = 1;
            pp.setLong(i++, o.getIdmaniobras_especiales());
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, 0 when no row has that key, or -1 when the
            // statement fails.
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
     * Only the three key getters of o are read; the result is a new object built from the row, or
     * null when no row matches or the query fails, so null alone does not tell those two cases
     * apart.
     */
    @Override
    public Maniobras_especiales_guias find(Maniobras_especiales_guias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            i = 1;
            pp.setLong(i++, o.getIdmaniobras_especiales());
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry bound values; otherwise the criteria
                // text is appended directly, so it must supply its own leading space and keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally in list order, so they must match the order of
                    // the ? marks in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the join list with column numbering at 1,
                // and getMapFromRS returns a map holding the model of each join under its alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Maniobras_especiales_guias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Maniobras_especiales_guias o = null;
        List<Maniobras_especiales_guias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            // A null cb selects every row of the table; findAll relies on this.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);

            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            i = 1;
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
                // getEntityFromRS returns null only for a null ResultSet, so every row read here
                // is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Maniobras_especiales_guias> findAll() {
        return this.findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count; criteria are appended the same way
     * as in findBy. Returns 0 when the query yields no row and -1 on error, so -1 never means an
     * empty result.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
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
            i = 1;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, using GET_COUNT as the base text for the criteria.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock
     * rather than the JVM's; lastQuery is left untouched and the fixed query text is logged on
     * error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        String QUERY_CURRENT_DATE = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(QUERY_CURRENT_DATE);
            rs = ps.executeQuery();
            if (rs.next()) {
                // The java.sql.Timestamp is returned as a java.util.Date, keeping both the date
                // and the time.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    QUERY_CURRENT_DATE, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column name, so it works with any SELECT returning these
     * unqualified names; the caller must already have positioned the cursor with next. Returns
     * null only when rs is null.
     */
    @Override
    public Maniobras_especiales_guias getEntityFromRS(ResultSet rs) throws SQLException {
        Maniobras_especiales_guias o = null;
        if (rs != null) {
            o = new Maniobras_especiales_guias();
            o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setIdciudaddestino(rs.getInt("idciudaddestino"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setFlete(rs.getDouble("flete"));
            o.setMonto(rs.getDouble("monto"));
            o.setManiobras(rs.getDouble("maniobras"));
            o.setTotal(rs.getDouble("total"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setPeso_guia(rs.getDouble("peso_guia"));
            o.setCla_talon(rs.getString("cla_talon"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Maps this DAO's columns from a joined row and hands the rest of the row to the DAO of the
     * next join. The alias comes from actual when a previous DAO passed one in, otherwise from the
     * next entry of the iterator, and columns are read by name as alias.column.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Maniobras_especiales_guias o = null;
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
            o = new Maniobras_especiales_guias();

            o.setIdmaniobras_especiales(rs.getLong(alias + ".idmaniobras_especiales"));
            // index counts the columns consumed and ends 13 higher, telling the next DAO where its
            // columns start; this method itself reads by name and does not use it.
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino"));
            index++;
            o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
            index++;
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++;
            o.setMonto(rs.getDouble(alias + ".monto"));
            index++;
            o.setManiobras(rs.getDouble(alias + ".maniobras"));
            index++;
            o.setTotal(rs.getDouble(alias + ".total"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setPeso_guia(rs.getDouble(alias + ".peso_guia"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            // For joins [a, b], the call for a reads a's columns and moves index from 1 to 14,
            // then b's DAO is called with index 14 and actual set to b; b finds no further join,
            // creates the ModelMap and adds its model, and a's model is added as the call returns.
            if (join.hasNext()) {
                Join j = join.next();
                GenericDao dao;
                if (j.getDao() != null) {
                    // The next DAO is obtained from the injector by the class the join names,
                    // rather than constructed here.
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                } else {
                    // A join without a DAO class stops mapping with an unchecked exception, which
                    // findBy(cb, jb) catches and turns into null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Every level of the recursion adds its own model under its alias to the map created
            // by the innermost join.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose values differ between before and after, with
     * after's key in the WHERE clause, rendered with its values inlined. Numeric fields compare
     * with != (doubles exactly), strings with equals, so before's no_guia and cla_talon must be
     * non-null. Example: if only flete goes from 100.0 to 120.0, the text is SET flete = ? WHERE
     * the three keys, with values [120.0, id, guia, talon].
     */
    private String getShortUpdate(Maniobras_especiales_guias before, Maniobras_especiales_guias after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.maniobras_especiales_guias SET ";
        if (before.getIdmaniobras_especiales() != after.getIdmaniobras_especiales()) {
            temp += "idmaniobras_especiales = ?, ";
            lista.add(after.getIdmaniobras_especiales());
        }
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (before.getIdciudaddestino() != after.getIdciudaddestino()) {
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }
        if (before.getPorcentaje() != after.getPorcentaje()) {
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje());
        }
        if (before.getFlete() != after.getFlete()) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if (before.getMonto() != after.getMonto()) {
            temp += "monto = ?, ";
            lista.add(after.getMonto());
        }
        if (before.getManiobras() != after.getManiobras()) {
            temp += "maniobras = ?, ";
            lista.add(after.getManiobras());
        }
        if (before.getTotal() != after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a change from a non-null value, including a change to null; the
        // second catches null becoming non-null. When both are null neither branch runs.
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
        if (before.getPeso_guia() != after.getPeso_guia()) {
            temp += "peso_guia = ?, ";
            lista.add(after.getPeso_guia());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        // Unchanged text means no column differed; the empty string returned then leaves edit's
        // lastQuery empty.
        if (!temp.equals("UPDATE talones.maniobras_especiales_guias SET ")) {
            // Drops the trailing comma and space left by the last SET entry.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmaniobras_especiales = ? AND no_guia = ? AND cla_talon = ?";
            // Key values go after the SET values to match the order of the ? marks in the
            // statement.
            lista.add(after.getIdmaniobras_especiales());
            lista.add(after.getNo_guia());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
