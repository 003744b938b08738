/*
 * Data access for the bitacorasinhouse.evidencias table: insert, update by id, delete by id,
 * lookup by id, criteria searches, counts, the database clock and joined queries mapped into
 * ModelMap. Each call opens its own connection through Persistencia for the injected server name,
 * binds values positionally and closes result set, statement and connection in finally. SQL
 * failures are logged together with lastQuery and turned into -1 or null instead of being thrown.
 * lastQuery is shared per-instance state that the data operations overwrite, so getLastQuery only
 * reflects the most recent one. The IGNORE flag decides which insert statement create uses.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Evidencias;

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

@SuppressWarnings("empty-statement")
public class EvidenciasDao implements GenericDao<Evidencias> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable SQL of the latest operation, with parameter values inlined by DBUtils; it is passed
     * to the logger on failure, and after a successful edit it holds only the changed columns.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of a plain INSERT; the constructor resets it to
     * false.
     */
    protected boolean IGNORE=false;
    private static final String GET_COUNT         = "SELECT COUNT(*) FROM bitacorasinhouse.evidencias";
    private static final String FIND_BY_BASE      =	"SELECT * FROM bitacorasinhouse.evidencias";
    private static final String FIND_BY_ID        =	"SELECT * FROM bitacorasinhouse.evidencias WHERE id_evidencia = ? ";
    /**
     * The leading null lets the database assign id_evidencia; the VALUES list is positional, so
     * the five placeholders must follow the table's column order after the id.
     */
    private static final String INSERT            =	"INSERT INTO bitacorasinhouse.evidencias VALUES (null,?,?,?,?,?)";
    private static final String INSERT_IGNORE     =	"INSERT IGNORE INTO bitacorasinhouse.evidencias VALUES (null,?,?,?,?,?)";
    private static final String DELETE            = "DELETE FROM bitacorasinhouse.evidencias WHERE id_evidencia = ? ";
    /**
     * id_evidencia is the sixth placeholder, so it must be bound after the five SET values.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.evidencias SET " +
					"descripcion_evidencia = ?, " +
					"estatus = ?, " +
					"fecha_mod = ?, " +
					"hora_mod = ?, " +
					"id_personal_mod = ? " +
					"WHERE id_evidencia = ?";

    /**
     * The named string is only used as the key passed to persistencia.connect on every call.
     */
    @Inject
    public EvidenciasDao (Persistencia persistencia, @Named("Server23") String server) {
	this.persistencia = persistencia;
	this.server = server;
	this.IGNORE=false;
    }
    
    public String getLastQuery(){
	return this.lastQuery;
    }

    /**
     * Returns the generated id when the driver reports one, otherwise the affected-row count;
     * returns -1 on SQLException.
     */
    @Override
    public long create(Evidencias o){
	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
	    if(isIGNORE())
		ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
	    else
		ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setString(i++,o.getDescripcion_evidencia());
	    pp.setInt(i++,o.getEstatus());
	    // Converts the model's date to java.sql.Date through its epoch milliseconds; a null date
	    // is bound as SQL NULL.
	    pp.setDate(i++,(o.getFecha_mod()!=null)?new Date(o.getFecha_mod().getTime()):null);
	    pp.setTime(i++,(o.getHora_mod()!=null)?new Time(o.getHora_mod().getTime()):null);
	    pp.setInt(i++,o.getId_personal_mod());

	    // Rebuilt with the same statement text chosen above, so the logged SQL matches what
	    // actually runs.
	    if(isIGNORE())
		lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
	    else
		lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	      
	    // key starts as the row count, for example 1, and is replaced by the generated id, for
	    // example 57, only when getGeneratedKeys yields a row.
	    long key = ps.executeUpdate();
	    rs = ps.getGeneratedKeys();
	    if(rs.next()) {
		    key=rs.getLong(1);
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

    

    /**
     * Loads the stored row first through find; if it is missing, or find failed, nothing is
     * updated and -1 is returned. find also overwrites lastQuery before this method sets it again.
     */
    @Override
    public int edit(Evidencias obj){
        lastQuery = "";
	Evidencias original = find(obj);
	if(original != null){
	    Evidencias o = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	  try{
		    ps = conn.prepareStatement(UPDATE);
		    PreparedParams pp = new PreparedParams(ps);
		    int i = 1;
		    pp.setString(i++,o.getDescripcion_evidencia());
		    pp.setInt(i++,o.getEstatus());
		    pp.setDate(i++,(o.getFecha_mod()!=null)?new Date(o.getFecha_mod().getTime()):null);
		    pp.setTime(i++,(o.getHora_mod()!=null)?new Time(o.getHora_mod().getTime()):null);
		    pp.setInt(i++,o.getId_personal_mod());
		    
		    // The WHERE parameter comes last, matching the order of the UPDATE text.
		    pp.setInt(i++,o.getId_evidencia());
		    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
		    int key = ps.executeUpdate();
		    // After a successful update, lastQuery is replaced by a statement listing only the
		    // columns that differ from the stored row, or "" when none differ.
		    if(key>=0){
			lastQuery=getShortUpdate(original, o);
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
	return -1;
    }

   

    /**
     * Deletes by id alone and ignores the other fields; returns the number of rows deleted, which
     * is 0 when no row has that id.
     */
    @Override
    public int remove(Evidencias o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_evidencia());
		lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    
    /**
     * Only the id of the argument is read. On a hit, the variable is reassigned to a newly built
     * entity, so the caller's object is left unchanged. Returns null when no row matches or when
     * an error occurs.
     */
    @Override
    public Evidencias find(Evidencias o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_evidencia());
	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
                o = getEntityFromRS(rs);
        }catch(SQLException ex){
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    /**
     * A null JoinBuilder yields an empty list without touching the database. The SELECT text comes
     * from jb.toString(). " WHERE " is inserted only when the criteria carry values; otherwise the
     * criteria text is appended directly with no separator.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
	if(jb==null)
	    return new ArrayList<>();
        lastQuery = "";
	ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
         ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
	    if(cb==null)
		ps = conn.prepareStatement(jb.toString());
	    else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
		ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
	    else
		ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
                int i = 1;
	    if(cb!=null){
                if(cb.getValuesList()!=null){
		    for (Object value : cb.getValuesList()){
			// Values are bound in list order, so their order must match the placeholders in
			// getPreparedCriteria.
			ps.setObject(i++, value);
		    }
		    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
		    lastQuery = jb.toString()+cb.getPreparedCriteria();		    
		}
	    }else{
		lastQuery = jb.toString();		
	    }
            rs = ps.executeQuery();
            while(rs.next()){
                    // Each row starts with a fresh iterator over the join list and a null current
                    // join, so the first Join supplies this table's alias.
                    mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                    if(mm != null){
                        list.add(mm);
                    }
            }
        }catch(Exception ex){
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
        
    /**
     * Same criteria handling as the join variant, applied to the plain table SELECT. It returns
     * null on SQLException and an empty list when nothing matches.
     */
    @Override
    public List<Evidencias> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Evidencias o = null;
        List<Evidencias> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
	    if(cb==null)
		ps = conn.prepareStatement(FIND_BY_BASE);
	    else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
		ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
	    else
		ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                int i = 1;
	    if(cb!=null){
                if(cb.getValuesList()!=null){
		    for (Object value : cb.getValuesList()){
			ps.setObject(i++, value);
		    }
		    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
		    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();		    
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
        }catch(SQLException ex){
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * A null criteria makes findBy run the unfiltered base SELECT.
     */
    @Override
    public List<Evidencias> findAll(){
	return findBy(null);
    }
    
    /**
     * The caller supplies the query, and its first column must hold the count. Returns 0 when the
     * query yields no row and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
        int rows = 0;
	Connection conn = persistencia.connect(server);
	try{
	    if(cb==null)
		ps = conn.prepareStatement(query);
	    else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
		ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
	    else
		ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
	    if(cb!=null){
                if(cb.getValuesList()!=null){
		    for (Object value : cb.getValuesList()){
			ps.setObject(i++, value);
		    }		    
		    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());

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
    
    /**
     * Counts rows of evidencias filtered by the given criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
	return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount(){
	return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the time comes from the database server
     * rather than the JVM. It does not update lastQuery, and it returns null when no row comes
     * back or on error.
     */
    @Override
    public java.util.Date getCurrentDate() {
	java.util.Date o = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            o = rs.getTimestamp(1);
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

   

    /**
     * Reads the row the cursor is already on, using unqualified column labels. The caller must
     * have called rs.next() first.
     */
    @Override
    public Evidencias getEntityFromRS(ResultSet rs) throws SQLException{
        Evidencias o = null;
        if(rs != null){
            o=new Evidencias();
                o.setId_evidencia(rs.getInt("id_evidencia"));
                o.setDescripcion_evidencia(rs.getString("descripcion_evidencia"));
                o.setEstatus(rs.getInt("estatus"));
                o.setFecha_mod(rs.getDate("fecha_mod"));
                o.setHora_mod(rs.getTime("hora_mod"));
                o.setId_personal_mod(rs.getInt("id_personal_mod"));
        }else{
            return null;
        }
        return o;
    }

    /**
     * The alias comes from actual when this DAO is reached through a chain; otherwise the next
     * Join is taken from the iterator. Columns are read as alias.column.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Evidencias o = null;
        if(rs!=null && join !=null){
	    String alias=null;
	    if(actual!=null)
		alias=actual.getAlias();
	    else if(join.hasNext()){
		Join j = join.next();
		alias=j.getAlias();
	    }
	    o = new Evidencias();
	    o.setId_evidencia(rs.getInt(alias+".id_evidencia"));
	    // index advances once per column read (six in all), so the next DAO in the chain receives
	    // the position after this table's columns, although columns here are read by label.
	    index++;
	    o.setDescripcion_evidencia(rs.getString(alias+".descripcion_evidencia"));
	    index++;
	    o.setEstatus(rs.getInt(alias+".estatus"));
	    index++;
	    o.setFecha_mod(rs.getDate(alias+".fecha_mod"));
	    index++;
	    o.setHora_mod(rs.getTime(alias+".hora_mod"));
	    index++;
	    o.setId_personal_mod(rs.getInt(alias+".id_personal_mod"));
	    index++;
	    // When more joins follow, that join's DAO class is resolved through the injector and
	    // called recursively, so the last DAO in the chain creates the ModelMap and each caller
	    // adds its model on the way back. With joins e then p, this DAO reads e.*, p's DAO reads
	    // p.* and creates the map, and then e's entity is added.
	    if(join.hasNext()){
		Join j = join.next();
		if(j.getDao()==null)
		     throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
		mc = dao.getMapFromRS(rs, index, join, j);
	    }else{
		mc = new ModelMap(new HashMap<>());
	    }
	    mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds the logged UPDATE from only the fields that differ between the stored row and the new
     * object. For example, if only estatus changes from 1 to 2, it yields SET estatus = ? WHERE
     * id_evidencia = ? with values [2, id] inlined.
     */
    private String getShortUpdate(Evidencias before, Evidencias after) throws SQLException{
	ArrayList<Object> lista =  new ArrayList<>();
	String temp = "UPDATE bitacorasinhouse.evidencias SET ";
	if(before.getId_evidencia()!=after.getId_evidencia()){
	    temp+="id_evidencia = ?, ";
	    lista.add(after.getId_evidencia());
	}
	if(!before.getDescripcion_evidencia().equals(after.getDescripcion_evidencia())){
	    temp+="descripcion_evidencia = ?, ";
	    lista.add(after.getDescripcion_evidencia());
	}
	if(before.getEstatus()!=after.getEstatus()){
	    temp+="estatus = ?, ";
	    lista.add(after.getEstatus());
	}
	// The first branch handles a non-null stored date that differs. The else branch covers a null
	// stored date with a non-null new date; two nulls make no change.
	if(before.getFecha_mod()!=null && !before.getFecha_mod().equals(after.getFecha_mod())){
	    temp+="fecha_mod = ?, ";
	    lista.add(after.getFecha_mod());
	}else if(before.getFecha_mod()!=after.getFecha_mod()){
	    if(before.getFecha_mod()==null || after.getFecha_mod()==null){
		temp+="fecha_mod = ?, ";
		lista.add(after.getFecha_mod());
	    }
	}
	if(before.getHora_mod()!=null && !before.getHora_mod().equals(after.getHora_mod())){
	    temp+="hora_mod = ?, ";
	    lista.add(after.getHora_mod());
	}else if(before.getHora_mod()!=after.getHora_mod()){
	    if(before.getHora_mod()==null || after.getHora_mod()==null){
		temp+="hora_mod = ?, ";
		lista.add(after.getHora_mod());
	    }
	}
	if(before.getId_personal_mod()!=after.getId_personal_mod()){
	    temp+="id_personal_mod = ?, ";
	    lista.add(after.getId_personal_mod());
	}
	// Unchanged text means no column differed, so "" is returned. Otherwise the trailing ", " is
	// cut off before the WHERE clause is added.
	if(!temp.equals("UPDATE bitacorasinhouse.evidencias SET ")){
	    temp=temp.substring(0, temp.length()-2);
	    temp+=" WHERE id_evidencia = ?";
	    lista.add(after.getId_evidencia());
	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	return "";
    }
    
    public boolean isIGNORE() {
	return IGNORE;
    }

    /**
     * Affects every later create on this instance until it is changed again.
     */
    public void setIGNORE(boolean IGNORE) {
	this.IGNORE = IGNORE;
    }
        
    
}
