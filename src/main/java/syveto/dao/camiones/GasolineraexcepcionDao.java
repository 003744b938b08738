/*
 * Maps rows of the camiones.gasolineraexcepcion table, keyed by the pair idgasolinera and
 * idoficina, to Gasolineraexcepcion objects and back through plain JDBC. Each public operation
 * gets its own connection from persistencia for the injected server name, binds parameters, runs
 * one statement and closes its resources in finally, so no connection is held between calls.
 * Failures are logged and returned as -1 or null instead of being thrown. The state shared between
 * methods is lastQuery, which each operation overwrites with a readable rendering of its SQL.
 * getMapFromRS lets several DAOs decode one joined result set together.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Gasolineraexcepcion;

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
 * Implements GenericDao so that another DAO, through getMapFromRS, can hand this one a shared
 * ResultSet when a join reaches this table.
 */
public class GasolineraexcepcionDao implements GenericDao<Gasolineraexcepcion> {

    /**
     * Supplies a new Connection on each call; every method that opens one closes it in its finally
     * block.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Readable SQL of the latest operation with parameters filled in, used in log messages and
     * returned by getLastQuery; most operations reset it to the empty string first, and
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.gasolineraexcepcion";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.gasolineraexcepcion";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idgasolinera = ? AND idoficina = ? ";
    /**
     * Column order of the table must match the bind order in create: idgasolinera, idoficina,
     * periodo, cantvales.
     */
    private static final String INSERT = "INSERT INTO camiones.gasolineraexcepcion VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.gasolineraexcepcion WHERE idgasolinera = ? AND idoficina = ? ";
    /**
     * Only periodo and cantvales change here; the key pair sits in the WHERE clause, so the bind
     * order is periodo, cantvales, idgasolinera, idoficina.
     */
    private static final String UPDATE = "UPDATE camiones.gasolineraexcepcion SET periodo = ?, cantvales = ? WHERE idgasolinera = ? AND idoficina = ?";

