/*
 * Provides JDBC access to the personal.clasificacionpuestos table: insert, update, delete, lookup
 * by id, criteria searches, row counts, the database clock, and mapping rows either to
 * Clasificacionpuestos objects or into join-chained ModelMaps. Each public database method opens
 * its own connection through persistencia for the injected server name, binds parameters
 * positionally, records a readable copy of the SQL in lastQuery, and closes its resources in
 * finally. SQL failures in these methods are logged together with the recorded query and come back
 * as -1 or null instead of being thrown. edit loads the stored row through find first, so that
 * after the update lastQuery names only the columns that changed. The join search hands each row
 * along the join list, and the DAO for each join adds its own model to one shared ModelMap.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Clasificacionpuestos;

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

public class ClasificacionpuestosDao implements GenericDao<Clasificacionpuestos>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL with its parameters inlined, for logging and for getLastQuery; most methods
	 * clear it on entry, but getCurrentDate and the early return in the join search leave the
	 * previous value in place.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.clasificacionpuestos";

	private static final String FIND_BY_BASE = "SELECT * FROM personal.clasificacionpuestos";

	private static final String FIND_BY_ID = "SELECT * FROM personal.clasificacionpuestos WHERE idclasificacionpuestos = ? ";

	/**
	 * Has no column list, so the leading null and the five placeholders must follow the table's
	 * column order: id (left to the database), clasificacion, estatus, fechamod, horamod,
	 * registradopor.
	 */
	private static final String INSERT = "INSERT INTO personal.clasificacionpuestos VALUES (null,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM personal.clasificacionpuestos WHERE idclasificacionpuestos = ? ";

	private static final String UPDATE = "UPDATE personal.clasificacionpuestos SET clasificacion = ?, estatus = ?, fechamod = ?, horamod = ?, registradopor = ? WHERE idclasificacionpuestos = ?";


	@Inject
	public ClasificacionpuestosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Clasificacionpuestos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getClasificacion());
			pp.setInt(i++, o.getEstatus());
			// Converts to java.sql types from the epoch milliseconds and keeps null as SQL NULL; a
			// null Date would otherwise fail on getTime.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getRegistradopor());
			// Recorded before execution so the log entry written on failure shows the statement
			// that was attempted.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Holds the affected-row count until a generated key, if one is returned, replaces it.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()) {
				key = rs.getLong(1);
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

	@Override
	public int edit(Clasificacionpuestos obj) {
		lastQuery = "";
		Clasificacionpuestos original = find(obj);
		Clasificacionpuestos o = obj;
		if(original != null) {
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getClasificacion());
				pp.setInt(i++, o.getEstatus());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getRegistradopor());
				// The id is bound last because it fills the WHERE placeholder that follows the
				// five SET columns.
				pp.setInt(i++, o.getIdclasificacionpuestos());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// Replaces the full statement with one that lists only the changed columns; it
				// becomes "" when the object matched the stored row.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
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
		return -1;
	}

	@Override
	public int remove(Clasificacionpuestos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdclasificacionpuestos());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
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

	@Override
	public Clasificacionpuestos find(Clasificacionpuestos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdclasificacionpuestos());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			else {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// A non-empty value list puts " WHERE " before the criteria. Otherwise the criteria
			// text is appended directly to the join SQL, so it has to carry its own leading
			// separator.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()) {
				// Each row gets a fresh iterator over the join list, so the mapping starts again
				// from the first join with column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)			
					list.add(mm);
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

	@Override
	public List<Clasificacionpuestos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Clasificacionpuestos o = null;
		List<Clasificacionpuestos> list = new ArrayList<Clasificacionpuestos>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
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

	@Override
	public List<Clasificacionpuestos> findAll() {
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
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());

			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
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
			if(!rs.next())
				return null;
			else {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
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
	public Clasificacionpuestos getEntityFromRS(ResultSet rs) throws SQLException {
		Clasificacionpuestos o = null;
		if(rs != null) {
			o = new Clasificacionpuestos();
			o.setIdclasificacionpuestos(rs.getInt("idclasificacionpuestos"));
			o.setClasificacion(rs.getString("clasificacion"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setRegistradopor(rs.getInt("registradopor"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Clasificacionpuestos o = null;
		if(rs != null && join != null) {
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else
				if(join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			o = new Clasificacionpuestos();
			o.setIdclasificacionpuestos(rs.getInt(alias+".idclasificacionpuestos"));
			// Counts the six columns read here so the next DAO in the chain gets a starting index
			// after them (1 becomes 7), although the reads themselves go by label.
			index++;
			o.setClasificacion(rs.getString(alias+".clasificacion"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			o.setRegistradopor(rs.getInt(alias+".registradopor"));
			index++;

			// Obtener la tabla del join;
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next DAO is obtained from the Guice injector using the class stored on the
				// join, and it is called through the raw GenericDao interface.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE naming only the fields that differ between the stored row and the
	 * new values. Ints are compared with !=, and the String and dates are compared null-safely
	 * through equals.
	 */
	private String getShortUpdate(Clasificacionpuestos before, Clasificacionpuestos after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.clasificacionpuestos SET ";
		if(before.getIdclasificacionpuestos() != after.getIdclasificacionpuestos()) {
			temp += "idclasificacionpuestos = ?, ";
			lista.add(after.getIdclasificacionpuestos());
		}
		if(before.getClasificacion() != null ? !before.getClasificacion().equals(after.getClasificacion()) : after.getClasificacion() != null) {
			temp += "clasificacion = ?, ";
			lista.add(after.getClasificacion());
		}
		if(before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// The first branch covers a stored date that differs from the new one. The else-if covers
		// a change from null to a value, because the first branch skips a null stored date.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getRegistradopor() != after.getRegistradopor()) {
			temp += "registradopor = ?, ";
			lista.add(after.getRegistradopor());
		}
		// If any column changed, this drops the trailing ", " and adds the id condition. For
		// example, estatus changing from 1 to 0 gives "UPDATE personal.clasificacionpuestos SET
		// estatus = ? WHERE idclasificacionpuestos = ?" with [0, id] inlined.
		if(!temp.equals("UPDATE personal.clasificacionpuestos SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idclasificacionpuestos = ?";
			lista.add(after.getIdclasificacionpuestos());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
