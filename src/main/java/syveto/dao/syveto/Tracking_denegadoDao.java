package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Tracking_denegado;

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
import java.util.Objects;
import java.util.logging.Level;

import static com.syveto.datautilsapi.db.DBUtils.close;
import static com.syveto.datautilsapi.log.LoggerUtils.printLog;

/**
 * DAO for syveto.tracking_denegado, whose rows are keyed by idusuario and idoficina. Every
 * method opens its own connection on server and closes it in finally. Failures are logged and
 * returned as -1 or null instead of being thrown.
 */
public class Tracking_denegadoDao implements GenericDao<Tracking_denegado>{
	
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";
	private final static String GET_COUNT = "SELECT COUNT(*) FROM syveto.tracking_denegado";
	private final static String FIND_BY_BASE = "SELECT * FROM syveto.tracking_denegado";
	private final static String FIND_BY_ID = "SELECT * FROM syveto.tracking_denegado WHERE idusuario = ? AND idoficina = ? ";
	/**
	 * There is no column list, so the six values bind in the table's column order. create sets
	 * idusuario, idoficina, fecha, hora, idpersonal and observaciones in that order.
	 */
	private final static String INSERT = "INSERT INTO syveto.tracking_denegado VALUES (?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM syveto.tracking_denegado WHERE idusuario = ? AND idoficina = ? ";
	/**
	 * The four SET values are bound first and the two key values last. edit binds them in that
	 * same order.
	 */
	private final static String UPDATE = "UPDATE syveto.tracking_denegado SET fecha = ?, hora = ?, idpersonal = ?, observaciones = ? WHERE idusuario = ? AND idoficina = ?";
	
	@Inject
	public Tracking_denegadoDao(Persistencia persistencia, @Named("Server23") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	/**
	 * Crea un nuevo registro para la entidad Tracking_denegado.
	 * @param o Tracking_denegado: Entidad a usar para crear el nuevo registro
	 * @return Valor de tipo long representando el número de registros 
	 * insertados en la base de datos. -1 en caso de error.
	 */
	@Override
	public long create(Tracking_denegado o) {
		// lastQuery is cleared first, so a failure before the statement text is built does not log
		// the previous call's query.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdusuario());
			pp.setString(i++, o.getIdoficina());
			// java.util.Date values are turned into java.sql.Date and Time by their millisecond
			// value. A null stays null.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getObservaciones());
			
			// The text is built before execution so that a failing executeUpdate logs the
			// statement with its values filled in.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// Despite its name, key holds the affected-row count, not a generated key.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			close(rs);
			close(ps);
			close(conn);
		}
	}
	
