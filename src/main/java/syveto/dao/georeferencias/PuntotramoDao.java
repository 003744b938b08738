/*
 * JDBC data access for the georeferencias.puntotramo table, turning its rows into Puntotramo
 * objects and back. Each public method opens its own connection through Persistencia for the
 * injected server name, runs one prepared statement, and closes the result set, statement and
 * connection in a finally block. SQL errors are logged and turned into sentinel results: -1 for
 * counts and keys, null for single objects and lists. The lastQuery field is shared by every call
 * on the instance and holds the SQL of the latest call with its parameters filled in, for logging.
 * The join variant of findBy hands each row to getMapFromRS, which chains through the DAO of each
 * join in turn.
 */
package syveto.dao.georeferencias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.georeferencias.Puntotramo;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class PuntotramoDao implements GenericDao<Puntotramo> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered text of the most recent statement; most methods reset it to "" first, so a failed
	 * call logs only what had been built by then. getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";
	
	@Inject
	public PuntotramoDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery()
	{
		return this.lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM georeferencias.puntotramo";
	private static final String FIND_BY_BASE = "SELECT * FROM georeferencias.puntotramo";
	private static final String FIND_BY_ID = "SELECT * FROM georeferencias.puntotramo WHERE idpuntotramo = ? ";
	/**
	 * The leading null lets the database assign the key; the nine placeholders follow the table's
	 * column order, and create binds its values in that same order.
	 */
	private static final String INSERT = "INSERT INTO georeferencias.puntotramo VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM georeferencias.puntotramo WHERE idpuntotramo = ? ";
	/**
	 * Nine field values come first and the id comes tenth, which is the binding order used by
	 * edit.
	 */
	private static final String UPDATE = "UPDATE georeferencias.puntotramo SET idtramo = ?, consecutivo = ?, latitud = ?, longitud = ?, gap = ?, velocidadpromedio = ?, fechahoramod = ?, idpersonal = ?, estatus = ? WHERE idpuntotramo = ?";


	@Override
	public long create(Puntotramo o) {
    	lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdtramo());
			pp.setInt(i++, o.getConsecutivo());
			pp.setDouble(i++, o.getLatitud());
			pp.setDouble(i++, o.getLongitud());
			pp.setInt(i++, o.getGap());
			pp.setInt(i++, o.getVelocidadpromedio());
			// A null date is bound as null; otherwise it becomes a Timestamp with the same
			// millisecond value.
			pp.setTimestamp(i++, o.getFechahoramod() == null?null:new java.sql.Timestamp(o.getFechahoramod().getTime()));
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getEstatus());
			// The text is built before execution so the log entry in the catch block shows the
			// failing statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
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

	@Override
	public int edit(Puntotramo obj) {
    	lastQuery = "";
		Puntotramo original = find(obj);
		if (original != null) {
	    	Puntotramo o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setLong(i++, o.getIdtramo());
				pp.setInt(i++, o.getConsecutivo());
				pp.setDouble(i++, o.getLatitud());
				pp.setDouble(i++, o.getLongitud());
				pp.setInt(i++, o.getGap());
				pp.setInt(i++, o.getVelocidadpromedio());
				pp.setTimestamp(i++, o.getFechahoramod() == null?null:new java.sql.Timestamp(o.getFechahoramod().getTime()));
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getEstatus());
				pp.setLong(i++, o.getIdpuntotramo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so lastQuery is replaced by the
				// shorter statement that lists only the changed columns. If nothing differs,
				// lastQuery ends up as "".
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
		}
		return -1;
	}

	@Override
	public int remove(Puntotramo o) {
    	lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdpuntotramo());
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

	@Override
	public Puntotramo find(Puntotramo o) {
    	lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdpuntotramo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {	
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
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
	        		Object[] values = cb.getValuesList().toArray();
		            for (Object value : values) {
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
				// Each row starts at index 1 with a fresh iterator over the join list, so the
				// first join's alias applies to this DAO's columns.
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

	@Override
	public List<Puntotramo> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
		Puntotramo o = null;
		List<Puntotramo> list = new ArrayList<>();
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
	        		Object[] values = cb.getValuesList().toArray();
		            for (Object value : values) {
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
	public List<Puntotramo> findAll() {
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
	        		Object[] values = cb.getValuesList().toArray();
		            for (Object value : values) {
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
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Puntotramo getEntityFromRS(ResultSet rs) throws SQLException {
		Puntotramo o = null;
		if (rs != null) {
			o = new Puntotramo();
			o.setIdpuntotramo(rs.getLong("idpuntotramo"));
			o.setIdtramo(rs.getLong("idtramo"));
			o.setConsecutivo(rs.getInt("consecutivo"));
			o.setLatitud(rs.getDouble("latitud"));
			o.setLongitud(rs.getDouble("longitud"));
			o.setGap(rs.getInt("gap"));
			o.setVelocidadpromedio(rs.getInt("velocidadpromedio"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}
		return null;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Puntotramo o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Puntotramo();
			o.setIdpuntotramo(rs.getLong(alias + ".idpuntotramo"));
			 // The index counts the columns read and is passed on to the next DAO; lookups in this
			 // method use labels, not the index.
			 index++;
			o.setIdtramo(rs.getLong(alias + ".idtramo"));
			 index++;
			o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
			 index++;
			o.setLatitud(rs.getDouble(alias + ".latitud"));
			 index++;
			o.setLongitud(rs.getDouble(alias + ".longitud"));
			 index++;
			o.setGap(rs.getInt(alias + ".gap"));
			 index++;
			o.setVelocidadpromedio(rs.getInt(alias + ".velocidadpromedio"));
			 index++;
			o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
			 index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			 index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			 index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					// The join's DAO class is resolved through the injector, and it consumes the
					// same iterator, so each DAO in the chain takes exactly one join.
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					// This exception reaches the join findBy's catch block, which then returns
					// null for the whole query.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				// Only the last DAO in the chain creates the map; the earlier DAOs add their
				// models to it as the recursion returns.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a log-only UPDATE that lists just the columns whose values differ between the stored
	 * row and the new object, with the new values filled in. Doubles are compared with !=, so any
	 * exact difference counts as a change.
	 */
	private String getShortUpdate(Puntotramo before, Puntotramo after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE georeferencias.puntotramo SET ";
		if (before.getIdpuntotramo() != after.getIdpuntotramo()) {
			temp = temp + "idpuntotramo = ?, ";
			lista.add(after.getIdpuntotramo());
		}
		if (before.getIdtramo() != after.getIdtramo()) {
			temp = temp + "idtramo = ?, ";
			lista.add(after.getIdtramo());
		}
		if (before.getConsecutivo() != after.getConsecutivo()) {
			temp = temp + "consecutivo = ?, ";
			lista.add(after.getConsecutivo());
		}
		if (before.getLatitud() != after.getLatitud()) {
			temp = temp + "latitud = ?, ";
			lista.add(after.getLatitud());
		}
		if (before.getLongitud() != after.getLongitud()) {
			temp = temp + "longitud = ?, ";
			lista.add(after.getLongitud());
		}
		if (before.getGap() != after.getGap()) {
			temp = temp + "gap = ?, ";
			lista.add(after.getGap());
		}
		if (before.getVelocidadpromedio() != after.getVelocidadpromedio()) {
			temp = temp + "velocidadpromedio = ?, ";
			lista.add(after.getVelocidadpromedio());
		}
		// When before has a date, equals decides, so a null in after counts as a change. When
		// before is null, the else branch runs only if after is non-null, and the column is
		// included. When both are null, nothing is added.
		if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
			temp = temp + "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		} else if (before.getFechahoramod() != after.getFechahoramod()) {
			if ((before.getFechahoramod() == null ||  after.getFechahoramod() == null)) {
				temp = temp + "fechahoramod = ?, ";
				lista.add(after.getFechahoramod());
			}
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// If the prefix is unchanged, no column differed and the result is "". Otherwise the
		// trailing ", " (two characters) is cut before the id condition is added.
		if (!temp.equals("UPDATE georeferencias.puntotramo SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idpuntotramo = ?";
			lista.add(after.getIdpuntotramo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
