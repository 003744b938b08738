/*
 * Reads and writes rows of the siad.salidas table over JDBC. Each public operation opens its own
 * connection to the injected server through Persistencia and closes the statement, result set and
 * connection in a finally block. Create, edit and remove need the Salidas to carry its SalidasMA
 * detail object. They run the header statement first and then hand the detail to a SalidasMADao
 * taken from the injector and given the header's tabla. Every operation clears lastQuery and then
 * stores an expanded text of the SQL it ran, which is also sent to the logger on an SQLException.
 * Failures are logged and reported as -1 or null instead of being thrown, and the join-based
 * findBy and getMapFromRS let several DAOs fill one ModelMap per row from a single joined query.
 */
package syveto.dao.siad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siad.Salidas;
import syveto.model.siad.SalidasMA;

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

/**
 * <b>DAO de la tabla 'siad.salidas'</b>
 */
public class SalidasDao implements GenericDao<Salidas>
{
    /**
     * Manejador de conexiones
     */
    protected Persistencia  persistencia;
    
    /**
     * Servidor
     */
    protected String        server;
    
    /**
     * Ultima consulta
     */
    protected String        lastQuery = "";
    
    /**
     * Dao compuesto SalidasMA
     */
    protected SalidasMADao  daoMA;
    
    /**
     * Query para consulta de la cantidad de registros
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siad.salidas";
    
    /**
     * Query para consulta de registros
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siad.salidas";
    
    /**
     * Query para busqueda de registro por PK
     */
    private static final String FIND_BY_ID = "SELECT * FROM siad.salidas WHERE idsalida = ? ";
    
    /**
     * Query para insercion de registros
     */
    private static final String INSERT = "INSERT INTO siad.salidas VALUES (?,?,?,?)";
    
    /**
     * Query para eliminacion de registros
     */
    private static final String DELETE = "DELETE FROM siad.salidas WHERE idsalida = ? ";
    
    /**
     * Query para actualizacion de registros, todos los campos
     */
    private static final String UPDATE = "UPDATE siad.salidas SET folio = ?, tabla = ?, impresion = ? WHERE idsalida = ?";
    
    /**
     * SE OBTIENE EL MANEJADOR DE CONEXIONES
     * @param persistencia Manejador de conexiones, seccion implicita
     */
    @Inject
    public SalidasDao( Persistencia persistencia, @Named( "Server13" ) String server )
    {
        // Both values are only stored here; no connection is opened until a method asks
        // persistencia for one, and every method asks for a new one per call.
        this.persistencia   = persistencia;
        this.server         = server;
    }
    
    /**
     * lastQuery is a single field overwritten by every call, so this reflects only the latest
     * operation; after a successful edit it holds the diff from getShortUpdate, which may be an
     * empty string.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    /**
     * Holds the SalidasMADao fetched during the last create, edit or remove that reached its
     * detail step; it stays null until one does.
     */
    public SalidasMADao getSalidasMADao()
    {
        return daoMA;
    }
    
