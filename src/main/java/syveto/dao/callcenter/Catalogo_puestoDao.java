/*
 * Reads and writes rows of the callcenter.catalogo_puesto table through JDBC, and maps them to
 * Catalogo_puesto entities or to ModelMap entries keyed by join alias. Most methods open a
 * connection from persistencia for the injected server name, run one prepared statement and close
 * the statement, result set and connection in finally. lastQuery is shared state that a call
 * overwrites with the SQL it renders, and it is also passed to the logger when a call fails.
 * Failures are logged and returned as -1 or null instead of being thrown. edit calls find first
 * and then replaces lastQuery with a statement that lists only the changed columns.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Catalogo_puesto;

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

public class Catalogo_puestoDao implements GenericDao<Catalogo_puesto>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Starts empty and is overwritten by every method except getCurrentDate, so it describes only
	 * the most recent call on this instance.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.catalogo_puesto";
	private static final String FIND_BY_BASE = "SELECT * FROM callcenter.catalogo_puesto";
	private static final String FIND_BY_ID = "SELECT * FROM callcenter.catalogo_puesto WHERE idcatalogo_puesto = ? ";
	/**
	 * The first column gets null and the other six get the entity's fields in table column order;
	 * create reads the assigned key back through the generated keys.
	 */
	private static final String INSERT = "INSERT INTO callcenter.catalogo_puesto VALUES (null,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM callcenter.catalogo_puesto WHERE idcatalogo_puesto = ? ";
	private static final String UPDATE = "UPDATE callcenter.catalogo_puesto SET nombre = ?, estatus = ?, estatus_personalcallcenter = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogo_puesto = ?";

	/**
	 * Guice supplies the name bound as "Server13", and each method passes it to
	 * persistencia.connect.
	 */
	@Inject
	public Catalogo_puestoDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Returns the generated id. If the driver returns no key row, it returns the affected-row
	 * count from executeUpdate instead, for example 1 for a single insert. Returns -1 on
	 * SQLException.
	 */
	public long create(Catalogo_puesto o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getEstatus_personalcallcenter());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

			// Set before execution so the failure log shows the statement with its values bound.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(
				getClass(),
				Level.SEVERE,
				ex,
				lastQuery,
				Thread.currentThread().getStackTrace()
			);
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns -1 without writing when find gets no row for the entity's id or fails. Otherwise it
	 * writes all six columns, whether or not they changed, and returns the updated-row count.
	 */
	public int edit(Catalogo_puesto obj){
		lastQuery = "";
		Catalogo_puesto original = find(obj);
		if(original != null){
			Catalogo_puesto o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getEstatus_personalcallcenter());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdcatalogo_puesto());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so after a successful update
				// lastQuery holds only the changed columns, or "" when nothing differs.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}

				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace()
				);
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by id alone, so the other fields of o are ignored. Returns 0 when no row has that id
	 * and -1 on SQLException.
	 */
	public int remove(Catalogo_puesto o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcatalogo_puesto());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();

			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(
				getClass(),
				Level.SEVERE,
				ex,
				lastQuery,
				Thread.currentThread().getStackTrace()
			);
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the id of o is used, and the result is a new entity built from the first matching row.
	 * Returns null both when no row matches and on SQLException, so callers cannot tell the two
	 * apart.
	 */
	public Catalogo_puesto find(Catalogo_puesto o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcatalogo_puesto());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			// Reassigning the parameter changes only the local reference, so the caller's object
			// keeps its old field values.
			o = getEntityFromRS(rs);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(
				getClass(),
				Level.SEVERE,
				ex,
				lastQuery,
				Thread.currentThread().getStackTrace()
			);
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * jb.toString() supplies the SELECT with its joins. " WHERE " is added only when the criteria
	 * carry bound values; otherwise the criteria text is appended as it is. A null jb gives an
	 * empty list, while any exception gives null.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				
				
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						// Values are bound in list order, starting at index 1, so they must match
						// the order of the ? markers in getPreparedCriteria.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator is taken for each row so the join chain starts again from the
				// first join's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(
				getClass(),
				Level.SEVERE,
				ex,
				lastQuery,
				Thread.currentThread().getStackTrace()
			);
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Example: if getPreparedCriteria returns "estatus = ?" and the values are [5], the statement
	 * becomes FIND_BY_BASE + " WHERE estatus = ?" with 5 bound at index 1. A null cb selects every
	 * row, and null is returned on SQLException.
	 */
	public List<Catalogo_puesto> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Catalogo_puesto o = null;
		List<Catalogo_puesto> list = new ArrayList<Catalogo_puesto>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				
				
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(
				getClass(),
				Level.SEVERE,
				ex,
				lastQuery,
				Thread.currentThread().getStackTrace()
			);
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null criteria takes the branch in findBy(cb) that runs the base SELECT with no filter.
	 */
	public List<Catalogo_puesto> findAll()
	{
		return findBy(null);
	}

	/**
	 * query must select the count in its first column. The criteria are added to it with the same
	 * rules as findBy. Returns 0 when no row comes back and -1 on SQLException.
	 */
	public int getCount(CriteriaBuilder cb, String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				
				
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(
				getClass(),
				Level.SEVERE,
				ex,
				lastQuery,
				Thread.currentThread().getStackTrace()
			);
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	public int getCount(CriteriaBuilder cb)
	{
		return getCount(cb, GET_COUNT);
	}

	public int getCount()
	{
		return getCount(null);
	}

	/**
	 * Uses the database clock rather than the JVM's. Returns null when there is no row or on
	 * SQLException, and leaves lastQuery untouched.
	 */
	public java.util.Date getCurrentDate()
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(
				getClass(),
				Level.SEVERE,
				ex,
				"SELECT CURRENT_TIMESTAMP",
				Thread.currentThread().getStackTrace()
			);
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the row the cursor is on, so the caller must already have called rs.next(). Columns
	 * are read by plain name, and JDBC getInt gives 0 for SQL NULL.
	 */
	public Catalogo_puesto getEntityFromRS(ResultSet rs) throws SQLException
	{
		Catalogo_puesto o = null;
		if(rs != null){
			o = new Catalogo_puesto();
			o.setIdcatalogo_puesto(rs.getInt("idcatalogo_puesto"));
			o.setNombre(rs.getString("nombre"));
			o.setEstatus(rs.getInt("estatus"));
			o.setEstatus_personalcallcenter(rs.getInt("estatus_personalcallcenter"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	/**
	 * Fills one ModelMap per result row by walking the join chain. The alias comes from actual
	 * when another DAO passes this one on; otherwise it comes from the first join in the iterator.
	 * Columns are read through "alias.column" labels. When more joins remain, the next join's DAO
	 * is taken from the injector, and it builds the map before this entity is added under its own
	 * alias. The last DAO in the chain creates the empty map.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
		throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Catalogo_puesto o = null;
		if(rs != null && join != null){
			Join j;
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else{
				if(join.hasNext()){
					j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Catalogo_puesto();
			o.setIdcatalogo_puesto(rs.getInt(alias+".idcatalogo_puesto"));
			// index counts the seven columns this entity uses and is passed on, for example from 1
			// to 8, although the reads here go by label.
			index++;
			o.setNombre(rs.getString(alias+".nombre"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setEstatus_personalcallcenter(rs.getInt(alias+".estatus_personalcallcenter"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			if(join.hasNext()){
				j = join.next();
				if(j.getDao() != null){
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else{
					// A join with no DAO class cannot be mapped, so the whole row fails, and
					// findBy with joins catches the exception and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}else{
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Renders an UPDATE with only the columns whose values differ between before and after, via
	 * DBUtils, and returns "" when none differ. It is used only to record the change in lastQuery
	 * and is never executed.
	 */
	private String getShortUpdate(Catalogo_puesto before, Catalogo_puesto after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE callcenter.catalogo_puesto SET ";
		if(before.getIdcatalogo_puesto() != after.getIdcatalogo_puesto()){
			temp += "idcatalogo_puesto = ?, ";
			lista.add(after.getIdcatalogo_puesto());
		}
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getEstatus_personalcallcenter() != after.getEstatus_personalcallcenter()){
			temp += "estatus_personalcallcenter = ?, ";
			lista.add(after.getEstatus_personalcallcenter());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch catches a non-null before value that differs, including after being
		// null. The else branch catches before being null while after is not. Example: before null
		// and after set gives != true and before == null, so fechamod is included.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// Example: if only nombre changed, "nombre = ?, " loses its trailing two characters and
		// becomes "... SET nombre = ? WHERE idcatalogo_puesto = ?", with the values [nombre, id].
		if(!temp.equals("UPDATE callcenter.catalogo_puesto SET ") ){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcatalogo_puesto = ?";
			lista.add(after.getIdcatalogo_puesto());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
