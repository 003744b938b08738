package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Marcas;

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
 * Every method opens its own connection through persistencia for the configured server and closes
 * it in finally, so no connection outlives a single call.
 */
public class MarcasDao implements GenericDao<Marcas> {
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL text of the most recent call, with its parameters filled in, for logging. It
	 * is an instance field, so concurrent calls on one instance overwrite each other's value.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.marcas";
	private static final String FIND_BY_BASE = "SELECT * FROM siat.marcas";
	private static final String FIND_BY_ID = "SELECT * FROM siat.marcas WHERE idmarca = ? ";
	/**
	 * No column list is given, so the six parameters in create must follow the table's own column
	 * order: idmarca, nombre, estatus, idpersonal, fecha, hora.
	 */
	private static final String INSERT = "INSERT INTO siat.marcas VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.marcas WHERE idmarca = ? ";
	private static final String UPDATE = "UPDATE siat.marcas SET nombre = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idmarca = ?";	
	
	@Inject
	public MarcasDao(Persistencia persistencia, @Named("Server205") String server) {
		
		this.persistencia =	persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	* Inserta un registro en la base
	* @param o Marcas, es el objeto a insertar
	* @return long - El número de registros insertados
	**/
	@Override
	public long create(Marcas o) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdmarca());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			lastQuery	= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, not a generated key, so a successful
			// insert returns 1. On an SQLException the method logs it and returns -1.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}	
	
