/*
 * Maps rows of the seminuevos.documentos table to Documentos objects and back through JDBC. Every
 * call opens a fresh connection from the injected Persistencia for the named server and closes the
 * statement, result set and connection in finally blocks. Most methods reset lastQuery and then
 * record the SQL with its bound values, so getLastQuery can report the last statement; edit
 * replaces that text with a shorter UPDATE listing only the changed columns. SQL failures are
 * logged with that text and turned into -1 or null return values instead of being thrown. The join
 * variant of findBy chains getMapFromRS across DAOs to build one ModelMap per row.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Documentos;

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

public class DocumentosDao implements GenericDao<Documentos>{
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the latest statement with its parameters filled in. Each tracked call first resets
     * it to an empty string, so it stays empty if connecting or preparing fails before it is set.
     * All calls on one instance share this field.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.documentos";
private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.documentos";
private static final String FIND_BY_ID = "SELECT * FROM seminuevos.documentos WHERE idocumento = ? ";
/**
 * The leading null leaves the id column to the database, and create reads the generated key back.
 * The four placeholders are filled in the order nombre, idpersonal, fechamod, horamod, so the
 * table's column order must match.
 */
private static final String INSERT = "INSERT INTO seminuevos.documentos VALUES (null,?,?,?,?)";
private static final String DELETE = "DELETE FROM seminuevos.documentos WHERE idocumento = ? ";
private static final String UPDATE = "UPDATE seminuevos.documentos SET nombre = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idocumento = ?"; 
    
    /**
     * Guice supplies the persistence helper and the server name bound under the name Server13.
     * That name is passed to connect on every call.
     */
    @Inject
    public DocumentosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    
    /**
     * Inserts o and returns its generated key. The counter i keeps the placeholder order of
     * INSERT. java.util dates are converted to java.sql.Date and Time, and a null stays null.
     * Returns -1 on SQLException.
     */
    @Override
    public long create(Documentos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setString(i++,o.getNombre());
pp.setInt(i++,o.getIdpersonal());
pp.setDate(i++, o.getFechamod()!= null? new java.sql.Date(o.getFechamod().getTime()):null);
pp.setTime(i++, o.getHoramod()!= null? new java.sql.Time(o.getHoramod().getTime()):null);

            lastQuery= DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The row count from executeUpdate is kept as the fallback result. If the driver
            // returns no generated key, the caller gets that count, for example 1, instead of an
            // id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
             return -1;
        }finally{
             DBUtils.close(rs);
             DBUtils.close(ps);
             DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first through find, which opens and closes its own connection and sets
     * lastQuery. If no row has obj's idocumento, nothing is updated and -1 is returned. Otherwise
     * all four columns are rewritten from obj.
     */
    @Override
    public int edit(Documentos obj) {
        lastQuery = "";
        Documentos original = find(obj);
        if(original != null){
            Documentos o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setString(i++,o.getNombre());
pp.setInt(i++,o.getIdpersonal());
pp.setDate(i++, o.getFechamod()!= null? new java.sql.Date(o.getFechamod().getTime()):null);
pp.setTime(i++, o.getHoramod()!= null? new java.sql.Time(o.getHoramod().getTime()):null);

// The id fills the fifth placeholder, the one in the WHERE clause, so it must be bound after the
// four SET values.
pp.setInt(i++,o.getIdocumento());

            lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // A successful executeUpdate returns zero or more rows, so this branch replaces
            // lastQuery with the diff from getShortUpdate. If obj carried no changed values,
            // lastQuery becomes an empty string.
            if(key >= 0){
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * Deletes by idocumento only; the other fields of o are ignored. Returns the affected row
     * count, 0 when no row matched, or -1 on SQLException.
     */
    @Override
    public int remove(Documentos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setInt(i++,o.getIdocumento());

            
            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
             return -1;
        }finally{
             DBUtils.close(rs);
             DBUtils.close(ps);
             DBUtils.close(conn);
        }
    }

    /**
     * Looks up the row whose idocumento equals o's and returns a new Documentos built from that
     * row, not the argument. Returns null when no row matches or on SQLException.
     */
    @Override
    public Documentos find(Documentos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdocumento());

            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);
        }
    }
    
    /**
     * Runs the SQL rendered by jb, optionally filtered by cb, and returns one ModelMap per row. A
     * null jb gives an empty list. Any exception during the query or the mapping is logged and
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
        Connection conn =  persistencia.connect(server);
        try {
            // WHERE is inserted only when cb has at least one bound value. With a null or empty
            // value list, the criteria text is appended straight after the base SQL with no
            // separator added.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null ){
                    // Values are bound in list order to placeholders 1 to n, so the ? marks in
                    // cb's criteria must appear in the same order.
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
           
            rs = ps.executeQuery();
            while(rs.next()){
               // A fresh iterator for each row restarts the join chain at its first Join, which
               // supplies this DAO's alias. The column index starts at 1.
               mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
               if(mm != null)
                list.add(mm);
            }
            return list;
        } catch (Exception ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
             return null;
        }finally{
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);
        }
    }
    

    /**
     * Uses the same criteria rules as the join variant but over FIND_BY_BASE, mapping each row
     * with getEntityFromRS. A null cb returns every row. Only SQLException is caught, and it
     * yields null.
     */
    @Override
    public List<Documentos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Documentos o = null;
        List<Documentos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE  + " WHERE " +cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null ){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE  + " WHERE "  +cb.getPreparedCriteria(), cb.getValuesList());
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
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
             return null;
        }finally{
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);
        }
    }

    /**
     * Passing null skips all criteria, so this runs FIND_BY_BASE alone.
     */
    @Override
    public List<Documentos> findAll() {
        return findBy(null);
    }

    /**
     * Runs query with cb's criteria appended under the same WHERE rule as findBy, then reads the
     * first column of the first row. For example, GET_COUNT with no cb yields the table's row
     * count. The result is 0 if no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn =  persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null ){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next()){
               rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
             return -1;
        }finally{
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);
        }
    }

    /**
     * Counts only rows of this table that match cb.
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
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the database server's clock
     * rather than the JVM's. This method leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate(){
    PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the current row by column name, so the caller must already have positioned the cursor
     * with next. Per JDBC, a NULL int column comes back as 0.
     */
    @Override
    public Documentos getEntityFromRS(ResultSet rs) throws SQLException {
        Documentos o = null;
        if(rs != null){
            o = new Documentos();
            o.setIdocumento(rs.getInt("idocumento"));
o.setNombre(rs.getString("nombre"));
o.setIdpersonal(rs.getInt("idpersonal"));
o.setFechamod(rs.getDate("fechamod"));
o.setHoramod(rs.getTime("horamod"));

            return o;
        }else
            return null;
    }
    
    /**
     * Builds one Documentos from columns prefixed with a table alias and hands the rest of the
     * join chain to the next DAO. The alias comes from actual when this DAO was reached through a
     * join, otherwise from the first Join in the iterator. index advances once per column read,
     * five in all, so the next DAO receives the position after this table's columns, even though
     * the reads here go by label.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Documentos o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if (join.hasNext()) {
                 Join j = join.next();
                 alias = j.getAlias();
            }
            o = new Documentos();
            o.setIdocumento(rs.getInt(alias+".idocumento"));
index++;
o.setNombre(rs.getString(alias+".nombre"));
index++;
o.setIdpersonal(rs.getInt(alias+".idpersonal"));
index++;
o.setFechamod(rs.getDate(alias+".fechamod"));
index++;
o.setHoramod(rs.getTime(alias+".horamod"));
index++;

            // If another Join remains, its DAO class is resolved through the Guice injector and
            // recurses with the same iterator, so each DAO consumes one Join. The last DAO creates
            // the empty ModelMap, and every level adds its model to it on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc  = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc  = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE text for lastQuery that lists only the columns whose values differ between
     * before and after, with the values rendered inline by DBUtils; here it is only stored, never
     * executed. For example, if only nombre changed from A to B and the id is 7, the result is SET
     * nombre = ? WHERE idocumento = ? rendered with B and 7.
     */
    private String getShortUpdate(Documentos before, Documentos after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp =  "UPDATE seminuevos.documentos SET ";
if(before.getIdocumento() != after.getIdocumento()){
    temp+="idocumento = ?, ";
    lista.add(after.getIdocumento());
}
if(!before.getNombre().equals(after.getNombre())){
    temp+="nombre = ?, ";
    lista.add(after.getNombre());
}
if(before.getIdpersonal()!= after.getIdpersonal()){
    temp+="idpersonal = ?, ";
    lista.add(after.getIdpersonal());
}
// Dates and times need two branches. equals handles the case where before is non-null, and the
// reference check catches the case where exactly one side is null. When both sides are null, the
// column counts as unchanged.
if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
    temp+="fechamod = ?, ";
    lista.add(after.getFechamod());
}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
    temp+="fechamod = ?, ";
    lista.add(after.getFechamod());
}
if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
    temp+="horamod = ?, ";
    lista.add(after.getHoramod());
}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
    temp+="horamod = ?, ";
    lista.add(after.getHoramod());
}

        // If no column differed, the base text is unchanged and an empty string is returned.
        // Otherwise the trailing comma and space are cut, and the id is appended as the WHERE
        // value after the SET values.
        if(!temp.equals( "UPDATE seminuevos.documentos SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp+= " WHERE idocumento = ?";
            lista.add(after.getIdocumento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
