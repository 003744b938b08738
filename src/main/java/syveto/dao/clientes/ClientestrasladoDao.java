/*
 * Reads and writes rows of the clientes.clientestraslado table, whose rows are keyed by idcliente
 * together with idoficina. Every public operation opens its own connection through Persistencia
 * for the injected server name, binds values through PreparedParams, stores the rendered SQL in
 * lastQuery before running it, and closes the result set, statement and connection in finally. SQL
 * errors are logged together with lastQuery, and the method then returns -1 or null. edit calls
 * find first to load the stored row, then builds a diff of only the changed columns with
 * getShortUpdate. The join variant of findBy walks the Join list through getMapFromRS, which can
 * hand rows to other DAOs taken from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Clientestraslado;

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

public class ClientestrasladoDao implements GenericDao<Clientestraslado> {

	protected Persistencia persistencia;
	protected String server;
	
	/**
	 * Shared by all methods and overwritten by each call, including the nested find inside edit;
	 * getCurrentDate is the only operation that leaves it untouched.
	 */
	protected String lastQuery = "";
	
	
	public String getLastQuery()
	{
		return this.lastQuery;
	}
	
	/**
	 * Used as the default base by getCount(cb); any criteria text is appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.clientestraslado";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.clientestraslado";
	
	private static final String FIND_BY_ID = "SELECT * FROM clientes.clientestraslado WHERE idcliente = ? AND idoficina = ? ";
	/**
	 * Relies on the table's column order, since no column names are listed: the six values are
	 * bound as idcliente, idoficina, estatus, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO clientes.clientestraslado VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.clientestraslado WHERE idcliente = ? AND idoficina = ? ";
	/**
	 * The key columns are only used to match the row and are bound last, so this statement never
	 * changes a row's key.
	 */
	private static final String UPDATE = "UPDATE clientes.clientestraslado SET estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcliente = ? AND idoficina = ?";
	

	@Inject
	public ClientestrasladoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	@Override
	public long create(Clientestraslado o) {

		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
	
		Connection conn = persistencia.connect(server);
	
		try
		{	
			ps = conn.prepareStatement(INSERT);
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// The model's date is converted to java.sql.Date through its milliseconds value; a
			// null date is bound as null.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
		    return key;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					lastQuery,
			   		java.lang.Thread.currentThread().getStackTrace());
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
	public int edit(Clientestraslado obj) {
		
		this.lastQuery = "";
		
		// The stored row is needed before the write so that getShortUpdate can compare old values
		// with new ones; this call also clears lastQuery.
		Clientestraslado original = this.find(obj);
		
		if(original != null)
		{
			Clientestraslado o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;	    
			Connection conn = persistencia.connect(server);
	
			try
			{
			
				ps = conn.prepareStatement(UPDATE);
				
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina());
				
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
	    	
				// executeUpdate reports a count of zero or more, so the full UPDATE text is always
				// replaced by the diff. When nothing changed, the diff is "", and lastQuery ends
				// up empty.
				if(key >= 0)
				{
					//Solo se registran los campos que cambiaron.
					this.lastQuery = getShortUpdate(original, o);
				}
		    
		    	return key;
			}
			catch(SQLException ex) 
			{
	    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
	    				lastQuery,
				   		java.lang.Thread.currentThread().getStackTrace());
	    		
		    	return -1;
			}
			finally 
			{
		    	DBUtils.close(rs);
		    	DBUtils.close(ps);
		    	DBUtils.close(conn);		    		
			}
		}
		else return -1;
	}

	@Override
	public int remove(Clientestraslado o) {

		this.lastQuery =  "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;	    
		Connection conn = persistencia.connect(server);
		
		try
		{
			ps = conn.prepareStatement(DELETE);
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
		       
	    	return key;
		}
		catch(SQLException ex) 
		{
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
	    			lastQuery,
			   		java.lang.Thread.currentThread().getStackTrace());
	    	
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
	public Clientestraslado find(Clientestraslado o) {
	
		this.lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;	    
		Connection conn = persistencia.connect(server);
		
		try
		{
		
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			
			// Only the first row is mapped; the key is expected to match at most one row.
			if(!rs.next()) return null;
	
			o = getEntityFromRS(rs);
	    
	    	return o;
		}
		catch(SQLException ex) 
		{
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
	    			lastQuery,
			   		java.lang.Thread.currentThread().getStackTrace());

		    return null;
		}
		finally 
		{
	    	DBUtils.close(ps);
	    	DBUtils.close(rs);
	    	DBUtils.close(conn);		    		
		}
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		
		if(jb == null) return new ArrayList<ModelMap>();
		
		this.lastQuery = "";
		
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;	    
		Connection conn = persistencia.connect(server);
		try
		{

			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())	
			{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}

			//	Se añaden los parametros.
			int i = 1;
			if (cb != null)
			{
				//	Se añaden los parametros de acuerdo al tipo correspondiente:
				if (cb.getValuesList() != null)
				{
					for(Object value : cb.getValuesList())
					{
						// Values are bound in list order to the placeholders in the criteria text,
						// starting at index 1.
						ps.setObject(i++, value);
					}
					
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} 
				else
				{
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}
			else
			{
				this.lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
	
	
			// Each row starts at 1 because getMapFromRS increments only its own copy of index.
			int index = 1;
			while(rs.next()) 
			{
				// A fresh iterator is created for every row because getMapFromRS consumes it while
				// moving along the chain of joins.
				mm = getMapFromRS(rs, index, jb.getJoinList().iterator(), null);
				if(mm != null) list.add(mm);
			}
		}
		catch(Exception ex) 
		{
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
	    			lastQuery,
			   		java.lang.Thread.currentThread().getStackTrace());
	    
		    return null;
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
	public List<Clientestraslado> findBy(CriteriaBuilder cb) {
	
		this.lastQuery = "";
		
		Clientestraslado 	o = null;
		List<Clientestraslado> list = new ArrayList<Clientestraslado>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;	    
		Connection conn = persistencia.connect(server);
		try
		{
	
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb != null && (cb.getValuesList() == null || cb.getValuesList().isEmpty()))	
			{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
	
			//	Se añaden los parametros.
			int i = 1;
			if (cb != null)
			{
				//	Se añaden los parametros de acuerdo al tipo correspondiente:
				if (cb.getValuesList() != null)
				{
					for(Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					
				} 
				else
				{
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
			else
			{
				this.lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();
	
			while(rs.next()) 
			{
    			o = getEntityFromRS(rs);
    			if(o != null) list.add(o);
			}
		}
		catch(SQLException ex) 
		{
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
	    			lastQuery,
			   		java.lang.Thread.currentThread().getStackTrace());
	    
		    return null;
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
	public List<Clientestraslado> findAll() {
	
		return findBy(null);
	
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
	    
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try
		{
	
		    if(cb == null){
		    	ps = conn.prepareStatement(query);
		    }
		    else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())	
			{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
	
			//	Se añaden los parametros.
			int i = 1;
			if (cb != null)
			{
				//	Se añaden los parametros de acuerdo al tipo correspondiente:
				if (cb.getValuesList() != null)
				{
					for(Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} 
				else
				{
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			}
			else
			{
				this.lastQuery = query;
			}
			
	
			rs = ps.executeQuery();
			
			//	Se recupera el dato del count
			if(rs.next()) rows = rs.getInt(1);
			
		}
		catch(SQLException ex) 
		{
    		LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
    				lastQuery,
			   		java.lang.Thread.currentThread().getStackTrace());
    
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
	public int getCount(CriteriaBuilder cb) {
	
		return getCount(cb, GET_COUNT);	
	}
	
	@Override
	public int getCount() {
	
		return getCount(null);

	}

	@Override
	public java.util.Date getCurrentDate() {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
	    
		Connection conn = persistencia.connect(server);
	
		try
		{
		
		    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
		    rs = ps.executeQuery();
			
			if(!rs.next()) return null;
	
			java.util.Date o = rs.getTimestamp(1);
	    
	    	return o;
		}
		catch(SQLException ex) 
		{
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
	    			"SELECT CURRENT_TIMESTAMP",
			   		java.lang.Thread.currentThread().getStackTrace());
	    
		    return null;
		}
		finally 
		{
	    	DBUtils.close(ps);
	    	DBUtils.close(rs);
	    	DBUtils.close(conn);		    		
		}
	}

	@Override
	public Clientestraslado getEntityFromRS(ResultSet rs) throws SQLException{
	
		Clientestraslado o = null;
		if(rs != null){
			o = new Clientestraslado();
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			
			return o;
		} else return null;
	
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
			throws SQLException, InstantiationException, IllegalAccessException
	{
	
		ModelMap mc = null;
		Clientestraslado o = null;
		if(rs != null && join != null)
		{
			String alias = null;
			// When called from another DAO, actual is the Join that was already taken from the
			// iterator, so its alias is used instead of advancing again.
			if(actual != null){
				alias = actual.getAlias();
			}
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
	
			o = new Clientestraslado();
			o.setIdcliente(rs.getInt(alias + ".idcliente"));
			// Columns are read by alias-qualified name, so index does not choose columns; it only
			// grows by six before it is passed to the next DAO.
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null)
				{
					// The DAO class named by the Join is instantiated through the Guice injector
					// and receives the same result set row.
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
				else
				{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
			} else mc = new ModelMap(new HashMap<String, Object>());
	
			mc.addModel(alias, o);
		}
		
		return mc;
	}
	
	private String getShortUpdate(Clientestraslado before, Clientestraslado after) throws SQLException 
	{

		ArrayList<Object> lista = new ArrayList<Object>();
		String temp =  "UPDATE clientes.clientestraslado SET ";

		if(before.getIdcliente() != after.getIdcliente()) {
		   temp = temp + "idcliente = ?, ";
		   lista.add(after.getIdcliente());
		}

		if(!before.getIdoficina().equals(after.getIdoficina())) {
		   temp = temp + "idoficina = ?, ";
		   lista.add(after.getIdoficina());
		}

		if(before.getEstatus() != after.getEstatus()) {
		   temp = temp + "estatus = ?, ";
		   lista.add(after.getEstatus());
		}

		if(before.getIdpersonal() != after.getIdpersonal()) {
		   temp = temp + "idpersonal = ?, ";
		   lista.add(after.getIdpersonal());
		}

		// The first test covers a stored date that is non-null and differs from the new one,
		// including a new value of null. The second test catches the remaining case, null before
		// and non-null after. Two nulls match neither test.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
	        temp = temp + "fechamod = ?, ";
	        lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp = temp + "fechamod = ?, ";
	        lista.add(after.getFechamod());
		}

		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod()
				&& (before.getHoramod() == null || after.getHoramod() == null))
		{
			temp = temp + "horamod = ?, ";
	        lista.add(after.getHoramod());
		}

		// If no column was added, the text still equals the bare prefix, so "" is returned.
		// Otherwise the trailing ", " is cut off before the WHERE clause is added.
		if(!temp.equals("UPDATE clientes.clientestraslado SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idcliente = ? AND idoficina = ?";
			
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficina());
		}
		else
		{
			return "";
		}

		return DBUtils.getQueryFromprepareStatement(temp, lista);

	}	
}
