/*
 * Reads and writes rows of camiones.valegas_respaldo, whose rows are keyed by idVale together with
 * idGasolinera. Each public method opens its own connection through persistencia.connect(server),
 * binds values in placeholder order, runs one statement and closes the result set, statement and
 * connection in finally. Before executing, most methods store a readable copy of the SQL with its
 * values in lastQuery, which is passed to the error log and exposed by getLastQuery. After a
 * successful update, edit replaces that text with a statement that lists only the changed columns.
 * SQL errors are logged and turned into -1 or null instead of being thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Valegas_respaldo;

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

public class Valegas_respaldoDao implements GenericDao<Valegas_respaldo>{
	
	/**
	 * Supplies a new connection on every call; no connection is kept between calls.
	 */
	protected Persistencia persistencia;
	
	/**
	 * Name handed to persistencia.connect; it is injected under the name "Server13".
	 */
	protected String server;
	
	/**
	 * Shared by all calls on this instance, so it reflects only the latest call; getCurrentDate is
	 * the one method here that neither resets nor sets it.
	 */
	protected String lastQuery = ""; 

  private final static String GET_COUNT =
	"SELECT COUNT(*) FROM camiones.valegas_respaldo" ;

  private final static String FIND_BY_BASE = "SELECT * FROM camiones.valegas_respaldo";

  private final static String FIND_BY_ID = "SELECT * FROM camiones.valegas_respaldo WHERE idVale = ? AND idGasolinera = ? ";

  /**
   * No column list is given, so the 13 values bind by position in the table's own column order;
   * create binds them in the same order that getEntityFromRS reads them.
   */
  private final static String INSERT =
   "INSERT INTO camiones.valegas_respaldo VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

  private final static String DELETE =
   "DELETE FROM camiones.valegas_respaldo WHERE idVale = ? AND idGasolinera = ? ";
  
  /**
   * The eleven non-key columns come first and the two key columns are bound last, after holograma,
   * to fill the WHERE clause.
   */
  private final static String UPDATE = "UPDATE camiones.valegas_respaldo SET "+ "litros = ?, litrosDes = ?, fechaCaduca = ?, horaCaduca = ?, idPersonal = ?, fechaAlta = ?, horaAlta = ?, status = ?, novale = ?, idrelacion = ?, holograma = ?"
   		+ " WHERE idVale = ? AND idGasolinera = ?";

  @Inject
