/*
 * Reads and writes rows of the camiones.distanciascotizador table through JDBC prepared
 * statements. Each database method gets its own connection from persistencia for the injected
 * server name, binds values positionally through PreparedParams, and closes the statement, result
 * set and connection in finally. Before running, each method except getCurrentDate stores a
 * readable form of its statement, with values filled in, in lastQuery. A SQLException is logged
 * with that text and turned into -1 or null. The join variant of findBy builds one ModelMap per
 * row by chaining getMapFromRS through the DAOs named by the JoinBuilder. edit reads the stored
 * row first, so that afterwards it can rewrite lastQuery to list only the changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Distanciascotizador;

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
 * Implements the GenericDao contract for Distanciascotizador. The instance keeps no connection
 * between calls; only lastQuery carries state from one call to the next.
 */
public class DistanciascotizadorDao implements GenericDao<Distanciascotizador> {

    /**
     * Source of connections; every query method calls connect on it with server and closes the
     * result itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the readable SQL of the latest call on this instance, so it reflects only the most
     * recent operation and is shared by all callers of the same object.
     */
    protected String lastQuery = "";
    /**
     * Default count statement that getCount(cb) passes to getCount(cb, query), with criteria
     * appended to it in the same way as for the find queries.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.distanciascotizador";
    /*INICIO queries*/
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.distanciascotizador";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.distanciascotizador WHERE iddistancia = ? ";
    /**
     * Has no column list, so the twelve placeholders follow the table's own column order, and
     * create binds them in exactly that order, starting with iddistancia.
     */
    private static final String INSERT = "INSERT INTO camiones.distanciascotizador VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.distanciascotizador WHERE iddistancia = ? ";
    /**
     * iddistancia comes last as the WHERE key; edit binds the eleven SET values first and the id
     * twelfth to match.
     */
    private static final String UPDATE = "UPDATE camiones.distanciascotizador SET idorigen = ?, iddestino = ?, distancia = ?, ferry = ?, idpersonal = ?, fecha = ?, hora = ?, fechamod = ?, horamod = ?, modificaciones = ?, tiemporecorrido = ? WHERE iddistancia = ?";
    /*FIN queries*/

