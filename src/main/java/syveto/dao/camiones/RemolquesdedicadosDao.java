/*
 * Reads and writes rows of camiones.remolquesdedicados over JDBC and maps them to
 * Remolquesdedicados objects or, for join queries, to ModelMap entries. Each public method opens
 * its own connection with persistencia.connect(server) and binds parameters through
 * PreparedParams. It closes the result set, statement and connection in a finally block, so no
 * connection outlives a call. SQL errors are logged with the statement text and reported as -1 or
 * null instead of being thrown. lastQuery is instance state that most methods reset on entry, so
 * getLastQuery shows the SQL of the most recent call on this instance.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Remolquesdedicados;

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
import java.util.Objects;
import java.util.logging.Level;

public class RemolquesdedicadosDao implements GenericDao<Remolquesdedicados> {

	protected Persistencia persistencia;

	protected String server;

	/**
	 * Readable SQL with the bound values filled in, kept for logging; after a successful edit it
	 * holds only the columns that changed, and getCurrentDate never touches it.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT	= "SELECT COUNT(*) FROM camiones.remolquesdedicados";
	private static final String FIND_BY_BASE= "SELECT * FROM camiones.remolquesdedicados";
	private static final String FIND_BY_ID  = FIND_BY_BASE +" WHERE idremolquesdedicados = ? ";
	/**
	 * The leading null leaves the key for the database to assign; the nine placeholders follow the
	 * table's column order, and create binds them in that same order, so a new column means
	 * changing this string, the bindings in create and UPDATE together.
	 */
	private static final String INSERT		= "INSERT INTO camiones.remolquesdedicados VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE		= "DELETE FROM camiones.remolquesdedicados WHERE idremolquesdedicados = ? ";
	/**
	 * Nine SET placeholders plus the key as the tenth, matching the binding order in edit.
	 */
	private static final String UPDATE		= "UPDATE camiones.remolquesdedicados SET idremolque = ?, idoficina = ?, observaciones = ?, fecharegistro = ?, horaregistro = ?, idcatalogoestatusunidades = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idremolquesdedicados = ?";

	/**
	 * Guice builds this DAO; the name "Server13" picks the server string that every call passes to
	 * persistencia.connect.
	 */
	@Inject
	public RemolquesdedicadosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Remolquesdedicados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdremolque());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getObservaciones());
			pp.setDate(i++, (o.getFecharegistro() != null ? new java.sql.Date(o.getFecharegistro().getTime()) : null));
			pp.setTime(i++, (o.getHoraregistro() != null ? new java.sql.Time(o.getHoraregistro().getTime()) : null));
			pp.setInt(i++, o.getIdcatalogoestatusunidades());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
			// lastQuery is filled before execution so that a failing statement is logged with its
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected row count, for example 1, and is replaced by the new
			// id, for example 57, if the generated-keys result has a row.
			long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
            	key = rs.getLong(1);
            return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Remolquesdedicados obj) {
		lastQuery = "";
		// find resets lastQuery itself, so the text at this point is the SELECT used for the
		// lookup.
		Remolquesdedicados original = find(obj);
		if (original == null)
			return -1;
		else {
			Remolquesdedicados o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdremolque());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getObservaciones());
				pp.setDate(i++, (o.getFecharegistro() != null ? new java.sql.Date(o.getFecharegistro().getTime()) : null));
				pp.setTime(i++, (o.getHoraregistro() != null ? new java.sql.Time(o.getHoraregistro().getTime()) : null));
				pp.setInt(i++, o.getIdcatalogoestatusunidades());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
				pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
				pp.setInt(i++, o.getIdremolquesdedicados());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				// A non-exception result replaces lastQuery with the diff-only UPDATE; when no
				// column differs that text is empty.
				int key = ps.executeUpdate();
	            if(key >= 0)
	            	lastQuery = getShortUpdate(original, o);
	            return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
	}

	@Override
	public int remove(Remolquesdedicados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdremolquesdedicados());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
            return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Remolquesdedicados find(Remolquesdedicados o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdremolquesdedicados());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement((jb.toString()));
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()));
			else
				ps = conn.prepareStatement((jb.toString() + cb.getPreparedCriteria()));
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					// Values bind positionally from 1 in list order, so the list must follow the
					// placeholder order in getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
				}
				else	
					lastQuery = (jb.toString() + cb.getPreparedCriteria());
			}
			else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh join iterator is taken for every row, so each row walks the whole DAO
				// chain again; passing null as the current join makes this DAO take its alias from
				// the first join.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(),  null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Remolquesdedicados> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Remolquesdedicados o = null;
		List<Remolquesdedicados> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else 
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()));
				else
					ps = conn.prepareStatement((FIND_BY_BASE + cb.getPreparedCriteria()));
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
				}
				else
					lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
			}
			else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Remolquesdedicados> findAll() {
		// With null criteria findBy runs the bare SELECT *, returning every row, or null on error.
		return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else 
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement((query + " WHERE " + cb.getPreparedCriteria()));
				else
						ps = conn.prepareStatement((query + cb.getPreparedCriteria()));
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement((query + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
				}
				else
					lastQuery = (query + cb.getPreparedCriteria());
			}
			else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
		return this.getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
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
	public Remolquesdedicados getEntityFromRS(ResultSet rs) throws SQLException {
		Remolquesdedicados o = null;
		if(rs != null) {
			o = new Remolquesdedicados();
			o.setIdremolquesdedicados(rs.getInt("idremolquesdedicados"));
			o.setIdremolque(rs.getInt("idremolque"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setFecharegistro(rs.getDate("fecharegistro"));
			o.setHoraregistro(rs.getTime("horaregistro"));
			o.setIdcatalogoestatusunidades(rs.getInt("idcatalogoestatusunidades"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
		}
		else
			return null;
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Remolquesdedicados o = null;
		if(rs != null && join != null) {
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else
				if(join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			o = new Remolquesdedicados();
			// Columns are read by alias-qualified label, for example alias r reads "r.idremolque";
			// index only grows by ten per entity and is passed along, not used for reading here.
			o.setIdremolquesdedicados(rs.getInt((alias + ".idremolquesdedicados")));
				index++;
			o.setIdremolque(rs.getInt((alias + ".idremolque")));
				index++;
			o.setIdoficina(rs.getString((alias + ".idoficina")));
				index++;
			o.setObservaciones(rs.getString((alias + ".observaciones")));
				index++;
			o.setFecharegistro(rs.getDate((alias + ".fecharegistro")));
				index++;
			o.setHoraregistro(rs.getTime((alias + ".horaregistro")));
				index++;
			o.setIdcatalogoestatusunidades(rs.getInt((alias + ".idcatalogoestatusunidades")));
				index++;
			o.setIdpersonal(rs.getInt((alias + ".idpersonal")));
				index++;
			o.setFechamod(rs.getDate((alias + ".fechamod")));
				index++;
			o.setHoramod(rs.getTime((alias + ".horamod")));
				index++;
			// The next join's DAO class is resolved through the injector and continues the chain;
			// on the way back this DAO adds its own model under its alias, so the map ends with
			// one model per join.
			if (join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		} else
			return null;
		return mc;
	}

	/**
	 * Builds a logging-only UPDATE naming just the columns whose values differ between the stored
	 * and the new object. Integers are compared with !=, strings with Objects.equals, and dates
	 * and times with two branches so null is handled.
	 */
	private String getShortUpdate(Remolquesdedicados before, Remolquesdedicados after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.remolquesdedicados SET ";
		if(before.getIdremolquesdedicados() != after.getIdremolquesdedicados()) {
			temp += "idremolquesdedicados = ?, ";
			lista.add(after.getIdremolquesdedicados());
		}
		if(before.getIdremolque() != after.getIdremolque()) {
			temp += "idremolque = ?, ";
			lista.add(after.getIdremolque());
		}
		if(!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		// Trace: stored value set and new null takes the first branch, since equals(null) is
		// false; stored null and new set skips it and the second branch catches it; both null
		// matches neither.
		if(before.getFecharegistro() != null && !before.getFecharegistro().equals(after.getFecharegistro())) {
			temp += "fecharegistro = ?, ";
			lista.add(after.getFecharegistro());
		} else if(before.getFecharegistro() != after.getFecharegistro() && (before.getFecharegistro() == null || after.getFecharegistro() == null)) {
			temp += "fecharegistro = ?, ";
			lista.add(after.getFecharegistro());
		}
		if(before.getHoraregistro() != null && !before.getHoraregistro().equals(after.getHoraregistro())) {
			temp += "horaregistro = ?, ";
			lista.add(after.getHoraregistro());
		} else if(before.getHoraregistro() != after.getHoraregistro() && (before.getHoraregistro() == null || after.getHoraregistro() == null)) {
			temp += "horaregistro = ?, ";
			lista.add(after.getHoraregistro());
		}
		if(before.getIdcatalogoestatusunidades() != after.getIdcatalogoestatusunidades()) {
			temp += "idcatalogoestatusunidades = ?, ";
			lista.add(after.getIdcatalogoestatusunidades());
		}
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// If any column changed, the trailing ", " is cut and the key condition added. For
		// example, a change to observaciones alone gives "... SET observaciones = ? WHERE
		// idremolquesdedicados = ?" with two values; no change returns "".
		if(!temp.equals("UPDATE camiones.remolquesdedicados SET ")) {
			temp = temp.substring(0, (temp.length() - 2));
			temp = temp + " WHERE idremolquesdedicados = ?";
			lista.add(after.getIdremolquesdedicados());
		} else
			return "";
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
