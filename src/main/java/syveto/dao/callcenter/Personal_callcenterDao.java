/*
 * JDBC access to the callcenter.personal_callcenter table on the connection that Persistencia
 * returns for the injected server name. Each public method opens its own connection, binds
 * parameters through PreparedParams, stores a rendered copy of its SQL in lastQuery and closes the
 * result set, statement and connection in finally. Errors are logged and reported as -1 or null
 * instead of being thrown. Rows become entities through getEntityFromRS, while joined queries
 * build a ModelMap through getMapFromRS, which hands each remaining Join to that join's own DAO.
 * edit reads the stored row first, so getShortUpdate can replace lastQuery with only the columns
 * that changed.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Personal_callcenter;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Personal_callcenterDao implements GenericDao< Personal_callcenter >{

	/**
	 * Source of connections; connect is called with server on every operation, and the connection
	 * is closed again before the method returns.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the latest statement with its values filled in by DBUtils; every method except
	 * getCurrentDate resets it to "" before starting, so getLastQuery reflects only the most
	 * recent call.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT="SELECT COUNT(*) FROM callcenter.personal_callcenter";
	private static final String FIND_BY_BASE="SELECT * FROM callcenter.personal_callcenter";
	private static final String FIND_BY_ID="SELECT * FROM callcenter.personal_callcenter WHERE idpersonal_callcenter = ? ";
	/**
	 * The column list is omitted, so the 14 placeholders after the leading null must follow the
	 * table's physical column order exactly as create binds them; the null leaves the first column
	 * to the database, whose generated key create reads back.
	 */
	private static final String INSERT="INSERT INTO callcenter.personal_callcenter VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE="DELETE FROM callcenter.personal_callcenter WHERE idpersonal_callcenter = ? ";
	/**
	 * Fourteen SET placeholders followed by the id as the fifteenth, bound in this order by edit.
	 */
	private static final String UPDATE="UPDATE callcenter.personal_callcenter "+
		"SET idcatalogo_puesto = ?, idpersonal = ?, nombre = ?, apepaterno = ?, apematerno = ?, idciudad = ?, estatus = ?, idpersonal_alta = ?, fechamod = ?, horamod = ?, telfijo = ?, extension = ?, nextel = ?, correo = ? "+
		"WHERE idpersonal_callcenter = ?";


	@Inject
	public Personal_callcenterDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	@Override
	public long create(Personal_callcenter o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			try {
				// RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return the new row's
				// key.
				ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdcatalogo_puesto());
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getApepaterno());
				pp.setString(i++, o.getApematerno());
				pp.setString(i++, o.getIdciudad());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal_alta());
				// The java.util.Date is converted through its epoch milliseconds; a null date
				// stays null rather than failing on getTime.
				pp.setDate(i++, (o.getFechamod()!=null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod()!=null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setString(i++, o.getTelfijo());
				pp.setString(i++, o.getExtension());
				pp.setString(i++, o.getNextel());
				pp.setString(i++, o.getCorreo());

				// Rendered before execution so the log entry in the catch block shows the failing
				// statement.
				lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

				// key first holds the affected-row count and is replaced only when the driver
				// returns a generated-key row, so without keys create returns 1 rather than the
				// new id.
				long key = ps.executeUpdate();
				rs = ps.getGeneratedKeys();
				if(rs.next())
					key  = rs.getLong(1);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}
			// Reached only after a logged SQLException; the outer finally still closes rs, ps and
			// conn.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Personal_callcenter obj) {

		lastQuery = "";
		// Loads the stored row by id; if it is absent or the lookup fails, edit returns -1 without
		// running the UPDATE. This call also overwrites lastQuery, which is rebuilt below.
		Personal_callcenter original = find(obj);

		if(original!=null) {
			Personal_callcenter o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				try {
					ps = conn.prepareStatement(UPDATE);
					PreparedParams pp = new PreparedParams(ps);
					int i = 1;
					pp.setInt(i++, o.getIdcatalogo_puesto());
					pp.setInt(i++, o.getIdpersonal());
					pp.setString(i++, o.getNombre());
					pp.setString(i++, o.getApepaterno());
					pp.setString(i++, o.getApematerno());
					pp.setString(i++, o.getIdciudad());
					pp.setInt(i++, o.getEstatus());
					pp.setInt(i++, o.getIdpersonal_alta());
					pp.setDate(i++, (o.getFechamod()!=null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
					pp.setTime(i++, (o.getHoramod()!=null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
					pp.setString(i++, o.getTelfijo());
					pp.setString(i++, o.getExtension());
					pp.setString(i++, o.getNextel());
					pp.setString(i++, o.getCorreo());
					// The id fills the WHERE placeholder, the fifteenth position.
					pp.setInt(i++, o.getIdpersonal_callcenter());

					lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

					// Returns the number of rows updated, so 0 means the row vanished between the
					// find and this update.
					int key = ps.executeUpdate();
					if(key>=0) {
						// After execution the full statement in lastQuery is replaced by a diff of
						// original against o, which is "" when no column differs.
						lastQuery = getShortUpdate(original, o);
					}
					return key;
				} catch (SQLException ex) {
					LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				}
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
	public int remove(Personal_callcenter o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is used; the other fields are ignored.
			pp.setInt(i++, o.getIdpersonal_callcenter());

			lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			// Rows deleted: 0 when no row has that id, -1 from the catch on an SQLException.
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
	public Personal_callcenter find(Personal_callcenter o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpersonal_callcenter());

			lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs =  ps.executeQuery();
			// Only the first row is read. A missing id and an SQLException both give null, so
			// callers cannot tell them apart.
			if(!rs.next())
				return null;
			// A new entity is built from the row; the argument object is not modified.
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
		// Without a JoinBuilder there is no SELECT to run, so an empty list comes back without
		// opening a connection.
		if(jb==null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			try {
				// " WHERE " is added only when criteria values exist; otherwise
				// getPreparedCriteria is appended as is and must carry its own separator. For
				// example, values [5] with criteria "a.x = ?" run jb + " WHERE a.x = ?" with 5
				// bound at index 1.
				if(cb==null)
					ps = conn.prepareStatement(jb.toString());
				else
					if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
						ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
					else
						ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());

				int i = 1;
				if(cb!=null) {
					if(cb.getValuesList()!=null){

						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}

						lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
					} else
						lastQuery= jb.toString()+cb.getPreparedCriteria();
				} else 
					lastQuery = jb.toString();
				rs = ps.executeQuery();
				while (rs.next()) {
					// Each row gets a fresh iterator over the join list starting at column index
					// 1, so the getMapFromRS chain walks the joins in the same order for every
					// row.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if(mm !=null){
						list.add(mm);
					}
				}
				return list;

			} catch (Exception ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()); 			}
			// null means failure, while a query with no matching rows returns an empty list.
			return null;


		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Personal_callcenter> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Personal_callcenter o = null;
		List<Personal_callcenter> list = new ArrayList<Personal_callcenter>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			try {
				if(cb==null)
					ps = conn.prepareStatement(FIND_BY_BASE);
				else
					if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
						ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
					else
						ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());

				int i = 1;
				if(cb!=null) {
					if(cb.getValuesList()!=null){

						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}

						lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
					} else
						lastQuery= FIND_BY_BASE+cb.getPreparedCriteria();
				} else 
					lastQuery = FIND_BY_BASE;
				rs = ps.executeQuery();
				while (rs.next()) {
					o = getEntityFromRS(rs);
					if(o!=null)
						list.add(o);
				}
				return list;

			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()); 			}
			return null;


		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}	}

	@Override
	public List<Personal_callcenter> findAll() {
		// Null criteria takes the branch that runs FIND_BY_BASE without any WHERE clause, so every
		// row is returned.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb,String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows=0;
		Connection conn = persistencia.connect(server);
		try {
			try {
				if(cb==null)
					ps = conn.prepareStatement(query);
				else
					if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
						ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
					else 
						ps = conn.prepareStatement(query+cb.getPreparedCriteria());

				int i = 1;
				if(cb!=null) { 
					if(cb.getValuesList()!=null){

						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}

						lastQuery= DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
					} else
						lastQuery = query+cb.getPreparedCriteria();
				} else
					lastQuery = query;

				rs = ps.executeQuery();
				if(rs.next()) {
					rows = rs.getInt(1);
				}
				return rows;
			} catch (java.sql.SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts table rows that match cb, or all rows when cb is null.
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
			// Reads the database server's clock instead of the JVM's. The Timestamp returned is a
			// java.util.Date subclass, and null comes back on error or with no row.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next())
				return rs.getTimestamp(1);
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
	public Personal_callcenter getEntityFromRS(ResultSet rs) throws SQLException {
		Personal_callcenter o = null;
		if(rs!=null){
			o = new Personal_callcenter();

				o.setIdpersonal_callcenter(rs.getInt("idpersonal_callcenter"));
				o.setIdcatalogo_puesto(rs.getInt("idcatalogo_puesto"));
				o.setIdpersonal(rs.getInt("idpersonal"));
				o.setNombre(rs.getString("nombre"));
				o.setApepaterno(rs.getString("apepaterno"));
				o.setApematerno(rs.getString("apematerno"));
				o.setIdciudad(rs.getString("idciudad"));
				o.setEstatus(rs.getInt("estatus"));
				o.setIdpersonal_alta(rs.getInt("idpersonal_alta"));
				o.setFechamod(rs.getDate("fechamod"));
				o.setHoramod(rs.getTime("horamod"));
				o.setTelfijo(rs.getString("telfijo"));
				o.setExtension(rs.getString("extension"));
				o.setNextel(rs.getString("nextel"));
				o.setCorreo(rs.getString("correo"));
			return o;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index , Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Personal_callcenter o = null;
		if(rs!=null && join!=null){
			String alias = null;
			if(actual!=null)
				alias = actual.getAlias();
			else{ 
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Personal_callcenter();
			o.setIdpersonal_callcenter(rs.getInt(alias+".idpersonal_callcenter"));
			index+=1;
			o.setIdcatalogo_puesto(rs.getInt(alias+".idcatalogo_puesto"));
			index+=1;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index+=1;
			o.setNombre(rs.getString(alias+".nombre"));
			index+=1;
			o.setApepaterno(rs.getString(alias+".apepaterno"));
			index+=1;
			o.setApematerno(rs.getString(alias+".apematerno"));
			index+=1;
			o.setIdciudad(rs.getString(alias+".idciudad"));
			index+=1;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index+=1;
			o.setIdpersonal_alta(rs.getInt(alias+".idpersonal_alta"));
			index+=1;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index+=1;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index+=1;
			o.setTelfijo(rs.getString(alias+".telfijo"));
			index+=1;
			o.setExtension(rs.getString(alias+".extension"));
			index+=1;
			o.setNextel(rs.getString(alias+".nextel"));
			index+=1;
			o.setCorreo(rs.getString(alias+".correo"));
			index+=1;
			
			
			// Any remaining join is handled by its DAO class, resolved through the injector, and
			// this entity is added under its alias after that DAO returns. The last DAO in the
			// chain creates the empty map.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null )
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j); 
			}else {
				mc =  new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias,o);

		}
		// null when rs or the iterator is null; findBy skips such rows.
		return mc;
	}
	
	/**
	 * Builds a rendered UPDATE naming only the columns where after differs from before, used for
	 * lastQuery and never executed. Ints are compared with != and strings with before's equals.
	 * For example, if only nombre changed to "B" on id 7, the result is the SET nombre = ? WHERE
	 * idpersonal_callcenter = ? statement with "B" and 7 filled in.
	 */
	private String getShortUpdate(Personal_callcenter before, Personal_callcenter after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE callcenter.personal_callcenter SET ";
		if(before.getIdpersonal_callcenter() != after.getIdpersonal_callcenter()){
			temp+="idpersonal_callcenter = ?, ";
			lista.add(after.getIdpersonal_callcenter());
		}
		if(before.getIdcatalogo_puesto() != after.getIdcatalogo_puesto()){
			temp+="idcatalogo_puesto = ?, ";
			lista.add(after.getIdcatalogo_puesto());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(!before.getNombre().equals(after.getNombre())){
			temp+="nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(!before.getApepaterno().equals(after.getApepaterno())){
			temp+="apepaterno = ?, ";
			lista.add(after.getApepaterno());
		}
		if(!before.getApematerno().equals(after.getApematerno())){
			temp+="apematerno = ?, ";
			lista.add(after.getApematerno());
		}
		if(!before.getIdciudad().equals(after.getIdciudad())){
			temp+="idciudad = ?, ";
			lista.add(after.getIdciudad());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp+="estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal_alta() != after.getIdpersonal_alta()){
			temp+="idpersonal_alta = ?, ";
			lista.add(after.getIdpersonal_alta());
		}
		// The first branch catches a non-null value that changed. The else branch catches a change
		// from null to a value; when both are null, != is false and nothing is added.
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
				temp+="fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
				temp+="horamod = ?, ";
				lista.add(after.getHoramod());
			}
		if(!before.getTelfijo().equals(after.getTelfijo())){
			temp+="telfijo = ?, ";
			lista.add(after.getTelfijo());
		}
		if(!before.getExtension().equals(after.getExtension())){
			temp+="extension = ?, ";
			lista.add(after.getExtension());
		}
		if(!before.getNextel().equals(after.getNextel())){
			temp+="nextel = ?, ";
			lista.add(after.getNextel());
		}
		if(!before.getCorreo().equals(after.getCorreo())){
			temp+="correo = ?, ";
			lista.add(after.getCorreo());
		}
		if(!temp.equals("UPDATE callcenter.personal_callcenter SET ")){
			// Drops the trailing ", " left by the last column added before the WHERE clause.
			temp = temp.substring(0, temp.length()-2);
			temp+= " WHERE idpersonal_callcenter = ?";
			lista.add(after.getIdpersonal_callcenter());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// No column differed, so the caller stores an empty string.
		return "";
	}

}
