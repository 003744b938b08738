/*
 * Maps rows of the talones.envio_oficinas table to Envio_oficinas objects and back through plain
 * JDBC, keyed by the pair idprograma and idoficina. Every public operation opens its own
 * connection from Persistencia for the injected server name, binds its parameters, and closes the
 * statement, result set and connection in a finally block. Each operation first clears lastQuery
 * and then stores its SQL text with the values filled in; the catch blocks log that text and
 * callers can read it afterwards. The public methods catch database failures, log them and return
 * -1 or null instead of throwing. Joined queries walk a chain of Join entries, handing the same
 * result set to the DAO of each joined table.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Envio_oficinas;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for one table; between calls the class keeps no connection,
 * only the persistence handle, the server name and the text of the last statement.
 */
public class Envio_oficinasDao implements GenericDao<Envio_oficinas> {
    
    /**
     * Source of connections; connect(server) is called once per public operation, and that
     * connection is closed before the operation returns.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by nearly every method, so it describes only the most recent call on this
     * instance; after a successful write, edit replaces it with the shorter change-only UPDATE,
     * and getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    
    /**
     * Base for getCount; criteria are appended after it, and a WHERE is added only when the
     * criteria carry values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.envio_oficinas";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.envio_oficinas";
    /**
     * Both key columns are needed to select one row; find, remove and the WHERE of UPDATE bind
     * them in the order idprograma, then idoficina.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.envio_oficinas WHERE idprograma = ? AND idoficina = ? ";
    /**
     * There is no column list, so the eleven placeholders follow the table's own column order;
     * create must bind the fields in that same order, and adding or reordering table columns
     * breaks it.
     */
    private static final String INSERT = "INSERT INTO talones.envio_oficinas VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.envio_oficinas WHERE idprograma = ? AND idoficina = ? ";
    /**
     * Nine SET placeholders are followed by the two key placeholders; the key columns are never
     * assigned here, so edit cannot move a row to another key.
     */
    private static final String UPDATE = "UPDATE talones.envio_oficinas SET fechaenvio = ?, horaenvio = ?, mensaje = ?, horainicial = ?, horafinal = ?, intervalo = ?, fechaVerifico = ?, horaVerifico = ?, ip_envia = ? WHERE idprograma = ? AND idoficina = ?";
    
    @Inject
    public Envio_oficinasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL text recorded by the last call, or an empty string when that call cleared it
     * and failed before building it.
     */
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    @Override
    public long create(Envio_oficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprograma());
            pp.setString(i++, o.getIdoficina());
            // Each java.util.Date value is converted to java.sql.Date or Time through its
            // millisecond value; a null field is passed on as null instead of being converted.
            pp.setDate(i++, (o.getFechaenvio() != null) ? new java.sql.Date(o.getFechaenvio().getTime()) : null);
            pp.setTime(i++, (o.getHoraenvio() != null) ? new java.sql.Time(o.getHoraenvio().getTime()) : null);
            pp.setString(i++, o.getMensaje());
            pp.setTime(i++, (o.getHorainicial() != null) ? new java.sql.Time(o.getHorainicial().getTime()) : null);
            pp.setTime(i++, (o.getHorafinal() != null) ? new java.sql.Time(o.getHorafinal().getTime()) : null);
            pp.setInt(i++, o.getIntervalo());
            pp.setDate(i++, (o.getFechaVerifico() != null) ? new java.sql.Date(o.getFechaVerifico().getTime()) : null);
            pp.setTime(i++, (o.getHoraVerifico() != null) ? new java.sql.Time(o.getHoraVerifico().getTime()) : null);
            pp.setString(i++, o.getIp_envia());
            // The text is built before executing so the catch block can log the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Envio_oficinas obj) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so the stored row is read
        // before this method opens its connection; the copy is kept to work out which columns
        // changed.
        Envio_oficinas original = find(obj);
        if(original != null) {
            Envio_oficinas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, (o.getFechaenvio() != null) ? new java.sql.Date(o.getFechaenvio().getTime()) : null);
                pp.setTime(i++, (o.getHoraenvio() != null) ? new java.sql.Time(o.getHoraenvio().getTime()) : null);
                pp.setString(i++, o.getMensaje());
                pp.setTime(i++, (o.getHorainicial() != null) ? new java.sql.Time(o.getHorainicial().getTime()) : null);
                pp.setTime(i++, (o.getHorafinal() != null) ? new java.sql.Time(o.getHorafinal().getTime()) : null);
                pp.setInt(i++, o.getIntervalo());
                pp.setDate(i++, (o.getFechaVerifico() != null) ? new java.sql.Date(o.getFechaVerifico().getTime()) : null);
                pp.setTime(i++, (o.getHoraVerifico() != null) ? new java.sql.Time(o.getHoraVerifico().getTime()) : null);
                pp.setString(i++, o.getIp_envia());
                pp.setInt(i++, o.getIdprograma());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, lastQuery is replaced by the change-only statement; for example, if
                // only mensaje differed, it becomes an UPDATE that sets just mensaje, with both
                // keys in the WHERE. It is empty when nothing differed.
                if( key >= 0 ) {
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
        // Reached when find returned null, which covers both a missing row and a failed lookup.
        return -1;
    }
    
