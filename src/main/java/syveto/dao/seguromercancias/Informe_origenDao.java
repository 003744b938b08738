/*
 * JDBC data access for the seguromercancias.informe_origen table: insert, update, delete, lookup
 * by key, criteria-filtered lists and counts, and mapping of result rows either to Informe_origen
 * entities or into a shared ModelMap for joined queries. Each public operation opens its own
 * connection from the injected Persistencia for the named server and closes the result set,
 * statement and connection in a finally block. Most operations first clear the shared lastQuery
 * field, then fill it with the rendered SQL, which is logged on failure and exposed by
 * getLastQuery. SQL errors in these operations are logged, not thrown: writes and counts return
 * -1, and lookups return null.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Informe_origen;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implementing GenericDao lets another DAO's getMapFromRS obtain this class from the injector and
 * chain into it while a joined row is being mapped.
 */
public class Informe_origenDao implements GenericDao<Informe_origen> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the last operation with its parameter values filled in; it is cleared
     * at the start of most operations, so it never carries a previous call's statement into a new
     * log entry.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.informe_origen";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.informe_origen";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.informe_origen WHERE idinforme_origen = ? ";
    /**
     * The first value is null so the database assigns the key; the seven placeholders follow the
     * table's column order and must match the binding order in create.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.informe_origen VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.informe_origen WHERE idinforme_origen = ? ";
    /**
     * Eight placeholders: the seven data columns in the same order as INSERT, then the key for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE seguromercancias.informe_origen SET idbitacora_entrega = ?, idpersonal_origen = ?, idoficina = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idinforme_origen = ?";

    /**
     * Guice supplies the server identifier bound under that name; every connect call in this class
     * uses it.
     */
    @Inject
    public Informe_origenDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one; otherwise it returns the affected row
     * count from executeUpdate, e.g. 1 for a successful insert with no key row.
     */
    @Override
    public long create(Informe_origen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdbitacora_entrega());
            pp.setInt(i++, o.getIdpersonal_origen());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            // The date and time are rewrapped as java.sql types from their epoch milliseconds; a
            // null value is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // lastQuery is set before execution, so a failing insert is logged with the exact
            // statement and values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    /**
     * Loads the stored row first. If find returns null, because no row has that key or the lookup
     * failed, no UPDATE runs and -1 is returned.
     */
    @Override
    public int edit(Informe_origen obj) {
        lastQuery = "";
        // find opens its own connection and resets lastQuery itself, before this method builds the
        // UPDATE.
        Informe_origen original = find(obj);
        if (original != null) {
            Informe_origen o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdbitacora_entrega());
                pp.setInt(i++, o.getIdpersonal_origen());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                // The key is bound last to fill the WHERE placeholder that follows the seven SET
                // columns.
                pp.setInt(i++, o.getIdinforme_origen());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative row count, so whenever it returns,
                // lastQuery becomes the diff from getShortUpdate. That diff is an empty string
                // when no column changed.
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
    public int remove(Informe_origen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinforme_origen());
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
    public Informe_origen find(Informe_origen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinforme_origen());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values; otherwise the prepared
                // criteria text is appended as is, so it must carry its own leading separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally with setObject in list order, matching the
                    // placeholders in getPreparedCriteria.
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
                // A fresh iterator over the join list is used for each row, and a null current
                // join makes getMapFromRS take the first join's alias.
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
    public List<Informe_origen> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Informe_origen o = null;
        List<Informe_origen> list = new ArrayList<Informe_origen>();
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
    public List<Informe_origen> findAll() {
        // A null criteria runs FIND_BY_BASE unfiltered.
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
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
    public Informe_origen getEntityFromRS(ResultSet rs) throws SQLException {
        Informe_origen o = null;
        if (rs != null) {
            o = new Informe_origen();
            o.setIdinforme_origen(rs.getInt("idinforme_origen"));
            o.setIdbitacora_entrega(rs.getInt("idbitacora_entrega"));
            o.setIdpersonal_origen(rs.getInt("idpersonal_origen"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Informe_origen o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means a previous DAO has already taken this join from the
            // iterator, so only its alias is used.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Informe_origen();
            o.setIdinforme_origen(rs.getInt(alias + ".idinforme_origen"));
            // index counts the eight columns read, although the reads use alias-qualified labels;
            // the advanced value is passed on to the next DAO.
            index++;
            o.setIdbitacora_entrega(rs.getInt(alias + ".idbitacora_entrega"));
            index++;
            o.setIdpersonal_origen(rs.getInt(alias + ".idpersonal_origen"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class stops mapping the whole row.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is looked up by class from the injector and receives the same iterator,
                // so it consumes the following join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO adds its entity
                // to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Renders an UPDATE listing only the columns whose values differ between the stored row and
     * the edited object, with the key last. Example: if only observaciones changed from "x" to
     * "y", the result is UPDATE ... SET observaciones = 'y' WHERE idinforme_origen = <key>, filled
     * in by DBUtils. If nothing changed, it returns an empty string.
     */
    private String getShortUpdate(Informe_origen before, Informe_origen after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seguromercancias.informe_origen SET ";
        if (before.getIdinforme_origen() != after.getIdinforme_origen()) {
            temp += "idinforme_origen = ?, ";
            lista.add(after.getIdinforme_origen());
        }
        if (before.getIdbitacora_entrega() != after.getIdbitacora_entrega()) {
            temp += "idbitacora_entrega = ?, ";
            lista.add(after.getIdbitacora_entrega());
        }
        if (before.getIdpersonal_origen() != after.getIdpersonal_origen()) {
            temp += "idpersonal_origen = ?, ";
            lista.add(after.getIdpersonal_origen());
        }
        // Objects.equals treats two nulls as equal and a null against a value as a change.
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value that differs, including an after value
        // of null; the else-if covers before null with after set. Both null fails the != test and
        // is skipped.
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
        // An unchanged prefix means no column was added.
        if (!temp.equals("UPDATE seguromercancias.informe_origen SET ")) {
            // Drops the trailing ", " left by the last SET entry.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinforme_origen = ?";
            lista.add(after.getIdinforme_origen());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
