/*
 * Reads and writes rows of clientes.complemento_usuario, keyed by idpersonal, through plain JDBC.
 * Every method opens its own connection with persistencia.connect(server), binds its values, runs
 * the statement and closes everything in finally. SQL errors are logged and reported as -1 or null
 * instead of being thrown. The lastQuery field is shared by all methods except getCurrentDate:
 * each call clears it and then stores the rendered SQL, so getLastQuery only describes the most
 * recent call. edit calls find first and then replaces lastQuery with a statement that lists only
 * the changed columns. The join form of findBy maps each row through a chain of getMapFromRS calls
 * that can pass through several DAOs.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Complemento_usuario;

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

/**
 * Implementing GenericDao lets other DAOs reach this one through the injector and call
 * getMapFromRS while they walk a join chain.
 */
public class Complemento_usuarioDao implements GenericDao<Complemento_usuario> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL with its values filled in. It is set before execution, so the failure log
	 * shows the statement that failed.
	 */
	protected String lastQuery = "";

	// Consultas por defecto
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.complemento_usuario";
	/**
	 * Has no WHERE clause; the findBy methods append any criteria to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.complemento_usuario";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.complemento_usuario WHERE idpersonal = ? ";
	/**
	 * There is no column list, so the six values must follow the table's column order. create
	 * binds them as idpersonal, idempresa, estatus, idpersonalmod, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO clientes.complemento_usuario VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.complemento_usuario WHERE idpersonal = ? ";
	/**
	 * idpersonal is not in the SET list; it is only the key in WHERE and is bound sixth.
	 */
	private static final String UPDATE = "UPDATE clientes.complemento_usuario SET idempresa = ?, estatus = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idpersonal = ?";

	@Inject
	public Complemento_usuarioDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	// Metodo para el conocimiento de cual fue la ultima query
	public String getLastQuery() {
		return this.lastQuery;
	}

	// Crea un registro nuevo en la BD
	public long create(Complemento_usuario o) {
		/*
		 * Se ocupa en inserts. Recibe el objeto a insertar y construye el query
		 * de insercion.
		 */
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getIdempresa());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonalmod());
			// Turns the java.util.Date into a java.sql.Date through its epoch milliseconds; a null
			// date is passed through as null.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement((INSERT), pp.getParamLIst());
			// executeUpdate returns the number of affected rows, not a generated key, so a one-row
			// insert returns 1 and an SQLException returns -1.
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

	/**
	 * Edita un registo de la bd que ya exista
	 *
	 * @param obj
	 *            objeto con la informacion de a ser editada dentro del bd
	 * @return int con el numero de registros afectados, o -1 si hubo error o el registro no existe
	 */
	public int edit(Complemento_usuario obj) {
		lastQuery = "";
		// The stored row is needed both to prove the record exists and as the "before" state for
		// getShortUpdate. If it is missing, no UPDATE is sent and lastQuery keeps find's SELECT.
		Complemento_usuario original = find(obj);
		if (original != null) {
			Complemento_usuario o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdempresa());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				// The key goes last because it fills the placeholder in the WHERE clause.
				pp.setInt(i++, o.getIdpersonal());
				lastQuery = DBUtils.getQueryFromprepareStatement((UPDATE), pp.getParamLIst());
				int key = ps.executeUpdate();

				// After a successful update, lastQuery holds only the columns that changed. For
				// example, if estatus goes from 1 to 2 and nothing else changes, it becomes an
				// UPDATE that sets estatus alone for that idpersonal. If nothing changed,
				// getShortUpdate returns "" and lastQuery ends up empty.
				if (key >= 0) {
					lastQuery = (getShortUpdate(original, o));
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1; // Error
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1; // No existe
	}

	// Eliminar un registro de la BD
	public int remove(Complemento_usuario o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only idpersonal is used. The result is the number of rows deleted, so 0 means no row
			// matched.
			pp.setInt(i++, o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement((DELETE), pp.getParamLIst());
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

	// Buscar un registro en la BD
	public Complemento_usuario find(Complemento_usuario o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the argument's idpersonal is read. The argument is then replaced by a newly
			// mapped entity, or by null if no row matched or an error occurred.
			pp.setInt(i++, o.getIdpersonal());
			lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_ID), pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is mapped.
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			o = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return o;
	}

	// Otros metodos
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without connecting and without clearing
		// lastQuery.
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is added only when the criteria carry values; otherwise
				// getPreparedCriteria is appended as it is and must bring its own spacing and
				// keyword.
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound by position starting at 1, in list order, so they must
					// match the order of the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
				} else {
					lastQuery = (jb.toString() + cb.getPreparedCriteria()); // no
																			// lleva
																			// " WHERE "
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts with a fresh iterator over the join list. getMapFromRS uses the
				// first join for this table's alias and hands the rest on.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// Returning null rather than a partial list lets callers tell a failure apart from an
			// empty result.
			list = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	public List<Complemento_usuario> findBy(CriteriaBuilder cb) {

		lastQuery = "";
		Complemento_usuario o = null;
		List<Complemento_usuario> list = new ArrayList<Complemento_usuario>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
				} else {
					lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria()); // no
																			// lleva
																			// " WHERE "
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

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			list = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	public List<Complemento_usuario> findAll() {
		// A null criteria runs FIND_BY_BASE with no filter.
		return findBy(null);
	}

	/**
	 * query must return the count in its first column. rows stays 0 when no row comes back and
	 * becomes -1 on an SQLException.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement((query + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
				} else {
					lastQuery = (query + cb.getPreparedCriteria()); // no lleva " WHERE "
				}
			} else {
				lastQuery = query;
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			rows = -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	public int getCount(CriteriaBuilder cb) {
		// lastQuery (query) queda definido en el por default
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Counts every row, because null criteria leave GET_COUNT without a WHERE.
	 */
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database for its own current timestamp and does not touch lastQuery. Returns null
	 * when there is no row or an error occurs.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			String query = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Columns are read by label, so the SELECT order does not matter. The caller must already have
	 * moved the cursor onto a row. getInt yields 0 for SQL NULL, as JDBC specifies.
	 */
	public Complemento_usuario getEntityFromRS(ResultSet rs) throws SQLException {
		Complemento_usuario o = null;
		if (rs != null) {
			o = new Complemento_usuario();
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdempresa(rs.getString("idempresa"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
		} else {
			return null;
		}
		return o;
	}

	/**
	 * With actual null (the start of a chain), the alias comes from the iterator's first join;
	 * further down the chain it comes from actual. Columns are read as alias.column, and index
	 * moves forward by six but is only passed on. If joins remain, the next join's DAO comes from
	 * the injector and is called with the same iterator, so every level uses up one join. The
	 * deepest level creates the ModelMap, and each level adds its own model as the calls return.
	 * For joins [a, b], this DAO reads a.*, b's DAO builds the map holding b, and a is then added
	 * to it.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Complemento_usuario o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Complemento_usuario();
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setIdempresa(rs.getString(alias + ".idempresa"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					// From findBy(CriteriaBuilder, JoinBuilder) this is caught and the whole
					// result becomes null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);

		}
		return mc;
	}

	/**
	 * Appends "column = ?, " and the new value for each field that differs, removes the final
	 * comma and space, adds the key condition and renders it with DBUtils. With no differences it
	 * returns "".
	 */
	private String getShortUpdate(Complemento_usuario before, Complemento_usuario after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.complemento_usuario SET ";
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// A null-safe comparison: a null before counts as a change only when after is non-null.
		if (before.getIdempresa() == null ? after.getIdempresa() != null : !before.getIdempresa().equals(after.getIdempresa())) {
			temp += "idempresa = ?, ";
			lista.add(after.getIdempresa());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		// True when the two dates differ, including when only one is null, and false when both are
		// null. For example, null before and a set date after passes both tests and is included.
		if ((before.getFechamod() == null || !before.getFechamod().equals(after.getFechamod()))
				&& (before.getFechamod() != null || after.getFechamod() != null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if ((before.getHoramod() == null || !before.getHoramod().equals(after.getHoramod()))
				&& (before.getHoramod() != null || after.getHoramod() != null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// Comparing against the bare prefix shows whether any column was appended.
		if (!temp.equals("UPDATE clientes.complemento_usuario SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpersonal = ?";
			lista.add(after.getIdpersonal());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
