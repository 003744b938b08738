/*
 * Reads and writes rows of the camiones.lecturaoficina table as Lecturaoficina objects with four
 * columns: idlectura, oficina, fecha_lectura and hora_lectura. Each public method gets its own
 * connection from Persistencia for the injected server, binds parameters through PreparedParams,
 * runs one statement and closes the statement, result set and connection in finally. The one piece
 * of mutable state is lastQuery, which most methods reset and then fill with readable SQL that
 * getLastQuery returns. Errors are logged and reported as -1 or null. Joined queries chain
 * getMapFromRS across DAOs taken from the injector, and each DAO adds its entity to a shared
 * ModelMap under its alias.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Lecturaoficina;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class LecturaoficinaDao implements GenericDao<Lecturaoficina> {

    /**
     * Source of connections. connect(server) is called once per public method, so this object
     * holds no connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Injected under the name "Server13" and passed to every connect call, so it selects the
     * database that every method here uses.
     */
    protected String server;
    /**
     * Readable text of the last statement built, with its parameter values filled in by DBUtils.
     * The statement methods reset it to empty first, so if preparing fails it is still empty when
     * logged.
     */
    protected String lastQuery = "";
    //Sentencias SQL
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.lecturaoficina";
    /**
     * Has no WHERE clause. The findBy methods add " WHERE " and the criteria only when the
     * criteria carry bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.lecturaoficina";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.lecturaoficina WHERE idlectura = ? ";

    /**
     * Positional insert, so the table's column order must match the order create binds: idlectura,
     * oficina, fecha_lectura, hora_lectura.
     */
    private static final String INSERT = "INSERT INTO camiones.lecturaoficina VALUES (?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.lecturaoficina WHERE idlectura = ? ";

    /**
     * The id is the fourth placeholder, which is why edit binds it last.
     */
    private static final String UPDATE = "UPDATE camiones.lecturaoficina SET oficina = ?, fecha_lectura = ?, hora_lectura = ? WHERE idlectura = ?";

    //Constructor
    @Inject
    public LecturaoficinaDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o with the idlectura it already carries and reads back no generated key. It returns
     * the row count from executeUpdate, normally 1, or -1 on SQLException.
     */
    @Override
    public long create(Lecturaoficina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdlectura());
            pp.setString(i++, o.getOficina());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds. A null date is
            // bound as SQL null.
            pp.setDate(i++, (o.getFecha_lectura() != null ? new java.sql.Date(o.getFecha_lectura().getTime()) : null));
            // Same millisecond conversion for the time column, with null passed through.
            pp.setTime(i++, (o.getHora_lectura() != null ? new java.sql.Time(o.getHora_lectura().getTime()) : null));
            // Built before executing, so a failed insert is logged with its actual values.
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
     * Loads the stored row first. If find returns null, because no row exists or the query failed,
     * nothing is updated and -1 is returned. Otherwise it returns the updated row count, and
     * lastQuery lists only the columns that changed.
     */
    @Override
    public int edit(Lecturaoficina obj) {
        lastQuery = "";
        // find overwrites lastQuery, so the original row is needed both to gate the update and to
        // diff against it later.
        Lecturaoficina original = find(obj);
        if (original != null) {
            Lecturaoficina o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getOficina());
                pp.setDate(i++, (o.getFecha_lectura() != null ? new java.sql.Date(o.getFecha_lectura().getTime()) : null));
                pp.setTime(i++, (o.getHora_lectura() != null ? new java.sql.Time(o.getHora_lectura().getTime()) : null));
                // Bound last to match the WHERE placeholder, which is the fourth in UPDATE.
                pp.setLong(i++, o.getIdlectura());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // For a DML statement executeUpdate gives a count of zero or more. After any
                // successful run, the full text is therefore replaced by getShortUpdate's output,
                // which is "" when no field differs.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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
        } else {
            return -1;
        }
    }

    /**
     * Deletes by idlectura and ignores the other fields of o. It returns the rows deleted, 0 when
     * no row has that id, or -1 on SQLException.
     */
    @Override
    public int remove(Lecturaoficina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdlectura());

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
     * Uses only o's idlectura. It returns a new entity built from the first matching row, or null
     * when none matches or on SQLException. Reassigning o here does not change the caller's
     * object.
     */
    @Override
    public Lecturaoficina find(Lecturaoficina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdlectura());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
     * Runs the select whose text is jb.toString() and turns each row into a ModelMap. A null jb
     * returns an empty list without touching the database or lastQuery. Any exception, including
     * failures to instantiate a joined DAO, gives null.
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
            // Criteria with bound values get " WHERE " in front. Criteria with no values are
            // appended exactly as written.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                } else {
                    // Values are bound in list order from parameter 1, so they must follow the
                    // order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }

            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is made for each row, so every row walks the join chain from its
                // first join. 1 is the starting column position handed down the chain.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
     * Same criteria handling as the joined version, but over FIND_BY_BASE and mapped with
     * getEntityFromRS. It returns an empty list when no rows match, or null on SQLException.
     */
    @Override
    public List<Lecturaoficina> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Lecturaoficina o = null;
        List<Lecturaoficina> list = new ArrayList<>();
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
                if (cb.getValuesList() == null) {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria runs FIND_BY_BASE unchanged, which selects every row.
     */
    @Override
    public List<Lecturaoficina> findAll() {
        return findBy(null);
    }

    /**
     * query must yield the count in its first column. For example, GET_COUNT with criteria
     * "oficina = ?" and one value runs "SELECT COUNT(*) FROM camiones.lecturaoficina WHERE oficina
     * = ?". The method returns that int, 0 if no row comes back, or -1 on SQLException.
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
                if (cb.getValuesList() == null) {
                    lastQuery = query + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts this table with the optional criteria applied.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock instead of the JVM's, as a Timestamp typed
     * as java.util.Date. It returns null on error and leaves lastQuery untouched.
     */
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column names, so the caller must already have moved the
     * cursor with next(). A null rs gives null.
     */
    @Override
    public Lecturaoficina getEntityFromRS(ResultSet rs) throws SQLException {
        Lecturaoficina o = null;
        if (rs != null) {
            o = new Lecturaoficina();
            o.setIdlectura(rs.getLong("idlectura"));
            o.setOficina(rs.getString("oficina"));
            o.setFecha_lectura(rs.getDate("fecha_lectura"));
            o.setHora_lectura(rs.getTime("hora_lectura"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds this DAO's entity from columns prefixed with its alias, then hands the same iterator
     * to the next join's DAO. The deepest call creates the ModelMap, and each level adds its
     * entity as the calls return, so one row's entities share one map keyed by alias. The alias
     * comes from actual when a previous DAO called this one, otherwise from the iterator's first
     * join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lecturaoficina o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Lecturaoficina();
            // Columns are read by the label "alias.column", so with alias "lo" this reads
            // "lo.idlectura". The joined select has to expose its columns under those labels.
            o.setIdlectura(rs.getLong(alias + ".idlectura"));
            // Advanced once per column read, four in all, so the next DAO receives a position past
            // this entity's columns even though lookups here go by label.
            index++;
            o.setOficina(rs.getString(alias + ".oficina"));
            index++;
            o.setFecha_lectura(rs.getDate(alias + ".fecha_lectura"));
            index++;
            o.setHora_lectura(rs.getTime(alias + ".hora_lectura"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The join's DAO class is resolved through the injector and given the same
                // iterator, so it continues with the joins that remain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                // The last link in the chain creates the map that each earlier link adds to.
                mc = new ModelMap(new HashMap<>());
            }
            // Runs after the recursive call returns, so entities from later joins are in the map
            // before this one.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds readable UPDATE text listing only the columns whose values differ, with the values
     * filled in by DBUtils. It is used only for lastQuery and is never executed. For example, if
     * oficina changes from "A" to "B" and nothing else differs, it yields the statement "UPDATE
     * camiones.lecturaoficina SET oficina = ? WHERE idlectura = ?" with "B" and the id
     * substituted.
     */
    private String getShortUpdate(Lecturaoficina before, Lecturaoficina after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.lecturaoficina SET ";
        if (before.getIdlectura() != after.getIdlectura()) {
            temp += "idlectura = ?, ";
            lista.add(after.getIdlectura());
        }
        if (!before.getOficina().equals(after.getOficina())) {
            temp += "oficina = ?, ";
            lista.add(after.getOficina());
        }
        // This branch covers a non-null before value that differs from after, including when after
        // is null. The else branch covers a null before with a non-null after. If both are null,
        // the column is left out.
        if (before.getFecha_lectura() != null && !before.getFecha_lectura().equals(after.getFecha_lectura())) {
            temp += "fecha_lectura = ?, ";
            lista.add(after.getFecha_lectura());
        } else if (before.getFecha_lectura() != after.getFecha_lectura() && (before.getFecha_lectura() == null || after.getFecha_lectura() == null)) {
            temp += "fecha_lectura = ?, ";
            lista.add(after.getFecha_lectura());
        }
        // Same null-aware comparison for the time column.
        if (before.getHora_lectura() != null && !before.getHora_lectura().equals(after.getHora_lectura())) {
            temp += "hora_lectura = ?, ";
            lista.add(after.getHora_lectura());
        } else if (before.getHora_lectura() != after.getHora_lectura() && (before.getHora_lectura() == null || after.getHora_lectura() == null)) {
            temp += "hora_lectura = ?, ";
            lista.add(after.getHora_lectura());
        }
        // Any change leaves the prefix longer than its starting text, so an equal prefix means no
        // column differed.
        if (!temp.equals("UPDATE camiones.lecturaoficina SET ")) {
            // Cuts the trailing ", " after the last assignment before WHERE is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idlectura = ?";
            // Added last to match the final placeholder in the WHERE clause.
            lista.add(after.getIdlectura());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
