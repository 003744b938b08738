/*
 * Maps rows of the bancos.estadocuenta_conflicto table to Estadocuenta_conflicto objects and back
 * through JDBC. Every call opens its own connection from persistencia for the injected server
 * name. A row is matched by nine columns: idbanco, nocuenta, referencia, fecha, hora, concepto,
 * operacion, importe and moneda. Each method binds its values through PreparedParams so the
 * filled-in SQL text can be rebuilt into lastQuery, runs the statement, then closes the result
 * set, the statement and the connection in finally. SQL errors are logged together with lastQuery
 * and returned as -1 or null rather than thrown. getMapFromRS lets this DAO join a chain of DAOs
 * that each read their own aliased columns from one shared result set.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Estadocuenta_conflicto;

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

/**
 * Implements GenericDao for Estadocuenta_conflicto; after any call except getCurrentDate,
 * getLastQuery returns the SQL text that call ran, or an empty string.
 */
public class Estadocuenta_conflictoDao implements GenericDao<Estadocuenta_conflicto> {

    /**
     * Supplies connections; every method asks it for a new one for server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the latest statement with its parameters filled in; it is a plain instance field, so
     * all calls on the same instance overwrite one shared value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.estadocuenta_conflicto";
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.estadocuenta_conflicto";
    /**
     * Selects by the nine-column match; find, remove and edit bind the key values in exactly this
     * order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM bancos.estadocuenta_conflicto WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ? ";
    /**
     * Fourteen positional placeholders with no column list, so create must bind values in the
     * table's own column order.
     */
    private static final String INSERT = "INSERT INTO bancos.estadocuenta_conflicto VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.estadocuenta_conflicto WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ? ";
    /**
     * Writes only the five non-key columns; the nine key columns appear after them in the WHERE
     * clause, so edit binds the non-key values first.
     */
    private static final String UPDATE = "UPDATE bancos.estadocuenta_conflicto SET contador = ?, idsolicitud = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ?";

