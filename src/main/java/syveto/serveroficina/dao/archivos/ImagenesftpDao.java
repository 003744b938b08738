/*
 * Data access for the archivos.imagenesftp table, whose rows have three columns: fecha (date),
 * hora (time) and contador. Each public method opens its own connection to the configured server
 * and prepares a statement. It binds values in the order fecha, hora, contador, executes the
 * statement, then closes the result set, statement and connection in a finally block. Before
 * execution each method stores the rendered SQL text in lastQuery, which the error log uses. SQL
 * errors are logged, not thrown, and show up as -1 or null. Joined queries build a ModelMap by
 * passing one shared Join iterator from DAO to DAO.
 */
package syveto.serveroficina.dao.archivos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.archivos.Imagenesftp;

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

public class ImagenesftpDao implements GenericDao<Imagenesftp> {
    
    /**
     * Source of connections, opened once per call by persistencia.connect(server).
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected under the name "ServerOficina".
     */
    protected String server;
    /**
     * Text of the statement most recently built by this instance; every method except
     * getCurrentDate resets it to empty at the start and overwrites it, so it reflects only the
     * latest call.
     */
    protected String lastQuery = "";
    
 
    private final static String GET_COUNT = "SELECT COUNT(*) FROM archivos.imagenesftp";
    private final static String FIND_BY_BASE = "SELECT * FROM archivos.imagenesftp";
    /**
     * All three columns form the lookup condition, so find, remove and edit match a row only when
     * fecha, hora and contador are all equal.
     */
    private final static String FIND_BY_ID = "SELECT * FROM archivos.imagenesftp "
            + "WHERE fecha = ? AND hora = ? AND contador = ? ";
    
    /**
     * No column list is given, so the three values go to the table's columns in their declared
     * order, bound as fecha, hora, contador.
     */
    private final static String INSERT = "INSERT INTO archivos.imagenesftp VALUES "
            + "(?,?,?)";
    
    private final static String DELETE = "DELETE FROM archivos.imagenesftp WHERE "
            + "fecha = ? AND hora = ? AND contador = ? ";
    
    private final static String UPDATE = "UPDATE archivos.imagenesftp SET fecha = fecha "
            + " WHERE fecha = ? AND hora = ? AND contador = ?";


