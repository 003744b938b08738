/*
 * Reads and writes rows of the talones.oficinasocurre_ajuste table, keyed by idoficina, for a
 * generic DAO layer. Each public method opens its own connection through persistencia for the
 * injected server name. It binds parameters positionally and closes the result set, statement and
 * connection in finally. SQL failures are logged together with the rendered query and returned as
 * -1 or null instead of being thrown. lastQuery holds the SQL text of the latest call and is
 * overwritten by every call except getCurrentDate; edit replaces it with a diff of only the
 * changed columns. getMapFromRS chains through other DAOs to turn one joined row into a ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Oficinasocurre_ajuste;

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

public class Oficinasocurre_ajusteDao implements GenericDao<Oficinasocurre_ajuste>{
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the most recent operation, kept for logging and callers; reset to "" at the
	 * start of each data method, so it only reflects the last call made on this instance.
	 */
	protected String lastQuery = "";

	/**
	 * The server name is injected by the binding name "Server23" and passed to
	 * persistencia.connect on every call.
	 */
	@Inject
	public Oficinasocurre_ajusteDao(Persistencia persistencia, 
			@Named("Server23") String server ){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.oficinasocurre_ajuste";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.oficinasocurre_ajuste";
	private static final String FIND_BY_ID = "SELECT * FROM talones.oficinasocurre_ajuste WHERE idoficina = ? ";
	/**
	 * Values are bound by position with no column list, so the bind order in create (idoficina,
	 * idpersonal, fechamod, horamod) must match the table's column order.
	 */
	private static final String INSERT = "INSERT INTO talones.oficinasocurre_ajuste VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.oficinasocurre_ajuste WHERE idoficina = ? ";
	/**
	 * idoficina is only the WHERE key here, so an update can never change a row's identifier.
	 */
	private static final String UPDATE = "UPDATE talones.oficinasocurre_ajuste SET idpersonal = ?, fechamod = ?, horamod = ? WHERE idoficina = ?";

	/**
	 * Returns the number of rows inserted as reported by executeUpdate, not a generated key, or -1
	 * when the insert throws SQLException.
	 */
	public long create(Oficinasocurre_ajuste o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
					pp.setString(i++,o.getIdoficina());
					pp.setInt(i++,o.getIdpersonal());
					// java.util.Date values are converted to java.sql.Date and java.sql.Time
					// through their epoch milliseconds; a null date or time is bound as null.
					pp.setDate(i++,(o.getFechamod() != null)?new java.sql.Date (o.getFechamod().getTime()):null );
					pp.setTime(i++,(o.getHoramod() != null)?new java.sql.Time (o.getHoramod().getTime()):null );
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Loads the stored row first through find, which opens and closes its own connection. When no
	 * row matches or the lookup fails, it returns -1 without running the UPDATE.
	 */
	public int edit(Oficinasocurre_ajuste obj) {
		lastQuery = "";
		Oficinasocurre_ajuste original = find(obj);
		if (original != null) {
			Oficinasocurre_ajuste o = obj;
			PreparedStatement ps = null;
			ResultSet rs=null;
			Connection conn = persistencia.connect(server);
			int key;
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
						pp.setInt(i++,o.getIdpersonal());
						pp.setDate(i++,(o.getFechamod() != null)?new java.sql.Date (o.getFechamod().getTime()):null );
						pp.setTime(i++,(o.getHoramod() != null)?new java.sql.Time (o.getHoramod().getTime()):null );
						pp.setString(i++,o.getIdoficina());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

				// A statement failure here returns -1, and lastQuery keeps the full rendered
				// UPDATE for the log.
				key = ps.executeUpdate();
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by idoficina alone. It returns the affected row count, which is 0 when no row
	 * matches, or -1 on SQLException.
	 */
	public int remove(Oficinasocurre_ajuste o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
					pp.setString(i++,o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

			int key =  ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the argument's idoficina is read. The result is a new entity built from the first
	 * matching row, or null when no row matches or the query fails; the argument itself is not
	 * modified.
	 */
	public Oficinasocurre_ajuste find(Oficinasocurre_ajuste o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
					pp.setString(i++,o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * jb.toString() supplies the SELECT with its joins, and a null jb returns an empty list
	 * without querying.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// " WHERE " is inserted only when the criteria carry bound values. Otherwise
			// getPreparedCriteria is appended as it is, so criteria without values must bring
			// their own leading keyword or spacing.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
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
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh iterator over the join list with index 1, so the first
				// join's alias is applied to this DAO's columns before the chain moves on to the
				// next join.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Uses the same criteria rules over FIND_BY_BASE. For example, criteria "idoficina = ?" with
	 * one value gives "SELECT * FROM talones.oficinasocurre_ajuste WHERE idoficina = ?", with that
	 * value bound as parameter 1. A null cb returns every row, and a failure returns null.
	 */
	public List<Oficinasocurre_ajuste> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Oficinasocurre_ajuste o = null;
		List<Oficinasocurre_ajuste> list = new ArrayList<Oficinasocurre_ajuste>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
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
			}else{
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	public List<Oficinasocurre_ajuste> findAll() {
		return findBy(null);
	}

	/**
	 * query may be any SELECT whose first column is an integer, with criteria appended under the
	 * same WHERE rules as findBy. Returns that column from the first row, 0 when there is no row,
	 * or -1 on SQLException.
	 */
	public int getCount(CriteriaBuilder cb,String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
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
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	public int getCount(CriteriaBuilder cb) {
		return getCount(cb,GET_COUNT);
	}

	public int getCount(){
		return getCount(null);
	}

	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the result follows the database server's clock
	 * rather than the JVM's. It returns null on error or when no row comes back, and leaves
	 * lastQuery untouched.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try {
			final String timeQuery = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(timeQuery);
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the row the cursor is already on by plain column names, so the caller must have called
	 * rs.next(). getInt turns a SQL NULL idpersonal into 0.
	 */
	public Oficinasocurre_ajuste getEntityFromRS(ResultSet rs) throws SQLException {
		Oficinasocurre_ajuste o = null;
		if (rs != null) {
			o = new Oficinasocurre_ajuste();
					o.setIdoficina(rs.getString("idoficina"));
					o.setIdpersonal(rs.getInt("idpersonal"));
					o.setFechamod(rs.getDate("fechamod"));
					o.setHoramod(rs.getTime("horamod"));
		}else{
			return null;
		}
		return o;
	}

	/**
	 * The alias comes from actual when a previous DAO passed its join, otherwise from the next
	 * join in the iterator. Columns are read by "alias.column" labels, and index only moves
	 * forward by four so later DAOs can keep count.
	 */
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Oficinasocurre_ajuste o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext() ){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Oficinasocurre_ajuste();
		o.setIdoficina(rs.getString(alias+".idoficina"));
		index++;
		o.setIdpersonal(rs.getInt(alias+".idpersonal"));
		index++;
		o.setFechamod(rs.getDate(alias+".fechamod"));
		index++;
		o.setHoramod(rs.getTime(alias+".horamod"));
		index++;
			// If joins remain, the next join's DAO is obtained from the injector and fills the map
			// recursively with the same iterator; this entity is added under its alias after that
			// call returns. The last DAO in the chain creates the empty ModelMap.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
   	 						throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE over only the columns whose values differ. For example, with
	 * before.idpersonal 5, after.idpersonal 7 and the same dates, it gives "UPDATE
	 * talones.oficinasocurre_ajuste SET idpersonal = ? WHERE idoficina = ?" rendered with 7 and
	 * after's idoficina.
	 */
	private String getShortUpdate(Oficinasocurre_ajuste before,Oficinasocurre_ajuste after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.oficinasocurre_ajuste SET ";
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs from the new one. The else-if
		// covers the case where exactly one side is null. When both are null, no column is added.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// When no column was added, the method returns "" instead of an UPDATE with an empty SET
		// list.
		if(!temp.equals("UPDATE talones.oficinasocurre_ajuste SET ")){
			// Drops the trailing ", " left by the last column appended.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idoficina = ?";
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}else{
			return "";
		}
	}
}
