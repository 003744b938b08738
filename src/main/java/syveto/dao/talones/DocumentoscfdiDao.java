/*
 * Reads and writes rows of the talones.documentoscfdi table, mapping each row to a Documentoscfdi
 * with the columns iddocumento, xml, foliosat, fecha, hora and tipodocumento. Each method that
 * talks to the database opens its own connection for the injected server name, runs one prepared
 * statement and closes everything in finally. Most SQL failures are logged and turned into -1 or
 * null instead of being thrown. Most calls also leave a readable copy of the SQL they ran in
 * lastQuery. The criteria-based finders and getCount share one pattern for building the statement,
 * and the join finder maps rows through getMapFromRS, which chains into other DAOs taken from the
 * injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Documentoscfdi;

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
 * Data Access Object for documentoscfdi
 * GenericDao<Documentoscfdi> implementation
 */
public class DocumentoscfdiDao implements GenericDao<Documentoscfdi> {   
	protected Persistencia persistencia;
	/**
	 * Server name handed to persistencia.connect on every database call; it comes from the binding
	 * named Server23.
	 */
	protected String server;
	/**
	 * Holds the SQL text of the most recent call on this instance and is reset to empty at the
	 * start of each operation, so a failure before the text is built leaves it empty; edit
	 * overwrites it with the shorter statement from getShortUpdate.
	 */
	protected String lastQuery = "";	

    /**
     * Constructor class for Dependency Injection
     * @param pers Persistencia object
     * @param server String server name
     */
    @Inject
    public DocumentoscfdiDao(Persistencia pers, @Named("Server23") String server) {
        this.persistencia = pers;
        this.server = server;
    }

    /**
     * Obtain last executed Query 
     * @return String representing last executed query
     */
    public String getLastQuery() {        
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.documentoscfdi";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.documentoscfdi";
	private static final String FIND_BY_ID = "SELECT * FROM talones.documentoscfdi WHERE iddocumento = ? ";
	/**
	 * No column list is given, so the six values bound in create must follow the table's own
	 * column order.
	 */
	private static final String INSERT = "INSERT INTO talones.documentoscfdi VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.documentoscfdi WHERE iddocumento = ? ";
	/**
	 * The five SET columns come first and the key comes last, which is the order edit binds its
	 * parameters in.
	 */
	private static final String UPDATE = "UPDATE talones.documentoscfdi SET xml = ?, foliosat = ?, fecha = ?, hora = ?, tipodocumento = ? WHERE iddocumento = ?";
	
    /**
     * Binds all six fields in table order and returns the affected-row count from executeUpdate
     * (normally 1), not a generated key; any SQLException is logged and turned into -1.
     */
    @Override
	public long create(final Documentoscfdi o) {
        lastQuery = "";
        PreparedStatement ps = null;
    	ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++, o.getIddocumento());
                        
            pp.setString(i++,  o.getXml());
                
            pp.setString(i++,  o.getFoliosat());
                        
            // The java.util.Date is copied into a java.sql.Date through its millisecond value; a
            // null fecha or hora is bound as SQL NULL rather than failing.
            pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
            
            pp.setTime(i++, ( o.getHora() != null ? new Time(o.getHora().getTime()) : null));
            
            pp.setInt(i++,  o.getTipodocumento());
            
            // The filled-in query text is built before execution, so a failing insert is logged
            // with the actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate(); 
                                    
            return key;    
                
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
        
	/**
	 * Loads the stored row first through find, which uses its own connection and overwrites
	 * lastQuery; if no row matches or the lookup fails, nothing is updated and -1 is returned. The
	 * key only appears in the WHERE clause, so this method cannot change iddocumento.
	 */
	@Override
    public int edit(final Documentoscfdi obj) {
        lastQuery = "";
        final Documentoscfdi original = this.find(obj); 
        if(original != null){
            final Documentoscfdi o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {                
                ps = conn.prepareStatement(UPDATE);                
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setString(i++, o.getXml());
            
                pp.setString(i++, o.getFoliosat());
            
                pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
            
                pp.setTime(i++, ( o.getHora() != null ? new Time(o.getHora().getTime()) : null));
            
                pp.setInt(i++, o.getTipodocumento());
            
            
                // The key is bound sixth to fill the WHERE placeholder that follows the five SET
                // values.
                pp.setString(i++, o.getIddocumento());
                                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                
                int key = ps.executeUpdate();                
                
                // executeUpdate reports a row count of zero or more, so after any successful run
                // lastQuery is replaced by the changed-columns statement; if no field differs,
                // that statement is the empty string.
                if(key >= 0){
                    lastQuery = this.getShortUpdate(original, o);
                }
                
                return key;    
                    
            } catch (SQLException ex) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }  
        }
        //Si el objeto no existe inicialmente, retornar -1
        return -1;
		
	}

