/*
 * Reads and writes rows of the ventascallcenter.catalogorequerimientos table as
 * Catalogorequerimientos objects through plain JDBC. Each database method takes its own connection
 * from Persistencia for the injected server name, binds values, runs one statement and closes
 * statement, result set and connection in finally. Before running, the SQL with its bound values
 * is stored in lastQuery so callers can read it afterwards through getLastQuery and the error log
 * can print it. Failures are logged and reported as -1 or null instead of being thrown. The join
 * variant of findBy hands each row down a chain of DAOs that together fill one ModelMap.
 */
package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Catalogorequerimientos;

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
 * Statement methods return sentinels (-1, null, 0) rather than propagating SQLException, so
 * callers must check results.
 */
public class CatalogorequerimientosDao implements GenericDao<Catalogorequerimientos>{
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect on every call, bound by Guice under the name
     * "Server23".
     */
    protected String server;
    /**
     * Overwritten at the start of each create, edit, remove, find, findBy and getCount call, so it
     * only describes the most recent call on this instance.
     */
    protected String lastQuery = "";
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM ventascallcenter.catalogorequerimientos";
    private final static String FIND_BY_BASE = "SELECT * FROM ventascallcenter.catalogorequerimientos";
    private final static String FIND_BY_ID = "SELECT * FROM ventascallcenter.catalogorequerimientos WHERE idrequerimiento = ? ";
    /**
     * No column list, so the five values bound in create must follow the table's own column order:
     * idrequerimiento, nombre, estatus, fechamod, horamod.
     */
    private final static String INSERT = "INSERT INTO ventascallcenter.catalogorequerimientos VALUES (?,?,?,?,?)";  
    private final static String DELETE = "DELETE FROM ventascallcenter.catalogorequerimientos WHERE idrequerimiento = ? ";
    /**
     * The key comes last, so edit binds idrequerimiento as the fifth parameter after the four
     * editable columns.
     */
    private final static String UPDATE = "UPDATE ventascallcenter.catalogorequerimientos SET nombre = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idrequerimiento = ?";
    
    @Inject
    public CatalogorequerimientosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Catalogorequerimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdrequerimiento()); 
            pp.setString(i++, o.getNombre()); 
            pp.setInt(i++, o.getEstatus()); 
            // java.util.Date values are converted to java.sql.Date through their epoch
            // milliseconds; a null date is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()): null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()): null);
            
            // Set before execution so that a failing insert is logged together with the statement
            // that caused it.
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
    public int edit(Catalogorequerimientos obj) {
        lastQuery = "";
        Catalogorequerimientos original = find(obj);
        if (original != null) {
            Catalogorequerimientos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                
                pp.setString(i++, o.getNombre()); 
                pp.setInt(i++, o.getEstatus()); 
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()): null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()): null);
                
                // The WHERE key comes from the same object as the new values, so the row updated
                // is the one find just loaded.
                pp.setInt(i++, o.getIdrequerimiento()); 
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // After a successful update lastQuery is replaced by a statement naming only
                // changed columns; for example changing nombre from "A" to "B" leaves "UPDATE ...
                // SET nombre = 'B' WHERE idrequerimiento = ..." style text, and an update that
                // changes nothing leaves "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
            }
        }
        // Reached when find returned null, i.e. no stored row with that id or a failed lookup.
        return -1;
    }

    @Override
    public int remove(Catalogorequerimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdrequerimiento()); 
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
        }
    }

    @Override
    public Catalogorequerimientos find(Catalogorequerimientos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdrequerimiento());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row makes every row walk the join chain from its first
                // link, starting the column index at 1.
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
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Catalogorequerimientos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogorequerimientos o = null;
        List<Catalogorequerimientos> list = new ArrayList<>();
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
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogorequerimientos> findAll() {
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE unchanged, returning every row.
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
                    lastQuery = (query + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // The count is the first column of the first row; with no row the result stays 0,
                // and -1 signals an error.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
        }
    }


    @Override
    public Catalogorequerimientos getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogorequerimientos o = null;
        if (rs != null) {
            o = new Catalogorequerimientos();
            o.setIdrequerimiento(rs.getInt("idrequerimiento"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogorequerimientos o = null;
        if (rs == null || join == null) return null;

        String alias = null;
        // When called from a previous link, actual is the Join that link already consumed; only
        // the first link takes its Join from the iterator.
        if (actual != null) {
            alias = actual.getAlias();

        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }

        o = new Catalogorequerimientos();
        // Columns are read by label "alias.column", e.g. alias "cr" reads "cr.idrequerimiento";
        // index is advanced by five per entity and handed to the next link.
        o.setIdrequerimiento(rs.getInt(alias+".idrequerimiento"));
        index += 1;
        o.setNombre(rs.getString(alias+".nombre"));
        index += 1;
        o.setEstatus(rs.getInt(alias+".estatus"));
        index += 1;
        o.setFechamod(rs.getDate(alias+".fechamod"));
        index += 1;
        o.setHoramod(rs.getTime(alias+".horamod"));
        index += 1;
        
        if (join.hasNext()) {
            Join j = join.next();
            // A Join without a DAO class cannot be continued, so the chain stops with a
            // RuntimeException that findBy catches and logs.
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The next link's DAO is obtained from the Guice injector by class, so it receives its
            // own Persistencia and server bindings.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);

        } else {
            // The last link creates the empty map, and each earlier link adds its entity as the
            // recursion unwinds, so every alias ends up in one ModelMap.
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);
        return mc;
    }
    
    /**
     * Builds a loggable UPDATE listing only the columns whose values differ between the stored row
     * and the edited object, with the key as the final parameter.
     */
    private String getShortUpdate(Catalogorequerimientos before, Catalogorequerimientos after) throws SQLException {
        ArrayList lista = new ArrayList<>();
        String temp = "UPDATE ventascallcenter.catalogorequerimientos SET ";

        if (before.getIdrequerimiento() != after.getIdrequerimiento()) {
          temp += "idrequerimiento = ?, ";
          lista.add(after.getIdrequerimiento());
        }
        // Null-safe comparison: null to "X" counts as a change, null to null does not.
        if (before.getNombre() == null ? after.getNombre() != null : !before.getNombre().equals(after.getNombre())) {
          temp += "nombre = ?, ";
          lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
          temp += "estatus = ?, ";
          lista.add(after.getEstatus());
        }
        // The first branch covers a non-null old date that differs, including a new null; the else
        // branch catches a null old date becoming non-null, while null to null adds nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
          temp += "fechamod = ?, ";
          lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
          temp += "fechamod = ?, ";
          lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
          temp += "horamod = ?, ";
          lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
          temp += "horamod = ?, ";
          lista.add(after.getHoramod());
        }
        if (!temp.equals("UPDATE ventascallcenter.catalogorequerimientos SET ")) {
          // Drops the trailing ", " left by the last column added before appending the WHERE
          // clause.
          temp = temp.substring(0, temp.length() - 2);
          temp += " WHERE idrequerimiento = ?";
          lista.add(after.getIdrequerimiento());
          return DBUtils.getQueryFromprepareStatement(temp, lista);
        }        
        // An empty string signals that no column changed.
        return "";
    }
}
