package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Correosconfirmaciones;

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
 * <p>
 * Implementación de <code>GenericDao</code> para la entidad <code>Correosconfirmaciones</code>.
 * </p>
 *
 */
public class CorreosconfirmacionesDao implements GenericDao<Correosconfirmaciones> {
	
	//[1]: Declaración de las propiedades
	protected Persistencia persistencia;
	protected String server;
	/**
	 * This holds the SQL of the most recent call with values filled in. Each public method except
	 * getCurrentDate overwrites it, and edit's inner find resets it too.
	 */
	protected String lastQuery = "";
	
	//[2]: Constantes
	private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.correosconfirmaciones";
	private static final String FIND_BY_BASE = "SELECT * FROM bancos.correosconfirmaciones";
	private static final String FIND_BY_ID = "SELECT * FROM bancos.correosconfirmaciones WHERE idpersonal = ? "
																							+ "AND tipo = ? ";
	private static final String INSERT = "INSERT INTO bancos.correosconfirmaciones VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM bancos.correosconfirmaciones WHERE idpersonal = ? "
																							+ "AND tipo = ? ";
	private static final String UPDATE = "UPDATE bancos.correosconfirmaciones SET correo = ?, fecha = ?, "
																					+ "hora = ? WHERE idpersonal = ? AND tipo = ?";
	
	//[3]: Manejador de Persistencia
	
	/**
	 * 
	 * @param persistencia  manejador de persistencia default
	 * @param server  servidor para conectar la persistencia
	 */
	@Inject
	public CorreosconfirmacionesDao(Persistencia persistencia, @Named("Server13")String server) {
		// Every method opens its own connection to this server and closes it in finally. Nothing
		// is kept open between calls.
		this.persistencia = persistencia;
		this.server = server;
	}
	
	//[4]: Métodos
	
