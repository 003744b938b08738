/*
 * Reads and writes rows of the camiones.recolecciones table, whose rows are identified by four
 * columns together: idrecoleccion, idunidad, idtipounidad and fecha. Every method that runs SQL
 * gets its own connection from persistencia for the injected server, binds values through
 * PreparedParams, and closes everything in its finally block. Before it runs, each such method
 * except getCurrentDate stores a readable copy of its statement in lastQuery, so the log written
 * on failure shows it. Errors are logged and turned into -1 or null rather than thrown. The join
 * variant of findBy maps each row through getMapFromRS, which hands the remaining columns to the
 * next join's DAO.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Recolecciones;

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

public class RecoleccionesDao
		implements GenericDao<Recolecciones> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by every call on this instance, so it holds whatever the most recent call stored;
	 * most methods reset it to "" first.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.recolecciones";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.recolecciones";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.recolecciones WHERE idrecoleccion = ? AND idunidad = ? AND idtipounidad = ? AND fecha = ? ";
	
	/**
	 * Positional insert with no column list, so the nine values bound in create must follow the
	 * table's column order: idrecoleccion, idunidad, idtipounidad, destino, tipo_recoleccion,
	 * asignador, fecha, hora, idoficina.
	 */
	private static final String INSERT = "INSERT INTO camiones.recolecciones VALUES (?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.recolecciones WHERE idrecoleccion = ? AND idunidad = ? AND idtipounidad = ? AND fecha = ? ";
	
	/**
	 * The four key columns appear only in the WHERE clause, so edit cannot change a row's
	 * identity; five values are set, then four are matched.
	 */
	private static final String UPDATE = "UPDATE camiones.recolecciones SET destino = ?, tipo_recoleccion = ?, asignador = ?, hora = ?, idoficina = ? WHERE idrecoleccion = ? AND idunidad = ? AND idtipounidad = ? AND fecha = ?";

	/**
	 * Guice supplies the connection source and the server name bound under this qualifier; both
	 * stay fixed for the life of the DAO.
	 */
	@Inject
	public RecoleccionesDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Returns the affected-row count from executeUpdate (1 when the row is inserted) widened to
	 * long, not a generated key; -1 means a SQLException was logged.
	 */
	@Override
	public long create(Recolecciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdrecoleccion());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setString(i++, o.getDestino());
			pp.setInt(i++, o.getTipo_recoleccion());
			pp.setInt(i++, o.getAsignador());
			// The fecha is rebuilt as java.sql.Date from its epoch milliseconds; a null fecha is
			// passed on as null.
			pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
			pp.setString(i++, o.getIdoficina());
			
			// Stored before execution so that the catch block can log the exact statement that
			// failed.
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
	 * Loads the stored row first; if find returns null, because no row matches or the lookup
	 * failed, nothing is executed and -1 is returned.
	 */
	@Override
	public int edit(Recolecciones obj) {
		lastQuery = "";
		Recolecciones original = find(obj);
		if (original != null) {
			Recolecciones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				// The binding order matches UPDATE: five SET values, then idrecoleccion, idunidad,
				// idtipounidad and fecha for the WHERE clause.
				pp.setString(i++, o.getDestino());
				pp.setInt(i++, o.getTipo_recoleccion());
				pp.setInt(i++, o.getAsignador());
				pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdrecoleccion());
				pp.setInt(i++, o.getIdunidad());
				pp.setInt(i++, o.getIdtipounidad());
				pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after any successful run
				// lastQuery is replaced by the diff-only statement. It is "" when nothing differed
				// from the stored row.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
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
	public int remove(Recolecciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdrecoleccion());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
			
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
	public Recolecciones find(Recolecciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdrecoleccion());
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next()) {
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
		if(jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			
			if(cb != null) {
				if(cb.getValuesList() != null) {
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
				// Each row starts at column index 1 with a fresh iterator over the join list, so
				// the first join's alias names this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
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
	public List<Recolecciones> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Recolecciones o = null;
		List<Recolecciones> list = new ArrayList<Recolecciones>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			
			if(cb != null) {
				if(cb.getValuesList() != null) {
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
				if(o != null) {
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
	public List<Recolecciones> findAll() {
		// A null criteria leaves the base SELECT with no WHERE, so every row is returned.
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
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			
			if(cb != null) {
				if(cb.getValuesList() != null) {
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
			if(rs.next()) {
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
			if(!rs.next()) {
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
	public Recolecciones getEntityFromRS(ResultSet rs) throws SQLException {
		Recolecciones o = null;
		if (rs != null) {
			o = new Recolecciones();
			o.setIdrecoleccion(rs.getInt("idrecoleccion"));
			o.setIdunidad(rs.getInt("idunidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setDestino(rs.getString("destino"));
			o.setTipo_recoleccion(rs.getInt("tipo_recoleccion"));
			o.setAsignador(rs.getInt("asignador"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setIdoficina(rs.getString("idoficina"));
			
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Recolecciones o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			} else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Recolecciones();
			o.setIdrecoleccion(rs.getInt(alias + ".idrecoleccion"));
			// Columns are read by alias-qualified label, not by position. The index still advances
			// once per column, nine in all, so a chain entered at 1 passes 10 to the next DAO.
			index++;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
			index++;
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
			index++;			
			o.setDestino(rs.getString(alias + ".destino"));
			index++;
			o.setTipo_recoleccion(rs.getInt(alias + ".tipo_recoleccion"));
			index++;
			o.setAsignador(rs.getInt(alias + ".asignador"));
			index++;			
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			// Delegate the remaining joined columns to the next join's dao
			if(join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class cannot map its columns, so the whole row mapping
				// stops here.
				if(j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last DAO in the chain creates the map. Each earlier DAO adds its model under
				// its alias as the recursion unwinds, so the map ends up with one model per join.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
			return mc;
		}
		return null;
	}

	// Builds a loggable UPDATE statement containing only the columns that changed
	private String getShortUpdate(Recolecciones before, Recolecciones after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.recolecciones SET ";
		
		// The key columns are compared too, though edit's UPDATE never changes them.
		if (before.getIdrecoleccion() != after.getIdrecoleccion()) {
			temp += "idrecoleccion = ?, ";
			lista.add(after.getIdrecoleccion());
		}
		if (before.getIdunidad() != after.getIdunidad()) {
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if (before.getIdtipounidad() != after.getIdtipounidad()) {
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if (!Objects.equals(before.getDestino(), after.getDestino())) {
			temp += "destino = ?, ";
			lista.add(after.getDestino());
		}
		if (before.getTipo_recoleccion() != after.getTipo_recoleccion()) {
			temp += "tipo_recoleccion = ?, ";
			lista.add(after.getTipo_recoleccion());
		}
		if (before.getAsignador() != after.getAsignador()) {
			temp += "asignador = ?, ";
			lista.add(after.getAsignador());
		}
		// The two branches together flag fecha when it differs by equals or when exactly one side
		// is null. Two nulls count as unchanged, so this works like Objects.equals.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		// If no column changed, the header is returned unaltered and the method yields "".
		// Otherwise the trailing ", " is cut off, and the WHERE values come from after.
		if (!temp.equals("UPDATE camiones.recolecciones SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idrecoleccion = ? AND idunidad = ? AND idtipounidad = ? AND fecha = ?";
			lista.add(after.getIdrecoleccion());
			lista.add(after.getIdunidad());
			lista.add(after.getIdtipounidad());
			// For example, if only hora changed, the result is "UPDATE camiones.recolecciones SET
			// hora = ? WHERE ..." filled with five values: the new hora followed by the four key
			// values.
			lista.add(after.getFecha());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}


}
