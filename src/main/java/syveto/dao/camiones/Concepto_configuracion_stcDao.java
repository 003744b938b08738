/*
 * Maps rows of the camiones.concepto_configuracion_stc table to and from
 * Concepto_configuracion_stc objects through plain JDBC prepared statements. Every public
 * operation opens its own connection from the injected Persistencia for the configured server
 * name, runs one statement (edit runs a lookup first), and closes result set, statement and
 * connection in a finally block. The SQL text of the most recent operation is kept in lastQuery,
 * with parameters filled in, so callers can read it back after a call; each operation starts by
 * clearing it. Single-table reads go through getEntityFromRS, while joined reads go through
 * getMapFromRS, which chains into other DAOs along a JoinBuilder's join list. Failures are logged
 * and turned into -1 or null rather than thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Concepto_configuracion_stc;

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
import java.util.logging.Level;

public class Concepto_configuracion_stcDao implements GenericDao<syveto.model.camiones.Concepto_configuracion_stc>{
    
    /**
     * Source of connections; the server string is the name passed to it on every connect call.
     */
    protected Persistencia persistencia;    
    protected String server;
    /**
     * Rewritten by each operation, so it only describes the call that ran last on this instance.
     */
    protected String lastQuery = "";    
    /**
     * When true, create uses INSERT IGNORE instead of a plain INSERT; the constructor starts it as
     * false and only setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.concepto_configuracion_stc";
    private final static String FIND_BY_BASE = "SELECT * FROM camiones.concepto_configuracion_stc";
    private final static String FIND_BY_ID = "SELECT * FROM camiones.concepto_configuracion_stc WHERE idConceptoConfiguracion = ? ";
    /**
     * Positional insert: the leading null lets the database assign idConceptoConfiguracion, and
     * the four markers must follow the table's column order nombre_concepto, descripcion,
     * fechamod, horamod.
     */
    private final static String INSERT = "INSERT INTO camiones.concepto_configuracion_stc VALUES (null,?,?,?,?)";
    private final static String INSERT_IGNORE = "INSERT IGNORE INTO camiones.concepto_configuracion_stc VALUES (null,?,?,?,?)";
    private final static String DELETE = "DELETE FROM camiones.concepto_configuracion_stc WHERE idConceptoConfiguracion = ? ";
    /**
     * The four SET values are bound first and the id goes fifth, which is the order edit binds
     * them in.
     */
    private final static String UPDATE = "UPDATE camiones.concepto_configuracion_stc SET nombre_concepto = ?, descripcion = ?, fechamod = ?, horamod = ? WHERE idConceptoConfiguracion = ?";
        
    @Inject
    public Concepto_configuracion_stcDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Concepto_configuracion_stc o){
        
        lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

        try{            
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }else{
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
                                   
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
            pp.setString(i++, o.getNombre_concepto());
            pp.setString(i++, o.getDescripcion());
            // The util dates are narrowed to java.sql.Date and Time from their millisecond value
            // so the column gets only the date or time part; a null field is bound as SQL NULL.
            pp.setDate(i++, (o.getFechamod() != null)? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null)? new java.sql.Time(o.getHoramod().getTime()) : null);                    
            // The logged text is built from the same SQL constant that was prepared, so lastQuery
            // matches what was executed.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            }  

            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if(rs.next()) {
                key = rs.getLong(1);
                
            }

            return key;

        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
    }

    @Override
    public int edit(Concepto_configuracion_stc obj){
        
        lastQuery = "";        
        Concepto_configuracion_stc original = find(obj);
        if(original != null){
            Concepto_configuracion_stc o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;            
            Connection conn = persistencia.connect(server);            
            try{

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i =1;

                pp.setString(i++, o.getNombre_concepto());
                pp.setString(i++, o.getDescripcion());
                pp.setDate(i++, (o.getFechamod() != null)? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null)? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdConceptoConfiguracion());                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

                // Row count of the update, or -1 below if the statement fails.
                int key = ps.executeUpdate();                        

                if(key >= 0 ){          //Si se realiza un update, optenemos solamente la query modificada
                    // Replaces the full UPDATE text with one listing only the columns that differ
                    // from the stored row, which is the empty string when nothing changed.
                    lastQuery = getShortUpdate(original, o);
                }

                return key;

            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    @Override
    public int remove(Concepto_configuracion_stc o){
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdConceptoConfiguracion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            
            int key = ps.executeUpdate();

            return key;

        }catch(SQLException ex){
           LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
           return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public Concepto_configuracion_stc find(Concepto_configuracion_stc o){
        
        lastQuery = "";
        PreparedStatement ps = null;
	ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
        
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdConceptoConfiguracion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

            rs = ps.executeQuery();

            if(!rs.next()){
                return null;
            }

            o = getEntityFromRS(rs);

            return o;

        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            // Closing order here is statement before result set, unlike create, edit and remove.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }
   
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){       
        if(jb == null){
            return new ArrayList<>();
        }
        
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
                // A WHERE keyword is added only when the criteria have bound values; with an empty
                // or null value list the criteria text is appended as is, so it must then carry
                // its own keyword or be a clause such as ORDER BY.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){                               
                    // Values are bound in list order starting at 1, so they must match the order
                    // of the markers in getPreparedCriteria().
                    for(Object value : cb.getValuesList() ){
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
            
            while(rs.next()){
                // Each row starts the join chain afresh with a new iterator and no current join,
                // so the first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }

            return list;

        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    @Override
    public List<Concepto_configuracion_stc> findBy(CriteriaBuilder cb){
        
        lastQuery = "";
        syveto.model.camiones.Concepto_configuracion_stc o = null;
        List<Concepto_configuracion_stc> list = new ArrayList<>();
        PreparedStatement ps = null;
	ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
                         
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){                               
                    for(Object value : cb.getValuesList() ){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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

        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    @Override
    public List<Concepto_configuracion_stc> findAll(){
        // Passing null makes findBy run FIND_BY_BASE with no clause.
        return findBy(null);
    }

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
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query +  cb.getPreparedCriteria());
                }
            }

            int i = 1;
           if(cb != null){
                if(cb.getValuesList() != null){                    
                    for(Object value : cb.getValuesList() ){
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

            if(rs.next()){
                rows = rs.getInt(1);
            }
            
            return rows;

        }catch(SQLException ex){
           LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts over this table using the COUNT(*) base; for example a cb whose criteria read
        // "nombre_concepto = ?" with one value runs "SELECT COUNT(*) FROM
        // camiones.concepto_configuracion_stc WHERE nombre_concepto = ?".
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
        
        try{

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if(!rs.next()){
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);

            return o;

        }catch(SQLException ex){
             LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    @Override
    public Concepto_configuracion_stc getEntityFromRS(ResultSet rs) throws SQLException{
        
        syveto.model.camiones.Concepto_configuracion_stc o = null;
        if(rs != null){

            o = new syveto.model.camiones.Concepto_configuracion_stc();
            o.setIdConceptoConfiguracion(rs.getInt("idConceptoConfiguracion"));
            o.setNombre_concepto(rs.getString("nombre_concepto"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;

        }else{
            return null;
        }

    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        syveto.model.camiones.Concepto_configuracion_stc o = null;

        if (rs != null && join != null) {

            //join a su alias correspondiente
            String alias = null;
            // A non-null actual means the previous DAO already consumed this join from the
            // iterator, so it must not be taken again.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new syveto.model.camiones.Concepto_configuracion_stc();
            o.setIdConceptoConfiguracion(rs.getInt(alias + ".idConceptoConfiguracion"));
            // index only counts the five columns read; the reads themselves use column labels, not
            // positions.
            index++;
            o.setNombre_concepto(rs.getString(alias + ".nombre_concepto"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                //Obtenemos el dao de manera dinamica
                if (j.getDao() != null) {
                    // The DAO class named by the join is resolved through the shared injector, so
                    // it gets its own Persistencia and server like this one.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // Added after the recursive call returns, so models are inserted from the last join
            // back to the first.
            mc.addModel(alias, o);
        } // rs join

        return mc;

    }

    /**
     * Builds an UPDATE naming only the columns whose value differs between before and after,
     * rendered with its values for logging. For example, when only descripcion changed it yields
     * the text of "UPDATE camiones.concepto_configuracion_stc SET descripcion = ? WHERE
     * idConceptoConfiguracion = ?" with the new description and the id filled in.
     */
    private String getShortUpdate(Concepto_configuracion_stc before, Concepto_configuracion_stc after) throws SQLException{        
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.concepto_configuracion_stc SET ";
        
        if(before.getIdConceptoConfiguracion() != after.getIdConceptoConfiguracion() ){ 
            temp += "idConceptoConfiguracion = ?, ";
            lista.add(after.getIdConceptoConfiguracion());
        }
        if(!before.getNombre_concepto().equals(after.getNombre_concepto()) ){ 
            temp += "nombre_concepto = ?, ";
            lista.add(after.getNombre_concepto());
        }
        if(!before.getDescripcion().equals(after.getDescripcion()) ){ 
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        // Dates are compared with equals when the stored value is non-null; the else branch
        // catches the remaining changes, where exactly one side is null, while two nulls share the
        // same reference and are skipped.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else{
            if(before.getFechamod() != after.getFechamod()){//En caso de saber que antes o despues son diferentes a null, y no son iguales
                if(before.getFechamod() == null || after.getFechamod() == null){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
                }
            }
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else{
            if(before.getHoramod() != after.getHoramod()){//En caso de saber que antes o despues son diferentes a null, y no son iguales
                if(before.getHoramod() == null || after.getHoramod() == null){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
                }
            }
        }

        // Anything beyond the bare prefix means at least one column was added, so the trailing ",
        // " is cut by dropping the last two characters before the WHERE clause is appended.
        if(!temp.equals("UPDATE camiones.concepto_configuracion_stc SET ")){
            temp = temp.substring(0, temp.length()- 2);
            temp += " WHERE idConceptoConfiguracion = ?";    
            // The id is added last so it fills the WHERE marker after all SET values.
            lista.add(after.getIdConceptoConfiguracion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }    
    
}
