package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.TgMA;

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
 * DAO de las tablas talones.tg&lt;tabla&gt;
 * 
*/

public class TgMADao implements GenericDao<TgMA> {

	// Objeto de conexion a la base de datos
	protected Persistencia persistencia;
	/**
	 * This is injected under the name "Server23". Each operation opens its own connection with it
	 * and closes it in finally.
	 */
	protected String server;
	
	// Ultima consulta generada por el dao, sirve para comprobar que se ejecuto 
	protected String lastQuery = "";
	
	/**
	 * Null until setTabla is called; every method that builds a table name throws while it is
	 * null, except findBy(CriteriaBuilder, JoinBuilder) and getCurrentDate. tabla and lastQuery
	 * belong to the instance, so all calls on one instance share them.
	 */
	protected String tabla;

	/**************************************************
	 *             	   CONSULTAS SQL                  *
	 **************************************************/
	
	// El parametro #&tabla& se reemplaza por el valor de tabla al ocupar el dao
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tg#&tabla&#";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.tg#&tabla&#";
	private static final String FIND_BY_ID = "SELECT * FROM talones.tg#&tabla&# WHERE cla_talon = ? AND no_guia = ? ";
	/**
	 * There is no column list, so the parameter order must match the table's column order:
	 * cla_talon, no_guia, norenglon.
	 */
	private static final String INSERT = "INSERT INTO talones.tg#&tabla&# VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM talones.tg#&tabla&# WHERE cla_talon = ? AND no_guia = ? ";
	private static final String UPDATE = "UPDATE talones.tg#&tabla&# SET norenglon = ? WHERE cla_talon = ? AND no_guia = ?";

	@Inject
	public TgMADao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	public void setTabla(String tabla) {
		if (tabla == null || tabla.equals("")) {
			
			// A null or empty value becomes the literal "NULL", so the null checks below pass and
			// queries run against talones.tgNULL.
			this.tabla = "NULL";
		} else {
			this.tabla = tabla;
		}
	}
	
