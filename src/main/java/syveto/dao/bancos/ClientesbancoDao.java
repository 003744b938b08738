/*
 * Reads and writes rows of the bancos.clientesbanco table through JDBC, with each row identified
 * by the pair idbanco and cliente. Each public method opens its own connection from persistencia
 * for the injected server name, binds parameters through PreparedParams, runs one statement and
 * closes the result set, statement and connection in finally. The methods share lastQuery, which
 * each one resets and then fills with the rendered SQL; it is logged on failure and read through
 * getLastQuery. Failures are logged and returned as -1 or null rather than thrown. getMapFromRS
 * takes part in a chain of joins, reading this table's columns under an alias and passing the same
 * result set and iterator on to the next join's DAO.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Clientesbanco;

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
 * clase para mapear los querys de la tabla clientesbanco
 *
 */
public class ClientesbancoDao implements GenericDao<Clientesbanco> {

    /**
     * Gives a connection on each connect(server) call; no connection is held between calls.
     */
    protected Persistencia persistencia;

    /**
     * Injected under the name "Server13" and passed unchanged to every persistencia.connect call.
     */
    protected String server;

    /**
     * Debug query
     */
    protected String lastQuery = "";

    /**
     * Base query for getCount(cb); criteria text is appended to it in getCount(cb, query).
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.clientesbanco";

    /**
     * Selects every column, because getEntityFromRS reads all five of them by name.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.clientesbanco";

    private static final String FIND_BY_ID = "SELECT * FROM bancos.clientesbanco WHERE idbanco = ? AND cliente = ? ";

    /**
     * Positional insert: the table's column order must match the binding order in create, which is
     * idbanco, cliente, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO bancos.clientesbanco VALUES (?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM bancos.clientesbanco WHERE idbanco = ? AND cliente = ? ";

    /**
     * Only the three non-key columns are set, so edit cannot change idbanco or cliente.
     */
    private static final String UPDATE = "UPDATE bancos.clientesbanco SET idpersonal = ?, fechamod = ?, horamod = ? "
            + "WHERE idbanco = ? AND cliente = ?";

    /**
     * Constructor
     * @param persistencia Persistencia
     * @param server El nombre del servidor usado en la base de datos
     */
    @Inject
    public ClientesbancoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Clientesbanco o) {
        // Cleared first so that an exception raised before rendering logs an empty query instead
        // of the previous call's query.
        lastQuery = "";
        int i;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getCliente());
            pp.setInt(i++, o.getIdpersonal());
            // The entity's java.util.Date is rewrapped as java.sql.Date from its millisecond
            // value; a null date is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the count of affected rows, not a generated key, so a
            // successful single-row insert returns 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException, because the try block otherwise returns.
        return -1;
    }

    @Override
    public int edit(Clientesbanco obj) {
        lastQuery = "";
        // Loads the stored row by key. If none exists, no UPDATE runs and -1 is returned;
        // otherwise the stored copy is later compared with obj to build the short query.
        Clientesbanco original = find(obj);
        if (original != null) {
            Clientesbanco o = obj;
            int i;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                i = 1;
                // Order follows UPDATE: the three SET values first, then the two WHERE key values.
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdbanco());
                pp.setString(i++, o.getCliente());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // JDBC row counts are zero or more, so after any successful update lastQuery
                // becomes the diff-only statement, or "" when no column changed.
                if(key >=0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Clientesbanco o) {
        // Deletes by composite key and returns the deleted row count, which is 0 when no row
        // matched.
        lastQuery = "";
        int i;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getCliente());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Clientesbanco find(Clientesbanco o) {
        // Only idbanco and cliente of o are used. The result is a new entity built from the first
        // matching row, or null when no row matches or an SQLException occurs.
        lastQuery = "";
        int i;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getCliente());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is no SELECT to run, so an empty list is returned and no
        // connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        int i;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SQL is built in one of three ways. With cb null, the join SQL is used alone.
            // With a non-empty values list, " WHERE " is inserted before the criteria. Otherwise
            // the criteria text is appended directly. For example, values [5] gives jb + " WHERE "
            // + criteria, with 5 bound to the first placeholder.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so the placeholders in the
                    // criteria must appear in the same order.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts over at index 1 with a fresh iterator over the join list, so the
                // first Join supplies this table's alias and the later ones are handed to their
                // own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Returned after any exception, so callers can tell a failure (null) from a query that
        // matched nothing (empty list).
        return null;
    }

    @Override
    public List<Clientesbanco> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        int i;
        Clientesbanco o = null;
        List<Clientesbanco> list = new ArrayList<>();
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
            i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Clientesbanco> findAll() {
        // Null criteria makes findBy run FIND_BY_BASE with no WHERE, returning every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        int i;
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
            i = 1;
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Clientesbanco getEntityFromRS(ResultSet rs) throws SQLException {
        Clientesbanco o = null;
        if (rs != null) {
            o = new Clientesbanco();
            o.setIdbanco(rs.getInt("idbanco"));
            o.setCliente(rs.getString("cliente"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientesbanco o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Clientesbanco();
            o.setIdbanco(rs.getInt(alias + ".idbanco"));
            index++;
            o.setCliente(rs.getString(alias + ".cliente"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // If joins remain, the next Join's DAO class is resolved through the Guice injector
            // and continues with the same rs and iterator. The last link creates the ModelMap, and
            // each earlier link adds its model to it as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot continue the chain, so it is reported as a
                    // RuntimeException, which findBy(cb, jb) catches and logs.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The model is stored under its alias, so two joins using the same alias would share
            // one key.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns that differ between before and after, and
     * renders it with its values for lastQuery. For example, if idpersonal changes from 3 to 7 and
     * nothing else changes, the result is "UPDATE bancos.clientesbanco SET idpersonal = ? WHERE
     * idbanco = ? AND cliente = ?" rendered with 7 and the key values.
     */
    private String getShortUpdate(Clientesbanco before, Clientesbanco after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bancos.clientesbanco SET ";
        if(before.getIdbanco() != after.getIdbanco()){
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        // equals is called on before's cliente, so that value must not be null here.
        if (!before.getCliente().equals(after.getCliente())) {
            temp += "cliente = ?, ";
            lista.add(after.getCliente());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Nullable dates take two branches. The first catches a non-null before value that differs
        // from after, including an after of null. The second catches a null before with a non-null
        // after. When both are null, no column is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Uses the same two-branch null handling as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // An unchanged prefix means no column differed, and then "" is returned instead of an
        // UPDATE with an empty SET.
        if (!temp.equals("UPDATE bancos.clientesbanco SET ")) {
            // Removes the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbanco = ? AND cliente = ?";
            lista.add(after.getIdbanco());
            lista.add(after.getCliente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
