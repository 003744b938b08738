/*
 * Maps rows of the seguromercancias.indice_co table to Indice_co objects and back, through the
 * GenericDao operations of insert, update, delete, lookup by key, criteria search, join search and
 * count. Every public method that queries opens its own connection from the injected Persistencia
 * for the configured server name and closes statement, result set and connection in its finally
 * block. Methods record their rendered SQL in lastQuery before running it, so a failure is logged
 * together with the query that caused it. Errors are logged, not thrown: callers get -1 or null
 * instead.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Indice_co;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * The server name comes from the Guice binding named "Server13" and is passed to
 * persistencia.connect on every call.
 */
public class Indice_coDao implements GenericDao<Indice_co> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared state across calls: each method that records a query first resets this to empty, so
	 * it describes only the most recent operation on this instance.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.indice_co";
	private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.indice_co";
	private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.indice_co WHERE idindice_co = ? ";
	/**
	 * The first column gets null so the database supplies the key, which create reads back through
	 * the generated keys; the eight placeholders must follow the table's column order.
	 */
	private static final String INSERT = "INSERT INTO seguromercancias.indice_co VALUES (null,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM seguromercancias.indice_co WHERE idindice_co = ? ";
	/**
	 * The key placeholder is last, so edit binds idindice_co after the eight data columns.
	 */
	private static final String UPDATE = "UPDATE seguromercancias.indice_co SET idbitacora_entrega = ?, empaque = ?, bultos = ?, bultos_documentados = ?, que_contiene = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idindice_co = ?";

	@Inject
	public Indice_coDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Indice_co o) {
		// The eight values are bound in the INSERT column order; null dates and times stay null
		// instead of being converted to java.sql types.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.sql.Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdbitacora_entrega());
			pp.setString(i++, o.getEmpaque());
			pp.setInt(i++, o.getBultos());
			pp.setInt(i++, o.getBultos_documentados());
			pp.setString(i++, o.getQue_contiene());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count and is replaced by the generated id when the
			// driver returns one, so callers get the new id, or the row count if no key came back.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1L;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Indice_co obj) {
		// Loads the stored row first; if no row has this id, or the lookup fails, nothing is
		// updated and -1 is returned.
		lastQuery = "";
		Indice_co original = this.find(obj);
		if (original != null) {
			Indice_co o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			java.sql.Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdbitacora_entrega());
				pp.setString(i++, o.getEmpaque());
				pp.setInt(i++, o.getBultos());
				pp.setInt(i++, o.getBultos_documentados());
				pp.setString(i++, o.getQue_contiene());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
				pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
				pp.setLong(i++, o.getIdindice_co());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update lastQuery is replaced by the shorter statement with
				// only the changed columns; when nothing differed that statement is empty.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Indice_co o) {
		// Only idindice_co is read from the argument; the result is the deleted-row count, 0 when
		// the id does not exist.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.sql.Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdindice_co());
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
	public Indice_co find(Indice_co o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.sql.Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdindice_co());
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

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.sql.Connection conn = persistencia.connect(server);
		try {
			// With bound values the criteria follow " WHERE "; with none the criteria text is
			// appended as is, so it must carry its own leading keyword or space, e.g. " ORDER BY
			// bultos".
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
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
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
				// A fresh iterator per row lets getMapFromRS walk the whole join chain again from
				// the first join.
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
	public java.util.List<Indice_co> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Indice_co o = null;
		List<Indice_co> list = new ArrayList<Indice_co>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.sql.Connection conn = persistencia.connect(server);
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
	public java.util.List<Indice_co> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		java.sql.Connection conn = persistencia.connect(server);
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
		java.util.Date o;
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.sql.Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Indice_co getEntityFromRS(ResultSet rs) throws SQLException {
		Indice_co o = null;
		if (rs != null) {
			o = new Indice_co();
			o.setIdindice_co(rs.getLong("idindice_co"));
			o.setIdbitacora_entrega(rs.getInt("idbitacora_entrega"));
			o.setEmpaque(rs.getString("empaque"));
			o.setBultos(rs.getInt("bultos"));
			o.setBultos_documentados(rs.getInt("bultos_documentados"));
			o.setQue_contiene(rs.getString("que_contiene"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, java.util.Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Indice_co o = null;
		if (rs != null && join != null) {
			String alias = null;
			// On the first call actual is null, so the first Join from the iterator supplies this
			// table's alias; later links receive their Join from the previous DAO.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Indice_co();
			o.setIdindice_co(rs.getLong(alias + ".idindice_co"));
			// index is not used to read columns here; it only counts the nine columns consumed and
			// is passed on to the next DAO.
			++index;
			o.setIdbitacora_entrega(rs.getInt(alias + ".idbitacora_entrega"));
			++index;
			o.setEmpaque(rs.getString(alias + ".empaque"));
			++index;
			o.setBultos(rs.getInt(alias + ".bultos"));
			++index;
			o.setBultos_documentados(rs.getInt(alias + ".bultos_documentados"));
			++index;
			o.setQue_contiene(rs.getString(alias + ".que_contiene"));
			++index;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			++index;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			++index;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			++index;
			// The last DAO in the chain creates the empty ModelMap and each earlier DAO adds its
			// model on the way back, so the map ends up holding one entry per alias.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO class is resolved through the injector, so it must be bound there
				// and implement GenericDao.
				GenericDao<?> dao = (GenericDao<?>) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE with only the changed columns, used as the logged query
	private String getShortUpdate(Indice_co before, Indice_co after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE seguromercancias.indice_co SET ";
		if (before.getIdindice_co() != after.getIdindice_co()) {
			temp += "idindice_co = ?, ";
			lista.add(after.getIdindice_co());
		}
		if (before.getIdbitacora_entrega() != after.getIdbitacora_entrega()) {
			temp += "idbitacora_entrega = ?, ";
			lista.add(after.getIdbitacora_entrega());
		}
		if (!Objects.equals(before.getEmpaque(), after.getEmpaque())) {
			temp += "empaque = ?, ";
			lista.add(after.getEmpaque());
		}
		if (before.getBultos() != after.getBultos()) {
			temp += "bultos = ?, ";
			lista.add(after.getBultos());
		}
		if (before.getBultos_documentados() != after.getBultos_documentados()) {
			temp += "bultos_documentados = ?, ";
			lista.add(after.getBultos_documentados());
		}
		if (!Objects.equals(before.getQue_contiene(), after.getQue_contiene())) {
			temp += "que_contiene = ?, ";
			lista.add(after.getQue_contiene());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Dates and times use equals when before is non-null; otherwise the reference test catches
		// a change from null to a value, while two nulls count as unchanged.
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
		// The text differs from the bare prefix only if some column was added; the trailing ", "
		// is cut two characters off before the WHERE clause, and the id goes last to match its
		// placeholder.
		if (!temp.equals("UPDATE seguromercancias.indice_co SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idindice_co = ?";
			lista.add(after.getIdindice_co());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
