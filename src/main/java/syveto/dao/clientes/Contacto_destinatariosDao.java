/*
 * Reads and writes rows of the clientes.contacto_destinatarios table over JDBC, keyed by the pair
 * iddestinatario and idejecliente. Each public method opens its own connection from the injected
 * Persistencia for the configured server. It binds parameters through PreparedParams and closes
 * result set, statement and connection in a finally block, so no JDBC resource outlives a call.
 * The data methods reset lastQuery and then store a rendered copy of the statement with its
 * values, which is what gets logged on SQLException and what getLastQuery returns afterwards. Row
 * mapping is shared: getEntityFromRS serves plain selects, and getMapFromRS serves joined selects
 * that hand the same row on to other DAOs.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Contacto_destinatarios;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Contacto_destinatariosDao implements GenericDao<Contacto_destinatarios> {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Instance state rewritten by each data call, so it only reflects the most recent operation on
	 * this object.
	 */
	protected String lastQuery="";	
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.contacto_destinatarios";
	
	/**
	 * Has no WHERE clause; the findBy methods append criteria to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.contacto_destinatarios";
	
	private static final String FIND_BY_ID = 
	  "SELECT * FROM clientes.contacto_destinatarios WHERE iddestinatario = ? AND idejecliente = ? ";
	/**
	 * No column list, so values bind in table column order; the ten placeholders match the ten
	 * fields bound in create.
	 */
	private static final String INSERT = "INSERT INTO clientes.contacto_destinatarios VALUES (?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE =
		"DELETE FROM clientes.contacto_destinatarios WHERE iddestinatario = ? AND idejecliente = ? " ;
	/**
	 * The eight non-key columns come first and the two keys last, matching the order edit binds
	 * them.
	 */
	private static final String UPDATE =
		"UPDATE clientes.contacto_destinatarios SET " + 
		"apepaterno = ?, " +
		"apematerno = ?, " +
		"nombre = ?, " +
		"idpuesto = ?, " +
		"e_mail = ?, " +
		"status = ?, " +
		"fechaalta = ?, " +
		"altapor = ? " +
		"WHERE iddestinatario = ? AND idejecliente = ?";
	
	@Inject
	public Contacto_destinatariosDao( Persistencia persistencia,@Named("Server13") String server ) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	
	@Override
	public long create(Contacto_destinatarios o) {
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs=null;
		long key = -1;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);			
			
			PreparedParams pp = new PreparedParams(ps);
			
			int i=1;
			
			pp.setLong(i++, o.getIddestinatario());
			pp.setInt(i++, o.getIdejecliente());
			pp.setString(i++, o.getApepaterno());
			pp.setString(i++, o.getApematerno());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdpuesto());
			pp.setString(i++, o.getE_mail());
			pp.setInt(i++, o.getStatus());
			// Converts the java.util.Date to java.sql.Date and passes null through so the column
			// receives NULL.
			pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
			pp.setInt(i++, o.getAltapor());
			
			// Rendered before execution so a failing insert is logged with its actual values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			
			key = ps.executeUpdate();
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
	public int edit(Contacto_destinatarios obj) {
		lastQuery = "";	
		// The lookup is both an existence check (no row or a failed lookup gives -1 without
		// running the update) and the before image used by getShortUpdate.
		Contacto_destinatarios original = find(obj);
		if( original != null ){
		  Contacto_destinatarios o = obj;
		  PreparedStatement ps=null;
		  ResultSet rs=null;
		  Connection conn = persistencia.connect(server);
		  try {
		    ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps); 
				  
		    int i=1;
			 
			pp.setString(i++, o.getApepaterno());
			pp.setString(i++, o.getApematerno());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdpuesto());
			pp.setString(i++, o.getE_mail());
			pp.setInt(i++, o.getStatus());
			pp.setDate(i++, o.getFechaalta() != null ? new Date(o.getFechaalta().getTime()) : null);
			pp.setInt(i++, o.getAltapor());
			
			pp.setLong(i++, o.getIddestinatario());
			pp.setInt(i++, o.getIdejecliente());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
			   
		    int key = ps.executeUpdate();
		    // On completion the full statement in lastQuery is replaced by one listing only the
		    // changed columns, or by an empty string when nothing differed; for example a changed
		    // e_mail alone gives "UPDATE ... SET e_mail = ? WHERE iddestinatario = ? AND
		    // idejecliente = ?" rendered with the new value and keys.
		    if( key >= 0 )
				lastQuery = getShortUpdate(original, o);
				  
		    return key;
		  }catch( SQLException ex ){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		  }finally{
		    DBUtils.close(rs);
		    DBUtils.close(ps);
		    DBUtils.close(conn);
		  }
		}
	    return -1;
	  }
	  
	@Override
	public int remove(Contacto_destinatarios o) {
		lastQuery = "";	
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try {	
			ps = conn.prepareStatement(DELETE);
				  
			PreparedParams pp = new PreparedParams(ps); 
 
			int i=1;
			pp.setLong(i++, o.getIddestinatario());
			pp.setInt(i++, o.getIdejecliente());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();
				  
			return key;
				  
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally{
		    DBUtils.close(rs);
		    DBUtils.close(ps);
		    DBUtils.close(conn);
		}
		return -1;
	}
	  
	@Override	  
	public Contacto_destinatarios find(Contacto_destinatarios o) {
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);			
			
			PreparedParams pp = new PreparedParams(ps);
			
			int i=1;
			pp.setLong(i++, o.getIddestinatario());
			pp.setInt(i++, o.getIdejecliente());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row returns null, the same value returned on SQLException.
			if( !rs.next() )
				return null;
			
			// The parameter variable is reused; the result is a new instance built from the row,
			// not the argument.
			o = getEntityFromRS(rs);
	 		return o;		  
	    }catch( SQLException ex ){
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    	return null;
	    }finally{
	      DBUtils.close(ps);
	      DBUtils.close(rs);
	      DBUtils.close(conn);
	    }
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder yields an empty list, whereas a failure yields null.
		if( jb == null )
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try {
			try {
				// Three shapes: no criteria runs the join SQL alone; criteria with values get "
				// WHERE " before the prepared criteria; criteria without values are appended
				// directly, so that text must carry its own leading space or keyword.
				if (cb == null)
					ps = conn.prepareStatement(jb.toString());
				else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				int i=1;
				if(cb!=null){
					if(cb.getValuesList()!=null){
						for (Object value : cb.getValuesList()) 
							ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
					}else
						lastQuery = jb.toString() + cb.getPreparedCriteria();
				}else
					lastQuery = jb.toString();

				rs = ps.executeQuery();
				while( rs.next() ){
					// Each row gets a fresh iterator over the join list so mapping always starts
					// at the first join, with the column counter starting at 1.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if( mm != null )
					  list.add(mm);
				}
	 			
				return list;		  
			}catch( Exception ex ){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	 
	@Override	  
	public List<Contacto_destinatarios> findBy(CriteriaBuilder cb) {   
		lastQuery = "";
		Contacto_destinatarios o=null;
	    List<Contacto_destinatarios> list = new ArrayList<Contacto_destinatarios>();
		PreparedStatement ps=null;
		ResultSet rs=null;
	    Connection conn = persistencia.connect(server);
	    try {
	      try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}else
				lastQuery = FIND_BY_BASE;

		    rs = ps.executeQuery();
	        while( rs.next() ){
				o = getEntityFromRS(rs);
				if( o != null )
					list.add(o);
	        }
	 			
	        return list;		  
	      }catch( SQLException ex ){
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        return null;
	      }
	    } finally {
	      DBUtils.close(ps);
	      DBUtils.close(rs);
	      DBUtils.close(conn);
	    }
	}
	
	@Override
	public List<Contacto_destinatarios> findAll(){
		// Null criteria takes the plain FIND_BY_BASE branch, so every row is returned.
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs=null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			try {
				if (cb == null)
					ps = conn.prepareStatement(query);
				else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				int i=1;
				if(cb!=null){
					if(cb.getValuesList()!=null){
						for (Object value : cb.getValuesList()) 
							ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
					}else
						lastQuery = query + cb.getPreparedCriteria();
				}else
					lastQuery = query;
				rs = ps.executeQuery();
				if( rs.next() )
					rows = rs.getInt(1);
				return rows;
			}catch( SQLException ex ){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
		}finally{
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
	public java.util.Date getCurrentDate(){
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if( !rs.next() )
				return null;
			java.util.Date o = (java.util.Date)rs.getTimestamp(1);
	 		return o;		  
	    }catch( SQLException ex ){
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	        return null;
	    }finally{
	      DBUtils.close(ps);
	      DBUtils.close(rs);
	      DBUtils.close(conn);
	    }
	}
	
	@Override
	public Contacto_destinatarios getEntityFromRS(ResultSet rs) throws SQLException {
	    Contacto_destinatarios o = null;
		if( rs != null ){
			o = new Contacto_destinatarios();
			o.setIddestinatario(rs.getLong("iddestinatario"));
			o.setIdejecliente(rs.getInt("idejecliente"));
			o.setApepaterno(rs.getString("apepaterno"));
			o.setApematerno(rs.getString("apematerno"));
			o.setNombre(rs.getString("nombre"));
			o.setIdpuesto(rs.getInt("idpuesto"));
			o.setE_mail(rs.getString("e_mail"));
			o.setStatus(rs.getInt("status"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setAltapor(rs.getInt("altapor"));
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc=null;
		Contacto_destinatarios o = null;
		if( rs != null && join != null ){
			String alias=null;
			if( actual != null )
				alias = actual.getAlias();
			else if( join.hasNext() ){
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Contacto_destinatarios();
			o.setIddestinatario(rs.getLong(alias + ".iddestinatario"));
			// Advanced once per column, ten in all, so the next DAO in the chain receives the
			// position after this table's columns.
			index++;
			o.setIdejecliente(rs.getInt(alias + ".idejecliente"));
			index++;
			o.setApepaterno(rs.getString(alias + ".apepaterno"));
			index++;
			o.setApematerno(rs.getString(alias + ".apematerno"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
			index++;
			o.setE_mail(rs.getString(alias + ".e_mail"));
			index++;
			o.setStatus(rs.getInt(alias + ".status"));
			index++;
			o.setFechaalta(rs.getDate(alias + ".fechaalta"));
			index++;
			o.setAltapor(rs.getInt(alias + ".altapor"));
			index++;

			if(join.hasNext()){
				Join j = join.next();
				// Every further join must name a DAO class; it is resolved through the injector
				// and continues mapping the same row.
				if( j.getDao() == null )  
				  throw new RuntimeException("Clase dao no puede ser nula al armar un join, " +
											 "verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
	        } else
	        	mc = new ModelMap(new HashMap<>());
	        mc.addModel(alias, o);
		}	
		return mc;
	}
	
  // Builds a loggable UPDATE containing only the columns that changed
  private String getShortUpdate(Contacto_destinatarios before,Contacto_destinatarios after)
						        throws SQLException{
	// The key columns are compared too, although edit only gets here after a lookup by those same
	// keys.
	ArrayList<Object> lista = new ArrayList<>(); 
	String temp = "UPDATE clientes.contacto_destinatarios SET ";
	if( before.getIddestinatario() != after.getIddestinatario() ){
	  temp += "iddestinatario = ?, ";
	  lista.add(after.getIddestinatario());
	}
	if( before.getIdejecliente() != after.getIdejecliente() ){
	  temp += "idejecliente = ?, ";
	  lista.add(after.getIdejecliente());
	}
	// The string columns are compared by calling equals on the before value.
	if( !before.getApepaterno().equals(after.getApepaterno()) ){
	  temp += "apepaterno = ?, ";
	  lista.add(after.getApepaterno());
	}
	if( !before.getApematerno().equals(after.getApematerno()) ){
	  temp += "apematerno = ?, ";
	  lista.add(after.getApematerno());
	}
	if( !before.getNombre().equals(after.getNombre()) ){
	  temp += "nombre = ?, ";
	  lista.add(after.getNombre());
	}
	if( before.getIdpuesto() != after.getIdpuesto() ){
	  temp += "idpuesto = ?, ";
	  lista.add(after.getIdpuesto());
	}
	if( !before.getE_mail().equals(after.getE_mail()) ){
	  temp += "e_mail = ?, ";
	  lista.add(after.getE_mail());
	}
	if( before.getStatus() != after.getStatus() ){
	  temp += "status = ?, ";
	  lista.add(after.getStatus());
	}
	// Date comparison covers nulls in two steps: the first branch fires when before is set and
	// differs from after; the second when exactly one side is null. Before null and after set
	// takes the second branch, while both null adds nothing.
	if( before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta()) ){
	  temp += "fechaalta = ?, ";
	  lista.add(after.getFechaalta());
	}else if( before.getFechaalta() != after.getFechaalta() &&
			  (before.getFechaalta() == null || after.getFechaalta() == null) ){
	  temp += "fechaalta = ?, ";
	  lista.add(after.getFechaalta());		  
	}
	if( before.getAltapor() != after.getAltapor() ){
	  temp += "altapor = ?, ";
	  lista.add(after.getAltapor());
	}

	// If no column was added, the text still equals the bare prefix and an empty string is
	// returned.
	if( !temp.equals("UPDATE clientes.contacto_destinatarios SET ") ){
	  // Drops the trailing ", " left by the last column added.
	  temp = temp.substring(0,temp.length() - 2);
	  temp += " WHERE iddestinatario = ? AND idejecliente = ?";
	  // Key values are appended last to fill the two WHERE placeholders.
	  lista.add(after.getIddestinatario());
	  lista.add(after.getIdejecliente());
	  
	  return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	return "";
	  
	} 

}
