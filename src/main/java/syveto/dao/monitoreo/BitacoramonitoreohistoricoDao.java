/*
 * Data access for the table monitoreo.bitacoramonitoreohistorico, whose rows are identified by
 * five key columns: idunidad, idtipounidad, idviaje, idoficinaviaje and fechahoracaptura. Every
 * method that runs SQL opens its own connection through persistencia.connect(server), binds values
 * in placeholder order, and closes the statement, result set and connection in finally. SQL
 * failures are logged with the rendered statement and reported as -1 or null instead of being
 * thrown. edit first calls find to load the stored row, runs the full UPDATE, and then replaces
 * lastQuery with a shorter statement from getShortUpdate that lists only changed columns. The join
 * variant of findBy hands each row to getMapFromRS, which chains through the DAO of every join and
 * gathers one model per alias into a ModelMap.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Bitacoramonitoreohistorico;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements the generic DAO contract for Bitacoramonitoreohistorico. Instances keep lastQuery as
 * mutable state, so one instance shared by concurrent callers would mix up the reported
 * statements.
 */
public class BitacoramonitoreohistoricoDao implements GenericDao<Bitacoramonitoreohistorico>{

	/**
	 * Source of connections; every SQL-running method asks it for a new connection and closes that
	 * connection before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name injected under the "Server13" binding and passed to persistencia.connect on
	 * every call.
	 */
	protected String server;

	//Ultima query lanzada
	protected String lastQuery = "";

