/*
 * Data access for the monitoreo.remolques_renta table: it inserts, updates, deletes and reads rows
 * keyed by the pair idremolque_renta and noeconomico, maps result rows to Remolques_renta objects,
 * and takes part in multi-table join queries that chain through other DAOs. Each public operation
 * opens its own connection from the injected Persistencia for the named server and closes it in a
 * finally block. Each call that records SQL resets lastQuery first, so getLastQuery reflects only
 * the most recent such call on this instance. Database failures are logged and reported as -1 or
 * null rather than thrown, except in the two row-mapping methods.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Remolques_renta;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Remolques_rentaDao implements GenericDao<Remolques_renta> {

    /**
     * Supplies a connection for the given server on each call; every method closes the connection
     * it gets in its own finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the last statement run, or the diff-only UPDATE after a successful edit.
     * It is shared by all calls on this instance, and a caller reading it should do so right after
     * the call it cares about.
     */
    protected String lastQuery = "";
    
    
/**
 * When true, create uses INSERT IGNORE instead of INSERT; it does not affect edit or remove.
 */
protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.remolques_renta";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.remolques_renta";
    /**
     * Both key columns must match, so find, edit and remove always bind idremolque_renta and then
     * noeconomico in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.remolques_renta WHERE idremolque_renta = ? AND noeconomico = ? ";
    /**
     * The leading null leaves the first column to the database, and the twelve placeholders follow
     * the order of the setters in create, starting with noeconomico. Adding a table column means
     * changing this string and create together.
     */
    private static final String INSERT = "INSERT INTO monitoreo.remolques_renta VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO monitoreo.remolques_renta VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.remolques_renta WHERE idremolque_renta = ? AND noeconomico = ? ";
    /**
     * Eleven SET placeholders followed by the two key placeholders, thirteen in all, bound in this
     * order by edit. The key columns themselves are never rewritten here.
     */
    private static final String UPDATE = "UPDATE monitoreo.remolques_renta SET estatus = ?, idpersonalalta = ?, observaciones = ?, idcliente = ?, idoficinacliente = ?, cliente = ?, complemento_cliente = ?, fechainicio = ?, fechabaja = ?, idpersonalbaja = ?, fecharegistro = ? WHERE idremolque_renta = ? AND noeconomico = ?";

    @Inject
    public Remolques_rentaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;

