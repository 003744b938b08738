/*
 * Reads and writes rows of the callcenter.asesor table over JDBC and turns result rows into Asesor
 * objects, or into ModelMap entries when several tables are joined. Each public operation takes a
 * fresh connection from Persistencia for the injected server name, runs one statement and closes
 * the statement, result set and connection in finally. The shared field lastQuery holds the
 * rendered text of the latest statement, for logging and for callers. Failures are reported as -1
 * or null rather than thrown. For joins, getMapFromRS hands the same row on to the DAO of each
 * later join in turn.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Asesor;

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

public class AsesorDao implements GenericDao<Asesor> {
    
    /**
     * Source of connections; each call passes server to connect, so no connection outlives a
     * single method call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state that every call overwrites, so it only reflects the latest call on this
     * instance; edit replaces it with a shorter statement after a successful update.
     */
    protected String lastQuery = "";
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM callcenter.asesor";
    private final static String FIND_BY_BASE = "SELECT * FROM callcenter.asesor";
    private final static String FIND_BY_ID = "SELECT * FROM callcenter.asesor WHERE idasesor = ? ";
    /**
     * The leading null leaves the key column to the database, and the four placeholders must line
     * up with the table's remaining columns in the order create binds them.
     */
    private final static String INSERT = "INSERT INTO callcenter.asesor VALUES (null,?,?,?,?)";
    private final static String DELETE = "DELETE FROM callcenter.asesor WHERE idasesor = ? ";
    /**
     * Parameter order matters: four data columns, then the id for the WHERE clause, matching the
     * bind order in edit.
     */
    private final static String UPDATE = "UPDATE callcenter.asesor SET idpersonal = ?, nombre = ?, apepaterno = ?, apematerno = ? WHERE idasesor = ?";
    
    /**
     * The server name comes from the injector binding named "Server13" and picks the database that
     * every method here connects to.
     */
    @Inject
    public AsesorDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return this.lastQuery;
    }
    
    /**
     * Binds idpersonal, nombre, apepaterno and apematerno in placeholder order. executeUpdate's
     * affected-row count is replaced by the first generated key when the driver returns one, so an
     * insert assigned id 57 returns 57; any SQLException is logged and gives -1.
     */
    @Override
    public long create(Asesor o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getApepaterno());
            pp.setString(i++, o.getApematerno());
            // Rendered before execution so that a failure log shows the statement that was
            // attempted.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }    
    
    /**
     * Loads the stored row first through find, which opens its own connection and resets
     * lastQuery; if no row has this idasesor it returns -1 without sending the UPDATE. Otherwise
     * it returns the affected-row count, or -1 on SQLException.
     */
    @Override
    public int edit(Asesor obj) {
        this.lastQuery = "";
        Asesor original = find(obj);
        if (original != null) {
            Asesor o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getApepaterno());
                pp.setString(i++, o.getApematerno());
                pp.setInt(i++, o.getIdasesor());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After success lastQuery lists only the changed columns, for example just nombre,
                // or becomes an empty string when nothing differs from the stored row.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by idasesor alone; the other fields of the argument are ignored. Returns the number
     * of rows deleted (0 when the id is absent) or -1 on SQLException.
     */
    @Override
    public int remove(Asesor o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdasesor());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }    
    
    /**
     * Only getIdasesor of the argument is used. Returns a new Asesor built from the matching row,
     * or null when there is no row or an SQLException occurs.
     */
    @Override
    public Asesor find(Asesor o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdasesor());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigns the local parameter only, so the caller's object is left unchanged.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    /**
     * Runs the SQL text produced by jb.toString() with optional criteria and maps each row through
     * the join chain. A null jb returns an empty list without connecting, and any exception gives
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended directly, so any separator must come from that text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound to placeholders 1..n in list order, so their order must
                    // match the order of the ? marks in getPreparedCriteria.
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
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same statement assembly as the join variant but over FIND_BY_BASE, with rows mapped by
     * getEntityFromRS. A null cb selects every row, no matches give an empty list, and an
     * SQLException gives null.
     */
    @Override
    public List<Asesor> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Asesor o = null;
        List<Asesor> list = new ArrayList<Asesor>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    /**
     * Null criteria leave FIND_BY_BASE without a WHERE clause, so the whole table is read.
     */
    @Override
    public List<Asesor> findAll() {
        return findBy(null);
    }    
    
    /**
     * query must be a statement whose first column is the count; criteria are appended by the same
     * rules as findBy. Returns that value from the first row, 0 if no row comes back, -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    /**
     * Counts against callcenter.asesor using GET_COUNT as the base statement.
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
     * Takes the time from the database server's clock, not the JVM's. Returns null when no row
     * comes back or on error, and leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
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
     * Reads the current row by column name, so the caller must already have moved the cursor with
     * next. A null rs yields null, and SQL NULL in the int columns reads as 0, as getInt does.
     */
    @Override
    public Asesor getEntityFromRS(ResultSet rs) throws SQLException {
        Asesor o = null;
        if (rs != null) {
            o = new Asesor();
            o.setIdasesor(rs.getInt("idasesor"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setNombre(rs.getString("nombre"));
            o.setApepaterno(rs.getString("apepaterno"));
            o.setApematerno(rs.getString("apematerno"));
            return o;
        }
        return null;
    }    
    
     /**
      * Fills one Asesor from columns qualified by this level's alias, then passes the row to the
      * DAO of the next join. The last DAO in the chain creates the ModelMap, and each level adds
      * its model under its own alias as the calls return. With joins [a, p], this reads a.*, p's
      * DAO reads p.* and creates the map, then a's Asesor is added.
      */
     @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asesor o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO already took this Join from the iterator; on the
            // first call this method takes one itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Asesor();
            o.setIdasesor(rs.getInt(alias+".idasesor"));
            // Lookups here go by label, not position; index only counts the five columns read and
            // is passed on to the next DAO.
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setApepaterno(rs.getString(alias+".apepaterno"));
            index++;
            o.setApematerno(rs.getString(alias+".apematerno"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Each join after the first must name a DAO class, because that class is
                // instantiated through the injector to map its own columns.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
        
    /**
     * Builds a statement from only the fields that differ: ints compared with !=, strings with
     * equals on the stored value. The SQL is not executed; it is only rendered into text for
     * lastQuery.
     */
    private String getShortUpdate(Asesor before, Asesor after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE callcenter.asesor SET ";
        if (before.getIdasesor() != after.getIdasesor()) {
            temp += "idasesor = ?, ";
            lista.add(after.getIdasesor());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getApepaterno().equals(after.getApepaterno())) {
            temp += "apepaterno = ?, ";
            lista.add(after.getApepaterno());
        }
        if (!before.getApematerno().equals(after.getApematerno())) {
            temp += "apematerno = ?, ";
            lista.add(after.getApematerno());
        }
        // If nothing was appended the prefix is unchanged, and an empty string is returned.
        if (!temp.equals("UPDATE callcenter.asesor SET ")) {
            // Drops the trailing ", ". For example, changed nombre and apematerno give "SET nombre
            // = ?, apematerno = ? WHERE idasesor = ?" with three values.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idasesor = ?";
            lista.add(after.getIdasesor());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
