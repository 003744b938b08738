/*
 * Reads and writes rows of the talones.comisiones_gerencias table through plain JDBC and maps each
 * row to a Comisiones_gerencias model. Every public operation opens its own connection from the
 * injected Persistencia for the injected server name, binds values through PreparedParams, and
 * closes the result set, statement and connection in a finally block. Before running its SQL, each
 * operation except getCurrentDate stores a readable copy of that SQL with its values in lastQuery,
 * which is logged on failure and returned by getLastQuery. Failures are logged and reported as -1
 * or null rather than thrown. Joined queries chain through getMapFromRS, which passes the same
 * result set on to the DAO of each following join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Comisiones_gerencias;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Comisiones_gerenciasDao implements GenericDao< Comisiones_gerencias>
{
    /**
     * Source of connections; each operation calls connect(server) once and closes that connection
     * itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name handed to connect on every call.
     */
    protected String server;
    /**
     * Reset at the start of each operation and overwritten as it runs, so it reflects only the
     * most recent call on this instance.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT         = "SELECT COUNT(*) FROM talones.comisiones_gerencias";
    private static final String FIND_BY_BASE      = "SELECT * FROM talones.comisiones_gerencias";
    private static final String FIND_BY_ID        = FIND_BY_BASE + " WHERE idcomisiones_gerencias = ? ";
    /**
     * The leading null lets the database assign idcomisiones_gerencias; create binds the 13
     * placeholders in this table's column order, so adding a column means changing both places.
     */
    private static final String INSERT            = "INSERT INTO talones.comisiones_gerencias VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE            = "DELETE FROM talones.comisiones_gerencias WHERE idcomisiones_gerencias = ? ";
    /**
     * Thirteen SET placeholders plus the id in WHERE make 14 parameters, which edit binds in
     * exactly this order; getShortUpdate cuts the first 39 characters of this string, so that
     * prefix must stay "UPDATE talones.comisiones_gerencias SET".
     */
    private static final String UPDATE            = "UPDATE talones.comisiones_gerencias SET idoficina = ?, idcomisiones_esquemas = ?, mes = ?, anio = ?, total_pesos = ?, total_dolares = ?, importe_total = ?, no_talones = ?, dolar = ?, importe_comision = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idcomisiones_gerencias = ?";
    
    @Inject
    public Comisiones_gerenciasDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text recorded by the latest operation; after an edit that changed no column
     * it is empty.
     */
    public String getLastQuery()
    {
        return this.lastQuery;
    }
    

    @Override
    public long create( Comisiones_gerencias o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try
        {
            // RETURN_GENERATED_KEYS is what allows getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement( INSERT,Statement.RETURN_GENERATED_KEYS );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            pp.setString( i++, o.getIdoficina() );
            pp.setInt( i++, o.getIdcomisiones_esquemas() );
            pp.setInt( i++, o.getMes() );
            pp.setInt( i++, o.getAnio() );
            pp.setDouble( i++, o.getTotal_pesos() );
            pp.setDouble( i++, o.getTotal_dolares() );
            pp.setDouble( i++, o.getImporte_total() );
            pp.setInt( i++, o.getNo_talones() );
            pp.setDouble( i++, o.getDolar() );
            pp.setDouble( i++, o.getImporte_comision() );
            // Each java.util.Date value is converted through its millisecond value, and a null
            // date or time is bound as null.
            pp.setDate( i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null );
            pp.setTime( i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null );
            pp.setInt( i++, o.getIdpersonalmod() );
            // Recorded before execution so that a failing insert is logged together with its
            // values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // key first holds the affected-row count; it is replaced by the generated id only when
            // the driver returns a key row, so without one the caller gets the row count instead
            // of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if ( rs.next() )
                key = rs.getLong( 1 );
            return key;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            // -1 separates failure from any generated id or row count.
            return -1;
        }
        finally
        {
            // These run whether the method returned or failed; rs and ps may still be null here if
            // prepareStatement threw.
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }

    @Override
    public int edit( Comisiones_gerencias obj )
    {
        this.lastQuery = "";
        // Loads the stored row by id first, both as an existence check and as the before-image
        // that getShortUpdate compares against; find also resets lastQuery.
        Comisiones_gerencias original = find( obj );
        if ( original != null )
        {
            Comisiones_gerencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement( UPDATE );
                PreparedParams pp = new PreparedParams( ps );
                int i = 1;
                pp.setString( i++, o.getIdoficina() );
                pp.setInt( i++, o.getIdcomisiones_esquemas() );
                pp.setInt( i++, o.getMes() );
                pp.setInt( i++, o.getAnio() );
                pp.setDouble( i++, o.getTotal_pesos() );
                pp.setDouble( i++, o.getTotal_dolares() );
                pp.setDouble( i++, o.getImporte_total() );
                pp.setInt( i++, o.getNo_talones() );
                pp.setDouble( i++, o.getDolar() );
                pp.setDouble( i++, o.getImporte_comision() );
                pp.setDate( i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null );
                pp.setTime( i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null );
                pp.setInt( i++, o.getIdpersonalmod() );
                // The id is bound last to fill the WHERE placeholder; this statement never changes
                // the id itself.
                pp.setInt( i++, o.getIdcomisiones_gerencias() );
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a shorter statement that lists only the
                // changed columns; for example, if only mes went from 3 to 4, it holds "mes = ?"
                // with 4 and the id.
                if ( key >= 0 )
                    this.lastQuery = this.getShortUpdate( original, o );
                return key;
            }
            catch ( SQLException ex )
            {
                LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
                return -1;
            }
            finally
            {
                DBUtils.close( rs );
                DBUtils.close( ps );
                DBUtils.close( conn );
            }
        }
        // Reached when find returned null, meaning no row has this id or the lookup failed.
        return -1;
    }

    @Override
    public int remove( Comisiones_gerencias o )
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement( DELETE );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            // Only the id is read from o; the result is the number of deleted rows, which is 0
            // when the id does not exist.
            pp.setInt( i++, o.getIdcomisiones_gerencias() );
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        }
        finally
        {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }

    @Override
    public Comisiones_gerencias find( Comisiones_gerencias o )
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement( FIND_BY_ID );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            // Only the argument's id is used; the result is a new instance filled from the row,
            // not the argument.
            pp.setInt( i++, o.getIdcomisiones_gerencias() );
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, and null also comes back on an SQLException.
            if ( !rs.next() )
                return null;
            o = this.getEntityFromRS( rs );
            return o;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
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
    public List< ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb )
    {
        // With no JoinBuilder there is no SELECT to run, so an empty list is returned without
        // opening a connection.
        if ( jb == null )
            return new ArrayList<>();
        this.lastQuery= "";
        ModelMap mm = null;
        List< ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try
        {
            // With values to bind, the criteria is joined to the query with " WHERE "; with a null
            // or empty values list, the criteria text is appended directly with no keyword added.
            if ( cb == null )
                ps = conn.prepareStatement( jb.toString() );
            else 
                if( cb.getValuesList()!=null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement( jb.toString() +" WHERE "+ cb.getPreparedCriteria());
                else    
                    ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria());
            // Values are bound in list order starting at 1, which must match the placeholder order
            // in getPreparedCriteria.
            int i = 1;
            if ( cb != null )
                if ( cb.getValuesList() != null )
                {
                    for ( Object value : cb.getValuesList() )
                        ps.setObject( i++, value );
                    this.lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList() );
                }
                else
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
            else
                this.lastQuery = jb.toString();
            rs = ps.executeQuery();
            while ( rs.next() )
            {
                // Each row restarts the walk over the join list with a fresh iterator and column
                // index 1; the first join supplies this table's alias.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if ( mm != null )
                    list.add( mm );
            }
            return list;
        }
        catch ( Exception ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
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
    public List<Comisiones_gerencias> findBy( CriteriaBuilder cb )
    {
        this.lastQuery = "";
        Comisiones_gerencias o = null;
        List<Comisiones_gerencias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try
        {
            // Builds the query by the same rules as the joined findBy, but starts from
            // FIND_BY_BASE and maps each row with getEntityFromRS.
            if ( cb == null )
                ps = conn.prepareStatement( FIND_BY_BASE );
            else 
                if( cb.getValuesList()!=null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement( FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria());
                else    
                    ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if ( cb != null )
                if ( cb.getValuesList() != null )
                {
                    for ( Object value : cb.getValuesList() )
                        ps.setObject( i++, value );
                    this.lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList() );
                }
                else
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            else
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
            // null on error, while a query with no matches returns an empty list.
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
    public List<Comisiones_gerencias> findAll()
    {
        // A null builder selects every row with no WHERE clause.
        return this.findBy( null );
    }

    /**
     * query is the base SELECT COUNT text; criteria are appended to it by the same rules as in
     * findBy.
     */
    @Override
    public int getCount( CriteriaBuilder cb, String query )
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try
        {
            if ( cb == null )
                ps = conn.prepareStatement( query );
            else 
                if( cb.getValuesList()!=null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement( query +" WHERE "+ cb.getPreparedCriteria());
                else    
                    ps = conn.prepareStatement( query + cb.getPreparedCriteria());
            int i = 1;
            if ( cb != null )
                if ( cb.getValuesList() != null )
                {
                    for ( Object value : cb.getValuesList() )
                        ps.setObject( i++, value );
                    this.lastQuery = DBUtils.getQueryFromprepareStatement( query +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList() );
                }
                else
                    this.lastQuery = query + cb.getPreparedCriteria();
            else
                this.lastQuery = query;
            rs = ps.executeQuery();
            // Reads the first column of the first row; the result is 0 if no row comes back and -1
            // on an SQLException.
            if ( rs.next() )
                rows = rs.getInt( 1 );
            return rows;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace() );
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
    public int getCount( CriteriaBuilder cb )
    {
        // Counts the rows of talones.comisiones_gerencias that match cb, or all rows when cb is
        // null.
        return this.getCount( cb, GET_COUNT );
    }

    @Override
    public int getCount()
    {
        return this.getCount( null );
    }

    /**
     * Reads CURRENT_TIMESTAMP from the database, so the value follows the database server's clock,
     * not the JVM's; lastQuery is left untouched and the fixed SQL is logged on failure.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();
            if ( !rs.next() )
                return null;
            java.util.Date o = rs.getTimestamp( 1 );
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
     * Maps the current row by unqualified column labels, so the caller must already have
     * positioned rs with next(); under JDBC, SQL NULL reads as 0 in numeric columns and as null
     * for the string, date and time columns.
     */
    @Override
    public Comisiones_gerencias getEntityFromRS( ResultSet rs ) throws SQLException
    {
        Comisiones_gerencias o = null;
        if ( rs != null )
        {
            o = new Comisiones_gerencias();
            o.setIdcomisiones_gerencias( rs.getInt( "idcomisiones_gerencias" ));
                        o.setIdoficina( rs.getString( "idoficina" ));
                        o.setIdcomisiones_esquemas( rs.getInt( "idcomisiones_esquemas" ));
                        o.setMes( rs.getInt( "mes" ));
                        o.setAnio( rs.getInt( "anio" ));
                        o.setTotal_pesos( rs.getDouble( "total_pesos" ));
                        o.setTotal_dolares( rs.getDouble( "total_dolares" ));
                        o.setImporte_total( rs.getDouble( "importe_total" ));
                        o.setNo_talones( rs.getInt( "no_talones" ));
                        o.setDolar( rs.getDouble( "dolar" ));
                        o.setImporte_comision( rs.getDouble( "importe_comision" ));
                        o.setFechamod( rs.getDate("fechamod"));
            o.setHoramod( rs.getTime("horamod"));
                        o.setIdpersonalmod( rs.getInt( "idpersonalmod" ));
                        return o;
        }
        return null;
    }

    /**
     * Builds this table's part of a joined row, then recurses into the DAOs of later joins through
     * one shared iterator, so each Join is used once. The alias comes from actual when another DAO
     * is calling, or from the first join when findBy starts the chain. Columns are read as
     * alias.column labels. index grows by one per column, 14 in all, so a call that starts at 1
     * hands 15 to the next DAO; here index is passed on but not used for reading.
     */
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator< Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Comisiones_gerencias o = null;
        if ( rs == null || join == null )
            return null;
        String alias = null;
        if ( actual != null )
            alias = actual.getAlias();
        else
            if ( join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
        o = new Comisiones_gerencias();
        o.setIdcomisiones_gerencias( rs.getInt(alias+".idcomisiones_gerencias") );
            index++;
            o.setIdoficina( rs.getString(alias+".idoficina") );
            index++;
            o.setIdcomisiones_esquemas( rs.getInt(alias+".idcomisiones_esquemas") );
            index++;
            o.setMes( rs.getInt(alias+".mes") );
            index++;
            o.setAnio( rs.getInt(alias+".anio") );
            index++;
            o.setTotal_pesos( rs.getDouble(alias+".total_pesos") );
            index++;
            o.setTotal_dolares( rs.getDouble(alias+".total_dolares") );
            index++;
            o.setImporte_total( rs.getDouble(alias+".importe_total") );
            index++;
            o.setNo_talones( rs.getInt(alias+".no_talones") );
            index++;
            o.setDolar( rs.getDouble(alias+".dolar") );
            index++;
            o.setImporte_comision( rs.getDouble(alias+".importe_comision") );
            index++;
            o.setFechamod( rs.getDate(alias+".fechamod") );
            index++;
            o.setHoramod( rs.getTime(alias+".horamod") );
            index++;
            o.setIdpersonalmod( rs.getInt(alias+".idpersonalmod") );
            index++;
        // The last DAO in the chain creates the ModelMap; each DAO on the way back adds its model
        // under its own alias, so the map ends with one model per join.
        if ( join.hasNext() )
        {
            Join j = join.next();
            // A Join with no DAO class aborts the whole mapping with a RuntimeException, which
            // findBy logs and turns into null.
            if ( j.getDao() == null )
                throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
            // The next DAO is obtained from the Guice injector by class, so it gets its own
            // injected Persistencia and server.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance( j.getDao() );
            mc = dao.getMapFromRS( rs, index, join, j );
        }
        else
            mc = new ModelMap( new HashMap<>() );
        mc.addModel(alias, o);
        return mc;
    }

    /**
     * Builds, for lastQuery only and without executing it, an UPDATE that covers just the fields
     * that differ between the stored row and the edited object; it returns "" when nothing
     * differs.
     */
    private String getShortUpdate( Comisiones_gerencias before, Comisiones_gerencias after ) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        // 39 is the length of "UPDATE talones.comisiones_gerencias SET", so temp starts as that
        // prefix plus a space; each changed field appends "column = ?, " to temp and adds its new
        // value to lista in the same order.
        String temp = UPDATE.substring( 0, 39 ) + " ";
        if( before.getIdcomisiones_gerencias()!= after.getIdcomisiones_gerencias() )
        {
            temp += "idcomisiones_gerencias = ?, ";
            lista.add( after.getIdcomisiones_gerencias() );
        }
        if( !before.getIdoficina().equals( after.getIdoficina() ) )
        {
            temp += "idoficina = ?, ";
            lista.add( after.getIdoficina() );
        }
        if( before.getIdcomisiones_esquemas()!= after.getIdcomisiones_esquemas() )
        {
            temp += "idcomisiones_esquemas = ?, ";
            lista.add( after.getIdcomisiones_esquemas() );
        }
        if( before.getMes()!= after.getMes() )
        {
            temp += "mes = ?, ";
            lista.add( after.getMes() );
        }
        if( before.getAnio()!= after.getAnio() )
        {
            temp += "anio = ?, ";
            lista.add( after.getAnio() );
        }
        if( before.getTotal_pesos()!= after.getTotal_pesos() )
        {
            temp += "total_pesos = ?, ";
            lista.add( after.getTotal_pesos() );
        }
        if( before.getTotal_dolares()!= after.getTotal_dolares() )
        {
            temp += "total_dolares = ?, ";
            lista.add( after.getTotal_dolares() );
        }
        if( before.getImporte_total()!= after.getImporte_total() )
        {
            temp += "importe_total = ?, ";
            lista.add( after.getImporte_total() );
        }
        if( before.getNo_talones()!= after.getNo_talones() )
        {
            temp += "no_talones = ?, ";
            lista.add( after.getNo_talones() );
        }
        if( before.getDolar()!= after.getDolar() )
        {
            temp += "dolar = ?, ";
            lista.add( after.getDolar() );
        }
        if( before.getImporte_comision()!= after.getImporte_comision() )
        {
            temp += "importe_comision = ?, ";
            lista.add( after.getImporte_comision() );
        }
        // The two branches together handle null on either side: a non-null before that differs,
        // including a null after, takes the first branch; a null before with a non-null after
        // takes the second; both null adds nothing.
        if ( before.getFechamod() != null && !before.getFechamod().equals( after.getFechamod() ) )
        {
            temp += "fechamod = ?, ";
            lista.add( after.getFechamod() );
        }
        else
            if ( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null ))
            {
                temp += "fechamod = ?, ";
                lista.add( after.getFechamod());
            }
        // Uses the same null handling as fechamod.
        if ( before.getHoramod() != null && !before.getHoramod().equals( after.getHoramod() ) )
        {
            temp += "horamod = ?, ";
            lista.add( after.getHoramod() );
        }
        else
            if ( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null ))
            {
                temp += "horamod = ?, ";
                lista.add( after.getHoramod());
            }
        if( before.getIdpersonalmod()!= after.getIdpersonalmod() )
        {
            temp += "idpersonalmod = ?, ";
            lista.add( after.getIdpersonalmod() );
        }
        // Any appended text means at least one change; the trailing ", " is cut (two characters)
        // and the id is added as the last parameter, for the WHERE clause.
        if ( !temp.equals(UPDATE.substring( 0, 39 ) + " "))
        {
           temp = temp.substring( 0, temp.length()-2 );
           temp +=  " WHERE idcomisiones_gerencias = ?";
           lista.add(after.getIdcomisiones_gerencias());
           return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
