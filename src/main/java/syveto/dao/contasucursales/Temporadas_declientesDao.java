/*
 * Data access for the contasucursales.temporadas_declientes table: it inserts, updates, deletes
 * and reads Temporadas_declientes rows through JDBC prepared statements, and reads joined rows
 * into ModelMap objects. Every public data method obtains its own connection from persistencia for
 * the injected server name, closes it in a finally block, and on SQLException logs the failure
 * together with lastQuery and returns a sentinel (-1 or null) instead of throwing. lastQuery is
 * instance state that each call overwrites with the rendered SQL, so callers read it right after
 * the call they care about. The IGNORE flag, set with setIGNORE, switches create between plain and
 * ignoring inserts.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Temporadas_declientes;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao so that getMapFromRS can be reached generically when another DAO's join
 * chain reaches this table.
 */
public class Temporadas_declientesDao implements GenericDao<Temporadas_declientes> {

    protected Persistencia persistencia;
    /**
     * Connection key passed to persistencia.connect; the constructor takes it from the binding
     * named "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement with its values rendered in, kept for logging and for
     * callers; data methods reset it to an empty string first, so a failure before rendering logs
     * an empty query.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT_IGNORE instead of INSERT; it stays set for every later create
     * on this instance until changed.
     */
    protected boolean IGNORE = false;
    /**
     * Base for getCount(cb) and getCount(); criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.temporadas_declientes";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.temporadas_declientes";
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.temporadas_declientes WHERE idtemporada = ? ";
    /**
     * The leading null fills idtemporada so the database supplies it; the ten placeholders follow
     * the table's remaining column order, which create's setter sequence must match exactly.
     */
    private static final String INSERT = "INSERT INTO contasucursales.temporadas_declientes VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO contasucursales.temporadas_declientes VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.temporadas_declientes WHERE idtemporada = ? ";
    /**
     * Eleven placeholders: the ten data columns in the same order as INSERT, then idtemporada for
     * the WHERE clause.
     */
    private static final String UPDATE = "UPDATE contasucursales.temporadas_declientes SET idcliente = ?, idoficinacliente = ?, temporada_alta = ?, temporada_baja = ?, cantidad_maxima = ?, cantidad_minima = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idtemporada = ?";

