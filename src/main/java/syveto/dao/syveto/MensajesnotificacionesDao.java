/*
 * Maps rows of syveto.mensajesnotificaciones to Mensajesnotificaciones objects and back: insert,
 * update, delete, lookup by idmensaje, criteria searches, counts and joined-row mapping. Each
 * database operation opens its own connection from the injected Persistencia for the injected
 * server, prepares a statement, executes it, and closes the result set, statement and connection
 * in finally. Most operations also store the filled-in SQL text in lastQuery. SQLExceptions are
 * logged rather than thrown, so callers see -1 or null instead. edit calls find first, and the
 * join search passes one result set and one join iterator down a chain of DAOs through
 * getMapFromRS.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Mensajesnotificaciones;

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

/*
 * Dao class for table syveto.mensajesnotificaciones
 */
public class MensajesnotificacionesDao implements GenericDao<Mensajesnotificaciones>{

	/**
	 * Connection source; connect(server) is called once per operation, and that connection is
	 * closed before the method returns.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name injected under "Server23" and passed to persistencia.connect on every call.
	 */
	protected String server;
	/**
	 * Per-instance text of the last statement with parameters filled in, used for logs and
	 * getLastQuery; most operations reset it to "" first, so two threads sharing one instance
	 * overwrite each other's value.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.mensajesnotificaciones";
	private static final String FIND_BY_BASE = "SELECT * FROM syveto.mensajesnotificaciones";
	private static final String FIND_BY_ID = "SELECT * FROM syveto.mensajesnotificaciones WHERE idmensaje = ?";
	/**
	 * The column list is omitted, so create must bind in table column order: idmensaje, texto,
	 * idtipomensaje, pie, encabezado, estatus_talon.
	 */
	private static final String INSERT = "INSERT INTO syveto.mensajesnotificaciones VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM syveto.mensajesnotificaciones WHERE idmensaje = ?";
	/**
	 * The seventh placeholder takes the existing key, which lets edit write a new idmensaje while
	 * matching the old row.
	 */
	private static final String UPDATE = "UPDATE syveto.mensajesnotificaciones SET "
	 + "idmensaje = ?, "
	 + "texto = ?, "
	 + "idtipomensaje = ?, "
	 + "pie = ?, "
	 + "encabezado = ?, "
	 + "estatus_talon = ? "
	 + "WHERE idmensaje = ?";
	
