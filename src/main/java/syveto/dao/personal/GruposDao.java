/*
 * Reads and writes rows of the personal.grupos table as Grupos objects over JDBC. Each public
 * method opens its own connection from persistencia for the injected server name, prepares one
 * statement, binds its parameters, and closes the statement, result set and connection in a
 * finally block. Most methods reset lastQuery at entry and set it to the rendered SQL before
 * executing, so the logged text or getLastQuery shows the latest statement. Failures are logged
 * and turned into -1 or null instead of being thrown. edit calls find before updating, and
 * getMapFromRS hands each row on through the DAOs of a join chain.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Grupos;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class GruposDao implements GenericDao<Grupos> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every call on this instance, so it only reflects the most recent operation; it
     * stays empty when a method returns before building its SQL.
     */
    protected String lastQuery = "";

    /**
     * The server name passed to persistencia.connect comes from the Guice binding named
     * "Server13".
     */
    @Inject
    public GruposDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * getCount(cb) uses this as its base query and appends the criteria text to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.grupos";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.grupos";
    private static final String FIND_BY_ID = "SELECT * FROM personal.grupos WHERE idgrupo = ? ";
    /**
     * With no column list, the placeholders follow the table's own column order, which create
     * binds as idgrupo, nombre, fechaalta, status.
     */
    private static final String INSERT = "INSERT INTO personal.grupos VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.grupos WHERE idgrupo = ? ";
    /**
     * idgrupo is only the key in WHERE and is never changed here, so edit binds it last, as the
     * fourth parameter.
     */
    private static final String UPDATE = "UPDATE personal.grupos SET nombre = ?, fechaalta = ?, status = ? WHERE idgrupo = ?";

    @Override
    public long create(Grupos o) {
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdgrupo());
            pp.setString(i++, o.getNombre());
            // A null fechaalta is bound as SQL NULL rather than dereferenced; otherwise its
            // millisecond value becomes a java.sql.Date.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setInt(i++, o.getStatus());

            // Set before executing so the SQLException log carries the statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Grupos obj) {
        this.lastQuery = "";
        // Loads the stored row by idgrupo; if none exists the method returns -1 without opening a
        // second connection. find also resets lastQuery.
        Grupos original = find(obj);

        if (original != null) {
            Grupos o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getNombre());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setInt(i++, o.getStatus());
                pp.setString(i++, o.getIdgrupo());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After the update, lastQuery is replaced with a statement naming only the
                    // columns that differ from the stored row, or "" when none differ.
                    this.lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                // An SQLException falls through to the shared return of -1 after the finally block
                // has closed everything.
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;

    }

    @Override
    public int remove(Grupos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdgrupo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // The count is 0 when no row has that idgrupo, which is different from the -1 returned
            // on an SQLException.
            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Grupos find(Grupos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdgrupo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first matching row is read, into a new Grupos object; the argument
                // object itself is not filled in.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // A null JoinBuilder yields an empty list without connecting or touching lastQuery.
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

            // Three shapes: no criteria runs the join SQL alone; criteria with values gets " WHERE
            // " inserted; criteria with a null or empty value list is appended as is, so its text
            // must carry its own separator.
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
                    // Values are bound in list order starting at parameter 1, so the list must
                    // match the order of the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, so the chain starts again
                // from the first join, and the column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Grupos> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";

        Grupos o = null;
        List<Grupos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            // Same three-way choice as the join variant, applied to the plain SELECT of the whole
            // table.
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

            // An empty list means the query ran and matched nothing; null at the end means an
            // SQLException was logged.
            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Grupos> findAll() {
        // Null criteria selects the whole table with FIND_BY_BASE and no WHERE clause.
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
                // Reads the first column of the first row; with no row the result stays 0, and -1
                // is kept for SQLException.
                rows = rs.getInt(1);
            }

            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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

            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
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
    public Grupos getEntityFromRS(ResultSet rs) throws SQLException {
        Grupos o = null;
        if (rs != null) {
            o = new Grupos();
            o.setIdgrupo(rs.getString("idgrupo"));
            o.setNombre(rs.getString("nombre"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setStatus(rs.getInt("status"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Grupos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO in the chain passes actual, its alias is used. At the start of a
            // chain the first join is taken from the iterator instead, which moves the iterator
            // forward.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Grupos();
            // Columns are read by the label alias.column, so the join SQL must expose this table's
            // columns under those labels.
            o.setIdgrupo(rs.getString(alias + ".idgrupo"));
            // index counts the four columns used here and is passed on to the next DAO. This
            // method itself reads by label, not by position.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;

            // Recursion: the next join's DAO, fetched from the injector, builds the rest of the
            // map first, and this model is added on the way back. Example: joins g then x give a
            // map holding x, then g; the last DAO creates the empty map.
            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The DAO class of the join is taken from the Guice injector, so it must be bound
                // there and must implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        } else {
            return null;
        }

        return mc;
    }

    /**
     * Builds the text of an UPDATE that lists only changed columns, for lastQuery only; it is
     * never executed. Example: nombre A to B with status unchanged gives "UPDATE personal.grupos
     * SET nombre = ? WHERE idgrupo = ?", rendered with B and the id.
     */
    private String getShortUpdate(Grupos before, Grupos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.grupos SET ";
        if (!before.getIdgrupo().equals(after.getIdgrupo())) {
            temp += "idgrupo = ?, ";
            lista.add(after.getIdgrupo());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        // The first branch covers a stored date that differs, including a new null. The else-if
        // covers a stored null with a new non-null date. Two nulls add nothing.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }

        if (!temp.equals("UPDATE personal.grupos SET ")) {
            // Removes the trailing ", " left by the last column added before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idgrupo = ?";
            lista.add(after.getIdgrupo());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column changed, so edit leaves lastQuery empty.
        return "";
    }

}
