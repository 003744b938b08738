/*
 * Reads and writes rows of camiones.matriz_cambio_estatus_taller, whose rows are identified by the
 * pair idestatus_unidades and movimiento. The data methods get a fresh connection from
 * Persistencia for the injected server name and bind values through PreparedParams or setObject.
 * They store the rendered SQL in lastQuery, close the statement, result set and connection in
 * finally, and log SQL failures and return -1 or null instead of throwing. edit reads the stored
 * row through find first, then updates it, then replaces lastQuery with an UPDATE naming only the
 * changed columns. findBy with a JoinBuilder maps joined rows by chaining getMapFromRS through
 * other DAOs fetched from InjectorContainer, one DAO per join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Matriz_cambio_estatus_taller;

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
 * All instances of this DAO share no state except lastQuery, which every data call except
 * getCurrentDate overwrites, so it only describes the most recent call made on this instance.
 */
public class Matriz_cambio_estatus_tallerDao implements GenericDao<Matriz_cambio_estatus_taller> {
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty and is reset to "" at the top of most methods, so a call that fails before
     * rendering its SQL leaves it empty.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.matriz_cambio_estatus_taller";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.matriz_cambio_estatus_taller";
    /**
     * The first placeholder is idestatus_unidades and the second is movimiento; find and remove
     * bind them in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.matriz_cambio_estatus_taller WHERE idestatus_unidades = ? AND movimiento = ? ";
    /**
     * No column list is given, so values map to the table's columns by position; create binds
     * idestatus_unidades, movimiento, fechamod, horamod, idpersonal in that order.
     */
    private static final String INSERT = "INSERT INTO camiones.matriz_cambio_estatus_taller VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.matriz_cambio_estatus_taller WHERE idestatus_unidades = ? AND movimiento = ? ";
    /**
     * Only the three non-key columns are set; the two key columns come last in the WHERE clause,
     * matching the binding order in edit.
     */
    private static final String UPDATE = "UPDATE camiones.matriz_cambio_estatus_taller SET fechamod = ?, horamod = ?, idpersonal = ? WHERE idestatus_unidades = ? AND movimiento = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name Server13, which is
     * passed to connect on every query.
     */
    @Inject
    public Matriz_cambio_estatus_tallerDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After a successful edit this holds the reduced UPDATE from getShortUpdate, which is "" when
     * no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate widened to long, for example 1 for one
     * inserted row, not a generated key; -1 signals an SQLException.
     */
    @Override
    public long create(Matriz_cambio_estatus_taller o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // connect is called outside the try, so anything it throws reaches the caller and is
        // neither logged nor handled by the finally block.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatus_unidades());
            pp.setInt(i++, o.getMovimiento());
            // A null fechamod or horamod is passed on as null rather than converted, so the column
            // receives SQL NULL; otherwise the millisecond value is rewrapped as java.sql.Date or
            // java.sql.Time.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // Rendered before execution so that, on failure, the catch block logs the exact
            // statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1L;
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 both when no row exists for the key and when find itself hit an SQLException,
     * because find returns null in both cases; otherwise returns the updated-row count.
     */
    @Override
    public int edit(Matriz_cambio_estatus_taller obj) {
        lastQuery = "";
        // find uses only the two key fields of obj and overwrites lastQuery; the reset on the
        // previous line is then superseded.
        Matriz_cambio_estatus_taller original = find(obj);
        if(original != null) {
            Matriz_cambio_estatus_taller o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdestatus_unidades());
                pp.setInt(i++, o.getMovimiento());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count that is zero or more, so after a successful update
                // lastQuery is replaced by the reduced form. Example: if only idpersonal went from
                // 3 to 7 for key (2, 1), it becomes an UPDATE setting idpersonal to 7 where
                // idestatus_unidades is 2 and movimiento is 1.
                if(key >= 0){
                    lastQuery = this.getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the composite key only; returns the number of rows deleted, 0 when no row
     * matches, or -1 on an SQLException.
     */
    @Override
    public int remove(Matriz_cambio_estatus_taller o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatus_unidades());
            pp.setInt(i++, o.getMovimiento());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a new entity built from the first matching row, or null when no row matches or the
     * query fails. Reassigning the parameter o leaves the caller's object untouched.
     */
    @Override
    public Matriz_cambio_estatus_taller find(Matriz_cambio_estatus_taller o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatus_unidades());
            pp.setInt(i++, o.getMovimiento());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder returns an empty list without connecting; any exception, including a
     * missing DAO class in a join, returns null, so callers can tell failure from no rows.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else {
                // " WHERE " is inserted only when there are values to bind; with no values the
                // prepared criteria text is appended as is, directly after the join SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject starting at index 1, in list order, so they
                    // must line up with the ? markers in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // A fresh iterator over the joins is taken for every row, and index 1 with a null
                // current join makes getMapFromRS start from the first join's alias.
                mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Example: criteria "idpersonal = ?" with values [5] prepares FIND_BY_BASE + " WHERE
     * idpersonal = ?" with 5 bound at position 1; a null builder selects every row. Returns null
     * on an SQLException.
     */
    @Override
    public List<Matriz_cambio_estatus_taller> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Matriz_cambio_estatus_taller o = null;
        List<Matriz_cambio_estatus_taller> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Matriz_cambio_estatus_taller> findAll() {
        // A null criteria builder makes findBy run FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    /**
     * The query argument is the base SELECT COUNT text, and criteria are appended by the same rule
     * as findBy. Returns the first column of the first row, 0 if no row comes back, or -1 on an
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs  = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table using GET_COUNT as the base query.
        return this.getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * The timestamp comes from the database server's clock, not the JVM's; the returned value is a
     * java.sql.Timestamp typed as java.util.Date. lastQuery is not changed here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs  = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads unqualified column names from the row the cursor is already on, so the caller must
     * have called next() first. By JDBC rules getInt yields 0 for SQL NULL, while getDate and
     * getTime yield null.
     */
    @Override
    public Matriz_cambio_estatus_taller getEntityFromRS(ResultSet rs) throws SQLException {
        Matriz_cambio_estatus_taller o = null;
        if (rs != null) {
            o = new Matriz_cambio_estatus_taller();
            o.setIdestatus_unidades(rs.getInt("idestatus_unidades"));
            o.setMovimiento(rs.getInt("movimiento"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    /**
     * When actual is null the alias is taken from the next join in the iterator, which advances
     * the iterator shared with the rest of the chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc = null;
        Matriz_cambio_estatus_taller o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Matriz_cambio_estatus_taller();
            // Columns are read by alias-qualified labels such as alias + ".movimiento"; index is
            // advanced once per column, five in all, so the next DAO receives the position just
            // past this table.
            o.setIdestatus_unidades(rs.getInt(alias+".idestatus_unidades")); index++;
            o.setMovimiento(rs.getInt(alias+".movimiento")); index++;
            o.setFechamod(rs.getDate(alias+".fechamod")); index++;
            o.setHoramod(rs.getTime(alias+".horamod")); index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal")); index++;
            // If joins remain, the next join's DAO class is resolved through the injector and
            // called with the same iterator. The last DAO in the chain creates the ModelMap, and
            // each level adds its model on the way back. Example: joins a then b give a call with
            // index 1 for a and index 6 for b, and a map holding both aliases.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE holding only the columns that changed, used as lastQuery
    private String getShortUpdate(Matriz_cambio_estatus_taller before, Matriz_cambio_estatus_taller after) throws SQLException{
        // Holds values in the same order as the ? markers appended to temp, followed by the two
        // key values.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.matriz_cambio_estatus_taller SET ";
        // When called from edit, before comes from find using after's key, so these first two
        // comparisons are false and the key columns never appear in SET.
        if(before.getIdestatus_unidades() != after.getIdestatus_unidades()){
            temp += "idestatus_unidades = ?, ";
            lista.add(after.getIdestatus_unidades());
        }
        if(before.getMovimiento() != after.getMovimiento()){
            temp += "movimiento = ?, ";
            lista.add(after.getMovimiento());
        }
        // The first branch covers a non-null old value that differs, including a new null. The
        // else-if covers an old null with a new non-null value. Both null compare equal by
        // reference and add nothing.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod()){
            if(before.getFechamod() == null || after.getFechamod() == null){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod()){
            if(before.getHoramod() == null || after.getHoramod() == null){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // If no column changed, temp still equals the bare prefix and "" is returned, which edit
        // stores as lastQuery.
        if(!temp.equals("UPDATE camiones.matriz_cambio_estatus_taller SET ")) {
            // Removes the trailing ", " left by the last appended assignment.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestatus_unidades = ? AND movimiento = ?";
            // The WHERE values are taken from after, which matches before's key when called from
            // edit.
            lista.add(after.getIdestatus_unidades());
            lista.add(after.getMovimiento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
