/*
 * Maps rows of the contasucursales.catalogo_motivos_atraso table to Catalogo_motivos_atraso
 * objects and back through JDBC, with create, edit, remove, lookup by id, criteria searches,
 * counts and joined searches. Each statement-running method gets its own connection from
 * persistencia for the injected server name, runs one statement and closes the result set,
 * statement and connection in its finally block. Apart from getCurrentDate, each of them clears
 * lastQuery and then stores a readable rendering of its SQL with bound values, so getLastQuery
 * reports the most recent call. Failures are logged with that text and returned as -1 or null
 * rather than thrown. Joined searches walk a chain of joins through getMapFromRS, handing each
 * next join to that join's own DAO.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Catalogo_motivos_atraso;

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

/**
 * The only state that changes between calls is lastQuery, so concurrent calls on one instance
 * overwrite each other's recorded query.
 */
public class Catalogo_motivos_atrasoDao implements GenericDao<Catalogo_motivos_atraso>{
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts as an empty string; every statement method resets it before building its own text.
     */
    protected String lastQuery="";
    
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.catalogo_motivos_atraso";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.catalogo_motivos_atraso";
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.catalogo_motivos_atraso WHERE idmotivos_atraso = ? ";
    /**
     * The first value is null so the database assigns the id. There is no column list, so the six
     * placeholders must follow the table's column order after the id.
     */
    private static final String INSERT = "INSERT INTO contasucursales.catalogo_motivos_atraso VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.catalogo_motivos_atraso WHERE idmotivos_atraso = ? ";
    /**
     * The id is the seventh and last placeholder, bound after the six data columns in edit.
     */
    private static final String UPDATE = "UPDATE contasucursales.catalogo_motivos_atraso SET proviene = ?, nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmotivos_atraso = ?";
    
