/*
 * Reads and writes rows of the siat.unidadactividad table over JDBC, each row identified by the
 * six columns idkilometraje, unidad, idtipounidad, fecha, hora and idactividad. Every method that
 * runs a statement opens its own connection with persistencia.connect(server), binds parameters,
 * and closes the result set, statement and connection in a finally block. Before executing, most
 * methods store a readable copy of the SQL with its values filled in as lastQuery, so a failure
 * log and later getLastQuery calls can show it. edit first loads the stored row through find, and
 * after updating replaces lastQuery with an UPDATE that names only the changed columns. SQL errors
 * are logged and returned as -1 or null instead of being thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Unidadactividad;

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

/**
 * lastQuery is instance state that each call overwrites, so it only describes the most recent call
 * made on this instance.
 */
public class UnidadactividadDao implements GenericDao<Unidadactividad> {

    
    /**
     * Supplies a connection for the server name on every call; no connection is held between
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name "Server205" and passed to persistencia.connect on each
     * call.
     */
    protected String server;
    /**
     * Starts empty; most methods reset it to "" on entry, but getCurrentDate leaves it untouched.
     */
    protected String lastQuery="";
    private final static String GET_COUNT="SELECT COUNT(*) FROM siat.unidadactividad";
    private final static String FIND_BY_BASE="SELECT * FROM siat.unidadactividad";
    /**
     * The six key placeholders are bound by find, and by remove with DELETE, in this exact order.
     */
    private final static String FIND_BY_ID="SELECT * FROM siat.unidadactividad WHERE idkilometraje = ? AND unidad = ? AND idtipounidad = ? AND fecha = ? AND hora = ? AND idactividad = ? ";
    /**
     * With no column list, the table's column order must match the ten setters in create:
     * idkilometraje, unidad, idtipounidad, fecha, hora, idordenservicio, idactividad, color,
     * kilometraje, idestatusactividad.
     */
    private final static String INSERT="INSERT INTO siat.unidadactividad VALUES (?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE="DELETE FROM siat.unidadactividad WHERE idkilometraje = ? AND unidad = ? AND idtipounidad = ? AND fecha = ? AND hora = ? AND idactividad = ? ";
    /**
     * The four non-key columns come first and the six key columns after them; edit binds its
     * values in this order, so key columns cannot be changed through edit.
     */
    private final static String UPDATE="UPDATE siat.unidadactividad SET idordenservicio = ?, color = ?, kilometraje = ?, idestatusactividad = ? WHERE idkilometraje = ? AND unidad = ? AND idtipounidad = ? AND fecha = ? AND hora = ? AND idactividad = ?";

    
        /**
         * Guice builds this DAO, supplying the connection source and the named server string.
         */
        @Inject
        public UnidadactividadDao(Persistencia persistencia, @Named("Server205") String server) {
            this.persistencia = persistencia;
            this.server=server;
        }
    
    
    /**
     * After a successful edit this holds the shortened UPDATE from getShortUpdate, which is ""
     * when no column changed.
     */
    public String getLastQuery(){
      return lastQuery;  
    }

