/*
 * Reads and writes rows of the contasucursales.promesa_pago table over JDBC, turning each row into
 * a Promesa_pago through getEntityFromRS, or through getMapFromRS when a JoinBuilder chains
 * several DAOs over one joined result set. Every database operation opens its own connection from
 * the injected Persistencia for the named server. It closes the result set, statement and
 * connection in a finally block. SQL errors are logged and become sentinel returns: -1 for writes
 * and counts, null for single lookups and list queries. Most operations reset lastQuery and then
 * store a rendered copy of the SQL they ran, which callers read through getLastQuery after the
 * call.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Promesa_pago;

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
import java.util.logging.Level;

public class Promesa_pagoDao implements GenericDao<Promesa_pago> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by all methods of one instance, so it only reflects the most recent call. After a
	 * successful edit it holds the reduced statement from getShortUpdate rather than the full
	 * UPDATE.
	 */
	protected String lastQuery = "";

	/**
	 * Guice supplies the connection name bound as "Server13"; every method hands it to
	 * persistencia.connect to get a fresh connection.
	 */
	@Inject
	public Promesa_pagoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Asks the database for its clock, so getCurrentDate reflects the server's time rather than
	 * the JVM's.
	 */
	private static final String GET_CURRENT_DATE_V2 = "SELECT CURRENT_TIMESTAMP";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.promesa_pago";

	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.promesa_pago";
	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.promesa_pago WHERE idpromesa_pago = ? ";
	/**
	 * Has no column list, so the 13 placeholders must follow the table's column order after the
	 * key column, which receives null. create binds the fields in that exact order.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.promesa_pago VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contasucursales.promesa_pago WHERE idpromesa_pago = ? ";
	/**
	 * The 13 SET placeholders come first and the key is the 14th parameter; edit binds them in
	 * this order.
	 */
	private static final String UPDATE = "UPDATE contasucursales.promesa_pago SET idcuenta = ?, idoficinaadmon = ?, importe_pagar = ?, importe_pagado = ?, fecha_promesa_pago = ?, estatus = ?, seguimiento = ?, idmotivos_atraso = ?, fecha_alta = ?, ruta_docto = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idpromesa_pago = ?";

	/**
	 * Returns the generated key when the driver reports one. Otherwise it returns the affected-row
	 * count from executeUpdate, and -1 if a SQLException was logged.
	 */
	@Override
	public long create(Promesa_pago o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// RETURN_GENERATED_KEYS is required for getGeneratedKeys below to yield the new
			// idpromesa_pago.
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdcuenta());
			pp.setString(i++, o.getIdoficinaadmon());
			pp.setDouble(i++, o.getImporte_pagar());
			pp.setDouble(i++, o.getImporte_pagado());
			// setDate takes java.sql.Date, so the model's date is rebuilt from its millisecond
			// value; a null date is passed through as null instead of dereferenced.
			pp.setDate(i++, (o.getFecha_promesa_pago() != null) ? new Date(o.getFecha_promesa_pago().getTime()) : null);
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getSeguimiento());
			pp.setInt(i++, o.getIdmotivos_atraso());
			pp.setDate(i++, (o.getFecha_alta() != null) ? new Date(o.getFecha_alta().getTime()) : null);
			pp.setString(i++, o.getRuta_docto());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
			// Rendered before execution so that, if executeUpdate fails, the logged text is the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the row count, for example 1; it is overwritten only if the
			// generated-keys result has a row.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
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

	/**
	 * Loads the stored row by the submitted id first. If find returns null (no such row, or a
	 * logged error), nothing is executed and -1 is returned. The stored copy is kept only to
	 * compute the change summary afterwards.
	 */
	@Override
	public int edit(Promesa_pago obj) {
		lastQuery = "";
		Promesa_pago original = find(obj);
		if (original != null) {
			Promesa_pago o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdcuenta());
				pp.setString(i++, o.getIdoficinaadmon());
				pp.setDouble(i++, o.getImporte_pagar());
				pp.setDouble(i++, o.getImporte_pagado());
				pp.setDate(i++, (o.getFecha_promesa_pago() != null) ? new Date(o.getFecha_promesa_pago().getTime()) : null);
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getSeguimiento());
				pp.setInt(i++, o.getIdmotivos_atraso());
				pp.setDate(i++, (o.getFecha_alta() != null) ? new Date(o.getFecha_alta().getTime()) : null);
				pp.setString(i++, o.getRuta_docto());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
				// The id is bound last because it fills the WHERE placeholder after the 13 SET
				// columns.
				pp.setLong(i++, o.getIdpromesa_pago());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a non-negative count on success, so this replaces the full
				// statement text with the changed-columns summary, or "" when no field differed.
				if (key >= 0)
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
	public int remove(Promesa_pago o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdpromesa_pago());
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

	/**
	 * Only getIdpromesa_pago of the argument is read. The returned object is a new instance built
	 * from the row, not the argument itself.
	 */
	@Override
	public Promesa_pago find(Promesa_pago o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdpromesa_pago());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound positionally in list order, so they must match the order of
					// the ? markers in getPreparedCriteria.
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
				// Each row gets a fresh iterator over the join list. The first join's alias is
				// read here and the remaining joins are consumed recursively through their own
				// DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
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
	public List<Promesa_pago> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Promesa_pago o = null;
		List<Promesa_pago> list = new ArrayList<>();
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
				if (o != null)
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
	public List<Promesa_pago> findAll() {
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
			ps = conn.prepareStatement(GET_CURRENT_DATE_V2);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, GET_CURRENT_DATE_V2, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Promesa_pago getEntityFromRS(ResultSet rs) throws SQLException {
		Promesa_pago o = null;
		if (rs != null) {
			o = new Promesa_pago();
			o.setIdpromesa_pago(rs.getLong("idpromesa_pago"));
			o.setIdcuenta(rs.getString("idcuenta"));
			o.setIdoficinaadmon(rs.getString("idoficinaadmon"));
			o.setImporte_pagar(rs.getDouble("importe_pagar"));
			o.setImporte_pagado(rs.getDouble("importe_pagado"));
			o.setFecha_promesa_pago(rs.getDate("fecha_promesa_pago"));
			o.setEstatus(rs.getInt("estatus"));
			o.setSeguimiento(rs.getString("seguimiento"));
			o.setIdmotivos_atraso(rs.getInt("idmotivos_atraso"));
			o.setFecha_alta(rs.getDate("fecha_alta"));
			o.setRuta_docto(rs.getString("ruta_docto"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Promesa_pago o = null;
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
			o = new Promesa_pago();
			o.setIdpromesa_pago(rs.getLong(alias + ".idpromesa_pago"));
			// index advances once per column read (14 in total), so the next DAO receives the
			// position after this table's columns; lookups here are by label, not by index.
			index++;
			o.setIdcuenta(rs.getString(alias + ".idcuenta"));
			index++;
			o.setIdoficinaadmon(rs.getString(alias + ".idoficinaadmon"));
			index++;
			o.setImporte_pagar(rs.getDouble(alias + ".importe_pagar"));
			index++;
			o.setImporte_pagado(rs.getDouble(alias + ".importe_pagado"));
			index++;
			o.setFecha_promesa_pago(rs.getDate(alias + ".fecha_promesa_pago"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setSeguimiento(rs.getString(alias + ".seguimiento"));
			index++;
			o.setIdmotivos_atraso(rs.getInt(alias + ".idmotivos_atraso"));
			index++;
			o.setFecha_alta(rs.getDate(alias + ".fecha_alta"));
			index++;
			o.setRuta_docto(rs.getString(alias + ".ruta_docto"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// Every join after the first must name a DAO class, because that class is what the
				// injector instantiates to read the join's columns.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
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
	 * Builds an UPDATE that lists only columns whose stored and submitted values differ. edit uses
	 * it only as log text and never executes it. Primitive fields are compared with !=, strings
	 * with equals on the stored value, and dates with null awareness. For example, if only estatus
	 * changed from 1 to 2, the text is SET estatus = ? WHERE idpromesa_pago = ?, with 2 and the id
	 * filled in by DBUtils.
	 */
	private String getShortUpdate(Promesa_pago before, Promesa_pago after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<>();

		String temp = "UPDATE contasucursales.promesa_pago SET ";

		if (before.getIdpromesa_pago() != after.getIdpromesa_pago()) {
			temp += "idpromesa_pago = ?, ";
			lista.add(after.getIdpromesa_pago());
		}

		if (!before.getIdcuenta().equals(after.getIdcuenta())) {
			temp += "idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}

		if (!before.getIdoficinaadmon().equals(after.getIdoficinaadmon())) {
			temp += "idoficinaadmon = ?, ";
			lista.add(after.getIdoficinaadmon());
		}

		// Doubles are compared exactly, so any difference, even in the last bit, lists the column.
		if (before.getImporte_pagar() != after.getImporte_pagar()) {
			temp += "importe_pagar = ?, ";
			lista.add(after.getImporte_pagar());
		}

		if (before.getImporte_pagado() != after.getImporte_pagado()) {
			temp += "importe_pagado = ?, ";
			lista.add(after.getImporte_pagado());
		}

		// The first branch handles a non-null stored date that differs from the new one. The
		// else-if catches the case where exactly one side is null. Two nulls match neither branch
		// and are treated as unchanged.
		if (before.getFecha_promesa_pago() != null && !before.getFecha_promesa_pago().equals(after.getFecha_promesa_pago())) {
			temp += "fecha_promesa_pago = ?, ";
			lista.add(after.getFecha_promesa_pago());
		} else if (before.getFecha_promesa_pago() != after.getFecha_promesa_pago() && (before.getFecha_promesa_pago() == null || after.getFecha_promesa_pago() == null)) {
			temp += "fecha_promesa_pago = ?, ";
			lista.add(after.getFecha_promesa_pago());
		}

		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		if (!before.getSeguimiento().equals(after.getSeguimiento())) {
			temp += "seguimiento = ?, ";
			lista.add(after.getSeguimiento());
		}

		if (before.getIdmotivos_atraso() != after.getIdmotivos_atraso()) {
			temp += "idmotivos_atraso = ?, ";
			lista.add(after.getIdmotivos_atraso());
		}

		if (before.getFecha_alta() != null && !before.getFecha_alta().equals(after.getFecha_alta())) {
			temp += "fecha_alta = ?, ";
			lista.add(after.getFecha_alta());
		} else if (before.getFecha_alta() != after.getFecha_alta() && (before.getFecha_alta() == null || after.getFecha_alta() == null)) {
			temp += "fecha_alta = ?, ";
			lista.add(after.getFecha_alta());
		}

		if (!before.getRuta_docto().equals(after.getRuta_docto())) {
			temp += "ruta_docto = ?, ";
			lista.add(after.getRuta_docto());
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

		// Any listed column leaves a trailing ", " of two characters, which is cut before the
		// WHERE is appended. The id is added last so it fills the final placeholder.
		if (!temp.equals("UPDATE contasucursales.promesa_pago SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpromesa_pago = ?";
			lista.add(after.getIdpromesa_pago());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		// No field differed, so edit records an empty lastQuery.
		return "";
	}
}
