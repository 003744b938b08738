/*
 * Reads and writes rows of personal.fondoahorro, whose rows are identified by the pair idpersonal
 * and anio, using a JDBC connection that Persistencia opens for the injected server name. Each
 * public operation opens its own connection, binds parameters by position and stores a readable
 * copy of the statement in lastQuery before running it. It closes the statement, result set and
 * connection in finally, and on failure it logs and returns -1 or null. getEntityFromRS maps a
 * plain row, while getMapFromRS maps alias-qualified columns and passes the rest of a join chain
 * to the next DAO. edit calls find first, and after the update it replaces lastQuery with a
 * diff-only statement from getShortUpdate.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Fondoahorro;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FondoahorroDao implements GenericDao<Fondoahorro> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the most recent statement with its values filled in, for logging and
     * getLastQuery. Every operation except getCurrentDate resets it to "" first, and because it is
     * an instance field each call overwrites the previous call's text.
     */
    protected String lastQuery="";
    private static final String GET_COUNT="SELECT COUNT(*) FROM personal.fondoahorro";
    private static final String FIND_BY_BASE="SELECT * FROM personal.fondoahorro";
    private static final String FIND_BY_ID="SELECT * FROM personal.fondoahorro WHERE idpersonal = ? AND anio = ? ";
    /**
     * Has no column list, so the ten placeholders follow the table's column order: idpersonal,
     * cantidad, anio, saldo, status, fechabaja, fechaalta, aniof, prestamo, descontarpor. create
     * binds its values in exactly that order.
     */
    private static final String INSERT="INSERT INTO personal.fondoahorro VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE="DELETE FROM personal.fondoahorro WHERE idpersonal = ? AND anio = ? ";
    /**
     * The eight data columns come first and the two key columns last, and edit binds its values in
     * this same order.
     */
    private static final String UPDATE="UPDATE personal.fondoahorro SET cantidad = ?, saldo = ?, status = ?, fechabaja = ?, fechaalta = ?, aniof = ?, prestamo = ?, descontarpor = ? WHERE idpersonal = ? AND anio = ?";

    /**
     * Guice builds this constructor, and the server argument is the string bound under the name
     * "Server13".
     */
    @Inject
    public FondoahorroDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Returns the value of executeUpdate, which is the number of rows inserted, or -1 when a
     * SQLException is caught.
     */
    public long create(Fondoahorro o) {
        lastQuery="";
        PreparedStatement ps= null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setDouble(i++, o.getCantidad());
            pp.setInt(i++, o.getAnio());
            pp.setDouble(i++, o.getSaldo());
            pp.setInt(i++, o.getStatus());
            // Turns a java.util.Date into a java.sql.Date through its millisecond value, so a null
            // field is bound as SQL NULL instead of failing.
            pp.setDate(i++, o.getFechabaja()!=null?new Date(o.getFechabaja().getTime()):null);
            pp.setDate(i++, o.getFechaalta()!=null?new Date(o.getFechaalta().getTime()):null);
            pp.setInt(i++, o.getAniof());
            pp.setDouble(i++, o.getPrestamo());
            pp.setInt(i++, o.getDescontarpor());
            // Built before the statement runs, so the log line written on failure shows the bound
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the number of rows updated, or -1 either when no row has this idpersonal and anio or
     * when the update fails. The key comes from obj and is used only in the WHERE clause, so edit
     * can change every column except idpersonal and anio.
     */
    public int edit(Fondoahorro obj) {
        lastQuery="";
        // The row loaded here is the "before" image that getShortUpdate compares against. Loading
        // it also overwrites lastQuery, which is why lastQuery is rebuilt below.
        Fondoahorro original = find(obj);
        if (original != null) {
            Fondoahorro o = obj;
            PreparedStatement ps= null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setDouble(i++, o.getCantidad());
                pp.setDouble(i++, o.getSaldo());
                pp.setInt(i++, o.getStatus());
                pp.setDate(i++, o.getFechabaja()!=null?new Date(o.getFechabaja().getTime()):null);
                pp.setDate(i++, o.getFechaalta()!=null?new Date(o.getFechaalta().getTime()):null);
                pp.setInt(i++, o.getAniof());
                pp.setDouble(i++, o.getPrestamo());
                pp.setInt(i++, o.getDescontarpor());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getAnio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Swaps the full UPDATE text for one that lists only the columns that changed. If
                // no column changed, getShortUpdate returns "" and lastQuery is left empty.
                if(key>=0) lastQuery=getShortUpdate(original,o);
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the composite key alone and returns the number of rows removed: 0 when no row
     * matches, -1 on error.
     */
    public int remove(Fondoahorro o) {
        lastQuery="";
        PreparedStatement ps= null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getAnio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads only idpersonal and anio from the argument, and the caller's object is not modified.
     * Returns a new entity built from the first matching row, or null when no row matches or a
     * SQLException occurs.
     */
    public Fondoahorro find(Fondoahorro o) {
        lastQuery="";
        PreparedStatement ps= null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getAnio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor starts before the first row, so next() has to succeed before
            // getEntityFromRS can read any columns.
            if(!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns an empty list without connecting when jb is null. The SQL is jb.toString() followed
     * by the criteria, with " WHERE " inserted only when the criteria have at least one value.
     * Otherwise the criteria text is appended unchanged, so it has to supply its own leading
     * space. Any exception, including one thrown while mapping joins, makes the method return
     * null.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)return new ArrayList<>();
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps= null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Binds the values in list order starting at placeholder 1, so they must
                    // follow the order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery=jb.toString()+cb.getPreparedCriteria();
            }
            else lastQuery=jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator, so mapping always starts with the first join,
                // whose alias qualifies this table's columns, at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds its SQL the same way as the join version but on the unqualified SELECT *. A null cb
     * selects every row, and each row becomes one entity in result order.
     */
    public List<Fondoahorro> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Fondoahorro o = null;
        List<Fondoahorro> list = new ArrayList<>();
        PreparedStatement ps= null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else lastQuery=FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
            return list;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria produces the plain SELECT * with no WHERE clause.
     */
    public List<Fondoahorro> findAll() {
        return findBy(null);
    }

    /**
     * The query is expected to return its count in the first column. The method returns that int
     * from the first row, 0 if there are no rows, and -1 on error. For example, GET_COUNT with
     * null criteria on a table of 12 rows returns 12.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps= null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery=query+cb.getPreparedCriteria();
            }
            else lastQuery=query;
            rs = ps.executeQuery();
            if(rs.next()) rows = rs.getInt(1);
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of personal.fondoahorro that match the criteria.
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    /**
     * Counts every row of the table, because null criteria add no WHERE clause.
     */
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock rather than the JVM's, returning the JDBC
     * Timestamp as a java.util.Date, or null on error. It does not touch lastQuery.
     */
    public java.util.Date getCurrentDate() {
        PreparedStatement ps= null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads unqualified column names from the row the caller has already moved to. Under JDBC, a
     * SQL NULL comes back as 0 from getInt or getDouble and as null from getDate.
     */
    public Fondoahorro getEntityFromRS(ResultSet rs) throws SQLException {
        Fondoahorro o = null;
        if(rs!=null){
            o = new Fondoahorro();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setCantidad(rs.getDouble("cantidad"));
            o.setAnio(rs.getInt("anio"));
            o.setSaldo(rs.getDouble("saldo"));
            o.setStatus(rs.getInt("status"));
            o.setFechabaja(rs.getDate("fechabaja"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setAniof(rs.getInt("aniof"));
            o.setPrestamo(rs.getDouble("prestamo"));
            o.setDescontarpor(rs.getInt("descontarpor"));
            return o;
        }
        return null;
    }

    /**
     * Maps this table's columns, qualified by an alias, from the current row and then hands the
     * remaining joins to the next DAO. A recursive call passes the Join it consumed in actual,
     * while the top-level call takes the first Join from the iterator. The deepest call creates
     * the ModelMap, and each level adds its own model on the way back, so the map holds one model
     * per alias.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Fondoahorro o = null;
        if(rs!=null && join!=null){
            String alias = null;
            if(actual!=null) alias=actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Fondoahorro();
            // Columns are read by "alias.column" labels, so the join query has to expose them
            // under those labels; with alias "f" this reads "f.idpersonal".
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setCantidad(rs.getDouble(alias+".cantidad"));
            index++;
            o.setAnio(rs.getInt(alias+".anio"));
            index++;
            o.setSaldo(rs.getDouble(alias+".saldo"));
            index++;
            o.setStatus(rs.getInt(alias+".status"));
            index++;
            o.setFechabaja(rs.getDate(alias+".fechabaja"));
            index++;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            index++;
            o.setAniof(rs.getInt(alias+".aniof"));
            index++;
            o.setPrestamo(rs.getDouble(alias+".prestamo"));
            index++;
            o.setDescontarpor(rs.getInt(alias+".descontarpor"));
            // After ten columns index has grown by ten, for example from 1 to 11, and that value
            // is passed to the next DAO.
            index++;
            if(join.hasNext()){
                // Consuming the next Join here and passing the same iterator on means each DAO in
                // the chain handles exactly one join.
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Gets the next DAO instance from the Guice injector by its class, so each class
                // in the join list has to be bindable there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else mc=new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between the stored row and
     * the edited object. The result is used only as log and lastQuery text and is never executed.
     * For example, if only saldo changes from 100.0 to 150.0, the result is the UPDATE with "saldo
     * = ?" and the WHERE clause, filled with 150.0, idpersonal and anio.
     */
    private String getShortUpdate(Fondoahorro before, Fondoahorro after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp="UPDATE personal.fondoahorro SET ";
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Doubles are compared exactly, so any difference in the stored value, however small,
        // counts as a change.
        if(before.getCantidad() != after.getCantidad()){
            temp+="cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if(before.getAnio() != after.getAnio()){
            temp+="anio = ?, ";
            lista.add(after.getAnio());
        }
        if(before.getSaldo() != after.getSaldo()){
            temp+="saldo = ?, ";
            lista.add(after.getSaldo());
        }
        if(before.getStatus() != after.getStatus()){
            temp+="status = ?, ";
            lista.add(after.getStatus());
        }
        // This branch handles a non-null before value, including a change to null. The else branch
        // handles before being null while after is not.
        if(before.getFechabaja()!=null && !before.getFechabaja().equals(after.getFechabaja())){
            temp+="fechabaja = ?, ";
            lista.add(after.getFechabaja());
        }
        else if(before.getFechabaja() != after.getFechabaja() && (before.getFechabaja() == null || after.getFechabaja() == null)){
            temp+="fechabaja = ?, ";
            lista.add(after.getFechabaja());
        }
        if(before.getFechaalta()!=null && !before.getFechaalta().equals(after.getFechaalta())){
            temp+="fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
            temp+="fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if(before.getAniof() != after.getAniof()){
            temp+="aniof = ?, ";
            lista.add(after.getAniof());
        }
        if(before.getPrestamo() != after.getPrestamo()){
            temp+="prestamo = ?, ";
            lista.add(after.getPrestamo());
        }
        if(before.getDescontarpor() != after.getDescontarpor()){
            temp+="descontarpor = ?, ";
            lista.add(after.getDescontarpor());
        }
        // When the text is still just the prefix, nothing changed and the method returns "".
        if(!temp.equals("UPDATE personal.fondoahorro SET ")){
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idpersonal = ? AND anio = ?";
            lista.add(after.getIdpersonal());
            lista.add(after.getAnio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
