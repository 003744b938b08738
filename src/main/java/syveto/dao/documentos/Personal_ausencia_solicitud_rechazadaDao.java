/*
 * Reads and writes rows of the documentos.personal_ausencia_solicitud_rechazada table through
 * plain JDBC, mapping each row to and from a Personal_ausencia_solicitud_rechazada object. Each
 * method that runs SQL gets a connection from persistencia for the configured server, binds
 * values, executes, and closes the result set, statement and connection in a finally block. Before
 * executing, those methods (apart from getCurrentDate) store a readable copy of their statement in
 * lastQuery. On SQLException they log that text and return -1 or null instead of throwing. The
 * join variant of findBy builds each result row into a ModelMap by passing the row along a chain
 * of DAOs, one per Join. Both lastQuery and the IGNORE flag are per-instance state shared by every
 * call on the same object.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Personal_ausencia_solicitud_rechazada;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Personal_ausencia_solicitud_rechazadaDao implements GenericDao<Personal_ausencia_solicitud_rechazada>{

	/**
	 * Supplies a fresh connection for each data-access call; every method closes what it gets.
	 */
	protected Persistencia persistencia;

	/**
	 * Server name passed to persistencia.connect on every call.
	 */
	protected String server;

	/**
	 * Text of the statement most recently prepared by this instance; it is reset to empty at the
	 * start of most calls.
	 */
	protected String lastQuery = "";	

	/**
	 * When true, create uses INSERT_IGNORE instead of INSERT; the flag stays set for later calls
	 * until changed.
	 */
	protected boolean IGNORE = false;	

	private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.personal_ausencia_solicitud_rechazada";
	private static final String FIND_BY_BASE = "SELECT * FROM documentos.personal_ausencia_solicitud_rechazada";							  					
	private static final String FIND_BY_ID = "SELECT * FROM documentos.personal_ausencia_solicitud_rechazada WHERE id_personal_ausencia_solicitud_rechazada = ? ";
	/**
	 * The VALUES list has no column names, so the six values follow the table's column order: the
	 * leading null fills the id column and the five placeholders must be bound in the order used
	 * by create.
	 */
	private static final String INSERT = "INSERT INTO documentos.personal_ausencia_solicitud_rechazada VALUES (null,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.personal_ausencia_solicitud_rechazada VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM documentos.personal_ausencia_solicitud_rechazada WHERE id_personal_ausencia_solicitud_rechazada = ? ";
	/**
	 * Placeholder order is the five data columns and then the id, which is the order edit binds
	 * them in.
	 */
	private static final String UPDATE = "UPDATE documentos.personal_ausencia_solicitud_rechazada SET id_personal_ausencia_solicitud = ?, id_motivo_rechazo_tipo_solicitud_proceso = ?, fecha = ?, hora = ?, detalle = ? WHERE id_personal_ausencia_solicitud_rechazada = ?" ;	

	@Inject
	public Personal_ausencia_solicitud_rechazadaDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false;
	}

	/**
	 * After a failed call this holds the statement that was logged; after a successful edit it
	 * holds the shorter diff UPDATE, or an empty string when no column changed.
	 */
	public String getLastQuery(){
		return lastQuery;
	}

	@Override
	public long create(Personal_ausencia_solicitud_rechazada o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(isIGNORE()) ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			else ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_personal_ausencia_solicitud());
			pp.setInt(i++, o.getId_motivo_rechazo_tipo_solicitud_proceso());
			// java.util.Date values are copied into java.sql.Date and java.sql.Time for binding; a
			// null field is passed on as null.
			pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
			pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
			pp.setString(i++, o.getDetalle());

			// lastQuery is filled before execution so the catch block can log the full statement
			// with its values.
			if(isIGNORE()) lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// The affected-row count is kept as a fallback; if no generated-key row comes back,
			// that count is returned instead of an id, for example 1 for a single inserted row.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()) key = rs.getLong(1);

			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

			return -1L;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Personal_ausencia_solicitud_rechazada obj){
		lastQuery = "";
		// The current row is loaded first; getShortUpdate needs it to work out which columns
		// changed.
		Personal_ausencia_solicitud_rechazada original = find(obj);

		if(original != null){

			Personal_ausencia_solicitud_rechazada o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setInt(i++, o.getId_personal_ausencia_solicitud());
				pp.setInt(i++, o.getId_motivo_rechazo_tipo_solicitud_proceso());
				pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
				pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
				pp.setString(i++, o.getDetalle());


				pp.setInt(i++, o.getId_personal_ausencia_solicitud_rechazada());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();

				// A JDBC row count is never negative, so after any update that did not throw,
				// lastQuery is replaced with the diff. It becomes an empty string when nothing
				// changed.
				if(key >= 0) lastQuery = getShortUpdate(original, o);

				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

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
	public int remove(Personal_ausencia_solicitud_rechazada o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_personal_ausencia_solicitud_rechazada());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
			}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Personal_ausencia_solicitud_rechazada find(Personal_ausencia_solicitud_rechazada o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getId_personal_ausencia_solicitud_rechazada());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

			rs = ps.executeQuery();
			if(!rs.next()) return null;
			o = getEntityFromRS(rs);

			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null) return new ArrayList<>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// jb.toString() supplies the SELECT with its joins. When the criteria carry values, "
			// WHERE " is inserted before them; otherwise the criteria text is appended as it is.
			if(cb == null) ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Criteria values are bound positionally from 1, in list order, so they must
					// match the placeholder order in getPreparedCriteria.
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),  cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();

			while(rs.next()){
				// Each row gets a fresh iterator over the joins, so the DAO chain restarts at the
				// first join. A null map is skipped.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) list.add(mm);
			}

			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	@Override
	public List<Personal_ausencia_solicitud_rechazada> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Personal_ausencia_solicitud_rechazada o = null;
		List<Personal_ausencia_solicitud_rechazada> list = new ArrayList<Personal_ausencia_solicitud_rechazada>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),  cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null) list.add(o);
			}

			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	@Override
	public List<Personal_ausencia_solicitud_rechazada> findAll(){
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null) ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),  cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();

			if(rs.next()) rows = rs.getInt(1);

			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb){
		// Counts rows of this table using GET_COUNT as the base statement.
		return getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount(){
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) return null;
				java.util.Date o = rs.getTimestamp(1);

			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());

			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	@Override
	public Personal_ausencia_solicitud_rechazada getEntityFromRS(ResultSet rs) throws SQLException{
		Personal_ausencia_solicitud_rechazada o = null;
		if(rs != null){
			o = new Personal_ausencia_solicitud_rechazada();
			o.setId_personal_ausencia_solicitud_rechazada(rs.getInt("id_personal_ausencia_solicitud_rechazada"));
			o.setId_personal_ausencia_solicitud(rs.getInt("id_personal_ausencia_solicitud"));
			o.setId_motivo_rechazo_tipo_solicitud_proceso(rs.getInt("id_motivo_rechazo_tipo_solicitud_proceso"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setDetalle(rs.getString("detalle"));

			return o;
		}
		return null;

	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Personal_ausencia_solicitud_rechazada o = null;
		if(rs != null && join != null){
			String alias = null;
			// A non-null actual means a previous DAO already took this Join from the iterator;
			// otherwise this is the head of the chain and takes the first Join itself.
			if(actual != null) alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Personal_ausencia_solicitud_rechazada();
			// index rises by one for each of the six columns read and is passed on to the next
			// DAO.
			o.setId_personal_ausencia_solicitud_rechazada(rs.getInt(alias + ".id_personal_ausencia_solicitud_rechazada"));index++;
			o.setId_personal_ausencia_solicitud(rs.getInt(alias + ".id_personal_ausencia_solicitud"));index++;
			o.setId_motivo_rechazo_tipo_solicitud_proceso(rs.getInt(alias + ".id_motivo_rechazo_tipo_solicitud_proceso"));index++;
			o.setFecha(rs.getDate(alias + ".fecha"));index++;
			o.setHora(rs.getTime(alias + ".hora"));index++;
			o.setDetalle(rs.getString(alias + ".detalle"));index++;


			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next DAO class is resolved through the injector, so it gets its own
				// constructor-injected dependencies.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}



	/**
	 * Builds a readable UPDATE that lists only the columns whose values differ between before and
	 * after; it is used for lastQuery, not executed.
	 */
	private String getShortUpdate(Personal_ausencia_solicitud_rechazada before, Personal_ausencia_solicitud_rechazada after) throws SQLException{
		ArrayList <Object> lista = new ArrayList<Object> ();
		String temp = "UPDATE documentos.personal_ausencia_solicitud_rechazada SET ";

		if(before.getId_personal_ausencia_solicitud_rechazada() != after.getId_personal_ausencia_solicitud_rechazada()){
			temp += "id_personal_ausencia_solicitud_rechazada = ?, ";
			lista.add(after.getId_personal_ausencia_solicitud_rechazada());
		}

		if(before.getId_personal_ausencia_solicitud() != after.getId_personal_ausencia_solicitud()){
			temp += "id_personal_ausencia_solicitud = ?, ";
			lista.add(after.getId_personal_ausencia_solicitud());
		}

		if(before.getId_motivo_rechazo_tipo_solicitud_proceso() != after.getId_motivo_rechazo_tipo_solicitud_proceso()){
			temp += "id_motivo_rechazo_tipo_solicitud_proceso = ?, ";
			lista.add(after.getId_motivo_rechazo_tipo_solicitud_proceso());
		}

		// The first branch catches a change from a non-null date. The else branch catches null to
		// non-null, because the references differ and before is null. Both null gives no entry.
		if((before.getFecha() != null && !before.getFecha().equals(after.getFecha())) ){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() ){
			if(before.getFecha() == null || after.getFecha() == null ){
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
		}

		if((before.getHora() != null && !before.getHora().equals(after.getHora())) ){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else if(before.getHora() != after.getHora() ){
			if(before.getHora() == null || after.getHora() == null ){
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
		}

		// The same null-aware comparison as fecha and hora, in one expression: null to "x" and "x"
		// to null both count as changes.
		if(before.getDetalle() != null ? !before.getDetalle().equals(after.getDetalle()) : after.getDetalle() != null){
			temp += "detalle = ?, ";
			lista.add(after.getDetalle());
		}


		// If no column was appended, the text still equals the prefix and an empty string is
		// returned.
		if(!temp.equals("UPDATE documentos.personal_ausencia_solicitud_rechazada SET ")){
			// Drops the trailing ", ". For a change to detalle only, the result is "... SET
			// detalle = ? WHERE id_personal_ausencia_solicitud_rechazada = ?" with two values.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_personal_ausencia_solicitud_rechazada = ?";
			lista.add(after.getId_personal_ausencia_solicitud_rechazada());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";
	}

	public boolean isIGNORE(){
		return IGNORE;
	}

	/**
	 * Switches create between INSERT and INSERT_IGNORE for all later calls on this instance.
	 */
	public void setIGNORE(boolean IGNORE){
		this.IGNORE = IGNORE;
	}
}
