/*
 * Maps rows of the personal.tipojornada table to Tipojornada objects and back through plain JDBC.
 * Each public data method gets its own connection from the injected Persistencia using the
 * configured server name, runs one prepared statement, and closes the result set, statement and
 * connection in a finally block. Most methods first store the statement text, with its parameter
 * values filled in, in lastQuery, which both the error log and getLastQuery read. edit calls find
 * first and afterwards replaces lastQuery with a diff built by getShortUpdate. findBy with a
 * JoinBuilder passes each row to getMapFromRS, which chains through other DAOs, and failures are
 * logged and returned as -1 or null instead of being thrown.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Tipojornada;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TipojornadaDao implements GenericDao<Tipojornada>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the most recent statement with its values substituted. It is instance state that each
     * data method resets to empty, so every call on the same DAO overwrites what the previous call
     * left.
     */
    protected String lastQuery="";

    private final static String GET_COUNT	= "SELECT COUNT(*) FROM personal.tipojornada";
	private final static String FIND_BY_BASE               ="SELECT * FROM personal.tipojornada";				
	private final static String FIND_BY_ID = "SELECT * FROM personal.tipojornada WHERE idtipojornada = ? ";
	
/**
 * The six values are positional with no column list, so create must bind them in the table's
 * column order: id, nombre, idpersonal, estatus, fechamod, horamod.
 */
private final static String INSERT = "INSERT INTO personal.tipojornada VALUES (?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM personal.tipojornada WHERE idtipojornada = ? ";
	/**
	 * The id is the last parameter because it sits in the WHERE clause, so this statement never
	 * changes idtipojornada itself.
	 */
	private final static String UPDATE = "UPDATE personal.tipojornada SET nombre = ?, idpersonal = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idtipojornada = ?";

	/**
	 * Guice supplies the Persistencia and the string bound under the name "Server13"; that string
	 * is passed to connect on every call.
	 */
	@Inject
    public TipojornadaDao(Persistencia persistencia, @Named("Server13")String server){
        this.persistencia=persistencia;
        this.server=server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Tipojornada o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1, and each setter post-increments i, so the order
            // of these calls must match the placeholder order of INSERT.
            int i = 1;
            pp.setInt(i++, o.getIdtipojornada());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getEstatus());
			// Converts the java.util.Date value to the SQL date or time type and passes a null
			// field through as a SQL null.
			pp.setDate(i++, o.getFechamod()!= null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!= null?new java.sql.Time(o.getHoramod().getTime()):null);
            // Recorded before execution so that the log written on failure shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    
    @Override
    public int edit(Tipojornada obj){        
        lastQuery = "";
        Tipojornada original = find(obj);
        if (original != null) {
            Tipojornada o = obj;
            
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {    
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getEstatus());
			pp.setDate(i++, o.getFechamod()!= null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!= null?new java.sql.Time(o.getHoramod().getTime()):null);
			// Bound last to match the WHERE placeholder of UPDATE.
			pp.setInt(i++, o.getIdtipojornada());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
            int key = ps.executeUpdate();
            // On success lastQuery becomes a shorter statement listing only the changed columns,
            // or an empty string when the stored and new objects match on every compared field.
            if (key >= 0) {                
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
      }
        return -1;
      
    }
    
    
    @Override
    public int remove(Tipojornada o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipojornada());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }        
    }
    
    
    @Override
    public Tipojornada find(Tipojornada o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
          PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipojornada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }else{
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb==null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            if(cb==null) {
                ps = conn.prepareStatement(jb.toString());
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())//si tiene valores a sustituir va el where en preparedCriteria
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else//en este caso el where lo pone criteria
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());   
            }
            
            // Criteria values are bound in list order, so their order must match the ?
            // placeholders inside getPreparedCriteria.
            int i = 1;
            if(cb!=null){      
                if(cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery=jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list and starts at index 1, so
                // getMapFromRS walks every join from the first for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
   @Override
   public List<Tipojornada> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Tipojornada o=null;
        List<Tipojornada> list = new ArrayList<Tipojornada>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null) {
                ps = conn.prepareStatement(this.FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())//si tiene valores a sustituir va el where en preparedCriteria
                    ps = conn.prepareStatement(this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else//en este caso el where lo pone criteria
                    ps = conn.prepareStatement(this.FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    lastQuery = this.FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = this.FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
      }
    

    /**
     * A null criteria selects every row through FIND_BY_BASE.
     */
    @Override
    public List<Tipojornada> findAll() {
        return findBy(null);
    }    

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;		
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null) {
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())//si tiene valores a sustituir va el where en preparedCriteria
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else//en este caso el where lo pone criteria
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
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
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Tipojornada getEntityFromRS(ResultSet rs)throws SQLException {
        Tipojornada o = null;
        if(rs != null){
            o = new Tipojornada();
           o.setIdtipojornada(rs.getInt("idtipojornada"));
			o.setNombre(rs.getString("nombre"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			
            return o;
        }else{
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Tipojornada o = null;
        if(rs != null && join != null){
            String alias=null;
            if(actual!=null){
                alias=actual.getAlias();
            }
            else if(join.hasNext()){                
                Join j = join.next();
                alias=j.getAlias();
            }            
            o = new Tipojornada();
            o.setIdtipojornada(rs.getInt(alias+".idtipojornada"));
			// index counts the six columns read even though reads are by name, so a call starting
			// at 1 passes 7 to the next DAO.
			index++;
			o.setNombre(rs.getString(alias+".nombre"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			
            
            // el siguiente join arma el mapa y este modelo se agrega con su alias
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index, join, j);
            }else
                mc = new ModelMap(new HashMap<String,Object>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    
    private String getShortUpdate(Tipojornada before, Tipojornada after)
            throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.tipojornada SET ";

        if (before.getIdtipojornada() != after.getIdtipojornada()) {
            temp = temp + "idtipojornada = ?, ";
            lista.add(after.getIdtipojornada());
        }

        if (!before.getNombre().equals(after.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null before that differs from after, including after being
        // null. The else branch catches a null before with a non-null after, because the
        // references then differ. Two nulls fall through, so no column is added.
        if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if ((before.getFechamod() == null) || (after.getFechamod() == null)) {
                temp = temp + "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null-aware comparison as fechamod, applied to horamod.
        if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if ((before.getHoramod() == null) || (after.getHoramod() == null)) {
                temp = temp + "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // Text beyond the prefix means at least one column was added. The last ", " is cut by
        // removing two characters; for example "SET nombre = ?, " becomes "SET nombre = ?" before
        // the WHERE clause is appended.
        if (!temp.equals("UPDATE personal.tipojornada SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idtipojornada = ?";
            lista.add(after.getIdtipojornada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }  
}
