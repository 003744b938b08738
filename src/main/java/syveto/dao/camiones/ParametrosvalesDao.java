/*
 * Reads and writes rows of the camiones.parametrosvales table and maps each row's five columns to
 * a Parametrosvales entity. Each query method opens its own connection from the injected
 * Persistencia for the configured server and runs a prepared statement. It records a readable copy
 * of the SQL with its values in lastQuery and closes statement, result set and connection in
 * finally. SQL failures are logged and reported as -1 or null instead of being thrown. edit calls
 * find first to load the stored row, then replaces lastQuery with a statement that lists only the
 * changed columns. The criteria finders and getCount share one pattern of appending
 * CriteriaBuilder text to a base SELECT, and getMapFromRS walks a join chain across other DAOs.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Parametrosvales;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ParametrosvalesDao implements GenericDao<Parametrosvales> {

    /**
     * Source of connections; each connect(server) result is closed by the method that opened it,
     * in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Injected under the name "Server13" and passed to every connect call in this class.
     */
    protected String server;
    /**
     * Instance state shared by all calls on this DAO: each operation overwrites it, most of them
     * resetting it to empty first, and it is the text written to the log on failure.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.parametrosvales";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.parametrosvales";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.parametrosvales WHERE idparametro = ? ";
    /**
     * No column list is given, so values bind by position in the table's column order; create
     * binds idparametro, nombre, idpersonal, fecha, hora in that order.
     */
    private static final String INSERT = "INSERT INTO camiones.parametrosvales VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.parametrosvales WHERE idparametro = ? ";
    /**
     * idparametro is only the WHERE key here, bound as the fifth parameter, so this statement
     * never changes a row's id.
     */
    private static final String UPDATE = "UPDATE camiones.parametrosvales SET nombre = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idparametro = ?";

    @Inject
    public ParametrosvalesDao(Persistencia p, @Named("Server13") String server) {
        this.persistencia = p;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Parametrosvales o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdparametro());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            // java.util dates become java.sql.Date and java.sql.Time for JDBC; a null field is
            // bound as SQL NULL instead of being dereferenced.
            pp.setDate(i++, ((o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, ((o.getHora() != null) ? new Time(o.getHora().getTime()) : null));

            // Set before execution so that a failing insert is logged with its actual values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate gives the affected-row count (1 for one inserted row), not a generated
            // id; -1 below means an SQLException.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Parametrosvales obj) {
        this.lastQuery = "";
        //consultar estado original
        Parametrosvales original = find(obj);
        if (original != null) {
            Parametrosvales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, ((o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, ((o.getHora() != null) ? new Time(o.getHora().getTime()) : null));

                // The key goes last to fill the WHERE placeholder after the four SET values.
                pp.setInt(i++, o.getIdparametro());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                //generar datos obtenidos
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                // Callers get the same -1 here as in the not-found branch below.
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
    public int remove(Parametrosvales o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only the id of o is read. The result is the number of rows deleted, 0 when no row
            // had that id.
            pp.setInt(i++, o.getIdparametro());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public Parametrosvales find(Parametrosvales o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Only getIdparametro of the argument is used as the lookup key.
            pp.setInt(i++, o.getIdparametro());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                // The local variable is rebound to a new entity built from the first matching row,
                // so the caller's object keeps its old field values.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // null stands both for "no such row" and for a failed query.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text, so an empty list is returned before any
        // connection is opened.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry bound values; otherwise the criteria
                // text is appended directly, so any separator it needs must already be part of
                // that text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order from position 1, matching the ? marks of
                    // getPreparedCriteria left to right.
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
                // Each row gets a fresh iterator over the join list and no current join, so
                // getMapFromRS takes the first join's alias for this table and then chains through
                // the remaining joins.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Parametrosvales> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Parametrosvales o = null;
        List<Parametrosvales> list = new ArrayList<>();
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
                    // Same WHERE rule as the join variant: no values means the criteria text is
                    // appended without a keyword.
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
                // getEntityFromRS reads columns by name, so the column order of SELECT * does not
                // matter here.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Parametrosvales> findAll() {
        // null criteria selects every row; like findBy, this returns null on an SQL error, not an
        // empty list.
        return findBy(null);
    }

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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }

            rs = ps.executeQuery();

            // The count is the first column of the first row; with no row the result stays 0, and
            // -1 means an SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // The value comes from the database's clock rather than the JVM's; lastQuery is left
            // untouched and the literal SQL is logged instead.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                // Timestamp extends java.util.Date, so it is returned as is and keeps the time of
                // day.
                java.util.Date o = rs.getTimestamp(1);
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

    @Override
    public Parametrosvales getEntityFromRS(ResultSet rs) throws SQLException {
        Parametrosvales o = null;
        if (rs != null) {
            o = new Parametrosvales();

            o.setIdparametro(rs.getInt("idparametro"));

            o.setNombre(rs.getString("nombre"));

            o.setIdpersonal(rs.getInt("idpersonal"));

            o.setFecha(rs.getDate("fecha"));

            o.setHora(rs.getTime("hora"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametrosvales o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On a recursive call the join chosen by the caller supplies the alias; on the first
            // call the iterator's first join does.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Parametrosvales();

            // Columns are read by the qualified name alias.column, so the SELECT built by
            // JoinBuilder must expose them under those labels.
            o.setIdparametro(rs.getInt(alias + ".idparametro"));
            // index counts the five columns read here and is handed on to the next DAO; this
            // method reads by name, not by index.
            index++;

            o.setNombre(rs.getString(alias + ".nombre"));
            index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;

            o.setHora(rs.getTime(alias + ".hora"));
            index++;

            // Each DAO consumes one join from the shared iterator. With joins p then x, this DAO
            // reads p.* and takes x. It asks the injector for x's DAO class and calls it with
            // actual x. That DAO finds no further join, creates the map and adds its entity under
            // "x"; back here this entity is added under "p".
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot continue the chain; in findBy with joins
                    // the exception is caught and the method returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Builds readable UPDATE text listing only the fields that differ between before and after,
     * using after's values and keyed on after's id. The result is only stored as text in lastQuery
     * and is not executed here; "" means no field differed.
     */
    private String getShortUpdate(Parametrosvales before, Parametrosvales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.parametrosvales SET ";
        if (before.getIdparametro() != after.getIdparametro()) {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        // Null-safe comparison: null against a non-null value counts as a change, two nulls do
        // not.
        if (before.getNombre() == null ? after.getNombre() != null : !before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null before date that differs from after, including an
        // after of null. The else branch catches a null before with a non-null after; when both
        // are null, != is false and nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // A longer text than the bare prefix means at least one column was added. The trailing ",
        // " is cut, so "SET nombre = ?, " becomes "SET nombre = ?" before the WHERE clause.
        if (!temp.equals("UPDATE camiones.parametrosvales SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idparametro = ?";
            lista.add(after.getIdparametro());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
