/*
 * Reads and writes rows of camiones.excedente_dobleoper over JDBC, keyed by idoperador, and maps
 * rows to Excedente_dobleoper entities or to ModelMaps when several tables are joined. Each public
 * method opens its own connection through persistencia for the injected server name, binds values,
 * runs one statement and closes the result set, statement and connection in finally. Before
 * running, each method except getCurrentDate stores a readable copy of the SQL with its values in
 * lastQuery, which the error log reuses. SQLExceptions are logged rather than thrown, so callers
 * see -1 or null instead. edit runs find first and afterwards swaps lastQuery for an UPDATE
 * listing only the columns that changed.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Excedente_dobleoper;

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
import java.util.logging.Level;

/**
 * One instance's calls all share lastQuery, so getLastQuery returns whatever the most recent call
 * on that instance wrote.
 */
public class Excedente_dobleoperDao implements GenericDao<Excedente_dobleoper>{
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset to "" at the start of most methods so a later failure never logs the SQL of an earlier
	 * call.
	 */
	protected String lastQuery = "";
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.excedente_dobleoper";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.excedente_dobleoper";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.excedente_dobleoper WHERE idoperador = ? ";
	/**
	 * Values are bound by position with no column list, so the seven setters in create must follow
	 * the table's column order.
	 */
	private static final String INSERT = "INSERT INTO camiones.excedente_dobleoper VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.excedente_dobleoper WHERE idoperador = ? ";
	/**
	 * idoperador is the seventh and last parameter here, so edit binds it after the six SET
	 * values.
	 */
	private static final String UPDATE = "UPDATE camiones.excedente_dobleoper SET idviaje = ?, idoficinaviaje = ?, excedente = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idoperador = ?";
	
	/**
	 * Guice supplies the arguments; the binding named "Server13" decides which server
	 * persistencia.connect opens for every query.
	 */
	@Inject
	public Excedente_dobleoperDao( Persistencia persistencia, @Named("Server13") String server ) {
		this.persistencia = persistencia;
		this.server = server;
	}


