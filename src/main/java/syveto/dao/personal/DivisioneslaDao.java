/*
 * Data access for the personal.divisionesla table, whose rows pair an integer iddivision with a
 * string idoficina, the two columns that together identify a row in every lookup, update and
 * delete. Every public method opens its own connection through persistencia.connect(server), binds
 * its parameters, records the rendered SQL in lastQuery, and closes the result set, statement and
 * connection in a finally block. Failures are logged together with lastQuery and turned into a
 * sentinel instead of an exception: -1 for writes and counts, null for lookups and lists. The join
 * variant of findBy builds one ModelMap per row by walking a JoinBuilder's join list through
 * getMapFromRS, handing the shared result set from DAO to DAO.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Divisionesla;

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

public class DivisioneslaDao implements GenericDao<Divisionesla>{
    
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it comes from the injection binding named
     * "Server13".
     */
    protected String server;
    /**
     * SQL text of the most recent statement, with parameter values filled in. Each call overwrites
     * it, so it only reflects the call that ran last on this instance.
     */
    protected String lastQuery="";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.divisionesla"; 
    private static final String FIND_BY_BASE="SELECT * FROM personal.divisionesla";
    private static final String FIND_BY_ID="SELECT * FROM personal.divisionesla WHERE iddivision = ? AND idoficina = ?";
    /**
     * The VALUES list has no column names, so the table's column order must be iddivision then
     * idoficina, the order create binds them.
     */
    private static final String INSERT="INSERT INTO personal.divisionesla VALUES (?,?)";
    private static final String DELETE="DELETE FROM personal.divisionesla WHERE iddivision = ? AND idoficina = ?";
    /**
     * The first two placeholders are the new values and the last two locate the existing row.
     */
    private static final String UPDATE="UPDATE personal.divisionesla SET iddivision = ?, idoficina = ? WHERE iddivision = ? AND idoficina = ?";
   
	
	@Inject
	public DivisioneslaDao(Persistencia persistencia, @Named("Server13")String server) {
		this.persistencia=persistencia;
                this.server=server;
	}
        
        
    /**
     * Returns "" after a method that built no SQL text, for example the join findBy when jb is
     * null leaves the previous value untouched.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override        
    public long create(Divisionesla o) {
        // Cleared first so a failure before rendering logs an empty query instead of one left over
        // from an earlier call.
        lastQuery="";
        PreparedStatement ps=null; ResultSet rs=null; 
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIddivision());
            pp.setString(i++, o.getIdoficina());
            // Rendered before execution so the catch block can log the exact statement that
            // failed.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, 1 on success, not a generated
            // key.
            long key= ps.executeUpdate();
            return key;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Divisionesla obj) {
        lastQuery="";
        // find overwrites lastQuery and opens and closes its own connection before the update
        // opens a second one. A missing row or a lookup error both make edit return -1.
        Divisionesla original=find(obj);
        if(original!=null) {
            Divisionesla o = obj;
            PreparedStatement ps=null; ResultSet rs=null; 
            Connection conn=persistencia.connect(server);
            try {
                ps=conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                // New values come from obj, WHERE values from the row find returned. Since find
                // looked that row up by obj's own keys, both pairs normally match.
                pp.setInt(i++, o.getIddivision());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, original.getIddivision());
                pp.setString(i++, original.getIdoficina());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key= ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful update
                // lastQuery is replaced by the shorter form. That form is "" when no column
                // differs.
                if(key>=0) {
                    lastQuery=getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally {
                DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Divisionesla o) {
       lastQuery="";
        PreparedStatement ps=null; ResultSet rs=null; 
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIddivision());
            pp.setString(i++, o.getIdoficina());
            
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted: 0 when no row matches the key pair, -1 on an
            // SQLException.
            int key= ps.executeUpdate();
            return key;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
        } 
    }

    @Override
    public Divisionesla find(Divisionesla o) {
        lastQuery="";
        PreparedStatement ps=null; ResultSet rs=null; 
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIddivision());
            pp.setString(i++, o.getIdoficina());
                        
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();
            // Only the first row is read. The pair is treated as unique, so extra rows would be
            // ignored.
            if(rs.next()) {
                // The argument is replaced by a fresh entity built from the row, so the caller's
                // object is never modified.
                o=getEntityFromRS(rs);
                return o;
            }
            return null;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);DBUtils.close(rs); DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without touching the database.
        if(jb==null) return new ArrayList<>();
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list=new ArrayList<>();
        PreparedStatement ps=null; ResultSet rs=null; 
        Connection conn=persistencia.connect(server);
        try {
            if(cb==null)
                ps=conn.prepareStatement(jb.toString());
            else {
                // " WHERE " is added only when there are values to bind. With none, the criteria
                // text is appended directly, so it must carry any keyword it needs.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                else
                    ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i=1;
            
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    // Values are bound positionally from index 1, in list order, and must match
                    // the '?' placeholders in getPreparedCriteria().
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery=jb.toString(); 
            }
            rs=ps.executeQuery();
            while(rs.next()) {
                // Each row starts with a fresh iterator over the join list and column index 1, so
                // every row walks the same chain of DAOs from the first join.
                mm=getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);DBUtils.close(rs); DBUtils.close(conn);
        }
    }
    
  
    @Override
    public List<Divisionesla> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Divisionesla o=null;
        List<Divisionesla> list=new ArrayList<>();
        PreparedStatement ps=null; ResultSet rs=null; 
        Connection conn=persistencia.connect(server);
        try {
            if(cb==null)
                ps=conn.prepareStatement(FIND_BY_BASE);
            else {
                // Same WHERE rule as the join variant: a null or empty value list appends the
                // criteria text without " WHERE ".
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                else
                    ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i=1;
            
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery=FIND_BY_BASE; 
            }
            rs=ps.executeQuery();
            // Rows are mapped column by name through getEntityFromRS, one entity per row, in
            // result-set order.
            while(rs.next()) {
                o=getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);DBUtils.close(rs); DBUtils.close(conn);
        }
    }

    @Override
    public List<Divisionesla> findAll() {
        // Passing null skips criteria entirely and runs the bare SELECT over the whole table.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb,String query) {
       lastQuery="";
        PreparedStatement ps=null; ResultSet rs=null; int rows=0;
        Connection conn=persistencia.connect(server);
        try {
            if(cb==null)
                ps=conn.prepareStatement(query);
            else {
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps=conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                    ps=conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i=1;
	    
            if(cb!=null) {
                if(cb.getValuesList()!=null) {
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery=query+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery=query; 
            }
            rs=ps.executeQuery();
            // Reads column 1 of the first row. It stays 0 if no row comes back, and -1 means an
            // SQLException.
            if(rs.next()) rows=rs.getInt(1);
            return rows;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(ps);DBUtils.close(rs); DBUtils.close(conn);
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
    public Date getCurrentDate() {
        Connection conn = persistencia.connect(server);
        PreparedStatement ps=null;
        ResultSet rs=null;
        try{
            // Does not touch lastQuery; the catch logs the literal statement instead.
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs=ps.executeQuery();
            if(rs.next()){
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn); 
        }
    }
    

    
    @Override
    public Divisionesla getEntityFromRS(ResultSet rs) throws SQLException {
        Divisionesla o = null;
        if(rs!=null){
            o = new Divisionesla();
            o.setIddivision(rs.getInt("iddivision"));
            o.setIdoficina(rs.getString("idoficina"));
            return o;
        }
        return null;
    }
   
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Divisionesla o = null;
        if (rs!=null && join!=null){
            String alias=null;
            if(actual!=null) alias=actual.getAlias(); else if(join.hasNext()) {
                Join j=join.next(); alias=j.getAlias();
            }
            o = new Divisionesla();
            o.setIddivision(rs.getInt(alias+".iddivision"));index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));index++;
            
            if(join.hasNext()) {
                Join j=join.next();
                // The next DAO class is resolved through the injector, so any DAO reached through
                // a join must be obtainable from InjectorContainer.
                if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());    
                mc=dao.getMapFromRS(rs, index, join,j);
            }
            else {
                // End of the chain: an empty map is created here and filled by each level on the
                // way back up.
                mc=new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        } 
        
        return mc;
    }

    /**
     * Renders an UPDATE that lists only the columns that differ, for logging.
     * before.getIdoficina() must not be null. For example, before (5,"A1") and after (5,"B2") give
     * "UPDATE personal.divisionesla SET idoficina = ? WHERE iddivision = ? AND idoficina = ?" with
     * "B2", 5 and "B2" filled in by DBUtils.
     */
    private String getShortUpdate(Divisionesla before,Divisionesla after) throws SQLException {
        ArrayList<Object> lista=new ArrayList<>();
        String temp = "UPDATE personal.divisionesla SET ";
        if(before.getIddivision()!=after.getIddivision()) { 
            temp+="iddivision = ?, ";
            lista.add(after.getIddivision());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())) { 
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // If no column differed, temp is still the bare prefix and the method returns "".
        if(!temp.equals("UPDATE personal.divisionesla SET ")) {
            // Drops the trailing ", " left by the last SET column appended.
            temp=temp.substring(0,temp.length()-2);
            temp+=" WHERE iddivision = ? AND idoficina = ?";
            lista.add(after.getIddivision());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
        

}
