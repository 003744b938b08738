/*
 * Reads and writes rows of the personal.garantiasolicitudprestamo table, whose rows pair an
 * integer idsolicitudprestamo key with an observaciones text. Each public database method opens
 * its own connection from the injected Persistencia for the configured server, runs one prepared
 * statement, and closes statement, result set and connection in its finally block. The CRUD and
 * query methods first store the SQL with its values filled in as lastQuery, which is passed to the
 * error log and returned by getLastQuery; edit then replaces it with a shorter UPDATE naming only
 * the changed columns. These methods catch SQL failures, log them and return -1 or null instead of
 * throwing. getMapFromRS walks a JoinBuilder's join list and hands the rest of the iterator to the
 * next join's DAO, so one joined row becomes one ModelMap holding a model per alias.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Garantiasolicitudprestamo;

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
import java.util.Objects;
import java.util.logging.Level;

public class GarantiasolicitudprestamoDao implements GenericDao<Garantiasolicitudprestamo>
{
    /**
     * Source of connections; every database method asks it for a fresh connection and closes that
     * connection before returning.
     */
    protected Persistencia persistencia ;
    /**
     * Server name passed to persistencia.connect, injected under the name "Server13".
     */
    protected String server ;
    /**
     * Set to "" at the start of each CRUD and query method (getCurrentDate leaves it alone), so it
     * shows only the latest call made on this instance.
     */
    protected String lastQuery= "" ;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.garantiasolicitudprestamo" ;
    private static final String FIND_BY_BASE = "SELECT * FROM personal.garantiasolicitudprestamo" ;
    private static final String FIND_BY_ID = "SELECT * FROM personal.garantiasolicitudprestamo WHERE idsolicitudprestamo = ? " ;
    /**
     * No column list is given, so the two values bind by the table's column order: create binds
     * idsolicitudprestamo first, then observaciones.
     */
    private static final String INSERT = "INSERT INTO personal.garantiasolicitudprestamo VALUES (?,?)" ;
    private static final String DELETE = "DELETE FROM personal.garantiasolicitudprestamo WHERE idsolicitudprestamo = ? " ;
    /**
     * Only observaciones is written; the key serves just as the WHERE value, so edit cannot change
     * a row's key.
     */
    private static final String UPDATE = "UPDATE personal.garantiasolicitudprestamo SET " +
                                                  "observaciones = ? WHERE idsolicitudprestamo = ?";
    
    @Inject
    public GarantiasolicitudprestamoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server= server ;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }
    
    @Override
    public long create(Garantiasolicitudprestamo o)
    {
        lastQuery= "" ;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key =-1 ;
        
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1 ;
            pp.setInt(i++, o.getIdsolicitudprestamo());
            pp.setString(i++, o.getObservaciones());
            // Built before execution so that a failing statement is logged with its actual values.
            lastQuery= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst()) ;
            
            // executeUpdate gives the number of rows inserted, not a generated key; a single-row
            // insert returns 1.
            key = ps.executeUpdate() ;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
            // -1 marks failure; the finally block still closes the statement and connection.
            return -1 ;
        }
        finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key ;
    }

    @Override
    public int edit(Garantiasolicitudprestamo obj)
    {
        lastQuery= "" ;
        // The current row is loaded by key first (on its own connection, which also resets
        // lastQuery); if no row matches, edit returns -1 without running the UPDATE.
        Garantiasolicitudprestamo original = find(obj);
        
        if(original!= null)
        {
            int key =-1 ;
            Garantiasolicitudprestamo o = obj ;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1 ;
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdsolicitudprestamo());
                lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst()) ;

                // Row count of the update: 1 when the key matched, 0 when it did not.
                key = ps.executeUpdate() ;
                // Any call that does not throw yields at least 0, so on success lastQuery always
                // becomes the change-only form, e.g. original "a" changed to "b" for key 7 gives
                // the UPDATE setting observaciones with b and 7 filled in, and no changes give "".
                if(key>=0)
                    lastQuery= getShortUpdate(original, o) ;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
                return -1 ;
            }
            finally 
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key ;
        }
        
        return -1 ;
    }

    @Override
    public int remove(Garantiasolicitudprestamo o)
    {
        lastQuery= "" ;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key =-1 ;
        
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1 ;
            // Only the key of o is used; its other fields are ignored. The returned count is 0
            // when no row has that key.
            pp.setInt(i++, o.getIdsolicitudprestamo());
            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst()) ;

            key = ps.executeUpdate() ;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
            return -1 ;
        }
        finally 
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key ;
    }
    
    @Override
    public Garantiasolicitudprestamo find(Garantiasolicitudprestamo o)
    {
        lastQuery= "" ;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1 ;
            // The lookup uses only the key; on a match the caller's object is not changed but
            // replaced by a new one built from the row.
            pp.setInt(i++, o.getIdsolicitudprestamo());
            lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst()) ;

            rs = ps.executeQuery() ;
            
            // Only the first row is read. A missing row returns null, the same value returned
            // after an error.
            if(rs.next())
                o = getEntityFromRS(rs);
            else
                return null ;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
            return null ;
        }
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o ;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null JoinBuilder gives an empty list without contacting the database.
        if(jb == null)
            return new ArrayList<>() ;
        
        lastQuery = "" ;
        ModelMap mm = null ;
        List<ModelMap> list = new ArrayList<>();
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
                // WHERE is added only when there are values to bind; otherwise getPreparedCriteria
                // is appended as it stands, so any keyword it needs must be part of its own text.
                // Example: values [5] and criteria "a.x = ?" give jb's SQL followed by " WHERE a.x
                // = ?".
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+ " WHERE "+ cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
            }

            int i=1 ;
            
            if(cb != null )
            {
                if(cb.getValuesList()!= null)
                {
                    // Placeholders are filled in list order starting at 1, so the list must follow
                    // the order of the ? marks in the criteria.
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value) ;
                    
                    lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList()) ;
                }
                else
                    lastQuery= jb.toString()+ cb.getPreparedCriteria();
            }
            else
                lastQuery= jb.toString() ;
            
            rs = ps.executeQuery() ;
            
            while(rs.next())
            {
                // A new iterator is made for every row so that each row starts again at the first
                // join, whose alias belongs to this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null) ;
                
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch(Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
            // null signals failure, while a query that matches nothing returns an empty list.
            return null ;
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Garantiasolicitudprestamo> findBy(CriteriaBuilder cb)
    {
        lastQuery = "" ;
        Garantiasolicitudprestamo o = null ;
        List<Garantiasolicitudprestamo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            if (cb == null)
            {
                // Without criteria every row of the table is selected.
                ps = conn.prepareStatement(FIND_BY_BASE); 
            }
            else 
            {
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
            }

            int i=1 ;
            
            if(cb != null )
            {
                if(cb.getValuesList()!= null)
                {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value) ;
                    
                    lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList()) ;
                }
                else
                    lastQuery= FIND_BY_BASE+ cb.getPreparedCriteria();
            }
            else
                lastQuery= FIND_BY_BASE ;
            
            rs = ps.executeQuery() ;
            
            // Rows are mapped by their unqualified column names through getEntityFromRS.
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o!= null)
                {
                    list.add(o);
                }
            }
            return list;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
            return null ;
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Garantiasolicitudprestamo> findAll()
    {
        // Passing null makes findBy run FIND_BY_BASE with no criteria.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "" ;
        PreparedStatement ps = null ;
        ResultSet rs = null ;
        int rows = 0 ;
        Connection conn = persistencia.connect(server);
        
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(query); 
            }
            else 
            {
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+ " WHERE "+ cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
            }

            int i=1 ;
            
            if(cb != null )
            {
                if(cb.getValuesList()!= null)
                {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value) ;
                    
                    lastQuery= DBUtils.getQueryFromprepareStatement(query+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList()) ;
                }
                else
                    lastQuery= query+ cb.getPreparedCriteria();
            }
            else
                lastQuery= query ;
            
            rs = ps.executeQuery() ;

            if(rs.next())
            {
                rows = rs.getInt(1) ;
            }
            
            return rows ;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()) ;
            return -1 ;
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Uses the table's own COUNT statement as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            // Reads the database server's clock, not the JVM's, and does not touch lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery() ;
            
            if(rs.next())
            {
                // java.sql.Timestamp extends java.util.Date, so the value is returned without
                // conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o ;
            }
            else
                return null ;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace()) ;
            return null ;
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Garantiasolicitudprestamo getEntityFromRS(ResultSet rs) throws SQLException
    {
        Garantiasolicitudprestamo o = null ;
        // Reads the row the cursor is on and does not move it; a null result set gives null.
        if(rs != null)
        {
            o = new Garantiasolicitudprestamo();
            o.setIdsolicitudprestamo(rs.getInt("idsolicitudprestamo"));
            o.setObservaciones(rs.getString("observaciones"));

            return o ;
        }
        else
            return null ;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null ;
        Garantiasolicitudprestamo o = null ;
        
        if(rs != null && join != null)
        {
            String alias = null ;
            
            // actual is the Join the calling DAO already took from the iterator for this table; at
            // the top level it is null, so the alias comes from the next join.
            if(actual!=null)
                alias = actual.getAlias() ;
            else
            {
                if(join.hasNext())
                {
                    Join j = join.next() ;
                    alias = j.getAlias() ;
                }
            }
            
            o = new Garantiasolicitudprestamo();
            // Columns are looked up as "alias.column". With an empty iterator and no actual, alias
            // stays null and the label becomes "null.idsolicitudprestamo".
            o.setIdsolicitudprestamo(rs.getInt(alias+".idsolicitudprestamo"));
            index++ ;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++ ;
            
            // The next join is handled by its own DAO, taken from the Guice injector, which reads
            // its columns and continues down the iterator. The last DAO in the chain creates the
            // ModelMap, and each earlier one adds its model after the recursive call returns.
            // Example: joins A (this table) and B give a map with B's model added first and then
            // A's.
            if(join.hasNext())
            {
                Join j = join.next() ;
                
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.") ;

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao()) ;
                mc = dao.getMapFromRS(rs, index, join, j) ;
            }
            else
                mc= new ModelMap(new HashMap<>()) ;
            
            mc.addModel(alias, o);
        }
        return mc ;
    }
    
    private String getShortUpdate(Garantiasolicitudprestamo before, Garantiasolicitudprestamo after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>() ;
        String temp = "UPDATE personal.garantiasolicitudprestamo SET " ;
        
        // Both objects carry the same key here, because original was fetched by obj's key, so in
        // practice only observaciones can be listed.
        if(before.getIdsolicitudprestamo()!= after.getIdsolicitudprestamo())
        {
            temp+= "idsolicitudprestamo = ?, " ;
            lista.add(after.getIdsolicitudprestamo());
        }
        // Objects.equals treats two nulls as equal and one null as a change.
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones()))
        {
            temp+= "observaciones = ?, " ;
            lista.add(after.getObservaciones());
        }
        
        // If the text still equals the bare prefix, nothing changed.
        if(!temp.equals("UPDATE personal.garantiasolicitudprestamo SET "))
        {
            temp= temp.substring(0, temp.length()-2) ; //Remuevo ultima coma y espacio
            temp+= " WHERE idsolicitudprestamo = ?" ;
            // The WHERE value is added last so that it matches the final placeholder.
            lista.add(after.getIdsolicitudprestamo());
            return DBUtils.getQueryFromprepareStatement(temp, lista) ;
        }
        
        // An empty result means the update changed no column.
        return "" ;
    }
}
