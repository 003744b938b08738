/*
 * Reads and writes rows of the seminuevos.ventasolicitudcomision table, where a row is identified
 * by idsolicitud together with idventa. Each public operation opens its own connection from
 * Persistencia for the injected server name, binds its values positionally, runs the statement,
 * and closes everything in finally. Most operations first store a readable copy of their SQL in
 * lastQuery, which getLastQuery returns. edit then replaces that copy with a diff-only UPDATE
 * built by getShortUpdate. SQLExceptions are logged rather than thrown, so callers see failure
 * only as -1 or null. The join variant of findBy maps each row through getMapFromRS, which hands
 * the rest of the row on to other DAOs taken from the injector.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Ventasolicitudcomision;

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

public class VentasolicitudcomisionDao implements GenericDao<Ventasolicitudcomision>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL text of the most recent call on this instance and is overwritten by each later
	 * call, so read it right after the operation it belongs to.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.ventasolicitudcomision";
	private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.ventasolicitudcomision";
	private static final String FIND_BY_ID = "SELECT * FROM seminuevos.ventasolicitudcomision WHERE idsolicitud = ? AND idventa = ? ";
	/**
	 * No column names are listed, so the six bound values must follow the table's own column
	 * order, which create supplies as idsolicitud, idventa, comisionventa, idpersonal, fechamod,
	 * horamod.
	 */
	private static final String INSERT = "INSERT INTO seminuevos.ventasolicitudcomision VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM seminuevos.ventasolicitudcomision WHERE idsolicitud = ? AND idventa = ? ";
	private static final String UPDATE = "UPDATE seminuevos.ventasolicitudcomision SET comisionventa = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idsolicitud = ? AND idventa = ?";

	/**
	 * Guice supplies the Persistencia instance and the string bound under the name Server13, which
	 * every method passes to connect.
	 */
	@Inject
	public VentasolicitudcomisionDao(Persistencia persistencia, @Named ("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	public String getLastQuery() {
		return lastQuery;
	}
	@Override
	public long create(Ventasolicitudcomision o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsolicitud());
			pp.setInt(i++, o.getIdventa());
			pp.setDouble(i++, o.getComisionventa());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util.Date is rebuilt as java.sql.Date from its millisecond value, and a
			// null date is bound as null.
			pp.setDate(i++, o.getFechamod() != null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod() != null?new java.sql.Time(o.getHoramod().getTime()):null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Despite the name, this is the affected-row count from executeUpdate (1 when the
			// single row is inserted), not a generated key.
			long key = ps.executeUpdate();
			return key;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only after an SQLException has been logged.
		return -1;
	}
	@Override
	public int edit(Ventasolicitudcomision obj) {
		lastQuery = "";
		// Loads the current row by the same composite key using a separate connection; if no row
		// matches, no UPDATE runs and -1 is returned.
		Ventasolicitudcomision original = find(obj);
		if (original != null ) {
			Ventasolicitudcomision o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDouble(i++, o.getComisionventa());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod() != null?new java.sql.Time(o.getHoramod().getTime()):null);
				// The key fields fill the WHERE placeholders 5 and 6, so edit can change only the
				// four non-key columns.
				pp.setInt(i++, o.getIdsolicitud());
				pp.setInt(i++, o.getIdventa());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update, lastQuery switches from the full statement to one
				// that lists only the changed columns, or to an empty string when nothing changed.
				if( key >= 0 )
					lastQuery = getShortUpdate(original, o);
				return key;
			}catch (SQLException ex) {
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
	public int remove(Ventasolicitudcomision o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsolicitud());
			pp.setInt(i++, o.getIdventa());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch (SQLException ex) {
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
	public Ventasolicitudcomision find(Ventasolicitudcomision o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsolicitud());
			pp.setInt(i++, o.getIdventa());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row returns null, which callers cannot tell apart from the null returned
			// after a logged error.
			if (!rs.next())
				return null;
			// Reassigns the parameter to a fresh entity, so the caller's object is left unchanged.
			o = getEntityFromRS(rs);
			return o;
		}catch (SQLException ex) {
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection or resetting
		// lastQuery.
		if (jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else {
				// " WHERE " is added only when the criteria carry values; otherwise the criteria
				// text is appended raw and must bring its own spacing. For example, criteria
				// idventa = ? with values [5] give the join SQL plus " WHERE idventa = ?" with 5
				// bound at index 1.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else	
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());	
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, starting at index 1. This DAO
				// maps the first join, and any further joins are passed down the chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null )
					list.add(mm);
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
	public List<Ventasolicitudcomision> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Ventasolicitudcomision o = null;
		List<Ventasolicitudcomision> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else {
				// Uses the same WHERE assembly as the join variant, but against the plain SELECT *
				// of this table.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else	
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());	
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				// Columns are read by their unqualified names, which works here because the base
				// query selects from this table alone.
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		}catch (SQLException ex) {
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
	public List<Ventasolicitudcomision> findAll() {
		// A null criteria selects every row with no filter.
		return findBy(null);
	}
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null)
				ps = conn.prepareStatement(query);
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else	
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());	
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else
				lastQuery = query;
			rs = ps.executeQuery();
			// The count stays 0 if the statement returns no row, and -1 signals a logged error.
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		}catch (SQLException ex) {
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
		// Reads the database server's clock instead of the JVM's. This method leaves lastQuery
		// untouched and logs its own query text on error.
		String query = "SELECT CURRENT_TIMESTAMP";
		try{
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	@Override
	public Ventasolicitudcomision getEntityFromRS(ResultSet rs) throws SQLException {
		Ventasolicitudcomision o = null;
		if (rs != null) {
			o = new Ventasolicitudcomision();
			o.setIdsolicitud(rs.getInt("idsolicitud"));
			o.setIdventa(rs.getInt("idventa"));
			o.setComisionventa(rs.getDouble("comisionventa"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Ventasolicitudcomision o = null;
		// The alias comes from the join this call was handed; on the first call that is null, so
		// the root join is taken from the iterator.
		if (rs != null && join != null) {
			String alias = null; 
			if (actual != null)
				alias =  actual.getAlias();
			else if (join.hasNext()){
				Join j = join.next();
				alias =  j.getAlias();
			}
			o = new Ventasolicitudcomision();
			// Columns are read by labels qualified with the alias. index counts the six columns
			// only so it can be passed on to the next DAO.
			o.setIdsolicitud(rs.getInt(alias + ".idsolicitud"));
			index++;
			o.setIdventa(rs.getInt(alias + ".idventa"));
			index++;
			o.setComisionventa(rs.getDouble(alias + ".comisionventa"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// If another join remains, its DAO class is built through the injector and continues
			// mapping the same row. The innermost call creates the ModelMap, and each level adds
			// its own model under its alias as the calls return.
			if (join.hasNext()){
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	/**
	 * Builds a loggable UPDATE that names only the fields that differ between the stored row and
	 * the edited object.
	 */
	private String getShortUpdate(Ventasolicitudcomision before, Ventasolicitudcomision after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE seminuevos.ventasolicitudcomision SET ";
		
		// When called from edit, before was found by after's own key, so these two key checks
		// match and add nothing.
		if (before.getIdsolicitud() != after.getIdsolicitud()){
			 temp += "idsolicitud = ?, ";
			 lista.add(after.getIdsolicitud());
		}
		if (before.getIdventa() != after.getIdventa()){
			 temp += "idventa = ?, ";
			 lista.add(after.getIdventa());
		}
		if (before.getComisionventa() != after.getComisionventa()){
			 temp += "comisionventa = ?, ";
			 lista.add(after.getComisionventa());
		}
		if (before.getIdpersonal() != after.getIdpersonal()){
			 temp += "idpersonal = ?, ";
			 lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs from the new one, including a
		// new null. The else-if covers an old null replaced by a value.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			 temp += "fechamod = ?, ";
			 lista.add(after.getFechamod());
		}else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			 temp += "fechamod = ?, ";
			 lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			 temp += "horamod = ?, ";
			 lista.add(after.getHoramod());
		}else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			 temp += "horamod = ?, ";
			 lista.add(after.getHoramod());
		}
		if (!temp.equals("UPDATE seminuevos.ventasolicitudcomision SET ")){
			 // Removes the trailing ", ": for example, "SET comisionventa = ?, " becomes "SET
			 // comisionventa = ?" before the key condition is appended.
			 temp = temp.substring(0, temp.length()-2); 
			 temp += " WHERE idsolicitud = ? AND idventa = ?";
			 // The key values are added last so they line up with the two WHERE placeholders.
			 lista.add(after.getIdsolicitud());
			 lista.add(after.getIdventa());
			 return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// An empty string means no column changed.
		return "";
	}
}
