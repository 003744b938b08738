package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Solicitud_rechazada_remitente;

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

/**
 * Each public method opens its own connection from persistencia for the injected server name and
 * closes it in finally, so no connection or statement outlives a call.
 */
public class Solicitud_rechazada_remitenteDao implements GenericDao<Solicitud_rechazada_remitente>{

	//Used for debuging and test during develop on DB
	protected String lastQuery="";

	protected Persistencia persistencia;
	protected String server;
	/**
	 * When true, create uses INSERT IGNORE instead of INSERT. The flag is instance state, so it
	 * stays in force for every later create until it is reset.
	 */
	protected boolean IGNORE=false;

	/** Constructor con persistencia y nombre de servidor
	 * @param persistencia
	 * @param server
	 */
	
	@Inject
	public Solicitud_rechazada_remitenteDao(Persistencia persistencia , @Named("Server13") String server) {
		super();
		this.persistencia=persistencia;
		this.server=server;
		this.IGNORE=false;
	}

	/** Regresa la ultima query generada por el objeto
	 *  metodo util para debug o pruebas en copia de BD
	 * @return String con la ultima query a BD del objeto
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	private static final String GET_COUNT="SELECT COUNT(*) FROM documentos.solicitud_rechazada_remitente";

	private static final String FIND_BY_BASE="SELECT * FROM documentos.solicitud_rechazada_remitente";

	private static final String FIND_BY_ID="SELECT * FROM documentos.solicitud_rechazada_remitente WHERE id_solicitud_rechazada_remitente = ? ";

	/**
	 * The leading null lets the database assign the id. The five placeholders must follow the
	 * table's column order, which create binds as id_solicitud, motivo, fecha, hora, detalle.
	 */
	private static final String INSERT="INSERT INTO documentos.solicitud_rechazada_remitente VALUES (null,?,?,?,?,?)";
	
	private static final String INSERT_IGNORE="INSERT IGNORE INTO documentos.solicitud_rechazada_remitente VALUES (null,?,?,?,?,?)";

	private static final String DELETE="DELETE FROM documentos.solicitud_rechazada_remitente WHERE id_solicitud_rechazada_remitente = ? ";

	private static final String UPDATE="UPDATE documentos.solicitud_rechazada_remitente SET id_solicitud = ?, id_motivo_rechazo_tipo_solicitud_proceso = ?, fecha = ?, hora = ?, detalle = ? WHERE id_solicitud_rechazada_remitente = ?";

	/**  Crear un registro del objeto en la entidad solicitud_rechazada_remitente .
	 *   El metodo regresa un long con el id generado por el insert
	 *     -1 = Return Error
	 * @param o Objeto Solicitud_rechazada_remitente a insertar en BD
	 * @return <B>&Iacutendice:</B> de el id del registro creado
	 */
	@Override
	public long create(Solicitud_rechazada_remitente o){

		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			if(isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
			} else{
				ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			}
			PreparedParams pp=new PreparedParams(ps);

			int i=1;
			pp.setInt(i++, o.getId_solicitud());
			pp.setInt(i++, o.getId_motivo_rechazo_tipo_solicitud_proceso());
			// A null fecha or hora is bound as SQL NULL. Otherwise the value is rewrapped as
			// java.sql.Date or Time from the same millisecond value.
			pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
			pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);
			pp.setString(i++, o.getDetalle());
			if(isIGNORE()) {
				lastQuery=DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			} else{
				lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}

