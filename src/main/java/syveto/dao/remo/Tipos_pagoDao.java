/*
 * Reads and writes rows of remo.tipos_pago over JDBC. Each method opens its own connection from
 * the injected Persistencia for the named server, runs one prepared statement, and closes the
 * result set, statement and connection in a finally block. SQL failures are logged with the text
 * in lastQuery and reported as -1 or null instead of being thrown. lastQuery is instance state
 * that every public method except getCurrentDate resets and rebuilds, so it only describes the
 * most recent call. getMapFromRS follows a join iterator and hands each later alias to the dao
 * obtained from the injector, so one result row can fill several models.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Tipos_pago;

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
 * Clase para integracion de tabla tipos_pago
 * 
 */
public class Tipos_pagoDao implements GenericDao<Tipos_pago> {
	//<editor-fold defaultstate="collapsed" desc="Globales">

	protected Persistencia persistencia;
	/**
	 * Se utilizara para identificar el servidor donde se encuentra la instancia
	 * de ABD
	 */
	protected String server;
	/**
	 * Dato para poder realizar depuracion de errores, guarda la ultima query
	 * que se ejecuto
	 */
	protected String lastQuery = "";

//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="Queries">

	private final static String GET_COUNT = "SELECT COUNT(*) FROM remo.tipos_pago";
	/**
	 * Has no WHERE so that the findBy methods can append criteria text to it.
	 */
	private final static String FIND_BY_BASE = "SELECT * FROM remo.tipos_pago";
	private final static String FIND_BY_ID = "SELECT * FROM remo.tipos_pago WHERE idtipo_pago = ? ";
	/**
	 * The first column is given null and the three placeholders follow in table order: tipo_pago,
	 * descripcion, estatus. create reads the key the database generates for that first column.
	 */
	private final static String INSERT = "INSERT INTO remo.tipos_pago VALUES (null,?,?,?)";
	private final static String DELETE = "DELETE FROM remo.tipos_pago WHERE idtipo_pago = ? ";
	/**
	 * The id placeholder comes last, so edit must bind it fourth.
	 */
	private final static String UPDATE = "UPDATE remo.tipos_pago SET tipo_pago = ?, descripcion = ?, estatus = ? WHERE idtipo_pago = ?";
//</editor-fold>

