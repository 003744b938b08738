/*
 * Reads and writes rows of the logisticarga.estatusrelacion table through JDBC, mapping each row
 * to an Estatusrelacion with six fields keyed by numerorelacion. Each database call opens its own
 * connection from the injected Persistencia using the configured server name, runs one prepared
 * statement, and closes the result set, statement and connection before returning. Failures are
 * logged and reported through return values: -1 for writes and counts, and null for lookups and
 * lists. Most calls store a readable form of their statement in lastQuery; edit replaces it with a
 * statement naming only the changed columns, found by comparing against the row that find reads.
 * Join queries turn each row into a ModelMap by walking a chain of DAOs, one per joined table, and
 * each DAO reads its own columns by alias.
 */
package syveto.dao.logisticarga;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.logisticarga.Estatusrelacion;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Esta clase es: <strong>Data Access Object (DAO)</strong> de la tabla logisticarga.estatusrelacion.
 */
public class EstatusrelacionDao implements GenericDao<Estatusrelacion> {
 
	/**
	 * Source of connections; each method asks it for a fresh connection named by server and closes
	 * that connection itself. lastQuery is shared by all calls on this instance and each call
	 * overwrites it, so it only describes the most recent call.
	 */
	protected Persistencia persistencia;
	// Nombre del servidor con el que se abre la conexion.
	// Por defecto la ejecuta con la conexion 13.
	protected String server; 
	// String para conocer cual fue el ultimo query ejecutado
	protected String lastQuery = "";
 
	/*
	 * Lista de Strings con los querys a ejecutar
	 * 
	 * Lista de Atributos
	 * numerorelacion
	 * idestatus
	 * fechahoramod
	 * idpersonal
	 * idoficina
	 * idproveedor
	 */
 
	private static final String GET_COUNT = "SELECT COUNT(*) FROM logisticarga.estatusrelacion";
	/**
	 * Base SELECT shared by FIND_BY_ID and the single-table findBy, which appends the criteria to
	 * it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM logisticarga.estatusrelacion";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE numerorelacion = ? ";
	/**
	 * Values are positional: the first column gets null and the five parameters follow in the
	 * order create sets them (idestatus, fechahoramod, idpersonal, idoficina, idproveedor).
	 */
	private static final String INSERT = "INSERT INTO logisticarga.estatusrelacion VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM logisticarga.estatusrelacion WHERE numerorelacion = ? ";
	/**
	 * The five SET parameters come first and numerorelacion is the sixth, matching the order of
	 * the setters in edit.
	 */
	private static final String UPDATE = "UPDATE logisticarga.estatusrelacion SET idestatus = ?, fechahoramod = ?, idpersonal = ?, idoficina = ?, idproveedor = ? WHERE numerorelacion = ?";
 
