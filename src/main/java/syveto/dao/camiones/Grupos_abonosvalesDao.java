/*
 * Reads and writes rows of the camiones.grupos_abonosvales table as Grupos_abonosvales objects.
 * Each operation opens its own connection from the injected Persistencia for the injected server
 * name, runs one prepared statement, and closes the statement, result set and connection in
 * finally. SQL errors are logged and returned as -1 or null instead of being thrown. Every public
 * operation except getCurrentDate first clears lastQuery and then fills it with the statement text
 * with its parameters substituted, so getLastQuery reports only the latest call. The join query
 * chains getMapFromRS through other DAOs taken from the injector, one Join per table.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Grupos_abonosvales;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Grupos_abonosvalesDao  implements GenericDao<Grupos_abonosvales> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Instance state written by almost every method, so it reflects whichever call on this
	 * instance ran last; it is empty if that call failed before binding.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.grupos_abonosvales";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.grupos_abonosvales";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.grupos_abonosvales WHERE idgrupo = ? ";
	/**
	 * Values are positional with no column list, so the bind order in create (idgrupo, idpersonal,
	 * fechamod, horamod, agrupa_abono) must match the table's column order.
	 */
	private static final String INSERT = "INSERT INTO camiones.grupos_abonosvales VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.grupos_abonosvales WHERE idgrupo = ? ";
	/**
	 * idgrupo is bound last and is only used to select the row, so edit can never change a row's
	 * key.
	 */
	private static final String UPDATE = "UPDATE camiones.grupos_abonosvales SET idpersonal = ?, fechamod = ?, horamod = ?, agrupa_abono = ? WHERE idgrupo = ?";


	
	@Inject
	public Grupos_abonosvalesDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Grupos_abonosvales o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn
					.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdgrupo());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o
					.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o
					.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getAgrupa_abono());
			// lastQuery is set before execution so that a failing insert is logged with its full
			// SQL.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
	public int edit(Grupos_abonosvales obj) {
		lastQuery = "";
		Grupos_abonosvales original = find(obj);
		if (original != null) {
			Grupos_abonosvales o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o
						.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o
						.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getAgrupa_abono());
				pp.setInt(i++, o.getIdgrupo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A row count is never negative, so after any successful execution lastQuery
				// becomes the short form, which is an empty string when nothing changed.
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
		} else {
			return -1;
		}
	}

	@Override
	public int remove(Grupos_abonosvales o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdgrupo());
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

	@Override
	public Grupos_abonosvales find(Grupos_abonosvales o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdgrupo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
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
		} else {
			lastQuery = "";
			ModelMap mm = null;
			List<ModelMap> list = new ArrayList<ModelMap>();
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				if (cb == null) {
					ps = conn.prepareStatement(jb.toString());
				} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString()
							+ cb.getPreparedCriteria());
				}
				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +
								cb.getPreparedCriteria(), cb.getValuesList());
					} else {
						lastQuery = jb.toString() + cb.getPreparedCriteria();
					}
				} else {
					lastQuery = jb.toString();
				}

				rs = ps.executeQuery();

				while (rs.next()) {
					// A fresh iterator is passed for each row because getMapFromRS consumes it
					// while walking the joins.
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
	}
	
	@Override
	public List<Grupos_abonosvales> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Grupos_abonosvales o = null;
		List<Grupos_abonosvales> list = new ArrayList<Grupos_abonosvales>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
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
				o = this.getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Grupos_abonosvales> findAll() {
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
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

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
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
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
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
	public Grupos_abonosvales getEntityFromRS(ResultSet rs) throws SQLException {
		Grupos_abonosvales o = null;
		if (rs != null) {
			o = new Grupos_abonosvales();
			o.setIdgrupo(rs.getInt("idgrupo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setAgrupa_abono(rs.getInt("agrupa_abono"));
		} else {
			return null;
		}
		return o;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Grupos_abonosvales o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Grupos_abonosvales();
			o.setIdgrupo(rs.getInt(alias + "." + "idgrupo"));
			// index is not used to read columns here; it only counts the five columns consumed so
			// the next DAO receives the updated position.
			index++;
			o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + "." + "fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + "." + "horamod"));
			index++;
			o.setAgrupa_abono(rs.getInt(alias + "." + "agrupa_abono"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO is resolved from the Join's class through the injector and receives
				// the same iterator, so each table consumes exactly one Join.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao()); 
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);

			return mc;
		} else {
			return null;
		}
	}
	
	/**
	 * Builds a display-only UPDATE containing just the changed columns. Example: if idpersonal
	 * changed from 3 to 5 and nothing else changed, it yields "UPDATE camiones.grupos_abonosvales
	 * SET idpersonal = 5 WHERE idgrupo = …" with the values substituted. It returns "" when
	 * nothing differs.
	 */
	private String getShortUpdate(Grupos_abonosvales before, Grupos_abonosvales after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.grupos_abonosvales SET ";

		if (before.getIdgrupo() != after.getIdgrupo()) {
			temp += "idgrupo = ?, ";
			lista.add(after.getIdgrupo());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old value that differs, including a new null. The
		// else branch covers a null old value with a non-null new one. Both null matches neither.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if (before.getAgrupa_abono() != after.getAgrupa_abono()) {
			temp += "agrupa_abono = ?, ";
			lista.add(after.getAgrupa_abono());
		}

		if (!temp.equals("UPDATE camiones.grupos_abonosvales SET ")) {
			// Drops the trailing ", " left by the last appended column before adding the key
			// condition.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idgrupo = ?";
			lista.add(after.getIdgrupo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

}
