/*
 * Reads and writes rows of the talones.motivossustitucion table as Motivossustitucion objects over
 * JDBC. Each call opens its own connection from the injected Persistencia for the configured
 * server and closes it in a finally block. Reads by criteria append a CriteriaBuilder's prepared
 * condition to a base or join query and bind its values in order. Most methods clear lastQuery
 * first and then store the SQL text with its parameters filled in, so callers can read
 * getLastQuery() after a call. SQL errors in the statement-running methods are logged and returned
 * as -1 or null. getMapFromRS lets a chain of joined DAOs fill one shared ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Motivossustitucion;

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
 * lastQuery is per-instance state that every call overwrites, so after a call it describes only
 * the most recent call on this instance.
 */
public class MotivossustitucionDao implements GenericDao<Motivossustitucion>{
    /**
     * Supplies a new connection for the server name on every call; no connection is kept between
     * calls.
     */
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.motivossustitucion";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.motivossustitucion";
    private static final String FIND_BY_ID = "SELECT * FROM talones.motivossustitucion WHERE idmotivo = ? ";
    /**
     * The INSERT names no columns, so its seven placeholders must follow the table's column order,
     * which is the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO talones.motivossustitucion VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.motivossustitucion WHERE idmotivo = ? ";
    /**
     * The six SET placeholders come first and idmotivo is bound last for the WHERE clause, which
     * is the order edit follows.
     */
    private static final String UPDATE = "UPDATE talones.motivossustitucion SET nombre = ?, descripcion = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE "
     + "idmotivo = ?";
    /**
     * Guice supplies both arguments; the server string is whatever is bound under the annotation's
     * name.
     */
    @Inject
    public MotivossustitucionDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    public String getLastQuery() {
        return lastQuery;
    }
    @Override
    public long create(Motivossustitucion motivo) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, motivo.getIdmotivo());
            pp.setString(i++, motivo.getNombre());
            pp.setString(i++, motivo.getDescripcion());
            pp.setInt(i++, motivo.getEstatus());
            // A null date or time stays null; otherwise the value is rebuilt from its milliseconds
            // as the java.sql type the driver expects.
            pp.setDate(i++, motivo.getFechamod() != null ? new Date(motivo.getFechamod().getTime()) : null);
            pp.setTime(i++, motivo.getHoramod() != null ? new Time(motivo.getHoramod().getTime()) : null);
            pp.setInt(i++, motivo.getIdpersonal());
            
            // lastQuery is set before execution so that the log call in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    @Override
    public int edit(Motivossustitucion obj) {
        lastQuery = "";
        Motivossustitucion original = find(obj);
        if(original != null){
            Motivossustitucion motivo = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                
                pp.setString(i++, motivo.getNombre());
                pp.setString(i++, motivo.getDescripcion());
                pp.setInt(i++, motivo.getEstatus());
                pp.setDate(i++, motivo.getFechamod() != null ? new Date(motivo.getFechamod().getTime()) : null);
                pp.setTime(i++, motivo.getHoramod() != null ? new Time(motivo.getHoramod().getTime()) : null);
                pp.setInt(i++, motivo.getIdpersonal());
                
                // idmotivo goes into the seventh placeholder, the WHERE condition, so this update
                // can never change a row's id.
                pp.setInt(i++, motivo.getIdmotivo());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After the update runs, lastQuery lists only the columns that differ from the
                    // loaded row, or is empty when nothing changed. An exception from here is
                    // caught below and yields -1.
                    lastQuery = getShortUpdate(original, motivo);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Motivossustitucion motivo) {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Motivossustitucion find (Motivossustitucion motivo) {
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
            if (!rs.next()) {
                return null;
            }
            motivo = getEntityFromRS(rs);
            return motivo;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";
        
        ModelMap mapa = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // Values are bound by position starting at 1, so their order must match the
            // placeholders in getPreparedCriteria.
            if (cb != null && cb.getValuesList() != null) {
                for (Object o : cb.getValuesList()) {
                    ps.setObject(i++, o);
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join's alias labels this table's columns. Rows that map to null are
                // skipped.
                mapa = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mapa != null) {
                    list.add(mapa);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public List<Motivossustitucion> findBy (CriteriaBuilder cb) {
        lastQuery = "";
        Motivossustitucion motivo = null;
        List<Motivossustitucion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object o : cb.getValuesList()) {
                    ps.setObject(i++, o);
                }
            }
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
           
            rs = ps.executeQuery();
            while (rs.next()) {
                motivo = getEntityFromRS(rs);
                if (motivo != null) {
                     list.add(motivo);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public List<Motivossustitucion> findAll() {
        return findBy(null);
    }
    @Override
    public int getCount (CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object o : cb.getValuesList()) {
                    ps.setObject(i++, o);
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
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
        // The cast selects the single-argument overload, which supplies the default COUNT query.
        return getCount((CriteriaBuilder) null);
    }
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
            java.util.Date fecha = rs.getTimestamp(1);
            return fecha;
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
    public Motivossustitucion getEntityFromRS(ResultSet rs) throws SQLException{
        Motivossustitucion motivo = null;
        if(rs != null){
            motivo = new Motivossustitucion();
            
            motivo.setIdmotivo(rs.getInt("idmotivo"));
            motivo.setNombre(rs.getString("nombre"));
            motivo.setDescripcion(rs.getString("descripcion"));
            motivo.setEstatus(rs.getInt("estatus"));
            motivo.setFechamod(rs.getDate("fechamod"));
            motivo.setHoramod(rs.getTime("horamod"));
            motivo.setIdpersonal(rs.getInt("idpersonal"));
            
            return motivo;
        }
        return null;
    }
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mapa = null;
        GenericDao joinDao;
        Motivossustitucion motivo = null;
        if(rs != null && join != null){
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                Join siguiente = join.next();
                alias = siguiente.getAlias();
            }
            motivo = new Motivossustitucion();
            
            motivo.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            // The reads here use labels, not positions, but index is still raised once per column
            // so that the next DAO in the chain receives the position after this table's seven
            // columns.
            index++;
            motivo.setNombre(rs.getString(alias + ".nombre"));
            index++;
            motivo.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            motivo.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            motivo.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            motivo.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            motivo.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            
            // The next join's DAO is obtained from the injector by its class and continues the
            // chain with the same iterator, so each join is used exactly once.
            if (join.hasNext()) {
                Join siguiente = join.next();
                if (siguiente.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
    
                joinDao = (GenericDao) InjectorContainer.getInject().getInstance(siguiente.getDao());
                mapa = joinDao.getMapFromRS(rs, index, join, siguiente);
            }
            else {
                // The last DAO in the chain creates the map. Models are added as the calls return,
                // so they end up in the map in reverse join order.
                mapa = new ModelMap(new HashMap<>());
                
            }
            mapa.addModel(alias, motivo);
        }
        return mapa;
    }
     /***
    * Reconstruye en forma de String el query de un UPDATE solo con los campos modificados.
    * 
    * @param before informacion anterior de identificadores coincidentes.
    * @param after informacion nueva.
    * @return query reconstruido en forma de {@link String}
    */
    private String getShortUpdate(Motivossustitucion before, Motivossustitucion after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.motivossustitucion SET ";
        
        // before was loaded using after's id, so these ids normally match and idmotivo rarely
        // appears in the result.
        if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch catches a non-null old value that differs, including a new value of
        // null. The else-if catches an old null against a non-null new value. When both are null,
        // the field is left out.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as fechamod: for example, an old null and a new time take the second
        // branch, and two equal times take neither.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        // When no column changed, the prefix is unchanged and the result is an empty string.
        // Otherwise the trailing comma and space are cut, and the WHERE id is added as the last
        // parameter for DBUtils to fill in.
        if (!temp.equals("UPDATE talones.motivossustitucion SET ")) {
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idmotivo = ?";
            lista.add(after.getIdmotivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else {
            return "";
        }
    }
}
