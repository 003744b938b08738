package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talones;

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

public class TalonesDao implements GenericDao<Talones> {
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * There is one lastQuery per instance, so it reflects only the most recent call on this DAO.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talones";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.talones";
    /**
     * cla_talon and serie together identify a row. find, edit and remove all use this pair.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.talones WHERE cla_talon = ? AND serie = ? ";
    /**
     * INSERT names no columns, so the 16 values bind in the table's column order. create sets them
     * in that order, with serie in sixth place.
     */
    private static final String INSERT = "INSERT INTO talones.talones VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.talones WHERE cla_talon = ? AND serie = ? ";
    /**
     * The 14 non-key columns bind first, in the order listed, and cla_talon and serie bind last
     * for the WHERE. edit must set its parameters in exactly this order.
     */
    private static final String UPDATE = "UPDATE talones.talones SET idoficina = ?, tabla = ?, status = ?, remision = ?, maniobras = ?, relacion = ?, tablarel = ?, dirxml = ?, enviacorreo = ?, seenviocorreo = ?, noaprobacion = ?, anioaprobacion = ?, nocertificado = ?, idoficinaorigen = ? WHERE cla_talon = ? AND serie = ?";
    
    @Inject
    public TalonesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
    * Metodo con el cual se guarda un objeto en la base de datos
    * @param talon El objeto a guardar
    * @return El numero de registros afectados, o -1 si hay algun error
    */
    @Override
    
    public long create(Talones talon) {
        // Resetting first means a failure before the statement is built logs an empty query, not
        // the previous call's query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call opens its own connection to server and closes it in finally, so no connection
        // is held between calls.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
            pp.setString(i++, talon.getCla_talon());
            pp.setString(i++, talon.getIdoficina());
            pp.setString(i++, talon.getTabla());
            pp.setInt(i++, talon.getStatus());
            pp.setString(i++, talon.getRemision());
            pp.setString(i++, talon.getSerie());
            pp.setDouble(i++, talon.getManiobras());
            pp.setInt(i++, talon.getRelacion());
            pp.setString(i++, talon.getTablarel());
            pp.setString(i++, talon.getDirxml());
            pp.setInt(i++, talon.getEnviacorreo());
            pp.setInt(i++, talon.getSeenviocorreo());
            pp.setInt(i++, talon.getNoaprobacion());
            pp.setString(i++, talon.getAnioaprobacion());
            pp.setString(i++, talon.getNocertificado());
            pp.setString(i++, talon.getIdoficinaorigen());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // executeUpdate returns the number of rows inserted, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // SQL errors are logged with the filled-in statement and reported as -1 instead of
            // being thrown.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Metodo con el cual se actualiza un objeto en la base de datos
    * @param obj El objeto a actualizar
    * @return El numero de registros afectados, o -1 si hay algun error
    */
    @Override
    public int edit(Talones obj) {
        lastQuery = "";
        // The current row is loaded first. If it is missing or the lookup fails, nothing is
        // updated and -1 is returned, the same as an SQL error. The loaded row is also the
        // baseline for getShortUpdate.
        Talones original = find(obj);
        if(original != null) {
            Talones talon = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setString(i++, talon.getIdoficina());
                pp.setString(i++, talon.getTabla());
                pp.setInt(i++, talon.getStatus());
                pp.setString(i++, talon.getRemision());
                pp.setDouble(i++, talon.getManiobras());
                pp.setInt(i++, talon.getRelacion());
                pp.setString(i++, talon.getTablarel());
                pp.setString(i++, talon.getDirxml());
                pp.setInt(i++, talon.getEnviacorreo());
                pp.setInt(i++, talon.getSeenviocorreo());
                pp.setInt(i++, talon.getNoaprobacion());
                pp.setString(i++, talon.getAnioaprobacion());
                pp.setString(i++, talon.getNocertificado());
                pp.setString(i++, talon.getIdoficinaorigen());
                pp.setString(i++, talon.getCla_talon());
                pp.setString(i++, talon.getSerie());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by the shorter text that lists only
                // the changed columns. It becomes "" if nothing changed.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, talon);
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
        } else {
            return -1;
        }
    }
    
    /**
    * Metodo con el cual se elimina un objeto en la base de datos
    * @param talon El objeto a eliminar
    * @return El numero de registros afectados, o -1 si hay algun error
    */
    @Override
    public int remove(Talones talon) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
            pp.setString(i++, talon.getCla_talon());
            pp.setString(i++, talon.getSerie());
            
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
    
    /**
    * Metodo para buscar un objeto en la base de datos
    * @param talon Un objeto vacio con los parametros para buscar cargados
    * @return El objeto, o NULL si no existe
    */
    @Override
    public Talones find(Talones talon) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
            pp.setString(i++, talon.getCla_talon());
            pp.setString(i++, talon.getSerie());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // Only the first matching row is used. No match returns null, the same as an error.
            if(rs.next()) {
                talon = getEntityFromRS(rs);
                return talon;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
    * Metodo para buscar un objeto en la base de datos de la tabla actual y las tablas relacionadas por medio de un join definido por el objeto JoinBuilder
    * @param cb Un objeto CriteriaBuilder con todos los parametros definidos para la sentencia SQL (Where, OrderBy, GroupBy, etc)
    * @param jb Un objeto JoinBuilder que contendra la definicion de las tablas a cargar usando un inner join. Si es NULL se regresa una lista vacia
    * @return La lista de ModelMap con los modelos del join encontrados, o NULL si hay error al ejecutar el SQL
    */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null jb returns an empty list before any connection is opened. An SQL error returns
        // null, so callers can tell the two cases apart.
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
            ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is prefixed only when there are values to bind. With no values, the
                // criteria text is appended as is, for example an ORDER BY alone.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
                }
            }
            int i = 1; 
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind in list order starting at 1, so they must match the order of the
                    // placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    // lastQuery is a readable copy with the values substituted, kept for logging
                    // and getLastQuery. The statement actually executed is the one prepared above.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Metodo para buscar un objeto en la base de datos
    * @param cb Un objeto CriteriaBuilder con todos los parametros definidos para la sentencia SQL (Where, OrderBy, GroupBy, etc)
    * @return La lista de objetos encontrados, o NULL si hay error al ejecutar el SQL
    */
    @Override
    public List<Talones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talones talon = null;
        List<Talones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
            ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1; 
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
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
            while(rs.next()) {
                talon = getEntityFromRS(rs);
                if(talon != null) {
                    list.add(talon);
                }
            }
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
    * Metodo para obtener todos los objetos de la tabla
    * @return La lista con todos los objetos de la tabla
    */
    @Override
    public List<Talones> findAll() {
        // Null criteria runs FIND_BY_BASE with no WHERE.
        return findBy(null);
    }
    
