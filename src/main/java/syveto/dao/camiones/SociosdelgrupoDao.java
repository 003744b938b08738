/*
 * Maps rows of camiones.sociosdelgrupo to Sociosdelgrupo objects and back through JDBC. A row is
 * selected by its three integer columns idsociogrupo, idgrupo and clave_socio together. Each
 * database method opens its own connection from the injected Persistencia for the named server. It
 * binds values in that same column order and closes statement, result set and connection in a
 * finally block. Most methods also store a readable copy of their SQL, with values filled in, in
 * lastQuery; getLastQuery returns it and the error log receives it. getMapFromRS lets this DAO
 * take one link in a chain of joined DAOs that together fill a single ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Sociosdelgrupo;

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

public class SociosdelgrupoDao implements GenericDao<Sociosdelgrupo>{

    protected Persistencia persistencia;
	protected String server;
	/**
	 * Each call on this instance overwrites this field, so it holds the SQL of whichever call ran
	 * last; it starts empty and is reset to "" at the start of every method except getCurrentDate.
	 */
	protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones"
    					 + ".sociosdelgrupo";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones"
    					 + ".sociosdelgrupo";
    /**
     * The placeholders follow the same order (idsociogrupo, idgrupo, clave_socio) as every
     * pp.setInt sequence below, so the binding order must not change independently of this text.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE 
    					 + " WHERE idsociogrupo = ? AND idgrupo = ? AND clave_socio = ? ";
    /**
     * No column list is given, so the three values bind by the table's column position and must
     * match its column order.
     */
    private static final String INSERT = "INSERT INTO camiones"
    					 + ".sociosdelgrupo VALUES "
						 + "(?,?,?)";
    private static final String DELETE = "DELETE FROM camiones"
						 + ".sociosdelgrupo WHERE idsociogrupo = ? AND idgrupo = ? AND clave_socio = ? ";
	/**
	 * The three placeholders sit only in the WHERE clause, so the values bound in edit select the
	 * row rather than supply new values.
	 */
	private static final String UPDATE = "UPDATE camiones"
						 + ".sociosdelgrupo SET idsociogrupo = idsociogrupo "
						 + " WHERE idsociogrupo = ? AND idgrupo = ? AND clave_socio = ?";
    
    /**
     * Guice supplies both arguments; the server string is the one bound under the name "Server13",
     * and every method passes it to persistencia.connect.
     */
    @Inject
	public SociosdelgrupoDao(Persistencia persistencia, @Named ("Server13") String server){
        this.persistencia = persistencia;
		this.server = server;
    }

    public String getLastQuery(){
		return lastQuery;
	}
    
    /**
     * Returns the row count reported by executeUpdate as a long, or -1 when the insert throws an
     * SQLException, which is logged rather than rethrown.
     */
    @Override
    public long create (Sociosdelgrupo o){
    	
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            
            pp.setInt(i++, o.getIdsociogrupo());
            pp.setInt(i++, o.getIdgrupo());
            pp.setInt(i++, o.getClave_socio());
            
            // lastQuery is filled before execution so that a failing insert is logged with its
            // full SQL.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();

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
    
    /**
     * find runs first with the same three keys and overwrites lastQuery; when no row matches, edit
     * returns -1 without opening a second connection.
     */
    @Override
    public int edit(Sociosdelgrupo obj){
    	
    	lastQuery = "";
    	Sociosdelgrupo original = find(obj);
        if (original != null) {
            Sociosdelgrupo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                
                pp.setInt(i++, o.getIdsociogrupo());
                pp.setInt(i++, o.getIdgrupo());
                pp.setInt(i++, o.getClave_socio());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // executeUpdate reports a non-negative count on success, so after any successful
                // run lastQuery is replaced by the column-by-column text from getShortUpdate,
                // which is "" when no field differs between original and obj.
                if (key >= 0) {
                	lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }
    
    /**
     * Returns the number of rows deleted, which is 0 when no row carries all three keys, or -1
     * after a logged SQLException.
     */
    @Override
    public int remove(Sociosdelgrupo o){
    	
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsociogrupo());
            pp.setInt(i++, o.getIdgrupo());
            pp.setInt(i++, o.getClave_socio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            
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

    /**
     * The parameter is reassigned, so the caller's object is never modified. The result is a new
     * object built from the first matching row, or null when there is no row or the query fails.
     */
    @Override
    public Sociosdelgrupo find(Sociosdelgrupo o) {
    	
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsociogrupo());
            pp.setInt(i++, o.getIdgrupo());
            pp.setInt(i++, o.getClave_socio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With a null JoinBuilder nothing is queried and an empty list is returned. jb.toString() is
     * the base SELECT, and " WHERE " is inserted only when the criteria carry at least one value.
     * Otherwise the criteria text is appended as it stands. Any Exception, including the
     * RuntimeException from getMapFromRS, is logged and turns the result into null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	
    	if (jb == null) return new ArrayList<>();
    	
    	lastQuery = "";
    	ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE "
                		+ cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()
                		+ cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind positionally from 1 in list order, so they must line up with the
                    // placeholders in the prepared criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() 
                    		+ " WHERE "
                    		+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() 
                    		+ cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            while (rs.next()){
                // Each row gets a fresh iterator over the join list, starting column index 1 and
                // no current join. This way the first DAO in the chain takes the first join's
                // alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(!(mm == null)){
                    list.add(mm);
                }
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

    /**
     * Follows the same SQL-building rules as the join variant, using FIND_BY_BASE. It returns an
     * empty list when no rows match and null after a logged SQLException.
     */
    @Override
    public List<Sociosdelgrupo> findBy(CriteriaBuilder cb) {
    	
    	lastQuery = "";
        Sociosdelgrupo o = null;
        List<Sociosdelgrupo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
            	if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "  + cb.getPreparedCriteria());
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
                    lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Sociosdelgrupo> findAll() {
        // A null builder makes findBy run FIND_BY_BASE unfiltered, so every row of the table is
        // read into memory.
        return findBy(null);
    }

    /**
     * Reads the first column of the first row as the count. It returns 0 when the query yields no
     * row and -1 after a logged SQLException. For example, getCount(null, GET_COUNT) runs the
     * plain COUNT(*) over the whole table.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses GET_COUNT as the base query, so the criteria filter camiones.sociosdelgrupo.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for its own clock rather than using the JVM's, and returns the Timestamp
     * as a Date. It returns null when no row comes back or on error, and it never touches
     * lastQuery.
     */
    @Override
	public Date getCurrentDate() {

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
    
    @Override
    public Sociosdelgrupo getEntityFromRS(ResultSet rs) throws SQLException {
        Sociosdelgrupo o = null;
        if (rs != null) {
            o = new Sociosdelgrupo();
            
            o.setIdsociogrupo(rs.getInt("idsociogrupo"));
            o.setIdgrupo(rs.getInt("idgrupo"));
            o.setClave_socio(rs.getInt("clave_socio"));
            
            return o;
        }
        return null;
    }
    
    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Sociosdelgrupo o = null;
		if ((rs != null) && (join != null)) {
			String alias = null;
    		// A DAO further down a chain receives its Join as actual. The first DAO has none, so
    		// it consumes the next join from the iterator as its own alias.
    		if (actual != null) alias = actual.getAlias();
    		else if (join.hasNext()) {
    			Join j = join.next();
                alias = j.getAlias();
    		}
    		
			o = new Sociosdelgrupo();
			
                // Columns are read by qualified name, so alias "s" reads "s.idsociogrupo". index
                // only counts the three columns consumed and is passed on to the next DAO.
                o.setIdsociogrupo(rs.getInt(alias + ".idsociogrupo"))
;
                index++;
            
                o.setIdgrupo(rs.getInt(alias + ".idgrupo"))
;
                index++;
            
                o.setClave_socio(rs.getInt(alias + ".clave_socio"))
;
                index++;
            					
			
			// When more joins remain, the next Join's DAO class is looked up through the injector
			// and continues with the same iterator. The map it returns is the one this DAO adds
			// its model to.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				// Only the last DAO in the chain creates the map; every earlier DAO adds its model
				// on the way back.
				mc = new ModelMap(new HashMap<>());
			}

            mc.addModel(alias, o);
			
		}
		return mc;
	}
    
    /**
     * Builds a readable UPDATE listing only the columns whose values differ, with the WHERE clause
     * taking the after values. For example, before (1,2,3) and after (1,5,3) give "SET idgrupo =
     * ?" bound to 5, then WHERE values 1, 5, 3.
     */
    private String getShortUpdate(Sociosdelgrupo before, Sociosdelgrupo after) throws SQLException {

    	ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.sociosdelgrupo SET ";
    
        if(before.getIdsociogrupo()!=(after.getIdsociogrupo())) {
            temp = temp + "idsociogrupo = ?, ";
            lista.add(after.getIdsociogrupo());
        }
        
        if(before.getIdgrupo()!=(after.getIdgrupo())) {
            temp = temp + "idgrupo = ?, ";
            lista.add(after.getIdgrupo());
        }
        
        if(before.getClave_socio()!=(after.getClave_socio())) {
            temp = temp + "clave_socio = ?, ";
            lista.add(after.getClave_socio());
        }
        
        // An unchanged prefix means no column differed, so an empty string is returned instead of
        // a statement with an empty SET list.
        if (temp.equals("UPDATE camiones.sociosdelgrupo SET ")) return "";
        
        // Drops the trailing ", " left by the last appended assignment.
        temp = temp.substring(0, temp.length()-2);
        
        temp += " WHERE idsociogrupo = ? AND idgrupo = ? AND clave_socio = ?";
        
    	lista.add(after.getIdsociogrupo());
    	lista.add(after.getIdgrupo());
    	lista.add(after.getClave_socio());
        
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

    



}
