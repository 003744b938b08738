/*
 * Reads and writes rows of contabilidad.numcuentasmovimientosoficinas over JDBC, where each row is
 * identified by the pair idcuenta and idoficina. Every query method opens its own connection
 * through Persistencia for the injected server name and closes the statement, result set and
 * connection in a finally block. Row conversion is shared: getEntityFromRS builds plain entities
 * for find and findBy, while getMapFromRS walks a JoinBuilder's joins and hands the later columns
 * to other DAOs obtained from the injector. Most operations reset lastQuery and then store the SQL
 * text with its values filled in, which is logged when a query fails and is readable through
 * getLastQuery. Failures come back as return values, not exceptions: -1 for writes and counts,
 * null for lookups and lists.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Numcuentasmovimientosoficinas;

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

public class NumcuentasmovimientosoficinasDao implements GenericDao<Numcuentasmovimientosoficinas> {

    /**
     * Called once per operation through connect(server), and that connection is closed in the same
     * method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, bound by Guice under the name Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent call on this instance, so each call overwrites it. edit
     * replaces it with a shorter UPDATE on success, and it stays empty if a call fails before its
     * parameters are bound.
     */
    protected String lastQuery = "";
    /**
     * Base count query, extended by getCount(cb) with criteria in the same way getCount(cb, query)
     * extends any query.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.numcuentasmovimientosoficinas";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.numcuentasmovimientosoficinas";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.numcuentasmovimientosoficinas WHERE idcuenta = ? AND idoficina = ? ";
    /**
     * There is no column list, so the five placeholders follow the table's own column order;
     * create binds them as idcuenta, idoficina, numerocuenta, referencianum, referenciaalfa.
     */
    private static final String INSERT = "INSERT INTO contabilidad.numcuentasmovimientosoficinas VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.numcuentasmovimientosoficinas WHERE idcuenta = ? AND idoficina = ? ";
    /**
     * Only the three non-key columns are set, and the key pair in the WHERE clause picks the row,
     * so an edit cannot change idcuenta or idoficina.
     */
    private static final String UPDATE = "UPDATE contabilidad.numcuentasmovimientosoficinas SET "
            + "numerocuenta = ?, referencianum = ?, referenciaalfa = ? WHERE idcuenta = ? AND idoficina = ?";

    /**
     * Guice supplies both arguments; no connection is opened here, only inside each operation.
     */
    @Inject
    public NumcuentasmovimientosoficinasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL text recorded by the latest call on this instance, for callers that need the
     * statement as run.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Inserts one row and returns the row count from executeUpdate (1 for this single-row INSERT),
     * not a generated key; returns -1 when the statement fails.
     */
    @Override
    public long create(Numcuentasmovimientosoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNumerocuenta());
            pp.setString(i++, o.getReferencianum());
            pp.setString(i++, o.getReferenciaalfa());
            // Rendered before execution so that the log call in the catch block can show the
            // failing statement.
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
     * Updates the non-key columns of the row that matches obj's idcuenta and idoficina. find runs
     * first: if no row matches or the lookup fails, it returns -1 and sends no UPDATE. The loaded
     * original is then compared with obj to rebuild lastQuery with only the changed columns.
     */
    @Override
    public int edit(Numcuentasmovimientosoficinas obj) {
        lastQuery = "";
        Numcuentasmovimientosoficinas original = find(obj);
        if(original != null) {
            Numcuentasmovimientosoficinas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNumerocuenta());
                pp.setString(i++, o.getReferencianum());
                pp.setString(i++, o.getReferenciaalfa());
                pp.setInt(i++, o.getIdcuenta());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count, so this holds after any successful run,
                // including 0 rows if the row was deleted after find. lastQuery then lists only
                // the changed columns, or becomes empty when nothing differed.
                if(key >= 0) {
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
     * Deletes by the key pair and returns the number of rows removed: 0 when none match, -1 on
     * error.
     */
    @Override
    public int remove(Numcuentasmovimientosoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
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
     * Looks up a row by the argument's idcuenta and idoficina only; its other fields are ignored.
     * A new entity is returned and the argument is not filled in. Returns null both when no row
     * matches and when the query fails.
     */
    @Override
    public Numcuentasmovimientosoficinas find(Numcuentasmovimientosoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcuenta());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor must be advanced before any column is read; only the first matching row
            // is used.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
     * Runs the join query from jb.toString() and turns each row into a ModelMap keyed by join
     * aliases. A null jb returns an empty list without using the database. Any exception,
     * including reflection failures from getMapFromRS, is logged and returns null.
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
        try{
            // There are three forms of the SQL: without criteria the bare join runs; criteria with
            // bound values get " WHERE " inserted before them; criteria with no values are
            // appended as they are, without WHERE.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null){
                    // Placeholders are filled in the order of getValuesList, so that list must
                    // match the order of the ? marks in getPreparedCriteria.
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // A fresh iterator for each row restarts the join chain at the first join, with
                // column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
        }catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds the SQL in the same three forms as the join variant, over the whole table. Returns an
     * empty list when nothing matches and null when the query fails.
     */
    @Override
    public List<Numcuentasmovimientosoficinas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Numcuentasmovimientosoficinas o = null;
        List<Numcuentasmovimientosoficinas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null) {
                    list.add(o);
                }
            }
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria make findBy run FIND_BY_BASE as it is, selecting every row.
     */
    @Override
    public List<Numcuentasmovimientosoficinas> findAll() {
        return findBy(null);
    }

    /**
     * Runs a count query supplied by the caller, extended by cb in the same way as findBy, and
     * returns the integer in the first column of the first row. Returns 0 if the query yields no
     * row and -1 on failure.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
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
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock,
     * not the JVM's. Returns null if no row comes back or the query fails, and leaves lastQuery
     * untouched.
     */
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column names, so the caller must already have moved rs
     * onto a row. By JDBC rules a NULL idcuenta becomes 0 and NULL text columns become null.
     * Returns null only when rs is null.
     */
    @Override
    public Numcuentasmovimientosoficinas getEntityFromRS(ResultSet rs) throws SQLException {
        Numcuentasmovimientosoficinas o = null;
        if (rs != null) {
            o = new Numcuentasmovimientosoficinas();
            o.setIdcuenta(rs.getInt("idcuenta"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNumerocuenta(rs.getString("numerocuenta"));
            o.setReferencianum(rs.getString("referencianum"));
            o.setReferenciaalfa(rs.getString("referenciaalfa"));
            return o;
        }
        return null;
    }
    
    /**
     * Builds one ModelMap per row along a join chain. The first call, with actual null, takes this
     * table's alias from the next join, reads the five columns as alias.column and advances index
     * by five. If joins remain, the next join's DAO is created through the injector and called
     * with that join as actual. The last DAO in the chain creates the map, and each level adds its
     * entity under its alias on the way back. Example with joins a then b and index 1: this reads
     * a.*, b's DAO gets index 6, creates the map and adds b, then a is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Numcuentasmovimientosoficinas o = null;
        if (rs != null && join!=null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Numcuentasmovimientosoficinas();
            o.setIdcuenta(rs.getInt(alias + ".idcuenta"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setNumerocuenta(rs.getString(alias + ".numerocuenta"));
            index++;
            o.setReferencianum(rs.getString(alias + ".referencianum"));
            index++;
            o.setReferenciaalfa(rs.getString(alias + ".referenciaalfa"));
            index++;
            // The iterator is shared by the whole chain, so each DAO in the chain consumes exactly
            // one join.
            if(join.hasNext()) {
                Join j = join.next();
                // Each Join must name its DAO class, because the next level is created from it.
                if(j.getDao() == null) { throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); }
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
     * Renders, as text only and without executing it, an UPDATE that sets just the columns whose
     * values differ between before and after. Each differing column adds "col = ?, " and its new
     * value in the same order; then the last ", " is cut and the key pair is bound from after.
     * Example: if only numerocuenta changes from A to B, the result is SET numerocuenta = ? WHERE
     * idcuenta = ? AND idoficina = ? with values B, the idcuenta and the idoficina.
     */
    private String getShortUpdate(Numcuentasmovimientosoficinas before, Numcuentasmovimientosoficinas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.numcuentasmovimientosoficinas SET ";
        if(before.getIdcuenta() != after.getIdcuenta()) {
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!before.getNumerocuenta().equals(after.getNumerocuenta())) {
            temp += "numerocuenta = ?, ";
            lista.add(after.getNumerocuenta());
        }
        if(!before.getReferencianum().equals(after.getReferencianum())) {
            temp += "referencianum = ?, ";
            lista.add(after.getReferencianum());
        }
        if(!before.getReferenciaalfa().equals(after.getReferenciaalfa())) {
            temp += "referenciaalfa = ?, ";
            lista.add(after.getReferenciaalfa());
        }
        // If the prefix is unchanged, no column differed, so an empty string is returned instead
        // of an UPDATE with no SET list.
        if(!temp.equals("UPDATE contabilidad.numcuentasmovimientosoficinas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcuenta = ? AND idoficina = ?";
            lista.add(after.getIdcuenta());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
