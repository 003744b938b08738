/*
 * Reads and writes rows of personal.solicitudvacaciones over JDBC, mapping each row to and from a
 * Solicitudvacaciones object. Each database method opens its own connection from persistencia with
 * the server key, runs one prepared statement and closes the statement, result set and connection
 * in finally. Before executing, the write and criteria methods store the SQL text, with values
 * filled in, in lastQuery; the logger gets it on failure and callers can read it afterwards.
 * Criteria reads and counts append CriteriaBuilder text to a base query, and joined reads chain
 * getMapFromRS through the DAOs listed in a JoinBuilder.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Solicitudvacaciones;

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

public class SolicitudvacacionesDao implements GenericDao<Solicitudvacaciones>{
	
	/**
	 * Source of connections; every method asks it for a fresh connection and closes that
	 * connection before returning.
	 */
	protected Persistencia persistencia;

	/**
	 * Key handed to persistencia.connect on every call, fixed at construction by the injected
	 * named value.
	 */
	protected String server;

	/**
	 * SQL text of the most recent call on this instance, shared by all methods; each one clears it
	 * first so a failure before rendering logs an empty query rather than a stale one.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.solicitudvacaciones";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.solicitudvacaciones";
	private static final String FIND_BY_ID = "SELECT * FROM personal.solicitudvacaciones WHERE idsolicitudvacaciones = ? ";
	/**
	 * The leading null lets the database assign idsolicitudvacaciones; the 11 placeholders are
	 * bound in create in exactly this column order.
	 */
	private static final String INSERT = "INSERT INTO personal.solicitudvacaciones VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.solicitudvacaciones WHERE idsolicitudvacaciones = ? ";
	/**
	 * Twelve placeholders: the 11 data columns in INSERT order, then the id in the WHERE clause,
	 * which edit binds last.
	 */
	private static final String UPDATE = "UPDATE personal.solicitudvacaciones SET aniovacaciones = ?, diascorrespondientes = ?, diaspendientes = ?, diaspropuestos = ?, idpersonal = ?, fecha_captura = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonalmod = ?, observaciones = ? WHERE idsolicitudvacaciones = ?";
	

	/**
	 * Built by the injector; the Named annotation picks which bound string becomes the server key.
	 */
	@Inject
	public SolicitudvacacionesDao(Persistencia p, @Named("Server13") String server) {
		this.persistencia = p;
		this.server = server;
	}
	
	/**
	 * Returns the text left by the last call, which after a successful edit is the shortened
	 * update from getShortUpdate, or an empty string when nothing changed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Solicitudvacaciones o) {
		lastQuery  = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can return the id the
			// database assigned.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;			
			pp.setInt(i++, o.getAniovacaciones());
			pp.setInt(i++, o.getDiascorrespondientes());
			pp.setInt(i++, o.getDiaspendientes());
			pp.setInt(i++, o.getDiaspropuestos());
			pp.setInt(i++, o.getIdpersonal());
			// Dates and times are converted to java.sql types for binding; a null field is bound
			// as null rather than throwing.
			pp.setDate(i++, (o.getFecha_captura() != null) ? new Date(o.getFecha_captura().getTime()) : null);
			pp.setInt(i++, o.getEstatus());
			pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonalmod());
			pp.setString(i++, o.getObservaciones());
			// Rendered before execution so the log entry in the catch block shows the values that
			// failed.
			lastQuery  = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Starts as the affected row count, so if the driver returns no generated key the
			// method returns that count instead of an id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {				
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only after a SQLException, so -1 marks a failed insert.
		return -1;
	}

	@Override
	public int edit(Solicitudvacaciones obj) {
		lastQuery  = "";
		// Loads the stored row first, on its own connection, so the changes can be diffed
		// afterwards; if no row has this id, or the lookup fails, nothing is updated and -1 is
		// returned.
		Solicitudvacaciones original = find(obj);
		if(original != null) {
			Solicitudvacaciones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;			
				pp.setInt(i++, o.getAniovacaciones());
				pp.setInt(i++, o.getDiascorrespondientes());
				pp.setInt(i++, o.getDiaspendientes());
				pp.setInt(i++, o.getDiaspropuestos());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFecha_captura() != null) ? new Date(o.getFecha_captura().getTime()) : null);
				pp.setInt(i++, o.getEstatus());
				pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setString(i++, o.getObservaciones());
				// Binds the id to the WHERE placeholder, which comes after all the SET columns.
				pp.setInt(i++, o.getIdsolicitudvacaciones());
				lastQuery  = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so any completed update, even one
				// matching zero rows, swaps lastQuery for the diff of changed columns.
				if(key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}
			finally {				
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Solicitudvacaciones o) {
		lastQuery  = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;	
			// Only the id of the argument is used; other fields are ignored. The result is the
			// number of deleted rows, 0 when the id is absent.
			pp.setInt(i++, o.getIdsolicitudvacaciones());
			lastQuery  = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {				
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Solicitudvacaciones find(Solicitudvacaciones o) {
		lastQuery  = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;	
			pp.setInt(i++, o.getIdsolicitudvacaciones());
			lastQuery  = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()) {
				o = getEntityFromRS(rs);
			}
			else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {				
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);	
		}
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {	
		if(jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery  = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three shapes: no criteria runs the join as is; criteria with values get WHERE
			// prepended; criteria with no values are appended raw, so that text must supply its
			// own leading space and keyword, such as an ORDER BY.
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}
			else
			if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Values bind in list order, so they must match the order of the ? marks
						// in the prepared criteria.
						ps.setObject(i++,value); 
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());			
				}
				else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery =jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				// A fresh iterator per row, because getMapFromRS consumes joins from it as it
				// recurses; reusing one would leave later rows with no joins.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
					list.add(mm);
				}
			}		
			return list;
		}
		catch(Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);	
		}
		return null;
	}

	@Override
	public List<Solicitudvacaciones> findBy(CriteriaBuilder cb) {
		lastQuery  = "";
		Solicitudvacaciones o = null;
		List<Solicitudvacaciones> list = new ArrayList<Solicitudvacaciones>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else
			if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++,value); 
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());			
				}
				else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery =FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {				
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Solicitudvacaciones> findAll() {
		// A null builder makes findBy run the bare base query, returning every row.
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery  = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);		
		try {
			if(cb == null) {
				ps = conn.prepareStatement(query);
			}
			else
			if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++,value); 
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());			
				}
				else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {				
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// GET_COUNT counts this table's rows, so the criteria must refer to its columns.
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
			if(rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}
		finally {				
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Solicitudvacaciones getEntityFromRS(ResultSet rs) throws SQLException {
		Solicitudvacaciones o = null;
		if(rs != null) {
			o = new Solicitudvacaciones();
			o.setIdsolicitudvacaciones(rs.getInt("idsolicitudvacaciones"));
			o.setAniovacaciones(rs.getInt("aniovacaciones"));
			o.setDiascorrespondientes(rs.getInt("diascorrespondientes"));
			o.setDiaspendientes(rs.getInt("diaspendientes"));
			o.setDiaspropuestos(rs.getInt("diaspropuestos"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha_captura(rs.getDate("fecha_captura"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setObservaciones(rs.getString("observaciones"));
			return o;
		}
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Solicitudvacaciones o = null;
		if(rs != null && join != null) {
			String alias = null;
			// A caller in the chain passes the Join it already took from the iterator; only the
			// first call takes its own.
			if(actual != null) {
				alias = actual.getAlias();
			}
			else
			if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Solicitudvacaciones();			
			o.setIdsolicitudvacaciones(rs.getInt(alias +".idsolicitudvacaciones"));
			// The index counts the 12 columns read, starting from the caller's value, and is
			// handed on to the next DAO; the reads here go by qualified alias name, not by
			// position.
			index++;
			o.setAniovacaciones(rs.getInt(alias +".aniovacaciones"));
			index++;
			o.setDiascorrespondientes(rs.getInt(alias +".diascorrespondientes"));
			index++;
			o.setDiaspendientes(rs.getInt(alias +".diaspendientes"));
			index++;
			o.setDiaspropuestos(rs.getInt(alias +".diaspropuestos"));
			index++;
			o.setIdpersonal(rs.getInt(alias +".idpersonal"));
			index++;
			o.setFecha_captura(rs.getDate(alias +".fecha_captura"));
			index++;
			o.setEstatus(rs.getInt(alias +".estatus"));
			index++;
			o.setFechamod(rs.getDate(alias +".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias +".horamod"));
			index++;
			o.setIdpersonalmod(rs.getInt(alias +".idpersonalmod"));
			index++;
			o.setObservaciones(rs.getString(alias +".observaciones"));
			index++;
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next DAO is resolved from the injector by the class set on the Join, so
				// every class in the chain must be bound there.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else {
				// The last DAO in the chain creates the map that every earlier DAO then adds its
				// model to.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds the UPDATE text, with values filled in, for only the columns whose values differ
	 * between the stored row and the edited object; it is for lastQuery and is never executed.
	 */
	private String getShortUpdate(Solicitudvacaciones before, Solicitudvacaciones after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.solicitudvacaciones SET ";
		if(before.getIdsolicitudvacaciones() != after.getIdsolicitudvacaciones()) {
			temp += "idsolicitudvacaciones = ?, ";
			lista.add(after.getIdsolicitudvacaciones());
		}
		if(before.getAniovacaciones() != after.getAniovacaciones()) {
			temp += "aniovacaciones = ?, ";
			lista.add(after.getAniovacaciones());
		}
		if(before.getDiascorrespondientes() != after.getDiascorrespondientes()) {
			temp += "diascorrespondientes = ?, ";
			lista.add(after.getDiascorrespondientes());
		}
		if(before.getDiaspendientes() != after.getDiaspendientes()) {
			temp += "diaspendientes = ?, ";
			lista.add(after.getDiaspendientes());
		}
		if(before.getDiaspropuestos() != after.getDiaspropuestos()) {
			temp += "diaspropuestos = ?, ";
			lista.add(after.getDiaspropuestos());
		}
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// For nullable fields the first branch catches a non-null old value that changed; the
		// second catches exactly one side being null. Old null and new set takes the second
		// branch; both null matches neither.
		if(before.getFecha_captura() != null && !before.getFecha_captura().equals(after.getFecha_captura())) {
			temp += "fecha_captura = ?, ";
			lista.add(after.getFecha_captura());
		}
		else
		if(before.getFecha_captura() != after.getFecha_captura() && (before.getFecha_captura() == null || after.getFecha_captura() == null)) {
			temp += "fecha_captura = ?, ";
			lista.add(after.getFecha_captura());
		}
		if(before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else
		if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else
		if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getIdpersonalmod() != after.getIdpersonalmod()) {
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		// Same null-aware comparison as the date fields, written as one conditional: old null
		// counts as a change only when the new value is set.
		if(before.getObservaciones() != null ? !before.getObservaciones().equals(after.getObservaciones()) : after.getObservaciones() != null) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		// When at least one column changed, the trailing ", " is cut by dropping two characters
		// and the id is added for the WHERE. With only estatus changed this yields UPDATE ... SET
		// estatus = ? WHERE idsolicitudvacaciones = ?, with values filled in.
		if(!temp.equals("UPDATE personal.solicitudvacaciones SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idsolicitudvacaciones = ?";
			lista.add(after.getIdsolicitudvacaciones());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// No column differs, so edit leaves an empty lastQuery.
		return "";

	}

}
