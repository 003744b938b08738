/*
 * Reads and writes rows of the rutaslogisticas.unidades_eliminadas table as Unidades_eliminadas
 * objects through JDBC: insert, update, delete, lookup by key, criteria searches, counts and
 * multi-table join reads. Each database call opens its own connection from the injected
 * Persistencia for the configured server and closes result set, statement and connection in a
 * finally block. The insert, update, delete, lookup, search and count methods record the rendered
 * SQL in lastQuery before running it. Caught exceptions are logged with that text and returned as
 * -1 or null instead of being thrown. A row is identified by five columns (idunidad, idtipounidad,
 * idmotivo, fechamod, horamod); edit first loads the stored row through find, and join reads hand
 * off to the getMapFromRS of other DAOs resolved through InjectorContainer.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Unidades_eliminadas;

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
import java.util.logging.Level;

public class Unidades_eliminadasDao implements GenericDao<Unidades_eliminadas>{

    
    
    /**
     * Supplies a new connection for every call. No connection is kept between calls, so nothing
     * here spans a transaction across methods.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server23". It is passed to connect on every call, so every
     * statement of this DAO goes to that one server.
     */
    protected String server;
    /**
     * Holds the SQL of the most recent call with its parameters filled in, and is reset to "" when
     * each data method starts. It is a plain field shared by all callers of one instance, so it
     * only reflects whichever call wrote it last.
     */
    protected String lastQuery = "";

    /**
     * Base text for getCount(cb); criteria are appended to it the same way findBy appends them.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.unidades_eliminadas";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.unidades_eliminadas";
    /**
     * Placeholders follow the key order idunidad, idtipounidad, idmotivo, fechamod, horamod, the
     * same order DELETE uses and UPDATE uses for its last five.
     */
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.unidades_eliminadas WHERE idunidad = ? AND idtipounidad = ? AND idmotivo = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Has no column list, so the nine values bind by table column position. The binding order in
     * create must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.unidades_eliminadas VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.unidades_eliminadas WHERE idunidad = ? AND idtipounidad = ? AND idmotivo = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Sets only the four non-key columns, so edit can never change a row's key. Placeholders 1-4
     * are the new values and 5-9 are the key.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.unidades_eliminadas SET observaciones = ?, idoperador = ?, idrutalogistica = ?, idpersonal = ? WHERE idunidad = ? AND idtipounidad = ? AND idmotivo = ? AND fechamod = ? AND horamod = ?";
    
    
    @Inject
    public Unidades_eliminadasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;        
    }    
    
    
    /**
     * Callers read this after a data call to see its SQL. After edit it holds the diff-only
     * UPDATE, or "" when no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }       
    
    
    
    @Override
    public long create(Unidades_eliminadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {                       
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdmotivo());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdrutalogistica());
            pp.setInt(i++, o.getIdpersonal());
            // A null date or time is bound as SQL null. Otherwise the java.util value is rebuilt
            // as java.sql.Date or Time from its epoch milliseconds.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()): null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()): null);
            
            // Set before executing so that the catch block logs the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1 ;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }     
    }

    
    
    @Override
    public int edit(Unidades_eliminadas obj) {
        lastQuery = "";
        // find resets and overwrites lastQuery and uses its own connection, so the existence check
        // and the update run on two separate connections.
        Unidades_eliminadas original = find(obj);
        if(original != null){
            Unidades_eliminadas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {                
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getIdrutalogistica());
                pp.setInt(i++, o.getIdpersonal());
                // The key values fill placeholders 5-9 in the WHERE clause, after the four SET
                // values.
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdmotivo());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()): null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()): null);
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());                
                int key = ps.executeUpdate();  
                // An update count is never negative, so every successful update replaces the full
                // statement with getShortUpdate's diff. For example, if only observaciones
                // changed, lastQuery becomes "UPDATE ... SET observaciones = ? WHERE ..." with the
                // values filled in.
                if(key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            }catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1 ;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            } 
        }        
        return -1;        
    }

    
    
    @Override
    public int remove(Unidades_eliminadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {           
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdmotivo());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()): null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()): null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());            
            int key = ps.executeUpdate(); 
            return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1 ;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        } 
    }    
    
    
    
    @Override
    public Unidades_eliminadas find(Unidades_eliminadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {           
            ps = conn.prepareStatement(FIND_BY_ID);            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdmotivo());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()): null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()): null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());            
            rs = ps.executeQuery();

            // Only the first row is read; the five-column key is meant to match at most one row.
            if (rs.next() == false) {
                return null;
            } else {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            // There are three cases. With no criteria, the join SQL runs as is. With criteria
            // values, " WHERE " is inserted before the criteria. With no values, the criteria text
            // is appended directly, so it must carry its own separator.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind positionally with setObject in list order, one for each ? in
                    // getPreparedCriteria.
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

            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so mapping always starts at
                // the first join with index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),  null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }    
    }    
    
    
    
    @Override
    public List<Unidades_eliminadas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Unidades_eliminadas o = null;
        List<Unidades_eliminadas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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

            while (rs.next()) {
                o = getEntityFromRS(rs);
                // getEntityFromRS returns null only for a null ResultSet, so every fetched row is
                // added.
                if (o != null) {
                    list.add(o);
                }
            }
            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }    
    }    
    
    
    
    @Override
    public List<Unidades_eliminadas> findAll() {
        // The null criteria select the plain FIND_BY_BASE query.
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
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of unidades_eliminadas matching cb; a null cb counts every row.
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

            if (rs.next() == false) {
                return null;
            } else {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    } 
    
    
    
    @Override
    public Unidades_eliminadas getEntityFromRS(ResultSet rs) throws SQLException {
        Unidades_eliminadas o = null;
        if (rs != null) {
            o = new Unidades_eliminadas();    
            o.setIdunidad(rs.getInt("idunidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setIdmotivo(rs.getInt("idmotivo"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setIdrutalogistica(rs.getInt("idrutalogistica"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }        
    }    
    
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Unidades_eliminadas o = null;
        if (rs != null && join != null) {            
            String alias = null;
            // actual is non-null when another DAO in the chain called this one. Otherwise this DAO
            // consumes the first Join to get its alias. If neither gives an alias, alias stays
            // null and the labels start with "null.".
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }            
            
            o = new Unidades_eliminadas();
            o.setIdunidad(rs.getInt(alias + ".idunidad"));index++;
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));index++;
			o.setIdmotivo(rs.getInt(alias + ".idmotivo"));index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));index++;
			o.setIdoperador(rs.getInt(alias + ".idoperador"));index++;
			o.setIdrutalogistica(rs.getInt(alias + ".idrutalogistica"));index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));index++;
    
    	
            // When joins remain, the next Join's DAO is resolved and called recursively, and its
            // map is returned. The last DAO in the chain creates the empty map, so models are
            // added from the last join back to the first.
            if(join.hasNext()){
                Join j = join.next();
                // A join with no DAO class aborts the read. The findBy join variant catches this
                // exception and returns null.
                if(j.getDao() == null){
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");  
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
            // Each model is stored under its join alias, which is how callers find it in the map.
            mc.addModel(alias, (Object)o);
        }
        return mc;                 
    }
    
    
    
    /**
     * Compares before and after column by column: ints with !=, observaciones with Objects.equals,
     * dates and times with equals plus null checks. Only changed columns go into SET. The rendered
     * statement is used only as log text and is never executed.
     */
    private String getShortUpdate(Unidades_eliminadas before, Unidades_eliminadas after) throws SQLException{
			ArrayList<Object> lista = new ArrayList<>();
			String temp = "UPDATE rutaslogisticas.unidades_eliminadas SET ";
			if(before.getIdunidad() != after.getIdunidad()){
				temp += "idunidad = ?, ";
				lista.add(after.getIdunidad());
			}
			if(before.getIdtipounidad() != after.getIdtipounidad()){
				temp += "idtipounidad = ?, ";
				lista.add(after.getIdtipounidad());
			}
			if(before.getIdmotivo() != after.getIdmotivo()){
				temp += "idmotivo = ?, ";
				lista.add(after.getIdmotivo());
			}
			if(!java.util.Objects.equals(before.getObservaciones(), after.getObservaciones())){
				temp += "observaciones = ?, ";
				lista.add(after.getObservaciones());
			}
			if(before.getIdoperador() != after.getIdoperador()){
				temp += "idoperador = ?, ";
				lista.add(after.getIdoperador());
			}
			if(before.getIdrutalogistica() != after.getIdrutalogistica()){
				temp += "idrutalogistica = ?, ";
				lista.add(after.getIdrutalogistica());
			}
			if(before.getIdpersonal() != after.getIdpersonal()){
				temp += "idpersonal = ?, ";
				lista.add(after.getIdpersonal());
			}
			// The first branch handles a non-null before that differs, including an after of null.
			// The second handles a null before with a non-null after. When both are null, nothing
			// is added.
			if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){					
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null ) ){
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
			if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null ) ){
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
                        // When no column changed, it returns "". Otherwise substring strips the
                        // trailing ", ". For example, if idoperador goes from 3 to 5, the SQL
                        // becomes "... SET idoperador = ? WHERE ..." with the values [5, then the
                        // five key values].
                        if(!temp.equals("UPDATE rutaslogisticas.unidades_eliminadas SET ")){                        
                            temp = temp.substring(0, temp.length() - 2);
                            temp += " WHERE idunidad = ? AND idtipounidad = ? AND idmotivo = ? AND fechamod = ? AND horamod = ?";
                            // The WHERE values come from after. Since edit found original by
                            // after's key, these match the row that was updated.
                            lista.add(after.getIdunidad());
                            lista.add(after.getIdtipounidad());
                            lista.add(after.getIdmotivo());
                            lista.add(after.getFechamod());
                            lista.add(after.getHoramod());
                            return DBUtils.getQueryFromprepareStatement(temp,lista);
                        }                        
			return "";
	}
    
    
}
