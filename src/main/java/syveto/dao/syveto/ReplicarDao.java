/*
 * Maps rows of syveto.replicar to Replicar objects over plain JDBC. create, edit, remove and find
 * bind the four key columns in the order nodocumento, fecha, hora, idtipodocumento. The findBy and
 * getCount methods instead append a CriteriaBuilder's prepared clause to a base SELECT and bind
 * its values by position. Each database method resets lastQuery, connects, prepares, records the
 * filled-in SQL via DBUtils, executes and closes in finally, logging SQL errors and returning -1
 * or null rather than throwing. getMapFromRS hands off to other DAOs taken from InjectorContainer,
 * so one joined row becomes a ModelMap keyed by alias.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Replicar;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO for syveto.replicar, whose rows are keyed by nodocumento, fecha, hora and idtipodocumento
 * together. Each call opens its own connection to the injected server and closes it before
 * returning. lastQuery keeps the SQL text of the most recent call on this instance, for logging.
 */
public class ReplicarDao implements GenericDao<Replicar> {

    /**
     * Each database method calls connect(server) on it once and closes the returned connection in
     * its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Set from the binding named Server23 and passed to every persistencia.connect call.
     */
    protected String server;
    /**
     * Reset to "" at the start of most methods and filled only after parameters are bound, so a
     * failure inside prepareStatement is logged with an empty query text; getCurrentDate leaves it
     * untouched.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.replicar";
    /**
     * Base for findBy(cb) and findAll; criteria text is concatenated directly after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.replicar";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.replicar WHERE nodocumento = ? AND fecha = ? AND hora = ? AND idtipodocumento = ? ";
    /**
     * No column list is given, so the seven values land by table column order: nodocumento, fecha,
     * hora, idtipodocumento, estatus, nointentos, observaciones; reordering or adding table
     * columns breaks this statement.
     */
    private static final String INSERT = "INSERT INTO syveto.replicar VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.replicar WHERE nodocumento = ? AND fecha = ? AND hora = ? AND idtipodocumento = ? ";
    /**
     * Only the three non-key columns are set, so edit can never change a row's key.
     */
    private static final String UPDATE = "UPDATE syveto.replicar SET estatus = ?, nointentos = ?, observaciones = ? WHERE nodocumento = ? AND fecha = ? AND hora = ? AND idtipodocumento = ?";

