/*
 * JDBC data access for the rutaslogisticas.cancelaciones_asignacion_viaje table: create, read,
 * update and delete, criteria queries, row counts, and mapping rows of multi-table join queries.
 * Each public method opens its own connection with persistencia.connect(server), binds parameters,
 * and closes the result set, statement and connection in finally. Before running, each of these
 * methods except getCurrentDate stores the SQL with its values written in as lastQuery, which
 * getLastQuery exposes and the error log prints. Failures are logged and reported as -1 or null
 * rather than thrown. edit first loads the stored row through find, and after updating, swaps
 * lastQuery for a statement naming only the changed columns.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Cancelaciones_asignacion_viaje;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Cancelaciones_asignacion_viajeDao implements GenericDao<Cancelaciones_asignacion_viaje>{
    
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect on every call; the constructor fills it from
     * the binding named "Server23".
     */
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance with its parameter values written in.
     * Most methods reset it to "" first, so a value left over from an earlier call is not mistaken
     * for the current one.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.cancelaciones_asignacion_viaje";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.cancelaciones_asignacion_viaje";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.cancelaciones_asignacion_viaje WHERE idcancelacion = ? ";
    /**
     * The first value is null so that the database fills the key column; the eight placeholders
     * are positional and must follow the table's remaining column order, as create binds them.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.cancelaciones_asignacion_viaje VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.cancelaciones_asignacion_viaje WHERE idcancelacion = ? ";
    /**
     * Sets all eight non-key columns; the ninth parameter, idcancelacion, selects the row.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.cancelaciones_asignacion_viaje SET idMotivo = ?, nombre = ?, descripcion = ?, idAsignacion = ?, idOficina = ?, idPersonal = ?, fechaMod = ?, "
            + "horaMod = ? WHERE idcancelacion = ?";
    
    @Inject
    public Cancelaciones_asignacion_viajeDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Cancelaciones_asignacion_viaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
             ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
             PreparedParams pp = new PreparedParams(ps);
             int i = 1;
 
             pp.setInt(i++, o.getIdMotivo());
             pp.setString(i++, o.getNombre());
             pp.setString(i++, o.getDescripcion());
             pp.setInt(i++, o.getIdAsignacion());
             pp.setString(i++, o.getIdOficina());
             pp.setInt(i++, o.getIdPersonal());
             // A java.util.Date becomes java.sql.Date or java.sql.Time through its millisecond
             // value, so the time part is dropped for the date column and the date part for the
             // time column. Null is passed through as null.
             pp.setDate(i++, o.getFechaMod() !=null? new java.sql.Date(o.getFechaMod().getTime()):null );
             pp.setTime(i++, o.getHoraMod() !=null? new java.sql.Time(o.getHoraMod().getTime()):null  );

             // Set before execution so that the catch block can log the exact statement that
             // failed.
             lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
             long key = ps.executeUpdate();
             
             rs = ps.getGeneratedKeys();
             if(rs.next())
                key = rs.getLong(1);
             
             return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(),  Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Cancelaciones_asignacion_viaje obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery. This check therefore
        // costs a separate round trip before the UPDATE runs.
        Cancelaciones_asignacion_viaje original = this.find(obj);
        if(original != null)
        {
            Cancelaciones_asignacion_viaje o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                 ps = conn.prepareStatement(UPDATE);
                 PreparedParams pp = new PreparedParams(ps);
                 int i = 1;

             pp.setInt(i++, o.getIdMotivo()); 
             pp.setString(i++, o.getNombre()); 
             pp.setString(i++, o.getDescripcion()); 
             pp.setInt(i++, o.getIdAsignacion()); 
             pp.setString(i++, o.getIdOficina()); 
             pp.setInt(i++, o.getIdPersonal()); 
             pp.setDate(i++, o.getFechaMod() !=null? new java.sql.Date(o.getFechaMod().getTime()):null ); 
             pp.setTime(i++, o.getHoraMod() !=null? new java.sql.Time(o.getHoraMod().getTime()):null  ); 

                 pp.setInt(i++, o.getIdcancelacion());

                 lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                 int key = ps.executeUpdate();
                 // executeUpdate returns zero or more when it succeeds, so a successful update
                 // always replaces lastQuery with the changed-columns statement. That statement is
                 // "" when no field differed from the stored row.
                 if(key >= 0){
                    lastQuery = getShortUpdate(original , o);
                 }
                 return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog( getClass(),  Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Cancelaciones_asignacion_viaje o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
             ps = conn.prepareStatement(DELETE);
             PreparedParams pp = new PreparedParams(ps);
             int i = 1;

             pp.setInt(i++, o.getIdcancelacion());

             lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
             int key = ps.executeUpdate();
             return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(),  Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;            
        }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
        }       
    }

    @Override
    public Cancelaciones_asignacion_viaje find(Cancelaciones_asignacion_viaje oo) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

             pp.setInt(i++, oo.getIdcancelacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());   
            rs = ps.executeQuery();
            if (rs.next()) {
                oo = getEntityFromRS(rs);
                return oo;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(),  Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {  
        if(jb == null){
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<> ();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else{
                // With bound values, the criteria text is joined after " WHERE ". With no values,
                // it is appended as is with no WHERE keyword. For example, criteria "x = ?" with
                // values [5] gives "<join sql> WHERE x = ?" with 5 bound.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() );
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() );
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts with a fresh iterator over the join list and index 1, so
                // getMapFromRS walks the whole join chain again for every row.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }            

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog( getClass(),  Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
        return null;
    }
        
    @Override
    public List<Cancelaciones_asignacion_viaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cancelaciones_asignacion_viaje o;
        List<Cancelaciones_asignacion_viaje> list = new ArrayList<> ();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria() );    
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(),  Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Cancelaciones_asignacion_viaje> findAll() {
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
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria() );    
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria() );    
            }
                
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((query + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = (query + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(),  Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        }finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
        return rows;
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
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String sql = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if(rs.next()) {
                java.util.Date o = rs.getTimestamp(1);                
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(),  Level.SEVERE,  ex, sql, Thread.currentThread().getStackTrace());
            return null;
        }finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Cancelaciones_asignacion_viaje getEntityFromRS(ResultSet rs) throws SQLException {    
        Cancelaciones_asignacion_viaje o = null;
        if(rs != null){
            o = new Cancelaciones_asignacion_viaje();
             o.setIdcancelacion(rs.getInt("idcancelacion"));
             o.setIdMotivo(rs.getInt("idMotivo"));
             o.setNombre(rs.getString("nombre"));
             o.setDescripcion(rs.getString("descripcion"));
             o.setIdAsignacion(rs.getInt("idAsignacion"));
             o.setIdOficina(rs.getString("idOficina"));
             o.setIdPersonal(rs.getInt("idPersonal"));
             o.setFechaMod((java.util.Date) rs.getDate("fechaMod"));
             o.setHoraMod((java.util.Date) rs.getTime("horaMod"));

            return o;
        }
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cancelaciones_asignacion_viaje o = null;                
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
             o = new Cancelaciones_asignacion_viaje();
            o.setIdcancelacion(rs.getInt(alias + ".idcancelacion"));
            // The nine increments record the nine columns this entity takes, for example 1 in, 10
            // out. The columns themselves are read by label, so index only matters to the next DAO
            // in the chain.
            index++;
            o.setIdMotivo(rs.getInt(alias + ".idMotivo"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdAsignacion(rs.getInt(alias + ".idAsignacion"));
            index++;
            o.setIdOficina(rs.getString(alias + ".idOficina"));
            index++;
            o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
            index++;
            o.setFechaMod(rs.getDate(alias + ".fechaMod"));
            index++;
            o.setHoraMod(rs.getTime(alias + ".horaMod"));
            index++;

            // If more joins remain, the next Join's DAO class is resolved through the Guice
            // injector and called with that Join as actual. That DAO builds the map further down
            // the chain and hands it back. The last DAO in the chain creates an empty ModelMap,
            // and each DAO then adds its own entity on the way back. For joins [c, a], this DAO
            // reads c.*, the DAO for a creates the map and adds "a", and this one adds "c".
            if(join.hasNext()){
               Join j = join.next();
               if(j.getDao() == null)
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index, join,j);     
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
       }
        return mc;
    }
  
    /**
     * Builds an UPDATE that lists only the columns where after differs from before, with after's
     * values written in. Returns "" when nothing differs. The result is used only as text for
     * lastQuery and is never executed.
     */
    private String getShortUpdate(Cancelaciones_asignacion_viaje before,Cancelaciones_asignacion_viaje after )throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE rutaslogisticas.cancelaciones_asignacion_viaje SET ";
         // Inside edit, before was loaded by after's own id, so the key column never appears in
         // that statement.
         if(before.getIdcancelacion() != after.getIdcancelacion()){
            temp += "idcancelacion = ?, ";
            lista.add(after.getIdcancelacion());
         }
         if(before.getIdMotivo() != after.getIdMotivo()){
            temp += "idMotivo = ?, ";
            lista.add(after.getIdMotivo());
         }
         // String columns are compared by calling equals on the stored value.
         if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
         }
         if(!before.getDescripcion().equals(after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
         }
         if(before.getIdAsignacion() != after.getIdAsignacion()){
            temp += "idAsignacion = ?, ";
            lista.add(after.getIdAsignacion());
         }
         if(!before.getIdOficina().equals(after.getIdOficina())){
            temp += "idOficina = ?, ";
            lista.add(after.getIdOficina());
         }
         if(before.getIdPersonal() != after.getIdPersonal()){
            temp += "idPersonal = ?, ";
            lista.add(after.getIdPersonal());
         }
         // The first branch covers a stored date that differs from the new one, including a new
         // null. The else-if catches a stored null with a new non-null value. For example, null
         // before and a date after reaches the inner check and adds fechaMod. Two nulls add
         // nothing.
         if(before.getFechaMod()!= null && !before.getFechaMod().equals(after.getFechaMod()) ){
            temp += "fechaMod = ?, ";
            lista.add(after.getFechaMod() );
         }else if (before.getFechaMod()!= after.getFechaMod() ){
            if(before.getFechaMod()== null || after.getFechaMod() == null )
            {
                temp += "fechaMod = ?, ";
                lista.add(after.getFechaMod() );
            }
         }
         // Same null-aware comparison as fechaMod, applied to horaMod.
         if(before.getHoraMod()!= null && !before.getHoraMod().equals(after.getHoraMod()) ){
            temp += "horaMod = ?, ";
            lista.add(after.getHoraMod() );
         }else if (before.getHoraMod()!= after.getHoraMod() ){
            if(before.getHoraMod()== null || after.getHoraMod() == null )
            {
                temp += "horaMod = ?, ";
                lista.add(after.getHoraMod() );
            }
         }
        if(!(temp.equals("UPDATE rutaslogisticas.cancelaciones_asignacion_viaje SET "))){
           // Removes the trailing ", " left by the last added column before the WHERE clause is
           // appended.
           temp = temp.substring(0, temp.length() - 2);
           temp += " WHERE idcancelacion = ?";
           lista.add(after.getIdcancelacion());    
           return DBUtils.getQueryFromprepareStatement(temp, lista);   
        }
        return "";
    } 
}