    /**
     * The server name comes from the Guice binding named "Server13" and selects which connection
     * persistencia opens.
     */
    @Inject
    public Catalogo_motivos_atrasoDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia=persistencia;
        this.server=server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    
    /**
     * Returns the generated id. If the driver reports no generated key, the update count from
     * executeUpdate is returned instead (for example 1). On SQLException it returns -1. The
     * connection is opened before the try block, so a failure to connect is not caught here.
     */
    @Override
    public long create(Catalogo_motivos_atraso o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++,o.getProviene());
            pp.setString(i++,o.getNombre());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // Copies the millisecond value of the java.util.Date into a java.sql.Date for JDBC; a
            // null date is bound as null.
            pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);

            // Set before execution so that the catch block logs the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key=ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Loads the stored row first through find, which uses its own connection and overwrites
     * lastQuery. When no row has that id it returns -1 and issues no UPDATE. Otherwise it writes
     * all six data columns and returns the affected row count.
     */
    @Override
    public int edit(Catalogo_motivos_atraso obj) {
        lastQuery="";
        // The stored copy is kept as the "before" side for getShortUpdate.
        Catalogo_motivos_atraso original=this.find(obj);
        if(original!=null){
            Catalogo_motivos_atraso o = obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn=persistencia.connect(server);
            try {
                ps=conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getProviene());
                pp.setString(i++,o.getNombre());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++,o.getIdmotivos_atraso());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key=ps.executeUpdate();
                // executeUpdate returns a row count of 0 or more on success, so this replaces
                // lastQuery after every update that does not throw. It becomes a shorter UPDATE
                // that lists only the changed columns, or "" when nothing differs. For example, if
                // only nombre changed, it becomes "UPDATE … SET nombre = ? WHERE idmotivos_atraso
                // = ?" rendered with the new name and the id.
                if(key >= 0 ){ lastQuery = getShortUpdate(original,o); }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Only the id of the argument is used. Returns the number of rows deleted (0 when the id does
     * not exist), or -1 on SQLException.
     */
    @Override
    public int remove(Catalogo_motivos_atraso o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdmotivos_atraso());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key=ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only getIdmotivos_atraso of the argument is read. The result is a new object built from the
     * row, and null is returned both when no row matches and when the query fails.
     */
    @Override
    public Catalogo_motivos_atraso find(Catalogo_motivos_atraso o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdmotivos_atraso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o=getEntityFromRS(rs);
                return o;
            }            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null JoinBuilder yields an empty list without opening a connection. The select text comes
     * from jb. Criteria without values are appended directly, so they must carry their own leading
     * text. Criteria with values are prefixed with " WHERE ", and the values are bound
     * positionally from 1 in list order. Catching Exception also covers the reflection exceptions
     * and the RuntimeException from getMapFromRS, and all of these return null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            if(cb == null){
                ps=conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList()==null||cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            } else {
                ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }
            int i=1; 
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = jb.toString()+" WHERE "+cb.getPreparedCriteria();
                    lastQuery = DBUtils.getQueryFromprepareStatement(lastQuery, cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs=ps.executeQuery();
            
            while(rs.next()){
                // A fresh iterator is taken for every row so each row walks the join chain from
                // its first join, starting at column index 1.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }    

    /**
     * Builds the statement from FIND_BY_BASE in the same three ways as the joined search: no
     * criteria, criteria appended as-is when there are no values, or " WHERE " plus criteria with
     * bound values. Returns null on SQLException.
     */
    @Override
    public List<Catalogo_motivos_atraso> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Catalogo_motivos_atraso o=null;
        List<Catalogo_motivos_atraso> list = new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            if(cb == null){
                ps=conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList()==null||cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            } else {
                ps=conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria();
                    lastQuery = DBUtils.getQueryFromprepareStatement(lastQuery, cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs=ps.executeQuery();
            while (rs.next()){
                o=getEntityFromRS(rs);
                if(o!=null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria makes findBy run the bare SELECT * over the whole table.
     */
    @Override
    public List<Catalogo_motivos_atraso> findAll() {
        return findBy(null);
    }

    /**
     * The query argument is the base count statement; criteria are attached the same way as in
     * findBy. Returns the first column of the first row, 0 if the result has no rows, or -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;
        Connection conn=persistencia.connect(server);
        try {
            if(cb == null){
                ps=conn.prepareStatement(query);
            } else if(cb.getValuesList()==null||cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps=conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = query +" WHERE "+cb.getPreparedCriteria();
                    lastQuery = DBUtils.getQueryFromprepareStatement(lastQuery, cb.getValuesList());
                } else {
                    lastQuery = query +cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs=ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) statement plus the given criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database clock rather than the JVM clock and leaves lastQuery untouched. The
     * Timestamp returned is a java.util.Date subclass; null is returned if the query fails or
     * yields no row.
     */
    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date o;
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            String sql = "SELECT CURRENT_TIMESTAMP";
            ps=conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if(rs.next()){
                o = rs.getTimestamp(1);
                return o;
            }            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    
    /**
     * Reads the row the cursor is already on by unqualified column names, so the caller must have
     * called next first. Under JDBC, SQL NULL in the int columns becomes 0, while the date and
     * time columns stay null.
     */
    @Override
    public Catalogo_motivos_atraso getEntityFromRS(ResultSet rs)throws SQLException{
        Catalogo_motivos_atraso o=null;
        if(rs!=null){
            o = new Catalogo_motivos_atraso();
            o.setIdmotivos_atraso(rs.getInt("idmotivos_atraso"));
            o.setProviene(rs.getInt("proviene"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a joined row. The alias comes from actual when another DAO hands over its
     * join; otherwise the first join is taken from the iterator. Columns are read as alias.column,
     * and index advances by seven before it is passed on. If more joins follow, the next join's
     * DAO is fetched from the injector and recursion builds the map. This entity is added after
     * that recursion. For example, with joins a then b, a reads a.*, b reads b.* and creates the
     * empty ModelMap, and the map returned holds both models.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual)throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc =null;
        Catalogo_motivos_atraso o=null;
        if(rs!=null&&join!=null){
            String alias=null;
            if(actual!=null){
                alias=actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias=j.getAlias();
            }
            o = new Catalogo_motivos_atraso();
            o.setIdmotivos_atraso(rs.getInt(alias+".idmotivos_atraso"));
            index++;
            o.setProviene(rs.getInt(alias+".proviene"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()!=null){
                    GenericDao dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs,index,join,j);
                } else {
                    // This propagates out of the joined findBy's catch-all, which turns it into a
                    // null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Compares the stored row with the edited one and renders an UPDATE naming only the differing
     * columns. The int fields are compared with !=, and nombre with equals. Each date or time
     * counts as changed when a non-null before value is unequal, or when exactly one side is null;
     * when both are null it does not count as changed.
     */
    private String getShortUpdate(Catalogo_motivos_atraso before, Catalogo_motivos_atraso after) throws SQLException{
        ArrayList<Object> lista =  new ArrayList<>();
        String temp = "UPDATE contasucursales.catalogo_motivos_atraso SET ";
        if( before.getIdmotivos_atraso()!= after.getIdmotivos_atraso()){
            temp += "idmotivos_atraso = ?, ";
            lista.add(after.getIdmotivos_atraso());
        }
        if( before.getProviene()!= after.getProviene()){
            temp += "proviene = ?, ";
            lista.add(after.getProviene());
        }
        if( !before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if( before.getEstatus()!= after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if( before.getIdpersonal()!= after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch handles a non-null before value. The else branch catches a null before
        // value with a non-null after value, which the first branch cannot compare.
        if( before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if( before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if( before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if( before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // The text still equals the bare prefix only when no column differed; in that case "" is
        // returned.
        if(!temp.equals("UPDATE contasucursales.catalogo_motivos_atraso SET ")){
           // Drops the trailing ", " left by the last appended column before the WHERE clause is
           // added.
           temp=temp.substring(0, temp.length()-2);
           temp+=" WHERE idmotivos_atraso = ?";
           // The id is appended last so it binds to the WHERE placeholder after all changed
           // values.
           lista.add(after.getIdmotivos_atraso());
           return DBUtils.getQueryFromprepareStatement(temp, lista); 
        } else {
            return "";
        }
    }
    
}