    @Inject
    public GasolineraexcepcionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the row count reported by executeUpdate, normally 1, not a generated key; -1 means
     * the insert failed, for example on an existing key pair, and the error was logged.
     */
    public long create(Gasolineraexcepcion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasolinera());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getPeriodo());
            pp.setInt(i++, o.getCantvales());
            // Rendered before executing so that the log in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first; if no row matches the key pair nothing is sent and -1 is
     * returned, the same value as an SQL failure.
     */
    public int edit(Gasolineraexcepcion obj) {
        lastQuery = "";
        // find overwrites lastQuery with its SELECT, which the UPDATE rendering below then
        // replaces.
        Gasolineraexcepcion original = find(obj);
        if(original != null) {
            Gasolineraexcepcion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getPeriodo());
                pp.setInt(i++, o.getCantvales());
                pp.setInt(i++, o.getIdgasolinera());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0) {
                    // A successful executeUpdate gives a count of zero or more, so lastQuery
                    // becomes the short form listing only changed columns; stored periodo 3,
                    // cantvales 10 and new cantvales 12 yields a statement setting just cantvales,
                    // and no change yields the empty string.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the key pair only; returns 0 when no row matched and -1 on a logged SQL error.
     */
    public int remove(Gasolineraexcepcion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasolinera());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the two key fields of the argument are read, and a new object is returned; null means
     * either no row or an SQL error, told apart only by the log.
     */
    public Gasolineraexcepcion find(Gasolineraexcepcion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgasolinera());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key pair selects at most one row, so only the first row is read.
            if (!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns an empty list when jb is null and null on any exception, including the
     * RuntimeException from getMapFromRS when a join has no DAO class.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three query shapes: no criteria; criteria with bound values, which need the WHERE
            // keyword; and criteria without values, whose text is appended directly after the base
            // query.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, so they must follow the
                    // order of the markers in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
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
                // A fresh iterator per row restarts the join chain at its first alias for every
                // row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three query shapes as the join variant, mapping each row with getEntityFromRS; null
     * criteria return every row, which is how findAll works.
     */
    public List<Gasolineraexcepcion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Gasolineraexcepcion o = null;
        List<Gasolineraexcepcion> list = new ArrayList<Gasolineraexcepcion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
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
                if (o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    public List<Gasolineraexcepcion> findAll() {
        return findBy(null);
    }

    /**
     * query is the counting prefix that cb's criteria are appended to, in the same three shapes as
     * findBy; returns the first column of the first row, 0 if no row comes back, -1 on error.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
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
            if (rs.next()) rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table matching cb; null counts all rows.
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock, not the JVM's, so the time matches values the database
     * writes; returns null on error.
     */
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            Date o = rs.getTimestamp(1);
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

    /**
     * Reads columns by plain name, for single-table queries; it does not call next, so the caller
     * must already have moved the cursor onto a row.
     */
    public Gasolineraexcepcion getEntityFromRS(ResultSet rs) throws SQLException {
        Gasolineraexcepcion o = null;
        if (rs != null) {
            o = new Gasolineraexcepcion();
            o.setIdgasolinera(rs.getInt("idgasolinera"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setPeriodo(rs.getInt("periodo"));
            o.setCantvales(rs.getInt("cantvales"));
            return o;
        }
        return null;
    }

    /**
     * One link in a chain of DAOs decoding a joined row. Each link reads its four columns under
     * its join alias and passes the same iterator to the DAO of the next join; the last link
     * creates the ModelMap, and on the way back each link adds its model under its alias. With
     * joins g then o: this call takes alias g, reads g.idgasolinera and the rest, calls o's DAO
     * with actual set to o, which finds no further join, makes the map and adds under o; then this
     * call adds under g.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Gasolineraexcepcion o = null;
        if (rs != null && join != null) {
            String alias = null;
            Join j;
            // actual is set when an earlier DAO already took this table's Join from the iterator;
            // otherwise this is the first link and takes the next Join itself.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Gasolineraexcepcion();
            o.setIdgasolinera(rs.getInt(alias + ".idgasolinera"));
            // index counts the columns consumed so far and is passed down the chain; the reads
            // here go by label, not by position.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setPeriodo(rs.getInt(alias + ".periodo"));
            index++;
            o.setCantvales(rs.getInt(alias + ".cantvales"));
            index++;
            if(join.hasNext()) {
                j = join.next();
                if(j.getDao() != null) {
                    // The next join's DAO comes from the shared injector and continues reading the
                    // same ResultSet row.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // ----------------- Metodos Auxiliares -----------------

    private String getShortUpdate(Gasolineraexcepcion before, Gasolineraexcepcion after) throws SQLException {
        // Builds a readable UPDATE naming only columns whose values differ between before and
        // after, for the edit log; the empty string means no column changed.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.gasolineraexcepcion SET ";
        // edit loads before by after's key pair, so the key comparisons normally match and only
        // periodo and cantvales appear in practice.
        if(before.getIdgasolinera() != after.getIdgasolinera()) {
            temp += "idgasolinera = ?, ";
            lista.add(after.getIdgasolinera());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getPeriodo() != after.getPeriodo()) {
            temp += "periodo = ?, ";
            lista.add(after.getPeriodo());
        }
        if(before.getCantvales() != after.getCantvales()) {
            temp += "cantvales = ?, ";
            lista.add(after.getCantvales());
        }
        if(temp.equals("UPDATE camiones.gasolineraexcepcion SET ")) return "";
        // Strips the trailing comma and space after the last column, so "periodo = ?, cantvales =
        // ?, " becomes "periodo = ?, cantvales = ?".
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idgasolinera = ? AND idoficina = ?";
        // Key values go last to fill the two WHERE markers after the SET values.
        lista.add(after.getIdgasolinera());
        lista.add(after.getIdoficina());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
