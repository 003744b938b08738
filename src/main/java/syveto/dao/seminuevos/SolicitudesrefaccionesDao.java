/*
 * Reads and writes rows of the seminuevos.solicitudesrefacciones table over JDBC, mapping each row
 * to a Solicitudesrefacciones model. Each database method opens its own connection from
 * Persistencia for the injected server name, runs one prepared statement, and closes the result
 * set, statement and connection in its finally block. Most methods clear lastQuery first and then
 * store the SQL text with its values filled in, which is used in the error log and can be read
 * afterwards through getLastQuery. SQL errors are logged and reported as -1 or null instead of
 * being thrown. Join queries chain getMapFromRS across the DAOs of each join, taking them from the
 * injector.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Solicitudesrefacciones;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class SolicitudesrefaccionesDao implements GenericDao<Solicitudesrefacciones> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance, or an empty string; edit replaces it
     * with a statement that lists only the columns that changed.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.solicitudesrefacciones";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.solicitudesrefacciones";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.solicitudesrefacciones WHERE idsolicitudrefacciones = ? ";
    /**
     * The first column gets null and the ten placeholders follow in the order create binds them,
     * so the column order of the table must match.
     */
    private static final String INSERT = "INSERT INTO seminuevos.solicitudesrefacciones VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.solicitudesrefacciones WHERE idsolicitudrefacciones = ? ";
    /**
     * Only these seven columns are written on edit; folio, idtiposervicio and fechasolicitud keep
     * their stored values.
     */
    private static final String UPDATE = "UPDATE seminuevos.solicitudesrefacciones SET idpersonal = ?, observaciones = ?, idordenservicio = ?, costo = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idsolicitudrefacciones = ?";

    @Inject
    public SolicitudesrefaccionesDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Solicitudesrefacciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getIdtiposervicio());
            pp.setDate(i++, o.getFechasolicitud() != null ? new Date(o.getFechasolicitud().getTime()) : null);
            // Zero ids, a zero cost and empty observations are stored as SQL NULL and passed as
            // strings; getEntityFromRS later reads a NULL back as 0, so the two sides agree.
            pp.setString(i++, o.getIdpersonal() != 0 ? String.valueOf(o.getIdpersonal()): null);
            pp.setString(i++, o.getObservaciones() == null || o.getObservaciones().isEmpty() ? null : o.getObservaciones());
            pp.setString(i++, o.getIdordenservicio() != 0 ? String.valueOf(o.getIdordenservicio())  : null);
            pp.setString(i++, o.getCosto() != 0 ? String.valueOf(o.getCosto())  : null);
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // lastQuery is filled before executing, so a failed insert still logs the full
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key holds the row count until it is replaced below; for example, if no generated key
            // comes back, a one-row insert returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Solicitudesrefacciones obj) {
        lastQuery = "";
        // The stored row is loaded first, both to check that it exists and to compare it later
        // with the new values; find also resets lastQuery.
        Solicitudesrefacciones original = this.find(obj);
        if(original != null){
            Solicitudesrefacciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Unlike create, zero values are written here as 0 and not as NULL.
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdordenservicio());
                pp.setDouble(i++, o.getCosto());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdsolicitudrefacciones());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A row count is never negative, so after any successful update lastQuery becomes
                // the changed-columns form, or "" when nothing differed from the stored row.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
    public int remove(Solicitudesrefacciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudrefacciones());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Solicitudesrefacciones find(Solicitudesrefacciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudrefacciones());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
                // WHERE is added only when there are values to bind; otherwise the criteria text
                // is appended as it is, so it must carry its own leading space or keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // A new iterator is passed for each row, so every row walks the join chain from
                // the first join; rows that give a null map are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Solicitudesrefacciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitudesrefacciones o = null;
        List<Solicitudesrefacciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Solicitudesrefacciones> findAll() {
        // A null criteria selects every row with no filter.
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
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of the table that match the criteria.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount((CriteriaBuilder) null);
    }
    
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        java.util.Date o = null;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Solicitudesrefacciones getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitudesrefacciones o = null;
        if (rs != null) {
            o = new Solicitudesrefacciones();
            o.setIdsolicitudrefacciones(rs.getInt("idsolicitudrefacciones")); 
            o.setFolio(rs.getString("folio")); 
            o.setIdtiposervicio(rs.getInt("idtiposervicio")); 
            o.setFechasolicitud(rs.getDate("fechasolicitud")); 
            o.setIdpersonal(rs.getInt("idpersonal")); 
            o.setObservaciones(rs.getString("observaciones")); 
            o.setIdordenservicio(rs.getInt("idordenservicio")); 
            o.setCosto(rs.getDouble("costo")); 
            o.setEstatus(rs.getInt("estatus")); 
            o.setFechamod(rs.getDate("fechamod")); 
            o.setHoramod(rs.getTime("horamod")); 
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Solicitudesrefacciones o = null;
        if(rs != null && join != null){
            String alias = null;
            // A DAO called from further up the chain gets its Join as actual; the first DAO takes
            // its Join from the iterator instead, so both share one position in the join list.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Solicitudesrefacciones();
            // Columns are read by the labels alias.column, so the join SQL must expose them under
            // those names; index only counts the columns read and is passed on to the next DAO.
            o.setIdsolicitudrefacciones(rs.getInt(alias + ".idsolicitudrefacciones"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setIdtiposervicio(rs.getInt(alias + ".idtiposervicio"));
            index++;
            o.setFechasolicitud(rs.getDate(alias + ".fechasolicitud"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            index++;
            o.setCosto(rs.getDouble(alias + ".costo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // With joins A then B, A reads its columns, gets B's DAO from the injector and calls
            // it; B finds no further join, makes the empty map and adds its model, and then A adds
            // its own model under its alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    private String getShortUpdate(Solicitudesrefacciones before, Solicitudesrefacciones after) throws SQLException{
        // Builds an UPDATE that lists only the columns whose values differ between before and
        // after, with the values of after filled in; it returns "" when nothing differs and is
        // used only for lastQuery.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.solicitudesrefacciones SET ";
        if(before.getIdsolicitudrefacciones() != after.getIdsolicitudrefacciones()){ 
            temp += "idsolicitudrefacciones = ?, ";
            lista.add(after.getIdsolicitudrefacciones());            
        }
        if(!Objects.equals(before.getFolio(), after.getFolio())){ 
            temp += "folio = ?, ";
            lista.add(after.getFolio());            
        }
        if(before.getIdtiposervicio() != after.getIdtiposervicio()){ 
            temp += "idtiposervicio = ?, ";
            lista.add(after.getIdtiposervicio());            
        }
        // The first branch handles a non-null old date that is not equal to the new one; the
        // else-if handles the case where exactly one side is null, so two nulls count as
        // unchanged.
        if(before.getFechasolicitud() != null && !before.getFechasolicitud().equals(after.getFechasolicitud())){ 
            temp += "fechasolicitud = ?, ";
            lista.add(after.getFechasolicitud());            
        }else if (before.getFechasolicitud() != after.getFechasolicitud() && (before.getFechasolicitud() == null || after.getFechasolicitud() == null)){
            temp += "fechasolicitud = ?, ";
            lista.add(after.getFechasolicitud());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){ 
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());            
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){ 
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());            
        }
        if(before.getIdordenservicio() != after.getIdordenservicio()){ 
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());            
        }
        // Costs are compared as exact doubles, so a change of 100.0 to 150.0 gives "costo = ?, "
        // with the value 150.0.
        if(before.getCosto() != after.getCosto()){ 
            temp += "costo = ?, ";
            lista.add(after.getCosto());            
        }
        if(before.getEstatus() != after.getEstatus()){ 
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());            
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){ 
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());            
        }else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){ 
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());            
        }else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // When some column changed, the last ", " is removed and the id is added as the final
        // parameter, for example UPDATE ... SET costo = ? WHERE idsolicitudrefacciones = ?.
        if(!temp.equals("UPDATE seminuevos.solicitudesrefacciones SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitudrefacciones = ?";
            lista.add(after.getIdsolicitudrefacciones());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    } 
 
}
