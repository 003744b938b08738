/*
 * Reads and writes rows of the bitacorasinhouse.talones_adicionales_liquidaciones table as
 * Talones_adicionales_liquidaciones objects over JDBC. Each method that runs SQL opens its own
 * connection from Persistencia for the injected server name, binds parameters in column order,
 * runs one statement and closes the result set, statement and connection in its finally block. The
 * instance field lastQuery is shared state: most of these methods reset it on entry and then fill
 * it with the statement text and its values, for logging and for callers of getLastQuery. SQL
 * failures are logged and come back as -1 or null instead of being thrown. Joined reads go through
 * getMapFromRS, which hands the same row on to other DAOs taken from the injector.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Talones_adicionales_liquidaciones;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Talones_adicionales_liquidacionesDao implements GenericDao<Talones_adicionales_liquidaciones>{

protected Persistencia persistencia;
protected String server;
protected String lastQuery = "";
/**
 * Per-instance flag read by create to choose INSERT IGNORE over INSERT; once set it stays in force
 * for every later create on this instance.
 */
protected boolean IGNORE = false;

private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.talones_adicionales_liquidaciones";
private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.talones_adicionales_liquidaciones";
private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.talones_adicionales_liquidaciones WHERE id_talon_adicional_liquidacion = ? ";
/**
 * The leading null leaves the id to the database, and the seven placeholders take the seven values
 * that create binds, in table column order.
 */
private static final String INSERT = "INSERT INTO bitacorasinhouse.talones_adicionales_liquidaciones VALUES (null,?,?,?,?,?,?,?)";
private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.talones_adicionales_liquidaciones VALUES (null,?,?,?,?,?,?,?)";
private static final String DELETE = "DELETE FROM bitacorasinhouse.talones_adicionales_liquidaciones WHERE id_talon_adicional_liquidacion = ? ";
/**
 * Seven SET values followed by the id in the WHERE clause; edit binds them in exactly this order.
 */
private static final String UPDATE = "UPDATE bitacorasinhouse.talones_adicionales_liquidaciones SET id_liquidacion = ?, cla_talon = ?, "
+"no_guia = ?, concepto = ?, observaciones = ?, monto = ?, estatus_autorizacion = ? WHERE id_talon_adicional_liquidacion = ?";

/**
 * Built by Guice; server is the string bound under the name "Server23" and is passed to every
 * persistencia.connect call.
 */
@Inject
public Talones_adicionales_liquidacionesDao(Persistencia persistencia,@Named("Server23") String server){
	this.persistencia = persistencia;
	this.server = server;
	IGNORE = false;
}

public String getLastQuery(){
        return lastQuery;
}

