/*
 * JDBC data access for the callcenter.ll_destinos table: it inserts, updates, deletes and looks up
 * rows by primary key, lists and counts rows filtered by a CriteriaBuilder, and maps result rows
 * into Ll_destinos objects or, for joined queries, into a ModelMap keyed by table alias. Each
 * public operation opens its own connection from Persistencia for the injected server name and
 * closes the statement, result set and connection in a finally block. Most operations first store
 * their SQL, with parameters filled in, in lastQuery, which getLastQuery exposes afterwards. Query
 * methods log SQL failures with lastQuery and return -1 or null rather than throwing.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Ll_destinos;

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
import java.util.Objects;
import java.util.logging.Level;

public class Ll_destinosDao implements GenericDao<Ll_destinos> {
	protected Persistencia persistencia;
	/**
	 * Name passed to Persistencia.connect on every call to pick the database; it is injected from
	 * the binding named Server13.
	 */
	protected String server;
	/**
	 * Reset at the start of each operation, so it only reflects the most recent call on this
	 * instance.
	 */
	protected String lastQuery = ""; // Consulta que se ejecuta por ultimo

	@Inject
	public Ll_destinosDao(Persistencia persistencia,@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/*
	 * Consultas de referencias, utilizadas para todos los resultados
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.ll_destinos";
	private static final String FIND_BY_BASE = "SELECT * FROM callcenter.ll_destinos";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idll_destinos = ? ";
	/**
	 * The leading null lets the database assign the key, and the statement names no columns, so
	 * the five placeholders rely on the table's column order and must match the binding order in
	 * create.
	 */
	private static final String INSERT = "INSERT INTO callcenter.ll_destinos VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM callcenter.ll_destinos WHERE idll_destinos = ? ";
	/**
	 * All five non-key columns are always written; the sixth placeholder is the primary key, bound
	 * last by edit.
	 */
	private static final String UPDATE = "UPDATE callcenter.ll_destinos " +
			"SET idservicioporllamada = ?, " +
			"idciudad = ?, " +
			"abreviacion = ?, " +
			"destino_solicitado = ?, " +
			"observaciones = ? " +
			"WHERE idll_destinos = ?";

	@Override
	public long create(Ll_destinos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is needed so getGeneratedKeys can hand back the id the
			// database assigned.
			ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// JDBC placeholders start at 1, and the order of these calls must follow the columns
			// in INSERT.
			int i = 1;
							pp.setLong(i++, o.getIdservicioporllamada());
				pp.setInt(i++, o.getIdciudad());
				pp.setString(i++, o.getAbreviacion());
				pp.setString(i++, o.getDestino_solicitado());
				pp.setString(i++, o.getObservaciones());

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count and is replaced by the generated id when the
			// driver returns one. For example, one inserted row given id 57 returns 57; without a
			// returned key the caller gets 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) { // Si hay llave generada
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 marks failure and cannot be confused with a row count or a database id.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Ll_destinos obj) {
		lastQuery = "";
		// The stored row is read first: with no row for that id, edit returns -1 without running
		// UPDATE. The stored values are also needed later to build the short update.
		Ll_destinos original = find(obj); // Obtenemos el objeto original
		if (original != null) {
			Ll_destinos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null; // No se utiliza, unicamente por estandar
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
								pp.setLong(i++, o.getIdservicioporllamada());
				pp.setInt(i++, o.getIdciudad());
				pp.setString(i++, o.getAbreviacion());
				pp.setString(i++, o.getDestino_solicitado());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdll_destinos()); // PK para el WHERE

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After a successful update, lastQuery is replaced by a statement naming only the
				// changed columns, or by an empty string when nothing differs from the stored row.
				if (key >= 0) lastQuery = getShortUpdate(original, o); 
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Ll_destinos o) {
		// Returns the number of deleted rows, so 0 means no row had that id.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdll_destinos()); // Unica PK

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the key of the argument is read; a match comes back as a new object built from the row,
	 * and no match gives null.
	 */
	@Override
	public Ll_destinos find(Ll_destinos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdll_destinos()); // Insertamos el PK para el WHERE

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) { // Cargamos los datos del RS en el objeto
				o = this.getEntityFromRS(rs);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list before any connection is opened.
		if (jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null; // Map de objetos a retornar
		List<ModelMap> list = new ArrayList<>(); // Lista de retorno
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With no criteria, the join text runs as it is. With bound values, " WHERE " goes
			// before the criteria. Otherwise the criteria text is appended directly, so it must
			// carry its own leading space and keyword.
			if (cb == null) { // Si el objeto esta vacio
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) { // Si el CriteriaBuilder tiene objetos
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) { // Si el CriteriaBuilder no esta vacio
				if (cb.getValuesList() != null) {
					// Values bind in list order to placeholders numbered from 1, so they must
					// follow the order of the ? marks in the criteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria(); // Obtenemos el ultimo query
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh iterator over the joins, so every row is mapped through
				// the whole join chain from its first table.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same query building as the join variant, but it selects every column of ll_destinos and maps
	 * each row with getEntityFromRS.
	 */
	@Override
	public List<Ll_destinos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Ll_destinos o = null;
		List<Ll_destinos> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) { // Si el objeto esta vacio
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) { // Si el CriteriaBuilder tiene objetos
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) { // Si el CriteriaBuilder no esta vacio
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
				o = this.getEntityFromRS(rs); // Obtenemos el objeto
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Ll_destinos> findAll() {
		// A null criteria runs the plain SELECT with no filter.
		return findBy(null);
	}

	/**
	 * query is the base count statement, and criteria are appended by the same rules as findBy.
	 * Returns the first column of the first row, 0 if no row comes back, and -1 on error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) { // Si el objeto esta vacio
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) { // Si el CriteriaBuilder tiene objetos
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) { // Si el CriteriaBuilder no esta vacio
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value); // Insertamos cada objeto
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts with the fixed COUNT(*) statement on ll_destinos.
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Reads the database server's clock rather than the JVM's. The Timestamp is returned
			// as a java.util.Date, and lastQuery is left untouched.
			String query = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the columns by plain name from the row the cursor is already on; it never calls next,
	 * so the caller must position the cursor. A null result set gives null.
	 */
	@Override
	public Ll_destinos getEntityFromRS(ResultSet rs) throws SQLException {
		Ll_destinos o = null;
		if (rs != null) {
			o = new Ll_destinos();
						o.setIdll_destinos(rs.getInt("idll_destinos"));
						o.setIdservicioporllamada(rs.getLong("idservicioporllamada"));
						o.setIdciudad(rs.getInt("idciudad"));
						o.setAbreviacion(rs.getString("abreviacion"));
						o.setDestino_solicitado(rs.getString("destino_solicitado"));
						o.setObservaciones(rs.getString("observaciones"));
						return o;
		}
		return null;
	}

	/**
	 * Builds one row's ModelMap recursively. The alias comes from actual when another dao
	 * continues the chain, or from the first join when the chain starts here. Columns are looked
	 * up by labels of the form alias.column.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Ll_destinos o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Ll_destinos();
						o.setIdll_destinos(rs.getInt(alias + "." + "idll_destinos"));
			// index moves forward by one per column read, six in all, and is passed on to the next
			// dao, although the columns here are read by label.
			index++;
						o.setIdservicioporllamada(rs.getLong(alias + "." + "idservicioporllamada"));
			index++;
						o.setIdciudad(rs.getInt(alias + "." + "idciudad"));
			index++;
						o.setAbreviacion(rs.getString(alias + "." + "abreviacion"));
			index++;
						o.setDestino_solicitado(rs.getString(alias + "." + "destino_solicitado"));
			index++;
						o.setObservaciones(rs.getString(alias + "." + "observaciones"));
			index++;
						
			// The next join's dao comes from the Guice injector and shares the same iterator, so
			// each join is used once. The last dao in the chain creates the map, and each dao adds
			// its model as the calls return. For joins [d, c]: this dao reads d, the dao for c
			// reads c, creates the map and adds c, then this dao adds d.
			if (join.hasNext()) { // Si hay join de otra tabla
				Join j = join.next();
				if (j.getDao() != null) {
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					// A join without a dao class cannot be mapped, so the whole row fails instead
					// of skipping that table.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else { // Si es este el ultimo join a agregar
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	
	/*
	 * UTILIDADES PARA DAOS
	 */

	/*
	 * Funcion para obtener el UPDATE corto
	 * @param Ll_destinos before; Objeto obtenido desde la base de datos
	 * @param Ll_destinos after; Objeto a actualizar en la base de datos
	 * @return String; Query con el update corto
	 */
	private String getShortUpdate(Ll_destinos before, Ll_destinos after) throws SQLException {
		// Holds the new values in the same order their placeholders are appended, with the key
		// added last.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE callcenter.ll_destinos SET ";
		// Primitive fields compare with !=, and String fields with Objects.equals, so two nulls
		// count as unchanged.
		if (before.getIdll_destinos() != after.getIdll_destinos()) {
			temp += "idll_destinos = ?, ";
			lista.add(after.getIdll_destinos());
		}
		if (before.getIdservicioporllamada() != after.getIdservicioporllamada()) {
			temp += "idservicioporllamada = ?, ";
			lista.add(after.getIdservicioporllamada());
		}
		if (before.getIdciudad() != after.getIdciudad()) {
			temp += "idciudad = ?, ";
			lista.add(after.getIdciudad());
		}
		if (!Objects.equals(before.getAbreviacion(), after.getAbreviacion())) {
			temp += "abreviacion = ?, ";
			lista.add(after.getAbreviacion());
		}
		if (!Objects.equals(before.getDestino_solicitado(), after.getDestino_solicitado())) {
			temp += "destino_solicitado = ?, ";
			lista.add(after.getDestino_solicitado());
		}
		if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		// If no column was appended, the text still equals the prefix and an empty string is
		// returned.
		if (!temp.equals("UPDATE callcenter.ll_destinos SET ")) {
			// Drops the trailing ", ". For example, with abreviacion and observaciones changed,
			// "SET abreviacion = ?, observaciones = ?, " becomes "SET abreviacion = ?,
			// observaciones = ?" plus the WHERE, and lista is [abreviacion, observaciones, id].
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idll_destinos = ?";
			lista.add(after.getIdll_destinos());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

}
