/*
 * JDBC data access for rows of camiones.reconocimiento_diesel, where each row is identified by the
 * pair idliquidacion and tabla. Each public method opens its own connection from persistencia for
 * the injected server name and binds values through PreparedParams. Each then closes its result
 * set, statement and connection in finally. Every method except getCurrentDate first clears
 * lastQuery and then stores a rendered copy of its SQL with the values filled in; this text is
 * logged when an SQLException occurs. After a successful update, edit replaces lastQuery with a
 * statement that lists only the changed columns. SQL failures are logged and returned as -1 or
 * null, not thrown. The join form of findBy hands each row along a chain of DAOs through
 * getMapFromRS, which builds one ModelMap per row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Reconocimiento_diesel;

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
import java.util.Objects;
import java.util.logging.Level;

public class Reconocimiento_dieselDao implements GenericDao<Reconocimiento_diesel>{

	/**
	 * Both fields are set once by the constructor; every method asks persistencia for a fresh
	 * connection to this server name.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds instance-level state shared by all methods, so two calls running at the same time on
	 * one instance overwrite each other's value.
	 */
	protected String lastQuery="";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.reconocimiento_diesel";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.reconocimiento_diesel";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.reconocimiento_diesel WHERE idliquidacion = ? AND tabla = ? ";
	/**
	 * No column list is named, so the sixteen values bind positionally in the table's own column
	 * order, and create must set them in exactly that order.
	 */
	private static final String INSERT = "INSERT INTO camiones.reconocimiento_diesel VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.reconocimiento_diesel WHERE idliquidacion = ? AND tabla = ? ";
	/**
	 * The fourteen SET values come first and the two key values last, and edit binds them in that
	 * same sequence.
	 */
	private static final String UPDATE = "UPDATE camiones.reconocimiento_diesel SET idunidad = ?, idtipounidad = ?, deudasocio = ?, litros = ?, chequeoperador = ?, chequesocio = ?, idvale_operador = ?, idvale_socio = ?, estatus = ?, observaciones = ?, idautorizo = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idliquidacion = ? AND tabla = ?";

	@Inject
	public Reconocimiento_dieselDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	/**
	 * Binds every field in INSERT order and returns the affected-row count from executeUpdate
	 * (normally 1), not a generated key. It returns -1 when an SQLException is caught.
	 */
	public long create(Reconocimiento_diesel o){
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setDouble(i++, o.getDeudasocio());
			pp.setDouble(i++, o.getLitros());
			pp.setDouble(i++, o.getChequeoperador());
			pp.setDouble(i++, o.getChequesocio());
			pp.setString(i++, o.getIdvale_operador());
			pp.setString(i++, o.getIdvale_socio());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdautorizo());
			pp.setInt(i++, o.getIdpersonal());
			// A null fechamod or horamod is bound as SQL NULL; otherwise the value is converted to
			// java.sql.Date or Time from its millisecond value.
			pp.setDate(i++, ((o.getFechamod()!=null)?( new java.sql.Date(o.getFechamod().getTime())):null));
			pp.setTime(i++, ((o.getHoramod()!=null)?( new java.sql.Time(o.getHoramod().getTime())):null));
			// The text is rendered before execution so that the log written in catch shows the
			// statement that failed.
			lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1L;
	}

	/**
	 * Loads the stored row first. If find returns null, because no row has this key or the lookup
	 * failed, edit returns -1 and sends no UPDATE. Otherwise it rewrites all non-key columns for
	 * that key and returns the affected-row count.
	 */
	public int edit(Reconocimiento_diesel obj){
		lastQuery="";
		// The loaded copy is kept because getShortUpdate needs it afterwards to compare old and
		// new values.
		Reconocimiento_diesel original = find(obj);
		if(original!=null){
			Reconocimiento_diesel o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getIdtipounidad());
				pp.setDouble(i++, o.getDeudasocio());
				pp.setDouble(i++, o.getLitros());
				pp.setDouble(i++, o.getChequeoperador());
				pp.setDouble(i++, o.getChequesocio());
				pp.setString(i++, o.getIdvale_operador());
				pp.setString(i++, o.getIdvale_socio());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdautorizo());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, ((o.getFechamod()!=null)?( new java.sql.Date(o.getFechamod().getTime())):null));
				pp.setTime(i++, ((o.getHoramod()!=null)?( new java.sql.Time(o.getHoramod().getTime())):null));
				// The key values are bound last to fill the two placeholders of the WHERE clause
				// in UPDATE.
				pp.setInt(i++, o.getIdliquidacion());
				pp.setString(i++, o.getTabla());
				lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A JDBC update count is never negative, so every successful update swaps
				// lastQuery for the diff-only text. For example, if only litros went from 100.0 to
				// 120.0, the text sets just litros; if nothing changed, it is empty.
				if(key>=0){
					 lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by key and returns the rows removed: 0 when nothing matched, -1 on SQLException.
	 */
	public int remove(Reconocimiento_diesel o){
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTabla());
			lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Uses only idliquidacion and tabla from the argument. It returns a new entity built from the
	 * first matching row, or null when no row matches or an SQLException occurs. Reassigning o
	 * changes only the local variable, not the caller's object.
	 */
	public Reconocimiento_diesel find(Reconocimiento_diesel o){
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdliquidacion());
			pp.setString(i++, o.getTabla());
			lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Returns an empty list without querying when jb is null. The base SQL is jb.toString(). Any
	 * exception, including one thrown while mapping joins, is logged and makes the method return
	 * null instead of a partial list.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb==null){
			return new ArrayList<ModelMap>();
		}
		lastQuery="";
		ModelMap mm=null;
		List<ModelMap> list=new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// When the criteria carries values, " WHERE " is inserted before it. When the
				// values list is null or empty, the criteria text is appended as it stands, so it
				// must supply its own leading spacing and keywords.
				if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				}
			}
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values bind in list order from parameter 1, so their order must match the
					// placeholders in getPreparedCriteria.
					for(Object p: cb.getValuesList()){
						ps.setObject(i++, p);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery=jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				// Each row gets a fresh iterator over the join list starting at column index 1, so
				// the first Join's alias names this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null){
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	/**
	 * Applies the same WHERE rule as the join form, but to FIND_BY_BASE, and maps each row through
	 * getEntityFromRS. No matching rows give an empty list; an SQLException gives null.
	 */
	public List<Reconocimiento_diesel> findBy(CriteriaBuilder cb){
		lastQuery="";
		Reconocimiento_diesel o=null;
		List<Reconocimiento_diesel> list=new ArrayList<Reconocimiento_diesel>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}
			}
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object p: cb.getValuesList()){
						ps.setObject(i++, p);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery=FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				o=getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	/**
	 * A null criteria runs FIND_BY_BASE with no filter, so every row of the table is loaded.
	 */
	public List<Reconocimiento_diesel> findAll(){
		return findBy(null);
	}
	
	/**
	 * query is the SELECT COUNT prefix, and the criteria is attached by the same WHERE rule as
	 * findBy. The method returns column 1 of the first row, 0 if no row comes back, and -1 on
	 * SQLException.
	 */
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				}
			}
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object p: cb.getValuesList()){
						ps.setObject(i++, p);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery=query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery=query;
			}
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Counts with the table's own COUNT query; the no-argument overload below passes null to count
	 * every row.
	 */
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}
	
	public int getCount(){
		return getCount(null);
	}
	
	/**
	 * Reads the time from the database server instead of the local clock. It returns null if no
	 * row comes back or the query fails, and it leaves lastQuery unchanged.
	 */
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			java.util.Date o=rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
		
	/**
	 * Reads the row the cursor currently points to, by column name, so the caller must already
	 * have called next. Under JDBC, SQL NULL in an int or double column reads as 0. The result is
	 * null only when rs is null.
	 */
	public Reconocimiento_diesel getEntityFromRS(ResultSet rs) throws SQLException{
		Reconocimiento_diesel o = null;
		if(rs!=null){
			o = new Reconocimiento_diesel();
			o.setIdliquidacion(rs.getInt("idliquidacion"));
			o.setTabla(rs.getString("tabla"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setDeudasocio(rs.getDouble("deudasocio"));
			o.setLitros(rs.getDouble("litros"));
			o.setChequeoperador(rs.getDouble("chequeoperador"));
			o.setChequesocio(rs.getDouble("chequesocio"));
			o.setIdvale_operador(rs.getString("idvale_operador"));
			o.setIdvale_socio(rs.getString("idvale_socio"));
			o.setEstatus(rs.getInt("estatus"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdautorizo(rs.getInt("idautorizo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	/**
	 * Reads columns labeled alias.column. The alias comes from actual when a previous DAO in the
	 * chain passed this Join in; otherwise it comes from the next Join in the iterator. If another
	 * Join remains, the DAO class it names is taken from the injector and given the same iterator,
	 * so each DAO consumes one Join in list order. The last DAO creates the map, and each DAO adds
	 * its entity on the way back. For example, with joins a then b, this DAO reads a.*, b's DAO
	 * reads b.* and adds b, then a is added here.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc=null;
		Reconocimiento_diesel o=null;
		if(rs!=null&&join!=null){
			String alias = null;
			if(actual!=null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Reconocimiento_diesel();
			o.setIdliquidacion(rs.getInt(alias+".idliquidacion"));
			// index advances once per field, 16 per table, so the next DAO receives the column
			// position after this table; the reads themselves go by label.
			index++;
			o.setTabla(rs.getString(alias+".tabla"));
			index++;
			o.setIdunidad(rs.getInt(alias+".idunidad"));
			index++;
			o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
			index++;
			o.setDeudasocio(rs.getDouble(alias+".deudasocio"));
			index++;
			o.setLitros(rs.getDouble(alias+".litros"));
			index++;
			o.setChequeoperador(rs.getDouble(alias+".chequeoperador"));
			index++;
			o.setChequesocio(rs.getDouble(alias+".chequesocio"));
			index++;
			o.setIdvale_operador(rs.getString(alias+".idvale_operador"));
			index++;
			o.setIdvale_socio(rs.getString(alias+".idvale_socio"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setObservaciones(rs.getString(alias+".observaciones"));
			index++;
			o.setIdautorizo(rs.getInt(alias+".idautorizo"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null){
					// A join without a DAO class cannot be followed. The exception propagates up
					// to findBy, which logs it and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);			
		}
		return mc;
	}
		
	/**
	 * Builds text used only for lastQuery; it is never executed. Primitive fields are compared
	 * with !=, nullable strings with Objects.equals, and tabla with equals, which needs before's
	 * tabla to be non-null. Key values in the WHERE clause come from after. In edit the key
	 * columns normally match, because original was found by obj's own key.
	 */
	private String getShortUpdate(Reconocimiento_diesel before, Reconocimiento_diesel after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.reconocimiento_diesel SET ";
		if(before.getIdliquidacion()!=after.getIdliquidacion()){
			temp+="idliquidacion = ?, ";
			lista.add(after.getIdliquidacion());
		}
		if(!before.getTabla().equals(after.getTabla())){
			temp+="tabla = ?, ";
			lista.add(after.getTabla());
		}
		if(before.getIdunidad()!=after.getIdunidad()){
			temp+="idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if(before.getIdtipounidad()!=after.getIdtipounidad()){
			temp+="idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if(before.getDeudasocio()!=after.getDeudasocio()){
			temp+="deudasocio = ?, ";
			lista.add(after.getDeudasocio());
		}
		if(before.getLitros()!=after.getLitros()){
			temp+="litros = ?, ";
			lista.add(after.getLitros());
		}
		if(before.getChequeoperador()!=after.getChequeoperador()){
			temp+="chequeoperador = ?, ";
			lista.add(after.getChequeoperador());
		}
		if(before.getChequesocio()!=after.getChequesocio()){
			temp+="chequesocio = ?, ";
			lista.add(after.getChequesocio());
		}
		if(!Objects.equals(before.getIdvale_operador(), after.getIdvale_operador())){
			temp+="idvale_operador = ?, ";
			lista.add(after.getIdvale_operador());
		}
		if(!Objects.equals(before.getIdvale_socio(), after.getIdvale_socio())){
			temp+="idvale_socio = ?, ";
			lista.add(after.getIdvale_socio());
		}
		if(before.getEstatus()!=after.getEstatus()){
			temp+="estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
			temp+="observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getIdautorizo()!=after.getIdautorizo()){
			temp+="idautorizo = ?, ";
			lista.add(after.getIdautorizo());
		}
		if(before.getIdpersonal()!=after.getIdpersonal()){
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs from the new one. The second
		// covers a null old date with a non-null new one. When both are null, neither branch adds
		// the column.
		if(before.getFechamod()!=null&&!before.getFechamod().equals(after.getFechamod())){
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod()!=after.getFechamod()&&(before.getFechamod()==null||after.getFechamod()==null)){
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!=null&&!before.getHoramod().equals(after.getHoramod())){
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod()!=after.getHoramod()&&(before.getHoramod()==null||after.getHoramod()==null)){
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// If at least one column changed, the trailing ", " (two characters) is cut before the
		// WHERE is appended. If nothing changed, the prefix is untouched and an empty string is
		// returned.
		if(!temp.equals("UPDATE camiones.reconocimiento_diesel SET ")){
			temp = temp.substring(0,temp.length()-2);
			temp+=" WHERE idliquidacion = ? AND tabla = ?";
			lista.add(after.getIdliquidacion());
			lista.add(after.getTabla());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
				
}
