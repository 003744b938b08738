/*
 * Reads and writes rows of camiones.fallas as Fallas objects over plain JDBC. Each public method
 * opens its own connection through persistencia.connect(server), binds parameters through
 * PreparedParams or setObject, and stores the SQL text with its values in lastQuery. It then
 * closes the result set, statement and connection in finally. SQL errors are logged and turned
 * into -1 or null rather than thrown. edit calls find first, and after updating it replaces
 * lastQuery with a statement naming only the changed columns. getMapFromRS walks a join list,
 * handing each later join to the DAO the injector supplies for it.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Fallas;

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

public class FallasDao  implements GenericDao<Fallas>{

protected Persistencia persistencia;
protected String server;
/**
 * Holds the SQL of the latest call. It is shared by every method of the instance, so concurrent
 * calls on one instance overwrite each other's text.
 */
protected String lastQuery = "";
	private static final String GET_COUNT =				"SELECT COUNT(*) FROM camiones.fallas";
	private static final String  FIND_BY_BASE=			"SELECT * FROM camiones.fallas";
	private static final String  FIND_BY_ID=  			"SELECT * FROM camiones.fallas WHERE idfalla = ? ";
	/**
	 * No column list is given, so the six placeholders follow the table's own column order after
	 * the generated idfalla. The binding order in create must match it.
	 */
	private static final String  INSERT= 				"INSERT INTO camiones.fallas VALUES (null,?,?,?,?,?,?)";
	private static final String  DELETE= 				"DELETE FROM camiones.fallas WHERE idfalla = ? ";
	private static final String  UPDATE= 				"UPDATE camiones.fallas SET falla = ?, descripcion = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idfalla = ?";

    @Inject
	public FallasDao(Persistencia persistencia,@Named("Server13") String server){ 
		this.persistencia  = persistencia;
		this.server=server;
	} 

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Fallas o) { 
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			try {
				// RETURN_GENERATED_KEYS lets the new idfalla be read back after the insert.
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setString(i++, o.getFalla());
				pp.setString(i++, o.getDescripcion());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				// java.util.Date values are narrowed to java.sql.Date and java.sql.Time, and null
				// passes through unchanged.
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()):null);
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
				// key first holds the update count. If the driver returns a generated key it is
				// replaced, so a new row with id 57 gives 57, and an insert with no key row gives
				// 1.
				long key =ps.executeUpdate();
				rs = ps.getGeneratedKeys();
				if(rs.next())
					key = rs.getLong(1);
				return key;	
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} 
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Fallas obj) {
		lastQuery = "";
		// Looks up the stored row by the id in obj. When none exists the method returns -1 without
		// writing, and lastQuery is left holding the SELECT run by find.
		Fallas original = find(obj);
		if (original != null){
			Fallas o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				try {					
					ps = conn.prepareStatement(UPDATE);
					PreparedParams pp = new PreparedParams(ps);
					int i=1;
					pp.setString(i++, o.getFalla());
					pp.setString(i++, o.getDescripcion());
					pp.setInt(i++, o.getEstatus());
					pp.setInt(i++, o.getIdpersonal());
					pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()):null);
					pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()):null);
					pp.setInt(i++, o.getIdfalla());
					lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
					int key =  ps.executeUpdate();
					// executeUpdate returns zero or more rows, so lastQuery becomes the short
					// update from getShortUpdate. That text is "" when no field differs.
					if ( key >= 0)
						lastQuery = getShortUpdate(original, o);
					return key;
				} catch (SQLException ex) {
					LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
					return -1;
				}
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Fallas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// No existence check is made; the returned count is 0 when no row has that id.
			ps = conn.prepareStatement(DELETE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setInt(i++, o.getIdfalla());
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
	public Fallas find(Fallas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			// Only the id of the argument is used. A new Fallas is returned, or null both when no
			// row matches and when SQL fails.
			pp.setInt(i++, o.getIdfalla());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next())
				o = getEntityFromRS(rs);
			else
				o = null;
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null join builder yields an empty list before any connection is opened.
		if (jb== null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			try {
				// Three shapes are used. Without criteria the join text runs alone. With values, "
				// WHERE " precedes the criteria. With a null or empty value list, the criteria
				// text is appended directly, so it must carry its own leading keyword.
				if (cb == null)
					ps=conn.prepareStatement(jb.toString());
				else if(cb.getValuesList() != null &&  !cb.getValuesList().isEmpty())
					ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				else
					ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
	
				int i=1;
				if (cb != null) 
					if(cb.getValuesList() != null){
						for(Object value:cb.getValuesList())
							ps.setObject(i++,value);
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
					}else
						lastQuery = jb.toString()+cb.getPreparedCriteria();
				else
					lastQuery=jb.toString();
				rs=ps.executeQuery();
				while(rs.next()){
					// Each row restarts at index 1 with a fresh iterator over the join list, so
					// the first join supplies the alias for this DAO's columns.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if(mm != null)
						list.add(mm);
				}
				return list;
			} catch ( Exception ex ) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Fallas> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Fallas o = null;
		List<Fallas> list = new ArrayList<Fallas>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			try {
				// Uses the same criteria rules as the join variant, but over FIND_BY_BASE, mapping
				// each row by plain column names.
				if (cb == null)
					ps=conn.prepareStatement(FIND_BY_BASE);
				else if(cb.getValuesList() != null &&  !cb.getValuesList().isEmpty())
					ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
				else
					ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
	
				int i=1;
				if (cb != null) 
					if(cb.getValuesList() != null){
						for(Object value:cb.getValuesList())
							ps.setObject(i++,value);
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
					}else
						lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				else
					lastQuery=FIND_BY_BASE;
				rs=ps.executeQuery();
				while(rs.next()){
					o = getEntityFromRS(rs);
					if(o != null)
						list.add(o);
				}
				return list;
			} catch ( SQLException ex ) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Fallas> findAll() {
		// Null criteria makes findBy run the bare SELECT over the whole table.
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
			try {
				if (cb == null)
					ps = conn.prepareStatement(query);
				else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
	
				int i = 1;
				if (cb != null)
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
								cb.getValuesList());
					} else
						lastQuery = query + cb.getPreparedCriteria();
				else
					lastQuery = query;
				rs = ps.executeQuery();
				if (rs.next())
					rows = rs.getInt(1);
	
				return rows;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
		}finally {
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
			if(rs.next()){
			java.util.Date o  = rs.getTimestamp(1);
			return o;
			}else
				return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Fallas getEntityFromRS(ResultSet rs) throws SQLException {
		Fallas o = null;
		if(rs != null){
			o  = new Fallas();
			o.setIdfalla(rs.getInt("idfalla"));
			o.setFalla(rs.getString("falla"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}else
			return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Fallas o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null )
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o  = new Fallas();
			o.setIdfalla(rs.getInt(alias+".idfalla"));
			index++;
			o.setFalla(rs.getString(alias+".falla"));
			index++;
			o.setDescripcion(rs.getString(alias+".descripcion"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			// For joins A (this table) then B, this call reads A's columns and moves index from 1
			// to 8. It then hands B to B's DAO, which creates the ModelMap at the end of the
			// chain. Each level adds its model under its alias on the way back.
			if(join.hasNext()){
				Join j = join.next();
				// Each join after the first must name a DAO class, because it is fetched from the
				// injector to map its part of the row.
				if(j.getDao() == null)
					 throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings({ "unchecked", "rawtypes" })
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else
				mc = new ModelMap(new HashMap<String,Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Compares the stored row with the edited one and renders an UPDATE listing only differing
	 * columns, bound to the new values and the id.
	 */
	private String getShortUpdate(Fallas before, Fallas after) throws SQLException{
		final String UPDATE= 				"UPDATE camiones.fallas SET ";;
		final String WHERE = 				" WHERE idfalla = ?";
		ArrayList<Object> lista = new ArrayList<>();
		String temp = UPDATE;
		if(before.getIdfalla() != after.getIdfalla()){
			temp += "idfalla = ?, ";
			lista.add(after.getIdfalla());
		}
		if(!before.getFalla().equals(after.getFalla())){
			temp += "falla = ?, ";
			lista.add(after.getFalla());
		}
		if(!before.getDescripcion().equals(after.getDescripcion())){
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch catches a non-null old date that differs, including a new null. The
		// else branch catches a null old date with a non-null new one. Two nulls match neither.
		if(before.getFechamod() != null  &&!before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if( before.getFechamod() != after.getFechamod() && ( before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());		
		}
		if(before.getHoramod() != null  &&!before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if( before.getHoramod() != after.getHoramod() && ( before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());		
		}
		// Unchanged text means no field differed. Otherwise the trailing ", " is cut, so a change
		// only to estatus gives "UPDATE camiones.fallas SET estatus = ? WHERE idfalla = ?".
		if(!temp.equals(UPDATE)){
			temp = temp.substring(0, temp.length()-2);
			temp += WHERE;
			lista.add(after.getIdfalla());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
