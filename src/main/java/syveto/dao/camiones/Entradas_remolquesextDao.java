/*
 * Reads and writes rows of camiones.entradas_remolquesext, whose key is the pair idremolqueext
 * plus idoficina. Each database method opens its own connection with persistencia.connect(server),
 * runs one prepared statement and closes everything in finally. Most methods first store the
 * rendered SQL in lastQuery so the error log and callers can see it. Failures are logged and
 * returned as -1 or null instead of being thrown. edit calls find before updating and then swaps
 * lastQuery for a shorter UPDATE that lists only the changed columns; the join variant of findBy
 * builds one ModelMap per row by chaining getMapFromRS through the DAOs of each Join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Entradas_remolquesext;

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
 * One instance keeps lastQuery across calls, so getLastQuery reports the statement of whichever
 * method ran last on this instance.
 */
public class Entradas_remolquesextDao implements  GenericDao<Entradas_remolquesext> {
    
    protected Persistencia persistencia;
    
    protected String server;
    
    /**
     * Most methods reset this to "" on entry, so if they fail before rendering the SQL it stays
     * empty; getCurrentDate never touches it.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.entradas_remolquesext" ;
    
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.entradas_remolquesext" ;
    
    /**
     * Placeholders bind idremolqueext first and idoficina second, the same order find and remove
     * use.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE "+
                                                "idremolqueext = ? AND " +
                                                "idoficina = ?" +
                                                " " ;
                        
    /**
     * There is no column list, so the five values bind by position to the table's column order;
     * create sets them as idremolqueext, idoficina, fechamod, horamod, empresa.
     */
    private static final String INSERT = "INSERT INTO camiones.entradas_remolquesext "+
                                        "VALUES (?,?,?,?,?)" ;
     
    private static final String DELETE =  "DELETE FROM camiones.entradas_remolquesext WHERE " +
                                                 "idremolqueext = ? AND " +
                                                 "idoficina = ?" +
                                                 " " ;
    
    /**
     * Only the three non-key columns are updated; the key values are parameters 4 and 5, so the
     * key of an existing row cannot be changed here.
     */
    private static final String UPDATE = "UPDATE camiones.entradas_remolquesext SET "+
                                                "fechamod = ?, " +
                                                "horamod = ?, " +
                                                "empresa = ?" +
                                                " WHERE "+
                                                "idremolqueext = ? AND " +
                                                "idoficina = ?"  ;
    
    
    
    /**
     * The string bound under the name "Server13" is passed to persistencia.connect on every call
     * of this DAO.
     */
    @Inject
    public Entradas_remolquesextDao(Persistencia persistencia, @Named("Server13") String server) {
            this.persistencia = persistencia;
            this.server = server;
    }
    
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    
    
