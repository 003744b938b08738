package syveto.dao.estibadores;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.estibadores.Valesestibador;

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

public class ValesestibadorDao implements GenericDao<Valesestibador>{
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM estibadores.valesestibador";
	private static final String FIND_BY_BASE = "SELECT * FROM estibadores.valesestibador";
	private static final String FIND_BY_ID = "SELECT * FROM estibadores.valesestibador "
			+ "WHERE idvale = ? "
			+ "AND idpersonal = ? "			
			+ "AND idoficina = ? ";
	
	
	
	/**
	 * VALUES is positional, so the binding order in create must follow the table's column order:
	 * idvale, idtipogasto, idpersonal, idoficina, importe, fecha, hora, status.
	 */
	private static final String INSERT = "INSERT INTO estibadores.valesestibador "
			+ "VALUES (?,?,?,?,?,?,?,?)";
				
	private static final String DELETE = "DELETE FROM estibadores.valesestibador "
			+ "WHERE idvale = ? "
			+ "AND idpersonal = ? "			
			+ "AND idoficina = ? ";
	
	/**
	 * The key columns idvale, idpersonal and idoficina appear only in WHERE, so edit can never
	 * change a key. Binding must set the five SET values first and then the three keys.
	 */
	private static final String UPDATE = "UPDATE estibadores.valesestibador SET "
			+ "idtipogasto = ?, "
			+ "importe = ?, "
			+ "fecha = ?, "
			+ "hora = ?, "
			+ "status = ? "
			+ "WHERE idvale = ? "
			+ "AND idpersonal = ? "			
			+ "AND idoficina = ?";


	/**
	 * 
	 * @param p Obtiene conexion de base de datos
	 *          syveto.core.Persistencia
	 */
	@Inject
	public ValesestibadorDao(Persistencia p, @Named("Server13") String server) {
		// Each method opens its own connection to this server through persistencia and closes it
		// in finally.
		this.persistencia = p;
		this.server = server;
	}
		
	public String getLastQuery(){
		return lastQuery;
	}
	/**
	 * 
	 * @param o Objeto a insertar en la base de datos,
	 * 		  todos los miembros deben tener valor, a excepcion de los 
	 * 		  campos con autoincrement para que trabaje correctamente.
	 *        syveto.model.estibadores.Valesestibador         
	 * @return un valor mayor a cero si se insert? correctamente,
	 *         0 o numero negativo si no se pudo realizar el INSERT.              
	 */
	@Override
	public long create(Valesestibador o) {
		// lastQuery is per instance and cleared at the start of every call. It holds the last
		// statement with its values inlined, for logging.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
						
			pp.setString(i++, o.getIdvale());
			pp.setInt(i++, o.getIdtipogasto());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getIdoficina());
			pp.setDouble(i++, o.getImporte());
			// The millisecond value is copied into a java.sql.Date (and java.sql.Time for hora). A
			// null field is sent as SQL null.
			pp.setDate( i++, o.getFecha()!= null? new Date(o.getFecha().getTime()) : null);
			pp.setTime( i++, o.getHora()!= null? new Time(o.getHora().getTime()) : null);
			pp.setInt(i++, o.getStatus());
			
			// lastQuery is set only after binding, so if prepareStatement fails, the log gets an
			// empty query text.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// This is the number of rows inserted, not a generated key. A SQLException gives -1.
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
	 * @param o Objeto con el nuevo valor que se quiere sobreescribir,
	 *		    modifica dentro de la base de datos la tabla que sea encuentre asociada con
	 *  	    dicho objeto segun su clase.
	 *		   syveto.model.estibadores.Valesestibador
	 * @return un valor mayor a cero si se update? correctamente,
	 *         0 o numero negativo si no se pudo realizar el update.        
	 */
	@Override
	public int edit(Valesestibador o) {
		lastQuery = "";
		// The current row is read first, both to refuse an edit of a missing key (returning -1
		// without running UPDATE) and to keep the old values for getShortUpdate. find also resets
		// lastQuery.
		Valesestibador original = find(o);
		if(original!=null){
			PreparedStatement ps = null;
			ResultSet rs = null;		 		
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);				
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				
				
				pp.setInt(i++, o.getIdtipogasto());
				pp.setDouble(i++, o.getImporte());
				pp.setDate( i++, o.getFecha()!= null? new Date(o.getFecha().getTime()) : null);
				pp.setTime( i++, o.getHora()!= null? new Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getStatus());
				pp.setString(i++, o.getIdvale());
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getIdoficina());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				
				// executeUpdate returns a row count, so after a normal run lastQuery holds the
				// short UPDATE, or "" when no column differs.
				if(key >= 0){
					//Compara objetos y devuelve un UPDATE reducido y con formato en una string
					lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else {
			return -1;
		}
	}
	
