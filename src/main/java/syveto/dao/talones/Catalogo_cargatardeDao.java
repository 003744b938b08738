/*
 * Reads and writes rows of talones.catalogo_cargatarde over JDBC, turning each row (id,
 * description, modification timestamp) into a Catalogo_cargatarde and back. Every method that
 * queries or changes the table takes a new connection from persistencia for the injected server
 * name and closes the statement, result set and connection in its finally block, so no connection
 * outlives a call. Most calls first clear lastQuery and then store the SQL with its bound values
 * filled in; that text goes to the error log and is what getLastQuery returns afterwards.
 * SQLExceptions in these methods are logged, not rethrown, and show up as -1 or null return
 * values.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Catalogo_cargatarde;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Dao de la tabla talones.catalogo_cargatarde.
 * <br><br>Utilerias usadas<br>Java - DataUtilsAPI
 * <br>Java - CriteriaAPI
 * <br>
 */
public class Catalogo_cargatardeDao implements GenericDao<Catalogo_cargatarde>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement with its parameters substituted. It is reset to an empty
	 * string at the start of the create, edit, remove, find, findBy and count calls, and after an
	 * update it is replaced by the changed-columns form.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.catalogo_cargatarde";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.catalogo_cargatarde";
	private static final String FIND_BY_ID = "SELECT * FROM talones.catalogo_cargatarde WHERE idcat_cargatarde = ? ";
	/**
	 * Positional insert with no column list, so the three parameters must follow the table's
	 * column order: id, description, fecha_mod.
	 */
	private static final String INSERT = "INSERT INTO talones.catalogo_cargatarde VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM talones.catalogo_cargatarde WHERE idcat_cargatarde = ? ";
	/**
	 * The id appears only in the WHERE clause, so edit can change the description and date but not
	 * the key.
	 */
	private static final String UPDATE = "UPDATE talones.catalogo_cargatarde SET descripcion = ?, fecha_mod = ? WHERE idcat_cargatarde = ?";

	/**
	 * The server name comes from the Guice binding named Server23 and is passed to
	 * persistencia.connect on every database call.
	 */
	public @Inject Catalogo_cargatardeDao(Persistencia persistencia,@Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){ return lastQuery; }

	@Override
	public long create(Catalogo_cargatarde o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdcat_cargatarde());
			pp.setString(i++, o.getDescripcion());
			// A null date is bound as SQL NULL. Otherwise the java.util.Date is turned into a
			// Timestamp from its millisecond value, so the time of day is kept.
			pp.setTimestamp(i++, o.getFecha_mod()!=null?new java.sql.Timestamp(o.getFecha_mod().getTime()):null);

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate gives the affected-row count, so a successful insert returns 1 rather
			// than a generated id; -1 means an SQLException was logged.
			long key = ps.executeUpdate();

			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int edit(Catalogo_cargatarde obj) {
		lastQuery = "";

		// Loads the stored row first, on its own connection. If no row has this id, or the lookup
		// fails, no UPDATE runs and -1 is returned. The loaded copy is also the before state for
		// getShortUpdate.
		Catalogo_cargatarde original = find(obj);
		if(original != null){
			Catalogo_cargatarde o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setString(i++, o.getDescripcion());
				pp.setTimestamp(i++, o.getFecha_mod()!=null?new java.sql.Timestamp(o.getFecha_mod().getTime()):null);

				pp.setInt(i++, o.getIdcat_cargatarde());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();

				// After the update, lastQuery names only the columns that differ from the stored
				// row. If nothing differs, it becomes an empty string.
				if(key >= 0)lastQuery = getShortUpdate(original, o);

				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Catalogo_cargatarde o) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			// Only the id of the argument is used. The result is the number of rows deleted, which
			// is 0 when the id does not exist.
			pp.setInt(i++, o.getIdcat_cargatarde());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Catalogo_cargatarde find(Catalogo_cargatarde o) {
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdcat_cargatarde());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// Returns null both when no row has the id and when the query fails.
			if(!rs.next()) return null;
			// Only the local reference is reassigned, so the caller's object is left untouched and
			// a new entity is returned.
			o = getEntityFromRS(rs);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {

		// jb.toString() supplies the base of the SELECT, so without a JoinBuilder an empty list is
		// returned and no connection is opened.
		if(jb==null)return new ArrayList<>();

		lastQuery = "";

		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{

			// WHERE is added only when the criteria carry bound values. With an empty or null
			// list, the criteria text is appended as it is, so it must carry any keywords it
			// needs.
			if(cb==null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values are bound in list order starting at index 1, matching the ?
					// placeholders in the getPreparedCriteria text.
					for(Object value : cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = jb.toString()+cb.getPreparedCriteria();
			}else lastQuery = jb.toString();

			rs = ps.executeQuery();

			while(rs.next()){
				// A new iterator for each row lets getMapFromRS walk the join list from its first
				// entry every time. The column index starts at 1.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm!=null) list.add(mm);
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Catalogo_cargatarde> findBy(CriteriaBuilder cb) {
		lastQuery = "";

		Catalogo_cargatarde o = null;
		List<Catalogo_cargatarde> list = new ArrayList<Catalogo_cargatarde>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{

			// Same WHERE rule as the join variant, applied to a plain SELECT * over this table.
			if(cb==null) 
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}else lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();

			while(rs.next()){
				// Columns are read by name, so the column order returned by SELECT * does not
				// affect the mapping.
				o = getEntityFromRS(rs);
				if(o != null) list.add(o);
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Catalogo_cargatarde> findAll() {
		// A null criteria runs FIND_BY_BASE with no WHERE clause, so every row is returned.
		return findBy(null);
	}

	/**
	 * query must return the count in its first column, as GET_COUNT does. The criteria are
	 * appended with the same WHERE rule as findBy. Returns 0 when no row comes back and -1 on
	 * SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb,String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{

			if(cb==null) 
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()) ps.setObject(i++, value);

					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = query+cb.getPreparedCriteria();
			}else lastQuery = query;

			rs = ps.executeQuery();

			if(rs.next()) rows = rs.getInt(1);
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {return getCount(cb,GET_COUNT);}

	@Override
	public int getCount() {return getCount(null);}

	/**
	 * Reads the time from the database rather than the JVM, so it follows the server clock.
	 * lastQuery is left unchanged, and a missing row or an error gives null.
	 */
	@Override
	public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			Date o = rs.getTimestamp(1);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Catalogo_cargatarde getEntityFromRS(ResultSet rs) throws SQLException{
		Catalogo_cargatarde o = null;
		// Maps the row at the result set's current position, so the caller must already have moved
		// it with next().
		if(rs != null){
			o = new Catalogo_cargatarde();
			o.setIdcat_cargatarde(rs.getInt("idcat_cargatarde"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setFecha_mod(rs.getTimestamp("fecha_mod"));
			return o;
		}
		return null;
	}
	
	/**
	 * Builds one entity from the current row using columns labelled alias.column. It then hands
	 * the same row and iterator to the DAO of the next join, which adds its own model to the
	 * shared ModelMap; the last DAO in the chain creates the empty map. Example: for joins [a, b],
	 * this call reads the a columns, gets b's DAO through the injector and calls it with actual =
	 * b.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Catalogo_cargatarde o = null;
		if(rs != null && join != null){
			String alias = null;
			// The first call has no current join and takes the first one from the iterator.
			// Recursive calls receive their join as actual.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Catalogo_cargatarde();
			// Each column read advances index by one, so the next DAO receives the running column
			// position, three past where this entity started.
			o.setIdcat_cargatarde(rs.getInt(alias+".idcat_cargatarde")); ++index;
			o.setDescripcion(rs.getString(alias+".descripcion")); ++index;
			o.setFecha_mod(rs.getTimestamp(alias+".fecha_mod")); ++index;

			if(join.hasNext()){
				Join j = join.next();
				// A join without a DAO class cannot be mapped. The exception reaches findBy's
				// catch, which logs it and returns null.
				if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else mc = new ModelMap(new HashMap<String, Object>());

			// The model is added after the recursion returns, so models of later joins are added
			// to the map before this one.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds UPDATE text, with values filled in, that lists only the columns whose values differ
	 * between the stored row and the new object. It is used only for lastQuery, and it returns an
	 * empty string when no column changed.
	 */
	private String getShortUpdate(Catalogo_cargatarde before,Catalogo_cargatarde after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.catalogo_cargatarde SET ";
		if(before.getIdcat_cargatarde() != after.getIdcat_cargatarde())
			{temp+= "idcat_cargatarde = ?, ";
		lista.add(after.getIdcat_cargatarde());}
		if(!Objects.equals(before.getDescripcion(), after.getDescripcion()))
			{temp+= "descripcion = ?, ";
		lista.add(after.getDescripcion());}
		// fecha_mod is tested twice. If the stored date is non-null, any unequal new value, null
		// included, counts as a change. Otherwise the second test catches a null stored date that
		// is replaced by a date. Example: before null and after set makes the first test false and
		// the second true, so the column is listed.
		if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod()))
			{temp+= "fecha_mod = ?, ";
		lista.add(after.getFecha_mod());}
		else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod()==null || after.getFecha_mod()==null))
			{temp+= "fecha_mod = ?, ";
		lista.add(after.getFecha_mod());}

		if(!temp.equals("UPDATE talones.catalogo_cargatarde SET ")){
			// Drops the trailing comma and space left by the last SET item before adding the
			// WHERE. The id is appended last so it matches the final ?.
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE idcat_cargatarde = ?";
			lista.add(after.getIdcat_cargatarde());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}else return "";
	}
}
