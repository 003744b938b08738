/*
 * Reads and writes rows of the sash.proveedor table through JDBC and maps each row to a Proveedor
 * model. Every method opens its own connection from Persistencia with the injected server name and
 * closes the result set, statement and connection in its finally block. Between calls the only
 * changing state is lastQuery: each method clears it and then fills it with the SQL text and its
 * bound values before executing, so the logger and getLastQuery report the last statement tried.
 * SQL failures are logged and returned as -1 or null instead of being thrown. The join-aware
 * findBy walks the JoinBuilder's joins through getMapFromRS, handing each row from dao to dao to
 * build one ModelMap per row.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Proveedor;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class ProveedorDao implements GenericDao<Proveedor>{

	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect on every call; it is injected under the name "Server13".
	 */
	protected String server;
	/**
	 * Rendered text of the most recent statement. It stays empty when preparing the statement
	 * fails, so the log entry then carries no query.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.proveedor";
	private static final String FIND_BY_BASE = "SELECT * FROM sash.proveedor";
	private static final String FIND_BY_ID = "SELECT * FROM sash.proveedor WHERE idproveedor = ? ";
	/**
	 * The leading null leaves the first column to the database. The nine placeholders must follow
	 * the table's column order and the order of the nine set calls in create.
	 */
	private static final String INSERT = "INSERT INTO sash.proveedor VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM sash.proveedor WHERE idproveedor = ? ";
	/**
	 * The parameter order here must match the set calls in edit, with the id bound last for the
	 * WHERE clause.
	 */
	private static final String UPDATE = "UPDATE sash.proveedor SET nombre = ?, telefono = ?, nextel = ?, rfc = ?, estatus = ?, direccion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idproveedor = ?";

	@Inject 
	public ProveedorDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Proveedor o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			 // Generated keys are requested so the new row's id can be read back after the insert.
			 ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			 PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			 		pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getTelefono());
			pp.setString(i++, o.getNextel());
			pp.setString(i++, o.getRfc());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getDireccion());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util dates are converted to java.sql.Date and java.sql.Time; a null model
			// field is bound as null.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

			 // The text is rendered before execution so a failing insert is logged with its actual
			 // values.
			 lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			 // key first holds the affected-row count and is replaced by the generated id when the
			 // driver returns one. For example, an insert that assigns id 42 returns 42; without a
			 // generated-key row it returns the count, 1.
			 long key = ps.executeUpdate();
			 rs = ps.getGeneratedKeys();
			 if(rs.next()) { key = rs.getLong(1); }
			 return key;
		}
		catch(SQLException ex)
		{
			 LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
	public int edit(Proveedor obj) {
		
		lastQuery = "";
		// The stored row is loaded by id first. A missing row, or a failed lookup that also yields
		// null, returns -1 without running the update. find clears lastQuery itself.
		Proveedor original = find(obj);
		if(original != null)
		{
			Proveedor o = obj;
			PreparedStatement ps = null; 
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try 
			{
				 ps = conn.prepareStatement(UPDATE);
				 PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				 pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getTelefono());
			pp.setString(i++, o.getNextel());
			pp.setString(i++, o.getRfc());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getDireccion());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdproveedor());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				// An update count is never negative, so after any completed update lastQuery is
				// swapped for the shorter diff-only statement. For example, if only telefono
				// changed it becomes "UPDATE sash.proveedor SET telefono = ... WHERE idproveedor =
				// ...". It becomes empty when no column differs.
				if(key>=0)
				{
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			 }
			 catch(SQLException ex)
			 {
				 LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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

	@Override
	public int remove(Proveedor o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		 try
		 {
			 ps = conn.prepareStatement(DELETE);
			 PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			 pp.setInt(i++, o.getIdproveedor());

			 lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			 // Returns the number of rows deleted, which is 0 when no row has that id.
			 int key = ps.executeUpdate();
			 return key;
		 }
		 catch(SQLException ex)
		 {
			 LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
	public Proveedor find(Proveedor o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdproveedor());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row gives null, and so does an SQL failure, so callers cannot tell the
			// two apart.
			if(!rs.next())
			{
					return null;
			}
			// Only the first row is mapped; the cursor already points at it after rs.next().
			o = getEntityFromRS(rs);
			return o;
		} 
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
		
		// A null JoinBuilder returns an empty list before lastQuery is reset, so lastQuery keeps
		// the previous call's text.
		if(jb == null)
		{
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// jb.toString() supplies the SELECT with its joins. When there are criteria values,
			// the criteria text follows an added " WHERE "; otherwise it is appended as it is.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else

				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

				}
				else
				{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

				}

				
				int i = 1;
				if(cb != null ) 
				{
					if(cb.getValuesList() != null)
					{
						// Values are bound by position starting at 1, in the order the criteria
						// builder lists them.
						for(Object value : cb.getValuesList())
						{
							ps.setObject(i++, value);
						}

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
					// Each row starts at index 1 with a fresh iterator over the joins, so this
					// table's columns are read under the first join's alias.
					mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
					if(mm != null)
					{
					list.add(mm);
					}
				}
				return list;
		} 
		catch (Exception ex)
		{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public List<Proveedor> findBy(CriteriaBuilder cb) {

		lastQuery = "";
		Proveedor o = null;
		List<Proveedor> list = new ArrayList<Proveedor>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// With no criteria, every row of sash.proveedor is selected.
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
				else
				{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
				int i = 1;
				if(cb != null ) 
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
					if(o != null)
					{
					list.add(o);
					}
				}
				return list;
		} 
		catch (SQLException ex)
		{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				// null on failure, while an empty table gives an empty list.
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
	public List<Proveedor> findAll() {

			// Delegates with null criteria, so the query runs as the unfiltered FIND_BY_BASE.
			return findBy(null);
		}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try
		{
			if(cb == null)
				ps = conn.prepareStatement(query);
			else
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
				else
				{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
				int i = 1;
				if(cb != null ) 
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
					{
				lastQuery = query + cb.getPreparedCriteria();
					}
				}
				else
				{
				lastQuery = query;
				}
				rs = ps.executeQuery();
				if(rs.next())
				{
					// rows stays 0 if the query returns no row; -1 is returned only on an SQL
					// failure.
					rows =  rs.getInt(1);
				}
				return rows;
		} 
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}		
		finally
		{	
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
	   }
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
		java.util.Date o;
		Connection conn = persistencia.connect(server);
		try
		{
			// The timestamp comes from the database clock, not the JVM's. This method never
			// touches lastQuery.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
			{
				return null;
			}
			o = rs.getTimestamp(1);
			return o;	
		}
		catch(SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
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
	public Proveedor getEntityFromRS(ResultSet rs) throws SQLException {

		Proveedor o = null;
		if(rs != null)
		{
			o = new Proveedor();
			o.setIdproveedor(rs.getInt("idproveedor"));
			o.setNombre(rs.getString("nombre"));
			o.setTelefono(rs.getString("telefono"));
			o.setNextel(rs.getString("nextel"));
			o.setRfc(rs.getString("rfc"));
			o.setEstatus(rs.getInt("estatus"));
			o.setDireccion(rs.getString("direccion"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));

			return o;
		}
		else
		{
		return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, java.lang.InstantiationException, IllegalAccessException
	{

		ModelMap mc = null;
		Proveedor o = null;
		if(rs != null && join != null)
		{
			String alias = null;
			// actual is set when another dao in the join chain hands this one its join; otherwise
			// the first join is taken from the iterator, as in findBy.
			if(actual != null)
			{
				alias = actual.getAlias();
			}
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Proveedor();
			// Columns are read by the label alias plus "." plus column name. index is increased
			// once for each of the ten columns and passed on to the next dao.
			o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setTelefono(rs.getString(alias + ".telefono"));
			index++;
			o.setNextel(rs.getString(alias + ".nextel"));
			index++;
			o.setRfc(rs.getString(alias + ".rfc"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setDireccion(rs.getString(alias + ".direccion"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// The next join's dao reads its own columns and returns the map this model is added to
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() == null)
				{
					// A join without a dao class stops the whole row mapping with an exception
					// that findBy logs.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				else
				{
					// The next dao is built by the Guice injector from the join's class. It
					// receives the same iterator, so the joins are used up in order along the
					// chain.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
			}
			else
			{
				// The last table in the chain creates the map. Each model is added after the
				// deeper call returns, so with joins p then c the model for c goes in before this
				// proveedor's under p.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE that lists only the columns whose values differ between before and after,
	 * binds them with after's values, and returns the rendered text for lastQuery.
	 */
	private String getShortUpdate(Proveedor before, Proveedor after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE sash.proveedor SET ";
		// int fields are compared with != and String fields with Objects.equals, which is
		// null-safe. For example, null versus "x" counts as a change, and null versus null does
		// not.
		if (before.getIdproveedor() != (after.getIdproveedor()))
		{
			temp += "idproveedor = ?, ";
			lista.add(after.getIdproveedor());
		}
		if (!Objects.equals(before.getNombre(), after.getNombre()))
		{
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (!Objects.equals(before.getTelefono(), after.getTelefono()))
		{
			temp += "telefono = ?, ";
			lista.add(after.getTelefono());
		}
		if (!Objects.equals(before.getNextel(), after.getNextel()))
		{
			temp += "nextel = ?, ";
			lista.add(after.getNextel());
		}
		if (!Objects.equals(before.getRfc(), after.getRfc()))
		{
			temp += "rfc = ?, ";
			lista.add(after.getRfc());
		}
		if (before.getEstatus() != (after.getEstatus()))
		{
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (!Objects.equals(before.getDireccion(), after.getDireccion()))
		{
			temp += "direccion = ?, ";
			lista.add(after.getDireccion());
		}
		if (before.getIdpersonal() != (after.getIdpersonal()))
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch handles a non-null old value that differs, including a new null. The
		// else-if branch catches a null old value with a non-null new one. When both are null,
		// nothing is added.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// Example: if nombre and rfc changed, the trailing ", " is cut off, giving "UPDATE
		// sash.proveedor SET nombre = ?, rfc = ? WHERE idproveedor = ?" with the values [nombre,
		// rfc, id].
		if(!temp.equals("UPDATE sash.proveedor SET "))
		{
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idproveedor = ?";
			lista.add(after.getIdproveedor());
			return DBUtils.getQueryFromprepareStatement(temp, lista);

		}
		else
		{
			// An empty string marks an update in which no field changed.
			return "";
		}
	}

}
