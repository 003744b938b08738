/*
 * Maps rows of the documentos.correo table to Correo objects and back through JDBC prepared
 * statements, covering insert, update, delete, lookup by id, criteria and join queries, and
 * counts. Every method that runs SQL takes its own connection from persistencia for the configured
 * server and closes it in its finally block. The lastQuery field holds the rendered SQL of the
 * latest call and is passed to the logger when a statement fails. The edit method calls find
 * first, then replaces lastQuery with an UPDATE that lists only the changed columns. Failures are
 * logged and returned as -1 or null rather than thrown.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Correo;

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
 * Implements GenericDao so that the injector can supply it when another DAO's getMapFromRS reaches
 * a Correo join.
 */
public class CorreoDao implements GenericDao<Correo>{

    /**
     * Supplies a connection for a server name. Each call gets a fresh connection, and the DAO
     * closes it itself.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Each data method resets this to "" on entry, so after a call it holds only that call's
     * statement. One instance shares it across all calls, so it shows whichever call wrote it
     * last.
     */
    protected String lastQuery = "";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT. The constructor always starts it as
     * false.
     */
    protected boolean IGNORE = false;
        
    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.correo";
    
    private static final String FIND_BY_  = "SELECT * FROM documentos.correo"; 
    
    private static final String FIND_BY_ID = "SELECT * FROM documentos.correo WHERE id_correo = ? ";
    
