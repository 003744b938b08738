/*
 * Stores and reads rows of monitoreo.tickets_ciber as Tickets_ciber objects over JDBC, one
 * prepared statement per public call. Each call opens its own connection through persistencia for
 * the injected server name and closes the result set, statement and connection in finally. SQL
 * errors are logged and turned into -1 or null instead of being thrown. Most calls first clear
 * lastQuery, then store the rendered SQL there for getLastQuery, and edit replaces that text with
 * an update listing only the changed columns. The join variant of findBy chains getMapFromRS
 * through DAOs taken from the injector, each reading its own aliased columns from the same row.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Tickets_ciber;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Tickets_ciberDao implements GenericDao<Tickets_ciber>{

	/**
	 * Source of connections; connect(server) is called anew in every method, and the connection is
	 * closed when that method ends.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection name handed to persistencia.connect, injected under the name Server13.
	 */
	protected String server;
	/**
	 * SQL of the latest call with its parameters filled in; one field per instance, so calls on a
	 * shared instance overwrite each other's text.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT 			= "SELECT COUNT(*) FROM monitoreo.tickets_ciber";
	private static final String FIND_BY_BASE 		= "SELECT * FROM monitoreo.tickets_ciber";
	private static final String FIND_BY_ID 			= "SELECT * FROM monitoreo.tickets_ciber WHERE idticket_ciber = ? ";
	/**
	 * No column list is given, so the leading null fills the first table column and the eleven
	 * setters in create must follow the table's column order exactly.
	 */
	private static final String INSERT 				= "INSERT INTO monitoreo.tickets_ciber VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE 				= "DELETE FROM monitoreo.tickets_ciber WHERE idticket_ciber = ? ";
	/**
	 * Twelve placeholders: the eleven data columns in the same order as INSERT, then the key for
	 * the WHERE clause.
	 */
	private static final String UPDATE 				= "UPDATE monitoreo.tickets_ciber SET folio = ?, idoficina = ?, iddepartamento = ?, idpuesto = ?, idtiposolicitud = ?, idpersonal = ?, observaciones = ?, fechahoracaptura = ?, fechahoramod = ?, estatus = ?, idticket = ? WHERE idticket_ciber = ?";

	@Inject
	public Tickets_ciberDao(Persistencia persistencia,@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Tickets_ciber o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
							  	    			pp.setString(i++, o.getFolio());
							  	    				pp.setString(i++, o.getIdoficina());
							  	    				pp.setString(i++, o.getIddepartamento());
							  	    			pp.setInt(i++, o.getIdpuesto());
							  	    			pp.setInt(i++, o.getIdtiposolicitud());
							  	    			pp.setInt(i++, o.getIdpersonal());
							  	    				pp.setString(i++, o.getObservaciones());
							  	    				// Converts java.util.Date to Timestamp keeping
							  	    				// milliseconds; a null date is bound as SQL NULL.
							  	    				pp.setTimestamp(i++, ((o.getFechahoracaptura() != null) ? new Timestamp(o.getFechahoracaptura().getTime()) : null));
							  	    				pp.setTimestamp(i++, ((o.getFechahoramod() != null) ? new Timestamp(o.getFechahoramod().getTime()) : null));
							  	    			pp.setInt(i++, o.getEstatus());
							  	    			pp.setInt(i++, o.getIdticket());

			// Rendered before execution so that the catch block logs the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key holds the row count (1 for this single insert) until a generated key replaces
			// it.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Tickets_ciber obj) {
		lastQuery = "";
		// Loads the stored row first; find also clears and sets lastQuery, so the update
		// overwrites that text afterwards.
		Tickets_ciber original = find(obj);
		if(original != null) {
			Tickets_ciber o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
								  	    			pp.setString(i++, o.getFolio());
								  	    				pp.setString(i++, o.getIdoficina());
								  	    				pp.setString(i++, o.getIddepartamento());
								  	    			pp.setInt(i++, o.getIdpuesto());
								  	    			pp.setInt(i++, o.getIdtiposolicitud());
								  	    			pp.setInt(i++, o.getIdpersonal());
								  	    				pp.setString(i++, o.getObservaciones());
								  	    				pp.setTimestamp(i++, ((o.getFechahoracaptura() != null) ? new Timestamp(o.getFechahoracaptura().getTime()) : null));
								  	    				pp.setTimestamp(i++, ((o.getFechahoramod() != null) ? new Timestamp(o.getFechahoramod().getTime()) : null));
								  	    			pp.setInt(i++, o.getEstatus());
								  	    			pp.setInt(i++, o.getIdticket());
								  	   				// The key of the row to change is bound last,
								  	   				// matching the WHERE placeholder of UPDATE.
								  	   				pp.setInt(i++, o.getIdticket_ciber());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if(key >= 0){
					// The logged text becomes the changed-columns form built from the stored row
					// and the new object, or an empty string when no field differs.
					lastQuery = this.getShortUpdate(original,o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
	public int remove(Tickets_ciber o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
							    			pp.setInt(i++, o.getIdticket_ciber());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Tickets_ciber find(Tickets_ciber o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
							    			pp.setInt(i++, o.getIdticket_ciber());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next()){
				return null;
			}
			o = this.getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is added only when there are values to bind; otherwise the criteria text
				// is concatenated straight onto the join text.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						// Values are bound by position in list order, so they must match the order
						// of ? in getPreparedCriteria.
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
			while(rs.next()){
				// Each row gets a fresh iterator over the join list, starting at index 1 with no
				// current join, so the first join supplies this table's alias.
				mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				// A null map comes back only when the iterator is null, and such rows are skipped.
				if(mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Tickets_ciber> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tickets_ciber o = null;
		List<Tickets_ciber> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null){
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
			while(rs.next()){
				o = this.getEntityFromRS(rs);
				if(o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Tickets_ciber> findAll() {
		// A null builder selects every row with no WHERE clause.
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
			if(cb == null){
				ps = conn.prepareStatement(query);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null){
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
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts with the table's COUNT(*) as base, filtered by the optional criteria.
		return getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Tickets_ciber getEntityFromRS(ResultSet rs) throws SQLException{
		Tickets_ciber o = null;
		if(rs != null){
			o = new Tickets_ciber();
			o.setIdticket_ciber(rs.getInt("idticket_ciber"));
			o.setFolio(rs.getString("folio"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIddepartamento(rs.getString("iddepartamento"));
			o.setIdpuesto(rs.getInt("idpuesto"));
			o.setIdtiposolicitud(rs.getInt("idtiposolicitud"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdticket(rs.getInt("idticket"));
		} else {
			return null;
		}
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Tickets_ciber o = null;
		if(rs != null && join != null){
			String alias = null;
			// A given current join supplies the alias; otherwise the next join from the iterator
			// is taken, and with an empty iterator alias stays null and labels start with "null.".
			if(actual != null){
				alias = actual.getAlias();
			} else {
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Tickets_ciber();
			// Columns are read by the label alias.column, not by index, so the query must expose
			// labels in that form.
			o.setIdticket_ciber(rs.getInt(alias+"."+"idticket_ciber"));
			index++;
			o.setFolio(rs.getString(alias+"."+"folio"));
			index++;
			o.setIdoficina(rs.getString(alias+"."+"idoficina"));
			index++;
			o.setIddepartamento(rs.getString(alias+"."+"iddepartamento"));
			index++;
			o.setIdpuesto(rs.getInt(alias+"."+"idpuesto"));
			index++;
			o.setIdtiposolicitud(rs.getInt(alias+"."+"idtiposolicitud"));
			index++;
			o.setIdpersonal(rs.getInt(alias+"."+"idpersonal"));
			index++;
			o.setObservaciones(rs.getString(alias+"."+"observaciones"));
			index++;
			o.setFechahoracaptura(rs.getTimestamp(alias+"."+"fechahoracaptura"));
			index++;
			o.setFechahoramod(rs.getTimestamp(alias+"."+"fechahoramod"));
			index++;
			o.setEstatus(rs.getInt(alias+"."+"estatus"));
			index++;
			o.setIdticket(rs.getInt(alias+"."+"idticket"));
			// After twelve columns index has grown by 12; for example it goes from 1 to 13 before
			// being passed to the next DAO.
			index++;

			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next join's DAO class is resolved through the injector, and it continues
				// with the same row and iterator.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join,j);            
			} else {
				// The last join in the chain creates the empty map; each level then adds its model
				// while the recursion returns.
				mc = new ModelMap(new HashMap<String,Object>());
			}
			mc.addModel(alias,o);
		} 
		return mc;
	}

	// Builds an UPDATE text with only the changed columns, used as the logged query
	private String getShortUpdate(Tickets_ciber before,Tickets_ciber after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE monitoreo.tickets_ciber SET ";
		// Primitive fields are compared with != and strings with Objects.equals, so null and
		// non-null strings count as different.
		if(before.getIdticket_ciber()!= after.getIdticket_ciber()){
			temp += "idticket_ciber"+" = ?, ";
			lista.add(after.getIdticket_ciber());
		}
		if(!Objects.equals(before.getFolio(), after.getFolio())){
			temp += "folio"+" = ?, ";
			lista.add(after.getFolio());
		}
		if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
			temp += "idoficina"+" = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!Objects.equals(before.getIddepartamento(), after.getIddepartamento())){
			temp += "iddepartamento"+" = ?, ";
			lista.add(after.getIddepartamento());
		}
		if(before.getIdpuesto()!= after.getIdpuesto()){
			temp += "idpuesto"+" = ?, ";
			lista.add(after.getIdpuesto());
		}
		if(before.getIdtiposolicitud()!= after.getIdtiposolicitud()){
			temp += "idtiposolicitud"+" = ?, ";
			lista.add(after.getIdtiposolicitud());
		}
		if(before.getIdpersonal()!= after.getIdpersonal()){
			temp += "idpersonal"+" = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
			temp += "observaciones"+" = ?, ";
			lista.add(after.getObservaciones());
		}
		// A stored date that is present is compared with equals; a null stored date counts as
		// changed only when the new one is present.
		if(before.getFechahoracaptura() != null){
			if(!before.getFechahoracaptura().equals(after.getFechahoracaptura())){
				temp += "fechahoracaptura"+" = ?, ";
				lista.add(after.getFechahoracaptura());
			}
		} else if(before.getFechahoracaptura() != after.getFechahoracaptura()){
			if(before.getFechahoracaptura() == null || after.getFechahoracaptura() == null){
				temp += "fechahoracaptura"+" = ?, ";
				lista.add(after.getFechahoracaptura());
			}
		} 
		if(before.getFechahoramod() != null){
			if(!before.getFechahoramod().equals(after.getFechahoramod())){
				temp += "fechahoramod"+" = ?, ";
				lista.add(after.getFechahoramod());
			}
		} else if(before.getFechahoramod() != after.getFechahoramod()){
			if(before.getFechahoramod() == null || after.getFechahoramod() == null){
				temp += "fechahoramod"+" = ?, ";
				lista.add(after.getFechahoramod());
			}
		} 
		if(before.getEstatus()!= after.getEstatus()){
			temp += "estatus"+" = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdticket()!= after.getIdticket()){
			temp += "idticket"+" = ?, ";
			lista.add(after.getIdticket());
		}

		// If no field differs the header is unchanged and an empty string is returned instead of
		// an update.
		if(!temp.equals("UPDATE monitoreo.tickets_ciber SET ")){
			// Drops the trailing ", "; for example a changed folio gives "SET folio = ?" followed
			// by the WHERE on the key, bound to the new folio and the key.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idticket_ciber = ?";
			lista.add(after.getIdticket_ciber());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		} else {
			return "";
		}
			}

}
