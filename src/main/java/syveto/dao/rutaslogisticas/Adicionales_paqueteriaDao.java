/*
 * Maps rows of rutaslogisticas.adicionales_paqueteria to Adicionales_paqueteria objects and back.
 * Every operation opens its own connection to the injected server through Persistencia and closes
 * it in a finally block. Writes bind the twelve non-key columns in the order of the INSERT and
 * UPDATE texts. Reads rebuild the entity by plain column name or, for joined queries, by
 * alias-prefixed name, handing the rest of the row to the next join's DAO. Most operations reset
 * lastQuery and refill it with the statement text for logging and for getLastQuery; SQL errors are
 * logged and reported as -1 or null instead of being thrown.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Adicionales_paqueteria;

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

/**
 * Clase que implementa el patrón DAO para la tabla: rutaslogisticas.adicionales_paqueteria
 **/
public class Adicionales_paqueteriaDao implements GenericDao<Adicionales_paqueteria>{

	protected Persistencia persistencia;
	protected String server; 
	/**
	 * Instance state shared by every call on this DAO: each CRUD, search and count method resets
	 * it and then stores the statement text with its parameter values filled in by DBUtils;
	 * getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create sends the MySQL INSERT IGNORE form, so a row the database rejects is
	 * skipped without raising an SQLException; it starts false and changes only through setIGNORE.
	 */
	protected boolean IGNORE = false;
	private final static String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.adicionales_paqueteria";
	private final static String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.adicionales_paqueteria";
	private final static String FIND_BY_ID = "SELECT * FROM rutaslogisticas.adicionales_paqueteria WHERE id_adicional_paqueteria = ? ";
	/**
	 * With no column list, the twelve placeholders must follow the table's column order; the
	 * leading null fills the key column, whose value create then reads back from the generated
	 * keys.
	 */
	private final static String INSERT ="INSERT INTO rutaslogisticas.adicionales_paqueteria VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String INSERT_IGNORE ="INSERT IGNORE INTO rutaslogisticas.adicionales_paqueteria VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE ="DELETE FROM rutaslogisticas.adicionales_paqueteria WHERE id_adicional_paqueteria = ? ";
	/**
	 * The thirteenth placeholder is the key; getShortUpdate reuses the text up to "SET" as the
	 * prefix of its reduced statement.
	 */
	private final static String UPDATE ="UPDATE rutaslogisticas.adicionales_paqueteria SET destino = ?, tipo_unidad = ?, quimico = ?, hora_posicionamiento = ?, sucursal = ?, id_ruta = ?, estatus = ?, id_oficina = ?, id_personal = ?, fecha_mod = ?, hora_mod = ?, serie = ? WHERE id_adicional_paqueteria = ?";

	/**
	 * Constructor de la clase
	 * 
	 * @param persistencia Objeto Persistencia.
	 * @param server Nombre del servidor de base de datos.
	 */
	@Inject
	public Adicionales_paqueteriaDao (final Persistencia persistencia, @Named("Server23") final String server) {
		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false;
	}

	/**
	 * Metodo que obtiene el query utilizado en la ultima consulta
	 * 
	 * @return Query usado.
	 */
	public String getLastQuery(){
		return lastQuery;
	}

