/*
 * Reads and writes rows of the seguromercancias.catalogomotivorechazo table through plain JDBC:
 * insert, update, delete, lookup by id, criteria-based listing, counting, and join-aware mapping
 * into a ModelMap. Each public database method opens its own connection with
 * persistencia.connect(server) and binds parameters in column order. It stores the rendered SQL in
 * lastQuery before executing, and closes result set, statement and connection in its finally
 * block. SQL failures are logged together with lastQuery and reported as -1 or null instead of
 * being thrown. edit first calls find to load the stored row, then overwrites lastQuery with a
 * statement holding only the columns that changed. The join variant of findBy hands each row to
 * getMapFromRS, which passes control along to the DAO of each following join.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogomotivorechazo;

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

public class CatalogomotivorechazoDao implements GenericDao<Catalogomotivorechazo> {

	/**
	 * Variable para realizar la inyección de objetos
	 */
	protected Persistencia persistencia;

	/**
	 * Connection target given to persistencia.connect on every call; injected under the name
	 * "Server13".
	 */
	protected String server;

	/**
	 * Text of the latest statement with its parameters filled in, used in error logs and returned
	 * by getLastQuery. It is instance state that each call overwrites, so it reflects only the
	 * most recent call on this object.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogomotivorechazo";
	private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogomotivorechazo";
	private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.catalogomotivorechazo WHERE idmotivorechazo = ? ";
	/**
	 * The first column gets null and the nine placeholders are bound positionally without a column
	 * list, so the binding order in create must match the table's column order; the key is read
	 * back through RETURN_GENERATED_KEYS.
	 */
	private static final String INSERT = "INSERT INTO seguromercancias.catalogomotivorechazo VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM seguromercancias.catalogomotivorechazo WHERE idmotivorechazo = ? ";
	
	/**
	 * Ten parameters: the nine data columns in the order edit binds them, then the id for the
	 * WHERE clause.
	 */
	private static final String UPDATE = "UPDATE seguromercancias.catalogomotivorechazo SET criterio = ?, fundamento = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idmotivorechazo = ?";

	@Inject
	public CatalogomotivorechazoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * After a successful edit this holds only the changed-columns statement, or "" when no field
	 * differed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated key when the driver reports one. Otherwise it returns the update count
	 * from executeUpdate, and -1 on SQLException. Example: an insert affecting 1 row whose
	 * generated key is 57 returns 57; if no key row comes back it returns 1.
	 */
	@Override
	public long create(Catalogomotivorechazo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);			
			
			int i = 1;
			pp.setString(i++, o.getCriterio());
			pp.setString(i++, o.getFundamento());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonalalta());
			// Nullable date and time fields are rebuilt as java.sql.Date and Time from their
			// millisecond value; null stays null.
			pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonalmod());

			// Set before executing so the catch block can log the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// Holds the row count until a generated key replaces it below.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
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

	/**
	 * Returns -1 without touching the table when find yields null, which happens when no row has
	 * this id or the lookup failed. find opens its own connection and resets lastQuery first. The
	 * stored row it returns is kept as the "before" state for getShortUpdate.
	 */
	@Override
	public int edit(Catalogomotivorechazo obj) {
		lastQuery = "";
		Catalogomotivorechazo original = find(obj);
		if (original != null) {
			Catalogomotivorechazo o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			
			Connection conn = persistencia.connect(server);
			try {
	
	
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				pp.setString(i++, o.getCriterio());
				pp.setString(i++, o.getFundamento());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonalalta());
	            pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
	            pp.setTime(i++, o.getHoraalta() != null ? new Time(o.getHoraalta().getTime()) : null);
	            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
	            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
	            pp.setInt(i++, o.getIdpersonalmod());
	            // The id is bound last because it fills the WHERE placeholder after the nine SET
	            // columns.
	            pp.setInt(i++, o.getIdmotivorechazo());		
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());		
				int key = ps.executeUpdate();
				// Whenever executeUpdate returns a row count, even 0, lastQuery is replaced by the
				// shorter statement listing only changed columns.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else {
			return -1;
		}
	}

	@Override
	public int remove(Catalogomotivorechazo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try {


			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setInt(i++, o.getIdmotivorechazo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Catalogomotivorechazo find(Catalogomotivorechazo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try {


			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setInt(i++, o.getIdmotivorechazo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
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
		if(jb==null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try {

			// Three shapes: no criteria runs the base text alone; a non-empty value list adds "
			// WHERE " before the criteria; otherwise the criteria text is appended directly, so it
			// must begin with its own separator.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at 1, matching the placeholders in
					// getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, so every row walks the whole
				// join chain from the first join.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
				if (mm != null) {			
					list.add(mm);
				}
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
	public List<Catalogomotivorechazo> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Catalogomotivorechazo o = null;
		List<Catalogomotivorechazo> list = new ArrayList<Catalogomotivorechazo>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try {

			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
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
	public List<Catalogomotivorechazo> findAll() {
		// Null criteria makes findBy run the unfiltered SELECT.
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
			} else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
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
	public Catalogomotivorechazo getEntityFromRS(ResultSet rs) throws SQLException {
		Catalogomotivorechazo o = null;
		if (rs != null) {
			o = new Catalogomotivorechazo();
			o.setIdmotivorechazo(rs.getInt("idmotivorechazo"));

			o.setCriterio(rs.getString("criterio"));

			o.setFundamento(rs.getString("fundamento"));

			o.setEstatus(rs.getInt("estatus"));

			o.setIdpersonalalta(rs.getInt("idpersonalalta"));

			o.setFechaalta(rs.getDate("fechaalta"));

			o.setHoraalta(rs.getTime("horaalta"));

			o.setFechamod(rs.getDate("fechamod"));

			o.setHoramod(rs.getTime("horamod"));

			o.setIdpersonalmod(rs.getInt("idpersonalmod"));

			return o;
		} else {
			return null;
		}
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogomotivorechazo o = null;
		if (rs != null && join != null) {
			
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Catalogomotivorechazo();
			o.setIdmotivorechazo(rs.getInt(alias + ".idmotivorechazo"));
			index++;
			o.setCriterio(rs.getString(alias + ".criterio"));
			index++;
			o.setFundamento(rs.getString(alias + ".fundamento"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
			index++;
			o.setFechaalta(rs.getDate(alias + ".fechaalta"));
			index++;
			o.setHoraalta(rs.getTime(alias + ".horaalta"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
			index++;
			
			// Remaining joins are delegated to the next join's DAO, fetched from the injector,
			// with the same shared iterator. That DAO builds and returns the map, to which this
			// model is then added under its alias.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join,j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
		
	}		
	
	/**
	 * Builds a text-only UPDATE naming just the fields that differ between the stored and edited
	 * rows; it only feeds lastQuery. Each differing field adds "column = ?, " and its new value in
	 * the same order. Example: if only estatus changes from 1 to 2, the result is "... SET estatus
	 * = ? WHERE idmotivorechazo = ?" with values [2, id], rendered by DBUtils.
	 */
	private String getShortUpdate(Catalogomotivorechazo before, Catalogomotivorechazo after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE seguromercancias.catalogomotivorechazo SET ";
	
				if(before.getIdmotivorechazo()!=after.getIdmotivorechazo()){
					temp += "idmotivorechazo = ?, ";
					lista.add(after.getIdmotivorechazo());				
				}
				if (!before.getCriterio().equals(after.getCriterio())) {
					temp += "criterio = ?, ";
					lista.add(after.getCriterio());
				}	
							
				if (!before.getFundamento().equals(after.getFundamento())) {
					temp += "fundamento = ?, ";
					lista.add(after.getFundamento());
				}	
							if(before.getEstatus()!=after.getEstatus()){
					temp += "estatus = ?, ";
					lista.add(after.getEstatus());				
				}
				if(before.getIdpersonalalta()!=after.getIdpersonalalta()){
					temp += "idpersonalalta = ?, ";
					lista.add(after.getIdpersonalalta());				
				}
			
								// The first branch covers a non-null old date that differs,
								// including a new null. The second covers an old null with a new
								// non-null value. Both null counts as unchanged.
								if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
									temp += "fechaalta = ?, ";
									lista.add(after.getFechaalta());
								}else if(before.getFechaalta()!=after.getFechaalta() && (before.getFechaalta()==null || after.getFechaalta()==null)){
									temp += "fechaalta = ?, ";
									lista.add(after.getFechaalta());
								}
													if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
									temp += "horaalta = ?, ";
									lista.add(after.getHoraalta());
								}else if(before.getHoraalta()!=after.getHoraalta() && (before.getHoraalta()==null || after.getHoraalta()==null)){
									temp += "horaalta = ?, ";
									lista.add(after.getHoraalta());
								}
												if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
									temp += "fechamod = ?, ";
									lista.add(after.getFechamod());
								}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
									temp += "fechamod = ?, ";
									lista.add(after.getFechamod());
								}
												if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
									temp += "horamod = ?, ";
									lista.add(after.getHoramod());
								}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
									temp += "horamod = ?, ";
									lista.add(after.getHoramod());
								}
											if(before.getIdpersonalmod()!=after.getIdpersonalmod()){
					temp += "idpersonalmod = ?, ";
					lista.add(after.getIdpersonalmod());				
				}
							// True when at least one column was appended.
							if(!temp.equals("UPDATE seguromercancias.catalogomotivorechazo SET ")){ 
					// Drops the trailing ", " left by the last appended column.
					temp = temp.substring(0, temp.length() - 2);
					temp += " WHERE idmotivorechazo = ?";
					// The edited object's id fills the WHERE placeholder, added last to match its
					// position.
					lista.add(after.getIdmotivorechazo());
					return DBUtils.getQueryFromprepareStatement(temp, lista);
				}else{
					return "";
				}
	}
}
