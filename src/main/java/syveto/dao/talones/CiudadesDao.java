/*
 * Reads and writes rows of the talones.ciudades table over JDBC, mapping each row to a Ciudades
 * object or, for join queries, into a ModelMap keyed by alias. Each database method opens its own
 * connection with persistencia.connect(server), binds values in statement order, stores the
 * rendered SQL in lastQuery and closes the statement, result set and connection in finally. SQL
 * errors are logged with that text and reported as -1 or null instead of being thrown. edit first
 * loads the stored row through find and, after the update, replaces lastQuery with a statement
 * naming only the changed columns. Join queries build each row through getMapFromRS, which hands
 * the same join iterator on to the DAO of each following join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Ciudades;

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

public class CiudadesDao implements GenericDao<Ciudades> {

/**
 * Base text for getCount(cb); any criteria are appended to it, so the count follows the same WHERE
 * rules as findBy.
 */
static private final String GET_COUNT = "SELECT COUNT(*) FROM talones.ciudades";
static private final String FIND_BY_BASE = "SELECT * FROM talones.ciudades";
static private final String FIND_BY_ID = "SELECT * FROM talones.ciudades WHERE idciudad = ? ";
/**
 * Thirteen unnamed placeholders, so values must be bound in the table's own column order; create
 * binds idciudad first and horamod last.
 */
static private final String INSERT = "INSERT INTO talones.ciudades VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
static private final String DELETE = "DELETE FROM talones.ciudades WHERE idciudad = ? ";
/**
 * Twelve SET columns followed by the idciudad key; edit binds in exactly this order, and idciudad
 * is never in the SET list, so edit cannot change a row's id.
 */
