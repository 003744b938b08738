/*
 * Reads and writes rows of talones.pagotarjetamovimientosban, identified by the pair
 * id_transaccion plus idpagotarjeta. Each public method opens its own connection through
 * Persistencia for the injected server name, binds values through PreparedParams or setObject,
 * stores a readable copy of the SQL in lastQuery, and closes everything in finally. SQL errors are
 * logged together with lastQuery and returned as -1 or null instead of being thrown. edit calls
 * find first and afterwards swaps lastQuery for a statement naming only the changed columns. The
 * join form of findBy fills one ModelMap per row by handing a shared Join iterator from DAO to DAO
 * through getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Pagotarjetamovimientosban;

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

public class PagotarjetamovimientosbanDao implements GenericDao<Pagotarjetamovimientosban>{
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the latest call and is read through getLastQuery; most methods reset it to
	 * "" on entry, but getCurrentDate leaves it as it was.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.pagotarjetamovimientosban";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.pagotarjetamovimientosban";
	/**
	 * Both key columns are needed to select a single row; find, remove and edit bind them in this
	 * order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM talones.pagotarjetamovimientosban WHERE id_transaccion = ? AND idpagotarjeta = ? ";
	/**
	 * Gives no column list, so the 13 placeholders follow the table's column order; create binds
	 * them in the same order as getEntityFromRS reads them.
	 */
	private static final String INSERT = "INSERT INTO talones.pagotarjetamovimientosban VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.pagotarjetamovimientosban WHERE id_transaccion = ? AND idpagotarjeta = ? ";
	/**
	 * Takes the 11 non-key columns first and the two key columns last; the bind order in edit must
	 * match this layout.
	 */
	private static final String UPDATE = "UPDATE talones.pagotarjetamovimientosban SET numerotarjeta = ?, banco = ?, importe = ?, comision = ?, tipotarjeta = ?, tipomov = ?, estatus = ?, codigoaut = ?, idpersonal = ?, idoficina = ?, referencia = ? WHERE id_transaccion = ? AND idpagotarjeta = ?";

	/**
	 * The server name, injected under "Server13", is passed to persistencia.connect on every call,
	 * so each operation uses a new connection.
	 */
	@Inject
	public PagotarjetamovimientosbanDao(Persistencia p, @Named("Server13") String s){
		this.persistencia = p;
		this.server = s;
	}
	
	public String getLastQuery() {
		return this.lastQuery;
	}

	/**
	 * Returns the row count from executeUpdate widened to long (1 for one inserted row), not a
	 * generated key, or -1 on SQLException.
	 */
	@Override
	public long create(Pagotarjetamovimientosban o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getId_transaccion());
			pp.setInt(i++, o.getIdpagotarjeta());
			pp.setString(i++, o.getNumerotarjeta());
			pp.setString(i++, o.getBanco());
			pp.setDouble(i++, o.getImporte());
			pp.setDouble(i++, o.getComision());
			pp.setInt(i++, o.getTipotarjeta());
			pp.setInt(i++, o.getTipomov());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getCodigoaut());
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getReferencia());
			
			// Set before execution, so the catch block logs the exact statement that failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Pagotarjetamovimientosban obj) {
		this.lastQuery = "";
		// The lookup uses only the key fields of obj and overwrites lastQuery; when no stored row
		// matches, no UPDATE runs and -1 is returned.
		Pagotarjetamovimientosban original = this.find(obj);
		if(original != null){
			Pagotarjetamovimientosban o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			
			Connection conn = this.persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNumerotarjeta());
				pp.setString(i++, o.getBanco());
				pp.setDouble(i++, o.getImporte());
				pp.setDouble(i++, o.getComision());
				pp.setInt(i++, o.getTipotarjeta());
				pp.setInt(i++, o.getTipomov());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getCodigoaut());
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getReferencia());
				// The key values come last because they fill the WHERE placeholders of UPDATE.
				pp.setString(i++, o.getId_transaccion());
				pp.setInt(i++, o.getIdpagotarjeta());
				
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				if(key >= 0){
					// Puts the changed-columns form in place of the full UPDATE text; when no
					// column differs from the stored row, lastQuery becomes "".
					this.lastQuery = this.getShortUpdate(original, o);
				} 
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} return -1;
	}

	/**
	 * Deletes by composite key and returns the deleted row count, which is 0 when no row matches,
	 * or -1 on SQLException.
	 */
	@Override
	public int remove(Pagotarjetamovimientosban o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getId_transaccion());
			pp.setInt(i++, o.getIdpagotarjeta());
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the two key getters of o are read; the result is a new entity built from the first row,
	 * or null when no row matches or the query fails.
	 */
	@Override
	public Pagotarjetamovimientosban find(Pagotarjetamovimientosban o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getId_transaccion());
			pp.setInt(i++, o.getIdpagotarjeta());
			
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			if(rs.next()){
				// Reassigning the parameter replaces only the local reference, so the caller's
				// object is left unchanged.
				o = getEntityFromRS(rs);
			}else{
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	/**
	 * Builds the SQL in one of three forms: the join text alone when cb is null; join text, "
	 * WHERE " and the criteria when there are bound values; otherwise the criteria text appended
	 * directly, so it must bring its own leading space and keyword.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list at once, with no connection and no change to
		// lastQuery.
		if(jb == null) return new ArrayList<ModelMap>();
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = this.persistencia.connect(this.server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Placeholders are filled in list order starting at 1, so the values must
					// follow the order of the ? marks in getPreparedCriteria.
					for(Object value : cb.getValuesList()){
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
				// Each row gets a fresh iterator and starts at index 1, so the first Join's alias
				// applies to this table's columns.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) list.add(mm);
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Pagotarjetamovimientosban> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Pagotarjetamovimientosban o = null;
		List<Pagotarjetamovimientosban> list = new ArrayList<Pagotarjetamovimientosban>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = this.persistencia.connect(this.server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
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
				if(o != null) list.add(o);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Pagotarjetamovimientosban> findAll() {
		// A null criteria selects FIND_BY_BASE with no filter, so every row of the table is
		// loaded.
		return this.findBy(null);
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
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}
	
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			
			rs = ps.executeQuery();
			
			if(rs.next()){
				Date o = rs.getTimestamp(1);
				return o;
			}else{
				return null;
			}
		} catch (SQLException ex) {
			// lastQuery is not set here, so the literal statement is passed to the log.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Pagotarjetamovimientosban getEntityFromRS(ResultSet rs) throws SQLException{
		Pagotarjetamovimientosban o = null;
		if(rs != null){
			o = new Pagotarjetamovimientosban();
			o.setId_transaccion(rs.getString("id_transaccion"));
			o.setIdpagotarjeta(rs.getInt("idpagotarjeta"));
			o.setNumerotarjeta(rs.getString("numerotarjeta"));
			o.setBanco(rs.getString("banco"));
			o.setImporte(rs.getDouble("importe"));
			o.setComision(rs.getDouble("comision"));
			o.setTipotarjeta(rs.getInt("tipotarjeta"));
			o.setTipomov(rs.getInt("tipomov"));
			o.setEstatus(rs.getInt("estatus"));
			o.setCodigoaut(rs.getString("codigoaut"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setReferencia(rs.getString("referencia"));
			return o;
		}else return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{ 
		ModelMap mc = null;
		Pagotarjetamovimientosban o = null;
		// With a null ResultSet or iterator, null is returned and findBy drops that row.
		if(rs != null && join != null){
			String alias = null;
				if(actual != null) alias = actual.getAlias();
				else if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
				o = new Pagotarjetamovimientosban();
				// Columns are read by "alias.column" name, so the join SQL must expose labels in
				// that qualified form.
				o.setId_transaccion(rs.getString(alias + ".id_transaccion"));
				index++;
				o.setIdpagotarjeta(rs.getInt(alias + ".idpagotarjeta"));
				index++;
				o.setNumerotarjeta(rs.getString(alias + ".numerotarjeta"));
				index++;
				o.setBanco(rs.getString(alias + ".banco"));
				index++;
				o.setImporte(rs.getDouble(alias + ".importe"));
				index++;
				o.setComision(rs.getDouble(alias + ".comision"));
				index++;
				o.setTipotarjeta(rs.getInt(alias + ".tipotarjeta"));
				index++;
				o.setTipomov(rs.getInt(alias + ".tipomov"));
				index++;
				o.setEstatus(rs.getInt(alias + ".estatus"));
				index++;
				o.setCodigoaut(rs.getString(alias + ".codigoaut"));
				index++;
				o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
				index++;
				o.setIdoficina(rs.getString(alias + ".idoficina"));
				index++;
				o.setReferencia(rs.getString(alias + ".referencia"));
				// After 13 steps, index is the input plus 13, for example 1 becomes 14, and it is
				// passed to the next DAO; the reads here go by name, not by this index.
				index++;
				// If more joins remain, the next Join's DAO class is obtained from the Guice
				// injector and the recursion continues with the same iterator. The innermost call
				// creates the ModelMap and each level adds its entity on the way back. Example
				// with joins [a, b]: this DAO reads a.*, the b DAO reads b.*, creates the map and
				// adds b, then this level adds a.
				if(join.hasNext()){
					Join j = join.next();
					// A Join without a DAO class stops mapping with a RuntimeException, which
					// findBy catches and turns into null.
					if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else mc = new ModelMap(new HashMap<String, Object>());
				mc.addModel(alias, o);
		}
		return mc;
	}
	
	// Builds the UPDATE text with only the changed columns, used as the logged query
	private String getShortUpdate(Pagotarjetamovimientosban before, Pagotarjetamovimientosban after) throws SQLException{
		// Each column of the stored row is compared with the edited values, the key columns
		// included; strings use equals on the stored value, while numbers and doubles use exact
		// !=.
		ArrayList<Object> lista = new ArrayList<Object>();	
		String temp = "UPDATE talones.pagotarjetamovimientosban SET ";
		if(!before.getId_transaccion().equals(after.getId_transaccion())){ 
			temp += "id_transaccion = ?, "; lista.add(after.getId_transaccion()); }
		if(before.getIdpagotarjeta() != after.getIdpagotarjeta()){ 
			temp += "idpagotarjeta = ?, "; lista.add(after.getIdpagotarjeta()); }
		if(!before.getNumerotarjeta().equals(after.getNumerotarjeta())){ 
			temp += "numerotarjeta = ?, "; lista.add(after.getNumerotarjeta()); }
		if(!before.getBanco().equals(after.getBanco())){ 
			temp += "banco = ?, "; lista.add(after.getBanco()); }
		if(before.getImporte() != after.getImporte()){ 
			temp += "importe = ?, "; lista.add(after.getImporte()); }
		if(before.getComision() != after.getComision()){ 
			temp += "comision = ?, "; lista.add(after.getComision()); }
		if(before.getTipotarjeta() != after.getTipotarjeta()){ 
			temp += "tipotarjeta = ?, "; lista.add(after.getTipotarjeta()); }
		if(before.getTipomov() != after.getTipomov()){ 
			temp += "tipomov = ?, "; lista.add(after.getTipomov()); }
		if(before.getEstatus() != after.getEstatus()){ 
			temp += "estatus = ?, "; lista.add(after.getEstatus()); }
		if(!before.getCodigoaut().equals(after.getCodigoaut())){ 
			temp += "codigoaut = ?, "; lista.add(after.getCodigoaut()); }
		if(before.getIdpersonal() != after.getIdpersonal()){ 
			temp += "idpersonal = ?, "; lista.add(after.getIdpersonal()); }
		if(!before.getIdoficina().equals(after.getIdoficina())){ 
			temp += "idoficina = ?, "; lista.add(after.getIdoficina()); }
		if(!before.getReferencia().equals(after.getReferencia())){ 
			temp += "referencia = ?, "; lista.add(after.getReferencia()); }
		
		// Unchanged text means no column differed, and the empty string is returned.
		if(!temp.equals("UPDATE talones.pagotarjetamovimientosban SET ")){
			// Removes the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length() - 2);
			
			// Example: if only banco and estatus changed, the text becomes "UPDATE ... SET banco =
			// ?, estatus = ? WHERE id_transaccion = ? AND idpagotarjeta = ?" with four values,
			// which are then filled in for display.
			temp += " WHERE id_transaccion = ? AND idpagotarjeta = ?"; 
			lista.add(after.getId_transaccion());
			lista.add(after.getIdpagotarjeta());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else return "";
		
	}
}
