/*
 * Reads and writes rows of talones.rangoregionesguiasprepagadas over JDBC and maps each row to a
 * Rangoregionesguiasprepagadas. Every public operation opens its own connection from Persistencia
 * for the injected server name, binds values through PreparedParams or setObject, and closes its
 * resources in finally. Before executing, each operation records the statement text with its
 * values filled in as lastQuery. On failure it logs that text through LoggerUtils and returns -1
 * or null instead of throwing. Filtered reads append the CriteriaBuilder's prepared criteria to a
 * base query, and the join-aware findBy hands each row to getMapFromRS, which passes the row along
 * the DAOs named in the JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Rangoregionesguiasprepagadas;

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

public class RangoregionesguiasprepagadasDao implements GenericDao<Rangoregionesguiasprepagadas> {

    /**
     * Supplies a fresh connection for each operation; server is the name passed to connect on
     * every call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by all methods: each operation resets it to "" and then overwrites it,
     * so concurrent calls on one instance see each other's values.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.rangoregionesguiasprepagadas";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.rangoregionesguiasprepagadas";
    private static final String FIND_BY_ID = "SELECT * FROM talones.rangoregionesguiasprepagadas WHERE idrango = ? ";
    /**
     * The placeholders are positional with no column list, so create must bind values in the
     * table's own column order.
     */
    private static final String INSERT = "INSERT INTO talones.rangoregionesguiasprepagadas VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.rangoregionesguiasprepagadas WHERE idrango = ? ";
/**
 * idrango is the last placeholder here, so edit binds the five data columns first and the id
 * sixth.
 */
