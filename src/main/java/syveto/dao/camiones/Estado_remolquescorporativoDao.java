/*
 * Maps rows of camiones.estado_remolquescorporativo to Estado_remolquescorporativo objects and
 * back through JDBC, implementing GenericDao's create, edit, remove, find, findBy and count
 * operations. Each database method opens its own connection from the injected Persistencia with
 * the server key, binds values positionally, and closes result set, statement and connection in a
 * finally block, so no connection outlives a call. Once they reach the database, the CRUD, find,
 * findBy and count methods clear lastQuery and then store the SQL rendered with its values, which
 * getLastQuery exposes and the error log prints. SQL errors are logged and returned as -1 or null
 * rather than thrown. getMapFromRS walks the DAOs named by a JoinBuilder to build one ModelMap per
 * joined row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Estado_remolquescorporativo;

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

public class Estado_remolquescorporativoDao implements GenericDao<Estado_remolquescorporativo> {
    
    protected Persistencia persistencia;
protected String server;
    /**
     * Holds the SQL of the most recent call on this instance, with its values filled in; calls on
     * one shared instance overwrite each other's value.
     */
    protected String lastQuery = "";
    /**
     * Default count statement for getCount(cb) and getCount(); criteria are appended to it the
     * same way findBy appends them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.estado_remolquescorporativo";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.estado_remolquescorporativo";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.estado_remolquescorporativo WHERE idestadoremolque = ? ";
    /**
     * Six positional values with no column list, so create must bind them in the table's column
     * order: id, nombre, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO camiones.estado_remolquescorporativo VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.estado_remolquescorporativo WHERE idestadoremolque = ? ";
    /**
     * The id placeholder comes last, so edit binds the five data columns first and the id sixth.
     */
    private static final String UPDATE = "UPDATE camiones.estado_remolquescorporativo SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idestadoremolque = ?";

    @Inject
    public Estado_remolquescorporativoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Estado_remolquescorporativo o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestadoremolque());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the model's date to java.sql.Date through its millisecond value, keeping
            // null as null; horamod is handled the same way as java.sql.Time.
            pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Estado_remolquescorporativo obj) {
        lastQuery = "";
        // Loads the stored row first: if no row has this id the method returns -1 without issuing
        // an UPDATE, and otherwise the loaded copy is the "before" state for getShortUpdate.
        Estado_remolquescorporativo original = find(obj);
        if(original != null){
            Estado_remolquescorporativo o=obj;
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getIdestadoremolque());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // On success lastQuery is replaced by a statement listing only the changed columns, or
            // by an empty string when no column differs from the stored row.
            if(key>=0){
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        }
        // Reached only when find returned null, either because no row has the id or because the
        // lookup failed.
        return -1;
    }
    
    @Override
    public int remove(Estado_remolquescorporativo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestadoremolque());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Estado_remolquescorporativo find(Estado_remolquescorporativo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestadoremolque());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Reads at most the first row; the id is expected to be unique, so later rows are not
            // checked.
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is no SQL to run, so an empty list is returned without opening
        // a connection or touching lastQuery.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // No criteria runs the base SQL as is; criteria with bound values get " WHERE " before
            // them; criteria without values are appended directly with no WHERE added.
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
                // Each row gets a fresh iterator over the join list, so the first Join always
                // describes this DAO's table; rows that yield null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estado_remolquescorporativo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estado_remolquescorporativo o = null;
        List<Estado_remolquescorporativo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estado_remolquescorporativo> findAll() {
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
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            if(!rs.next()){
            return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public Estado_remolquescorporativo getEntityFromRS(ResultSet rs) throws SQLException{
        Estado_remolquescorporativo o=null;
        if(rs != null){
        o = new Estado_remolquescorporativo();
o.setIdestadoremolque(rs.getInt("idestadoremolque"));
o.setNombre(rs.getString("nombre"));
o.setEstatus(rs.getInt("estatus"));
o.setIdpersonal(rs.getInt("idpersonal"));
o.setFechamod(rs.getDate("fechamod"));
o.setHoramod(rs.getTime("horamod"));
return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estado_remolquescorporativo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means a previous DAO already took this Join from the iterator;
            // otherwise this is the first table and takes the next Join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estado_remolquescorporativo();
o.setIdestadoremolque(rs.getInt(alias + ".idestadoremolque"));
// index grows by one per column read (six in all) and is passed on to the next DAO, though the
// columns here are read by label, not by position.
index++;
o.setNombre(rs.getString(alias + ".nombre"));
index++;
o.setEstatus(rs.getInt(alias + ".estatus"));
index++;
o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
index++;
o.setFechamod(rs.getDate(alias + ".fechamod"));
index++;
o.setHoramod(rs.getTime(alias + ".horamod"));
index++;
if (join.hasNext()) {
                Join j = join.next();
                // Each further Join must name a DAO class, because that class is obtained from the
                // Guice injector to map its own columns.
                if(j.getDao() == null){
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // Recursion: the last DAO in the chain creates the ModelMap, and each level adds
                // its model as the calls return, so the map ends up holding one model per alias.
                mc = dao.getMapFromRS(rs, index, join,j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE naming only the columns that differ. Example: before nombre "A", estatus 1;
     * after nombre "A", estatus 2 gives "...SET estatus = ?, ", which is trimmed and completed to
     * "...SET estatus = ? WHERE idestadoremolque = ?" with values [2, id].
     */
    private String getShortUpdate(Estado_remolquescorporativo before, Estado_remolquescorporativo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.estado_remolquescorporativo SET ";
        if(before.getIdestadoremolque() != after.getIdestadoremolque()){
            temp = temp + "idestadoremolque = ?, ";
            lista.add(after.getIdestadoremolque());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
// The first branch covers a non-null old date that differs; the second catches a change where
// exactly one side is null, for example null to a date or a date to null, so both kinds of change
// are listed.
if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
// If nothing was appended after SET, no column changed and an empty string is returned instead of
// an UPDATE without columns.
if(!temp.equals("UPDATE camiones.estado_remolquescorporativo SET ")){
        temp = temp.substring(0, temp.length()-2); //quitamos ,
        temp = temp + " WHERE idestadoremolque = ?";
        lista.add(after.getIdestadoremolque());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
