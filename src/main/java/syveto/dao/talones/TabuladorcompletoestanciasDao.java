package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tabuladorcompletoestancias;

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
 * DAO over talones.tabuladorcompletoestancias keyed by idrango. Each method opens its own
 * connection on the injected server and closes it in finally, so no two calls share a transaction.
 */
public class TabuladorcompletoestanciasDao implements GenericDao<Tabuladorcompletoestancias> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset at the start of most methods and holds only the last statement run on this instance.
	 * getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";

	@Inject
	/**
	 * Constructor TabuladorcompletoestanciasDao(persistencia, server)
	 * @param persistencia
	 * @param server
	 */
	public TabuladorcompletoestanciasDao(final Persistencia persistencia, @Named("Server23") final String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Retorna el último query utilizado para consultar BD, 
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.tabuladorcompletoestancias";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.tabuladorcompletoestancias";
	private static final String FIND_BY_ID = "SELECT * FROM talones.tabuladorcompletoestancias WHERE " + "idrango = ? ";
	/**
	 * There is no column list, so the seven parameters must follow the table's column order:
	 * idrango, kminicial, kmfinal, horasrecorrido, fecha, hora, idpersonal.
	 */
	private static final String INSERT = "INSERT INTO talones.tabuladorcompletoestancias VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.tabuladorcompletoestancias WHERE " + "idrango = ? ";
	/**
	 * idrango is bound last because it only appears in the WHERE clause. getShortUpdate cuts this
	 * text at "kminicial" to get its prefix.
	 */
	private static final String UPDATE = "UPDATE talones.tabuladorcompletoestancias SET " + "kminicial = ?, kmfinal = ?, horasrecorrido = ?, fecha = ?, hora = ?, idpersonal = ? "
					+ "WHERE idrango = ?";

	/**
	 * Método create, crea un registro de Tabuladorcompletoestancias
	 * 
	 * @return (long)  Retorna el número de registros insertados, de lo contrario regresa -1  
	 * @param o
	 */
	@Override
	public long create(Tabuladorcompletoestancias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server	);
		int i = 1;

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			pp.setInt(i++, o.getIdrango());
			pp.setInt(i++, o.getKminicial());
			pp.setInt(i++, o.getKmfinal());
			pp.setDouble(i++, o.getHorasrecorrido());
			// The java.util.Date is turned into a java.sql.Date from its millisecond value. A null
			// date is sent as SQL NULL.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// This is the affected-row count, not a generated key. A normal insert gives 1.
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
	 * Método edit, permite modificar un Tabuladorcompletoestancias, debe instanciarse un objeto con el campo clave, para realizar la busqueda. 
	 * 
	 * 
	 * @return (int) si ocurre algún error regresa -1, si no un entero > -1 
	 * @param obj
	 */
	@Override
	public int edit(Tabuladorcompletoestancias obj) {
		lastQuery = "";
		// A missing row gives -1, the same as an SQL error. This lookup and the update below run
		// on separate connections.
		Tabuladorcompletoestancias original = find(obj);
		if (original != null) {
			Tabuladorcompletoestancias o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			int i = 1;

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				pp.setInt(i++, o.getKminicial());
				pp.setInt(i++, o.getKmfinal());
				pp.setDouble(i++, o.getHorasrecorrido());
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIdrango());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns below zero, so after a successful update lastQuery
				// is always replaced by the short form. That form is empty when no field changed.
				if (key > -1) {
					// Only used for logging. The full UPDATE above is what actually ran.
					lastQuery = getShortUpdate(original, o);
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
	 * Método remove, borra un Tabuladorcompletoestancias, debe especificar el valor del campo idrango. 
	 * 
	 * 
	 * @return (int) si ocurre algún error regresa -1, si no un entero > -1 
	 * @param o
	 */
	@Override
	public int remove(Tabuladorcompletoestancias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int i = 1;

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			pp.setInt(i++, o.getIdrango());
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
	 * Método find, busca un Tabuladorcompletoestancias, debe especificar el valor del campo idrango. 
	 * 
	 * 
	 * @return (Tabuladorcompletoestancias) si ocurre algún error o no se encuentra un objeto regresa null 
	 * @param o
	 */
	@Override
	public Tabuladorcompletoestancias find(Tabuladorcompletoestancias o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int i = 1;

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			pp.setInt(i++, o.getIdrango());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (rs.next()) {
				// Only the first row is used. The caller's object is not filled in; a new one is
				// returned.
				o = getEntityFromRS(rs);
			} else {
				return null;
			}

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
	 * Método findBy(CB, JB) Busca listado de acuerdo a los parametros y estructura de
	 * la información 
	 * 
	 * @return (List<ModelMap>) Si ocurre algún error regresa null; si el
	 *         Join Builder es nulo regresa una lista vacia
	 * 
	 * @param cb
	 *            Criteria Builder
	 * @param jb
	 *            Join Builder necesario para encontrar la información de entidades
	 *            relacionadas
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Returns before any connection is opened.
		if (jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is added only when there are bound values. Otherwise the criteria text
				// is appended as it is, for example only an ordering clause.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Values are bound in list order, so they must match the order of the ?
						// marks in getPreparedCriteria.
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
				if (mm != null) {
					list.add(mm);
				}
			}

			return list;
		} catch (Exception ex) {
			// This catches Exception, not just SQLException, because getMapFromRS can also throw
			// reflection errors and the RuntimeException for a join with no DAO. All of these give
			// null.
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
	 * Método findBy(CB) Busca Tabuladorcompletoestancias, de acuerdo a los parametros de 
	 * la condición si existen, de lo contrario se listan todos. 
	 * 
	 * @return (List<Tabuladorcompletoestancias>) Si ocurre algún error regresa
	 *         null, si no se encuentran elementos regresa una lista vacia
	 * @param cb
	 *            los datos pueden incluir tipo, operador y orden
	 * 
	 */
	@Override
	public List<Tabuladorcompletoestancias> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tabuladorcompletoestancias o = null;
		List<Tabuladorcompletoestancias> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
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
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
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
	 * Método findBy(findAll) Busca todos los registros de Tabuladorcompletoestancias 
	 * 
	 * @return (List<Tabuladorcompletoestancias>) Si ocurre algún error regresa
	 *         null, si no se encuentran elementos regresa una lista vacia
	 * 
	 */
	@Override
	public List<Tabuladorcompletoestancias> findAll() {
		// A null criteria runs FIND_BY_BASE with no filter and no ordering.
		return findBy(null);
	}

	/**
	 * Método getCount con criteria builder
	 * 
	 * @return (int) regresa siempre un dato, en caso de error regresa -1
	 * @param cb
	 *            los datos pueden incluir tipo, operador y orden
	 * @param query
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
				// The query must return the count in its first column. With no row the result
				// stays 0.
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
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
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}

			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Método getCount con criteria builder sobre el query base de la clase.
	 * 
	 * @param cb
	 * @return (int) en caso de error regresa -1
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * Método getCount, regresa el número de registros de la entidad Tabuladorcompletoestancias
	 * utilizando el query base especificado en la clase.
	 * 
	 * @return (int) regresa siempre un dato, en caso de error regresa -1
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}	
	/**
	 * Método getCurrentDate, regresa la fecha y hora actual de acuerdo a la base de
	 * datos
	 * 
	 * @return (Date) regresa null en caso de error, de lo contrario regresa la
	 *         fecha y hora actual
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The time comes from the database server's clock, not the JVM's.
		String query = "SELECT CURRENT_TIMESTAMP";
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();

			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Método getEntityFromRS, este método se invoca dentro de otros método, sin
	 * embargo, directamente se puede llamar para obtener el registro. 
	 * 
	 * 
	 * @return (Tabuladorcompletoestancias) Regresa un objeto de tipo Tabuladorcompletoestancias 
	 * @param rs
	 */
	@Override
	public Tabuladorcompletoestancias getEntityFromRS(ResultSet rs) throws SQLException {
		Tabuladorcompletoestancias o = null;
		if (rs != null) {
			o = new Tabuladorcompletoestancias();
	    	// JDBC getInt and getDouble return 0 for SQL NULL, so null numeric columns cannot be
	    	// told apart from zero here.
	    	o.setIdrango(rs.getInt("idrango"));
			o.setKminicial(rs.getInt("kminicial"));
			o.setKmfinal(rs.getInt("kmfinal"));
			o.setHorasrecorrido(rs.getDouble("horasrecorrido"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			return o;
		}

		return null;
	}

	/**
	 * Método getMapFromRS, este método se invoca dentro de otros método, sin
	 * embargo, directamente se puede llamar para obtener el registro. 
	 * 
	 * 
	 * @return (ModelMap) Regresa un mapa con instancias <alias,Tabuladorcompletoestancias> 
	 * @param rs
	 * @param index
	 *           índice 
	 * @param join
	 *           realizar join 
	 * @param actual
	 *           join si existe
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Tabuladorcompletoestancias o = null;
		if (rs != null && join != null) {
			String alias = null;

			// With no current join, the first join in the iterator names this entity's alias.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}

			o = new Tabuladorcompletoestancias();
			// Columns are read by alias-qualified name. index is only advanced so the next DAO
			// knows where its columns start.
			o.setIdrango(rs.getInt(alias + "." +"idrango"));
			index++;
			o.setKminicial(rs.getInt(alias + "." +"kminicial"));
			index++;
			o.setKmfinal(rs.getInt(alias + "." +"kmfinal"));
			index++;
			o.setHorasrecorrido(rs.getDouble(alias + "." +"horasrecorrido"));
			index++;
			o.setFecha(rs.getDate(alias + "." +"fecha"));
			index++;
			o.setHora(rs.getTime(alias + "." +"hora"));
			index++;
			o.setIdpersonal(rs.getInt(alias + "." +"idpersonal"));
			// After seven columns, index has moved by 7; for example, 1 becomes 8 for the next
			// join.
			index++;
			
			// Each DAO takes the next Join from the shared iterator. The innermost one creates the
			// map, and every level adds its own model as the calls return.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					@SuppressWarnings("rawtypes")
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				// End of the join chain, so a fresh map is created for the enclosing levels to
				// fill.
				mc = new ModelMap(new HashMap<>());
			}

			/**
			 * Colocando el objeto principal de esta capa dentro del map correspondiente
			 */
			mc.addModel(alias, o);

		}
		return mc;
	}
	
	/****
	 * Compara el viejo objeto con el nuevo y genera un query con paramtrización 
	 * que sólo actualiza los campos modificados 
	 *****/
	private String getShortUpdate(Tabuladorcompletoestancias before, Tabuladorcompletoestancias after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		// Gives "UPDATE talones.tabuladorcompletoestancias SET ", the text before the first
		// column. Example: if only kmfinal changes from 100 to 150 on idrango 7, the result is
		// "...SET kmfinal = 150 WHERE idrango = 7".
		String temp = UPDATE.substring(0, UPDATE.indexOf("kminicial")); /// UPDATE INICIAL
		
		if (before.getIdrango() != after.getIdrango()) {
			temp += "idrango = ?, ";
			lista.add(after.getIdrango());
		}
		if (before.getKminicial() != after.getKminicial()) {
			temp += "kminicial = ?, ";
			lista.add(after.getKminicial());
		}
		if (before.getKmfinal() != after.getKmfinal()) {
			temp += "kmfinal = ?, ";
			lista.add(after.getKmfinal());
		}
		// Doubles are compared exactly, so any difference in representation counts as a change.
		if (before.getHorasrecorrido() != after.getHorasrecorrido()) {
			temp += "horasrecorrido = ?, ";
			lista.add(after.getHorasrecorrido());
		}
		/* FECHA */
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		/* HORA */
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		/* SE ELIMINAN LAS ÚLTIMAS ,* SE AGREGA LA CLAVE PRIMARIA SIEMPRE  */		
		if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("kminicial")))) {
			// Drops the trailing ", " left by the last appended field.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idrango = ?";
			lista.add(after.getIdrango());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			// An empty string means there was nothing to report.
			return "";
		}
	}
}
