/*
 * Reads and writes rows of the seminuevos.inventario table as Inventario objects over JDBC. Each
 * operation opens its own connection through the injected Persistencia for the injected server
 * name, binds values in placeholder order through PreparedParams, and closes the result set,
 * statement and connection in finally. Before running, most methods render the statement with its
 * values into lastQuery, which the catch blocks log and callers can read afterwards through
 * getLastQuery. The public CRUD and query methods log SQL failures instead of throwing them:
 * counts and keys come back as -1, lookups and lists as null. getMapFromRS chains across the DAOs
 * of a join so that each row fills one ModelMap.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Inventario;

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

public class InventarioDao implements GenericDao<Inventario>  {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the statement most recently prepared, with its values filled in. Each
     * query method except getCurrentDate clears it first, so it belongs to the last call on this
     * instance. It stays empty if that call failed before rendering.
     */
    protected String lastQuery= "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.inventario";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.inventario";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.inventario WHERE idinventario = ? ";
    /**
     * The first column takes null so the database assigns the key. create fills the six
     * placeholders in the order idpersonal, idrecepcion, idpuntoventa, estatus, fechamod, horamod,
     * so that order must match the table's columns after the key.
     */
    private static final String INSERT = "INSERT INTO seminuevos.inventario VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.inventario WHERE idinventario = ? ";
    /**
     * Matches rows by idrecepcion, not by idinventario, and writes four columns; edit binds the
     * values in this placeholder order.
     */
    private static final String UPDATE = "UPDATE seminuevos.inventario SET idpersonal = ?, " +
"estatus = ?, " +
"fechamod = ?, " +
"horamod = ? WHERE idrecepcion = ?";
    /**
     * Uses the same columns and key as UPDATE but puts estatus first, so editestatus binds estatus
     * before idpersonal.
     */
    private static final String UPDATESTATUS = "UPDATE seminuevos.inventario SET estatus = ?, " +
