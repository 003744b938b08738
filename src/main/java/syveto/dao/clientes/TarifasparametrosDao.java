/*
 * Reads and writes rows of the clientes.tarifasparametros table through JDBC prepared statements
 * for the Tarifasparametros model. Each query method opens its own connection from Persistencia
 * for the injected server name, and closes the statement, result set and connection in finally.
 * Before running, each of these methods except getCurrentDate stores a rendered SQL text in
 * lastQuery, and the logger receives that text on failure. SQL errors are logged and returned as
 * -1 or null instead of being thrown. The join variant of findBy and getMapFromRS pass one result
 * row along a chain of DAOs taken from the injector to build a ModelMap per row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Tarifasparametros;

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

public class TarifasparametrosDao implements GenericDao<Tarifasparametros>{
	protected Persistencia persistencia;
	protected String server;

	/**
	 * Instance-wide state that most methods reset to "" on entry, so it only reflects the latest
	 * call made on this instance.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT  = "SELECT COUNT(*) FROM clientes.tarifasparametros";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.tarifasparametros";

	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idparametro = ? ";
	
	/**
	 * Values are bound by position, so the order of the setters in create must match the table's
	 * column order.
	 */
	private static final String INSERT = "INSERT INTO clientes.tarifasparametros VALUES (?,?,?,?)";
	
	private static final String DELETE = "DELETE FROM clientes.tarifasparametros WHERE idparametro = ? ";
	
	/**
	 * idparametro appears only in the WHERE clause, so edit binds the three text fields first and
	 * the id last.
	 */
	private static final String UPDATE = "UPDATE clientes.tarifasparametros SET nombre = ?, valor = ?, descripcion = ? WHERE idparametro = ?";

	/**
	 * Guice supplies the Persistencia and the string bound under the name "Server13", which every
	 * connect call in this class uses.
	 */
	@Inject
	public TarifasparametrosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the row count from executeUpdate, which is 1 for this single-row insert, or -1 if an
	 * SQLException occurs.
	 */
	public long create(Tarifasparametros o) {
		lastQuery = "";


		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getValor());
			pp.setString(i++, o.getDescripcion());
			
			// Set before execution so that the log call in the catch block can show the exact
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key ;
		} catch (SQLException ex) {

			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1 ;
		} finally {
			
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	public int edit(Tarifasparametros obj) {	
		lastQuery = "";
		// Loads the stored row first; if no row exists with this id, returns -1 without opening a
		// connection. The loaded copy is later compared against obj.
		Tarifasparametros original = find(obj);
		if (original != null) {
			Tarifasparametros o = obj;


			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);

			try {

				
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getValor());
				pp.setString(i++, o.getDescripcion());
				pp.setInt(i++, o.getIdparametro());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				// On success the full statement is replaced by one that lists only the changed
				// columns, or by "" when nothing changed.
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
		}
		return -1;
	}

	/**
	 * Deletes by idparametro only and returns the number of rows removed: 0 when the id is absent,
	 * -1 on error.
	 */
	public int remove(Tarifasparametros o) {
		lastQuery = "";


		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);

		try {
			
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key =  ps.executeUpdate();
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
	 * Only the id of the argument is read; returns a new entity built from the first matching row,
	 * or null when there is no row or on error.
	 */
	public Tarifasparametros find(Tarifasparametros o) {
		lastQuery = "";


		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}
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
	 * A null JoinBuilder gives an empty list and runs no query. " WHERE " is inserted only when
	 * the criteria carry values; otherwise the criteria text is appended directly after the join
	 * SQL with no separator added.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) return new ArrayList<>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();


		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);

		try {
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Iterator<Object> it = cb.getValuesList().iterator(); it.hasNext();)
						ps.setObject(i++, it.next());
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
				// Each row starts at column 1 with a fresh iterator over the joins, so every row
				// walks the join chain from the first join.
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
	 * Uses the same criteria rules as the join variant, applied to the plain table select; a null
	 * cb returns every row.
	 */
	public List<Tarifasparametros> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tarifasparametros o = null;
		List<Tarifasparametros> list = new ArrayList<>();


		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);

		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Iterator<Object> it = cb.getValuesList().iterator(); it.hasNext();)
						ps.setObject(i++, it.next());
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

	public List<Tarifasparametros> findAll() {
		return findBy(null);
	}

	/**
	 * query is the base count SQL. The result is the first column of the first row, 0 if no row
	 * comes back, and -1 on error.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";


		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);

		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Iterator<Object> it = cb.getValuesList().iterator(); it.hasNext();)
						ps.setObject(i++, it.next());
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

	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}

	public int getCount() {
		return getCount(null);
	}

	/**
	 * Takes the timestamp from the database rather than the JVM clock; the Timestamp is returned
	 * as a Date. lastQuery is left untouched.
	 */
	public java.util.Date getCurrentDate() {

		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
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
	 * Reads the current row by column name, so the caller must already have advanced the cursor; a
	 * null ResultSet gives null.
	 */
	public Tarifasparametros getEntityFromRS(ResultSet rs) throws SQLException {
		Tarifasparametros o = null;
		if (rs != null) {
			o = new Tarifasparametros();
			o.setIdparametro(rs.getInt("idparametro"));
			o.setNombre(rs.getString("nombre"));
			o.setValor(rs.getString("valor"));
			o.setDescripcion(rs.getString("descripcion"));
			return o;
		}
		return null;
	}

	/**
	 * When actual is given, its alias names this table; otherwise the next join in the iterator
	 * does. Columns are read as alias.column. If joins remain, the next join's DAO class is
	 * resolved through the injector and called recursively with that join as actual. The recursion
	 * returns the map, and this model is then added under its alias. With joins [a, b], this DAO
	 * reads a.*, the DAO for b builds the map, and a is added last.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Tarifasparametros o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Tarifasparametros();
			o.setIdparametro(rs.getInt(alias + ".idparametro"));
			// index counts the four columns read here (1 becomes 5) and is passed to the next DAO,
			// although the reads in this method go by label.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setValor(rs.getString(alias + ".valor"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// A raw GenericDao is used because the join's DAO type is only known at runtime.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE that lists only the columns whose values differ. equals is called on
	 * before's text fields, so those must be non-null. When edit calls this method, both objects
	 * share the id, so the idparametro branch does not add anything.
	 */
	private String getShortUpdate(Tarifasparametros before, Tarifasparametros after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.tarifasparametros SET ";

		if (!(before.getIdparametro() == after.getIdparametro())) {
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}

		if (!(before.getNombre().equals(after.getNombre()))) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}

		if (!(before.getValor().equals(after.getValor()))) {
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}

		if (!(before.getDescripcion().equals(after.getDescripcion()))) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}

		// The string still equals the prefix only when nothing changed. Otherwise the trailing ",
		// " is cut. Example: if nombre and valor changed, the result is "SET nombre = ?, valor = ?
		// WHERE idparametro = ?" with values [nombre, valor, id].
		if (!temp.equals("UPDATE clientes.tarifasparametros SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idparametro = ?";
			lista.add(after.getIdparametro());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			// An empty string signals that the update changed no column.
			return "";
		}
	}
}
