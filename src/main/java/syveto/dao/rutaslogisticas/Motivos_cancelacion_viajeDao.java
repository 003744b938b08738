/*
 * Reads and writes rows of the rutaslogisticas.motivos_cancelacion_viaje table through JDBC
 * prepared statements for the GenericDao contract. Each database method opens its own connection
 * with persistencia.connect(server), binds parameters in column order, stores a readable copy of
 * the SQL in lastQuery, and closes every resource in a finally block. SQL errors are logged
 * together with lastQuery and turned into -1 or null rather than thrown. edit first loads the
 * stored row so that, after the update, lastQuery lists only the columns that changed. Join
 * queries build a ModelMap by passing one ResultSet along a chain of DAOs taken from the injector.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Motivos_cancelacion_viaje;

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
import java.util.Objects;
import java.util.logging.Level;

public class Motivos_cancelacion_viajeDao implements GenericDao<Motivos_cancelacion_viaje> {

    /**
     * Source of connections; it is asked for a new connection to the target named by server on
     * every call and is never held open between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared per-instance state: most methods reset it to "" on entry and then overwrite it, so
     * concurrent calls on one instance replace each other's text.
     */
    protected String lastQuery = "";
    
    
    /**
     * Base for getCount(cb); criteria text is appended as-is, or after " WHERE " when the criteria
     * has values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.motivos_cancelacion_viaje";
    
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.motivos_cancelacion_viaje";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.motivos_cancelacion_viaje WHERE idmotivo = ? ";
    /**
     * The first column gets null and the ten placeholders rely on the table's column order, so the
     * bindings in create must follow exactly that order.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.motivos_cancelacion_viaje VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM rutaslogisticas.motivos_cancelacion_viaje WHERE idmotivo = ? ";
    /**
     * Eleven placeholders: ten columns, then idmotivo last for the WHERE clause, matching the
     * binding order in edit.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.motivos_cancelacion_viaje SET nombre = ?, descripcion = ?, tipoMotivo = ?, idIncidenciaSile = ?, estatus = ?, sistema = ?, idOficina = ?, idPersonal = ?, fechaMod = ?, horaMod = ? WHERE idmotivo = ?";
    
    
    @Inject 
    public Motivos_cancelacion_viajeDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
   
    /**
     * Holds the SQL with parameters inlined by DBUtils; after a successful edit it holds the
     * changed-columns statement instead, which is "" when nothing differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Motivos_cancelacion_viaje motivo) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        
            // RETURN_GENERATED_KEYS is required, or getGeneratedKeys below has no keys to read.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            
            PreparedParams pp = new PreparedParams(ps);
            
                int i = 1;
                pp.setString(i++, motivo.getNombre());
                pp.setString(i++, motivo.getDescripcion());
                pp.setInt(i++, motivo.getTipoMotivo());
                pp.setInt(i++, motivo.getIdIncidenciaSile());
                pp.setInt(i++, motivo.getEstatus());
                pp.setInt(i++, motivo.getSistema());
                pp.setString(i++, motivo.getIdOficina());
                pp.setInt(i++, motivo.getIdPersonal());
                // Converts the java.util.Date to java.sql.Date through its millisecond value; a
                // null date is bound as null.
                pp.setDate(i++, motivo.getFechaMod() != null ? new java.sql.Date(motivo.getFechaMod().getTime()) : null);
                pp.setTime(i++, motivo.getHoraMod() != null ? new java.sql.Time(motivo.getHoraMod().getTime()) : null);
                
                // Set before execution so the catch block can log the statement that failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced only if a generated key comes
            // back; for example a new row with id 57 returns 57.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
               key = rs.getLong(1);
            }
            
            return key;
          
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Motivos_cancelacion_viaje obj) {
        lastQuery = "";
        Motivos_cancelacion_viaje original = find(obj);
        if(original != null){
          Motivos_cancelacion_viaje motivo = obj;
          PreparedStatement ps = null;
          ResultSet rs = null;
          Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(UPDATE);
            
            PreparedParams pp = new PreparedParams(ps);
                       
                int i = 1;
                pp.setString(i++, motivo.getNombre());
                pp.setString(i++, motivo.getDescripcion());
                pp.setInt(i++, motivo.getTipoMotivo());
                pp.setInt(i++, motivo.getIdIncidenciaSile());
                pp.setInt(i++, motivo.getEstatus());
                pp.setInt(i++, motivo.getSistema());
                pp.setString(i++, motivo.getIdOficina());
                pp.setInt(i++, motivo.getIdPersonal());
                pp.setDate(i++, motivo.getFechaMod() != null ? new java.sql.Date(motivo.getFechaMod().getTime()) : null);
                pp.setTime(i++, motivo.getHoraMod() != null ? new java.sql.Time(motivo.getHoraMod().getTime()) : null);
                // idmotivo is bound last because it fills the WHERE placeholder of UPDATE.
                pp.setInt(i++, motivo.getIdmotivo());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
                int key = ps.executeUpdate();
                // JDBC returns a row count or 0 here, so after any successful execute lastQuery
                // becomes the shortened statement built from the original and new values.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, motivo);
                }
                // Number of rows updated; this is 0 if the row disappears between find and the
                // update.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Motivos_cancelacion_viaje motivo) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
                int i = 1;
                pp.setInt(i++, motivo.getIdmotivo());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Motivos_cancelacion_viaje find(Motivos_cancelacion_viaje motivo) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
                int i = 1;
                pp.setInt(i++, motivo.getIdmotivo());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (rs.next()) {
                motivo = getEntityFromRS(rs);
            } else {
               return null;
            }
            // motivo now refers to the new entity from getEntityFromRS, not the argument.
            return motivo;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap modelo = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when the criteria has values; otherwise
            // getPreparedCriteria is appended as-is and must carry its own leading space or
            // keywords.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                 ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }    
            
            // Values bind in list order from index 1, so their order must match the ? marks in
            // getPreparedCriteria.
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery =  DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery =  jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }     
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // A fresh iterator per row lets getMapFromRS take the first join's alias for this
                // table again on every row, starting at column index 1.
                modelo = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (modelo != null) {
                    list.add(modelo);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    

    @Override
    public List<Motivos_cancelacion_viaje> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivos_cancelacion_viaje motivo = null;
        List<Motivos_cancelacion_viaje> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                 ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }    
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                       ps.setObject(i++, value);
                    }
                    lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery =  FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }  
            
            
            rs = ps.executeQuery();
            while (rs.next()) {
                motivo = getEntityFromRS(rs);
                if (motivo != null) {
                    list.add(motivo);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Motivos_cancelacion_viaje> findAll() {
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
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                 ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                 ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }    
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                       ps.setObject(i++, value);
                    }
                    lastQuery =  DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery =  query + cb.getPreparedCriteria();
                }
            }else{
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
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date fecha = rs.getTimestamp(1);
                return fecha;
            } else {
               return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Motivos_cancelacion_viaje getEntityFromRS(ResultSet rs) throws SQLException{
       Motivos_cancelacion_viaje motivo = null;
        if(rs != null){
           motivo = new Motivos_cancelacion_viaje();
                motivo.setIdmotivo(rs.getInt("idmotivo"));
                motivo.setNombre(rs.getString("nombre"));
                motivo.setDescripcion(rs.getString("descripcion"));
                motivo.setTipoMotivo(rs.getInt("tipoMotivo"));
                motivo.setIdIncidenciaSile(rs.getInt("idIncidenciaSile"));
                motivo.setEstatus(rs.getInt("estatus"));
                motivo.setSistema(rs.getInt("sistema"));
                motivo.setIdOficina(rs.getString("idOficina"));
                motivo.setIdPersonal(rs.getInt("idPersonal"));
                motivo.setFechaMod(rs.getDate("fechaMod"));
                motivo.setHoraMod(rs.getTime("horaMod"));
       } else {
           return null;
       }
        return motivo;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap resultado = null;
        Motivos_cancelacion_viaje motivo = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) { /// en este caso el actual siempre es nulo
                Join j = join.next();
                alias = j.getAlias();
            }
            motivo = new Motivos_cancelacion_viaje();
            motivo.setIdmotivo(rs.getInt(alias + '.' +"idmotivo")); 
            // index counts the columns consumed (11 here, so 1 becomes 12) and is handed to the
            // next DAO, although the reads in this method go by label.
            index++;
            motivo.setNombre(rs.getString(alias + '.' +"nombre")); 
            index++;
            motivo.setDescripcion(rs.getString(alias + '.' +"descripcion")); 
            index++;
            motivo.setTipoMotivo(rs.getInt(alias + '.' +"tipoMotivo")); 
            index++;
            motivo.setIdIncidenciaSile(rs.getInt(alias + '.' +"idIncidenciaSile")); 
            index++;
            motivo.setEstatus(rs.getInt(alias + '.' +"estatus")); 
            index++;
            motivo.setSistema(rs.getInt(alias + '.' +"sistema")); 
            index++;
            motivo.setIdOficina(rs.getString(alias + '.' +"idOficina")); 
            index++;
            motivo.setIdPersonal(rs.getInt(alias + '.' +"idPersonal")); 
            index++;
            motivo.setFechaMod(rs.getDate(alias + '.' +"fechaMod")); 
            index++;
            motivo.setHoraMod(rs.getTime(alias + '.' +"horaMod")); 
            index++;
            if (join.hasNext()) { /// el siguiente join arma su propio modelo
                Join j = join.next();
                if (j.getDao() == null) {
                    // In findBy(cb, jb) this exception is caught by the generic catch and turns
                    // the whole result into null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is fetched from the Guice injector for every row. It
                // receives the same iterator, so it can take any joins that follow.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                resultado = dao.getMapFromRS(rs, index, join, j);
            } else {
                resultado = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call, so each model lands in the map created at the end of
            // the chain under its own alias.
            resultado.addModel(alias, motivo);
        }
        return resultado;
    }
    
    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after.
     * Strings are compared with Objects.equals and the numeric getters with !=. For example, if
     * only nombre and estatus change, the result is "... SET nombre = ?, estatus = ? WHERE
     * idmotivo = ?" with three values inlined by DBUtils.
     */
    private String getShortUpdate(Motivos_cancelacion_viaje before, Motivos_cancelacion_viaje after) throws SQLException{
        ArrayList lista = new ArrayList();
        String temp = 
        "UPDATE rutaslogisticas.motivos_cancelacion_viaje SET ";
        if(before.getIdmotivo() != after.getIdmotivo()){
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if(!Objects.equals(before.getNombre(), after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(!Objects.equals(before.getDescripcion(), after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if(before.getTipoMotivo() != after.getTipoMotivo()){
            temp += "tipoMotivo = ?, ";
            lista.add(after.getTipoMotivo());
        }
        if(before.getIdIncidenciaSile()!= after.getIdIncidenciaSile()){
            temp += "idIncidenciaSile = ?, ";
            lista.add(after.getIdIncidenciaSile());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getSistema() != after.getSistema()){
            temp += "sistema = ?, ";
            lista.add(after.getSistema());
        }
        if(!Objects.equals(before.getIdOficina(), after.getIdOficina())){
            temp += "idOficina = ?, ";
            lista.add(after.getIdOficina());
        }
        if(before.getIdPersonal() != after.getIdPersonal()){
            temp += "idPersonal = ?, ";
            lista.add(after.getIdPersonal());
        }
        // The first branch covers a non-null before value that differs, including a null after
        // value. The else-if covers only a null before value with a non-null after value, so two
        // nulls count as unchanged.
        if(before.getFechaMod() != null && !before.getFechaMod().equals(after.getFechaMod())){
            temp += "fechaMod = ?, ";
            lista.add(after.getFechaMod());
        }else if(before.getFechaMod() != after.getFechaMod() && (before.getFechaMod()== null || after.getFechaMod() == null)){
            temp += "fechaMod = ?, ";
            lista.add(after.getFechaMod());
        }
        // Same null handling as fechaMod: two nulls mean no change, and one null means a change.
        if(before.getHoraMod() != null && !before.getHoraMod().equals(after.getHoraMod())){
            temp += "horaMod = ?, ";
            lista.add(after.getHoraMod());
        }else if(before.getHoraMod()!= after.getHoraMod() && (before.getHoraMod()== null || after.getHoraMod() == null)){
            temp += "horaMod = ?, ";
            lista.add(after.getHoraMod());
        }
        // Comparing against the bare prefix detects that no column differed. Otherwise the
        // trailing ", " (two characters) is cut, and the id is added last to match the WHERE
        // placeholder.
        if(!temp.equals("UPDATE rutaslogisticas.motivos_cancelacion_viaje SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmotivo = ?";
            lista.add(after.getIdmotivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            // An empty string signals that the update changed no column values.
            return "";
        }
    }
}
