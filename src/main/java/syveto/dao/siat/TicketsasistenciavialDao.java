/*
 * Reads and writes rows of siat.ticketsasistenciavial. Each public method opens its own connection
 * from the injected Persistencia for the configured server, runs one statement, and closes the
 * result set, statement and connection in a finally block. An SQLException is logged with the text
 * held in lastQuery and turned into a sentinel: -1 for writes and counts, null for lookups and
 * lists. lastQuery is instance state that each call overwrites. edit runs find first, then
 * rewrites lastQuery as an UPDATE that lists only the changed columns. The join variant of findBy
 * hands each row to getMapFromRS, which chains into the DAOs of the joined tables.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Ticketsasistenciavial;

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

/**
 * Implements GenericDao for Ticketsasistenciavial; between calls it keeps only the server name and
 * the last query text, never a connection.
 */
public class TicketsasistenciavialDao implements GenericDao<Ticketsasistenciavial>{
    
    // Persistencia
    protected Persistencia persistencia;
    // Nombre del server 
    protected String server;
    // para creación de logs
    protected String lastQuery = "";
      
    //queries 
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.ticketsasistenciavial";
    /**
     * Base of findBy(cb) and findAll; criteria text goes after it, either directly or after "
     * WHERE ".
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.ticketsasistenciavial";
    private static final String FIND_BY_ID = "SELECT * FROM siat.ticketsasistenciavial WHERE idticket = ? ";
    /**
     * Columns are positional: the first (idticket) gets null and create reads the generated key
     * back, then ticket and year are bound in that order.
     */
    private static final String INSERT ="INSERT INTO siat.ticketsasistenciavial VALUES (null,?,?)";
    private static final String DELETE = "DELETE FROM siat.ticketsasistenciavial WHERE idticket = ? ";
    /**
     * Always writes both ticket and year, whether or not they changed; parameters are bound as
     * ticket, year, idticket.
     */
    private static final String UPDATE = "UPDATE siat.ticketsasistenciavial SET ticket = ?, year = ? WHERE idticket = ?"; 
    
