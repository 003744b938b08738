/*
 * Reads and writes rows of the syveto.archivosdocumentos table over JDBC, where a row is
 * identified by iddocumentopendiente, idoficina and idarchivo together. Each method that touches
 * the database gets a fresh connection from persistencia for the injected server name, runs one
 * prepared statement, and closes the result set, statement and connection in finally. Most methods
 * first clear lastQuery and then set it to the SQL text with its values filled in, so an
 * SQLException is logged with that text and returned as -1 or null. The join form of findBy builds
 * each result through getMapFromRS, which reads columns by position and hands the rest of the row
 * to the next join's DAO.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Archivosdocumentos;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ArchivosdocumentosDao implements GenericDao<Archivosdocumentos>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Written by most calls on this instance without synchronization, so it holds whatever the
	 * latest call stored; edit overwrites it with the diff-only UPDATE from getShortUpdate.
	 */
	protected String lastQuery = "";
	
	@Inject
	public ArchivosdocumentosDao(Persistencia persistencia, @Named("Server13") String server) {
		super();
		
		// Every database call passes server to persistencia.connect, so all methods of one
		// instance use the same target.
		this.persistencia = persistencia;
		
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	private static final String GET_COUNT = 
		"SELECT COUNT(*) FROM syveto.archivosdocumentos";
	
	
	private static final String FIND_BY_BASE = 
		"SELECT * FROM syveto.archivosdocumentos";

	private static final String FIND_BY_ID = 
		"SELECT * FROM syveto.archivosdocumentos" +
		" WHERE iddocumentopendiente = ?" +
		" AND idoficina = ?" +
		" AND idarchivo = ?" +
		" ";
	
	/**
	 * The seven values follow the table's column order as getMapFromRS reads it; the third slot,
	 * idarchivo, is sent as null and the entity's idarchivo is never bound.
	 */
	private static final String INSERT = 
		"INSERT INTO syveto.archivosdocumentos" +
		" VALUES (?,?,null,?,?,?,?)";

	private static final String DELETE = 
		"DELETE FROM syveto.archivosdocumentos" +
		" WHERE iddocumentopendiente = ?" +
		" AND idoficina = ?" +
		" AND idarchivo = ?" +
		" ";

	/**
	 * Only ruta, estatus, fechamod and horamod are set; the three key columns are used only to
	 * locate the row.
	 */
	private static final String UPDATE =
		"UPDATE syveto.archivosdocumentos" +
		" SET ruta = ?" +
		", estatus = ?" +
		", fechamod = ?" +
		", horamod = ?" +
		" WHERE iddocumentopendiente = ?" +
		" AND idoficina = ?" +
		" AND idarchivo = ?";
	
	@Override
	public long create(Archivosdocumentos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Generated keys are requested so create can return the new key rather than just a row
			// count.
			ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIddocumentopendiente());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getRuta());
			pp.setInt(i++, o.getEstatus());
			// java.util values are converted to java.sql.Date and Time for JDBC; a null date or
			// time is bound as null.
			pp.setDate(i++, o.getFechamod() != null ? new Date(
							o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(
							o.getHoramod().getTime()) : null);
			// Set before executing so the catch block logs the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Starts as the affected-row count (for example 1) and is replaced by the first
			// generated key if the driver returns one; otherwise that count is what create
			// returns.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery ,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Archivosdocumentos o) {
		lastQuery = "";
		// The stored row is loaded first, both to require that it exists and to diff against it
		// afterwards; if find returns null (no row or an error) edit returns -1 without updating.
		Archivosdocumentos original = this.find(o);
		if (original != null) {
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setString(i++, o.getRuta());
				pp.setInt(i++, o.getEstatus());
				pp.setDate(i++, o.getFechamod() != null ? new Date(
								o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(
								o.getHoramod().getTime()) : null);

				pp.setInt(i++, o.getIddocumentopendiente());
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdarchivo());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after any successful update
				// lastQuery becomes the diff text, which is "" when no column changed, even if
				// zero rows matched.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery,Thread.currentThread().getStackTrace());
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
	 * Obtiene string de actualizacion del objeto
	 * */
	private String getShortUpdate(Archivosdocumentos before, Archivosdocumentos after)throws SQLException{
		// Compares each column of the stored row with the new entity and keeps a SET clause only
		// for differing ones. Example: only estatus going from 1 to 2 yields "UPDATE
		// syveto.archivosdocumentos SET estatus = ? WHERE ..." with values 2 followed by the three
		// keys, rendered by DBUtils.
		ArrayList<Object> lista =  new ArrayList<Object>();
		String temp = "UPDATE syveto.archivosdocumentos SET ";
		if (before.getIddocumentopendiente() != after.getIddocumentopendiente()) {
			temp += "iddocumentopendiente = ?, ";
			lista.add(after.getIddocumentopendiente());
		}
		// equals is called on the stored value, so a null idoficina (and likewise ruta) in before
		// throws NullPointerException, which edit's SQLException handler does not catch.
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (before.getIdarchivo() != after.getIdarchivo()) {
			temp += "idarchivo = ?, ";
			lista.add(after.getIdarchivo());
		}
		if (!before.getRuta().equals(after.getRuta())) {
			temp += "ruta = ?, ";
			lista.add(after.getRuta());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// The first branch covers a stored date that differs, including a new null; the else
		// branch covers a stored null with a new value, since the references then differ and one
		// side is null. Both null compare equal by reference and are skipped.
		if (before.getFechamod() != null
				&& !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()
				&& (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null
				&& !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()
				&& (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// An untouched prefix means nothing differed, so "" is returned instead of an UPDATE with
		// an empty SET list.
		if (!temp.equals("UPDATE syveto.archivosdocumentos SET ")) {
			// Drops the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE iddocumentopendiente = ? AND idoficina = ? AND idarchivo = ?";
			lista.add(after.getIddocumentopendiente());
			lista.add(after.getIdoficina());
			lista.add(after.getIdarchivo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
	
	@Override
	public int remove(Archivosdocumentos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIddocumentopendiente());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdarchivo());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery ,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Archivosdocumentos find(Archivosdocumentos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIddocumentopendiente());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdarchivo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next())
				o = getEntityFromRS(rs);
			else
				return null;
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery ,Thread.currentThread().getStackTrace());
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
			// " WHERE " is inserted only when the criteria have values; otherwise the criteria
			// text is appended directly and must bring its own spacing and keywords. Example:
			// values [1] with criteria "estatus = ?" becomes "<join SQL> WHERE estatus = ?".
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Values are bound in list order from index 1, matching the placeholders
						// in the criteria text.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()) {
				// Each row starts at column 1 with a fresh iterator over the join list, so every
				// row is decoded the same way from the root table onward.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Archivosdocumentos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Archivosdocumentos o = null;
		List<Archivosdocumentos> list = new ArrayList<Archivosdocumentos>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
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
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Archivosdocumentos> findAll() {
		// A null builder takes the FIND_BY_BASE branch with no criteria, so every row is returned.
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
			else
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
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
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb ,GET_COUNT);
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
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else
				return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" ,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Archivosdocumentos getEntityFromRS(ResultSet rs) throws SQLException {
		Archivosdocumentos o = null;
		if (rs != null) {
			o = new Archivosdocumentos();
			o.setIddocumentopendiente(rs.getInt("iddocumentopendiente"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdarchivo(rs.getInt("idarchivo"));
			o.setRuta(rs.getString("ruta"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
		} else
			return null;
		return o;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) 
			throws SQLException, InstantiationException,IllegalAccessException {
		ModelMap mc = null;
		Archivosdocumentos o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
	
			o = new Archivosdocumentos();
			o.setIddocumentopendiente(rs.getInt(index++));
			o.setIdoficina(rs.getString(index++));
			o.setIdarchivo(rs.getInt(index++));
			o.setRuta(rs.getString(index++));
			o.setEstatus(rs.getInt(index++));
			o.setFechamod(rs.getDate(index++));
			o.setHoramod(rs.getTime(index++));

			// Each remaining Join is handled by its own DAO, which builds the ModelMap deeper in
			// the chain; on the way back each level adds its model under its alias, so the map
			// holds one entry per joined table.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The DAO class is resolved through the shared Guice injector, so each joined DAO
				// gets its dependencies, including its own server name.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join,j);
			}else
				mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}
}
