/*
 * JDBC data access for rows of camiones.sucursales_gestoria: insert, update, delete, lookup by id,
 * criteria-filtered lists and counts, mapping of joined rows, and computing the next id. Each
 * public method opens its own connection through persistencia for the injected server, prepares
 * and runs one statement, and closes the result set, statement and connection in finally. The
 * shared lastQuery field holds the rendered SQL of the most recent call, and errors are logged
 * with it. Most failures are logged and reported through a sentinel return of -1, 0 or null rather
 * than an exception.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Sucursales_gestoria;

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

public class Sucursales_gestoriaDao implements GenericDao<Sucursales_gestoria> {

	/**
	 * Source of connections; every data method calls connect(server) and closes what it gets back
	 * before returning.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered text of the last statement with its parameters filled in. Each call overwrites it,
	 * and most calls first reset it to "" so a failure before rendering leaves it empty.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.sucursales_gestoria";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.sucursales_gestoria";
	private static final String FIND_BY_ID = FIND_BY_BASE
			+ " WHERE idsucursal_gestoria = ? ";
	/**
	 * Positional insert with no column list, so create must bind the seven values in the table's
	 * column order.
	 */
	private static final String INSERT = "INSERT INTO camiones.sucursales_gestoria VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.sucursales_gestoria WHERE idsucursal_gestoria = ? ";
	/**
	 * The id is the seventh placeholder, so edit binds it last.
	 */
	private static final String UPDATE = "UPDATE camiones.sucursales_gestoria SET nombre_sucursal = ?, abreviacion_sucursal = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idsucursal_gestoria = ?";

	@Inject
	public Sucursales_gestoriaDao(Persistencia persistencia,
			@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return this.lastQuery;
	}
	
	/**
	 * Returns the affected-row count from executeUpdate, not a generated key; the id comes from
	 * the object itself. Returns -1 only after a logged SQLException.
	 */
	@Override
	public long create(Sucursales_gestoria o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;  
			pp.setInt(i++, o.getIdsucursal_gestoria());
			pp.setString(i++, o.getNombre_sucursal());
			pp.setString(i++, o.getAbreviacion_sucursal());
			pp.setInt(i++, o.getIdpersonalmod());
			// A null date or time is bound as SQL NULL; otherwise its milliseconds are copied into
			// the java.sql type.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod()
					.getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod()
					.getTime()) : null);
			pp.setInt(i++, o.getEstatus());
			// Rendered before executing so the log entry for a failed insert shows the full
			// statement.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					 Level.SEVERE, ex, this.lastQuery, Thread.currentThread()
							.getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Sucursales_gestoria obj) {
		this.lastQuery = "";
		// find runs on its own connection and resets lastQuery; when no row has this id, nothing
		// is updated and -1 is returned.
		Sucursales_gestoria original = this.find(obj);
		if(original != null){
			Sucursales_gestoria o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setString(i++, o.getNombre_sucursal());
				pp.setString(i++, o.getAbreviacion_sucursal());
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o
						.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod()
						.getTime()) : null);
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdsucursal_gestoria());	

				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate does not return a negative count, so after any successful run
				// lastQuery is replaced by the changed-columns statement, even when 0 rows
				// matched.
				if(key >= 0){
					this.lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(),
						 Level.SEVERE, ex, this.lastQuery, Thread
								.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Sucursales_gestoria o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdsucursal_gestoria());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					 Level.SEVERE, ex, this.lastQuery, Thread
							.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Sucursales_gestoria find(Sucursales_gestoria o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdsucursal_gestoria());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			while (rs.next()) {
				o = this.getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					 Level.SEVERE, ex, this.lastQuery, Thread
							.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) return new ArrayList<ModelMap>();
		this.lastQuery = "";
		ModelMap mm =  null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE "
						+ cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString()
						+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null){
					// Criteria values are bound in list order starting at parameter 1, matching
					// the placeholder order of getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
							+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = jb.toString()+ cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh iterator over the join list at column index 1, so every
				// join, this table's included, is mapped again for that row.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(),
					 Level.SEVERE, ex, this.lastQuery, Thread
							.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;

	}

	@Override
	public List<Sucursales_gestoria> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Sucursales_gestoria o = null;
		List<Sucursales_gestoria> list = new ArrayList<Sucursales_gestoria>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null ){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "
						+ cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE
						+ cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
							+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = this.getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					 Level.SEVERE, ex, this.lastQuery, Thread
							.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Sucursales_gestoria> findAll() {
		// Passing null skips the WHERE clause entirely, so every row is returned.
		return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null
					&& !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE "
						+ cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if(cb!= null){
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = query;
			}

			
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					 Level.SEVERE, ex, this.lastQuery, Thread
							.currentThread().getStackTrace());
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
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			while (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),
					 Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread
							.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Sucursales_gestoria getEntityFromRS(ResultSet rs)
			throws SQLException {
		Sucursales_gestoria o = null;
		if (rs != null) {
			o = new Sucursales_gestoria();
			o.setIdsucursal_gestoria(rs.getInt("idsucursal_gestoria"));
			o.setNombre_sucursal(rs.getString("nombre_sucursal"));
			o.setAbreviacion_sucursal(rs.getString("abreviacion_sucursal"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
			Join actual) throws SQLException, InstantiationException,
			IllegalAccessException {
		ModelMap mc = null;
		Sucursales_gestoria o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Sucursales_gestoria();
			o.setIdsucursal_gestoria(rs.getInt(alias + ".idsucursal_gestoria"));
			// index ends seven higher than it started and is passed on to the next DAO. For
			// example, a first call with index 1 hands 8 to the second join.
			index++;
			o.setNombre_sucursal(rs.getString(alias + ".nombre_sucursal"));
			index++;
			o.setAbreviacion_sucursal(rs.getString(alias + ".abreviacion_sucursal"));
			index++;
			o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;

			// Each remaining join is resolved by instantiating its DAO class through the injector
			// and recursing with the same row and iterator. The innermost call creates the
			// ModelMap, and each level adds its model under its alias as the calls return.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject()
						.getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE statement with only the columns that changed, used as the logged query.
	private String getShortUpdate(Sucursales_gestoria before, Sucursales_gestoria after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.sucursales_gestoria SET ";
		// Integers are compared with != and strings with equals, so the stored name and
		// abbreviation must be non-null here. Each changed column adds a placeholder and its new
		// value, in column order.
		if (before.getIdsucursal_gestoria() != after.getIdsucursal_gestoria()) {
			temp += "idsucursal_gestoria = ?, ";
			lista.add(after.getIdsucursal_gestoria());
		}
		if (!before.getNombre_sucursal().equals(after.getNombre_sucursal())) {
			temp += "nombre_sucursal = ?, ";
			lista.add(after.getNombre_sucursal());
		}
		
		if (!before.getAbreviacion_sucursal().equals(after.getAbreviacion_sucursal())) {
			temp += "abreviacion_sucursal = ?, ";
			lista.add(after.getAbreviacion_sucursal());
		}
		
		if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		// Counts as changed when the old date is set and differs, or when exactly one side is
		// null; both null means unchanged. Example: old null, new set makes the first test false
		// and the second true.
		if ((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
			
		}
		// Same null-aware comparison as for fechamod, applied to the time.
		if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()
				&& (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());	
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		
		// When no column changed, the prefix is unchanged and "" is returned. Otherwise the
		// trailing ", " (two characters) is cut and the id is added as the last value. Example: a
		// new name and estatus give "SET nombre_sucursal = ?, estatus = ? WHERE
		// idsucursal_gestoria = ?" with three values.
		if (!temp.equals("UPDATE camiones.sucursales_gestoria SET ")) {
			temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsucursal_gestoria = ?";
			lista.add(after.getIdsucursal_gestoria());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
	}

	/**
	 * Returns the highest stored id plus one, which is 1 for an empty table because the IF
	 * expression turns a NULL maximum into 0. Any exception yields 0, and lastQuery is not
	 * touched.
	 */
	public int getMax() {
		int idsucursal_gestoria = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
	    
		try {
			
			ps = conn.prepareStatement("select if(max(idsucursal_gestoria) is null, 0, max(idsucursal_gestoria)) idregistro from camiones.sucursales_gestoria");
			rs = ps.executeQuery();
			
			while (rs.next()) { 
		    idsucursal_gestoria = rs.getInt("idregistro") + 1;
		    }
		} catch (Exception e) {
			idsucursal_gestoria = 0;
		} finally {
			 DBUtils.close(ps);
			 DBUtils.close(rs);
			 DBUtils.close(conn);      
		}
		
		return idsucursal_gestoria; 
   }

}
