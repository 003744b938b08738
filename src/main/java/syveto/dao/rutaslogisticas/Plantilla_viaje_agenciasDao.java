/*
 * Maps rows of rutaslogisticas.plantilla_viaje_agencias to Plantilla_viaje_agencias objects over
 * JDBC, keyed by the pair id_plantilla_viaje and id_agencia. Each public method opens its own
 * connection from the injected Persistencia for the injected server name. It binds parameters and
 * stores the expanded SQL in lastQuery before executing, then closes the statement, result set and
 * connection in finally. Caught exceptions are logged with lastQuery and turned into -1 or null
 * instead of being thrown. For joined queries, getMapFromRS hands each row along a chain of DAOs
 * that share one iterator over the joins.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Plantilla_viaje_agencias;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Every lookup, update and delete here binds both id_plantilla_viaje and id_agencia, so a row is
 * identified only by that pair.
 */
public class Plantilla_viaje_agenciasDao implements GenericDao<Plantilla_viaje_agencias> {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Per-instance state overwritten by each call, so getLastQuery reflects only the most recent
	 * call on this instance; methods reset it to empty first so a failure before rendering leaves
	 * no stale text.
	 */
	protected String lastQuery = "";
	private final static String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.plantilla_viaje_agencias";
	private final static String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.plantilla_viaje_agencias";
	private final static String FIND_BY_ID = "SELECT * FROM rutaslogisticas.plantilla_viaje_agencias WHERE id_plantilla_viaje = ? AND id_agencia = ?";
	/**
	 * Values are bound by position, so the binding order in create must follow the table's column
	 * order: id_plantilla_viaje, id_agencia, orden, id_personal, fecha_mod, fecha_borrado.
	 */
	private final static String INSERT = "INSERT INTO rutaslogisticas.plantilla_viaje_agencias VALUES (?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM rutaslogisticas.plantilla_viaje_agencias WHERE id_plantilla_viaje = ? AND id_agencia = ?";
	/**
	 * The first six placeholders set every column including the key columns; the last two select
	 * the row by its current key.
	 */
	private final static String UPDATE = "UPDATE rutaslogisticas.plantilla_viaje_agencias SET id_plantilla_viaje = ?, id_agencia = ?, orden = ?, id_personal = ?, fecha_mod = ?, fecha_borrado = ? WHERE id_plantilla_viaje = ? AND id_agencia = ?";

