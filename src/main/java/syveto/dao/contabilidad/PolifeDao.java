/*
 * Data access for rows of the contabilidad.polife table, which map to Polife objects, over JDBC.
 * Each public method opens its own connection from persistencia for the configured server, runs
 * one prepared statement, and closes the statement, result set and connection in finally. Failures
 * are logged and turned into sentinel results: -1 for writes and counts, null for lookups and
 * lists. Every query method first stores a readable copy of its SQL with the values filled in, in
 * lastQuery, so getLastQuery reflects only the most recent call on this instance. The two-argument
 * findBy walks a JoinBuilder chain through getMapFromRS, which hands off to the next DAO for each
 * joined table.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Polife;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class PolifeDao implements GenericDao<Polife> {

    /**
     * Source of connections; each call asks it for a fresh connection to the server and closes
     * that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;
    /**
     * Text of the last statement with its parameters filled in, used in log messages and exposed
     * by getLastQuery; it is shared by all calls on this instance, so a later call overwrites it.
     */
    protected String lastQuery = "";

    @Inject
    public PolifeDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM contabilidad.polife";
    private static final String FIND_BY_BASE
            = "SELECT * FROM contabilidad.polife";
    private static final String FIND_BY_ID
            = "SELECT * FROM contabilidad.polife WHERE idpoliza= ? ";
    /**
     * The insert lists no columns, so the four parameters in create must follow the table's column
     * order: idpoliza, fecha, idoficina, estatus_envio.
     */
    private static final String INSERT
            = "INSERT INTO contabilidad.polife VALUES (?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM contabilidad.polife WHERE idpoliza= ? ";
    /**
     * idpoliza appears both in SET and in WHERE, and edit binds the same value to both, so an
     * update keeps the row's key.
     */
    private static final String UPDATE
            = "UPDATE contabilidad.polife SET idpoliza= ?, fecha = ?, idoficina = ?, estatus_envio = ? WHERE  idpoliza= ?";

    @Override
    public long create(Polife o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdpoliza());
            // A null fecha is bound as SQL NULL; otherwise the timestamp in milliseconds is copied
            // into a java.sql.Date.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getEstatus_envio());
            // The rendered query is stored before execution so the log in the catch block can show
            // the statement that failed.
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
    public int edit(Polife obj) {
        lastQuery = "";
        Polife original = find(obj);
        if (original != null) {
            Polife o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdpoliza());
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getEstatus_envio());
                // Fifth parameter fills the WHERE clause; binding the same idpoliza as the SET
                // parameter means the key is never changed here.
                pp.setLong(i++, o.getIdpoliza());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // JDBC reports a count of zero or more here, so the short form replaces lastQuery
                // after every update that does not throw. The short form is empty when no column
                // differs.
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
        }
        return -1;
    }

    @Override
    public int remove(Polife o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdpoliza());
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
    public Polife find(Polife o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdpoliza());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended directly to the join SQL, so it must supply its own leading
                // space and keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from index 1, so their order must match the ?
                    // marks in getPreparedCriteria.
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
                // A new iterator is taken for every row, so each row walks the whole join chain
                // from its first element.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Polife> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Polife o = null;
        List<Polife> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Polife> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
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
    public Polife getEntityFromRS(ResultSet rs) throws SQLException {
        Polife o = null;
        if (rs != null) {
            o = new Polife();
            o.setIdpoliza(rs.getLong("idpoliza"));
            o.setFecha(rs.getDate("fecha"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setEstatus_envio(rs.getString("estatus_envio"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Polife o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A null actual means this is the first table of the chain, so the first Join is taken
            // from the iterator to get its alias; deeper calls receive their Join as actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Polife();
            o.setIdpoliza(rs.getLong(alias + ".idpoliza"));
            // Columns are read by alias-qualified label, so index is only counted forward by this
            // table's four columns and passed to the next DAO.
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setEstatus_envio(rs.getString(alias + ".estatus_envio"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next table's DAO is obtained from the Guice injector by the class that Join
                // records, so that class must be bound there and implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Renders, for lastQuery, an UPDATE that lists only the columns that differ between before and
     * after, with after's values filled in. It returns an empty string when nothing differs.
     */
    private String getShortUpdate(Polife before, Polife after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.polife SET ";
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        // Two branches make the date comparison null-aware. If before has a date, equals decides,
        // and a null after counts as a change. If before is null, a change is recorded only when
        // after is not null. Two null dates are treated as equal.
        if ((before.getFecha() != null) && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (((before.getFecha() != after.getFecha())) && ((before.getFecha() == null) || (after.getFecha() == null))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // equals is called on before's idoficina and estatus_envio, so those two values must be
        // non-null here.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getEstatus_envio().equals(after.getEstatus_envio())) {
            temp += "estatus_envio = ?, ";
            lista.add(after.getEstatus_envio());
        }
        
        if(!temp.equals("UPDATE contabilidad.polife SET ")) {
            // Cuts the trailing ", " left by the last appended column. For example, "SET idoficina
            // = ?, " becomes "SET idoficina = ?".
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
