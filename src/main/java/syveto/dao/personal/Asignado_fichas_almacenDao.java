/*
 * Reads and writes rows of the table personal.asignado_fichas_almacen, keyed by idpersonal, and
 * maps each row to an Asignado_fichas_almacen with five columns. Each public database method opens
 * its own connection from Persistencia for the injected server, runs one prepared statement, and
 * closes the statement, result set and connection in a finally block. Most methods first store the
 * SQL with its parameters filled in as lastQuery, so that a failure can be logged with it. On
 * SQLException, the write and count methods return -1 and the read methods return null. Joined
 * reads chain getMapFromRS through the DAOs that the injector resolves for each Join.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Asignado_fichas_almacen;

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
 * The lastQuery and IGNORE fields are per instance, so each call overwrites the lastQuery that an
 * earlier call left, and IGNORE stays in force for every later create.
 */
public class Asignado_fichas_almacenDao implements GenericDao<Asignado_fichas_almacen> {

    /**
     * Persistencia que el Dao utilizara para conectarse con la base de datos.
     */
    protected Persistencia persistencia;
    
    /**
     * Ip del servidor a donde el DAO se conectara para realizar las consultas.
     */
    protected String server;
    
    /**
     * Ultima consulta que se ejecuto en la base de datos.
     */
    protected String lastQuery = "";
    
    /**
     * determina si las inserciones se realizaran con la sentencia INSERT IGNORE.
     */
    protected boolean IGNORE = false;
    /**
     * Holds the SQL of the most recent call on this instance. It is empty when preparing the
     * statement failed before the SQL was built, or after an edit that changed no column, because
     * getShortUpdate then returns "".
     */
    public String getLastQuery(){
        return lastQuery;
    }
    /**
     * Used by getCount(cb) as the base; getCount adds the criteria after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.asignado_fichas_almacen";
    /**
     * Base for findBy(cb) and findAll. " WHERE " is added only when the criteria carry at least
     * one value; otherwise the criteria text is appended as is.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.asignado_fichas_almacen";
    private static final String FIND_BY_ID = "SELECT * FROM personal.asignado_fichas_almacen WHERE idpersonal = ? ";
    /**
     * The five positional values carry no column list, so they fill the table's columns in its own
     * order; create binds them as idpersonal, estatus, fechamod, horamod, idpersonalmod, and the
     * table must keep that order.
     */
    private static final String INSERT = "INSERT INTO personal.asignado_fichas_almacen VALUES (?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.asignado_fichas_almacen VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.asignado_fichas_almacen WHERE idpersonal = ? ";
    /**
     * idpersonal is only the key here (the fifth parameter) and is never changed by this
     * statement.
     */
    private static final String UPDATE = "UPDATE personal.asignado_fichas_almacen SET estatus = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idpersonal = ?";

    /**
     * The server name comes from the injector binding named "Server13"; every call passes it to
     * persistencia.connect.
     */
    @Inject
    public Asignado_fichas_almacenDao(final Persistencia persistencia, @Named("Server13") final String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }
    
    @Override
    public long create(final Asignado_fichas_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE);
            }else {
                ps = conn.prepareStatement(INSERT);
            }
            final PreparedParams pp = new PreparedParams(ps);            
            int i = 1;                                    
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // fechamod and horamod are java.util values turned into java.sql Date and Time through
            // their millisecond value; a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            // IGNORE is read again here so that the logged text names the same statement that was
            // prepared above.
            if (isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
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
    public int edit(final Asignado_fichas_almacen obj) {
        lastQuery = "";
        // find opens and closes its own connection, so this read and the update below run on
        // separate connections.
        final Asignado_fichas_almacen original = find(obj);
        if (original != null){
            final Asignado_fichas_almacen o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            final Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                final PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setInt(i++, o.getIdpersonal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                final int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this holds whenever the
                // statement ran, including when 0 rows matched.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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
        }else{
            return -1;
        }
    }

    @Override
    public int remove(final Asignado_fichas_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            final PreparedParams pp = new PreparedParams(ps);            
            int i = 1;            
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            final int key = ps.executeUpdate();                                                                            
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
    public Asignado_fichas_almacen find(final Asignado_fichas_almacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            final PreparedParams pp = new PreparedParams(ps);                        
            int i = 1;            
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();                                                                        
            if (!rs.next()) {
                return null;
            }
            return getEntityFromRS(rs);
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
    public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb) {
        if (jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        final List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to the ? marks of getPreparedCriteria, starting at
                    // 1.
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
                // The iterator is taken fresh from the join list for every row, so each row walks
                // the join chain from its first Join, with the column index starting at 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Asignado_fichas_almacen> findBy(final CriteriaBuilder cb) {
        lastQuery = "";
        Asignado_fichas_almacen o = null;
        final List<Asignado_fichas_almacen> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "  + cb.getPreparedCriteria());
                }else {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Asignado_fichas_almacen> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(final CriteriaBuilder cb, final String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        final Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {                
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }  

    @Override
    public int getCount(final CriteriaBuilder cb) {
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
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");                                                         
            rs = ps.executeQuery();                                                                        
            if (!rs.next()) {
                return null;
            }
            final java.util.Date o =  rs.getTimestamp(1);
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
    public Asignado_fichas_almacen getEntityFromRS(final ResultSet rs) throws SQLException {
        Asignado_fichas_almacen o = null;        
        if (rs != null) {
            o = new Asignado_fichas_almacen();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));            
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, final Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asignado_fichas_almacen o = null;        
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null){
                alias = actual.getAlias();
            } else if (join.hasNext()){
                final Join j = join.next();
                alias = j.getAlias();
            }
            o = new Asignado_fichas_almacen();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index moves by one for each of the five columns read, and the next DAO in the chain
            // receives that position.
            ++index;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            ++index;
            if (join.hasNext()){
                final Join j = join.next();
                // Every Join after the first must name a DAO class, because that class is what
                // reads the joined columns.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is resolved through the injector, so it receives its own persistence and
                // server bindings; it shares the same ResultSet and iterator.
                final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text for logging that sets only the columns differing between before and
     * after, with after's values filled in. When called from edit, the idpersonal values always
     * match, because before was found by that id. When nothing differs, it returns "".
     */
    private String getShortUpdate(final Asignado_fichas_almacen before, final Asignado_fichas_almacen after) throws SQLException {
        final ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.asignado_fichas_almacen SET ";
        if (before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // This branch catches any change from a non-null date, including a change to null; equals
        // compares the date values.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()){
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The text still equals the bare prefix only when no column was added. Otherwise the last
        // ", " is cut off by removing two characters before the WHERE clause is appended, and the
        // key becomes the last parameter.
        if (!temp.equals("UPDATE personal.asignado_fichas_almacen SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ?";
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else {
            return "";
        }
    }    

    /**
     * When true, create uses INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }    

    /**
     * Affects only the create calls made after it, and stays set until it is changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
