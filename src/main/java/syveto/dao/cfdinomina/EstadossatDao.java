/*
 * Reads and writes rows of the cfdinomina.estadossat table, whose columns are idestado, idpais and
 * clave_entfed, and maps them to Estadossat objects or to joined ModelMap results. Each public
 * method takes its own connection from Persistencia for the injected server name, runs one
 * prepared statement and closes the statement, result set and connection in a finally block. Every
 * method except getCurrentDate first clears lastQuery and then fills it with a readable form of
 * the SQL it runs, so getLastQuery reports only the most recent call on this instance.
 * SQLExceptions are logged, not thrown; callers instead see -1 or null.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Estadossat;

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

public class EstadossatDao implements GenericDao<Estadossat> {

     /**
      * Set once by the Guice constructor and used by every method to obtain a new connection for
      * the statement it runs.
      */
     protected Persistencia persistencia = null;
    protected String server = null;
    /**
     * Text form of the last statement run, which is also the text passed to the logger when that
     * statement fails; it holds "" when the statement failed before it was set or when edit found
     * no changed column.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.estadossat";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.estadossat";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idestado = ? ";
    /**
     * Positional VALUES with no column list, so the binding order in create (idestado, idpais,
     * clave_entfed) must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.estadossat VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.estadossat WHERE idestado = ? ";
    private static final String UPDATE = "UPDATE cfdinomina.estadossat SET idpais = ?, clave_entfed = ? WHERE idestado = ?";

    /**
     * Guice supplies the server name bound under the name "Server13".
     */
    @Inject
    public EstadossatDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the number of rows inserted, as reported by executeUpdate, or -1 if the insert
     * fails.
     */
    @Override
    public long create(Estadossat o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdestado());
            pp.setInt(i++, o.getIdpais());
            pp.setString(i++, o.getClave_entfed());
            // Built before executing so that a failing insert is logged with its parameters
            // already filled in.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up the stored row by idestado first; when none is found, no UPDATE is issued and -1 is
     * returned.
     */
    @Override
    public int edit(Estadossat obj) {
        this.lastQuery = "";
        Estadossat original = find(obj);
        if (original != null) {
            Estadossat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order follows UPDATE: the two SET columns first, then idestado for the
                // WHERE clause.
                pp.setInt(i++, o.getIdpais());
                pp.setString(i++, o.getClave_entfed());
                pp.setString(i++, o.getIdestado());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement text with one that lists only the changed
                    // columns, so lastQuery becomes "" when nothing differed even though the
                    // UPDATE still ran.
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idestado only; returns the count of deleted rows, 0 when no row matched, or -1 on
     * error.
     */
    @Override
    public int remove(Estadossat o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdestado());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns a new Estadossat built from the first matching row; the argument only supplies the
     * idestado key. Returns null both when no row matches and when the query fails.
     */
    @Override
    public Estadossat find(Estadossat o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdestado());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null JoinBuilder yields an empty list without touching the database, but an exception
     * after that yields null. The join's SQL text comes from jb.toString().
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The criteria fragment is appended with " WHERE " only when it has bound values;
            // otherwise it is appended as-is, so it can carry its own clauses such as ORDER BY.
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
                    // Values are bound in list order, starting at parameter 1, to the ? markers in
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is needed for every row, because getMapFromRS consumes the join
                // list while it walks the chain of DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Uses the same WHERE-building rules as the join variant, but over SELECT * of this table,
     * mapping each row through getEntityFromRS; returns null on an SQL error.
     */
    @Override
    public List<Estadossat> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Estadossat o = null;
        List<Estadossat> list = new ArrayList<>();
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Estadossat> findAll() {
        // Null criteria selects every row with no WHERE clause.
        return findBy(null);
    }

    /**
     * The query argument must select a count in its first column; 0 is returned when no row comes
     * back and -1 on an SQL error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // For example, criteria "idpais = ?" with values [1] runs SELECT COUNT(*) FROM
        // cfdinomina.estadossat WHERE idpais = ? with 1 bound.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database rather than the JVM for the time; returns null if the query fails. Unlike
     * the other methods, it leaves lastQuery unchanged.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), java.util.logging.Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    @Override
    public Estadossat getEntityFromRS(ResultSet rs) throws SQLException {
        Estadossat o = null;
        if (rs != null) {
            o = new Estadossat();
            o.setIdestado(rs.getString("idestado"));
            o.setIdpais(rs.getInt("idpais"));
            o.setClave_entfed(rs.getString("clave_entfed"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estadossat o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means this DAO was reached from an earlier link in the chain,
            // which has already taken this join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estadossat();
            o.setIdestado(rs.getString(alias + ".idestado"));
            // index moves forward by one for each of the three columns read and is passed on to
            // the next DAO.
            ++index;
            o.setIdpais(rs.getInt(alias + ".idpais"));
            ++index;
            o.setClave_entfed(rs.getString(alias + ".clave_entfed"));
            ++index;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is created through the Guice injector from the class recorded on
                // the join, so each joined table maps its own columns.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so every entity in the chain ends up keyed
            // by its alias in the same map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a text UPDATE that lists only the columns differing between before and after, for
     * logging. For example, if idpais changes from 1 to 2 and nothing else changes, the text is
     * built from "UPDATE cfdinomina.estadossat SET idpais = ? WHERE idestado = ?" with the values
     * [2, idestado].
     */
    private String getShortUpdate(Estadossat before, Estadossat after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.estadossat SET ";
        if (!before.getIdestado().equals(after.getIdestado())) {
            temp += "idestado = ?, ";
            lista.add(after.getIdestado());
        }
        if (before.getIdpais() != after.getIdpais()) {
            temp += "idpais = ?, ";
            lista.add(after.getIdpais());
        }
        if (!before.getClave_entfed().equals(after.getClave_entfed())) {
            temp += "clave_entfed = ?, ";
            lista.add(after.getClave_entfed());
        }
        if (!temp.equals("UPDATE cfdinomina.estadossat SET ")) {
            // Cuts the trailing ", " left by the last column that was added, before the WHERE
            // clause is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestado = ?";
            lista.add(after.getIdestado());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty result means before and after matched on all three columns.
        return "";
    }

}
