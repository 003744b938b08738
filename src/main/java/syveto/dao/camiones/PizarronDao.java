/*
 * Reads and writes rows of camiones.pizarron, a table keyed by the pair unidad and tipounidad,
 * over JDBC connections that persistencia opens for the injected server name. Each method that
 * talks to the database opens its own connection, binds values in a fixed column order, runs one
 * statement and closes statement, result set and connection in a finally block, so calls share no
 * open resources. SQL errors in these methods are logged rather than thrown and come back as -1,
 * null or a null list. lastQuery is the one piece of shared state: each operation overwrites it
 * with the rendered SQL before running, and edit runs find first, then replaces it with an UPDATE
 * of only the changed columns. Join queries are mapped by chaining getMapFromRS across the DAOs
 * listed in a JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Pizarron;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class PizarronDao implements GenericDao<Pizarron> {

    /**
     * Source of connections; connect(server) is called once per operation, and that operation's
     * finally block closes the connection.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every operation.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in, kept so an SQL error can be
     * logged with the failing query and so callers can read it through getLastQuery.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies both arguments; the server name comes from the binding named Server13.
     */
    @Inject
    public PizarronDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds whatever the last data method left: the rendered statement, the changed-columns UPDATE
     * after edit, or "" when edit changed nothing or no statement was rendered; getCurrentDate
     * leaves it untouched.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the update count from executeUpdate, not a generated key; -1
     * means an SQLException was logged. Values are bound positionally because INSERT lists no
     * column names, so their order must follow the table's column order.
     */
    @Override
    public long create(Pizarron o) {
        lastQuery = "";
        long key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            // Date, time and timestamp fields are converted from java.util.Date by their
            // millisecond value; a null field is passed on as null instead of calling getTime on
            // it.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdremolque());
            pp.setInt(i++, o.getIdremolquen());
            pp.setInt(i++, o.getIdstatus());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getDestino());
            pp.setInt(i++, o.getCiudadorigen());
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdproducto());
            pp.setInt(i++, o.getIdoperador());
            pp.setTimestamp(i++, o.getCita() != null ? new Timestamp(o.getCita().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getTipounidad());
            pp.setString(i++, o.getObservaciones());
            pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
            pp.setString(i++, o.getIdoficinacliente());
            // The query is rendered before execution so that, if executeUpdate fails, the catch
            // block logs the statement with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            // If prepareStatement itself fails, the rendered text does not exist yet and the log
            // receives the empty lastQuery.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Updates the row addressed by obj's unidad and tipounidad. It first loads the stored row
     * through find, which opens its own connection; if no row matches or that lookup fails, it
     * returns -1 without running the UPDATE. The key columns appear only in the WHERE clause, so
     * edit cannot change them.
     */
    @Override
    public int edit(Pizarron obj) {
        lastQuery = "";
        Pizarron original = find(obj);
        if (original == null) {
            return -1;
        }
        Pizarron o = obj;
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            // Bind order differs from create: the 17 SET columns come first, with observaciones
            // before horaalta, and unidad and tipounidad come last for the WHERE clause, matching
            // the placeholders in UPDATE.
            int i = 1;
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdremolque());
            pp.setInt(i++, o.getIdremolquen());
            pp.setInt(i++, o.getIdstatus());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getDestino());
            pp.setInt(i++, o.getCiudadorigen());
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdproducto());
            pp.setInt(i++, o.getIdoperador());
            pp.setTimestamp(i++, o.getCita() != null ? new Timestamp(o.getCita().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getObservaciones());
            pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // After the update runs, the logged query is swapped for the diff between the stored
            // row and the new values; if no column differs, getShortUpdate returns "" and
            // lastQuery ends empty even though the UPDATE ran.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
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
     * Deletes by the composite key and returns the number of rows removed, so 0 means no matching
     * row and -1 means an SQLException was logged. Only unidad and tipounidad of o are read.
     */
    @Override
    public int remove(Pizarron o) {
        lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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
     * Uses o only as a probe for unidad and tipounidad and returns a new Pizarron built from the
     * first matching row. No match and a logged SQLException both give null, so the return value
     * alone does not tell them apart.
     */
    @Override
    public Pizarron find(Pizarron o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                // Returning here still runs the finally block, so the statement, result set and
                // connection are closed.
                return null;
            }
            o = getEntityFromRS(rs);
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
     * Runs the join SELECT that jb renders and maps each row to a ModelMap keyed by join alias. A
     * null jb gives an empty list without touching the database; any exception, including the
     * RuntimeException raised for a join without a DAO class, is logged and yields null.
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
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values bind to placeholders 1, 2, ... in list order, so the ? marks in
                        // getPreparedCriteria must follow the order of getValuesList.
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
                    // Each row starts at column 1 with a fresh iterator over the join list, since
                    // getMapFromRS consumes the iterator as it walks the chain.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                list = null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same three statement shapes as the join version, over SELECT * of the table, with rows
     * mapped by column name through getEntityFromRS. Only SQLException is caught; it is logged and
     * the result is null, whereas no matching rows give an empty list.
     */
    @Override
    public List<Pizarron> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Pizarron o = null;
        List<Pizarron> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing null criteria runs the bare FIND_BY_BASE statement, selecting every row.
     */
    @Override
    public List<Pizarron> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column of the first row holds the count, such as
     * GET_COUNT; criteria are appended in the same three shapes as findBy. Returns 0 when the
     * query yields no row and -1 after a logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(query);
                } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of camiones.pizarron matching cb; getCount() below passes null and so counts
     * every row.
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
     * Reads the time from the database server's clock rather than the JVM's, as a Timestamp
     * returned as java.util.Date. It does not touch lastQuery; a failure or an empty result gives
     * null.
     */
    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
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
     * Maps the current row by column name, so it works with SELECT * whatever the column order but
     * needs these exact labels; the caller must already have advanced rs with next(). Per JDBC,
     * getInt returns 0 for SQL NULL, so null integer columns become 0. A null rs gives null.
     */
    @Override
    public Pizarron getEntityFromRS(ResultSet rs) throws SQLException {
        Pizarron o = null;
        if (rs != null) {
            o = new Pizarron();
            o.setUnidad(rs.getInt("unidad"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdremolque(rs.getInt("idremolque"));
            o.setIdremolquen(rs.getInt("idremolquen"));
            o.setIdstatus(rs.getInt("idstatus"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setDestino(rs.getInt("destino"));
            o.setCiudadorigen(rs.getInt("ciudadorigen"));
            o.setIdruta(rs.getInt("idruta"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdproducto(rs.getInt("idproducto"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setCita(rs.getTimestamp("cita"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
        }
        return o;
    }

    /**
     * Reads this table's 19 columns positionally starting at index, then hands the advanced index
     * to the next join's DAO. The SELECT must therefore list each joined table's columns in
     * join-list order and in table column order. For example, with index 1 this entity reads
     * columns 1 to 19 and the next DAO starts at 20. The last DAO in the chain creates the
     * ModelMap, and each DAO adds its entity under its alias as the recursion unwinds.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Pizarron o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so this DAO takes the first Join from the iterator
            // as its own and uses its alias; recursive calls pass the Join they have already
            // consumed.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Pizarron();
            o.setUnidad(rs.getInt(index++));
            o.setFecha(rs.getDate(index++));
            o.setHora(rs.getTime(index++));
            o.setIdremolque(rs.getInt(index++));
            o.setIdremolquen(rs.getInt(index++));
            o.setIdstatus(rs.getInt(index++));
            o.setIdoficina(rs.getString(index++));
            o.setDestino(rs.getInt(index++));
            o.setCiudadorigen(rs.getInt(index++));
            o.setIdruta(rs.getInt(index++));
            o.setIdcliente(rs.getInt(index++));
            o.setIdproducto(rs.getInt(index++));
            o.setIdoperador(rs.getInt(index++));
            o.setCita(rs.getTimestamp(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setTipounidad(rs.getInt(index++));
            o.setObservaciones(rs.getString(index++));
            o.setHoraalta(rs.getTime(index++));
            o.setIdoficinacliente(rs.getString(index++));
            // The next Join's DAO is obtained from the Guice injector by class and continues
            // reading at the index just past this entity's columns.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join with no DAO class cannot be mapped, so mapping stops with a
                // RuntimeException, which findBy(cb, jb) catches and turns into a null list.
                if (j.getDao() == null) {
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

    // Builds an UPDATE with only the columns that changed, used as the logged query
    private String getShortUpdate(Pizarron before, Pizarron after) throws SQLException {
        // Fields are compared by kind: ints with !=, strings with the null-safe Objects.equals,
        // and dates and times with two branches.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.pizarron SET ";
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        // The first branch catches a change away from a non-null value, including a change to
        // null, since equals(null) is false. The else branch catches null to non-null, because the
        // references then differ and one of them is null. Two nulls are the same reference and are
        // skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora()!= null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora()!= after.getHora() && (before.getHora()== null|| after.getHora()== null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getIdremolque()!= after.getIdremolque()) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        if (before.getIdremolquen()!= after.getIdremolquen()) {
            temp += "idremolquen = ?, ";
            lista.add(after.getIdremolquen());
        }
        if (before.getIdstatus()!= after.getIdstatus()) {
            temp += "idstatus = ?, ";
            lista.add(after.getIdstatus());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getDestino()!= after.getDestino()) {
            temp += "destino = ?, ";
            lista.add(after.getDestino());
        }
        if (before.getCiudadorigen()!= after.getCiudadorigen()) {
            temp += "ciudadorigen = ?, ";
            lista.add(after.getCiudadorigen());
        }
        if (before.getIdruta()!= after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if (before.getIdcliente()!= after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (before.getIdproducto()!= after.getIdproducto()) {
            temp += "idproducto = ?, ";
            lista.add(after.getIdproducto());
        }
        if (before.getIdoperador()!= after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getCita() != null && !before.getCita().equals(after.getCita())) {
            temp += "cita = ?, ";
            lista.add(after.getCita());
        } else if (before.getCita() != after.getCita() && (before.getCita() == null || after.getCita() == null)) {
            temp += "cita = ?, ";
            lista.add(after.getCita());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getTipounidad()!= after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if (!Objects.equals(before.getIdoficinacliente(), after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        // Comparing with the bare prefix detects that no column changed. Otherwise the trailing ",
        // " is cut and the key taken from after is appended; for example, if only idstatus went
        // from 3 to 5, the text becomes "UPDATE camiones.pizarron SET idstatus = ? WHERE unidad =
        // ? AND tipounidad = ?" with 5, unidad and tipounidad rendered into it.
        if (!temp.equals("UPDATE camiones.pizarron SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE unidad = ? AND tipounidad = ?";
            lista.add(after.getUnidad());
            lista.add(after.getTipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * INSERT has 19 placeholders and no column list, so create's bind order must follow the
     * table's column order. UPDATE has 17 SET placeholders plus 2 for the key, matching edit.
     * FIND_BY_ID and DELETE address a row by unidad and tipounidad, and FIND_BY_BASE is also the
     * prefix that findBy extends with criteria.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.pizarron",
            FIND_BY_BASE = "SELECT * FROM camiones.pizarron",
            FIND_BY_ID = FIND_BY_BASE + " WHERE unidad = ? AND tipounidad = ? ",
            INSERT = "INSERT INTO camiones.pizarron VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            DELETE = "DELETE FROM camiones.pizarron WHERE unidad = ? AND tipounidad = ? ",
            UPDATE = "UPDATE camiones.pizarron SET fecha = ?, hora = ?, idremolque = ?, idremolquen = ?, idstatus = ?, idoficina = ?, destino = ?, ciudadorigen = ?, idruta = ?, idcliente = ?, idproducto = ?, idoperador = ?, cita = ?, idpersonal = ?, observaciones = ?, horaalta = ?, idoficinacliente = ? WHERE unidad = ? AND tipounidad = ?";

}
