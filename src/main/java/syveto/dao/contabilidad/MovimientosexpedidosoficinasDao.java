/*
 * Reads and writes rows of contabilidad.movimientosexpedidosoficinas, where a row is identified by
 * the four columns idoficina, fecha, idcuenta and referencia. Every operation opens its own
 * connection to the configured server, binds parameters through PreparedParams, records the
 * rendered SQL in lastQuery, and closes the statement, result set and connection in a finally
 * block. SQL errors are logged rather than thrown, and the caller sees -1 or null instead. Single
 * rows map to entities through getEntityFromRS, and joined rows map through getMapFromRS, which
 * hands each join in a chain to the next DAO.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Movimientosexpedidosoficinas;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class MovimientosexpedidosoficinasDao implements GenericDao<Movimientosexpedidosoficinas> {

	protected Persistencia persistencia;
	protected String server; 
	/**
	 * Holds the SQL text of the most recent call on this instance, with parameters filled in, so
	 * getLastQuery can show it after the call; most methods reset it to "" first.
	 */
	protected String lastQuery = "";
	
	@Inject
    public MovimientosexpedidosoficinasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
	public String getLastQuery()
	{
		return this.lastQuery;
	}
	
	private static final String GET_COUNT = 
		"SELECT COUNT(*) FROM contabilidad.movimientosexpedidosoficinas";
	
	private static final String FIND_BY_BASE =
		"SELECT * FROM contabilidad.movimientosexpedidosoficinas";
	
	private static final String FIND_BY_ID =
		"SELECT * FROM contabilidad.movimientosexpedidosoficinas " + 
		"WHERE idoficina = ? AND fecha = ? AND idcuenta = ? " + 
		"AND referencia = ? ";
	
	/**
	 * The statement has no column list, so the seven values bound in create must follow the
	 * table's own column order.
	 */
	private static final String INSERT =
		"INSERT INTO contabilidad.movimientosexpedidosoficinas VALUES (?,?,?,?,?,?,?)";

	private static final String DELETE =
		"DELETE FROM contabilidad.movimientosexpedidosoficinas WHERE " + 
		"idoficina = ? AND fecha = ? AND idcuenta = ? " + 
		"AND referencia = ? ";

	/**
	 * The three new values come first and the four key columns last, so edit must bind them in
	 * that same order.
	 */
	private static final String UPDATE = 
		"UPDATE contabilidad.movimientosexpedidosoficinas SET " + 
		"concepto = ?, importe = ?, idpersonal = ? " + 
		"WHERE idoficina = ? AND fecha = ? AND idcuenta = ? AND referencia = ?";

	/**
	 * Returns the affected-row count from executeUpdate, not a generated key, or -1 when an
	 * SQLException is caught.
	 */
	public long create(Movimientosexpedidosoficinas o) {	
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, 	o.getIdoficina());
			// fecha is converted to java.sql.Date from its millisecond value, and a null date is
			// bound as null.
			pp.setDate(i++, 	(o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
			pp.setInt(i++, 		o.getIdcuenta() );
			pp.setString(i++, 	o.getReferencia() );
			pp.setString(i++, 	o.getConcepto() );
			pp.setDouble(i++, 	o.getImporte() );
			pp.setInt(i++, 		o.getIdpersonal() );
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	public int edit(Movimientosexpedidosoficinas obj) {
		this.lastQuery = "";
		// Reads the stored row first, which also opens and closes a separate connection. If no row
		// matches the key, the method returns -1 without running the UPDATE.
		Movimientosexpedidosoficinas original = find(obj);
		if(original != null){
			Movimientosexpedidosoficinas o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, 	o.getConcepto() );
				pp.setDouble(i++,	o.getImporte() );
				pp.setInt(i++, 		o.getIdpersonal() );
				pp.setString(i++, 	o.getIdoficina() );
				pp.setDate(i++, 	(o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null) );
				pp.setInt(i++, 		o.getIdcuenta() );
				pp.setString(i++, 	o.getReferencia() );
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if(key >= 0){
					// On success the full UPDATE text is replaced by a shorter statement that
					// names only the fields that differ from the stored row, or by "" when none
					// differ.
					this.lastQuery = getShortUpdate(original, o);
				}
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{
			return -1;
		}
		return -1;
	}

	/**
	 * Deletes by the four key columns and returns the number of rows removed, 0 when nothing
	 * matched, or -1 on error.
	 */
	public int remove(Movimientosexpedidosoficinas o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(DELETE);	
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, 	o.getIdoficina() );
			pp.setDate(i++, 	(o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
			pp.setInt(i++, 		o.getIdcuenta() );
			pp.setString(i++, 	o.getReferencia() );
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Returns a new entity built from the first matching row, not the argument, or null when no
	 * row matches or the query fails.
	 */
	public Movimientosexpedidosoficinas find(Movimientosexpedidosoficinas o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);	
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, 	o.getIdoficina() );
			pp.setDate(i++, 	(o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
			pp.setInt(i++, 		o.getIdcuenta() );
			pp.setString(i++, 	o.getReferencia() );
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
				return o;
			}else{				
				return null;
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * Runs the SELECT-with-joins text produced by jb, adding cb's criteria, and builds one
	 * ModelMap per row. With no JoinBuilder it returns an empty list without touching the
	 * database. Any exception, including reflection errors from getMapFromRS, is logged and yields
	 * null.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();		
		PreparedStatement ps = null;
		ResultSet rs = null;				
		Connection conn = persistencia.connect(this.server);
		try {
			if(cb == null){
				// With no criteria the join query runs as built.
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				// WHERE is inserted only when the criteria carry bound values; otherwise the
				// criteria text is appended directly with no WHERE keyword.
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}	
			int i = 1;				
			if(cb != null){
				if(cb.getValuesList() != null)
				{
					for ( Object value : cb.getValuesList() )
					{
						// Placeholders are filled in list order, so the value list must match the
						// ? positions in getPreparedCriteria.
						ps.setObject(i++, value);
					}	
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row gets a fresh iterator over the join list, so the chain restarts from
				// its first join on every row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null){
					list.add(mm);
				}
			}
			return list;
		} catch(Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * Builds entities from a plain SELECT * over this table filtered by cb, using the same WHERE
	 * rule as the join version. It returns an empty list when nothing matches and null on
	 * SQLException.
	 */
	public List<Movimientosexpedidosoficinas> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Movimientosexpedidosoficinas o = null;
		List<Movimientosexpedidosoficinas> list = new ArrayList<>();		
		PreparedStatement ps = null;
		ResultSet rs = null;				
		Connection conn = persistencia.connect(this.server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}	
			int i = 1;				
			if(cb != null){
				if(cb.getValuesList() != null)
				{
					for ( Object value : cb.getValuesList() )
					{
						ps.setObject(i++, value);
					}	
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	public List<Movimientosexpedidosoficinas> findAll() {
		return findBy(null);
	}
	
	/**
	 * Runs any single-value query, GET_COUNT by default, with the criteria appended, and returns
	 * the first column of the first row. It returns 0 when no row comes back and -1 on
	 * SQLException.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try{
			if(cb == null) {
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;				
			if(cb != null)
			{
				if(cb.getValuesList() != null)
				{
					for ( Object value : cb.getValuesList() )
					{
						ps.setObject(i++, value);
					}	
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}
	
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Takes the time from the database server's CURRENT_TIMESTAMP rather than the local clock, and
	 * returns null on failure.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}else{				
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * Reads unqualified column names from the row the cursor is on, so the caller must already
	 * have called rs.next(). Integer and double columns that are SQL NULL come back as 0 through
	 * JDBC's primitive getters.
	 */
	public Movimientosexpedidosoficinas getEntityFromRS(ResultSet rs) throws SQLException{
    	Movimientosexpedidosoficinas o = null;
    	if(rs!=null){
			o = new Movimientosexpedidosoficinas();
			o.setIdoficina(rs.getString("idoficina"));
			o.setFecha(rs.getDate("fecha"));
			o.setIdcuenta(rs.getInt("idcuenta"));
			o.setReferencia(rs.getString("referencia"));
			o.setConcepto(rs.getString("concepto"));
			o.setImporte(rs.getDouble("importe"));
			o.setIdpersonal(rs.getInt("idpersonal"));
		}else{
			return null;
		}
		return o;
    }
    
    /**
     * Builds this table's entity from alias-qualified columns and then recurses into the DAO of
     * the next join, so the innermost call creates the ModelMap and each level on the way back
     * adds its model under its alias. On the first call actual is null and the alias is taken from
     * the iterator's first join; recursive calls pass that join in as actual. index is advanced
     * once per column read, seven times, so a call that starts at 1 passes 8 to the next DAO,
     * although the columns themselves are read by name.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, 
    		Iterator<Join> join, Join actual) 
	throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Movimientosexpedidosoficinas o = null;
		if(rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Movimientosexpedidosoficinas();
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setIdcuenta(rs.getInt(alias + ".idcuenta"));
			index++;
			o.setReferencia(rs.getString(alias + ".referencia"));
			index++;
			o.setConcepto(rs.getString(alias + ".concepto"));
			index++;
			o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				// Every join after the first must name a DAO class, because that DAO is obtained
				// from the injector to read its part of the row.
				if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
    }
    /**
     * Builds a loggable UPDATE statement listing only the columns whose values differ between the
     * two entities, with the WHERE clause taken from after's key values. For example, if only
     * importe changed from 10.0 to 12.5, the text becomes "... SET importe = ?" followed by the
     * four-key WHERE clause, filled in from lista. It returns "" when nothing differs.
     */
    private String getShortUpdate(Movimientosexpedidosoficinas before, Movimientosexpedidosoficinas after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>(); 
		String temp = "UPDATE contabilidad.movimientosexpedidosoficinas SET ";
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp+="idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
// The first branch covers a non-null stored date that is not equal to the new one. The else-if
// covers the case where exactly one of the two dates is null, that is, a stored null replaced by a
// non-null date.
if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp+="fecha = ?, ";
			lista.add(after.getFecha());				
		}else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha()==null)){
			temp+="fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getIdcuenta() != after.getIdcuenta()){
			temp+="idcuenta = ?, ";
			lista.add(after.getIdcuenta());
		}
		if(!before.getReferencia().equals(after.getReferencia())){
			temp+="referencia = ?, ";
			lista.add(after.getReferencia());
		}
		if(!before.getConcepto().equals(after.getConcepto())){
			temp+="concepto = ?, ";
			lista.add(after.getConcepto());
		}
		if(before.getImporte() != after.getImporte()){
			temp+="importe = ?, ";
			lista.add(after.getImporte());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp+="idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(!temp.equals("UPDATE contabilidad.movimientosexpedidosoficinas SET ")){
			// Removes the trailing ", " (two characters) left by the last SET fragment before the
			// WHERE clause is appended.
			temp=temp.substring(0, temp.length()-2);
			temp+=" WHERE idoficina = ? AND fecha = ? AND idcuenta = ? AND referencia = ?";
			// These key values are added after the SET values so they line up with the four WHERE
			// placeholders that follow.
			lista.add(after.getIdoficina());
			lista.add(after.getFecha());
			lista.add(after.getIdcuenta());
			lista.add(after.getReferencia());				
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
    	return "";
    }
}
