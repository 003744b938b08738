/*
 * Reads and writes rows of the camiones.entradashistorico table through JDBC, turning each row
 * into an Entradashistorico object column by column and back. Each public database operation opens
 * its own connection from the injected Persistencia for the configured server, binds parameters by
 * position in a fixed column order, and closes what it opened in a finally block. Every operation
 * except getCurrentDate first clears the shared lastQuery field and then stores a readable
 * rendering of its SQL there, which goes to the logger on failure and can be read back by callers
 * afterwards. Failures are reported as -1 or null, not exceptions. Joined queries build one
 * ModelMap per row by passing the same result set along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Entradashistorico;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Entradashistorico, so other DAOs can reach it through the
 * injector when a join chain names this class.
 */
public class EntradashistoricoDao  implements GenericDao<Entradashistorico> {

	/**
	 * Source of connections; each call asks it for a fresh connection to the server named below.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name handed to Persistencia.connect on every call; it is fixed at construction.
	 */
	protected String server;
	/**
	 * Shared by all calls on one instance, so after several calls it holds the text from whichever
	 * ran last.
	 */
	protected String lastQuery = "";

	/**
	 * Built by Guice, which supplies the Persistencia and the string bound under the name
	 * Server13.
	 */
	@Inject
	public EntradashistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Base for getCount(cb); criteria text may be appended after it, so it ends without a WHERE
	 * clause.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.entradashistorico";
	/**
	 * Base for findBy(cb) and findAll; criteria are appended to it in the same way.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.entradashistorico";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.entradashistorico WHERE identradahistorico = ? ";
	/**
	 * Positional insert with no column list, so the values follow the table's column order; the
	 * leading null leaves the key column for the database to fill, and create binds the remaining
	 * placeholders in that same order.
	 */
	private static final String INSERT = "INSERT INTO camiones.entradashistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.entradashistorico WHERE identradahistorico = ? ";
	/**
	 * Sets every column except the key, which is the final parameter in the WHERE clause; edit
	 * binds the key last for that reason.
	 */
	private static final String UPDATE = "UPDATE camiones.entradashistorico SET identrada = ?, noeconomico = ?, tipounidad = ?, fechamod = ?, horamod = ?, idpersonal = ?, idpatio = ?, idestatus = ?, claveautoriza = ?, idoficinaorigen = ?, edounidad = ?, remolque = ?, esquimico = ?, liquida = ?, idviaje = ?, idoficinaviaje = ?, pendienteestatus = ?, idoficinadestino = ?, tipodestino = ?, preliquidando = ?, tipoviaje = ?, fechadiaspatio = ?, horadiaspatio = ?, idestatuspizarron = ?, candado = ? WHERE identradahistorico = ?";

