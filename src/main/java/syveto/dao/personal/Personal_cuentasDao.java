/*
 * Reads and writes rows of personal.personal_cuentas, whose rows are identified by the three
 * columns idpersonal, idcuenta and mayor. Each database call opens its own connection from the
 * injected Persistencia for the configured server name, prepares one statement and binds values in
 * column order through PreparedParams. It runs the statement and closes the result set, statement
 * and connection in finally. Most calls reset lastQuery and then store a readable copy of the SQL
 * with its values, which getLastQuery returns and which goes to the log on failure. Errors are
 * logged and returned as -1 or null, not thrown, and getMapFromRS hands each joined row on to the
 * next Join's DAO.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Personal_cuentas;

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

/**
 * Instances hold state: every operation overwrites lastQuery, so getLastQuery only describes the
 * most recent call made on this instance.
 */
public class Personal_cuentasDao implements GenericDao<Personal_cuentas> {

    protected Persistencia persistencia;
    protected String server;
    
    protected String lastQuery = "";
    
    /**
     * Used as the base statement by getCount(cb); criteria text is appended to it exactly as in
     * findBy.
     */
    private static final String GET_COUNT ="SELECT COUNT(*) FROM personal.personal_cuentas";
    
    /**
     * Has no WHERE of its own; findBy inserts " WHERE " only when the criteria carry bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.personal_cuentas";

    /**
     * The three placeholders take the key columns in the order idpersonal, idcuenta, mayor, the
     * same order DELETE and the tail of UPDATE use.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.personal_cuentas WHERE idpersonal = ? AND idcuenta = ? AND mayor = ? ";
	
    /**
     * No column list is given, so the seven values bound in create must match the table's column
     * order: idpersonal, idcuenta, mayor, cuentapersonal, fechamod, horamod, idpersonalmod.
     */
    private static final String INSERT = "INSERT INTO personal.personal_cuentas VALUES (?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM personal.personal_cuentas WHERE idpersonal = ? AND idcuenta = ? AND mayor = ? ";
    
    /**
     * Only the four non-key columns are set; the key columns in the WHERE clause cannot be changed
     * through edit.
     */
    private static final String UPDATE = "UPDATE personal.personal_cuentas SET cuentapersonal = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idpersonal = ? AND idcuenta = ? AND mayor = ?";
         