"idpersonal = ?, " +
"fechamod = ?, " +
"horamod = ? WHERE idrecepcion = ?";

    /**
     * Guice supplies the connection factory and the server name that every connect call uses.
     */
    @Inject
    public InventarioDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }


    public String getLastQuery() {
        return lastQuery;
    }

    
    /**
     * Inserts o and returns the generated idinventario. key first holds the executeUpdate row
     * count, so if the driver returns no generated key the result is that count. On SQLException
     * it logs lastQuery and returns -1.
     */
    @Override
    public long create(Inventario o){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdrecepcion());
            pp.setInt(i++, o.getIdpuntoventa());
            pp.setInt(i++, o.getEstatus());
            // Null dates and times are bound as SQL NULL; otherwise the millisecond value is
            // wrapped in the java.sql type the setter expects.
            pp.setDate(i++, (o.getFechamod()!= null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod()!= null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The statement is rendered before execution so the catch block can log the one that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Updates idpersonal, estatus, fechamod and horamod of every row whose idrecepcion equals
     * obj's. It returns the affected row count, which is 0 when no row matches, or -1 on
     * SQLException.
     */
    @Override
    public int edit(Inventario obj){
        lastQuery="";
        Inventario o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, (o.getFechamod()!= null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod()!= null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The key is bound last because its placeholder is the final one in UPDATE.
            pp.setInt(i++, o.getIdrecepcion());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }
    
    /**
     * Looks up the stored row by obj's idinventario first and returns -1 without writing if none
     * is found. It then runs UPDATESTATUS keyed by obj's idrecepcion. After execution it replaces
     * lastQuery with a statement that names only the fields of obj that differ from the stored
     * row, keyed by idinventario, or with an empty string when nothing differs.
     */
    public int editestatus(Inventario obj){
        lastQuery="";
        // find clears and reuses lastQuery, so its text is overwritten below.
        Inventario original = find(obj);//Debe de existir en BD
        if (original != null){
            Inventario o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATESTATUS);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod()!= null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod()!= null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdrecepcion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATESTATUS,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more. This branch therefore runs
                // whenever no exception occurs, including when no row matched.
                if (key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            }
            catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else {
            return -1;
        }
    }

    
    /**
     * Deletes by idinventario only and ignores the other fields of o. Returns the deleted row
     * count, or -1 on SQLException.
     */
    @Override
    public int remove(Inventario o){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Fetches the row whose idinventario equals o's and returns a new Inventario built from it.
     * Returns null when no row matches or an SQLException occurs; the caller's o is not modified.
     */
    @Override
    public Inventario find(Inventario o){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    
    /**
     * Runs the join builder's SELECT text with optional criteria and turns each row into a
     * ModelMap through getMapFromRS. A null jb yields an empty list without touching the database.
     * Any exception, including one from a join's DAO, yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // When values are present, the criteria go after WHERE. When there are none, the
            // criteria text is appended directly, so it must bring its own leading space or
            // keywords.
            if (cb == null){
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind to placeholders in list order starting at 1, so their order must
                    // match getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery =  jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Index 1 is the first column. A new iterator on each row lets the chain walk the
                // joins from the start again.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch(Exception ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Handles criteria the same way as the join variant, but over FIND_BY_BASE, and maps each row
     * with getEntityFromRS. Returns an empty list when nothing matches and null on SQLException,
     * so callers must tell the two apart.
     */
    @Override
    public List<Inventario> findBy(CriteriaBuilder cb){
        lastQuery="";
        Inventario o = null;
        List<Inventario> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if (cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb!= null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery =  FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Null criteria select FIND_BY_BASE with no WHERE clause.
     */
    @Override
    public List<Inventario> findAll() {
        return findBy(null);
    }

    
    /**
     * Runs query with the same criteria handling as findBy and returns the first column of the
     * first row. Returns 0 when no row comes back and -1 on SQLException. query must put the count
     * in its first column, as GET_COUNT does.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next())
                rows=rs.getInt(1);
            return rows;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Counts rows of seminuevos.inventario matching cb, or all rows when cb is null.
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
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the database clock rather than
     * the JVM's. Returns null on an empty result or SQLException, and leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Maps the current row by column name without moving the cursor, so the caller must already
     * have called next. Integer columns that are SQL NULL come back as 0, as JDBC getInt defines.
     */
    @Override
    public Inventario getEntityFromRS(ResultSet rs) throws SQLException{
        Inventario o = null;
        if (rs!= null){
            o = new Inventario();
            o.setIdinventario(rs.getInt("idinventario"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdrecepcion(rs.getInt("idrecepcion"));
            o.setIdpuntoventa(rs.getInt("idpuntoventa"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        else{
            return null;
        }
    }

    
    /**
     * Builds this table's part of a joined row, then recurses into the DAO of the next join. The
     * alias comes from actual when another DAO calls in, otherwise from the first join the
     * iterator yields. The last DAO in the chain creates the ModelMap, and each level adds its
     * model under its alias on the way back, so one map holds every joined entity.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
                                                                                           throws SQLException,
                                                                                                  InstantiationException,
                                                                                                  IllegalAccessException {
        ModelMap mc = null;
        Inventario o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Inventario();
            o.setIdinventario(rs.getInt(alias + ".idinventario"));
            // index goes up once per column read, seven times in all. Starting from 1 it reaches
            // 8, the position handed to the next DAO, although the reads here use labels rather
            // than index.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdrecepcion(rs.getInt(alias + ".idrecepcion"));
            index++;
            o.setIdpuntoventa(rs.getInt(alias + ".idpuntoventa"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be resolved through Guice, so building stops
                // with a RuntimeException, which findBy catches and logs.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is taken from the Guice injector by class and works on this same
                // ResultSet and iterator.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds statement text that lists only the columns whose values differ between before and
     * after, sets each to after's value, keys the row by after's idinventario, and renders the
     * values with DBUtils. For example, before estatus 1 and after estatus 2 with all else equal
     * gives UPDATE seminuevos.inventario SET estatus = ? WHERE idinventario = ?, rendered with 2
     * and the id. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Inventario before, Inventario after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.inventario SET ";
        if (before.getIdinventario() != after.getIdinventario()){
            temp += "idinventario = ?, ";
            lista.add(after.getIdinventario());
        }
        if (before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdrecepcion() != after.getIdrecepcion()){
            temp += "idrecepcion = ?, ";
            lista.add(after.getIdrecepcion());
        }
        if (before.getIdpuntoventa() != after.getIdpuntoventa()){
            temp += "idpuntoventa = ?, ";
            lista.add(after.getIdpuntoventa());
        }
        if (before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null before that differs from after, including a null
        // after. The else branch catches a null before with a non-null after. Two nulls count as
        // equal and add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
    	} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
    	}
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
    	} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
    	}
        // Text longer than the bare prefix means at least one column was added. Cutting the last
        // two characters drops the trailing comma and space.
        if (!temp.equals("UPDATE seminuevos.inventario SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinventario = ?";
            lista.add(after.getIdinventario());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        else {
            return "";
        }
    }    
}
