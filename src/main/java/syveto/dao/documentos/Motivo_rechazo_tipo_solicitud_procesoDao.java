/*
 * Reads and writes rows of the documentos.motivo_rechazo_tipo_solicitud_proceso table through
 * JDBC. Each public operation opens its own connection with persistencia.connect(server), binds
 * values through PreparedParams, runs the statement and closes the result set, statement and
 * connection in a finally block. Every operation except getCurrentDate first clears lastQuery and
 * then stores a text rendering of the statement with its values, so getLastQuery reports only the
 * most recent call on this instance. SQL errors are logged and turned into -1 or null instead of
 * being thrown. getMapFromRS walks a chain of joins, handing each join to its own DAO obtained
 * from the injector, to build one ModelMap keyed by alias.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Motivo_rechazo_tipo_solicitud_proceso;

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

public class Motivo_rechazo_tipo_solicitud_procesoDao implements GenericDao<Motivo_rechazo_tipo_solicitud_proceso> {

    /**
     * Source of connections; every operation asks it for a fresh connection and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;

    /**
     * Connection target passed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;

    /**
     * Overwritten by each call, so it holds only the latest statement text; the failure logs also
     * print it.
     */
    protected String lastQuery = "";

    /**
     * When true, create uses INSERT IGNORE instead of INSERT; the flag stays set on the instance
     * until changed.
     */
    protected boolean IGNORE = false;

    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.motivo_rechazo_tipo_solicitud_proceso";
    private static final String FIND_BY_BASE = "SELECT * FROM documentos.motivo_rechazo_tipo_solicitud_proceso";
    private static final String FIND_BY_ID = "SELECT * FROM documentos.motivo_rechazo_tipo_solicitud_proceso WHERE id_motivo_rechazo_tipo_solicitud_proceso = ? ";
    /**
     * The leading null leaves the id to the database; the six placeholders follow the table's
     * column order and must match the binding order in create.
     */
    private static final String INSERT = "INSERT INTO documentos.motivo_rechazo_tipo_solicitud_proceso VALUES (null,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.motivo_rechazo_tipo_solicitud_proceso VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM documentos.motivo_rechazo_tipo_solicitud_proceso WHERE id_motivo_rechazo_tipo_solicitud_proceso = ? ";
    /**
     * Seven placeholders: the six data columns in order, then the id in the WHERE clause, which
     * edit binds last.
     */
    private static final String UPDATE = "UPDATE documentos.motivo_rechazo_tipo_solicitud_proceso SET id_motivo_rechazo = ?, estatus = ?, id_personal_mod = ?, fecha_mod = ?, hora_mod = ?, id_tipo_solicitud_proceso = ? WHERE id_motivo_rechazo_tipo_solicitud_proceso = ?";

    @Inject
    public Motivo_rechazo_tipo_solicitud_procesoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        // Plain INSERT is the default until setIGNORE(true) is called.
        this.IGNORE = false;
    }
    
    public String getLastQuery(){
    	return lastQuery;
    }

    @Override
    public long create(Motivo_rechazo_tipo_solicitud_proceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_motivo_rechazo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getId_personal_mod());
            // A null date is bound as SQL NULL; otherwise a java.sql.Date is built from the same
            // epoch milliseconds.
            pp.setDate(i++, (o.getFecha_mod() != null ? new java.sql.Date((o.getFecha_mod().getTime())) : null));
            pp.setTime(i++, (o.getHora_mod() != null ? new java.sql.Time((o.getHora_mod().getTime())) : null));
            pp.setInt(i++, o.getId_tipo_solicitud_proceso());
            // lastQuery is filled before execution so that a failing insert is logged with its
            // values.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // The row count is kept as a fallback in case getGeneratedKeys yields no row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
            	key = rs.getLong(1);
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

    @Override
    public int edit(Motivo_rechazo_tipo_solicitud_proceso obj) {
        lastQuery = "";
        Motivo_rechazo_tipo_solicitud_proceso original = find(obj);
        if (original != null) {
            Motivo_rechazo_tipo_solicitud_proceso o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_motivo_rechazo());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getId_personal_mod());
                pp.setDate(i++, (o.getFecha_mod() != null ? new java.sql.Date((o.getFecha_mod().getTime())) : null));
                pp.setTime(i++, (o.getHora_mod() != null ? new java.sql.Time((o.getHora_mod().getTime())) : null));
                pp.setInt(i++, o.getId_tipo_solicitud_proceso());
                // The id goes last because it fills the WHERE placeholder.
                pp.setInt(i++, o.getId_motivo_rechazo_tipo_solicitud_proceso());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0){
                    // After the update runs, lastQuery is replaced by the shorter statement that
                    // lists only the changed columns, or by "" when nothing differed.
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
        return -1;
    }

    @Override
    public int remove(Motivo_rechazo_tipo_solicitud_proceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_motivo_rechazo_tipo_solicitud_proceso());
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
    public Motivo_rechazo_tipo_solicitud_proceso find(Motivo_rechazo_tipo_solicitud_proceso o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_motivo_rechazo_tipo_solicitud_proceso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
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
    	if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL shapes are built: no criteria runs the join SQL unchanged; criteria with
            // no values are appended directly, so their text must carry its own keywords; criteria
            // with values get " WHERE " inserted before them.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                } else {
                    // Values are bound in list order starting at parameter 1, so their order must
                    // match the placeholders in the criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at index 1, so
                // every row is mapped through the whole join chain from the first join.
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
    public List<Motivo_rechazo_tipo_solicitud_proceso> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivo_rechazo_tipo_solicitud_proceso o = null;
        List<Motivo_rechazo_tipo_solicitud_proceso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
    public List<Motivo_rechazo_tipo_solicitud_proceso> findAll() {
        // A null builder selects every row with the base query.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() == null) {
                    lastQuery = query + cb.getPreparedCriteria();
                } else {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            if (!rs.next()) {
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
    public Motivo_rechazo_tipo_solicitud_proceso getEntityFromRS(ResultSet rs) throws SQLException {
        Motivo_rechazo_tipo_solicitud_proceso o = null;
        if (rs != null) {
            o = new Motivo_rechazo_tipo_solicitud_proceso();
            o.setId_motivo_rechazo_tipo_solicitud_proceso(rs.getInt("id_motivo_rechazo_tipo_solicitud_proceso"));
            o.setId_motivo_rechazo(rs.getInt("id_motivo_rechazo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setId_tipo_solicitud_proceso(rs.getInt("id_tipo_solicitud_proceso"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Motivo_rechazo_tipo_solicitud_proceso o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Motivo_rechazo_tipo_solicitud_proceso();
            o.setId_motivo_rechazo_tipo_solicitud_proceso(rs.getInt(alias + ".id_motivo_rechazo_tipo_solicitud_proceso"));
            index++;

            o.setId_motivo_rechazo(rs.getInt(alias + ".id_motivo_rechazo"));
            index++;

            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
            index++;

            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;

            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;

            o.setId_tipo_solicitud_proceso(rs.getInt(alias + ".id_tipo_solicitud_proceso"));
            index++;

            // The same iterator is passed down the chain, so each DAO consumes one join. The
            // deepest call creates the map, and each level adds its own model on the way back.
            // Example: joins [a, b] make this DAO read alias a, b's DAO read alias b and create
            // the map, and then a is added here.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is instantiated through the injector; the call
                // uses the raw GenericDao type, so the recursion works for any entity type.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE text holding only the columns whose values differ between the stored row
     * and the new object, followed by the id condition. Example: only estatus changes from 1 to 2,
     * giving "UPDATE … SET estatus = ? WHERE id_motivo_rechazo_tipo_solicitud_proceso = ?"
     * rendered with 2 and the id. It only produces text for lastQuery and executes nothing.
     */
    private String getShortUpdate(Motivo_rechazo_tipo_solicitud_proceso before, Motivo_rechazo_tipo_solicitud_proceso after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE documentos.motivo_rechazo_tipo_solicitud_proceso SET ";
        
        // Integer fields are compared with !=, which compares their values when the getters return
        // primitive ints.
        if(before.getId_motivo_rechazo_tipo_solicitud_proceso() != after.getId_motivo_rechazo_tipo_solicitud_proceso()){
                temp += "id_motivo_rechazo_tipo_solicitud_proceso = ?, ";
                lista.add(after.getId_motivo_rechazo_tipo_solicitud_proceso());
        }
        
        if(before.getId_motivo_rechazo() != after.getId_motivo_rechazo()){
                temp += "id_motivo_rechazo = ?, ";
                lista.add(after.getId_motivo_rechazo());
        }
        
        if(before.getEstatus() != after.getEstatus()){
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
        }
        
        if(before.getId_personal_mod() != after.getId_personal_mod()){
                temp += "id_personal_mod = ?, ";
                lista.add(after.getId_personal_mod());
        }
        
        // Dates are compared with equals when the old value is present; the else branch covers a
        // null old value against a non-null new value. Two nulls add nothing.
        if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
        }else if(before.getFecha_mod() != after.getFecha_mod()){
            if(before.getFecha_mod() == null || after.getFecha_mod() == null){
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        }
        
        if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())){
                temp += "hora_mod = ?, ";
                lista.add(after.getHora_mod());
        }else if(before.getHora_mod() != after.getHora_mod()){
            if(before.getHora_mod() == null || after.getHora_mod() == null){
                temp += "hora_mod = ?, ";
                lista.add(after.getHora_mod());
            }
        }
        
        if(before.getId_tipo_solicitud_proceso() != after.getId_tipo_solicitud_proceso()){
                temp += "id_tipo_solicitud_proceso = ?, ";
                lista.add(after.getId_tipo_solicitud_proceso());
        }
        
        // If at least one column was added, the trailing ", " is cut off and the id condition
        // appended, with the id as the last value. Otherwise "" signals that nothing changed.
        if(!temp.equals("UPDATE documentos.motivo_rechazo_tipo_solicitud_proceso SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_motivo_rechazo_tipo_solicitud_proceso = ?";
            lista.add(after.getId_motivo_rechazo_tipo_solicitud_proceso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Setting true makes later create calls use INSERT IGNORE on this instance until it is set
     * back to false.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
    
    
}
