/*
 * Reads and writes rows of the rutaslogisticas.tipo_unidad table over JDBC. Each operation opens a
 * connection through the injected Persistencia for the configured server, runs one prepared
 * statement, and closes the result set, statement and connection in a finally block. Most
 * operations clear lastQuery, then store the SQL with its parameters filled in, so the logger gets
 * it on failure and callers can read it afterwards. Errors are logged and reported as -1 or null
 * rather than thrown. edit calls find before updating, and getMapFromRS passes one Join iterator
 * along a chain of DAOs to build joined rows.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Tipo_unidad;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Tipo_unidadDao implements GenericDao<Tipo_unidad>{
	
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by every method: concurrent calls on one instance overwrite each
     * other's value, and an empty string means no statement has been recorded since the last
     * reset.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT		= "SELECT COUNT(*) FROM rutaslogisticas.tipo_unidad";
    private static final String FIND_BY_BASE	= "SELECT * FROM rutaslogisticas.tipo_unidad";
    private static final String FIND_BY_ID	= "SELECT * FROM rutaslogisticas.tipo_unidad WHERE idtipo_unidad = ? ";
    /**
     * The leading null lets the database assign idtipo_unidad; the four placeholders are bound in
     * create as nombre, idPersonal, fechaMod, horaMod, in that order.
     */
    private static final String INSERT		= "INSERT INTO rutaslogisticas.tipo_unidad VALUES (null,?,?,?,?)";
    private static final String DELETE		= "DELETE FROM rutaslogisticas.tipo_unidad WHERE idtipo_unidad = ? ";
    /**
     * Parameter order must stay in step with edit, which binds the four data columns first and the
     * id last for the WHERE clause.
     */
    private static final String UPDATE 		= "UPDATE rutaslogisticas.tipo_unidad SET nombre = ?, idPersonal = ?, fechaMod = ?, horaMod = ? WHERE idtipo_unidad = ?";

    /**
     * Guice injects the persistence helper and the server name bound as "Server23"; every method
     * passes that name to persistencia.connect.
     */
    @Inject
    public Tipo_unidadDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
    	this.server = server;
    }

    public String getLastQuery() {
    	return lastQuery;
    }

    /**
     * Returns the generated id when the driver reports one; otherwise it returns executeUpdate's
     * row count, usually 1. It returns -1 after a logged SQLException.
     */
    @Override
    public long create(Tipo_unidad o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;            
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdPersonal());
            // A null date or time is bound as SQL NULL; otherwise the java.util value is converted
            // through its epoch milliseconds.
            pp.setDate(i++, o.getFechaMod() != null ? new java.sql.Date(o.getFechaMod().getTime()) : null);
            pp.setTime(i++, o.getHoraMod()!= null ? new java.sql.Time(o.getHoraMod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced only if a generated key row
            // comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();                
            if(rs.next()) {
            	key = rs.getLong(1);
            }
			return key;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 without touching the table when find sees no row with this id, and also after a
     * logged SQLException. find opens and closes its own connection before this one is opened.
     */
    @Override
    public int edit(Tipo_unidad obj) {
    	lastQuery = "";
		Tipo_unidad original = this.find(obj);
		if(original != null) {
	        Tipo_unidad o = obj;
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = persistencia.connect(server);
	        try {
	            ps = conn.prepareStatement(UPDATE);
	            PreparedParams pp = new PreparedParams(ps);
	            
	            int i=1;
	            pp.setString(i++,o.getNombre());
	            pp.setInt(i++,o.getIdPersonal());
	            pp.setDate(i++, o.getFechaMod() != null ? new java.sql.Date(o.getFechaMod().getTime()) : null);
	            pp.setTime(i++, o.getHoraMod()!= null ? new java.sql.Time(o.getHoraMod().getTime()) : null);

	            pp.setInt(i++, o.getIdtipo_unidad());

	            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	            int key = ps.executeUpdate();
	            // After a successful update, lastQuery is replaced by getShortUpdate's diff, which
	            // is empty when no column changed. Example: stored nombre "A", new nombre "B",
	            // other fields equal, gives an UPDATE that sets only nombre, with the id in the
	            // WHERE clause.
	            if(key >= 0) {
	                lastQuery = getShortUpdate(original, o);
	            }
				return key;
	        } catch (SQLException ex) {
	        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        } finally {
	            DBUtils.close(rs);
	            DBUtils.close(ps);
	            DBUtils.close(conn);
	        }
		}
        return -1;
    }

    /**
     * Only the id of the argument is read; the result is the number of deleted rows, 0 when none
     * match, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Tipo_unidad o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i=1;
            pp.setInt(i++, o.getIdtipo_unidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
			return key;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * The argument supplies only its id. The result is a new object built from the first matching
     * row, or null when no row matches or the query fails.
     */
    @Override
    public Tipo_unidad find(Tipo_unidad o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i=1;
            pp.setInt(i++, o.getIdtipo_unidad());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()) {
                o = getEntityFromRS(rs);
				return o;
            }
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null JoinBuilder returns an empty list before any connection is opened. Any exception, not
     * only SQLException, is logged and gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	if(jb == null) {
    		return new ArrayList<>();
    	}
    	lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no bound values, the criteria text is appended directly after the join SQL.
            // With values, " WHERE " is inserted between them.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if((cb.getValuesList() == null || cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
	            if(cb.getValuesList() != null) {
	                // Values are bound positionally from 1 in list order, so they must match the
	                // placeholder order in getPreparedCriteria.
	                for(Object value : cb.getValuesList()) {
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
            while(rs.next()) {
				// Each row gets a fresh iterator over the join list. getMapFromRS takes the first
				// join as this table's alias and hands the rest to the joined DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
					list.add(mm);
				}
		    }
			return list;
        } catch (Exception ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
	}

    /**
     * Same criteria handling as the join variant, but over a plain SELECT * of this table. Each
     * row is mapped with getEntityFromRS; the method returns null after a logged SQLException.
     */
    @Override
    public List<Tipo_unidad> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Tipo_unidad o = null;
        List<Tipo_unidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if((cb.getValuesList() == null || cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
	            if(cb.getValuesList() != null) {
	                for(Object value : cb.getValuesList()) {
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
            while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null) {
					list.add(o);
				}
		    }
			return list;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
		
	}
	
    /**
     * Null criteria select every row with no WHERE clause.
     */
    @Override
	public List<Tipo_unidad> findAll() {
		return findBy(null);
	}

	/**
	 * The branch test is written inversely to findBy but picks the same SQL. The result is the
	 * first column of the first row, 0 if no row comes back, or -1 after a logged SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
	            if(cb.getValuesList() != null) {
	                for(Object value : cb.getValuesList()) {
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
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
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
    
    /**
     * The timestamp comes from the database server's clock, not the JVM's. lastQuery is left
     * untouched, and null is returned on error or an empty result.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()) {
			java.util.Date o = rs.getTimestamp(1);
            return o;
            }
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
	
    /**
     * Reads unqualified column names from the row the cursor is on, so the caller must already
     * have called next(). Per JDBC, SQL NULL ints come back as 0, while NULL dates and times come
     * back as null.
     */
    @Override
	public Tipo_unidad getEntityFromRS(ResultSet rs) throws SQLException {
		Tipo_unidad o = null;
		if(rs != null) {
            o = new Tipo_unidad();
            o.setIdtipo_unidad(rs.getInt("idtipo_unidad"));
            o.setNombre(rs.getString("nombre"));
            o.setIdPersonal(rs.getInt("idPersonal"));
            o.setFechaMod(rs.getDate("fechaMod"));
            o.setHoraMod(rs.getTime("horaMod"));
		    return o;
		}
		return null;
	}
    
    /**
     * When actual is given, this call is a link in a join chain and uses that join's alias;
     * otherwise it takes the next join from the iterator. Columns are read by "alias.column"
     * labels. index only counts the five columns and is passed on to the next DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    	ModelMap mc = null;
    	Tipo_unidad o = null;
    	if(rs != null && join != null) {
    		String alias = null;
    		if(actual != null) {
    			alias = actual.getAlias();
    		} else if(join.hasNext()) {    			
    			Join j = join.next();
    			alias = j.getAlias();
    		}

            o = new Tipo_unidad();
    		o.setIdtipo_unidad(rs.getInt(alias + ".idtipo_unidad"));
    		index++;
    		o.setNombre(rs.getString(alias + ".nombre"));
    		index++;
    		o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
    		index++;
    		o.setFechaMod(rs.getDate(alias + ".fechaMod"));
    		index++;
    		o.setHoraMod(rs.getTime(alias + ".horaMod"));
    		index++;
    		
		    // If joins remain, the next join's DAO is created by the injector and called
		    // recursively on the same row and iterator. The last DAO in the chain creates the
		    // ModelMap, and each level adds its model as the calls return. Example: joins [t, p]
		    // means this DAO reads t.*, p's DAO reads p.* and creates the map, then "t" is added.
		    if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("rawtypes")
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
     * Builds, without executing, a rendered UPDATE that lists only the columns whose values
     * differ; before.getNombre() must be non-null because equals is called on it.
     */
    private String getShortUpdate(Tipo_unidad before, Tipo_unidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.tipo_unidad SET ";
                    
                    if(before.getIdtipo_unidad() != after.getIdtipo_unidad()) {
                        temp += "idtipo_unidad = ?, ";
                        lista.add(after.getIdtipo_unidad());
                    }
                    if(!before.getNombre().equals(after.getNombre())) {
                        temp += "nombre = ?, ";
                        lista.add(after.getNombre());
                    }
                    if(before.getIdPersonal() != after.getIdPersonal()) {
                        temp += "idPersonal = ?, ";
                        lista.add(after.getIdPersonal());
                    }
                    // A column counts as changed when before is non-null and not equal to after,
                    // or when exactly one side is null. Example: before null and after set fails
                    // the first test and passes the second; both null counts as unchanged.
                    if(before.getFechaMod() != null && !before.getFechaMod().equals(after.getFechaMod())) {
                        temp += "fechaMod = ?, ";
                        lista.add(after.getFechaMod());
                    } else if(before.getFechaMod() != after.getFechaMod() && (before.getFechaMod() == null || after.getFechaMod() == null)) {
                        temp += "fechaMod = ?, ";
                        lista.add(after.getFechaMod());
                    }
                    if(before.getHoraMod() != null && !before.getHoraMod().equals(after.getHoraMod())) {
                        temp += "horaMod = ?, ";
                        lista.add(after.getHoraMod());
                    } else if(before.getHoraMod() != after.getHoraMod() && (before.getHoraMod() == null || after.getHoraMod() == null)) {
                        temp += "horaMod = ?, ";
                        lista.add(after.getHoraMod());
                    }
                
                    // An untouched prefix means nothing differed, and "" is returned. Otherwise
                    // the trailing ", " is cut, turning "SET nombre = ?, " into "SET nombre = ?",
                    // and the new id is appended as the WHERE value.
                    if(!temp.equals("UPDATE rutaslogisticas.tipo_unidad SET ")) {
                        temp = temp.substring(0, temp.length() - 2);
                        temp += " WHERE idtipo_unidad = ?";
                        lista.add(after.getIdtipo_unidad());
                    } else {
                        return "";
                    }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }      
    
}
