/*
 * Data access for the camiones.permisosgastos table. Each public method opens its own connection
 * through Persistencia for the injected server name, runs one statement and closes the statement,
 * result set and connection in finally. The positional bindings in create and edit must follow the
 * placeholder order of the SQL constants at the end of the class. SQLExceptions are logged with
 * the rendered query and turned into -1 or null, so callers must check return values instead of
 * catching. Every call except getCurrentDate and getLastQuery rewrites lastQuery, so read it right
 * after the call it belongs to.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Permisosgastos;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
*
* DAO de la tabla camiones.permisosgastos
* 
*/
public class PermisosgastosDao implements GenericDao<Permisosgastos> {


	/**
	 * Reset to "" at the start of each operation and set to the rendered SQL just before
	 * execution, so a failure is logged with the statement that failed; edit replaces it with a
	 * changes-only form on success.
	 */
	protected String lastQuery;
	protected Persistencia persistencia;
	/**
	 * Connection name handed to persistencia.connect on every call; injected under the name
	 * Server13.
	 */
	protected String server;
	
	@Inject
	public PermisosgastosDao(Persistencia persistencia, @Named("Server13") String server) {
		lastQuery = "";
		this.persistencia = persistencia;
		this.server = server;
	}


/**
* Ultima query ejecutada
* @return lastQuery 
*/
	public String getLastQuery() {
		return lastQuery;
	}

/**
* Crea una entidad 
* @param o 
* @return número de registros afectados, -1 en caso de error
*/
	public long create(Permisosgastos o) {
		// Binds all 17 fields, id_gasto first, because INSERT has no column list and depends on
		// the table's column order. The result of executeUpdate is a row count, typically 1, not a
		// generated key; -1 means an SQLException was logged.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getId_gasto());
			pp.setString(i++,o.getNombre());
			pp.setString(i++,o.getGenera());
			pp.setString(i++,o.getAplica());
			pp.setDouble(i++,o.getImportemax());
			pp.setString(i++,o.getTipoimporte());
			pp.setString(i++,o.getTiempo());
			pp.setInt(i++,o.getLimite());
			pp.setInt(i++,o.getCantidadlimite());
			pp.setString(i++,o.getTipo());
			pp.setInt(i++,o.getEstatus());
			pp.setDouble(i++,o.getImportemaxb());
			pp.setInt(i++,o.getVisible());
			pp.setInt(i++,o.getTotalvales());
			pp.setInt(i++,o.getGen_par());
			pp.setInt(i++,o.getOcupaguia());
			pp.setInt(i++,o.getReembolsable());
			// Rendered before executeUpdate so the log in the catch block shows the exact failing
			// insert.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1; 
				} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	}