	/**
	 * Inserts one row and returns its generated key, or -1 on an SQLException; the object's own
	 * identradahistorico is not sent.
	 */
	@Override
	public long create(Entradashistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new key.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// Parameter position advances with each setter, so reordering these calls shifts every
			// later value into the wrong column.
			int i = 1;
			pp.setLong(i++, o.getIdentrada());
			pp.setInt(i++, o.getNoeconomico());
			pp.setInt(i++, o.getTipounidad());
			// java.util.Date values are turned into java.sql.Date and java.sql.Time from their
			// millisecond value; a null field is passed to PreparedParams as null.
			pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdpatio());
			pp.setInt(i++, o.getIdestatus());
			pp.setString(i++, o.getClaveautoriza());
			pp.setString(i++, o.getIdoficinaorigen());
			pp.setInt(i++, o.getEdounidad());
			pp.setString(i++, o.getRemolque());
			pp.setInt(i++, o.getEsquimico());
			pp.setInt(i++, o.getLiquida());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setInt(i++, o.getPendienteestatus());
			pp.setString(i++, o.getIdoficinadestino());
			pp.setInt(i++, o.getTipodestino());
			pp.setInt(i++, o.getPreliquidando());
			pp.setInt(i++, o.getTipoviaje());
			pp.setDate(i++, (o.getFechadiaspatio() != null ? new Date(o.getFechadiaspatio().getTime()) : null));
			pp.setTime(i++, (o.getHoradiaspatio() != null ? new Time(o.getHoradiaspatio().getTime()) : null));
			pp.setInt(i++, o.getIdestatuspizarron());
			pp.setString(i++, o.getCandado());
			// Stored before execution so the logger in the catch block receives the statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Starts as the affected-row count and is replaced by the generated key when the
			// driver returns one; for example, one inserted row gives 1, and a returned key of
			// 4812 makes the method return 4812.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			// Runs whether the insert succeeded or threw, releasing the result set, statement and
			// connection.
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Updates the row whose identradahistorico matches obj, returning the affected-row count, or
	 * -1 when no such row exists or the update throws.
	 */
	@Override
	public int edit(Entradashistorico obj) {
		lastQuery = "";
		// Loads the stored row first; find clears lastQuery and uses its own connection, which is
		// closed before the update opens another.
		Entradashistorico original = this.find(obj);
		if (original != null) {
			Entradashistorico o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setLong(i++, o.getIdentrada());
				pp.setInt(i++, o.getNoeconomico());
				pp.setInt(i++, o.getTipounidad());
				pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
				pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIdpatio());
				pp.setInt(i++, o.getIdestatus());
				pp.setString(i++, o.getClaveautoriza());
				pp.setString(i++, o.getIdoficinaorigen());
				pp.setInt(i++, o.getEdounidad());
				pp.setString(i++, o.getRemolque());
				pp.setInt(i++, o.getEsquimico());
				pp.setInt(i++, o.getLiquida());
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setInt(i++, o.getPendienteestatus());
				pp.setString(i++, o.getIdoficinadestino());
				pp.setInt(i++, o.getTipodestino());
				pp.setInt(i++, o.getPreliquidando());
				pp.setInt(i++, o.getTipoviaje());
				pp.setDate(i++, (o.getFechadiaspatio() != null ? new Date(o.getFechadiaspatio().getTime()) : null));
				pp.setTime(i++, (o.getHoradiaspatio() != null ? new Time(o.getHoradiaspatio().getTime()) : null));
				pp.setInt(i++, o.getIdestatuspizarron());
				pp.setString(i++, o.getCandado());
				pp.setLong(i++, o.getIdentradahistorico());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				// A count of 0 means no row matched the key at execution time, even though find
				// saw one just before.
				int key = ps.executeUpdate();
				// executeUpdate does not return a negative count on success, so every completed
				// update replaces the full statement text with the shorter form listing only the
				// changed columns, or with an empty string when nothing differed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Deletes by identradahistorico alone; other fields of o are ignored, and the result is the
	 * affected-row count (0 when the key is absent) or -1 on error.
	 */
	@Override
	public int remove(Entradashistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdentradahistorico());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only o's identradahistorico is read; the returned object is a new instance, and the argument
	 * itself is left unchanged because only the local reference is reassigned.
	 */
	@Override
	public Entradashistorico find(Entradashistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdentradahistorico());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The key column selects at most one row here, so only the first row is read.
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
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
	}

	/**
	 * Runs a join query and returns one ModelMap per row; a null JoinBuilder yields an empty list
	 * without touching the database, while any failure yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With no criteria the join SQL runs as is. With bound values the criteria follow "
			// WHERE "; for example, if getPreparedCriteria returned "idpatio = ?" with values [7],
			// the SQL becomes the join text plus " WHERE idpatio = ?". Without values the criteria
			// text is appended directly.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order from position 1, so the list must follow the
					// order of the ? marks in the criteria.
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
				// A fresh iterator is taken for every row so that each row's mapping starts again
				// at the first join.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch(Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}	

	/**
	 * Returns every row matching the criteria as Entradashistorico objects; a null builder returns
	 * the whole table, no rows give an empty list, and an SQLException gives null.
	 */
	@Override
	public List<Entradashistorico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Entradashistorico o = null;
		List<Entradashistorico> list = new ArrayList<Entradashistorico>();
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Entradashistorico> findAll() {
		// A null builder takes the branch that runs FIND_BY_BASE with no criteria.
		return findBy(null);
	}

