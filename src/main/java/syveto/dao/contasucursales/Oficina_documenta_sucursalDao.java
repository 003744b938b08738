/*
 * Reads and writes rows of the contasucursales.oficina_documenta_sucursal table over plain JDBC.
 * Each query method opens its own connection from persistencia for the injected server name, binds
 * parameters, stores the rendered SQL text in lastQuery, and closes the result set, statement and
 * connection in finally. SQL errors are logged and returned as -1 or null instead of being thrown.
 * Because lastQuery is instance state, getLastQuery reports only the most recent call. The join
 * variant of findBy hands each row to getMapFromRS, which may chain into other DAOs obtained from
 * the injector.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Oficina_documenta_sucursal;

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
import java.util.Objects;
import java.util.logging.Level;

public class Oficina_documenta_sucursalDao implements GenericDao<Oficina_documenta_sucursal>{
    /**
     * Supplies a fresh Connection per call; every method closes the connection it got.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of most methods, so a failure before the SQL is rendered leaves it
     * empty; getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    /**
     * Built by Guice; the server string comes from the binding named as shown and is passed
     * unchanged to persistencia.connect.
     */
    @Inject
    public Oficina_documenta_sucursalDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }
    /**
     * getCount(cb) appends criteria to this, so it counts only the rows the criteria select.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.oficina_documenta_sucursal";
    private static final String FIND_BY_BASE ="SELECT * FROM contasucursales.oficina_documenta_sucursal";
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.oficina_documenta_sucursal WHERE "+
                                                "Idofidocurelacion = ? ";

    /**
     * The VALUES list is positional, so the six binds in create must follow the table's column
     * order after the key column; null in the key slot leaves the key for the database to assign.
     */
    private static final String INSERT = "INSERT INTO contasucursales.oficina_documenta_sucursal VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.oficina_documenta_sucursal WHERE "+
                                        "Idofidocurelacion = ? ";
    /**
     * The key is the seventh and last placeholder, after the six data columns.
     */
    private static final String UPDATE = "UPDATE contasucursales.oficina_documenta_sucursal SET "+
                                                "idrelacion = ?, idoficinadocumenta = ?, estatus = ?, idpersonal = ?, "+
                                                "fechamod = ?, horamod = ? WHERE "+
                                                "Idofidocurelacion = ?";
    @Override
    public long create(Oficina_documenta_sucursal o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Generated keys are requested so create can return the new key instead of a row
            // count.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdrelacion());
            pp.setString(i++,o.getIdoficinadocumenta());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // java.util.Date values are converted to JDBC types by millisecond value; a null date
            // or time is bound as SQL NULL.
            pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            // Rendered before execution, so a failing insert is logged with its full text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the affected-row count and is replaced only if the driver returns a key;
            // e.g. one row inserted with no key returned gives 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())key = rs.getLong(1);
            return key;
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Oficina_documenta_sucursal obj){
        lastQuery = "";
        // Loads the stored row by key; the old values are needed for getShortUpdate. When no row
        // matches, edit returns -1 without running UPDATE. This call also overwrites lastQuery.
        Oficina_documenta_sucursal original = this.find(obj);
        if(original!=null) {
            Oficina_documenta_sucursal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdrelacion());
                pp.setString(i++, o.getIdoficinadocumenta());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // Only the key of obj picks the row; every other column is overwritten with obj's
                // values, nulls included.
                pp.setInt(i++, o.getIdofidocurelacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after any run lastQuery holds
                // only the changed columns, or "" when nothing differed from the stored row.
                if (key >= 0) lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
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
    @Override
    public int remove(Oficina_documenta_sucursal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key of the argument is read; the result is the deleted row count, 0 when no
            // row matched.
            pp.setInt(i++,o.getIdofidocurelacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Oficina_documenta_sucursal find(Oficina_documenta_sucursal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key of the argument is read; the argument itself is not filled in.
            pp.setInt(i++,o.getIdofidocurelacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Returns null both when no row matches and on an SQL error, so callers cannot tell
            // these apart.
            if(!rs.next())return null;
            // The local parameter is reassigned to a new entity read from the current row.
            o = getEntityFromRS(rs);
            return o;
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection.
        if(jb==null)return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // No criteria runs the join SQL as is; criteria with values get " WHERE " in front;
            // criteria without values are appended directly, so their text must bring its own
            // leading space and keywords.
            if(cb==null)ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else  ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound in list order from index 1, matching the placeholders in
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else lastQuery = jb.toString()+cb.getPreparedCriteria();
            }else lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed per row, so the first join's alias is read each time
                // and index starts at column 1.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null)list.add(mm);
            }
        }catch (Exception ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            list = null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Oficina_documenta_sucursal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Oficina_documenta_sucursal o = null;
        List<Oficina_documenta_sucursal> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Same three-way choice as the join variant, but over the plain base SELECT of this
            // table.
            if(cb==null)ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else  ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) ps.setObject(i++,value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }else lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null)list.add(o);
            }
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            // Null on failure, an empty list when no rows match.
            list = null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Oficina_documenta_sucursal> findAll(){
        // Null criteria selects every row of the table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            // The query argument is the base text; criteria are appended with the same rules as
            // findBy.
            if(cb==null)ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else  ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) ps.setObject(i++,value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else lastQuery = query+cb.getPreparedCriteria();
            }else lastQuery = query;
            rs = ps.executeQuery();
            // Reads only the first column of the first row; rows stays 0 if the query returns
            // nothing, and becomes -1 on an SQL error.
            if (rs.next()) {
                rows =  rs.getInt(1);
            }
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            rows = -1;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }
    @Override
    public int getCount() {
        return getCount(null);
    }
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Asks the database for its clock rather than the JVM's, so all callers share the
            // server's time.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())return null;
            // Timestamp extends java.util.Date, so it is returned without conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public Oficina_documenta_sucursal getEntityFromRS(ResultSet rs) throws SQLException {
        Oficina_documenta_sucursal o = null;
        // Reads whatever row the cursor is on, so the caller must have called next first. Numeric
        // columns that are SQL NULL come back as 0 from getInt.
        if(rs!=null) {
            o = new Oficina_documenta_sucursal();
            o.setIdofidocurelacion(rs.getInt("Idofidocurelacion"));
            o.setIdrelacion(rs.getInt("idrelacion"));
            o.setIdoficinadocumenta(rs.getString("idoficinadocumenta"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        }else return null;
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Oficina_documenta_sucursal o = null;
        // Returns null if either the result set or the join iterator is null.
        if(rs !=null && join!=null) {
            String alias = null;
            // actual is the Join already taken by the previous DAO in the chain; only the first
            // DAO, called with null, takes its own Join from the iterator.
            if(actual!=null) alias = actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Oficina_documenta_sucursal();
            // Columns are read by label alias plus name, e.g. alias "o" gives "o.estatus", so the
            // join SQL must select them under those labels.
            o.setIdofidocurelacion(rs.getInt(alias+".Idofidocurelacion"));
            // index counts the seven columns taken here and is handed to the next DAO; it is not
            // used for reading in this method.
            index++;
            o.setIdrelacion(rs.getInt(alias+".idrelacion"));
            index++;
            o.setIdoficinadocumenta(rs.getString(alias+".idoficinadocumenta"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // The same iterator is shared, so each DAO in the chain takes the next Join in order;
            // the last DAO creates the ModelMap and each level adds its model on the way back.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null) {
                    // The next DAO is resolved from the injector by the class stored in the Join
                    // and then reads its own columns from the same row.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }else mc = new ModelMap(new HashMap<>());
            // The entity is keyed by its alias, so two joins with the same alias would put two
            // models under one key.
            mc.addModel(alias,o);
        }
        return mc;
    }
    /**
     * Builds an UPDATE text listing only columns whose values differ between the stored row and
     * the new object, for logging through lastQuery.
     */
    private String getShortUpdate(Oficina_documenta_sucursal before,Oficina_documenta_sucursal after)throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.oficina_documenta_sucursal SET ";
        // int fields compare by value; the string column uses Objects.equals so null on either
        // side is handled.
        if(before.getIdofidocurelacion()!=after.getIdofidocurelacion()){
            temp = temp+"Idofidocurelacion = ?, ";
            lista.add(after.getIdofidocurelacion());
        }
        if(before.getIdrelacion()!=after.getIdrelacion()){
            temp = temp+"idrelacion = ?, ";
            lista.add(after.getIdrelacion());
        }
        if(!Objects.equals(before.getIdoficinadocumenta(), after.getIdoficinadocumenta())){
            temp = temp+"idoficinadocumenta = ?, ";
            lista.add(after.getIdoficinadocumenta());
        }
        if(before.getEstatus()!=after.getEstatus()){
            temp = temp+"estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp = temp+"idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs, including a new null; the
        // second covers an old null with a new value. Both null adds nothing.
        if(before.getFechamod()!=null && !(before.getFechamod().equals(after.getFechamod()))){
            temp = temp+"fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp = temp+"fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-branch rule as the date, applied to the time column.
        if(before.getHoramod()!=null && !(before.getHoramod().equals(after.getHoramod()))){
            temp = temp+"horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp = temp+"horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // An unchanged prefix means no column differed, and "" is returned.
        if(!temp.equals("UPDATE contasucursales.oficina_documenta_sucursal SET ")) {
            // Drops the trailing ", " left by the last column. For example, if only estatus
            // changed from 1 to 2, the text becomes "... SET estatus = ? WHERE Idofidocurelacion =
            // ?" rendered with [2, key].
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE Idofidocurelacion = ?";
            lista.add(after.getIdofidocurelacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
