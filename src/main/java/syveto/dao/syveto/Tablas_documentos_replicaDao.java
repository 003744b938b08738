/*
 * Reads and writes rows of syveto.tablas_documentos_replica, whose rows are keyed by the pair
 * idtabla and idtipodocumento. Each public method opens its own connection through persistencia
 * for the injected server name, runs one prepared statement, and closes the result set, statement
 * and connection in a finally block. A readable form of each statement goes into the shared
 * lastQuery field, which every call overwrites, so getLastQuery only reflects the most recent
 * call. SQL errors are logged and returned as -1 or null instead of being thrown. Join queries
 * build a ModelMap per row by chaining getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Tablas_documentos_replica;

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

/**
* Nombre del modelo: Tablas_documentos_replicaDao
* Objetivo: base de datos dao, permite el acceso a la base de datos
* 
*/

public class Tablas_documentos_replicaDao implements GenericDao< Tablas_documentos_replica > {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Starts empty and is reset at the top of most methods, so after a call it holds only that
	 * call's statement text.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.tablas_documentos_replica";
	private static final String FIND_BY_BASE = "SELECT * FROM syveto.tablas_documentos_replica";
	private static final String FIND_BY_ID = "SELECT * FROM syveto.tablas_documentos_replica WHERE idtabla = ? AND idtipodocumento = ? ";
	/**
	 * The INSERT has no column list, so the nine values bound in create must follow the table's
	 * own column order.
	 */
	private static final String INSERT = "INSERT INTO syveto.tablas_documentos_replica VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM syveto.tablas_documentos_replica WHERE idtabla = ? AND idtipodocumento = ? ";
	/**
	 * The key columns come last in the UPDATE, after the seven SET values, so edit binds them
	 * last.
	 */
	private static final String UPDATE = "UPDATE syveto.tablas_documentos_replica SET basededatos = ?, nombretabla = ?, servidor = ?, esobligatoria = ?, esmesanio = ?, estatus = ?, observaciones = ? WHERE idtabla = ? AND idtipodocumento = ?";

	/**
	 * The server name comes from the "Server13" binding and is passed to persistencia.connect on
	 * every call.
	 */
	@Inject
	public Tablas_documentos_replicaDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * After edit this holds the shortened update text, which is empty if no column changed, rather
	 * than the full statement.
	 */
	public String getLastQuery(){
		return lastQuery;
	}

	@Override
	public long create(Tablas_documentos_replica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// Binding order is idtabla, basededatos, nombretabla, servidor, idtipodocumento,
			// esobligatoria, esmesanio, estatus, observaciones, matching the INSERT column order.
			int i = 1;
			pp.setInt(i++, o.getIdtabla());
			pp.setString(i++, o.getBasededatos());
			pp.setString(i++, o.getNombretabla());
			pp.setString(i++, o.getServidor());
			pp.setInt(i++, o.getIdtipodocumento());
			pp.setInt(i++, o.getEsobligatoria());
			pp.setInt(i++, o.getEsmesanio());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getObservaciones());

			// Setting lastQuery before executing means the logged text on failure shows the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Tablas_documentos_replica obj) {
		lastQuery = "";
		// Looks up the stored row by key first; when it is absent, edit returns -1 without opening
		// a second connection. The find call also overwrites lastQuery.
		Tablas_documentos_replica original = find(obj);

