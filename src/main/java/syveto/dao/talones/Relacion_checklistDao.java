/*
 * Reads and writes rows of the talones.relacion_checklist table over JDBC, and turns joined result
 * rows into ModelMap trees. Each method that runs SQL opens a fresh connection with
 * persistencia.connect(server) and closes the result set, statement and connection in its finally
 * block. Most of them put a rendered copy of the SQL in lastQuery before running it, so a caught
 * SQLException is logged with that text and turned into -1 or null. The IGNORE flag decides which
 * insert statement create uses. edit calls find first to load the stored row, and after a
 * successful update it replaces lastQuery with a statement that lists only the changed columns.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Relacion_checklist;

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

public class Relacion_checklistDao implements GenericDao<Relacion_checklist> {
	
	/**
	 * Gives out the connections. server is the name passed to connect on every call, and it is
	 * injected under the name shown in the constructor.
	 */
	protected Persistencia persistencia;
    protected String server;
    /**
     * This one field is shared by every call on the instance, so it only ever holds the SQL of the
     * most recent call. Most methods reset it to "" when they start.
     */
    protected String lastQuery = "";
    
    /**
     * Only create reads this flag. It stays set between calls until setIGNORE changes it.
     */
    protected boolean IGNORE = false;
	
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.relacion_checklist";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.relacion_checklist";
	private static final String FIND_BY_ID = "SELECT * FROM talones.relacion_checklist WHERE id_relacion_checklist = ? ";
	/**
	 * There is no column list, so the values go in by position and must follow the table's column
	 * order. The first column, id_relacion_checklist, gets null, and the seven placeholders take
	 * the other columns in the order that create binds them.
	 */
	private static final String INSERT = "INSERT INTO talones.relacion_checklist VALUES (null,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.relacion_checklist VALUES (null,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.relacion_checklist WHERE id_relacion_checklist = ? ";
	private static final String UPDATE = "UPDATE talones.relacion_checklist SET id_catalogo_checklist = ?, id_mercancia = ?, valor = ?, fecha_alta = ?, hora_alta = ?, fechamod = ?, horamod = ? WHERE id_relacion_checklist = ?";

	
	/**
	 * Guice supplies both arguments. The constructor opens no connection; every database method
	 * connects on its own.
	 */
	@Inject
    public Relacion_checklistDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the generated key when the driver gives one back. Otherwise it returns the row count
     * from executeUpdate. For example, an insert that creates key 57 returns 57. If the driver
     * returns no key, it returns 1, the affected row count. If INSERT IGNORE skips the row and no
     * key comes back, it returns 0. Any SQLException returns -1.
     */
    @Override
    public long create(Relacion_checklist o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(this.isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The parameters must be bound in the same order as the placeholders: catalog id,
            // merchandise id, valor, and then the two date/time pairs.
            pp.setInt(i++, o.getId_catalogo_checklist() );
            pp.setInt(i++, o.getId_mercancia() );
            pp.setString(i++, o.getValor() );
            // The millisecond value is copied into java.sql.Date or java.sql.Time. A null field is
            // passed on as null instead of being dereferenced.
            pp.setDate(i++, o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime()) : null );
            pp.setTime(i++, o.getHora_alta() != null ? new java.sql.Time(o.getHora_alta().getTime()) : null );
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null );
            
            // lastQuery is built before the statement runs, so the log line in the catch block
            // shows the statement that failed.
            if(this.isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected row count. It only changes if the generated key result
            // set has a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the updated row count, or -1 in two cases: the id has no stored row, or the update
     * throws.
     */
    @Override
    public int edit(Relacion_checklist obj){
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery. The row it returns is the
        // before state used by getShortUpdate.
        Relacion_checklist original = find(obj);
        if(original != null){
            Relacion_checklist o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_catalogo_checklist() );
                pp.setInt(i++, o.getId_mercancia() );
                pp.setString(i++, o.getValor() );
                pp.setDate(i++, o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime()) : null );
                pp.setTime(i++, o.getHora_alta() != null ? new java.sql.Time(o.getHora_alta().getTime()) : null );
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null );
                // The id is bound last because it fills the WHERE placeholder after the seven SET
                // columns.
                pp.setInt(i++, o.getId_relacion_checklist());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so every successful update lands
                // here. The rendered full UPDATE is then replaced by the short form, which is ""
                // when no column differs.
                if(key >= 0)            
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else
            return -1;
    }

    /**
     * Only the id of the argument is used. Returns the number of rows deleted, which is 0 when the
     * id does not exist, or -1 on SQLException.
     */
    @Override
    public int remove(Relacion_checklist o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_relacion_checklist());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the row by id_relacion_checklist alone. Returns null when no row matches and also
     * when a SQLException is caught, so callers cannot tell the two apart.
     */
    @Override
    public Relacion_checklist find(Relacion_checklist o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_relacion_checklist());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // At most one row is read. getEntityFromRS reads the current row, so next() has to
            // move the cursor onto it first.
            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Runs the SELECT text that jb.toString() gives and maps each row through getMapFromRS. A null
     * jb returns an empty list without connecting. Any exception, including the reflection
     * exceptions from getMapFromRS, is logged and returns null.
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
            // There are three cases. With no criteria, the join SQL runs alone. With bound values,
            // " WHERE " and the criteria are appended. With a null or empty value list, the
            // criteria text is appended as-is, with no WHERE.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at index 1, so the list order must
                    // match the ? markers in getPreparedCriteria().
                    for (Object o : cb.getValuesList()) {
                        ps.setObject(i++, o);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a new iterator over the join list, so every row walks the whole
                // join chain from its start. The index begins at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Builds the statement from FIND_BY_BASE with the same three cases as the join variant.
     * Returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Relacion_checklist> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Relacion_checklist o = null;
        List<Relacion_checklist> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object object : cb.getValuesList()) {
                        ps.setObject(i++, object);
                    }
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE with no filter, so this returns every row.
     */
    @Override
    public List<Relacion_checklist> findAll(){
        return findBy(null);
    }

    /**
     * query is the base SELECT and is expected to return the count in its first column. Criteria
     * are added under the same three cases as findBy. Returns 0 when no row comes back and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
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
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object object : cb.getValuesList()) {
                        ps.setObject(i++, object);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb,GET_COUNT);
    }

    /**
     * Counts every row in the table.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock, not from the JVM. It returns a
     * java.sql.Timestamp as a java.util.Date. Returns null on an empty result or an error, and
     * leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by plain column name and does not move the cursor. Per JDBC, an SQL
     * NULL integer comes back as 0, and a NULL date or time comes back as null.
     */
    @Override
    public Relacion_checklist getEntityFromRS(ResultSet rs) throws SQLException{
        Relacion_checklist o = null;
        if(rs != null){
            o = new Relacion_checklist();
            o.setId_relacion_checklist(rs.getInt("id_relacion_checklist") );
            o.setId_catalogo_checklist(rs.getInt("id_catalogo_checklist") );
            o.setId_mercancia(rs.getInt("id_mercancia") );
            o.setValor(rs.getString("valor") );
            o.setFecha_alta(rs.getDate("fecha_alta") );
            o.setHora_alta(rs.getTime("hora_alta") );
            o.setFechamod(rs.getDate("fechamod") );
            o.setHoramod(rs.getTime("horamod") );
            
            return o;
        }
        return null;
    }
    
    /**
     * Retorna un objeto ModelMap el cual su estructura interna contiene un map(nombreclase,objeto) y un map(ModelMap) al cual a su vez puede contener mas ModelMap, por asi decirlo como un árbol
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one node of the ModelMap tree for this table, then hands the shared join iterator
        // to the next join's DAO. The deepest DAO creates the map, and each level adds its own
        // model on the way back. For example, with joins A (this table) then B, B creates the map
        // and adds its model under B's alias, and then this method adds its model under A's alias.
        ModelMap mc = null;
        Relacion_checklist o = null;
        // A null result set or a null iterator returns null, and the row is skipped by the caller.
        if(rs != null && join != null ){
            String alias = null;
            // A non-null actual means an earlier DAO in the chain already took this join from the
            // iterator. Otherwise this DAO is the root and takes the first join itself.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Relacion_checklist();
            // Columns are read by alias-qualified label, so the join SQL must expose labels in the
            // form alias.column.
            o.setId_relacion_checklist(rs.getInt(alias+".id_relacion_checklist") );
            // The index moves forward once for each of the eight columns. For example, if it
            // starts at 1, the next DAO gets 9. This method reads columns by label, not by this
            // index.
            index++;
            o.setId_catalogo_checklist(rs.getInt(alias+".id_catalogo_checklist") );
            index++;
            o.setId_mercancia(rs.getInt(alias+".id_mercancia") );
            index++;
            o.setValor(rs.getString(alias+".valor") );
            index++;
            o.setFecha_alta(rs.getDate(alias+".fecha_alta") );
            index++;
            o.setHora_alta(rs.getTime(alias+".hora_alta") );
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod") );
            index++;
            o.setHoramod(rs.getTime(alias+".horamod") );
            index++;
            // The same iterator is passed down, so each recursive call uses up one more join until
            // none are left.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null) {
                    // The DAO class named in the join is created through the injector, so it must
                    // be bound there.
                    GenericDao dao = ((GenericDao)InjectorContainer.getInject().getInstance(j.getDao()));
                    mc = dao.getMapFromRS(rs, index,join, j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a rendered UPDATE that lists only the columns whose values differ between the stored
     * row and the new one. For example, if only valor changes from "a" to "b", the result is the
     * SET valor = ? WHERE id_relacion_checklist = ? statement filled with "b" and the id.
     */
    private String getShortUpdate(Relacion_checklist before, Relacion_checklist after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        
        String temp="UPDATE talones.relacion_checklist SET ";
        if(before.getId_relacion_checklist() != after.getId_relacion_checklist()){
            temp+="id_relacion_checklist = ?, ";
            lista.add(after.getId_relacion_checklist());
        }
        if( before.getId_catalogo_checklist() != after.getId_catalogo_checklist()) {
            temp+="id_catalogo_checklist = ?, ";
            lista.add(after.getId_catalogo_checklist());
        }
        if( before.getId_mercancia() != after.getId_mercancia()) {
            temp+="id_mercancia = ?, ";
            lista.add(after.getId_mercancia());
        }
        if( !java.util.Objects.equals(before.getValor(), after.getValor()) ) {
            temp+="valor = ?, ";
            lista.add(after.getValor());
        }
        // There are two branches. The first covers a non-null old value that is not equal to the
        // new one. The second covers the case where exactly one of the two values is null. When
        // both are null, neither branch matches.
        if( before.getFecha_alta() != null && !before.getFecha_alta().equals(after.getFecha_alta()) ) {
            temp+="fecha_alta = ?, ";
            lista.add(after.getFecha_alta());
        }else if( before.getFecha_alta() != after.getFecha_alta() && ( before.getFecha_alta() == null || after.getFecha_alta() == null ) ){
            temp+="fecha_alta = ?, ";
            lista.add(after.getFecha_alta());
        }
        if( before.getHora_alta() != null && !before.getHora_alta().equals(after.getHora_alta()) ) {
            temp+="hora_alta = ?, ";
            lista.add(after.getHora_alta());
        }else if( before.getHora_alta() != after.getHora_alta() && ( before.getHora_alta() == null || after.getHora_alta() == null ) ){
            temp+="hora_alta = ?, ";
            lista.add(after.getHora_alta());
        }
        if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ) {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if( before.getFechamod() != after.getFechamod() && ( before.getFechamod() == null || after.getFechamod() == null ) ){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ) {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if( before.getHoramod() != after.getHoramod() && ( before.getHoramod() == null || after.getHoramod() == null ) ){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
            
        // If the prefix is unchanged, no column differed, and the result is "".
        if(temp.equals("UPDATE talones.relacion_checklist SET "))
            return "";
        else{
            // Removes the trailing ", " left by the last column that was added.
            temp = temp.substring(0,temp.length() - 2);
            temp = temp+" WHERE id_relacion_checklist = ?";
            // The id is appended after the SET values so it fills the WHERE placeholder.
            lista.add(after.getId_relacion_checklist());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
    }

    
    public boolean isIGNORE() {
        return IGNORE;
    }
    
    /**
     * Changes which statement later create calls use on this instance. Calls that are already
     * running are not affected.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
