/*
 * Reads and writes rows of the talones.historico_talones_comision_aux table through plain JDBC.
 * Each public method opens its own connection from the injected Persistencia for the configured
 * server, binds parameters in a fixed column order and closes the result set, statement and
 * connection in a finally block. Rows are identified by ten columns together, the generated id
 * plus nine data columns, and find, edit and remove all match on that full set. Every method
 * except getCurrentDate first clears lastQuery and then stores the rendered SQL it ran, so callers
 * can read it back and errors are logged with it. Failures are logged and turned into -1 or null
 * rather than thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Historico_talones_comision_aux;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Historico_talones_comision_auxDao implements GenericDao<Historico_talones_comision_aux>{
	 
	/**
	 * Supplies the connection; every method calls connect(server) again and closes the result in
	 * finally, so no connection is kept between calls.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the most recent statement. Each call on the same instance overwrites it, and
	 * it stays empty if a call fails before binding finishes.
	 */
	protected String lastQuery = "";

	//Queries
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.historico_talones_comision_aux";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.historico_talones_comision_aux";
	/**
	 * Every column in this WHERE must match, so a lookup needs the id and all nine data columns,
	 * including the three double columns.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.historico_talones_comision_aux WHERE idhistorico_talon_comision = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ? AND cla_talon = ? AND porcentaje = ? AND idcomision_sucursales = ? AND tp_dc = ? AND importeseguro = ? AND dolar = ? ";
	/**
	 * The leading null leaves the first column to the database; the thirteen placeholders follow
	 * the table's remaining column order, which create binds position by position.
	 */
	private static final String INSERT = "INSERT INTO talones.historico_talones_comision_aux VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.historico_talones_comision_aux WHERE idhistorico_talon_comision = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ? AND cla_talon = ? AND porcentaje = ? AND idcomision_sucursales = ? AND tp_dc = ? AND importeseguro = ? AND dolar = ? ";
	/**
	 * Changes only the four audit and status columns; the ten key columns are both the WHERE
	 * condition and unchanged by this statement.
	 */
	private static final String UPDATE = "UPDATE talones.historico_talones_comision_aux SET idpersonalmod = ?, fechahoramod = ?, estatus = ?, aplica_comision = ? WHERE idhistorico_talon_comision = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ? AND cla_talon = ? AND porcentaje = ? AND idcomision_sucursales = ? AND tp_dc = ? AND importeseguro = ? AND dolar = ?";

	
	/**
	 * Receives the Persistencia and the server name bound under "Server23"; every query in this
	 * class is sent to that server.
	 */
	@Inject
	public Historico_talones_comision_auxDao(Persistencia persistencia, 
													   @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		
	}
	
	public String getLastQuery() {
		return lastQuery;
	}


	/**
	 * Inserts one row and returns its generated key. If no key comes back, the affected row count
	 * from executeUpdate is returned instead, for example 1. A SQLException returns -1. The id is
	 * never bound, because the INSERT passes null for it.
	 */
	@Override
	public long create(Historico_talones_comision_aux o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
		
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdpuesto());
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getCla_talon());
				pp.setDouble(i++, o.getPorcentaje());
				pp.setInt(i++, o.getIdcomision_sucursales());
				pp.setInt(i++, o.getTp_dc());
				pp.setDouble(i++, o.getImporteseguro());
				pp.setDouble(i++, o.getDolar());
				pp.setInt(i++, o.getIdpersonalmod());
				// Converts the java.util.Date to a java.sql.Timestamp so time as well as date is
				// stored; a null date is bound as null.
				pp.setTimestamp(i++, o.getFechahoramod()!=null ?  new java.sql.Timestamp(o.getFechahoramod().getTime()) : null);
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getAplica_comision());
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Starts as the row count and is replaced by the first generated key when the driver
			// returns one.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()) {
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

	/**
	 * Updates the four audit and status columns of the row whose ten key columns match obj. It
	 * first checks with find, and returns -1 without writing if no such row exists or if the
	 * update throws. On success lastQuery is replaced by a shorter UPDATE listing only the columns
	 * that differ from the stored row, or by an empty string when nothing differs.
	 */
	@Override
	public int edit(Historico_talones_comision_aux obj) {
		lastQuery = "";
		// This lookup runs on its own connection and also resets lastQuery, so the UPDATE text is
		// only assigned after it returns.
		Historico_talones_comision_aux original = find(obj);
		if(original != null) {
			Historico_talones_comision_aux o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				// Bind order must follow UPDATE: the four SET values first, then the ten WHERE
				// values starting at index 5.
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setTimestamp(i++, o.getFechahoramod()!=null ? new java.sql.Timestamp(o.getFechahoramod().getTime()): null);
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getAplica_comision());
				// Clausula WHERE
				pp.setInt(i++, o.getIdhistorico_talon_comision());
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdpuesto());
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getCla_talon());
				pp.setDouble(i++, o.getPorcentaje());
				pp.setInt(i++, o.getIdcomision_sucursales());
				pp.setInt(i++, o.getTp_dc());
				pp.setDouble(i++, o.getImporteseguro());
				pp.setDouble(i++, o.getDolar());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of at least zero, so this branch runs after every
				// update that does not throw, including one that matched no rows.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch(SQLException ex){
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

	/**
	 * Deletes the rows matching all ten key columns and returns how many were removed (0 if none
	 * matched), or -1 on a SQLException.
	 */
	@Override
	public int remove(Historico_talones_comision_aux o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdhistorico_talon_comision());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpuesto());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getCla_talon());
			pp.setDouble(i++, o.getPorcentaje());
			pp.setInt(i++, o.getIdcomision_sucursales());
			pp.setInt(i++, o.getTp_dc());
			pp.setDouble(i++, o.getImporteseguro());
			pp.setDouble(i++, o.getDolar());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Returns a fresh entity read from the first row matching all ten key columns, or null when no
	 * row matches or a SQLException occurs. The argument is only used for its key values, and
	 * later matching rows are ignored.
	 */
	@Override
	public Historico_talones_comision_aux find(Historico_talones_comision_aux o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdhistorico_talon_comision());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpuesto());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getCla_talon());
			pp.setDouble(i++, o.getPorcentaje());
			pp.setInt(i++, o.getIdcomision_sucursales());
			pp.setInt(i++, o.getTp_dc());
			pp.setDouble(i++, o.getImporteseguro());
			pp.setDouble(i++, o.getDolar());

			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs a join query and returns one ModelMap per row, with each joined entity stored under its
	 * alias. A null JoinBuilder returns an empty list before any connection is opened, while an
	 * error during the query returns null. Exception is caught instead of only SQLException
	 * because getMapFromRS can also throw reflection exceptions and a RuntimeException.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three cases: with no criteria the join text runs alone; when the criteria has no
			// values its text is appended directly with no WHERE added; otherwise " WHERE " joins
			// the two. The same split is repeated in findBy(cb) and getCount.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) 
				if(cb.getValuesList() != null) {
					// Values are bound in list order starting at 1, so their order must match the
					// ? marks in the criteria text.
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			else 
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()) {
				// A fresh iterator is passed for each row, so every row walks the join chain from
				// its first entry.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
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
	
	/**
	 * Same query building as the join variant, but against FIND_BY_BASE, turning each row into an
	 * entity with getEntityFromRS. It returns an empty list when nothing matches and null on a
	 * SQLException.
	 */
	@Override
	public List<Historico_talones_comision_aux> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Historico_talones_comision_aux o = null;
		List<Historico_talones_comision_aux> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) 
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			else 
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null) {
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

	/**
	 * Passing null criteria makes findBy run FIND_BY_BASE without a WHERE clause.
	 */
	@Override
	public List<Historico_talones_comision_aux> findAll() {
		return findBy(null);
	}

	/**
	 * Counts rows using any query whose first column holds the count, with criteria appended as in
	 * findBy. It returns 0 when the query gives no row and -1 on a SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) 
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			else 
				lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next()) {
				rows = rs.getInt(1);
			}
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
	
	/**
	 * Uses GET_COUNT as the base query, so the count is over this table only.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Asks the database for CURRENT_TIMESTAMP, so the result reflects the database server's clock
	 * and not the JVM's. It returns null on an empty result or an error, and does not touch
	 * lastQuery.
	 */
	@Override
	public Date  getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Builds an entity from the current row by unqualified column labels, so the caller must
	 * already have moved the cursor with next(). A null result set returns null.
	 */
	@Override
	public Historico_talones_comision_aux getEntityFromRS(ResultSet rs) throws SQLException {
		Historico_talones_comision_aux o = null;
		if(rs != null) {
			o = new Historico_talones_comision_aux();
			
			o.setIdhistorico_talon_comision(rs.getInt("idhistorico_talon_comision"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdpuesto(rs.getInt("idpuesto"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setPorcentaje(rs.getDouble("porcentaje"));
			o.setIdcomision_sucursales(rs.getInt("idcomision_sucursales"));
			o.setTp_dc(rs.getInt("tp_dc"));
			o.setImporteseguro(rs.getDouble("importeseguro"));
			o.setDolar(rs.getDouble("dolar"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
			o.setEstatus(rs.getInt("estatus"));
			o.setAplica_comision(rs.getInt("aplica_comision"));
			return o;
		} else {
			return null;
		}
	}
	
	/**
	 * Fills this entity from one row of a join result and passes the rest of the chain on. The
	 * alias comes from actual when a previous DAO handed this join over, otherwise from the next
	 * join in the iterator. Columns are read by alias-qualified labels, and index moves ahead by
	 * fourteen, once per column. The last DAO in the chain creates the ModelMap, and each caller
	 * adds its own model while returning. Example: with joins A (this table) then B, index goes
	 * from 1 to 15, B's DAO gets 15 and creates the map, then this method adds its entity under
	 * alias A.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Historico_talones_comision_aux o = null;
		if(rs != null && join != null) {
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			} else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Historico_talones_comision_aux();
			o.setIdhistorico_talon_comision(rs.getInt(alias + ".idhistorico_talon_comision"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			index++;
			o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
			index++;
			o.setIdcomision_sucursales(rs.getInt(alias + ".idcomision_sucursales"));
			index++;
			o.setTp_dc(rs.getInt(alias + ".tp_dc"));
			index++;
			o.setImporteseguro(rs.getDouble(alias + ".importeseguro"));
			index++;
			o.setDolar(rs.getDouble(alias + ".dolar"));
			index++;
			o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
			index++;
			o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setAplica_comision(rs.getInt(alias + ".aplica_comision"));
			index++;
			
			if(join.hasNext()) {
				Join j = join.next();
				// Each join after the first must name a DAO class; it is fetched from the injector
				// and continues the chain with the same iterator.
				if(j.getDao() != null) {
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds the rendered UPDATE logged after edit, with a SET entry only for each column whose
	 * value changed between the stored row and the edited one. Numbers are compared with !=, and
	 * strings with equals, which requires idoficina and cla_talon in before to be non-null. If no
	 * column differs, the result is an empty string.
	 */
	private String getShortUpdate(Historico_talones_comision_aux before, Historico_talones_comision_aux after) throws SQLException {
		
		ArrayList<Object> lista = new ArrayList<>();
		String temp  = "UPDATE talones.historico_talones_comision_aux SET ";
		
		
		if(before.getIdhistorico_talon_comision() != after.getIdhistorico_talon_comision()){
			temp += "idhistorico_talon_comision = ?, ";
			lista.add(after.getIdhistorico_talon_comision());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getIdpuesto() != after.getIdpuesto()){
			temp += "idpuesto = ?, ";
			lista.add(after.getIdpuesto());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(!before.getCla_talon().equals(after.getCla_talon())){
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(before.getPorcentaje() != after.getPorcentaje()){
			temp += "porcentaje = ?, ";
			lista.add(after.getPorcentaje());
		}
		if(before.getIdcomision_sucursales() != after.getIdcomision_sucursales()){
			temp += "idcomision_sucursales = ?, ";
			lista.add(after.getIdcomision_sucursales());
		}
		if(before.getTp_dc() != after.getTp_dc()){
			temp += "tp_dc = ?, ";
			lista.add(after.getTp_dc());
		}
		if(before.getImporteseguro() != after.getImporteseguro()){
			temp += "importeseguro = ?, ";
			lista.add(after.getImporteseguro());
		}
		if(before.getDolar() != after.getDolar()){
			temp += "dolar = ?, ";
			lista.add(after.getDolar());
		}
		if(before.getIdpersonalmod() != after.getIdpersonalmod()){
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		// Covers before set and different from after, including after being null. The else branch
		// covers before null and after set; when both are null nothing is added.
		if(before.getFechahoramod()!=null && !before.getFechahoramod().equals(after.getFechahoramod())) {
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		} else if(before.getFechahoramod() != after.getFechahoramod() &&
				(before.getFechahoramod() == null || after.getFechahoramod() == null)) {
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getAplica_comision() != after.getAplica_comision()){
			temp += "aplica_comision = ?, ";
			lista.add(after.getAplica_comision());
		}
		// The unchanged prefix means no SET entry was added. Otherwise the trailing ", " is cut by
		// removing two characters, and the WHERE values are taken from after in the same
		// ten-column order.
		if(!temp.equals("UPDATE talones.historico_talones_comision_aux SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idhistorico_talon_comision = ? AND idoficina = ? AND idpuesto = ? AND idpersonal = ? AND cla_talon = ? AND porcentaje = ? AND idcomision_sucursales = ? AND tp_dc = ? AND importeseguro = ? AND dolar = ?";
			lista.add(after.getIdhistorico_talon_comision());
			lista.add(after.getIdoficina());
			lista.add(after.getIdpuesto());
			lista.add(after.getIdpersonal());
			lista.add(after.getCla_talon());
			lista.add(after.getPorcentaje());
			lista.add(after.getIdcomision_sucursales());
			lista.add(after.getTp_dc());
			lista.add(after.getImporteseguro());
			lista.add(after.getDolar());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
