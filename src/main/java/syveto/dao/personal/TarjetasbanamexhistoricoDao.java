/*
 * Reads and writes rows of the personal.tarjetasbanamexhistorico table, each identified by the
 * composite key idtarjeta, fecha and hora. Each public method opens its own connection to the
 * injected server through persistencia, runs one prepared statement, and closes the result set,
 * statement and connection in a finally block. The shared field lastQuery is reset at the start of
 * most calls and then holds the SQL with its values filled in, for logging. SQLExceptions are
 * logged rather than thrown, and the caller sees -1 or null instead. The join variant of findBy
 * builds each row through getMapFromRS, which hands the same result set along a chain of DAOs.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Tarjetasbanamexhistorico;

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
import java.util.Objects;
import java.util.logging.Level;

@SuppressWarnings("unchecked")
public class TarjetasbanamexhistoricoDao implements GenericDao<Tarjetasbanamexhistorico> {
	/**
	 * Opens a new connection for each call; no connection is kept between calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by all methods and overwritten on each call, so one instance used by several threads
	 * can report another call's SQL.
	 */
	protected String lastQuery = "";

	private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.tarjetasbanamexhistorico";
	private final static String FIND_BY_BASE = "SELECT * FROM personal.tarjetasbanamexhistorico";
	/**
	 * The three placeholders are the composite key, bound as idtarjeta, fecha and then hora;
	 * DELETE and the UPDATE WHERE clause use the same order.
	 */
	private final static String FIND_BY_ID = "SELECT * FROM personal.tarjetasbanamexhistorico WHERE idtarjeta = ? AND fecha = ? AND hora = ? ";
	/**
	 * Positional insert with no column list, so the ten values must follow the table's column
	 * order exactly, as create binds them.
	 */
	private final static String INSERT = "INSERT INTO personal.tarjetasbanamexhistorico VALUES (?,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM personal.tarjetasbanamexhistorico WHERE idtarjeta = ? AND fecha = ? AND hora = ? ";
	/**
	 * SET binds seven values and WHERE binds three, so the key fields themselves are never changed
	 * by this statement.
	 */
	private final static String UPDATE = "UPDATE personal.tarjetasbanamexhistorico SET tarjeta = ?, idbanco = ?, idtipo = ?, estatus = ?, idpersonal = ?, vecimiento = ?, numerocuenta = ? WHERE idtarjeta = ? AND fecha = ? AND hora = ?";

	/**
	 * Guice supplies both arguments; the string comes from whatever is bound under the name
	 * Server13.
	 */
	@Inject
	public TarjetasbanamexhistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the update count from executeUpdate (normally 1), not a generated key, or -1 when
	 * the insert throws an SQLException.
	 */
	@Override
	public long create(Tarjetasbanamexhistorico o) {
		lastQuery = "";
		long key = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp;
		Connection conn = persistencia.connect(server);

		try {
			//Prepared infromtion
			ps = conn.prepareStatement(INSERT);
			pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdtarjeta());
			pp.setString(i++, o.getTarjeta());
			pp.setInt(i++, o.getIdbanco());
			pp.setInt(i++, o.getIdtipo());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util dates are converted to java.sql.Date and Time through their
			// millisecond value; a null field is bound as SQL NULL.
			pp.setDate(i++, ((o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null));
			pp.setTime(i++, ((o.getHora() != null) ? new Time(o.getHora().getTime()) : null));
			pp.setDate(i++, ((o.getVecimiento() != null) ? new Date(o.getVecimiento().getTime()) : null));
			pp.setString(i++, o.getNumerocuenta());

			// The rendered SQL is stored before execution so that the catch block can log the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	/**
	 * Returns -1 when no row with the object's key exists or the update fails; otherwise it
	 * returns the affected row count.
	 */
	@Override
	public int edit(Tarjetasbanamexhistorico obj) {
		lastQuery = "";
		int key = 0;
		// The current row is read first for two reasons: to reject missing rows and to serve as
		// the baseline for getShortUpdate.
		Tarjetasbanamexhistorico original = find(obj);
		if (original == null) {
			key = -1;
		} else {
			Tarjetasbanamexhistorico o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			PreparedParams pp;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				pp = new PreparedParams(ps);
				int i = 1;

				// Parameters 1 to 7 fill the SET list and 8 to 10 fill the key, so the binding
				// order must match UPDATE exactly.
				pp.setString(i++, o.getTarjeta());
				pp.setInt(i++, o.getIdbanco());
				pp.setInt(i++, o.getIdtipo());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, ((o.getVecimiento() != null) ? new Date(o.getVecimiento().getTime()) : null));
				pp.setString(i++, o.getNumerocuenta());

				pp.setInt(i++, o.getIdtarjeta());
				pp.setDate(i++, ((o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null));
				pp.setTime(i++, ((o.getHora() != null) ? new Time(o.getHora().getTime()) : null));

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				// On success lastQuery is replaced by the diff-only statement, which is an empty
				// string when no column changed.
				key = ps.executeUpdate();
				
				// Create short descriptionary of changes
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
				
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				key = -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return key;
	}

	/**
	 * Deletes by composite key only, so every other field of o is ignored; returns the deleted row
	 * count (0 when nothing matched) or -1 on error.
	 */
	@Override
	public int remove(Tarjetasbanamexhistorico o) {
		lastQuery = "";
		int key = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdtarjeta());
			pp.setDate(i++, ((o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null));
			pp.setTime(i++, ((o.getHora() != null) ? new Time(o.getHora().getTime()) : null));

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	/**
	 * Looks up the row by the key fields of o and returns a new entity built from that row; the
	 * argument itself is never modified.
	 */
	@Override
	public Tarjetasbanamexhistorico find(Tarjetasbanamexhistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdtarjeta());
			pp.setDate(i++, ((o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null));
			pp.setTime(i++, ((o.getHora() != null) ? new Time(o.getHora().getTime()) : null));

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

			// Only the first row is used; with the full composite key in the WHERE clause at most
			// one row is expected.
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return o;
	}

	/**
	 * A null JoinBuilder returns an empty list without touching the database, and any exception
	 * returns null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}

		lastQuery = "";
		int i;
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>(0);
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// The query is the JoinBuilder's SQL plus the criteria; " WHERE " is added only when
			// the criteria carry bound values, and otherwise the criteria text is appended
			// unchanged.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}
			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound with setObject in list order, so they must line up with the
					// placeholders in getPreparedCriteria.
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
				// Each row gets a fresh iterator starting at index 1, so the join chain is walked
				// from the first alias for every row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;
	}

	/**
	 * Follows the same criteria and WHERE rules as the join variant, but uses FIND_BY_BASE and
	 * maps each row to an entity by plain column name.
	 */
	@Override
	public List<Tarjetasbanamexhistorico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tarjetasbanamexhistorico o = null;
		List<Tarjetasbanamexhistorico> list = new ArrayList<Tarjetasbanamexhistorico>(0);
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;
	}

	/**
	 * The null criteria select every row of the table with no filter.
	 */
	@Override
	public List<Tarjetasbanamexhistorico> findAll() {
		return findBy(null);
	}

	/**
	 * The query is expected to return the count in its first column; when no row comes back the
	 * result stays 0, and an SQLException gives -1.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		int rows = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

	/**
	 * Asks the database, not the JVM, for the current time; returns null on error or an empty
	 * result.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if (rs.next()) {
				return rs.getTimestamp(1);
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads columns by bare name, so the result set must not hold two columns with the same name,
	 * as can happen with joined tables.
	 */
	@Override
	public Tarjetasbanamexhistorico getEntityFromRS(ResultSet rs) throws SQLException {
		Tarjetasbanamexhistorico o = null;
		if (rs != null) {
			o = new Tarjetasbanamexhistorico();

			o.setIdtarjeta(rs.getInt("idtarjeta"));
			o.setTarjeta(rs.getString("tarjeta"));
			o.setIdbanco(rs.getInt("idbanco"));
			o.setIdtipo(rs.getInt("idtipo"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setVecimiento(rs.getDate("vecimiento"));
			o.setNumerocuenta(rs.getString("numerocuenta"));

			return o;
		} else {
			return null;
		}
	}

	/**
	 * Reads this table's columns using the alias prefix, then lets the DAO of the next join add
	 * its own model to the same map.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Tarjetasbanamexhistorico o = null;
		Join j;

		if (rs != null && join != null) {
			String alias = null;

			// A given actual Join supplies the alias; otherwise this DAO is the first in the chain
			// and takes the first join from the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				j = join.next();
				alias = j.getAlias();
			}

			o = new Tarjetasbanamexhistorico();

			o.setIdtarjeta(rs.getInt(alias + ".idtarjeta"));
			// index counts the ten columns consumed even though reading is by label; starting at
			// 1, the next DAO receives 11.
			index++;
			o.setTarjeta(rs.getString(alias + ".tarjeta"));
			index++;
			o.setIdbanco(rs.getInt(alias + ".idbanco"));
			index++;
			o.setIdtipo(rs.getInt(alias + ".idtipo"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setVecimiento(rs.getDate(alias + ".vecimiento"));
			index++;
			o.setNumerocuenta(rs.getString(alias + ".numerocuenta"));
			index++;

			// Recursion ends at the last join, where an empty ModelMap is created; each earlier
			// DAO then adds its model on the way back.
			if (join.hasNext()) {
				j = join.next();

				// Every join after the first needs a DAO class, because the DAO instance is looked
				// up through the injector.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap());
			}
			// Each model is stored under its own alias, so aliases must be unique within one
			// JoinBuilder.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Create a short update description to avoid the saving of whole lines edited.
	 * @param before
	 * @param after
	 * @return String
	 * @throws SQLException
	 */
	private String getShortUpdate(Tarjetasbanamexhistorico before, Tarjetasbanamexhistorico after) throws SQLException {
		// lista collects the new values in the order their placeholders are appended, followed at
		// the end by the three key values for the WHERE clause.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.tarjetasbanamexhistorico SET ";

		// A primitive int compares by value; the String fields use Objects.equals, so two nulls
		// count as no change.
		if (before.getIdtarjeta() != after.getIdtarjeta()) {
			temp = temp + "idtarjeta = ?, ";
			lista.add(after.getIdtarjeta());
		}

		if (!Objects.equals(before.getTarjeta(), after.getTarjeta())) {
			temp = temp + "tarjeta = ?, ";
			lista.add(after.getTarjeta());
		}

		if (before.getIdbanco() != after.getIdbanco()) {
			temp = temp + "idbanco = ?, ";
			lista.add(after.getIdbanco());
		}

		if (before.getIdtipo() != after.getIdtipo()) {
			temp = temp + "idtipo = ?, ";
			lista.add(after.getIdtipo());
		}

		if (before.getEstatus() != after.getEstatus()) {
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		// Covers every null case for the date fields: non-null before compares with equals, a null
		// before with a non-null after is caught by the else branch, and both null counts as no
		// change.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha()) {
			if (before.getFecha() == null || after.getFecha() == null) {
				temp = temp + "fecha = ?, ";
				lista.add(after.getFecha());
			}
		}

		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp = temp + "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora()) {
			if (before.getHora() == null || after.getHora() == null) {
				temp = temp + "hora = ?, ";
				lista.add(after.getHora());
			}
		}

		if (before.getVecimiento() != null && !before.getVecimiento().equals(after.getVecimiento())) {
			temp = temp + "vecimiento = ?, ";
			lista.add(after.getVecimiento());
		} else if (before.getVecimiento() != after.getVecimiento()) {
			if (before.getVecimiento() == null || after.getVecimiento() == null) {
				temp = temp + "vecimiento = ?, ";
				lista.add(after.getVecimiento());
			}
		}

		if (!Objects.equals(before.getNumerocuenta(), after.getNumerocuenta())) {
			temp = temp + "numerocuenta = ?, ";
			lista.add(after.getNumerocuenta());
		}

		// Unchanged text means no field differed, and then an empty string is returned instead of
		// a statement.
		if (!temp.equals("UPDATE personal.tarjetasbanamexhistorico SET ")) {
			// Removes the trailing ", " left by the last SET item, for example "SET tarjeta = ?, "
			// becomes "SET tarjeta = ?".
			temp = temp.substring(0, temp.length() - 2);
			// The key comes from after; in edit it matches before, because find looked the row up
			// with the same key.
			temp = temp + " WHERE idtarjeta = ? AND fecha = ? AND hora = ?";
			lista.add(after.getIdtarjeta());
			lista.add(after.getFecha());
			lista.add(after.getHora());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} 
		else {
			return "";
		}
	}
}
