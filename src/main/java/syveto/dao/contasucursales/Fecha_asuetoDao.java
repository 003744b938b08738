/*
 * Stores and reads rows of the contasucursales.fecha_asueto table over JDBC: insert, update,
 * delete, lookup by id, criteria and join queries, row counts and the database clock. Each method
 * takes its own connection from persistencia for the injected server name and closes the result
 * set, statement and connection in its finally block. Most methods reset lastQuery and then set it
 * to the statement with its parameters filled in, so it reflects only the latest call on this
 * instance and is what gets logged on failure. Errors are logged and reported as -1 or null rather
 * than thrown. getMapFromRS reads this table's part of a joined row and hands the rest of the row
 * to the DAO of the next join.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Fecha_asueto;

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

public class Fecha_asuetoDao implements GenericDao<Fecha_asueto> {

	/**
	 * Connection source; connect(server) is called once per method call and the connection is
	 * closed again before the method returns.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection name injected under "Server13" and passed to every connect call.
	 */
	protected String server;
	/**
	 * Readable form of the last statement run by this instance; getCurrentDate leaves it
	 * unchanged, and edit replaces it with the reduced statement from getShortUpdate.
	 */
	protected String lastQuery = "";

	/**
	 * Default statement for getCount(cb); criteria text is appended to it the same way findBy
	 * appends it to its base query.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.fecha_asueto";

	/**
	 * Base select with no WHERE, so findBy can append either raw criteria text or " WHERE " plus
	 * the criteria.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.fecha_asueto";
	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.fecha_asueto WHERE idfecha_asueto = ? ";
	/**
	 * Has no column list, so the values must follow the table's column order; the leading null
	 * leaves the id to the database, and the seven placeholders are bound in create's order.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.fecha_asueto VALUES (null,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contasucursales.fecha_asueto WHERE idfecha_asueto = ? ";
	/**
	 * Eight placeholders: seven columns in create's order, then the id for the WHERE clause, which
	 * edit binds last.
	 */
	private static final String UPDATE = "UPDATE contasucursales.fecha_asueto SET fecha_asuetoinicial = ?, fecha_asuetofinal = ?, idestatus = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idfecha_asueto = ?";

	public String getLastQuery() {
		return this.lastQuery;
	}

	@Inject
	public Fecha_asuetoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Binds the seven non-key fields, runs the insert and returns the generated id; null dates and
	 * times are sent as SQL NULL. Returns -1 on SQLException.
	 */
	@Override
	public long create(Fecha_asueto o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Insertar tabla fecha_asueto
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			// Insertar el atributo fecha_asuetoInicial.
			pp.setDate(i++,
					o.getFecha_asuetoinicial() != null ? new java.sql.Date(o.getFecha_asuetoinicial().getTime()) : null);

			// Insertar el atributo fecha_asuetofinal.
			pp.setDate(i++,
					o.getFecha_asuetofinal() != null ? new java.sql.Date(o.getFecha_asuetofinal().getTime()) : null);
			// Insertar el atributo idestatus.
			pp.setInt(i++, o.getIdestatus());
			// Insertar el atributo observaciones.
			pp.setString(i++, o.getObservaciones());

			// Insertar el atributo idPersonal.
			pp.setInt(i++, o.getIdpersonal());
			// Insertar el atributo fechaMod.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			// Insertar el atributo horaMod.
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

			// Set before execution so that a failing insert is logged with its filled-in
			// statement.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Recibe la cantidad de renglones afectados
			long key = ps.executeUpdate();
			// Recibe las llaves primarias generadas
			rs = ps.getGeneratedKeys();
			// If the driver returns no generated key, key keeps the affected-row count from
			// executeUpdate, for example 1.
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row by the object's id, rewrites every column from obj and returns the
	 * number of rows updated. Returns -1 if no row has that id, if the lookup fails, or if the
	 * update throws. find opens and closes its own connection before this method opens a second
	 * one.
	 */
	@Override
	public int edit(Fecha_asueto obj) {
		this.lastQuery = "";
		Fecha_asueto original = find(obj);
		if (original != null) {
			Fecha_asueto o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				// Actualizar el atributo fecha_asuetoInicial.
				pp.setDate(i++,
						o.getFecha_asuetoinicial() != null ? new java.sql.Date(o.getFecha_asuetoinicial().getTime())
								: null);
				// Actualizar el atributo fecha_asuetofinal.
				pp.setDate(i++,
						o.getFecha_asuetofinal() != null ? new java.sql.Date(o.getFecha_asuetofinal().getTime())
								: null);
				// Actualizar el atributo idestatus.
				pp.setInt(i++, o.getIdestatus());
				// Actualizar el atributo observaciones.
				pp.setString(i++, o.getObservaciones());
				// Actualizar el atributo idPersonal.
				pp.setInt(i++, o.getIdpersonal());
				// Actualizar el atributo fechaMod.
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				// Actualizar el atributo horaMod.
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				// Actualizar el atributo idfecha_asueto.
				pp.setInt(i++, o.getIdfecha_asueto());

				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate does not return a negative count, so after a successful update
				// lastQuery always becomes the statement listing only the changed columns, or ""
				// when nothing changed.
				if (key >= 0) {
					this.lastQuery = getShortUpdate(original, o);
				}

				// Returns 0 if the row was deleted between the lookup in find and this update.
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
						Thread.currentThread().getStackTrace());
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

	/**
	 * Only the id of o is used; returns the number of rows deleted (0 for an unknown id) or -1 on
	 * error.
	 */
	@Override
	public int remove(Fecha_asueto o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			// Id: elemento where
			pp.setInt(1, o.getIdfecha_asueto());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Looks up the row with o's id and returns a new entity built from it. Returns null when no
	 * row matches or on error; the caller's object is not modified.
	 */
	@Override
	public Fecha_asueto find(Fecha_asueto o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdfecha_asueto());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Extrae registros con JOIN
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection. Otherwise the
		// join SQL from jb is run with optional criteria, and each row is mapped into a ModelMap
		// through the join chain.
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}

		// Cleans lastQuery
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		// PreparedParams
		PreparedStatement ps = null;
		// Entity from database
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Agrega el query-JOIN
			if (cb == null) {
				// With no criteria the join SQL runs as is. Criteria without values are appended
				// directly, with no separator. Criteria with values get " WHERE " inserted, for
				// example jb SQL + " WHERE " + "a.idestatus = ?".
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}

			// fill prepared params
			int i = 1;
			// Values are bound by position starting at 1 in list order, so their order must match
			// the "?" marks in the prepared criteria.
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator over the joins is passed for each row, so every row is mapped
				// from the first join onward, and with actual null the first join's alias names
				// this table.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Builds the select the same way as the join variant, using FIND_BY_BASE, and maps each row
	 * with getEntityFromRS. Gives an empty list when nothing matches and null on SQLException.
	 */
	@Override
	public List<Fecha_asueto> findBy(CriteriaBuilder cb) {
		// Cleans lastQuery
		this.lastQuery = "";
		Fecha_asueto o = null;
		List<Fecha_asueto> list = new ArrayList<>();
		// PreparedParams
		PreparedStatement ps = null;
		// Entity from database
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}

			// fill prepared params
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Fecha_asueto> findAll() {
		return findBy(null);
	}

	/**
	 * Runs query with the criteria added as in findBy and reads the first column of the first row
	 * as an int. Returns 0 if no row comes back and -1 on error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// Cleans lastQuery
		this.lastQuery = "";
		// PreparedParams
		PreparedStatement ps = null;
		// Entity from database
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}

			// fill prepared params
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = query;
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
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

	/**
	 * Reads the time from the database server's clock, not the JVM's, as a Timestamp, which is a
	 * java.util.Date. Returns null if there is no row or on error.
	 */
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
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the current row by unqualified column names, so the caller must already have moved the
	 * cursor with next(). An SQL NULL in an int column becomes 0 through getInt, while null dates
	 * stay null.
	 */
	@Override
	public Fecha_asueto getEntityFromRS(ResultSet rs) throws SQLException {
		Fecha_asueto o = null;
		if (rs != null) {
			o = new Fecha_asueto();
			o.setIdfecha_asueto(rs.getInt("idfecha_asueto"));
			o.setFecha_asuetoinicial(rs.getDate("fecha_asuetoinicial"));
			o.setFecha_asuetofinal(rs.getDate("fecha_asuetofinal"));
			o.setIdestatus(rs.getInt("idestatus"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	/**
	 * Genera un mapa con el registro encontrado. Metodo para DAO recursivo x Daos:
	 * cada ciclo reproduce un dao generico con base en gen+join. El aliass dado
	 * debe ser el mismo del join para mapear los datos al objeto correcto. Debe
	 * haber consistencia entre representacion del join asi case del objeto para que
	 * se mapeen correctamente los valores de cada dao, ya sea que el dao represente
	 * un objeto dado o una tabla en BD.
	 *
	 * @throws SQLException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		// Takes the alias from actual when it is given, otherwise from the next join. It fills a
		// Fecha_asueto from columns labelled alias.column. If another join follows, it asks the
		// injector for that join's DAO and recurses with that join as actual, then adds its own
		// model to the map that comes back. Example: for joins [f, p], this DAO reads f.*, the DAO
		// for p reads p.* and returns a map holding p, and f is added to that map.
		ModelMap mc = null;
		Fecha_asueto o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}

			// Llenado de este objeto.
			o = new Fecha_asueto();
			o.setIdfecha_asueto(rs.getInt(alias + ".idfecha_asueto"));
			// index grows by one for each column read, eight in all, and the total is handed to
			// the next DAO. The values here are read by label, not by this index.
			index++;
			o.setFecha_asuetoinicial(rs.getDate(alias + ".fecha_asuetoinicial"));
			index++;
			o.setFecha_asuetofinal(rs.getDate(alias + ".fecha_asuetofinal"));
			index++;
			o.setIdestatus(rs.getInt(alias + ".idestatus"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				// Each join after the first must name a DAO class, because that class is
				// instantiated through the injector to map its columns.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last DAO in the chain creates the map that the earlier DAOs add their models
				// to as the recursion returns.
				mc = new ModelMap(new HashMap<>());
			}
			// Add model to Map.
			mc.addModel(alias, o);

		}
		return mc;
	}

	/**
	 * Compara el registro antes de editarse contra el registro a editar, solo
	 * agrega a la consulta los campos con cambios.
	 *
	 * @param before Registro original
	 * @param after  Registro con cambios
	 * @return Query SQL
	 * @throws SQLException
	 */
	private String getShortUpdate(Fecha_asueto before, Fecha_asueto after) throws SQLException {
		// Builds an UPDATE naming only the columns whose values differ between before and after,
		// with values filled in by DBUtils. edit stores the result in lastQuery, and it is not
		// executed here.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contasucursales.fecha_asueto SET ";
		// idfecha_asueto
		if (before.getIdfecha_asueto() != after.getIdfecha_asueto()) {
			temp += "idfecha_asueto = ?, ";
			lista.add(after.getIdfecha_asueto());
		}
		// fecha_asuetoinicial
		if (before.getFecha_asuetoinicial() != null
				&& !before.getFecha_asuetoinicial().equals(after.getFecha_asuetoinicial())) {
			temp += "fecha_asuetoinicial = ?, ";
			lista.add(after.getFecha_asuetoinicial());
		} else if (before.getFecha_asuetoinicial() != after.getFecha_asuetoinicial()
				&& (before.getFecha_asuetoinicial() == null || after.getFecha_asuetoinicial() == null)) {
			temp += "fecha_asuetoinicial = ?, ";
			lista.add(after.getFecha_asuetoinicial());
		}
		// fecha_asuetofinal
		if (before.getFecha_asuetofinal() != null && !before.getFecha_asuetofinal().equals(after.getFecha_asuetofinal())) {
			temp += "fecha_asuetofinal = ?, ";
			lista.add(after.getFecha_asuetofinal());
		} else if (before.getFecha_asuetofinal() != after.getFecha_asuetofinal()
				&& (before.getFecha_asuetofinal() == null || after.getFecha_asuetofinal() == null)) {
			temp += "fecha_asuetofinal = ?, ";
			lista.add(after.getFecha_asuetofinal());
		}
		// idestatus
		if (before.getIdestatus() != after.getIdestatus()) {
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		// observaciones
		if (before.getObservaciones() != null ? !before.getObservaciones().equals(after.getObservaciones())
				: after.getObservaciones() != null) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		// idpersonal
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// fechamod
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		// horamod
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()
				&& (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// If no column changed, the prefix is unchanged and "" is returned. Otherwise the trailing
		// ", " is cut and the id is added last, so it fills the final "?". Example: only idestatus
		// going from 1 to 2 gives "SET idestatus = ? WHERE idfecha_asueto = ?" with values [2,
		// id].
		if (!temp.equals("UPDATE contasucursales.fecha_asueto SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idfecha_asueto = ?";
			lista.add(after.getIdfecha_asueto());
			return DBUtils.getQueryFromprepareStatement(temp, lista);

		} else {
			return "";
		}
	}
}
