/*
 * Reads and writes rows of the contasucursales.talcartera table, whose rows are identified by the
 * pair cla_talon and fecha. Most public methods open their own connection through persistencia for
 * the injected server name and run one prepared statement. They close the statement, result set
 * and connection in finally, and turn SQLException into a log entry plus -1 or null. Each data
 * call first clears lastQuery and then fills it with the SQL text, parameters included, so a
 * caller reads getLastQuery right after the call. Joined queries build one ModelMap per row by
 * passing the same result set and join iterator through the getMapFromRS of each joined dao.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Talcartera;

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

public class TalcarteraDao implements GenericDao<Talcartera>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by every method of the instance and overwritten on each call; it starts as an empty
	 * string until a method sets it.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.talcartera";
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.talcartera";
	/**
	 * cla_talon and fecha form the row key; FIND_BY_ID, DELETE and UPDATE bind them in that order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.talcartera WHERE cla_talon = ? AND fecha = ? ";
	/**
	 * With no column list, the six values bound in create must follow the table's own column
	 * order: cla_talon, idoficina, fecha, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.talcartera VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contasucursales.talcartera WHERE cla_talon = ? AND fecha = ? ";
	/**
	 * The four changed columns are bound first and the two key columns last, at positions 5 and 6.
	 */
	private static final String UPDATE = "UPDATE contasucursales.talcartera SET idoficina = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE cla_talon = ? AND fecha = ?";

	@Inject
	public TalcarteraDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Talcartera o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getIdoficina());
			// java.util.Date values are wrapped as java.sql.Date by their epoch milliseconds, and
			// a null field passes null instead.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			// lastQuery is set before executing, so the log written in the catch block shows the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1L;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Talcartera obj) {
		lastQuery = "";
		Talcartera original = find(obj);
		if (original != null) {
			Talcartera o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setString(i++, o.getCla_talon());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is replaced by the shorter UPDATE from getShortUpdate,
				// which becomes an empty string when no column differs from the stored row.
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
	public int remove(Talcartera o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);		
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
	public Talcartera find(Talcartera o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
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

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when there are values to bind. Otherwise the criteria
				// text is appended directly after the base query.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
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
				// Each row starts at index 1 with a fresh iterator over the join list, so every
				// row walks the joins again from the first one.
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
	public List<Talcartera> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Talcartera o = null;
		List<Talcartera> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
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
	public List<Talcartera> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb,String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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
		// Counts rows of talcartera matching the criteria, using GET_COUNT as the base statement.
		return getCount(cb,GET_COUNT);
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
			if (rs.next()){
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
	public Talcartera getEntityFromRS(ResultSet rs) throws SQLException {
		Talcartera o = null;
		if (rs != null) {
			o = new Talcartera();
				o.setCla_talon(rs.getString("cla_talon"));
				o.setIdoficina(rs.getString("idoficina"));
				o.setFecha(rs.getDate("fecha"));
				o.setIdpersonal(rs.getInt("idpersonal"));
				o.setFechamod(rs.getDate("fechamod"));
				o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Talcartera o = null;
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
			o = new Talcartera();
				o.setCla_talon(rs.getString(alias + ".cla_talon"));
				// index is raised once per column read, six in all, so the next dao receives the
				// position after this table's columns; the reads themselves go by column name.
				index++;
				o.setIdoficina(rs.getString(alias + ".idoficina"));
				index++;
				o.setFecha(rs.getDate(alias + ".fecha"));
				index++;
				o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
				index++;
				o.setFechamod(rs.getDate(alias + ".fechamod"));
				index++;
				o.setHoramod(rs.getTime(alias + ".horamod"));
				index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// A join without a dao class stops the mapping of the whole row; findBy
					// catches this and returns null.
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
	 * Builds an UPDATE text, used only as the log string in lastQuery, that names just the columns
	 * whose values differ between the stored row and the new object. For example, if only
	 * idoficina changes to "02", the text becomes SET idoficina = ? WHERE cla_talon = ? AND fecha
	 * = ? with the parameters "02", the key talon and the key date.
	 */
	private String getShortUpdate(Talcartera before, Talcartera after) throws SQLException {
		ArrayList<Object> lista = new ArrayList();
		String temp = "UPDATE contasucursales.talcartera SET ";
		// cla_talon and idoficina are compared by calling equals on the stored values, so these
		// must be non-null in before or a NullPointerException is thrown.
		if(!before.getCla_talon().equals(after.getCla_talon())) {
			temp+= "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())) {
			temp+= "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		// fecha may be null. The first test catches a stored non-null value that differs,
		// including a null new value, and the else branch catches a stored null replaced by a
		// value. Equal values or two nulls leave the column out.
		if(before.getFecha() != null && !(before.getFecha().equals(after.getFecha()))) {
			temp+= "fecha = ?, ";
			lista.add(after.getFecha());
		} else if(before.getFecha() != after.getFecha()) {
			if(before.getFecha() == null){
				temp+= "fecha = ?, ";
				lista.add(after.getFecha());
			} else if(after.getFecha() == null) {
				temp+= "fecha = ?, ";
				lista.add(after.getFecha());
			}
		}
		// idpersonal is a primitive int, so != compares values directly.
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp+= "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFechamod() != null && !(before.getFechamod().equals(after.getFechamod()))) {
			temp+= "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod()) {
			if(before.getFechamod() == null){
				temp+= "fechamod = ?, ";
				lista.add(after.getFechamod());
			} else if(after.getFechamod() == null) {
				temp+= "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if(before.getHoramod() != null && !(before.getHoramod().equals(after.getHoramod()))) {
			temp+= "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod()) {
			if(before.getHoramod() == null){
				temp+= "horamod = ?, ";
				lista.add(after.getHoramod());
			} else if(after.getHoramod() == null) {
				temp+= "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		// If no column was appended, the text still equals the prefix and the empty string is
		// returned. Otherwise the trailing ", " (two characters) is cut off before the WHERE
		// clause is added.
		if(!temp.equals("UPDATE contasucursales.talcartera SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE cla_talon = ? AND fecha = ?";
			// The key values come from after, which are the same values edit used to look up
			// before.
			lista.add(after.getCla_talon());
			lista.add(after.getFecha());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
