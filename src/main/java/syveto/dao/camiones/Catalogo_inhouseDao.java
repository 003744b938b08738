/*
 * Reads and writes rows of the camiones.catalogo_inhouse table as Catalogo_inhouse objects through
 * plain JDBC. Each data method opens its own connection from the injected Persistencia for the
 * configured server, binds parameters in column order, runs one statement, and closes the result
 * set, statement and connection in its finally block. Most query methods clear lastQuery on entry
 * and then store a readable form of the SQL they ran, which the error log uses and callers can
 * read through getLastQuery. The join path is recursive: getMapFromRS reads this table's aliased
 * columns, then hands the same result set to the DAO of the next join. SQL errors are caught and
 * turned into -1 or null rather than thrown, except in the row mappers, which declare them.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Catalogo_inhouse;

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
 * Implements GenericDao for Catalogo_inhouse; getMapFromRS obtains the DAO of each further join
 * from InjectorContainer, so each DAO in a join chain is built by the injector.
 */
public class Catalogo_inhouseDao implements GenericDao<Catalogo_inhouse> {

    /**
     * Source of connections; connect(server) is called once per method call, and that connection
     * is closed in the same call.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to every connect call, injected under the name Server13.
     */
    protected String server;
    /**
     * Text of the last SQL statement with its parameters filled in, kept per instance and
     * overwritten by each call; after a failure it holds the statement that failed, or stays empty
     * if the failure came before the text was built.
     */
    protected String lastQuery="";
    
                 
    /**
     * Base query for getCount; criteria text from a CriteriaBuilder is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.catalogo_inhouse";
    /**
     * Selects every column so getEntityFromRS can read them by name; also the base for criteria
     * searches.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.catalogo_inhouse";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idinhouse = ? ";
    /**
     * There is no column list, so the values must follow the table's column order; the leading
     * null fills idinhouse, and the twelve placeholders match the twelve setters in create, in the
     * same order.
     */
    private static final String INSERT = "INSERT INTO camiones.catalogo_inhouse VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.catalogo_inhouse WHERE idinhouse = ? ";
    /**
     * Thirteen placeholders: the twelve data columns in the same order as INSERT, then idinhouse
     * last for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE camiones.catalogo_inhouse SET idoficina = ?, nombre = ?, idcliente = ?, idoficinacliente = ?, estatusih = ?, estatusrend = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idinhouse = ?";
    
    /**
     * Guice calls this constructor, supplying the Persistencia binding and the string bound under
     * the name Server13.
     */
    @Inject
    public Catalogo_inhouseDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server=server;
    }

    /**
     * Returns the SQL recorded by the latest call on this instance; after edit it is the shortened
     * update that lists only changed columns.
     */
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    /**
     * Inserts one row and returns its generated idinhouse. If the driver returns no generated key,
     * it returns the executeUpdate count instead (1 for one inserted row), and it returns -1 on
     * SQLException. The object's own idinhouse is not read.
     */
    @Override
    public long create(Catalogo_inhouse o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to yield the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter starts at 1 because JDBC parameters are 1-based; after the last setter
            // it is 13.
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getEstatusih());
            pp.setInt(i++, o.getEstatusrend());
            pp.setInt(i++, o.getIdpersonalalta());
            // java.util dates are converted to java.sql Date and Time through their millisecond
            // value; a null field binds a null value instead of throwing.
            pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, (o.getHoraalta() != null) ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // The readable SQL is built before execution, so the log in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

            // key first holds the affected row count and is replaced by the first generated key
            // when one is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Updates the row with obj's idinhouse and returns the affected row count. It returns -1 when
     * the row does not exist, when find failed, or on SQLException. The existing row is read first
     * so the recorded query can be cut down to the changed columns.
     */
    @Override
    public int edit(Catalogo_inhouse obj) {
        lastQuery="";
        // find overwrites lastQuery with its SELECT; it returns null both for a missing id and for
        // a failed query, and both cases end at the final return -1.
        Catalogo_inhouse original=find(obj);
        if(original!=null){
            Catalogo_inhouse o=obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getEstatusih());
                pp.setInt(i++, o.getEstatusrend());
                // All twelve columns are written, including the creation fields idpersonalalta,
                // fechaalta and horaalta, so obj must carry their current values or they are
                // overwritten.
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, (o.getHoraalta() != null) ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The id is bound last because its placeholder is in the WHERE clause.
                pp.setInt(i++, o.getIdinhouse());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this runs after every
                // successful update, replacing the full statement with the change-only form; when
                // nothing changed, that form is the empty string.
                if(key>=0)
                    lastQuery = getShortUpdate(original,o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                        .getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null.
        return -1;
    }

    @Override
    public int remove(Catalogo_inhouse o) {
        lastQuery="";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinhouse());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Catalogo_inhouse find(Catalogo_inhouse o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinhouse());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

            rs = ps.executeQuery();
            // idinhouse is the key, so only the first row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Runs the join query text produced by jb, optionally filtered by cb, and returns one ModelMap
     * per row holding one model per join alias. A null jb gives an empty list. Any exception,
     * including a failure inside a joined DAO's mapper, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
        if(jb==null) return new ArrayList<ModelMap>(); 
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Without criteria, the join text runs unchanged.
            if(cb==null)    ps = conn.prepareStatement(jb.toString());
            else{
                // With bound values, the criteria text is placed after WHERE; with none, it is
                // appended directly, so it must supply its own leading keyword or spacing.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());                
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb!=null && cb.getValuesList() != null) {
                // Values are bound in list order, matching the order of the placeholders in
                // getPreparedCriteria.
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " +cb.getPreparedCriteria(),cb.getValuesList());
            }else if(cb!=null){
                lastQuery=jb.toString()+ cb.getPreparedCriteria();
            }else {
                lastQuery=jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row because getMapFromRS consumes the joins
                // as it walks them; actual is null, so the first join is taken from the iterator.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Catalogo_inhouse> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Catalogo_inhouse o = null;
        List<Catalogo_inhouse> list = new ArrayList<Catalogo_inhouse>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)    ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());                
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb!=null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
            }else if(cb!=null){
                lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
            }else {
                lastQuery=FIND_BY_BASE;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogo_inhouse> findAll() {
        // Passes null criteria, which selects the whole table.
        return this.findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)    ps = conn.prepareStatement(query);
            else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());                
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb!=null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
            }
            else if(cb!=null) lastQuery=query+ cb.getPreparedCriteria();
            else lastQuery=query;
                           
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is read.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        // For example, a null cb gives the plain SELECT COUNT(*) over the table.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
                    .getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Catalogo_inhouse getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_inhouse o = null;
        if (rs != null) {
            o = new Catalogo_inhouse();
            o.setIdinhouse(rs.getInt("idinhouse"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNombre(rs.getString("nombre"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setEstatusih(rs.getInt("estatusih"));
            o.setEstatusrend(rs.getInt("estatusrend"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc=null;
        Catalogo_inhouse o = null;
        if(rs!=null && join!=null){
            String alias=null;
            if(actual!=null){
                alias=actual.getAlias();
            }else if(join.hasNext()){
                Join j=join.next();
                alias=j.getAlias();
            }

            o = new Catalogo_inhouse();
            // Columns are read by alias-qualified name; index is not used for reading and is only
            // advanced by one per column, thirteen in all, before being passed on.
            o.setIdinhouse(rs.getInt(alias+".idinhouse"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setIdcliente(rs.getInt(alias+".idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias+".idoficinacliente"));
            index++;
            o.setEstatusih(rs.getInt(alias+".estatusih"));
            index++;
            o.setEstatusrend(rs.getInt(alias+".estatusrend"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias+".idpersonalalta"));
            index++;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias+".horaalta"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;

            if(join.hasNext()){
                Join j=join.next();
                if(j.getDao()!=null){
                    // The raw GenericDao type lets the DAO of any entity continue the chain.
                    GenericDao dao=(GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc=dao.getMapFromRS(rs, index, join, j);
                }else throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }else{
                mc=new ModelMap(new HashMap<String,Object>());
            }

            // Because the model is added after the recursion returns, the map is created by the
            // last DAO in the chain and filled from the last join back to the first.
            mc.addModel(alias, o);

        }
        return mc;
    }
    
    /**
     * Builds, for the recorded query, an UPDATE that lists only the columns whose values differ
     * between before and after, using the values from after, and renders it through
     * getQueryFromprepareStatement. Returns the empty string when nothing differs. For example, if
     * only nombre changed, the text is UPDATE camiones.catalogo_inhouse SET nombre = ? WHERE
     * idinhouse = ?, with the new name and the id as parameters.
     */
    private String getShortUpdate(Catalogo_inhouse before,Catalogo_inhouse after) throws SQLException{
        ArrayList<Object> lista=new ArrayList<Object>();
        String temp = "UPDATE camiones.catalogo_inhouse SET ";
        if(before.getIdinhouse()!=after.getIdinhouse()){
            temp+="idinhouse = ?, ";
            lista.add(after.getIdinhouse());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp+="nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getIdcliente()!=after.getIdcliente()){
            temp+="idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!before.getIdoficinacliente().equals(after.getIdoficinacliente())){
            temp+="idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if(before.getEstatusih()!=after.getEstatusih()){
            temp+="estatusih = ?, ";
            lista.add(after.getEstatusih());
        }
        if(before.getEstatusrend()!=after.getEstatusrend()){
            temp+="estatusrend = ?, ";
            lista.add(after.getEstatusrend());
        }
        if(before.getIdpersonalalta()!=after.getIdpersonalalta()){
            temp+="idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // Date and time fields use two branches. The first catches a non-null before value that
        // differs from after, including when after is null; the second catches a null before with
        // a non-null after. When both are null, nothing is added.
        if((before.getFechaalta()!=null && !before.getFechaalta().equals(after.getFechaalta()))){
            temp+="fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }else if(before.getFechaalta()!=after.getFechaalta() && (before.getFechaalta()==null || after.getFechaalta()==null)){
            temp+="fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if((before.getHoraalta()!=null && !before.getHoraalta().equals(after.getHoraalta()))){
            temp+="horaalta = ?, ";
            lista.add(after.getHoraalta());
        }else if(before.getHoraalta()!=after.getHoraalta() && (before.getHoraalta()==null || after.getHoraalta()==null)){
            temp+="horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if(before.getIdpersonalmod()!=after.getIdpersonalmod()){
            temp+="idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        if((before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod()))){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if((before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod()))){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
                    
        // Any change leaves text after SET. The last two characters are the trailing comma and
        // space; they are removed before the WHERE clause is added, and the id becomes the final
        // parameter.
        if(!temp.equals("UPDATE camiones.catalogo_inhouse SET ")){
            temp= temp.substring(0,(temp.length()-2));
            temp+=" WHERE idinhouse = ?";
            lista.add(after.getIdinhouse());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }        
       
}
