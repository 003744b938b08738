/*
 * Reads and writes rows of talones.motivos_aut_ayudante_extra over JDBC. Each call opens its own
 * connection through the injected Persistencia for the configured server and closes it in a
 * finally block. Insert, update and delete bind entity fields in a fixed column order. Finds map
 * result columns back onto a new entity through getEntityFromRS, and the join variant chains
 * getMapFromRS across other daos obtained from the injector. Most operations first reset and then
 * record lastQuery, a text rendering of the statement with its parameters that goes into error
 * logs and can be read through getLastQuery. Failures are logged and reported as -1 or null rather
 * than thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Motivos_aut_ayudante_extra;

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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Motivos_aut_ayudante_extraDao implements GenericDao<Motivos_aut_ayudante_extra>{

        /**
         * Base count query for getCount; criteria text is appended to it the same way findBy
         * appends to FIND_BY_BASE.
         */
        private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.motivos_aut_ayudante_extra";
        /**
         * Base select for findBy; criteria are appended either after " WHERE " or directly,
         * depending on whether the builder carries bound values.
         */
        private static final String FIND_BY_BASE = "SELECT * FROM talones.motivos_aut_ayudante_extra";
	private static final String FIND_BY_ID = "SELECT * FROM talones.motivos_aut_ayudante_extra WHERE idmotivo = ? ";
	/**
	 * The first value is a literal null and the other five placeholders are bound in create as
	 * nombre, estatus, idpersonal, fechamod, horamod, so this positional insert depends on the
	 * table's column order matching that sequence.
	 */
	private static final String INSERT = "INSERT INTO talones.motivos_aut_ayudante_extra VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.motivos_aut_ayudante_extra WHERE idmotivo = ? ";
  	/**
  	 * idmotivo is the sixth placeholder, so edit must bind it after the five SET values.
  	 */
  	private static final String UPDATE = "UPDATE talones.motivos_aut_ayudante_extra SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmotivo = ?";

    
	/**
	 * Guice supplies the Persistencia and the string bound under the name "Server23"; that string
	 * is what every method passes to connect.
	 */
	@Inject
    public Motivos_aut_ayudante_extraDao(Persistencia persistencia, 
            @Named("Server23")
            String server) {
                
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds whatever the most recent call on this instance wrote; getCurrentDate never changes it,
     * and edit may leave it empty.
     */
    public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated key when the driver reports one, otherwise the update count, and -1 on
	 * SQLException; for example an insert whose key comes back as 42 returns 42, while one with no
	 * keys returned returns 1.
	 */
	@Override
	public long create(Motivos_aut_ayudante_extra o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		long result = -1;
		try {
			
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			 pp.setString(i++, o.getNombre());
 pp.setInt(i++, o.getEstatus());
 pp.setInt(i++, o.getIdpersonal());
 // A null date is bound as SQL NULL; otherwise the value is rebuilt as java.sql.Date from its
 // millisecond time.
 pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()):null);
 pp.setDate(i++, o.getHoramod() != null ? new Date(o.getHoramod().getTime()):null);
                       	
			// Recorded before execution so a failing statement still appears, with its values, in
			// the log.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			result = ps.executeUpdate();
			
			// Return the generated id when the driver provides one
			rs = ps.getGeneratedKeys();
			// Overwrites the update count with the key, so callers cannot tell the two apart by
			// type alone.
			if(rs.next()) result = rs.getLong(1);
			
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
			
			// Also covers failures after a successful insert, such as reading generated keys, so a
			// stored row can still yield -1.
			result = -1;
		
		} finally {
			// Closed in reverse order of creation; rs stays null here if execution failed, so each
			// close must tolerate null.
			DBUtils.close(rs);	
			DBUtils.close(ps);		
			DBUtils.close(conn);
		}
		return result;
	}

    /**
     * Loads the current row by id first; if none exists it returns -1 without opening a second
     * connection, otherwise it rewrites all five columns and returns the affected row count.
     */
    @Override
    public int edit(Motivos_aut_ayudante_extra obj) {
    	
    	lastQuery = "";
    	// find uses its own connection and overwrites lastQuery with the select, which the update
    	// then replaces.
    	Motivos_aut_ayudante_extra before = find(obj);
    	if (before != null) {
            Motivos_aut_ayudante_extra o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int result = -1;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                 pp.setString(i++, o.getNombre());
 pp.setInt(i++, o.getEstatus());
 pp.setInt(i++, o.getIdpersonal());
 pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()):null);
 pp.setDate(i++, o.getHoramod() != null ? new Date(o.getHoramod().getTime()):null);
 pp.setInt(i++, o.getIdmotivo());
                                 
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				result = ps.executeUpdate();
				// executeUpdate returns zero or more, so after any successful update lastQuery
				// holds only the changed columns; if nothing differed it becomes an empty string
				// even though the statement ran.
				if (result >= 0) {
					lastQuery = getShortUpdate(before, o);
				}
            } catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
                result = -1;
            } finally {
            	DBUtils.close(rs);		
            	DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return result;
        }
        return -1;
    }

    /**
     * Deletes by idmotivo alone; returns the number of rows removed, 0 when no row matches, or -1
     * on error.
     */
    @Override
    public int remove(Motivos_aut_ayudante_extra o) {
    	
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int result = -1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
pp.setInt(i++, o.getIdmotivo());
            
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            result = ps.executeUpdate();
        } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(), Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
            result = -1;
        } finally {
        	DBUtils.close(rs);		
        	DBUtils.close(ps);		
            DBUtils.close(conn);
        }
        return result;
    }

    /**
     * Only the argument's idmotivo is read; the result is a fresh entity from the first matching
     * row, or null when there is no row or the query fails.
     */
    @Override
    public Motivos_aut_ayudante_extra find(Motivos_aut_ayudante_extra o) {
    	
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
pp.setInt(i++, o.getIdmotivo());
            
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            // Returning from inside the try still runs the finally block, so the connection is
            // closed on the not-found path too.
            if (!rs.next()) {
                return null;
            }
            
            o = getEntityFromRS(rs);
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
        	DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    /**
     * jb.toString() supplies the joined select; a null jb yields an empty list without connecting,
     * and any exception, including one thrown while mapping joins, yields null.
     */
    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) return new ArrayList<ModelMap>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int i = 1;
		
		try {
			// Three shapes: no builder runs the bare join query; a non-empty value list adds "
			// WHERE " before the criteria; otherwise the criteria text is appended as is and must
			// carry its own leading spacing.
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			
			if(cb != null) {
				if(cb.getValuesList() != null) {
					// Values bind to placeholders in list order starting at 1, so the criteria
					// text must place its markers in the same order.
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
				// A new iterator is taken for each row so every row walks the join chain from its
				// first entry.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
					list.add(mm);
				}                
			}

		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
			list = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
    
    /**
     * Same three query shapes as the join version, built on FIND_BY_BASE and mapped with
     * getEntityFromRS; an SQLException returns null instead of a partial list.
     */
    @Override
    public List<Motivos_aut_ayudante_extra> findBy (CriteriaBuilder cb) {
    	
        lastQuery = "";
        Motivos_aut_ayudante_extra o = null;
        List<Motivos_aut_ayudante_extra> list = new ArrayList<Motivos_aut_ayudante_extra>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i = 1;
        
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            if(cb != null) {
			if(cb.getValuesList() != null) {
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
            
        } catch (SQLException ex) {
             LoggerUtils.printLog(getClass(), Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
        	DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return list;
    }

    /**
     * A null builder selects the base query with no criteria, so this returns every row.
     */
    @Override
	public List<Motivos_aut_ayudante_extra> findAll() {
		return findBy(null);
	}
 
    /**
     * query is the caller's base statement, with criteria appended as in findBy; returns the first
     * column of the first row, 0 when no row comes back, or -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {        	    
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            if(cb != null) {
			if(cb.getValuesList() != null) {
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


        }catch (SQLException ex) {
        	 LoggerUtils.printLog(getClass(), Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
        	DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    /**
     * Counts rows matching the criteria against the table's own count query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Counts all rows by passing no criteria.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for its current timestamp and returns it as a java.util.Date; null when no
     * row is returned or the query fails, with the error logged against this query text.
     */
    @Override
	public java.util.Date getCurrentDate() {
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String qry = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(qry);
			rs = ps.executeQuery();
            
            if (!rs.next()) {
                return null;
            }
            
            java.util.Date o = rs.getTimestamp(1);
            
            return o;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE,  ex, qry, Thread.currentThread().getStackTrace());
        } finally {
        	DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
	}

    /**
     * Reads the row under the cursor by plain column name, so the caller must have advanced rs;
     * getInt turns SQL NULL into 0 while getDate returns null.
     */
    @Override
    public Motivos_aut_ayudante_extra getEntityFromRS(ResultSet rs) throws SQLException {
        
        Motivos_aut_ayudante_extra o = null;
        
        if(rs != null) {
            o = new Motivos_aut_ayudante_extra();
            
                o.setIdmotivo(rs.getInt("idmotivo"));
            
                o.setNombre(rs.getString("nombre"));
            
                o.setEstatus(rs.getInt("estatus"));
            
                o.setIdpersonal(rs.getInt("idpersonal"));
            
                o.setFechamod(rs.getDate("fechamod"));
            
                o.setHoramod(rs.getDate("horamod"));
                        
        }
       
        return o;
    }
    
    /**
     * Fills one entity from columns qualified by alias, then hands the same cursor and iterator to
     * the next join's dao, which returns the map this entity is added to. When called by another
     * dao, actual supplies the alias; on the first call the alias comes from the iterator's first
     * join. With joins A for this dao and B, the first call reads A.idmotivo and the other
     * columns, then B's dao builds the map and A's entity is added under "A".
     */
    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		
		ModelMap mc = null;    
		Motivos_aut_ayudante_extra o = null;
		
		if(rs != null && join != null) {
			String alias = null;
			
			if(actual != null) {
				alias = actual.getAlias();
			} else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			
			
			o = new Motivos_aut_ayudante_extra();
			

			       
                o.setIdmotivo(rs.getInt(alias+".idmotivo"));
            	// index grows by one per column read and is handed on to the next dao, although
            	// columns here are read by name, not by position.
            	index++;
            
                o.setNombre(rs.getString(alias+".nombre"));
            	index++;
            
                o.setEstatus(rs.getInt(alias+".estatus"));
            	index++;
            
                o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            	index++;
            
                o.setFechamod(rs.getDate(alias+".fechamod"));
            	index++;
            
                o.setHoramod(rs.getDate(alias+".horamod"));
            	index++;
            



			// Delegate the next join in the chain to its own dao
			if(join.hasNext()) {            	
            	Join j = join.next();
            	if(j.getDao() == null) {
            		// In findBy with joins this exception is caught and the whole result becomes
            		// null.
            		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            	}
            	// The dao class stored in the join is instantiated through the injector, so it
            	// needs a binding the container can build.
            	GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            	mc = dao.getMapFromRS(rs, index, join, j);
            } else {
            	mc = new ModelMap(new HashMap<String,Object>());	
            }
            
			mc.addModel(alias, o);
            
        }
        return mc;
	}
    
    /**
     * Produces a log rendering that lists only the columns whose values differ, with after's
     * values and after's id in the WHERE clause; for example, with only nombre changing from "A"
     * to "B", the statement sets nombre alone.
     */
    private String getShortUpdate(Motivos_aut_ayudante_extra before, Motivos_aut_ayudante_extra after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.motivos_aut_ayudante_extra SET ";
		
		// In edit, before was loaded by after's idmotivo, so this branch normally does not fire.
		if (before.getIdmotivo() != after.getIdmotivo()) {
			temp += "idmotivo = ?, ";
			lista.add(after.getIdmotivo());
		}
		if (!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs, including a new null; the
		// else-if covers a null old date with a new value. Two nulls are the same reference and
		// are skipped.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		
		
		// Matching the bare prefix means no column changed; otherwise the trailing ", " is cut
		// before the WHERE clause is added.
		if(!temp.equals("UPDATE talones.motivos_aut_ayudante_extra SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idmotivo = ?";
			lista.add(after.getIdmotivo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}		
	}
        
/**
 * Set once in the constructor and passed to connect on every call.
 */
protected Persistencia persistencia;
	protected String server;
	/**
	 * Shared by all methods of the instance, so its value reflects whichever call wrote it last.
	 */
	protected String lastQuery = "";	
  
}
