/*
 * Reads and writes rows of the camiones.faset table over JDBC and maps each row to a Faset object.
 * Every public operation opens its own connection through persistencia.connect(server), prepares
 * either one of the fixed SQL constants or text built from a CriteriaBuilder and JoinBuilder, runs
 * it, and closes the result set, statement and connection in its finally block. A SQLException is
 * logged together with the text held in lastQuery and turned into -1 or null. lastQuery is
 * instance state that each operation resets and then fills with a rendered copy of its statement,
 * which getLastQuery hands back. For joined queries, getMapFromRS passes one result row along a
 * chain of DAOs, and each DAO reads its own alias-prefixed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Faset;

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

/**
 * Every call overwrites lastQuery on this instance, so getLastQuery reports whichever operation
 * ran last on it.
 */
public class FasetDao implements GenericDao<Faset> {

    /**
     * Supplies the connections; every method calls connect with server and closes the connection
     * it gets before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty and is reset to "" at the top of each operation except getCurrentDate.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.faset";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.faset";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.faset WHERE id_faset = ? ";
    /**
     * With no column list, the values follow the table's own column order; the first column gets
     * null, and the nine placeholders are bound in create in the same order that UPDATE lists
     * them.
     */
    private static final String INSERT = "INSERT INTO camiones.faset VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.faset WHERE id_faset = ? ";
    /**
     * Ten placeholders: nine SET columns, then id_faset in the WHERE clause, which edit binds
     * last.
     */
    private static final String UPDATE = "UPDATE camiones.faset SET id_unidad = ?, id_tipo_unidad = ?, id_catalogo_faset = ?, id_alta_por = ?, fecha_registro = ?, "
            + "hora_registro = ?, faset_anterior = ?, faset_actual = ?, faset_sistema = ? WHERE id_faset = ?";

    @Inject
    public FasetDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the generated key, or the affected-row count if the driver returns no key, or -1 on
     * SQLException.
     */
    @Override
    public long create(Faset o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // i is the 1-based JDBC parameter index and advances after each bind, so the order of
            // these calls must match the placeholder order in INSERT.
            int i = 1;
            pp.setInt(i++, o.getId_unidad());
            pp.setInt(i++, o.getId_tipo_unidad());
            pp.setInt(i++, o.getId_catalogo_faset());
            pp.setInt(i++, o.getId_alta_por());
            // Converts to java.sql.Date (and java.sql.Time below) from the millisecond value, and
            // passes null through when the field is unset.
            pp.setDate(i++, o.getFecha_registro() != null ? new Date(o.getFecha_registro().getTime()) : null);
            pp.setTime(i++, o.getHora_registro() != null ? new Time(o.getHora_registro().getTime()) : null);
            pp.setInt(i++, o.getFaset_anterior());
            pp.setInt(i++, o.getFaset_actual());
            pp.setDouble(i++, o.getFaset_sistema());
            // Rendered before execution so that the log shows the exact statement if executeUpdate
            // throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
    }

