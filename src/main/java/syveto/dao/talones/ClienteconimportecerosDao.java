/*
 * Reads and writes rows of the talones.clienteconimporteceros table, keyed by the pair idcliente
 * and idoficina, and can also build joined results with other DAOs. Each public database method
 * opens its own connection from persistencia for the injected server name, binds parameters, and
 * closes the statement, result set and connection in a finally block. Before executing, the
 * statement is rendered with its values into lastQuery, which is then used in the log entry on
 * failure. SQL errors are logged and turned into -1 or null rather than thrown. edit calls find
 * first and compares old and new values to rewrite lastQuery.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Clienteconimporteceros;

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

public class ClienteconimportecerosDao implements GenericDao<Clienteconimporteceros> {

	/**
	 * Source of connections; no connection is kept between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Passed to persistencia.connect on every call; injected from the binding named "Server23".
	 */
	protected String server;
	/**
	 * Latest statement with its values filled in, read by getLastQuery and the error logs; it is
	 * instance state, so it shows whichever call wrote it last.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.clienteconimporteceros";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.clienteconimporteceros";
	private static final String FIND_BY_ID = "SELECT * FROM talones.clienteconimporteceros WHERE idcliente = ? AND idoficina = ? ";
	/**
	 * No column list, so the five values bound in create must follow the table's column order:
	 * idcliente, idoficina, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT ="INSERT INTO talones.clienteconimporteceros VALUES (?,?,?,?,?)";
	private static final String DELETE ="DELETE FROM talones.clienteconimporteceros WHERE idcliente = ? AND idoficina = ? ";
	/**
	 * The key columns appear only in WHERE, so edit can change idpersonal and the modification
	 * stamp but never move a row to another key.
	 */
	private static final String UPDATE ="UPDATE talones.clienteconimporteceros SET idpersonal = ?, fechamod = ?, horamod = ? WHERE idcliente = ? AND idoficina = ?";

	/**
	 * Built by Guice: both arguments come from the injector.
	 */
	@Inject
	public ClienteconimportecerosDao(Persistencia persistencia,  @Named("Server23")String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Returns the affected-row count from executeUpdate, not a generated key, so a single insert
	 * gives 1; an SQL error gives -1.
	 */
	@Override
	public long create(Clienteconimporteceros o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpersonal());
			// The model's date is copied into java.sql.Date through its epoch milliseconds; a null
			// date is passed on as null.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			// Rendered before executing so the catch block can log the statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread()
					.getStackTrace());
		return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Clienteconimporteceros obj) {
		lastQuery = "";
		// Loads the stored row by key; if none exists or the lookup fails, no UPDATE is run and -1
		// is returned. The loaded row is what getShortUpdate compares against.
		Clienteconimporteceros original =  find(obj);
		if(original != null){
			Clienteconimporteceros o  = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A successful executeUpdate is never negative, so lastQuery is then replaced by
				// the changed-columns form. Example: only idpersonal changes from 5 to 7, giving
				// "UPDATE ... SET idpersonal = 7 WHERE idcliente = ... AND idoficina = ..."; with
				// no changes it becomes "".
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread()
							.getStackTrace());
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
	public int remove(Clienteconimporteceros o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Deleted-row count: 0 when no row has that key.
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread()
					.getStackTrace());
		return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}	

	@Override
	public Clienteconimporteceros find(Clienteconimporteceros o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is read. A new object is returned, not the argument, and null
			// means either no row or an error.
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread()
					.getStackTrace());
		return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A missing JoinBuilder yields an empty list, while a query error yields null.
		if (jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			Iterator<Object> iterator;
			// Three statement shapes: no criteria runs the join text alone. Criteria with values
			// get " WHERE " plus the criteria. Criteria with a null or empty value list have their
			// text appended with no separator.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					iterator = cb.getValuesList().iterator();
					while (iterator.hasNext()) {
						// Values are bound in list order from index 1, so they must follow the
						// order of the placeholders in the criteria text.
						ps.setObject(i++, iterator.next());
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, so every row is mapped
				// through the same chain of aliases starting at column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}	
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread()
					.getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	@Override
	public List<Clienteconimporteceros> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Clienteconimporteceros o = null;
		List<Clienteconimporteceros> list = new ArrayList<Clienteconimporteceros>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			Iterator<Object> iterator;
			// Same three shapes as the join variant, with the plain table select as the base text.
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;			
			if (cb != null) {
				if (cb.getValuesList() != null) {
					iterator = cb.getValuesList().iterator();
					while (iterator.hasNext()) {
						ps.setObject(i++, iterator.next());
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);			
				if (o != null)
					list.add(o);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread()
					.getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}	

	@Override
	public List<Clienteconimporteceros> findAll() {
		// With null criteria, findBy selects every row of the table.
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
			Iterator<Object> iterator;
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					iterator = cb.getValuesList().iterator();
					while (iterator.hasNext()) {
						ps.setObject(i++, iterator.next());
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
							+ cb.getPreparedCriteria(), cb.getValuesList());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread()
					.getStackTrace());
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
		// Counts rows of this table by passing the COUNT(*) base query.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Reads the database server's clock rather than the JVM's; lastQuery is left
			// untouched, and the fixed SQL text is logged directly.
			String sql = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;	
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",  Thread.currentThread()
					.getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Clienteconimporteceros getEntityFromRS(ResultSet rs) throws SQLException{
		Clienteconimporteceros o = null;
		if(rs != null){
		o = new Clienteconimporteceros();
		o.setIdcliente(rs.getInt("idcliente"));
		o.setIdoficina(rs.getString("idoficina"));
		o.setIdpersonal(rs.getInt("idpersonal"));
		o.setFechamod(rs.getDate("fechamod"));
		o.setHoramod(rs.getTime("horamod"));
		return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Clienteconimporteceros o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			} else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Clienteconimporteceros();
			o.setIdcliente(rs.getInt(alias + ".idcliente")); index++;
			o.setIdoficina(rs.getString(alias + ".idoficina")); index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
			o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
			o.setHoramod(rs.getTime(alias + ".horamod")); index++;			
			if(join.hasNext()){
				Join j = join.next();
				// A join entry without a DAO class aborts the whole mapping; findBy with a
				// JoinBuilder catches this and returns null.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings("unchecked")
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}	
		return mc;
	}	
	
	/**
	 * Builds an UPDATE that lists only columns whose values differ between the stored and new
	 * objects, rendered with the new values for logging.
	 */
	private String getShortUpdate(Clienteconimporteceros before, Clienteconimporteceros after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.clienteconimporteceros SET ";
		
		if(before.getIdcliente() != after.getIdcliente()){
			temp = temp + "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}

		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp = temp + "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}

		if(before.getIdpersonal() != after.getIdpersonal()){
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a stored date that differs from the new one, including a new
		// null. The else branch covers a stored null with a new non-null value; both null fall
		// through because before equals after.
		if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod()!= after.getFechamod() && (before.getFechamod()== null|| after.getFechamod() == null)){
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod()!= after.getHoramod() && (before.getHoramod()== null|| after.getHoramod() == null)){
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// An unchanged SET prefix means nothing differs, so an empty string is returned instead of
		// an UPDATE with no columns.
		if(!temp.equals("UPDATE talones.clienteconimporteceros SET ")){
			// drop the trailing ", " before appending the key condition
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idcliente = ? AND idoficina = ?";
			// The key values are added last so they fill the two WHERE placeholders after the SET
			// values.
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
