/*
 * Reads and writes rows of the talones.descuentosguiasprepagadas table as
 * Descuentosguiasprepagadas objects through plain JDBC. Each public method opens its own
 * connection from persistencia for the injected server name, binds parameters through
 * PreparedParams, stores the rendered SQL in lastQuery and closes its resources in finally. SQL
 * errors in these methods are logged together with lastQuery and reported as -1 or null instead of
 * being thrown. edit calls find first and uses the stored row to build a statement listing only
 * the changed columns. The JoinBuilder variant of findBy builds ModelMap rows by chaining
 * getMapFromRS through DAOs taken from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Descuentosguiasprepagadas;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DescuentosguiasprepagadasDao implements GenericDao<Descuentosguiasprepagadas>{
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Overwritten by each call except getCurrentDate, so it only describes the most recent
	 * statement run on this instance; it is set before execution so the catch blocks can log the
	 * failing SQL.
	 */
	protected String lastQuery = "";
	
	/**
	 * Guice supplies both values; the string bound under the name "Server23" is what every method
	 * passes to persistencia.connect.
	 */
	@Inject
	public DescuentosguiasprepagadasDao(Persistencia persistencia,
			@Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.descuentosguiasprepagadas";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.descuentosguiasprepagadas";
	private static final String FIND_BY_ID = "SELECT * FROM talones.descuentosguiasprepagadas WHERE iddescuento = ? ";
	/**
	 * The first column is given null so the database assigns the key, which create reads back
	 * through getGeneratedKeys; the five placeholders depend on the table's column order matching
	 * the bind order in create.
	 */
	private static final String INSERT = "INSERT INTO talones.descuentosguiasprepagadas VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.descuentosguiasprepagadas WHERE iddescuento = ? ";
	/**
	 * Six placeholders: the five data columns in this order, then iddescuento for the WHERE
	 * clause.
	 */
	private static final String UPDATE = "UPDATE talones.descuentosguiasprepagadas SET rangoinicial = ?, rangofinal = ?, porcenajedescuento = ?, estatus = ?, fechaalta = ? WHERE iddescuento = ?";

	@Override
	public long create(Descuentosguiasprepagadas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
		int i=1;
		pp.setInt(i++, o.getRangoinicial());
		pp.setInt(i++, o.getRangofinal());
		pp.setDouble(i++, o.getPorcenajedescuento());
		pp.setInt(i++, o.getEstatus());
		// A null fechaalta is stored as SQL NULL; otherwise the date is carried over by its
		// millisecond value into a java.sql.Date.
		pp.setDate(i++, (o.getFechaalta() != null)? new java.sql.Date(o.getFechaalta().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected row count (1 for this single-row insert) and is
			// replaced by the generated id only if the driver returns one, so a missing key row
			// makes create return 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()) key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(
					getClass(), 
					java.util.logging.Level.SEVERE,
					ex, 
					lastQuery, 
					Thread.currentThread().getStackTrace());
			// -1 marks failure, so callers must check for it before using the result as an id.
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Descuentosguiasprepagadas obj)
			{
		lastQuery = "";
		// The stored row is needed both to confirm the id exists and as the "before" side of
		// getShortUpdate; if find returns null (no row or an error), edit returns -1 without
		// running the UPDATE.
		Descuentosguiasprepagadas original = this.find(obj);
		if(original != null){
			Descuentosguiasprepagadas o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setInt(i++, o.getRangoinicial());
				pp.setInt(i++, o.getRangofinal());
				pp.setDouble(i++, o.getPorcenajedescuento());
				pp.setInt(i++, o.getEstatus());
				pp.setDate(i++, (o.getFechaalta() != null)? new java.sql.Date(o.getFechaalta().getTime()) : null);
				pp.setInt(i++, o.getIddescuento());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update the full statement in lastQuery is replaced by the
				// diff, which is "" when no field differed from the stored row.
				if(key >= 0)
					lastQuery = this.getShortUpdate(original,o);
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(
						getClass(), 
						java.util.logging.Level.SEVERE,
						ex, 
						lastQuery, 
						Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}
	/**
	 * Compares each field of the stored and new objects and appends "column = ?, " only for those
	 * that differ, then renders the values through DBUtils. Example: if only estatus changed from
	 * 1 to 0 for id 5, the result is the SET estatus clause with 0 and WHERE iddescuento with 5.
	 */
	private String getShortUpdate(Descuentosguiasprepagadas before,Descuentosguiasprepagadas after) throws SQLException 
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.descuentosguiasprepagadas SET ";
		if (before.getIddescuento() != after.getIddescuento()) {
			temp += "iddescuento = ?, ";
			lista.add(after.getIddescuento());
		}
		if (before.getRangoinicial() != after.getRangoinicial()) {
			temp += "rangoinicial = ?, ";
			lista.add(after.getRangoinicial());
		}
		if (before.getRangofinal() != after.getRangofinal()) {
			temp += "rangofinal = ?, ";
			lista.add(after.getRangofinal());
		}
		// The doubles are compared exactly, so any difference in the stored value counts as a
		// change.
		if (before.getPorcenajedescuento() != after.getPorcenajedescuento()) {
			temp += "porcenajedescuento = ?, ";
			lista.add(after.getPorcenajedescuento());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// This branch covers a non-null old date that differs from the new one, including a new
		// null; the else branch covers an old null becoming non-null. Two nulls add nothing.
		if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		} else if (before.getFechaalta() != after.getFechaalta()
			&& (before.getFechaalta() == null || after.getFechaalta() == null)){
				temp += "fechaalta = ?, ";
				lista.add(after.getFechaalta());
		}
		// Still equal to the bare prefix means no column changed, and "" is returned.
		if(!temp.equals("UPDATE talones.descuentosguiasprepagadas SET ")) {
			// Drops the trailing ", " left by the last appended column.
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE iddescuento = ?";
			lista.add(after.getIddescuento());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
			return "";
	}
	@Override
	public int remove(Descuentosguiasprepagadas o)
			{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			// Deletes by id only; the other fields of the argument are ignored, and a missing id
			// returns 0 affected rows.
			pp.setInt(i++, o.getIddescuento());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(
					getClass(), 
					java.util.logging.Level.SEVERE,
					ex, 
					lastQuery, 
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Descuentosguiasprepagadas find(Descuentosguiasprepagadas o)
			{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIddescuento());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// null is returned both for an unknown id and for an SQL error, so callers cannot tell
			// the two apart.
			if(!rs.next()) return null;
			// A new entity is built from the row; the caller's object is not filled in.
			o = this.getEntityFromRS(rs);
			return o;
		}catch (SQLException ex){
			LoggerUtils.printLog(
					getClass(), 
					java.util.logging.Level.SEVERE,
					ex, 
					lastQuery, 
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A missing JoinBuilder returns an empty list without opening a connection.
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else{
				// " WHERE " is inserted only when the criteria carry values; otherwise the
				// criteria text is appended to the SQL as it is.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order starting at index 1, so they must line up
					// with the placeholders in the criteria text.
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery	= jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list and starts at column 1, so the
				// first join's alias is used for this table's columns.
				mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm != null)
					list.add(mm);
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(
					getClass(), 
					java.util.logging.Level.SEVERE,
					ex, 
					lastQuery, 
					Thread.currentThread().getStackTrace());
			// Any exception, including the RuntimeException from a join without a DAO, yields
			// null; an empty list means the query ran and matched nothing.
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Descuentosguiasprepagadas> findBy(CriteriaBuilder cb)
			{
		lastQuery = "";
		Descuentosguiasprepagadas o = null;
		List<Descuentosguiasprepagadas> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery	= FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = this.getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(
					getClass(), 
					java.util.logging.Level.SEVERE,
					ex, 
					lastQuery, 
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Descuentosguiasprepagadas> findAll()
			{
		// Null criteria make findBy run FIND_BY_BASE with no WHERE clause.
		return this.findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb,String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn =persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(query);
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery	= query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(
					getClass(), 
					java.util.logging.Level.SEVERE,
					ex, 
					lastQuery, 
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb){
		return this.getCount(cb,GET_COUNT);
	}
	
	@Override
	public int getCount(){
		return this.getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate()
			{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =persistencia.connect(server);
		try {
			// Asks the database for its clock, not the JVM's; lastQuery is left unchanged here.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(
					getClass(), 
					java.util.logging.Level.SEVERE,
					ex, 
					"SELECT CURRENT_TIMESTAMP", 
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Descuentosguiasprepagadas getEntityFromRS(ResultSet rs)
		throws SQLException {
		Descuentosguiasprepagadas o = null;
		if(rs != null){
			o = new Descuentosguiasprepagadas();
			o.setIddescuento(rs.getInt("iddescuento"));
			o.setRangoinicial(rs.getInt("rangoinicial"));
			o.setRangofinal(rs.getInt("rangofinal"));
			o.setPorcenajedescuento(rs.getDouble("porcenajedescuento"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechaalta(rs.getDate("fechaalta"));
			return o;
		}
		return o;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual)
			throws SQLException,InstantiationException,IllegalAccessException {
		ModelMap mc = null;
		Descuentosguiasprepagadas o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual!=null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Descuentosguiasprepagadas();
			o.setIddescuento(rs.getInt(alias+".iddescuento"));
			index++;
			o.setRangoinicial(rs.getInt(alias+".rangoinicial"));
			index++;
			o.setRangofinal(rs.getInt(alias+".rangofinal"));
			index++;
			o.setPorcenajedescuento(rs.getDouble(alias+".porcenajedescuento"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setFechaalta(rs.getDate(alias+".fechaalta"));
			index++;
			// the next join in the chain maps its own columns and collects this model too
			if(join.hasNext()){
				Join j = join.next();
				// Each Join after the first must name a DAO class, or row mapping stops with this
				// exception.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The DAO is looked up by class in the shared injector, so it must be bindable
				// there.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join,j);
			}
			else
				mc = new ModelMap(new HashMap<String,Object>());
			// The current model is added after the deeper joins return, so the last DAO in the
			// chain creates the ModelMap and each earlier one adds to it.
			mc.addModel(alias,o);
		}
		// null when rs or the iterator is null.
		return mc;
	}
}
