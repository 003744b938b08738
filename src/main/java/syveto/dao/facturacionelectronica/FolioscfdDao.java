/*
 * Maps rows of the facturacionelectronica.folioscfd table to Folioscfd objects and back over JDBC,
 * fulfilling the GenericDao contract. Each query method opens its own connection from the injected
 * Persistencia for the injected server name, prepares one statement, and closes the result set,
 * statement and connection in its finally block. Before executing, most methods store a readable
 * copy of the SQL with its values filled in as lastQuery, which is logged when an exception occurs
 * and can be read afterwards through getLastQuery. Failures are logged rather than thrown, so
 * callers see -1 or null instead. Criteria-based finders and counts append CriteriaBuilder output
 * to a base query, and join queries build one ModelMap per row by handing the result set along a
 * chain of DAOs.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Folioscfd;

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

public class FolioscfdDao implements GenericDao<Folioscfd> {

    /**
     * Supplies connections. Each method calls connect(server) once and closes that connection
     * itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds only the most recent call's SQL text, so concurrent calls on one instance overwrite
     * it. Query methods other than getCurrentDate reset it to empty near their start, so a failure
     * is not logged with the previous call's query.
     */
    protected String lastQuery = "";

    @Inject
    public FolioscfdDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Default base statement for getCount(cb). Criteria text is appended directly after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.folioscfd";
    /**
     * Base statement for findBy(cb) and findAll.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.folioscfd";
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.folioscfd WHERE  ";
    /**
     * The VALUES list has no column names, so the six placeholders follow the table's column
     * order, and create binds the fields in exactly that order.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.folioscfd VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM facturacionelectronica.folioscfd WHERE  ";
    private static final String UPDATE = "UPDATE facturacionelectronica.folioscfd SET rfc = ?, noaprobacion = ?, anoaprobacion = ?, serie = ?, folioinicial = ?, foliofinal = ? WHERE ";

    /**
     * Binds rfc, noaprobacion, anoaprobacion, serie, folioinicial and foliofinal through
     * PreparedParams, which also collects the values for lastQuery. Returns the executeUpdate row
     * count (1 for one inserted row), not a generated key. Returns -1 after logging an
     * SQLException.
     */
    @Override
    public long create(Folioscfd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getRfc());
            pp.setInt(i++, o.getNoaprobacion());
            pp.setInt(i++, o.getAnoaprobacion());
            pp.setString(i++, o.getSerie());
            pp.setLong(i++, o.getFolioinicial());
            pp.setLong(i++, o.getFoliofinal());
            // lastQuery is set before execution so that the catch block logs the statement that
            // failed.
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

    /**
     * Calls find first and returns -1 without opening a second connection when it yields null.
     * Otherwise writes all six columns from obj, then replaces lastQuery with getShortUpdate's
     * text, which lists only the columns that differ from the stored row.
     */
    @Override
    public int edit(Folioscfd obj) {
        lastQuery = "";
        Folioscfd original = find(obj);
        if (original != null) {
            Folioscfd o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getRfc());
                pp.setInt(i++, o.getNoaprobacion());
                pp.setInt(i++, o.getAnoaprobacion());
                pp.setString(i++, o.getSerie());
                pp.setLong(i++, o.getFolioinicial());
                pp.setLong(i++, o.getFoliofinal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so this branch runs whenever no
                // exception occurred, including when zero rows matched.
                if (key >= 0) {
                    // For example, if only serie differs, lastQuery becomes the UPDATE ... SET
                    // serie = ? WHERE text with the new serie filled in. If nothing differs, it
                    // becomes "".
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

    /**
     * Executes DELETE without binding any value from o. lastQuery shows the statement text as
     * prepared. Returns the affected row count, or -1 on SQLException.
     */
    @Override
    public int remove(Folioscfd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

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

    /**
     * Maps only the first returned row, through getEntityFromRS. Returns null both when no row
     * comes back and on SQLException, and edit treats either as not found.
     */
    @Override
    public Folioscfd find(Folioscfd o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null jb returns an empty list before any connection is opened. Otherwise runs jb's SQL,
     * optionally followed by criteria, and turns each row into a ModelMap. Any exception,
     * including reflection errors from creating joined DAOs, is logged and gives null.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when the criteria carry values. For example, values ["X"]
                // with prepared criteria "serie = ?" give "<join sql> WHERE serie = ?", while
                // criteria without values are appended directly.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to placeholders 1..n, so their count must match
                    // the ? marks in getPreparedCriteria.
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
                // Each row gets a new iterator because getMapFromRS consumes it. Passing actual as
                // null makes the first Join supply the alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            // java.sql.SQLException, IllegalAccessException, InstantiationException
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    

    /**
     * Builds the statement the same way as the join variant, but against FIND_BY_BASE, and maps
     * rows by plain column names. A null cb selects every row. It returns an empty list when
     * nothing matches and null on SQLException, so callers must handle both.
     */
    @Override
    public List<Folioscfd> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Folioscfd o = null;
        List<Folioscfd> list = new ArrayList<>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with null criteria, so a failed query returns null here too.
     */
    @Override
    public List<Folioscfd> findAll() {
        return findBy(null);
    }

    /**
     * Appends criteria to the caller's query using the same WHERE rule as findBy, then returns the
     * first column of the first row. For example, values [2] with "anoaprobacion = ?" on GET_COUNT
     * count the rows whose anoaprobacion is 2. Returns 0 when no row comes back and -1 on
     * SQLException.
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
     * Reads the timestamp from the database rather than the JVM clock, so results follow the
     * server's time. Leaves lastQuery untouched and logs the literal SQL on failure. Returns null
     * if there is no row or on SQLException.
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
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unaliased column names, so the caller must already have called
     * next(). SQL NULL in the numeric columns becomes 0, because JDBC getInt and getLong return 0
     * for NULL. Returns null only when rs is null.
     */
    @Override
    public Folioscfd getEntityFromRS(ResultSet rs) throws SQLException {
        Folioscfd o = null;
        if (rs != null) {
            o = new Folioscfd();
            o.setRfc(rs.getString("rfc"));
            o.setNoaprobacion(rs.getInt("noaprobacion"));
            o.setAnoaprobacion(rs.getInt("anoaprobacion"));
            o.setSerie(rs.getString("serie"));
            o.setFolioinicial(rs.getLong("folioinicial"));
            o.setFoliofinal(rs.getLong("foliofinal"));
            return o;
        }
        return null;
    }    

    /**
     * Reads this table's columns under an alias prefix, then hands the result set to the DAO of
     * the next Join, so every table in the chain adds its own model to one ModelMap. The alias
     * comes from actual when a previous DAO passed one in, otherwise from the first Join in the
     * iterator.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Folioscfd o = null;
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
            o = new Folioscfd();
            o.setRfc(rs.getString(alias + ".rfc"));
            // index advances once per column, six in total (a call starting at 1 passes 7 on),
            // though the reads here go by aliased name, not position.
            index++;
            o.setNoaprobacion(rs.getInt(alias + ".noaprobacion"));
            index++;
            o.setAnoaprobacion(rs.getInt(alias + ".anoaprobacion"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setFolioinicial(rs.getLong(alias + ".folioinicial"));
            index++;
            o.setFoliofinal(rs.getLong(alias + ".foliofinal"));
            index++;
            // The shared iterator moves one Join per table. The next DAO class is resolved through
            // the Guice injector and receives that Join as actual, so it reads columns under that
            // Join's alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map. Each DAO adds its model as the
                // recursion unwinds, so the map holds one entry per alias.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a display-only UPDATE naming just the columns whose values changed, with the new
     * values filled in, for lastQuery. Strings are compared with equals and numbers with !=. For
     * example, foliofinal 100 before and 150 after, with everything else equal, gives SET
     * foliofinal = ? WHERE with 150 filled in.
     */
    private String getShortUpdate(Folioscfd before, Folioscfd after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE facturacionelectronica.folioscfd SET ";
        if (!before.getRfc().equals(after.getRfc())) {
            temp += "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if (before.getNoaprobacion() != after.getNoaprobacion()) {
            temp += "noaprobacion = ?, ";
            lista.add(after.getNoaprobacion());
        }
        if (before.getAnoaprobacion() != after.getAnoaprobacion()) {
            temp += "anoaprobacion = ?, ";
            lista.add(after.getAnoaprobacion());
        }
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (before.getFolioinicial() != after.getFolioinicial()) {
            temp += "folioinicial = ?, ";
            lista.add(after.getFolioinicial());
        }
        if (before.getFoliofinal() != after.getFoliofinal()) {
            temp += "foliofinal = ?, ";
            lista.add(after.getFoliofinal());
        }

        // An unchanged prefix means no column differed, which gives "". Otherwise the trailing ",
        // " left by the last column is cut off before WHERE is appended.
        if (!temp.equals("UPDATE facturacionelectronica.folioscfd SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
