/*
 * Reads and writes rows of the talones.detaco table as Detaco objects, where a row is identified
 * by cla_talon, bultos, empaque and que_contiene together. Each method that runs SQL opens its own
 * connection through persistencia for the injected server name, binds values in column order and
 * closes statement, result set and connection in finally. Before running, most methods store a
 * readable form of the SQL with its values in lastQuery, which getLastQuery exposes and which is
 * logged on SQLException. SQL failures are logged and reported as -1 or null rather than thrown.
 * The join form of findBy builds one ModelMap per row by walking a join list, letting each joined
 * table's DAO read its own aliased columns.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detaco;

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
 * Needed because getMapFromRS calls a raw GenericDao obtained from the injector.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DetacoDao implements GenericDao<Detaco>{
	protected Persistencia persistencia;
	protected String server;
	// Shared by every method on this instance and overwritten at the start of each call, so it
	// only describes the most recent operation.
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detaco";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.detaco";
	// The four columns bound here form the row key used by find, remove and edit.
	private static final String FIND_BY_ID= "SELECT * FROM talones.detaco WHERE cla_talon = ? AND bultos = ? AND empaque = ? AND que_contiene = ? ";

	// No column list is given, so the nine values bound in create must follow the table's own
	// column order.
	private static final String INSERT = "INSERT INTO talones.detaco VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.detaco WHERE cla_talon = ? AND bultos = ? AND empaque = ? AND que_contiene = ? ";
	// The key columns appear only in WHERE, so edit can never change a row's key, only its five
	// value columns.
	private static final String UPDATE = "UPDATE talones.detaco SET peso_total = ?, flete = ?, idpromocion = ?, preciopromocion = ?, preciosinpromocion = ? WHERE cla_talon = ? AND bultos = ? AND empaque = ? AND que_contiene = ?";

	@Inject
	public DetacoDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	@Override
	public long create(Detaco o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getBultos());
			pp.setString(i++, o.getEmpaque());
			pp.setString(i++, o.getQue_contiene());
			pp.setDouble(i++, o.getPeso_total());
			pp.setDouble(i++, o.getFlete());
			pp.setInt(i++, o.getIdpromocion());
			pp.setDouble(i++, o.getPreciopromocion());
			pp.setDouble(i++, o.getPreciosinpromocion());
			// Set before executing so that a failing insert is logged with its actual values.
			lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Detaco obj) {
		lastQuery = "";
		// find resets lastQuery, so when no row matches, lastQuery is left holding the lookup
		// query.
		Detaco original = this.find(obj);
		if(original != null){
			Detaco o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDouble( i++, o.getPeso_total());
				pp.setDouble( i++, o.getFlete());
				pp.setInt( i++, o.getIdpromocion());
				pp.setDouble( i++, o.getPreciopromocion());
				pp.setDouble( i++, o.getPreciosinpromocion());

				pp.setString(i++, o.getCla_talon());
				pp.setInt(i++, o.getBultos());
				pp.setString(i++, o.getEmpaque());
				pp.setString(i++, o.getQue_contiene());
				lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();

				// After a normal return lastQuery is replaced by the shorter form listing only
				// changed columns, or an empty string when nothing differed.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}catch(SQLException ex){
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

	@Override
	public int remove(Detaco o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getBultos());
			pp.setString(i++, o.getEmpaque());
			pp.setString(i++, o.getQue_contiene());
			lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Detaco find(Detaco o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getBultos());
			pp.setString(i++, o.getEmpaque());
			pp.setString(i++, o.getQue_contiene());
			lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// Only the first matching row is read.
			if(!rs.next()){
				return null;
			}     
			o = this.getEntityFromRS(rs);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no query to run, so an empty list is returned without
		// connecting.
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// Three cases: no criteria runs the join query alone, criteria with bound values gets
			// a WHERE prefix, and criteria without values is appended as is.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order starting at parameter 1, matching the
					// placeholders in getPreparedCriteria.
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator and start index 1 are passed for every row so each row walks
				// the join chain from its first table.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}        
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public java.util.List<Detaco> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Detaco o = null;
		List<Detaco> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = this.getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public java.util.List<Detaco> findAll() {
		// A null builder selects every row with no WHERE clause.
		return findBy(null);
	}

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
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
				
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}     
			return rows;
		}catch(SQLException ex){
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
		// Counts rows of this table matching cb.
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}      
			java.util.Date o = rs.getTimestamp(1);      
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	@Override
	public Detaco getEntityFromRS(ResultSet rs)throws SQLException {
		Detaco o = null;
		if(rs != null){
			o = new Detaco();        
			o.setCla_talon( rs.getString("cla_talon"));
			o.setBultos( rs.getInt("bultos"));
			o.setEmpaque( rs.getString("empaque"));
			o.setQue_contiene( rs.getString("que_contiene"));
			o.setPeso_total( rs.getDouble("peso_total"));
			o.setFlete( rs.getDouble("flete"));
			o.setIdpromocion( rs.getInt("idpromocion"));
			o.setPreciopromocion( rs.getDouble("preciopromocion"));
			o.setPreciosinpromocion( rs.getDouble("preciosinpromocion"));
			
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Detaco o = null;
		if(rs != null && join != null){
			String alias = null;
			// A recursive call passes its Join as actual; the first call takes the first join from
			// the iterator instead.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Detaco();
			o.setCla_talon( rs.getString(alias+".cla_talon"));
			// index counts the nine columns read; for example a call starting at 1 hands 10 to the
			// next DAO.
			index++;
			o.setBultos( rs.getInt(alias+".bultos"));
			index++;
			o.setEmpaque( rs.getString(alias+".empaque"));
			index++;
			o.setQue_contiene( rs.getString(alias+".que_contiene"));
			index++;
			o.setPeso_total( rs.getDouble(alias+".peso_total"));
			index++;
			o.setFlete( rs.getDouble(alias+".flete"));
			index++;
			o.setIdpromocion( rs.getInt(alias+".idpromocion"));
			index++;
			o.setPreciopromocion( rs.getDouble(alias+".preciopromocion"));
			index++;
			o.setPreciosinpromocion( rs.getDouble(alias+".preciosinpromocion"));
			index++;
			// When more joins remain, the next DAO builds the ModelMap and this level adds its own
			// model on the way back; the last level creates the empty map.
			if(join.hasNext()){
				Join j = join.next();
				// The Join must name a DAO class for the injector to instantiate.
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}

		return mc;
	}

	// Builds a readable UPDATE listing only columns whose values differ; string fields of before
	// are compared with equals, so they must be non-null.
	private String getShortUpdate(Detaco before, Detaco after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.detaco SET ";
		if(!before.getCla_talon().equals(after.getCla_talon())){
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(before.getBultos() !=  after.getBultos()){
			temp += "bultos = ?, ";
			lista.add(after.getBultos());
		}
		if(!before.getEmpaque().equals(after.getEmpaque())){
			temp += "empaque = ?, ";
			lista.add(after.getEmpaque());
		}
		if(!before.getQue_contiene().equals(after.getQue_contiene())){
			temp += "que_contiene = ?, ";
			lista.add(after.getQue_contiene());
		}
		if(before.getPeso_total() != after.getPeso_total()){
			temp += "peso_total = ?, ";
			lista.add(after.getPeso_total());
		}
		if(before.getFlete() != after.getFlete()){
			temp += "flete = ?, ";
			lista.add(after.getFlete());
		}
		if(before.getIdpromocion() != after.getIdpromocion()){
			temp += "idpromocion = ?, ";
			lista.add(after.getIdpromocion());
		}
		if(before.getPreciopromocion() != after.getPreciopromocion()){
			temp += "preciopromocion = ?, ";
			lista.add(after.getPreciopromocion());
		}
		if(before.getPreciosinpromocion() != after.getPreciosinpromocion()){
			temp += "preciosinpromocion = ?, ";
			lista.add(after.getPreciosinpromocion());
		}

		// For example, if only flete changed from 100.0 to 120.0, temp ends in "flete = ?, ", the
		// trailing comma and space are cut, and the values are 120.0 followed by the four key
		// values of after.
		if(!temp.equals("UPDATE talones.detaco SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE cla_talon = ? AND bultos = ? AND empaque = ? AND que_contiene = ?";
			lista.add(after.getCla_talon());
			lista.add(after.getBultos());
			lista.add(after.getEmpaque());
			lista.add(after.getQue_contiene());
			return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
