/*
 * Reads and writes rows of the seguromercancias.solicitud_sobrantes table as Solicitud_sobrantes
 * objects, or as ModelMap entries when joined with other tables. Each public method gets its own
 * connection from persistencia for the injected server name, prepares a statement, binds values in
 * column order, runs it, and closes the result set, statement and connection in a finally block.
 * SQL failures are logged together with the rendered statement and turned into -1 or null instead
 * of being thrown. Most methods reset lastQuery and then fill it, so it describes only the latest
 * call on this instance. edit runs find first and, once the update succeeds, replaces lastQuery
 * with a diff built from the stored row.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Solicitud_sobrantes;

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
 * Implements the GenericDao contract for Solicitud_sobrantes. The table name and column list
 * appear both in the SQL constants and in the mapping methods, so a schema change has to be made
 * in both places.
 */
public class Solicitud_sobrantesDao implements GenericDao<Solicitud_sobrantes> {
    
    /**
     * Supplies a connection for each call through connect(server). Every method closes that
     * connection before it returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name given to persistencia.connect. It is injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Text of the last statement with its parameters filled in, kept so it can be logged and read
     * back through getLastQuery. It is an instance field, so it reflects whichever call on this
     * DAO ran most recently.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.solicitud_sobrantes";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.solicitud_sobrantes";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.solicitud_sobrantes WHERE idsolicitud = ? ";
    /**
     * Passes null for the first column and binds the next thirteen values from placeholders.
     * create reads the generated key back, so the order of the set calls in create must match the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.solicitud_sobrantes VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.solicitud_sobrantes "
        + "WHERE idsolicitud = ? ";
    /**
     * Has thirteen SET placeholders plus idsolicitud in the WHERE clause, fourteen in all, in the
     * order edit binds them.
     */
    private static final String UPDATE = "UPDATE seguromercancias.solicitud_sobrantes "
        + "SET idalmacen_virtual = ?, talon_envio = ?, estatus = ?, motivo = ?, idpersonal_solicita = ?, idoficina_solicita = ?, fecha_solicita = ?, hora_solicita = ?, idpersonal_envia = ?, idoficina_envia = ?, fecha_envia = ?, hora_envia = ?, idcddes_talon = ? "
        + "WHERE idsolicitud = ?";

