/*
 * Reads and writes rows of table talones.requerimientossubclasificacion, whose rows are identified
 * by the three columns idsubclasificacion, idmotivo and idtiporeq. Each method that runs SQL opens
 * its own connection with persistencia.connect(server), binds values through PreparedParams or
 * setObject, and closes the statement, result set and connection in finally. A copy of the
 * statement with its values filled in is kept in lastQuery, so it can be logged when an
 * SQLException is caught and turned into -1 or null. The edit method calls find first, and
 * getMapFromRS passes one shared join iterator from DAO to DAO to build one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Requerimientossubclasificacion;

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

/**
 * Implements GenericDao for Requerimientossubclasificacion; instances keep per-call state in
 * lastQuery, so a value read after a call belongs to the most recent call on this instance.
 */
public class RequerimientossubclasificacionDao implements GenericDao<Requerimientossubclasificacion>{


	/**
	 * Connection source; every database method asks it for a fresh connection and closes that
	 * connection before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Name of the target server, injected from the "Server23" binding and passed unchanged to
	 * persistencia.connect on every call.
	 */
	protected String server;
	/**
	 * SQL of the last statement with parameters rendered in, or the column-diff statement after a
	 * successful edit; most methods reset it to "" on entry.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.requerimientossubclasificacion";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.requerimientossubclasificacion";
	private static final String FIND_BY_ID = "SELECT * FROM talones.requerimientossubclasificacion WHERE idsubclasificacion = ? AND idmotivo = ? AND idtiporeq = ? ";
	/**
	 * No column list is given, so the eight placeholders follow the table's column order; create
	 * binds them in that same order (three keys, esopcional, fechamod, horamod, idpersonal,
	 * nombre).
	 */
	private static final String INSERT = "INSERT INTO talones.requerimientossubclasificacion VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.requerimientossubclasificacion WHERE idsubclasificacion = ? AND idmotivo = ? AND idtiporeq = ? ";
	/**
	 * The five SET placeholders come first and the three key placeholders last; edit binds in
	 * exactly this order.
	 */
	private static final String UPDATE = "UPDATE talones.requerimientossubclasificacion SET esopcional = ?, fechamod = ?, horamod = ?, idpersonal = ?, nombre = ? WHERE idsubclasificacion = ? AND idmotivo = ? AND idtiporeq = ?";

	
	/**
	 * Built by Guice; the server string selects which database every method of this instance talks
	 * to.
	 */
	@Inject
	public RequerimientossubclasificacionDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	
	public String getLastQuery(){
		return lastQuery;
	}


	/**
	 * Returns the row count from executeUpdate (1 for one inserted row), not a generated key, or
	 * -1 when an SQLException is logged.
	 */
	@Override
	public long create(Requerimientossubclasificacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
		
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdsubclasificacion());
			pp.setInt(i++, o.getIdmotivo());
			pp.setInt(i++, o.getIdtiporeq());
			pp.setInt(i++, o.getEsopcional());
			// java.util.Date values are converted to java.sql.Date/Time through getTime(); a null
			// date or time is bound as SQL NULL instead of failing.
			pp.setDate(i++, o.getFechamod()!= null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!= null?new java.sql.Time(o.getHoramod().getTime()):null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getNombre());
			

			// Rendered before execution so that the catch block logs the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = 0;
			key = ps.executeUpdate();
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
	

	/**
	 * Returns -1 without touching the database when find yields null, which covers both a missing
	 * row and a failed lookup.
	 */
	@Override
	public int edit(Requerimientossubclasificacion obj) {
		lastQuery = "";
		// The stored row is looked up with obj's own keys, so original and obj always share keys
		// and getShortUpdate never lists key columns.
		Requerimientossubclasificacion original = find(obj);
		if(original == null)return -1;
		Requerimientossubclasificacion o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(UPDATE);
		
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getEsopcional());
			pp.setDate(i++, o.getFechamod()!= null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!= null?new java.sql.Time(o.getHoramod().getTime()):null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdsubclasificacion());
			pp.setInt(i++, o.getIdmotivo());
			pp.setInt(i++, o.getIdtiporeq());
			

			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