	/**
	 * Counts with a caller-supplied base query, which must return the count in its first column;
	 * criteria are joined to it as in findBy. Returns 0 if the query yields no row and -1 on
	 * error.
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
			// Only the first column of the first row is read; any further rows or columns are
			// ignored.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts this table using GET_COUNT as the base.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		// Counts every row, since no criteria are appended.
		return getCount(null);
	}

	/**
	 * Returns the database server's current timestamp rather than the JVM clock's, or null on
	 * error; it leaves lastQuery unchanged.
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
				// The java.sql.Timestamp is returned as a java.util.Date, its supertype.
				java.util.Date o = rs.getTimestamp(1);
				return o;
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
	 * Maps the row the cursor is on by column name, so the caller must already have called next();
	 * a null result set gives null. Per JDBC, getInt and getLong return 0 for SQL NULL, so numeric
	 * fields cannot tell NULL from 0.
	 */
	@Override
	public Entradashistorico getEntityFromRS(ResultSet rs) throws SQLException {
		Entradashistorico o = null;
		if (rs != null) {
			o = new Entradashistorico();
			o.setIdentradahistorico(rs.getLong("identradahistorico"));
			o.setIdentrada(rs.getLong("identrada"));
			o.setNoeconomico(rs.getInt("noeconomico"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdpatio(rs.getInt("idpatio"));
			o.setIdestatus(rs.getInt("idestatus"));
			o.setClaveautoriza(rs.getString("claveautoriza"));
			o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
			o.setEdounidad(rs.getInt("edounidad"));
			o.setRemolque(rs.getString("remolque"));
			o.setEsquimico(rs.getInt("esquimico"));
			o.setLiquida(rs.getInt("liquida"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setPendienteestatus(rs.getInt("pendienteestatus"));
			o.setIdoficinadestino(rs.getString("idoficinadestino"));
			o.setTipodestino(rs.getInt("tipodestino"));
			o.setPreliquidando(rs.getInt("preliquidando"));
			o.setTipoviaje(rs.getInt("tipoviaje"));
			o.setFechadiaspatio(rs.getDate("fechadiaspatio"));
			o.setHoradiaspatio(rs.getTime("horadiaspatio"));
			o.setIdestatuspizarron(rs.getInt("idestatuspizarron"));
			o.setCandado(rs.getString("candado"));
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Maps this entity's columns from one row of a joined query, then hands the same row to the
	 * next join's DAO. The first call receives actual as null and takes its alias from the
	 * iterator; later calls receive the Join that the previous DAO already consumed, so no join is
	 * skipped.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Entradashistorico o = null;
		if(rs != null && join != null){
			String alias = null;
			// The alias prefixes every column label, so the result set must resolve names of the
			// form alias.column.
			if(actual != null){
				alias = actual.getAlias();
			} else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Entradashistorico();
			o.setIdentradahistorico(rs.getLong(alias + ".identradahistorico"));
			// index advances once per column read; this entity reads 26 columns, so a chain
			// entered with index 1 hands index 27 to the next DAO. Columns here are read by label,
			// not by index.
			index++;
			o.setIdentrada(rs.getLong(alias + ".identrada"));
			index++;
			o.setNoeconomico(rs.getInt(alias + ".noeconomico"));
			index++;
			o.setTipounidad(rs.getInt(alias + ".tipounidad"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setIdpatio(rs.getInt(alias + ".idpatio"));
			index++;
			o.setIdestatus(rs.getInt(alias + ".idestatus"));
			index++;
			o.setClaveautoriza(rs.getString(alias + ".claveautoriza"));
			index++;
			o.setIdoficinaorigen(rs.getString(alias + ".idoficinaorigen"));
			index++;
			o.setEdounidad(rs.getInt(alias + ".edounidad"));
			index++;
			o.setRemolque(rs.getString(alias + ".remolque"));
			index++;
			o.setEsquimico(rs.getInt(alias + ".esquimico"));
			index++;
			o.setLiquida(rs.getInt(alias + ".liquida"));
			index++;
			o.setIdviaje(rs.getLong(alias + ".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
			index++;
			o.setPendienteestatus(rs.getInt(alias + ".pendienteestatus"));
			index++;
			o.setIdoficinadestino(rs.getString(alias + ".idoficinadestino"));
			index++;
			o.setTipodestino(rs.getInt(alias + ".tipodestino"));
			index++;
			o.setPreliquidando(rs.getInt(alias + ".preliquidando"));
			index++;
			o.setTipoviaje(rs.getInt(alias + ".tipoviaje"));
			index++;
			o.setFechadiaspatio(rs.getDate(alias + ".fechadiaspatio"));
			index++;
			o.setHoradiaspatio(rs.getTime(alias + ".horadiaspatio"));
			index++;
			o.setIdestatuspizarron(rs.getInt(alias + ".idestatuspizarron"));
			index++;
			o.setCandado(rs.getString(alias + ".candado"));
			index++;
			// Consumes the next join, if any, and lets its DAO finish the row; each level adds its
			// own model to the returned map as the calls unwind.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					// A Join without a DAO class aborts mapping of the row; findBy(cb, jb) catches
					// this and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				} else {
					// The DAO for the next join is looked up through the injector once per row and
					// join.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);	
				}
			} else {
				// Only the last DAO in the chain creates the map, so each row gets exactly one
				// ModelMap shared by all levels.
				mc = new ModelMap(new HashMap<String,Object>());
			}
			// Every entity in the row is stored under its join alias, which callers use to
			// retrieve it.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE listing only the columns whose values differ between the stored row
	 * and the edited object, for lastQuery; it is never executed. Integers are compared with !=,
	 * strings with equals on the stored value, and dates and times with equals plus a separate
	 * null check.
	 */
	private String getShortUpdate(Entradashistorico before, Entradashistorico after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		// For example, if only idpatio changed from 3 to 5, the result is this prefix plus
		// "idpatio = ?" and the WHERE clause, rendered with 5 and the key.
		String temp = "UPDATE camiones.entradashistorico SET ";
		//Comparando identradahistorico
		if (before.getIdentradahistorico() != after.getIdentradahistorico()) {
			// before was loaded by find using after's key, so this column normally matches and is
			// skipped.
			temp += "identradahistorico = ?, ";
			lista.add(after.getIdentradahistorico());
		}
		//Comparando identrada
		if (before.getIdentrada() != after.getIdentrada()) {
			temp += "identrada = ?, ";
			lista.add(after.getIdentrada());
		}
		//Comparando noeconomico
		if (before.getNoeconomico() != after.getNoeconomico()) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		//Comparando tipounidad
		if (before.getTipounidad() != after.getTipounidad()) {
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		//Comparando fechamod
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()) {
			if (before.getFechamod() == null || after.getFechamod() == null) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		//Comparando horamod
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()) {
			if (before.getHoramod() == null || after.getHoramod() == null) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		//Comparando idpersonal
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		//Comparando idpatio
		if (before.getIdpatio() != after.getIdpatio()) {
			temp += "idpatio = ?, ";
			lista.add(after.getIdpatio());
		}
		//Comparando idestatus
		if (before.getIdestatus() != after.getIdestatus()) {
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		//Comparando claveautoriza
		if (!before.getClaveautoriza().equals(after.getClaveautoriza())) {
			temp += "claveautoriza = ?, ";
			lista.add(after.getClaveautoriza());
		}
		//Comparando idoficinaorigen
		if (!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())) {
			temp += "idoficinaorigen = ?, ";
			lista.add(after.getIdoficinaorigen());
		}
		//Comparando edounidad
		if (before.getEdounidad() != after.getEdounidad()) {
			temp += "edounidad = ?, ";
			lista.add(after.getEdounidad());
		}
		//Comparando remolque
		if (!before.getRemolque().equals(after.getRemolque())) {
			temp += "remolque = ?, ";
			lista.add(after.getRemolque());
		}
		//Comparando esquimico
		if (before.getEsquimico() != after.getEsquimico()) {
			temp += "esquimico = ?, ";
			lista.add(after.getEsquimico());
		}
		//Comparando liquida
		if (before.getLiquida() != after.getLiquida()) {
			temp += "liquida = ?, ";
			lista.add(after.getLiquida());
		}
		//Comparando idviaje
		if (before.getIdviaje() != after.getIdviaje()) {
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		//Comparando idoficinaviaje
		if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		//Comparando pendienteestatus
		if (before.getPendienteestatus() != after.getPendienteestatus()) {
			temp += "pendienteestatus = ?, ";
			lista.add(after.getPendienteestatus());
		}
		//Comparando idoficinadestino
		if (!before.getIdoficinadestino().equals(after.getIdoficinadestino())) {
			temp += "idoficinadestino = ?, ";
			lista.add(after.getIdoficinadestino());
		}
		//Comparando tipodestino
		if (before.getTipodestino() != after.getTipodestino()) {
			temp += "tipodestino = ?, ";
			lista.add(after.getTipodestino());
		}
		//Comparando preliquidando
		if (before.getPreliquidando() != after.getPreliquidando()) {
			temp += "preliquidando = ?, ";
			lista.add(after.getPreliquidando());
		}
		//Comparando tipoviaje
		if (before.getTipoviaje() != after.getTipoviaje()) {
			temp += "tipoviaje = ?, ";
			lista.add(after.getTipoviaje());
		}
		//Comparando fechadiaspatio
		if (before.getFechadiaspatio() != null && !before.getFechadiaspatio().equals(after.getFechadiaspatio())) {
			temp += "fechadiaspatio = ?, ";
			lista.add(after.getFechadiaspatio());
		} else if (before.getFechadiaspatio() != after.getFechadiaspatio()) {
			if (before.getFechadiaspatio() == null || after.getFechadiaspatio() == null) {
				temp += "fechadiaspatio = ?, ";
				lista.add(after.getFechadiaspatio());
			}
		}
		//Comparando horadiaspatio
		if (before.getHoradiaspatio() != null && !before.getHoradiaspatio().equals(after.getHoradiaspatio())) {
			temp += "horadiaspatio = ?, ";
			lista.add(after.getHoradiaspatio());
		} else if (before.getHoradiaspatio() != after.getHoradiaspatio()) {
			if (before.getHoradiaspatio() == null || after.getHoradiaspatio() == null) {
				temp += "horadiaspatio = ?, ";
				lista.add(after.getHoradiaspatio());
			}
		}
		//Comparando idestatuspizarron
		if (before.getIdestatuspizarron() != after.getIdestatuspizarron()) {
			temp += "idestatuspizarron = ?, ";
			lista.add(after.getIdestatuspizarron());
		}
		//Comparando candado
		if (!before.getCandado().equals(after.getCandado())) {
			temp += "candado = ?, ";
			lista.add(after.getCandado());
		}
		// No column differed, so edit stores an empty string in lastQuery.
		if (temp.equals("UPDATE camiones.entradashistorico SET ")) {
			return "";
		}
		// Removes the trailing ", " left by the last column added.
		temp = temp.substring(0, temp.length() - 2);
		temp += " WHERE identradahistorico = ?";
		// The key is added last to match the single ? in the WHERE clause that follows every SET
		// column.
		lista.add(after.getIdentradahistorico());
		// DBUtils substitutes the collected values into the ? marks in list order, which is why
		// each value is added to the list right after its column text.
		return DBUtils.getQueryFromprepareStatement(temp, lista); 
	}

}