    @Override
    public int remove(Envio_oficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprograma());
            pp.setString(i++, o.getIdoficina());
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
    public Envio_oficinas find(Envio_oficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdprograma());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; any further rows are ignored.
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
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
        if( jb == null ) {
            return new ArrayList<ModelMap>();
        } else {
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<ModelMap>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // WHERE is inserted only when the criteria carry bound values; otherwise the
                // prepared criteria are appended as they are, so criteria without values must
                // supply any keyword they need themselves.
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
                        // Values are bound by position starting at 1, so their order must match
                        // the placeholders in getPreparedCriteria.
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
                    // A fresh iterator is taken for every row because getMapFromRS consumes it
                    // while walking the join chain; with column index 1 and no current join, the
                    // first entry supplies this table's alias.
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
    }
    
    @Override
    public List<Envio_oficinas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Envio_oficinas o = null;
        List<Envio_oficinas> list = new ArrayList<Envio_oficinas>();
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
                o = this.getEntityFromRS(rs);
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
    public List<Envio_oficinas> findAll() {
        // A null builder takes the branch that runs FIND_BY_BASE with no WHERE.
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
            // COUNT(*) always yields a row, so the zero default matters only for a caller-supplied
            // query that returns none.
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
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
    public Envio_oficinas getEntityFromRS(ResultSet rs) throws SQLException{
        Envio_oficinas o = null;
        if( rs != null ) {
            o = new Envio_oficinas();
            o.setIdprograma(rs.getInt("idprograma"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFechaenvio(rs.getDate("fechaenvio"));
            o.setHoraenvio(rs.getTime("horaenvio"));
            o.setMensaje(rs.getString("mensaje"));
            o.setHorainicial(rs.getTime("horainicial"));
            o.setHorafinal(rs.getTime("horafinal"));
            o.setIntervalo(rs.getInt("intervalo"));
            o.setFechaVerifico(rs.getDate("fechaVerifico"));
            o.setHoraVerifico(rs.getTime("horaVerifico"));
            o.setIp_envia(rs.getString("ip_envia"));
            return o;
        } else {
            return null;
        }
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Envio_oficinas o = null;
        if( rs != null && join != null ) {
            String alias = null;
            if( actual != null ) {
                alias = actual.getAlias();
            } else if( join.hasNext() ) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Envio_oficinas();
            o.setIdprograma(rs.getInt(alias + ".idprograma"));
            // index counts the columns consumed so far and advances once per field, eleven in all,
            // so a call that starts at 1 passes 12 to the next DAO; the reads themselves use
            // alias-qualified labels, not index.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setFechaenvio(rs.getDate(alias + ".fechaenvio"));
            index++;
            o.setHoraenvio(rs.getTime(alias + ".horaenvio"));
            index++;
            o.setMensaje(rs.getString(alias + ".mensaje"));
            index++;
            o.setHorainicial(rs.getTime(alias + ".horainicial"));
            index++;
            o.setHorafinal(rs.getTime(alias + ".horafinal"));
            index++;
            o.setIntervalo(rs.getInt(alias + ".intervalo"));
            index++;
            o.setFechaVerifico(rs.getDate(alias + ".fechaVerifico"));
            index++;
            o.setHoraVerifico(rs.getTime(alias + ".horaVerifico"));
            index++;
            o.setIp_envia(rs.getString(alias + ".ip_envia"));
            index++;
            // One iterator is shared down the chain: the entry consumed here is passed on as
            // actual, so the next DAO takes its alias from it instead of reading another entry.
            if( join.hasNext() ) {
                Join j = join.next();
                if( j.getDao() == null ) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The joined DAO is obtained from the Guice injector by class, so each join entry
                // must name a DAO class the injector can build.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each caller adds its own model as
                // the recursion unwinds, so the deepest join is added first and the first table
                // last.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE listing only the columns that changed between both records
    private String getShortUpdate(Envio_oficinas before, Envio_oficinas after) throws SQLException {
        // New values are collected in the same order as the SET placeholders, followed by the two
        // keys, because getQueryFromprepareStatement fills the placeholders from this list in
        // order.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.envio_oficinas SET ";
        if( before.getIdprograma() != after.getIdprograma() ) {
            temp += "idprograma = ?, ";
            lista.add(after.getIdprograma());
        }
        if( !before.getIdoficina().equals(after.getIdoficina()) ) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // Null-aware test for date and time fields: the first test catches a non-null old value
        // that differs, including one that became null, and the else branch catches an old null
        // that gained a value. Example: with before null and after set, the first test fails, but
        // null != value and before is null, so the column is listed; two nulls are equal as
        // references and are skipped.
        if( before.getFechaenvio() != null && !before.getFechaenvio().equals(after.getFechaenvio()) ) {
            temp += "fechaenvio = ?, ";
            lista.add(after.getFechaenvio());
        } else if( before.getFechaenvio() != after.getFechaenvio() && (before.getFechaenvio() == null || after.getFechaenvio() == null) ) {
            temp += "fechaenvio = ?, ";
            lista.add(after.getFechaenvio());
        }
        if( before.getHoraenvio() != null && !before.getHoraenvio().equals(after.getHoraenvio()) ) {
            temp += "horaenvio = ?, ";
            lista.add(after.getHoraenvio());
        } else if( before.getHoraenvio() != after.getHoraenvio() && (before.getHoraenvio() == null || after.getHoraenvio() == null) ) {
            temp += "horaenvio = ?, ";
            lista.add(after.getHoraenvio());
        }
        // Objects.equals accepts null on either side, so a change to or from null is listed and
        // two nulls are not.
        if( !Objects.equals(before.getMensaje(), after.getMensaje()) ) {
            temp += "mensaje = ?, ";
            lista.add(after.getMensaje());
        }
        if( before.getHorainicial() != null && !before.getHorainicial().equals(after.getHorainicial()) ) {
            temp += "horainicial = ?, ";
            lista.add(after.getHorainicial());
        } else if( before.getHorainicial() != after.getHorainicial() && (before.getHorainicial() == null || after.getHorainicial() == null) ) {
            temp += "horainicial = ?, ";
            lista.add(after.getHorainicial());
        }
        if( before.getHorafinal() != null && !before.getHorafinal().equals(after.getHorafinal()) ) {
            temp += "horafinal = ?, ";
            lista.add(after.getHorafinal());
        } else if( before.getHorafinal() != after.getHorafinal() && (before.getHorafinal() == null || after.getHorafinal() == null) ) {
            temp += "horafinal = ?, ";
            lista.add(after.getHorafinal());
        }
        if( before.getIntervalo() != after.getIntervalo() ) {
            temp += "intervalo = ?, ";
            lista.add(after.getIntervalo());
        }
        if( before.getFechaVerifico() != null && !before.getFechaVerifico().equals(after.getFechaVerifico()) ) {
            temp += "fechaVerifico = ?, ";
            lista.add(after.getFechaVerifico());
        } else if( before.getFechaVerifico() != after.getFechaVerifico() && (before.getFechaVerifico() == null || after.getFechaVerifico() == null) ) {
            temp += "fechaVerifico = ?, ";
            lista.add(after.getFechaVerifico());
        }
        if( before.getHoraVerifico() != null && !before.getHoraVerifico().equals(after.getHoraVerifico()) ) {
            temp += "horaVerifico = ?, ";
            lista.add(after.getHoraVerifico());
        } else if( before.getHoraVerifico() != after.getHoraVerifico() && (before.getHoraVerifico() == null || after.getHoraVerifico() == null) ) {
            temp += "horaVerifico = ?, ";
            lista.add(after.getHoraVerifico());
        }
        if( !Objects.equals(before.getIp_envia(), after.getIp_envia()) ) {
            temp += "ip_envia = ?, ";
            lista.add(after.getIp_envia());
        }
        // Any appended text means at least one column changed; the last two characters, the
        // trailing comma and space, are cut before the WHERE is added. Example: if only intervalo
        // changed, the result sets intervalo = ? and carries three values, the new interval
        // followed by both keys.
        if( !temp.equals("UPDATE talones.envio_oficinas SET ") ) {
            temp = temp.substring(0, temp.length() - 2) + " WHERE idprograma = ? AND idoficina = ?";
            lista.add(after.getIdprograma());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means nothing differed; edit stores it as lastQuery.
            return "";
        }
    }
}
