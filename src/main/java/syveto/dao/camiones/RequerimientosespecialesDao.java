/*
 * Provides JDBC insert, update, delete, lookup, criteria search, count and join-row mapping for
 * the camiones.requerimientosespeciales table, using connections that the injected Persistencia
 * opens for the injected server name. Each public method opens its own connection, binds values by
 * position, writes the rendered SQL into lastQuery, and closes result set, statement and
 * connection in a finally block. SQL failures are logged and turned into -1 or null instead of
 * being thrown. edit calls find first, and after updating it replaces lastQuery with a statement
 * that lists only the changed columns, built by getShortUpdate. getMapFromRS walks a Join iterator
 * and hands off to the next table's DAO to map one joined row into a ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Requerimientosespeciales;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO para la clase de modelo Requerimientosespeciales
 */
public class RequerimientosespecialesDao implements GenericDao<Requerimientosespeciales> {

    /**
     * Every method asks persistencia for a new connection to server; no connection is kept between
     * calls.
     */
    protected Persistencia persistencia = null;
    protected String server = null;
    /**
    * Última consulta que se hizo.
    */
    protected String lastQuery = "";

    /**
     * Get the value of lastQuery
     *
     * @return the value of lastQuery
     */
    public String getLastQuery() {
       // Every query method resets lastQuery to "" and then overwrites it, so read it right after
       // the call whose SQL you need. getCurrentDate does not touch it.
       return lastQuery;
    }

    /**
     * Default query for getCount(cb); its first column must hold the count, because getCount reads
     * only column 1.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.requerimientosespeciales";
    /**
     * Base for findBy(cb) and findAll; getEntityFromRS reads by column name, so the select list
     * can come back in any order.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.requerimientosespeciales";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.requerimientosespeciales WHERE idrequerimientoesp = ? ";

    /**
    * Inserta un registro a la tabla.
    */
    private static final String INSERT = "INSERT INTO camiones.requerimientosespeciales VALUES (null,?,?,?,?,?)";

    /**
     * Only the id is bound, so the other fields of the object passed to remove are ignored.
     */
    private static final String DELETE = "DELETE FROM camiones.requerimientosespeciales WHERE idrequerimientoesp = ? ";

    /**
     * Writes every column, not only the changed ones; the id is the sixth parameter, bound last by
     * edit.
     */
    private static final String UPDATE = "UPDATE camiones.requerimientosespeciales SET descripcion = ?, estatus = ?, fecha = ?, hora = ?, idpersonal = ? WHERE idrequerimientoesp = ?";

