/*
 * Moves rows of contasucursales.estadodecuenta between the database and Estadodecuenta objects
 * through JDBC, opening a new connection from the injected Persistencia for the configured server
 * on each call. Each operation binds parameters by position in the order its SQL constant expects,
 * and stores a readable form of the statement in lastQuery before running it, so a failure log can
 * include it. Statement, result set and connection are closed in finally blocks, and SQLExceptions
 * are logged and turned into -1 or null instead of being thrown. edit calls find first and, after
 * updating, replaces lastQuery with a statement that lists only the changed columns. Joined reads
 * pass one shared Join iterator through getMapFromRS of each DAO in turn to fill a ModelMap.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Estadodecuenta;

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

/**
 * Fields are shared by every call on an instance, so lastQuery always reflects the most recent
 * operation, whichever method ran it.
 */
public class EstadodecuentaDao implements GenericDao<Estadodecuenta> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Cleared at the start of most operations and filled before execution; getCurrentDate leaves
     * it untouched.
     */
    protected String lastQuery = "";
    /**
     * Read only by create, where true selects INSERT_IGNORE instead of INSERT; the constructor
     * starts it as false.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.estadodecuenta";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.estadodecuenta";
    /**
     * The three-column key, bound in the order cla_talon, cla_talonsust, cla_talonmaestro; DELETE
     * and the WHERE part of UPDATE use the same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.estadodecuenta WHERE "
            + "cla_talon = ? AND "
            + "cla_talonsust = ? AND "
            + "cla_talonmaestro = ? ";
    /**
     * Sixteen placeholders and no column list, so create must bind values in the table's own
     * column order, which is the order getEntityFromRS reads them.
     */
    private static final String INSERT = "INSERT INTO contasucursales.estadodecuenta VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * MySQL INSERT IGNORE: a row whose key already exists is skipped with zero affected rows
     * instead of raising an error.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO contasucursales.estadodecuenta VALUES "
            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.estadodecuenta WHERE "
            + "cla_talon = ? AND "
            + "cla_talonsust = ? AND "
            + "cla_talonmaestro = ? ";
    /**
     * Thirteen SET columns followed by the three key columns in WHERE; key columns are never in
     * SET, so edit cannot move a row to a new key.
     */
    private static final String UPDATE = "UPDATE contasucursales.estadodecuenta SET "
            + "movimiento = ?, "
            + "idestatus = ?, "
            + "saldo = ?, "
            + "fecha_documentacion = ?, "
            + "idpersonal = ?, "
            + "fechamod = ?, "
            + "horamod = ?, "
            + "idcliente = ?, "
            + "idoficinacliente = ?, "
            + "idlimite_credito = ?, "
            + "fecha_pago = ?, "
            + "no_rel = ?, "
            + "referencia = ? "
            + "WHERE "
            + "cla_talon = ? AND "
            + "cla_talonsust = ? AND "
            + "cla_talonmaestro = ?";

    /**
     * Guice supplies the connection provider and the server name bound as "Server13"; that name is
     * passed to persistencia.connect on every call.
     */
    @Inject
    public EstadodecuentaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * After a successful edit this holds the changed-columns statement from getShortUpdate, or ""
     * when nothing differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate: 1 for an inserted row, 0 when INSERT
     * IGNORE skipped it, -1 after an SQLException.
     */
    @Override
    public long create(Estadodecuenta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }

            PreparedParams pp = new PreparedParams(ps);
            // i moves forward after each bind, so the sixteen values land on positions 1 to 16 in
            // the order written here.
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getCla_talonsust());
            pp.setString(i++, o.getCla_talonmaestro());
            pp.setInt(i++, o.getMovimiento());
            pp.setInt(i++, o.getIdestatus());
            pp.setDouble(i++, o.getSaldo());
            // Null date fields become SQL NULL; otherwise the millisecond value is wrapped in
            // java.sql.Date.
            pp.setDate(i++, (o.getFecha_documentacion() != null) ? new java.sql.Date(o.getFecha_documentacion().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getIdlimite_credito());
            pp.setDate(i++, (o.getFecha_pago() != null) ? new java.sql.Date(o.getFecha_pago().getTime()) : null);
            pp.setString(i++, o.getNo_rel());
            pp.setString(i++, o.getReferencia());

            // Built before executeUpdate so the catch block can log the statement that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // executeUpdate yields a count of rows, not a generated key, despite the variable
            // name.
            long key = ps.executeUpdate();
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
     * Runs find first on its own connection; if no row has obj's key, or find hits an error,
     * nothing is updated and -1 is returned.
     */
    @Override
    public int edit(Estadodecuenta obj) {
        lastQuery = "";
        // find overwrites lastQuery; the stored row it returns is kept as the "before" side of
        // getShortUpdate.
        Estadodecuenta original = find(obj);
        if (original != null) {

            Estadodecuenta o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                // Positions 1 to 13 fill the SET list and 14 to 16 fill the key in WHERE, matching
                // UPDATE.
                int i = 1;
                pp.setInt(i++, o.getMovimiento());
                pp.setInt(i++, o.getIdestatus());
                pp.setDouble(i++, o.getSaldo());
                pp.setDate(i++, (o.getFecha_documentacion() != null) ? new java.sql.Date(o.getFecha_documentacion().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getIdlimite_credito());
                pp.setDate(i++, (o.getFecha_pago() != null) ? new java.sql.Date(o.getFecha_pago().getTime()) : null);
                pp.setString(i++, o.getNo_rel());
                pp.setString(i++, o.getReferencia());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getCla_talonsust());
                pp.setString(i++, o.getCla_talonmaestro());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // On success the full statement in lastQuery is swapped for the shorter one
                // listing only changed columns, which is "" when obj matches the stored row in
                // every column.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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

    /**
     * Deletes by key alone; returns the number of rows deleted, so 0 means no row matched and -1
     * means an SQLException.
     */
    @Override
    public int remove(Estadodecuenta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getCla_talonsust());
            pp.setString(i++, o.getCla_talonmaestro());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Only the three key fields of o are used; the first matching row is read into a new object,
     * and null means either no row or an SQLException.
     */
    @Override
    public Estadodecuenta find(Estadodecuenta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getCla_talonsust());
            pp.setString(i++, o.getCla_talonmaestro());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigning o only changes the local variable; the caller's object is not filled
                // in.
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * jb.toString() supplies the SELECT with its joins; a null jb returns an empty list without
     * opening a connection, while any exception gives null, so callers can tell an error from no
     * rows.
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
                // " WHERE " is inserted only when there are bound values; with none, the criteria
                // text is appended directly after the join text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }

            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so their count and order must match the ?
                    // marks in getPreparedCriteria.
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

                // A new iterator is taken for every row so each row walks the joins from the
                // first; the column index starts at 1.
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

    /**
     * Same flow as the join version, but over FIND_BY_BASE, and each row becomes an Estadodecuenta
     * through getEntityFromRS.
     */
    @Override
    public List<Estadodecuenta> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estadodecuenta o = null;
        List<Estadodecuenta> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                String sql = FIND_BY_BASE;
                sql += " WHERE ";
                ps = conn.prepareStatement(sql + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null skips all criteria, so every row of the table is returned, or null on an
     * SQLException.
     */
    @Override
    public List<Estadodecuenta> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count; criteria are appended with the same
     * WHERE rule as findBy. Returns 0 when no row comes back and -1 on error.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match cb, using COUNT(*) as the base query.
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
     * Asks the database for its clock rather than the JVM's; the Timestamp is returned as a
     * java.util.Date, or null if no row or an error.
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
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by plain column names without moving the cursor, so callers call
     * rs.next() first; SQL NULL in int or double columns reads as 0 under JDBC.
     */
    @Override
    public Estadodecuenta getEntityFromRS(ResultSet rs) throws SQLException {
        Estadodecuenta o = null;
        if (rs != null) {
            o = new Estadodecuenta();

            o.setCla_talon(rs.getString("cla_talon"));
            o.setCla_talonsust(rs.getString("cla_talonsust"));
            o.setCla_talonmaestro(rs.getString("cla_talonmaestro"));
            o.setMovimiento(rs.getInt("movimiento"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setSaldo(rs.getDouble("saldo"));
            o.setFecha_documentacion(rs.getDate("fecha_documentacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setIdlimite_credito(rs.getInt("idlimite_credito"));
            o.setFecha_pago(rs.getDate("fecha_pago"));
            o.setNo_rel(rs.getString("no_rel"));
            o.setReferencia(rs.getString("referencia"));
            return o;
        }
        return null;
    }

    /**
     * When actual is null this DAO is first in the chain and takes its alias from the next join;
     * otherwise the caller has already taken actual from the iterator. Columns are read by
     * alias-qualified labels such as "e.saldo".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estadodecuenta o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            // index is raised once per column, sixteen in all, and handed to the next DAO, but
            // columns here are read by label, not by index.
            o = new Estadodecuenta();
            o.setCla_talon(rs.getString(alias + "." + "cla_talon"));
            index++;
            o.setCla_talonsust(rs.getString(alias + "." + "cla_talonsust"));
            index++;
            o.setCla_talonmaestro(rs.getString(alias + "." + "cla_talonmaestro"));
            index++;
            o.setMovimiento(rs.getInt(alias + "." + "movimiento"));
            index++;
            o.setIdestatus(rs.getInt(alias + "." + "idestatus"));
            index++;
            o.setSaldo(rs.getDouble(alias + "." + "saldo"));
            index++;
            o.setFecha_documentacion(rs.getDate(alias + "." + "fecha_documentacion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;
            o.setIdcliente(rs.getInt(alias + "." + "idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + "." + "idoficinacliente"));
            index++;
            o.setIdlimite_credito(rs.getInt(alias + "." + "idlimite_credito"));
            index++;
            o.setFecha_pago(rs.getDate(alias + "." + "fecha_pago"));
            index++;
            o.setNo_rel(rs.getString(alias + "." + "no_rel"));
            index++;
            o.setReferencia(rs.getString(alias + "." + "referencia"));
            index++;
            // If another join remains, that join's DAO class is fetched from the injector and
            // given the same iterator, so the whole chain shares one position in the join list.
            if (join.hasNext()) {
                Join j = join.next();
                // A join with no DAO class stops the whole row read with an unchecked exception.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // Example with joins [e, c]: this call reads e's columns, passes index 17 and join
                // c to c's DAO, and then adds this model under e to the map that call returns.
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                // With no join left, a fresh map is created here and each DAO adds its model to it
                // on the way back.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds a statement text listing only the columns that differ between the stored row and the
     * edited one; it is used only for lastQuery and is never executed.
     */
    private String getShortUpdate(Estadodecuenta before, Estadodecuenta after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.estadodecuenta SET ";

        // Strings are compared with equals and primitives with !=, so a change in any single field
        // adds that column with the new value.
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getCla_talonsust().equals(after.getCla_talonsust())) {
            temp += "cla_talonsust = ?, ";
            lista.add(after.getCla_talonsust());
        }
        if (!before.getCla_talonmaestro().equals(after.getCla_talonmaestro())) {
            temp += "cla_talonmaestro = ?, ";
            lista.add(after.getCla_talonmaestro());
        }
        if (before.getMovimiento() != after.getMovimiento()) {
            temp += "movimiento = ?, ";
            lista.add(after.getMovimiento());
        }
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if (before.getSaldo() != after.getSaldo()) {
            temp += "saldo = ?, ";
            lista.add(after.getSaldo());
        }
        // The first branch covers a non-null old value that differs, including a new value of
        // null; the else-if covers an old null with a non-null new value. Both null gives equal
        // references, so the column is skipped.
        if (before.getFecha_documentacion() != null && !before.getFecha_documentacion().equals(after.getFecha_documentacion())) {
            temp += "fecha_documentacion = ?, ";
            lista.add(after.getFecha_documentacion());
        } else if (before.getFecha_documentacion() != after.getFecha_documentacion()
                && (before.getFecha_documentacion() == null || after.getFecha_documentacion() == null)) {
            temp += "fecha_documentacion = ?, ";
            lista.add(after.getFecha_documentacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if (before.getIdlimite_credito() != after.getIdlimite_credito()) {
            temp += "idlimite_credito = ?, ";
            lista.add(after.getIdlimite_credito());
        }
        if (before.getFecha_pago() != null && !before.getFecha_pago().equals(after.getFecha_pago())) {
            temp += "fecha_pago = ?, ";
            lista.add(after.getFecha_pago());
        } else if (before.getFecha_pago() != after.getFecha_pago()
                && (before.getFecha_pago() == null || after.getFecha_pago() == null)) {
            temp += "fecha_pago = ?, ";
            lista.add(after.getFecha_pago());
        }
        if (!before.getNo_rel().equals(after.getNo_rel())) {
            temp += "no_rel = ?, ";
            lista.add(after.getNo_rel());
        }
        if (!before.getReferencia().equals(after.getReferencia())) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        // If no column was added, temp still equals the prefix and "" is returned.
        if (!temp.equals("UPDATE contasucursales.estadodecuenta SET ")) {
            // Drops the trailing ", " left by the last column added. Example: only saldo changed
            // gives "... SET saldo = ? WHERE ..." with values [saldo, cla_talon, cla_talonsust,
            // cla_talonmaestro].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND cla_talonsust = ? AND cla_talonmaestro = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getCla_talonsust());
            lista.add(after.getCla_talonmaestro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Checked twice in create, once to choose the statement and once to build lastQuery.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Takes effect on the next create call and stays set until changed.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
