/*
 * Reads and writes rows of clientes.detasucursales, whose rows are keyed by idsucursal, idcliente
 * and idoficina. Each operation opens its own connection through persistencia for the injected
 * server name, prepares a statement, and binds values either from the entity or from a
 * CriteriaBuilder's value list. Before executing, it stores the statement with its values filled
 * in as lastQuery, and it closes the statement, result set and connection in finally. SQL errors
 * are logged together with lastQuery and returned as -1 or null instead of being thrown. The join
 * variant of findBy hands each result row to getMapFromRS, which chains through the DAOs of the
 * joined tables.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Detasucursales;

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

public class DetasucursalesDao implements GenericDao<Detasucursales>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the most recent statement with its parameter values filled in. It is
     * shared by every method of this instance, so a later call overwrites it, and every operation
     * except getCurrentDate resets it to "" first.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.detasucursales";
    private static final String FIND_BY_BASE =
    "SELECT * FROM clientes.detasucursales";
    private static final String FIND_BY_ID =
    "SELECT * FROM clientes.detasucursales WHERE idsucursal = ? AND idcliente = ? AND idoficina = ? ";
    private static final String INSERT =
    "INSERT INTO clientes.detasucursales VALUES (?,?,?,?,?)";
    private static final String DELETE =
    "DELETE FROM clientes.detasucursales WHERE idsucursal = ? AND idcliente = ? AND idoficina = ? ";
    private static final String UPDATE =
    "UPDATE clientes.detasucursales SET coloniazonificacion = ?, cpzonificacion = ? WHERE idsucursal = ? AND idcliente = ? AND idoficina = ?";

    /**
     * The server name is stored here and passed to persistencia.connect on every call, so each
     * method gets a new connection instead of reusing one.
     */
    @Inject
    public DetasucursalesDao(Persistencia persistencia,
    @Named("Server13")String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns "" if the last operation built no statement text, or if an edit found no changed
     * columns.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(final Detasucursales o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsucursal());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getColoniazonificacion());
            pp.setString(i++, o.getCpzonificacion());
            // lastQuery is set before execution so that, if executeUpdate throws, the log in the
            // catch block shows the exact failing statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();

            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(final Detasucursales obj){
        lastQuery = "";
        Detasucursales original = null;
        if((original = find(obj)) != null){
            Detasucursales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setString(i++, o.getColoniazonificacion());
                pp.setString(i++, o.getCpzonificacion());
                pp.setInt(i++, o.getIdsucursal());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more whenever it returns, so after a
                // successful update lastQuery is replaced by the shorter statement from
                // getShortUpdate, which lists only the columns that changed.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            return -1;
        }
    }

    @Override
    public int remove(final Detasucursales o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsucursal());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Detasucursales find(Detasucursales o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsucursal());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, because the composite key is expected to match at most
            // one row.
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else {
                // " WHERE " is inserted only when the criteria carry at least one value; otherwise
                // the criteria text is appended as it is. For example, values [7] with criteria
                // "idcliente = ?" give "<join sql> WHERE idcliente = ?", and 7 is bound to
                // parameter 1 below.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list and actual set to null, so
                // getMapFromRS takes this row's first alias from the iterator and then walks the
                // remaining joins in order.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Detasucursales> findBy(CriteriaBuilder cb){		
        lastQuery = "";
        Detasucursales o = null;
        List<Detasucursales> list = new ArrayList<Detasucursales>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Detasucursales> findAll() {
        // Returns every row of the table, or null if the query fails.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null) {
                ps = conn.prepareStatement(query);
            }else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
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
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts the rows of clientes.detasucursales that match cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Detasucursales getEntityFromRS(ResultSet rs) throws SQLException {
        Detasucursales o = null;
        if(rs != null){
            o = new Detasucursales();
            o.setIdsucursal(rs.getInt("idsucursal"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setColoniazonificacion(rs.getString("coloniazonificacion"));
            o.setCpzonificacion(rs.getString("cpzonificacion"));
            return o;
        }else{
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detasucursales o = null;
        String alias = null;
        if(rs != null && join != null){
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detasucursales();
            o.setIdsucursal(rs.getInt(alias + ".idsucursal"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setColoniazonificacion(rs.getString(alias + ".coloniazonificacion"));
            index++;
            o.setCpzonificacion(rs.getString(alias + ".cpzonificacion"));
            index++;
            // The next join's DAO builds the rest of the map recursively
            if(join.hasNext()){
                Join j = join.next();
                // A join without a DAO class aborts the mapping of the whole row. When this runs
                // inside findBy, that method catches the exception and returns null.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO comes from the Guice injector and continues with the same iterator.
                // The recursion ends at the last join, which creates the empty ModelMap, and each
                // level then adds its own model on the way back, so the last join's model is added
                // first.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares before and after field by field: ints with != and strings with equals, so before's
     * strings must not be null. For example, if only cpzonificacion changed from "A" to "B", the
     * result is "UPDATE clientes.detasucursales SET cpzonificacion = ? WHERE idsucursal = ? AND
     * idcliente = ? AND idoficina = ?" filled with "B" followed by after's three key values.
     */
    private String getShortUpdate(Detasucursales before, Detasucursales after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.detasucursales SET ";
        if(before.getIdsucursal() != after.getIdsucursal()){
            temp += "idsucursal = ?, ";
            lista.add(after.getIdsucursal());
        }
        if(before.getIdcliente() != after.getIdcliente()){
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!before.getColoniazonificacion().equals(after.getColoniazonificacion())){
            temp += "coloniazonificacion = ?, ";
            lista.add(after.getColoniazonificacion());
        }
        if(!before.getCpzonificacion().equals(after.getCpzonificacion())){
            temp += "cpzonificacion = ?, ";
            lista.add(after.getCpzonificacion());
        }
        if(!temp.equals("UPDATE clientes.detasucursales SET ")){
            // Removes the trailing ", " left by the last SET column before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idsucursal = ? AND idcliente = ? AND idoficina = ?";
            lista.add(after.getIdsucursal());
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);	
        }
        // If no column differs, the result is "", so lastQuery ends up empty after an edit that
        // changed nothing.
        return "";
    }
}
