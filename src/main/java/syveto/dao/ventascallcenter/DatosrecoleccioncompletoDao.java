/*
 * Reads and writes rows of the ventascallcenter.datosrecoleccioncompleto table through JDBC. It
 * covers insert, update, delete, lookup by id, criteria searches, counts and the database clock,
 * and it maps rows either to entities or to ModelMaps for joined queries. Each public method opens
 * its own connection from persistencia for the injected server name and stores the SQL text, with
 * its bound values filled in, in lastQuery. It closes the result set, statement and connection in
 * a finally block. SQL errors are logged and turned into -1 or null instead of being thrown, so
 * callers must check return values.
 */
package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Datosrecoleccioncompleto;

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
import java.util.logging.Level;

/**
 * Clase de datos de la entidad Datosrecoleccioncompleto
 */
public class DatosrecoleccioncompletoDao implements GenericDao<Datosrecoleccioncompleto> {

	/**
	 * Instancia de Persistencia
	 */
	protected Persistencia persistencia;
	/**
	 * Database a consultar
	 */
	protected String server;
	/**
	 * Guarda la ultima consulta que se envio a la Persistencia de la instancia.
	 */
	protected String lastQuery = "";
	/**
	 * Consulta para contar los registros
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM ventascallcenter.datosrecoleccioncompleto";

	/**
	 * Consulta base de busqueda
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM ventascallcenter.datosrecoleccioncompleto";

	/**
	 * Consultas de cada uno de los metodos
	 */
	private static final String FIND_BY_ID = "SELECT * FROM ventascallcenter.datosrecoleccioncompleto WHERE iddatosrecoleccion = ? ";
	/**
	 * The leading null leaves the id to the database, and the thirteen placeholders are filled by
	 * create in exactly this order; since no column list is given, that order must match the
	 * table's column order.
	 */
	private static final String INSERT = "INSERT INTO ventascallcenter.datosrecoleccioncompleto VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM ventascallcenter.datosrecoleccioncompleto WHERE iddatosrecoleccion = ? ";
	/**
	 * Fourteen placeholders: edit binds the thirteen data columns in this order and the id last
	 * for the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE ventascallcenter.datosrecoleccioncompleto SET idfoliopreventa = ?, nombreclienterec = ?, callerec = ?, coloniarec = ?, entrequecalles = ?, contactorec = ?, ciudadrec = ?, cprec = ?, numextrec = ?, numintrec = ?, estadorec = ?, telefonorec = ?, delegacionrec = ? WHERE iddatosrecoleccion = ?";

	/**
	 * Constructor de la clase
	 * 
	 * @param persistencia
	 */
	@Inject
	public DatosrecoleccioncompletoDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Devuelve la ultima consulta enviada a la Persistencia.
	 */
	public String getLastQuery() {
		// Holds only the text from the most recent call on this instance; every data method resets
		// it at its start.
		return lastQuery;
	}

	/**
	 * @see GenericDao#create(Object)
	 */
	@Override
	public long create(Datosrecoleccioncompleto o) {
		// Cleared first so that a failure before the statement text is built logs an empty query
		// rather than an earlier one.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is required, or getGeneratedKeys below would have no id to
			// return.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdfoliopreventa());
			pp.setString(i++, o.getNombreclienterec());
			pp.setString(i++, o.getCallerec());
			pp.setString(i++, o.getColoniarec());
			pp.setString(i++, o.getEntrequecalles());
			pp.setString(i++, o.getContactorec());
			pp.setString(i++, o.getCiudadrec());
			pp.setInt(i++, o.getCprec());
			pp.setString(i++, o.getNumextrec());
			pp.setString(i++, o.getNumintrec());
			pp.setString(i++, o.getEstadorec());
			pp.setString(i++, o.getTelefonorec());
			pp.setString(i++, o.getDelegacionrec());
			// Built before execution so that, if executeUpdate fails, the log shows the full
			// statement with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count and is replaced by the generated id when the
			// driver returns one; for example, one inserted row with id 57 returns 57, but with no
			// key row the caller gets 1.
			key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 marks failure for callers, since the exception is logged and not rethrown.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * @see GenericDao#edit(Object)
	 */
	@Override
	public int edit(Datosrecoleccioncompleto obj) {
		lastQuery = "";
		// Reads the stored row by id first: if it is absent the method returns -1 without running
		// the UPDATE, and the row it reads is later compared against obj to build the short query.
		Datosrecoleccioncompleto original = find(obj);
		if (original != null) {
			Datosrecoleccioncompleto o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdfoliopreventa());
				pp.setString(i++, o.getNombreclienterec());
				pp.setString(i++, o.getCallerec());
				pp.setString(i++, o.getColoniarec());
				pp.setString(i++, o.getEntrequecalles());
				pp.setString(i++, o.getContactorec());
				pp.setString(i++, o.getCiudadrec());
				pp.setInt(i++, o.getCprec());
				pp.setString(i++, o.getNumextrec());
				pp.setString(i++, o.getNumintrec());
				pp.setString(i++, o.getEstadorec());
				pp.setString(i++, o.getTelefonorec());
				pp.setString(i++, o.getDelegacionrec());
				// The id goes last because it fills the WHERE placeholder after the thirteen SET
				// columns.
				pp.setInt(i++, o.getIddatosrecoleccion());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// On success the full UPDATE text is replaced with one naming only the changed
				// columns; if nothing differs, getShortUpdate yields "" and lastQuery ends up
				// empty.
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
		} else {
			return -1;
		}
	}

