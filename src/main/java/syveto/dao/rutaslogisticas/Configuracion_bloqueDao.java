/*
 * Maps rows of the rutaslogisticas.configuracion_bloque table to Configuracion_bloque objects and
 * back over JDBC, using a connection that Persistencia supplies for the injected server name. Each
 * public operation opens its own connection and binds parameters through PreparedParams in column
 * order. It records a readable copy of the statement in lastQuery, and its finally block closes
 * the result set, statement and connection. The statement-running methods catch SQL failures, log
 * them with lastQuery, and return -1 or null instead of throwing. The IGNORE flag picks one of two
 * insert forms. findBy with a JoinBuilder chains getMapFromRS across DAOs taken from the injector,
 * building one ModelMap per joined row.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Configuracion_bloque;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Configuracion_bloqueDao implements GenericDao<Configuracion_bloque> {

	/**
	 * Gives out connections: each operation asks it for a fresh one through connect(server) and
	 * closes that connection itself.
	 */
	protected Persistencia persistencia;
	/**
	 * Passed to persistencia.connect on every call; injected from the "Server23" binding.
	 */
	protected String server;
	/**
	 * State kept across calls on this instance: the statement text last built, with its parameters
	 * filled in, used for error logs and exposed by getLastQuery. Every operation except
	 * getCurrentDate resets it to empty first, so a failure before the text is built leaves it
	 * empty.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create runs INSERT_IGNORE instead of INSERT. It starts false and changes only
	 * through setIGNORE.
	 */
	protected boolean IGNORE = false;

	/**
	 * INSERT gives null for the first column, then thirteen placeholders in table column order, so
	 * the database assigns id. The binds in create must follow exactly that order. UPDATE sets the
	 * same thirteen columns and ends with the id placeholder.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.configuracion_bloque",
	FIND_BY_BASE = "SELECT * FROM rutaslogisticas.configuracion_bloque",
	FIND_BY_ID = "SELECT * FROM rutaslogisticas.configuracion_bloque WHERE id = ? ",
	INSERT ="INSERT INTO rutaslogisticas.configuracion_bloque VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)",
	INSERT_IGNORE ="INSERT IGNORE INTO rutaslogisticas.configuracion_bloque VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)",
	DELETE = "DELETE FROM rutaslogisticas.configuracion_bloque WHERE id = ? ",
	UPDATE = "UPDATE rutaslogisticas.configuracion_bloque SET id_oficina = ?, estatus = ?, dia_inicio_bloque = ?, dia_fin_bloque = ?, hora_inicio_bloque = ?, hora_fin_bloque = ?, periodo_hrs = ?, fecha_inicio = ?, fecha_fin = ?, fecha_hora_inicio = ?, fecha_hora_fin = ?, id_personal = ?, fecha_mod = ? WHERE id = ?";

	@Inject
	public Configuracion_bloqueDao(Persistencia persistencia, 
			@Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	/**
	 * After a successful edit this holds the reduced statement that getShortUpdate built, naming
	 * only the changed columns, or an empty string when nothing differed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Inserts o and returns the generated id, or -1 when an SQLException occurs. The id of o is
	 * ignored and o is not updated with the new key.
	 */
	@Override
 	public long create(final Configuracion_bloque o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			
			// Binds go through PreparedParams so that its getParamLIst list can later render the
			// readable statement for lastQuery.
			final PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getId_oficina());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getDia_inicio_bloque());
			pp.setInt(i++, o.getDia_fin_bloque());
			// Each date or time value is converted to its java.sql type through its epoch
			// milliseconds. A null passes through, so the column receives SQL NULL.
			pp.setTime(i++, o.getHora_inicio_bloque() != null ? new java.sql.Time((o.getHora_inicio_bloque()).getTime()) : null);
			pp.setTime(i++, o.getHora_fin_bloque() != null ? new java.sql.Time((o.getHora_fin_bloque()).getTime()) : null);
			pp.setInt(i++, o.getPeriodo_hrs());
			pp.setDate(i++, o.getFecha_inicio() != null ? new java.sql.Date((o.getFecha_inicio()).getTime()) : null);
			pp.setDate(i++, o.getFecha_fin() != null ? new java.sql.Date((o.getFecha_fin()).getTime()) : null);
			pp.setTimestamp(i++, o.getFecha_hora_inicio() != null ? new java.sql.Timestamp((o.getFecha_hora_inicio()).getTime()) : null);
			pp.setTimestamp(i++, o.getFecha_hora_fin() != null ? new java.sql.Timestamp((o.getFecha_hora_fin()).getTime()) : null);
			pp.setInt(i++, o.getId_personal());
			pp.setTimestamp(i++, o.getFecha_mod() != null ? new java.sql.Timestamp((o.getFecha_mod()).getTime()) : null);

			// Built after all binds but before execution, so a failing executeUpdate is logged
			// with the full statement.
			if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// Holds the affected row count at first. A generated key, when the driver returns one,
			// replaces it. Example: a successful insert that gets id 57 returns 57; if no key
			// comes back, 1 is returned.
			key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();
			if (rs.next()) { 
				key = rs.getLong(1); 
			}

		} catch (SQLException ex) {
			key = -1;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	/**
	 * Loads the stored row first and returns -1 if find yields null, which covers both a missing
	 * id and a failed lookup. Otherwise it rewrites all thirteen columns by id and returns the
	 * affected row count, or -1 on SQLException.
	 */
	@Override
	public int edit(final Configuracion_bloque obj) {
		lastQuery = "";
		// The stored copy is used only to compute the short update text after the write succeeds.
		final Configuracion_bloque original = find(obj);
		if (original == null)
			return -1;

		final Configuracion_bloque o = obj;

		PreparedStatement ps = null;
		ResultSet rs = null;
		int key = 0;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			final PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getId_oficina());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getDia_inicio_bloque());
			pp.setInt(i++, o.getDia_fin_bloque());
			pp.setTime(i++, o.getHora_inicio_bloque() != null ? new java.sql.Time((o.getHora_inicio_bloque()).getTime()) : null);
			pp.setTime(i++, o.getHora_fin_bloque() != null ? new java.sql.Time((o.getHora_fin_bloque()).getTime()) : null);
			pp.setInt(i++, o.getPeriodo_hrs());
			pp.setDate(i++, o.getFecha_inicio() != null ? new java.sql.Date((o.getFecha_inicio()).getTime()) : null);
			pp.setDate(i++, o.getFecha_fin() != null ? new java.sql.Date((o.getFecha_fin()).getTime()) : null);
			pp.setTimestamp(i++, o.getFecha_hora_inicio() != null ? new java.sql.Timestamp((o.getFecha_hora_inicio()).getTime()) : null);
			pp.setTimestamp(i++, o.getFecha_hora_fin() != null ? new java.sql.Timestamp((o.getFecha_hora_fin()).getTime()) : null);
			pp.setInt(i++, o.getId_personal());
			pp.setTimestamp(i++, o.getFecha_mod() != null ? new java.sql.Timestamp((o.getFecha_mod()).getTime()) : null);

			// The id is bound last to match the trailing WHERE id = ? in UPDATE.
			pp.setInt(i++, o.getId());

			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			key = ps.executeUpdate();

			// On success the full UPDATE text is replaced by the diff. Example: if only estatus
			// went from 1 to 2, lastQuery becomes the statement setting estatus with value 2 and
			// the WHERE id value filled in.
			if(key >= 0)
				lastQuery = getShortUpdate(original, o);
			
		} catch (SQLException ex) {
			key = -1;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public int remove(final Configuracion_bloque o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key = 0;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);

			final PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getId());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();

		} catch (SQLException ex) {
			key = -1;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public Configuracion_bloque find(Configuracion_bloque o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);

			final PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if (!rs.next())
				return null;

			o = getEntityFromRS(rs);

			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			// These closes also run after the return statements inside try, so early exits release
			// the connection too.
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
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// There are three cases. With no cb the join SQL runs as is. When cb has a non-empty
			// value list, " WHERE " plus the criteria is appended. Otherwise the criteria text is
			// appended directly, without a WHERE.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;
			// Values are bound in list order starting at 1, so their order must match the
			// placeholders in getPreparedCriteria.
			if (cb != null)
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			else
				lastQuery = jb.toString();

			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, so the chain always starts at
				// the first Join. With a null actual, this DAO takes its alias from that first
				// Join, and the column index starts at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
		} catch (Exception ex) {
			// A null list tells a failure apart from an empty result.
			list = null;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Configuracion_bloque> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Configuracion_bloque o = null;
		List<Configuracion_bloque> list = new ArrayList<Configuracion_bloque>();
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
			if(cb != null)
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			else
				lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
		} catch (SQLException ex) {
			list = null;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Configuracion_bloque> findAll() {
		// With a null criteria the query is the bare FIND_BY_BASE, so every row of the table is
		// returned.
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
			if(cb != null)
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			else
				lastQuery = query;

			rs = ps.executeQuery(); 
			if (rs.next()) rows = rs.getInt(1);
		} catch (SQLException ex) {
			rows = -1;
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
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
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();
			if (!rs.next())
				return null;

			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
  public Configuracion_bloque getEntityFromRS(ResultSet rs) throws SQLException {
		Configuracion_bloque o = null;
		if (rs != null) {
			o = new Configuracion_bloque();
			 o.setId(rs.getInt("id"));
			 o.setId_oficina(rs.getString("id_oficina"));
			 o.setEstatus(rs.getInt("estatus"));
			 o.setDia_inicio_bloque(rs.getInt("dia_inicio_bloque"));
			 o.setDia_fin_bloque(rs.getInt("dia_fin_bloque"));
			 o.setHora_inicio_bloque(rs.getTime("hora_inicio_bloque"));
			 o.setHora_fin_bloque(rs.getTime("hora_fin_bloque"));
			 o.setPeriodo_hrs(rs.getInt("periodo_hrs"));
			 o.setFecha_inicio(rs.getDate("fecha_inicio"));
			 o.setFecha_fin(rs.getDate("fecha_fin"));
			 o.setFecha_hora_inicio(rs.getTimestamp("fecha_hora_inicio"));
			 o.setFecha_hora_fin(rs.getTimestamp("fecha_hora_fin"));
			 o.setId_personal(rs.getInt("id_personal"));
			 o.setFecha_mod(rs.getTimestamp("fecha_mod"));

			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Configuracion_bloque o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Configuracion_bloque();
			o.setId(rs.getInt(alias + ".id"));
			// index is advanced once per column, fourteen times per entity, and handed to the next
			// DAO as its starting position. Example: a call made with 1 passes 15 on. The reads
			// here use labels, not index.
			++index;
			o.setId_oficina(rs.getString(alias + ".id_oficina"));
			++index;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			++index;
			o.setDia_inicio_bloque(rs.getInt(alias + ".dia_inicio_bloque"));
			++index;
			o.setDia_fin_bloque(rs.getInt(alias + ".dia_fin_bloque"));
			++index;
			o.setHora_inicio_bloque(rs.getTime(alias + ".hora_inicio_bloque"));
			++index;
			o.setHora_fin_bloque(rs.getTime(alias + ".hora_fin_bloque"));
			++index;
			o.setPeriodo_hrs(rs.getInt(alias + ".periodo_hrs"));
			++index;
			o.setFecha_inicio(rs.getDate(alias + ".fecha_inicio"));
			++index;
			o.setFecha_fin(rs.getDate(alias + ".fecha_fin"));
			++index;
			o.setFecha_hora_inicio(rs.getTimestamp(alias + ".fecha_hora_inicio"));
			++index;
			o.setFecha_hora_fin(rs.getTimestamp(alias + ".fecha_hora_fin"));
			++index;
			o.setId_personal(rs.getInt(alias + ".id_personal"));
			++index;
			o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
			++index;


			// The iterator is shared with the recursive call, so each DAO consumes exactly one
			// Join. The last DAO in the chain creates the empty ModelMap, and each level adds its
			// model as the calls return.
			if (join.hasNext()) {
				Join j = join.next();

				// A Join without a DAO class cannot be resolved. The RuntimeException reaches
				// findBy's catch, which logs it and returns null.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				@SuppressWarnings("unchecked")
				GenericDao<Object> dao = (GenericDao<Object>) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<String, Object>());

			// The entity is stored under its alias, so two joins of the same table need different
			// aliases to both appear.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Compares the stored and new objects field by field and builds an UPDATE that names only the
	 * changed columns, taking values from after. The result is rendered through DBUtils, or is an
	 * empty string when nothing differs. Numeric fields are compared with !=. Nullable fields use
	 * two steps: the first branch catches a non-null before that differs from after, including an
	 * after of null. The second branch catches a null before with a non-null after. When both are
	 * null, neither branch fires.
	 */
	private String getShortUpdate(final Configuracion_bloque before, final Configuracion_bloque after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE rutaslogisticas.configuracion_bloque SET ";
		if(before.getId() != after.getId()) {
			temp += "id = ?, ";
			lista.add(after.getId());
		}
		if(!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
			temp += "id_oficina = ?, ";
			lista.add(after.getId_oficina());
		}
		if(before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getDia_inicio_bloque() != after.getDia_inicio_bloque()) {
			temp += "dia_inicio_bloque = ?, ";
			lista.add(after.getDia_inicio_bloque());
		}
		if(before.getDia_fin_bloque() != after.getDia_fin_bloque()) {
			temp += "dia_fin_bloque = ?, ";
			lista.add(after.getDia_fin_bloque());
		}
		if(before.getHora_inicio_bloque() != null && !before.getHora_inicio_bloque().equals(after.getHora_inicio_bloque())) {
			temp += "hora_inicio_bloque = ?, ";
			lista.add(after.getHora_inicio_bloque());
		} else if(before.getHora_inicio_bloque() != after.getHora_inicio_bloque() && (before.getHora_inicio_bloque() == null || after.getHora_inicio_bloque() == null)) {
			temp += "hora_inicio_bloque = ?, ";
			lista.add(after.getHora_inicio_bloque());
		}
		if(before.getHora_fin_bloque() != null && !before.getHora_fin_bloque().equals(after.getHora_fin_bloque())) {
			temp += "hora_fin_bloque = ?, ";
			lista.add(after.getHora_fin_bloque());
		} else if(before.getHora_fin_bloque() != after.getHora_fin_bloque() && (before.getHora_fin_bloque() == null || after.getHora_fin_bloque() == null)) {
			temp += "hora_fin_bloque = ?, ";
			lista.add(after.getHora_fin_bloque());
		}
		if(before.getPeriodo_hrs() != after.getPeriodo_hrs()) {
			temp += "periodo_hrs = ?, ";
			lista.add(after.getPeriodo_hrs());
		}
		if(before.getFecha_inicio() != null && !before.getFecha_inicio().equals(after.getFecha_inicio())) {
			temp += "fecha_inicio = ?, ";
			lista.add(after.getFecha_inicio());
		} else if(before.getFecha_inicio() != after.getFecha_inicio() && (before.getFecha_inicio() == null || after.getFecha_inicio() == null)) {
			temp += "fecha_inicio = ?, ";
			lista.add(after.getFecha_inicio());
		}
		if(before.getFecha_fin() != null && !before.getFecha_fin().equals(after.getFecha_fin())) {
			temp += "fecha_fin = ?, ";
			lista.add(after.getFecha_fin());
		} else if(before.getFecha_fin() != after.getFecha_fin() && (before.getFecha_fin() == null || after.getFecha_fin() == null)) {
			temp += "fecha_fin = ?, ";
			lista.add(after.getFecha_fin());
		}
		if(before.getFecha_hora_inicio() != null && !before.getFecha_hora_inicio().equals(after.getFecha_hora_inicio())) {
			temp += "fecha_hora_inicio = ?, ";
			lista.add(after.getFecha_hora_inicio());
		} else if(before.getFecha_hora_inicio() != after.getFecha_hora_inicio() && (before.getFecha_hora_inicio() == null || after.getFecha_hora_inicio() == null)) {
			temp += "fecha_hora_inicio = ?, ";
			lista.add(after.getFecha_hora_inicio());
		}
		if(before.getFecha_hora_fin() != null && !before.getFecha_hora_fin().equals(after.getFecha_hora_fin())) {
			temp += "fecha_hora_fin = ?, ";
			lista.add(after.getFecha_hora_fin());
		} else if(before.getFecha_hora_fin() != after.getFecha_hora_fin() && (before.getFecha_hora_fin() == null || after.getFecha_hora_fin() == null)) {
			temp += "fecha_hora_fin = ?, ";
			lista.add(after.getFecha_hora_fin());
		}
		if(before.getId_personal() != after.getId_personal()) {
			temp += "id_personal = ?, ";
			lista.add(after.getId_personal());
		}
		if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		} else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		// Two trailing characters, the last ", ", are cut before WHERE is added, and the id is
		// appended last to match that placeholder. Example: if estatus and periodo_hrs changed,
		// the text ends "estatus = ?, periodo_hrs = ? WHERE id = ?" with three values.
		if (!temp.equals("UPDATE rutaslogisticas.configuracion_bloque SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id = ?";
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * The setting applies to every later create call on this instance until it is changed again.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