    /**
     * With no column list, the five placeholders must follow the table's column order: correo,
     * estatus, id_personal_mod, fecha_mod, hora_mod. The leading null is in the id_correo
     * position.
     */
    private static final String INSERT = "INSERT INTO documentos.correo VALUES (null,?,?,?,?,?)";

    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.correo VALUES (null,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM documentos.correo WHERE id_correo = ? ";
    
    /**
     * The id is the sixth and last parameter, after the five data columns.
     */
    private static final String UPDATE = "UPDATE documentos.correo SET correo = ?, estatus = ?, id_personal_mod = ?, fecha_mod = ?, hora_mod = ? WHERE id_correo = ?";

    /**
     * getShortUpdate compares its result with this prefix to tell whether any column was added.
     */
    private static final String UPDATE_PREFIX = "UPDATE documentos.correo SET ";
        
    /**
     * Guice injects the server name bound as "Server13".
     */
    @Inject
    public CorreoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
       
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the first generated key when the driver gives one back, and otherwise the
     * affected-row count from executeUpdate. Returns -1 on SQLException. The id_correo of the
     * argument is not read.
     */
    @Override
    public long create(Correo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                if(this.isIGNORE())
                    ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
                else
                    ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
                PreparedParams pp = new PreparedParams(ps);
                // The counter starts at 1 because JDBC parameters are 1-based, and each setter
                // call moves it to the next placeholder.
                int i = 1;
        
                pp.setString(i++,o.getCorreo());
           
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getId_personal_mod());
                // Converts the java.util.Date to java.sql.Date for binding. A null date is bound
                // as null.
                pp.setDate(i++, o.getFecha_mod()!=null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod()!=null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                // lastQuery is rendered before execution so that the log in the catch block shows
                // the failing statement.
                if(this.isIGNORE())
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
                else
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                long key = ps.executeUpdate();
                rs = ps.getGeneratedKeys();
                if(rs.next()) key = rs.getLong(1);
                return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row by id first. If find returns null, because no row exists or its query
     * failed, nothing is updated and -1 is returned. Every column in UPDATE is written, whether or
     * not it changed.
     */
    @Override
    public int edit(Correo obj) {        
        lastQuery = "";
        // find uses only obj.getId_correo(), and it also resets lastQuery, which is set again
        // below.
        Correo original = find(obj);
        if(original != null) {
            Correo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
        
                    pp.setString(i++,o.getCorreo());
           
                    pp.setInt(i++,o.getEstatus());
                    pp.setInt(i++,o.getId_personal_mod());
                    pp.setDate(i++, o.getFecha_mod()!=null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                    pp.setTime(i++, o.getHora_mod()!=null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                    pp.setInt(i++, o.getId_correo());

                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // On success lastQuery becomes the shorter diff statement. For example, if
                    // only estatus changed from 1 to 2 for id 7, lastQuery is the rendered form of
                    // "UPDATE documentos.correo SET estatus = ? WHERE id_correo = ?" with 2 and 7.
                    // If nothing changed, lastQuery is "".
                    if(key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by id_correo alone and returns the affected-row count: 0 when no row matched and -1
     * on SQLException.
     */
    @Override
    public int remove(Correo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        
            Connection conn = persistencia.connect(server);
            try {
                    ps = conn.prepareStatement(DELETE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getId_correo());
                    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
    }

    /**
     * Returns a new Correo built from the row, not the argument, which supplies only the id.
     * Returns null when no row matches or the query fails.
     */
    @Override
    public Correo find(Correo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setInt(i++, o.getId_correo());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
                rs = ps.executeQuery();
                if(rs.next() == false) {
                    return null;
                }
                o = getEntityFromRS(rs);
                return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder returns an empty list without opening a connection. Any exception,
     * including the reflection exceptions from getMapFromRS, is logged and returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                // There are three SQL forms. With no criteria, the join SQL is used unchanged.
                // With bound values, " WHERE " and the criteria are added. With no values, the
                // criteria text is appended directly, with no WHERE.
                if(cb == null){
                    ps = conn.prepareStatement(jb.toString());
                } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
                
                int i = 1;
                // lastQuery is built separately from the prepared SQL and is used only for
                // logging. Values are bound in list order, matching the placeholders in the
                // criteria text.
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                    }else{
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while(rs.next()) {
                        // Each row passes a new iterator from getJoinList, so mapping starts again
                        // from the first join with column index 1.
                        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                                if(mm != null) {
                                    list.add(mm);
                                }
                }
                return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Uses the same three-way SQL choice as the join overload, but against FIND_BY_. Returns null
     * on SQLException and an empty list when no rows match.
     */
    @Override
    public List<Correo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Correo o = null;
        List<Correo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                if(cb == null){
                    ps = conn.prepareStatement(FIND_BY_);
                } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_ + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_ + cb.getPreparedCriteria());
                }
                
                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                    }else{
                        lastQuery = FIND_BY_ + cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = FIND_BY_;
                }
                rs = ps.executeQuery();
                while(rs.next()) {
                        o = getEntityFromRS(rs);
                        if(o != null) {
                                list.add(o);
                        }
                }
                return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria takes the first branch of findBy, so every row of the table is selected.
     */
    @Override
    public List<Correo> findAll() {
        return this.findBy(null);
    }

    /**
     * The query text is passed in, and criteria are appended exactly as in findBy. Returns the
     * first column of the first row, 0 if no row comes back, and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
                if(cb == null){
                    ps = conn.prepareStatement(query);
                } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
                
                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                    }else{
                        lastQuery = query + cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = query;
                }

                rs = ps.executeQuery();
                if(rs.next()) {
                        rows = rs.getInt(1);
                }
                return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts rows of documentos.correo that match the criteria.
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
     * Reads the database server's clock rather than the JVM's. lastQuery is not touched, so an
     * earlier call's statement stays there.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if(rs.next() == false) {
                    return null;
                }
                java.util.Date o = rs.getTimestamp(1);
                return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is on by unqualified column names, so the caller must call
     * rs.next() first. Returns null only when rs is null.
     */
    @Override
    public Correo getEntityFromRS(ResultSet rs) throws SQLException {
        Correo o = null;
        if(rs != null) {
            o = new Correo();
            o.setId_correo(rs.getInt("id_correo"));
            o.setCorreo(rs.getString("correo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            return o;
        }
        return null;
    }
    
    /**
     * The alias comes from actual when a previous DAO in the join chain passes its Join in.
     * Otherwise it comes from the first Join in the iterator. Columns are read by "alias.column"
     * labels.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Correo o = null;
        if(rs!=null && join!=null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Correo();
            o.setId_correo(rs.getInt(alias + ".id_correo"));
            // index rises by one per column, six in all. A call that starts at 1 hands 7 to the
            // next DAO in the chain.
            index++;
            o.setCorreo(rs.getString(alias + ".correo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            // If more joins remain, that join's DAO class comes from the injector, and its
            // recursive call builds the ModelMap first. This entity is then added to it under its
            // own alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else{
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc =  dao.getMapFromRS(rs, index, join,j);
                }
            }else{
                    // The last entity in the chain creates the empty map that every earlier DAO
                    // adds its model to on the way back.
                    mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a rendered UPDATE that lists only the columns where after differs from before, using
     * the values from after. It returns "" when no column differs. edit uses it only to set
     * lastQuery.
     */
    private String getShortUpdate(Correo before, Correo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = UPDATE_PREFIX;
        if(before.getId_correo() != after.getId_correo()){
            temp = temp + "id_correo = ?, ";
            lista.add(after.getId_correo());
        }
        if(!before.getCorreo().equals(after.getCorreo())){
            temp = temp + "correo = ?, ";
            lista.add(after.getCorreo());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getId_personal_mod() != after.getId_personal_mod()){
            temp = temp + "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        // The first branch handles a non-null before through equals. The else branch catches a
        // null before with a non-null after. For example, before null and after 2020 gives
        // different references, one of which is null, so the column is added. When both are null
        // the reference check is false and the column is skipped.
        if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
            temp = temp + "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if(before.getFecha_mod() != after.getFecha_mod()) {
            if(before.getFecha_mod() == null || after.getFecha_mod() == null) {
                temp = temp + "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
            }
        }
        // Uses the same null-aware comparison as fecha_mod.
        if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())){
            temp = temp + "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else if(before.getHora_mod() != after.getHora_mod()) {
            if(before.getHora_mod() == null || after.getHora_mod() == null) {
                temp = temp + "hora_mod = ?, ";
                lista.add(after.getHora_mod());
            }
        }
        // An unchanged prefix means no column was appended.
        if(temp.equals(UPDATE_PREFIX)) {
            return "";
        } else {
            // Drops the trailing ", " left by the last appended column. For example, "SET estatus
            // = ?, " becomes "SET estatus = ?".
            temp = temp.substring(0, temp.length()-2);
            temp = temp + " WHERE id_correo = ?";
            // The id is appended last to match the WHERE placeholder that follows all the SET
            // placeholders.
            lista.add(after.getId_correo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Set this before calling create. It stays in effect for every later create on this instance
     * until it is changed.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