    /**
     * Returns the affected-row count from executeUpdate, widened to long, and not a generated key;
     * returns -1 on SQLException.
     */
    @Override
    public long create(Unidadactividad o) {    
        this.lastQuery="";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {          
                ps = conn.prepareStatement(INSERT);

                PreparedParams pp=new PreparedParams(ps);
                int i=1;
                    
                pp.setLong(i++,o.getIdkilometraje());
                pp.setInt(i++,o.getUnidad());
                pp.setInt(i++,o.getIdtipounidad());
                // java.util.Date values are converted to java.sql.Date and Time so the driver
                // stores date-only and time-only values; a null stays null.
                pp.setDate(i++,o.getFecha()!=null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++,o.getHora()!=null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++,o.getIdordenservicio());
                pp.setInt(i++,o.getIdactividad());
                pp.setInt(i++,o.getColor());
                pp.setDouble(i++,o.getKilometraje());
                pp.setInt(i++,o.getIdestatusactividad());
                
                // Set before execution so the catch block can log the full statement that failed.
                this.lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                
                // For a single-row insert this count is 1.
                long key = ps.executeUpdate();
                
                return key;
              
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Returns -1 without updating when find returns null, which happens both when no row has the
     * key and when the lookup failed.
     */
    @Override
    public int edit(Unidadactividad obj) {
        this.lastQuery="";
        
        // find opens and closes its own connection before this method opens a second one, and the
        // returned row is later the "before" side of getShortUpdate.
        Unidadactividad original = this.find(obj);

        if (original != null) {

            Unidadactividad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
        
            
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp=new PreparedParams(ps);
                int i=1;
                
                pp.setInt(i++,o.getIdordenservicio());
                pp.setInt(i++,o.getColor());
                pp.setDouble(i++,o.getKilometraje());
                pp.setInt(i++,o.getIdestatusactividad());
                pp.setLong(i++,o.getIdkilometraje());
                pp.setInt(i++,o.getUnidad());
                pp.setInt(i++,o.getIdtipounidad());
                pp.setDate(i++,o.getFecha()!=null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++,o.getHora()!=null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++,o.getIdactividad());
                
                this.lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                
                // executeUpdate returns a count of zero or more, so this runs whenever no
                // exception was thrown, even when no row matched; for example, if only color went
                // from 3 to 5, lastQuery becomes an UPDATE setting color alone.
                if(key>=0)
                    this.lastQuery=getShortUpdate(original, o);          
                
                return key;
                    
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }

        }

        // Reached only when find returned null.
        return -1;
    }

    
    /**
     * Returns the number of deleted rows: 0 when no row matched the key, -1 on SQLException.
     */
    @Override
    public int remove(Unidadactividad o) {
  
        this.lastQuery="";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            
                ps = conn.prepareStatement(DELETE);

                PreparedParams pp=new PreparedParams(ps);
                int i=1;
                    
                pp.setLong(i++,o.getIdkilometraje());
                pp.setInt(i++,o.getUnidad());
                pp.setInt(i++,o.getIdtipounidad());
                pp.setDate(i++,o.getFecha()!=null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++,o.getHora()!=null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++,o.getIdactividad());
                
                this.lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                
                return key;
  
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * The argument supplies only the key values and is not modified; a new entity built from the
     * first matching row is returned, or null if no row matched or an SQLException occurred.
     */
    @Override
    public Unidadactividad find(Unidadactividad o) {
        
        this.lastQuery="";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp=new PreparedParams(ps);
            int i=1;
                
                pp.setLong(i++,o.getIdkilometraje());
                pp.setInt(i++,o.getUnidad());
                pp.setInt(i++,o.getIdtipounidad());
                pp.setDate(i++,o.getFecha()!=null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++,o.getHora()!=null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++,o.getIdactividad());
                
                this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                
            rs = ps.executeQuery();            
            if (!rs.next()) {
                   return null;
            }
            
            // Only the first row is read; any further rows are ignored.
            o = getEntityFromRS(rs);
                    
  
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    
    /**
     * Each result row becomes one ModelMap holding an entity for every join alias; a null
     * JoinBuilder returns an empty list before any connection is opened.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        if(jb==null) 
           return new ArrayList(); 

        this.lastQuery="";
        
        ModelMap mm=null;
        
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
   
                // cb null runs the join SQL alone; a non-empty values list adds " WHERE " before
                // the criteria; otherwise the criteria text is appended as is, so it must supply
                // its own leading space and keyword.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }else {
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
                

                
                int i = 1;
                if (cb != null) {
                    if(cb.getValuesList()!=null) {
                        // Placeholders are bound in list order, starting at 1.
                        for (Object value : cb.getValuesList()){
                             ps.setObject(i++,value);
                        }
                        this.lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        this.lastQuery=jb.toString()+cb.getPreparedCriteria();
                      
                }else
                    this.lastQuery=jb.toString();
                
                rs = ps.executeQuery();

                while (rs.next()) {                
                    // A fresh iterator over the join list is made for each row so the chain starts
                    // again at the first join, with column index 1.
                    mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                    if(mm!=null)
                        list.add(mm);
                }
            

            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Applies the same WHERE rules as the join variant to a plain SELECT on this table and maps
     * each row with getEntityFromRS by unqualified column names; returns null on SQLException.
     */
    @Override
    public List<Unidadactividad> findBy(CriteriaBuilder cb) {
    
        this.lastQuery="";
        
        Unidadactividad o=null;
        
        List<Unidadactividad> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        
        try {
            
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }else {
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }

                int i = 1;
                if (cb != null) {
                    if(cb.getValuesList()!=null) {
                        for (Object value : cb.getValuesList()){
                             ps.setObject(i++,value);
                        }
                        this.lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        this.lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
                      
                }else
                    this.lastQuery=FIND_BY_BASE;
                
                rs = ps.executeQuery();

                while (rs.next()) {
                
                    o = getEntityFromRS(rs);
                    if(o!=null)
                        list.add(o);
                }
     

            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE with no filter, returning every row.
     */
    @Override
    public List<Unidadactividad> findAll() {
        return this.findBy(null);
    }

    /**
     * query is the caller's SELECT prefix, and the WHERE rules match findBy; the first column of
     * the first row is returned as an int, 0 if no row came back, -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) {

        this.lastQuery="";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        
        try {

                if (cb == null) {
                    ps = conn.prepareStatement(query);
                } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }else {
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }

                int i = 1;
                if (cb != null) {
                    if(cb.getValuesList()!=null) {
                        for (Object value : cb.getValuesList()){
                             ps.setObject(i++,value);
                        }
                        this.lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else
                        this.lastQuery=query+cb.getPreparedCriteria();
                      
                }else
                    this.lastQuery=query;
                
                rs = ps.executeQuery();

                if (rs.next())
                    rows=rs.getInt(1);

            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table with the given criteria.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, since a null criteria adds no WHERE.
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not the JVM clock, and returns the Timestamp as a
     * java.util.Date; returns null when no row comes back or on SQLException.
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

            java.util.Date o = rs.getTimestamp(1) ;

            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column name without moving the cursor; with JDBC's primitive
     * getters a SQL NULL in a numeric column becomes 0.
     */
    @Override
    public Unidadactividad getEntityFromRS(ResultSet rs) throws SQLException {
        
        Unidadactividad o = null;
        if (rs != null) {
            o=new Unidadactividad();
                    o.setIdkilometraje(rs.getLong("idkilometraje"));
                    o.setUnidad(rs.getInt("unidad"));
                    o.setIdtipounidad(rs.getInt("idtipounidad"));
                    o.setFecha(rs.getDate("fecha"));
                    o.setHora(rs.getTime("hora"));
                    o.setIdordenservicio(rs.getInt("idordenservicio"));
                    o.setIdactividad(rs.getInt("idactividad"));
                    o.setColor(rs.getInt("color"));
                    o.setKilometraje(rs.getDouble("kilometraje"));
                    o.setIdestatusactividad(rs.getInt("idestatusactividad"));
                    
            return o;
        }
        return null;
    }
    
    /**
     * Builds one row's ModelMap across a chain of joins: this DAO reads its columns under its
     * alias, hands the rest of the iterator to the next join's DAO, and adds its own entity once
     * that call returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Unidadactividad o = null;
        if (rs != null && join!=null) { 
            String alias=null;
            // The alias comes from actual when a previous DAO passed the Join in, otherwise from
            // the next join in the iterator, which is the case on the first call from findBy.
            if(actual!=null)
               alias =actual.getAlias();
            else if(join.hasNext())
               alias=join.next().getAlias();
               
            o=new Unidadactividad();
                    // Columns are read by alias-qualified label; index is advanced once per
                    // column, ten in total, so with joins [a, b] a call starting at 1 passes 11 to
                    // b's DAO.
                    o.setIdkilometraje(rs.getLong(alias+".idkilometraje"));index++;
                    o.setUnidad(rs.getInt(alias+".unidad"));index++;
                    o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));index++;
                    o.setFecha(rs.getDate(alias+".fecha"));index++;
                    o.setHora(rs.getTime(alias+".hora"));index++;
                    o.setIdordenservicio(rs.getInt(alias+".idordenservicio"));index++;
                    o.setIdactividad(rs.getInt(alias+".idactividad"));index++;
                    o.setColor(rs.getInt(alias+".color"));index++;
                    o.setKilometraje(rs.getDouble(alias+".kilometraje"));index++;
                    o.setIdestatusactividad(rs.getInt(alias+".idestatusactividad"));index++;
            
            // The last DAO in the chain creates the empty map and every earlier DAO adds its
            // entity as the recursion unwinds, so entities are added from the last join back to
            // the first.
            if(join.hasNext()){
                Join j=join.next();
                        if(j.getDao()==null)
                            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next join's DAO class is resolved through the Guice injector and called with
                // the same result set and iterator.
                GenericDao dao=(GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index, join, j);
            }else
                mc=new ModelMap(new HashMap());
                 
            mc.addModel(alias, o);
        
        }
        return mc;
    }
  
    
    /**
     * Builds readable SQL for logging only, never executed: each column whose value differs adds
     * "col = ?, " and its new value to lista, and primitives, including the double kilometraje,
     * are compared with !=.
     */
    private String getShortUpdate(Unidadactividad before,Unidadactividad after) throws SQLException{
        ArrayList<Object> lista=new ArrayList();
        String temp="UPDATE siat.unidadactividad SET ";
        
       if(before.getIdkilometraje()!=after.getIdkilometraje()){
           temp+="idkilometraje = ?, ";
           lista.add(after.getIdkilometraje());
       }
       if(before.getUnidad()!=after.getUnidad()){
           temp+="unidad = ?, ";
           lista.add(after.getUnidad());
       }
       if(before.getIdtipounidad()!=after.getIdtipounidad()){
           temp+="idtipounidad = ?, ";
           lista.add(after.getIdtipounidad());
       }
       // Compares dates by value with equals when the old date exists.
       if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){
           temp+="fecha = ?, ";
           lista.add(after.getFecha());
       }else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){
           temp+="fecha = ?, ";
           lista.add(after.getFecha());
       }
       // Same null-aware comparison as fecha, applied to hora.
       if(before.getHora()!=null && !before.getHora().equals(after.getHora())){
           temp+="hora = ?, ";
           lista.add(after.getHora());
       }else if(before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null)){
           temp+="hora = ?, ";
           lista.add(after.getHora());
       }
       if(before.getIdordenservicio()!=after.getIdordenservicio()){
           temp+="idordenservicio = ?, ";
           lista.add(after.getIdordenservicio());
       }
       if(before.getIdactividad()!=after.getIdactividad()){
           temp+="idactividad = ?, ";
           lista.add(after.getIdactividad());
       }
       if(before.getColor()!=after.getColor()){
           temp+="color = ?, ";
           lista.add(after.getColor());
       }
       if(before.getKilometraje()!=after.getKilometraje()){
           temp+="kilometraje = ?, ";
           lista.add(after.getKilometraje());
       }
       if(before.getIdestatusactividad()!=after.getIdestatusactividad()){
           temp+="idestatusactividad = ?, ";
           lista.add(after.getIdestatusactividad());
       }
   
        
        // An unchanged prefix means no column differed, so the method returns "".
        if(!temp.equals("UPDATE siat.unidadactividad SET ")){
            // Drops the trailing ", " left by the last SET entry.
            temp=temp.substring(0, temp.length()-2);
             temp+=" WHERE idkilometraje = ? AND unidad = ? AND idtipounidad = ? AND fecha = ? AND hora = ? AND idactividad = ?";
             // The key values are taken from the new entity and appended after the SET values,
             // matching the placeholder order.
             lista.add(after.getIdkilometraje());   lista.add(after.getUnidad());   lista.add(after.getIdtipounidad());   lista.add(after.getFecha());   lista.add(after.getHora());   lista.add(after.getIdactividad());  
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    }

  
}
