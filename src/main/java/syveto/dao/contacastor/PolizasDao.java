/*
 * Reads and writes rows of the contacastor.polizas table over JDBC and maps them to Polizas
 * objects or, for join queries, to ModelMap objects. Each public call opens its own connection
 * through Persistencia for the injected server name and closes the result set, statement and
 * connection in finally. Before running, each call stores the statement with its values filled in
 * as lastQuery, so a failure is logged with that text. On a caught exception the call returns -1
 * or null. edit reads the current row with find first and, after a successful update, replaces
 * lastQuery with an UPDATE that lists only the changed columns.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.Polizas;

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
 * Each method gets and releases its own connection, so no JDBC resource is kept between calls;
 * lastQuery is the only state that lasts from one call to the next.
 */
public class PolizasDao implements GenericDao<Polizas> {

    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it is bound from the "Server13"
     * named injection.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameter values substituted. Most methods reset
     * it to "" on entry, but getCurrentDate leaves it unchanged, so getLastQuery reflects only the
     * latest call that set it on this instance.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM contacastor.polizas";
    private final static String FIND_BY_BASE = "SELECT * FROM contacastor.polizas";
    /**
     * Rows are identified by the pair idpoliza plus tabla; find, remove, edit and the short update
     * log all key on both values.
     */
    private final static String FIND_BY_ID = "SELECT * FROM contacastor.polizas WHERE idpoliza = ? AND tabla = ? ";
    /**
     * No column list is given, so the six values bind in the table's column order; create must set
     * them as idpoliza, numpoliza, tabla, idtipopol, status, esautomatica.
     */
    private final static String INSERT = "INSERT INTO contacastor.polizas VALUES (?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM contacastor.polizas WHERE idpoliza = ? AND tabla = ? ";
    /**
     * Only the four non-key columns are changed; parameters 5 and 6 select the row by its key
     * pair.
     */
    private final static String UPDATE = "UPDATE contacastor.polizas SET numpoliza = ?, idtipopol = ?, status = ?, esautomatica = ? WHERE idpoliza = ? AND tabla = ?";

    @Inject
    public PolizasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Polizas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The counter increments after each bind, so the set calls must stay in placeholder
            // order.
            int i = 1;

            pp.setInt(i++, o.getIdpoliza());
            pp.setLong(i++, o.getNumpoliza());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipopol());
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getEsautomatica());


            // Set before execution so that a failing insert is logged with the actual values.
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
    public int edit(Polizas obj) {
        lastQuery = "";
        Polizas original = find(obj);
        if (original != null) {
            Polizas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setLong(i++, o.getNumpoliza());
                pp.setInt(i++, o.getIdtipopol());
                pp.setInt(i++, o.getStatus());
                pp.setInt(i++, o.getEsautomatica());
                // The key values come last because they fill the two WHERE placeholders after the
                // four SET values.
                pp.setInt(i++, o.getIdpoliza());
                pp.setString(i++, o.getTabla());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Under JDBC executeUpdate returns a count of zero or more, so this holds whenever
                // no exception occurs, even when zero rows matched. Example: if the stored status
                // is 1 and obj has 2 with every other field equal, lastQuery becomes the statement
                // built from "status = ?" with 2 and the key pair; if nothing differs it becomes
                // "".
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
    public int remove(Polizas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getTabla());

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
    public Polizas find(Polizas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getTabla());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb ) {
        if( jb == null ) { return new ArrayList(); }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                // There are three shapes. With no cb the join SQL runs as it is. With a non-empty
                // value list " WHERE " is inserted before the criteria. Otherwise the criteria
                // text is appended directly, so it must supply its own leading keyword or spacing.
                ps = conn.prepareStatement( jb.toString() );
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to placeholders 1 to n, so the criteria text must
                    // contain placeholders in the same order.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A new iterator is taken for each row so that every row walks the join list from
                // its first Join. Index starts at 1.
                mm = getMapFromRS( rs, 1 , jb.getJoinList().iterator() , null );
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Polizas> findBy(CriteriaBuilder cb ) {
        lastQuery = "";
        Polizas o = null;
        List<Polizas> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE  + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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

    @Override
    public List<Polizas> findAll() {
        // A null criteria selects every row without a WHERE clause.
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
        return this.getCount(null);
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
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Polizas getEntityFromRS(ResultSet rs) throws SQLException {
        Polizas o = null;
        if (rs != null) {
            o = new Polizas();
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setNumpoliza(rs.getLong("numpoliza"));
            o.setTabla(rs.getString("tabla"));
            o.setIdtipopol(rs.getInt("idtipopol"));
            o.setStatus(rs.getInt("status"));
            o.setEsautomatica(rs.getInt("esautomatica"));
            return o;
       }
       return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index , Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Polizas o = null;
        if (rs != null && join != null ) {
            String alias = null;
            if( actual != null ) { alias = actual.getAlias(); } else if( join.hasNext() ) {  Join j = join.next(); alias = j.getAlias(); }
            o = new Polizas();
         
              o.setIdpoliza(rs.getInt(alias + ".idpoliza"));
             // index rises once per column read, from 1 to 7 here, but reading is by label; the
             // value is only passed on to the next DAO in the chain.
             index ++;
              o.setNumpoliza(rs.getLong(alias + ".numpoliza"));
             index ++;
              o.setTabla(rs.getString(alias + ".tabla"));
             index ++;
              o.setIdtipopol(rs.getInt(alias + ".idtipopol"));
             index ++;
              o.setStatus(rs.getInt(alias + ".status"));
             index ++;
              o.setEsautomatica(rs.getInt(alias + ".esautomatica"));
             index ++;
          
            // Recursion runs through the remaining joins on the same row and iterator. Example:
            // for joins with aliases p and t, this call consumes p and then t, and calls the DAO
            // for t with index 7. That innermost call creates the ModelMap and adds t, and this
            // level then adds p under its own alias on return.
            if( join.hasNext() ) {
                Join j = join.next();
                if( j.getDao() == null ) {
                    throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The DAO for the next Join is obtained from the Guice injector by the class
                    // that Join holds, so each joined table needs a bound GenericDao
                    // implementation.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance( j.getDao() );
                    mc = dao.getMapFromRS( rs, index , join , j );
                }
            } else {
                mc = new ModelMap( new HashMap() );
            }
            mc.addModel(alias , o);
       }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that lists just the fields that differ between before and after; it
     * is never executed. Values come from after, and the key pair in its WHERE clause also comes
     * from after.
     */
    private String getShortUpdate(Polizas before, Polizas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contacastor.polizas SET ";
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if (before.getNumpoliza() != after.getNumpoliza()) {
            temp += "numpoliza = ?, ";
            lista.add(after.getNumpoliza());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getIdtipopol() != after.getIdtipopol()) {
            temp += "idtipopol = ?, ";
            lista.add(after.getIdtipopol());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if (before.getEsautomatica() != after.getEsautomatica()) {
            temp += "esautomatica = ?, ";
            lista.add(after.getEsautomatica());
        }
        // The text is unchanged only when no field differed, in which case "" is returned.
        // Otherwise the trailing ", " is cut off before the WHERE clause is appended.
        if (!temp.equals("UPDATE contacastor.polizas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpoliza = ? AND tabla = ?";
            lista.add(after.getIdpoliza());
            lista.add(after.getTabla());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
