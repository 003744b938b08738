package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Circuitos_procesados;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for talones.circuitos_procesados. Each method opens its own connection on the injected
 * server and closes it in finally.
 */
public class Circuitos_procesadosDao implements GenericDao<Circuitos_procesados> {
//<editor-fold defaultstate="collapsed" desc="Vars">
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the last statement with its parameters filled in, used for logging. There is one
	 * field per instance, so each call overwrites it.
	 */
	protected String lastQuery = "";	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.circuitos_procesados";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.circuitos_procesados";
	private static final String FIND_BY_ID = "SELECT * FROM talones.circuitos_procesados WHERE idruta = ? AND serie = ? AND numero_semana = ? ";
	/**
	 * Positional VALUES list: create must bind in table column order: idruta, serie,
	 * numerocircuito, fecha_inicial, fecha_final, numero_semana.
	 */
	private static final String INSERT = "INSERT INTO talones.circuitos_procesados VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.circuitos_procesados WHERE idruta = ? AND serie = ? AND numero_semana = ? ";
	/**
	 * idruta, serie and numero_semana identify the row, so edit can never change them; they are
	 * only bound into the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE talones.circuitos_procesados SET numerocircuito = ?, fecha_inicial = ?, fecha_final = ? WHERE idruta = ? AND serie = ? AND numero_semana = ?";
//</editor-fold>
	@Inject
	public Circuitos_procesadosDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}    
	public String getLastQuery () {
		return this.lastQuery;
	}
	/**
	* Inserta una nueva entrada en base de datos.
	* @param o Objeto a insertar.
	* @return Número de filas insertadas o -1 en caso de error.
	*/   
	@Override
	public long create(Circuitos_procesados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setString(i++, o.getSerie());
			pp.setInt(i++, o.getNumerocircuito());
			// java.util.Date is converted to java.sql.Date, which keeps only the date part. A null
			// date is bound as SQL NULL.
			pp.setDate(i++, (o.getFecha_inicial() != null ? new Date(o.getFecha_inicial().getTime()) : null));
			pp.setDate(i++, (o.getFecha_final() != null ? new Date(o.getFecha_final().getTime()) : null));
			pp.setInt(i++, o.getNumero_semana());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate gives the number of rows inserted, not a generated key.
			long key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} 
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}	   
	/**
	* Actualiza una entrada en base de datos.
	* @param obj Objeto actualizado.
	* @return Número de filas actualizadas o -1 en caso de error.
	*/   
	@Override
	public int edit(Circuitos_procesados obj) {
		lastQuery = "";
		// The current row is read first so the logged statement can list only the changed columns.
		// If no row matches the key, nothing is updated and -1 is returned.
		Circuitos_procesados original = find(obj);
		if (original != null) {
			Circuitos_procesados o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getNumerocircuito());
				pp.setDate(i++, (o.getFecha_inicial() != null ? new Date(o.getFecha_inicial().getTime()) : null));
				pp.setDate(i++, (o.getFecha_final() != null ? new Date(o.getFecha_final().getTime()) : null));
				pp.setInt(i++, o.getIdruta());
				pp.setString(i++, o.getSerie());
				pp.setInt(i++, o.getNumero_semana());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is replaced by the short form from getShortUpdate, which is
				// empty when no column changed.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			} 
			catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	* Elimina una entrada de la base de datos.
	* @param o Objeto a eliminar.
	* @return Número de filas eliminadas o -1 en caso de error.
	*/   
	@Override
	public int remove(Circuitos_procesados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setString(i++, o.getSerie());
			pp.setInt(i++, o.getNumero_semana());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} 
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}	   
	/**
	* Recupera los datos de un elemento por su id.
	* @param o Objeto a consultar.
	* @return El objeto con los datos recuperados o null si no existe o en caso de error.
	*/   
	@Override
	public Circuitos_procesados find(Circuitos_procesados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setString(i++, o.getSerie());
			pp.setInt(i++, o.getNumero_semana());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is used. The result is null when there is no row or on
			// error.
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} 
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} 
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}	   
	/**
	* Metodo que regresa una lista ModelMap formada mediante un JoinBuilder.
	* @param cb CriteriaBuilder personalizado.
	* @param jb JoinBuilder personalizado.
	* @return List con los elementos de la tabla, vacía si jb es null o no se encuentra nada, null en caso de error.
	**/
	@Override 
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder gives an empty list without touching the database. On any error the
		// result is null, not an empty list.
		if (jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}
			else {
				// WHERE is added only when the criteria carry bound values. Otherwise the criteria
				// text is appended as it is and must bring its own leading space and clause.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
				else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		}
		catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} 
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	/**
	* Recupera una lista de elementos de base de datos a partir de un criteriaBuilder.
	* @param cb CriteriaBuilder personalizado.
	* @return Lista de objetos recuperados o null en caso de error.
	*/   
	@Override
	public List<Circuitos_procesados> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Circuitos_procesados o = null;
		List<Circuitos_procesados> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else {
				// Same WHERE rule as in the join version: a null cb reads every row of the table.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
				else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} 
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}	   
	/**
	* Consulta todos los datos de una tabla.
	*
	* @return Lista de objetos recuperados o null en caso de error.
	*/   
	@Override
	public List<Circuitos_procesados> findAll() {
		return findBy(null);
	}	   
	/**
	* Regresa un conteo de elementos con un query custom.
	*
	* @param cb Pasar un criteria builder personalizado, puede ser null.
	* @param query Cadena con un query personalizado.
	* @return Número de elementos en la tabla o -1 en caso de error.
	*/   
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			}
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
				else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// With no result row the count stays 0. Errors give -1.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} 
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} 
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}	   
	/**
	* Regresa un conteo de elementos de la tabla.
	*
	* @param cb Pasar un criteria builder personalizado, puede ser null.
	* @return Número de elementos en la tabla.
	*/   
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	/**
	* Regresa un conteo de elementos con un query normal.
	*
	* @return Número de elementos en la tabla.
	*/   
	@Override
	public int getCount() {
		return getCount(null);
	}	   
	/**
	* Consulta la fecha actual de la base de datos.
	* @return La fecha actual de la base de datos o null en caso de error.
	*/   
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Time is taken from the database server, not from the JVM clock.
		String query = "SELECT CURRENT_TIMESTAMP";
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} 
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
		} 
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}   
	/**
	* Reconstruye el objeto apartir de un ResultSet.
	* @param rs ResultSet con el resultado de una consulta.
	* @return Objeto con los datos del ResultSet.
	* @throws SQLException Error de acceso a la base de datos.
	* */	
	@Override
	public Circuitos_procesados getEntityFromRS(ResultSet rs) throws SQLException {
		Circuitos_procesados o = null;
		if (rs != null) {
			o = new Circuitos_procesados();
			// getInt returns 0 for a NULL column, so a missing number reads as 0.
			o.setIdruta(rs.getInt("idruta"));
			o.setSerie(rs.getString("serie"));
			o.setNumerocircuito(rs.getInt("numerocircuito"));
			o.setFecha_inicial(rs.getDate("fecha_inicial"));
			o.setFecha_final(rs.getDate("fecha_final"));
			o.setNumero_semana(rs.getInt("numero_semana"));
			return o;
		}
		return null;
	}    
	/**
	* Funcion que regresa un objeto ModelMap a partir de un resultSet y un join.
	* @param rs ResultSet obtenido de la consulta en base de datos.
	* @param index Índice inicial para recuperar valores.
	* @param join Set con la información del join.
	* @param actual Join actual, puede ser null.
	* @return ModelMap con los objetos creados.
	* @exception SQLException Error al conectar con la DB. 
	* @exception InstantiationException Error al crear el dao. 
	* @exception IllegalAccessException Error al crear el dao.
	**/
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Circuitos_procesados o = null;
		if (rs != null && join != null) {
			String alias = null;
			// The alias comes from the join the caller already took from the shared iterator; only
			// the first call in the chain, with actual null, takes its own join from it.
			if (actual != null) {
				alias = actual.getAlias();
			}
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Circuitos_procesados();
			// Columns are read by alias-qualified label, so the index below is not used for
			// reading here; it only advances by six, one per column of this table, and is handed
			// to the next DAO in the chain.
			o.setIdruta(rs.getInt(alias + ".idruta"));
			index++;
			o.setSerie(rs.getString(alias + ".serie"));
			index++;
			o.setNumerocircuito(rs.getInt(alias + ".numerocircuito"));
			index++;
			o.setFecha_inicial(rs.getDate(alias + ".fecha_inicial"));
			index++;
			o.setFecha_final(rs.getDate(alias + ".fecha_final"));
			index++;
			o.setNumero_semana(rs.getInt(alias + ".numero_semana"));
			index++;
			// Each further join is taken from the same iterator and its DAO recurses. The last DAO
			// creates the ModelMap, and each level adds its model on the way back, so every joined
			// table ends up in one map keyed by alias.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else {
				mc = new ModelMap(new HashMap<String,Object>());
			}
			mc.addModel(alias, o);
			
		}
		return mc;
	}
	/**
	* Funcion que compara dos objetos de tipo Circuitos_procesados comparando los campos que han sido modificados
	* y devolviendo un query con solo los campos modificados.
	*
	* @param before Objeto original en base de datos.
	* @param after Objeto editado con los cambios.
	* @return Update query o cadena vacía si no hay cambios.
	* @exception SQLException Error parsear los datos.
	**/    
	private String getShortUpdate(Circuitos_procesados before, Circuitos_procesados after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.circuitos_procesados SET ";
		if (before.getIdruta() != after.getIdruta()) {
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}
		// serie of the stored row must not be null here, or equals throws.
		if (!before.getSerie().equals(after.getSerie())) {
			temp += "serie = ?, ";
			lista.add(after.getSerie());
		}
		if (before.getNumerocircuito() != after.getNumerocircuito()) {
			temp += "numerocircuito = ?, ";
			lista.add(after.getNumerocircuito());
		}
		// This branch covers a stored date that differs from the new one, including a new null.
		// The else branch covers only a null stored date with a non-null new one; two nulls add
		// nothing.
		if (before.getFecha_inicial() != null && !before.getFecha_inicial().equals(after.getFecha_inicial())) {
			temp += "fecha_inicial = ?, ";
			lista.add(after.getFecha_inicial());
		}
		else if (before.getFecha_inicial() != after.getFecha_inicial()) {
			if (before.getFecha_inicial() == null || after.getFecha_inicial() == null) {
				temp += "fecha_inicial = ?, ";
				lista.add(after.getFecha_inicial());
			}
		}
		if (before.getFecha_final() != null && !before.getFecha_final().equals(after.getFecha_final())) {
			temp += "fecha_final = ?, ";
			lista.add(after.getFecha_final());
		}
		else if (before.getFecha_final() != after.getFecha_final()) {
			if (before.getFecha_final() == null || after.getFecha_final() == null) {
				temp += "fecha_final = ?, ";
				lista.add(after.getFecha_final());
			}
		}
		if (before.getNumero_semana() != after.getNumero_semana()) {
			temp += "numero_semana = ?, ";
			lista.add(after.getNumero_semana());
		}
		if (!temp.equals("UPDATE talones.circuitos_procesados SET ")) {
			// Drops the trailing ", " left by the last column added. For example, "SET
			// numerocircuito = ?, " becomes "SET numerocircuito = ?".
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idruta = ? AND serie = ? AND numero_semana = ?";
			// The key values come from after. original was found by these same keys, so the key
			// columns above normally compare equal.
			lista.add(after.getIdruta());
			lista.add(after.getSerie());
			lista.add(after.getNumero_semana());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}	   

}
