/*
 * Reads and writes rows of the contabilidad.presupuestoprovhistorico table through plain JDBC,
 * using connections that Persistencia opens for the injected server name. Rows are identified by
 * five key columns (idpresupuesto, iddepto, idproveedor, fecha, hora). Each data method opens its
 * own connection, binds values through PreparedParams, records a readable copy of the SQL in
 * lastQuery, and closes everything in finally. Failures are logged and reported as -1 or null
 * rather than thrown. The JoinBuilder variant of findBy chains getMapFromRS across the DAOs of
 * joined tables to build one ModelMap per result row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Presupuestoprovhistorico;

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
import java.util.Objects;
import java.util.logging.Level;

public class PresupuestoprovhistoricoDao implements GenericDao<Presupuestoprovhistorico> {

	/**
	 * Source of the connections; every call to connect gets a new connection, which the calling
	 * method closes itself.
	 */
	protected Persistencia persistencia = null;
	/**
	 * Server name handed to persistencia.connect, injected under the name "Server13".
	 */
	protected String server = null;
	/**
	 * Readable text of the most recent statement with its values filled in. It is shared by the
	 * instance, so each call overwrites it, and most methods reset it to "" first.
	 */
	protected String lastQuery = "";

	@Inject
	public PresupuestoprovhistoricoDao(Persistencia persistencia,
			@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Returns "" when the last method failed before the statement text was built. getCurrentDate
	 * leaves the value unchanged.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Binds all eight values in table column order, because the INSERT names no columns. It
	 * returns the executeUpdate row count (1 for one inserted row), not a generated key, or -1 on
	 * SQLException.
	 */
	@Override
	public long create(Presupuestoprovhistorico o) {
		lastQuery = "";
		final String INSERT = "INSERT INTO contabilidad.presupuestoprovhistorico VALUES (?,?,?,?,?,?,?,?)";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key = -1;
		final Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// The order of the pp calls must match the column order of the table; reordering them
			// would store values in the wrong columns.
			int i=1;
			pp.setLong(i++, o.getIdpresupuesto());
			pp.setString(i++, o.getIddepto());
			pp.setInt(i++, o.getIdproveedor());
			pp.setDouble(i++, o.getImportepesos());
			pp.setDouble(i++, o.getImportedolar());
			pp.setString(i++, o.getDescripcion());
			// Converts java.util.Date to java.sql.Date. A null fecha is bound as SQL NULL, and the
			// same applies to hora below.
			pp.setDate(i++, (o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
			pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
		
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	/**
	 * Loads the stored row with find first; if there is none, or find fails, it returns -1 without
	 * running the UPDATE. Only the two amounts and descripcion are written. The key fields of obj
	 * select the row, so changing a key field makes find miss and gives -1.
	 */
	@Override
	public int edit(Presupuestoprovhistorico obj) {
		lastQuery = "";
		Presupuestoprovhistorico original = find(obj);
		if (original != null){
			Presupuestoprovhistorico o = obj;
			final String UPDATE = "UPDATE contabilidad.presupuestoprovhistorico SET importepesos = ?, importedolar = ?, descripcion = ? WHERE idpresupuesto = ? AND iddepto = ? AND idproveedor = ? AND fecha = ? AND hora = ?";
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key = -1;
			final Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setDouble(i++, o.getImportepesos());
				pp.setDouble(i++, o.getImportedolar());
				pp.setString(i++, o.getDescripcion());
				
				pp.setLong(i++, o.getIdpresupuesto());
				pp.setString(i++, o.getIddepto());
				pp.setInt(i++, o.getIdproveedor());
				pp.setDate(i++, (o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
				pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// On success the full statement in lastQuery is replaced by getShortUpdate's text.
				// That text is "" when no field differs from the stored row.
				if (key >= 0){
					// Keep only the columns that actually changed
					lastQuery = getShortUpdate(original, o);
				}
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
				key = -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			return key;
		}
		return -1;
	}

	/**
	 * Deletes by the five key columns and returns the number of rows removed: 0 when nothing
	 * matched, -1 on error. Under SQL rules a null fecha or hora binds as "= NULL", which matches
	 * no row.
	 */
	@Override
	public int remove(Presupuestoprovhistorico o) {
		lastQuery = "";
		final String DELETE = "DELETE FROM contabilidad.presupuestoprovhistorico WHERE idpresupuesto = ? AND iddepto = ? AND idproveedor = ? AND fecha = ? AND hora = ? ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key = -1;
		final Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdpresupuesto());
			pp.setString(i++, o.getIddepto());
			pp.setInt(i++, o.getIdproveedor());
			pp.setDate(i++, (o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
			pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	/**
	 * Returns the first matching row mapped by getEntityFromRS. It returns null when no row
	 * matches or on SQLException. The return inside try still runs finally, so the connection is
	 * closed on every path.
	 */
	@Override
	public Presupuestoprovhistorico find(Presupuestoprovhistorico o) {
		lastQuery = "";
		final String FIND_BY_ID = "SELECT * FROM contabilidad.presupuestoprovhistorico WHERE idpresupuesto = ? AND iddepto = ? AND idproveedor = ? AND fecha = ? AND hora = ? ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdpresupuesto());
			pp.setString(i++, o.getIddepto());
			pp.setInt(i++, o.getIdproveedor());
			pp.setDate(i++, (o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
			pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null JoinBuilder returns an empty list without touching the database. Otherwise
	 * jb.toString() is the SELECT prefix. With a null cb the prefix runs alone; with a non-empty
	 * values list " WHERE " plus the criteria is appended; otherwise the criteria text is appended
	 * directly.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		ArrayList<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			// Values are bound positionally from 1, in values-list order, so they must line up
			// with the ? marks in the prepared criteria.
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			    }else {
			    	lastQuery = jb.toString() + cb.getPreparedCriteria();
			    }
			}else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, starting at index 1 with no
				// current join, so this DAO maps the first join's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);

		}
		return list;
	}

	/**
	 * Builds SQL the same three ways as the join variant, but over the bare table, and maps each
	 * row with getEntityFromRS. It returns null on SQLException and an empty list when no rows
	 * match.
	 */
	@Override
	public List<Presupuestoprovhistorico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Presupuestoprovhistorico o = null;
		ArrayList<Presupuestoprovhistorico> list = new ArrayList<Presupuestoprovhistorico>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement("SELECT * FROM contabilidad.presupuestoprovhistorico");
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement("SELECT * FROM contabilidad.presupuestoprovhistorico WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement("SELECT * FROM contabilidad.presupuestoprovhistorico" + cb.getPreparedCriteria());	
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM contabilidad.presupuestoprovhistorico WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = "SELECT * FROM contabilidad.presupuestoprovhistorico" + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = "SELECT * FROM contabilidad.presupuestoprovhistorico";
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);

		}
		return list;
	}

	/**
	 * A null criteria selects every row with a plain SELECT *.
	 */
	@Override
	public List<Presupuestoprovhistorico> findAll() {		
		return findBy(null);
	}

	/**
	 * The caller's query must yield the count in its first column; the criteria are appended with
	 * the same three rules as findBy. It returns 0 when no row comes back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		final Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query	+ cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	/**
	 * Counts with a fixed COUNT(*) over the whole table, narrowed by cb when given.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		String query = "SELECT COUNT(*) FROM contabilidad.presupuestoprovhistorico";
		return getCount(cb, query);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the database server's clock rather than the JVM's. It returns null if no row comes
	 * back or on error, and logs the literal query because lastQuery is not set here.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			java.util.Date o = null;
			o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the current row by column name, so the caller must already have moved the cursor with
	 * next(). Per JDBC, SQL NULL in the numeric columns comes back as 0.
	 */
	@Override
	public Presupuestoprovhistorico getEntityFromRS(ResultSet rs)
			throws SQLException {
		Presupuestoprovhistorico o = null;
		if (rs != null) {
			o = new Presupuestoprovhistorico();
			o.setIdpresupuesto(rs.getLong("idpresupuesto"));
			o.setIddepto(rs.getString("iddepto"));
			o.setIdproveedor(rs.getInt("idproveedor"));
			o.setImportepesos(rs.getDouble("importepesos"));
			o.setImportedolar(rs.getDouble("importedolar"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			return o;
		}
		return null;
	}


	/**
	 * Reads this table's columns as alias.column. If more joins remain, it resolves the next
	 * join's DAO through the injector and recurses with the same iterator. The deepest call
	 * creates the ModelMap, and each level adds its model on the way back. For joins [p, q]: this
	 * call reads p's columns and calls q's DAO with index 9; that call creates the map and adds q,
	 * then this level adds p.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,
			Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Presupuestoprovhistorico o = null;
		if (rs != null && join != null) {
			String alias = null;
			// When another DAO called this one, actual supplies the alias; at the top level the
			// first join is taken from the iterator instead.
			if (actual != null)
				alias = actual.getAlias();
			else
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			o = new Presupuestoprovhistorico();
			o.setIdpresupuesto(rs.getLong(alias + ".idpresupuesto"));
			// index goes up once per column read, eight in all, and is passed on to the next DAO.
			// Columns here are read by name, not by index.
			index++;
			o.setIddepto(rs.getString(alias + ".iddepto"));
			index++;
			o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
			index++;
			o.setImportepesos(rs.getDouble(alias + ".importepesos"));
			index++;
			o.setImportedolar(rs.getDouble(alias + ".importedolar"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			if (join.hasNext()) {
				// Delegate the next joined table to its own dao
				Join j = join.next();
				// A join without a DAO class throws here; the join variant of findBy catches it,
				// logs it and returns null.
				if (j.getDao() == null){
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
	 * Builds display text of an UPDATE that lists only the fields whose after value differs from
	 * before, binding the after values. Its WHERE uses after's key values. It returns "" when
	 * nothing differs. before.getIddepto() is dereferenced, so it must not be null; descripcion is
	 * compared with Objects.equals, which accepts nulls.
	 */
	private String getShortUpdate(Presupuestoprovhistorico before, Presupuestoprovhistorico after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE contabilidad.presupuestoprovhistorico SET ";
		if (before.getIdpresupuesto() != after.getIdpresupuesto()) {
			temp += "idpresupuesto = ?, ";
			lista.add(after.getIdpresupuesto());
		}
		if (!before.getIddepto().equals(after.getIddepto())) {
			temp += "iddepto = ?, ";
			lista.add(after.getIddepto());
		}
		if (before.getIdproveedor()!=after.getIdproveedor()) {
			temp += "idproveedor = ?, ";
			lista.add(after.getIdproveedor());
		}
		if (before.getImportepesos() != after.getImportepesos()) {
			temp += "importepesos = ?, ";
			lista.add(after.getImportepesos());
		}
		if (before.getImportedolar() != after.getImportedolar()) {
			temp += "importedolar = ?, ";
			lista.add(after.getImportedolar());
		}
		if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		// The first branch covers a non-null before value that differs, including when after is
		// null; the else-if covers before null with after set. When both are null, nothing is
		// added.
		if (before.getFecha()!=null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else if (before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if (before.getHora()!=null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else if (before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}

		// Cuts the trailing ", " (two characters). For example, "…SET descripcion = ?, " becomes
		// "…SET descripcion = ?" before the WHERE clause and the five key values are appended.
		if (!temp.equals("UPDATE contabilidad.presupuestoprovhistorico SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idpresupuesto = ? AND iddepto = ? AND idproveedor = ? AND fecha = ? AND hora = ?";
			lista.add(after.getIdpresupuesto());
			lista.add(after.getIddepto());
			lista.add(after.getIdproveedor());
			lista.add(after.getFecha());
			lista.add(after.getHora());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}else
			return "";
	}

}
