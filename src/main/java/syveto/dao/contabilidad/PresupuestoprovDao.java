/*
 * Data access for the contabilidad.presupuestoprov table, whose rows are identified by
 * idpresupuesto, iddepto and idproveedor and mapped to Presupuestoprov objects. Each public
 * operation gets its own connection from the injected Persistencia for the configured server, runs
 * one prepared statement, and closes the statement, result set and connection in a finally block,
 * so two calls never share a transaction. Most operations first clear lastQuery and then store the
 * statement with its parameter values filled in. That text is logged on SQLException and can be
 * read afterwards through getLastQuery. Failures come back as return values (-1 or null) rather
 * than exceptions, and edit reads the stored row through find before it updates it.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Presupuestoprov;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * As a GenericDao, this class can take part in a JoinBuilder chain, where a preceding DAO's
 * getMapFromRS obtains it from the injector by class and calls its getMapFromRS.
 */
public class PresupuestoprovDao implements GenericDao<Presupuestoprov> { 
 
    protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect on every call; it is injected from the binding
	 * named Server13.
	 */
	protected String server; 
    
	/**
	 * Holds the latest statement text with its values substituted, or, after an edit, a summary of
	 * the changed columns. Statement methods reset it at their start, so it only describes the
	 * most recent call on this instance.
	 */
	protected String lastQuery = "";
 
	
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.presupuestoprov";	
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.presupuestoprov";	 	
 	
    /**
     * Placeholders are bound in key order: idpresupuesto as long, iddepto as string, idproveedor
     * as int.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.presupuestoprov WHERE idpresupuesto = ? AND iddepto = ? AND idproveedor = ? ";
    /**
     * Positional insert with no column list, so the eight values bound in create must follow the
     * table's column order: idpresupuesto, iddepto, idproveedor, importepesos, importedolar,
     * descripcion, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO contabilidad.presupuestoprov VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.presupuestoprov WHERE idpresupuesto = ? AND iddepto = ? AND idproveedor = ? ";
    /**
     * Only non-key columns are set, so a row's keys cannot change through edit; the five SET
     * values are bound first and the three keys last.
     */
    private static final String UPDATE = "UPDATE contabilidad.presupuestoprov SET importepesos = ?, importedolar = ?, descripcion = ?, fecha = ?, hora = ? WHERE idpresupuesto = ? AND iddepto = ? AND idproveedor = ?"; 
    
	/**
	 * Guice supplies the Persistencia and the server name bound as Server13.
	 */
	@Inject
    public PresupuestoprovDao(Persistencia persistencia, @Named("Server13") String server){
    	this.persistencia = persistencia;
    	this.server = server;
    }
    
    public String getLastQuery(){
    	return lastQuery;
    }
    

