/*
 * Reads and writes rows of the bitacorasinhouse.viajes_accesorios1 table, whose three columns are
 * id_viaje, accesorios and evidencias, over plain JDBC. Each public operation opens its own
 * connection with persistencia.connect(server), prepares either a constant statement or one built
 * from a CriteriaBuilder and, for joins, a JoinBuilder. It stores the rendered SQL in lastQuery
 * and closes its resources in a finally block. Most operations log SQL errors and return -1 or
 * null instead of throwing them. edit calls find before updating and then swaps lastQuery for a
 * shorter update that lists only the changed columns. getMapFromRS passes a join iterator through
 * the DAOs obtained from the injector to build one ModelMap per joined row.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Viajes_accesorios1;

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
 * DAO de inserci&oacute;n, modificaci&oacute;n y eliminaci&oacute;n de objetos
 *
 * @see Viajes_accesorios1
 */
public class Viajes_accesorios1Dao implements GenericDao< Viajes_accesorios1 >
{

    /**
     * Source of connections: every operation asks it for a new one with connect(server) and closes
     * it in its finally block, so no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to connect on every call, injected from the binding named "Server23".
     */
    protected String server;
    /**
     * Query utilizado en la &uacute;ltima transacci&oacute; de base de datos.
     */
    protected String lastQuery = ""; 
    /**
     * Bandera que habilita el modo IGNORE para operaciones INSERT.
     */
    protected boolean IGNORE = false; 

    // QUERIES DE VIAJES_ACCESORIOS1
    private static final String GET_COUNT = "SELECT COUNT(*) FROM "
            + "bitacorasinhouse.viajes_accesorios1";
    /**
     * Base select with no WHERE clause: findBy(cb) appends either " WHERE " plus the criteria or
     * the criteria text as it is.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM "
            + "bitacorasinhouse.viajes_accesorios1";
    /**
     * id_viaje is the only column used to pick a row, here and in DELETE and UPDATE.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE
            + " WHERE id_viaje = ?";
    /**
     * The positional VALUES list depends on the table's column order being id_viaje, accesorios,
     * evidencias, the same order in which create binds its parameters.
     */
    private static final String INSERT = "INSERT INTO "
            + "bitacorasinhouse.viajes_accesorios1 "
            + "VALUES (?,?,?)";
    /**
     * With MySQL's IGNORE, a row that would break a unique key is skipped, so executeUpdate
     * reports 0 rows instead of throwing.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO "
            + "bitacorasinhouse.viajes_accesorios1 "
            + "VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM "
            + "bitacorasinhouse.viajes_accesorios1 WHERE id_viaje = ?";
    /**
     * id_viaje appears in both SET and WHERE; edit binds the same value to both, so a row's id is
     * rewritten with its current value and never changed.
     */
    private static final String UPDATE = 
            "UPDATE bitacorasinhouse.viajes_accesorios1 SET id_viaje = ?, "
            + "accesorios = ?, evidencias = ? WHERE id_viaje = ?";
    
    /**
     * Instancia un nuevo objeto de tipo* Viajes_accesorios1Dao.
     * @param persistencia Objeto Persistencia para establecer conexiones a BD.
     * @param server Nombre del servidor. Debe coincidir con alguno existente en archivo de propiedades.
     */
    @Inject
    public Viajes_accesorios1Dao ( Persistencia persistencia, @Named("Server23") String server )
    {
        this.persistencia = persistencia;
        this.server = server;
        // Every new instance starts with plain INSERT until setIGNORE(true) is called.
        this.IGNORE = false;
    }
    
    /**
     * Devuelve query de la &uacute;ltima transacci&oacute;n de base de datos.
     */
    public String getLastQuery()
    {
        // Holds the SQL of the latest operation with its parameter values filled in. Every
        // operation except getCurrentDate resets it to "" first, so after a failure during prepare
        // it stays empty.
        return lastQuery;
    }
    
