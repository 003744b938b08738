/*
 * Reads and writes rows of the talones.detaclaveprod_unidad_sat table and maps them to and from
 * Detaclaveprod_unidad_sat objects over plain JDBC. Each public database method opens its own
 * connection through persistencia.connect(server), binds parameters in a fixed column order,
 * records a rendered copy of the SQL in lastQuery, and closes the result set, statement and
 * connection in finally. SQL errors are logged together with lastQuery and then returned as -1 or
 * null instead of being thrown. edit calls find to load the stored row first, then calls
 * getShortUpdate so the recorded query lists only the columns that changed. The join variant of
 * findBy hands each row to getMapFromRS, which walks the join list and calls other DAOs resolved
 * from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detaclaveprod_unidad_sat;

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

public class Detaclaveprod_unidad_satDao implements GenericDao<Detaclaveprod_unidad_sat> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * One field serves every call on this instance, so it holds whatever the most recent method
	 * set. Most methods clear it first and fill it before executing, so a logged failure shows the
	 * statement that failed.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detaclaveprod_unidad_sat";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.detaclaveprod_unidad_sat";
	private static final String FIND_BY_ID = "SELECT * FROM talones.detaclaveprod_unidad_sat WHERE iddetaclaveprod_unidad = ? ";
	/**
	 * There is no column list, so the values follow the table's column order. The leading null
	 * lets the database assign iddetaclaveprod_unidad, and the twelve placeholders match the
	 * twelve setters in create, in the same order.
	 */
	private static final String INSERT = "INSERT INTO talones.detaclaveprod_unidad_sat VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.detaclaveprod_unidad_sat WHERE iddetaclaveprod_unidad = ? ";
	/**
	 * The thirteenth placeholder is the key in the WHERE clause, which edit binds last.
	 */
	private static final String UPDATE = "UPDATE talones.detaclaveprod_unidad_sat SET idcampo_talon = ?, desc_detaclaves = ?, idclaveprodserv_sat = ?, idclaveunidad_sat = ?, descclaveprodserv_sat = ?, descclaveunidad_sat = ?, idempresa = ?, idtipo_servicio = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE iddetaclaveprod_unidad = ?";

	/**
	 * Guice supplies both arguments, and the value named "Server23" picks the connection that
	 * persistencia.connect opens for every query here.
	 */
	@Inject
	public Detaclaveprod_unidad_satDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated key when the driver reports one, otherwise the affected row count, and
	 * -1 on SQLException.
	 */
	@Override
	public long create(Detaclaveprod_unidad_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcampo_talon());
			pp.setString(i++, o.getDesc_detaclaves());
			pp.setInt(i++, o.getIdclaveprodserv_sat());
			pp.setInt(i++, o.getIdclaveunidad_sat());
			pp.setString(i++, o.getDescclaveprodserv_sat());
			pp.setString(i++, o.getDescclaveunidad_sat());
			pp.setInt(i++, o.getIdempresa());
			pp.setInt(i++, o.getIdtipo_servicio());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// Turns the java.util.Date into a java.sql.Date through its epoch milliseconds, and a
			// null value is bound as SQL NULL.
			pp.setDate(i++, o.getFechamod()!=null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod()!=null ? new Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected row count, normally 1, and is replaced by the generated
			// id only if getGeneratedKeys yields a row.
			long key = ps.executeUpdate();
			// get the generated key for the id
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns -1 without touching the table when find finds no row with this id or fails.
	 * Otherwise it returns the affected row count.
	 */
	@Override
	public int edit(Detaclaveprod_unidad_sat obj) {
		lastQuery = "";
		Detaclaveprod_unidad_sat original = find(obj);
		if (original != null) {
			Detaclaveprod_unidad_sat o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdcampo_talon());
				pp.setString(i++, o.getDesc_detaclaves());
				pp.setInt(i++, o.getIdclaveprodserv_sat());
				pp.setInt(i++, o.getIdclaveunidad_sat());
				pp.setString(i++, o.getDescclaveprodserv_sat());
				pp.setString(i++, o.getDescclaveunidad_sat());
				pp.setInt(i++, o.getIdempresa());
				pp.setInt(i++, o.getIdtipo_servicio());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null ? new Date(o.getFechamod().getTime()) : null );
				pp.setTime(i++, o.getHoramod()!=null ? new Time(o.getHoramod().getTime()) : null );
				// The id binds last, to the WHERE placeholder.
				pp.setInt(i++, o.getIddetaclaveprod_unidad());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// se hace modificacion
				if(key >= 0) {
					// An SQLException thrown here is handled by the same catch, so edit returns -1
					// even though the update already ran.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int remove(Detaclaveprod_unidad_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIddetaclaveprod_unidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Detaclaveprod_unidad_sat find(Detaclaveprod_unidad_sat o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIddetaclaveprod_unidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three shapes: with no criteria the join SQL runs as is; with bound values " WHERE "
			// is inserted before the criteria; otherwise the criteria text is appended directly,
			// so it must carry its own leading keyword and spacing.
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
					// Values bind in list order to placeholders 1..n, so the list must follow the
					// order of the ? marks in getPreparedCriteria.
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
				// Each row gets a fresh iterator over the join list, and index starts at 1.
				// getMapFromRS takes the first join as this table's alias.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Detaclaveprod_unidad_sat> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Detaclaveprod_unidad_sat o = null;
		List<Detaclaveprod_unidad_sat> list = new ArrayList<>();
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
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Detaclaveprod_unidad_sat> findAll() {
		// Null criteria take the FIND_BY_BASE branch, so every row is loaded.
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
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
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
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Detaclaveprod_unidad_sat getEntityFromRS(ResultSet rs) throws SQLException {
		Detaclaveprod_unidad_sat o = null;
		if (rs != null) {
			o = new Detaclaveprod_unidad_sat();
			o.setIddetaclaveprod_unidad(rs.getInt("iddetaclaveprod_unidad"));
			o.setIdcampo_talon(rs.getInt("idcampo_talon"));
			o.setDesc_detaclaves(rs.getString("desc_detaclaves"));
			o.setIdclaveprodserv_sat(rs.getInt("idclaveprodserv_sat"));
			o.setIdclaveunidad_sat(rs.getInt("idclaveunidad_sat"));
			o.setDescclaveprodserv_sat(rs.getString("descclaveprodserv_sat"));
			o.setDescclaveunidad_sat(rs.getString("descclaveunidad_sat"));
			o.setIdempresa(rs.getInt("idempresa"));
			o.setIdtipo_servicio(rs.getInt("idtipo_servicio"));
			o.setEstatus(rs.getInt("estatus"));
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
		Detaclaveprod_unidad_sat o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A recursive call passes its Join as actual. The first call takes the first join from
			// the iterator instead.
			if(actual != null) {
				alias = actual.getAlias();
			}
			else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Detaclaveprod_unidad_sat();
			// Columns are read by "alias.column" labels, so the join SQL must expose them under
			// those names.
			o.setIddetaclaveprod_unidad(rs.getInt(alias+".iddetaclaveprod_unidad"));
			index++;
			o.setIdcampo_talon(rs.getInt(alias+".idcampo_talon"));
			index++;
			o.setDesc_detaclaves(rs.getString(alias+".desc_detaclaves"));
			index++;
			o.setIdclaveprodserv_sat(rs.getInt(alias+".idclaveprodserv_sat"));
			index++;
			o.setIdclaveunidad_sat(rs.getInt(alias+".idclaveunidad_sat"));
			index++;
			o.setDescclaveprodserv_sat(rs.getString(alias+".descclaveprodserv_sat"));
			index++;
			o.setDescclaveunidad_sat(rs.getString(alias+".descclaveunidad_sat"));
			index++;
			o.setIdempresa(rs.getInt(alias+".idempresa"));
			index++;
			o.setIdtipo_servicio(rs.getInt(alias+".idtipo_servicio"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			// index has now advanced 13 times, once per column, so a call that starts at 1 passes
			// 14 on. The value is only handed along and is never used for reads here.
			index++;
			// When joins remain, the next DAO comes from the injector by its class and reads the
			// same row, consuming the next join. The deepest call creates the map, and each level
			// adds its model as the calls return, from the last join back to the first.
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao<? extends Object> dao = (GenericDao<? extends Object>) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join,j);
			} else {
				mc = new ModelMap(new HashMap<String,Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/** Builds an UPDATE with only the columns that changed, used as the logged query. */
	private String getShortUpdate(Detaclaveprod_unidad_sat before, Detaclaveprod_unidad_sat after) throws SQLException {
		// lista collects the new values in the order their placeholders are appended, followed by
		// the id.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.detaclaveprod_unidad_sat SET ";
		// When called from edit the ids always match, because find looked the row up by the new
		// object's id, so this column is not added.
		if(before.getIddetaclaveprod_unidad() != after.getIddetaclaveprod_unidad()) {
			temp += "iddetaclaveprod_unidad = ?, " ;
			lista.add(after.getIddetaclaveprod_unidad());
		}
		if(before.getIdcampo_talon() != after.getIdcampo_talon()) {
			temp += "idcampo_talon = ?, " ;
			lista.add(after.getIdcampo_talon());
		}
		// String columns are compared with equals on the stored value, so that value must not be
		// null here.
		if(!before.getDesc_detaclaves().equals(after.getDesc_detaclaves())) {
			temp += "desc_detaclaves = ?, " ;
			lista.add(after.getDesc_detaclaves());
		}
		if(before.getIdclaveprodserv_sat() != after.getIdclaveprodserv_sat()) {
			temp += "idclaveprodserv_sat = ?, " ;
			lista.add(after.getIdclaveprodserv_sat());
		}
		if(before.getIdclaveunidad_sat() != after.getIdclaveunidad_sat()) {
			temp += "idclaveunidad_sat = ?, " ;
			lista.add(after.getIdclaveunidad_sat());
		}
		if(!before.getDescclaveprodserv_sat().equals(after.getDescclaveprodserv_sat())) {
			temp += "descclaveprodserv_sat = ?, " ;
			lista.add(after.getDescclaveprodserv_sat());
		}
		if(!before.getDescclaveunidad_sat().equals(after.getDescclaveunidad_sat())) {
			temp += "descclaveunidad_sat = ?, " ;
			lista.add(after.getDescclaveunidad_sat());
		}
		if(before.getIdempresa() != after.getIdempresa()) {
			temp += "idempresa = ?, " ;
			lista.add(after.getIdempresa());
		}
		if(before.getIdtipo_servicio() != after.getIdtipo_servicio()) {
			temp += "idtipo_servicio = ?, " ;
			lista.add(after.getIdtipo_servicio());
		}
		if(before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, " ;
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, " ;
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a stored date that is present and differs, including a null new
		// value. The else branch covers a null stored date with a non-null new one. When both are
		// null, the column is left out.
		if( before.getFechamod() != null && !before.getFechamod().equals( after.getFechamod() ) ) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if( before.getFechamod() != after.getFechamod() && ( before.getFechamod() == null || after.getFechamod() == null ) ) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if( before.getHoramod() != null && !before.getHoramod().equals( after.getHoramod() ) ) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if( before.getHoramod() != after.getHoramod() && ( before.getHoramod() == null || after.getHoramod() == null ) ) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// If no column was appended, the method returns "".
		if (!temp.equals("UPDATE talones.detaclaveprod_unidad_sat SET ")) {
			// Removes the trailing ", " before adding the WHERE clause. For example, if only
			// estatus changed from 1 to 2, the result is "UPDATE talones.detaclaveprod_unidad_sat
			// SET estatus = ? WHERE iddetaclaveprod_unidad = ?" rendered with [2, id].
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE iddetaclaveprod_unidad = ?";
			lista.add(after.getIddetaclaveprod_unidad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