private static final String UPDATE = "UPDATE talones.rangoregionesguiasprepagadas SET claveregion = ?, nombreregion = ?, idestado = ?, codigoinicial = ?, codigofinal = ? WHERE idrango = ?";

    @Inject
    public RangoregionesguiasprepagadasDao(
        Persistencia persistencia,
        @Named("Server23") String server
    ){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the statement text from the most recent operation with its values filled in. After a
     * successful edit it is the changed-columns UPDATE, or "" if nothing differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The returned value is the executeUpdate row count (1 for a single inserted row), not a
     * generated key; -1 means an SQLException was caught and logged.
     */
    @Override
    public long create(Rangoregionesguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango());
            pp.setString(i++, o.getClaveregion());
            pp.setString(i++, o.getNombreregion());
            pp.setInt(i++, o.getIdestado());
            pp.setString(i++, o.getCodigoinicial());
            pp.setString(i++, o.getCodigofinal());
            // Set before executeUpdate so that the log written in the catch block shows the exact
            // statement that failed.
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
     * Returns -1 without touching the table when find locates no row with obj's idrango, and also
     * on an SQLException. Otherwise it returns the number of rows updated.
     */
    @Override
    public int edit(Rangoregionesguiasprepagadas obj) {
        lastQuery = "";
        // The stored row is loaded first so that it can be compared with obj after the update.
        // find also resets lastQuery, so the text built below replaces it.
        Rangoregionesguiasprepagadas original = find(obj);
        if (original != null) {
            Rangoregionesguiasprepagadas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getClaveregion());
                pp.setString(i++, o.getNombreregion());
                pp.setInt(i++, o.getIdestado());
                pp.setString(i++, o.getCodigoinicial());
                pp.setString(i++, o.getCodigofinal());
                pp.setInt(i++, o.getIdrango());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, lastQuery is replaced by a statement naming only the changed
                // columns. For example, if only nombreregion differs, it becomes the UPDATE with
                // SET nombreregion = value WHERE idrango = id.
                if (key >= 0){
                    lastQuery = getShortUpdate(original,o);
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
     * Matches on idrango alone and returns the number of rows deleted. That is 0 when no row has
     * that id, and -1 on an SQLException.
     */
    @Override
    public int remove(Rangoregionesguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango());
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
     * Only the argument's idrango is read. The result is a new object built from the first
     * matching row, or null when no row matches or the query fails.
     */
    @Override
    public Rangoregionesguiasprepagadas find(Rangoregionesguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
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
     * Returns an empty list when jb is null, because the SELECT and FROM text comes entirely from
     * jb.toString(). Any exception, including the reflection exceptions from getMapFromRS, yields
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three shapes of query: no criteria; criteria with bound values, joined
            // with " WHERE "; and criteria without values, appended directly with no separator, so
            // that criteria text must carry its own leading keyword and spacing.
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
                    // Values are bound in list order starting at parameter 1, so the list order
                    // must match the placeholder order in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the joins, and actual is null, so the first
                // join in the list supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    @Override
    public List<Rangoregionesguiasprepagadas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rangoregionesguiasprepagadas o = null;
        List<Rangoregionesguiasprepagadas> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria takes the unfiltered branch, so every row of the table is returned.
     */
    @Override
    public List<Rangoregionesguiasprepagadas> findAll() {
        return findBy(null);

    }

    /**
     * query must be a SELECT whose first column is the count, because only getInt(1) of the first
     * row is read. The result is 0 when no row comes back and -1 on an SQLException.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match cb. A null cb counts every row.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp rather than the JVM clock. It returns null
     * on failure or when no row comes back.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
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
     * Reads the current row by unqualified column names, so the caller must already have advanced
     * rs with next(). Integer columns that are SQL NULL come back as 0 under JDBC rules.
     */
    @Override
    public Rangoregionesguiasprepagadas getEntityFromRS(ResultSet rs) throws SQLException {
        Rangoregionesguiasprepagadas o = null;
        if (rs != null) {
            o = new Rangoregionesguiasprepagadas();
            o.setIdrango(rs.getInt("idrango"));
            o.setClaveregion(rs.getString("claveregion"));
            o.setNombreregion(rs.getString("nombreregion"));
            o.setIdestado(rs.getInt("idestado"));
            o.setCodigoinicial(rs.getString("codigoinicial"));
            o.setCodigofinal(rs.getString("codigofinal"));
        }else{
            return null;
        }
        return o;
    }

    /**
     * When actual is null, the alias comes from the next join in the iterator. Columns are then
     * read as "alias.column", so the joined query must expose labels in that form.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rangoregionesguiasprepagadas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // index grows by one for each of the six columns read. The next DAO therefore receives
            // the position just past this table's columns; with a start of 1, the next DAO gets 7.
            o = new Rangoregionesguiasprepagadas();
                o.setIdrango(rs.getInt(alias + "." + "idrango"));
                index++;
                o.setClaveregion(rs.getString(alias + "." + "claveregion"));
                index++;
                o.setNombreregion(rs.getString(alias + "." + "nombreregion"));
                index++;
                o.setIdestado(rs.getInt(alias + "." + "idestado"));
                index++;
                o.setCodigoinicial(rs.getString(alias + "." + "codigoinicial"));
                index++;
                o.setCodigofinal(rs.getString(alias + "." + "codigofinal"));
                index++;
            // Delegate the next joined table to its own DAO, which builds the map
            if (join.hasNext()) {
                Join j = join.next();
                // Message: the DAO class cannot be null when assembling a join; check the
                // JoinBuilder.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the injector by the class stored on the join, so that
                // class must be bound and must implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last table in the chain creates the empty map. Each earlier DAO then adds
                // its model under its own alias as the recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement text listing only the columns that changed
    private String getShortUpdate(Rangoregionesguiasprepagadas before, Rangoregionesguiasprepagadas after) throws SQLException {
        // Each changed column adds its clause and its new value at the same time, so the values in
        // lista stay in placeholder order. ints are compared with != and Strings with equals.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.rangoregionesguiasprepagadas SET ";
                // When called from edit, both objects carry the same idrango because find matched
                // on it, so this branch adds no clause there.
                if (before.getIdrango() != after.getIdrango()){
                   temp += "idrango = ?, ";
                   lista.add(after.getIdrango());
                }
                if (!before.getClaveregion().equals(after.getClaveregion())){
                   temp += "claveregion = ?, ";
                   lista.add(after.getClaveregion());
                }
                if (!before.getNombreregion().equals(after.getNombreregion())){
                   temp += "nombreregion = ?, ";
                   lista.add(after.getNombreregion());
                }
                if (before.getIdestado() != after.getIdestado()){
                   temp += "idestado = ?, ";
                   lista.add(after.getIdestado());
                }
                if (!before.getCodigoinicial().equals(after.getCodigoinicial())){
                   temp += "codigoinicial = ?, ";
                   lista.add(after.getCodigoinicial());
                }
                if (!before.getCodigofinal().equals(after.getCodigofinal())){
                   temp += "codigofinal = ?, ";
                   lista.add(after.getCodigofinal());
                }
            // The SET prefix is unchanged only when no column differed.
            if (!temp.equals("UPDATE talones.rangoregionesguiasprepagadas SET ")){
                // Removes the trailing ", " from the last clause. For example, "SET claveregion =
                // ?, " becomes "SET claveregion = ?" before the WHERE is added.
                temp = temp.substring(0, temp.length() - 2);
                temp += " WHERE idrango = ?";
                    // The id value is appended last, to match the WHERE placeholder, which follows
                    // every SET placeholder.
                    lista.add(after.getIdrango());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            // An empty string means no column changed, and edit stores it as lastQuery.
            return "";
    }
}
