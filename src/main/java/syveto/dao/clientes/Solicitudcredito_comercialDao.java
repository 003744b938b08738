/*
 * Reads and writes rows of the clientes.solicitudcredito_comercial table over JDBC, mapping each
 * row to and from a Solicitudcredito_comercial object. Every public method opens its own
 * connection from Persistencia for the injected server name, binds parameters in a fixed column
 * order, stores the SQL text with its values filled in as lastQuery, and closes the result set,
 * statement and connection in finally. SQL errors are logged and turned into -1 or null instead of
 * being thrown. edit first loads the stored row with find, and after the update it replaces
 * lastQuery with a shorter statement from getShortUpdate that lists only the changed columns. The
 * join-aware findBy walks a JoinBuilder chain through getMapFromRS, where each DAO in the chain
 * fills its own alias into one shared ModelMap.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Solicitudcredito_comercial;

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
 * Componente que se encarga de las transacciones entre el sistema y una base de datos.<br/>
 * Solicitudcredito_comercialDao.java<br/>
 * 
 */
public class Solicitudcredito_comercialDao implements GenericDao<Solicitudcredito_comercial>
{
    /** Persistencia */
    protected Persistencia persistencia;
    /** Server */
    protected String server;
    /** Last query executed */
    protected String lastQuery;

    /**
     * Constructor
     * 
     * @param persistencia Persistencia
     * @param server Server
     */
    @Inject
    public Solicitudcredito_comercialDao(Persistencia persistencia, @Named("Server13") String server)
    {
        // Starts empty, so getLastQuery returns "" rather than null before any database call has
        // been made.
        lastQuery = "";

        // Each method uses these two values to open a fresh connection; server is whatever string
        // the injector binds under the name "Server13".
        this.persistencia = persistencia;
        this.server       = server;
    }

	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#getLastQuery()
	 */
	public String getLastQuery() {
        // Holds the SQL of the most recent call on this instance, with parameter values filled in
        // by DBUtils; after an edit that does not throw, it holds the getShortUpdate text instead
        // of the full UPDATE.
        return lastQuery;
	}

    /** Cuenta todos los registros de la tabla. */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.solicitudcredito_comercial";
    /** Forma la sentencia para buscar registros en la tabla. */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.solicitudcredito_comercial";
    /** Busca el registro en la tabla. */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.solicitudcredito_comercial WHERE idsolicitudcredito_comercial = ? ";
    /** Inserta un nuevo registro en la tabla. */
    private static final String INSERT = "INSERT INTO clientes.solicitudcredito_comercial VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /** Borra el registro en la tabla. */
    private static final String DELETE = "DELETE FROM clientes.solicitudcredito_comercial WHERE idsolicitudcredito_comercial = ? ";
    /** Actualiza un registro en la tabla. */
    private static final String UPDATE = "UPDATE clientes.solicitudcredito_comercial SET idsolicitudcredito_referencias = ?, atendio = ?, seriedadcomercial = ?, tiempocredito = ?, promediomensual = ?, ultimocredito = ?, cumplefechapago = ?, saldopendiente = ?, recomiendacredito = ?, comentariosgenerales = ?, formapago = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idsolicitudcredito_comercial = ?";

