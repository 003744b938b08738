/*
 * Reads and writes rows of a table in the `talones` schema whose name is `pe` followed by a suffix
 * given through `setTabla`. Each operation does the same steps: it puts the suffix into a SQL
 * template in place of the `#&tabla&#` marker, opens a connection for the injected server, binds
 * parameters through `PreparedParams` or `setObject`, runs the statement and closes everything in
 * `finally`. All the table-bound operations except the join query throw unless `setTabla` was
 * called first. `lastQuery` is shared state that each call clears and refills with a readable form
 * of its SQL, and a `SQLException` is logged with that text and turned into `-1` or `null`. `edit`
 * depends on `find` and `getShortUpdate`, and the join query chains `getMapFromRS` through other
 * DAOs that the injector supplies.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.PeMA;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Each instance keeps the current table suffix and the last query between calls, so one instance
 * works on one table suffix until `setTabla` is called again.
 */
public class PeMADao implements GenericDao<PeMA>{
    
    protected Persistencia persistencia;
    /**
     * `lastQuery` is set before a statement runs so the catch blocks can log it. After a
     * successful `edit` it holds only the changed-column form.
     */
    protected String server, lastQuery = "";
    /**
     * Stays null until `setTabla` runs. The guards in the data methods test this field.
     */
    protected String tabla;
    
    
    /**
     * The `#&tabla&#` marker is swapped for `tabla` with `replaceFirst`, which reads `$` and `\`
     * in the replacement specially, so the suffix is expected to be plain text. Each template
     * holds the marker once.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.pe#&tabla&#";
    private static final String FIND_BY_BASE = 
            "SELECT * " +
            "FROM talones.pe#&tabla&#";
    private static final String FIND_BY_ID = 
            FIND_BY_BASE + "" +
            " WHERE cla_talon = ? ";
    /**
     * No column list is given, so the four values must follow the table's column order, which
     * `create` binds as `cla_talon`, `nopedimento`, `fecha`, `noaduana`.
     */
    private static final String INSERT =
            "INSERT INTO talones.pe#&tabla&# VALUES " +
            "(?,?,?,?)";
    private static final String DELETE = 
            "DELETE FROM talones.pe#&tabla&#" +
            " WHERE cla_talon = ? ";
    /**
     * The key `cla_talon` sits only in the WHERE clause and is bound last, so this statement
     * cannot change a row's key.
     */
    private static final String UPDATE =
            "UPDATE talones.pe#&tabla&# " +
            "SET nopedimento = ?, " +
            "fecha = ?, " +
            "noaduana = ?" +
             " WHERE cla_talon = ?";
    
    /**
     * Guice supplies the persistence helper and the string bound to the name `Server23`. That
     * string is handed to `persistencia.connect` on every call.
     */
    @Inject
    public PeMADao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    public void setTabla(String tabla){
        // A null or empty argument is stored as the text `NULL`, which gives the table name
        // `talones.peNULL`. After any call here `tabla` is therefore non-null and the guards pass.
        if(tabla != null && !tabla.equals("")){
            this.tabla = tabla;
        }else{
            this.tabla = "NULL";
        }
    }
    
    @Override
    public long create(PeMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getCla_talon());
            pp.setString(i++,o.getNopedimento());
            // A `java.util.Date` becomes a `java.sql.Date` through its millisecond value, and a
            // null date is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setInt(i++,o.getNoaduana());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // `executeUpdate` returns the number of rows affected, not a generated key, so a
            // successful insert gives 1. A `SQLException` gives `-1`.
            long key = ps.executeUpdate();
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

