/*
 * Maps rows of the talones.motivo_incidencia table to and from Motivo_incidencia objects over
 * JDBC. Each public method opens its own connection for the injected server name and prepares
 * either a constant SQL string or one built from a CriteriaBuilder or JoinBuilder. It binds
 * parameters by position, then closes the result set, statement and connection in finally. SQL
 * errors are logged and turned into -1 or null instead of being thrown. lastQuery is mutable state
 * shared by all methods and holds a readable copy of the most recent statement. getMapFromRS links
 * this DAO with the other DAOs of a join so that each joined row becomes one ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Motivo_incidencia;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Motivo_incidenciaDao implements GenericDao<Motivo_incidencia>{

    /**
     * Connection source; every method calls connect(server) afresh and closes that connection
     * itself, so no connection outlives a single call.
     */
    protected Persistencia persistencia;
    
    /**
     * Injected from the "Server23" binding and passed unchanged to every connect call.
     */
    protected String server;
    /**
     * Every method except getCurrentDate resets this to empty before building its SQL, so it only
     * reflects the latest call on this instance, including the SQL logged when that call fails.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.motivo_incidencia";
    
    private static final String FIND_BY_BASE = "SELECT * FROM talones.motivo_incidencia";
    private static final String FIND_BY_ID = "SELECT * FROM talones.motivo_incidencia WHERE idmotivo_incidencia = ? ";

    /**
     * No column list is given, so the seven values bound in create must follow the table's own
     * column order: id, tipo, nombre, descripcion, estatus, idpersonal, fechahoramod.
     */
    private static final String INSERT = "INSERT INTO talones.motivo_incidencia VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.motivo_incidencia WHERE idmotivo_incidencia = ? ";
    /**
     * The key is the seventh placeholder, so edit binds the six data columns first and the id
     * last.
     */
    private static final String UPDATE = "UPDATE talones.motivo_incidencia SET idtipo_incidencia = ?, nombre = ?, descripcionmotivo = ?, estatus = ?, idpersonal = ?, fechahoramod = ? WHERE idmotivo_incidencia = ?";

    @Inject
    public Motivo_incidenciaDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Motivo_incidencia o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(this.INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            // The id is supplied by the caller and bound explicitly rather than left to the
            // database.
            pp.setInt(i++, o.getIdmotivo_incidencia());
            
            pp.setInt(i++, o.getIdtipo_incidencia());
            
            pp.setString(i++, o.getNombre());
            
            pp.setString(i++, o.getDescripcionmotivo());
            
            pp.setInt(i++, o.getEstatus());
            
            pp.setInt(i++, o.getIdpersonal());
            
            // A null date is bound as SQL NULL; otherwise it becomes a Timestamp with the same
            // millisecond value.
            pp.setTimestamp(i++, o.getFechahoramod()!= null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            
            // Rendered before execution so that a failing insert is logged with its full text.
            lastQuery = DBUtils.getQueryFromprepareStatement(this.INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }        
        return -1;
    }
    
    @Override
    public int edit(Motivo_incidencia obj){
        lastQuery = "";
        // find resets lastQuery and uses its own connection, so edit touches the database through
        // two connections in sequence.
        Motivo_incidencia original = find(obj);
        if(original != null){
          Motivo_incidencia o = obj;
          PreparedStatement ps = null;
          ResultSet rs = null;
          Connection conn = persistencia.connect(server);
            try{
              ps = conn.prepareStatement(this.UPDATE);
              PreparedParams pp = new PreparedParams(ps);
              int i = 1;
              
              pp.setInt(i++, o.getIdtipo_incidencia());
              
              pp.setString(i++, o.getNombre());
              
              pp.setString(i++, o.getDescripcionmotivo());
              
              pp.setInt(i++, o.getEstatus());
              
              pp.setInt(i++, o.getIdpersonal());
              
              pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
              
              // Bound last to match the WHERE placeholder of UPDATE.
              pp.setInt(i++, o.getIdmotivo_incidencia());
              
              lastQuery = DBUtils.getQueryFromprepareStatement(this.UPDATE, pp.getParamLIst());
              int key = ps.executeUpdate();
              // JDBC row counts are non-negative, so after any update without an exception, even
              // one matching zero rows, lastQuery is replaced by the diff from getShortUpdate.
              if(key >=0){
                lastQuery = getShortUpdate(original, o);
              }
              return key;
            }catch(SQLException ex){
               LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Motivo_incidencia o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(this.DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdmotivo_incidencia());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(this.DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }    
        return -1;
    }

    @Override
    public Motivo_incidencia find(Motivo_incidencia o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(this.FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdmotivo_incidencia());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(this.FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                // With bound values, " WHERE " is inserted between the join SQL and the criteria;
                // with a null or empty value list the criteria text is appended with no separator
                // added.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at placeholder 1, matching the order
                    // of the ? marks in the criteria text.
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            
            while(rs.next()){
                // A fresh iterator per row makes each row walk the join chain from the first join;
                // passing null as actual lets getMapFromRS take the first alias itself.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Motivo_incidencia> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Motivo_incidencia o = null;
        List<Motivo_incidencia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(this.FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(this.FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Motivo_incidencia> findAll(){
        // A null criteria means the plain SELECT * with no filter.
        return this.findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
	ResultSet rs = null; 
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());   
                }else{
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query;
            }
            rs = ps.executeQuery();            
            if(rs.next()){
                rows = rs.getInt(1);
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, this.GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
		ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            // Timestamp extends Date, so the value is returned without conversion.
            Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Motivo_incidencia getEntityFromRS(ResultSet rs) throws SQLException{
        Motivo_incidencia o = null;
        if(rs != null){
            o = new Motivo_incidencia();
            
            o.setIdmotivo_incidencia(rs.getInt("idmotivo_incidencia"));
            
            o.setIdtipo_incidencia(rs.getInt("idtipo_incidencia"));
            
            o.setNombre(rs.getString("nombre"));
            
            o.setDescripcionmotivo(rs.getString("descripcionmotivo"));
            
            o.setEstatus(rs.getInt("estatus"));
            
            o.setIdpersonal(rs.getInt("idpersonal"));
            
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Motivo_incidencia o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Motivo_incidencia();
            
                  o.setIdmotivo_incidencia(rs.getInt(alias + ".idmotivo_incidencia"));
                  // index grows by one per column read, from 1 to 8 here, and is handed on to the
                  // next DAO even though the values are read by name.
                  index++;
            
                  o.setIdtipo_incidencia(rs.getInt(alias + ".idtipo_incidencia"));
                  index++;
            
                  o.setNombre(rs.getString(alias + ".nombre"));
                  index++;
            
                  o.setDescripcionmotivo(rs.getString(alias + ".descripcionmotivo"));
                  index++;
            
                  o.setEstatus(rs.getInt(alias + ".estatus"));
                  index++;
            
                  o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                  index++;
            
                  o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
                  index++;
            

            // The next join in the chain builds the map and this model is added under its alias
            if(join.hasNext()){
                Join j = join.next();
                // Each further Join must name a DAO class; it is resolved through the shared
                // injector so that it receives its own injected dependencies, and it continues
                // with the same iterator.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else{
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }else{
                // The last join in the chain starts the map empty; models are added as the
                // recursion unwinds, so the first alias is added last.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds a readable UPDATE listing only the columns that changed
    private String getShortUpdate(Motivo_incidencia before, Motivo_incidencia after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.motivo_incidencia SET ";
        if(before.getIdmotivo_incidencia() != after.getIdmotivo_incidencia()){
            temp += "idmotivo_incidencia = ?, ";
            lista.add(after.getIdmotivo_incidencia());
        }  
        if(before.getIdtipo_incidencia() != after.getIdtipo_incidencia()){
            temp += "idtipo_incidencia = ?, ";
            lista.add(after.getIdtipo_incidencia());
        }  
        if(!Objects.equals(before.getNombre(), after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }  
        if(!Objects.equals(before.getDescripcionmotivo(), after.getDescripcionmotivo())){
            temp += "descripcionmotivo = ?, ";
            lista.add(after.getDescripcionmotivo());
        }  
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }  
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }  
        // A non-null old date is compared with equals, so a new null counts as a change.
        if(before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())){
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }else if(before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)){
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }  
        // If any column was appended, the trailing ", " (two characters) is cut before the WHERE
        // clause is added.
        if(!temp.equals("UPDATE talones.motivo_incidencia SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmotivo_incidencia = ?";
            // Added last to match the single WHERE placeholder.
            lista.add(after.getIdmotivo_incidencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty result means no field differed, and edit then leaves lastQuery empty.
        return "";
    }
}
