/*
 * Reads and writes rows of the monitoreo.documentos_incidencias_operador table through JDBC,
 * mapping them to Documentos_incidencias_operador objects or, for joined queries, to ModelMap
 * entries keyed by alias. Each public method opens its own connection with
 * persistencia.connect(server) and closes the result set, statement and connection in finally.
 * Before running, each method except getCurrentDate stores the SQL text with its parameters filled
 * in lastQuery, so a logged SQLException shows the statement that failed. On failure, methods
 * return -1 or null instead of throwing. edit first calls find to load the stored row, and after
 * the update it replaces lastQuery with a statement listing only the changed columns.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Documentos_incidencias_operador;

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
import java.util.Objects;
import java.util.logging.Level;

public class Documentos_incidencias_operadorDao implements GenericDao<Documentos_incidencias_operador> {

	protected Persistencia persistencia;
	/**
	 * Connection target passed to every persistencia.connect call; it is injected under the name
	 * given on the constructor.
	 */
	protected String server;
	/**
	 * Shared by all calls on this instance and overwritten by each one, so it reflects only the
	 * latest statement; it is reset to "" first, so a failure before the text is built leaves it
	 * empty.
	 */
	protected String lastQuery = "";

	/**
	 * Default counting query for getCount(cb); criteria text is appended to it the same way as for
	 * finds.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.documentos_incidencias_operador";

	/**
	 * Base select for findBy(cb); with no criteria it returns every row.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.documentos_incidencias_operador";

	private static final String FIND_BY_ID = "SELECT * FROM monitoreo.documentos_incidencias_operador "
			+ "WHERE iddocumento_incidencias_operador = ? ";

	/**
	 * Positional VALUES, so the table's column order must be id, idavisounidad,
	 * direccion_documento, idpersonal, fecha_hora_mod; the id gets null and create reads its value
	 * back through the generated keys.
	 */
	private static final String INSERT = "INSERT INTO monitoreo.documentos_incidencias_operador "
			+ "VALUES ("
			+ "null,?,?,?,?"
			+ ")";

	private static final String DELETE = "DELETE FROM monitoreo.documentos_incidencias_operador "
			+ "WHERE iddocumento_incidencias_operador = ? ";

	/**
	 * Parameter order is the four data columns and then the id in the WHERE clause, matching the
	 * setter order in edit.
	 */
	private static final String UPDATE = "UPDATE monitoreo.documentos_incidencias_operador "
			+ "SET "
			+ "idavisounidad = ?, "
			+ "direccion_documento = ?, "
			+ "idpersonal = ?, "
			+ "fecha_hora_mod = ? "
			+ "WHERE iddocumento_incidencias_operador = ?";

	@Inject
	public Documentos_incidencias_operadorDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return this.lastQuery;
	}

	@Override
	public long create(Documentos_incidencias_operador documento) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;

			pp.setInt(i++, documento.getIdavisounidad());

			pp.setString(i++, documento.getDireccion_documento());

			pp.setInt(i++, documento.getIdpersonal());

			// A null date is bound as SQL NULL; otherwise its milliseconds become a Timestamp.
			pp.setTimestamp(i++, documento.getFecha_hora_mod() != null
					? new Timestamp(documento.getFecha_hora_mod().getTime()) : null);
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// key first holds the affected row count and is replaced only if a generated key row
			// exists.
			long key = ps.executeUpdate();

			rs = ps.getGeneratedKeys();

			if (rs.next()) {
				key = rs.getLong(1);
			}

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Documentos_incidencias_operador obj) {
		this.lastQuery = "";
		// find uses its own connection and also overwrites lastQuery. A missing row, or a find
		// that failed and returned null, makes edit return -1 without running the update.
		Documentos_incidencias_operador original = find(obj);
		if (original != null) {
			Documentos_incidencias_operador documento = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;

				pp.setInt(i++, documento.getIdavisounidad());

				pp.setString(i++, documento.getDireccion_documento());

				pp.setInt(i++, documento.getIdpersonal());

				pp.setTimestamp(i++, documento.getFecha_hora_mod() != null
						? new Timestamp(documento.getFecha_hora_mod().getTime()) : null);

				// Only the id from obj selects the row; all four data columns are overwritten,
				// even those that did not change.
				pp.setInt(i++, documento.getIddocumento_incidencias_operador());
				
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();

				// Solo Actualizar.
				if (key >= 0) {
					// For example, if only idpersonal changed, this becomes "UPDATE ... SET
					// idpersonal = 7 WHERE iddocumento_incidencias_operador = 3" with the values
					// filled in; it is "" when nothing differs.
					this.lastQuery = getShortUpdate(original, documento);
				}

				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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

	@Override
	public int remove(Documentos_incidencias_operador documento) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, documento.getIddocumento_incidencias_operador());
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Documentos_incidencias_operador find(Documentos_incidencias_operador documento) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, documento.getIddocumento_incidencias_operador());
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}

			documento = getEntityFromRS(rs);

			return documento;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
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
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();

			while (rs.next()) {
				// A fresh iterator is taken for every row, so each row starts again at the first
				// join, whose alias labels this DAO's columns, and at column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}

			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Documentos_incidencias_operador> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Documentos_incidencias_operador documento = null;
		List<Documentos_incidencias_operador> list = new ArrayList<>();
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();

			while (rs.next()) {
				documento = getEntityFromRS(rs);
				if (documento != null) {
					list.add(documento);
				}
			}

			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Documentos_incidencias_operador> findAll() {
		// Passes null criteria, so all rows are loaded; returns null if the query fails.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = query;
			}

			rs = ps.executeQuery();

			if (rs.next()) {
				rows = rs.getInt(1);
			}

			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		String tmpQuery = "SELECT CURRENT_TIMESTAMP";
		try {
			ps = conn.prepareStatement(tmpQuery);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Date fecha = rs.getTimestamp(1);
			return fecha;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, tmpQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Documentos_incidencias_operador getEntityFromRS(ResultSet rs) throws SQLException {
		Documentos_incidencias_operador documento = null;
		if (rs != null) {
			documento = new Documentos_incidencias_operador();

			documento.setIddocumento_incidencias_operador(rs.getInt("iddocumento_incidencias_operador"));

			documento.setIdavisounidad(rs.getInt("idavisounidad"));

			documento.setDireccion_documento(rs.getString("direccion_documento"));

			documento.setIdpersonal(rs.getInt("idpersonal"));

			documento.setFecha_hora_mod(rs.getTimestamp("fecha_hora_mod"));

			return documento;
		} else {
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mapa = null;
		Documentos_incidencias_operador documento = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			documento = new Documentos_incidencias_operador();

			documento.setIddocumento_incidencias_operador(rs.getInt(alias + ".iddocumento_incidencias_operador"));
			index++;
			documento.setIdavisounidad(rs.getInt(alias + ".idavisounidad"));
			index++;
			documento.setDireccion_documento(rs.getString(alias + ".direccion_documento"));
			index++;
			documento.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			documento.setFecha_hora_mod(rs.getTimestamp(alias + ".fecha_hora_mod"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// Every Join after the first must name a DAO class, because the next mapper is
				// instantiated from it.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mapa = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Only the last DAO in the chain creates the map; each DAO before it adds its
				// model on the way back.
				mapa = new ModelMap(new HashMap<>());
			}
			mapa.addModel(alias, documento);
		}
		return mapa;
	}

	/**
	 * Compares the stored row (before) with the submitted one (after) and returns a filled-in
	 * UPDATE that holds only the differing columns, or "" when none differ. Integer fields compare
	 * with !=, and the text field uses Objects.equals, so two nulls count as equal.
	 */
	private String getShortUpdate(Documentos_incidencias_operador before, Documentos_incidencias_operador after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<>();

		String temp = "UPDATE monitoreo.documentos_incidencias_operador SET ";

		if (before.getIddocumento_incidencias_operador() != after.getIddocumento_incidencias_operador()) {
			temp += "iddocumento_incidencias_operador = ?, ";
			lista.add(after.getIddocumento_incidencias_operador());
		}

		if (before.getIdavisounidad() != after.getIdavisounidad()) {
			temp += "idavisounidad = ?, ";
			lista.add(after.getIdavisounidad());
		}

		if (!Objects.equals(before.getDireccion_documento(), after.getDireccion_documento())) {
			temp += "direccion_documento = ?, ";
			lista.add(after.getDireccion_documento());
		}

		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		// The first branch covers a non-null stored date that differs, including one changed to
		// null. The second covers the remaining case where exactly one side is null, for example
		// null changed to a date. Two nulls add nothing.
		if (before.getFecha_hora_mod() != null && !before.getFecha_hora_mod().equals(after.getFecha_hora_mod())) {
			temp += "fecha_hora_mod = ?, ";
			lista.add(after.getFecha_hora_mod());
		} else if (before.getFecha_hora_mod() != after.getFecha_hora_mod() && (before.getFecha_hora_mod() == null || after.getFecha_hora_mod() == null)) {
			temp += "fecha_hora_mod = ?, ";
			lista.add(after.getFecha_hora_mod());
		}

		// When at least one column was added, the trailing ", " (two characters) is cut off, and
		// the id is appended as the last parameter to match the WHERE placeholder.
		if (!temp.equals("UPDATE monitoreo.documentos_incidencias_operador SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE iddocumento_incidencias_operador = ?";
			lista.add(after.getIddocumento_incidencias_operador());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

}