    /**
     * Inserts the header row and then its SalidasMA detail. The value named key is the row count
     * from executeUpdate, not a generated key, so the result is the detail DAO's result when the
     * header insert affected a row, 0 when it affected none, and -1 after a logged SQLException. A
     * missing detail object throws IllegalStateException before any connection is opened.
     */
    @Override
    public long create ( Salidas o )
    {
        //Inicio de limpieza
        lastQuery       = "";
            
        //Objetos compuestos
        SalidasMA objSalidasMA    = o.getObjSalidasMA();
            
        //Limpieza de objetos compuestos
        if ( objSalidasMA == null )
            throw new IllegalStateException( "Faltan objetos por inicilizarse" );
            
        PreparedStatement   ps      = null;
        ResultSet           rs      = null;
        // The connection is obtained outside the try block, so anything thrown by connect leaves
        // this method without being logged.
        Connection          conn    = persistencia.connect( server );
            
        try
        {
            //Preparacion
            ps = conn.prepareStatement( SalidasDao.INSERT );
            
            //Inserta parametros
            PreparedParams  pp      = new PreparedParams( ps );
            // Values are bound in the order idsalida, folio, tabla, impresion, matching the four
            // unnamed placeholders of INSERT, which therefore depends on the table having exactly
            // these columns in this order.
            int             i       = 1;
            pp.setInt   ( i++, o.getIdsalida() );
            pp.setString( i++, o.getFolio() );
            pp.setString( i++, o.getTabla() );
            pp.setInt   ( i++, o.getImpresion() );
            
            //Almacenado para auditoria
            lastQuery   = DBUtils.getQueryFromprepareStatement( SalidasDao.INSERT, pp.getParamLIst() );
            
            //Ejecuta
            long key = ps.executeUpdate();
            
            //Inserta objetos compuestos
            if ( key > 0 )
            {
                //Hack for Dependency Injection for Provider
                daoMA   = InjectorContainer.getInject().getInstance( SalidasMADao.class );
                // A fresh SalidasMADao replaces the daoMA field on every call and is given this
                // header's tabla before the detail insert is delegated to it.
                daoMA.setTabla( o.getTabla() );
                key  = daoMA.create( objSalidasMA );
                // Without its detail the header row is deleted again.
                if (key < 0) {
                    // The INSERT statement is closed before ps is reused for the DELETE, so the
                    // finally block closes only the second statement. The negative detail result
                    // is still what the method returns. A header insert of 0 rows skips both the
                    // detail insert and this removal.
                    DBUtils.close(ps);
                    ps = conn.prepareStatement(DELETE);
                    ps.setInt(1, o.getIdsalida());
                    ps.executeUpdate();
                }
            }
            
            //Terminacion normal
            return key;
        }
        catch ( SQLException ex )
        {
            // Any SQLException from the try block, including one from the compensating DELETE,
            // ends here and leads to -1 after logging with the last recorded query.
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally
        {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
            
        //Terminacion por error
        return -1;
    }
    
    /**
     * Updates folio, tabla and impresion of the row identified by idsalida, then the detail. It
     * first loads the stored row through find, which uses its own connection. When that returns
     * null, because no row matches or the query failed, nothing is updated and -1 is returned.
     */
    @Override
    public int edit ( Salidas obj )
    {
        //Inicio de limpieza
        lastQuery       = "";
            
        //Datos originales para auditoria
        Salidas original    = null;
            
        //Objetos compuestos
        SalidasMA objSalidasMA    = obj.getObjSalidasMA();
            
        //Limpieza de objetos compuestos
        if ( objSalidasMA == null )
            throw new IllegalStateException( "Faltan objetos por inicilizarse" );
            
        //Obtiene el registro original
        original    = find( obj );
            
        //Condicion de ejecucion
        if ( original != null )
        {
            //Referencia para operaciones
            Salidas             o   = obj;
                
            //Manejadores de SQL
            PreparedStatement   ps      = null;
            ResultSet           rs      = null;
            // This connection is opened only after the original row has been found, so a missing
            // row never opens a second one.
            Connection          conn    = persistencia.connect( server );
                
            try
            {
                //Preparacion
                ps = conn.prepareStatement( SalidasDao.UPDATE );
                    
                //Inserta parametros
                PreparedParams  pp      = new PreparedParams( ps );
                // idsalida is bound last because it fills the WHERE placeholder; the UPDATE never
                // changes the id itself.
                int             i       = 1;
                pp.setString( i++, o.getFolio() );
                pp.setString( i++, o.getTabla() );
                pp.setInt   ( i++, o.getImpresion() );
                pp.setInt   ( i++, o.getIdsalida() );
                    
                //Almacenado para auditoria
                lastQuery   = DBUtils.getQueryFromprepareStatement( SalidasDao.UPDATE, pp.getParamLIst() );
                    
                //Ejecuta
                int key = ps.executeUpdate();
                    
                //Actualiza objetos compuestos
                if ( key >= 0 )
                {
                    //Auditoria
                    lastQuery   = getShortUpdate( original, o );
                        
                    //Hack for Dependency Injection for Provider
                    daoMA   = InjectorContainer.getInject().getInstance( SalidasMADao.class );
                    // executeUpdate reports zero or more rows, so the detail update runs even when
                    // no header row matched, and the method then returns whatever
                    // SalidasMADao.edit returns.
                    daoMA.setTabla( o.getTabla() );
                    key     = daoMA.edit( objSalidasMA );
                }
                    
                //Terminacion normal
                return key;
            }
            catch ( SQLException ex )
            {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            }
            finally
            {
                DBUtils.close( rs );
                DBUtils.close( ps );
                DBUtils.close( conn );
            }
        }
        
        //Terminacion por error
        return -1;
    }
    
    /**
     * Deletes the header row by idsalida and then the detail through SalidasMADao.remove, whose
     * result is returned. Apart from the null check on the detail, only idsalida and tabla are
     * read from the argument.
     */
    @Override
    public int remove( Salidas o )
    {
        //Inicio de limpieza
        lastQuery       = "";
            
        //Objetos compuestos
        SalidasMA objSalidasMA    = o.getObjSalidasMA();
            
        //Limpieza de objetos compuestos
        if ( objSalidasMA == null )
            throw new IllegalStateException( "Faltan objetos por inicilizarse" );
            
        PreparedStatement   ps      = null;
        ResultSet           rs      = null;
        Connection          conn    = persistencia.connect( server );
            
        try
        {
            //Preparacion
            ps = conn.prepareStatement( SalidasDao.DELETE );
            
            //Inserta parametros
            PreparedParams  pp      = new PreparedParams( ps );
            int             i       = 1;
            // Since executeUpdate reports zero or more rows, the detail removal below runs whether
            // or not a header row matched.
            pp.setInt( i++, o.getIdsalida() );
            
            //Almacenado para auditoria
            lastQuery   = DBUtils.getQueryFromprepareStatement( SalidasDao.DELETE, pp.getParamLIst() );
            
            //Ejecuta
            int key = ps.executeUpdate();
            
            //Actualiza objetos compuestos
            if ( key >= 0 )
            {
                //Hack for Dependency Injection for Provider
                daoMA   = InjectorContainer.getInject().getInstance( SalidasMADao.class );
                daoMA.setTabla( o.getTabla() );
                key     = daoMA.remove( objSalidasMA );
            }
            
            //Terminacion normal
            return key;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally
        {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
            
        //Terminacion por error
        return -1;
    }
    
    /**
     * Looks up one row by the argument's idsalida and returns a new Salidas built from it. The
     * argument is not modified and its other fields are ignored. Null comes back both when no row
     * matches and after a logged SQLException, so callers cannot tell the two apart, and the
     * SalidasMA detail is not loaded.
     */
    @Override
    public Salidas find( Salidas o )
    {
        //Inicio de limpieza
        lastQuery       = "";
            
        //Conexion a SQL
        PreparedStatement   ps      = null;
        ResultSet           rs      = null;
        Connection          conn    = persistencia.connect( server );
            
        try
        {
            //Preparacion
            ps = conn.prepareStatement( SalidasDao.FIND_BY_ID );
                
            //Inserta parametros
            PreparedParams  pp      = new PreparedParams( ps );
            int             i       = 1;
            pp.setInt( i++, o.getIdsalida() );
                
            //Almacenado para auditoria
            lastQuery   = DBUtils.getQueryFromprepareStatement( SalidasDao.FIND_BY_ID, pp.getParamLIst() );
                
            //Ejecuta la consulta
            rs  = ps.executeQuery();
            // Only the first row is read, since idsalida is used as the primary key.
            if ( !rs.next() )
                return null;
                
            //Llena datos en el objeto
            o   = getEntityFromRS( rs );
                
            //Terminacion
            return o;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally
        {
            // The early return on an empty result also passes through this block, so the
            // connection is released in that case too.
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
            
        //Terminacion por error
        return null;
    }
    
    /**
     * Runs a joined query whose text comes from the JoinBuilder, optionally filtered by the
     * criteria, and turns each row into a ModelMap holding one model per joined table. A null
     * JoinBuilder gives an empty list without touching the database. Any exception, including the
     * reflective ones from getMapFromRS, gives null after logging.
     */
    @Override
    public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb )
    {
        //Nada que hacer
        if ( jb == null )
            return new ArrayList<>();
        
        //Inicio de limpieza
        lastQuery       = "";
        
        //Estructura de datos
        ModelMap        mm  = null;
        List<ModelMap>  list    = new ArrayList<>();
        
        //Manejadores de SQL
        PreparedStatement   ps      = null;
        ResultSet           rs      = null;
        Connection          conn    = persistencia.connect( server );
        
        // The statement text is chosen three ways: with no criteria the join text is used alone,
        // criteria with at least one value get " WHERE " inserted before the prepared criteria,
        // and criteria without values have their text appended as is.
        try
        {
            //Preparacion
            if ( cb == null )
                ps = conn.prepareStatement( jb.toString() );
            else
                if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
                else
                    ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
            
            //Inserta parametros
            int i = 1;
            // Values are bound with setObject in list order starting at 1, so their order must
            // match the placeholders produced by getPreparedCriteria.
            if ( cb != null )
                if ( cb.getValuesList() != null )
                {
                    for ( Object value : cb.getValuesList() )
                        ps.setObject( i++, value );
                
                    //Almacenado para auditoria
                    lastQuery   = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                }
                else
                    //Almacenado para auditoria
                    lastQuery   = jb.toString() + cb.getPreparedCriteria();
            else
                //Almacenado para auditoria
                lastQuery   = jb.toString();
            
            //Ejecuta la consulta
            rs  = ps.executeQuery();
            while ( rs.next() )
            {
                // A new iterator is taken for every row, so each row walks the join list from the
                // start: the first join gives this DAO's alias, and getMapFromRS hands the later
                // joins on to their DAOs.
                mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
                
                if ( mm != null )
                    list.add( mm );
            }
            
            //Terminado normal
            return list;
        }
        catch ( Exception ex )
        {
            // Exception is caught, not just SQLException, because getMapFromRS also declares
            // InstantiationException and IllegalAccessException, and its RuntimeException for a
            // join without a DAO class ends up here as well.
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally
        {
            //Cerrado seguro de objetos de SQL
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
        
        //Terminado por error
        return null;
    }
    
    /**
     * Builds the clause the same three ways as the join variant, but over SELECT * FROM
     * siad.salidas, and maps each row with getEntityFromRS. It returns an empty list when nothing
     * matches and null after a logged SQLException, and null criteria read the whole table.
     */
    @Override
    public List<Salidas> findBy( CriteriaBuilder cb )
    {
        //Inicio de limpieza
        lastQuery       = "";
        
        //Estructura de datos
        Salidas          o           = null;
        List<Salidas>    list    = new ArrayList<>();
        
        //Manejadores de SQL
        PreparedStatement   ps      = null;
        ResultSet           rs      = null;
        Connection          conn    = persistencia.connect( server );
            
        try
        {
            //Preparacion
            if ( cb == null )
                ps = conn.prepareStatement( SalidasDao.FIND_BY_BASE );
            else
                if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement( SalidasDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
                else
                    ps = conn.prepareStatement( SalidasDao.FIND_BY_BASE + cb.getPreparedCriteria() );
                
            //Inserta parametros
            int i = 1;
            if ( cb != null )
                if ( cb.getValuesList() != null )
                {
                    // Parameters are bound by position in the order the criteria list holds them,
                    // starting at 1.
                    for ( Object value : cb.getValuesList() )
                        ps.setObject( i++, value );
                
                    //Almacenado para auditoria
                    lastQuery   = DBUtils.getQueryFromprepareStatement( SalidasDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                }
                else
                    //Almacenado para auditoria
                    lastQuery   = SalidasDao.FIND_BY_BASE + cb.getPreparedCriteria();
            else
                //Almacenado para auditoria
                lastQuery   = SalidasDao.FIND_BY_BASE;
            
            //Ejecuta la consulta
            rs  = ps.executeQuery();
            while ( rs.next() )
            {
                // Each row becomes a new Salidas without its SalidasMA detail; with a non-null
                // ResultSet getEntityFromRS never returns null, so every row is added.
                o = getEntityFromRS( rs );
                
                if ( o != null )
                    list.add( o );
            }
            
            //Terminado normal
            return list;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally
        {
            //Cerrado seguro de objetos de SQL
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
        
        //Terminado por error
        return null;
    }
    
    @Override
    public List<Salidas> findAll()
    {
        // Null criteria select every row, so this returns the whole table, or null on a database
        // error.
        return findBy( null );
    }
    
    /**
     * The query is used as given and must yield the count in its first column; the criteria clause
     * is attached with the same rules as findBy. The result is the first column's int, 0 when the
     * result has no row, and -1 after a logged SQLException, so -1 is never mistaken for a real
     * count.
     */
    @Override
    public int getCount( CriteriaBuilder cb, String query )
    {
        //Inicio de limpieza
        lastQuery       = "";
            
        //Conexion a SQL
        PreparedStatement   ps      = null;
        ResultSet           rs      = null;
        int                 rows    = 0;
        Connection          conn    = persistencia.connect( server );
            
        try
        {
            //Preparacion
            if ( cb == null )
                ps = conn.prepareStatement( query );
            else
                if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
                else
                    ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
                
            //Inserta parametros
            int i = 1;
            if ( cb != null )
                if ( cb.getValuesList() != null )
                {
                    for ( Object value : cb.getValuesList() )
                        ps.setObject( i++, value );
                    
                    //Almacenado para auditoria
                    lastQuery   = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                }
                else
                    //Almacenado para auditoria
                    lastQuery   = query + cb.getPreparedCriteria();
            else
                //Almacenado para auditoria
                lastQuery   = query;
            
            //Ejecuta la consulta
            rs  = ps.executeQuery();
            if ( rs.next() )
                rows    = rs.getInt( 1 );
                
            //Terminado normal
            return rows;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally
        {
            //Cerrado seguro de objetos de SQL
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
            
        //Terminado por error
        return -1;
    }
    
    @Override
    public int getCount( CriteriaBuilder cb )
    {
        // Counts matching rows of siad.salidas by using GET_COUNT as the base query.
        return getCount( cb, SalidasDao.GET_COUNT );
    }
    
    @Override
    public int getCount()
    {
        // Null criteria add no WHERE clause, so this counts the whole table.
        return getCount( null );
    }
    
    /**
     * Asks the database, not the JVM, for CURRENT_TIMESTAMP, so the time follows the database
     * server's clock; the java.sql.Timestamp is returned as a java.util.Date. It returns null on
     * an empty result or after a logged error, and it leaves lastQuery untouched.
     */
    @Override
    public Date getCurrentDate()
    {
        //Conexion a SQL
        PreparedStatement   ps      = null;
        ResultSet           rs      = null;
        Connection          conn    = persistencia.connect( server );
        
        try
        {
            //Preparacion
            ps  = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            
            //Ejecuta la consulta
            rs  = ps.executeQuery();
            if ( !rs.next() )
                return null;
            
            //Obtiene la hora
            Date    o   = rs.getTimestamp( 1 );
            
            //Terminado normal
            return o;
        }
        catch ( SQLException ex )
        {
            // The fixed query text is logged directly because this method never records it in
            // lastQuery.
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
        }
        finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
            
        //Terminado por error
        return null;
    }
    
    /**
     * Maps the row the cursor is on by unqualified column name and never calls next, so the caller
     * must position the cursor first. Null comes back only for a null ResultSet. SQL NULL in the
     * integer columns becomes 0 through getInt, and the SalidasMA detail is left unset.
     */
    @Override
    public Salidas getEntityFromRS( ResultSet rs ) throws SQLException
    {
        Salidas      o    = null;
        
        if ( rs != null )
        {
            //Obtiene los datos
            o = new Salidas();
            o.setIdsalida                ( rs.getInt   ( "idsalida" ) );
            o.setFolio                   ( rs.getString( "folio" ) );
            o.setTabla                   ( rs.getString( "tabla" ) );
            o.setImpresion               ( rs.getInt   ( "impresion" ) );
            
            //Terminado normal
            return o;
        }
        
        //Terminado por error
        return null;
    }
    
    /**
     * Fills this table's model from a joined row and recurses into the DAO of the next join, all
     * levels sharing one iterator so each Join is taken from it once. From findBy, actual is null
     * and this DAO takes the first join as its own alias; from another DAO, actual is the join
     * that named this one. The deepest level creates the ModelMap and each level adds its model
     * under its alias on the way back.
     */
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException
    {
        //Mapa de modelos
        ModelMap     mc   = null;
        
        //Modelo actual
        Salidas      o   = null;
        
        if ( rs != null && join != null )
        {
            //Alias de la tabla del objeto
            String  alias   = null;
            
            //Obtiene el alias del objeto actual
            if ( actual != null )
                alias   = actual.getAlias();
            else
                if ( join.hasNext() )
                {
                    // With no actual join, the first Join names this table and is consumed, so the
                    // next call to next returns the join that follows it.
                    Join j  = join.next();
                    alias   = j.getAlias();
                }
            
            // Obtiene los datos
            o = new Salidas();
            // Columns are read by alias-qualified labels, for example "s.idsalida" when the alias
            // is "s", so the joined SELECT must expose them under those labels.
            o.setIdsalida                ( rs.getInt( alias + ".idsalida" ) );
            // index is only advanced, never used to read a column: starting from 1 in findBy it
            // reaches 5 after the four increments, and that value is what the next DAO receives.
            ++index;
            o.setFolio                   ( rs.getString( alias + ".folio" ) );
            ++index;
            o.setTabla                   ( rs.getString( alias + ".tabla" ) );
            ++index;
            o.setImpresion               ( rs.getInt( alias + ".impresion" ) );
            // A remaining join is then dispatched to its own DAO, and a join without a DAO class
            // throws a RuntimeException. When no join remains, a new empty ModelMap is created,
            // and every caller up the chain adds into that same map.
            ++index;
            
            //Existe un join siguiente
            if ( join.hasNext() )
            {
                //Join actual
                Join j  = join.next();
                
                //Clase dao no puede ser nula
                if ( j.getDao() == null )
                    throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
                
                //Obtiene el dao para el siguiente objeto
                GenericDao dao = InjectorContainer.getInject().getInstance( j.getDao() );
                
                //Aplica Clean Recursion y Template Method si hay un join disponible, si no se parte del nodo mas bajo Tail Recursion
                mc      = dao.getMapFromRS( rs, index, join, j );
            }
            else
                mc      = new ModelMap( new HashMap<>() );
            
            //Guardada el modelo agregado al final
            mc.addModel( alias, o );
            
            //Terminacion normal
            return mc;
        }
        
        //Terminacion por error
        return null;
    }
    
    /**
     * Builds a readable UPDATE for auditing that lists only the columns whose values differ, with
     * values taken from after; it is never executed. It returns an empty string when all four
     * fields match. Folio and tabla of before are compared with equals, so a null there throws
     * NullPointerException, which edit does not catch.
     */
    private String getShortUpdate( Salidas before, Salidas after ) throws SQLException
    {
        ArrayList<Object>   lista   = new ArrayList<>();
        String              temp    = "UPDATE siad.salidas SET ";
        
        // A changed idsalida appears in the SET list, and the WHERE clause built below uses
        // after's id.
        if ( before.getIdsalida() != after.getIdsalida() )
        {
            temp    += "idsalida = ?, ";
            lista.add( after.getIdsalida() );
        }
        
        if ( !before.getFolio().equals( after.getFolio() ) )
        {
            temp    += "folio = ?, ";
            lista.add( after.getFolio() );
        }
        
        if ( !before.getTabla().equals( after.getTabla() ) )
        {
            temp    += "tabla = ?, ";
            lista.add( after.getTabla() );
        }
        
        if ( before.getImpresion() != after.getImpresion() )
        {
            temp    += "impresion = ?, ";
            lista.add( after.getImpresion() );
        }
        
        //Hubo cambios
        if ( !temp.equals( "UPDATE siad.salidas SET " ) )
        {
            // Example: if only folio changes from A to B, temp is "UPDATE siad.salidas SET folio =
            // ?, ". Cutting two characters removes the trailing comma and space, " WHERE idsalida
            // = ?" is appended, and the list becomes [B, idsalida].
            temp    = temp.substring( 0, temp.length() - 2 );
            temp    += " WHERE idsalida = ?";
            lista.add( after.getIdsalida() );
        }
        else
            //No hubo cambios
            return "";
        
        return DBUtils.getQueryFromprepareStatement( temp, lista );
    }
}
