/*
 * Maps rows of the camiones.preliqsucursal table to Preliqsucursal objects and back through plain
 * JDBC, one connection per call obtained from Persistencia for the injected server name. Writes
 * bind every column in a fixed order that must match the SQL constants, reads map columns by name,
 * and the join path chains DAOs through getMapFromRS to build one ModelMap per row. Each public
 * call resets lastQuery and then stores the statement it ran with its values filled in, so callers
 * and the error log can see it. Failures are logged and turned into -1 or null rather than thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Preliqsucursal;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class PreliqsucursalDao implements GenericDao<Preliqsucursal>{
	/**
	 * Source of connections; each method opens its own and closes it in finally, so no connection
	 * outlives a call.
	 */
	protected Persistencia persistencia;
	/**
	 * Key passed to persistencia.connect; it is bound by Guice from the name given in the
	 * constructor annotation.
	 */
	protected String server;
	/**
	 * One value per instance, overwritten by every call; read it right after the call whose
	 * statement you want, and expect an empty string when a call fails before the statement is
	 * built.
	 */
	protected String lastQuery="";

	@Inject
	public PreliqsucursalDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia=persistencia;
		this.server=server;
	}

	public String getLastQuery(){
		return this.lastQuery;
	}

	private static final String GET_COUNT="SELECT COUNT(*) FROM camiones.preliqsucursal";
	private static final String FIND_BY_BASE="SELECT * FROM camiones.preliqsucursal";
	private static final String FIND_BY_ID="SELECT * FROM camiones.preliqsucursal WHERE idpreliqsucursal = ? ";
	/**
	 * Binds by position with no column list, so the 21 placeholders must follow the table's column
	 * order exactly as create sets them.
	 */
	private static final String INSERT="INSERT INTO camiones.preliqsucursal VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE="DELETE FROM camiones.preliqsucursal WHERE idpreliqsucursal = ? ";
	/**
	 * Twenty SET columns followed by the id in WHERE; edit binds in this exact order, so adding a
	 * column means changing both places.
	 */
	private static final String UPDATE="UPDATE camiones.preliqsucursal SET unidad = ?, tipounidad = ?, idoperador = ?, fechainicio = ?, fechafin = ?, liberacion = ?, bitacora = ?, ultimaliq = ?, dias = ?, flete = ?, kmts = ?, estatus = ?, observaciones = ?, idpersonal = ?, fechaentrada = ?, idturno = ?, fechaturno = ?, idpersonaturno = ?, viajeasignado = ?, identrada = ? WHERE idpreliqsucursal = ?";

	/**
	 * Returns the affected row count from executeUpdate, normally 1, and not a generated key; the
	 * id must already be set on o. Returns -1 on SQLException.
	 */
	public long create(Preliqsucursal o){
		this.lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn= persistencia.connect(server);
		try{
			ps= conn.prepareStatement(INSERT);
			PreparedParams pp= new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdpreliqsucursal());
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getTipounidad());
			pp.setInt(i++, o.getIdoperador());
			// Null dates stay SQL NULL; non-null ones become Timestamp to keep the time of day,
			// while ultimaliq below uses java.sql.Date.
			pp.setTimestamp(i++, (o.getFechainicio()!=null)?new Timestamp(o.getFechainicio().getTime()):null);
			pp.setTimestamp(i++, (o.getFechafin()!=null)?new Timestamp(o.getFechafin().getTime()):null);
			pp.setInt(i++, o.getLiberacion());
			pp.setInt(i++, o.getBitacora());
			pp.setDate(i++, (o.getUltimaliq()!=null)?new Date(o.getUltimaliq().getTime()):null);
			pp.setInt(i++, o.getDias());
			pp.setDouble(i++, o.getFlete());
			pp.setDouble(i++, o.getKmts());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			pp.setTimestamp(i++, (o.getFechaentrada()!=null)?new Timestamp(o.getFechaentrada().getTime()):null);
			pp.setInt(i++, o.getIdturno());
			pp.setTimestamp(i++, (o.getFechaturno()!=null)?new Timestamp(o.getFechaturno().getTime()):null);
			pp.setInt(i++, o.getIdpersonaturno());
			pp.setInt(i++, o.getViajeasignado());
			pp.setLong(i++, o.getIdentrada());
			// Built before executing so that the catch block can log the full statement if
			// execution fails.
			this.lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key=ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the stored row first; if none matches the id, nothing is written and -1 comes back,
	 * the same value used for an SQL error.
	 */
	public int edit(Preliqsucursal obj){
		this.lastQuery="";
		// find overwrites lastQuery, which is why it is set again below once the update is bound.
		Preliqsucursal original=this.find(obj);
		if(original!=null){
			Preliqsucursal o=obj;
			PreparedStatement ps=null;
			ResultSet rs=null;
			Connection conn= persistencia.connect(server);
			try{
				ps= conn.prepareStatement(UPDATE);
				PreparedParams pp=new PreparedParams(ps);
				int i=1;
				pp.setInt(i++, o.getUnidad());
				pp.setInt(i++, o.getTipounidad());
				pp.setInt(i++, o.getIdoperador());
				pp.setTimestamp(i++, (o.getFechainicio()!=null)?new Timestamp(o.getFechainicio().getTime()):null);
				pp.setTimestamp(i++, (o.getFechafin()!=null)?new Timestamp(o.getFechafin().getTime()):null);
				pp.setInt(i++, o.getLiberacion());
				pp.setInt(i++, o.getBitacora());
				pp.setDate(i++, (o.getUltimaliq()!=null)?new Date(o.getUltimaliq().getTime()):null);
				pp.setInt(i++, o.getDias());
				pp.setDouble(i++, o.getFlete());
				pp.setDouble(i++, o.getKmts());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setTimestamp(i++, (o.getFechaentrada()!=null)?new Timestamp(o.getFechaentrada().getTime()):null);
				pp.setInt(i++, o.getIdturno());
				pp.setTimestamp(i++, (o.getFechaturno()!=null)?new Timestamp(o.getFechaturno().getTime()):null);
				pp.setInt(i++, o.getIdpersonaturno());
				pp.setInt(i++, o.getViajeasignado());
				pp.setLong(i++, o.getIdentrada());
				// The id goes last because it fills the WHERE placeholder after the 20 SET values.
				pp.setLong(i++, o.getIdpreliqsucursal());
				this.lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key=ps.executeUpdate();
				// On success, the full statement is swapped for one listing only changed columns;
				// for example, if only kmts went from 10.0 to 12.5, lastQuery holds an update of
				// kmts alone with the id, and it is "" when nothing differed.
				if(key>=0)this.lastQuery=this.getShortUpdate(original, o);
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
	 * Deletes by id only, ignoring the other fields of o; returns the row count, so 0 means no row
	 * matched and -1 means an SQL error.
	 */
	public int remove(Preliqsucursal o){
		this.lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn= persistencia.connect(server);
		try{
			ps= conn.prepareStatement(DELETE);
			PreparedParams pp=new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdpreliqsucursal());
			this.lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key=ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the id of o is read; the result is a new object built from the row, or null when no row
	 * matches or the query fails.
	 */
	public Preliqsucursal find(Preliqsucursal o){
		this.lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn= persistencia.connect(server);
		try{
			ps= conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp=new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdpreliqsucursal());
			this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs=ps.executeQuery();
			if(!rs.next()) return null;
			o=getEntityFromRS(rs);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads rows of a join whose SELECT text comes from jb; a null jb gives an empty list, while
	 * any failure gives null, so callers must handle both.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb==null) return new ArrayList<ModelMap>();
		this.lastQuery="";
		ModelMap mm=null;
		List<ModelMap> list= new ArrayList<ModelMap>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn= persistencia.connect(server);
		try{
			// The WHERE keyword is only added when the criteria carry values; with no values the
			// criteria text is appended as is, and with no criteria the join runs unfiltered.
			if(cb==null) ps=conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			else ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			/*asignacion en los parametros en el estamento preparado para prevenir inyecciones sql*/
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values are bound in list order, so their order must match the placeholders
					// in the criteria text.
					for(Object value: cb.getValuesList()) ps.setObject(i++, value);
					this.lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery=jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery=jb.toString();
			}
			rs=ps.executeQuery();
			while(rs.next()){
				// A fresh iterator is taken per row because getMapFromRS consumes it while walking
				// the join chain, starting at column index 1.
				mm=getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null) list.add(mm);
			}
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * Same WHERE and binding rules as the join version, over the whole table; no matches give an
	 * empty list and an SQL error gives null.
	 */
	public List<Preliqsucursal> findBy(CriteriaBuilder cb){
		this.lastQuery="";
		Preliqsucursal o=null;
		List<Preliqsucursal> list= new ArrayList<Preliqsucursal>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn= persistencia.connect(server);
		try{
			if(cb==null) ps=conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			else ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			/*asignacion en los parametros en el estamento preparado para prevenir inyecciones sql*/
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList()) ps.setObject(i++, value);
					this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery=FIND_BY_BASE;
			}
			rs=ps.executeQuery();
			while(rs.next()){
				o=getEntityFromRS(rs);
				if(o!=null) list.add(o);
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	/**
	 * A null criteria selects every row with no WHERE clause.
	 */
	public List<Preliqsucursal> findAll(){
		return this.findBy(null);
	}

	/**
	 * query is expected to be a COUNT statement whose first column holds the number; an empty
	 * result gives 0 and an SQL error gives -1.
	 */
	public int getCount(CriteriaBuilder cb, String query){
		this.lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		int rows=0;
		Connection conn= persistencia.connect(server);
		try{
			if(cb==null) ps=conn.prepareStatement(query);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps=conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			else ps=conn.prepareStatement(query+cb.getPreparedCriteria());
			/*asignacion en los parametros en el estamento preparado para prevenir inyecciones sql*/
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList()) ps.setObject(i++, value);
					this.lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery=query+cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery=query;
			}
			rs=ps.executeQuery();
			if(rs.next()) rows=rs.getInt(1);
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table matching cb, or all rows when cb is null.
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	/**
	 * Asks the database for its clock rather than the JVM's; returns null on error and leaves
	 * lastQuery unchanged.
	 */
	public java.util.Date getCurrentDate(){
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn= persistencia.connect(server);
		try{
			ps= conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs=ps.executeQuery();
			if(!rs.next()) return null;
			java.util.Date o=rs.getTimestamp(1);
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

	/**
	 * Reads the row the cursor is already on, so the caller must call next first; by JDBC rules
	 * SQL NULL in numeric columns comes back as 0.
	 */
	public Preliqsucursal getEntityFromRS(ResultSet rs) throws SQLException{
		Preliqsucursal o=null;
		if(rs!=null){
			o= new Preliqsucursal();
			o.setIdpreliqsucursal(rs.getLong("idpreliqsucursal"));
			o.setUnidad(rs.getInt("unidad"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setFechainicio(rs.getTimestamp("fechainicio"));
			o.setFechafin(rs.getTimestamp("fechafin"));
			o.setLiberacion(rs.getInt("liberacion"));
			o.setBitacora(rs.getInt("bitacora"));
			o.setUltimaliq(rs.getDate("ultimaliq"));
			o.setDias(rs.getInt("dias"));
			o.setFlete(rs.getDouble("flete"));
			o.setKmts(rs.getDouble("kmts"));
			o.setEstatus(rs.getInt("estatus"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechaentrada(rs.getTimestamp("fechaentrada"));
			o.setIdturno(rs.getInt("idturno"));
			o.setFechaturno(rs.getTimestamp("fechaturno"));
			o.setIdpersonaturno(rs.getInt("idpersonaturno"));
			o.setViajeasignado(rs.getInt("viajeasignado"));
			o.setIdentrada(rs.getLong("identrada"));
			return o;
		}
		return null;
	}

	/*Metodo para obtener un render del objeto, para formar joins*/
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		// Each DAO in the chain reads its own table's columns, prefixed by its join alias, then
		// hands the same row and iterator to the next DAO; for joins a then b, the first call
		// takes a from the iterator, calls b's DAO with b as actual, b finds the iterator empty
		// and creates the map, adds b, and a is added on return.
		ModelMap mc=null;
		Preliqsucursal o=null;
		if(rs!=null && join!=null){
			String alias=null;
			// When called from another DAO the alias comes from actual, which that caller already
			// took from the iterator; only the first DAO pulls its own Join here.
			if(actual!=null) alias=actual.getAlias();
			else if(join.hasNext()){
				Join j=join.next();
				alias=j.getAlias();
			}
			o= new Preliqsucursal();
			o.setIdpreliqsucursal(rs.getLong(alias+".idpreliqsucursal"));
			// Tracks the column position; 21 columns are read, so a chain started at 1 passes 22
			// on to the next DAO, though reads here go by label, not by index.
			index++;
			o.setUnidad(rs.getInt(alias+".unidad"));
			index++;
			o.setTipounidad(rs.getInt(alias+".tipounidad"));
			index++;
			o.setIdoperador(rs.getInt(alias+".idoperador"));
			index++;
			o.setFechainicio(rs.getTimestamp(alias+".fechainicio"));
			index++;
			o.setFechafin(rs.getTimestamp(alias+".fechafin"));
			index++;
			o.setLiberacion(rs.getInt(alias+".liberacion"));
			index++;
			o.setBitacora(rs.getInt(alias+".bitacora"));
			index++;
			o.setUltimaliq(rs.getDate(alias+".ultimaliq"));
			index++;
			o.setDias(rs.getInt(alias+".dias"));
			index++;
			o.setFlete(rs.getDouble(alias+".flete"));
			index++;
			o.setKmts(rs.getDouble(alias+".kmts"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setObservaciones(rs.getString(alias+".observaciones"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechaentrada(rs.getTimestamp(alias+".fechaentrada"));
			index++;
			o.setIdturno(rs.getInt(alias+".idturno"));
			index++;
			o.setFechaturno(rs.getTimestamp(alias+".fechaturno"));
			index++;
			o.setIdpersonaturno(rs.getInt(alias+".idpersonaturno"));
			index++;
			o.setViajeasignado(rs.getInt(alias+".viajeasignado"));
			index++;
			o.setIdentrada(rs.getLong(alias+".identrada"));
			index++;
			if(join.hasNext()){
				Join j=join.next();
				if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next DAO class is obtained from the Guice injector, so it must be bound
				// there.
				GenericDao dao= (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc=dao.getMapFromRS(rs, index, join, j);
			}else{
				// The last DAO in the chain creates the map; every earlier DAO adds its model as
				// the recursion returns.
				mc=new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable update containing only fields whose values differ between the stored row
	 * and the new object, with values already filled in, for use as lastQuery.
	 */
	private String getShortUpdate(Preliqsucursal before, Preliqsucursal after) throws SQLException{
		ArrayList<Object> lista=new ArrayList<Object>();
		String temp ="UPDATE camiones.preliqsucursal SET ";
			// Primitive fields compare with !=, so any changed number, including the id, is
			// listed.
			if(before.getIdpreliqsucursal()!=after.getIdpreliqsucursal()){
				temp+="idpreliqsucursal = ?, ";
				lista.add(after.getIdpreliqsucursal());
			}
			if(before.getUnidad()!=after.getUnidad()){
				temp+="unidad = ?, ";
				lista.add(after.getUnidad());
			}
			if(before.getTipounidad()!=after.getTipounidad()){
				temp+="tipounidad = ?, ";
				lista.add(after.getTipounidad());
			}
			if(before.getIdoperador()!=after.getIdoperador()){
				temp+="idoperador = ?, ";
				lista.add(after.getIdoperador());
			}
			// The first branch covers a stored date that differs, including when the new one is
			// null; the else branch covers a stored null replaced by a value, since both-null
			// makes != false.
			if(before.getFechainicio()!=null && !before.getFechainicio().equals(after.getFechainicio())){
				temp+="fechainicio = ?, ";
				lista.add(after.getFechainicio());
			}else if(before.getFechainicio()!=after.getFechainicio() && (before.getFechainicio()==null || after.getFechainicio()==null)){
				temp+="fechainicio = ?, ";
				lista.add(after.getFechainicio());
			}
			if(before.getFechafin()!=null && !before.getFechafin().equals(after.getFechafin())){
				temp+="fechafin = ?, ";
				lista.add(after.getFechafin());
			}else if(before.getFechafin()!=after.getFechafin() && (before.getFechafin()==null || after.getFechafin()==null)){
				temp+="fechafin = ?, ";
				lista.add(after.getFechafin());
			}
			if(before.getLiberacion()!=after.getLiberacion()){
				temp+="liberacion = ?, ";
				lista.add(after.getLiberacion());
			}
			if(before.getBitacora()!=after.getBitacora()){
				temp+="bitacora = ?, ";
				lista.add(after.getBitacora());
			}
			if(before.getUltimaliq()!=null && !before.getUltimaliq().equals(after.getUltimaliq())){
				temp+="ultimaliq = ?, ";
				lista.add(after.getUltimaliq());
			}else if(before.getUltimaliq()!=after.getUltimaliq() && (before.getUltimaliq()==null || after.getUltimaliq()==null)){
				temp+="ultimaliq = ?, ";
				lista.add(after.getUltimaliq());
			}
			if(before.getDias()!=after.getDias()){
				temp+="dias = ?, ";
				lista.add(after.getDias());
			}
			if(before.getFlete()!=after.getFlete()){
				temp+="flete = ?, ";
				lista.add(after.getFlete());
			}
			if(before.getKmts()!=after.getKmts()){
				temp+="kmts = ?, ";
				lista.add(after.getKmts());
			}
			if(before.getEstatus()!=after.getEstatus()){
				temp+="estatus = ?, ";
				lista.add(after.getEstatus());
			}
			// Same null rules as the dates in one expression: equals when the old text exists,
			// otherwise a change only if the new text is non-null.
			if(before.getObservaciones()!=null ? !before.getObservaciones().equals(after.getObservaciones()) : after.getObservaciones()!=null){
				temp+="observaciones = ?, ";
				lista.add(after.getObservaciones());
			}
			if(before.getIdpersonal()!=after.getIdpersonal()){
				temp+="idpersonal = ?, ";
				lista.add(after.getIdpersonal());
			}
			if(before.getFechaentrada()!=null && !before.getFechaentrada().equals(after.getFechaentrada())){
				temp+="fechaentrada = ?, ";
				lista.add(after.getFechaentrada());
			}else if(before.getFechaentrada()!=after.getFechaentrada() && (before.getFechaentrada()==null || after.getFechaentrada()==null)){
				temp+="fechaentrada = ?, ";
				lista.add(after.getFechaentrada());
			}
			if(before.getIdturno()!=after.getIdturno()){
				temp+="idturno = ?, ";
				lista.add(after.getIdturno());
			}
			if(before.getFechaturno()!=null && !before.getFechaturno().equals(after.getFechaturno())){
				temp+="fechaturno = ?, ";
				lista.add(after.getFechaturno());
			}else if(before.getFechaturno()!=after.getFechaturno() && (before.getFechaturno()==null || after.getFechaturno()==null)){
				temp+="fechaturno = ?, ";
				lista.add(after.getFechaturno());
			}
			if(before.getIdpersonaturno()!=after.getIdpersonaturno()){
				temp+="idpersonaturno = ?, ";
				lista.add(after.getIdpersonaturno());
			}
			if(before.getViajeasignado()!=after.getViajeasignado()){
				temp+="viajeasignado = ?, ";
				lista.add(after.getViajeasignado());
			}
			if(before.getIdentrada()!=after.getIdentrada()){
				temp+="identrada = ?, ";
				lista.add(after.getIdentrada());
			}
		// Unchanged text means no field differed, so "" is returned instead of a malformed
		// statement.
		if(!temp.equals("UPDATE camiones.preliqsucursal SET ")){
			// Drops the trailing ", " left by the last listed column.
			temp=temp.substring(0, temp.length()-2);
			temp=temp+" WHERE idpreliqsucursal = ?";
			// Added last so it fills the WHERE placeholder after all the changed values.
			lista.add(after.getIdpreliqsucursal());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
