/*
 * Reads and writes rows of the callcenter.correo table as Correo objects. Every method that
 * reaches the database gets its own connection from persistencia for the configured server, binds
 * values through PreparedParams or setObject, and closes the result set, statement and connection
 * in a finally block. Before each statement runs, the SQL with its values filled in is stored in
 * lastQuery, so the error log and later callers of getLastQuery can see it. Errors are logged and
 * reported as -1 or null rather than thrown. edit first loads the stored row through find, then
 * swaps lastQuery for a shorter UPDATE that lists only the changed columns. The join form of
 * findBy builds one ModelMap per row by chaining getMapFromRS across the DAOs named in a
 * JoinBuilder.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Correo;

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
 * Implements the generic DAO contract for Correo; the only state is the persistence handle, the
 * server name and the text of the last query.
 */
public class CorreoDao implements GenericDao< Correo >
{
    /**
     * Source of connections; each method asks it for a fresh connection with connect(server) and
     * closes that connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding and passed to every connect call.
     */
    protected String server;
    /**
     * Shared by all methods of the instance and overwritten at the start of most calls, so it only
     * reflects the latest call made on this instance.
     */
    protected String lastQuery = "";

    /**
     * Metrodo Constructor el cual aplica la inyeccion de dependencias por medio
     * de guice
     *
     * \param persistencia Interfaz de persistencia
     * \param server cadena que define la informacion de la base de datos
     * server.properties
     */
    @Inject
    public CorreoDao( Persistencia persistencia, @Named( "Server13" ) String server )
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery()
    {
        return this.lastQuery;
    }

        //--------------------------------------------------------------------------
    // Constantes.
    //--------------------------------------------------------------------------
    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM callcenter.correo";

    /**
     * Base SELECT used by findBy(cb) and findAll; criteria are appended, sometimes with " WHERE "
     * in between.
     */
    private static final String FIND_BY_BASE
            =   "SELECT "
                + "* FROM callcenter.correo";

    /**
     * Single placeholder bound to idcorreo; find relies on this to fetch at most one row.
     */
    private static final String FIND_BY_ID
            =   "SELECT "
                + "* FROM callcenter.correo WHERE idcorreo = ? ";

    /**
     * The first column is given as null so that the database fills in the id; the eight
     * placeholders follow the table's column order and must match the binding order in create.
     */
    private static final String INSERT
            = "INSERT INTO callcenter.correo VALUES (null,?,?,?,?,?,?,?,?)";

    private static final String DELETE
            =  "DELETE FROM callcenter.correo WHERE idcorreo = ? ";

    /**
     * Nine placeholders: eight data columns in the same order as INSERT, then idcorreo for the
     * WHERE clause.
     */
    private static final String UPDATE
            = "UPDATE callcenter.correo SET "
            + "idllamada = ?, "
            + "idfolio_callcenter = ?, "
            + "asunto = ?, "
            + "idasesor = ?, "
            + "destinatario = ?, "
            + "cuerpo = ?, "
            + "fechamod = ?, "
            + "horamod = ? "
            +"WHERE " + "idcorreo = ?";


