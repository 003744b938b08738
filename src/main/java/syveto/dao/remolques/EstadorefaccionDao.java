/*
 * Reads and writes rows of the remolques.estadorefaccion table over JDBC on behalf of the generic
 * DAO contract. Every data method asks persistencia for a fresh connection to the injected server
 * name, binds values in placeholder order, records the rendered SQL in lastQuery and closes result
 * set, statement and connection in finally. SQL errors are logged with that SQL and turned into -1
 * or null instead of being thrown. lastQuery is per-instance state read through getLastQuery after
 * a call, and edit depends on find to load the stored row before updating it. The join variant of
 * findBy hands each row down a chain of DAOs so that every joined table contributes its model
 * under its alias.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Estadorefaccion;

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

public class EstadorefaccionDao implements GenericDao<Estadorefaccion>{   
    /**
     * Source of connections; each call passes server to connect and closes the connection itself.
     */
    protected Persistencia persistencia;

    /**
     * Named "Server13" at injection and used unchanged as the connect key by every query method.
     */
    protected String server;
    /**
     * Reset to "" at the start of each data method and then set to the SQL rendered with its
     * values, so it describes only the latest call on this instance; getCurrentDate leaves it
     * alone.
     */
    protected String lastQuery="";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.estadorefaccion";
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.estadorefaccion";
    private static final String FIND_BY_ID = "SELECT * FROM remolques.estadorefaccion WHERE idestado = ? ";
    /**
     * The leading null leaves idestado to the database; the five placeholders must be bound as
     * nombre, estaus, idpersonal, fecha, hora, which is the order create uses.
     */
    private static final String INSERT = "INSERT INTO remolques.estadorefaccion VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remolques.estadorefaccion WHERE idestado = ? ";
    /**
     * Six placeholders: the five column values first, then idestado for the WHERE, matching the
     * binding order in edit.
     */
    private static final String UPDATE = "UPDATE remolques.estadorefaccion SET nombre = ?, estaus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idestado = ?";
    
    /**
     * Built by Guice, which supplies the persistence object and the server name.
     */
    @Inject
    public EstadorefaccionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server=server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Estadorefaccion o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return the new key.
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++,o.getNombre());
            pp.setInt(i++,o.getEstaus());
            pp.setInt(i++,o.getIdpersonal());
            // java.util.Date values are converted through their millisecond time; a null date or
            // time is bound as null.
            pp.setDate(i++,(o.getFecha()!=null?new java.sql.Date((o.getFecha()).getTime()):null));
            pp.setTime(i++,(o.getHora()!=null?new java.sql.Time((o.getHora()).getTime()):null));
            // Rendered before execution so that a failure logs the statement together with its
            // values.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }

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
    public int edit(Estadorefaccion obj) {
        lastQuery="";
        // The original is kept so that the logged text can show only the columns that actually
        // changed.
        Estadorefaccion original = find(obj);
        if(original!=null){
        Estadorefaccion o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++,o.getNombre());
            pp.setInt(i++,o.getEstaus());
            pp.setInt(i++,o.getIdpersonal());
            pp.setDate(i++,(o.getFecha()!=null?new java.sql.Date((o.getFecha()).getTime()):null));
            pp.setTime(i++,(o.getHora()!=null?new java.sql.Time((o.getHora()).getTime()):null));
            pp.setInt(i++,o.getIdestado());
            lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            // A row count from executeUpdate is never negative, so after any successful update
            // lastQuery becomes the short form, which is "" when no field differed.
            if(key >= 0){
                lastQuery = getShortUpdate(original, o);
            }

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
        // Reached only when find returned null.
        return -1;
    }

    @Override
    public int remove(Estadorefaccion o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++,o.getIdestado());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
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
    public Estadorefaccion find(Estadorefaccion o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++,o.getIdestado());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();

            if(!rs.next()){
                return null;
            }

            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With criteria values present " WHERE " is inserted before the criteria; with no
            // values the criteria text is appended directly, e.g. an ordering clause.
            if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            }else
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                     ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            if(cb!=null){
                if(cb.getValuesList() != null){
                    // Values are bound from position 1 in list order, so they must follow the ?
                    // markers of getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                 lastQuery=jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // A new iterator per row makes the first join supply the alias for this table on
                // every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estadorefaccion> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Estadorefaccion o = null;
        List<Estadorefaccion> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                     ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;
            if(cb!=null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                 lastQuery=FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estadorefaccion> findAll() {
        // Null criteria selects every row with no WHERE.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
                ps = conn.prepareStatement(query);
            }else
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                     ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;
            if(cb!=null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery=query + cb.getPreparedCriteria();
                }
            }else{
                 lastQuery=query;
            }
            rs = ps.executeQuery();

            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);            
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over this table with GET_COUNT as the base.
        return getCount(cb, GET_COUNT);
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
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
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
    public Estadorefaccion getEntityFromRS(ResultSet rs) throws SQLException {
        Estadorefaccion o = null;
        if(rs!=null){
            o = new Estadorefaccion();                        
            o.setIdestado(rs.getInt("idestado"));
            o.setNombre(rs.getString("nombre"));
            o.setEstaus(rs.getInt("estaus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estadorefaccion o = null;	
        if(rs!=null && join != null){
            String alias=null;
            if(actual!=null){
                alias=actual.getAlias();
            }else if(join.hasNext()) {
                Join j = join.next();
                alias=j.getAlias();
            }
                o = new Estadorefaccion();            
                o.setIdestado(rs.getInt(alias+".idestado"));
                // Index advances once per column read, six in total, and is passed down the chain.
                index++;
                o.setNombre(rs.getString(alias+".nombre"));
                index++;
                o.setEstaus(rs.getInt(alias+".estaus"));
                index++;
                o.setIdpersonal(rs.getInt(alias+".idpersonal"));
                index++;
                o.setFecha(rs.getDate(alias+".fecha"));
                index++;
                o.setHora(rs.getTime(alias+".hora"));
                index++;
                if(join.hasNext()){ 	
                    Join j = join.next();
                    if(j.getDao()==null){
                        // Every join after the first must name a DAO class, since that class maps
                        // the join's columns.
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join,j);
                }else{
                    // The last DAO in the chain creates the map that all earlier DAOs add their
                    // models to.
                    mc = new ModelMap(new HashMap());             
                }

	    mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds text for lastQuery only; it is never executed. Only columns whose values differ are
     * listed, and "" is returned when none do.
     */
    private String getShortUpdate(Estadorefaccion before, Estadorefaccion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remolques.estadorefaccion SET ";
        if(before.getIdestado() != after.getIdestado()){
            temp += "idestado = ?, ";
            lista.add(after.getIdestado());
        }
        // Null-aware comparison: null to null is unchanged, null to a value or a value to a
        // different value is a change.
        if(before.getNombre() == null ? after.getNombre() != null : !before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstaus() != after.getEstaus()){
            temp += "estaus = ?, ";
            lista.add(after.getEstaus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Listed when exactly one side is null or both are set and not equal; two nulls fail the
        // second test and two equal dates fail the first, so neither is logged.
        if((before.getFecha()==null || !before.getFecha().equals(after.getFecha())) && (before.getFecha()!=after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if((before.getHora()==null || !before.getHora().equals(after.getHora())) && (before.getHora()!=after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Removes the trailing ", " left by the last column; if no column was added the text still
        // equals the prefix and "" is returned.
        if(!temp.equals("UPDATE remolques.estadorefaccion SET ")){
            temp = temp.substring(0, temp.length()-2);
        }else{
            return "";
        }
	// The WHERE value, added last, is the new idestado, e.g. a nombre-only change renders as SET
	// nombre = 'B' WHERE idestado = 7.
	temp += " WHERE idestado = ?";
        lista.add(after.getIdestado());
        
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
