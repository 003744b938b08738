/*
 * Reads and writes rows of the monitoreo.bitacoramonitoreo table over JDBC, with each row keyed by
 * the pair idunidad and idtipounidad and mapped to a Bitacoramonitoreo. Every database method
 * opens its own connection from the injected Persistencia for the named server and binds values
 * through PreparedParams or setObject. It then closes the result set, statement and connection in
 * a finally block. getEntityFromRS maps plain rows, while getMapFromRS maps alias-qualified
 * columns of joined queries and hands the rest of the row to the next join's DAO. The text of the
 * last statement is kept in lastQuery, and edit first calls find so it can record only the columns
 * that changed.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Bitacoramonitoreo;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * SQL errors are not thrown to callers: they are logged together with the rendered query, and the
 * method returns -1 or null instead, so callers must check for those sentinels.
 */
public class BitacoramonitoreoDao implements GenericDao<Bitacoramonitoreo> {
	/**
	 * Supplies connections; each method calls connect once with server and closes that connection
	 * itself before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection target name injected under "Server13" and passed to every connect call.
	 */
	protected String server;
	/**
	 * Reset to empty at the start of each data method and filled with the rendered SQL before
	 * execution, so after a failure it holds the statement that failed.
	 */
	protected String lastQuery = "";
	/**
	 * Default base query for getCount; criteria text is appended to it in the same way as for the
	 * finders.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.bitacoramonitoreo";
	private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.bitacoramonitoreo";
	/**
	 * Binding order is idunidad first, then idtipounidad, in find, remove and the UPDATE's WHERE
	 * clause alike.
	 */
	private static final String FIND_BY_ID ="SELECT * FROM monitoreo.bitacoramonitoreo WHERE idunidad = ? AND idtipounidad = ? ";
	/**
	 * No column list is given, so values bind positionally in the table's column order, and the
	 * setter sequence in create must follow that order exactly.
	 */
	private static final String INSERT = "INSERT INTO monitoreo.bitacoramonitoreo VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE ="DELETE FROM monitoreo.bitacoramonitoreo WHERE idunidad = ? AND idtipounidad = ? ";
	/**
	 * 22 SET placeholders come first and the key pair comes last, so edit binds idunidad and
	 * idtipounidad at positions 23 and 24.
	 */
	private static final String UPDATE = "UPDATE monitoreo.bitacoramonitoreo SET idrgien = ?, iddestino = ?, idestatusmonitoreo = ?, idestatus = ?, idviaje = ?, idoficinaviaje = ?, fechahoraini = ?, fechahorafin = ?, consecutivo = ?, idpersonal = ?, fechahoracaptura = ?, idruta = ?, fechahoracita = ?, total_km = ?, idactividad = ?, noeconomico = ?, idoperador = ?, tipo_viaje = ?, dias_sliquidar = ?, flete_operador = ?, observaciones = ?, folioviaje = ? WHERE idunidad = ? AND idtipounidad = ?";

