/*
 * Reads and writes rows of the camiones.admtiposeguimiento table through JDBC, turning each row
 * into an Admtiposeguimiento or, for joined queries, into a ModelMap keyed by alias. Each public
 * method asks Persistencia for a connection to the configured server, prepares a statement and
 * stores its SQL, with parameter values filled in, in lastQuery. It then executes the statement
 * and closes the result set, statement and connection in a finally block. SQL failures are logged
 * and reported as -1 or null rather than thrown. edit calls find first to load the stored row,
 * then replaces lastQuery with a shorter UPDATE that names only the changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Admtiposeguimiento;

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

public class AdmtiposeguimientoDao implements GenericDao<Admtiposeguimiento> {

    /**
     * Source of connections, each opened and closed inside one method call.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement, for logging and for callers via getLastQuery; every query
     * method except getCurrentDate resets it to "" on entry, so it holds a single instance-wide
     * value.
     */
    protected String lastQuery = "";

    @Inject
    public AdmtiposeguimientoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.admtiposeguimiento";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.admtiposeguimiento";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.admtiposeguimiento WHERE idtiposeg = ? ";
    /**
     * The leading null lets the database assign idtiposeg; the four placeholders follow the
     * table's column order: nombre, tipo, idpersonal, fechamod.
     */
    private static final String INSERT = "INSERT INTO camiones.admtiposeguimiento VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.admtiposeguimiento WHERE idtiposeg = ? ";
    /**
     * Parameter order is the four data columns, then the id for the WHERE clause, matching the
     * setter order in edit.
     */
    private static final String UPDATE = "UPDATE camiones.admtiposeguimiento SET nombre = ?, tipo = ?, idpersonal = ?, fechamod = ? WHERE idtiposeg = ?";

    /**
     * @return the lastQuery
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Admtiposeguimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getTipo());
            pp.setLong(i++, o.getIdpersonal());
            // The date is converted to java.sql.Date for JDBC; a null fechamod is bound as null.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced by the generated id when the
            // driver returns one; if no key comes back, the result is the row count, for example
            // 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the failure value that callers must check for.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Admtiposeguimiento obj) {
        lastQuery = "";
        // find loads the stored row by the id of obj; it also overwrites lastQuery with the
        // SELECT. If the row is missing or the lookup fails, the method returns -1 without running
        // the UPDATE.
        Admtiposeguimiento original = find(obj);
        if (original != null) {
            Admtiposeguimiento o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getTipo());
                pp.setLong(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                // The id is bound last for the WHERE clause, so every column except idtiposeg is
                // overwritten from obj.
                pp.setLong(i++, o.getIdtiposeg());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by the changed-columns
                // statement from getShortUpdate, which is "" when nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the number of rows updated: 0 if the row vanished after find, 1
                // normally.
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
    public int remove(Admtiposeguimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used; the other fields are ignored.
            pp.setLong(i++, o.getIdtiposeg());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, 0 when no row has that id.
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
    public Admtiposeguimiento find(Admtiposeguimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idtiposeg of the argument is read; the method returns a new object built from
            // the row, not the argument.
            pp.setLong(i++, o.getIdtiposeg());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                // A missing row and an SQL error both yield null, so callers cannot tell them
                // apart.
                return null;
            }
            o = getEntityFromRS(rs);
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
        // With no join description there is nothing to select from, so an empty list is returned
        // without touching the database.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended to the join SQL as it stands.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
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
                // A fresh iterator over the join list is passed for every row, so mapping always
                // starts at the first join.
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
    public List<Admtiposeguimiento> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Admtiposeguimiento o = null;
        List<Admtiposeguimiento> list = new ArrayList<Admtiposeguimiento>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // Without criteria, every row of the table is selected.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // This uses the same WHERE rule as the join variant: the keyword is added only
                // when there are values to bind.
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

    @Override
    public List<Admtiposeguimiento> findAll() {
        // Passing null criteria selects the whole table with no WHERE clause.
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
                // The count comes from the first column of the first row; it stays 0 if no row is
                // returned, and errors return -1.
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
        // Counts the table with the fixed COUNT(*) statement plus optional criteria.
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
            // The time is taken from the database clock, not the JVM, so it matches the server's
            // timestamps.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A Timestamp is a java.util.Date subclass, so it is returned directly with its time
            // of day. This method never sets lastQuery.
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
    public Admtiposeguimiento getEntityFromRS(ResultSet rs) throws SQLException {
        Admtiposeguimiento o = null;
        if (rs != null) {
            o = new Admtiposeguimiento();
            o.setIdtiposeg(rs.getLong("idtiposeg"));
            o.setNombre(rs.getString("nombre"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdpersonal(rs.getLong("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Admtiposeguimiento o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO hands over its join, that join's alias is used; at the top of the
            // chain the first join is consumed from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Admtiposeguimiento();
            // Columns are read as alias-qualified labels; for example, alias "t" reads
            // "t.idtiposeg". index is only counted up by the five columns and passed along, not
            // used for reading.
            o.setIdtiposeg(rs.getLong(alias + ".idtiposeg"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setIdpersonal(rs.getLong(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            // If more joins remain, the next join's DAO, obtained from the Guice injector,
            // continues on the same row and iterator and returns the map it built. Only the last
            // DAO in the chain creates the empty ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are added on the way back out of the recursion: with joins a then b, b is
            // added first, then this DAO adds a.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the fields that differ between the stored and new
     * objects, with the values filled in. For example, nombre "A" changed to "B" with all else
     * equal gives "UPDATE ... SET nombre = 'B' WHERE idtiposeg = id" in DBUtils formatting.
     */
    private String getShortUpdate(Admtiposeguimiento before, Admtiposeguimiento after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.admtiposeguimiento SET ";
        {
            // The id is normally equal here, because edit looked up the stored row by this same
            // id.
            if (before.getIdtiposeg() != after.getIdtiposeg()) {
                temp += "idtiposeg = ?, ";
                lista.add(after.getIdtiposeg());
            }
        }
        {
            if (!before.getNombre().equals(after.getNombre())) {
                temp += "nombre = ?, ";
                lista.add(after.getNombre());
            }
        }
        {
            if (before.getTipo() != after.getTipo()) {
                temp += "tipo = ?, ";
                lista.add(after.getTipo());
            }
        }
        {
            if (before.getIdpersonal() != after.getIdpersonal()) {
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
        }
        {
            // This first branch covers a stored date that differs from the new one, including a
            // new null.
            if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            } else {
                // This else branch covers a stored null with a new non-null date; when both are
                // null, nothing is added.
                if (before.getFechamod() != after.getFechamod()) {
                    if (before.getFechamod() == null || after.getFechamod() == null) {
                        temp += "fechamod = ?, ";
                        lista.add(after.getFechamod());
                    }
                }
            }
        }
        // If no column was appended, the prefix is unchanged and "" is returned.
        if (!temp.equals("UPDATE camiones.admtiposeguimiento SET ")) {
            // Drops the trailing ", " left by the last SET entry before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtiposeg = ?";
            // The id value is added last to match the final placeholder.
            lista.add(after.getIdtiposeg());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