// Each new instance starts with plain inserts whatever the field initializer says; callers switch
// with setIGNORE afterwards.
this.IGNORE = false;

    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Remolques_renta o) {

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
            pp.setInt(i++, o.getNoeconomico());
pp.setInt(i++, o.getEstatus());
pp.setInt(i++, o.getIdpersonalalta());
pp.setString(i++, o.getObservaciones());
pp.setInt(i++, o.getIdcliente());
pp.setInt(i++, o.getIdoficinacliente());
pp.setString(i++, o.getCliente());
pp.setString(i++, o.getComplemento_cliente());
// Dates are converted to java.sql.Date from their millisecond value, and a null date is bound as
// null rather than failing.
pp.setDate(i++, (o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null));
pp.setDate(i++, (o.getFechabaja() != null ? new java.sql.Date(o.getFechabaja().getTime()) : null));
pp.setInt(i++, o.getIdpersonalbaja());
pp.setDate(i++, (o.getFecharegistro() != null ? new java.sql.Date(o.getFecharegistro().getTime()) : null));
            // The logged text is built before execution so that a failing statement is still
            // available to the error log below.
            if (isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count. It is overwritten only if the generated-keys
            // result set has a row, for example 1 becomes the new id 42.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Remolques_renta obj) {

        lastQuery = "";
        Remolques_renta original = find(obj);
        if (original != null) {
            Remolques_renta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Every non-key column is written, whether or not it changed, and the row is
                // located by the keys of obj.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
pp.setInt(i++, o.getIdpersonalalta());
pp.setString(i++, o.getObservaciones());
pp.setInt(i++, o.getIdcliente());
pp.setInt(i++, o.getIdoficinacliente());
pp.setString(i++, o.getCliente());
pp.setString(i++, o.getComplemento_cliente());
pp.setDate(i++, (o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null));
pp.setDate(i++, (o.getFechabaja() != null ? new java.sql.Date(o.getFechabaja().getTime()) : null));
pp.setInt(i++, o.getIdpersonalbaja());
pp.setDate(i++, (o.getFecharegistro() != null ? new java.sql.Date(o.getFecharegistro().getTime()) : null));
pp.setInt(i++, o.getIdremolque_renta());
pp.setInt(i++, o.getNoeconomico());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // After a successful update lastQuery is replaced by getShortUpdate, which lists
                // only the columns that differ from the stored row. If nothing differs, lastQuery
                // ends up as the empty string.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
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
        return -1;
    }

    @Override
    public int remove(Remolques_renta o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdremolque_renta());
pp.setInt(i++, o.getNoeconomico());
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
    public Remolques_renta find(Remolques_renta o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdremolque_renta());
pp.setInt(i++, o.getNoeconomico());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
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
    }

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
            // With a non-empty value list the criteria are joined with WHERE. With a null or empty
            // list the criteria text is appended directly, so in that case it must bring its own
            // keyword or spacing.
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
                    // Values are bound positionally in list order, so their order must match the
                    // placeholders in cb.getPreparedCriteria().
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
                // actual is null, so this DAO consumes the first join from a new iterator for each
                // row. The first join in jb must therefore describe this table, and later joins
                // are handed on to their own DAOs.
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

    @Override
    public List<Remolques_renta> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Remolques_renta o = null;
        List<Remolques_renta> list = new ArrayList<>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Remolques_renta> findAll() {
        // A null builder selects FIND_BY_BASE with no filter, so every row of the table is
        // returned.
        return findBy(null);
    }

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
        // Counts rows of this table only. Callers with a custom count statement use the
        // two-argument overload.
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
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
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

    @Override
    public Remolques_renta getEntityFromRS(ResultSet rs) throws SQLException {
        Remolques_renta o = null;
        if (rs != null) {
            o = new Remolques_renta();
            o.setIdremolque_renta(rs.getInt("idremolque_renta"));
o.setNoeconomico(rs.getInt("noeconomico"));
o.setEstatus(rs.getInt("estatus"));
o.setIdpersonalalta(rs.getInt("idpersonalalta"));
o.setObservaciones(rs.getString("observaciones"));
o.setIdcliente(rs.getInt("idcliente"));
o.setIdoficinacliente(rs.getInt("idoficinacliente"));
o.setCliente(rs.getString("cliente"));
o.setComplemento_cliente(rs.getString("complemento_cliente"));
o.setFechainicio(rs.getDate("fechainicio"));
o.setFechabaja(rs.getDate("fechabaja"));
o.setIdpersonalbaja(rs.getInt("idpersonalbaja"));
o.setFecharegistro(rs.getDate("fecharegistro"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Remolques_renta o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A Join passed in by the previous DAO takes priority. Only the first DAO in the chain
            // takes its alias from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Remolques_renta();
            // Columns are read as alias.column, so the join query must expose its columns under
            // these qualified labels.
            o.setIdremolque_renta(rs.getInt(alias + ".idremolque_renta"));
            // index is advanced once for each of the thirteen columns read and then passed on, so
            // the next DAO gets a position past this table's columns. It is not used for the reads
            // here.
            index++;
o.setNoeconomico(rs.getInt(alias + ".noeconomico"));
            index++;
o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
o.setIdoficinacliente(rs.getInt(alias + ".idoficinacliente"));
            index++;
o.setCliente(rs.getString(alias + ".cliente"));
            index++;
o.setComplemento_cliente(rs.getString(alias + ".complemento_cliente"));
            index++;
o.setFechainicio(rs.getDate(alias + ".fechainicio"));
            index++;
o.setFechabaja(rs.getDate(alias + ".fechabaja"));
            index++;
o.setIdpersonalbaja(rs.getInt(alias + ".idpersonalbaja"));
            index++;
o.setFecharegistro(rs.getDate(alias + ".fecharegistro"));
            index++;
            // For joins [a, b], this DAO reads alias a, then the DAO for b reads its columns and,
            // finding no more joins, creates the map and adds model b. On the way back this DAO
            // adds model a under alias a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The Join carries a DAO class rather than an instance, and the injector
                    // creates it here once for each row of the result.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE holding only the changed columns, for logging through lastQuery; it
     * is never executed.
     */
    private String getShortUpdate(Remolques_renta before, Remolques_renta after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.remolques_renta SET ";
        //Verifica idremolque_renta -- primary -- 
        if (before.getIdremolque_renta() != after.getIdremolque_renta()) {
            temp += "idremolque_renta = ?, ";
            lista.add(after.getIdremolque_renta());
        }
        //Verifica noeconomico -- primary -- 
        if (before.getNoeconomico() != after.getNoeconomico()) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        //Verifica estatus
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        //Verifica idpersonalalta
        if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        //Verifica observaciones
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        //Verifica idcliente
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        //Verifica idoficinacliente
        if (before.getIdoficinacliente() != after.getIdoficinacliente()) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        //Verifica cliente
        if (!Objects.equals(before.getCliente(), after.getCliente())) {
            temp += "cliente = ?, ";
            lista.add(after.getCliente());
        }
        //Verifica complemento_cliente
        if (!Objects.equals(before.getComplemento_cliente(), after.getComplemento_cliente())) {
            temp += "complemento_cliente = ?, ";
            lista.add(after.getComplemento_cliente());
        }
        //Verifica fechainicio
        if (before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        } else if (before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        //Verifica fechabaja
        if (before.getFechabaja() != null && !before.getFechabaja().equals(after.getFechabaja())) {
            temp += "fechabaja = ?, ";
            lista.add(after.getFechabaja());
        } else if (before.getFechabaja() != after.getFechabaja() && (before.getFechabaja() == null || after.getFechabaja() == null)) {
            temp += "fechabaja = ?, ";
            lista.add(after.getFechabaja());
        }
        //Verifica idpersonalbaja
        if (before.getIdpersonalbaja() != after.getIdpersonalbaja()) {
            temp += "idpersonalbaja = ?, ";
            lista.add(after.getIdpersonalbaja());
        }
        //Verifica fecharegistro
        if (before.getFecharegistro() != null && !before.getFecharegistro().equals(after.getFecharegistro())) {
            temp += "fecharegistro = ?, ";
            lista.add(after.getFecharegistro());
        } else if (before.getFecharegistro() != after.getFecharegistro() && (before.getFecharegistro() == null || after.getFecharegistro() == null)) {
            temp += "fecharegistro = ?, ";
            lista.add(after.getFecharegistro());
        }
        // When nothing changed the SET clause is still bare and an empty string is returned.
        // Otherwise the trailing ", " is trimmed and the key condition is appended. For example,
        // if only estatus goes from 1 to 2 for keys 5 and 7, the parameters become [2, 5, 7].
        if (!temp.equals("UPDATE monitoreo.remolques_renta SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idremolque_renta = ? AND noeconomico = ?";
            lista.add(after.getIdremolque_renta());
            lista.add(after.getNoeconomico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

/**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        // Read by create before preparing the statement and again when logging it, so changing the
        // flag while create is running would make the two disagree.
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        // Stays in effect for every later create on this instance until it is set back.
        this.IGNORE = IGNORE;
    }
}
