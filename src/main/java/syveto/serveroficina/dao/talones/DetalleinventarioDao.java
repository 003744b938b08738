/*
 * A JDBC data-access object for the talones.detalleinventario table, with insert, update, delete,
 * lookup by id, criteria searches, join searches and counts. Each public method gets its own
 * connection from persistencia for the configured server, binds values positionally through
 * PreparedParams or setObject, and closes statement, result set and connection in finally. SQL
 * errors are logged together with the rendered query and come back as -1 or null rather than being
 * thrown. The one piece of shared mutable state is lastQuery, which each call overwrites, so
 * getLastQuery reports only the most recent call on this instance. edit calls find and then
 * getShortUpdate, and the join search walks a chain of DAOs through getMapFromRS.
 */
package syveto.serveroficina.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.talones.Detalleinventario;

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
 * Implements the generic DAO contract, so other DAOs can call getMapFromRS on it when they build a
 * join that ends or continues here.
 */
public class DetalleinventarioDao implements GenericDao<Detalleinventario>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call, with its values filled in, so it can be logged on failure
     * and read through getLastQuery. Most methods reset it to "" first, so a call that fails
     * before rendering leaves it empty.
     */
    protected String lastQuery="";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detalleinventario";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.detalleinventario";
    private static final String FIND_BY_ID = "SELECT * FROM talones.detalleinventario WHERE iddetalleinventario = ? ";
    /**
     * The statement names no columns, so the twelve placeholders are filled in the table's own
     * column order, the same order create binds them in.
     */
    private static final String INSERT = "INSERT INTO talones.detalleinventario VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.detalleinventario WHERE iddetalleinventario = ? ";
    /**
     * The eleven SET columns come first and the id goes in the WHERE clause, so edit binds the id
     * last, at index 12.
     */
    private static final String UPDATE = "UPDATE talones.detalleinventario SET idinventario = ?, cla_talon = ?, bultos = ?, empaque = ?, que_contiene = ?, bultosauditados = ?, bultoscapturados = ?, idpersonal = ?, fechamod = ?, horamod = ?, observaciones = ? WHERE iddetalleinventario = ?";

    /**
     * Guice builds this object and fills server from the binding named "ServerOficina", which
     * tells persistencia which database to connect to.
     */
    @Inject
    public DetalleinventarioDao(Persistencia persistencia,@Named("ServerOficina") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Detalleinventario o) {
        lastQuery="";
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DetalleinventarioDao.INSERT);
           
            PreparedParams pp = new PreparedParams(ps);
            // Each i++ moves to the next placeholder, so a new column must be bound at its exact
            // position in the table's column order.
            int i = 1;
            pp.setLong(i++, o.getIddetalleinventario()); //iddetalleinventario
            pp.setLong(i++, o.getIdinventario()); //idinventario
            pp.setString(i++, o.getCla_talon()); //cla_talon
            pp.setInt(i++, o.getBultos()); //bultos
            pp.setString(i++, o.getEmpaque()); //empaque
            pp.setString(i++, o.getQue_contiene()); //que_contiene
            pp.setInt(i++, o.getBultosauditados()); //bultosauditados
            pp.setInt(i++, o.getBultoscapturados()); //bultoscapturados
            pp.setInt(i++, o.getIdpersonal()); //idpersonal
            // Converts the model's date to java.sql.Date by its millisecond value. A null date
            // stays null, so the column is set to SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()): null); //fechamod
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()): null); //horamod
            pp.setString(i++, o.getObservaciones()); //observaciones
            
            // The text is rendered before execution, so the catch block can log the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(DetalleinventarioDao.INSERT,pp.getParamLIst());
            key=ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Detalleinventario obj) {
        lastQuery="";
        int key = -1;
        Detalleinventario original = this.find(obj);
        if(original != null){
            Detalleinventario o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(DetalleinventarioDao.UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;
                pp.setLong(i++, o.getIdinventario()); //idinventario
                pp.setString(i++, o.getCla_talon()); //cla_talon
                pp.setInt(i++, o.getBultos()); //bultos
                pp.setString(i++, o.getEmpaque()); //empaque
                pp.setString(i++, o.getQue_contiene()); //que_contiene
                pp.setInt(i++, o.getBultosauditados()); //bultosauditados
                pp.setInt(i++, o.getBultoscapturados()); //bultoscapturados
                pp.setInt(i++, o.getIdpersonal()); //idpersonal
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()): null); //fechamod
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()): null); //horamod
                pp.setString(i++, o.getObservaciones()); //observaciones
                // The id is bound last because it fills the WHERE placeholder that follows the
                // eleven SET columns.
                pp.setLong(i++, o.getIddetalleinventario()); //iddetalleinventario
                
                lastQuery = DBUtils.getQueryFromprepareStatement(DetalleinventarioDao.UPDATE,pp.getParamLIst());
                key=ps.executeUpdate();
                // executeUpdate returns a count of zero or more on success, so this branch always
                // runs after a successful update. It replaces the full statement with one that
                // lists only the changed columns, or with "" when nothing changed.
                if(key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return key;
    }

    @Override
    public int remove(Detalleinventario o) {
        lastQuery="";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DetalleinventarioDao.DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIddetalleinventario()); //iddetalleinventario
          
            lastQuery = DBUtils.getQueryFromprepareStatement(DetalleinventarioDao.DELETE,pp.getParamLIst());
            key=ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Detalleinventario find(Detalleinventario o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DetalleinventarioDao.FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setLong(i++, o.getIddetalleinventario()); //iddetalleinventario
          
            lastQuery = DBUtils.getQueryFromprepareStatement(DetalleinventarioDao.FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor must be moved onto the first row before getEntityFromRS reads it by
            // column name.
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<ModelMap>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // cb selects one of three SQL shapes. With no cb, the join SELECT runs as it is. With
            // no bound values, the criteria text is appended directly, so it must bring its own
            // leading keyword or spacing. With values, " WHERE " goes in front of it. For example,
            // criteria "idinventario = ?" with values [5] runs jb + " WHERE idinventario = ?" with
            // 5 bound at index 1.
            if(cb == null){
                 ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                 ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }else{
                 ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }       
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            } 
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts at column 1 with a fresh iterator over the join list, so every
                // row walks the join chain from its first element.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null){
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Detalleinventario> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Detalleinventario o = null;
        List<Detalleinventario> list = new ArrayList<Detalleinventario>();
        PreparedStatement ps = null;
        ResultSet rs = null;
       
        Connection conn = this.persistencia.connect(this.server);
        try {
            if(cb == null){
                 ps = conn.prepareStatement(DetalleinventarioDao.FIND_BY_BASE);
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                 ps = conn.prepareStatement(DetalleinventarioDao.FIND_BY_BASE+cb.getPreparedCriteria());
            }else{
                 ps = conn.prepareStatement(DetalleinventarioDao.FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }       
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(DetalleinventarioDao.FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = DetalleinventarioDao.FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = DetalleinventarioDao.FIND_BY_BASE;
            } 
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Detalleinventario> findAll() {
        // A null criteria produces the unfiltered SELECT, so this reads every row of the table
        // into memory.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if(cb == null){
                 ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                 ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }else{
                 ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }       
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            } 
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows in this table that match cb. With a null cb it counts the whole table.
        return getCount(cb, DetalleinventarioDao.GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");        
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Detalleinventario getEntityFromRS(ResultSet rs) throws SQLException {
        Detalleinventario o = null;
        if (rs != null) {
            o = new Detalleinventario();
            o.setIddetalleinventario(rs.getLong("iddetalleinventario"));
            o.setIdinventario(rs.getLong("idinventario"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setBultos(rs.getInt("bultos"));
            o.setEmpaque(rs.getString("empaque"));
            o.setQue_contiene(rs.getString("que_contiene"));
            o.setBultosauditados(rs.getInt("bultosauditados"));
            o.setBultoscapturados(rs.getInt("bultoscapturados"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservaciones(rs.getString("observaciones"));
            
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detalleinventario o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When actual is null and the iterator is empty, alias stays null and the model is
            // stored under a null key.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detalleinventario();
            o.setIddetalleinventario(rs.getLong(index++)); //iddetalleinventario
            o.setIdinventario(rs.getLong(index++)); //idinventario
            o.setCla_talon(rs.getString(index++)); //cla_talon
            o.setBultos(rs.getInt(index++)); //bultos
            o.setEmpaque(rs.getString(index++)); //empaque
            o.setQue_contiene(rs.getString(index++)); //que_contiene
            o.setBultosauditados(rs.getInt(index++)); //bultosauditados
            o.setBultoscapturados(rs.getInt(index++)); //bultoscapturados
            o.setIdpersonal(rs.getInt(index++)); //idpersonal
            o.setFechamod(rs.getDate(index++)); //fechamod
            o.setHoramod(rs.getTime(index++)); //horamod
            o.setObservaciones(rs.getString(index++)); //observaciones
            
           if(join.hasNext()){
                    Join j = join.next();
                    // Each join after the first needs a DAO class so the injector can build the
                    // DAO that maps its columns.
                    if(j.getDao() == null){
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join,j);
                }else{
                    mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        } else {
            return null;
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after. It is used only as the logged text in lastQuery and is never executed. Primitive
     * fields are compared with !=, and strings with equals called on before's value.
     */
    private String getShortUpdate(Detalleinventario before, Detalleinventario after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.detalleinventario SET ";
        // before was loaded by after's id, so this comparison normally finds the two ids equal.
        if(before.getIddetalleinventario() != after.getIddetalleinventario()){
            temp += "iddetalleinventario = ?, ";
            lista.add(after.getIddetalleinventario());
        }
        if(before.getIdinventario() != after.getIdinventario()){
            temp += "idinventario = ?, ";
            lista.add(after.getIdinventario());
        }
        if(!before.getCla_talon().equals(after.getCla_talon())){
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(before.getBultos() != after.getBultos()){
            temp += "bultos = ?, ";
            lista.add(after.getBultos());
        }
        if(!before.getEmpaque().equals(after.getEmpaque())){
            temp += "empaque = ?, ";
            lista.add(after.getEmpaque());
        }
        if(!before.getQue_contiene().equals(after.getQue_contiene())){
            temp += "que_contiene = ?, ";
            lista.add(after.getQue_contiene());
        }
        if(before.getBultosauditados() != after.getBultosauditados()){
            temp += "bultosauditados = ?, ";
            lista.add(after.getBultosauditados());
        }
        if(before.getBultoscapturados() != after.getBultoscapturados()){
            temp += "bultoscapturados = ?, ";
            lista.add(after.getBultoscapturados());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // True when both dates are non-null and unequal, or when exactly one is null. For example,
        // if before is null and after is set, the first clause is false, but before != after is
        // true and before is null, so fechamod is listed.
        if((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) || before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) || before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(!before.getObservaciones().equals(after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        
        // With no changes the prefix is unchanged and "" is returned. Otherwise the trailing ", "
        // (two characters) is removed and the id is added last, so it fills the WHERE placeholder
        // in order.
        if(!temp.equals("UPDATE talones.detalleinventario SET ")){
            temp = temp.substring(0, temp.length()-2);
            
            temp+=" WHERE iddetalleinventario = ?";
            lista.add(after.getIddetalleinventario());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
