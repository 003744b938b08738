/*
 * Provides JDBC access to the siat.categoriastareaschecklist table: insert, update, delete and
 * lookup by idcategoria, criteria searches, row counts, and mapping of joined rows into a
 * ModelMap. Each database method opens its own connection through Persistencia for the injected
 * server name, prepares a statement, stores the SQL with its parameters filled in into lastQuery
 * before running it, and closes the result set, statement and connection in finally. SQL errors
 * are logged together with lastQuery, and the method returns -1 or null instead of throwing.
 * lastQuery is per-instance state that the next call overwrites, so getLastQuery must be read
 * right after the call it describes.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Categoriastareaschecklist;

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

public class CategoriastareaschecklistDao implements GenericDao<Categoriastareaschecklist> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement, rendered by DBUtils from the SQL and its bound values;
	 * edit replaces it with a shorter UPDATE that lists only the changed columns, and
	 * getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT " +
	"COUNT(*) " +
	"FROM siat.categoriastareaschecklist";
	private static final String FIND_BY_BASE = 
		"SELECT * " + 
		"FROM siat.categoriastareaschecklist";
	private static final String FIND_BY_ID = 
		FIND_BY_BASE + " WHERE idcategoria = ? ";
	/**
	 * The VALUES list has no column names, so it is positional: null goes to the first column and
	 * the six placeholders are bound as nombre, estatus, tipo, idpersonal, fechamod, horamod,
	 * which must match the table's column order.
	 */
	private static final String INSERT = 
		"INSERT INTO siat.categoriastareaschecklist VALUES (null,?,?,?,?,?,?)";
	private static final String DELETE = 
		"DELETE FROM siat.categoriastareaschecklist WHERE idcategoria = ? ";
	private static final String UPDATE = 
		"UPDATE siat.categoriastareaschecklist SET " +
		"nombre = ?, estatus = ?, tipo = ?, idpersonal = ?, fechamod = ?, horamod = ? " +
		"WHERE idcategoria = ?";

	/**
	 * Guice supplies the server name bound under "Server205"; every connect call in this class
	 * passes that name to Persistencia.
	 */
	@Inject
	public CategoriastareaschecklistDao(Persistencia persistencia, @Named("Server205") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Categoriastareaschecklist o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getIdpersonal());
			// Converts the model's java.util.Date to java.sql.Date and passes null through
			// unchanged; horamod below is handled the same way with java.sql.Time.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count, and is replaced by the generated id only
			// when the driver returns a key row; if no key comes back, the caller gets the count
			// (for example 1) instead of an id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Categoriastareaschecklist obj) {
		this.lastQuery = "";
		// The stored row is loaded first because getShortUpdate needs it as the "before" state; if
		// no row matches, or the lookup fails, no UPDATE runs and -1 is returned.
		Categoriastareaschecklist original = this.find(obj);
		if (original != null) {
			Categoriastareaschecklist o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getTipo());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				// idcategoria is bound last because its placeholder is the one in the WHERE
				// clause, after the six SET placeholders.
				pp.setInt(i++, o.getIdcategoria());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so after any completed update
				// lastQuery becomes the changed-columns form, or "" when nothing differed.
				if (key >= 0)
					this.lastQuery = getShortUpdate(original, o);
				return key;
			} catch(SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int remove(Categoriastareaschecklist o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcategoria());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Categoriastareaschecklist find(Categoriastareaschecklist o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcategoria());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			o = getEntityFromRS(rs);
			return o;
		} catch(SQLException ex) {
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
		if (jb == null){
			return new ArrayList<>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}
			else{
				// " WHERE " is inserted only when the criteria has bound values; otherwise the
				// criteria text is appended as it is.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria());
				}
				else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = jb.toString() +  cb.getPreparedCriteria();
			}
			else
				this.lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, because getMapFromRS consumes
				// one Join per table as it recurses.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm!=null) {
					list.add(mm);	
				}
			}
			return list;
		} catch(Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
}

	@Override
	public List<Categoriastareaschecklist> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Categoriastareaschecklist o = null;
		List<Categoriastareaschecklist> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria());
				}
				else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = FIND_BY_BASE +  cb.getPreparedCriteria();
			}
			else
				this.lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o!=null) {
					list.add(o);	
				}
			}
			return list;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Categoriastareaschecklist> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(query);
			}
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
				else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = query + cb.getPreparedCriteria();
			}
			else
				this.lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch(SQLException ex) {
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
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Categoriastareaschecklist getEntityFromRS(ResultSet rs) throws SQLException {
		Categoriastareaschecklist o = null;
		if (rs != null) {
			o = new Categoriastareaschecklist();
			o.setIdcategoria(rs.getInt("idcategoria"));
			o.setNombre(rs.getString("nombre"));
			o.setEstatus(rs.getInt("estatus"));
			o.setTipo(rs.getInt("tipo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Categoriastareaschecklist o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}
			else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Categoriastareaschecklist();
			o.setIdcategoria(rs.getInt(alias+".idcategoria"));
			// index advances once per column read, seven in all, so a call that starts at 1 passes
			// 8 to the next DAO; columns here are still read by label, not by index.
			index++;
			o.setNombre(rs.getString(alias+".nombre"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setTipo(rs.getInt(alias+".tipo"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					// Every Join after the first must name a DAO class, because that class is
					// instantiated to read its columns.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}	
		return mc;
	}

	/**
	 * Builds an UPDATE statement, for lastQuery, that lists only the columns whose values differ
	 * between before and after, with after's values bound; it returns "" when no column differs.
	 * nombre is compared with equals on the stored value, so that value must not be null.
	 */
	private String getShortUpdate(Categoriastareaschecklist before, Categoriastareaschecklist after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE siat.categoriastareaschecklist SET ";
		if (before.getIdcategoria() != after.getIdcategoria()) {
			temp += "idcategoria = ?, ";
			lista.add(after.getIdcategoria());
		}

		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}

		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		if (before.getTipo() != after.getTipo()) {
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}

		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		// The first branch covers a non-null stored date that changed, including a change to null;
		// the else-if covers a stored null that now has a value. When both are null, neither
		// branch matches.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}

		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// When at least one column changed, the trailing ", " is cut off and the WHERE clause is
		// added. For example, if only estatus went from 1 to 2, the result is "UPDATE
		// siat.categoriastareaschecklist SET estatus = ? WHERE idcategoria = ?" rendered with 2
		// and after's id.
		if (!temp.equals("UPDATE siat.categoriastareaschecklist SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idcategoria = ?";
			lista.add(after.getIdcategoria());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
