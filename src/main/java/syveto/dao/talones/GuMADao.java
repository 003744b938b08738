package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.GuMA;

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
 * DAO for the monthly tables talones.gu<tabla>. setTabla must be called before any method that
 * builds SQL from the templates. Each call opens its own connection and closes it in finally.
 */
public class GuMADao implements GenericDao<GuMA>{
    
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    protected String tabla;
    
    /**
     * Every template has the "#&tabla&#" marker exactly once, and replaceFirst swaps it for the
     * month/year suffix. The table name can't be a bind parameter, so it is concatenated into the
     * SQL text. Because replaceFirst treats the replacement as a pattern, a '$' or '\' in tabla is
     * read as a group reference.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.gu#&tabla&#";
    
    private static final String FIND_BY_BASE = "SELECT * FROM talones.gu#&tabla&#";
    
    private static final String FIND_BY_ID = "SELECT * FROM talones.gu#&tabla&# WHERE no_guia = ? ";
    
    /**
     * The INSERT has no column list, so the 19 placeholders must follow the table's physical
     * column order. create binds them in that same order, with no_guia first and tipounidad last.
     */
    private static final String INSERT = "INSERT INTO talones.gu#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM talones.gu#&tabla&# WHERE no_guia = ? ";
    
    /**
     * The UPDATE has 18 SET placeholders and one WHERE placeholder, 19 in all. no_guia is bound
     * last, so edit can never change the key of a row.
     */
    private static final String UPDATE = "UPDATE talones.gu#&tabla&# SET unidad = ?, placas = ?, idoperador = ?, remolque = ?, origen = ?, destino = ?, despacho = ?, idpersonal = ?, idoficina = ?, moneda = ?, conversion = ?, fecha = ?, hora = ?, status = ?, idcliente = ?, idproducto = ?, cita = ?, tipounidad = ? WHERE no_guia = ?";

    @Inject
    public GuMADao( Persistencia persistencia, @Named("Server23") String server ) {
        this.persistencia   = persistencia;
        this.server         = server;
    }

    
    /**
     * Obtiene la ultima consulta sql ejecutada por la instancia del dao.<br>
     * 
     * @return ultimoQuery String que representa la ultima consulta sql ejecutada por la instancia del dao.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Asigna el mes y año de los talones o registros de entrada a consultar.<br>
     * 
     * @param tabla String que representa el mes y año para identificar las tablas.
     * */
    public void setTabla(String tabla) 
    {
        // A null or empty value is stored as the literal "NULL", so the table becomes
        // talones.guNULL. The tabla == null guards in the other methods only fire when setTabla
        // was never called.
        if( tabla != null && !tabla.equals("") )
            this.tabla = tabla;
        else
            this.tabla = "NULL";
    }
        
