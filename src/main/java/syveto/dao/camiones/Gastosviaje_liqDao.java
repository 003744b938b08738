/*
 * Reads and writes rows of the camiones.gastosviaje_liq table, whose key is the pair idliquidacion
 * and tabla, for the generic DAO contract. Each public operation opens its own connection from
 * Persistencia on the injected server, prepares a statement, binds values in column order through
 * PreparedParams or setObject, and closes everything in a finally block. Before running, each
 * operation stores the statement text with its values filled in into lastQuery, so logging and
 * callers can see what ran. Errors are logged rather than thrown and are reported as -1 or null.
 * getEntityFromRS maps plain rows to entities, and getMapFromRS maps aliased join rows, chaining
 * to other DAOs.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Gastosviaje_liq;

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

public class Gastosviaje_liqDao implements GenericDao<Gastosviaje_liq>{


	/**
	 * Source of connections, asked for a new one by every operation rather than holding one.
	 */
	protected Persistencia persistencia;
	
	/**
	 * Server name injected under "Server13" and passed to persistencia.connect on every call.
	 */
	protected String server;
	
	/**
	 * Text of the last statement with its parameters filled in. It is reset to empty at the start
	 * of most operations, and there is one value per instance, so each call overwrites what the
	 * previous one left.
	 */
	protected String lastQuery = "";
	
	

	/**
	 * Base for getCount(cb); criteria text may be appended to it directly.
	 */
	private final static String GET_COUNT	= 	"SELECT COUNT(*) "
											+	"FROM camiones.gastosviaje_liq";
	
	

	/**
	 * Base for findBy(cb). Criteria are appended after " WHERE " when the criteria carry values,
	 * or directly otherwise.
	 */
	private final static String FIND_BY_BASE	= 	"SELECT * "
												+	"FROM camiones.gastosviaje_liq";


	private final static String FIND_BY_ID		=	"SELECT * FROM camiones.gastosviaje_liq "
												+	"WHERE idliquidacion = ? AND tabla = ? ";

	
	/**
	 * The insert names no columns, so the 19 placeholders bind by the table's own column order,
	 * which create must follow exactly.
	 */
	private final static String INSERT = "INSERT INTO camiones.gastosviaje_liq VALUES ("
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?,"
			+							"?)";
	
	
	/**
	 * Deletes by the composite key idliquidacion plus tabla.
	 */
	private final static String DELETE	=	"DELETE FROM camiones.gastosviaje_liq WHERE idliquidacion = ? AND tabla = ? ";
	
	/**
	 * Sets the 17 non-key columns. The two key columns are parameters 18 and 19, so the key itself
	 * is never changed here.
	 */
	private final static String UPDATE = "UPDATE camiones.gastosviaje_liq SET "
			+							"deudasocio = ?, "
			+							"litros = ?, "
			+							"chequeope = ?, "
			+							"creditod = ?, "
			+							"creditoe = ?, "
			+							"estatus = ?, "
			+							"idautorizo = ?, "
			+							"fechamod = ?, "
			+							"horamod = ?, "
			+							"idviaje = ?, "
			+							"idoficinaviaje = ?, "
			+							"costodiseltanque = ?, "
			+							"chequesocio = ?, "
			+							"gastod = ?, "
			+							"gastoe = ?, "
			+							"observaciones = ?, "
			+							"reconocelts = ? "
			+							"WHERE idliquidacion = ? AND tabla = ?";

	
	
	@Inject
	public Gastosviaje_liqDao(Persistencia persistencia,
							  @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server=server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	/**
	 * Binds all 19 columns in table order. Fechamod and horamod are converted to java.sql Date and
	 * Time, and are bound as null when absent. The result is the row count from executeUpdate, not
	 * a generated key. It is -1 when the statement fails.
	 */
	@Override
	public long create(Gastosviaje_liq o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTabla());
			pp.setDouble(i++, o.getDeudasocio());
			pp.setLong(i++, o.getLitros());
			pp.setDouble(i++, o.getChequeope());
			pp.setDouble(i++, o.getCreditod());
			pp.setDouble(i++, o.getCreditoe());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdautorizo());
			pp.setDate(i++, o.getFechamod()!= null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!= null?new Time(o.getHoramod().getTime()):null);
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setDouble(i++, o.getCostodiseltanque());
			pp.setDouble(i++, o.getChequesocio());
			pp.setDouble(i++, o.getGastod());
			pp.setDouble(i++, o.getGastoe());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getReconocelts());
			
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			
			long key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Loads the stored row first. If no row matches the key, it returns -1 without touching the
	 * database, so an update of a missing row is reported the same way as a failure.
	 */
	@Override
	public int edit(Gastosviaje_liq obj) {
		lastQuery="";
		Gastosviaje_liq original = find(obj);
		if(original!=null){

			Gastosviaje_liq o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setDouble(i++, o.getDeudasocio());
				pp.setLong(i++, o.getLitros());
				pp.setDouble(i++, o.getChequeope());
				pp.setDouble(i++, o.getCreditod());
				pp.setDouble(i++, o.getCreditoe());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdautorizo());
				pp.setDate(i++, o.getFechamod()!= null?new Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!= null?new Time(o.getHoramod().getTime()):null);
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setDouble(i++, o.getCostodiseltanque());
				pp.setDouble(i++, o.getChequesocio());
				pp.setDouble(i++, o.getGastod());
				pp.setDouble(i++, o.getGastoe());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getReconocelts());
				
				// The key goes last to match the WHERE clause placeholders, after the 17 SET
				// values.
				pp.setInt(i++, o.getIdliquidacion());
				pp.setString(i++, o.getTabla());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				int key = ps.executeUpdate();
				
				// After the update runs, the full statement in lastQuery is replaced by one
				// listing only the columns that differ from the row read before. If nothing
				// differed, lastQuery ends up empty.
				if(key>=0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery ,Thread.currentThread().getStackTrace());
				return -1;
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by key and returns the number of rows removed (0 if none matched), or -1 on failure.
	 */
	@Override
	public int remove(Gastosviaje_liq o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTabla());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Uses only idliquidacion and tabla from the argument. It returns a new entity built from the
	 * first matching row, or null when no row matches or the query fails.
	 */
	@Override
	public Gastosviaje_liq find(Gastosviaje_liq o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTabla());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Runs the SQL text produced by the JoinBuilder and turns each row into a ModelMap holding one
	 * model per join alias. A null builder yields an empty list at once. Any exception, including
	 * a Join without a DAO class, yields null, so callers must tell null (failure) from empty (no
	 * rows).
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null){
			return new ArrayList<>();
		}
		lastQuery="";
		ModelMap mm = null;
		List<ModelMap> list	= new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null){
				ps = conn.prepareStatement(jb.toString());
			}
			else{
				// With values present the criteria are placed after " WHERE ". Without values they
				// are appended as-is, so the criteria text must then carry any clause keyword it
				// needs.
				if(cb.getValuesList()!=null  && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values bind positionally from 1, so their order must match the placeholders
					// in the prepared criteria.
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator over the joins is passed for every row, because getMapFromRS
				// consumes it as it walks the chain of DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null){
					list.add(mm);
				}
			}

		}
		catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Same criteria handling as the join variant, but over FIND_BY_BASE, and each row becomes an
	 * entity. Null criteria select the whole table. The result is null on SQL failure.
	 */
	@Override
	public List<Gastosviaje_liq> findBy(CriteriaBuilder cb) {
		lastQuery="";
		Gastosviaje_liq o = null;
		List<Gastosviaje_liq> list 	= new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else{
				if(cb.getValuesList()!=null  && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}

			
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}

			}

		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	/**
	 * A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter, so this returns every
	 * row.
	 */
	@Override
	public List<Gastosviaje_liq> findAll() {
		return findBy(null);
	}

	/**
	 * The query can be any SELECT whose first column of the first row is the count. It returns 0
	 * when the query yields no row, and -1 when it fails.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery="";
		PreparedStatement ps	= null;
		ResultSet rs			= null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null){
				ps = conn.prepareStatement(query);
			}
			else{
				if(cb.getValuesList()!=null  && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			if(rs.next()){
				rows=rs.getInt(1);
			}

		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	/**
	 * Counts rows of this table that match the criteria, or all rows when cb is null.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb,GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Asks the database, not the local clock, for the current timestamp. It returns null if the
	 * query fails or yields no row.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	
	/**
	 * Reads columns by plain name, so it suits SELECT * results from this table. A null ResultSet
	 * gives null. The caller must already have positioned the cursor with next().
	 */
	@Override
	public Gastosviaje_liq getEntityFromRS(ResultSet rs) throws SQLException{
		Gastosviaje_liq o = null;
		if(rs!=null){
			o = new Gastosviaje_liq();
			 
			o.setIdliquidacion(rs.getInt("idliquidacion"));
			o.setTabla(rs.getString("tabla"));
			o.setDeudasocio(rs.getDouble("deudasocio"));
			o.setLitros(rs.getLong("litros"));
			o.setChequeope(rs.getDouble("chequeope"));
			o.setCreditod(rs.getDouble("creditod"));
			o.setCreditoe(rs.getDouble("creditoe"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdautorizo(rs.getInt("idautorizo"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setCostodiseltanque(rs.getDouble("costodiseltanque"));
			o.setChequesocio(rs.getDouble("chequesocio"));
			o.setGastod(rs.getDouble("gastod"));
			o.setGastoe(rs.getDouble("gastoe"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setReconocelts(rs.getInt("reconocelts"));
			
			
			return o;
		}
		return null;
	}

	/**
	 * Builds this table's model from an aliased join row, then hands off to the DAO of the next
	 * Join, which does the same in turn. The last DAO in the chain creates the empty ModelMap, and
	 * each DAO adds its model under its alias as the calls return. A null rs or join iterator
	 * gives null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Gastosviaje_liq o = null;
		
		if(rs!=null && join!=null){
			String alias = null;
			// When called from another DAO, the current Join is passed in as actual. On the first
			// call it is null, and the first Join is taken from the iterator instead.
			if(actual!=null){
				alias = actual.getAlias();
			}
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Gastosviaje_liq();
			 
			o.setIdliquidacion(rs.getInt(alias+".idliquidacion")); 
			// Index counts one step per column read and is passed on to the next DAO. For example,
			// a first call with index 1 reads 19 columns and hands index 20 to the next DAO.
			index++;
			o.setTabla(rs.getString(alias+".tabla")); 
			index++;
			o.setDeudasocio(rs.getDouble(alias+".deudasocio")); 
			index++;
			o.setLitros(rs.getLong(alias+".litros")); 
			index++;
			o.setChequeope(rs.getDouble(alias+".chequeope")); 
			index++;
			o.setCreditod(rs.getDouble(alias+".creditod")); 
			index++;
			o.setCreditoe(rs.getDouble(alias+".creditoe")); 
			index++;
			o.setEstatus(rs.getInt(alias+".estatus")); 
			index++;
			o.setIdautorizo(rs.getInt(alias+".idautorizo")); 
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod")); 
			index++;
			o.setHoramod(rs.getTime(alias+".horamod")); 
			index++;
			o.setIdviaje(rs.getLong(alias+".idviaje")); 
			index++;
			o.setIdoficinaviaje(rs.getString(alias+".idoficinaviaje")); 
			index++;
			o.setCostodiseltanque(rs.getDouble(alias+".costodiseltanque")); 
			index++;
			o.setChequesocio(rs.getDouble(alias+".chequesocio")); 
			index++;
			o.setGastod(rs.getDouble(alias+".gastod")); 
			index++;
			o.setGastoe(rs.getDouble(alias+".gastoe")); 
			index++;
			o.setObservaciones(rs.getString(alias+".observaciones")); 
			index++;
			o.setReconocelts(rs.getInt(alias+".reconocelts")); 
			index++;
			if(join.hasNext()){

				Join j = join.next();
				// Every Join after the first must name a DAO class, which is obtained from the
				// injector and must implement GenericDao.
				if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join,j);
			}
			else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// Adding after the recursive call means the map returned up the chain already holds
			// the models of all later joins.
			mc.addModel(alias, o);
			
		}
		return mc;
	}

	// Builds an UPDATE with only the columns that changed, for logging
	private String getShortUpdate(Gastosviaje_liq before,Gastosviaje_liq after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp="UPDATE camiones.gastosviaje_liq SET ";
		if(			before.getIdliquidacion()!=after.getIdliquidacion()){
			temp += "idliquidacion = ?, ";
			lista.add(after.getIdliquidacion());
		}
		if(!		before.getTabla().equals(after.getTabla())){
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if(			before.getDeudasocio()!=after.getDeudasocio()){
			temp += "deudasocio = ?, ";
			lista.add(after.getDeudasocio());
		}
		if(			before.getLitros()!=after.getLitros()){
			temp += "litros = ?, ";
			lista.add(after.getLitros());
		}
		if(			before.getChequeope()!=after.getChequeope()){
			temp += "chequeope = ?, ";
			lista.add(after.getChequeope());
		}
		if(			before.getCreditod()!=after.getCreditod()){
			temp += "creditod = ?, ";
			lista.add(after.getCreditod());
		}
		if(			before.getCreditoe()!=after.getCreditoe()){
			temp += "creditoe = ?, ";
			lista.add(after.getCreditoe());
		}
		if(			before.getEstatus()!=after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(			before.getIdautorizo()!=after.getIdautorizo()){
			temp += "idautorizo = ?, ";
			lista.add(after.getIdautorizo());
		}
		// The first branch covers a stored date that differs from the new one, including a new
		// null. The else branch catches a null stored date with a non-null new one. When both are
		// null, neither branch fires.
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null) ){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null) ){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(			before.getIdviaje()!=after.getIdviaje()){
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if(!		before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		if(			before.getCostodiseltanque()!=after.getCostodiseltanque()){
			temp += "costodiseltanque = ?, ";
			lista.add(after.getCostodiseltanque());
		}
		if(			before.getChequesocio()!=after.getChequesocio()){
			temp += "chequesocio = ?, ";
			lista.add(after.getChequesocio());
		}
		if(			before.getGastod()!=after.getGastod()){
			temp += "gastod = ?, ";
			lista.add(after.getGastod());
		}
		if(			before.getGastoe()!=after.getGastoe()){
			temp += "gastoe = ?, ";
			lista.add(after.getGastoe());
		}
		if(!		before.getObservaciones().equals(after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(			before.getReconocelts()!=after.getReconocelts()){
			temp += "reconocelts = ?, ";
			lista.add(after.getReconocelts());
		}
		if(temp.equals("UPDATE camiones.gastosviaje_liq SET ")){
			return "";
		}
		// The key values come from the new object and go last, matching the two placeholders of
		// the WHERE clause.
		temp= temp.substring(0, temp.length()-2)+" WHERE idliquidacion = ? AND tabla = ?";
		lista.add(after.getIdliquidacion());
		lista.add(after.getTabla());
		return DBUtils.getQueryFromprepareStatement(temp,lista);
	}

}
