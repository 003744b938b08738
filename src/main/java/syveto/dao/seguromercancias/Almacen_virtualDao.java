/*
 * Data access for the seguromercancias table named after the lowercased Almacen_virtual class,
 * done with plain JDBC. Each public call opens its own connection through
 * persistencia.connect(server), binds values by position through PreparedParams, and closes the
 * result set, statement and connection in finally. Most methods first reset lastQuery and then
 * store the SQL with its values filled in, which callers read back through getLastQuery. The CRUD
 * and query methods log SQLExceptions and return -1 or null instead of throwing. edit calls find
 * before updating, and the join form of findBy passes each row through a chain of getMapFromRS
 * calls that can span several DAOs.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Almacen_virtual;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Almacen_virtualDao implements GenericDao<Almacen_virtual> {

	/**
	 * Connection source and server name are injected once and reused by every method, which calls
	 * connect afresh each time instead of holding a connection.
	 */
	protected Persistencia persistencia;
	protected String server;

	/**
	 * Holds the text of the most recent statement and is shared by all calls on this instance, so
	 * read it right after the call you care about. getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";

	/**
	 * The table name comes from the class name, so Almacen_virtual maps to
	 * seguromercancias.almacen_virtual and renaming the model class renames the table in every
	 * statement.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias." + Almacen_virtual.class.getSimpleName().toLowerCase();
	private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias." + Almacen_virtual.class.getSimpleName().toLowerCase();
	private static final String FIND_BY_ID = "SELECT * FROM seguromercancias." + Almacen_virtual.class.getSimpleName().toLowerCase() + " WHERE idalmacen_virtual = ? ";
	/**
	 * null goes into the first column so the database assigns the key. The placeholders are filled
	 * strictly by position, in the order of the pp.set calls in create, so adding or reordering
	 * columns means changing both places together.
	 */
	private static final String INSERT = "INSERT INTO seguromercancias." + Almacen_virtual.class.getSimpleName().toLowerCase() + " VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM seguromercancias." + Almacen_virtual.class.getSimpleName().toLowerCase() + " WHERE idalmacen_virtual = ? ";
	/**
	 * The key sits in the last placeholder, which is why edit binds getIdalmacen_virtual after the
	 * nineteen SET values.
	 */
	private static final String UPDATE = "UPDATE seguromercancias." + Almacen_virtual.class.getSimpleName().toLowerCase() + " SET numero_control = ?, idoficina_captura = ?, folio = ?, estatus = ?, idempaque = ?, que_contiene = ?, bultos = ?, identificado_tipo = ?, talon_identificado = ?, idcliente = ?, idoficina_cliente = ?, observaciones_almacen = ?, noeconomico = ?, idviaje = ?, idoficina_viaje = ?, idpersonal = ?, fechamod = ?, horamod = ?, tipmerc = ? WHERE idalmacen_virtual = ?";

	/**
	 * Guice supplies the String bound under that name. It is only stored here and is passed to
	 * connect on every call.
	 */
	@Inject
	public Almacen_virtualDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Almacen_virtual o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The connection is opened before the try, so an exception thrown by connect itself
		// escapes without being logged.
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS lets the id assigned by the database be read back after the
			// insert.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNumero_control());
			pp.setString(i++, o.getIdoficina_captura());
			pp.setString(i++, o.getFolio());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdempaque());
			pp.setString(i++, o.getQue_contiene());
			pp.setInt(i++, o.getBultos());
			pp.setInt(i++, o.getIdentificado_tipo());
			pp.setString(i++, o.getTalon_identificado());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina_cliente());
			pp.setString(i++, o.getObservaciones_almacen());
			pp.setString(i++, o.getNoeconomico());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina_viaje());
			pp.setInt(i++, o.getIdpersonal());
			// java.util.Date values are converted to JDBC Date and Time through their millisecond
			// value, and a null field is bound as null.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getTipmerc());
			// lastQuery is set before execution, so a failing insert is logged together with its
			// full statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected row count (1 for a single insert) and is replaced by
			// the generated id when the driver returns one. For example, a new row with id 57
			// gives 57, while a driver that returns no keys gives 1. An SQLException gives -1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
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
	}

	@Override
	public int edit(Almacen_virtual obj) {
		lastQuery = "";
		// The current row is read first. If no row has this id, edit returns -1 without running
		// the UPDATE, and otherwise original becomes the "before" side of the diff in
		// getShortUpdate.
		Almacen_virtual original = find(obj);
		if (original != null) {
			Almacen_virtual o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNumero_control());
				pp.setString(i++, o.getIdoficina_captura());
				pp.setString(i++, o.getFolio());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdempaque());
				pp.setString(i++, o.getQue_contiene());
				pp.setInt(i++, o.getBultos());
				pp.setInt(i++, o.getIdentificado_tipo());
				pp.setString(i++, o.getTalon_identificado());
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina_cliente());
				pp.setString(i++, o.getObservaciones_almacen());
				pp.setString(i++, o.getNoeconomico());
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficina_viaje());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getTipmerc());
				pp.setInt(i++, o.getIdalmacen_virtual());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A successful executeUpdate never returns a negative count, so after any
				// successful run lastQuery is replaced by the shorter diff statement, which is
				// empty when no column changed. The return value is the row count, so 0 means the
				// row no longer matched.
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
		}
		return -1;
	}

	@Override
	public int remove(Almacen_virtual o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is used. The result is the number of rows deleted, 0
			// when none matched, or -1 on error.
			pp.setInt(i++, o.getIdalmacen_virtual());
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
	public Almacen_virtual find(Almacen_virtual o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is read. On a match a new object built from the row is
			// returned and the caller's object is left as it was. Both "not found" and an error
			// return null.
			pp.setInt(i++, o.getIdalmacen_virtual());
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
		// A null JoinBuilder returns an empty list without opening a connection, while a failed
		// query further down returns null, so callers must handle both.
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
			// Three shapes of SQL: with no criteria the join text is used as is; when the criteria
			// carry values, " WHERE " is placed before the prepared criteria; when the value list
			// is null or empty, the criteria text is appended directly with no WHERE.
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
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a new chain with index 1, a fresh iterator over the join list
				// and no current join, so the first join's alias labels this table's columns and
				// the remaining joins are read by the DAOs further along the chain.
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
	public List<Almacen_virtual> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Almacen_virtual o = null;
		List<Almacen_virtual> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The same three-way choice of WHERE as the join form, but against a plain SELECT * on
			// this table, with each row mapped by getEntityFromRS.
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Almacen_virtual> findAll() {
		// With null criteria, findBy runs the bare FIND_BY_BASE query and so returns every row in
		// the table.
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
		// Counts rows of this table, using criteria when they are given.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the time from the database server's clock rather than the JVM's, and returns null when
	 * there is no row or an error occurs.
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
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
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
	public Almacen_virtual getEntityFromRS(ResultSet rs) throws SQLException {
		Almacen_virtual o = null;
		if (rs != null) {
			o = new Almacen_virtual();
			o.setIdalmacen_virtual(rs.getInt("idalmacen_virtual"));
			o.setNumero_control(rs.getString("numero_control"));
			o.setIdoficina_captura(rs.getString("idoficina_captura"));
			o.setFolio(rs.getString("folio"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdempaque(rs.getInt("idempaque"));
			o.setQue_contiene(rs.getString("que_contiene"));
			o.setBultos(rs.getInt("bultos"));
			o.setIdentificado_tipo(rs.getInt("identificado_tipo"));
			o.setTalon_identificado(rs.getString("talon_identificado"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficina_cliente(rs.getString("idoficina_cliente"));
			o.setObservaciones_almacen(rs.getString("observaciones_almacen"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficina_viaje(rs.getString("idoficina_viaje"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setTipmerc(rs.getInt("tipmerc"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Almacen_virtual o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Almacen_virtual();
			o.setIdalmacen_virtual(rs.getInt(alias + ".idalmacen_virtual"));
			// index moves forward once per column read, 20 in all, so a call with index 1 hands 21
			// to the next DAO. Here it only tracks position and is never used to read a value.
			index++;
			o.setNumero_control(rs.getString(alias + ".numero_control"));
			index++;
			o.setIdoficina_captura(rs.getString(alias + ".idoficina_captura"));
			index++;
			o.setFolio(rs.getString(alias + ".folio"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdempaque(rs.getInt(alias + ".idempaque"));
			index++;
			o.setQue_contiene(rs.getString(alias + ".que_contiene"));
			index++;
			o.setBultos(rs.getInt(alias + ".bultos"));
			index++;
			o.setIdentificado_tipo(rs.getInt(alias + ".identificado_tipo"));
			index++;
			o.setTalon_identificado(rs.getString(alias + ".talon_identificado"));
			index++;
			o.setIdcliente(rs.getInt(alias + ".idcliente"));
			index++;
			o.setIdoficina_cliente(rs.getString(alias + ".idoficina_cliente"));
			index++;
			o.setObservaciones_almacen(rs.getString(alias + ".observaciones_almacen"));
			index++;
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			index++;
			o.setIdviaje(rs.getLong(alias + ".idviaje"));
			index++;
			o.setIdoficina_viaje(rs.getString(alias + ".idoficina_viaje"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setTipmerc(rs.getInt(alias + ".tipmerc"));
			index++;

			// When another join remains, the DAO class named in that join is obtained from the
			// injector and continues with the same iterator, and its map then receives this
			// entity. Only the last DAO in the chain creates the map. With joins [a, b], this DAO
			// reads a.*, the next one reads b.*, and the map ends up holding both aliases.
			if (join.hasNext()) {
				Join j = join.next();

				if (j.getDao() == null) {
					// A join without a DAO class stops the whole row mapping, and findBy turns
					// this into a logged null result.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				} else {
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE listing only the columns whose values differ between the stored row and the
	 * caller's object, with values taken from after. It is only used as the text of lastQuery and
	 * is never executed.
	 */
	private String getShortUpdate(Almacen_virtual before, Almacen_virtual after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE seguromercancias." + Almacen_virtual.class.getSimpleName().toLowerCase() + " SET ";
		// before is looked up by after's id, so within edit this comparison normally finds them
		// equal.
		if (before.getIdalmacen_virtual() != after.getIdalmacen_virtual()) {
			temp += "idalmacen_virtual = ?, ";
			lista.add(after.getIdalmacen_virtual());
		}
		if (!before.getNumero_control().equals(after.getNumero_control())) {
			temp += "numero_control = ?, ";
			lista.add(after.getNumero_control());
		}
		if (!before.getIdoficina_captura().equals(after.getIdoficina_captura())) {
			temp += "idoficina_captura = ?, ";
			lista.add(after.getIdoficina_captura());
		}
		if (!before.getFolio().equals(after.getFolio())) {
			temp += "folio = ?, ";
			lista.add(after.getFolio());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdempaque() != after.getIdempaque()) {
			temp += "idempaque = ?, ";
			lista.add(after.getIdempaque());
		}
		if (!before.getQue_contiene().equals(after.getQue_contiene())) {
			temp += "que_contiene = ?, ";
			lista.add(after.getQue_contiene());
		}
		if (before.getBultos() != after.getBultos()) {
			temp += "bultos = ?, ";
			lista.add(after.getBultos());
		}
		if (before.getIdentificado_tipo() != after.getIdentificado_tipo()) {
			temp += "identificado_tipo = ?, ";
			lista.add(after.getIdentificado_tipo());
		}
		if (!before.getTalon_identificado().equals(after.getTalon_identificado())) {
			temp += "talon_identificado = ?, ";
			lista.add(after.getTalon_identificado());
		}
		if (before.getIdcliente() != after.getIdcliente()) {
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if (!before.getIdoficina_cliente().equals(after.getIdoficina_cliente())) {
			temp += "idoficina_cliente = ?, ";
			lista.add(after.getIdoficina_cliente());
		}
		if (!before.getObservaciones_almacen().equals(after.getObservaciones_almacen())) {
			temp += "observaciones_almacen = ?, ";
			lista.add(after.getObservaciones_almacen());
		}
		if (!before.getNoeconomico().equals(after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if (before.getIdviaje() != after.getIdviaje()) {
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if (!before.getIdoficina_viaje().equals(after.getIdoficina_viaje())) {
			temp += "idoficina_viaje = ?, ";
			lista.add(after.getIdoficina_viaje());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Null-aware comparison. The first branch covers a non-null before that differs, including
		// a null after; the second covers a null before with a non-null after. When both are null,
		// the column is left out.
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
		if (before.getTipmerc() != after.getTipmerc()) {
			temp += "tipmerc = ?, ";
			lista.add(after.getTipmerc());
		}

		// If nothing was appended, the text still equals the bare prefix and "" is returned.
		// Otherwise the trailing ", " (two characters) is dropped and the id condition is added.
		// For example, estatus changing from 1 to 2 on id 9 yields "... SET estatus = ? WHERE
		// idalmacen_virtual = ?" with [2, 9], which DBUtils renders.
		if (!temp.equals("UPDATE seguromercancias." + Almacen_virtual.class.getSimpleName().toLowerCase() + " SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idalmacen_virtual = ?";
			lista.add(after.getIdalmacen_virtual());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
