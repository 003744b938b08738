/*
 * Reads and writes rows of clientes.destinos_promocionconv_tyc, each identified by the composite
 * key idconvenio, versionconv and idpromocion. Each database method takes its own connection from
 * Persistencia for the injected server name, runs one prepared statement, and closes everything in
 * a finally block. Most methods store the rendered SQL in the shared lastQuery field, which
 * getLastQuery exposes, so concurrent calls on one instance overwrite each other's value. SQL
 * failures are logged and returned as -1 or null instead of being thrown. edit calls find before
 * updating, and the JoinBuilder variant of findBy chains getMapFromRS through other DAOs to build
 * joined rows.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Destinos_promocionconv_tyc;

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

public class Destinos_promocionconv_tycDao implements GenericDao<Destinos_promocionconv_tyc> {
	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect on every call; no connection is held between
	 * calls.
	 */
	protected String server;
	/**
	 * Rendered text of the most recent statement, kept for logging and for callers; reset to "" at
	 * the start of most methods.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.destinos_promocionconv_tyc";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.destinos_promocionconv_tyc";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.destinos_promocionconv_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? ";
	/**
	 * Positional insert: the five values are bound in the order idconvenio, versionconv,
	 * idpromocion, idciudaddestino, idzona, so the table's column order must match.
	 */
	private static final String INSERT = "INSERT INTO clientes.destinos_promocionconv_tyc VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.destinos_promocionconv_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? ";
	/**
	 * Only the two non-key columns are set; the three key columns select the row.
	 */
	private static final String UPDATE = "UPDATE clientes.destinos_promocionconv_tyc SET idciudaddestino = ?, idzona = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ?";
	
	/**
	 * Guice supplies the server string bound under the name "Server13".
	 */
	@Inject
	public Destinos_promocionconv_tycDao(Persistencia persistencia,@Named("Server13")  String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}

	@Override
	public long create(Destinos_promocionconv_tyc o) {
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
				pp.setInt(i++, o.getIdpromocion());
				pp.setInt(i++, o.getIdciudaddestino());
				pp.setInt(i++, o.getIdzona());
			// The SQL is rendered before execution so the log in the catch block shows the failing
			// statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
	}

	@Override
	public int edit(Destinos_promocionconv_tyc obj) {
		lastQuery = "";
		// Loads the stored row by the key of obj; it is needed both to reject a missing row and to
		// compute the changed-columns summary below.
		Destinos_promocionconv_tyc original = find(obj);
		if( original != null ){
			Destinos_promocionconv_tyc o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
					// The new values fill the SET placeholders first, and the key fills the WHERE
					// placeholders after them, matching the order in UPDATE.
					pp.setInt(i++, o.getIdciudaddestino());
					pp.setInt(i++, o.getIdzona());
				pp.setInt(i++, o.getIdconvenio());
				pp.setInt(i++, o.getVersionconv());
				pp.setInt(i++, o.getIdpromocion());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0){
					// Replaces the full statement with a summary of only the changed columns; if
					// nothing differs, getShortUpdate returns "" and lastQuery ends up empty.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
					
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{
			// A missing row is reported as -1 without opening a connection, the same value used
			// for SQL errors.
			return -1;
		}
	}

	@Override
	public int remove(Destinos_promocionconv_tyc o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdconvenio());
			pp.setInt(i++, o.getVersionconv());
			pp.setInt(i++, o.getIdpromocion());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of deleted rows, so 0 means no row had that key.
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Destinos_promocionconv_tyc find(Destinos_promocionconv_tyc o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdconvenio());
			pp.setInt(i++, o.getVersionconv());
			pp.setInt(i++, o.getIdpromocion());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if( !rs.next() ){
				// Null means no matching row, but the catch block also returns null, so callers
				// cannot tell the two cases apart.
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if( cb == null ){
				ps = conn.prepareStatement(jb.toString());
			}else if( cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			int i = 1;
			if( cb != null ){
				if(cb.getValuesList() != null){
					for( Object value : cb.getValuesList() ){
						// Values are bound in list order, so their order must match the
						// placeholders in getPreparedCriteria.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());	
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while( rs.next() ){
				// A fresh iterator is taken for every row because getMapFromRS consumes it while
				// walking the joins.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return list;
	}

	
	@Override
	public List<Destinos_promocionconv_tyc> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Destinos_promocionconv_tyc o = null;
		List<Destinos_promocionconv_tyc> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if( cb == null ){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if( cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}
			int i = 1;
			if( cb != null ){
				if(cb.getValuesList() != null){
					for( Object value : cb.getValuesList() ){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());	
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while( rs.next() ){
				o = getEntityFromRS(rs);
				if( o != null ){
					list.add(o);	
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Destinos_promocionconv_tyc> findAll() {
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
			if( cb == null ){
				ps = conn.prepareStatement(query);
			}else if( cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			int i = 1;
			if( cb != null ){
				if(cb.getValuesList() != null){
					for( Object value : cb.getValuesList() ){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());	
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// If the query returns no row, rows stays 0; -1 is returned only on SQLException.
			if( rs.next() ){
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
		// Counts rows in this table that match cb.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}
	
	@Override
	public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if( !rs.next() ){
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Destinos_promocionconv_tyc getEntityFromRS(ResultSet rs) throws SQLException {
		Destinos_promocionconv_tyc o = null;
		if( rs != null ){
			o = new Destinos_promocionconv_tyc();
			o.setIdconvenio(rs.getInt("idconvenio"));
			o.setVersionconv(rs.getInt("versionconv"));
			o.setIdpromocion(rs.getInt("idpromocion"));
			o.setIdciudaddestino(rs.getInt("idciudaddestino"));
			o.setIdzona(rs.getInt("idzona"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Destinos_promocionconv_tyc o = null;
		if( rs != null && join != null ){
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			}else if (join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Destinos_promocionconv_tyc();
				o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
				// index grows by one per column read, five in all, and is only passed on to the
				// next DAO; the reads themselves use column names.
				++index; 
				o.setVersionconv(rs.getInt(alias + ".versionconv"));
				++index; 
				o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
				++index; 
				o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino"));
				++index; 
				o.setIdzona(rs.getInt(alias + ".idzona"));
				++index; 
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("unchecked")
				GenericDao<Object> dao = (GenericDao<Object>) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				// The last DAO in the chain creates the map, and each earlier DAO adds its model
				// as the recursion unwinds.
				mc = new ModelMap(new HashMap<String,Object>());
			}
			mc.addModel(alias, o);
			return mc;
		}
		return null;
	}

	/**
	 * Builds a readable UPDATE listing only the columns that differ between before and after.
	 * Example: if only idzona changed from 3 to 5, the result is the SET prefix, "idzona = ?" and
	 * the original WHERE clause, rendered with values 5 and the three key values.
	 */
	private String getShortUpdate(Destinos_promocionconv_tyc before,Destinos_promocionconv_tyc after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = UPDATE;
		// Keeps the text up to and including "SET ", since the +4 covers the three letters and the
		// following space.
		temp = temp.substring(0, temp.indexOf("SET")+4);
		if( before.getIdconvenio() != after.getIdconvenio() ){
			temp +="idconvenio = ?, ";
			lista.add(after.getIdconvenio());
		}
		if( before.getVersionconv() != after.getVersionconv() ){
			temp +="versionconv = ?, ";
			lista.add(after.getVersionconv());
		}
		if( before.getIdpromocion() != after.getIdpromocion() ){
			temp +="idpromocion = ?, ";
			lista.add(after.getIdpromocion());
		}
		if( before.getIdciudaddestino() != after.getIdciudaddestino() ){
			temp +="idciudaddestino = ?, ";
			lista.add(after.getIdciudaddestino());
		}
		if( before.getIdzona() != after.getIdzona() ){
			temp +="idzona = ?, ";
			lista.add(after.getIdzona());
		}
		// If the text still equals the bare prefix, no column changed and "" is returned.
		if( !temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET")+4)) ){
			// Drops the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length()-2);
			// The -1 keeps the space before WHERE so it does not run into the last column.
			temp += UPDATE.substring(UPDATE.indexOf("WHERE")-1);
			lista.add(after.getIdconvenio());lista.add(after.getVersionconv());lista.add(after.getIdpromocion());//WHERE CLAUSE
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
