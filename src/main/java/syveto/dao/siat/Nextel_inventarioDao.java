/*
 * Data access for rows of the siat.nextel_inventario table: insert, update, delete, lookup by id,
 * criteria searches, counts, and join-based mapping into ModelMap. Each public method opens its
 * own connection through persistencia using the injected server name, binds parameters in table
 * column order, and closes result set, statement and connection in a finally block. Before
 * running, each method except getCurrentDate stores the filled-in SQL in lastQuery, which is
 * shared instance state that later calls overwrite. SQL failures are logged with that text and
 * turned into -1 or null instead of being thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Nextel_inventario;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Nextel_inventarioDao implements GenericDao<Nextel_inventario>{
	protected Persistencia persistencia;
	protected String server;

	/**
	 * Holds the last executed SQL with its parameter values substituted, used as the log message
	 * on failure; each operation resets it to empty first.
	 */
	protected String lastQuery = "";
	
	/**
	 * Guice supplies the Persistencia and the server name bound as "Server205"; that name is
	 * passed to connect on every call.
	 */
	@Inject
	public Nextel_inventarioDao(Persistencia persistencia,@Named("Server205") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	public String getLastQuery() {
		return lastQuery;
	}

	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.nextel_inventario";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.nextel_inventario";
	private static final String FIND_BY_ID = "SELECT * FROM siat.nextel_inventario WHERE id_nextel_inventario = ? ";
	/**
	 * The id column receives null and the five placeholders follow the remaining columns in table
	 * order, so the database supplies the id that create reads back.
	 */
	private static final String INSERT = "INSERT INTO siat.nextel_inventario VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.nextel_inventario WHERE id_nextel_inventario = ? ";
	/**
	 * The five SET placeholders come first and the id is the sixth; edit binds in exactly this
	 * order.
	 */
	private static final String UPDATE = "UPDATE siat.nextel_inventario SET modelo = ?, cargador = ?, condiciones = ?, observaciones = ?, idpersonal = ? WHERE id_nextel_inventario = ?";

	
	/**
	 * Returns the generated id when the driver reports one, otherwise the affected row count, and
	 * -1 after an SQLException.
	 */
	@Override
	public long create(Nextel_inventario o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setString (i++,o.getModelo() );

			pp.setString (i++,o.getCargador() );

			pp.setString (i++,o.getCondiciones() );

			pp.setString (i++,o.getObservaciones() );

			pp.setInt (i++,o.getIdpersonal() );

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected row count (1 for a normal insert) and is replaced only
			// if getGeneratedKeys yields a row.
			long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
            	key = rs.getLong(1);
            }
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Loads the stored row first so it can log only the changed columns; if no row has that id it
	 * returns -1 without running the update.
	 */
	@Override
	public int edit(Nextel_inventario obj) {
		lastQuery = "";
		Nextel_inventario original = find(obj);
		if(original!=null){
			Nextel_inventario o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setString (i++, o.getModelo());

				pp.setString (i++, o.getCargador());

				pp.setString (i++, o.getCondiciones());

				pp.setString (i++, o.getObservaciones());

				pp.setInt (i++, o.getIdpersonal());

				pp.setInt (i++, o.getId_nextel_inventario());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success the full UPDATE text in lastQuery is replaced by one naming only
				// changed columns, or by "" when nothing differed.
				if(key>=0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Deletes by id only; other fields of the argument are ignored. Returns rows deleted (0 when
	 * the id is absent) or -1 on error.
	 */
	@Override
	public int remove(Nextel_inventario o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt (i++,o.getId_nextel_inventario());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Uses only the argument's id and returns a newly built entity from the first matching row, or
	 * null when none matches or the query fails.
	 */
	@Override
	public Nextel_inventario find(Nextel_inventario o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt (i++,o.getId_nextel_inventario());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
				return o;
			}

			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	/**
	 * A null JoinBuilder yields an empty list with no database access. The join's SQL text is the
	 * base query and every row is mapped through getMapFromRS; any exception, including a missing
	 * dao in the join chain, returns null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List <ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// " WHERE " is inserted only when there are bound values; with a null or empty
				// value list the criteria text is appended as is, so it must bring its own leading
				// text.
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				}
			}
			int i = 1;

			if(cb != null){
				if(cb.getValuesList()!=null){
					// Values are bound positionally in list order, so their order must match the
					// placeholders produced by getPreparedCriteria.
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row gets a fresh iterator over the join list, because getMapFromRS consumes
				// it while walking the joins.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
		} catch (Exception ex) {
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
	 * Same criteria handling as the join variant but over SELECT * on this table, returning
	 * entities; null criteria means every row, and an SQLException returns null.
	 */
	@Override
	public List<Nextel_inventario> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Nextel_inventario o = null;
		List <Nextel_inventario> list = new ArrayList<Nextel_inventario>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
			}
			int i = 1;

			if(cb != null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;
	}
	
	@Override
	public List<Nextel_inventario> findAll() {
		return findBy(null);
	}
	

	/**
	 * query is the SELECT COUNT prefix that the criteria are appended to, following the same WHERE
	 * rule as findBy. Returns the first column of the first row, 0 if there is no row, or -1 after
	 * an SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				}
			}
			int i = 1;

			if(cb != null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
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
	 * Asks the database for its own clock, so the value reflects the server's time rather than the
	 * JVM's; returns null on failure or if no row comes back.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Reads columns by their unqualified names, which suits SELECT * on this table; a null result
	 * set yields null.
	 */
	@Override
	public Nextel_inventario getEntityFromRS(ResultSet rs) throws SQLException {
		Nextel_inventario o = null;
		if(rs != null){
			o = new Nextel_inventario();

			o.setId_nextel_inventario(rs.getInt("id_nextel_inventario"));
	
			o.setModelo(rs.getString("modelo"));
	
			o.setCargador(rs.getString("cargador"));
	
			o.setCondiciones(rs.getString("condiciones"));
	
			o.setObservaciones(rs.getString("observaciones"));
	
			o.setIdpersonal(rs.getInt("idpersonal"));
	
			return o;
		}
		return null;
	}
	
	/**
	 * Maps one row of a join query. When actual is null this is the first table and its alias is
	 * taken from the iterator; otherwise the caller already consumed the join and passes it in.
	 * Columns are read as alias-qualified labels, then the next join's dao, resolved through the
	 * injector, is called recursively with the same iterator. Example with joins a then b: this
	 * reads "a.modelo" and so on, b's dao reads "b.*", finds the iterator exhausted, creates the
	 * ModelMap and adds b; on return this adds its entity under "a".
	 */
	@Override	
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Nextel_inventario o = null;
		if(rs != null && join!=null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if( join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Nextel_inventario();

			o.setId_nextel_inventario(rs.getInt(alias+".id_nextel_inventario"));
			// index advances once per column read, six in all, and is handed to the next dao,
			// though this method reads by label rather than position.
			index++;
	
			o.setModelo(rs.getString(alias+".modelo"));
			index++;
	
			o.setCargador(rs.getString(alias+".cargador"));
			index++;
	
			o.setCondiciones(rs.getString(alias+".condiciones"));
			index++;
	
			o.setObservaciones(rs.getString(alias+".observaciones"));
			index++;
	
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel (alias,o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE listing only fields whose values differ, comparing ints with != and strings
	 * with Objects.equals so null equals null. Example: only modelo changed gives "UPDATE
	 * siat.nextel_inventario SET modelo = ? WHERE id_nextel_inventario = ?" with the new modelo
	 * and the id filled in; no differences give "".
	 */
	private String getShortUpdate(Nextel_inventario before, Nextel_inventario after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.nextel_inventario SET ";

		if(before.getId_nextel_inventario()!=after.getId_nextel_inventario()){
			temp += "id_nextel_inventario = ?, ";
			lista.add(after.getId_nextel_inventario());
		}
		if(!Objects.equals(before.getModelo(), after.getModelo())){
			temp += "modelo = ?, ";
			lista.add(after.getModelo());
		}
		if(!Objects.equals(before.getCargador(), after.getCargador())){
			temp += "cargador = ?, ";
			lista.add(after.getCargador());
		}
		if(!Objects.equals(before.getCondiciones(), after.getCondiciones())){
			temp += "condiciones = ?, ";
			lista.add(after.getCondiciones());
		}
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getIdpersonal()!=after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		if(!temp.equals("UPDATE siat.nextel_inventario SET ")){
			// Removes the trailing ", " left by the last appended column before the WHERE clause
			// is added.
			temp = temp.substring(0, temp.length()-2);
			temp +=" WHERE id_nextel_inventario = ?";
			lista.add(after.getId_nextel_inventario());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}



}