	/**
	 * Actualiza un registro existente para la entidad Tracking_denegado.
	 * @param obj Tracking_denegado: Entidad a usar para editar el registro existente
	 * @return Valor de tipo int representando el número de registros 
	 * editados en la base de datos. -1 en caso de error.
	 */
	@Override
	public int edit(Tracking_denegado obj) {
		lastQuery = "";
		// The current row is read first. If no row matches the key, or the read fails, the method
		// returns -1 without running the UPDATE. The row read here is also the before image for
		// getShortUpdate.
		Tracking_denegado original = find(obj);
		if(original != null){
			Tracking_denegado o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getObservaciones());
				
				pp.setInt(i++, o.getIdusuario());
				pp.setString(i++, o.getIdoficina());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				// After the update runs, the full statement in lastQuery is replaced by the
				// shorter one built from the changed columns.
				if(key >= 0) lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				close(rs);
				close(ps);
				close(conn);
			}
		}
		return -1;
	}
	
	/**
	 * Elimina el registro de la entidad Tracking_denegado.
	 * @param o Tracking_denegado: Se usara el id de la entidad para su 
	 * posterior eliminación.
	 * @return Valor de tipo int representando el número de registros 
	 * eliminados en la base de datos. -1 en caso de error.
	 */
	@Override
	public int remove(Tracking_denegado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdusuario());
			pp.setString(i++, o.getIdoficina());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			close(rs);
			close(ps);
			close(conn);
		}
	}
	
	/**
	 * Obtiene un registro especifico para la entidad Tracking_denegado.
	 * @param o Tracking_denegado: Se usara el id de la entidad para consultar 
	 * el registro.
	 * @return La entidad encontrada, o null si no existe o en caso de error.
	 */
	@Override
	public Tracking_denegado find(Tracking_denegado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdusuario());
			pp.setString(i++, o.getIdoficina());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			if (rs.next()) {
				// Only the first matching row is returned.
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			close(ps);
			close(rs);
			close(conn);
		}
	}
	
	/**
	 * Consulta para la entidad Tracking_denegado y sus respectivas relaciones. 
	 * Para esto se hace uso de 2 variables CriteriaBuilder y JoinBuilder.
	 * El objetivo de estas 2 variables es armar las cláusulas WHERE y JOIN 
	 * (respectivamente) que serán usadas en la consulta.
	 * @param cb CriteriaBuilder: Contiene las cláusulas que se aplicarán 
	 * sobre la entidad principal, así como también las clausulas que se 
	 * aplicaran a las relaciones con alguna otra entidad, si es el caso.
	 * @param jb JoinBuilder: Se encarga de decidir que relaciones se serán 
	 * incluidas en la consulta.
	 * @return Una List que contiene objetos de tipo ModelMap que en su 
	 * interior contienen cada entidad que fue solicitada en la consulta 
	 * acorde a la variable jb.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list before any connection is opened.
		if(jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				// With no criteria, jb.toString() is run as the whole statement.
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are values to bind. Otherwise the criteria
				// text is appended directly, so it must begin with its own separator.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values bind in list order from placeholder 1, so their order must follow the
					// ? marks in the criteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else lastQuery = jb.toString();
			
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row is mapped from column 1 with a fresh iterator, so the first Join of the
				// list supplies this entity's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			close(ps);
			close(rs);
			close(conn);
		}
	}
	
	/**
	 * Consulta para la entidad Tracking_denegado. Para esto se 
	 * hace uso de la variable CriteriaBuilder. El objetivo de 
	 * esta variable es armar las cláusulas WHERE que serán usadas en la 
	 * consulta.
	 * @param cb CriteriaBuilder: Contiene las cláusulas que se aplicarán 
	 * sobre la entidad Tracking_denegado.
	 * @return Una List que contiene objetos de tipo Tracking_denegado 
	 * que en su interior contienen la información solicitada en la consulta 
	 * acorde a la variable cb.
	 */
	@Override
	public List<Tracking_denegado> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tracking_denegado o = null;
		List<Tracking_denegado> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else lastQuery = FIND_BY_BASE;
			
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			close(ps);
			close(rs);
			close(conn);
		}
	}
	
	/**
	 * Obtiene todos los registros existentes para la entidad Tracking_denegado.
	 * @return Una List que contiene objetos de tipo Tracking_denegado 
	 * que en su interior contienen la información total de la tabla.
	 */
	@Override
	public List<Tracking_denegado> findAll() {
		// A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter.
		return findBy(null);
	}
	
	/**
	 * Acorde a la consulta recibida como parametro, se obtiene el total de 
	 * registros para la entidad Tracking_denegado y sus relaciones que cumplen 
	 * con el criterio de búsqueda.
	 * @param cb CriteriaBuilder: Contiene las cláusulas que se aplicarán 
	 * sobre la entidad Tracking_denegado.
	 * @param query String: Consulta a ser ejecutada en la base de datos.
	 * @return El número total de registros de acuerdo al criterio de búsqueda.
	 * -1 en caso de error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// rows stays 0 if the query returns no row.
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				// The query is used as given. With criteria, " WHERE " is appended, so the query
				// must not already contain a WHERE clause.
				ps = conn.prepareStatement(query);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else lastQuery = query + cb.getPreparedCriteria();
			}
			else lastQuery = query;
			
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			close(ps);
			close(rs);
			close(conn);
		}
	}
	
	/**
	 * Obtiene el total de registros acorde al criterio de búsqueda para la 
	 * entidad Tracking_denegado.
	 * @param cb CriteriaBuilder: Contiene las cláusulas que se aplicarán 
	 * sobre la entidad Tracking_denegado.
	 * @return El número total de registros de acuerdo al criterio de búsqueda.
	 * -1 en caso de error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * Obtiene el total de registros existentes para la entidad 
	 * Tracking_denegado.
	 * @return El número total de registros de la tabla. -1 en 
	 * caso de error.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Obtiene el tiempo actual de la base de datos.
	 * @return La fecha y hora actual de la base de datos.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database server, not from the JVM clock.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			close(ps);
			close(rs);
			close(conn);
		}
	}
	
	/**
	 * Convierte un registro de un ResultSet a una entidad Tracking_denegado.
	 * @param rs ResultSet: Registro de donde se obtendrán los datos.
	 * @return Una entidad con los datos correspondientes al registro 
	 * del ResultSet.
	 * @throws SQLException En caso de algún error con las columnas o 
	 * datos al obtener la información del ResultSet.
	 */
	@Override
	public Tracking_denegado getEntityFromRS(ResultSet rs) throws SQLException{
		Tracking_denegado o = null;
		// A null ResultSet yields null rather than an empty entity.
		if(rs != null){
			o = new Tracking_denegado();
			
			o.setIdusuario(rs.getInt("idusuario"));
			
			o.setIdoficina(rs.getString("idoficina"));
			
			o.setFecha(rs.getDate("fecha"));
			
			o.setHora(rs.getTime("hora"));
			
			o.setIdpersonal(rs.getInt("idpersonal"));
			
			o.setObservaciones(rs.getString("observaciones"));
			
			return o;
		}
		return null;
	}
	
	/**
	 * Convierte un registro de un ResultSet a un ModelMap.
	 * @param rs ResultSet: Registro de donde se obtendrán los datos.
	 * @param index int: Número de columna a partir de donde se iniciará 
	 * la conversión. Esto por si se realiza alguna recursividad.
	 * @param join Iterator: Un iterable que contiene todos los JOIN, esto
	 * se hace para poder obtener la información de las relaciones.
	 * @param actual Join: JOIN actualmente en uso, esto es útil si se realiza
	 * recursividad hacia alguna entidad.
	 * @return Un ModelMap que contiene la entidad que fue obtenida del ResultSet
	 * así como las relaciones que se hayan solicitado en el Iterator.
	 * @throws SQLException En caso de algún error con las columnas o 
	 * datos al obtener la información del ResultSet.
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		// Columns are read by the label alias.column, not by position. index still advances once
		// per column, so the next DAO in the chain starts six columns later: called with 1, it
		// passes 7. The alias comes from actual when given; otherwise the next Join is taken from
		// the shared iterator.
		ModelMap mc = null;
		Tracking_denegado o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null) alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Tracking_denegado();
			
			o.setIdusuario(rs.getInt(alias + ".idusuario"));	
			index++;
			
			o.setIdoficina(rs.getString(alias + ".idoficina"));	
			index++;
			
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));	
			index++;
			
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			
			// Each further Join hands the same iterator to its own DAO. The last DAO in the chain
			// creates the ModelMap, and each level adds its entity under its alias as the calls
			// return.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null){
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
				else throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			else mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	@SuppressWarnings("unchecked")
	private String getShortUpdate(Tracking_denegado before, Tracking_denegado after) throws SQLException{
		ArrayList lista = new ArrayList();
		String temp = "UPDATE syveto.tracking_denegado SET ";
		if(before.getIdusuario() != after.getIdusuario()){
			temp += "idusuario = ?, ";
			lista.add(after.getIdusuario());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		// The first branch covers a non-null old value that changed, including to null. The else
		// branch covers a null old value with a new non-null one. Two nulls add nothing.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Objects.equals treats two null observaciones as equal and needs no null guard.
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
			
		if(!temp.equals("UPDATE syveto.tracking_denegado SET ")){
			// Drops the trailing ", " left by the last column added. For example, "SET hora = ?,
			// observaciones = ?, " becomes "SET hora = ?, observaciones = ?".
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idusuario = ? AND idoficina = ?";
			// The key values are appended last to match the order of the placeholders in the WHERE
			// clause.
			lista.add(after.getIdusuario());
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else{
			// An empty string means no column differs.
			return "";
		}
	}
}
