/*
 * Maps rows of the cfdinomina.claveunidadpeso_sat table to Claveunidadpeso_sat objects and back
 * over JDBC prepared statements, using a connection that Persistencia opens for the injected
 * server name. Each public operation opens its own connection, binds parameters through
 * PreparedParams, records a readable form of the SQL in lastQuery and closes result set, statement
 * and connection in its finally block. Failures are logged together with lastQuery and reported as
 * -1 or null instead of being thrown. Plain selects build objects with getEntityFromRS, while
 * joined selects go through getMapFromRS, where each DAO in a join chain adds its object to one
 * shared ModelMap. The IGNORE flag picks the insert statement, and edit reads the stored row first
 * so that lastQuery can show only the changed columns.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Claveunidadpeso_sat;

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

public class Claveunidadpeso_satDao implements GenericDao<Claveunidadpeso_sat>{
 
    /**
     * Source of connections: connect(server) is called once per operation, and no connection is
     * kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;
    /**
     * Statement text of the latest operation with its values filled in, used in error logs. Most
     * operations reset it to empty first; after a successful edit it holds the changed-columns
     * UPDATE instead of the full one.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT; the constructor starts it as false.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.claveunidadpeso_sat";
    /**
     * Base select for findBy(cb) and findAll; criteria text is appended to it, with " WHERE " in
     * between only when the criteria carry values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.claveunidadpeso_sat";
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.claveunidadpeso_sat WHERE idclaveunidadpeso = ? ";
    /**
     * The first column is given null, so its value comes from the database and is read back
     * through the generated keys in create; the ten placeholders must match, in order, the ten
     * setter calls in create.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.claveunidadpeso_sat VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO cfdinomina.claveunidadpeso_sat VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.claveunidadpeso_sat WHERE idclaveunidadpeso = ? ";
    /**
     * Eleven placeholders: the ten columns, bound in the same order as in create, then the id for
     * the WHERE clause.
     */
    private static final String UPDATE = "UPDATE cfdinomina.claveunidadpeso_sat SET claveunidadpeso = ?, nombre = ?, descripcion = ?, inicio_vigencia = ?, fin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idclaveunidadpeso = ?";

    @Inject
    public Claveunidadpeso_satDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Claveunidadpeso_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            
            // RETURN_GENERATED_KEYS is needed on both statements, or getGeneratedKeys below would
            // have nothing to read.
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }
            else{
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
                
            // JDBC parameter indexes start at 1; the ten setters leave i at 11.
            int i = 1;

            pp.setString(i++, o.getClaveunidadpeso());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            // Each java.util.Date getter is converted to java.sql.Date through getTime(), and a
            // null value stays null.
            pp.setDate(i++, (o.getInicio_vigencia() != null ? new java.sql.Date(o.getInicio_vigencia().getTime()) : null));
            pp.setDate(i++, (o.getFin_vigencia() != null ? new java.sql.Date(o.getFin_vigencia().getTime()) : null));
            pp.setString(i++, o.getVersion_reg());
            pp.setString(i++, o.getRevision());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            // horamod is bound as java.sql.Time, so its time of day is kept, unlike the three date
            // columns.
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));

            // lastQuery is built after all values are bound, so it shows the filled-in statement
            // that is logged if execution fails.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
            }
            else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            }
            // key first holds the affected-row count and is replaced by the first generated key
            // when one is returned.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()){
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Claveunidadpeso_sat obj) {
        lastQuery = "";
        Claveunidadpeso_sat original = find(obj);
        if(original == null){
            return -1;
        }
        // o is the same object as obj; the loaded original is kept only for the getShortUpdate
        // comparison.
        Claveunidadpeso_sat o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            
            pp.setString(i++, o.getClaveunidadpeso());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getDescripcion());
            pp.setDate(i++, (o.getInicio_vigencia() != null ? new java.sql.Date(o.getInicio_vigencia().getTime()) : null));
            pp.setDate(i++, (o.getFin_vigencia() != null ? new java.sql.Date(o.getFin_vigencia().getTime()) : null));
            pp.setString(i++, o.getVersion_reg());
            pp.setString(i++, o.getRevision());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));

            // PK IS ALWAYS THE ID
            pp.setInt(i++, o.getIdclaveunidadpeso());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
            int key = ps.executeUpdate();
            // On success the full UPDATE in lastQuery is replaced by getShortUpdate's text, which
            // lists only the columns that differ from original and is empty when none do.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int remove(Claveunidadpeso_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
                
            int i = 1;
            pp.setInt(i++, o.getIdclaveunidadpeso()); 
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Claveunidadpeso_sat find(Claveunidadpeso_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
                
            int i = 1;
            pp.setInt(i++, o.getIdclaveunidadpeso()); 
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry values; otherwise the
                // criteria text is appended unchanged.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so the nth value fills the nth placeholder
                    // of getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator for each row makes every row walk the join chain from its first
                // Join; passing actual as null makes getMapFromRS take its alias from that first
                // Join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Claveunidadpeso_sat> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Claveunidadpeso_sat o = null;
        List<Claveunidadpeso_sat> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (null == cb) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Claveunidadpeso_sat> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE unchanged.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (null == cb) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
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

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Claveunidadpeso_sat getEntityFromRS(ResultSet rs) throws SQLException {
        Claveunidadpeso_sat o = null;

        if (null != rs) {
            o = new Claveunidadpeso_sat();

            o.setIdclaveunidadpeso(rs.getInt("idclaveunidadpeso")); 
            o.setClaveunidadpeso(rs.getString("claveunidadpeso")); 
            o.setNombre(rs.getString("nombre")); 
            o.setDescripcion(rs.getString("descripcion")); 
            o.setInicio_vigencia(rs.getDate("inicio_vigencia")); 
            o.setFin_vigencia(rs.getDate("fin_vigencia")); 
            o.setVersion_reg(rs.getString("version_reg")); 
            o.setRevision(rs.getString("revision")); 
            o.setIdpersonal(rs.getInt("idpersonal")); 
            o.setFechamod(rs.getDate("fechamod")); 
            o.setHoramod(rs.getTime("horamod")); 

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Claveunidadpeso_sat o = null;

        // A null result is skipped by findBy, so that row yields no entry.
        if (null == rs || join == null) {
            return mc;
        }
        
        String alias = null;
        // A DAO reached through the chain gets its Join as actual; only the first DAO takes its
        // Join from the iterator itself.
        if(actual != null){
            alias = actual.getAlias();
        }
        else if(join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
        }
        
        o = new Claveunidadpeso_sat();
        o.setIdclaveunidadpeso(rs.getInt(alias + ".idclaveunidadpeso")); 
        index++;
        o.setClaveunidadpeso(rs.getString(alias + ".claveunidadpeso")); 
        index++;
        o.setNombre(rs.getString(alias + ".nombre")); 
        index++;
        o.setDescripcion(rs.getString(alias + ".descripcion")); 
        index++;
        o.setInicio_vigencia(rs.getDate(alias + ".inicio_vigencia")); 
        index++;
        o.setFin_vigencia(rs.getDate(alias + ".fin_vigencia")); 
        index++;
        o.setVersion_reg(rs.getString(alias + ".version_reg")); 
        index++;
        o.setRevision(rs.getString(alias + ".revision")); 
        index++;
        o.setIdpersonal(rs.getInt(alias + ".idpersonal")); 
        index++;
        o.setFechamod(rs.getDate(alias + ".fechamod")); 
        index++;
        o.setHoramod(rs.getTime(alias + ".horamod")); 
        index++;
         
        // The next Join, if any, names the DAO class for the following alias; that DAO is obtained
        // from the injector and fills its own part of the map.
        if (join.hasNext()) {
            Join j = join.next();
            if(j.getDao() == null){
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        }
        else{
            // The last DAO in the chain creates the map, and each caller adds its object to it on
            // the way back.
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);
        return mc;
    }
    
    /**
     * Builds an UPDATE that lists only the fields where after differs from before, binding after's
     * values, for the lastQuery text. If only nombre changed, it gives "UPDATE ... SET nombre = ?
     * WHERE idclaveunidadpeso = ?" filled with the new name and the id; if nothing changed, it
     * returns "".
     */
    private String getShortUpdate(Claveunidadpeso_sat before, Claveunidadpeso_sat after) throws SQLException{
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.claveunidadpeso_sat SET ";
        
        if(before.getIdclaveunidadpeso()!= after.getIdclaveunidadpeso()){
            temp += "idclaveunidadpeso = ?, ";
            lista.add(after.getIdclaveunidadpeso());
        }
        if(!before.getClaveunidadpeso().equals(after.getClaveunidadpeso())){
            temp += "claveunidadpeso = ?, ";
            lista.add(after.getClaveunidadpeso());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(!before.getDescripcion().equals(after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if(before.getInicio_vigencia()!= null && !before.getInicio_vigencia().equals(after.getInicio_vigencia())){
            temp += "inicio_vigencia = ?, ";
            lista.add(after.getInicio_vigencia());
        }
        else{
            // Reached when before's value is null or equals after's value; this test is then true
            // only when exactly one side is null, so null to a date, or a date to null, still
            // counts as a change.
            if(before.getInicio_vigencia() != after.getInicio_vigencia() && (before.getInicio_vigencia() == null || after.getInicio_vigencia() == null)){
                temp += "inicio_vigencia = ?, ";
                lista.add(after.getInicio_vigencia());
            }
        }
        if(before.getFin_vigencia()!= null && !before.getFin_vigencia().equals(after.getFin_vigencia())){
            temp += "fin_vigencia = ?, ";
            lista.add(after.getFin_vigencia());
        }
        else{
            if(before.getFin_vigencia() != after.getFin_vigencia() && (before.getFin_vigencia() == null || after.getFin_vigencia() == null)){
                temp += "fin_vigencia = ?, ";
                lista.add(after.getFin_vigencia());
            }
        }
        if(!before.getVersion_reg().equals(after.getVersion_reg())){
            temp += "version_reg = ?, ";
            lista.add(after.getVersion_reg());
        }
        if(!before.getRevision().equals(after.getRevision())){
            temp += "revision = ?, ";
            lista.add(after.getRevision());
        }
        if(before.getIdpersonal()!= after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else{
            if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else{
            if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        
        // Comparing with the bare prefix detects that no field differed.
        if(!temp.equals("UPDATE cfdinomina.claveunidadpeso_sat SET ")){

            // Removes the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idclaveunidadpeso = ?";
            // The id is added last to match the placeholder in the WHERE clause just appended.
            lista.add(after.getIdclaveunidadpeso());

            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }

    /**
     * Read by create at both of its IGNORE checks.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Must be set before create is called to affect that insert; the value stays set for later
     * inserts on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
