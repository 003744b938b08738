/*
 * Reads and writes rows of contabilidad.cuerpo_sesion_caja, whose rows are keyed by idsesion,
 * idoficina and cla_talon. Each operation that runs a statement opens its own connection from the
 * injected Persistencia for the injected server name, binds values in placeholder order, runs one
 * statement and closes its resources in finally. Most operations first clear lastQuery and then
 * store the statement text with its values filled in, so the log and callers can see what ran.
 * Failures are logged instead of thrown and come back as -1 or null. getEntityFromRS and
 * getMapFromRS turn result rows into entities, and the latter chains through the DAOs of a join.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Cuerpo_sesion_caja;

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

public class Cuerpo_sesion_cajaDao implements GenericDao<Cuerpo_sesion_caja> {

	/**
	 * Supplies a fresh connection for each call; the DAO closes that connection itself in every
	 * finally block.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * The field is shared by all calls on this instance, so its value describes only the most
	 * recent operation. Callers read it through getLastQuery after a call returns.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.cuerpo_sesion_caja";
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.cuerpo_sesion_caja";
	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.cuerpo_sesion_caja WHERE idsesion = ? AND idoficina = ? AND cla_talon = ? ";
	/**
	 * The statement lists no columns, so the twelve placeholders must follow the table's column
	 * order, which create binds from idsesion through idbanco.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.cuerpo_sesion_caja VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.cuerpo_sesion_caja WHERE idsesion = ? AND idoficina = ? AND cla_talon = ? ";
	/**
	 * The nine non-key columns come first and the three key columns come last, so edit must bind
	 * the key values last.
	 */
	private static final String UPDATE = "UPDATE contabilidad.cuerpo_sesion_caja SET importe = ?, idtipopago = ?, idcuenta = ?, fecha = ?, hora = ?, estatus = ?, observacion = ?, autorizo = ?, idbanco = ? WHERE idsesion = ? AND idoficina = ? AND cla_talon = ?";

	@Inject
	public Cuerpo_sesion_cajaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Cuerpo_sesion_caja o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i ++, o.getIdsesion());
			pp.setString(i ++, o.getIdoficina());
			pp.setLong(i ++, o.getCla_talon());
			pp.setDouble(i ++, o.getImporte());
			pp.setInt(i ++, o.getIdtipopago());
			pp.setString(i ++, o.getIdcuenta());
			// The java.util.Date is converted to java.sql.Date through its millisecond value, and
			// a null date stays null so the column is stored as SQL NULL.
			pp.setDate(i ++,(o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null) );
			pp.setTime(i ++,(o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null) );
			pp.setInt(i ++, o.getEstatus());
			pp.setString(i ++, o.getObservacion());
			pp.setInt(i ++, o.getAutorizo());
			pp.setInt(i ++, o.getIdbanco());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// lastQuery is set before execution so the log entry in the catch block shows the
			// exact values that failed.
			long key = ps.executeUpdate();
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
	public int edit(Cuerpo_sesion_caja obj) {
		lastQuery = "";
		Cuerpo_sesion_caja original = find(obj);
		if (original == null) {
			return -1;
		} else {
			Cuerpo_sesion_caja o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDouble(i ++, o.getImporte());
				pp.setInt(i ++, o.getIdtipopago());
				pp.setString(i ++, o.getIdcuenta());
				pp.setDate(i ++,(o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null) );
				pp.setTime(i ++,(o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null) );
				pp.setInt(i ++, o.getEstatus());
				pp.setString(i ++, o.getObservacion());
				pp.setInt(i ++, o.getAutorizo());
				pp.setInt(i ++, o.getIdbanco());
				// The key values fill the three WHERE placeholders after the nine SET values,
				// matching the UPDATE constant.
				pp.setInt(i ++, o.getIdsesion());
				pp.setString(i ++, o.getIdoficina());
				pp.setLong(i ++, o.getCla_talon());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success the full statement in lastQuery is replaced by one that lists only
				// the changed columns. If nothing differed from the stored row, this leaves
				// lastQuery as an empty string.
				if(key >= 0) 
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Cuerpo_sesion_caja o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i ++, o.getIdsesion());
			pp.setString(i ++, o.getIdoficina());
			pp.setLong(i ++, o.getCla_talon());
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
	public Cuerpo_sesion_caja find(Cuerpo_sesion_caja o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i ++, o.getIdsesion());
			pp.setString(i ++, o.getIdoficina());
			pp.setLong(i ++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			} else {
				o = getEntityFromRS(rs);
				return o;
			}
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
		// A null JoinBuilder returns an empty list before any connection is opened, and lastQuery
		// keeps its previous value in that case.
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// jb.toString() supplies the SELECT with its joins. Criteria text is joined with WHERE
			// only when there are values to bind; otherwise it is appended unchanged.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null ) {
					// Values are bound in list order starting at placeholder 1, so the order of
					// the criteria must match the order of the ? marks.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i ++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator is taken for each row, because getMapFromRS consumes one join
				// per entity as it walks down the chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Cuerpo_sesion_caja> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cuerpo_sesion_caja o = null;
		List<Cuerpo_sesion_caja> list = new ArrayList<Cuerpo_sesion_caja>();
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
				if (cb.getValuesList() != null ) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i ++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o!=null)
					list.add(o);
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
	public List<Cuerpo_sesion_caja> findAll() {
		// A null criteria runs FIND_BY_BASE with no filter, so every row is returned.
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
				if (cb.getValuesList() != null ) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i ++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query+cb.getPreparedCriteria();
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
		// Counts rows of this table, optionally filtered by the criteria.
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
			} else {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Cuerpo_sesion_caja getEntityFromRS(ResultSet rs) throws SQLException {
		Cuerpo_sesion_caja o = null;
		if(rs != null) {
			o = new Cuerpo_sesion_caja();
			o.setIdsesion(rs.getInt("idsesion"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setCla_talon(rs.getLong("cla_talon"));
			o.setImporte(rs.getDouble("importe"));
			o.setIdtipopago(rs.getInt("idtipopago"));
			o.setIdcuenta(rs.getString("idcuenta"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setEstatus(rs.getInt("estatus"));
			o.setObservacion(rs.getString("observacion"));
			o.setAutorizo(rs.getInt("autorizo"));
			o.setIdbanco(rs.getInt("idbanco"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Cuerpo_sesion_caja o = null;
		if(rs != null && join != null) {
			String alias = null;
			// A non-null actual means an earlier DAO has already taken this join from the
			// iterator, so it must not be taken again here.
			if(actual != null) {
				alias = actual.getAlias();
			} else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Cuerpo_sesion_caja();
			o.setIdsesion(rs.getInt(alias + ".idsesion"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setCla_talon(rs.getLong(alias + ".cla_talon"));
			index++;
			o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
			o.setIdtipopago(rs.getInt(alias + ".idtipopago"));
			index++;
			o.setIdcuenta(rs.getString(alias + ".idcuenta"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setObservacion(rs.getString(alias + ".observacion"));
			index++;
			o.setAutorizo(rs.getInt(alias + ".autorizo"));
			index++;
			o.setIdbanco(rs.getInt(alias + ".idbanco"));
			// index ends twelve higher than it started, one for each column read, and that value
			// is passed to the next DAO in the chain.
			index++;
			if(join.hasNext()) {
				Join j = join.next();
				// getDao names the class that the injector must create for the next join, so it
				// cannot be null.
				if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String,Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}


	// Builds an UPDATE with only the columns that changed, for logging purposes.
	private String getShortUpdate(Cuerpo_sesion_caja before, Cuerpo_sesion_caja after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE contabilidad.cuerpo_sesion_caja SET ";
		if(before.getIdsesion()!=after.getIdsesion()) {
			temp = temp + "idsesion = ?, ";
			lista.add(after.getIdsesion());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())) {
			temp = temp + "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getCla_talon()!=after.getCla_talon()) {
			temp = temp + "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(before.getImporte()!=after.getImporte()) {
			temp = temp + "importe = ?, ";
			lista.add(after.getImporte());
		}
		if(before.getIdtipopago()!=after.getIdtipopago()) {
			temp = temp + "idtipopago = ?, ";
			lista.add(after.getIdtipopago());
		}
		if(!before.getIdcuenta().equals(after.getIdcuenta())) {
			temp = temp + "idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}
		// The first branch covers a non-null stored date that differs, including a date cleared to
		// null. The second branch catches a null stored date with a new non-null one: the
		// references differ and one side is null. When both are null, the references are equal and
		// no column is added.
		if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())) {
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		} else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null||after.getFecha()==null)) {
			temp = temp + "fecha = ?, "; 
			lista.add(after.getFecha());
		}
		if(before.getHora()!=null && !before.getHora().equals(after.getHora())) {
			temp = temp + "hora = ?, ";
			lista.add(after.getHora());
		} else if(before.getHora()!=after.getHora() && (before.getHora()==null||after.getHora()==null)) {
			temp = temp + "hora = ?, "; 
			lista.add(after.getHora());
		}
		if(before.getEstatus()!=after.getEstatus()) {
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(!before.getObservacion().equals(after.getObservacion())) {
			temp = temp + "observacion = ?, ";
			lista.add(after.getObservacion());
		}
		if(before.getAutorizo()!=after.getAutorizo()) {
			temp = temp + "autorizo = ?, ";
			lista.add(after.getAutorizo());
		}
		if(before.getIdbanco()!=after.getIdbanco()) {
			temp = temp + "idbanco = ?, ";
			lista.add(after.getIdbanco());
		}
		if(!temp.equals("UPDATE contabilidad.cuerpo_sesion_caja SET ")) {
			// Removes the trailing ", " left by the last SET entry before the WHERE clause is
			// appended.
			temp = temp.substring(0, (temp.length()-2));
			temp = temp + " WHERE idsesion = ? AND idoficina = ? AND cla_talon = ?";
			// The key values come from the edited entity and are added after every SET value, to
			// match the placeholder order.
			lista.add(after.getIdsesion());
			lista.add(after.getIdoficina());
			lista.add(after.getCla_talon());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";

	}
}