    /**
     * Guice supplies the Persistencia and the String bound under the name "Server13"; that name is
     * passed to persistencia.connect on every call.
     */
    @Inject
    public TicketsasistenciavialDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL of the most recent call with its values filled in, or "" if that call failed
     * before building it.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts ticket and year and returns the generated idticket, or -1 on SQLException. The
     * object passed in does not receive the new id.
     */
    @Override
    public long create(Ticketsasistenciavial o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getTicket());
            pp.setInt(i++, o.getYear());
            // Built before execution, so a failure is logged with the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count and is replaced by the generated key when the
            // driver returns one; e.g. 1 row inserted with new id 57 returns 57. With no generated
            // key, the row count itself is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);                
            }
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            // Resources are closed in reverse order of opening, the connection last.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
       
    /**
     * Returns -1 when find gets no stored row for obj's idticket or on SQLException; otherwise
     * returns executeUpdate's row count.
     */
    @Override
    public int edit(Ticketsasistenciavial obj)
    {
        lastQuery = "";
        // find opens and closes its own connection, so the lookup and the update run on separate
        // connections with no transaction spanning both.
        Ticketsasistenciavial original = find(obj);
        if(original != null)
        {
            Ticketsasistenciavial o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                 pp.setString(i++, o.getTicket()) ;
                 pp.setInt(i++, o.getYear()) ;
               pp.setInt(i++, o.getIdticket());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by getShortUpdate's text, which names
                // only the columns that differ from the stored row, or by "" when none differ.
                if(key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } 
            catch (SQLException ex) 
            {             
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
        
    /**
     * Deletes by idticket alone; the other fields are ignored. Returns the number of rows deleted,
     * 0 for an unknown id, or -1 on SQLException.
     */
    @Override
    public int remove(Ticketsasistenciavial o) {        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
        
        ps = conn.prepareStatement(DELETE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdticket());
        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
        int key = ps.executeUpdate();
        
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads only the argument's idticket and returns a new object built from the matching row. It
     * returns null both when no row matches and on SQLException, so callers cannot tell the two
     * apart.
     */
    @Override
    public Ticketsasistenciavial find(Ticketsasistenciavial o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdticket());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
        /**
         * Returns an empty list when jb is null, without touching the database or lastQuery. The
         * SQL is jb.toString() plus the criteria. It catches Exception, not only SQLException,
         * because getMapFromRS can also throw reflection and runtime exceptions; any of these
         * makes the method return null.
         */
        @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
       
        if (jb == null)
            return new ArrayList<ModelMap>(); 
        
        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // " WHERE " is inserted only when the criteria carry values; otherwise the
                // criteria text is appended as is and must bring its own separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                {
                    ps =conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria());
                }
                else
                    ps =conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
            {
                // Values are bound positionally from 1 in list order, matching the ? placeholders
                // in getPreparedCriteria.
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), 
                            cb.getValuesList());
                }
                else
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while (rs.next()) 
            {
                // Each row gets a fresh iterator over the join list, so the chain starts at the
                // first join every time; a row mapped to null is skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch (Exception ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
       
    }
        
    /**
     * Uses the same criteria handling as the join overload, but over FIND_BY_BASE, and maps rows
     * with getEntityFromRS. Null cb selects every row. Returns an empty list when nothing matches
     * and null on SQLException.
     */
    @Override
    public List<Ticketsasistenciavial> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ticketsasistenciavial o;
        List<Ticketsasistenciavial> list = new ArrayList<Ticketsasistenciavial>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else
            {
                if (cb.getValuesList() != null && ! cb.getValuesList().isEmpty())
                    ps =conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
                else
                    ps =conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
                
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) 
            {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }            
            return list;
        }
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria make findBy run the bare SELECT with no WHERE.
     */
    @Override
    public List<Ticketsasistenciavial> findAll() {
        return findBy(null);
    }

    /**
     * query is the caller's base SQL, and criteria are added as in findBy. Returns the first
     * column of the first row, 0 when there is no row, or -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try 
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else
            {
                if (cb.getValuesList() != null && ! cb.getValuesList().isEmpty())
                    ps =conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
                else
                    ps =conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE "+cb.getPreparedCriteria(), 
                            cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next()) 
            {
                rows = rs.getInt(1);
            }
            
            return rows;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }   
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts the rows matching cb over the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    /**
     * With null criteria, GET_COUNT runs unchanged and counts every row.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Takes the time from the database server's clock rather than the JVM's. Returns null when
     * there is no row or on SQLException. It leaves lastQuery untouched and logs the literal query
     * instead.
     */
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps =conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the current row by unqualified column name, so the caller must already have moved the
     * cursor with next(). Returns null for a null rs.
     */
    @Override
    public Ticketsasistenciavial getEntityFromRS(ResultSet rs) throws SQLException
    {
        Ticketsasistenciavial o = null;
        if (rs != null)
        {
            o = new Ticketsasistenciavial();
            o.setIdticket(rs.getInt("idticket"));
            o.setTicket(rs.getString("ticket"));
            o.setYear(rs.getInt("year"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from the current row using alias-qualified columns. If joins
     * remain, it resolves the next join's DAO and recurses. The deepest DAO creates the ModelMap,
     * and each level adds its model under its alias on the way back. Returns null when rs or join
     * is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        Ticketsasistenciavial o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            // actual is the join describing this table; on the first call it is null, and the
            // first join is taken from the iterator instead.
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext())
            {
                Join j =join.next();
                alias = j.getAlias();
            }
            o = new Ticketsasistenciavial();
            o.setIdticket(rs.getInt(alias+".idticket" ));
            // index is advanced once per column read, so a call starting at 1 hands 4 to the next
            // DAO; the columns themselves are read by alias name, not by index.
            index ++; 
            o.setTicket(rs.getString(alias+".ticket" ));
            index ++; 
            o.setYear(rs.getInt(alias+".year" ));
            index ++;
            if (join.hasNext())
            {
                Join j =join.next();
               
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The join's DAO class is instantiated through the injector, and the same iterator
                // is passed on, so each DAO consumes the next join.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());            
                mc = dao.getMapFromRS(rs, index, join,j);            
             }
            else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
            }
        
        return mc;
    }
    
    /**
     * Builds log text only; it is never executed. For each column that differs it adds "col = ?, "
     * and the new value, then drops the trailing ", " and adds WHERE on the new idticket. E.g. id
     * 5 with ticket "A" changed to "B" gives UPDATE ... SET ticket = 'B' WHERE idticket = 5,
     * values filled in by DBUtils. Returns "" when nothing differs.
     */
    private String getShortUpdate(Ticketsasistenciavial before, Ticketsasistenciavial after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.ticketsasistenciavial SET ";
        if(before.getIdticket() != after.getIdticket())
        {
            temp += "idticket = ?, ";
            lista.add(after.getIdticket());
        }
        if(!before.getTicket().equals(after.getTicket()))
        {
            temp += "ticket = ?, ";
            lista.add(after.getTicket());
        }
        if(before.getYear() !=  after.getYear())
        {
            temp += "year = ?, ";
            lista.add(after.getYear());
        }
        // The prefix is unchanged only when no column differs.
        if(!temp.equals("UPDATE siat.ticketsasistenciavial SET "))
        {
            // Strips the ", " left after the last column.
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE idticket = ?";
            lista.add(after.getIdticket());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
        
}
