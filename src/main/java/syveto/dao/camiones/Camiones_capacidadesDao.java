/*
 * Data access for the camiones.camiones_capacidades table over plain JDBC, keyed by the
 * noeconomico column. Each public method opens its own connection through persistencia for the
 * injected server name, runs one prepared statement and closes the result set, statement and
 * connection in its finally block. SQL errors are logged with the query text and reported as -1 or
 * null instead of being thrown. lastQuery is instance state that most methods reset and then fill
 * with the executed SQL and its values; edit replaces it with an UPDATE that lists only the
 * changed columns. getMapFromRS walks a JoinBuilder's join list, handing each later alias to that
 * join's DAO from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Camiones_capacidades;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Camiones_capacidadesDao implements GenericDao<Camiones_capacidades>
{ 

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL text with values filled in for logging; it stays "" if a call fails before the
	 * text is built.
	 */
	protected String lastQuery="";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.camiones_capacidades";
	private static final String FIND_BY_BASE="SELECT * FROM camiones.camiones_capacidades";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.camiones_capacidades WHERE noeconomico = ? "; 
	/**
	 * Placeholders follow the table's column order, matched by create: idcapacidad, noeconomico,
	 * idoficina, idpersonal, fecha, hora.
	 */
	private static final String INSERT = "INSERT INTO camiones.camiones_capacidades VALUES (?,?,?,?,?,?)"; 
	private static final String DELETE = "DELETE FROM camiones.camiones_capacidades WHERE noeconomico = ? "; 
	/**
	 * noeconomico is only in the WHERE clause, so it serves as the row key and this statement
	 * never changes it.
	 */
	private static final String UPDATE = "UPDATE camiones.camiones_capacidades SET idcapacidad = ?, idoficina = ?, idpersonal = ?, fecha = ?, hora = ? WHERE noeconomico = ?"; 
   
   /**
    * Guice supplies the server name bound under "Server13"; every method passes it to
    * persistencia.connect.
    */
   @Inject
	public Camiones_capacidadesDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia=persistencia;
		this.server = server;
	}

	
	public String getLastQuery()
	{
		return this.lastQuery; 
	}

	@Override
	public long create(Camiones_capacidades o)
	{
		lastQuery = ""; 
		PreparedStatement ps = null; 
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server); 
		try
		{
			ps =conn.prepareStatement(INSERT);			
			PreparedParams pp = new PreparedParams(ps); 
			int i=1;
			pp.setLong(i++, o.getIdcapacidad());
			pp.setString(i++, o.getNoeconomico());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpersonal());
			// java.util.Date values are turned into java.sql.Date and Time through their
			// millisecond value; a null field is bound as SQL NULL.
			pp.setDate(i++, (o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
			pp.setTime(i++, (o.getHora()!=null)?new Time(o.getHora().getTime()):null);
			// Built before execution so that the log in the catch block shows the statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst()); 
			long key = ps.executeUpdate();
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

	@Override
	public int edit(Camiones_capacidades obj)
	{
		lastQuery = ""; 
		// Loads the stored row by noeconomico on a separate connection; it is the "before" state
		// for getShortUpdate and its absence stops the edit.
		Camiones_capacidades original = find(obj); 
		 if (original != null)
		 { 
	      Camiones_capacidades o = obj; 
	      PreparedStatement ps = null; 
		   ResultSet rs = null; 
		   Connection conn = persistencia.connect(server); 
		   try
		   { 
			   ps =conn.prepareStatement(UPDATE);
	         PreparedParams pp = new PreparedParams(ps); 
            // Values are bound in the UPDATE's placeholder order, with noeconomico last for the
            // WHERE clause.
            int i=1;
			pp.setLong(i++, o.getIdcapacidad());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFecha()!=null)?new Date(o.getFecha().getTime()):null);
			pp.setTime(i++, (o.getHora()!=null)?new Time(o.getHora().getTime()):null);
	         pp.setString(i++, o.getNoeconomico());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst()); 
		   	int key = ps.executeUpdate();
		   	// After the update runs, lastQuery is replaced with the changed-columns UPDATE, which
		   	// is "" when nothing differs from the stored row.
		   	if(key>=0)
		   		lastQuery = getShortUpdate(original, o); 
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
		 else 
			 return -1;
	}

	@Override
	public int remove(Camiones_capacidades o)
	{
		lastQuery = ""; 
		PreparedStatement ps = null; 
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server); 
		try
		{
			ps = conn.prepareStatement(DELETE); 
			PreparedParams pp = new PreparedParams(ps); 
			int i=1;
			pp.setString(i++, o.getNoeconomico());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst()); 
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

	@Override
	public Camiones_capacidades find (Camiones_capacidades o)
	{ 
		lastQuery = ""; 
		PreparedStatement ps = null; 
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server); 
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID); 
			PreparedParams pp = new PreparedParams(ps); 
			int i=1;
			pp.setString(i++, o.getNoeconomico());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst()); 
			rs = ps.executeQuery(); 
			if (rs.next())
				o = getEntityFromRS(rs); 
			else
				o = null;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			o = null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb==null)
			return new ArrayList<>();
		lastQuery = ""; 
		ModelMap mm = null; 
		List<ModelMap> list = new ArrayList<ModelMap>(); 
		PreparedStatement ps = null; 
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server); 
		try
		{ 
			// " WHERE " is added only when the criteria has values; otherwise the criteria text is
			// appended as it is.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
				if ((cb.getValuesList() !=null) && (!cb.getValuesList().isEmpty()) )
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			// JDBC parameters are 1-based, so values are bound in list order starting at 1.
			int i=1;
			if (cb !=null)
			{ 
				if (cb.getValuesList() !=null)
				{ 
					for(Object value: cb.getValuesList())
					{ 
						ps.setObject(i++, value);
					} 
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList()); 
				} 
				else 
					lastQuery = jb.toString()+cb.getPreparedCriteria(); 
			} 
			else 
			{
				lastQuery = jb.toString(); 
			}

			rs = ps.executeQuery(); 
			while(rs.next())
			{
				// A fresh iterator per row makes the join chain start again at the first alias for
				// every row.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm!=null) 
					list.add(mm); 
			}
		}
		catch(Exception ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			list = null; 
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Camiones_capacidades> findBy(CriteriaBuilder cb)
	{
		lastQuery = ""; 
		Camiones_capacidades o = null; 
		List<Camiones_capacidades> list = new ArrayList<Camiones_capacidades>(); 
		PreparedStatement ps = null; 
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server); 
		try
		{
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
				if ((cb.getValuesList() !=null) && (!cb.getValuesList().isEmpty()) )
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			int i=1;
			if (cb !=null)
			{ 
				if (cb.getValuesList() !=null)
				{ 
					for(Object value: cb.getValuesList())
					{ 
						ps.setObject(i++, value);
					} 
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList()); 
				} 
				else 
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria(); 
			} 
			else 
			{
				lastQuery = FIND_BY_BASE; 
			}
			
			rs = ps.executeQuery(); 
			while(rs.next())
			{
				o=getEntityFromRS(rs);
				if (o!= null)
					list.add(o);
			}
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			list = null; 
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Camiones_capacidades> findAll()
	{
		// A null criteria runs FIND_BY_BASE with no WHERE clause.
		return this.findBy(null);
	}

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
			if (cb == null)
				ps = conn.prepareStatement(query);
			else
				if ((cb.getValuesList() !=null) && (!cb.getValuesList().isEmpty()) )
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			int i=1;
			if (cb !=null)
			{ 
				if (cb.getValuesList() !=null)
				{ 
					for(Object value: cb.getValuesList())
					{ 
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList()); 
				}
				else 
					lastQuery = query + cb.getPreparedCriteria(); 
			} 
			else 
			{
				lastQuery = query; 
			}
			
			rs = ps.executeQuery(); 
			if(rs.next())
				rows = rs.getInt(1);
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			rows = -1; 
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
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount()
	{
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate()
	{
		java.util.Date o = null; 
		PreparedStatement ps = null; 
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server); 
		try
		{
			ps =conn.prepareStatement("SELECT CURRENT_TIMESTAMP"); 
			
			rs = ps.executeQuery(); 
			if (rs.next())
				o = rs.getTimestamp(1); 
			else
				o = null;
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			o = null;
		}
		finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	@Override
	public Camiones_capacidades getEntityFromRS(ResultSet rs) throws SQLException
	{ 
		Camiones_capacidades o = null; 
		if (rs != null)
		{
			o = new Camiones_capacidades(); 
			o.setIdcapacidad( rs.getLong("idcapacidad") );
			o.setNoeconomico( rs.getString("noeconomico") );
			o.setIdoficina( rs.getString("idoficina") );
			o.setIdpersonal( rs.getInt("idpersonal") );
			o.setFecha( rs.getDate("fecha") );
			o.setHora( rs.getTime("hora") );
		} 
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc=null;
		Camiones_capacidades o=null;
		if(rs!=null && join!=null)
		{
			String alias=null;
			if(actual!=null)
				alias=actual.getAlias();
			else
			{
				if(join.hasNext())
				{
					Join j = join.next();
		    		alias=j.getAlias();
				}
			}
			o = new Camiones_capacidades(); 
			o.setIdcapacidad(rs.getLong(alias+".idcapacidad"));
			// index counts the six columns consumed and is passed on to the next DAO; this method
			// reads by name, not by index.
			index++;
			o.setNoeconomico(rs.getString(alias+".noeconomico"));
			index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias+".fecha"));
			index++;
			o.setHora(rs.getTime(alias+".hora"));
			index++;
	    	if(join.hasNext())
	    	{
	    		Join j = join.next();
	    		if(j.getDao() == null)
	    			throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
	 			// The DAO class from the Join is built by the Guice injector, so it must be bound
	 			// there.
	 			GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
	 			mc	= dao.getMapFromRS(rs,index,join,j);
	    	}
	    	else
	    	{
	    		mc = new ModelMap(new HashMap<String,Object>());
	    	}
			mc.addModel(alias, o);
		}
		return mc;
	}


	private String getShortUpdate(Camiones_capacidades before, Camiones_capacidades after) throws SQLException 
	{
		ArrayList<Object> lista = new ArrayList<Object>(); 
		String temp = "UPDATE camiones.camiones_capacidades SET "; 
		if (before.getIdcapacidad() != after.getIdcapacidad()) 
		{
			temp += "idcapacidad = ?, ";
			lista.add(after.getIdcapacidad()); 
		}
		if (!before.getNoeconomico().equals(after.getNoeconomico())) 
		{
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico()); 
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) 
		{
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina()); 
		}
		if (before.getIdpersonal() != after.getIdpersonal()) 
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal()); 
		}
		// A non-null before value that differs from after is included; otherwise it is included
		// only if exactly one side is null. Example: null to a date is included, null to null and
		// equal dates are skipped.
		if (!(before.getFecha() != null && !before.getFecha().equals(after.getFecha())))
		{
			if((before.getFecha()!=after.getFecha()) && (before.getFecha()==null || after.getFecha()==null))
			{
				temp += "fecha = ?, ";
				lista.add(after.getFecha()); 
			}
		}
		else 
		{
			temp += "fecha = ?, ";
			lista.add(after.getFecha()); 
		}
		if (!(before.getHora() != null && !before.getHora().equals(after.getHora())))
		{
			if((before.getHora()!=after.getHora()) && (before.getHora()==null || after.getHora()==null))
			{
				temp += "hora = ?, ";
				lista.add(after.getHora()); 
			}
		}
		else 
		{
			temp += "hora = ?, ";
			lista.add(after.getHora()); 
		}

		// If no column was added, "" is returned. Otherwise the trailing ", " is cut, for example
		// "SET idoficina = ?, " becomes "SET idoficina = ?", and the key from after fills the
		// WHERE placeholder.
		if(!temp.equals("UPDATE camiones.camiones_capacidades SET "))
		{
			int tamLista = temp.length(); 
			temp = temp.substring(0, tamLista-2); 
			temp += " WHERE noeconomico = ?";
			lista.add(after.getNoeconomico()); 
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else return ""; 
	}
    
}
