/*
 * Reads and writes rows of talones.autorizardocumentospendientes as Autorizardocumentospendientes
 * objects over JDBC, keyed by the pair iddocumentopendiente and idoficina. Each public method
 * opens its own connection through persistencia for the injected server name, binds its parameters
 * in order, and closes the statement, result set and connection in finally. Before executing,
 * every method except getCurrentDate stores the statement with its bound values in lastQuery. On
 * SQLException that text goes to LoggerUtils, and the method returns -1 or null instead of
 * throwing. For joined queries, getMapFromRS passes one result row along a chain of DAOs, each
 * reading its own alias-qualified columns.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Autorizardocumentospendientes;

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

public class AutorizardocumentospendientesDao implements GenericDao<Autorizardocumentospendientes> {

    /**
     * Connection source. Each call asks it for a new connection to server, and that connection is
     * closed before the call returns.
     */
    protected Persistencia persistencia;
    /**
     * Injected under the name Server23 and passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Instance state that each call resets and rewrites, so it only ever describes the most recent
     * call made on this instance.
     */
    protected String lastQuery = "";

    /**
     * Default base for getCount(cb). Criteria are appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.autorizardocumentospendientes";

    private static final String FIND_BY_BASE = "SELECT * FROM talones.autorizardocumentospendientes";

    /**
     * Bind order is iddocumentopendiente first, then idoficina. find and DELETE both rely on that
     * order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.autorizardocumentospendientes WHERE iddocumentopendiente = ? AND idoficina = ? ";

    /**
     * There is no column list, so the 13 placeholders follow the table's own column order, and
     * create must bind its values in exactly that order.
     */
    private static final String INSERT = "INSERT INTO talones.autorizardocumentospendientes VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.autorizardocumentospendientes WHERE iddocumentopendiente = ? AND idoficina = ? ";

    /**
     * The eleven SET placeholders come first and the two key placeholders last, so in edit the key
     * values are bound as parameters 12 and 13.
     */
    private static final String UPDATE = "UPDATE talones.autorizardocumentospendientes SET cla_talon = ?, idpersonal = ?, obspersonal = ?, idautorizo = ?, obsautorizo = ?, estatus = ?, tipodocumento = ?, nodocumento = ?, fechamod = ?, horamod = ?, serie = ? WHERE iddocumentopendiente = ? AND idoficina = ?";

    @Inject
    public AutorizardocumentospendientesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() { return lastQuery; }

    @Override
    public long create(Autorizardocumentospendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getObspersonal());
            pp.setInt(i++, o.getIdautorizo());
            pp.setString(i++, o.getObsautorizo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipodocumento());
            pp.setString(i++, o.getNodocumento());
            // Converts the java.util.Date to java.sql.Date through its epoch milliseconds. A null
            // value is passed through as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getSerie());

            // Set before executing so that a failure during execution logs the full statement. If
            // prepareStatement throws instead, the logged text is still empty.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    @Override
    public int edit(Autorizardocumentospendientes obj) {
        lastQuery = "";
        // Loads the stored row by key; this call also overwrites lastQuery. A missing row skips
        // the update entirely, and the stored row later serves as the before image for
        // getShortUpdate.
        Autorizardocumentospendientes original = find(obj);

        if (original != null) {
            Autorizardocumentospendientes o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getObspersonal());
                pp.setInt(i++, o.getIdautorizo());
                pp.setString(i++, o.getObsautorizo());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getTipodocumento());
                pp.setString(i++, o.getNodocumento());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getSerie());
                // The key goes in the WHERE clause, so this call cannot change
                // iddocumentopendiente or idoficina.
                pp.setInt(i++, o.getIddocumentopendiente());
                pp.setString(i++, o.getIdoficina());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // After a successful update, the full statement in lastQuery is replaced by one
                // that lists only the changed columns, or by an empty string if nothing differed.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Autorizardocumentospendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());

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
    public Autorizardocumentospendientes find(Autorizardocumentospendientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Reassigns the local parameter, so the caller's object is left unchanged.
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
        // A null JoinBuilder returns an empty list right away, without opening a connection.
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
                // A WHERE keyword is added only when there are bound values. Otherwise the
                // prepared criteria text is appended directly after the base SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally with setObject, in list order, so they must
                    // match the placeholders' order in getPreparedCriteria.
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
                // Each row starts at index 1 with a fresh iterator over the join list, so every
                // row walks the whole DAO chain from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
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
    public List<Autorizardocumentospendientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizardocumentospendientes o = null;
        List<Autorizardocumentospendientes> list = new ArrayList<>();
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
            // An empty list means no rows matched, while null (returned below) means the query
            // failed.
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
    public List<Autorizardocumentospendientes> findAll() {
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
            // If no row comes back, rows keeps its initial value of 0. -1 is reserved for
            // failures.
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
        // Applies the criteria to a plain COUNT(*) of the table.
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
    public Autorizardocumentospendientes getEntityFromRS(ResultSet rs) throws SQLException {
        Autorizardocumentospendientes o = null;
        if (rs != null) {
            o = new Autorizardocumentospendientes();
            o.setIddocumentopendiente(rs.getInt("iddocumentopendiente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setObspersonal(rs.getString("obspersonal"));
            o.setIdautorizo(rs.getInt("idautorizo"));
            o.setObsautorizo(rs.getString("obsautorizo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTipodocumento(rs.getInt("tipodocumento"));
            o.setNodocumento(rs.getString("nodocumento"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setSerie(rs.getString("serie"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizardocumentospendientes o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the join already taken from the shared
            // iterator. On the first call, this DAO takes the first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Autorizardocumentospendientes();
            o.setIddocumentopendiente(rs.getInt(alias + ".iddocumentopendiente"));
            // Advances once per column, 13 in total, so a chain that starts at 1 gives the next
            // DAO index 14. The reads themselves use column names, so index is only passed along.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setObspersonal(rs.getString(alias + ".obspersonal"));
            index++;
            o.setIdautorizo(rs.getInt(alias + ".idautorizo"));
            index++;
            o.setObsautorizo(rs.getString(alias + ".obsautorizo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setTipodocumento(rs.getInt(alias + ".tipodocumento"));
            index++;
            o.setNodocumento(rs.getString(alias + ".nodocumento"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;

            // Delegate the remaining columns to the DAO of the next join
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Gets the next DAO from the injector by the class that Join stores, then calls it
                // with the same iterator. That call continues to consume joins until the iterator
                // is empty.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each earlier link adds its model
                // to it as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            // Example: for joins [A, B], the A call reads its columns, calls B with index 14, B
            // adds B to a new map, and A then adds A under its own alias.
            mc.addModel(alias, o);

        }

        return mc;
    }

    // Builds a loggable UPDATE statement containing only the changed columns
    private String getShortUpdate(Autorizardocumentospendientes before, Autorizardocumentospendientes after) throws SQLException {
        // lista holds the new values in the same order as the placeholders added to temp, followed
        // by the two key values.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.autorizardocumentospendientes SET ";

        // int fields are compared with != and String fields with equals. Each changed field adds
        // one placeholder holding the after value.
        if (before.getIddocumentopendiente() != after.getIddocumentopendiente()) {
            temp += "iddocumentopendiente = ?, ";
            lista.add(after.getIddocumentopendiente());
        }

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (!before.getObspersonal().equals(after.getObspersonal())) {
            temp += "obspersonal = ?, ";
            lista.add(after.getObspersonal());
        }

        if (before.getIdautorizo() != after.getIdautorizo()) {
            temp += "idautorizo = ?, ";
            lista.add(after.getIdautorizo());
        }

        if (!before.getObsautorizo().equals(after.getObsautorizo())) {
            temp += "obsautorizo = ?, ";
            lista.add(after.getObsautorizo());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getTipodocumento() != after.getTipodocumento()) {
            temp += "tipodocumento = ?, ";
            lista.add(after.getTipodocumento());
        }

        if (!before.getNodocumento().equals(after.getNodocumento())) {
            temp += "nodocumento = ?, ";
            lista.add(after.getNodocumento());
        }

        // Date handling, traced: before null and after set fails the first test, then passes the
        // second because the references differ and before is null. Before set and after null fails
        // equals and is added. Both null are the same reference and are skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }

        // Same null-aware comparison as fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }

        // The text still matches the bare prefix only when no field changed, and then an empty
        // string is returned.
        if (!temp.equals("UPDATE talones.autorizardocumentospendientes SET ")) {
            // Removes the trailing ", ". Example: if only estatus changed from 1 to 2, the result
            // is SET estatus = ? with a WHERE on the key, bound to 2 and then the two key values.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddocumentopendiente = ? AND idoficina = ?";
            lista.add(after.getIddocumentopendiente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
