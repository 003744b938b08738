/*
 * Reads and writes rows of the talones.viaje_remolques table, each row keyed by idviaje plus
 * idoficina and holding two trailer ids. Every method that runs SQL opens its own connection from
 * Persistencia for the injected server name, binds parameters positionally and closes the
 * connection in finally. SQL errors are logged and turned into -1 or null results rather than
 * thrown. The insert, update, delete, find and criteria methods reset lastQuery and fill it with
 * the SQL text with its values filled in. The join variant of findBy builds one ModelMap per row
 * by chaining getMapFromRS through the DAOs that the JoinBuilder names.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Viaje_remolques;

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

public class Viaje_remolquesDao implements GenericDao<Viaje_remolques>
{ 

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the latest call with its values rendered in, or an empty string. The field
	 * is shared by all calls on this instance, so getLastQuery reflects only the most recent one.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.viaje_remolques";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.viaje_remolques";
	private static final String FIND_BY_ID = "SELECT * FROM talones.viaje_remolques WHERE idviaje = ? AND idoficina = ? ";
	private static final String INSERT = "INSERT INTO talones.viaje_remolques VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.viaje_remolques WHERE idviaje = ? AND idoficina = ? ";
	private static final String UPDATE = "UPDATE talones.viaje_remolques SET idremolqueactual = ?, idremolquecarga = ? WHERE idviaje = ? AND idoficina = ?";

	/**
	 * The server string is the name bound as "Server23". Every query method passes it to
	 * persistencia.connect.
	 */
	@Inject public Viaje_remolquesDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Returns the number of rows inserted as reported by executeUpdate, not a generated key.
	 * Returns -1 on SQLException.
	 */
	@Override
	public long create(Viaje_remolques o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// The four values bind in the table's column order (idviaje, idoficina,
			// idremolqueactual, idremolquecarga), because INSERT lists no column names.
			int i = 1;
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdremolqueactual());
			pp.setInt(i++, o.getIdremolquecarga());
			// lastQuery is filled before execution, so a failing insert is logged together with
			// its SQL text.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row first and returns -1 when none matches. find also overwrites lastQuery
	 * along the way.
	 */
	@Override
	public int edit(Viaje_remolques obj) {
		lastQuery = "";
		Viaje_remolques original = find(obj);
		if(original != null){
			Viaje_remolques o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				// The SET columns bind first and the two key columns last, matching the
				// placeholder order in UPDATE.
				int i = 1;
				pp.setInt(i++, o.getIdremolqueactual());
				pp.setInt(i++, o.getIdremolquecarga());
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficina());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After execution, lastQuery is replaced by a statement naming only the columns
				// that differ from the stored row. It is an empty string when nothing changed.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			}
			catch(SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{
			return -1;
		}
	}

	/**
	 * Returns the number of rows deleted, which is 0 when no row has that key. Returns -1 on
	 * SQLException.
	 */
	@Override
	public int remove(Viaje_remolques o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns a new object built from the first matching row, leaving the argument untouched.
	 * Returns null when no row matches or a SQLException occurs.
	 */
	@Override
	public Viaje_remolques find(Viaje_remolques o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}



	/**
	 * A null JoinBuilder yields an empty list without touching the database. Any exception,
	 * including one from getMapFromRS, is logged and yields null.
	 */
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
			// " WHERE " is inserted only when the criteria carry bound values. Otherwise the
			// prepared criteria text is appended straight after the join text.
			if(cb == null)				
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					// lastQuery stays empty until every value is bound, so a binding failure is
					// logged with an empty query text.
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}else
				lastQuery = jb.toString();

			rs = ps.executeQuery();
			while(rs.next()) { 
				// Each row gets a fresh iterator over the join list, because getMapFromRS advances
				// it. Passing a null current join makes the first join supply this table's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)					
					list.add(mm);
			}
		}
		catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally 
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Same criteria handling as the join variant, but over a plain select of this table. A null
	 * builder returns every row.
	 */
	@Override
	public List<Viaje_remolques> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Viaje_remolques o = null;
		List<Viaje_remolques> list = new ArrayList<Viaje_remolques>();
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
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}else
				lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();
			while(rs.next()) { 
				o = getEntityFromRS(rs);
				if(o != null)					
					list.add(o);
			}
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally 
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Passes null criteria, so every row of the table is returned.
	 */
	@Override
	public List<Viaje_remolques> findAll() {
		return findBy(null);
	}


	/**
	 * Appends the criteria to the given counting query and returns the first column of the first
	 * result row. Returns 0 when there is no row and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try 
		{	
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());

			int i = 1;

			if(cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			}else
				lastQuery = query;

			rs = ps.executeQuery();
			if(rs.next()) 
				rows = rs.getInt(1);
		}	
		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally 
		{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return rows;
	}

	/**
	 * Counts rows of this table that match the criteria. Null criteria count the whole table.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);

	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Returns the database server's current timestamp, not the local clock. Leaves lastQuery
	 * untouched.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			Date o = rs.getTimestamp(1);
			return o;
		}
		catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	/**
	 * Reads the current row by unaliased column names, so the caller must already have positioned
	 * the cursor with next(). A null ResultSet gives null.
	 */
	@Override
	public Viaje_remolques getEntityFromRS(ResultSet rs) throws SQLException {
		Viaje_remolques o = null;
		if(rs != null) {
			o = new Viaje_remolques();
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdremolqueactual(rs.getInt("idremolqueactual"));
			o.setIdremolquecarga(rs.getInt("idremolquecarga"));
			return o;
		}
		return null;
	}

	/**
	 * Reads this table's columns as alias.column, then hands the result set to the DAO of the next
	 * join and adds its own model to the map that call returns. Example with joins [t, r]: this
	 * DAO reads t.idviaje and the other t columns, index goes from 1 to 5, the DAO for r is called
	 * with that join, and t's object is added after r's. The last DAO in the chain creates the
	 * empty ModelMap.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		String alias;
		Viaje_remolques o = null;

		if(rs != null && join != null) {
			alias = null;
			// When called from a previous DAO in the chain, the alias comes from the join it
			// passed in. Otherwise the alias comes from the first join in the iterator.
			if(actual != null)
				alias = actual.getAlias();
			else{
				Join j;
				if(join.hasNext()){
					j = join.next();
					alias = j.getAlias();
				}
			}

			o = new Viaje_remolques();	 
			o.setIdviaje(rs.getLong(alias+".idviaje"));
			index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setIdremolqueactual(rs.getInt(alias+".idremolqueactual"));
			index++;
			o.setIdremolquecarga(rs.getInt(alias+".idremolquecarga"));
			index++;

			Join j;
			if(join.hasNext()){
				j = join.next();
				// The next join's DAO class is required to obtain an instance from the injector.
				// Without it a RuntimeException is thrown, which findBy logs before returning
				// null.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join,j);
			}else{
				mc = new ModelMap(new HashMap<String, List<Object>>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	/**
	 * Builds an UPDATE naming only the columns whose values differ. Example: before
	 * (idremolqueactual 3, idremolquecarga 7) and after (4, 7) gives "SET idremolqueactual = ?
	 * WHERE idviaje = ? AND idoficina = ?" with 4 and the two keys rendered in.
	 */
	private String getShortUpdate(Viaje_remolques before, Viaje_remolques after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.viaje_remolques SET ";

		if(before.getIdviaje() != after.getIdviaje()){
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getIdremolqueactual() != after.getIdremolqueactual()){
			temp += "idremolqueactual = ?, ";
			lista.add(after.getIdremolqueactual());
		}
		if(before.getIdremolquecarga() != after.getIdremolquecarga()){
			temp += "idremolquecarga = ?, ";
			lista.add(after.getIdremolquecarga());
		}
		
		// An unchanged prefix means no column differed, so no statement is produced.
		if(temp.equals("UPDATE talones.viaje_remolques SET "))
			return "";
		// Removes the trailing ", " left by the last SET clause before the WHERE is appended.
		temp = temp.substring(0,temp.length()-2);
		temp += " WHERE idviaje = ? AND idoficina = ?";
		lista.add(after.getIdviaje());
		lista.add(after.getIdoficina());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
