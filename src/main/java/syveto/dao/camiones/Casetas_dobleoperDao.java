/*
 * Reads and writes rows of camiones.casetas_dobleoper through plain JDBC, with each row identified
 * by the three columns idinventario, idcaseta and tipomov. Each database method opens its own
 * connection from Persistencia for the injected server name, runs one prepared statement and
 * closes everything in finally. Failures are logged and turned into -1 or null instead of being
 * thrown. The mutable field lastQuery is shared by all calls on one instance and holds the
 * expanded SQL of the most recent operation. edit calls find before updating, and findBy with a
 * JoinBuilder hands the same ResultSet down a chain of DAOs through getMapFromRS.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Casetas_dobleoper;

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
import java.util.Objects;
import java.util.logging.Level;

public class Casetas_dobleoperDao implements GenericDao<Casetas_dobleoper>
{

	protected Persistencia persistencia;
	protected String server;

	/**
	 * Reset to "" at the start of most operations and filled before execution, so the SQLException
	 * log can include the statement with its values; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.casetas_dobleoper";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.casetas_dobleoper";

	private static final String FIND_BY_ID = "SELECT * FROM camiones.casetas_dobleoper WHERE idinventario = ? AND idcaseta = ? AND tipomov = ? ";

	/**
	 * No column list is given, so the seven values bound in create must follow the table's own
	 * column order: idinventario, idcaseta, nombrecaseta, importecaseta, tipomov, fecha, hora.
	 */
	private static final String INSERT = "INSERT INTO camiones.casetas_dobleoper VALUES (?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM camiones.casetas_dobleoper WHERE idinventario = ? AND idcaseta = ? AND tipomov = ? ";

	/**
	 * Only the four non-key columns are set; edit binds them first and the three key values last,
	 * matching the placeholder order.
	 */
	private static final String UPDATE = "UPDATE camiones.casetas_dobleoper SET nombrecaseta = ?, importecaseta = ?, fecha = ?, hora = ? WHERE idinventario = ? AND idcaseta = ? AND tipomov = ?";

	/**
	 * Guice supplies the string bound under the name "Server13"; it is passed to
	 * persistencia.connect on every call.
	 */
	@Inject
	public Casetas_dobleoperDao(Persistencia persistencia, @Named("Server13")
	String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	/**
	 * Returns the affected-row count from executeUpdate despite the variable name, or -1 when the
	 * insert throws SQLException.
	 */
	@Override
	public long create(Casetas_dobleoper o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdinventario());
			pp.setInt(i++, o.getIdcaseta());
			pp.setString(i++, o.getNombrecaseta());
			pp.setDouble(i++, o.getImportecaseta());
			pp.setInt(i++, o.getTipomov());
			// A null fecha or hora is bound as null; otherwise the value is rebuilt from its
			// millisecond time as java.sql.Date or Time.
			pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
			pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row by key first; when find returns null (no row or an error) nothing is
	 * updated and -1 is returned.
	 */
	@Override
	public int edit(Casetas_dobleoper obj)
	{
		lastQuery = "";
		Casetas_dobleoper original = find(obj);
		if (original != null)
		{
			Casetas_dobleoper o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombrecaseta());
				pp.setDouble(i++, o.getImportecaseta());
				pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
				pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
				pp.setLong(i++, o.getIdinventario());
				pp.setInt(i++, o.getIdcaseta());
				pp.setInt(i++, o.getTipomov());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns zero when no row matched, and zero still takes this
				// branch, so lastQuery becomes the change summary whenever no exception occurred.
				if (key >= 0)
				{
					// Replaces the full UPDATE text with one listing only the changed columns, or
					// with "" when no column changed.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex)
			{
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Returns the number of deleted rows: 0 when no row has that key, -1 on SQLException.
	 */
	@Override
	public int remove(Casetas_dobleoper o)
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
			pp.setLong(i++, o.getIdinventario());
			pp.setInt(i++, o.getIdcaseta());
			pp.setInt(i++, o.getTipomov());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally
		{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the three key fields of the argument are read. The returned object is built fresh from
	 * the first row, and null means either no match or an SQLException, so callers cannot tell the
	 * two apart.
	 */
	@Override
	public Casetas_dobleoper find(Casetas_dobleoper o)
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
			pp.setLong(i++, o.getIdinventario());
			pp.setInt(i++, o.getIdcaseta());
			pp.setInt(i++, o.getTipomov());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next())
			{
				o = getEntityFromRS(rs);
				return o;
			} else
			{
				return null;
			}
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * The JoinBuilder's toString gives the SELECT with its joins; a null builder returns an empty
	 * list without connecting.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if (jb == null)
		{
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			} else
			{
				// " WHERE " is inserted only when there are bound values; otherwise the criteria
				// text is appended directly and must bring its own leading space or keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else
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
						ps.setObject(i++, value);
					}
					// The logged text adds " WHERE " whenever the values list is non-null, even if
					// it is empty, so for an empty list it can differ from the executed SQL.
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
				// A fresh iterator per row makes every row start again at the first join, with
				// column position 1.
				mm = getMapFromRS(rs, 1,jb.getJoinList().iterator(),null);
				if (mm != null)
				{
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same criteria handling as the join variant, applied to the plain SELECT * of this table.
	 */
	@Override
	public List<Casetas_dobleoper> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Casetas_dobleoper o = null;
		List<Casetas_dobleoper> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			if (cb == null)
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else
			{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
				o = getEntityFromRS(rs);
				if (o != null)
				{
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Casetas_dobleoper> findAll()
	{
		return this.findBy(null);
	}

	/**
	 * query is the base statement that the criteria are appended to. The result is read from
	 * column 1 of the first row: 0 when no row comes back, -1 on SQLException.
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
			} else
			{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else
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
			{
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Asks the database for its CURRENT_TIMESTAMP rather than using the JVM clock; returns null
	 * when no row comes back or on error.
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
			java.util.Date o = null;
			if (rs.next())
			{
				o = rs.getTimestamp(1);
				return o;
			} else
			{
				return null;
			}
		} catch (SQLException ex)
		{
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Reads the row the cursor is already on, so the caller must have called next. Columns are
	 * read by unqualified name, and SQL NULL in numeric columns becomes 0.
	 */
	@Override
	public Casetas_dobleoper getEntityFromRS(ResultSet rs) throws SQLException
	{
		Casetas_dobleoper o = null;
		if (rs != null)
		{
			o = new Casetas_dobleoper();
			o.setIdinventario(rs.getLong("idinventario"));
			o.setIdcaseta(rs.getInt("idcaseta"));
			o.setNombrecaseta(rs.getString("nombrecaseta"));
			o.setImportecaseta(rs.getDouble("importecaseta"));
			o.setTipomov(rs.getInt("tipomov"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			return o;
		} else
		{
			return null;
		}
	}

	/**
	 * With no current join, alias comes from the iterator's first join, which is this table.
	 * Columns are read as alias.column. If more joins remain, the next join's DAO class is fetched
	 * from the injector and called with the same iterator, so each DAO uses up one join. The last
	 * DAO creates the ModelMap, and each level adds its model under its alias on the way back.
	 * Example: joins a then b add b first, then a.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Casetas_dobleoper o = null;
		if (rs != null && join != null)
		{
			String alias = null;
			if (actual != null)
			{
				alias = actual.getAlias();
			} else
			{
				if (join.hasNext())
				{
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Casetas_dobleoper();
			o.setIdinventario(rs.getLong(alias + ".idinventario"));
			// index counts the seven columns read here and is passed to the next DAO; it is never
			// used to read a column.
			index++;
			o.setIdcaseta(rs.getInt(alias + ".idcaseta"));
			index++;
			o.setNombrecaseta(rs.getString(alias + ".nombrecaseta"));
			index++;
			o.setImportecaseta(rs.getDouble(alias + ".importecaseta"));
			index++;
			o.setTipomov(rs.getInt(alias + ".tipomov"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			// Delegate the next joined table to its own DAO
			if (join.hasNext())
			{
				Join j = join.next();
				if (j.getDao() == null)
				{
					// Thrown when a join has no DAO class set; the outer findBy catches it, logs
					// it and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index,join,j);
			} else
			{
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE statement listing only the columns that changed, for logging
	private String getShortUpdate(Casetas_dobleoper before, Casetas_dobleoper after) throws SQLException
	{
		// Each changed column appends "col = ?, " and its new value. Primitive fields are compared
		// with != and nombrecaseta with Objects.equals.
		ArrayList<Object> lista = new ArrayList();
		String temp = "UPDATE camiones.casetas_dobleoper SET ";
		if (before.getIdinventario() != after.getIdinventario())
		{
			temp = temp + "idinventario = ?, ";
			lista.add(after.getIdinventario());
		}
		if (before.getIdcaseta() != after.getIdcaseta())
		{
			temp = temp + "idcaseta = ?, ";
			lista.add(after.getIdcaseta());
		}
		if (!Objects.equals(before.getNombrecaseta(), after.getNombrecaseta()))
		{
			temp = temp + "nombrecaseta = ?, ";
			lista.add(after.getNombrecaseta());
		}
		if (before.getImportecaseta() != after.getImportecaseta())
		{
			temp = temp + "importecaseta = ?, ";
			lista.add(after.getImportecaseta());
		}
		if (before.getTipomov() != after.getTipomov())
		{
			temp = temp + "tipomov = ?, ";
			lista.add(after.getTipomov());
		}
		// The first test catches a non-null before that differs from after. The else catches the
		// case where exactly one side is null: before null and after set passes the reference and
		// null checks, while both null is skipped.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
		{
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		} else
		{
			if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
			{
				temp = temp + "fecha = ?, ";
				lista.add(after.getFecha());
			}
		}
		if (before.getHora() != null && !before.getHora().equals(after.getHora()))
		{
			temp = temp + "hora = ?, ";
			lista.add(after.getHora());
		} else
		{
			if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
			{
				temp = temp + "hora = ?, ";
				lista.add(after.getHora());
			}
		}
		// When something changed, the trailing ", " is cut and the key WHERE is added with after's
		// key values. Example: if only importecaseta changed, the result is SET importecaseta = ?
		// WHERE ... with four values.
		if (!temp.equals("UPDATE camiones.casetas_dobleoper SET "))
		{
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idinventario = ? AND idcaseta = ? AND tipomov = ?";
			lista.add(after.getIdinventario());
			lista.add(after.getIdcaseta());
			lista.add(after.getTipomov());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
		{
			return "";
		}
	}

}
