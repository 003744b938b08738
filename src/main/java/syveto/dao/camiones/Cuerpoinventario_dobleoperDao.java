/*
 * Reads and writes rows of the camiones.cuerpoinventario_dobleoper table, keyed by idinventario
 * and carrying a catalog id, a condition id and free-text observations. Each public method opens
 * its own connection through persistencia for the injected server name, runs one prepared
 * statement, and closes the statement, result set and connection in finally. Before executing,
 * most methods store the SQL text with its values in lastQuery, so the error log and getLastQuery
 * can show it. SQL failures are logged and turned into -1 or null rather than thrown. edit relies
 * on find to load the stored row first and on getShortUpdate to describe only the columns that
 * changed.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Cuerpoinventario_dobleoper;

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

public class Cuerpoinventario_dobleoperDao implements GenericDao<Cuerpoinventario_dobleoper> {

    /**
     * Source of connections; every method asks it for a new connection per call, so no connection
     * is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected from the Guice binding named "Server13"; it is passed to
     * persistencia.connect on every call.
     */
    protected String server;
    /**
     * Reset at the start of most methods and overwritten as they run, so it only reflects the most
     * recent call made on this instance.
     */
    protected String lastQuery = "";
    /**
     * Base count query for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.cuerpoinventario_dobleoper";
    /**
     * Base select shared by findBy(cb) and findAll; a WHERE clause or criteria text is appended to
     * it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.cuerpoinventario_dobleoper";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.cuerpoinventario_dobleoper "
            + "WHERE idinventario = ? ";
    /**
     * Positional VALUES with no column list, so the bind order in create (idinventario,
     * idcatalogo_cuerpooper, idcondicion, observaciones) must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.cuerpoinventario_dobleoper VALUES "
            + "(?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.cuerpoinventario_dobleoper WHERE "
            + "idinventario = ? ";
    /**
     * The key is bound last, as the fourth parameter, after the three SET columns.
     */
    private static final String UPDATE = "UPDATE camiones.cuerpoinventario_dobleoper SET "
            + "idcatalogo_cuerpooper = ?, idcondicion = ?, observaciones = ? "
            + "WHERE idinventario = ?";

    /**
     * Built by Guice, which supplies the persistence layer and the named server string.
     */
    @Inject
    public Cuerpoinventario_dobleoperDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Método para obtener el ultimo query ejecutado.
     *
     * @return Cadena String con el query.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate, not a generated key: 1 when the row is
     * inserted and -1 when an SQLException is caught.
     */
    @Override
    public long create(Cuerpoinventario_dobleoper o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            pp.setInt(i++, o.getIdcatalogo_cuerpooper());
            pp.setInt(i++, o.getIdcondicion());
            pp.setString(i++, o.getObservaciones());
            // Set before executing so that, if the insert fails, the logged query shows the
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Cuerpoinventario_dobleoper obj) {
        lastQuery = "";
        // Loads the stored row by idinventario; if there is none, or find fails, the UPDATE is
        // never run and -1 is returned. find also overwrites lastQuery, which is set again once
        // the UPDATE is bound.
        Cuerpoinventario_dobleoper original = find(obj);
        if (original != null) {
            Cuerpoinventario_dobleoper o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Bind order follows the UPDATE placeholders: the three SET columns first, then
                // idinventario for the WHERE.
                pp.setInt(i++, o.getIdcatalogo_cuerpooper());
                pp.setInt(i++, o.getIdcondicion());
                pp.setString(i++, o.getObservaciones());
                pp.setLong(i++, o.getIdinventario());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful update
                // lastQuery is replaced by the short form that lists only the changed columns. If
                // nothing changed, it becomes an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by idinventario only and ignores the other fields of o; returns the number of rows
     * deleted, which is 0 when no row matches and -1 on SQLException.
     */
    @Override
    public int remove(Cuerpoinventario_dobleoper o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only idinventario of the argument is used. The result is a new entity built from the first
     * matching row, or null when there is no match or an SQLException occurs.
     */
    @Override
    public Cuerpoinventario_dobleoper find(Cuerpoinventario_dobleoper o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With no JoinBuilder it returns an empty list without touching the database. Any exception,
     * including the RuntimeException and reflection errors raised from getMapFromRS, is logged and
     * yields null.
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
            // WHERE is inserted only when the criteria carry values; otherwise the criteria text
            // is appended directly after the join SQL.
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
                    // Values are bound in list order starting at 1, so they must follow the
                    // placeholder order produced by getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, so the first join supplies
                // this table's alias and later joins are read by their own DAOs, starting at
                // column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same statement-building pattern as the join variant, over FIND_BY_BASE. A null cb reads the
     * whole table, a query with no matches gives an empty list, and an SQLException gives null.
     */
    @Override
    public List<Cuerpoinventario_dobleoper> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuerpoinventario_dobleoper o = null;
        List<Cuerpoinventario_dobleoper> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria runs FIND_BY_BASE with no filter.
     */
    @Override
    public List<Cuerpoinventario_dobleoper> findAll() {
        return findBy(null);
    }

    /**
     * The query argument is the base count SQL that the criteria are appended to. The result is
     * the first column of the first row, 0 if no row comes back, and -1 on SQLException.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts with the table's own COUNT(*) query as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria count every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * The time comes from the database server's clock, not the JVM's. This method does not touch
     * lastQuery, and the value returned is a java.sql.Timestamp, which is a subclass of Date.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the caller has already moved to with next(), by plain column names. By JDBC
     * rules, SQL NULL in the numeric columns is read as 0. A null ResultSet yields null.
     */
    @Override
    public Cuerpoinventario_dobleoper getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerpoinventario_dobleoper o = null;
        if (rs != null) {
            o = new Cuerpoinventario_dobleoper();
            o.setIdinventario(rs.getLong("idinventario"));
            o.setIdcatalogo_cuerpooper(rs.getInt("idcatalogo_cuerpooper"));
            o.setIdcondicion(rs.getInt("idcondicion"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * The alias comes from actual when a previous DAO in the chain passes it, or else from the
     * next join on the first call. Columns are read as alias.column. index rises by one per
     * column, four in all, and is handed on; it is not used for reading here. For joins [a, b],
     * this DAO reads a's columns, resolves b's DAO from the injector and calls it with index 5 and
     * b. That DAO creates the ModelMap, adds its model, and this method then adds a's under alias
     * a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuerpoinventario_dobleoper o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuerpoinventario_dobleoper();
            o.setIdinventario(rs.getLong(alias + ".idinventario"));
            index++;
            o.setIdcatalogo_cuerpooper(rs.getInt(alias + ".idcatalogo_cuerpooper"));
            index++;
            o.setIdcondicion(rs.getInt(alias + ".idcondicion"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join after the first must name its DAO class, because the injector needs
                    // that class to build the DAO for the next table.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier level adds its
                // model to on the way back.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a description of the update containing only the columns whose values differ; it is
     * only used for lastQuery and is never executed. Numeric fields are compared with != and
     * observaciones with Objects.equals, which also handles null. For example, if only idcondicion
     * goes from 2 to 3, the result is the rendered form of "UPDATE
     * camiones.cuerpoinventario_dobleoper SET idcondicion = ? WHERE idinventario = ?" with the
     * values 3 and the id.
     */
    private String getShortUpdate(Cuerpoinventario_dobleoper before, Cuerpoinventario_dobleoper after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.cuerpoinventario_dobleoper SET ";

        if (before.getIdinventario() != after.getIdinventario()) {
            temp += "idinventario = ?, ";
            lista.add(after.getIdinventario());
        }

        if (before.getIdcatalogo_cuerpooper() != after.getIdcatalogo_cuerpooper()) {
            temp += "idcatalogo_cuerpooper = ?, ";
            lista.add(after.getIdcatalogo_cuerpooper());
        }

        if (before.getIdcondicion() != after.getIdcondicion()) {
            temp += "idcondicion = ?, ";
            lista.add(after.getIdcondicion());
        }

        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }

        // An unchanged prefix means no column differed, so an empty string is returned instead of
        // an UPDATE with no SET list.
        if (!temp.equals("UPDATE camiones.cuerpoinventario_dobleoper SET ")) {
            temp = temp.substring(0, temp.length() - 2); // Para quitar el último ", "
            temp += " WHERE idinventario = ?";
            // The key value is added last to match the WHERE placeholder that follows the SET
            // columns.
            lista.add(after.getIdinventario());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
