/*
 * Reads and writes rows of the clientes.promocion_sucursal table, keyed by the pair idpromocion
 * and idoficina. Each method opens its own connection through persistencia for the injected server
 * name, binds parameters, runs one statement, and closes result set, statement and connection in
 * finally. An SQLException is logged with the text in lastQuery and reported as -1 or null instead
 * of being thrown. lastQuery is instance state that each call resets and then fills, so
 * getLastQuery shows only the latest call. The join variant of findBy builds ModelMaps by handing
 * each row along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_sucursal;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Promocion_sucursalDao implements GenericDao<Promocion_sucursal> {

	/**
	 * Supplies connections; server names which one connect opens. Both are set once by the
	 * constructor.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Readable text of the latest statement with its values filled in, or empty. After an update
	 * completes it holds the shorter text from getShortUpdate instead.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_sucursal";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion_sucursal";
	/**
	 * Every keyed statement binds idpromocion first and idoficina second, matching this parameter
	 * order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion_sucursal WHERE idpromocion = ? AND idoficina = ? ";

	/**
	 * Gives no column list, so the two values fill the table's columns in their declared order.
	 */
	private static final String INSERT = "INSERT INTO clientes.promocion_sucursal VALUES (?,?)";
	private static final String DELETE = "DELETE FROM clientes.promocion_sucursal WHERE idpromocion = ? AND idoficina = ? ";
	private static final String UPDATE = "UPDATE clientes.promocion_sucursal SET idpromocion = idpromocion WHERE idpromocion = ? AND idoficina = ?";

	/**
	 * Guice supplies the connection source and the string bound under this name.
	 */
	@Inject
	public Promocion_sucursalDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Promocion_sucursal o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdpromocion());
			pp.setString(i++, o.getIdoficina());

			// Set before executing so that the catch block can log the statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Promocion_sucursal obj) {
		lastQuery = "";
		// Loads the stored row by the same key first. If no row matches, no update runs and -1 is
		// returned. The loaded copy is kept so the change text can be computed.
		Promocion_sucursal original = find(obj);
		if (original != null) {
			Promocion_sucursal o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setInt(i++, o.getIdpromocion());
				pp.setString(i++, o.getIdoficina());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();

				// A completed executeUpdate never returns a negative count, so this replaces the
				// full text with the changed-columns form, or with empty text when no field
				// differs.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Promocion_sucursal o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdpromocion());
			pp.setString(i++, o.getIdoficina());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Promocion_sucursal find(Promocion_sucursal o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdpromocion());
			pp.setString(i++, o.getIdoficina());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}

			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// There are three shapes. With no criteria, the bare query runs. With bound values, "
			// WHERE " and the prepared criteria are added. With a null or empty value list, the
			// criteria are appended directly, so they must carry their own leading separator.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()),
							cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();

			while (rs.next()) {
				// Each row starts over with a fresh join iterator, index 1 and no current join, so
				// the first join's alias is read from the iterator.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Promocion_sucursal> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Promocion_sucursal o = null;
		List<Promocion_sucursal> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()),
							cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();

			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return null;
	}

	@Override
	public List<Promocion_sucursal> findAll() {
		// Null criteria add no filter, so every row is returned.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement((query + " WHERE " + cb.getPreparedCriteria()),
							cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Promocion_sucursal getEntityFromRS(ResultSet rs) throws SQLException {
		Promocion_sucursal o = null;
		if (rs != null) {
			o = new Promocion_sucursal();

			o.setIdpromocion(rs.getInt("idpromocion"));
			o.setIdoficina(rs.getString("idoficina"));

			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Promocion_sucursal o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Promocion_sucursal();

			o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
			// Moves past each column read. This method reads by label, but the next DAO receives
			// the advanced index.
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			} else
				mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds display text for an update listing only the columns that changed. With original
	 * (5,"X") and o (5,"Y"), the SQL is "SET idoficina = ? WHERE idpromocion = ? AND idoficina =
	 * ?" with values "Y", 5, "Y".
	 */
	private String getShortUpdate(Promocion_sucursal original, Promocion_sucursal o) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.promocion_sucursal SET ";

		if (original.getIdpromocion() != o.getIdpromocion()) {
			temp += "idpromocion = ?, ";
			lista.add(o.getIdpromocion());
		}

		if (!original.getIdoficina().equals(o.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(o.getIdoficina());
		}

		// The text still equals the bare prefix only when neither field changed.
		if (!temp.equals("UPDATE clientes.promocion_sucursal SET ")) {
			// Removes the trailing ", " left by the last SET item.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpromocion = ? AND idoficina = ?";

			lista.add(o.getIdpromocion());
			lista.add(o.getIdoficina());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// Empty text means no column differs from the stored row.
		return "";
	}
}