static private final String UPDATE = "UPDATE talones.ciudades SET idestado = ?, nombre = ?, abreviacion = ?, idoficina = ?, latitud = ?, altitud = ?, entrega = ?, longitud = ?, estatus = ?, lada = ?, fechamod = ?, horamod = ? WHERE idciudad = ?";
    
	protected Persistencia persistencia;
	/**
	 * Reset to "" at the start of most database methods and then set to the SQL text of that call,
	 * so it only describes the latest call made on this instance.
	 */
	protected String lastQuery = "";
	/**
	 * Connection name handed to persistencia.connect on every call; it comes from the injection
	 * binding named "Server13".
	 */
	protected String server;

	@Inject
	public CiudadesDao(Persistencia persistencia, @Named("Server13")  String server) {
		this.persistencia = persistencia;
                this.server = server;
	}

    public String getLastQuery() {
		return lastQuery;
    }
    
    @Override
	public long create(Ciudades o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Each call gets a new connection, which the finally block closes, so no connection
		// outlives a method call.
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The index advances after each bind, so the order of these calls must match the
            // column order of INSERT.
            int i = 1;
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getIdestado());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getAbreviacion());
            pp.setString(i++, o.getIdoficina());
            pp.setDouble(i++, o.getLatitud());
            pp.setDouble(i++, o.getAltitud());
            pp.setInt(i++, o.getEntrega());
            pp.setDouble(i++, o.getLongitud());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getLada());
            // java.util.Date values are converted to java.sql.Date through their millisecond
            // value; a null field is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			// The statement text is rendered before execution so that a failed insert still logs
			// the full SQL with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of rows inserted, normally 1, not a generated key;
			// -1 below means a logged SQLException.
			long key = ps.executeUpdate();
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
	public int edit(Ciudades obj) {
		lastQuery = "";
		// Loads the stored row with the same idciudad. If none exists, no UPDATE runs and -1 is
		// returned. This call also overwrites lastQuery, which is set again below.
		Ciudades original = this.find(obj);
		if (original != null) {
			Ciudades o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdestado());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getAbreviacion());
                pp.setString(i++, o.getIdoficina());
                pp.setDouble(i++, o.getLatitud());
                pp.setDouble(i++, o.getAltitud());
                pp.setInt(i++, o.getEntrega());
                pp.setDouble(i++, o.getLongitud());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getLada());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The key is bound last because it fills the WHERE placeholder that follows the
                // twelve SET values.
                pp.setInt(i++, o.getIdciudad());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after any successful update
				// lastQuery becomes the short form built from the old and new values, or "" when
				// no column differs.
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
	public int remove(Ciudades o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdciudad());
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
	public Ciudades find(Ciudades o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdciudad());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
            // FIND_BY_ID filters on the key, so at most the first row is mapped; an empty result
            // returns null, the same value returned after a logged error.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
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
                // " WHERE " is inserted only when there are bound values. Otherwise the criteria
                // text is appended as is and must bring its own leading keyword or space. Example:
                // values [5] with criteria "idciudad = ?" gives "<join select> WHERE idciudad =
                // ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so their order must match the placeholders
                    // in the prepared criteria.
                    for (Object value: cb.getValuesList()) {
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
				// Each row starts at column index 1 with a fresh iterator over the join list, so
				// the first join supplies this entity's alias and the rest are consumed down the
				// chain. Rows that map to null are skipped.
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
	public List<Ciudades> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Ciudades o = null;
		List<Ciudades> list = new ArrayList<>();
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
                    for (Object value: cb.getValuesList()) {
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
	public List<Ciudades> findAll() {
		// No criteria, so every row is selected through FIND_BY_BASE.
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
                    for (Object value: cb.getValuesList()) {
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
		// Counts rows of talones.ciudades that match the criteria.
		return getCount(cb, GET_COUNT);
	}

    @Override
	public int getCount() {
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
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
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
	public Ciudades getEntityFromRS(ResultSet rs) throws SQLException {
		Ciudades o = null;
		if (rs != null) {
			o = new Ciudades();
			o.setIdciudad(rs.getInt("idciudad"));
			o.setIdestado(rs.getString("idestado"));
			o.setNombre(rs.getString("nombre"));
			o.setAbreviacion(rs.getString("abreviacion"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setLatitud(rs.getDouble("latitud"));
			o.setAltitud(rs.getDouble("altitud"));
			o.setEntrega(rs.getInt("entrega"));
			o.setLongitud(rs.getDouble("longitud"));
			o.setEstatus(rs.getInt("estatus"));
			o.setLada(rs.getString("lada"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Ciudades o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();				
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();				
			}
			o = new Ciudades();
			o.setIdciudad(rs.getInt(alias + ".idciudad"));
			// index is not used to read columns here. It only counts the 13 columns consumed, so a
			// call starting at 1 passes 14 to the next DAO.
			index++;
			o.setIdestado(rs.getString(alias + ".idestado"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setAbreviacion(rs.getString(alias + ".abreviacion"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setLatitud(rs.getDouble(alias + ".latitud"));
			index++;
			o.setAltitud(rs.getDouble(alias + ".altitud"));
			index++;
			o.setEntrega(rs.getInt(alias + ".entrega"));
			index++;
			o.setLongitud(rs.getDouble(alias + ".longitud"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setLada(rs.getString(alias + ".lada"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// Passing j as actual lets the next DAO use this join's alias without advancing the
			// shared iterator again.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// Every further join must name its DAO class, because that class is
					// instantiated through the Guice injector.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE listing only the columns whose values differ, each set to the new
	 * value, keyed by the new idciudad. Example: only nombre changed gives "UPDATE
	 * talones.ciudades SET nombre = ? WHERE idciudad = ?" rendered with [newName, id]. It returns
	 * "" when nothing differs. It is only used for lastQuery, never executed.
	 */
	private String getShortUpdate(Ciudades before, Ciudades after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.ciudades SET ";
                    if (before.getIdciudad() != after.getIdciudad()) {
                        temp += "idciudad = ?, ";
                        lista.add(after.getIdciudad());
                    }
                    if (!before.getIdestado().equals(after.getIdestado())) {
                        temp += "idestado = ?, ";
                        lista.add(after.getIdestado());
                    }
                    if (!before.getNombre().equals(after.getNombre())) {
                        temp += "nombre = ?, ";
                        lista.add(after.getNombre());
                    }
                    if (!before.getAbreviacion().equals(after.getAbreviacion())) {
                        temp += "abreviacion = ?, ";
                        lista.add(after.getAbreviacion());
                    }
                    if (!before.getIdoficina().equals(after.getIdoficina())) {
                        temp += "idoficina = ?, ";
                        lista.add(after.getIdoficina());
                    }
                    if (before.getLatitud() != after.getLatitud()) {
                        temp += "latitud = ?, ";
                        lista.add(after.getLatitud());
                    }
                    if (before.getAltitud() != after.getAltitud()) {
                        temp += "altitud = ?, ";
                        lista.add(after.getAltitud());
                    }
                    if (before.getEntrega() != after.getEntrega()) {
                        temp += "entrega = ?, ";
                        lista.add(after.getEntrega());
                    }
                    if (before.getLongitud() != after.getLongitud()) {
                        temp += "longitud = ?, ";
                        lista.add(after.getLongitud());
                    }
                    if (before.getEstatus() != after.getEstatus()) {
                        temp += "estatus = ?, ";
                        lista.add(after.getEstatus());
                    }
                    if (!before.getLada().equals(after.getLada())) {
                        temp += "lada = ?, ";
                        lista.add(after.getLada());
                    }
                    // The first branch covers an old date that is set and differs, including a new
                    // value of null. The else branch covers an old value of null with a new date
                    // that is set. When both are null, the column is left out.
                    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                        temp += "fechamod = ?, ";
                        lista.add(after.getFechamod());
                    } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod()==null ||  after.getFechamod()==null)) {
                        temp += "fechamod = ?, ";
                        lista.add(after.getFechamod());
                    }
                    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                        temp += "horamod = ?, ";
                        lista.add(after.getHoramod());
                    } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod()==null ||  after.getHoramod()==null)) {
                        temp += "horamod = ?, ";
                        lista.add(after.getHoramod());
                    }
		if (!temp.equals("UPDATE talones.ciudades SET ")) {
			// Removes the trailing ", " left by the last appended column before the WHERE clause
			// is added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idciudad = ?";
            lista.add(after.getIdciudad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";	
	}
          
}