		if (original != null){
			Tablas_documentos_replica o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				try {
					ps = conn.prepareStatement(UPDATE);
					PreparedParams pp = new PreparedParams(ps);
					// The key values are taken from obj and used only in the WHERE clause, so edit
					// cannot change idtabla or idtipodocumento.
					int i = 1;
					pp.setString(i++, o.getBasededatos());
					pp.setString(i++, o.getNombretabla());
					pp.setString(i++, o.getServidor());
					pp.setInt(i++, o.getEsobligatoria());
					pp.setInt(i++, o.getEsmesanio());
					pp.setInt(i++, o.getEstatus());
					pp.setString(i++, o.getObservaciones());
					pp.setInt(i++, o.getIdtabla());
					pp.setInt(i++, o.getIdtipodocumento());

					lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
					int key = ps.executeUpdate();
					// A successful executeUpdate returns zero or more, so this branch runs on
					// every success. It replaces the full statement with the list of changed
					// columns built from the row read before the update.
					if (key >= 0)
						lastQuery = getShortUpdate(original, o);
					return key;
				} catch (SQLException ex) {
					LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
					return -1;
				}
			} finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else
			return -1;
	}

	@Override
	public int remove(Tablas_documentos_replica o) {
		// Returns the number of rows deleted, which is 0 when no row has that key, or -1 on error.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtabla());
			pp.setInt(i++, o.getIdtipodocumento());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Tablas_documentos_replica find(Tablas_documentos_replica o) {
		// Reads only the two key fields of o and returns a new entity built from the first
		// matching row. The caller's object is left untouched; the result is null when no row
		// matches or an SQLException occurs.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtabla());
			pp.setInt(i++, o.getIdtipodocumento());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (!rs.next())
				return null;
			else
				o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder yields an empty list, while a failure inside the query yields null,
		// so callers can tell the two cases apart.
		if (jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			try {
				// WHERE is added only when there are values to bind. Otherwise the criteria text
				// is appended as it stands, for example an ordering clause with no filter.
				if (cb == null)
					ps = conn.prepareStatement(jb.toString());
				else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				// Criteria values are bound in list order to placeholders 1, 2, and so on.
				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}else
						lastQuery = jb.toString() + cb.getPreparedCriteria();
				} else
					lastQuery = jb.toString();

				rs = ps.executeQuery();
				while (rs.next()) {
					// Each row gets a fresh iterator over the join list, starting at index 1, so
					// the first join's alias always reads this table's columns.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if (mm != null) {
						list.add(mm);
					}
				}
				return list;
			} catch (Exception ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Tablas_documentos_replica> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tablas_documentos_replica o = null;
		List<Tablas_documentos_replica> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			try {
				if (cb == null)
					ps = conn.prepareStatement(FIND_BY_BASE);
				else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}else
						lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				} else
					lastQuery = FIND_BY_BASE;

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
			}
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Tablas_documentos_replica> findAll() {
		// Passes null criteria, so the plain SELECT * runs with no filter.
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
			try {
				if (cb == null)
					ps = conn.prepareStatement(query);
				else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}else
						lastQuery = query + cb.getPreparedCriteria();
				} else
					lastQuery = query;

				rs = ps.executeQuery();
				if (rs.next()) {
					rows = rs.getInt(1);
				}
				return rows;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table that match cb, using the COUNT(*) statement.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount(){
		// Null criteria count every row in the table.
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			else {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Tablas_documentos_replica getEntityFromRS(ResultSet rs) throws SQLException {
		Tablas_documentos_replica o = null;
		if (rs != null) {
			o = new Tablas_documentos_replica();
			o.setIdtabla(rs.getInt("idtabla"));
			o.setBasededatos(rs.getString("basededatos"));
			o.setNombretabla(rs.getString("nombretabla"));
			o.setServidor(rs.getString("servidor"));
			o.setIdtipodocumento(rs.getInt("idtipodocumento"));
			o.setEsobligatoria(rs.getInt("esobligatoria"));
			o.setEsmesanio(rs.getInt("esmesanio"));
			o.setEstatus(rs.getInt("estatus"));
			o.setObservaciones(rs.getString("observaciones"));
			return o;
        }
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Tablas_documentos_replica o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null){
				alias = actual.getAlias();
			}else if (join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Tablas_documentos_replica();
			o.setIdtabla(rs.getInt(alias + ".idtabla"));index++;
			o.setBasededatos(rs.getString(alias + ".basededatos"));index++;
			o.setNombretabla(rs.getString(alias + ".nombretabla"));index++;
			o.setServidor(rs.getString(alias + ".servidor"));index++;
			o.setIdtipodocumento(rs.getInt(alias + ".idtipodocumento"));index++;
			o.setEsobligatoria(rs.getInt(alias + ".esobligatoria"));index++;
			o.setEsmesanio(rs.getInt(alias + ".esmesanio"));index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));index++;

			// With joins A (this table) and B, A takes alias A, reads its nine columns, then asks
			// B's DAO to map the same row. B has no further join, so it creates the ModelMap and
			// adds its own model; A then adds its model under alias A.
			if (join.hasNext()){
				Join j = join.next();
				// A join with no DAO class stops the whole row mapping with a RuntimeException.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				// The next DAO is created through the injector from the class stored in the join,
				// and it consumes the same shared iterator.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	// Arma el texto de un UPDATE solo con los campos que cambiaron
	private String getShortUpdate(Tablas_documentos_replica before, Tablas_documentos_replica after) throws SQLException{
			// lista collects the new values in the same order as the placeholders added to temp,
			// with the two key values appended last.
			ArrayList<Object> lista = new ArrayList<Object>();
			String temp = "UPDATE syveto.tablas_documentos_replica SET ";

				// Integer fields are compared with != and text fields with Objects.equals, so two
				// nulls count as unchanged.
				if (before.getIdtabla() != after.getIdtabla()){
						temp += "idtabla = ?, ";
						lista.add(after.getIdtabla());
				}
				if (!Objects.equals(before.getBasededatos(), after.getBasededatos())){
						temp += "basededatos = ?, ";
						lista.add(after.getBasededatos());
				}
				if (!Objects.equals(before.getNombretabla(), after.getNombretabla())){
						temp += "nombretabla = ?, ";
						lista.add(after.getNombretabla());
				}
				if (!Objects.equals(before.getServidor(), after.getServidor())){
						temp += "servidor = ?, ";
						lista.add(after.getServidor());
				}
				if (before.getIdtipodocumento() != after.getIdtipodocumento()){
						temp += "idtipodocumento = ?, ";
						lista.add(after.getIdtipodocumento());
				}
				if (before.getEsobligatoria() != after.getEsobligatoria()){
						temp += "esobligatoria = ?, ";
						lista.add(after.getEsobligatoria());
				}
				if (before.getEsmesanio() != after.getEsmesanio()){
						temp += "esmesanio = ?, ";
						lista.add(after.getEsmesanio());
				}
				if (before.getEstatus() != after.getEstatus()){
						temp += "estatus = ?, ";
						lista.add(after.getEstatus());
				}
				if (!Objects.equals(before.getObservaciones(), after.getObservaciones())){
						temp += "observaciones = ?, ";
						lista.add(after.getObservaciones());
				}

			// Removes the trailing comma and space. If only estatus changed, the result is "...
			// SET estatus = ? WHERE idtabla = ? AND idtipodocumento = ?" with values [new estatus,
			// idtabla, idtipodocumento]. The text is only stored in lastQuery and never executed.
			if (!temp.equals("UPDATE syveto.tablas_documentos_replica SET ")){
				temp = temp.substring(0, temp.length() - 2);
				temp += " WHERE idtabla = ? AND idtipodocumento = ?";
				lista.add(after.getIdtabla());
				lista.add(after.getIdtipodocumento());
				return DBUtils.getQueryFromprepareStatement(temp, lista);
			} else
				return "";
	}
}