    /**
     * Inserta un registro en la base de datos.
     * 
     * @param solicitud Objeto
     * @return long
     */
    @Override
    public long create(Solicitudcredito_comercial solicitud)
    {
        // Reset first, so a failure before the statement is rendered logs an empty query instead
        // of the previous call's SQL.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet         rs = null;
        
        // Opened per call and closed in finally whatever the outcome, so no connection outlives
        // the method.
        Connection conn = persistencia.connect(server);

        try
        {
            long key = -1;

            // INSERT passes null for the first column, the id, so the database assigns it;
            // RETURN_GENERATED_KEYS lets that id be read back below.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            // Binding order must match the table's column order after the id; a change here must
            // be repeated in INSERT, in edit's bindings and in UPDATE.
            int i = 1;
            pp.setInt(i++,     solicitud.getIdsolicitudcredito_referencias());
            pp.setString(i++,  solicitud.getAtendio());
            pp.setString(i++,  solicitud.getSeriedadcomercial());
            pp.setString(i++,  solicitud.getTiempocredito());
            pp.setDouble(i++,  solicitud.getPromediomensual());
            pp.setString(i++,  solicitud.getUltimocredito());
            pp.setInt(i++,     solicitud.getCumplefechapago());
            pp.setInt(i++,     solicitud.getSaldopendiente());
            pp.setInt(i++,     solicitud.getRecomiendacredito());
            pp.setString(i++,  solicitud.getComentariosgenerales());
            pp.setString(i++,  solicitud.getFormapago());
            pp.setInt(i++,     solicitud.getIdpersonalmod());
            // The date and time are converted to java.sql types through their epoch milliseconds;
            // a null date or time is bound as null instead of being dereferenced.
            pp.setDate(i++,    solicitud.getFechamod() != null ? new Date(solicitud.getFechamod().getTime()) : null);
            pp.setTime(i++,    solicitud.getHoramod() != null ? new Time(solicitud.getHoramod().getTime()) : null);

            // Rendered before execution so that a failing statement is logged with its actual
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key briefly holds the affected-row count; if the driver returns no generated key,
            // that count, normally 1, is what the method returns instead of an id.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next())
            {
                // Normal path: the generated id replaces the row count, e.g. a new row given id 57
                // makes the method return 57.
                key = rs.getLong(1);
            }

            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells callers that the insert failed; the exception itself is only logged.
            return -1;
        }
		finally
		{
			// close is called even when prepareStatement failed and rs or ps is still null.
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
    }
    
    /**
     * Actualiza un registro en la base de datos.
     * 
     * @param obj Objeto
     * @return int
     */
    @Override
    public int edit(Solicitudcredito_comercial obj)
    {
        lastQuery = "";

        // Loads the stored row by id; it both checks that the row exists and serves as the before
        // image for getShortUpdate. find opens and closes its own connection before this method
        // opens a second one.
        Solicitudcredito_comercial original = find(obj);

        // When no row has the id, or find hit an SQL error, nothing is written and the method
        // falls through to return -1.
        if (original != null)
        {
            Solicitudcredito_comercial solicitud = obj;

            PreparedStatement ps = null;
            ResultSet         rs = null;
            
            Connection conn 	 = persistencia.connect(server);

            try
            {
                // UPDATE has 15 placeholders: the 14 data columns in the same order as INSERT,
                // then the id for the WHERE clause.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++,     solicitud.getIdsolicitudcredito_referencias());
                pp.setString(i++,  solicitud.getAtendio());
                pp.setString(i++,  solicitud.getSeriedadcomercial());
                pp.setString(i++,  solicitud.getTiempocredito());
                pp.setDouble(i++,  solicitud.getPromediomensual());
                pp.setString(i++,  solicitud.getUltimocredito());
                pp.setInt(i++,     solicitud.getCumplefechapago());
                pp.setInt(i++,     solicitud.getSaldopendiente());
                pp.setInt(i++,     solicitud.getRecomiendacredito());
                pp.setString(i++,  solicitud.getComentariosgenerales());
                pp.setString(i++,  solicitud.getFormapago());
                pp.setInt(i++,     solicitud.getIdpersonalmod());
                pp.setDate(i++,    solicitud.getFechamod() != null ? new Date(solicitud.getFechamod().getTime()) : null);
                pp.setTime(i++,    solicitud.getHoramod() != null ? new Time(solicitud.getHoramod().getTime()) : null);
                // Bound last because the id fills the WHERE placeholder, not a SET column.
                pp.setInt(i++,     solicitud.getIdsolicitudcredito_comercial());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate never returns a negative count, so this runs for every statement
                // that did not throw, including one that matched no row; lastQuery then becomes
                // the short statement, or "" when no column differs from the stored row.
                if (key >= 0)
                {
                    lastQuery = getShortUpdate(original, solicitud);
                }

                // Returns the number of rows updated, normally 1 for an existing id.
                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
    		finally
    		{
    			DBUtils.close(rs);
    			DBUtils.close(ps);
    			DBUtils.close(conn);
    		}
        }

        return -1;
    }
    
    /**
     * Elimina un registro en la base de datos.
     * 
     * @param solicitud Objeto
     * @return int
     */
    @Override
    public int remove(Solicitudcredito_comercial solicitud)
    {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet         rs = null;
        
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only the id of the argument is used; every other field is ignored.
            pp.setInt(i++, solicitud.getIdsolicitudcredito_comercial());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            // The deleted-row count: 0 when no row had the id, 1 when a row was removed; -1 comes
            // only from the catch block.
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Busca un registro en la base de datos.
     * 
     * @param solicitud Objeto
     * @return Solicitudcredito_comercial
     */
    @Override
    public Solicitudcredito_comercial find(Solicitudcredito_comercial solicitud)
    {
    	lastQuery = "";

    	PreparedStatement ps = null;
        ResultSet         rs = null;

        Connection conn 	 = persistencia.connect(server);

        try
        {
            ps 				  = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only the id of the argument is used as the lookup key; its other fields play no
            // part.
            pp.setInt(i++, solicitud.getIdsolicitudcredito_comercial());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // No matching row gives null, and so does an SQL error, so a null result alone does
            // not tell a missing row from a failure.
            if (!rs.next())
            {
                return null;
            }

            // A new entity built from the row is returned; the passed-in object is not modified,
            // only the local reference is replaced.
            solicitud = getEntityFromRS(rs);
            return solicitud;
        }
        catch (SQLException ex)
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
     * Selecciona registros de la tabla.
     * 
     * @param cb CriteriaBuilder
     * @param jb JoinBuilder
     * @return List
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without opening a connection.
        if (jb == null)
        {
            return new ArrayList<ModelMap>();
        }
        
    	lastQuery = "";

    	ModelMap map = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        
        PreparedStatement ps = null;
        ResultSet         rs = null;
        
        Connection conn = persistencia.connect(server);

        try
        {
            if (cb == null)
            {
                // jb.toString() supplies the whole SELECT, including the joined tables and their
                // aliases.
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // " WHERE " is added only when there are values to bind; otherwise the criteria
                // text is appended directly, so it must supply its own leading space or keyword.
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
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        // Values are bound in list order to positions 1..n, so their order must
                        // match the order of the ? marks in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }

                    // The log text is built from the same criteria and values that were bound
                    // above.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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

            while (rs.next())
            {
            	// Each row starts a fresh iterator over the joins with index 1, so this table's
            	// columns are read under the first join's alias and each later join adds its own
            	// model to the same map.
            	map = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                // getMapFromRS returns null only for a null result set or iterator; such rows
                // would be skipped rather than added as nulls.
                if (map != null)
                {
                    list.add(map);
                }
            }

            return list;
        }
        catch (Exception ex)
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
     * Selecciona registros de la tabla.
     * 
     * @param cb CriteriaBuilder
     * @return List
     */
	@Override
	public List<Solicitudcredito_comercial> findBy(CriteriaBuilder cb)
	{
    	lastQuery = "";

        Solicitudcredito_comercial solicitud = null;
        List<Solicitudcredito_comercial> list = new ArrayList<Solicitudcredito_comercial>();
        
        PreparedStatement ps = null;
        ResultSet         rs = null;
        
        Connection conn    = persistencia.connect(server);

        try
        {
            if (cb == null)
            {
                // No criteria means the whole table is selected with the base statement.
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else
            {
                // The same rule as the join variant: " WHERE " is inserted only when values exist,
                // otherwise the criteria text is appended as it is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                        // Placeholders are filled positionally from the criteria's value list,
                        // starting at 1.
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

            while (rs.next())
            {
                // Each row is mapped by plain column names through getEntityFromRS.
                solicitud = getEntityFromRS(rs);

                if (solicitud != null)
                {
                    list.add(solicitud);
                }
            }

            // An empty list means no rows matched; null is returned only after an SQL error.
            return list;
        }
        catch (SQLException ex)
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
     * Selecciona todos los registros de la tabla.
     * 
     * @return List
     */
	@Override
	public List<Solicitudcredito_comercial> findAll()
	{
	    // Passing null criteria selects every row through FIND_BY_BASE.
	    return findBy(null);
	}

    /**
     * Cuenta registros de la tabla.
     * 
     * @param cb CriteriaBuilder
     * @param query Query
     * @return int
     */
	@Override
	public int getCount(CriteriaBuilder cb, String query)
	{
    	lastQuery = "";

    	PreparedStatement ps = null;
        ResultSet         rs = null;
        
        int rows = 0;

        Connection conn = persistencia.connect(server);

        try
        {
            if (cb == null)
            {
                // query is the base count statement; with no criteria it runs unchanged.
                ps = conn.prepareStatement(query);
            }
            else
            {
                // Criteria are appended to the count query by the same WHERE rule as in findBy.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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

            // COUNT(*) yields one row; if none came back, rows stays 0.
            if (rs.next())
            {
                rows = rs.getInt(1);
            }

            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks an error, so it cannot be mistaken for a real count of 0.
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
	 * Regresa total de renglones de la tabla.
	 * 
	 * @return int
	 */
	@Override
	public int getCount(CriteriaBuilder cb)
	{
	    // Counts this table with GET_COUNT, narrowed by the criteria when given.
	    return getCount(cb, GET_COUNT);
	}
	
	/**
	 * Regresa total de renglones de la tabla.
	 * 
	 * @return int
	 */
	@Override
	public int getCount()
	{
	    // Null criteria counts every row in the table.
	    return getCount(null);
	}
	
	/**
	 * Regresa la fecha y la hora del sistema de base de datos.
	 * 
	 * @return java.util.Date
	 */
	@Override
	public java.util.Date getCurrentDate()
	{
        PreparedStatement ps = null;
        ResultSet         rs = null;

        java.util.Date date = null;

        Connection conn = persistencia.connect(server);
        
        try
        {
            // Asks the database server for its clock, so the result does not depend on the
            // application host's time.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (!rs.next())
            {
                return null;
            }

            // java.sql.Timestamp is a subclass of java.util.Date, so it is returned without
            // conversion.
            date = rs.getTimestamp(1);

            return date;
        }
        catch (SQLException ex)
        {
        	// Logged with the literal statement because this method never sets lastQuery.
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
	 * Jala un registro de Solicitudcredito_comercial de la base de datos.
	 * 
	 * @param rs ResultSet
	 * @return Solicitudcredito_comercial
	 * @throws SQLException
	 */
	@Override
	public Solicitudcredito_comercial getEntityFromRS(ResultSet rs)
	throws SQLException
	{
		Solicitudcredito_comercial solicitud = null;
		
		// Reads the row the cursor is on by plain column names, so the caller must already have
		// called rs.next(); a null result set gives null.
		if (rs != null)
		{
			solicitud = new Solicitudcredito_comercial();
						
			// getInt and getDouble return 0 for SQL NULL, so null numeric columns become 0, while
			// getString, getDate and getTime give null.
			solicitud.setIdsolicitudcredito_comercial(rs.getInt("idsolicitudcredito_comercial"));
			solicitud.setIdsolicitudcredito_referencias(rs.getInt("idsolicitudcredito_referencias"));
			solicitud.setAtendio(rs.getString("atendio"));
			solicitud.setSeriedadcomercial(rs.getString("seriedadcomercial"));
			solicitud.setTiempocredito(rs.getString("tiempocredito"));
			solicitud.setPromediomensual(rs.getDouble("promediomensual"));
			solicitud.setUltimocredito(rs.getString("ultimocredito"));
			solicitud.setCumplefechapago(rs.getInt("cumplefechapago"));
			solicitud.setSaldopendiente(rs.getInt("saldopendiente"));
			solicitud.setRecomiendacredito(rs.getInt("recomiendacredito"));
			solicitud.setComentariosgenerales(rs.getString("comentariosgenerales"));
			solicitud.setFormapago(rs.getString("formapago"));
			solicitud.setIdpersonalmod(rs.getInt("idpersonalmod"));
			solicitud.setFechamod(rs.getDate("fechamod"));
			solicitud.setHoramod(rs.getTime("horamod"));
			
			return solicitud;
		}
		
		return null;
	}
	
	/**
	 * Jala un registro de Solicitudcredito_comercial de la base de datos.
	 * 
	 * @param rs ResultSet
	 * @param index int
	 * @param join Iterator<Join>
	 * @param actual Join
	 * @return ModelMap
	 * @throws SQLException
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
	throws SQLException, InstantiationException, IllegalAccessException
	{
	    ModelMap modelMap = null;
	    Solicitudcredito_comercial solicitud  = null;
		
		// A null result set or iterator yields null instead of a map.
		if (rs != null && join != null)
		{
		    String alias = null;
		    
		    // Inside a chain, the previous DAO has already taken this DAO's Join off the iterator
		    // and passed it in as actual; on the first call actual is null, so this DAO takes the
		    // first Join itself.
		    if (actual != null)
		    {
		        alias = actual.getAlias();
		    }
		    else if (join.hasNext())
		    {
		        Join j = join.next();
		        alias = j.getAlias();
		    }
		    
	        solicitud = new Solicitudcredito_comercial();
	        
    		// Columns are read as alias.column so that columns with the same name in joined tables
    		// do not collide.
    		solicitud.setIdsolicitudcredito_comercial(rs.getInt(alias + ".idsolicitudcredito_comercial"));
    		// index counts the 15 columns this table adds and is passed to the next DAO, e.g. 1
    		// becomes 16; the reads here go by name, not by index.
    		index++;
    		solicitud.setIdsolicitudcredito_referencias(rs.getInt(alias + ".idsolicitudcredito_referencias"));
    		index++;
    		solicitud.setAtendio(rs.getString(alias + ".atendio"));
    		index++;
    		solicitud.setSeriedadcomercial(rs.getString(alias + ".seriedadcomercial"));
    		index++;
    		solicitud.setTiempocredito(rs.getString(alias + ".tiempocredito"));
    		index++;
    		solicitud.setPromediomensual(rs.getDouble(alias + ".promediomensual"));
    		index++;
    		solicitud.setUltimocredito(rs.getString(alias + ".ultimocredito"));
    		index++;
    		solicitud.setCumplefechapago(rs.getInt(alias + ".cumplefechapago"));
    		index++;
    		solicitud.setSaldopendiente(rs.getInt(alias + ".saldopendiente"));
    		index++;
    		solicitud.setRecomiendacredito(rs.getInt(alias + ".recomiendacredito"));
    		index++;
    		solicitud.setComentariosgenerales(rs.getString(alias + ".comentariosgenerales"));
    		index++;
    		solicitud.setFormapago(rs.getString(alias + ".formapago"));
    		index++;
    		solicitud.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
    		index++;
    		solicitud.setFechamod(rs.getDate(alias + ".fechamod"));
    		index++;
    		solicitud.setHoramod(rs.getTime(alias + ".horamod"));
    		index++;

    		// The iterator is shared along the chain, with each DAO taking the next Join, so joins
    		// are handled in the order of the JoinBuilder's list.
    		if (join.hasNext())
            {
                Join j = join.next();

                if (j.getDao() != null)
                {
                    // The DAO class named by the join is instantiated through the Guice injector
                    // and called recursively; it returns the map that the rest of the chain has
                    // filled.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    modelMap = dao.getMapFromRS(rs, index, join, j);
                }
                else
                {
                    // Every join after the first must name a DAO class, otherwise the row cannot
                    // be mapped and the chain stops with this exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }
    		else
    		{
    			// The last DAO in the chain creates the map; models are then added as the calls
    			// return, so the deepest join's model goes in first and this one afterward.
    			modelMap = new ModelMap(new HashMap<String, Object>());
    		}

    		// This table's object is stored under its alias, which is the key callers use to get
    		// it back from the map.
    		modelMap.addModel(alias, solicitud);
		}
		
		return modelMap;
	}

	/**
	 * Regresa un SQL con los datos a actualizar.
	 * 
	 * @param before Solicitudcredito_comercial
	 * @param after Solicitudcredito_comercial
	 * @return String
	 * @throws SQLException
	 */
	private String getShortUpdate(Solicitudcredito_comercial before, Solicitudcredito_comercial after)
	throws SQLException
	{
		// Values are collected in the same order as their placeholders are appended, so the two
		// stay aligned for rendering.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.solicitudcredito_comercial SET ";

		
		// The ids match when called from edit, because find loaded the row by after's id, so the
		// id column normally never appears in the SET list.
		if (before.getIdsolicitudcredito_comercial() != after.getIdsolicitudcredito_comercial())
		{
			temp += "idsolicitudcredito_comercial = ?, ";
			lista.add(after.getIdsolicitudcredito_comercial());
		}

		if (before.getIdsolicitudcredito_referencias() != after.getIdsolicitudcredito_referencias())
		{
			temp += "idsolicitudcredito_referencias = ?, ";
			lista.add(after.getIdsolicitudcredito_referencias());
		}

		// Text columns are compared by content with equals, called on the stored row's value.
		if (!(before.getAtendio().equals(after.getAtendio())))
		{
			temp += "atendio = ?, ";
			lista.add(after.getAtendio());
		}

		if (!(before.getSeriedadcomercial().equals(after.getSeriedadcomercial())))
		{
			temp += "seriedadcomercial = ?, ";
			lista.add(after.getSeriedadcomercial());
		}

		if (!(before.getTiempocredito().equals(after.getTiempocredito())))
		{
			temp += "tiempocredito = ?, ";
			lista.add(after.getTiempocredito());
		}

		// Doubles are compared exactly, so any difference in the stored value counts as a change.
		if (before.getPromediomensual() != after.getPromediomensual())
		{
			temp += "promediomensual = ?, ";
			lista.add(after.getPromediomensual());
		}

		if (!(before.getUltimocredito().equals(after.getUltimocredito())))
		{
			temp += "ultimocredito = ?, ";
			lista.add(after.getUltimocredito());
		}

		if (before.getCumplefechapago() != after.getCumplefechapago())
		{
			temp += "cumplefechapago = ?, ";
			lista.add(after.getCumplefechapago());
		}

		if (before.getSaldopendiente() != after.getSaldopendiente())
		{
			temp += "saldopendiente = ?, ";
			lista.add(after.getSaldopendiente());
		}

		if (before.getRecomiendacredito() != after.getRecomiendacredito())
		{
			temp += "recomiendacredito = ?, ";
			lista.add(after.getRecomiendacredito());
		}

		if (!(before.getComentariosgenerales().equals(after.getComentariosgenerales())))
		{
			temp += "comentariosgenerales = ?, ";
			lista.add(after.getComentariosgenerales());
		}

		if (!(before.getFormapago().equals(after.getFormapago())))
		{
			temp += "formapago = ?, ";
			lista.add(after.getFormapago());
		}

		if (before.getIdpersonalmod() != after.getIdpersonalmod())
		{
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}

		// The first branch covers a stored non-null date that differs; the second covers exactly
		// one side being null. E.g. stored null and new non-null takes the second branch, while
		// both null takes neither.
		if ((before.getFechamod() != null && !(before.getFechamod().equals(after.getFechamod()))))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if ((before.getFechamod() != after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}

		if ((before.getHoramod() != null && !(before.getHoramod().equals(after.getHoramod()))))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if ((before.getHoramod() != after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// If no column changed, temp still equals the prefix and "" is returned.
		if (!temp.equals("UPDATE clientes.solicitudcredito_comercial SET "))
		{
			// Drops the trailing ", " left by the last assignment before the WHERE clause is
			// added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idsolicitudcredito_comercial = ?";
			lista.add(after.getIdsolicitudcredito_comercial());

			// The result is rendered with its values inlined and used only as lastQuery text; it
			// is never executed.
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";
	}
}
