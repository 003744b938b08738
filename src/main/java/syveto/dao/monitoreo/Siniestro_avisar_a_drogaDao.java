/*
 * Reads and writes rows of the monitoreo.siniestro_avisar_a_droga table, whose rows are keyed by
 * the pair idsiniestro_detencion_droga and idpersonal_droga. Each query method opens its own
 * connection with persistencia.connect(server), binds parameters through a PreparedStatement,
 * stores a readable copy of the statement in lastQuery, and closes the statement, result set and
 * connection in finally. Failures are logged with lastQuery and reported as -1 or null instead of
 * being thrown. edit calls find first and, after the update, replaces lastQuery with a text naming
 * only the columns that changed. The join variant of findBy maps each row into a ModelMap and
 * passes the later joins to the DAOs they name.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestro_avisar_a_droga;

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

public class Siniestro_avisar_a_drogaDao implements GenericDao<Siniestro_avisar_a_droga>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Readable text of the last statement built, with its parameters filled in; each operation
	 * resets it to empty first, so a failure before the statement is built logs an empty query.
	 */
	protected String lastQuery = "";


	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.siniestro_avisar_a_droga";
	private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.siniestro_avisar_a_droga";
	private static final String FIND_BY_ID = "SELECT * FROM monitoreo.siniestro_avisar_a_droga WHERE idsiniestro_detencion_droga = ? AND idpersonal_droga = ? ";
	/**
	 * With no column list, the four values bind to the table's columns by position, so create must
	 * set them in the table's column order.
	 */
	private static final String INSERT = "INSERT INTO monitoreo.siniestro_avisar_a_droga VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM monitoreo.siniestro_avisar_a_droga WHERE idsiniestro_detencion_droga = ? AND idpersonal_droga = ? ";
	private static final String UPDATE = "UPDATE monitoreo.siniestro_avisar_a_droga SET e_mail = ?, estatus_envio = ? WHERE idsiniestro_detencion_droga = ? AND idpersonal_droga = ?";

	@Inject
	public Siniestro_avisar_a_drogaDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	@SuppressWarnings("resource")
	public long create(Siniestro_avisar_a_droga o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdsiniestro_detencion_droga());
			pp.setInt(i++, o.getIdpersonal_droga());
			pp.setString(i++, o.getE_mail());
			pp.setInt(i++, o.getEstatus_envio());

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of rows affected, not a generated key, so a one-row
			// insert returns 1.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			// The SQLException is logged with the statement text and the current stack, and the
			// caller sees -1 instead of an exception.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	@SuppressWarnings("resource")
	public int edit(Siniestro_avisar_a_droga obj) {
		lastQuery = "";
		// find uses its own connection and overwrites lastQuery; if it finds no row or fails, no
		// update runs and edit returns -1.
		Siniestro_avisar_a_droga original = find(obj);
		if (original != null) {
			Siniestro_avisar_a_droga o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				// Binding order follows UPDATE: the two SET values first, then the two key columns
				// of the WHERE clause.
				pp.setString(i++, o.getE_mail());
				pp.setInt(i++, o.getEstatus_envio());
				pp.setInt(i++, o.getIdsiniestro_detencion_droga());
				pp.setInt(i++, o.getIdpersonal_droga());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update, lastQuery becomes the shorter text with only the changed
				// columns, or an empty string when nothing differs from the stored row.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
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
		return -1;
	}

	@Override
	@SuppressWarnings("resource")
	public int remove(Siniestro_avisar_a_droga o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdsiniestro_detencion_droga());
			pp.setInt(i++, o.getIdpersonal_droga());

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

	@Override
	@SuppressWarnings("resource")
	public Siniestro_avisar_a_droga find(Siniestro_avisar_a_droga o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdsiniestro_detencion_droga());
			pp.setInt(i++, o.getIdpersonal_droga());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// Only the first matching row is mapped; no row gives null, the same result as a
			// failed query.
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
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

	@Override
	@SuppressWarnings("resource")
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without touching the database, while a failed
		// query returns null.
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
			// Three shapes: no criteria runs the join text alone; a non-empty value list puts "
			// WHERE " before the criteria; otherwise the criteria text is appended directly, so it
			// must carry its own leading space and keyword.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values bind in list order starting at parameter 1, so the list must match
					// the order of the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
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

			while(rs.next()) {
				// Each row starts with index 1 and a fresh iterator over the join list, so the
				// first join's alias maps this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}

			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	@SuppressWarnings("resource")
	public List<Siniestro_avisar_a_droga> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Siniestro_avisar_a_droga o = null;
		List<Siniestro_avisar_a_droga> list = new ArrayList<Siniestro_avisar_a_droga>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				// The statement-building rules match the join variant of findBy, with FIND_BY_BASE
				// as the base text.
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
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
				if(o != null)
					list.add(o);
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

	@Override
	public List<Siniestro_avisar_a_droga> findAll() {
		// With null criteria, findBy runs FIND_BY_BASE with no WHERE, so every row is returned.
		return findBy(null);
	}

	@Override
	@SuppressWarnings("resource")
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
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
			if (rs.next())
				rows = rs.getInt(1);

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

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	@SuppressWarnings("resource")
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// The timestamp comes from the database clock, not from the JVM.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();
			Date o = null;

			if (!rs.next())
				return null;
			o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Siniestro_avisar_a_droga getEntityFromRS(ResultSet rs) throws SQLException {
		Siniestro_avisar_a_droga o = null;
		// Columns are read by name, so column order in the SELECT does not matter; a null result
		// set gives null.
		if (rs != null) {
			o = new Siniestro_avisar_a_droga();
			o.setIdsiniestro_detencion_droga(rs.getInt("idsiniestro_detencion_droga"));
			o.setIdpersonal_droga(rs.getInt("idpersonal_droga"));
			o.setE_mail(rs.getString("e_mail"));
			o.setEstatus_envio(rs.getInt("estatus_envio"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Siniestro_avisar_a_droga o = null;
		
		if (rs != null && join != null) {
			
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();	
				alias = j.getAlias();
			}			
			o = new Siniestro_avisar_a_droga();
			// Columns are read by the label alias.column, so the join query must expose them under
			// those names.
			o.setIdsiniestro_detencion_droga(rs.getInt(alias + ".idsiniestro_detencion_droga"));
			index++;
			o.setIdpersonal_droga(rs.getInt(alias + ".idpersonal_droga"));
			index++;
			o.setE_mail(rs.getString(alias + ".e_mail"));
			index++;
			o.setEstatus_envio(rs.getInt(alias + ".estatus_envio"));
			index++;
			
			
			// the next join in the chain is mapped by its own dao
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// This exception escapes to the caller of getMapFromRS; findBy catches it,
					// logs it and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				} else {
					// The DAO class named by the join is instantiated through the injector
					// container, so it must be bindable there.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// builds an UPDATE text holding only the columns that changed
	private String getShortUpdate(Siniestro_avisar_a_droga before, Siniestro_avisar_a_droga after) throws SQLException {
		// lista holds the values in the same order as the placeholders added to temp, with the two
		// key values last.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE monitoreo.siniestro_avisar_a_droga SET ";

		// When called from edit, before comes from find using after's key values, so both key
		// checks compare equal there.
		if (before.getIdsiniestro_detencion_droga() != after.getIdsiniestro_detencion_droga()) {
			temp += "idsiniestro_detencion_droga = ?, ";
			lista.add(after.getIdsiniestro_detencion_droga());
		}
		if (before.getIdpersonal_droga() != after.getIdpersonal_droga()) {
			temp += "idpersonal_droga = ?, ";
			lista.add(after.getIdpersonal_droga());
		}
		// before's e_mail must be non-null or this call throws a NullPointerException; a null
		// e_mail in after counts as a change.
		if (!before.getE_mail().equals(after.getE_mail())) {
			temp += "e_mail = ?, ";
			lista.add(after.getE_mail());
		}
		if (before.getEstatus_envio() != after.getEstatus_envio()) {
			temp += "estatus_envio = ?, ";
			lista.add(after.getEstatus_envio());
		}

		// The trailing ", " is cut off. For example, if only e_mail changed, the text is "UPDATE
		// monitoreo.siniestro_avisar_a_droga SET e_mail = ? WHERE idsiniestro_detencion_droga = ?
		// AND idpersonal_droga = ?" and lista holds the new e_mail, then the two key values.
		if (!temp.equals("UPDATE monitoreo.siniestro_avisar_a_droga SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idsiniestro_detencion_droga = ? AND idpersonal_droga = ?";
			lista.add(after.getIdsiniestro_detencion_droga());
			lista.add(after.getIdpersonal_droga());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// An empty string means no column differs, and edit stores it in lastQuery as is.
		return "";
	}
}
