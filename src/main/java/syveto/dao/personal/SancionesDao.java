/*
 * Reads and writes rows of the personal.sanciones table as Sanciones objects over plain JDBC. Each
 * public method opens its own connection through persistencia.connect(server), binds parameters
 * positionally, and closes the result set, statement and connection in a finally block. Before
 * executing, each method except getCurrentDate stores a readable copy of its SQL, with the values
 * filled in, in lastQuery, so a failure can be logged with that text. SQL errors are logged and
 * turned into -1 or null instead of being thrown. edit calls find first and, after the update,
 * replaces lastQuery with an UPDATE that lists only the changed columns. getMapFromRS walks a join
 * list across other DAOs to build one ModelMap per row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Sanciones;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class SancionesDao implements GenericDao<Sanciones>{

	/**
	 * Source of connections, looked up by the server name on every call.
	 */
	protected Persistencia persistencia;
	/**
	 * Injected from the binding named "Server13" and passed to persistencia.connect in every
	 * method.
	 */
	protected String server;
    /**
     * Instance state shared by all methods and overwritten by each call, so it only reflects the
     * most recent call on this instance. getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.sanciones";
    private final static String FIND_BY_BASE = "SELECT * FROM personal.sanciones";
    private final static String FIND_BY_ID = "SELECT * FROM personal.sanciones WHERE idsancion = ? ";
    /**
     * Has no column list, so the values map to the table's columns in declared order. The first
     * value is null for idsancion, and the generated key is read back after the insert.
     */
    private final static String INSERT = "INSERT INTO personal.sanciones VALUES (null,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM personal.sanciones WHERE idsancion = ? ";
	/**
	 * idsancion is the seventh and last placeholder, bound after the six data columns in this same
	 * order.
	 */
	private final static String UPDATE = "UPDATE personal.sanciones SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, descripcion = ? WHERE idsancion = ?";
    
	@Inject
	public SancionesDao(Persistencia persistencia, @Named("Server13") String serverName){
		this.persistencia = persistencia;
		this.server = serverName;
	}

	public String getLastQuery(){
		return lastQuery;
	}
	
	/**
	 * Returns the generated key when the driver reports one. Otherwise it returns the
	 * executeUpdate row count, and -1 on SQLException. For example, an insert whose key is 15
	 * returns 15, while the same insert with no key result returns 1.
	 */
	public long create(Sanciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            pp = new PreparedParams(ps); 
            int i = 1;
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// Converts java.util.Date to java.sql.Date through epoch milliseconds, and a null
			// field is bound as SQL NULL. The time field on the next line follows the same rule.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setString(i++, o.getDescripcion());
			// Set before execution so that the catch block logs the statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
               key = rs.getLong(1);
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

	/**
	 * Returns -1 without touching the table when no row has obj's idsancion, or on SQLException.
	 * Otherwise it returns the number of updated rows.
	 */
	public int edit(Sanciones obj) {
		lastQuery = "";
        // The stored row is kept as the "before" side of the diff that getShortUpdate builds. find
        // also resets lastQuery, which is why lastQuery is set again below.
        Sanciones original = find(obj);
        if(original != null){
        	 Sanciones o = obj; 
        	 PreparedStatement ps = null;
             ResultSet rs = null;
             PreparedParams pp = null;
             Connection conn = persistencia.connect(server);
             try {
                 ps = conn.prepareStatement(UPDATE);
                 pp = new PreparedParams(ps);     
                 int i = 1;
      			pp.setString(i++, o.getNombre());
      			pp.setInt(i++, o.getEstatus());
      			pp.setInt(i++, o.getIdpersonal());
      			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
      			pp.setString(i++, o.getDescripcion());
      			pp.setInt(i++, o.getIdsancion());
      			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                 int key  = ps.executeUpdate();
                 // A successful DML row count is zero or more, so on success lastQuery is replaced
                 // by the changed-columns UPDATE. It becomes "" when no field differs.
                 if(key >= 0){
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
        }else{
        	return -1;
        }
	}
	
	/**
	 * Only o's idsancion is read. Returns the number of deleted rows, which is 0 when the id
	 * matches nothing, or -1 on SQLException.
	 */
	public int remove(Sanciones o){
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp = null;
        Connection conn = persistencia.connect(server);
        try {
        	ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsancion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key  = ps.executeUpdate();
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
	 * Only o's idsancion is used as the key. Returns a newly built entity, not o itself, and null
	 * when no row matches or on SQLException.
	 */
	public Sanciones find(Sanciones o){
	   lastQuery = "";
       PreparedStatement ps = null;
       ResultSet rs = null;
       PreparedParams pp = null;
       Connection conn = persistencia.connect(server);
       try {
       	  ps = conn.prepareStatement(FIND_BY_ID);
          pp = new PreparedParams(ps);
          int i = 1;
          pp.setInt(i++, o.getIdsancion());
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
          rs = ps.executeQuery();
          if(rs.next()){
           	 o = getEntityFromRS(rs);
           	 return o;
          }else{
          	 return null;
          }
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
	 * jb.toString() supplies the SELECT and its joins, and the criteria text is appended directly.
	 * " WHERE " is inserted only when cb has bound values. Returns an empty list when jb is null,
	 * and null on any exception, including reflection errors raised while mapping rows.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order, so they must match the order of the
					// placeholders in getPreparedCriteria().
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a new iterator over the join list, starting at index 1 with no
				// current join, so mapping always starts from the first join's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * A null cb selects every row. Otherwise the criteria are appended to FIND_BY_BASE the same
	 * way as in the join variant. Returns null on SQLException.
	 */
	public List<Sanciones> findBy(CriteriaBuilder cb){
		lastQuery = "";
       Sanciones o = null;
       List<Sanciones> list = new ArrayList<Sanciones>();
       PreparedStatement ps = null;
       ResultSet rs = null;
       Connection conn = persistencia.connect(server);
       try {
           if(cb == null){
        	   ps = conn.prepareStatement(FIND_BY_BASE);
           }else{
        	   if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
        		   ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());   
        	   }else{ 
        		   ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        	   }
           }
           int i = 1;
           if(cb != null){
	           if(cb.getValuesList() != null){
	        	   for(Object value : cb.getValuesList()){
	        		   ps.setObject(i++, value);
	        	   }
	        	   lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
	           }else{
	        	   lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
	           }
           }else{
        	   lastQuery = FIND_BY_BASE;
           }
           rs = ps.executeQuery(); 
           while(rs.next()) {
           	o = getEntityFromRS(rs); 
           	if(o!=null){ 
           		list.add(o);
           	}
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
   
	/**
	 * Same as findBy with no criteria, so it returns every row, or null on error.
	 */
	public List<Sanciones> findAll(){
       return findBy(null);
   }
   
	/**
	 * query supplies the SELECT prefix and cb supplies the optional filter. Returns the first
	 * column of the first row, 0 if there is no row, or -1 on SQLException. For example, GET_COUNT
	 * with one bound value runs "SELECT COUNT(*) FROM personal.sanciones WHERE <criteria>".
	 */
	public int getCount(CriteriaBuilder cb, String query){
       lastQuery = ""; 
       PreparedStatement ps = null;
       ResultSet rs = null;
       int rows = 0;
       Connection conn = persistencia.connect(server);
       try {
           if(cb == null){
        	   ps = conn.prepareStatement(query);
           }else{
        	   if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
        		   ps = conn.prepareStatement(query + cb.getPreparedCriteria());   
        	   }else{ 
        		   ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        	   }
           }
           int i = 1; 
           if(cb != null){
	           if(cb.getValuesList() != null){
	        	   for(Object value : cb.getValuesList()){
	        		   ps.setObject(i++, value);
	        	   }
	        	   lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
	           }else{
	        	   lastQuery = query + cb.getPreparedCriteria();
	           }
           }else{
        	   lastQuery = query;
           }
           rs = ps.executeQuery();
           if(rs.next()) {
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
	
    /**
     * Counts through GET_COUNT, filtered by cb when it is given.
     */
    public int getCount(CriteriaBuilder cb) {
    	return getCount(cb,GET_COUNT);
    }

    public int getCount() {
    	return getCount(null);
   }

    /**
     * Reads the database server's CURRENT_TIMESTAMP, so the result follows the database clock
     * rather than the JVM clock. Returns null if there is no row or on SQLException.
     */
    public java.util.Date getCurrentDate() {
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    String query = "SELECT CURRENT_TIMESTAMP";
	    try { 
	        ps = conn.prepareStatement(query);
	        rs = ps.executeQuery();
	        if(rs.next()){
	        	 java.util.Date o = rs.getTimestamp(1);
	        	 return o;
	        }else{
	        	return null;
	        }
	    } catch (SQLException ex) { 
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
	        return null;
	    } finally {
	        DBUtils.close(ps);
	        DBUtils.close(rs); 
	        DBUtils.close(conn);
	    }
	}
    
	/**
	 * Reads columns by unqualified name, so it fits the result of "SELECT *" on this table. A null
	 * result set gives null.
	 */
	public Sanciones getEntityFromRS(ResultSet rs) throws SQLException{
		Sanciones o = null;
		if(rs != null){
			o = new Sanciones();
			o.setIdsancion(rs.getInt("idsancion"));
			o.setNombre(rs.getString("nombre"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setDescripcion(rs.getString("descripcion"));
			return o;
		}else{
			return null;
		}
	}
	
	
	/**
	 * Maps one row of a join query, where every column is read as alias.column. The alias comes
	 * from actual when it is given, otherwise from the next join in the iterator. If more joins
	 * remain, the next join's DAO is fetched from the injector and called with the same iterator.
	 * That call builds the map further down the chain, and this model is added to it afterwards.
	 * Only the last join creates the ModelMap.
	 */
	public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Sanciones o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual !=null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Sanciones();
			o.setIdsancion(rs.getInt(alias+".idsancion"));
			// index moves by one per column, seven in all, and is only passed on to the next DAO,
			// because reads here are by label. For example, index 1 reaches 8 for the next join.
			index++;
			o.setNombre(rs.getString(alias+".nombre"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			o.setDescripcion(rs.getString(alias+".descripcion"));
			index++;
			if(join.hasNext()){
				Join j  =	join.next();
				if(j.getDao() != null){
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else{
					// Every join after the first must name a DAO class, because its columns can
					// only be mapped through that DAO's getMapFromRS.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}else{
				mc = new ModelMap(new HashMap<String,Object>());
			}
			mc.addModel(alias,o);
		}
		return mc;
	}
	
	/**
	 * Compares before and after field by field and lists only the columns whose values differ,
	 * with the after values as parameters. It ends with WHERE idsancion set to after's id. For
	 * example, if only nombre changes to "B" on id 5, the result is "UPDATE personal.sanciones SET
	 * nombre = ? WHERE idsancion = ?", rendered with B and 5. Returns "" when nothing differs.
	 */
	private String getShortUpdate(Sanciones before, Sanciones after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.sanciones SET "; 
		
			if(before.getIdsancion() != after.getIdsancion()){
	            temp = temp + "idsancion = ?, ";
	            lista.add(Integer.valueOf(after.getIdsancion()));
          } 
			if(!before.getNombre().equals(after.getNombre())){
	            temp = temp + "nombre = ?, ";
	            lista.add(after.getNombre());
          } 
			if(before.getEstatus() != after.getEstatus()){
	            temp = temp + "estatus = ?, ";
	            lista.add(Integer.valueOf(after.getEstatus()));
          } 
			if(before.getIdpersonal() != after.getIdpersonal()){
	            temp = temp + "idpersonal = ?, ";
	            lista.add(Integer.valueOf(after.getIdpersonal()));
          } 
			// The first branch covers a non-null before that differs from after. The else-if
			// covers a null before with a non-null after, because two nulls are the same reference
			// and are skipped. horamod below uses the same two-step check.
			if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
	            temp = temp + "fechamod = ?, ";
	            lista.add(after.getFechamod());
          } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
	            temp = temp + "fechamod = ?, ";
	            lista.add(after.getFechamod());
          } 
			if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
	            temp = temp + "horamod = ?, ";
	            lista.add(after.getHoramod());
          } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
	            temp = temp + "horamod = ?, ";
	            lista.add(after.getHoramod());
          } 
			if(!before.getDescripcion().equals(after.getDescripcion())){
	            temp = temp + "descripcion = ?, ";
	            lista.add(after.getDescripcion());
          } 
        // The text still equals the prefix only when no column was added. Otherwise the trailing
        // ", " left by the last column is cut off before the WHERE clause is added.
        if(!temp.equals("UPDATE personal.sanciones SET ")){
        	temp = temp.substring(0, temp.length()-2);
        	temp = temp + " WHERE idsancion = ?";
        	lista.add(Integer.valueOf(after.getIdsancion()));
        	return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
		return "";
		
	}

}