    @Inject
    public Temporadas_declientesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated idtemporada when the driver reports one; otherwise the value from
     * executeUpdate (the affected-row count) stays as the result, and -1 means an SQLException was
     * logged.
     */
    @Override
    public long create(Temporadas_declientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setString(i++, o.getTemporada_alta());
            pp.setString(i++, o.getTemporada_baja());
            pp.setDouble(i++, o.getCantidad_maxima());
            pp.setDouble(i++, o.getCantidad_minima());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // The query is rendered before execution so that the catch block can log the exact
            // statement that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key starts as the row count and is only replaced if the generated-keys result set
            // has a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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

    /**
     * Updates the row with obj's idtemporada, but only if find can load it first; a missing row or
     * a failed find returns -1 without issuing an UPDATE. find uses its own connection, so two
     * connections are opened in sequence.
     */
    @Override
    public int edit(Temporadas_declientes obj) {
        lastQuery = "";
        // The stored row is kept as the before image that getShortUpdate compares against.
        Temporadas_declientes original = find(obj);
        if (original != null) {
            Temporadas_declientes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setString(i++, o.getTemporada_alta());
                pp.setString(i++, o.getTemporada_baja());
                pp.setDouble(i++, o.getCantidad_maxima());
                pp.setDouble(i++, o.getCantidad_minima());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                // idtemporada goes last because it binds the WHERE placeholder after the ten SET
                // columns.
                pp.setInt(i++, o.getIdtemporada());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by the shorter statement that lists only
                // the changed columns, or an empty string when nothing differed; for example,
                // changing only estatus yields an UPDATE that sets estatus and filters on
                // idtemporada.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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

    /**
     * Deletes by idtemporada only; the other fields of o are ignored. Returns the affected-row
     * count, so 0 means no such id, and -1 means a logged SQLException.
     */
    @Override
    public int remove(Temporadas_declientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtemporada());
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

    /**
     * Looks up by o's idtemporada alone and returns a new entity built from the row, not the
     * argument; null means either no matching row or a logged SQLException.
     */
    @Override
    public Temporadas_declientes find(Temporadas_declientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtemporada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join SELECT produced by jb, optionally narrowed by cb, and turns each row into a
     * ModelMap holding one model per join alias. A null jb returns an empty list without touching
     * the database, while any exception returns null, so callers can tell an error from an empty
     * result.
     */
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values; with no values the
                // criteria text is appended as is, for clauses that need no WHERE keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to the placeholders in list order starting at 1, so cb's value
                    // list must follow the order of the ? marks in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the join list at index 1, so every row is
                // read with the same alias chain from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same query building as the join variant, but over SELECT * on this table alone, with each
     * row converted by getEntityFromRS. A null cb selects every row; an SQLException returns null
     * rather than an empty list.
     */
    @Override
    public List<Temporadas_declientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Temporadas_declientes o = null;
        List<Temporadas_declientes> list = new ArrayList<>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
     */
    @Override
    public List<Temporadas_declientes> findAll() {
        return findBy(null);
    }

    /**
     * Runs query (expected to select a count in its first column) with cb's criteria appended as
     * in findBy. Returns that first column of the first row, 0 if the query produced no row, and
     * -1 after a logged SQLException.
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP so that the time comes from the database server's
     * clock instead of the JVM's; returns null on failure or no row.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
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
     * Maps the current row by plain column names, so it suits SELECT * on this table; the cursor
     * must already be on a row, and a null rs returns null.
     */
    @Override
    public Temporadas_declientes getEntityFromRS(ResultSet rs) throws SQLException {
        Temporadas_declientes o = null;
        if (rs != null) {
            o = new Temporadas_declientes();
            o.setIdtemporada(rs.getInt("idtemporada"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setTemporada_alta(rs.getString("temporada_alta"));
            o.setTemporada_baja(rs.getString("temporada_baja"));
            o.setCantidad_maxima(rs.getDouble("cantidad_maxima"));
            o.setCantidad_minima(rs.getDouble("cantidad_minima"));
            o.setEstatus(rs.getInt("estatus"));
            // getDate and getTime return SQL NULL as null, while getInt and getDouble return 0 for
            // NULL columns.
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns from a joined row using alias-qualified labels, then hands the
     * same row and iterator to the DAO of the next join, so each DAO in the chain consumes one
     * Join in order. The last DAO creates the ModelMap, and each level adds its model under its
     * alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Temporadas_declientes o = null;
        if (rs != null && join != null) {
            String alias = null;
            // With actual set, this call came from an earlier DAO in the chain and actual is the
            // Join already taken for this table; with actual null, this table is the first join
            // and its Join is taken from the iterator here.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Temporadas_declientes();
            o.setIdtemporada(rs.getInt(alias + ".idtemporada"));
            // index counts the eleven columns read here, so starting from 1 the next DAO receives
            // 12; the values themselves are read by label, not by this position.
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            index++;
            o.setTemporada_alta(rs.getString(alias + ".temporada_alta"));
            index++;
            o.setTemporada_baja(rs.getString(alias + ".temporada_baja"));
            index++;
            o.setCantidad_maxima(rs.getDouble(alias + ".cantidad_maxima"));
            index++;
            o.setCantidad_minima(rs.getDouble(alias + ".cantidad_minima"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            // For joins t then c, t's call reads t's columns, takes c and recurses; c's call finds
            // no further Join, creates the empty map and adds c; back in t's call, t is added to
            // the same map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named in the Join is instantiated through the injector so that its
                // own dependencies, such as persistencia and server, are supplied.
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
     * Builds a readable UPDATE that names only the columns whose values differ between the stored
     * row and the new object, rendered with the new values, for use as lastQuery; it is never
     * executed. Returns an empty string when no column differs.
     */
    private String getShortUpdate(Temporadas_declientes before, Temporadas_declientes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contasucursales.temporadas_declientes SET ";
        // Primitive fields compare with !=; for doubles that means exact equality, so 1.0 versus
        // 1.0000001 counts as a change.
        if (before.getIdtemporada() != after.getIdtemporada()) {
            temp += "idtemporada = ?, ";
            lista.add(after.getIdtemporada());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        // equals is called on the before value, so before's string fields must be non-null here.
        if (!(before.getIdoficinacliente().equals(after.getIdoficinacliente()))) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if (!(before.getTemporada_alta().equals(after.getTemporada_alta()))) {
            temp += "temporada_alta = ?, ";
            lista.add(after.getTemporada_alta());
        }
        if (!(before.getTemporada_baja().equals(after.getTemporada_baja()))) {
            temp += "temporada_baja = ?, ";
            lista.add(after.getTemporada_baja());
        }
        if (before.getCantidad_maxima() != after.getCantidad_maxima()) {
            temp += "cantidad_maxima = ?, ";
            lista.add(after.getCantidad_maxima());
        }
        if (before.getCantidad_minima() != after.getCantidad_minima()) {
            temp += "cantidad_minima = ?, ";
            lista.add(after.getCantidad_minima());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null before value that differs from after (including after
        // being null); the else branch covers before null with after non-null. When both are null
        // the references are equal and the column is skipped.
        if (before.getFechamod() != null && !(before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !(before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Comparing against the bare prefix detects that no column was added.
        if (!temp.equals("UPDATE contasucursales.temporadas_declientes SET ")) {
            // Drops the trailing ", " left by the last appended column; for example "SET estatus =
            // ?, " becomes "SET estatus = ?" before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtemporada = ?";
            // The id is appended last so that it binds to the WHERE placeholder after the changed
            // columns' values.
            lista.add(after.getIdtemporada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // The value applies to every later create call on this instance, not just the next one.
        this.IGNORE = IGNORE;
    }
}
