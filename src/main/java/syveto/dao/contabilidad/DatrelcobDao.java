/*
 * Reads and writes rows of the contabilidad.datrelcob table, keyed by no_rel, idoficina and
 * no_talon, through JDBC prepared statements on a connection that Persistencia opens for the
 * injected server name. Each method opens its own connection and closes the result set, statement
 * and connection in finally, so calls share no open database resources. The one field they share
 * is lastQuery: the data methods reset it and then fill it with the SQL text, values inlined, for
 * logging and for getLastQuery. SQL failures are logged and come back as -1 or null rather than
 * thrown. Rows become Datrelcob objects through getEntityFromRS, or through getMapFromRS when a
 * JoinBuilder chains several DAOs over one joined result.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Datrelcob;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class DatrelcobDao implements GenericDao<Datrelcob> {
	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect on every call; it comes from the Guice binding
	 * named Server13.
	 */
	protected String server;
	/**
	 * Overwritten by each data call on this instance, so getLastQuery only describes the most
	 * recent one.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.datrelcob";
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.datrelcob";
	/**
	 * The placeholders are bound in the order no_rel, idoficina, no_talon; find and remove must
	 * keep that order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.datrelcob WHERE no_rel = ? AND idoficina = ? AND no_talon = ? ";
	/**
	 * Relies on the table's column order, since no column list is given: create binds no_rel,
	 * idoficina, no_talon, remite, importe, fecha in that sequence.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.datrelcob VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.datrelcob WHERE no_rel = ? AND idoficina = ? AND no_talon = ? ";
	/**
	 * The three data columns are bound first and the key last, so edit can change remite, importe
	 * and fecha but never the key.
	 */
	private static final String UPDATE = "UPDATE contabilidad.datrelcob SET remite = ?, importe = ?, fecha = ? WHERE no_rel = ? AND idoficina = ? AND no_talon = ?";


	@Inject
	public DatrelcobDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Datrelcob o) {
		lastQuery = "";
		long key = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++, o.getNo_rel());
			pp.setString(i++, o.getIdoficina());
			pp.setLong(i++, o.getNo_talon());
			pp.setString(i++, o.getRemite());
			pp.setDouble(i++, o.getImporte());
			// A java.util.Date is turned into java.sql.Date through its milliseconds, and a null
			// date is bound as null.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);

			// Set before executing, so the log in catch shows the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public int edit(Datrelcob obj) {
		lastQuery = "";
		int key = -1;
		Datrelcob o;
		Datrelcob original = find(obj);
		if (original != null) {
			o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setString(i++, o.getRemite());
				pp.setDouble(i++, o.getImporte());
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setLong(i++, o.getNo_rel());
				pp.setString(i++, o.getIdoficina());
				pp.setLong(i++, o.getNo_talon());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				if (key >= 0) {
					// Replaces the full UPDATE text with one that lists only the changed columns.
					// For example, if only importe went from 10.0 to 12.5, the text has importe as
					// its only SET column. It is empty when nothing differs.
					lastQuery = getShortUpdate(original, o);
				}
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				key = -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return key;
	}

	@Override
	public int remove(Datrelcob o) {
		lastQuery = "";
		int key = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++, o.getNo_rel());
			pp.setString(i++, o.getIdoficina());
			pp.setLong(i++, o.getNo_talon());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public Datrelcob find(Datrelcob o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong(i++, o.getNo_rel());
			pp.setString(i++, o.getIdoficina());
			pp.setLong(i++, o.getNo_talon());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				// Returning here still runs finally, so the resources are closed.
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			o = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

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
					for (Object obj : cb.getValuesList()) {
						ps.setObject(i++, obj);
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
				// Each row starts a fresh iterator over the joins, so the chain of DAOs is walked
				// from the first join for every row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			list = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Datrelcob> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Datrelcob o = null;
		List<Datrelcob> list = new ArrayList<>();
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
					for (Object obj : cb.getValuesList()) {
						ps.setObject(i++, obj);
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			list = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Datrelcob> findAll() {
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object obj : cb.getValuesList()) {
						ps.setObject(i++, obj);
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
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			rows = -1;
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
		java.util.Date o;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			String sql = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
                    .getStackTrace());
			o = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	@Override
	public Datrelcob getEntityFromRS(ResultSet rs) throws SQLException {
		Datrelcob o = null;

		if (rs != null) {
			o = new Datrelcob();

			o.setNo_rel(rs.getLong("no_rel"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNo_talon(rs.getLong("no_talon"));
			o.setRemite(rs.getString("remite"));
			o.setImporte(rs.getDouble("importe"));
			o.setFecha(rs.getDate("fecha"));
		} else {
			return null;
		}
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Datrelcob o = null;

		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Datrelcob();
			// index counts the columns consumed, six here, and is passed to the next DAO; the
			// reads here go by name only.
			o.setNo_rel(rs.getLong(alias + ".no_rel"));index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));index++;
			o.setNo_talon(rs.getLong(alias + ".no_talon"));index++;
			o.setRemite(rs.getString(alias + ".remite"));index++;
			o.setImporte(rs.getDouble(alias + ".importe"));index++;
			o.setFecha(rs.getDate(alias + ".fecha"));index++;

			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class stops the mapping; findBy with a JoinBuilder catches
				// this and returns null.
				if (j.getDao() == null) {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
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

	// Builds the logged UPDATE with only the columns that changed between both records.
	@SuppressWarnings("unchecked")
    private String getShortUpdate(Datrelcob before, Datrelcob after) throws SQLException {
		ArrayList lista = new ArrayList();
		String temp = "UPDATE contabilidad.datrelcob SET ";
		if (before.getNo_rel() != after.getNo_rel()) {
			temp += "no_rel = ?, ";
			lista.add(after.getNo_rel());
		}
		// before.getIdoficina() must not be null, because equals is called on it.
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (before.getNo_talon() != after.getNo_talon()) {
			temp += "no_talon = ?, ";
			lista.add(after.getNo_talon());
		}
		if (!Objects.equals(before.getRemite(), after.getRemite())) {
			temp += "remite = ?, ";
			lista.add(after.getRemite());
		}
		// Compares the doubles exactly, so any difference, however small, is listed.
		if (before.getImporte() != after.getImporte()) {
			temp += "importe = ?, ";
			lista.add(after.getImporte());
		}
		// This branch covers a stored date that differs from the new one, including a new null
		// date. The else branch covers a stored null date with a new non-null one.
		if ((before.getFecha() != null) && (!before.getFecha().equals(after.getFecha()))) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if ((before.getFecha() != after.getFecha())
				&& ((before.getFecha() == null) || (after.getFecha() == null))) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}

		// If nothing was appended the SET clause is empty, so no statement is produced.
		if (!temp.equals("UPDATE contabilidad.datrelcob SET ")) {
			// Drops the trailing ", " left by the last column added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE no_rel = ? AND idoficina = ? AND no_talon = ?";
			// The key values come from after. edit found the row by those same values, so they
			// also identify the stored row.
			lista.add(after.getNo_rel());
			lista.add(after.getIdoficina());
			lista.add(after.getNo_talon());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
