/*
 * Reads and writes rows of the contabilidad.requerimientosautesp table, whose rows are keyed by
 * idautorizacion plus idtiporeq and carry one valor text column. Every method that touches the
 * database opens its own connection via persistencia.connect(server), binds parameters in
 * placeholder order, and closes its resources in finally. Before executing, each of these methods
 * except getCurrentDate renders its SQL into lastQuery, so a SQLException can be logged with the
 * failing statement. Failures are not thrown; they come back as -1 or null. lastQuery is instance
 * state, and each such call overwrites it, so getLastQuery describes only the latest of those
 * calls.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Requerimientosautesp;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO de la entidad Requerimientosautesp.
 */
public class RequerimientosautespDao implements GenericDao<Requerimientosautesp> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the rendered SQL of the most recent statement for logging; methods reset it to "" on
	 * entry, so a failure before rendering leaves it empty.
	 */
	protected String lastQuery = "";
	
	/**
	 * Default query for getCount(cb); any criteria text is appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.requerimientosautesp";
	private static final String FIND_BY_BASE = 
		"SELECT * " +
		"FROM contabilidad.requerimientosautesp";
	/**
	 * The two placeholders are bound in order: idautorizacion first, then idtiporeq. DELETE and
	 * UPDATE's WHERE use the same order.
	 */
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE " +
		"idautorizacion = ? AND idtiporeq = ? ";
	/**
	 * No column list is given, so the three values must follow the table's column order; create
	 * binds idautorizacion, idtiporeq, valor in that order.
	 */
	private static final String INSERT = 
		"INSERT INTO contabilidad.requerimientosautesp " +
		"VALUES (?,?,?)";
	private static final String DELETE = 
		"DELETE FROM contabilidad.requerimientosautesp " +
		"WHERE idautorizacion = ? AND idtiporeq = ? ";
	/**
	 * Only valor is updated; the two key columns locate the row and are bound after it.
	 */
	private static final String UPDATE = 
		"UPDATE contabilidad.requerimientosautesp " +
		"SET valor = ? " +
		"WHERE idautorizacion = ? AND idtiporeq = ?";

	/**
	 * Constructor
	 * @param persistencia Instancia inyectada de Persistencia.
	 * @param server String con el valor del tipo de ambiente al que se desea conectar
	 */
	@Inject
	public RequerimientosautespDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Requerimientosautesp o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdautorizacion());
			pp.setInt(i++, o.getIdtiporeq());
			pp.setString(i++, o.getValor());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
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
	
	@Override
	public int edit(Requerimientosautesp obj) {
		lastQuery = "";
		// Loads the stored row first; if it does not exist or the lookup fails, no UPDATE runs and
		// -1 is returned. find also resets lastQuery, which is then overwritten below.
		Requerimientosautesp original = find(obj);
		if (original != null) {
			Requerimientosautesp o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getValor());
				pp.setLong(i++, o.getIdautorizacion());
				pp.setInt(i++, o.getIdtiporeq());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so every successful update swaps
				// lastQuery for the diff-only form. Example: valor changes from "A" to "B" with
				// keys unchanged, giving a rendered "UPDATE ... SET valor = ? WHERE idautorizacion
				// = ? AND idtiporeq = ?". If nothing differs, lastQuery becomes "".
				if (key >= 0) {
					// De esta forma agrega en lastQuery un query optimizado para el log sin llegar a la base de datos.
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

	@Override
	public int remove(Requerimientosautesp o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdautorizacion());
			pp.setInt(i++, o.getIdtiporeq());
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

	@Override
	public Requerimientosautesp find(Requerimientosautesp o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdautorizacion());
			pp.setInt(i++, o.getIdtiporeq());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The two keys identify at most one row, so only the first row is read. A new entity
			// is returned rather than the argument.
			if(rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// null is returned both for "no such row" and for a failed query; only the log tells them
		// apart.
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A missing JoinBuilder gives an empty list without any query and without resetting
		// lastQuery.
		if(jb == null) {
			return new ArrayList<ModelMap>();
		}

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when the criteria has bound values; otherwise
				// getPreparedCriteria() is appended directly, so that text must supply its own
				// spacing.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						// Values are bound from index 1 in list order, which must match the order
						// of "?" in getPreparedCriteria().
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery =jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				// Each row starts a fresh join iterator, so the first join always supplies this
				// table's alias and later joins are handled by chained DAOs.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Requerimientosautesp> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Requerimientosautesp o = null;
		List<Requerimientosautesp> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery =FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null){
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
	public List<Requerimientosautesp> findAll() {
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
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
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
			if(rs.next()) {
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
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Requerimientosautesp getEntityFromRS(ResultSet rs) throws SQLException {
		Requerimientosautesp o = null;
		if(rs != null){
			o = new Requerimientosautesp();
			o.setIdautorizacion(rs.getLong("idautorizacion"));
			o.setIdtiporeq(rs.getInt("idtiporeq"));
			o.setValor(rs.getString("valor"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Requerimientosautesp o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			} else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Requerimientosautesp();
			o.setIdautorizacion(rs.getLong(alias + ".idautorizacion"));
			// index advances by the three columns read and is passed down the chain; the reads
			// themselves use column labels.
			index++;
			o.setIdtiporeq(rs.getInt(alias + ".idtiporeq"));
			index++;
			o.setValor(rs.getString(alias + ".valor"));
			index++;
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null) {
					// Thrown inside findBy(cb, jb), where it is caught and logged, and that method
					// returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings({"rawtypes"})
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Método que compara el objeto original con el nuevo para generar un query optimizado para el log.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private String getShortUpdate(Requerimientosautesp before, Requerimientosautesp after) throws SQLException {
		ArrayList lista = new ArrayList();
		String temp = "UPDATE contabilidad.requerimientosautesp SET ";
		if (before.getIdautorizacion() != after.getIdautorizacion()) {
			temp += "idautorizacion = ?, ";
			lista.add(after.getIdautorizacion());
		}
		if (before.getIdtiporeq() != after.getIdtiporeq()) {
			temp += "idtiporeq = ?, ";
			lista.add(after.getIdtiporeq());
		}
		if (!Objects.equals(before.getValor(), after.getValor())) {
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		if (!temp.equals("UPDATE contabilidad.requerimientosautesp SET ")){
			// Drops the trailing ", " left by the last appended assignment before the WHERE clause
			// is added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idautorizacion = ? AND idtiporeq = ?";
			lista.add(after.getIdautorizacion());
			lista.add(after.getIdtiporeq());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// An empty string signals that no field changed.
		return "";
	}
}
