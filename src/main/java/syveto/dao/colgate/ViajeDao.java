/*
 * Maps rows of the colgate.viaje table to Viaje objects through plain JDBC for the GenericDao
 * contract. Each public data method opens its own connection from persistencia for the injected
 * server name, binds parameters through PreparedParams or setObject, and closes the statement,
 * result set and connection in a finally block. These methods first reset lastQuery, then store
 * the rendered SQL they ran, so callers can read it back with getLastQuery; edit later replaces it
 * with a diff-only UPDATE text built by getShortUpdate. Failures are logged with that text and
 * reported as -1 or null instead of being thrown. Rows are keyed by the pair idviaje and shipment,
 * and getMapFromRS chains with other DAOs so that joined rows become one ModelMap.
 */
package syveto.dao.colgate;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.colgate.Viaje;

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

/**
 * Keeps no rows between calls; lastQuery is the only field written after construction, and it is
 * overwritten by the most recent data method called on this instance.
 */
public class ViajeDao implements GenericDao<Viaje> {

    /**
     * Asked for a fresh connection by every data method, which closes that connection before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * SQL text with parameters filled in by DBUtils, or empty when a call reset it and failed
     * before building the text.
     */
    protected String lastQuery = "";
    // Querys
    private static final String GET_COUNT = "SELECT COUNT(*) FROM colgate.viaje";
    /**
     * Base SELECT for findBy(cb); criteria text is appended to it, with or without a WHERE keyword
     * depending on whether the criteria carry values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM colgate.viaje";
    /**
     * The pair idviaje and shipment identifies a row; find, edit and remove all bind them in this
     * order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM colgate.viaje WHERE idviaje = ? AND shipment = ? ";
    /**
     * Positional insert with no column list, so the twelve parameters bound in create must follow
     * the table's own column order.
     */
    private static final String INSERT
            = "INSERT INTO colgate.viaje"
            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM colgate.viaje WHERE idviaje = ? AND shipment = ? ";
    /**
     * The key columns come last, after the ten SET placeholders, which fixes the binding order
     * used in edit.
     */
    private static final String UPDATE
            = "UPDATE colgate.viaje SET noeconomico = ?, idestatus = ?, idpersonal = ?, fecha = ?, hora = ?, fechacita = ?, horacita = ?, cortina = ?, fcitacarga = ?, idclientesbodega = ?"
            + " WHERE idviaje = ? AND shipment = ?";