    /**
     * Returns the affected-row count from executeUpdate widened to long, not a generated key: 1
     * for an inserted row, 0 when INSERT IGNORE skips a duplicate, and -1 after an SQLException.
     */
    @Override
    public long create ( Viajes_accesorios1 o )
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            int i = 1;
            if ( isIGNORE() )
                ps = conn.prepareStatement( INSERT_IGNORE );
            else
                ps = conn.prepareStatement( INSERT );
            // The parameters are bound through PreparedParams so that its parameter list can be
            // used to render lastQuery.
            PreparedParams pp = new PreparedParams( ps );
            pp.setInt( i++, o.getId_viaje() );
            pp.setString( i++, o.getAccesorios() );
            pp.setString( i++, o.getEvidencias() );
            // The flag is checked again so the logged text matches the statement prepared above.
            if ( this.isIGNORE() )
                lastQuery = DBUtils.getQueryFromprepareStatement( INSERT_IGNORE, pp.getParamLIst() );
            else
                lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst() );
            long key = ps.executeUpdate();
            return key;
        }
        catch ( SQLException ex )
        {
            // lastQuery is set before execution, so an error raised by executeUpdate is logged
            // with the full query.
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        }
        finally
        {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Returns -1 when find returns null, either because no row has obj's id or because the lookup
     * failed, and otherwise the updated row count or -1 on error.
     */
    @Override
    public int edit ( Viajes_accesorios1 obj )
    {
        lastQuery = "";
        Viajes_accesorios1 o;
        // find opens and closes its own connection, so reading the row and updating it run on two
        // separate connections with no shared transaction.
        Viajes_accesorios1 original = find( obj );
        if ( original != null )
            o = obj;
        else
            return -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            int i = 1;
            ps = conn.prepareStatement( UPDATE );
            PreparedParams pp = new PreparedParams( ps );
            // The id is bound twice: here for SET and again for WHERE, giving four parameters for
            // the four placeholders.
            pp.setInt( i++, o.getId_viaje() );
            pp.setString( i++, o.getAccesorios() );
            pp.setString( i++, o.getEvidencias() );
            pp.setInt( i++, o.getId_viaje() );
            lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst() );
            int key = ps.executeUpdate();
            // After a successful update lastQuery is replaced with getShortUpdate's text, which is
            // "" when obj matches the stored row field by field.
            if ( key >= 0 )
                lastQuery = this.getShortUpdate( original, o );
            return key;
        }
        catch ( SQLException ex )
        {
            // An SQLException from getShortUpdate is also caught here, so it reports -1 even
            // though the update has already run.
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        }
        finally
        {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Only o's id_viaje is used, and the other fields are ignored. Returns the number of deleted
     * rows (0 if none matched) or -1 on error.
     */
    @Override
    public int remove ( Viajes_accesorios1 o )
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            int i = 1;
            ps = conn.prepareStatement( DELETE );
            PreparedParams pp = new PreparedParams( ps );
            pp.setInt( i++, o.getId_viaje() );
            lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );
            int key = ps.executeUpdate();
            return key;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        }
        finally
        {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Only o's id_viaje is read. The result is a new object built from the first matching row, and
     * the argument is not changed because o is only reassigned locally. Returns null when no row
     * matches or on error.
     */
    @Override
    public Viajes_accesorios1 find ( Viajes_accesorios1 o )
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            int i = 1;
            ps = conn.prepareStatement( FIND_BY_ID );
            PreparedParams pp = new PreparedParams( ps );
            pp.setInt( i++, o.getId_viaje() );
            lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );
            rs = ps.executeQuery();
            if ( !rs.next() )
                return null;
            o = this.getEntityFromRS( rs );
            return o;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        }
        finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Uses jb.toString() as the SELECT ... JOIN text. Returns an empty list when jb is null, the
     * mapped rows on success, and null on any exception.
     */
    @Override
    public List< ModelMap > findBy( CriteriaBuilder cb, JoinBuilder jb )
    {
        if ( jb == null )
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List< ModelMap > list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            /*
             ======================================
                CRITERIA
             ======================================
             */
            if ( cb == null )
                ps = conn.prepareStatement( jb.toString() );
            else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                ps = conn.prepareStatement( jb.toString() + " WHERE "
                        + cb.getPreparedCriteria() );
            else
                ps = conn.prepareStatement( jb.toString()
                        + cb.getPreparedCriteria() );
            // Placeholders are bound in list order from index 1, so the value list must follow the
            // order of the ? marks in getPreparedCriteria.
            int i = 1;
            if ( cb != null )
            {
                if ( cb.getValuesList() != null )
                {
                    for ( Object value : cb.getValuesList() )
                        ps.setObject( i++, value );
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList() );
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            /*
             ============================
                Ejecuci&oacute;n de query
             ============================
             */
            rs = ps.executeQuery();
            while ( rs.next() )
            {
                // Each row gets a new iterator from the start of the join list and a starting
                // index of 1, so every row walks the whole join chain again.
                mm = this.getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
                if ( mm != null )
                    list.add( mm );
            }
            return list;
        }
        catch ( Exception ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        }
        finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Same criteria handling as the join version but over FIND_BY_BASE, and each row is mapped to
     * an entity. Returns null on an SQLException.
     */
    @Override
    public List< Viajes_accesorios1 > findBy ( CriteriaBuilder cb )
    {
        lastQuery = "";
        Viajes_accesorios1 o = null;
        List< Viajes_accesorios1 > list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            /*
             ======================================
                CRITERIA
             ======================================
             */
            if ( cb == null )
                ps = conn.prepareStatement( FIND_BY_BASE );
            else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                ps = conn.prepareStatement( FIND_BY_BASE + " WHERE "
                        + cb.getPreparedCriteria() );
            else
                ps = conn.prepareStatement( FIND_BY_BASE
                        + cb.getPreparedCriteria() );
            int i = 1;
            if ( cb != null )
            {
                if ( cb.getValuesList() != null )
                {
                    for ( Object value : cb.getValuesList() )
                        ps.setObject( i++, value );
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList() );
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            /*
             ============================
                Ejecuci&oacute;n de query
             ============================
             */
            rs = ps.executeQuery();
            while ( rs.next() )
            {
                o = this.getEntityFromRS( rs );
                if ( o != null )
                    list.add( o );
            }
            return list;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        }
        finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }

    @Override
    public List< Viajes_accesorios1 > findAll()
    {
        // With null criteria the plain FIND_BY_BASE runs, so every row in the table is returned.
        return findBy( null );
    }
    
    /**
     * query is a count select given by the caller, and the criteria are added as in findBy.
     * Returns the first column of the first row, 0 when no row comes back, or -1 on error.
     */
    @Override
    public int getCount ( CriteriaBuilder cb, String query )
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect( server );
        try
        {
            /*
             ======================================
                CRITERIA
             ======================================
             */
            if ( cb == null )
                ps = conn.prepareStatement( query );
            else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                ps = conn.prepareStatement( query + " WHERE "
                        + cb.getPreparedCriteria() );
            else
                ps = conn.prepareStatement( query
                        + cb.getPreparedCriteria() );
            int i = 1;
            if ( cb != null )
            {
                if ( cb.getValuesList() != null )
                {
                    for ( Object value : cb.getValuesList() )
                        ps.setObject( i++, value );
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList() );
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            /*
             ============================
                Ejecuci&oacute;n de query
             ============================
             */
            rs = ps.executeQuery();
            if ( rs.next() )
                rows = rs.getInt( 1 );
            return rows;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        }
        finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }
    
    @Override
    public int getCount ( CriteriaBuilder cb )
    {
        // For example, criteria values [3] with criteria "id_viaje = ?" run "SELECT COUNT(*) FROM
        // bitacorasinhouse.viajes_accesorios1 WHERE id_viaje = ?" with 3 bound.
        return getCount( cb, GET_COUNT );
    }

    @Override
    public int getCount()
    {
        return getCount( null );
    }
    
    /**
     * Takes the time from the database server's clock, not the JVM's. The Timestamp is returned as
     * a Date, null comes back when there is no row or on error, and lastQuery is left unchanged.
     */
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();
            if ( !rs.next() )
                return null;
            Date o = rs.getTimestamp( 1 );
            return o;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
            return null;
        }
        finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }
    
    /**
     * Reads the row the cursor is on by column label and does not move it, so the caller must call
     * next() first. Returns null only when rs is null.
     */
    @Override
    public Viajes_accesorios1 getEntityFromRS ( ResultSet rs ) throws SQLException
    {
        Viajes_accesorios1 o = null;
        if ( rs != null )
        {
            o = new Viajes_accesorios1();
            o.setId_viaje( rs.getInt( "id_viaje" ) );
            o.setAccesorios( rs.getString( "accesorios" ) );
            o.setEvidencias( rs.getString( "evidencias" ) );
            return o;
        }
        return null;
    }

    /**
     * Builds one row's ModelMap along the join chain. This DAO reads its columns, then hands the
     * same iterator to the DAO of the next join, and the last DAO in the chain creates the empty
     * map. On the way back each DAO adds its object under its alias, so the map fills from the
     * last join to the first.
     */
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator< Join > join, Join actual ) throws SQLException,
            InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Viajes_accesorios1 o = null;
        if ( rs != null && join != null )
        {
            String alias = null;
            // actual is given when the previous DAO has already taken this join from the iterator.
            // Otherwise this is the first join, and it is taken here.
            if ( actual != null )
                alias = actual.getAlias();
            else if ( join.hasNext() )
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Viajes_accesorios1();
            // Columns are read by "alias.column" labels. index grows by one per column, from 1 to
            // 4, but is only passed on to the next DAO.
            o.setId_viaje( rs.getInt( alias + ".id_viaje" ) );
            index ++;
            o.setAccesorios( rs.getString( alias + ".accesorios" ) );
            index ++;
            o.setEvidencias( rs.getString( alias + ".evidencias" ) );
            index ++;
            // For example, with joins [v, a]: this DAO reads the v.* columns, gets a's DAO from
            // the injector, and that DAO reads a.*, creates the map, adds "a" and returns it. Then
            // "v" is added here.
            if ( join.hasNext() )
            {
                Join j = join.next();
                if( j.getDao() == null )
                    throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance( j.getDao() );
                // The same iterator is passed on, so each DAO in the chain consumes exactly one
                // join.
                mc = dao.getMapFromRS( rs, index, join, j );
            }
            else
                mc = new ModelMap( new HashMap< String, Object >() );
            mc.addModel( alias, o );
        }
        return mc;
    }

    /**
     * Con una copia y otra version del objeto nos regresa una query de update
     * corto
     *
     * @param before Copia del objeto sin cambios.
     * @param after Objeto con los nuevos cambios.
     * @return Query de update.
     * @throws SQLException En caso de error al generar query.
     */
    private String getShortUpdate ( 
            Viajes_accesorios1 before, 
            Viajes_accesorios1 after ) throws SQLException
    {
        // For example, if accesorios changes from "x" to "y" and evidencias is unchanged, the
        // result is "UPDATE bitacorasinhouse.viajes_accesorios1 SET accesorios = ? WHERE id_viaje
        // = ?" rendered with ["y", id].
        ArrayList< Object > lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.viajes_accesorios1 SET ";
        // When called from edit, the two ids always match because original was found by obj's id,
        // so no id_viaje clause is added there.
        if ( before.getId_viaje() != after.getId_viaje() )
        {
            temp += "id_viaje = ?, ";
            lista.add( after.getId_viaje() );
        }
        if ( !before.getAccesorios().equals( after.getAccesorios() ) )
        {
            temp += "accesorios = ?, ";
            lista.add( after.getAccesorios() );
        }
        if ( !before.getEvidencias().equals( after.getEvidencias() ) )
        {
            temp += "evidencias = ?, ";
            lista.add( after.getEvidencias() );
        }
        // If no column differs, the SET clause is empty and "" is returned in place of an update.
        if ( !temp.equals( "UPDATE bitacorasinhouse.viajes_accesorios1 SET " ) )
        {
            // Removes the trailing ", " left by the last clause before the WHERE is added.
            temp = temp.substring( 0, temp.length() - 2 );
            temp += " WHERE id_viaje = ?";
            // The key is added last to match the final placeholder in the WHERE clause.
            lista.add( after.getId_viaje() );
            return DBUtils.getQueryFromprepareStatement( temp, lista );
        }
        else return "";
    }
    
    /**
     * Devuelve si se encuentra activo el modo IGNORE en operaciones INSERT.
     * @return true si el modo IGNORE est&aacute; activo.
     */
    public boolean isIGNORE()
    {
        return IGNORE;
    }

    /**
     * Activa o desactiva el modo IGNORE en operaciones INSERT.
     * @param IGNORE Nuevo valor 
     */
    public void setIGNORE( boolean IGNORE )
    {
        // The flag is shared by this instance and is read by every later create call on it, both
        // to choose the statement and to choose the logged text.
        this.IGNORE = IGNORE;
    }

}
