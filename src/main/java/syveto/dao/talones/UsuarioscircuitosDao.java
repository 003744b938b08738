/*
 * Reads and writes rows of the talones.usuarioscircuitos table through JDBC prepared statements.
 * Each row pairs an idpersonal with an idruta, and both values together form the key. Each public
 * operation opens its own connection from persistencia for the injected server name and binds its
 * parameters. It records the filled-in SQL in lastQuery, then closes the result set, statement and
 * connection in a finally block. Failures are logged with that SQL and reported as -1 or null
 * rather than thrown. Join queries map each row into a ModelMap by walking the JoinBuilder's joins
 * and handing off to each joined table's DAO in turn.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Usuarioscircuitos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Usuarioscircuitos; between calls an instance keeps no
 * open resources, only the server name and the last query text.
 */
public class UsuarioscircuitosDao  implements GenericDao<Usuarioscircuitos> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the most recent statement with its parameters inlined, for logging. Most query methods
	 * clear it first and then overwrite it, so it reflects whichever call on this instance ran
	 * last.
	 */
	protected String lastQuery = "";
	
	/**
	 * Serves as the base for getCount(cb), with criteria text appended after it, so it carries no
	 * WHERE clause of its own.
	 */
	private final static String GET_COUNT = 
		"SELECT " +
			"COUNT(*) " +
			"FROM talones.usuarioscircuitos";
						
	private final static String FIND_BY_BASE = 
		"SELECT " +
			"* " +
			"FROM talones.usuarioscircuitos";
	
	/**
	 * Selects by the full composite key; placeholders are idpersonal then idruta, the order every
	 * caller binds.
	 */
	private final static String FIND_BY_ID = 
		"SELECT " + 
			"* " + 
			"FROM talones.usuarioscircuitos " + 
			"WHERE " + 
			"idpersonal = ? AND " +
			"idruta = ? ";
	
	/**
	 * Gives no column list, so values are bound in the table's own column order, idpersonal first
	 * and idruta second.
	 */
	private final static String INSERT =
		"INSERT INTO talones.usuarioscircuitos VALUES (?,?)";

	private final static String DELETE = 
		"DELETE FROM talones.usuarioscircuitos " + 
		"WHERE " +
		"idpersonal = ? AND " +
		"idruta = ? ";
			
	/**
	 * Assigns idpersonal to itself, so only rows matching both key values are touched. The text
	 * before its last " WHERE " is also the prefix that getShortUpdate builds on.
	 */
	private final static String UPDATE = 
		"UPDATE talones.usuarioscircuitos SET idpersonal = idpersonal " +  
		" WHERE idpersonal = ? AND idruta = ?";
		
	/**
	 * Guice supplies the persistence helper and the server name bound as "Server23"; every
	 * operation passes that name to persistencia.connect.
	 */
	@Inject
	public UsuarioscircuitosDao(Persistencia persistencia, @Named( "Server23" ) String server) {
		
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the affected-row count from executeUpdate, not a generated key, and -1 if the insert
	 * throws SQLException.
	 */
	@Override
	public long create(Usuarioscircuitos o) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(INSERT);

			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdruta());
						
			// Set before execution so that the log entry in the catch block shows the statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
						
			long key = ps.executeUpdate();
			return key;

		} catch (SQLException ex) {

			LoggerUtils.printLog(getClass(),
					Level.SEVERE, ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;

		} finally {

			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Looks the row up first with find. If no row matches the key pair, or find fails, it returns
	 * -1 without opening a second connection; otherwise it returns the update's row count.
	 */
	@Override
	public int edit(Usuarioscircuitos obj) {
		
		lastQuery = "";
		Usuarioscircuitos original = find(obj);
		
		if (original != null) {
		
			Usuarioscircuitos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {

				ps = conn.prepareStatement(UPDATE);
		
				PreparedParams pp = new PreparedParams(ps);
		
				int i = 1;
		
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIdruta());
			
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
			
				int key = ps.executeUpdate();
				
				// On success, lastQuery is rewritten to list only the columns that differ between
				// the stored row and obj, or becomes an empty string when none differ.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
								
				return key;
		
			} catch (SQLException ex) {
		
				LoggerUtils.printLog(getClass(),
						Level.SEVERE, ex, 
						lastQuery,
						Thread.currentThread().getStackTrace());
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
	 * Deletes the row matching both key fields of o and returns the rows removed: 0 when none
	 * matched, -1 on SQLException.
	 */
	@Override
	public int remove(Usuarioscircuitos o) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
		
			pp.setInt(i++,o.getIdpersonal());
			pp.setInt(i++,o.getIdruta());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			
			int key = ps.executeUpdate();
			return key;

		} catch (SQLException ex) {

			LoggerUtils.printLog(getClass(),
					Level.SEVERE, ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;

		} finally {

			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Returns a new entity built from the first matching row. It returns null both when no row
	 * matches and on SQLException.
	 */
	@Override
	public Usuarioscircuitos find(Usuarioscircuitos o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdruta());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());			
					
			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}

			o = getEntityFromRS(rs);

			return o;

		} catch (SQLException ex) {

			LoggerUtils.printLog(getClass(),
					Level.SEVERE, ex, 
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;

		} finally {
			
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Runs the JoinBuilder's SELECT text, with any criteria appended, and maps each row through
	 * getMapFromRS. A null JoinBuilder yields an empty list. Any exception is logged and yields
	 * null, including the reflection ones and the RuntimeException for a join without a DAO.
	 */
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
				
			} else {
				
				// " WHERE " is inserted only when the criteria carry bound values; otherwise the
				// criteria text is appended directly after the base query.
				if ((cb.getValuesList() != null &&
					!cb.getValuesList().isEmpty())){
				
					ps = conn.prepareStatement(jb.toString() +
							" WHERE " + cb.getPreparedCriteria());
				
				} else { 
				
					ps = conn.prepareStatement(jb.toString() +
						cb.getPreparedCriteria());
				} 
			}
		
			int i = 1;
		
			if (cb != null) {
				
				if (cb.getValuesList() != null) {
					
					// Values are bound in list order starting at index 1, so the placeholders in
					// getPreparedCriteria must match the values list in count and order.
					for (Object value:cb.getValuesList()) 		
					{	
						ps.setObject(i++,value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement(
							jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
							cb.getValuesList());
					
				} else {
					
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
				
			} else {
				
				lastQuery = jb.toString();
			}
							
			rs = ps.executeQuery();
			
			while (rs.next()) {
				
				// A fresh iterator and index 1 are passed for every row, because getMapFromRS
				// consumes the iterator as it descends through the joins.
				mm = getMapFromRS(rs, 1 , jb.getJoinList().iterator(), null);
				if (mm!=null) {
				
					list.add(mm);
				}
			}

		} catch (Exception ex) {
			
			LoggerUtils.printLog(getClass(),
					Level.SEVERE, ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
			
		} finally {
			
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);		
		}
		
		return list;
	}
	
	/**
	 * Uses the same criteria handling as the join variant, but queries FIND_BY_BASE and maps rows
	 * with getEntityFromRS; a null cb selects the whole table.
	 */
	@Override
	public List<Usuarioscircuitos> findBy(CriteriaBuilder cb) {

		lastQuery = "";
		Usuarioscircuitos o = null;
		List<Usuarioscircuitos> list = new ArrayList<>();
		PreparedStatement ps= null;
		ResultSet rs= null;
		Connection conn= persistencia.connect(server);
		try {
			
			if (cb==null){
				
				ps= conn.prepareStatement(FIND_BY_BASE);
			} else {
				
				if ((cb.getValuesList()!=null &&
					!cb.getValuesList().isEmpty())){
				
					ps= conn.prepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria());
				
				} else { 
				
					ps= conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				} 
			}
		
			int i=1;
			
			if (cb!=null) {
			
				if ( cb.getValuesList()!=null) {
				
					for (Object value:cb.getValuesList()) 		{		
					
						ps.setObject(i++,value);
					}
				
					lastQuery= DBUtils.getQueryFromprepareStatement(
						FIND_BY_BASE+ " WHERE "+cb.getPreparedCriteria(), 
						cb.getValuesList());
				} else {
				
					lastQuery= FIND_BY_BASE+cb.getPreparedCriteria();
				}
			
			} else {
				lastQuery= FIND_BY_BASE;
			}
							
			rs = ps.executeQuery();
		
			while(rs.next()) { 
			
				o = getEntityFromRS(rs);
				if (o!=null) {
					list.add(o);
				}
			}

		} catch (SQLException ex) {
		
			LoggerUtils.printLog(getClass(),
					Level.SEVERE, ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
			
		} finally {
	    	
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Usuarioscircuitos> findAll() {
		return findBy(null);
	}

	/**
	 * Expects query to return the count in the first column of its first row. rows stays 0 on an
	 * empty result, and -1 signals SQLException. Criteria follow the same WHERE rule as findBy.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		
		lastQuery= "";
	    PreparedStatement ps= null;
	    ResultSet rs= null;
	    int rows= 0;
	    Connection conn= persistencia.connect(server);
		try {
			
			if (cb==null){
				ps= conn.prepareStatement(query);
			} else {
				
				if ((cb.getValuesList()!=null &&
						!cb.getValuesList().isEmpty())){
				
					ps= conn.prepareStatement(query+ " WHERE "+cb.getPreparedCriteria());
				
				} else { 
				
					ps= conn.prepareStatement(query+cb.getPreparedCriteria());
				} 
			}
		
			int i=1;
			
			if (cb!=null) {
			
				if ( cb.getValuesList()!=null) {
				
					for (Object value:cb.getValuesList()) {		
					
						ps.setObject(i++,value);
					}
				
					lastQuery= DBUtils.getQueryFromprepareStatement(
							query + " WHERE " + cb.getPreparedCriteria(), 
							cb.getValuesList());
				
				} else {
				
					lastQuery= query+cb.getPreparedCriteria();
				}
			
			} else {
				lastQuery= query;
			}

			rs = ps.executeQuery();
			if (rs.next()) { 
			
				rows = rs.getInt(1);
			}
			
			return rows;
			
		} catch (SQLException ex) {
		
			LoggerUtils.printLog(getClass(),
					Level.SEVERE, ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		
		} finally {
	    	
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb,GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the timestamp from the database rather than the JVM clock; returns null on an empty
	 * result or SQLException.
	 */
	@Override
	public Date  getCurrentDate() {
		
		PreparedStatement ps= null;
		ResultSet rs= null;
		Connection conn= persistencia.connect(server);

		try {
			
			ps= conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();

			if (!rs.next()) {
							return null;
			}

			Date o = rs.getTimestamp(1);

			return o;
			
		} catch (SQLException ex) {
		
			LoggerUtils.printLog(getClass(),
					Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		
		} finally {
	    	
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the current row by unqualified column names, so it fits single-table queries. The
	 * caller must already have advanced rs with next.
	 */
	@Override
	public Usuarioscircuitos getEntityFromRS(ResultSet rs) throws SQLException {

		Usuarioscircuitos o = null;
		
		if (rs != null) {
			
			o = new Usuarioscircuitos();
			
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdruta(rs.getInt("idruta"));
						
			return o;
			
		} else {
		
			return null;
		}
	}

	/**
	 * Builds one joined row recursively. This DAO reads its two columns under its alias; if joins
	 * remain, it fetches the next join's DAO from the injector, which reads its own columns. The
	 * innermost call creates the empty ModelMap, and each level adds its entity under its alias as
	 * the calls return. For joins A, B, C, the map ends up holding three entities.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

		ModelMap mc = null;
		Usuarioscircuitos o = null;
		
		if (rs != null && join != null) {
			
			String alias = null;
			
			// On the first call actual is null, so the first join in the iterator supplies this
			// table's alias; later calls receive their join from the previous DAO.
			if (actual != null) {
			
				alias = actual.getAlias();
			
			} else if (join.hasNext()){
			
					Join j = join.next();
					alias = j.getAlias();
			}

			o = new Usuarioscircuitos();

			// Columns are read by alias-qualified names, so the SELECT must expose them that way.
			// index is advanced once per column read.
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index ++;
			o.setIdruta(rs.getInt(alias + ".idruta"));
			index ++;
			
			if (join.hasNext()){
				
				Join j = join.next(); 
				
				// Aborts the whole row mapping, and findBy turns this into a logged null result.
				if (j.getDao() == null ){
						
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc=dao.getMapFromRS(rs, index , join, j);
		
			} else {
				
				mc = new ModelMap(new HashMap<>());
			}
			
			mc.addModel(alias, o);
		}
		
		return mc;
	}

	/**
	 * Builds log-only UPDATE text listing just the changed columns with their new values, keyed by
	 * after. Example: before (5, 7) and after (5, 9) append "idruta = ?, ", trim the trailing
	 * comma and space, add the WHERE clause and bind 9, 5, 9. When nothing differs, an empty
	 * string is returned.
	 */
	private String getShortUpdate(Usuarioscircuitos before, Usuarioscircuitos after) 
		throws SQLException {
	
		ArrayList<Object> lista = new ArrayList<>();
		String temp = UPDATE.substring(0, UPDATE.lastIndexOf(" WHERE "));
		
		if (before.getIdpersonal() != after.getIdpersonal() ) {
			
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
	
		if (before.getIdruta() != after.getIdruta() ) {
			
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}
				
		if (!temp.equals(UPDATE.substring(0, UPDATE.lastIndexOf(" WHERE ")))) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpersonal = ? AND idruta = ?";
			lista.add(after.getIdpersonal());
			lista.add(after.getIdruta());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
	
		return "";
	}
}
