/*
 * Reads and writes rows of camiones.rol_remolques_corporativo_historico over JDBC, mapping each
 * row to and from a Rol_remolques_corporativo_historico. Every database method follows the same
 * steps: get a connection for the injected server name, bind parameters by position through
 * PreparedParams, record the rendered SQL in lastQuery, execute, and close everything in finally.
 * SQLExceptions are logged and turned into -1 or null instead of being thrown. edit calls find
 * first, then replaces lastQuery with a text of only the changed columns. findBy with a
 * JoinBuilder maps each joined row by chaining getMapFromRS through the DAOs of the later joins.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Rol_remolques_corporativo_historico;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Rol_remolques_corporativo_historicoDao implements GenericDao<Rol_remolques_corporativo_historico>{
    /**
     * Every database method asks this for a connection at its start, and the same method closes
     * that connection in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * The name passed to every persistencia.connect call, so all reads and writes of this instance
     * go to the server bound under "Server13".
     */
    protected String server;
    /**
     * Most methods reset this to "" and then overwrite it. It holds only the latest call's SQL,
     * and getLastQuery reads it back. getCurrentDate never touches it, and findBy with a null
     * JoinBuilder returns before resetting it.
     */
    protected String lastQuery="";
    /**
     * getCount(CriteriaBuilder) uses this as its base query. The criteria are appended to it in
     * the same way findBy does.
     */
    private static final String GET_COUNT="SELECT COUNT(*) FROM camiones.rol_remolques_corporativo_historico";
    /**
     * findBy(CriteriaBuilder) uses this as its base, and through it so does findAll.
     */
    private static final String FIND_BY_BASE="SELECT * FROM camiones.rol_remolques_corporativo_historico";
    private static final String FIND_BY_ID="SELECT * FROM camiones.rol_remolques_corporativo_historico WHERE idrol_remolquescorporativo_historico = ? ";
    /**
     * The INSERT has no column list, so values are bound by table column order. The first column
     * gets null so the database can assign the key, and the placeholders follow in the exact order
     * that create binds its getters.
     */
    private static final String INSERT="INSERT INTO camiones.rol_remolques_corporativo_historico VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE="DELETE FROM camiones.rol_remolques_corporativo_historico WHERE idrol_remolquescorporativo_historico = ? ";
    /**
     * The id placeholder is last, after all the SET columns. edit binds the id after every other
     * field, matching this order.
     */
    private static final String UPDATE="UPDATE camiones.rol_remolques_corporativo_historico SET idrol_diario = ?, idremolque = ?, noeconomicoremolque = ?, ultimomovimiento = ?, unidad = ?, noeconomicounidad = ?, idtipounidad = ?, estatusremolque = ?, idestadoremolque = ?, observaciones = ?, horaentrada = ?, fechaentrada = ?, horasalida = ?, fechasalida = ?, dias = ?, diastotal = ?, horacambio = ?, fechacambio = ?, idoficinaorigen = ?, idoficinadestino = ?, idpersonal = ?, fechahoramod = ? WHERE idrol_remolquescorporativo_historico = ?";
    
    /**
     * Guice supplies both arguments. The named string decides which server every later call
     * connects to.
     */
    @Inject
    public Rol_remolques_corporativo_historicoDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia=persistencia;
        this.server=server;
    }
    
    /**
     * After a successful edit this holds the diff-only UPDATE from getShortUpdate, not the
     * statement that was run. It is "" when no field changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    
    /**
     * Binds every field except the id, in table column order. Date-like fields are turned into
     * java.sql Time, Date or Timestamp, and a null stays null. Returns the generated key when the
     * driver reports one. Otherwise it returns the update count, so a new row with key 57 gives 57
     * and a driver with no key row gives 1. On SQLException it logs and returns -1.
     */
    @Override
    public long create(Rol_remolques_corporativo_historico o){
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new row's id.
            ps=conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdrol_diario());
            pp.setInt(i++, o.getIdremolque());
            pp.setString(i++, o.getNoeconomicoremolque());
            pp.setInt(i++, o.getUltimomovimiento());
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getNoeconomicounidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getEstatusremolque());
            pp.setInt(i++, o.getIdestadoremolque());
            pp.setString(i++, o.getObservaciones());
            // The same millisecond value is wrapped in the JDBC type that the setter takes. A null
            // getter result is passed through unchanged.
            pp.setTime(i++, o.getHoraentrada()!=null ? new Time(o.getHoraentrada().getTime()) : null);
            pp.setDate(i++, o.getFechaentrada()!=null ? new Date(o.getFechaentrada().getTime()) : null);
            pp.setTime(i++, o.getHorasalida()!=null ? new Time(o.getHorasalida().getTime()) : null);
            pp.setDate(i++, o.getFechasalida()!=null ? new Date(o.getFechasalida().getTime()) : null);
            pp.setInt(i++, o.getDias());
            pp.setInt(i++, o.getDiastotal());
            pp.setTime(i++, o.getHoracambio()!=null ? new Time(o.getHoracambio().getTime()) : null);
            pp.setDate(i++, o.getFechacambio()!=null ? new Date(o.getFechacambio().getTime()) : null);
            pp.setInt(i++, o.getIdoficinaorigen());
            pp.setInt(i++, o.getIdoficinadestino());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, o.getFechahoramod()!=null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            // lastQuery is set before executeUpdate, so if the execution fails the log call in
            // catch can print the full statement with its values.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced only if a generated key row
            // exists.
            long key = ps.executeUpdate();
            rs=ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Does nothing and returns -1 unless find finds a stored row with obj's id. Otherwise it
     * overwrites all columns of that row with obj's values and returns the affected-row count.
     * That count is 0 if the row vanished between the two calls. find opens and closes its own
     * connection before this method opens a second one.
     */
    @Override
    public int edit(Rol_remolques_corporativo_historico obj){
        lastQuery="";
        // The stored row serves two purposes: it is the existence check, and it is the baseline
        // that getShortUpdate compares against. find also resets lastQuery, which this method then
        // overwrites.
        Rol_remolques_corporativo_historico original=find(obj);
        if(original!=null){
            Rol_remolques_corporativo_historico o=obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn=persistencia.connect(server);
            try{
                ps=conn.prepareStatement(UPDATE);
                PreparedParams pp=new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getIdrol_diario());
                pp.setInt(i++, o.getIdremolque());
                pp.setString(i++, o.getNoeconomicoremolque());
                pp.setInt(i++, o.getUltimomovimiento());
                pp.setInt(i++, o.getUnidad());
                pp.setString(i++, o.getNoeconomicounidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getEstatusremolque());
                pp.setInt(i++, o.getIdestadoremolque());
                pp.setString(i++, o.getObservaciones());
                pp.setTime(i++, o.getHoraentrada()!=null ? new Time(o.getHoraentrada().getTime()) : null);
                pp.setDate(i++, o.getFechaentrada()!=null ? new Date(o.getFechaentrada().getTime()) : null);
                pp.setTime(i++, o.getHorasalida()!=null ? new Time(o.getHorasalida().getTime()) : null);
                pp.setDate(i++, o.getFechasalida()!=null ? new Date(o.getFechasalida().getTime()) : null);
                pp.setInt(i++, o.getDias());
                pp.setInt(i++, o.getDiastotal());
                pp.setTime(i++, o.getHoracambio()!=null ? new Time(o.getHoracambio().getTime()) : null);
                pp.setDate(i++, o.getFechacambio()!=null ? new Date(o.getFechacambio().getTime()) : null);
                pp.setInt(i++, o.getIdoficinaorigen());
                pp.setInt(i++, o.getIdoficinadestino());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, o.getFechahoramod()!=null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                // The id is bound last to fill the WHERE placeholder. The id itself is never
                // updated.
                pp.setInt(i++, o.getIdrol_remolquescorporativo_historico());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a non-negative count, so the diff text replaces the full
                // statement whenever the update finishes. getShortUpdate's declared SQLException
                // falls into the catch below.
                if(key>=0){
                    lastQuery=getShortUpdate(original,o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null. A missing row and a failed lookup both give -1, the
        // same value as a failed UPDATE.
        return -1;
    }
    
    /**
     * Only the id of o is read, and every other field is ignored. Returns 1 or 0 depending on
     * whether that id existed, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Rol_remolques_corporativo_historico o){
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            ps=conn.prepareStatement(DELETE);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdrol_remolquescorporativo_historico());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Looks up the row by the id of o alone. Returns a fresh entity built from the first matching
     * row, or null when there is none or the query fails. Reassigning the parameter leaves the
     * caller's object untouched.
     */
    @Override
    public Rol_remolques_corporativo_historico find(Rol_remolques_corporativo_historico o){
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            ps=conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdrol_remolquescorporativo_historico());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();
            if(rs.next()){
                o=getEntityFromRS(rs);
                return o;
            }
            return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * jb.toString() supplies the SELECT with its joins. A null JoinBuilder gives an empty list at
     * once. With no criteria the SQL runs as is. With criteria but no values, the criteria text is
     * appended directly. With values, " WHERE " is inserted before it. Values are bound in list
     * order starting at 1. Any exception, including a mapping failure from a join, is logged and
     * returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null) return new ArrayList<>();
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            if(cb==null){
                ps=conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }else{
                ps=conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery=jb.toString();
            }
            rs=ps.executeQuery();
            while(rs.next()){
                // A new iterator is taken for each row because getMapFromRS advances it while
                // walking the joins. Reusing one iterator would leave no aliases for the second
                // row.
                mm=getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null) list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Builds its SQL from FIND_BY_BASE in the same three ways as the join variant. For example,
     * criteria text "idremolque = ?" with values [12] runs "... WHERE idremolque = ?" with 12
     * bound at position 1. Rows are mapped by plain column names. Returns null on SQLException,
     * and an empty list when nothing matches.
     */
    @Override
    public List<Rol_remolques_corporativo_historico> findBy(CriteriaBuilder cb){
        lastQuery="";
        Rol_remolques_corporativo_historico o=null;
        List<Rol_remolques_corporativo_historico> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            if(cb==null){
                ps=conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }else{
                ps=conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery=FIND_BY_BASE;
            }
            rs=ps.executeQuery();
            while(rs.next()){
                o=getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * A null CriteriaBuilder selects the base query unfiltered, so this loads every row. It gives
     * null if the query fails.
     */
    @Override
    public List<Rol_remolques_corporativo_historico> findAll(){
        return findBy(null);
    }
    
    /**
     * query must produce the count in the first column of the first row, and criteria are appended
     * to it as findBy does. Returns 0 when no row comes back and -1 on SQLException, so callers
     * can tell an empty result from a failure.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query){
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;
        Connection conn=persistencia.connect(server);
        try{
            if(cb==null){
                ps=conn.prepareStatement(query);
            }else if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
                ps=conn.prepareStatement(query + cb.getPreparedCriteria());
            }else{
                ps=conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery=query;
            }
            rs=ps.executeQuery();
            if(rs.next()){
                rows=rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts with the table's own COUNT(*) query as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb,GET_COUNT);
    }
    
    /**
     * Counts every row, because the null criteria add no filter.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value comes from the database server's clock
     * rather than the JVM's. The Timestamp it returns is a java.util.Date. Returns null if no row
     * comes back or on a logged error.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try{
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs=ps.executeQuery();
            if(rs.next()){
                java.util.Date o=rs.getTimestamp(1);
                return o;
            }
            return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the row the cursor is on by unqualified column names, so the caller must already have
     * called next(). Per JDBC getInt, a SQL NULL in an int column comes back as 0, while time and
     * date columns come back as null.
     */
    @Override
    public Rol_remolques_corporativo_historico getEntityFromRS(ResultSet rs)throws SQLException{
        Rol_remolques_corporativo_historico o=null;
        if(rs!=null){
            o=new Rol_remolques_corporativo_historico();
            o.setIdrol_remolquescorporativo_historico(rs.getInt("idrol_remolquescorporativo_historico"));
            o.setIdrol_diario(rs.getInt("idrol_diario"));
            o.setIdremolque(rs.getInt("idremolque"));
            o.setNoeconomicoremolque(rs.getString("noeconomicoremolque"));
            o.setUltimomovimiento(rs.getInt("ultimomovimiento"));
            o.setUnidad(rs.getInt("unidad"));
            o.setNoeconomicounidad(rs.getString("noeconomicounidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setEstatusremolque(rs.getInt("estatusremolque"));
            o.setIdestadoremolque(rs.getInt("idestadoremolque"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setHoraentrada(rs.getTime("horaentrada"));
            o.setFechaentrada(rs.getDate("fechaentrada"));
            o.setHorasalida(rs.getTime("horasalida"));
            o.setFechasalida(rs.getDate("fechasalida"));
            o.setDias(rs.getInt("dias"));
            o.setDiastotal(rs.getInt("diastotal"));
            o.setHoracambio(rs.getTime("horacambio"));
            o.setFechacambio(rs.getDate("fechacambio"));
            o.setIdoficinaorigen(rs.getInt("idoficinaorigen"));
            o.setIdoficinadestino(rs.getInt("idoficinadestino"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            return o;
        }
        return null;
    }
    
    
    /**
     * If actual is set, this call is a link in a chain and uses that join's alias. Otherwise it
     * takes the first join from the iterator as the root. Each column is read by the label alias +
     * "." + name, so the join SQL must expose columns under those labels. index goes up once per
     * column read. Starting from 1, it reaches 24 after this table's 23 columns, and that position
     * is passed on to the next DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc=null;
        Rol_remolques_corporativo_historico o=null;
        if(rs!=null && join!=null){
            String alias=null;
            if(actual!=null){
                alias=actual.getAlias();
            }else if(join.hasNext()){
                Join j=join.next();
                alias=j.getAlias();
            }
            o=new Rol_remolques_corporativo_historico();
            o.setIdrol_remolquescorporativo_historico(rs.getInt(alias + ".idrol_remolquescorporativo_historico"));
            index++;
            o.setIdrol_diario(rs.getInt(alias + ".idrol_diario"));
            index++;
            o.setIdremolque(rs.getInt(alias + ".idremolque"));
            index++;
            o.setNoeconomicoremolque(rs.getString(alias + ".noeconomicoremolque"));
            index++;
            o.setUltimomovimiento(rs.getInt(alias + ".ultimomovimiento"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setNoeconomicounidad(rs.getString(alias + ".noeconomicounidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setEstatusremolque(rs.getInt(alias + ".estatusremolque"));
            index++;
            o.setIdestadoremolque(rs.getInt(alias + ".idestadoremolque"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setHoraentrada(rs.getTime(alias + ".horaentrada"));
            index++;
            o.setFechaentrada(rs.getDate(alias + ".fechaentrada"));
            index++;
            o.setHorasalida(rs.getTime(alias + ".horasalida"));
            index++;
            o.setFechasalida(rs.getDate(alias + ".fechasalida"));
            index++;
            o.setDias(rs.getInt(alias + ".dias"));
            index++;
            o.setDiastotal(rs.getInt(alias + ".diastotal"));
            index++;
            o.setHoracambio(rs.getTime(alias + ".horacambio"));
            index++;
            o.setFechacambio(rs.getDate(alias + ".fechacambio"));
            index++;
            o.setIdoficinaorigen(rs.getInt(alias + ".idoficinaorigen"));
            index++;
            o.setIdoficinadestino(rs.getInt(alias + ".idoficinadestino"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
            // If joins remain, the next Join's DAO class is fetched from the injector, and that
            // DAO maps its own columns and continues the chain. The DAO for the last join creates
            // the empty ModelMap. Each caller adds its model after the deeper calls return, so the
            // last join's model is added first.
            if(join.hasNext()){
                Join j=join.next();
                // A join without a DAO class aborts the mapping of the whole row. findBy's catch
                // of Exception then turns this into a null result.
                if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao=(GenericDao) InjectorContainer.getInject().getInstance(j.getDao()); 
                mc=dao.getMapFromRS(rs, index, join, j);
            }else{
                mc=new ModelMap(new HashMap<>());
            }
            // The model is stored under its alias, which is how a caller tells apart the tables of
            // one joined row.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds, for logging only, an UPDATE listing just the columns whose value in after differs
     * from before, with after's values rendered in. Int fields are compared with !=, String fields
     * with the null-safe Objects.equals, and date fields with a two-branch null check. For
     * example, if only dias changed from 3 to 5, the result is the rendered "... SET dias = ?
     * WHERE idrol_remolquescorporativo_historico = ?" with 5 and the id as parameters.
     */
    private String getShortUpdate(Rol_remolques_corporativo_historico before, Rol_remolques_corporativo_historico after)throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.rol_remolques_corporativo_historico SET ";
        if(before.getIdrol_remolquescorporativo_historico()!=after.getIdrol_remolquescorporativo_historico()){
            temp+="idrol_remolquescorporativo_historico = ?, ";
            lista.add(after.getIdrol_remolquescorporativo_historico());
        }
        
        if(before.getIdrol_diario()!=after.getIdrol_diario()){
            temp+="idrol_diario = ?, ";
            lista.add(after.getIdrol_diario());
        }
        
        if(before.getIdremolque()!=after.getIdremolque()){
            temp+="idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        
        if(!Objects.equals(before.getNoeconomicoremolque(), after.getNoeconomicoremolque())){
            temp+="noeconomicoremolque = ?, ";
            lista.add(after.getNoeconomicoremolque());
        }
        
        if(before.getUltimomovimiento()!=after.getUltimomovimiento()){
            temp+="ultimomovimiento = ?, ";
            lista.add(after.getUltimomovimiento());
        }
        
        if(before.getUnidad()!=after.getUnidad()){
            temp+="unidad = ?, ";
            lista.add(after.getUnidad());
        }
        
        if(!Objects.equals(before.getNoeconomicounidad(), after.getNoeconomicounidad())){
            temp+="noeconomicounidad = ?, ";
            lista.add(after.getNoeconomicounidad());
        }
        
        if(before.getIdtipounidad()!=after.getIdtipounidad()){
            temp+="idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        
        if(before.getEstatusremolque()!=after.getEstatusremolque()){
            temp+="estatusremolque = ?, ";
            lista.add(after.getEstatusremolque());
        }
        
        if(before.getIdestadoremolque()!=after.getIdestadoremolque()){
            temp+="idestadoremolque = ?, ";
            lista.add(after.getIdestadoremolque());
        }
        
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp+="observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        
        // The first branch catches a non-null old value that differs, including a new null. The
        // second branch catches a null old value with a non-null new one. For example, before null
        // and after 08:30 skips the first branch and passes the second. When both are null,
        // neither branch fires.
        if(before.getHoraentrada()!=null && !before.getHoraentrada().equals(after.getHoraentrada())){
            temp+="horaentrada = ?, ";
            lista.add(after.getHoraentrada());
        }else if(before.getHoraentrada()!=after.getHoraentrada()&&(before.getHoraentrada()==null || after.getHoraentrada()==null)){
            temp+="horaentrada = ?, ";
            lista.add(after.getHoraentrada());
        }
        
        if(before.getFechaentrada()!=null && !before.getFechaentrada().equals(after.getFechaentrada())){
            temp+="fechaentrada = ?, ";
            lista.add(after.getFechaentrada());
        }else if(before.getFechaentrada()!=after.getFechaentrada()&&(before.getFechaentrada()==null || after.getFechaentrada()==null)){
            temp+="fechaentrada = ?, ";
            lista.add(after.getFechaentrada());
        }
        
        if(before.getHorasalida()!=null && !before.getHorasalida().equals(after.getHorasalida())){
            temp+="horasalida = ?, ";
            lista.add(after.getHorasalida());
        }else if(before.getHorasalida()!=after.getHorasalida()&&(before.getHorasalida()==null || after.getHorasalida()==null)){
            temp+="horasalida = ?, ";
            lista.add(after.getHorasalida());
        }
        
        if(before.getFechasalida()!=null && !before.getFechasalida().equals(after.getFechasalida())){
            temp+="fechasalida = ?, ";
            lista.add(after.getFechasalida());
        }else if(before.getFechasalida()!=after.getFechasalida()&&(before.getFechasalida()==null || after.getFechasalida()==null)){
            temp+="fechasalida = ?, ";
            lista.add(after.getFechasalida());
        }
        
        if(before.getDias()!=after.getDias()){
            temp+="dias = ?, ";
            lista.add(after.getDias());
        }
        
        if(before.getDiastotal()!=after.getDiastotal()){
            temp+="diastotal = ?, ";
            lista.add(after.getDiastotal());
        }
        
        if(before.getHoracambio()!=null && !before.getHoracambio().equals(after.getHoracambio())){
            temp+="horacambio = ?, ";
            lista.add(after.getHoracambio());
        }else if(before.getHoracambio()!=after.getHoracambio()&&(before.getHoracambio()==null || after.getHoracambio()==null)){
            temp+="horacambio = ?, ";
            lista.add(after.getHoracambio());
        }
        
        if(before.getFechacambio()!=null && !before.getFechacambio().equals(after.getFechacambio())){
            temp+="fechacambio = ?, ";
            lista.add(after.getFechacambio());
        }else if(before.getFechacambio()!=after.getFechacambio()&&(before.getFechacambio()==null || after.getFechacambio()==null)){
            temp+="fechacambio = ?, ";
            lista.add(after.getFechacambio());
        }
        
        if(before.getIdoficinaorigen()!=after.getIdoficinaorigen()){
            temp+="idoficinaorigen = ?, ";
            lista.add(after.getIdoficinaorigen());
        }
        
        if(before.getIdoficinadestino()!=after.getIdoficinadestino()){
            temp+="idoficinadestino = ?, ";
            lista.add(after.getIdoficinadestino());
        }
        
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        if(before.getFechahoramod()!=null && !before.getFechahoramod().equals(after.getFechahoramod())){
            temp+="fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }else if(before.getFechahoramod()!=after.getFechahoramod()&&(before.getFechahoramod()==null || after.getFechahoramod()==null)){
            temp+="fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        
        // Comparing with the bare prefix detects whether any column was added. If one was, the
        // trailing ", " is cut by two characters before the WHERE is added. So "SET dias = ?, "
        // becomes "SET dias = ?", and the id is appended as the last parameter.
        if(!temp.equals("UPDATE camiones.rol_remolques_corporativo_historico SET ")){
            temp=temp.substring(0, temp.length()-2);                
            temp+=" WHERE idrol_remolquescorporativo_historico = ?";
            lista.add(after.getIdrol_remolquescorporativo_historico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            // No column differed, so edit leaves lastQuery empty even though the full UPDATE ran.
            return "";
        }
    }
}
