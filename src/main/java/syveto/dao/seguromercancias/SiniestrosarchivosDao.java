/*
 * Maps rows of the seguromercancias.siniestrosarchivos table to Siniestrosarchivos objects and
 * back over JDBC. Every operation takes a fresh connection from the injected Persistencia for the
 * configured server and closes it, with its statement and result set, in a finally block. Each
 * public query method resets lastQuery and then fills it with the SQL text, parameters filled in,
 * so a caller can read getLastQuery after a call; SQL errors are logged with that text and
 * reported as -1 or null rather than thrown. Criteria queries append the CriteriaBuilder's
 * prepared criteria to a base SELECT and bind its values in order. Join queries pass each row
 * along a chain of DAOs, one per join, which together fill a single ModelMap.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Siniestrosarchivos;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class SiniestrosarchivosDao implements GenericDao<Siniestrosarchivos> {

    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Injected from the binding named Server13 and passed to persistencia.connect to choose the
     * database.
     */
    protected String server;
    /**
     * Instance state shared by all methods, so two calls running at once on the same DAO overwrite
     * each other's value.
     */
    protected String lastQuery = "";

    /**
     * Base statement for getCount(cb); criteria text is appended after it in the same way as in
     * findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.siniestrosarchivos"; //NOI18N
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.siniestrosarchivos"; //NOI18N
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.siniestrosarchivos WHERE idarchivo = ? "; //NOI18N
    /**
     * The first column gets null and create reads back the key the database generates for it; the
     * seven placeholders must be bound in the table's column order, which create follows.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.siniestrosarchivos VALUES (null,?,?,?,?,?,?,?)"; //NOI18N
    private static final String DELETE = "DELETE FROM seguromercancias.siniestrosarchivos WHERE idarchivo = ? "; //NOI18N
    /**
     * idarchivo is the last placeholder, so edit binds it after the seven data columns.
     */
    private static final String UPDATE = "UPDATE seguromercancias.siniestrosarchivos SET idsiniestro_unidad = ?, urlarchivo = ?, tipo = ?, fechaalta = ?, horaalta = ?, idpersonalalta = ?, nombre = ? WHERE idarchivo = ?"; //NOI18N


    /**
     * Built by Guice, which supplies the persistence object and the server name.
     */
    @Inject
    public SiniestrosarchivosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }


    /**
     * Holds "" before the first call, and also after an edit whose values match the stored row,
     * because the change-only statement is empty then.
     */
    public String getLastQuery() {
        return lastQuery;
    }


    /**
     * Returns the generated idarchivo, the executeUpdate row count if the driver returns no
     * generated key, or -1 on SQLException.
     */
    @Override
    public long create(Siniestrosarchivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++ , o.getIdsiniestro_unidad());
            pp.setString(i++ , o.getUrlarchivo());
            pp.setString(i++ , o.getTipo());
            // The date and the time are rebuilt from the same millisecond value as java.sql.Date
            // and java.sql.Time; a null value stays null, so the column is written as NULL.
            pp.setDate(i++ , o.getFechaalta()!=null?new Date(o.getFechaalta().getTime()):null);
            pp.setTime(i++ , o.getHoraalta()!=null?new Time(o.getHoraalta().getTime()):null);
            pp.setInt(i++ , o.getIdpersonalalta());
            pp.setString(i++ , o.getNombre());
            // Set before execution so that a failure is logged with the statement that was
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key starts as the affected-row count and is replaced by the first generated key when
            // one exists, for example count 1 and then key 57, so 57 is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//NOI18N
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row by idarchivo first; if none exists it returns -1 without running
     * UPDATE, otherwise it returns the number of rows updated or -1 on SQLException.
     */
    @Override
    public int edit(Siniestrosarchivos obj) {
        lastQuery = "";
        // find opens and closes its own connection before this method opens another, and it leaves
        // its SELECT in lastQuery, which stays there when no row is found.
        Siniestrosarchivos original = find(obj);
        if (original != null) {
            Siniestrosarchivos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setInt(i++ , o.getIdsiniestro_unidad());
                pp.setString(i++ , o.getUrlarchivo());
                pp.setString(i++ , o.getTipo());
                pp.setDate(i++ , o.getFechaalta()!=null?new Date(o.getFechaalta().getTime()):null);
                pp.setTime(i++ , o.getHoraalta()!=null?new Time(o.getHoraalta().getTime()):null);
                pp.setInt(i++ , o.getIdpersonalalta());
                pp.setString(i++ , o.getNombre());

                // The WHERE placeholder is bound last to match its position in UPDATE.
                pp.setInt(i++,o.getIdarchivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more, so after any successful update
                // lastQuery is replaced by the change-only statement from getShortUpdate.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//NOI18N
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
     * Deletes by idarchivo alone, and every other field of o is ignored. It returns the number of
     * rows deleted, 0 when the id does not exist, or -1 on SQLException.
     */
    @Override
    public int remove(Siniestrosarchivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++,o.getIdarchivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//NOI18N
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks the row up by o's idarchivo only. On a match it returns a new instance built from the
     * row, not o with its fields filled in. It returns null when no row matches or on
     * SQLException.
     */
    @Override
    public Siniestrosarchivos find(Siniestrosarchivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++,o.getIdarchivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//NOI18N
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Without a JoinBuilder it returns an empty list and runs nothing. It catches any Exception
     * because building the map can also throw reflection exceptions, and it returns null in that
     * case.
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
            } else { //Se tienen criteria
                // WHERE is added only when there are values to bind; with a null or empty value
                // list the criteria text is appended as is, so it must begin with any separator it
                // needs.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to placeholders 1..n in list order, so their order must match
                    // the question marks in getPreparedCriteria.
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
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//NOI18N
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Returns an empty list when no row matches and null on SQLException, so callers have to tell
     * the two apart.
     */
    @Override
    public List<Siniestrosarchivos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Siniestrosarchivos o = null;
        List<Siniestrosarchivos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else { //Se tienen criteria
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//NOI18N
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Siniestrosarchivos> findAll() {
        // With null criteria the base SELECT runs unfiltered and returns every row.
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column holds the count. The method returns 0 when no row
     * comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) {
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
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());//NOI18N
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());//NOI18N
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//NOI18N
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb, or all rows when cb is null.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * The time comes from the database server rather than the JVM clock, and the result is the
     * JDBC Timestamp typed as java.util.Date. It returns null when no row comes back or on error,
     * and it does not touch lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");//NOI18N
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());//NOI18N
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Siniestrosarchivos getEntityFromRS(ResultSet rs) throws SQLException {
        Siniestrosarchivos o = null;
        if (rs != null) {
            o = new Siniestrosarchivos();
            o.setIdarchivo(rs.getInt("idarchivo"));
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
            o.setUrlarchivo(rs.getString("urlarchivo"));
            o.setTipo(rs.getString("tipo"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setNombre(rs.getString("nombre"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads this table's columns qualified by an alias. The alias comes from actual when a
     * previous DAO passed it, otherwise from the first join. If joins remain, the next join's DAO
     * is fetched from the injector and called with the same iterator, so one row consumes every
     * join in list order. The deepest call creates the ModelMap, and each level adds its own
     * entity under its alias on the way back; joins aliased a and b therefore yield a map with
     * entries a and b.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Siniestrosarchivos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Siniestrosarchivos();
            o.setIdarchivo(rs.getInt(alias + ".idarchivo"));
            // index rises by one for each of the eight columns read, so when called from findBy
            // the next DAO receives 1 + 8 = 9, although lookups here use column names.
            index++;
            o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
            index++;
            o.setUrlarchivo(rs.getString(alias + ".urlarchivo"));
            index++;
            o.setTipo(rs.getString(alias + ".tipo"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class aborts the row with a RuntimeException, which
                    // findBy(cb, jb) catches and logs before returning null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");//NOI18N
                }
                // A raw GenericDao is used because the joined table's entity type is only known
                // from the Join at run time.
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
     * Builds a statement listing only the columns whose values differ between before and after,
     * with values filled in, for edit to store in lastQuery; the statement is never executed. For
     * example, if only tipo and nombre changed, the result is the SET for those two columns
     * followed by WHERE idarchivo with the id.
     */
    private String getShortUpdate(Siniestrosarchivos before, Siniestrosarchivos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.siniestrosarchivos SET ";//NOI18N
        // Integer fields are compared with != and string fields with equals called on the value
        // from before.
        if (before.getIdarchivo()!= after.getIdarchivo()) {
            temp += "idarchivo = ?, ";//NOI18N
            lista.add(after.getIdarchivo());
        }
        if (before.getIdsiniestro_unidad()!= after.getIdsiniestro_unidad()) {
            temp += "idsiniestro_unidad = ?, ";//NOI18N
            lista.add(after.getIdsiniestro_unidad());
        }
        if (!before.getUrlarchivo().equals(after.getUrlarchivo())) {
            temp += "urlarchivo = ?, ";//NOI18N
            lista.add(after.getUrlarchivo());
        }
        if (!before.getTipo().equals(after.getTipo())) {
            temp += "tipo = ?, ";//NOI18N
            lista.add(after.getTipo());
        }
        // The first branch catches a non-null old date that differs, including a new value of
        // null; the else branch catches a null old date with a non-null new one, so two nulls add
        // nothing.
        if (before.getFechaalta()!=null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";//NOI18N
            lista.add(after.getFechaalta());
        }else if (before.getFechaalta()!= after.getFechaalta() && (before.getFechaalta()==null || after.getFechaalta()==null)) {
            temp += "fechaalta = ?, ";//NOI18N
            lista.add(after.getFechaalta());
        }
        // Same two-branch null handling as fechaalta, applied to the time.
        if (before.getHoraalta()!=null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";//NOI18N
            lista.add(after.getHoraalta());
        }else if (before.getHoraalta()!= after.getHoraalta() && (before.getHoraalta()==null || after.getHoraalta()==null)) {
            temp += "horaalta = ?, ";//NOI18N
            lista.add(after.getHoraalta());
        }
        if (before.getIdpersonalalta()!= after.getIdpersonalalta()) {
            temp += "idpersonalalta = ?, ";//NOI18N
            lista.add(after.getIdpersonalalta());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";//NOI18N
            lista.add(after.getNombre());
        }
        // If no column was appended, nothing differed and "" is returned.
        if (!temp.equals("UPDATE seguromercancias.siniestrosarchivos SET ")) {//NOI18N
            // Removes the trailing comma and space left by the last column appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idarchivo = ?";//NOI18N
            lista.add(after.getIdarchivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }


}
