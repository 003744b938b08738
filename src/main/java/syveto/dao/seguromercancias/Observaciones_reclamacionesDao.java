/*
 * Reads and writes rows of seguromercancias.observaciones_reclamaciones over JDBC, mapping each
 * row to an Observaciones_reclamaciones object. Each database method opens its own connection
 * through Persistencia for the injected server name, runs one prepared statement, and closes the
 * result set, statement and connection in finally. Most methods first reset lastQuery and then
 * store the SQL text with its parameters filled in, so a caller can read it through getLastQuery
 * after the call. SQL failures are logged and reported as -1 or null rather than thrown. edit
 * calls find to load the stored row before updating, and getMapFromRS hands off to other DAOs to
 * assemble joined rows.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Observaciones_reclamaciones;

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

public class Observaciones_reclamacionesDao implements GenericDao<Observaciones_reclamaciones>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Overwritten by each call, so it only reflects the most recent statement run on this
	 * instance; it is also what the catch blocks log.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.observaciones_reclamaciones";

	private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.observaciones_reclamaciones";

	private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.observaciones_reclamaciones WHERE idobservaciones_reclamaciones = ? ";

	/**
	 * The id column is passed as null and read back through generated keys in create; the six
	 * placeholders must stay in the same order as the pp.set calls there.
	 */
	private static final String INSERT = "INSERT INTO seguromercancias.observaciones_reclamaciones VALUES (null,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM seguromercancias.observaciones_reclamaciones WHERE idobservaciones_reclamaciones = ? ";

	/**
	 * Seven placeholders: the six data columns in the same order as INSERT, then the id for the
	 * WHERE clause.
	 */
	private static final String UPDATE = "UPDATE seguromercancias.observaciones_reclamaciones SET idreclamacion = ?, estatus = ?, observaciones = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idobservaciones_reclamaciones = ?";



	/**
	 * Guice supplies the server name bound as "Server13", and every method passes it to
	 * persistencia.connect.
	 */
	@Inject
	public Observaciones_reclamacionesDao(Persistencia persistencia, @Named(value = "Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	@Override
	public long create(Observaciones_reclamaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			// RETURN_GENERATED_KEYS is required for the getGeneratedKeys call below to return the
			// new id.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);	
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdreclamacion());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
			// Built before execution so that the catch block logs the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// key starts as the affected-row count and is replaced by the generated id only when
			// the driver returns a key row.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next())
			key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass() ,Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;

		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Observaciones_reclamaciones obj){
		lastQuery = "";
		// Loads the stored row by id; if it is absent or the lookup fails, edit returns -1 without
		// running the UPDATE.
		Observaciones_reclamaciones original = find(obj);
		if(original != null){
			Observaciones_reclamaciones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdreclamacion());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getIdobservaciones_reclamaciones());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				// After the update runs, lastQuery is replaced by the diff-only statement from
				// getShortUpdate, which is an empty string when no column changed.
				if(key >= 0)
				lastQuery = getShortUpdate(original,o);

				// Affected-row count, which is 0 if the row was deleted between find and this
				// update.
				return key;
			} catch (SQLException ex){
				LoggerUtils.printLog(getClass() ,Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;

	}

	@Override
	public int remove(Observaciones_reclamaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id is bound, so the other fields of o are ignored.
			pp.setInt(i++, o.getIdobservaciones_reclamaciones());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			// Returns the number of deleted rows, which is 0 when no row has that id.
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass() ,Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;

		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Observaciones_reclamaciones find(Observaciones_reclamaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdobservaciones_reclamaciones());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			// A missing row returns null, just as a SQL error does, so callers cannot tell the two
			// apart.
			if (!rs.next()) {
				return null;
			}
			// Reassigns the parameter to a new object; the caller's instance is not modified.
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass() ,Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
		return new ArrayList<>();

		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// Three shapes: no criteria; criteria with bound values, prefixed with " WHERE ";
			// criteria without values, appended as is so it must carry its own leading space and
			// keyword.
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
				} 
				else 
				lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else 
			lastQuery = jb.toString();

			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator and a null join make getMapFromRS take this table's alias from
				// the first join.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass() ,Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Observaciones_reclamaciones> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Observaciones_reclamaciones o = null;
		List<Observaciones_reclamaciones> list = new ArrayList<>();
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
				} 
				else 
				lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else 
			lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass() ,Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Observaciones_reclamaciones> findAll() {
		// Null criteria selects the whole table with no WHERE clause.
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} 
				else 
				lastQuery = query + cb.getPreparedCriteria();
			} else 
			lastQuery = query;

			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass() ,Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		final String T_DEFAULT_QUERY = "SELECT CURRENT_TIMESTAMP";

		try{
			ps = conn.prepareStatement(T_DEFAULT_QUERY);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			} 

			java.util.Date o = rs.getTimestamp(1);
			return o;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass() ,Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Observaciones_reclamaciones getEntityFromRS(ResultSet rs) throws SQLException {
		Observaciones_reclamaciones o = null;
		if (rs != null) {
			o = new Observaciones_reclamaciones();
			o.setIdobservaciones_reclamaciones(rs.getInt("idobservaciones_reclamaciones"));
			o.setIdreclamacion(rs.getInt("idreclamacion"));
			o.setEstatus(rs.getInt("estatus"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Observaciones_reclamaciones o = null;
		if(rs != null && join != null){
			// actual is set when another DAO calls in with this table's join; otherwise this is
			// the start of the chain and the first join supplies the alias.
			String alias = null;
			if(actual != null)
			alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Observaciones_reclamaciones();
			// Columns are looked up as alias-dot-name, so alias r reads
			// r.idobservaciones_reclamaciones, and the join SQL must expose them under those
			// labels.
			o.setIdobservaciones_reclamaciones(rs.getInt(alias + ".idobservaciones_reclamaciones"));
			index++;
			o.setIdreclamacion(rs.getInt(alias + ".idreclamacion"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			// The iterator is shared with the next DAO, which advances it further for any joins
			// after its own.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				// The DAO class named by the join is resolved through the injector so that it gets
				// its own dependencies.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
			mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		
		return mc;
	}

	/**
	 * Builds an UPDATE text listing only the columns whose value differs between before and after,
	 * with values filled in through DBUtils. For example, if only estatus changes, the result is
	 * the SET clause for estatus alone plus the WHERE on the id.
	 */
	private String getShortUpdate(Observaciones_reclamaciones before, Observaciones_reclamaciones after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE seguromercancias.observaciones_reclamaciones SET ";
		if(before.getIdobservaciones_reclamaciones() != after.getIdobservaciones_reclamaciones()){
			temp += "idobservaciones_reclamaciones = ?, ";
			lista.add(after.getIdobservaciones_reclamaciones());
		}
		if(before.getIdreclamacion() != after.getIdreclamacion()){
			temp += "idreclamacion = ?, ";
			lista.add(after.getIdreclamacion());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(!before.getObservaciones().equals(after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// This branch covers a non-null before that differs from after. The else branch catches a
		// null before with a non-null after; when both are null, neither branch fires.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}

		// If the text still equals the bare prefix, nothing differed, so an empty string is
		// returned.
		if(!temp.equals("UPDATE seguromercancias.observaciones_reclamaciones SET ")){
			// Drops the trailing ", " that was left by the last appended column.
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE idobservaciones_reclamaciones = ?";
			lista.add(after.getIdobservaciones_reclamaciones());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";
	}
}