			int key = 0;
			key = ps.executeUpdate();
			if(key >= 0){
				// Replaces the full UPDATE text with one naming only changed columns; for example,
				// if only nombre differs, lastQuery becomes "UPDATE ... SET nombre = 'x' WHERE
				// ..." with values filled in, and if nothing differs it becomes "".
				lastQuery =getShortUpdate(original, o);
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

	/**
	 * Deletes by composite key and returns the number of rows removed: 0 when nothing matched, -1
	 * on SQLException.
	 */
	@Override
	public int remove(Requerimientossubclasificacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
		
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsubclasificacion());
			pp.setInt(i++, o.getIdmotivo());
			pp.setInt(i++, o.getIdtiporeq());
			

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = 0;
			key = ps.executeUpdate();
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

	
	/**
	 * Returns null both when no row matches and when an SQLException occurs, so callers cannot
	 * tell the two apart; only the first row returned is read.
	 */
	@Override
	public Requerimientossubclasificacion find(Requerimientossubclasificacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
				ps = conn.prepareStatement(FIND_BY_ID);
			
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdsubclasificacion());
				pp.setInt(i++, o.getIdmotivo());
				pp.setInt(i++, o.getIdtiporeq());
				

				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

				rs = ps.executeQuery();

			
		if (!rs.next()) return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	
	/**
	 * A null JoinBuilder yields an empty list, while a failure of any kind yields null; Exception
	 * is caught because getMapFromRS can throw reflection exceptions and a RuntimeException for a
	 * join without a DAO.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// " WHERE " is added only when there are bound values; otherwise the criteria text
				// is appended directly to the join SQL, so it has to carry its own leading keyword
				// and spacing.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
		while (rs.next()) {
			// A fresh iterator per row makes every row walk the join chain from its first join;
			// the index starts at 1 and is passed along the chain.
			mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
			if(mm != null) list.add(mm);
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
	
	
	/**
	 * Same SQL assembly as the join variant but over FIND_BY_BASE, mapping each row with
	 * getEntityFromRS; returns null on SQLException and an empty list when nothing matches.
	 */
	@Override
	public List<Requerimientossubclasificacion> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Requerimientossubclasificacion o = null;
		List<Requerimientossubclasificacion> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
		while (rs.next()) {
			o = getEntityFromRS(rs);
			if(o != null) list.add(o);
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

	
	/**
	 * All rows, through findBy with no criteria; null if the query fails.
	 */
	@Override
	public List<Requerimientossubclasificacion> findAll() {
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
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query +" WHERE "+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()) rows = rs.getInt(1);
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
		// Counts rows of this table, for example getCount() goes to getCount(null) and then
		// getCount(null, GET_COUNT), returning COUNT(*) of the whole table.
		return getCount(cb, GET_COUNT);
	}

	
	@Override
	public int getCount() {
		return getCount(null);
	}	
	

	
	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server rather
	 * than the JVM clock; lastQuery is left untouched here.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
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
	public Requerimientossubclasificacion getEntityFromRS(ResultSet rs) throws SQLException {
		Requerimientossubclasificacion o = null;
		if (rs != null) {
			o = new Requerimientossubclasificacion();
			o.setIdsubclasificacion(rs.getInt("idsubclasificacion"));
			o.setIdmotivo(rs.getInt("idmotivo"));
			o.setIdtiporeq(rs.getInt("idtiporeq"));
			o.setEsopcional(rs.getInt("esopcional"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setNombre(rs.getString("nombre"));
			

			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Requerimientossubclasificacion o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias =j.getAlias();
			}
			o = new Requerimientossubclasificacion();
			o.setIdsubclasificacion(rs.getInt(alias + ".idsubclasificacion"));
			// The index moves past each of the eight columns and is passed on, but columns are
			// read by label, not by this index.
			index++;
			o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
			index++;
			o.setIdtiporeq(rs.getInt(alias + ".idtiporeq"));
			index++;
			o.setEsopcional(rs.getInt(alias + ".esopcional"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				if(j.getDao() != null){
					// The next join's DAO is obtained from the Guice injector; a join without a
					// DAO class stops mapping with a RuntimeException.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Compares before and after field by field and renders an UPDATE listing only the differing
	 * columns, keyed by after's three ids, or "" when nothing differs.
	 */
	private String getShortUpdate(Requerimientossubclasificacion before, Requerimientossubclasificacion after) throws SQLException{

		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.requerimientossubclasificacion SET ";
		
		if(before.getIdsubclasificacion() != after.getIdsubclasificacion()){
			temp += "idsubclasificacion = ?, ";
			lista.add(after.getIdsubclasificacion());
		}
		if(before.getIdmotivo() != after.getIdmotivo()){
			temp += "idmotivo = ?, ";
			lista.add(after.getIdmotivo());
		}
		if(before.getIdtiporeq() != after.getIdtiporeq()){
			temp += "idtiporeq = ?, ";
			lista.add(after.getIdtiporeq());
		}
		if(before.getEsopcional() != after.getEsopcional()){
			temp += "esopcional = ?, ";
			lista.add(after.getEsopcional());
		}
		// The first branch covers a non-null old value that differs (including a new null); the
		// else branch covers the old value being null while the new one is not; both null means no
		// change.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		

		if(!temp.equals("UPDATE talones.requerimientossubclasificacion SET ")){
			// Cuts the trailing ", " from the last SET item, for example "SET nombre = ?, "
			// becomes "SET nombre = ?".
			temp = temp.substring(0, temp.length() - 2);
			temp +=  " WHERE idsubclasificacion = ? AND idmotivo = ? AND idtiporeq = ?";
			lista.add(after.getIdsubclasificacion());
			lista.add(after.getIdmotivo());
			lista.add(after.getIdtiporeq());
		}else return "";

		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