	@Inject
	public ReplicarDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server=server;	
	}

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the affected row count from executeUpdate, which is 1 for this single-row INSERT, or
     * -1 after a logged SQLException such as a duplicate key.
     */
    @Override
    public long create(Replicar o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setString(i++, o.getNodocumento());
	    // A null fecha or hora is bound as null; otherwise the value is rebuilt from its epoch
	    // milliseconds as the matching java.sql type.
	    pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()): null);
	    pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()): null);
	    pp.setInt(i++, o.getIdtipodocumento());
	    pp.setInt(i++, o.getEstatus());
	    pp.setInt(i++, o.getNointentos());
	    pp.setString(i++, o.getObservaciones());
            
            // Built before executeUpdate so the log entry for a failed insert shows the statement
            // with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate(); 
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without a second connection when find gives null, which covers both a missing row
     * and a failed lookup; otherwise two connections are opened per call.
     */
    @Override
    public int edit(Replicar obj) {
        lastQuery = "";
	Replicar original = find(obj);
	if ( original != null ) {
	    Replicar o = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
		// Order follows UPDATE: the three SET values first, then the four key values for the WHERE
		// clause.
		pp.setInt(i++, o.getEstatus());
		pp.setInt(i++, o.getNointentos());
		pp.setString(i++, o.getObservaciones());
		pp.setString(i++, o.getNodocumento());
		pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()): null);
		pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()): null);
		pp.setInt(i++, o.getIdtipodocumento());
	
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more on success, so this runs even when
                // 0 rows matched. Because original was fetched with obj's own key, the logged diff
                // normally lists only changed non-key columns, and becomes "" when nothing
                // differs.
                if (key >= 0) lastQuery = getShortUpdate(original, o);
                return key;
	    }
	    catch (SQLException ex) {
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		return -1;
	    }
	    finally {
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	    }
	}
	else {
	    return -1;
	}
    }
    
    /**
     * Only the four key fields of o are read. Returns the deleted row count, 0 when no row
     * matched, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Replicar o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
            int i = 1;
	    pp.setString(i++, o.getNodocumento());
	    pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()): null);
	    pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()): null);
	    pp.setInt(i++, o.getIdtipodocumento());
	
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
	    int key = ps.executeUpdate();
	    return key;
	}
	catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return -1;
	}
	finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
    }

    /**
     * Only o's key fields are used. On a match a new Replicar built from the row replaces o, so
     * non-key values in the argument never reach the result. Null means either no row or a failed
     * query.
     */
    @Override
    public Replicar find(Replicar o) {
        lastQuery = "";  
        PreparedStatement ps = null;
	ResultSet rs = null;
        Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setString(i++, o.getNodocumento());
	    pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()): null);
	    pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()): null);
	    pp.setInt(i++, o.getIdtipodocumento());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
	    rs = ps.executeQuery();
	    // Only the first row is read.
	    if ( rs.next() ) {
		o = getEntityFromRS(rs);
	    }
	    else {
		return null;
	    }
	}
	catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(),  Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    return null;
	}
	finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection.
        if (jb == null ) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
	List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
	ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
	    	ps = conn.prepareStatement(jb.toString());
            }   
	    else {
		// " WHERE " is inserted only when there are values to bind; with a null or empty value
		// list the criteria text is appended as-is, so it must carry its own leading separator.
		if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
		}
                else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
	    }
            int i = 1;
            if (cb != null) {
		if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            
	    rs = ps.executeQuery();
	    while (rs.next()) {
		// Each row gets a fresh iterator over the join list, so the chain restarts at the first
		// join; passing null as actual makes this DAO take the first join's alias.
		mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
		if( mm != null) list.add(mm);
	    }
	    return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(getClass(),  Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Replicar> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Replicar o = null;
        List<Replicar> list = new ArrayList<>();
        PreparedStatement ps = null;
	ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
	    if (cb == null) {
	    	ps = conn.prepareStatement(FIND_BY_BASE);
            }
	    else {
	        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
		    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
	        }
                else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
	    }
            int i = 1;
            if (cb != null) {
	        if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = FIND_BY_BASE;
            }
	
	    rs = ps.executeQuery();
	    while ( rs.next() ) {
		o = getEntityFromRS(rs);
		if ( o != null ) list.add(o);
	    }
	    return list;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),  Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Replicar> findAll() {
        // Returns every row, or null if the query fails.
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
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else {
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
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }
	    rs = ps.executeQuery();
	    if (rs.next()) rows = rs.getInt(1);
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),  Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	return rows;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of syveto.replicar that match cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            final String DATE_QUERY = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(DATE_QUERY);
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            }
            else {
                return null;
            }
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),  Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Replicar getEntityFromRS(ResultSet rs) throws SQLException {
        Replicar o = null;
	if ( rs != null ) {
	    o = new Replicar();
	    o.setNodocumento(rs.getString("nodocumento"));
	    o.setFecha(rs.getDate("fecha"));
	    o.setHora(rs.getTime("hora"));
	    o.setIdtipodocumento(rs.getInt("idtipodocumento"));
	    o.setEstatus(rs.getInt("estatus"));
	    o.setNointentos(rs.getInt("nointentos"));
	    o.setObservaciones(rs.getString("observaciones"));
	    return o;
	}
	else {
	    return null;
	}
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
	Replicar o = null;
	if (rs != null && join != null) {
	    String alias = null;
            // actual is non-null when a preceding DAO in the chain calls this one, having already
            // taken that Join from the shared iterator.
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Replicar();
	    o.setNodocumento(rs.getString(alias + ".nodocumento"));
            ++index;
            o.setFecha(rs.getDate(alias + ".fecha"));
            ++index;
            o.setHora(rs.getTime(alias + ".hora"));
            ++index;
            o.setIdtipodocumento(rs.getInt(alias + ".idtipodocumento"));
            ++index;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            ++index;
            o.setNointentos(rs.getInt(alias + ".nointentos"));
            ++index;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            ++index;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class comes from the Join and is instantiated through the injector, so
                // it must be bound there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                // A mutable HashMap, so each level above in the chain can add its own model.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a log-only UPDATE listing just the columns that differ between before and after; it
     * is never executed. If estatus alone goes from 1 to 2, the result is "UPDATE
     * syveto.replicar SET estatus = ? WHERE nodocumento = ? AND fecha = ? AND hora = ? AND
     * idtipodocumento = ?", with 2 followed by the key values. Returns "" when nothing differs.
     * before's nodocumento must not be null.
     */
    private String getShortUpdate(Replicar before, Replicar after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.replicar SET ";
        if ( !before.getNodocumento().equals(after.getNodocumento()) ) {
            temp += "nodocumento = ?, ";
            lista.add(after.getNodocumento());
        }
        // Covers a non-null before that differs; the else branch covers exactly one side being
        // null, e.g. before null and after set. Both null compare equal by reference and are
        // skipped.
        if ( before.getFecha() != null && !before.getFecha().equals(after.getFecha()) ) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else {
            if ( before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null) ) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if ( before.getHora() != null && !before.getHora().equals(after.getHora()) ) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else {
            if ( before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null) ) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        if ( before.getIdtipodocumento() != after.getIdtipodocumento() ) {
            temp += "idtipodocumento = ?, ";
            lista.add(after.getIdtipodocumento());
        }
        if ( before.getEstatus() != after.getEstatus() ) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if ( before.getNointentos() != after.getNointentos() ) {
            temp += "nointentos = ?, ";
            lista.add(after.getNointentos());
        }
        // Objects.equals treats two null observaciones as equal and one null as a change.
        if ( !Objects.equals(before.getObservaciones(), after.getObservaciones()) ) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (! temp.equals("UPDATE syveto.replicar SET ")) {
            // Drops the trailing ", " left by the last column appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE nodocumento = ? AND fecha = ? AND hora = ? AND idtipodocumento = ?";
            // WHERE values come from after, the same key that edit binds in the executed UPDATE.
            lista.add(after.getNodocumento());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getIdtipodocumento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else {
            return "";
        }
    }
}