    /**
     * Guice supplies both arguments; the string named "Server13" is passed to connect on every
     * call.
     */
    @Inject
    public Personal_cuentasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Personal_cuentas o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);   
        long key;
        int i;
        
        try {            
        	ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            i = 1;         
            pp.setInt(i++,o.getIdpersonal());
            pp.setString(i++,o.getIdcuenta());
            pp.setInt(i++,o.getMayor());
            pp.setString(i++,o.getCuentapersonal());
            // java.util dates are converted to java.sql types through their epoch milliseconds; a
            // null date is passed on to PreparedParams as null.
            pp.setDate(i++,(o.getFechamod() != null)? new java.sql.Date(o.getFechamod().getTime()):null); 
            pp.setTime(i++,(o.getHoramod() != null)? new java.sql.Time(o.getHoramod().getTime()):null); 
            pp.setInt(i++,o.getIdpersonalmod());
            
            // lastQuery is filled before execution so that a failing insert is logged together
            // with the values it tried to write.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    @Override
    public int edit(Personal_cuentas obj) {
        this.lastQuery = "";
        Personal_cuentas original=find(obj);
        if(original!=null){
        Personal_cuentas o = obj;
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key,i;
        try {
            ps = conn.prepareStatement(UPDATE);
            
            PreparedParams pp = new PreparedParams(ps);
            
            i = 1;
            
            pp.setString(i++,o.getCuentapersonal());
            pp.setDate(i++,(o.getFechamod() != null)? new java.sql.Date(o.getFechamod().getTime()):null); 
            pp.setTime(i++,(o.getHoramod() != null)? new java.sql.Time(o.getHoramod().getTime()):null); 
            pp.setInt(i++,o.getIdpersonalmod());
            pp.setInt(i++,o.getIdpersonal());
            pp.setString(i++,o.getIdcuenta());
            pp.setInt(i++,o.getMayor());
                       
            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
         key = ps.executeUpdate();
         // executeUpdate returns a count of zero or more, so after any successful update lastQuery
         // is replaced by the changed-columns form, or by "" when no column differed.
         if(key >= 0){
            this.lastQuery = getShortUpdate(original, o);
         }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        }
        return -1;
    }
    @Override
    public int remove(Personal_cuentas o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key,i;
        
        try {
        	ps = conn.prepareStatement(DELETE);		
			         
			PreparedParams pp = new PreparedParams(ps);
			
			i = 1;
			pp.setInt(i++,o.getIdpersonal());
			pp.setString(i++,o.getIdcuenta());
			pp.setInt(i++,o.getMayor());
	              
			  this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    @Override
    public Personal_cuentas find(Personal_cuentas o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
         
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setInt(i++,o.getIdpersonal());
            pp.setString(i++,o.getIdcuenta());
            pp.setInt(i++,o.getMayor());
                          
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if(!rs.next())return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        this.lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }else{
                      ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the chain always starts
                // from the first Join; the column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!= null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    @Override
    public List<Personal_cuentas> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        
        Personal_cuentas o = null;

        List<Personal_cuentas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }else{
                      ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o!= null){
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    @Override
    public List<Personal_cuentas> findAll() {
        return findBy(null);
    }
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        int i;
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query +cb.getPreparedCriteria());
                }else{
                      ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // The finally block still closes the resources after this return.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
     @Override
    public int getCount(CriteriaBuilder cb) {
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
        java.util.Date o = null;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())return null;
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
        
    }
    @Override
    public Personal_cuentas getEntityFromRS(ResultSet rs) throws SQLException{
         Personal_cuentas o = null;
        if (rs != null) {
            o = new Personal_cuentas();
      
          
		o.setIdpersonal(rs.getInt("idpersonal"));
		
		o.setIdcuenta(rs.getString("idcuenta"));
		
		o.setMayor(rs.getInt("mayor"));
		
		o.setCuentapersonal(rs.getString("cuentapersonal"));
		
		o.setFechamod(rs.getDate("fechamod"));
		
		o.setHoramod(rs.getTime("horamod"));
		
		o.setIdpersonalmod(rs.getInt("idpersonalmod"));
		
          
            return o;
        }
        return null;
    }  
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Personal_cuentas o = null;
        // With a null result set or iterator, null is returned and findBy skips the row.
        if (rs != null && join!=null) {
            String alias=null;
            // Only the first call receives null for actual and takes its alias from the iterator;
            // later calls get the Join their caller already consumed.
            if(actual!=null){
                alias=actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias=j.getAlias();
                }
            }
            
            
            o = new Personal_cuentas();
            
		o.setIdpersonal(rs.getInt(alias+".idpersonal"));
		// index counts columns read, seven per entity, and is passed on down the chain; columns
		// here are looked up by name, not by index.
		index++;
		o.setIdcuenta(rs.getString(alias+".idcuenta"));
		index++;
		o.setMayor(rs.getInt(alias+".mayor"));
		index++;
		o.setCuentapersonal(rs.getString(alias+".cuentapersonal"));
		index++;
		o.setFechamod(rs.getDate(alias+".fechamod"));
		index++;
		o.setHoramod(rs.getTime(alias+".horamod"));
		index++;
		o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));
          	index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()!=null){
                    // The Join's DAO class is resolved through the shared injector and used as a
                    // raw GenericDao.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    // A Join without a DAO aborts the whole mapping; findBy catches this and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

	/**
	 * Builds a readable UPDATE listing only the columns whose values differ between the stored row
	 * and the new object, with the values rendered in. For example, if only cuentapersonal changed
	 * from "A" to "B", the result is "UPDATE personal.personal_cuentas SET cuentapersonal = ?
	 * WHERE idpersonal = ? AND idcuenta = ? AND mayor = ?" with "B" and the three keys. The
	 * statement is only recorded, never executed.
	 */
	private String getShortUpdate(Personal_cuentas before, Personal_cuentas after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE personal.personal_cuentas SET ";
                
                    if(before.getIdpersonal() != after.getIdpersonal()){
                        temp += "idpersonal = ?, ";
                        lista.add(after.getIdpersonal());
                    }
               

                    if(!before.getIdcuenta().equals(after.getIdcuenta())){
                        temp += "idcuenta = ?, ";
                        lista.add(after.getIdcuenta());
                    }
               

                    if(before.getMayor() != after.getMayor()){
                        temp += "mayor = ?, ";
                        lista.add(after.getMayor());
                    }
               

                    if(!before.getCuentapersonal().equals(after.getCuentapersonal())){
                        temp += "cuentapersonal = ?, ";
                        lista.add(after.getCuentapersonal());
                    }
               

                    // The first branch covers a non-null old date that differs, including a new
                    // null. The second covers a null old date with a non-null new one. Two nulls
                    // are equal references and add nothing.
                    if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
                        temp += "fechamod = ?, ";
                        lista.add(after.getFechamod());
                    }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
                        temp += "fechamod = ?, ";
                        lista.add(after.getFechamod());
                    }
               

                    // Same null handling as fechamod, applied to the time column.
                    if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
                        temp += "horamod = ?, ";
                        lista.add(after.getHoramod());
                    }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
                        temp += "horamod = ?, ";
                        lista.add(after.getHoramod());
                    }
               

                    if(before.getIdpersonalmod() != after.getIdpersonalmod()){
                        temp += "idpersonalmod = ?, ";
                        lista.add(after.getIdpersonalmod());
                    }
               


		// If the prefix is unchanged, no column was appended, so an empty string signals "no
		// difference".
		if(temp.equals("UPDATE personal.personal_cuentas SET ")){
			return "";
		}
		
		// Removes the trailing ", " left by the last appended column.
		temp = temp.substring(0, temp.length()-2);
		
		// The key values come from the new object; edit found the stored row with these same keys,
		// so they identify the updated row.
		temp += " WHERE idpersonal = ? AND idcuenta = ? AND mayor = ?";
		lista.add(after.getIdpersonal());
		lista.add(after.getIdcuenta());
		lista.add(after.getMayor());
		
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}	
}