	/**
	 * Inserta un registro en la base de datos
	 * 
	 * @param Objeto a guardar en la base de datos
	 * @return cantidad de registros insertados o -1 en caso de error
	 */
	@Override
	public long create(TgMA o) {
		
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
		
		// Cleared first so that an error before the query string is built is logged with an empty
		// query rather than a stale one.
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
			
		try {
			// tabla is used as a regex replacement string, so any '$' or '\' in it is interpreted
			// rather than copied literally.
			ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
		
			pp.setString(i++, o.getCla_talon());
		
			pp.setString(i++, o.getNo_guia());
		
			pp.setInt(i++, o.getNorenglon());
		
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			
			// This is the affected row count from executeUpdate, not a generated key.
			long key  = ps.executeUpdate();
			
			return key;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
			return -1L; // Error devolver -1
			
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Aactualiza los valores de un registro
	 * 
	 * @param Objeto con la informacion a reemplazar en el registro de base de datos
	 * @return cantidad de registros modificados o -1 en caso de error o si no existe el registro
	 */
	@Override
	public int edit(TgMA obj) {
		
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
		
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		int key = -1;		
		// find resets and rewrites lastQuery. original is looked up by obj's own cla_talon and
		// no_guia, so both keys always match and only norenglon can differ.
		TgMA original = find(obj);
		
		if (original != null) {
			TgMA o = obj;
			 	 
			PreparedStatement ps = null;
			ResultSet rs = null;
			
			Connection conn = persistencia.connect(server);
					
			try {
				ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
		
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
			
				pp.setInt(i++, o.getNorenglon());
			
				// WHERE
				
				pp.setString(i++, o.getCla_talon());
				
				pp.setString(i++, o.getNo_guia());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());	
				
				key = ps.executeUpdate();
				
				// executeUpdate never returns a negative number, so after a successful update
				// lastQuery is always replaced by the short form. It becomes "" when nothing
				// changed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				
				return key;
					
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				
				return -1; // Error devolver -1
			
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else {
			// A missing row and an SQL error both return -1, so callers cannot tell them apart.
			return -1; // No se encontro el registro a editar
		}
	}
	
	/**
	 * Elimina un registro en la base de datos
	 * 
	 * @param objeto a elimiar de la base de datos
	 * @return cantidad de registros eliminados o -1 en caso de error
	 */
	@Override
	public int remove(TgMA o) {
		
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
		
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
		
			pp.setString(i++, o.getCla_talon());
			
			pp.setString(i++, o.getNo_guia());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			
			int key = ps.executeUpdate();
			
			return key;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
			return -1; // Error devolver -1
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Retorna el elemento que coincida con el argumento
	 * 
	 * @param objeto a buscar
	 * @return el elemento que se busco
	 */
	@Override
	public TgMA find(TgMA o) {
		
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
				
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try {
			
			ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setString(i++, o.getCla_talon());
			
			pp.setString(i++, o.getNo_guia());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			
			rs = ps.executeQuery();
			
			// Only the first matching row is read. Null means either not found or an SQL error.
			if (rs.next()) {
				o = getEntityFromRS(rs);
				
				return o;
			} else {
				return null; // no se encontro
			}		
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
	 * Buscar un elemento (join) que coincida con los argumentos
	 * 
	 * @param el criterio a buscar
	 * @param join en las tablas a buscar
	 * @return Lista con los elementos, lista vacia si no hay join o null en caso de error
	 */
	
	// Consulta SQL usando join --
	// Esta consulta siempre sera generada a partir de las clases JoinBuilder, cb y
	// los alias de las clases hijas para identificar las columnas de cada tabla.
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		
		// A null JoinBuilder returns an empty list without touching the database.
		if (jb == null) {
			return new ArrayList<>();
		}
				
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try {
			
			if (cb == null) {
				// Sin criterios, buscar todo, se usa solo join
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is added only when there are bound values. Otherwise the criteria text
				// is appended as-is and must bring its own leading space and keywords.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					// Contiene parametros para consulta preparada
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					// Solo codigo SQL sin parametros
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					// Cadena de texto que contiene la consulta
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					
				} else {
					// Cadena con la consulta usando CriteriaBuilder
					lastQuery = jb.toString() + cb.getPreparedCriteria(); 
				}
			} else {
				// Cadena con la consulta usando solo JoinBuilder sin condiciones.
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				// Each row gets a fresh iterator, so the join chain is walked again from the FROM
				// entry.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			
			return list;
		} catch (Exception ex) {
			// This also catches the reflection exceptions and the RuntimeException from
			// getMapFromRS; every failure returns null.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
			return null;
		
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Buscar los elementos que coincidan con el argumento
	 * 
	 * @param el criterio a buscar
	 * @return Lista con los elementos encontrados o null en caso de error
	 */
	@Override
	public List<TgMA> findBy(CriteriaBuilder cb) {
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		}
		
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		TgMA o = null;
		List<TgMA> list = new ArrayList<>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		
		try {
			
			if (cb == null) {
				// Sin criterios, buscar todo
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					// Contiene parametros para consulta preparada
					ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
				} else {
					// Solo codigo SQL sin parametros
					ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					// Cadena de texto que contiene la consulta
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					
				} else {
					// Cadena con la consulta usando CriteriaBuilder
					lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria(); 
				}
			} else {
				// Cadena con la consulta
				lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
			return null;
		
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Buscar todos los elemento
	 * 
	 * @return Lista con todos los elementos de la tabla
	 */
	@Override
	public List<TgMA> findAll() {
		// Null criteria means the whole table, with no WHERE clause.
		return findBy(null);
	}
	
	/**
	 * Cantidad de filas que coinciden con la busqueda
	 * 
	 * @param CriteriaBuilder con las condiciones de la busqueda SQL
	 * @param query personalizado
	 * @return cantidad de filas que indica la consulta
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		if (tabla == null) {
			throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		}
		
		lastQuery = ""; // Limpiar cadena de la ultima consulta
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;

		Connection conn = persistencia.connect(server);
		
		try {
			
			if (cb == null) {
				// Sin criterios, buscar todo
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					// Contiene parametros para consulta preparada
					ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
				} else {
					// Solo codigo SQL sin parametros
					ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					
					// Cadena de texto que contiene la consulta
					lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					
				} else {
					// Cadena con la consulta usando CriteriaBuilder
					lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria(); 
				}
			} else {
				// Cadena con la consulta
				lastQuery = query.replaceFirst("#&tabla&#", tabla);
			}
			
			rs = ps.executeQuery();

			// rows stays 0 if the query yields no row; -1 is returned only on SQL error.
			if (rs.next()){
				rows = rs.getInt(1);
			}

			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			
			return -1; // Error devolver -1
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Cantidad de filas que coinciden con la busqueda
	 * 
	 * @param CriteriaBuilder con las condiciones de la busqueda SQL
	 * @return cantidad de filas que indica la consulta
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// GET_COUNT already carries the placeholder expected by getCount(cb, query).
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * Cantidad de elementos que contiene la tabla
	 * 
	 * @return  cantidad de filas que indica la consulta
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Realiza una consulta y obtiene la fecha actual de la base de datos
	 * 
	 * @return la fecha actual leida de la base de datos
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try {
			// The time comes from the database clock, not the JVM, and no table needs to be set.
			ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
	        rs = ps.executeQuery();
	        
	        if ( ! rs.next( ) )
	            return null;
	        Date o = rs.getTimestamp( 1 );

	        return o;
	    } catch ( SQLException ex ) {
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	    	
	        return null;
	    } finally {
	    	DBUtils.close(ps);
	    	DBUtils.close(rs);
	    	DBUtils.close(conn);
	    }
	}

	/**
	 * Crea un objeto con los valores de la fila actual del ResultSet. 
	 * 
	 * @param rs ResultSet de la consulta
	 * @return Objeto con los valores de la base de datos, o null si rs es nulo
	 * @throws SQLException Si ocurre un error en la lectura de la informacion
	 */
	@Override
	public TgMA getEntityFromRS( ResultSet rs ) throws SQLException {
		TgMA o = null;
		
		if (rs != null) {
			// Columns are read by plain name, which fits the single-table queries above; join
			// results go through getMapFromRS instead.
			o = new TgMA();
			
			o.setCla_talon(rs.getString("cla_talon"));
		 
			o.setNo_guia(rs.getString("no_guia"));
		 
			o.setNorenglon(rs.getInt("norenglon"));
		 
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Asigna los valores de un JOIN a un ModelMap. 
	 * 
	 * @param rs ResultSet de la consulta
	 * @return ModelMap con los modelos del join
	 * @throws SQLException Si ocurre un error en la lectura de la informacion
	 */
	@Override
	public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual ) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		TgMA o = null;
		
		if (rs != null && join != null) {
			String alias = null;
			GenericDao dao;
			
			// Si actual es nulo se entendera que el objeto DAO es el principal
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				// Obtener join principal, siempre es el primero en la lista
				if (join.hasNext()) {
					// Called with actual null, this consumes the first Join (the FROM table) from
					// the shared iterator. Later DAOs therefore receive the iterator already
					// positioned on their own Join.
					Join j = join.next(); // FROM
					alias = j.getAlias();
				}
			}

			o = new TgMA();
			
			// Columns are read by "alias.column" labels, so the join SQL must expose them under
			// those names.
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			// index advances by the three columns read here; it is only passed on to the next DAO.
			index++;
			 
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			index++;
			 
			o.setNorenglon(rs.getInt(alias + ".norenglon"));
			index++;
			 

			if (join.hasNext()) {
				// Solicitar la siguiente acción (JOIN)
				Join j = join.next(); // JOIN
				
				// Every Join after the first must name a DAO class, since that DAO reads the next
				// table's columns.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				// A DAO instance is obtained from the injector for each join step on every row.
				dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				
				// Pasar a la siguiente tabla
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Unica clase DAO a cargar informacion
				mc = new ModelMap(new HashMap<>());
			}
			
			// Models are added as the recursion unwinds: the last DAO in the chain creates the
			// map, and each level adds its own model under its alias.
			mc.addModel(alias, o);
		}
		
		return mc;
	}
	
	// Genera la consulta UPDATE solo con las columnas que cambiaron
	private String getShortUpdate(TgMA before, TgMA after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.tg" + tabla + " SET ";
		
		// A null key in before throws NullPointerException here.
		if (!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		
		if (!before.getNo_guia().equals(after.getNo_guia())) {
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		
		if (before.getNorenglon() != after.getNorenglon()) {
			temp += "norenglon = ?, ";
			lista.add(after.getNorenglon());
		}
		
		// The string is unchanged only when no column differs.
		if (!temp.equals("UPDATE talones.tg" + tabla + " SET ")) {
			// This strips the trailing ", ". Example: if only norenglon changed, the result is
			// "UPDATE talones.tgX SET norenglon = ? WHERE cla_talon = ? AND no_guia = ?" with
			// params [newRenglon, cla, guia].
			temp = temp.substring(0, temp.length() - 2) + " WHERE cla_talon = ? AND no_guia = ?";
			
			lista.add(after.getCla_talon());
			lista.add(after.getNo_guia());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
