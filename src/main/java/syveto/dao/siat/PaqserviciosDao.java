/*
 * Reads and writes rows of the siat.paqservicios table over JDBC. Each method opens its own
 * connection from the injected Persistencia for the named server, and closes the result set,
 * statement and connection in finally. On SQLException, writes and counts return -1, and lookups
 * and lists return null. The SQL text with its parameters filled in is kept in lastQuery so
 * callers can read it after a call. The JoinBuilder variant of findBy passes the same result-set
 * row along the join list to each joined entity's DAO, collecting every alias into one ModelMap.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Paqservicios;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class PaqserviciosDao implements GenericDao<Paqservicios> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the query of the most recent call on this instance, shared by all calls on it. Every
	 * data method clears it first, but getCurrentDate never touches it.
	 */
	protected String lastQuery = ""; 
	private final static String GET_COUNT = "SELECT COUNT(*) FROM siat.paqservicios";
	private final static String FIND_BY_BASE = "SELECT * FROM siat.paqservicios";
	private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE id = ? ";
	/**
	 * No column list is given, so the twelve placeholders must follow the table's column order
	 * after id. The leading null lets the database assign the id.
	 */
	private final static String INSERT = "INSERT INTO siat.paqservicios VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM siat.paqservicios WHERE id = ? ";
	/**
	 * Placeholders use the same order as create, with the row id bound last.
	 */
	private final static String UPDATE = "UPDATE siat.paqservicios SET id_tipo_unid = ?, paquete = ?, kmini = ?, kmfin = ?, periodo = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, periodo2 = ?, hora1 = ?, hora2 = ? WHERE id = ?";

	/**
	 * Guice supplies both arguments; the server name comes from the binding named "Server205".
	 */
	@Inject
	public PaqserviciosDao(Persistencia p, @Named("Server205") String server) {
		this.persistencia = p;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Paqservicios o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		PreparedParams pp;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			long key;
			// RETURN_GENERATED_KEYS is requested so getGeneratedKeys can return the new id.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_tipo_unid());
			pp.setInt(i++, o.getPaquete());
			pp.setInt(i++, o.getKmini());
			pp.setInt(i++, o.getKmfin());
			pp.setInt(i++, o.getPeriodo());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util date and time values are converted to their java.sql types; a null
			// value is passed on as null.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
			pp.setInt(i++, o.getPeriodo2());
			pp.setInt(i++, o.getHora1());
			pp.setInt(i++, o.getHora2());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count. If the driver returns no generated-key row,
			// that count is returned instead of an id, for example 1 for a single inserted row.
			key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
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
	public int edit(Paqservicios obj) {
		this.lastQuery = "";
		Paqservicios o;
		Paqservicios original;
		PreparedStatement ps = null;
		PreparedParams pp;
		ResultSet rs = null;
		// Loads the stored row by obj's id. If no row exists or the lookup fails, edit returns -1
		// without opening a connection.
		original = find(obj);
		if (original != null) {
			// Every column is written from obj as given; values are not merged with the stored
			// row.
			o = obj;
			Connection conn = persistencia.connect(server);
			try {
				int key;
				ps = conn.prepareStatement(UPDATE);
				pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getId_tipo_unid());
				pp.setInt(i++, o.getPaquete());
				pp.setInt(i++, o.getKmini());
				pp.setInt(i++, o.getKmfin());
				pp.setInt(i++, o.getPeriodo());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getPeriodo2());
				pp.setInt(i++, o.getHora1());
				pp.setInt(i++, o.getHora2());
				pp.setInt(i++, o.getId());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// executeUpdate reports a row count of zero or more, so whenever no exception
				// occurs, lastQuery is replaced by the changed-columns statement. That statement
				// is "" when nothing differs.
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
		} else
			return -1;
	}

	@Override
	public int remove(Paqservicios o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		PreparedParams pp;
		ResultSet rs = null;
		int key;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			pp = new PreparedParams(ps);
			int i = 1;
			// Only the id is bound. The result is the affected-row count, which is 0 when no row
			// has that id.
			pp.setInt(i++, o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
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
	public Paqservicios find(Paqservicios o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		PreparedParams pp;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row yields null, the same value returned on a SQL error.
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
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder, returns an empty list and does not query.
		if (jb == null)
			return new ArrayList<>();
		this.lastQuery = "";
		ModelMap mm = null;
		Iterator<Object> itr = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else {
				// WHERE is inserted only when there are bound values. Otherwise the criteria text
				// is appended directly, so it must carry its own leading space or keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					itr = cb.getValuesList().iterator();
					while (itr.hasNext())
						ps.setObject(i++, itr.next());
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts at index 1 with a fresh iterator over the join list. This lets
				// the first join's alias name this entity's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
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
	public List<Paqservicios> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Paqservicios o = null;
		Iterator<Object> itr = null;
		List<Paqservicios> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					itr = cb.getValuesList().iterator();
					while (itr.hasNext())
						ps.setObject(i++, itr.next());
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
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
	public List<Paqservicios> findAll() {
		// A null criteria makes findBy run FIND_BY_BASE unfiltered.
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
			if (cb == null)
				ps = conn.prepareStatement(query);
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					Iterator<Object> itr = cb.getValuesList().iterator();
					while (itr.hasNext())
						ps.setObject(i++, itr.next());
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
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
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The timestamp comes from the database server's clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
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
	public Paqservicios getEntityFromRS(ResultSet rs) throws SQLException {
		Paqservicios o = null;
		if (rs != null) {
			o = new Paqservicios();
			o.setId(rs.getInt("id"));
			o.setId_tipo_unid(rs.getInt("id_tipo_unid"));
			o.setPaquete(rs.getInt("paquete"));
			o.setKmini(rs.getInt("kmini"));
			o.setKmfin(rs.getInt("kmfin"));
			o.setPeriodo(rs.getInt("periodo"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setPeriodo2(rs.getInt("periodo2"));
			o.setHora1(rs.getInt("hora1"));
			o.setHora2(rs.getInt("hora2"));
			return o;
		} else
			return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Paqservicios o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Paqservicios();
			o.setId(rs.getInt(alias + ".id"));
			index++;
			o.setId_tipo_unid(rs.getInt(alias + ".id_tipo_unid"));
			index++;
			o.setPaquete(rs.getInt(alias + ".paquete"));
			index++;
			o.setKmini(rs.getInt(alias + ".kmini"));
			index++;
			o.setKmfin(rs.getInt(alias + ".kmfin"));
			index++;
			o.setPeriodo(rs.getInt(alias + ".periodo"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setPeriodo2(rs.getInt(alias + ".periodo2"));
			index++;
			o.setHora1(rs.getInt(alias + ".hora1"));
			index++;
			o.setHora2(rs.getInt(alias + ".hora2"));
			index++;
			// Another join remains: its DAO class is fetched from Guice and reads its own alias
			// columns from the same row, continuing down the iterator. The innermost call creates
			// the ModelMap, and each level adds its model on the way back. With joins [p, t], this
			// call reads p.*, t's DAO reads t.* and adds "t", then "p" is added here.
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class stops the whole row with this exception.
				if (j.getDao() == null)throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE listing only the columns whose values differ between the stored row and the
	 * new object, for use as lastQuery. For id 7 with only kmfin changed from 100 to 150, it
	 * yields "UPDATE siat.paqservicios SET kmfin = ? WHERE id = ?" with [150, 7] filled in by
	 * DBUtils.
	 */
	private String getShortUpdate(Paqservicios before, Paqservicios after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE " + "siat.paqservicios SET ";
		// Integer columns are compared with !=, so any change in value adds the column.
		if (before.getId() != after.getId()) {
			temp += "id = ?, ";
			lista.add(after.getId());
		}
		if (before.getId_tipo_unid() != after.getId_tipo_unid()) {
			temp += "id_tipo_unid = ?, ";
			lista.add(after.getId_tipo_unid());
		}
		if (before.getPaquete() != after.getPaquete()) {
			temp += "paquete = ?, ";
			lista.add(after.getPaquete());
		}
		if (before.getKmini() != after.getKmini()) {
			temp += "kmini = ?, ";
			lista.add(after.getKmini());
		}
		if (before.getKmfin() != after.getKmfin()) {
			temp += "kmfin = ?, ";
			lista.add(after.getKmfin());
		}
		if (before.getPeriodo() != after.getPeriodo()) {
			temp += "periodo = ?, ";
			lista.add(after.getPeriodo());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null stored date that differs, including a new value of
		// null. The second covers a null stored date with a non-null new value. When both are
		// null, nothing is added.
		if (before.getFecha() != null && (!before.getFecha().equals((Object)after.getFecha()))) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else
			if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
		// hora uses the same two-branch null-aware comparison as fecha.
		if (before.getHora() != null && (!before.getHora().equals((Object)after.getHora()))) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else
			if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
		if (before.getPeriodo2() != after.getPeriodo2()) {
			temp += "periodo2 = ?, ";
			lista.add(after.getPeriodo2());
		}
		if (before.getHora1() != after.getHora1()) {
			temp += "hora1 = ?, ";
			lista.add(after.getHora1());
		}
		if (before.getHora2() != after.getHora2()) {
			temp += "hora2 = ?, ";
			lista.add(after.getHora2());
		}
		// When at least one column was added, the trailing ", " (two characters) is cut and the id
		// is appended as the last value. With no changes, the method returns "".
		if (!temp.equals("UPDATE " + "siat.paqservicios SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE id = ?";
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
	}
}
