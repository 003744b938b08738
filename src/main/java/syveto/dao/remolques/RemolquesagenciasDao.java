/*
 * Maps rows of the remolques.remolquesagencias table to Remolquesagencias objects and back through
 * JDBC prepared statements, using a connection that Persistencia opens for the injected server
 * name. Each method that touches the database opens its own connection, binds parameters through
 * PreparedParams or setObject, runs the statement and closes the result set, statement and
 * connection in finally. lastQuery is shared mutable state: operations reset it to empty, then
 * store the rendered SQL so the catch block can log it and callers can read it through
 * getLastQuery. Failures are logged and reported by sentinel returns: -1 for writes and counts,
 * null for lookups and lists. getMapFromRS chains into other GenericDao implementations so that
 * one joined row becomes one ModelMap keyed by alias.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Remolquesagencias;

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

public class RemolquesagenciasDao implements GenericDao<Remolquesagencias> {

    /**
     * Source of connections; each call to connect with server yields a connection that this class
     * closes itself.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every operation, injected from the binding named
     * Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent operation, empty after a reset or when nothing was recorded;
     * successful edits replace it with the shorter changed-columns form.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.remolquesagencias";
    
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.remolquesagencias";
    
    private static final String FIND_BY_ID = "SELECT * FROM remolques.remolquesagencias WHERE idremolque = ? ";
    
    /**
     * Positional insert with nine placeholders and no column list, so the bind order in create
     * must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO remolques.remolquesagencias VALUES (?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM remolques.remolquesagencias WHERE idremolque = ? ";
    
    /**
     * The key column idremolque is the ninth and last placeholder, bound after the eight data
     * columns.
     */
    private static final String UPDATE = "UPDATE remolques.remolquesagencias SET "
        + "idsucursal = ?, idagencia = ?, estatus = ?, idpersonal = ?, fechacaptura = ?, horacaptura = ?, fechamod = ?, horamod = ? WHERE "
        + "idremolque = ?";
    
    /**
     * The first placeholder sets the new idremolque and the last one selects the row by its
     * previous id; the capture date and time are left unchanged.
     */
    private static final String SPECIAL_UPDATE = "UPDATE remolques.remolquesagencias SET idremolque = ?, "
        + "idsucursal=?, idagencia = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE "
        + "idremolque = ?";
    
    @Inject
    public RemolquesagenciasDao(Persistencia persistencia, @Named(value = "Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Remolquesagencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdremolque());
            pp.setString(i++, o.getIdsucursal());
            pp.setString(i++, o.getIdagencia());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Date and time fields are converted through their millisecond values into
            // java.sql.Date and java.sql.Time, and a null field is bound as null.
            pp.setDate(i++, o.getFechacaptura()!=null?new Date(o.getFechacaptura().getTime()):null);
            pp.setTime(i++, o.getHoracaptura()!=null?new Time(o.getHoracaptura().getTime()):null);
            pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            // lastQuery is rendered before executing, so a failing insert is logged with its full
            // parameter values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ((long) ps.executeUpdate());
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
    public int edit(Remolquesagencias obj) {
        lastQuery = "";
        Remolquesagencias original = this.find(obj);
        if (original != null) {
            Remolquesagencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdsucursal());
                pp.setString(i++, o.getIdagencia());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechacaptura()!=null?new Date(o.getFechacaptura().getTime()):null);
                pp.setTime(i++, o.getHoracaptura()!=null?new Time(o.getHoracaptura().getTime()):null);
                pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                // Binds the WHERE key last, matching the position of idremolque in UPDATE.
                pp.setInt(i++, o.getIdremolque());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a non-negative count, so on success lastQuery always
                // becomes the short form; for example an estatus change from 1 to 2 on row 7
                // yields an UPDATE setting only estatus = 2 with WHERE idremolque = 7, and an
                // unchanged row yields an empty string.
                if(key>=0)
                    lastQuery = getShortUpdate(original, obj);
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

    /**
     * Moves a row from id_remolque_anterior to obj's idremolque while rewriting branch, agency,
     * status, staff and modification stamp; the lookup by the old id only decides whether the
     * update runs, and -1 comes back when it finds nothing.
     */
    public int special_edit(Remolquesagencias obj, int id_remolque_anterior) {
        lastQuery = "";
        Remolquesagencias original = this.find(new Remolquesagencias(id_remolque_anterior));
        if (original != null) {
            Remolquesagencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(SPECIAL_UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Placeholder order follows SPECIAL_UPDATE: new id first, old id as the eighth and
                // final value.
                pp.setInt(i++, o.getIdremolque());
                pp.setString(i++, o.getIdsucursal());
                pp.setString(i++, o.getIdagencia());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, id_remolque_anterior);
                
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
        return -1;
    }
    
    @Override
    public int remove(Remolquesagencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdremolque());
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
    public Remolquesagencias find(Remolquesagencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdremolque());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is used; idremolque is the WHERE key so a single match is
                // expected.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
            } else {
                // With bound values the criteria text is preceded by WHERE; otherwise it is
                // appended directly after the join SQL with no separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position starting at 1 in the order the criteria builder
                    // lists them.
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
                // Each row restarts the chain with index 1, no current join and a fresh iterator
                // over the join list, so every row is decoded from the first join onward.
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
    public List<Remolquesagencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Remolquesagencias o = null;
        List<Remolquesagencias> list = new ArrayList<>();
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
    public List<Remolquesagencias> findAll() {

        // A null criteria builder makes findBy run FIND_BY_BASE unchanged.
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
        // Counts rows of remolques.remolquesagencias filtered by cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With a null builder GET_COUNT runs unfiltered.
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
            // lastQuery is neither reset nor set here, so the literal statement is logged instead.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Remolquesagencias getEntityFromRS(ResultSet rs) throws SQLException {
        Remolquesagencias o = null;
        if (rs != null) {
            o = new Remolquesagencias();
            o.setIdremolque(rs.getInt("idremolque"));
            o.setIdsucursal(rs.getString("idsucursal"));
            o.setIdagencia(rs.getString("idagencia"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechacaptura(rs.getDate("fechacaptura"));
            o.setHoracaptura(rs.getTime("horacaptura"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Remolquesagencias o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO forwards the chain, actual carries this table's join; at the head
            // of the chain the alias comes from the first join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Remolquesagencias();
            o.setIdremolque(rs.getInt(alias+".idremolque"));
            // Advanced once per column, nine times in all, so a chain started at 1 passes 10 to
            // the next DAO.
            index++;
            o.setIdsucursal(rs.getString(alias+".idsucursal"));
            index++;
            o.setIdagencia(rs.getString(alias+".idagencia"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechacaptura(rs.getDate(alias+".fechacaptura"));
            index++;
            o.setHoracaptura(rs.getTime(alias+".horacaptura"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // The next join's DAO class is resolved through the Guice injector and continues the
            // chain; the deepest call creates the ModelMap and each level adds its own model while
            // returning, so for joins a then b, b is added first and a last.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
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

    /**
     * Builds a log-friendly UPDATE naming only the columns that differ between before and after;
     * integers compare by value, strings with equals, and dates and times by equals with null
     * handled separately.
     */
    private String getShortUpdate(Remolquesagencias before, Remolquesagencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remolques.remolquesagencias SET "; 
        if (before.getIdremolque() != after.getIdremolque()) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        } 
        if (!before.getIdsucursal().equals(after.getIdsucursal())) {
            temp += "idsucursal = ?, ";
            lista.add(after.getIdsucursal());
        } 
        if (!before.getIdagencia().equals(after.getIdagencia())) {
            temp += "idagencia = ?, ";
            lista.add(after.getIdagencia());
        } 
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        } 
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        } 
        // The first branch covers a non-null old value that changed, including a change to null;
        // the else branch catches a null old value becoming non-null, and two nulls count as
        // unchanged.
        if (before.getFechacaptura() != null && !before.getFechacaptura().equals(after.getFechacaptura())) {
            temp += "fechacaptura = ?, ";
            lista.add(after.getFechacaptura());
        } else if(before.getFechacaptura() != after.getFechacaptura() && (before.getFechacaptura() == null || after.getFechacaptura() == null)) {
            temp += "fechacaptura = ?, ";
            lista.add(after.getFechacaptura());
        }
        if (before.getHoracaptura() != null && !before.getHoracaptura().equals(after.getHoracaptura())) {
            temp += "horacaptura = ?, ";
            lista.add(after.getHoracaptura());
        } else if(before.getHoracaptura() != after.getHoracaptura() && (before.getHoracaptura() == null || after.getHoracaptura() == null)) {
              temp += "horacaptura = ?, ";
              lista.add(after.getHoracaptura());
        }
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
        // When at least one column changed, the trailing two-character comma separator is trimmed
        // before the WHERE clause is appended; the after id is bound last as the key.
        if (!temp.equals("UPDATE remolques.remolquesagencias SET ")) {
          temp = temp.substring(0, temp.length()-2);
          temp += " WHERE idremolque = ?";
          lista.add(after.getIdremolque());
          return DBUtils.getQueryFromprepareStatement(temp, lista );    
        }
        // No differing column yields an empty string, which edit then stores as lastQuery.
        return "";
    }
}