	/**
	 * <em>Creacion de un constructor con parametros
	 * porque su persistencia es Guice</em>
	 * @param persistencia
     * @param server
	 */
	@Inject
	public EstatusrelacionDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
        this.server = server;
	}

	/**
	 * Returns "" when the last call failed before formatting its statement, when edit found no
	 * row, or when edit changed no column.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Estatusrelacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1; // inicia en 1 por el PreparedStatement
			pp.setInt(i++, o.getIdestatus());
			// A null date is bound as SQL NULL; otherwise the millisecond value is copied into a
			// Timestamp.
			pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdproveedor());

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, and the generated key replaces it when
			// the driver returns one. For example, one inserted row gives 1, and a generated key
			// of 57 makes the result 57.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			// lastQuery still holds the formatted INSERT when the failure happened during
			// execution, so the log shows the values that were sent.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			// cerramos la conexion final
			DBUtils.close(rs);
			// Runs on success and on failure, so no connection outlives the call.
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Estatusrelacion obj) {
		lastQuery = "";
		// The current row is read first, on its own connection, both to reject edits of rows that
		// don't exist (returning -1) and to have the before-values that getShortUpdate compares
		// against.
		Estatusrelacion original = this.find(obj);
		if (original != null) {
			Estatusrelacion o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1; // inicia en 1 por el PreparedStatement
				pp.setInt(i++, o.getIdestatus());
				pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdproveedor());
				pp.setInt(i++, o.getNumerorelacion());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// The full UPDATE text is swapped for one that lists only the changed columns,
					// or "" when nothing differed.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				// cerramos la conexion final
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else {
			return -1;
		}
	}

	@Override
	public int remove(Estatusrelacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1; // inicia en 1 por el PreparedStatement
			// Only numerorelacion identifies the row; the other fields of o are ignored. The
			// result is the deleted row count, so 0 means no row had that key.
			pp.setInt(i++, o.getNumerorelacion());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			// cerramos la conexion final
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Estatusrelacion find(Estatusrelacion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1; // inicia en 1 por el PreparedStatement
			pp.setInt(i++, o.getNumerorelacion());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// A new entity is built from the row instead of filling the argument. Both "not
				// found" and SQLException give null, so a caller cannot tell them apart from the
				// result.
				o = getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			// cerramos la conexion final
			DBUtils.close(ps);
			DBUtils.close(rs);
			// cerramos la conexion
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// With no JoinBuilder there is no SELECT to run, so an empty list is returned without
		// opening a connection.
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
				ps = conn.prepareStatement(jb.toString()); // Busca todos los registros
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				// The WHERE keyword is added only when there are bound values. With a null or
				// empty value list, the criteria text is appended directly, so it must supply its
				// own leading space and keywords.
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1; // inicia en 1 por el PreparedStatement
			if (cb != null && cb.getValuesList() != null) {
				for (Object value : cb.getValuesList()) {
					ps.setObject(i++, value);
				}
			}
			if (cb != null) {
				if (cb.getValuesList() != null) {
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A new iterator is taken for every row, so each row walks the join chain from the
				// first join. Null maps are left out of the list.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			// cerramos la conexion final
			DBUtils.close(ps);
			DBUtils.close(rs);
			// cerramos la conexion
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Estatusrelacion> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Estatusrelacion o = null;
		List<Estatusrelacion> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE); // Busca todos los registros
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				// Same criteria handling as the join variant, with FIND_BY_BASE as the SELECT. A
				// query that matches nothing gives an empty list, while a failure gives null.
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1; // inicia en 1 por el PreparedStatement
			if (cb != null && cb.getValuesList() != null) {
				for (Object value : cb.getValuesList()) {
					ps.setObject(i++, value);
				}
			}
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			// cerramos la conexion final
			DBUtils.close(ps);
			DBUtils.close(rs);
			// cerramos la conexion
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Estatusrelacion> findAll() {
		// A null CriteriaBuilder selects every row with no WHERE clause.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query); // Busca todos los registros
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1; // inicia en 1 por el PreparedStatement
			if (cb != null && cb.getValuesList() != null) {
				for (Object value : cb.getValuesList()) {
					ps.setObject(i++, value);
				}
			}
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			// cerramos la conexion final
			DBUtils.close(ps);
			DBUtils.close(rs);
			// cerramos la conexion
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table that match cb, or all rows when cb is null.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database server, not the JVM clock. This method leaves
			// lastQuery unchanged.
			String query = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = (java.util.Date) rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			// cerramos la conexion final
			DBUtils.close(ps);
			DBUtils.close(rs);
			// cerramos la conexion
			DBUtils.close(conn);
		}
	}

	@Override
	public Estatusrelacion getEntityFromRS(ResultSet rs) throws SQLException {
		Estatusrelacion o = null;
		if (rs != null) {
			o = new Estatusrelacion();
			o.setNumerorelacion(rs.getInt("numerorelacion"));
			o.setIdestatus(rs.getInt("idestatus"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdoficina(rs.getInt("idoficina"));
			o.setIdproveedor(rs.getInt("idproveedor"));

			return o;
		} else {
			return null;
		}
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		// Inicializa el modelo estatusrelacion
		Estatusrelacion o = null;
		if (rs != null && join != null) {
			// alias para obtener la tabla
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			// Crea el modelo con respecto al alias
			o = new Estatusrelacion();
			// instrucciones tabla principal [numerorelacion]
			o.setNumerorelacion(rs.getInt(alias + ".numerorelacion"));
			index++;
			// instrucciones tabla principal [idestatus]
			o.setIdestatus(rs.getInt(alias + ".idestatus"));
			index++;
			// instrucciones tabla principal [fechahoramod]
			o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
			index++;
			// instrucciones tabla principal [idpersonal]
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			// instrucciones tabla principal [idoficina]
			o.setIdoficina(rs.getInt(alias + ".idoficina"));
			index++;
			// instrucciones tabla principal [idproveedor]
			o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
			index++;
			// Checa si hay join dentro, entonces sigue el proceso de ir por los demas objetos
			if (join.hasNext()) {
				// The same iterator is passed on, so each recursive call uses up one join. The
				// deepest call creates the ModelMap, and each level adds its own model under its
				// alias as the recursion unwinds.
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Como no hay mas return map
				mc = new ModelMap(new HashMap<>());
			}
			// Agrega el objeto modelo al map
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Metodo privado para obtener el UPDATE SHORT QUERY<br />
	 * <strong>UPDATE table_name SET column1=value, column2=value2,... WHERE some_column=some_value;</strong>
	 * @param before
	 * @param after
	 * @return el query de actualizacion solo con los campos modificados, o cadena vacia si no hubo cambios
	 */
	private String getShortUpdate(Estatusrelacion before, Estatusrelacion after) throws SQLException {
		// inicializamos
		ArrayList<Object> lista = new ArrayList<Object>(); 
		// Each differing field adds "column = ?, " to the SET clause and the after-value to lista,
		// in column order. Integer fields are compared with !=.
		String temp2 = "UPDATE logisticarga.estatusrelacion SET ";
		if(before.getNumerorelacion() != after.getNumerorelacion()) {
			temp2 += "numerorelacion = ?, ";
			lista.add(after.getNumerorelacion());
		}
		if(before.getIdestatus() != after.getIdestatus()) {
			temp2 += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		// When before has a date, equals decides whether it changed, including a change to null.
		// The else branch covers a before-date of null paired with a non-null after-date. Two
		// nulls add nothing.
		if(before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
			temp2 += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		} else if(before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
			temp2 += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		}
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp2 += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getIdoficina() != after.getIdoficina()) {
			temp2 += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getIdproveedor() != after.getIdproveedor()) {
			temp2 += "idproveedor = ?, ";
			lista.add(after.getIdproveedor());
		}
		// Quita el ultimo espacio y la coma
		if (!temp2.equals("UPDATE logisticarga.estatusrelacion SET ")) {
			// Drops the trailing ", " of the last column. For example, if only idestatus changed
			// from 3 to 5 on row 12, the statement is "UPDATE logisticarga.estatusrelacion SET
			// idestatus = ? WHERE numerorelacion = ?" with values [5, 12], formatted by DBUtils.
			temp2 = temp2.substring(0, temp2.length() - 2);
			temp2 += " WHERE numerorelacion = ?";
			lista.add(after.getNumerorelacion());
			return DBUtils.getQueryFromprepareStatement(temp2, lista);
		} else {
			// An unchanged SET clause means no field differed.
			return "";
		}
	}
 
}
