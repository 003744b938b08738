/*
 * Reads and writes rows of syveto.personalroles_zona through JDBC. Each row becomes a
 * Personalroles_zona entity or, for join queries, a ModelMap of entities keyed by table alias. The
 * writes and key lookups bind values by position with PreparedParams and store the filled-in SQL
 * in lastQuery, which is what LoggerUtils receives when an exception is caught. Errors are logged,
 * not thrown: callers get -1 from the count and write methods and null from the lookups. edit
 * relies on find to load the stored row first, and the join query passes each row along a chain of
 * DAOs, one per Join, that all read the same ResultSet.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Personalroles_zona;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Data access for syveto.personalroles_zona, whose rows are keyed by the pair idpersonal and
 * idrol. Every call opens its own connection through persistencia and closes it before returning.
 */
public class Personalroles_zonaDao implements GenericDao<Personalroles_zona> {

    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected under the Server13 binding.
     */
    protected String server;
    /**
     * The most recent statement with its parameters filled in. Each query method empties it first,
     * so it stays empty if a failure comes before binding, and edit replaces it with the shorter
     * changed-columns form.
     */
    protected String lastQuery;

    /**
     * Base for getCount; criteria are appended to it the same way findBy appends them to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.personalroles_zona";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.personalroles_zona";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.personalroles_zona "
    + "WHERE idpersonal = ? AND idrol = ? ";
    /**
     * Names no columns, so the three values must be bound in the table's own column order; create
     * binds idpersonal, idrol, idoficina_zona.
     */
    private static final String INSERT = "INSERT INTO syveto.personalroles_zona VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.personalroles_zona "
    + "WHERE idpersonal = ? AND idrol = ? ";
    /**
     * Only idoficina_zona can change; the key pair only selects the row, so edit cannot rewrite
     * idpersonal or idrol.
     */
    private static final String UPDATE = "UPDATE syveto.personalroles_zona "
    + "SET idoficina_zona = ? WHERE idpersonal = ? AND idrol = ?";


    @Inject
    public Personalroles_zonaDao(Persistencia persistencia, @Named("Server13")String server) {
        // Starting empty keeps getLastQuery from returning null before the first call.
        lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Personalroles_zona o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setLong(i++, o.getIdrol());
            pp.setString(i++, o.getIdoficina_zona());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected row count, not a generated key, so a successful
            // single-row insert returns 1; an SQLException leads to -1 below.
            long key = ps.executeUpdate();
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
    public int edit(Personalroles_zona obj) {
        lastQuery = "";
        // Loads the stored row by the same key; if there is none, no UPDATE runs and -1 is
        // returned. find also resets lastQuery, which the UPDATE text then replaces.
        Personalroles_zona original = find(obj);
        if (original != null) {
            Personalroles_zona o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficina_zona());
                pp.setInt(i++, o.getIdpersonal());
                pp.setLong(i++, o.getIdrol());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A row count is never negative, so this branch runs whenever the UPDATE executed,
                // even with 0 rows matched. lastQuery becomes the changed-columns form, or empty
                // if nothing differed.
                if (key >= 0) {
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
    public int remove(Personalroles_zona o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setLong(i++, o.getIdrol());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Number of rows deleted; 0 when no row has this idpersonal and idrol pair.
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
    public Personalroles_zona find(Personalroles_zona o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setLong(i++, o.getIdrol());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read.
            if (!rs.next()) {
                return null;
            }
            // The argument is replaced by a new entity built from the row, so the caller's object
            // is left unchanged and the returned one carries the stored idoficina_zona.
            o = getEntityFromRS(rs);
            return o;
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
        // A missing JoinBuilder yields an empty list without opening a connection, while a failure
        // further down yields null.
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL shapes: no criteria runs the join as built; criteria with values get a
            // WHERE prefix; criteria without values are appended exactly as getPreparedCriteria
            // returns them.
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
                    // Values bind in list order to the placeholders in getPreparedCriteria,
                    // starting at index 1.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + 
                    cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator for each row makes every row walk the join list from its first
                // entry, whose alias names this table.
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
        return null;
    }

    @Override
    public List<Personalroles_zona> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Personalroles_zona o = null;
        List<Personalroles_zona> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three shapes as the join variant. For example, criteria holding one value
            // produce FIND_BY_BASE plus " WHERE " plus the criteria text, with that value bound to
            // placeholder 1.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + 
                    " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                // getEntityFromRS returns null only for a null ResultSet, so every row read here
                // is added.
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
    public List<Personalroles_zona> findAll() {
        // Null criteria make findBy run FIND_BY_BASE with no filter, so every row is returned.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + 
                    cb.getPreparedCriteria(), cb.getValuesList());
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
        // Null criteria leave GET_COUNT unfiltered, so this counts every row.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database server, not the JVM, for the time; the Timestamp is returned as a
            // Date. lastQuery is untouched here and the literal SQL is logged instead.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
            "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Personalroles_zona getEntityFromRS(ResultSet rs) throws SQLException {
        Personalroles_zona o = null;
        if (rs != null) {
            o = new Personalroles_zona();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdrol(rs.getLong("idrol"));
            o.setIdoficina_zona(rs.getString("idoficina_zona"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, 
    Iterator<Join> join, Join actual) throws SQLException, 
    InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Personalroles_zona o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when an earlier DAO in the chain has already taken this table's Join
            // from the iterator; on the first call this DAO takes the next Join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Personalroles_zona();
            // Columns are read by alias-qualified labels, so the join SQL must expose them as
            // alias.column for these lookups to succeed.
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index counts the columns used, three here. It is not used for reading in this method
            // but is passed on so the next DAO starts after them.
            index++;
            o.setIdrol(rs.getLong(alias + ".idrol"));
            index++;
            o.setIdoficina_zona(rs.getString(alias + ".idoficina_zona"));
            index++;
            // The next Join's DAO comes from the injector and builds the rest of the map; the last
            // DAO in the chain creates the empty ModelMap. Each DAO adds its entity under its
            // alias as the calls return, so with joins p then r, r's entity is added before p's.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Every Join after the first must name a DAO class. This exception reaches
                    // findBy, which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }


    // Builds a readable UPDATE listing only the changed columns, used as the logged query.
    private String getShortUpdate(Personalroles_zona before, 
    Personalroles_zona after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE syveto.personalroles_zona SET ";
        // When edit calls this, before was loaded by after's key, so both key checks find no
        // change and only idoficina_zona can be listed.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdrol() != after.getIdrol()) {
            temp += "idrol = ?, ";
            lista.add(after.getIdrol());
        }
        // Objects.equals treats two nulls as equal and accepts a null on either side.
        if (!Objects.equals(before.getIdoficina_zona(), after.getIdoficina_zona())) {
            temp += "idoficina_zona = ?, ";
            lista.add(after.getIdoficina_zona());
        }
        // Example: idoficina_zona changing from A to B gives "SET idoficina_zona = ?, ", trimmed
        // of its trailing comma and space, then the key WHERE, with B, idpersonal and idrol as
        // parameters. If nothing changed, the prefix is unchanged and the result is empty.
        if (!temp.equals("UPDATE syveto.personalroles_zona SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND idrol = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getIdrol());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