    /**
     * Guice injects both values; the server string is the one bound under the name "Server13".
     */
    @Inject
    public Estadocuenta_conflictoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Estadocuenta_conflicto o) {
        // Clearing first means a failure before the query text is built leaves lastQuery empty,
        // not holding the previous call's SQL.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getNocuenta());
            pp.setString(i++, o.getReferencia());
            // java.util.Date values are turned into java.sql.Date and Time through their
            // millisecond value; a null stays null and is bound as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getConcepto());
            pp.setString(i++, o.getOperacion());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getMoneda());
            pp.setInt(i++, o.getContador());
            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of rows inserted, usually 1, not a generated key; the
            // int is widened to long.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure to callers, and the failed SQL is in the log entry.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Estadocuenta_conflicto obj) {
        lastQuery = "";
        Estadocuenta_conflicto o = null;
        // Looks up the stored row by obj's nine key values; find overwrites lastQuery, and this
        // copy is later compared with obj to build the logged diff.
        Estadocuenta_conflicto original = find(obj);
        if (original == null) {
            // No matching row means nothing to update, so no UPDATE is sent and -1 is returned.
            return -1;
        }
        o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The five SET values come first, matching the placeholder order in UPDATE.
            pp.setInt(i++, o.getContador());
            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The key columns come from obj, which is the same key find matched on, so the row
            // updated is the one held in original.
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getNocuenta());
            pp.setString(i++, o.getReferencia());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getConcepto());
            pp.setString(i++, o.getOperacion());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getMoneda());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so after any successful run lastQuery
            // is replaced by the diff, which is an empty string when no column changed.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // A missing row and an SQL error both give -1, so the caller cannot tell them apart
            // from the return value.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int remove(Estadocuenta_conflicto o) {
        // Deletes by the full nine-column key; it returns how many rows were removed, 0 if none
        // matched, or -1 on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getNocuenta());
            pp.setString(i++, o.getReferencia());
            // A null fecha or hora is bound as NULL, and in SQL "column = NULL" is never true, so
            // rows with null key dates or times are not matched.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getConcepto());
            pp.setString(i++, o.getOperacion());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getMoneda());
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

    @Override
    public Estadocuenta_conflicto find(Estadocuenta_conflicto o) {
        // Returns a new object read from the first matching row, not the argument; the argument is
        // only used for its key values.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getNocuenta());
            pp.setString(i++, o.getReferencia());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getConcepto());
            pp.setString(i++, o.getOperacion());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getMoneda());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; if several rows share the nine key values, the rest are
            // ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Both "not found" and an SQL error return null.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned and
        // lastQuery keeps its old value.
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
                // When the criteria has no values, its text is appended directly with no WHERE;
                // when it has values, " WHERE " is put between the join SQL and the criteria.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so the order of the ? marks
                    // in getPreparedCriteria must match getValuesList.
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
                // Each row starts a new join iterator at column index 1 with no current join, so
                // getMapFromRS takes the first join's alias itself.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals failure, as distinct from an empty list, which means no rows matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estadocuenta_conflicto> findBy(CriteriaBuilder cb) {
        // Same criteria handling as the join variant, but it runs on FIND_BY_BASE and maps each
        // row with getEntityFromRS using unqualified column names.
        lastQuery = "";
        Estadocuenta_conflicto o = null;
        List<Estadocuenta_conflicto> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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

    @Override
    public List<Estadocuenta_conflicto> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no filter, returning every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Starting at 0 means a query that returns no row reports 0 rows; -1 is kept for SQL
        // errors.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
        // Counts against this table with the given criteria; getCount() passes null to count every
        // row.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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
            } else {
                return null;
            }
        } catch (SQLException ex) {
            // This method never sets lastQuery; the fixed query text is passed to the logger
            // directly.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Estadocuenta_conflicto getEntityFromRS(ResultSet rs) throws SQLException {
        // Maps the current row only, without calling next, so callers must move the cursor first;
        // a null rs gives null.
        Estadocuenta_conflicto o = null;
        if (rs != null) {
            o = new Estadocuenta_conflicto();
            // Columns are read by unqualified name, which suits single-table SELECT * results but
            // not joins where names repeat; getMapFromRS handles those.
            o.setIdbanco(rs.getInt("idbanco"));
            o.setNocuenta(rs.getString("nocuenta"));
            o.setReferencia(rs.getString("referencia"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setConcepto(rs.getString("concepto"));
            o.setOperacion(rs.getString("operacion"));
            o.setImporte(rs.getDouble("importe"));
            o.setMoneda(rs.getInt("moneda"));
            o.setContador(rs.getInt("contador"));
            o.setIdsolicitud(rs.getLong("idsolicitud"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    // Reads this entity under its join alias, then hands the remaining joins to the next DAO in the chain.
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // index counts the columns used so far along the join chain; actual is the join this DAO
        // was given by the previous DAO, or null on the first call.
        ModelMap mc = null;
        Estadocuenta_conflicto o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                // A join passed in by the previous DAO supplies the alias; on the first call the
                // alias is taken from the iterator, which moves it past this DAO's own join.
                if (actual != null) {
                    alias = actual.getAlias();
                } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new Estadocuenta_conflicto();
                // Every column is read as alias plus "." plus the column name, so the SELECT built
                // by JoinBuilder must expose labels in that form.
                o.setIdbanco(rs.getInt(alias + ".idbanco"));
                // index goes up once per column, 14 in all, so a chain started at 1 reaches 15
                // before the next DAO is called.
                index++;
                o.setNocuenta(rs.getString(alias + ".nocuenta"));
                index++;
                o.setReferencia(rs.getString(alias + ".referencia"));
                index++;
                o.setFecha(rs.getDate(alias + ".fecha"));
                index++;
                o.setHora(rs.getTime(alias + ".hora"));
                index++;
                o.setConcepto(rs.getString(alias + ".concepto"));
                index++;
                o.setOperacion(rs.getString(alias + ".operacion"));
                index++;
                o.setImporte(rs.getDouble(alias + ".importe"));
                index++;
                o.setMoneda(rs.getInt(alias + ".moneda"));
                index++;
                o.setContador(rs.getInt(alias + ".contador"));
                index++;
                o.setIdsolicitud(rs.getLong(alias + ".idsolicitud"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                o.setFechamod(rs.getDate(alias + ".fechamod"));
                index++;
                o.setHoramod(rs.getTime(alias + ".horamod"));
                index++;
                // Any remaining join is passed on: its DAO class is resolved through the injector,
                // and that DAO gets the same row, the advanced index and the join as its actual.
                if (join.hasNext()) {
                    Join j = join.next();
                    if (j.getDao() == null) {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // The last DAO in the chain creates the map, and each DAO adds its own model
                    // to it as the recursion returns.
                    mc = new ModelMap(new HashMap<>());
                }
                // Models are stored under their join alias, so two joins of the same table need
                // different aliases or the later entry overwrites the earlier one.
                mc.addModel(alias, o);
            }
        }
        return mc;
    }

    // Builds an UPDATE text with only the columns that changed, for logging; empty if nothing changed.
    private String getShortUpdate(Estadocuenta_conflicto before, Estadocuenta_conflicto after) throws SQLException {
        // lista collects the values for the ? marks in the order they are added to temp, first the
        // changed columns, then the nine WHERE values.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bancos.estadocuenta_conflicto SET ";
        // Primitive columns compare with !=; importe is a double, so any exact bit difference
        // counts as a change.
        if (before.getIdbanco() != after.getIdbanco()) {
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if (!before.getNocuenta().equals(after.getNocuenta())) {
            temp += "nocuenta = ?, ";
            lista.add(after.getNocuenta());
        }
        if (!before.getReferencia().equals(after.getReferencia())) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        // Dates and times have three cases: a non-null before that differs, or exactly one of the
        // two being null; two nulls, or equal values, add nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        if (!before.getConcepto().equals(after.getConcepto())) {
            temp += "concepto = ?, ";
            lista.add(after.getConcepto());
        }
        if (!before.getOperacion().equals(after.getOperacion())) {
            temp += "operacion = ?, ";
            lista.add(after.getOperacion());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getMoneda() != after.getMoneda()) {
            temp += "moneda = ?, ";
            lista.add(after.getMoneda());
        }
        if (before.getContador() != after.getContador()) {
            temp += "contador = ?, ";
            lista.add(after.getContador());
        }
        if (before.getIdsolicitud() != after.getIdsolicitud()) {
            temp += "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // If no column was added, temp still equals the prefix and the method returns an empty
        // string.
        if (!temp.equals("UPDATE bancos.estadocuenta_conflicto SET ")) {
            // Drops the trailing ", " left by the last SET entry, for example "contador = ?, "
            // becomes "contador = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbanco = ? AND nocuenta = ? AND referencia = ? AND fecha = ? AND hora = ? AND concepto = ? AND operacion = ? AND importe = ? AND moneda = ?";
            // The WHERE values come from after; because edit found before by after's key, they
            // name the same row.
            lista.add(after.getIdbanco());
            lista.add(after.getNocuenta());
            lista.add(after.getReferencia());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getConcepto());
            lista.add(after.getOperacion());
            lista.add(after.getImporte());
            lista.add(after.getMoneda());
            // Returns the filled-in text for logging only; it is never executed. For example, if
            // only contador changes from 1 to 2, the result sets contador to 2, followed by the
            // nine-column WHERE clause.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
