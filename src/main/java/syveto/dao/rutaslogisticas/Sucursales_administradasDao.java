/*
 * JDBC data access for rows of rutaslogisticas.sucursales_administradas: insert, update and delete
 * by id, lookup by id, criteria and join queries, row counts and the database clock. Each method
 * that runs SQL opens its own connection from the injected Persistencia on the configured server,
 * binds parameters in the order of the placeholders in the constant statements, and closes the
 * result set, statement and connection in finally. Before executing, most of these methods store a
 * readable copy of the bound SQL in lastQuery so that a logged SQLException shows the statement.
 * Errors are not rethrown; callers get -1 or null instead. Plain queries map rows through
 * getEntityFromRS, while join queries go through getMapFromRS, which hands the same row on to the
 * DAO of each further join.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Sucursales_administradas;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO bound to one connection-pool server, chosen at construction. Every operation works on a
 * single table, and rows are identified by the integer id column.
 */
public class Sucursales_administradasDao implements GenericDao<Sucursales_administradas> {

    /**
     * Source of connections; each call asks it for a fresh connection to server and closes it
     * before returning.
     */
    protected Persistencia persistencia;
    protected String server;

    /**
     * Shared by every call on this instance, so it holds whatever the most recent method stored.
     * edit overwrites it with a shorter statement once its update has run.
     */
    protected String lastQuery = "";

    public String getLastQuery() {
        return lastQuery;
    }

    /***
     * Constructor, inyecci&oacute;n de persistencia activa y servidor de connectionPool a utilizar en la
     * base de datos.
     */
    @Inject
    public Sucursales_administradasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.sucursales_administradas";

    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.sucursales_administradas";

    /**
     * One placeholder, bound to the entity id.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id = ? ";

    /**
     * The first column receives null and the four placeholders are filled in create in the order
     * id_oficina, estatus, id_personal, fecha_mod. The table's column order must match that
     * sequence.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.sucursales_administradas VALUES (null,?,?,?,?)";

    private static final String DELETE = "DELETE FROM rutaslogisticas.sucursales_administradas WHERE id = ? ";

    /**
     * Five placeholders. The id for the WHERE clause is bound last, after the four data columns.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.sucursales_administradas SET id_oficina = ?, estatus = ?, id_personal = ?, fecha_mod = ? WHERE id = ?";

    @Override
    public long create(Sucursales_administradas o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getId_oficina());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getId_personal());
            // A null date is stored as SQL NULL; otherwise the java.util.Date is converted to a
            // Timestamp with the same millisecond value.
            pp.setTimestamp(i++, (o.getFecha_mod() != null ? new java.sql.Timestamp(o.getFecha_mod().getTime()) : null));

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count, for example 1. It is replaced by the
            // generated id only when the driver returns a key row, so without one the caller
            // receives the count instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException. -1 marks the failure because generated ids and
        // counts are not negative.
        return -1;
    }

    @Override
    public int edit(Sucursales_administradas obj) {

        lastQuery = "";

        // Loads the stored row through find, which uses its own connection and also resets
        // lastQuery. If no row has obj's id, nothing is updated and -1 is returned.
        Sucursales_administradas original = find(obj);
        if (original != null) {

            Sucursales_administradas o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getId_oficina());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getId_personal());
                pp.setTimestamp(i++, (o.getFecha_mod() != null ? new java.sql.Timestamp(o.getFecha_mod().getTime()) : null));
                // The id is bound last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getId());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate returns zero or more, so a completed update replaces lastQuery
                // with a statement that lists only the columns whose values differ from the loaded
                // original.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    @Override
    public int remove(Sucursales_administradas o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only the id is used; the other fields of o are ignored. The returned count is 0 when
            // no row has that id.
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Sucursales_administradas find(Sucursales_administradas o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // Only the first matching row is read. The result is a new entity built from that row,
            // not the object passed in. When there is no row, or after an SQLException, null is
            // returned.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // A null JoinBuilder returns an empty list before any connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";

        ModelMap mc = null;

        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // The WHERE keyword is added only when there are values to bind. Otherwise the
                // criteria text is appended as is, so it must carry its own leading space or
                // clause.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1, 2, 3 and so on, matching
                    // their order in getPreparedCriteria.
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
                // Each row starts with a fresh iterator over the join list, so the chain of DAOs
                // begins again at the first join for every row. A null map is skipped.
                mc = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mc != null) {
                    list.add(mc);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Sucursales_administradas> findBy(CriteriaBuilder cb) {

        lastQuery = "";

        Sucursales_administradas o = null;
        List<Sucursales_administradas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same clause assembly as the join variant: WHERE only when there are values to
                // bind, otherwise the criteria text is appended directly to SELECT *.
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

            // Rows are mapped by column name through getEntityFromRS, producing one entity per row
            // in result order.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<Sucursales_administradas> findAll() {
        // With null criteria the query is the bare SELECT * with no WHERE, returning every row of
        // the table.
        return this.findBy(null);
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
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the COUNT(*) statement on this table. getCount() passes null criteria, so it
        // counts all rows.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            // Takes the time from the database server rather than the JVM clock. lastQuery is left
            // untouched, and null is returned if no row comes back or the query fails.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Sucursales_administradas getEntityFromRS(ResultSet rs) throws SQLException {

        Sucursales_administradas o = null;
        if (rs != null) {
            o = new Sucursales_administradas();
            o.setId(rs.getInt("id"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Sucursales_administradas o = null;
        if (rs != null && join != null) {

            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Sucursales_administradas();
            // Columns are read by labels of the form alias.column, so the SQL built by JoinBuilder
            // must expose its columns under those labels.
            o.setId(rs.getInt(alias + ".id"));

            // index advances once per column read, five in all, and the new value is handed to the
            // next DAO. The values themselves are still read by label, not by position.
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));

            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));

            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));

            index++;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));

            index++;
            // For joins [a → this DAO, b → another DAO], this call reads a.*, gets b's DAO from
            // the injector and lets it read b.* and build the map at the end of the chain. The
            // entity for a is then added on the way back. A join without a DAO class aborts the
            // row with a RuntimeException.
            if (join.hasNext()) {

                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last DAO in the chain creates the map that all earlier DAOs add their
                // entities to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE containing only the changed fields, used as lastQuery after edit.
     * If only estatus changes from 1 to 2, the result is "UPDATE … SET estatus = ? WHERE id = ?"
     * rendered with 2 and the id. If nothing changed, it returns an empty string.
     */
    private String getShortUpdate(Sucursales_administradas before, Sucursales_administradas after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.sucursales_administradas SET ";

        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }

        if (!before.getId_oficina().equals(after.getId_oficina())) {
            temp += "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getId_personal() != after.getId_personal()) {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }

        // The first branch covers a non-null old date that differs from the new one, including a
        // new null. The else branch adds the column when the old date is null and the new one is
        // not.
        if (before.getFecha_mod() != null && (!before.getFecha_mod().equals(after.getFecha_mod()))) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else {
            if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        }

        if (!temp.equals("UPDATE rutaslogisticas.sucursales_administradas SET ")) {
            // Removes the trailing ", " left by the last column that was added, before the WHERE
            // clause is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
