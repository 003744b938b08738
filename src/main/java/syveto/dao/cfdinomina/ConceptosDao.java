/*
 * Maps rows of cfdinomina.conceptos, identified by six columns (idper_fac, idempresa, tabla,
 * idtipo, idnomina_liq, idconcepto), to and from Conceptos objects over JDBC. Each method that
 * queries opens its own connection from the injected Persistencia for the named server, binds
 * values through PreparedParams or setObject, and closes result set, statement and connection in a
 * finally block. SQL errors are logged with the rendered text held in lastQuery and turned into -1
 * or null rather than thrown. Criteria reads and counts share one way of appending a
 * CriteriaBuilder filter, and join reads chain getMapFromRS across the DAOs named in a
 * JoinBuilder.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Conceptos;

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

public class ConceptosDao implements GenericDao<Conceptos> {

	/**
	 * Source of connections; connect(server) is called once per operation and that connection is
	 * closed before the operation returns.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * SQL text of the latest operation on this instance with parameters filled in, reset by most
	 * operations and used as context in error logs. As a plain field, concurrent calls on one
	 * instance overwrite each other's value.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.conceptos";
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.conceptos";
	/**
	 * The six identifying columns in the order create, remove and find bind them; DELETE and the
	 * WHERE of UPDATE use the same order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.conceptos WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idconcepto = ? ";
	/**
	 * No column list, so values follow the table's column order; the sixth position is a literal
	 * null, leaving 13 placeholders, which is why create binds no idconcepto.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.conceptos VALUES (?,?,?,?,?,null,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM cfdinomina.conceptos WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idconcepto = ? ";
	/**
	 * Eight non-key columns come first and the six identifying columns last, so edit binds
	 * positions 1 to 8 then 9 to 14.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.conceptos SET cantidad = ?, unidad = ?, descripcion = ?, valorunitario = ?, importe = ?, idclaveprodserv = ?, idclaveunidad = ?, descuento = ? WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idconcepto = ?";
	
	@Inject
	public ConceptosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Inserts one row and returns the first generated key if the driver reports one, otherwise the
	 * update count from executeUpdate (for example 1); -1 means the insert failed and was logged.
	 */
	@Override
	public long create(Conceptos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdtipo());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setDouble(i++, o.getCantidad());
			pp.setString(i++, o.getUnidad());
			pp.setString(i++, o.getDescripcion());
			pp.setDouble(i++, o.getValorunitario());
			pp.setDouble(i++, o.getImporte());
			pp.setInt(i++, o.getIdclaveprodserv());
			pp.setInt(i++, o.getIdclaveunidad());
			pp.setDouble(i++, o.getDescuento());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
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
	 * Updates the eight non-key columns of the row whose six identifying values match obj and
	 * returns the rows changed. The row is first read with find, which uses its own connection and
	 * resets lastQuery; if no row matches, nothing runs and -1 is returned, the same value as an
	 * SQL failure.
	 */
	@Override
	public int edit(Conceptos obj) {
		lastQuery = "";
		Conceptos original = find(obj);
		if (original != null) {
			Conceptos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDouble(i++, o.getCantidad());
				pp.setString(i++, o.getUnidad());
				pp.setString(i++, o.getDescripcion());
				pp.setDouble(i++, o.getValorunitario());
				pp.setDouble(i++, o.getImporte());
				pp.setInt(i++, o.getIdclaveprodserv());
				pp.setInt(i++, o.getIdclaveunidad());
				pp.setDouble(i++, o.getDescuento());
				pp.setString(i++, o.getIdper_fac());
				pp.setInt(i++, o.getIdempresa());
				pp.setString(i++, o.getTabla());
				pp.setInt(i++, o.getIdtipo());
				pp.setInt(i++, o.getIdnomina_liq());
				pp.setInt(i++, o.getIdconcepto());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// lastQuery is replaced by a statement naming only the columns that differ between
				// the stored row and obj; if only descripcion changed, it lists just descripcion =
				// ?.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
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
	 * Deletes by the six identifying columns and returns the affected row count: 0 when nothing
	 * matches, -1 on an SQL error.
	 */
	@Override
	public int remove(Conceptos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdtipo());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setInt(i++, o.getIdconcepto());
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
	 * Looks up a row by the six identifying values of o, ignoring its other fields, and returns a
	 * new object built from the first matching row; o itself is not modified. Returns null both
	 * when nothing matches and when the query fails.
	 */
	@Override
	public Conceptos find(Conceptos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdtipo());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setInt(i++, o.getIdconcepto());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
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
	 * Runs the JoinBuilder's SELECT text, optionally filtered by cb, and returns one ModelMap per
	 * row with one model per join alias. A null jb yields an empty list, while any exception,
	 * including those from getMapFromRS, yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// WHERE is inserted only when cb has bound values; with no values the criteria text is
			// appended directly, so any separator has to come from that text itself.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound from position 1 in list order, which must match the order
					// of the ? markers in getPreparedCriteria.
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
				// A fresh iterator per row is needed because getMapFromRS consumes it while
				// walking the joins; a null actual makes the first join supply the alias.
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
	 * Same filtering rules as the join variant but over FIND_BY_BASE, mapping rows with
	 * getEntityFromRS; a null cb returns every row, and an SQL error returns null instead of a
	 * list.
	 */
	@Override
	public List<Conceptos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Conceptos o = null;
		List<Conceptos> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Conceptos> findAll() {
		return findBy(null);
	}

	/**
	 * Counts rows using query as the base statement, applying cb as findBy does, and returns the
	 * first column of the first row. Returns 0 if no row comes back and -1 on failure, so callers
	 * must tell -1 from a real count.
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Returns the database server's current timestamp, not the JVM clock, or null on failure; it
	 * leaves lastQuery untouched and logs the fixed SQL instead.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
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
	 * Reads the current row by plain column names, so rs must already be on a row. getInt and
	 * getDouble turn SQL NULL into 0 or 0.0; a null rs returns null.
	 */
	@Override
	public Conceptos getEntityFromRS(ResultSet rs) throws SQLException {
		Conceptos o = null;
		if (rs != null) {
			o = new Conceptos();
            o.setIdper_fac(rs.getString("idper_fac"));
            o.setIdempresa(rs.getInt("idempresa"));
            o.setTabla(rs.getString("tabla"));
            o.setIdtipo(rs.getInt("idtipo"));
            o.setIdnomina_liq(rs.getInt("idnomina_liq"));
            o.setIdconcepto(rs.getInt("idconcepto"));
            o.setCantidad(rs.getDouble("cantidad"));
            o.setUnidad(rs.getString("unidad"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setValorunitario(rs.getDouble("valorunitario"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdclaveprodserv(rs.getInt("idclaveprodserv"));
            o.setIdclaveunidad(rs.getInt("idclaveunidad"));
            o.setDescuento(rs.getDouble("descuento"));
			return o;
		}
		return o;
	}

	/**
	 * Builds this table's model from a joined result set and passes the rest of the row to the
	 * next join's DAO. Columns are read by labels such as alias.importe, so the join query must
	 * expose them under those labels.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Conceptos o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A non-null actual is supplied by the previous DAO in the chain; otherwise this is
			// the first join and its alias is taken by advancing the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Conceptos();
            o.setIdper_fac(rs.getString(alias + ".idper_fac"));
			// index is not used for reading here; it counts the 14 columns so the next DAO gets a
			// position past them, for example 1 in becomes 15 passed on.
			index++;
            o.setIdempresa(rs.getInt(alias + ".idempresa"));
			index++;
            o.setTabla(rs.getString(alias + ".tabla"));
			index++;
            o.setIdtipo(rs.getInt(alias + ".idtipo"));
			index++;
            o.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq"));
			index++;
            o.setIdconcepto(rs.getInt(alias + ".idconcepto"));
			index++;
            o.setCantidad(rs.getDouble(alias + ".cantidad"));
			index++;
            o.setUnidad(rs.getString(alias + ".unidad"));
			index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
            o.setValorunitario(rs.getDouble(alias + ".valorunitario"));
			index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
            o.setIdclaveprodserv(rs.getInt(alias + ".idclaveprodserv"));
			index++;
            o.setIdclaveunidad(rs.getInt(alias + ".idclaveunidad"));
			index++;
            o.setDescuento(rs.getDouble(alias + ".descuento"));
			index++;
			// Recursion goes on while joins remain; the last DAO creates the ModelMap and each
			// level adds its own model on the way back, so one map holds a model per alias.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO comes from the Guice injector by the class stored in the join and
				// receives the same iterator plus the join it should read.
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
	 * Builds, for logging only, an UPDATE naming just the fields whose values differ between
	 * before and after, with values filled in by DBUtils. Identifying columns are compared too,
	 * and the WHERE uses the values from after.
	 */
	private String getShortUpdate(Conceptos before, Conceptos after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE cfdinomina.conceptos SET ";

		// Objects.equals treats two nulls as equal and null versus a value as a change.
		if (! Objects.equals(before.getIdper_fac(), after.getIdper_fac())) { 
			temp += "idper_fac = ?, ";
			lista.add(after.getIdper_fac());
		}
		if (before.getIdempresa() != after.getIdempresa()) { 
			temp += "idempresa = ?, ";
			lista.add(after.getIdempresa());
		}
		if (! Objects.equals(before.getTabla(), after.getTabla())) { 
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if (before.getIdtipo() != after.getIdtipo()) { 
			temp += "idtipo = ?, ";
			lista.add(after.getIdtipo());
		}
		if (before.getIdnomina_liq() != after.getIdnomina_liq()) { 
			temp += "idnomina_liq = ?, ";
			lista.add(after.getIdnomina_liq());
		}
		if (before.getIdconcepto() != after.getIdconcepto()) { 
			temp += "idconcepto = ?, ";
			lista.add(after.getIdconcepto());
		}
		// Doubles compare exactly with !=, so any difference in the stored binary value, however
		// small, adds the column.
		if (before.getCantidad() != after.getCantidad()) { 
			temp += "cantidad = ?, ";
			lista.add(after.getCantidad());
		}
		if (! Objects.equals(before.getUnidad(), after.getUnidad())) { 
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if (! Objects.equals(before.getDescripcion(), after.getDescripcion())) { 
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if (before.getValorunitario() != after.getValorunitario()) { 
			temp += "valorunitario = ?, ";
			lista.add(after.getValorunitario());
		}
		if (before.getImporte() != after.getImporte()) { 
			temp += "importe = ?, ";
			lista.add(after.getImporte());
		}
		if (before.getIdclaveprodserv() != after.getIdclaveprodserv()) { 
			temp += "idclaveprodserv = ?, ";
			lista.add(after.getIdclaveprodserv());
		}
		if (before.getIdclaveunidad() != after.getIdclaveunidad()) { 
			temp += "idclaveunidad = ?, ";
			lista.add(after.getIdclaveunidad());
		}
		if (before.getDescuento() != after.getDescuento()) { 
			temp += "descuento = ?, ";
			lista.add(after.getDescuento());
		}

		// With at least one change, the trailing comma and space (two characters) are cut before
		// the WHERE. Example: only cantidad going 2.0 to 3.5 gives SET cantidad = ? WHERE ...,
		// with 3.5 followed by the six identifying values.
		if (! temp.equals("UPDATE cfdinomina.conceptos SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idconcepto = ?";
			lista.add(after.getIdper_fac());
			lista.add(after.getIdempresa());
			lista.add(after.getTabla());
			lista.add(after.getIdtipo());
			lista.add(after.getIdnomina_liq());
			lista.add(after.getIdconcepto());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// Nothing differs, so edit stores an empty string as lastQuery.
		return "";
	}
}
