package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Historico_unidades_dedicadas;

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
 * DAO for camiones.historico_unidades_dedicadas, keyed by idunidad. Every method opens its own
 * connection through persistencia.connect(server) and closes it in finally, so calls share no
 * transaction. Failures are logged and returned as -1 or null instead of being thrown.
 */
public class Historico_unidades_dedicadasDao implements GenericDao<Historico_unidades_dedicadas> {
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call on this instance, with its parameters filled in. Concurrent
     * calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    /**
     * When true, create() uses INSERT IGNORE. In MySQL that means a duplicate key yields 0 rows
     * instead of an SQLException.
     */
    protected boolean IGNORE = false;
    
    // <editor-fold defaultstate="collapsed" desc="Queries">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.historico_unidades_dedicadas";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.historico_unidades_dedicadas";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.historico_unidades_dedicadas WHERE idunidad = ? ";
    /**
     * No column list, so the four placeholders follow the table's column order: idunidad,
     * idpersonal, fechamod, horamod. create() binds them in that same order.
     */
    private static final String INSERT = "INSERT INTO camiones.historico_unidades_dedicadas VALUES (?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.historico_unidades_dedicadas VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.historico_unidades_dedicadas WHERE idunidad = ? ";
    /**
     * idunidad is the last placeholder because it belongs to the WHERE clause. edit() binds it
     * last.
     */
    private static final String UPDATE = "UPDATE camiones.historico_unidades_dedicadas SET idpersonal = ?, fechamod = ?, horamod = ? WHERE idunidad = ?";
// </editor-fold>
    
    @Inject
    public Historico_unidades_dedicadasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Historico_unidades_dedicadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE);
            else
                ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
// <editor-fold defaultstate="collapsed" desc="Propiedades">
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date and java.sql.Time. A null value is passed
            // through as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
// </editor-fold>
            if (isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Historico_unidades_dedicadas obj) {
        lastQuery = "";
        // The stored row is loaded first so the changed columns can be worked out after the
        // update.
        final Historico_unidades_dedicadas original = find(obj);
        if (original == null) {
            return -1;
        }
        final Historico_unidades_dedicadas o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
// <editor-fold defaultstate="collapsed" desc="Propiedades">
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdunidad());
// </editor-fold>
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            
            // After a successful update, lastQuery holds only the changed columns. If nothing
            // changed it becomes "".
            if (key >= 0)
                lastQuery = getShortUpdate(original, o);  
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
    public int remove(Historico_unidades_dedicadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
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
    public Historico_unidades_dedicadas find(Historico_unidades_dedicadas o) {
    lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;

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
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // " WHERE " is added only when the criteria carry bound values. Otherwise the criteria
            // text is appended as is, so it must supply its own leading keyword or be empty.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object o : cb.getValuesList())
                        ps.setObject(i++, o);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list, so every row walks the
                // whole join chain from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Historico_unidades_dedicadas> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Historico_unidades_dedicadas o = null;
        List<Historico_unidades_dedicadas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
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
                if (o != null)
                    list.add(o);
            }
            return list;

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
    public List<Historico_unidades_dedicadas> findAll() {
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

            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object o : cb.getValuesList())
                        ps.setObject(i++, o);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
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
            if (!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;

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
    public Historico_unidades_dedicadas getEntityFromRS(ResultSet rs) throws SQLException {
        Historico_unidades_dedicadas o = null;
        if (rs != null) {
// <editor-fold defaultstate="collapsed" desc="Propiedades">
            o = new Historico_unidades_dedicadas();
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
// </editor-fold>
            return o;
        } else {
            return null;
        }
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Historico_unidades_dedicadas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // With actual set, this DAO was reached from a previous join. Otherwise this DAO is
            // the head of the chain and takes the first join's alias.
            if (actual != null)
                alias = actual.getAlias();
            else
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
// <editor-fold defaultstate="collapsed" desc="Propiedades">
            o = new Historico_unidades_dedicadas();
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            // index advances by one per column read, 4 in all. Starting at 1, the next DAO
            // receives 5.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
// </editor-fold>
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is obtained from the injector by its class, so it must be bound
                // there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        } 
        return mc;
    }

    /**
     * Builds a readable UPDATE with only the columns that differ between before and after, for
     * lastQuery. It returns "" when nothing differs.
     */
    private String getShortUpdate(Historico_unidades_dedicadas before, Historico_unidades_dedicadas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.historico_unidades_dedicadas SET ";
// <editor-fold desc="Idunidad">
    if (before.getIdunidad() != after.getIdunidad()) {
        temp += "idunidad = ?, ";
        lista.add(after.getIdunidad());
    }
// </editor-fold>
// <editor-fold desc="Idpersonal">
    if (before.getIdpersonal() != after.getIdpersonal()) {
        temp += "idpersonal = ?, ";
        lista.add(after.getIdpersonal());
    }
// </editor-fold>
// <editor-fold desc="Fechamod">
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
        temp += "fechamod = ?, ";
        lista.add(after.getFechamod());
    } else {
        if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
    }
// </editor-fold>
// <editor-fold desc="Horamod">
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
        temp += "horamod = ?, ";
        lista.add(after.getHoramod());
    } else {
        if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
    }
// </editor-fold>
        if (!temp.equals("UPDATE camiones.historico_unidades_dedicadas SET ")) {
            // Drops the trailing ", " from the last SET entry. For example, "SET idpersonal = ?, "
            // becomes "SET idpersonal = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidad = ?";
            // The WHERE value is appended last, so it matches the final placeholder.
            lista.add(after.getIdunidad());
        } else {
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);        
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