/**
* Edita una entidad de acuerdo a su llave primaria
* @param obj 
* @return entero con el número de registros afectados
*/
	public int edit(Permisosgastos obj) {
		lastQuery = "";
		// Reads the stored row first, on its own connection; if no row matches id_gasto, or the
		// lookup fails, it returns -1 without running the update, and lastQuery is left holding
		// the lookup query.
		Permisosgastos original = find(obj);
		if(original!=null){
			Permisosgastos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try  {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++,o.getNombre());
				pp.setString(i++,o.getGenera());
				pp.setString(i++,o.getAplica());
				pp.setDouble(i++,o.getImportemax());
				pp.setString(i++,o.getTipoimporte());
				pp.setString(i++,o.getTiempo());
				pp.setInt(i++,o.getLimite());
				pp.setInt(i++,o.getCantidadlimite());
				pp.setString(i++,o.getTipo());
				pp.setInt(i++,o.getEstatus());
				pp.setDouble(i++,o.getImportemaxb());
				pp.setInt(i++,o.getVisible());
				pp.setInt(i++,o.getTotalvales());
				pp.setInt(i++,o.getGen_par());
				pp.setInt(i++,o.getOcupaguia());
				pp.setInt(i++,o.getReembolsable());
				// id_gasto is bound last because it fills the WHERE placeholder after the 16 SET
				// columns.
				pp.setInt(i++,o.getId_gasto());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery becomes a statement listing only the columns that differ
				// from the stored row; if nothing differs, getShortUpdate returns "" and lastQuery
				// ends empty.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
* Removes an entity 
* @param o 
* @return entero con el número de registros afectados
*/
	public int remove(Permisosgastos o) {
		// Only id_gasto is read from the argument; a missing row gives 0, not -1.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			 int i = 1;
			pp.setInt(i++,o.getId_gasto());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key  = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1; 
				} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

/**
* @param o 
* @return entidad de acuerdo a su llave primaria
*/
	public Permisosgastos find(Permisosgastos o) {
		// Only id_gasto is read from o, and a new entity built from the first matching row is
		// returned. Null means either no row or a logged SQLException, and the two cannot be told
		// apart here.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			 int i = 1;
			pp.setInt(i++,o.getId_gasto());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Returning inside try still runs finally, so resources are closed on the not-found
			// path too.
			if(!rs.next()) return null;
			o = getEntityFromRS(rs);
			return  o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null; 
				} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

/**
 * Builds the query from jb.toString() plus the criteria and returns one ModelMap per row. A null
 * jb gives an empty list without touching the database; any exception, including those thrown
 * while mapping joins, is logged and gives null.
 */
@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {		
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// With no bound values the criteria text is appended as it is, with no WHERE
				// keyword; with values " WHERE " is inserted. Example: values [5] and criteria
				// "id_gasto = ?" yield "<join sql> WHERE id_gasto = ?" with 5 bound at index 1.
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb == null){
				lastQuery = jb.toString();
			}else{
				if(cb.getValuesList() != null){
					// Values are bound in list order starting at parameter 1, so they must match
					// the order of the placeholders in the criteria.
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() +  cb.getPreparedCriteria();
				}
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row starts a fresh iterator over the join list at index 1, so the first
				// join's alias names this table's columns and later joins are handled by the
				// chained DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return  list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

/**
* @param cb 
* @return lista de entidades que cumplen con el criterio
*/
	public List<Permisosgastos> findBy(CriteriaBuilder cb) {
		// Same criteria handling as the join variant, but over SELECT * of this table alone; a
		// null cb returns every row, no matches give an empty list, and an SQLException gives
		// null.
		lastQuery = "";
		Permisosgastos o = null;
		List<Permisosgastos> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb == null){
				lastQuery = FIND_BY_BASE;
			}else{
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE +  cb.getPreparedCriteria();
				}
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return  list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

/**
* @return todos los registros de la tabla
*/
	public List<Permisosgastos> findAll() {
		return findBy(null);
	}

	/**
	 * query must return the count in its first column of the first row; no row gives 0 and an
	 * SQLException gives -1. Criteria are appended with the same WHERE rule as findBy.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb == null){
				lastQuery = query;
			}else{
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query +  cb.getPreparedCriteria();
				}
			}
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return  -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

/**
* @param cb 
* @return Número de registros que cumplen con el criterio 
*/
	public int getCount(CriteriaBuilder cb) {
		// Counts table rows matching cb using the COUNT(*) base query.
		return getCount(cb, GET_COUNT);
	}

/**
* @return Cantidad de registros en la tabla 
*/
	public int getCount() {
		// A null criteria counts the whole table.
		return getCount(null);
	}

/**
* @return CURRENT_TIMESTAMP en database
*/
	public Date getCurrentDate() {
		// Timestamp comes from the database clock, not the JVM's, and the call leaves lastQuery
		// unchanged; null means no row or a logged error.
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
			String query = "SELECT CURRENT_TIMESTAMP";
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			Date o = rs.getTimestamp(1);
			return  o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query,Thread.currentThread().getStackTrace());
			return null; 
				} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

/**
* @param rs ResultSet 
* @return entidad a partir de un ResultSet 
*/
	public Permisosgastos getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads the cursor's current row by column name, so the caller must already have called
		// next(). Under JDBC, SQL NULL comes back as 0 for the int and double columns and as null
		// for the string columns.
		Permisosgastos o = null;
		if(rs != null){
				o = new Permisosgastos();
			o.setId_gasto(rs.getInt("id_gasto"));
			o.setNombre(rs.getString("nombre"));
			o.setGenera(rs.getString("genera"));
			o.setAplica(rs.getString("aplica"));
			o.setImportemax(rs.getDouble("importemax"));
			o.setTipoimporte(rs.getString("tipoimporte"));
			o.setTiempo(rs.getString("tiempo"));
			o.setLimite(rs.getInt("limite"));
			o.setCantidadlimite(rs.getInt("cantidadlimite"));
			o.setTipo(rs.getString("tipo"));
			o.setEstatus(rs.getInt("estatus"));
			o.setImportemaxb(rs.getDouble("importemaxb"));
			o.setVisible(rs.getInt("visible"));
			o.setTotalvales(rs.getInt("totalvales"));
			o.setGen_par(rs.getInt("gen_par"));
			o.setOcupaguia(rs.getInt("ocupaguia"));
			o.setReembolsable(rs.getInt("reembolsable"));
			return o;
		}
		return null;
	}

/**
 * Maps one row of a join query into a ModelMap under an alias. When called first, actual is null
 * and the alias comes from the next join in the iterator; when chained, the previous DAO passes
 * the join it consumed. Columns are read by label "alias.column", so the SQL from JoinBuilder must
 * expose those labels. Null rs or join gives null.
 */
@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)  throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Permisosgastos o = null;
		if(rs != null && join != null ){
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Permisosgastos();
			o.setId_gasto(rs.getInt(alias + ".id_gasto"));
			// index counts the 17 columns this table contributes and is passed on to the next DAO;
			// entering with 1 hands on 18.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setGenera(rs.getString(alias + ".genera"));
			index++;
			o.setAplica(rs.getString(alias + ".aplica"));
			index++;
			o.setImportemax(rs.getDouble(alias + ".importemax"));
			index++;
			o.setTipoimporte(rs.getString(alias + ".tipoimporte"));
			index++;
			o.setTiempo(rs.getString(alias + ".tiempo"));
			index++;
			o.setLimite(rs.getInt(alias + ".limite"));
			index++;
			o.setCantidadlimite(rs.getInt(alias + ".cantidadlimite"));
			index++;
			o.setTipo(rs.getString(alias + ".tipo"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setImportemaxb(rs.getDouble(alias + ".importemaxb"));
			index++;
			o.setVisible(rs.getInt(alias + ".visible"));
			index++;
			o.setTotalvales(rs.getInt(alias + ".totalvales"));
			index++;
			o.setGen_par(rs.getInt(alias + ".gen_par"));
			index++;
			o.setOcupaguia(rs.getInt(alias + ".ocupaguia"));
			index++;
			o.setReembolsable(rs.getInt(alias + ".reembolsable"));
			index++;
			// Further joins are delegated to the DAO class named by the next join, resolved
			// through the Guice injector and sharing the same iterator, so each DAO consumes one
			// join. The last DAO in the chain creates the empty map that all of them fill.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			// Added after the recursive call so the single map from the end of the chain collects
			// every alias, this one last.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a logging form of an UPDATE with only the columns whose values differ between the
	 * stored and edited entity. Strings are compared with equals called on the stored value, and
	 * numbers with !=. Example: if only nombre and limite change, the result is "UPDATE
	 * camiones.permisosgastos SET nombre = ?, limite = ? WHERE id_gasto = ?" rendered with
	 * [nombre, limite, id_gasto].
	 */
	private String getShortUpdate(Permisosgastos before, Permisosgastos after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.permisosgastos SET ";
		if(before.getId_gasto() != after.getId_gasto()){
			temp += "id_gasto = ?, ";
			lista.add(after.getId_gasto());
		}
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(!before.getGenera().equals(after.getGenera())){
			temp += "genera = ?, ";
			lista.add(after.getGenera());
		}
		if(!before.getAplica().equals(after.getAplica())){
			temp += "aplica = ?, ";
			lista.add(after.getAplica());
		}
		if(before.getImportemax() != after.getImportemax()){
			temp += "importemax = ?, ";
			lista.add(after.getImportemax());
		}
		if(!before.getTipoimporte().equals(after.getTipoimporte())){
			temp += "tipoimporte = ?, ";
			lista.add(after.getTipoimporte());
		}
		if(!before.getTiempo().equals(after.getTiempo())){
			temp += "tiempo = ?, ";
			lista.add(after.getTiempo());
		}
		if(before.getLimite() != after.getLimite()){
			temp += "limite = ?, ";
			lista.add(after.getLimite());
		}
		if(before.getCantidadlimite() != after.getCantidadlimite()){
			temp += "cantidadlimite = ?, ";
			lista.add(after.getCantidadlimite());
		}
		if(!before.getTipo().equals(after.getTipo())){
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getImportemaxb() != after.getImportemaxb()){
			temp += "importemaxb = ?, ";
			lista.add(after.getImportemaxb());
		}
		if(before.getVisible() != after.getVisible()){
			temp += "visible = ?, ";
			lista.add(after.getVisible());
		}
		if(before.getTotalvales() != after.getTotalvales()){
			temp += "totalvales = ?, ";
			lista.add(after.getTotalvales());
		}
		if(before.getGen_par() != after.getGen_par()){
			temp += "gen_par = ?, ";
			lista.add(after.getGen_par());
		}
		if(before.getOcupaguia() != after.getOcupaguia()){
			temp += "ocupaguia = ?, ";
			lista.add(after.getOcupaguia());
		}
		if(before.getReembolsable() != after.getReembolsable()){
			temp += "reembolsable = ?, ";
			lista.add(after.getReembolsable());
		}

		// Equality with the bare prefix means no column was appended; in that case "" is returned.
		if(!temp.equals("UPDATE camiones.permisosgastos SET ")){
			// Drops the trailing ", " left by the last appended column before the WHERE clause is
			// added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_gasto = ?";
			// The id is appended last to fill the WHERE placeholder.
			lista.add(after.getId_gasto());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

	/**
	 * Base query for getCount(cb); the criteria are appended to it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.permisosgastos";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.permisosgastos";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.permisosgastos WHERE id_gasto = ? ";
	/**
	 * 17 placeholders in table column order, matched one to one by the bindings in create.
	 */
	private static final String INSERT = "INSERT INTO camiones.permisosgastos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.permisosgastos WHERE id_gasto = ? ";
	/**
	 * 16 SET placeholders followed by the id in WHERE, matching the binding order in edit.
	 */
	private static final String UPDATE = "UPDATE camiones.permisosgastos SET nombre = ?, genera = ?, aplica = ?, importemax = ?, tipoimporte = ?, tiempo = ?, limite = ?, cantidadlimite = ?, tipo = ?, estatus = ?, importemaxb = ?, visible = ?, totalvales = ?, gen_par = ?, ocupaguia = ?, reembolsable = ? WHERE id_gasto = ?";
}