    /**
     * Create
     * @param Presupuestoprov: POJO del tipo correspondiente a la tabla
     * @return long : El número de registros insertados o -1 en caso de error 
     * */
    @Override
    public long create(Presupuestoprov o){

		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;  
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;

			pp.setLong(i++, o.getIdpresupuesto()); 
			pp.setString(i++, o.getIddepto()); 
			pp.setInt(i++, o.getIdproveedor()); 
			pp.setDouble(i++, o.getImportepesos()); 
			pp.setDouble(i++, o.getImportedolar()); 
			pp.setString(i++, o.getDescripcion()); 
			// The java.util date and time are converted through their millisecond value to the
			// JDBC types; a null fecha or hora is bound as SQL null.
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); 
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null); 
	
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of inserted rows, normally 1, not a generated key.
            long key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) { 
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1; 
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Edit
     * @param Presupuestoprov: POJO del tipo correspondiente a la tabla
     * @return int : El número de registros afectados por el update (Debe ser 1)
     * */
    @Override
    public int edit(Presupuestoprov obj){

		lastQuery = "";
        
		// Loads the stored row with the same three keys. If none exists, or find fails, edit
		// returns -1 without running the update. This lookup opens and closes its own connection,
		// separate from the update's.
		Presupuestoprov original = find(obj);
        if(original != null) {
            Presupuestoprov o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;                
            Connection conn = persistencia.connect(server);
            try {                
                ps = conn.prepareStatement(UPDATE); 
                PreparedParams pp = new PreparedParams(ps);
                int i=1;

				pp.setDouble(i++, o.getImportepesos()); 
				pp.setDouble(i++, o.getImportedolar()); 
				pp.setString(i++, o.getDescripcion()); 
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); 
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null); 
				/*KEYS*/
            	pp.setLong(i++, o.getIdpresupuesto()); 
				pp.setString(i++, o.getIddepto()); 
				pp.setInt(i++, o.getIdproveedor()); 

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A row count is never negative, so even a zero-row update replaces lastQuery with
                // the summary from getShortUpdate. That summary is empty when no column differs
                // from original.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;            
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);  
                DBUtils.close(conn);              
            }
        }
        return -1;   
    }

    /**
     * Remove
     * @param Presupuestoprov: POJO del tipo correspondiente a la tabla
     * @return int : El número de registros afectados por el remove (Debe ser 1)
     * */
    @Override
    public int remove(Presupuestoprov o){  
		lastQuery = "";
 
        PreparedStatement ps = null;
        ResultSet rs = null;  
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE); 
            PreparedParams pp = new PreparedParams(ps);
            int i=1;

			pp.setLong(i++, o.getIdpresupuesto()); 
			pp.setString(i++, o.getIddepto()); 
			pp.setInt(i++, o.getIdproveedor()); 

	
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Rows deleted: 0 when no row matches the three keys, which is not reported as an
            // error.
            int key = ps.executeUpdate(); 
            
            return key;
        } catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Find
     * @param Presupuestoprov: POJO del tipo correspondiente a la tabla con las llaves. (Las demás propiedades no importan)
     * @return Presupuestoprov : POJO con los datos encontrados en la BD, NULL si no existe o en caso de error
     * */
    @Override
    public Presupuestoprov find(Presupuestoprov o){

		lastQuery = "";
		 
        PreparedStatement ps = null;
        ResultSet rs = null;  
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
        
			pp.setLong(i++, o.getIdpresupuesto()); 
			pp.setString(i++, o.getIddepto()); 
			pp.setInt(i++, o.getIdproveedor()); 
	
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());   
            rs = ps.executeQuery();
            
            // Only the first row is read. An empty result gives null, the same value returned on
            // SQLException, so callers cannot tell "not found" from "failed".
            if(!rs.next()){
                return null;
            }
            // The returned object is newly built from the row; the argument is only used for its
            // keys and is not filled in.
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){ 
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
 
 

    /**
     * Find
     * @param Criteria CriteriaBuilder con las condiciones que debe cumplir el Where.
     *        Join CriteriaBuilder con las tablas relacionadas a este DAO.
     * @return ModelMap: Objeto MAP con varias propiedades, principalmente con el/los objeto/s principal/es de la búsqueda (Presupuestoprov) y los objetos que la preparaciones indiquen.
     * */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){

		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned and
		// lastQuery keeps its previous value.
		if(jb == null)
			return new ArrayList<>();

		lastQuery = ""; 
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // The SELECT comes from jb.toString(). A criteria with no values is appended exactly as
        // given, so its text must supply its own spacing and keyword. A criteria with values gets
        // " WHERE " in front, and its values fill the ? placeholders in list order through
        // setObject.
        try {        
            //El query
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
                ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
            
			//Los parametros
            int i=1;
                if(cb != null){
                    if(cb.getValuesList() != null) {
                        for (Object value: cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
				}else{
                    lastQuery = jb.toString();
                }
               
            rs = ps.executeQuery(); 
            while(rs.next()) {
                // A fresh iterator is taken for every row, so the join chain restarts from its
                // first Join, and column counting starts at index 1. Each row yields one ModelMap
                // holding one object per joined alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
      
        } catch (Exception ex) { 
			// Exception is caught because getMapFromRS can also throw InstantiationException,
			// IllegalAccessException or the RuntimeException for a Join without a DAO. All of
			// these give null instead of a partial list.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null; 
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

	/**
     * Find
     * @param Criteria CriteriaBuilder con las condiciones que debe cumplir el Where.
     * @return List: POJOs con los datos encontrados en la BD, NULL en caso de error
     * */
    @Override
    public List<Presupuestoprov> findBy(CriteriaBuilder cb){

		lastQuery = ""; 
        Presupuestoprov o = null;
        List<Presupuestoprov> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {        
            //El query
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
			else
                ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria());
            
			//Los parametros
            int i=1;
                if(cb != null){
                    // Each criteria value is bound in order to the next placeholder, starting at
                    // 1.
                    if(cb.getValuesList() != null) {
                        for (Object value: cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
                    }
				}else{
                    lastQuery = FIND_BY_BASE;
                }
               
            rs = ps.executeQuery(); 
            while(rs.next()) {
                // Columns are read by their plain names from the SELECT * of FIND_BY_BASE.
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
      
        } catch (SQLException ex) { 
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// Null on error, whereas no matching rows yields an empty list.
			return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

	/**
	 * A null criteria makes findBy run FIND_BY_BASE with nothing appended, returning every row of
	 * the table.
	 */
	@Override
	public List<Presupuestoprov> findAll() {
		return findBy(null);
	}
 

    /**
     * Count
     * @param Criteria CriteriaBuilder con las condiciones que debe cumplir el Where.
     * @param Query, Query con el cual se hará la petición de conteo.
     * @return int : Número de elementos
     * */
    @Override
    public int getCount(CriteriaBuilder cb, String query){

		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query returns no row.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        // query is caller-supplied SQL whose first result column must be the count. Criteria are
        // attached the same way as in findBy, so any SELECT COUNT over a joined form works as long
        // as the criteria text fits after it.
        try {
            //El query
            if(cb == null)
                ps = conn.prepareStatement(query);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
			else
                ps = conn.prepareStatement(query+ " WHERE "+ cb.getPreparedCriteria());
            
			//Los parametros
            int i=1;
                if(cb != null){
                    if(cb.getValuesList() != null) {
                        for (Object value: cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = query + cb.getPreparedCriteria();
                    }
				}else{
                    lastQuery = query;
                }
               
            rs = ps.executeQuery(); 
            if(rs.next())
                rows = rs.getInt(1);
      
        } catch (SQLException ex) { 
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 separates a failure from a genuine count of 0.
			return -1;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
	/**
     * Count
     * @param Criteria CriteriaBuilder con las condiciones que debe cumplir el Where.
     * @return int : Número de elementos
     * */
	 @Override
    public int getCount(CriteriaBuilder cb){
		// Counts the table's rows that match cb; with a null cb, all rows.
		return getCount(cb, GET_COUNT);
    }

    
	/**
	 * Chains to getCount(null, GET_COUNT), the unfiltered row count of the table.
	 */
	@Override
    public int getCount(){
		return getCount(null);
    }

	/**
	 * Asks the database for its clock through CURRENTTIME and returns the first column of the
	 * first row as a Timestamp. Returns null when no row comes back or the query fails; lastQuery
	 * is left untouched.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(CURRENTTIME);
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			return rs.getTimestamp(1);
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, CURRENTTIME, (Thread.currentThread().getStackTrace()));
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    /**
     * Construir un Objeto POJO a partir del Resulset
     * @param rs: ResultSet con estructura de la tabla
     * @return Presupuestoprov: POJO de la tabla
     * */
    @Override
    public Presupuestoprov getEntityFromRS(ResultSet rs) throws SQLException{
        Presupuestoprov o = null;
        // Reads the current row by plain column names and does not move the cursor, so callers
        // must call next() first. Returns null only when rs itself is null.
        if(rs != null){ 
            o = new Presupuestoprov(); 
			o.setIdpresupuesto(rs.getLong("idpresupuesto"));
			o.setIddepto(rs.getString("iddepto"));
			o.setIdproveedor(rs.getInt("idproveedor"));
			o.setImportepesos(rs.getDouble("importepesos"));
			o.setImportedolar(rs.getDouble("importedolar"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
 	
            return o;
        }
        return null;
    }  
  

	/**
     * Construir un MAP a partir del Resulset
     * @param rs: ResultSet formado por las tablas relacionadas
     * @param index: Indice donde inicia la tabla
	 * @param join: Iterador sobre la lista de objetos Join/Relaciones
	 * @param current: Objeto Join sobre el cual se está trabajando actualmente
     * @return ModelMap: MAP del tipo correspondiente de los objetos relacionados por la clase Join
     * */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join current) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null; 
        Presupuestoprov o = null; 
  
        if(rs != null && join != null){
            String alias = null;
            // The first DAO in a chain is called with current null and takes its alias from the
            // iterator's next Join. Each later DAO receives as current the Join its caller already
            // consumed.
            if(current != null){
                alias = current.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next(); 
                    alias = j.getAlias();
                }
            }

            o = new Presupuestoprov();
			
			// Columns are read by alias-qualified labels such as "p.idpresupuesto", so equal
			// column names from several joined tables stay distinct.
			o.setIdpresupuesto(rs.getLong(alias + ".idpresupuesto"));
			// index moves past this table's eight columns, so a chain that starts at 1 hands 9 to
			// the next DAO. The value is only passed along; the reads here use labels, not
			// positions.
			index++;

			o.setIddepto(rs.getString(alias + ".iddepto"));
			index++;

			o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
			index++;

			o.setImportepesos(rs.getDouble(alias + ".importepesos"));
			index++;

			o.setImportedolar(rs.getDouble(alias + ".importedolar"));
			index++;

			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;

			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;

			o.setHora(rs.getTime(alias + ".hora"));
			index++;
 
          
            // If joins remain, the next Join's DAO class is fetched from the injector and called
            // with the same iterator. The last DAO in the chain creates the ModelMap, and each
            // earlier DAO adds its object to it as the recursion returns.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
             
            // This table's object is stored under its alias, the name callers use to pull it from
            // the map.
            mc.addModel(alias, o);

             
        }
        return mc;
    }
     
     		  /**
     * Construir la query para el UPDATE
     * @param before: Objeto con los valores originales.
     * @param after: Objeto con los nuevos valores.
     * @return Query
     * */
    private String getShortUpdate(Presupuestoprov before, Presupuestoprov after) throws SQLException{
        // Builds a readable UPDATE naming only the columns that differ between before and after.
        // The result is only stored in lastQuery and is never executed.
        ArrayList<Object> lista = new ArrayList<>();
        // Prefix up to and including SET plus a space: "UPDATE contabilidad.presupuestoprov SET ".
        // Each changed column appends "col = ?, " and its new value to lista.
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ";

        if(before.getIdpresupuesto() != after.getIdpresupuesto()){
             temp += "idpresupuesto = ?, ";
             lista.add(after.getIdpresupuesto());
        }

        if(!before.getIddepto().equals(after.getIddepto())){
             temp += "iddepto = ?, ";
             lista.add(after.getIddepto());
        }

        if(before.getIdproveedor() != after.getIdproveedor()){
             temp += "idproveedor = ?, ";
             lista.add(after.getIdproveedor());
        }

        if(before.getImportepesos() != after.getImportepesos()){
             temp += "importepesos = ?, ";
             lista.add(after.getImportepesos());
        }

        if(before.getImportedolar() != after.getImportedolar()){
             temp += "importedolar = ?, ";
             lista.add(after.getImportedolar());
        }

        // Objects.equals treats two null descriptions as equal and one null as a change.
        if(!Objects.equals(before.getDescripcion(), after.getDescripcion())){
             temp += "descripcion = ?, ";
             lista.add(after.getDescripcion());
        }

        // A date counts as changed when before is set and differs from after, including an after
        // of null, or when exactly one of the two is null. Two nulls count as unchanged. Example:
        // before null and after set means the first test fails and the second passes.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
             temp += "fecha = ?, ";
             lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
             temp += "fecha = ?, ";
             lista.add(after.getFecha());
        }

        // Same three-way null handling as fecha, applied to hora.
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
             temp += "hora = ?, ";
             lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
             temp += "hora = ?, ";
             lista.add(after.getHora());
        }

 
        // If any column was added, the trailing ", " is cut and the key condition appended.
        // Example: if only descripcion changed, the result is "UPDATE contabilidad.presupuestoprov
        // SET descripcion = ? WHERE idpresupuesto = ? AND iddepto = ? AND idproveedor = ?" with
        // four values in lista.
        if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpresupuesto = ? AND iddepto = ? AND idproveedor = ?";

            /*KEYS*/
            lista.add(after.getIdpresupuesto());
            lista.add(after.getIddepto());
            lista.add(after.getIdproveedor());

           return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            // No column changed: the empty string, which edit stores as lastQuery.
            return "";
        }
    }

 
}
