/*
 * Reads and writes rows of the contasucursales.credito_basea table, where a row is identified by
 * the pair idcliente and idoficinacliente. Each database method opens its own connection from
 * persistencia for the injected server name, runs one prepared statement, and closes the
 * statement, result set and connection in its finally block. Failures are logged and returned as
 * -1 or null rather than thrown. The lastQuery field is shared by the methods: most reset it and
 * then store the statement text with its parameters filled in, for logging and for getLastQuery.
 * edit first calls find to load the stored row, and the join variant of findBy chains getMapFromRS
 * across the DAOs named in the JoinBuilder.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Credito_basea;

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

public class Credito_baseaDao implements GenericDao<Credito_basea>
{

	/**
	 * Supplies a fresh connection on every call; no connection is kept between calls because each
	 * method closes the one it opened.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Overwritten by each call that sets it, so it only ever describes the most recent statement
	 * run through this instance.
	 */
	protected String lastQuery = "";

	@Inject
	public Credito_baseaDao(Persistencia persistencia,
			@Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.credito_basea";
	
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.credito_basea";
	
	/**
	 * Looks up one row by its two-column key, bound as parameters 1 and 2.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.credito_basea WHERE idcliente = ? " +
			"AND idoficinacliente = ? ";
	
	/**
	 * The insert has no column list, so the six values bound in create must follow the table's own
	 * column order.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.credito_basea VALUES "
			+ "(?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM contasucursales.credito_basea WHERE " +
			"idcliente = ? AND idoficinacliente = ? ";
	
	/**
	 * The four non-key columns are set first, and the key columns are bound last as parameters 5
	 * and 6.
	 */
	private static final String UPDATE = "UPDATE contasucursales.credito_basea SET "
			+ "fechacreditobasea = ?, idpersonal = ?, fechamod = ?, horamod = ? "
					+ "WHERE idcliente = ? AND idoficinacliente = ?";

	/**
	 * Returns the affected row count from executeUpdate rather than a generated key, or -1 when an
	 * SQLException is caught.
	 */
	@Override
	public long create(Credito_basea o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			long key = -1;

			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			pp.setInt(i++, o.getFechacreditobasea());
			pp.setInt(i++, o.getIdpersonal());
			// A null fechamod or horamod becomes SQL NULL; otherwise the java.util value is
			// converted through its millisecond value.
			pp.setDate(	  i++, 
						 (o.getFechamod() != null) ? 
						 new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(	  i++, 
						 (o.getHoramod() != null) ? 
						 new java.sql.Time(o.getHoramod().getTime()) : null);
			// Built before execution, so a failing insert is logged with its exact parameter
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
					pp.getParamLIst());
			key = ps.executeUpdate();
			return key;

		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	
	
	/**
	 * Loads the stored row through find first. If there is no such row, or find fails, edit
	 * returns -1 and sends no update. After a successful update, lastQuery is replaced by
	 * getShortUpdate, which lists only the columns that changed. It becomes an empty string when
	 * nothing changed.
	 */
	@Override
	public int edit(Credito_basea obj)
	{
		lastQuery = "";
		Credito_basea original = this.find(obj);
		if (original != null)
		{
			Credito_basea o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try
			{
				int key = -1;

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				// The binding order must match UPDATE: the four SET columns first, then the two
				// key columns.
				int i = 1;
				pp.setInt(i++, o.getFechacreditobasea());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(	  i++,
							 (o.getFechamod() != null) ? 
								 new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(	  i++, 
							 (o.getHoramod() != null) ? 
								 new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficinacliente());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
						pp.getParamLIst());
				key = ps.executeUpdate();
				// executeUpdate returns 0 when no row matched, so a zero count still gets the
				// short update text.
				if (key >= 0)
					lastQuery = this.getShortUpdate(original, o);
				return key;

			} catch (SQLException ex)
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
						lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally
			{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Only the key fields of o are read; a return of 0 means no row had that key.
	 */
	@Override
	public int remove(Credito_basea o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			int key = -1;

			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
			return key;

		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only idcliente and idoficinacliente of the argument are used. The result is a new object
	 * built from the first matching row, or null when there is no match or an error occurs.
	 */
	@Override
	public Credito_basea find(Credito_basea o)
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
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
					pp.getParamLIst());
			
			rs = ps.executeQuery();
			if (rs.next())
			{
				o = this.getEntityFromRS(rs);
				return o;
			} else
				return null;

		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null JoinBuilder gives an empty list, while any exception gives null, so callers can tell
	 * no rows apart from failure.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb == null)
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			// When there are bound values, " WHERE " is inserted before the criteria. Otherwise
			// the criteria text is appended directly and must supply its own leading keyword. For
			// example, values [5] with criteria "a.idcliente = ?" produce "<join sql> WHERE
			// a.idcliente = ?" with 5 bound at position 1.
			if (cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty())
			{
				// Si hay contenido en el pull con parametros
				ps = conn.prepareStatement(jb.toString() + " WHERE "
						+ cb.getPreparedCriteria());
			} else
			{
				// Statement con concatenación de los valores
				ps = conn.prepareStatement(jb.toString()
						+ cb.getPreparedCriteria());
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
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
							+ " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else
				{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else
			{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();

			while (rs.next())
			{
				// Each row gets a new iterator over the join list and starts at index 1, so the
				// first join's alias always describes this table.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;

		} catch (Exception ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Uses the same three SQL-building cases as the join variant, but on the plain table select.
	 * Rows map through getEntityFromRS, and an SQLException returns null.
	 */
	@Override
	public List<Credito_basea> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Credito_basea o = null;
		List<Credito_basea> list = new ArrayList<Credito_basea>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			if (cb == null)
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty())
			{
				// Si hay contenido en el pull con parametros
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
						+ cb.getPreparedCriteria());
			} else
			{
				// Statement con concatenación de los valores
				ps = conn.prepareStatement(FIND_BY_BASE
						+ cb.getPreparedCriteria());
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
							+ " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else
				{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else
			{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();

			while (rs.next())
			{
				o = this.getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;

		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null criteria selects the whole table with no WHERE clause.
	 */
	@Override
	public List<Credito_basea> findAll()
	{
		return findBy(null);
	}

	/**
	 * The query argument is the base statement that the criteria are appended to. The method
	 * returns the first column of the first row, 0 if no row comes back, and -1 on an
	 * SQLException.
	 */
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
			{
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty())
			{
				// Si hay contenido en el pull con parametros
				ps = conn.prepareStatement(query + " WHERE "
						+ cb.getPreparedCriteria());
			} else
			{
				// Statement con concatenación de los valores
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria(),
							cb.getValuesList());
				} else
				{
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else
			{
				lastQuery = query;
			}

			rs = ps.executeQuery();

			if (rs.next())
				rows = rs.getInt(1);
			return rows;

		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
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

	/**
	 * Reads the clock from the database server rather than the JVM; lastQuery is left untouched.
	 */
	@Override
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try
		{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next())
			{
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else
				return null;

		} catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the columns by their bare names, so the result set must already be positioned on a row
	 * and must not use aliased column labels.
	 */
	@Override
	public Credito_basea getEntityFromRS(ResultSet rs) throws SQLException
	{
		Credito_basea o = null;
		if (rs != null)
		{
			o = new Credito_basea();

			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));
			o.setFechacreditobasea(rs.getInt("fechacreditobasea"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));

			return o;
		} else
			return null;
	}

	/**
	 * Fills one model from the columns prefixed with the current alias, then hands the same row to
	 * the next join's DAO. The map is therefore created by the last DAO in the chain, and each
	 * earlier DAO adds its model while the recursion unwinds.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
					throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Credito_basea o = null;
		if (rs != null && join != null)
		{
			String alias = null;
			// When called from a previous DAO, actual carries this table's join; at the top level
			// the first join is taken from the iterator instead.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Credito_basea();
			// index moves forward once per column read, so it is 7 when passed on, even though the
			// reads here go by label.
			o.setIdcliente(rs.getInt(alias+".idcliente"));index++;
			o.setIdoficinacliente(rs.getString(alias+".idoficinacliente"));index++;
			o.setFechacreditobasea(rs.getInt(alias+".fechacreditobasea"));index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));index++;
			o.setHoramod(rs.getTime(alias+".horamod"));index++;
			
			// With joins [a, b], this DAO takes a and calls b's DAO with index 7. That DAO finds
			// the iterator empty, creates the map and adds b; then this DAO adds a.
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The DAO class named by the join is resolved through the injector, so it must
				// have an injectable binding.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else
				mc = new ModelMap(new HashMap());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE that lists only the columns whose values differ between the stored
	 * and the edited object. Primitive columns are compared with !=, and idoficinacliente with
	 * equals, which requires a non-null value in before.
	 */
	private String getShortUpdate(Credito_basea before, Credito_basea after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE contasucursales.credito_basea SET ";

		if(before.getIdcliente() != after.getIdcliente())
		{
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if (!before.getIdoficinacliente().equals(after.getIdoficinacliente()))
		{
			temp += "idoficinacliente = ?, ";
			lista.add(after.getIdoficinacliente());
		}
		if(before.getFechacreditobasea() != after.getFechacreditobasea())
		{
			temp += "fechacreditobasea = ?, ";
			lista.add(after.getFechacreditobasea());
		}
		if(before.getIdpersonal() != after.getIdpersonal())
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old value that differs. The second covers a null old
		// value with a non-null new one, where equals cannot be called.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// If the text still equals the bare prefix, no column differed and an empty string is
		// returned.
		if (!temp.equals("UPDATE contasucursales.credito_basea SET "))
		{
			// Removes the trailing ", ". For example, if only idpersonal changed from 3 to 7, the
			// result is "... SET idpersonal = ? WHERE idcliente = ? AND idoficinacliente = ?" with
			// the parameters 7, the client id and the office id.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcliente = ? AND idoficinacliente = ?";
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficinacliente());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
	}
}
