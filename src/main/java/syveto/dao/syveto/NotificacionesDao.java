/*
 * Reads and writes rows of the syveto.notificaciones table over JDBC, turning each row into a
 * Notificaciones object with ten fields. Each database method opens its own connection to the
 * injected server through Persistencia, binds parameters in column order, and closes the result
 * set, statement and connection in a finally block. Most methods reset lastQuery and then store
 * the rendered SQL, so getLastQuery shows only the latest statement run on this instance. SQL
 * errors are logged and returned as -1 or null rather than thrown. getMapFromRS chains through the
 * DAOs named by a JoinBuilder to build one ModelMap per joined row.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Notificaciones;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao so that other DAOs in a join chain can call getMapFromRS on this class
 * without knowing its type.
 */
public class NotificacionesDao implements GenericDao<Notificaciones>
{
    //Variable para obtener conexiones
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, bound by Guice under "Server23".
     */
    protected String server;

    //Variale global para traer la consulta ejecutada
    protected String lastQuery = "";

    //Consultas predefinidas
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.notificaciones";
    /**
     * Carries no WHERE; the findBy methods add " WHERE " only when the criteria carry bound
     * values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.notificaciones";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.notificaciones WHERE idnotificacion = ? ";
    /**
     * Lists no columns, so the nine placeholders follow table column order after the first column,
     * which gets null; create then reads that column's generated value back.
     */
    private static final String INSERT = "INSERT INTO syveto.notificaciones VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.notificaciones WHERE idnotificacion = ? ";
    /**
     * The nine data columns come first and the id is the tenth parameter, used only in the WHERE
     * clause.
     */
    private static final String UPDATE =
        "UPDATE syveto.notificaciones SET idcliente = ?, idoficina = ?, cla_talon = ?, estatus = ?, tiposervicio = ?, fecha = ?, enviado = ?, origen = ?, destino = ? WHERE idnotificacion = ?";
	
    @Inject
	public NotificacionesDao(Persistencia persistencia, @Named("Server23") String server) 
    {
        this.persistencia = persistencia;
        this.server = server;
	}
    
