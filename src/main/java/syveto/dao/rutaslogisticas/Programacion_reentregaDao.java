/*
 * Data access for rows of the rutaslogisticas.programacion_reentrega table over plain JDBC:
 * insert, update, delete, lookup by id, criteria-filtered lists and counts, plus mapping result
 * rows into entities or into ModelMap entries keyed by join alias. Each database call opens its
 * own connection from persistencia for the injected server name and closes the statement, result
 * set and connection in a finally block. Most operations store the SQL with its parameters filled
 * in into lastQuery before running, so getLastQuery shows what the latest call ran or attempted.
 * SQL errors are logged and returned as -1 or null instead of being thrown. edit calls find first,
 * and after the update it replaces lastQuery with a statement naming only the changed columns,
 * built by getShortUpdate.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Programacion_reentrega;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Programacion_reentregaDao implements GenericDao<Programacion_reentrega> {

    /**
     * Source of connections; every method asks it for a fresh connection to server and releases it
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name passed to persistencia.connect, injected from the binding named
     * "Server23".
     */
    protected String server;

    /**
     * Holds the last built SQL text with values inlined. It is reset to "" at the start of most
     * operations, so after a failure it holds the statement that was being attempted;
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    /**
     * When true, create uses INSERT_IGNORE instead of INSERT; the flag stays set on this instance
     * until setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    /**
     * Default query for getCount(cb); criteria text is appended to it the same way findBy does.
     */
    private static final String GET_COUNT = 
        "SELECT COUNT(*) FROM rutaslogisticas.programacion_reentrega";
    private static final String FIND_BY_BASE =
        "SELECT * FROM rutaslogisticas.programacion_reentrega";
    private static final String FIND_BY_ID =
        "SELECT * FROM rutaslogisticas.programacion_reentrega WHERE id = ? ";
    /**
     * No column list is given, so the seven values must follow the table's column order; the
     * leading null leaves the id to the database, and create reads it back through the generated
     * keys.
     */
    private static final String INSERT =
        "INSERT INTO rutaslogisticas.programacion_reentrega VALUES (null,?,?,?,?,?,?)";
    /**
     * MySQL INSERT IGNORE skips a row that would break a unique key instead of raising an error,
     * so the insert can affect 0 rows without an exception.
     */
    private static final String INSERT_IGNORE = 
        "INSERT IGNORE INTO rutaslogisticas.programacion_reentrega VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE =
        "DELETE FROM rutaslogisticas.programacion_reentrega WHERE id = ? ";
    /**
     * Writes all six data columns every time; the seventh placeholder is the id that picks the
     * row.
     */
    private static final String UPDATE =
        "UPDATE rutaslogisticas.programacion_reentrega SET cla_talon = ?, fecha_cita = ?, hora_cita = ?, id_personal = ?, id_oficina = ?, fecha_mod = ? WHERE id = ?";

    @Inject
    public Programacion_reentregaDao(Persistencia persistencia, 
        @Named("Server23") String server) 
    {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id when the driver returns one, else the affected-row count from
     * executeUpdate, or -1 on SQLException. Example: an ignored duplicate gives executeUpdate 0
     * and no key row, so 0 comes back.
     */
    @Override
    public long create(Programacion_reentrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getCla_talon());
            // java.util.Date values are wrapped in the matching java.sql type using their
            // millisecond value; a null field is bound as SQL NULL.
            pp.setDate(i++,(o.getFecha_cita() != null) 
                ? new java.sql.Date(
                    o.getFecha_cita().getTime())
                :null);
            pp.setTime(i++,(o.getHora_cita() != null) 
                ? new java.sql.Time(
                    o.getHora_cita().getTime())
                :null);
            pp.setInt(i++,o.getId_personal());
            pp.setString(i++,o.getId_oficina());
            pp.setTimestamp(i++,(o.getFecha_mod() != null) 
                ? new java.sql.Timestamp(
                    o.getFecha_mod().getTime())
                :null);
            // The text is built before executing so a failing insert is logged with its full SQL.
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the row count and is replaced only if the generated-keys result has a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the updated-row count, or -1 when no stored row has obj's id or an SQLException
     * occurs. find runs first on its own connection, so the edit uses two connections in sequence.
     */
    @Override
    public int edit(Programacion_reentrega obj) {
        lastQuery = "";
        Programacion_reentrega original, o;
        // find resets and overwrites lastQuery; if no row is found, the FIND_BY_ID text is what
        // remains there.
        original = find(obj);
        if(original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getCla_talon());
                pp.setDate(i++,(o.getFecha_cita() != null) 
                    ? new java.sql.Date(
                        o.getFecha_cita().getTime())
                    :null);
                pp.setTime(i++,(o.getHora_cita() != null) 
                    ? new java.sql.Time(
                        o.getHora_cita().getTime())
                    :null);
                pp.setInt(i++,o.getId_personal());
                pp.setString(i++,o.getId_oficina());
                pp.setTimestamp(i++,(o.getFecha_mod() != null) 
                    ? new java.sql.Timestamp(
                        o.getFecha_mod().getTime())
                    :null);
                // The id goes last because it fills the WHERE placeholder after the six SET
                // values.
                pp.setInt(i++,o.getId());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so whenever no exception occurs
                // lastQuery is swapped for the short form. Example: if only hora_cita differs, it
                // becomes "UPDATE ... SET hora_cita = ... WHERE id = 5"; if nothing differs, it
                // becomes "".
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),
                    Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else
            return -1;
    }

    /**
     * Only o's id is used; returns the number of rows deleted (0 when no row has that id) or -1 on
     * SQLException.
     */
    @Override
    public int remove(Programacion_reentrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by o's id alone and returns a new entity built from the stored row, not the
     * argument; returns null when there is no match or on SQLException.
     */
    @Override
    public Programacion_reentrega find(Programacion_reentrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),
                Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap through the join chain. A null jb yields an empty list; any exception is logged and
     * yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is added only when the criteria carry bound values. With an empty or null
            // value list, the criteria text is appended as is, so it must supply its own leading
            // space or keyword.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        jb.toString()
                        + " WHERE " 
                        + cb.getPreparedCriteria(),
                        cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row gets a fresh join iterator starting at index 1, so the first join's
                // alias names this table's columns and later joins are handed to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(),
                Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant, but over FIND_BY_BASE, with each row mapped by
     * getEntityFromRS; returns null on SQLException.
     */
    @Override
    public List<Programacion_reentrega> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Programacion_reentrega o = null;
        List<Programacion_reentrega> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
                    // Values are bound in list order, which must match the order of the ? marks in
                    // getPreparedCriteria.
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        FIND_BY_BASE 
                        + " WHERE " 
                        + cb.getPreparedCriteria(),
                        cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),
                Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter, returning every row.
     */
    @Override
    public List<Programacion_reentrega> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count; the criteria are appended as in
     * findBy. Returns 0 when the result has no row and -1 on SQLException.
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
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        query 
                        + " WHERE " 
                        + cb.getPreparedCriteria(),
                        cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),
                Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts with GET_COUNT as the base query; getCount() passes null criteria to count the whole
     * table.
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
     * Reads the time from the database server, not the JVM clock, so values compare with stored
     * timestamps; returns null on error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),
                Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column name, so the caller must already have moved rs onto a row
     * with next(); a null rs gives null.
     */
    @Override
    public Programacion_reentrega getEntityFromRS(ResultSet rs) throws SQLException {
        Programacion_reentrega o = null;
        if(rs != null) {
            o = new Programacion_reentrega();
            o.setId(rs.getInt("id"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setFecha_cita(rs.getDate("fecha_cita"));
            o.setHora_cita(rs.getTime("hora_cita"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            return o;
        } else
            return null;
    }

    /**
     * Builds one link of a join chain. The alias comes from actual when another DAO passed its
     * join, otherwise from the next join in the iterator. If joins remain, the next one's DAO maps
     * the same row and this entity is added to the map it returns. Example: joins [a, b] give a
     * map holding this entity under a and b's entity under b.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Programacion_reentrega o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Programacion_reentrega();
            // Columns are read by alias-qualified name; index is only advanced by seven and handed
            // on, not used for reading here.
            o.setId(rs.getInt(alias + ".id"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setFecha_cita(rs.getDate(alias + ".fecha_cita"));
            index++;
            o.setHora_cita(rs.getTime(alias + ".hora_cita"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next join's DAO class is resolved through the Guice injector, so every DAO
                // class named in a JoinBuilder must be obtainable there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<String,Object>());
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text with only the columns whose values differ between before and after,
     * filled in for logging. edit stores it in lastQuery and never executes it; returns "" when
     * nothing differs.
     */
    private String getShortUpdate(Programacion_reentrega before, Programacion_reentrega after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.programacion_reentrega SET ";
        if(before.getId() != after.getId()) {
            temp+="id = ?, ";
            lista.add(after.getId());
        }
        if(!before.getCla_talon().equals(after.getCla_talon())) {
            temp+="cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        // The first test catches exactly one side being null, because two nulls are
        // reference-equal; when both are non-null, equals decides, and when both are null nothing
        // is added. The same pattern is used for hora_cita and fecha_mod.
        if((before.getFecha_cita() == null || after.getFecha_cita() == null) && before.getFecha_cita() != after.getFecha_cita()) {
            temp+="fecha_cita = ?, ";
            lista.add(after.getFecha_cita());
        } else {
            if(before.getFecha_cita() != null && !before.getFecha_cita().equals(after.getFecha_cita())) {
                temp+="fecha_cita = ?, ";
                lista.add(after.getFecha_cita());
            }
        }
        if((before.getHora_cita() == null || after.getHora_cita() == null) && before.getHora_cita() != after.getHora_cita()) {
            temp+="hora_cita = ?, ";
            lista.add(after.getHora_cita());
        } else {
            if(before.getHora_cita() != null && !before.getHora_cita().equals(after.getHora_cita())) {
                temp+="hora_cita = ?, ";
                lista.add(after.getHora_cita());
            }
        }
        if(before.getId_personal() != after.getId_personal()) {
            temp+="id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        if(!before.getId_oficina().equals(after.getId_oficina())) {
            temp+="id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }
        if((before.getFecha_mod() == null || after.getFecha_mod() == null) && before.getFecha_mod() != after.getFecha_mod()) {
            temp+="fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else {
            if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
                temp+="fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        }
        // The text only differs from the bare prefix if at least one column was added.
        if(!temp.equals("UPDATE rutaslogisticas.programacion_reentrega SET ")) {
            // Drops the trailing ", " left by the last column, e.g. "SET id_personal = ?, "
            // becomes "SET id_personal = ?".
            temp = temp.substring(0, temp.length() -2);
            temp+=" WHERE id = ?";
            // after's id fills the final WHERE placeholder, following the changed-column values in
            // order.
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read by create each time it runs, so the choice of statement follows the flag's current
     * value.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes how later create calls on this instance insert; it has no effect on edit or remove.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
