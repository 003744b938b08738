/*
 * Reads and writes rows of talones.comisiones_sucursales_mensuales over JDBC and maps them to
 * Comisiones_sucursales_mensuales objects or, for join queries, to ModelMap entries. Every public
 * method opens its own connection through Persistencia.connect(server), runs one prepared
 * statement, and closes the result set, statement and connection in finally, so no connection
 * outlives a call. Each call also records the SQL it ran in lastQuery, and the failure log uses
 * that text. SQL errors are logged and turned into -1 or null rather than thrown. edit runs find
 * first, and getMapFromRS can hand off to other DAOs to build one multi-table row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Comisiones_sucursales_mensuales;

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
import java.util.Objects;
import java.util.logging.Level;

public class Comisiones_sucursales_mensualesDao implements GenericDao<Comisiones_sucursales_mensuales>{

    
    /**
     * Source of connections; each method asks it for a fresh one and closes it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected from the binding named "Server23" in the
     * constructor.
     */
    protected String server;
    /**
     * SQL text of the most recent call on this instance, with parameter values filled in by
     * DBUtils. Every call overwrites it, so it describes only the latest operation and is shared
     * by all callers of this instance.
     */
    protected String lastQuery = "";
    /**
     * Base count query; getCount(cb) adds a WHERE clause or other criteria text to it.
     */
    private static final String GET_COUNT = 
            "SELECT COUNT(*) FROM talones.comisiones_sucursales_mensuales";

    /**
     * Base select used by findBy(cb) and, through it, by findAll.
     */
    private static final String FIND_BY_BASE =
        "SELECT * FROM talones.comisiones_sucursales_mensuales";
    
    private static final String FIND_BY_ID = 
            "SELECT * FROM talones.comisiones_sucursales_mensuales WHERE idcomision_sucursales = ? ";


    /**
     * The first value is null so the database supplies the key; the 12 placeholders must follow
     * the table's column order, because no column list is given and create binds the fields in
     * that fixed order.
     */
    private static final String INSERT = 
            "INSERT INTO talones.comisiones_sucursales_mensuales VALUES " + 
            "(null,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = 
            "DELETE FROM talones.comisiones_sucursales_mensuales WHERE idcomision_sucursales = ? ";

    /**
     * Binding order matters: the 12 SET columns take positions 1 to 12 and the key goes to
     * position 13, matching the order in edit.
     */
    private static final String UPDATE = 
            "UPDATE talones.comisiones_sucursales_mensuales SET idoficina = ?, mes = ?, anio = ?, idpersonal_sucursal_reporte = ?, fecha_solicitud = ?, hora_solicitud = ?, idpersonal_aprueba_cancela = ?, fecha_aprobacion_cancela = ?, hora_aprobacion_cancela = ?, estatus = ?, observaciones = ?, importe = ? WHERE idcomision_sucursales = ?";
           
    /**
     * Guice builds this DAO and supplies the server name bound under "Server23".
     */
    @Inject
    public Comisiones_sucursales_mensualesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts the object's 12 data fields and returns the new key. executeUpdate gives the
     * affected row count (1 for one row), and that count is replaced by the first generated key
     * when the driver returns one, e.g. 1 becomes 57. Returns -1 on SQLException. The object's own
     * id is not sent.
     */
    @Override
    public long create(Comisiones_sucursales_mensuales o) {
        // Cleared first so that a failure before the query is built logs an empty string instead
        // of the text of an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;

            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getMes());
            pp.setInt(i++, o.getAnio());
            pp.setInt(i++, o.getIdpersonal_sucursal_reporte());
            // java.util.Date values are converted through their epoch milliseconds into
            // java.sql.Date or Time for JDBC, and a null field is passed on as null.
            pp.setDate(i++, (o.getFecha_solicitud()!=null ?new Date(o.getFecha_solicitud().getTime()):null));
            pp.setTime(i++, (o.getHora_solicitud()!=null ?new Time(o.getHora_solicitud().getTime()):null));
            pp.setInt(i++, o.getIdpersonal_aprueba_cancela());
            pp.setDate(i++, (o.getFecha_aprobacion_cancela()!=null ?new Date(o.getFecha_aprobacion_cancela().getTime()):null));
            pp.setTime(i++, (o.getHora_aprobacion_cancela()!=null ?new Time(o.getHora_aprobacion_cancela().getTime()):null));
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setDouble(i++, o.getImporte());


            // Built before execution so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
			DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every column of the row whose id matches obj and returns the affected row count.
     * Returns -1 when find reports no row (or fails) and when the update throws.
     */
    @Override
    public int edit(Comisiones_sucursales_mensuales obj){
        lastQuery = "";
        // The stored row is loaded first so getShortUpdate can compare old and new values
        // afterwards.
        Comisiones_sucursales_mensuales original = find(obj);
        if(original != null) {     
            Comisiones_sucursales_mensuales o = obj;
            PreparedStatement ps = null;
			ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;

                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getMes());
                pp.setInt(i++, o.getAnio());
                pp.setInt(i++, o.getIdpersonal_sucursal_reporte());
                pp.setDate(i++, (o.getFecha_solicitud()!=null ?new Date(o.getFecha_solicitud().getTime()):null) );
                pp.setTime(i++, (o.getHora_solicitud()!=null ?new Time(o.getHora_solicitud().getTime()):null) );
                pp.setInt(i++, o.getIdpersonal_aprueba_cancela());
                pp.setDate(i++, (o.getFecha_aprobacion_cancela()!=null ?new Date(o.getFecha_aprobacion_cancela().getTime()):null) );
                pp.setTime(i++, (o.getHora_aprobacion_cancela()!=null ?new Time(o.getHora_aprobacion_cancela().getTime()):null) );
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getObservaciones());
                pp.setDouble(i++, o.getImporte());

                // The key is bound last, at position 13, to fill the WHERE placeholder.
                pp.setInt(i++, o.getIdcomision_sucursales());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After a successful run, lastQuery is replaced by a shorter UPDATE that lists
                // only the changed columns. If nothing changed it becomes the empty string.
                if(key>=0){
                    lastQuery=getShortUpdate(original,o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by id only; every other field of o is ignored. Returns the number of rows removed (0
     * when the id is absent) or -1 on SQLException.
     */
    @Override
    public int remove(Comisiones_sucursales_mensuales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdcomision_sucursales());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
			DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks the row up by o's id and returns a new object built from it. The argument itself is
     * not filled in. Returns null both when no row matches and on SQLException, so callers cannot
     * tell the two apart.
     */
    @Override
    public Comisiones_sucursales_mensuales find(Comisiones_sucursales_mensuales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getIdcomision_sucursales());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
            } else{
                return null;
			}
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Runs the join SELECT produced by jb and returns one ModelMap per result row, with each
     * joined table's object stored under its alias. A null jb gives an empty list, while any
     * failure gives null.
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
            // With criteria values present the criteria text follows " WHERE ". Otherwise it is
            // appended directly to the join SQL, with no keyword added.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i=1;


            if(cb != null){
                if( cb.getValuesList() != null){
                    // Values are bound by position in list order, so they must match the order of
                    // the ? marks in getPreparedCriteria.
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery =  jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator per row is needed because getMapFromRS consumes it while
                // walking the join chain, starting at the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same criteria handling as the join version, but against this table alone, returning
     * entities. A null cb selects every row. Returns null on SQLException.
     */
    @Override
    public List<Comisiones_sucursales_mensuales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Comisiones_sucursales_mensuales o = null;
        List<Comisiones_sucursales_mensuales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i=1;


            if(cb != null){
                if( cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery =  FIND_BY_BASE + cb.getPreparedCriteria();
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
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Comisiones_sucursales_mensuales> findAll() {
        // Passing null takes the no-criteria branch of findBy, i.e. plain FIND_BY_BASE.
        return findBy(null);
    }
    
    /**
     * Runs a count query, adding cb's criteria the same way as findBy, and returns the first
     * column of the first row. Returns 0 if the query yields no row and -1 on SQLException. With a
     * null cb, query is run as given.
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
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i=1;


            if(cb != null){
                if( cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery =  query + cb.getPreparedCriteria();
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
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
            return  -1;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock,
     * not the JVM's. Returns null on no row or on error.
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
            } else{
                return null;
    		}
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by plain column names, so it suits single-table queries. Joined results
     * need getMapFromRS with aliases. Null rs yields null.
     */
    @Override
    public Comisiones_sucursales_mensuales getEntityFromRS(ResultSet rs) throws SQLException{
        Comisiones_sucursales_mensuales o = null;
        if(rs != null){
            o = new Comisiones_sucursales_mensuales();
            o.setIdcomision_sucursales(rs.getInt("idcomision_sucursales"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setMes(rs.getInt("mes"));
            o.setAnio(rs.getInt("anio"));
            o.setIdpersonal_sucursal_reporte(rs.getInt("idpersonal_sucursal_reporte"));
            o.setFecha_solicitud(rs.getDate("fecha_solicitud"));
            o.setHora_solicitud(rs.getTime("hora_solicitud"));
            o.setIdpersonal_aprueba_cancela(rs.getInt("idpersonal_aprueba_cancela"));
            o.setFecha_aprobacion_cancela(rs.getDate("fecha_aprobacion_cancela"));
            o.setHora_aprobacion_cancela(rs.getTime("hora_aprobacion_cancela"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setImporte(rs.getDouble("importe"));

            return o;
        }
        return null;
    }

    /**
     * Builds one row of a join chain by recursion. This level reads its 13 columns under its
     * alias, then, if another Join follows, gets that join's DAO from the injector and lets it
     * build the map first. On the way back each level adds its own object under its alias. The
     * innermost level creates the empty ModelMap. Returns null when rs or join is null.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Comisiones_sucursales_mensuales o = null;
        if(rs!=null && join != null){
            String alias = null;
            // actual is null only on the first call, and then the first join in the iterator names
            // this table's alias. Recursive calls pass the join they were chosen for.
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Comisiones_sucursales_mensuales();
            // index counts columns but reads go by alias-qualified name. After 13 increments index
            // is carried forward, e.g. 1 becomes 14 for the next DAO.
            o.setIdcomision_sucursales(rs.getInt(alias+".idcomision_sucursales"));
            index++;
            
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            
            o.setMes(rs.getInt(alias+".mes"));
            index++;
            
            o.setAnio(rs.getInt(alias+".anio"));
            index++;
            
            o.setIdpersonal_sucursal_reporte(rs.getInt(alias+".idpersonal_sucursal_reporte"));
            index++;
            
            o.setFecha_solicitud(rs.getDate(alias+".fecha_solicitud"));
            index++;
            
            o.setHora_solicitud(rs.getTime(alias+".hora_solicitud"));
            index++;
            
            o.setIdpersonal_aprueba_cancela(rs.getInt(alias+".idpersonal_aprueba_cancela"));
            index++;
            
            o.setFecha_aprobacion_cancela(rs.getDate(alias+".fecha_aprobacion_cancela"));
            index++;
            
            o.setHora_aprobacion_cancela(rs.getTime(alias+".hora_aprobacion_cancela"));
            index++;
            
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            
            o.setImporte(rs.getDouble(alias+".importe"));
            index++;
            

            // The Join consumed here describes the next table. Its DAO class is required because
            // it is resolved through the injector.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            } else{
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so outer tables are stored in the map that
            // the innermost call created.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Produces a readable UPDATE containing only the columns whose values differ between before
     * and after, with values taken from after, for use as lastQuery. For example, if only mes goes
     * from 3 to 4 on row 12, the result is the UPDATE ... SET mes = 4 WHERE idcomision_sucursales
     * = 12 form produced by DBUtils.
     */
    private String getShortUpdate(Comisiones_sucursales_mensuales before, Comisiones_sucursales_mensuales after) throws SQLException{
        ArrayList lista = new ArrayList();

        String temp = "UPDATE talones.comisiones_sucursales_mensuales SET ";

        if(before.getIdcomision_sucursales() != after.getIdcomision_sucursales()){
            temp += "idcomision_sucursales = ?, ";
            lista.add(after.getIdcomision_sucursales());
        }

        if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if(before.getMes() != after.getMes()){
            temp += "mes = ?, ";
            lista.add(after.getMes());
        }

        if(before.getAnio() != after.getAnio()){
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }

        if(before.getIdpersonal_sucursal_reporte() != after.getIdpersonal_sucursal_reporte()){
            temp += "idpersonal_sucursal_reporte = ?, ";
            lista.add(after.getIdpersonal_sucursal_reporte());
        }

        // Dates and times need two branches. The first catches a non-null old value that differs,
        // including a new null. The second catches a null old value with a non-null new one. Two
        // nulls count as unchanged.
        if(before.getFecha_solicitud() != null && !before.getFecha_solicitud().equals(after.getFecha_solicitud())){
            temp += "fecha_solicitud = ?, ";
            lista.add(after.getFecha_solicitud());
        } else if(before.getFecha_solicitud() != after.getFecha_solicitud() && (before.getFecha_solicitud() == null || after.getFecha_solicitud() == null)){
            temp += "fecha_solicitud = ?, ";
            lista.add(after.getFecha_solicitud());
        }

        if(before.getHora_solicitud() != null && !before.getHora_solicitud().equals(after.getHora_solicitud())){
            temp += "hora_solicitud = ?, ";
            lista.add(after.getHora_solicitud());
        } else if(before.getHora_solicitud() != after.getHora_solicitud() && (before.getHora_solicitud() == null || after.getHora_solicitud() == null)){
            temp += "hora_solicitud = ?, ";
            lista.add(after.getHora_solicitud());
        }

        if(before.getIdpersonal_aprueba_cancela() != after.getIdpersonal_aprueba_cancela()){
            temp += "idpersonal_aprueba_cancela = ?, ";
            lista.add(after.getIdpersonal_aprueba_cancela());
        }

        if(before.getFecha_aprobacion_cancela() != null && !before.getFecha_aprobacion_cancela().equals(after.getFecha_aprobacion_cancela())){
            temp += "fecha_aprobacion_cancela = ?, ";
            lista.add(after.getFecha_aprobacion_cancela());
        } else if(before.getFecha_aprobacion_cancela() != after.getFecha_aprobacion_cancela() && (before.getFecha_aprobacion_cancela() == null || after.getFecha_aprobacion_cancela() == null)){
            temp += "fecha_aprobacion_cancela = ?, ";
            lista.add(after.getFecha_aprobacion_cancela());
        }

        if(before.getHora_aprobacion_cancela() != null && !before.getHora_aprobacion_cancela().equals(after.getHora_aprobacion_cancela())){
            temp += "hora_aprobacion_cancela = ?, ";
            lista.add(after.getHora_aprobacion_cancela());
        } else if(before.getHora_aprobacion_cancela() != after.getHora_aprobacion_cancela() && (before.getHora_aprobacion_cancela() == null || after.getHora_aprobacion_cancela() == null)){
            temp += "hora_aprobacion_cancela = ?, ";
            lista.add(after.getHora_aprobacion_cancela());
        }

        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }

        if(before.getImporte() != after.getImporte()){
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }


        // Compared with the bare prefix to detect that at least one column was added. The final ",
        // " is cut by dropping two characters, and the key is appended last to match the WHERE
        // placeholder.
        if(!temp.equals("UPDATE talones.comisiones_sucursales_mensuales SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcomision_sucursales = ?";
            lista.add(after.getIdcomision_sucursales());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else{
            // No differing columns leaves nothing to report, so edit ends with an empty lastQuery.
            return "";
        }
    }
}
