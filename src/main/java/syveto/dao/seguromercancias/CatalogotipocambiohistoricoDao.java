package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogotipocambiohistorico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 *
 * <p>Clase que representa el dao para la entidad del catalogotipocambiohistorico</p>
 */
public class CatalogotipocambiohistoricoDao
        implements GenericDao<Catalogotipocambiohistorico> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * lastQuery holds the most recent statement with its parameters inlined for the error log.
     * Every public method overwrites it, so on a shared instance it only reflects the latest call.
     */
    protected String lastQuery = "";

    
    /**
     * The server name is injected once. Every method opens its own connection to it and closes
     * that connection in finally.
     */
    @Inject
    public CatalogotipocambiohistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
	private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogotipocambiohistorico";

	private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogotipocambiohistorico";

	private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.catalogotipocambiohistorico WHERE idtipocambioh = ? ";

	/**
	 * The first column is passed as null so the database assigns the id. The four parameters must
	 * follow the table's column order: criterio, fechaalta, horaalta, idpersonalalta.
	 */
	private static final String INSERT = "INSERT INTO seguromercancias.catalogotipocambiohistorico VALUES (null,?,?,?,?)";

	private static final String DELETE = "DELETE FROM seguromercancias.catalogotipocambiohistorico WHERE idtipocambioh = ? ";

	private static final String UPDATE = "UPDATE seguromercancias.catalogotipocambiohistorico SET criterio = ?, fechaalta = ?, horaalta = ?, idpersonalalta = ? WHERE idtipocambioh = ?";


    /**
     * Método encargado de insertar el objeto pasado como argumento en la base de datos
     * @param o el objeto que se desea insertar
     * @return la llave generada por la inserción. -1 en caso de error.
     */
    @Override
    public long create(Catalogotipocambiohistorico o) 
    {
    	lastQuery = "";
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	Connection conn = persistencia.connect(server);

    	try 
    	{ 
    		ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
    		PreparedParams pp = new PreparedParams(ps);        
    		int i = 1;
		pp.setDouble(i++, o.getCriterio());
		pp.setDate( i++ , o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null   );
		pp.setTime( i++ , o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null   );
		pp.setInt(i++, o.getIdpersonalalta());
    		lastQuery = DBUtils.getQueryFromprepareStatement(INSERT , pp.getParamLIst() );
        	// executeUpdate gives the affected-row count, not an id. If the driver returns no
        	// generated-key row, that count (normally 1) is what the caller gets back.
        	long key = ps.executeUpdate();
        	rs = ps.getGeneratedKeys();
        	if (rs.next())
        	{
        		key = rs.getLong(1);
        	}        
        	return key;
		} 
    	catch (SQLException ex) 
    	{
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex , lastQuery , Thread.currentThread().getStackTrace());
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
     * Método encargado de modificar el objeto pasado como argumento
     * @param obj El objeto que se desea modificar con la nueva información
     * @return El número de registros afectados en la modificación. -1 en caso de error.
     */
    @Override    
    public int edit(Catalogotipocambiohistorico obj) 
    {
    	lastQuery = "";
		// The stored row is loaded before the UPDATE so it can be compared field by field
		// afterwards. If no row has this id, -1 is returned and no UPDATE is attempted.
		Catalogotipocambiohistorico original = find(obj);
		if(original != null)
		{
	    	Catalogotipocambiohistorico o = obj;
	    	PreparedStatement ps = null;
	    	ResultSet rs = null;
	    	Connection conn = persistencia.connect( server );

    	try 
    	{
    		ps = conn.prepareStatement( UPDATE );
    		PreparedParams pp = new PreparedParams(ps);        
    		int i = 1;
		pp.setDouble(i++, o.getCriterio());
		pp.setDate( i++ , o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null   );
		pp.setTime( i++ , o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null   );
		pp.setInt(i++, o.getIdpersonalalta());
		// The id is bound last because it fills the WHERE placeholder, after the four SET values.
		pp.setInt(i++, o.getIdtipocambioh());            

    		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE , pp.getParamLIst() );
        	int key = ps.executeUpdate();
        	// On success lastQuery is replaced by a statement naming only the changed columns, so
        	// the logged text holds just the difference from the stored row.
        	if( key >= 0 )
	        	lastQuery = getShortUpdate(original, o);

            return key;
        } 
        catch (SQLException ex) 
        {
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex , lastQuery , Thread.currentThread().getStackTrace());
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
		{
			return -1;
		}
	}

    /**
     * Método encargado de borrar el objeto pasado como argumento de la base de datos
     * @param o el objeto que se desea borrar
     * @return el número de afectados por el borrado. -1 en caso de error.
     */
    @Override
    public int remove(Catalogotipocambiohistorico o)
    {
    	lastQuery = "";
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	Connection conn = persistencia.connect( server );

    	try 
    	{
    		ps = conn.prepareStatement( DELETE );
    		PreparedParams pp = new PreparedParams(ps);        
    		int i = 1;
		pp.setInt(i++, o.getIdtipocambioh());            

    		lastQuery = DBUtils.getQueryFromprepareStatement(DELETE , pp.getParamLIst() );
        	int key = ps.executeUpdate();
        	return key;
		} 
    	catch (SQLException ex) 
    	{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex , lastQuery , Thread.currentThread().getStackTrace());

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
     * Método encargado de consultar el objeto pasado como argumento de la base de datos
     * @param o El objeto que se va a buscar
     * @return El objeto relleno con la información recuperada. {@code null} si no existe o en caso de error.
     */
    @Override    
    public Catalogotipocambiohistorico find(Catalogotipocambiohistorico o) 
    {
    	lastQuery = "";
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect( server );
		
        try 
        {
        	ps = conn.prepareStatement( FIND_BY_ID );
        	PreparedParams pp = new PreparedParams(ps);        
        	int i = 1;
		pp.setInt(i++, o.getIdtipocambioh());
        	
        	lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID , pp.getParamLIst() );
            rs = ps.executeQuery();
	        if (rs.next())
	        {
	            // The returned entity is a new object built from the row. The caller's argument is
	            // not filled in.
	            o = getEntityFromRS(rs);
	            return o;
            }
            return null;
        } 
        catch (SQLException ex) 
        {
		    LoggerUtils.printLog(getClass(), Level.SEVERE, ex , lastQuery , Thread.currentThread().getStackTrace());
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
     * Método encargado de obtener el conjunto de datos en un mapa  basado en un objeto CriteriaBuilder y un JoinBuilder
     * @param cb Objeto que será convertido a la representación de WHERE en SQL
     * @param jb Objeto que representa los joins que se agregarán a la consulta de SQL
     * @return El listado de mapas que cumplan con los parámetros pasados como argumentos. Si no se encontró
     * ninguno se regresa una lista vacía; {@code null} en caso de error
     */
	@Override
    public List<ModelMap> findBy(CriteriaBuilder cb , JoinBuilder jb) {
            // A null JoinBuilder gives an empty list, not null. null is kept for failures.
            if(jb == null)
                return new ArrayList<ModelMap>();

            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<ModelMap>();        
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            Iterator< Join > join = null;            

            try 
            {
                if (cb == null) 
                {
                ps = conn.prepareStatement(jb.toString());
                } 
                else 
                {
                    // " WHERE " is added only when the criteria carry bound values. Otherwise the
                    // prepared criteria text is appended exactly as it comes.
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                    {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } 
                    else 
                    {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());                
                    }

                }

                int i = 1;
                if (cb != null) 
                {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }                
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } 
                    else
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
                else
                    lastQuery = jb.toString();
            
                rs = ps.executeQuery();
            
                while (rs.next()) 
                {
                    // A fresh iterator is taken for every row because getMapFromRS consumes it
                    // while walking the join chain.
                    join = jb.getJoinList().iterator();
                    mm = getMapFromRS( rs , 1 , join , null );
                    if( mm != null )
                        list.add(mm);
                }

                return list;
            } catch (Exception ex) 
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
     * Método encargado de obtener el conjunto de datos basado en un objeto CriteriaBuilder
     * @param cb Objeto que será convertido a la representación de WHERE en SQL
     * @return El listado de objetos que cumplan con los parámetros pasados como argumento. Si no se encontró
     * ninguno se regresa una lista vacía; {@code null} en caso de error
     */    
    @Override
    public List<Catalogotipocambiohistorico> findBy(CriteriaBuilder cb) 
    {
    	lastQuery = "";
    	Catalogotipocambiohistorico o = null;
    	List<Catalogotipocambiohistorico> list = new ArrayList<Catalogotipocambiohistorico>();
    	PreparedStatement ps = null;
    	ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        
        try 
        {
        	if (cb == null) 
        	{
		ps = conn.prepareStatement(FIND_BY_BASE);
	    }
	    else
	    {
		if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
		{
		    ps = conn.prepareStatement(FIND_BY_BASE +" WHERE " + cb.getPreparedCriteria());
                } 
                else 
                {
		    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());                
		}

	    }

	    int i = 1;
	    if (cb != null) 
	    {
		if (cb.getValuesList() != null) 
		{
		    for (Object value : cb.getValuesList()) 
		    {
		        ps.setObject(i++, value);
		    }                
		    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		} else
		{
		    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
		}
	    }		
	    else
	    {
		lastQuery = FIND_BY_BASE;
	    }

            rs = ps.executeQuery();
            
            while (rs.next()) 
            {
                o = getEntityFromRS(rs);
                if (o != null)
                {
                    list.add(o);
            }
            }

            return list;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex , lastQuery , Thread.currentThread().getStackTrace());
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
     * Método encargado de regresar todos los registros de la tabla de la base de datos.
     * @return La lista con los registros existentes. {@code null} en caso de error
     */    
    @Override
    public List<Catalogotipocambiohistorico> findAll()
    {
    	// A null criteria runs FIND_BY_BASE with no filter.
    	return findBy(null);
	}

    /**
     * Método encargado de obtener el número de registros que cumplen con los parámetros pasados
     * como argumento.
     * @param cb El objeto que se determinará el filtro a aplicar
     * @param query el query inicial que se ejecutará.
     * @return El número de registros existentes. -1 En caso de error en la consulta.
     */    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect( server );

        try {
            if (cb == null) {
                // The query is used as given. With a null cb no filter is added, so it must be a
                // complete COUNT statement.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());                
                }

            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }                
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // If the query returns no row, the count stays 0 instead of -1.
            if( rs.next() )
                rows = rs.getInt(1);
            return rows;
        } 
        catch (SQLException ex) 
        {	
    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex , lastQuery , Thread.currentThread().getStackTrace());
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
     * Método encargado de obtener el número de registros que cumplen con el CriteriaBuilder
     * pasado como argumento. La consulta en este caso esta directamente aplicada a la tabla de 
     * catalogotipocambiohistorico
     * @param cb El filtro que se desea aplicar.
     * @return El número de registros existentes. -1 En caso de error.
     */
    @Override
    public int getCount(CriteriaBuilder cb )
    {
    	// GET_COUNT counts the whole table. cb narrows it with the same WHERE rule used by findBy.
    	return getCount(cb , GET_COUNT);
    }

    /**
     * Método encargado de obtener el número total de registros existentes.
     * @return El número de registros existentes. -1 En caso de error.
     */
    @Override
    public int getCount()
    {
    	return getCount(null);
    }

    /**
     * Método encargado de obtener la fecha actual del servidor.
     * @return La fecha actual del servidor. {@code null} En caso de error.
     */    
    @Override
    public java.util.Date getCurrentDate()
    {
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	Connection conn = persistencia.connect( server );
    	// The time comes from the database server's clock, not from the JVM's.
    	final String GET_CURRENT_DATE = "SELECT CURRENT_TIMESTAMP";

    	try 
        {
        	ps = conn.prepareStatement( GET_CURRENT_DATE );
        	rs = ps.executeQuery();
	        if (rs.next())
	        {
	        	java.util.Date o = rs.getTimestamp(1);
	            return o;
            }
            return null;
        } 
        catch (SQLException ex) 
        {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex , GET_CURRENT_DATE , Thread.currentThread().getStackTrace());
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
     * Método encargado de crear un objeto con los valores del 
     * resultset proporcionado como argumento.
     * @param rs El resulset del cual se recuperará la información del registro
     * @return El objeto establecido con los valores del registro. {@code null} 
     * si el resultset es nulo
     */    
    @Override
    public Catalogotipocambiohistorico getEntityFromRS(ResultSet rs) throws SQLException
    {
    	Catalogotipocambiohistorico o  = null;

         if (rs != null) 
         {
             o = new Catalogotipocambiohistorico();
	     // This reads the row the cursor is already on, so the caller must have called next(). A
	     // SQL NULL in an int or double column reads as 0.
	     o.setIdtipocambioh( rs.getInt("idtipocambioh"));
    	     o.setCriterio( rs.getDouble("criterio"));
    	     o.setFechaalta( rs.getDate("fechaalta"));
    	     o.setHoraalta( rs.getTime("horaalta"));
    	     o.setIdpersonalalta( rs.getInt("idpersonalalta"));

             return o;

         } 
        return null;
    }

	/**
	 * Método encargado de crear un objeto con los valores del
	 * resultset proporcionado como argumento. Se utiliza para construcción de joins.
	 * @param rs El resulset del cual se recuperará la información del registro
	 * @return El mapa con los objetos del join. {@code null}
	 * si el resultset o el iterador de joins son nulos
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		GenericDao dao;
		ModelMap mc = null;
		Catalogotipocambiohistorico o = null;		

		if (rs != null && join != null) 
		{
			String alias = null;
			// The alias comes from the Join handed in by the previous DAO in the chain. Only the
			// first call in a chain, with actual null, takes it from the iterator.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Catalogotipocambiohistorico();
			// Columns are read by alias-qualified label, so the join SQL must expose names such as
			// "alias.criterio".
			o.setIdtipocambioh(  rs.getInt(alias + ".idtipocambioh"));
			// index advances once per column read, five in all. The next DAO receives it moved
			// past this table's columns.
			index++;
    	     o.setCriterio(  rs.getDouble(alias + ".criterio"));
			index++;
    	     o.setFechaalta(  rs.getDate(alias + ".fechaalta"));
			index++;
    	     o.setHoraalta(  rs.getTime(alias + ".horaalta"));
			index++;
			o.setIdpersonalalta(  rs.getInt(alias + ".idpersonalalta"));
			index++;			
			
			if(join.hasNext())
			{	 
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next join's DAO is obtained from the injector and builds the rest of the map
				// first. This entity is then added under its own alias, so one map holds every
				// model of the row.
				dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index ,join,j);
			}
			else
			{
				// The last table in the chain creates the map that the earlier ones add to.
				mc = new ModelMap(new HashMap<String, Object>()); 
			}
			mc.addModel(alias, o);
		}
			
		return mc;
	}

	/**
     * Método que se encarga de devolver el string del UPDATE que se realizará, con el fin de almacenarlo.
     * @param before El objeto de como estaba antes del update
     * @param after El objeto de como quedo despues del update
     * @return El string del UPDATE que se realizará, para ser almacenado
     */
	private String getShortUpdate(Catalogotipocambiohistorico before,Catalogotipocambiohistorico after ) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE seguromercancias.catalogotipocambiohistorico SET ";
		if(before.getIdtipocambioh() != after.getIdtipocambioh())
		{
			temp += "idtipocambioh = ?, ";
			lista.add( after.getIdtipocambioh() );
		}
		// The id and numeric fields are compared by value. The dates below are compared with
		// equals, since they are objects.
		if(before.getCriterio() != after.getCriterio())
		{
			temp += "criterio = ?, ";
			lista.add( after.getCriterio() );
		}
		if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) 
                {
			temp += "fechaalta = ?, ";
			lista.add( after.getFechaalta() );
                } 
		else if(before.getFechaalta() !=  after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null) )
		{
			temp += "fechaalta = ?, ";
			lista.add( after.getFechaalta() );
        	}
		if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
			temp += "horaalta = ?, ";
			lista.add( after.getHoraalta() );
		} 
		else if(before.getHoraalta() !=  after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null) )
		{
			temp += "horaalta = ?, ";
			lista.add( after.getHoraalta() );
        	}
		if(before.getIdpersonalalta() != after.getIdpersonalalta())
		{
			temp += "idpersonalalta = ?, ";
			lista.add( after.getIdpersonalalta() );
		}

		// When no field differs, the text still equals the bare prefix and "" is returned. In that
		// case edit leaves lastQuery empty even though the UPDATE ran.
		if(!temp.equals("UPDATE seguromercancias.catalogotipocambiohistorico SET "))
		{			
			// Each column clause ends in ", ", so the last two characters are cut before the WHERE
			// is added. For example "SET criterio = ?, " becomes "SET criterio = ?" and is then
			// followed by " WHERE idtipocambioh = ?".
			temp = temp.substring(0, temp.length() - 2);			
			// The WHERE uses the after id, the same value edit binds for its UPDATE.
			temp += " WHERE idtipocambioh = ?";
			lista.add( after.getIdtipocambioh() );
			return DBUtils.getQueryFromprepareStatement(temp, lista) ;
		}
		return "";
	}
}
