/*
 * Reads and writes rows of the clientes.promocion_tarifaunica table through JDBC, turning each row
 * into a Promocion_tarifaunica with four columns: idtarifaunica, idpromocion, idcampo and tarifa.
 * Each public operation opens its own connection from the injected Persistencia for the configured
 * server and builds a prepared statement. It keeps a readable form of the SQL in lastQuery and
 * closes the result set, statement and connection in a finally block. Failures are logged together
 * with that SQL and come back as -1 or null rather than as exceptions. Join queries are read
 * through a chain of getMapFromRS calls, where each DAO reads its own aliased columns and passes
 * the join iterator on to the next DAO.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_tarifaunica;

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

public class Promocion_tarifaunicaDao implements GenericDao<Promocion_tarifaunica>
{
    /**
     * Supplies a fresh connection for every operation; this DAO keeps no connection open between
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * Name of the server passed to persistencia.connect, injected under the name Server13.
     */
    protected String server;
    /**
     * SQL text of the most recent operation with its parameters filled in, for logs and callers.
     * Every operation except getCurrentDate first resets it to empty. It is an instance field, so
     * one DAO shared across threads would mix values from different calls.
     */
    protected String lastQuery;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_tarifaunica";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion_tarifaunica";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion_tarifaunica WHERE idtarifaunica = ? ";
    /**
     * Positional insert with no column list, so the four placeholders must follow the table's own
     * column order, which create fills as idtarifaunica, idpromocion, idcampo, tarifa.
     */
    private static final String INSERT = "INSERT INTO clientes.promocion_tarifaunica VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.promocion_tarifaunica WHERE idtarifaunica = ? ";
    /**
     * The key is the last placeholder, so edit binds the three data columns first and
     * idtarifaunica fourth.
     */
    private static final String UPDATE = "UPDATE clientes.promocion_tarifaunica SET idpromocion = ?, idcampo = ?, tarifa = ?"
            + " WHERE idtarifaunica = ?";
    
    /**
     * Guice calls this constructor, supplying the Persistencia binding and the string bound under
     * the name Server13.
     */
    @Inject
    public Promocion_tarifaunicaDao(Persistencia persistencia, @Named("Server13") String server)
    {
        super();
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery()
    {
        return this.lastQuery;
    }
    
    /**
     * Inserts the entity, including its caller-chosen idtarifaunica. It returns the affected row
     * count from executeUpdate, not a generated key, or -1 after a logged SQLException.
     */
    public long create(Promocion_tarifaunica o) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try 
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtarifaunica());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdcampo());
            pp.setDouble(i++, o.getTarifa());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // For a single-row INSERT this count is 1 on success.
            long key = ps.executeUpdate();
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
     * Updates the row whose idtarifaunica matches obj. It returns the affected row count, or -1
     * when no such row exists or the update fails.
     */
    public int edit(Promocion_tarifaunica obj) 
    {
        lastQuery = "";
        // Loads the stored row first: a missing row ends the call with -1, and the loaded copy is
        // later diffed against obj. find overwrites lastQuery with its own SELECT.
        Promocion_tarifaunica original = find(obj);
        
        if(original != null)
        {
            Promocion_tarifaunica o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try 
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdcampo());
                pp.setDouble(i++, o.getTarifa());
                pp.setInt(i++, o.getIdtarifaunica());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                
                // executeUpdate never returns a negative count, so after a successful update
                // lastQuery is always replaced by the diff-only form. It becomes empty when no
                // column changed.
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
     * Deletes by idtarifaunica only; the other fields of o are ignored. It returns the number of
     * rows deleted (0 if none matched) or -1 on error.
     */
    public int remove(Promocion_tarifaunica o) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try 
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtarifaunica());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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
     * Looks up one row by the idtarifaunica of o. It returns a new entity built from the row, or
     * null when the row is missing or a SQLException occurs.
     */
    public Promocion_tarifaunica find(Promocion_tarifaunica o)  
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try 
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtarifaunica());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is read; the id is used as a unique key.
            if (!rs.next()) return null;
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
     * Runs the join SELECT built by jb, optionally filtered by cb, and returns one ModelMap per
     * result row that holds every joined entity under its alias.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // No join description means no query; an empty list comes back without opening a
        // connection.
        if(jb == null)
            return new ArrayList<ModelMap>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            // A non-empty value list means the criteria text is a bare condition that needs "
            // WHERE " in front. Otherwise the criteria text is appended as is, for example an
            // ORDER BY clause.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            
            int i = 1;
            
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    // Binds criteria values in list order starting at placeholder 1. They must
                    // line up with the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), 
                            cb.getValuesList());
                }
                else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            
            while(rs.next())
            {
                // Starts the chain at index 1 with a new iterator for each row. The first Join
                // gives this table's alias, and each later Join's DAO reads its own columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch(Exception ex)
        {
            // Catches every Exception, including the reflection exceptions from getMapFromRS and
            // the RuntimeException for a join without a DAO, so callers get null instead.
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
     * Plain SELECT * on this table, with the same criteria rules as the join version. It returns
     * null on a SQLException and an empty list when no row matches.
     */
    public List<Promocion_tarifaunica> findBy(CriteriaBuilder cb) 
    {
        lastQuery = "";
        Promocion_tarifaunica o = null;
        List<Promocion_tarifaunica> list = new ArrayList<Promocion_tarifaunica>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try 
        {
            // With cb null, the whole table is read, which is how findAll works.
            if (cb == null) 
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            
            int i = 1;
            
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), 
                            cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            // getEntityFromRS returns null only for a null ResultSet, so in practice every row is
            // added.
            while (rs.next()) 
            {
                o = getEntityFromRS(rs);
                if(o != null)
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
     * Passes null criteria, so the result is an unfiltered SELECT * FROM
     * clientes.promocion_tarifaunica.
     */
    public List<Promocion_tarifaunica> findAll() 
    {
        return findBy(null);
    }
    
    /**
     * Runs a caller-supplied count query, with cb appended by the same WHERE rules as findBy. It
     * reads the first column of the first row.
     */
    public int getCount(CriteriaBuilder cb, String query) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0 ;
        Connection conn = persistencia.connect(server);
        
        try 
        {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            
            int i = 1;
            
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), 
                            cb.getValuesList());
                }
                else
                    lastQuery = query+cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            
            rs = ps.executeQuery();
            
            // If the query returns no row, the count stays 0; -1 is kept for a SQL error.
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } 
        catch (SQLException e) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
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
     * Counts rows of this table matching cb, using GET_COUNT as the base query.
     */
    public int getCount(CriteriaBuilder cb) 
    {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Counts every row, because null criteria leave GET_COUNT unchanged.
     */
    public int getCount() 
    {
        return getCount(null);
    }
    
    /**
     * Asks the database server for its current time rather than the JVM clock. It returns null if
     * no row comes back or on error, and it leaves lastQuery untouched.
     */
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            // java.sql.Timestamp is a subclass of java.util.Date, so the value is returned without
            // conversion.
            Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
                    Thread.currentThread().getStackTrace());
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
     * Maps the current row by plain column names, as in SELECT * results. The caller must already
     * have moved the cursor with next().
     */
    public Promocion_tarifaunica getEntityFromRS(ResultSet rs) throws SQLException
    {
        Promocion_tarifaunica o = null;
        
        if(rs != null)
        {
            o = new Promocion_tarifaunica(); 
            o.setIdtarifaunica(rs.getInt("idtarifaunica"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdcampo(rs.getInt("idcampo"));
            o.setTarifa(rs.getDouble("tarifa"));
            return o;
        }
        return null;
    }
    
    /**
     * Reads this table's columns for the current row under a join alias, then hands off to the
     * next join's DAO. The result is one ModelMap filled in as the recursion unwinds. For a join
     * of this table and one other, the other DAO creates the map and adds its model, and then this
     * call adds its entity under its own alias.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws InstantiationException, IllegalAccessException, SQLException 
    {
        ModelMap mc = null;
        Promocion_tarifaunica o = null;
        
        if(rs != null && join != null)
        {
            String alias = null;
            
            // A caller further up the chain passes the Join that chose this DAO. The first call
            // gets null and takes the alias from the iterator's first element.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Promocion_tarifaunica();
            // Columns are read by the label alias.column, so the join SELECT must label them that
            // way. The index moves by 4 to pass the column position on to the next DAO.
            o.setIdtarifaunica(rs.getInt(alias+"."+"idtarifaunica")); index++;
            o.setIdpromocion(rs.getInt(alias+"."+"idpromocion")); index++;
            o.setIdcampo(rs.getInt(alias+"."+"idcampo")); index++;
            o.setTarifa(rs.getDouble(alias+"."+"tarifa")); index++;
            
            // The shared iterator makes the joins be consumed in JoinBuilder order, one per DAO
            // along the chain.
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    
                // The next DAO comes from the Guice injector using the class stored on the Join.
                // It continues with the same iterator and the updated index.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<String, Object>());
            // The entity is added after the deeper DAOs return, so the map holds all joined
            // entities by alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(Promocion_tarifaunica before, Promocion_tarifaunica after) throws SQLException
    {
        // Collects bind values in the same order as the SET placeholders appended below, followed
        // by the key.
        ArrayList<Object> lista = null;
        String temp = "UPDATE clientes.promocion_tarifaunica SET ";
        lista = new ArrayList<Object>();
        
        if(before.getIdtarifaunica() != after.getIdtarifaunica())
        {
            temp += "idtarifaunica = ?, ";
            lista.add(after.getIdtarifaunica());
        }
        
        if(before.getIdpromocion() != after.getIdpromocion())
        {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }
        
        if(before.getIdcampo() != after.getIdcampo())
        {
            temp += "idcampo = ?, ";
            lista.add(after.getIdcampo());
        }
        
        // Compares the doubles exactly, so any difference in value, however small, counts as a
        // change.
        if(before.getTarifa() != after.getTarifa())
        {
            temp += "tarifa = ?, ";
            lista.add(after.getTarifa());
        }
        
        // If the text is still the bare prefix, no column differed and the result is an empty
        // string.
        if(!temp.equals("UPDATE clientes.promocion_tarifaunica SET "))
        {
            // Removes the trailing ", " left by the last appended column, for example "tarifa = ?,
            // " becomes "tarifa = ?".
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idtarifaunica = ?";
            lista.add(after.getIdtarifaunica());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
