/*
 * Reads and writes rows of talones.autorizacionsistema, where a row is identified by the four
 * columns idautorizacion, idclase_aut, idoficina and idsistema. Each public method that queries
 * opens its own connection for the injected server name, fills a PreparedStatement and stores the
 * rendered SQL in lastQuery. It then executes the statement and closes the result set, statement
 * and connection in finally. SQL errors are logged with lastQuery and turned into -1 or null
 * rather than thrown. edit relies on find to load the stored row first, and the join variant of
 * findBy builds each ModelMap by chaining getMapFromRS through the DAO of every join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Autorizacionsistema;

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
import java.util.Objects;
import java.util.logging.Level;

public class AutorizacionsistemaDao implements GenericDao<Autorizacionsistema> {

	protected Persistencia persistencia;
	/**
	 * Name of the server passed to persistencia.connect on every call, injected from the binding
	 * named "Server23".
	 */
	protected String server;
	/**
	 * Rendered SQL of the most recent operation, reset to "" at the start of each method except
	 * getCurrentDate, and used as the context of error logs.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.autorizacionsistema";	
	private static final String FIND_BY_BASE = "SELECT * FROM talones.autorizacionsistema";
	private static final String FIND_BY_ID = "SELECT * FROM talones.autorizacionsistema WHERE idautorizacion = ? AND idclase_aut = ? AND idoficina = ? AND idsistema = ? ";
	/**
	 * No column list is given, so the ten parameters in create must follow the table's column
	 * order, with idsistema last.
	 */
	private static final String INSERT = "INSERT INTO talones.autorizacionsistema VALUES (?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.autorizacionsistema WHERE idautorizacion = ? AND idclase_aut = ? AND idoficina = ? AND idsistema = ? ";
	private static final String UPDATE = "UPDATE talones.autorizacionsistema SET idpersonal = ?, observaciones = ?, documento = ?, tipo = ?, fechamod = ?, horamod = ? WHERE idautorizacion = ? AND idclase_aut = ? AND idoficina = ? AND idsistema = ?";
	
	@Inject
	public AutorizacionsistemaDao(Persistencia persistencia
			, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Returns the row count reported by executeUpdate, which is 1 when one row is inserted, not a
	 * generated key. Returns -1 after a logged SQLException.
	 */
	@Override
	public long create(Autorizacionsistema o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// llenado de parametros
			pp.setLong(i++, o.getIdautorizacion());
			pp.setInt(i++, o.getIdclase_aut());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getObservaciones());
			pp.setString(i++, o.getDocumento());
			pp.setInt(i++, o.getTipo());
			// A null date or time stays null; otherwise the value is rebuilt from its millisecond
			// value as java.sql.Date or java.sql.Time.
			pp.setDate(i++, o.getFechamod() == null ? null : new Date(o.getFechamod().getTime()));
			pp.setTime(i++, o.getHoramod() == null ? null : new Time(o.getHoramod().getTime()));
			pp.setInt(i++, o.getIdsistema());
			// lastQuery is set before execution so that a failing insert is logged with its full
			// SQL.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// ejecuta operacion
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Returns -1 without touching the database beyond the lookup when no row matches the four key
	 * fields of obj.
	 */
	@Override
	public int edit(Autorizacionsistema obj) {
		this.lastQuery = "";
		// The stored row is kept so that getShortUpdate can compare it with the new values after
		// the update.
		Autorizacionsistema original = this.find(obj);
		if (original != null) {
			Autorizacionsistema o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// llenado de valores en el set
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getObservaciones());
				pp.setString(i++, o.getDocumento());
				pp.setInt(i++, o.getTipo());
				pp.setDate(i++, o.getFechamod() == null ? null : new Date(o.getFechamod().getTime()));
				pp.setTime(i++, o.getHoramod() == null ? null : new Time(o.getHoramod().getTime()));
				// llenado del where
				pp.setLong(i++, o.getIdautorizacion());
				pp.setInt(i++, o.getIdclase_aut());
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdsistema());
				// ejecuta operacion
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After execution lastQuery is replaced by an UPDATE listing only the changed
				// columns, or by "" if no column differs.
				if (key >= 0) {
					// consulta nueva
					this.lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Returns the number of rows deleted by the four-column key, 0 when none matched, or -1 after
	 * a logged SQLException.
	 */
	@Override
	public int remove(Autorizacionsistema o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// llenado del where
			pp.setLong(i++, o.getIdautorizacion());
			pp.setInt(i++, o.getIdclase_aut());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdsistema());
			// ejecuta operacion
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Only the four key fields of o are read. The result is a new object built from the row, or
	 * null when no row matches or the query fails.
	 */
	@Override
	public Autorizacionsistema find(Autorizacionsistema o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// llenado del where
			pp.setLong(i++, o.getIdautorizacion());
			pp.setInt(i++, o.getIdclase_aut());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdsistema());
			// ejecuta operacion
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = this.getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Each result row becomes one ModelMap holding one model per join alias. A null JoinBuilder
	 * yields an empty list, and any exception, including the one thrown for a join without a DAO,
	 * yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		} else {
			this.lastQuery = "";
			ModelMap mm = null;
			List<ModelMap> list = new ArrayList<>();
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try {
				// With no criteria the join SQL runs as is. With an empty or null value list the
				// criteria text is appended directly with no WHERE keyword, and otherwise it is
				// joined with " WHERE ".
				if (cb == null) {
					ps = conn.prepareStatement(jb.toString());
				} else if ((cb.getValuesList() == null) || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						// Values bind in list order, so their order must match the placeholders in
						// the prepared criteria text.
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " 
								+ cb.getPreparedCriteria(), cb.getValuesList());
					} else {
						this.lastQuery = jb.toString() + cb.getPreparedCriteria();
					}						
				} else {
					this.lastQuery = jb.toString();
				}
				rs = ps.executeQuery();
				while (rs.next()) {
					// A fresh iterator is taken for every row, because getMapFromRS consumes one
					// join per level of recursion.
					mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if (mm != null) {
						list.add(mm);
					}
				}
				return list;
			} catch (Exception ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
					Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
		}
		return null;
	}	
	
	/**
	 * Same statement building as the join variant, but against the plain table, with each row
	 * mapped by getEntityFromRS. Returns null after a logged SQLException.
	 */
	@Override
	public List<Autorizacionsistema> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Autorizacionsistema o = null;
		List<Autorizacionsistema> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if ((cb.getValuesList() == null) || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}						
			} else {
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = this.getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Passing null selects the base query with no criteria.
	 */
	@Override
	public List<Autorizacionsistema> findAll() {
		return this.findBy(null);
	}

	/**
	 * query is the base SQL, and criteria are appended as in findBy. The first column of the first
	 * row is read as the count, giving 0 when no row comes back and -1 after a logged
	 * SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if ((cb.getValuesList()== null) || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());							
			} else {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());				
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {					
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " 
							+ cb.getPreparedCriteria(), cb.getValuesList());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
				Thread.currentThread().getStackTrace());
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
		return this.getCount(null);
	}
	
	/**
	 * Returns the database server's CURRENT_TIMESTAMP rather than the local clock, or null if no
	 * row is returned or the query fails.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1); 
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
				Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}	
	
	/**
	 * Columns are read by unqualified name, so this fits single-table results. JDBC returns 0 for
	 * SQL NULL in the int and long columns.
	 */
	@Override
	public Autorizacionsistema getEntityFromRS(ResultSet rs) throws SQLException {
		Autorizacionsistema o = null;
		if (rs != null) {
			o = new Autorizacionsistema();
			o.setIdautorizacion(rs.getLong("idautorizacion"));
			o.setIdclase_aut(rs.getInt("idclase_aut"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setDocumento(rs.getString("documento"));
			o.setTipo(rs.getInt("tipo"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdsistema(rs.getInt("idsistema"));
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Reads this table's columns as "alias.column", using actual's alias or, on the first call,
	 * the next join from the iterator. For joins with aliases a then b, the call reads a.*, takes
	 * b, and asks b's DAO from the injector to read b.*. That DAO finds the iterator empty,
	 * creates the map and adds "b", and this call then adds "a".
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Autorizacionsistema o = null;
		// A null result set or iterator returns null, which the join variant of findBy skips.
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Autorizacionsistema();
			o.setIdautorizacion(rs.getLong(alias + ".idautorizacion"));
			// Columns are located by name, so index only counts the ten columns read and is handed
			// on to the next DAO.
			index++;
			o.setIdclase_aut(rs.getInt(alias + ".idclase_aut"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setDocumento(rs.getString(alias + ".documento"));
			index++;
			o.setTipo(rs.getInt(alias + ".tipo"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdsistema(rs.getInt(alias + ".idsistema"));
			index++;
			// verifica si hay join disponible
			if (join.hasNext()) {
				Join j = join.next();
				// debe tener una clase dao para resolver
				if (j.getDao() != null) {
					// construye su model map
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					// The iterator is shared with the next DAO, which consumes the remaining
					// joins, and the map it returns receives this model afterwards.
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					// debe retornar un error
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else { // ya no hay mas join
				// crea el mapa
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// agrega su objeto al mapa
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	
	/*---------------------- privados -----------------------*/
	private String getShortUpdate(Autorizacionsistema before, Autorizacionsistema o) 
	throws SQLException {
    // The statement is grown one "column = ?, " at a time, with each new value appended to lista
    // in the same order as its placeholder.
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE talones.autorizacionsistema SET ";
		if (before.getIdautorizacion() != o.getIdautorizacion()) {
      temp += "idautorizacion = ?, ";
      lista.add(o.getIdautorizacion());
    }
		if (before.getIdclase_aut() != o.getIdclase_aut()) {
      temp += "idclase_aut = ?, ";
      lista.add(o.getIdclase_aut());
    }
		if (!before.getIdoficina().equals(o.getIdoficina())) {
      temp += "idoficina = ?, ";
      lista.add(o.getIdoficina());
    }
		if (before.getIdpersonal() != o.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(o.getIdpersonal());
    }
		if (!Objects.equals(before.getObservaciones(), o.getObservaciones())) {
      temp += "observaciones = ?, ";
      lista.add(o.getObservaciones());
    }
		if (!Objects.equals(before.getDocumento(), o.getDocumento())) {
      temp += "documento = ?, ";
      lista.add(o.getDocumento());
    }
		if (before.getTipo() != o.getTipo()) {
      temp += "tipo = ?, ";
      lista.add(o.getTipo());
    }
		// The first branch covers a stored date that differs from the new one, including a new
		// null. The second covers a stored null replaced by a date. When both are null, nothing is
		// added.
		if (before.getFechamod() != null && !before.getFechamod().equals(o.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(o.getFechamod());
    } else if (before.getFechamod() != o.getFechamod() 
				&& (before.getFechamod() == null || o.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(o.getFechamod());
    }
		if (before.getHoramod() != null && !before.getHoramod().equals(o.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(o.getHoramod());
    } else if (before.getHoramod() != o.getHoramod() 
				&& (before.getHoramod() == null || o.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(o.getHoramod());
    }
		if (before.getIdsistema() != o.getIdsistema()) {
      temp += "idsistema = ?, ";
      lista.add(o.getIdsistema());
    }
		// Text still equal to the bare prefix means no column changed.
		if (!temp.equals("UPDATE talones.autorizacionsistema SET ")) {
			// Drops the trailing ", " left by the last added column. For example, a change of tipo
			// from 1 to 2 gives "SET tipo = ?" with lista [2] before the four key values are
			// added.
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idautorizacion = ? AND idclase_aut = ? AND idoficina = ? AND idsistema = ?";
			lista.add(o.getIdautorizacion());
			lista.add(o.getIdclase_aut());
			lista.add(o.getIdoficina());
			lista.add(o.getIdsistema());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // "" signals that the update changed no column.
    return "";
	}
}