	/**
	 * Built by Guice injection; the server name comes from the binding named "Server13".
	 */
	@Inject
	public BitacoramonitoreoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return this.lastQuery;
	}
	
	@Override
	public long create(Bitacoramonitoreo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setInt(i++, o.getIdrgien());
			pp.setInt(i++, o.getIddestino());
			pp.setInt(i++, o.getIdestatusmonitoreo());
			pp.setInt(i++, o.getIdestatus());
			pp.setInt(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			// A null date is bound as a null Timestamp; otherwise getTime carries the same
			// millisecond instant over into the Timestamp.
			pp.setTimestamp(i++, o.getFechahoraini()!=null?new Timestamp(o.getFechahoraini().getTime()):null);
			pp.setTimestamp(i++, o.getFechahorafin()!=null?new Timestamp(o.getFechahorafin().getTime()):null);
			pp.setLong(i++, o.getConsecutivo());
			pp.setInt(i++, o.getIdpersonal());
			pp.setTimestamp(i++, o.getFechahoracaptura()!=null?new Timestamp(o.getFechahoracaptura().getTime()):null);
			pp.setInt(i++, o.getIdruta());
			pp.setTimestamp(i++, o.getFechahoracita()!=null?new Timestamp(o.getFechahoracita().getTime()):null);
			pp.setInt(i++, o.getTotal_km());
			pp.setInt(i++, o.getIdactividad());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdoperador());
			pp.setInt(i++, o.getTipo_viaje());
			pp.setInt(i++, o.getDias_sliquidar());
			pp.setDouble(i++, o.getFlete_operador());
			pp.setString(i++, o.getObservaciones());
			pp.setString(i++, o.getFolioviaje());

			// Rendered before execution so that the catch block can log the exact statement that
			// failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Bitacoramonitoreo obj) {
		lastQuery = "";
		// find reads only the key pair of obj and overwrites lastQuery; a null result means there
		// is nothing to update, so no UPDATE is sent.
		Bitacoramonitoreo  original = find(obj);
		if (original != null) {
			Bitacoramonitoreo o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdrgien());
				pp.setInt(i++, o.getIddestino());
				pp.setInt(i++, o.getIdestatusmonitoreo());
				pp.setInt(i++, o.getIdestatus());
				pp.setInt(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setTimestamp(i++, o.getFechahoraini()!=null?new Timestamp(o.getFechahoraini().getTime()):null);
				pp.setTimestamp(i++, o.getFechahorafin()!=null?new Timestamp(o.getFechahorafin().getTime()):null);
				pp.setLong(i++, o.getConsecutivo());
				pp.setInt(i++, o.getIdpersonal());
				pp.setTimestamp(i++, o.getFechahoracaptura()!=null?new Timestamp(o.getFechahoracaptura().getTime()):null);
				pp.setInt(i++, o.getIdruta());
				pp.setTimestamp(i++, o.getFechahoracita()!=null?new Timestamp(o.getFechahoracita().getTime()):null);
				pp.setInt(i++, o.getTotal_km());
				pp.setInt(i++, o.getIdactividad());
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdoperador());
				pp.setInt(i++, o.getTipo_viaje());
				pp.setInt(i++, o.getDias_sliquidar());
				pp.setDouble(i++, o.getFlete_operador());
				pp.setString(i++, o.getObservaciones());
				pp.setString(i++, o.getFolioviaje());
				// The key pair goes last to match the WHERE clause of UPDATE.
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getIdtipounidad());

				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is replaced by a shorter UPDATE that lists only the columns
				// that differ from the stored row; it becomes "" if none differ.
				if (key >= 0) {
					this.lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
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
	public int remove(Bitacoramonitoreo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Bitacoramonitoreo find(Bitacoramonitoreo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// Only the first row is mapped; the key pair selects at most the rows sharing that
				// pair.
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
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
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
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
					// Values bind from position 1 in list order, which must match the placeholder
					// order in the prepared criteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list and a starting index of 1;
				// getMapFromRS consumes the first join itself because actual is null.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Bitacoramonitoreo> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Bitacoramonitoreo o = null;
		List<Bitacoramonitoreo> list = new ArrayList<Bitacoramonitoreo>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public List<Bitacoramonitoreo> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(server);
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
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
		// Counts with the table's default COUNT(*) base query.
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
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Bitacoramonitoreo getEntityFromRS(ResultSet rs) throws SQLException {
		Bitacoramonitoreo o = null;
		if (rs != null) {
			o = new Bitacoramonitoreo();
			o.setIdunidad(rs.getInt("idunidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setIdrgien(rs.getInt("idrgien"));
			o.setIddestino(rs.getInt("iddestino"));
			o.setIdestatusmonitoreo(rs.getInt("idestatusmonitoreo"));
			o.setIdestatus(rs.getInt("idestatus"));
			o.setIdviaje(rs.getInt("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setFechahoraini(rs.getTimestamp("fechahoraini"));
			o.setFechahorafin(rs.getTimestamp("fechahorafin"));
			o.setConsecutivo(rs.getLong("consecutivo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
			o.setIdruta(rs.getInt("idruta"));
			o.setFechahoracita(rs.getTimestamp("fechahoracita"));
			o.setTotal_km(rs.getInt("total_km"));
			o.setIdactividad(rs.getInt("idactividad"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setTipo_viaje(rs.getInt("tipo_viaje"));
			o.setDias_sliquidar(rs.getInt("dias_sliquidar"));
			o.setFlete_operador(rs.getDouble("flete_operador"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setFolioviaje(rs.getString("folioviaje"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Bitacoramonitoreo  o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is set when a preceding DAO has already taken this join from the iterator, so
			// it must not be taken again.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Bitacoramonitoreo();
			// Columns are read by alias-qualified label; index is only counted and passed along,
			// never used to read a column here.
			o.setIdunidad(rs.getInt(alias+".idunidad"));
			index++;
			o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
			index++;
			o.setIdrgien(rs.getInt(alias+".idrgien"));
			index++;
			o.setIddestino(rs.getInt(alias+".iddestino"));
			index++;
			o.setIdestatusmonitoreo(rs.getInt(alias+".idestatusmonitoreo"));
			index++;
			o.setIdestatus(rs.getInt(alias+".idestatus"));
			index++;
			o.setIdviaje(rs.getInt(alias+".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias+".idoficinaviaje"));
			index++;
			o.setFechahoraini(rs.getTimestamp(alias+".fechahoraini"));
			index++;
			o.setFechahorafin(rs.getTimestamp(alias+".fechahorafin"));
			index++;
			o.setConsecutivo(rs.getLong(alias+".consecutivo"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechahoracaptura(rs.getTimestamp(alias+".fechahoracaptura"));
			index++;
			o.setIdruta(rs.getInt(alias+".idruta"));
			index++;
			o.setFechahoracita(rs.getTimestamp(alias+".fechahoracita"));
			index++;
			o.setTotal_km(rs.getInt(alias+".total_km"));
			index++;
			o.setIdactividad(rs.getInt(alias+".idactividad"));
			index++;
			o.setNoeconomico(rs.getString(alias+".noeconomico"));
			index++;
			o.setIdoperador(rs.getInt(alias+".idoperador"));
			index++;
			o.setTipo_viaje(rs.getInt(alias+".tipo_viaje"));
			index++;
			o.setDias_sliquidar(rs.getInt(alias+".dias_sliquidar"));
			index++;
			o.setFlete_operador(rs.getDouble(alias+".flete_operador"));
			index++;
			o.setObservaciones(rs.getString(alias+".observaciones"));
			index++;
			o.setFolioviaje(rs.getString(alias+".folioviaje"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class aborts the whole mapping; findBy with a JoinBuilder
				// catches this, logs it and returns null.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO is created by the injector from the join's class, so it must be
				// bound there and implement GenericDao.
				GenericDao<?> dao = (GenericDao<?>) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// With no joins left, this level creates the map that every earlier level adds its
				// model to.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE text containing only the changed columns, for lastQuery; it is never
	 * executed. For example, if only idruta changes from 5 to 7, the result is "... SET idruta = ?
	 * WHERE idunidad = ? AND idtipounidad = ?" rendered with 7 and the key pair.
	 */
	private String getShortUpdate(Bitacoramonitoreo before, Bitacoramonitoreo after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE monitoreo.bitacoramonitoreo SET ";
		// When called from edit, the stored row was found by this same key pair, so these two
		// checks do not add anything.
		if (before.getIdunidad() != after.getIdunidad()) {
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if (before.getIdtipounidad() != after.getIdtipounidad()) {
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if (before.getIdrgien() != after.getIdrgien()) {
			temp += "idrgien = ?, ";
			lista.add(after.getIdrgien());
		}
		if (before.getIddestino() != after.getIddestino()) {
			temp += "iddestino = ?, ";
			lista.add(after.getIddestino());
		}
		if (before.getIdestatusmonitoreo() != after.getIdestatusmonitoreo()) {
			temp += "idestatusmonitoreo = ?, ";
			lista.add(after.getIdestatusmonitoreo());
		}
		if (before.getIdestatus() != after.getIdestatus()) {
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		if (before.getIdviaje() != after.getIdviaje()) {
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		// Strings are compared with equals called on the stored value.
		if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		// The first branch covers a set value that differs, including a new null. The else-if
		// covers a null value that is now set. When both are null, nothing is added.
		if (before.getFechahoraini() != null && !before.getFechahoraini().equals(after.getFechahoraini())) {
			temp += "fechahoraini = ?, ";
			lista.add(after.getFechahoraini());
		} else if (before.getFechahoraini() != after.getFechahoraini() && (before.getFechahoraini() == null || after.getFechahoraini() == null)) {
			temp += "fechahoraini = ?, ";
			lista.add(after.getFechahoraini());
		}
		if (before.getFechahorafin() != null && !before.getFechahorafin().equals(after.getFechahorafin())) {
			temp += "fechahorafin = ?, ";
			lista.add(after.getFechahorafin());
		} else if (before.getFechahorafin() != after.getFechahorafin() && (before.getFechahorafin() == null || after.getFechahorafin() == null)) {
			temp += "fechahorafin = ?, ";
			lista.add(after.getFechahorafin());
		}
		if (before.getConsecutivo() != after.getConsecutivo()) {
			temp += "consecutivo = ?, ";
			lista.add(after.getConsecutivo());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getFechahoracaptura() != null && !before.getFechahoracaptura().equals(after.getFechahoracaptura())) {
			temp += "fechahoracaptura = ?, ";
			lista.add(after.getFechahoracaptura());
		} else if (before.getFechahoracaptura() != after.getFechahoracaptura() && (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)) {
			temp += "fechahoracaptura = ?, ";
			lista.add(after.getFechahoracaptura());
		}
		if (before.getIdruta() != after.getIdruta()) {
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}
		if (before.getFechahoracita() != null && !before.getFechahoracita().equals(after.getFechahoracita())) {
			temp += "fechahoracita = ?, ";
			lista.add(after.getFechahoracita());
		} else if (before.getFechahoracita() != after.getFechahoracita() && (before.getFechahoracita() == null || after.getFechahoracita() == null)) {
			temp += "fechahoracita = ?, ";
			lista.add(after.getFechahoracita());
		}
		if (before.getTotal_km() != after.getTotal_km()) {
			temp += "total_km = ?, ";
			lista.add(after.getTotal_km());
		}
		if (before.getIdactividad() != after.getIdactividad()) {
			temp += "idactividad = ?, ";
			lista.add(after.getIdactividad());
		}
		if (!before.getNoeconomico().equals(after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if (before.getIdoperador() != after.getIdoperador()) {
			temp += "idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
		if (before.getTipo_viaje() != after.getTipo_viaje()) {
			temp += "tipo_viaje = ?, ";
			lista.add(after.getTipo_viaje());
		}
		if (before.getDias_sliquidar() != after.getDias_sliquidar()) {
			temp += "dias_sliquidar = ?, ";
			lista.add(after.getDias_sliquidar());
		}
		// Uses exact double comparison, so any bit-level difference counts as a change.
		if (before.getFlete_operador() != after.getFlete_operador()) {
			temp += "flete_operador = ?, ";
			lista.add(after.getFlete_operador());
		}
		if (!before.getObservaciones().equals(after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if (!before.getFolioviaje().equals(after.getFolioviaje())) {
			temp += "folioviaje = ?, ";
			lista.add(after.getFolioviaje());
		}
		// When no column differs, the method returns "" instead of an UPDATE with an empty SET
		// clause.
		if (!temp.equals("UPDATE monitoreo.bitacoramonitoreo SET ")) {
			// Removes the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idunidad = ? AND idtipounidad = ?";
			// The key pair is appended after the changed values so that it matches the two WHERE
			// placeholders.
			lista.add(after.getIdunidad());
			lista.add(after.getIdtipounidad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