    //--------------------------------------------------------------------------
    /**
     * Metrodo que crea un registro en la base de datos, asigna el id generado
     * en la base de datos, al objeto correo.
     * @param obj Correo a crear
     */
    @Override
    public long create( final Correo obj )
    {
        lastQuery   = "";
        PreparedStatement ps = null;
        ResultSet rs         = null;
        Connection conn      = persistencia.connect( server );

        try
        {
            // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys can return the id the
            // database assigned to the new row.
            ps = conn.prepareStatement ( INSERT, PreparedStatement.RETURN_GENERATED_KEYS );

            PreparedParams pp = new PreparedParams( ps );
            // JDBC parameter indexes start at 1; i is advanced after each bind, so the bind order
            // must match the placeholder order in INSERT.
            int i = 1;

            //---autoincrement
            pp.setInt( i++, obj.getIdllamada() );
            pp.setInt( i++, obj.getIdfolio_callcenter() );
            pp.setString( i++, obj.getAsunto() );
            pp.setInt( i++, obj.getIdasesor() );
            pp.setString( i++, obj.getDestinatario() );
            pp.setString( i++, obj.getCuerpo() );
            // Converts java.util.Date into the JDBC date type; a null fechamod is passed through
            // as null instead of being dereferenced.
            pp.setDate( i++, obj.getFechamod() != null ? new java.sql.Date( obj.getFechamod().getTime() ) : null );
            pp.setTime( i++, obj.getHoramod() != null ? new java.sql.Time( obj.getHoramod().getTime() ) : null );

            // Rendered before execution so that a failing statement is logged with its actual
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst() );

            // key first holds the affected-row count (1 for a successful insert); if the driver
            // returns a generated key it is replaced by the new id, otherwise the count is
            // returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if ( rs.next() )
            {
                key = rs.getLong( 1 );
            }
            return key;
        } catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            // -1 marks failure; a real generated id or row count is never negative.
            return -1;
        } finally
        {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Metrodo que actualiza un registro en la base de datos
     *
     * @param obj Correo a actualizar
     * @SQL #update
     * @retorna el numero de registros actualizados, o -1 si no existe el
     * registro o hubo un error en la consulta SQL
     */
    @Override
    public int edit( Correo obj )
    {
        lastQuery = "";
        // Loads the stored row by idcorreo on its own connection; it is needed later to work out
        // which columns changed, and if no row exists the update is skipped and -1 is returned.
        final Correo original = this.find( obj );

        if ( original != null )
        {
            final Correo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect( server );

            try
            {
                ps = conn.prepareStatement( UPDATE );
                PreparedParams pp = new PreparedParams( ps );

                int i = 1;
                pp.setInt( i++, o.getIdllamada() );
                pp.setInt( i++, o.getIdfolio_callcenter() );
                pp.setString( i++, o.getAsunto() );
                pp.setInt( i++, o.getIdasesor() );
                pp.setString( i++, o.getDestinatario() );
                pp.setString( i++, o.getCuerpo() );
                pp.setDate( i++, o.getFechamod() != null ? new java.sql.Date( o.getFechamod().getTime() ) : null );
                pp.setTime( i++, o.getHoramod() != null ? new java.sql.Time( o.getHoramod().getTime() ) : null);
                // The ninth placeholder, idcorreo, goes in the WHERE clause and picks the row to
                // update.
                pp.setInt( i++, o.getIdcorreo() );

                lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst() );

                // Number of rows updated: 1 on success, 0 if no row matched at execution time.
                int key = ps.executeUpdate();

                if ( key >= 0 )
                {
                    // Replaces the full UPDATE text with one naming only the differing columns; if
                    // nothing changed, getShortUpdate returns "" and lastQuery ends up empty.
                    lastQuery = this.getShortUpdate( original, o );
                }
                return key;
            } catch ( SQLException ex )
            {
                LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
                return -1;
            } finally
            {
                DBUtils.close( rs );
                DBUtils.close( ps );
                DBUtils.close( conn );
            }
        } else
        {
            // No stored row with this idcorreo, so nothing is sent to the database.
            return -1;
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Metrodo que borra un registro en la base de datos
     *
     * @param obj Correo a borrar
     * @SQL #delete
     * @retorna 0 si no encontro algo a borrar, 1 si si encontro algo que borrar
     * y -1 si hubo un error en la consulta SQL
     */
    @Override
    public int remove( Correo obj )
    {
        lastQuery = "";
        final Correo o       = obj;
        PreparedStatement ps = null;
        ResultSet rs         = null;
        Connection conn      = persistencia.connect( server );

        try
        {
            ps              = conn.prepareStatement( DELETE );
            PreparedParams pp = new PreparedParams( ps );

            int i = 1;
            // Only idcorreo of the argument is used; all other fields are ignored.
            pp.setInt( i++, o.getIdcorreo() );

            lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst() );

            // Returns the number of deleted rows: 1 when the id existed, 0 when it did not.
            int key = ps.executeUpdate();
            return key;
        } catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally
        {
            DBUtils.close( rs );
            DBUtils.close( ps );
            DBUtils.close( conn );
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Metrodo que busca un registro en la base de datos
     *
     * @param obj Correo a buscar
     * @SQL #find y #findBy
     * @retorna Correoo encontrado o NULL si no encontro nada
     */
    @Override
    public Correo find( Correo obj )
    {
        lastQuery = "";
        Correo o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );

        try
        {
            ps = conn.prepareStatement( FIND_BY_ID );
            PreparedParams pp = new PreparedParams( ps );

            int i = 1;
            // The lookup key is idcorreo alone, so a Correo holding only its id is enough as the
            // argument.
            pp.setInt( i++, obj.getIdcorreo() );

            lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst() );

            rs = ps.executeQuery();
            // At most one row is expected; o stays null when nothing matches, and the SQL error
            // path also returns null, so callers cannot tell the two apart.
            if ( rs.next() )
            {
                o = getEntityFromRS( rs );
            }
            return o;
        } catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Metrodo que regresa los registros asociados al criterio de busqueda. Usar
     * CriteriaBuilder para anidar condicionales AND y/o OR y parentesis ().
     *
     * @param cb CriteriaBuilder (criterio a buscar).
     * @param jb JoinBuilder (condicional join para departamento de ser
     * necesario).
     * @return ModelMap (map con varias instancias de modelos).
     */
    @Override
    public List< ModelMap > findBy( CriteriaBuilder cb, JoinBuilder jb )
    {
        //Sin JoinBuilder
        if ( jb == null )
        {
            // With no JoinBuilder the method returns an empty list at once, without connecting and
            // without touching lastQuery.
            return new ArrayList<>();
        }
        
        lastQuery   = "";
        ModelMap mm = null;

        List< ModelMap > list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs         = null;
        Connection conn      = persistencia.connect( server );

        try
        {
            
            // Three shapes: no criteria gives the join SQL alone; criteria with values are joined
            // by " WHERE "; criteria with a null or empty value list are appended directly with no
            // WHERE keyword.
            if ( cb == null ) //Sin cb
            {
                ps = conn.prepareStatement( jb.toString() );
            } else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
            {
                ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
            } else
            {
                ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
            }
            
            int i = 1;
            if ( cb != null )
            {
                if ( cb.getValuesList() != null )
                {
                    // Values are bound in list order, so their order must match the ? marks
                    // produced by getPreparedCriteria.
                    for ( Object value : cb.getValuesList() )
                    {
                        ps.setObject( i++, value );
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while ( rs.next() )
            {
                // Each row starts a new chain with index 1, a fresh iterator over the joins and no
                // current join, so the first Join in the builder gives the alias for this table.
                mm = this.getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
                if ( mm != null )
                {
                    list.add( mm );
                }
            }
            return list;

        } catch ( Exception ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Metrodo que regresa todos los registros de la base de datos, los cuales
     * hacen match con el criteriaBuilder proporcionado El CriteriaBuilder
     * representa los valores del preparedStatement Si no cumple ninguna, regresa
     * un array list vacio
     *
     * @param cb CriteriaBuilder
     * @return ArrayList< Correo >
     */
    @Override
    public List<Correo> findBy( CriteriaBuilder cb )
    {
        lastQuery = "";
        Correo o = null;
        List<Correo> list     = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs         = null;
        Connection conn      = persistencia.connect( server );

        try
        {
           
            // Same three SQL shapes as the join form, built on FIND_BY_BASE; a null cb reads the
            // whole table.
            if ( cb == null )
            {
                ps = conn.prepareStatement( FIND_BY_BASE );
            } else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
            {
                ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
            } else
            {
                ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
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
                    lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while ( rs.next() )
            {
                // Maps the current row by plain column names; rows with no match give an empty
                // list, while errors give null.
                o = getEntityFromRS( rs );
                if ( o != null )
                {
                    list.add( o );
                }
            }
            return list;
        } catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        } finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Metrodo que regresa todos los registros de la base de datos
     *
     * @SQL #findAll
     * @return List < Correo >
     */
    @Override
    public List<Correo> findAll()
    {
        // A null criteria builder makes findBy run FIND_BY_BASE on its own, returning every row.
        return findBy( null );
    }

    //--------------------------------------------------------------------------
    @Override
    public int getCount( CriteriaBuilder cb, String query )
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect( server );

        try
        {
            

            if ( cb == null )
            {
                // query is used exactly as given, so it must already be a complete statement.
                ps = conn.prepareStatement( query );
            } else if ( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
            {
                ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
            } else
            {
                ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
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
                    lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if ( rs.next() )
            {
                // Reads the count from the first column of the first row; rows stays 0 if no row
                // comes back, and an SQL error gives -1.
                rows = rs.getInt( 1 );
            }
            return rows;

        } catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }

    //--------------------------------------------------------------------------
    @Override
    public int getCount( CriteriaBuilder cb )
    {
        // Counts the rows of callcenter.correo that match the criteria.
        return this.getCount( cb, GET_COUNT );
    }

    //--------------------------------------------------------------------------
    @Override
    public int getCount()
    {
        // Counts every row, because no criteria are applied.
        return this.getCount( null, GET_COUNT );
    }

    //--------------------------------------------------------------------------
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try
        {
            // The database server supplies the timestamp, so the result reflects the database
            // clock, not the JVM's; this method does not change lastQuery.
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();

            if ( rs.next() )
            {
                // The Timestamp is returned as a java.util.Date, so callers get date and time
                // together.
                java.util.Date o = rs.getTimestamp( 1 );
                return o;
            } else
            {
                return null;
            }
        } catch ( SQLException ex )
        {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
            return null;
        } finally
        {
            DBUtils.close( ps );
            DBUtils.close( rs );
            DBUtils.close( conn );
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Regresa una instancia de Correo a partir del ResultSet.
     *
     * @param rs
     * @retorna Correo instanciado.
     * @throws SQLException
     */
    @Override
    public Correo getEntityFromRS( ResultSet rs ) throws SQLException
    {
        // Expects rs to be positioned on a row already; this method never calls next.
        Correo o = null;

        if ( rs != null )
        {
            o = new Correo();

            // Columns are looked up by their plain names, which fits the unaliased SELECT *
            // queries; by JDBC rules, getInt gives 0 for SQL NULL and getString gives null.
            o.setIdcorreo( rs.getInt( "idcorreo" ) );
            o.setIdllamada( rs.getInt( "idllamada" ) );
            o.setIdfolio_callcenter( rs.getInt( "idfolio_callcenter" ) );
            o.setAsunto( rs.getString( "asunto" ) );
            o.setIdasesor( rs.getInt( "idasesor" ) );
            o.setDestinatario( rs.getString( "destinatario" ) );
            o.setCuerpo( rs.getString( "cuerpo" ) );
            o.setFechamod( rs.getDate( "fechamod" ) );
            o.setHoramod( rs.getTime( "horamod" ) );

            return o;
        } else
        {
            return null;
        }
    }

    //-------------------------------------------------------------------------
    /**
     * Reutil MM crea el modelo a partir de un join sin importar cual sea, hace
     * lo mismo para encontrar el id de para el modelo asociado al join.
     *
     * @param rs resulset lista de registros resultado de la consulta.
     * @param index numero de la celda/campo del registro.
     * @param join join o joins con informacion.
     * @param actual lista de los join hecho en esta llamada (uno solo).
     * @retorna ModelMap clase generica con informacion de cada modelo en el
     * requerida dentro del HashMap &lsqb;Cliente; obj&rsqb;.
     *
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator< Join > join, Join actual )
            throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Correo o = null;

        // Returns null when either the result set or the join iterator is missing.
        if ( rs != null && join != null )
        {
            String alias = null;

            // A join passed in by the previous DAO in the chain takes priority; only the first
            // call of a chain takes its alias from the iterator.
            if ( actual != null )
            {
                alias = actual.getAlias();
            } else if ( join.hasNext() )
            {
                Join j = join.next();
                alias  = j.getAlias();
            }

            o = new Correo();

            // Columns are read as alias.column, so the join SQL must label the selected columns
            // that way for these lookups to succeed.
            o.setIdcorreo( rs.getInt( alias + ".idcorreo" ) );
            // index is advanced once for each of the nine columns read, so a chain that starts at
            // 1 passes 10 on to the next DAO.
            index++;
            o.setIdllamada( rs.getInt( alias + ".idllamada" ) );
            index++;
            o.setIdfolio_callcenter( rs.getInt( alias + ".idfolio_callcenter" ) );
            index++;
            o.setAsunto( rs.getString( alias + ".asunto" ) );
            index++;
            o.setIdasesor( rs.getInt( alias + ".idasesor" ) );
            index++;
            o.setDestinatario( rs.getString( alias + ".destinatario" ) );
            index++;
            o.setCuerpo( rs.getString( alias + ".cuerpo" ) );
            index++;
            o.setFechamod( rs.getDate( alias + ".fechamod" ) );
            index++;
            o.setHoramod( rs.getTime( alias + ".horamod" ) );
            index++;

            // The same iterator is shared along the whole chain; each DAO takes the next Join and
            // hands it on, so the joins are visited in builder order.
            if ( join.hasNext() )
            {
                Join j = join.next();

                if ( j.getDao() == null )
                {
                    // Each Join after the first must name the DAO class that maps its table;
                    // without one the chain cannot continue.
                    throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
                }

                @SuppressWarnings( "unchecked" )
                GenericDao< Join > dao = ( GenericDao< Join > ) InjectorContainer.getInject().getInstance( j.getDao() );
                mc = dao.getMapFromRS( rs, index, join, j );

            } else
            {
                // The last DAO in the chain creates the shared ModelMap; each earlier DAO adds its
                // model on the way back.
                mc = new ModelMap( new HashMap<>() );
            }

            // Stores this row's Correo under its alias; because of the recursion the models are
            // added in reverse join order.
            mc.addModel( alias, o );
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns where after differs from before, with after's
     * values filled in; it is used only to produce readable lastQuery text and is never executed.
     */
    private String getShortUpdate( Correo before, Correo after ) throws SQLException
    {
        ArrayList< Object > lista = new ArrayList<>();
        String temp = "UPDATE callcenter.correo SET ";

        // int fields are compared by value with !=; a changed field appends "column = ?, " and
        // adds its new value to lista in the same order.
        if ( before.getIdcorreo() != after.getIdcorreo() )
        {
            temp = temp + "idcorreo = ?, ";
            lista.add( after.getIdcorreo() );
        }

        if ( before.getIdllamada() != after.getIdllamada() )
        {
            temp = temp + "idllamada = ?, ";
            lista.add( after.getIdllamada() );
        }

        if ( before.getIdfolio_callcenter() != after.getIdfolio_callcenter() )
        {
            temp = temp + "idfolio_callcenter = ?, ";
            lista.add( after.getIdfolio_callcenter() );
        }

        // equals is called on before's value, so a null asunto in the stored row raises
        // NullPointerException; the same holds for destinatario and cuerpo below.
        if ( !before.getAsunto().equals( after.getAsunto() ) )
        {
            temp = temp + "asunto = ?, ";
            lista.add(after.getAsunto());      
        }

        if ( before.getIdasesor() != after.getIdasesor() )
        {
            temp = temp + "idasesor = ?, ";
            lista.add( after.getIdasesor() );
        }

        if ( !before.getDestinatario().equals( after.getDestinatario() ) )
        {
            temp = temp + "destinatario = ?, ";
            lista.add(after.getDestinatario());
        }

        if ( !before.getCuerpo().equals( after.getCuerpo() ) )
        {
            temp = temp + "cuerpo = ?, ";
            lista.add( after.getCuerpo() );
        }
        
        // Handles nulls in two steps: the first branch covers a non-null old date that differs,
        // including a new null; the second covers a null old date with a non-null new one; both
        // null counts as unchanged.
        if ( before.getFechamod() != null && ( ! before.getFechamod().equals(after.getFechamod()) ) )
        {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if( before.getFechamod() != after.getFechamod() &&
            ( before.getFechamod() == null || after.getFechamod() == null ) )
        {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // Same null-aware comparison for the time column; for example, an old null with a new
        // 10:00 falls through to the else-if and is listed.
        if ( before.getHoramod() != null && ( !before.getHoramod().equals(after.getHoramod()) ) )
        {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());            
        } else if( before.getHoramod() != after.getHoramod() &&
            ( before.getHoramod() == null || after.getHoramod() == null ) )
        {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());  
        }

        // If the text is still only the prefix, no column changed and "" is returned.
        if ( !temp.equals( "UPDATE callcenter.correo SET " ) )
        {
            // Drops the trailing ", " of the last column; for example "SET asunto = ?, " becomes
            // "SET asunto = ?" before the WHERE clause is added.
            temp = temp.substring( 0, temp.length() - 2 );
            temp = temp + " WHERE idcorreo = ?";
            // idcorreo is added last so that it lines up with the final ? in the WHERE clause.
            lista.add( after.getIdcorreo() );
            return DBUtils.getQueryFromprepareStatement( temp, lista );
        }

        return "";
    }
    
}
