/*
 * Reads and writes rows of colgate.motivosincidencia over JDBC. Each operation opens its own
 * connection through persistencia for the injected server name, binds parameters, runs one
 * statement, and closes the result set, statement and connection in finally. Most operations first
 * reset lastQuery and then fill it with the SQL rendered with its parameter values, so a logged
 * SQLException carries the text that failed. Errors are logged and turned into -1 or null instead
 * of being thrown. The join variant of findBy hands each row to getMapFromRS, which passes the
 * same ResultSet and join iterator along the chain of DAOs named in the JoinBuilder.
 */
package syveto.dao.colgate;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.colgate.Motivosincidencia;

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

public class MotivosincidenciaDao implements GenericDao<Motivosincidencia>{

	/**
	 * Source of connections; every method calls connect(server) and closes what it gets back
	 * before returning.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Overwritten by each call that resets it, so on a shared instance it only reflects the most
	 * recent statement.
	 */
	protected String lastQuery="";

	@Inject
	public MotivosincidenciaDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM colgate.motivosincidencia";
	private static final String FIND_BY_BASE = "SELECT * FROM colgate.motivosincidencia";
	private static final String FIND_BY_ID = "SELECT * FROM colgate.motivosincidencia WHERE idmotivo = ? ";
	/**
	 * There is no column list, so the two bound values fill the table's columns in their declared
	 * order: idmotivo first, then concepto.
	 */
	private static final String INSERT = "INSERT INTO colgate.motivosincidencia VALUES (?,?)";
	private static final String DELETE = "DELETE FROM colgate.motivosincidencia WHERE idmotivo = ? ";
	/**
	 * Only concepto is changed; the row is chosen by idmotivo.
	 */
	private static final String UPDATE = "UPDATE colgate.motivosincidencia SET concepto = ? WHERE idmotivo = ?";

	@Override
	public long create(Motivosincidencia o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdmotivo() );
			pp.setString(i++, o.getConcepto() );

			// Rendered before execution so the log entry in the catch block shows the statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = (long) ps.executeUpdate();

			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Motivosincidencia obj) {
		lastQuery="";
		Motivosincidencia original;
		// The current row is loaded first, on its own connection, both to confirm it exists and to
		// build the diff below; with no matching idmotivo the method returns -1 without running
		// the update.
		original=this.find(obj);
		if (original!=null){

			Motivosincidencia o;
			o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setString(i++, o.getConcepto() );

				pp.setInt(i++, o.getIdmotivo() );
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key =  ps.executeUpdate();
				// After the update, lastQuery holds only the changed columns; it becomes an empty
				// string when concepto did not change.
				if (key>=0) lastQuery = getShortUpdate(original, o);
				return key;
			}
			catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else
			return -1;
	}

	/**
	 * Builds an UPDATE listing only columns whose values differ. When called from edit, both ids
	 * match because original was loaded by that id, so only concepto can appear. Example: concepto
	 * "A" to "B" on id 5 gives "UPDATE colgate.motivosincidencia SET concepto = ? WHERE idmotivo =
	 * ?" rendered with B and 5.
	 */
	private String getShortUpdate(Motivosincidencia before, Motivosincidencia after)throws SQLException{

		ArrayList<Object> lista=new ArrayList<Object>();

		String temp="UPDATE colgate.motivosincidencia SET ";
		if(before.getIdmotivo()!=after.getIdmotivo()){
			temp+="idmotivo = ?, ";
			lista.add(after.getIdmotivo());
		}


		if(!before.getConcepto().equals(after.getConcepto())){
			temp+="concepto = ?, ";
			lista.add(after.getConcepto());
		}

		if(!temp.equals("UPDATE colgate.motivosincidencia SET ")){
			// Drops the trailing ", " left by the last column clause before the WHERE part is
			// appended.
			temp=temp.substring(0,temp.length()-2);
			temp+=" WHERE idmotivo = ?";
			lista.add(after.getIdmotivo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

	@Override
	public int remove(Motivosincidencia o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdmotivo() );

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key =  ps.executeUpdate();
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Motivosincidencia find(Motivosincidencia o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdmotivo() );

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}

			o = getEntityFromRS(rs);
			return o;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null){
			return new ArrayList<ModelMap>();
		}
		lastQuery="";
		ModelMap mm=null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb==null) {
				ps = conn.prepareStatement(jb.toString());
			}
			else{
				// " WHERE " is added only when there are values to bind; otherwise the criteria
				// text is appended as is and must bring its own spacing and keywords.
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				}
				else{
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				}
			}
			int i=1;

			if(cb!=null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value );
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh iterator over the join list at index 1, so every row
				// walks the whole join chain from the first join. Null maps are skipped.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm!=null){
					list.add(mm);
				}
			}
			return list;
		}
		catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Motivosincidencia> findBy(CriteriaBuilder cb) {
		lastQuery="";
		Motivosincidencia o=null;
		List<Motivosincidencia> list = new ArrayList<Motivosincidencia>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb==null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				}
				else{
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
			}
			int i=1;

			if(cb!=null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value );
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}
			}
			return list;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Motivosincidencia> findAll() {
		// Passing null skips all criteria, so every row of the table is returned.
		return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery="";

		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb==null) {
				ps = conn.prepareStatement(query);
			}
			else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				}
				else{
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				}
			}
			int i=1;

			if(cb!=null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value );
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}

			return rows;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount(){
		return this.getCount(null);
	}

	@Override
	public Date getCurrentDate(){
		String query = "SELECT CURRENT_TIMESTAMP";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		Date o;
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (!rs.next()) {return null;}
			o = rs.getTimestamp(1);
			return o;
		}
		catch (SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Motivosincidencia getEntityFromRS(ResultSet rs) throws SQLException{
		Motivosincidencia o=null;
		if(rs!=null){
			o = new Motivosincidencia();
			o.setIdmotivo( rs.getInt("idmotivo") );

			o.setConcepto( rs.getString("concepto") );

			return o;
		}else
			return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc=null;
		Motivosincidencia o=null;

		// With a null ResultSet or iterator, null is returned and the caller skips the row.
		if(rs!=null && join!=null){
			String alias=null;
			if(actual!=null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Motivosincidencia();
			o.setIdmotivo(rs.getInt(alias+".idmotivo") );
			index++;

			o.setConcepto(rs.getString(alias+".concepto") );
			index++;


			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO comes from the shared injector using the class recorded on the
				// join.
				GenericDao gdao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc=gdao.getMapFromRS(rs, index, join, j);
			}else{
				HashMap<String, Object> map= new HashMap<String, Object>();
				mc=new ModelMap(map);
			}
			// Added after the recursive call returns, so later joins are in the map before this
			// one.
			mc.addModel(alias, o);
		}
		return mc;
	}

}