	/**
	 * Método para obtener la última query utilizada con valores
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Método para insertar un registro de tipo <code>Correosconfirmaciones</code> en persistencia.
	 * @param o Registro especifico a insertar
	 * @return Numérico con el número de registros insertados (-1 si ha sido un error)
	 */
	@Override
	public long create(Correosconfirmaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// INSERT has no column list, so the five parameters must follow the table's column
			// order: idpersonal, correo, tipo, fecha, hora. Reordering the setters or the table
			// columns silently shifts values.
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			//[f1]:
			pp.setInt(i++, o.getIdpersonal());
			//[f2]:
			pp.setString(i++, o.getCorreo());
			//[f3]:
			pp.setInt(i++, o.getTipo());
			//[f4]:
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			//[f5]:
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// This is the affected row count, not a generated key.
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
	 * Método para editar un registro de <code>Correosconfirmaciones</code> en persistencia.
	 * @param obj Registro especifico a modificar
	 * @return Numérico con el número de registros editados (-1 si no existe el registro o ha sido un error)
	 */
	@Override
	public int edit(Correosconfirmaciones obj) {
		lastQuery = "";
		// The stored row is read first for two reasons. A missing key gives -1 with no UPDATE
		// sent, and it is the "before" side of getShortUpdate. find returns null both when no row
		// matches and on a SQL error, so both cases end here as -1.
		Correosconfirmaciones original = find(obj);
		if (original != null) {
			Correosconfirmaciones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				// The parameter order is the three SET columns first, then the two key columns,
				// matching the placeholders in UPDATE.
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				//[f2]:
				pp.setString(i++, o.getCorreo());
				//[f4]:
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				//[f5]:
				pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
				//[PK1]:
				pp.setInt(i++, o.getIdpersonal());
				//[PK2]:
				pp.setInt(i++, o.getTipo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// executeUpdate never returns a negative count, so after a successful update
					// lastQuery always holds the short form: only the columns that changed between
					// the stored row and obj. If nothing changed it is the empty string, not the
					// full UPDATE.
					lastQuery = getShortUpdate(original, o);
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
	 * Método para eliminar un registro de tipo <code>Correosconfirmaciones</code> de persistencia.
	 * @param o Registro especifico a eliminar
	 * @return Numérico con el número de registros eliminados (-1 si se trata de un error)
	 */
	@Override
	public int remove(Correosconfirmaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			//[PK1]:
			pp.setInt(i++, o.getIdpersonal());
			//[PK2]:
			pp.setInt(i++, o.getTipo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
	 * Método para obtener un registro especifico en la entidad de tipo <code>Correosconfirmaciones</code>.
	 * @param o Registro que contiene la llave primaria a buscar
	 * @return Valor tipo <code>Correosconfirmaciones</code> con resultados (o null si no existen existen resultados o se trata de un error no identificado)
	 */
	@Override
	public Correosconfirmaciones find(Correosconfirmaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			//[PK1]:
			pp.setInt(i++, o.getIdpersonal());
			//[PK2]:
			pp.setInt(i++, o.getTipo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				// A missing row and a SQL error both give null; callers cannot tell them apart.
				return null;
			}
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
	 * Método para obtener un listado de <code>Correosconfirmaciones</code> con dependencias definidas en <code>JoinBuilder</code>.
	 * @param cb Criterio de compracion para lista de resultados (NULL si no existen criterios definidos)
	 * @param jb Objeto con la definición de Joins (Operaciones dependientes implica valor NULL por default)
	 * @return Lista de <code>Correosconfirmaciones</code> con resultados
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without joins there is no alias to read columns with, so an empty list is returned and
		// lastQuery keeps its previous value.
		if(jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					// WHERE is prepended only when the criteria carry bound values. With no values
					// the criteria text is appended as is, so it must supply its own clause.
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null ) {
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
	 * Método para obtener un listado de <code>Correosconfirmaciones</code>
	 * @param cb Criterio de compracion para lista de resultados (NULL si no existen criterios definidos)
	 * @return Lista de <code>Correosconfirmaciones</code> con resultados
	 */
	@Override
	public List<Correosconfirmaciones> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Correosconfirmaciones o = null;
		List<Correosconfirmaciones> list = new ArrayList<Correosconfirmaciones>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		conn = persistencia.connect(server);
		try {
			if(cb == null) {
				// With no criteria this reads the whole table; findAll relies on that.
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()) {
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
	 * Método para obtener un listado de <code>Correosconfirmaciones</code> sin restricciones ni dependencias
	 * @return Lista de <code>Correosconfirmaciones</code> con resultados
	 */
	@Override
	public List<Correosconfirmaciones> findAll() {
		return findBy(null);
	}
	
	/**
	 * Método para obtener un conteo total de los registros existentes en la entidad <code>Correosconfirmaciones</code> con filtrado definido por el usuario.
	 * @param cb Criterio de compracion para lista de resultados (NULL si no existen criterios definidos)
	 * @param query Texto con la query para buscar con COUNT
	 * @return Entero con el conteo total de resultados
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// A query with no row yields 0. A SQLException yields -1.
			if(rs.next()) {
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
	 * Método para obtener un conteo total de los registros existentes en la entidad <code>Correosconfirmaciones</code> con filtrado definido por el usuario.
	 * @param cb Criterio de compracion para lista de resultados (NULL si no existen criterios definidos)
	 * @return Entero con el conteo total de resultados
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Método para obtener un conteo total de los registros existentes en la entidad <code>Correosconfirmaciones</code>.
	 * @return Entero con el conteo total de resultados
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Método para obtener la fecha actual del sistema
	 * @return Fecha actual del sistema (NULL en caso de error no identificado)
	 */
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
	 * Método para obtener el objeto <code>Correosconfirmaciones</code> con los resultados del <code>ResultSet</code>
	 * @param rs <code>ResultSet</code> con los resultados para ser procesados
	 * @return Objeto del tipo <code>Correosconfirmaciones</code> con los resultados o nulo si no fue posible realizar el parsing
	 * @throws SQLException
	 */
	@Override
	public Correosconfirmaciones getEntityFromRS(ResultSet rs) throws SQLException {
		Correosconfirmaciones o = null;
		if (rs != null) {
			o = new Correosconfirmaciones();
			//[f1]:
			o.setIdpersonal(rs.getInt("idpersonal"));
			//[f2]:
			o.setCorreo(rs.getString("correo"));
			//[f3]:
			o.setTipo(rs.getInt("tipo"));
			//[f4]:
			o.setFecha(rs.getDate("fecha"));
			//[f5]:
			o.setHora(rs.getTime("hora"));
			return o;
		} else {
			return null;
		}
	}
	
	/**
	 * Método para obtener el objeto <code>Correosconfirmaciones</code> a partir del <code>ResultSet</code> con dependencias definidas en el tipo <code>Join</code>
	 * @param rs <code>ResultSet</code> con los resultados para ser procesados
	 * @param index Indice inicial del <code>ResultSet</code> para ser procesado
	 * @param join Iterador de tipo <code>Join</code> con dependencias definidas
	 * @param actual Objeto tipo <code>Join</code> con metadata para realizar el parsing
	 * @return Objeto de tipo <code>ModelMap</code> con el modelo <code>Correosconfirmaciones</code> y dependencias del modelo de ser necesarias
	 * @throws SQLException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		String alias = null;
		Correosconfirmaciones o = null;
		if (rs != null && join != null) {
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Correosconfirmaciones();
			//[f1]:
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			//[f2]:
			o.setCorreo(rs.getString(alias + ".correo"));
			index++;
			//[f3]:
			o.setTipo(rs.getInt(alias + ".tipo"));
			index++;
			//[f4]:
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			//[f5]:
			o.setHora(rs.getTime(alias + ".hora"));
			// index moves past this model's five columns only to hand the next DAO its starting
			// position.
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// A Join without a DAO class cannot be resolved through the injector, so the whole
				// row fails here.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("unchecked")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The innermost model creates the shared ModelMap. Each level on the way back adds
				// its own model under its alias.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Método para obtener query <code>UPDATE</code> con la finalidad de reportar los cambios en un objeto tipo <code>Correosconfirmaciones</code>
	 * solamente con información del objeto sin ejecutar alguna interacción con persistencia.
	 * @param before Objeto con valores previos a realizar cambios
	 * @param after Objeto con valores una vez realizados los cambios
	 * @return Query con degug para ejecutar un update en SQL (o vacío en caso de no encontrar cambios entre ambos objetos) 
	 * @throws SQLException
	 */
	private String getShortUpdate(Correosconfirmaciones before, Correosconfirmaciones after) throws SQLException {
		// This only builds text for logging and never touches the database. Because edit reads
		// "before" with the same idpersonal and tipo as "after", the key branches below do not
		// fire from edit. Example: only correo changed from a to b gives "UPDATE
		// bancos.correosconfirmaciones SET correo = ? WHERE idpersonal = ? AND tipo = ?" with
		// values b, idpersonal, tipo.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE bancos.correosconfirmaciones SET ";
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (!before.getCorreo().equals(after.getCorreo())) {
			temp += "correo = ?, ";
			lista.add(after.getCorreo());
		}
		if (before.getTipo() != after.getTipo()) {
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		if (before.getFecha() != null) {
			if(!before.getFecha().equals(after.getFecha())) {
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
		} else {
			// Here before is null, so this reference test is true only when after holds a date. A
			// null-to-date change is reported, and null-to-null is not.
			if(before.getFecha() != after.getFecha()) {
				if(before.getFecha() == null || after.getFecha() == null) {
						temp += "fecha = ?, ";
						lista.add(after.getFecha());
				}
			}
		}
		if (before.getHora() != null) {
			if(!before.getHora().equals(after.getHora())) {
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
		} else {
			if(before.getHora() != after.getHora()) {
				if(before.getHora() == null || after.getHora() == null) {
						temp += "hora = ?, ";
						lista.add(after.getHora());
				}
			}
		}
		if (!temp.equals("UPDATE bancos.correosconfirmaciones SET ")) {
			// Drops the trailing ", " left by the last SET item before the WHERE clause is
			// appended.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpersonal = ? AND tipo = ?";
			// The WHERE values come from "after", in the same order as the placeholders:
			// idpersonal, then tipo.
			lista.add(after.getIdpersonal());
			lista.add(after.getTipo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
