/*
 * Stores, reads, updates and deletes rows of cfdinomina.cfdierrorestimbrado as Cfdierrorestimbrado
 * objects over JDBC. Each method that runs SQL opens its own connection with
 * persistencia.connect(server), binds values positionally, runs one statement and closes the
 * result set, statement and connection in finally. Failures are logged and not rethrown, so
 * callers get -1 or null instead of an exception. Every SQL method except getCurrentDate first
 * resets lastQuery and then rebuilds it with the bound values filled in, so it always describes
 * the call that ran most recently on this instance. Join queries hand each row along a chain of
 * DAOs through getMapFromRS.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Cfdierrorestimbrado;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements the generic DAO contract for this one table; the SQL texts below fix the column order
 * that every binding sequence in this class must follow.
 */
public class CfdierrorestimbradoDao implements GenericDao<Cfdierrorestimbrado>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Set to "" at the start of each SQL method and filled only after binding, so a failure while
	 * preparing the statement is logged with an empty query.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.cfdierrorestimbrado";
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.cfdierrorestimbrado";
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.cfdierrorestimbrado " +
		"WHERE iderror = ? ";
	/**
	 * The first column gets a literal null, so the database supplies its value, which create reads
	 * back as the generated key; the nine placeholders run idper_fac through hora.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.cfdierrorestimbrado " +
		"VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = 
		"DELETE FROM cfdinomina.cfdierrorestimbrado " +
		"WHERE iderror = ? ";
	/**
	 * Ten placeholders: the nine data columns in this order, then iderror for the WHERE clause as
	 * the tenth.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.cfdierrorestimbrado " +
		"SET idper_fac = ?, idempresa = ?, tabla = ?, idtipo = ?, idnomina_liq = ?, xml = ?, error = ?, fecha = ?, hora = ? "+
		"WHERE iderror = ?";
	
	/**
	 * Injected by Guice; the string bound under the name "Server13" decides which server every
	 * connect call in this class targets.
	 */
	@Inject
	public CfdierrorestimbradoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return this.lastQuery;
	}
	
	@Override
	public long create(Cfdierrorestimbrado o) {
		this.lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			
			// se prepara el preparedStatement y se asigna el valor de '?'
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getIdempresa());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdtipo());
			pp.setInt(i++, o.getIdnomina_liq());
			pp.setString(i++, o.getXml());
			pp.setString(i++, o.getError());
			// A java.util.Date is turned into java.sql.Date through its millisecond value, and a
			// null field binds SQL NULL.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			// Recorded before execution, so the log shows the statement that failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key briefly holds the affected-row count (normally 1); it is replaced by the first
			// generated key when the result set has a row.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key =  rs.getLong(1);
			}
			return key;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Cfdierrorestimbrado obj) {
		this.lastQuery = "";
		// find resets lastQuery as well, so the SELECT text is replaced by the UPDATE text below.
		Cfdierrorestimbrado original = find(obj);
		if(original != null){
			Cfdierrorestimbrado o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);

			try {
				ps = conn.prepareStatement(UPDATE);
				// se prepara el preparedStatement y se asigna el valor de '?'
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdper_fac());
				pp.setInt(i++, o.getIdempresa());
				pp.setString(i++, o.getTabla());
				pp.setInt(i++, o.getIdtipo());
				pp.setInt(i++, o.getIdnomina_liq());
				pp.setString(i++, o.getXml());
				pp.setString(i++, o.getError());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				// iderror is bound last because it fills the WHERE placeholder of UPDATE.
				pp.setInt(i++, o.getIderror());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if(key >= 0){
					// On success the full UPDATE text is replaced by one that names only the
					// changed columns; if nothing changed, lastQuery ends up as "".
					this.lastQuery = getShortUpdate(original, o);
				}
				return key;
			}catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}	
	
		}
		return -1;
	}

	@Override
	public int remove(Cfdierrorestimbrado o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);

		try {
			ps = conn.prepareStatement(DELETE);
			
			// se prepara el preparedStatement y se asigna el valor de '?'
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIderror());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}	
		return -1;
	}

	@Override
	public Cfdierrorestimbrado find(Cfdierrorestimbrado o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			
			// se prepara el preparedStatement y se asigna el valor de '?'
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIderror());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs =  ps.executeQuery();
			if(rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			
			return o;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) {
			return new ArrayList<ModelMap>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);

		try {
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are values to bind; otherwise the criteria
				// text is appended to the join SQL as it is.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
					}
			
			// se prepara el preparedStatement y se asigna el valor de '?'
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}
			rs =  ps.executeQuery();
			
			while(rs.next()) {
				// Each row starts a fresh iterator at the first join with index 1 and no current
				// join, so the chain of DAOs restarts for every row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
					list.add(mm);
				}
			}
			
			return list;
		}catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}	
		return null;
	}

	@Override
	public List<Cfdierrorestimbrado> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Cfdierrorestimbrado o = null;
		List<Cfdierrorestimbrado> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);

		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
					}
			
			// se prepara el preparedStatement y se asigna el valor de '?'
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
			}
			rs =  ps.executeQuery();
			
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null) {
					list.add(o);
				}
			}
			
			return list;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}	
		return null;
	}

	@Override
	public List<Cfdierrorestimbrado> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);

		try {
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			
			// se prepara el preparedStatement y se asigna el valor de '?'
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = query;
			}
			rs =  ps.executeQuery();
			
			// The count is the first column of the first row; no row gives 0, and -1 signals an
			// SQLException.
			if(rs.next()){
				 rows = rs.getInt(1);
			 }else {
				 return 0;
			 }
			
			return rows;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
		Connection conn = persistencia.connect(this.server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs =  ps.executeQuery();
			
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}else {
				return null;
			}
		}catch (SQLException ex) {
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
	public Cfdierrorestimbrado getEntityFromRS(ResultSet rs) throws SQLException {
		Cfdierrorestimbrado o = null;
		if(rs != null) {
			o = new Cfdierrorestimbrado();
			o.setIderror(rs.getInt("iderror"));
			o.setIdper_fac(rs.getString("idper_fac"));
			o.setIdempresa(rs.getInt("idempresa"));
			o.setTabla(rs.getString("tabla"));
			o.setIdtipo(rs.getInt("idtipo"));
			o.setIdnomina_liq(rs.getInt("idnomina_liq"));
			o.setXml(rs.getString("xml"));
			o.setError(rs.getString("error"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
		} else {
			return null;
		}
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null; //verificar si se puede hacer lo mismo con un map.
		Cfdierrorestimbrado o = null;
		// A null result set or iterator gives null, and findBy skips null maps.
		if(rs != null && join != null) {
			String alias = null;
			// A recursive call passes its Join as actual; only the top-level call takes its alias
			// from the iterator.
			if(actual != null) {
				alias = actual.getAlias();
			} else {
				 if(join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Cfdierrorestimbrado();

			// Columns are read by alias-qualified name; index is only counted up by one per column
			// (ten in all) and passed to the next DAO.
			o.setIderror(rs.getInt(alias + ".iderror"));
			index++;
			o.setIdper_fac(rs.getString(alias + ".idper_fac"));
			index++;
			o.setIdempresa(rs.getInt(alias + ".idempresa"));
			index++;
			o.setTabla(rs.getString(alias + ".tabla"));
			index++;
			o.setIdtipo(rs.getInt(alias + ".idtipo"));
			index++;
			o.setIdnomina_liq(rs.getInt(alias + ".idnomina_liq"));
			index++;
			o.setXml(rs.getString(alias + ".xml"));
			index++;
			o.setError(rs.getString(alias + ".error"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			
			// The same iterator is shared down the recursion, so each DAO consumes exactly one
			// further join.
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// Entities are added after the recursive call returns, so the last join's entity goes
			// into the map first.
			mc.addModel(alias, o);
		}
		
		return mc;
	}
	
	/**
	 * Builds, for logging only, an UPDATE that lists only the columns whose values differ; it is
	 * never executed. If only error changed from "A" to "B", the text becomes "... SET error = ?
	 * WHERE iderror = ?" with values ["B", iderror].
	 */
	private String getShortUpdate(Cfdierrorestimbrado before, Cfdierrorestimbrado after) 
			throws SQLException {	
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE cfdinomina.cfdierrorestimbrado " +
			"SET ";
		// Integer fields are compared with !=, and strings with Objects.equals, so a null on
		// either side is handled.
		if(before.getIderror() != after.getIderror()) {
			temp += "iderror = ?, ";
			lista.add(after.getIderror());
		}
		if(!Objects.equals(before.getIdper_fac(), after.getIdper_fac())) {
			temp += "idper_fac = ?, ";
			lista.add(after.getIdper_fac());
		}
		if(before.getIdempresa() != after.getIdempresa()) {
			temp += "idempresa = ?, ";
			lista.add(after.getIdempresa());
		}
		if(!Objects.equals(before.getTabla(), after.getTabla())) {
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if(before.getIdtipo() != after.getIdtipo()) {
			temp += "idtipo = ?, ";
			lista.add(after.getIdtipo());
		}
		if(before.getIdnomina_liq() != after.getIdnomina_liq()) {
			temp += "idnomina_liq = ?, ";
			lista.add(after.getIdnomina_liq());
		}
		if(!Objects.equals(before.getXml(), after.getXml())) {
			temp += "xml = ?, ";
			lista.add(after.getXml());
		}
		if(!Objects.equals(before.getError(), after.getError())) {
			temp += "error = ?, ";
			lista.add(after.getError());
		}
		// First branch: before has a date that differs from after, including a null after. Second
		// branch: before is null and after is not. When both are null, neither branch fires.
		if(before.getFecha() != null 
				&& !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha()
				&& (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora() != null 
				&& !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else if(before.getHora() != after.getHora()
				&& (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}

		// An unchanged prefix means no column differed, and the method returns "".
		if(!temp.equals("UPDATE cfdinomina.cfdierrorestimbrado " +
				"SET ")) {
			// Drops the trailing ", " left by the last SET item before the WHERE clause is added.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE iderror = ?";
			lista.add(after.getIderror());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
}
