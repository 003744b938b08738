/*
 * Reads and writes rows of the personal.riesgopuesto table over JDBC for Riesgopuesto entities. It
 * supports insert, update, delete, lookup by key, criteria filtered lists, counts, the database
 * clock and mapping of joined rows. Each database method opens its own connection through
 * persistencia for the injected server name and closes it in a finally block. SQL errors are
 * logged and turned into -1 or null rather than thrown. The shared lastQuery field is overwritten
 * by most calls, and edit chains find, the UPDATE and getShortUpdate, so only the text of the last
 * step survives.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Riesgopuesto;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Generic DAO implementation bound to Riesgopuesto; joined queries can hand off to other
 * GenericDao instances resolved from the injector.
 */
public class RiesgopuestoDao implements GenericDao<Riesgopuesto> {

    /**
     * Source of connections; connect is called with server on every database call.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected under "Server13" and passed unchanged to every connect call.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call, with parameters inlined by DBUtils; reset to "" at the
     * start of most methods, so after a failure before rendering it stays empty.
     */
    protected String lastQuery = "";

    @Inject
    public RiesgopuestoDao(Persistencia persistencia, 
                       @Named("Server13") String server) {
       this.persistencia = persistencia;
       this.server = server;
    }

   
    /**
     * Meant to be read right after a call; any later call on this instance replaces the value.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.riesgopuesto";

    private static final String FIND_BY_BASE = "SELECT * FROM personal.riesgopuesto";

    private static final String FIND_BY_ID = "SELECT * FROM personal.riesgopuesto WHERE claveriesgopuesto = ? ";

    /**
     * No column list, so the six values bind in table column order: claveriesgopuesto,
     * descripcion, idpersonal, estatus, fechamod, horamod, matching create's binding order.
     */
    private static final String INSERT = "INSERT INTO personal.riesgopuesto VALUES (?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM personal.riesgopuesto WHERE claveriesgopuesto = ? ";

    /**
     * Key placeholder is last, so edit binds claveriesgopuesto sixth after the five SET values.
     */
    private static final String UPDATE = "UPDATE personal.riesgopuesto SET descripcion = ?, idpersonal = ?, estatus = ?, fechamod = ?, horamod = ? WHERE claveriesgopuesto = ?";

    @Override
    public long create(Riesgopuesto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getClaveriesgopuesto());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // A null date stays null; otherwise the millisecond value is rewrapped as
            // java.sql.Date, and the time below as java.sql.Time.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null ));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null ));
            // Rendered before executing so that the failure log below carries the full statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                                                Thread.currentThread().getStackTrace());
            return (long) -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public int edit(Riesgopuesto obj) {
        // Loads the stored row first; find opens and closes its own connection and resets
        // lastQuery, so that work happens before this method's connection is opened.
        lastQuery = "";
        Riesgopuesto original = find(obj);        
        // No stored row for the key, or a failed lookup, both give -1 without issuing the UPDATE.
        if (original != null) {
            Riesgopuesto o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null ));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null ));
                pp.setInt(i++, o.getClaveriesgopuesto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more on success, so lastQuery is
                // replaced by the changed-columns text even when 0 rows matched, and becomes ""
                // when no field differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                 LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                                                Thread.currentThread().getStackTrace());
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
    public int remove(Riesgopuesto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getClaveriesgopuesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                                                Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Riesgopuesto find(Riesgopuesto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);                        
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getClaveriesgopuesto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigning the local o leaves the caller's object untouched.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                                                Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without connecting, whereas a failure later
        // yields null.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values the criteria go after " WHERE "; otherwise the criteria text
                // is appended with no separator, so it must supply its own leading space and
                // keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }                
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind positionally from 1 in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }                
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the join list and
                // no current join, so the first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                                                Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    @Override
    public List<Riesgopuesto> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Riesgopuesto o = null;
        List<Riesgopuesto> list = new ArrayList();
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
                    ps = conn.prepareStatement(FIND_BY_BASE  + cb.getPreparedCriteria());
                }                
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                                                Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    @Override
    public List<Riesgopuesto> findAll() {
        // Passing null selects the whole table with no WHERE clause.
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
                    ps = conn.prepareStatement(query  + cb.getPreparedCriteria());
                }                
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                                                Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only; other count SQL needs the two-argument form.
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
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
                                                Thread.currentThread().getStackTrace());            
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }


    @Override
    public Riesgopuesto getEntityFromRS(ResultSet rs) throws SQLException {
        Riesgopuesto o = null;
        if (rs != null) {
            o = new Riesgopuesto();
            o.setClaveriesgopuesto(rs.getInt("claveriesgopuesto"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
                              throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Riesgopuesto o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Riesgopuesto();
            o.setClaveriesgopuesto(rs.getInt(alias + ".claveriesgopuesto")); index++;
            o.setDescripcion(rs.getString(alias + ".descripcion")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
            o.setHoramod(rs.getTime(alias + ".horamod")); index++;

            // Remaining joins are handled by the DAO class each join names, obtained from the
            // injector; the deepest call creates the map and every level adds its model on the way
            // back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Aborts the whole mapping; findBy with a JoinBuilder catches it and returns
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Builds an UPDATE naming only the columns whose values differ, used solely as lastQuery text
     * after edit and never executed; parameter values are collected in the same order as the
     * placeholders.
     */
    private String getShortUpdate(Riesgopuesto before, Riesgopuesto after) throws SQLException {        
        ArrayList lista = new ArrayList();
        String temp = "UPDATE personal.riesgopuesto SET ";

        // From edit, before was loaded by after's key, so this branch does not fire there.
        if (before.getClaveriesgopuesto() != after.getClaveriesgopuesto()){
            temp += "claveriesgopuesto = ?, ";
            lista.add(after.getClaveriesgopuesto());
        }

        if (!before.getDescripcion().equals(after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }

        if (before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // Non-null before compares by equals; the else branch covers exactly one side null, e.g.
        // before null and after set, which includes the column. Both null means no change.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Example: "SET estatus = ?, " loses its trailing ", " and gains the WHERE clause, with
        // the key appended last to match the final placeholder.
        if (!temp.equals("UPDATE personal.riesgopuesto SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE claveriesgopuesto = ?";
            lista.add(after.getClaveriesgopuesto());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // No differing column produces an empty string rather than a statement.
        return "";
    }
}
