/*
 * Reads and writes rows of the personal.parametrosofi table over JDBC, mapping each row to a
 * Parametrosofi entity. Each public method opens its own connection for the injected server name,
 * runs one statement, and closes the statement, result set and connection in finally. An
 * SQLException is logged and turned into a -1 or null return instead of being thrown. Before
 * executing, each method stores the SQL with its parameters filled in, in lastQuery, so the log
 * shows the failing text. The join variant of findBy walks a chain of joins: each DAO maps its own
 * aliased columns and hands the same row to the next DAO.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Parametrosofi;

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

public class ParametrosofiDao implements GenericDao<Parametrosofi> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by every method: most reset it to "" on entry, so a caller must read getLastQuery
	 * before the next call on the same instance overwrites it.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.parametrosofi";
	private static final String FIND_BY_BASE  = "SELECT * FROM personal.parametrosofi";
	private static final String FIND_BY_ID  = "SELECT * FROM personal.parametrosofi WHERE idparametro = ? ";
	/**
	 * No column list, so the five placeholders follow the table's column order; create binds them
	 * as idparametro, nombre, idpersonal, fecha, hora.
	 */
	private static final String INSERT  = "INSERT INTO personal.parametrosofi VALUES (?,?,?,?,?)";
	private static final String DELETE  = "DELETE FROM personal.parametrosofi WHERE idparametro = ? ";

	/**
	 * The key is only in the WHERE clause, so edit can never change idparametro.
	 */
	private static final String UPDATE  = "UPDATE personal.parametrosofi SET nombre = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idparametro = ?";

 
	/**
	 * Guice supplies the connection provider and the server name bound under "Server13", which
	 * every connect call uses.
	 */
	@Inject
	public ParametrosofiDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Parametrosofi o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdpersonal());
			// Converts java.util.Date to java.sql.Date so the driver sends a date value; a null
			// fecha is bound as null.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);

			
			// Built before executeUpdate so the catch block can log the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long affected = ps.executeUpdate();

			return affected;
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
	public int edit(Parametrosofi obj) {
		lastQuery = "";
		//Retrieve data snapshot
		Parametrosofi original = find(obj);
		if(original != null){
			Parametrosofi data = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setString(i++, data.getNombre());
				pp.setInt(i++, data.getIdpersonal());
				pp.setDate(i++, data.getFecha() != null ? new Date(data.getFecha().getTime()) : null);
				pp.setTime(i++, data.getHora() != null ? new Time(data.getHora().getTime()) : null);

				pp.setInt(i++, data.getIdparametro());
 

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int affected = ps.executeUpdate();

				// After the update, lastQuery is replaced by a form that lists only the changed
				// columns. For example, if only nombre changed, it becomes an UPDATE setting
				// nombre alone, filtered by idparametro; if nothing changed it becomes "".
				if(affected >= 0){
					lastQuery = getShortUpdate(original, data);
				}
				return affected;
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
	public int remove(Parametrosofi o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdparametro());
 
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int affected = ps.executeUpdate();
			return affected;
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
	public Parametrosofi find(Parametrosofi o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdparametro());
 

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			if (rs.next()) {
				Parametrosofi entity = getEntityFromRS(rs);
				return entity;
			} 
		}  catch (SQLException ex) {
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
		if(jb == null){
			return new ArrayList<>();
		}

		lastQuery = "";
		ModelMap modelMap = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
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
				// Each row starts with a fresh iterator over the joins, so the first join's alias
				// labels this DAO's columns and the rest go down the chain.
				modelMap = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (modelMap != null) {
					list.add(modelMap);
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
	public List<Parametrosofi> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Parametrosofi entity = null;
		List<Parametrosofi> list = new ArrayList<>();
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
				entity = getEntityFromRS(rs);
				if (entity != null) {
					list.add(entity);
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
	public List<Parametrosofi> findAll() {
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
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date currentDate = rs.getTimestamp(1);
				return currentDate;
			}  
		}  catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

    @Override
	public Parametrosofi getEntityFromRS(ResultSet rs) throws SQLException {
		Parametrosofi entity = null;

		if (rs != null) {
			entity = new Parametrosofi();
			entity.setIdparametro(rs.getInt("idparametro"));
			entity.setNombre(rs.getString("nombre"));
			entity.setIdpersonal(rs.getInt("idpersonal"));
			entity.setFecha(rs.getDate("fecha"));
			entity.setHora(rs.getTime("hora"));

 
			return entity;
		}
		return null;
	}

    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap modelMap = null;
		Parametrosofi entity = null;
		
		if (rs != null && join != null) {

			String alias = null;

			// actual is set when a previous DAO in the chain called this one. On the first call it
			// is null, and this DAO takes its own join from the iterator.
			if(actual != null){
				alias = actual.getAlias();
			}else if (join.hasNext()) {
				Join nextJoin = join.next();
				alias = nextJoin.getAlias();
			}

			entity = new Parametrosofi();
				entity.setIdparametro( rs.getInt(alias + ".idparametro"));
				index++;
				entity.setNombre( rs.getString(alias + ".nombre"));
				index++;
				entity.setIdpersonal( rs.getInt(alias + ".idpersonal"));
				index++;
				entity.setFecha( rs.getDate(alias + ".fecha"));
				index++;
				
				entity.setHora( rs.getTime(alias + ".hora"));
				index++;
	
			if (join.hasNext()) {
				Join nextJoin = join.next();
				
				if(nextJoin.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				//Load appropiate dao
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(nextJoin.getDao());
				modelMap = dao.getMapFromRS(rs, index, join, nextJoin);
			} else {
				modelMap = new ModelMap(new HashMap<String, Object>());
			}

 
			// Each level adds its entity under its alias, so the returned map ends up holding one
			// entity per join.
			modelMap.addModel(alias, entity);
		}

		return modelMap;
	}
	/**
	 * Builds a readable UPDATE holding only the fields that differ between the stored row and the
	 * new values; it is used only for lastQuery, never executed.
	 */
	private String getShortUpdate(Parametrosofi before, Parametrosofi after) throws SQLException{
		ArrayList<Object> values = new ArrayList<>();
		String query = "UPDATE personal.parametrosofi SET ";
		
		if(before.getIdparametro() != after.getIdparametro()){
			query += "idparametro = ?, ";
			values.add(after.getIdparametro());
		}
		
		if(!Objects.equals(before.getNombre(), after.getNombre())){
			query += "nombre = ?, ";
			values.add(after.getNombre());
		}
		
		if(before.getIdpersonal() != after.getIdpersonal()){
			query += "idpersonal = ?, ";
			values.add(after.getIdpersonal());
		}
		
		// The first branch covers a non-null old date that differs. The second fires only when
		// exactly one side is null; both null counts as unchanged.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			query += "fecha = ?, ";
			values.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			query += "fecha = ?, ";
			values.add(after.getFecha());
		}
		
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			query += "hora = ?, ";
			values.add(after.getHora());
		}else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			query += "hora = ?, ";
			values.add(after.getHora());
		}
 
		if(!query.equals("UPDATE personal.parametrosofi SET ")){
			// Every appended assignment ends in ", ", so cutting two characters removes the last
			// separator before the WHERE clause.
			query = query.substring(0, query.length() - 2); //Remove last comma
			query += " WHERE idparametro = ?";
			values.add(after.getIdparametro());
			return DBUtils.getQueryFromprepareStatement(query, values);
		}
		// No field differed, so there is nothing to record.
		return "";
	}
	
}
