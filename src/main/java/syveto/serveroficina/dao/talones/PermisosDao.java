/*
 * Reads and writes rows of the talones.permisos table, where each row is identified by the pair
 * idpersonal and idprograma and carries one integer permiso value. Every public method opens its
 * own connection through persistencia for the injected server name, runs one prepared statement,
 * and closes the result set, statement and connection in a finally block. The query text with its
 * parameters filled in is kept in lastQuery for logging and for callers to read afterwards. Search
 * and count methods build their SQL from a base statement plus the prepared criteria of a
 * CriteriaBuilder. Join searches chain getMapFromRS across the DAOs named by a JoinBuilder.
 */
package syveto.serveroficina.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.talones.Permisos;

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

public class PermisosDao implements GenericDao<Permisos> {

    /**
     * Base statement for getCount(cb), which appends any criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.permisos";

    /**
     * Base statement for findBy(cb); a null criteria builder means every row.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.permisos";   
    
    private static final String FIND_BY_ID = "SELECT * FROM talones.permisos WHERE idpersonal = ? AND idprograma = ? ";
    
    /**
     * Has no column list, so the three values bind by the table's column order, in the order
     * create sets them.
     */
    private static final String INSERT = "INSERT INTO talones.permisos VALUES (?,?,?)";
    
    protected Persistencia persistencia;
    
    private static final String DELETE = "DELETE FROM talones.permisos WHERE idpersonal = ? AND idprograma = ? ";
    
    /**
     * Only permiso is written; the two key columns pick the row and are never changed by edit.
     */
    private static final String UPDATE = "UPDATE talones.permisos SET permiso = ? WHERE idpersonal = ? AND idprograma = ?";
    
    /**
     * Name passed to persistencia.connect; Guice injects it from the "ServerOficina" binding.
     */
    protected String server;
    
    /**
     * Holds the text of the most recent statement run on this instance, so it is overwritten by
     * each call, including the find that edit runs internally.
     */
    protected String lastQuery = "";
    
    
    @Inject
    public PermisosDao(Persistencia persistencia, @Named("ServerOficina") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Permisos o) {
        lastQuery = "";
        long key = -1;

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
           int i = 1;

            pp.setInt(i++, o.getIdpersonal() );
            pp.setInt(i++, o.getIdprograma() );
            pp.setInt(i++, o.getPermiso() );

            // Built before executing so that the log call in the catch block can show the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Permisos obj) {
        lastQuery = "";
        // The lookup uses its own connection and resets lastQuery; a missing row makes edit return
        // -1 without running the UPDATE.
        Permisos original = find(obj);
        if (original == null) {
            return -1;
        }
        Permisos o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Parameter order must match UPDATE: the new permiso first, then the two key values
            // for the WHERE clause.
            pp.setInt(i++, o.getPermiso());pp.setInt(i++, o.getIdpersonal());pp.setInt(i++, o.getIdprograma() );
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // On success lastQuery is replaced with a statement listing only the changed columns.
            // Because original was found by obj's own keys, only a permiso difference can appear
            // there, and it becomes empty when nothing changed.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int remove(Permisos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());pp.setInt(i++, o.getIdprograma() );
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Permisos find(Permisos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());pp.setInt(i++, o.getIdprograma() );
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                // Returning from inside try still runs the finally block, so the resources are
                // closed on this path too.
                return null;
            }
            o = this.getEntityFromRS(rs);
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back before any
        // connection is opened.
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
                // " WHERE " is inserted only when there are values to bind; otherwise the prepared
                // criteria text is appended directly after the join SQL.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() +cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    //TIPAR LOS VALORES UTILIZADOS PARA QUE SE PUEDA GENERAR UN PREPARE STATEMENT
                    for (Object value : cb.getValuesList()) {
                        // Values bind positionally from 1 in list order, so they must line up with
                        // the placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for each row, so the join chain is walked from its
                // first entry every time.
                mm = this.getMapFromRS( rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Permisos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Permisos o = null;
        List<Permisos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE +cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    //TIPAR LOS VALORES UTILIZADOS PARA QUE SE PUEDA GENERAR UN PREPARE STATEMENT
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Permisos> findAll() {
        // A null criteria builder selects from FIND_BY_BASE with no condition, returning every
        // row.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query +cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    //TIPAR LOS VALORES UTILIZADOS PARA QUE SE PUEDA GENERAR UN PREPARE STATEMENT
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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
    public Permisos getEntityFromRS(ResultSet rs) throws SQLException {
        Permisos o = null;
        if (rs != null) {
            o = new Permisos();
            o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdprograma(rs.getInt("idprograma"));
			o.setPermiso(rs.getInt("permiso"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        Join j;
        ModelMap mc = null;
        Permisos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A call coming from an earlier DAO passes its Join as actual; the first call passes
            // null and takes the first entry from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Permisos();
            // index is advanced once per column read and passed along to the next DAO; this method
            // reads by alias name rather than by index.
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
            o.setIdprograma(rs.getInt(alias + ".idprograma"));index++;
            o.setPermiso(rs.getInt(alias + ".permiso"));index++;
            
            if (join.hasNext()) {
                j = join.next();                
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector by the class stored in the
                // Join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a log form of the update that lists only the columns whose values differ between
     * before and after. For before permiso 1 and after permiso 3 with keys 5 and 7, it builds
     * "UPDATE talones.permisos SET permiso = ? WHERE idpersonal = ? AND idprograma = ?" with
     * values 3, 5 and 7.
     */
    private String getShortUpdate(Permisos before, Permisos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.permisos SET ";
        
        if(before.getIdpersonal()!=after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        if(before.getIdprograma()!=after.getIdprograma()) {
            temp += "idprograma = ?, ";
            lista.add(after.getIdprograma());
        }
        
        if(before.getPermiso()!=after.getPermiso()) {
            temp += "permiso = ?, ";
            lista.add(after.getPermiso());
        }
        
        // Still equal to the starting text means no column changed, so there is nothing to report
        // and an empty string is returned.
        if (temp.equals("UPDATE talones.permisos SET ")) {
            return "";
        }
        // Removes the trailing ", " left by the last SET entry before the WHERE clause is
        // appended.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idpersonal = ? AND idprograma = ?";
        lista.add(after.getIdpersonal());lista.add(after.getIdprograma());
        
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    
}