	/**
	* Cambia el registro en la base
	* @param obj Marcas, el objeto con los valores a cambiar
	* @return int - El número de registros modificados
	**/
	@Override
	public int edit(Marcas obj) {
		
		lastQuery = "";
		// The current row is loaded first, on its own connection, so the changed columns can be
		// diffed after the update. If no row has that idmarca, nothing is executed and -1 is
		// returned.
		Marcas original = find(obj);
		if (original != null) {
			Marcas o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				// idmarca is bound last because it fills the WHERE placeholder, after the five SET
				// columns.
				pp.setInt(i++, o.getIdmarca());
				lastQuery	= DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// After a successful update, lastQuery is replaced by the diffed statement,
					// which lists only the changed columns. If nothing changed, lastQuery becomes
					// "".
					lastQuery	= getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		
		return -1;
	}	
	
	/**
	* Elimina el registro de la base
	* @param o Marcas, el objeto con con los valores para eliminar (llave primaria)
	* @return int - El número de registros eliminados
	**/
	@Override
	public int remove(Marcas o) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdmarca());
			lastQuery	= DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}	
	
	/**
	* Busca los datos del registro en la base
	* @param o Marcas, el objeto con los los valores para encontrarlo (llave primaria)
	* @return Marcas - El objeto encontrado
	**/
	@Override
	public Marcas find(Marcas o) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
			
		try {				
			
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdmarca());
			lastQuery	= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;		
	}	
	
	/**
	* Busca una lista de registros de acuerdo a un JoinBuilder y a un CriteriaBuilder
	* @param JoinBuilder
	* @param CriteriaBuilder
	* @return List<ModelMap> - La lista de objetos dentro de ModelMap
	**/
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
	
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}		
			
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
		
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// With no bound values, the criteria text is appended without " WHERE ", so it
				// must carry its own leading clause or be empty. With values, " WHERE " is
				// inserted before it.
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()); 
				}
			}
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound positionally from 1, in list order, so they must match the
					// order of the ? marks in getPreparedCriteria().
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery	= DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery	= jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery	= jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				
				// Each row gets a fresh iterator over the join list, so the first join supplies
				// this DAO's alias on every row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			
			return list;
			
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;		
	}
	
	/**
	* Busca una lista de registros de acuerdo al CriteriaBuilder
	* @param CriteriaBuilder
	* @return List<Marcas> - La lista de objetos Marcas
	**/
	@Override
	public List<Marcas> findBy(CriteriaBuilder cb) {
	
		lastQuery = "";
		Marcas o = null;
		List<Marcas> list = new ArrayList<Marcas>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
		
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()); 
				}
			}
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery	= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery	= FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery	= FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			
			return list;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;		
	}	
	
	/**
	* Busca una lista de registros 
	* @return List<Marcas> - La lista de objetos Marcas
	**/
	@Override
	public List<Marcas> findAll() {
		
		return findBy(null);
	}	
	
	/**
	* Busca el número de registros de acuerdo al CriteriaBuilder
	* @param CriteriaBuilder
	* @return int - El número de registros
	**/
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
			
		
		try{				
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria()); 
				}
			}
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery	= DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery	= query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery	= query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return -1;		
	}	
	
	
	/**
	* Busca el número de registros de acuerdo al CriteriaBuilder
	* @param CriteriaBuilder
	* @return int - El número de registros
	**/
	@Override
	public int getCount(CriteriaBuilder cb) {
		
		return getCount(cb, GET_COUNT);
	}	
	
	/**
	* Busca el número de registros 
	* @return int - El número de registros
	**/
	@Override
	public int getCount() {
		
		return getCount(null);
	}	
	
	/**
	* Regresa la fecha actual
	* @return Date - La fecha actual
	**/	
	@Override
	public java.util.Date getCurrentDate() {
		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);
		
		try {
			// The timestamp comes from the database server's clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;		
	}
	
	/**
	* Regresa el objeto con los datos desde un ResultSet
	* @param ResultSet
	* @return Marcas - El objeto Marcas armado desde el ResultSet con todos los datos principales (sin ningún join) 
	**/
	@Override
	public Marcas getEntityFromRS(ResultSet rs) throws SQLException {
		
		Marcas	o = null;
		
		if (rs != null) {
			o = new Marcas();
			o.setIdmarca(rs.getInt("idmarca"));			
			o.setNombre(rs.getString("nombre"));			
			o.setEstatus(rs.getInt("estatus"));			
			o.setIdpersonal(rs.getInt("idpersonal"));			
			o.setFecha(rs.getDate("fecha"));			
			o.setHora(rs.getTime("hora"));			
			return o;
		}
		return null;		
	}
		
	/**
	* Regresa un objeto ModelMap desde un ResultSet
	* @param ResultSet
	* @param int is es el índice desde el cual se obtienen los datos
	* @param Iterator<Join> join es un iterador con los joins pendientes
	* @param Join actual es el join actual, del cual se toma el alias
	* @return ModelMap - El objeto Marcas armado desde el ResultSet con todos los joins (ModelMap) 
	* @throws SQLException
	* @throws InstantiationException
	* @throws IllegalAccessException	
	**/
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

		ModelMap mc = null;
		Marcas o = null;
		
		// Columns are read by the label "alias.column", so the join query must expose each column
		// under that name.
		if (rs != null && join != null) { 		   
		
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				// On the outer call there is no current join, so the first join in the iterator
				// supplies this entity's alias.
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}	
			}
			o = new Marcas();
			o.setIdmarca(rs.getInt(alias + ".idmarca"));					
			// index is not used for reading here. It advances by 6, once per column, so the next
			// DAO receives the position after this entity's columns; starting from 1 it passes 7.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));					
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));					
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));					
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));					
			index++;
			o.setHora(rs.getTime(alias + ".hora"));					
			index++;
			// The iterator is shared across the recursion. Each remaining join resolves its DAO
			// through the injector and continues the chain, and the last one creates the map.
			// Models are added as the calls return, so the deepest join is added first.
			if (join.hasNext()) {
				
				Join j = join.next();
				if (j.getDao() == null) {
					throw new java.lang.RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Último join: se crea el mapa vacío
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	* Arma el query de actualización solamente con los datos que cambiaron
	* @param before Marcas, el objeto con los datos originales
	* @param after Marcas, el objeto con los datos a guardar
	* @return String - El query todos con datos 
	**/
	private String getShortUpdate(Marcas before, Marcas after) throws SQLException {
		
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE siat.marcas SET ";
		// original was loaded by this same idmarca, so normally only the other columns can differ
		// here.
		if (before.getIdmarca() != after.getIdmarca()) {
			temp +=	"idmarca = ?, ";
			lista.add(after.getIdmarca());
		}
		
		if (!before.getNombre().equals(after.getNombre())) {
			temp +=	"nombre = ?, ";
			lista.add(after.getNombre());
		}
		
		if (before.getEstatus() != after.getEstatus()) {
			temp +=	"estatus = ?, ";
			lista.add(after.getEstatus());
		}
		
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp +=	"idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		
		// The two branches together record any change, including null to value and value to null.
		// When both values are null, nothing is recorded. Distinct but equal objects reach the
		// else branch, but its null check keeps them out.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp +=	"fecha = ?, ";
			lista.add(after.getFecha());
		} else {
			if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
				temp +=	"fecha = ?, ";
				lista.add(after.getFecha());
			}
		}
		
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp +=	"hora = ?, ";
			lista.add(after.getHora());
		} else {
			if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
				temp +=	"hora = ?, ";
				lista.add(after.getHora());
			}
		}
		
		if (!temp.equals("UPDATE siat.marcas SET ")) {
			// This strips the trailing ", " left by the last appended column. For example, "UPDATE
			// siat.marcas SET nombre = ?, " becomes "... SET nombre = ?" before the WHERE clause
			// is added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idmarca = ?";
			// The key value is added last to match the final ? in the WHERE clause.
			lista.add(after.getIdmarca());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		return "";
	}
	
}
