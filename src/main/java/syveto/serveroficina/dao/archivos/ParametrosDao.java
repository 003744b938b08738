/*
 * Reads and writes rows of the archivos.parametros table, where each row holds an integer
 * idparametro, a nombre and a valor. Every public method opens its own connection through
 * persistencia for the injected server name, prepares and runs one statement, and closes the
 * result set, statement and connection in a finally block. Before running, most methods store the
 * SQL text with its parameters filled in into lastQuery, which is also what gets logged on
 * failure. Errors are reported by return value: -1 for writes and counts, null for lookups and
 * lists. getMapFromRS passes one result row along a chain of Join objects, each handled by its own
 * DAO.
 */
package syveto.serveroficina.dao.archivos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.archivos.Parametros;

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

public class ParametrosDao implements GenericDao<Parametros> {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared instance state with no synchronization, so concurrent calls on one instance overwrite
	 * each other's value.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM archivos.parametros";
	private static final String FIND_BY_BASE = "SELECT * FROM archivos.parametros";
	private static final String FIND_BY_ID = "SELECT * FROM archivos.parametros WHERE idparametro = ? ";	
	/**
	 * The three positional values are bound in create as idparametro, nombre, valor, so they must
	 * match the table's column order.
	 */
	private static final String INSERT = "INSERT INTO archivos.parametros VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM archivos.parametros WHERE idparametro = ? ";
	private static final String UPDATE = "UPDATE archivos.parametros SET nombre = ?, valor = ? WHERE idparametro = ?";

	/**
	 * The server name is bound under "ServerOficina" and is handed to persistencia.connect on
	 * every call.
	 */
	@Inject
	public ParametrosDao(Persistencia persistencia, @Named("ServerOficina") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public long create(Parametros o){
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getValor());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// executeUpdate returns the affected row count, so a successful insert yields 1 rather
			// than a generated key; an SQLException yields -1.
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int edit(Parametros obj){
		lastQuery = "";
		// Loads the stored row by id first; this snapshot decides whether the update runs at all
		// and is later compared with obj to build the logged text.
		Parametros original = find(obj);
		if(original != null){
			Parametros o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getValor());
			// The id goes last because it fills the WHERE placeholder after the two SET values.
			pp.setInt(i++, o.getIdparametro());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

			int key = ps.executeUpdate();
			if (key >= 0) {
				// Replaces the full statement text with one naming only changed columns; if
				// nothing changed, lastQuery becomes empty.
				lastQuery = getShortUpdate(original, o);
			}
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		}
		// Reached only when find returned null, meaning no row has that id or the lookup itself
		// failed.
		return -1;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int remove(Parametros o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
		ps = conn.prepareStatement(DELETE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		// Only the id of o is used; the other fields are ignored.
		pp.setInt(i++, o.getIdparametro());
		lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

		int key = ps.executeUpdate();
		return key;
	}catch(SQLException ex){
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return -1;
	}finally{
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	}
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Parametros find(Parametros o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
		ps = conn.prepareStatement(FIND_BY_ID);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++, o.getIdparametro());
		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

		rs = ps.executeQuery();
		// Only the first matching row is read; a fresh Parametros is built, and the argument
		// object is left unchanged.
		if(!rs.next())
			return null;
		else
			o = getEntityFromRS(rs);
		return o;
	}catch(SQLException ex){
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		// A failed query also gives null, so callers cannot tell it apart from a missing row.
		return null;
	}finally{
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	}
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A null join builder yields an empty list without touching the database.
		if (jb == null)
			return new ArrayList<ModelMap>();

		lastQuery = "";
		ModelMap mm = null;

		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// jb.toString() is the base SELECT. When criteria carry values, " WHERE " is inserted
			// before the prepared criteria; otherwise the criteria text is appended directly, so
			// it must bring its own leading space and keywords.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null){
					// Values are bound in list order from index 1, so they must line up with the ?
					// placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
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
			while(rs.next()){
				// Each row gets a fresh iterator over the join list with actual null, so the first
				// Join supplies this DAO's alias and the chain restarts per row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
		}catch(Exception ex){

			// Catches Exception, not just SQLException, because getMapFromRS can also throw
			// reflection exceptions and a RuntimeException; the caller gets null instead of a
			// partial list.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Parametros> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Parametros o = null;

		List<Parametros> list = new ArrayList<Parametros>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// Builds the statement the same way as the join variant, but against FIND_BY_BASE.
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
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
			while(rs.next()){
				// getEntityFromRS returns null only for a null result set, so every row read here
				// is added.
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
		}catch(SQLException ex){

			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Parametros> findAll(){
		// Null criteria select the whole table.
		return findBy(null);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null){
				ps = conn.prepareStatement(query);
			}  else
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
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
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {

			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// The timestamp comes from the database server's clock, not the JVM's; it is returned
			// as a java.sql.Timestamp typed as Date.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;

			Date o = rs.getTimestamp(1);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Parametros getEntityFromRS(ResultSet rs) throws SQLException{
		Parametros o = null;

		// Reads the current row by column name, so the caller must already have advanced rs with
		// next().
		if (rs != null) {
			o = new Parametros();
			o.setIdparametro(rs.getInt("idparametro"));
			o.setNombre(rs.getString("nombre"));
			o.setValor(rs.getString("valor"));
			return o;
		}

		return null;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException,
	IllegalAccessException{
		ModelMap mc = null;
		Parametros o = null;

		if (rs != null && join != null) {
			String alias = null;
			// A non-null actual means a previous DAO in the chain already took this Join from the
			// iterator; otherwise this DAO takes the first Join itself.
			if(actual != null){
				alias = actual.getAlias();
			} else {
				if (join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}

			o = new Parametros();			
			// Column labels are alias-qualified; with alias "p" this reads "p.idparametro".
			o.setIdparametro(rs.getInt(alias + ".idparametro"));
			// index grows by one for each of the three columns read and is passed on to the next
			// DAO, although this method reads by label.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setValor(rs.getString(alias + ".valor"));
			index++;

			// The next Join's DAO is created through the injector and called with the same
			// iterator, so the chain continues. The innermost call creates the ModelMap, and each
			// level adds its own model as the calls return.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// The model is stored under its alias, so each joined table appears once per row map.
			mc.addModel(alias, o);
		}
		return mc;
	}
	// Builds an UPDATE with only the changed columns, for logging.
	private String getShortUpdate(Parametros before, Parametros after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE archivos.parametros SET ";
		// Compares each field of the stored row with the new one and appends a placeholder plus
		// its new value for each difference.
		if (before.getIdparametro() != after.getIdparametro()) {
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		// equals is called on the stored values, so before must have non-null nombre and valor.
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (!before.getValor().equals(after.getValor())) {
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		// If no column changed, the text is still the bare prefix and an empty string is returned.
		// Otherwise the trailing ", " is cut and the WHERE id is added as the last value. For
		// example, changing only valor gives "UPDATE archivos.parametros SET valor = ? WHERE
		// idparametro = ?" with the new valor and the id.
		if (!temp.equals("UPDATE archivos.parametros SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idparametro = ?";
			lista.add(after.getIdparametro());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
