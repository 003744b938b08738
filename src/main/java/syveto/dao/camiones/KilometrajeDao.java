/*
 * Reads and writes rows of camiones.kilometraje, each identified by the three ids idkilometraje,
 * idorigen and iddestino, through JDBC prepared statements. Every public method opens its own
 * connection from persistencia, binds parameters in placeholder order, and stores the rendered SQL
 * in lastQuery before running it. Resources are closed in each finally block. Errors are logged
 * rather than thrown, and callers see -1 or null instead. Joined reads pass one result-set row
 * along a chain of DAOs taken from the injector, and each DAO adds its own model to a shared
 * ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Kilometraje;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class KilometrajeDao implements GenericDao<Kilometraje>{
    
    /**
     * Supplies a new connection for each call. Every method closes that connection in its finally
     * block, so no connection outlives a single call.
     */
    protected Persistencia persistencia;
    protected String server;
    
    /**
     * Holds the rendered text of the last statement with its parameters filled in, for error logs
     * and getLastQuery. Each call on the same instance overwrites it, except getCurrentDate, which
     * leaves it untouched.
     */
    protected String lastQuery="";
    
    /**
     * Both values come from the Guice injector, and server is the name passed to
     * persistencia.connect on every call.
     */
    @Inject
    public KilometrajeDao(Persistencia persistencia,@Named("Server13")String server){
        this.persistencia=persistencia;
        this.server=server;
    }
 
    public String getLastQuery(){
        return lastQuery;
    }
    
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM camiones.kilometraje";
    
    private static final String FIND_BY_BASE =
            "SELECT * FROM camiones.kilometraje";
    
    /**
     * Together the three id columns pick out one row. FIND_BY_ID, DELETE and UPDATE all match on
     * them in this same order.
     */
    private static final String FIND_BY_ID =
            "SELECT * FROM camiones.kilometraje WHERE "+
            "idkilometraje = ? AND idorigen = ? AND iddestino = ? "
            ;
    
    /**
     * No column list is given, so the eight placeholders follow the table's column order, and
     * create must bind its values in exactly that order.
     */
    private static final String INSERT =
            "INSERT INTO camiones.kilometraje VALUES (?,?,?,?,?,?,?,?)";
    
    private static final String DELETE =
            "DELETE FROM camiones.kilometraje WHERE "+
            "idkilometraje = ? AND idorigen = ? AND iddestino = ? "
            ;
    
    /**
     * The five data columns come first and the three key columns last, which is the order edit
     * binds them in. This statement never changes the keys themselves.
     */
    private static final String UPDATE = "UPDATE camiones.kilometraje SET "+
           "kilometraje = ?, idpersonal = ?, fechamod = ?, horamod = ?, "+
                "tiemporecorrido = ?"+
            " WHERE "+
            "idkilometraje = ? AND idorigen = ? AND iddestino = ?"
            ;
    
    @Override
    public long create(Kilometraje km) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i is advanced after each bind, so the eight setters fill placeholders 1 to 8.
            int i=1;
                 
                pp.setInt(i++, km.getIdkilometraje());
                pp.setInt(i++, km.getIdorigen());
                pp.setInt(i++, km.getIddestino());
                pp.setDouble(i++, km.getKilometraje());
                pp.setInt(i++, km.getIdpersonal());
                // The date and time are copied into java.sql.Date and java.sql.Time with the same
                // millisecond value. A null field is bound as null instead of being dereferenced.
                pp.setDate(i++, km.getFechamod()!= null ? 
                                new java.sql.Date(km.getFechamod().getTime()):null);
                pp.setTime(i++, km.getHoramod() != null ? 
                                new java.sql.Time(km.getHoramod().getTime()):null);
                pp.setInt(i++, km.getTiemporecorrido());
               
            
            // The rendered query is built before execution so that the catch block can log the
            // statement that failed.
            lastQuery =DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // The returned value is the affected-row count from executeUpdate, not a generated
            // key.
            long key = ps.executeUpdate()/*0=fallo,1=exito*/;
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1/*fallo*/;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn); 
        }
        
    }
    
    @Override
    public int edit(Kilometraje obj) {
        lastQuery="";
        // The row is first looked up by obj's three keys; if none exists, no UPDATE is sent and
        // the result is -1. The found row is the before-image for getShortUpdate. find also writes
        // lastQuery, which is set again below.
        Kilometraje  kilometraje= find(obj);
        if(kilometraje !=null){
            Kilometraje updated = obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn = persistencia.connect(server);
            int key=-1/*fallo*/;
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                
                    pp.setDouble(i++, updated.getKilometraje());
                    pp.setInt(i++, updated.getIdpersonal());
                    pp.setDate(i++, updated.getFechamod()!= null ? 
                                new java.sql.Date(updated.getFechamod().getTime()):null);
                    pp.setTime(i++, updated.getHoramod() != null ? 
                                    new java.sql.Time(updated.getHoramod().getTime()):null);
                    pp.setInt(i++, updated.getTiemporecorrido());

                    // The key values fill placeholders 6 to 8, so the row updated is the one find
                    // just returned.
                    pp.setInt(i++, updated.getIdkilometraje());
                    pp.setInt(i++, updated.getIdorigen());
                    pp.setInt(i++, updated.getIddestino());
                    lastQuery =DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                key = ps.executeUpdate();
                // A row count from executeUpdate is not negative, so after a successful run
                // lastQuery holds the shortened statement. That string is empty when no column
                // differs.
                if(key>=0)
                    lastQuery = getShortUpdate(kilometraje,updated);
                return key/*0=fallo,1=exito*/;
            }
            catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1/*fallo*/;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            return -1/*fallo*/;
        }
    }
     
    @Override
    public int remove(Kilometraje km) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            
                // Deletes by the same three keys that find uses, and a count of 0 means no row
                // matched.
                pp.setInt(i++, km.getIdkilometraje());
                pp.setInt(i++, km.getIdorigen());
                pp.setInt(i++, km.getIddestino());
           
            lastQuery =DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key/*0=fallo,1=exito*/;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1/*fallo*/;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Kilometraje find(Kilometraje km) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
           
                pp.setInt(i++, km.getIdkilometraje());
                pp.setInt(i++, km.getIdorigen());
                pp.setInt(i++, km.getIddestino());
              
            
            lastQuery =DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs= ps.executeQuery();
            // Only the first matching row is read. No match returns null, the same value an SQL
            // error returns, so callers cannot tell the two apart.
            if(!rs.next())
                return null;
            else{
                km = getEntityFromRS(rs);
                return km;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join chain there are no aliases to read columns by, so an empty list is
        // returned before any connection is opened.
        if(jb==null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            // Three forms are built. No criteria runs the join text alone. Criteria with values
            // get " WHERE " in front. Criteria with a null or empty value list are appended as
            // they are, so their text must bring its own keyword and spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so they must match the order
                    // of the ? marks in getPreparedCriteria.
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
                // Each row gets a fresh iterator, so every row walks the join chain from its first
                // entry, and rows that produce no map are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
 
    @Override
    public List<Kilometraje> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Kilometraje km = null;
        List<Kilometraje> list = new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null){
                ps=conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(FIND_BY_BASE+" WHERE " +cb.getPreparedCriteria());
            }else
                ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null ){
                    for(Object value : cb.getValuesList() ){
                        ps.setObject(i++, value);
                    } 
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+
                            cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    lastQuery= FIND_BY_BASE+cb.getPreparedCriteria();
            }else
                lastQuery= FIND_BY_BASE;
            rs= ps.executeQuery();
            while(rs.next()){
                km = getEntityFromRS(rs);
                if(km != null)
                    list.add(km);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Kilometraje> findAll() {
        // Passing null criteria makes findBy run FIND_BY_BASE with no filter.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null){
                ps=conn.prepareStatement(query);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(query+" WHERE " +cb.getPreparedCriteria());
            }else
                ps=conn.prepareStatement(query+cb.getPreparedCriteria());
            
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null ){
                    for(Object value : cb.getValuesList() ){
                        ps.setObject(i++, value);
                    } 
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+
                            cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    lastQuery= query+cb.getPreparedCriteria();
            }else
                lastQuery= query;
            rs= ps.executeQuery();
            if(rs.next()){
                rows= rs.getInt(1);           
            }
            return rows;
        }catch(SQLException ex){
           LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
           return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn); 
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try{
            String sql = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(sql);
            rs= ps.executeQuery();
            if(!rs.next())
                return null;
            else{
                java.util.Date date = rs.getTimestamp(1);
                return date;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
 
    @Override
    public Kilometraje getEntityFromRS(ResultSet rs) throws SQLException{
        Kilometraje km = null;
        if(rs != null){
            km = new Kilometraje();
            km.setIdkilometraje(rs.getInt("idkilometraje"));
            km.setIdorigen(rs.getInt("idorigen"));
            km.setIddestino(rs.getInt("iddestino"));
            km.setKilometraje(rs.getDouble("kilometraje"));
            km.setIdpersonal(rs.getInt("idpersonal"));
            km.setFechamod(rs.getDate("fechamod"));
            km.setHoramod(rs.getTime("horamod"));
            km.setTiemporecorrido(rs.getInt("tiemporecorrido"));
            return km;
        }else
            return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Kilometraje km = null;
        if(rs != null && join != null){
            String alias=null;
            if(actual!=null){
                alias=actual.getAlias();
            }else if(join.hasNext()){
                Join j= join.next();
                alias=j.getAlias();
            }
            km = new Kilometraje();
            km.setIdkilometraje(rs.getInt(alias+".idkilometraje"));index++;
            km.setIdorigen(rs.getInt(alias+".idorigen"));index++;
            km.setIddestino(rs.getInt(alias+".iddestino"));index++;
            km.setKilometraje(rs.getDouble(alias+".kilometraje"));index++;
            km.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
            km.setFechamod(rs.getDate(alias+".fechamod"));index++;
            km.setHoramod(rs.getTime(alias+".horamod"));index++;
            km.setTiemporecorrido(rs.getInt(alias+".tiemporecorrido"));index++;
            // The next DAO class comes from the join and its instance from the injector. Because
            // the iterator is shared, that DAO carries on from the following join.
            if(join.hasNext()){
                Join j= join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index,join,j);
            }else
                mc= new ModelMap(new HashMap<>());
            mc.addModel(alias, km);
        }
        return mc;
    }

    // Builds a readable UPDATE with only the columns that changed, for lastQuery
    private String getShortUpdate(Kilometraje before, Kilometraje after) throws SQLException {
        // SET clauses are collected only for fields whose values differ. Their new values go into
        // lista in the same order as the ? marks.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.kilometraje SET ";
                
        if(before.getIdkilometraje() != after.getIdkilometraje()){
            temp=temp+"idkilometraje = ?, ";
            lista.add(after.getIdkilometraje());
        }
        if(before.getIdorigen() != after.getIdorigen()){
            temp=temp+"idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        if(before.getIddestino() != after.getIddestino()){
            temp=temp+"iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        if(before.getKilometraje() != after.getKilometraje()){
            temp=temp+"kilometraje = ?, ";
            lista.add(after.getKilometraje());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp=temp+"idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
         // When before has a date it is compared with equals. The else branch covers the case
         // where only before is null, and two nulls count as unchanged. For example, before null
         // and after set adds fechamod, while both null adds nothing. horamod below follows the
         // same rule.
         if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp=temp+"fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() &&
                (before.getFechamod()==null||after.getFechamod()==null)){
            temp=temp+"fechamod = ?, ";
            lista.add(after.getFechamod());
        } 
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp=temp+"horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() &&
                (before.getHoramod()==null||after.getHoramod()==null)){
            temp=temp+"horamod = ?, ";
            lista.add(after.getHoramod());
        }  
        if(before.getTiemporecorrido() != after.getTiemporecorrido()){
            temp=temp+"tiemporecorrido = ?, ";
            lista.add(after.getTiemporecorrido());
        }
        // If nothing was added, the text is still the bare prefix and an empty string is returned.
        // Otherwise the trailing ", " (two characters) is cut, and the key filter and key values
        // are appended after the SET values.
        if(!temp.equals("UPDATE camiones.kilometraje SET ")){
            temp=temp.substring(0, temp.length()-2);
            temp=temp+" WHERE idkilometraje = ? AND idorigen = ? AND iddestino = ?";
            lista.add(after.getIdkilometraje());
            lista.add(after.getIdorigen());
            lista.add(after.getIddestino());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else
            return "";
    }
}
