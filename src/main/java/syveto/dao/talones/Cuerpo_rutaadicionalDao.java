/*
 * Reads and writes rows of the talones.cuerpo_rutaadicional table, where a row is identified by
 * idruta together with consecutivo. Each public method opens its own connection from the injected
 * Persistencia for the injected server name, binds values by position, stores a readable copy of
 * the statement in lastQuery, and closes the result set, statement and connection in finally. JDBC
 * failures are logged together with lastQuery and come back as -1 or null instead of being thrown.
 * edit calls find first to load the stored row, then compares it with the new values. The joined
 * findBy passes each row to getMapFromRS, which hands the remaining joins to other DAOs from the
 * injector. That chain builds one ModelMap holding one model per alias. lastQuery is per-instance
 * state that every call overwrites, so it only describes the latest call on this object.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cuerpo_rutaadicional;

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
import java.util.Objects;
import java.util.logging.Level;

public class Cuerpo_rutaadicionalDao implements GenericDao<Cuerpo_rutaadicional> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its parameters filled in, kept for logging and for callers
     * through getLastQuery; most methods reset it to empty on entry, so a failure before binding
     * logs an empty query.
     */
    protected String lastQuery = "";
    //querys
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.cuerpo_rutaadicional";
    /**
     * Base select; the query methods append the criteria to it, inserting " WHERE " only when the
     * criteria carry bound values.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM talones.cuerpo_rutaadicional";
    private final static String FIND_BY_ID = "SELECT * FROM talones.cuerpo_rutaadicional WHERE idruta = ? AND consecutivo = ? ";
    /**
     * Has no column list, so the nine placeholders follow the table's own column order; create
     * binds them as idruta, consecutivo, idpersonaladirigirse, telefono, idnextel, horasviaje,
     * minutosviaje, km, acopio, and both must stay in step.
     */
    private final static String INSERT = "INSERT INTO talones.cuerpo_rutaadicional VALUES (?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM talones.cuerpo_rutaadicional WHERE idruta = ? AND consecutivo = ? ";
    /**
     * The key columns sit in the WHERE clause after the seven SET columns, so edit binds idruta
     * and consecutivo last, at positions 8 and 9.
     */
    private final static String UPDATE = "UPDATE talones.cuerpo_rutaadicional SET idpersonaladirigirse = ?, telefono = ?, idnextel = ?, horasviaje = ?, minutosviaje = ?, km = ?, acopio = ? WHERE idruta = ? AND consecutivo = ?";

    /**
     * Guice supplies both arguments; the server string bound under "Server23" is handed to
     * persistencia.connect by every method.
     */
    @Inject
    public Cuerpo_rutaadicionalDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate rather than a generated key, so a single insert
     * gives 1; an SQLException is logged and gives -1.
     */
    @Override
    public long create(Cuerpo_rutaadicional o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getConsecutivo());
            pp.setInt(i++, o.getIdpersonaladirigirse());
            pp.setString(i++, o.getTelefono());
            pp.setString(i++, o.getIdnextel());
            pp.setInt(i++, o.getHorasviaje());
            pp.setInt(i++, o.getMinutosviaje());
            pp.setDouble(i++, o.getKm());
            pp.setInt(i++, o.getAcopio());
            // lastQuery is filled before execution so the log entry for a failed insert shows the
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 without running any update when find returns null, which happens both when no row
     * has this key and when the lookup itself fails.
     */
    @Override
    public int edit(Cuerpo_rutaadicional obj) {
        lastQuery = "";
        // find overwrites lastQuery with its SELECT; the UPDATE text replaces it a few lines
        // below.
        Cuerpo_rutaadicional original = find(obj);
        if(original == null) {
            return -1;
        }
        Cuerpo_rutaadicional o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdpersonaladirigirse());
            pp.setString(i++, o.getTelefono());
            pp.setString(i++, o.getIdnextel());
            pp.setInt(i++, o.getHorasviaje());
            pp.setInt(i++, o.getMinutosviaje());
            pp.setDouble(i++, o.getKm());
            pp.setInt(i++, o.getAcopio());
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate reports 0 or more for an UPDATE, so this branch runs even when the row
            // vanished after find. lastQuery then becomes the changed-columns form. For example,
            // if only telefono went from "A" to "B", it reads UPDATE ... SET telefono = 'B' WHERE
            // idruta = .. AND consecutivo = ..; it becomes empty when nothing changed.
            if(key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Reads only idruta and consecutivo from the argument; returns the number of rows deleted (0
     * when none matched) or -1 on an SQLException.
     */
    @Override
    public int remove(Cuerpo_rutaadicional o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * The argument only supplies the key. The result is a new entity built from the first matching
     * row, or null when no row matches or the query fails, so the caller's object is left
     * untouched.
     */
    @Override
    public Cuerpo_rutaadicional find(Cuerpo_rutaadicional o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null JoinBuilder gives an empty list before any connection is opened. A failure gives
     * null, which lets callers tell it apart from a query that matched nothing.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SQL is the join text from jb.toString() followed by the criteria. " WHERE " is
            // inserted only for a non-empty values list; otherwise the prepared criteria text is
            // appended directly.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value: cb.getValuesList()) {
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
                // Each row gets a fresh iterator over the join list and no current join, so the
                // first join supplies this DAO's alias and the later ones are handed down the
                // chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same criteria handling as the joined variant, but over FIND_BY_BASE, mapping each row with
     * getEntityFromRS. A null cb returns every row; an SQLException gives null.
     */
    @Override
    public List<Cuerpo_rutaadicional> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuerpo_rutaadicional o = null;
        List<Cuerpo_rutaadicional> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value: cb.getValuesList()) {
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
                if(o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * All rows as entities, or null if the query fails.
     */
    @Override
    public List<Cuerpo_rutaadicional> findAll() {
        return findBy(null);
    }

    /**
     * query is the base count statement and cb adds the filter in the same way as findBy. The
     * result is the first column of the first row, 0 if no row comes back, and -1 on an
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value: cb.getValuesList()) {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts the rows of this table that match cb, using GET_COUNT as the base.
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
     * Reads the time from the database server rather than the JVM clock; the Timestamp returned is
     * a Date subclass. lastQuery is not changed here, and the method gives null if the query
     * fails.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Maps the row the cursor already points at, using unqualified column names, so the caller
     * must have called next(). It returns null only for a null ResultSet.
     */
    @Override
    public Cuerpo_rutaadicional getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerpo_rutaadicional o = null;
        if (rs != null) {
            o = new Cuerpo_rutaadicional();
            o.setIdruta(rs.getInt("idruta"));
            o.setConsecutivo(rs.getInt("consecutivo"));
            o.setIdpersonaladirigirse(rs.getInt("idpersonaladirigirse"));
            o.setTelefono(rs.getString("telefono"));
            o.setIdnextel(rs.getString("idnextel"));
            o.setHorasviaje(rs.getInt("horasviaje"));
            o.setMinutosviaje(rs.getInt("minutosviaje"));
            o.setKm(rs.getDouble("km"));
            o.setAcopio(rs.getInt("acopio"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns under the label alias.column. The alias comes from actual when a
     * caller in the chain passes its join, or else from the first join the iterator yields.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;

        Cuerpo_rutaadicional o = null;
        if (rs != null && join != null) {
            String alias = null;
            GenericDao dao;
            if(actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            // index grows by one per column, nine in all, and is passed to the next DAO. The
            // columns here are read by label, so index only matters to later DAOs that use it.
            o = new Cuerpo_rutaadicional();
            o.setIdruta(rs.getInt(alias + ".idruta"));
            index++;
            o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
            index++;
            o.setIdpersonaladirigirse(rs.getInt(alias + ".idpersonaladirigirse"));
            index++;
            o.setTelefono(rs.getString(alias + ".telefono"));
            index++;
            o.setIdnextel(rs.getString(alias + ".idnextel"));
            index++;
            o.setHorasviaje(rs.getInt(alias + ".horasviaje"));
            index++;
            o.setMinutosviaje(rs.getInt(alias + ".minutosviaje"));
            index++;
            o.setKm(rs.getDouble(alias + ".km"));
            index++;
            o.setAcopio(rs.getInt(alias + ".acopio"));
            index++;

            // When joins remain, the next join's DAO class is created through the injector and
            // continues with the same row and iterator. For joins A (this) and B, B finds none
            // left and creates the ModelMap with B's model. The map returns here and A's model is
            // added to it.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    // A join without a DAO class stops the whole mapping, and the joined findBy
                    // logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds a readable UPDATE that lists only the columns that changed
    private String getShortUpdate(Cuerpo_rutaadicional before, Cuerpo_rutaadicional after) throws SQLException {
        // lista collects the new values in the same order that placeholders are appended to temp.
        // Strings are compared with Objects.equals, so two nulls count as unchanged; numeric
        // fields use !=.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.cuerpo_rutaadicional SET ";
        if (before.getIdruta() != after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if (before.getIdpersonaladirigirse() != after.getIdpersonaladirigirse()) {
            temp += "idpersonaladirigirse = ?, ";
            lista.add(after.getIdpersonaladirigirse());
        }
        if (!Objects.equals(before.getTelefono(), after.getTelefono())) {
            temp += "telefono = ?, ";
            lista.add(after.getTelefono());
        }
        if (!Objects.equals(before.getIdnextel(), after.getIdnextel())) {
            temp += "idnextel = ?, ";
            lista.add(after.getIdnextel());
        }
        if (before.getHorasviaje() != after.getHorasviaje()) {
            temp += "horasviaje = ?, ";
            lista.add(after.getHorasviaje());
        }
        if (before.getMinutosviaje() != after.getMinutosviaje()) {
            temp += "minutosviaje = ?, ";
            lista.add(after.getMinutosviaje());
        }
        if (before.getKm() != after.getKm()) {
            temp += "km = ?, ";
            lista.add(after.getKm());
        }
        if (before.getAcopio() != after.getAcopio()) {
            temp += "acopio = ?, ";
            lista.add(after.getAcopio());
        }
        
        // If no field differed, temp still equals the bare prefix and the method returns an empty
        // string.
        if (!temp.equals("UPDATE talones.cuerpo_rutaadicional SET ")) {
            // Drops the trailing ", " left by the last SET entry before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idruta = ? AND consecutivo = ?";
            // The key values come from after and go last, to fill the two WHERE placeholders.
            lista.add(after.getIdruta());
            lista.add(after.getConsecutivo());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
