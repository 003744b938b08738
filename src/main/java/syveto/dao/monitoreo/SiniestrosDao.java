/*
 * Reads and writes rows of the monitoreo.siniestros table, one prepared statement per call. Each
 * method gets its own connection from the injected Persistencia for the configured server and
 * closes the statement, result set and connection in finally. Most methods first clear lastQuery
 * and then store a readable copy of the SQL with its values filled in, which callers read through
 * getLastQuery after the call. The query methods log SQL failures with that text and return -1 or
 * null instead of throwing. getEntityFromRS maps plain columns, while getMapFromRS maps
 * alias-prefixed columns and hands the rest of a joined row to the next DAO in the join chain.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestros;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase de acceso a datos de la entidad {@linkplain syveto.model.monitoreo.Siniestros}.
 * Los valores que puede regresar son:
 * <br><ul>
 * <li>Un número - Al hacer inserts mayores a 0 significa que ser añadio sin problema.</li>
 * <li>Al hacer update valores iguales o debajo de 0 significan que no se logro hacer el UPDATE.</li>
 * <li>Al hacer un find el objeto a buscar o null (en caso de no encontrarlo ó por error)</li>
 * <li>Listas en caso de filtros, si se devuelve una lista vacia es por que la consulta fue existosa pero no se encontraron registros.</li>
 * </ul>
 */
public class SiniestrosDao implements GenericDao<Siniestros> {

    /**
     * Source of connections; every database method asks it for a fresh connection to server and
     * closes that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server key injected from the binding named "Server13" and passed to persistencia.connect on
     * each call.
     */
    protected String server;
    /**
     * Readable SQL of the latest statement with bound values filled in. It stays empty when a call
     * fails before the text is built, for example when prepareStatement throws.
     */
    protected String lastQuery = "";

    /** Query para obtener el conteo de del total de registros */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.siniestros";
    /** Query para la búsqueda en la tabla de monitoreo.siniestros */
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.siniestros";
    /** Query para la búsqueda en la tabla de monitoreo.siniestros */
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.siniestros WHERE idsiniestros = ? ";
    /** Query para la inserción a la tabla de monitoreo.siniestros */
    private static final String INSERT = "INSERT INTO monitoreo.siniestros VALUES (?,?,?,?,?)";
    /** Query para la eliminación de registros a la tabla de monitoreo.siniestros */
    private static final String DELETE = "DELETE FROM monitoreo.siniestros WHERE idsiniestros = ? ";
    /** Query para la actualización de registros a la tabla de monitoreo.siniestros */
    private static final String UPDATE = "UPDATE monitoreo.siniestros SET nombre = ?, idpersonal = ?, estatus = ?, fechahoramod = ? WHERE idsiniestros = ?";

