/*
 * Reads and writes rows of the talones.sincuotaportonelada table, keyed by idcliente and
 * idoficina, through the GenericDao contract. Each public method opens its own connection from
 * persistencia for the injected server name, binds parameters through PreparedParams or setObject,
 * and closes the statement, result set and connection in finally. Before running, each method
 * stores the rendered SQL in lastQuery so that callers and the error log can see it. Failures are
 * logged and reported as -1 or null rather than thrown. edit calls find first, then replaces
 * lastQuery with a diff-only UPDATE built by getShortUpdate.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Sincuotaportonelada;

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

	public class SincuotaportoneladaDao implements GenericDao<Sincuotaportonelada>{
	
	
	/**
	 * Supplies connections; each method takes a fresh one per call and closes it itself.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL text of the most recent call on this instance; each method resets it to empty
	 * before doing any work.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.sincuotaportonelada";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.sincuotaportonelada";
	
	private static final String FIND_BY_ID  = "SELECT * FROM talones.sincuotaportonelada WHERE "
				 + "idcliente = ? AND idoficina = ? "
								 + "";
	 /**
	  * Values bind positionally in the table's column order: idcliente, idoficina, idpersonal,
	  * fechamod, horamod.
	  */
	 private static final String INSERT = "INSERT INTO talones.sincuotaportonelada VALUES (?,?,?,?,?)";
	 private static final String DELETE = "DELETE FROM talones.sincuotaportonelada WHERE "
 + "idcliente = ? AND idoficina = ? "
				 + "";
	/**
	 * The three SET placeholders come before the two key placeholders, and edit binds in that same
	 * order.
	 */
	private static final String UPDATE = "UPDATE talones.sincuotaportonelada SET "	   + "idpersonal = ?, fechamod = ?, horamod = ? WHERE"
		+ " idcliente = ? AND idoficina = ?"
		;

	
	@Inject
	public SincuotaportoneladaDao(Persistencia persistencia, @Named("Server23") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Sincuotaportonelada o) {
		// Returns the affected row count from executeUpdate, not a generated key, so success is
		// normally 1 and failure is -1.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			   int i = 1;
				pp.setInt(i ++, o.getIdcliente());
				pp.setString(i ++, o.getIdoficina());
				pp.setInt(i ++, o.getIdpersonal());
				// Converts through epoch milliseconds into JDBC date and time types; a null field
				// is bound as SQL NULL.
				pp.setDate(i ++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
				pp.setTime(i ++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());	
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Sincuotaportonelada obj) {
		lastQuery = "";
		// Loads the stored row first; it is both the existence check and the "before" side of the
		// diff logged afterwards.
		Sincuotaportonelada original = find(obj);
		if(original != null){
			Sincuotaportonelada o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				   int i = 1;
					pp.setInt(i ++, o.getIdpersonal());
					pp.setDate(i ++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
					pp.setTime(i ++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
					pp.setInt(i ++, o.getIdcliente());
					pp.setString(i ++, o.getIdoficina());
				// Holds the full UPDATE text while executeUpdate runs, so a failure logs the
				// complete statement.
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());		
				int key = ps.executeUpdate();
				if(key >= 0){
					// Replaces the logged text with only the changed columns; this becomes an
					// empty string when the new values equal the stored ones.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			 } catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
			 	DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else{
			// No stored row matches the key, so no UPDATE is sent.
			return -1;
		}
	}

	@Override
	public int remove(Sincuotaportonelada o) {
		lastQuery = ""; 
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
				   int i = 1;
			pp.setInt(i ++, o.getIdcliente());
			pp.setString(i ++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Yields 0 when no row matches the key, which is not treated as an error.
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
	}

	@Override
	public Sincuotaportonelada find(Sincuotaportonelada o) {
		// Only the key fields of o are read; the other fields of the argument are ignored.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			   int i = 1;
				pp.setInt(i ++, o.getIdcliente());
				pp.setString(i ++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());		
			rs = ps.executeQuery();
			if(!rs.next()){
				// Returns null both when no row exists and when the query fails, so callers cannot
				// tell the two apart.
				return null;
			}
			// Only the first matching row is mapped.
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
		 	DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}	
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a join description there is no SELECT to run, so an empty list is returned.
		if(jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is prepended only when criteria values exist; otherwise the criteria text
				// is appended as it stands.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					// Binds the values in list order, so their order must match the placeholders
					// in getPreparedCriteria.
					for(Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery =  jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery =  jb.toString();
			}		
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row starts at column index 1 with a fresh iterator over the join list, so
				// every row walks the whole join chain from its first alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);			
			}
		} catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;			
		}
		finally{
		 	DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	@Override
	public List<Sincuotaportonelada> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Sincuotaportonelada o = null;
		List<Sincuotaportonelada> list = new ArrayList<Sincuotaportonelada>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				// Same statement construction as the join variant, using the plain table SELECT as
				// its base.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery =  FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery =  FIND_BY_BASE;
			}		
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);			
			}
		} catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;			
		}
		finally{
		 	DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	@Override
	public List<Sincuotaportonelada> findAll() {
		// A null criteria skips the WHERE logic entirely and selects every row.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows =0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery =  query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery =  query;
			}		
			rs = ps.executeQuery();
			// Reads the first column of the first row; if no row comes back the count stays 0, and
			// -1 means a failure.
			if(rs.next()){
				rows = rs.getInt(1);
			}
		} catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;			
		}
		finally{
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
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			// Timestamp extends java.util.Date, so it is returned with no conversion.
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
		 	DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}	
	}

	@Override
	public Sincuotaportonelada getEntityFromRS(ResultSet rs) throws SQLException{
		Sincuotaportonelada o = null;	
		if(rs != null){
			o = new Sincuotaportonelada();
			o.setIdcliente(rs.getInt("idcliente"));			o.setIdoficina(rs.getString("idoficina"));			o.setIdpersonal(rs.getInt("idpersonal"));			o.setFechamod(rs.getDate("fechamod"));			o.setHoramod(rs.getTime("horamod"));			return o;
		} else {
			return null;
		}
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null; 
		Sincuotaportonelada o = null;
		if(rs != null && join != null){
			String alias = null;
			// actual is set when a preceding DAO already took this join from the iterator;
			// otherwise this call starts the chain and takes the first join itself.
			if(actual != null){
				alias = actual.getAlias();
			} else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}			
			o = new Sincuotaportonelada();
			o.setIdcliente(rs.getInt(alias + ".idcliente"));			
				// index is moved forward by one per column read (five in all) and handed to the
				// next DAO; the columns themselves are read by alias-qualified name.
				index++;			o.setIdoficina(rs.getString(alias + ".idoficina"));			
				index++;			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));			
				index++;			o.setFechamod(rs.getDate(alias + ".fechamod"));			
				index++;			o.setHoramod(rs.getTime(alias + ".horamod"));			
				index++;
			// Example with joins [A for this DAO, B]: this reads A.* and moves index from 1 to 6,
			// then B's DAO gets index 6 and actual B, reads B.*, sees no more joins and creates
			// the map.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next DAO is created from its class through the injector, so every joined DAO
				// class must be something the injector can build.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			// Models are added as the recursion unwinds, so the map ends up holding one model per
			// alias in the chain.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	// Builds a readable UPDATE statement containing only the columns that changed.
	private String getShortUpdate(Sincuotaportonelada before, Sincuotaportonelada after) throws SQLException{			
		// lista collects the bind values in the same order that placeholders are added to temp.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.sincuotaportonelada SET ";			
		// The int fields compare by value; idoficina compares with equals on the stored value,
		// which must therefore be non-null.
		if(before.getIdcliente() != after.getIdcliente()){
			temp+="idcliente = ?, ";
			lista.add(after.getIdcliente());			}		
		if(!(before.getIdoficina().equals(after.getIdoficina()))){
			temp+="idoficina = ?, ";
			lista.add(after.getIdoficina());			}		
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());			}		
		if(before.getFechamod() != null && !(before.getFechamod().equals(after.getFechamod()))){
			temp+="fechamod = ?, ";
			// This branch handles a stored null: it fires only when exactly one side is null, so
			// two nulls count as unchanged.
			lista.add(after.getFechamod());			}else if (before.getFechamod() != after.getFechamod() && (before.getFechamod()== null|| after.getFechamod() == null)){
				temp+="fechamod = ?, ";
				lista.add(after.getFechamod());			}		
		if(before.getHoramod() != null && !(before.getHoramod().equals(after.getHoramod()))){
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());			}else if (before.getHoramod() != after.getHoramod() && (before.getHoramod()== null|| after.getHoramod() == null)){
				temp+="horamod = ?, ";
				lista.add(after.getHoramod());			}		
		// temp still equal to the bare prefix means no column differed.
		if(!temp.equals("UPDATE talones.sincuotaportonelada SET ")){
			// Removes the trailing ", " left by the last SET clause, e.g. "SET idpersonal = ?, "
			// becomes "SET idpersonal = ?".
			temp = temp.substring(0, temp.length() - 2);
			// The key is taken from after, so if only idpersonal changed from 3 to 7 the values
			// are [7, idcliente, idoficina].
			temp+=" WHERE idcliente = ? AND idoficina = ?";			lista.add(after.getIdcliente());			lista.add(after.getIdoficina());			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
