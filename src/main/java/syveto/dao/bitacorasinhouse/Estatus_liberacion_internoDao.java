/*
 * Reads and writes rows of the bitacorasinhouse.estatus_liberacion_interno table, which holds an
 * id and a name, through plain JDBC. Every database method opens its own connection with
 * persistencia.connect(server), binds values through PreparedParams and closes the result set,
 * statement and connection in finally. Before running a statement, each method except
 * getCurrentDate stores a readable copy of the SQL with its values filled in, in lastQuery, so
 * that the error log can show it and callers can read it right after the call. SQL errors are
 * logged and turned into -1 or null instead of being thrown. The IGNORE flag persists on the
 * instance and switches create between plain and ignoring inserts, while getMapFromRS chains with
 * other DAOs to assemble joined rows.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Estatus_liberacion_interno;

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
import java.util.logging.Level;

public class Estatus_liberacion_internoDao implements GenericDao<Estatus_liberacion_interno>{

    protected  Persistencia persistencia;
	protected  String server;
	/**
	 * Reset to empty at the start of most calls and overwritten as they run, so it only describes
	 * the latest call on this instance; after a successful edit it holds the shortened update from
	 * getShortUpdate instead of the full statement.
	 */
	protected String lastQuery = "";
	/**
	 * Read only by create, through isIGNORE; it stays set for every later insert until setIGNORE
	 * changes it.
	 */
	protected boolean IGNORE = false;

    /**
     * Default counting query used by getCount(cb); criteria are appended to it the same way findBy
     * appends them to FIND_BY_BASE.
     */
    private final static String GET_COUNT =
        "SELECT COUNT(*) FROM bitacorasinhouse.estatus_liberacion_interno";        
       

    private final static String FIND_BY_BASE = 
        "SELECT * FROM bitacorasinhouse.estatus_liberacion_interno";    
    private final static String FIND_BY_ID = FIND_BY_BASE +
        " WHERE id_estatus_libinterno = ? ";
    /**
     * The id column gets null so the database assigns it, and the name is the only bound value;
     * the VALUES list is positional, so it depends on the table's column order of id then name.
     */
    private final static String INSERT =
        "INSERT INTO bitacorasinhouse.estatus_liberacion_interno VALUES (null,?)";      
     private final static String INSERT_IGNORE =
        "INSERT IGNORE INTO bitacorasinhouse.estatus_liberacion_interno VALUES (null,?)";      
    private final static String DELETE =
        "DELETE FROM bitacorasinhouse.estatus_liberacion_interno" +
        " WHERE id_estatus_libinterno = ? ";
    private final static String UPDATE =
        "UPDATE bitacorasinhouse.estatus_liberacion_interno SET nombre_estatus_libinterno = ?"
      +" WHERE id_estatus_libinterno = ?";

    

    /**
     * The server name injected under "Server23" is what every method passes to
     * persistencia.connect.
     */
    @Inject
    public Estatus_liberacion_internoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
		this.IGNORE = false;
    }

	public String getLastQuery(){
		return this.lastQuery;
	}
	
    /**
     * Returns the generated id on success and -1 when an SQLException occurs.
     */
    @Override
    public long create(Estatus_liberacion_interno o) {
	
		lastQuery = "";
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
			
            if (isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			}else {
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
			
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setString(i++, o.getNombre_estatus_libinterno());		
            
			if(isIGNORE() ){
				// The readable query is built before execution so the catch block can log exactly
				// what was attempted.
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
			}else{
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            }
			
            // key first holds the update count; if getGeneratedKeys yields no row, that count is
            // returned instead of an id, for example 0 when an ignoring insert adds nothing.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();  
            if (rs.next()) {
                key = rs.getLong(1);
            }
                      
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);            
            DBUtils.close(ps);            
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Returns the updated row count, or -1 when the row does not exist or the update fails.
     */
    @Override
    public int edit(Estatus_liberacion_interno obj) {
	
       lastQuery = "";
        // find runs on its own connection, and a null result means no row has this id, so nothing
        // is updated and -1 is returned.
        Estatus_liberacion_interno original = find(obj); //valor original de la BD
        if(original!=null){
        
			Estatus_liberacion_interno o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre_estatus_libinterno());	
				pp.setInt(i++, o.getId_estatus_libinterno());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
								
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more when it succeeds, so this replaces
				// the full statement with the shorter one that lists only changed columns, or with
				// an empty string when nothing changed.
				if(key >= 0)lastQuery = getShortUpdate(original,o);	
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * Deletes by id only; the other fields of o are ignored. Returns the affected row count, which
     * is 0 when no row has the id, or -1 on failure.
     */
    @Override
    public int remove(Estatus_liberacion_interno o) {
	
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setInt(i++, o.getId_estatus_libinterno());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);            
            DBUtils.close(ps);            
            DBUtils.close(conn);
        }
    }
	
    /**
     * Works like find but takes the id directly and catches every Exception, not only
     * SQLException, so any failure while reading the row also ends as null.
     */
    public Estatus_liberacion_interno findByidEstatusLibInterno(int id_estatus_libinterno ) { 

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
	 	Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
	 		pp.setInt(i++, id_estatus_libinterno );			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is read; null means no match.
			if (!rs.next()) {
				return null;
			}
		
			Estatus_liberacion_interno o = getEntityFromRS(rs);
			return o;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);            
			DBUtils.close(rs);            
			DBUtils.close(conn);
		}

	}

    /**
     * Only the id of o is used for the lookup; a new object built from the stored row is returned,
     * or null if none exists or a query fails.
     */
    @Override
    public Estatus_liberacion_interno find(Estatus_liberacion_interno o) {
	
	   lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setInt(i++, o.getId_estatus_libinterno());			
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);            
            DBUtils.close(rs);            
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
	
	   // Without a JoinBuilder there is no SQL to run, so an empty list is returned before any
	   // connection is opened.
	   if (jb==null) return new ArrayList<>();
       lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when there are values to bind; otherwise the criteria text
                // is appended as is. Example: values [5] and criteria "e.id_estatus_libinterno =
                // ?" give the join SQL followed by " WHERE e.id_estatus_libinterno = ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            
			rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is passed for each row, so the first join
                // again supplies this table's alias and the remaining joins are handed on to their
                // own DAOs.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            // A failure returns null, while a query with no matches returns an empty list, so
            // callers can tell the two apart.
            return null;
        } finally {
            DBUtils.close(ps);            
            DBUtils.close(rs);            
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join version, but applied to a plain SELECT * on this table; a
     * null cb returns all rows.
     */
    @Override
    public List<Estatus_liberacion_interno> findBy(CriteriaBuilder cb){
	
	   lastQuery = "";
        Estatus_liberacion_interno o = null;
        List<Estatus_liberacion_interno> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);            
            DBUtils.close(rs);            
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estatus_liberacion_interno> findAll() {
	
       return findBy(null);
    }
	
    /**
     * query must be a SELECT whose first column is the count. The result is that value from the
     * first row, 0 if no row comes back, or -1 on SQLException.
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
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
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);            
            DBUtils.close(rs);            
            DBUtils.close(conn);
        }
    }

    @Override
    public Estatus_liberacion_interno getEntityFromRS(ResultSet rs) throws SQLException {
        Estatus_liberacion_interno o = null;
        if (rs != null) {
            o = new Estatus_liberacion_interno();
			o.setId_estatus_libinterno(rs.getInt("id_estatus_libinterno"));
			o.setNombre_estatus_libinterno(rs.getString("nombre_estatus_libinterno"));
			return o;
        } else {
            return null;
		}
    }

	@Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatus_liberacion_interno o = null; 
        if (rs != null && join!=null) {
			String alias = null;
			if(actual!=null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();//first join belongs to same tables
				alias = j.getAlias();
			}
			o = new Estatus_liberacion_interno();
			o.setId_estatus_libinterno(rs.getInt(alias+".id_estatus_libinterno"));
			// index counts the columns consumed by this table, two here, and is passed on to the
			// next DAO; this method itself reads by label, not by position.
			index++;
			o.setNombre_estatus_libinterno(rs.getString(alias+".nombre_estatus_libinterno"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				// A join with no DAO class cannot be mapped; when called from findBy this
				// exception is caught there and findBy returns null.
				if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 
				// The DAO for the next join is created through the injector, so that DAO class
				// must be available from the injector.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias,o);
		}else{
            return null;
		}
        return mc;
    }
	
	//update
	private String getShortUpdate(Estatus_liberacion_interno before, Estatus_liberacion_interno after) throws SQLException {
		
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE bitacorasinhouse.estatus_liberacion_interno SET ";

		// When called from edit, before was looked up by after's id, so in practice only the name
		// comparison produces a change.
		if (before.getId_estatus_libinterno() != after.getId_estatus_libinterno()) {
			temp += "id_estatus_libinterno = ?, ";
			lista.add(after.getId_estatus_libinterno());
		}
		if (!before.getNombre_estatus_libinterno().equals(after.getNombre_estatus_libinterno())) {
			temp += "nombre_estatus_libinterno = ?, ";
			lista.add(after.getNombre_estatus_libinterno());
		}
		
		// If the text still equals the bare prefix, no column changed and an empty string is
		// returned.
		if (!temp.equals("UPDATE bitacorasinhouse.estatus_liberacion_interno SET ")) {
			// Drops the trailing ", " left by the last column that was added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_estatus_libinterno = ?";
			lista.add(after.getId_estatus_libinterno());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
	/**
	 * Consulted twice in create, once to choose the statement and once to choose which text to
	 * log, so it should not change during a create call.
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}

	
    
}
