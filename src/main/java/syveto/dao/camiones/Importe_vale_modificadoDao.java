/*
 * Reads and writes rows of the camiones.importe_vale_modificado table, whose rows each hold an id,
 * a previous amount and a current amount, over plain JDBC. Each public operation opens its own
 * connection through persistencia for the injected server name, binds a prepared statement, and
 * records a readable copy of the SQL in lastQuery. It then executes the statement and closes the
 * result set, statement and connection in finally. SQL errors are logged and turned into -1 or
 * null returns. getMapFromRS chains into other DAOs, so one joined result row can yield one entity
 * per join alias.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Importe_vale_modificado;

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

public class Importe_vale_modificadoDao implements GenericDao<Importe_vale_modificado> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Overwritten by nearly every call (getCurrentDate leaves it alone), so it only describes the
	 * latest operation on this instance, and concurrent callers sharing an instance overwrite each
	 * other's value.
	 */
	protected String lastQuery = "";
	/**
	 * Chooses between INSERT and INSERT IGNORE in create; the constructor sets it to false and
	 * only setIGNORE changes it.
	 */
	protected boolean IGNORE = false;
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.importe_vale_modificado";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.importe_vale_modificado";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.importe_vale_modificado WHERE id_importe_vale_modificado = ? ";
	/**
	 * No column list is given, so the three values bind by the table's column order; create binds
	 * them as id, importe_anterior, importe_actual.
	 */
	private static final String INSERT_WITH_AI = "INSERT INTO camiones.importe_vale_modificado VALUES (?,?,?)";
	private static final String INSERT_WITH_AI_IGNORE = "INSERT IGNORE INTO camiones.importe_vale_modificado VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.importe_vale_modificado WHERE id_importe_vale_modificado = ? ";
	/**
	 * The id is the last placeholder here, so edit binds both amounts before the id.
	 */
	private static final String UPDATE = "UPDATE camiones.importe_vale_modificado "
		+ "SET importe_anterior = ?, importe_actual = ? "
		+ "WHERE id_importe_vale_modificado = ?";

	/**
	 * The named server string is the key handed to persistencia.connect on every call.
	 */
	@Inject public Importe_vale_modificadoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Importe_vale_modificado o) {
		 // Returns the executeUpdate row count, not a generated key, and -1 after an SQLException.
		 // A row skipped by INSERT IGNORE counts as 0.
		 lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
	    final Connection conn = persistencia.connect(server);
		try {
			if(isIGNORE()){
				ps = conn.prepareStatement(INSERT_WITH_AI_IGNORE);
			}else{
			ps = conn.prepareStatement(INSERT_WITH_AI);}

			final PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setLong(i++, o.getId_importe_vale_modificado());
			pp.setDouble(i++, o.getImporte_anterior());
			pp.setDouble(i++, o.getImporte_actual());
			// The same IGNORE test picks the logged text, so lastQuery matches the statement that
			// actually runs.
			if(isIGNORE()){
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_WITH_AI_IGNORE, pp.getParamLIst());
			}else{
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_WITH_AI, pp.getParamLIst());}
			return ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Importe_vale_modificado obj) {
		 lastQuery = "";

		// find opens its own connection and resets lastQuery. A missing row returns -1 before any
		// UPDATE, and the loaded row is kept to build the change summary below.
		final Importe_vale_modificado original = find(obj);
		if (original == null)
			return -1;
		final Importe_vale_modificado o = obj;

		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);

			final PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setDouble(i++, o.getImporte_anterior());
			pp.setDouble(i++, o.getImporte_actual());
			pp.setLong(i++, o.getId_importe_vale_modificado());

			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			final int key = ps.executeUpdate();
			// executeUpdate never returns a negative count, so on success lastQuery becomes the
			// changed-columns-only UPDATE, or "" if nothing differed.
			if (key >= 0)
				lastQuery = getShortUpdate(original, o);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int remove(Importe_vale_modificado o) {
		 lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
	    final Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);

			final PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			// Only the id is used; the amounts in o are ignored.
			pp.setLong(i++, o.getId_importe_vale_modificado());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			final int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Importe_vale_modificado find(Importe_vale_modificado o) {
		 lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
	    final Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);

			final PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setLong(i++, o.getId_importe_vale_modificado());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row returns null. An SQLException also gives null, so a caller cannot
			// tell a miss from a failure. The caller's object is never modified; a fresh entity
			// replaces the local reference.
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			o = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list at once, leaving lastQuery from the previous
		// call.
		if(jb == null)
		return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		final List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);
		try {
			// WHERE is inserted only when there are bound values. Otherwise the criteria text is
			// appended directly with no separator, so it has to supply its own leading space and
			// keyword.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString()+cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();

			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator over the join list is passed for each row with no current join,
				// so the first join's alias is taken for this entity.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
		}catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Importe_vale_modificado> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Importe_vale_modificado o = null;
		final List<Importe_vale_modificado> list = new ArrayList<Importe_vale_modificado>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Importe_vale_modificado> findAll() {
		// Null criteria run the base SELECT with no clause.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		final Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(query);
			 else if(cb.getValuesList() != null && ! cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			 else
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());

			 int i = 1;
			 if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query+cb.getPreparedCriteria();
			 }
			 else
				 lastQuery = query;

			 rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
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
		// The timestamp comes from the database server's clock, not the JVM's, and is returned as
		// the java.sql.Timestamp subclass of Date.
		final String sql = "SELECT CURRENT_TIMESTAMP";

		PreparedStatement ps = null;
		ResultSet rs = null;
	    final Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(sql);

			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			final Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Importe_vale_modificado getEntityFromRS(ResultSet rs) throws SQLException {
		Importe_vale_modificado o = null;
		if (rs != null ) {
			o = new Importe_vale_modificado();
			o.setId_importe_vale_modificado(rs.getLong("id_importe_vale_modificado"));

			o.setImporte_anterior(rs.getDouble("importe_anterior"));

			o.setImporte_actual(rs.getDouble("importe_actual"));
			return o;
		}
		else
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Importe_vale_modificado o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				final Join j = join.next();
				alias = j.getAlias();
			}
			o = new Importe_vale_modificado();

			o.setId_importe_vale_modificado(rs.getLong(alias+".id_importe_vale_modificado"));
			index++;
			o.setImporte_anterior(rs.getDouble(alias+".importe_anterior"));
			index++;
			o.setImporte_actual(rs.getDouble(alias+".importe_actual"));
			index++;
			// Remaining joins are resolved through the injector into their DAO and consume the
			// same iterator. The last DAO in the chain creates the empty map that each earlier
			// level adds its entity to.
			if (join.hasNext()) {
				final Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings({"unchecked", "rawtypes"})
				final GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}

		return mc;
	}

	/**
	 * Compares each field with != (exact double equality) and lists only those whose values
	 * differ, binding the new values. The WHERE clause always uses after's id.
	 */
	private String getShortUpdate(final Importe_vale_modificado before, final Importe_vale_modificado after) throws SQLException{
		final ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.importe_vale_modificado SET ";

		if (before.getId_importe_vale_modificado() != after.getId_importe_vale_modificado()) {
			temp += "id_importe_vale_modificado = ?, ";
			lista.add(after.getId_importe_vale_modificado());
		}
		if (before.getImporte_anterior() != after.getImporte_anterior()) {
			temp += "importe_anterior = ?, ";
			lista.add(after.getImporte_anterior());
		}
		if (before.getImporte_actual() != after.getImporte_actual()) {
			temp += "importe_actual = ?, ";
			lista.add(after.getImporte_actual());
		}

		// The string still equals its prefix only when no field differed. Otherwise the trailing
		// ", " is cut off. For example, if before has importe_actual 12.0 and after has 15.0, only
		// "importe_actual = ?" is kept, then the id is added as the final parameter.
		if(!temp.equals("UPDATE camiones.importe_vale_modificado SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_importe_vale_modificado = ?";
			lista.add(after.getId_importe_vale_modificado());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * The setting stays for every later create on this instance until changed again.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
