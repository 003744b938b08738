/*
 * Reads and writes rows of the th.oficinapuestoconvocatoria table through plain JDBC; each row
 * pairs an idoficinapuesto with an idconvocatoria. Each database operation opens its own
 * connection from persistencia for the injected server name, binds values by position, and closes
 * the result set, statement and connection in a finally block. Most operations store the statement
 * text with its values filled in as lastQuery before running, so the error log and getLastQuery
 * can show it. SQL failures are logged and returned as -1 or null rather than thrown, and
 * getMapFromRS chains into other GenericDao instances to map joined rows.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Oficinapuestoconvocatoria;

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

/**
 * Dao de la tabla th.oficinapuestoconvocatoria
 */
public class OficinapuestoconvocatoriaDao implements GenericDao<Oficinapuestoconvocatoria> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Last statement built with its bound values; most operations reset it to an empty string
     * first, and it is passed to the logger when a statement fails.
     */
    protected String lastQuery="";

    /**
     * Default query of getCount(cb); criteria text is appended after it.
     */
    private static final String GET_COUNT= "SELECT COUNT(*) FROM th.oficinapuestoconvocatoria";
    private static final String FIND_BY_BASE= "SELECT * FROM th.oficinapuestoconvocatoria";
    private static final String FIND_BY_ID= "SELECT * FROM th.oficinapuestoconvocatoria WHERE idoficinapuesto = ? AND idconvocatoria = ? ";     
    /**
     * Relies on the table's column order being idoficinapuesto then idconvocatoria, matching the
     * bind order in create.
     */
    private static final String INSERT= "INSERT INTO th.oficinapuestoconvocatoria VALUES (?,?)";
    private static final String DELETE= "DELETE FROM th.oficinapuestoconvocatoria WHERE idoficinapuesto = ? AND idconvocatoria = ? ";
    /**
     * Both placeholders sit in the WHERE clause, so edit binds only the two id values.
     */
    private static final String UPDATE= "UPDATE th.oficinapuestoconvocatoria SET idoficinapuesto = idoficinapuesto WHERE idoficinapuesto = ? AND idconvocatoria = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name "Server13", which is the
     * key passed to persistencia.connect on every call.
     */
    @Inject
    public OficinapuestoconvocatoriaDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Oficinapuestoconvocatoria o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);     
        try {     
			ps= conn.prepareStatement(INSERT);
			PreparedParams pp= new PreparedParams(ps);
			int i=1;
			pp.setLong(i++,o.getIdoficinapuesto());
			pp.setLong(i++,o.getIdconvocatoria());
            // Set before executing, so a failing insert still logs its full text.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // executeUpdate gives the affected row count, not a generated key: 1 for one inserted
            // row; the catch returns -1.
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace() );
            return -1;
        }
        finally {
            DBUtils.close(rs);		
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Oficinapuestoconvocatoria obj) {
        lastQuery="";
        // Looks up the row by the same two ids; if none is found or the lookup fails, edit returns
        // -1 without opening its own connection.
        Oficinapuestoconvocatoria original = find(obj); 
        if (original != null) {    
            Oficinapuestoconvocatoria  o= obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps= conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i=1;
                pp.setLong(i++,o.getIdoficinapuesto());
                pp.setLong(i++,o.getIdconvocatoria());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery becomes getShortUpdate's text. Because
                // original was found with obj's own ids, both ids match; for example obj (5, 9)
                // finds original (5, 9), no column differs, and lastQuery becomes an empty string.
                if(key>=0)
                    lastQuery=getShortUpdate(original, o);
                return key;
            }
            catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace() );
                return -1;
            }
            finally {   
                DBUtils.close(rs);		
                DBUtils.close(ps);
                DBUtils.close(conn);
            }     
        }
        else
            return -1;
    }

    @Override
    public int remove(Oficinapuestoconvocatoria o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps= conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++,o.getIdoficinapuesto());
			pp.setLong(i++,o.getIdconvocatoria());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Number of deleted rows; 0 when no row has that id pair.
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace() );
            return -1;
        }
        finally {	
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Oficinapuestoconvocatoria find(Oficinapuestoconvocatoria o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try{
            ps= conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp= new PreparedParams(ps);
			int i=1;
            pp.setLong(i++,o.getIdoficinapuesto());
            pp.setLong(i++,o.getIdconvocatoria());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is used. o is reassigned, so the caller's object is not
			// modified; the result is a new instance, or null when no row matches.
			if (rs.next())
				o = getEntityFromRS(rs);
			else 
				o= null;
			return o;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace() );
			return null;		}
		finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is nothing to select, so an empty list is returned without
        // connecting.
        if(jb==null)
            return new ArrayList<>();
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list= new ArrayList<>();
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps= conn.prepareStatement(jb.toString());
            else
                if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                    ps= conn.prepareStatement(jb.toString()+ " WHERE "+cb.getPreparedCriteria());
                }else{
                    ps= conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            int i=1;
            if(cb!= null){
                if(cb.getValuesList()!=null){
                    for(Object value: cb.getValuesList()){
                        // Values are bound in list order and must match the order of the ? marks
                        // in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
            }
            else 
                lastQuery=jb.toString();
            rs=ps.executeQuery();
            while(rs.next()){
                // Each row is mapped from column 1 with a fresh iterator over the joins, so every
                // row walks the whole join chain; null maps are skipped.
                mm=getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;

        }catch (Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace() );
            // Any exception, including one from a chained getMapFromRS, yields null instead of a
            // partial list.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the same WHERE building as the join version, but over SELECT * and maps each row by
     * column name through getEntityFromRS.
     */
    @Override
    public List<Oficinapuestoconvocatoria> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Oficinapuestoconvocatoria o= null;
        List<Oficinapuestoconvocatoria> list= new ArrayList<>();
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps= conn.prepareStatement(FIND_BY_BASE);
            else
                if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                    ps= conn.prepareStatement(FIND_BY_BASE+ " WHERE "+cb.getPreparedCriteria());
                }else{
                    ps= conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }

            int i=1;
            if(cb!= null){
                if(cb.getValuesList()!=null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else 
                lastQuery=FIND_BY_BASE;
            rs=ps.executeQuery();
            while(rs.next()){
                    o= getEntityFromRS(rs);
                    if(o!=null)
                        list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace() );
            // null here tells a failed query apart from an empty result list.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Oficinapuestoconvocatoria> findAll() {
        // A null CriteriaBuilder selects every row with no WHERE clause.
        return findBy(null);	
    }

    /**
     * The query must return the count in its first column; the result is that value from the first
     * row, 0 when there is no row, or -1 on failure.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery="";
        PreparedStatement ps= null;
        ResultSet rs= null;
        int rows= 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps= conn.prepareStatement(query);
            else
                if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                    ps= conn.prepareStatement(query+ " WHERE "+cb.getPreparedCriteria());
                }else{
                    ps= conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            int i=1;
            if(cb!= null){
                if(cb.getValuesList()!=null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+ " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=query+cb.getPreparedCriteria();
            }
            else 
                lastQuery=query;
            rs=ps.executeQuery();
            if(rs.next())
                rows= rs.getInt(1);
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace() );
            return -1;
        }finally{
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
        // Resolves as getCount(null, GET_COUNT), counting every row of the table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps= null;
        ResultSet rs= null;
        Connection conn = persistencia.connect(server);
        try {
            Date o= null;
            // Reads the database server's clock rather than the JVM's; the Timestamp is returned
            // as a Date, or null when there is no row or the query fails.
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next())
                o=rs.getTimestamp(1);
            else 
                return null;
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace() );
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }
	
   /**
    * Reads the current row by column name without moving the cursor; the caller is responsible for
    * calling next. Returns null only when rs is null.
    */
   @Override
    public Oficinapuestoconvocatoria getEntityFromRS(ResultSet rs) throws SQLException {
        Oficinapuestoconvocatoria o= null;
        if (rs != null) {
                o= new Oficinapuestoconvocatoria();
				o.setIdoficinapuesto(rs.getLong("idoficinapuesto"));
				o.setIdconvocatoria(rs.getLong("idconvocatoria"));
            return o;
        }
        else
            return null;	
    }

    /**
     * Maps this table's two columns starting at position index, then hands the advanced index and
     * the same join iterator to the next join's dao. Each model is added to the shared ModelMap on
     * the way back, so the map holds one model per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc=null;
        Oficinapuestoconvocatoria o= null;
        if (rs != null&&join!=null){
            String alias=null;
            // At the top of the chain actual is null and the first join supplies this alias;
            // deeper calls receive their join as actual.
            if(actual!=null) 
                alias=actual.getAlias();
            else if(join.hasNext()){
                Join j= join.next();
                alias=j.getAlias();
            }

	        o= new Oficinapuestoconvocatoria();
			// Reads by position: with index 1, columns 1 and 2 are read and the next dao starts at
			// column 3.
			o.setIdoficinapuesto(rs.getLong(index++));
			o.setIdconvocatoria(rs.getLong(index++));
            if (join.hasNext()){
                Join j= join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next dao comes from the injector by class and maps its own columns from the
                // advanced index onward.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao()); 
                mc=dao.getMapFromRS(rs, index, join, j); 
            }
            else{
                // Last link in the chain creates the map that every earlier level adds its model
                // to.
                mc= new ModelMap(new HashMap());
            }
            mc.addModel(alias, o); 
        }
        return mc;
    }
	
    /**
     * Builds a readable UPDATE listing only the columns whose values differ, using after's values.
     * For example, before (5, 9) and after (5, 12) give "SET idconvocatoria = ? WHERE
     * idoficinapuesto = ? AND idconvocatoria = ?" with values 12, 5 and 12 filled in.
     */
    private String getShortUpdate(Oficinapuestoconvocatoria before,  Oficinapuestoconvocatoria after) throws SQLException{
        ArrayList<Object> lista= new ArrayList();
        String temp="UPDATE th.oficinapuestoconvocatoria SET ";
        
        if(before.getIdoficinapuesto()!=after.getIdoficinapuesto()){
            temp=temp+"idoficinapuesto = ?, ";
            lista.add(after.getIdoficinapuesto());
        }
        
        if(before.getIdconvocatoria()!=after.getIdconvocatoria()){
            temp=temp+"idconvocatoria = ?, ";
            lista.add(after.getIdconvocatoria());
        }
        
        // If no column changed, the text still equals the prefix and an empty string is returned.
        if(!temp.equals("UPDATE th.oficinapuestoconvocatoria SET ")){
            // Drops the trailing ", " left by the last SET entry.
            temp=temp.substring(0, temp.length()-2);
            temp=temp+" WHERE idoficinapuesto = ? AND idconvocatoria = ?";
                        lista.add(after.getIdoficinapuesto());            lista.add(after.getIdconvocatoria());            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
