/*
 * Data access for the talones.talon_empresa table, which links a talon key (cla_talon) to an
 * idempresa with a modification date and time. Every public method opens its own connection from
 * persistencia for the injected server name, runs one prepared statement and closes the statement,
 * result set and connection in a finally block. Each call first resets lastQuery and then fills it
 * with the statement text plus its bound values, so callers can read getLastQuery right after a
 * call for logging. Single-row methods read rows through getEntityFromRS. Join queries chain
 * getMapFromRS across the DAOs named in a JoinBuilder. On SQLException the methods log through
 * LoggerUtils and return -1 or null instead of throwing.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talon_empresa;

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

public class Talon_empresaDao implements GenericDao<Talon_empresa>{
	/**
	 * Source of connections; the constructor takes it by injection, and each method asks it for a
	 * fresh connection rather than holding one.
	 */
	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect on every call, so all statements of this DAO go to the
	 * same configured server.
	 */
	protected String server;
	/**
	 * Shared by all methods: each one overwrites it, so it only describes the most recent call on
	 * this instance.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talon_empresa";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.talon_empresa";
	private static final String FIND_BY_ID = "SELECT * FROM talones.talon_empresa WHERE cla_talon = ? ";
	/**
	 * Positional insert: the four values must follow the table's column order, which create binds
	 * as cla_talon, idempresa, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO talones.talon_empresa VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.talon_empresa WHERE cla_talon = ? ";
	/**
	 * The key column stays in the WHERE clause, so edit can change the other three columns but
	 * never cla_talon itself.
	 */
	private static final String UPDATE ="UPDATE talones.talon_empresa SET idempresa = ?, fechamod = ?, horamod = ? WHERE cla_talon = ?";

	@Inject
    public Talon_empresaDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
    }

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Talon_empresa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
	  
			pp.setString(i++,o.getCla_talon());
			pp.setInt(i++,o.getIdempresa());
			// Converts java.util.Date values to JDBC date and time types. A null field is bound as
			// SQL NULL rather than being dereferenced.
			pp.setDate(i++,(o.getFechamod()!= null)?new java.sql.Date( o.getFechamod().getTime()):null);
			pp.setTime(i++,(o.getHoramod()!= null)?new java.sql.Time( o.getHoramod().getTime()):null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			long key = ps.executeUpdate();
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
	public int edit(Talon_empresa obj) {
		lastQuery = "";
		Talon_empresa original = find(obj);
		if(original != null){
			Talon_empresa o =obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
	            int i = 1;
	            pp.setInt(i++,o.getIdempresa());
	            pp.setDate(i++,(o.getFechamod()!= null)?new java.sql.Date( o.getFechamod().getTime()):null);
	            pp.setTime(i++,(o.getHoramod()!= null)?new java.sql.Time( o.getHoramod().getTime()):null);
	            pp.setString(i++,o.getCla_talon());
	            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
	            int key = ps.executeUpdate();
	            // executeUpdate returns a non-negative count, so after a successful update
	            // lastQuery is replaced with the diff statement from getShortUpdate. That
	            // statement is empty when no column changed.
	            if(key >=0){
	            	lastQuery = getShortUpdate(original, o);
	            }
	            return key;
			} catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int remove(Talon_empresa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
	  
			pp.setString(i++,o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
		return -1;
	}

	@Override
	public Talon_empresa find(Talon_empresa o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	ps = conn.prepareStatement(FIND_BY_ID);
        	PreparedParams pp = new PreparedParams(ps);
        	int i = 1;
        	pp.setString(i++,o.getCla_talon());
        	lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
        	rs = ps.executeQuery();
        	if (rs.next()) {
        		o = getEntityFromRS(rs);
        		return o;
        	}
        } catch (SQLException ex) {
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
		if (jb == null) {
            return new ArrayList<>();
        }
		 lastQuery = "";
		 ModelMap mm = null;
	     List<ModelMap> list = new ArrayList<>();
	     PreparedStatement ps = null;
	     ResultSet rs = null;
	     Connection conn = persistencia.connect(server);
	     try {
	    	 try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        // The logged text always contains " WHERE " when the value list is
                        // non-null, including when that list is empty.
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row starts with a new iterator over the join list, so the first join's
                    // alias is used for this table and later joins go to their own DAOs.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
	    	 }catch(Exception ex){
	    		 LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	             return null;
	    	 }
      }finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
      }
      return list;
	}

	@Override
	public List<Talon_empresa> findBy(CriteriaBuilder cb ) {
		lastQuery = "";
	    Talon_empresa o = null;
	    List<Talon_empresa> list = new ArrayList<>();
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
        	try {
        		if ( cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
                }else{
                	ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria());
                }
        		int i = 1;
	            if (cb != null) {
	            	if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    } else {
                        lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                    }
	            } else {
                    lastQuery = FIND_BY_BASE;
                }
	            rs = ps.executeQuery();
                while (rs.next()) {
                    o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }
            }catch(SQLException ex){
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return list;
	}

	@Override
	public List<Talon_empresa> findAll() {
		// A null criteria builder selects the whole table with no filter.
		return findBy(null);
	}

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
	            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
	                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
	            } else {
	                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
	            }
	            int i = 1;
	            if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
	            
        	}catch(SQLException ex){
        		 LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                 return -1;
        	}finally {
	            DBUtils.close(ps);
	            DBUtils.close(rs);
	            DBUtils.close(conn);
        	}
        	return rows;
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
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
        	 LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
	}

	@Override
	public Talon_empresa getEntityFromRS(ResultSet rs) throws SQLException {
		Talon_empresa o = null;
        if (rs != null) {
            o = new Talon_empresa();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdempresa(rs.getInt("idempresa"));
            o.setFechamod(rs.getDate("fechamod")); 
            o.setHoramod(rs.getTime("horamod")); 
            return o;
        } else {
            return null;
        }
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
        Talon_empresa o = null;
        if (rs != null && join != null) {
        	   String alias = null;
               // A non-null actual means another DAO already took this join from the iterator, so
               // only its alias is needed here. The top-level call instead takes the first join
               // itself.
               if (actual != null) {
                    alias = actual.getAlias();
               } else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
               }
               o = new Talon_empresa();
               o.setCla_talon(rs.getString(alias+".cla_talon"));
               // index goes up once per column read, four in all, and is passed to the next DAO,
               // although the columns here are read by label, not by position.
               index++;
               o.setIdempresa(rs.getInt(alias+".idempresa"));
               index++;
               o.setFechamod(rs.getDate(alias+".fechamod")); 
               index++;
               o.setHoramod(rs.getTime(alias+".horamod"));
               index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the shared injector by the class stored in the join, and
                // it continues the chain with the same iterator.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
	}
	
	/**
	 * Builds a log-only UPDATE listing just the columns whose values differ between the stored row
	 * and the new object, with values taken from after. For example, if only idempresa goes from 3
	 * to 7, the result is the SET idempresa = ? ... WHERE cla_talon = ? text bound to [7, key].
	 */
	private String getShortUpdate(Talon_empresa before, Talon_empresa after)throws SQLException {
		 ArrayList<Object> lista = new ArrayList<Object>();
		 String temp = "UPDATE talones.talon_empresa SET ";
		 if(!before.getCla_talon().equals(after.getCla_talon())){
			 temp += "cla_talon = ?, ";
		     lista.add(after.getCla_talon());
		 }
		 if (before.getIdempresa()!= after.getIdempresa()){
	            temp += "idempresa = ?, ";
	            lista.add(after.getIdempresa());
	     }
		 // The date check has two branches. The first handles a non-null old value that differs
		 // from the new one. The else branch catches exactly one side being null. Two nulls count
		 // as unchanged.
		 if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			    temp += "fechamod = ?, ";
			    lista.add(after.getFechamod());
		 }else if ((before.getFechamod() == after.getFechamod()) == false && (before.getFechamod()==null || after.getFechamod() == null)) {
		        temp += "fechamod = ?, ";
		        lista.add(after.getFechamod());
		 }
		 if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			    temp += "horamod = ?, ";
			    lista.add(after.getHoramod());
		 }else if ((before.getHoramod() == after.getHoramod()) == false && (before.getHoramod()==null || after.getHoramod() == null)) {
		        temp += "horamod = ?, ";
		        lista.add(after.getHoramod());
		 }
		// If no column differed, the prefix is unchanged and an empty string is returned.
		// Otherwise substring drops the trailing ", " left by the last SET entry before the WHERE
		// is added.
		if(!temp.equals("UPDATE talones.talon_empresa SET ")){
			temp = temp.substring(0, temp.length() - 2);
		    temp += " WHERE cla_talon = ?";
		    lista.add(after.getCla_talon());
		    return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}
}
