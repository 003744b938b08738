/*
 * Maps rows of the syveto.statuswebservice table to Statuswebservice objects and back through
 * JDBC. Every public operation gets its own connection from the injected Persistencia for the
 * configured server and binds parameters by position. It runs one statement and closes the result
 * set, statement and connection in finally. Before running a statement, each method stores a
 * rendered copy of the SQL in lastQuery, so the SQLException handler can log it and callers can
 * read it afterward. Failures are logged and returned as -1 or null rather than thrown; edit calls
 * find first and then rewrites lastQuery to name only the changed columns.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Statuswebservice;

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

/**
 * Clase DAO encargada de ejecutar CRUD para el modelo Statuswebservice. La base de datos
 * utilizada es syveto
 */
public class StatuswebserviceDao implements GenericDao<Statuswebservice>{
    
    /**
     * Supplies a new Connection for the server name on each call, and every method closes the one
     * it gets in its finally block.
     */
    protected Persistencia persistencia;
    
    /**
     * Server name passed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent statement on this instance; each call except getCurrentDate
     * resets or overwrites it, so it only reflects the latest call made through this DAO.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.statuswebservice";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.statuswebservice";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.statuswebservice WHERE idwebservice = ? ";
    /**
     * Positional VALUES list, so the table's column order must match the five binds in create:
     * idwebservice, estatus, oficina, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO syveto.statuswebservice VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.statuswebservice WHERE idwebservice = ? ";
    /**
     * The key is the last placeholder, so edit binds it fifth, after the four data columns.
     */
    private static final String UPDATE = "UPDATE syveto.statuswebservice SET "
                        + "estatus = ?, oficina = ?, fechamod = ?, horamod = ? "
                        + "WHERE idwebservice = ?";
    
