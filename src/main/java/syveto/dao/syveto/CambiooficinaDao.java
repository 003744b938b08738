/*
 * Reads and writes rows of the syveto.cambiooficina table, keyed by the pair rfc and idoficina,
 * over a connection that Persistencia opens for the injected server name. Each public method opens
 * its own connection, binds parameters, runs one statement and closes the statement, result set
 * and connection in finally. On an SQLException the error is logged with the query text and the
 * method returns a sentinel of -1 or null. Most methods clear lastQuery first and then set it to
 * the statement with its values filled in, so getLastQuery describes only the latest call.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Cambiooficina;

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

public class CambiooficinaDao implements GenericDao<Cambiooficina>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by every method and overwritten on each call, so after edit it holds the reduced
	 * update text rather than the full UPDATE.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.cambiooficina";
	private static final String FIND_BY_BASE = "SELECT * FROM syveto.cambiooficina";
	private static final String FIND_BY_ID = "SELECT * FROM syveto.cambiooficina WHERE rfc = ? AND idoficina = ? "; 
	/**
	 * The six placeholders depend on the table's column order being rfc, idoficina,
	 * idoficinacambio, idpersonal, fechamod, horamod, matching the binding order in create.
	 */
	private static final String INSERT = "INSERT INTO syveto.cambiooficina VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM syveto.cambiooficina WHERE rfc = ? AND idoficina = ? ";
	/**
	 * Only the four non-key columns are set, so edit can never move a row to a different rfc or
	 * idoficina.
	 */
	private static final String UPDATE = "UPDATE syveto.cambiooficina SET idoficinacambio = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE rfc = ? AND idoficina = ?";
	
	@Inject
	public CambiooficinaDao(Persistencia p, @Named("Server13") String server){
		this.persistencia = p;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	@Override
	public long create(Cambiooficina o) {
		lastQuery = "";
		PreparedStatement  ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);

	    try {
	            ps = conn.prepareStatement(INSERT);
	            PreparedParams pp = new PreparedParams(ps);
	            int i=1;
	            pp.setString(i++, o.getRfc());
	            pp.setString(i++, o.getIdoficina());
	            pp.setString(i++, o.getIdoficinacambio());
	            pp.setInt(i++, o.getIdpersonal());
	            // Copies the milliseconds into a java.sql.Date, and a null date is bound as null.
	            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
	            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
	            // Set before execution so that a failing insert still logs the full statement.
	            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	    		
	            long key =  ps.executeUpdate();
	            
	            return key;

	    } catch (SQLException ex) {
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    } finally {
	        DBUtils.close(rs);
	        DBUtils.close(ps);
	        DBUtils.close(conn);
	    }   
	    
	    return -1;
	}

	@Override
	public int edit(Cambiooficina obj) {
		lastQuery = "";
		// Reads the stored row first: if no row has this rfc and idoficina, no UPDATE is sent and
		// -1 is returned. The find call also resets lastQuery.
		Cambiooficina original = find(obj);
		if(original != null){
			Cambiooficina o = obj;
			PreparedStatement  ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdoficinacambio());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setString(i++, o.getRfc());
	            pp.setString(i++, o.getIdoficina());				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	    		
				int key = ps.executeUpdate();
				if(key >= 0){
					// Replaces lastQuery with an UPDATE that lists only the changed columns. For
					// example, if only idpersonal goes from 5 to 7, the statement sets idpersonal
					// alone. If nothing differs, lastQuery becomes "".
					lastQuery = getShortUpdate(original, o);
				}
				
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

			}finally {
			    DBUtils.close(rs);
			    DBUtils.close(ps);
			    DBUtils.close(conn);
			}

		}
		
		return -1;
	}

	@Override
	public int remove(Cambiooficina o) {
		lastQuery = "";
		PreparedStatement  ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++, o.getRfc());
			pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

    		int key = ps.executeUpdate();
		
			return key;
		
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}

	@Override
	public Cambiooficina find(Cambiooficina o) {
		lastQuery = "";
		PreparedStatement  ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
				ps = conn.prepareStatement(FIND_BY_ID);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setString(i++, o.getRfc());
				pp.setString(i++, o.getIdoficina());
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

				rs = ps.executeQuery();    
				// Only the first matching row is read. The result is a new entity, not the
				// argument.
				if(!rs.next()) return null;
				o = getEntityFromRS(rs);
				return o;
				
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list before any connection is opened or lastQuery is
		// touched.
		if(jb== null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement  ps = null; ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{

			try {

				// With no criteria the join SQL runs as is. With a non-empty value list the
				// criteria follow " WHERE ". Otherwise the criteria text is appended with no WHERE
				// keyword.
				if(cb == null)
					ps = conn.prepareStatement(jb.toString());
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria());
				int i=1;
				if(cb!=null){
					if(cb.getValuesList() != null){
						// Values are bound from index 1 in list order, so they must follow the
						// order of the placeholders in the prepared criteria.
						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);					
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +  " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else
						lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
				else
					lastQuery = jb.toString();
	
				rs = ps.executeQuery();
				while (rs.next()) {
					// Each row gets a fresh iterator over the join list starting at index 1, so
					// the first join's alias names this table's columns.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if(mm != null)
						list.add(mm);
				}
				return list;
			} catch (Exception ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}	
		}finally {
		    DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}
		
		return null;
	}
	
	@Override
	public List<Cambiooficina> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cambiooficina o = null;
		List<Cambiooficina> list = new ArrayList<Cambiooficina>();
		PreparedStatement  ps = null; ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{

			try {
				if(cb == null)
					ps = conn.prepareStatement("SELECT * FROM syveto.cambiooficina");
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement("SELECT * FROM syveto.cambiooficina WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement("SELECT * FROM syveto.cambiooficina" + cb.getPreparedCriteria());
				int i=1;
				if(cb!=null){
					if(cb.getValuesList() != null){
						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);					
						lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM syveto.cambiooficina WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else
						lastQuery = "SELECT * FROM syveto.cambiooficina" + cb.getPreparedCriteria();
				}
				else
					lastQuery = "SELECT * FROM syveto.cambiooficina";

				rs = ps.executeQuery();
				while (rs.next()) {
					o = getEntityFromRS(rs);
					if(o != null)
						list.add(o);
				}

				return list;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}
		}finally {
		    DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}

		return null;
	}

	
	@Override
	public List<Cambiooficina> findAll() {
		// A null builder takes the branch that selects every row with no filter.
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement  ps = null; ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{

			try {
				if(cb == null)
					ps = conn.prepareStatement(query);
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				int i=1;
				if(cb!=null){
					if(cb.getValuesList() != null){
						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else
						lastQuery = query + cb.getPreparedCriteria();
				}else lastQuery = query;
				
				rs = ps.executeQuery();
	
				if(rs.next()) rows = rs.getInt(1); 
		
				return rows;
				
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}
		}finally {
		    DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}
		
		return -1;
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
		PreparedStatement  ps = null; ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{

			try {
				ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
				rs = ps.executeQuery();
				if(!rs.next())return null;
				java.util.Date o = rs.getTimestamp(1);

				return o;
			
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			}
		}finally {
		    DBUtils.close(ps);
		    DBUtils.close(rs);
		    DBUtils.close(conn);
		}

		return null;
	}
	
	@Override
	public Cambiooficina getEntityFromRS(ResultSet rs) throws SQLException {
		Cambiooficina  o = null;
	    
		if(rs != null){
				o = new Cambiooficina();
				o.setRfc(rs.getString("rfc"));
				o.setIdoficina(rs.getString("idoficina"));
				o.setIdoficinacambio(rs.getString("idoficinacambio"));
				o.setIdpersonal(rs.getInt("idpersonal"));
				o.setFechamod(rs.getDate("fechamod"));
				o.setHoramod(rs.getTime("horamod"));
		
				return o;
		}
		
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Cambiooficina  o = null;
	    if(rs != null && join !=null){
	    	String alias = null;
	    	if(actual != null)
	    		alias = actual.getAlias();
	    	else if(join.hasNext()){
	    		Join j = join.next();
	    		alias = j.getAlias();
	    	}
			o = new Cambiooficina();
			o.setRfc(rs.getString(alias+".rfc"));
			// index is advanced once per column read, six in all, and passed on to the next DAO in
			// the chain.
			index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setIdoficinacambio(rs.getString(alias+".idoficinacambio"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			
			// Each remaining join is handled by its own DAO, built through the Guice injector,
			// which recurses with the same iterator. The last DAO creates the ModelMap, and each
			// level adds its model on the way back. For joins a and b, this method reads a's
			// columns, the DAO for b creates the map and adds b, and then a is added here.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else mc = new ModelMap(new HashMap<String, Object>());

			mc.addModel(alias, o);

			return mc;
		}
	    
		return null;
	}


/**
 * Builds the logged text of an UPDATE that contains only the columns whose values differ between
 * before and after.
 */
private String getShortUpdate(Cambiooficina before, Cambiooficina after) throws SQLException{
	ArrayList<Object> lista = new ArrayList<Object>();
	String temp = "UPDATE syveto.cambiooficina SET ";
	
	// The string columns are compared with equals called on before's value, so before must have
	// non-null rfc, idoficina and idoficinacambio.
	if(!before.getRfc().equals(after.getRfc())){
		temp+="rfc = ?, ";
		lista.add(after.getRfc());
	}
	if(!before.getIdoficina().equals(after.getIdoficina())){
		temp+="idoficina = ?, ";
		lista.add(after.getIdoficina());
	}
	if(!before.getIdoficinacambio().equals(after.getIdoficinacambio())){
		temp+="idoficinacambio = ?, ";
		lista.add(after.getIdoficinacambio());
	}
	if(before.getIdpersonal() != after.getIdpersonal()){
		temp+="idpersonal = ?, ";
		lista.add(after.getIdpersonal());
	}
	// The first branch covers a non-null before value that differs, including an after value of
	// null. The second branch catches the case where before is null and after is not.
	if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
		temp+="fechamod = ?, ";
		lista.add(after.getFechamod());
	}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) { //Solo cuando uno es null
		temp+="fechamod = ?, ";
		lista.add(after.getFechamod());
	}
	if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
		temp+="horamod = ?, ";
		lista.add(after.getHoramod());
	}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) { //Solo cuando uno es null
		temp+="horamod = ?, ";
		lista.add(after.getHoramod());
	}

	if(!temp.equals("UPDATE syveto.cambiooficina SET ")){
		// Drops the trailing ", " left by the last column added.
		temp = temp.substring(0,temp.length() - 2);
		// The WHERE clause uses after's key. In edit this equals the stored row's key because find
		// matched on it.
		temp += " WHERE rfc = ? AND idoficina = ?";
        lista.add(after.getRfc());
        lista.add(after.getIdoficina());
		
        return DBUtils.getQueryFromprepareStatement(temp, lista);
	}

	return "";
}

}