public Valegas_respaldoDao(Persistencia persistencia, @Named("Server13") String server) {
	this.persistencia = persistencia;
	this.server = server;
}

  public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Valegas_respaldo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;pp.setString(i++, o.getIdVale());
			pp.setInt(i++, o.getIdGasolinera());
			pp.setDouble(i++, o.getLitros());
			pp.setDouble(i++, o.getLitrosDes());
			// Dates and times are rebuilt from their epoch milliseconds as java.sql types; a null
			// value is passed on as null and is never dereferenced.
			pp.setDate(i++, o.getFechaCaduca() != null ? new java.sql.Date(o.getFechaCaduca().getTime()): null);
			pp.setTime(i++, o.getHoraCaduca() != null ? new java.sql.Time(o.getHoraCaduca().getTime()): null);
			pp.setInt(i++, o.getIdPersonal());
			pp.setDate(i++, o.getFechaAlta() != null ? new java.sql.Date(o.getFechaAlta().getTime()): null);
			pp.setTime(i++, o.getHoraAlta() != null ? new java.sql.Time(o.getHoraAlta().getTime()): null);
			pp.setInt(i++, o.getStatus());
			pp.setInt(i++, o.getNovale());
			pp.setInt(i++, o.getIdrelacion());
			pp.setString(i++, o.getHolograma());
			// Set before execution so that a failing insert logs the statement that was attempted.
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

	@Override
	public int edit(Valegas_respaldo obj) {
		lastQuery = "";
		// find opens and closes its own connection and overwrites lastQuery; that text is replaced
		// again below.
		Valegas_respaldo original = this.find(obj);
		if (original != null) {
			Valegas_respaldo o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setDouble(i++, o.getLitros());
				pp.setDouble(i++, o.getLitrosDes());
				pp.setDate(i++, o.getFechaCaduca() != null ? new java.sql.Date(o.getFechaCaduca().getTime()): null);
				pp.setTime(i++, o.getHoraCaduca() != null ? new java.sql.Time(o.getHoraCaduca().getTime()): null);
				pp.setInt(i++, o.getIdPersonal());
				pp.setDate(i++, o.getFechaAlta() != null ? new java.sql.Date(o.getFechaAlta().getTime()): null);
				pp.setTime(i++, o.getHoraAlta() != null ? new java.sql.Time(o.getHoraAlta().getTime()): null);
				pp.setInt(i++, o.getStatus());
				pp.setInt(i++, o.getNovale());
				pp.setInt(i++, o.getIdrelacion());
				pp.setString(i++, o.getHolograma());
				pp.setString(i++, o.getIdVale());
				pp.setInt(i++, o.getIdGasolinera());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// Also true when zero rows matched, so lastQuery is always replaced after a normal
				// execute. For example, if only litros changed from 10.0 to 12.5, the text is
				// built from "UPDATE camiones.valegas_respaldo SET litros = ? WHERE idVale = ? AND
				// idGasolinera = ?" with values 12.5 and the two key values. It becomes "" when
				// nothing changed.
				if (key >= 0) {
					lastQuery = this.getShortUpdate(original, o);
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
		}
		return -1;
	}

	@Override
	public int remove(Valegas_respaldo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;pp.setString(i++, o.getIdVale());
			pp.setInt(i++, o.getIdGasolinera());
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
	public Valegas_respaldo find(Valegas_respaldo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;pp.setString(i++, o.getIdVale());
			pp.setInt(i++, o.getIdGasolinera());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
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
			// " WHERE " is inserted only when the criteria carry bound values; otherwise the
			// criteria text is appended directly, so it must supply its own spacing and keywords.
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
					lastQuery = DBUtils.getQueryFromprepareStatement(
							jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts at column index 1 with a fresh iterator over the join list, so
				// the first join's alias is the one used for this table's columns.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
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
	public List<Valegas_respaldo> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Valegas_respaldo o = null;
		List<Valegas_respaldo> list = new ArrayList<>();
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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

	@Override
	public List<Valegas_respaldo> findAll() {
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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

	@Override
	public int getCount(CriteriaBuilder cb) {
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
			if (!rs.next()) {
				return null;
			}
					java.util.Date o = rs.getTimestamp(1);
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
	public Valegas_respaldo getEntityFromRS(ResultSet rs) throws SQLException {
		Valegas_respaldo o = null;
		if (rs != null) {
			o = new Valegas_respaldo();
			o.setIdVale(rs.getString("idVale"));
			o.setIdGasolinera(rs.getInt("idGasolinera"));
			o.setLitros(rs.getDouble("litros"));
			o.setLitrosDes(rs.getDouble("litrosDes"));
			o.setFechaCaduca(rs.getDate("fechaCaduca"));
			o.setHoraCaduca(rs.getTime("horaCaduca"));
			o.setIdPersonal(rs.getInt("idPersonal"));
			o.setFechaAlta(rs.getDate("fechaAlta"));
			o.setHoraAlta(rs.getTime("horaAlta"));
			o.setStatus(rs.getInt("status"));
			o.setNovale(rs.getInt("novale"));
			o.setIdrelacion(rs.getInt("idrelacion"));
			o.setHolograma(rs.getString("holograma"));
			return o;
		}
		return null;
	}
	
	@SuppressWarnings({"rawtypes", "unchecked"})
		@Override
		public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
			ModelMap mc = null;
			Valegas_respaldo o = null;
			if(rs != null && join != null) {
				String alias = null;
				if(actual != null) {
					alias = actual.getAlias();
				} else if(join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
				o = new Valegas_respaldo();
				o.setIdVale(rs.getString(alias + ".idVale"));
				// Counts the columns consumed; reads here use aliased names, and the total is
				// passed on to the next DAO.
				index++;
				o.setIdGasolinera(rs.getInt(alias + ".idGasolinera"));
				index++;
				o.setLitros(rs.getDouble(alias + ".litros"));
				index++;
				o.setLitrosDes(rs.getDouble(alias + ".litrosDes"));
				index++;
				o.setFechaCaduca(rs.getDate(alias + ".fechaCaduca"));
				index++;
				o.setHoraCaduca(rs.getTime(alias + ".horaCaduca"));
				index++;
				o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
				index++;
				o.setFechaAlta(rs.getDate(alias + ".fechaAlta"));
				index++;
				o.setHoraAlta(rs.getTime(alias + ".horaAlta"));
				index++;
				o.setStatus(rs.getInt(alias + ".status"));
				index++;
				o.setNovale(rs.getInt(alias + ".novale"));
				index++;
				o.setIdrelacion(rs.getInt(alias + ".idrelacion"));
				index++;
				o.setHolograma(rs.getString(alias + ".holograma"));
				index++;
				if(join.hasNext()) {
					Join j = join.next();
					// Each join after the first must name a DAO class; the instance is obtained
					// from the Guice injector and called through the raw interface.
					if(j.getDao() != null) {
						GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
						mc = dao.getMapFromRS(rs, index, join, j);
					} else {
						throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
					}
				} else {
					// No joins remain, so this level is the innermost and creates the map that
					// every outer level fills.
					mc = new ModelMap(new HashMap<>());
				}
				mc.addModel(alias, o);
			}
			return mc;
		}
		
	/**
	 * Compares the stored row with the edited one field by field. For each difference it appends
	 * "column = ?, " and adds the new value to the list in the same order. For example, if litros
	 * changed from 10.0 to 12.5 and status from 1 to 2, the list becomes [12.5, 2, idVale,
	 * idGasolinera].
	 */
	private String getShortUpdate(Valegas_respaldo before, Valegas_respaldo after) throws SQLException {
	    ArrayList<Object> lista = new ArrayList<>();
	    String temp = "UPDATE camiones.valegas_respaldo SET ";
	    if (!before.getIdVale().equals(after.getIdVale())) {
	        temp = temp + "idVale = ?, ";
	        lista.add(after.getIdVale());
	    }
	    if (before.getIdGasolinera() != after.getIdGasolinera()) {
	        temp = temp + "idGasolinera = ?, ";
	        lista.add(Integer.valueOf(after.getIdGasolinera()));
	    }
	    if (before.getLitros() != after.getLitros()) {
	        temp = temp + "litros = ?, ";
	        lista.add(Double.valueOf(after.getLitros()));
	    }
	    if (before.getLitrosDes() != after.getLitrosDes()) {
	        temp = temp + "litrosDes = ?, ";
	        lista.add(Double.valueOf(after.getLitrosDes()));
	    }
	    // The first branch handles a non-null old value. The else branch catches exactly one side
	    // being null, and two nulls count as unchanged.
	    if (before.getFechaCaduca() != null && !before.getFechaCaduca().equals(after.getFechaCaduca())) {
	        temp = temp + "fechaCaduca = ?, ";
	        lista.add(after.getFechaCaduca());
	    } else if (before.getFechaCaduca() != after.getFechaCaduca()
	            && (before.getFechaCaduca() == null || after.getFechaCaduca() == null)) {
	        temp = temp + "fechaCaduca = ?, ";
	        lista.add(after.getFechaCaduca());
	    }
	    if (before.getHoraCaduca() != null && !before.getHoraCaduca().equals(after.getHoraCaduca())) {
	        temp = temp + "horaCaduca = ?, ";
	        lista.add(after.getHoraCaduca());
	    } else if (before.getHoraCaduca() != after.getHoraCaduca()
	            && (before.getHoraCaduca() == null || after.getHoraCaduca() == null)) {
	        temp = temp + "horaCaduca = ?, ";
	        lista.add(after.getHoraCaduca());
	    }
	    if (before.getIdPersonal() != after.getIdPersonal()) {
	        temp = temp + "idPersonal = ?, ";
	        lista.add(Integer.valueOf(after.getIdPersonal()));
	    }
	    if (before.getFechaAlta() != null && !before.getFechaAlta().equals(after.getFechaAlta())) {
	        temp = temp + "fechaAlta = ?, ";
	        lista.add(after.getFechaAlta());
	    } else if (before.getFechaAlta() != after.getFechaAlta()
	            && (before.getFechaAlta() == null || after.getFechaAlta() == null)) {
	        temp = temp + "fechaAlta = ?, ";
	        lista.add(after.getFechaAlta());
	    }
	    if (before.getHoraAlta() != null && !before.getHoraAlta().equals(after.getHoraAlta())) {
	        temp = temp + "horaAlta = ?, ";
	        lista.add(after.getHoraAlta());
	    } else if (before.getHoraAlta() != after.getHoraAlta()
	            && (before.getHoraAlta() == null || after.getHoraAlta() == null)) {
	        temp = temp + "horaAlta = ?, ";
	        lista.add(after.getHoraAlta());
	    }
	    if (before.getStatus() != after.getStatus()) {
	        temp = temp + "status = ?, ";
	        lista.add(Integer.valueOf(after.getStatus()));
	    }
	    if (before.getNovale() != after.getNovale()) {
	        temp = temp + "novale = ?, ";
	        lista.add(Integer.valueOf(after.getNovale()));
	    }
	    if (before.getIdrelacion() != after.getIdrelacion()) {
	        temp = temp + "idrelacion = ?, ";
	        lista.add(Integer.valueOf(after.getIdrelacion()));
	    }
	    if (!before.getHolograma().equals(after.getHolograma())) {
	        temp = temp + "holograma = ?, ";
	        lista.add(after.getHolograma());
	    }
	    // The text is unchanged only if no column differed, and then "" is returned, so lastQuery
	    // ends up empty.
	    if (!temp.equals("UPDATE camiones.valegas_respaldo SET ")) {
	        // Drops the trailing ", " left by the last appended column, before the key condition
	        // is added.
	        temp = temp.substring(0, temp.length() - 2);
	        // The key values are taken from the edited object and added after the changed values,
	        // matching the placeholder order.
	        temp = temp + " WHERE idVale = ? AND idGasolinera = ?";
	        lista.add(after.getIdVale());
	        lista.add(Integer.valueOf(after.getIdGasolinera()));
	        return DBUtils.getQueryFromprepareStatement(temp, lista);
	    } 
	    return "";
	}
}
