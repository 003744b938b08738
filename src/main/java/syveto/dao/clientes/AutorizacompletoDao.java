/*
 * Reads and writes rows of the clientes.autorizacompleto table through JDBC, mapping its 21
 * columns to and from Autorizacompleto objects. Each public operation opens its own connection
 * from the injected Persistencia for the configured server, binds parameters in column order, runs
 * one statement and closes the statement, result set and connection in a finally block. SQL errors
 * are logged with the rendered query and become -1 or null instead of being thrown. The only
 * mutable state is lastQuery, which each call resets or overwrites. edit reads the stored row
 * through find before updating, and the joined findBy chains getMapFromRS through other DAOs to
 * build one ModelMap per row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Autorizacompleto;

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

/**
 * No connection is held between calls; lastQuery is the only field written after construction, so
 * two threads sharing one instance can overwrite each other's last query.
 */
public class AutorizacompletoDao implements GenericDao<Autorizacompleto>
{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds SQL text with the parameter values filled in, as rendered by DBUtils, so it can be
     * logged or shown; after a successful edit it holds only the changed columns, or "" when
     * nothing changed.
     */
    protected String lastQuery="";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.autorizacompleto";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.autorizacompleto";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.autorizacompleto WHERE id_autorizacompleto = ? ";
    /**
     * No column list is given, so the values must follow the table's physical column order; create
     * binds 21 values in that order, starting with id_autorizacompleto.
     */
    private static final String INSERT = "INSERT INTO clientes.autorizacompleto VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.autorizacompleto WHERE id_autorizacompleto = ? ";
    /**
     * Twenty columns are set and the id is the 21st placeholder, so edit must bind the id last.
     */
    private static final String UPDATE = "UPDATE clientes.autorizacompleto SET idcliente = ?, idoficina_cliente = ?, idorigen = ?, iddestino = ?, tipo_unidad = ?, tarifa = ?, tipo_dc = ?, fechainicio = ?, fechafin = ?, estatus_vigencia = ?, tipo_autorizacion = ?, estatus_autorizacion = ?, idoficina_personal = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, observaciones = ? WHERE id_autorizacompleto = ?";
        