	/**
	 * @param o Objeto definido por el usuario para determinar que existe en la base de datos y suprimirlo de la misma,
	 *          se busca por idvale, idpersonal e idoficina.
	 *          syveto.model.estibadores.Valesestibador
	 *         
	 * @return un valor mayor a cero si se DELETE correctamente,
	 *         0 o numero negativo si no se pudo realizar el DELETE.              
	 */
	@Override
	public int remove(Valesestibador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		 		
		Connection conn = persistencia.connect(server);
		try {	
			ps = conn.prepareStatement(DELETE);				
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			
			pp.setString(i++, o.getIdvale());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getIdoficina());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			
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
	 * @param o Objeto definido por el usuario para determinar que existe en la base de datos y devolverlo,
	 *          se busca por idvale, idpersonal e idoficina.
	 *          syveto.model.estibadores.Valesestibador
	 *         
	 * @return un objeto encontrado o null si no se encontr?.                  
	 */
	@Override
	public Valesestibador find(Valesestibador o) {
		// Returns null both when no row matches and when the query fails. Only the first matching
		// row is read.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);			
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			
			
			pp.setString(i++, o.getIdvale());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getIdoficina());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();			
			if(!rs.next()){
				return null;
			}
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
	 * @param cb Objeto CriteriaBuilder que define las condiciones de la busqueda,
	 * 			implementado para generar sentencias SQL WHERE.
	 * 			Permitiendo definir en que campo se aplica la condicion,
	 * 			el valor a condicionar y que condicion tendr?,
	 * 			se puede implementar ORDER BY,GROUP BY,LIMIT y OFFSET.
	 * @param jb Objeto JoinBuilder que es un array de objetos join para generar sentencias SQL JOIN,
	 * 			los objetos join definen etiquetas,
	 * 			campos de una tabla que se unen con otra tabla, tipo de join, etc.
	 * 			Si este parametro es null se devuelve una lista vacia.       
	 * @return La tabla modelMap devuelta por la consulta de base de datos.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A null JoinBuilder gives an empty list, while any exception, including one from the join
		// chain, gives null. Callers must tell these two results apart.
		if(jb == null){
			return new ArrayList<>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// With no bound values, the criteria text is appended as it stands with no " WHERE ".
			// That text must then bring its own clauses, such as ORDER BY or LIMIT.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else{
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}		

			int i=1;
			if(cb!=null){
				if(cb.getValuesList() != null){
					// Values are bound in list order starting at 1, so they must match the order
					// of the "?" marks in the criteria.
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else {
				this.lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			
			
			while(rs.next()) {												
				// Each row gets a fresh iterator, so the first Join gives this DAO's alias and the
				// chain starts again from the first table.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/** 
	 * Busca en la base de datos y si lo encuentra regresa todos los objetos de la tabla que cumple con las condiciones,
	 * en caso de que se mande un CriteriaBuilder vacio o null se devuelve todos los campos de la tabla,
	 * si no se encuentra se devuelve un arraylist vacio.
	 * 
	 * @return List con la busqueda de la base de datos, arraylist vacio si no se encuentra.
	 * @param cb implementado para generar sentencias SQL WHERE.
	 * 			Permitiendo definir en que nombre del campo se aplica la condicion,
	 * 			el valor a condicionar y que condicion tendra.
	 */
	@Override
	public List<Valesestibador> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Valesestibador o = null;
		List<Valesestibador> list = new ArrayList<Valesestibador>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);	
			}else if(cb.getValuesList()==null||cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());	
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			
			int i=1;
			if(cb!=null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			
			while(rs.next()){												
				o = getEntityFromRS(rs);
				if(o != null) list.add(o); 
			}
			return list;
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
	 * 
	 * @return List con todos los elementos de la tabla asociada en la base de datos.
	 *         syveto.model.estibadores.Valesestibador
	 */
	@Override
	public List<Valesestibador> findAll() {
		// With null criteria, findBy runs the plain SELECT with no WHERE.
		return findBy(null);
	}
	
	/**
	 * Genera un count(nombre_columna) con una WHERE deternubadas por el CriteriaBuilder.   
	 * 
	 * @param cb CriteriaBuilder que define las condiciones de la busqueda
	 * @return el numero de elementos encontrado.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		// query is the full SELECT COUNT text supplied by the caller, and the criteria are
		// appended to it. Returns 0 when no row comes back and -1 on SQLException.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(query);	
			}else if(cb.getValuesList()==null||cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());	
			} else {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}

			int i=1;
			if(cb!=null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			
			
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Genera un count(nombre_columna) con una WHERE deternubadas por el CriteriaBuilder.   
	 * 
	 * @param cb CriteriaBuilder que define las condiciones de la busqueda
	 * @return el numero de elementos encontrado.
	 */
	@Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * Genera un count de todos los registros de la tabla.   
	 * 
	 * @return el numero de elementos encontrado.
	 */
	@Override
	public int getCount(){
		// With null criteria, the count covers every row of the table.
		return getCount(null);
	}
	
	/**
	 * 		Devuelve objeto Date con la fecha actual del sistema,
	 * segun la zona horaria que tenga la base de datos a la que se conecta.
	 * 
	 * @return Date null si no se pudo encontrar la fecha actual 
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;		 		
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database clock, not the JVM, and the Timestamp is returned
			// as a java.util.Date.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");			
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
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
	 *Conversion de datos de ResultSet a un objeto de entidad Valesestibador 
	 * con los datos obtenidos de la base de datos segun el tipo de dato.
	 * @param rs Objeto Bean RS
	 * @throws SQLException 		 
	 */		
	@Override
	public Valesestibador getEntityFromRS(ResultSet rs) throws SQLException{
		// Returns null only when rs is null. Otherwise it maps the current row by column name.
		Valesestibador o = null;
		if(rs != null){			
			o = new Valesestibador();
			
			o.setIdvale(rs.getString("idvale"));
			o.setIdtipogasto(rs.getInt("idtipogasto"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setImporte(rs.getDouble("importe"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setStatus(rs.getInt("status"));
			
			return o;
		}
		return null;
	}
	

	/**
	 *Conversion de datos de ResultSet a un mapa de objetos de entidad con los datos obtenidos de la base de datos segun el tipo de dato.
	 * @param rs Objeto Bean RS 
	 * @param index indice para recorrer registros en el resultset.
	 * @param join Iterador de la lista de objetos join que contiene parametros de las uniones de las tablas.          
	 * @return mapa con los objetos recuperados del resultset.
	 * @throws InstantiationException, IllegalAccessException, SQLException, SQLException 		 
	 */		
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		// Reads the columns by the "alias.column" label, so the query must select them under that
		// alias. The iterator is shared with the other DAOs in the join chain. Each call takes the
		// next Join, hands the rest to that join's DAO, and then adds its own model to the map
		// returned from further down the chain. Returns null when rs or join is null.
		ModelMap mc = null;
		Valesestibador o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			} else if(join.hasNext()){
				Join j = join.next();				
				alias = j.getAlias();
			}
			o = new Valesestibador();
			
			o.setIdvale(rs.getString(alias + ".idvale"));
			// index grows by one per column read, eight in all. It is only passed along, because
			// the columns here are read by name.
			index++;
			o.setIdtipogasto(rs.getInt(alias + ".idtipogasto"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setStatus(rs.getInt(alias + ".status"));
			index++;	
			if(join.hasNext()){								
				Join j = join.next();				
				GenericDao dao;
				if(j.getDao() != null){
					// The DAO for the next join comes from the injector by class, and it must also
					// implement getMapFromRS for the same result set.
					dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				} else {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {			
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
		
	/**
	 * Builds a logging-only UPDATE that lists just the columns that differ between before and
	 * after, with the values inlined. For example, if only importe and status changed, this gives
	 * "SET importe = ?, status = ? WHERE idvale = ? AND idpersonal = ? AND idoficina = ?" with
	 * five values. If no column differs, it returns "".
	 */
	private String getShortUpdate(Valesestibador before, Valesestibador after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE estibadores.valesestibador SET ";
		
		if(!before.getIdvale().equals(after.getIdvale())){
			temp = temp + "idvale = ?, ";
			lista.add(after.getIdvale());
		}
		
		if(before.getIdtipogasto() != after.getIdtipogasto()){
			temp = temp + "idtipogasto = ?, ";
			lista.add(after.getIdtipogasto());
		}
		
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp = temp + "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		
		// This compares the doubles exactly, so any difference in importe, however small, is
		// listed.
		if(before.getImporte() != after.getImporte()){
			temp = temp + "importe = ?, ";
			lista.add(after.getImporte());
		}
		
		// The first branch covers a set fecha that differs, including a later null. The second
		// covers a null fecha that becomes set. When both are null, nothing is added.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		} else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp = temp + "fecha = ?, ";
			lista.add(after.getFecha());
		}
		
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp = temp + "hora = ?, ";
			lista.add(after.getHora());
		} else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp = temp + "hora = ?, ";
			lista.add(after.getHora());
		}
		
		if(before.getStatus() != after.getStatus()){
			temp = temp + "status = ?, ";
			lista.add(after.getStatus());
		}
		
		if(!temp.equals("UPDATE estibadores.valesestibador SET ")){
			// Removes the trailing ", " left by the last SET column added.
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idvale = ? AND idpersonal = ? AND idoficina = ?";
			lista.add(after.getIdvale());
			lista.add(after.getIdpersonal());
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} 		
		return "";
	}
}
