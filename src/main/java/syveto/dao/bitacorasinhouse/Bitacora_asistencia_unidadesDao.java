/*
 * Maps rows of the bitacorasinhouse.bitacora_asistencia_unidades table to
 * Bitacora_asistencia_unidades objects and back over JDBC, with insert, update, delete, lookup by
 * id, filtered listing and counting. Each statement-running method opens its own connection from
 * persistencia for the injected server name, runs one statement, and closes the result set,
 * statement and connection in finally. Most of them first clear lastQuery and then store the SQL
 * with its parameters filled in, so getLastQuery() after a call shows what ran. The value is
 * shared instance state and holds whichever call ran last on this instance. Failures are logged
 * and returned as -1 or null rather than thrown. edit reads the stored row through find before
 * updating, and getMapFromRS hands off to other DAOs through a shared join iterator to fill one
 * ModelMap per joined row.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Bitacora_asistencia_unidades;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Bitacora_asistencia_unidadesDao implements GenericDao<Bitacora_asistencia_unidades> {
    
    /**
     * Connection source; every query method calls connect(server) on it and passes the connection
     * to DBUtils.close when finished.
     */
    protected Persistencia persistencia;
    /**
     * Server name from the Guice binding named in the constructor, passed unchanged to
     * persistencia.connect on every call.
     */
    protected String server;
    /**
     * Starts empty. If a statement fails before its text is rendered, it stays empty, and the log
     * in catch receives that empty value.
     */
    protected String lastQuery="";
    /**
     * When true, create issues INSERT IGNORE instead of INSERT, the MySQL form that skips rows the
     * table would reject instead of raising an error.
     */
    protected boolean IGNORE=false;

    private final static String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.bitacora_asistencia_unidades";
    private final static String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.bitacora_asistencia_unidades";
    private final static String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.bitacora_asistencia_unidades WHERE id_bitacora_asistencias = ? ";
    /**
     * The leading null lets the database assign id_bitacora_asistencias. With no column list, the
     * eight placeholders must follow the table's column order, which create binds as cliente,
     * cantidad, tipo, negociacion, negociacion_cliente, fecha_mod, hora_mod, personal_mod.
     */
    private final static String INSERT = "INSERT INTO bitacorasinhouse.bitacora_asistencia_unidades VALUES (null,?,?,?,?,?,?,?,?)";
    private final static String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.bitacora_asistencia_unidades VALUES (null,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM bitacorasinhouse.bitacora_asistencia_unidades WHERE id_bitacora_asistencias = ? ";
    /**
     * The ninth placeholder is the row id in the WHERE clause; the id itself is never rewritten by
     * this statement.
     */
    private final static String UPDATE = "UPDATE bitacorasinhouse.bitacora_asistencia_unidades SET id_cliente_inhouse = ?, cantidad_unidades = ?, id_tipo_unidad = ?, id_negociacion = ?, id_negociacion_cliente = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ? WHERE id_bitacora_asistencias = ?";
    

    /**
     * Guice supplies both arguments. IGNORE starts false, so create uses a plain INSERT until
     * setIGNORE(true) is called.
     */
    @Inject
    public Bitacora_asistencia_unidadesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the generated id when getGeneratedKeys yields a row, otherwise the affected-row
     * count from executeUpdate, and -1 on SQLException. Example: one row inserted, executeUpdate
     * gives 1, the key row holds 57, so 57 is returned; with no key row the 1 would be returned.
     */
    @Override
    public long create(Bitacora_asistencia_unidades o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            int i;
            // The statement must be prepared with RETURN_GENERATED_KEYS, or getGeneratedKeys below
            // has nothing to read.
            if(isIGNORE())
                ps=conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else
                ps=conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // i is the 1-based JDBC parameter position; each set call advances it, so the binding
            // order must match the placeholders in INSERT.
            i=1;

            pp.setInt(i++, o.getId_cliente_inhouse());
            pp.setInt(i++, o.getCantidad_unidades());
            pp.setInt(i++, o.getId_tipo_unidad());
            pp.setInt(i++, o.getId_negociacion());
            pp.setInt(i++, o.getId_negociacion_cliente());
            
            // The date is converted through its epoch milliseconds into java.sql.Date; a null date
            // is bound as SQL NULL instead of being dereferenced. The same applies to hora_mod
            // with java.sql.Time.
            if(o.getFecha_mod()!=null)
                pp.setDate(i++, new java.sql.Date(o.getFecha_mod().getTime()));
            else
                pp.setDate(i++, null);
            if(o.getHora_mod()!=null)
                pp.setTime(i++, new java.sql.Time(o.getHora_mod().getTime()));
            else
                pp.setTime(i++, null);
            
            pp.setInt(i++, o.getId_personal_mod());
            
            // The text is rendered before execution, so the catch block logs the statement that
            // was attempted.
            if(isIGNORE())
                lastQuery= DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The affected-row count is kept as the fallback result when no generated key comes
            // back.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next())
              key = rs.getLong(1);
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Needs the row to exist: find loads the stored version by id, and if it returns null (no such
     * row, or a read error) edit returns -1 without writing. Otherwise it writes every column of
     * obj and returns the affected-row count. lastQuery ends as a shorter UPDATE naming only the
     * changed columns, or "" when none changed. find opens its own connection, so edit uses two
     * connections one after the other.
     */
    @Override
    public int edit(Bitacora_asistencia_unidades obj) {
        lastQuery="";
        Bitacora_asistencia_unidades o , original = find(obj);
        if(original==null)
            return -1;
        else
            o= obj;
        
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            int i;
            ps=conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            i=1;
            
            pp.setInt(i++, o.getId_cliente_inhouse());
            pp.setInt(i++, o.getCantidad_unidades());
            pp.setInt(i++, o.getId_tipo_unidad());
            pp.setInt(i++, o.getId_negociacion());
            pp.setInt(i++, o.getId_negociacion_cliente());
                        
            if(o.getFecha_mod()!=null)
                pp.setDate(i++, new java.sql.Date(o.getFecha_mod().getTime()));
            else
                pp.setDate(i++, null);
            if(o.getHora_mod()!=null)
                pp.setTime(i++, new java.sql.Time(o.getHora_mod().getTime()));
            else
                pp.setTime(i++, null);
                        
            pp.setInt(i++, o.getId_personal_mod());
            
            
            // The id fills the WHERE placeholder and must stay ninth to match UPDATE.
            pp.setInt(i++, o.getId_bitacora_asistencias());
            
            
            lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a row count of zero or more, so after a successful update
            // lastQuery is replaced by the diff text from getShortUpdate.
            if(key>=0)
                lastQuery=getShortUpdate(original, o);
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Deletes by id only; the other fields of o are ignored. Returns the number of rows removed (0
     * when no row has that id) or -1 on SQLException.
     */
    @Override
    public int remove(Bitacora_asistencia_unidades o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            int i;
            ps=conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            i=1;
            
            pp.setInt(i++, o.getId_bitacora_asistencias());
            
            
            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by o's id alone and returns a new object built from the row, leaving o's fields
     * untouched. null covers both no match and a failed query.
     */
    @Override
    public Bitacora_asistencia_unidades find(Bitacora_asistencia_unidades o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            int i;
            ps=conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            i=1;
            
            pp.setInt(i++, o.getId_bitacora_asistencias());
            
            
            lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();
            if(!rs.next())
                return null;
            else
                o = getEntityFromRS(rs);
            
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb, which must expose the columns under the aliases that
     * getMapFromRS reads, and returns one ModelMap per row. A null jb gives an empty list without
     * touching the database. Any exception is logged and turned into null, including the
     * RuntimeException for a join without a DAO class.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        if(jb==null)
            return new ArrayList<>();
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            // WHERE is inserted only when the criteria carry bound values. Without values, the
            // criteria text is appended directly with no separator. Example: values [5] and
            // criteria "id_cliente_inhouse = ?" give "<join select> WHERE id_cliente_inhouse = ?".
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());

            int i = 1;
            // Values are bound in list order to positions 1..n, so the list must follow the order
            // of the ? marks in getPreparedCriteria.
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the DAO chain restarts at
                // the first join, with index starting at 1.
                mm = getMapFromRS(rs, 1,jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
           return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same criteria handling as the join variant, but over FIND_BY_BASE and mapped with
     * getEntityFromRS. A null cb selects every row, and SQLException yields null rather than an
     * empty list.
     */
    @Override
    public List<Bitacora_asistencia_unidades> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Bitacora_asistencia_unidades o=null;
        List<Bitacora_asistencia_unidades> list = new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());

            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
           return list;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * findBy(null) runs FIND_BY_BASE with no WHERE clause, so every row is loaded.
     */
    @Override
    public List<Bitacora_asistencia_unidades> findAll() {
        return findBy(null);
    }

    /**
     * Appends the criteria to query as findBy does and returns column 1 of the first row: 0 if no
     * row comes back, -1 on SQLException. query must put an integer count in column 1, as
     * GET_COUNT does.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;
        Connection conn=persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());

            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query+cb.getPreparedCriteria();
            }
            else
                lastQuery = query;

            rs = ps.executeQuery();
            if(rs.next())
                rows=rs.getInt(1);
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the whole table, or only the rows matching cb when it is given.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads CURRENT_TIMESTAMP from the database, so the value follows the database server's clock,
     * not the JVM's. Returns null on no row or SQLException and leaves lastQuery as it was.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            
            rs=ps.executeQuery();
            if(!rs.next())
                return null;
            else {
                // getTimestamp returns java.sql.Timestamp, a subclass of java.util.Date, so no
                // conversion is needed.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads columns by bare name with no alias prefix, which suits single-table results such as
     * FIND_BY_BASE. The caller must already have moved rs onto a row with next(). Returns null
     * only when rs is null.
     */
    @Override
    public Bitacora_asistencia_unidades getEntityFromRS(ResultSet rs) throws SQLException {
        Bitacora_asistencia_unidades o=null;
        if(rs!=null){
            o = new Bitacora_asistencia_unidades();
            
            o.setId_bitacora_asistencias(rs.getInt("id_bitacora_asistencias"));
            o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
            o.setCantidad_unidades(rs.getInt("cantidad_unidades"));
            o.setId_tipo_unidad(rs.getInt("id_tipo_unidad"));
            o.setId_negociacion(rs.getInt("id_negociacion"));
            o.setId_negociacion_cliente(rs.getInt("id_negociacion_cliente"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            
            return o;
        }
        return o;
    }

    /**
     * Builds one row's ModelMap across a join chain. The alias comes from actual when the previous
     * DAO passed its join, otherwise from the next join in the shared iterator. Columns are read
     * by alias-qualified name. index grows by one per column and is passed along. Example: joins
     * [a,b]: this DAO reads a's columns and calls b's DAO with b; that DAO sees no more joins,
     * creates the map and adds b, then a is added here.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Bitacora_asistencia_unidades o = null;
        if (rs != null && join!=null) {
            String alias=null;
            if(actual!=null)
                alias=actual.getAlias();
            else if(join.hasNext()){
                Join j= join.next();
                alias=j.getAlias();
            }
                
            o = new Bitacora_asistencia_unidades();
            
            o.setId_bitacora_asistencias(rs.getInt(alias+".id_bitacora_asistencias"));
            index++;
            o.setId_cliente_inhouse(rs.getInt(alias+".id_cliente_inhouse"));
            index++;
            o.setCantidad_unidades(rs.getInt(alias+".cantidad_unidades"));
            index++;
            o.setId_tipo_unidad(rs.getInt(alias+".id_tipo_unidad"));
            index++;
            o.setId_negociacion(rs.getInt(alias+".id_negociacion"));
            index++;
            o.setId_negociacion_cliente(rs.getInt(alias+".id_negociacion_cliente"));
            index++;
            o.setFecha_mod(rs.getDate(alias+".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias+".hora_mod"));
            index++;
            o.setId_personal_mod(rs.getInt(alias+".id_personal_mod"));
            index++;
            // Taking the next join here advances the shared iterator. The callee receives it as
            // actual, so it does not consume another join for its own alias.
            if(join.hasNext()){
                Join j= join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class comes from the join and is instantiated through the injector, so
                // any GenericDao bound there can continue the chain.
                GenericDao dao=(GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index,join,j);
            }
            else
                mc = new ModelMap(new HashMap<String,Object>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    
    /**
     * Builds an UPDATE listing only the columns whose values differ between before and after,
     * using after's values, then renders it with parameters filled in. Example: only
     * cantidad_unidades changes from 3 to 5, giving SET cantidad_unidades = ? WHERE
     * id_bitacora_asistencias = ? with 5 and the id filled in. Returns "" when nothing differs.
     */
    private String getShortUpdate(Bitacora_asistencia_unidades before,Bitacora_asistencia_unidades after) 
          throws SQLException {
        ArrayList<Object> lista= new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.bitacora_asistencia_unidades SET ";
        if(before.getId_bitacora_asistencias() != after.getId_bitacora_asistencias()) {
            temp += "id_bitacora_asistencias = ?, ";
            lista.add(after.getId_bitacora_asistencias());
        }
        if(before.getId_cliente_inhouse() != after.getId_cliente_inhouse()) {
            temp += "id_cliente_inhouse = ?, ";
            lista.add(after.getId_cliente_inhouse());
        }
        if(before.getCantidad_unidades() != after.getCantidad_unidades()) {
            temp += "cantidad_unidades = ?, ";
            lista.add(after.getCantidad_unidades());
        }
        if(before.getId_tipo_unidad() != after.getId_tipo_unidad()) {
            temp += "id_tipo_unidad = ?, ";
            lista.add(after.getId_tipo_unidad());
        }
        if(before.getId_negociacion() != after.getId_negociacion()) {
            temp += "id_negociacion = ?, ";
            lista.add(after.getId_negociacion());
        }
        if(before.getId_negociacion_cliente() != after.getId_negociacion_cliente()) {
            temp += "id_negociacion_cliente = ?, ";
            lista.add(after.getId_negociacion_cliente());
        }
        // The first branch covers before set and after different or null; the else-if covers
        // before null and after set; both null matches neither. equals compares values, so two
        // distinct objects holding the same instant count as unchanged.
        if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        else if(before.getFecha_mod() != after.getFecha_mod()
                && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        else if(before.getHora_mod() != after.getHora_mod()
                && (before.getHora_mod() == null || after.getHora_mod() == null)) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        if(before.getId_personal_mod() != after.getId_personal_mod()) {
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        
        
        // Text still equal to the bare prefix means no column differed. Otherwise the trailing ",
        // " is cut off (the last two characters), and the id is added last to fill the WHERE
        // placeholder.
        if(!temp.equals("UPDATE bitacorasinhouse.bitacora_asistencia_unidades SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_bitacora_asistencias = ?";
            lista.add(after.getId_bitacora_asistencias());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
    
    /**
     * create reads this both to prepare the statement and to render lastQuery, so both use the
     * same statement text.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }
    
    /**
     * Affects only later create calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
