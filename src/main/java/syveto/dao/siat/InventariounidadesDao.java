/*
 * Maps rows of the siat.inventariounidades table to Inventariounidades objects over plain JDBC,
 * with create, read, update, delete, count and joined-read operations. Every method that runs SQL
 * opens its own connection from persistencia for the injected server name, binds parameters by
 * position, and closes the result set, statement and connection in finally. The rendered text of
 * the latest statement is kept in lastQuery, so it only reflects the most recent call on this
 * instance. Failures are logged and turned into -1 or null rather than thrown, except in the two
 * row-mapping methods, which let SQLException reach the caller.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Inventariounidades;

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
import java.util.Objects;
import java.util.logging.Level;

public class InventariounidadesDao implements GenericDao<Inventariounidades>{
    
    /**
     * Connection source; each operation calls connect(server) on it and closes what it gets back
     * in its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the binding named Server205.
     */
    protected String server;
    /**
     * Text of the last statement with its parameters filled in, kept for logging and getLastQuery;
     * most operations reset it to empty before building their statement.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.inventariounidades";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.inventariounidades";
    /**
     * A row is identified by three columns together, and FIND_BY_ID, DELETE and the UPDATE WHERE
     * clause all bind them in the same order: idunidadinventario, unidad, idtipounidad.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.inventariounidades WHERE idunidadinventario = ? AND unidad = ? AND idtipounidad = ? ";
    /**
     * No column list is given, so the 14 placeholders follow the table's own column order, and
     * create must bind its values in exactly that order.
     */
    private static final String INSERT = "INSERT INTO siat.inventariounidades VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.inventariounidades WHERE idunidadinventario = ? AND unidad = ? AND idtipounidad = ? ";
    /**
     * The 11 non-key columns come first and the three key columns last, in the WHERE clause; edit
     * binds its values in this same sequence.
     */
    private static final String UPDATE = "UPDATE siat.inventariounidades SET idoficina = ?, estatusunidad = ?, cochetipo = ?, color = ?, idusuario = ?, comentarios = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ?, idpersonalalta = ? WHERE idunidadinventario = ? AND unidad = ? AND idtipounidad = ?";
    @Inject
    public InventariounidadesDao(Persistencia persistencia, @Named("Server205") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * The returned long is the affected-row count from executeUpdate, not a generated key; -1
     * means an SQLException was logged.
     */
    @Override
    public long create(Inventariounidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            // Binding order here mirrors the table column order expected by INSERT, so idoficina
            // sits between the id and unidad.
            pp.setInt(i++, o.getIdunidadinventario());
            pp.setString(i++, o.getIdoficina());
            
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getEstatusunidad());
            pp.setString(i++, o.getCochetipo());
            pp.setString(i++, o.getColor());
            pp.setInt(i++, o.getIdusuario());
            pp.setString(i++, o.getComentarios());
            // Each nullable date or time is copied into its java.sql type from its millisecond
            // value; a null field is passed through as null.
            pp.setDate(i++, o.getFechaalta() != null ?  new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ?  new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setDate(i++, o.getFechamod() != null ?  new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ?  new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalalta());
            // lastQuery is filled before execution so the log in the catch block shows the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * The current row is loaded first; when find returns null (no row with this key, or a logged
     * error) the method returns -1 without issuing an UPDATE. The key columns cannot be changed
     * here because they only appear in the WHERE clause.
     */
    @Override
    public int edit(Inventariounidades obj) {
        lastQuery = "";
        Inventariounidades original = find(obj);
        if(original != null){
            Inventariounidades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Parameters follow the SET list of UPDATE, then the three key values for its
                // WHERE clause.
                pp.setString(i++, o.getIdoficina());


                pp.setInt(i++, o.getEstatusunidad());
                pp.setString(i++, o.getCochetipo());
                pp.setString(i++, o.getColor());
                pp.setInt(i++, o.getIdusuario());
                pp.setString(i++, o.getComentarios());
                pp.setDate(i++, o.getFechaalta() != null ?  new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ?  new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setDate(i++, o.getFechamod() != null ?  new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ?  new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setInt(i++, o.getIdunidadinventario());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getIdtipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Here key is the number of rows updated; after a successful update the full
                // statement in lastQuery is replaced by the shorter form from getShortUpdate.
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this runs after every update
                // that did not throw, even when no row changed.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the three key columns only; the other fields of o are ignored. Returns the rows
     * removed, 0 when none matched, -1 on a logged SQLException.
     */
    @Override
    public int remove(Inventariounidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadinventario());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the key fields of o are read; the result is a new object built from the first matching
     * row. A null result covers both "no such row" and a logged SQLException.
     */
    @Override
    public Inventariounidades find(Inventariounidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidadinventario());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SQL produced by jb and turns each row into a ModelMap holding one model per join
     * alias. A null jb yields an empty list without opening a connection, while any exception
     * yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is only inserted when there are values to bind; otherwise the criteria
                // text is appended as is, so it must carry its own leading space or keywords.
                // Example: values [5] and criteria "a.unidad = ?" give "<join sql> WHERE a.unidad
                // = ?".
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound positionally with setObject in list order, so they must
                    // match the order of ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is taken from the join list for every row, so each row's
                // mapping starts again at the first join with index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
            
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Same SQL assembly as the join variant but over FIND_BY_BASE, mapping plain column names with
     * getEntityFromRS; a null cb selects the whole table.
     */
    @Override
    public List<Inventariounidades> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Inventariounidades o = null;
        List<Inventariounidades> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                // The WHERE keyword is added only when binding values exist; criteria without
                // values are appended directly after the base SELECT.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Passing null criteria makes findBy run FIND_BY_BASE with no filter.
     */
    @Override
    public List<Inventariounidades> findAll() {
        return findBy(null);
    }
    
    /**
     * query is the base SELECT whose first column of the first row is returned; criteria are
     * appended with the same WHERE rule as findBy. Returns 0 when the query yields no row and -1
     * on a logged SQLException.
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
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts rows of siat.inventariounidades matching cb by passing GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * A null cb makes the count run GET_COUNT with no filter.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    /**
     * Returns the database server's CURRENT_TIMESTAMP as a java.sql.Timestamp typed as
     * java.util.Date, so the time comes from the database rather than the JVM clock. It does not
     * touch lastQuery, and it returns null on no row or a logged error.
     */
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Inventariounidades getEntityFromRS(ResultSet rs) throws SQLException {
        Inventariounidades o = null;
        if(rs != null){
            o = new Inventariounidades();
            
            o.setIdunidadinventario(rs.getInt("idunidadinventario"));
            o.setIdoficina(rs.getString("idoficina"));
            
            o.setUnidad(rs.getInt("unidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setEstatusunidad(rs.getInt("estatusunidad"));
            o.setCochetipo(rs.getString("cochetipo"));
            o.setColor(rs.getString("color"));
            o.setIdusuario(rs.getInt("idusuario"));
            o.setComentarios(rs.getString("comentarios"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Inventariounidades o = null;
        if(rs != null && join != null){
            String alias = null;
            // When called by a previous DAO, actual is that DAO's join entry and supplies the
            // alias; on the first call it is null and the alias comes from the next join in the
            // iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
                
                o = new Inventariounidades();
            
            // Columns are read by qualified label alias.column, so the join SQL must expose them
            // under those labels.
            o.setIdunidadinventario(rs.getInt(alias + ".idunidadinventario"));
            // index counts past each of the 14 columns read; it is not used for reads here and is
            // only passed on to the next DAO in the chain.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setEstatusunidad(rs.getInt(alias + ".estatusunidad"));
            index++;
            o.setCochetipo(rs.getString(alias + ".cochetipo"));
            index++;
            o.setColor(rs.getString(alias + ".color"));
            index++;
            o.setIdusuario(rs.getInt(alias + ".idusuario"));
            index++;
            o.setComentarios(rs.getString(alias + ".comentarios"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            // Example with joins [a: this DAO, b: another DAO]: this call reads the a.* columns,
            // then takes b, and the other DAO reads the b.* columns. That DAO finds no further
            // join, creates the empty map and adds its model under b, and the map comes back here
            // to get this model under a.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO class is resolved through the shared injector, so it must be bound
                // there and implement GenericDao.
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
     * Builds text for an UPDATE that lists only the columns whose values differ between the stored
     * row and the edited object. It is used only for lastQuery and is never executed. It returns
     * an empty string when nothing differs.
     */
    private String getShortUpdate(Inventariounidades before, Inventariounidades after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.inventariounidades SET ";
        // before came from find with after's key, so the three key comparisons match and the key
        // columns do not normally appear in the SET list.
        if(before.getIdunidadinventario() != after.getIdunidadinventario()){
            temp += "idunidadinventario = ?, ";
            lista.add(after.getIdunidadinventario());
        }
        // Objects.equals treats two nulls as equal and handles a null on either side for the
        // string columns.
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getUnidad() != after.getUnidad()){
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if(before.getIdtipounidad()!= after.getIdtipounidad()){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if(before.getEstatusunidad()!= after.getEstatusunidad()){
            temp += "estatusunidad = ?, ";
            lista.add(after.getEstatusunidad());
        }
        if(!Objects.equals(before.getCochetipo(), after.getCochetipo())){
            temp += "cochetipo = ?, ";
            lista.add(after.getCochetipo());
        }
        if(!Objects.equals(before.getColor(), after.getColor())){
            temp += "color = ?, ";
            lista.add(after.getColor());
        }
        if(before.getIdusuario() != after.getIdusuario()){
            temp += "idusuario = ?, ";
            lista.add(after.getIdusuario());
        }
        if(!Objects.equals(before.getComentarios(), after.getComentarios())){
            temp += "comentarios = ?, ";
            lista.add(after.getComentarios());
        }
        // The first branch catches a non-null old value that differs from the new one, including a
        // new null. The else-if catches a null old value against a non-null new one. Example: old
        // null, new a date gives different references with old null, so the column is listed; both
        // null gives equal references and nothing is added.
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }else if(before.getFechaalta() != after.getFechaalta()){
            if(before.getFechaalta() == null || after.getFechaalta() == null){
                temp += "fechaalta = ?, ";
                lista.add(after.getFechaalta());
            }
        }
        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }else if(before.getHoraalta() != after.getHoraalta()){
            if(before.getHoraalta() == null || after.getHoraalta() == null){
                temp += "horaalta = ?, ";
                lista.add(after.getHoraalta());
            }
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod()){
            if(before.getFechamod() == null || after.getFechamod() == null){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod()){
            if(before.getHoramod() == null || after.getHoramod() == null){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if(before.getIdpersonalalta() != after.getIdpersonalalta()){
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // If any column was appended, the trailing ", " is cut off by dropping the last two
        // characters, and the key values are appended last to match the WHERE placeholders.
        if(!temp.equals("UPDATE siat.inventariounidades SET ")){
            temp = temp.substring(0, temp.length()-2) + " WHERE idunidadinventario = ? AND unidad = ? AND idtipounidad = ?";
            lista.add(after.getIdunidadinventario());
            lista.add(after.getUnidad());
            lista.add(after.getIdtipounidad());
        }else{
            // With no changed column, the result is empty, so edit leaves lastQuery empty after an
            // update that changed nothing.
            return "";
        }
        // Substitutes the collected values into the ? marks in order to produce readable statement
        // text.
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