	/**
	 * Built by Guice, which supplies the Persistencia and the named server string.
	 */
	@Inject
	public BitacoramonitoreohistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Holds the statement text recorded by the most recent call on this instance. It is "" when
	 * that call reset it and failed before rendering. After edit it holds the short UPDATE, which
	 * is "" when no column changed.
	 */
	public String getLastQuery()
	{
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.bitacoramonitoreohistorico";
	private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.bitacoramonitoreohistorico";
	/**
	 * The five key columns in this WHERE clause are bound in the same order by find, remove and
	 * the tail of UPDATE.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM monitoreo.bitacoramonitoreohistorico WHERE idunidad = ? AND idtipounidad = ? AND idviaje = ? AND idoficinaviaje = ? AND fechahoracaptura = ? ";
	/**
	 * The 25 placeholders are positional with no column list, so create must bind values in the
	 * table's physical column order.
	 */
	private static final String INSERT = "INSERT INTO monitoreo.bitacoramonitoreohistorico VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM monitoreo.bitacoramonitoreohistorico WHERE idunidad = ? AND idtipounidad = ? AND idviaje = ? AND idoficinaviaje = ? AND fechahoracaptura = ? ";
	/**
	 * The first 20 placeholders are the non-key columns and the last 5 are the key; edit binds
	 * them in exactly this sequence.
	 */
	private static final String UPDATE = "UPDATE monitoreo.bitacoramonitoreohistorico SET idrgien = ?, iddestino = ?, idestatusmonitoreo = ?, idestatus = ?, fechahoraini = ?, fechahorafin = ?, consecutivo = ?, idpersonal = ?, idruta = ?, fechahoracita = ?, total_km = ?, km_final = ?, noeconomico = ?, idoperador = ?, tipo_viaje = ?, dias_sliquidar = ?, flete_operador = ?, observaciones = ?, folioviaje = ?, foliobitacoramonitoreo = ? WHERE idunidad = ? AND idtipounidad = ? AND idviaje = ? AND idoficinaviaje = ? AND fechahoracaptura = ?";

	/**
	 * Returns the row count from executeUpdate (1 for a normal insert), not a generated key, or -1
	 * when an SQLException is caught.
	 */
	@Override
	public long create(Bitacoramonitoreohistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// i advances once per bind, so inserting or moving a line here shifts every following
			// column.
			int i = 1;
			pp.setInt(i++,o.getIdunidad());
			pp.setInt(i++,o.getIdtipounidad());
			pp.setInt(i++,o.getIdrgien());
			pp.setInt(i++,o.getIddestino());
			pp.setInt(i++,o.getIdestatusmonitoreo());
			pp.setInt(i++,o.getIdestatus());
			pp.setInt(i++,o.getIdviaje());
			pp.setString(i++,o.getIdoficinaviaje());
			// Dates are converted to Timestamp to keep milliseconds; a null date is bound as SQL
			// NULL.
			pp.setTimestamp(i++,o.getFechahoraini()!=null ? new java.sql.Timestamp(o.getFechahoraini().getTime()) : null);
			pp.setTimestamp(i++,o.getFechahorafin()!=null ? new java.sql.Timestamp(o.getFechahorafin().getTime()) : null);
			pp.setLong(i++,o.getConsecutivo());
			pp.setInt(i++,o.getIdpersonal());
			pp.setTimestamp(i++,o.getFechahoracaptura()!=null ? new java.sql.Timestamp(o.getFechahoracaptura().getTime()) : null);
			pp.setInt(i++,o.getIdruta());
			pp.setTimestamp(i++,o.getFechahoracita()!=null ? new java.sql.Timestamp(o.getFechahoracita().getTime()) : null);
			pp.setInt(i++,o.getTotal_km());
			pp.setInt(i++,o.getKm_final());
			pp.setString(i++,o.getNoeconomico());
			pp.setInt(i++,o.getIdoperador());
			pp.setInt(i++,o.getTipo_viaje());
			pp.setInt(i++,o.getDias_sliquidar());
			pp.setDouble(i++,o.getFlete_operador());
			pp.setString(i++,o.getObservaciones());
			pp.setString(i++,o.getFolioviaje());
			pp.setLong(i++,o.getFoliobitacoramonitoreo());
			// Rendered before executing so that a failing statement is logged with its actual
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long affected = ps.executeUpdate();
			return affected;
		}catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns -1 when no stored row matches the key of obj or when an SQLException is caught;
	 * otherwise it returns the updated row count.
	 */
	@Override
	public int edit(Bitacoramonitoreohistorico obj) {
		lastQuery = "";
		// The lookup uses obj's key fields, and the UPDATE's WHERE uses the same fields, so edit
		// can change only non-key columns.
		Bitacoramonitoreohistorico original = find(obj);
		if(original == null)
		{
			return -1;
		}
		Bitacoramonitoreohistorico o =  obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdrgien());
			pp.setInt(i++,o.getIddestino());
			pp.setInt(i++,o.getIdestatusmonitoreo());
			pp.setInt(i++,o.getIdestatus());
			pp.setTimestamp(i++,o.getFechahoraini()!=null ? new java.sql.Timestamp(o.getFechahoraini().getTime()) : null);
			pp.setTimestamp(i++,o.getFechahorafin()!=null ? new java.sql.Timestamp(o.getFechahorafin().getTime()) : null);
			pp.setLong(i++,o.getConsecutivo());
			pp.setInt(i++,o.getIdpersonal());
			pp.setInt(i++,o.getIdruta());
			pp.setTimestamp(i++,o.getFechahoracita()!=null ? new java.sql.Timestamp(o.getFechahoracita().getTime()) : null);
			pp.setInt(i++,o.getTotal_km());
			pp.setInt(i++,o.getKm_final());
			pp.setString(i++,o.getNoeconomico());
			pp.setInt(i++,o.getIdoperador());
			pp.setInt(i++,o.getTipo_viaje());
			pp.setInt(i++,o.getDias_sliquidar());
			pp.setDouble(i++,o.getFlete_operador());
			pp.setString(i++,o.getObservaciones());
			pp.setString(i++,o.getFolioviaje());
			pp.setLong(i++,o.getFoliobitacoramonitoreo());
			// Key values are bound last to fill placeholders 21 to 25 in the WHERE clause.
			pp.setInt(i++,o.getIdunidad());
			pp.setInt(i++,o.getIdtipounidad());
			pp.setInt(i++,o.getIdviaje());
			pp.setString(i++,o.getIdoficinaviaje());
			pp.setTimestamp(i++,o.getFechahoracaptura()!=null ? new java.sql.Timestamp(o.getFechahoracaptura().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int affected = ps.executeUpdate();
			if(affected >= 0)
			{
				// Swaps the full statement for a diff against the row read by find. For example,
				// if only km_final went from 100 to 120, lastQuery lists just km_final with the
				// new value.
				lastQuery = getShortUpdate(original, o);
			}
			return affected;
		}catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Deletes by the five key columns. It returns 0 when nothing matched and -1 on an
	 * SQLException.
	 */
	@Override
	public int remove(Bitacoramonitoreohistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdunidad());
			pp.setInt(i++,o.getIdtipounidad());
			pp.setInt(i++,o.getIdviaje());
			pp.setString(i++,o.getIdoficinaviaje());
			// With a null capture date the parameter is SQL NULL, and "= NULL" matches no row
			// under SQL comparison rules, so nothing is deleted.
			pp.setTimestamp(i++,o.getFechahoracaptura()!=null ? new java.sql.Timestamp(o.getFechahoracaptura().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int affected = ps.executeUpdate();
			return affected;
		}catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads only the key fields of o and returns a new entity built from the first matching row.
	 * It returns null both when no row matches and when an SQLException occurs, so callers cannot
	 * tell those cases apart.
	 */
	@Override
	public Bitacoramonitoreohistorico find(Bitacoramonitoreohistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdunidad());
			pp.setInt(i++,o.getIdtipounidad());
			pp.setInt(i++,o.getIdviaje());
			pp.setString(i++,o.getIdoficinaviaje());
			pp.setTimestamp(i++,o.getFechahoracaptura()!=null ? new java.sql.Timestamp(o.getFechahoracaptura().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next())
			{
				return null;
			}
			// The parameter is replaced by a fresh object; the caller's instance is not modified.
			o = getEntityFromRS(rs);
			return o;
		}catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the SELECT text produced by jb, optionally filtered by cb, and turns each row into a
	 * ModelMap. A null jb gives an empty list without touching the database; any exception gives
	 * null.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb)
	{
		if(jb == null)
		{
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three shapes: no criteria; criteria with no bound values, appended directly with no
			// WHERE inserted; and criteria with values, where " WHERE " is placed between the join
			// text and the criteria.
			if(cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if (cb.getValuesList() != null)
				{
					// Values are bound in list order with setObject, so the list order must match
					// the ? order in getPreparedCriteria.
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, starting at index 1.
				// getMapFromRS takes the first join for this table's alias and follows the rest.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
				if(mm != null)
				{
					list.add(mm);
				}
			}
		}catch(Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Same criteria handling as the join variant, but over SELECT * of this table only, mapping
	 * each row with getEntityFromRS. It returns null on an SQLException.
	 */
	@Override
	public List<Bitacoramonitoreohistorico> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Bitacoramonitoreohistorico o = null;
		List<Bitacoramonitoreohistorico> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
				{
					list.add(o);
				}
			}
			return list;
		}catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Bitacoramonitoreohistorico> findAll() {
		// A null criteria runs the bare SELECT * with no filter.
		return findBy(null);
	}

	/**
	 * Runs a caller-supplied counting query, with criteria added as in findBy, and returns the
	 * first column of the first row. It returns 0 when no row comes back and -1 on an
	 * SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
			{
				ps = conn.prepareStatement(query);
			}
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
				{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery = query;
			}

			rs = ps.executeQuery();
			if(rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		}catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table using the fixed COUNT(*) query.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the value follows the server clock, not the
	 * JVM's. The result is a Timestamp seen as a Date. It does not change lastQuery and returns
	 * null on failure or when no row is returned.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
			{
				return null;
			}
			Date currentDate = rs.getTimestamp(1);
			return currentDate;
		}catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Bitacoramonitoreohistorico getEntityFromRS(ResultSet rs) throws SQLException {
		Bitacoramonitoreohistorico o = null;
		if(rs != null)
		{
			o = new Bitacoramonitoreohistorico();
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
			o.setKm_final(rs.getInt("km_final"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setTipo_viaje(rs.getInt("tipo_viaje"));
			o.setDias_sliquidar(rs.getInt("dias_sliquidar"));
			o.setFlete_operador(rs.getDouble("flete_operador"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setFolioviaje(rs.getString("folioviaje"));
			o.setFoliobitacoramonitoreo(rs.getLong("foliobitacoramonitoreo"));
			return o;
		}
		else
		{
			return null;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Bitacoramonitoreohistorico o = null;
		if(rs != null && join != null)
		{
			String alias = null;
			// A non-null actual means this is a recursive call and its join is already consumed.
			// At the top level the first join from the iterator supplies the alias.
			if (actual != null)
			{
				alias = actual.getAlias();
			}
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Bitacoramonitoreohistorico();
			o.setIdunidad(rs.getInt(alias+".idunidad"));
			// Columns are read by label, but index still advances once per column: 25 steps, so a
			// start of 1 reaches 26 before being passed on.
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
			o.setKm_final(rs.getInt(alias+".km_final"));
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
			o.setFoliobitacoramonitoreo(rs.getLong(alias+".foliobitacoramonitoreo"));
			index++;
			// Any remaining join is resolved to its DAO class through the injector and handed the
			// same row, iterator and advanced index, recursing until the iterator is exhausted.
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() == null)
				{
					// A join without a DAO class stops the mapping, and the join variant of findBy
					// turns this into a null result.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao;
				dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
			{
				// The deepest call creates the empty map. Each level then adds its own model as
				// the recursion unwinds, giving one entry per alias.
				mc = new ModelMap(new HashMap<>());
			}

			mc.addModel(alias,o);
		}
		return mc;
	}

	/**
	 * Arma el UPDATE solo con los campos que cambiaron, con sus valores ya sustituidos.
	 */
	private String getShortUpdate(Bitacoramonitoreohistorico before, Bitacoramonitoreohistorico after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE monitoreo.bitacoramonitoreohistorico SET ";
		// Primitive fields are compared by value with !=, and a field is listed only when the
		// stored and new values differ.
		if(before.getIdunidad() != after.getIdunidad())
		{
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if(before.getIdtipounidad() != after.getIdtipounidad())
		{
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if(before.getIdrgien() != after.getIdrgien())
		{
			temp += "idrgien = ?, ";
			lista.add(after.getIdrgien());
		}
		if(before.getIddestino() != after.getIddestino())
		{
			temp += "iddestino = ?, ";
			lista.add(after.getIddestino());
		}
		if(before.getIdestatusmonitoreo() != after.getIdestatusmonitoreo())
		{
			temp += "idestatusmonitoreo = ?, ";
			lista.add(after.getIdestatusmonitoreo());
		}
		if(before.getIdestatus() != after.getIdestatus())
		{
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		if(before.getIdviaje() != after.getIdviaje())
		{
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		// Objects.equals treats two nulls as equal and a null against a non-null as a change.
		if(!Objects.equals(before.getIdoficinaviaje(), after.getIdoficinaviaje()))
		{
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		// Dates use two branches. The first covers a non-null stored value that differs from the
		// new one, including a new null. The else-if covers a stored null against a non-null new
		// value. Two nulls match neither branch, so the field is not listed.
		if(before.getFechahoraini() != null && !before.getFechahoraini().equals(after.getFechahoraini()))
		{
			temp += "fechahoraini = ?, ";
			lista.add(after.getFechahoraini());
		}
		else if((before.getFechahoraini() != after.getFechahoraini() )&&
			(before.getFechahoraini() == null || after.getFechahoraini()==null))
		{
			temp += "fechahoraini = ?, ";
			lista.add(after.getFechahoraini());
		}
		if(before.getFechahorafin() != null && !before.getFechahorafin().equals(after.getFechahorafin()))
		{
			temp += "fechahorafin = ?, ";
			lista.add(after.getFechahorafin());
		}
		else if((before.getFechahorafin() != after.getFechahorafin() )&&
			(before.getFechahorafin() == null || after.getFechahorafin()==null))
		{
			temp += "fechahorafin = ?, ";
			lista.add(after.getFechahorafin());
		}
		if(before.getConsecutivo() != after.getConsecutivo())
		{
			temp += "consecutivo = ?, ";
			lista.add(after.getConsecutivo());
		}
		if(before.getIdpersonal() != after.getIdpersonal())
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFechahoracaptura() != null && !before.getFechahoracaptura().equals(after.getFechahoracaptura()))
		{
			temp += "fechahoracaptura = ?, ";
			lista.add(after.getFechahoracaptura());
		}
		else if((before.getFechahoracaptura() != after.getFechahoracaptura() )&&
			(before.getFechahoracaptura() == null || after.getFechahoracaptura()==null))
		{
			temp += "fechahoracaptura = ?, ";
			lista.add(after.getFechahoracaptura());
		}
		if(before.getIdruta() != after.getIdruta())
		{
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}
		if(before.getFechahoracita() != null && !before.getFechahoracita().equals(after.getFechahoracita()))
		{
			temp += "fechahoracita = ?, ";
			lista.add(after.getFechahoracita());
		}
		else if((before.getFechahoracita() != after.getFechahoracita() )&&
			(before.getFechahoracita() == null || after.getFechahoracita()==null))
		{
			temp += "fechahoracita = ?, ";
			lista.add(after.getFechahoracita());
		}
		if(before.getTotal_km() != after.getTotal_km())
		{
			temp += "total_km = ?, ";
			lista.add(after.getTotal_km());
		}
		if(before.getKm_final() != after.getKm_final())
		{
			temp += "km_final = ?, ";
			lista.add(after.getKm_final());
		}
		if(!Objects.equals(before.getNoeconomico(), after.getNoeconomico()))
		{
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if(before.getIdoperador() != after.getIdoperador())
		{
			temp += "idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
		if(before.getTipo_viaje() != after.getTipo_viaje())
		{
			temp += "tipo_viaje = ?, ";
			lista.add(after.getTipo_viaje());
		}
		if(before.getDias_sliquidar() != after.getDias_sliquidar())
		{
			temp += "dias_sliquidar = ?, ";
			lista.add(after.getDias_sliquidar());
		}
		// Doubles are compared exactly, so 1500.0 against 1500.5 is listed, and tiny rounding
		// differences would be listed too.
		if(before.getFlete_operador() != after.getFlete_operador())
		{
			temp += "flete_operador = ?, ";
			lista.add(after.getFlete_operador());
		}
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones()))
		{
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(!Objects.equals(before.getFolioviaje(), after.getFolioviaje()))
		{
			temp += "folioviaje = ?, ";
			lista.add(after.getFolioviaje());
		}
		if(before.getFoliobitacoramonitoreo() != after.getFoliobitacoramonitoreo())
		{
			temp += "foliobitacoramonitoreo = ?, ";
			lista.add(after.getFoliobitacoramonitoreo());
		}
		// If the SET prefix is unchanged, no column differed and "" is returned instead of a
		// malformed UPDATE.
		if(!temp.equals("UPDATE monitoreo.bitacoramonitoreohistorico SET "))
		{
			// Cuts the trailing ", " left by the last listed column, so "SET km_final = ?, "
			// becomes "SET km_final = ?".
			temp = temp.substring(0,temp.length() - 2);
			temp = temp + " WHERE idunidad = ? AND idtipounidad = ? AND idviaje = ? AND idoficinaviaje = ? AND fechahoracaptura = ?";
			// Key values come from after and are appended after the SET values, matching the ?
			// order of the assembled WHERE clause.
			lista.add(after.getIdunidad());
			lista.add(after.getIdtipounidad());
			lista.add(after.getIdviaje());
			lista.add(after.getIdoficinaviaje());
			lista.add(after.getFechahoracaptura());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
		{
			return "";
		}
	}
}
