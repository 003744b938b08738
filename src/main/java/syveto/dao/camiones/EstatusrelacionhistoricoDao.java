/*
 * Data access for the camiones.estatusrelacionhistorico table, whose rows are keyed by five
 * columns (numerorelacion, fecha, hora, idoficina, idgasolinera) and carry idestatus and
 * idpersonal as data. Each public operation opens its own connection through Persistencia for the
 * injected server name, binds values with PreparedParams or setObject, and closes the result set,
 * statement and connection in a finally block. SQL failures are logged together with the rendered
 * statement and turned into -1 or null rather than thrown. Most methods first reset and then
 * refill lastQuery, so a caller can read the SQL of the most recent call from getLastQuery.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Estatusrelacionhistorico;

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

public class EstatusrelacionhistoricoDao implements GenericDao<Estatusrelacionhistorico> {

    /**
     * Source of connections; every method calls connect with the server name below and closes the
     * returned connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name Server13 and passed unchanged to every connect call.
     */
    protected String server;
    /**
     * Text of the SQL most recently run by this instance, with parameters filled in; shared by all
     * methods, so concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery="";

    @Inject
    public EstatusrelacionhistoricoDao(Persistencia persistencia,
    @Named(value="Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
    	return lastQuery;
    }
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.estatusrelacionhistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.estatusrelacionhistorico";
    /**
     * Placeholders follow the key order numerorelacion, fecha, hora, idoficina, idgasolinera; find
     * and remove bind in exactly that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.estatusrelacionhistorico WHERE numerorelacion = ? AND fecha = ? AND hora = ? AND idoficina = ? AND idgasolinera = ? ";
    /**
     * Seven unnamed placeholders, so the values in create must follow the table's own column
     * order.
     */
    private static final String INSERT = "INSERT INTO camiones.estatusrelacionhistorico VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.estatusrelacionhistorico WHERE numerorelacion = ? AND fecha = ? AND hora = ? AND idoficina = ? AND idgasolinera = ? ";
    /**
     * Only idestatus and idpersonal are set, so edit cannot change any key column; the key values
     * select the row in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE camiones.estatusrelacionhistorico SET idestatus = ?, idpersonal = ? WHERE numerorelacion = ? AND fecha = ? AND hora = ? AND idoficina = ? AND idgasolinera = ?";

    @Override
    public long create(final Estatusrelacionhistorico o) { 
    	lastQuery="";
        PreparedStatement ps = null;
    	ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getNumerorelacion());
            pp.setInt(i++, o.getIdestatus());
            // java.util dates are narrowed to java.sql.Date and Time by copying the millisecond
            // value; a null date or time is bound as null.
            pp.setDate(i++, o.getFecha()!=null ?new Date(o.getFecha().getTime()): null);
            pp.setTime(i++, o.getHora()!=null ?new Time(o.getHora().getTime()): null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdgasolinera());         
            // The rendered statement is stored before execution so the failure log below can
            // include it.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();     
            return key;
        } catch (SQLException ex ) {        	       	
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        	return -1;
        }finally{
    	   	DBUtils.close(rs);
    	   	DBUtils.close(ps);
    	   	DBUtils.close(conn);
        }
    }

    @Override
    public int edit(final Estatusrelacionhistorico obj) {
    	lastQuery="";
    	// find resets lastQuery and uses a separate connection; the row it returns is the
    	// before-state compared by getShortUpdate.
    	Estatusrelacionhistorico original=find(obj);
    	if(original!=null){
	        Estatusrelacionhistorico o=obj;
	        PreparedStatement ps = null;
	    	ResultSet rs = null;
	        Connection conn = persistencia.connect(server); 
	        try {
	            ps = conn.prepareStatement(UPDATE);
	            PreparedParams pp = new PreparedParams(ps);
	            int i=1;
	            // The two SET values come first, then the five key values, matching the
	            // placeholder order of UPDATE.
	            pp.setInt(i++, o.getIdestatus());
	            pp.setInt(i++, o.getIdpersonal());
	            pp.setInt(i++, o.getNumerorelacion());
	            pp.setDate(i++, o.getFecha()!=null ?new Date(o.getFecha().getTime()): null);
	            pp.setTime(i++, o.getHora()!=null ?new Time(o.getHora().getTime()): null);
	            pp.setString(i++, o.getIdoficina());
	            pp.setInt(i++, o.getIdgasolinera());
	            lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	            int key = ps.executeUpdate();
	            if(key>=0){
	            	// Replaces the full statement with one naming only the changed columns; since
	            	// the row was found by the same key, only idestatus or idpersonal can differ,
	            	// and when neither changed lastQuery becomes an empty string.
	            	lastQuery=getShortUpdate(original, o);
	            }
	            return key;
	        }catch (SQLException ex) {
	        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	            return -1;
	        }finally{
	    	   	DBUtils.close(rs);
	    	   	DBUtils.close(ps);
	    	   	DBUtils.close(conn);
	        }
    	}
    	return -1;
    }

    @Override
    public int remove(Estatusrelacionhistorico o) {
    	lastQuery="";
        PreparedStatement ps = null;
    	ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getNumerorelacion());
            pp.setDate(i++, o.getFecha()!=null ?new Date(o.getFecha().getTime()): null);
            pp.setTime(i++, o.getHora()!=null ?new Time(o.getHora().getTime()): null);
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdgasolinera());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
    	   	DBUtils.close(rs);
    	   	DBUtils.close(ps);
    	   	DBUtils.close(conn);
        }
    }

    @Override
    @SuppressWarnings("Duplicates")
    public Estatusrelacionhistorico find(Estatusrelacionhistorico o) {
    	lastQuery="";
        PreparedStatement ps = null;
    	ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getNumerorelacion());
            pp.setDate(i++, o.getFecha()!=null ?new Date(o.getFecha().getTime()): null);
            pp.setTime(i++, o.getHora()!=null ?new Time(o.getHora().getTime()): null);
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdgasolinera());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
            	return null;
            }    
            o = getEntityFromRS(rs);           
            return o;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	if(jb==null){
    		return new ArrayList<ModelMap>();
    	}
    	lastQuery="";
    	ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
    	ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {
            // The WHERE keyword is added only when the criteria carry values; with no values the
            // prepared criteria text is appended as it stands, for example an ordering clause.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }            
            int i=1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Criteria values are bound positionally starting at 1, in the order of the
                    // values list, so they must match the order of placeholders in the prepared
                    // criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,  value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                    
                } else {
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
                }
            }else {
            	lastQuery=jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is passed for every row, so each row is
                // mapped from the first join onward with column index starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Estatusrelacionhistorico> findBy(CriteriaBuilder cb) {
    	lastQuery="";
        Estatusrelacionhistorico o = null;
        List<Estatusrelacionhistorico> list = new ArrayList<>();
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
            int i=1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,  value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                    
                } else {
                    lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else {
            	lastQuery=FIND_BY_BASE;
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
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
    }

    @Override
    public List<Estatusrelacionhistorico> findAll() {
        // Delegates with null criteria, so the unfiltered SELECT runs and all rows are returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    	lastQuery="";
        PreparedStatement ps = null;
    	ResultSet rs = null;
    	int rows=0;
        Connection conn = persistencia.connect(server); 
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }            
            int i=1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,  value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());                    
                } else {
                    lastQuery=query + cb.getPreparedCriteria();
                }
            }else {
            	lastQuery=query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
            	rows=rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }	
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the COUNT(*) query on this table.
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
            if (!rs.next()) {
            	return null;
            }            
            java.util.Date o = rs.getTimestamp(1);           
            return o;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
    }

    @Override
    public Estatusrelacionhistorico getEntityFromRS(ResultSet rs) throws SQLException {
    	 Estatusrelacionhistorico o = null;
        if (rs != null) {
            o = new Estatusrelacionhistorico();
            o.setNumerorelacion(rs.getInt("numerorelacion"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdgasolinera(rs.getInt("idgasolinera"));           
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatusrelacionhistorico o = null;
        if (rs != null && join!=null) {
            String alias=null;
            // A caller in the chain passes the Join it consumed as actual; only the first call
            // takes its alias from the iterator.
            if(actual!=null){
                alias=actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias=j.getAlias();
            }
           o = new Estatusrelacionhistorico();
           // Columns are read by alias-qualified labels, so the join SQL must expose them as
           // alias.column; index is advanced by one per column (seven in all) only to pass the
           // position on to the next dao.
           o.setNumerorelacion(rs.getInt(alias + ".numerorelacion"));index++;
           o.setIdestatus(rs.getInt(alias + ".idestatus"));index++;
           o.setFecha(rs.getDate(alias + ".fecha"));index++;
           o.setHora(rs.getTime(alias + ".hora"));index++;
           o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
           o.setIdoficina(rs.getString(alias + ".idoficina"));index++;
           o.setIdgasolinera(rs.getInt(alias + ".idgasolinera"));index++; 
            
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("Duplicates")
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());                         
            }            
            // Models are added as the recursion unwinds, so the last join's model enters the map
            // first and this alias's model afterwards.
            mc.addModel(alias, o);           
        }

        return mc;
    }
    
    /**
     * Builds a rendered UPDATE naming only the columns whose value differs between the two
     * entities, for the log in lastQuery; it is never executed. Example: idestatus 2 before and 3
     * after with all else equal gives SET idestatus = ? bound to 3, followed by the WHERE clause
     * with after's five key values. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Estatusrelacionhistorico before, Estatusrelacionhistorico after) throws SQLException {
        ArrayList<Object> lista= new ArrayList<>();
        String temp="UPDATE camiones.estatusrelacionhistorico SET ";
		if (before.getNumerorelacion()!=after.getNumerorelacion()) {
			temp+=("numerorelacion = ?, ");
			lista.add(after.getNumerorelacion());
		}
		if (before.getIdestatus()!=after.getIdestatus()) {
			temp+=("idestatus = ?, ");
			lista.add(after.getIdestatus());
		}
		// The first branch catches a non-null old date that differs, including one cleared to
		// null; the else branch catches a null old date that became non-null; two nulls count as
		// unchanged.
		if ((before.getFecha()!=null &&  !before.getFecha().equals(after.getFecha())) ) {
			temp+=("fecha = ?, ");
			lista.add(after.getFecha());
		}else if (before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null ) ) {
			temp+=("fecha = ?, ");
			lista.add(after.getFecha());
		} 
		if ((before.getHora()!=null &&  !before.getHora().equals(after.getHora())) ) {
			temp+=("hora = ?, ");
			lista.add(after.getHora());
		}else if (before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null ) ) {
			temp+=("hora = ?, ");
			lista.add(after.getHora());
		} 
		if (before.getIdpersonal()!=after.getIdpersonal()) {
			temp+=("idpersonal = ?, ");
			lista.add(after.getIdpersonal());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp+=("idoficina = ?, ");
			lista.add(after.getIdoficina());
		}
		if (before.getIdgasolinera()!=after.getIdgasolinera()) {
			temp+=("idgasolinera = ?, ");
			lista.add(after.getIdgasolinera());
		}
		// When at least one column was added, the trailing comma and space are cut off before the
		// key condition is appended.
		if(!temp.equals("UPDATE camiones.estatusrelacionhistorico SET ")){
			temp=temp.substring(0, temp.length() -2);
			temp+=" WHERE numerorelacion = ? AND fecha = ? AND hora = ? AND idoficina = ? AND idgasolinera = ?";
			// Key values are taken from the after entity and appended after the changed values,
			// matching the placeholder order of the built statement.
			lista.add(after.getNumerorelacion());
			lista.add(after.getFecha());
			lista.add(after.getHora());
			lista.add(after.getIdoficina());
			lista.add(after.getIdgasolinera());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
