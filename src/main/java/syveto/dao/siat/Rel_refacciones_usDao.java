/*
 * Reads and writes rows of siat.rel_refacciones_us, a table with two integer columns, idusada and
 * idrefaccion. idrefaccion is the key for lookup, update and delete. Each public method opens its
 * own connection through the injected Persistencia for the named server, prepares one statement,
 * records the rendered SQL in lastQuery, and closes everything in finally. Failures are logged
 * with that SQL and returned as -1 or null rather than thrown. The findBy overloads append a
 * CriteriaBuilder's prepared criteria to a base or join query, and getMapFromRS chains with other
 * DAOs to fill a ModelMap for each joined row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Rel_refacciones_us;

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

public class Rel_refacciones_usDao implements GenericDao<Rel_refacciones_us> {
    
    protected Persistencia persistencia;
    /**
     * Name of the server passed to persistencia.connect on every call; injected under the name
     * "Server205".
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement with its parameters filled in, kept for logging and for
     * callers through getLastQuery. Most methods reset it to empty on entry, so each call on this
     * instance overwrites it.
     */
    protected String lastQuery = "";
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.rel_refacciones_us";
    
    private static final String FIND_BY_BASE = "SELECT * FROM siat.rel_refacciones_us";
    
    private static final String FIND_BY_ID = "SELECT * FROM siat.rel_refacciones_us WHERE idrefaccion = ? ";
    
    private static final String INSERT = "INSERT INTO siat.rel_refacciones_us VALUES (?,?)";
    
    private static final String DELETE = "DELETE FROM siat.rel_refacciones_us WHERE idrefaccion = ? ";
    
    private static final String UPDATE = "UPDATE siat.rel_refacciones_us SET idusada = ? WHERE idrefaccion = ?";
    
    @Inject
    public Rel_refacciones_usDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Binds idusada, then idrefaccion, to the two placeholders in that order. Returns the affected
     * row count from executeUpdate, not a generated key; -1 means a SQLException was caught and
     * logged.
     */
    @Override
    public long create(Rel_refacciones_us o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdusada());
            pp.setInt(i++, o.getIdrefaccion());
            // Rendered before execution so that a failing statement can still be logged with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Rel_refacciones_us obj) {
        lastQuery = "";
        // Looks the row up first by idrefaccion, because the loaded copy is needed afterwards to
        // build the diff. If no row is found, the method returns -1 without touching the database.
        Rel_refacciones_us original = find(obj);
        if(original != null) {
            Rel_refacciones_us o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdusada());
                pp.setInt(i++, o.getIdrefaccion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, lastQuery is replaced by a shorter statement that names only the
                // changed columns. It is an empty string when nothing differed.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }
    
    /**
     * Deletes by idrefaccion only and ignores idusada on the argument. Returns the number of rows
     * removed, 0 when none matched, or -1 on error.
     */
    @Override
    public int remove(Rel_refacciones_us o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs); DBUtils.close(ps); DBUtils.close(conn);
        }
    }
    
    @Override
    public Rel_refacciones_us find(Rel_refacciones_us o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst()); 
            rs = ps.executeQuery();
            // No matching row gives null, the same value returned on a SQLException, so callers
            // cannot tell the two cases apart.
            if(!rs.next()) {
                return null;
            }
            // Reassigns the parameter, so the caller's object is not filled in; the result is a
            // new instance.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no query to run, so an empty list comes back rather than
        // null.
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        int i;
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values. With an empty or null
                // value list, the criteria text is appended as it is, so that text must carry any
                // leading keyword or spacing itself.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Binds values in list order starting at parameter 1, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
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
            while(rs.next()) {
                    // A fresh iterator over the join list is taken for every row, because
                    // getMapFromRS consumes it while walking the chain of DAOs. The column index
                    // starts at 1.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm != null){
                        list.add(mm);
                    }
                }
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
    }
    
    /**
     * Uses the same criteria handling as the join overload, but against the single table. Columns
     * are mapped by plain name through getEntityFromRS.
     */
    @Override
    public List<Rel_refacciones_us> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        int i;
        Rel_refacciones_us o = null;
        List<Rel_refacciones_us> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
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
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Rel_refacciones_us> findAll() {
        // A null criteria selects FIND_BY_BASE with no filter, so this returns every row.
        return findBy(null);
    }
    
    /**
     * Runs the given count query, filtered if a criteria is given, and reads the first column of
     * the first row. Returns 0 if no row comes back and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        int i;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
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
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's COUNT(*) query. For example, a criteria with values [5] becomes "SELECT
        // COUNT(*) FROM siat.rel_refacciones_us WHERE " plus the criteria text, with 5 bound.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for the time, so the result follows the database clock rather than
            // the JVM's. Does not reset or set lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps); DBUtils.close(rs); DBUtils.close(conn);
        }
    }
    
    @Override
    public Rel_refacciones_us getEntityFromRS(ResultSet rs) throws SQLException {
        Rel_refacciones_us o = null;
        // Reads only the current row, so the caller must already have advanced rs with next().
        if(rs != null) {
            o = new Rel_refacciones_us();
            o.setIdusada(rs.getInt("idusada"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            return o;
        } else {
            return null;
        }
    }
    
    /**
     * Builds one entity from the current row using alias-qualified column labels. It then passes
     * the same ResultSet and iterator to the DAO of the next join, recursing until the joins run
     * out. The innermost call creates the ModelMap, and each level adds its own model as the calls
     * return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Rel_refacciones_us o = null;
        Join j;
        if(rs != null && join != null) {
            String alias = null;
            GenericDao dao;
            // A caller further up the chain passes the join it already took from the iterator as
            // actual. The first caller passes null, so the first join is pulled here to get this
            // table's alias.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                j =  join.next();
                    alias = j.getAlias();
            }
            o = new Rel_refacciones_us();
            o.setIdusada(rs.getInt(alias + ".idusada"));
            // index advances by the number of columns read, here 2, and is passed on. For example,
            // starting at 1, the next DAO receives 3.
            index++;
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;
            if(join.hasNext()) {
                j = join.next();
                // A join without a DAO class cannot be mapped, so the exception makes the whole
                // findBy call return null through its catch.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Gets the next DAO from the injector by its class, so each joined table's DAO
                // must be bound there.
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the deeper DAOs have filled mc, keyed by this table's alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE for lastQuery that names only the fields that differ between the
     * stored row and the new object. For example, before idusada 3 and after idusada 5 with
     * idrefaccion 10 gives "UPDATE siat.rel_refacciones_us SET idusada = ? WHERE idrefaccion = ?"
     * rendered with 5 and 10.
     */
    private String getShortUpdate(Rel_refacciones_us before, Rel_refacciones_us after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.rel_refacciones_us SET ";
        if(before.getIdusada() != after.getIdusada()) {
            temp += "idusada = ?, ";
            lista.add(Integer.valueOf(after.getIdusada()));
        }
        if(before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(Integer.valueOf(after.getIdrefaccion()));
        }
        //Si no cambio ningun valor se regresa una cadena vacia
        if(!temp.equals("UPDATE siat.rel_refacciones_us SET "))
        {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length()-2);
            // Takes the key value from the new object, matching the idrefaccion that find used.
            temp+= " WHERE idrefaccion = ?";
            lista.add(Integer.valueOf(after.getIdrefaccion()));
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
    
}
