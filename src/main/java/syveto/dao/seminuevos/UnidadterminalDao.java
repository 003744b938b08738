/*
 * Data access object for rows of seminuevos.unidadterminal, keyed by the pair idparo and
 * idterminal, over plain JDBC. Every public method opens its own connection through persistencia
 * for the injected server name, binds parameters in column order, and closes the statement, result
 * set and connection in a finally block. Each method also rewrites lastQuery with the SQL text and
 * its values filled in, and that text is passed to the logger when a SQLException occurs. Reads
 * map rows to Unidadterminal either by plain column names or, for joins, by alias-qualified names
 * that are chained across the DAOs named in a JoinBuilder.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Unidadterminal;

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

public class UnidadterminalDao implements GenericDao<Unidadterminal >{
    /**
     * Source of connections; connect(server) is called once per public method, so no connection is
     * kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Connection target injected under the name "Server13"; it is passed to every connect call.
     */
    protected String server;
    /**
     * Instance state overwritten by each call, so it reflects only the most recent operation on
     * this object; callers read it through getLastQuery.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.unidadterminal";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.unidadterminal";
    /**
     * Both placeholders are bound as idparo then idterminal by find, and the same order is used in
     * DELETE and at the end of UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.unidadterminal " +
            "WHERE idparo = ? AND idterminal = ? ";
    /**
     * Positional insert with no column list, so the six values must follow the table's column
     * order: idparo, idterminal, fecharegistro, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.unidadterminal " +
            "VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.unidadterminal " +
            "WHERE idparo = ? AND idterminal = ? ";
    /**
     * The key columns are not in the SET list; the four SET placeholders come first and the two
     * key placeholders last, which is the order edit binds them in.
     */
    private static final String UPDATE = "UPDATE seminuevos.unidadterminal SET " +
            "fecharegistro = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idparo = ? AND idterminal = ?";

    @Inject
    public UnidadterminalDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Inserts one row and returns the affected-row count from executeUpdate, so a successful
     * insert returns 1 rather than a generated key; a SQLException is logged and gives -1.
     */
    @Override
    public long create(Unidadterminal o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparo());
            pp.setInt(i++, o.getIdterminal());
            // A java.util.Date is copied into a java.sql.Date through its millisecond value; a
            // null field is bound as null.
            pp.setDate(i++, o.getFecharegistro() != null ? new java.sql.Date(o.getFecharegistro().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // horamod is bound as a java.sql.Time built from the same millisecond value, so only
            // its time of day is meant to be stored.
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // lastQuery is set before execution so the logger in the catch block gets the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the non-key columns of an existing row and returns the affected-row count, or -1
     * when no row matches the key pair or a SQLException occurs.
     */
    @Override
    public int edit(Unidadterminal obj){
        lastQuery = "";
        // Loads the current row first, both to confirm it exists and to keep the old values for
        // the change summary; find resets lastQuery, which is why edit sets it again further down.
        Unidadterminal original = find(obj);
        if(original != null){
            Unidadterminal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, o.getFecharegistro() != null ? new java.sql.Date(o.getFecharegistro().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The key pair is bound last to match the WHERE clause at the end of UPDATE, giving
            // parameter positions 5 and 6.
            pp.setInt(i++, o.getIdparo()); pp.setInt(i++, o.getIdterminal()); lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0){
                     // After a successful update, lastQuery is replaced by a shorter statement
                     // that lists only the columns whose values changed, or by an empty string
                     // when none changed.
                     lastQuery = getShortUpdate(original,o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by key pair and returns the number of rows removed, which is 0 when no row matches
     * and -1 on a SQLException.
     */
    @Override
    public int remove(Unidadterminal o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparo()); pp.setInt(i++, o.getIdterminal()); lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by the key pair taken from the argument; the other fields of the argument
     * are ignored and a new object is returned.
     */
    @Override
    public Unidadterminal find(Unidadterminal o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparo()); pp.setInt(i++, o.getIdterminal()); lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, and so does a SQLException, so callers cannot tell the
            // two cases apart by the result.
            if(!rs.next()){
                 return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

  
   /**
    * Runs the SELECT text produced by the JoinBuilder and returns one ModelMap per row that holds
    * an entity for each joined table.
    */
   @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned and no
        // connection is opened.
        if(jb == null) return new ArrayList<>();
        lastQuery ="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // With no criteria the base text runs as is; criteria with no values are appended
            // directly after the base text; criteria with values are placed after " WHERE ".
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            int i = 1;
                // Values are bound in list order starting at position 1, and lastQuery is built
                // from the same text with those values inlined.
                if(cb != null)
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList())
                    ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            else
                lastQuery = jb.toString();


            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is taken for each row so the join chain restarts at the first
                // table; the starting index is 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
                return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Same three-way SQL building as the join variant but on FIND_BY_BASE, mapping each row with
     * getEntityFromRS; null is returned on a SQLException.
     */
    @Override
    public List<Unidadterminal> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Unidadterminal o = null;
        List<Unidadterminal> list = new ArrayList<Unidadterminal>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
            int i = 1;
                if(cb != null)
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList())
                    ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            else
                lastQuery = FIND_BY_BASE;


            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
                return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * With null criteria, findBy runs FIND_BY_BASE with no filter and returns every row.
     */
    @Override
    public List<Unidadterminal> findAll(){
        return findBy(null);
    }
    
    /**
     * Counts rows with a caller-supplied base query extended by the criteria in the same three
     * ways as findBy, and reads the first column of the first row.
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
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            else 
                ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
            int i = 1;
                if(cb != null)
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList())
                    ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    lastQuery = query+cb.getPreparedCriteria();
            else
                lastQuery = query;
            
            rs = ps.executeQuery();
            // A result with no row leaves rows at 0; a SQLException gives -1.
            if(rs.next())
                rows = rs.getInt(1);
                return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the COUNT(*) statement over the whole table as the base that the criteria extend.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }

   /**
    * Reads CURRENT_TIMESTAMP from the database, so the value follows the database server's clock
    * rather than the JVM's; null is returned on no row or on error.
    */
   @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Reads the current row by plain column names, so the caller must already have moved the
     * cursor onto a row; a null result set gives null.
     */
    @Override
    public Unidadterminal getEntityFromRS(ResultSet rs) throws SQLException{
        Unidadterminal o = null;
            if(rs != null){
                o = new Unidadterminal();
                o.setIdparo(rs.getInt("idparo"));
                o.setIdterminal(rs.getInt("idterminal"));
                o.setFecharegistro(rs.getDate("fecharegistro"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setFechamod(rs.getDate("fechamod"));
                o.setHoramod(rs.getTime("horamod"));
                return o;
            }
            return null;
     }

    /**
     * Builds one level of a join chain: it reads this table's columns under its alias, then passes
     * the row to the DAO of the next join, which builds the map and returns it so that this level
     * adds its entity on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc = null;
        Unidadterminal o = null;
        if(rs != null && join != null){
                String alias = null;
        // The alias comes from the Join handed in by the previous level, or, at the first level,
        // from the next Join taken from the iterator.
        if(actual != null)
            alias = actual.getAlias();
        else if(join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Unidadterminal();
        o.setIdparo(rs.getInt(alias+".idparo"));
        // Columns are read by alias-qualified name, so index is not used here; it only moves past
        // this table's six columns, from 1 to 7 for the first table, before it is passed on.
        index++;
        o.setIdterminal(rs.getInt(alias+".idterminal"));
        index++;
        o.setFecharegistro(rs.getDate(alias+".fecharegistro"));
        index++;
        o.setIdpersonal(rs.getInt(alias+".idpersonal"));
        index++;
        o.setFechamod(rs.getDate(alias+".fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias+".horamod"));
        index++;
        // The DAO class of the next Join is created through the injector and called recursively
        // with the same iterator, so each level uses up one Join.
        if(join.hasNext()){
            Join j = join.next();
            if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = (GenericDao)InjectorContainer.getInject()
                    .getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        }else
            mc = new ModelMap(new HashMap());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the columns that differ between the stored row and
     * the new values, with the new values inlined, and returns an empty string when nothing
     * differs.
     */
    private String getShortUpdate(Unidadterminal before, Unidadterminal after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seminuevos.unidadterminal SET ";
        // original was loaded with the same key pair as after, so these key comparisons normally
        // match and add nothing.
        if(before.getIdparo() != after.getIdparo()){
            temp += "idparo = ?, ";
            lista.add(after.getIdparo());
        }
        if(before.getIdterminal() != after.getIdterminal()){
            temp += "idterminal = ?, ";
            lista.add(after.getIdterminal());
        }
        // The first branch covers a non-null old value that is not equal to the new one; the else
        // branch covers exactly one side being null, for example an old null fechamod and a new
        // one set; when both are null, neither branch adds the column.
        if(before.getFecharegistro() != null && !before.getFecharegistro().equals(after.getFecharegistro())){
            temp += "fecharegistro = ?, ";
            lista.add(after.getFecharegistro());
        }else if(before.getFecharegistro() != after.getFecharegistro() &&
                (before.getFecharegistro() == null || after.getFecharegistro() == null)){
            temp += "fecharegistro = ?, ";
            lista.add(after.getFecharegistro());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() &&
                (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() &&
                (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // The SET text only grows when some column differs, so comparing it with the prefix tells
        // whether there is anything to report.
        if(!temp.equals("UPDATE seminuevos.unidadterminal SET ")){
            // Removes the trailing comma and space left by the last column, so "SET horamod = ?, "
            // becomes "SET horamod = ?" before the WHERE clause is appended.
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idparo = ? AND idterminal = ?";
            // The key values are added after the SET values so that they fill the two placeholders
            // of the WHERE clause in order.
            lista.add(after.getIdparo());
            lista.add(after.getIdterminal());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }

}
