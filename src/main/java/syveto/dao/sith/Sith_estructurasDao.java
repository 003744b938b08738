/*
 * JDBC data access for the table sith.sith_estructuras: insert, update, delete, lookup by id,
 * filtered and joined queries, row counts and reading the database clock. Each data method opens
 * its own connection through persistencia for the injected server name. It binds parameters in a
 * fixed order, records the bound statement text in lastQuery, runs the statement and closes the
 * result set, statement and connection in finally. SQL failures are logged together with lastQuery
 * and reported as -1 or null rather than thrown. The IGNORE flag changes only how create inserts,
 * and edit reads the stored row first so it can record a statement listing only the columns that
 * changed.
 */
package syveto.dao.sith;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sith.Sith_estructuras;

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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Sith_estructurasDao implements GenericDao<Sith_estructuras> {

    /**
     * Source of connections: every method asks it for a new connection keyed by server and closes
     * that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; it is fixed at construction.
     */
    protected String server;
    /**
     * Holds the last statement with its values filled in by DBUtils; it is logged on failure and
     * exposed by getLastQuery. Most methods reset it to an empty string first, so it reflects only
     * the latest call on this instance.
     */
    protected String lastQuery = "";
    /**
     * Read only by create, where it selects INSERT_IGNORE instead of INSERT.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM sith.sith_estructuras";
    private static final String FIND_BY_BASE = "SELECT * FROM sith.sith_estructuras";
    private static final String FIND_BY_ID = "SELECT * FROM sith.sith_estructuras WHERE id_estructura = ? ";
    /**
     * The insert names no columns, so the ten values bound in create must follow the table's own
     * column order after the first column, which receives null; create then reads back the
     * generated key.
     */
    private static final String INSERT = "INSERT INTO sith.sith_estructuras VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    /**
     * With MySQL's INSERT IGNORE, rows that would fail on errors such as duplicate keys are
     * skipped with a warning instead of raising an exception.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO sith.sith_estructuras VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM sith.sith_estructuras WHERE id_estructura = ? ";
    /**
     * The eleventh placeholder is the id in the WHERE clause; edit binds it last, after the ten
     * column values.
     */
    private static final String UPDATE = "UPDATE sith.sith_estructuras SET idoficinapuesto = ?, id_nivelpuesto = ?, id_jerarquia = ?, id_nivelorganigrama = ?, id_depto = ?, id_motivomov = ?, fechamov = ?, sueldo_plaza = ?, tipo_plaza = ?, estatus = ? WHERE id_estructura = ?";

    @Inject
    public Sith_estructurasDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Sith_estructuras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //uso de preparedstatements
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions start at 1 and go up in the same order as the placeholders in
            // INSERT and INSERT_IGNORE.
            int i = 1;
            pp.setInt(i++, o.getIdoficinapuesto());
            pp.setInt(i++, o.getId_nivelpuesto());
            pp.setInt(i++, o.getId_jerarquia());
            pp.setInt(i++, o.getId_nivelorganigrama());
            pp.setString(i++, o.getId_depto());
            pp.setInt(i++, o.getId_motivomov());
            // Turns the entity's java.util.Date into a java.sql.Date with the same millisecond
            // value; a missing date is bound as null.
            pp.setDate(i++, o.getFechamov() != null ? new Date(o.getFechamov().getTime()) : null);
            pp.setFloat(i++, o.getSueldo_plaza());
            pp.setString(i++, o.getTipo_plaza());
            pp.setString(i++, o.getEstatus());
            // The bound text is built before execution, so a failing executeUpdate is logged with
            // its actual values.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key starts as the affected row count and is replaced by the generated id when one
            // comes back. A normal insert that produces id 57 returns 57. If no key row is
            // returned, for example when INSERT IGNORE skips the row, the count itself (0) is
            // returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, because successful results are row counts or generated keys.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Sith_estructuras obj) {
        lastQuery = "";
        // Reloads the stored row by id. A null result, whether from a missing row or a failed
        // query, makes edit return -1 without running the update.
        Sith_estructuras original = find(obj);
        if (original != null) {
            Sith_estructuras o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                //uso de preparedstatements
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdoficinapuesto());
                pp.setInt(i++, o.getId_nivelpuesto());
                pp.setInt(i++, o.getId_jerarquia());
                pp.setInt(i++, o.getId_nivelorganigrama());
                pp.setString(i++, o.getId_depto());
                pp.setInt(i++, o.getId_motivomov());
                pp.setDate(i++, o.getFechamov() != null ? new Date(o.getFechamov().getTime()) : null);
                pp.setFloat(i++, o.getSueldo_plaza());
                pp.setString(i++, o.getTipo_plaza());
                pp.setString(i++, o.getEstatus());
                pp.setInt(i++, o.getId_estructura());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns the matched row count, which is 0 or more whenever no
                // exception is thrown.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement in lastQuery with the shorter one from
                    // getShortUpdate, or an empty string if no field differs. If only estatus
                    // changed on id 5, it becomes the text of "SET estatus = ? WHERE id_estructura
                    // = ?" with the new status and 5 filled in.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Sith_estructuras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //uso de preparedstatements
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used; the method returns the number of rows deleted,
            // which is 0 when that id is absent.
            pp.setInt(i++, o.getId_estructura());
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
    public Sith_estructuras find(Sith_estructuras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //uso de preparedstatements
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only id_estructura is read from the argument. On a match the local variable is
            // reassigned to a new entity, so the caller's object is left unchanged.
            pp.setInt(i++, o.getId_estructura());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first returned row is used; no row gives null.
            if (rs.next()) {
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
        // With no join builder there is no SELECT to run, so an empty list is returned without
        // connecting.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended directly after the SELECT with no separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, so they must match the order
                    // of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + 
                            cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so mapping always starts
                // again at the first join. Index 1 is the starting column count passed down the
                // chain.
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
    public List<Sith_estructuras> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Sith_estructuras o = null;
        List<Sith_estructuras> list = new ArrayList<Sith_estructuras>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + 
                            cb.getPreparedCriteria(), cb.getValuesList());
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
    public List<Sith_estructuras> findAll() {
        // The single-argument overload is chosen, so a null criteria reads every row with
        // FIND_BY_BASE.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + 
                            cb.getPreparedCriteria(), cb.getValuesList());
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for its time, so the value follows the server clock rather than the JVM's.
     * lastQuery is left untouched here.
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
                // A Timestamp is a java.util.Date subclass, so it is returned without conversion
                // and keeps its time of day.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by plain column names, which fits SELECT * on this single table; the
     * caller must already have moved the cursor with next. SQL NULL in the int and float columns
     * comes back as 0 by JDBC rules.
     */
    @Override
    public Sith_estructuras getEntityFromRS(ResultSet rs) throws SQLException {
        Sith_estructuras o = null;
        if (rs != null) {
            o = new Sith_estructuras();
            {
                o.setId_estructura(rs.getInt("id_estructura"));
                o.setIdoficinapuesto(rs.getInt("idoficinapuesto"));
                o.setId_nivelpuesto(rs.getInt("id_nivelpuesto"));
                o.setId_jerarquia(rs.getInt("id_jerarquia"));
                o.setId_nivelorganigrama(rs.getInt("id_nivelorganigrama"));
                o.setId_depto(rs.getString("id_depto"));
                o.setId_motivomov(rs.getInt("id_motivomov"));
                o.setFechamov(rs.getDate("fechamov"));
                o.setSueldo_plaza(rs.getFloat("sueldo_plaza"));
                o.setTipo_plaza(rs.getString("tipo_plaza"));
                o.setEstatus(rs.getString("estatus"));
            }
            return o;
        }
        return null;
    }
    
    /**
     * Maps one table's columns from a joined row, then hands the same iterator to the DAO of the
     * next join, so each DAO consumes exactly one join. The last DAO creates the ModelMap, and
     * each level adds its own entity under its alias as the calls return. With joins a and b, this
     * call reads a's columns and the DAO for b reads b's columns. The map is created at b, gets
     * b's entity, then gets a's entity here.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, 
            Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Sith_estructuras o = null;
        if (rs != null && join != null) {
            String alias = null;
            // Nested calls receive their join as actual. The first call takes it from the iterator
            // instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Sith_estructuras();
            {
                // Columns are looked up by "alias.column" labels, so the SELECT from JoinBuilder
                // must expose labels in that form.
                o.setId_estructura(rs.getInt(alias + ".id_estructura"));
                // index counts the eleven columns this table takes and is passed to the next DAO;
                // the lookups here use labels, not the index.
                index++;
                o.setIdoficinapuesto(rs.getInt(alias + ".idoficinapuesto"));
                index++;
                o.setId_nivelpuesto(rs.getInt(alias + ".id_nivelpuesto"));
                index++;
                o.setId_jerarquia(rs.getInt(alias + ".id_jerarquia"));
                index++;
                o.setId_nivelorganigrama(rs.getInt(alias + ".id_nivelorganigrama"));
                index++;
                o.setId_depto(rs.getString(alias + ".id_depto"));
                index++;
                o.setId_motivomov(rs.getInt(alias + ".id_motivomov"));
                index++;
                o.setFechamov(rs.getDate(alias + ".fechamov"));
                index++;
                o.setSueldo_plaza(rs.getFloat(alias + ".sueldo_plaza"));
                index++;
                o.setTipo_plaza(rs.getString(alias + ".tipo_plaza"));
                index++;
                o.setEstatus(rs.getString(alias + ".estatus"));
                index++;
            }
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is created by the Guice injector from the class stored
                // in the Join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE from the differences between the stored row (be) and the new values
     * (af). It is only stored in lastQuery and never executed. Numbers are compared with != and
     * strings with equals called on the stored value.
     */
    private String getShortUpdate(Sith_estructuras be, Sith_estructuras af) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE sith.sith_estructuras SET ";
        if (be.getId_estructura() != af.getId_estructura()) {
            temp += "id_estructura = ?, ";
            lista.add(af.getId_estructura());
        }
        if (be.getIdoficinapuesto() != af.getIdoficinapuesto()) {
            temp += "idoficinapuesto = ?, ";
            lista.add(af.getIdoficinapuesto());
        }
        if (be.getId_nivelpuesto() != af.getId_nivelpuesto()) {
            temp += "id_nivelpuesto = ?, ";
            lista.add(af.getId_nivelpuesto());
        }
        if (be.getId_jerarquia() != af.getId_jerarquia()) {
            temp += "id_jerarquia = ?, ";
            lista.add(af.getId_jerarquia());
        }
        if (be.getId_nivelorganigrama() != af.getId_nivelorganigrama()) {
            temp += "id_nivelorganigrama = ?, ";
            lista.add(af.getId_nivelorganigrama());
        }
        if (be.getId_depto().equals(af.getId_depto()) == false) {
            temp += "id_depto = ?, ";
            lista.add(af.getId_depto());
        }
        if (be.getId_motivomov() != af.getId_motivomov()) {
            temp += "id_motivomov = ?, ";
            lista.add(af.getId_motivomov());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null. The else branch covers a null stored date with a non-null new one. When both dates
        // are null, != is false and the column is left out.
        if (be.getFechamov() != null && (be.getFechamov().equals(af.getFechamov()) == false)) {
            temp += "fechamov = ?, ";
            lista.add(af.getFechamov());
        } else if (be.getFechamov() != af.getFechamov()
                && (be.getFechamov() == null || af.getFechamov() == null)) {
            temp += "fechamov = ?, ";
            lista.add(af.getFechamov());
        }
        if (be.getSueldo_plaza() != af.getSueldo_plaza()) {
            temp += "sueldo_plaza = ?, ";
            lista.add(af.getSueldo_plaza());
        }
        if (be.getTipo_plaza().equals(af.getTipo_plaza()) == false) {
            temp += "tipo_plaza = ?, ";
            lista.add(af.getTipo_plaza());
        }
        if (be.getEstatus().equals(af.getEstatus()) == false) {
            temp += "estatus = ?, ";
            lista.add(af.getEstatus());
        }
        //quitando la useless comma
        if (!temp.equals("UPDATE sith.sith_estructuras SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_estructura = ?";
            lista.add(af.getId_estructura());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects every later create call on this instance until it is set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
}
