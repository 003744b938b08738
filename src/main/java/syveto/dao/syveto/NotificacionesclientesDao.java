/*
 * Reads and writes rows of syveto.notificacionesclientes, identified by the pair idcliente and
 * idoficina, and maps each row to a Notificacionesclientes, or to a ModelMap keyed by table alias
 * for join queries. create, edit, remove and find bind values through PreparedParams so that the
 * filled-in SQL can be stored in lastQuery before the statement runs. When a statement throws
 * SQLException, these methods log lastQuery and return -1 for writes and counts, or null for
 * lookups and lists. edit calls find first to load the stored row, and after the update it
 * replaces lastQuery with a statement that names only the changed columns. getMapFromRS works
 * across DAOs: each one reads its own columns by alias, then passes the shared join iterator to
 * the DAO of the next join.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Notificacionesclientes;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * DAO for syveto.notificacionesclientes. Each call opens its own connection to `server` and
 * closes it in finally. lastQuery is an instance field holding the last SQL with its values filled
 * in for logging, so concurrent calls on one instance overwrite each other's text.
 */
public class NotificacionesclientesDao implements GenericDao<Notificacionesclientes> {

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.notificacionesclientes";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.notificacionesclientes";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.notificacionesclientes WHERE idcliente = ? AND idoficina = ? ";
    /**
     * The INSERT has no column list, so the nine values bind by the table's column order; create
     * binds them from idcliente through fechamod, and that order must match the table.
     */
    private static final String INSERT = "INSERT INTO syveto.notificacionesclientes VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.notificacionesclientes WHERE idcliente = ? AND idoficina = ? ";
    /**
     * The key columns are never changed here; idcliente and idoficina are bound last, as
     * parameters eight and nine, for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE syveto.notificacionesclientes SET smsestatus = ?, numero_celular = ?, emailestatus = ?, email = ?, push = ?, idpush = ?, fechamod = ? WHERE idcliente = ? AND idoficina = ?";

    /**
     * server is the name passed to persistencia.connect in every method; it is fixed at injection
     * from the binding named Server23.
     */
    @Inject
    public NotificacionesclientesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, which is 1 for a single inserted row, not
     * a generated id; -1 means the insert threw SQLException.
     */
    @Override
    public long create(Notificacionesclientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                        pp.setString(i++, o.getIdcliente());
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getSmsestatus());
        pp.setInt(i++, o.getNumero_celular());
        pp.setInt(i++, o.getEmailestatus());
        pp.setString(i++, o.getEmail());
        pp.setInt(i++, o.getPush());
        pp.setString(i++, o.getIdpush());
        // A null fechamod is bound as SQL NULL; otherwise its millisecond value is copied into a
        // java.sql.Timestamp.
        pp.setTimestamp(i++, o.getFechamod()!= null?new Timestamp(o.getFechamod().getTime()):null);
            // lastQuery is filled before executing, so a failing insert is logged with its actual
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 both when find yields null and when the update throws, so the caller cannot tell
     * a missing row from a database error.
     */
    @Override
    public int edit(Notificacionesclientes obj) {
        lastQuery = "";
        // find only reads the key fields of obj, so original holds the values currently stored,
        // which getShortUpdate later compares against.
        Notificacionesclientes original = find(obj);
        if (original != null) {
            Notificacionesclientes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                            pp.setInt(i++, o.getSmsestatus());
        pp.setInt(i++, o.getNumero_celular());
        pp.setInt(i++, o.getEmailestatus());
        pp.setString(i++, o.getEmail());
        pp.setInt(i++, o.getPush());
        pp.setString(i++, o.getIdpush());
        pp.setTimestamp(i++, o.getFechamod()!= null?new Timestamp(o.getFechamod().getTime()):null);
            pp.setString(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so this branch runs whenever
                // no exception occurred; with no changed columns lastQuery becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    /**
     * Returns the number of rows deleted, which is 0 when no row has this idcliente and idoficina.
     */
    @Override
    public int remove(Notificacionesclientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setString(i++, o.getIdcliente());
        pp.setString(i++, o.getIdoficina());
        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
                        return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only getIdcliente and getIdoficina of the argument are read; the result is a new object
     * built from the row, or null when there is no row or on SQLException.
     */
    @Override
    public Notificacionesclientes find(Notificacionesclientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setString(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * A null jb returns an empty list without touching the database; catching Exception also
     * covers the reflection exceptions and the RuntimeException from getMapFromRS, and all of them
     * lead to null.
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
            // WHERE is added only when cb has bound values; with a null or empty values list,
            // whatever getPreparedCriteria returns is appended directly to the base text.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                // Values bind in list order starting at parameter 1, so the list must follow the
                // order of the ? marks in getPreparedCriteria.
                if (cb.getValuesList() != null) {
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
                // Each row gets a fresh iterator over the join list, starting at index 1 with no
                // current join, so this DAO takes the first join's alias for its own columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
           LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Follows the same criteria handling as the join variant, but on the plain table select, and
     * maps rows with getEntityFromRS.
     */
    @Override
    public List<Notificacionesclientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Notificacionesclientes o = null;
        List<Notificacionesclientes> list = new ArrayList<>();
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
           LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null skips the criteria branches, so this runs the unfiltered select over the whole
     * table.
     */
    @Override
    public List<Notificacionesclientes> findAll() {
        return findBy(null);
    }

    /**
     * query must return the count in its first column; the method returns 0 if no row comes back
     * and -1 on SQLException.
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
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    /**
     * The timestamp comes from the database server's clock, not the JVM's. lastQuery is left
     * untouched, and failures log the literal SQL instead.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads unqualified column labels from the current row, so the caller must already have called
     * next(); per JDBC, getInt turns SQL NULL into 0.
     */
    @Override
    public Notificacionesclientes getEntityFromRS(ResultSet rs) throws SQLException {
        Notificacionesclientes o = null;
        if (rs != null) {
            o = new Notificacionesclientes();
                        o.setIdcliente(rs.getString("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setSmsestatus(rs.getInt("smsestatus"));
            o.setNumero_celular(rs.getInt("numero_celular"));
            o.setEmailestatus(rs.getInt("emailestatus"));
            o.setEmail(rs.getString("email"));
            o.setPush(rs.getInt("push"));
            o.setIdpush(rs.getString("idpush"));
            o.setFechamod(rs.getTimestamp("fechamod"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Returns null when rs or join is null. Otherwise the alias comes from actual when an earlier
     * DAO in the chain passed it, or else from the next join, so alias "n" reads the column
     * labelled "n.email".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Notificacionesclientes o = null;
        if (rs == null || join == null) {
        } else {
            GenericDao dao = null;
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                // If the iterator has no join left, alias stays null and the labels are built as
                // "null.idcliente" and so on.
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Notificacionesclientes();
            o.setIdcliente(rs.getString(alias + ".idcliente"));
            // index rises once per column, from 1 to 10 across the nine columns, and is passed on
            // to the next DAO; the columns here are read by label, not by this index.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setSmsestatus(rs.getInt(alias + ".smsestatus"));
            index++;
            o.setNumero_celular(rs.getInt(alias + ".numero_celular"));
            index++;
            o.setEmailestatus(rs.getInt(alias + ".emailestatus"));
            index++;
            o.setEmail(rs.getString(alias + ".email"));
            index++;
            o.setPush(rs.getInt(alias + ".push"));
            index++;
            o.setIdpush(rs.getString(alias + ".idpush"));
            index++;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
            index++;
            // The next join's DAO class is fetched from the injector and receives the same
            // iterator with that join as actual. The last DAO in the chain creates the ModelMap,
            // and each level adds its own model under its alias as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class aborts mapping of the whole row; findBy with a
                    // JoinBuilder catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    
    /**
     * Produces a loggable UPDATE that lists only the columns whose values differ between before
     * and after. The string fields are compared by calling equals on before, so before's
     * idcliente, idoficina, email and idpush must be non-null; int fields use !=.
     */
    private String getShortUpdate(Notificacionesclientes before, Notificacionesclientes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.notificacionesclientes SET ";
        if(!before.getIdcliente().equals(after.getIdcliente())){
            temp+="idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getSmsestatus() != after.getSmsestatus()){
            temp+="smsestatus = ?, ";
            lista.add(after.getSmsestatus());
        }
        if(before.getNumero_celular() != after.getNumero_celular()){
            temp+="numero_celular = ?, ";
            lista.add(after.getNumero_celular());
        }
        if(before.getEmailestatus() != after.getEmailestatus()){
            temp+="emailestatus = ?, ";
            lista.add(after.getEmailestatus());
        }
        if(!before.getEmail().equals(after.getEmail())){
            temp+="email = ?, ";
            lista.add(after.getEmail());
        }
        if(before.getPush() != after.getPush()){
            temp+="push = ?, ";
            lista.add(after.getPush());
        }
        if(!before.getIdpush().equals(after.getIdpush())){
            temp+="idpush = ?, ";
            lista.add(after.getIdpush());
        }
        // The two branches cover every fechamod change: the first handles a non-null before that
        // differs from after (including after being null); the second handles before null with
        // after non-null, for example null to a new time.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // When nothing changed, temp still equals the bare prefix and the method returns "", which
        // edit stores as lastQuery.
        if(!temp.equals("UPDATE syveto.notificacionesclientes SET ")){
            // Drops the trailing ", " of the last assignment, so "SET email = ?, " becomes "SET
            // email = ?".
            temp = temp.substring(0, temp.length()-2);
            temp+= " WHERE idcliente = ? AND idoficina = ?";
                        // The key values come from after; edit loaded before with the same key, so
                        // both name the same row.
                        lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
