/*
 * Reads and writes rows of personal.deta_ocurre_oficinas over JDBC. Each public method gets its
 * own connection from the injected Persistencia for the configured server, runs one prepared
 * statement, and closes the result set, statement and connection in finally. Rows become entities
 * through getEntityFromRS, or become ModelMaps through getMapFromRS when a JoinBuilder chains
 * other DAOs over the same row. Most methods reset lastQuery and then store the executed SQL with
 * its values filled in. On SQLException they log the error and return -1 or null rather than
 * throwing.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Deta_ocurre_oficinas;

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

public class Deta_ocurre_oficinasDao implements GenericDao<Deta_ocurre_oficinas> {

/**
 * Source of connections: connect(server) is called once per method call, and that connection is
 * closed before the method returns.
 */
protected Persistencia persistencia; 
/**
 * Server name passed to connect; it is injected under the name "Server13".
 */
protected String server;
/**
 * Holds the text of the latest statement with parameters substituted, which getLastQuery reports;
 * each call overwrites it.
 */
protected String lastQuery = "";

private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.deta_ocurre_oficinas";
private static final String FIND_BY_BASE = "SELECT * FROM personal.deta_ocurre_oficinas";
private static final String FIND_BY_ID = "SELECT * FROM personal.deta_ocurre_oficinas WHERE iddeta_ocurre_oficinas = ? ";
/**
 * The key column gets null and its value comes back as a generated key. The four placeholders are
 * bound as idoficina, idpersonalmod, fechamod, horamod, so they must match the table's column
 * order after the key.
 */
private static final String INSERT = "INSERT INTO personal.deta_ocurre_oficinas VALUES (null,?,?,?,?)";
private static final String DELETE = "DELETE FROM personal.deta_ocurre_oficinas WHERE iddeta_ocurre_oficinas = ? ";
/**
 * The key is the fifth placeholder, so edit binds it last.
 */
private static final String UPDATE = "UPDATE personal.deta_ocurre_oficinas SET idoficina = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE iddeta_ocurre_oficinas = ?";	    

@Inject
public Deta_ocurre_oficinasDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
}



public String getLastQuery(){
	return lastQuery;
}

@Override
public long create(Deta_ocurre_oficinas o){
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try {	
		ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1; 
 	pp.setString(i++, o.getIdoficina());
 	pp.setInt(i++, o.getIdpersonalmod());
 	// The java.util.Date is converted to java.sql.Date through its epoch milliseconds; a null
 	// field is passed on as null.
 	pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
 	pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
		
		// lastQuery is set before execution so that a failure log shows the statement that failed.
		lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
		long key = ps.executeUpdate();
		rs = ps.getGeneratedKeys();
		if (rs.next())
		    key = rs.getLong(1);
		return key;
		
	} catch (SQLException ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	} finally {
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	}
	
	return -1;
}



@Override
public int edit(Deta_ocurre_oficinas obj){
	
	lastQuery = "";
	Deta_ocurre_oficinas original = find(obj);
	
	if (original != null) {

		Deta_ocurre_oficinas o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1; 
 	pp.setString(i++, o.getIdoficina());
 	pp.setInt(i++, o.getIdpersonalmod());
 	pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
 	pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
	pp.setInt(i++, o.getIddeta_ocurre_oficinas());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// After the update, lastQuery is replaced by a statement naming only the columns that
			// differ from the stored row, or by "" if none differ.
			if (key >= 0)
			    lastQuery = getShortUpdate(original, o);
			return key;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	return -1;
}



@Override
public int remove(Deta_ocurre_oficinas o){
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;	    
	Connection conn = persistencia.connect(server);

	try {
		ps = conn.prepareStatement(DELETE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1; 
 	pp.setInt(i++, o.getIddeta_ocurre_oficinas());
		
		lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
		int key = ps.executeUpdate();		
		return key;
		
	} catch (SQLException ex) {
		
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	} finally {
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	}
	
	return -1;
}




@Override
public Deta_ocurre_oficinas find(Deta_ocurre_oficinas o){
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;	    
	Connection conn = persistencia.connect(server);

	try {
		
		ps = conn.prepareStatement(FIND_BY_ID);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1; 
 	pp.setInt(i++, o.getIddeta_ocurre_oficinas());
		
		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
		rs = ps.executeQuery();
		if (rs.next()){
			o = getEntityFromRS(rs);
			return o;
		} else
			return null;
			
	} catch (SQLException ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	}
	
	return null;
}


@Override
public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
	if (jb == null)
		return new ArrayList<ModelMap>();
	
	lastQuery = "";
	ModelMap mm = null;
	List<ModelMap> list = new ArrayList<>();
	PreparedStatement ps = null;
	ResultSet rs = null;	    
	Connection conn = persistencia.connect(server);

	try { 
		
		if (cb == null) 
		    ps = conn.prepareStatement(jb.toString());
		else {
		    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		    	ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
		    else
			ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
		}
		
		int i = 1; 
		if (cb != null) {
		    if (cb.getValuesList() != null) {
			for (Object value : cb.getValuesList()) {
			    ps.setObject(i++, value);
			}
	
			lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			
		    } else {
			lastQuery = jb.toString() + cb.getPreparedCriteria();
		    }
		} else {
		    lastQuery = jb.toString();
		}
		
		rs = ps.executeQuery();
		
		while (rs.next()){
			// Each row gets a fresh iterator over the join list, because getMapFromRS consumes it
			// while walking the joins.
			mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
			
			if (mm != null)
				list.add(mm);
		}

		return list;
			
	} catch (Exception ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	}
	
	return null;
}

@Override
public List<Deta_ocurre_oficinas> findBy(CriteriaBuilder cb) {
	lastQuery = "";
	Deta_ocurre_oficinas o = null;
	List<Deta_ocurre_oficinas> list = new ArrayList<Deta_ocurre_oficinas>();
	PreparedStatement ps = null;
	ResultSet rs = null;	    
	Connection conn = persistencia.connect(server);

	try {
	    if (cb == null) 
		ps = conn.prepareStatement(FIND_BY_BASE);
	    else {
		if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
		else
		    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
	    }

	    int i = 1; 
	    if (cb != null) {
		if (cb.getValuesList() != null) {
		    for (Object value : cb.getValuesList()) {
			ps.setObject(i++, value);				
		    }

		    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			
		} else {
		    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
		}
	    } else {
		lastQuery = FIND_BY_BASE;
	    }

		rs = ps.executeQuery();

		while (rs.next()){
			o = getEntityFromRS(rs);
			if (o != null)
			    list.add(o);
		}

		return list;

	} catch (SQLException ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	}

	return null;
}

@Override
public List<Deta_ocurre_oficinas> findAll(){
	// With null criteria, this is a plain SELECT * with no WHERE.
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
	    if (cb == null) 
		ps = conn.prepareStatement(query);
	    else {
		if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
		    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
		else
		    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
	    }

	    int i = 1; 
	    if (cb != null) {
		if (cb.getValuesList() != null) {
		    for (Object value : cb.getValuesList()) {
			ps.setObject(i++, value);
		    }

		    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
		    
		} else {
		    lastQuery = query + cb.getPreparedCriteria();
		}
	    } else {
		lastQuery = query;
	    }

		rs = ps.executeQuery();

		if (rs.next())
		    rows = rs.getInt(1);

		return rows;

	} catch (SQLException ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	}

	return -1;
}