    @Inject
    public Solicitud_sobrantesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Solicitud_sobrantes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdalmacen_virtual());
            pp.setString(i++, o.getTalon_envio());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getMotivo());
            pp.setInt(i++, o.getIdpersonal_solicita());
            pp.setString(i++, o.getIdoficina_solicita());
            // Converts java.util.Date into java.sql.Date, and later times into java.sql.Time. A
            // null date or time is passed to PreparedParams as null.
            pp.setDate(i++, o.getFecha_solicita() != null ? new java.sql.Date(o.getFecha_solicita().getTime()) : null);
            pp.setTime(i++, o.getHora_solicita() != null ? new java.sql.Time(o.getHora_solicita().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal_envia());
            pp.setString(i++, o.getIdoficina_envia());
            pp.setDate(i++, o.getFecha_envia() != null ? new java.sql.Date(o.getFecha_envia().getTime()) : null);
            pp.setTime(i++, o.getHora_envia() != null ? new java.sql.Time(o.getHora_envia().getTime()) : null);
            pp.setInt(i++, o.getIdcddes_talon());
            // Filled in before the statement runs, so a failing insert is logged with its full
            // text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the row count at first. It is replaced by the generated key only if
            // getGeneratedKeys returns a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    @Override
    public int edit(Solicitud_sobrantes obj) {
        lastQuery = "";
        Solicitud_sobrantes original = find(obj);
        if (original != null) {
            Solicitud_sobrantes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdalmacen_virtual());
                pp.setString(i++, o.getTalon_envio());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getMotivo());
                pp.setInt(i++, o.getIdpersonal_solicita());
                pp.setString(i++, o.getIdoficina_solicita());
                pp.setDate(i++, o.getFecha_solicita() != null ? new java.sql.Date(o.getFecha_solicita().getTime()) : null);
                pp.setTime(i++, o.getHora_solicita() != null ? new java.sql.Time(o.getHora_solicita().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal_envia());
                pp.setString(i++, o.getIdoficina_envia());
                pp.setDate(i++, o.getFecha_envia() != null ? new java.sql.Date(o.getFecha_envia().getTime()) : null);
                pp.setTime(i++, o.getHora_envia() != null ? new java.sql.Time(o.getHora_envia().getTime()) : null);
                pp.setInt(i++, o.getIdcddes_talon());
                // Binds the key last, because it fills the WHERE placeholder that comes after the
                // thirteen SET values.
                pp.setInt(i++, o.getIdsolicitud());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // A successful executeUpdate returns zero or more, so this branch runs on every
                // success. Example: only estatus changes from 1 to 2, and lastQuery becomes an
                // UPDATE that sets only estatus for that idsolicitud. If no column differs,
                // lastQuery becomes "".
                int key = ps.executeUpdate();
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

    @Override
    public int remove(Solicitud_sobrantes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitud());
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

    @Override
    public Solicitud_sobrantes find(Solicitud_sobrantes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first returned row is mapped.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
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
            // " WHERE " is added only when cb has bound values. Otherwise getPreparedCriteria is
            // appended as it stands, so any separator it needs must come from its own text.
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
                    // Values are bound positionally with setObject, in list order, so they must
                    // line up with the placeholders in getPreparedCriteria.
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
                // A new iterator is taken for each row because getMapFromRS consumes joins from it
                // while it recurses. Its first join supplies this table's alias.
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
    public List<Solicitud_sobrantes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitud_sobrantes o = null;
        List<Solicitud_sobrantes> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Solicitud_sobrantes> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row.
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // The Timestamp is returned as it is, since it is a java.util.Date subclass.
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

    @Override
    public Solicitud_sobrantes getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitud_sobrantes o = null;
        if (rs != null) {
            o = new Solicitud_sobrantes();
            o.setIdsolicitud(rs.getInt("idsolicitud"));
            o.setIdalmacen_virtual(rs.getInt("idalmacen_virtual"));
            o.setTalon_envio(rs.getString("talon_envio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setMotivo(rs.getString("motivo"));
            o.setIdpersonal_solicita(rs.getInt("idpersonal_solicita"));
            o.setIdoficina_solicita(rs.getString("idoficina_solicita"));
            o.setFecha_solicita(rs.getDate("fecha_solicita"));
            o.setHora_solicita(rs.getTime("hora_solicita"));
            o.setIdpersonal_envia(rs.getInt("idpersonal_envia"));
            o.setIdoficina_envia(rs.getString("idoficina_envia"));
            o.setFecha_envia(rs.getDate("fecha_envia"));
            o.setHora_envia(rs.getTime("hora_envia"));
            o.setIdcddes_talon(rs.getInt("idcddes_talon"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitud_sobrantes o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }        
            o = new Solicitud_sobrantes();
            // Columns are read by the label alias.column, not by position, so the JoinBuilder's
            // SQL has to expose them under those labels.
            o.setIdsolicitud(rs.getInt(alias + ".idsolicitud"));
            // index is raised once for each of the fourteen columns and then passed on. Example: a
            // call starting at 1 hands 15 to the next DAO.
            index ++;
            o.setIdalmacen_virtual(rs.getInt(alias + ".idalmacen_virtual"));
            index ++;
            o.setTalon_envio(rs.getString(alias + ".talon_envio"));
            index ++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index ++;
            o.setMotivo(rs.getString(alias + ".motivo"));
            index ++;
            o.setIdpersonal_solicita(rs.getInt(alias + ".idpersonal_solicita"));
            index ++;
            o.setIdoficina_solicita(rs.getString(alias + ".idoficina_solicita"));
            index ++;
            o.setFecha_solicita(rs.getDate(alias + ".fecha_solicita"));
            index ++;
            o.setHora_solicita(rs.getTime(alias + ".hora_solicita"));
            index ++;
            o.setIdpersonal_envia(rs.getInt(alias + ".idpersonal_envia"));
            index ++;
            o.setIdoficina_envia(rs.getString(alias + ".idoficina_envia"));
            index ++;
            o.setFecha_envia(rs.getDate(alias + ".fecha_envia"));
            index ++;
            o.setHora_envia(rs.getTime(alias + ".hora_envia"));
            index ++;
            o.setIdcddes_talon(rs.getInt(alias + ".idcddes_talon"));
            index ++;
            GenericDao dao;
            // Each joined DAO is fetched from the Guice injector using the class that the Join
            // names. It receives the same iterator, so it continues from the next join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This exception is not checked, so it passes through the caller. findBy with
                    // a JoinBuilder catches it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map. Models are added as the recursion
                // unwinds, so the last join's model goes in first and this one goes in after it.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE that lists only the columns that changed, used as the logged query
    private String getShortUpdate(Solicitud_sobrantes before, Solicitud_sobrantes after) throws SQLException {
        // Collects the new values in the same order that placeholders are appended to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = 
            "UPDATE seguromercancias.solicitud_sobrantes "
            + "SET ";
        boolean cambios = false;
        // Integer fields are compared by value. Each change appends "column = ?, " and records the
        // value from after.
        if (before.getIdsolicitud() != after.getIdsolicitud()) {
            cambios = true;
            temp = temp + "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());            
        }
        if (before.getIdalmacen_virtual() != after.getIdalmacen_virtual()) {
            cambios = true;
            temp = temp + "idalmacen_virtual = ?, ";
            lista.add(after.getIdalmacen_virtual());            
        }
        // Strings are compared with equals on the stored value. A stored non-null value against a
        // null in after counts as a change.
        if (!before.getTalon_envio().equals(after.getTalon_envio())) {
            cambios = true;
            temp = temp + "talon_envio = ?, ";
            lista.add(after.getTalon_envio());            
        }
        if (before.getEstatus() != after.getEstatus()) {
            cambios = true;
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());            
        }
        if (!before.getMotivo().equals(after.getMotivo())) {
            cambios = true;
            temp = temp + "motivo = ?, ";
            lista.add(after.getMotivo());            
        }
        if (before.getIdpersonal_solicita() != after.getIdpersonal_solicita()) {
            cambios = true;
            temp = temp + "idpersonal_solicita = ?, ";
            lista.add(after.getIdpersonal_solicita());            
        }
        if (!before.getIdoficina_solicita().equals(after.getIdoficina_solicita())) {
            cambios = true;
            temp = temp + "idoficina_solicita = ?, ";
            lista.add(after.getIdoficina_solicita());            
        }
        // The first branch covers a non-null stored date that differs from the new one, including
        // a new null. The else branch covers a null stored date next to a non-null new one. When
        // both are null, the references are equal and nothing is recorded.
        if (before.getFecha_solicita() != null && !before.getFecha_solicita().equals(after.getFecha_solicita())) {
            cambios = true;
            temp = temp + "fecha_solicita = ?, ";
            lista.add(after.getFecha_solicita());
        } else if (before.getFecha_solicita() != after.getFecha_solicita() && (before.getFecha_solicita() == null ||after.getFecha_solicita() == null)) {
            cambios = true;
            temp = temp + "fecha_solicita = ?, ";
            lista.add(after.getFecha_solicita());
        }
        // The time fields use the same two-branch null handling as the dates.
        if (before.getHora_solicita() != null && !before.getHora_solicita().equals(after.getHora_solicita())) {
            cambios = true;
            temp = temp + "hora_solicita = ?, ";
            lista.add(after.getHora_solicita());
        } else if (before.getHora_solicita() != after.getHora_solicita() && (before.getHora_solicita() == null ||after.getHora_solicita() == null)) {
            cambios = true;
            temp = temp + "hora_solicita = ?, ";
            lista.add(after.getHora_solicita());
        }
        if (before.getIdpersonal_envia() != after.getIdpersonal_envia()) {
            cambios = true;
            temp = temp + "idpersonal_envia = ?, ";
            lista.add(after.getIdpersonal_envia());            
        }
        if (!before.getIdoficina_envia().equals(after.getIdoficina_envia())) {
            cambios = true;
            temp = temp + "idoficina_envia = ?, ";
            lista.add(after.getIdoficina_envia());            
        }
        if (before.getFecha_envia() != null && !before.getFecha_envia().equals(after.getFecha_envia())) {
            cambios = true;
            temp = temp + "fecha_envia = ?, ";
            lista.add(after.getFecha_envia());
        } else if (before.getFecha_envia() != after.getFecha_envia() && (before.getFecha_envia() == null ||after.getFecha_envia() == null)) {
            cambios = true;
            temp = temp + "fecha_envia = ?, ";
            lista.add(after.getFecha_envia());
        }
        if (before.getHora_envia() != null && !before.getHora_envia().equals(after.getHora_envia())) {
            cambios = true;
            temp = temp + "hora_envia = ?, ";
            lista.add(after.getHora_envia());
        } else if (before.getHora_envia() != after.getHora_envia() && (before.getHora_envia() == null ||after.getHora_envia() == null)) {
            cambios = true;
            temp = temp + "hora_envia = ?, ";
            lista.add(after.getHora_envia());
        }
        if (before.getIdcddes_talon() != after.getIdcddes_talon()) {
            cambios = true;
            temp = temp + "idcddes_talon = ?, ";
            lista.add(after.getIdcddes_talon());            
        }
        if (cambios) {
            // Drops the trailing ", " (two characters) before the WHERE clause is added. The id is
            // appended last, so it fills the final placeholder.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idsolicitud = ?";
            lista.add(after.getIdsolicitud());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differed, so edit stores an empty lastQuery.
        return "";
    }
}
