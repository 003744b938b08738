/*
 * Maps rows of the table remo.estatusremo to Estatusremo objects over JDBC: insert, update,
 * delete, lookup by no_guia, criteria queries, counts and join mapping. Each public database
 * method opens its own connection through persistencia, using the injected server name. It binds
 * parameters by position, records the rendered SQL in lastQuery and closes the statement, result
 * set and connection in finally. A SQLException is logged together with lastQuery and becomes a
 * sentinel result: -1 for writes and counts, null for lookups and lists. getMapFromRS hands the
 * rest of a join chain to other DAOs taken from the injector.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Estatusremo;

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

public class EstatusremoDao implements GenericDao<Estatusremo>{
    
    /**
     * Source of connections; every public method calls connect(server) once, and edit calls it
     * twice because it runs find first.
     */
    protected Persistencia persistencia;
    
    /**
     * Name passed to persistencia.connect on every call; it is supplied by the Guice binding named
     * Server13.
     */
    protected String server;
    
    /**
     * Holds the most recent statement with its parameter values filled in, for logs and for
     * callers. Most methods reset it to empty on entry. getCurrentDate never touches it.
     */
    protected String lastQuery = "";
    
    /**
     * After a successful edit this holds the short UPDATE built by getShortUpdate, or an empty
     * string when no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Base text for getCount(cb); criteria are appended to it the same way findBy builds its
     * queries.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.estatusremo";
    
    private static final String FIND_BY_BASE = "SELECT * FROM remo.estatusremo";

    private static final String FIND_BY_ID   = "SELECT * FROM remo.estatusremo WHERE no_guia = ? ";
    
    /**
     * Purely positional, so the table's column order must be no_guia, totaltalones, entregados,
     * noentregados, pendientes, fecha, hora, which is the order create binds them in.
     */
    private static final String INSERT    = "INSERT INTO remo.estatusremo VALUES (?,?,?,?,?,?,?)";
    
    private static final String DELETE    = "DELETE FROM remo.estatusremo WHERE no_guia = ? ";
    
    /**
     * The key comes last, so parameter 7 is no_guia, and edit binds the six data columns first.
     */
    private static final String UPDATE    = "UPDATE remo.estatusremo SET totaltalones = ?, entregados = ?, noentregados = ?, pendientes = ?, fecha = ?, hora = ? WHERE no_guia = ?";
    
    @Inject
    public EstatusremoDao(Persistencia persistencia, @Named("Server13")String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    @Override
    public long create(Estatusremo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString (i++, o.getNo_guia());
            pp.setInt(i++, o.getTotaltalones());
            pp.setInt(i++, o.getEntregados());
            pp.setInt(i++, o.getNoentregados());
            pp.setInt(i++, o.getPendientes());
            // The date keeps its millisecond value through getTime() when it becomes a
            // java.sql.Date, and a null fecha is bound as null. hora is handled the same way
            // below.
            pp.setDate(i++, o.getFecha() != null? (new Date(o.getFecha().getTime())): null);
            pp.setTime(i++, o.getHora() != null? (new Time(o.getHora().getTime())): null);
            // Rendered before execution so that the log entry for a failed insert shows the exact
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Estatusremo obj) {
        lastQuery = "";
        Estatusremo original = find(obj);
        if (original != null) {
            Estatusremo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTotaltalones());
                pp.setInt(i++, o.getEntregados());
                pp.setInt(i++, o.getNoentregados());
                pp.setInt(i++, o.getPendientes());
                pp.setDate(i++, o.getFecha() != null? (new Date(o.getFecha().getTime())): null);
                pp.setTime(i++, o.getHora() != null? (new Time(o.getHora().getTime())): null);
                pp.setString (i++, o.getNo_guia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count here, so a completed update always
                // swaps the full statement for the short form listing only the changed columns.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Estatusremo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString (i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Estatusremo find(Estatusremo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString (i++, o.getNo_guia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text, so an empty list is returned and no
        // connection is opened.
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
            // " WHERE " is added only when the criteria carry bind values. Otherwise
            // getPreparedCriteria() is appended as it is, so that text must bring its own leading
            // space or keyword.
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
                    // Binds each criteria value in order starting at 1, so the count and order of
                    // "?" marks in getPreparedCriteria() must match getValuesList().
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {                
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first join's alias is
                // consumed by this DAO and the rest follow in order.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Estatusremo> findBy(CriteriaBuilder cb) {
        lastQuery = "";        
        Estatusremo o = null;
        List<Estatusremo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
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
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            // Every returned row yields a non-null entity, because getEntityFromRS returns null
            // only for a null ResultSet.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Estatusremo> findAll() {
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
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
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
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
        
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }        
    
    @Override
    public Estatusremo getEntityFromRS(ResultSet rs) throws SQLException {
        Estatusremo o = null;
        if (rs != null) {
            o = new Estatusremo();
            o.setNo_guia (rs.getString("no_guia"));
            o.setTotaltalones (rs.getInt("totaltalones"));
            o.setEntregados (rs.getInt("entregados"));
            o.setNoentregados (rs.getInt("noentregados"));
            o.setPendientes (rs.getInt("pendientes"));
            o.setFecha (rs.getDate("fecha"));
            o.setHora (rs.getTime("hora"));
            return o;
        }
        return null; 
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatusremo o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }            
            o = new Estatusremo();
            o.setNo_guia (rs.getString(alias + ".no_guia"));
            index++;
            o.setTotaltalones (rs.getInt(alias + ".totaltalones"));
            index++;
            o.setEntregados (rs.getInt(alias + ".entregados"));
            index++;
            o.setNoentregados (rs.getInt(alias + ".noentregados"));
            index++;
            o.setPendientes (rs.getInt(alias + ".pendientes"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;                                    
            // Any remaining join is resolved by an instance of its DAO class from the injector,
            // which continues with the same iterator. Only the last DAO in the chain creates the
            // ModelMap, and each level adds its model under its alias on the way back. For joins
            // [e, g], this DAO reads e, the DAO for g creates the map and adds g, then e is added.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped; the exception ends the whole
                // findBy(cb, jb) call, which then returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }                
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {                
                mc = new ModelMap(new HashMap<>());
            }            
            mc.addModel(alias, o);
        }        
        return mc; 
    }
    
    private String getShortUpdate(Estatusremo before, Estatusremo after) throws SQLException {
        // Builds a statement text for logging only; it is never executed. The text lists just the
        // columns whose values differ between the stored row and the edited object. Example: if
        // only pendientes changes from 3 to 2, the result is "UPDATE remo.estatusremo SET
        // pendientes = ? WHERE no_guia = ?" rendered with [2, no_guia].
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE remo.estatusremo SET ";
        // Compares with equals, so before.getNo_guia() must not be null.
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (before.getTotaltalones() != after.getTotaltalones()) {
            temp += "totaltalones = ?, ";
            lista.add(after.getTotaltalones());
        }
        if (before.getEntregados() != after.getEntregados()) {
            temp += "entregados = ?, ";
            lista.add(after.getEntregados());
        }
        if (before.getNoentregados() != after.getNoentregados()) {
            temp += "noentregados = ?, ";
            lista.add(after.getNoentregados());
        }
        if (before.getPendientes() != after.getPendientes()) {
            temp += "pendientes = ?, ";
            lista.add(after.getPendientes());
        }
        // The first branch covers a non-null stored value that differs, including a null new
        // value. The second covers a null stored value with a non-null new one. Two nulls add
        // nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Still equal to the prefix means no column changed, and an empty string is returned.
        // Otherwise the final two characters, the trailing ", ", are cut before the WHERE clause
        // is added.
        if (!temp.equals("UPDATE remo.estatusremo SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE no_guia = ?";
            lista.add(after.getNo_guia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";            
    }
    
    
}
