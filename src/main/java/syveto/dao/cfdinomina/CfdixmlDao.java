/*
 * Reads and writes rows of the cfdinomina.cfdixml table, keyed by five columns (idper_fac,
 * idempresa, tabla, idtipo, idnomina_liq), either as Cfdixml entities or as ModelMap rows built
 * across joined tables. Each data-access method opens its own connection through persistencia for
 * the injected server name, binds parameters in a fixed order, writes a rendered copy of the SQL
 * into lastQuery, and closes everything in finally. An SQLException is logged together with
 * lastQuery, and the method then returns -1 or null instead of throwing. edit runs find before its
 * UPDATE and afterwards overwrites lastQuery with a statement that lists only the changed columns.
 * Joined reads chain getMapFromRS calls from one DAO to the next, each handling one Join from a
 * shared iterator.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Cfdixml;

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

public class CfdixmlDao implements GenericDao<Cfdixml> {

	/**
	 * Source of connections; every query method calls connect(server) and closes that connection
	 * before returning.
	 */
	protected Persistencia persistencia;
	protected String server;

	/**
	 * Overwritten by nearly every call, so it must be read right after the call it describes;
	 * getCurrentDate never sets it.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.cfdixml";

	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.cfdixml";

	/**
	 * The five placeholders are bound in this exact column order by find; DELETE and the UPDATE's
	 * WHERE use the same order.
	 */
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ";

	/**
	 * The nine values are positional, so the table's column order must be: the five key columns,
	 * then xml, UUID, fecha, hora, matching the binds in create.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.cfdixml VALUES (?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM cfdinomina.cfdixml WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ";

	/**
	 * Only the four non-key columns are changed; the key values go into the trailing WHERE at
	 * positions 5 to 9.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.cfdixml SET "
					+ "xml = ?, "
					+ "UUID = ?, "
					+ "fecha = ?, "
					+ "hora = ? "
					+ "WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ?";

	@Inject
	public CfdixmlDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Cfdixml o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdtipo());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setString(i++, o.getXml());
			pp.setString(i++, o.getUUID());
			// A null fecha or hora is bound as SQL NULL; otherwise the java.util value is
			// converted through its epoch milliseconds.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate gives the number of affected rows, not a generated key, so a
			// successful single insert returns 1.
			long key = ps.executeUpdate();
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

	@Override
	public int edit(Cfdixml obj) {
		lastQuery = "";
		// With no stored row for this key the method returns -1 and no UPDATE runs; the stored
		// copy is kept for the diff built afterwards.
		Cfdixml original = find(obj);

		if (original != null) {
			Cfdixml o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getXml());
				pp.setString(i++, o.getUUID());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				pp.setString(i++, o.getIdper_fac());
				pp.setInt(i++, o.getIdempresa());
				pp.setString(i++, o.getTabla());
				pp.setInt(i++, o.getIdtipo());
				pp.setInt(i++, o.getIdnomina_liq());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// After a successful update lastQuery shows only the columns that differed
					// from the stored row, or "" if none differed.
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
		} else {
			return -1;
		}
	}

	@Override
	public int remove(Cfdixml o) {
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

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of rows deleted, so 0 means no row matched the key.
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

	@Override
	public Cfdixml find(Cfdixml o) {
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

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is mapped; with no match the result is null, just as on
			// an SQLException.
			if (!rs.next()) {
				return null;
			}
			// Reassigning the parameter leaves the caller's object unchanged; a new entity is
			// returned.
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

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT text, so an empty list is returned and no
		// connection is opened.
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
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is inserted only when there are bound values; otherwise the criteria text
				// is appended as is, so it must bring its own leading space and keywords.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound with setObject from index 1 in list order, so their order
					// must match the placeholders in getPreparedCriteria.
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
				// Each row starts at column index 1 with a fresh iterator and no current join, so
				// the first Join in the list supplies this table's alias.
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

	@Override
	public List<Cfdixml> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cfdixml o = null;
		List<Cfdixml> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				// A null criteria selects every row; findAll relies on this.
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Cfdixml> findAll() {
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
			// The first column of the first row is the result; if the query returns no row the
			// count stays 0, and -1 means an SQLException occurred.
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

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The timestamp comes from the database server, not the local clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Cfdixml getEntityFromRS(ResultSet rs) throws SQLException {
		Cfdixml o = null;
		if (rs != null) {
			o = new Cfdixml();
			o.setIdper_fac(rs.getString("idper_fac"));
			o.setIdempresa(rs.getInt("idempresa"));
			o.setTabla(rs.getString("tabla"));
			o.setIdtipo(rs.getInt("idtipo"));
			o.setIdnomina_liq(rs.getInt("idnomina_liq"));
			o.setXml(rs.getString("xml"));
			o.setUUID(rs.getString("UUID"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Cfdixml o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A Join passed in by the previous DAO takes priority; otherwise this DAO is first in
			// the chain and takes the next Join from the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Cfdixml();
			// Columns are read by label as alias plus column name, so the join SELECT must expose
			// labels such as "a.idper_fac"; index is only advanced by nine, one per column, for
			// the next DAO.
			o.setIdper_fac(rs.getString(alias + ".idper_fac"));
			index++;
			o.setIdempresa(rs.getInt(alias + ".idempresa"));
			index++;
			o.setTabla(rs.getString(alias + ".tabla"));
			index++;
			o.setIdtipo(rs.getInt(alias + ".idtipo"));
			index++;
			o.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq"));
			index++;
			o.setXml(rs.getString(alias + ".xml"));
			index++;
			o.setUUID(rs.getString(alias + ".UUID"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			// Delegate the next joined table to its own DAO
			if (join.hasNext()) {
				// The next Join's DAO class is instantiated through the injector and given the
				// same iterator, so each DAO uses up one Join. With joins a then b, this call
				// reads a's columns, moves index from 1 to 10, and passes b to b's DAO.
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);

			} else {
				// The last DAO in the chain creates the map; each earlier DAO then adds its entity
				// under its own alias as the calls return.
				mc = new ModelMap(new HashMap());
			}

			mc.addModel(alias, o);

		}
		return mc;
	}

	// Builds an UPDATE statement containing only the columns that changed
	private String getShortUpdate(Cfdixml before, Cfdixml after) throws SQLException {
		ArrayList lista = new ArrayList();
		String temp = "UPDATE cfdinomina.cfdixml SET ";
		if (!before.getIdper_fac().equals(after.getIdper_fac())) {
			temp += "idper_fac = ?, ";
			lista.add(after.getIdper_fac());
		}
		if (before.getIdempresa() != after.getIdempresa()) {
			temp += "idempresa = ?, ";
			lista.add(after.getIdempresa());
		}
		if (!before.getTabla().equals(after.getTabla())) {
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
		if (!before.getXml().equals(after.getXml())) {
			temp += "xml = ?, ";
			lista.add(after.getXml());
		}
		if (!before.getUUID().equals(after.getUUID())) {
			temp += "UUID = ?, ";
			lista.add(after.getUUID());
		}
		// The first branch covers a non-null before that differs, including an after of null; the
		// else branch adds the case of a null before with a non-null after. When both are null
		// they are the same reference, so nothing is added.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha()) {
			if (before.getFecha() == null || after.getFecha() == null) {
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
		}
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora()) {
			if (before.getHora() == null || after.getHora() == null) {
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
		}

		// Equality with the bare prefix means no column differed, so an empty string is returned
		// instead of an UPDATE with no columns.
		if (!temp.equals("UPDATE cfdinomina.cfdixml SET ")) {
			// Drops the trailing ", ", so "SET xml = ?, UUID = ?, " becomes "SET xml = ?, UUID =
			// ?".
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ?";
			lista.add(after.getIdper_fac());
			lista.add(after.getIdempresa());
			lista.add(after.getTabla());
			lista.add(after.getIdtipo());
			lista.add(after.getIdnomina_liq());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

}
