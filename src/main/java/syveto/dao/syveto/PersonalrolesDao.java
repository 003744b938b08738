/*
 * Maps rows of syveto.personalroles to Personalroles objects and back through plain JDBC:
 * single-row insert, lookup, update and delete by the idpersonal/idrol pair, plus listing and
 * counting driven by criteria. Criteria queries append a CriteriaBuilder's prepared text to a base
 * statement and bind its values in order. Join queries pass each row through a chain of
 * getMapFromRS calls, one DAO per join, that ends in a single ModelMap to which this DAO adds its
 * own model. The persistence handle and server name are fixed at construction by Guice, and
 * lastQuery is the only field that changes between calls.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Personalroles;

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
import java.util.logging.Level;

/**
 * DAO for syveto.personalroles, where a row is keyed by the pair idpersonal/idrol. Each call
 * opens its own connection on the injected server and closes it in finally. Failures are logged
 * and reported as -1 or null instead of being thrown. lastQuery keeps the last statement text with
 * its parameters filled in.
 */
public class PersonalrolesDao implements GenericDao<Personalroles> {

    /**
     * Supplies a new Connection for the server name on each call; every method here closes that
     * connection itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of most methods, so a failing call logs and leaves behind only as
     * much text as it had built before the error.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.personalroles";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.personalroles";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.personalroles WHERE idpersonal = ? AND idrol = ? ";
    /**
     * Has no column list, so the values bind by position and the table's columns must be ordered
     * idpersonal, idrol.
     */
    private static final String INSERT = "INSERT INTO syveto.personalroles VALUES (?,?)";
    private static final String DELETE = "DELETE FROM syveto.personalroles WHERE idpersonal = ? AND idrol = ? ";
    /**
     * Assigns idpersonal to itself, so the statement changes no values; executeUpdate then reports
     * how many rows matched the key.
     */
    private static final String UPDATE = "UPDATE syveto.personalroles SET idpersonal = idpersonal WHERE idpersonal = ? AND idrol = ?";
    

    @Inject
    public PersonalrolesDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Personalroles o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // idpersonal is bound as an int and idrol as a long, the same types getEntityFromRS
            // reads back.
            pp.setInt(i++, o.getIdpersonal());
            pp.setLong(i++, o.getIdrol());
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
    public int edit(Personalroles obj) {
        lastQuery = "";
        // Looks up the stored row first; if no row has this key, -1 is returned without opening a
        // second connection.
        Personalroles original = find(obj);
        if (original != null) {
            Personalroles o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setLong(i++, o.getIdrol());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // executeUpdate never returns a negative count, so after a successful run
                    // lastQuery is always replaced by the shorter form built from the differences
                    // between the stored and the passed object.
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
        // Reached when the key is not found or when the update throws.
        return -1;
    }

    @Override
    public int remove(Personalroles o) {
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
    public Personalroles find(Personalroles o) {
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
        // A null JoinBuilder gives an empty list, while a failure later on gives null, so callers
        // must handle both.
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
            // With no criteria the JoinBuilder's text is the whole statement. With values, " WHERE
            // " is put before the criteria text; with an empty or null value list, the criteria
            // text is appended as is with no WHERE.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so their order must match the ?
                    // markers in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Whenever the value list is non-null, even if empty, the logged text is built
                    // with " WHERE ", so it can differ from the statement that was prepared.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so every row walks the joins
                // from the first one, starting at column index 1.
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
    public List<Personalroles> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Personalroles o = null;
        List<Personalroles> list = new ArrayList<>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Personalroles> findAll() {
        // A null CriteriaBuilder takes the branch that runs FIND_BY_BASE unfiltered, returning
        // every row.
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
        // Counts with the table's own COUNT(*) as the base statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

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
    public Personalroles getEntityFromRS(ResultSet rs) throws SQLException {
        Personalroles o = null;
        if (rs != null) {
            o = new Personalroles();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdrol(rs.getLong("idrol"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Personalroles o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Personalroles();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index counts the columns this table takes up, two here, so the next DAO in the chain
            // gets the position after them; this method reads by label and does not use index
            // itself.
            index++;
            o.setIdrol(rs.getLong(alias + ".idrol"));
            index++;
                        
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved from its class through the Guice injector and consumes
                // the same iterator, so the joins are taken in list order, one per DAO.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO then adds its
                // model to as the calls return.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Puts only changed fields in SET, with the WHERE clause using the values of after. Example:
     * before (5, 7), after (5, 9) gives "UPDATE syveto.personalroles SET idrol = ? WHERE
     * idpersonal = ? AND idrol = ?" with the values 9, 5, 9.
     */
    private String getShortUpdate(Personalroles before, Personalroles after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.personalroles SET ";
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdrol() != after.getIdrol()) {
            temp += "idrol = ?, ";
            lista.add(after.getIdrol());
        }
        // If neither field changed the prefix is untouched and "" is returned. Otherwise the
        // trailing ", " left by the last SET entry is cut off before WHERE is added.
        if (!temp.equals("UPDATE syveto.personalroles SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ? AND idrol = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getIdrol());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
