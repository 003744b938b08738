/*
 * Maps rows of the personal.vacaciones table to Vacaciones objects and back through JDBC, using a
 * Persistencia connection to the injected server. Each public method opens its own connection,
 * binds parameters through PreparedParams and closes everything in finally, so no connection is
 * held between calls. Each query method first clears lastQuery and then stores the SQL rendered
 * with its values, which is then used for error logging and is readable afterwards through
 * getLastQuery. edit calls find before updating, and findBy with a JoinBuilder hands each row
 * along a chain of DAOs through getMapFromRS. Failures are logged and turned into -1 or null
 * rather than thrown.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Vacaciones;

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

public class VacacionesDao implements GenericDao<Vacaciones> {

	/**
	 * Source of connections; each method asks it for a fresh one and closes it in finally.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name injected under the "Server13" binding and passed to every connect call.
	 */
	protected String server;
	/**
	 * Instance state written by every query method, so calls on one shared instance from several
	 * threads overwrite each other's value.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.vacaciones";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.vacaciones";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idvacaciones = ? ";
	/**
	 * Values are positional, so the six binds in create must follow the table's column order.
	 */
	private static final String INSERT = "INSERT INTO personal.vacaciones VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.vacaciones WHERE idvacaciones = ? ";
	private static final String UPDATE = "UPDATE personal.vacaciones SET anio1 = ?, anio2 = ?, dias = ?, diasadicionales = ?, diasdirectivos = ? WHERE idvacaciones = ?";

	@Inject
	public VacacionesDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}

	@Override
	public long create(Vacaciones o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT); int i = 1;
			PreparedParams pp = new PreparedParams(ps);
			pp.setInt(i++,o.getIdvacaciones());
			pp.setInt(i++,o.getAnio1());
			pp.setInt(i++,o.getAnio2());
			pp.setInt(i++,o.getDias());
			pp.setInt(i++,o.getDiasadicionales());
			pp.setInt(i++,o.getDiasdirectivos());
			// lastQuery is set before executing so that the error log shows the statement that
			// failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Vacaciones obj) {
		this.lastQuery = "";
		// The stored row is read first so that getShortUpdate can compare it with the new values
		// after the update.
		Vacaciones original = find(obj);

		if (original != null) {
			Vacaciones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try {
				// Binding order follows the UPDATE text: the five data columns first, then the id
				// for the WHERE clause.
				ps = conn.prepareStatement(UPDATE); int i = 1;
				PreparedParams pp = new PreparedParams(ps);
				pp.setInt(i++,o.getAnio1());
				pp.setInt(i++,o.getAnio2());
				pp.setInt(i++,o.getDias());
				pp.setInt(i++,o.getDiasadicionales());
				pp.setInt(i++,o.getDiasdirectivos());
				pp.setInt(i++,o.getIdvacaciones());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());				int key = ps.executeUpdate();
				if (key >= 0){
					// After a successful update, the full statement in lastQuery is replaced by
					// one that holds only the changed columns.
					this.lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Vacaciones o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(DELETE); int i = 1;
				PreparedParams pp = new PreparedParams(ps);
				pp.setInt(i++,o.getIdvacaciones());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());				int key = ps.executeUpdate();
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
	}

	@Override
	public Vacaciones find(Vacaciones o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID); int i = 1;
			PreparedParams pp = new PreparedParams(ps);
			pp.setInt(i++,o.getIdvacaciones());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null){
			return new ArrayList<ModelMap>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb
					.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					// lastQuery is rendered with " WHERE " whenever the values list is non-null,
					// even when that list is empty.
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb
						.toString() + " WHERE " + cb
						.getPreparedCriteria(), cb
						.getValuesList());
				}
				else
				{
					this.lastQuery = (jb.toString() + cb
						.getPreparedCriteria());
				}
			}
			else {
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// The iterator is fresh for each row, so every row walks the whole join chain from
				// the first join.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
				return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Vacaciones> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Vacaciones o = null;
		List<Vacaciones> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb
					.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb
					.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb
					.getPreparedCriteria(), cb
					.getValuesList());
				}
				else
				{
					this.lastQuery = (FIND_BY_BASE + cb
					.getPreparedCriteria());
				}
			}
			else {
				this.lastQuery = (FIND_BY_BASE);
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Vacaciones> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
				ps = conn.prepareStatement(query + " WHERE " + cb
					.getPreparedCriteria());
			} else {
				// No-values criteria are appended without " WHERE ", matching the findBy methods.
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb
					.getPreparedCriteria(), cb
					.getValuesList());
				}
				else
				{
					this.lastQuery = (query + cb
					.getPreparedCriteria());
				}
			}
			else {
				this.lastQuery = (query);
			}
				rs = ps.executeQuery();
				if (rs.next()) {
					rows = rs.getInt(1);
				}
				return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			// Reads the database clock, so the result follows the server's time rather than the
			// JVM's.
			String query = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			Date o;
			if (!rs.next()) {
				return null;
			}
			o = rs.getTimestamp(1);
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
	public Vacaciones getEntityFromRS(ResultSet rs) throws SQLException {
		Vacaciones o = null;
		if (rs != null) {
			o = new Vacaciones();
			o.setIdvacaciones(rs.getInt("idvacaciones"));
			o.setAnio1(rs.getInt("anio1"));
			o.setAnio2(rs.getInt("anio2"));
			o.setDias(rs.getInt("dias"));
			o.setDiasadicionales(rs.getInt("diasadicionales"));
			o.setDiasdirectivos(rs.getInt("diasdirectivos"));
			return o;
		}

		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Vacaciones o = null;
		if ((rs != null) && (join != null)) {
			String alias = null;
			// A null actual means this DAO starts the chain, so it consumes the first join to
			// learn its own alias.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Vacaciones();
			o.setIdvacaciones(rs.getInt(alias + ".idvacaciones"));
			// index counts the columns consumed and is handed on, though the columns themselves
			// are read by label.
			index++;
			o.setAnio1(rs.getInt(alias + ".anio1"));
			index++;
			o.setAnio2(rs.getInt(alias + ".anio2"));
			index++;
			o.setDias(rs.getInt(alias + ".dias"));
			index++;
			o.setDiasadicionales(rs.getInt(alias + ".diasadicionales"));
			index++;
			o.setDiasdirectivos(rs.getInt(alias + ".diasdirectivos"));
			index++;
			// the next joined table's dao fills the map and this model is added to it
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// Each later join must name its DAO class, because the instance is built
					// through the Guice injector.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}

		return mc;
	}

	// Builds a readable UPDATE holding only the columns that changed; empty if nothing changed.
	private String getShortUpdate(Vacaciones before, Vacaciones after) throws SQLException {
		ArrayList<Object> lista = new ArrayList();
		// Local prefix that shadows the class constant; comparing temp against it at the end tells
		// whether any column was added.
		String UPDATE = "UPDATE personal.vacaciones SET ";
				String temp = UPDATE;
					
		if(before.getIdvacaciones() != after.getIdvacaciones()){ 
			temp += "idvacaciones = ?, ";
			lista.add(after.getIdvacaciones());
		}
					
		if(before.getAnio1() != after.getAnio1()){ 
			temp += "anio1 = ?, ";
			lista.add(after.getAnio1());
		}
					
		if(before.getAnio2() != after.getAnio2()){ 
			temp += "anio2 = ?, ";
			lista.add(after.getAnio2());
		}
					
		if(before.getDias() != after.getDias()){ 
			temp += "dias = ?, ";
			lista.add(after.getDias());
		}
					
		if(before.getDiasadicionales() != after.getDiasadicionales()){ 
			temp += "diasadicionales = ?, ";
			lista.add(after.getDiasadicionales());
		}
					
		if(before.getDiasdirectivos() != after.getDiasdirectivos()){ 
			temp += "diasdirectivos = ?, ";
			lista.add(after.getDiasdirectivos());
		}
					
		if(!temp.equals(UPDATE)){
			// Drops the trailing ", " left by the last column that was added.
			temp = temp.substring(0, temp.length()-2);
			temp = temp + " WHERE idvacaciones = ?";
			lista.add(after.getIdvacaciones());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		else{
			return "";
		}
	}
	
}
