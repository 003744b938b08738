/*
 * Reads and writes rows of the remo.historico_noentrega_talones table over JDBC. Each call gets a
 * new connection from Persistencia for the injected server name and closes it in a finally block.
 * Most methods first clear lastQuery and then set it to the statement text with its values filled
 * in, so callers and error logs can see what ran. edit loads the stored row with find before
 * updating, then replaces lastQuery with a shorter UPDATE that lists only the changed columns. The
 * JoinBuilder form of findBy chains getMapFromRS across the DAOs of each join to build one
 * ModelMap per row. SQL failures are logged and come back as -1 or null instead of being thrown.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Historico_noentrega_talones;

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
import java.util.Objects;
import java.util.logging.Level;

public class Historico_noentrega_talonesDao implements GenericDao<Historico_noentrega_talones>{
    
    /**
     * Supplies a connection for a server name; every method asks it for a fresh connection and
     * closes that connection itself.
     */
    protected Persistencia persistencia ;
    /**
     * Server name injected under the "Server13" binding and passed to every connect call.
     */
    protected String server;
    /**
     * Text of the last statement with parameters inlined. It is shared by all calls on this
     * instance, so concurrent use of one DAO lets calls overwrite each other's value;
     * getCurrentDate never sets it.
     */
    protected String lastQuery="";
    
    private final static String GET_COUNT        ="SELECT COUNT(*) FROM remo.historico_noentrega_talones";
    private final static String FIND_BY_BASE     ="SELECT * FROM remo.historico_noentrega_talones";
    private final static String FIND_BY_ID       =FIND_BY_BASE+" WHERE idnoentrega_talones = ? ";
    /**
     * Fourteen positional placeholders in table column order. The setter sequence in create must
     * follow that physical order, with the key bound first.
     */
    private final static String INSERT           ="INSERT INTO remo.historico_noentrega_talones VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE           ="DELETE FROM remo.historico_noentrega_talones WHERE idnoentrega_talones = ? ";
    /**
     * Thirteen SET placeholders followed by the key as the fourteenth, which edit binds last.
     */
    private final static String UPDATE           ="UPDATE remo.historico_noentrega_talones SET talon = ?, consecutivo = ?, fecha_entrega = ?, hora_entrega = ?, fecha_registro = ?, hora_registro = ?, idno_entrega_por = ?, observaciones = ?, idpersonal_mod = ?,idpersonal_peticion = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idnoentrega_talones = ?";
    
    /**
     * Guice builds the DAO, injecting the persistence helper and the server name bound as
     * "Server13".
     */
    @Inject
    public Historico_noentrega_talonesDao(Persistencia persistencia, @Named("Server13")String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After edit this holds the short changed-columns UPDATE, or "" when no column differed; after
     * a failed call it holds the statement that failed.
     */
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    @Override
    public long create(Historico_noentrega_talones o){
        lastQuery        ="";
        PreparedStatement ps = null;
        ResultSet         rs = null; 
        // The connection is obtained before the try so the finally block can close it together
        // with the statement.
        Connection        conn = persistencia.connect(server);
        try{                        
            ps =  conn.prepareStatement(INSERT);        
           
                    PreparedParams pp = new PreparedParams(ps);
                    int i=1; 
        pp.setInt(i++,o.getIdnoentrega_talones());
        pp.setString(i++,o.getTalon());
        pp.setInt(i++,o.getConsecutivo());
        // java.util.Date values become java.sql.Date or Time through their epoch milliseconds,
        // which keeps the same instant; a null date is bound as SQL NULL.
        pp.setDate(i++,o.getFecha_entrega()!=null?new Date(o.getFecha_entrega().getTime()):null);
        pp.setTime(i++,o.getHora_entrega()!=null?new Time(o.getHora_entrega().getTime()):null);
        pp.setDate(i++,o.getFecha_registro()!=null?new Date(o.getFecha_registro().getTime()):null);
        pp.setTime(i++,o.getHora_registro()!=null?new Time(o.getHora_registro().getTime()):null);
        pp.setInt(i++,o.getIdno_entrega_por());
        pp.setString(i++,o.getObservaciones());
        pp.setInt(i++,o.getIdpersonal_mod());
        pp.setInt(i++,o.getIdpersonal_peticion());
        pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
        pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
        pp.setInt(i++,o.getEstatus());

       
            // lastQuery is set before execution so the catch block can log the exact statement
            // that failed.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst()); 
            
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int edit(Historico_noentrega_talones obj){
        lastQuery        ="";
        // The stored copy is needed afterwards by getShortUpdate to tell which columns the caller
        // changed.
        Historico_noentrega_talones original=find(obj);
        if(original!=null){
            Historico_noentrega_talones o = obj;
            PreparedStatement ps = null;
            ResultSet         rs = null; 
            Connection        conn = persistencia.connect(server);
            try{
                try{
                    ps =  conn.prepareStatement(UPDATE);       
                           
                    PreparedParams pp = new PreparedParams(ps);
                    int i=1; 
        pp.setString(i++,o.getTalon());
        pp.setInt(i++,o.getConsecutivo());
        pp.setDate(i++,o.getFecha_entrega()!=null?new Date(o.getFecha_entrega().getTime()):null);
        pp.setTime(i++,o.getHora_entrega()!=null?new Time(o.getHora_entrega().getTime()):null);
        pp.setDate(i++,o.getFecha_registro()!=null?new Date(o.getFecha_registro().getTime()):null);
        pp.setTime(i++,o.getHora_registro()!=null?new Time(o.getHora_registro().getTime()):null);
        pp.setInt(i++,o.getIdno_entrega_por());
        pp.setString(i++,o.getObservaciones());
        pp.setInt(i++,o.getIdpersonal_mod());
        pp.setInt(i++,o.getIdpersonal_peticion());
        pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
        pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
        pp.setInt(i++,o.getEstatus());
                        // The key goes into the fourteenth placeholder, the WHERE clause, so it
                        // has to come after the thirteen SET values.
                        pp.setInt(i++,o.getIdnoentrega_talones());
                   

                     
                    lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst()); 
                    int key = ps.executeUpdate();
                                                  
                    // executeUpdate reports a row count of zero or more on success, so this
                    // replacement runs whenever no exception occurred. It swaps the full statement
                    // for the changed-columns form.
                    if(key>=0){ 
                        lastQuery = getShortUpdate(original, o);
                    } 
                    // Rows updated; 0 if the row disappeared between the find and the update.
                    return  key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                }
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        
        }
        return  -1;
    }

    @Override
    public int remove(Historico_noentrega_talones o){
        lastQuery        ="";
        PreparedStatement ps = null;
        ResultSet         rs = null; 
        Connection        conn = persistencia.connect(server);
        try{                        
            ps =  conn.prepareStatement(DELETE); 
            PreparedParams pp = new PreparedParams(ps);
                    int i=1; 
        pp.setInt(i++,o.getIdnoentrega_talones());

       
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst()); 
            
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Historico_noentrega_talones find(Historico_noentrega_talones o){
        lastQuery        ="";
        PreparedStatement ps = null;
        ResultSet         rs = null; 
        Connection        conn = persistencia.connect(server);
        try{                        
            ps =  conn.prepareStatement(FIND_BY_ID); 
           PreparedParams pp = new PreparedParams(ps);
                    int i=1;
           pp.setInt(i++,o.getIdnoentrega_talones());

            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst()); 

            rs = ps.executeQuery();      
            // An empty result gives null; the finally block still closes the resources.
            if (!rs.next()){return null;}  
            o = getEntityFromRS(rs);  			

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // An SQL error also yields null, so callers cannot tell "not found" from "failed".
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }   

        return o;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb==null){return new ArrayList<>();}
        lastQuery         ="";
        ModelMap          mm = null;                               
        List<ModelMap>    list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet         rs = null; 
        Connection        conn = persistencia.connect(server);
                        
        try{ 
            try{
                if(cb==null){
                    // jb.toString() supplies the SELECT with its joins; criteria text is appended
                    // after it.
                    ps =  conn.prepareStatement(jb.toString()); 
                }else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                    // " WHERE " is inserted only when there are values to bind. With an empty or
                    // null value list, the criteria text is appended as is and must carry its own
                    // leading separator.
                    ps =  conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria()); 
                }else{
                    ps =  conn.prepareStatement(jb.toString()+cb.getPreparedCriteria()); 
                }
                int i=1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        // Values are bound to placeholders 1..n in list order, so their order must
                        // match the placeholders inside getPreparedCriteria.
                        for (Object parametros : cb.getValuesList()) {
                            ps.setObject(i++,parametros);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = jb.toString()+cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row starts at index 1 with a fresh iterator over the joins, so the
                    // first join provides this table's alias and later joins are consumed by the
                    // chained DAOs.
                    mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);                
                    if(mm !=null){
                        list.add(mm);
                    } 
                }
                
            }catch(Exception ex){
                // Catching Exception also covers the RuntimeException for a join without a DAO
                // class and the reflection exceptions that getMapFromRS may throw.
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }  
        return list;
    }
    
    @Override
    public List<Historico_noentrega_talones> findBy(CriteriaBuilder cb){
        lastQuery         ="";
        Historico_noentrega_talones o = null;                               
        List<Historico_noentrega_talones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet         rs = null; 
        Connection        conn = persistencia.connect(server);
                        
        try{ 
            try{
                if(cb==null){
                    ps =  conn.prepareStatement(FIND_BY_BASE); 
                }else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                    ps =  conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria()); 
                }else{
                    ps =  conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria()); 
                }
                int i=1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        for (Object parametros : cb.getValuesList()) {
                            ps.setObject(i++,parametros);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = FIND_BY_BASE;
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    o = getEntityFromRS(rs);                
                    if(o !=null){
                        list.add(o);
                    } 
                }
                
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }  
        return list;
    }
    
    @Override
    public List<Historico_noentrega_talones> findAll(){
        // A null criteria builder makes findBy prepare FIND_BY_BASE unchanged, which returns every
        // row.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery         ="";
        PreparedStatement ps = null;
        ResultSet         rs = null; 
        int  rows          = 0;
        Connection        conn = persistencia.connect(server);
                        
        try{ 
            try{
                if(cb==null){
                    ps =  conn.prepareStatement(query); 
                }else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
                    ps =  conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria()); 
                }else{
                    ps =  conn.prepareStatement(query+cb.getPreparedCriteria()); 
                }
                int i=1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        for (Object parametros : cb.getValuesList()) {
                            ps.setObject(i++,parametros);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = query+cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = query;
                }
                
                rs = ps.executeQuery();
                if (rs.next()) {
                    // A count above Integer.MAX_VALUE cannot be held by the int read here.
                    rows = rs.getInt(1);
                }

            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }    
        return rows;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts rows of this table that match cb; with null cb every row is counted.
        return getCount(cb,  GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps           = null;
        ResultSet         rs           = null; 
        Connection        conn         = persistencia.connect(server);
                        
        try{ 
            ps               = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs               = ps.executeQuery();
            
            if (!rs.next()){return null;}  
            java.util.Date o =  rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

  
    @Override
    public Historico_noentrega_talones getEntityFromRS(ResultSet rs)throws SQLException {        
        Historico_noentrega_talones o = null;
        if(rs != null){
           o = new Historico_noentrega_talones();          o.setIdnoentrega_talones(rs.getInt("idnoentrega_talones"));
          o.setTalon(rs.getString("talon"));
          o.setConsecutivo(rs.getInt("consecutivo"));
          o.setFecha_entrega(rs.getDate("fecha_entrega"));
          o.setHora_entrega(rs.getTime("hora_entrega"));
          o.setFecha_registro(rs.getDate("fecha_registro"));
          o.setHora_registro(rs.getTime("hora_registro"));
          o.setIdno_entrega_por(rs.getInt("idno_entrega_por"));
          o.setObservaciones(rs.getString("observaciones"));
          o.setIdpersonal_mod(rs.getInt("idpersonal_mod"));
          o.setIdpersonal_peticion(rs.getInt("idpersonal_peticion"));
          o.setFechamod(rs.getDate("fechamod"));
          o.setHoramod(rs.getTime("horamod"));
          o.setEstatus(rs.getInt("estatus"));

        }else{
            return null;
        }
        return o;        
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{  
        ModelMap                 mc      = null;
        String                   alias   = null;
        Historico_noentrega_talones o       = null;
        if(rs != null && join != null){
            if(actual != null) alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
               alias = j.getAlias();
            }
            
            o = new Historico_noentrega_talones();
            
          o.setIdnoentrega_talones(rs.getInt(alias + ".idnoentrega_talones"));
          // index counts the fourteen columns this table occupies and is passed on to the next
          // DAO; this method itself reads by label, not by position.
          index++;
          o.setTalon(rs.getString(alias + ".talon"));
          index++;
          o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
          index++;
          o.setFecha_entrega(rs.getDate(alias + ".fecha_entrega"));
          index++;
          o.setHora_entrega(rs.getTime(alias + ".hora_entrega"));
          index++;
          o.setFecha_registro(rs.getDate(alias + ".fecha_registro"));
          index++;
          o.setHora_registro(rs.getTime(alias + ".hora_registro"));
          index++;
          o.setIdno_entrega_por(rs.getInt(alias + ".idno_entrega_por"));
          index++;
          o.setObservaciones(rs.getString(alias + ".observaciones"));
          index++;
          o.setIdpersonal_mod(rs.getInt(alias + ".idpersonal_mod"));
          index++;
          o.setIdpersonal_peticion(rs.getInt(alias + ".idpersonal_peticion"));
          index++;
          o.setFechamod(rs.getDate(alias + ".fechamod"));
          index++;
          o.setHoramod(rs.getTime(alias + ".horamod"));
          index++;
          o.setEstatus(rs.getInt(alias + ".estatus"));
          index++;

            // The shared iterator decides the recursion. For joins [a, b], the top call takes a
            // and reads a.* (index 1 to 15), then takes b and calls b's DAO with index 15 and
            // actual b; that DAO finds no more joins and creates the map.
            if(join.hasNext()){     
                
               Join j = join.next();
              
                if(j.getDao() ==null){
                    // A join without a DAO class stops the whole row; findBy logs the exception
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next level's DAO is created through the Guice injector from the class
                // recorded on the join, so that class must be bound or constructible there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc      = dao.getMapFromRS(rs, index, join,j);
            }else{
                // Only the deepest level creates the map; each level then adds its own entity to
                // it on the way back up.
                mc = new ModelMap(new HashMap<>());
            }

            // The entity is stored under its alias, so two joins with the same alias would write
            // to the same key.
            mc.addModel(alias, o);
        }
        
        return mc;
    }  
    
    /**
     * Builds the text of an UPDATE that sets only the columns whose values differ between before
     * and after, using the values from after. Primitives are compared with !=, strings with
     * Objects.equals, and dates with equals plus a null check. When called from edit, the ids are
     * equal because original was looked up by that id, so the id clause is not added there.
     */
    private String getShortUpdate(Historico_noentrega_talones before, Historico_noentrega_talones after) throws SQLException {       
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remo.historico_noentrega_talones SET ";
                                 if(before.getIdnoentrega_talones() != after.getIdnoentrega_talones()){
           temp += "idnoentrega_talones = ?, ";
           lista.add(after.getIdnoentrega_talones());
        } 
        
             if(!Objects.equals(before.getTalon(), after.getTalon())){
           temp += "talon = ?, ";
           lista.add(after.getTalon());
        } 
        
             if(before.getConsecutivo() != after.getConsecutivo()){
           temp += "consecutivo = ?, ";
           lista.add(after.getConsecutivo());
        } 
        
             // The first branch covers a non-null before value that differs. The else branch
             // catches the case where exactly one side is null, e.g. before null and after set
             // includes the column, while both null adds nothing.
             if(before.getFecha_entrega() != null && !before.getFecha_entrega().equals(after.getFecha_entrega())){
           temp += "fecha_entrega = ?, ";
           lista.add(after.getFecha_entrega());
        } 
        else if(before.getFecha_entrega() != after.getFecha_entrega() && (before.getFecha_entrega() == null || after.getFecha_entrega() == null)) {
            temp += "fecha_entrega = ?, ";
           lista.add(after.getFecha_entrega());
        }
             if(before.getHora_entrega() != null && !before.getHora_entrega().equals(after.getHora_entrega())){
           temp += "hora_entrega = ?, ";
           lista.add(after.getHora_entrega());
        } 
        else if(before.getHora_entrega() != after.getHora_entrega() && (before.getHora_entrega() == null || after.getHora_entrega() == null)) {
            temp += "hora_entrega = ?, ";
           lista.add(after.getHora_entrega());
        }
             if(before.getFecha_registro() != null && !before.getFecha_registro().equals(after.getFecha_registro())){
           temp += "fecha_registro = ?, ";
           lista.add(after.getFecha_registro());
        } 
        else if(before.getFecha_registro() != after.getFecha_registro() && (before.getFecha_registro() == null || after.getFecha_registro() == null)) {
            temp += "fecha_registro = ?, ";
           lista.add(after.getFecha_registro());
        }
             if(before.getHora_registro() != null && !before.getHora_registro().equals(after.getHora_registro())){
           temp += "hora_registro = ?, ";
           lista.add(after.getHora_registro());
        } 
        else if(before.getHora_registro() != after.getHora_registro() && (before.getHora_registro() == null || after.getHora_registro() == null)) {
            temp += "hora_registro = ?, ";
           lista.add(after.getHora_registro());
        }
             if(before.getIdno_entrega_por() != after.getIdno_entrega_por()){
           temp += "idno_entrega_por = ?, ";
           lista.add(after.getIdno_entrega_por());
        } 
        
             if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
           temp += "observaciones = ?, ";
           lista.add(after.getObservaciones());
        } 
        
             if(before.getIdpersonal_mod() != after.getIdpersonal_mod()){
           temp += "idpersonal_mod = ?, ";
           lista.add(after.getIdpersonal_mod());
        } 
        
             if(before.getIdpersonal_peticion() != after.getIdpersonal_peticion()){
           temp += "idpersonal_peticion = ?, ";
           lista.add(after.getIdpersonal_peticion());
        } 
        
             if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
           temp += "fechamod = ?, ";
           lista.add(after.getFechamod());
        } 
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
           lista.add(after.getFechamod());
        }
             if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
           temp += "horamod = ?, ";
           lista.add(after.getHoramod());
        } 
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
           lista.add(after.getHoramod());
        }
             if(before.getEstatus() != after.getEstatus()){
           temp += "estatus = ?, ";
           lista.add(after.getEstatus());
        } 
        
        
        // If nothing was appended, the prefix is unchanged and "" is returned. Otherwise the
        // trailing ", " (two characters) is cut and the key is added as the last parameter. With
        // only estatus changed from 1 to 2 the result is "UPDATE remo.historico_noentrega_talones
        // SET estatus = ? WHERE idnoentrega_talones = ?", with 2 and the id inlined by DBUtils.
        if(!temp.equals("UPDATE remo.historico_noentrega_talones SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp+=" WHERE idnoentrega_talones = ?";
                               lista.add(after.getIdnoentrega_talones());
            
            
                        return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    }
}