    @Inject
    public StatuswebserviceDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate, not a generated key; -1 means an SQLException
     * occurred, which is logged together with the rendered insert.
     */
    @Override
    public long create(Statuswebservice o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdwebservice());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getOficina());
            // java.util.Date values are carried over through their epoch milliseconds into
            // java.sql.Date and java.sql.Time; a null field is bound as null.
            pp.setDate(i++,  o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
            pp.setTime(i++,  o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null );
            
            // Rendered before execution so that a failing statement can still be logged with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key  = ps.executeUpdate();
            
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first, using its own connection and resetting lastQuery; if no row has
     * this id, or the lookup fails, nothing is updated and -1 is returned. After a successful
     * update, lastQuery is replaced by getShortUpdate's text, which names only the changed
     * columns, or by an empty string when nothing differed.
     */
    @Override
    public int edit(Statuswebservice obj) {
        lastQuery = "";
        
        Statuswebservice original = find(obj);
        if(original != null) {
            Statuswebservice o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getOficina());
                pp.setDate(i++,  o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
                pp.setTime(i++,  o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null );
                pp.setInt(i++, o.getIdwebservice());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // Example: stored estatus 1, new estatus 2, other fields equal, so lastQuery
                // becomes UPDATE syveto.statuswebservice SET estatus = ? WHERE idwebservice = ?
                // rendered with 2 and the id.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idwebservice only and returns the affected row count, 0 when no row matched and
     * -1 on SQLException.
     */
    @Override
    public int remove(Statuswebservice o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdwebservice());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads only the id of the argument; returns a new object built from the first matching row,
     * or null when none matches or an SQLException occurs.
     */
    @Override
    public Statuswebservice find(Statuswebservice o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdwebservice());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);

            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Uses the JoinBuilder's text as the SELECT and attaches criteria as findBy(cb) does. Each row
     * becomes one ModelMap by chaining getMapFromRS across the joins, starting at column 1. A null
     * jb gives an empty list, and any Exception, including reflection failures while resolving
     * join DAOs, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                // With a non-empty values list the criteria follows a WHERE; otherwise the
                // criteria text is appended as it stands, with no WHERE added.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values bind in list order starting at placeholder 1, so their order must
                    // match the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();

            rs = ps.executeQuery();

            while(rs.next()) {
                // A new iterator is taken for each row so that every row walks the join chain from
                // its first entry.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs SELECT * on this table alone with the same criteria handling and maps each row by
     * column name. No rows gives an empty list and an SQLException gives null.
     */
    @Override
    public List<Statuswebservice> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Statuswebservice o = null;
        List<Statuswebservice> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();

            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            
            return list;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria selects FIND_BY_BASE with no filter, so every row is returned.
     */
    @Override
    public List<Statuswebservice> findAll() {
        return findBy(null);
    }
    
    /**
     * query is base SQL whose first column in the first row is read as the count, with criteria
     * attached as in findBy. Returns 0 when the result has no row and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            }
            else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
            lastQuery = query;

            rs = ps.executeQuery();
            
            if(rs.next())
                rows = rs.getInt(1);
            
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts rows of this table, optionally filtered, using GET_COUNT as the base query.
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
     * Reads the database server's clock rather than the JVM's and returns the Timestamp as a
     * java.util.Date, or null on an empty result or an error; lastQuery is left untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if(!rs.next())
                return null;
            java.util.Date o =  rs.getTimestamp(1);

            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads by column name from the row the cursor is on, so the caller must already have called
     * next; a null rs gives null.
     */
    @Override
    public Statuswebservice getEntityFromRS(ResultSet rs) throws SQLException {
        Statuswebservice o = null;
        if(rs != null) {
            o = new Statuswebservice();
            o.setIdwebservice(rs.getInt("idwebservice"));
            o.setEstatus(rs.getInt("estatus"));
            o.setOficina(rs.getString("oficina"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Reads five consecutive columns starting at index, in the order idwebservice, estatus,
     * oficina, fechamod, horamod, so the join SELECT must list this table's columns in that order.
     * The alias comes from actual when another DAO calls in, otherwise from the first Join taken
     * here. For example, index 1 reads columns 1 to 5 and passes 6 on to the next DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Statuswebservice o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Statuswebservice();
            o.setIdwebservice(rs.getInt(index++));
            o.setEstatus(rs.getInt(index++));
            o.setOficina(rs.getString(index++));
            o.setFechamod(rs.getDate(index++));
            o.setHoramod(rs.getTime(index++));
            
            // If a join remains, its DAO class is obtained from the injector and continues at the
            // advanced index, consuming the next Join from the shared iterator. This model is
            // added to the map that call returns, so the last DAO in the chain creates the map and
            // each earlier one adds to it as the calls return.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares before and after field by field and builds an UPDATE listing only the changed
     * columns. Ints compare with !=; strings and dates compare with null-aware checks and equals.
     */
    private String getShortUpdate(Statuswebservice before, Statuswebservice after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.statuswebservice SET ";
        if(before.getIdwebservice() != after.getIdwebservice()) {
            temp += "idwebservice = ?, ";
            lista.add(after.getIdwebservice());
        }
        if(before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getOficina() == null ? after.getOficina() != null : !before.getOficina().equals(after.getOficina())) {
            temp += "oficina = ?, ";
            lista.add(after.getOficina());
        }
        // A change from null to a value skips the first branch, then passes both the reference
        // check and the null check; when both are null the references match and the column is
        // skipped.
        if (before.getFechamod() != null) {
            if (!before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        } 
        else if (before.getFechamod() != after.getFechamod()) {
            if(before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null) {
            if (!before.getHoramod().equals(after.getHoramod())) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        } 
        else if (before.getHoramod() != after.getHoramod()) {
            if(before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // If any column was added, the trailing ", " is dropped and after's id is appended as the
        // last parameter. For example, only oficina changed gives SET oficina = ? WHERE
        // idwebservice = ? with the new oficina and the id; with no changes the result is an empty
        // string.
        if(!temp.equals("UPDATE syveto.statuswebservice SET ")) {
            temp = temp.substring(0, temp.length() -2);
            temp += " WHERE idwebservice = ?";
            lista.add(after.getIdwebservice());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