    @Inject
    public ImagenesftpDao(Persistencia persistencia, @Named("ServerOficina") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count reported by executeUpdate, not a generated key: 1 for a stored row, or
     * -1 after a logged SQLException. A null argument throws NullPointerException, which is not
     * caught.
     */
    @Override
    public long create(Imagenesftp o) {
       lastQuery = "";
       PreparedStatement ps = null;
       ResultSet rs = null;
       Connection conn = persistencia.connect(server);
       try {
           ps = conn.prepareStatement(INSERT);
           PreparedParams pp = new PreparedParams(ps);
                   int i = 1;
                    // A null fecha or hora is bound as null; otherwise its millisecond value is
                    // converted to java.sql.Date or java.sql.Time.
                    pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
        pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
        pp.setInt(i++, o.getContador());
     lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
           long key = ps.executeUpdate();
           return key;
       } catch (SQLException ex) {
           LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
           return -1;
       } finally {
           DBUtils.close(rs);
           DBUtils.close(ps);
           DBUtils.close(conn);
       }
    }

    /**
     * Looks up the stored row first and returns -1 without touching the database when find gives
     * null, whether the row is absent or the lookup failed.
     */
    @Override
    public int edit(Imagenesftp obj) {
        lastQuery = "";
        Imagenesftp original = find(obj);
        if(original != null){
           Imagenesftp o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // The three key values from obj fill the WHERE placeholders of UPDATE.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                     pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
        pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
        pp.setInt(i++, o.getContador());
       lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful execution, lastQuery is replaced by the shorter text from
                // getShortUpdate, which is empty when original and obj hold equal values.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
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
     * Returns the number of deleted rows, 0 when no row has all three key values, or -1 on a
     * logged SQLException.
     */
    @Override
    public int remove(Imagenesftp o) {
        lastQuery = "";
                PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
             PreparedParams pp = new PreparedParams(ps);                  int i = 1;
                    pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
        pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
        pp.setInt(i++, o.getContador());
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
     * Returns a new object built from the first matching row, or null both when no row matches and
     * when the query fails, so callers cannot tell those cases apart.
     */
    @Override
    public Imagenesftp find(Imagenesftp o) {
        lastQuery = "";
                PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                        pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
        pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
       pp.setInt(i++, o.getContador());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                 o = getEntityFromRS(rs);
                 return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns an empty list when jb is null, a list of ModelMaps on success, and null when any
     * exception occurs. The catch takes Exception because getMapFromRS can also throw reflective
     * instantiation errors and RuntimeException.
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
        try{
            if(cb == null){
               ps = conn.prepareStatement(jb.toString());
            }else{
               // " WHERE " is inserted only when there are bind values; with an empty or null
               // values list the prepared criteria text is appended directly after the join SQL.
               if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                   ps = conn.prepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()));
               }else{
                   ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
               }
            }
            int i = 1;
            if(cb != null){
               if(cb.getValuesList() != null){
                // Values are bound positionally from 1 in list order, so the list order must match
                // the ? marks in getPreparedCriteria.
                for (Object value : cb.getValuesList()) {
	            ps.setObject(i++, value);
                }
                 lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }else
                lastQuery =jb.toString() + cb.getPreparedCriteria(); 
        }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts a fresh iterator over the join list, so the first DAO in the
                // chain reads the first Join's alias.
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
     * Same statement-building rules as the join variant, but over FIND_BY_BASE, with each row
     * mapped by getEntityFromRS; returns null after a logged SQLException.
     */
    @Override
    public List<Imagenesftp> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Imagenesftp o = null;
        List<Imagenesftp> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
               ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
               if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                   ps = conn.prepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()));
               }else{
                   ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
               }
            }
            int i = 1;
            if(cb != null){
               if(cb.getValuesList() != null){
                for (Object value : cb.getValuesList()) {
	            ps.setObject(i++, value);
                }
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria selects every row with FIND_BY_BASE and no condition.
     */
    @Override
    public List<Imagenesftp> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT that the criteria text is appended to. The result is the integer in
     * the first column of the first row, 0 when no row comes back, and -1 after a logged
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
               ps = conn.prepareStatement(query);
            }else{
               if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                   ps = conn.prepareStatement((query + " WHERE " + cb.getPreparedCriteria()));
               }else{
                   ps = conn.prepareStatement(query + cb.getPreparedCriteria());
               }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
	                  ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query +  cb.getPreparedCriteria(); 
            }else
                lastQuery = query;
            rs = ps.executeQuery();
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
     * Counts rows with the table's COUNT(*) statement as the base query.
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
     * Reads the time from the database server rather than the local clock; the returned
     * java.sql.Timestamp is a java.util.Date subclass.
     */
    @Override
    public java.util.Date getCurrentDate() {
       PreparedStatement ps = null;
       ResultSet rs = null;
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
     * Reads the current row by plain column names; it does not advance the cursor and returns null
     * only when rs is null.
     */
    @Override
    public Imagenesftp getEntityFromRS(ResultSet rs) throws SQLException {
        Imagenesftp o = null;
        if(rs != null){
            o = new Imagenesftp();
					 o.setFecha(rs.getDate("fecha"));
                 o.setHora(rs.getTime("hora"));
                 // For SQL NULL, getInt yields 0, so a null contador becomes 0.
                 o.setContador(rs.getInt("contador"));
            return o;
        }
        return null;
    }

    /**
     * Builds the ModelMap for one row of a joined query, recursing through the DAO of each later
     * Join. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Imagenesftp o = null;
        if(rs != null && join != null){
            String alias = null;
            // A caller in the chain passes its Join as actual, so this DAO uses that alias and
            // does not consume the iterator; only the first call takes its Join with next().
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Imagenesftp();
	   o.setFecha(rs.getDate(alias +".fecha"));
            // Columns are read by alias-qualified name, so index is only counted up by three and
            // handed on to the next DAO.
            index++;
          o.setHora(rs.getTime(alias +".hora")); 
            index++;
          o.setContador(rs.getInt(alias +".contador"));
            index++;
            // Example with joins a then b: the first call consumes a, sees b, and calls b's DAO
            // with actual = b. That DAO finds no further join, creates an empty ModelMap and adds
            // its model under "b". Back here, the model is added under "a".
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw  new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is created through the Guice injector from the class stored in the
                // Join, and it continues with the same shared iterator.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j); 
            }else
                mc = new ModelMap(new HashMap<String, Object>());
            
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Builds readable UPDATE text that lists only the columns whose values differ between before
     * and after. The text is used only for lastQuery and is never executed.
     */
    private String getShortUpdate(Imagenesftp before, Imagenesftp after) throws SQLException{
        ArrayList lista = new ArrayList();
        String temp = "UPDATE archivos.imagenesftp SET ";
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Example: contador 3 before and 5 after gives "SET contador = ?" with the value 5.
        if(before.getContador()!= after.getContador()){
            temp += "contador = ?, ";
            lista.add(after.getContador());
        }
        // When nothing differs the text still equals the bare prefix, and the method returns an
        // empty string.
        if(!temp.equals("UPDATE archivos.imagenesftp SET ")){
            // Drops the trailing ", " left by the last listed column.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE fecha = ? AND hora = ? AND contador = ?";
            // The WHERE values come from after and are added after the SET values, matching the
            // order of the ? marks.
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getContador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