	/**
	 * Returns the row count from executeUpdate, which is usually 1 for a successful insert, or -1
	 * after a logged SQLException.
	 */
	@Override
	public long create( Excedente_dobleoper o ){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
    	pp.setInt		(i++, o.getIdoperador());
    	pp.setLong		(i++, o.getIdviaje());
    	pp.setString	(i++, o.getIdoficinaviaje());
    	pp.setDouble	(i++, o.getExcedente());
    	pp.setInt		(i++, o.getIdpersonal());
    	// A null date is bound as SQL NULL; otherwise the java.util.Date is turned into
    	// java.sql.Date through its epoch milliseconds, and horamod likewise into java.sql.Time.
    	pp.setDate		(i++, o.getFechamod()		!= null ? new java.sql.Date(o.getFechamod().getTime()): null);
    	pp.setTime		(i++, o.getHoramod()		!= null ? new java.sql.Time(o.getHoramod().getTime()): null);
			// Set before executeUpdate so that, if the insert fails, the catch block logs the
			// exact statement that was tried.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}catch( SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}


  /**
   * Only rows that already exist are updated: if find returns null, because no row has this
   * idoperador or the lookup failed, the method returns -1 without touching the table.
   */
  @Override
	public int edit(Excedente_dobleoper obj) {
		lastQuery = "";
  	Excedente_dobleoper original = find(obj);
  	if(original != null){
  		Excedente_dobleoper o = obj;
  		PreparedStatement ps = null;
  		ResultSet rs = null;
  		Connection conn = persistencia.connect(server);
  		try{
  			ps = conn.prepareStatement(UPDATE);
  			PreparedParams pp = new PreparedParams(ps);
  			int i = 1;
      	pp.setLong		(i++, o.getIdviaje());
    	  pp.setString	(i++, o.getIdoficinaviaje());
    	  pp.setDouble	(i++, o.getExcedente());
      	pp.setInt		(i++, o.getIdpersonal());
      	pp.setDate		(i++, o.getFechamod()		!= null ? new java.sql.Date(o.getFechamod().getTime()): null);
      	pp.setTime		(i++, o.getHoramod()		!= null ? new java.sql.Time(o.getHoramod().getTime()): null);
  			pp.setInt		(i++, o.getIdoperador());
  			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
  			// executeUpdate never returns a negative row count, so after a successful update the
  			// next branch always runs and replaces the full statement in lastQuery.
  			int key = ps.executeUpdate();
  			if (key >= 0){
  				// lastQuery becomes "" when no column differs between the stored row and obj.
  				lastQuery = getShortUpdate(original, o);
  			}
  			return key;
  		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
  		}finally{
    		DBUtils.close(rs);
    		DBUtils.close(ps);
    		DBUtils.close(conn);
  		}
		}
  	return -1;
	}


  /**
   * Only idoperador is read from o; the row count returned is 0 when no row matches and -1 on a
   * logged error.
   */
  @Override
	public int remove( Excedente_dobleoper o ){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdoperador());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Only idoperador is used for the lookup, and a new entity is built from the first row. The
	 * caller's object is left unchanged because reassigning the parameter does not affect it.
	 */
	@Override
	public Excedente_dobleoper find( Excedente_dobleoper o ){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdoperador());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if ( rs.next() ){
				o = getEntityFromRS( rs );
				return o;
			}
			return null;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Returns an empty list when jb is null and null when any exception occurs. Exception is
	 * caught broadly because row mapping can also throw reflection errors and the RuntimeException
	 * raised for a Join without a DAO.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " goes in only when the criteria carry values; with no values, the
				// prepared criteria text is appended as it is.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if (cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while( rs.next() ){
				// Each row starts at index 1 with a fresh iterator over the join list, so the
				// first Join gives this table's alias and the later joins read the rest of the
				// same row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Excedente_dobleoper> findBy( CriteriaBuilder cb ) {
		lastQuery = "";
		Excedente_dobleoper o = null;
		List<Excedente_dobleoper> list = new ArrayList<Excedente_dobleoper>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if ( cb == null ) {
				ps = conn.prepareStatement( FIND_BY_BASE );
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria() );
				}
			}
			int i = 1;
			if(cb != null){
				if (cb.getValuesList() != null){
					for (Object value : cb.getValuesList() ) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while( rs.next() ){
				o = getEntityFromRS( rs );
				if(o != null){
					list.add(o);
				}
			}
			return list;
		}catch( SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Excedente_dobleoper> findAll(){
		// A null CriteriaBuilder leaves out any clause, so every row of the table is returned.
		return findBy(null);
	}

	/**
	 * query must put the count in its first column; the result is 0 if no row comes back and -1 on
	 * a logged error. For example, getCount() passes a null builder and GET_COUNT, which counts
	 * the whole table.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if (cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery =  query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if ( rs.next() )
				rows = rs.getInt(1);
			return rows;
		}catch( SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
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
	 * Asks the database for its own clock, so the result follows server time rather than the
	 * JVM's. The returned Timestamp is a java.util.Date, null on error; lastQuery is left
	 * untouched.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if ( rs.next() ){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}


	/**
	 * Reads by column name from the row the cursor is on, so the caller must already have called
	 * next. Under JDBC, SQL NULL gives 0 for the numeric columns and null for the date and time.
	 */
	@Override
	public Excedente_dobleoper getEntityFromRS( ResultSet rs ) throws SQLException {
		Excedente_dobleoper o = null;
		if ( rs != null ) {
			o = new Excedente_dobleoper();
      o.setIdoperador					( rs.getInt		("idoperador"						));
      o.setIdviaje						( rs.getLong		("idviaje"							));
      o.setIdoficinaviaje				( rs.getString	("idoficinaviaje"					));
      o.setExcedente					( rs.getDouble	("excedente"						));
      o.setIdpersonal					( rs.getInt		("idpersonal"						));
      o.setFechamod						( rs.getDate	("fechamod"							));
      o.setHoramod						( rs.getTime	("horamod"							));
			return o;
		}
		return null;
	}

	/**
	 * Builds the ModelMap for one joined row by recursion. With no actual Join, it takes the next
	 * Join from the iterator for this table's alias. It then reads alias-qualified columns, moves
	 * index past its seven columns, and passes the same iterator to the next join's DAO. For joins
	 * [a, b], the first call takes a, moves index from 1 to 8 and hands b to b's DAO. That DAO
	 * starts the map (empty if b is last) and adds its model under b. This call then adds its own
	 * model under a.
	 */
	@Override
	public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Excedente_dobleoper o = null;
		if ( rs != null && join != null ) {
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Excedente_dobleoper();
      o.setIdoperador					( rs.getInt		(alias + ".idoperador"					));
      index++;
      o.setIdviaje						( rs.getLong		(alias + ".idviaje"						));
      index++;
      o.setIdoficinaviaje				( rs.getString	(alias + ".idoficinaviaje"				));
      index++;
      o.setExcedente					( rs.getDouble	(alias + ".excedente"					));
      index++;
      o.setIdpersonal					( rs.getInt		(alias + ".idpersonal"					));
      index++;
      o.setFechamod						( rs.getDate	(alias + ".fechamod"					));
      index++;
      o.setHoramod						( rs.getTime	(alias + ".horamod"						));
      index++;
			// The next join's DAO continues reading the same row
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					// A Join without a DAO class stops the row mapping; findBy(cb, jb) catches
					// this, logs it and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO comes from the Guice injector so it gets the same persistencia and
				// server bindings as this one.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}


	// Builds an UPDATE holding only the columns that changed, for logging
	private String getShortUpdate(Excedente_dobleoper before, Excedente_dobleoper after)	throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.excedente_dobleoper SET ";
		 // Primitive fields are compared with !=. idoperador cannot differ when called from edit,
		 // because original was looked up with obj's id.
		 if(before.getIdoperador() != after.getIdoperador()){
     	temp += "idoperador = ?, ";
     	lista.add(after.getIdoperador());
     }
    if(before.getIdviaje() != after.getIdviaje()){
     		temp += "idviaje = ?, ";
     	lista.add(after.getIdviaje());
     }
    // Compared with equals on the stored value, so before's idoficinaviaje must be non-null here.
    if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){
     		temp += "idoficinaviaje = ?, ";
     	lista.add(after.getIdoficinaviaje());
     }
    if(before.getExcedente() != after.getExcedente()){
     		temp += "excedente = ?, ";
     	lista.add(after.getExcedente());
     }
    if(before.getIdpersonal() != after.getIdpersonal()){
     		temp += "idpersonal = ?, ";
     	lista.add(after.getIdpersonal());
     }
    // The first branch covers a stored date that changed or was cleared to null. The else-if
    // covers a stored null replaced by a value. Two nulls add nothing.
    if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
     	temp += "fechamod = ?, ";
     	lista.add(after.getFechamod());
    }else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
     	temp += "fechamod = ?, ";
     	lista.add(after.getFechamod());
    }
    // Uses the same null handling as fechamod: for example, a stored null horamod with a new time
    // set takes the else-if branch.
    if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
     	temp += "horamod = ?, ";
     	lista.add(after.getHoramod());
    }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
     	temp += "horamod = ?, ";
     	lista.add(after.getHoramod());
    }
		// If any column was added, the trailing ", " is cut and the key appended. For example, a
		// change only to excedente gives "UPDATE camiones.excedente_dobleoper SET excedente = ?
		// WHERE idoperador = ?" with those two values filled in.
		if(!temp.equals("UPDATE camiones.excedente_dobleoper SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idoperador = ?";
			lista.add(after.getIdoperador());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