    @Inject
    public ViajeDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Read after a call to see the SQL it ran; after a successful edit it holds the diff-only
     * UPDATE, or an empty string when nothing differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds all twelve columns of o and runs the INSERT, returning the row count from
     * executeUpdate (1 for one inserted row), or -1 when an SQLException is logged.
     */
    @Override
    public long create(Viaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // One-based JDBC parameter index, post-incremented so each call fills the next
            // placeholder.
            int i = 1;
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getShipment());
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getIdpersonal());
            // Each java.util.Date value is turned into java.sql.Date, Time or Timestamp through
            // its epoch milliseconds; a null field stays null and is passed as null for that
            // column.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setDate(i++, o.getFechacita() != null ? new Date(o.getFechacita().getTime()) : null);
            pp.setTime(i++, o.getHoracita() != null ? new Time(o.getHoracita().getTime()) : null);
            pp.setString(i++, o.getCortina());
            pp.setTimestamp(i++, o.getFcitacarga() != null ? new Timestamp(o.getFcitacarga().getTime()) : null);
            pp.setLong(i++, o.getIdclientesbodega());
            // Rendered before executing so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Looks up the stored row by idviaje and shipment first; if none is found it returns -1
     * without running the UPDATE. Otherwise every non-key column is overwritten with obj's values
     * and the updated row count is returned, or -1 on SQLException.
     */
    @Override
    public int edit(Viaje obj) {
        lastQuery = "";
        // find opens its own connection and overwrites lastQuery; original is kept only so the
        // changed columns can be listed after the update.
        Viaje original = find(obj);
        if (original != null) {
            Viaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdestatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setDate(i++, o.getFechacita() != null ? new Date(o.getFechacita().getTime()) : null);
                pp.setTime(i++, o.getHoracita() != null ? new Time(o.getHoracita().getTime()) : null);
                pp.setString(i++, o.getCortina());
                pp.setTimestamp(i++, o.getFcitacarga() != null ? new Timestamp(o.getFcitacarga().getTime()) : null);
                pp.setLong(i++, o.getIdclientesbodega());
                // The key pair is bound last, matching placeholders 11 and 12 of UPDATE.
                pp.setInt(i++, o.getIdviaje());
                pp.setString(i++, o.getShipment());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // On success the full UPDATE text is swapped for one naming only the changed
                // columns; for example, if only cortina differs, lastQuery shows a single SET
                // entry, and if nothing differs it becomes an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    /**
     * Deletes by the key pair and returns the number of rows deleted, 0 when no row matched, or -1
     * on SQLException.
     */
    @Override
    public int remove(Viaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getShipment());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;

    }

    /**
     * Reads only idviaje and shipment from o and returns a new Viaje built from the first matching
     * row; null means either no match or a logged SQLException, and the caller's object is left
     * unchanged.
     */
    @Override
    public Viaje find(Viaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getShipment());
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

    /**
     * Runs the SQL text of jb, optionally followed by cb's criteria, and turns each row into a
     * ModelMap through getMapFromRS starting at column index 1. A null jb returns an empty list
     * without connecting; any exception, including the RuntimeException from a Join lacking a DAO
     * class, is logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Criteria with bound values get a WHERE keyword before them; otherwise
            // getPreparedCriteria is appended as is, with no WHERE added here.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Values are bound in list order to placeholders 1..n, so the order of
            // cb.getValuesList must match the placeholders in getPreparedCriteria.
            int i = 1;
            if (cb == null) {
                lastQuery = jb.toString();
            } else if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
            } else {
                lastQuery = (jb.toString() + cb.getPreparedCriteria());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken for every row so each row walks the join list from its
                // first entry.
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
     * Applies the same criteria handling as the join variant to FIND_BY_BASE and maps rows with
     * getEntityFromRS; returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Viaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Viaje o;
        List<Viaje> list = new ArrayList<>();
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
            if (cb == null) {
                lastQuery = FIND_BY_BASE;
            } else if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
            } else {
                lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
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

    /**
     * Passing null criteria selects every row through the plain FIND_BY_BASE query.
     */
    @Override
    public List<Viaje> findAll() {
        return findBy(null);
    }

    /**
     * Counts with any query whose first result column holds the count, adding cb as findBy does;
     * returns 0 when the query yields no row and -1 on SQLException.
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
            if (cb == null) {
                lastQuery = query;
            } else if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement((query + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
            } else {
                lastQuery = (query + cb.getPreparedCriteria());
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

    /**
     * Uses the count over the whole viaje table as the base query for the given criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the database server clock
     * rather than the JVM's; it neither resets nor sets lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        String sql = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column label, so the caller must already have moved rs
     * with next(); returns null only for a null rs. JDBC numeric getters return 0 for SQL NULL, so
     * a null idpersonal, for example, arrives as 0.
     */
    @Override
    public Viaje getEntityFromRS(ResultSet rs) throws SQLException {
        Viaje o;
        if (rs != null) {
            o = new Viaje();
            o.setIdviaje(rs.getInt("idviaje"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setShipment(rs.getString("shipment"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setFechacita(rs.getDate("fechacita"));
            o.setHoracita(rs.getTime("horacita"));
            o.setCortina(rs.getString("cortina"));
            o.setFcitacarga(rs.getTimestamp("fcitacarga"));
            o.setIdclientesbodega(rs.getLong("idclientesbodega"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a recursive join chain over a single row. The alias comes from actual
     * when a previous DAO passed this link in; on the first call it comes from the next Join on
     * the shared iterator. After reading its twelve columns under alias-qualified labels, it hands
     * the iterator to the DAO class of the following Join, obtained from the injector, and adds
     * its own Viaje to the ModelMap that comes back; the last link creates an empty ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Viaje o = null;
        if (rs != null && join != null) {
            GenericDao dao;
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Viaje();
            // index rises once per column read, so a top-level call with index 1 passes 13 to the
            // next link; the columns here are looked up by label, not by this index.
            o.setIdviaje(rs.getInt(alias + "." + "idviaje"));
            index++;
            o.setNoeconomico(rs.getString(alias + "." + "noeconomico"));
            index++;
            o.setShipment(rs.getString(alias + "." + "shipment"));
            index++;
            o.setIdestatus(rs.getInt(alias + "." + "idestatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + "." + "fecha"));
            index++;
            o.setHora(rs.getTime(alias + "." + "hora"));
            index++;
            o.setFechacita(rs.getDate(alias + "." + "fechacita"));
            index++;
            o.setHoracita(rs.getTime(alias + "." + "horacita"));
            index++;
            o.setCortina(rs.getString(alias + "." + "cortina"));
            index++;
            o.setFcitacarga(rs.getTimestamp(alias + "." + "fcitacarga"));
            index++;
            o.setIdclientesbodega(rs.getLong(alias + "." + "idclientesbodega"));
            index++;
            // The callee shares this iterator, so it only sees the joins after j.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be resolved through the injector, so the chain
                // stops with a RuntimeException that findBy(cb, jb) catches and logs.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                dao = InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Models are added after the recursive call returns, so the map fills from the last
            // join back to the first, each model under its own alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

/* -------------------------------------------------------------------------- */
    /* Método para obtener la queri del update */
    /* -------------------------------------------------------------------------- */
    private String getShortUpdate(Viaje before, Viaje after) throws SQLException {
        // Builds, for logging only, an UPDATE that lists just the columns whose values differ
        // between before and after, using after's values and key. Example: if only cortina changed
        // from A to B, the text is UPDATE colgate.viaje SET cortina = ? WHERE idviaje = ? AND
        // shipment = ?, rendered by DBUtils with B, idviaje and shipment.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE colgate.viaje SET ";
        if(before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if(!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if(!Objects.equals(before.getShipment(), after.getShipment())) {
            temp += "shipment = ?, ";
            lista.add(after.getShipment());
        }
        if(before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Date fields use two checks: the first catches a non-null old value that differs from the
        // new one, including a new null; the second catches a null old value replaced by a
        // non-null one. Both null adds no entry.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getFechacita() != null && !before.getFechacita().equals(after.getFechacita())) {
            temp += "fechacita = ?, ";
            lista.add(after.getFechacita());
        } else if(before.getFechacita() != after.getFechacita() && (before.getFechacita() == null || after.getFechacita() == null)) {
            temp += "fechacita = ?, ";
            lista.add(after.getFechacita());
        }
        if(before.getHoracita() != null && !before.getHoracita().equals(after.getHoracita())) {
            temp += "horacita = ?, ";
            lista.add(after.getHoracita());
        } else if(before.getHoracita() != after.getHoracita() && (before.getHoracita() == null || after.getHoracita() == null)) {
            temp += "horacita = ?, ";
            lista.add(after.getHoracita());
        }
        if(!Objects.equals(before.getCortina(), after.getCortina())) {
            temp += "cortina = ?, ";
            lista.add(after.getCortina());
        }
        if(before.getFcitacarga() != null && !before.getFcitacarga().equals(after.getFcitacarga())) {
            temp += "fcitacarga = ?, ";
            lista.add(after.getFcitacarga());
        } else if(before.getFcitacarga() != after.getFcitacarga() && (before.getFcitacarga() == null || after.getFcitacarga() == null)) {
            temp += "fcitacarga = ?, ";
            lista.add(after.getFcitacarga());
        }
        if(before.getIdclientesbodega() != after.getIdclientesbodega()) {
            temp += "idclientesbodega = ?, ";
            lista.add(after.getIdclientesbodega());
        }
        // An unchanged prefix means no column differed, so an empty string is returned.
        if(!temp.equals("UPDATE colgate.viaje SET ")) {
            // Removes the trailing comma and space left by the last SET entry.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idviaje = ? AND shipment = ?";
            // The key values are appended last to match the placeholder order of the WHERE clause.
            lista.add(after.getIdviaje());
            lista.add(after.getShipment());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    } 
}
