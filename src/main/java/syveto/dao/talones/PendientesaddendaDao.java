/*
 * Reads and writes rows of talones.pendientesaddenda keyed by cla_talon: insert, update, delete,
 * key lookup, criteria-based listing and counting, and mapping rows into Pendientesaddenda objects
 * or ModelMap entries across joined DAOs. Each public operation opens its own connection from
 * persistencia for the injected server name, prepares one statement, and closes the result set,
 * statement and connection in finally. Most operations reset lastQuery and then store the SQL
 * rendered with its bound values, which goes to the logger on failure and to callers through
 * getLastQuery. SQL failures are logged and reported as -1 or null rather than thrown. edit calls
 * find before writing, and getMapFromRS shares one Join iterator and result set with the next DAO
 * in the chain.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Pendientesaddenda;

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

public class PendientesaddendaDao implements GenericDao<Pendientesaddenda>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by every method, so it only reflects the most recent call made on this
     * object.
     */
    protected String lastQuery = "";
    
    /**
     * Default query for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.pendientesaddenda";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.pendientesaddenda";
    private static final String FIND_BY_ID = "SELECT * FROM talones.pendientesaddenda WHERE cla_talon = ? ";
    /**
     * Positional VALUES with no column list: create binds cla_talon, estatus, fechamod, horamod in
     * that order, so it relies on the table's columns being in that order.
     */
    private static final String INSERT = "INSERT INTO talones.pendientesaddenda VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.pendientesaddenda WHERE cla_talon = ? ";
    /**
     * cla_talon is the fourth placeholder here, so edit binds it last.
     */
    private static final String UPDATE = "UPDATE talones.pendientesaddenda SET estatus = ?, fechamod = ?, horamod = ? WHERE "
	    + "cla_talon = ?";

    /**
     * The named server string is passed to persistencia.connect on every call, so all operations
     * target that one server.
     */
    @Inject
    public PendientesaddendaDao(Persistencia persistencia, @Named("Server23") String server) {
	this.persistencia = persistencia;
	this.server = server;
    }
    
    public String getLastQuery() {
	return lastQuery;
    }

    @Override
    public long create(Pendientesaddenda o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try {
	    ps = conn.prepareStatement(INSERT);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	    pp.setString(i++, o.getCla_talon());
	    pp.setInt(i++, o.getEstatus());
	    // Converts to java.sql types keeping the same millisecond value; a null date or time is
	    // bound as null.
	    pp.setDate(i++, o.getFechamod() != null? new Date(o.getFechamod().getTime()) : null);
	    pp.setTime(i++, o.getHoramod() != null? new Time(o.getHoramod().getTime()) : null);
	    // Set before execution so the log entry on failure shows the attempted statement.
	    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
	    long key =  ps.executeUpdate();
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
    public int edit(Pendientesaddenda obj) {
	lastQuery = "";
	// Loads the stored row by cla_talon; if none exists nothing is written and -1 is returned, and
	// the loaded copy is later used to describe what changed.
	Pendientesaddenda original = find(obj);
	if (original != null){
	    Pendientesaddenda o = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);

	    try {
		ps = conn.prepareStatement(UPDATE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setInt(i++, o.getEstatus());
		pp.setDate(i++, o.getFechamod() != null? new Date(o.getFechamod().getTime()) : null);
		pp.setTime(i++, o.getHoramod() != null? new Time(o.getHoramod().getTime()) : null);
		pp.setString(i++, o.getCla_talon());
		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
		int key =  ps.executeUpdate();
		
		// On success lastQuery is replaced by an update listing only changed columns. Example:
		// stored estatus 1, new estatus 2, same dates gives "UPDATE talones.pendientesaddenda SET
		// estatus = ? WHERE cla_talon = ?" rendered with 2 and the key; if nothing changed
		// lastQuery becomes "".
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
    public int remove(Pendientesaddenda o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try {
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	     pp.setString(i++, o.getCla_talon());
	    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
	    int key =  ps.executeUpdate();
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
    public Pendientesaddenda find(Pendientesaddenda o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
	    ps = conn.prepareStatement(FIND_BY_ID);
	    PreparedParams pp = new PreparedParams(ps);
	    int i = 1;
	     pp.setString(i++, o.getCla_talon());
	    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
	    rs = ps.executeQuery();

	    // A missing key gives null; only the first matching row is read.
	    if (!rs.next()) {
		return null;
	    }
	    // Replaces the local reference with a new entity, so the caller's argument object is left
	    // unchanged.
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
    // A null JoinBuilder returns an empty list without opening a connection.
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
	    // Three shapes: no criteria uses the join SQL alone; criteria with bound values gets "
	    // WHERE " before the prepared criteria; criteria with a null or empty value list has its
	    // text appended directly.
	    if (cb == null){
		ps = conn.prepareStatement(jb.toString());
	    }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
		ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
	    }else{
		ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	    }

	    int i = 1;
	    if (cb != null){
		if (cb.getValuesList() != null){
		    // Values are bound in list order, so they must match the order of placeholders in
		    // getPreparedCriteria.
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
	 while (rs.next()) {
	    // A fresh iterator per row makes mapping start again at the first join with index 1.
	    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	    if (mm != null) {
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
    public List<Pendientesaddenda> findBy(CriteriaBuilder cb) {
    lastQuery = "";   
    Pendientesaddenda o = null;
    List<Pendientesaddenda> list = new ArrayList<>();

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
	    if (cb == null){
		// Same three query shapes as the join variant, built on the plain SELECT of this table.
		ps = conn.prepareStatement(FIND_BY_BASE);
	    }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
		ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
	    }else{
		ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
	    }

	    int i = 1;
	    if (cb != null){
		if (cb.getValuesList() != null){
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
	    // Empty list when nothing matches; null only after a logged SQLException.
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
    public List<Pendientesaddenda> findAll() {
	// Null criteria selects every row.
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
	    } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
		ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
	    } else {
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
	    // No row leaves rows at 0; a SQLException returns -1.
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
    public java.util.Date getCurrentDate() {
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try {
	    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	    rs = ps.executeQuery();
	    if (!rs.next()) {
		return null;
	    }
	    java.util.Date o = rs.getTimestamp(1);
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
    public Pendientesaddenda getEntityFromRS(ResultSet rs) throws SQLException {
	Pendientesaddenda o = null;
	if (rs != null) {
	     o = new Pendientesaddenda();
	     o.setCla_talon(rs.getString("cla_talon"));
	     o.setEstatus(rs.getInt("estatus"));
	     o.setFechamod(rs.getDate("fechamod"));
	     o.setHoramod(rs.getTime("horamod"));
	     return o;
	}
	return null; 
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
	ModelMap mc = null;
	Pendientesaddenda o = null;
	if (rs != null && join != null) {
	    String alias = null;
	    if (actual != null) {
		alias = actual.getAlias();
	    } else if (join.hasNext()) {
		Join j = join.next();
		alias = j.getAlias();
	    }

	    o = new Pendientesaddenda();
	    // Columns are read by alias-qualified label such as "a.cla_talon" rather than by position.
	    o.setCla_talon(rs.getString(alias + ".cla_talon"));
	    // index counts the four columns read and is passed on to the next DAO; it is not used for
	    // reading here.
	    index++;
	    o.setEstatus(rs.getInt(alias + ".estatus"));
	    index++;
	    o.setFechamod(rs.getDate(alias + ".fechamod"));
	    index++;
	    o.setHoramod(rs.getTime(alias + ".horamod"));
	    index++;

	    // Recursion: the next join's DAO comes from the Guice injector and gets the same iterator
	    // and its own Join as actual. The innermost DAO creates the ModelMap and each level adds
	    // its model on the way back. Example: joins A then B gives B's DAO making the map and
	    // adding B, then this method adding A.
	    if (join.hasNext()) {
		Join j = join.next();
		if (j.getDao() == null) {
		    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		}
		GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
		mc = dao.getMapFromRS(rs, index, join, j);
	    } else {
		mc = new ModelMap(new HashMap<>());
	    }
	    mc.addModel(alias, o);     
	}
	return mc;
    }
    
    /**
     * Builds an UPDATE naming only the columns that differ between before and after;
     * before.getCla_talon() must be non-null.
     */
    private String getShortUpdate(Pendientesaddenda before, Pendientesaddenda after) throws SQLException {
	ArrayList<Object> lista = new ArrayList();
	String temp = "UPDATE talones.pendientesaddenda SET ";
	if (!before.getCla_talon().equals(after.getCla_talon())) {
	    temp += "cla_talon = ?, ";
	    lista.add(after.getCla_talon());
	}
	if (before.getEstatus() != after.getEstatus()) {
	    temp += "estatus = ?, ";
	    lista.add(after.getEstatus());
	}
	// The first branch covers a non-null old value that differs, including a new null; the else
	// branch covers a null old value with a non-null new one. Example: old null, new date skips
	// the first test and matches the second.
	if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
	    temp += "fechamod = ?, ";
	    lista.add(after.getFechamod());
	} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
	    temp += "fechamod = ?, ";
	    lista.add(after.getFechamod());
	}
	if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
	    temp += "horamod = ?, ";
	    lista.add(after.getHoramod());
	} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
	    temp += "horamod = ?, ";
	    lista.add(after.getHoramod());
	}
	// Trims the trailing ", " (two characters) and adds the key condition; when no column differs
	// the result is "".
	if (!temp.equals("UPDATE talones.pendientesaddenda SET ")) {
	    temp = temp.substring(0, temp.length() - 2);
	    temp += " WHERE cla_talon = ?";
	    lista.add(after.getCla_talon());
	    return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	return "";
    }
}