			// This first holds the affected-row count. If no generated key comes back, that count
			// is returned instead of an id, for example 0 when an ignored insert wrote nothing.
			long key = ps.executeUpdate();
			rs=ps.getGeneratedKeys();
			if (rs.next()){
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/** Actualiza un registro del objeto en la entidad solicitud_rechazada_remitente .
	 *  -1 = Return Error
	 * @param obj Objeto Solicitud_rechazada_remitente a actualizar en BD
	 * @return numero de registros actualizados
	 */
	@Override
	public int edit(Solicitud_rechazada_remitente obj){

		lastQuery="";
		// The current row is read before updating, both to return -1 when no row has this id and
		// to diff old against new values afterwards.
		Solicitud_rechazada_remitente original = find(obj);
		if(original!=null){
			Solicitud_rechazada_remitente o = obj;
			PreparedStatement ps=null;
			ResultSet rs=null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp=new PreparedParams(ps);

				int i=1;
				pp.setInt(i++, o.getId_solicitud());
				pp.setInt(i++, o.getId_motivo_rechazo_tipo_solicitud_proceso());
				pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
				pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);
				pp.setString(i++, o.getDetalle());
						// The id binds to the sixth placeholder, the WHERE clause, so it must stay
						// after the five SET values.
						pp.setInt(i++,o.getId_solicitud_rechazada_remitente());
				lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if(key>=0){					
					// After the update runs, lastQuery is replaced by a statement listing only the
					// columns that changed, or "" when none did.
					lastQuery= getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/** Eliminar un registro del objeto en la entidad solicitud_rechazada_remitente .
	 * @param o Objeto Solicitud_rechazada_remitente a eliminar de BD
	 * @return numero de registros eliminados; -1 en caso de error
	 */
	@Override
	public int remove(Solicitud_rechazada_remitente o){

		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp=new PreparedParams(ps);

			int i=1;
					pp.setInt(i++,o.getId_solicitud_rechazada_remitente());
			lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**  Busca un registro del objeto en la entidad solicitud_rechazada_remitente .
	 * @param o Objeto Solicitud_rechazada_remitente registro a buscar
	 * @return Objeto Solicitud_rechazada_remitente
	 */
	@Override
	public Solicitud_rechazada_remitente find(Solicitud_rechazada_remitente o){

		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp=new PreparedParams(ps);

			int i=1;
					pp.setInt(i++,o.getId_solicitud_rechazada_remitente());
			lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs=ps.executeQuery();
			if(!rs.next())
				return null;
			o=getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
		
	/** Busca registros del objeto Solicitud_rechazada_remitente en la entidades solicitud_rechazada_remitente .
	 * @param cb CriteriaBuilder objeto con criterios de busqueda; puede ser null para regresar todos los registros
	 * @param jb JoinBuilder objeto con los datos de los join de la busqueda y alias
	 * @return List de ModelMaps con los registros de la tabla solicitud_rechazada_remitente y los join que se pidieron en jb
	 */
	@Override
	public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){

		// A null JoinBuilder yields an empty list, while an exception yields null.
		if(jb == null)
			return new ArrayList<ModelMap>();

		lastQuery="";
		ModelMap mm = null;
		List<ModelMap> list=new ArrayList<ModelMap>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null)
				ps = conn.prepareStatement(jb.toString());
			else
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() +  cb.getPreparedCriteria());

			int i = 1;
			if(cb!=null)
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery=jb.toString() +  cb.getPreparedCriteria(); 
			else
				lastQuery=jb.toString();
			
			rs=ps.executeQuery();
			while(rs.next()){
				// Each row starts at column index 1 with actual null, so the first join in jb
				// supplies this table's alias.
				mm=getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}	
	}

	/** Busca registros del objeto Solicitud_rechazada_remitente en la entidad solicitud_rechazada_remitente .
	 * @param cb CriteriaBuilder objeto con criterios de busqueda; puede ser null para regresar todos los registros
	 * @return List con registros de la tabla solicitud_rechazada_remitente
	 */
	@Override
	public java.util.List<Solicitud_rechazada_remitente> findBy(CriteriaBuilder cb){

		lastQuery="";
		Solicitud_rechazada_remitente o = null;
		List<Solicitud_rechazada_remitente> list=new ArrayList<Solicitud_rechazada_remitente>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE +  cb.getPreparedCriteria());

			int i = 1;
			if(cb!=null)
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery=FIND_BY_BASE +  cb.getPreparedCriteria(); 
			else
				lastQuery=FIND_BY_BASE;
			rs=ps.executeQuery();
			while(rs.next()){
				o=getEntityFromRS(rs);
				if(o!=null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}	
	}
		
	/** Regresa todos los registros del objeto en la entidad solicitud_rechazada_remitente .
	 * @return List con todos los registros de la tabla solicitud_rechazada_remitente
	 */
	@Override
	public java.util.List<Solicitud_rechazada_remitente> findAll(){

		return findBy(null);
	}

	/** Regresa un conteo de todos los registros del objeto que esten en la entidad solicitud_rechazada_remitente , 
	 * de acuerdo al criterio de busqueda especificado con un CriteriaBuilder 
	 * @param cb CriteriaBuilder objeto con criterios de busqueda; si es null regresa todos los registros
	 * @param query String con el query base del conteo
	 * @return <b>&Iacutendice:</b> de registros totales de acuerdo al criterio de busqueda en el objeto CriteriaBuilder
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){

		lastQuery="";
		PreparedStatement ps=null;
		ResultSet rs=null;
		int rows=0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null)
				ps = conn.prepareStatement(query);
			else
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query +  cb.getPreparedCriteria());

			int i = 1;
			if(cb!=null)
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery=query +  cb.getPreparedCriteria(); 
			else
				lastQuery=query;
			rs=ps.executeQuery();
			// An empty result leaves rows at 0. An SQL error returns -1.
			if(rs.next())
				rows=rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/** Regresa un conteo de todos los registros del objeto que esten en la entidad solicitud_rechazada_remitente , 
	 * de acuerdo al criterio de busqueda especificado con un CriteriaBuilder 
	 * @param cb CriteriaBuilder objeto con criterios de busqueda; si es null regresa todos los registros
	 * @return <b>&Iacutendice:</b> de registros totales de acuerdo al criterio de busqueda en el objeto CriteriaBuilder
	 */
	@Override
	public int getCount(CriteriaBuilder cb){
		
		return getCount(cb,GET_COUNT);
	}

	/** Regresa un conteo de todos los registros del objeto que esten en la entidad solicitud_rechazada_remitente
	 * @return <b>&Iacutendice:</b> con el total de registros
	 */
	@Override
	public int getCount(){

		return getCount(null);
	}

	/** Regresar la hora de la base de datos
	 * @return Objeto java.util.Date 
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try{
			// The time comes from the database clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs=ps.executeQuery();
			if(!rs.next())
				return null;
			java.util.Date o=rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Solicitud_rechazada_remitente getEntityFromRS(ResultSet rs) throws SQLException{

		Solicitud_rechazada_remitente o=null;
		if(rs!=null){
			o=new Solicitud_rechazada_remitente();
					// This reads unqualified column names, so it only fits queries on this table
					// alone. getInt gives 0 for SQL NULL ids.
					o.setId_solicitud_rechazada_remitente(rs.getInt("id_solicitud_rechazada_remitente"));
			o.setId_solicitud(rs.getInt("id_solicitud"));
			o.setId_motivo_rechazo_tipo_solicitud_proceso(rs.getInt("id_motivo_rechazo_tipo_solicitud_proceso"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setDetalle(rs.getString("detalle"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index , Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {

		ModelMap mc = null;
		Solicitud_rechazada_remitente o=null;
		if(rs!=null && join != null){
			// If actual is null, the next join is consumed here to get this table's alias. Columns
			// are then read as "alias.column".
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			} else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o=new Solicitud_rechazada_remitente();
					o.setId_solicitud_rechazada_remitente(rs.getInt(alias + ".id_solicitud_rechazada_remitente"));
			// index advances once per column read, so a call starting at 1 hands 7 to the next DAO
			// in the chain.
			index++;
			o.setId_solicitud(rs.getInt(alias + ".id_solicitud"));
			index++;
			o.setId_motivo_rechazo_tipo_solicitud_proceso(rs.getInt(alias + ".id_motivo_rechazo_tipo_solicitud_proceso"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setDetalle(rs.getString(alias + ".detalle"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next join's DAO is resolved through the injector and recurses with the same
				// iterator. This table's model is then added to the map that the rest of the chain
				// returns.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} 
			else
				mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a display-only UPDATE holding just the changed fields. For example, if only detalle
	 * differs, the result is "UPDATE ... SET detalle = ? WHERE id_solicitud_rechazada_remitente =
	 * ?" filled with the new detalle and the id.
	 */
	private String getShortUpdate(Solicitud_rechazada_remitente before, Solicitud_rechazada_remitente after) throws SQLException{
		ArrayList<Object> lista=new ArrayList<Object>();
		String temp ="UPDATE documentos.solicitud_rechazada_remitente SET ";
		
		if(before.getId_solicitud_rechazada_remitente()!=after.getId_solicitud_rechazada_remitente()){
			temp+="id_solicitud_rechazada_remitente = ?, ";
			lista.add(after.getId_solicitud_rechazada_remitente());
		}
		
		if(before.getId_solicitud()!=after.getId_solicitud()){
			temp+="id_solicitud = ?, ";
			lista.add(after.getId_solicitud());
		}
		
		if(before.getId_motivo_rechazo_tipo_solicitud_proceso()!=after.getId_motivo_rechazo_tipo_solicitud_proceso()){
			temp+="id_motivo_rechazo_tipo_solicitud_proceso = ?, ";
			lista.add(after.getId_motivo_rechazo_tipo_solicitud_proceso());
		}
		
		// With before null, this is true only when after is non-null. With before non-null, it
		// relies on equals against after.
		if(before.getFecha() != null?!before.getFecha().equals(after.getFecha()):before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp+="fecha = ?, ";
			lista.add(after.getFecha());
		}
		
		if(before.getHora() != null?!before.getHora().equals(after.getHora()):before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp+="hora = ?, ";
			lista.add(after.getHora());
		}
		
		if(before.getDetalle() != null?!before.getDetalle().equals(after.getDetalle()):after.getDetalle() != null){
			temp+="detalle = ?, ";
			lista.add(after.getDetalle());
		}
		
		if(!temp.equals("UPDATE documentos.solicitud_rechazada_remitente SET ")){
			// This drops the trailing ", " left by the last appended column.
			temp=temp.substring(0,temp.length()-2);
			temp+=" WHERE id_solicitud_rechazada_remitente = ?";
			lista.add(after.getId_solicitud_rechazada_remitente());
			return DBUtils.getQueryFromprepareStatement(temp,lista );
		}
		// An empty string means no column differed.
		return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
