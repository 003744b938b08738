/*
 * Maps rows of the remolques.motivocancelacioninventario table to Motivocancelacioninventario
 * objects and back, with one class handling every read and write through JDBC. Each operation
 * opens its own connection to the injected server, runs a single prepared statement and closes
 * everything in its finally block. Queries can be narrowed with a CriteriaBuilder, and in the join
 * variant each row is split across several DAOs that hand one another the same ResultSet. Each
 * operation also rewrites the shared lastQuery field with the statement it ran, params inlined, so
 * callers read it right after the call.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Motivocancelacioninventario;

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
 * Errors never propagate from the CRUD and query methods: SQLException is logged and turned into
 * -1 or null, so callers must check return values instead of catching.
 */
public class MotivocancelacioninventarioDao implements GenericDao<Motivocancelacioninventario> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of most operations and then filled with the statement text, so it
     * reflects only the most recent call on this instance, even when that call failed.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.motivocancelacioninventario";
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.motivocancelacioninventario";
    
    private static final String FIND_BY_ID = "SELECT * FROM remolques.motivocancelacioninventario WHERE idmotivo = ? ";
    
    /**
     * Positional insert with no column list, so the table's column order must match the bind order
     * used in create: idmotivo, nombre, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO remolques.motivocancelacioninventario VALUES (?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM remolques.motivocancelacioninventario WHERE idmotivo = ? ";
    
    /**
     * The key idmotivo is bound last and is never itself updated by edit.
     */
    private static final String UPDATE = "UPDATE remolques.motivocancelacioninventario SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmotivo = ?";
    

    /**
     * Guice supplies the connection source and the server name bound as "Server13"; every method
     * passes that name to persistencia.connect.
     */
    @Inject
    public MotivocancelacioninventarioDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    //Operaciones CRUD
    @Override
    public long create(Motivocancelacioninventario o) {
        // Returns the row count reported by executeUpdate, normally 1, or -1 when the insert
        // throws, for instance on a duplicate idmotivo.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdmotivo());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Rebuilds the value as a SQL date from its epoch millis; a null value is bound as
            // null instead of failing.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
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
     * Looks up the stored row first, so a missing idmotivo returns -1 without running the UPDATE;
     * that lookup also overwrites lastQuery and uses its own connection.
     */
    @Override
    public int edit(Motivocancelacioninventario obj) {
        lastQuery = "";
        Motivocancelacioninventario original = find(obj);
        if (original != null) {
            Motivocancelacioninventario o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key, i;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdmotivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // On success the full UPDATE text is replaced by a shorter one listing only the
                // columns that differ from the row read by find, which becomes "" when nothing
                // changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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

    /**
     * Deletes by idmotivo only; returns the number of rows removed, 0 when the id does not exist,
     * or -1 on error.
     */
    @Override
    public int remove(Motivocancelacioninventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdmotivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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
     * Only the id of the argument is read; the result is a fresh object built from the row, not
     * the argument, and null both when no row matches and when the query fails.
     */
    @Override
    public Motivocancelacioninventario find(Motivocancelacioninventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++, o.getIdmotivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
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
     * Runs the join query built by jb and returns one ModelMap per row; a null jb yields an empty
     * list and a failure yields null.
     */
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
        int i;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values; otherwise the criteria
                // text is appended as is, so that text must already start with whatever keyword or
                // spacing it needs.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, starting at parameter 1, matching the order
                    // of the ? marks in getPreparedCriteria.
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
                // A fresh iterator over the join list is passed for every row, so each row starts
                // again from the first join with a starting index of 1.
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

    /**
     * Same criteria handling as the join variant, but over a plain SELECT * with rows mapped
     * straight to entities; a null cb returns every row.
     */
    @Override
    public List<Motivocancelacioninventario> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivocancelacioninventario o = null;
        List<Motivocancelacioninventario> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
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
            i = 1;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with a null criteria, which selects the whole table.
     */
    @Override
    public List<Motivocancelacioninventario> findAll() {
        return findBy(null);
    }

    /**
     * Appends the criteria to any counting query and returns the integer in the first column of
     * the first row: 0 if no row comes back, -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        int i;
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
            i = 1;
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

    /**
     * Counts every row through GET_COUNT without a WHERE clause.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database's CURRENT_TIMESTAMP, so the result follows the database server's clock
     * and not the JVM's; null on error or with no row. lastQuery is left untouched here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads columns by their bare names, so it fits SELECT * results on this table; join results
     * use getMapFromRS with aliased labels instead.
     */
    @Override
    public Motivocancelacioninventario getEntityFromRS(ResultSet rs) throws SQLException {
        Motivocancelacioninventario o = null;
        if (rs != null) {
            o = new Motivocancelacioninventario();
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Reads this entity's six columns through "alias.column" labels, then either hands the rest of
     * the row to the next join's DAO or, when no joins remain, creates the ModelMap. The model is
     * added only after the nested call returns, so the map is built by the last join and filled on
     * the way back. For joins a then b starting at index 1, a's columns are read, index becomes 7,
     * and b's DAO gets (rs, 7, iterator, b).
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Motivocancelacioninventario o = null;
        String alias = null;
        Join j = null;
        GenericDao dao = null;
        if (rs != null && join != null) {
            // A non-null actual means a preceding DAO has already taken this join from the
            // iterator; only the top-level call takes the first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Motivocancelacioninventario();
			o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
			// index counts the columns consumed so far and is passed on to the next DAO; the reads
			// here go by label, not by index.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;

            if (join.hasNext()) {
                j = join.next();
                // Every join after the first must name a DAO class, because that class is fetched
                // from the injector to read its own part of the row.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE with only the changed columns, used purely as the lastQuery text
     * after a successful edit and never executed.
     */
    private String getShortUpdate(Motivocancelacioninventario before, Motivocancelacioninventario after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remolques.motivocancelacioninventario SET ";
		
        if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Date columns need two tests: the first catches a stored value that differs from the new
        // one, including a new null; the else branch catches a stored null replaced by a value.
        // Both null gives equal references and is skipped.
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
      	// Runs only when at least one column changed. Example: only nombre differs, so "SET nombre
      	// = ?, " loses its trailing ", " and becomes "SET nombre = ? WHERE idmotivo = ?" with the
      	// values [nombre, idmotivo].
      	if (!temp.equals("UPDATE remolques.motivocancelacioninventario SET ")) {
        	temp = temp.substring(0, temp.length() - 2);
        	temp += " WHERE idmotivo = ?";
        	lista.add(after.getIdmotivo());
        
					return DBUtils.getQueryFromprepareStatement(temp, lista);
					}
        return "";
    }
}
