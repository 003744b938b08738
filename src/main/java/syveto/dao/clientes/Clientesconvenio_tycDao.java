/*
 * Maps rows of the clientes.clientesconvenio_tyc table to Clientesconvenio_tyc objects and back,
 * using JDBC prepared statements over a connection opened from persistencia for the injected
 * server name. Every method that runs SQL opens its own connection and closes it in a finally
 * block, so callers hold no connection between calls. Most of them first reset lastQuery and then
 * fill it with the SQL and its bound values, which getLastQuery exposes. SQL errors are logged and
 * turned into -1 or null instead of being thrown. The join variant of findBy builds each row by
 * chaining getMapFromRS calls across the DAOs named in the JoinBuilder.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Clientesconvenio_tyc;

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

public class Clientesconvenio_tycDao implements GenericDao<Clientesconvenio_tyc>{
	protected Persistencia persistencia;
	protected String  server;
	/**
	 * Shared by every call on this instance: it holds the text of the most recent statement, or an
	 * empty string, and is overwritten by the next query method.
	 */
	protected String	lastQuery = "";

	/**
	 * The server name injected under "Server13" is passed to persistencia.connect on every call,
	 * so it selects which database each statement runs against.
	 */
	@Inject
	public Clientesconvenio_tycDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia= persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.clientesconvenio_tyc";
	private final static String FIND_BY_BASE = "SELECT * FROM clientes.clientesconvenio_tyc";
	/**
	 * The four key columns used here also form the WHERE clause of DELETE and UPDATE, so find,
	 * edit and remove all address the same row for a given object.
	 */
	private final static String FIND_BY_ID = "SELECT * FROM clientes.clientesconvenio_tyc WHERE idconvenio = ? AND versionconv = ? AND idcliente = ? AND idoficinacliente = ? ";
	/**
	 * No column list is given, so the five bound values in create must follow the table's own
	 * column order: idconvenio, versionconv, idcliente, idoficinacliente, estatus.
	 */
	private final static String INSERT = "INSERT INTO clientes.clientesconvenio_tyc VALUES (?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM clientes.clientesconvenio_tyc WHERE idconvenio = ? AND versionconv = ? AND idcliente = ? AND idoficinacliente = ? ";
	/**
	 * Only estatus is written; the key columns only locate the row, so edit cannot change an
	 * object's key.
	 */
	private final static String UPDATE = "UPDATE clientes.clientesconvenio_tyc SET estatus = ? WHERE idconvenio = ? AND versionconv = ? AND idcliente = ? AND idoficinacliente = ?";

	/**
	 * Returns the row count from executeUpdate, which is 1 after a normal insert, and not a
	 * generated key; returns -1 when the insert raises SQLException.
	 */
	@Override
	public long create(Clientesconvenio_tyc o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdconvenio());
			pp.setInt(i++, o.getVersionconv());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			pp.setInt(i++, o.getEstatus());
			// lastQuery is filled before execution so that the log call in the catch block can
			// record the failing statement with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns the number of updated rows, or -1 if the row does not exist or the update fails.
	 */
	@Override
	public int edit(Clientesconvenio_tyc obj) {
		lastQuery = "";
		// find also resets and overwrites lastQuery; when no row matches the key, edit returns -1
		// without running the UPDATE.
		Clientesconvenio_tyc original = find(obj);
		if(original != null){
			Clientesconvenio_tyc o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdconvenio());
				pp.setInt(i++, o.getVersionconv());
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficinacliente());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update, lastQuery is replaced by getShortUpdate's text, which
				// lists only the columns that differ from the stored row, or is empty when nothing
				// changed.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			}catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}	
		}else
			return -1;
	}

	/**
	 * Returns the number of deleted rows, so a key with no matching row gives 0 rather than -1.
	 */
	@Override
	public int remove(Clientesconvenio_tyc o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdconvenio());
			pp.setInt(i++, o.getVersionconv());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}	
	}

	/**
	 * Returns a new object built from the first matching row, or null both when no row matches and
	 * when the query fails, so callers cannot tell those two cases apart.
	 */
	@Override
	public Clientesconvenio_tyc find(Clientesconvenio_tyc o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdconvenio());
			pp.setInt(i++, o.getVersionconv());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			if (!rs.next()) return null;
			o = getEntityFromRS(rs);
			return o;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}	
	}

	/**
	 * A null JoinBuilder returns an empty list without connecting. When the criteria carry values,
	 * " WHERE " is placed between the join text and the criteria; otherwise the criteria text is
	 * appended directly with no separator.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if	(cb.getValuesList() != null){
					 for(Object value: cb.getValuesList())
			                ps.setObject(i++, value);
					 lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				 }else
					 lastQuery = jb.toString() + cb.getPreparedCriteria();
			}else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()){
				// Each row gets a fresh iterator over the join list and a null current join, so
				// the first Join in the list supplies the alias for this entity, and index starts
				// at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) list.add(mm);
			}
			return  list;
		}catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return  null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Builds the SQL from FIND_BY_BASE in the same three ways as the join variant; a null builder
	 * selects every row of the table.
	 */
	@Override
	public List<Clientesconvenio_tyc> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Clientesconvenio_tyc o = null;
		List<Clientesconvenio_tyc> list = new ArrayList<Clientesconvenio_tyc>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if	(cb.getValuesList() != null){
					 for(Object value: cb.getValuesList())
			                ps.setObject(i++, value);
					 lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				 }else
					 lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()){
				 o = getEntityFromRS(rs);
				if(o != null) list.add(o);
			}
			return  list;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
	}

	/**
	 * Passing null criteria selects the whole table with no WHERE clause.
	 */
	@Override
	public List<Clientesconvenio_tyc> findAll() {
		return findBy(null);
	}

	/**
	 * query must return the count in the first column of its first row; the method returns 0 when
	 * no row comes back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if	(cb.getValuesList() != null){
					 for(Object value: cb.getValuesList())
			                ps.setObject(i++, value);
					 lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				 }else
					 lastQuery = query+ cb.getPreparedCriteria();
			}else
				lastQuery = query;
			rs = ps.executeQuery();
			 if (rs.next())
                 rows = rs.getInt(1);
			return rows;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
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

	/**
	 * Reads the database server's clock rather than the JVM's. Unlike the other query methods, it
	 * leaves lastQuery unchanged.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) return null;
			// The java.sql.Timestamp is a subclass of java.util.Date, so it is returned as is.
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the row the cursor is currently on, by column name, so the caller must already have
	 * called next; a null ResultSet yields null.
	 */
	@Override
	public Clientesconvenio_tyc getEntityFromRS(ResultSet rs) throws SQLException {
		Clientesconvenio_tyc o = null;
		if(rs != null){
			o = new Clientesconvenio_tyc();
			o.setIdconvenio(rs.getInt("idconvenio"));
			o.setVersionconv(rs.getInt("versionconv"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}
		return null;
	}
	
	/**
	 * The alias comes from actual when it is given, otherwise from the next Join in the iterator.
	 * For joins [a, b], this DAO reads a's columns and raises index from 1 to 6. It then takes b
	 * and calls b's DAO with index 6 and actual b. That DAO finds no further joins, creates the
	 * map and adds its entity under b. Back here, this entity is added under a.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
	InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Clientesconvenio_tyc o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Clientesconvenio_tyc();
			o.setIdconvenio(rs.getInt(alias+".idconvenio"));
			// index counts the five columns this entity consumes so that the next DAO in the chain
			// receives the running total; the values themselves are read by alias-qualified label,
			// not by position.
			index++;
			o.setVersionconv(rs.getInt(alias+".versionconv"));
			index++;
			o.setIdcliente(rs.getInt(alias+".idcliente"));
			index++;
			o.setIdoficinacliente(rs.getString(alias+".idoficinacliente"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				// The RuntimeException propagates up to the join variant of findBy, which logs it
				// and returns null.
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO is obtained from the injector by the class stored in the Join, and
				// it shares the same iterator, so each DAO in the chain consumes one Join.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * The text is built only for lastQuery and is never executed. For example, if estatus goes
	 * from 1 to 2 with the same key, the result is "UPDATE clientes.clientesconvenio_tyc SET
	 * estatus = ? WHERE ..." rendered with values [2, idconvenio, versionconv, idcliente,
	 * idoficinacliente].
	 */
	private String getShortUpdate(Clientesconvenio_tyc before, Clientesconvenio_tyc after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.clientesconvenio_tyc SET ";
		if(before.getIdconvenio() != after.getIdconvenio()){
			temp += "idconvenio = ?, ";
			lista.add(after.getIdconvenio());
		}
		if(before.getVersionconv() != after.getVersionconv()) {
			temp += "versionconv = ?, ";
			lista.add(after.getVersionconv());
		}

		if(before.getIdcliente() != after.getIdcliente()) {
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}

		// The office identifier is a String, so it is compared by content with equals instead of
		// by !=.
		if(!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
			temp += "idoficinacliente = ?, ";
			lista.add(after.getIdoficinacliente());
		}

		if(before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		// The text still equals its prefix only when no field differed; in that case the method
		// returns an empty string.
		if(!temp.equals("UPDATE clientes.clientesconvenio_tyc SET ")){
			// The substring removes the trailing ", " left by the last appended SET clause, and
			// the WHERE clause takes its key values from after.
			temp = temp.substring(0, temp.length()-2) + " WHERE idconvenio = ? AND versionconv = ? AND idcliente = ? AND idoficinacliente = ?";
			lista.add(after.getIdconvenio());
			lista.add(after.getVersionconv());
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficinacliente());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
			
	}
	
}
