/*
 * Maps rows of the talones.bitacoraoperativa table to Bitacoraoperativa objects through JDBC,
 * covering insert, update, delete, lookup by the composite key (idbitacoraoperativa plus
 * numerocircuito), criteria searches, counts and joined searches. Each public method opens its own
 * connection from the injected Persistencia for the configured server and closes the result set,
 * statement and connection in a finally block, so no connection outlives a call. Parameters go
 * through PreparedParams or setObject, and the rendered SQL is kept in lastQuery so it can be
 * logged on failure and read afterwards through getLastQuery. SQL errors are logged and turned
 * into -1 or null instead of being thrown, and getMapFromRS chains into other DAOs to assemble
 * multi-table results.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Bitacoraoperativa;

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

public class BitacoraoperativaDao implements GenericDao<Bitacoraoperativa> {
	
	/**
	 * Source of connections; every method calls persistencia.connect(server) afresh rather than
	 * holding a connection between calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement this instance built, with parameter values filled in; most
	 * methods reset it to "" first, while getCurrentDate neither resets nor sets it.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.bitacoraoperativa";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.bitacoraoperativa";
	private static final String FIND_BY_ID = "SELECT * FROM talones.bitacoraoperativa WHERE idbitacoraoperativa = ? AND numerocircuito = ? ";
	/**
	 * The leading null lets the database assign idbitacoraoperativa, and the 18 placeholders must
	 * match, in order, the 18 setter calls in create.
	 */
	private static final String INSERT = "INSERT INTO talones.bitacoraoperativa VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.bitacoraoperativa WHERE idbitacoraoperativa = ? AND numerocircuito = ? ";
	/**
	 * Seventeen SET placeholders followed by the two key placeholders; edit binds them in exactly
	 * this order, so a column added here needs a setter at the same position there.
	 */
	private static final String UPDATE = "UPDATE talones.bitacoraoperativa SET noeconomico = ?, horariosalidareal = ?, estastussalida = ?, horallegadadestino = ?, problemaretraso = ?, fleteorigen = ?, fletetotal = ?, talonesorigenreparto = ?, talonesconexionestotal = ?, talonesocurretotal = ?, diasreparto = ?, eventualidadoperativo = ?, eventualidadadministrativo = ?, solucion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idbitacoraoperativa = ? AND numerocircuito = ?";

	/**
	 * Guice supplies both arguments, with the server name bound under the "Server23" qualifier.
	 */
	@Inject
	public BitacoraoperativaDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Bitacoraoperativa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getNumerocircuito());
			pp.setString(i++, o.getNoeconomico());
			// java.util date values are rewrapped as java.sql.Time from their millisecond value,
			// and a null getter result binds SQL NULL instead of throwing.
			pp.setTime(i++, o.getHorariosalidareal()!=null?new Time(o.getHorariosalidareal().getTime()):null);
			pp.setInt(i++, o.getEstastussalida());
			pp.setTime(i++, o.getHorallegadadestino()!=null?new Time(o.getHorallegadadestino().getTime()):null);
			pp.setString(i++, o.getProblemaretraso());
			pp.setDouble(i++, o.getFleteorigen());
			pp.setDouble(i++, o.getFletetotal());
			pp.setInt(i++, o.getTalonesorigenreparto());
			pp.setInt(i++, o.getTalonesconexionestotal());
			pp.setInt(i++, o.getTalonesocurretotal());
			pp.setInt(i++, o.getDiasreparto());
			pp.setString(i++, o.getEventualidadoperativo());
			pp.setString(i++, o.getEventualidadadministrativo());
			pp.setString(i++, o.getSolucion());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
			// Rendered before execution so the catch block can log the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count and is replaced only if getGeneratedKeys
			// yields a row.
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
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Bitacoraoperativa obj) {
		lastQuery = "";
		Bitacoraoperativa original = find(obj);
		if (original!=null) {
			// All seventeen non-key columns are written from obj, so fields the caller left unset
			// overwrite stored values with their defaults or NULL.
			Bitacoraoperativa o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNoeconomico());
				pp.setTime(i++, o.getHorariosalidareal()!=null?new Time(o.getHorariosalidareal().getTime()):null);
				pp.setInt(i++, o.getEstastussalida());
				pp.setTime(i++, o.getHorallegadadestino()!=null?new Time(o.getHorallegadadestino().getTime()):null);
				pp.setString(i++, o.getProblemaretraso());
				pp.setDouble(i++, o.getFleteorigen());
				pp.setDouble(i++, o.getFletetotal());
				pp.setInt(i++, o.getTalonesorigenreparto());
				pp.setInt(i++, o.getTalonesconexionestotal());
				pp.setInt(i++, o.getTalonesocurretotal());
				pp.setInt(i++, o.getDiasreparto());
				pp.setString(i++, o.getEventualidadoperativo());
				pp.setString(i++, o.getEventualidadadministrativo());
				pp.setString(i++, o.getSolucion());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
				// The key values come last to fill the WHERE placeholders after the seventeen SET
				// values.
				pp.setInt(i++, o.getIdbitacoraoperativa());
				pp.setInt(i++, o.getNumerocircuito());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the statement runs, lastQuery is replaced by a shorter UPDATE listing only
				// the columns that differ from the stored row. When nothing differs, it becomes
				// "".
				if (key>=0) {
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
	public int remove(Bitacoraoperativa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdbitacoraoperativa());
			pp.setInt(i++, o.getNumerocircuito());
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
	public Bitacoraoperativa find(Bitacoraoperativa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdbitacoraoperativa());
			pp.setInt(i++, o.getNumerocircuito());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			} else {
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
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			//No puede ejecutar metodo si no tiene join
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap o = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are values to bind. Otherwise the criteria
				// text is appended as is, so a criteria with no values must carry its own leading
				// keyword or space.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Placeholders are numbered from 1 in the order of getValuesList, which must
					// match the order of "?" in getPreparedCriteria.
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
				// A fresh iterator is taken for every row so the alias chain restarts at the first
				// join; reusing one iterator would leave later rows with no joins to walk.
				o = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (o != null) {
					list.add(o);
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
	public List<Bitacoraoperativa> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Bitacoraoperativa o = null;
		List<Bitacoraoperativa> list = new ArrayList<Bitacoraoperativa>();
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
	public List<Bitacoraoperativa> findAll() {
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Bitacoraoperativa getEntityFromRS(ResultSet rs) throws SQLException {
		Bitacoraoperativa o = null;
		if (rs != null) {
			o = new Bitacoraoperativa();
			o.setIdbitacoraoperativa(rs.getInt("idbitacoraoperativa"));
			o.setNumerocircuito(rs.getInt("numerocircuito"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setHorariosalidareal(rs.getTime("horariosalidareal"));
			o.setEstastussalida(rs.getInt("estastussalida"));
			o.setHorallegadadestino(rs.getTime("horallegadadestino"));
			o.setProblemaretraso(rs.getString("problemaretraso"));
			o.setFleteorigen(rs.getDouble("fleteorigen"));
			o.setFletetotal(rs.getDouble("fletetotal"));
			o.setTalonesorigenreparto(rs.getInt("talonesorigenreparto"));
			o.setTalonesconexionestotal(rs.getInt("talonesconexionestotal"));
			o.setTalonesocurretotal(rs.getInt("talonesocurretotal"));
			o.setDiasreparto(rs.getInt("diasreparto"));
			o.setEventualidadoperativo(rs.getString("eventualidadoperativo"));
			o.setEventualidadadministrativo(rs.getString("eventualidadadministrativo"));
			o.setSolucion(rs.getString("solucion"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		} else {
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Bitacoraoperativa o = null;
		if (rs != null && join != null) {
			String alias = null;
			// On the first call actual is null and the alias comes from the first join. In
			// recursive calls the caller has already taken this DAO's join and passes it as
			// actual.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Bitacoraoperativa();
			o.setIdbitacoraoperativa(rs.getInt(alias + "." + "idbitacoraoperativa"));
			// index is advanced once per column, nineteen in all, and passed on to the next DAO;
			// the reads here use column names, not this position.
			index++;
			o.setNumerocircuito(rs.getInt(alias + "." + "numerocircuito"));
			index++;
			o.setNoeconomico(rs.getString(alias + "." + "noeconomico"));
			index++;
			o.setHorariosalidareal(rs.getTime(alias + "." + "horariosalidareal"));
			index++;
			o.setEstastussalida(rs.getInt(alias + "." + "estastussalida"));
			index++;
			o.setHorallegadadestino(rs.getTime(alias + "." + "horallegadadestino"));
			index++;
			o.setProblemaretraso(rs.getString(alias + "." + "problemaretraso"));
			index++;
			o.setFleteorigen(rs.getDouble(alias + "." + "fleteorigen"));
			index++;
			o.setFletetotal(rs.getDouble(alias + "." + "fletetotal"));
			index++;
			o.setTalonesorigenreparto(rs.getInt(alias + "." + "talonesorigenreparto"));
			index++;
			o.setTalonesconexionestotal(rs.getInt(alias + "." + "talonesconexionestotal"));
			index++;
			o.setTalonesocurretotal(rs.getInt(alias + "." + "talonesocurretotal"));
			index++;
			o.setDiasreparto(rs.getInt(alias + "." + "diasreparto"));
			index++;
			o.setEventualidadoperativo(rs.getString(alias + "." + "eventualidadoperativo"));
			index++;
			o.setEventualidadadministrativo(rs.getString(alias + "." + "eventualidadadministrativo"));
			index++;
			o.setSolucion(rs.getString(alias + "." + "solucion"));
			index++;
			o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + "." + "fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + "." + "horamod"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// Each join after the first must name a DAO class so the injector can supply the
				// object that maps its columns.
				if (j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last link in the chain creates the shared map, and each DAO adds its own
				// entity to it while the recursion unwinds.
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Devuelve el query con el que hace el update
	 * 
	 * @param before
	 * @param after
	 */
	private String getShortUpdate(Bitacoraoperativa before, Bitacoraoperativa after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.bitacoraoperativa SET ";
		if (before.getIdbitacoraoperativa() != after.getIdbitacoraoperativa()) {
			temp += "idbitacoraoperativa = ?, ";
			lista.add(after.getIdbitacoraoperativa());
		}
		if (before.getNumerocircuito() != after.getNumerocircuito()) {
			temp += "numerocircuito = ?, ";
			lista.add(after.getNumerocircuito());
		}
		if (!before.getNoeconomico().equals(after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		// The first branch covers a non-null before value that differs by equals, including a
		// change to null. The else branch then catches before null with after non-null. Two nulls
		// match neither branch, so nothing is added.
		if (before.getHorariosalidareal() != null && !before.getHorariosalidareal().equals(after.getHorariosalidareal())) {
			temp += "horariosalidareal = ?, ";
			lista.add(after.getHorariosalidareal());
		} else if (before.getHorariosalidareal() != after.getHorariosalidareal() && (before.getHorariosalidareal() == null || after.getHorariosalidareal() == null)) {
			temp += "horariosalidareal = ?, ";
			lista.add(after.getHorariosalidareal());
		}
		if (before.getEstastussalida() != after.getEstastussalida()) {
			temp += "estastussalida = ?, ";
			lista.add(after.getEstastussalida());
		}
		if (before.getHorallegadadestino() != null && !before.getHorallegadadestino().equals(after.getHorallegadadestino())) {
			temp += "horallegadadestino = ?, ";
			lista.add(after.getHorallegadadestino());
		} else if (before.getHorallegadadestino() != after.getHorallegadadestino() && (before.getHorallegadadestino() == null || after.getHorallegadadestino() == null)) {
			temp += "horallegadadestino = ?, ";
			lista.add(after.getHorallegadadestino());
		}
		if (!before.getProblemaretraso().equals(after.getProblemaretraso())) {
			temp += "problemaretraso = ?, ";
			lista.add(after.getProblemaretraso());
		}
		if (before.getFleteorigen() != after.getFleteorigen()) {
			temp += "fleteorigen = ?, ";
			lista.add(after.getFleteorigen());
		}
		if (before.getFletetotal() != after.getFletetotal()) {
			temp += "fletetotal = ?, ";
			lista.add(after.getFletetotal());
		}
		if (before.getTalonesorigenreparto() != after.getTalonesorigenreparto()) {
			temp += "talonesorigenreparto = ?, ";
			lista.add(after.getTalonesorigenreparto());
		}
		if (before.getTalonesconexionestotal() != after.getTalonesconexionestotal()) {
			temp += "talonesconexionestotal = ?, ";
			lista.add(after.getTalonesconexionestotal());
		}
		if (before.getTalonesocurretotal() != after.getTalonesocurretotal()) {
			temp += "talonesocurretotal = ?, ";
			lista.add(after.getTalonesocurretotal());
		}
		if (before.getDiasreparto() != after.getDiasreparto()) {
			temp += "diasreparto = ?, ";
			lista.add(after.getDiasreparto());
		}
		if (!before.getEventualidadoperativo().equals(after.getEventualidadoperativo())) {
			temp += "eventualidadoperativo = ?, ";
			lista.add(after.getEventualidadoperativo());
		}
		if (!before.getEventualidadadministrativo().equals(after.getEventualidadadministrativo())) {
			temp += "eventualidadadministrativo = ?, ";
			lista.add(after.getEventualidadadministrativo());
		}
		if (!before.getSolucion().equals(after.getSolucion())) {
			temp += "solucion = ?, ";
			lista.add(after.getSolucion());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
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
		// If the text still equals the bare prefix, no column differed and "" is returned.
		// Otherwise the trailing ", " is removed and the key values from after are appended to
		// fill the WHERE placeholders. For example, if only solucion changed, the rendered result
		// is "UPDATE talones.bitacoraoperativa SET solucion = ? WHERE idbitacoraoperativa = ? AND
		// numerocircuito = ?" with the three values filled in.
		if(!temp.equals("UPDATE talones.bitacoraoperativa SET ")) {
			//Ya encontro un campo, quitar ', ' al final
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idbitacoraoperativa = ? AND numerocircuito = ?";
			//Agregar primary key para where
			lista.add(after.getIdbitacoraoperativa());
			lista.add(after.getNumerocircuito());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
