package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Termino_seguimiento;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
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
 * Data access for seguromercancias.termino_seguimiento. Every call opens its own connection from
 * persistencia with server and closes it in finally. SQL errors are logged and reported as -1 or
 * null instead of being thrown. lastQuery holds the text of whichever call on this instance ran
 * last.
 */
public class Termino_seguimientoDao implements GenericDao<Termino_seguimiento> {
	
	protected Persistencia persistencia;
	// Referencia al string para conectarse a una base de datos
	protected String server;
	// Referencia a la última consulta realizada
	protected String lastQuery = "";
	
	/**
	 * Constructor
	 * @param persistencia: asigna la instancia de la clase que da la conexión a la base de datos
	 * @param server: asigna una cadena para conectarse a una base de datos
	 **/ 
	@Inject
	public Termino_seguimientoDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	// Definición de constantes para la construcción de querys
	private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.termino_seguimiento";
	private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.termino_seguimiento";
	private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.termino_seguimiento WHERE idtermino_seguimiento = ? ";
	/**
	 * Values go in table column order, with no column list, so create must bind all eight in that
	 * order.
	 */
	private static final String INSERT = "INSERT INTO seguromercancias.termino_seguimiento VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM seguromercancias.termino_seguimiento WHERE idtermino_seguimiento = ? ";
	private static final String UPDATE = "UPDATE seguromercancias.termino_seguimiento SET "+
			"idbitacora_entrega = ?, talon_termino = ?, tipo = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?"+
			" WHERE idtermino_seguimiento = ?";
	
	/**
	 * Create: Se obtiene una conexión a la base de datos para hacer un Insert a la tabla.
	 * Se construye el query de acuerdo al string de la constante INSERT.
	 * Utilizando la instancia PreparedStatement se establece el query del insert.
	 * Se ejecuta la consulta y se libera la memoria del server.
	 * @param o: variable que almacena el registro a mandar al query para insertar en la BD
	 **/ 
	public long create(Termino_seguimiento o){
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server);
		
