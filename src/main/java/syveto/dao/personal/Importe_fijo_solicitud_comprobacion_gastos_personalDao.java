/*
 * Data access for the personal.importe_fijo_solicitud_comprobacion_gastos_personal table: insert,
 * update, delete and lookup by id, criteria-filtered lists and counts, and mapping of joined rows
 * into a ModelMap. Each database method opens its own connection from Persistencia for the
 * injected server name, runs one prepared statement and closes the result set, statement and
 * connection in its finally block. The instance keeps shared state in lastQuery, which most
 * methods reset and then fill with the SQL text and its bound values. Failures are logged through
 * LoggerUtils and reported as -1 or null instead of being thrown.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Importe_fijo_solicitud_comprobacion_gastos_personal;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Importe_fijo_solicitud_comprobacion_gastos_personalDao implements GenericDao <Importe_fijo_solicitud_comprobacion_gastos_personal> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * SQL text of the latest statement with its parameters substituted, kept for error logs and
	 * for callers of getLastQuery; concurrent calls on one instance overwrite each other's value.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.importe_fijo_solicitud_comprobacion_gastos_personal";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.importe_fijo_solicitud_comprobacion_gastos_personal";	
	private static final String FIND_BY_ID = "SELECT * FROM personal.importe_fijo_solicitud_comprobacion_gastos_personal WHERE idimporte_fijo_solicitud = ? ";
	/**
	 * The six placeholders rely on the table's column order, and create binds them in that order:
	 * id, idsolicitud_comprobacion, importe, idpersonalmod, fechahoramod, estatus.
	 */
	private static final String INSERT = "INSERT INTO personal.importe_fijo_solicitud_comprobacion_gastos_personal VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.importe_fijo_solicitud_comprobacion_gastos_personal WHERE idimporte_fijo_solicitud = ? ";
	/**
	 * The key is the last placeholder, so edit binds the id after the five data columns.
	 */
	private static final String UPDATE = "UPDATE personal.importe_fijo_solicitud_comprobacion_gastos_personal SET idsolicitud_comprobacion = ?, importe = ?, idpersonalmod = ?, fechahoramod = ?, estatus = ? WHERE idimporte_fijo_solicitud = ?";

	
	@Inject
	public Importe_fijo_solicitud_comprobacion_gastos_personalDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	@Override	
	public long create(Importe_fijo_solicitud_comprobacion_gastos_personal o) {
		lastQuery ="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;					
			pp.setInt(i++, o.getIdimporte_fijo_solicitud());
			pp.setInt(i++, o.getIdsolicitud_comprobacion());
			pp.setDouble(i++, o.getImporte());
			pp.setInt(i++, o.getIdpersonalmod());
			// A null modification date is bound as a null timestamp rather than dereferenced.
			pp.setTimestamp(i++, o.getFechahoramod() != null ?  new java.sql.Timestamp(o.getFechahoramod().getTime()) : null);
			pp.setInt(i++, o.getEstatus());
			// lastQuery is set before execution so a failing insert is logged with its full SQL.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
			return key;
		} 		
 		catch (SQLException ex) {			
 			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());			
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Importe_fijo_solicitud_comprobacion_gastos_personal obj) {
		lastQuery ="";
		Importe_fijo_solicitud_comprobacion_gastos_personal original = find(obj);
		if(original != null){	
			Importe_fijo_solicitud_comprobacion_gastos_personal o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;					
				pp.setInt(i++, o.getIdsolicitud_comprobacion());
				pp.setDouble(i++, o.getImporte());
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setTimestamp(i++, o.getFechahoramod() != null ?  new java.sql.Timestamp(o.getFechahoramod().getTime()) : null );
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdimporte_fijo_solicitud());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so after any successful run
				// lastQuery is replaced by the diff-only statement from getShortUpdate, which is
				// empty when no field changed.
				if (key >= 0) {	
					lastQuery = getShortUpdate(original, o);				
				}
							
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
		return -1;
	}
	@Override
	public int remove(Importe_fijo_solicitud_comprobacion_gastos_personal o) {
		lastQuery ="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;			
			pp.setInt(i++, o.getIdimporte_fijo_solicitud());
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
	public Importe_fijo_solicitud_comprobacion_gastos_personal find(Importe_fijo_solicitud_comprobacion_gastos_personal o) {
		lastQuery ="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);				
			
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdimporte_fijo_solicitud());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			if (!rs.next())
				return null;			
			
			o = getEntityFromRS(rs);			
			return o;
		}  catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());			
			return null;
		}  finally {
			DBUtils.close(ps);
			DBUtils.close(rs);		
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
				
		try {		
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());				
			else {
				// " WHERE " is inserted only when there are bound values; otherwise the prepared
				// criteria text is appended as is, which suits clauses that need no parameters.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				
				}
			}
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound positionally from index 1 in list order, so they must match
					// the order of the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else 
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list and no current join, so the
				// first join's alias is used for this table's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}					
			return list;
		}  
		catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());			
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override	
	public List<Importe_fijo_solicitud_comprobacion_gastos_personal> findBy(CriteriaBuilder cb) {
		lastQuery ="";
		Importe_fijo_solicitud_comprobacion_gastos_personal o = null;
		List<Importe_fijo_solicitud_comprobacion_gastos_personal> list = new ArrayList<Importe_fijo_solicitud_comprobacion_gastos_personal>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
				
		try {		
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);				
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				
				}
			}
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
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
		}  catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());			
			return null;
		}  finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Importe_fijo_solicitud_comprobacion_gastos_personal> findAll() {
		// A null criteria selects every row of the table.
		return findBy(null);
	}	
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery ="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());				
				}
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
			} else 
				lastQuery = query;
			rs = ps.executeQuery();
			
			if (rs.next()) {
				rows = rs.getInt(1);
			}						
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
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
	public Date getCurrentDate() {		
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);		
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();			
			if (!rs.next())
				return null;			
			
			Date o = rs.getTimestamp(1);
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
	public Importe_fijo_solicitud_comprobacion_gastos_personal getEntityFromRS(java.sql.ResultSet rs) throws java.sql.SQLException {
		Importe_fijo_solicitud_comprobacion_gastos_personal o = null;	
		if (rs != null) {
			o = new Importe_fijo_solicitud_comprobacion_gastos_personal();			
			o.setIdimporte_fijo_solicitud(rs.getInt("idimporte_fijo_solicitud"));				
			o.setIdsolicitud_comprobacion(rs.getInt("idsolicitud_comprobacion"));				
			o.setImporte(rs.getDouble("importe"));				
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));				
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));				
			o.setEstatus(rs.getInt("estatus"));				
		} else
			return null;		
		return o;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;	
		Importe_fijo_solicitud_comprobacion_gastos_personal o = null;	
		if (rs != null && join != null) {
			String alias = null;
			// When called as a later link in the chain, the alias comes from the join passed in;
			// at the head of the chain it is taken from the iterator, which also advances it past
			// this table.
			if (actual != null) {
				alias = actual.getAlias();
			} else  if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Importe_fijo_solicitud_comprobacion_gastos_personal();			
			// index advances by one per column (six in all) and is passed on to the next DAO,
			// though the columns here are read by label, not by position.
			o.setIdimporte_fijo_solicitud(rs.getInt(alias+".idimporte_fijo_solicitud"));				index++;			
			o.setIdsolicitud_comprobacion(rs.getInt(alias+".idsolicitud_comprobacion"));				index++;			
			o.setImporte(rs.getDouble(alias+".importe"));				index++;			
			o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));				index++;			
			o.setFechahoramod(rs.getTimestamp(alias+".fechahoramod"));				index++;			
			o.setEstatus(rs.getInt(alias+".estatus"));				index++;			
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class cannot be mapped, so the whole row mapping stops with
				// a RuntimeException.
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		} else
			return null;		
		return mc;
	}	
	
	private String getShortUpdate(Importe_fijo_solicitud_comprobacion_gastos_personal before, Importe_fijo_solicitud_comprobacion_gastos_personal after) throws SQLException {
		// Builds a readable UPDATE that lists only the columns whose value differs, using the new
		// values. For example importe 100.0 to 150.0 and estatus 1 to 2 gives SET importe = ?,
		// estatus = ? WHERE idimporte_fijo_solicitud = ? with [150.0, 2, id]. Doubles are compared
		// exactly.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.importe_fijo_solicitud_comprobacion_gastos_personal SET ";

		
		// When called from edit, the stored row was found by the new object's id, so this branch
		// does not fire there.
		if (before.getIdimporte_fijo_solicitud() != after.getIdimporte_fijo_solicitud()) {
			temp += "idimporte_fijo_solicitud = ?, ";
			lista.add(after.getIdimporte_fijo_solicitud());
		}
		
		if (before.getIdsolicitud_comprobacion() != after.getIdsolicitud_comprobacion()) {
			temp += "idsolicitud_comprobacion = ?, ";
			lista.add(after.getIdsolicitud_comprobacion());
		}
		
		if (before.getImporte() != after.getImporte()) {
			temp += "importe = ?, ";
			lista.add(after.getImporte());
		}
		
		if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		
		// The first branch covers a non-null old date that differs, including a new null; the
		// second covers a null old date with a non-null new one. Two nulls count as unchanged.
		if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		} else if ((before.getFechahoramod() != after.getFechahoramod()) && ((before.getFechahoramod() == null) || (after.getFechahoramod() == null))) {
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		}
		
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		
		// An unchanged prefix means no column differed, and the method returns an empty string.
		if (!temp.equals("UPDATE personal.importe_fijo_solicitud_comprobacion_gastos_personal SET ")) {
			temp = temp.substring(0, temp.length() - 2); //Remover la ultima coma
			temp += " WHERE idimporte_fijo_solicitud = ?";
			// The id is bound after all changed values to match the final placeholder.
			lista.add(after.getIdimporte_fijo_solicitud());
			return DBUtils.getQueryFromprepareStatement(temp, lista);	
		}
		
		return "";
	}
	
	/**
	 * Returns the next id to use: the highest stored id plus one, or 1 for an empty table because
	 * the query maps a null maximum to 0. Any exception makes it return 0.
	 */
	public int getMax() {
		int maxId= 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("select if(max(idimporte_fijo_solicitud) is null, 0, max(idimporte_fijo_solicitud)) idregistro from personal.importe_fijo_solicitud_comprobacion_gastos_personal");
			rs = ps.executeQuery();
			while (rs.next()) {
				maxId = (rs.getInt("idregistro") + 1);
			}
		} catch (Exception e) {
			maxId = 0;
		} finally {
			DBUtils.close(ps);
	    	DBUtils.close(rs);
	    	DBUtils.close(conn);
		}
		return maxId;
	}
	
}
