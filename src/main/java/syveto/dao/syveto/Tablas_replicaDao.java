/*
 * Maps rows of syveto.tablas_replica to Tablas_replica objects and back through JDBC prepared
 * statements that bind the fields in a fixed column order. Every public method except
 * getCurrentDate first resets the shared lastQuery field, or calls a method that does, and sets it
 * to a filled-in copy of the SQL before running it, so both the error log and getLastQuery show
 * the statement that last ran or failed. edit depends on find, first reading the stored row and
 * then replacing lastQuery with a diff-only UPDATE from getShortUpdate. Join queries are mapped by
 * getMapFromRS, which hands the same ResultSet and join iterator to the next table's DAO, obtained
 * from the injector, and so builds one ModelMap per row.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Tablas_replica;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO for syveto.tablas_replica. Each method opens its own connection to the injected server
 * name and closes it in finally. SQL errors are logged and swallowed: int and long methods return
 * -1, and object or list methods return null.
 */
public class Tablas_replicaDao implements syveto.core.GenericDao<Tablas_replica> {

	/**
	 * Used only to open a connection per call; server is the name handed to connect, injected
	 * under "Server13".
	 */
	protected Persistencia persistencia;
	protected String server; 
	/**
	 * Mutable per-instance state: each call overwrites it, so it reflects only the most recent
	 * method run on this DAO.
	 */
	protected String lastQuery = "";
	
	@Inject
	public Tablas_replicaDao(Persistencia persistencia, @Named("Server13") String server)  {
		this.persistencia = persistencia;
		this.server = server;
	}
		
