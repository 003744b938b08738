/*
 * Reads and writes rows of monitoreo.relacion_archivo_siniestro, which has four columns keyed by
 * iddocumento, and maps them to Relacion_archivo_siniestro objects. Each public database method
 * gets its own connection from the injected Persistencia for the configured server, runs one
 * prepared statement, and closes the statement, result set and connection in finally. Most methods
 * first reset the shared lastQuery field and then store in it the text of the statement they
 * build, with parameters filled in, so the error log and callers can read it. Because that field
 * is instance state, concurrent calls on one instance overwrite each other's value. edit calls
 * find first to read the stored row, and getMapFromRS chains into other DAOs to read joined result
 * sets.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Relacion_archivo_siniestro;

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

public class Relacion_archivo_siniestroDao implements GenericDao<Relacion_archivo_siniestro> {

	/**
	 * Source of connections: each method asks it for a new connection to server and closes that
	 * connection before returning.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Filled-in text of the statement this instance built most recently; it stays empty if
	 * preparing the statement fails before it is set, and getCurrentDate never touches it.
	 */
	protected String lastQuery = "";
					
	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.relacion_archivo_siniestro";
	private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.relacion_archivo_siniestro";
	private static final String FIND_BY_ID = "SELECT * FROM monitoreo.relacion_archivo_siniestro WHERE iddocumento = ? ";
	/**
	 * Positional insert with no column list, so the values must follow the table's column order;
	 * create binds them as iddocumento, idfolio, idadjunto, estatus.
	 */
	private static final String INSERT = "INSERT INTO monitoreo.relacion_archivo_siniestro VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM monitoreo.relacion_archivo_siniestro WHERE iddocumento = ? ";
	/**
	 * getShortUpdate slices this string at "idfolio" and at "WHERE", so both substrings must stay
	 * in it.
	 */
	private static final String UPDATE = "UPDATE monitoreo.relacion_archivo_siniestro SET idfolio = ?, idadjunto = ?, estatus = ? WHERE iddocumento = ?";

	@Inject
	public Relacion_archivo_siniestroDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the affected row count from executeUpdate, normally 1, and not a generated key;
	 * returns -1 on SQLException.
	 */
	@Override
	public long create(Relacion_archivo_siniestro o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, o.getIddocumento());

			pp.setString(i++, o.getIdfolio());

			pp.setInt(i++, o.getIdadjunto());

			pp.setInt(i++, o.getEstatus());


			// Set before execution so the log in the catch block shows the statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement( INSERT, pp.getParamLIst());

			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Updates the non-key columns of the row with obj's iddocumento; if find returns null for that
	 * key, it returns -1 without running an update.
	 */
	@Override
	public int edit(Relacion_archivo_siniestro obj) {
		lastQuery = "";
		
		Relacion_archivo_siniestro original = find(obj);
		if(original == null) return -1;
		Relacion_archivo_siniestro o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			pp = new PreparedParams(ps);
			
			int i = 1;
						
			pp.setString(i++, o.getIdfolio());

			pp.setInt(i++, o.getIdadjunto());

			pp.setInt(i++, o.getEstatus());


			// The key is bound last to match the placeholder in the WHERE clause.
			pp.setInt(i++, o.getIddocumento());

			
			lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst());

			int key = ps.executeUpdate();
			// JDBC row counts are never negative, so after every successful execute lastQuery is
			// replaced by a statement that lists only the changed columns, or by an empty string
			// when nothing changed.
			if(key>=0){
				lastQuery = getShortUpdate(original,o);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Deletes by iddocumento only and ignores the other fields of o; returns the number of rows
	 * deleted, 0 when no row matches, and -1 on error.
	 */
	@Override
	public int remove(Relacion_archivo_siniestro o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			pp = new PreparedParams(ps);
			
			int i = 1;

			pp.setInt(i++, o.getIddocumento());

			lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only o's key is used, and the result is a new object built from the row; returns null when
	 * no row matches or on SQLException.
	 */
	@Override
	public Relacion_archivo_siniestro find(Relacion_archivo_siniestro o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		PreparedParams pp = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			pp = new PreparedParams(ps);
			
			int i = 1;

			pp.setInt(i++, o.getIddocumento());

			
			lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Each row becomes a ModelMap that holds one model per join alias; a null jb gives an empty
	 * list, and any exception, including one from a nested DAO, gives null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) return new ArrayList<>();
		lastQuery="";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			//Verificar si hay parametros dsponibles para el query armado
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// With no bound values the criteria text is appended as is, with no WHERE in front
				// of it.
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				// Values are bound in list order to placeholders 1 to n.
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			while (rs.next()) {

				// Each row starts at column index 1 with a fresh iterator, so the first join's
				// alias applies to this table's columns and later joins are passed on to their own
				// DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null );
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;	
	}

	/**
	 * Uses the same query building over a SELECT of the whole table; for example, criteria
	 * "estatus = ?" with value 2 prepares "SELECT * FROM monitoreo.relacion_archivo_siniestro
	 * WHERE estatus = ?" and binds 2.
	 */
	@Override
	public List<Relacion_archivo_siniestro> findBy(CriteriaBuilder cb) {
		lastQuery="";
		Relacion_archivo_siniestro o = null;
		List<Relacion_archivo_siniestro> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			//Verificar si hay parametros dsponibles para el query armado
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;
	}

	@Override
	public List<Relacion_archivo_siniestro> findAll() {
		// A null criteria makes findBy prepare the plain base SELECT, so every row is returned.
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
			//Verificar si hay parametros dsponibles para el query armado
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts the rows of this table that match cb, or all rows when cb is null.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Date o;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = rs.getTimestamp(1);
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	@Override
	public Relacion_archivo_siniestro getEntityFromRS(ResultSet rs) throws SQLException {
		Relacion_archivo_siniestro o = null;

		if (rs != null) {
			o = new Relacion_archivo_siniestro();
			o.setIddocumento(rs.getInt("iddocumento"));
			o.setIdfolio(rs.getString("idfolio"));
			o.setIdadjunto(rs.getInt("idadjunto"));
			o.setEstatus(rs.getInt("estatus"));
			
			return o;
		}

		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Relacion_archivo_siniestro o = null;

		if (rs != null && join != null) {
			String alias = null;
			// actual is null only on the first call, so there the alias comes from the first join
			// in the iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}

			o = new Relacion_archivo_siniestro();
			o.setIddocumento(rs.getInt(alias+".iddocumento"));
			// index counts the columns consumed, from 1 to 5 after the four fields, and is passed
			// on, although the reads here go by column name.
			index++;
			o.setIdfolio(rs.getString(alias+".idfolio"));
			index++;
			o.setIdadjunto(rs.getInt(alias+".idadjunto"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				// A join with no DAO class cannot be resolved, so this throws instead of returning
				// a partial map.
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// Resolves the next DAO class through InjectorContainer's injector, so a new DAO
				// type needs a binding there.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}

			mc.addModel(alias, o);
		}

		return mc;
	}
	
	/**
	 * Builds a readable UPDATE, for lastQuery, that lists only the fields that differ between
	 * before and after. It starts from the text of UPDATE before "idfolio", that is "UPDATE ...
	 * SET ".
	 */
	private String getShortUpdate(Relacion_archivo_siniestro before, Relacion_archivo_siniestro after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = UPDATE.substring(0, UPDATE.indexOf("idfolio"));
		if (before.getIddocumento() != after.getIddocumento()) {
			temp = temp + "iddocumento = ?, ";
			lista.add(after.getIddocumento());
		} 
		if (!before.getIdfolio().equals(after.getIdfolio())) {
			temp = temp + "idfolio = ?, ";
			lista.add(after.getIdfolio());
		} 
		if (before.getIdadjunto() != after.getIdadjunto()) {
			temp = temp + "idadjunto = ?, ";
			lista.add(after.getIdadjunto());
		} 
		if (before.getEstatus() != after.getEstatus()) {
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		} 
		
		// When any field changed, it drops the trailing ", ", adds the WHERE clause back, and
		// binds the key last. For example, if only estatus changed from 1 to 3, the result is "...
		// SET estatus = ? WHERE iddocumento = ?" filled with 3 and the key.
		if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("idfolio")))){
			temp = temp.substring(0,temp.length()-2);
			temp = temp + " " + UPDATE.substring(UPDATE.indexOf("WHERE"), UPDATE.length());
			lista.add(after.getIddocumento());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else return "";		
	}
}