    //Método para obtener el último query
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    //Metodo para insertar objetos en notificaciones
    @Override
	public long create(Notificaciones o)
    {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try
        {    
        	ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
        	PreparedParams pp = new PreparedParams(ps);
        	// The counter keeps the bind order equal to the INSERT column order: idcliente,
        	// idoficina, cla_talon, estatus, tiposervicio, fecha, enviado, origen, destino.
        	int i = 1;
        	pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getTiposervicio());
			// Converts the Date to a Timestamp so the time of day is kept. A null fecha is bound
			// as SQL null.
			pp.setTimestamp(i++, o.getFecha() != null ? new java.sql.Timestamp(o.getFecha().getTime()) : null);
			pp.setInt(i++, o.getEnviado());
			pp.setString(i++, o.getOrigen());
			pp.setString(i++, o.getDestino());
        	// Set before execution so that the log in the catch block shows the exact statement
        	// that failed.
        	lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
        	// key first holds the affected-row count. It is replaced by the generated id when the
        	// driver returns one. If the driver returns none, the count is returned instead, for
        	// example 1.
        	long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
            {
                key = rs.getLong(1);
            }
            return key;
        }
        catch(SQLException ex)
        {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals failure to callers. A successful insert returns a key or a row count.
            return -1;
        } 
        finally
        {
        	DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
        }
    }
	
    //Metodo para editar objetos en notificaciones
    @Override
	public int edit(Notificaciones obj)
    {
        lastQuery = "";
        //Buscar objeto actual
        Notificaciones original = find(obj);
        if(original != null)
        {
            Notificaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
            	ps = conn.prepareStatement(UPDATE);
            	PreparedParams pp = new PreparedParams(ps);
            	int i = 1;
            	pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getCla_talon());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getTiposervicio());
				pp.setTimestamp(i++, o.getFecha() != null ? new java.sql.Timestamp(o.getFecha().getTime()) : null);
				pp.setInt(i++, o.getEnviado());
				pp.setString(i++, o.getOrigen());
				pp.setString(i++, o.getDestino());
				// The id binds last, matching the WHERE placeholder of UPDATE.
				pp.setInt(i++, o.getIdnotificacion());
            	lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            	int key = ps.executeUpdate();
            	//Si todo es correcto, genera el update exacto ejecutado
                if(key >= 0)
                {
                    // Replaces the full statement with one listing only the columns that differ
                    // from the stored row. For example, if estatus goes from 1 to 2 on row 7, it
                    // sets estatus = ? to 2 with idnotificacion = ? to 7. If no column changed,
                    // lastQuery becomes "".
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex)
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
        // Reached only when find returned null.
        return -1;
    }
	
    //Metodo para eliminar objetos en notificaciones
    @Override
	public int remove(Notificaciones o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try 
        {
        	ps = conn.prepareStatement(DELETE);
        	PreparedParams pp = new PreparedParams(ps);
        	int i = 1;
            // Only idnotificacion is read from the argument. The other fields play no part in the
            // delete.
            pp.setInt(i++, o.getIdnotificacion());
        	lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
        	// Number of rows deleted. It is 0 when no row has that id.
        	int key = ps.executeUpdate();
        	return key;
        }
        catch(SQLException ex)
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
	
    //Metodo para buscar objetos en notificaciones
    @Override
	public Notificaciones find(Notificaciones o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try 
        {
        	ps = conn.prepareStatement(FIND_BY_ID);
        	PreparedParams pp = new PreparedParams(ps);
        	int i = 1;
            pp.setInt(i++, o.getIdnotificacion());
        	lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching id yields null, the same value returned on an SQL error.
			if(!rs.next())
			{
			    return null;
			}
			// A new object is built from the row, and the caller's argument is left unchanged.
			o = getEntityFromRS(rs);
			return o;
        }
        catch (SQLException ex) 
        {
        	LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        } 
        finally
        {
        	DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
        }
    }
	
    //Metodo para buscar de acuerdo al join y criteria que se pase en notificaciones
    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null JoinBuilder gives an empty list without touching the database or lastQuery.
        if(jb == null)
        {
        	return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try 
        {
        	if(cb == null)
        	{
        		ps = conn.prepareStatement(jb.toString());
        	}
        	else
        	{
        		// " WHERE " is added only when there are bound values. Otherwise the criteria text
        		// is appended with no separator, so it has to carry its own leading space and
        		// keyword.
        		if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        		{
        			ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        		}
        		else
        		{
        			ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        		}
        	}
        	int i = 1;
        	if(cb != null)
        	{
	        	if(cb.getValuesList() != null)
	        	{
	        		for(Object value : cb.getValuesList())
	            	{
	        			// Values bind in list order starting at 1, so the list order has to match
	        			// the placeholders in getPreparedCriteria.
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
    		while(rs.next())
    		{
    			// Each row starts the join chain over with a fresh iterator, index 1 and no
    			// current join. The first join's alias therefore names this table's columns.
    			mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
    			if(mm != null)
    			{
    				list.add(mm);
    			}
    		}
            return list;
        }
        catch (Exception ex)
        {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // An error returns null, while a query with no rows returns an empty list.
            return null;
        } 
        finally
        {
        	DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
        }
    }
		
    //Metodo para buscar de acuerdo al criteria que se pase en notificaciones
    @Override
	public List<Notificaciones> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Notificaciones o = null;
        List<Notificaciones> list = new ArrayList<>();
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try 
        {
        	// With no criteria, every row of the table is selected.
        	if(cb == null)
        	{
        		ps = conn.prepareStatement(FIND_BY_BASE);
        	}
        	else
        	{
        		if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        		{
        			ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        		}
        		else
        		{
        			ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        		}
        	}
        	int i = 1;
        	if(cb != null)
        	{
	        	if(cb.getValuesList() != null)
	        	{
		        	for(Object value : cb.getValuesList())
		        	{
		        		ps.setObject(i++, value);
		        	}
		        	lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	        	}
	        	else
	        		lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        	}
        	else
        		lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next())
			{
				// Columns are read by their plain names, matching the SELECT * in FIND_BY_BASE.
				o = getEntityFromRS(rs);
				if(o != null)
				{
					list.add(o);
				}
			}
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
	
    //Metodo para buscar todos los objetos en notificaciones
    @Override
	public List<Notificaciones> findAll()
    {
        // A null criteria makes findBy run FIND_BY_BASE unfiltered.
        return findBy(null);
    }
	
    //Metodo para obtener el count de consultas en notificaciones
    @Override
	public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
        try
        {
        	if(cb == null)
        	{
        		// The caller supplies the whole count query. The criteria are appended the same
        		// way as in findBy.
        		ps = conn.prepareStatement(query);
        	}
        	else
        	{
        		if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
        		{
        			ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        		}
        		else
        		{
        			ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        		}
        	}
        	int i = 1;
        	if(cb != null)
        	{
	        	if(cb.getValuesList() != null)
	        	{
		        	for(Object value : cb.getValuesList())
		        	{
		        		ps.setObject(i++, value);
		        	}
		        	lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	        	}
	        	else
	        		lastQuery = query + cb.getPreparedCriteria();
        	}
        	else
        		lastQuery = query;
			rs = ps.executeQuery();
			// Reads the first column of the first row. rows stays 0 if the query returns no row.
			if(rs.next())
			{
			    rows = rs.getInt(1);
			}
			return rows;
        }
        catch (SQLException ex) 
        {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 on error, which a caller can tell apart from a count of 0.
            return -1;
        }
        finally
        {
        	DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
        }
    }
	
    //Metodo para obtener el count con la consulta base de objetos en notificaciones
    @Override
	public int getCount(CriteriaBuilder cb)
    {
        // Uses COUNT(*) over the whole table as the base for the criteria.
        return getCount(cb, GET_COUNT);
    }
	
    //Metodo para obtener el count de todos los objetos en notificaciones
    @Override
	public int getCount()
    {
        // Without criteria, the count covers every row.
        return getCount(null);
    }

    //Método para obtener la fecha con hora del servidor
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try
        {
        	// Takes the time from the database clock, not the JVM clock. lastQuery is not changed
        	// here, and the logged text is the literal SQL.
        	ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");  
            rs = ps.executeQuery();
            if(!rs.next())
            	return null;
        	// Timestamp is a Date subclass, so it is returned as is with its time of day.
        	Date o = rs.getTimestamp(1);
        	return o;
        }
        catch(SQLException ex) 
        {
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
	
    //Metodo para obtener entidad desde rs en notificaciones
    @Override
	public Notificaciones getEntityFromRS(ResultSet rs) throws SQLException
    {
        Notificaciones o = null;
        // Expects rs already positioned on a row by the caller. It maps the current row by
        // unqualified column names, and a null rs gives null.
        if(rs != null)
        {
            o = new Notificaciones();
            o.setIdnotificacion(rs.getInt("idnotificacion"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTiposervicio(rs.getInt("tiposervicio"));
            o.setFecha(rs.getTimestamp("fecha"));
            o.setEnviado(rs.getInt("enviado"));
            o.setOrigen(rs.getString("origen"));
            o.setDestino(rs.getString("destino"));
            return o;
        }
        return null;
    }

    //Metodo para obtener ModelMap desde rs en notificaciones
    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Notificaciones o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            // A current join is passed in when another DAO earlier in the chain calls this method.
            // Otherwise the first join is taken from the iterator, which advances it.
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else
            {
                if(join.hasNext())
                {
                        Join j = join.next();
                        alias = j.getAlias();
                }
            }
            o = new Notificaciones();
            // Columns are read by alias-qualified labels. For example, with alias "n" this reads
            // "n.idnotificacion".
            o.setIdnotificacion(rs.getInt(alias + ".idnotificacion"));
            // index rises by one per column, ending 10 higher, and is handed to the next DAO. This
            // class itself reads by label, not by position.
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setTiposervicio(rs.getInt(alias + ".tiposervicio"));
            index++;
            o.setFecha(rs.getTimestamp(alias + ".fecha"));
            index++;
            o.setEnviado(rs.getInt(alias + ".enviado"));
            index++;
            o.setOrigen(rs.getString(alias + ".origen"));
            index++;
            o.setDestino(rs.getString(alias + ".destino"));
            index++;
            //Si join tiene mas elementos, generar su respectiva clase y guardarlo
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                {
                    // Raised when a join has no DAO class to continue the chain. findBy(cb, jb)
                    // catches it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is resolved through the shared Guice injector, so it gets its own
                // injected Persistencia and server.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                // The rest of the chain builds and returns the map. This model is added after the
                // call returns, so the last join's model is added first.
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                //Si no, simplemente generar nuevo map
                mc = new ModelMap(new HashMap<>());
            }
            // Each model is stored under its alias, and callers retrieve the entity by that alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    //Motodo para obtener la consulta exacta que se ejecutó al hacer el update en notificaciones
    private String getShortUpdate(Notificaciones before, Notificaciones after) throws SQLException
    {
        // lista collects values in the same order as the placeholders appended to temp, ending
        // with the id for the WHERE.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.notificaciones SET ";
        if(before.getIdnotificacion() != after.getIdnotificacion())
        {
        	temp = temp + "idnotificacion = ?, ";
        	lista.add(after.getIdnotificacion());
        }
        if(before.getIdcliente() != after.getIdcliente())
        {
            temp = temp + "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina()))
        {
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!Objects.equals(before.getCla_talon(), after.getCla_talon()))
        {
            temp = temp + "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(before.getEstatus() != after.getEstatus())
        {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getTiposervicio() != after.getTiposervicio())
        {
            temp = temp + "tiposervicio = ?, ";
            lista.add(after.getTiposervicio());
        }
        // Handles fecha nulls. A non-null old date is compared with equals, so a new null counts
        // as a change. When the old date is null, only a non-null new date counts. When both are
        // null, the column is left out.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
        {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha() != after.getFecha())
        {
        	if(before.getFecha() == null || after.getFecha() == null)
        	{
	            temp = temp + "fecha = ?, ";
	            lista.add(after.getFecha());
        	}
        }
        if(before.getEnviado() != after.getEnviado())
        {
            temp = temp + "enviado = ?, ";
            lista.add(after.getEnviado());
        }
        if(!Objects.equals(before.getOrigen(), after.getOrigen()))
        {
            temp = temp + "origen = ?, ";
            lista.add(after.getOrigen());
        }
        if(!Objects.equals(before.getDestino(), after.getDestino()))
        {
            temp = temp + "destino = ?, ";
            lista.add(after.getDestino());
        }
        // When at least one column changed, the trailing ", " is cut off. For example, "SET
        // estatus = ?, origen = ?, " becomes "SET estatus = ?, origen = ? WHERE idnotificacion =
        // ?".
        if(!temp.equals("UPDATE syveto.notificaciones SET "))
        {
        	temp = temp.substring(0, temp.length() -2);
            temp = temp + " WHERE idnotificacion = ?";
            lista.add(after.getIdnotificacion());
        	return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column changed, so there is no statement to report.
        return "";
    }
}
