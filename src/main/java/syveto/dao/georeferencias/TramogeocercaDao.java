/*
 * Maps rows of the georeferencias.tramogeocerca table to Tramogeocerca objects and back through
 * plain JDBC, as the GenericDao implementation for that entity. Each public method opens its own
 * connection from Persistencia for the injected server name and runs one statement. It then closes
 * the result set, statement and connection in finally, so no connection outlives a call. Every
 * call except getCurrentDate first clears lastQuery and then stores the SQL text with its
 * parameters filled in; errors are logged with that text and getLastQuery returns it.
 * SQLExceptions are caught and turned into -1 or null rather than rethrown, and the join path
 * chains getMapFromRS across other DAOs obtained from the injector.
 */
package syveto.dao.georeferencias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.georeferencias.Tramogeocerca;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TramogeocercaDao implements GenericDao<Tramogeocerca> {
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement built by this instance with its parameters inlined. It is cleared
     * at the start of each call and overwritten by later calls on the same instance, so it
     * reflects only the most recent one.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM georeferencias.tramogeocerca";
    /**
     * Base for findBy(CriteriaBuilder); criteria text is appended to it, after a WHERE when the
     * criteria carry bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM georeferencias.tramogeocerca";
    private static final String FIND_BY_ID = "SELECT * FROM georeferencias.tramogeocerca WHERE idtramogeocerca = ? ";
    /**
     * The leading null leaves idtramogeocerca for the database to assign. No column list is named,
     * so the seven placeholders follow the table's column order and must match the seven setters
     * in create.
     */
    private static final String INSERT = "INSERT INTO georeferencias.tramogeocerca VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM georeferencias.tramogeocerca WHERE idtramogeocerca = ? ";
    /**
     * Writes all seven data columns every time, whatever changed; the row id is bound last as the
     * eighth parameter.
     */
    private static final String UPDATE = "UPDATE georeferencias.tramogeocerca SET idtramo = ?, idtipogeocerca = ?, idgeocerca = ?, idpersonal = ?, fechahoramod = ?, activo = ?, consecutivogeocerca = ? WHERE idtramogeocerca = ?";
    
    /**
     * Guice supplies the persistence helper and the string bound under the name Server23, which
     * every method passes to connect to choose the database.
     */
    @Inject
    public TramogeocercaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return this.lastQuery;
    }
    
    /**
     * Binds the seven data fields in table order and runs the insert. The result starts as the
     * affected row count and is replaced by the first generated key when the driver returns one,
     * so a caller normally gets the new idtramogeocerca. If no key comes back, the caller gets the
     * count instead, such as 1. Any SQLException is logged with lastQuery and yields -1.
     */
    @Override
    public long create(Tramogeocerca o) {
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdtramo());
            pp.setInt(i++, o.getIdtipogeocerca());
            pp.setLong(i++, o.getIdgeocerca());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the java.util.Date to a Timestamp with the same milliseconds; a null date
            // is bound as SQL NULL.
            pp.setTimestamp(i++, (o.getFechahoramod() != null) ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getActivo());
            pp.setInt(i++, o.getConsecutivogeocerca());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            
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
    
    /**
     * Loads the stored row first so the change can be described afterwards. It returns -1 without
     * updating when no row has obj's id, and lastQuery then still holds the lookup query set by
     * find. The update rewrites every column from obj and returns the row count, or -1 on
     * SQLException.
     */
    @Override
    public int edit(Tramogeocerca obj) {
        this.lastQuery = "";
        
        Tramogeocerca original = this.find(obj);
        if (original == null) {
            return -1;
        }
        
        Tramogeocerca o = obj;
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdtramo());
            pp.setInt(i++, o.getIdtipogeocerca());
            pp.setLong(i++, o.getIdgeocerca());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, (o.getFechahoramod() != null) ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getActivo());
            pp.setInt(i++, o.getConsecutivogeocerca());
            pp.setLong(i++, o.getIdtramogeocerca());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            if (key >= 0) {
                // executeUpdate returns a row count of zero or more, so after success lastQuery is
                // swapped for the shorter statement naming only changed columns; that text is
                // empty when obj equals the stored row.
                this.lastQuery = getShortUpdate(original, o);
            }
            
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
    
    /**
     * Deletes by idtramogeocerca alone; other fields of o are ignored. Returns the number of rows
     * deleted, 0 when the id is not present, or -1 on SQLException.
     */
    @Override
    public int remove(Tramogeocerca o) {
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdtramogeocerca());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            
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
    
    /**
     * Only o's idtramogeocerca is used, and on a hit a new object built from the row is returned
     * rather than o filled in. Null comes back both when no row matches and when the query fails.
     */
    @Override
    public Tramogeocerca find(Tramogeocerca o) {
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdtramogeocerca());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            
            return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Runs the join SQL produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap holding one model per joined alias. A null jb gives an empty list, while any error
     * gives null. That includes runtime errors from the DAO chain, since this overload catches
     * Exception.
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
        Connection conn = this.persistencia.connect(this.server);
        
        try {
            // Without criteria the base text runs as is. Criteria with bound values get WHERE
            // inserted before their text. Criteria without values are appended with no separator
            // added.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Values are bound in list order from parameter 1, matching the placeholders in the
            // criteria text.
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // A fresh iterator is taken per row, so every row starts again from the first
                // join, whose alias names this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            
            return list;
            
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same SQL composition as the join overload but over FIND_BY_BASE, mapping rows with
     * getEntityFromRS. An empty result gives an empty list and an SQLException gives null.
     */
    @Override
    public List<Tramogeocerca> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        
        Tramogeocerca o = null;
        List<Tramogeocerca> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Tramogeocerca> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE unfiltered, returning every row.
        return findBy(null);
    }
    
    /**
     * Counts with any query whose first column in the first row is an integer, composing cb the
     * same way findBy does. Returns 0 when the query yields no row and -1 on SQLException. For
     * example, cb with values [5] and criteria text idtramo = ? runs GET_COUNT plus WHERE idtramo
     * = ? with 5 bound.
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
                rows = rs.getInt(1);
            }
            
            return rows;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        // Counts all rows of the table, since null criteria falls through to GET_COUNT unfiltered.
        return getCount(null);
    }
    
    /**
     * Asks the database for its current time, so the result follows the database server's clock
     * rather than the JVM's. It neither clears nor sets lastQuery; on failure the fixed query text
     * is logged and null returned.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();
            
            Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            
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
    
    /**
     * Reads the row the cursor is on by plain column label, so the caller must have called next
     * first. Under JDBC an SQL NULL in the numeric columns reads as 0, while a NULL fechahoramod
     * stays null. A null rs yields null.
     */
    @Override
    public Tramogeocerca getEntityFromRS(ResultSet rs) throws SQLException {
        Tramogeocerca o = null;
        
        if (rs != null) {
            o = new Tramogeocerca();
            o.setIdtramogeocerca(rs.getLong("idtramogeocerca"));
            o.setIdtramo(rs.getLong("idtramo"));
            o.setIdtipogeocerca(rs.getInt("idtipogeocerca"));
            o.setIdgeocerca(rs.getLong("idgeocerca"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setActivo(rs.getInt("activo"));
            o.setConsecutivogeocerca(rs.getInt("consecutivogeocerca"));
            return o;
        } else {
            return null;
        }
    }
    
    /**
     * Builds this table's model from a joined row and passes the rest of the row to the DAO of the
     * next join. The iterator is shared along the chain, so each Join is taken from it once. The
     * last DAO creates the ModelMap and each one adds its model as the calls return, so models go
     * in from the last join to the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tramogeocerca o = null;
        
        if (rs != null && join != null) {
            // actual is set when a previous DAO delegated here; otherwise this is the head of the
            // chain and the first Join supplies the alias.
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            
            o = new Tramogeocerca();
            // Columns are read by alias-qualified label, so the join SQL must expose them as
            // alias.column; for alias t the first label is t.idtramogeocerca.
            o.setIdtramogeocerca(rs.getLong(alias + ".idtramogeocerca"));
            // index advances once per column, eight in all, so a call starting at 1 hands 9 to the
            // next DAO; the reads here go by label and do not use it.
            index++;
            o.setIdtramo(rs.getLong(alias + ".idtramo"));
            index++;
            o.setIdtipogeocerca(rs.getInt(alias + ".idtipogeocerca"));
            index++;
            o.setIdgeocerca(rs.getLong(alias + ".idgeocerca"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
            o.setActivo(rs.getInt(alias + ".activo"));
            index++;
            o.setConsecutivogeocerca(rs.getInt(alias + ".consecutivogeocerca"));
            index++;
            
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO class is resolved through the injector so it gets its own
                // dependencies. It is called with that Join as actual, so it uses that join's
                // alias instead of taking another from the iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: this creates the map that every earlier DAO adds its model to.
                mc = new ModelMap(new HashMap<>());
            }
            
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    /**
     * Builds an UPDATE text listing just the columns where after differs from before, with their
     * new values inlined; it serves only as lastQuery. If only activo went from 1 to 0 on row 7,
     * the text becomes SET activo = ?, with a trailing comma and space. That trailing pair is cut,
     * WHERE idtramogeocerca = ? is added, and values [0, 7] are filled in.
     */
    private String getShortUpdate(Tramogeocerca before, Tramogeocerca after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE georeferencias.tramogeocerca SET ";
        
        if (before.getIdtramogeocerca() != after.getIdtramogeocerca()) {
            temp += "idtramogeocerca = ?, ";
            lista.add(after.getIdtramogeocerca());
        }
        if (before.getIdtramo() != after.getIdtramo()) {
            temp += "idtramo = ?, ";
            lista.add(after.getIdtramo());
        }
        if (before.getIdtipogeocerca() != after.getIdtipogeocerca()) {
            temp += "idtipogeocerca = ?, ";
            lista.add(after.getIdtipogeocerca());
        }
        if (before.getIdgeocerca() != after.getIdgeocerca()) {
            temp += "idgeocerca = ?, ";
            lista.add(after.getIdgeocerca());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates are compared with equals when before has one. When before is null, any non-null
        // after counts as a change, and both null counts as none.
        if (before.getFechahoramod() != null) {
            if (!before.getFechahoramod().equals(after.getFechahoramod())) {
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            }
        } else if (before.getFechahoramod() != after.getFechahoramod()) {
            if (before.getFechahoramod() == null || after.getFechahoramod() == null) {
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            }
        }
        if (before.getActivo() != after.getActivo()) {
            temp += "activo = ?, ";
            lista.add(after.getActivo());
        }
        if (before.getConsecutivogeocerca() != after.getConsecutivogeocerca()) {
            temp += "consecutivogeocerca = ?, ";
            lista.add(after.getConsecutivogeocerca());
        }
        // Text still equal to the prefix means no column was added, so an empty string is returned
        // instead of a statement.
        if (!temp.equals("UPDATE georeferencias.tramogeocerca SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtramogeocerca = ?";
            lista.add(after.getIdtramogeocerca());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
