/*
 * Reads and writes rows of the seminuevos.correojefedivisional table over JDBC: insert, update,
 * delete, lookup by id, criteria searches, joined searches, row counts and the database clock.
 * Each method opens its own connection from Persistencia for the injected server name, binds
 * parameters by position, stores the rendered SQL in lastQuery before running it, and closes the
 * result set, statement and connection in finally. Caught SQL failures are logged together with
 * lastQuery and returned as -1 or null. edit first loads the stored row through find, then
 * replaces lastQuery with only the changed columns. Joined searches pass each row along a chain of
 * DAOs, one per join, through getMapFromRS.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Correojefedivisional;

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
import java.util.Objects;
import java.util.logging.Level;

public class CorreojefedivisionalDao implements GenericDao<Correojefedivisional> 
{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the rendered text of the last statement this instance prepared, with its values filled
	 * in. Every method except getCurrentDate resets it to "" first. There is one value per
	 * instance, so it reflects whichever call set it last.
	 */
	protected String lastQuery="";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.correojefedivisional";
	private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.correojefedivisional";

	private static final String FIND_BY_ID = "SELECT * FROM seminuevos.correojefedivisional WHERE idcorreojefedivisional = ? ";
	/**
	 * The first column gets null so the database assigns the key. The two placeholders are bound
	 * as idzona, then correo, in the table's column order.
	 */
	private static final String INSERT = "INSERT INTO seminuevos.correojefedivisional VALUES (null,?,?)";
	private static final String DELETE = "DELETE FROM seminuevos.correojefedivisional WHERE idcorreojefedivisional = ? ";
	/**
	 * Placeholders are bound in order: idzona, correo, then the id of the row to change.
	 */
	private static final String UPDATE = "UPDATE seminuevos.correojefedivisional SET idzona = ?, correo = ? WHERE idcorreojefedivisional = ?";
	
	 /**
	  * The Guice named binding "Server13" selects which server persistencia.connect opens for
	  * every call.
	  */
	 @Inject
	 public CorreojefedivisionalDao(Persistencia persistencia, @Named("Server13") String server) 
	 {
		 this.persistencia = persistencia;        
		 this.server = server;
	 }
	 
	 public String getLastQuery() {	return lastQuery;}

	 @Override
	 public long create(Correojefedivisional o) 
	 { 
		 lastQuery="";
		
		 PreparedStatement ps = null;
		 ResultSet rs = null;
		 Connection conn = persistencia.connect(server);
		 try {
			 ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			 PreparedParams pp = new PreparedParams(ps);
			 int i = 1;
			 pp.setInt(i++, o.getIdzona() );
			 pp.setString(i++, o.getCorreo() );
			 
			 // lastQuery is set before executing so that the log written in the catch block shows
			 // the failing statement.
			 lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			 // key starts as the affected-row count and is replaced by the generated id when the
			 // driver returns one. For example, one inserted row with no generated key returns 1,
			 // and a failed insert returns -1.
			 long key = ps.executeUpdate(); 
			 rs = ps.getGeneratedKeys();
			 if (rs.next()) { key = rs.getLong(1); }
			 return key;
		  } catch (SQLException ex) {
			  LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace() );
			  return -1;
		  } finally {
		       DBUtils.close(rs);
		       DBUtils.close(ps);
		       DBUtils.close(conn);
		  }
	 }
	 
	@Override
	public int edit(Correojefedivisional obj) {
		lastQuery = "";
		// If no stored row has this id, edit returns -1 without running the UPDATE. find also
		// overwrites lastQuery, which is why it is set again below.
		Correojefedivisional original = find(obj);
		if (original != null) {
		Correojefedivisional o = obj;

		PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdzona());
				pp.setString(i++, o.getCorreo());
				pp.setInt(i++, o.getIdcorreojefedivisional());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success executeUpdate returns a count of zero or more, so lastQuery is
				// replaced by the changed-columns summary. When no field differs, that summary is
				// "".
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			// This line is reached only after a caught SQLException.
			return -1;
		}
		return -1;
	}
	
	@Override
	public int remove(Correojefedivisional o) {
		lastQuery="";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcorreojefedivisional() );
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// This is 0 when no row has the id, so callers can tell a missing row from a failure
			// (-1).
			int key = ps.executeUpdate();//rows affected
			return key; 
		 } catch (SQLException ex) {
			 LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace() );
			 return -1;
		 } finally {
			 DBUtils.close(rs);
		     DBUtils.close(ps);
		     DBUtils.close(conn);
		 }
	}
	
	@Override
	public Correojefedivisional find(Correojefedivisional o) {
		lastQuery="";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement( FIND_BY_ID);
			 PreparedParams pp = new PreparedParams(ps);
			 int i = 1;
			 pp.setInt(i++, o.getIdcorreojefedivisional() );
			 
			 lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			 rs = ps.executeQuery();
			 // Returns null when no row matches. The argument is not filled in; a new entity built
			 // from the row is returned instead.
			 if(!rs.next()) return null;	
			 o = getEntityFromRS(rs);
			 return o;
		} catch (SQLException ex) {
			  LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace() );
		} finally {
		     DBUtils.close(ps);
		     DBUtils.close(rs);
		     DBUtils.close(conn);
		}
		return null;
	}

	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// With no JoinBuilder, no query is run and an empty list is returned. jb.toString()
		// supplies the SELECT ... FROM text with its joins.
		if(jb == null) return new ArrayList<ModelMap>(); //Regresar lista vacia si no hay join
		lastQuery="";
		
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
			{
				// " WHERE " is added only when the criteria has bound values. Otherwise
				// getPreparedCriteria() is appended directly after the base text.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i=1;

			if(cb != null)
			{
				List<Object> valuesListaux = cb.getValuesList();
				if(valuesListaux != null)
				{  
					for(Object value : valuesListaux) { ps.setObject(i++, value); }
					lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria(); 
				
			}
			else
				lastQuery = jb.toString();
			
			rs = ps.executeQuery();
			while (rs.next())
			{
				// Columns are read by alias.column names. index only counts the columns each DAO
				// in the chain consumes.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null ); //El primer indice es porque el siguiente indice es el primer join si es diferente a numero
				if(mm != null) list.add(mm);
			}
			return list;
			}catch (Exception ex) {
				  LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace() );
		} finally {
				  DBUtils.close(ps);
			      DBUtils.close(rs);
			      DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public List<Correojefedivisional> findBy(CriteriaBuilder cb) {
		lastQuery="";
		 
		Correojefedivisional o = null;
		List<Correojefedivisional> list = new ArrayList<Correojefedivisional>();
		 PreparedStatement ps = null;
		 ResultSet rs = null;
		 Connection conn = persistencia.connect(server);
		 try {
			 
			 if(cb == null)
				 ps = conn.prepareStatement(FIND_BY_BASE);
			 else
			 {
				 // This builds the same WHERE as the joined findBy, applied to the plain SELECT *
				 // of the table.
				 if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
					 ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				 else { ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria()); }
			 }
			 int i=1;
			 
			 if(cb != null)
			 {
				List<Object> valuesListaux = cb.getValuesList();
				if(valuesListaux != null)
				{	
					for(Object value : valuesListaux) {  ps.setObject(i++, value); }
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() ); 
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); 
			 }
			 else
				 lastQuery = FIND_BY_BASE;
			 
			 rs = ps.executeQuery();
			 while (rs.next())
			 {
				 // Each row becomes a new entity. Rows are kept in the order the result set
				 // returns them.
				 o = getEntityFromRS(rs);
				 if(o!=null) list.add(o);
			 }
			 return list;
		 } catch (SQLException ex) {
			  LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace() );
		 } finally {
		     DBUtils.close(ps);
		     DBUtils.close(rs);
		     DBUtils.close(conn);
		 }
		 return null;
	}
	
	 @Override
	 public List<Correojefedivisional> findAll() {	return findBy(null); }
	 
	 @Override
	 public int getCount(CriteriaBuilder cb, String query) {
		lastQuery="";
		PreparedStatement ps = null;
		 ResultSet rs = null;
		 int rows = 0;
		 Connection conn = persistencia.connect(server);
		 try {
			 
			 if(cb == null)
				ps = conn.prepareStatement(query);
			 else
			 {
				 if (cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
					 ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				 else
					 ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			 }
			 int i=1;
			 
			 if(cb != null)
				 {
					List<Object> valuesListaux = cb.getValuesList();
					if(valuesListaux != null)
					{	
						for(Object value : valuesListaux) { ps.setObject(i++, value); }
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() ); 
					}
					else
						lastQuery = query + cb.getPreparedCriteria(); 
				 }
				 else
					 lastQuery = query;
					
			 rs = ps.executeQuery();
			 if(rs.next()) { rows = rs.getInt(1); }
			 return rows;
			 
		  } catch (SQLException ex) {
			  LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace() );
		  } finally {
		       DBUtils.close(ps);
		       DBUtils.close(rs);
		       DBUtils.close(conn);
		  }
		  return -1;
	 }
	 
	 @Override
	 public int getCount(CriteriaBuilder cb) { return getCount(cb, GET_COUNT); }
	 @Override
	 public int getCount() {  return getCount(null); } 
	 
	 @Override
	 public Date getCurrentDate()
	 {
		 PreparedStatement ps = null;
		 ResultSet rs = null;
		 Connection conn = persistencia.connect(server);
		 try {
			 // The time is read from the database server, not the JVM clock, and comes back as a
			 // java.sql.Timestamp.
			 ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP");
			 rs = ps.executeQuery();
			 if(!rs.next()) return null;
			
			 Date o =  rs.getTimestamp(1);
			 return o;
			
		} catch (SQLException ex) {
			  LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP" , Thread.currentThread().getStackTrace() );
		} finally {
		     DBUtils.close(ps);
		     DBUtils.close(rs);
		     DBUtils.close(conn);
		}
		return null;
	 }

	 @Override
	 public Correojefedivisional getEntityFromRS(ResultSet rs) throws SQLException 
	 {
		 Correojefedivisional o = null;
		 // Reads the row under the cursor by plain column names, so the caller must have called
		 // next() already.
		 if(rs != null) 
		 {
			 o = new Correojefedivisional();
			 o.setIdcorreojefedivisional( rs.getInt("idcorreojefedivisional"));
			 o.setIdzona( rs.getInt("idzona"));
			 o.setCorreo( rs.getString("correo"));
			 return o;
		 }
		return null;
	 }
	 
		 @Override
		 public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
		 {
			 ModelMap mc = null;
			 Correojefedivisional o = null;
			
			 if(rs != null && join != null) 
			 {
				String alias = null;
				if(actual != null) alias = actual.getAlias();
				else
					if(join.hasNext())
					{
						Join j = join.next();
						alias = j.getAlias();
					}
				
				o = new Correojefedivisional();
				o.setIdcorreojefedivisional(rs.getInt(alias + "." + "idcorreojefedivisional"));
				index++;
				o.setIdzona(rs.getInt(alias + "." + "idzona"));
				index++;
				o.setCorreo(rs.getString(alias + "." + "correo"));
				index++;
					
				// Delegate the rest of the row to the DAO of the next join
				if(join.hasNext())
				{
					Join j = join.next();
					if(j.getDao() != null)
					{
						// The join must name a DAO class. Without one, the whole row fails with a
						// RuntimeException.
						GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
						mc = dao.getMapFromRS(rs, index, join, j); 
					}
					else
						throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				else
					 mc = new ModelMap(new HashMap<>());
				
				// The entity is stored under the same alias used for its column names.
				mc.addModel(alias, o);
			 }
			 return mc;
		 }
	 
    /**
     * Builds a log-only UPDATE that lists just the fields that differ, with values rendered. For
     * example, if idzona goes from 3 to 5 and the other fields match, the result is "UPDATE ...
     * SET idzona = 5 WHERE idcorreojefedivisional = id". When called from edit, both ids are equal
     * because find used after's id, so the id column is never listed.
     */
    private String getShortUpdate(Correojefedivisional before, Correojefedivisional after) throws  SQLException 
    { 
    	ArrayList<Object> lista = new ArrayList<Object>();
    	String temp = "UPDATE seminuevos.correojefedivisional SET ";
    		
    if(before.getIdcorreojefedivisional() != after.getIdcorreojefedivisional()) { temp += "idcorreojefedivisional = ?, "; lista.add(after.getIdcorreojefedivisional()); }
		if(before.getIdzona() != after.getIdzona()) { temp += "idzona = ?, "; lista.add(after.getIdzona()); }
		if(!Objects.equals(before.getCorreo(), after.getCorreo())) { temp += "correo = ?, "; lista.add(after.getCorreo()); }
	     
	 	// An empty string means nothing changed. Otherwise the trailing ", " is cut off before the
	 	// WHERE is added.
	 	if(temp.equals("UPDATE seminuevos.correojefedivisional SET ")) { return ""; }
	 	else { temp = temp.substring(0, temp.length()-2); }
	 	
	 	temp += " WHERE idcorreojefedivisional = ?"; lista.add(after.getIdcorreojefedivisional());
	 	return DBUtils.getQueryFromprepareStatement (temp, lista);
    }
}
