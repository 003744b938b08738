/*
 * Reads and writes rows of the camiones.prevale_proceso table over plain JDBC, mapping each row to
 * a Prevale_proceso. Every method that queries the database opens its own connection with
 * persistencia.connect(server), binds parameters, executes, and closes statement, result set and
 * connection in finally. It stores a readable copy of the SQL in lastQuery so failures can be
 * logged, and turns SQLException into -1 or null. The join variant of findBy builds one ModelMap
 * per row by chaining getMapFromRS through other DAOs taken from the injector. edit loads the
 * current row through find first and then replaces lastQuery with a statement naming only the
 * changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Prevale_proceso;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Prevale_procesoDao implements GenericDao<Prevale_proceso>{
	/**
	 * Supplies the connections; each database method asks it for a new one keyed by server.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection key injected from the "Server13" binding.
	 */
	protected String server;
	/**
	 * Shared by every call on this instance, so it reflects only the most recent call; most
	 * database methods reset it to "" before building their statement.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.prevale_proceso";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.prevale_proceso";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.prevale_proceso WHERE idVale = ? ";

	/**
	 * Values are bound by position without a column list, so the table's column order must be
	 * idVale, tothem, fechahora.
	 */
	private static final String INSERT = "INSERT INTO camiones.prevale_proceso VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.prevale_proceso WHERE idVale = ? ";
	/**
	 * The row is located by idVale, so edit can change tothem and fechahora but never the id
	 * itself.
	 */
	private static final String UPDATE = "UPDATE camiones.prevale_proceso SET tothem = ?, fechahora = ? WHERE idVale = ?";

	@Inject 
	public Prevale_procesoDao(Persistencia persistencia,@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}


	///*********** CRUD BASIC METHODS *************////////

	@Override
	public long create(Prevale_proceso o) {
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps= conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getIdVale());
			pp.setString(i++, o.getTothem());
			// A null date stays null; otherwise it is wrapped as a Timestamp so the time of day is
			// kept.
			pp.setTimestamp(i++, o.getFechahora()!= null? new Timestamp((o.getFechahora()).getTime()): null );
			// Built before execution so the log in the catch block can show the statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key= ps.executeUpdate();
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Prevale_proceso obj) {
		lastQuery = "";
		// Reads the stored row first; when no row has this idVale, or the read fails, nothing is
		// updated and -1 is returned.
		Prevale_proceso original = find(obj);
		if (original == null){
			return -1;
		}
		Prevale_proceso o = obj;
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps= conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			// Binding order must match the UPDATE placeholders: tothem, fechahora, then idVale for
			// the WHERE clause.
			pp.setString(i++, o.getTothem());
			pp.setTimestamp(i++, o.getFechahora()!= null? new Timestamp((o.getFechahora()).getTime()): null );
			pp.setString(i++, o.getIdVale());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key= ps.executeUpdate();
			// executeUpdate does not return a negative count, so after any successful run
			// lastQuery is swapped for the shorter diff statement, which is "" if no column
			// changed.
			if (key >= 0) {
				lastQuery = getShortUpdate(original, o);
			}
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int remove(Prevale_proceso o) {
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps= conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getIdVale());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Zero when no row had that idVale.
			int key= ps.executeUpdate();
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Prevale_proceso find(Prevale_proceso o) {
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps= conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			// Only the idVale of the argument is used; a match yields a new object filled from the
			// row.
			pp.setString(i++, o.getIdVale());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs= ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
			}
			else{
				// Both "no such row" and an SQLException give null, so callers cannot tell them
				// apart.
				return null;
			}
			return o;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb , JoinBuilder jb) {
		// Without a join description there is nothing to select, so an empty list is returned
		// without opening a connection.
		if (jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null){
				ps= conn.prepareStatement(jb.toString());
			}else{
				// WHERE is inserted only when the criteria carries bound values; otherwise its
				// prepared text is appended with no separator.
				if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps= conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else {
					ps= conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i=1;
			if (cb !=null){
				if (cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					// The logged text gets " WHERE " whenever the value list is non-null,
					// including an empty list.
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs= ps.executeQuery();
			while(rs.next()){
				// Each row starts at column index 1 with a fresh iterator, whose first join
				// supplies this table's alias.
				mm = getMapFromRS(rs , 1 , jb.getJoinList().iterator() , null);
				if (mm != null) list.add(mm);
			}
			return list;
		}
		catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Prevale_proceso> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Prevale_proceso o = null;
		List<Prevale_proceso> list = new ArrayList<Prevale_proceso>();
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null){
				// With no criteria every row of the table is returned.
				ps= conn.prepareStatement(FIND_BY_BASE);
			}else{
				if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps= conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else {
					ps= conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i=1;
			if (cb !=null){
				if (cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs= ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if (o != null) list.add(o);
			}
			return list;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Prevale_proceso> findAll() {
		// Passing null criteria selects the whole table.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null){
				ps= conn.prepareStatement(query);
			}else{
				if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps= conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else {
					ps= conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i=1;
			if (cb !=null){
				if (cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs= ps.executeQuery();
			if(rs.next()){
				// Reads the first column of the first row; 0 is returned if no row comes back, -1
				// on error.
				rows = rs.getInt(1);
			}
			return rows;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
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
	public Date getCurrentDate(){
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// Uses the database server's clock, not the JVM's; lastQuery is left untouched here.
			ps= conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs= ps.executeQuery();
			if(rs.next()){
				Date o = rs.getTimestamp(1);
				return o;
			}else
			{
				return null;
			}
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}



	/////**************** UTILS METHODS **********************//////////

	@Override
	public Prevale_proceso getEntityFromRS(ResultSet rs) throws SQLException {
		Prevale_proceso o = null;
		if(rs!=null){
			o = new Prevale_proceso();
			// Columns are read by name, so the column order of SELECT * does not matter; the
			// caller must already have moved rs onto a row.
			o.setIdVale(rs.getString("idVale"));
			o.setTothem(rs.getString("tothem"));
			o.setFechahora(rs.getTimestamp("fechahora"));
			return o;
		}
		else{
			return null;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs , int index , Iterator<Join> join , Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Prevale_proceso o = null;
		// On the first call actual is null, so the alias comes from the next join in the iterator;
		// on later calls the previous level has already taken that join and passes it in.
		if(rs!=null && join != null){
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			}else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Prevale_proceso();
			// Columns are read by alias-qualified labels, so the join SQL must expose names like
			// alias.idVale.
			o.setIdVale(rs.getString(alias+".idVale"));
			// index advances by one per column read, three per entity, and is handed to the next
			// DAO; starting at 1, the next DAO receives 4.
			index++;
			o.setTothem(rs.getString(alias+".tothem"));
			index++;
			o.setFechahora(rs.getTimestamp(alias+".fechahora"));
			index++;
			// If joins remain, the next join's DAO is resolved from the injector and maps its own
			// columns recursively; the last level creates the ModelMap, and each level adds its
			// model on the way back, giving one entry per alias.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs , index , join , j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		} 
		return mc;
	}
	
	/**
	 * Produces a readable UPDATE listing only the columns that differ between the stored and the
	 * new object; it is used only as lastQuery and is not executed here.
	 */
	private String getShortUpdate(Prevale_proceso before , Prevale_proceso after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.prevale_proceso SET ";

		// before comes from find and must have a non-null idVale here, or equals throws.
		if (!before.getIdVale().equals(after.getIdVale())){
			temp = temp + "idVale = ?, ";
			lista.add(after.getIdVale());
		}

		if (!Objects.equals(before.getTothem(), after.getTothem())){
			temp = temp + "tothem = ?, ";
			lista.add(after.getTothem());
		}

		// Null-aware date comparison: this branch covers a non-null old date that differs from the
		// new one.
		if (before.getFechahora() !=null && !before.getFechahora().equals(after.getFechahora())){
			temp = temp + "fechahora = ?, ";
			lista.add(after.getFechahora());
		}else if ((before.getFechahora() != after.getFechahora()) && (before.getFechahora() == null || after.getFechahora() == null)){
			temp = temp + "fechahora = ?, ";
			lista.add(after.getFechahora());
		}

		// When nothing changed the SET clause is still bare, and "" is returned.
		if (!temp.equals("UPDATE camiones.prevale_proceso SET ")){
			// Drops the trailing ", " left by the last column added.
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idVale = ?";
			lista.add(after.getIdVale());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
