/*
 * Reads and writes rows of the camiones.usuariosgrupo table, where each row is identified by the
 * three integer columns idusgrupo, idgrupo and idpersonal and carries an integer permisos. Each
 * database method opens its own connection through the injected Persistencia for the configured
 * server, binds parameters, stores a readable copy of the SQL in lastQuery, and closes the result
 * set, statement and connection in finally. SQL errors are logged and not rethrown, so callers get
 * -1 or null instead. edit calls find first to load the stored row, and getMapFromRS can hand each
 * result row on to other DAOs named in a JoinBuilder. findAll and the shorter getCount overloads
 * delegate to the general variants.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Usuariosgrupo;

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
* Mapeo para la tabla usuariosgrupo
*/
public class UsuariosgrupoDao implements GenericDao<Usuariosgrupo> {

    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; the constructor receives it from
     * the binding named "Server13".
     */
    protected String server;
    /**
     * Holds the SQL text of the most recent call on this instance, with parameters filled in, for
     * logging and for callers of getLastQuery; most methods reset it to "" on entry.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.usuariosgrupo";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.usuariosgrupo";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idusgrupo = ? AND idgrupo = ? AND idpersonal = ? ";
    /**
     * Placeholders carry no column list, so the binding order in create (idusgrupo, idgrupo,
     * idpersonal, permisos) must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.usuariosgrupo VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.usuariosgrupo WHERE idusgrupo = ? AND idgrupo = ? AND idpersonal = ? ";
    /**
     * Only permisos is changed; the three key columns select the row.
     */
    private static final String UPDATE = "UPDATE camiones.usuariosgrupo SET permisos = ? "
            + "WHERE idusgrupo = ? AND idgrupo = ? AND idpersonal = ?";

    @Inject
    public UsuariosgrupoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * 
     * @return ultima query ejecutada
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Usuariosgrupo o) {
        // Cleared first so that if prepareStatement fails, the log records an empty query rather
        // than the previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdusgrupo());
                pp.setInt(i++, o.getIdgrupo());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++,o.getPermisos());
            // The text is built before execution so that a failing executeUpdate is logged with
            // the actual statement and values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of inserted rows (1 for a single-row insert), not a
            // generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Usuariosgrupo obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = null;
        Usuariosgrupo o = null;
        // Loads the stored row by the same three keys; find uses its own connection and overwrites
        // lastQuery. If no row matches, nothing is updated and -1 is returned.
        Usuariosgrupo original = find(obj);
        if (original != null) {
            o = obj;
            conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // permisos is bound first, then the three keys, matching the placeholder order in
                // UPDATE.
                pp.setInt(i++, o.getPermisos());
                pp.setInt(i++, o.getIdusgrupo());
                pp.setInt(i++, o.getIdgrupo());
                pp.setInt(i++, o.getIdpersonal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                if (key >= 0) {
                    // On success lastQuery is replaced by a statement listing only the changed
                    // columns. Because find matched on the same keys, only permisos can differ;
                    // e.g. stored permisos 3 and new 7 give an UPDATE setting permisos to 7, while
                    // an unchanged value leaves "".
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Usuariosgrupo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdusgrupo());
            pp.setInt(i++, o.getIdgrupo());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, 0 when no row has these three keys; -1 is
            // returned only after an SQLException.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Usuariosgrupo find(Usuariosgrupo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdusgrupo());
                pp.setInt(i++, o.getIdgrupo());
                pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used, and the result is a new object built from it,
            // not the argument passed in; null means no match or an error.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
        // opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            // Three statement forms: no criteria runs the join SQL as is; criteria with values add
            // " WHERE " before the prepared criteria; criteria with a null or empty value list are
            // appended with no separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            //Preparar consulta
            if (cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at position 1, so they must follow
                    // the order of the placeholders in getPreparedCriteria.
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
                // A fresh iterator and a null current join are passed for each row, so this DAO
                // takes the first join's alias and the rest of the chain is walked again for every
                // row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null signals failure, unlike the empty list returned when the query matches nothing.
        return null;
    }

    @Override
    public List<Usuariosgrupo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Usuariosgrupo o = null;
        List<Usuariosgrupo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            // Same three-way choice of statement as the join variant, applied to the plain SELECT
            // * on this table.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            //Preparar consulta
            if (cb != null){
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Usuariosgrupo> findAll() {
        // Null criteria select the unfiltered SELECT * branch, returning every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            //Preparar consulta
            if (cb != null){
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
            // The count is read from the first column of the first row; 0 stays if no row comes
            // back, and -1 is returned only after an SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of camiones.usuariosgrupo matching the criteria, or all rows when cb is
        // null.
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
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Usuariosgrupo getEntityFromRS(ResultSet rs) throws SQLException {
        Usuariosgrupo o = null;
        if (rs != null) {
            o = new Usuariosgrupo();
            o.setIdusgrupo(rs.getInt("idusgrupo"));
            o.setIdgrupo(rs.getInt("idgrupo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setPermisos(rs.getInt("permisos"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Usuariosgrupo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO in the chain made the call; on the first call it is
            // null and this DAO takes the next join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Usuariosgrupo();
            // Columns are read by alias-qualified label, e.g. alias u gives "u.idusgrupo", so the
            // join SQL must expose them under those names.
            o.setIdusgrupo(rs.getInt(alias + ".idusgrupo"));
            // index advances once per column read (1 to 5 here) and is handed to the next DAO,
            // although this method reads by label rather than by position.
            index++;
            o.setIdgrupo(rs.getInt(alias + ".idgrupo"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setPermisos(rs.getInt(alias + ".permisos"));
            index++;
            if(join.hasNext()){ 
               Join j = join.next();
               if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
               }
               // The next DAO is obtained from the Guice injector by the class stored on the join
               // and continues the chain with that join as its actual.
               GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
               mc = dao.getMapFromRS(rs, index, join, j);
            }else{
               // The last DAO in the chain creates the map, and each earlier DAO adds its model
               // while the calls return; with joins u then g, g's model is added first, then u's.
               mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        // null when rs or the iterator is null; findBy then skips the row.
        return mc;
    }

    /**
     * Produces a readable UPDATE that lists only columns whose values differ between the stored
     * row and the new one, for use as lastQuery; it is never executed.
     */
    private String getShortUpdate(Usuariosgrupo before, Usuariosgrupo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.usuariosgrupo SET ";
        if (before.getIdusgrupo() != after.getIdusgrupo()) {
            temp += "idusgrupo = ?, ";
            lista.add(after.getIdusgrupo());
        }
        if (before.getIdgrupo() != after.getIdgrupo()) {
            temp += "idgrupo = ?, ";
            lista.add(after.getIdgrupo());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getPermisos()!= after.getPermisos()) {
            temp += "permisos = ?, ";
            lista.add(after.getPermisos());
        }
        // Nothing differed, so there is no statement to show and "" is returned.
        if ((temp.equals("UPDATE camiones.usuariosgrupo SET "))) {
            return "";
        } else {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            // The WHERE values come from the new object.
            temp += " WHERE idusgrupo = ? AND idgrupo = ? AND idpersonal = ?";
            lista.add(after.getIdusgrupo());
            lista.add(after.getIdgrupo());
            lista.add(after.getIdpersonal());
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
