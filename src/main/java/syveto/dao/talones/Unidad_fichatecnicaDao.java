/*
 * Reads and writes rows of talones.unidad_fichatecnica, a table keyed by idruta, unidad and serie,
 * through the GenericDao contract. Each public method opens its own connection with
 * persistencia.connect(server), binds parameters in the order its SQL text expects, and closes the
 * statement, result set and connection in a finally block. Every data method first clears
 * lastQuery and then sets it to the SQL with its values filled in, so getLastQuery reports the
 * most recent statement. Failures are logged and turned into -1 or null instead of being thrown,
 * except for a missing dao in a join chain.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Unidad_fichatecnica;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Holds no per-call state besides lastQuery, which every call overwrites, so one instance shared
 * by several threads may report another call's query.
 */
public class Unidad_fichatecnicaDao implements GenericDao<Unidad_fichatecnica>{



	/**
     * Objeto encargado de manejar la persistencia y conexion a la base de datos
     * El objeto sera inyectado en tiempo de ejecucion
     */
    protected Persistencia persistencia;
    
    /**
     * String que define la base de datos utilizada, esto es inyectado en tiempo de ejecucion
     */
    protected String server;
    
    /**
     * Constructor, en este caso inyectamos el objeto persistencia y la
     * base de datos que sera utilizada.
     * @param persistencia
     * @param server 
     */
    @Inject
    public Unidad_fichatecnicaDao(Persistencia persistencia, @Named("Server23") String server) {
        // The server name picks which database persistencia.connect opens on every call.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la ultima consulta ejecutada para propositos de testeo
     * @return con la ultima consulta.
     */
    protected String lastQuery = "";

    /**
     * Holds the statement text with values filled in; after a successful edit it holds only the
     * changed columns, or is empty when nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.unidad_fichatecnica";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.unidad_fichatecnica";
	/**
	 * The three columns idruta, unidad and serie form the row key used by find, remove and edit.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.unidad_fichatecnica WHERE idruta = ? AND unidad = ? AND serie = ? ";
	/**
	 * Values are positional with no column list, so the bind order in create must match the
	 * table's column order: idruta, unidad, tipounidad, fechamod, horamod, idpersonal, serie.
	 */
	private static final String INSERT = "INSERT INTO talones.unidad_fichatecnica VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.unidad_fichatecnica WHERE idruta = ? AND unidad = ? AND serie = ? ";
	/**
	 * Key columns appear only in the WHERE part; getShortUpdate cuts this text at "SET " and at
	 * "WHERE " to rebuild a shorter statement.
	 */
	private static final String UPDATE = "UPDATE talones.unidad_fichatecnica SET tipounidad = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idruta = ? AND unidad = ? AND serie = ?";


	/**
	 * Returns the row count from executeUpdate, normally 1, not a generated key; -1 after a
	 * SQLException.
	 */
	@Override
	public long create(Unidad_fichatecnica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setInt(i++, o.getUnidad());
			pp.setInt(i++, o.getTipounidad());
			// java.util.Date values are converted to java.sql.Date and Time through their
			// millisecond value; a null date or time is bound as null.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getSerie());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
	 * Loads the stored row first so the change can be described; when no row matches the key,
	 * nothing is updated and -1 is returned.
	 */
	@Override
	public int edit(Unidad_fichatecnica obj) {
		lastQuery = "";
		Unidad_fichatecnica original = find(obj);
		if (original != null) {
			Unidad_fichatecnica o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getTipounidad());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIdruta());
				pp.setInt(i++, o.getUnidad());
				pp.setString(i++, o.getSerie());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is replaced with a statement listing only the columns that
				// differ from the stored row.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			// Reached only after a SQLException was logged.
			return -1;
		}
		return -1;
	}
															
