/*
 * Reads and writes rows of a camiones.campreliq table whose name ends in a suffix chosen at run
 * time, mapping each row to a CampreliqMA keyed by idpreliquidacion, idgasto, fecha and hora
 * together. The methods that put the suffix into SQL throw until setTabla has been called, then
 * replace the placeholder before preparing the statement. Each method that runs SQL gets its own
 * connection from Persistencia for the injected server name, binds parameters by position, records
 * a readable copy of the statement in lastQuery and closes its resources in finally. SQL errors
 * are logged together with lastQuery and turned into -1 or null returns instead of being thrown.
 * The join form of findBy hands each row along a chain of DAOs looked up through the injector, and
 * each DAO adds its own model to one shared ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.CampreliqMA;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CampreliqMADao implements GenericDao<CampreliqMA>
{
    /**
     * Source of connections: every query method asks it for a fresh connection for server and
     * closes that connection in its finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of most operations and filled in just before execution, so a
     * failure logs the statement that failed; because every call on this instance writes it, it
     * only reflects the most recent call.
     */
    protected String lastQuery = "";
    /**
     * Stays null until setTabla is called, and the null check at the top of the table-bound
     * methods depends on that.
     */
    protected String tabla;

    // "#&tabla&#" is replaced with the table suffix set through setTabla()
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.campreliq#&tabla&#";
    /**
     * Has no WHERE clause of its own; findBy and findAll append criteria to it or run it bare.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.campreliq#&tabla&#";
    /**
     * Its four placeholders take the composite key in the order idpreliquidacion, idgasto, fecha,
     * hora, which is the same key and order used by DELETE and by the tail of UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.campreliq#&tabla&# WHERE "
            + "idpreliquidacion = ? AND "
            + "idgasto = ? AND "
            + "fecha = ? AND "
            + "hora = ? "
            ;
    /**
     * Has no column list, so the seven values bound in create must follow the table's column
     * order: idpreliquidacion, idgasto, impant, impnue, idpersonal, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO camiones.campreliq#&tabla&# VALUES ("
            + "?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.campreliq#&tabla&# WHERE "
            + "idpreliquidacion = ? AND "
            + "idgasto = ? AND "
            + "fecha = ? AND "
            + "hora = ? "
            ;
    /**
     * Sets only the three non-key columns, so edit can change amounts and idpersonal but never the
     * key; placeholders 1 to 3 are values and 4 to 7 are the key.
     */
    private static final String UPDATE = "UPDATE camiones.campreliq#&tabla&# SET "
            + "impant = ?, "
            + "impnue = ?, "
            + "idpersonal = ? "
            + "WHERE "
            + "idpreliquidacion = ? AND "
            + "idgasto = ? AND "
            + "fecha = ? AND "
            + "hora = ?"
            ;
    @Inject
    public CampreliqMADao( Persistencia persistencia, @Named( "Server13" ) String server )
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Any non-empty text is stored as given, while null or "" becomes the literal suffix NULL, so
     * after any call the field is non-null and the guards pass; for example setTabla("") makes
     * create target camiones.campreliqNULL.
     */
    public void setTabla( String tabla )
    {
        if ( tabla != null 
                && !tabla.equals( "" ) )
            this.tabla = tabla;
        else
            this.tabla = "NULL";
    }

    /**
     * Inserts one row and returns the affected-row count from executeUpdate, not a generated key;
     * an SQLException is logged and gives -1.
     */
    @Override
    public long create( CampreliqMA o )
    {
        if ( this.tabla == null )
            throw new RuntimeException( "Debe especificar el mes y año de la consulta usando el metodo setTaba()" );
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            // The template holds the placeholder once, so replaceFirst splices the suffix into the
            // table name.
            ps = conn.prepareStatement( INSERT.replaceFirst( "#&tabla&#", this.tabla ) );
            PreparedParams pp = new PreparedParams( ps );
            
            int i = 1;
            
            pp.setInt( i++, o.getIdpreliquidacion() );
            pp.setInt( i++, o.getIdgasto() );
            pp.setDouble( i++, o.getImpant() );
            pp.setDouble( i++, o.getImpnue() );
            pp.setInt( i++, o.getIdpersonal() );
            // The entity's java.util.Date is turned into java.sql.Date (and java.sql.Time below)
            // through its millisecond value, and a null date is bound as null.
            pp.setDate( i++, (o.getFecha() != null)?(new java.sql.Date( o.getFecha().getTime() )):(null) );
            pp.setTime( i++, (o.getHora() != null)?(new Time( o.getHora().getTime() )):(null) );
            
            // Built before executeUpdate so that the catch block logs the statement that actually
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement( INSERT.replaceFirst( "#&tabla&#", this.tabla ), pp.getParamLIst() );
            
            long key = ps.executeUpdate();
            return key;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally
        {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
        // Reached only after an SQLException has been caught and logged.
        return -1;
    }

    /**
     * Reads the stored row by key first and returns -1 without updating when none is found; on
     * success lastQuery describes only the columns that changed, not the full UPDATE.
     */
    @Override
    public int edit( CampreliqMA obj )
    {
        if ( this.tabla == null )
            throw new RuntimeException( "Debe especificar el mes y año de la consulta usando el metodo setTaba()" );
        
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery with its SELECT, so
        // this read finishes before the update's connection is opened.
        CampreliqMA original = find( obj );
        if ( original != null )
        {
            CampreliqMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect( server );
            try
            {
                ps = conn.prepareStatement( UPDATE.replaceFirst( "#&tabla&#", this.tabla ) );
                PreparedParams pp = new PreparedParams( ps );

                int i = 1;

                // Binding order has to match UPDATE: the three new values first, then the four key
                // columns taken from the same object.
                pp.setDouble( i++, o.getImpant() );
                pp.setDouble( i++, o.getImpnue() );
                pp.setInt( i++, o.getIdpersonal() );
                pp.setInt( i++, o.getIdpreliquidacion() );
                pp.setInt( i++, o.getIdgasto() );
                pp.setDate( i++, (o.getFecha() != null)?(new java.sql.Date( o.getFecha().getTime() )):(null) );
                pp.setTime( i++, (o.getHora() != null)?(new Time( o.getHora().getTime() )):(null) );

                lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE.replaceFirst( "#&tabla&#", this.tabla ), pp.getParamLIst() );
                
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more on success, so the short
                // description replaces lastQuery whenever no exception occurred, even if no row
                // was touched.
                if ( key >= 0 )
                {
                    // Compares the row read before the update with the new values; for example, if
                    // only impnue went from 10.0 to 12.5, lastQuery lists only impnue.
                    lastQuery = getShortUpdate( original, o );
                }
                return key;
            }
            catch ( SQLException ex )
            {
                LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            }
            finally
            {
                DBUtils.close( rs );
                DBUtils.close( ps );
                DBUtils.close( conn );
            }
        }
        return -1;
    }

    /**
     * Deletes by the four-column key and returns the row count, which is 0 when nothing matched
     * and -1 after a logged SQLException.
     */
    @Override
    public int remove( CampreliqMA o )
    {
        if ( this.tabla == null )
            throw new RuntimeException( "Debe especificar el mes y año de la consulta usando el metodo setTaba()" );
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            ps = conn.prepareStatement( DELETE.replaceFirst( "#&tabla&#", this.tabla ) );
            PreparedParams pp = new PreparedParams( ps );
            
            int i = 1;
            
            pp.setInt( i++, o.getIdpreliquidacion() );
            pp.setInt( i++, o.getIdgasto() );
            pp.setDate( i++, (o.getFecha() != null)?(new java.sql.Date( o.getFecha().getTime() )):(null) );
            pp.setTime( i++, (o.getHora() != null)?(new Time( o.getHora().getTime() )):(null) );
            
            lastQuery = DBUtils.getQueryFromprepareStatement( DELETE.replaceFirst( "#&tabla&#", this.tabla ), pp.getParamLIst() );
                    
            int key = ps.executeUpdate();
            return key;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally
        {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
        return -1;
    }

    /**
     * Returns a new entity built from the stored row, not the argument; null means no row matched
     * or an SQLException was logged.
     */
    @Override
    public CampreliqMA find( CampreliqMA o )
    {
        if ( this.tabla == null )
            throw new RuntimeException( "Debe especificar el mes y año de la consulta usando el metodo setTaba()" );
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            ps = conn.prepareStatement( FIND_BY_ID.replaceFirst( "#&tabla&#", this.tabla ) );
            PreparedParams pp = new PreparedParams( ps );
            
            int i = 1;
            pp.setInt( i++, o.getIdpreliquidacion() );
            pp.setInt( i++, o.getIdgasto() );
            // A null fecha or hora is bound as SQL NULL, and under SQL comparison rules "= NULL"
            // matches no row, so such a key finds nothing.
            pp.setDate( i++, (o.getFecha() != null)?(new java.sql.Date( o.getFecha().getTime() )):(null) );
            pp.setTime( i++, (o.getHora() != null)?(new Time( o.getHora().getTime() )):(null) );
            
            lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID.replaceFirst( "#&tabla&#", this.tabla ), pp.getParamLIst() );
            
            rs = ps.executeQuery();
            // Only the first matching row is read, since the key is expected to identify one row.
            if ( !rs.next() )
            {
                return null;
            }
            
            // Reassigns the parameter only, so the caller's object keeps its original values.
            o = getEntityFromRS( rs );
            return o;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
        return null;
    }

    /**
     * Runs the join query that jb renders and ignores tabla and its guard; a null jb gives an
     * empty list without touching the database.
     */
    @Override
    public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb )
    {
        if ( jb == null )
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            // Three SQL shapes: no criteria gives jb's text alone, criteria with values add "
            // WHERE " plus the criteria, and criteria without values are appended as is with no
            // WHERE inserted.
            if ( cb == null )
            {
                ps = conn.prepareStatement( jb.toString() );
            }
            else if ( cb.getValuesList() != null 
                    && !cb.getValuesList().isEmpty() )
            {
                ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
            }
            else
            {
                ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
            }
            
            int i = 1;
            
            if ( cb != null )
            {
                if ( cb.getValuesList() != null )
                {
                    for ( Object value : cb.getValuesList() )
                    {
                        // Values are bound in list order from index 1, so their order must match
                        // the ? marks in getPreparedCriteria.
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                }
                else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while ( rs.next() )
            {
                // Each row starts at column index 1 with a new iterator over the join list, so
                // every row walks the whole join chain from its first element.
                mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
                if ( mm != null )
                    list.add( mm );
            }
            return list;
        }
        catch ( Exception ex )
        {
            // Catches Exception rather than SQLException because getMapFromRS also throws
            // InstantiationException, IllegalAccessException and a RuntimeException for a join
            // without a DAO.
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
        // null here marks a failure, which callers must tell apart from the empty list returned
        // for a null jb or for no matches.
        return null;
    }

    /**
     * Selects from the suffixed table using the same three criteria shapes as the join form; null
     * cb returns every row, no match returns an empty list, and an SQLException returns null.
     */
    @Override
    public List<CampreliqMA> findBy( CriteriaBuilder cb )
    {
        if ( this.tabla == null )
            throw new RuntimeException( "Debe especificar el mes y año de la consulta usando el metodo setTabla()" );
        
        lastQuery = "";
        CampreliqMA o = null;
        List<CampreliqMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            if ( cb == null )
            {
                ps = conn.prepareStatement( (FIND_BY_BASE.replaceFirst( "#&tabla&#", this.tabla )) );
            }
            else if ( cb.getValuesList() != null 
                    && !cb.getValuesList().isEmpty() )
            {
                ps = conn.prepareStatement( (FIND_BY_BASE.replaceFirst( "#&tabla&#", this.tabla )) + " WHERE " + cb.getPreparedCriteria() );
            }
            else
            {
                ps = conn.prepareStatement( (FIND_BY_BASE.replaceFirst( "#&tabla&#", this.tabla )) + cb.getPreparedCriteria() );
            }
            
            int i = 1;
            
            if ( cb != null )
            {
                if ( cb.getValuesList() != null )
                {
                    for ( Object value : cb.getValuesList() )
                    {
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( (FIND_BY_BASE.replaceFirst( "#&tabla&#", this.tabla )) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                }
                else
                {
                    lastQuery = (FIND_BY_BASE.replaceFirst( "#&tabla&#", this.tabla )) + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = (FIND_BY_BASE.replaceFirst( "#&tabla&#", this.tabla ));
            }

            rs = ps.executeQuery();
            while ( rs.next() )
            {
                // getEntityFromRS only returns null for a null result set, so every row read here
                // is added.
                o = getEntityFromRS( rs );
                if ( o != null )
                    list.add( o );
            }
            return list;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
        return null;
    }

    @Override
    public List<CampreliqMA> findAll()
    {
        // The single null argument picks the one-parameter findBy, so this runs the bare SELECT
        // and is subject to the same tabla guard.
        return findBy( null );
    }

    /**
     * Counts rows with a caller-supplied query whose placeholder is replaced by the suffix; with
     * cb null and suffix X, GET_COUNT becomes SELECT COUNT(*) FROM camiones.campreliqX.
     */
    @Override
    public int getCount( CriteriaBuilder cb, String query )
    {
        if ( this.tabla == null )
            throw new RuntimeException( "Debe especificar el mes y año de la consulta usando el metodo setTaba()" );
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect( server );
        try
        {
            if ( cb == null )
            {
                ps = conn.prepareStatement( query.replaceFirst("#&tabla&#", this.tabla) );
            }
            else if ( cb.getValuesList() != null 
                    && !cb.getValuesList().isEmpty() )
            {
                ps = conn.prepareStatement( query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria() );
            }
            else
            {
                ps = conn.prepareStatement( query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria() );
            }
            
            int i = 1;
            
            if ( cb != null )
            {
                if ( cb.getValuesList() != null )
                {
                    for ( Object value : cb.getValuesList() )
                    {
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                }
                else
                {
                    lastQuery = query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query.replaceFirst("#&tabla&#", this.tabla);
            }

            rs = ps.executeQuery();
            if ( rs.next() )
            {
                // Reads the first column of the first row; if there is no row the count stays 0,
                // and -1 signals a logged SQLException.
                rows = rs.getInt( 1 );
            }
            return rows;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
        }
        finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
        return -1;
    }

    @Override
    public int getCount( CriteriaBuilder cb )
    {
        // Passes GET_COUNT as the query, so the count covers the same suffixed table that the
        // other methods use.
        return getCount( cb, GET_COUNT );
    }

    @Override
    public int getCount()
    {
        return getCount( null );
    }

    /**
     * Asks the database for its CURRENT_TIMESTAMP, so the time comes from the server rather than
     * the JVM clock; it needs no suffix and leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();
            if ( !rs.next() )
            {
                return null;
            }
            
            java.util.Date o = rs.getTimestamp( 1 );
            return o;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
        }
        finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
        return null;
    }

    /**
     * Reads the row the cursor is already on, by unqualified column name, without calling next;
     * under JDBC rules an SQL NULL in an int or double column arrives as 0 or 0.0, while fecha and
     * hora stay null.
     */
    @Override
    public CampreliqMA getEntityFromRS( ResultSet rs ) throws SQLException
     {
        CampreliqMA o = null;
        if ( rs != null )
        {
            o = new CampreliqMA();
            
            o.setIdpreliquidacion( rs.getInt( "idpreliquidacion" ) );
            o.setIdgasto( rs.getInt( "idgasto" ) );
            o.setImpant( rs.getDouble( "impant" ) );
            o.setImpnue( rs.getDouble( "impnue" ) );
            o.setIdpersonal( rs.getInt( "idpersonal" ) );
            o.setFecha( rs.getDate( "fecha" ) );
            o.setHora( rs.getTime( "hora" ) );
            
            return o;
        }
        return null;
    }

    /**
     * Uses the alias of the join passed in when the previous DAO in the chain calls it, or takes
     * the first join from the iterator when it is the head of the chain; columns are then read as
     * alias-qualified names such as c.idgasto for alias c.
     */
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException,
        InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        CampreliqMA o = null;
        if ( rs != null
                && join != null )
        {
            String alias = null;
            if ( actual != null )
                alias = actual.getAlias();
            else if ( join.hasNext() )
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new CampreliqMA();
            
            // index goes up once per column read, so a head-of-chain call that starts at 1 passes
            // 8 to the next DAO, even though lookups here are by name.
            o.setIdpreliquidacion( rs.getInt( alias + ".idpreliquidacion" ) );index++;
o.setIdgasto( rs.getInt( alias + ".idgasto" ) );index++;
o.setImpant( rs.getDouble( alias + ".impant" ) );index++;
o.setImpnue( rs.getDouble( alias + ".impnue" ) );index++;
o.setIdpersonal( rs.getInt( alias + ".idpersonal" ) );index++;
o.setFecha( rs.getDate( alias + ".fecha" ) );index++;
o.setHora( rs.getTime( alias + ".hora" ) );index++;

            // The same iterator is passed on, so each join is consumed once per row and every DAO
            // in the chain maps its own columns from this row.
            if ( join.hasNext() )
            {
                Join j = join.next();
                // This RuntimeException ends the mapping, and findBy's catch logs it and returns
                // null.
                if ( j.getDao() == null ) throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
                // The DAO class named by the join is built by the injector, then it maps its part
                // and recurses in the same way.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance( j.getDao() );
                mc = dao.getMapFromRS( rs, index, join, j );
            }
            else
            {
                // The last DAO in the chain creates the map, and each caller adds its model on the
                // way back, so models are added from the last join to the first.
                mc = new ModelMap( new HashMap<>() );
            }
            mc.addModel( alias, o );
        }
        return mc;
    }

    /**
     * Produces a readable UPDATE listing only the columns whose values differ, for lastQuery only;
     * it is never executed. For example, if only impant changes from 5.0 to 7.5, the values are
     * 7.5 followed by the four key values.
     */
    private String getShortUpdate( CampreliqMA before, CampreliqMA after ) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.campreliq" + this.tabla + " SET ";
        
        // Numeric fields are compared with != on whatever the getters return, while dates and
        // times use equals below.
        if ( before.getIdpreliquidacion() != after.getIdpreliquidacion() )
        {
            temp += "idpreliquidacion = ?, ";
            lista.add( after.getIdpreliquidacion() );
        }
        if ( before.getIdgasto() != after.getIdgasto() )
        {
            temp += "idgasto = ?, ";
            lista.add( after.getIdgasto() );
        }
        if ( before.getImpant() != after.getImpant() )
        {
            temp += "impant = ?, ";
            lista.add( after.getImpant() );
        }
        if ( before.getImpnue() != after.getImpnue() )
        {
            temp += "impnue = ?, ";
            lista.add( after.getImpnue() );
        }
        if ( before.getIdpersonal() != after.getIdpersonal() )
        {
            temp += "idpersonal = ?, ";
            lista.add( after.getIdpersonal() );
        }
        // A non-null before value is settled by equals; the else branch covers before null with
        // after non-null, and two nulls are skipped because != is false.
        if ( before.getFecha() != null 
                && !before.getFecha().equals( after.getFecha() ) )
        {
            temp += "fecha = ?, ";
            lista.add( after.getFecha() );
        }
        else if ( before.getFecha() != after.getFecha() 
                && ( before.getFecha() == null || after.getFecha() == null ) )
        {
            temp += "fecha = ?, ";
            lista.add( after.getFecha() );
        }
        if ( before.getHora() != null 
                && !before.getHora().equals( after.getHora() ) )
        {
            temp += "hora = ?, ";
            lista.add( after.getHora() );
        }
        else if ( before.getHora() != after.getHora() 
                && ( before.getHora() == null || after.getHora() == null ) )
        {
            temp += "hora = ?, ";
            lista.add( after.getHora() );
        }
        
        // If no column was added, the text still equals the bare prefix and the method returns "".
        if ( !temp.equals( "UPDATE camiones.campreliq" + this.tabla + " SET " ) )
        {
            // Removes the trailing ", " left by the last SET entry.
            temp = temp.substring( 0, temp.length() - 2 );
            // The WHERE values come from the new object, which edit located by the same key as the
            // original.
            temp += " WHERE idpreliquidacion = ? AND idgasto = ? AND fecha = ? AND hora = ?";
            lista.add( after.getIdpreliquidacion() );
            lista.add( after.getIdgasto() );
            lista.add( after.getFecha() );
            lista.add( after.getHora() );
            
            return DBUtils.getQueryFromprepareStatement( temp, lista );
        }
        return "";
    }
}
