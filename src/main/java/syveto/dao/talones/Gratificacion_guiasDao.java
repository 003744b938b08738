/*
 * Reads and writes rows of talones.gratificacion_guias, keyed by no_guia, through plain JDBC. Each
 * public method opens its own connection with persistencia.connect(server), prepares one
 * statement, binds values through PreparedParams, and closes the result set, statement and
 * connection in finally. Every method except getCurrentDate first resets the shared lastQuery
 * field and then fills it with the rendered SQL, so getLastQuery only reports the most recent call
 * on this instance. edit chains find, the UPDATE and getShortUpdate. The join variant of findBy
 * walks a chain of DAOs through getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Gratificacion_guias;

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

public class Gratificacion_guiasDao implements GenericDao<Gratificacion_guias> {

	/**
	 * Connection source; every operation asks it for a fresh connection and closes that connection
	 * before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection name injected under "Server23" and passed unchanged to persistencia.connect on
	 * each call.
	 */
	protected String server;
	/**
	 * Rendered SQL of the latest call, with parameters filled in; it is also the text passed to
	 * LoggerUtils when a call fails.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.gratificacion_guias";

	private static final String FIND_BY_BASE = "SELECT * FROM talones.gratificacion_guias";

	private static final String FIND_BY_ID = "SELECT * FROM talones.gratificacion_guias WHERE no_guia = ? ";

	/**
	 * Has no column list, so the 14 values bound in create must follow the table's physical column
	 * order: no_guia first, then the same fields in the same order as the UPDATE SET list.
	 */
	private static final String INSERT = "INSERT INTO talones.gratificacion_guias VALUES "
			+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM talones.gratificacion_guias WHERE " + "no_guia = ? ";

	/**
	 * Has 13 SET columns plus no_guia in the WHERE clause as the 14th parameter; edit binds values
	 * in exactly this order.
	 */
	private static final String UPDATE = "UPDATE talones.gratificacion_guias"
			+ " SET " + "idviaje = ?, " + "idoficinaviaje = ?, "
			+ "importemaniobras_guia = ?, " + "importegratificacion_guia = ?, " + "importegratificacionliq_guia = ?, "
		    + "porcgratificacion = ?, " + "idliquidacion = ?, " + "anioliq = ?, "
		    + "idpersonal = ?, " + "fechamod = ?, " + "horamod = ?, "
			+ "importemaniobras_liq = ?, " + "observaciones = ?" + " WHERE " + "no_guia = ?";

	@Inject
	public Gratificacion_guiasDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Gratificacion_guias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setDouble(i++, o.getImportemaniobras_guia());
			pp.setDouble(i++, o.getImportegratificacion_guia());
			pp.setDouble(i++, o.getImportegratificacionliq_guia());
			pp.setDouble(i++, o.getPorcgratificacion());
			pp.setInt(i++, o.getIdliquidacion());
			pp.setInt(i++, o.getAnioliq());
			pp.setInt(i++, o.getIdpersonal());
			// fechamod and horamod are copied into java.sql.Date and java.sql.Time through
			// getTime(); a null field is bound as null instead of failing.
			pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setDouble(i++, o.getImportemaniobras_liq());
			pp.setString(i++, o.getObservaciones());
			
			// lastQuery is set before the statement runs, so a failing insert still logs the full
			// statement text.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Gratificacion_guias obj) {
		lastQuery = "";
		Gratificacion_guias original = find(obj);
		if (original != null) {
			Gratificacion_guias o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setInt(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setDouble(i++, o.getImportemaniobras_guia());
				pp.setDouble(i++, o.getImportegratificacion_guia());
				pp.setDouble(i++, o.getImportegratificacionliq_guia());
				pp.setDouble(i++, o.getPorcgratificacion());
				pp.setInt(i++, o.getIdliquidacion());
				pp.setInt(i++, o.getAnioliq());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setDouble(i++, o.getImportemaniobras_liq());
				pp.setString(i++, o.getObservaciones());
				
				// The key goes last because it fills the WHERE placeholder; the SET list never
				// includes no_guia, so edit cannot change a row's key.
				pp.setString(i++, o.getNo_guia());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A successful executeUpdate returns a count of zero or more, so on success
				// lastQuery is replaced by the shorter diff statement. If no column differs, that
				// statement is "" and lastQuery ends up empty.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Gratificacion_guias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getNo_guia());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Gratificacion_guias find(Gratificacion_guias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
           return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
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
			} else {
				// " WHERE " is inserted only when the criteria carry values. Otherwise
				// getPreparedCriteria() is appended directly with no separator, so such criteria
				// must supply their own leading text.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
				// Each row starts the chain afresh: column index 1, a new iterator over the join
				// list, and no current join, so the first join's alias is taken.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Gratificacion_guias> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Gratificacion_guias o = null;
		List<Gratificacion_guias> list = new ArrayList<>();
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Gratificacion_guias> findAll() {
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
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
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
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			// The result is null when the query yields no row or fails.
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Gratificacion_guias getEntityFromRS(ResultSet rs) throws SQLException {
		Gratificacion_guias o = null;
		if (rs != null) {
			o = new Gratificacion_guias();

            o.setNo_guia(rs.getString("no_guia"));
            o.setIdviaje(rs.getInt("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setImportemaniobras_guia(rs.getDouble("importemaniobras_guia"));
            o.setImportegratificacion_guia(rs.getDouble("importegratificacion_guia"));
            o.setImportegratificacionliq_guia(rs.getDouble("importegratificacionliq_guia"));
            o.setPorcgratificacion(rs.getDouble("porcgratificacion"));
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setAnioliq(rs.getInt("anioliq"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setImportemaniobras_liq(rs.getDouble("importemaniobras_liq"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
		}

		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Gratificacion_guias o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A recursive call passes its join as actual. The top-level call passes null, so the
			// alias is taken from the iterator's first entry.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Gratificacion_guias();

			o.setNo_guia(rs.getString(alias + ".no_guia"));
			// index grows by one for each of the 14 columns read and is passed on to the next DAO.
			// The reads here go by label, not by this position.
			index++;
			o.setIdviaje(rs.getInt(alias + ".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
			index++;
			o.setImportemaniobras_guia(rs.getDouble(alias + ".importemaniobras_guia"));
			index++;
			o.setImportegratificacion_guia(rs.getDouble(alias + ".importegratificacion_guia"));
			index++;
			o.setImportegratificacionliq_guia(rs.getDouble(alias + ".importegratificacionliq_guia"));
			index++;
			o.setPorcgratificacion(rs.getDouble(alias + ".porcgratificacion"));
			index++;
			o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
			index++;
			o.setAnioliq(rs.getInt(alias + ".anioliq"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setImportemaniobras_liq(rs.getDouble(alias + ".importemaniobras_liq"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					// The next DAO class is instantiated through the Guice injector. A join
					// without a DAO class aborts the whole row with a RuntimeException.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
			    // Reached at the end of the join list: this level is the innermost and creates the
			    // empty map the others fill.
			    mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Produces a readable UPDATE listing only the columns whose values differ between the stored
	 * row (before) and the caller's object (after); edit keeps it in lastQuery. Primitive doubles
	 * and ints are compared with !=, so any difference counts. The String fields use null-safe
	 * Objects.equals, except no_guia, which calls equals on before's value.
	 */
	private String getShortUpdate(Gratificacion_guias before, Gratificacion_guias after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.gratificacion_guias SET ";

		if (!before.getNo_guia().equals(after.getNo_guia())) {
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if (before.getIdviaje() != after.getIdviaje()) {
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if (!Objects.equals(before.getIdoficinaviaje(), after.getIdoficinaviaje())) {
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		if (before.getImportemaniobras_guia() != after.getImportemaniobras_guia()) {
			temp += "importemaniobras_guia = ?, ";
			lista.add(after.getImportemaniobras_guia());
		}
		if (before.getImportegratificacion_guia() != after.getImportegratificacion_guia()) {
			temp += "importegratificacion_guia = ?, ";
			lista.add(after.getImportegratificacion_guia());
		}
		if (before.getImportegratificacionliq_guia() != after.getImportegratificacionliq_guia()) {
			temp += "importegratificacionliq_guia = ?, ";
			lista.add(after.getImportegratificacionliq_guia());
		}
		if (before.getPorcgratificacion() != after.getPorcgratificacion()) {
			temp += "porcgratificacion = ?, ";
			lista.add(after.getPorcgratificacion());
		}
		if (before.getIdliquidacion() != after.getIdliquidacion()) {
			temp += "idliquidacion = ?, ";
			lista.add(after.getIdliquidacion());
		}
		if (before.getAnioliq() != after.getAnioliq()) {
			temp += "anioliq = ?, ";
			lista.add(after.getAnioliq());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null before that differs, including an after of null. The
		// else branch catches a before of null with a non-null after. When both are null, the
		// column is not listed.
		if ((before.getFechamod() != null) && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else {
			if ((before.getFechamod() != after.getFechamod()) && ((before.getFechamod() == null) || (after.getFechamod() == null))) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if ((before.getHoramod() != null) && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else {
			if ((before.getHoramod() != after.getHoramod()) && ((before.getHoramod() == null) || (after.getHoramod() == null))) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		if (before.getImportemaniobras_liq() != after.getImportemaniobras_liq()) {
			temp += "importemaniobras_liq = ?, ";
			lista.add(after.getImportemaniobras_liq());
		}
		if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		
		// The statement is only completed when at least one column was appended. The trailing ", "
		// (two characters) is cut and the key condition added. Example: with idviaje and anioliq
		// changed, the text becomes "... SET idviaje = ?, anioliq = ? WHERE no_guia = ?" with the
		// values [idviaje, anioliq, no_guia].
		if (!temp.equals("UPDATE talones.gratificacion_guias SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE no_guia = ?";
			lista.add(after.getNo_guia());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
