/*
 * Reads and writes rows of the bancos.tipocomprobante table over JDBC, mapping each row to a
 * Tipocomprobante or, for join queries, into a ModelMap keyed by table alias. Each method that
 * runs SQL asks persistencia for a fresh connection to the injected server and closes the result
 * set, statement and connection in its finally block. SQL errors are logged and turned into -1 or
 * null rather than thrown. Most calls also store the rendered SQL in the shared lastQuery field,
 * which holds only the latest call's statement. edit calls find first to load the stored row, then
 * swaps lastQuery for a statement listing only the changed columns. Join results are built by
 * passing one iterator through the DAO of each joined table.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Tipocomprobante;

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

 public  class TipocomprobanteDao implements GenericDao<Tipocomprobante>{

    /**
     * Connection source; every SQL method gets a new connection for server from it and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * SQL of the latest statement with parameter values filled in by DBUtils. Calls that use it
     * reset it to "" first, so if prepareStatement fails it stays "" and the log shows an empty
     * query.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.tipocomprobante";

    /**
     * Base SELECT for findBy(cb) and findAll, with criteria appended as in getCount.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.tipocomprobante";

    private static final String FIND_BY_ID = "SELECT * FROM bancos.tipocomprobante "
            + "WHERE idtipocomprobante = ? ";

    /**
     * No column list is given, so the table's column order must match the six values create binds:
     * id, nombre, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO bancos.tipocomprobante "
            +   "VALUES (?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM bancos.tipocomprobante "
            + "WHERE idtipocomprobante = ? ";

    /**
     * The id is the sixth placeholder, so edit binds it after the five SET values.
     */
    private static final String UPDATE = "UPDATE bancos.tipocomprobante SET nombre = ?, "
             + "estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? "
            +   "WHERE idtipocomprobante = ?";

    /**
     * Built by Guice; the server name comes from the "Server13" named binding.
     */
    @Inject
    public TipocomprobanteDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, not a generated key, or -1 on an SQL
     * error. The id is taken from the object itself. The java.util dates are converted to
     * java.sql.Date and Time by millisecond value, and null stays null.
     */
    @Override
    public long create(Tipocomprobante o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipocomprobante());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Set before executing so that a failed insert is logged with its full statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, (Thread.currentThread().getStackTrace()));
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without updating when find finds no row with obj's id, or when the update fails.
     * The lookup and the update use two separate connections.
     */
    @Override
    public int edit(Tipocomprobante obj){
        lastQuery = "";
        Tipocomprobante original = find(obj);
        if(original != null){
            Tipocomprobante o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdtipocomprobante());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Any non-negative count, including 0, replaces lastQuery with the changed-columns
                // form. If only nombre went from A to B on id 5, it is rendered from "SET nombre =
                // ? WHERE idtipocomprobante = ?" with values B and 5. If nothing differs,
                // lastQuery becomes "".
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, (Thread.currentThread().getStackTrace()));
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by id alone and ignores the other fields. Returns 0 when no row matches and -1 on an
     * SQL error.
     */
    @Override
    public int remove(Tipocomprobante o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipocomprobante());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, (Thread.currentThread().getStackTrace()));
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by o's id only and returns a new entity built from the first row. The caller's
     * object is not filled in, because only the local reference is reassigned. Both "no row" and
     * an SQL error give null.
     */
    @Override
    public Tipocomprobante find(Tipocomprobante o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipocomprobante());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, (Thread.currentThread().getStackTrace()));
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * jb.toString() supplies the SELECT with its joins, and a null jb returns an empty list
     * without connecting. A non-empty value list adds " WHERE " before the criteria. A null or
     * empty list appends the criteria text directly, so that text must bring its own leading
     * keyword.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null) return new ArrayList();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            // Criteria values are bound in list order from index 1, matching the "?" marks in
            // getPreparedCriteria.
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            // Each row gets a fresh iterator over the join list and a null current join, so the
            // first Join supplies this table's alias. The catch takes any Exception, because
            // getMapFromRS can also throw reflection and runtime exceptions. Any failure makes the
            // whole result null.
            while(rs.next()){
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, (Thread.currentThread().getStackTrace()));
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds the query like the join version but on FIND_BY_BASE, and maps rows with unqualified
     * column names. Returns an empty list when nothing matches and null on an SQL error.
     */
    @Override
    public List<Tipocomprobante> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Tipocomprobante o = null;
        List<Tipocomprobante> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, (Thread.currentThread().getStackTrace()));
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Criteria of null selects the whole table.
     */
    @Override
    public List<Tipocomprobante> findAll(){
         return findBy(null);
    }

    /**
     * query is the base count statement, and criteria are appended to it the same way findBy does.
     * The result is the first column of the first row: 0 if no row comes back and -1 on an SQL
     * error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, (Thread.currentThread().getStackTrace()));
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock, not the JVM's, as a Timestamp. It leaves
     * lastQuery untouched and logs the literal query on error.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", (Thread.currentThread().getStackTrace()));
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Reads the current row by bare column name and does not move the cursor, so callers must call
     * next first. By JDBC getInt rules, SQL NULL in the int columns becomes 0.
     */
    @Override
    public Tipocomprobante getEntityFromRS(ResultSet rs) throws SQLException {
        Tipocomprobante o = null;
        if(rs != null){
            o = new Tipocomprobante();
            o.setIdtipocomprobante(rs.getInt("idtipocomprobante"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        }else{
            return null;
        }
        return o;
    }

    /**
     * Maps one table's aliased columns and then recurses through the remaining joins. On the first
     * call, actual is null and the alias comes from the iterator's next Join. A DAO called by
     * another gets its own Join as actual. The last DAO in the chain creates the ModelMap, and
     * each caller adds its entity on the way back, giving one entry per join keyed by alias. index
     * grows by six per table and is passed on, but columns are looked up by "alias.column" label.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipocomprobante o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                 alias = j.getAlias();
            }
            o = new Tipocomprobante();
            o.setIdtipocomprobante(rs.getInt(alias +".idtipocomprobante")); index++;
            o.setNombre(rs.getString(alias +".nombre")); index++;
            o.setEstatus(rs.getInt(alias +".estatus")); index++;
            o.setIdpersonal(rs.getInt(alias +".idpersonal")); index++;
            o.setFechamod(rs.getDate(alias +".fechamod")); index++;
            o.setHoramod(rs.getTime(alias +".horamod")); index++;
            if(join.hasNext()){
                Join j = join.next();
                // When raised during findBy(cb, jb), this is caught there, logged, and the method
                // returns null.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next table's DAO comes from the injector by its class and gets the same
                // iterator, so each DAO consumes joins in list order.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap());
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE with only the columns whose values differ between the stored row
     * and the new object, binding each new value in SET order. The result is for lastQuery only
     * and is never executed.
     */
    private String getShortUpdate(Tipocomprobante before, Tipocomprobante after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bancos.tipocomprobante" + " SET ";
        if(before.getIdtipocomprobante() != after.getIdtipocomprobante()){
            temp += "idtipocomprobante = ?, ";
            lista.add(after.getIdtipocomprobante());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Two branches cover null dates. The first fires when before has a date that does not
        // equal after's, including a null after. The second fires when before is null and after is
        // not. Both null adds nothing.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Nothing was appended, so there is no change to report and the result is "".
        if(temp.equals("UPDATE bancos.tipocomprobante" + " SET ")) return "";
        // Drops the trailing ", " from the last column; "SET nombre = ?, estatus = ?, " becomes
        // "SET nombre = ?, estatus = ?".
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idtipocomprobante = ?";
        // Added last to match the WHERE placeholder, after all SET values.
        lista.add(after.getIdtipocomprobante());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