		try{
			ps = conn.prepareStatement(Termino_seguimientoDao.INSERT);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdtermino_seguimiento());
			pp.setInt(i++, o.getIdbitacora_entrega());
			pp.setString(i++, o.getTalon_termino());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// The millisecond value is carried over into java.sql.Date and Time. A null date or
			// time is bound as null.
			pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()):null);
			
			lastQuery = DBUtils.getQueryFromprepareStatement(Termino_seguimientoDao.INSERT, pp.getParamLIst());
			// This is the affected row count, not a generated key, and it is 1 for a single-row
			// insert. SQLException yields -1.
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
	
	/**
	 * Edit: Busca el objeto en la base de datos, si el registro existe se realiza un Update a la tabla.
	 * Se construye el query de acuerdo al string de la constante UPDATE.
	 * Utilizando la instancia PreparedStatement se establece el query del Update.
	 * Se ejecuta la consulta y se libera la memoria del server.
	 * @param obj: variable que almacena el registro a mandar al query para hacer update en la BD
	 **/ 
	public int edit(Termino_seguimiento obj) {
		
		lastQuery = "";
		// find resets lastQuery, uses its own connection and returns the stored row that serves as
		// the "before" image. A missing row or a failed lookup makes edit return -1 without
		// running the UPDATE.
		Termino_seguimiento original = find(obj);
		
		if(original!=null){
			Termino_seguimiento o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null; 
			Connection conn = persistencia.connect(server);
			
				try{
					ps = conn.prepareStatement(Termino_seguimientoDao.UPDATE);

					PreparedParams pp = new PreparedParams(ps);
					int i = 1;
					
					pp.setInt(i++, o.getIdbitacora_entrega());
					pp.setString(i++, o.getTalon_termino());
					pp.setInt(i++, o.getTipo());
					pp.setInt(i++, o.getEstatus());
					pp.setInt(i++, o.getIdpersonal());
					pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
					pp.setTime(i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()):null);
					// The id is bound last because it fills the WHERE placeholder after the seven
					// SET columns.
					pp.setInt(i++, o.getIdtermino_seguimiento());
					
					lastQuery = DBUtils.getQueryFromprepareStatement(Termino_seguimientoDao.UPDATE, pp.getParamLIst());
					int key = ps.executeUpdate();
					// Any count from executeUpdate, 0 included, swaps the full UPDATE text for the
					// shorter one listing only the changed columns.
					if(key >= 0){
						lastQuery = getShortUpdate(original, o);
					}
					
					return key;
				}catch (SQLException ex) {
					LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
					return -1;
				} finally {
					DBUtils.close(rs);
					DBUtils.close(ps);
					DBUtils.close(conn);
				}
		}
		
		return -1;
	}
	
	/**
	 * Remove: Borra un registro de la tabla.
	 * Se construye el query de acuerdo al string de la constante DELETE.
	 * Utilizando la instancia PreparedStatement se establece el query borrado.
	 * Se ejecuta la consulta y se libera la memoria del server.
	 * @param o: variable que almacena el registro a mandar al query para borrarlo en la BD
	 **/ 
	public int remove(Termino_seguimiento o){
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null; 	
		Connection conn = persistencia.connect(server);
		
			try {	
				ps = conn.prepareStatement(Termino_seguimientoDao.DELETE);
				
				PreparedParams pp = new PreparedParams(ps);
			 	int i = 1;
				
			 	pp.setInt(i++, o.getIdtermino_seguimiento());
				
			 	lastQuery = DBUtils.getQueryFromprepareStatement(Termino_seguimientoDao.DELETE, pp.getParamLIst());
				int key = ps.executeUpdate();
				
				return key;
			} catch(SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
	}

	/**
	 * Find: Se obtiene una conexión a la base de datos para hacer un Select de un registro.
	 * Se construye el query de acuerdo al string de la constante FIND_BY_ID.
	 * Utilizando la instancia PreparedStatement se establece el query.
	 * Se ejecuta la consulta y se libera la memoria del server.
	 * @param o: variable que almacena el registro a mandar al query para hacer la consulta en la BD
	 **/ 
	public Termino_seguimiento find(Termino_seguimiento o) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server);
		
		try{
			ps = conn.prepareStatement(Termino_seguimientoDao.FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdtermino_seguimiento());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(Termino_seguimientoDao.FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			
			// No row with that id returns null, as does a SQL error.
			if (!rs.next()){
				return null;
			}
		
			// The passed object is not modified. A new instance built from the row is returned.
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
	
	/**
	 * FindBy con Join: Recibe un CriteriaBuilder y un JoinBuilder para ejecutar el query con filtros o sin ellos.
	 * Hace un Join en la consulta recibiendo clases Criteria.
	 * Utilizando la instancia PreparedStatement se establece el query.
	 * Se ejecuta la consulta y se libera la memoria del server.
	 * Retorna un listado del resultado de la consulta utilizando un ModelMap.
	 * @param cb: Criteria Builder para los filtros del query.
	 * @param jb: Join Builder para los join en el query.
	 **/ 
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without touching the database. Errors return
		// null, so callers must tell null from empty.
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server);
		try{
			// With no values, the criteria text is appended with no " WHERE ", so it must be empty
			// or bring its own clause. With values, " WHERE " is inserted before it.
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb == null){
				lastQuery = jb.toString();
			} else if(cb.getValuesList() != null){
				// Values are bound in list order to the ? marks of the prepared criteria, starting
				// at 1.
				Iterator it = cb.getValuesList().iterator();
				while(it.hasNext()){
					ps.setObject(i++, it.next());
				}
				lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			} else{
				lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
						
			rs = ps.executeQuery();
			int index = 1;
			
			while (rs.next()) {
				// Each row gets a fresh iterator over the joins, so every row walks the whole join
				// chain from the first join.
				mm = this.getMapFromRS(rs, index, jb.getJoinList().iterator(), null);
				if(mm != null){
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
	
	/**
	 * FindBy: Recibe un CriteriaBuilder para hacer una consulta con filtros o sin ellos.
	 * Utilizando la instancia PreparedStatement se establece el query.
	 * Se ejecuta la consulta y se libera la memoria del server.
	 * Retorna un listado de los registros encontrados llamando el método getEntityFromRS.
	 * @param cb: Criteria Builder para los filtros del query.
	 **/ 
	public List<Termino_seguimiento> findBy(CriteriaBuilder cb) {
		
		lastQuery = "";
		Termino_seguimiento o = null;
		List<Termino_seguimiento> list = new ArrayList<Termino_seguimiento>();
		PreparedStatement ps = null;
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server);
		
			try{
				if(cb==null){
					ps = conn.prepareStatement(Termino_seguimientoDao.FIND_BY_BASE);	
				}else if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(Termino_seguimientoDao.FIND_BY_BASE + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(Termino_seguimientoDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
				int i = 1;
				if(cb==null){					
					lastQuery = Termino_seguimientoDao.FIND_BY_BASE;
				}else if(cb.getValuesList()!=null){
					Iterator it = cb.getValuesList().iterator();
					while(it.hasNext()){
						ps.setObject(i++, it.next());
					}
					
					lastQuery = DBUtils.getQueryFromprepareStatement(Termino_seguimientoDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = Termino_seguimientoDao.FIND_BY_BASE + cb.getPreparedCriteria();
				}
				
				rs = ps.executeQuery();
				while (rs.next()) {
					o = getEntityFromRS(rs);
					if(o != null){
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

	/**
	 * FindAll: Retorna un listado de todos los registros que no tiene filtro el query.
	 **/ 
	public List<Termino_seguimiento> findAll() {
		// A null CriteriaBuilder runs FIND_BY_BASE with no filter.
		return findBy(null);
	}

	/**
	 * GetCount: Se obtiene una conexión a la base de datos para hacer un Select count del total de registros.
	 * Se construye el query de acuerdo al string de la constante 'query' y los filtros del criteriaBuilder.
	 * Utilizando la instancia PreparedStatement se establece el query.
	 * Se ejecuta la consulta, se libera la memoria del server y se retorna el total de registros.
	 **/ 
	public int getCount(CriteriaBuilder cb, String query) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null; 
		// Stays 0 when the query returns no row. SQL errors return -1.
		int rows = 0;
		Connection conn = persistencia.connect(server);
	
			try{
				if(cb==null){
					
					ps = conn.prepareStatement(query);
				}else if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
				
				int i = 1;
				
				if(cb==null){
					lastQuery = query;
				}else if(cb.getValuesList()!=null){
					Iterator it = cb.getValuesList().iterator();
					while(it.hasNext()){
						ps.setObject(i++, it.next());
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
				
				rs = ps.executeQuery();
				
				// Only the first column of the first row is read as the total.
				if(rs.next()){
					rows = rs.getInt(1);
				}
			}catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {		
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
	
		return rows;
		
	}

	/**
	 * GetCount: Envía el string constante a la consulta.
	 * Retorna el total de registros que cumplen con los filtros del criteriaBuilder.
	 **/ 
	public int getCount(CriteriaBuilder cb) {
		// GET_COUNT ends without a WHERE, so the criteria can be appended the same way as in
		// findBy.
		return getCount(cb, Termino_seguimientoDao.GET_COUNT);
	}

	/**
	 * GetCount: Retorna el total de registros que no tiene filtro el query.
	 **/ 
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * GetCurrentDate: Obtiene la fecha actual de la base de datos y la devuelve.
	 **/ 
	@Override
	public java.util.Date getCurrentDate() {
		
		PreparedStatement ps = null;
		ResultSet rs = null; 
		Connection conn = persistencia.connect(server);
		
		try{
			String QUERY = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(QUERY);

			rs = ps.executeQuery();
			
			if (!rs.next()){
				return null;
			}
		
			// Timestamp extends java.util.Date, so it is returned as is. It keeps the database
			// clock, not the JVM's.
			java.util.Date o = rs.getTimestamp(1);
			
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
	
	/**
	 * GetEntityFromRS: Transforma un resultado en un registro de la tabla.
	 * Recibe el resultset de una consulta y lo mapea a un registro.
	 * @param rs: resultset con el resultado de la consulta en el motor de la base de datos.
	 **/ 
	public Termino_seguimiento getEntityFromRS(ResultSet rs) throws SQLException {
		
		Termino_seguimiento o = null;
		
		// A null ResultSet gives null. The cursor must already be on a row.
		if (rs != null) {
			o = new Termino_seguimiento();
			o.setIdtermino_seguimiento(rs.getInt("idtermino_seguimiento"));
			o.setIdbitacora_entrega(rs.getInt("idbitacora_entrega"));
			o.setTalon_termino(rs.getString("talon_termino"));
			o.setTipo(rs.getInt("tipo"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			
			return o;
		}

		return null;
	}
	
	/**
	 * GetMapFromRS: Transforma un resultado en un registro con o sin join.
	 * Recibe el resultset de una consulta y lo mapea a un registro.
	 * Utiliza la clase Join para registrar información acerca del join.
	 * Se obtiene el alias en caso de ser una instrucción complicada.
	 * Se obtienen instancias de los dao dependiendo de los Joins.
	 * @param rs: resultset con el resultado de la consulta en el motor de la base de datos.
	 * @param index: indicador del index de la información en el resultSet.
	 * @param join: listado de Joins a evaluar.
	 * @param actual: objeto perteneciente al Join.
	 **/ 
	public ModelMap getMapFromRS(ResultSet rs, int index,
			Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {

		ModelMap mc = null;
		Termino_seguimiento o = null;

		if (rs != null && join != null) {

			Join j;
			String alias = null;
			// When called from a previous DAO in the chain, actual supplies the alias. Otherwise
			// the first join is consumed here, so the join list must not be empty.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				j = join.next();
				alias = j.getAlias();
			}

			o = new Termino_seguimiento();
			o.setIdtermino_seguimiento(rs.getInt(alias + "." + "idtermino_seguimiento"));
				// Columns are read by alias-qualified name. index only counts the eight columns
				// consumed and is handed to the next DAO.
				index ++;
			o.setIdbitacora_entrega(rs.getInt(alias + "." + "idbitacora_entrega"));
				index ++;
			o.setTalon_termino(rs.getString(alias + "." + "talon_termino"));
				index ++;
			o.setTipo(rs.getInt(alias + "." + "tipo"));
				index ++;
			o.setEstatus(rs.getInt(alias + "." + "estatus"));
				index ++;
			o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
				index ++;
			o.setFechamod(rs.getDate(alias + "." + "fechamod"));
				index ++;
			o.setHoramod(rs.getTime(alias + "." + "horamod"));
				index ++;

			// Each remaining join's DAO builds the map for the rest of the chain, and this entity
			// is added to it afterwards under its alias. The last DAO in the chain starts the
			// empty map.
			if(join.hasNext()){
				j = join.next();
				if(j.getDao() != null){
					// The join's DAO class is resolved through the injector, so it must be
					// bindable there.
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			
			mc.addModel(alias, o);
		}

		return mc;
	}
	
	/**
	 * GetShortUpdate: Obtiene "imagen" del registro antes de un update y uno despues del update.
	 * Compara ambos objetos y crea una consulta solamente con los atributos que fueron editados.
	 * @param before: imagen del registro antes de un update.
	 * @param after: imagen del registro despues de un update.
	 **/ 
	private String getShortUpdate(Termino_seguimiento before, Termino_seguimiento after) throws SQLException{
		
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE seguromercancias.termino_seguimiento SET ";
		
		// before was read by after's own id in edit, so this branch does not fire when called from
		// there.
		if(before.getIdtermino_seguimiento() != after.getIdtermino_seguimiento()){
			temp += "idtermino_seguimiento = ?, ";
			lista.add(after.getIdtermino_seguimiento());
		}
		if(before.getIdbitacora_entrega() != after.getIdbitacora_entrega()){
			temp += "idbitacora_entrega = ?, ";
			lista.add(after.getIdbitacora_entrega());
		}
		if(before.getTalon_termino().equals(after.getTalon_termino()) == false){
			temp += "talon_termino = ?, ";
			lista.add(after.getTalon_termino());
		}
		if(before.getTipo() != after.getTipo()){
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null before that differs, including an after that is null.
		// The else-if covers a null before with a non-null after. Both null counts as unchanged,
		// so 2024-01-05 to null is reported and null to null is not.
		if(before.getFechamod() != null && before.getFechamod().equals(after.getFechamod()) == false){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && before.getHoramod().equals(after.getHoramod()) == false){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		
		if(temp.equals("UPDATE seguromercancias.termino_seguimiento SET ") == false){
			// Drops the trailing ", " of the last column. If only tipo changed to 3 on id 7, the
			// result is "UPDATE seguromercancias.termino_seguimiento SET tipo = 3 WHERE
			// idtermino_seguimiento = 7".
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idtermino_seguimiento = ?";
			lista.add(after.getIdtermino_seguimiento());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// No column differs, so lastQuery ends up empty after a successful edit.
		return "";
	}

}
