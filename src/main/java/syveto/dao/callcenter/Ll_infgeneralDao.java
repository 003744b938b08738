/*
 * Reads and writes rows of the callcenter.ll_infgeneral table and maps them to and from
 * Ll_infgeneral objects over plain JDBC. Each database method opens its own connection through
 * persistencia for the injected server name, binds parameters and closes the result set, statement
 * and connection in a finally block. SQL failures are logged together with lastQuery and turned
 * into a sentinel return: -1 for counts and keys, null for lookups and lists. The join-aware
 * findBy hands each row to a chain of getMapFromRS calls, one per join, across the DAOs named in
 * the JoinBuilder.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Ll_infgeneral;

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

/**
 * Instances keep one piece of mutable state, lastQuery, which most methods reset to "" on entry.
 * Read it right after the call whose SQL you want, because the next call on the same instance
 * overwrites it.
 */
public class Ll_infgeneralDao implements GenericDao<Ll_infgeneral> {

    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every database call, so all queries of this instance go to
     * that one server.
     */
    protected String server;
    /**
     * Holds a readable rendering of the last statement with its parameters filled in. After a
     * successful edit it holds only the changed columns, and "" if none changed.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.ll_infgeneral";
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.ll_infgeneral";
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.ll_infgeneral WHERE idll_infgeneral = ? ";
    /**
     * The VALUES list is positional and the first column gets null. create therefore binds its
     * four parameters in the order the remaining table columns take.
     */
    private static final String INSERT = "INSERT INTO callcenter.ll_infgeneral VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM callcenter.ll_infgeneral WHERE idll_infgeneral = ? ";
    /**
     * The four SET parameters come first and the id comes fifth, which matches the order edit
     * binds them in.
     */
    private static final String UPDATE = "UPDATE callcenter.ll_infgeneral SET idservicioporllamada = ?, idcatalogo_llinfgeneral = ?, abreviacion = ?, observaciones = ? WHERE idll_infgeneral = ?";
    
	
    @Inject
    public Ll_infgeneralDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
	}

    public String getLastQuery() {
        return lastQuery;
    }

	
    /**
     * Returns the generated key when the driver reports one, or -1 on SQLException. If no key row
     * comes back, the method returns executeUpdate's row count instead, for example 1 for one
     * inserted row.
     */
    @Override
    public long create(Ll_infgeneral o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try { 
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdservicioporllamada());
                pp.setInt(i++, o.getIdcatalogo_llinfgeneral());
                pp.setString(i++, o.getAbreviacion());
                pp.setString(i++, o.getObservaciones());
                // lastQuery is filled before execution, so the log written on failure shows the
                // statement that failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                long key = ps.executeUpdate();
                rs = ps.getGeneratedKeys();
                if(rs.next()) {
                    key = rs.getLong(1);
                    
                }
                return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return -1;
    }
	
    /**
     * Looks up the stored row by id through find first. If that row is missing or the lookup
     * fails, it returns -1 and runs no UPDATE. Otherwise it rewrites every column from obj and
     * returns the affected row count.
     */
    @Override
    public int edit(Ll_infgeneral obj) {
        lastQuery = "";
        Ll_infgeneral original = find(obj);
        if(original != null) {
			Ll_infgeneral o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try { 
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdservicioporllamada());
                pp.setInt(i++, o.getIdcatalogo_llinfgeneral());
                pp.setString(i++, o.getAbreviacion());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdll_infgeneral());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by getShortUpdate, which lists only the columns
                // whose values differ from the row read by find. If just abreviacion changed, it
                // holds that single assignment plus the WHERE on the id.
                if(key >= 0) lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
	
    /**
     * Deletes by id alone and ignores the other fields of o. Returns the number of deleted rows, 0
     * when the id is absent, or -1 on SQLException.
     */
    @Override
    public int remove(Ll_infgeneral o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try { 
            ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdll_infgeneral());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                int key = ps.executeUpdate();
                return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return -1;
    }

    @Override
    public Ll_infgeneral find(Ll_infgeneral o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try { 
            ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdll_infgeneral());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) o = getEntityFromRS(rs);
            else return null;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally { 
            DBUtils.close(ps); 
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to the ? markers of getPreparedCriteria,
                    // starting at index 1.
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
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list, so the first join again
                // supplies this DAO's alias. A row whose mapping returns null is skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
        }
        catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally { 			
            DBUtils.close(ps); 
            DBUtils.close(rs);
            DBUtils.close(conn);			
        }
        return list;		
    }
    
    @Override
    public List<Ll_infgeneral> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ll_infgeneral o = null;
        List<Ll_infgeneral> list = new ArrayList<Ll_infgeneral>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try { 
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally { 			
            DBUtils.close(ps); 
            DBUtils.close(rs);
            DBUtils.close(conn);			
        }
        return list;
    }

    @Override
    public List<Ll_infgeneral> findAll() {
        // With null criteria no WHERE is built, so every row of the table is returned.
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
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
            if (rs.next()) rows = rs.getInt(1);
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the table rows that match cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        }
        catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Ll_infgeneral getEntityFromRS(ResultSet rs) throws SQLException {
        Ll_infgeneral o = null;
        if (rs != null) {
            o = new Ll_infgeneral();
            o.setIdll_infgeneral(rs.getInt("idll_infgeneral"));
            o.setIdservicioporllamada(rs.getLong("idservicioporllamada"));
            o.setIdcatalogo_llinfgeneral(rs.getInt("idcatalogo_llinfgeneral"));
            o.setAbreviacion(rs.getString("abreviacion"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ll_infgeneral o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null) alias = actual.getAlias();
            else if (join.hasNext()){
                Join j  = join.next();
                alias = j.getAlias();
            }
            o = new Ll_infgeneral();
            o.setIdll_infgeneral(rs.getInt(alias+".idll_infgeneral"));
            // index goes up once per column read, five in all, and the advanced value goes to the
            // next DAO in the chain. This method itself reads columns by label.
            index++;
            o.setIdservicioporllamada(rs.getLong(alias+".idservicioporllamada"));
            index++;
            o.setIdcatalogo_llinfgeneral(rs.getInt(alias+".idcatalogo_llinfgeneral"));
            index++;
            o.setAbreviacion(rs.getString(alias+".abreviacion"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO comes from the shared injector by the class stored in the join. It
                // keeps the same iterator and receives the join itself as actual.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }
            else mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
/**
 * Builds a readable UPDATE that contains only the fields whose values differ between before and
 * after. Numbers are compared with != and strings with Objects.equals, so two null strings count
 * as equal. When edit calls this, both objects share an id, so the id clause here does not fire.
 */
private String getShortUpdate(Ll_infgeneral before,Ll_infgeneral after) throws SQLException {
	ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE callcenter.ll_infgeneral SET ";
                
    if(before.getIdll_infgeneral() != after.getIdll_infgeneral()) {
        temp += "idll_infgeneral = ?, ";
        lista.add(after.getIdll_infgeneral());
    }
                
    if(before.getIdservicioporllamada() != after.getIdservicioporllamada()) {
        temp += "idservicioporllamada = ?, ";
        lista.add(after.getIdservicioporllamada());
    }
                
    if(before.getIdcatalogo_llinfgeneral() != after.getIdcatalogo_llinfgeneral()) {
        temp += "idcatalogo_llinfgeneral = ?, ";
        lista.add(after.getIdcatalogo_llinfgeneral());
    }
                
    if(!Objects.equals(before.getAbreviacion(), after.getAbreviacion())) {
        temp += "abreviacion = ?, ";
        lista.add(after.getAbreviacion());
    }
                
    if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
        temp += "observaciones = ?, ";
        lista.add(after.getObservaciones());
    }
	
	// When the text still equals the bare prefix, no field changed and the method returns "".
	// Otherwise the last two characters, the trailing ", ", are cut, and the id is added as the
	// final parameter.
	if(!temp.equals("UPDATE callcenter.ll_infgeneral SET ")) {
		temp = temp.substring(0, temp.length() - 2);
		temp += " WHERE idll_infgeneral = ?";
        lista.add(after.getIdll_infgeneral());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	return "";
}


}
