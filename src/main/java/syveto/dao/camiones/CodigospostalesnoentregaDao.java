/*
 * Reads and writes rows of camiones.codigospostalesnoentrega, keyed by the three text columns
 * d_codigo, d_mnpio and d_estado, and maps them to Codigospostalesnoentrega objects or, for joined
 * queries, to ModelMap entries. Every public method opens its own connection through
 * persistencia.connect(server), binds parameters in order starting at 1, and closes the statement,
 * result set and connection in finally, so no connection is held between calls. The one piece of
 * shared state is lastQuery, which each call rewrites with a text form of the SQL it ran, for
 * logging and for callers through getLastQuery. Failures are logged and turned into -1 or null,
 * not thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Codigospostalesnoentrega;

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

public class CodigospostalesnoentregaDao implements GenericDao<Codigospostalesnoentrega>{

    protected Persistencia persistencia;
    /**
     * Name of the target handed to persistencia.connect on every call; set once from the Guice
     * binding named Server13.
     */
    protected String server;
    /**
     * Holds only the text of the most recent call on this instance; each method resets it to ""
     * first, so a value left by an earlier call never survives.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.codigospostalesnoentrega";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.codigospostalesnoentrega";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.codigospostalesnoentrega WHERE d_codigo = ? AND d_mnpio = ? AND d_estado = ? ";
    /**
     * No column list is given, so the seven values must be bound in the table's column order:
     * d_codigo, d_mnpio, d_estado, estatus, idpersonal, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO camiones.codigospostalesnoentrega VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.codigospostalesnoentrega WHERE d_codigo = ? AND d_mnpio = ? AND d_estado = ? ";
    /**
     * Updates only the four non-key columns; the three key columns go last in the binding order
     * because they sit in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE camiones.codigospostalesnoentrega SET estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE d_codigo = ? AND d_mnpio = ? AND d_estado = ?";

    @Inject
    public CodigospostalesnoentregaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count reported by executeUpdate (1 on a single insert), not a generated key,
     * or -1 if the insert throws SQLException.
     */
    @Override
    public long create(Codigospostalesnoentrega o) {
        lastQuery = "";      
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getD_codigo());
            pp.setString(i++, o.getD_mnpio());
            pp.setString(i++, o.getD_estado());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A null fecha or hora is bound as SQL NULL; otherwise the value is rebuilt as
            // java.sql.Date or java.sql.Time from its epoch milliseconds.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            // Captured before execution so the log in the catch block shows the failing statement
            // with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());            
            long key = ps.executeUpdate();   
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 both when no row has the object's key and when the update throws, so a caller
     * cannot tell those two cases apart from the result alone.
     */
    @Override
    public int edit(Codigospostalesnoentrega obj) {
        lastQuery = "";
        // The lookup runs first and rewrites lastQuery with the SELECT; the row it returns is the
        // "before" state that getShortUpdate compares against.
        Codigospostalesnoentrega original = find(obj);
        if(original != null){            
            Codigospostalesnoentrega o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getD_codigo());
                pp.setString(i++, o.getD_mnpio());
                pp.setString(i++, o.getD_estado());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());                
                int key = ps.executeUpdate();  
                // executeUpdate never returns a negative count for an UPDATE, so this branch runs
                // on every success, including 0 rows changed.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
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
    public int remove(Codigospostalesnoentrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getD_codigo());
            pp.setString(i++, o.getD_mnpio());
            pp.setString(i++, o.getD_estado());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());            
            int key = ps.executeUpdate();  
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

    /**
     * Looks up one row by the three key columns of o; only the first row read is used, and null
     * comes back both when none matches and on SQLException.
     */
    @Override
    public Codigospostalesnoentrega find(Codigospostalesnoentrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getD_codigo());
            pp.setString(i++, o.getD_mnpio());
            pp.setString(i++, o.getD_estado());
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

    /**
     * Runs the join text produced by jb, with optional criteria, and folds each row into a
     * ModelMap through the chain of getMapFromRS calls. A null jb gives an empty list without
     * touching the database, while any failure gives null.
     */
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
            // WHERE is inserted only when the criteria carry bound values; otherwise the criteria
            // text is appended as is, and a null cb runs the join text alone.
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the joins.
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

    /**
     * Same statement-building rules as the join variant, but over SELECT * of this table alone,
     * mapping each row through getEntityFromRS; returns null on SQLException.
     */
    @Override
    public List<Codigospostalesnoentrega> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Codigospostalesnoentrega o = null;
        List<Codigospostalesnoentrega> list = new ArrayList<>();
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
                    // Values are bound in list order, so their order must match the ? markers in
                    // cb.getPreparedCriteria().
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

    /**
     * A null criteria object selects the whole table with no WHERE clause.
     */
    @Override
    public List<Codigospostalesnoentrega> findAll() {
        return findBy(null);
    }

    /**
     * Prefixes query with the same WHERE rules as findBy and reads the first column of the first
     * row. An empty result yields 0 and an SQLException yields -1, so a 0 count and a failure stay
     * distinguishable.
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
        return getCount(cb, GET_COUNT);
    }

    /**
     * Chains to getCount(null) and then getCount(null, GET_COUNT), counting every row of the
     * table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the clock of the database server rather than the JVM, returning the timestamp as
     * java.util.Date or null on error or an empty result.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row using unqualified column names, so it suits SELECT * of this table but
     * not joins. JDBC getInt returns 0 for SQL NULL, so a null estatus or idpersonal reads as 0.
     */
    @Override
    public Codigospostalesnoentrega getEntityFromRS(ResultSet rs) throws SQLException {
        Codigospostalesnoentrega o = null;
        if (rs != null) {
            o = new Codigospostalesnoentrega();
            o.setD_codigo(rs.getString("d_codigo"));
            o.setD_mnpio(rs.getString("d_mnpio"));
            o.setD_estado(rs.getString("d_estado"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from the current row and hands the rest of the join chain to the
     * next DAO. The alias comes from actual when a previous DAO passed it, otherwise from the next
     * join in the iterator. Columns are read by alias-qualified name, e.g. alias "c" reads
     * "c.d_codigo".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Codigospostalesnoentrega o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Codigospostalesnoentrega();
            o.setD_codigo(rs.getString(alias + ".d_codigo"));
            // index advances once per column read, seven in total, so the next DAO receives the
            // position just past this table's columns; this method itself reads by name, not by
            // index.
            index ++;
            o.setD_mnpio(rs.getString(alias + ".d_mnpio"));
            index ++;
            o.setD_estado(rs.getString(alias + ".d_estado"));
            index ++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index ++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index ++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index ++;
            o.setHora(rs.getTime(alias + ".hora"));
            index ++;
            // Recursion: the next DAO comes from the Guice injector and receives the same
            // iterator, so the chain consumes one join per level until the iterator runs out.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the deepest level creates the map; each level then adds its own model under
                // its alias on the way back, so the first join's model is added last.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Rebuilds an UPDATE text that lists only the columns whose values differ between before and
     * after, for display in lastQuery; it is never executed. For example, if only estatus changed,
     * the result is the UPDATE with "SET estatus = ?" and the three-key WHERE, with values
     * [estatus, d_codigo, d_mnpio, d_estado].
     */
    private String getShortUpdate(Codigospostalesnoentrega before, Codigospostalesnoentrega after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.codigospostalesnoentrega SET ";
        if (!before.getD_codigo().equals(after.getD_codigo())) {
            temp += "d_codigo = ?, ";
            lista.add(after.getD_codigo());
        }
        if (!before.getD_mnpio().equals(after.getD_mnpio())) {
            temp += "d_mnpio = ?, ";
            lista.add(after.getD_mnpio());
        }
        if (!before.getD_estado().equals(after.getD_estado())) {
            temp += "d_estado = ?, ";
            lista.add(after.getD_estado());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Two-step comparison for a nullable date. A non-null before that is not equal to after
        // takes the first branch. Otherwise the second branch fires only if exactly one side is
        // null, e.g. before null and after set. Two equal non-null objects, or two nulls, add
        // nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        // Same null-aware comparison as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
       
        // An unchanged prefix means no column differed, so "" is returned instead of an UPDATE
        // with an empty SET list.
        if (!temp.equals("UPDATE camiones.codigospostalesnoentrega SET ")) {
            // Cuts the trailing ", " left by the last appended assignment.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE d_codigo = ? AND d_mnpio = ? AND d_estado = ?";
            // Key values come from after and are appended last to match the order of the ? markers
            // in the WHERE clause.
            lista.add(after.getD_codigo());
            lista.add(after.getD_mnpio());
            lista.add(after.getD_estado());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }  


}
