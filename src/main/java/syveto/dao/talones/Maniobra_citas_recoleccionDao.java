/*
 * Maps rows of the talones.maniobra_citas_recoleccion table to Maniobra_citas_recoleccion objects
 * and back through JDBC, using connections that the injected Persistencia opens for the injected
 * server name. Each public method opens its own connection, binds parameters positionally through
 * PreparedParams, records the rendered SQL in lastQuery and closes result set, statement and
 * connection in finally. SQL errors are logged with that recorded SQL and turned into sentinel
 * returns: -1 for writes and counts, null for lookups and lists. edit reads the stored row through
 * find before writing, so that lastQuery can later hold an update listing only the changed
 * columns. getMapFromRS chains into other DAOs so that each joined row becomes one ModelMap keyed
 * by alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobra_citas_recoleccion;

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

public class Maniobra_citas_recoleccionDao implements GenericDao<Maniobra_citas_recoleccion>{
	//Inyeccion
	protected Persistencia persistencia;
	//Variables
	protected String server;
	/**
	 * SQL of the latest statement with its values filled in; most methods reset it to empty first,
	 * and because it is a plain instance field every caller sharing this DAO sees the value left
	 * by the last call.
	 */
	protected String lastQuery = "";
	
	/**
	 * Count statement used by getCount(cb); criteria text is appended to it, so it carries no
	 * WHERE of its own.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobra_citas_recoleccion";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobra_citas_recoleccion";
	private static final String FIND_BY_ID = "SELECT * FROM talones.maniobra_citas_recoleccion WHERE idmaniobra_citas_recoleccion = ? ";
	/**
	 * No column list is given, so the placeholders are filled in table column order; the leading
	 * null lets the database assign the key that create reads back.
	 */
	private static final String INSERT = "INSERT INTO talones.maniobra_citas_recoleccion VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.maniobra_citas_recoleccion WHERE idmaniobra_citas_recoleccion = ? "; 
	/**
	 * The key placeholder comes after the 21 SET placeholders, so edit must bind it last, at
	 * position 22.
	 */
	private static final String UPDATE ="UPDATE talones.maniobra_citas_recoleccion SET idmaniobras_especiales = ?, folio = ?, cla_talon = ?, idoficina = ?, no_guia = ?, tipo_citrec = ?, hechapor = ?, realizadaen = ?, metodo_pago = ?, estatus = ?, estatus_sustitucion = ?, idvale = ?, importe_maniobra = ?, idviaje = ?, idoficinaviaje = ?, noeconomico = ?, idoperador = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmaniobra_citas_recoleccion = ?";
	
	/**
	 * Guice supplies the Persistencia and the string bound under the name "Server23"; that string
	 * is passed to connect on every call.
	 */
	@Inject
	public Maniobra_citas_recoleccionDao(Persistencia persistencia, @Named("Server23") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * After a successful edit this holds the changed-columns update from getShortUpdate, or an
	 * empty string if no column differed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated key of the new row; if the driver returns no key, the executeUpdate
	 * row count is returned instead, and -1 on SQLException.
	 */
	@Override
	public long create(Maniobra_citas_recoleccion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is needed, or getGeneratedKeys below would give no id.
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps); 
			// Positions start at 1 and each bind advances i, so the order of these calls must
			// match the column order of the table.
			int i=1;
			pp.setLong(i++, o.getIdmaniobras_especiales());
			pp.setString(i++, o.getFolio());
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getTipo_citrec());
			pp.setInt(i++, o.getHechapor());
			pp.setInt(i++, o.getRealizadaen());
			pp.setInt(i++, o.getMetodo_pago());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getEstatus_sustitucion());
			pp.setString(i++, o.getIdvale());
			pp.setDouble(i++, o.getImporte_maniobra());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdoperador());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util.Date is converted to java.sql.Date through its millisecond value; a
			// null field is bound as SQL NULL.
			pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
			// Rendered before execution so that the log in the catch block shows the failing
			// statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count, for example 1, and is replaced by the
			// generated id, for example 57, when a key row is present.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {//save the generated id
				key = rs.getLong(1);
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

	/**
	 * Updates the row whose key matches obj and returns the affected-row count; -1 when find sees
	 * no such row or when the update throws.
	 */
	@Override
	public int edit(Maniobra_citas_recoleccion obj) {
		lastQuery = "";
		// find uses only the key of obj and opens its own connection, so this call runs before the
		// connection for the update is taken.
		Maniobra_citas_recoleccion original = find(obj);
		if(original!=null){
			Maniobra_citas_recoleccion o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps); 
				int i=1;
				pp.setLong(i++, o.getIdmaniobras_especiales());
				pp.setString(i++, o.getFolio());
				pp.setString(i++, o.getCla_talon());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getNo_guia());
				pp.setInt(i++, o.getTipo_citrec());
				pp.setInt(i++, o.getHechapor());
				pp.setInt(i++, o.getRealizadaen());
				pp.setInt(i++, o.getMetodo_pago());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getEstatus_sustitucion());
				pp.setString(i++, o.getIdvale());
				pp.setDouble(i++, o.getImporte_maniobra());
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdoperador());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
				// Binding the key last fills the WHERE placeholder at position 22.
				pp.setLong(i++, o.getIdmaniobra_citas_recoleccion());							
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// Once the statement has run, lastQuery is replaced by the short form, for example
				// an update that sets only estatus when only that value went from 1 to 2.
				if(key>=0){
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
		}else{
			return -1;
		}
	}

	/**
	 * Deletes by key alone and returns the number of rows removed, 0 when none matched, or -1 on
	 * SQLException.
	 */
	@Override
	public int remove(Maniobra_citas_recoleccion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps); 
			int i=1;
			pp.setLong(i++, o.getIdmaniobra_citas_recoleccion());			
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

	/**
	 * Only the key of o is read; the result is a new object built from the row, not the argument
	 * filled in.
	 */
	@Override
	public Maniobra_citas_recoleccion find(Maniobra_citas_recoleccion o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdmaniobra_citas_recoleccion());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row gives null, which edit treats as a missing record.
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null JoinBuilder gives an empty list without any database access.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three SQL shapes: no criteria gives the join SQL alone; criteria with values adds "
			// WHERE " before the prepared criteria; criteria without values appends the criteria
			// text directly, so that text must bring its own spacing and keywords.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if (cb.getValuesList() != null) {
					// Values are bound in list order, so they must match the order of the
					// placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts at column index 1 with a fresh iterator over the joins, and
				// getMapFromRS takes the first join's alias from it.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Builds the statement on FIND_BY_BASE in the same three shapes as the join variant; returns
	 * an empty list when no row matches and null on SQLException.
	 */
	@Override
	public List<Maniobra_citas_recoleccion> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Maniobra_citas_recoleccion o = null;
		List<Maniobra_citas_recoleccion> list = new ArrayList<Maniobra_citas_recoleccion>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =  persistencia.connect(server);
		try {
			if(cb==null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				}			
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for ( Object value : cb.getValuesList() ){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();						
			while (rs.next()) {
				// getEntityFromRS reads by column name from the row the loop has just advanced to.
				o = getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}				
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * With a null builder, findBy runs FIND_BY_BASE with no WHERE clause.
	 */
	@Override
	public List<Maniobra_citas_recoleccion> findAll() {
		return findBy(null);
	}
	
	/**
	 * query is a count statement to which the criteria are appended as in findBy; the result is
	 * the first column of the first row, 0 if no row comes back, -1 on SQLException.
	 */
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
			}else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i=1;
			if(cb != null){
				if (cb.getValuesList() != null) {				
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Counts over this table by passing GET_COUNT as the base query.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	/**
	 * A null builder counts every row of the table.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the time from the database server, not from the JVM clock; the Timestamp returned is a
	 * java.util.Date subclass. lastQuery is left as it was.
	 */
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the current row by plain column name, so the caller must already have called next; a
	 * null result set gives null.
	 */
	@Override
	public Maniobra_citas_recoleccion getEntityFromRS(ResultSet rs) throws SQLException {
		Maniobra_citas_recoleccion o = null;
		if(rs!=null){
			o = new Maniobra_citas_recoleccion();
			o.setIdmaniobra_citas_recoleccion(rs.getLong("idmaniobra_citas_recoleccion"));
			o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
			o.setFolio(rs.getString("folio"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNo_guia(rs.getString("no_guia"));
			o.setTipo_citrec(rs.getInt("tipo_citrec"));
			o.setHechapor(rs.getInt("hechapor"));
			o.setRealizadaen(rs.getInt("realizadaen"));
			o.setMetodo_pago(rs.getInt("metodo_pago"));
			o.setEstatus(rs.getInt("estatus"));
			o.setEstatus_sustitucion(rs.getInt("estatus_sustitucion"));
			o.setIdvale(rs.getString("idvale"));
			o.setImporte_maniobra(rs.getDouble("importe_maniobra"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));		
			return o;		
		}else{
			return null;
		}
	}

	/**
	 * Builds one ModelMap for the current row by reading this table's columns under the join alias
	 * and then handing the same row to the DAO of the next join.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Maniobra_citas_recoleccion o = null;
		if(rs!=null && join!=null){
			String alias = null;
			// A non-null actual means another DAO has already taken this join from the iterator;
			// at the top call the alias comes from the first join.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Maniobra_citas_recoleccion();
			// Columns are read by labels of the form alias.column, so the join SQL must expose
			// this table's columns under those labels.
			o.setIdmaniobra_citas_recoleccion(rs.getLong(alias+".idmaniobra_citas_recoleccion"));
			// index advances once per column, so index 1 becomes 23 after the 22 columns of this
			// table before it is passed on.
			index++;
			o.setIdmaniobras_especiales(rs.getLong(alias+".idmaniobras_especiales"));
			index++;
			o.setFolio(rs.getString(alias+".folio"));
			index++;
			o.setCla_talon(rs.getString(alias+".cla_talon"));
			index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setNo_guia(rs.getString(alias+".no_guia"));
			index++;
			o.setTipo_citrec(rs.getInt(alias+".tipo_citrec"));
			index++;
			o.setHechapor(rs.getInt(alias+".hechapor"));
			index++;
			o.setRealizadaen(rs.getInt(alias+".realizadaen"));
			index++;
			o.setMetodo_pago(rs.getInt(alias+".metodo_pago"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setEstatus_sustitucion(rs.getInt(alias+".estatus_sustitucion"));
			index++;
			o.setIdvale(rs.getString(alias+".idvale"));
			index++;
			o.setImporte_maniobra(rs.getDouble(alias+".importe_maniobra"));
			index++;
			o.setIdviaje(rs.getLong(alias+".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias+".idoficinaviaje"));
			index++;
			o.setNoeconomico(rs.getString(alias+".noeconomico"));
			index++;
			o.setIdoperador(rs.getInt(alias+".idoperador"));
			index++;
			o.setObservaciones(rs.getString(alias+".observaciones"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			// The rest of the join chain is handled recursively: the next DAO is fetched from the
			// Guice injector and given the same row, iterator and join.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null){
					// A join without a DAO class stops the whole row, and findBy turns the
					// exception into a null result.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				// The last join in the chain creates the map that the earlier levels add to as the
				// recursion unwinds.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// With joins a then b, b's DAO creates the map and adds its model under b, then this
			// level adds its object under a.
			mc.addModel(alias, o);		
		}
		return mc;
	}
	
	/**
	 * Metodo que arma el update para actualizar solo los campos que cambiaron
	 * en un objeto
	 *
	 */
	private String getShortUpdate(Maniobra_citas_recoleccion before, Maniobra_citas_recoleccion after) throws SQLException {
		// Builds an update statement that lists only the columns whose values differ between
		// before and after, and renders it with the new values.
		ArrayList<Object> lista = new ArrayList<>();		String temp = "UPDATE talones.maniobra_citas_recoleccion SET ";
		// Numeric fields are compared with != and text fields with equals on the before value.
		if(before.getIdmaniobra_citas_recoleccion() != after.getIdmaniobra_citas_recoleccion()){
			temp += "idmaniobra_citas_recoleccion = ?, ";
			lista.add(after.getIdmaniobra_citas_recoleccion());
		}
		if(before.getIdmaniobras_especiales() != after.getIdmaniobras_especiales()){
			temp += "idmaniobras_especiales = ?, ";
			lista.add(after.getIdmaniobras_especiales());
		}
		if(!before.getFolio().equals(after.getFolio())){
			temp += "folio = ?, ";
			lista.add(after.getFolio());
		}
		if(!before.getCla_talon().equals(after.getCla_talon())){
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!before.getNo_guia().equals(after.getNo_guia())){
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if(before.getTipo_citrec() != after.getTipo_citrec()){
			temp += "tipo_citrec = ?, ";
			lista.add(after.getTipo_citrec());
		}
		if(before.getHechapor() != after.getHechapor()){
			temp += "hechapor = ?, ";
			lista.add(after.getHechapor());
		}
		if(before.getRealizadaen() != after.getRealizadaen()){
			temp += "realizadaen = ?, ";
			lista.add(after.getRealizadaen());
		}
		if(before.getMetodo_pago() != after.getMetodo_pago()){
			temp += "metodo_pago = ?, ";
			lista.add(after.getMetodo_pago());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getEstatus_sustitucion() != after.getEstatus_sustitucion()){
			temp += "estatus_sustitucion = ?, ";
			lista.add(after.getEstatus_sustitucion());
		}
		if(!before.getIdvale().equals(after.getIdvale())){
			temp += "idvale = ?, ";
			lista.add(after.getIdvale());
		}
		// The doubles are compared exactly, so any change in the stored value, however small, puts
		// importe_maniobra in the statement.
		if(before.getImporte_maniobra() != after.getImporte_maniobra()){
			temp += "importe_maniobra = ?, ";
			lista.add(after.getImporte_maniobra());
		}
		if(before.getIdviaje() != after.getIdviaje()){
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		if(!before.getNoeconomico().equals(after.getNoeconomico())){
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if(before.getIdoperador() != after.getIdoperador()){
			temp += "idoperador = ?, ";
			lista.add(after.getIdoperador());
		}
		if(!before.getObservaciones().equals(after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers before set and after different or null; the second covers before
		// null with after set; both null adds nothing.
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		// Same two-branch rule as fechamod, applied to horamod.
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// An unchanged prefix means no column differed, so an empty string is returned and edit
		// leaves lastQuery empty.
		if(!temp.equals("UPDATE talones.maniobra_citas_recoleccion SET ")){
			// Drops the trailing ", " of the last SET item before the WHERE clause is added.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idmaniobra_citas_recoleccion = ?";
			// The key value is added last to match the WHERE placeholder, and it is taken from
			// after.
			lista.add(after.getIdmaniobra_citas_recoleccion());
		}else{	
			return "";
		}
		// DBUtils fills the placeholders in list order, giving readable SQL for logging rather
		// than a statement that is executed.
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
