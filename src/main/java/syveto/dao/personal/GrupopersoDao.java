/*
 * Reads and writes rows of the personal.grupoperso table, where three int key columns (idgpoperso,
 * idgrupo, idpersonal) identify a row carrying one int permiso value. Each public data method gets
 * its own connection for the injected server name from persistencia, binds parameters, runs one
 * statement and closes the statement, result set and connection in finally. Before running, most
 * methods render the SQL with its values into lastQuery, so the error log and getLastQuery show
 * the exact statement. Failures are logged and reported as -1 or null instead of being thrown.
 * Join queries map each row through getMapFromRS, which hands the same row on to the DAOs of the
 * other joined tables.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Grupoperso;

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

public class GrupopersoDao implements GenericDao<Grupoperso>{
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL text of the most recent call with its parameters filled in. Every method except
     * getCurrentDate resets it to "" on entry, so it only describes the last call made on this
     * instance.
     */
    protected String lastQuery = "";
    
    /**
     * Has no WHERE clause of its own. getCount(CriteriaBuilder) appends the criteria to it, the
     * same way findBy appends them to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.grupoperso";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.grupoperso";
    private static final String FIND_BY_ID = "SELECT * FROM personal.grupoperso WHERE idgpoperso = ? AND idgrupo = ? AND idpersonal = ? ";  
    /**
     * Lists no columns, so the four values must follow the table's column order; create binds them
     * as idgpoperso, idgrupo, idpersonal, permiso.
     */
    private static final String INSERT = "INSERT INTO personal.grupoperso VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.grupoperso WHERE idgpoperso = ? AND idgrupo = ? AND idpersonal = ? ";   
    /**
     * Only permiso is ever written; the three key columns just select the row, so edit cannot
     * change a row's keys.
     */
    private static final String UPDATE = "UPDATE personal.grupoperso SET permiso = ? WHERE idgpoperso = ? AND idgrupo = ? AND idpersonal = ?";   
    
    /**
     * contructor dao
     * @param persistencia
     * @param server servidor donde se buscara la persistencia
     */
    @Inject
    public GrupopersoDao(Persistencia persistencia,@Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the affected-row count from executeUpdate (1 when the row is inserted), not a
     * generated key, and -1 on SQLException.
     */
    @Override
    public long create(Grupoperso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {              
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdgpoperso());
            pp.setInt(i++,o.getIdgrupo());
            pp.setInt(i++,o.getIdpersonal());
            pp.setInt(i++,o.getPermiso());                  
            // Filled in before execution so that a failing insert is logged with its full
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());                
            long key = ps.executeUpdate();  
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
     * Returns the updated-row count, or -1 both when no row with obj's keys exists and when the
     * update fails, so callers cannot tell the two apart.
     */
    @Override
    public int edit(Grupoperso obj) {
        lastQuery = "";
        // Needed before the update so that getShortUpdate can compare old and new values. find
        // also overwrites lastQuery, which is set again further down.
        Grupoperso original = find(obj);
        if(original != null){
            Grupoperso o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {         
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                // Binding order follows the UPDATE placeholders: permiso first, then the three
                // keys in WHERE order.
                pp.setInt(i++,o.getPermiso());
                pp.setInt(i++,o.getIdgpoperso()); //PK     
                pp.setInt(i++,o.getIdgrupo()); //PK     
                pp.setInt(i++,o.getIdpersonal()); //PK     
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();    
                
                // executeUpdate returns a count of zero or more on every successful run, so after
                // any successful update lastQuery holds only the changed columns. If permiso did
                // not change, getShortUpdate returns "" and lastQuery ends up empty.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }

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
        return -1;
    }
    
    @Override
    public int remove(Grupoperso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {     
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            //Se requiere un try catch? por los objetos asociados
            pp.setInt(i++,o.getIdgpoperso()); //PK     
            pp.setInt(i++,o.getIdgrupo()); //PK     
            pp.setInt(i++,o.getIdpersonal()); //PK     
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

    @Override
    public Grupoperso find(Grupoperso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {              
            ps = conn.prepareStatement(FIND_BY_ID);              
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++,o.getIdgpoperso()); //PK     
            pp.setInt(i++,o.getIdgrupo()); //PK     
            pp.setInt(i++,o.getIdpersonal()); //PK     
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());   
            rs = ps.executeQuery();   
            // Only the first row is read; the three-column key match is expected to yield at most
            // one row.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }        
            return null;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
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
                // Without bound values the criteria text is appended as is, with no WHERE added.
                // When there are values, " WHERE " goes between the base SQL and the criteria.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                   ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                   ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }         
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind from index 1 in list order, so getPreparedCriteria must list its
                    // placeholders in that same order.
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
                // A fresh iterator is made for each row so that every row walks the join list from
                // its first entry.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        }catch(Exception ex){                
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Grupoperso> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Grupoperso o = null;
        List<Grupoperso> list = new ArrayList<>();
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
    public List<Grupoperso> findAll() {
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
        // With a null cb this counts every row in the table; getCount() relies on that.
        return getCount(cb,GET_COUNT);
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
            if (rs.next()) {
                Date o = (Date) rs.getTimestamp(1);
                return o;
            }        
            return null;        
        }catch (SQLException ex) {                
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    @Override
    public Grupoperso getEntityFromRS(ResultSet rs)throws SQLException {
        Grupoperso o = null;
        if (rs != null) {
            o = new Grupoperso();
            o.setIdgpoperso(rs.getInt("idgpoperso"));
            o.setIdgrupo(rs.getInt("idgrupo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setPermiso(rs.getInt("permiso"));
        }else{
            return null;
        }    
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Grupoperso o = null;
        if(rs != null && join != null){       
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Grupoperso();
            o.setIdgpoperso(rs.getInt(alias +".idgpoperso"));
            index++;
            o.setIdgrupo(rs.getInt(alias +".idgrupo"));
            index++;
            o.setIdpersonal(rs.getInt(alias +".idpersonal"));
            index++;
            o.setPermiso(rs.getInt(alias +".permiso"));
            index++;
            // When more joins remain, the next Join's DAO is fetched from the injector and called
            // on the same row with the same iterator. The last DAO in the chain creates the
            // ModelMap, and each caller then adds its own model while the calls return. Example:
            // joins [a, b] here would read a.*, the DAO for b reads b.*, creates the map and adds
            // b, and this method then adds a.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                     // Escapes as a RuntimeException; findBy(CriteriaBuilder, JoinBuilder) catches
                     // it, logs it and returns null.
                     throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a logging-only UPDATE that names just the columns whose values differ; it is never
     * executed. Example: before permiso 1, after permiso 3, keys 5,2,9 gives "UPDATE
     * personal.grupoperso SET permiso = ? WHERE …" with the values [3,5,2,9]. Called from edit,
     * the keys always match because find looked the row up by those keys, so only permiso can
     * differ.
     */
    private String getShortUpdate(Grupoperso before, Grupoperso after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.grupoperso SET ";
        if(before.getIdgpoperso() != after.getIdgpoperso()){
            temp += "idgpoperso = ?, ";
            lista.add(after.getIdgpoperso());
        }
        if(before.getIdgrupo() != after.getIdgrupo()){
            temp += "idgrupo = ?, ";
            lista.add(after.getIdgrupo());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getPermiso() != after.getPermiso()){
            temp += "permiso = ?, ";
            lista.add(after.getPermiso());
        }
        // If the text still equals the bare prefix, no column differed and "" is returned.
        if(!temp.equals("UPDATE personal.grupoperso SET ")){
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idgpoperso = ? AND idgrupo = ? AND idpersonal = ?";
            // The WHERE keys come from after and are appended to the list after the SET values,
            // matching the placeholder order.
            lista.add(after.getIdgpoperso());//PK
            lista.add(after.getIdgrupo());//PK
            lista.add(after.getIdpersonal());//PK
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
