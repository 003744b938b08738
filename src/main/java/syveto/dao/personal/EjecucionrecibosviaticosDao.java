/*
 * Maps rows of the personal.ejecucionrecibosviaticos table to Ejecucionrecibosviaticos objects and
 * back, and offers create, read, update, delete, criteria search and count operations. Each public
 * operation opens its own connection through Persistencia for the injected server name, binds
 * values with a prepared statement, and closes the result set, statement and connection in a
 * finally block. Failures are logged with the rendered SQL and reported as -1 or null rather than
 * thrown. The lastQuery field is shared state: most operations reset it and then store the SQL
 * text they ran, so getLastQuery is only meaningful right after a call on the same instance. For
 * joined searches, getMapFromRS chains through other DAOs so that one result row becomes a
 * ModelMap keyed by join alias.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Ejecucionrecibosviaticos;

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

public class EjecucionrecibosviaticosDao implements GenericDao<Ejecucionrecibosviaticos>{
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered text of the most recent statement. It is empty until a method sets it,
     * and edit overwrites it with a shorter statement that lists only the changed columns.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.ejecucionrecibosviaticos";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.ejecucionrecibosviaticos";
    private static final String FIND_BY_ID = "SELECT * FROM personal.ejecucionrecibosviaticos WHERE idejecucionrecibosviaticos = ? ";
    /**
     * Values are positional: the first column is given null and the four placeholders take tipo,
     * fechaviaticos, fecha and hora in that order, so any change to the table's column order must
     * be mirrored in create.
     */
    private static final String INSERT = "INSERT INTO personal.ejecucionrecibosviaticos VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.ejecucionrecibosviaticos WHERE idejecucionrecibosviaticos = ? ";
    /**
     * Parameter order here must match the binding order in edit, with the id last for the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE personal.ejecucionrecibosviaticos SET tipo = ?, fechaviaticos = ?, fecha = ?, hora = ? WHERE idejecucionrecibosviaticos = ?";

    /**
     * Guice supplies both arguments; the server string is what every method passes to
     * persistencia.connect, so it decides which database each call reaches.
     */
    @Inject
    public EjecucionrecibosviaticosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id of the new row, or -1 after logging an SQLException. key first
     * holds the affected-row count from executeUpdate and is replaced by the first generated key
     * when the driver returns one; with no generated key, a successful insert returns the row
     * count instead.
     */
    @Override
    public long create(Ejecucionrecibosviaticos o) {
        lastQuery = "";
        PreparedStatement ps = null; ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getTipo());
            // Each java.util.Date is converted through its millisecond value to the matching
            // java.sql type; a null field is bound as null.
            pp.setDate(i++, o.getFechaviaticos() != null ? new java.sql.Date(o.getFechaviaticos().getTime()) : null);
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // Rendered before execution so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate(); rs = ps.getGeneratedKeys();
            if(rs.next()) key = rs.getLong(1);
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
     * Updates all four data columns of the row whose id matches obj and returns the affected-row
     * count, or -1 if no such row exists or the update fails. The prior state is read first with
     * find, which uses its own connection and resets lastQuery.
     */
    @Override
    public int edit(Ejecucionrecibosviaticos obj) {
        lastQuery = "";
        Ejecucionrecibosviaticos original = find(obj);
        if (original != null) {
            Ejecucionrecibosviaticos o = obj;
            PreparedStatement ps = null; ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getTipo());
                pp.setDate(i++, o.getFechaviaticos() != null ? new java.sql.Date(o.getFechaviaticos().getTime()) : null);
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdejecucionrecibosviaticos());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced with getShortUpdate's text, which lists only
                // columns that differ from the row read by find; if nothing differs it becomes an
                // empty string.
                if (key >= 0) {lastQuery = getShortUpdate(original, o);}
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by id alone; other fields of o are ignored. Returns the number of rows removed, 0
     * when the id is absent, or -1 on error.
     */
    @Override
    public int remove(Ejecucionrecibosviaticos o) {
        lastQuery = "";
        PreparedStatement ps = null; ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdejecucionrecibosviaticos());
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
     * Looks up the row with o's id and returns a new object built from it; the argument itself is
     * not modified. Returns null both when no row matches and when an SQLException occurs, so
     * callers cannot tell the two apart from the result.
     */
    @Override
    public Ejecucionrecibosviaticos find(Ejecucionrecibosviaticos o) {
        lastQuery = "";
        PreparedStatement ps = null; ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdejecucionrecibosviaticos());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o=getEntityFromRS(rs);
            } else {
                o=null;
            }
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
     * Runs the join SQL produced by jb, with cb's criteria appended, and turns each row into a
     * ModelMap via getMapFromRS. A null jb gives an empty list without touching the database; any
     * exception, including those raised while looking up DAOs during mapping, is logged and yields
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null; ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // Criteria with bound values are joined with WHERE; criteria without values are
                // appended directly to the base SQL. For example, one value 5 with criteria "x =
                // ?" gives the base plus " WHERE x = ?" with 5 bound at index 1.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(new StringBuilder(jb.toString()).append(" WHERE ").append(cb.getPreparedCriteria()).toString());
                } else {
                    ps = conn.prepareStatement(new StringBuilder(jb.toString()).append(cb.getPreparedCriteria()).toString());
                }
            }
            int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement( new StringBuilder(jb.toString()).append(" WHERE ").append(cb.getPreparedCriteria()).toString(), cb.getValuesList());
                }else{ lastQuery = new StringBuilder(jb.toString()).append(cb.getPreparedCriteria()).toString(); }
            }else{ lastQuery = new StringBuilder(jb.toString()).toString();  }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is passed for every row, so each row's
                // mapping starts again from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) { list.add(mm); }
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
     * Uses the same criteria handling as the join variant but against the base SELECT, building
     * one entity per row. An empty result gives an empty list; null means an SQLException was
     * logged.
     */
    @Override
    public List<Ejecucionrecibosviaticos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ejecucionrecibosviaticos o = null;
        List<Ejecucionrecibosviaticos> list = new ArrayList<>();
        PreparedStatement ps = null; ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(new StringBuilder(FIND_BY_BASE).append(" WHERE ").append(cb.getPreparedCriteria()).toString());
                } else {
                    ps = conn.prepareStatement(new StringBuilder(FIND_BY_BASE).append(cb.getPreparedCriteria()).toString());
                }
            }
            int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement( new StringBuilder(FIND_BY_BASE).append(" WHERE ").append(cb.getPreparedCriteria()).toString(), cb.getValuesList());
                }else{ lastQuery = new StringBuilder(FIND_BY_BASE).append(cb.getPreparedCriteria()).toString(); }
            }else{ lastQuery = new StringBuilder(FIND_BY_BASE).toString();  }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) { list.add(o); }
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

    @Override
    public List<Ejecucionrecibosviaticos> findAll() {
        // A null criteria runs FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    /**
     * Appends cb's criteria to the caller's count query the same way findBy does and reads the
     * first column of the first row. Returns 0 if no row comes back and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null; ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(new StringBuilder(query).append(" WHERE ").append(cb.getPreparedCriteria()).toString());
                } else {
                    ps = conn.prepareStatement(new StringBuilder(query).append(cb.getPreparedCriteria()).toString());
                }
            }
            int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement( new StringBuilder(query).append(" WHERE ").append(cb.getPreparedCriteria()).toString(), cb.getValuesList());
                }else{ lastQuery = new StringBuilder(query).append(cb.getPreparedCriteria()).toString(); }
            }else{ lastQuery = new StringBuilder(query).toString();  }
            rs = ps.executeQuery();
            if (rs.next()) { rows = rs.getInt(1); }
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
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the result follows the server's clock rather
     * than the JVM's; returns null when there is no row or on error. lastQuery is left unchanged
     * here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null; ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else { return null; }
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
     * Reads the current row by unaliased column name; the caller must already have advanced rs
     * with next. A null rs gives null.
     */
    @Override
    public Ejecucionrecibosviaticos getEntityFromRS(ResultSet rs) throws SQLException {
        Ejecucionrecibosviaticos o = null;
        if (rs != null) {
            o = new Ejecucionrecibosviaticos();
            o.setIdejecucionrecibosviaticos(rs.getInt("idejecucionrecibosviaticos"));
            o.setTipo(rs.getInt("tipo"));
            o.setFechaviaticos(rs.getDate("fechaviaticos"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds a ModelMap for one row of a joined query by reading this table's columns under a join
     * alias, then handing the rest of the row to the next join's DAO. Trace: with joins aliased e
     * then p and actual null, this call takes e from the iterator, reads e.tipo and the other
     * columns, takes p, gets p's DAO from the injector and calls it with actual set to p; that DAO
     * returns a map, and this call adds its own object under e.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ejecucionrecibosviaticos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO recursed into this one and has already consumed this
            // join from the iterator; only the first call in a chain pulls its own join.
            if(actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Ejecucionrecibosviaticos();
            // index advances once per column read, so the next DAO receives the position just past
            // these five columns.
            o.setIdejecucionrecibosviaticos(rs.getInt(alias+".idejecucionrecibosviaticos"));index++;
            o.setTipo(rs.getInt(alias+".tipo"));index++;
            o.setFechaviaticos(rs.getDate(alias+".fechaviaticos"));index++;
            o.setFecha(rs.getDate(alias+".fecha"));index++;
            o.setHora(rs.getTime(alias+".hora"));index++;
            
            // The iterator is shared across the whole chain, so each DAO consumes exactly one
            // join; the last one creates the empty map that every earlier call adds to as the
            // calls return.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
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
     * Produces a rendered UPDATE listing only the columns whose values differ between before and
     * after, using after's values and id, or an empty string when nothing differs. Example: before
     * tipo 1, after tipo 2, all dates equal gives UPDATE ... SET tipo = ? WHERE
     * idejecucionrecibosviaticos = ? with the values 2 and the id.
     */
    private String getShortUpdate(Ejecucionrecibosviaticos before, Ejecucionrecibosviaticos after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE personal.ejecucionrecibosviaticos SET ";
            if (before.getIdejecucionrecibosviaticos() != after.getIdejecucionrecibosviaticos()) { 
                temp += "idejecucionrecibosviaticos = ?, "; 
                lista.add(after.getIdejecucionrecibosviaticos()); 
            }
            if (before.getTipo() != after.getTipo()) { 
                temp += "tipo = ?, "; 
                lista.add(after.getTipo()); 
            }
            // Date columns are compared in two steps: a non-null before is compared with equals;
            // otherwise a change is recorded only when exactly one side is null, so two nulls
            // count as unchanged.
            if (before.getFechaviaticos() != null && !before.getFechaviaticos().equals(after.getFechaviaticos())) { 
                temp += "fechaviaticos = ?, "; 
                lista.add(after.getFechaviaticos()); 
            } else {
                if (before.getFechaviaticos() != after.getFechaviaticos()) {
                    if(before.getFechaviaticos() == null || after.getFechaviaticos() == null){
                        temp += "fechaviaticos = ?, "; 
                        lista.add(after.getFechaviaticos()); 
                    }
                }
            }
            if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) { 
                temp += "fecha = ?, "; 
                lista.add(after.getFecha()); 
            } else {
                if (before.getFecha() != after.getFecha()) {
                    if(before.getFecha() == null || after.getFecha() == null){
                        temp += "fecha = ?, "; 
                        lista.add(after.getFecha()); 
                    }
                }
            }
            if (before.getHora() != null && !before.getHora().equals(after.getHora())) { 
                temp += "hora = ?, "; 
                lista.add(after.getHora()); 
            } else {
                if (before.getHora() != after.getHora()) {
                    if(before.getHora() == null || after.getHora() == null){
                        temp += "hora = ?, "; 
                        lista.add(after.getHora()); 
                    }
                }
            }
        if(!temp.equals("UPDATE personal.ejecucionrecibosviaticos SET ")){
            // Drops the trailing comma and space left by the last SET entry before adding the
            // WHERE clause, whose id is appended last to match the final placeholder.
            temp = temp.substring(0, temp.length() - 2); temp += " WHERE idejecucionrecibosviaticos = ?"; lista.add(after.getIdejecucionrecibosviaticos());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
    
}