    /**
    * Metodo que regresa el numero de registros en la base de datos de la tabla actual
    * con todos los filtros definidos
    * por el objeto CriteriaBuilder y toma todos los datos desde la tabla predefinida
    * @param cb Un objeto CriteriaBuilder con todos los parametros definidos para la sentencia SQL (Where, OrderBy, GroupBy, etc)
    * @param query El SQL para generar los datos de paginacion
    * @return El numero de registros, o -1 si hay error al ejecutar el SQL
    */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must be a SELECT whose first column is the count. Only the first column of the
        // first row is read, and 0 is returned when there are no rows.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
            ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1; 
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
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
            if(rs.next()) {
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
    * Metodo que regresa el numero de registros en la base de datos
    * definida por el objeto CriteriaBuilder y toma todos los datos desde la tabla predefinida
    * @param cb Un objeto CriteriaBuilder con todos los parametros definidos para la sentencia SQL (Where, OrderBy, GroupBy, etc)
    * @return El numero de registros, o -1 si hay error al ejecutar el SQL
    */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
    * Metodo que regresa el numero total de registros de la tabla predefinida
    * @return El numero de registros, o -1 si hay error al ejecutar el SQL
    */
    @Override
    public int getCount() {
        // Counts every row using GET_COUNT with no criteria.
        return getCount(null);
    }
    
    /**
    * Metodo que regresa la fecha actual del servidor
    * @return La fecha actual, o NULL si hay error al ejecutar el SQL
    */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                // Timestamp extends java.util.Date, so it is returned directly.
                Date timestamp = rs.getTimestamp(1);
                return timestamp;
            }
        } catch(SQLException ex){
               LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
               return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Reads the current row by plain column names and does not advance the ResultSet. Joined
     * queries use getMapFromRS instead because their columns are alias-qualified. A null rs gives
     * null.
     */
    @Override
    public Talones getEntityFromRS(ResultSet rs) throws SQLException {
        Talones talon = null;
        if(rs != null) {
            talon = new Talones();
            talon.setCla_talon(rs.getString("cla_talon"));
            talon.setIdoficina(rs.getString("idoficina"));
            talon.setTabla(rs.getString("tabla"));
            talon.setStatus(rs.getInt("status"));
            talon.setRemision(rs.getString("remision"));
            talon.setSerie(rs.getString("serie"));
            talon.setManiobras(rs.getDouble("maniobras"));
            talon.setRelacion(rs.getInt("relacion"));
            talon.setTablarel(rs.getString("tablarel"));
            talon.setDirxml(rs.getString("dirxml"));
            talon.setEnviacorreo(rs.getInt("enviacorreo"));
            talon.setSeenviocorreo(rs.getInt("seenviocorreo"));
            talon.setNoaprobacion(rs.getInt("noaprobacion"));
            talon.setAnioaprobacion(rs.getString("anioaprobacion"));
            talon.setNocertificado(rs.getString("nocertificado"));
            talon.setIdoficinaorigen(rs.getString("idoficinaorigen"));
            return talon;
        }
        return null;
    }
    
    /**
    * Arma el modelo de esta tabla desde las columnas con su alias y delega
    * al DAO del siguiente join, agregando cada modelo al ModelMap resultante
    */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Talones talon = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            talon = new Talones();
            talon.setCla_talon(rs.getString(alias+".cla_talon"));
            // index advances once per column of this table, 16 in all, so the next DAO starts past
            // these columns. Called with index 1, the next DAO receives 17. The reads themselves
            // go by alias-qualified column name, not by index.
            index++;
            talon.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            talon.setTabla(rs.getString(alias+".tabla"));
            index++;
            talon.setStatus(rs.getInt(alias+".status"));
            index++;
            talon.setRemision(rs.getString(alias+".remision"));
            index++;
            talon.setSerie(rs.getString(alias+".serie"));
            index++;
            talon.setManiobras(rs.getDouble(alias+".maniobras"));
            index++;
            talon.setRelacion(rs.getInt(alias+".relacion"));
            index++;
            talon.setTablarel(rs.getString(alias+".tablarel"));
            index++;
            talon.setDirxml(rs.getString(alias+".dirxml"));
            index++;
            talon.setEnviacorreo(rs.getInt(alias+".enviacorreo"));
            index++;
            talon.setSeenviocorreo(rs.getInt(alias+".seenviocorreo"));
            index++;
            talon.setNoaprobacion(rs.getInt(alias+".noaprobacion"));
            index++;
            talon.setAnioaprobacion(rs.getString(alias+".anioaprobacion"));
            index++;
            talon.setNocertificado(rs.getString(alias+".nocertificado"));
            index++;
            talon.setIdoficinaorigen(rs.getString(alias+".idoficinaorigen"));
            index++;
            // Only the last DAO in the chain creates the ModelMap. Each earlier DAO adds its own
            // model to that map as the recursive calls return.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector using the class stored in the join.
                // It reads from this same ResultSet, not from a new query.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, talon);
        }
        return mc;
    }
    
    /**
    * Arma el texto del UPDATE solo con las columnas que cambiaron, o "" si no hay cambios
    */
    private String getShortUpdate(Talones before, Talones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.talones SET ";
        
        if(!before.getCla_talon().equals(after.getCla_talon())){
             temp += "cla_talon = ?, ";
             lista.add(after.getCla_talon());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
             temp += "idoficina = ?, ";
             lista.add(after.getIdoficina());
        }
        if(!before.getTabla().equals(after.getTabla())){
             temp += "tabla = ?, ";
             lista.add(after.getTabla());
        }
        if(before.getStatus() != after.getStatus()){
             temp += "status = ?, ";
             lista.add(after.getStatus());
        }
        if(!before.getRemision().equals(after.getRemision())){
             temp += "remision = ?, ";
             lista.add(after.getRemision());
        }
        if(!before.getSerie().equals(after.getSerie())){
             temp += "serie = ?, ";
             lista.add(after.getSerie());
        }
        if(before.getManiobras() != after.getManiobras()){
             temp += "maniobras = ?, ";
             lista.add(after.getManiobras());
        }
        if(before.getRelacion() != after.getRelacion()){
             temp += "relacion = ?, ";
             lista.add(after.getRelacion());
        }
        if(!before.getTablarel().equals(after.getTablarel())){
             temp += "tablarel = ?, ";
             lista.add(after.getTablarel());
        }
        if(!before.getDirxml().equals(after.getDirxml())){
             temp += "dirxml = ?, ";
             lista.add(after.getDirxml());
        }
        if(before.getEnviacorreo() != after.getEnviacorreo()){
             temp += "enviacorreo = ?, ";
             lista.add(after.getEnviacorreo());
        }
        if(before.getSeenviocorreo() != after.getSeenviocorreo()){
             temp += "seenviocorreo = ?, ";
             lista.add(after.getSeenviocorreo());
        }
        if(before.getNoaprobacion() != after.getNoaprobacion()){
             temp += "noaprobacion = ?, ";
             lista.add(after.getNoaprobacion());
        }
        if(!before.getAnioaprobacion().equals(after.getAnioaprobacion())){
             temp += "anioaprobacion = ?, ";
             lista.add(after.getAnioaprobacion());
        }
        if(!before.getNocertificado().equals(after.getNocertificado())){
             temp += "nocertificado = ?, ";
             lista.add(after.getNocertificado());
        }
        if(!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())){
             temp += "idoficinaorigen = ?, ";
             lista.add(after.getIdoficinaorigen());
        }
        // An unchanged prefix means no column was added, and the result is "". Otherwise the
        // trailing ", " is cut off before the WHERE is appended.
        if(!temp.equals("UPDATE talones.talones SET ")){
             temp = temp.substring(0, temp.length()-2);
             temp += " WHERE cla_talon = ? AND serie = ?";
             // The key values in the WHERE are taken from after.
             lista.add(after.getCla_talon());
             lista.add(after.getSerie());
             return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    
}
