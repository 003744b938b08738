/*
 * Data access for rows of the siat.actualizacioninspeccion table, keyed by the pair
 * idactualizacion and idinspeccion. Each public method opens its own connection from persistencia
 * on the injected server, binds parameters through PreparedParams or setObject, and closes the
 * statement, result set and connection in finally. Every method except getCurrentDate first resets
 * lastQuery and then fills it with the rendered SQL, so callers should read getLastQuery right
 * after the call they care about. Rows map to entities through getEntityFromRS, or to ModelMap
 * trees through getMapFromRS when a JoinBuilder chains several DAOs. SQL errors are logged and
 * turned into -1 or null rather than thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Actualizacioninspeccion;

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

public class ActualizacioninspeccionDao implements GenericDao<Actualizacioninspeccion>{

	
	/**
	 * Source of connections; connect(server) is called once per method and the result is closed in
	 * that same method.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name handed to persistencia.connect on every call.
	 */
	protected String server;
	/**
	 * Rendered SQL of the most recent call, with parameters filled in by DBUtils; after a
	 * successful edit it holds only the changed columns, and it is empty when nothing changed.
	 */
	protected String lastQuery ="";
	
	
	//Query a mano
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.actualizacioninspeccion";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.actualizacioninspeccion";
	private static final String FIND_BY_ID = "SELECT * FROM siat.actualizacioninspeccion WHERE idactualizacion = ? AND idinspeccion = ? ";
	/**
	 * No column list is given, so the twelve values must be bound in the table's own column order,
	 * which create does.
	 */
	private static final String INSERT = "INSERT INTO siat.actualizacioninspeccion VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.actualizacioninspeccion WHERE idactualizacion = ? AND idinspeccion = ? ";
	/**
	 * Ten SET placeholders followed by the two key placeholders; edit binds in exactly this order.
	 */
	private static final String UPDATE = 
			"UPDATE siat.actualizacioninspeccion SET tipocargo = ?, cargoa = ?, importe = ?, idintercambio = ?, estatus = ?, idautoriza = ?, fechamod = ?, horamod = ?, idllanta = ?, idvale = ? WHERE idactualizacion = ? AND idinspeccion = ?";

	
	/**
	 * Guice supplies both arguments, with the server string taken from the binding named
	 * Server205.
	 */
	@Inject
	public ActualizacioninspeccionDao(Persistencia persistencia, @Named("Server205") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
		
	public String getLastQuery(){
		return lastQuery;
	}
		
	/**
	 * Inserts one row and returns the affected row count from executeUpdate, not a generated key;
	 * returns -1 on SQLException.
	 */
	public long create(Actualizacioninspeccion o)
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement(INSERT);
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
	
			pp.setInt(i++, o.getIdactualizacion());
			
			pp.setInt(i++, o.getIdinspeccion());
					
			pp.setInt(i++, o.getTipocargo());
			
			pp.setInt(i++, o.getCargoa());
			
			pp.setDouble(i++, o.getImporte());
			
			pp.setInt(i++, o.getIdintercambio());
			
			pp.setInt(i++, o.getEstatus());
			
			pp.setInt(i++, o.getIdautoriza());
			
			// Null dates and times are bound as null; otherwise the millisecond value is copied
			// into the java.sql type the driver expects.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			
			pp.setInt(i++, o.getIdllanta());
			
			pp.setInt(i++, o.getIdvale());
			
			// Built before executing so that the log call in the catch block can show the failing
			// statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
			
			return key;
			
		}
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1L;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Updates the non-key columns of the row matching obj's keys. Returns -1 when that row cannot
	 * be loaded or the update fails, and otherwise the row count.
	 */
	public int edit(Actualizacioninspeccion obj)
	{
		lastQuery ="";
		
		// Loading the current row first proves it exists and gives the before image used for
		// getShortUpdate.
		Actualizacioninspeccion original = find(obj);
		
		//Si el obj es difertente de null es porque si pudo recuperar el original
		if(original!=null)
		{
			Actualizacioninspeccion o = obj;
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try 
			{			
				ps = conn.prepareStatement(UPDATE);
				
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
								
				// The order here follows the SET list of UPDATE, then the keys go last for the
				// WHERE clause.
				pp.setInt(i++, o.getTipocargo());
				
				pp.setInt(i++, o.getCargoa());
				
				pp.setDouble(i++, o.getImporte());
				
				pp.setInt(i++, o.getIdintercambio());
				
				pp.setInt(i++, o.getEstatus());
				
				pp.setInt(i++, o.getIdautoriza());
				
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				
				pp.setInt(i++, o.getIdllanta());
				
				pp.setInt(i++, o.getIdvale());
				
				pp.setInt(i++, o.getIdactualizacion());
				
				pp.setInt(i++, o.getIdinspeccion());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	
				int key = ps.executeUpdate();
	
				// executeUpdate returns zero or more on success, so this branch runs whenever no
				// exception was thrown, including the zero-row case.
				if(key >=0)
				{
					// Replaces the full statement with one listing only the changed columns, or
					// with an empty string when before and after are identical.
					lastQuery = getShortUpdate(original,o);
				}
				
				return key;
			}
			catch (SQLException ex) 
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());				
				return -1;
			}finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}			
		}
		return -1;
	}
		
	/**
	 * Deletes by the two key fields only; other fields of o are ignored. Returns the row count, or
	 * -1 on error.
	 */
	public int remove(Actualizacioninspeccion o)
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{			
			ps = conn.prepareStatement(DELETE);
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
						
			pp.setInt(i++, o.getIdactualizacion());
						
			pp.setInt(i++, o.getIdinspeccion());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			
			return key;
			
		}
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());			
			return -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
		
	/**
	 * Looks up one row by o's two keys and returns a new entity built from it, leaving o
	 * unchanged; returns null when no row matches or on error.
	 */
	public Actualizacioninspeccion find(Actualizacioninspeccion o)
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
			
			
			pp.setInt(i++, o.getIdactualizacion());
			
			pp.setInt(i++, o.getIdinspeccion());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			
			if(rs.next())
			{
				o = getEntityFromRS(rs);
				return o;
			}
			else
				return null;
			
		}
			catch (SQLException ex) 
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());					
				return null;
			}finally {
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
	}

	/**
	 * Runs the join SQL produced by jb and returns one ModelMap per row. A null jb gives an empty
	 * list, while any failure gives null, so callers must tell the two apart.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
	{
		if(jb == null)
			return new ArrayList<>();
						
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{			
			try
			{
				// The WHERE keyword is added only when there are bound values; with no values the
				// criteria text is appended as is.
				if(cb == null)
					ps = conn.prepareStatement(jb.toString());
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				
		
				int i = 1;
				// Values are bound by position starting at 1, in the order getValuesList returns
				// them, matching the placeholders in getPreparedCriteria.
				if(cb != null)
					if(cb.getValuesList() != null)
					{
						for(Object value : cb.getValuesList())
							ps.setObject(i++, value);
						
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
					}
					else				
						lastQuery = jb.toString() + cb.getPreparedCriteria();
				else				
					lastQuery = jb.toString();
				
				rs = ps.executeQuery();
				
				while(rs.next()){
					// A fresh iterator is passed for each row because getMapFromRS consumes one
					// join per level of the chain.
					mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
					if(mm!=null)
						list.add(mm);
				}
				return list;
			}
			catch(Exception ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());			
				// Catches Exception, not only SQLException, because getMapFromRS can also throw
				// reflection errors or a RuntimeException for a join without a DAO.
				return null;
			}
			
		}
			finally {
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
		}
	}
		
	/**
	 * Same query assembly as the join variant, but over FIND_BY_BASE, with rows mapped by
	 * getEntityFromRS; null on SQL error.
	 */
	public List<Actualizacioninspeccion> findBy(CriteriaBuilder cb )
	{
		lastQuery = "";
		Actualizacioninspeccion o = null;
		List<Actualizacioninspeccion> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{			
			try
			{
				if(cb == null)
					ps = conn.prepareStatement(FIND_BY_BASE);
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				
		
				int i = 1;
				if(cb != null)
					if(cb.getValuesList() != null)
					{
						for(Object value : cb.getValuesList())
							ps.setObject(i++, value);
						
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
					}
					else				
						lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				else				
					lastQuery = FIND_BY_BASE;
				
				rs = ps.executeQuery();
				
				while(rs.next()){
					o = getEntityFromRS(rs);
					if(o!=null)
						list.add(o);
				}
				
				return list;
			}
			catch(SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());			
				return null;
			}
			
		}
			finally {
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
		}
	}
	
	/**
	 * A null criteria selects FIND_BY_BASE with no filter, so every row is loaded.
	 */
	public List<Actualizacioninspeccion> findAll() 
	{
		return findBy(null);
	}
	
	/**
	 * Runs query, optionally filtered by cb, and returns the first column of the first row: 0 if
	 * there is no row, -1 on error.
	 */
	public int getCount(CriteriaBuilder cb, String query) 
	{
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows =0;
		Connection conn = persistencia.connect(server);
		try 
		{			
			try
			{
				if(cb == null)
					ps = conn.prepareStatement(query);
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement( query + cb.getPreparedCriteria());
		
				int i = 1;
				if(cb != null)
					if(cb.getValuesList() != null)
					{
						for(Object value : cb.getValuesList())
							ps.setObject(i++, value);
						
						this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
					}
					else				
						lastQuery = query + cb.getPreparedCriteria();
				else				
					lastQuery = query;
				
				rs = ps.executeQuery();
				
				if(rs.next())
					rows = rs.getInt(1);
				
				return rows;
			}
			catch(SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());			
				return -1;
			}
			
		}		
			finally {
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
		}
	}
	
	/**
	 * Counts the rows of the table that match cb.
	 */
	public int getCount(CriteriaBuilder cb )
	{
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * Counts every row, since null criteria adds no filter.
	 */
	public int getCount()
	{
		return getCount(null);
	}

	/**
	 * Reads the clock of the database server, not the JVM. lastQuery is left untouched here.
	 */
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			String query = "SELECT CURRENT_TIMESTAMP";
			
			ps = conn.prepareStatement(query);
						
			
			rs = ps.executeQuery();
			
			if(rs.next())
			{
				java.util.Date o = rs.getTimestamp(1);

				return o;
			}
			else
				return null;
			
		}
			catch (SQLException ex) 
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());					
				return null;
			}finally {
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
	}
	
	/**
	 * Maps the current row using unqualified column names; the caller must already have advanced
	 * rs. SQL NULL in a number column reads as 0, as JDBC getInt and getDouble do.
	 */
	public Actualizacioninspeccion getEntityFromRS(ResultSet rs) throws SQLException
	{
		Actualizacioninspeccion o = null;

		if(rs != null)
		{
			o = new Actualizacioninspeccion();
			
			o.setIdactualizacion(rs.getInt("idactualizacion"));
			
			o.setIdinspeccion(rs.getInt("idinspeccion"));
						
			o.setTipocargo(rs.getInt("tipocargo"));
			
			o.setCargoa(rs.getInt("cargoa"));
			
			o.setImporte(rs.getDouble("importe"));
			
			o.setIdintercambio(rs.getInt("idintercambio"));
			
			o.setEstatus(rs.getInt("estatus"));
			
			o.setIdautoriza(rs.getInt("idautoriza"));
			
			o.setFechamod(rs.getDate("fechamod"));
			
			o.setHoramod(rs.getTime("horamod"));
			
			o.setIdllanta(rs.getInt("idllanta"));
			
			o.setIdvale(rs.getInt("idvale"));
			
			return o;
		}
		else
			return null;
	}

	/**
	 * Builds this entity from columns qualified by a join alias, then delegates to the next join's
	 * DAO, so the deepest DAO creates the ModelMap and each level adds its model on the way back.
	 * For example, with joins aliased a and b, the first call takes a, reads a.idactualizacion and
	 * the other columns, takes b, and calls b's DAO with actual = b; that DAO finds no further
	 * join, returns a new map with its model under b, and this level adds its own under a. Returns
	 * null when rs or join is null.
	 */
	public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException 
	{
			ModelMap mc = null;

			Actualizacioninspeccion o = null;

			if(rs != null && join != null)
			{
				//si actual tiene un alias usar ese primero, sino tomar el siguiente join
				String alias = null;
				// The caller passes actual when it has already taken this level's join from the
				// iterator; only the first call, with actual null, takes it here.
				if(actual!=null)
					alias = actual.getAlias();
				else if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
				
				o = new Actualizacioninspeccion();

				o.setIdactualizacion(rs.getInt(alias+".idactualizacion"));
				// index is advanced once per column read (twelve times, so 1 becomes 13) and only
				// passed on to the next DAO; the values themselves are read by name.
				index++;
								
				o.setIdinspeccion(rs.getInt(alias + ".idinspeccion"));
				index++;
											
				o.setTipocargo(rs.getInt(alias + ".tipocargo"));
				index++;
								
				o.setCargoa(rs.getInt(alias + ".cargoa"));
				index++;
								
				o.setImporte(rs.getDouble(alias + ".importe"));
				index++;
								
				o.setIdintercambio(rs.getInt(alias + ".idintercambio"));
				index++;
								
				o.setEstatus(rs.getInt(alias + ".estatus"));
				index++;
								
				o.setIdautoriza(rs.getInt(alias + ".idautoriza"));
				index++;
								
				o.setFechamod(rs.getDate(alias + ".fechamod"));
				index++;
							
				o.setHoramod(rs.getTime(alias + ".horamod"));
				index++;
								
				o.setIdllanta(rs.getInt(alias + ".idllanta"));
				index++;
								
				o.setIdvale(rs.getInt(alias + ".idvale"));
				index++;
				
				
				// The iterator is shared by every level, so each recursive call sees only the
				// joins not yet consumed.
				if(join.hasNext())
				{
					Join j = join.next();
					
					if(j.getDao() == null)
						throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
					
					// The next DAO's class comes from the Join and its instance from the Guice
					// injector, so it is built with its own injected dependencies.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc =dao.getMapFromRS(rs, index, join,j);
				}
				else
					mc = new ModelMap(new HashMap<>());

				// If two joins share an alias, the later addModel for that key determines what the
				// map holds, depending on how ModelMap stores models.
				mc.addModel(alias, o);
			}
			
			return mc;
	}
	
	/**
	 * Renders an UPDATE holding only the columns whose values differ between before and after,
	 * keyed by after's identifiers; returns an empty string when nothing differs. For example, if
	 * only estatus changes from 1 to 3, the result is the statement SET estatus = 3 WHERE
	 * idactualizacion = ... AND idinspeccion = ..., filled in by DBUtils.
	 */
	private String getShortUpdate(Actualizacioninspeccion before, Actualizacioninspeccion after) throws SQLException 
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE siat.actualizacioninspeccion SET ";
		
		// When called from edit, before was loaded using after's keys, so these two key
		// comparisons match and the keys do not show up in SET.
		if(before.getIdactualizacion()!= after.getIdactualizacion())
		{
			temp += "idactualizacion = ?, ";
			lista.add(after.getIdactualizacion());
		}
				

		if(before.getIdinspeccion()!= after.getIdinspeccion())
		{
			temp += "idinspeccion = ?, ";
			lista.add(after.getIdinspeccion());
		}
				

		if(before.getTipocargo()!= after.getTipocargo())
		{
			temp += "tipocargo = ?, ";
			lista.add(after.getTipocargo());
		}
				

		if(before.getCargoa()!= after.getCargoa())
		{
			temp += "cargoa = ?, ";
			lista.add(after.getCargoa());
		}
				

		// importe is compared as a primitive double, so any exact difference in value counts as a
		// change.
		if(before.getImporte()!= after.getImporte())
		{
			temp += "importe = ?, ";
			lista.add(after.getImporte());
		}
				

		if(before.getIdintercambio()!= after.getIdintercambio())
		{
			temp += "idintercambio = ?, ";
			lista.add(after.getIdintercambio());
		}
				

		if(before.getEstatus()!= after.getEstatus())
		{
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
				

		if(before.getIdautoriza()!= after.getIdautoriza())
		{
			temp += "idautoriza = ?, ";
			lista.add(after.getIdautoriza());
		}
				

		// A change is reported when the values differ by equals or when only one side is null;
		// when both are null neither branch runs.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
				

		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
				

		if(before.getIdllanta()!= after.getIdllanta())
		{
			temp += "idllanta = ?, ";
			lista.add(after.getIdllanta());
		}
				

		if(before.getIdvale()!= after.getIdvale())
		{
			temp += "idvale = ?, ";
			lista.add(after.getIdvale());
		}
				
		
		// Comparing with the bare prefix detects whether any column was added.
		if(!temp.equals("UPDATE siat.actualizacioninspeccion SET "))
		{
			// Removes the trailing comma and space left after the last column.
			temp = temp.substring(0, temp.length()-2);
			// The key values are appended after the SET values so the list order matches the
			// placeholders.
			temp += " WHERE idactualizacion = ? AND idinspeccion = ?";
			lista.add(after.getIdactualizacion());
			lista.add(after.getIdinspeccion());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}				
		else
			return "";
	}

}