	@Inject
	public Plantilla_viaje_agenciasDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Plantilla_viaje_agencias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			{
				// Placeholders are numbered from 1 as JDBC requires; the increments must stay in
				// the same order as the INSERT columns.
				int i = 1;
				pp.setInt(i++, o.getId_plantilla_viaje());
				pp.setInt(i++, o.getId_agencia());
				pp.setInt(i++, o.getOrden());
				pp.setInt(i++, o.getId_personal());
				// A null date is bound as SQL NULL; otherwise it is converted to a Timestamp
				// keeping millisecond precision.
				pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
				pp.setTimestamp(i++, o.getFecha_borrado() != null ? new Timestamp(o.getFecha_borrado().getTime()) : null);
			}
			// Rendered before execution so that a failing insert is logged with its full text.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Plantilla_viaje_agencias obj) {
		lastQuery = "";
		// find is called with obj itself, so original carries the same key pair as obj; its other
		// columns serve only to compute the change summary.
		final Plantilla_viaje_agencias original = this.find(obj);
		if (original != null) {
			final Plantilla_viaje_agencias o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				{
					int i = 1;
					pp.setInt(i++, o.getId_plantilla_viaje());
					pp.setInt(i++, o.getId_agencia());
					pp.setInt(i++, o.getOrden());
					pp.setInt(i++, o.getId_personal());
					pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
					pp.setTimestamp(i++, o.getFecha_borrado() != null ? new Timestamp(o.getFecha_borrado().getTime()) : null);
					pp.setInt(i++, original.getId_plantilla_viaje());
					pp.setInt(i++, original.getId_agencia());
				}
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns zero or more, so once the update completes lastQuery is
				// replaced by the shorter statement listing only changed columns, or by an empty
				// string when nothing differed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Plantilla_viaje_agencias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		String query = DELETE;
		try {
			ps = conn.prepareStatement(query);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_plantilla_viaje());
			pp.setInt(i++, o.getId_agencia());
			lastQuery = DBUtils.getQueryFromprepareStatement(query, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Plantilla_viaje_agencias find(Plantilla_viaje_agencias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_plantilla_viaje());
			pp.setInt(i++, o.getId_agencia());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());	
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is inserted only when the criteria carry values; otherwise the criteria
				// text is appended directly. Example: values [5] and criteria "id_agencia = ?"
				// give jb's text plus " WHERE id_agencia = ?".
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
				// A fresh iterator over the join list is created for each row, so the DAO chain
				// restarts at the first join on every row; each row yields one ModelMap.
				mm=getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Plantilla_viaje_agencias> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Plantilla_viaje_agencias o = null;
		List<Plantilla_viaje_agencias> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Plantilla_viaje_agencias> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int rows = 0;
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		String query = "SELECT CURRENT_TIMESTAMP";
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Plantilla_viaje_agencias getEntityFromRS(ResultSet rs) throws SQLException{
		Plantilla_viaje_agencias o = null;
		if (rs != null) {
			o = new Plantilla_viaje_agencias();
			o.setId_plantilla_viaje(rs.getInt("id_plantilla_viaje"));
			o.setId_agencia(rs.getInt("id_agencia"));
			o.setOrden(rs.getInt("orden"));
			o.setId_personal(rs.getInt("id_personal"));
			o.setFecha_mod(rs.getTimestamp("fecha_mod"));
			o.setFecha_borrado(rs.getTimestamp("fecha_borrado"));
			return o;
		}
		return null;
	}
	
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Plantilla_viaje_agencias o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			}else if (join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Plantilla_viaje_agencias();
			// Columns are read by alias-qualified labels; with alias "p" the first read is
			// "p.id_plantilla_viaje".
			o.setId_plantilla_viaje(rs.getInt(alias+"."+"id_plantilla_viaje"));
			// index counts the six columns read here and is passed on to the next DAO; the reads
			// themselves use labels, not index.
			index++;
			o.setId_agencia(rs.getInt(alias+"."+"id_agencia"));
			index++;
			o.setOrden(rs.getInt(alias+"."+"orden"));
			index++;
			o.setId_personal(rs.getInt(alias+"."+"id_personal"));
			index++;
			o.setFecha_mod(rs.getTimestamp(alias+"."+"fecha_mod"));
			index++;
			o.setFecha_borrado(rs.getTimestamp(alias+"."+"fecha_borrado"));
			index++;
			// Each DAO consumes one join. Example with joins [a, b]: this DAO takes a and reads
			// the a columns, then takes b and calls b's DAO with actual set to b. That DAO finds
			// no more joins, creates the map and adds b; on return this level adds a.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// A join without a DAO class aborts the row with a RuntimeException, which the
					// join findBy catches and turns into null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO is obtained from the injector by class, so every DAO in a join
				// chain must be bound there.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias,o);
		}
		return mc;
	}

	/**
	 * Compares before and after to build a statement holding only the changed columns, rendered by
	 * DBUtils for lastQuery. Integer fields are compared with !=. Example: orden 2 changed to 3
	 * with all else equal gives SET orden = ? followed by the key condition, rendered with 3 and
	 * the key values.
	 */
	private String getShortUpdate(Plantilla_viaje_agencias before, Plantilla_viaje_agencias after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE rutaslogisticas.plantilla_viaje_agencias SET ";
		if (before.getId_plantilla_viaje() != after.getId_plantilla_viaje()) {
			temp += "id_plantilla_viaje = ?, ";
			lista.add(after.getId_plantilla_viaje());
		}
		if (before.getId_agencia() != after.getId_agencia()) {
			temp += "id_agencia = ?, ";
			lista.add(after.getId_agencia());
		}
		if (before.getOrden() != after.getOrden()) {
			temp += "orden = ?, ";
			lista.add(after.getOrden());
		}
		if (before.getId_personal() != after.getId_personal()) {
			temp += "id_personal = ?, ";
			lista.add(after.getId_personal());
		}
		// When before's date is non-null, equals decides; this also flags a change to null, since
		// equals(null) is false.
		if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		} else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		if (before.getFecha_borrado() != null && !before.getFecha_borrado().equals(after.getFecha_borrado())) {
			temp += "fecha_borrado = ?, ";
			lista.add(after.getFecha_borrado());
		} else if (before.getFecha_borrado() != after.getFecha_borrado() && (before.getFecha_borrado() == null || after.getFecha_borrado() == null)) {
			temp += "fecha_borrado = ?, ";
			lista.add(after.getFecha_borrado());
		}
		// If no column differed, the text is still the bare prefix, so an empty string is returned
		// instead of an invalid statement.
		if (!temp.equals("UPDATE rutaslogisticas.plantilla_viaje_agencias SET ")) {
			// Drops the trailing ", " left by the last assignment.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_plantilla_viaje = ? AND id_agencia = ?";
			lista.add(after.getId_plantilla_viaje());
			lista.add(after.getId_agencia());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