    /**
     * Returns the row count from executeUpdate (1 when one row is inserted), not a generated key,
     * or -1 on SQLException.
     */
    @Override
    public long create(Entradas_remolquesext o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server); 
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1 ;
            pp.setInt(i++,o.getIdremolqueext());
            pp.setString(i++,o.getIdoficina());
            // A null date binds SQL NULL; otherwise the value is copied into java.sql.Date through
            // its millisecond value, and horamod is handled the same way as java.sql.Time.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++,o.getEmpresa());
            // The SQL is rendered before it runs, so the SEVERE log from a failed insert still
            // shows the full statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1; 
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without a second connection when find sees no row for obj's key. find opens and
     * closes its own connection and overwrites lastQuery before this method resets it again.
     */
    @Override
    public int edit(Entradas_remolquesext obj) {
        lastQuery = "";
        Entradas_remolquesext original = find(obj);
        if(original!= null){
            Entradas_remolquesext o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
		ps = conn.prepareStatement(UPDATE);	
                PreparedParams pp = new PreparedParams(ps);
                int i = 1 ;                
                pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++,o.getEmpresa());
                
                // The key values go after the SET values because the UPDATE's WHERE clause holds
                // parameters 4 and 5.
                pp.setInt(i++,o.getIdremolqueext());
                pp.setString(i++,o.getIdoficina());
                 
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so every update that runs ends with
                // lastQuery set to the short form, even when no row was changed.
                if(key>=0){
                    // Example: if only empresa differs from the stored row, lastQuery becomes
                    // "UPDATE camiones.entradas_remolquesext SET empresa = ? WHERE idremolqueext =
                    // ? AND idoficina = ?" with the values filled in. If nothing differs it
                    // becomes "".
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row has that key, or -1 on
     * SQLException.
     */
    @Override
    public int remove(Entradas_remolquesext o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server);
        try {  
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1 ;
            pp.setInt(i++,o.getIdremolqueext());
            pp.setString(i++,o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();         
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the two key fields of the argument are read. The result is a new entity built from the
     * row, or null when no row matches or the query fails, so the caller's object is left
     * unchanged.
     */
    @Override
    public Entradas_remolquesext find(Entradas_remolquesext o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1 ; 
            pp.setInt(i++,o.getIdremolqueext());
            pp.setString(i++,o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            }else{
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);
        }
    }

    
    
    /**
     * A null JoinBuilder returns an empty list before any connection is opened. Otherwise the
     * SELECT text comes from jb.toString(). Because this method catches Exception and not just
     * SQLException, errors thrown while mapping rows also end in a logged null result.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server);
        try {
            
            // With a non-empty values list the criteria follow " WHERE "; with an empty or null
            // list the criteria text is appended as is. Example: a criteria of " ORDER BY x" with
            // no values gives jb + " ORDER BY x".
            if(cb == null){
               ps = conn.prepareStatement(jb.toString()); 
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;            
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    // Values bind in list order from index 1, so they must match the order of the
                    // ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                     lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts over with column index 1, a new iterator over the joins and no
                // current Join, so the first Join in the list gives the alias for this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
		    list.add(mm);
                }
            }
            return list;
        } catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Uses the same WHERE rules as the join version but on SELECT * from this table. It returns an
     * empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Entradas_remolquesext> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Entradas_remolquesext o = null;
        List<Entradas_remolquesext> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server);
        try {
            if(cb == null){
               ps = conn.prepareStatement(FIND_BY_BASE); 
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;            
            if (cb != null) {
                if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                     lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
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
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * A null CriteriaBuilder makes findBy run the plain FIND_BY_BASE query with no parameters.
     */
    @Override
    public List<Entradas_remolquesext> findAll() {       
        return findBy(null);
    }

   /**
    * The caller gives the base query. The result is the int in the first column of the first row,
    * 0 if the query returns no row, and -1 on SQLException.
    */
   @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "" ;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect( server);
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
                if (cb.getValuesList()!= null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
   

    /**
     * Counts rows of this table that match cb, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * The time comes from the database server's clock, not the JVM's. Returns null when there is
     * no row or when the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    

    /**
     * Reads the row the caller has already moved to with next(), using plain column names. A null
     * ResultSet gives null.
     */
    @Override
    public Entradas_remolquesext getEntityFromRS(ResultSet rs) throws SQLException {
        Entradas_remolquesext o = null;
        if (rs != null) {
	    o = new Entradas_remolquesext();
            o.setIdremolqueext(rs.getInt("idremolqueext"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEmpresa(rs.getString("empresa"));
        }else{
            return null;
        }
	return o;
    }
    
    /**
     * The alias comes from actual when the calling DAO passed it; otherwise it is the next Join
     * from the iterator. Columns are read as "alias.column", so the SELECT from the JoinBuilder
     * must expose them under those labels. If rs or join is null the result is null, and findBy
     * skips it.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Entradas_remolquesext o = null;
         if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Entradas_remolquesext();
            o.setIdremolqueext(rs.getInt(alias+".idremolqueext"));
            // index goes up by one for each of the five columns read, and the new value is passed
            // to the next DAO in the chain. The columns here are read by name, not by index.
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setEmpresa(rs.getString(alias+".empresa"));
            index++;
            // Example with joins [a, b]: this call reads a's columns, gets b's DAO from the
            // injector and passes b as actual. That DAO finds no more joins, creates the empty
            // ModelMap and adds its model under "b". Back here, the model is added under "a".
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    // This exception reaches findBy's catch, so one Join with no DAO class makes
                    // the whole query return null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    
    
    
    
    

    /**
     * Builds a display-only UPDATE that lists just the columns whose values differ between before
     * and after, with each new value added to lista in SET order and the two key values added last
     * for the WHERE clause. idoficina and empresa are compared by calling equals on before's
     * value, so both must be non-null in before.
     */
    private String getShortUpdate(Entradas_remolquesext before, Entradas_remolquesext after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.entradas_remolquesext SET ";
        if(before.getIdremolqueext()!= after.getIdremolqueext()){
            temp += "idremolqueext = ?, ";
            lista.add(after.getIdremolqueext());
        }
        if(before.getIdoficina().equals(after.getIdoficina())==false){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The first branch catches a changed non-null value. The else branch catches a change
        // between null and a value: for before null and after set, the references differ and one
        // side is null, so fechamod is listed. When both are null the references are equal and the
        // column is skipped.
        if(before.getFechamod()!=null && before.getFechamod().equals(after.getFechamod())==false){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && before.getHoramod().equals(after.getHoramod())==false){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getEmpresa().equals(after.getEmpresa())==false){
            temp += "empresa = ?, ";
            lista.add(after.getEmpresa());
        }
        // If no column was added, the text still equals the bare prefix and the method returns "".
        if(!temp.equals("UPDATE camiones.entradas_remolquesext SET ")){
            // Removes the trailing ", " left by the last SET item before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idremolqueext = ? AND idoficina = ?";
            lista.add(after.getIdremolqueext());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }
    
}