    /**
     * Loads the stored row first; if find returns null because there is no row with that id or
     * because it failed, edit returns -1 without running UPDATE.
     */
    @Override
    public int edit(Faset obj) {
        this.lastQuery = "";
        // find resets lastQuery and stores its own SELECT, and the UPDATE text below then
        // overwrites it.
        Faset original = this.find(obj);
        if (original != null) {
            Faset o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_unidad());
                pp.setInt(i++, o.getId_tipo_unidad());
                pp.setInt(i++, o.getId_catalogo_faset());
                pp.setInt(i++, o.getId_alta_por());
                pp.setDate(i++, o.getFecha_registro() != null ? new Date(o.getFecha_registro().getTime()) : null);
                pp.setTime(i++, o.getHora_registro() != null ? new Time(o.getHora_registro().getTime()) : null);
                pp.setInt(i++, o.getFaset_anterior());
                pp.setInt(i++, o.getFaset_actual());
                pp.setDouble(i++, o.getFaset_sistema());
                // The id goes last because it fills the WHERE placeholder; all nine columns are
                // written from obj whether or not they changed.
                pp.setInt(i++, o.getId_faset());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // key is the number of rows updated, 0 if the id vanished after find.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After running, lastQuery is replaced by an UPDATE naming only the changed
                    // columns; e.g. if only faset_actual went from 10 to 12, it shows SET
                    // faset_actual with 12 and the id, and it becomes "" when nothing differed.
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
        }
        return -1;
    }

    /**
     * Only the id of o is used; returns the number of rows deleted (0 when none matched) or -1 on
     * SQLException.
     */
    @Override
    public int remove(Faset o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_faset());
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
     * Only o's id is read; the result is a new Faset built from the row, or null when no row
     * matches or the query fails.
     */
    @Override
    public Faset find(Faset o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_faset());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // At most one row is read, and any further rows are ignored.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;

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
     * Returns an empty list when jb is null but null when the query fails, so callers must tell
     * these two cases apart.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when there are values to bind; otherwise the criteria
                // text is appended directly after the join SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally, in list order, to the placeholders in the
                    // prepared criteria.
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
                // A fresh iterator is taken for each row, so every row starts again at the first
                // join with index 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Uses the same query assembly as the join variant, over SELECT * on camiones.faset; a null cb
     * selects every row, no match gives an empty list, and a SQLException gives null.
     */
    @Override
    public List<Faset> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Faset o = null;
        List<Faset> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passes a null criteria, so the query runs with no WHERE clause.
     */
    @Override
    public List<Faset> findAll() {
        return this.findBy(null);
    }

    /**
     * query is the caller's base statement, and its first column of the first row is read as an
     * int; gives 0 when no row comes back and -1 on SQLException.
     */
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts against camiones.faset using the fixed COUNT(*) statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database server for its clock rather than using the JVM time; the Timestamp
     * returned is a java.util.Date subclass. lastQuery is not touched here.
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
     * Reads the row the cursor is on by plain column names, so the caller must already have called
     * next(); following JDBC, SQL NULL in an int column becomes 0 and in faset_sistema 0.0.
     */
    @Override
    public Faset getEntityFromRS(ResultSet rs) throws SQLException {
        Faset o = null;
        if (rs != null) {
            o = new Faset();
            o.setId_faset(rs.getInt("id_faset"));
            o.setId_unidad(rs.getInt("id_unidad"));
            o.setId_tipo_unidad(rs.getInt("id_tipo_unidad"));
            o.setId_catalogo_faset(rs.getInt("id_catalogo_faset"));
            o.setId_alta_por(rs.getInt("id_alta_por"));
            o.setFecha_registro(rs.getDate("fecha_registro"));
            o.setHora_registro(rs.getTime("hora_registro"));
            o.setFaset_anterior(rs.getInt("faset_anterior"));
            o.setFaset_actual(rs.getInt("faset_actual"));
            o.setFaset_sistema(rs.getDouble("faset_sistema"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one row's models for a join chain: this DAO reads its Faset, hands the same iterator
     * on to the DAO of the next join, and adds its Faset to the map that comes back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Faset o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when an earlier DAO in the chain called this one; at the head of the
            // chain the first join in the iterator supplies the alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Faset();
            // Columns are read by the label alias.column, so the SQL from JoinBuilder must expose
            // labels in that form or getInt throws.
            o.setId_faset(rs.getInt(alias + ".id_faset"));
            // index counts the ten columns read here, e.g. 1 on entry becomes 11 for the next DAO,
            // although the reads in this method go by name.
            index++;
            o.setId_unidad(rs.getInt(alias + ".id_unidad"));
            index++;
            o.setId_tipo_unidad(rs.getInt(alias + ".id_tipo_unidad"));
            index++;
            o.setId_catalogo_faset(rs.getInt(alias + ".id_catalogo_faset"));
            index++;
            o.setId_alta_por(rs.getInt(alias + ".id_alta_por"));
            index++;
            o.setFecha_registro(rs.getDate(alias + ".fecha_registro"));
            index++;
            o.setHora_registro(rs.getTime(alias + ".hora_registro"));
            index++;
            o.setFaset_anterior(rs.getInt(alias + ".faset_anterior"));
            index++;
            o.setFaset_actual(rs.getInt(alias + ".faset_actual"));
            index++;
            o.setFaset_sistema(rs.getDouble(alias + ".faset_sistema"));
            index++;
            // Each level consumes one join from the shared iterator; the last level creates an
            // empty ModelMap, and on the way back each level adds its model under its own alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector using the class recorded on the
                // join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed
    private String getShortUpdate(Faset before, Faset after) throws SQLException {
        // lista collects the new values in the same order as the placeholders appended to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.faset SET ";

        // When called from edit, before was loaded by after's id, so this branch does not fire
        // there.
        if (before.getId_faset() != after.getId_faset()) {
            temp += "id_faset = ?, ";
            lista.add(after.getId_faset());
        }

        if (before.getId_unidad() != after.getId_unidad()) {
            temp += "id_unidad = ?, ";
            lista.add(after.getId_unidad());
        }

        if (before.getId_tipo_unidad() != after.getId_tipo_unidad()) {
            temp += "id_tipo_unidad = ?, ";
            lista.add(after.getId_tipo_unidad());
        }

        if (before.getId_catalogo_faset() != after.getId_catalogo_faset()) {
            temp += "id_catalogo_faset = ?, ";
            lista.add(after.getId_catalogo_faset());
        }

        if (before.getId_alta_por() != after.getId_alta_por()) {
            temp += "id_alta_por = ?, ";
            lista.add(after.getId_alta_por());
        }

        // The first test covers before set and different, including after null; the else branch
        // covers before null with after set; both null means no change.
        if (before.getFecha_registro() != null && !before.getFecha_registro().equals(after.getFecha_registro())) {
            temp += "fecha_registro = ?, ";
            lista.add(after.getFecha_registro());
        } else {
            if (before.getFecha_registro() != after.getFecha_registro()) {
                if (before.getFecha_registro() == null || after.getFecha_registro() == null) {
                    temp += "fecha_registro = ?, ";
                    lista.add(after.getFecha_registro());
                }
            }
        }

        if (before.getHora_registro() != null && !before.getHora_registro().equals(after.getHora_registro())) {
            temp += "hora_registro = ?, ";
            lista.add(after.getHora_registro());
        } else {
            if (before.getHora_registro() != after.getHora_registro()) {
                if (before.getHora_registro() == null || after.getHora_registro() == null) {
                    temp += "hora_registro = ?, ";
                    lista.add(after.getHora_registro());
                }
            }
        }

        // Primitive fields are compared with !=; faset_sistema is a double, so it is compared
        // exactly.
        if (before.getFaset_anterior() != after.getFaset_anterior()) {
            temp += "faset_anterior = ?, ";
            lista.add(after.getFaset_anterior());
        }

        if (before.getFaset_actual() != after.getFaset_actual()) {
            temp += "faset_actual = ?, ";
            lista.add(after.getFaset_actual());
        }

        if (before.getFaset_sistema() != after.getFaset_sistema()) {
            temp += "faset_sistema = ?, ";
            lista.add(after.getFaset_sistema());
        }

        // If any column was added, the trailing ", " (two characters) is cut off, so "SET
        // faset_actual = ?, " becomes "SET faset_actual = ?", and the id is added as the WHERE
        // value.
        if (!temp.equals("UPDATE camiones.faset SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_faset = ?";
            lista.add(after.getId_faset());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column differed, and edit then leaves lastQuery empty.
        return "";
    }

}