    /**
     * Guice supplies both arguments; the server string is whatever is bound under the name
     * Server13.
     */
    @Inject
    public RequerimientosespecialesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the generated key, or -1 on SQLException. key first holds the affected row count and
     * is replaced only if the driver returns a generated key; with none returned, a successful
     * insert yields 1, not an id.
     */
    @Override
    public long create(Requerimientosespeciales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getEstatus());
            // The java.util.Date is converted through its millisecond value to java.sql.Date; a
            // null fecha is bound as null. The time column on the next line is handled the same
            // way.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // lastQuery is rendered before execution, so if executeUpdate fails the log shows the
            // exact statement that was tried.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, java.lang.Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Returns the updated row count, or -1 if no row with obj's id exists or if the update throws.
     * When the row is missing, lastQuery is left holding the lookup query from find.
     */
    @Override
    public int edit(Requerimientosespeciales obj) {
        lastQuery = "";
        // The stored row serves as both an existence check and the "before" snapshot that
        // getShortUpdate compares against.
        Requerimientosespeciales original = find(obj);
        if (original != null) {
            Requerimientosespeciales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdrequerimientoesp());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this runs after every update
                // that does not throw, even one that changed 0 rows. If no field differs,
                // getShortUpdate returns "" and lastQuery ends up empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, java.lang.Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        } else {
            return -1;
        }
    }

    /**
     * Returns the number of rows deleted, which is 0 when the id is not found, or -1 on
     * SQLException.
     */
    @Override
    public int remove(Requerimientosespeciales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdrequerimientoesp());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, java.lang.Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Only the argument's id is read. It returns a new entity built from the row, or null when
     * there is no match or the query fails; the argument itself is not filled in.
     */
    @Override
    public Requerimientosespeciales find(Requerimientosespeciales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdrequerimientoesp());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, java.lang.Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * A null JoinBuilder gives an empty list and a failure gives null, so callers must tell these
     * two results apart. With cb present but no values, its criteria are appended with no WHERE,
     * so they must form a valid tail of the statement as they are. With values, " WHERE " is
     * inserted before them.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so their count and order must match the ?
                    // markers in cb.getPreparedCriteria().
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
                // Each row gets a fresh iterator over the join list and a null current join, so
                // getMapFromRS takes this table's alias from the first Join and leaves the rest
                // for the DAOs that follow.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, java.lang.Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * The same three ways of building the query as the join version, over FIND_BY_BASE. Rows are
     * mapped by column name, and the result is null on SQLException.
     */
    @Override
    public List<Requerimientosespeciales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Requerimientosespeciales o = null;
        List<Requerimientosespeciales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, java.lang.Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Requerimientosespeciales> findAll() {
        // A null builder selects every row with no filter.
        return this.findBy(null);
    }

    /**
     * query supplies the SELECT that the criteria are appended to. The result is the first column
     * of the first row, 0 when there is no row, or -1 on SQLException.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, java.lang.Thread.currentThread().getStackTrace());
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
        // Counts with the table's own COUNT(*) query and the optional criteria.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the database server's clock, not the JVM's; returns null if the query fails or returns
     * no row.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", java.lang.Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Requerimientosespeciales getEntityFromRS(ResultSet rs) throws SQLException {
        // A null result set gives null. Otherwise the current row is read by column label; SQL
        // NULL in an int column becomes 0, because ResultSet.getInt returns 0 for it.
        Requerimientosespeciales o = null;
        if (rs != null) {
            o = new Requerimientosespeciales();
            o.setIdrequerimientoesp(rs.getInt("idrequerimientoesp"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Requerimientosespeciales o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain passes the Join it took for this
            // table; on the first call it is null and the alias comes from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Requerimientosespeciales();
            o.setIdrequerimientoesp(rs.getInt(alias + ".idrequerimientoesp"));
            // index is raised once per column read, six in all, and is passed on to the next DAO;
            // in this method the columns themselves are read by name.
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class named in the Join is resolved through the shared injector, so
                    // it needs a binding there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE of only the fields that differ, with the new values rendered in.
     * Example: id 7, estatus changing from 1 to 2 and nothing else gives "UPDATE
     * camiones.requerimientosespeciales SET estatus = ? WHERE idrequerimientoesp = ?" with [2, 7].
     * It returns "" when nothing differs.
     */
    private String getShortUpdate(Requerimientosespeciales before, Requerimientosespeciales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.requerimientosespeciales SET ";
        // When called from edit, before was loaded by after's id, so the ids are equal there and
        // this adds nothing.
        if (before.getIdrequerimientoesp() != after.getIdrequerimientoesp()) {
            temp += "idrequerimientoesp = ?, ";
            lista.add(after.getIdrequerimientoesp());
        }

        // Null-aware comparison: null to null counts as unchanged, and null to text or text to
        // null counts as changed.
        if (before.getDescripcion() == null ? after.getDescripcion() != null : !before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // The first branch covers a non-null before that differs from after, including an after of
        // null. The else branch catches only a null before with a non-null after, since two nulls
        // are the same reference. Date.equals compares milliseconds, so a caller's date that
        // carries a time of day differs from the stored date.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }

        // Same null handling as fecha, applied to the time value.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // If the text still equals the bare prefix, no column changed and the method falls through
        // to return "".
        if (!temp.equals("UPDATE camiones.requerimientosespeciales SET ")) {
            // Removes the trailing ", " left by the last column appended before the WHERE clause
            // is added.
            temp = temp.substring(0, (temp.length() - 2));
            temp += " WHERE idrequerimientoesp = ?";
            lista.add(after.getIdrequerimientoesp());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
