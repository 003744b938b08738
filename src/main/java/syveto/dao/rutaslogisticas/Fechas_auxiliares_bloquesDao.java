/*
 * Reads and writes rows of rutaslogisticas.fechas_auxiliares_bloques, keyed by id_bloque, and maps
 * them to and from Fechas_auxiliares_bloques objects. Each database method opens its own
 * connection from the injected Persistencia for the configured server. It runs one prepared
 * statement and closes the statement, result set and connection in a finally block. SQL errors are
 * logged and returned as -1 or null rather than thrown, except in the two row-mapping methods.
 * Most calls clear lastQuery and then refill it with the rendered SQL, so getLastQuery reports
 * only the latest call on this instance; edit depends on find, and getMapFromRS chains into other
 * DAOs through one shared Join iterator.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Fechas_auxiliares_bloques;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Fields are plain and unsynchronized, and every call writes lastQuery, so two threads sharing one
 * instance can overwrite each other's lastQuery or IGNORE value.
 */
public class Fechas_auxiliares_bloquesDao implements GenericDao<Fechas_auxiliares_bloques> {

    /**
     * persistencia hands out a new Connection for each call when given server, the name injected
     * under "Server23"; the connection is closed at the end of the same call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the statement with its parameters substituted by DBUtils, for logging and
     * getLastQuery; it is emptied at the start of most methods so a failure logs only the current
     * statement.
     */
    protected String lastQuery = "";
    /**
     * Chooses which insert create runs; the constructor sets it to false and only setIGNORE
     * changes it.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.fechas_auxiliares_bloques";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.fechas_auxiliares_bloques";

    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.fechas_auxiliares_bloques " +
        "WHERE id_bloque = ? ";
    /**
     * The VALUES list is positional, so create must bind the six values in the table's column
     * order: id_bloque, fecha_inicio, fecha_final, orden, idoficina, estatus.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.fechas_auxiliares_bloques " +
        "VALUES (?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.fechas_auxiliares_bloques " +
        "VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.fechas_auxiliares_bloques " +
        "WHERE id_bloque = ? ";
    /**
     * id_bloque is the sixth and last placeholder, so edit binds the five data columns first and
     * the key last.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.fechas_auxiliares_bloques " + 
        "SET fecha_inicio = ?, fecha_final = ?, orden = ?, idoficina = ?, estatus = ? " + 
        "WHERE id_bloque = ?";

    @Inject
    public Fechas_auxiliares_bloquesDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, not a generated key, and -1 when the
     * driver throws SQLException.
     */
    @Override
    public long create(Fechas_auxiliares_bloques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // The same flag is checked again below so the logged text matches the statement
            // actually prepared.
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE);
            }else{
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_bloque());
            // A null date is bound as SQL NULL; otherwise the millisecond value of the Date
            // becomes a Timestamp.
            pp.setTimestamp(i++,o.getFecha_inicio()!= null ? new Timestamp(o.getFecha_inicio().getTime()):null);
            pp.setTimestamp(i++,o.getFecha_final()!= null ? new Timestamp(o.getFecha_final().getTime()):null);
            pp.setInt(i++,o.getOrden());
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getEstatus());
            // Built after all six values are bound so getParamLIst carries the full parameter
            // list.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            }
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Fetches the stored row first and returns -1 if it is absent or the lookup failed, without
     * running the UPDATE. On success lastQuery is replaced by a statement listing only changed
     * columns, or an empty string when nothing differs.
     */
    @Override
    public int edit(Fechas_auxiliares_bloques obj) {
        lastQuery = "";
        // find resets and overwrites lastQuery, so this method's own lastQuery is set only after
        // the lookup.
        Fechas_auxiliares_bloques original = find(obj);
        if(original != null){
            Fechas_auxiliares_bloques o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setTimestamp(i++,o.getFecha_inicio()!= null ? new Timestamp(o.getFecha_inicio().getTime()):null);
                pp.setTimestamp(i++,o.getFecha_final()!= null ? new Timestamp(o.getFecha_final().getTime()):null);
                pp.setInt(i++,o.getOrden());
                pp.setString(i++,o.getIdoficina());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getId_bloque());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // For example, if only orden went from 1 to 2, lastQuery becomes the UPDATE of
                // orden alone instead of all five columns.
                if(key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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

    /**
     * Deletes by id_bloque only; the other fields of the argument are ignored. Returns the number
     * of rows removed, which is 0 when no row has that id.
     */
    @Override
    public int remove(Fechas_auxiliares_bloques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_bloque());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only id_bloque of the argument is read; the result is a new object built from the first
     * matching row, or null when there is no match or an error.
     */
    @Override
    public Fechas_auxiliares_bloques find(Fechas_auxiliares_bloques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_bloque());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns an empty list at once when jb is null, without connecting, and null after any
     * exception. The SQL text comes from jb.toString() followed by the criteria.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";  //limpiamos
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is inserted only when there are values to bind; with no values the
                // criteria text is appended exactly as cb gives it.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria()) ;
                }else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){                        
                if(cb.getValuesList() != null){
                    // Placeholders are filled in list order starting at index 1, so the value list
                    // must follow the order of the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                    lastQuery = jb.toString();                        
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator and starting index 1, so the first Join supplies
                // this table's alias and later joins map their own columns from the same row.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Same statement-building rules as the join variant but over FIND_BY_BASE; a null cb selects
     * every row, and null is returned on SQLException.
     */
    @Override
    public List<Fechas_auxiliares_bloques> findBy(CriteriaBuilder cb) {
        lastQuery = "";  //limpiamos
        Fechas_auxiliares_bloques o = null;
        List<Fechas_auxiliares_bloques> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria()) ;
                }else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){                        
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                    lastQuery = FIND_BY_BASE;                        
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }

    /**
     * Passes a null criteria, which reads the whole table unfiltered.
     */
    @Override
    public List<Fechas_auxiliares_bloques> findAll() {
        return findBy(null);
    }

    /**
     * query is supplied by the caller and criteria are appended as in findBy. The result is the
     * integer in the first column of the first row, 0 when no row comes back, and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query+ " WHERE " + cb.getPreparedCriteria()) ;
                }else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){                        
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    
    }
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT, so the result is the number of table rows matching cb.
        return getCount(cb,GET_COUNT);    
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads the database server's clock rather than the JVM's; lastQuery is left untouched and the
     * fixed SQL text is logged on failure.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o = null;
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Reads the row the cursor is already on, by unqualified column name, so callers must call
     * next() first. Under JDBC a SQL NULL in an int column yields 0.
     */
    @Override
    public Fechas_auxiliares_bloques getEntityFromRS(ResultSet rs)
        throws SQLException {
        Fechas_auxiliares_bloques o = null;
        if (rs != null) {
            o = new Fechas_auxiliares_bloques();
            o.setId_bloque(rs.getInt("id_bloque"));
            o.setFecha_inicio(rs.getTimestamp("fecha_inicio"));
            o.setFecha_final(rs.getTimestamp("fecha_final"));
            o.setOrden(rs.getInt("orden"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setEstatus(rs.getInt("estatus"));

            return o;
        }
        return null;
    }

    /**
     * Reads this table's six columns with alias-qualified labels, then lets any next Join's DAO
     * add its model. If actual is null the alias comes from the next Join, and if the iterator is
     * empty the alias stays null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException { //index,join son parametros de entrada
        ModelMap mc = null;
        Fechas_auxiliares_bloques o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias(); //cogemos el alias de mi clase
                }
            }
            o = new Fechas_auxiliares_bloques();
            o.setId_bloque(rs.getInt(alias + ".id_bloque"));
            // index counts the columns consumed: entering with 1 leaves 7 for the next DAO; the
            // reads here use labels, not index.
            index++;
            o.setFecha_inicio(rs.getTimestamp(alias + ".fecha_inicio"));
            index++;
            o.setFecha_final(rs.getTimestamp(alias + ".fecha_final"));
            index++;
            o.setOrden(rs.getInt(alias + ".orden"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++; 
            // Recursion: the next DAO fills the ModelMap for the remaining joins and this model is
            // added to it on return; the last table in the chain creates the empty map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named in the Join is obtained from the injector, so it must be
                // bound there and implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }


    /**
     * Builds an UPDATE containing only the columns whose values differ, rendered with values by
     * DBUtils. Example: before orden 1 and estatus 0, after orden 2 and estatus 0 gives "SET orden
     * = ? WHERE id_bloque = ?" with values [2, id].
     */
    private String getShortUpdate(Fechas_auxiliares_bloques before, Fechas_auxiliares_bloques after)throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.fechas_auxiliares_bloques SET ";
        if(before.getId_bloque() != after.getId_bloque()){
                        temp += "id_bloque = ?, ";
                        lista.add(after.getId_bloque());
        }
        // A non-null old date is compared with equals; the else branch catches only null-to-value
        // changes, and two null dates produce no column.
        if(before.getFecha_inicio() != null && !before.getFecha_inicio().equals(after.getFecha_inicio())){
                        temp += "fecha_inicio = ?, ";
                        lista.add(after.getFecha_inicio());
        }else if(before.getFecha_inicio() !=  after.getFecha_inicio()  &&  (before.getFecha_inicio() == null || after.getFecha_inicio() == null )){
                        temp += "fecha_inicio = ?, ";
                        lista.add(after.getFecha_inicio());
        }
        if(before.getFecha_final() != null && !before.getFecha_final().equals(after.getFecha_final())){
                        temp += "fecha_final = ?, ";
                        lista.add(after.getFecha_final());
        }else if(before.getFecha_final() !=  after.getFecha_final()  &&  (before.getFecha_final() == null || after.getFecha_final() == null )){
                        temp += "fecha_final = ?, ";
                        lista.add(after.getFecha_final());
        }
        if(before.getOrden() != after.getOrden()){
                        temp += "orden = ?, ";
                        lista.add(after.getOrden());
        }
        // Objects.equals treats two nulls as equal and never throws on a null idoficina.
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
                        temp += "idoficina = ?, ";
                        lista.add(after.getIdoficina());
        }
        if(before.getEstatus() != after.getEstatus()){
                        temp += "estatus = ?, ";
                        lista.add(after.getEstatus());
        }

        // If any column was added, the trailing ", " is cut off before the WHERE; with no change
        // the method returns an empty string.
        if (! temp.equals("UPDATE rutaslogisticas.fechas_auxiliares_bloques SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_bloque = ?";
            lista.add(after.getId_bloque());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else{
            return "";
        }
    }
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only create calls made after it on this same instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