	/**
	 * Constructor con parametros para injección {@link Persistencia}
	 *
	 * @param persistencia -> Clase de persistencia
	 * @param server
	 */
	@Inject
	public Tipos_pagoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Holds "" when a call fails before its query text is built, or after an edit that changed no
	 * column.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Tipos_pago o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getTipo_pago());
			pp.setString(i++, o.getDescripcion());
			pp.setInt(i++, o.getEstatus());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Holds the row count, normally 1, and is returned as it is if the driver gives back
			// no generated key.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 marks any SQL failure; no id can be read from it.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Tipos_pago obj) {
		lastQuery = "";
		// Loads the stored row by id first. That call resets lastQuery and opens and closes its
		// own connection, and a missing row makes edit return -1 without running an UPDATE.
		Tipos_pago original = find(obj);
		if (original != null) {
			Tipos_pago o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getTipo_pago());
				pp.setString(i++, o.getDescripcion());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdtipo_pago());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success, lastQuery is replaced by a statement that lists only the columns
				// that differ from the row read before. For example, if only estatus went from 1
				// to 0, it names estatus alone with the value 0.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				// Number of rows updated; 0 if the row was gone by the time the UPDATE ran.
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		// Reached when the row was not found or the UPDATE threw.
		return -1;
	}

	@Override
	public int remove(Tipos_pago o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is used; its other fields are ignored.
			pp.setInt(i++, o.getIdtipo_pago());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// 0 when no row has that id.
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
	public Tipos_pago find(Tipos_pago o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id is read from the argument. A new object is built from the row and
			// returned, and the caller's object is left unchanged.
			pp.setInt(i++, o.getIdtipo_pago());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				// The same null is returned on an SQL error, so callers cannot tell "not found"
				// from "failed".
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
		// Without a JoinBuilder there is no SELECT text, so an empty list is returned without
		// connecting.
		if(jb == null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// " WHERE " is inserted only when the criteria carry bound values. Criteria without
			// values are appended directly, so their text must bring its own leading space and
			// keyword.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			}
			int i = 1;
			if (cb != null) {if (cb.getValuesList() != null) {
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
				// Each row starts with a fresh iterator over the join list and index 1. The first
				// join's alias labels the columns of this table.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// null means failure; a query that matches nothing returns an empty list.
		return null;
	}

	@Override
	public List<Tipos_pago> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tipos_pago o = null;
		List<Tipos_pago> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Same composition as the join variant, but with FIND_BY_BASE as the base text and
			// rows mapped by column name.
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			}
			int i = 1;
			if (cb != null) {if (cb.getValuesList() != null) {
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Tipos_pago> findAll() {
		// A null criteria runs FIND_BY_BASE unfiltered, so every row is returned.
		return findBy(null);
	}

	/**
	 * query must be a complete statement whose first column is the count; criteria are appended
	 * the same way as in findBy.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			}
			int i = 1;
			if (cb != null) {if (cb.getValuesList() != null) {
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
			// Stays 0 if the statement returns no row; -1 is kept for SQL errors.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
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
		// GET_COUNT supplies the base text, so the criteria filter COUNT(*) over remo.tipos_pago.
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
		// The database server's clock is used, not the JVM's. The method returns null if no row
		// comes back or the query fails.
		String query = "SELECT CURRENT_TIMESTAMP";
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Reads the row the cursor is already on, using column names, and never moves the cursor, so
	 * the caller must call next() first.
	 */
	@Override
	public Tipos_pago getEntityFromRS(ResultSet rs) throws SQLException {
		Tipos_pago o = null;
		if (rs != null) {
			o = new Tipos_pago();
			o.setIdtipo_pago(rs.getInt("idtipo_pago"));
			o.setTipo_pago(rs.getString("tipo_pago"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Tipos_pago o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A dao earlier in the chain passes the Join it consumed as actual. Only the first dao
			// takes its alias from the iterator itself.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Tipos_pago();
			// Column labels take the form alias.column, so the JoinBuilder SQL must expose columns
			// under those qualified names.
			o.setIdtipo_pago(rs.getInt(alias + ".idtipo_pago"));
			// index grows by one per column read (four in all) and is only passed on to the next
			// dao; the reads here use labels, not positions.
			index++;
			o.setTipo_pago(rs.getString(alias + ".tipo_pago"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;

			// Recursion: the next join's dao reads its own columns and continues the chain, and
			// the last dao creates the empty ModelMap. Models are added on the way back. For
			// example, with joins t then p, p's dao creates the map, then t's model is added to
			// it.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// Thrown as unchecked; in findBy with joins it is caught and the whole result
					// becomes null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Strings are compared with Objects.equals, so null against null counts as unchanged; int
	 * fields are compared with !=. Each changed field adds one clause and one bound value, in
	 * table order.
	 */
	private String getShortUpdate(Tipos_pago before, Tipos_pago after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE remo.tipos_pago SET ";
		if (before.getIdtipo_pago() != after.getIdtipo_pago()) {
			temp += "idtipo_pago = ?, ";
			lista.add(after.getIdtipo_pago());
		}
		if (!Objects.equals(before.getTipo_pago(), after.getTipo_pago())) {
			temp += "tipo_pago = ?, ";
			lista.add(after.getTipo_pago());
		}
		if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// Drops the trailing ", " and binds the new id in the WHERE. For example, if only
		// descripcion changed on id 5, the result is SET descripcion = ? WHERE idtipo_pago = ?
		// with those two values filled in.
		if (!temp.equals("UPDATE remo.tipos_pago SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idtipo_pago = ?";
			lista.add(after.getIdtipo_pago());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// No field differs, so there is nothing to report and lastQuery becomes "".
		return "";
	}
}