	@Override
	public long create(Adicionales_paqueteria o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
				
			
			//Asignar valores
			PreparedParams pp = new PreparedParams(ps);
			// JDBC parameters start at 1 and i moves on after each bind, so these calls must stay
			// in the same order as the table columns behind INSERT.
			int i = 1;
			pp.setString(i++, o.getDestino());
			pp.setInt(i++, o.getTipo_unidad());
			pp.setInt(i++, o.getQuimico());
			// Date-typed fields are narrowed to java.sql.Time or java.sql.Date from their
			// millisecond value; a null field is passed on as null instead of being converted.
			pp.setTime(i++, (o.getHora_posicionamiento() != null)? 
					new Time(o.getHora_posicionamiento().getTime()) : null);
			pp.setString(i++, o.getSucursal());
			pp.setInt(i++, o.getId_ruta());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getId_oficina());
			pp.setInt(i++, o.getId_personal());
			pp.setDate(i++, (o.getFecha_mod() != null)? 
					new Date(o.getFecha_mod().getTime()) : null);
			pp.setTime(i++, (o.getHora_mod() != null)? 
					new Time(o.getHora_mod().getTime()) : null);
			pp.setString(i++, o.getSerie());
			// lastQuery is built before execution so that, if executeUpdate fails, the log shows
			// the statement that was attempted.
			if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
				else
					lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			//Ejecutamos la insercion y obtenemos el ID de salida
			long key = ps.executeUpdate();
			// key first holds the affected row count; a generated key replaces it, so the caller
			// gets the new id, or 0 when an ignored insert adds no row and returns no key.
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			// -1 is the failure signal; a real generated key is never negative.
			return -1L;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Adicionales_paqueteria obj) {
		lastQuery = "";
		// The stored row is loaded first by obj's key; if there is none, edit returns -1 without
		// writing, and otherwise the stored copy is compared with obj after the update.
		Adicionales_paqueteria o , original = this.find(obj);
		//Verificar que exista:
		if (original != null){
			o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);

				//Asignar valores
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getDestino());
				pp.setInt(i++, o.getTipo_unidad());
				pp.setInt(i++, o.getQuimico());
				pp.setTime(i++, (o.getHora_posicionamiento() != null)? 
						new Time(o.getHora_posicionamiento().getTime()) : null);
				pp.setString(i++, o.getSucursal());
				pp.setInt(i++, o.getId_ruta());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getId_oficina());
				pp.setInt(i++, o.getId_personal());
				pp.setDate(i++, (o.getFecha_mod() != null)? 
						new Date(o.getFecha_mod().getTime()) : null);
				pp.setTime(i++, (o.getHora_mod() != null)? 
						new Time(o.getHora_mod().getTime()) : null);
				pp.setString(i++, o.getSerie());
				// The key goes last to fill the WHERE placeholder, the thirteenth position.
				pp.setInt(i++, o.getId_adicional_paqueteria());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, 
						pp.getParamLIst());
				//Ejecutamos la actualizacion y guardamos solo los campos cambiados
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after any successful update
				// lastQuery is replaced by a statement listing only the changed columns, or by ""
				// when nothing differs, even though the full UPDATE wrote every column.
				if(key >= 0)
					lastQuery = getShortUpdate(original,o);
				// Returns the affected row count from executeUpdate.
				return key;
			}
			catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
						Thread.currentThread().getStackTrace());
				return -1;
			}
			finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		else
			return -1;
	}

	@Override
	public int remove(Adicionales_paqueteria o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);

			//Asignar valores
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the key of o is read; every other field is ignored.
			pp.setInt(i++, o.getId_adicional_paqueteria());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, 
					pp.getParamLIst());
			//Ejecutamos el borrado
			int key = ps.executeUpdate();
			// 0 means no row had that key.
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Adicionales_paqueteria  find(Adicionales_paqueteria  o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);

			//Asignar valores
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the key is used; the other fields of o play no part in the lookup.
			pp.setInt(i++, o.getId_adicional_paqueteria());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			//Ejecutamos la consulta
			rs = ps.executeQuery();

			// No row gives null, and so does an SQLException, so a caller can't tell a missing row
			// from a failure by the result.
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
	{
		
		// The join builder supplies the whole SELECT, so without one there is nothing to run and
		// an empty list comes back.
		if(jb == null)
			return new ArrayList<>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		// The criteria are appended with " WHERE " only when they carry values; with no values
		// their text is appended directly, and with no builder the join SELECT runs alone.
		try{
			//Verificar el numero de parametros en caso de no tener no existe el where
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString()+ 
						cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + " WHERE " 
						+ cb.getPreparedCriteria());
			//Asignar valores del where si es el caso
			int i = 1;
			// Values are bound in list order from index 1, so they must match the placeholders of
			// getPreparedCriteria one for one.
			if (cb != null)
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " 
							+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			else
				lastQuery = jb.toString();
			//Ejecutamos la consulta
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row gets a fresh iterator over the join list, so the first join gives this
				// table's alias and getMapFromRS walks the remaining joins for that row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		}
		catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			// Any exception, including the RuntimeException getMapFromRS throws for a join without
			// a DAO class, is logged and turned into null.
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Adicionales_paqueteria> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Adicionales_paqueteria o = null;
		List<Adicionales_paqueteria> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// Same three-way choice as the join search, but on the plain SELECT of this table.
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE+ 
						cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " 
						+ cb.getPreparedCriteria());
			//Asignar valores
			int i = 1;
			if (cb != null)
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " 
							+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			else
				lastQuery = FIND_BY_BASE;
			//Ejecutamos la consulta
			rs = ps.executeQuery();
			while(rs.next()){
				// Columns are read by unqualified name, which works because FIND_BY_BASE selects
				// from this table alone.
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			// null on error, unlike the empty list returned when nothing matches.
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Adicionales_paqueteria> findAll() {
		// A null builder runs FIND_BY_BASE with no filter, so every row is loaded.
		return findBy(null);
	}

	/**
	 * query is the base statement supplied by the caller, such as GET_COUNT; only the first column
	 * of the first row is read as the count.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			//Verificar el numero de parametros en caso de no tener no existe el where
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + 
						cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query+ " WHERE " 
						+ cb.getPreparedCriteria());
			//Asignar valores del where si es el caso
			int i = 1;
			if (cb != null)
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " 
							+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			else
				lastQuery = query;
			//Ejecutamos la consulta
			rs = ps.executeQuery();
			// With no row the count stays 0; an SQLException gives -1.
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// Asks the database for its clock rather than using the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();

			if (!rs.next())
				return null;
			// A Timestamp is a java.util.Date, so it is returned without conversion.
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
					Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the row the cursor is already on, so the caller must have called next() first; null
	 * comes back only when rs itself is null.
	 */
	@Override
	public Adicionales_paqueteria getEntityFromRS(ResultSet rs) throws SQLException{
		Adicionales_paqueteria o = null;
		if (rs != null) {
			o = new Adicionales_paqueteria();

			o.setId_adicional_paqueteria(rs.getInt("id_adicional_paqueteria"));
			o.setDestino(rs.getString("destino"));
			o.setTipo_unidad(rs.getInt("tipo_unidad"));
			o.setQuimico(rs.getInt("quimico"));
			o.setHora_posicionamiento(rs.getTime("hora_posicionamiento"));
			o.setSucursal(rs.getString("sucursal"));
			o.setId_ruta(rs.getInt("id_ruta"));
			o.setEstatus(rs.getInt("estatus"));
			o.setId_oficina(rs.getString("id_oficina"));
			o.setId_personal(rs.getInt("id_personal"));
			o.setFecha_mod(rs.getDate("fecha_mod"));
			o.setHora_mod(rs.getTime("hora_mod"));
			o.setSerie(rs.getString("serie"));

			return o;
		}
		return null;
	}

	/**
	 * Builds this entity from alias-prefixed columns, then hands the same iterator to the next
	 * join's DAO so that each DAO consumes one entry. The last DAO in the chain creates the
	 * ModelMap, and each caller adds its own model as the calls return. If rs or join is null, the
	 * result is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Adicionales_paqueteria o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is set when another DAO calls in the chain; on the first call the alias comes
			// from the iterator instead, and if neither is available the alias stays null and the
			// column names begin with "null.".
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Adicionales_paqueteria();

			o.setId_adicional_paqueteria(rs.getInt(alias + ".id_adicional_paqueteria"));
			// index counts the thirteen columns read but is not used for lookup here, since every
			// read is by name; it is passed on to the next DAO, so a call starting at 1 passes 14.
			index++;
			o.setDestino(rs.getString(alias + ".destino"));
			index++;
			o.setTipo_unidad(rs.getInt(alias + ".tipo_unidad"));
			index++;
			o.setQuimico(rs.getInt(alias + ".quimico"));
			index++;
			o.setHora_posicionamiento(rs.getTime(alias + ".hora_posicionamiento"));
			index++;
			o.setSucursal(rs.getString(alias + ".sucursal"));
			index++;
			o.setId_ruta(rs.getInt(alias + ".id_ruta"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setId_oficina(rs.getString(alias + ".id_oficina"));
			index++;
			o.setId_personal(rs.getInt(alias + ".id_personal"));
			index++;
			o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
			index++;
			o.setHora_mod(rs.getTime(alias + ".hora_mod"));
			index++;
			o.setSerie(rs.getString(alias + ".serie"));
			index++;

			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The DAO class named by the Join is resolved through the Guice injector, and that
				// DAO's getMapFromRS takes over the rest of the row.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<>());
			// The model is added after the recursive call, so every alias along the chain lands in
			// the single map created at its end.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds the UPDATE text for changed columns only, with the values filled in, for use as
	 * lastQuery. The string fields destino, sucursal, id_oficina and serie must be non-null in
	 * before, because they are compared with equals on before.
	 */
	private String getShortUpdate(Adicionales_paqueteria before, Adicionales_paqueteria after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		// The prefix is "UPDATE rutaslogisticas.adicionales_paqueteria SET " and is rebuilt the
		// same way later to detect that no column was added.
		String temp = UPDATE.substring(0, UPDATE.lastIndexOf("SET")+3) + " ";
		// In edit, before was loaded by after's key, so this branch does not fire there.
		if(before.getId_adicional_paqueteria() != after.getId_adicional_paqueteria() ){
			temp += "id_adicional_paqueteria = ?, ";
			lista.add(after.getId_adicional_paqueteria());
		}
		if(!before.getDestino().equals(after.getDestino()) ){
			temp += "destino = ?, ";
			lista.add(after.getDestino());
		}
		if(before.getTipo_unidad() != after.getTipo_unidad() ){
			temp += "tipo_unidad = ?, ";
			lista.add(after.getTipo_unidad());
		}
		if(before.getQuimico() != after.getQuimico() ){
			temp += "quimico = ?, ";
			lista.add(after.getQuimico());
		}
		// A nullable field is included when before is set and not equal to after, which covers
		// after being null. The else-if catches before null with after set: null to 08:00 is
		// included, while both null is the same reference and is skipped.
		if(before.getHora_posicionamiento() != null && !before.getHora_posicionamiento().equals(after.getHora_posicionamiento())){
			temp += "hora_posicionamiento = ?, ";
			lista.add(after.getHora_posicionamiento());
		}
		else if( before.getHora_posicionamiento() != after.getHora_posicionamiento()  && (before.getHora_posicionamiento() == null || after.getHora_posicionamiento() == null)  ){
			temp += "hora_posicionamiento = ?, ";
			lista.add(after.getHora_posicionamiento());
		}
		if(!before.getSucursal().equals(after.getSucursal()) ){
			temp += "sucursal = ?, ";
			lista.add(after.getSucursal());
		}
		if(before.getId_ruta() != after.getId_ruta() ){
			temp += "id_ruta = ?, ";
			lista.add(after.getId_ruta());
		}
		if(before.getEstatus() != after.getEstatus() ){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(!before.getId_oficina().equals(after.getId_oficina()) ){
			temp += "id_oficina = ?, ";
			lista.add(after.getId_oficina());
		}
		if(before.getId_personal() != after.getId_personal() ){
			temp += "id_personal = ?, ";
			lista.add(after.getId_personal());
		}
		// Same two-branch null handling as hora_posicionamiento, here for the modification date.
		if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		else if( before.getFecha_mod() != after.getFecha_mod()  && (before.getFecha_mod() == null || after.getFecha_mod() == null)  ){
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		// Same handling again for the modification time.
		if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())){
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}
		else if( before.getHora_mod() != after.getHora_mod()  && (before.getHora_mod() == null || after.getHora_mod() == null)  ){
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}
		if(!before.getSerie().equals(after.getSerie()) ){
			temp += "serie = ?, ";
			lista.add(after.getSerie());
		}

		// If temp still equals the bare prefix, no column changed and "" is returned.
		if(!temp.equals(UPDATE.substring(0, UPDATE.lastIndexOf("SET")+3) + " ")){
			// Drops the trailing ", ", so "SET estatus = ?, " becomes "SET estatus = ?" before the
			// WHERE clause is added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_adicional_paqueteria = ?";
			// The key is appended last so it fills the WHERE placeholder after all the changed
			// values.
			lista.add(after.getId_adicional_paqueteria()); 
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects only later create calls on this instance.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}

}