    @Override
    public int edit(PeMA obj) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // The current row is loaded first by `cla_talon`. `find` opens its own connection and
        // rewrites `lastQuery`. If no row exists or `find` fails, the method returns `-1` without
        // running UPDATE.
        PeMA original = find(obj), o = obj;
        if(original != null){
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                 pp.setString(i++,o.getNopedimento());
                 pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setInt(i++,o.getNoaduana());
                pp.setString(i++,o.getCla_talon());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful `executeUpdate` never returns a negative count, so this branch runs
                // on every success. For example, 0 rows matched still swaps `lastQuery` for the
                // short form, which is empty when nothing differs.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch (SQLException ex){
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;      
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(PeMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // Returns the number of rows deleted, which is 0 when no row has that key.
            int key = ps.executeUpdate();
            return key;
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;       
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public PeMA find(PeMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCla_talon());

                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                rs = ps.executeQuery();
                // Only the first matching row is turned into an entity. No match gives null, which
                // is the same result as a logged `SQLException`.
                if(!rs.next()){
                    return null;
                }
                o = getEntityFromRS(rs);
                return o;
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A null join builder gives an empty list. This overload skips the `tabla` guard because
        // its SQL comes entirely from `jb.toString()`.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                // There are three shapes. With no criteria the join SQL runs as is. A non-empty
                // value list adds ` WHERE ` before the prepared criteria. Otherwise the criteria
                // text is appended with no WHERE keyword.
                if(cb == null){
                    ps = conn.prepareStatement(jb.toString());
                }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                      ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        // Values are bound in list order starting at parameter 1. The order must
                        // match the `?` marks in `getPreparedCriteria`.
                        for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = jb.toString()+ cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while(rs.next()){
                    // Each row starts over with a fresh iterator on the join list and no current
                    // join, so the first join's alias is taken again for every row.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                    if(mm != null){
                        list.add(mm);
                    }
                }
                return list;
            }catch (Exception ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<PeMA> findBy(CriteriaBuilder cb){
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        PeMA o = null;
        List<PeMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if(cb == null){
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
                }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                      ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+ " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+ cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)+ cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
                }
                rs = ps.executeQuery();
                while(rs.next()){
                    o = getEntityFromRS(rs);
                    if(o != null){
                        list.add(o);
                    }
                }
                return list;
            }catch (SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<PeMA> findAll() {
        // Passing null criteria reads the whole table with no filter.
        return findBy(null);
    }
    
    /**
     * `query` must contain the `#&tabla&#` marker. The count comes from column 1 of the first row,
     * and the result is 0 if no row comes back or `-1` on a `SQLException`.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if(cb == null){
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
                }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                      ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)+ " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla)+ cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList()){
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla)+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = query.replaceFirst("#&tabla&#", tabla)+ cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = query.replaceFirst("#&tabla&#", tabla);
                }
                rs = ps.executeQuery();
                if(rs.next()){
                    rows = rs.getInt(1);
                }
                return rows;
            }catch (SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        // For example, `getCount()` calls `getCount(null)`, which calls this with `GET_COUNT`, so
        // the SQL run is `SELECT COUNT(*) FROM talones.pe` plus the suffix with no WHERE.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public PeMA getEntityFromRS(ResultSet rs) throws SQLException {
        PeMA o = null;
        if(rs != null){
            o = new PeMA();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setNopedimento(rs.getString("nopedimento"));
            o.setFecha(rs.getDate("fecha"));
            o.setNoaduana(rs.getInt("noaduana"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        PeMA o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new PeMA();
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            // `index` moves by four, one per column read, and is passed down the chain, even
            // though the columns here are read by alias and name.
            index++;
            o.setNopedimento(rs.getString(alias+".nopedimento"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setNoaduana(rs.getInt(alias+".noaduana"));
            index++;
            // If another join remains, its DAO class is resolved through the injector and mapping
            // recurses into it with that join as `actual`. The last DAO in the chain creates the
            // `ModelMap`, and each level adds its model under its own alias as the calls return.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns that differ between the stored row and
     * the new object. `before.getCla_talon()` and `before.getNopedimento()` are dereferenced, so
     * they must be non-null.
     */
    private String getShortUpdate(PeMA before, PeMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.pe" + tabla + " SET ";
        if (!before.getCla_talon().equals(after.getCla_talon())){
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getNopedimento().equals(after.getNopedimento())){
            temp += "nopedimento = ?, ";
            lista.add(after.getNopedimento());
        }
        // Two branches cover the date. If `before` has a date, `equals` compares the two. If not,
        // a reference check catches a change between null and non-null. For example, null to a
        // date adds the column, while both null adds nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());

        }else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getNoaduana()!= after.getNoaduana()){
            temp += "noaduana = ?, ";
            lista.add(after.getNoaduana());
        }
        // If the text still equals the bare prefix, no column changed and `""` is returned. For
        // example, `noaduana` going from 3 to 5 gives `... SET noaduana = ? WHERE cla_talon = ?`
        // filled with 5 and the key.
        if(!temp.equals("UPDATE talones.pe" + tabla + " SET ")){
            temp = temp.substring(0, temp.length() - 2); // quitar coma final y espacio
            temp +=  " WHERE cla_talon = ?";
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