	/**
	 * After a successful edit this holds the diff UPDATE from getShortUpdate, which is "" when no
	 * field changed, rather than the full UPDATE.
	 */
	public String getLastQuery()  {
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.tablas_replica";
	private static final String FIND_BY_BASE = "SELECT * FROM syveto.tablas_replica";
	private static final String FIND_BY_ID = "SELECT * FROM syveto.tablas_replica WHERE idtabla = ? ";
	/**
	 * No column list, so the table's column order must match the eight binds in create: idtabla,
	 * basededatos, tabla, servidor, campofecha, campohora, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO syveto.tablas_replica VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM syveto.tablas_replica WHERE idtabla = ? ";
	/**
	 * idtabla is the eighth and last placeholder, which is why edit binds it after the seven data
	 * columns.
	 */
	private static final String UPDATE = "UPDATE syveto.tablas_replica SET basededatos = ?, tabla = ?, servidor = ?, campofecha = ?, campohora = ?, fechamod = ?, horamod = ? WHERE idtabla = ?";

	@Override
	public long create(Tablas_replica o)  {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try { 

			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtabla());
			pp.setString(i++, o.getBasededatos());
			pp.setString(i++, o.getTabla());
			pp.setString(i++, o.getServidor());
			pp.setString(i++, o.getCampofecha());
			pp.setString(i++, o.getCampohora());
			// Converts java.util.Date to java.sql.Date through epoch milliseconds; a null date is
			// handed on as null.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			
			// Built before execution so the catch block can log the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT , pp.getParamLIst());

			long key = ps.executeUpdate();
			
			return key;  			
			
		}  catch (SQLException ex)  {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;	            
		} finally {
			DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Tablas_replica obj)  {
		lastQuery = "";
		Tablas_replica original = find(obj);
		if (original != null) {
			Tablas_replica o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getBasededatos());
				pp.setString(i++, o.getTabla());
				pp.setString(i++, o.getServidor());
				pp.setString(i++, o.getCampofecha());
				pp.setString(i++, o.getCampohora());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

				// Fills the WHERE placeholder, so the row updated is chosen only by idtabla, and
				// that id itself is never changed here.
				pp.setInt(i++, o.getIdtabla());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE , pp.getParamLIst());

				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after any successful update
				// lastQuery becomes the diff between the stored row and obj, "" if they are equal,
				// even when 0 rows matched.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;  			

			}  catch (SQLException ex)  {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;	            
			} finally {
				DBUtils.close(rs);
	            DBUtils.close(ps);
	            DBUtils.close(conn);
			}
		} else
			return -1;
	}

	@Override
	public int remove(Tablas_replica o)  {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try { 

			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtabla());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE , pp.getParamLIst());

			int key = ps.executeUpdate();
			
			return key;  			
			
		}  catch (SQLException ex)  {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;	            
		} finally {
			DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
		}
	}

	@Override
	public Tablas_replica find(Tablas_replica o)  {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try { 

			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtabla());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID , pp.getParamLIst());

			rs = ps.executeQuery();
            if (!rs.next()) {
            	return null;
            }
            
            o = getEntityFromRS(rs);
			return o;  
			
		}  catch (SQLException ex)  {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;	            
		} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
	}
		
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)  {
		if (jb == null)
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
  		List<ModelMap> list = new ArrayList<>();    
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
     	    // Three shapes: no criteria runs the join SQL alone; bound values add " WHERE " before
     	    // the criteria text; otherwise the criteria text is appended directly, so it must
     	    // carry its own leading space and keyword.
     	    if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
        	} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        	} else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        	} 
     	    
    		int i = 1;
     	   
    	    if (cb != null) {
     	    	if (cb.getValuesList() != null) {
	                for (Object value : cb.getValuesList()) {
	                    ps.setObject(i++, value);
	                }
	                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria() , cb.getValuesList());
     	    	} else {
     	    		lastQuery = jb.toString() + cb.getPreparedCriteria();
     	    	}
     	   	} else {
     	   		lastQuery = jb.toString();
     	   	}
     	    
            rs = ps.executeQuery();

        	while (rs.next()) {
        		// Each row starts from column index 1 with a fresh iterator over the join list, so
        		// the first join's alias always maps this DAO's model.
        		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        		if (mm != null)
        			list.add(mm);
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
	public List<Tablas_replica> findBy(CriteriaBuilder cb)  {
		lastQuery = "";
		Tablas_replica o = null;
  		List<Tablas_replica> list = new ArrayList<>();    
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
     	    if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
        	} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        	} else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        	} 
     	    
    		int i = 1;
     	   
    	    if (cb != null) {
     	    	if (cb.getValuesList() != null) {
	                for (Object value : cb.getValuesList()) {
	                    ps.setObject(i++, value);
	                }
	                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria() , cb.getValuesList());
     	    	} else {
     	    		lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
     	    	}
     	   	} else {
     	   		lastQuery = FIND_BY_BASE;
     	   	}
     	    
            rs = ps.executeQuery();

        	while (rs.next()) {
        		o = getEntityFromRS(rs);
        		if (o != null)
        			list.add(o);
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
	public List<Tablas_replica> findAll()  {
		// A null CriteriaBuilder takes the first branch below, so every row of the table is
		// returned.
		return this.findBy(null);
	}
          
	@Override
	public int getCount(CriteriaBuilder cb, String query)  {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
		Connection conn = persistencia.connect(server);
        try {
    	    if (cb == null) {
                ps = conn.prepareStatement(query);
        	} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        	} else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        	} 
     	    
    		int i = 1;
     	   
    	    if (cb != null) {
     	    	if (cb.getValuesList() != null) {
	                for (Object value : cb.getValuesList()) {
	                    ps.setObject(i++, value);
	                }
	                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria() , cb.getValuesList());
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
	public int getCount(CriteriaBuilder cb)  {
		 return this.getCount(cb, GET_COUNT);
	}	
		
	
	@Override
	public int getCount()  {
		 return this.getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate()  {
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
			
		}  catch (SQLException ex)  {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;	            
		} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
	}		

	@Override
	public Tablas_replica getEntityFromRS(ResultSet rs) throws SQLException  {
		Tablas_replica o = null;
		if (rs != null) {
			o = new Tablas_replica();
			o.setIdtabla(rs.getInt("idtabla"));
			o.setBasededatos(rs.getString("basededatos"));
			o.setTabla(rs.getString("tabla"));
			o.setServidor(rs.getString("servidor"));
			o.setCampofecha(rs.getString("campofecha"));
			o.setCampohora(rs.getString("campohora"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException  {
		ModelMap mc = null;
		Tablas_replica o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Tablas_replica();
			o.setIdtabla(rs.getInt(alias + ".idtabla"));
			// index rises by one per column read, eight in all, and is handed on to the next DAO;
			// this method itself reads by label, not by position.
			index++;
			o.setBasededatos(rs.getString(alias + ".basededatos"));
			index++;
			o.setTabla(rs.getString(alias + ".tabla"));
			index++;
			o.setServidor(rs.getString(alias + ".servidor"));
			index++;
			o.setCampofecha(rs.getString(alias + ".campofecha"));
			index++;
			o.setCampohora(rs.getString(alias + ".campohora"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// Recurses into the next join's DAO before adding its own model. For joins [t, s],
			// this reads t, the DAO for s gets index 9 and creates the ModelMap holding s, and
			// then t is added under its alias.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

    /**
     * Builds a logging copy of the UPDATE that names only the columns whose values differ, bound
     * to their new values. If only tabla changed, it gives "UPDATE syveto.tablas_replica SET
     * tabla = ? WHERE idtabla = ?" filled with the new tabla and the id. It returns "" when
     * nothing differs.
     */
    private String getShortUpdate(Tablas_replica before, Tablas_replica after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.tablas_replica SET ";

        // From edit, before came from find using after's idtabla, so the two ids match and this
        // branch adds nothing there.
        if (before.getIdtabla() != after.getIdtabla()) {
        	temp += "idtabla = ?, ";
            lista.add(after.getIdtabla());
        }

        if (!Objects.equals(before.getBasededatos(), after.getBasededatos())) {
        	temp += "basededatos = ?, ";
            lista.add(after.getBasededatos());
        }

        if (!Objects.equals(before.getTabla(), after.getTabla())) {
        	temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }

        if (!Objects.equals(before.getServidor(), after.getServidor())) {
        	temp += "servidor = ?, ";
            lista.add(after.getServidor());
        }

        if (!Objects.equals(before.getCampofecha(), after.getCampofecha())) {
        	temp += "campofecha = ?, ";
            lista.add(after.getCampofecha());
        }

        if (!Objects.equals(before.getCampohora(), after.getCampohora())) {
        	temp += "campohora = ?, ";
            lista.add(after.getCampohora());
        }

        // Dates need two branches: this one catches a non-null old value that differs, including a
        // new null; the next catches a null old value with a new non-null one. Both null adds
        // nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
        	temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
        	temp += "fechamod = ?, ";
        	lista.add(after.getFechamod());
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
        	temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
        	temp += "horamod = ?, ";
        	lista.add(after.getHoramod());
        }

        // An unchanged prefix means no field differed. Otherwise the trailing ", " is cut, so a
        // change to basededatos and servidor gives "SET basededatos = ?, servidor = ? WHERE
        // idtabla = ?" bound with three values.
        if (!temp.equals("UPDATE syveto.tablas_replica SET ")) {
        	temp = temp.substring(0, temp.length() - 2);
        	temp += " WHERE idtabla = ?";
            lista.add(after.getIdtabla());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
