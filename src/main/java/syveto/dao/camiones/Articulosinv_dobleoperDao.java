/*
 * JDBC data access for the camiones.articulosinv_dobleoper table, one row per idcatalogo. Each
 * operation opens a connection through Persistencia for the injected server name, binds values
 * with PreparedParams, runs one statement and closes the statement, result set and connection in
 * finally. Every operation except getCurrentDate clears lastQuery first and then stores the SQL
 * text with its values filled in, so the text reflects only the latest call on this instance. SQL
 * errors are logged with that text and returned as -1 or null rather than thrown. The join variant
 * of findBy builds ModelMaps through getMapFromRS, which hands each further join to its own DAO.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Articulosinv_dobleoper;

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

public class Articulosinv_dobleoperDao implements GenericDao<Articulosinv_dobleoper>{
	
	/**
	 * Source of connections; every method passes it the server name below and closes the
	 * connection it gets back.
	 */
	protected Persistencia persistencia;
	
	protected String server;
	
	/**
	 * Readable SQL of the most recent call, used as context in error logs and returned by
	 * getLastQuery.
	 */
	protected String lastQuery = "";
	
	/**
	 * Guice supplies the persistence layer and the string bound under the name "Server13".
	 */
	@Inject
	public Articulosinv_dobleoperDao(Persistencia persistencia,@Named("Server13")String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
	    return lastQuery;
	  }
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.articulosinv_dobleoper";
	
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.articulosinv_dobleoper";
	
	private static final String FIND_BY_ID = "SELECT * FROM camiones.articulosinv_dobleoper WHERE idcatalogo = ? ";

	/**
	 * No column list, so values bind by table column order: idcatalogo, nombre, estatus,
	 * idpersonal, fechamod, horamod, the same order create binds them in.
	 */
	private static final String INSERT = "INSERT INTO camiones.articulosinv_dobleoper VALUES (?,?,?,?,?,?)";
	
	
  
  
  private static final String DELETE = "DELETE FROM camiones.articulosinv_dobleoper WHERE idcatalogo = ? ";
  
  /**
   * idcatalogo is the last placeholder, so edit binds it sixth, after the five SET values.
   */
  private static final String UPDATE = "UPDATE camiones.articulosinv_dobleoper SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogo = ?";

	@Override
	public long create(Articulosinv_dobleoper o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp  = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcatalogo());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// Converts the java.util.Date values to the JDBC date and time types, and passes null
			// through when a field is unset.
			pp.setDate(i++, (o.getFechamod() != null)?(new Date(o.getFechamod().getTime())):null);
			pp.setTime(i++, (o.getHoramod() != null)?(new Time(o.getHoramod().getTime())):null);
			// Set before execution so that the catch block logs the full statement with its
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());	
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());  
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Articulosinv_dobleoper obj) {	  
    lastQuery = "";
    // Loads the stored row first; if there is none, edit returns -1 without updating, and
    // lastQuery keeps the SELECT that find produced.
    final Articulosinv_dobleoper original = find(obj);
    if (original!=null) {
      final Articulosinv_dobleoper o = obj;
		  PreparedStatement ps = null;
		  ResultSet rs = null;
		  Connection conn = persistencia.connect(server);
		  try {
			  ps = conn.prepareStatement(UPDATE);
			  PreparedParams pp  = new PreparedParams(ps);
			  int i = 1;
			  pp.setString(i++, o.getNombre());
			  pp.setInt(i++, o.getEstatus());
			  pp.setInt(i++, o.getIdpersonal());
			  pp.setDate(i++, (o.getFechamod() != null)?(new Date(o.getFechamod().getTime())):null);
			  pp.setTime(i++, (o.getHoramod() != null)?(new Time(o.getHoramod().getTime())):null);
			  pp.setInt(i++, o.getIdcatalogo());
			  lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());	
			  final int key = ps.executeUpdate();
			  // On success the full UPDATE text is replaced by the changed-columns-only version
			  // from getShortUpdate, which is an empty string when nothing differed.
			  if (key >= 0) lastQuery = getShortUpdate(original,o);
  			return key;
		  } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());  
			  return -1;
		  } finally {
			  DBUtils.close(rs);
			  DBUtils.close(ps);
			  DBUtils.close(conn);
		  }
		}
		return -1;
	}

	@Override
  public int remove(Articulosinv_dobleoper o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp  = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdcatalogo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());	
		    // Row count deleted; 0 when no row has this idcatalogo.
		    final int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());  
		        return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
    
  @Override
  public Articulosinv_dobleoper find(Articulosinv_dobleoper o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp  = new PreparedParams(ps);
			int i = 1;
			// Only the argument's idcatalogo is used; the result is a new entity built from the
			// row, not the argument.
			pp.setInt(i++, o.getIdcatalogo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());	
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				// A missing row and a failed query both yield null, so callers cannot tell them
				// apart.
				return null;
			}	
		} catch (SQLException ex) {
	    LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());  
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
			
		}
  }
  
  @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection.
		if (jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i = 1;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// With no bound values the criteria text is appended without WHERE, so it must
				// form a valid suffix to the join SQL by itself.
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}
			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Placeholders are filled in list order, starting at 1.
						ps.setObject(i++, value);
					}				
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());	
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
			} else {
				lastQuery = jb.toString();
      }	
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts at column index 1 with a fresh iterator over the joins, so the
				// first join's alias is the one used for this table's columns.
				mm = getMapFromRS(rs,1, jb.getJoinList().iterator(),null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex){
		  LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());  
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
  @Override
  public List<Articulosinv_dobleoper> findBy(CriteriaBuilder cb) {
		lastQuery = "";
    Articulosinv_dobleoper o = null;
    List<Articulosinv_dobleoper> list = new ArrayList<Articulosinv_dobleoper>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i = 1;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
			}
			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}				
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());  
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
		} catch (SQLException ex){
		  LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());  
		  return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;	
	}
	
	@Override
	public List<Articulosinv_dobleoper> findAll() {
		// A null criteria runs the unfiltered SELECT *.
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb,String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0, i = 1;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
			  if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
			    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			  } else {
			   ps = conn.prepareStatement(query + " WHERE " + cb. getPreparedCriteria());
        }
			}
			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());  
				} else {
					lastQuery = query + cb.getPreparedCriteria();
        }
			} else {
				lastQuery = query;
      }
			rs = ps.executeQuery();			
			if(rs.next()) 
				rows = rs.getInt(1);
			return rows;	
		} catch (SQLException ex) {
		  LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());  
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);			
		}		
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
	    return  this.getCount(cb,GET_COUNT);
	}
	
	@Override
	public int getCount() {
	   return this.getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		java.util.Date o = null;
		Connection conn = persistencia.connect(server);
		try {
			// Takes the time from the database server's clock, not the JVM's; lastQuery is left
			// untouched.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}			
		} catch (SQLException ex) {
		  LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());  
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Articulosinv_dobleoper getEntityFromRS(ResultSet rs) throws SQLException {
    Articulosinv_dobleoper o = null;
    if (rs != null) {
      o = new Articulosinv_dobleoper();
	  o.setIdcatalogo(rs.getInt("idcatalogo"));
	  o.setNombre(rs.getString("nombre"));
	  o.setEstatus(rs.getInt("estatus"));
	  o.setIdpersonal(rs.getInt("idpersonal"));
	  o.setFechamod(rs.getDate("fechamod"));
	  o.setHoramod(rs.getTime("horamod"));
      return o;
    }
    return null;
	}
  
  @Override
  public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException {
    ModelMap mc = null;
    Articulosinv_dobleoper o = null;
    if (rs !=null && join != null) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else {
        if (join.hasNext()) {
          final Join j = join.next();
          alias = j.getAlias();
        }
      }
      
      o = new Articulosinv_dobleoper();
      o.setIdcatalogo(rs.getInt(alias + ".idcatalogo"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
      
      // The next join's DAO is fetched from the Guice injector and recursed into. The deepest call
      // creates the ModelMap, and each level adds its own model as the calls return. Example:
      // joins [a, b] means this call reads a.*, b's DAO finds no more joins and creates the map
      // with b, then this call adds a.
      if (join.hasNext()) {
        final Join j = join.next();
        if (j.getDao()==null) {
          // Thrown when a join names no DAO class; findBy(cb, jb) catches it, logs it and returns
          // null.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs,index,join,j);
      } else {
        mc = new ModelMap(new HashMap<String,Object>());
      }
      mc.addModel(alias,o);
    }
    return mc;
  }
  
  /**
   * Builds a log-only UPDATE listing just the columns whose values differ between the stored row
   * and the edited one, rendered with values by DBUtils. Example: if only estatus changed from 1
   * to 2, the text is UPDATE ... SET estatus = ? WHERE idcatalogo = ? with values [2, id].
   */
  private String getShortUpdate(final Articulosinv_dobleoper before,final Articulosinv_dobleoper after)
    throws SQLException {
	  final ArrayList<Object> lista = new ArrayList<>();
	  String temp = "UPDATE camiones.articulosinv_dobleoper SET ";
	  if(before.getIdcatalogo() != after.getIdcatalogo()) {
		  temp = temp + "idcatalogo = ?, ";
		  lista.add(after.getIdcatalogo());
	  }
	  if(!before.getNombre().equals(after.getNombre())) {
		  temp = temp + "nombre = ?, ";
		  lista.add(after.getNombre());
	  }
	  if(before.getEstatus() != after.getEstatus()) {
		  temp = temp + "estatus = ?, ";
		  lista.add(after.getEstatus());
	  }
	  if(before.getIdpersonal() != after.getIdpersonal()) {
		  temp = temp + "idpersonal = ?, ";
		  lista.add(after.getIdpersonal());
	  }
	  // The first branch catches a non-null old date that differs by equals. The second catches a
	  // null old date with a non-null new one. Both null are equal by reference, so neither branch
	  // runs.
	  if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
		  temp = temp + "fechamod = ?, ";
		  lista.add(after.getFechamod());
	  } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
		  temp = temp + "fechamod = ?, ";
		  lista.add(after.getFechamod());
	  }
	  if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
		  temp = temp + "horamod = ?, ";
		  lista.add(after.getHoramod());
	  } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
		  temp = temp + "horamod = ?, ";
		  lista.add(after.getHoramod());
	  }
    // If no column was appended the SET clause is empty and "" is returned; otherwise the trailing
    // ", " is cut off before WHERE is added.
    if(!temp.equals("UPDATE camiones.articulosinv_dobleoper SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idcatalogo = ?";
      lista.add(after.getIdcatalogo());
      return DBUtils.getQueryFromprepareStatement(temp,lista);
    }
    return "";
  } 
}
