/*
 * Reads and writes rows of the camiones.productos table over plain JDBC, one connection per call
 * taken from persistencia for the injected server name. Each method binds its parameters, stores a
 * readable copy of the SQL in lastQuery before executing, and closes result set, statement and
 * connection in finally. SQL errors are logged together with lastQuery and turned into -1 or null
 * instead of being thrown. edit calls find first to load the stored row, then replaces lastQuery
 * with a statement listing only the changed columns. The join variant of findBy maps each row
 * through getMapFromRS, which hands the remaining joins to the DAO named by each join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Productos;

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

public class ProductosDao implements GenericDao<Productos> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the last statement built by this instance, passed to the logger on failure; most
	 * methods reset it to "" first, so it reflects only the latest call on this shared instance.
	 */
	protected String lastQuery = "";

	@Inject
	public ProductosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	private static final String GET_COUNT =
			"SELECT COUNT(*) FROM camiones.productos";
	private static final String FIND_BY_BASE =
			"SELECT * FROM camiones.productos";
	private static final String FIND_BY_ID =
			"SELECT * FROM camiones.productos WHERE idproducto = ? ";
	/**
	 * Positional INSERT with no column list, so create must bind values in the table's column
	 * order: idproducto, nombre, fechaalta, idpersonal.
	 */
	private static final String INSERT = 
			"INSERT INTO camiones.productos VALUES (?,?,?,?)";
	private static final String DELETE =
			"DELETE FROM camiones.productos WHERE idproducto = ? ";
	private static final String UPDATE=
			"UPDATE camiones.productos SET "
					+ "nombre = ?, "
					+ "fechaalta = ?, "
					+ "idpersonal = ? "
					+ "WHERE idproducto = ?";

	@Override
	public long create(Productos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdproducto());
			pp.setString(i++, o.getNombre());
			// A null fechaalta is bound as SQL NULL; otherwise its millisecond time is wrapped in
			// a java.sql.Date.
			pp.setDate(i++, (o.getFechaalta() != null)?new java.sql.Date(o.getFechaalta().getTime()):null);
			pp.setInt(i++, o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, not a generated key, so a successful
			// single insert yields 1.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE, ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Productos obj) {
		lastQuery = "";
		// Loads the stored row by id; when there is none, edit returns -1 without running the
		// UPDATE. find also resets lastQuery.
		Productos original = find(obj);
		if (original != null) {
			Productos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn =  persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setDate(i++, (o.getFechaalta() != null)?new java.sql.Date(o.getFechaalta().getTime()):null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIdproducto());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after a successful update
				// lastQuery becomes the short diff, or "" when no column changed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(
						getClass(),
						Level.SEVERE,
						ex,
						lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else
			return -1;
	}

	@Override
	public int remove(Productos obj) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Productos o = obj;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdproducto());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Productos find(Productos obj) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Productos o = obj;
		Connection conn =  persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdproducto());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder gives an empty list, whereas a failure during the query gives null.
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		ArrayList<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =  persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(
						jb.toString());
			} else {
				// WHERE is added only when there are bound values; otherwise the criteria text is
				// appended directly with no separator, so it must carry its own leading space or
				// keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(
							jb.toString() +
							" WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(
							jb.toString() +
							cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound 1-based in list order, so placeholders in the prepared
					// criteria must appear in the same order as the list.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}

			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list; getMapFromRS consumes the
				// first join to find the alias of this table.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Productos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Productos o = null;
		ArrayList<Productos> list = new ArrayList<Productos>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =  persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(
						FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(
							FIND_BY_BASE +
							" WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(
							FIND_BY_BASE +
							cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}

			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Productos> findAll() {
		// A null criteria selects every row with no filter.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn =  persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(
						query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(
							query +
							" WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(
							query +
							cb.getPreparedCriteria());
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

			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// For example, criteria "idpersonal = ?" with values [3] runs SELECT COUNT(*) FROM
		// camiones.productos WHERE idpersonal = ? with 3 bound.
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
		Connection conn =  persistencia.connect(server);
		try {
			ps = conn.prepareStatement(
					"SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Productos getEntityFromRS(ResultSet rs) throws SQLException {
		Productos o = null;
		if (rs != null) {
			o = new Productos();
			o.setIdproducto(rs.getInt("idproducto"));
			o.setNombre(rs.getString("nombre"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			return o;
		} else
			return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Productos o = null;
		// With a null result set or iterator the method returns null, and findBy then skips that
		// row.
		if (rs != null && join != null) {
			String alias = null;
			// A caller further up the chain passes the join it already consumed as actual; only
			// the first call takes the alias from the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Productos();
			o.setIdproducto(rs.getInt(alias + ".idproducto"));
			++index;
			o.setNombre(rs.getString(alias + ".nombre"));
			++index;
			o.setFechaalta(rs.getDate(alias + ".fechaalta"));
			++index;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			++index;
			// Any remaining join is resolved to its DAO through the injector and recursed into;
			// the ModelMap is created by the last DAO in the chain and every level adds its own
			// entity on return, one entry per alias. For example, joins [p, q] read p.* here, q.*
			// in q's DAO, and yield a map with keys p and q.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					// Every join after the first must name a DAO class; this exception reaches
					// findBy, which logs it and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds a readable UPDATE statement containing only the columns that changed.
	private String getShortUpdate(Productos before, Productos after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.productos SET ";
		if (before.getIdproducto() != after.getIdproducto()) {
			temp = temp + "idproducto = ?, ";
			lista.add(after.getIdproducto());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp = temp + "nombre = ?, ";
			lista.add(after.getNombre());
		}
		// The first branch covers a stored date that differs from the new one, including a new
		// null. The else-if covers a null stored date replaced by a non-null one. Two nulls fall
		// through unchanged.
		if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
			temp = temp + "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		} else if (before.getFechaalta() != after.getFechaalta()
				&& (before.getFechaalta() == null || after.getFechaalta() == null)) {
			temp = temp + "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// If no column was appended, the header is unchanged and "" is returned. Otherwise the
		// trailing ", " is cut and the WHERE clause is added. For example, only idpersonal
		// changing from 3 to 7 gives "... SET idpersonal = ? WHERE idproducto = ?" with values [7,
		// id].
		if (!temp.equals("UPDATE camiones.productos SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idproducto = ?";
			lista.add(after.getIdproducto());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
	}
}