    @Inject
    public DistanciascotizadorDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Distanciascotizador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddistancia());
            pp.setInt(i++, o.getIdorigen());
            pp.setInt(i++, o.getIddestino());
            pp.setDouble(i++, o.getDistancia());
            pp.setInt(i++, o.getFerry());
            pp.setInt(i++, o.getIdpersonal());
            // A null date stays SQL NULL; otherwise its epoch millis are wrapped in a
            // java.sql.Date. Hora and horamod are handled the same way with java.sql.Time.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getModificaciones());
            pp.setInt(i++, o.getTiemporecorrido());
            // Filled in before execution, so the log in the catch block shows the exact statement
            // and values that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Distanciascotizador obj) {
        lastQuery = "";
        // Looks up the stored row by iddistancia. If there is none, nothing is updated and -1 is
        // returned; otherwise the stored copy is later diffed against obj.
        Distanciascotizador original = this.find(obj);
        if (original != null) {
            Distanciascotizador o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdorigen());
                pp.setInt(i++, o.getIddestino());
                pp.setDouble(i++, o.getDistancia());
                pp.setInt(i++, o.getFerry());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getModificaciones());
                pp.setInt(i++, o.getTiemporecorrido());
                // The twelfth parameter fills the WHERE clause, so the id itself is never changed
                // by this update.
                pp.setInt(i++, o.getIddistancia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Once the update has run, the full statement is replaced by one naming only the
                // changed fields. If nothing differed from the stored row, lastQuery ends up as an
                // empty string.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Distanciascotizador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is read from the argument; the result is the number of rows deleted, 0
            // when no row has that id.
            pp.setInt(i++, o.getIddistancia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Distanciascotizador find(Distanciascotizador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only iddistancia is used as the key. The argument is not filled in; a new entity
            // built from the first matching row is returned, or null when there is no match or an
            // error occurs.
            pp.setInt(i++, o.getIddistancia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no join description there is nothing to map, so an empty list is returned without
        // opening a connection.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SQL as is; criteria with values gets " WHERE
            // " plus the prepared criteria; criteria without values is appended directly with no
            // WHERE and no space added.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Criteria values are bound in list order starting at parameter 1, so they
                    // must match the order of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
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
            while (rs.next()) {
                // A fresh iterator is created for each row, so the join chain restarts at its
                // first join every time, and column numbering starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Distanciascotizador> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Distanciascotizador o = null;
        List<Distanciascotizador> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Distanciascotizador> findAll() {
        // Null criteria selects the plain table query, so every row is loaded.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for its clock rather than the JVM, so the result follows the
            // server's time. lastQuery is left untouched.
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Distanciascotizador getEntityFromRS(ResultSet rs) throws SQLException {
        Distanciascotizador o = null;
        if (rs != null) {
            o = new Distanciascotizador();
            o.setIddistancia(rs.getInt("iddistancia"));
            o.setIdorigen(rs.getInt("idorigen"));
            o.setIddestino(rs.getInt("iddestino"));
            o.setDistancia(rs.getDouble("distancia"));
            o.setFerry(rs.getInt("ferry"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setModificaciones(rs.getString("modificaciones"));
            o.setTiemporecorrido(rs.getInt("tiemporecorrido"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> iterator, Join join) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Distanciascotizador o = null;
        if (rs != null && iterator != null) {
            String alias = null;
            // A given join means this DAO was reached through the chain; otherwise it is the start
            // of the chain and takes the first join's alias from the iterator.
            if(join != null)
                alias = join.getAlias();
            else if(iterator.hasNext()){
                Join j = iterator.next();
                alias = j.getAlias();
            }
            o = new Distanciascotizador();
            // Columns are read by the label alias.column, so the join SQL must expose columns
            // under those qualified labels.
            o.setIddistancia(rs.getInt(alias + ".iddistancia"));
            // index is advanced once per column, twelve times in all. For example, a start value
            // of 1 becomes 13 before it is passed to the next DAO; the reads themselves use
            // labels, not index.
            ++index;
            o.setIdorigen(rs.getInt(alias + ".idorigen"));
            ++index;
            o.setIddestino(rs.getInt(alias + ".iddestino"));
            ++index;
            o.setDistancia(rs.getDouble(alias + ".distancia"));
            ++index;
            o.setFerry(rs.getInt(alias + ".ferry"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setFecha(rs.getDate(alias + ".fecha"));
            ++index;
            o.setHora(rs.getTime(alias + ".hora"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            o.setModificaciones(rs.getString(alias + ".modificaciones"));
            ++index;
            o.setTiemporecorrido(rs.getInt(alias + ".tiemporecorrido"));
            ++index;
            // The DAO class named by the next join is resolved from the injector and continues the
            // mapping. The deepest call creates the ModelMap, and each level adds its own model as
            // the calls return.
            if(iterator.hasNext()){
               Join j = iterator.next();
               if(j.getDao() == null)
                   throw  new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
               GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
               mc = dao.getMapFromRS(rs, index, iterator, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);            
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the fields where after differs from before, for use in
     * lastQuery. Nothing is executed here.
     */
    private String getShortUpdate(Distanciascotizador before, Distanciascotizador after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.distanciascotizador SET ";
        
        if(before.getIddistancia() != after.getIddistancia()){
            temp += "iddistancia = ?, ";
            lista.add(after.getIddistancia());
        }
        if(before.getIdorigen() != after.getIdorigen()){
            temp += "idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        if(before.getIddestino() != after.getIddestino()){
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        // The double is compared with != on exact value. For example, 10.5 against 12.0 adds
        // "distancia = ?" with the value 12.0.
        if(before.getDistancia() != after.getDistancia()){
            temp += "distancia = ?, ";
            lista.add(after.getDistancia());
        }
        if(before.getFerry() != after.getFerry()){
            temp += "ferry = ?, ";
            lista.add(after.getFerry());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null old value that differs, including a new null. The
        // second catches an old null and a new non-null value. For example, a null fecha before
        // and a set date after skips the first test and matches the second.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Null-safe string comparison: a null to null pair counts as unchanged, while null to text
        // or text to null counts as changed.
        if(before.getModificaciones() == null ? after.getModificaciones() != null : !before.getModificaciones().equals(after.getModificaciones())){
            temp += "modificaciones = ?, ";
            lista.add(after.getModificaciones());
        }
        if(before.getTiemporecorrido() != after.getTiemporecorrido()){
            temp += "tiemporecorrido = ?, ";
            lista.add(after.getTiemporecorrido());
        }
        
        // If no field was added, the prefix is unchanged and an empty string is returned.
        if(!temp.equals("UPDATE camiones.distanciascotizador SET ")){
            // Removes the trailing ", " left by the last field. For example, if only distancia
            // changed, the result reads "UPDATE camiones.distanciascotizador SET distancia = ?
            // WHERE iddistancia = ?" with the values [12.0, id].
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE iddistancia = ?";
            lista.add(after.getIddistancia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
