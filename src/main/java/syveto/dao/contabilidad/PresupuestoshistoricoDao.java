/*
 * Maps rows of the contabilidad.presupuestoshistorico table to Presupuestoshistorico objects and
 * back over JDBC. Each call takes a fresh connection from the injected Persistencia for the
 * configured server name and closes it in its finally block. Single-row operations bind fields in
 * a fixed column order through PreparedParams. The findBy and getCount variants append the
 * criteria builder's prepared fragment to a base query and bind its values by position. Each data
 * method resets lastQuery and then sets it to a rendered copy of its SQL, which the error log uses
 * and callers can read afterward. Joined reads chain across DAOs: getMapFromRS fills one model per
 * alias and passes the shared ResultSet and join iterator on to the next join's DAO.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Presupuestoshistorico;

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

public class PresupuestoshistoricoDao implements GenericDao<Presupuestoshistorico>
{

	/**
	 * Supplies connections by server name; each method closes the one it opened, so no connection
	 * outlives a call.
	 */
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect, injected under the Server13 binding.
	 */
	protected String server;
	/**
	 * Shared by every call on this instance: the last SQL rendered with its bound values, or an
	 * empty string after a reset or when edit finds nothing changed.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.presupuestoshistorico";
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.presupuestoshistorico";
	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.presupuestoshistorico WHERE idhistorico = ? ";
	/**
	 * The null fills the first column's place, and create reads the generated key back afterward;
	 * the seventeen placeholders are bound by create in exactly this column order.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.presupuestoshistorico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.presupuestoshistorico WHERE idhistorico = ? ";
	/**
	 * Eighteen placeholders: seventeen SET values in the same order as INSERT, then idhistorico
	 * for the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE contabilidad.presupuestoshistorico SET idpresupuesto = ?, sucursalsolicita = ?, observaciones = ?, estatus = ?, iddepto = ?, idpersonal = ?, fechamod = ?, horamod = ?, importetotal = ?, importeautorizado = ?, importeahorrado = ?, fecha_historico = ?, hora_historico = ?, ip_instruccion = ?, iddetalleseleccionado = ?, idtipo = ?, idpresupuestoasociado = ? WHERE idhistorico = ?";

	@Inject
	public PresupuestoshistoricoDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Inserts every field except idhistorico and returns the generated key, or -1 when a
	 * SQLException is raised. Null dates and times are bound as NULL; others are wrapped in
	 * java.sql.Date or java.sql.Time built from their millisecond value.
	 */
	@Override
	public long create(Presupuestoshistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new row's id.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdpresupuesto());
			pp.setString(i++, o.getSucursalsolicita());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++,o.getEstatus());
			pp.setString(i++, o.getIddepto());
			pp.setInt(i++,o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setDouble(i++,o.getImportetotal());
			pp.setDouble(i++,o.getImporteautorizado());
			pp.setDouble(i++,o.getImporteahorrado());
			pp.setDate(i++, o.getFecha_historico() != null ? new java.sql.Date(o.getFecha_historico().getTime()) : null);
			pp.setTime(i++, o.getHora_historico() != null ? new java.sql.Time(o.getHora_historico().getTime()) : null);
			pp.setString(i++, o.getIp_instruccion());
			pp.setLong(i++, o.getIddetalleseleccionado());
			pp.setInt(i++,o.getIdtipo());
			pp.setLong(i++, o.getIdpresupuestoasociado());
			// Rendered before execution so that a failure is logged with the full statement and
			// its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Holds the affected-row count until a generated key replaces it.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1L;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Updates all columns of the row matching obj's idhistorico and returns the affected-row
	 * count, or -1 on error.
	 */
	@Override
	public int edit(Presupuestoshistorico obj) {
		lastQuery = "";
		// Loads the stored row first; when no row matches or the lookup fails, the method returns
		// -1 without issuing the UPDATE.
		Presupuestoshistorico original = find(obj);
		if(original != null){
			Presupuestoshistorico o  = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setLong(i++, o.getIdpresupuesto());
				pp.setString(i++, o.getSucursalsolicita());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++,o.getEstatus());
				pp.setString(i++, o.getIddepto());
				pp.setInt(i++,o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setDouble(i++,o.getImportetotal());
				pp.setDouble(i++,o.getImporteautorizado());
				pp.setDouble(i++,o.getImporteahorrado());
				pp.setDate(i++, o.getFecha_historico() != null ? new java.sql.Date(o.getFecha_historico().getTime()) : null);
				pp.setTime(i++, o.getHora_historico() != null ? new java.sql.Time(o.getHora_historico().getTime()) : null);
				pp.setString(i++, o.getIp_instruccion());
				pp.setLong(i++, o.getIddetalleseleccionado());
				pp.setInt(i++,o.getIdtipo());
				pp.setLong(i++, o.getIdpresupuestoasociado());
				// idhistorico is bound last to fill the WHERE placeholder.
				pp.setInt(i++, o.getIdhistorico());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a row count of zero or more for an UPDATE, so on
				// completion the full statement in lastQuery is replaced by the changed-columns
				// form from getShortUpdate, which is empty when nothing differs.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}
			catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by idhistorico only; other fields of o are ignored. Returns the affected-row count,
	 * 0 when no row has that id, or -1 on error.
	 */
	@Override
	public int remove(Presupuestoshistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdhistorico());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Looks up by o's idhistorico and returns a new object built from the row, or null when no row
	 * matches or a SQLException occurs; the argument object is not modified.
	 */
	@Override
	public Presupuestoshistorico find(Presupuestoshistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdhistorico());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the JoinBuilder's SQL with optional criteria and turns each row into a ModelMap holding
	 * one model per join alias. A null jb yields an empty list, and any exception yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}
			else{
				// Criteria with bound values are joined with WHERE; without values the prepared
				// fragment is appended directly with no separator, so it supplies its own spacing
				// and keywords.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
				else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values bind in list order from parameter 1, so their order must match the
					// placeholders in getPreparedCriteria.
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator for every row makes each row walk the join list from its first
				// entry; passing null for actual makes the first alias come from that iterator.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		}
		catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same criteria handling as the join variant but against SELECT * on this table, mapping
	 * columns by bare name. A null cb selects every row; a SQLException gives null rather than an
	 * empty list.
	 */
	@Override
	public List<Presupuestoshistorico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Presupuestoshistorico o = null;
		List<Presupuestoshistorico> list = new ArrayList<Presupuestoshistorico>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
				else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
			return list;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null criteria builder means no filter, so every row is returned.
	 */
	@Override
	public List<Presupuestoshistorico> findAll() {
		return findBy(null);
	}

	/**
	 * Counts with a caller-supplied base query and returns column 1 of the first row, 0 when the
	 * query returns no rows, or -1 on error; the query must put the count in that column.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(query);
			}
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
				else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// COUNT(*) always yields one row, but a custom query may not, in which case rows stays
			// 0.
			if(rs.next()){
				rows = rs.getInt(1);
			}
			
			return rows;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Uses the table's COUNT(*) query as the base for the criteria.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * No criteria, so this counts every row in the table.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the database server's clock rather than the JVM's, returning the timestamp as a
	 * java.util.Date or null on error; lastQuery is left untouched.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Maps the current row by bare column name, so the caller must already have moved rs with
	 * next(). SQL NULL in numeric columns comes back as 0, following JDBC getInt, getLong and
	 * getDouble.
	 */
	@Override
	public Presupuestoshistorico getEntityFromRS(ResultSet rs) throws SQLException {
		Presupuestoshistorico o = null;
		if(rs != null){
			o = new Presupuestoshistorico();
	o.setIdhistorico(rs.getInt("idhistorico"));
	o.setIdpresupuesto(rs.getLong("idpresupuesto"));
	o.setSucursalsolicita(rs.getString("sucursalsolicita"));
	o.setObservaciones(rs.getString("observaciones"));
	o.setEstatus(rs.getInt("estatus"));
	o.setIddepto(rs.getString("iddepto"));
	o.setIdpersonal(rs.getInt("idpersonal"));
	o.setFechamod(rs.getDate("fechamod"));
	o.setHoramod(rs.getTime("horamod"));
	o.setImportetotal(rs.getDouble("importetotal"));
	o.setImporteautorizado(rs.getDouble("importeautorizado"));
	o.setImporteahorrado(rs.getDouble("importeahorrado"));
	o.setFecha_historico(rs.getDate("fecha_historico"));
	o.setHora_historico(rs.getTime("hora_historico"));
	o.setIp_instruccion(rs.getString("ip_instruccion"));
	o.setIddetalleseleccionado(rs.getLong("iddetalleseleccionado"));
	o.setIdtipo(rs.getInt("idtipo"));
	o.setIdpresupuestoasociado(rs.getLong("idpresupuestoasociado"));
			return o;
		}
		return null;
	}

	/**
	 * Builds one model from columns prefixed with the current join's alias and, if joins remain,
	 * hands the same ResultSet and iterator to the next join's DAO. The last DAO in the chain
	 * creates the map; each level adds its model on the way back out. For joins A then B, this
	 * call reads A, B's DAO finds the iterator empty, creates the map and adds B, then this call
	 * adds A.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Presupuestoshistorico o = null;
		if(rs != null && join != null){
			String alias = null;
			// actual is set when a previous DAO already took this join from the iterator; on the
			// first call the alias comes from the iterator's next entry.
			if(actual != null){
				alias = actual.getAlias();
			}
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Presupuestoshistorico();
	o.setIdhistorico(rs.getInt(alias + ".idhistorico"));
	// index rises by one per column read, so it grows by 18 here before being passed on; the
	// lookups themselves use alias-qualified names.
	index++;
	o.setIdpresupuesto(rs.getLong(alias + ".idpresupuesto"));
	index++;
	o.setSucursalsolicita(rs.getString(alias + ".sucursalsolicita"));
	index++;
	o.setObservaciones(rs.getString(alias + ".observaciones"));
	index++;
	o.setEstatus(rs.getInt(alias + ".estatus"));
	index++;
	o.setIddepto(rs.getString(alias + ".iddepto"));
	index++;
	o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
	index++;
	o.setFechamod(rs.getDate(alias + ".fechamod"));
	index++;
	o.setHoramod(rs.getTime(alias + ".horamod"));
	index++;
	o.setImportetotal(rs.getDouble(alias + ".importetotal"));
	index++;
	o.setImporteautorizado(rs.getDouble(alias + ".importeautorizado"));
	index++;
	o.setImporteahorrado(rs.getDouble(alias + ".importeahorrado"));
	index++;
	o.setFecha_historico(rs.getDate(alias + ".fecha_historico"));
	index++;
	o.setHora_historico(rs.getTime(alias + ".hora_historico"));
	index++;
	o.setIp_instruccion(rs.getString(alias + ".ip_instruccion"));
	index++;
	o.setIddetalleseleccionado(rs.getLong(alias + ".iddetalleseleccionado"));
	index++;
	o.setIdtipo(rs.getInt(alias + ".idtipo"));
	index++;
	o.setIdpresupuestoasociado(rs.getLong(alias + ".idpresupuestoasociado"));
	index++;
			if(join.hasNext()){
				Join j = join.next();
				// A join without a DAO class cannot be mapped, so building the map stops with a
				// RuntimeException.
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				// A raw GenericDao is used because the next join may target any entity type; the
				// injector supplies an instance of that join's DAO class.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else{
				mc = new ModelMap(new HashMap<>());
			}
			// Added after the rest of the chain returns, under this join's alias.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Renders an UPDATE that lists only the columns whose values differ, bound with after's values
	 * and keyed by after's idhistorico, or returns an empty string when none differ. If only
	 * estatus changes from 1 to 2 on idhistorico 7, the result is the statement SET estatus = ?
	 * WHERE idhistorico = ? rendered with 2 and 7.
	 */
	private String getShortUpdate(Presupuestoshistorico before, Presupuestoshistorico after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE contabilidad.presupuestoshistorico SET ";
		
		if(before.getIdhistorico() != after.getIdhistorico()){
			temp += "idhistorico = ?, ";
			lista.add(after.getIdhistorico());
		}
		if(before.getIdpresupuesto() != after.getIdpresupuesto()){
			temp += "idpresupuesto = ?, ";
			lista.add(after.getIdpresupuesto());
		}
		if(!before.getSucursalsolicita().equals(after.getSucursalsolicita())){
			temp += "sucursalsolicita = ?, ";
			lista.add(after.getSucursalsolicita());
		}
		if(!before.getObservaciones().equals(after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(!before.getIddepto().equals(after.getIddepto())){
			temp += "iddepto = ?, ";
			lista.add(after.getIddepto());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// With before non-null, equals decides; the else branch covers before null and after
		// non-null. Both null counts as unchanged and adds nothing.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// Doubles are compared with !=, so any difference at all, even 0.1 + 0.2 against 0.3,
		// counts as a change.
		if(before.getImportetotal() != after.getImportetotal()){
			temp += "importetotal = ?, ";
			lista.add(after.getImportetotal());
		}
		if(before.getImporteautorizado() != after.getImporteautorizado()){
			temp += "importeautorizado = ?, ";
			lista.add(after.getImporteautorizado());
		}
		if(before.getImporteahorrado() != after.getImporteahorrado()){
			temp += "importeahorrado = ?, ";
			lista.add(after.getImporteahorrado());
		}
		if(before.getFecha_historico() != null && !before.getFecha_historico().equals(after.getFecha_historico())){
			temp += "fecha_historico = ?, ";
			lista.add(after.getFecha_historico());
		}
		else if(before.getFecha_historico() != after.getFecha_historico() && (before.getFecha_historico() == null || after.getFecha_historico() == null)){
			temp += "fecha_historico = ?, ";
			lista.add(after.getFecha_historico());
		}
		if(before.getHora_historico() != null && !before.getHora_historico().equals(after.getHora_historico())){
			temp += "hora_historico = ?, ";
			lista.add(after.getHora_historico());
		}
		else if(before.getHora_historico() != after.getHora_historico() && (before.getHora_historico() == null || after.getHora_historico() == null)){
			temp += "hora_historico = ?, ";
			lista.add(after.getHora_historico());
		}
		if(!before.getIp_instruccion().equals(after.getIp_instruccion())){
			temp += "ip_instruccion = ?, ";
			lista.add(after.getIp_instruccion());
		}
		if(before.getIddetalleseleccionado() != after.getIddetalleseleccionado()){
			temp += "iddetalleseleccionado = ?, ";
			lista.add(after.getIddetalleseleccionado());
		}
		if(before.getIdtipo() != after.getIdtipo()){
			temp += "idtipo = ?, ";
			lista.add(after.getIdtipo());
		}
		if(before.getIdpresupuestoasociado() != after.getIdpresupuestoasociado()){
			temp += "idpresupuestoasociado = ?, ";
			lista.add(after.getIdpresupuestoasociado());
		}
		
		// Comparing against the bare prefix tells whether any column was added.
		if(!temp.equals("UPDATE contabilidad.presupuestoshistorico SET ")){
			// Drops the trailing comma and space left by the last SET item before the WHERE clause
			// is appended.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idhistorico = ?";
			lista.add(after.getIdhistorico());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
