/*
 * Maps rows of the talones.radiosplazas table, keyed by idplazadirectorio, idruta and idradio, to
 * Radiosplazas objects and back, with insert, update, delete, lookup, filtered lists and counts.
 * Each public operation opens its own connection from Persistencia for the injected server name
 * and closes the statement, result set and connection in a finally block. Every operation that
 * builds SQL records it, with parameters filled in, in lastQuery, so callers read getLastQuery()
 * after the call they care about. Failures are logged together with that query and reported as -1
 * or null rather than thrown. findBy with a JoinBuilder chains getMapFromRS across the DAOs of the
 * joined tables to build one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Radiosplazas;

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
import java.util.Objects;
import java.util.logging.Level;

public class RadiosplazasDao implements GenericDao<Radiosplazas> {

    /**
     * Source of connections; each method asks it for a fresh one rather than holding one open.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Text of the most recent statement, shared by all methods of this instance and reset at the
     * start of most of them, so concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.radiosplazas";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.radiosplazas";
    private static final String FIND_BY_ID = "SELECT * FROM talones.radiosplazas WHERE idplazadirectorio = ? AND idruta = ? AND idradio = ? ";
    /**
     * No column list is given, so the eight parameters bound in create must follow the table's own
     * column order.
     */
    private static final String INSERT = "INSERT INTO talones.radiosplazas VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.radiosplazas WHERE idplazadirectorio = ? AND idruta = ? AND idradio = ? ";
    /**
     * The three key columns are bound last, after the five SET values, matching the order used in
     * edit.
     */
    private static final String UPDATE = "UPDATE talones.radiosplazas SET radio = ?, observaciones = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idplazadirectorio = ? AND idruta = ? AND idradio = ?";
    
    @Inject
    public RadiosplazasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the update count from executeUpdate, which is 1 when the row is inserted, not a
     * generated key; returns -1 when the driver raises SQLException.
     */
    @Override
    public long create(Radiosplazas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdplazadirectorio());
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdradio());
            pp.setString(i++, o.getRadio());
            pp.setString(i++, o.getObservaciones());
            // Null dates and times are bound as SQL NULL; non-null values are converted from their
            // millisecond value into JDBC types.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            
            // Captured before execution so the log in the catch block shows the statement that
            // failed.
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

    /**
     * Updates the non-key columns of the row whose key matches obj and returns the update count,
     * or -1 when no such row exists or the update fails.
     */
    @Override
    public int edit(Radiosplazas obj) {
        lastQuery = "";
        // The existing row is loaded first both to reject updates of missing rows and to compare
        // old and new values afterwards; this call also overwrites lastQuery.
        Radiosplazas original = find(obj);
        if (original != null) {
            Radiosplazas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getRadio());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdplazadirectorio());
                pp.setInt(i++, o.getIdruta());
                pp.setInt(i++, o.getIdradio());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success the full UPDATE text is replaced by one listing only changed
                    // columns; if nothing changed getShortUpdate returns an empty string, so
                    // lastQuery ends up empty.
                    lastQuery = getShortUpdate(original,o);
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
        // Reached when find returned null, either because the key matched no row or because the
        // lookup itself failed.
        return -1;
    }    

    /**
     * Deletes by the three key columns only and returns the number of rows removed, 0 when none
     * matched, or -1 on SQLException.
     */
    @Override
    public int remove(Radiosplazas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdplazadirectorio());
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdradio());
            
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

    /**
     * Returns a new object built from the stored row, or null when no row matches or the query
     * fails; only the three key getters of the argument are read.
     */
    @Override
    public Radiosplazas find(Radiosplazas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdplazadirectorio());
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getIdradio());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key is expected to be unique, so only the first row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SELECT produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row; a null jb yields an empty list and any exception yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Placeholders are bound only from cb's value list, so getPreparedCriteria must
            // contain one "?" per value in the same order.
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
                    // With a non-null but empty value list the logged text still contains " WHERE
                    // ", while the executed statement took the branch without it.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts a new iterator over the joins with index 1 and no current join,
                // so getMapFromRS takes the first join's alias itself.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm!=null) {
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

    /**
     * Same query building and binding as the join variant, but over the whole table, mapping each
     * row with getEntityFromRS; returns null on SQLException.
     */
    @Override
    public List<Radiosplazas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Radiosplazas o = null;
        List<Radiosplazas> list = new ArrayList<>();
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
                if (o!=null) {
                    list.add(o);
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

    /**
     * A null criteria takes the branch that runs FIND_BY_BASE unfiltered.
     */
    @Override
    public List<Radiosplazas> findAll() {
        return findBy(null);
    }

    /**
     * Runs query with cb applied the same way as findBy and returns the first column of the first
     * row; 0 if no row comes back and -1 on SQLException.
     */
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

            // The query is expected to return a single count; any further rows or columns are
            // ignored.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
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

    /**
     * Counts rows of talones.radiosplazas matching cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database, not the JVM, for the current timestamp; returns null if no row is
     * returned or the query fails.
     */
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by column name without moving the cursor; returns null only when rs is
     * null.
     */
    @Override
    public Radiosplazas getEntityFromRS(ResultSet rs) throws SQLException {
        Radiosplazas o = null;
        if (rs != null) {
            o = new Radiosplazas();
            // For SQL NULL, JDBC getInt returns 0, so a missing integer comes back as 0 rather
            // than null.
            o.setIdplazadirectorio(rs.getInt("idplazadirectorio"));
            o.setIdruta(rs.getInt("idruta"));
            o.setIdradio(rs.getInt("idradio"));
            o.setRadio(rs.getString("radio"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    /**
     * Builds the model for one join level from the current row and recurses into the next join's
     * DAO, so all DAOs in the chain share the same result set and iterator.
     */
    @Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Radiosplazas o = null;
        GenericDao dao;
        Join j;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO the current join is passed in; on the first level
            // (actual null) the first join is taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            // Columns are read by alias-qualified labels such as "r.idradio" for alias "r", so the
            // join SELECT must expose labels in that form.
            o = new Radiosplazas();
            o.setIdplazadirectorio(rs.getInt(alias + ".idplazadirectorio"));
            // index counts the eight columns consumed here; starting from 1 it reaches 9 before
            // being handed to the next DAO, which may use it as its starting position.
            index++;
            o.setIdruta(rs.getInt(alias + ".idruta"));
            index++;
            o.setIdradio(rs.getInt(alias + ".idradio"));
            index++;
            o.setRadio(rs.getString(alias + ".radio"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            
            // Any further join is handled by its own DAO, obtained from the injector by the class
            // stored in the Join, and that DAO returns the map this level then adds to.
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The same iterator is passed on, so each level consumes exactly one join and the
                // chain ends when the iterator is exhausted.
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last level creates the map that earlier levels fill on the way back, so
                // models are added from the last join to the first.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The model is stored under its join alias, so two joins sharing an alias would
            // overwrite each other's entry.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE statement containing only the columns that changed, used as the logged query.
    private String getShortUpdate(Radiosplazas before, Radiosplazas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.radiosplazas SET ";
        
        if (before.getIdplazadirectorio() != after.getIdplazadirectorio()) {
            temp += "idplazadirectorio = ?, ";
            lista.add(after.getIdplazadirectorio());
        }
        if (before.getIdruta() != after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if (before.getIdradio() != after.getIdradio()) {
            temp += "idradio = ?, ";
            lista.add(after.getIdradio());
        }
        if (!Objects.equals(before.getRadio(), after.getRadio())) {
            temp += "radio = ?, ";
            lista.add(after.getRadio());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // Example: before 2020-01-01, after null takes this branch; before null, after a date
        // falls to the else branch because the references differ.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same three-way comparison as fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
                
        // The builder is left unchanged when no column differs; then no statement text is
        // produced.
        if (!temp.equals("UPDATE talones.radiosplazas SET ")) {
            // Drops the trailing ", " left by the last column added, e.g. "radio = ?, " becomes
            // "radio = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idplazadirectorio = ? AND idruta = ? AND idradio = ?";
            // The key values come from the new object and are appended after the SET values to
            // match the placeholder order.
            lista.add(after.getIdplazadirectorio());
            lista.add(after.getIdruta());
            lista.add(after.getIdradio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Empty result signals that old and new objects differ in no compared column.
        return "";
    }    
}
