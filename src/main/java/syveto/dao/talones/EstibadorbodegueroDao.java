/*
 * Reads and writes rows of the talones.estibadorbodeguero table, where each row is keyed by the
 * pair idunidadbodeguero and idestibador, using JDBC prepared statements. Every public method
 * opens its own connection from persistencia for the injected server name, binds its parameters
 * and closes the statement, result set and connection in a finally block. Each call first resets
 * lastQuery and then records the SQL with its parameters filled in, which is what gets logged when
 * an exception is caught. Plain reads map rows through getEntityFromRS, while the join query
 * builds a ModelMap by passing the result set down a chain of DAOs, one per join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Estibadorbodeguero;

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

public class EstibadorbodegueroDao implements GenericDao<Estibadorbodeguero> {
    /**
     * Supplies a fresh connection on each call; this DAO keeps no connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect to choose the database.
     */
    protected String server;
    /**
     * Shared by every method of one instance, so it shows only the most recent call's SQL; an
     * empty string means no statement text was recorded for that call.
     */
    protected String lastQuery = "";
    
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.estibadorbodeguero";

	private static final String FIND_BY_BASE = "SELECT * FROM talones.estibadorbodeguero";
	
	private static final String FIND_BY_ID = "SELECT * FROM talones.estibadorbodeguero WHERE idunidadbodeguero = ? AND idestibador = ? ";
	
	/**
	 * No column list is given, so the two bound values must follow the table's own column order:
	 * idunidadbodeguero first, then idestibador.
	 */
	private static final String INSERT = "INSERT INTO talones.estibadorbodeguero VALUES (?,?)";
	
	private static final String DELETE = "DELETE FROM talones.estibadorbodeguero WHERE idunidadbodeguero = ? AND idestibador = ? ";
	
	private static final String UPDATE = "UPDATE talones.estibadorbodeguero SET idunidadbodeguero = idunidadbodeguero WHERE idunidadbodeguero = ? AND idestibador = ?";


    /**
     * Guice supplies both arguments, and the server string comes from the binding named
     * "Server13".
     */
    @Inject
    public EstibadorbodegueroDao (final Persistencia persistencia, final @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
    	return lastQuery;
    }
    
	/**
	 * Returns the row count from executeUpdate (1 when the single row is inserted) rather than a
	 * generated key, and -1 after a SQLException.
	 */
	@Override
	public long create(Estibadorbodeguero o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	ps = conn.prepareStatement(INSERT);
        	PreparedParams pp = new PreparedParams(ps);
        	// Placeholders are 1-based in JDBC, so the counter starts at 1 and moves up one for
        	// each bound value.
        	int i = 1;
        	
        	/**
        	 * Inicia sección donde se prepara el insert
        	 */
        	pp.setInt(i++, o.getIdunidadbodeguero());
        	pp.setInt(i++, o.getIdestibador());
        	/**
         	 *  termina la sección donde se prepara el insert
         	 */
        	
        	lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
	
    @Override
	public int edit(Estibadorbodeguero obj) {
    	lastQuery = "";
    	// Looks up the stored row by obj's two keys first; if none exists, no connection is opened
    	// and the method returns -1.
    	Estibadorbodeguero original = find(obj);
    	if (original != null) {
	        Estibadorbodeguero o = obj;
	        
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = persistencia.connect(server);
	        try {
        	    ps = conn.prepareStatement(UPDATE);
        	    PreparedParams pp = new PreparedParams(ps);
        	    int i = 1;
        	    
        	    /**
            	 * Inicia sección donde se prepara el update
            	 */
        	    pp.setInt(i++, o.getIdunidadbodeguero());
        	    pp.setInt(i++, o.getIdestibador());
            	
            	/**
            	 * termina sección donde se prepara el update
            	 */
	        	
            	lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        	    int key = ps.executeUpdate();

        	    // After a successful update, the recorded query is replaced by the text from
        	    // getShortUpdate, which lists only the fields that differ between the stored row
        	    // and obj.
        	    if (key >= 0) {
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
	
    @Override
	public int remove(Estibadorbodeguero o) {
    	// Deletes by the full composite key, so at most the one matching row is affected; the
    	// returned count is 0 when nothing matched and -1 on error.
    	lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	ps = conn.prepareStatement(DELETE);
        	PreparedParams pp = new PreparedParams(ps);
        	int i = 1;
        	
        	/**
        	 * Inicia sección donde se prepara el delete
        	 */
        	pp.setInt(i++, o.getIdunidadbodeguero());
			pp.setInt(i++, o.getIdestibador());
        	/**
         	 *  termina sección donde se prepara el delete
         	 */
        	
        	lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
	
    @Override
	public Estibadorbodeguero find(Estibadorbodeguero o) {
    	lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	ps = conn.prepareStatement(FIND_BY_ID);
        	PreparedParams pp = new PreparedParams(ps);
        	int i = 1;
        	
        	/**
        	 * Inicia sección donde se prepara el query
        	 */
        	pp.setInt(i++, o.getIdunidadbodeguero());
        	pp.setInt(i++, o.getIdestibador());
        	
        	/**
         	 *  termina la sección donde se prepara el query
         	 */
        	
        	lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
        	rs = ps.executeQuery();
            
        	// Only the first row is read; with both keys in the WHERE clause, at most one row is
        	// expected.
        	if (!rs.next()) {
                return null;
            }
            
        	o = getEntityFromRS(rs);
			return o;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        	return null;
        } finally {
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
	}
	
    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	if (jb == null) {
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
        	    // " WHERE " is added only when the criteria carries bound values; otherwise the
        	    // criteria text is appended as is, so it must bring its own leading clause or
        	    // spacing.
        	    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        		    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        	    } else {
        		    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        	    }
        	}
        	int i = 1;
        	
        	if (cb != null) {
        	    if (cb.getValuesList() != null ) {
        		    for (Object value : cb.getValuesList()) {
        		        ps.setObject(i++, value);
        		    }
        		    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        	    } else {
        		    lastQuery =  jb.toString() + cb.getPreparedCriteria();
        	    }
        	} else {
        		lastQuery = jb.toString();
        	}
        	rs = ps.executeQuery();
        	// Each row restarts the join iterator from the first join, and getMapFromRS walks it
        	// again to build that row's map.
        	while (rs.next()) {
        		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            	if (mm != null) {
                    list.add(mm);
                }
        	}
        	return list;
        } catch (Exception ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        	return null;
        } finally {
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
	}

	@Override
	public List<Estibadorbodeguero> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Estibadorbodeguero o = null;
		List<Estibadorbodeguero> list = new ArrayList<>();
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	if (cb == null) {
        		ps = conn.prepareStatement(FIND_BY_BASE);
        	} else {
        	    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        		    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
        	    } else {
        		    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
        	    }
        	}
        	int i = 1;
        	if (cb != null) {
        	    if (cb.getValuesList() != null ) {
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
        	while (rs.next()) {
        	    o = getEntityFromRS(rs);
            	if (o != null) {
                    list.add(o);
                }
        	}
        	return list;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        	// Null here tells the caller that an error occurred, while an empty list means no rows
        	// matched.
        	return null;
        } finally {
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
	}

	@Override
	public List<Estibadorbodeguero> findAll() {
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
        	if (cb == null) {
        		ps = conn.prepareStatement(query);
        	} else {
        	    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        		    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
        	    } else { 
        		    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
        	    }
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
        	
        	// With no result row, rows stays 0; -1 is returned only after a SQLException, so
        	// callers can tell an error apart from zero.
        	if (rs.next()) {
                rows = rs.getInt(1);
            }
        	return rows;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
        	rs = ps.executeQuery();
        	
        	if (!rs.next()) {
                return null;
            }
            
        	Date o = rs.getTimestamp(1);
			return o;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        	return null;
        } finally {
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
	}
    
	@Override
	public Estibadorbodeguero getEntityFromRS (ResultSet rs) throws SQLException {
		Estibadorbodeguero o = null;
		if (rs != null) {
		    o = new Estibadorbodeguero();

		    o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
		    o.setIdestibador(rs.getInt("idestibador"));

		    return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS (ResultSet rs, int index, Iterator<Join> join, Join actual)  throws SQLException, InstantiationException, IllegalAccessException {
	    ModelMap mc = null;
	    Estibadorbodeguero o = null;
	    if (rs != null && join != null) {
		    String alias = null;
		    if (actual != null) {
			    alias = actual.getAlias();
		    } else {
		        if (join.hasNext()) {
		    	    Join j = join.next();
		    	    alias = j.getAlias();
		        }
		    }
		    
		    /**
		     * Crear objeto contenedor de datos 
		     */
		    o = new Estibadorbodeguero();
		    
		    /**
		     * mapear respecto a la entidad de origen
		     */
		    o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
		    index++;
		    o.setIdestibador(rs.getInt(alias + ".idestibador"));
		    index++;

		    /**
		     * Explicacion de la recursividad
		     * El join contiene toda la estructura de query necesario para hacer los joins, por lo cual solo se opera
		     * un iterator en cada ciclo del recursivo y mandando un join con algun dato correspondiente para ir ensamblando
		     * el objeto e ir consumiendo el iterator join.
		     */
		    if (join.hasNext()) {
		    	Join j = join.next();
		    	if (j.getDao() == null) {
		    		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		    	}
		    	GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
		    	mc = dao.getMapFromRS(rs, index, join, j);
		    } else {
		    	mc = new ModelMap(new HashMap<>());
		    }
		    
		    mc.addModel(alias, o);   		
	    }
	    return mc;
	}
	
	/**
	 * Builds a readable UPDATE listing only changed fields, e.g. before (3,7) and after (3,9)
	 * gives "SET idestibador = ? WHERE idunidadbodeguero = ? AND idestibador = ?" with values 9,
	 * 3, 9; with no differences it returns an empty string.
	 */
	private String getShortUpdate(Estibadorbodeguero before, Estibadorbodeguero after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.estibadorbodeguero SET ";
		
		if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) { 
			temp += "idunidadbodeguero = ?, ";
			lista.add(after.getIdunidadbodeguero());
		}
		if (before.getIdestibador() != after.getIdestibador()) { 
			temp += "idestibador = ?, ";
			lista.add(after.getIdestibador());
		}

		if (!temp.equals("UPDATE talones.estibadorbodeguero SET ")) {
			// Drops the trailing ", " left by the last appended assignment before the WHERE clause
			// is added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idunidadbodeguero = ? AND idestibador = ?";
			// The WHERE values come from the after object, so they are the keys the row has once
			// the update has been applied.
			lista.add(after.getIdunidadbodeguero());
			lista.add(after.getIdestibador());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
