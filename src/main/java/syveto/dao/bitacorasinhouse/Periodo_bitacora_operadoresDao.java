/*
 * Data access for the bitacorasinhouse.periodo_bitacora_operadores table over plain JDBC. It
 * inserts, updates, deletes and looks up rows by id, lists rows filtered by a CriteriaBuilder,
 * counts rows, reads the database clock, and turns joined result rows into ModelMap objects. Each
 * method that runs SQL opens its own connection through persistencia for the injected server name,
 * binds parameters, stores the rendered statement in lastQuery for logging, and closes everything
 * in finally. SQL errors are logged and returned as -1 or null rather than thrown. edit calls find
 * first and compares the stored row with the new one to write a changed-columns-only statement
 * into lastQuery.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Periodo_bitacora_operadores;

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

public class Periodo_bitacora_operadoresDao implements GenericDao<Periodo_bitacora_operadores> {
    /**
     * Connection source; each database call asks it for a fresh connection and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in; most calls reset it to
     * empty first, and it is what the error log records. There is one value per instance, so each
     * call overwrites it.
     */
    protected String lastQuery = "";
    /**
     * Only create reads this flag, to choose between INSERT and INSERT IGNORE.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse"
            + ".periodo_bitacora_operadores";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.periodo_bitacora_operadores";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse"
           + ".periodo_bitacora_operadores WHERE id_periodo_operadores = ? ";
    /**
     * Positional VALUES with no column list, so the four placeholders must follow the table's
     * column order after the key; the leading null leaves the key for the database to assign.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.periodo_bitacora_operadores VALUES (null,?,?,?,?)";
    /**
     * Same insert with MySQL's IGNORE, which reports errors such as duplicate keys as warnings
     * instead of failing the statement.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.periodo_bitacora_operadores VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.periodo_bitacora_operadores WHERE id_periodo_operadores = ? ";
    /**
     * Rewrites all four non-key columns; the fifth placeholder is the key in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.periodo_bitacora_operadores SET "
            + "id_bitacora_operadores = ?, fecha_inicio_periodo = ?, fecha_fin_periodo = ?, estatus_cierre"
            + " = ? WHERE id_periodo_operadores = ?";

    

    /**
     * Guice supplies the connection source and the server name bound as "Server23"; the ignore
     * flag always starts false.
     */
    @Inject
    public Periodo_bitacora_operadoresDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id of the new row, or -1 if any SQL step fails; the object's own id is
     * not sent.
     */
    @Override
    public long create(Periodo_bitacora_operadores o) {

       lastQuery = "";

      
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_bitacora_operadores());
            // A null date is bound as SQL NULL instead of failing on getTime.
            pp.setDate(i++, (o.getFecha_inicio_periodo() != null ? new java.sql.Date(o.getFecha_inicio_periodo()
                    .getTime()) : null));
            pp.setDate(i++, (o.getFecha_fin_periodo() != null ? new java.sql.Date(o.getFecha_fin_periodo()
                    .getTime()) : null));
            pp.setInt(i++, o.getEstatus_cierre());

            // lastQuery is filled before execution so that a failing insert is logged with its
            // full statement.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // key starts as the update count and is replaced by the generated id when the driver
            // returns one; for example, an insert given id 57 returns 57, while a call that gets
            // no key row back returns the count, such as 0 when nothing was inserted.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Returns the number of rows updated, or -1 when no stored row has this id, when that lookup
     * fails, or when the update fails. It uses two connections in turn: one inside find and one
     * for the update.
     */
    @Override
    public int edit(Periodo_bitacora_operadores obj) {
        lastQuery = "";
        Periodo_bitacora_operadores original = find(obj);

        if (original != null) {
            Periodo_bitacora_operadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getId_bitacora_operadores());
                pp.setDate(i++, (o.getFecha_inicio_periodo() != null ? new java.sql.Date(o.getFecha_inicio_periodo()
                        .getTime()) : null));
                pp.setDate(i++, (o.getFecha_fin_periodo() != null ? new java.sql.Date(o.getFecha_fin_periodo()
                        .getTime()) : null));
                pp.setInt(i++, o.getEstatus_cierre());
                // The key is bound last because the WHERE placeholder comes after the four SET
                // placeholders.
                pp.setInt(i++, o.getId_periodo_operadores());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // An update count is never negative, so after any successful update lastQuery
                // becomes the short diff statement, or empty when no column changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                        .getStackTrace());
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

    /**
     * Deletes by id alone; other fields of the argument are ignored. Returns the rows removed: 0
     * for an unknown id, -1 on an SQL error.
     */
    @Override
    public int remove(Periodo_bitacora_operadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_periodo_operadores());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils
                    .printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads only the id of the argument and returns a new object built from the stored row,
     * leaving the argument unchanged; returns null when no row matches or the query fails.
     */
    @Override
    public Periodo_bitacora_operadores find(Periodo_bitacora_operadores o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_periodo_operadores());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join statement that jb renders and maps each row into one ModelMap keyed by alias.
     * A null jb gives an empty list, while any failure gives null.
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
            // Three cases: no criteria runs the bare join; criteria with values get " WHERE "
            // before them; criteria with no values are appended as they are, so that text must
            // carry its own leading space and keywords.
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
                    // Values are bound in list order, starting at placeholder 1, so they must
                    // match the order of the ? marks in the criteria text.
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
                // Each row gets a fresh iterator over the join list, so the first Join always
                // describes this table and later joins are handed to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three criteria cases as the join version, but over the whole table with SELECT *. An
     * empty list means no match, and null means an SQL error.
     */
    @Override
    public List<Periodo_bitacora_operadores> findBy(CriteriaBuilder cb) {

        lastQuery = "";

        Periodo_bitacora_operadores o = null;
        List<Periodo_bitacora_operadores> list = new ArrayList<>();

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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria selects every row without a WHERE clause.
     */
    @Override
    public List<Periodo_bitacora_operadores> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count; the criteria are appended as in
     * findBy. Returns 0 when the query yields no row and -1 on error.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match the criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp rather than the JVM clock, or null on error;
     * lastQuery is left untouched.
     */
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread
                    .currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row under the cursor by plain column names, so the caller must already have called
     * next; per JDBC, SQL NULL in an int column comes back as 0.
     */
    @Override
    public Periodo_bitacora_operadores getEntityFromRS(ResultSet rs) throws SQLException {
        Periodo_bitacora_operadores o = null;
        if (rs != null) {
            o = new Periodo_bitacora_operadores();
            o.setId_periodo_operadores(rs.getInt("id_periodo_operadores"));
            o.setId_bitacora_operadores(rs.getInt("id_bitacora_operadores"));
            // getDate returns java.sql.Date, a subclass of java.util.Date, so the cast only widens
            // the type.
            o.setFecha_inicio_periodo((java.util.Date) rs.getDate("fecha_inicio_periodo"));
            o.setFecha_fin_periodo((java.util.Date) rs.getDate("fecha_fin_periodo"));
            o.setEstatus_cierre(rs.getInt("estatus_cierre"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds one entity from columns prefixed with this table's alias and, when more joins remain,
     * hands the same row and iterator to the next Join's DAO. The last DAO in the chain creates
     * the ModelMap, and each DAO adds its model while the calls return. For joins [p, b], this DAO
     * reads p.*, moves index from 1 to 6, and calls b's DAO, which creates the map and adds "b".
     * This DAO then adds "p".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Periodo_bitacora_operadores o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so this DAO takes its alias from the first Join in
            // the iterator; a caller further down the chain passes the Join it already took.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Periodo_bitacora_operadores();
            o.setId_periodo_operadores(rs.getInt(alias + ".id_periodo_operadores"));
            // index counts the five columns read here and moves on to the next DAO, though this
            // class reads its own columns by name.
            index++;
            o.setId_bitacora_operadores(rs.getInt(alias + ".id_bitacora_operadores"));
            index++;
            o.setFecha_inicio_periodo((java.util.Date) rs.getDate(alias + ".fecha_inicio_periodo"));
            index++;
            o.setFecha_fin_periodo((java.util.Date) rs.getDate(alias + ".fecha_fin_periodo"));
            index++;
            o.setEstatus_cierre(rs.getInt(alias + ".estatus_cierre"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector using the class stored in the Join, so each
                // joined table's DAO must be obtainable there.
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
     * Builds an UPDATE containing only the columns that differ between the two objects, with the
     * new values, for logging. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Periodo_bitacora_operadores before, Periodo_bitacora_operadores after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.periodo_bitacora_operadores SET ";

        // When called from edit, the stored row was found by the new object's id, so this branch
        // does not add a column there.
        if (before.getId_periodo_operadores() != after.getId_periodo_operadores()) {
            temp += "id_periodo_operadores = ?, ";
            lista.add(after.getId_periodo_operadores());
        }

        if (before.getId_bitacora_operadores() != after.getId_bitacora_operadores()) {
            temp += "id_bitacora_operadores = ?, ";
            lista.add(after.getId_bitacora_operadores());
        }

        // The first branch handles a stored date that differs from the new one or became null; the
        // else branch handles a null stored date that was set. Two null dates add nothing.
        if (before.getFecha_inicio_periodo() != null && !before.getFecha_inicio_periodo().equals(after.getFecha_inicio_periodo())) {
            temp += "fecha_inicio_periodo = ?, ";
            lista.add(after.getFecha_inicio_periodo());
        } else if (before.getFecha_inicio_periodo() != after.getFecha_inicio_periodo()
                && (before.getFecha_inicio_periodo() == null || after.getFecha_inicio_periodo() == null)) {
            temp += "fecha_inicio_periodo = ?, ";
            lista.add(after.getFecha_inicio_periodo());
        }

        if (before.getFecha_fin_periodo() != null && !before.getFecha_fin_periodo().equals(after.getFecha_fin_periodo())) {
            temp += "fecha_fin_periodo = ?, ";
            lista.add(after.getFecha_fin_periodo());
        } else if (before.getFecha_fin_periodo() != after.getFecha_fin_periodo()
                && (before.getFecha_fin_periodo() == null || after.getFecha_fin_periodo() == null)) {
            temp += "fecha_fin_periodo = ?, ";
            lista.add(after.getFecha_fin_periodo());
        }

        if (before.getEstatus_cierre() != after.getEstatus_cierre()) {
            temp += "estatus_cierre = ?, ";
            lista.add(after.getEstatus_cierre());
        }

        // Something was appended, so the trailing ", " (two characters) is cut before the WHERE
        // clause. For example, a change only to estatus_cierre gives "... SET estatus_cierre = ?
        // WHERE id_periodo_operadores = ?" with the new status and the id filled in.
        if (!temp.equals("UPDATE bitacorasinhouse.periodo_bitacora_operadores SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_periodo_operadores = ?";
            lista.add(after.getId_periodo_operadores());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }

        return "";
    }
    
    
   /**
    * Current insert mode; true makes create use INSERT IGNORE.
    */
   public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The mode stays in force for every later create on this instance until it is set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
