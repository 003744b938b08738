/*
 * Reads and writes rows of the talones.responsablestrasladointerno table, each identified by the
 * three columns idpersonal, idoficina and idsolicitudtraslado. Each public data method opens its
 * own connection from the injected Persistencia for the configured server, binds values through
 * PreparedParams or setObject, and closes result set, statement and connection in finally. Every
 * query method except getCurrentDate first clears lastQuery, then stores a readable form of the
 * SQL it runs, so getLastQuery reports the most recent call. SQL errors are logged and turned into
 * -1 or null return values instead of propagating. edit calls find before updating, and the joined
 * findBy hands each row to a chain of DAOs through getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Responsablestrasladointerno;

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
 * Instances keep state between calls: lastQuery is overwritten by every query method, so read
 * getLastQuery right after the call whose SQL you want.
 */
public class ResponsablestrasladointernoDao implements GenericDao<Responsablestrasladointerno> {

    protected Persistencia persistencia;
    /**
     * Injected under the name "Server23" and passed to every persistencia.connect call, so all
     * statements of an instance go to the same server.
     */
    protected String server;
    /**
     * Starts empty and ends empty after an edit that changed no column, because getShortUpdate
     * then returns an empty string.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.responsablestrasladointerno";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.responsablestrasladointerno";
    private static final String FIND_BY_ID = "SELECT * FROM talones.responsablestrasladointerno WHERE idpersonal = ? AND idoficina = ? AND idsolicitudtraslado = ? ";
    /**
     * Values are bound by position, so the eight placeholders must follow the table's column
     * order, which create assumes is idpersonal, idoficina, idsolicitudtraslado, cla_talon,
     * idmotivo, estatus, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO talones.responsablestrasladointerno VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.responsablestrasladointerno WHERE idpersonal = ? AND idoficina = ? AND idsolicitudtraslado = ? ";
    /**
     * The five SET placeholders come before the three key placeholders, and edit binds its values
     * in exactly that order.
     */
    private static final String UPDATE = "UPDATE talones.responsablestrasladointerno SET cla_talon = ?, idmotivo = ?, estatus = ?, fecha = ?, hora = ? WHERE idpersonal = ? AND idoficina = ? AND idsolicitudtraslado = ?";

    @Inject
    public ResponsablestrasladointernoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Responsablestrasladointerno o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdsolicitudtraslado());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdmotivo());
            pp.setInt(i++, o.getEstatus());
            // A null fecha or hora is passed on as null instead of being converted, so the column
            // can be stored empty.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // Recorded before execution so that a failing insert is logged together with the
            // values it tried to store.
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
    public int edit(Responsablestrasladointerno obj) {
        lastQuery = "";
        Responsablestrasladointerno o = obj;
        // Runs as a separate round trip on its own connection, and it must come first so the old
        // values exist for getShortUpdate; a null here (no row, or a failed lookup) skips the
        // update.
        Responsablestrasladointerno original = find(obj);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getIdmotivo());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdsolicitudtraslado());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Zero updated rows also passes this test, so lastQuery then shows the changed
                // columns even though nothing was written.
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
    public int remove(Responsablestrasladointerno o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdsolicitudtraslado());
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
    public Responsablestrasladointerno find(Responsablestrasladointerno o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdsolicitudtraslado());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The join's SQL is the base. With no criteria it runs as is; criteria without values
            // are appended directly, so they must carry their own leading text; criteria with
            // values get " WHERE " inserted first.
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
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at 1, so the placeholders in the
                        // criteria must appear in the same order as the values.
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
                // A fresh iterator is taken for every row, so the first Join always supplies this
                // table's alias and the chain of DAOs is walked again from the start.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Responsablestrasladointerno> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Responsablestrasladointerno o = null;
        List<Responsablestrasladointerno> list = new ArrayList<Responsablestrasladointerno>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Responsablestrasladointerno> findAll() {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
        java.util.Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Responsablestrasladointerno getEntityFromRS(ResultSet rs) throws SQLException {
        Responsablestrasladointerno o = null;
        if (rs != null) {
            o = new Responsablestrasladointerno();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdsolicitudtraslado(rs.getInt("idsolicitudtraslado"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Responsablestrasladointerno o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Responsablestrasladointerno();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index counts the eight columns read and is passed on, but the columns themselves are
            // looked up by name, not by this position.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdsolicitudtraslado(rs.getInt(alias + ".idsolicitudtraslado"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be followed, so assembly stops; findBy
                    // with a JoinBuilder catches this and returns null for the whole list.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ, used for lastQuery
     * after a successful edit. idoficina and cla_talon of before must not be null, since equals is
     * called on them; the resulting NullPointerException is not caught by edit.
     */
    private String getShortUpdate(Responsablestrasladointerno before, Responsablestrasladointerno after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.responsablestrasladointerno SET ";
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdsolicitudtraslado() != after.getIdsolicitudtraslado()) {
            temp += "idsolicitudtraslado = ?, ";
            lista.add(after.getIdsolicitudtraslado());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Null-aware comparison: the first branch covers a present old date that differs,
        // including a new null; the second covers a null old date with a present new one. When
        // both are null the column is left out.
        if (before.getFecha() != null && (!before.getFecha().equals(after.getFecha()))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if ((before.getFecha() != after.getFecha()) && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null handling as fecha, applied to hora.
        if (before.getHora() != null && (!before.getHora().equals(after.getHora()))) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if ((before.getHora() != after.getHora()) && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // When at least one column changed, the trailing ", " (two characters) is removed and the
        // key condition is appended with after's key values. For example, if only estatus goes
        // from 1 to 2, the text is "SET estatus = ? WHERE idpersonal = ? AND idoficina = ? AND
        // idsolicitudtraslado = ?" with values [2, then the three keys].
        if (!temp.equals("UPDATE talones.responsablestrasladointerno SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND idoficina = ? AND idsolicitudtraslado = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getIdoficina());
            lista.add(after.getIdsolicitudtraslado());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Nothing changed, so no statement is produced and edit leaves lastQuery empty.
        return "";
    }
}
