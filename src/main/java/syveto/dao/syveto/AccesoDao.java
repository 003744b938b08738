/*
 * Reads and writes rows of the syveto.acceso table through JDBC, mapping each row to an Acceso
 * with idpersonal, password and fechapass. Each method that runs SQL opens its own connection from
 * the injected Persistencia for the injected server name, binds values in placeholder order, and
 * closes statement, result set and connection in a finally block. Failures are logged and turned
 * into sentinel results: -1 for writes and counts, null for lookups, lists and the date. Most
 * query methods clear and then set lastQuery to a rendered form of the SQL they ran, so
 * getLastQuery reflects only the latest call on this instance. Joined reads chain getMapFromRS
 * across DAOs resolved from the injector.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Acceso;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class AccesoDao implements GenericDao<syveto.model.syveto.Acceso> {

    /**
     * Source of connections; each SQL method asks it for a fresh connection and closes that
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call, so all operations of one instance
     * go to the same server.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call, shared by all methods of this instance, so calls made
     * from several threads on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    @Inject
    public AccesoDao(Persistencia persistencia, @com.google.inject.name.Named(value="Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Default prefix for getCount(cb); criteria text is appended after it exactly as in the other
     * finders.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.acceso";
    /**
     * Prefix for both findBy(cb) and findAll; with no criteria it selects every row.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.acceso";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.acceso WHERE idpersonal = ? ";

    /**
     * No column list is given, so the three placeholders follow the table's column order, which
     * create fills as idpersonal, password, fechapass.
     */
    private static final String INSERT = "INSERT INTO syveto.acceso VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.acceso WHERE idpersonal = ? ";
    private static final String UPDATE = "UPDATE syveto.acceso SET password = ?, fechapass = ? WHERE idpersonal = ?";

    /**
     * Returns the number of inserted rows as a long, 1 for a normal insert, or -1 when the
     * statement throws SQLException.
     */
    @Override
    public long create(Acceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;



            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getPassword());
            // A null fechapass binds SQL NULL; otherwise its milliseconds become a java.sql.Date,
            // which keeps only the date part for the column.
            pp.setDate(i++, o.getFechapass() != null ? new java.sql.Date(o.getFechapass().getTime()) : null);
            // Set before execution so lastQuery holds the insert even when executeUpdate fails.
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            return (long) ps.executeUpdate();
        } catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,INSERT,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    @Override
    public int edit(syveto.model.syveto.Acceso obj) {
        lastQuery = "";//if did not enter in query
        // find opens and closes its own connection and overwrites lastQuery before this method
        // opens its connection for the update.
        Acceso original = find(obj);
        if (original != null) {
            Acceso o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;



                pp.setString(i++, o.getPassword());
                pp.setDate(i++, o.getFechapass() != null ? new java.sql.Date(o.getFechapass().getTime()) : null);
                // idpersonal is bound last because it fills the WHERE placeholder after the two
                // SET placeholders.
                pp.setInt(i++, o.getIdpersonal());
                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After execution, lastQuery is replaced by the diff from getShortUpdate, which is
                // "" when obj matches the stored row; the full UPDATE text above remains only if
                // executeUpdate throws.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                // Log the statement without parameter values so the password is not written to the log
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,UPDATE,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                com.syveto.datautilsapi.db.DBUtils.close(rs);
                com.syveto.datautilsapi.db.DBUtils.close(ps);
                com.syveto.datautilsapi.db.DBUtils.close(conn);
            }
        }
        return -1; //no afecto ningun cambio
    }

    @Override
    public int remove(syveto.model.syveto.Acceso o) {
        lastQuery = "";//if did not enter in query
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;



            pp.setInt(i++, o.getIdpersonal());
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            return ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    @Override
    public Acceso find(syveto.model.syveto.Acceso o) {
        lastQuery = "";//if did not enter in query
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;



            pp.setInt(i++, o.getIdpersonal());
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // The cursor starts before the first row, so next() must succeed before
            // getEntityFromRS can read columns.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list without running SQL or clearing lastQuery,
        // unlike a failed query, which returns null.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";//if did not enter in query
        int i;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {


                // " WHERE " is inserted only when the criteria carry values; otherwise the
                // criteria text is appended directly, so value-less criteria must bring their own
                // leading keyword and spacing.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            i = 1;
            // Values are bound in list order from position 1, so their order must match the
            // placeholders produced by getPreparedCriteria.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        ps.setObject(i++, it.next());
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }



            rs = ps.executeQuery();

            while (rs.next()) {

                // Each row gets a fresh iterator over the join list and no current join, so
                // getMapFromRS takes the first join's alias for this table and hands the rest down
                // the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    @Override
    public List<Acceso> findBy(CriteriaBuilder cb) {
        lastQuery = "";//if did not enter in query
        int i;
        Acceso o = null;
        List<Acceso> list = new ArrayList<>();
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

            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        ps.setObject(i++, it.next());
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    @Override
    public List<Acceso> findAll() {
        // Passing null skips criteria entirely, so every row of the table is read.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";//if did not enter in query
        int i;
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

            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        ps.setObject(i++, it.next());
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    @Override
    public Acceso getEntityFromRS(ResultSet rs) throws SQLException {
        Acceso o = null;
        if (rs != null) {
            o = new Acceso();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setPassword(rs.getString("password"));
            o.setFechapass(rs.getDate("fechapass"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Acceso o = null;
        Join j;
        if (rs != null && join != null) {
            String aliasLocal = null;
            // A non-null actual means a previous DAO in the chain already consumed this table's
            // join from the iterator; otherwise this call consumes the next one itself.
            if (actual != null) {
                aliasLocal = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                aliasLocal = j.getAlias();
            }
            o = new Acceso();
            // Column labels must carry the alias prefix, for example "a.idpersonal" for alias a,
            // so the SELECT built by the join builder has to label columns that way.
            o.setIdpersonal(rs.getInt(aliasLocal + ".idpersonal"));
            // index advances once per column read, three in all, and is passed on to the next DAO;
            // this method itself reads by label, not by position.
            index++;
            o.setPassword(rs.getString(aliasLocal + ".password"));
            index++;
            o.setFechapass(rs.getDate(aliasLocal + ".fechapass"));
            index++;


            // The same iterator is passed on, so each join is consumed exactly once along the
            // chain.
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class comes from the join and is instantiated through the injector so
                // that it receives its own Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; each DAO adds its model on
                // return, so models are added from the last join back to the first.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            // Models are keyed by alias, which is how callers retrieve each table's object from
            // the map.
            mc.addModel(aliasLocal, o);

        }
        return mc;
    }

    /**
     * Builds a loggable UPDATE that names only the columns that differ between before and after,
     * bound with after's values. It returns "" when nothing changed. For example, with only the
     * password changed it gives "UPDATE syveto.acceso SET password = ? WHERE idpersonal = ?"
     * with two values.
     */
    private String getShortUpdate(Acceso before, Acceso after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.acceso SET ";


        if (before.getIdpersonal() != after.getIdpersonal()) {

            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (!before.getPassword().equals(after.getPassword())) {

            temp += "password = ?, ";
            lista.add(after.getPassword());
        }

        // The first branch covers a stored date that differs from, or was cleared in, after; the
        // second covers a date set where none was stored. Two nulls match neither, so no column is
        // added.
        if ((before.getFechapass() != null && !before.getFechapass().equals(after.getFechapass())) ) {

            temp += "fechapass = ?, ";
            lista.add(after.getFechapass());
        }else if(before.getFechapass() != after.getFechapass() && (before.getFechapass() == null || after.getFechapass() == null))
        {
            temp += "fechapass = ?, ";
            lista.add(after.getFechapass());
        }

        if(!temp.equals("UPDATE syveto.acceso SET ")){
            // Drops the trailing ", " left by the last changed column; with password and fechapass
            // changed this gives "SET password = ?, fechapass = ?", and values [password,
            // fechapass, idpersonal] after the WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ?";
            lista.add(after.getIdpersonal());
            return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
