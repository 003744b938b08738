/*
 * Reads and writes rows of the cfdinomina.complementocp_destino table, whose key is idper_fac,
 * cons_ccp and cons_domicilio. Each public method gets its own connection from persistencia for
 * the injected server name. It binds values through PreparedParams, saves the SQL text with its
 * values filled in to lastQuery, runs the statement, and closes the statement, result set and
 * connection in finally. A failure is logged and comes back as -1 or null instead of an exception.
 * edit calls find first to load the stored row, and after a successful update it replaces
 * lastQuery with a shorter UPDATE that lists only the changed columns.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp_destino;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Complementocp_destinoDao implements GenericDao<Complementocp_destino>{

	/**
	 * Hands out a new connection on every call; each method closes the connection it got in its
	 * finally block.
	 */
	protected Persistencia persistencia;
	/**
	 * Injected under the name "Server13" and passed to persistencia.connect on every call.
	 */
	protected String server;
	/**
	 * Holds the SQL, with values filled in, of the most recent call. Most methods reset it to ""
	 * first, so it stays empty if preparing the statement fails. Read it right after the call you
	 * care about, because the next call overwrites it.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create uses INSERT IGNORE instead of INSERT. A row whose key already exists is
	 * then skipped by the database instead of raising an error.
	 */
	protected boolean IGNORE = false;
	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.complementocp_destino";
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.complementocp_destino";
	/**
	 * The three placeholders take the key in this order: idper_fac, cons_ccp, cons_domicilio. find
	 * and remove bind in that same order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.complementocp_destino WHERE idper_fac = ? AND cons_ccp = ? AND cons_domicilio = ? ";
	/**
	 * Has no column list, so the eight values must follow the table's own column order. create
	 * binds them in that order.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.complementocp_destino VALUES (?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO cfdinomina.complementocp_destino VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM cfdinomina.complementocp_destino WHERE idper_fac = ? AND cons_ccp = ? AND cons_domicilio = ? ";
	/**
	 * Sets the five non-key columns and then takes the three key values for the WHERE clause. The
	 * key columns themselves are never changed by this statement.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.complementocp_destino SET iddestino = ?, rfcdestinatario = ?, nombredestinatario = ?, residenciafiscal = ?, fechahorallegada = ? WHERE idper_fac = ? AND cons_ccp = ? AND cons_domicilio = ?";
		
	@Inject
	public Complementocp_destinoDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	@Override
	public long create(Complementocp_destino o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			if(isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE);
			else
				ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getCons_ccp());
			pp.setInt(i++, o.getCons_domicilio());
			pp.setInt(i++, o.getIddestino());
			pp.setString(i++, o.getRfcdestinatario());
			pp.setString(i++, o.getNombredestinatario());
			pp.setString(i++, o.getResidenciafiscal());
			// A null arrival date is bound as SQL NULL; otherwise it is converted to a Timestamp
			// that keeps its milliseconds.
			pp.setTimestamp(i++,o.getFechahorallegada() != null ? new Timestamp( o.getFechahorallegada().getTime()) : null);
			
			// The text is built before executing, so the log written on failure shows the
			// statement that failed.
			if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
			return key;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Complementocp_destino obj){
		lastQuery = "";
		// find opens and closes its own connection and resets lastQuery before the update's
		// connection is opened. original therefore holds the values from before the update.
		Complementocp_destino original = find(obj);
		if(original != null){
			Complementocp_destino o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			int key = -1;
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
			
				pp.setInt(i++, o.getIddestino());
				pp.setString(i++, o.getRfcdestinatario());
				pp.setString(i++, o.getNombredestinatario());
				pp.setString(i++, o.getResidenciafiscal());
				pp.setTimestamp(i++,o.getFechahorallegada() != null ? new Timestamp( o.getFechahorallegada().getTime()) : null);
			
				//Envía llaves
				pp.setString(i++, o.getIdper_fac());
				pp.setInt(i++, o.getCons_ccp());
				pp.setInt(i++, o.getCons_domicilio());
			
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				key = ps.executeUpdate();
				
				// executeUpdate returns a count of zero or more, so on success lastQuery is always
				// replaced by the diff. The diff is "" when no column changed.
				if(key>=0)
					lastQuery = getShortUpdate(original, o);
				
				return key;
			}catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Complementocp_destino o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getCons_ccp());
			pp.setInt(i++, o.getCons_domicilio());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
			return key;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Complementocp_destino find(Complementocp_destino o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
	
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getIdper_fac());
			pp.setInt(i++, o.getCons_ccp());
			pp.setInt(i++, o.getCons_domicilio());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

			if(!rs.next())
				return null;
		
			o = getEntityFromRS(rs);
			
			return o;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb == null)
			return new ArrayList<ModelMap>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString()+ " WHERE "+cb.getPreparedCriteria());
			else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Values are bound by position in list order, so the placeholders in
						// getPreparedCriteria must appear in that same order.
						ps.setObject(i++, value);
					}

					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() 
							+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			
			while(rs.next()) {
				// A fresh iterator is made for each row, so every row walks the join chain from
				// its first Join. The index starts at 1 and no current Join is passed.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			
			return list;

		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}


	@Override
	public List<Complementocp_destino> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Complementocp_destino o = null;
		List<Complementocp_destino> list = new ArrayList<Complementocp_destino>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
			else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
		
			int i=1;
			if(cb!=null) {
				if(cb.getValuesList()!=null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}	
			else
				lastQuery = FIND_BY_BASE;
		
			rs = ps.executeQuery();
		
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
		
			return list;
		}catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public List<Complementocp_destino> findAll(){
		// null criteria makes findBy run the plain SELECT * with no WHERE clause.
		return findBy(null);
	}
		
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try{
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
			else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i=1;
			if(cb!=null) {
				if(cb.getValuesList()!=null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);	
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}else
				lastQuery = query;
			rs = ps.executeQuery();
			
			if(rs.next())
				rows = rs.getInt(1);
			
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount(){
		return getCount(null);
	}
	
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if(!rs.next())
				return null;
			
			Date o = rs.getTimestamp(1);
		
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
		
	@Override
	public Complementocp_destino getEntityFromRS(ResultSet rs) throws SQLException{
		Complementocp_destino o=null;
		if(rs != null){
			o = new Complementocp_destino();
			
			o.setIdper_fac(rs.getString("idper_fac"));
			o.setCons_ccp(rs.getInt("cons_ccp"));
			o.setCons_domicilio(rs.getInt("cons_domicilio"));
			o.setIddestino(rs.getInt("iddestino"));
			o.setRfcdestinatario(rs.getString("rfcdestinatario"));
			o.setNombredestinatario(rs.getString("nombredestinatario"));
			o.setResidenciafiscal(rs.getString("residenciafiscal"));
			o.setFechahorallegada(rs.getTimestamp("fechahorallegada"));
			
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Complementocp_destino o = null;
		if(rs != null && join != null){
			String alias = null;
			// actual is set when another DAO calls this one. On the first call the first Join is
			// taken from the iterator instead.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Complementocp_destino();
			o.setIdper_fac(rs.getString(alias+".idper_fac"));
			// index goes up once per column read, eight in all, and is handed to the next DAO,
			// although the columns here are read by label.
			index++;
			o.setCons_ccp(rs.getInt(alias+".cons_ccp"));
			index++;
			o.setCons_domicilio(rs.getInt(alias+".cons_domicilio"));
			index++;
			o.setIddestino(rs.getInt(alias+".iddestino"));
			index++;
			o.setRfcdestinatario(rs.getString(alias+".rfcdestinatario"));
			index++;
			o.setNombredestinatario(rs.getString(alias+".nombredestinatario"));
			index++;
			o.setResidenciafiscal(rs.getString(alias+".residenciafiscal"));
			index++;
			o.setFechahorallegada(rs.getTimestamp(alias+".fechahorallegada"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				// A Join without a DAO class cannot continue the chain. findBy catches this
				// RuntimeException and returns null.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index,join, j);
			}else
				mc = new ModelMap(new HashMap<String,Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}
		
	/**
	 * Builds an UPDATE, with values filled in, that lists only the columns whose values differ
	 * between before and after. It is used only as the text of lastQuery. For example, with
	 * rfcdestinatario going from "A" to "B" and nothing else changed, the result is SET
	 * rfcdestinatario = 'B' plus the key WHERE clause. The idper_fac check calls equals on
	 * before's value, so that value must not be null.
	 */
	private String getShortUpdate(Complementocp_destino before, Complementocp_destino after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE cfdinomina.complementocp_destino SET ";
		if(!before.getIdper_fac().equals(after.getIdper_fac())){
			temp = temp + "idper_fac = ?, ";
			lista.add(after.getIdper_fac());
		}
		if(before.getCons_ccp() != after.getCons_ccp()){
			temp = temp + "cons_ccp = ?, ";
			lista.add(after.getCons_ccp());
		}
		if(before.getCons_domicilio() != after.getCons_domicilio()){
			temp = temp + "cons_domicilio = ?, ";
			lista.add(after.getCons_domicilio());
		}
		if(before.getIddestino() != after.getIddestino()) {
			temp = temp + "iddestino = ?, ";
			lista.add(after.getIddestino());
		}
		// Objects.equals treats two nulls as equal, so a nullable text column only shows up when
		// its value really changed.
		if(!Objects.equals(before.getRfcdestinatario(), after.getRfcdestinatario())) {
			temp = temp + "rfcdestinatario = ?, ";
			lista.add(after.getRfcdestinatario());
		}
		if(!Objects.equals(before.getNombredestinatario(), after.getNombredestinatario())) {
			temp = temp + "nombredestinatario = ?, ";
			lista.add(after.getNombredestinatario());
		}
		if(!Objects.equals(before.getResidenciafiscal(), after.getResidenciafiscal())) {
			temp = temp + "residenciafiscal = ?, ";
			lista.add(after.getResidenciafiscal());
		}
		// This branch covers a non-null old date that differs from the new one, including a new
		// date of null, because equals(null) is false.
		if(before.getFechahorallegada() != null && !before.getFechahorallegada().equals(after.getFechahorallegada())) {
			temp = temp + "fechahorallegada = ?, ";
			lista.add(after.getFechahorallegada());
		}
		else {
			// The only case left is an old date of null with a new non-null date. Two nulls are
			// equal and are skipped here.
			if(before.getFechahorallegada() != after.getFechahorallegada() && (before.getFechahorallegada() == null || after.getFechahorallegada() == null)) {
				temp = temp + "fechahorallegada = ?, ";
				lista.add(after.getFechahorallegada());
			}
		}
		// When no column differs the result is "", so a no-op edit leaves lastQuery empty.
		if(!temp.equals("UPDATE cfdinomina.complementocp_destino SET ")) {
			// Removes the trailing ", " left by the last SET entry.
			temp = temp.substring(0, temp.length()-2);
			temp = temp + " WHERE idper_fac = ? AND cons_ccp = ? AND cons_domicilio = ?";
			// The WHERE values come from after and are added after the SET values, in the key
			// order the placeholders expect.
			lista.add(after.getIdper_fac());
			lista.add(after.getCons_ccp());
			lista.add(after.getCons_domicilio());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects only later create calls on this instance, and stays in effect until it is set again.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}

}
