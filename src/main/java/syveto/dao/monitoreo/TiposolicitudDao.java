/*
 * Reads and writes rows of the monitoreo.tiposolicitud table as Tiposolicitud objects through the
 * GenericDao contract. Each database method opens its own connection with
 * persistencia.connect(server), prepares and binds a statement, records the statement text with
 * its values filled in, runs it, and closes everything in finally. An SQLException is logged
 * together with that text, and the method then returns -1 or null instead of throwing. edit calls
 * find first to load the stored row, and after updating it replaces the recorded text with one
 * listing only the changed columns. getMapFromRS walks a join chain by handing each row to the DAO
 * of the next join.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Tiposolicitud;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TiposolicitudDao implements GenericDao<Tiposolicitud>
{
    /**
     * Only a source of connections: no connection is kept between calls, because every method
     * closes the one it opened.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance record of the most recent statement, with its parameters rendered in. Most
     * methods reset it at the start, so a later call on the same instance overwrites it. The error
     * log and getLastQuery both read it.
     */
    protected String lastQuery = "";
    
    
    /**
     * Default base for getCount(cb); criteria text is appended to it in the same way as for the
     * SELECTs.
     */
    private static final String GET_COUNT   = "SELECT COUNT(*) FROM monitoreo.tiposolicitud";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.tiposolicitud";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.tiposolicitud WHERE idtiposolicitud = ? ";
    /**
     * Positional insert: create binds the six values in the order idtiposolicitud, nombre,
     * estatus, idpersonal, fechamod, ciber, so this relies on the table declaring its columns in
     * that order.
     */
    private static final String INSERT = "INSERT INTO monitoreo.tiposolicitud VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.tiposolicitud WHERE idtiposolicitud = ? ";
    /**
     * The key is the sixth and last placeholder, so edit binds the five data columns first and the
     * id last.
     */
    private static final String UPDATE = "UPDATE monitoreo.tiposolicitud SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, ciber = ? WHERE idtiposolicitud = ?";
    
    
    
    /**
     * Built by Guice, with the server name taken from the binding named "Server13".
     */
    @Inject
    public TiposolicitudDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    
    /**
     * Returns whatever the last call on this instance recorded; after an edit that changed nothing
     * this is an empty string.
     */
    public String getLastQuery()
    {
        return this.lastQuery;
    }
    
    
    /**
     * Returns the executeUpdate row count, which is 1 when one row is inserted, rather than a
     * generated key. It returns -1 on SQLException.
     */
    @Override
    public long create(Tiposolicitud o)
    {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = this.persistencia.connect(this.server);
        
        try
        {
            ps = conn.prepareStatement(INSERT);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            
            pp.setInt(i++, o.getIdtiposolicitud());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date is converted to a java.sql.Timestamp through its millisecond
            // value; a null date is bound as null.
            pp.setTimestamp(i++, (o.getFechamod()!= null)? new Timestamp(o.getFechamod().getTime()): null);
            pp.setInt(i++, o.getCiber());            
            
            // Recorded before executing, so a failure is logged with the exact statement that was
            // attempted.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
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
     * Returns -1 without writing anything when find yields null, either because no row has this id
     * or because the lookup failed. In that case lastQuery still holds the lookup statement.
     */
    @Override
    public int edit(Tiposolicitud obj)
    {
        lastQuery = "";
        
        // find opens and closes its own connection, so the stored row is read before the update
        // connection is opened.
        final Tiposolicitud original = find(obj);
        
        if( original != null )
        {
            final Tiposolicitud  o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            
            Connection conn = this.persistencia.connect(this.server);
            
            try
            {
                ps = conn.prepareStatement(UPDATE);
                
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;
                
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, (o.getFechamod()!= null)? new Timestamp(o.getFechamod().getTime()): null);
                pp.setInt(i++, o.getCiber());                
                // The id is only used in the WHERE clause, so edit can never change a row's key.
                pp.setInt(i++, o.getIdtiposolicitud());
                
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // A successful executeUpdate is never negative, so after any success the full
                // UPDATE text is replaced by the changed-columns form. For example, if only nombre
                // differs, lastQuery ends up as "UPDATE monitoreo.tiposolicitud SET nombre = ?
                // WHERE idtiposolicitud = ?" with both values rendered. If nothing differs,
                // lastQuery becomes "".
                if( key >= 0 )
                    this.lastQuery = getShortUpdate(original, o);
                
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else
            return -1;
    }
    
    
    /**
     * Deletes by id alone and reads no other field of o. It returns 0 when no row matches and -1
     * on SQLException.
     */
    @Override
    public int remove(Tiposolicitud o)
    {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = this.persistencia.connect(this.server);
        
        try
        {
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            
            pp.setInt(i++, o.getIdtiposolicitud());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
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
     * Only the id of the argument is read. The result is a new object built from the first
     * matching row, or null when there is no row or an error occurs; the caller's object is left
     * untouched.
     */
    @Override
    public Tiposolicitud find(Tiposolicitud o)
    {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = this.persistencia.connect(this.server);
        
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            
            pp.setInt(i++, o.getIdtiposolicitud());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            if( !rs.next() )
                return null;
                
            o = getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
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
     * A null JoinBuilder gives an empty list before lastQuery is reset. This overload catches
     * every Exception, including the RuntimeException thrown by getMapFromRS, and then returns
     * null rather than an empty list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if( jb == null )
            return new ArrayList<>();
        
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = this.persistencia.connect(this.server);
        
        try
        {
            try
            {
                if( cb == null )
                {
                    ps = conn.prepareStatement(jb.toString());
                }
                else if( cb.getValuesList()!= null && !cb.getValuesList().isEmpty() )
                {
                    // " WHERE " is inserted only when the criteria carry values. Otherwise the
                    // criteria text is appended with no separator, so it must supply its own
                    // leading space or keyword.
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }

                int i = 1;
                
                if( cb!= null )
                {
                    if( cb.getValuesList() != null )
                    {
                        // Values are bound from position 1 in list order, so the placeholders in
                        // getPreparedCriteria must appear in the same order as getValuesList.
                        for( Object value : cb.getValuesList() )
                            ps.setObject(i++, value);

                        this.lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE "
                                                                             + cb.getPreparedCriteria(), cb.getValuesList() );
                    }
                    else
                    {
                        this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                }
                else
                {
                    this.lastQuery = jb.toString();
                }

                rs = ps.executeQuery();

                while( rs.next() )
                {
                    // Each row starts at index 1 with a fresh iterator over the join list, so
                    // every row walks the whole join chain again. Passing null as the current join
                    // makes the first join supply this table's alias.
                    mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
                    
                    if( mm != null )
                        list.add(mm);
                }
                
                return list;
            }
            catch(Exception ex)
            {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
                return null;
            }
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    
    /**
     * Same pattern as the join overload, but it builds Tiposolicitud objects directly. It returns
     * an empty list when no row matches and null on SQLException.
     */
    @Override
    public List<Tiposolicitud> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        
        Tiposolicitud o = null;
        List<Tiposolicitud> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = this.persistencia.connect(this.server);
        
        try
        {
            try
            {
                if( cb == null )
                {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }
                else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }

                int i = 1;
                
                if( cb != null )
                {
                    if( cb.getValuesList() != null )
                    {
                        for( Object value : cb.getValuesList() )
                            ps.setObject(i++, value);

                        this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                    {
                        this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                }
                else
                {
                    this.lastQuery = FIND_BY_BASE;
                }

                rs = ps.executeQuery();

                while( rs.next() )
                {
                    o = getEntityFromRS(rs);
                    
                    if( o != null )
                        list.add(o);
                }
                
                return list;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
                return null;
            }
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    
    @Override
    public List<Tiposolicitud> findAll()
    {
        // A null CriteriaBuilder selects FIND_BY_BASE with nothing appended, which reads the whole
        // table.
        return findBy(null);
    }
    
    
    /**
     * The query argument is the base SELECT, and criteria are appended as in findBy. The result is
     * column 1 of the first row: 0 if the result set is empty, and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query )
    {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        int rows = 0;
        
        Connection conn = this.persistencia.connect(this.server);
        
        try
        {
            try
            {
                if( cb == null )
                {
                    ps = conn.prepareStatement(query);
                }
                else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }

                int i = 1;
                
                if( cb != null )
                {
                    if( cb.getValuesList() != null )
                    {
                        for( Object value : cb.getValuesList() )
                            ps.setObject(i++, value);

                        this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                    {
                        this.lastQuery = query + cb.getPreparedCriteria();
                    }
                }
                else
                {
                    this.lastQuery = query;
                }

                rs = ps.executeQuery();

                if( rs.next() )
                    rows = rs.getInt(1);
                
                return rows;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
                return -1;
            }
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
        // getCount() goes through getCount(null) to getCount(null, GET_COUNT), which counts every
        // row.
        return getCount( cb, GET_COUNT );
    }
    
    
    @Override
    public int getCount()
    {
        return getCount(null);
    }
    
    
    /**
     * Reads the database server's clock rather than the JVM's and leaves lastQuery untouched. The
     * result is the Timestamp itself, which is a Date subclass, or null if there is no row or an
     * error occurs.
     */
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = this.persistencia.connect(this.server);
        
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if( !rs.next() )
                return null;
            
            Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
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
     * Reads the current row by unqualified column names, so the caller must already have moved the
     * cursor with next(). A null ResultSet yields null.
     */
    @Override
    public Tiposolicitud getEntityFromRS( ResultSet rs ) throws SQLException
    {
        Tiposolicitud o = null;
        
        if( rs != null )
        {
            o = new Tiposolicitud();
            
            o.setIdtiposolicitud(rs.getInt("idtiposolicitud"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getTimestamp("fechamod"));
            o.setCiber(rs.getInt("ciber"));
            
            return o;
        }
        
        return null;
    }
    
    
    /**
     * Builds one row's ModelMap along the join chain. Each DAO takes its alias from the join
     * passed to it, or from the next join when it is first. It reads its six columns under that
     * alias, then asks the injector for the next join's DAO and recurses with the same iterator.
     * The DAO at the end of the chain creates the map, and each level adds its model on the way
     * back. For example, index enters as 1 and leaves as 7 after the six columns; it is only
     * passed along, because columns are read by label.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        
        Tiposolicitud o = null;
        
        if( rs != null && join != null )
        {
            GenericDao dao;
            
            String alias = null;
            
            // If there is no current join and the iterator is empty, alias stays null and the
            // labels become "null.idtiposolicitud" and so on.
            if( actual != null )
                alias = actual.getAlias();
            else if( join.hasNext() )
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Tiposolicitud();
            
            o.setIdtiposolicitud(rs.getInt(alias + ".idtiposolicitud"));            
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));            
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));            
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));            
            index++;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));            
            index++;
            o.setCiber(rs.getInt(alias + ".ciber"));            
            index++;            
            
            if( join.hasNext() )
            {
                Join j = join.next();
                
                // Every join after the first must name a DAO class, because that class is what
                // reads the next table's columns.
                if( j.getDao() == null )
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                else
                {
                    dao = (GenericDao)InjectorContainer.getInject().getInstance( j.getDao() );
                    mc = dao.getMapFromRS( rs, index, join, j );
                }
            }
            else
                mc = new ModelMap( new HashMap<>() );
                
            // Added after the recursion returns, so the models are added from the last join back
            // to the first.
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    
    /**
     * Builds an UPDATE that lists only the columns whose values differ between the two objects,
     * for logging. It returns "" when nothing differs.
     */
    private String getShortUpdate( Tiposolicitud before, Tiposolicitud after ) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        
        String temp = "UPDATE monitoreo.tiposolicitud SET ";
        
        // When called from edit, before was fetched by after's id, so this branch normally adds
        // nothing.
        if( before.getIdtiposolicitud() != after.getIdtiposolicitud() )
        {
            temp += "idtiposolicitud = ?, ";
            lista.add(after.getIdtiposolicitud());
        }
        
        if( !before.getNombre().equals(after.getNombre()) )
        {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        
        if( before.getEstatus() != after.getEstatus() )
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        if( before.getIdpersonal() != after.getIdpersonal() )
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        // This branch covers a non-null stored date that differs from the new one, including a new
        // null. The else branch covers only a null stored date with a non-null new one. Two nulls
        // match neither branch, so fechamod is left out.
        if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) )
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if( before.getFechamod() != after.getFechamod() && ( before.getFechamod() == null || after.getFechamod() == null ) )
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        
        if( before.getCiber() != after.getCiber() )
        {
            temp += "ciber = ?, ";
            lista.add(after.getCiber());
        }
        
        // Any change makes temp longer than the bare prefix, so this comparison tells whether at
        // least one column was added.
        if( !temp.equals("UPDATE monitoreo.tiposolicitud SET ") )
        {
            // Cuts the trailing ", " left by the last column added. For example, with only estatus
            // changed from 1 to 2 on id 5, the result is "... SET estatus = ? WHERE
            // idtiposolicitud = ?" with the values [2, 5].
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idtiposolicitud = ?";
            lista.add(after.getIdtiposolicitud());
        
            return DBUtils.getQueryFromprepareStatement( temp, lista );
        }
        else
            return "";
    }        
}