	@Inject
	public MensajesnotificacionesDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * After a successful edit this holds the shortened form from getShortUpdate, or "" when no
	 * column changed.
	 */
	public  String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Mensajesnotificaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
pp.setInt(i++, o.getIdmensaje());
pp.setString(i++, o.getTexto());
pp.setInt(i++, o.getIdtipomensaje());
pp.setString(i++, o.getPie());
pp.setString(i++, o.getEncabezado());
pp.setInt(i++, o.getEstatus_talon());
			// lastQuery is set before execution so a failing statement appears in the log with its
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Mensajesnotificaciones obj) {
		lastQuery = "";
		// Loads the stored row using obj's idmensaje; when none exists no UPDATE is sent and -1 is
		// returned. The loaded row supplies both the WHERE key and the before values for logging.
		Mensajesnotificaciones original = find(obj);
		if(original != null) {
			Mensajesnotificaciones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
pp.setInt(i++, o.getIdmensaje());
pp.setString(i++, o.getTexto());
pp.setInt(i++, o.getIdtipomensaje());
pp.setString(i++, o.getPie());
pp.setString(i++, o.getEncabezado());
pp.setInt(i++, o.getEstatus_talon());
// original was found by obj's idmensaje, so this key equals the one on obj.
pp.setInt(i++, original.getIdmensaje());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// JDBC row counts are zero or more, so on success lastQuery is always replaced by
				// the change-only form, including a count of 0.
				if(key >= 0) {
					lastQuery = getShortUpdate(original,o);
				}
				return key;
			} catch(SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Mensajesnotificaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmensaje());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public Mensajesnotificaciones find(Mensajesnotificaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdmensaje());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next())  o = getEntityFromRS(rs); else return null;
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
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
			// Three cases. With no criteria, the join SQL runs as is. With bound values, the
			// criteria follow " WHERE ". With no values, the criteria text is appended directly,
			// so it must bring its own leading space and keyword.
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				// A fresh iterator is taken for every row, so each row's DAO chain starts again at
				// the first join; 1 is the starting column index handed down the chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Mensajesnotificaciones> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Mensajesnotificaciones o = null;
		List<Mensajesnotificaciones> list = new ArrayList<Mensajesnotificaciones>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public List<Mensajesnotificaciones> findAll() {
		// Null criteria means no WHERE clause, so every row is returned.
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
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) rows = rs.getInt(1);
			return rows; 
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb){ 
		// Counts against GET_COUNT, filtered by cb when it is given.
		return getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}
	
	@Override
	public Date getCurrentDate() {
		String GET_CURRENT_DATE = "SELECT CURRENT_TIMESTAMP";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(GET_CURRENT_DATE);
			rs = ps.executeQuery();
			if(rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
			else return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, GET_CURRENT_DATE, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public Mensajesnotificaciones getEntityFromRS(ResultSet rs) throws SQLException {
		Mensajesnotificaciones o = null;
		if(rs != null) {
			o = new Mensajesnotificaciones();
			o.setIdmensaje(rs.getInt("idmensaje"));
			o.setTexto(rs.getString("texto"));
			o.setIdtipomensaje(rs.getInt("idtipomensaje"));
			o.setPie(rs.getString("pie"));
			o.setEncabezado(rs.getString("encabezado"));
			o.setEstatus_talon(rs.getInt("estatus_talon"));
			return o;
		} return null;	
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
			InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Mensajesnotificaciones o = null; 
		if(rs != null && join!=null) {
			String alias = null;
			if(actual!=null) {
				alias = actual.getAlias();
			} else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Mensajesnotificaciones();
			o.setIdmensaje(rs.getInt(alias+".idmensaje"));
			index++;
			o.setTexto(rs.getString(alias+".texto"));
			index++;
			o.setIdtipomensaje(rs.getInt(alias+".idtipomensaje"));
			index++;
			o.setPie(rs.getString(alias+".pie"));
			index++;
			o.setEncabezado(rs.getString(alias+".encabezado"));
			index++;
			o.setEstatus_talon(rs.getInt(alias+".estatus_talon"));
			index++;
			if(join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class stops the whole row with a RuntimeException, which
				// findBy catches before returning null.
				if(j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			
				}
				@SuppressWarnings({ "rawtypes", "unchecked" })
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	// Builds an UPDATE listing only the columns that changed, for logging
	private String getShortUpdate(Mensajesnotificaciones before,Mensajesnotificaciones after) throws SQLException {
		// lista collects new values in the same order their placeholders are appended. Ints are
		// compared with != and strings with equals on the before value, so a null texto, pie or
		// encabezado in before throws NullPointerException.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE syveto.mensajesnotificaciones SET ";
		if(before.getIdmensaje() != after.getIdmensaje()) {
			temp += "idmensaje = ?, ";
			lista.add(after.getIdmensaje());
		}
		if(!before.getTexto().equals(after.getTexto())) {
			temp += "texto = ?, ";
			lista.add(after.getTexto());
		}
		if(before.getIdtipomensaje() != after.getIdtipomensaje()) {
			temp += "idtipomensaje = ?, ";
			lista.add(after.getIdtipomensaje());
		}
		if(!before.getPie().equals(after.getPie())) {
			temp += "pie = ?, ";
			lista.add(after.getPie());
		}
		if(!before.getEncabezado().equals(after.getEncabezado())) {
			temp += "encabezado = ?, ";
			lista.add(after.getEncabezado());
		}
		if(before.getEstatus_talon() != after.getEstatus_talon()) {
			temp += "estatus_talon = ?, ";
			lista.add(after.getEstatus_talon());
		}
		// An unchanged prefix means no column differed, and "" is returned. Otherwise the trailing
		// ", " is cut. Example: if only pie changed, the result is "UPDATE
		// syveto.mensajesnotificaciones SET pie = ? WHERE idmensaje = ?".
		if(!temp.equals("UPDATE syveto.mensajesnotificaciones SET ")) {
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE idmensaje = ?";
			// The key value goes last, matching the WHERE placeholder appended just above.
			lista.add(after.getIdmensaje());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
}