    /**
     * Guice supplies the server name bound as "Server13"; it is passed to persistencia.connect on
     * every operation.
     */
    @Inject
    public AutorizacompletoDao(Persistencia persistencia, @Named("Server13") String server) 
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * The caller supplies id_autorizacompleto because it is bound like any other field. The return
     * value is the row count from executeUpdate, 1 for a single inserted row, or -1 after an
     * SQLException.
     */
    @Override
    public long create(Autorizacompleto o) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);

        try
        {                       
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
        
            pp.setInt(i++, o.getId_autorizacompleto());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina_cliente());
            pp.setInt(i++, o.getIdorigen());
            pp.setInt(i++, o.getIddestino());
            pp.setInt(i++, o.getTipo_unidad());
            pp.setDouble(i++, o.getTarifa());
            pp.setInt(i++, o.getTipo_dc());
            // A java.util.Date is turned into java.sql.Date through its millisecond value; a null
            // field is passed on as null.
            pp.setDate(i++, o.getFechainicio()!=null?new java.sql.Date(o.getFechainicio().getTime()):null);
            pp.setDate(i++, o.getFechafin()!=null?new java.sql.Date(o.getFechafin().getTime()):null);
            pp.setInt(i++, o.getEstatus_vigencia());
            pp.setInt(i++, o.getTipo_autorizacion());
            pp.setInt(i++, o.getEstatus_autorizacion());
            pp.setString(i++, o.getIdoficina_personal());
            pp.setInt(i++, o.getIdpersonalalta());
            pp.setDate(i++, o.getFechaalta()!=null?new java.sql.Date(o.getFechaalta().getTime()):null);
            // Time-of-day columns are built the same way from milliseconds, as java.sql.Time.
            pp.setTime(i++, o.getHoraalta()!=null?new java.sql.Time(o.getHoraalta().getTime()):null);
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            pp.setString(i++, o.getObservaciones());

            // The query is rendered before it runs, so a statement that fails is still logged
            // together with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();                  
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * If find returns null, because no row has this id or the lookup failed, nothing is written
     * and -1 comes back. Otherwise the result is the number of rows updated, which is 0 if the row
     * was deleted between the read and the update. The row read first is kept so the log can show
     * only what changed.
     */
    @Override
    public int edit(Autorizacompleto obj) 
    {
        lastQuery="";
        Autorizacompleto original = find(obj);
        if( original == null )
        {
            return -1;
        }
        // o is the same object as obj; fields are read from it and never copied.
        Autorizacompleto o = obj;
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server); 

        try 
        {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            
            // Parameters follow the SET list of UPDATE, from idcliente through observaciones,
            // which is 20 values.
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina_cliente());
            pp.setInt(i++, o.getIdorigen());
            pp.setInt(i++, o.getIddestino());
            pp.setInt(i++, o.getTipo_unidad());
            pp.setDouble(i++, o.getTarifa());
            pp.setInt(i++, o.getTipo_dc());
            pp.setDate(i++, o.getFechainicio()!=null?new java.sql.Date(o.getFechainicio().getTime()):null);
            pp.setDate(i++, o.getFechafin()!=null?new java.sql.Date(o.getFechafin().getTime()):null);
            pp.setInt(i++, o.getEstatus_vigencia());
            pp.setInt(i++, o.getTipo_autorizacion());
            pp.setInt(i++, o.getEstatus_autorizacion());
            pp.setString(i++, o.getIdoficina_personal());
            pp.setInt(i++, o.getIdpersonalalta());
            pp.setDate(i++, o.getFechaalta()!=null?new java.sql.Date(o.getFechaalta().getTime()):null);
            pp.setTime(i++, o.getHoraalta()!=null?new java.sql.Time(o.getHoraalta().getTime()):null);
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            pp.setString(i++, o.getObservaciones());
            // The id goes last to fill the WHERE placeholder; after this call i is 22.
            pp.setInt(i++, o.getId_autorizacompleto());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();                
            if( key >= 0 )
            {
                // The full UPDATE text is replaced by a diff between the stored row and the new
                // values. For example, if only observaciones changed, it becomes an UPDATE of that
                // single column.
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Only the id of o is read. The result is the number of rows deleted, 0 when no row has that
     * id, or -1 on an SQL error.
     */
    @Override
    public int remove(Autorizacompleto o) 
    {
        
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
         
        try 
        {                        
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
                pp.setInt(i++, o.getId_autorizacompleto());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();                
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Looks up the row by id alone and ignores the other fields of o. It returns a new object
     * built from the row, or null when no row matches or the query fails. Reassigning the
     * parameter does not change the caller's object.
     */
    @Override
    public Autorizacompleto find(Autorizacompleto o) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);

        try 
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
        
            pp.setInt(i++, o.getId_autorizacompleto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // Only the first matching row is read; any other rows are ignored.
            if( !rs.next() )
            {
                return null;
            }

            o = getEntityFromRS(rs);
            return o;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * A null JoinBuilder returns an empty list without opening a connection. The SQL is
     * jb.toString(), optionally followed by criteria, and each row becomes one ModelMap holding a
     * model for each join alias. Exception is caught, not just SQLException, because getMapFromRS
     * can throw reflection exceptions or a RuntimeException. Failure returns null, which callers
     * can tell apart from an empty list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {
        if( jb == null )
            return new ArrayList<ModelMap>();

        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list =  new ArrayList();
        PreparedStatement ps=null;
        ResultSet rs = null;
        int i=1;
        Connection conn = persistencia.connect(server);

        try
        {       
            // Three ways to build the SQL: without criteria the join text runs as it is; with
            // bound values " WHERE " is inserted; with no values the criteria text is appended
            // directly, so any keyword or leading space must come from getPreparedCriteria.
            if( cb == null)
            {
                ps = conn.prepareStatement( jb.toString() );
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
            }   
            else
            {
                ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
            }
            
            if( cb != null )
            {
                if( cb.getValuesList() != null )
                {
                    // Values are bound in list order from index 1, so the order of getValuesList
                    // must match the order of the ? marks in the criteria text.
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                }
                else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery =  jb.toString();
            }

            rs = ps.executeQuery();

            while( rs.next() )
            {
                // A fresh iterator is made for each row because getMapFromRS advances it as it
                // walks the joins; if it were shared, the second row would find no joins left.
                Iterator iterator = jb.getJoinList().iterator();

                // The chain starts at column index 1 with no current join, so the first join in
                // the list supplies the alias for this table.
                mm =  getMapFromRS( rs, 1, iterator, null);
                if( mm != null )
                {
                    list.add( mm );
                }
            }   
            return list;
        } 
        catch ( Exception ex ) 
        {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Works like the joined version but over FIND_BY_BASE and returns entities. For example, if
     * getPreparedCriteria returns "idcliente = ?" and the values are [5], the statement becomes
     * "SELECT * FROM clientes.autorizacompleto WHERE idcliente = ?" with 5 bound. No rows gives an
     * empty list; an SQLException gives null.
     */
    @Override
    public List<Autorizacompleto> findBy(CriteriaBuilder cb) 
    {
        lastQuery="";
        Autorizacompleto o = null;
        List<Autorizacompleto> list =  new ArrayList();
        PreparedStatement ps=null;
        ResultSet rs = null;
        int i=1;
        Connection conn = persistencia.connect(server);

        try
        {           
            if( cb == null)
            {
                ps = conn.prepareStatement( FIND_BY_BASE );
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
            } 
            else
            {
                ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );
            }
            
            if( cb != null)
            {
                if( cb.getValuesList() != null)
                {
                    for(Object value: cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }            
            else
            {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while( rs.next() )
            {
                // getEntityFromRS returns non-null for a non-null result set, so each row read
                // adds one entity.
                o = getEntityFromRS(rs);
                if( o!=null )
                {
                    list.add( o );
                }
            }            
        } 
        catch ( SQLException ex ) 
        { 
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        // The list is returned after finally has closed the resources; each entity has already
        // copied its values out of the result set.
        return list;
    }

    /**
     * Passing null criteria runs FIND_BY_BASE with no WHERE, returning every row, or null on
     * error.
     */
    @Override
    public List<Autorizacompleto> findAll() 
    {
        return findBy(null);
    }

    /**
     * query should be a SELECT whose first column is the count; criteria are appended by the same
     * rules as findBy. The result is column 1 of the first row, 0 if there is no row, and -1 on an
     * SQL error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try
        {
            if( cb == null)
            {
                ps = conn.prepareStatement( query );
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
            } 
            else
            {
                ps = conn.prepareStatement( query + cb.getPreparedCriteria() );
            }
            
            int i=1;
            
            if( cb!=null )
            {
                if( cb.getValuesList()!=null )
                {
                    for(Object value : cb.getValuesList() )
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query;
            }            
            rs = ps.executeQuery();
            
            if( rs.next() )
            {
                // getInt(1) reads by position, so for GET_COUNT it is the COUNT(*) value.
                rows = rs.getInt(1);
            }
        }
        catch( SQLException e )
        {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) 
    {
        // Counts matching rows of this table, for example getCount(cb) with criteria "idcliente =
        // ?" and values [5] counts the authorizations for client 5.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() 
    {
        // Null criteria count the whole table.
        return getCount(null);
    }

    /**
     * Takes the timestamp from the database server's clock, not the JVM's, and leaves lastQuery
     * unchanged. The Timestamp is returned as a java.util.Date, or null if there is no row or the
     * query fails.
     */
    @Override
    public java.util.Date getCurrentDate() 
    {
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);

        try 
        {              
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();

            if( !rs.next() )
            {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);
            return o;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
     * Reads the current row by unqualified column names, so the caller must already have called
     * rs.next(). For SQL NULL, getInt and getDouble return 0, so a null number column turns into 0
     * on the object. A null result set yields null.
     */
    @Override
    public Autorizacompleto getEntityFromRS(ResultSet rs) throws SQLException 
    {
        Autorizacompleto o =null;
        if( rs != null)
        {
            o = new Autorizacompleto();
            o.setId_autorizacompleto(rs.getInt("id_autorizacompleto"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina_cliente(rs.getString("idoficina_cliente"));
            o.setIdorigen(rs.getInt("idorigen"));
            o.setIddestino(rs.getInt("iddestino"));
            o.setTipo_unidad(rs.getInt("tipo_unidad"));
            o.setTarifa(rs.getDouble("tarifa"));
            o.setTipo_dc(rs.getInt("tipo_dc"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setEstatus_vigencia(rs.getInt("estatus_vigencia"));
            o.setTipo_autorizacion(rs.getInt("tipo_autorizacion"));
            o.setEstatus_autorizacion(rs.getInt("estatus_autorizacion"));
            o.setIdoficina_personal(rs.getString("idoficina_personal"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        else
            return null;
    }

    /**
     * Reads this table's columns with their names qualified by alias, so the alias "a" reads
     * "a.idcliente". When another DAO calls this, the alias comes from actual; on the first call
     * it comes from the next join of the iterator. If more joins remain, the next join's DAO is
     * taken from the injector and called with the same iterator, so each DAO uses up one join. The
     * last DAO creates the map, and each level adds its own model as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        Autorizacompleto o = null;
        GenericDao dao;
        if( rs != null && join != null )
        {            
            String alias = null;
            if( actual!=null )
            {
                alias = actual.getAlias();
            }
            else if( join.hasNext() )
            {
                Join j = join.next();
                alias = j.getAlias(); 
            }
            
            o = new Autorizacompleto();
            o.setId_autorizacompleto( rs.getInt( alias + ".id_autorizacompleto" ) ); 
            // index counts the columns read and is not used to read them here; starting at 1, the
            // 21 increments hand 22 to the next DAO in the chain.
            ++index; 
            o.setIdcliente( rs.getInt( alias + ".idcliente" ) ); 
            ++index; 
            o.setIdoficina_cliente( rs.getString( alias + ".idoficina_cliente" ) ); 
            ++index; 
            o.setIdorigen( rs.getInt( alias + ".idorigen" ) ); 
            ++index; 
            o.setIddestino( rs.getInt( alias + ".iddestino" ) ); 
            ++index; 
            o.setTipo_unidad( rs.getInt( alias + ".tipo_unidad" ) ); 
            ++index; 
            o.setTarifa( rs.getDouble( alias + ".tarifa" ) ); 
            ++index; 
            o.setTipo_dc( rs.getInt( alias + ".tipo_dc" ) ); 
            ++index; 
            o.setFechainicio( rs.getDate( alias + ".fechainicio" ) ); 
            ++index; 
            o.setFechafin( rs.getDate( alias + ".fechafin" ) ); 
            ++index; 
            o.setEstatus_vigencia( rs.getInt( alias + ".estatus_vigencia" ) ); 
            ++index; 
            o.setTipo_autorizacion( rs.getInt( alias + ".tipo_autorizacion" ) ); 
            ++index; 
            o.setEstatus_autorizacion( rs.getInt( alias + ".estatus_autorizacion" ) ); 
            ++index; 
            o.setIdoficina_personal( rs.getString( alias + ".idoficina_personal" ) ); 
            ++index; 
            o.setIdpersonalalta( rs.getInt( alias + ".idpersonalalta" ) ); 
            ++index; 
            o.setFechaalta( rs.getDate( alias + ".fechaalta" ) ); 
            ++index; 
            o.setHoraalta( rs.getTime( alias + ".horaalta" ) ); 
            ++index; 
            o.setIdpersonalmod( rs.getInt( alias + ".idpersonalmod" ) ); 
            ++index; 
            o.setFechamod( rs.getDate( alias + ".fechamod" ) ); 
            ++index; 
            o.setHoramod( rs.getTime( alias + ".horamod" ) ); 
            ++index; 
            o.setObservaciones( rs.getString( alias + ".observaciones" ) ); 
            ++index; 
                    
            if( join.hasNext() )
            {
                Join j = join.next();
                // A join without a DAO class aborts the whole row; findBy catches the
                // RuntimeException and returns null for the query.
                if( j.getDao() == null ) 
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class is looked up in the shared Guice injector, so its dependencies,
                // such as its server name, come from the bindings and not from this instance.
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                // The DAO at the end of the chain creates the empty map that every earlier level
                // fills as the calls return.
                mc = new ModelMap(new HashMap()); 
            }       
            // The model is stored under the same alias used to qualify its columns, so callers
            // look it up by the join alias.
            mc.addModel(alias, o);          
        }
        return mc;
    }

    // Builds an UPDATE statement with only the columns that changed, used as the logged query.
    private String getShortUpdate(Autorizacompleto before, Autorizacompleto after) throws SQLException
    {
        // The values are added in the same order as the placeholders appended to temp, so DBUtils
        // can pair the nth ? with the nth value.
        ArrayList<Object> lista = new ArrayList<>();
        String temp="UPDATE clientes.autorizacompleto SET ";

        // Primitive fields are compared with !=. The id normally matches because edit found the
        // stored row by that id.
        if(before.getId_autorizacompleto()!=after.getId_autorizacompleto())
        {
            temp+="id_autorizacompleto = ?, ";
            lista.add(after.getId_autorizacompleto());
        }

        if(before.getIdcliente()!=after.getIdcliente())
        {
            temp+="idcliente = ?, ";
            lista.add(after.getIdcliente());
        }

        // Objects.equals treats two null strings as equal, so a field that stays null adds no
        // column.
        if(!Objects.equals(before.getIdoficina_cliente(), after.getIdoficina_cliente()))
        {
            temp+="idoficina_cliente = ?, ";
            lista.add(after.getIdoficina_cliente());
        }

        if(before.getIdorigen()!=after.getIdorigen())
        {
            temp+="idorigen = ?, ";
            lista.add(after.getIdorigen());
        }

        if(before.getIddestino()!=after.getIddestino())
        {
            temp+="iddestino = ?, ";
            lista.add(after.getIddestino());
        }

        if(before.getTipo_unidad()!=after.getTipo_unidad())
        {
            temp+="tipo_unidad = ?, ";
            lista.add(after.getTipo_unidad());
        }

        if(before.getTarifa()!=after.getTarifa())
        {
            temp+="tarifa = ?, ";
            lista.add(after.getTarifa());
        }

        if(before.getTipo_dc()!=after.getTipo_dc())
        {
            temp+="tipo_dc = ?, ";
            lista.add(after.getTipo_dc());
        }

        // A date is added when before is non-null and not equal to after, which includes after
        // being null. The else branch handles before being null while after is not. Two nulls are
        // the same reference and are skipped.
        if(before.getFechainicio()!=null && !before.getFechainicio().equals(after.getFechainicio()))
        {
            temp+="fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        else if(before.getFechainicio()!=after.getFechainicio()){
            if(before.getFechainicio()==null || after.getFechainicio()==null){
                temp+="fechainicio = ?, ";
                lista.add(after.getFechainicio());
            }
        }

        if(before.getFechafin()!=null && !before.getFechafin().equals(after.getFechafin()))
        {
            temp+="fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        else if(before.getFechafin()!=after.getFechafin()){
            if(before.getFechafin()==null || after.getFechafin()==null){
                temp+="fechafin = ?, ";
                lista.add(after.getFechafin());
            }
        }

        if(before.getEstatus_vigencia()!=after.getEstatus_vigencia())
        {
            temp+="estatus_vigencia = ?, ";
            lista.add(after.getEstatus_vigencia());
        }

        if(before.getTipo_autorizacion()!=after.getTipo_autorizacion())
        {
            temp+="tipo_autorizacion = ?, ";
            lista.add(after.getTipo_autorizacion());
        }

        if(before.getEstatus_autorizacion()!=after.getEstatus_autorizacion())
        {
            temp+="estatus_autorizacion = ?, ";
            lista.add(after.getEstatus_autorizacion());
        }

        if(!Objects.equals(before.getIdoficina_personal(), after.getIdoficina_personal()))
        {
            temp+="idoficina_personal = ?, ";
            lista.add(after.getIdoficina_personal());
        }

        if(before.getIdpersonalalta()!=after.getIdpersonalalta())
        {
            temp+="idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }

        if(before.getFechaalta()!=null && !before.getFechaalta().equals(after.getFechaalta()))
        {
            temp+="fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        else if(before.getFechaalta()!=after.getFechaalta()){
            if(before.getFechaalta()==null || after.getFechaalta()==null){
                temp+="fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
        }

        if(before.getHoraalta()!=null && !before.getHoraalta().equals(after.getHoraalta()))
        {
            temp+="horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        else if(before.getHoraalta()!=after.getHoraalta()){
            if(before.getHoraalta()==null || after.getHoraalta()==null){
                temp+="horaalta = ?, ";
                lista.add(after.getHoraalta());
            }
        }

        if(before.getIdpersonalmod()!=after.getIdpersonalmod())
        {
            temp+="idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }

        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod()!=after.getFechamod()){
            if(before.getFechamod()==null || after.getFechamod()==null){
                temp+="fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }

        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod()!=after.getHoramod()){
            if(before.getHoramod()==null || after.getHoramod()==null){
                temp+="horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        if(!Objects.equals(before.getObservaciones(), after.getObservaciones()))
        {
            temp+="observaciones = ?, ";
            lista.add(after.getObservaciones());
        }

        // Comparing with the bare prefix shows whether any column was added. If so, the trailing
        // ", " is cut off and the id condition is added. For example, if only tarifa changed, this
        // gives "UPDATE clientes.autorizacompleto SET tarifa = ? WHERE id_autorizacompleto = ?"
        // with the values [new tarifa, id].
        if(!temp.equals("UPDATE clientes.autorizacompleto SET "))
        {
            temp = temp.substring(0, temp.length()-2);
            temp+=" WHERE id_autorizacompleto = ?";
            lista.add(after.getId_autorizacompleto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