	/**
	 * Deletes by iddocumento alone, ignoring the other fields of o; returns 0 when no row matched
	 * and -1 after a logged SQLException.
	 */
	@Override
    public int remove(final Documentoscfdi o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
    
        try {
            ps = conn.prepareStatement(DELETE);            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIddocumento());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();                
                                                
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
	}
	
	/**
	 * Looks up a row using only o's iddocumento and maps the first row found; null is returned
	 * both when no row exists and when the query fails, so callers cannot tell the two apart.
	 */
	@Override
    public Documentoscfdi find(final Documentoscfdi o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIddocumento());
                        
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            
            rs = ps.executeQuery();
            
            if(rs.next()){
                return this.getEntityFromRS(rs);
            }
            else{
                return null;
            }                
            
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
            
	/**
	 * A null JoinBuilder yields an empty list without touching the database. Otherwise
	 * jb.toString() supplies the SELECT with its joins, and each row is mapped into a ModelMap
	 * holding one model per join alias.
	 */
	@Override	
    public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb) {
    	
    	if(jb == null){
    		
    		return new ArrayList<>();
    		
    	}else{
            
            lastQuery = "";
            
        	ModelMap mm = null;
            
            final List<ModelMap> list = new ArrayList<>();
                 
            PreparedStatement ps = null;
            ResultSet rs = null;
            final Connection conn = persistencia.connect(server);
            try {
                //Verificar si criterio de busqueda no existe
                if( cb == null ){
                    //Preparar consulta para buscar todos            
                    ps = conn.prepareStatement(jb.toString());
                }
                //Si la lista de parámetros se encuentra vacía
                else if( cb.getValuesList() == null || cb.getValuesList().isEmpty() ){                
                    
                    //Preparar consulta sin cláusula WHERE
                    ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
                }            
                //Pasar cada uno de los parámetros
                else{                
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());                
                    
                }
                
                // Values are bound by position starting at 1 in list order, so they must match the
                // order of the placeholders in getPreparedCriteria.
                int i = 1;
                
                //Si el criterio de búsqueda y los valores no son nulos
                if(cb != null){
                    //Si el criterio no está vacío    
                    if(cb.getValuesList() != null){                        
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }                        
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    //Criteria está vacío
                    else{
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                }
                //Si la búsqueda de criterios es nula
                else{
                    lastQuery = jb.toString();
                }
                
                rs = ps.executeQuery();
                
                while (rs.next()) {                    
                    // A fresh iterator over the join list is taken for each row, so the first
                    // Join's alias always maps this DAO's columns; column index counting starts at
                    // 1.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm != null){
                        list.add(mm);                    
                    }
                }
                
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }                        
    	}
    }
    
	/**
	 * Same statement-building pattern as the join variant, but on FIND_BY_BASE, mapping each row
	 * through getEntityFromRS; returns an empty list when nothing matches and null on
	 * SQLException.
	 */
	@Override
    public List<Documentoscfdi> findBy(final CriteriaBuilder cb) {
        lastQuery = "";
        Documentoscfdi o = null;
        final List<Documentoscfdi> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Verificar si criterio de busqueda no existe
            if( cb == null ){
                //Preparar consulta para buscar todos            
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            //Si la lista de parámetros se encuentra vacía
            else if( cb.getValuesList() == null || cb.getValuesList().isEmpty() ){                
                
                //Preparar consulta sin cláusula WHERE
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }            
            //Pasar cada uno de los parámetros
            else{                
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            
            int i = 1;
            
            //Si el criterio de búsqueda y los valores no son nulos
            if(cb != null){
                //Si el criterio no está vacío    
                if(cb.getValuesList() != null){                        
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                //Criteria está vacío
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            //Si la búsqueda de criterios es nula
            else{
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if(o !=null){
                    list.add(o);
                }
            }
            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}
        
    /**
     * Passing null criteria selects FIND_BY_BASE with no filter, so every row of the table is
     * loaded.
     */
    @Override
    public List<Documentoscfdi> findAll() {
        return this.findBy(null);
    }
    
    @Override
    /**
     * Regresar el número de elementos totales en una tabla a través del uso de un operador COUNT()
     */
    public int getCount(final CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            //Verificar si criterio de busqueda no existe
            if( cb == null ){
                //Preparar consulta para buscar todos            
                ps = conn.prepareStatement(query);
            }
            //Si la lista de parámetros se encuentra vacía
            else if( cb.getValuesList() == null || cb.getValuesList().isEmpty() ){                
                
                //Preparar consulta sin cláusula WHERE
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }            
            //Pasar cada uno de los parámetros
            else{                
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            
            int i = 1;
            
            //Si el criterio de búsqueda y los valores no son nulos
            if(cb != null){
                //Si el criterio no está vacío    
                if(cb.getValuesList() != null){                        
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                //Criteria está vacío
                else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            //Si la búsqueda de criterios es nula
            else{
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            
            if(rs.next()){
                rows = rs.getInt(1);
            }
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(final CriteriaBuilder cb) {
        
        // Counts on talones.documentoscfdi itself by supplying GET_COUNT as the base query.
        return this.getCount(cb, GET_COUNT);
        
    }
    

    /**
    * Obtener el número de elementos totales en una tabla
    * @return entero indicando el número de elementos en total de tabla
    */
    @Override
    public int getCount(){
        return this.getCount(null);
    }
    
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();
            
            if(rs.next()){
                final java.util.Date o =  rs.getTimestamp(1);
                return o;
            }
            else{
                return null;
            } 
            
        } catch (SQLException ex) {
            LoggerUtils.printLog( getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}
            
    @Override	
    public Documentoscfdi getEntityFromRS(final ResultSet rs) throws SQLException {
        Documentoscfdi o = null;
        if( rs != null ) {
            o = new Documentoscfdi();
            o.setIddocumento(rs.getString("iddocumento"));
        
            o.setXml(rs.getString("xml"));
        
            o.setFoliosat(rs.getString("foliosat"));
        
            o.setFecha(rs.getDate("fecha"));
        
            o.setHora(rs.getTime("hora"));
        
            o.setTipodocumento(rs.getInt("tipodocumento"));
        
        	return o;
        }
        
        return null;
    }
    
	@Override
    public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, final Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Documentoscfdi o = null;
        if( rs != null && join != null ) {
        	String alias = null;
        	Join j = null;
        	if(actual != null){
        		alias = actual.getAlias();
        	}else{
        		if(join.hasNext()){
            		j = join.next();
            		alias = j.getAlias();
            	}
        	}
            
            o = new Documentoscfdi();
        
            o.setIddocumento(rs.getString(alias + ".iddocumento"));
            // index is advanced once per column read, so a call starting at 1 passes 7 on to the
            // next DAO in the chain even though columns here are read by label.
            index++;
            
            o.setXml(rs.getString(alias + ".xml"));
            index++;
            
            o.setFoliosat(rs.getString(alias + ".foliosat"));
            index++;
            
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            
            o.setTipodocumento(rs.getInt(alias + ".tipodocumento"));
            index++;
        
        	// If more joins remain, the next Join's DAO is built by the injector and called with
        	// the same iterator, so the chain walks every join in turn. The last DAO in the chain
        	// creates the ModelMap, and each level adds its own model under its alias as the calls
        	// return.
        	if(join.hasNext()){
        		j = join.next();
        		if(j.getDao() == null){
        			throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        		}else{
        			@SuppressWarnings({ "unchecked", "rawtypes" })
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        			mc = dao.getMapFromRS(rs, index, join, j);
        		}
        	}else{
        		mc = new ModelMap(new HashMap<>());
        	}
            
        	mc.addModel(alias, o);
        }
        
        return mc;
	}

    /**
     * Compares the stored row with the edited object and builds an UPDATE listing only the columns
     * whose values differ, bound with the new values. For example, if only foliosat and
     * tipodocumento changed, the result is UPDATE talones.documentoscfdi SET foliosat = ?,
     * tipodocumento = ? WHERE iddocumento = ? with three values filled in. It returns an empty
     * string when nothing changed.
     */
    private String getShortUpdate(final Documentoscfdi before, final Documentoscfdi after) throws SQLException {
        final ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.documentoscfdi SET ";
        // before's id is dereferenced directly, so it must be non-null; rows returned by find
        // carry the key they were matched on.
        if(!before.getIddocumento().equals(after.getIddocumento())){
            temp += "iddocumento = ?, ";
            lista.add(after.getIddocumento());
        }
        
        if(!Objects.equals(before.getXml(), after.getXml())){
            temp += "xml = ?, ";
            lista.add(after.getXml());
        }
        
        if(!Objects.equals(before.getFoliosat(), after.getFoliosat())){
            temp += "foliosat = ?, ";
            lista.add(after.getFoliosat());
        }
        
        // With a stored date, equals is used, so an edited null counts as a change; with no stored
        // date, the else branch fires only when the edited value is non-null. A java.sql.Date from
        // the database compares by milliseconds, so an edited date with a different time of day
        // also counts as changed.
        if(before.getFecha() != null){
            if(!before.getFecha().equals(after.getFecha())){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        else if( before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null-aware comparison as for fecha, applied to hora.
        if(before.getHora() != null){
            if(!before.getHora().equals(after.getHora())){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        else if( before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getTipodocumento() != after.getTipodocumento()){
            temp += "tipodocumento = ?, ";
            lista.add(after.getTipodocumento());
        }
        
        // If the text still equals the bare prefix, no column was added, and the method reports no
        // change.
        if(!temp.equals("UPDATE talones.documentoscfdi SET ")){
            // Removes the trailing comma and space left by the last appended column before the
            // WHERE clause is added.
            temp = temp.substring(0, temp.length() -2);
            temp += " WHERE iddocumento = ?";
            lista.add(after.getIddocumento());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{
            return "";
        }      
        
	}	
}
