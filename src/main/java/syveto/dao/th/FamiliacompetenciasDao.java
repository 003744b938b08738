/*
 * Reads and writes rows of the th.familiacompetencias table over JDBC, keyed by the pair idfamilia
 * and idcompetencias. Each data operation opens a connection from persistencia for the injected
 * server name, binds values through PreparedParams, and closes the statement, result set and
 * connection in a finally block. Most operations also store a printable form of their SQL in
 * lastQuery, which is instance state shared by all methods, so getLastQuery reports only the most
 * recent call. SQL errors are logged and returned as -1 or null rather than thrown. edit calls
 * find before updating, and findBy with a JoinBuilder hands each row to getMapFromRS, which walks
 * a chain of DAOs.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Familiacompetencias;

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

public class FamiliacompetenciasDao implements GenericDao<Familiacompetencias> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Printable SQL of the last operation, with parameter values filled in. Each operation that
     * sets it first resets it to empty, so if preparing the statement fails, the log receives an
     * empty query.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.familiacompetencias";
    private static final String FIND_BY_BASE = "SELECT * FROM th.familiacompetencias";
    /**
     * Placeholder order is idfamilia, then idcompetencias; find and remove bind the key in that
     * order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM th.familiacompetencias WHERE idfamilia = ? AND idcompetencias = ? ";
    /**
     * No column list is given, so the six values bind by position to the table's column order, and
     * create must set them as idfamilia, idcompetencias, requerido, aceptable, tipo, orden.
     */
    private static final String INSERT = "INSERT INTO th.familiacompetencias " +
            		"VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM th.familiacompetencias " +
											"WHERE idfamilia = ? AND idcompetencias = ? ";
    /**
     * Only the four non-key columns are set; the key placeholders come fifth and sixth, which is
     * why edit binds the ids last.
     */
    private static final String UPDATE = "UPDATE th.familiacompetencias " +
            "SET requerido = ?, aceptable = ?, tipo = ?, orden = ? " +
            "WHERE idfamilia = ? AND idcompetencias = ?";

    /**
     * Guice supplies the server name bound as "Server13", and every method passes it to
     * persistencia.connect.
     */
    @Inject
    public FamiliacompetenciasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Familiacompetencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfamilia());
            pp.setLong(i++, o.getIdcompetencias());
            pp.setString(i++, o.getRequerido());
            pp.setString(i++, o.getAceptable());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getOrden());
            // lastQuery is built before execution so that a failure log shows the statement with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
             LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Familiacompetencias obj) {
        lastQuery = "";
        // Loads the stored row by the key in obj; if there is none (or the lookup fails), the
        // method returns -1 without updating. The loaded row is kept to compute which columns
        // changed.
        Familiacompetencias original = find(obj);
        if (original != null) {
            Familiacompetencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
		        pp.setString(i++, o.getRequerido());
		        pp.setString(i++, o.getAceptable());
		        pp.setInt(i++, o.getTipo());
		        pp.setInt(i++, o.getOrden());
		        pp.setInt(i++, o.getIdfamilia());
		        pp.setLong(i++, o.getIdcompetencias());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns 0 or more on success, so this replaces lastQuery with a
                // statement naming only the changed columns. If only tipo changed from 1 to 2, it
                // holds just "tipo" in its SET list; if nothing changed, it becomes empty.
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
    public int remove(Familiacompetencias o) {
        // Returns the number of deleted rows: 0 when no row has this key, -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfamilia());
            pp.setLong(i++, o.getIdcompetencias());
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
    public Familiacompetencias find(Familiacompetencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfamilia());
            pp.setLong(i++, o.getIdcompetencias());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read; the result is a new object built from that row,
            // not the argument passed in.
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list before any connection is opened.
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
            // There are three forms of SQL. With no criteria, the join SQL is used alone. With a
            // non-empty values list, " WHERE " and the prepared criteria are appended. Otherwise
            // the criteria text is appended as is, with no WHERE inserted.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Criteria values bind in list order to placeholders 1 to n.
            int i = 1;
            if (cb != null) {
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
                // Each row restarts the walk with a fresh iterator over the joins and index 1;
                // rows that map to null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Familiacompetencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Familiacompetencias o = null;

        List<Familiacompetencias> list = new ArrayList<>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Familiacompetencias> findAll() {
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
    public Familiacompetencias getEntityFromRS(ResultSet rs) throws SQLException {
        Familiacompetencias o = null;
        if (rs != null) {
        o = new Familiacompetencias();
        o.setIdfamilia(rs.getInt("idfamilia"));
        o.setIdcompetencias(rs.getLong("idcompetencias"));
        o.setRequerido(rs.getString("requerido"));
        o.setAceptable(rs.getString("aceptable"));
        o.setTipo(rs.getInt("tipo"));
        o.setOrden(rs.getInt("orden"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Familiacompetencias o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Familiacompetencias();
            o.setIdfamilia(rs.getInt(alias + ".idfamilia"));
            index++;
            o.setIdcompetencias(rs.getLong(alias + ".idcompetencias"));
            index++;
            o.setRequerido(rs.getString(alias + ".requerido"));
            index++;
            o.setAceptable(rs.getString(alias + ".aceptable"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setOrden(rs.getInt(alias + ".orden"));
            index++;
            // Any remaining Join belongs to the next DAO, which shares the same iterator, so each
            // DAO consumes exactly one Join. The last DAO creates the empty map, and each level
            // adds its model while returning. With joins A (this DAO) and B, this call reads A's
            // columns, B's DAO creates the map and adds B, and then A is added here.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Any join after this one must name a DAO class, since that DAO maps the rest
                    // of the row.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the injector by its class, so it gets its own injected
                // persistence and server.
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
     * Builds a loggable UPDATE that lists only the columns whose values differ between the stored
     * row and the new one. String columns are compared with equals and numeric ones with !=, and
     * values are taken from after.
     */
    private String getShortUpdate(Familiacompetencias before, Familiacompetencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE th.familiacompetencias SET ";
        if (before.getIdfamilia() != after.getIdfamilia()) {
            temp += "idfamilia = ?, ";
            lista.add(after.getIdfamilia());
        }
        if (before.getIdcompetencias() != after.getIdcompetencias()) {
            temp += "idcompetencias = ?, ";
            lista.add(after.getIdcompetencias());
        }
        if (!before.getRequerido().equals(after.getRequerido())) {
            temp += "requerido = ?, ";
            lista.add(after.getRequerido());
        }
        if (!before.getAceptable().equals(after.getAceptable())) {
            temp += "aceptable = ?, ";
            lista.add(after.getAceptable());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getOrden() != after.getOrden()) {
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        // If any column differed, the trailing ", " (two characters) is cut and the key condition
        // is added with after's ids. For example, if only orden changed from 3 to 5, the text
        // becomes "... SET orden = ? WHERE idfamilia = ? AND idcompetencias = ?" with values [5,
        // idfamilia, idcompetencias]. If nothing differed, an empty string is returned.
        if (!temp.equals("UPDATE th.familiacompetencias SET ")) {
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE idfamilia = ? AND idcompetencias = ?";
            lista.add(after.getIdfamilia());
            lista.add(after.getIdcompetencias());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
