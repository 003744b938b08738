/*
 * Maps rows of the camiones.talones_siniestro_unidad table to Talones_siniestro_unidad objects and
 * back, keyed by the pair idsiniestro_unidad and cla_talon. Every public method opens its own
 * connection through persistencia on the injected server name, runs one prepared statement and
 * closes the statement, result set and connection in a finally block. Before running, each query
 * method records the SQL with its bound values in lastQuery, so getLastQuery reports the statement
 * of the most recent call on this instance. Errors are logged and turned into -1 or null rather
 * than thrown, except in getEntityFromRS and getMapFromRS, which pass exceptions to their caller.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Talones_siniestro_unidad;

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

public class Talones_siniestro_unidadDao implements GenericDao<Talones_siniestro_unidad> {

	/**
	 * Supplies connections on demand; no connection is held between calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rewritten by each query method, and in edit replaced by a diff of the changed columns after
	 * a successful update.
	 */
	protected String lastQuery = "";

	@Inject
	public Talones_siniestro_unidadDao(Persistencia persistencia, @Named("Server13") String db) {
		super();
		this.persistencia = persistencia;
		this.server = db;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.talones_siniestro_unidad";

	private static final String FIND_BY_BASE = "SELECT * FROM camiones.talones_siniestro_unidad";

	/**
	 * The primary key is composite: both placeholders must be bound, id first and then talon.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM camiones.talones_siniestro_unidad WHERE idsiniestro_unidad = ? AND cla_talon = ? ";

	/**
	 * The column list is implicit, so the five values must follow the table's column order; create
	 * binds idsiniestro_unidad, cla_talon, estatus, idpersonal, fechahoramod in that order.
	 */
	private static final String INSERT = "INSERT INTO camiones.talones_siniestro_unidad VALUES (?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM camiones.talones_siniestro_unidad WHERE idsiniestro_unidad = ? AND cla_talon = ? ";

	/**
	 * Only the three non-key columns are set, so the key of an existing row cannot be changed
	 * through edit.
	 */
	private static final String UPDATE = "UPDATE camiones.talones_siniestro_unidad SET estatus = ?, idpersonal = ?, fechahoramod = ? WHERE idsiniestro_unidad = ? AND cla_talon = ?";

	@Override
	public long create(Talones_siniestro_unidad o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key = 0;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdsiniestro_unidad());
			pp.setString(i++, o.getCla_talon());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// A null date is bound as SQL NULL; otherwise the java.util.Date is converted to a
			// Timestamp so time of day is kept.
			pp.setTimestamp(i++, (o.getFechahoramod() != null) ? new Timestamp((o.getFechahoramod()).getTime()) : null);

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public int edit(Talones_siniestro_unidad obj) {
		lastQuery = "";
		// Loads the stored row first so it can be compared with obj for the lastQuery text; if no
		// row matches, no UPDATE is sent.
		Talones_siniestro_unidad original = find(obj);
		int key = -1;
		if (original != null) {
			Talones_siniestro_unidad o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setTimestamp(i++, (o.getFechahoramod() != null) ? new Timestamp((o.getFechahoramod()).getTime()) : null);
				pp.setInt(i++, o.getIdsiniestro_unidad());
				pp.setString(i++, o.getCla_talon());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				key = ps.executeUpdate();
				
				// Replaces the full UPDATE text with one naming only the columns that differ from
				// the stored row, or with an empty string if none differ.
				if (key >= 0) {
        			lastQuery = getShortUpdate(original, o);
        		}
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return key;
	}

	@Override
	public int remove(Talones_siniestro_unidad o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key = 0;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdsiniestro_unidad());
			pp.setString(i++, o.getCla_talon());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			key = ps.executeUpdate();

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public Talones_siniestro_unidad find(Talones_siniestro_unidad o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdsiniestro_unidad());
			pp.setString(i++, o.getCla_talon());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		// With no join builder there is no SELECT to run, so an empty list is returned without
		// opening a connection.
		if (jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With no criteria or no bound values, the criteria text is appended as is, so it must
			// carry its own leading keyword if any; with values, " WHERE " is inserted before it.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			// Values are bound in list order starting at 1, so they must match the order of the ?
			// placeholders in the criteria text.
			if (cb != null && cb.getValuesList() != null) {
				for (Object param : cb.getValuesList()) {
					ps.setObject(i++, param);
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
				// A fresh iterator is passed for each row, so every row walks the join chain from
				// the first join again.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Talones_siniestro_unidad> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Talones_siniestro_unidad o = null;
		List<Talones_siniestro_unidad> list = new ArrayList<Talones_siniestro_unidad>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null && cb.getValuesList() != null) {
				for (Object param : cb.getValuesList()) {
					ps.setObject(i++, param);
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Talones_siniestro_unidad> findAll() {
		// A null criteria builder selects the base query with no filter.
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
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null && cb.getValuesList() != null) {
				for (Object param : cb.getValuesList()) {
					ps.setObject(i++, param);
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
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
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Talones_siniestro_unidad getEntityFromRS(ResultSet rs) throws SQLException {
		Talones_siniestro_unidad o = null;
		if (rs != null) {
			o = new Talones_siniestro_unidad();
			o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
		} else {
			return null;
		}
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Talones_siniestro_unidad o = null;
		if (rs != null && join != null) {
			String alias = null;
			// When called recursively, actual is the join already taken from the iterator; at the
			// top level the first join is consumed here to get this table's alias.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Talones_siniestro_unidad();
			// Labels are built as alias plus column, e.g. alias t gives "t.idsiniestro_unidad", so
			// the join SQL must expose columns under those labels.
			o.setIdsiniestro_unidad(rs.getInt(alias + "." + "idsiniestro_unidad"));
			// index is advanced once per column read, five in all, so a nested DAO starting at 1
			// receives 6.
			index++;
			o.setCla_talon(rs.getString(alias + "." + "cla_talon"));
			index++;
			o.setEstatus(rs.getInt(alias + "." + "estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
			index++;
			o.setFechahoramod(rs.getTimestamp(alias + "." + "fechahoramod"));
			index++;
			// The next join is removed from the shared iterator here, so each DAO in the chain
			// reads one join and passes the rest on.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO is obtained from the Guice injector by the class stored in the
				// join, so it gets its own injected persistence and server.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			// Adding after the recursive call means the map is created by the last DAO in the
			// chain and each earlier DAO adds its model as the calls return.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds the text of an UPDATE listing only columns whose values differ between before and
	 * after, for use in lastQuery; nothing is executed. For example, if only estatus goes from 1
	 * to 2, the result is the SET estatus = ? statement with values 2, id and talon filled in.
	 */
	private String getShortUpdate(Talones_siniestro_unidad before, Talones_siniestro_unidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.talones_siniestro_unidad SET ";
        if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
            temp += "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // First branch covers a stored date that is set and differs from the new one, including a
        // new null.
        if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else {
            // Second branch covers a stored null date with a new non-null date; when both are null
            // the references are equal and the column is left out.
            if ((before.getFechahoramod() != after.getFechahoramod()) && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            }
        }
        if (!temp.equals("UPDATE camiones.talones_siniestro_unidad SET ")) {
            // Drops the trailing ", " left by the last column added before appending the key
            // condition.
            temp = temp.substring(0, (temp.length() - 2));
            temp += " WHERE idsiniestro_unidad = ? AND cla_talon = ?";
            lista.add(after.getIdsiniestro_unidad());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, (List<Object>) lista);
        }
        // An empty string marks that no column changed, and edit then stores it as lastQuery.
        return "";
    }
}