    /**
     * Guice constructor injection: Persistencia comes from its binding and the server name from
     * the "Server13" named binding.
     */
    @Inject
    public SiniestrosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text recorded by the most recent call on this instance. After edit this is the
     * short diff UPDATE, not the full statement that ran.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The INSERT names no columns, so all five values are bound in table column order, the id
     * included. Returns executeUpdate's affected-row count (1 for one inserted row), not a
     * generated key, or -1 on SQLException.
     */
    @Override
    public long create(Siniestros o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestros());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // A null fechahoramod is bound as SQL NULL. Otherwise the Date becomes a Timestamp
            // with the same millisecond value.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime())
                    : null);
            // lastQuery is set before execution, so the error log shows the statement that failed.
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

    /**
     * Loads the stored row through find first. If there is no row, or find fails, it returns -1
     * without running the UPDATE. Otherwise it overwrites the four non-id columns of that id and
     * returns the affected-row count.
     */
    @Override
    public int edit(Siniestros obj) {
        this.lastQuery = "";
        // find resets lastQuery and records its SELECT, which the UPDATE text below then replaces.
        Siniestros original = this.find(obj);
        if (original != null) {
            Siniestros o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime())
                        : null);
                // The id is bound last because it fills the WHERE placeholder that follows the
                // four SET values.
                pp.setInt(i++, o.getIdsiniestros());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so after any update that
                // runs, lastQuery becomes the diff from getShortUpdate. That diff is an empty
                // string when no column changed.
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
        }
        return -1;
    }

    /**
     * Deletes by idsiniestros only; the other fields of o are not used. Returns 0 when no row
     * matches, the number of rows deleted otherwise, and -1 on SQLException.
     */
    @Override
    public int remove(Siniestros o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestros());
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
     * Looks up by o's id and returns a new entity built from the first matching row. It returns
     * null when there is no row or on SQLException; the caller's object is not filled in.
     */
    @Override
    public Siniestros find(Siniestros o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestros());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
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
     * Joined search: jb.toString() supplies the SELECT with its joins and cb the optional filter.
     * Returns an empty list when jb is null and null on any exception, including the
     * RuntimeException raised in getMapFromRS.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria has bound values. With a null or
                // empty values list the criteria text is appended directly, so it has to carry its
                // own leading space and clause.
                if (cb.getValuesList() != null == true
                        && cb.getValuesList().isEmpty() == false) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to placeholders 1..n, so their order must match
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
                // Each row gets a fresh iterator over the join list, so mapping starts again from
                // the first join's alias. The column index starts at 1.
                mm = this.getMapFromRS(rs, 1,  jb.getJoinList().iterator(), null);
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
     * Plain search on monitoreo.siniestros using the same WHERE rule as the joined search, with
     * each row mapped by getEntityFromRS. Example: criteria "estatus = ?" with values [1] runs
     * SELECT * FROM monitoreo.siniestros WHERE estatus = ? bound to 1. Returns an empty list when
     * no row matches and null on SQLException.
     */
    @Override
    public List<Siniestros> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Siniestros o = null;
        List<Siniestros> list = new ArrayList<Siniestros>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement("SELECT * FROM monitoreo.siniestros");
            } else {
                if (cb.getValuesList() != null == true
                        && cb.getValuesList().isEmpty() == false) {
                    ps = conn.prepareStatement("SELECT * FROM monitoreo.siniestros WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement("SELECT * FROM monitoreo.siniestros"
                            + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM monitoreo.siniestros WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = "SELECT * FROM monitoreo.siniestros" + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = "SELECT * FROM monitoreo.siniestros";
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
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
     * A null criteria skips the filter, so every row of the table is returned.
     */
    @Override
    public List<Siniestros> findAll() {
        return this.findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count; the filter is appended by the same
     * rule as findBy. Returns 0 when the query yields no row and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null == true
                        && cb.getValuesList().isEmpty() == false) {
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
            // Only the first row's first column is read. If a GROUP BY in the criteria yields
            // several rows, the count comes from the first group only.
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
     * Counts rows of monitoreo.siniestros that match cb, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the clock from the database server rather than from the JVM. lastQuery is left
     * unchanged. The value is a java.sql.Timestamp returned as Date, or null when there is no row
     * or on SQLException.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
     * Reads the current row by plain column name, so the caller must already have moved rs forward
     * with next(). Per JDBC getInt, a SQL NULL in an int column becomes 0. Returns null only when
     * rs is null.
     */
    @Override
    public Siniestros getEntityFromRS(ResultSet rs) throws SQLException {
        Siniestros o = null;
        if (rs != null) {
            o = new Siniestros();
            o.setIdsiniestros(rs.getInt("idsiniestros"));
            o.setNombre(rs.getString("nombre"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            return o;
        }
        return null;
    }

    /**
     * One step of a recursive join mapping. The alias comes from actual when a previous DAO made
     * the call, otherwise from the next join in the iterator. The five columns are read as
     * alias.column. If joins remain, the DAO of the next join maps the same row with the same
     * iterator, so each DAO uses up one join; the last one creates an empty ModelMap. Each step
     * then adds its entity under its alias, so the map is filled from the last join back to the
     * first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException , InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Siniestros o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Siniestros();
            o.setIdsiniestros(rs.getInt(alias + ".idsiniestros"));
            // index grows by one per column read, five in total, and is passed to the next DAO.
            // The lookups here use column names, not this index.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the chain stops with an
                    // unchecked exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance for the joined entity comes from the injector, so it gets its
                // own Persistencia and server binding.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * entity and the new one, for use as lastQuery. Returns "" when nothing differs.
     */
    private String getShortUpdate(Siniestros before, Siniestros after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE monitoreo.siniestros SET ";
        if (before.getIdsiniestros() != after.getIdsiniestros()) {
            temp += "idsiniestros = ?, ";
            lista.add(after.getIdsiniestros());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If the stored date is set, equals decides, and a null new date counts as a change. If
        // the stored date is null, any non-null new date is a change. Both null means no change.
        if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod()) {
            if (before.getFechahoramod() == null || after.getFechahoramod() == null) {
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            }
        }
        // When at least one column was added, the trailing ", " (two characters) is cut and the id
        // is added for the WHERE clause. Example: only estatus changed gives "UPDATE
        // monitoreo.siniestros SET estatus = ? WHERE idsiniestros = ?" with values [new estatus,
        // id].
        if (!temp.equals("UPDATE monitoreo.siniestros SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsiniestros = ?";
            lista.add(after.getIdsiniestros());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
