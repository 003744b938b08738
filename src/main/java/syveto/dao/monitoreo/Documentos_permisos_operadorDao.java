/*
 * Maps rows of the monitoreo.documentos_permisos_operador table to Documentos_permisos_operador
 * objects and back, offering insert, update, delete, lookup by id, filtered listing, counting and
 * decoding of joined rows. Each call that reaches the database opens its own connection from the
 * injected Persistencia for the configured server and closes it in a finally block, so no
 * connection outlives a call. Most methods first store the statement with its parameters filled in
 * into lastQuery, which is passed to the logger on failure and can be read by callers afterwards.
 * SQL errors are logged and turned into -1 or null rather than thrown. getMapFromRS lets this DAO
 * act as one link in a chain of DAOs that together decode one joined row.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Documentos_permisos_operador;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Documentos_permisos_operadorDao implements GenericDao<Documentos_permisos_operador> {

	/**
	 * Source of JDBC connections, asked for a new one on each call using the server name below.
	 */
	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect on every call; injected from the binding named
	 * "Server13".
	 */
	protected String server;
	/**
	 * SQL text built by the latest call on this instance, with parameter values substituted by
	 * DBUtils; most calls reset it first. After a successful edit it holds the change-only UPDATE
	 * from getShortUpdate, or an empty string if nothing changed.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create issues INSERT IGNORE instead of INSERT; changed only through setIGNORE.
	 */
	protected boolean IGNORE = false;
	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.documentos_permisos_operador";
	private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.documentos_permisos_operador";
	private static final String FIND_BY_ID = "SELECT * FROM monitoreo.documentos_permisos_operador WHERE iddocumento_permiso_operador = ? ";
	/**
	 * The leading null fills the id column so the database can generate it, which create then
	 * reads back; the four placeholders are bound in create as idpermiso, direccion_documento,
	 * idpersonal, fecha_hora_mod.
	 */
	private static final String INSERT = "INSERT INTO monitoreo.documentos_permisos_operador VALUES (null,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO monitoreo.documentos_permisos_operador VALUES (null,?,?,?,?)";
	private static final String DELETE = "DELETE FROM monitoreo.documentos_permisos_operador WHERE iddocumento_permiso_operador = ? ";
	/**
	 * Parameter order must match the binding in edit: the four data columns, then the id in the
	 * WHERE clause.
	 */
	private static final String UPDATE = "UPDATE monitoreo.documentos_permisos_operador SET idpermiso = ?, direccion_documento = ?, idpersonal = ?, fecha_hora_mod = ? WHERE iddocumento_permiso_operador = ?";

	/**
	 * Injected constructor; IGNORE is set to false so each new instance starts with a plain
	 * INSERT.
	 */
	@Inject
	public Documentos_permisos_operadorDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}
        
        /**
         * Returns the SQL text recorded by the most recent call on this instance.
         */
        public String getLastQuery(){
            return this.lastQuery;
        }

	/**
	 * Inserts one row and returns the generated id; if the driver reports no generated key, the
	 * row count from executeUpdate is returned instead, for example 1 for a plain insert. With
	 * IGNORE set, MySQL's INSERT IGNORE may skip a row that collides with a key, and the count 0
	 * comes back. Any SQLException is logged and yields -1.
	 */
	@Override
	public long create(Documentos_permisos_operador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpermiso());
			pp.setString(i++, o.getDireccion_documento());
			pp.setInt(i++, o.getIdpersonal());
			// A null modification date is stored as SQL NULL; otherwise the Date becomes a
			// Timestamp with the same milliseconds.
			pp.setTimestamp(i++, (o.getFecha_hora_mod() != null ? new Timestamp(o.getFecha_hora_mod().getTime()) : null));
		
			// The text is built before executing so that a failure is logged with the exact
			// statement that was attempted.
			if (isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected-row count and is replaced only when a generated-key row
			// exists.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row first; if no row has obj's id, or the lookup fails, returns -1 without
	 * a second connection. Otherwise writes all four data columns from obj and returns the
	 * affected-row count, or -1 on SQLException.
	 */
	@Override
	public int edit(Documentos_permisos_operador obj) {
		lastQuery = "";
		// find overwrites lastQuery with its SELECT; the stored row is kept to build the
		// change-only text afterwards.
		Documentos_permisos_operador original = find(obj);
		if (original != null) {
			Documentos_permisos_operador o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdpermiso());
				pp.setString(i++, o.getDireccion_documento());
				pp.setInt(i++, o.getIdpersonal());
				pp.setTimestamp(i++, (o.getFecha_hora_mod() != null ? new Timestamp(o.getFecha_hora_mod().getTime()) : null));
				pp.setInt(i++, o.getIddocumento_permiso_operador());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After success lastQuery is rewritten to show only the columns that differ
				// between the stored row and obj.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else
			return -1;
	}

	/**
	 * Deletes by id alone; other fields of o are ignored. Returns the affected-row count, 0 when
	 * no row matched, or -1 on SQLException.
	 */
	@Override
	public int remove(Documentos_permisos_operador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIddocumento_permiso_operador());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns a new object built from the row with o's id; null when no row matches or the query
	 * fails.
	 */
	@Override
	public Documentos_permisos_operador find(Documentos_permisos_operador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIddocumento_permiso_operador());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Reassigning the parameter only changes the local reference, so the caller's object
			// is not filled in.
			if (rs.next())
				o = getEntityFromRS(rs);
			else
				return null;
			return o;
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
	 * Runs the SELECT text produced by jb, optionally filtered by cb, and decodes each row into a
	 * ModelMap keyed by join alias. A null jb returns an empty list without querying; any
	 * exception is logged and returns null, so callers must tell null (failure) from empty (no
	 * rows).
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With criteria values present, " WHERE " goes before the criteria; when the values
			// list is null or empty the criteria text is appended as it stands.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else 
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null)
				if (cb.getValuesList() != null) {
					// Values are bound by position from 1 in the order cb lists them, so they must
					// match the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator is needed per row because getMapFromRS consumes the join list
				// as it walks the DAO chain; column counting starts at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) 
	                list.add(mm);
	    	}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same filtering scheme as the join variant but over FIND_BY_BASE, mapping each row with
	 * getEntityFromRS; a null cb lists the whole table. Returns null on SQLException.
	 */
	@Override
	public List<Documentos_permisos_operador> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Documentos_permisos_operador o = null;
		List<Documentos_permisos_operador> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else 
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null)
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) 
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
	 * Delegates with null criteria, so the bare SELECT * over the table runs.
	 */
	@Override
	public List<Documentos_permisos_operador> findAll() {
		return findBy(null);
	}

	/**
	 * Runs query, extended by cb the same way as findBy, and returns the first column of the first
	 * row; 0 if the result is empty and -1 on SQLException. The other overloads pass GET_COUNT as
	 * query.
	 */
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
			else 
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null)
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next())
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
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Counts all rows, since null criteria leaves GET_COUNT unfiltered.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the time from the database server rather than the JVM clock; the value returned is a
	 * java.sql.Timestamp, a Date subclass. Null on an empty result or SQLException.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next())
				return rs.getTimestamp(1);
			else
				return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Construir un objeto tipo Documentos_permisos_operador a partir de un ResultSet.
	 * @param rs: ResultSet a convertir
	 * @return Documentos_permisos_operador
	 * @throws SQLException 
	 */
	@Override
	public Documentos_permisos_operador getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads the row the cursor already sits on, by unqualified column names, so the caller
		// must have called next first.
		Documentos_permisos_operador o = null;
		if (rs != null) {
			o = new Documentos_permisos_operador();
			o.setIddocumento_permiso_operador(rs.getInt("iddocumento_permiso_operador"));
			o.setIdpermiso(rs.getInt("idpermiso"));
			o.setDireccion_documento(rs.getString("direccion_documento"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha_hora_mod(rs.getTimestamp("fecha_hora_mod"));
			return o;
		}
		else
			return null;
	}

	/**
	 * Decodes this table's columns for one link of a join chain and passes the rest of the row on.
	 * The alias comes from actual when another DAO called in, otherwise from the first join in the
	 * iterator. Columns are read by alias-qualified names, so alias d gives d.idpermiso. If joins
	 * remain, the next join's DAO is fetched from the injector and called with the same iterator
	 * and the advanced index; the last link creates the ModelMap, and each link adds its object on
	 * the way back, leaving one entry per alias.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Documentos_permisos_operador o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			o = new Documentos_permisos_operador();
			o.setIddocumento_permiso_operador(rs.getInt(alias + ".iddocumento_permiso_operador"));
			// index counts columns consumed; five are read here, so a call starting at 1 hands 6
			// to the next DAO.
			index++;
			o.setIdpermiso(rs.getInt(alias + ".idpermiso"));
			index++;
			o.setDireccion_documento(rs.getString(alias + ".direccion_documento"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha_hora_mod(rs.getTimestamp(alias + ".fecha_hora_mod"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class cannot be decoded, so the chain stops with an
				// unchecked exception.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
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
	 * Builds an UPDATE text for logging that names only changed columns, comparing the stored row
	 * with the new values. If only idpermiso changed from 3 to 5, the result reads SET idpermiso =
	 * ? WHERE iddocumento_permiso_operador = ? with 5 and the id substituted. Returns an empty
	 * string when nothing differs.
	 */
	private String getShortUpdate(Documentos_permisos_operador before, Documentos_permisos_operador after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE monitoreo.documentos_permisos_operador SET ";
		if (before.getIddocumento_permiso_operador() != after.getIddocumento_permiso_operador()) {
			temp += "iddocumento_permiso_operador = ?, ";
			lista.add(after.getIddocumento_permiso_operador());
		}
		if (before.getIdpermiso() != after.getIdpermiso()) {
			temp += "idpermiso = ?, ";
			lista.add(after.getIdpermiso());
		}
		// Objects.equals treats two null paths as equal and avoids dereferencing null.
		if (!Objects.equals(before.getDireccion_documento(), after.getDireccion_documento())) {
			temp += "direccion_documento = ?, ";
			lista.add(after.getDireccion_documento());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs, including a new null; the
		// else-if covers an old null with a new non-null date. Two nulls match neither branch.
		if (before.getFecha_hora_mod() != null && !before.getFecha_hora_mod().equals(after.getFecha_hora_mod())) {
			temp += "fecha_hora_mod = ?, ";
			lista.add(after.getFecha_hora_mod());
		} else if (before.getFecha_hora_mod() != after.getFecha_hora_mod() && (before.getFecha_hora_mod() == null || after.getFecha_hora_mod() == null)) {
			temp += "fecha_hora_mod = ?, ";
			lista.add(after.getFecha_hora_mod());
		}
		// Each change appended "column = ?, ", so the trailing comma and space are cut before the
		// id condition is added as the last parameter.
		if (!temp.equals("UPDATE monitoreo.documentos_permisos_operador SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE iddocumento_permiso_operador = ?";
			lista.add(after.getIddocumento_permiso_operador());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

	/**
	 * Read by create to choose between INSERT and INSERT IGNORE.
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Applies to every later create on this instance until changed again.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