	/**
	 * Deletes by the full key and returns the number of deleted rows, 0 when none matched, or -1
	 * on error.
	 */
	@Override
	public int remove(Unidad_fichatecnica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setInt(i++, o.getUnidad());
			pp.setString(i++, o.getSerie());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	/**
	 * Only the key fields of the argument are read; the result is a new object built from the row,
	 * or null when no row matches or the query fails.
	 */
	@Override
	public Unidad_fichatecnica find(Unidad_fichatecnica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setInt(i++, o.getUnidad());
			pp.setString(i++, o.getSerie());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Joined query: jb renders the SELECT with joins and each row becomes a ModelMap holding one
	 * model per alias; a null jb yields an empty list without touching the database.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
			// With bound values the criteria follow " WHERE "; without them the criteria text is
			// appended directly, so it must carry its own leading keyword or space.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
			while (rs.next()) {
				// Each row starts a fresh iterator over the join list with index 1 and no current
				// join, so the first join's alias is read first.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * Same criteria handling as the joined findBy, but over the plain SELECT * text, mapping each
	 * row by unqualified column names.
	 */
	@Override
	public List<Unidad_fichatecnica> findBy(CriteriaBuilder cb) {	
		lastQuery = "";
		Unidad_fichatecnica o = null;
		List<Unidad_fichatecnica> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Unidad_fichatecnica> findAll() {
		// A null criteria runs FIND_BY_BASE with no WHERE clause.
		return findBy(null);
	}

	/**
	 * Runs the given count query with the criteria added the same way findBy does and returns the
	 * first column of the first row; 0 when there is no row, -1 on error.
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
				ps = conn.prepareStatement(query);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database for its own clock rather than the JVM's; the Timestamp returned is a
	 * java.util.Date subclass, and null is returned on error.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			java.util.Date o = null;
			if (rs.next()) {
				o = rs.getTimestamp(1);
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * Reads the current row without moving the cursor; getInt gives 0 for SQL NULL, so a null int
	 * column cannot be told apart from 0.
	 */
	@Override
	public Unidad_fichatecnica getEntityFromRS(ResultSet rs) throws SQLException {
		Unidad_fichatecnica o = null;
		if (rs != null) {
			o = new Unidad_fichatecnica();
			o.setIdruta(rs.getInt("idruta"));
			o.setUnidad(rs.getInt("unidad"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setSerie(rs.getString("serie"));
			return o;
		}
		return null;
	}
	
	/**
	 * Builds a ModelMap by recursion along the join chain: this dao reads its own columns by
	 * alias, then hands the same result set and iterator to the next join's dao, and adds its
	 * model after that call returns. For joins [u, r], the first call takes alias u, calls r's dao
	 * with actual r, which creates the map as the last join, adds r, and returns so u is added.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Unidad_fichatecnica o = null;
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
			o = new Unidad_fichatecnica();
			o.setIdruta(rs.getInt(alias + ".idruta"));
			// index advances by one per column read, seven in all, and is passed on to the next
			// dao in the chain.
			index++;
			o.setUnidad(rs.getInt(alias + ".unidad"));
			index++;
			o.setTipounidad(rs.getInt(alias + ".tipounidad"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setSerie(rs.getString(alias + ".serie"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					// The next dao is obtained from the injector by the class stored in the join.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					// Every join after the first needs a dao class, or the chain cannot continue.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE naming only the columns whose values differ between the stored and new
	 * objects. For example, if only tipounidad changes from 2 to 3, the result is "UPDATE
	 * talones.unidad_fichatecnica SET tipounidad = ? WHERE idruta = ? AND unidad = ? AND serie =
	 * ?" with values 3 and the key, filled in by DBUtils.
	 */
	private String getShortUpdate(Unidad_fichatecnica before, Unidad_fichatecnica after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = UPDATE.substring(0, UPDATE.indexOf("SET ") + 4);
		if (before.getIdruta() != after.getIdruta()) {
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}
		if (before.getUnidad() != after.getUnidad()) {
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if (before.getTipounidad() != after.getTipounidad()) {
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		// The first test handles a non-null old value by equals; the second catches a null old
		// value with a non-null new one. Two nulls count as unchanged.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (!before.getSerie().equals(after.getSerie())) {
			temp += "serie = ?, ";
			lista.add(after.getSerie());
		}
		// Runs only if at least one column was added: the trailing ", " is cut, the WHERE part of
		// UPDATE is appended, and the key values of the new object are bound last.
		if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET ") + 4))) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " " + UPDATE.substring(UPDATE.indexOf("WHERE "));
			lista.add(after.getIdruta());
			lista.add(after.getUnidad());
			lista.add(after.getSerie());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// An empty string tells edit's caller that no column changed.
		return "";
	}

}
