/*
 * Reads and writes rows of the contasucursales.saldos table through JDBC, using idcuenta as the
 * key and mapping each row to and from a Saldos object. Every database call gets its own
 * connection from the injected Persistencia for the configured server. Parameters are bound
 * through PreparedParams or setObject, and statement, result set and connection are closed in
 * finally. SQL errors are logged with the rendered statement and reported as -1 or null instead of
 * being thrown. edit first loads the stored row with find, then records a change-only UPDATE built
 * by getShortUpdate. The joined findBy builds a ModelMap per row by chaining getMapFromRS through
 * the DAO of each join.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Saldos;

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

public class SaldosDao implements GenericDao<Saldos> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Cleared at the start of the CRUD, find, findBy and count methods and then set to the
	 * rendered SQL, so after a call it holds only that call's statement; getCurrentDate leaves it
	 * untouched.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.saldos";
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.saldos";
	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.saldos WHERE idcuenta = ? ";
	/**
	 * There is no column list, so the nine values in create must be bound in the table's column
	 * order: idcuenta, mes, anio, saldo_inicial, cargos, abonos, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.saldos VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contasucursales.saldos WHERE idcuenta = ? ";
	/**
	 * idcuenta is the ninth placeholder, so edit binds it after the eight SET values.
	 */
	private static final String UPDATE = "UPDATE contasucursales.saldos SET mes = ?, anio = ?, saldo_inicial = ?, cargos = ?, abonos = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcuenta = ?";

	/**
	 * Guice supplies the server name bound under "Server13"; every connection this DAO opens goes
	 * to that server.
	 */
	@Inject
	public SaldosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Saldos saldo) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, saldo.getIdcuenta());
			pp.setInt(i++, saldo.getMes());
			pp.setInt(i++, saldo.getAnio());
			pp.setDouble(i++, saldo.getSaldo_inicial());
			pp.setDouble(i++, saldo.getCargos());
			pp.setDouble(i++, saldo.getAbonos());
			pp.setInt(i++, saldo.getIdpersonal());
			// Converts the model's java.util.Date to java.sql.Date; a null fechamod binds SQL
			// NULL, and horamod is handled the same way as a java.sql.Time.
			pp.setDate(i++, saldo.getFechamod() != null ? new java.sql.Date(saldo.getFechamod().getTime())
					: null);
			pp.setTime(i++,
					saldo.getHoramod() != null ? new java.sql.Time(saldo.getHoramod().getTime()) : null);
			// Rendered before execution so the catch block logs the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of affected rows, not a generated key: 1 for a
			// successful single-row insert. -1 is returned only after a logged SQLException.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Saldos obj) {
		lastQuery = "";
		// Looks up the stored row by obj's idcuenta; this also overwrites lastQuery. If no row
		// exists, nothing is updated and -1 is returned.
		Saldos original = find(obj);
		if (original != null) {
			Saldos saldo = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, saldo.getMes());
				pp.setInt(i++, saldo.getAnio());
				pp.setDouble(i++, saldo.getSaldo_inicial());
				pp.setDouble(i++, saldo.getCargos());
				pp.setDouble(i++, saldo.getAbonos());
				pp.setInt(i++, saldo.getIdpersonal());
				pp.setDate(i++, saldo.getFechamod() != null ? new java.sql.Date(saldo.getFechamod()
						.getTime()) : null);
				pp.setTime(i++, saldo.getHoramod() != null ? new java.sql.Time(saldo.getHoramod()
						.getTime()) : null);
				pp.setString(i++, saldo.getIdcuenta());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// Replaces the full UPDATE text with the changed columns only. For example,
					// stored mes 3 and new mes 4 with nothing else changed gives UPDATE ... SET
					// mes = ? WHERE idcuenta = ? rendered with 4 and the id. If no field differed,
					// lastQuery becomes an empty string.
					lastQuery = getShortUpdate(original, saldo);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
						.getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;

	}

	@Override
	public int remove(Saldos saldo) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, saldo.getIdcuenta());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Saldos find(Saldos saldo) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, saldo.getIdcuenta());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// Only the first row is mapped, even if several rows share the idcuenta.
				saldo = getEntityFromRS(rs);
				return saldo;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb != null) {
			lastQuery = "";
			ModelMap mm = null;
			List<ModelMap> list = new ArrayList<>();
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				// With no criteria the join text runs as is. " WHERE " is inserted only when there
				// are bound values; otherwise the criteria text is appended directly, with no
				// separator.
				if (cb == null) {
					ps = conn.prepareStatement(jb.toString());
				} else {
					if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
						ps = conn.prepareStatement(jb.toString() + " WHERE "
								+ cb.getPreparedCriteria());
					} else {
						ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
					}
				}

				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						// Values are bound in list order starting at parameter 1, so they must
						// follow the order of the placeholders in getPreparedCriteria.
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
								+ cb.getPreparedCriteria(), cb.getValuesList());
					} else {
						lastQuery = jb.toString() + cb.getPreparedCriteria();
					}
				} else {
					lastQuery = jb.toString();
				}

				rs = ps.executeQuery();

				while (rs.next()) {
					// Each row starts a fresh iterator over the join list at column index 1, so
					// the first join's alias qualifies this DAO's columns.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if (mm != null) {
						list.add(mm);
					}
				}
				return list;
			} catch (Exception ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
						.getStackTrace());
			} finally {
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
		} else {
			// A null JoinBuilder yields an empty list without touching the database.
			return new ArrayList<>();
		}
		// Reached only after a logged exception. Null means failure, and an empty list means no
		// rows matched.
		return null;

	}

	@Override
	public List<Saldos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Saldos saldo = null;
		List<Saldos> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				// With null criteria the base SELECT runs unfiltered; findAll relies on this.
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				saldo = getEntityFromRS(rs);
				if (saldo != null) {
					list.add(saldo);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Saldos> findAll() {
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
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
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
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
			// Uses the database clock, not the JVM's. The returned Timestamp is a java.util.Date
			// subclass.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date fecha = rs.getTimestamp(1);
				return fecha;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
					.getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Saldos getEntityFromRS(ResultSet rs) throws SQLException {
		Saldos saldo = null;
		if (rs != null) {
			saldo = new Saldos();
			saldo.setIdcuenta(rs.getString("idcuenta"));
			saldo.setMes(rs.getInt("mes"));
			saldo.setAnio(rs.getInt("anio"));
			saldo.setSaldo_inicial(rs.getDouble("saldo_inicial"));
			saldo.setCargos(rs.getDouble("cargos"));
			saldo.setAbonos(rs.getDouble("abonos"));
			saldo.setIdpersonal(rs.getInt("idpersonal"));
			saldo.setFechamod(rs.getDate("fechamod"));
			saldo.setHoramod(rs.getTime("horamod"));
			return saldo;

		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Saldos saldo = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is set when a previous DAO in the chain already advanced the iterator to this
			// join. On the first call the iterator is advanced here to take the first join's
			// alias.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}

			saldo = new Saldos();
			saldo.setIdcuenta(rs.getString(alias + ".idcuenta"));
			index++;
			saldo.setMes(rs.getInt(alias + ".mes"));
			index++;
			saldo.setAnio(rs.getInt(alias + ".anio"));
			index++;
			saldo.setSaldo_inicial(rs.getDouble(alias + ".saldo_inicial"));
			index++;
			saldo.setCargos(rs.getDouble(alias + ".cargos"));
			index++;
			saldo.setAbonos(rs.getDouble(alias + ".abonos"));
			index++;
			saldo.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			saldo.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			saldo.setHoramod(rs.getTime(alias + ".horamod"));
			index++;

			// Delegate the remaining joined columns to the next join's DAO
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					// The next DAO is created by the Guice injector from the join's class and
					// continues the recursion with the same iterator. The map it returns already
					// holds the later models.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(
							j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				// The last DAO in the chain creates the map that every earlier DAO adds its model
				// to.
				mc = new ModelMap(new HashMap<>());
			}

			// The model is keyed by its join alias, so aliases in one JoinBuilder must differ or
			// later entries would collide.
			mc.addModel(alias, saldo);
		}
		return mc;
	}

	

	// Builds a loggable UPDATE holding only the columns that changed
	private String getShortUpdate(Saldos before, Saldos after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contasucursales.saldos SET ";

		// Calls equals on the stored idcuenta, so before must have a non-null id. This holds when
		// before comes from find, which matched on it.
		if (!before.getIdcuenta().equals(after.getIdcuenta())) {
			temp += "idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}

		if (before.getMes() != after.getMes()) {
			temp += "mes = ?, ";
			lista.add(after.getMes());
		}

		if (before.getAnio() != after.getAnio()) {
			temp += "anio = ?, ";
			lista.add(after.getAnio());
		}

		// Doubles are compared with !=, so any bit-level difference counts as a change, and a NaN
		// value always counts as changed.
		if (before.getSaldo_inicial() != after.getSaldo_inicial()) {
			temp += "saldo_inicial = ?, ";
			lista.add(after.getSaldo_inicial());
		}

		if (before.getCargos() != after.getCargos()) {
			temp += "cargos = ?, ";
			lista.add(after.getCargos());
		}

		if (before.getAbonos() != after.getAbonos()) {
			temp += "abonos = ?, ";
			lista.add(after.getAbonos());
		}

		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		// Together the two branches mark the date as changed when the stored value is non-null and
		// not equal to the new one, including a new null, or when the stored value is null and the
		// new one is not. Two nulls count as unchanged.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}

		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()
				&& (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// If any column was added, the trailing ", " is cut (two characters) and the key condition
		// is appended. For example, "SET mes = ?, " becomes "SET mes = ? WHERE idcuenta = ?" with
		// after's id as the last value.
		if (!temp.equals("UPDATE contasucursales.saldos SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcuenta = ?";
			lista.add(after.getIdcuenta());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// No differing field gives an empty string, which edit then stores in lastQuery.
		return "";
	}

}