@Override
public int getCount(CriteriaBuilder cb){
	return getCount(cb, GET_COUNT);
}

@Override
public int getCount(){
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

		if (rs.next()){
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} else
			return null;
			
	} catch (SQLException ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
	} finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	}
	
	return null;
}


@Override
public Deta_ocurre_oficinas getEntityFromRS(ResultSet rs) throws SQLException {
	Deta_ocurre_oficinas o = null;

	if (rs != null) {
		o = new Deta_ocurre_oficinas();

		o.setIddeta_ocurre_oficinas(rs.getInt("iddeta_ocurre_oficinas"));
		o.setIdoficina(rs.getString("idoficina"));
		o.setIdpersonalmod(rs.getInt("idpersonalmod"));
		o.setFechamod(rs.getDate("fechamod"));
		o.setHoramod(rs.getTime("horamod"));
		return o;
	}
	
	return null;
}

@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
	ModelMap mc = null;
	Deta_ocurre_oficinas o = null;

	if (rs != null && join != null) {
		
		String alias = null;
		if (actual != null)
			alias = actual.getAlias();
		else if (join.hasNext()) {
			Join j = join.next();
			alias = j.getAlias();
		}
		
		o = new Deta_ocurre_oficinas();
		
		o.setIddeta_ocurre_oficinas(rs.getInt(alias + ".iddeta_ocurre_oficinas"));
		index++;
		o.setIdoficina(rs.getString(alias + ".idoficina"));
		index++;
		o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
		index++;
		o.setFechamod(rs.getDate(alias + ".fechamod"));
		index++;
		o.setHoramod(rs.getTime(alias + ".horamod"));
		index++;
		
		// The next join's dao fills the rest of the map from the same row
		if (join.hasNext()) {
			Join j = join.next();
			
			// The DAO class is required because the next DAO instance is obtained from the
			// injector by that class.
			if (j.getDao() == null)
				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
			GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
			mc = dao.getMapFromRS(rs, index, join, j);
		} else {
			mc = new ModelMap(new HashMap<String, Object>());
		}
		mc.addModel(alias, o);
		
	}
	
	return mc;
}

/**
 * Compares the stored and new entity field by field. For each difference it appends "column = ?, "
 * and adds the new value.
 */
private String getShortUpdate(Deta_ocurre_oficinas before, Deta_ocurre_oficinas after) throws SQLException {
	ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE personal.deta_ocurre_oficinas SET ";

	if (before.getIddeta_ocurre_oficinas() != after.getIddeta_ocurre_oficinas()) {
		temp += "iddeta_ocurre_oficinas = ?, ";
		lista.add(after.getIddeta_ocurre_oficinas());
	}
	if (!before.getIdoficina().equals(after.getIdoficina())) {
		temp += "idoficina = ?, ";
		lista.add(after.getIdoficina());
	}
	if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
		temp += "idpersonalmod = ?, ";
		lista.add(after.getIdpersonalmod());
	}
	    // The first branch catches a non-null old date that differs from the new one. The second
	    // catches one side null and the other set. When both are null, != is false, so nothing is
	    // added.
	    if ((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))) {
        	temp += "fechamod = ?, ";
        	lista.add(after.getFechamod());
        }else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
        	temp += "fechamod = ?, ";
        	lista.add(after.getFechamod());
        }
	    if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
        	temp += "horamod = ?, ";
        	lista.add(after.getHoramod());
        }else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
        	temp += "horamod = ?, ";
        	lista.add(after.getHoramod());
        }

	// If any column was added, the trailing ", " is cut and the id condition appended. For
	// example, id 12 with idpersonalmod changing from 3 to 7 gives "SET idpersonalmod = ? WHERE
	// iddeta_ocurre_oficinas = ?" with [7, 12].
	if (!temp.equals("UPDATE personal.deta_ocurre_oficinas SET ")) {
	    temp = temp.substring(0, temp.length() - 2);
	    temp += " WHERE iddeta_ocurre_oficinas = ?";
	    lista.add(after.getIddeta_ocurre_oficinas());
	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	
	return "";
}

}