	/**
	 * @see GenericDao#remove(Object)
	 */
	@Override
	public int remove(Datosrecoleccioncompleto o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is used; its other fields play no part in the delete.
			pp.setInt(i++, o.getIddatosrecoleccion());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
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
	 * @see GenericDao#find(Object)
	 */
	@Override
	public Datosrecoleccioncompleto find(Datosrecoleccioncompleto o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is read.
			pp.setInt(i++, o.getIddatosrecoleccion());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			// Reassigning the parameter does not fill the caller's object; a new instance built
			// from the row is returned.
			o = getEntityFromRS(rs);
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
	 * @see GenericDao#findBy(CriteriaBuilder, JoinBuilder)
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null join builder returns an empty list without opening a connection.
		if (jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int i;
		try {
			if (cb == null) {
				// With criteria that carry values, " WHERE " is inserted; with a null or empty
				// values list the criteria text is appended as is, so it must begin with its own
				// separator.
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}

			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row restarts at index 1 with a fresh iterator from getJoinList, so the
				// first join's alias is the one this DAO reads.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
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
	 * @see GenericDao#findBy(CriteriaBuilder)
	 */
	@Override
	public List<Datosrecoleccioncompleto> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Datosrecoleccioncompleto o = null;
		List<Datosrecoleccioncompleto> list = new ArrayList<Datosrecoleccioncompleto>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int i;
		try {
			if (cb == null) {
				// Uses the same three-way criteria rule as the join search, but starts from the
				// plain table select.
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * @see GenericDao#findAll()
	 */
	@Override
	public List<Datosrecoleccioncompleto> findAll() {
		// Null criteria select the whole table through the plain base query.
		return findBy(null);
	}

	/**
	 * @see GenericDao#getCount(CriteriaBuilder, String)
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// query is supplied by the caller, and the criteria are appended to it in the same way as
		// in the searches; the result is the first column of the first row, 0 if there is no row,
		// and -1 on error.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}

			} else {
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

	/**
	 * @see GenericDao#getCount(CriteriaBuilder)
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table with the fixed COUNT(*) query.
		return getCount(cb, GET_COUNT);
	}

	/**
	 * @see GenericDao#getCount()
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Takes the time from the database server rather than the JVM clock; the returned Timestamp is
	 * a subclass of Date.
	 */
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
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the current row by plain column names and never moves the cursor, so the caller must
	 * already have called next; a null result set gives null.
	 */
	@Override
	public Datosrecoleccioncompleto getEntityFromRS(ResultSet rs) throws SQLException {
		Datosrecoleccioncompleto o = null;
		if (rs != null) {
			o = new Datosrecoleccioncompleto();
			o.setIddatosrecoleccion(rs.getInt("iddatosrecoleccion"));
			o.setIdfoliopreventa(rs.getInt("idfoliopreventa"));
			o.setNombreclienterec(rs.getString("nombreclienterec"));
			o.setCallerec(rs.getString("callerec"));
			o.setColoniarec(rs.getString("coloniarec"));
			o.setEntrequecalles(rs.getString("entrequecalles"));
			o.setContactorec(rs.getString("contactorec"));
			o.setCiudadrec(rs.getString("ciudadrec"));
			o.setCprec(rs.getInt("cprec"));
			o.setNumextrec(rs.getString("numextrec"));
			o.setNumintrec(rs.getString("numintrec"));
			o.setEstadorec(rs.getString("estadorec"));
			o.setTelefonorec(rs.getString("telefonorec"));
			o.setDelegacionrec(rs.getString("delegacionrec"));
			return o;
		}
		return null;
	}

	/**
	 * Builds one ModelMap per row across a chain of joins that share a single iterator. The alias
	 * comes from actual when another DAO called in, otherwise from the first join in the iterator,
	 * and each column is read by its alias-qualified label. When more joins remain, the next
	 * join's DAO is obtained from the injector and handles the rest of the chain; the last level
	 * creates the map, and each level adds its entity under its alias while the calls return. For
	 * joins A and B, A reads its columns, B creates the map and adds its entity, then A adds its
	 * own.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Datosrecoleccioncompleto o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Datosrecoleccioncompleto();
			o.setIddatosrecoleccion(rs.getInt(alias + ".iddatosrecoleccion"));
			// The columns are read by label, so index does not choose them; it advances once per
			// column, fourteen in all, and is passed on to the next DAO, so a start of 1 arrives
			// there as 15.
			index++;
			o.setIdfoliopreventa(rs.getInt(alias + ".idfoliopreventa"));
			index++;
			o.setNombreclienterec(rs.getString(alias + ".nombreclienterec"));
			index++;
			o.setCallerec(rs.getString(alias + ".callerec"));
			index++;
			o.setColoniarec(rs.getString(alias + ".coloniarec"));
			index++;
			o.setEntrequecalles(rs.getString(alias + ".entrequecalles"));
			index++;
			o.setContactorec(rs.getString(alias + ".contactorec"));
			index++;
			o.setCiudadrec(rs.getString(alias + ".ciudadrec"));
			index++;
			o.setCprec(rs.getInt(alias + ".cprec"));
			index++;
			o.setNumextrec(rs.getString(alias + ".numextrec"));
			index++;
			o.setNumintrec(rs.getString(alias + ".numintrec"));
			index++;
			o.setEstadorec(rs.getString(alias + ".estadorec"));
			index++;
			o.setTelefonorec(rs.getString(alias + ".telefonorec"));
			index++;
			o.setDelegacionrec(rs.getString(alias + ".delegacionrec"));
			index++;
			// Passing the same iterator down lets each DAO in the chain consume exactly one join.
			if (join.hasNext()) {
				Join j = join.next();
				// Every join after the first must name a DAO class, or the row cannot be mapped
				// and this exception ends the search.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) (InjectorContainer.getInject().getInstance(j.getDao()));
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE text naming only the fields that differ between before and after, for
	 * logging. Integers are compared with != and strings with equals called on the before value,
	 * so every string field of before must be non-null here; a null in after only counts as a
	 * change. The id comparison adds the id to SET only if the two ids differ.
	 */
	private String getShortUpdate(Datosrecoleccioncompleto before, Datosrecoleccioncompleto after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE ventascallcenter.datosrecoleccioncompleto SET ";
		if (before.getIddatosrecoleccion() != after.getIddatosrecoleccion()) {
			temp += "iddatosrecoleccion = ?, ";
			lista.add(after.getIddatosrecoleccion());
		}
		if (before.getIdfoliopreventa() != after.getIdfoliopreventa()) {
			temp += "idfoliopreventa = ?, ";
			lista.add(after.getIdfoliopreventa());
		}
		if (!before.getNombreclienterec().equals(after.getNombreclienterec())) {
			temp += "nombreclienterec = ?, ";
			lista.add(after.getNombreclienterec());
		}
		if (!before.getCallerec().equals(after.getCallerec())) {
			temp += "callerec = ?, ";
			lista.add(after.getCallerec());
		}
		if (!before.getColoniarec().equals(after.getColoniarec())) {
			temp += "coloniarec = ?, ";
			lista.add(after.getColoniarec());
		}
		if (!before.getEntrequecalles().equals(after.getEntrequecalles())) {
			temp += "entrequecalles = ?, ";
			lista.add(after.getEntrequecalles());
		}
		if (!before.getContactorec().equals(after.getContactorec())) {
			temp += "contactorec = ?, ";
			lista.add(after.getContactorec());
		}
		if (!before.getCiudadrec().equals(after.getCiudadrec())) {
			temp += "ciudadrec = ?, ";
			lista.add(after.getCiudadrec());
		}
		if (before.getCprec() != after.getCprec()) {
			temp += "cprec = ?, ";
			lista.add(after.getCprec());
		}
		if (!before.getNumextrec().equals(after.getNumextrec())) {
			temp += "numextrec = ?, ";
			lista.add(after.getNumextrec());
		}
		if (!before.getNumintrec().equals(after.getNumintrec())) {
			temp += "numintrec = ?, ";
			lista.add(after.getNumintrec());
		}
		if (!before.getEstadorec().equals(after.getEstadorec())) {
			temp += "estadorec = ?, ";
			lista.add(after.getEstadorec());
		}
		if (!before.getTelefonorec().equals(after.getTelefonorec())) {
			temp += "telefonorec = ?, ";
			lista.add(after.getTelefonorec());
		}
		if (!before.getDelegacionrec().equals(after.getDelegacionrec())) {
			temp += "delegacionrec = ?, ";
			lista.add(after.getDelegacionrec());
		}
		// If no field changed, temp still equals the bare prefix and "" is returned. If only
		// telefonorec changed, "SET telefonorec = ?, " loses its last two characters, gains the
		// WHERE clause, and the values list becomes the new phone number followed by the id.
		if (!temp.equals("UPDATE ventascallcenter.datosrecoleccioncompleto SET ")) {
			// Quita la última coma y espacio
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE iddatosrecoleccion = ?";
			lista.add(after.getIddatosrecoleccion());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