    /**
     * Crea un nuevo registro en la tabla GUMA
     * 
     * @param obj Objeto de la clase GUMA con los datos a ingresar ( no_guia )
     * @return Cantidad de registros insertados en caso de ser exitoso. -1 en caso de error en la consulta sql.
     */
    @Override
    public long create( GuMA obj ){
        
        if( tabla == null )
        {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
            
        lastQuery = ""; // Se inicializa para llenar la nueva consulta
        PreparedStatement ps = null;
        ResultSet rs= null;
        Connection conn = persistencia.connect( server );
        try 
        {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString( i++, obj.getNo_guia() );
            pp.setString( i++, obj.getUnidad() );
            pp.setString( i++, obj.getPlacas() );
            pp.setInt( i++, obj.getIdoperador() );
            pp.setInt( i++, obj.getRemolque() );
            pp.setInt( i++, obj.getOrigen() );
            pp.setInt( i++, obj.getDestino() );
            pp.setString( i++, obj.getDespacho() );
            pp.setInt( i++, obj.getIdpersonal() );
            pp.setString( i++, obj.getIdoficina() );
            pp.setInt( i++, obj.getMoneda() );
            pp.setDouble( i++, obj.getConversion() );
            // Dates are converted to java.sql types, and a null stays null instead of failing on
            // getTime().
            pp.setDate( i++, obj.getFecha() != null ? new java.sql.Date(obj.getFecha().getTime()) : null );
            pp.setTime( i++, obj.getHora() != null ? new java.sql.Time(obj.getHora().getTime()) : null );
            pp.setInt( i++, obj.getStatus() );
            pp.setInt( i++, obj.getIdcliente() );
            pp.setInt( i++, obj.getIdproducto() );
            pp.setTimestamp( i++, obj.getCita() != null ? new java.sql.Timestamp(obj.getCita().getTime()) : null );
            pp.setInt( i++, obj.getTipounidad() );
            
            // lastQuery is filled before execution so the log in the catch block shows the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement( INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst() );
            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert yields 1.
            long key = ps.executeUpdate();
            return key;
        } 
        catch ( SQLException ex ) 
        {
            // SQLException is logged and swallowed, and the method falls through to return -1.
            // Other runtime exceptions still propagate, and the finally block closes the resources
            // either way.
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
     * Edita un registro en la tabla GUMA de acuerdo al id o clave del objeto.
     * 
     * @param obj Objeto de la clase GUMA con los datos a actualizar ( no_guia ) donde no_guia es el campo con el cual se identifica el registro. 
     * @return -1 SI el objeto no se encontro o hubo algun error.< En caso contrario la cantidad de registros actualizados.
     */
    @Override
    public int edit( GuMA obj ){
        if( tabla == null )
        {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = ""; // Se inicializa para llenar la nueva consulta
        // edit first reads the current row so it can report only the changed fields. If find
        // returns null, whether because the row is missing or because of an SQL error, no UPDATE
        // runs and -1 is returned. find also overwrites lastQuery.
        GuMA original = find( obj );
        
        if( original != null ) // Se econtro el objeto
        {
            GuMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect( server );
            try 
            {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setString( i++, o.getUnidad() );
                pp.setString( i++, o.getPlacas() );
                pp.setInt( i++, o.getIdoperador() );
                pp.setInt( i++, o.getRemolque() );
                pp.setInt( i++, o.getOrigen() );
                pp.setInt( i++, o.getDestino() );
                pp.setString( i++, o.getDespacho() );
                pp.setInt( i++, o.getIdpersonal() );
                pp.setString( i++, o.getIdoficina() );
                pp.setInt( i++, o.getMoneda() );
                pp.setDouble( i++, o.getConversion() );
                pp.setDate( i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null );
                pp.setTime( i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null );
                pp.setInt( i++, o.getStatus() );
                pp.setInt( i++, o.getIdcliente() );
                pp.setInt( i++, o.getIdproducto() );
                pp.setTimestamp( i++, o.getCita() != null ? new java.sql.Timestamp(o.getCita().getTime()) : null );
                pp.setInt( i++, o.getTipounidad() );
                
                pp.setString( i++, o.getNo_guia() );
                
                lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst() );
                int key = ps.executeUpdate();                
                // After the UPDATE runs, lastQuery is replaced by the shortened statement with
                // only the changed columns. It becomes "" when the new object matches the stored
                // row.
                if( key >= 0 ) // Se realizo el update
                {
                    lastQuery = getShortUpdate(original, o); // obtenemos un query con cada campo modificado.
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
     * Elimina un registro en la tabla GUMA de acuerdo al id o clave del objeto.
     * 
     * @param obj Objeto de la clase GUMA con los datos a actualizar ( no_guia ) donde no_guia es el campo con el cual se identifica el registro.
     * @return -1 SI hubo algun error.< 0 SI el objeto no se encontro.< 1 SI el proceso se realizo correctamente.
     */
    @Override
    public int remove( GuMA obj ){
        // Returns the number of rows deleted: 0 when no row has that no_guia, -1 on an SQL error.
        if( tabla == null )
        {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = ""; // Se inicializa para llenar la nueva consulta
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try 
        {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString( i++, obj.getNo_guia() );
            
            lastQuery = DBUtils.getQueryFromprepareStatement( DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst() );
            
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
     * Busca un registro en la tabla GUMA de acuerdo al id o clave del objeto.
     * 
     * @param obj Objeto de la clase GUMA con los datos a actualizar ( no_guia ) donde no_guia es el campo con el cual se identifica el registro.
     * @return null SI el objeto no se encontro o hubo algun error en la consulta.< En caso contrario regresa un objeto de la clase GUMA con sus atributos llenos.
     */
    @Override
    public GuMA find( GuMA obj ){
        
        if( tabla == null )
        {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = ""; // Se inicializa para llenar la nueva consulta
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        GuMA o = obj;
        try 
        {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString( i++, o.getNo_guia() );
            
            lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst() );
            
            rs = ps.executeQuery();
            // Only the first matching row is mapped, so no_guia is treated as unique.
            if( !rs.next() ) return null;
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
     * Encuentra una lista de objetos GUMA relacionados con objetos relacionados mediante un query de join compuesto en el JoinBuilder y acotados por los filtros del CriteriaBuilder
     *  
     * @param cb Objeto CriteriaBuilder con los filtros de la consulta
     * @param jb Objeto JoinBuilder con los joins de la consulta para relacionar otros objetos.
     * 
     * @return Lista de objetos GUMA que cumplen con las condicioanes del CriteriaBuilder y con las relaciones del JoinBuilder, lista vacia si jb es null, null si hubo algun error en la consulta.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
            
        // A null JoinBuilder returns an empty list without touching the database. This overload
        // never uses tabla, because all the SQL comes from the JoinBuilder.
        if( jb == null )
        {
            return new ArrayList<>();
        }
        
        lastQuery = ""; // Se inicializa para llenar la nueva consulta
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        
        try 
        {
            if( cb == null )
            {
                    ps = conn.prepareStatement( jb.toString() );
            }
            else
            {
                // " WHERE " is added only when the criteria carry bound values. Otherwise
                // getPreparedCriteria() is appended directly with no separator, so that text must
                // supply its own keywords and leading space, or be empty.
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                {
                    ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
                }
                else
                {
                    ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );
                }
            }

            int i = 1;

            if( cb != null )
            {
                if( cb.getValuesList() != null )
                {
                    for( Object value : cb.getValuesList() )
                    {
                            ps.setObject(i++, value);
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

            while( rs.next() )
            {
                // A fresh iterator is taken for every row, because getMapFromRS consumes join
                // elements while it walks the chain.
                mm = getMapFromRS( rs, 1, jb.getJoinList().iterator(), null );
                if( mm != null )
                {
                    list.add(mm);
                }
            }
            return list;
        } 
        catch ( Exception ex ) 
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
     * Encuentra una lista de objetos GUMA que cumplan con los criterios o filtros del CriteriaBuilder enviado. 
     *
     * @param cb Objeto CriteriaBuilder con los filtros de la consulta.
     * @return Lista de objetos GUMA que cumplen con las condiciones del CriteriaBuilder, null si hubo algun error en la consulta.
     */
    @Override
    public List<GuMA> findBy( CriteriaBuilder cb ){

        if( tabla == null )
        {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        
        lastQuery = ""; // Se inicializa para llenar la nueva consulta
        GuMA o = null;
        List<GuMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );

        try 
        {
            if( cb == null )
            {
                ps = conn.prepareStatement( FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) );
            }
            else
            {
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                {
                    ps = conn.prepareStatement( FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria() );
                }
                else
                {
                    ps = conn.prepareStatement( FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria() );
                }
            }

            int i = 1;

            if( cb != null )
            {
                if( cb.getValuesList() != null )
                {
                    for( Object value : cb.getValuesList() )
                    {
                            ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                }
                else
                {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();

            while( rs.next() )
            {
                o = getEntityFromRS( rs );
                if( o != null )
                {
                    list.add(o);
                }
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
    
    /**
     * Encuentra todos los los objetos GUMA en la tabla.
     * 
     * @return Lista de todos los objetos GUMA en la tabla, null si hubo algun error en la consulta.
     */
    @Override
    public List<GuMA> findAll(){
        // With no criteria this is a plain SELECT * over the whole monthly table.
        return findBy( null );
    }
    
    /**
     * Obtiene la cantidad de registros que cumplen con las condiciones del CriteriaBuilder.
     * 
     * @param cb Objeto CriteriaBuilder con los filtros de la consulta.
     * @param query String query para realizar la cuenta de los registros. Debe tener incluido la clausula FROM.
     * @return Entero con la cantidad de registros, -1 si hubo algun error en la consulta.
     */
    @Override
    public int getCount( CriteriaBuilder cb, String query ){
        if( tabla == null )
        {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        
        lastQuery = ""; // Se inicializa para llenar la nueva consulta
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        int rows = 0;
        
        Connection conn = persistencia.connect( server );
        try 
        {
            if( cb == null )
            {
                // A caller-supplied query gets the table suffix only if it contains the
                // "#&tabla&#" marker. Otherwise it is used as is. The count must be in the first
                // column.
                ps = conn.prepareStatement( query.replaceFirst("#&tabla&#", tabla) );
            }
            else
            {
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                {
                    ps = conn.prepareStatement( query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria() );
                }
                else
                {
                    ps = conn.prepareStatement( query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria() );
                }
            }
            
            int i = 1;
            
            if( cb != null )
            {
                if( cb.getValuesList() != null )
                {
                    for( Object value : cb.getValuesList() )
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                }
                else
                {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // With no row returned, the count stays 0. -1 is reserved for SQL errors.
            if(rs.next())
            {
               rows = rs.getInt(1);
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
    
    /**
     * Obtiene la cantidad de registros que cumplen con las condiciones del CriteriaBuilder.
     * 
     * @param cb Objeto CriteriaBuilder con los filtros de la consulta.
     * @return Entero con la cantidad de registros, -1 si hubo algun error en la consulta.
     */
    @Override
    public int getCount( CriteriaBuilder cb ){
        return getCount( cb, GET_COUNT );
    }
    
    /**
     * Obtiene la cantidad de registros que cumplen con las condiciones del CriteriaBuilder.
     * 
     * @return Entero con la cantidad de registros, -1 si hubo algun error en la consulta.
     */
    @Override
    public int getCount(  ){
        return getCount( null );
    }
        
    /**
     * Obtiene la fecha/hora actual del servidor de bases de datos.
     * 
     * @return Objeto Date con la fecha/hora actual, null SI hubo algun error.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try 
        {
            // Needs no tabla, so it works before setTabla is called.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if( !rs.next() ) return null;
            // Timestamp extends java.util.Date, so the value keeps its time of day.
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
     * Agrega los datos de un entidad a un objeto POJO de acuerdo a las entidades que hubo en la consulta R de Objetos POJO llenos.
     * 
     * @param rs ResultSet con la informacion de la entidad en el registro actual.
     * @return Objeto GuMA con los datos del resultset. Regresa NUL SI el objeto rs es null.
     * @throws java.sql.SQLException
     */
    @Override
    public GuMA getEntityFromRS( ResultSet rs ) throws SQLException{
        // Reads columns by name from the row the cursor is on, so the caller must already have
        // called next(). Under JDBC, SQL NULL in the int and double columns arrives as 0.
        GuMA o = null;
        if( rs != null )
        {
            o = new GuMA();
            o.setNo_guia(rs.getString("no_guia"));
            o.setUnidad(rs.getString("unidad"));
            o.setPlacas(rs.getString("placas"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setRemolque(rs.getInt("remolque"));
            o.setOrigen(rs.getInt("origen"));
            o.setDestino(rs.getInt("destino"));
            o.setDespacho(rs.getString("despacho"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setMoneda(rs.getInt("moneda"));
            o.setConversion(rs.getDouble("conversion"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setStatus(rs.getInt("status"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdproducto(rs.getInt("idproducto"));
            o.setCita(rs.getTimestamp("cita"));
            o.setTipounidad(rs.getInt("tipounidad"));
            return o;
        }
        return null;
    }
    
    /**
     * Agrega los datos a un objeto ModelMap de acuerdo a las entidades que hubo en la consulta R que construye un ModelMap
     * 
     * @param rs ResultSet actual con la informacion de la entidad adual.
     * @param index Entero con el indice actual en el resultset para realizar las modificaciones. Esto por si se desea usar un dao en conjunto con otro.
     * @param join Iterador con los Join de la consulta
     * @param actual Objeto Join actual que relaciona a la entidad
     * 
     * @return Objeto ModelMap con las entidades de los objetos relacionados a traves de la consulta y las entidades del resultset.
     * 
     * @throws java.sql.SQLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) 
            throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        GuMA o = null;
        if( rs != null && join != null ){
            String alias = null;
            // The alias comes from the passed Join, or else from the next element of the iterator,
            // which consumes that element. From findBy the first join in the list therefore has to
            // describe this GuMA table.
            if( actual != null )
            {
                alias = actual.getAlias();
            }
            else if( join.hasNext() )
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new GuMA();
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            // index counts the 19 columns this entity takes, so the next DAO in the chain starts
            // after them. Example: called with 1, the next DAO receives 20. Values here are read
            // by "alias.column" label, not by this index.
            ++index;
            o.setUnidad(rs.getString(alias + ".unidad"));
            ++index;
            o.setPlacas(rs.getString(alias + ".placas"));
            ++index;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            ++index;
            o.setRemolque(rs.getInt(alias + ".remolque"));
            ++index;
            o.setOrigen(rs.getInt(alias + ".origen"));
            ++index;
            o.setDestino(rs.getInt(alias + ".destino"));
            ++index;
            o.setDespacho(rs.getString(alias + ".despacho"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            ++index;
            o.setMoneda(rs.getInt(alias + ".moneda"));
            ++index;
            o.setConversion(rs.getDouble(alias + ".conversion"));
            ++index;
            o.setFecha(rs.getDate(alias + ".fecha"));
            ++index;
            o.setHora(rs.getTime(alias + ".hora"));
            ++index;
            o.setStatus(rs.getInt(alias + ".status"));
            ++index;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            ++index;
            o.setIdproducto(rs.getInt(alias + ".idproducto"));
            ++index;
            o.setCita(rs.getTimestamp(alias + ".cita"));
            ++index;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            ++index;
            
            // The chain recurses here: the next join's DAO comes from the injector, builds the
            // ModelMap for the rest of the row, and this entity is added only after that call
            // returns. The last DAO in the chain creates the map, so models are added from the end
            // of the join list back to the start.
            if( join.hasNext() )
            {
                Join j = join.next();
                if( j.getDao() == null )
                {
                    // A join without a DAO class can't be resolved through the injector, so
                    // mapping stops with an exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance( j.getDao() );
                mc = dao.getMapFromRS(rs, index, join, j );
            }
            else
            {
                mc = new ModelMap( new HashMap<String, Object>() );
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a log-only statement that lists just the columns whose values differ, with the new
     * values inlined. Nothing is executed. Returns "" when no field changed. The String fields of
     * before are dereferenced with equals, so a null in any of them throws NullPointerException.
     */
    private String getShortUpdate( GuMA before, GuMA after ) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.gu" + tabla + " SET ";
        if( !before.getNo_guia().equals(after.getNo_guia())){
            temp += "no_guia = ?, ";
            lista.add( after.getNo_guia() );
        }
        if( !before.getUnidad().equals(after.getUnidad())){
            temp += "unidad = ?, ";
            lista.add( after.getUnidad() );
        }
        if( !before.getPlacas().equals(after.getPlacas())){
            temp += "placas = ?, ";
            lista.add( after.getPlacas() );
        }
        if( before.getIdoperador() != after.getIdoperador()){
            temp += "idoperador = ?, ";
            lista.add( after.getIdoperador() );
        }
        if( before.getRemolque() != after.getRemolque()){
            temp += "remolque = ?, ";
            lista.add( after.getRemolque() );
        }
        if( before.getOrigen() != after.getOrigen()){
            temp += "origen = ?, ";
            lista.add( after.getOrigen() );
        }
        if( before.getDestino() != after.getDestino()){
            temp += "destino = ?, ";
            lista.add( after.getDestino() );
        }
        if( !before.getDespacho().equals(after.getDespacho())){
            temp += "despacho = ?, ";
            lista.add( after.getDespacho() );
        }
        if( before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add( after.getIdpersonal() );
        }
        if( !before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add( after.getIdoficina() );
        }
        if( before.getMoneda() != after.getMoneda()){
            temp += "moneda = ?, ";
            lista.add( after.getMoneda() );
        }
        // Doubles are compared exactly, so any difference in conversion, however small, is listed.
        if( before.getConversion() != after.getConversion()){
            temp += "conversion = ?, ";
            lista.add( after.getConversion() );
        }
        // The first branch covers a non-null old value that differs, including a new null. The
        // second covers an old null with a new non-null value. When both are null, nothing is
        // listed.
        if( before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add( after.getFecha() );
        }
        else if( before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null )){
            temp += "fecha = ?, ";
            lista.add( after.getFecha() );
        }
        if( before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add( after.getHora() );
        }
        else if( before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null )){
            temp += "hora = ?, ";
            lista.add( after.getHora() );
        }
        if( before.getStatus() != after.getStatus()){
            temp += "status = ?, ";
            lista.add( after.getStatus() );
        }
        if( before.getIdcliente() != after.getIdcliente()){
            temp += "idcliente = ?, ";
            lista.add( after.getIdcliente() );
        }
        if( before.getIdproducto() != after.getIdproducto()){
            temp += "idproducto = ?, ";
            lista.add( after.getIdproducto() );
        }
        if( before.getCita() != null && !before.getCita().equals(after.getCita())){
            temp += "cita = ?, ";
            lista.add( after.getCita() );
        }
        else if( before.getCita() != after.getCita() && (before.getCita() == null || after.getCita() == null )){
            temp += "cita = ?, ";
            lista.add( after.getCita() );
        }
        if( before.getTipounidad() != after.getTipounidad()){
            temp += "tipounidad = ?, ";
            lista.add( after.getTipounidad() );
        }
        // The "SET" prefix is unchanged only when no column differed. Otherwise the trailing ", "
        // (2 characters) is cut before the WHERE is added. Example: "... SET unidad = ?, " becomes
        // "... SET unidad = ? WHERE no_guia = ?".
        if( !temp.equals("UPDATE talones.gu" + tabla + " SET ") ){ // si la cadena con el update cambio, si en algun campo cambio algo.
            temp = temp.substring( 0, temp.length() - 2 );
            temp += " WHERE no_guia = ?";
            lista.add( after.getNo_guia() );
            return DBUtils.getQueryFromprepareStatement( temp, lista);
        }
        return "";
    }
}
