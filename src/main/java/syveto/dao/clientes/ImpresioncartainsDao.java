/*
 * Reads and writes rows of the clientes.impresioncartains table, keyed by the pair idfichatecnica
 * and idopcion, and maps each row to an Impresioncartains entity with five fields. Every public
 * operation gets its own connection from the injected Persistencia for the configured server and
 * binds its parameters in order. It records the rendered SQL in lastQuery for logging and closes
 * the statement, result set and connection in a finally block. Failures are logged and turned into
 * -1 or null rather than thrown. Join results are mapped by getMapFromRS, which walks a shared
 * iterator of Join descriptors and passes each further alias to the DAO that Join names, so
 * several DAOs fill one ModelMap.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Impresioncartains;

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

public class ImpresioncartainsDao implements GenericDao<Impresioncartains> {
    
    /**
     * Source of connections; each operation asks it for a new one by server name and closes it
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every call, so all operations of one instance target the
     * same server.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent operation, reset to empty at the start of each one and
     * passed to the logger on failure; it is instance state, so calls on one instance from several
     * threads overwrite each other's value.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = 
            "SELECT COUNT(*) "
            + "FROM clientes.impresioncartains";
    
    private static final String FIND_BY_BASE = 
            "SELECT * "
            + "FROM clientes.impresioncartains";
    
    private static final String FIND_BY_ID = 
            "SELECT * "
            + "FROM clientes.impresioncartains "
            + "WHERE idfichatecnica = ? AND idopcion = ? ";
    
    /**
     * Has no column list, so the bind order in create must match the table's column order:
     * idfichatecnica, idopcion, fechamod, horamod, idpersonal.
     */
    private static final String INSERT = 
             "INSERT INTO clientes.impresioncartains VALUES "
            + "(?,?,?,?,?)";
    
    private static final String DELETE = 
             "DELETE "
            + "FROM clientes.impresioncartains "
            + "WHERE idfichatecnica = ? AND idopcion = ? ";
    
    /**
     * Only the three non-key columns are written; the key pair in the WHERE clause selects the row
     * and is not changed by this statement.
     */
    private static final String UPDATE = 
             "UPDATE clientes.impresioncartains "
            + "SET fechamod = ?, horamod = ?, idpersonal = ? "
            + "WHERE idfichatecnica = ? AND idopcion = ?";
            
    /**
     * Built by Guice, which supplies the string bound under the name Server13.
     */
    @Inject
    public ImpresioncartainsDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Impresioncartains entity) {
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, entity.getIdfichatecnica());
            pp.setInt(i++, entity.getIdopcion());
            // Dates and times are converted through their millisecond value; a null is bound as
            // null instead of causing a NullPointerException.
            pp.setDate(i++, entity.getFechamod() != null ? new Date(entity.getFechamod().getTime()) : null);
            pp.setTime(i++, entity.getHoramod() != null ? new Time(entity.getHoramod().getTime()) : null);
            pp.setInt(i++, entity.getIdpersonal());
            
            // Rendered before execution so that a failure is logged with the statement and its
            // values.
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
    public int edit(Impresioncartains obj) {
        this.lastQuery = "";
        
        Impresioncartains original = find(obj);
        int key;
        if(original != null) {
            Impresioncartains entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);         
                
                int i = 1;
                pp.setDate(i++, entity.getFechamod() != null ? new Date(entity.getFechamod().getTime()) : null);
                pp.setTime(i++, entity.getHoramod() != null ? new Time(entity.getHoramod().getTime()) : null);
                pp.setInt(i++, entity.getIdpersonal());
                pp.setInt(i++, entity.getIdfichatecnica());
                pp.setInt(i++, entity.getIdopcion());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                key = ps.executeUpdate();
                
                
                // On success lastQuery is replaced by a statement naming only the columns that
                // differ from the stored row, or by an empty string when nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, entity);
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
        return -1;
    }
    
    @Override
    public int remove(Impresioncartains entity) {
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, entity.getIdfichatecnica());
            pp.setInt(i++, entity.getIdopcion());
            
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
    public Impresioncartains find(Impresioncartains obj) {
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, obj.getIdfichatecnica());
            pp.setInt(i++, obj.getIdopcion());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows are ignored.
            if (!rs.next()) {
                return null;
            }            
            Impresioncartains entity = getEntityFromRS(rs);                    
            return entity;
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
        if (jb == null) {
            return new ArrayList<>();
        }
        
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {            
            // No criteria runs the join query alone; criteria with bound values are joined with
            // WHERE; criteria without values are appended directly, so such a criteria string must
            // bring its own leading keyword and space.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() 
                        + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() 
                        + cb.getPreparedCriteria());
            }
                
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to placeholders in list order starting at 1, so their order must
                    // match the question marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() 
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }            
            
            rs = ps.executeQuery();            
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins, so the first Join is consumed
                // anew for every row, and the column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);                
                if (mm != null) {
                    list.add(mm);
                }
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
    public List<Impresioncartains> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Connection conn;
        PreparedStatement ps;
        ResultSet rs;
        Impresioncartains entity = null;
        List<Impresioncartains> list = new ArrayList<>();
        ps = null;
        rs = null;
        conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
                
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " 
                        + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }            
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                entity = getEntityFromRS(rs);
                if (entity != null) {
                    list.add(entity);
                }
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
    public List<Impresioncartains> findAll() {
        // A null criteria selects every row of the table.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        
        Connection conn;
        PreparedStatement ps;
        ResultSet rs;
        int rows = 0;        
        
        ps = null;
        rs = null;
        conn = persistencia.connect(server);
        
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
                
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " 
                        + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            if(rs.next()) 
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
        // Counts every row in the table.
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate(){
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }            
            java.util.Date date = rs.getTimestamp(1);
            return date;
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
    public Impresioncartains getEntityFromRS(ResultSet rs) throws SQLException {
        Impresioncartains entity = null;
        if(rs != null) {
            entity = new Impresioncartains();
            entity.setIdfichatecnica(rs.getInt("idfichatecnica"));
            entity.setIdopcion(rs.getInt("idopcion"));
            entity.setFechamod(rs.getDate("fechamod"));
            entity.setHoramod(rs.getTime("horamod"));
            entity.setIdpersonal(rs.getInt("idpersonal"));
        } else {
            return null;
        }        
        return entity;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Impresioncartains entity = null;
        if(rs != null && join != null) {
            String alias = null;
            // A recursive call passes its Join as actual; the first call passes null and takes the
            // first Join from the iterator instead.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            entity = new Impresioncartains();
            // Columns are read by alias-qualified label, so the join query must expose them as
            // alias.column.
            entity.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));
            // index advances once per column read, five in all, and is passed on to the next DAO
            // in the chain; here it is not used to read values.
            index++;
            entity.setIdopcion(rs.getInt(alias + ".idopcion"));
            index++;
            entity.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            entity.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            entity.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            
            // The iterator is shared down the chain: with joins [a, b], the first call consumes a,
            // reads a's columns, takes b and calls b's DAO with index 6 and actual b; that call
            // finds the iterator empty, creates the map and adds b's entity, and on return this
            // call adds a's entity.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");        
                }
            } else {
                // The last DAO in the chain creates the map that every earlier call adds its
                // entity to.
                mc = new ModelMap(new HashMap<>());
            }
            
            mc.addModel(alias, entity);
        }        
        return mc;
    }
    
    /**
     * Builds a readable UPDATE naming only the fields that differ between the stored row and the
     * new values, with the new values filled in. If only idpersonal changed from 3 to 7, the
     * result sets idpersonal to 7 followed by the WHERE clause rendered with the key pair.
     */
    private String getShortUpdate(Impresioncartains before, Impresioncartains after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.impresioncartains SET ";            
        if (before.getIdfichatecnica() != after.getIdfichatecnica()) {
            temp += "idfichatecnica = ?, ";
            lista.add(after.getIdfichatecnica());
        }
        if (before.getIdopcion() != after.getIdopcion()) {
            temp += "idopcion = ?, ";
            lista.add(after.getIdopcion());
        }
        // Dates compare by equals when the old value is set; the else branch catches an old null
        // against a new non-null value, while two nulls count as unchanged.
        if (before.getFechamod() != null && !(before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !(before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Unchanged text means no field differed, and an empty string is returned; otherwise the
        // trailing comma and space are cut before the WHERE clause is added.
        if(!"UPDATE clientes.impresioncartains SET ".equals(temp)) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfichatecnica = ? AND idopcion = ?";
            lista.add(after.getIdfichatecnica());
            lista.add(after.getIdopcion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
