/*
 * Reads and writes rows of the camiones.pais table as Pais objects over JDBC. Each method that
 * touches the database opens a fresh connection from persistencia for the injected server name and
 * binds values by position. It stores the rendered SQL in lastQuery, logs any SQLException and
 * turns it into -1 or null, then closes its resources in finally. The join variant of findBy
 * chains through other DAOs so that each one fills its own entity, by alias, into one shared
 * ModelMap. edit snapshots the stored row through find and then rewrites lastQuery to list only
 * the columns that changed.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Pais;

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

public class PaisDao implements GenericDao<Pais> {	

	/**
	 * Source of connections; connect(server) is called once per operation, and the connection is
	 * closed before the method returns.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Overwritten by every query method, so it only reflects the most recent call on this
	 * instance; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = ""; 

	/**
	 * Guice supplies the server name bound as "Server13", which picks the database that
	 * persistencia connects to.
	 */
	@Inject
	public PaisDao(Persistencia persistencia, 
			@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery()
	{
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.pais";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.pais";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.pais WHERE idpais = ? ";
	/**
	 * The statement names no columns, so the seven values bound in create must follow the table's
	 * own column order exactly.
	 */
	private static final String INSERT = "INSERT INTO camiones.pais VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.pais WHERE idpais = ? ";
	/**
	 * idpais is only the row selector here and is bound last, after the six updated columns.
	 */
	private static final String UPDATE = "UPDATE camiones.pais SET a2 = ?, a3 = ?, nombre = ?, status = ?, "
			+ "fechamod = ?, horamod = ? WHERE idpais = ?";

	/**
	 * Returns the row count from executeUpdate (1 for one inserted row), not a generated key, or
	 * -1 on SQLException.
	 */
	@Override
	public long create(Pais o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpais());
			pp.setString(i++, o.getA2());
			pp.setString(i++, o.getA3());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getStatus());
			// Converts java.util.Date to the JDBC types; a null date or time is passed on as null.
			pp.setDate(i++, o.getFechamod() != null? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null? new Time(o.getHoramod().getTime()) : null);
			// Set before execution so that the log written in catch shows the statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());			
			long key = ps.executeUpdate();
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
					lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns -1 without updating when find yields null, which happens both when no row has this
	 * idpais and when the lookup itself fails.
	 */
	@Override
	public int edit(Pais obj) {
		lastQuery = "";
		// find opens its own connection and resets lastQuery; its result is the before-image that
		// getShortUpdate compares against.
		Pais original = find(obj);
		if(original != null)
		{
			Pais o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {				
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getA2());
				pp.setString(i++, o.getA3());
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getStatus());
				pp.setDate(i++, o.getFechamod() != null? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdpais());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());				
				int key = ps.executeUpdate();
								
				// Any non-negative count, 0 included, replaces the full statement with the
				// changed-columns form, which is an empty string when nothing differed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}

				return key;
			} catch(SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
						lastQuery, Thread.currentThread().getStackTrace());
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
	 * Only idpais is read from the argument; returns the number of rows deleted, so 0 when the id
	 * does not exist.
	 */
	@Override
	public int remove(Pais o) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpais());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());			
			
			int key = ps.executeUpdate();
						
			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, 
					lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	}

	/**
	 * Uses only the idpais of the argument and returns a newly built Pais, or null when no row
	 * matches or the query fails.
	 */
	@Override
	public Pais find(Pais o) {
		
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);  

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpais());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());						
			
			rs = ps.executeQuery();

			if(!rs.next()) {
				return null;
			}

			o = getEntityFromRS(rs);

			return o;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null JoinBuilder gives an empty list and leaves lastQuery untouched, whereas a failure
	 * during the query gives null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<ModelMap>();
		
		lastQuery = "";
		
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try {           
			// With criteria values the criteria text is added after " WHERE "; with none it is
			// appended as is. Example: values [5] and criteria "idpais = ?" produce the join SQL
			// followed by " WHERE idpais = ?".
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " 
							+ cb.getPreparedCriteria(), cb.getValuesList());				
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}			
			else
				lastQuery = jb.toString();

			rs = ps.executeQuery();

			while(rs.next()) {
				// A new iterator for each row restarts the join chain at its first entry, and
				// index starts at column 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
					list.add(mm);
				}
			}

			return list;
		} catch(Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Builds its SQL the same way as the join variant but on the plain table select, and maps each
	 * row with getEntityFromRS.
	 */
	@Override
	public List<Pais> findBy(CriteriaBuilder cb) {
		lastQuery = "";

		Pais o = null;
		List<Pais> list = new ArrayList<Pais>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);

		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " 
							+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}			
			else
				lastQuery = FIND_BY_BASE;
			
			rs = ps.executeQuery();

			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null) {
					list.add(o);
				}
			}

			return list;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Pais> findAll() {
		// A null criteria takes the plain select branch, so every row of the table is returned.
		return findBy(null);
	}

	/**
	 * query is the base COUNT statement that the criteria are appended to; returns the first
	 * column of the first row, 0 if there is no row, and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;

		Connection conn = persistencia.connect(server);

		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " 
							+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}			
			else
				lastQuery = query;

			rs = ps.executeQuery();

			if(rs.next()) {
				rows = rs.getInt(1);
			}

			return rows;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					lastQuery, Thread.currentThread().getStackTrace());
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

			if(!rs.next()) {
				return null;
			}

			java.util.Date o = rs.getTimestamp(1);

			return o;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}	
	}

	@Override
	public Pais getEntityFromRS(ResultSet rs) throws SQLException {

		Pais o = null;
		if(rs != null) {
			o = new Pais();
			o.setIdpais(rs.getInt("idpais"));
			o.setA2(rs.getString("a2"));
			o.setA3(rs.getString("a3"));
			o.setNombre(rs.getString("nombre"));
			o.setStatus(rs.getInt("status"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			
			return o;
		}

		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

		ModelMap mc  = null;
		Pais o = null;

		if(rs != null && join != null) {
			String alias = null;
			// A DAO reached through recursion gets its Join as actual; the first call takes the
			// first join from the iterator as its own.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			
			o = new Pais();
			o.setIdpais(rs.getInt(alias + ".idpais"));
			// index counts the seven columns read here, so a call that begins at 1 passes 8 to the
			// next DAO. Lookup is still by alias name, not by position.
			index++;
			o.setA2(rs.getString(alias + ".a2"));
			index++;
			o.setA3(rs.getString(alias + ".a3"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setStatus(rs.getInt(alias + ".status"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				//Obtenemos el dao del join
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un"
							+ " join, verificar JoinBuilder.");
				
				// Any GenericDao bound in the injector can continue the chain, whatever its entity
				// type.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<>());
	
			// Added only after the recursive call returns, so the map already holds the entities
			// of every later join.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE for lastQuery that names only the fields that differ; it is never
	 * executed. Example: if only nombre changed it renders "UPDATE camiones.pais SET nombre = ?
	 * WHERE idpais = ?" with the new name and id filled in.
	 */
	private String getShortUpdate(Pais before, Pais after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.pais SET ";
		if(before.getIdpais() != after.getIdpais()) {
			temp += "idpais = ?, ";
			lista.add(after.getIdpais());
		}
		if(!before.getA2().equals(after.getA2())) {
			temp += "a2 = ?, ";
			lista.add(after.getA2());
		}
		if(!before.getA3().equals(after.getA3())) {
			temp += "a3 = ?, ";
			lista.add(after.getA3());
		}
		if(!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(before.getStatus() != after.getStatus()) {
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}
		// The first branch handles a non-null old date. The else-if catches a change between null
		// and non-null, such as null becoming a date. When both are null the references are equal,
		// so nothing is added.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// Any added column leaves a trailing ", ", and the two characters are cut before the WHERE
		// clause is appended.
		if(!temp.equals("UPDATE camiones.pais SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpais = ?";
			lista.add(after.getIdpais());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// An empty string means no field differed, and edit stores it as lastQuery.
		return "";
		
	}


}
