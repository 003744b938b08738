/*
 * Reads and writes rows of the talones.tgembarque table, whose key is the pair foliorelacion and
 * cla_talon and whose other column is norenglon. Each database method opens its own connection
 * through persistencia for the injected server name, runs one prepared statement and closes the
 * result set, statement and connection in finally. The lastQuery field is shared by every method
 * of an instance: most methods reset it, fill it with the rendered SQL before running it and pass
 * it to the error log, and edit then replaces it with an UPDATE listing only the changed columns.
 * SQLExceptions are logged, not thrown, and turn into -1 or null. getMapFromRS walks a
 * JoinBuilder's join list and hands each next join to that join's own DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tgembarque;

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

public class TgembarqueDao implements GenericDao<Tgembarque> {

    /**
     * Source of connections; every call asks it to connect to the server named below.
     */
    protected Persistencia persistencia;
    /**
     * Server name taken from the Named("Server23") binding and passed to persistencia.connect on
     * each call.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, kept per instance, so one instance used from
     * several threads can show another call's query.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM talones.tgembarque";
    private static final String FIND_BY_BASE
            = "SELECT * FROM talones.tgembarque";
    private static final String FIND_BY_ID
            = "SELECT * FROM talones.tgembarque WHERE foliorelacion = ? AND cla_talon = ? ";
    /**
     * With no column list, the three values fill the table's columns in their declared order, so
     * create must bind them in that same order.
     */
    private static final String INSERT
            = "INSERT INTO talones.tgembarque VALUES (?,?,?)";
    private static final String DELETE
            = "DELETE FROM talones.tgembarque WHERE foliorelacion = ? AND cla_talon = ? ";
    /**
     * Only norenglon is changed here; the key columns appear only in the WHERE clause, and
     * getShortUpdate reuses the text up to "SET ".
     */
    private static final String UPDATE
            = "UPDATE talones.tgembarque SET norenglon = ? WHERE foliorelacion = ? AND cla_talon = ?";

    /**
     * Guice supplies both arguments when the DAO is built through the injector.
     */
    @Inject
    public TgembarqueDao(Persistencia persistencia,
            @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit on a missing row this holds the FIND_BY_ID text, because find runs after edit
     * clears the field.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Tgembarque o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFoliorelacion());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getNorenglon());
            // The text is built before executing so that the catch block can log the exact failing
            // statement.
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
    public int edit(Tgembarque obj) {
        lastQuery = "";
        Tgembarque original = find(obj);
        if (original != null) {
            Tgembarque o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Bound in placeholder order: norenglon first, then the two key values for the
                // WHERE clause.
                pp.setInt(i++, o.getNorenglon());
                pp.setString(i++, o.getFoliorelacion());
                pp.setString(i++, o.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Any successful executeUpdate returns zero or more, so on success lastQuery
                // always becomes the short form; when no column differs, that form is the empty
                // string.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Tgembarque o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFoliorelacion());
            pp.setString(i++, o.getCla_talon());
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
    public Tgembarque find(Tgembarque o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFoliorelacion());
            pp.setString(i++, o.getCla_talon());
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
            // With values present, " WHERE " is placed before the criteria; without values, the
            // criteria text is appended directly with no separator.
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
                    // Criteria values are bound by position, in list order, starting at parameter
                    // 1.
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
                // Each row gets a fresh iterator over the join list, so the first join's alias is
                // used for this DAO's own columns.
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
    public List<Tgembarque> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tgembarque o = null;
        List<Tgembarque> list = new ArrayList<>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Tgembarque> findAll() {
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
    public Tgembarque getEntityFromRS(ResultSet rs) throws SQLException {
        Tgembarque o = null;
        if (rs != null) {
            o = new Tgembarque();
            o.setFoliorelacion(rs.getString("foliorelacion"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setNorenglon(rs.getInt("norenglon"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tgembarque o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Tgembarque();
            o.setFoliorelacion(rs.getString(alias + ".foliorelacion"));
            // index moves past the three columns read here before it is passed on, although the
            // columns themselves are read by label.
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setNorenglon(rs.getInt(alias + ".norenglon"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The join's DAO class must be obtainable from the Guice injector; the same
                // iterator is passed on so that each DAO takes the next join in turn.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * rendered with after's values. Example: norenglon 3 to 5 with the keys unchanged gives
     * "UPDATE talones.tgembarque SET norenglon = ? WHERE foliorelacion = ? AND cla_talon = ?"
     * filled with 5 and the two keys.
     */
    private String getShortUpdate(Tgembarque before, Tgembarque after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = UPDATE;
        // Cuts at the index of "SET" plus its four characters, keeping "UPDATE talones.tgembarque
        // SET ".
        temp = temp.substring(0, temp.indexOf("SET") + "SET ".length());
        if (!before.getFoliorelacion().equals(after.getFoliorelacion())) {
            temp += "foliorelacion = ?, ";
            lista.add(after.getFoliorelacion());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getNorenglon() != after.getNorenglon()) {
            temp += "norenglon = ?, ";
            lista.add(after.getNorenglon());
        }
        // The text still equal to the bare prefix means no column changed, which returns the empty
        // string.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + "SET ".length()))) {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE foliorelacion = ? AND cla_talon = ?";
            // The WHERE values are added after the SET values so that they follow the placeholder
            // order.
            lista.add(after.getFoliorelacion());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