@Override
public long create(Talones_adicionales_liquidaciones o){
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try{
			// RETURN_GENERATED_KEYS is requested on both branches, because the returned key is
			// read through getGeneratedKeys after the insert.
			if (isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE,PreparedStatement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
	                PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		// The binding order must match the table's column order after the id, because INSERT names
		// no columns.
		pp.setInt(i++, o.getId_liquidacion());
		pp.setString(i++, o.getCla_talon());
		pp.setString(i++, o.getNo_guia());
		pp.setString(i++, o.getConcepto());
		pp.setString(i++, o.getObservaciones());
		pp.setDouble(i++, o.getMonto());
		pp.setInt(i++, o.getEstatus_autorizacion());
		// lastQuery is filled before the statement runs, so the catch block can log the failing
		// SQL with its values.
		if (isIGNORE())
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());			
		else
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
		long key = ps.executeUpdate();
		rs = ps.getGeneratedKeys();
		if(rs.next())
			key =  rs.getLong(1);
		return key;
	}
	catch (SQLException ex) {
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
public int edit(Talones_adicionales_liquidaciones obj){
	lastQuery = "";
	// Loads the stored row by id first. If no row is found, or the lookup fails, edit returns -1
	// without running UPDATE, and lastQuery holds the lookup query.
	Talones_adicionales_liquidaciones original = find(obj);
	if(original != null ){
		Talones_adicionales_liquidaciones o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
		pp.setInt(i++, o.getId_liquidacion());
		pp.setString(i++, o.getCla_talon());
		pp.setString(i++, o.getNo_guia());
		pp.setString(i++, o.getConcepto());
		pp.setString(i++, o.getObservaciones());
		pp.setDouble(i++, o.getMonto());
		pp.setInt(i++, o.getEstatus_autorizacion());
		pp.setInt(i++, o.getId_talon_adicional_liquidacion());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
			int key = ps.executeUpdate();
			// After the update runs, lastQuery is replaced by a statement that lists only the
			// columns that differ from the stored row, or by "" when none differ.
			if( key >= 0 )
				lastQuery = getShortUpdate(original, o);
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	else
		return -1;
}

@Override
public int remove(Talones_adicionales_liquidaciones o){
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try{
		ps = conn.prepareStatement(DELETE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++, o.getId_talon_adicional_liquidacion());
		lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
		int key = ps.executeUpdate();
		return key;
	}
	catch (SQLException ex) {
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
public Talones_adicionales_liquidaciones find(Talones_adicionales_liquidaciones o){
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try{
		ps = conn.prepareStatement(FIND_BY_ID);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++, o.getId_talon_adicional_liquidacion());
		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
		rs = ps.executeQuery();            
		if(rs.next())
			o = getEntityFromRS(rs);
		else
			return null;
            return o;
	}
	catch (SQLException ex) {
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
    // A null JoinBuilder gives an empty list, while a failure during the query gives null, so
    // callers must check for both.
    if (jb == null)
        return new ArrayList<ModelMap>();
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try{
	    if(cb == null)
            ps = conn.prepareStatement(jb.toString());
        else {
            // WHERE is added only when the criteria have values to bind. Otherwise the criteria
            // text is appended directly after the base query.
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
            
        int i = 1;
        if(cb != null){
            if(cb.getValuesList() != null){
                // Values are bound from index 1 in list order, so they must follow the order of
                // the placeholders in getPreparedCriteria.
                for(Object value : cb.getValuesList())
                    ps.setObject(i++, value);
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
            } else
                lastQuery = jb.toString()+ cb.getPreparedCriteria();
        } else
            lastQuery = jb.toString();
            
        rs = ps.executeQuery();
	while(rs.next()){
            // A fresh iterator is passed for each row, so each row walks the join chain again from
            // the first join.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if(mm != null)
                list.add(mm);
        }
        return list;
	} catch(Exception ex){
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return null;
	} finally{
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	}
}

@Override
public List<Talones_adicionales_liquidaciones> findBy(CriteriaBuilder cb)
{
    lastQuery = "";
    Talones_adicionales_liquidaciones o = null ;
    List<Talones_adicionales_liquidaciones> list = new ArrayList<Talones_adicionales_liquidaciones>();
    PreparedStatement ps = null;
    ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try{
	    if(cb == null)
            ps = conn.prepareStatement(FIND_BY_BASE);
        else {
            	if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            	else 
            	    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
        }

            
    	int i = 1;
        if(cb != null){
            	if(cb.getValuesList() != null){
                	for(Object value : cb.getValuesList())
	                    ps.setObject(i++, value);
	            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
            	} else
	            lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
        } else
            lastQuery = FIND_BY_BASE;
            
        rs = ps.executeQuery();
	    while(rs.next()){
    	    	o = getEntityFromRS(rs);
            	if(o != null)
	                list.add(o);
        	}
		return list;
	}
	catch (SQLException ex) {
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
public List<Talones_adicionales_liquidaciones> findAll(){
	// Null criteria run FIND_BY_BASE with no filter, so every row of the table is returned.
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
	    if(cb == null)
            ps = conn.prepareStatement(query);
        else {
            if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
        }      
        int i = 1;
        if(cb != null){
            if(cb.getValuesList() != null){
                for(Object value : cb.getValuesList())
                    ps.setObject(i++, value);
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
            } else
                lastQuery = query+cb.getPreparedCriteria();
        } else
            lastQuery = query;
        
        rs = ps.executeQuery();
	    if(rs.next())
            rows = rs.getInt(1);
		return rows;
	}
	catch (SQLException ex) {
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
public int getCount(CriteriaBuilder cb){
	// Counts rows of this table that match the criteria; a null cb counts them all.
	return getCount(cb, GET_COUNT);
}

@Override
public int getCount(){
	return getCount(null);
}

@Override
public Date getCurrentDate(){
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try{
		String query = "SELECT CURRENT_TIMESTAMP";
		ps = conn.prepareStatement(query);
		rs = ps.executeQuery();
		if(!rs.next())
			return null;
		Date o = rs.getTimestamp(1);
            return o;
	}
	catch (SQLException ex) {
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
public Talones_adicionales_liquidaciones getEntityFromRS(ResultSet rs) throws SQLException{
    Talones_adicionales_liquidaciones o = null;
    if(rs != null){
        o = new Talones_adicionales_liquidaciones();
	o.setId_talon_adicional_liquidacion(rs.getInt("id_talon_adicional_liquidacion"));
	o.setId_liquidacion(rs.getInt("id_liquidacion"));
	o.setCla_talon(rs.getString("cla_talon"));
	o.setNo_guia(rs.getString("no_guia"));
	o.setConcepto(rs.getString("concepto"));
	o.setObservaciones(rs.getString("observaciones"));
	o.setMonto(rs.getDouble("monto"));
	o.setEstatus_autorizacion(rs.getInt("estatus_autorizacion"));
        return o;
    }
    return null;
}

@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
    ModelMap mc = null;
    Talones_adicionales_liquidaciones o = null;
    if(rs != null && join != null){
        String alias = null;
        if(actual != null)
            alias = actual.getAlias();
        else{
            // Taking the first join here advances the shared iterator, so the next join checked
            // below is the second in the chain.
            if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
        }
        o = new Talones_adicionales_liquidaciones();
        // index is raised once per column (8 in all) and passed on to the next DAO; this class
        // itself reads only by column name.
        o.setId_talon_adicional_liquidacion(rs.getInt(alias + ".id_talon_adicional_liquidacion"));index++;
        o.setId_liquidacion(rs.getInt(alias + ".id_liquidacion"));index++;
        o.setCla_talon(rs.getString(alias + ".cla_talon"));index++;
        o.setNo_guia(rs.getString(alias + ".no_guia"));index++;
        o.setConcepto(rs.getString(alias + ".concepto"));index++;
        o.setObservaciones(rs.getString(alias + ".observaciones"));index++;
        o.setMonto(rs.getDouble(alias + ".monto"));index++;
        o.setEstatus_autorizacion(rs.getInt(alias + ".estatus_autorizacion"));index++;
        
        // With joins [t, l], this DAO reads the t columns, then the DAO bound for l reads the l
        // columns from the same row and builds the map, and the t model is added to that map on
        // return.
        if(join.hasNext()){
            Join j = join.next();
            // A join with no DAO class cannot be resolved through the injector, so the whole row
            // mapping stops with a RuntimeException, which findBy logs and turns into null.
            if(j.getDao() == null)
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else
            mc = new ModelMap(new HashMap<String, Object>());
        // The deepest DAO creates the map, so models are added from the last join back to the
        // first.
        mc.addModel(alias, o);
    }
    return mc;
}
    
// Builds an UPDATE statement with only the changed columns, used as the logged query
private String getShortUpdate(Talones_adicionales_liquidaciones before, Talones_adicionales_liquidaciones after) throws SQLException{
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE bitacorasinhouse.talones_adicionales_liquidaciones SET ";
    if(before.getId_talon_adicional_liquidacion() != after.getId_talon_adicional_liquidacion()){
        temp += "id_talon_adicional_liquidacion = ?, ";
        lista.add(after.getId_talon_adicional_liquidacion());
    }
    if(before.getId_liquidacion() != after.getId_liquidacion()){
        temp += "id_liquidacion = ?, ";
        lista.add(after.getId_liquidacion());
    }
    if(!before.getCla_talon().equals(after.getCla_talon())){
        temp += "cla_talon = ?, ";
        lista.add(after.getCla_talon());
    }
    if(!before.getNo_guia().equals(after.getNo_guia())){
        temp += "no_guia = ?, ";
        lista.add(after.getNo_guia());
    }
    if(!before.getConcepto().equals(after.getConcepto())){
        temp += "concepto = ?, ";
        lista.add(after.getConcepto());
    }
    if(!before.getObservaciones().equals(after.getObservaciones())){
        temp += "observaciones = ?, ";
        lista.add(after.getObservaciones());
    }
    if(before.getMonto() != after.getMonto()){
        temp += "monto = ?, ";
        lista.add(after.getMonto());
    }
    if(before.getEstatus_autorizacion() != after.getEstatus_autorizacion()){
        temp += "estatus_autorizacion = ?, ";
        lista.add(after.getEstatus_autorizacion());
    }
    // When the prefix is unchanged, no column differed and "" is returned.
    if(temp.equals("UPDATE bitacorasinhouse.talones_adicionales_liquidaciones SET "))
        return "";
    else{
        // Cuts off the trailing ", " left by the last column that was added.
        temp = temp.substring(0,temp.length()-2);
        temp +=" WHERE id_talon_adicional_liquidacion = ?";
        // The id goes last because its placeholder is the last one, in the WHERE clause.
        lista.add(after.getId_talon_adicional_liquidacion());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}

    /**
     * Read twice in create, once to prepare the statement and once to build lastQuery.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
