/*
 * Reads and writes rows of camiones.detalle_inventario through JDBC and maps them to
 * Detalle_inventario objects. Each public method gets its own connection from persistencia for the
 * injected server name, prepares a statement and stores its text with the bound values inlined in
 * lastQuery. It then runs the statement and closes the result set, statement and connection in
 * finally. SQL failures are logged together with lastQuery and reported as -1 or null instead of
 * being thrown. The findBy and getCount overloads append CriteriaBuilder text to a base query, and
 * getMapFromRS walks a JoinBuilder's join list, handing each row on to the next join's DAO so that
 * one row fills a ModelMap keyed by alias.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Detalle_inventario;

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

public class Detalle_inventarioDao implements GenericDao<Detalle_inventario> 
{
	/**
	 * Gives out a new connection on each connect(server) call, and every method closes that
	 * connection in its finally block.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared instance state that each call overwrites and getLastQuery returns; getCurrentDate
	 * leaves it unchanged, and edit overwrites the value that its inner find call wrote.
	 */
	protected String lastQuery ="";
	
	private static final String GET_COUNT    = "SELECT COUNT(*) FROM camiones.detalle_inventario";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.detalle_inventario";
	private static final String FIND_BY_ID   = "SELECT * FROM camiones.detalle_inventario WHERE id_detalle_inventario = ? ";
	/**
	 * No column list is given, so the five placeholders bound in create (cantidad, valor, danio,
	 * id_catalogo_elementos, id_inventario_taller) must follow the table's column order, and the
	 * leading null goes to the first column.
	 */
	private static final String INSERT       = "INSERT INTO camiones.detalle_inventario VALUES "
									         + "(null,?,?,?,?,?)";
	private static final String DELETE       = "DELETE FROM camiones.detalle_inventario WHERE id_detalle_inventario = ? ";
	/**
	 * All five non-key columns are always written; the sixth placeholder is the id that selects
	 * the row.
	 */
	private static final String UPDATE       = "UPDATE camiones.detalle_inventario SET cantidad = ?, valor = ?, "
											 + "danio = ?, id_catalogo_elementos = ?, id_inventario_taller = ? "
											 + "WHERE id_detalle_inventario = ?";
									  
	/**
	 * The server string is bound through the Guice name "Server13" and is passed to every connect
	 * call.
	 */
	@Inject
	public Detalle_inventarioDao (Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
									  
	public String getLastQuery()
	{
		return lastQuery;
	}
								
	/**
	 * Returns the first generated key when the driver reports one; otherwise it returns the row
	 * count from executeUpdate, which is 1 for a single inserted row. It returns -1 on
	 * SQLException.
	 */
	@Override
	public long create(Detalle_inventario o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server); 
		try{
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getCantidad());
			pp.setInt(i++,o.getValor());
			pp.setString(i++,o.getDanio());
			pp.setInt(i++,o.getId_catalogo_elementos());
			pp.setInt(i++,o.getId_inventario_taller());

			lastQuery  = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			// key starts as the affected row count and is replaced only if getGeneratedKeys yields
			// a row.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next())
				key = rs.getLong(1);
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
								
	/**
	 * Loads the stored row through find, which uses its own connection, before updating. If no row
	 * has that id, or find fails, it returns -1 and runs no UPDATE. Otherwise it returns the
	 * executeUpdate row count, or -1 on SQLException.
	 */
	@Override
	public int edit(Detalle_inventario obj){
		lastQuery ="";
		Detalle_inventario  original =  find(obj);
		if(original != null){
			Detalle_inventario o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server); 
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++,o.getCantidad());
				pp.setInt(i++,o.getValor());
				pp.setString(i++,o.getDanio());
				pp.setInt(i++,o.getId_catalogo_elementos());
				pp.setInt(i++,o.getId_inventario_taller());
				pp.setInt(i++,o.getId_detalle_inventario());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so after a successful run
				// lastQuery becomes the change summary. For example, stored cantidad 5 and new
				// cantidad 7, with nothing else changed, gives "UPDATE camiones.detalle_inventario
				// SET cantidad = ... WHERE id_detalle_inventario = ..." filled with 7 and the id.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}
			catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1; 
	}
					
	/**
	 * Only the id of the argument is used. Returns the number of rows deleted (0 when the id is
	 * absent), or -1 on SQLException.
	 */
	@Override
	public int remove(Detalle_inventario o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server); 
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getId_detalle_inventario());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
					
	/**
	 * Only the id of the argument is read. The result is a new object built from the row, not the
	 * argument itself; it is null when no row matches or when the query fails.
	 */
	@Override
	public Detalle_inventario find(Detalle_inventario o){
		lastQuery ="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server); 
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getId_detalle_inventario());

			lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			// getEntityFromRS reads columns by unqualified name, which works here because
			// FIND_BY_ID selects every column.
			o = getEntityFromRS(rs);
			return o; 
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
									
	/**
	 * A null JoinBuilder gives an empty list without touching the database. jb.toString() serves
	 * as the base SELECT, and " WHERE " is inserted only when the criteria have a non-empty values
	 * list. Otherwise the criteria text is appended directly, so it must carry its own leading
	 * separator.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm =null;
		List<ModelMap> list =new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server); 
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else 
			{
				if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
				{
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else
				{
					ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Placeholders are bound in the order of the values list, starting at
						// index 1, so that order must match the placeholders in
						// getPreparedCriteria.
						ps.setObject(i++, value);
					}
					lastQuery  = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else{
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				// A new iterator is taken for every row, so the join chain restarts at the first
				// join and each row gives one ModelMap.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm !=null)
					list.add(mm);
			}
			return list;
		} catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
				
	
	/**
	 * Uses the same criteria rules as the join variant, against a plain SELECT *. It returns an
	 * empty list when nothing matches and null on SQLException.
	 */
	@Override
	public List<Detalle_inventario> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Detalle_inventario o = null;
		List<Detalle_inventario> list =new ArrayList<Detalle_inventario>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server); 
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else 
			{
				if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
				{
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else
				{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else{
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o!= null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
				
	
	/**
	 * Null criteria leave the base SELECT * unfiltered, so every row is returned.
	 */
	@Override
	public List<Detalle_inventario> findAll(){
		return findBy(null);
	}
						
	/**
	 * query must return the count in its first column. Criteria are appended as in findBy. The
	 * result is 0 when no row comes back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server); 
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else 
			{
				if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
				{
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else
				{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery  = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else{
				lastQuery = query;
			}

			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb,GET_COUNT);
	}
		
	@Override
	public int getCount(){
		return getCount(null);
	}

	/**
	 * Reads the time from the database server rather than the JVM clock. The value returned is a
	 * java.sql.Timestamp, or null when the query gives no row or fails.
	 */
	@Override
	public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server); 
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			Date o = rs.getTimestamp(1);
			return o;
		}
		catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
		
	@Override
	public Detalle_inventario getEntityFromRS(ResultSet rs) throws SQLException{
		Detalle_inventario o = null;
		if(rs != null){
			o = new Detalle_inventario();
			o.setId_detalle_inventario(rs.getInt("id_detalle_inventario"));
			o.setCantidad(rs.getInt("cantidad"));
			o.setValor(rs.getInt("valor"));
			o.setDanio(rs.getString("danio"));
			o.setId_catalogo_elementos(rs.getInt("id_catalogo_elementos"));
			o.setId_inventario_taller(rs.getInt("id_inventario_taller"));
		}
		return o;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Detalle_inventario o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null)
			{
				alias = actual.getAlias();
			}else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Detalle_inventario();
			o.setId_detalle_inventario(rs.getInt(alias + ".id_detalle_inventario"));
			index++;
			o.setCantidad(rs.getInt(alias + ".cantidad"));
			index++;
			o.setValor(rs.getInt(alias + ".valor"));
			index++;
			o.setDanio(rs.getString(alias + ".danio"));
			index++;
			o.setId_catalogo_elementos(rs.getInt(alias + ".id_catalogo_elementos"));
			index++;
			o.setId_inventario_taller(rs.getInt(alias + ".id_inventario_taller"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// A join with no DAO class cannot be mapped, so the whole findBy call fails
					// and returns null.
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// A DAO instance is fetched from the Guice injector for each row and join.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	/**
	 * Builds a summary of the update for lastQuery only; it is never executed. It lists only the
	 * columns whose values differ. Integer fields are compared with !=, and danio with
	 * Objects.equals, so two null values count as equal.
	 */
	private String getShortUpdate (Detalle_inventario before,Detalle_inventario after) throws SQLException
	{
		ArrayList<Object> lista =new ArrayList<Object>();
		String temp = "UPDATE camiones.detalle_inventario SET ";
		
		if(before.getId_detalle_inventario() != after.getId_detalle_inventario())
		{
			temp += "id_detalle_inventario = ?, ";
			lista.add(after.getId_detalle_inventario());
		}
		if(before.getCantidad() != after.getCantidad())
		{
			temp += "cantidad = ?, ";
			lista.add(after.getCantidad());
		}
		if(before.getValor() != after.getValor())
		{
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		if(!Objects.equals(before.getDanio(), after.getDanio()))
		{
			temp += "danio = ?, ";
			lista.add(after.getDanio());
		}
		if(before.getId_catalogo_elementos() != after.getId_catalogo_elementos())
		{
			temp += "id_catalogo_elementos = ?, ";
			lista.add(after.getId_catalogo_elementos());
		}
		if(before.getId_inventario_taller() != after.getId_inventario_taller())
		{
			temp += "id_inventario_taller = ?, ";
			lista.add(after.getId_inventario_taller());
		}
		// The text still equals the bare prefix only when no field changed, and in that case the
		// method returns "".
		if(!temp.equals("UPDATE camiones.detalle_inventario SET "))
		{
			// Drops the trailing ", " left by the last SET item before the WHERE clause is added.
			temp = temp.substring(0,temp.length() - 2);
			temp += " WHERE id_detalle_inventario = ?";
			lista.add(after.getId_detalle_inventario());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		else
		{
			return "";
		}
	}
}
