/*
 * Reads and writes rows of the siat.actividadorden table through plain JDBC on the connection that
 * Persistencia opens for the injected server name. Each method opens its own connection, runs one
 * prepared statement, stores a literal rendering of the SQL with its values in lastQuery, and
 * closes the result set, statement and connection in finally. Failures are logged together with
 * lastQuery and come back as -1 or null instead of being thrown. edit and remove then pass a
 * companion ActividadordenMA record to a freshly injected ActividadordenMADao, and that DAO's
 * result becomes their return value. The JoinBuilder variant of findBy builds ModelMaps by
 * chaining getMapFromRS through the DAO of each join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Actividadorden;
import syveto.model.siat.ActividadordenMA;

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

public class ActividadordenDao implements GenericDao<Actividadorden> {

    /**
     * Supplies a new connection on each call; every method here connects with server and closes
     * the connection before it returns.
     */
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect, injected from the binding named "Server205".
     */
    protected String server;
    /**
     * SQL text of the most recent call with its values filled in; most methods reset it to ""
     * first, so it only describes the latest call on this instance.
     */
    protected String lastQuery = "";
    /**
     * Stays null until edit or remove reaches its companion step; each such call replaces it with
     * a new instance from the injector.
     */
    protected ActividadordenMADao daoMA;

    @Inject
    public ActividadordenDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;

    }

    /**
     * After an edit whose lookup found no row, this still holds the FIND_BY_ID query, because find
     * overwrote it before edit returned -1.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    public ActividadordenMADao getActividadordenMADao() {
        return daoMA;
    }
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.actividadorden";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.actividadorden";
    private static final String FIND_BY_ID = "SELECT * FROM siat.actividadorden WHERE idactividadorden = ? ";
    /**
     * Five unnamed placeholders, so the values must follow the table's column order:
     * idactividadorden, folio, tabla, idorden, idactividad.
     */
    private static final String INSERT = "INSERT INTO siat.actividadorden VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.actividadorden WHERE idactividadorden = ? ";
    /**
     * The key is the last placeholder, so edit binds idactividadorden after the four SET values.
     */
    private static final String UPDATE = "UPDATE siat.actividadorden SET folio = ?, tabla = ?, idorden = ?, idactividad = ? WHERE idactividadorden = ?";

    @Override
    public long create(Actividadorden o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdactividadorden());
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdorden());
            pp.setInt(i++, o.getIdactividad());

            // Rendered before execution so that the failure log can show the exact statement that
            // failed.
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
    public int edit(Actividadorden o) {
        lastQuery = "";
        ActividadordenMA objActividadordenMA = o.getObjActividadordenMA();
        if (objActividadordenMA == null) {
            throw new IllegalStateException("Faltan objetos por inicilizarse");
        }
        // Only the id of o is used for the lookup; original holds the stored values that
        // getShortUpdate compares against.
        final Actividadorden original = find(o);
        if (original != null) {

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order must match UPDATE: the four SET columns first, then the key for
                // the WHERE clause.
                pp.setString(i++, o.getFolio());
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getIdorden());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdactividadorden());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate returns a count of zero or more, so this branch runs after every
                // update that does not throw, including one that matched no row.
                if (key >= 0) {
                    // Replaces the full statement with one that lists only the changed columns, or
                    // with "" when nothing differs.
                    lastQuery = getShortUpdate(original, o);
                    daoMA = InjectorContainer.getInject().getInstance(ActividadordenMADao.class);

                    // The MA DAO is given this record's tabla before edit is called, and its
                    // result replaces the row count as the return value.
                    daoMA.setTabla(o.getTabla());
                    key = daoMA.edit(objActividadordenMA);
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
    public int remove(Actividadorden o) {
        lastQuery = "";
        ActividadordenMA objActividadordenMA = o.getObjActividadordenMA();
        if (objActividadordenMA == null) {
            throw new IllegalStateException("Faltan objetos por inicilizarse");
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdactividadorden());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            if (key >= 0) {
                daoMA = InjectorContainer.getInject().getInstance(ActividadordenMADao.class);
                daoMA.setTabla(o.getTabla());
                key = daoMA.remove(objActividadordenMA);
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

    @Override
    public Actividadorden find(Actividadorden o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdactividadorden());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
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
        if (jb == null) {
            return new ArrayList<ModelMap>();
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1, so their order must
                    // match the placeholders in getPreparedCriteria.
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
                // Each row starts at index 1 with a fresh iterator over the join list and actual
                // set to null, so the first join supplies this table's alias.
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
    public List<Actividadorden> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Actividadorden o = null;
        List<Actividadorden> list = new ArrayList<>();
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
    public List<Actividadorden> findAll() {
        // A null builder runs FIND_BY_BASE with no criteria.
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
        // Counts over GET_COUNT, for example with no criteria it runs SELECT COUNT(*) FROM
        // siat.actividadorden.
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
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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
    public Actividadorden getEntityFromRS(ResultSet rs) throws SQLException {
        Actividadorden o = null;
        if (rs != null) {
            o = new Actividadorden();

            o.setIdactividadorden(rs.getInt("idactividadorden"));
            o.setFolio((rs.getString("folio")));
            o.setTabla((rs.getString("tabla")));
            o.setIdorden(rs.getInt("idorden"));
            o.setIdactividad(rs.getInt("idactividad"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Actividadorden o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Actividadorden();
            // Columns are qualified by the alias, for example alias a reads a.idactividadorden.
            o.setIdactividadorden(rs.getInt(alias + ".idactividadorden"));
            index++;
            o.setFolio((rs.getString(alias + ".folio")));
            index++;
            o.setTabla((rs.getString(alias + ".tabla")));
            index++;
            o.setIdorden(rs.getInt(alias + ".idorden"));
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            // index moves forward by one per column read, so a call that starts at 1 hands 6 to
            // the next DAO.
            index++;
            // The shared iterator is advanced here and again by the next DAO, so each join is
            // visited once; the last DAO in the chain creates the ModelMap, and each earlier one
            // adds its entity on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is instantiated through the injector and called
                // with that join as actual, so it uses the join's own alias.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Actividadorden before, Actividadorden after) throws SQLException {
        // Builds an UPDATE listing only the columns whose values differ, comparing ints with !=
        // and strings with equals, and renders it with the new values.
        ArrayList<Object> lista = new ArrayList<Object>();

        String temp = "UPDATE siat.actividadorden SET ";

        if (before.getIdactividadorden() != after.getIdactividadorden()) {
            temp += "idactividadorden = ?, ";
            lista.add(after.getIdactividadorden());
        }
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getIdorden() != after.getIdorden()) {
            temp += "idorden = ?, ";
            lista.add(after.getIdorden());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        // For example, if only folio changed from A to B on id 7, this yields UPDATE
        // siat.actividadorden SET folio = 'B' WHERE idactividadorden = 7, with its quoting left to
        // DBUtils.
        if (!temp.equals("UPDATE siat.actividadorden SET ")) {
            // Drops the trailing comma and space left after the last changed column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idactividadorden = ?";
            lista.add(after.getIdactividadorden());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means both records carry the same values in all five columns.
        return "";
    }
}
