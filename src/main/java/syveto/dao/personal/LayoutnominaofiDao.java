/*
 * Reads and writes rows of personal.layoutnominaofi, each identified by the triple idoficina,
 * tiponomina and fecha. Every method asks persistencia for a new connection to the injected
 * server, runs one prepared statement and closes the result set, statement and connection in
 * finally. All methods except getCurrentDate first reset lastQuery, then store in it the SQL text
 * with its values filled in, so a caller can read the statement afterwards through getLastQuery.
 * An SQLException is logged and becomes -1 or null; findBy with a JoinBuilder catches any
 * Exception. The join form of findBy builds one ModelMap per row by passing the same join iterator
 * from DAO to DAO through getMapFromRS. edit reads the stored row first, so lastQuery can then
 * list only the columns whose values changed.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Layoutnominaofi;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class LayoutnominaofiDao implements GenericDao<Layoutnominaofi> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance state: each call overwrites it, so getLastQuery only reports the most recent
     * call made on this object.
     */
    protected String lastQuery = "";
    protected LayoutnominaofiMADao daoMA;
    
    
    /**
     * Default base for getCount(cb, query): the count must be the first column of the result.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.layoutnominaofi";    
    private static final String FIND_BY_BASE ="SELECT * FROM personal.layoutnominaofi";
    /**
     * Key lookup shared by find and by the pre-read in edit; the three placeholders are bound in
     * the order idoficina, tiponomina, fecha.
     */
    private static final String FIND_BY_ID ="SELECT * FROM personal.layoutnominaofi"
               + " WHERE idoficina = ? AND tiponomina = ? AND fecha = ? ";    
    /**
     * No column list is given, so the six values in create must follow the table's own column
     * order.
     */
    private static final String INSERT = "INSERT INTO personal.layoutnominaofi VALUES (?,?,?,?,?,?)";    
    private static final String DELETE ="DELETE FROM personal.layoutnominaofi"
               + " WHERE idoficina = ? AND tiponomina = ? AND fecha = ? "; 
    /**
     * The three data columns come first and the three key columns last, so the key itself is never
     * changed by edit.
     */
    private static final String UPDATE ="UPDATE personal.layoutnominaofi SET"
               + " fechatransaccion = ?, archivosgenerados = ?, tabla = ?"
               + " WHERE idoficina = ? AND tiponomina = ? AND fecha = ?";    
    
    
    /**
     * Guice supplies both values; server is the name handed to persistencia.connect on every call.
     */
    @Inject    
    public LayoutnominaofiDao(Persistencia persistencia,@Named("Server13") String server) {
         this.persistencia = persistencia;
         this.server = server;
    }
    
    
    public String getLastQuery() {
        return lastQuery;
    }

    public LayoutnominaofiMADao getLayoutnominaofiMADao() {
        return daoMA;
    }
    
    
    
    /**
     * Returns the count from executeUpdate, which is 1 when the row is inserted, not a generated
     * key; any SQLException gives -1.
     */
    @Override
    public long create(Layoutnominaofi o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {                                   
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);            
            int i=1;                                           
                    pp.setString(i++,o.getIdoficina());
                    pp.setInt(i++,o.getTiponomina());
                    // A java.util.Date is converted to java.sql.Date through its millisecond
                    // value, and a null date stays null.
                    pp.setDate(i++,o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
                    pp.setDate(i++,o.getFechatransaccion()!=null?new java.sql.Date(o.getFechatransaccion().getTime()):null);
                    pp.setInt(i++,o.getArchivosgenerados());
                    pp.setString(i++,o.getTabla());                                                               
            // lastQuery is set before execution, so the log written in catch shows the statement
            // that failed.
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {            
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Returns the updated row count, or -1 when no stored row matches the key or an SQLException
     * occurs.
     */
    @Override
    public int edit(Layoutnominaofi obj) {        
        lastQuery = "";
        // When find returns null (no row, or a failed lookup), no connection is opened and -1
        // comes back.
        Layoutnominaofi original = find(obj);
        if (original != null) {
           Layoutnominaofi o = obj; 
           PreparedStatement ps = null;
           ResultSet rs = null;
           Connection conn = persistencia.connect(server);
           try {
             ps = conn.prepareStatement(UPDATE);
             PreparedParams pp = new PreparedParams(ps);            
             int i=1;
                    // Binding follows UPDATE: fechatransaccion, archivosgenerados and tabla, then
                    // the key for the WHERE clause.
                    pp.setDate(i++,o.getFechatransaccion()!=null?new java.sql.Date(o.getFechatransaccion().getTime()):null);
                    pp.setInt(i++,o.getArchivosgenerados());
                    pp.setString(i++,o.getTabla());                   
                    
                    pp.setString(i++,o.getIdoficina());
                    pp.setInt(i++,o.getTiponomina());
                    pp.setDate(i++,o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);                                       
             lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());            
             int key = ps.executeUpdate();             
             // executeUpdate never returns a negative count, so every successful run replaces
             // lastQuery with the shorter change-only statement, and with "" when no value
             // differs.
             if (key >= 0) {
                 lastQuery = getShortUpdate(original, o);
             }
             return key;
           } catch (SQLException ex) {
               com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
               return -1;
           } finally {
               com.syveto.datautilsapi.db.DBUtils.close(rs);
               com.syveto.datautilsapi.db.DBUtils.close(ps);
               com.syveto.datautilsapi.db.DBUtils.close(conn);
           }
        }
        return -1;
    }

    /**
     * Returns the number of rows deleted: 0 when the key matches nothing, -1 on SQLException.
     */
    @Override
    public int remove(Layoutnominaofi o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
                    pp.setString(1,o.getIdoficina());
                    pp.setInt(2,o.getTiponomina());
                    pp.setDate(3,o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);            
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Returns the first matching row as a new object, or null both when nothing matches and on
     * error, so callers cannot tell these two cases apart.
     */
    @Override
    public Layoutnominaofi find(Layoutnominaofi o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
                    pp.setString(1,o.getIdoficina());
                    pp.setInt(2,o.getTiponomina());
                    pp.setDate(3,o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);            
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Only the local parameter is reassigned; the caller's object is left unchanged.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder returns an empty list without any query, while an error returns null;
     * jb.toString() supplies the SELECT with its joins.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) 
            return new ArrayList<>();        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is added only when there are values to bind; otherwise the criteria text
            // is appended directly, so it must start with its own spacing or keyword.
            if(cb == null)             
                ps = conn.prepareStatement(jb.toString());            
               else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i=1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                        for(Object value: cb.getValuesList())
                                ps.setObject(i++,value);
                        lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();           
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list with index 1 and no current
                // join, so the first Join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }    

    /**
     * With a null builder every row is returned; an empty result gives an empty list and an
     * SQLException gives null.
     */
    @Override
    public List<Layoutnominaofi> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Layoutnominaofi o = null;
        List<Layoutnominaofi> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)                      
                ps = conn.prepareStatement(FIND_BY_BASE);            
               else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i=1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                        for(Object value: cb.getValuesList())
                                ps.setObject(i++,value);
                        lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else 
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else 
                lastQuery =FIND_BY_BASE;            
            rs = ps.executeQuery();
            while (rs.next()) {
               o = getEntityFromRS(rs);
               if(o!=null)
                    list.add(o);
            }                            
            return list;
        } catch (SQLException ex) {
           com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
           return null;
        } finally {
           com.syveto.datautilsapi.db.DBUtils.close(ps);
           com.syveto.datautilsapi.db.DBUtils.close(rs);
           com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    @Override
    public List<Layoutnominaofi> findAll() {
        return findBy(null);
    }


    /**
     * The criteria are applied to the caller's base query in the same way as in findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)                     
               ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                      ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                  else
                      ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i=1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                        for(Object value: cb.getValuesList())
                                ps.setObject(i++,value);
                        lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else
                       lastQuery = query + cb.getPreparedCriteria();
            } else
              lastQuery = query;
            rs = ps.executeQuery();                           
            // With no result row the count stays 0; an error gives -1.
            if (rs.next()) 
                rows = rs.getInt(1);
            return rows;            
        } catch (SQLException ex) {
           com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
           return -1;
        } finally {
           com.syveto.datautilsapi.db.DBUtils.close(ps);
           com.syveto.datautilsapi.db.DBUtils.close(rs);
           com.syveto.datautilsapi.db.DBUtils.close(conn);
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

    /**
     * Returns the database clock as a Timestamp, which is a java.util.Date; lastQuery is not
     * changed.
     */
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
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }    
    
    
    /**
     * Maps the row at the current cursor position by plain column names; the caller must already
     * have called next. A SQL NULL in an int column becomes 0, following JDBC getInt.
     */
    @Override
    public Layoutnominaofi getEntityFromRS(ResultSet rs) throws SQLException {
        Layoutnominaofi o = null;
        if (rs != null) {
          o = new Layoutnominaofi();
          o.setIdoficina(rs.getString("idoficina"));
          o.setTiponomina(rs.getInt("tiponomina"));
          o.setFecha(rs.getDate("fecha"));
          o.setFechatransaccion(rs.getDate("fechatransaccion"));
          o.setArchivosgenerados(rs.getInt("archivosgenerados"));
          o.setTabla(rs.getString("tabla"));
          return o;
        }
        return null;
    } 

 /**
  * Called first by findBy with actual null, then recursively by each DAO in the join chain, all on
  * the same row and sharing one iterator.
  */
 @Override
 public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
     ModelMap mc = null;        
     Layoutnominaofi o = null;
     if (rs != null && join != null) {
         String alias = null;
         // A DAO called from an earlier link gets its Join in actual; the first link takes the
         // next one from the iterator. If neither gives one, alias stays null and the column
         // labels start with "null.".
         if(actual != null)
            alias = actual.getAlias();
          else if(join.hasNext()){
                     Join j = join.next();                     
                     alias = j.getAlias();
               }
         o = new Layoutnominaofi();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index advances once per column read, six in all, and is passed on to the next DAO,
            // although the columns here are read by label.
            index++;
            o.setTiponomina(rs.getInt(alias + ".tiponomina"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setFechatransaccion(rs.getDate(alias + ".fechatransaccion"));
            index++;
            o.setArchivosgenerados(rs.getInt(alias + ".archivosgenerados"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
         // The next Join names the DAO class for the following table, and Guice creates it. When
         // no joins remain, this DAO creates the empty ModelMap. Example with joins [a, b]: this
         // DAO reads a.*, the DAO for b receives the map first, and a is added last as the calls
         // return.
         if (join.hasNext()) {
             Join j = join.next();
             if(j.getDao() == null) 
                 throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");            
             GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
             mc = dao.getMapFromRS(rs, index, join, j); 
         } else 
                 mc = new ModelMap(new HashMap());
         // The model is stored under its alias, which is how callers find each table's object in
         // the map.
         mc.addModel(alias, o);
     }
     return mc;   
} 
 
 
 /**
  * Builds a readable UPDATE that holds only the columns whose values differ between the stored row
  * and the new one. Example: archivosgenerados 2→3 with all else equal gives "... SET
  * archivosgenerados = ? WHERE ...", bound to [3, idoficina, tiponomina, fecha].
  */
 private String getShortUpdate(Layoutnominaofi before, Layoutnominaofi after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.layoutnominaofi SET ";
        if(!before.getIdoficina().equals(after.getIdoficina())){
                temp += "idoficina = ?, " ;
                lista.add(after.getIdoficina());
        }                   
        if(before.getTiponomina() != after.getTiponomina()){
                temp += "tiponomina = ?, " ;
                lista.add(after.getTiponomina());
        }                   
        // The first branch catches a non-null before that differs, including an after of null; the
        // else branch catches a null before with a non-null after. Two nulls count as no change.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
                temp += "fecha = ?, " ;
                lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && 
                     (before.getFecha() == null || 
                          after.getFecha() == null)){
                                temp += "fecha = ?, " ;
                                lista.add(after.getFecha());
                }          
        if (before.getFechatransaccion() != null && !before.getFechatransaccion().equals(after.getFechatransaccion())){
                temp += "fechatransaccion = ?, " ;
                lista.add(after.getFechatransaccion());
        }else if(before.getFechatransaccion() != after.getFechatransaccion() && 
                     (before.getFechatransaccion() == null || 
                          after.getFechatransaccion() == null)){
                                temp += "fechatransaccion = ?, " ;
                                lista.add(after.getFechatransaccion());
                }          
        if(before.getArchivosgenerados() != after.getArchivosgenerados()){
                temp += "archivosgenerados = ?, " ;
                lista.add(after.getArchivosgenerados());
        }                   
        if(!before.getTabla().equals(after.getTabla())){
                temp += "tabla = ?, " ;
                lista.add(after.getTabla());
        }                           
        // If the text still equals the bare prefix, no column changed and "" is returned.
        if (!temp.equals("UPDATE personal.layoutnominaofi SET ")){
                temp = temp.substring(0, temp.length() -2);//elimina la coma(,) del final
                temp += " WHERE idoficina = ? AND tiponomina = ? AND fecha = ?";
                //agrega los id's que son perennes en el update
                  lista.add(after.getIdoficina());
                   lista.add(after.getTiponomina());
                   lista.add(after.getFecha());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
           return "";        
 }
 
}
